/*
 * Drives the logout form and checks what closing the shift stores in the backend. The shared
 * helper logOutWithBalances, which LogoutRefusedTest also calls, does the following: it opens the
 * logout screen from the menu, types the counted cash and card balances and the PIN, checks that
 * the PIN field masks its input, submits, and skips the cash report. The test first records one
 * sale paid partly in cash and partly by card, then checks the shift's close timestamp, cash on
 * hand, total and counted balances.
 */
package com.ellavio.mpos.shifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.ellavio.mpos.activities.LoginActivity;
import com.ellavio.mpos.activities.LogoutActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cashier logs out (the PIN hidden) and closes the shift with the counted balances, skipping the cash report. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * The helper leaves the app wherever logout leads once the report is skipped, so callers wait
     * for the next screen or dialog themselves.
     */
    static void logOutWithBalances(App app, String cash, String card) {
        app.menu(LanguageManager.getInstance().getLogout());
        app.waitFor(LogoutActivity.class);
        app.click(R.id.rl_download);
        app.type(R.id.et_gmail, cash);
        app.type(R.id.et_gmail_comp, card);
        app.type(R.id.et_username_comp, "1111");
        assertTrue(app.<EditText>view(R.id.et_username_comp).getTransformationMethod() instanceof PasswordTransformationMethod);
        app.click(R.id.btn_LogOut);
        app.waitForDialog(LanguageManager.getInstance().getPrintCashReportTitle());
        app.click(app.application.getString(R.string.skip_report));
    }

    @Test
    public void closesTheShiftWithTheCountedBalances() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            JsonObject shift = Sales.openShift(app, Sales.ANNA);
            Sales.record(app, Sales.ANNA, "1001", new String[]{"2 x Coffee = 5.60", "1 x Croque monsieur = 8.50"},
                    Sales.CASH + "=6.10", Sales.CARD + "=8.00");

            // The card balance is typed as "8" but appears as "8.0" in countedBalances below, so
            // the typed text reaches the shift as a parsed number.
            logOutWithBalances(app, "6.10", "8");
            app.waitFor(LoginActivity.class);
            assertTrue(shift.get("shiftCloseTimestamp").isJsonPrimitive());
            assertEquals(6.1, shift.get("cashOnHand").getAsDouble(), 0.001);
            // 14.1 is the sum of the sale's payments, 6.10 cash plus 8.00 card, which matches the
            // line amounts 5.60 + 8.50.
            assertEquals(14.1, shift.get("totalPaymentAmount").getAsDouble(), 0.001);
            // The counted balances are compared as exact JSON text, so their order (cash, then
            // card) and the amounts written as strings both matter.
            assertEquals("[{\"paymentMethodId\":\"" + Sales.CASH + "\",\"amount\":\"6.1\"},{\"paymentMethodId\":\"" + Sales.CARD + "\",\"amount\":\"8.0\"}]",
                    shift.get("countedBalances").toString());
        }
    }
}
