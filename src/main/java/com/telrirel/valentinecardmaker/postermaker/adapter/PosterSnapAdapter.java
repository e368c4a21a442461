package com.telrirel.valentinecardmaker.postermaker.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Type of PosterCatActivity's snapAdapter field, which is never assigned.
 */
public abstract class PosterSnapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
