/*
 * One poster category held as strings: its id, its name and its thumbnail image, each read through
 * a getter.
 */
package com.telrirel.valentinecardmaker.model;

public class PosterData {

    String cat_id;
    String cat_name;
    String thumb_img;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getThumb_img() {
        return thumb_img;
    }
}
