/*
 * Creates a virtual table described as Terrace from the dashboard menu while Anna is logged in. It
 * then checks the server record's type, description and owner, and that the virtual page shows its
 * tile.
 */
package com.ellavio.mpos.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cashier creates a virtual table from the dashboard's menu; it is the cashier's and shows on the plan. */
@RunWith(RobolectricTestRunner.class)
public class VirtualTableTest {

    @Test
    public void aVirtualTableIsCreated() throws Exception {
        try (App app = new App()) {
            Tables.plan(app);
            app.menu(LanguageManager.getInstance().getCreateVirtualTable());
            app.type(R.id.description_edit_text, "Terrace");
            app.click(R.id.ok_button);
            app.waitForDialog(LanguageManager.getInstance().getCreatedSuccessfully());
            app.click(R.id.common_dialog_positive_button);

            // Index 6 is where the test expects the newly created table to land in the server's
            // list.
            JsonObject table = app.backend.shop().list("tables").get(6).getAsJsonObject();
            assertEquals("VIRTUAL", table.get("tableType").getAsString());
            assertEquals("Terrace", table.get("description").getAsString());
            // The owner is the logged-in cashier, Anna, from Tables.plan.
            assertEquals(Tables.ANNA, table.get("employeeId").getAsString());
            Plan.page(app, LanguageManager.getInstance().getVirtualPageName());
            // The virtual table's tile is expected to read "1" too, so two tiles with that text
            // mean both tables show.
            app.waitUntil("the virtual table beside table 1", 10000, () -> Collections.frequency(Tables.tiles(app), "1") == 2);
        }
    }
}
