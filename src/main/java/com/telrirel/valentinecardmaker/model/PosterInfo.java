package com.telrirel.valentinecardmaker.model;

/**
 * One template: its "w:h" ratio and the URL of its background image.
 */
public class PosterInfo {

    /**
     * Kept as the raw "w:h" string; nothing in this class parses or checks it.
     */
    String ratio;
    String back_image;

    public String getRatio() {
        return ratio;
    }

    public String getBack_image() {
        return back_image;
    }
}
