// Stand-in for the AmbilWarna colour picker (yuku.ambilwarna): a dialog with red, green and blue
// sliders and a swatch of the current colour, starting from the given colour; "OK" reports the
// colour, "Cancel" (or cancelling the dialog) reports the cancel.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {

    private final AlertDialog dialog;
    private final SeekBar red;
    private final SeekBar green;
    private final SeekBar blue;
    private final View swatch;

    /**
     * Offers red, green and blue sliders over a swatch, where the library picks the colour on a
     * hue bar and a saturation-value square.
     */
    public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(context);
        content.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, size);
        red = addBar(content, "Red", Color.red(color));
        green = addBar(content, "Green", Color.green(color));
        blue = addBar(content, "Blue", Color.blue(color));
        showColor();

        dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(AmbilWarnaDialog.this, currentColor());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .create();
    }

    private SeekBar addBar(LinearLayout content, String name, int value) {
        SeekBar bar = new SeekBar(content.getContext());
        bar.setContentDescription(name);
        bar.setMax(255);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        content.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return bar;
    }

    private int currentColor() {
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }

    private void showColor() {
        swatch.setBackgroundColor(currentColor());
    }

    public void show() {
        dialog.show();
    }

    public interface OnAmbilWarnaListener {

        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }
}
