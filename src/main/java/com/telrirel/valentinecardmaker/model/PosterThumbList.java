/*
 * A poster thumbnail tied to a category: a numeric category id, a poster id and a thumbnail
 * string.
 */
package com.telrirel.valentinecardmaker.model;

public class PosterThumbList {

    int cat_id;
    int post_id;
    String post_thumb;

    public int getCat_id() {
        return cat_id;
    }

    public int getPost_id() {
        return post_id;
    }

    public String getPost_thumb() {
        return post_thumb;
    }
}
