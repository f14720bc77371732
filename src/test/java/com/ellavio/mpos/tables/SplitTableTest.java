/*
 * Runs the split flow end to end: long-press table 3 on Anna's plan, choose split, give a
 * description and confirm the done dialog. It then checks the server's new table record and waits
 * for the "3/1" tile.
 */
package com.ellavio.mpos.tables;

import static org.junit.Assert.assertEquals;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The table sheet splits a table; the sub-table "3/1" appears beside it. */
@RunWith(RobolectricTestRunner.class)
public class SplitTableTest {

    @Test
    public void aTableIsSplit() throws Exception {
        try (App app = new App()) {
            Tables.plan(app);
            Tables.longPress(app, "3");
            app.click(LanguageManager.getInstance().getSplitTable());
            app.type(R.id.et_split_description, "Window side");
            app.click(R.id.btn_split);
            // The expected message puts the quoted sub-table name "3/1" between the language's
            // prefix and suffix, so it must match the app's text exactly.
            app.waitForDialog(LanguageManager.getInstance().getSplitTableDonePrefix() + " \"3/1\" " + LanguageManager.getInstance().getSplitTableDoneSuffix());
            app.click(R.id.common_dialog_positive_button);

            // Index 6 is where the test expects the newly created table to land in the server's
            // list.
            JsonObject split = app.backend.shop().list("tables").get(6).getAsJsonObject();
            // Tables.id("3") formats to an id ending in 03, the main table being split.
            assertEquals(Tables.id("3"), split.get("mainTableId").getAsString());
            assertEquals("Window side", split.get("description").getAsString());
            app.waitUntil("the sub-table on the plan", 10000, () -> Tables.tiles(app).contains("3/1"));
        }
    }
}
