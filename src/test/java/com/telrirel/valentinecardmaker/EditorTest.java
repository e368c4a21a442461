/*
 * Drives the poster editor and the My Posters grid under Robolectric with native graphics, so the
 * drawn pixels and the decoded PNG files can be checked. Each test runs Host.start first and then
 * builds PosterActivity from an intent that carries ratio, profile and hex extras.
 * chooseBackground runs the background picker as its own activity and hands its result back to the
 * editor. myPosters reads rows from the same database the editor writes to, and the save test
 * counts rows before and after, so rows left by other tests do not matter.
 */
package com.telrirel.valentinecardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.telrirel.valentinecardmaker.postermaker.create.DatabaseHandler;
import com.telrirel.valentinecardmaker.postermaker.create.TemplateInfo;
import com.telrirel.valentinecardmaker.postermaker.main.PosterActivity;
import com.telrirel.valentinecardmaker.postermaker.newClass.MyPosterActivity;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectOtherBGActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

/** The poster editor and the saved posters' grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Runs before every test, so each one starts with the VM name property set to Dalvik and
     * PosterServer running.
     */
    @Before
    public void setUp() {
        Host.start();
    }

    /**
     * Builds the editor and takes it through setup. The tests pass either a background path with
     * an empty hex, or an empty profile with a "#RRGGBB" colour. loadUserFrame is set to true in
     * every case.
     */
    static PosterActivity editor(String ratio, String profile, String hex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class).putExtra("ratio", ratio)
                .putExtra("profile", profile).putExtra("hex", hex).putExtra("loadUserFrame", true);
        return Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
    }

    /** "Background", the choice made on SelectOtherBGActivity, and its result handed back. */
    static void chooseBackground(PosterActivity editor, String ratio, Consumer<SelectOtherBGActivity> choice) {
        editor.findViewById(R.id.btn_background).performClick();
        // The click must have started an activity for a result. Its request intent is used to
        // build the picker and is also the key that receiveResult matches.
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SelectOtherBGActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(ratio, request.intent.getStringExtra("ratio"));
        // The picker is built from the exact intent the editor sent, so it reads the same ratio
        // extra.
        SelectOtherBGActivity other = BackgroundScreenTest.open(SelectOtherBGActivity.class, request.intent);
        choice.accept(other);
        // The choice has to finish the picker. The result code and intent stored on the picker are
        // then delivered to the editor, as onActivityResult would deliver them.
        assertTrue(other.isFinishing());
        shadowOf(editor).receiveResult(request.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
    }

    /**
     * Rows of type "MY_TEMP" are the saved posters. A poster saved by a test is expected to be the
     * last row.
     */
    static List<TemplateInfo> myPosters() {
        return DatabaseHandler.getDbHandler(RuntimeEnvironment.getApplication()).getTemplateList("MY_TEMP");
    }

    @Test
    public void theEditorShowsThePosterTakesAnotherBackgroundAndSaves() throws IOException {
        PosterActivity editor = editor("16:9", BackgroundScreenTest.BG + "101/full.png", "");
        ImageView poster = editor.findViewById(R.id.iv_poster_bg);
        BackgroundScreenTest.assertPosterRatio(editor, 16, 9);
        // The image loads asynchronously, so the test polls until the drawable, drawn into one
        // pixel, matches the expected colour within a small tolerance.
        Host.waitFor("the background image", () -> Host.shows(poster, 0xFFD32F2F));

        chooseBackground(editor, "16:9", other ->
                Host.withId(other.findViewById(R.id.recyclerView), R.id.imageView).get(8).performClick());
        Host.waitFor("the chosen image", () -> Host.shows(poster, 0xFFFDD835));
        BackgroundScreenTest.assertPosterRatio(editor, 16, 9);

        // A ratio chosen there comes back with the first palette colour.
        chooseBackground(editor, "16:9", other -> other.findViewById(R.id.image3).performClick());
        // The editor asked for 16:9, but choosing image3 switches the poster area to 9:16.
        BackgroundScreenTest.assertPosterRatio(editor, 9, 16);
        // With a plain colour, the image drawable is cleared and the colour becomes the view's
        // background.
        assertNull(poster.getDrawable());
        assertEquals(0xFF4682B4, ((ColorDrawable) poster.getBackground()).getColor());

        // Runs queued main-looper tasks before counting, so the count and the save see the same
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        int before = myPosters().size();
        // The results are checked right after the click with no wait, so the row and the PNG must
        // be written before performClick returns.
        editor.findViewById(R.id.btn_save).performClick();
        List<TemplateInfo> rows = myPosters();
        assertEquals(before + 1, rows.size());
        TemplateInfo saved = rows.get(before);
        assertEquals("9:16", saved.getRATIO());
        assertEquals("Color", saved.getPROFILE_TYPE());
        assertEquals("#4682B4", saved.getTEMPCOLOR());
        // The thumbnail path must lie directly in the "Poster Maker" folder of the public DCIM
        // directory.
        File thumb = new File(saved.getTHUMB_URI());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Poster Maker"),
                thumb.getParentFile());
        // The PNG must have the poster area's layout size in pixels, and its centre must hold the
        // colour exactly, with none of the tolerance Host.shows allows.
        Bitmap png = BitmapFactory.decodeByteArray(Files.readAllBytes(thumb.toPath()), 0, (int) thumb.length());
        View area = editor.findViewById(R.id.lay_poster_area);
        assertEquals(area.getLayoutParams().width, png.getWidth());
        assertEquals(area.getLayoutParams().height, png.getHeight());
        assertEquals(0xFF4682B4, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
    }

    @Test
    public void myPostersShowsEachSavedPoster() {
        // Saves one 4:3 colour poster. The count read next includes posters saved by earlier
        // tests, so the new cell is expected at index saved - 1.
        editor("4:3", "", "#2E8B57").findViewById(R.id.btn_save).performClick();
        int saved = myPosters().size();

        // My Posters is reached through Home's lay_photos tile, the way a user opens it.
        Intent started = Host.fromHome(R.id.lay_photos);
        assertEquals(MyPosterActivity.class.getName(), started.getComponent().getClassName());
        MyPosterActivity mine = Robolectric.buildActivity(MyPosterActivity.class, started).setup().get();
        GridView grid = mine.findViewById(R.id.grid_my_poster);
        // Grid cells fill in asynchronously, so the wait requires both the full cell count and the
        // last cell's colour.
        Host.waitFor("the saved poster's cell", () -> grid.getChildCount() == saved
                && Host.shows((ImageView) grid.getChildAt(saved - 1).findViewById(R.id.image), 0xFF2E8B57));
    }
}
