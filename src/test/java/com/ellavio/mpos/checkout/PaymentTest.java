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

/**
 * A bill settled with several methods at once (cash and an invoice for the table's customer,
 * cash offered unrounded beside the invoice),
 * the customer's e-purse balance showing meanwhile; cash alone is held to the bill rounded to 0.05,
 * for what remains, the change and an amount short of it, which is refused.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaymentTest {

    @Test
    public void a_anAmountShortOfTheRoundedBillIsRefused() throws Exception {
        try (App app = new App()) {
            JsonObject table = Checkouts.occupy(app, "1", Checkouts.TOM, "Coffee", 2, 2.8, "Soup of the day", 1, 5.53);
            app.openDashboard();

            Checkouts.checkout(app, "1");
            ActivityCheckoutBinding screen = Plan.checkoutScreen(app);
            app.waitUntil("the e-purse looked up", 10000, () -> app.backend.calls().contains("General/GetAvailableWalletBalance") && app.dialog() == null);
            // Tom has no e-purse, so no card balance shows.
            assertEquals("", Checkouts.text(screen.ePurseAmountText));
            // Cash alone is rounded to 0.05: 11.15 is due on 11.13.
            Checkouts.pay(app, screen.cashPaymentView, "10");
            assertEquals("1.15", Checkouts.text(screen.remainingAmountText));
            Checkouts.confirm(app);

            assertEquals(LanguageManager.getInstance().getAlertTotal(), Checkouts.toast());
            assertTrue(app.current() instanceof CheckoutActivity);
            assertFalse(app.backend.calls().contains("General/CheckoutPosBasket"));
            assertEquals(0, Checkouts.sales(app).size());
            assertEquals(1, table.get("tableStatus").getAsInt());
            // The rounded bill in cash leaves nothing to pay and no change.
            Checkouts.pay(app, screen.cashPaymentView, "11.15");
            assertEquals("0.00", Checkouts.text(screen.remainingAmountText));
            assertEquals(LanguageManager.getInstance().getChangeLabel() + "0.00", Checkouts.text(screen.changeAmountText));
        }
    }

    @Test
    public void b_cashAndInvoiceSettleTheBillTogether() throws Exception {
        try (App app = new App()) {
            JsonObject table = Checkouts.occupy(app, "2", Checkouts.EVA, "Tea", 1, 2.53, "Croque monsieur", 1, 8.5);
            app.openDashboard();

            Checkouts.checkout(app, "2");
            ActivityCheckoutBinding screen = Plan.checkoutScreen(app);
            assertEquals("Eva Janssens", Checkouts.text(screen.customerNameText));
            String balance = LanguageManager.getInstance().getCardBalance() + " 20.00";
            app.waitUntil("Eva's e-purse balance", 10000, () -> balance.contentEquals(screen.ePurseAmountText.getText()));
            Checkouts.pay(app, screen.cashPaymentView, "5");
            // The invoice takes what is left.
            Checkouts.pay(app, screen.invoicePaymentView, "6.00");
            // Cash that pays beside another method is offered unrounded.
            app.click(screen.cashPaymentView);
            app.pass(1600);
            app.waitForDialog(LanguageManager.getInstance().getPaymentAmount());
            assertEquals("5.03", Checkouts.fields(app.dialog().getWindow().getDecorView()).get(0).getText().toString());
            app.click(LanguageManager.getInstance().getOk());
            assertEquals("0.00", Checkouts.text(screen.remainingAmountText));
            assertEquals(LanguageManager.getInstance().getChangeLabel() + "0.00", Checkouts.text(screen.changeAmountText));
            assertEquals(balance, Checkouts.text(screen.ePurseAmountText));
            Checkouts.confirm(app);

            app.waitFor(QrScreenActivity.class);
            JsonObject sale = Checkouts.sales(app).get(0).getAsJsonObject();
            assertEquals(Checkouts.EVA, sale.get("customerId").getAsString());
            JsonArray payments = sale.getAsJsonArray("payments");
            assertEquals(payments.toString(), 2, payments.size());
            assertEquals(Checkouts.CASH, payments.get(0).getAsJsonObject().get("paymentMethodId").getAsString());
            assertEquals(5.03, payments.get(0).getAsJsonObject().get("amount").getAsDouble(), 0.001);
            assertEquals(Checkouts.INVOICE, payments.get(1).getAsJsonObject().get("paymentMethodId").getAsString());
            assertEquals(6.0, payments.get(1).getAsJsonObject().get("amount").getAsDouble(), 0.001);
            assertEquals(0, table.get("tableStatus").getAsInt());
        }
    }
}
