package com.ellavio.mpos.shifts;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.BluetoothWrapperActivity;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.PrintReportActivity;
import com.ellavio.mpos.activities.SettingsActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J46: the cashier chooses the TM-P60 model, connects the paired Bluetooth printer when a report prints, and it receives the narrow ticket. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrinterTest {

    @Test
    public void connectsThePrinterAndPrintsForItsModel() throws Exception {
        try (App app = new App()) {
            Printers.configure(app, "Checkout", "Direct");
            app.openDashboard();
            Printers.pair(app, "Receipt printer", "00:11:22:AA:BB:CC");

            app.menu(LanguageManager.getInstance().getSettings());
            app.type(R.id.input_dialog_edit_text, "1234");
            app.click(R.id.input_dialog_ok_button);
            app.waitFor(SettingsActivity.class);
            app.click(LanguageManager.getInstance().getPrintingTabTitle());
            app.click(R.id.bluetooth_printer_layout);
            app.click(R.id.Ya);
            app.click(R.id.U7);
            assertTrue(app.describe(), app.texts().contains(app.application.getString(R.string.tm_p60)));
            app.back();
            app.waitFor(DashboardActivity.class);

            app.menu(LanguageManager.getInstance().getPrintReportTitle());
            app.waitFor(PrintReportActivity.class);
            app.click(app.application.getString(R.string.report_interim));
            app.waitFor(BluetoothWrapperActivity.class);
            app.waitUntil("the paired printer", 10000, () -> app.texts().contains("Receipt printer"));
            app.click("Receipt printer");
            app.waitForDialog(LanguageManager.getInstance().getReportPrintedMessage());

            String printed = Printers.printed();
            assertTrue(printed, printed.contains("INTERIM REPORT") && printed.contains("\n" + "-".repeat(32) + "\n"));
        }
    }
}
