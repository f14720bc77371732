/*
 * Puts an order of two coffees and one croque on table 1, then opens the move screen from the
 * table's long-press menu. It moves part of the order to table 2 and confirms. The test then
 * checks both tables' sale lines in the backend and their amounts on the plan.
 */
package com.ellavio.mpos.tables;

import static org.junit.Assert.assertEquals;

import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.MoveOrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonArray;

import host.App;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Part of table 1's order (the coffees) moves to free table 2; the croque stays. */
@RunWith(RobolectricTestRunner.class)
public class MoveOrderTest {

    @Test
    public void partOfAnOrderMovesToAnotherTable() throws Exception {
        try (App app = new App()) {
            // Lines are passed as name, quantity and price: 2 × 2.8 = 5.60 and 1 × 8.5 = 8.50, the
            // two amounts awaited at the end.
            Tables.occupy(app, "1", Tables.ANNA, "Coffee", 2, 2.8, "Croque monsieur", 1, 8.5);
            Tables.plan(app);
            LanguageManager words = LanguageManager.getInstance();
            Tables.longPress(app, "1");
            app.click(words.getMoveOrder());
            app.waitFor(MoveOrderActivity.class);
            // The order's lines load after the screen opens, so the croque's text is awaited
            // before clicking it.
            app.waitUntil("the order's lines", 10000, () -> app.texts().contains("Croque monsieur"));
            // After this click the croque stays on table 1 and the coffee moves, as the assertions
            // below show.
            app.click("Croque monsieur");
            Tables.pickTable(app, "2", "2 Main room");
            app.click(R.id.rippleViewMove);
            app.waitForDialog(words.getMoveOrder() + "?");
            app.click(R.id.common_dialog_positive_button);
            app.waitForDialog(words.getMoveOrderSuccess());
            app.click(R.id.common_dialog_positive_button);
            app.waitFor(DashboardActivity.class);

            JsonArray left = app.backend.shop().find("tables", Tables.id("1")).getAsJsonArray("tableSale");
            JsonArray moved = app.backend.shop().find("tables", Tables.id("2")).getAsJsonArray("tableSale");
            // Each table holds exactly one line after the move: the croque remained, and the
            // coffee line moved whole.
            assertEquals(1, left.size());
            assertEquals("Croque monsieur", left.get(0).getAsJsonObject().get("description").getAsString());
            assertEquals(1, moved.size());
            assertEquals("Coffee", moved.get(0).getAsJsonObject().get("description").getAsString());
            String euro = words.getCurrencySymbol();
            // The amounts are waited for, since the plan may show them only after it refreshes.
            app.waitUntil("both tables with their amounts", 10000, () -> app.texts().containsAll(Arrays.asList(euro + "8.50", euro + "5.60")));
        }
    }
}
