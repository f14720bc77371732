/*
 * Covers three scenarios of sending an order from table 1's order screen. The first checks what
 * the backend stores after the send, the tickets split by printer (0 for kitchen and 1 for bar, as
 * the assertions show), and that reopening the table lists the sent lines. The second removes a
 * printer from the backend so printing fails, and the app must warn before it leaves the order
 * screen. The third changes the shop's post-send navigation setting and expects the order screen
 * to open on the sent lines.
 */
package com.ellavio.mpos.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Req;
import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order is sent; its lines get server ids, the table becomes the waiter's, and the kitchen and bar print their tickets; the first order of a free table then shows as sent. */
@RunWith(RobolectricTestRunner.class)
public class SendOrderTest {

    @Test
    public void theSentOrderIsPrintedInKitchenAndBar() throws Exception {
        try (App app = new App()) {
            // Turns on printing for the "Order" kind, so the send produces tickets the test can
            // read back by printer index.
            Orders.dispatcherPrinting(app, "Order");
            app.openDashboard();
            Plan.openTable(app, "1");
            app.click("Coffee");
            app.click("Coffee");
            Orders.addCroque(app);
            app.click(R.id.bottomPanel);
            app.click(R.id.s0);

            app.waitFor(DashboardActivity.class);
            String euro = LanguageManager.getInstance().getCurrencySymbol();
            // The dashboard shows the table's amount only once the send has completed. 14.60 is
            // the total of both coffees and the croque.
            app.waitUntil("table 1 with its amount", 10000, () -> app.texts().contains(euro + "14.60"));
            JsonObject table = app.backend.shop().find("tables", "f5000000-0000-4000-8000-000000000001");
            assertEquals(1, table.get("tableStatus").getAsInt());
            assertEquals(Orders.ANNA, Req.string(table, "employeeId"));
            JsonArray lines = table.getAsJsonArray("tableSale");
            // The two coffees merge into one line with quantity 2, so three taps give two stored
            // lines.
            assertEquals(2, lines.size());
            // A non-null id on the first stored line shows the server assigned ids to the sent
            // lines.
            assertTrue(Req.string(lines.get(0).getAsJsonObject(), "id") != null);

            app.waitUntil("the tickets", 10000, () -> !Orders.printed(app, 0).isEmpty() && !Orders.printed(app, 1).isEmpty());
            String bar = Orders.printed(app, 1).get(0);
            String kitchen = Orders.printed(app, 0).get(0);
            // Drinks print only at the bar and food only in the kitchen. Each check also asserts
            // that the other printer's item is absent.
            assertTrue(bar, bar.startsWith("BAR\nTable 1") && bar.contains("2 x Coffee") && !bar.contains("Croque"));
            // The modifier follows its article on a line of its own, indented four spaces.
            assertTrue(kitchen, kitchen.contains("1 x Croque monsieur\n    Brown bread") && !kitchen.contains("Coffee"));
            assertTrue(app.backend.calls().contains("General/SalesZoneTableResetZeroLines"));

            Plan.openTable(app, "1");
            Orders.showBasket(app);
            // Reopening the table brings the sent lines back into the basket.
            assertTrue(app.describe(), app.texts().contains("Coffee") && app.texts().contains("Croque monsieur"));
        }
    }

    @Test
    public void anUnprintedOrderWarnsBeforeItLeaves() throws Exception {
        try (App app = new App()) {
            Orders.dispatcherPrinting(app, "Order");
            app.openDashboard();
            // The device names its printers when the cashier logs in again, here to unlock it.
            app.application.sendBroadcast(new Intent(app.application.getString(R.string.intent_logout)).setPackage(app.application.getPackageName()));
            app.waitForDialog(LanguageManager.getInstance().getUnlockApplication());
            app.type(R.id.G1, "1111");
            app.click(R.id.U7);
            // Both conditions must hold: the printer list has been fetched and the unlock dialog
            // is gone, and only then is the table opened.
            app.waitUntil("the printers named", 10000, () -> app.backend.calls().contains("agent/GetPrinterConfiguration") && app.dialog() == null);
            // The bar's printer then goes: the agent refuses the ticket.
            app.backend.shop().list("printers").remove(1);
            Plan.openTable(app, "1");
            app.click("Coffee");
            app.click(R.id.bottomPanel);
            app.click(R.id.s0);

            app.waitUntil("the warning", 10000, () -> app.texts().contains(LanguageManager.getInstance().getOrderSuccessPrintFailMsg()));
            // Waiting another half second shows the app holds the order screen while the warning
            // is up, rather than leaving at once.
            app.pass(500);
            assertTrue(app.current() instanceof OrderActivity);
            app.click("OK");
            // The app returns to the dashboard only after the warning is confirmed.
            app.waitFor(DashboardActivity.class);
        }
    }

    @Test
    public void theFirstOrderOfAFreeTableShowsAsSent() throws Exception {
        try (App app = new App()) {
            // The shop's "navigate to" after a send: the sent lines.
            app.backend.shop().configuration = app.backend.shop().configuration.replace("<NavigateTo>1<", "<NavigateTo>3<");
            app.openDashboard();
            Plan.openTable(app, "1");
            app.click("Coffee");
            app.click(R.id.bottomPanel);
            app.click(R.id.s0);

            JsonArray lines = app.backend.shop().find("tables", "f5000000-0000-4000-8000-000000000001").getAsJsonArray("tableSale");
            // The backend holds one line for the table once the coffee is stored.
            app.waitUntil("the coffee sent", 10000, () -> lines.size() == 1);
            // With navigate-to set to 3, the app stays on the order screen, and "Coffee" must
            // appear among the sent items' descriptions.
            app.waitUntil("the coffee on the sent page", 10000, () -> app.current() instanceof OrderActivity
                    && Plan.find(app.current().getWindow().getDecorView(), R.id.sent_item_description, "Coffee") != null);
        }
    }
}
