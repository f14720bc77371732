package com.ellavio.mpos.terminal;

import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.SettingsActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.adyen.databinding.FragmentPaymentBinding;
import com.ellavio.mpos.fragments.PaymentFragment;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.Shop;
import backend.TablesApi;
import host.App;

import java.util.UUID;

/** The steps the terminal tests share: a table given lines on the server, the terminal chosen in the settings, the checkout. */
final class Terminals {

    static final String TABLE_1 = "f5000000-0000-4000-8000-000000000001";
    static final String ANNA = "e1a00000-0000-4000-8000-000000000001";
    static final String CARD = "c1000000-0000-4000-8000-000000000002";
    static final String BAR_TERMINAL = "V400m-324688179";

    private Terminals() {
    }

    /** On the server, table 1 holds Anna's sent lines: description, quantity, unit price. */
    static JsonObject occupy(App app, Object... lines) {
        Shop shop = app.backend.shop();
        synchronized (shop) {
            JsonObject table = shop.find("tables", TABLE_1);
            for (int i = 0; i < lines.length; i += 3) {
                JsonObject line = new JsonObject();
                line.addProperty("id", UUID.randomUUID().toString());
                line.addProperty("articleId", UUID.randomUUID().toString());
                line.addProperty("description", (String) lines[i]);
                line.addProperty("quantity", (Integer) lines[i + 1]);
                line.addProperty("unitPrice", (Double) lines[i + 2]);
                line.addProperty("amount", (Integer) lines[i + 1] * (Double) lines[i + 2]);
                line.addProperty("sequence", String.valueOf(i / 3 + 1));
                line.addProperty("tableSaleType", "Item");
                line.addProperty("employeeId", ANNA);
                table.getAsJsonArray("tableSale").add(line);
            }
            TablesApi.settle(table, ANNA);
            return table;
        }
    }

    /** From the table plan: the settings (PIN 1234), Extra tab, the Adyen terminal with this name, back to the plan. */
    static void useAdyen(App app, String terminalName) {
        app.menu(LanguageManager.getInstance().getSettings());
        app.type(R.id.input_dialog_edit_text, "1234");
        app.click(R.id.input_dialog_ok_button);
        app.waitFor(SettingsActivity.class);
        app.click(app.application.getString(R.string.settings_extra_tab));
        for (Fragment fragment : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PaymentFragment && fragment.getView() != null) {
                app.click(FragmentPaymentBinding.bind(fragment.getView()).firstCard);
            }
        }
        app.click(terminalName);
        app.back();
        app.waitFor(DashboardActivity.class);
    }

    /** On the checkout screen: the whole bill on card, then Checkout. */
    static void payByCard(App app, ActivityCheckoutBinding screen) {
        app.click(screen.cardPaymentView);
        app.waitUntil("the bill on card", 10000, () -> screen.cardAmountText.length() > 0);
        app.click(screen.checkoutButton);
    }

    /** Table 1 as the server keeps it. */
    static JsonObject table(App app) {
        synchronized (app.backend.shop()) {
            return app.backend.shop().find("tables", TABLE_1).deepCopy();
        }
    }
}
