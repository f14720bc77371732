package com.ellavio.mpos.orders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.fragments.DashboardPageFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.TablesApi;
import host.App;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** What the order tests share: the server's printing and lines arranged, tables opened, basket lines found, what was printed. */
final class Orders {

    static final String ANNA = "e1a00000-0000-4000-8000-000000000001";

    private Orders() {
    }

    /** Before the device is configured: the shop's configuration prints this ticket type (Order, RequestBill, SendMessage...) through the dispatcher. */
    static void dispatcherPrinting(App app, String ticket) {
        app.backend.shop().configuration = app.backend.shop().configuration
                .replaceAll("(<Key>" + ticket + "</Key>\\s*<Type>)NoPrinter", "$1Dispatcher");
    }

    /** The texts the print agent printed on the printer of this role (0 kitchen, 1 bar, 2 counter). */
    static List<String> printed(App app, int printerType) {
        List<String> texts = new ArrayList<>();
        synchronized (app.backend.shop()) {
            for (Object ticket : app.backend.shop().list("printedTickets")) {
                if (((JsonObject) ticket).get("printerType").getAsInt() == printerType) {
                    texts.add(((JsonObject) ticket).get("text").getAsString());
                }
            }
        }
        return texts;
    }

    /** Long-presses the dashboard tile of this table and picks this action from its sheet. */
    static void tableAction(App app, String name, String action) {
        app.waitUntil("table " + name + " on the refreshed dashboard", 10000,
                () -> DashboardPageFragment.broadcastReceived && Plan.find(app.current().getWindow().getDecorView(), R.id.we, name) != null);
        Plan.longPress(app, Plan.find(app.current().getWindow().getDecorView(), R.id.we, name));
        app.click(action);
    }

    /** In the menu: the Food category, then Croque monsieur with brown bread. */
    static void addCroque(App app) {
        app.click(R.id.topRightButton);
        app.pass(100);
        app.click("Food");
        app.pass(100);
        app.click("Croque monsieur");
        app.click("Brown bread");
        app.click("OK");
    }

    /** The shown unsent basket row of this article. */
    static View unsentRow(App app, String description) {
        View label = Plan.find(app.current().getWindow().getDecorView(), R.id.nd, description);
        RecyclerView list = app.current().findViewById(R.id.unsent_items_list);
        for (int i = 0; label == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.idle();
            label = Plan.find(app.current().getWindow().getDecorView(), R.id.nd, description);
        }
        if (label == null) {
            throw new AssertionError("No unsent line " + description + " on " + app.describe());
        }
        while (label.getId() != R.id.E7) {
            label = (View) label.getParent();
        }
        return label;
    }

    /** Taps the view with this id in the unsent basket row of this article. */
    static void tapInRow(App app, String description, int id) {
        app.click(unsentRow(app, description).findViewById(id));
    }

    /** On the server, gives the table these sent lines of Anna: description, article id, quantity, unit price. */
    static void seat(App app, String tableId, Object... lines) {
        synchronized (app.backend.shop()) {
            JsonObject table = app.backend.shop().find("tables", tableId);
            for (int i = 0; i < lines.length; i += 4) {
                JsonObject line = new JsonObject();
                line.addProperty("id", UUID.randomUUID().toString());
                line.addProperty("sequence", String.valueOf(table.getAsJsonArray("tableSale").size() + 1));
                line.addProperty("description", (String) lines[i]);
                line.addProperty("articleId", (String) lines[i + 1]);
                line.addProperty("quantity", (Integer) lines[i + 2]);
                line.addProperty("unitPrice", (Double) lines[i + 3]);
                line.addProperty("amount", (Integer) lines[i + 2] * (Double) lines[i + 3]);
                line.addProperty("tableSaleType", "Item");
                line.addProperty("employeeId", ANNA);
                line.addProperty("extraDescription", "");
                line.add("modifiers", new JsonArray());
                table.getAsJsonArray("tableSale").add(line);
            }
            TablesApi.settle(table, ANNA);
        }
    }

    /** Taps the view with this id in the shown sent line of this article. */
    static void tapInSentRow(App app, String description, int id) {
        View row = Plan.find(app.current().getWindow().getDecorView(), R.id.sent_item_description, description);
        if (row == null) {
            throw new AssertionError("No sent line " + description + " on " + app.describe());
        }
        while (row.getId() != R.id.sent_item_container) {
            row = (View) row.getParent();
        }
        app.click(row.findViewById(id));
    }

    /** Swipes the order screen to its basket (the sent lines first). */
    static void showBasket(App app) {
        ((OrderActivity) app.current()).viewPager.setCurrentItem(1);
        app.idle();
    }

    static String total(App app) {
        return ((TextView) app.current().findViewById(R.id.sd)).getText().toString();
    }
}
