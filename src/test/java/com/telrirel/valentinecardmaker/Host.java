package com.telrirel.valentinecardmaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirel.valentinecardmaker.postermaker.main.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stand.server.PosterServer;

/**
 * The host's part under Robolectric: the poster server stand-in behind the proxy setting, Retrofit
 * callbacks on the main looper as on a device, and a bounded wait on the paused main looper.
 */
public final class Host {

    public static void start() {
        // Retrofit picks its Android platform, which posts callbacks to the main looper, when this
        // property reads Dalvik; it must be set before any Retrofit is built.
        System.setProperty("java.vm.name", "Dalvik");
        PosterServer.start();
    }

    /** Lets the main looper and the background work run until done answers true (or fails). */
    public static void waitFor(String what, BooleanSupplier done) {
        // At most 200 rounds, each 50 ms of looper time plus 50 ms of real sleep for background
        // threads, about 10 s of real time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked once more, so a condition that turns true in the last round still passes.
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /**
     * Depth first, with the root before its children; the root counts when it matches.
     */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(views(group.getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * First match in that order, or null; contentEquals because getText returns a CharSequence.
     */
    public static TextView withText(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Starts Home as the launcher does, taps the view with this id and returns what it starts. */
    public static Intent fromHome(int id) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    public static List<View> withId(View root, int id) {
        List<View> found = new ArrayList<>();
        for (View view : views(root, View.class)) {
            if (view.getId() == id) {
                found.add(view);
            }
        }
        return found;
    }

    /**
     * Whether the view shows this colour in its middle (Glide's RGB_565 decoding loses the low
     * bits, so each channel may be off by a little).
     */
    public static boolean shows(ImageView view, int colour) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Rect bounds = drawable.copyBounds();
        // Draws the whole drawable scaled into one pixel, then restores its bounds so the view's
        // own drawing is unchanged.
        drawable.setBounds(0, 0, 1, 1);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        int shown = bitmap.getPixel(0, 0);
        // All four channels, alpha included, must be within 8 of the wanted colour.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((shown >>> shift & 0xFF) - (colour >>> shift & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }
}
