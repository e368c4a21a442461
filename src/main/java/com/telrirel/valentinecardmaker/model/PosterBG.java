/*
 * Wraps a list of MainBG background categories, read through a getter.
 */
package com.telrirel.valentinecardmaker.model;

import java.util.ArrayList;

public class PosterBG {

    ArrayList<MainBG> thumbnail_bg;

    public ArrayList<MainBG> getThumbnail_bg() {
        return thumbnail_bg;
    }
}
