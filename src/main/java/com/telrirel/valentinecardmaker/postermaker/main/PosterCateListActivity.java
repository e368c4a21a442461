package com.telrirel.valentinecardmaker.postermaker.main;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * Host of PosterCatListAdapter, which opens a tapped template in the editor through it.
 */
public class PosterCateListActivity extends AppCompatActivity {

    /**
     * With "loadUserFrame" false, PosterActivity gets the ratio and background from the server.
     */
    public void openPosterActivity(int catId, int postId) {
        Intent i = new Intent(PosterCateListActivity.this, PosterActivity.class);
        i.putExtra("pos_id", postId);
        i.putExtra("cat_id", catId);
        i.putExtra("loadUserFrame", false);
        startActivity(i);
    }
}
