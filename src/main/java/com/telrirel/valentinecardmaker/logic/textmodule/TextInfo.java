/*
 * Immutable record of one text layer: its content, font, colours and alphas, shadow, background,
 * position, size, rotations, curve and extra fields. Every value is fixed by the constructor and
 * read straight from public final fields, as there are no getters. DatabaseHandler.insertTextRow
 * writes every field into TEXT_INFO, with ORDER going to the ORDER_ column.
 */
package com.telrirel.valentinecardmaker.logic.textmodule;

/**
 * One text of a template, in the order it is stored in the TEXT_INFO table.
 */
public class TextInfo {

    /**
     * Links the text to its template row; DatabaseHandler.deleteTemplateInfo removes texts through
     * this value.
     */
    public final int TEMPLATE_ID;
    public final String TEXT;
    public final String FONT_NAME;
    public final int TEXT_COLOR;
    public final int TEXT_ALPHA;
    public final int SHADOW_COLOR;
    public final int SHADOW_PROG;
    public final String BG_DRAWABLE;
    public final int BG_COLOR;
    public final int BG_ALPHA;
    public final float POS_X;
    public final float POS_Y;
    public final float WIDTH;
    public final float HEIGHT;
    /**
     * A float, matching the REAL ROTATION column of TEXT_INFO.
     */
    public final float ROTATION;
    public final String TYPE;
    public final int ORDER;
    public final int XROTATEPROG;
    public final int YROTATEPROG;
    public final int ZROTATEPROG;
    public final int CURVEPROG;
    public final int FIELD_ONE;
    public final String FIELD_TWO;
    public final String FIELD_THREE;
    public final String FIELD_FOUR;

    /**
     * Arguments are positional, and runs of them share a type, for example TEXT and FONT_NAME as
     * Strings, so swapped values compile and are stored silently.
     */
    public TextInfo(int TEMPLATE_ID, String TEXT, String FONT_NAME, int TEXT_COLOR, int TEXT_ALPHA,
                    int SHADOW_COLOR, int SHADOW_PROG, String BG_DRAWABLE, int BG_COLOR, int BG_ALPHA,
                    float POS_X, float POS_Y, float WIDTH, float HEIGHT, float ROTATION,
                    String TYPE, int ORDER, int XROTATEPROG, int YROTATEPROG, int ZROTATEPROG,
                    int CURVEPROG, int FIELD_ONE, String FIELD_TWO, String FIELD_THREE,
                    String FIELD_FOUR) {
        this.TEMPLATE_ID = TEMPLATE_ID;
        this.TEXT = TEXT;
        this.FONT_NAME = FONT_NAME;
        this.TEXT_COLOR = TEXT_COLOR;
        this.TEXT_ALPHA = TEXT_ALPHA;
        this.SHADOW_COLOR = SHADOW_COLOR;
        this.SHADOW_PROG = SHADOW_PROG;
        this.BG_DRAWABLE = BG_DRAWABLE;
        this.BG_COLOR = BG_COLOR;
        this.BG_ALPHA = BG_ALPHA;
        this.POS_X = POS_X;
        this.POS_Y = POS_Y;
        this.WIDTH = WIDTH;
        this.HEIGHT = HEIGHT;
        this.ROTATION = ROTATION;
        this.TYPE = TYPE;
        this.ORDER = ORDER;
        this.XROTATEPROG = XROTATEPROG;
        this.YROTATEPROG = YROTATEPROG;
        this.ZROTATEPROG = ZROTATEPROG;
        this.CURVEPROG = CURVEPROG;
        this.FIELD_ONE = FIELD_ONE;
        this.FIELD_TWO = FIELD_TWO;
        this.FIELD_THREE = FIELD_THREE;
        this.FIELD_FOUR = FIELD_FOUR;
    }
}
