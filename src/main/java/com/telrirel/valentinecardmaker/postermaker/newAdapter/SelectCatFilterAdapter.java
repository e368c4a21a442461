/*
 * Adds a category filter to PosterCategoryAdapter's rows: the parent class builds and binds each
 * row, and this class attaches a click that sends that row's category id to
 * PosterCatActivity.filterCatName.
 */
package com.telrirel.valentinecardmaker.postermaker.newAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.telrirel.valentinecardmaker.model.PosterData;
import com.telrirel.valentinecardmaker.postermaker.adapter.PosterCategoryAdapter;
import com.telrirel.valentinecardmaker.postermaker.main.PosterCatActivity;

import java.util.ArrayList;

/**
 * The category filter list of PosterCatActivity: PosterCategoryAdapter's rows, where a tap filters
 * by that category.
 */
public class SelectCatFilterAdapter extends PosterCategoryAdapter {

    /**
     * The same list handed to super; the click looks a row up in it by the bound position.
     */
    private final ArrayList<PosterData> categories;
    /**
     * Must be a PosterCatActivity, because the click casts it to one.
     */
    private final Context activity;

    public SelectCatFilterAdapter(ArrayList<PosterData> posterDatas, Context context) {
        super(context, posterDatas);
        this.categories = posterDatas;
        this.activity = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Super binds first, so the listener set after it replaces any click listener the parent
        // set on the row's root.
        super.onBindViewHolder(holder, position);
        // The row's root is item_pos_cat's "relative".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PosterCatActivity) activity).filterCatName(categories.get(position).getCat_id());
            }
        });
    }
}
