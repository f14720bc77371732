/*
 * Sets Coffee's quantity to -2 on table 1 by a long press, checks the unsent row shows -02, and
 * sends. It then expects the negative-sales message, OrderActivity still in front with the Coffee
 * row kept, and the server's table with no lines and status 0.
 */
package com.ellavio.mpos.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server refuses to cancel more than the table has (a negative sale); the app says so and keeps the line. */
@RunWith(RobolectricTestRunner.class)
public class NegativeSaleTest {

    @Test
    public void aNegativeSaleIsRefused() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            Plan.openTable(app, "1");
            Plan.longPress(app, app.text("Coffee"));
            app.type(R.id.a, "-2");
            app.click(R.id.U7);
            app.click(R.id.bottomPanel);
            assertTrue(app.describe(), App.texts(Orders.unsentRow(app, "Coffee")).contains("-02"));
            app.click(R.id.s0);

            app.waitForDialog(LanguageManager.getInstance().getNegativeSalesNotAllowedMessage());
            app.click(LanguageManager.getInstance().getOk());
            assertTrue(app.current() instanceof OrderActivity);
            // unsentRow throws when the row is missing, so this call alone asserts the unsent line
            // was kept.
            Orders.unsentRow(app, "Coffee");
            assertEquals(0, app.backend.shop().find("tables", "f5000000-0000-4000-8000-000000000001").getAsJsonArray("tableSale").size());
            assertEquals(0, app.backend.shop().find("tables", "f5000000-0000-4000-8000-000000000001").get("tableStatus").getAsInt());
        }
    }
}
