/*
 * A poster's numeric id and its thumbnail string, both read through getters.
 */
package com.telrirel.valentinecardmaker.model;

public class PosterThumbFull {

    int post_id;
    String post_thumb;

    public int getPost_id() {
        return post_id;
    }

    public String getPost_thumb() {
        return post_thumb;
    }
}
