/*
 * Routes SendMessage tickets through the dispatcher and seats two Croque monsieur on table 3 so
 * the table has an order. It then picks Send message from the table's long-press sheet. Choosing
 * Next course from the server's list must print a kitchen ticket, printer type 0, headed with
 * table 3 and ending with the message's text. The print-success dialog must show, and
 * Counter/GetTicketMessages must have been called.
 */
package com.ellavio.mpos.orders;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A message from the server's list is sent to the table's kitchen. */
@RunWith(RobolectricTestRunner.class)
public class KitchenMessageTest {

    @Test
    public void thePickedMessageIsPrintedInTheKitchen() throws Exception {
        try (App app = new App()) {
            Orders.dispatcherPrinting(app, "SendMessage");
            Orders.seat(app, "f5000000-0000-4000-8000-000000000003", "Croque monsieur", "a7000000-0000-4000-8000-000000000006", 2, 8.5);
            app.openDashboard();
            Orders.tableAction(app, "3", LanguageManager.getInstance().getSendMessage());

            app.waitForDialog("\tAllergy");
            assertTrue(app.texts().containsAll(java.util.Arrays.asList("\tNext course", "\tHurry up")));
            app.click("\tNext course");
            app.click(R.id.m0);
            app.waitUntil("the kitchen ticket", 10000, () -> !Orders.printed(app, 0).isEmpty());
            String ticket = Orders.printed(app, 0).get(0);
            assertTrue(ticket, ticket.startsWith("KITCHEN MESSAGE\nTable 3") && ticket.endsWith("Please send the next course"));
            app.waitForDialog(LanguageManager.getInstance().getPrintSuccessText());
            assertTrue(app.backend.calls().contains("Counter/GetTicketMessages"));
        }
    }
}
