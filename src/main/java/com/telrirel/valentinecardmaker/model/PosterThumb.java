/*
 * Wraps a list of PosterThumbList thumbnail entries, read through a getter.
 */
package com.telrirel.valentinecardmaker.model;

import java.util.ArrayList;

public class PosterThumb {

    ArrayList<PosterThumbList> data;

    public ArrayList<PosterThumbList> getData() {
        return data;
    }
}
