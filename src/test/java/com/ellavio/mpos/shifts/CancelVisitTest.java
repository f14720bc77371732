/*
 * One Robolectric test. The backend shop's serviceVersion is set before the dashboard opens, a
 * card sale of 24.00 is recorded whose line carries a visit id after '@', and the refund is
 * started from the employee orders list. After the visits-cancelled toast, the sale's line must
 * hold the cancel reason id, the sale must be marked credited, and the cashier's open shift must
 * show no card balance.
 */
package com.ellavio.mpos.shifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ellavio.mpos.activities.EmployeeOrdersActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** On a server before credit sales (8.5.0), a past sale of an organised visit is cancelled with the first cancel reason. */
@RunWith(RobolectricTestRunner.class)
public class CancelVisitTest {

    @Test
    public void cancelsTheVisitOfAPastSaleWithAReason() throws Exception {
        try (App app = new App()) {
            app.backend.shop().shop().addProperty("serviceVersion", "8.5.0");
            app.openDashboard();
            String visit = "0f000000-0000-4000-8000-000000000007";
            JsonObject sale = Sales.record(app, Sales.ANNA, "1001", new String[]{"2 x Museum entry = 24.00 @ " + visit}, Sales.CARD + "=24.00");

            app.menu(LanguageManager.getInstance().getEmployeeOrdersTitle());
            app.waitFor(EmployeeOrdersActivity.class);
            app.waitUntil("the sale", 10000, () -> app.texts().contains(LanguageManager.getInstance().getOrderId() + ": 1001"));
            String refund = app.application.getString(R.string.refund);
            app.click(refund);
            // The first click brings up a dialog showing the refund text, and the second click on
            // that text confirms.
            app.waitForDialog(refund);
            app.click(refund);

            String cancelled = app.application.getString(R.string.visits_cancelled);
            app.waitUntil("the visits cancelled", 10000, () -> ShadowToast.getLatestToast() != null
                    && cancelled.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.Pa)).getText().toString()));
            JsonObject line = sale.getAsJsonArray("lines").get(0).getAsJsonObject();
            assertEquals("9e000000-0000-4000-8000-000000000001", line.get("cancelReasonId").getAsString());
            assertTrue(sale.get("credited").getAsBoolean());
            // The 24.00 card sale is cancelled in full, so the card balance is checked against 0
            // within 0.001.
            assertEquals(0, Sales.openShift(app, Sales.ANNA).get("endBalanceCard").getAsDouble(), 0.001);
        }
    }
}
