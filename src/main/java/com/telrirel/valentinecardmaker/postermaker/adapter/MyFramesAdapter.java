/*
 * Backs a grid of template thumbnails, reusing cell views through a tag-held ViewHolder and
 * forcing both the cell container and its image to the height given at construction. catName
 * chooses where each thumbnail comes from. For "MUSIC_TEMP" every cell shows the first
 * PosterCategory's thumb URL. For "MY_TEMP" the template's THUMB_URI names a file on disk. For any
 * other name it is taken as a drawable resource name. Serialized thumbnails are read back through
 * getBitmapDataObject, which returns null when reading fails.
 */
package com.telrirel.valentinecardmaker.postermaker.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.model.PosterCategory;
import com.telrirel.valentinecardmaker.postermaker.create.BitmapDataObject;
import com.telrirel.valentinecardmaker.postermaker.create.TemplateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public class MyFramesAdapter extends ArrayAdapter<TemplateInfo> {


    Context context;
    String catName;
    int height;
    ArrayList<PosterCategory> posterCAtList;


    public MyFramesAdapter(Context context,
                           List<TemplateInfo> photoList,
                           String catName,
                           int height,
                           ArrayList<PosterCategory> posterCAtList) {
        super(context, 0, photoList);
        this.context = context;
        this.catName = catName;
        this.height = height;
        this.posterCAtList = posterCAtList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new cell is inflated only when no recycled view is offered; its holder is kept as
            // the view's tag so later calls skip the findViewById lookups.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_itemthumb, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, recycled or not, so all cells take the same height.
        holder.lay_image.getLayoutParams().height = height;
        holder.mThumbnail.getLayoutParams().height = height;

        TemplateInfo template = getItem(position);

        if (catName.equals("MUSIC_TEMP")) {
            // Uses index 0 whatever the position, so every cell in this mode shows the same image.
            // posterCAtList must hold at least one entry, or get(0) throws
            // IndexOutOfBoundsException.
            Glide.with(context)
                    .load(posterCAtList.get(0).getThumbURL())
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .into(holder.mThumbnail);
        } else if (catName.equals("MY_TEMP")) {
            try {
                // The substring test decides the source. A path containing "thumb" is loaded as an
                // image file. One containing "raw" is a serialized BitmapDataObject whose byte
                // array Glide decodes. If neither appears, no load is started for this cell.
                if (template.getTHUMB_URI().contains("thumb")) {

                    File thumb_file = new File(template.getTHUMB_URI());
                    File absoluteFile = thumb_file.getAbsoluteFile ();

                    Glide.with(context)
                            .load(absoluteFile)
                            .thumbnail(0.1f)
                            .dontAnimate()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image)
                            .into(holder.mThumbnail);

                } else if (template.getTHUMB_URI().contains("raw")) {
                    // If the file can't be read, getBitmapDataObject returns null and reading
                    // imageByteArray throws NullPointerException, which lands in the catch below.
                    Glide.with(context)
                            .load(getBitmapDataObject(Uri.parse(template.getTHUMB_URI()).getPath()).imageByteArray)
                            .thumbnail(0.1f)
                            .dontAnimate()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image)
                            .into(holder.mThumbnail);
                }
            } catch (NullPointerException e) {
                // Also reached when THUMB_URI itself is null; the cell then shows no_image decoded
                // directly rather than through Glide.
                e.printStackTrace();
                holder.mThumbnail.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image));
            }
        } else {
            // getIdentifier looks up a drawable named by THUMB_URI in this app's package and
            // returns 0 if no drawable has that name.
            Glide.with(context)
                    .load(context.getResources().getIdentifier(template.getTHUMB_URI(), "drawable",
                            context.getPackageName()))
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .into(holder.mThumbnail);
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout lay_image;
        ImageView mThumbnail;

        public ViewHolder(View view) {
            lay_image = view.findViewById(R.id.lay_image);
            mThumbnail = view.findViewById(R.id.image);
        }

    }

    /**
     * Reads one serialized object from the file, and try-with-resources closes both streams. Each
     * of the three caught failures is logged and leaves the result null. A file holding another
     * type throws ClassCastException, which is not caught here.
     */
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

}
