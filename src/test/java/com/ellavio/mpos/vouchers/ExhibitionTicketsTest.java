package com.ellavio.mpos.vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ellavio.mpos.activities.ExhibitionActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityExhibitionBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J18: the cashier sells exhibition tickets for today's time slot: two adults (whose ticket includes
 * the audio guide), a child and a catalogue go on the table as one booking. A slot that filled up
 * meanwhile is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.PHONE)
public class ExhibitionTicketsTest {

    @Test
    public void ticketsForATimeSlotGoOnTheTable() throws Exception {
        try (App app = new App()) {
            openExhibition(app);
            // Today picked again in the calendar: the date field keeps its form (dd-MM-yyyy).
            ActivityExhibitionBinding screen = ActivityExhibitionBinding.bind(((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0));
            String today = screen.dateText.getText().toString();
            app.waitUntil("the exhibition's dates", 10000, screen.dateText::hasOnClickListeners);
            app.click(screen.dateText);
            app.click("OK");
            app.waitUntil("the day's exhibition loaded", 10000, () -> app.dialog() == null);
            assertEquals(today, screen.dateText.getText().toString());
            chooseTickets(app);
            app.click(R.id.o3);
            app.waitForDialog(LanguageManager.getInstance().getBasketLockedMessage());
            app.click(app.application.getString(R.string.ok));
            app.waitFor(OrderActivity.class);
            JsonObject line = Steps.table(app, Steps.TABLE_1).getAsJsonArray("tableSale").get(0).getAsJsonObject();
            assertEquals("Old Masters", line.get("description").getAsString());
            assertEquals(2 * 12.0 + 6.0 + 2 * 2.0 + 15.0, line.get("amount").getAsDouble(), 0.001);
            assertEquals(10 - 3, period(app, line.get("expositionPeriodId").getAsString()).get("remaining").getAsInt());
        }
    }

    @Test
    public void aSlotThatFilledUpIsRefused() throws Exception {
        try (App app = new App()) {
            openExhibition(app);
            chooseTickets(app);
            synchronized (app.backend.shop()) {
                for (JsonElement period : app.backend.shop().list("expositionPeriods")) {
                    period.getAsJsonObject().getAsJsonObject("occupancy").addProperty("remaining", 2);
                }
            }
            app.click(R.id.o3);
            app.waitForDialog("This period is fully booked: 2 places left.");
            assertTrue(app.current() instanceof ExhibitionActivity);
            assertEquals(0, Steps.table(app, Steps.TABLE_1).getAsJsonArray("tableSale").size());
        }
    }

    /** On table 1's order: the exhibition from the menu. */
    private static void openExhibition(App app) {
        Steps.openTable(app, "1");
        app.click(R.id.topRightButton);
        app.click("Museum");
        app.click("EUR 12.0");
        app.waitFor(ExhibitionActivity.class);
        app.waitUntil("the price groups", 10000, () -> app.texts().contains("Adult") && app.texts().contains("Available places: 10"));
    }

    /** Two adults, a child and a catalogue. */
    private static void chooseTickets(App app) {
        Steps.tapInRow(app, R.id.ca, "Adult", R.id.g0);
        Steps.tapInRow(app, R.id.ca, "Adult", R.id.g0);
        Steps.tapInRow(app, R.id.ca, "Child", R.id.g0);
        Steps.tapInRow(app, R.id.fa, "Exhibition catalogue", R.id.c);
    }

    private static JsonObject period(App app, String id) {
        synchronized (app.backend.shop()) {
            return app.backend.shop().find("expositionPeriods", id).getAsJsonObject("occupancy").deepCopy();
        }
    }
}
