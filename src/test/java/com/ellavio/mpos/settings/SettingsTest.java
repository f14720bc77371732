/*
 * Six Robolectric tests of the PIN-guarded settings, run in name order with each in its own App,
 * plus three static helpers shared with other tests. openSettings walks the menu and the PIN
 * dialog into SettingsActivity. leaveSettingsToTheDevice edits the backend's configuration text,
 * and page finds the on-screen fragment of a tab so a view binding can be built from its view. The
 * tests change backend data at one of two points: before openDashboard, to shape what the app
 * first loads, or after it, so that only a later sync or restart can bring the change in.
 */
package com.ellavio.mpos.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.DimScreenConfigurationActivity;
import com.ellavio.mpos.activities.LoginActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.activities.SelectPaymentMethodActivity;
import com.ellavio.mpos.activities.SettingsActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.FragmentGeneralSettingBinding;
import com.ellavio.mpos.adyen.databinding.FragmentPaymentBinding;
import com.ellavio.mpos.adyen.databinding.FragmentTableSettingsBinding;
import com.ellavio.mpos.controls.ChangeSettingsDialog;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.entities.PaymentMethods;
import com.ellavio.mpos.entities.PaymentTerminals;
import com.ellavio.mpos.fragments.GeneralSettingsFragment;
import com.ellavio.mpos.fragments.PaymentFragment;
import com.ellavio.mpos.fragments.TableSettingsFragment;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.utils.Prefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import host.App;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The settings behind the settings PIN: a wrong PIN, the general settings, another point of sale,
 * a forced sync, payment methods and terminal, the screen dimming.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {

    /**
     * Package-private, so only tests in this package can use it; 1234 is the PIN these tests
     * expect to be accepted, while the first test shows 9999 refused, and every caller reaches the
     * dashboard first.
     */
    static void openSettings(App app) {
        app.menu(LanguageManager.getInstance().getSettings());
        app.type(R.id.input_dialog_edit_text, "1234");
        app.click(R.id.input_dialog_ok_button);
        app.waitFor(SettingsActivity.class);
    }

    /** The shop leaves the settings it would otherwise fix (and lock) to each device. */
    public static void leaveSettingsToTheDevice(App app) {
        // String.replace swaps every exact occurrence, and the match includes the following '<',
        // so a value written with spaces or other casing is left alone; every caller shown runs it
        // before openDashboard.
        app.backend.shop().configuration = app.backend.shop().configuration
                .replace("<CommonSettingEnable>true<", "<CommonSettingEnable>false<");
    }

    /** The settings tab (fragment) of this type on the screen. */
    static <T extends Fragment> T page(App app, Class<T> type) {
        // The cast throws ClassCastException when the current screen is not a FragmentActivity.
        for (Fragment fragment : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            // Fragments without a created view are skipped, so only a tab actually on screen is
            // returned; when several match, the first in the manager's list wins.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        // app.describe() in the message tells which screen was showing instead.
        throw new AssertionError("No " + type.getSimpleName() + " on " + app.describe());
    }

    @Test
    public void a_wrongSettingsPinKeepsTheSettingsClosed() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            app.menu(LanguageManager.getInstance().getSettings());
            app.type(R.id.input_dialog_edit_text, "9999");
            app.click(R.id.input_dialog_ok_button);

            // The dialog still being a ChangeSettingsDialog after the wrong PIN is what shows that
            // the settings stayed closed.
            assertTrue(app.dialog() instanceof ChangeSettingsDialog);
            assertEquals(LanguageManager.getInstance().getWrongPin(),
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.Pa)).getText().toString());
            app.back();
            // 300 ms are allowed to pass after back before the screen is checked.
            app.pass(300);
            assertTrue(app.describe(), app.current() instanceof DashboardActivity);
        }
    }

    @Test
    public void b_generalSettingsAreKeptAcrossARestart() throws Exception {
        try (App app = new App()) {
            // Called before openDashboard so the app starts with the edited configuration.
            leaveSettingsToTheDevice(app);
            app.openDashboard();
            openSettings(app);
            LanguageManager words = LanguageManager.getInstance();
            // The shop offers no German texts: they are refused.
            app.click(R.id.languageLayout);
            app.click(R.id.o2);
            app.click(R.id.U7);
            app.waitForDialog("The shop offers no texts in the language DE.");
            app.click(R.id.common_dialog_positive_button);
            app.click(R.id.languageLayout);
            app.click(words.getDutch());
            app.click(R.id.U7);
            // The screen is built again in the chosen language, with the shop's Dutch texts.
            app.waitUntil("the settings in Dutch", 5000, () -> app.current() instanceof SettingsActivity && app.dialog() == null
                    && app.texts().containsAll(Arrays.asList("Instellingen", "Algemeen")));

            app.click(R.id.menuTypeLayout);
            app.click(words.getListWithouPrice());
            app.click(R.id.U7);
            // The binding is taken only after the rebuild, since the views from before the
            // language change would no longer be the ones shown.
            FragmentGeneralSettingBinding general = FragmentGeneralSettingBinding.bind(page(app, GeneralSettingsFragment.class).getView());
            app.click(general.linearLayout14);
            app.click(words.getSentItemsLabel());
            app.click(R.id.choice_dialog_ok_button);
            app.click(general.linearLayout3);
            app.click("5 " + words.getColumnsLabel());
            app.click(R.id.choice_dialog_ok_button);

            app.click(words.getTableTabTitle());
            FragmentTableSettingsBinding table = FragmentTableSettingsBinding.bind(page(app, TableSettingsFragment.class).getView());
            app.click(table.rowFour);
            app.click(words.getList());
            app.click(R.id.choice_dialog_ok_button);
            // A single click; the check after the restart expects the toggle checked, so this
            // click must leave it on.
            app.click(table.toggleTwo);

            // The app starts again: its screens are gone, the device keeps what was set.
            app.back();
            app.waitFor(DashboardActivity.class);
            Intent restart = app.application.getPackageManager().getLaunchIntentForPackage(app.application.getPackageName());
            // FLAG_ACTIVITY_CLEAR_TASK finishes the task's existing activities before the launcher
            // activity starts, so nothing from before the restart stays on screen.
            restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.launch(restart);
            app.waitFor(LoginActivity.class);
            app.login("Restaurant", "Restaurant POS", "Anna Peeters", "1111");
            app.waitFor(DashboardActivity.class);
            openSettings(app);
            // Bindings are made again from the fragments of the new SettingsActivity; the old ones
            // belong to screens that were cleared.
            general = FragmentGeneralSettingBinding.bind(page(app, GeneralSettingsFragment.class).getView());
            // Each label reflects one choice made before the restart: the language, the menu type,
            // the item chosen through linearLayout14 and the column count.
            assertEquals(words.getDutchLabel(), general.textView11.getText().toString());
            assertEquals(words.getListMenuTypeLabel(), general.textView13.getText().toString());
            assertEquals(words.getSentItemsLabel(), general.textView5.getText().toString());
            assertEquals("5 " + words.getColumnsLabel(), general.textView7.getText().toString());
            app.click(words.getTableTabTitle());
            table = FragmentTableSettingsBinding.bind(page(app, TableSettingsFragment.class).getView());
            assertEquals(words.getList(), table.labelThree.getText().toString());
            assertTrue(table.toggleTwo.isChecked());
        }
    }

    @Test
    public void c_switchingThePointOfSaleRestartsAtLogin() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            openSettings(app);
            app.click(R.id.posSelectionLayout);
            // The sales zone is chosen first, and 300 ms pass before the point of sale is picked
            // from sa.
            app.select(R.id.ta, LanguageManager.getInstance().getOtherSalesZoneName());
            app.pass(300);
            app.select(R.id.sa, "Counter POS");
            app.click(R.id.U7);
            // Switching the point of sale asks for confirmation, and only the positive answer
            // leads on to LoginActivity.
            app.click(R.id.common_dialog_positive_button);
            app.waitFor(LoginActivity.class);
            // The login screen keeps the new point of sale; it has no tables, so the cashier goes to the counter.
            app.select(R.id.cashier_spinner, "Anna Peeters");
            app.pass(600);
            app.type(R.id.pin_edit_text, "1111");
            app.click(R.id.login_button);
            app.waitFor(OrderActivity.class);
            JsonArray sessions = app.backend.shop().list("sessions");
            // The last entry is taken, as the newest session.
            JsonObject session = sessions.get(sessions.size() - 1).getAsJsonObject();
            assertEquals("b3000000-0000-4000-8000-000000000002", session.get("pointOfSaleId").getAsString());
        }
    }

    @Test
    public void d_forceSyncReloadsTheConfiguration() throws Exception {
        try (App app = new App()) {
            // Orders print through the dispatcher, whose printers the app loads with the configuration.
            app.backend.shop().configuration = app.backend.shop().configuration.replaceFirst("<Type>NoPrinter<", "<Type>Dispatcher<");
            app.openDashboard();
            openSettings(app);
            // Counted after the first load, so the check below expects exactly one more call; for
            // example, 1 call now means 2 after the sync.
            int printerLoads = Collections.frequency(app.backend.calls(), "agent/GetPrinterConfiguration");

            // Meanwhile the shop adds a menu, a digital wallet payment method and a ticket message.
            JsonObject desserts = new JsonObject();
            desserts.addProperty("id", "m6000000-desserts");
            desserts.addProperty("name", "Desserts");
            desserts.add("menuButtons", new JsonArray());
            // The menu, the payment method's new name and the ticket message go into backend data
            // after the app has loaded, so only the forced sync can bring them in.
            app.backend.shop().data.getAsJsonObject("menu").getAsJsonArray("posMenuCollection").add(desserts);
            app.backend.shop().find("paymentMethods", "c1000000-0000-4000-8000-000000000005").addProperty("name", "Wallet");
            JsonObject message = new JsonObject();
            message.addProperty("id", "c9000000-0000-4000-8000-000000000009");
            message.addProperty("shortName", "Birthday");
            message.addProperty("message", "Bring the cake with candles");
            app.backend.shop().list("ticketMessages").add(message);

            app.click(R.id.forceSyncLayout);
            app.waitForDialog(LanguageManager.getInstance().getSyncSuccessMessage());
            app.click(R.id.common_dialog_positive_button);
            // The wait ends once GetTicketMessages has been called; the other calls are then
            // checked only for presence, in any order.
            app.waitUntil("the ticket messages", 10000, () -> app.backend.calls().contains("Counter/GetTicketMessages"));
            assertTrue(app.backend.calls().containsAll(Arrays.asList("Counter/ConfigureDevice", "General/ListPaymentMethods")));
            // Collections.frequency counts repeats, so a second printer reload during the sync
            // would make this fail.
            assertEquals(printerLoads + 1, Collections.frequency(app.backend.calls(), "agent/GetPrinterConfiguration"));
            // The count of 4 includes the message added above.
            assertEquals(4, OrderManager.getInstance().getTicketMessages().size());

            List<String> menus = new ArrayList<>();
            // Items come back as Object and are cast to MenuGridItem; the names are collected so
            // that a failure prints them all.
            for (Object menu : MenuManager.getInstance().getMainCategoryItems()) {
                menus.add(((MenuGridItem) menu).getName());
            }
            assertTrue(menus.toString(), menus.contains("Desserts"));
            assertEquals("Wallet", OrderManager.getInstance().getDigitalWalletPaymentMethod().getName());
        }
    }

    @Test
    public void e_paymentMethodsAndTerminal() throws Exception {
        try (App app = new App()) {
            leaveSettingsToTheDevice(app);
            // The shop has only the terrace terminal: the configuration lists it as a lone <Terminal>.
            app.backend.shop().configuration = app.backend.shop().configuration
                    .replaceFirst("(?s)\\s*<Terminal>\\s*<TerminalSerialNo>V400m.*?</Terminal>", "");
            app.openDashboard();
            openSettings(app);
            LanguageManager words = LanguageManager.getInstance();

            // Invoices are no longer offered, and card is the default payment method.
            app.click(R.id.paymentMethodLayout);
            app.waitFor(SelectPaymentMethodActivity.class);
            app.click(app.application.getString(R.string.J3));
            app.select(R.id.payment_spinner, app.application.getString(R.string.e0));
            app.back();
            app.waitFor(SettingsActivity.class);
            FragmentGeneralSettingBinding general = FragmentGeneralSettingBinding.bind(page(app, GeneralSettingsFragment.class).getView());
            assertEquals(app.application.getString(R.string.e0), general.textView4.getText().toString());

            app.click(general.linearLayout6);
            app.click(words.getScanCode());
            app.click(R.id.ok_button);
            // The card method label changes at once, without a restart.
            assertEquals(words.getBarcodeCardMethodLabel(), general.textView15.getText().toString());

            // The Extra tab: card payments on, through the Adyen terminal on the terrace.
            app.click(app.application.getString(R.string.settings_extra_tab));
            FragmentPaymentBinding payment = FragmentPaymentBinding.bind(page(app, PaymentFragment.class).getView());
            app.click(payment.rowFour);
            app.click(payment.firstCard);
            app.click("Terrace terminal");

            // With a default of true, a missing key fails too; only a stored false passes.
            assertFalse(Prefs.getBooleanOrDefault("invoice_pref", true));
            assertEquals(PaymentMethods.CARD.getId(), Prefs.getInt("default_payment_method"));
            assertEquals("BARCODE_CARD_METHOD", Prefs.getString("DEFAULT_CARD_METHOD"));
            assertTrue(Prefs.getBoolean("setting_payment_status"));
            assertEquals(PaymentTerminals.ADYEN.getValue(), Prefs.getInt("setting_payment_terminal"));
            // The stored terminal is the one picked by its name, Terrace terminal, from those the
            // edited configuration left.
            assertEquals("S1F2L-000158213300585", Prefs.getString("selected_adyen_terminal"));
        }
    }

    @Test
    public void f_theScreenDimsAfterTheChosenTimeout() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            openSettings(app);
            app.click(R.id.dimScreenLayout);
            app.waitFor(DimScreenConfigurationActivity.class);
            app.click(app.application.getString(R.string.W6));
            app.waitFor(SettingsActivity.class);
            FragmentGeneralSettingBinding general = FragmentGeneralSettingBinding.bind(page(app, GeneralSettingsFragment.class).getView());
            assertEquals(app.application.getString(R.string.W6), general.textView2.getText().toString());

            app.back();
            app.waitFor(DashboardActivity.class);
            // Untouched for 15 seconds the screen dims; a touch brings the brightness back.
            ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
            // 0.5f / 255 is about 0.00196, and the tolerance of 0.0001 accepts values from about
            // 0.00186 to 0.00206.
            assertEquals(0.5f / 255, app.current().getWindow().getAttributes().screenBrightness, 0.0001f);
            assertEquals(0, Settings.System.getInt(app.application.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
            // onUserInteraction is called directly on the activity rather than through a touch
            // event; the system brightness must then read 160.
            app.current().onUserInteraction();
            assertEquals(160, Settings.System.getInt(app.application.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        }
    }
}
