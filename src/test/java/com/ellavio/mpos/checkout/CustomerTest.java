/*
 * Drives the checkout screen's customer field twice through CustomerSelectionActivity. First a
 * customer is created from a two-field form. Then another is found by typing a six-character card
 * code, one character per field, and is picked from the result. After each choice the test returns
 * to CheckoutActivity and reads the name back from the checkout binding. The bill is then paid
 * wholly on the to-go account, and the recorded sale must carry the customer, the to-go method and
 * the card's id, with the table freed.
 */
package com.ellavio.mpos.checkout;

import static org.junit.Assert.assertEquals;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.CustomerSelectionActivity;
import com.ellavio.mpos.activities.QrScreenActivity;
import android.view.ViewGroup;

import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.adyen.databinding.ActivityCustomerSelectionBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** At checkout a new customer is created, then a customer found by the code of her card is chosen and the bill put on her to-go account. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    @Test
    public void aCustomerIsCreatedThenOneFoundByCardTakesTheBill() throws Exception {
        try (App app = new App()) {
            // Two coffees at 2.8 make the 5.60 bill asserted later; no customer is given here, so
            // one is set only through the selection screen.
            JsonObject table = Checkouts.occupy(app, "1", null, "Coffee", 2, 2.8);
            app.openDashboard();
            Checkouts.checkout(app, "1");
            LanguageManager words = LanguageManager.getInstance();

            app.click(Plan.checkoutScreen(app).customerNameText);
            app.waitFor(CustomerSelectionActivity.class);
            app.click(words.getCreate());
            List<android.widget.EditText> form = Checkouts.fields(app.current().getWindow().getDecorView());
            app.type(form.get(0), "Lies");
            app.type(form.get(1), "Peeters");
            app.click(ActivityCustomerSelectionBinding.bind(((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0)).submitBTN);
            app.waitFor(CheckoutActivity.class);
            // A short pause lets the checkout screen take the new customer before its name is
            // read.
            app.pass(500);
            assertEquals("Lies Peeters", Checkouts.text(Plan.checkoutScreen(app).customerNameText));
            // Three persons are expected once the form is submitted, so the new customer must have
            // reached the backend's list.
            assertEquals(3, app.backend.shop().list("persons").size());

            app.click(Plan.checkoutScreen(app).customerNameText);
            app.waitFor(CustomerSelectionActivity.class);
            // The card's code, one character a field.
            List<android.widget.EditText> code = Checkouts.fields(app.current().getWindow().getDecorView());
            // Each of the six fields gets one character of the code, in order.
            for (int i = 0; i < 6; i++) {
                app.type(code.get(i), String.valueOf("700123".charAt(i)));
            }
            app.waitUntil("the card's holder", 5000, () -> app.texts().contains("Eva Janssens"));
            app.click("Eva Janssens");
            app.waitFor(CheckoutActivity.class);
            app.pass(500);
            ActivityCheckoutBinding screen = Plan.checkoutScreen(app);
            assertEquals("Eva Janssens", Checkouts.text(screen.customerNameText));

            // With no amount given, the to-go field is expected to show the whole bill, 2 × 2.8 =
            // 5.60.
            Checkouts.pay(app, screen.toGoAccountPaymentView, null);
            assertEquals("5.60", Checkouts.text(screen.toGoAccountAmountText));
            Checkouts.confirm(app);

            app.waitFor(QrScreenActivity.class);
            JsonObject sale = Checkouts.sales(app).get(0).getAsJsonObject();
            assertEquals(Checkouts.EVA, sale.get("customerId").getAsString());
            JsonObject payment = sale.getAsJsonArray("payments").get(0).getAsJsonObject();
            assertEquals(Checkouts.TO_GO, payment.get("paymentMethodId").getAsString());
            assertEquals(Checkouts.EVA_CARD, payment.get("personCardId").getAsString());
            // tableStatus 0 marks the table free after checkout; a refused payment in PaymentTest
            // leaves it at 1.
            assertEquals(0, table.get("tableStatus").getAsInt());
        }
    }
}
