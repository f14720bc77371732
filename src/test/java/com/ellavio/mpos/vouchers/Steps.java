package com.ellavio.mpos.vouchers;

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

import java.util.UUID;

/** The steps the tests of this package share. */
final class Steps {

    /** A phone's screen: the barcode, voucher and payment screens need more height than Robolectric's default. */
    static final String PHONE = "w411dp-h891dp";
    static final String TABLE_1 = "f5000000-0000-4000-8000-000000000001";
    static final String ANNA = "e1a00000-0000-4000-8000-000000000001";

    private Steps() {
    }

    /** Anna at the restaurant: taps the table with this name on the plan and waits for its order. */
    static OrderActivity openTable(App app, String name) {
        app.openDashboard();
        app.waitUntil("table " + name + " on the plan", 10000, () -> DashboardPageFragment.broadcastReceived
                && tile(app.current().getWindow().getDecorView(), name) != null);
        app.click(tile(app.current().getWindow().getDecorView(), name));
        return app.waitFor(OrderActivity.class);
    }

    /** On the server, table 1 holds Anna's sent lines (description, article id, quantity, unit price) for this customer (or none). */
    static void occupy(App app, String customerId, Object... lines) {
        Shop shop = app.backend.shop();
        synchronized (shop) {
            JsonObject table = shop.find("tables", TABLE_1);
            for (int i = 0; i < lines.length; i += 4) {
                JsonObject line = new JsonObject();
                line.addProperty("id", UUID.randomUUID().toString());
                line.addProperty("description", (String) lines[i]);
                line.addProperty("articleId", (String) lines[i + 1]);
                line.addProperty("quantity", (Integer) lines[i + 2]);
                line.addProperty("unitPrice", (Double) lines[i + 3]);
                line.addProperty("amount", (Integer) lines[i + 2] * (Double) lines[i + 3]);
                line.addProperty("sequence", String.valueOf(i / 4 + 1));
                line.addProperty("tableSaleType", "Item");
                line.addProperty("extraDescription", "");
                line.addProperty("employeeId", ANNA);
                line.addProperty("customerID", customerId);
                table.getAsJsonArray("tableSale").add(line);
            }
            TablesApi.settle(table, ANNA);
        }
    }

    /** Anna at the restaurant: table 1's sheet on the plan, Checkout, confirmed: the checkout screen. */
    static ActivityCheckoutBinding checkout(App app) {
        app.openDashboard();
        View[] tile = new View[1];
        app.waitUntil("table 1 taken on the plan", 10000, () -> DashboardPageFragment.broadcastReceived
                && (tile[0] = tile(app.current().getWindow().getDecorView(), "1")) != null && App.texts((View) tile[0].getParent()).toString().contains("EUR"));
        View target = tile[0];
        while (!target.isLongClickable()) {
            target = (View) target.getParent();
        }
        target.performLongClick();
        app.idle();
        app.click(LanguageManager.getInstance().getCheckout());
        app.waitForDialog(LanguageManager.getInstance().getConfirmCheckout());
        app.click(LanguageManager.getInstance().getOk());
        app.waitFor(CheckoutActivity.class);
        return checkoutScreen(app);
    }

    static ActivityCheckoutBinding checkoutScreen(App app) {
        return ActivityCheckoutBinding.bind(((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Taps the view with this id in the row of a list that shows this text. */
    static void tapInRow(App app, int listId, String rowText, int viewId) {
        ViewGroup list = app.view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (App.texts(list.getChildAt(i)).contains(rowText)) {
                app.click(list.getChildAt(i).findViewById(viewId));
                return;
            }
        }
        throw new AssertionError("No row \"" + rowText + "\" on " + app.describe());
    }

    /** The table as the server keeps it. */
    static JsonObject table(App app, String id) {
        synchronized (app.backend.shop()) {
            return app.backend.shop().find("tables", id).deepCopy();
        }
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
