/*
 * Shows in a two-column GridView, through MyFramesAdapter, the rows of type "MY_TEMP" read from
 * DatabaseHandler. The list is read once in onCreate, so a poster saved later appears only when
 * the screen is created again.
 */
package com.telrirel.valentinecardmaker.postermaker.newClass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.GridView;

import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.model.PosterCategory;
import com.telrirel.valentinecardmaker.postermaker.adapter.MyFramesAdapter;
import com.telrirel.valentinecardmaker.postermaker.create.DatabaseHandler;
import com.telrirel.valentinecardmaker.postermaker.create.TemplateInfo;

import java.util.ArrayList;

/**
 * Grid of the posters saved from PosterActivity (the MY_TEMP templates).
 */
public class MyPosterActivity extends AppCompatActivity {

    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_poster);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Square cells in the two-column grid.
        int cellHeight = metrics.widthPixels / 2;

        ArrayList<TemplateInfo> templateList = DatabaseHandler.getDbHandler(this).getTemplateList("MY_TEMP");
        gridView = findViewById(R.id.grid_my_poster);
        // The same "MY_TEMP" type string is given to the query and to the adapter, with an empty
        // category list.
        gridView.setAdapter(new MyFramesAdapter(this, templateList, "MY_TEMP", cellHeight, new ArrayList<PosterCategory>()));
    }
}
