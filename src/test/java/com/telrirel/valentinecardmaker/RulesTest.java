/*
 * Checks shared rules with plain inputs. Constants scales template values using the screen size
 * and aspect ratio held in its static fields. ImageUtils.resizeBitmap fits a bitmap inside a box
 * while keeping its shape. DatabaseHandler.deleteTemplateInfo removes every template of one type
 * along with its component and text rows. The static fields are set at the start of the scaling
 * test because every scaling call reads them.
 */
package com.telrirel.valentinecardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.telrirel.valentinecardmaker.logic.demo.view.ComponentInfo;
import com.telrirel.valentinecardmaker.logic.textmodule.TextInfo;
import com.telrirel.valentinecardmaker.postermaker.create.DatabaseHandler;
import com.telrirel.valentinecardmaker.postermaker.create.TemplateInfo;
import com.telrirel.valentinecardmaker.postermaker.main.Constants;
import com.telrirel.valentinecardmaker.postermaker.utility.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rest on: template scaling, photo resizing and deleting templates by type. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void templateValuesScaleToThePosterThatFitsTheScreen() {
        // A square poster on a 540 x 1200 screen scales both axes by the same factor, 0.5 here:
        // 1080 gives 540 and 607 gives 303.5.
        Constants.currentScreenWidth = 540;
        Constants.currentScreenHeight = 1200;
        Constants.aspectRatioWidth = 1;
        Constants.aspectRatioHeight = 1;
        assertEquals(540f, Constants.getNewX(1080), 0.01f);
        assertEquals(303.5f, Constants.getNewY(607), 0.01f);

        // A tall poster on a short screen is limited by the height: 1200 * 9 / 16 = 675 px wide.
        Constants.currentScreenWidth = 1080;
        Constants.aspectRatioWidth = 9;
        Constants.aspectRatioHeight = 16;
        // Width and height scale by the same factor, 0.625: 1080 gives 675 and 1920 gives 1200.
        assertEquals(675f, Constants.getNewWidth(1080), 0.01f);
        assertEquals(1200f, Constants.getNewHeight(1920), 0.01f);
    }

    @Test
    public void resizedPhotosFitInsideAndKeepTheirShape() {
        // 400 x 200 into a 100 x 100 box: the width limits, with factor 0.25, giving 100 x 50.
        Bitmap wide = ImageUtils.resizeBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100, 100);
        assertEquals(100, wide.getWidth());
        assertEquals(50, wide.getHeight());
        // 200 x 400 into a 100 x 300 box: the width limits again, with factor 0.5, giving 100 x
        // 200, which leaves the height under 300.
        Bitmap tall = ImageUtils.resizeBitmap(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888), 100, 300);
        assertEquals(100, tall.getWidth());
        assertEquals(200, tall.getHeight());
    }

    /**
     * Inserts a template of the given type, then one component row and one text row tied to its
     * id. The long insert id is cast to int.
     */
    private static int addTemplate(DatabaseHandler db, String type) {
        int id = (int) db.insertTemplateRow(new TemplateInfo("raw_1", "", "1:1", "Background", "90", type,
                "", "", "", 0, 0));
        db.insertComponentInfoRow(new ComponentInfo(id, 1, 2, 3, 4, 0, 0, "g_28", "STICKER", 0, 0, 100,
                0, 0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));
        db.insertTextRow(new TextInfo(id, "TEXT", "", 0, 100, 0, 0, "0", 0, 0, 1, 2, 3, 4, 0, "TEXT", 1,
                0, 0, 0, 0, 0, "", "", ""));
        return id;
    }

    @Test
    public void deletingATypeTakesItsComponentsAndTextsAlong() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHandler db = DatabaseHandler.getDbHandler(context);
        // Two templates share the deleted type and one has another type, so the test checks both
        // that every match goes and that the other template stays.
        addTemplate(db, "FRIDAY");
        addTemplate(db, "FRIDAY");
        int kept = addTemplate(db, "FREESTYLE");

        assertTrue(db.deleteTemplateInfo("FRIDAY"));

        SQLiteDatabase sql = db.getReadableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(sql, "TEMPLATES"));
        // The kept template's component row survives and is the only component row left.
        assertEquals(1, DatabaseUtils.queryNumEntries(sql, "COMPONENT_INFO", "TEMPLATE_ID = " + kept));
        assertEquals(1, DatabaseUtils.queryNumEntries(sql, "COMPONENT_INFO"));
        assertEquals(1, DatabaseUtils.queryNumEntries(sql, "TEXT_INFO"));
        // The surviving template is the one inserted as FREESTYLE.
        assertEquals(kept, db.getTemplateList("FREESTYLE").get(0).getTEMPLATE_ID());
    }
}
