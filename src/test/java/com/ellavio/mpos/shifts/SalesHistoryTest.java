/*
 * Records two sales, one cash and one card, with checkout tickets printed directly, and pairs a
 * Bluetooth receipt printer. It then opens the employee's orders and checks both order numbers and
 * the 11.10 total. Finally it reprints a receipt by picking the paired printer and reads the text
 * the shadow socket received.
 */
package com.ellavio.mpos.shifts;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.BluetoothWrapperActivity;
import com.ellavio.mpos.activities.EmployeeOrdersActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cashier lists the sales of the shift and reprints a receipt on the Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
public class SalesHistoryTest {

    @Test
    public void listsMySalesAndReprintsAReceipt() throws Exception {
        try (App app = new App()) {
            Printers.configure(app, "Checkout", "Direct");
            app.openDashboard();
            Sales.record(app, Sales.ANNA, "1001", new String[]{"2 x Coffee = 5.60"}, Sales.CASH + "=5.60");
            Sales.record(app, Sales.ANNA, "1002", new String[]{"1 x Trappist = 5.50"}, Sales.CARD + "=5.50");
            // Pairing also answers the request to switch Bluetooth on with RESULT_OK, so no prompt
            // blocks the print.
            Printers.pair(app, "TM-P80", "00:11:22:AA:BB:CC");

            app.menu(LanguageManager.getInstance().getEmployeeOrdersTitle());
            app.waitFor(EmployeeOrdersActivity.class);
            String order = LanguageManager.getInstance().getOrderId() + ": ";
            // Both order numbers are awaited together, since the list may fill in after the screen
            // opens.
            app.waitUntil("the shift's sales", 10000, () -> app.texts().contains(order + "1001") && app.texts().contains(order + "1002"));
            assertTrue(app.describe(), app.texts().contains(LanguageManager.getInstance().getTotalLabel() + " 11.10"));

            app.click(R.id.n3);
            app.waitFor(BluetoothWrapperActivity.class);
            // The device name is awaited before the click, as the list of paired devices may not
            // be filled yet.
            app.waitUntil("the paired printer", 10000, () -> app.texts().contains("TM-P80"));
            app.click("TM-P80");
            app.waitForDialog(LanguageManager.getInstance().getPrintReportSuccess());
            String printed = Printers.printed();
            // "Sales no: 100" matches both 1001 and 1002, so the check holds whichever receipt was
            // reprinted.
            assertTrue(printed, printed.contains("Sales no: 100"));
        }
    }
}
