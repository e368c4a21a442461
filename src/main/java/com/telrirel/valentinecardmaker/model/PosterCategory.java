/*
 * Holds one thumbnail URL string, exposed through its getter.
 */
package com.telrirel.valentinecardmaker.model;

public class PosterCategory {

    String thumbURL;

    public String getThumbURL() {
        return thumbURL;
    }
}
