/*
 * One Robolectric test. With settings left to the device and a printer paired through
 * Printers.pair, the cashier sets the print choice for each instance type, picks a model, returns
 * to the dashboard and prints an interim report. The report goes through BluetoothWrapperActivity,
 * where the paired device is chosen by name, and the text from Printers.printed() must hold the
 * report heading and a separator line.
 */
package com.ellavio.mpos.shifts;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.BluetoothWrapperActivity;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.PrintReportActivity;
import com.ellavio.mpos.activities.PrintingInstanceActivity;
import com.ellavio.mpos.activities.SettingsActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.PrintingInstanceType;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.settings.SettingsTest;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On a device the shop leaves its settings to, the cashier has reports printed directly, chooses
 * the TM-P60 model, connects the paired Bluetooth printer when a report prints, and it receives the
 * narrow ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrinterTest {

    @Test
    public void connectsThePrinterAndPrintsForItsModel() throws Exception {
        try (App app = new App()) {
            SettingsTest.leaveSettingsToTheDevice(app);
            app.openDashboard();
            Printers.pair(app, "Receipt printer", "00:11:22:AA:BB:CC");

            LanguageManager words = LanguageManager.getInstance();
            // These steps repeat SettingsTest.openSettings, which is package-private in the
            // settings package and cannot be called from here.
            app.menu(words.getSettings());
            app.type(R.id.input_dialog_edit_text, "1234");
            app.click(R.id.input_dialog_ok_button);
            app.waitFor(SettingsActivity.class);
            app.click(words.getPrintingTabTitle());
            // receipts and reports print directly; nothing else prints
            app.click(R.id.printing_instance_layout);
            app.waitFor(PrintingInstanceActivity.class);
            // Send order, kitchen message and request bill are set to no printer, checkout and
            // access ticket to direct printing; each Printers.page call names the tab and the
            // instance type whose choice is clicked.
            app.click(Printers.page(app, words.getSoTabTitle(), PrintingInstanceType.SEND_ORDER).noPrinterLayout);
            app.click(Printers.page(app, words.getSkmTabTitle(), PrintingInstanceType.SEND_KITCHEN_MESSAGE).noPrinterLayout);
            app.click(Printers.page(app, words.getRbTabTitle(), PrintingInstanceType.REQUEST_BILL).noPrinterLayout);
            app.click(Printers.page(app, words.getCoTabTitle(), PrintingInstanceType.CHECKOUT_ORDER).directLayout);
            app.click(Printers.page(app, words.getAccessTicketTabTitle(), PrintingInstanceType.ACCESS_TICKET).directLayout);
            app.click(R.id.ok_button);
            app.waitFor(SettingsActivity.class);
            app.click(R.id.bluetooth_printer_layout);
            app.click(R.id.Ya);
            app.click(R.id.U7);
            assertTrue(app.describe(), app.texts().contains(app.application.getString(R.string.tm_p60)));
            app.back();
            app.waitFor(DashboardActivity.class);

            app.menu(words.getPrintReportTitle());
            app.waitFor(PrintReportActivity.class);
            app.click(app.application.getString(R.string.report_interim));
            app.waitFor(BluetoothWrapperActivity.class);
            // The list may fill after the screen opens, so the test waits up to 10000 ms for the
            // paired name.
            app.waitUntil("the paired printer", 10000, () -> app.texts().contains("Receipt printer"));
            app.click("Receipt printer");
            app.waitForDialog(words.getReportPrintedMessage());

            String printed = Printers.printed();
            // The separator must be exactly 32 dashes on a line of its own; a wider dash line
            // would not be followed directly by a newline and so would not match.
            assertTrue(printed, printed.contains("INTERIM REPORT") && printed.contains("\n" + "-".repeat(32) + "\n"));
        }
    }
}
