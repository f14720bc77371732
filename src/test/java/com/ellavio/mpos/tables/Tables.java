package com.ellavio.mpos.tables;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.fragments.DashboardPageFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.Shop;
import backend.TablesApi;
import host.App;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** What the table tests share: the seeded ids, the plan's tiles and pages, the move screen's table field, and server tables. */
final class Tables {

    static final String ANNA = "e1a00000-0000-4000-8000-000000000001";
    static final String BEN = "e1a00000-0000-4000-8000-000000000002";
    static final String CHRIS = "e1a00000-0000-4000-8000-000000000003";

    private Tables() {
    }

    static String id(String name) {
        return String.format("f5000000-0000-4000-8000-0000000000%s", name.startsWith("B") ? "1" + name.substring(1) : "0" + name);
    }

    /** Anna logged in at the restaurant, with the plan up to date (taps count once the first poll is in). */
    static void plan(App app) {
        plan(app, "Anna Peeters", "1111");
    }

    static void plan(App app, String cashier, String pin) {
        app.configureDevice();
        app.login("Restaurant", "Restaurant POS", cashier, pin);
        app.waitFor(DashboardActivity.class);
        app.waitUntil("the first poll", 10000, () -> DashboardPageFragment.broadcastReceived);
    }

    /** On the move screen: types into the table field and taps the suggestion that shows this text. */
    static void pickTable(App app, String typed, String suggestion) {
        AutoCompleteTextView field = app.view(R.id.atv_tables);
        app.type(field, typed);
        app.waitUntil("the suggestion " + suggestion, 5000, () -> {
            for (int i = 0; i < field.getAdapter().getCount(); i++) {
                if (suggestion.equals(field.getAdapter().getItem(i))) {
                    field.getOnItemClickListener().onItemClick(null, field, i, i);
                    return true;
                }
            }
            return false;
        });
    }

    /** Long-presses the dashboard tile of this table. */
    static void longPress(App app, String name) {
        View view = Plan.tile(app, name);
        if (view == null) {
            throw new AssertionError("No table " + name + " on " + app.describe());
        }
        Plan.longPress(app, view);
    }

    /** The table names the dashboard's tiles show, page after page. */
    static List<String> tiles(App app) {
        List<String> names = new ArrayList<>();
        tiles(app.current().getWindow().getDecorView(), names);
        return names;
    }

    private static void tiles(View view, List<String> names) {
        if (view.getId() == R.id.we && view.isShown()) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tiles(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    /** On the server, a new table of the zone from these fields (a split or virtual table, say); its id. */
    static String add(App app, String json) {
        JsonObject table = JsonParser.parseString(json).getAsJsonObject();
        table.addProperty("id", UUID.randomUUID().toString());
        table.addProperty("salesZoneId", "a2000000-0000-4000-8000-000000000001");
        table.addProperty("tableStatus", 0);
        table.addProperty("amount", 0);
        table.addProperty("ticketPrinted", false);
        table.add("tableSale", new JsonArray());
        synchronized (app.backend.shop()) {
            app.backend.shop().list("tables").add(table);
        }
        return table.get("id").getAsString();
    }

    /** On the server, gives the table these lines (description, quantity, unit price) of the employee; none clears it. */
    static void occupy(App app, String name, String employeeId, Object... lines) {
        Shop shop = app.backend.shop();
        synchronized (shop) {
            JsonObject table = shop.find("tables", id(name));
            JsonArray sales = new JsonArray();
            table.add("tableSale", sales);
            for (int i = 0; i < lines.length; i += 3) {
                JsonObject line = new JsonObject();
                line.addProperty("id", UUID.randomUUID().toString());
                line.addProperty("articleId", UUID.randomUUID().toString());
                line.addProperty("description", (String) lines[i]);
                line.addProperty("quantity", (Integer) lines[i + 1]);
                line.addProperty("unitPrice", (Double) lines[i + 2]);
                line.addProperty("amount", (Integer) lines[i + 1] * (Double) lines[i + 2]);
                line.addProperty("tableSaleType", "Item");
                line.addProperty("employeeId", employeeId);
                sales.add(line);
            }
            table.addProperty("employeeId", employeeId);
            TablesApi.settle(table, employeeId);
        }
    }
}
