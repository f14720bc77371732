/*
 * Adds a split table and a virtual table to the backend, opens the table plan, and deletes both
 * through the long-press menu using the shared delete helper. The split table must vanish from the
 * backend. The virtual table is first removed from the backend directly, and deleting it from the
 * plan must still remove its tile and leave six tables in the backend.
 */
package com.ellavio.mpos.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An empty split table is deleted on the server; a virtual table the server no longer knows goes from the plan too. */
@RunWith(RobolectricTestRunner.class)
public class DeleteTableTest {

    /**
     * Needs the plan page showing the table. It waits for the tile, long-presses it, confirms,
     * dismisses the deleted message, then waits until the tile has gone.
     */
    static void delete(App app, String name) {
        app.waitUntil("table " + name + " on the plan", 10000, () -> Tables.tiles(app).contains(name));
        Tables.longPress(app, name);
        app.click(LanguageManager.getInstance().getDeleteTable());
        app.click(R.id.common_dialog_positive_button);
        app.waitForDialog(LanguageManager.getInstance().getTableDeletedText());
        app.click(R.id.common_dialog_positive_button);
        app.waitUntil("table " + name + " gone from the plan", 10000, () -> !Tables.tiles(app).contains(name));
    }

    @Test
    public void splitAndVirtualTablesAreDeleted() throws Exception {
        try (App app = new App()) {
            // Tables.add takes single-quoted JSON-like text and returns the id later used to find
            // the table; the split table points to its main table through Tables.id("4").
            String split = Tables.add(app, "{name: '4/1', description: 'Bar side', pageId: 'p1', pageName: 'Main room', tableType: 'SPLIT',"
                    + " mainTableId: '" + Tables.id("4") + "', splitCode: '1'}");
            String virtual = Tables.add(app, "{name: '7', description: 'Takeaway', tableType: 'VIRTUAL', employeeId: '" + Tables.ANNA + "'}");
            Tables.plan(app);
            delete(app, "4/1");
            assertNull(app.backend.shop().find("tables", split));

            // The list is changed under the shop object's lock, as the backend may be reading it
            // from another thread.
            synchronized (app.backend.shop()) {
                app.backend.shop().list("tables").remove(app.backend.shop().find("tables", virtual));
            }
            // The virtual table sits on its own page, so the plan switches there before the helper
            // looks for its tile.
            Plan.page(app, LanguageManager.getInstance().getVirtualPageName());
            delete(app, "7");
            // Six is the count left after both added tables are gone.
            assertEquals(6, app.backend.shop().list("tables").size());
        }
    }
}
