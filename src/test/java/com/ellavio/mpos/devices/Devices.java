package com.ellavio.mpos.devices;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.fragments.DashboardPageFragment;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import backend.Shop;
import backend.TablesApi;

import host.App;

import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;

/** What the device tests share: opening a table's order or its checkout, reading a toast. */
final class Devices {

    /** A phone's screen: the scanning screens need more height than Robolectric's default. */
    static final String PHONE = "w411dp-h891dp";

    static final String ANNA = "e1a00000-0000-4000-8000-000000000001";

    private Devices() {
    }

    /** Taps the dashboard tile of this table and waits for its order screen. */
    static OrderActivity openTable(App app, String name) {
        app.waitUntil("table " + name + " on the refreshed dashboard", 10000,
                () -> DashboardPageFragment.broadcastReceived && tile(app.current().getWindow().getDecorView(), name) != null);
        app.click(tile(app.current().getWindow().getDecorView(), name));
        return app.waitFor(OrderActivity.class);
    }

    /** Table 1 given a sent line of Anna's on the server, then from the table plan: its sheet, Checkout, confirmed. */
    static ActivityCheckoutBinding checkout(App app) {
        Shop shop = app.backend.shop();
        synchronized (shop) {
            JsonObject table = shop.find("tables", "f5000000-0000-4000-8000-000000000001");
            JsonObject line = new JsonObject();
            line.addProperty("id", UUID.randomUUID().toString());
            line.addProperty("articleId", "a7000000-0000-4000-8000-000000000001");
            line.addProperty("description", "Coffee");
            line.addProperty("quantity", 10);
            line.addProperty("unitPrice", 2.8);
            line.addProperty("amount", 28.0);
            line.addProperty("tableSaleType", "Item");
            line.addProperty("employeeId", ANNA);
            table.getAsJsonArray("tableSale").add(line);
            TablesApi.settle(table, ANNA);
        }
        app.openDashboard();
        View[] tile = new View[1];
        app.waitUntil("table 1 taken on the plan", 10000, () -> (tile[0] = takenTile(app.current().getWindow().getDecorView())) != null);
        tile[0].performLongClick();
        app.idle();
        app.click(LanguageManager.getInstance().getCheckout());
        app.waitForDialog(LanguageManager.getInstance().getConfirmCheckout());
        app.click(LanguageManager.getInstance().getOk());
        app.waitFor(CheckoutActivity.class);
        return ActivityCheckoutBinding.bind(((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0));
    }

    private static View takenTile(View view) {
        if (view.isLongClickable() && view.isShown()) {
            List<String> texts = App.texts(view);
            return texts.contains("1") && texts.stream().anyMatch(t -> t.startsWith("EUR")) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = takenTile(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the latest toast (the app's toasts have a view of their own). */
    static String toast() {
        return String.join(" ", App.texts(ShadowToast.getLatestToast().getView()));
    }

    private static View tile(View view, String name) {
        if (view.getId() == R.id.we && view.isShown() && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
