package com.telrirel.valentinecardmaker.model;

import java.util.ArrayList;

/**
 * One titled row of background images, built in code rather than read from JSON.
 */
public class Snap {

    /**
     * The gravity value is stored as given; this class neither checks nor applies it.
     */
    int gravity;
    String text;
    ArrayList<BackgroundImage> images;

    public Snap(int gravity, String text, ArrayList<BackgroundImage> images) {
        this.gravity = gravity;
        this.text = text;
        this.images = images;
    }

    public int getGravity() {
        return gravity;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the list itself, so later changes by the caller appear in this row.
     */
    public ArrayList<BackgroundImage> getImages() {
        return images;
    }
}
