/*
 * Chooses the Terrace terminal, opens table 1 and its barcode screen, and scans through the
 * terminal. The article shown must be Pils, and an Admin call must have reached the terminal.
 * After OK, the server's table 1 must hold one line with the Pils article id.
 */
package com.ellavio.mpos.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.ArticleBarcodeActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityArticleBarcodeBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * With an Adyen terminal that has a scanner (an S1F2L) chosen in the settings, the barcode
 * screen scans on the terminal; the article it sees is sent to the table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TerminalScanTest {

    @Test
    public void theTerminalScansAnArticleIntoTheOrder() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            Terminals.useAdyen(app, "Terrace terminal");
            Plan.openTable(app, "1");
            app.menu(LanguageManager.getInstance().getBarcode());
            app.waitFor(ArticleBarcodeActivity.class);
            ActivityArticleBarcodeBinding screen = ActivityArticleBarcodeBinding.bind(((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0));
            // When the Adyen scan button is not visible yet, the screen's barcode menu entry is
            // chosen before the button is clicked.
            if (screen.adyenScanButton.getVisibility() != View.VISIBLE) {
                app.menu(app.application.getString(R.string.barcode));
            }

            // The terminal's scanner sees the seeded barcode of a Pils.
            app.click(screen.adyenScanButton);
            app.waitUntil("the article found", 10000, () -> app.texts().contains("Pils"));
            // The scan reaches the terminal as an Admin call carrying its id.
            assertTrue(app.terminal.calls().contains("Admin S1F2L-000158213300585"));
            app.click(R.id.ok_button);
            app.waitFor(OrderActivity.class);
            // Terminals.table re-reads a deep copy of table 1 under the shop's lock on each check,
            // so the wait sees the line once the server holds it.
            app.waitUntil("the table occupied", 10000, () -> Terminals.table(app).getAsJsonArray("tableSale").size() == 1);
            JsonObject line = Terminals.table(app).getAsJsonArray("tableSale").get(0).getAsJsonObject();
            // The line's article id must be the one seeded for the Pils.
            assertEquals("a7000000-0000-4000-8000-000000000004", line.get("articleId").getAsString());
        }
    }
}
