package com.ellavio.mpos.tables;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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

    /** Swipes the dashboard to the page with this title. */
    static void page(App app, String title) {
        ViewPager pager = app.view(R.id.dashboard_view_pager);
        app.waitUntil("a page " + title, 10000, () -> {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                if (title.contentEquals(pager.getAdapter().getPageTitle(i))) {
                    pager.setCurrentItem(i);
                    return true;
                }
            }
            return false;
        });
        app.idle();
    }

    /** Long-presses the dashboard tile of this table. */
    static void longPress(App app, String name) {
        View view = tile(app.current().getWindow().getDecorView(), name);
        if (view == null) {
            throw new AssertionError("No table " + name + " on " + app.describe());
        }
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        app.idle();
    }

    /** The background colour of the dashboard tile showing this table name. */
    static int colour(App app, String name) {
        View view = tile(app.current().getWindow().getDecorView(), name);
        if (view == null) {
            throw new AssertionError("No table " + name + " on " + app.describe());
        }
        while (view.getId() != R.id.n) {
            view = (View) view.getParent();
        }
        return ((ColorDrawable) view.getBackground()).getColor();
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
