/*
 * Carries one template's settings between callers and DatabaseHandler. The constructor takes every
 * column except the id, which DatabaseHandler writes straight into the package-private field when
 * it reads rows back. The getters cover only some fields: FRAME_NAME, SEEK_VALUE, OVERLAY_NAME,
 * OVERLAY_OPACITY and OVERLAY_BLUR are reachable only from code in this package.
 */
package com.telrirel.valentinecardmaker.postermaker.create;

/**
 * One poster template as stored in the TEMPLATES table. TEMPLATE_ID is 0 until the template is
 * read back from the database.
 */
public class TemplateInfo {

    int TEMPLATE_ID;
    String THUMB_URI;
    String FRAME_NAME;
    String RATIO;
    String PROFILE_TYPE;
    String SEEK_VALUE;
    String TYPE;
    String TEMP_PATH;
    String TEMPCOLOR;
    String OVERLAY_NAME;
    int OVERLAY_OPACITY;
    int OVERLAY_BLUR;

    /**
     * Arguments are positional and the first nine are Strings, so swapping two, say RATIO and
     * TYPE, compiles and stores the wrong value.
     */
    public TemplateInfo(String THUMB_URI, String FRAME_NAME, String RATIO, String PROFILE_TYPE,
                        String SEEK_VALUE, String TYPE, String TEMP_PATH, String TEMPCOLOR,
                        String OVERLAY_NAME, int OVERLAY_OPACITY, int OVERLAY_BLUR) {
        this.THUMB_URI = THUMB_URI;
        this.FRAME_NAME = FRAME_NAME;
        this.RATIO = RATIO;
        this.PROFILE_TYPE = PROFILE_TYPE;
        this.SEEK_VALUE = SEEK_VALUE;
        this.TYPE = TYPE;
        this.TEMP_PATH = TEMP_PATH;
        this.TEMPCOLOR = TEMPCOLOR;
        this.OVERLAY_NAME = OVERLAY_NAME;
        this.OVERLAY_OPACITY = OVERLAY_OPACITY;
        this.OVERLAY_BLUR = OVERLAY_BLUR;
    }

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public String getTHUMB_URI() {
        return THUMB_URI;
    }

    public String getRATIO() {
        return RATIO;
    }

    public String getPROFILE_TYPE() {
        return PROFILE_TYPE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getTEMP_PATH() {
        return TEMP_PATH;
    }

    public String getTEMPCOLOR() {
        return TEMPCOLOR;
    }
}
