/*
 * Checks the bill request made from the table sheet. The backend is seeded with two lines on table
 * 2, and the request action is picked on the dashboard. The test then reads the ticket sent to
 * printer 2, the success dialog, and the table's stored flags and plan colour.
 */
package com.ellavio.mpos.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.content.ContextCompat;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bill is requested from the table sheet; the counter printer prints the intermediate ticket and the table shows it. */
@RunWith(RobolectricTestRunner.class)
public class RequestBillTest {

    /**
     * This is the stored id of the table shown as "2" on the plan. Seeding and backend lookups use
     * the id, while the screen steps use the label.
     */
    private static final String TABLE = "f5000000-0000-4000-8000-000000000002";

    @Test
    public void theIntermediateTicketIsPrinted() throws Exception {
        try (App app = new App()) {
            Orders.dispatcherPrinting(app, "RequestBill");
            // Two coffees at 2.8 give the 5.60 line and one soup at 6.0 gives 6.00, so the ticket
            // total checked below is 11.60.
            Orders.seat(app, TABLE, "Coffee", "a7000000-0000-4000-8000-000000000001", 2, 2.8,
                    "Soup of the day", "a7000000-0000-4000-8000-000000000007", 1, 6.0);
            app.openDashboard();
            Orders.tableAction(app, "2", LanguageManager.getInstance().getRequestBill());

            app.waitUntil("the ticket", 10000, () -> !Orders.printed(app, 2).isEmpty());
            String ticket = Orders.printed(app, 2).get(0);
            // The total line is matched with its exact spacing, so any change to the ticket's
            // column layout fails this check.
            assertTrue(ticket, ticket.startsWith("INTERMEDIATE TICKET\nTable 2") && ticket.contains("2 x Coffee")
                    && ticket.contains("5.60") && ticket.contains("TOTAL EUR                  11.60"));
            app.waitForDialog(LanguageManager.getInstance().getReceiptPrintSuccessText());
            app.click(LanguageManager.getInstance().getOk());
            // The flag is read after the success dialog is closed, by which time the backend has
            // recorded the print.
            assertTrue(app.backend.shop().find("tables", TABLE).get("ticketPrinted").getAsBoolean());
            app.waitUntil("the table shown with its bill asked", 10000,
                    () -> Plan.colour(app, "2") == ContextCompat.getColor(app.application, R.color.g));
            // After the bill is requested, the stored status is 1.
            assertEquals(1, app.backend.shop().find("tables", TABLE).get("tableStatus").getAsInt());
        }
    }
}
