/*
 * Records two sales, one paid in cash and one by card, with checkout tickets routed to the
 * dispatcher. It then prints the final financial report from the report menu. The report text is
 * read back from the first entry of the backend's printedTickets and checked for cash, card and
 * total lines. The point of sale is expected to have gained a lastFinalReport field.
 */
package com.ellavio.mpos.shifts;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.PrintReportActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cashier prints the final financial report of the point of sale on the dispatcher's counter printer. */
@RunWith(RobolectricTestRunner.class)
public class PosReportTest {

    @Test
    public void printsTheFinalFinancialReport() throws Exception {
        try (App app = new App()) {
            Printers.configure(app, "Checkout", "Dispatcher");
            app.openDashboard();
            Sales.record(app, Sales.ANNA, "1001", new String[]{"2 x Coffee = 5.60"}, Sales.CASH + "=5.60");
            Sales.record(app, Sales.ANNA, "1002", new String[]{"1 x Trappist = 5.50"}, Sales.CARD + "=5.50");

            app.menu(LanguageManager.getInstance().getPrintReportTitle());
            app.waitFor(PrintReportActivity.class);
            app.click(app.application.getString(R.string.report_final_financial));
            app.waitForDialog(LanguageManager.getInstance().getReportPrintedMessage());

            String report = app.backend.shop().list("printedTickets").get(0).getAsJsonObject().get("text").getAsString();
            // (?s) lets the dots span line breaks. The pattern requires Cash, Card and Total lines
            // in that order, each label followed by spaces, with 5.60 + 5.50 = 11.10.
            assertTrue(report, report.contains("FINAL FINANCIAL REPORT") && report.matches("(?s).*Cash +5\\.60.*Card +5\\.50.*Total +11\\.10.*"));
            assertTrue(app.backend.shop().find("pointsOfSale", "b3000000-0000-4000-8000-000000000001").has("lastFinalReport"));
        }
    }
}
