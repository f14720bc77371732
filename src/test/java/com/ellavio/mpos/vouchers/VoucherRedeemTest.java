/*
 * Redeems voucher FREECOFFEE from table 1's order. The test types the code, picks the coffee the
 * voucher offers and confirms it. It then checks three things: the sent tab marks the coffee as
 * the voucher's, the server's table line carries the coffee's article id, and OrderManager's order
 * for the table records the code.
 */
package com.ellavio.mpos.vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.activities.VoucherCodeActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cashier redeems a voucher code on a table: the coffee it hands out is sent to the table and the order carries the code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.PHONE)
public class VoucherRedeemTest {

    @Test
    public void aVoucherHandsOutItsArticleOnTheTable() throws Exception {
        try (App app = new App()) {
            Steps.openTable(app, "1");
            app.menu(LanguageManager.getInstance().getVoucherCode());
            app.waitFor(VoucherCodeActivity.class);
            app.type(R.id.y1, "FREECOFFEE");
            // H2 submits the typed code, as on the barcode screen.
            app.click(R.id.H2);
            app.waitUntil("what the voucher hands out", 10000, () -> app.texts().contains("EUR 2.80"));
            // The Z2 view in the coffee's row picks the article the voucher hands out.
            Steps.tapInRow(app, R.id.na, "Coffee", R.id.Z2);
            app.click(R.id.ok_button);
            app.waitFor(OrderActivity.class);
            app.click(LanguageManager.getInstance().getSentTabTitle());
            app.waitUntil("the sent coffee marked as the voucher's", 10000,
                    () -> app.texts().contains("Free coffee") && app.texts().contains(app.application.getString(R.string.voucher_code)));
            JsonObject line = Steps.table(app, Steps.TABLE_1).getAsJsonArray("tableSale").get(0).getAsJsonObject();
            assertEquals("a7000000-0000-4000-8000-000000000001", line.get("articleId").getAsString());
            // The code is checked on the app's own order for table 1, not on the server.
            assertTrue(OrderManager.getInstance().getOrderEntity(Steps.TABLE_1).isVoucherCodePresent("FREECOFFEE"));
        }
    }
}
