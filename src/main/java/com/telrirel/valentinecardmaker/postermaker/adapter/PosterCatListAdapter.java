/*
 * Lists poster thumbnails in a RecyclerView, loading each post_thumb URL with Glide. A tap casts
 * the Context to PosterCateListActivity and passes it that poster's category id and post id, so
 * the adapter has to be built with that activity as its Context.
 */
package com.telrirel.valentinecardmaker.postermaker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.model.PosterThumbList;
import com.telrirel.valentinecardmaker.postermaker.create.BitmapDataObject;
import com.telrirel.valentinecardmaker.postermaker.main.PosterCateListActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class PosterCatListAdapter extends RecyclerView.Adapter<PosterCatListAdapter.ViewHolder> {

    /**
     * The empty list assigned here is replaced by the constructor's argument, which is held by
     * reference.
     */
    ArrayList<PosterThumbList> posterThumbLists = new ArrayList<>();
    Context context;

    public PosterCatListAdapter(Context context, ArrayList<PosterThumbList> posterThumbLists) {
        this.context = context;
        this.posterThumbLists = posterThumbLists;

    }

    @NonNull
    @Override
    public PosterCatListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        return new PosterCatListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pos_list, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // No placeholder or error drawable is set for this load, unlike the other Glide calls in
        // these adapters.
        Glide.with(context).load(posterThumbLists.get(position).getPost_thumb()).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PosterCateListActivity activity = (PosterCateListActivity)context;
                // Argument order is category id first, then post id; the listener keeps the
                // position from this bind.
                activity.openPosterActivity(posterThumbLists.get(position).getCat_id(),posterThumbLists.get(position).getPost_id());
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout relative;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.kenBurnsView);
        }
    }

    private BitmapDataObject getBitmapDataObject(String filename) {
        BitmapDataObject bitmapDataObject = null;
        try (FileInputStream file = new FileInputStream(new File(filename));
             ObjectInputStream input = new ObjectInputStream(file)) {
            bitmapDataObject = (BitmapDataObject) input.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return bitmapDataObject;
    }

    /**
     * Counts the held list directly, so changes made to that list reach the view only after a
     * notify call.
     */
    @Override
    public int getItemCount() {
        return posterThumbLists.size();
    }
}
