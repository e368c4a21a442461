package com.telrirel.valentinecardmaker.postermaker.main;

import java.util.ArrayList;

/**
 * Holds no state of its own; the static list lives as long as the process.
 */
public class FragmentBackImage {

    // Paths of the background thumbnails shared by the background screens.
    public static ArrayList<String> thumbnails = new ArrayList<>();
}
