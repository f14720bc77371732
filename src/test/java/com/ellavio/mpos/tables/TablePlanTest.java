/*
 * Seeds two occupied tables on the server, Anna's 3 and Ben's B2. It then checks that the
 * dashboard leaves out the other waiter's table, and that the filter screen changes which
 * sections, tables and order appear.
 */
package com.ellavio.mpos.tables;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.FilterActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard shows the zone's tables by section with status and amount; the filter screen narrows or widens it. */
@RunWith(RobolectricTestRunner.class)
public class TablePlanTest {

    @Test
    public void theFilterChoosesSectionsDisplayAndSort() throws Exception {
        try (App app = new App()) {
            // 2 × 2.8 makes the 5.60 awaited below; B2's single Pils at 3.2 makes 3.20.
            Tables.occupy(app, "3", Tables.ANNA, "Coffee", 2, 2.8);
            Tables.occupy(app, "B2", Tables.BEN, "Pils", 1, 3.2);
            app.openDashboard();
            String euro = LanguageManager.getInstance().getCurrencySymbol();
            app.waitUntil("Anna's table with its amount", 10000, () -> app.texts().contains(euro + "5.60"));
            assertTrue(app.texts().containsAll(Arrays.asList("1", "2", "3", "4", "B1")));
            assertFalse("another waiter's table is left out", app.texts().contains("B2"));

            app.menu(LanguageManager.getInstance().getFilter());
            app.waitFor(FilterActivity.class);
            // Clicking the Main room section, showing every table and sorting by status are
            // applied together; afterwards only the bar's tables show, Ben's included.
            app.click("Main room");
            app.click(R.id.row_display_all);
            app.click(R.id.row_status);
            app.click(R.id.button_apply);
            app.waitFor(DashboardActivity.class);
            app.waitUntil("the bar alone, all of it", 10000, () -> app.texts().contains("B2") && !app.texts().contains("3"));
            List<String> texts = app.texts();
            assertTrue(app.describe(), texts.contains(euro + "3.20") && !texts.contains(euro + "5.60"));
            // B2 is occupied and B1 free, so a status sort puts B2 first.
            assertTrue("sorted by status: the free table last", texts.indexOf("B2") < texts.indexOf("B1"));
        }
    }
}
