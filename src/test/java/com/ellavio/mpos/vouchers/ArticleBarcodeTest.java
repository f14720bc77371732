/*
 * Checks that an article's barcode, typed on table 1's order, finds the article and sends it to
 * the table. The test opens the table, goes to the barcode screen, types a code and waits for the
 * article's name and price. It then confirms and reads the server's copy of the table through
 * Steps.table to check the one line that arrived.
 */
package com.ellavio.mpos.vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.ArticleBarcodeActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a table's order the cashier types an article's barcode; the article found is sent to the
 * table. Until a line is scanned the screen says so and offers no OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.PHONE)
public class ArticleBarcodeTest {

    @Test
    public void aTypedBarcodeSendsItsArticleToTheTable() throws Exception {
        try (App app = new App()) {
            Steps.openTable(app, "1");
            app.menu(LanguageManager.getInstance().getBarcode());
            app.waitFor(ArticleBarcodeActivity.class);
            String noResult = app.application.getString(R.string.noResultFound);
            // Before anything is scanned, the screen must show the no-result text and keep its OK
            // button hidden.
            assertTrue(app.describe(), app.texts().contains(noResult) && !app.view(R.id.ok_button).isShown());
            app.menu(app.application.getString(R.string.barcode));
            app.type(R.id.w1, "5410000000011");
            app.click(R.id.H2);
            // The article found shows its name and its price, formatted with the currency code.
            app.waitUntil("the article found", 10000, () -> app.texts().contains("Coffee") && app.texts().contains("EUR 2.80"));
            assertFalse(app.describe(), app.texts().contains(noResult));
            app.click(R.id.ok_button);
            app.waitFor(OrderActivity.class);
            app.waitUntil("the order sent", 10000, () -> app.backend.calls().contains("Counter/SendPOSOrder"));
            // The server's table is polled until it holds exactly one sale line, the article just
            // sent.
            app.waitUntil("the table occupied", 10000, () -> Steps.table(app, Steps.TABLE_1).getAsJsonArray("tableSale").size() == 1);
            JsonObject line = Steps.table(app, Steps.TABLE_1).getAsJsonArray("tableSale").get(0).getAsJsonObject();
            assertEquals("a7000000-0000-4000-8000-000000000001", line.get("articleId").getAsString());
            assertEquals(1, line.get("quantity").getAsInt());
        }
    }
}
