package com.ellavio.mpos.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.QrScreenActivity;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A table with sent lines and an exhibition booking is checked out in cash from the table plan;
 * the sale is recorded, its receipt and the booking's access ticket printed, the table freed.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTableTest {

    @Test
    public void aTableIsCheckedOutAndItsReceiptPrinted() throws Exception {
        try (App app = new App()) {
            Checkouts.printing(app, "Checkout", "Dispatcher");
            Checkouts.printing(app, "TicketPrinting", "ETicket");
            app.backend.shop().shop().addProperty("printPOSEntryTicketApart", true);
            JsonObject table = Checkouts.occupy(app, "1", null, "Coffee", 2, 2.8, "House wine", 1, 6.02);
            Checkouts.book(app, "1", 2, 24.0);
            app.openDashboard();

            Checkouts.checkout(app, "1");
            ActivityCheckoutBinding screen = Plan.checkoutScreen(app);
            assertEquals("35.62", Checkouts.text(screen.totalAmountText));
            // Cash alone is rounded to 0.05, so 35.60 settles the bill and 40 gives 4.40 back.
            Checkouts.pay(app, screen.cashPaymentView, "40");
            assertEquals("Change: 4.40", Checkouts.text(screen.changeAmountText));
            Checkouts.confirm(app);

            app.waitFor(QrScreenActivity.class);
            JsonObject sale = Checkouts.sales(app).get(0).getAsJsonObject();
            assertEquals(3, sale.getAsJsonArray("lines").size());
            JsonArray payments = sale.getAsJsonArray("payments");
            assertEquals(40.0, payments.get(0).getAsJsonObject().get("amount").getAsDouble(), 0.001);
            // The change handed back is rounded as cash is.
            assertEquals(-4.40, payments.get(1).getAsJsonObject().get("roundedAmount").getAsDouble(), 0.001);
            assertEquals(0, table.get("tableStatus").getAsInt());
            assertEquals(0, table.getAsJsonArray("tableSale").size());
            JsonArray printed = app.backend.shop().list("printedTickets");
            String receipt = printed.get(0).getAsJsonObject().get("text").getAsString();
            assertTrue(receipt, receipt.matches("(?s)(?=.*2 x Coffee +5\\.60)(?=.*1 x House wine +6\\.02)(?=.*1 x Old Masters +24\\.00).*TOTAL +35\\.62.*Cash +40\\.00.*Change +4\\.40.*"));
            // The shift counts the cash that changed hands: 40.00 in, 4.40 back.
            JsonObject shift = app.backend.shop().find("shifts", sale.get("salesShiftId").getAsString());
            assertEquals(35.60, shift.get("totalPaymentAmount").getAsDouble(), 0.001);
            // The exhibition booking's access ticket comes out apart, as the shop prints them.
            String ticket = printed.get(1).getAsJsonObject().get("text").getAsString();
            assertTrue(ticket, ticket.startsWith("ACCESS TICKET") && ticket.contains("Old Masters"));
        }
    }
}
