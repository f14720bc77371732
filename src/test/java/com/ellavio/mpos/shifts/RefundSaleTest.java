/*
 * Records one cash sale, opens the employee's orders, refunds the sale through a confirmation
 * dialog, and checks the result on screen and in the backend state. The sale object that
 * Sales.record returns is the one appended to the backend list, so its credited flag can be read
 * after the refund. The credit is expected as the second entry of sales, in the employee's open
 * shift, paying back the full amount as a negative cash payment.
 */
package com.ellavio.mpos.shifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.EmployeeOrdersActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cashier refunds a past sale; the server credits it and pays it back in the cashier's shift. */
@RunWith(RobolectricTestRunner.class)
public class RefundSaleTest {

    @Test
    public void refundsAPastSale() throws Exception {
        try (App app = new App()) {
            // A server of version 10, which has credit sales as 9.x has.
            app.backend.shop().shop().addProperty("serviceVersion", "10.0.0");
            app.openDashboard();
            JsonObject sale = Sales.record(app, Sales.ANNA, "1001", new String[]{"2 x Coffee = 5.60"}, Sales.CASH + "=5.60");

            app.menu(LanguageManager.getInstance().getEmployeeOrdersTitle());
            app.waitFor(EmployeeOrdersActivity.class);
            app.waitUntil("the sale", 10000, () -> app.texts().contains(LanguageManager.getInstance().getOrderId() + ": 1001"));
            String refund = app.application.getString(R.string.refund);
            // The same refund label is clicked twice: first on the sale's row to open the dialog,
            // then on the dialog's own button to confirm.
            app.click(refund);
            // The dialog is recognised by the sale's cash line: the cash label, a colon, the
            // currency suffix, then 5.60.
            app.waitForDialog(LanguageManager.getInstance().getCash() + ": " + LanguageManager.getInstance().getSuffixWithSpace() + "5.60");
            // The dialog's own view tree is searched, since the confirmation text lies in the
            // dialog window and not in the activity.
            assertTrue(App.texts(app.dialog().getWindow().getDecorView()).contains(LanguageManager.getInstance().getConfirmation()));
            app.click(refund);

            // The list refreshes after the server answers, so the cancelled state is waited for.
            app.waitUntil("the sale shown credited", 10000, () -> app.texts().contains("Cancelled"));
            assertTrue(app.describe(), app.texts().contains(LanguageManager.getInstance().getTotalLabel() + " 0.00"));
            assertTrue(sale.get("credited").getAsBoolean());
            // Paid back in the sale's cash, in Anna's shift.
            JsonObject credit = app.backend.shop().list("sales").get(1).getAsJsonObject();
            // Index 1 holds the credit because the only recorded sale sits at index 0 and the
            // credit is appended after it.
            assertEquals(Sales.openShift(app, Sales.ANNA).get("id"), credit.get("salesShiftId"));
            JsonObject payBack = credit.getAsJsonArray("payments").get(0).getAsJsonObject();
            assertEquals(Sales.CASH, payBack.get("paymentMethodId").getAsString());
            // The pay-back is the negative of the sale's 5.60 cash payment.
            assertEquals(-5.60, payBack.get("amount").getAsDouble(), 0.001);
        }
    }
}
