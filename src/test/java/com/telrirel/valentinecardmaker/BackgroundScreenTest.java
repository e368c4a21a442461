/*
 * Robolectric tests with native graphics that drive SelectBGActivity and SelectOtherBGActivity
 * through their real views. Taps use performClick, started activities are read back from the
 * shadow activity, and answers are fed back with receiveResult. Robolectric only records started
 * activities, so each crop screen and editor is built by hand from the intent it was given. The
 * paths covered are: category thumbnails and the see-more dialog, palette and custom colours,
 * custom sizes, a gallery photo through CropActivity or CropActivityTwo into PosterActivity, and a
 * cancelled camera.
 */
package com.telrirel.valentinecardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrirel.valentinecardmaker.postermaker.main.CropActivity;
import com.telrirel.valentinecardmaker.postermaker.main.CropActivityTwo;
import com.telrirel.valentinecardmaker.postermaker.main.PosterActivity;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectBGActivity;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectOtherBGActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SelectBGActivity's ways to a poster background, and SelectOtherBGActivity's photo path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundScreenTest {

    /**
     * The start of the profile URL that the screens put in the editor extras; the tests add an id
     * and "/full.png".
     */
    static final String BG = "https://cards-api.example/img/bg/";
    /**
     * The five ratio previews, which are also the buttons that open the editor.
     */
    static final int[] PREVIEWS = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5};
    /**
     * Fill colour of the generated test photo, looked for on the crop screen and in the editor.
     */
    static final int PHOTO = 0xFF2E7D32;

    @Before
    public void setUp() {
        Host.start();
    }

    /** Opens the screen and waits for the server's background rows. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() creates, starts, resumes and shows the screen, and the rows then load
        // asynchronously, so the test waits until three row labels are present.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        Host.waitFor("background rows", () -> Host.withId(screen.getWindow().getDecorView(), R.id.snapTextView).size() == 3);
        return screen;
    }

    static SelectBGActivity open() {
        return open(SelectBGActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectBGActivity.class));
    }

    static void waitForPreviews(Activity screen, int colour) {
        Host.waitFor("previews", () -> {
            for (int id : PREVIEWS) {
                if (!Host.shows((ImageView) screen.findViewById(id), colour)) {
                    return false;
                }
            }
            // Loaded previews are not enough on their own: their container must also be visible.
            return screen.findViewById(R.id.image_container).getVisibility() == View.VISIBLE;
        });
    }

    /** The editor the screen started last, checked to have this ratio. */
    static Intent opened(Activity screen, String ratio) {
        // getNextStartedActivity removes the intent it returns and gives null when none is left,
        // so each call sees only what started since the last one.
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(ratio, editor.getStringExtra("ratio"));
        return editor;
    }

    static Intent tapRatio(Activity screen, int id, String ratio) {
        screen.findViewById(id).performClick();
        return opened(screen, ratio);
    }

    static Dialog shownDialog() {
        // Waits for the latest dialog to be showing, since it may open after the click returns.
        Host.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aTappedBackgroundShowsTheRatiosAndARatioOpensTheEditorWithIt() {
        // Tapping the home screen's lay_poster must start SelectBGActivity.
        Intent started = Host.fromHome(R.id.lay_poster);
        assertEquals(SelectBGActivity.class.getName(), started.getComponent().getClassName());
        SelectBGActivity screen = open(SelectBGActivity.class, started);
        View rows = screen.findViewById(R.id.recyclerView);
        // A positive height shows the list was laid out.
        assertTrue(rows.getHeight() > 0);
        List<String> names = new ArrayList<>();
        for (View name : Host.withId(rows, R.id.snapTextView)) {
            names.add(((TextView) name).getText().toString());
        }
        // The row labels come in the server's order.
        assertEquals(Arrays.asList("Hearts", "Roses", "Sky"), names);
        List<View> thumbs = Host.withId(rows, R.id.imageView);
        // Thirteen thumbnails in total across the three rows.
        assertEquals(13, thumbs.size());
        Host.waitFor("thumbnails", () -> Host.shows((ImageView) thumbs.get(0), 0xFFD32F2F)
                && Host.shows((ImageView) thumbs.get(12), 0xFF1A237E));

        // The seventh thumbnail, whose full image has id 201 according to the check below.
        thumbs.get(6).performClick();
        waitForPreviews(screen, 0xFFB71C1C);
        Intent editor = tapRatio(screen, R.id.image2, "16:9");
        assertEquals(BG + "201/full.png", editor.getStringExtra("profile"));
        // hex is "" because an image was chosen.
        assertEquals("", editor.getStringExtra("hex"));
    }

    @Test
    public void seeMoreShowsTheCategoryWithTheAdInTheFifthSlot() {
        SelectBGActivity screen = open();
        // The first row's see-more opens that category's dialog.
        Host.withId(screen.findViewById(R.id.recyclerView), R.id.tv_see_more).get(0).performClick();
        Dialog more = shownDialog();
        assertEquals("HEARTS", ((TextView) more.findViewById(R.id.tv_cat_name)).getText().toString());
        View grid = more.findViewById(R.id.rv_sub_list);
        List<View> cards = Host.withId(grid, R.id.cv_image);
        List<View> ads = Host.withId(grid, R.id.native_ad_container1);
        // All six images beside the ad slot.
        assertEquals(6, cards.size());
        assertEquals(1, ads.size());
        Host.waitFor("thumbnails", () -> Host.shows((ImageView) cards.get(4).findViewById(R.id.iv_image), 0xFF880E4F)
                && Host.shows((ImageView) cards.get(5).findViewById(R.id.iv_image), 0xFFFF7043));
        // The ad slot is present but holds no child views.
        assertEquals(0, ((ViewGroup) ads.get(0)).getChildCount());

        // Tapping the fifth card closes the dialog and puts image 105 in the previews.
        cards.get(4).performClick();
        assertFalse(more.isShowing());
        waitForPreviews(screen, 0xFF880E4F);
        assertEquals(BG + "105/full.png", tapRatio(screen, R.id.image1, "1:1").getStringExtra("profile"));
    }

    @Test
    public void aPaletteOrPickedColourShowsThePreviewsAndGoesToTheEditorAsHex() {
        SelectBGActivity screen = open();
        screen.findViewById(R.id.ll_color).performClick();
        Dialog palette = shownDialog();
        List<View> swatches = Host.withId(palette.findViewById(R.id.rv_sub_list), R.id.cv_image);
        // The third swatch, which reaches the editor as "#32CD32".
        swatches.get(2).performClick();
        assertFalse(palette.isShowing());
        waitForPreviews(screen, 0xFF32CD32);
        Intent editor = tapRatio(screen, R.id.image5, "3:4");
        assertEquals("#32CD32", editor.getStringExtra("hex"));
        assertEquals("", editor.getStringExtra("profile"));

        screen.findViewById(R.id.ll_color).performClick();
        shownDialog().findViewById(R.id.tv_custem).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The three bars are set to 0x12, 0x34 and 0x56 in order, giving the colour 0xFF123456;
        // the editor receives it as "#ff123456", in lower case with alpha, unlike the palette's
        // "#32CD32".
        List<SeekBar> bars = Host.views(picker.getWindow().getDecorView(), SeekBar.class);
        bars.get(0).setProgress(0x12);
        bars.get(1).setProgress(0x34);
        bars.get(2).setProgress(0x56);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForPreviews(screen, 0xFF123456);
        assertEquals("#ff123456", tapRatio(screen, R.id.image1, "1:1").getStringExtra("hex"));
    }

    static void typeSize(Activity screen, String width, String height) {
        // image6 opens the custom size dialog.
        screen.findViewById(R.id.image6).performClick();
        Dialog size = shownDialog();
        ((EditText) size.findViewById(R.id.edit_width)).setText(width);
        ((EditText) size.findViewById(R.id.edit_hieght)).setText(height);
        size.findViewById(R.id.btn_conti).performClick();
    }

    @Test
    public void aCustomSizeOpensTheEditorWithTheReducedRatio() {
        SelectBGActivity screen = open();
        // 1920:1080 reduces by their common divisor 120 to 16:9.
        typeSize(screen, "1920", "1080");
        opened(screen, "16:9");
        // A reduced ratio with a side above 20 keeps its proportion.
        typeSize(screen, "25", "21");
        opened(screen, "20:17");
        // An empty side opens nothing and says so.
        typeSize(screen, "", "1080");
        // null means no editor was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Enter a width and a height", ShadowToast.getTextOfLatestToast());
    }

    static void savePhoto(File file) throws IOException {
        // A 400 x 300 photo keeps 4:3 for Original or Back, and a 16:9 crop of it is 400 x 225
        // taken from y = 37.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Picks a photo through the screen's gallery chooser, crops it to the ratio of cropRatio's
     * button (0: Back instead) and answers the screen; returns the editor the screen opens then.
     */
    static Intent pickAndCrop(Activity screen, Class<? extends CropActivity> crop, int cropRatio) throws IOException {
        // The gallery button starts a chooser for a result.
        screen.findViewById(R.id.ll_gallary).performClick();
        IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        File photo = new File(screen.getCacheDir(), "photo.png");
        savePhoto(photo);
        // Answers the chooser with a file Uri of the saved photo.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        IntentForResult toCrop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(crop.getName(), toCrop.intent.getComponent().getClassName());
        // The crop screen reads the photo its background screen kept in a static field.
        CropActivity cropping = Robolectric.buildActivity(crop, toCrop.intent).setup().get();
        assertTrue(Host.shows((ImageView) cropping.findViewById(R.id.iv_crop), PHOTO));
        if (cropRatio == 0) {
            // Back leaves CropActivity.cropped as the whole photo set in onCreate.
            cropping.onBackPressed();
        } else {
            cropping.findViewById(cropRatio).performClick();
            cropping.findViewById(R.id.btn_done).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(cropping).getResultCode());
        }
        // Both branches must finish the crop screen.
        assertTrue(cropping.isFinishing());
        // Hands the crop screen's result code and intent back to the background screen, whatever
        // they are.
        shadowOf(screen).receiveResult(toCrop.intent, shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());

        IntentForResult editor = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PosterActivity.class.getName(), editor.intent.getComponent().getClassName());
        // "cropImg" makes PosterActivity take its ratio from CropActivity.cropped's size.
        assertEquals("cropImg", editor.intent.getStringExtra("ratio"));
        return editor.intent;
    }

    /** The poster area's width:height, checked against w:h. */
    static void assertPosterRatio(Activity editor, int w, int h) {
        ViewGroup.LayoutParams area = editor.findViewById(R.id.lay_poster_area).getLayoutParams();
        // The tolerance allows for sizes truncated to whole pixels: 1080 x 607 gives 1.779 against
        // 16 / 9 = 1.778.
        assertEquals((float) w / h, (float) area.width / area.height, 0.01f);
    }

    @Test
    public void aGalleryPhotoIsCroppedAndBecomesTheBackgroundAtTheCropsRatio() throws IOException {
        SelectBGActivity screen = open();
        Intent started = pickAndCrop(screen, CropActivity.class, R.id.tv_16_9);
        PosterActivity editor = Robolectric.buildActivity(PosterActivity.class, started).setup().get();
        // The 400 x 225 crop gives a 16:9 area.
        assertPosterRatio(editor, 16, 9);
        ImageView poster = editor.findViewById(R.id.iv_poster_bg);
        assertTrue(Host.shows(poster, PHOTO));
        // The drawable's intrinsic size is the crop's own size.
        assertEquals(16f / 9, (float) poster.getDrawable().getIntrinsicWidth() / poster.getDrawable().getIntrinsicHeight(), 0.01f);

        // Back on the crop screen gives the editor the new photo whole, not the earlier crop.
        editor = Robolectric.buildActivity(PosterActivity.class, pickAndCrop(screen, CropActivity.class, 0)).setup().get();
        // The whole 400 x 300 photo gives 4:3.
        assertPosterRatio(editor, 4, 3);
        assertTrue(Host.shows((ImageView) editor.findViewById(R.id.iv_poster_bg), PHOTO));
    }

    @Test
    public void aCancelledCameraOpensNoCropScreenOnEitherBackgroundScreen() throws IOException {
        Intent other = new Intent(RuntimeEnvironment.getApplication(), SelectOtherBGActivity.class).putExtra("ratio", "1:1");
        // Index i pairs each screen with the crop screen it must start.
        Activity[] screens = {open(), open(SelectOtherBGActivity.class, other)};
        Class<?>[] crops = {CropActivity.class, CropActivityTwo.class};
        for (int i = 0; i < screens.length; i++) {
            // An earlier capture is still in the camera's file.
            savePhoto(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
            screens[i].findViewById(R.id.ll_camera).performClick();
            IntentForResult camera = shadowOf(screens[i]).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            // A cancelled capture must not start a crop screen, even with an old temp.jpg present.
            shadowOf(screens[i]).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
            assertNull(shadowOf(screens[i]).getNextStartedActivityForResult());

            screens[i].findViewById(R.id.ll_camera).performClick();
            camera = shadowOf(screens[i]).getNextStartedActivityForResult();
            // RESULT_OK with null data still starts the screen's matching crop screen.
            shadowOf(screens[i]).receiveResult(camera.intent, Activity.RESULT_OK, null);
            assertEquals(crops[i].getName(), shadowOf(screens[i]).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
    }

    @Test
    public void theOtherBackgroundScreensPhotoGoesThroughItsOwnCropScreen() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectOtherBGActivity.class).putExtra("ratio", "1:1");
        SelectOtherBGActivity screen = open(SelectOtherBGActivity.class, intent);
        // Original keeps the whole photo, so the editor is 4:3.
        Intent started = pickAndCrop(screen, CropActivityTwo.class, R.id.tv_original);
        PosterActivity editor = Robolectric.buildActivity(PosterActivity.class, started).setup().get();
        assertPosterRatio(editor, 4, 3);
        assertTrue(Host.shows((ImageView) editor.findViewById(R.id.iv_poster_bg), PHOTO));
    }
}
