package com.ellavio.mpos.checkout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.Shop;
import backend.TablesApi;
import host.App;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** What the checkout tests share: the seeded ids, a table given lines on the server, and the steps on the table plan and the checkout screen. */
final class Checkouts {

    static final String ANNA = "e1a00000-0000-4000-8000-000000000001";
    static final String CASH = "c1000000-0000-4000-8000-000000000001";
    static final String TO_GO = "c1000000-0000-4000-8000-000000000003";
    static final String INVOICE = "c1000000-0000-4000-8000-000000000004";
    static final String EVA = "c0ffee00-0000-4000-8000-000000000101";
    static final String EVA_CARD = "cc000000-0000-4000-8000-000000000101";
    static final String TOM = "c0ffee00-0000-4000-8000-000000000102";

    private Checkouts() {
    }

    static String tableId(String name) {
        return "f5000000-0000-4000-8000-00000000000" + name;
    }

    /** On the server, gives table 1-4 sent lines of Anna: description, quantity, unit price (and the customer when given). */
    static JsonObject occupy(App app, String name, String customerId, Object... lines) {
        Shop shop = app.backend.shop();
        synchronized (shop) {
            JsonObject table = shop.find("tables", tableId(name));
            JsonArray sales = table.getAsJsonArray("tableSale");
            for (int i = 0; i < lines.length; i += 3) {
                JsonObject line = new JsonObject();
                line.addProperty("$type", "ReCreateX.WebShop.WebServices.Contracts.TableSale, ReCreateX.WebShop.WebServices.Contracts");
                line.addProperty("id", UUID.randomUUID().toString());
                line.addProperty("articleId", UUID.randomUUID().toString());
                line.addProperty("description", (String) lines[i]);
                line.addProperty("quantity", (Integer) lines[i + 1]);
                line.addProperty("unitPrice", (Double) lines[i + 2]);
                line.addProperty("amount", (Integer) lines[i + 1] * (Double) lines[i + 2]);
                line.addProperty("promotionRuleDiscountAmount", 0.0);
                line.addProperty("tableSaleType", "Item");
                line.addProperty("employeeId", ANNA);
                line.addProperty("customerID", customerId);
                sales.add(line);
            }
            TablesApi.settle(table, ANNA);
            return table;
        }
    }

    /** On the server, books visitors of the seeded exhibition on table 1-4 as LockPosBasketItems does: a lock and its line on the table. */
    static void book(App app, String name, int visitors, double amount) {
        Shop shop = app.backend.shop();
        synchronized (shop) {
            String visit = UUID.randomUUID().toString();
            JsonObject item = JsonParser.parseString("{\"$type\":\"ReCreateX.WebShop.WebServices.Contracts.ExpositionPeriodReservation, ReCreateX.WebShop.WebServices.Contracts\","
                    + "\"expositionId\":\"e8000000-0000-4000-8000-000000000001\",\"expositionPeriodId\":\"" + UUID.randomUUID() + "\","
                    + "\"lockTicket\":{\"$type\":\"ReCreateX.WebShop.WebServices.Contracts.LockTicket, ReCreateX.WebShop.WebServices.Contracts\",\"id\":\"" + UUID.randomUUID() + "\"},"
                    + "\"entries\":[{\"participantCount\":" + visitors + ",\"priceGroupId\":\"f9000000-0000-4000-8000-000000000001\",\"participants\":[]}],"
                    + "\"articleAutoSales\":[],\"articleOptionalSales\":[],\"options\":[]}").getAsJsonObject();
            item.addProperty("id", visit);
            item.addProperty("amount", amount);
            JsonObject lock = new JsonObject();
            lock.addProperty("id", visit);
            lock.addProperty("tableId", tableId(name));
            lock.addProperty("pointOfSaleId", "b3000000-0000-4000-8000-000000000001");
            lock.addProperty("employeeId", ANNA);
            lock.add("basketItem", item);
            shop.list("basketLocks").add(lock);
            JsonObject table = shop.find("tables", tableId(name));
            JsonObject line = JsonParser.parseString("{\"tableSaleType\":\"Item\",\"description\":\"Old Masters\",\"quantity\":1,\"promotionRuleDiscountAmount\":0.0}").getAsJsonObject();
            line.addProperty("id", UUID.randomUUID().toString());
            line.addProperty("unitPrice", amount);
            line.addProperty("amount", amount);
            line.addProperty("employeeId", ANNA);
            line.add("lockTicket", item.get("lockTicket"));
            line.addProperty("organisedVisitId", visit);
            line.add("expositionPeriodId", item.get("expositionPeriodId"));
            table.getAsJsonArray("tableSale").add(line);
            TablesApi.settle(table, ANNA);
        }
    }

    /** On the server, joins tables 1-4 as GroupTables does: a grouped table the members name as their main table. */
    static void join(App app, String... names) {
        Shop shop = app.backend.shop();
        synchronized (shop) {
            JsonObject grouped = shop.find("tables", tableId("1")).deepCopy();
            grouped.addProperty("id", UUID.randomUUID().toString());
            grouped.addProperty("name", "1");
            grouped.addProperty("tableType", "GROUPED");
            StringBuilder description = new StringBuilder();
            for (String name : names) {
                shop.find("tables", tableId(name)).add("mainTableId", grouped.get("id"));
                description.append(description.length() == 0 ? "" : " + ").append("Table ").append(name);
            }
            grouped.addProperty("description", description.toString());
            grouped.add("tableSale", new JsonArray());
            TablesApi.settle(grouped, ANNA);
            shop.list("tables").add(grouped);
        }
    }

    /** From the table plan: the table's sheet, Checkout, confirmed: the checkout screen. */
    static CheckoutActivity checkout(App app, String name) {
        Plan.checkout(app, name);
        return (CheckoutActivity) app.current();
    }

    /** Taps a payment method; when it asks the amount, types this one and confirms. */
    static void pay(App app, View method, String amount) {
        app.click(method);
        app.pass(1600);
        if (amount != null) {
            app.waitForDialog(LanguageManager.getInstance().getPaymentAmount());
            app.type(fields(app.dialog().getWindow().getDecorView()).get(0), amount);
            app.click(LanguageManager.getInstance().getOk());
        }
    }

    /** Taps the checkout button and lets the checkout run. */
    static void confirm(App app) {
        app.click(Plan.checkoutScreen(app).checkoutButton);
        app.pass(1500);
    }

    /** The shown text fields under a view, in layout order. */
    static List<EditText> fields(View view) {
        List<EditText> fields = new ArrayList<>();
        if (view.isShown() && view instanceof EditText) {
            fields.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields.addAll(fields(((ViewGroup) view).getChildAt(i)));
            }
        }
        return fields;
    }

    /** The shop's configuration prints this ticket type (Key: Order, Checkout, RequestBill, SendMessage, TicketPrinting) on this instance. */
    static void printing(App app, String key, String type) {
        app.backend.shop().configuration = app.backend.shop().configuration
                .replaceAll("(<Key>" + key + "</Key>\\s*<Type>)\\w+(</Type>)", "$1" + type + "$2");
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /** The text of the last toast (the app's toasts are a layout of their own). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.Pa)).getText().toString();
    }

    /** The sales recorded by the stand-in. */
    static JsonArray sales(App app) {
        return app.backend.shop().list("sales");
    }
}
