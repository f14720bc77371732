/*
 * Takes an order without sending it. The jump-to-table dialog picks table 2 through its
 * suggestions, and articles are added from a category and a sub menu. The basket's lines, prices
 * and total are then read from the screen while the backend still holds nothing for the table. A
 * second test shows that typing after picking a suggestion leaves no table chosen, so the dialog
 * refuses and a toast gives the reason. pickTable serves both tests.
 */
package com.ellavio.mpos.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Utils;

import host.App;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A table typed by number opens; the menu's categories and sub menus give articles; the basket shows the lines and total. */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderTest {

    @Test
    public void articlesFromTheMenuFillTheBasket() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            app.menu(LanguageManager.getInstance().getJumpToTable());
            pickTable(app, "2");
            app.click(R.id.btn_positive);
            app.waitFor(OrderActivity.class);
            assertTrue(app.describe(), app.texts().contains(LanguageManager.getInstance().getTableLabel() + ": 2"));

            app.click("Beers");
            // A short pause lets the category's articles show before they are tapped.
            app.pass(100);
            app.click("Pils");
            app.click("Pils");
            Orders.addCroque(app);
            app.click(R.id.bottomPanel);

            String euro = LanguageManager.getInstance().getSuffixWithSpace();
            // "02" matches the two Pils taps, and the tab-indented "Brown bread" is the croque's
            // modifier line.
            app.waitUntil("the basket", 5000, () -> app.texts().containsAll(Arrays.asList("Pils", "02", "\t\tBrown bread")));
            // The two Pils give 6.40 and the croque 9.00, and the total checked below is their
            // sum, 15.40.
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList(euro + "6.40", euro + "9.00")));
            assertEquals("only the sent page, with nothing sent yet, says it is empty", 1, Collections.frequency(app.texts(), LanguageManager.getInstance().getNoUnsentItems()));
            assertEquals(LanguageManager.getInstance().getTotalLabel() + Utils.formatPrice(15.40), Orders.total(app));
            assertTrue("nothing is sent yet", app.backend.shop().find("tables", "f5000000-0000-4000-8000-000000000002").getAsJsonArray("tableSale").isEmpty());
        }
    }

    @Test
    public void textTypedAfterASuggestionDropsIt() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            app.menu(LanguageManager.getInstance().getJumpToTable());
            AutoCompleteTextView number = pickTable(app, "2");
            // Typing one more character after the suggestion changes the text, so the picked table
            // no longer applies.
            app.type(number, "1");
            app.click(R.id.btn_positive);
            // A second's pause gives the dialog time to refuse before the screen is checked.
            app.pass(1000);
            assertFalse(app.describe(), app.current() instanceof OrderActivity);
            // The message is read from the text view inside the latest toast's own view.
            assertEquals(LanguageManager.getInstance().getNoTableFound(), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.Pa)).getText().toString());
        }
    }

    /** Types the number into the jump-to-table dialog and taps its suggestion. */
    private static AutoCompleteTextView pickTable(App app, String table) {
        AutoCompleteTextView number = app.view(R.id.actv_table_number);
        app.type(number, table);
        // Suggestions appear only after the adapter has filtered, so this waits up to 5000 ms for
        // at least one.
        app.waitUntil("the table suggested", 5000, () -> number.getAdapter().getCount() > 0);
        for (int i = 0; i < number.getAdapter().getCount(); i++) {
            // Matching on the number plus a space picks "2 ..." but not "12 ...".
            if (String.valueOf(number.getAdapter().getItem(i)).startsWith(table + " ")) {
                number.setText(String.valueOf(number.getAdapter().getItem(i)));
                // The item click is called by hand with position i, as a tap on the list would
                // call it. Every matching item is chosen in turn, so the last match is the one
                // that stays.
                number.getOnItemClickListener().onItemClick(null, null, i, i);
            }
        }
        // The field is returned so a test can keep typing into it.
        return number;
    }
}
