package com.ellavio.mpos.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.QrScreenActivity;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import host.App;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** J32: a bill settled with several methods at once (cash and an invoice for the table's customer); an amount short of the bill is refused. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaymentTest {

    @Test
    public void a_anAmountShortOfTheBillIsRefused() throws Exception {
        try (App app = new App()) {
            JsonObject table = Checkouts.occupy(app, "1", null, "Coffee", 2, 2.8, "Soup of the day", 1, 6.0);
            app.openDashboard();

            Checkouts.checkout(app, "1");
            ActivityCheckoutBinding screen = Plan.checkoutScreen(app);
            Checkouts.pay(app, screen.cashPaymentView, "10");
            assertEquals("1.60", Checkouts.text(screen.remainingAmountText));
            Checkouts.confirm(app);

            assertEquals(LanguageManager.getInstance().getAlertTotal(), Checkouts.toast());
            assertTrue(app.current() instanceof CheckoutActivity);
            assertFalse(app.backend.calls().contains("General/CheckoutPosBasket"));
            assertEquals(0, Checkouts.sales(app).size());
            assertEquals(1, table.get("tableStatus").getAsInt());
        }
    }

    @Test
    public void b_cashAndInvoiceSettleTheBillTogether() throws Exception {
        try (App app = new App()) {
            JsonObject table = Checkouts.occupy(app, "2", Checkouts.EVA, "Tea", 1, 2.5, "Croque monsieur", 1, 8.5);
            app.openDashboard();

            Checkouts.checkout(app, "2");
            ActivityCheckoutBinding screen = Plan.checkoutScreen(app);
            assertEquals("Eva Janssens", Checkouts.text(screen.customerNameText));
            Checkouts.pay(app, screen.cashPaymentView, "5");
            // The invoice takes what is left.
            Checkouts.pay(app, screen.invoicePaymentView, "6.00");
            assertEquals("0.00", Checkouts.text(screen.remainingAmountText));
            Checkouts.confirm(app);

            app.waitFor(QrScreenActivity.class);
            JsonObject sale = Checkouts.sales(app).get(0).getAsJsonObject();
            assertEquals(Checkouts.EVA, sale.get("customerId").getAsString());
            JsonArray payments = sale.getAsJsonArray("payments");
            assertEquals(2, payments.size());
            assertEquals(Checkouts.CASH, payments.get(0).getAsJsonObject().get("paymentMethodId").getAsString());
            assertEquals(5.0, payments.get(0).getAsJsonObject().get("amount").getAsDouble(), 0.001);
            assertEquals(Checkouts.INVOICE, payments.get(1).getAsJsonObject().get("paymentMethodId").getAsString());
            assertEquals(6.0, payments.get(1).getAsJsonObject().get("amount").getAsDouble(), 0.001);
            assertEquals(0, table.get("tableStatus").getAsInt());
        }
    }
}
