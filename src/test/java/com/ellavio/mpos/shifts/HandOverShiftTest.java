/*
 * One Robolectric test. Printers.configure sets Checkout to Dispatcher before the dashboard opens;
 * a shift is then opened and a 5.60 cash sale recorded. On the shift screen the shift is handed to
 * a second employee, who confirms with a PIN. The shift object returned earlier must then carry
 * the new employee's id, and the first ticket the backend records as printed must be the cash
 * report.
 */
package com.ellavio.mpos.shifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.ShiftOfWaiterActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cashier views the shift, hands it over to another employee and prints the cash report on the dispatcher's counter printer. */
@RunWith(RobolectricTestRunner.class)
public class HandOverShiftTest {

    @Test
    public void handsTheShiftOverAndPrintsTheCashReport() throws Exception {
        try (App app = new App()) {
            Printers.configure(app, "Checkout", "Dispatcher");
            app.openDashboard();
            JsonObject shift = Sales.openShift(app, Sales.ANNA);
            Sales.record(app, Sales.ANNA, "1001", new String[]{"2 x Coffee = 5.60"}, Sales.CASH + "=5.60");

            app.menu(LanguageManager.getInstance().getShiftOfWaiter());
            app.waitFor(ShiftOfWaiterActivity.class);
            // The total is shown with the currency symbol from LanguageManager directly before
            // 5.60.
            app.waitUntil("the shift's total", 10000, () -> app.texts().contains(LanguageManager.getInstance().getCurrencySymbol() + "5.60"));

            app.click(R.id.shift_ripple_image);
            app.select(R.id.pa, "Ben Claes");
            app.type(R.id.B1, "2222");
            app.click(R.id.U7);
            app.waitForDialog(LanguageManager.getInstance().getSwitchShiftConfirmMessage());
            app.click(app.application.getString(R.string.X4));

            app.waitFor(DashboardActivity.class);
            assertEquals("e1a00000-0000-4000-8000-000000000002", shift.get("employeeId").getAsString());
            app.waitUntil("the cash report printed", 10000, () -> app.backend.shop().list("printedTickets").size() > 0);
            JsonArray printed = app.backend.shop().list("printedTickets");
            String report = printed.get(0).getAsJsonObject().get("text").getAsString();
            assertTrue(report, report.contains("CASH REPORT") && report.contains("Ben Claes") && report.contains("Cash on hand")
                    && report.matches("(?s).*\nOpened +\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n.*"));
        }
    }
}
