package com.ellavio.mpos.vouchers;

import android.view.ViewGroup;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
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
        return Plan.openTable(app, name);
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
        return Plan.checkout(app, "1");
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
}
