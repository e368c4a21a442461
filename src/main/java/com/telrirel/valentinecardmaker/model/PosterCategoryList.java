/*
 * Wraps a list of PosterData category entries, read through a getter.
 */
package com.telrirel.valentinecardmaker.model;

import java.util.ArrayList;

public class PosterCategoryList {

    ArrayList<PosterData> data;

    public ArrayList<PosterData> getData() {
        return data;
    }
}
