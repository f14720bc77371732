/*
 * Works on the server's live tableSale array for table 4, so each step's effect is read straight
 * from the JSON the backend changes. The first test seats three sent lines and then decreases one,
 * deletes one and changes one's modifiers. It finally deletes all sent lines, a pending modifier
 * change included. After each send, sent waits for the send and checks that no dialog is left. The
 * second test books an exhibition on table 1 and deletes its only line.
 */
package com.ellavio.mpos.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.DeleteAllSentOrderAsync;
import com.ellavio.mpos.asynctasks.SendOrderAsync;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.vouchers.ExhibitionBookingViewTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Req;
import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sent line's options open for the tapped line; a sent line is lowered and another cancelled, the kitchen told of it; a sent line's modifiers are changed; then all sent orders of the table are deleted, a pending modifier change too; a table's only line, a locked booking, is deleted. */
@RunWith(RobolectricTestRunner.class)
public class ChangeSentOrderTest {

    private static final String TABLE = "f5000000-0000-4000-8000-000000000004";

    @Test
    public void sentLinesChangeAndGo() throws Exception {
        try (App app = new App()) {
            // Must come before the dashboard opens, since the shop configuration is read when the
            // device is configured; without it no bar or kitchen ticket would be recorded.
            Orders.dispatcherPrinting(app, "Order");
            Orders.seat(app, TABLE, "Coffee", "a7000000-0000-4000-8000-000000000001", 3, 2.8,
                    "Soup of the day", "a7000000-0000-4000-8000-000000000007", 1, 6.0,
                    "Cola", "a7000000-0000-4000-8000-000000000003", 1, 3.0);
            // A live reference: later waits see the server's changes to this array without looking
            // the table up again.
            JsonArray lines = app.backend.shop().find("tables", TABLE).getAsJsonArray("tableSale");
            app.openDashboard();
            Plan.openTable(app, "4");
            Orders.showBasket(app);
            LanguageManager language = LanguageManager.getInstance();

            Orders.tapInSentRow(app, "Coffee", R.id.sent_item_container);
            // Tapping the soup row's status, right after tapping coffee, must still open the
            // options for the soup line.
            Orders.tapInSentRow(app, "Soup of the day", R.id.sent_item_status);
            assertTrue(app.describe(), app.texts().contains(language.getOptions() + " : Soup of the day"));
            app.back();
            Orders.tapInSentRow(app, "Coffee", R.id.sent_item_container);

            Orders.tapInSentRow(app, "Coffee", R.id.sent_item_decrease);
            app.click(R.id.Y);
            // Coffee was 3 x 2.8; one less leaves quantity 2 and amount 2 x 2.8 = 5.6 on the
            // server.
            app.waitUntil("two coffees left", 10000, () -> lines.get(0).getAsJsonObject().get("quantity").getAsInt() == 2);
            assertEquals(5.6, lines.get(0).getAsJsonObject().get("amount").getAsDouble(), 0.001);
            app.waitUntil("the bar told", 10000, () -> !Orders.printed(app, 1).isEmpty());
            // Printer type 1 is the bar in Orders.printed; the cancellation prints with a negative
            // quantity.
            assertTrue(Orders.printed(app, 1).get(0), Orders.printed(app, 1).get(0).contains("-1 x Coffee  CANCELLED"));
            sent(app, 1);

            Orders.tapInSentRow(app, "Soup of the day", R.id.sent_item_delete);
            app.click(language.getDelete());
            // Three lines drop to two once the soup line is removed from the table.
            app.waitUntil("the soup gone", 10000, () -> lines.size() == 2);
            app.waitUntil("the kitchen told", 10000, () -> !Orders.printed(app, 0).isEmpty());
            assertTrue(Orders.printed(app, 0).get(0).contains("-1 x Soup of the day  CANCELLED"));
            sent(app, 2);

            Orders.tapInSentRow(app, "Cola", R.id.sent_item_quantity);
            app.click("With ice");
            app.click("OK");
            assertTrue(app.describe(), app.texts().contains("\t\tWith ice"));
            app.click(R.id.Y);
            sent(app, 3);
            JsonObject cola = lines.get(1).getAsJsonObject();
            assertEquals(2, lines.size());
            assertEquals("With ice", Req.string(cola.getAsJsonArray("modifiers").get(0).getAsJsonObject(), "articleModifierValueDescription"));

            // A second change left unconfirmed: Delete all takes the pending line too.
            Orders.tapInSentRow(app, "Cola", R.id.sent_item_quantity);
            app.click("No ice");
            app.click("OK");
            app.click(R.id.P2);
            app.click(language.getDelete());
            app.waitFor(DashboardActivity.class);
            JsonObject table = app.backend.shop().find("tables", TABLE);
            assertEquals(0, lines.size());
            // Deleting all sent lines frees the table: status 0 and no employee left on it.
            assertEquals(0, table.get("tableStatus").getAsInt());
            assertEquals(null, Req.string(table, "employeeId"));
        }
    }

    @Test
    public void theOnlyLineALockedBookingGoes() throws Exception {
        try (App app = new App()) {
            ExhibitionBookingViewTest.book(app);
            JsonArray lines = app.backend.shop().find("tables", "f5000000-0000-4000-8000-000000000001").getAsJsonArray("tableSale");
            app.openDashboard();
            Plan.openTable(app, "1");
            Orders.showBasket(app);
            app.waitUntil("the booking line", 10000, () -> app.texts().contains("Old Masters"));

            Orders.tapInSentRow(app, "Old Masters", R.id.sent_item_delete);
            app.click(LanguageManager.getInstance().getDelete());
            // The line list can empty before the delete task ends, so its running flag is awaited
            // too.
            app.waitUntil("the booking unlocked", 10000, () -> lines.size() == 0 && !DeleteAllSentOrderAsync.running);
            app.idle();
            assertNull(app.describe(), Plan.find(app.current().getWindow().getDecorView(), R.id.sent_item_description, "Old Masters"));
        }
    }

    /** Waits for the send to end; the change printed, no warning of a failed print shows. */
    private static void sent(App app, int sends) {
        // ResetZeroLines calls are counted over the whole test, so sends is cumulative: 1 after
        // the decrease, 2 after the delete, 3 after the modifier change.
        app.waitUntil("the send done", 10000, () -> !SendOrderAsync.sending
                && app.backend.calls().stream().filter(call -> call.endsWith("ResetZeroLines")).count() >= sends);
        // A short pass lets a failed-print warning, if any, appear before the dialog is checked.
        app.pass(100);
        assertNull(app.describe(), app.dialog());
    }
}
