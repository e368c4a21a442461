/*
 * Builds a vertical list of category rows from Snap objects added through addSnap. Each bound row
 * gets a fresh horizontal LinearLayoutManager and a new nested Adapter over that Snap's images,
 * and flagForActivity is passed along to it. A tap on a row's "See more" sends the row position
 * and title back to the activity that flagForActivity selects.
 */
package com.telrirel.valentinecardmaker.postermaker.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.model.Snap;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectBGActivity;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectOtherBGActivity;

import java.util.ArrayList;

/**
 * One row per background category: its name, a "See more" link and a horizontal list of its
 * images.
 */
public class SnapAdapter extends RecyclerView.Adapter<SnapAdapter.ViewHolder> {

    /**
     * addSnap does not notify the RecyclerView, so rows added after the list is shown appear only
     * after a notify call.
     */
    private ArrayList<Snap> mSnaps = new ArrayList<>();
    Context context;
    /**
     * 1 selects SelectBGActivity as the host; any other value selects SelectOtherBGActivity, both
     * here and in the nested Adapter.
     */
    int flagForActivity;

    /**
     * The context must be a SelectBGActivity when flagForActivity is 1 and a SelectOtherBGActivity
     * otherwise, because "See more" casts it to one of those types.
     */
    public SnapAdapter(Context context, int flagForActivity) {
        this.context = context;
        this.flagForActivity = flagForActivity;
    }

    public void addSnap(Snap snap) {
        mSnaps.add(snap);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_snap, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Snap snap = mSnaps.get(position);
        holder.snapTextView.setText(snap.getText());
        // A new layout manager and a new nested adapter are created on every bind, so a recycled
        // row starts at the beginning of its horizontal list.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(new Adapter(context, true, false, snap.getImages(), flagForActivity));

        holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is not of the type the flag selects, the cast throws
                // ClassCastException when the link is tapped, not when the row is bound.
                if (flagForActivity == 1) {
                    ((SelectBGActivity) context).itemClickSeeMoreAdapter(position, snap.getText());
                } else {
                    ((SelectOtherBGActivity) context).itemClickSeeMoreAdapter(position, snap.getText());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSnaps.size();
    }

    /**
     * Finds the title, "See more" and nested list views once for each inflated row, so later binds
     * reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView snapTextView, tvSeeMore;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            snapTextView = itemView.findViewById(R.id.snapTextView);
            tvSeeMore = itemView.findViewById(R.id.tv_see_more);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
