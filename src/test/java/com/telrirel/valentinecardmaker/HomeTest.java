/*
 * Runs MainActivity from a fresh launch through first setup, the font pack offer, the share, rate
 * and store links, offline behaviour and the exit dialog. Permissions are granted or denied on the
 * application shadow, and results are delivered by calling onRequestPermissionsResult directly
 * with request code 100. waitForHomeMenu marks the point where setup has finished. Row counts go
 * through DatabaseHandler's readable database, and copied files are checked under the public DCIM
 * folder. fontWarning scans every dialog shown so far, so a test calls ShadowDialog.reset before a
 * relaunch whose dialogs must be judged alone.
 */
package com.telrirel.valentinecardmaker;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeWarningDialog;
import com.telrirel.valentinecardmaker.postermaker.callApi.ApiClient;
import com.telrirel.valentinecardmaker.postermaker.create.DatabaseHandler;
import com.telrirel.valentinecardmaker.postermaker.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.Arrays;

/** The home screen's first setup, font pack and extras. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The permissions the home screen requests, in the order the request must list them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One grant per entry of PERMISSIONS, in the same order.
     */
    private static final int[] GRANTED = {PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED};
    /**
     * Prefix shared by the share text and the rate and more-apps links.
     */
    private static final String STORE = "https://play.google.com/store/apps/";

    private Application app;

    @Before
    public void setUp() {
        // Host.start sets the VM name property and starts PosterServer before any activity is
        // built.
        Host.start();
        app = RuntimeEnvironment.getApplication();
    }

    private static File dcim(String path) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), path);
    }

    /**
     * Setup counts as finished once the loading text is GONE. The menu layout must then be
     * visible.
     */
    private static void waitForHomeMenu(MainActivity home) {
        Host.waitFor("home menu", () -> home.findViewById(R.id.txt_load).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layView).getVisibility());
    }

    /**
     * Counts a table's rows through the same handler the app writes with.
     */
    private long rows(String table) {
        SQLiteDatabase db = DatabaseHandler.getDbHandler(app).getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, table);
    }

    @Test
    public void firstSetupAsksForPermissionsThenCopiesStickersAndStoresTheTemplateOnce() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The first permission dialog hides its settings button. The dialog shown after a denial
        // must show it.
        assertEquals(View.GONE, ask.findViewById(R.id.settings).getVisibility());
        ask.findViewById(R.id.ok).performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        // After all three permissions are denied, the activity must open a new dialog rather than
        // reuse the first one.
        home.onRequestPermissionsResult(100, PERMISSIONS,
                new int[]{PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(ask, again);
        assertTrue(again.isShowing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.settings).getVisibility());

        // Grants are set on the application shadow before the result arrives, so permission checks
        // made during setup see them.
        shadowOf(app).grantPermissions(PERMISSIONS);
        home.onRequestPermissionsResult(100, PERMISSIONS, GRANTED);
        waitForHomeMenu(home);

        // Setup copies seven sticker files into a hidden folder under DCIM. The listing is sorted
        // because File.list returns names in no fixed order.
        String[] stickers = dcim(".Poster Maker Stickers/category1").list();
        Arrays.sort(stickers);
        assertArrayEquals(new String[]{"bh1.png", "bh2.png", "bh3.png", "bh4.png", "bh5.png", "bh6.png",
                "bh7.png"}, stickers);
        // The last sticker must decode as an image, not merely exist.
        assertNotNull(BitmapFactory.decodeFile(dcim(".Poster Maker Stickers/category1/bh7.png").getPath()));
        // First setup stores exactly one template, with 4 component rows and 8 text rows.
        assertEquals(1, rows("TEMPLATES"));
        assertEquals(4, rows("COMPONENT_INFO"));
        assertEquals(8, rows("TEXT_INFO"));

        // A second launch must find the stored template and add no rows.
        waitForHomeMenu(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(1, rows("TEMPLATES"));
        assertEquals(8, rows("TEXT_INFO"));
    }

    /** The font package's warning dialog that the launches so far have shown, or null. */
    private static AwesomeWarningDialog fontWarning() {
        AwesomeWarningDialog warning = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AwesomeWarningDialog) {
                warning = (AwesomeWarningDialog) dialog;
            }
        }
        return warning;
    }

    @Test
    public void firstLaunchDownloadsTheFontPackOnce() {
        // The font offer is already showing once the first launch is set up, before any permission
        // is granted.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AwesomeWarningDialog warning = fontWarning();
        assertTrue(warning.isShowing());
        shadowOf(app).grantPermissions(PERMISSIONS);
        home.onRequestPermissionsResult(100, PERMISSIONS, GRANTED);

        // The OK button is found by its string resource text, and tapping it starts the download.
        Host.withText(warning.getWindow().getDecorView(), app.getString(R.string.dialog_ok_button)).performClick();
        // Each downloaded font must have the exact byte size of the font file at this path.
        // File.length gives 0 for a missing file, so the wait also covers files that have not
        // appeared yet.
        long fontSize = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").length();
        String[] fonts = {"font6.ttf", "ffont3.ttf", "ffont6.ttf", "ffont7.otf"};
        Host.waitFor("fonts", () -> Arrays.stream(fonts).allMatch(f -> dcim("Poster Maker/" + f).length() == fontSize));

        // Clears the list of shown dialogs, so fontWarning sees only the relaunch, which must not
        // offer the fonts again.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(fontWarning());
    }

    @Test
    public void aFailedFontDownloadSaysSoAndTheNextLaunchOffersItAgain() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        Robolectric.buildActivity(MainActivity.class).setup();
        // file_url is a static field, so the finally block restores it and later tests get the
        // normal address.
        String fontUrl = ApiClient.file_url;
        // Renames the archive in the URL to one expected to be absent, so the download fails.
        ApiClient.file_url = fontUrl.replace("fontsa.zip", "missing.zip");
        try {
            Host.withText(fontWarning().getWindow().getDecorView(), app.getString(R.string.dialog_ok_button)).performClick();
            Host.waitFor("failure toast", () -> "Font download failed".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ApiClient.file_url = fontUrl;
        }

        // After the failure, a fresh launch must show the offer again.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(fontWarning().isShowing());
    }

    @Test
    public void homeExtrasNeedTheNetworkAndTheExitDialogAsks() {
        // Permissions are granted before the launch, so setup runs without the permission dialog.
        shadowOf(app).grantPermissions(PERMISSIONS);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForHomeMenu(home);
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser that wraps a send intent with the app's store link as text
        // and an icon file as its stream.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE + "details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        File icon = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(icon.length() > 0);
        // Returning from the chooser must delete the temporary icon file.
        shadow.receiveResult(chooser, Activity.RESULT_OK, null);
        assertFalse(icon.exists());

        // Rate and more-apps each open a store link with ACTION_VIEW.
        for (int id : new int[]{R.id.iv_rate, R.id.lay_more}) {
            home.findViewById(id).performClick();
            Intent store = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith(STORE));
        }
        // While a network is present, purchase starts nothing and shows no toast.
        home.findViewById(R.id.rl_purchase).performClick();
        assertNull(shadow.getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());

        // With no active network, each extra must show one toast and start nothing. The toast
        // total has to equal the number of taps.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int[] extras = {R.id.lay_poster, R.id.lay_template, R.id.lay_photos, R.id.iv_rate, R.id.iv_share,
                R.id.lay_more, R.id.rl_purchase};
        for (int id : extras) {
            home.findViewById(id).performClick();
            assertEquals("internet connection required!", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(extras.length, ShadowToast.shownToastCount());
        assertNull(shadow.getNextStartedActivity());

        home.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        // No closes the exit dialog and leaves the activity running.
        leave.findViewById(R.id.no).performClick();
        assertFalse(leave.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Yes calls System.exit. A SecurityManager that throws on checkExit turns the exit into an
        // exception carrying the status. Its checkPermission allows everything else, including
        // restoring the old manager in finally.
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            fail("Yes must end the app");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        // The exception stops the click handler at the exit call, so finish must already have been
        // called before exit.
        assertTrue(home.isFinishing());
    }
}
