package com.telrirel.valentinecardmaker.postermaker.adapter;

import android.content.Context;

import com.telrirel.valentinecardmaker.model.PosterThumbFull;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Poster thumbnails of one category, or of several added with addCategory, in PosterCatActivity's
 * grid: PosterCategoryWithListAdapter's items in their vertical layout, where a tap opens the
 * poster in the editor with its own category.
 */
public class SeeMorePosterListAdapter extends PosterCategoryWithListAdapter {

    private final ArrayList<PosterThumbFull> posterThumbFulls;
    /** The category of each poster added with addCategory, by position. */
    private final ArrayList<Integer> catIds = new ArrayList<>();

    public SeeMorePosterListAdapter(int catId, ArrayList<PosterThumbFull> posterThumbFulls, Context context) {
        super(context, catId, false, false, posterThumbFulls);
        this.posterThumbFulls = posterThumbFulls;
    }

    /** An empty grid for addCategory to fill. */
    public SeeMorePosterListAdapter(Context context) {
        this(0, new ArrayList<PosterThumbFull>(), context);
    }

    /**
     * Appends the posters and records catId once for each poster added.
     */
    public void addCategory(int catId, ArrayList<PosterThumbFull> posters) {
        posterThumbFulls.addAll(posters);
        catIds.addAll(Collections.nCopies(posters.size(), catId));
    }

    @Override
    int catIdAt(int position) {
        // With no posters added through addCategory, super.catIdAt decides the category for every
        // position.
        return catIds.isEmpty() ? super.catIdAt(position) : catIds.get(position);
    }
}
