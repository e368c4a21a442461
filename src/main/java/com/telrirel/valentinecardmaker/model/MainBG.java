/*
 * A named background category with an id and its BackgroundImage list. The getter returns the list
 * itself, so changes that callers make show in this object.
 */
package com.telrirel.valentinecardmaker.model;

import java.util.ArrayList;

public class MainBG {

    int category_id;
    String category_name;
    ArrayList<BackgroundImage> category_list;

    public MainBG(int category_id, String category_name, ArrayList<BackgroundImage> category_list) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.category_list = category_list;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<BackgroundImage> getCategory_list() {
        return category_list;
    }
}
