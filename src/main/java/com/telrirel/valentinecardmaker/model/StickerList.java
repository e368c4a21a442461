/*
 * An empty class with no fields or methods of its own.
 */
package com.telrirel.valentinecardmaker.model;

public class StickerList {
}
