package com.ellavio.mpos.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.CreditSalesActivity;
import com.ellavio.mpos.adyen.databinding.ActivityCreditSalesBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From a table's sheet, the credit sales of its customer's division card: the sales put on its to-go account, their total, what was paid on them and the open balance. */
@RunWith(RobolectricTestRunner.class)
public class CreditSalesTest {

    @Test
    public void theCardsCreditSalesAndBalanceAreShown() throws Exception {
        try (App app = new App()) {
            // A past sale, partly paid in cash and the rest put on Eva's to-go account.
            JsonObject sale = JsonParser.parseString("{\"id\":\"5a1e0000-0000-4000-8000-000000000007\",\"orderNumber\":\"7\",\"date\":\"2026-03-02T12:30:00\","
                    + "\"employeeId\":\"" + Checkouts.ANNA + "\",\"customerId\":\"" + Checkouts.EVA + "\",\"credited\":false,"
                    + "\"lines\":[{\"id\":\"l1\",\"description\":\"Coffee\",\"quantity\":2,\"unitPrice\":2.8,\"amount\":5.6},"
                    + "{\"id\":\"l2\",\"description\":\"Soup of the day\",\"quantity\":1,\"unitPrice\":6.0,\"amount\":6.0}],"
                    + "\"payments\":[{\"paymentMethodId\":\"" + Checkouts.CASH + "\",\"amount\":4.0},"
                    + "{\"paymentMethodId\":\"" + Checkouts.TO_GO + "\",\"amount\":7.6,\"personCardId\":\"" + Checkouts.EVA_CARD + "\"}]}").getAsJsonObject();
            app.backend.shop().list("sales").add(sale);
            // Eva sits at table 2 again; its sheet opens her card's account overview.
            Checkouts.occupy(app, "2", Checkouts.EVA, "Coffee", 1, 2.8);
            app.openDashboard();
            Plan.sheet(app, "2");
            app.click(LanguageManager.getInstance().getAccountOverview());
            app.waitFor(CreditSalesActivity.class);
            app.waitUntil("the credit sales", 5000, () -> app.texts().contains("Coffee"));
            ActivityCreditSalesBinding screen = ActivityCreditSalesBinding.bind(((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0));
            assertEquals("1", Checkouts.text(screen.salesnumbervalue));
            assertEquals("11.60", Checkouts.text(screen.total));
            assertEquals("4.00", Checkouts.text(screen.paid));
            assertEquals("7.60", Checkouts.text(screen.balance));
            assertTrue(app.describe(), app.texts().contains("Soup of the day"));
        }
    }
}
