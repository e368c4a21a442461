/*
 * One background picture: an id, thumbnail and full image URLs, and its category name, set by the
 * constructor and read through getters.
 */
package com.telrirel.valentinecardmaker.model;

public class BackgroundImage {

    int id;
    String thumb_url;
    String image_url;
    String category_name;

    public BackgroundImage(int id, String thumb_url, String image_url, String category_name) {
        this.id = id;
        this.thumb_url = thumb_url;
        this.image_url = image_url;
        this.category_name = category_name;
    }

    public int getId() {
        return id;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCategory_name() {
        return category_name;
    }
}
