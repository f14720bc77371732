package com.ellavio.mpos.devices;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.google.gson.JsonObject;

import backend.Shop;
import backend.TablesApi;

import host.App;

import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** What the device tests share: opening a table's order or its checkout, reading a toast. */
final class Devices {

    /** A phone's screen: the scanning screens need more height than Robolectric's default. */
    static final String PHONE = "w411dp-h891dp";

    static final String ANNA = "e1a00000-0000-4000-8000-000000000001";

    private Devices() {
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
        return Plan.checkout(app, "1");
    }

    /** The texts of the latest toast (the app's toasts have a view of their own). */
    static String toast() {
        return String.join(" ", App.texts(ShadowToast.getLatestToast().getView()));
    }
}
