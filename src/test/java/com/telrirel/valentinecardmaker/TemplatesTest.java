/*
 * Drives the poster-template screen under Robolectric with native graphics, so drawn pixels can be
 * checked. PosterCatActivity is built from the intent Host.fromHome returns for R.id.lay_template,
 * and its category rows, all-categories card and ratio cards are clicked in turn, with the poster
 * grid compared against the expected list after each click. Posters are named by tapping each grid
 * card and reading cat_id and pos_id from the intent the screen then starts, so grid() needs
 * screen set first. The second test builds PosterActivity directly with a pos_id the grid never
 * lists, and checks that the editor stays empty at 1:1 yet still opens the background picker.
 */
package com.telrirel.valentinecardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.telrirel.valentinecardmaker.postermaker.callApi.ApiClient;
import com.telrirel.valentinecardmaker.postermaker.main.PosterActivity;
import com.telrirel.valentinecardmaker.postermaker.main.PosterCatActivity;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectOtherBGActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** PosterCatActivity's categories, ratio cards and poster grid, on to the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplatesTest {

    /**
     * Set only by the first test; grid() and waitForGrid() read it and would throw a
     * NullPointerException while it is null.
     */
    private PosterCatActivity screen;

    @Before
    public void setUp() {
        Host.start();
    }

    /** The grid's posters as "cat/post", read by tapping each as the user would. */
    private List<String> grid() {
        List<String> shown = new ArrayList<>();
        for (View card : Host.withId(screen.findViewById(R.id.recycler), R.id.imageView)) {
            // Robolectric records each started activity, and getNextStartedActivity removes the
            // oldest, so reading it right after the click pairs the intent with this card; a card
            // that starts nothing gives null and the next line throws.
            card.performClick();
            Intent editor = shadowOf(screen).getNextStartedActivity();
            // An intent with cat_id 35 and pos_id 3502 adds "35/3502"; a missing extra reads as 0.
            shown.add(editor.getIntExtra("cat_id", 0) + "/" + editor.getIntExtra("pos_id", 0));
        }
        return shown;
    }

    private void waitForGrid(String... posters) {
        List<String> expected = Arrays.asList(posters);
        // The list is rebuilt on each check and compared in order, so the condition is false for a
        // missing, extra or reordered poster; with no arguments it holds only for an empty grid.
        Host.waitFor("grid " + expected, () -> grid().equals(expected));
    }

    @Test
    public void categoriesAndRatioCardsReloadTheGridAndAPosterOpensInTheEditor() {
        Intent started = Host.fromHome(R.id.lay_template);
        assertEquals(PosterCatActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the views are attached
        // before they are queried.
        screen = Robolectric.buildActivity(PosterCatActivity.class, started).setup().get();
        View panel = screen.findViewById(R.id.rv_cat_list);
        Host.waitFor("category rows", () -> Host.withId(panel, R.id.relative).size() == 3);
        for (String name : new String[]{"Love Notes", "Party", "Wedding"}) {
            assertTrue(name, Host.withText(panel, name) != null);
        }
        // The grid shows the posters of every category of the answer.
        String[] all = {"34/3401", "34/3402", "34/3403", "34/3404", "35/3501", "35/3502", "35/3503", "36/3601", "36/3602"};
        waitForGrid(all);
        assertTrue(screen.findViewById(R.id.recycler).getHeight() > 0);

        screen.findViewById(R.id.iv_cat_sel).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_select_cat).getVisibility());
        ((View) Host.withText(panel, "Party").getParent()).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_select_cat).getVisibility());
        waitForGrid("35/3501", "35/3502", "35/3503");

        screen.findViewById(R.id.cv_cat_all).performClick();
        waitForGrid(all);

        screen.findViewById(R.id.iv_ratio_sel).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_select_ratio).getVisibility());
        screen.findViewById(R.id.cv_image2).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_select_ratio).getVisibility());
        // After the ratio card, one poster each from categories 34 and 35 remains and none from
        // 36.
        waitForGrid("34/3402", "35/3503");

        Host.withId(screen.findViewById(R.id.recycler), R.id.imageView).get(1).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), opened.getComponent().getClassName());
        PosterActivity editor = Robolectric.buildActivity(PosterActivity.class, opened).setup().get();
        ImageView poster = editor.findViewById(R.id.iv_poster_bg);
        Host.waitFor("the template's background", () -> Host.shows(poster, 0xFF4527A0));
        BackgroundScreenTest.assertPosterRatio(editor, 3, 4);

        // A category with no poster of the ratio empties the grid.
        ((View) Host.withText(panel, "Love Notes").getParent()).performClick();
        // The ratio choice survives the category change: of category 34's four posters only 3402
        // is left.
        waitForGrid("34/3402");
        screen.findViewById(R.id.cv_image4).performClick();
        waitForGrid();
    }

    @Test
    public void anUnknownTemplateLeavesTheEditorEmptyButUsable() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class)
                .putExtra("pos_id", 9999).putExtra("cat_id", 34).putExtra("loadUserFrame", false);
        PosterActivity editor = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
        // The cast assumes the API client's call factory is an OkHttpClient; zero running and
        // queued calls plus an idle main looper mean each reply and the main-thread work it posted
        // are done before the asserts.
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        Host.waitFor("the server's answers", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(null, ((ImageView) editor.findViewById(R.id.iv_poster_bg)).getDrawable());
        BackgroundScreenTest.assertPosterRatio(editor, 1, 1);

        editor.findViewById(R.id.btn_background).performClick();
        // The picker is started for a result, so it is read from the for-result record rather than
        // from getNextStartedActivity.
        Intent other = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(SelectOtherBGActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("1:1", other.getStringExtra("ratio"));
    }
}
