/*
 * Immutable record of one placed sticker: position, size, rotations, colour, opacity and hue
 * settings, progress values and extra fields. Every value is set once through the constructor and
 * read directly as a public final field, since the class has no getters.
 * DatabaseHandler.insertComponentInfoRow copies every field except the bitmap and image path into
 * a ContentValues row.
 */
package com.telrirel.valentinecardmaker.logic.demo.view;

import android.graphics.Bitmap;

/**
 * One sticker of a template, in the order it is stored in the COMPONENT_INFO table. BITMAP and
 * IMAGE_PATH are kept in memory only and are not stored.
 */
public class ComponentInfo {

    /**
     * Links the sticker to its template row; DatabaseHandler.deleteTemplateInfo finds a template's
     * components through this value.
     */
    public final int TEMPLATE_ID;
    /**
     * Position and size are floats and go to REAL columns.
     */
    public final float POS_X;
    public final float POS_Y;
    public final float WIDTH;
    public final float HEIGHT;
    /**
     * Both rotations are whole numbers here and go to INTEGER columns, unlike TextInfo's float
     * ROTATION.
     */
    public final int ROTATION;
    public final int Y_ROTATION;
    public final String RES_ID;
    public final String TYPE;
    /**
     * Written to the column ORDER_ in the table.
     */
    public final int ORDER;
    public final int STC_COLOR;
    public final int STC_OPACITY;
    public final int XROTATEPROG;
    public final int YROTATEPROG;
    public final int ZROTATEPROG;
    public final int SCALEPROG;
    public final String STKR_PATH;
    public final String COLORTYPE;
    public final int STC_HUE;
    public final int FIELD_ONE;
    public final String FIELD_TWO;
    public final String FIELD_THREE;
    public final String FIELD_FOUR;
    /**
     * Holds a reference to the bitmap, not a copy; final fixes the reference only, so changes to
     * the bitmap by another holder show here.
     */
    public final Bitmap BITMAP;
    public final String IMAGE_PATH;

    /**
     * Values are positional in field order, and many neighbours share a type, so two swapped
     * arguments of the same type compile without error.
     */
    public ComponentInfo(int TEMPLATE_ID, float POS_X, float POS_Y, float WIDTH, float HEIGHT,
                         int ROTATION, int Y_ROTATION, String RES_ID, String TYPE,
                         int ORDER, int STC_COLOR, int STC_OPACITY, int XROTATEPROG,
                         int YROTATEPROG, int ZROTATEPROG, int SCALEPROG,
                         String STKR_PATH, String COLORTYPE,
                         int STC_HUE, int FIELD_ONE, String FIELD_TWO, String FIELD_THREE,
                         String FIELD_FOUR, Bitmap BITMAP, String IMAGE_PATH) {
        this.TEMPLATE_ID = TEMPLATE_ID;
        this.POS_X = POS_X;
        this.POS_Y = POS_Y;
        this.WIDTH = WIDTH;
        this.HEIGHT = HEIGHT;
        this.ROTATION = ROTATION;
        this.Y_ROTATION = Y_ROTATION;
        this.RES_ID = RES_ID;
        this.TYPE = TYPE;
        this.ORDER = ORDER;
        this.STC_COLOR = STC_COLOR;
        this.STC_OPACITY = STC_OPACITY;
        this.XROTATEPROG = XROTATEPROG;
        this.YROTATEPROG = YROTATEPROG;
        this.ZROTATEPROG = ZROTATEPROG;
        this.SCALEPROG = SCALEPROG;
        this.STKR_PATH = STKR_PATH;
        this.COLORTYPE = COLORTYPE;
        this.STC_HUE = STC_HUE;
        this.FIELD_ONE = FIELD_ONE;
        this.FIELD_TWO = FIELD_TWO;
        this.FIELD_THREE = FIELD_THREE;
        this.FIELD_FOUR = FIELD_FOUR;
        this.BITMAP = BITMAP;
        this.IMAGE_PATH = IMAGE_PATH;
    }
}
