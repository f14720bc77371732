/*
 * Configures the device and logs in at the counter point of sale of the other sales zone with an
 * employee's PIN. It orders a Cola and a Coffee from the order screen it lands on and sends them.
 * It then checks the counter ticket on the server and the sent rows on screen.
 */
package com.ellavio.mpos.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonArray;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In counter mode the cashier lands on the order screen, and the sent order goes on the counter's ticket. */
@RunWith(RobolectricTestRunner.class)
public class CounterOrderTest {

    @Test
    public void theCounterOrderIsSent() throws Exception {
        try (App app = new App()) {
            app.configureDevice();
            app.login(LanguageManager.getInstance().getOtherSalesZoneName(), "Counter POS", "Chris Maes", "3333");
            app.waitFor(OrderActivity.class);
            app.click("Cola");
            app.click("OK");
            app.click("Coffee");
            app.click(R.id.bottomPanel);
            app.click(R.id.s0);

            // counterTicket returns the server's live ticket JSON, so the wait below sees both
            // lines once the send lands.
            JsonArray lines = app.backend.shop().counterTicket("b3000000-0000-4000-8000-000000000002", "e1a00000-0000-4000-8000-000000000003")
                    .getAsJsonArray("tableSales");
            app.waitUntil("the counter's ticket", 10000, () -> lines.size() == 2);
            // Waiting for the dialog to close and the Cola row to be drawn means the Coffee check
            // runs on the settled screen.
            app.waitUntil("the sent lines shown", 10000, () -> app.dialog() == null
                    && Plan.find(app.current().getWindow().getDecorView(), R.id.sent_item_description, "Cola") != null);
            assertTrue(app.describe(), Plan.find(app.current().getWindow().getDecorView(), R.id.sent_item_description, "Coffee") != null);
            // Cola 3.0 plus Coffee 2.8 gives 5.8; summing both lines keeps the check independent
            // of their order.
            assertEquals(5.8, lines.get(0).getAsJsonObject().get("amount").getAsDouble() + lines.get(1).getAsJsonObject().get("amount").getAsDouble(), 0.001);
        }
    }
}
