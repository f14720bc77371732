/*
 * Drives the app through parking and resuming an order. Items added at table 1 and left with back
 * stay on the device. Table 2's order screen then opens the parked list and takes table 1's order
 * back. The assertions read screen texts and the backend's stored table to show the lines return
 * unsent and the server holds none of them.
 */
package com.ellavio.mpos.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.activities.ParkedOrdersActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order left unsent at one table is parked; from another table's order screen it is picked up again. */
@RunWith(RobolectricTestRunner.class)
public class ParkOrderTest {

    @Test
    public void aParkedOrderIsResumed() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            Plan.openTable(app, "1");
            app.click("Coffee");
            app.click("Tea");
            // Leaving the order screen while lines are unsent is what parks them, and the
            // dashboard wait confirms the app let the screen go.
            app.back();
            app.waitFor(DashboardActivity.class);

            Plan.openTable(app, "2");
            app.menu(app.application.getString(R.string.parked_orders_title));
            app.waitFor(ParkedOrdersActivity.class);
            // The parked card is titled with its table number, so "1" names the order left at
            // table 1.
            assertTrue(app.describe(), app.texts().contains(app.application.getString(R.string.parked_order_title) + " 1"));
            app.click(R.id.parked_order_card);
            app.click(app.application.getString(R.string.yes));
            // The table label is checked with the activity because an order screen for table 2
            // would also pass the activity check alone.
            app.waitUntil("table 1's order", 10000, () -> app.current() instanceof OrderActivity
                    && app.texts().contains(LanguageManager.getInstance().getTableLabel() + ": 1"));
            // The basket entry's label carries the line count, here (2) for the coffee and the
            // tea.
            app.menu(LanguageManager.getInstance().getBasket() + " (2)");
            Orders.unsentRow(app, "Coffee");
            Orders.unsentRow(app, "Tea");
            // An empty tableSale for table 1 shows that parking kept the lines on the device only.
            assertEquals(0, app.backend.shop().find("tables", "f5000000-0000-4000-8000-000000000001").getAsJsonArray("tableSale").size());
        }
    }
}
