package com.telrirel.valentinecardmaker.postermaker.adapter;

import android.content.Context;

import com.telrirel.valentinecardmaker.model.PosterThumbFull;

import java.util.ArrayList;

/**
 * Poster thumbnails of one category in PosterCatActivity's grid: PosterCategoryWithListAdapter's
 * items in their vertical layout, where a tap opens the poster in the editor.
 */
public class SeeMorePosterListAdapter extends PosterCategoryWithListAdapter {

    public SeeMorePosterListAdapter(int catId, ArrayList<PosterThumbFull> posterThumbFulls, Context context) {
        super(context, catId, false, false, posterThumbFulls);
    }
}
