/*
 * Drives this package's MainActivity sticker screen and SecondStickerViewTestActivity with
 * synthetic touch events. A listener records each sticker callback as a word in heard and keeps
 * the sticker behind clicks and drags in last. Each step removes the word it expects, and the end
 * checks that nothing extra was heard. Native graphics give the text sticker its measured size,
 * which the tap near its corner depends on.
 */
package com.telrirel.valentinecardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telrirel.valentinecardmaker.NewSticker.sticker.ImageStickerConfig;
import com.telrirel.valentinecardmaker.NewSticker.sticker.StickerHolderView;
import com.telrirel.valentinecardmaker.NewSticker.sticker.TextStickerConfig;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The sticker test screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the text sticker's real size
public class StickerScreensTest {

    /**
     * Callback words in arrival order. Each check removes the first one.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The sticker from the latest click or drag.
     */
    private Sticker last;

    private final StickerView.OnStickerOperationListener recorder = new StickerView.OnStickerOperationListener() {
        public void onStickerAdded(Sticker sticker) {
            heard.add("added");
        }

        public void onStickerClicked(Sticker sticker) {
            heard.add("clicked");
            last = sticker;
        }

        public void onStickerDeleted(Sticker sticker) {
            heard.add("deleted");
        }

        public void onStickerDragFinished(Sticker sticker) {
            heard.add("dragged");
            last = sticker;
        }

        public void onStickerFlipped(Sticker sticker) {
            heard.add("flipped");
        }

        public void onStickerZoomFinished(Sticker sticker) {
            heard.add("zoomed");
        }

        public void onStickerDoubleTapped(Sticker sticker) {
            heard.add("double tapped");
        }
    };

    /**
     * Reads the numbers in threes as x, y and action, and sends each triple to the view as a
     * MotionEvent with one shared time stamp.
     */
    private static void touch(View view, float... xyActions) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xyActions.length; i += 3) {
            MotionEvent event = MotionEvent.obtain(time, time, (int) xyActions[i + 2], xyActions[i], xyActions[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Taps 10 px inside the top left corner of where a sticker moved by dy should sit. */
    private Sticker tap(StickerView view, float dy, Class<? extends Sticker> type) {
        // A tap 10 px in from x 0 and y dy must click a sticker of this type, and its matrix's
        // vertical translation must equal dy.
        touch(view, 10, dy + 10, MotionEvent.ACTION_DOWN, 10, dy + 10, MotionEvent.ACTION_UP);
        assertEquals("clicked", heard.remove(0));
        assertTrue(type.isInstance(last));
        assertEquals(dy, translateY(last.getMatrix()), 0.01f);
        return last;
    }

    /**
     * MTRANS_Y in the 3 x 3 matrix values is the vertical offset.
     */
    private static float translateY(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    @Test
    public void stickersSitAtTheirPlacesAnswerTapsAndDragsAndNextOpensTheHolderScreen() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        StickerView view = screen.findViewById(R.id.sticker_view);
        view.setOnStickerOperationListener(recorder);
        // Three drawable stickers and one text sticker are each found at their own vertical
        // offset, including negative offsets.
        tap(view, -1280, DrawableSticker.class);
        tap(view, 700, DrawableSticker.class);
        tap(view, -250, DrawableSticker.class);
        Sticker text = tap(view, 500, TextSticker.class);

        // Pressing at y 510 and moving 100 px down drags the text sticker from 500 to 600. That
        // drag must produce exactly one "dragged" call and nothing else.
        touch(view, 10, 510, MotionEvent.ACTION_DOWN, 10, 560, MotionEvent.ACTION_MOVE,
                10, 610, MotionEvent.ACTION_MOVE, 10, 610, MotionEvent.ACTION_UP);
        assertEquals("dragged", heard.remove(0));
        assertTrue(last == text);
        assertEquals(600, translateY(last.getMatrix()), 0.01f);
        assertTrue(heard.isEmpty());

        // Next must start the holder screen, which is then built from the started intent.
        screen.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SecondStickerViewTestActivity.class.getName(), next.getComponent().getClassName());
        SecondStickerViewTestActivity second = Robolectric.buildActivity(SecondStickerViewTestActivity.class, next).setup().get();
        StickerHolderView holder = second.findViewById(R.id.stickerHolderView);
        // Records which selection the holder reports.
        holder.setTextStickerSelectionCallback(new StickerHolderView.OnStickerSelectionCallback() {
            public void onTextStickerSelected(TextStickerConfig sticker, boolean showEdit) {
                heard.add("text");
            }

            public void onImageStickerSelected(ImageStickerConfig sticker, boolean showEdit) {
                heard.add("image");
            }

            public void onNoneStickerSelected() {
                heard.add("none");
            }
        });
        // A tap at 100, 100 on the holder must report only "none".
        touch(holder, 100, 100, MotionEvent.ACTION_DOWN, 100, 100, MotionEvent.ACTION_UP);
        assertEquals("[none]", heard.toString());
    }
}
