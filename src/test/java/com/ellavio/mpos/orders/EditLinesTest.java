/*
 * The first test orders five articles on table 3 and edits them in the basket through row buttons
 * found by Orders.tapInRow. It checks the shown rows and total, then sends and checks that the
 * server's four lines add up to the same 26.56. line finds a sent line by description. The second
 * test recreates the order activity and checks that an unsent line survives it.
 */
package com.ellavio.mpos.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Req;
import backend.Shop;
import host.App;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Unsent lines change quantity, modifiers, kitchen note, price (an empty one refused) and discount, or go; the server prices them the same when sent. */
@RunWith(RobolectricTestRunner.class)
public class EditLinesTest {

    @Test
    public void unsentLinesAreEditedBeforeSending() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            Plan.openTable(app, "3");
            app.click("Coffee");
            app.click("Tea");
            app.click("Cola");
            app.click("No ice");
            app.click("OK");
            app.click(R.id.topRightButton);
            // Short passes let each category change settle before the next click.
            app.pass(100);
            app.click("Food");
            app.pass(100);
            app.click("Soup of the day");
            app.click("Croque monsieur");
            app.click("OK");
            app.click(R.id.bottomPanel);
            LanguageManager language = LanguageManager.getInstance();

            // Coffee goes to quantity 3 with 10% off: 3 x 2.8 = 8.40, less 0.84, leaves 7.56.
            Orders.tapInRow(app, "Coffee", R.id.od);
            app.type(R.id.input_dialog_edit_text, "3");
            app.click(R.id.input_dialog_ok_button);
            Orders.tapInRow(app, "Coffee", R.id.d3);
            app.click(language.getApplyDiscount());
            app.type(R.id.A1, "10");
            app.click(R.id.U7);

            Orders.tapInRow(app, "Cola", R.id.j3);
            app.click("With ice");
            app.click("OK");

            Orders.tapInRow(app, "Croque monsieur", R.id.d3);
            app.click(language.getAddKitchenNote());
            app.type(R.id.F1, "No butter");
            app.click(R.id.U7);

            Orders.tapInRow(app, "Soup of the day", R.id.d3);
            app.click(language.getChangePrice());
            // Confirming with the price field still empty is refused; the valid-amount message is
            // read from the toast's own view.
            app.click(R.id.U7);
            assertEquals(language.getValidAmount(), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.Pa)).getText().toString());
            app.type(R.id.O1, "7.50");
            app.click(R.id.U7);

            // Tea is deleted, so four of the five lines remain to send.
            Orders.tapInRow(app, "Tea", R.id.l3);
            app.click(language.getDelete());

            String euro = language.getSuffixWithSpace();
            assertTrue(App.texts(Orders.unsentRow(app, "Coffee")).containsAll(Arrays.asList("03", euro + "7.56", "10.0%")));
            assertTrue(App.texts(Orders.unsentRow(app, "Cola")).contains("\t\tWith ice"));
            assertTrue(App.texts(Orders.unsentRow(app, "Soup of the day")).contains(euro + "7.50"));
            assertTrue(App.texts(Orders.unsentRow(app, "Croque monsieur")).contains("\t\tWhite bread\nNo butter"));
            // 7.56 Coffee + 7.50 Soup + 3.00 Cola + 8.50 Croque monsieur = 26.56; the modifiers
            // and the note add nothing.
            assertEquals(language.getTotalLabel() + Utils.formatPrice(26.56), Orders.total(app));

            app.click(R.id.s0);
            Shop shop = app.backend.shop();
            JsonArray lines = shop.find("tables", "f5000000-0000-4000-8000-000000000003").getAsJsonArray("tableSale");
            // The array is live, so the wait ends once the send has put all four lines on the
            // table.
            app.waitUntil("the order on the table", 10000, () -> lines.size() == 4);
            double total = 0;
            // The amounts are the server's own, so an equal sum shows the server priced the edits
            // as the basket did.
            for (Object line : lines) {
                total += ((JsonObject) line).get("amount").getAsDouble();
            }
            assertEquals(26.56, total, 0.001);
            JsonObject croque = line(lines, "Croque monsieur");
            assertEquals("No butter", Req.string(croque, "extraDescription"));
            assertEquals(7.5, line(lines, "Soup of the day").get("unitPrice").getAsDouble(), 0.001);
            assertEquals("With ice", Req.string(line(lines, "Cola").getAsJsonArray("modifiers").get(0).getAsJsonObject(), "articleModifierValueDescription"));
        }
    }

    /**
     * Matches on description alone and returns the first hit; with no match the test fails and
     * prints the whole array.
     */
    private static JsonObject line(JsonArray lines, String description) {
        for (Object line : lines) {
            if (description.equals(Req.string((JsonObject) line, "description"))) {
                return (JsonObject) line;
            }
        }
        throw new AssertionError("No line " + description + " in " + lines);
    }

    @Test
    public void theOrderScreenRebuiltBySystemKeepsItsUnsentLines() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            Plan.openTable(app, "3");
            app.click("Coffee");
            app.click(R.id.bottomPanel);
            // Android rebuilds the screen, its pages restored from their saved state.
            app.current().recreate();
            // Lets the rebuilt activity and its restored pages finish laying out before the row is
            // looked up.
            app.idle();
            Orders.tapInRow(app, "Coffee", R.id.i3);
            // The Coffee row is still found after the rebuild and shows 02, so the line ordered
            // before recreate stayed in the basket.
            assertTrue(App.texts(Orders.unsentRow(app, "Coffee")).contains("02"));
        }
    }
}
