/*
 * Wraps a SQLite database of three tables. TEMPLATES holds one row per poster template with an id
 * that SQLite assigns. COMPONENT_INFO and TEXT_INFO hold any number of rows that point back to
 * that id through TEMPLATE_ID. To link rows, a caller inserts the template first and builds each
 * ComponentInfo and TextInfo with the returned id, because their TEMPLATE_ID is final and the
 * child tables enforce no link. Reads go through getTemplateList, and deleteTemplateInfo removes
 * one template type together with its child rows.
 */
package com.telrirel.valentinecardmaker.postermaker.create;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telrirel.valentinecardmaker.logic.demo.view.ComponentInfo;
import com.telrirel.valentinecardmaker.logic.textmodule.TextInfo;

import java.util.ArrayList;

/**
 * Stores templates with their stickers (COMPONENT_INFO) and texts (TEXT_INFO), both keyed by
 * TEMPLATE_ID. One instance serves the whole app.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Changing the name opens a different file, and data in the old file is no longer read.
     */
    private static final String DATABASE_NAME = "templates.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases; onCreate runs only
     * when the file does not exist yet.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TEMPLATES = "TEMPLATES";
    private static final String COMPONENT_INFO = "COMPONENT_INFO";
    private static final String TEXT_INFO = "TEXT_INFO";
    /**
     * Column name shared by all three tables: the primary key in TEMPLATES and a plain integer
     * link in the other two.
     */
    private static final String TEMPLATE_ID = "TEMPLATE_ID";

    /**
     * Read and replaced only inside the synchronized getDbHandler, under the class lock.
     */
    private static DatabaseHandler dbHandler;
    /**
     * The application context the current instance was built for, compared by identity to decide
     * whether to build a new one.
     */
    private static Context appContext;

    /**
     * Private, so instances come only from getDbHandler, which passes the application context
     * rather than the caller's.
     */
    private DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The one instance of this application; a new application (as a host starts for each run)
     * gets its own.
     */
    public static synchronized DatabaseHandler getDbHandler(Context context) {
        // The comparison is by reference, so a distinct application context object always gets a
        // new helper, even if it is equal.
        if (dbHandler == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            dbHandler = new DatabaseHandler(appContext);
        }
        return dbHandler;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids of deleted templates from being handed out again.
        db.execSQL("CREATE TABLE " + TEMPLATES + " (" + TEMPLATE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " THUMB_URI TEXT, FRAME_NAME TEXT, RATIO TEXT, PROFILE_TYPE TEXT, SEEK_VALUE TEXT,"
                + " TYPE TEXT, TEMP_PATH TEXT, TEMPCOLOR TEXT, OVERLAY_NAME TEXT,"
                + " OVERLAY_OPACITY INTEGER, OVERLAY_BLUR INTEGER)");
        // The order column is called ORDER_ because ORDER is an SQL keyword; the table has no key,
        // so duplicate rows are accepted.
        db.execSQL("CREATE TABLE " + COMPONENT_INFO + " (" + TEMPLATE_ID + " INTEGER,"
                + " POS_X REAL, POS_Y REAL, WIDTH REAL, HEIGHT REAL, ROTATION INTEGER, Y_ROTATION INTEGER,"
                + " RES_ID TEXT, TYPE TEXT, ORDER_ INTEGER, STC_COLOR INTEGER, STC_OPACITY INTEGER,"
                + " XROTATEPROG INTEGER, YROTATEPROG INTEGER, ZROTATEPROG INTEGER, SCALEPROG INTEGER,"
                + " STKR_PATH TEXT, COLORTYPE TEXT, STC_HUE INTEGER, FIELD_ONE INTEGER,"
                + " FIELD_TWO TEXT, FIELD_THREE TEXT, FIELD_FOUR TEXT)");
        // Columns follow TextInfo's fields; ROTATION is REAL here but INTEGER in COMPONENT_INFO.
        db.execSQL("CREATE TABLE " + TEXT_INFO + " (" + TEMPLATE_ID + " INTEGER,"
                + " TEXT TEXT, FONT_NAME TEXT, TEXT_COLOR INTEGER, TEXT_ALPHA INTEGER,"
                + " SHADOW_COLOR INTEGER, SHADOW_PROG INTEGER, BG_DRAWABLE TEXT, BG_COLOR INTEGER,"
                + " BG_ALPHA INTEGER, POS_X REAL, POS_Y REAL, WIDTH REAL, HEIGHT REAL, ROTATION REAL,"
                + " TYPE TEXT, ORDER_ INTEGER, XROTATEPROG INTEGER, YROTATEPROG INTEGER,"
                + " ZROTATEPROG INTEGER, CURVEPROG INTEGER, FIELD_ONE INTEGER,"
                + " FIELD_TWO TEXT, FIELD_THREE TEXT, FIELD_FOUR TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }

    /**
     * Returns the new TEMPLATE_ID, or -1 if the row could not be inserted.
     */
    public long insertTemplateRow(TemplateInfo info) {
        // TEMPLATE_ID is left out so that SQLite assigns the next id; any id already set on the
        // TemplateInfo is ignored.
        ContentValues values = new ContentValues();
        values.put("THUMB_URI", info.THUMB_URI);
        values.put("FRAME_NAME", info.FRAME_NAME);
        values.put("RATIO", info.RATIO);
        values.put("PROFILE_TYPE", info.PROFILE_TYPE);
        values.put("SEEK_VALUE", info.SEEK_VALUE);
        values.put("TYPE", info.TYPE);
        values.put("TEMP_PATH", info.TEMP_PATH);
        values.put("TEMPCOLOR", info.TEMPCOLOR);
        values.put("OVERLAY_NAME", info.OVERLAY_NAME);
        values.put("OVERLAY_OPACITY", info.OVERLAY_OPACITY);
        values.put("OVERLAY_BLUR", info.OVERLAY_BLUR);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing; on an empty, never-used
        // table the first row gets id 1.
        return getWritableDatabase().insert(TEMPLATES, null, values);
    }

    /**
     * BITMAP and IMAGE_PATH are not stored.
     */
    public void insertComponentInfoRow(ComponentInfo info) {
        ContentValues values = new ContentValues();
        // Written as given, with no check that a TEMPLATES row with this id exists.
        values.put(TEMPLATE_ID, info.TEMPLATE_ID);
        values.put("POS_X", info.POS_X);
        values.put("POS_Y", info.POS_Y);
        values.put("WIDTH", info.WIDTH);
        values.put("HEIGHT", info.HEIGHT);
        values.put("ROTATION", info.ROTATION);
        values.put("Y_ROTATION", info.Y_ROTATION);
        values.put("RES_ID", info.RES_ID);
        values.put("TYPE", info.TYPE);
        values.put("ORDER_", info.ORDER);
        values.put("STC_COLOR", info.STC_COLOR);
        values.put("STC_OPACITY", info.STC_OPACITY);
        values.put("XROTATEPROG", info.XROTATEPROG);
        values.put("YROTATEPROG", info.YROTATEPROG);
        values.put("ZROTATEPROG", info.ZROTATEPROG);
        values.put("SCALEPROG", info.SCALEPROG);
        values.put("STKR_PATH", info.STKR_PATH);
        values.put("COLORTYPE", info.COLORTYPE);
        values.put("STC_HUE", info.STC_HUE);
        values.put("FIELD_ONE", info.FIELD_ONE);
        values.put("FIELD_TWO", info.FIELD_TWO);
        values.put("FIELD_THREE", info.FIELD_THREE);
        values.put("FIELD_FOUR", info.FIELD_FOUR);
        // The row id or -1 that insert returns is discarded, so the caller cannot tell whether the
        // row was written.
        getWritableDatabase().insert(COMPONENT_INFO, null, values);
    }

    /**
     * Same pattern as insertComponentInfoRow, for TEXT_INFO: the template id is copied as it is
     * and the insert result is dropped.
     */
    public void insertTextRow(TextInfo info) {
        ContentValues values = new ContentValues();
        values.put(TEMPLATE_ID, info.TEMPLATE_ID);
        values.put("TEXT", info.TEXT);
        values.put("FONT_NAME", info.FONT_NAME);
        values.put("TEXT_COLOR", info.TEXT_COLOR);
        values.put("TEXT_ALPHA", info.TEXT_ALPHA);
        values.put("SHADOW_COLOR", info.SHADOW_COLOR);
        values.put("SHADOW_PROG", info.SHADOW_PROG);
        values.put("BG_DRAWABLE", info.BG_DRAWABLE);
        values.put("BG_COLOR", info.BG_COLOR);
        values.put("BG_ALPHA", info.BG_ALPHA);
        values.put("POS_X", info.POS_X);
        values.put("POS_Y", info.POS_Y);
        values.put("WIDTH", info.WIDTH);
        values.put("HEIGHT", info.HEIGHT);
        values.put("ROTATION", info.ROTATION);
        values.put("TYPE", info.TYPE);
        values.put("ORDER_", info.ORDER);
        values.put("XROTATEPROG", info.XROTATEPROG);
        values.put("YROTATEPROG", info.YROTATEPROG);
        values.put("ZROTATEPROG", info.ZROTATEPROG);
        values.put("CURVEPROG", info.CURVEPROG);
        values.put("FIELD_ONE", info.FIELD_ONE);
        values.put("FIELD_TWO", info.FIELD_TWO);
        values.put("FIELD_THREE", info.FIELD_THREE);
        values.put("FIELD_FOUR", info.FIELD_FOUR);
        getWritableDatabase().insert(TEXT_INFO, null, values);
    }

    /**
     * Deletes the templates of this TYPE with their components and texts, all or nothing. Returns
     * true when the delete ran without error, even if no template had that type.
     */
    public boolean deleteTemplateInfo(String type) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = new String[]{type};
        // Child rows are matched through a subquery on TEMPLATES, so they must be deleted before
        // the template rows; the reverse order would leave the subquery empty and strand them. The
        // one argument fills the single placeholder in each of the three statements.
        String ofType = TEMPLATE_ID + " IN (SELECT " + TEMPLATE_ID + " FROM " + TEMPLATES + " WHERE TYPE = ?)";
        // If any delete throws, setTransactionSuccessful is skipped, and endTransaction then rolls
        // back the deletes already done.
        db.beginTransaction();
        try {
            db.delete(COMPONENT_INFO, ofType, args);
            db.delete(TEXT_INFO, ofType, args);
            db.delete(TEMPLATES, "TYPE = ?", args);
            db.setTransactionSuccessful();
            // The finally block still runs after this return, so endTransaction commits the work
            // marked successful.
            return true;
        } catch (Exception e) {
            Log.e("DatabaseHandler", "deleteTemplateInfo failed", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The templates of this TYPE, oldest first.
     */
    public ArrayList<TemplateInfo> getTemplateList(String type) {
        ArrayList<TemplateInfo> templates = new ArrayList<>();
        // Selects every column of the matching rows; ordering by the autoincrementing id gives
        // insertion order.
        Cursor cursor = getReadableDatabase().query(TEMPLATES, null, "TYPE = ?", new String[]{type},
                null, null, TEMPLATE_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                // Columns are found by name, so their position in the table does not matter;
                // getColumnIndexOrThrow throws if a named column is absent.
                TemplateInfo info = new TemplateInfo(
                        cursor.getString(cursor.getColumnIndexOrThrow("THUMB_URI")),
                        cursor.getString(cursor.getColumnIndexOrThrow("FRAME_NAME")),
                        cursor.getString(cursor.getColumnIndexOrThrow("RATIO")),
                        cursor.getString(cursor.getColumnIndexOrThrow("PROFILE_TYPE")),
                        cursor.getString(cursor.getColumnIndexOrThrow("SEEK_VALUE")),
                        cursor.getString(cursor.getColumnIndexOrThrow("TYPE")),
                        cursor.getString(cursor.getColumnIndexOrThrow("TEMP_PATH")),
                        cursor.getString(cursor.getColumnIndexOrThrow("TEMPCOLOR")),
                        cursor.getString(cursor.getColumnIndexOrThrow("OVERLAY_NAME")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("OVERLAY_OPACITY")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("OVERLAY_BLUR")));
                // The id is not a constructor parameter, so it is set on the package-private field
                // afterwards.
                info.TEMPLATE_ID = cursor.getInt(cursor.getColumnIndexOrThrow(TEMPLATE_ID));
                templates.add(info);
            }
        } finally {
            // Closed in finally so the cursor is released even when reading a column throws.
            cursor.close();
        }
        return templates;
    }
}
