/*
 * Goes from the dashboard through the code-protected settings into the printing instance screen
 * and picks one option on each ticket-type tab, then saves. After saving, it checks the stored
 * preferences and the backend's call log. Printers.page clicks a tab and returns the binding of
 * the fragment for that ticket type, so each click acts on the page just shown. The dispatcher
 * host is the test backend's own port with an /agent path, so both the printer fetch and the later
 * configuration load reach that backend and show up in its calls.
 */
package com.ellavio.mpos.shifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.PrintingInstanceActivity;
import com.ellavio.mpos.activities.SettingsActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.FragmentPrintingInstanceBinding;
import com.ellavio.mpos.entities.PrintingInstanceType;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.settings.SettingsTest;
import com.ellavio.mpos.utils.Prefs;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On a device the shop leaves its settings to, the cashier chooses a printing instance per ticket
 * type in the settings: the dispatcher for orders (its printers fetched from the host typed in), none
 * for kitchen messages, direct for bills, Adyen for receipts, a printer for access tickets; saving
 * reloads the dispatcher's printer configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintingInstanceTest {

    @Test
    public void choosesThePrintingInstancePerTicketType() throws Exception {
        try (App app = new App()) {
            SettingsTest.leaveSettingsToTheDevice(app);
            app.openDashboard();
            app.menu(LanguageManager.getInstance().getSettings());
            app.type(R.id.input_dialog_edit_text, "1234");
            app.click(R.id.input_dialog_ok_button);
            app.waitFor(SettingsActivity.class);
            app.click(LanguageManager.getInstance().getPrintingTabTitle());
            app.click(R.id.printing_instance_layout);
            app.waitFor(PrintingInstanceActivity.class);

            LanguageManager words = LanguageManager.getInstance();
            FragmentPrintingInstanceBinding orders = Printers.page(app, words.getSoTabTitle(), PrintingInstanceType.SEND_ORDER);
            app.click(orders.dispatcherLayout);
            // Loopback address plus the backend's port: the app's requests to the dispatcher land
            // on the in-process backend.
            String host = "127.0.0.1:" + app.backend.port() + "/agent";
            app.type(orders.urlInput, host);
            app.click(orders.fetchPrintersButton);
            // The wait ends only once the backend has seen GetWaiterPrinters and no dialog is
            // open, so any dialog raised by the fetch has closed before the next tab is clicked.
            app.waitUntil("the dispatcher's printers", 10000, () -> app.backend.calls().contains("agent/GetWaiterPrinters") && app.dialog() == null);

            app.click(Printers.page(app, words.getSkmTabTitle(), PrintingInstanceType.SEND_KITCHEN_MESSAGE).noPrinterLayout);
            app.click(Printers.page(app, words.getRbTabTitle(), PrintingInstanceType.REQUEST_BILL).directLayout);
            app.click(Printers.page(app, words.getCoTabTitle(), PrintingInstanceType.CHECKOUT_ORDER).adyenRadio);
            app.click(Printers.page(app, words.getAccessTicketTabTitle(), PrintingInstanceType.ACCESS_TICKET).directLayout);
            app.click(R.id.ok_button);
            app.waitFor(SettingsActivity.class);

            // Each preference stores a string naming the instance and ticket type; for example,
            // dispatcher for sales orders is stored as dispatcher_printing_so.
            assertEquals("dispatcher_printing_so", Prefs.getString("printing_pref_so"));
            assertEquals("no_printing_skm", Prefs.getString("printing_pref_skm"));
            assertEquals("direct_printing_rb", Prefs.getString("printing_pref_rb"));
            assertEquals("printing_adyen", Prefs.getString("printing_pref_co"));
            // The configuration load may come after the return to settings, so it is waited for
            // rather than asserted at once.
            app.waitUntil("the printer configuration", 10000, () -> app.backend.calls().contains("agent/GetPrinterConfiguration"));
            // The printer fetch made before saving is still in the call log.
            assertTrue(app.backend.calls().contains("agent/GetWaiterPrinters"));
        }
    }
}
