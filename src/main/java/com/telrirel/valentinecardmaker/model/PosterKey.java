/*
 * Holds a single key string, exposed through its getter.
 */
package com.telrirel.valentinecardmaker.model;

public class PosterKey {

    String key;

    public String getKey() {
        return key;
    }
}
