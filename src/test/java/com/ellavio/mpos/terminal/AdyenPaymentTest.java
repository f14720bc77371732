/*
 * Runs four card flows against the simulated Adyen terminal, each in a fresh App and in name order
 * from a to d. Each test either seeds table 1 through Terminals.occupy or just logs in, selects
 * the bar terminal in the settings, then pays at checkout or logs out. The terminal's recorded
 * calls and printouts, and the shop's sales and table lines, are then checked. Line prices are
 * chosen so the terminal approves, declines, or has the shopper cancel.
 */
package com.ellavio.mpos.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.LoginActivity;
import com.ellavio.mpos.activities.LogoutActivity;
import com.ellavio.mpos.activities.QrScreenActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * With the Adyen terminal chosen in the settings, a table's bill is paid by card on the
 * terminal and its receipt printed there (the shop's printing instance for receipts is the
 * terminal); a payment the card's bank declines is aborted, its status asked, and the bill stays open
 * and due again, as it is when the shopper cancels; at logout the cash report is printed on the
 * terminal too.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdyenPaymentTest {

    @Test
    public void a_theBillIsPaidOnTheTerminalAndItsReceiptPrintedThere() throws Exception {
        try (App app = new App()) {
            // Sets the Checkout key's Type to Adyen: group 1 keeps "<Key>Checkout</Key>", the
            // whitespace and "<Type>", and only the word after it is replaced, so "<Type>Other"
            // becomes "<Type>Adyen".
            app.backend.shop().configuration = app.backend.shop().configuration
                    .replaceAll("(<Key>Checkout</Key>\\s*<Type>)\\w+", "$1Adyen");
            // 2 × 2.8 + 1 × 6.0 = 11.6, the total the payment and the receipt must carry.
            JsonObject table = Terminals.occupy(app, "Coffee", 2, 2.8, "Soup of the day", 1, 6.0);
            app.openDashboard();
            Terminals.useAdyen(app, "Bar terminal");

            Terminals.payByCard(app, Plan.checkout(app, "1"));

            app.waitFor(QrScreenActivity.class);
            // Each recorded call is its name followed by the terminal id; the first must be the
            // payment sent to the bar terminal.
            assertEquals(Arrays.asList("Payment " + Terminals.BAR_TERMINAL), app.terminal.calls().subList(0, 1));
            JsonObject payment = app.backend.shop().list("sales").get(0).getAsJsonObject().getAsJsonArray("payments").get(0).getAsJsonObject();
            assertEquals(Terminals.CARD, payment.get("paymentMethodId").getAsString());
            assertEquals(11.6, payment.get("amount").getAsDouble(), 0.001);
            // The table object returned by occupy must have its lines cleared once the bill is
            // checked out.
            assertEquals(0, table.getAsJsonArray("tableSale").size());
            app.waitUntil("the receipt on the terminal", 10000, () -> !app.terminal.printed(Terminals.BAR_TERMINAL).isEmpty());
            String receipt = String.join("", app.terminal.printed(Terminals.BAR_TERMINAL));
            // (?s) lets .* run over line breaks, so the item line and the total can sit on
            // separate receipt lines.
            assertTrue(receipt, receipt.matches("(?s).*2 x Coffee +5\\.60.*TOTAL +11\\.60.*"));
        }
    }

    @Test
    public void b_aDeclinedPaymentIsAbortedAndTheBillStaysOpen() throws Exception {
        try (App app = new App()) {
            // The terminal declines amounts ending in .13.
            JsonObject table = Terminals.occupy(app, "Coffee", 1, 2.8, "Steak", 1, 10.33);
            app.openDashboard();
            Terminals.useAdyen(app, "Bar terminal");

            // 2.8 + 10.33 = 13.13, an amount the terminal declines.
            ActivityCheckoutBinding screen = Plan.checkout(app, "1");
            Terminals.payByCard(app, screen);

            app.waitForDialog(app.application.getString(R.string.payment_failed));
            List<String> calls = app.terminal.calls();
            // Only the first word of each call is compared: the declined payment must be followed
            // by an abort and then a status query, in that order.
            assertEquals(Arrays.asList("Payment", "Abort", "TransactionStatus"), Arrays.asList(calls.stream().map(c -> c.split(" ")[0]).toArray()));
            assertTrue(app.current() instanceof CheckoutActivity);
            // The bill is due again, to be paid another way.
            assertEquals("13.13", screen.remainingAmountText.getText().toString());
            assertEquals("", screen.cardAmountText.getText().toString());
            assertEquals(0, app.backend.shop().list("sales").size());
            // No sale was recorded and both lines still sit on the table.
            assertEquals(2, table.getAsJsonArray("tableSale").size());
        }
    }

    @Test
    public void c_aPaymentTheShopperCancelsLeavesTheBillDue() throws Exception {
        try (App app = new App()) {
            // The shopper cancels amounts ending in .99 on the terminal.
            Terminals.occupy(app, "Coffee", 1, 2.8, "Steak", 1, 10.19);
            app.openDashboard();
            Terminals.useAdyen(app, "Bar terminal");

            // 2.8 + 10.19 = 12.99, an amount the shopper cancels on the terminal.
            ActivityCheckoutBinding screen = Plan.checkout(app, "1");
            Terminals.payByCard(app, screen);

            app.waitUntil("the bill due again", 10000, () -> "12.99".contentEquals(screen.remainingAmountText.getText()));
            // After a cancel the payment is the only call, with no abort or status query as in the
            // declined case.
            assertEquals(Arrays.asList("Payment " + Terminals.BAR_TERMINAL), app.terminal.calls());
            assertEquals(0, app.backend.shop().list("sales").size());
        }
    }

    @Test
    public void d_theCashReportIsPrintedOnTheTerminalAtLogout() throws Exception {
        try (App app = new App()) {
            // The Checkout type is switched to Adyen here too, as in the first test.
            app.backend.shop().configuration = app.backend.shop().configuration
                    .replaceAll("(<Key>Checkout</Key>\\s*<Type>)\\w+", "$1Adyen");
            app.openDashboard();
            Terminals.useAdyen(app, "Bar terminal");

            app.menu(LanguageManager.getInstance().getLogout());
            app.waitFor(LogoutActivity.class);
            // The screen first logs the cashier in again for the shift's figures.
            app.waitUntil("the shift's figures", 10000, () -> app.dialog() == null);
            app.click(R.id.rl_download);
            app.type(R.id.et_gmail, "0");
            app.type(R.id.et_gmail_comp, "0");
            // 1111 is the PIN the login steps use for Anna.
            app.type(R.id.et_username_comp, "1111");
            app.click(R.id.btn_LogOut);
            app.waitForDialog(LanguageManager.getInstance().getPrintCashReportTitle());
            app.click(app.application.getString(R.string.print_report));

            app.waitFor(LoginActivity.class);
            // The report must reach the bar terminal as a Print call, and its printed text must
            // carry CASH REPORT.
            assertTrue(app.terminal.calls().contains("Print " + Terminals.BAR_TERMINAL));
            assertTrue(String.join("", app.terminal.printed(Terminals.BAR_TERMINAL)).contains("CASH REPORT"));
        }
    }
}
