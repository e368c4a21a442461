package com.telrirel.valentinecardmaker.model;

import java.util.ArrayList;

public class PosterDataList {

    String cat_id;
    String cat_name;
    ArrayList<PosterThumbFull> poster_list;

    /**
     * The blank row that PosterCatActivity.setupAdapter inserts into the grid: category "0" with no
     * posters. Gson fills the fields of a row read from the server.
     */
    public PosterDataList() {
        // Stored as the string "0" because cat_id is a String. cat_name stays null for this row.
        cat_id = "0";
        // Empty rather than null, so the blank row can be iterated without a null check.
        poster_list = new ArrayList<>();
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public ArrayList<PosterThumbFull> getPoster_list() {
        return poster_list;
    }
}
