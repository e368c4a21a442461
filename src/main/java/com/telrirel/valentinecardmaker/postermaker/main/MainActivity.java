/*
 * Runs the home screen of the poster maker: it shows the menu, runs native and interstitial ads,
 * and gets local content ready before the menu appears. On start it checks camera and storage
 * access; once all three are held, it copies the seven bh sticker drawables into a hidden DCIM
 * folder through SaveStickersAsync. init then seeds one template, with its sticker and text rows,
 * into DatabaseHandler, called either from the last sticker copy or through InitAsync. Two
 * default-preference flags, isDataStored and isSaleAndSportDataStored, make that seeding run once,
 * and a loading text stays up until HideTextAnimation swaps it for the menu. When the stored
 * counter is zero, a dialog offers a font zip, which DownloadFileFromURL fetches and unzipFunction
 * unpacks. Menu clicks record index so that a shown interstitial opens the chosen screen when it
 * is dismissed.
 */
package com.telrirel.valentinecardmaker.postermaker.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeWarningDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.telrirel.valentinecardmaker.R;
import com.telrirel.valentinecardmaker.logic.demo.view.ComponentInfo;
import com.telrirel.valentinecardmaker.logic.textmodule.TextInfo;
import com.telrirel.valentinecardmaker.postermaker.callApi.ApiClient;
import com.telrirel.valentinecardmaker.postermaker.create.DatabaseHandler;
import com.telrirel.valentinecardmaker.postermaker.create.TemplateInfo;
import com.telrirel.valentinecardmaker.postermaker.newClass.MyPosterActivity;
import com.telrirel.valentinecardmaker.postermaker.newClass.SelectBGActivity;
import com.telrirel.valentinecardmaker.postermaker.utility.Config;
import com.telrirel.valentinecardmaker.postermaker.utility.ImageUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Implements View.OnClickListener so that one onClick, switching on the view id, serves every menu
 * view; it also takes the permission-result, activity-result and managed-dialog callbacks.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Id passed to showDialog and dismissDialog; onCreateDialog builds the horizontal download
     * progress dialog for it.
     */
    public static final int progress_bar_type = 0;
    /**
     * Request code of the runtime request made from permissionDialog's OK button, matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST = 100;
    /**
     * Request code for the app-details settings screen opened from permissionDialog;
     * onActivityResult re-checks the three permissions under this code.
     */
    private static final int REQUEST_PERMISSION = 101;
    /**
     * Request code under which onActivityResult calls afterPurchageDone.
     */
    private static final int REQUEST_PURCHASE = 10001;
    /**
     * Screen size in pixels and its width/height ratio, written by init each time it runs; being
     * static, they keep the values of the last init call.
     */
    public static int width;
    public static int height;
    public static float ratio;
    SharedPreferences appPreferences;
    /**
     * Menu choice set in onClick before any interstitial is shown: 1 for SelectBGActivity, 2 for
     * PosterCatActivity, 3 for MyPosterActivity. onInterstitialDismissed reads it to pick the
     * screen to open.
     */
    int index;
    RelativeLayout rlPurchase;
    LinearLayout layView;
    AnimationDrawable danim;
    String device_id;
    int application_id = 324;
    /**
     * Temporary icon written by onShare and deleted in onActivityResult when the share chooser,
     * request code 1, returns.
     */
    File file;
    public SharedPreferences prefs;
    CheckBilling checkBilling;
    SharedPreferences preferences;
    TextView txt_load;
    boolean adFlag = false;
    /**
     * Paths under DCIM/Poster Maker: filename is an empty file named font that is created if
     * missing, fontDir is the folder the zip is unpacked into, and fontZip is the zip path handed
     * to unzipFunction.
     */
    String filename, fontDir, fontZip;
    /**
     * Task that ViewTextAnimation reposts every 400 ms and HideTextAnimation removes.
     */
    private Runnable runnable;
    private NativeAd nativeAd;
    private ProgressDialog pDialog;
    private InterstitialAd interstitialAd;
    private SharedPreferences.Editor editor;
    RelativeLayout rlAd;
    Typeface ttHADER, ttText;
    /**
     * Launch counter: zero makes onCreate offer the font download, and a failed download writes
     * zero back.
     */
    int count = 0;
    String device_token = " ";
    int device_type = 1;
    Button b1;
    /**
     * Drawable names bh1 to bh7; the list size, 7, is the file count the sticker folder must reach
     * before the content counts as ready.
     */
    ArrayList<String> stkrNameList;

    /**
     * Built while the activity is constructed on the main thread, so runnable is queued on the UI
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Mirror the preference keys of the same names: isDataStored becomes true once init has seeded
     * the template, isSaleAndSportDataStored once that seeding or the FRIDAY cleanup has run.
     */
    private boolean isDataStored = false;
    /**
     * Set after a permission request leaves a permission missing; from then on permissionDialog
     * also shows its settings button.
     */
    private boolean isPermissionRefused = false;
    private boolean isSaleAndSportDataStored = false;
    ImageView my_image;

    /**
     * Sets up ads, menu and fonts, then decides how content gets ready. The interstitial is loaded
     * first, so onClick can rely on interstitialAd. When any of the three permissions is missing,
     * the method returns early and onRequestPermissionsResult repeats the sticker and template
     * steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        loadInterstitialAd();

        File cachedImageDirLocation = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Poster Maker");
        filename = cachedImageDirLocation.getPath() + File.separator + "font";
        fontDir = cachedImageDirLocation.getPath() + File.separator;
        fontZip = cachedImageDirLocation.getPath() + File.separator + "font" + ".zip";

        File datafile = new File(filename);

        // Creating the empty font file also creates DCIM/Poster Maker, the folder
        // DownloadFileFromURL writes font.zip into. This runs before the permission check, so
        // without storage access the create fails and the IOException is only printed.
        if (!datafile.exists()) {
            try {
                cachedImageDirLocation.mkdirs();
                datafile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Example: a stored value of 0 opens the download dialog and saves 1, so the next start
        // skips the offer; DownloadFileFromURL.onPostExecute writes 0 back after a failure, so the
        // offer returns.
        count = Config.loadint(MainActivity.this);
        // first launch: ask to download the font package
        if (count == 0) {
            fontDownloadDialog();
            count = count + 1;
        }
        Config.SaveInt("count", count, MainActivity.this);

        // Both video flags are reset to false each time onCreate runs.
        Config.SaveBool("video_ad", false, MainActivity.this);
        Config.SaveBool("video_ad_poster", false, MainActivity.this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        checkBilling = new CheckBilling();
        checkBilling.onCreate(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // editor and prefs both use the MY_PREFS_NAME file; editor is later reassigned to the
        // default preferences inside init.
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        // rating123 is written as yes on every start, through commit, which writes synchronously.
        editor.putString("rating123", "yes");
        editor.commit();

        // FB native ad

        nativeAd = new NativeAd(this, getResources().getString(R.string.native1));
        // The listener reads the nativeAd field, not a local, so when exitAlertDialog assigns a
        // new ad to the field, a late load of this first ad fails the identity check and is
        // dropped.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    // Loaded ad is not the current one
                    return;
                }
                // Unregister last ad
                nativeAd.unregisterView();

                // Add the Ad view into the ad container.
                LinearLayout nativeAdContainer = findViewById(R.id.native_banner_ad_container1);
                // The ad layout is inflated with attachToRoot false and then added by hand, so
                // inflate returns the inflated LinearLayout root that the cast expects, not the
                // container.
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // Inflate the Ad view.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.nativecontroller, nativeAdContainer, false);
                nativeAdContainer.addView(adView);


                // Add the AdOptionsView
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // Index 0 places the AdChoicesView before any child the container layout already
                // has.
                AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift
                // when an ad has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the title and the button take clicks; media and icon are passed to
                // registerViewForInteraction in their own arguments.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });


        // Request an ad
        nativeAd.loadAd();

        // The anim resource must inflate to an AnimationDrawable, or the cast throws
        // ClassCastException; it is started right after the cast.
        ImageView gifimage = findViewById(R.id.img_drawable);
        gifimage.setImageResource(R.drawable.anim);
        danim = (AnimationDrawable) gifimage.getDrawable();
        danim.start();
        // Header and text typefaces are kept in fields for the views of exitDialog.
        ttHADER = Constants.getHeaderTypeface(MainActivity.this);
        ttText = Constants.getTextTypeface(MainActivity.this);

        //SharedPreferences
        appPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // Both flags default to false on a fresh install, which sends init down the seeding
        // branch.
        isDataStored = appPreferences.getBoolean("isDataStored", false);
        isSaleAndSportDataStored = appPreferences.getBoolean("isSaleAndSportDataStored", false);

        //initilization of layout using id
        RelativeLayout lay_poster = findViewById(R.id.lay_poster);
        RelativeLayout lay_template = findViewById(R.id.lay_template);
        RelativeLayout lay_photos = findViewById(R.id.lay_photos);
        ImageView lay_more = findViewById(R.id.lay_more);
        ImageView iv_share = findViewById(R.id.iv_share);
        RelativeLayout iv_rate = findViewById(R.id.iv_rate);
        ImageView iv_sug = findViewById(R.id.iv_sug);
        rlPurchase = findViewById(R.id.rl_purchase);
        //setting click on layout
        lay_poster.setOnClickListener(this);
        lay_template.setOnClickListener(this);
        lay_photos.setOnClickListener(this);
        lay_more.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_rate.setOnClickListener(this);
        iv_sug.setOnClickListener(this);
        rlPurchase.setOnClickListener(this);

        Typeface tt = Constants.getHeaderTypeface(MainActivity.this);
        TextView app_name = findViewById(R.id.app_name);
        app_name.setTypeface(tt);

        TextView txt1 = findViewById(R.id.txt1);
        txt1.setTypeface(tt);

        TextView txt2 = findViewById(R.id.txt2);
        txt2.setTypeface(tt);

        TextView txt3 = findViewById(R.id.txt3);
        txt3.setTypeface(tt);

        TextView txt4 = findViewById(R.id.txt4);
        txt4.setTypeface(tt);

        TextView txt5 = findViewById(R.id.txt5);
        txt5.setTypeface(tt);

        TextView txt6 = findViewById(R.id.txt6);
        txt6.setTypeface(tt);

        // layView holds the menu and txt_load the loading text; onCreate and
        // onRequestPermissionsResult show the text, and HideTextAnimation shows the menu again.
        layView = findViewById(R.id.layView);
        txt_load = findViewById(R.id.txt_load);

        stkrNameList = new ArrayList<String>();
        stkrNameList.clear();

        // i runs from 1 to 7, giving bh1 through bh7.
        for (int i = 1; i <= 7; i++) {
            stkrNameList.add("bh" + i);
        }

        // Below API 23 permissions are granted at install, so the check runs only on M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionDialog();
                return;
            }
        }

        // Sticker copies live in a dot-prefixed folder under DCIM, which file listings usually
        // hide.
        File cachedImageDirectoryLocation = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");

        // Same paths as those set at the top of onCreate, computed again after the permission
        // check passes.
        File myPath = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "/Poster Maker");
        filename = myPath.getPath() + File.separator + "font";
        fontDir = myPath.getPath() + File.separator;
        fontZip = myPath.getPath() + File.separator + "font" + ".zip";

        File datafile1 = new File(filename);

        if (!datafile1.exists()) {
            try {
                myPath.mkdirs();
                datafile1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // listFiles returns null for a missing folder; files is read only in the branch where the
        // folder exists.
        File[] files = cachedImageDirectoryLocation.listFiles();
        // Three cases: no folder, so every sticker is copied; at least 7 entries, so the templates
        // come next; fewer entries, so the missing stickers are copied. Example: 5 files gives 5 <
        // 7, so downloadStickers saves the two absent PNGs.
        if (!cachedImageDirectoryLocation.exists()) {

            downloadStickers();
            ViewTextAnimation();
        } else {
            // A full sticker folder skips copying. The templates still go through InitAsync
            // unless they are flagged as stored.
            if (files.length >= stkrNameList.size()) {
                layView.setVisibility(View.GONE);
                txt_load.setVisibility(View.VISIBLE);
                ViewTextAnimation();
                if (isSaleAndSportDataStored) {
                    HideTextAnimation();
                } else {
                    // init logs yes but compares only against yesNo, so it does not hide the
                    // loading text itself; InitAsync.onPostExecute does that.
                    new InitAsync().execute("yes");
                }
            } else {
                downloadStickers();
                ViewTextAnimation();
            }
        }
    }

    /**
     * Posts a runnable that reposts itself every 400 ms on handler and does no other work; it
     * keeps running until HideTextAnimation removes it.
     */
    private void ViewTextAnimation() {
        runnable = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(runnable, 400);
            }
        };

        handler.postDelayed(runnable, 400);
    }

    /**
     * Ends the loading state. It changes views, so it needs the main thread; its callers are
     * downloadStickers, InitAsync.onPostExecute, and init when SaveStickersAsync.onPostExecute
     * passes yesNo, all on that thread.
     */
    private void HideTextAnimation() {
        handler.removeCallbacks(runnable);
        layView.setVisibility(View.VISIBLE);
        txt_load.setVisibility(View.GONE);
    }

    /**
     * Each entry needs a connection, or a toast appears and nothing opens. Example: lay_template
     * sets index 2; with an ad loaded the ad is shown and dismissing it opens PosterCatActivity,
     * and with none loaded PosterCatActivity opens at once.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.lay_poster:
                index = 1;
                if (Config.isNetworkAvailableContex(MainActivity.this)) {
                    // interstitialAd is created in loadInterstitialAd, called first in onCreate, so
                    // it is non-null here. When the ad is shown, the target screen opens from
                    // onInterstitialDismissed instead of here.
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(MainActivity.this, SelectBGActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.lay_template:

                index = 2;
                if (Config.isNetworkAvailableContex(MainActivity.this)) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(MainActivity.this, PosterCatActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.lay_photos:
                index = 3;
                if (Config.isNetworkAvailableContex(MainActivity.this)) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(MainActivity.this, MyPosterActivity.class);
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }

                break;

            // Rate and More both open the same store address in whatever app handles ACTION_VIEW
            // for it.
            case R.id.iv_rate:

                if (Config.isNetworkAvailableContex(MainActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String strLink = "https://play.google.com/store/apps/developer?id=ExampleStudio";
                    intent.setData(Uri.parse(strLink));
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }


                break;

            case R.id.iv_share:
                if (Config.isNetworkAvailableContex(MainActivity.this)) {
                    onShare();
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_sug:

                break;

            case R.id.lay_more:
                if (Config.isNetworkAvailableContex(MainActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String strLink = "https://play.google.com/store/apps/developer?id=ExampleStudio";
                    intent.setData(Uri.parse(strLink));
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.rl_purchase:
                if (Config.isNetworkAvailableContex(MainActivity.this)) {
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    /**
     * Copies the launcher icon to appIcon.png at the external storage root, attaches it with a
     * text link to this app's store listing, and opens a chooser with request code 1. A write
     * failure is only printed, and the intent is sent with the file Uri anyway.
     */
    public void onShare() {

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // getExternalStorageDirectory is the shared storage root, so this write needs
        // WRITE_EXTERNAL_STORAGE on M and later.
        file = new File(Environment.getExternalStorageDirectory() + "/" + "appIcon.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        try {
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String strAppLink = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, strAppLink);

        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 1);

    }

    /**
     * Shows a warning dialog; the download starts only from its button's Closure, which runs on
     * the main thread, where AsyncTask.execute must be called.
     */
    public void fontDownloadDialog() {
        new AwesomeWarningDialog(this)
                .setButtonText(getString(R.string.dialog_ok_button))
                .setMessage("Please Wait Until Downloading Complete.....")
                .setWarningButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        new DownloadFileFromURL().execute(ApiClient.file_url);
                    }
                })
                .show();
    }

    /**
     * Back never leaves at once; exitAlertDialog asks first, and its yes button ends the process.
     */
    @Override
    public void onBackPressed() {
        exitAlertDialog();
    }

    /**
     * Exit dialog styled with ttHADER and ttText. Yes opens this app's store listing, cancels the
     * dialog and shows a thank-you toast; no finishes the activity.
     */
    private void exitDialog() {

        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.exit_dialog);

        TextView tv_head = dialog.findViewById(R.id.txtH);
        tv_head.setTypeface(ttHADER);

        TextView txt_free = dialog.findViewById(R.id.txt_free);
        txt_free.setTypeface(ttText);

        Button yes = dialog.findViewById(R.id.btn_yes);
        yes.setTypeface(ttText, Typeface.BOLD);
        yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String strLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(strLink));
                startActivity(intent);
                dialog.cancel();
                Toast.makeText(MainActivity.this, getResources().getString(R.string.thank_toast), Toast.LENGTH_SHORT).show();
            }
        });

        Button no = dialog.findViewById(R.id.btn_no);
        no.setTypeface(ttText, Typeface.BOLD);
        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish only schedules the end of the activity, so the dialog can still be
                // dismissed on the next line.
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the leave dialog before creating its ad, because onAdLoaded looks up the ad container
     * inside this dialog. Each call creates and loads a fresh NativeAd.
     */
    public void exitAlertDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.leave);
        dialog.setCancelable(true);
        // A transparent window background shows only what the leave layout draws, without the
        // theme's window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // FB native ad

        nativeAd = new NativeAd(this, getResources().getString(R.string.native1));
        // The identity check in onAdLoaded drops a load of any ad no longer held in nativeAd,
        // which includes one from an earlier opening of this dialog.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    // Loaded ad is not the current one
                    return;
                }
                // Unregister last ad
                nativeAd.unregisterView();

                // Add the Ad view into the ad container.
                LinearLayout nativeAdContainer = dialog.findViewById(R.id.native_banner_ad_container1);
                // The container is looked up in the dialog, not in the activity, because it
                // belongs to the leave layout.
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // Inflate the Ad view.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.nativecontroller, nativeAdContainer, false);
                nativeAdContainer.addView(adView);


                // Add the AdOptionsView
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });


        // Request an ad
        nativeAd.loadAd();

        // No only closes the dialog and leaves the activity running.
        dialog.findViewById(R.id.no).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit(0) ends the whole process after finish, which also stops any sticker
                // copy or font download still running.
                dialog.dismiss();
                finish();
                System.exit(0);
            }
        });
        dialog.show();
    }

    /**
     * Handles three returns. From the settings screen (REQUEST_PERMISSION), permissionDialog opens
     * again while any permission is still missing. REQUEST_PURCHASE calls afterPurchageDone. Code
     * 1 marks the end of the share chooser, after which the temporary icon is removed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionDialog();
                }
            }
        }

        if (requestCode == REQUEST_PURCHASE) {
            afterPurchageDone();
        }

        // file is assigned in onShare before the chooser with code 1 starts.
        if (requestCode == 1) {
            if (file.exists()) {
                Log.e("delete", "====" + file);
                file.delete();
            }
        }
    }

    public void afterPurchageDone() {
    }

    /**
     * Asks for camera and storage access. The dialog cannot be cancelled. The settings button is
     * shown only once isPermissionRefused is set, that is after a request left a permission
     * missing.
     */
    public void permissionDialog() {
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(R.layout.permissionsdialog);
        dialog.setTitle(getResources().getString(R.string.permission));
        dialog.setCancelable(false);

        Button butok = dialog.findViewById(R.id.ok);
        butok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // All three permissions are requested together, so one result comes back to
                // onRequestPermissionsResult under PERMISSIONS_REQUEST.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
                dialog.dismiss();
            }
        });

        if (isPermissionRefused) {
            Button settings = dialog.findViewById(R.id.settings);
            settings.setVisibility(View.VISIBLE);
            settings.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens this app's details page in system settings, where permissions can be
                    // granted by hand.
                    Intent i = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(i, REQUEST_PERMISSION);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Repeats the startup steps that onCreate skipped by returning early, but only once all three
     * permissions are held. While any is missing, it sets isPermissionRefused and reopens the
     * dialog with its settings button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST) {
            // grantResults[0] is the CAMERA result, the first name requested; each branch still
            // re-checks all three, so a partial grant ends in the refused path either way.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    isPermissionRefused = true;
                    permissionDialog();
                } else {
                    File cachedImageDirectoryLocation = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");

                    // The font paths use "Poster Maker", where DownloadFileFromURL writes the zip.
                    File myPath = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM), "/Poster Maker");
                    filename = myPath.getPath() + File.separator + "font";
                    fontDir = myPath.getPath() + File.separator;
                    fontZip = myPath.getPath() + File.separator + "font" + ".zip";

                    File datafile2 = new File(filename);

                    if (!datafile2.exists()) {
                        try {
                            myPath.mkdirs();
                            datafile2.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // As in onCreate, files is read only when the folder exists.
                    File[] files = cachedImageDirectoryLocation.listFiles();
                    if (!cachedImageDirectoryLocation.exists()) {
                        downloadStickers();
                        ViewTextAnimation();
                    } else {
                        // Unlike onCreate, a full folder here always starts InitAsync with no,
                        // even when both flags are already stored; init then only records the
                        // screen size, and InitAsync shows the menu.
                        if (files.length >= stkrNameList.size()) {
                            ViewTextAnimation();
                            layView.setVisibility(View.GONE);
                            txt_load.setVisibility(View.VISIBLE);
                            new InitAsync().execute("no");
                        } else {
                            downloadStickers();
                            ViewTextAnimation();
                        }
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    isPermissionRefused = true;
                    permissionDialog();
                } else {
                    File cachedImageDirectoryLocation = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");

                    // Here listFiles runs before the font paths are set up; the sticker folder is
                    // not touched in between, so the count is the same.
                    File[] files = cachedImageDirectoryLocation.listFiles();

                    File myPath = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM), "/Poster Maker");
                    filename = myPath.getPath() + File.separator + "font";
                    fontDir = myPath.getPath() + File.separator;
                    fontZip = myPath.getPath() + File.separator + "font" + ".zip";

                    File datafile3 = new File(filename);

                    if (!datafile3.exists()) {
                        try {
                            myPath.mkdirs();
                            datafile3.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (!cachedImageDirectoryLocation.exists()) {
                        downloadStickers();
                        ViewTextAnimation();
                    } else {
                        if (files.length >= stkrNameList.size()) {
                            ViewTextAnimation();
                            layView.setVisibility(View.GONE);
                            txt_load.setVisibility(View.VISIBLE);
                            new InitAsync().execute("no");
                        } else {
                            downloadStickers();
                            ViewTextAnimation();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only for an active network that reports connected; a null active network counts
     * as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager conectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = conectManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Makes sure the sticker folder exists, then starts one SaveStickersAsync for each missing bh
     * PNG, passing its name and list position as text. If the folder can be neither found nor
     * created, a toast reports it and nothing is copied. Any exception is swallowed.
     */
    private void downloadStickers() {
        try {
            File cachedImageDirectoryLocation = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");

            // exists is tested first, so mkdirs runs only for a missing folder; false from both
            // means the folder could not be made.
            if (cachedImageDirectoryLocation.exists()
                    || cachedImageDirectoryLocation.mkdirs()) {
                File storageDirectory = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM);
                File myDirectory = new File(storageDirectory, ".Poster Maker Stickers/category1");

                File[] files = cachedImageDirectoryLocation.listFiles();
                // myDirectory is the same path as cachedImageDirectoryLocation, which exists at
                // this point, so this branch is the one taken.
                if (myDirectory.exists()) {
                    for (int i = 0; i < stkrNameList.size(); i++) {
                        File f = new File(storageDirectory, ".Poster Maker Stickers/category1" + "/" + stkrNameList.get(i) + ".png");
                        // Example: with bh1 to bh5 present and 5 files, tasks start for bh6 and
                        // bh7 at positions 5 and 6, and the hide check fails because 5 < 7.
                        if (!f.exists()) {
                            new SaveStickersAsync().execute(stkrNameList.get(i), i + "");
                        } else {
                            if (files.length >= stkrNameList.size()) {
                                HideTextAnimation();
                            }
                        }
                    }
                } else {
                    for (int j = 0; j < stkrNameList.size(); j++) {
                        File f = new File(storageDirectory, ".Poster Maker Stickers/category1" + "/" + stkrNameList.get(j) + ".png");
                        if (!f.exists()) {
                            new SaveStickersAsync().execute(stkrNameList.get(j), j + "");
                        } else {
                            if (files.length >= stkrNameList.size()) {
                                HideTextAnimation();
                            }
                        }
                    }
                }
            } else {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(MainActivity.this,
                        getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                return;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Records the screen size, then seeds the template database once. With isDataStored false it
     * inserts one 1:1 template, its 4 sticker rows and its 8 text rows, and sets both flags. When
     * only isSaleAndSportDataStored is false it deletes templates matched by FRIDAY. It runs on a
     * worker thread under InitAsync and on the main thread from SaveStickersAsync.
     */
    private void init(String st) {

        Log.e("st is", "" + st);

        Display display = getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        display.getSize(pt);
        width = pt.x;
        height = pt.y;
        // Example: a 1080 by 1920 display gives 1080 / 1920 = 0.5625; the float cast keeps the
        // fraction that integer division would drop.
        ratio = (float) width / height;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Constants.currentScreenWidth = metrics.widthPixels;
        // Usable height is the full metric height minus 47 dp, converted to pixels by
        // ImageUtils.dpToPx.
        Constants.currentScreenHeight = metrics.heightPixels - ImageUtils.dpToPx(MainActivity.this, 47);

        DatabaseHandler dbHandler;
        int templateId;

        // Several SaveStickersAsync tasks can reach this method; only the first seeds, because it
        // sets isDataStored and later calls take the else branch.
        if (!isDataStored) {
            dbHandler = DatabaseHandler.getDbHandler(getApplicationContext());

            TemplateInfo template = new TemplateInfo("raw_4", "b44", "1:1", "Background", "90",
                    "FREESTYLE", "", "", "o1", 73, 255);

            // The new row id ties every component and text row below to this template; the cast
            // narrows it from long to int.
            templateId = (int) dbHandler.insertTemplateRow(template);
            // The aspect ratio is set to 1 by 1 before the getNewX, getNewY, getNewWidth and
            // getNewHeight calls below, matching the 1:1 string in the template row.
            Constants.aspectRatioWidth = 1;
            Constants.aspectRatioHeight = 1;

            dbHandler.insertComponentInfoRow(new ComponentInfo(templateId, Constants.getNewX(17.178528f),
                    Constants.getNewY(607), Constants.getNewWidth(1037), Constants.getNewHeight(823),
                    0, 0, "g_28", "STICKER",
                    0, 0, 100, 0, 0, 0, 0,
                    "", "colored",
                    0, 0, "", "", "", null, null));

            dbHandler.insertComponentInfoRow(new ComponentInfo(templateId, Constants.getNewX(20.678528f),
                    Constants.getNewY(-352), Constants.getNewWidth(1037), Constants.getNewHeight(823),
                    0, 0, "g_28", "STICKER",
                    1, 0, 100, 0, 0, 0, 0,
                    "", "colored",
                    0, 0, "", "", "", null, null));

            dbHandler.insertComponentInfoRow(new ComponentInfo(templateId, Constants.getNewX(801.919f),
                    Constants.getNewY(270), Constants.getNewWidth(277), Constants.getNewHeight(305),
                    0, 0, "a_5", "STICKER",
                    8, 0, 0, 0, 0, 0, 0,
                    "", "colored",
                    100, 0, "", "", "", null, null));

            dbHandler.insertComponentInfoRow(new ComponentInfo(templateId, Constants.getNewX(740.5f),
                    Constants.getNewY(213.5f), Constants.getNewWidth(309), Constants.getNewHeight(337),
                    0, 0, "a_5", "STICKER",
                    9, 0, 100, 0, 0, 0, 0,
                    "", "colored",
                    100, 0, "", "", "", null, null));

            dbHandler.insertTextRow(new TextInfo(templateId, "VISIT US AT 002, 2ND STREET EAST, CITY (123) 456 789", "font6.ttf",
                    Color.WHITE, 100, Color.BLACK, 0
                    , "0", Color.BLACK, 0, Constants.getNewX(172f), Constants.getNewY(804),
                    Constants.getNewWidth(731), Constants.getNewHeight(99), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "", ""));

            dbHandler.insertTextRow(new TextInfo(templateId, "F R E S H   F L O W E R S   F O R   E V E R Y   O C C A S S I O N", "",
                    Color.WHITE, 100, Color.BLACK, 0
                    , "0", Color.BLACK, 0, Constants.getNewX(218.01721f), Constants.getNewY(656),
                    Constants.getNewWidth(647), Constants.getNewHeight(119), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "", ""));

            dbHandler.insertTextRow(new TextInfo(templateId, "WWW.BLOOMFLOWERS.COM", "",
                    Color.WHITE, 100, Color.BLACK, 0
                    , "0", Color.BLACK, 0, Constants.getNewX(303), Constants.getNewY(903),
                    Constants.getNewWidth(473), Constants.getNewHeight(105), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "", ""));

            dbHandler.insertTextRow(new TextInfo(templateId, "FLOWERS", "",
                    Color.WHITE, 100, Color.BLACK, 0
                    , "0", Color.BLACK, 0, Constants.getNewX(393), Constants.getNewY(190),
                    Constants.getNewWidth(295), Constants.getNewHeight(141), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "", ""));

            dbHandler.insertTextRow(new TextInfo(templateId, "THE BLOOM", "ffont7.otf",
                    Color.WHITE, 100, Color.BLACK, 0
                    , "0", Color.BLACK, 0, Constants.getNewX(125), Constants.getNewY(65),
                    Constants.getNewWidth(819), Constants.getNewHeight(149), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "", ""));

            dbHandler.insertTextRow(new TextInfo(templateId, "F  O  R Y  O  U", "ffont6.ttf",
                    Color.WHITE, 100, Color.BLACK, 2
                    , "0", Color.BLACK, 0, Constants.getNewX(377), Constants.getNewY(326.76074f),
                    Constants.getNewWidth(327), Constants.getNewHeight(301), 0, "TEXT", 7, 0, 0, 0, 0, 0, "", "", ""));

            dbHandler.insertTextRow(new TextInfo(templateId, "10 % OFF", "ffont3.ttf",
                    Color.WHITE, 100, Color.BLACK, 0
                    , "0", Color.BLACK, 0, Constants.getNewX(816.9211f), Constants.getNewY(270.93372f),
                    Constants.getNewWidth(189), Constants.getNewHeight(173), 23.50966f, "TEXT", 10, 0, 0, 0, 0, 0, "", "", ""));

            dbHandler.insertTextRow(new TextInfo(templateId, "1 DAY ONLY", "",
                    Color.WHITE, 100, Color.BLACK, 0
                    , "0", Color.BLACK, 0, Constants.getNewX(767.00006f), Constants.getNewY(412.86566f),
                    Constants.getNewWidth(193), Constants.getNewHeight(79), 22.982195f, "TEXT", 11, 0, 0, 0, 0, 0, "", "", ""));


            // Both flags are saved with commit, so a later start reads them as true and skips the
            // seeding branch.
            isDataStored = true;
            editor = appPreferences.edit();
            editor.putBoolean("isDataStored", true);
            editor.commit();

            isSaleAndSportDataStored = true;
            editor = appPreferences.edit();
            editor.putBoolean("isSaleAndSportDataStored", true);
            editor.commit();

            // yesNo comes only from SaveStickersAsync, running on the main thread, so hiding here
            // is allowed; InitAsync passes yes or no and hides in its own onPostExecute.
            if (st.equals("yesNo")) {
                HideTextAnimation();
            }
        } else {
            if (isSaleAndSportDataStored) {
                if (st.equals("yesNo")) {
                    HideTextAnimation();
                }
            } else {
                // Reached when the template was seeded earlier but isSaleAndSportDataStored is
                // still false; the cleanup runs once, because the flag is set right after it
                // whether or not the delete succeeded.
                deleteOldTemplates("FRIDAY");
                isSaleAndSportDataStored = true;
                editor = appPreferences.edit();
                editor.putBoolean("isSaleAndSportDataStored", true);
                editor.commit();

                if (st.equals("yesNo")) {
                    HideTextAnimation();
                }
            }
        }
    }

    /**
     * Copies one drawable to a PNG on a worker thread; params are the drawable name and its list
     * position as text. After each copy, onPostExecute counts the sticker folder and calls init
     * with yesNo once it holds at least 7 files. Tasks started with execute finish one after
     * another, and onPostExecute runs on the main thread.
     */
    private class SaveStickersAsync extends AsyncTask<String, String, Boolean> {

        int size = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String imageName = params[0];
            size = Integer.parseInt(params[1]) + 1;

            try {
                // getIdentifier looks the name up among this package's drawables; a missing name
                // or an undecodable resource gives a null bitmap or an exception, and both end in
                // false.
                Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(imageName,
                        "drawable", getPackageName()));

                if (stickerBitmap != null) {
                    return saveBitmapObject(stickerBitmap, imageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // Both outcomes run the same check, so a failed copy still lets seeding start when the
            // folder already holds enough files. Example: six copies succeed and one fails in an
            // empty folder; the count stops at 6, and init is not called from these tasks.
            if (aBoolean) {
                File cachedImageDirectoryLocation = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");

                File[] files = cachedImageDirectoryLocation.listFiles();

                if (files.length >= stkrNameList.size()) {
                    init("yesNo");
                }
            } else {
                File cachedImageDirectoryLocation = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");

                File[] files = cachedImageDirectoryLocation.listFiles();

                if (files.length >= stkrNameList.size()) {
                    init("yesNo");
                }
            }
        }

        /**
         * Writes the bitmap as PNG into the folder returned by Constants.getSaveFileLocation for
         * category1, replacing any file of the same name. The quality argument has no effect on
         * lossless PNG. Returns the compress result, or false when the stream fails to open or
         * close.
         */
        private boolean saveBitmapObject(Bitmap produtBitmap, String imageName) {
            File appDir = Constants.getSaveFileLocation("category1");
            appDir.mkdirs();
            File resouceImageFile = new File(appDir, imageName + ".png");

            if (resouceImageFile.exists()) {
                resouceImageFile.delete();
            }

            FileOutputStream out;
            try {
                out = new FileOutputStream(resouceImageFile);
                boolean check = produtBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                return check;
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("testing", "Exception" + e.getMessage());
            }

            return false;
        }
    }

    /**
     * Runs init on a worker thread with its single argument, then hides the loading text on the
     * main thread; the result is always true.
     */
    private class InitAsync extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            init(params[0]);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            HideTextAnimation();
        }
    }

    /**
     * Asks DatabaseHandler to delete template info matching strValue and logs whether that worked;
     * init ignores the returned value.
     */
    private boolean deleteOldTemplates(String strValue) {
        DatabaseHandler dbHandler = DatabaseHandler.getDbHandler(getApplicationContext());
        boolean deleteSuccess = dbHandler.deleteTemplateInfo(strValue);
        Log.i("Delete Friday", "Did Succeed" + deleteSuccess);
        return deleteSuccess;
    }

    // initialize interstitial ad
    private void loadInterstitialAd() {
        // A single interstitial is created and loaded while onCreate runs. onInterstitialDismissed
        // maps index 1, 2 or 3 to the chosen screen, and any other value, such as the default 0,
        // opens nothing.
        interstitialAd = new InterstitialAd(MainActivity.this, getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (index == 1) {
                    startActivity(new Intent(MainActivity.this, SelectBGActivity.class));
                } else if (index == 2) {
                    startActivity(new Intent(MainActivity.this, PosterCatActivity.class));
                } else if (index == 3) {
                    startActivity(new Intent(MainActivity.this, MyPosterActivity.class));
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });


        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        interstitialAd.loadAd();
    }

    /**
     * Releases the interstitial before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * showDialog calls this the first time an id is used; the activity keeps the returned dialog
     * and reuses it for later showDialog calls with the same id. For progress_bar_type it builds a
     * non-cancelable horizontal bar from 0 to 100 that onProgressUpdate fills; any other id gets
     * null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Background Async Task to download file
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before any byte is read; through onCreateDialog it also
            // assigns pDialog, which onProgressUpdate needs.
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // connect and getContentLength give the size used for the percentage;
                // url.openStream then opens a second connection for the body, buffered in
                // 8192-byte blocks.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        .toString() + "/Poster Maker/font.zip");

                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percentage is computed in long: for a 30,000,000-byte file, total * 100
                    // reaches 3,000,000,000, beyond the int maximum, before the division brings it
                    // back to at most 100.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                // Runs before output is flushed and closed, so buffered bytes of font.zip may not
                // be on disk yet when extraction reads the file. fontDir and fontZip are the
                // paths under "Poster Maker" set in onCreate or in onRequestPermissionsResult.
                unzipFunction(fontDir, fontZip);

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // Any failure, including an exception with a null message, ends here and is
                // handed to onPostExecute, which dismisses the dialog and reports it.
                Log.e("Error: ", e.getMessage());
                return "" + e;
            }
            return null;

        }

        /**
         * Runs on the main thread with the percent string from publishProgress, which
         * Integer.parseInt turns back into a number.
         */
        protected void onProgressUpdate(String... progress) {
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * error is null after a whole download; otherwise the download failed, and the next
         * launch offers the font package again.
         */
        @Override
        protected void onPostExecute(String error) {
            dismissDialog(progress_bar_type);
            if (error != null) {
                Toast.makeText(MainActivity.this, "Font download failed", Toast.LENGTH_LONG).show();
                Config.SaveInt("count", 0, MainActivity.this);
            }
        }
    }

    /**
     * Extracts each entry of zipFileName under destinationFilePath and creates that folder first.
     * File entries are copied in 2048-byte chunks and folder entries become directories. Any
     * IOException stops extraction with a printed trace, and entries already written stay on disk.
     */
    private static void unzipFunction(String destinationFilePath, String zipFileName) {
        File unzipDestinationDirectory = new File(destinationFilePath);
        if (!unzipDestinationDirectory.exists()) {
            unzipDestinationDirectory.mkdirs();
        }

        //Create a buffer for reading the files
        byte[] buffer = new byte[2048];

        try {
            //create the zip input stream
            FileInputStream fis = new FileInputStream(zipFileName);
            ZipInputStream zis = new ZipInputStream(fis);
            ZipEntry ze = zis.getNextEntry();
            // The trailing separator makes the prefix test match whole folder names: with
            // destination /d/fonts, an entry resolving to /d/fonts2/x does not pass.
            String canonicalDestination = unzipDestinationDirectory.getCanonicalPath() + File.separator;

            while (ze != null) {
                String fileName = ze.getName();
                File newFile = new File(destinationFilePath + File.separator + fileName);
                // An entry whose canonical path falls outside the destination, such as ../x.ttf,
                // is skipped without writing anything.
                if (!newFile.getCanonicalPath().startsWith(canonicalDestination)) {
                    zis.closeEntry();
                    ze = zis.getNextEntry();
                    continue;
                }
                System.out.println("Unzip file " + fileName + " to " + newFile.getAbsolutePath());

                // Folder entries create only missing directories; a failed mkdirs is printed and
                // extraction goes on.
                if (!ze.isDirectory()) {
                    FileOutputStream fos = new FileOutputStream(newFile);
                    int len;
                    // read returns -1 at the end of the current entry, so this loop copies exactly
                    // one entry's bytes.
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                } else {
                    File ft = new File(newFile.getAbsolutePath());
                    if (!ft.exists()) {
                        if (ft.mkdirs()) {
                            //directory has been created
                        } else {
                            System.out.println("Problem creating Folder");
                        }
                    }
                }

                zis.closeEntry();
                ze = zis.getNextEntry();
            }
            zis.closeEntry();
            zis.close();
            fis.close();

        } catch (IOException ixe) {
            ixe.printStackTrace();
        }
    }
}
