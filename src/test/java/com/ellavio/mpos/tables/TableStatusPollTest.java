package com.ellavio.mpos.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** While the cashier is logged in the status service polls the zone; a table that changed on the server shows its new status. */
@RunWith(RobolectricTestRunner.class)
public class TableStatusPollTest {

    @Test
    public void aTableTakenOnTheServerShowsItsNewStatus() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            app.waitUntil("the first poll", 10000, () -> app.backend.calls().contains("Counter/GetSalesZoneOverview"));
            assertEquals(Color.parseColor("#FF4CAF50"), Plan.colour(app, "2"));
            String amount = LanguageManager.getInstance().getCurrencySymbol() + "7.50";
            assertFalse(app.texts().contains(amount));

            // Anna's order on table 2 comes in from another device, then the table is paid there.
            Tables.occupy(app, "2", Tables.ANNA, "Tea", 3, 2.5);
            app.waitUntil("table 2 with Anna's order", 10000, () -> app.texts().contains(amount));
            assertEquals(Color.parseColor("#FFE53935"), Plan.colour(app, "2"));
            Tables.occupy(app, "2", null);
            app.waitUntil("table 2 free again", 10000, () -> !app.texts().contains(amount));
            assertEquals(Color.parseColor("#FF4CAF50"), Plan.colour(app, "2"));
            assertTrue(app.backend.calls().stream().filter("Counter/GetSalesZoneOverview"::equals).count() >= 3);
        }
    }
}
