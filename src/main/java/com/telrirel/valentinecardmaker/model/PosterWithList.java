/*
 * Wraps a list of PosterDataList categories, each carrying its posters.
 */
package com.telrirel.valentinecardmaker.model;

import java.util.ArrayList;

public class PosterWithList {

    ArrayList<PosterDataList> data;

    public ArrayList<PosterDataList> getData() {
        return data;
    }
}
