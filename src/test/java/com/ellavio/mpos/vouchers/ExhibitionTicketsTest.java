/*
 * Sells exhibition tickets from table 1's order. openExhibition opens the Museum item priced EUR
 * 12.0 and waits for its price groups. chooseTickets taps two adults, a child and a catalogue. The
 * first test switches the date picker to text input, types tomorrow and checks the date label. It
 * then books and reads the table line and its period from the backend. The second test cuts every
 * period's remaining places to 2 after the tickets are chosen and expects the booking to be
 * refused. period returns a copy of a period read under the shop's lock.
 */
package com.ellavio.mpos.vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ellavio.mpos.activities.ExhibitionActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The cashier picks tomorrow in the date picker and sells exhibition tickets for its time slot:
 * two adults (whose ticket includes the audio guide), a child and a catalogue go on the table as one
 * booking. A slot that filled up meanwhile is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.PHONE)
public class ExhibitionTicketsTest {

    @Test
    public void ticketsForATimeSlotGoOnTheTable() throws Exception {
        try (App app = new App()) {
            openExhibition(app);
            // The toolbar's title stands beside its back text, not on it.
            TextView back = app.view(R.id.toolbarnew_text_2);
            // The title's left edge is at or right of the back text's right edge, so the two do
            // not overlap.
            assertTrue(app.<TextView>view(R.id.toolbar_text_1).getLeft() >= back.getRight());
            LocalDate tomorrow = LocalDate.now().plusDays(1);
            app.click(R.id.qc);
            // Switches the Material date picker from its calendar to text input, so a date can be
            // typed.
            app.click(R.id.mtrl_picker_header_toggle);
            // Tomorrow is typed as MM/dd/yyyy, the form this picker's text field takes here.
            app.type(app.<TextInputLayout>view(R.id.mtrl_picker_text_input_date).getEditText(), tomorrow.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
            app.click(R.id.confirm_button);
            // The closed picker means the day was accepted and its slots requested.
            app.waitUntil("the slots of the day picked", 10000, () -> app.dialog() == null);
            TextView date = app.view(R.id.qc);
            // written as the first commit's screen writes today's date
            assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), date.getText().toString());
            chooseTickets(app);
            // o3 books the tickets; success shows the basket-locked message.
            app.click(R.id.o3);
            app.waitForDialog(LanguageManager.getInstance().getBasketLockedMessage());
            app.click(app.application.getString(R.string.ok));
            app.waitFor(OrderActivity.class);
            JsonObject line = Steps.table(app, Steps.TABLE_1).getAsJsonArray("tableSale").get(0).getAsJsonObject();
            assertEquals("Old Masters", line.get("description").getAsString());
            // 2 × 12.0 for adults + 6.0 for the child + 2 × 2.0 for the audio guides + 15.0 for
            // the catalogue = 49.0.
            assertEquals(2 * 12.0 + 6.0 + 2 * 2.0 + 15.0, line.get("amount").getAsDouble(), 0.001);
            JsonObject period = period(app, line.get("expositionPeriodId").getAsString());
            assertTrue(period.toString(), period.get("from").getAsString().startsWith(tomorrow.toString()));
            // 10 places less 3 visitors leaves 7; the catalogue takes no place.
            assertEquals(10 - 3, period.getAsJsonObject("occupancy").get("remaining").getAsInt());
        }
    }

    @Test
    public void aSlotThatFilledUpIsRefused() throws Exception {
        try (App app = new App()) {
            openExhibition(app);
            chooseTickets(app);
            // Under the shop's lock, every period is lowered to 2 remaining after the screen
            // showed 10, fewer than the 3 visitors chosen.
            synchronized (app.backend.shop()) {
                for (JsonElement period : app.backend.shop().list("expositionPeriods")) {
                    period.getAsJsonObject().getAsJsonObject("occupancy").addProperty("remaining", 2);
                }
            }
            app.click(R.id.o3);
            app.waitForDialog("This period is fully booked: 2 places left.");
            assertTrue(app.current() instanceof ExhibitionActivity);
            // The refused booking must leave the table without lines.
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
        // Waits for the price groups, the slot's 10 places and no open dialog.
        app.waitUntil("the price groups", 10000,
                () -> app.texts().contains("Adult") && app.texts().contains("Available places: 10") && app.dialog() == null);
    }

    /** Two adults, a child and a catalogue. */
    private static void chooseTickets(App app) {
        // The two taps on the adult row's g0 view give an adult count of 2.
        Steps.tapInRow(app, R.id.ca, "Adult", R.id.g0);
        Steps.tapInRow(app, R.id.ca, "Adult", R.id.g0);
        Steps.tapInRow(app, R.id.ca, "Child", R.id.g0);
        // The catalogue sits in the optional-articles list fa and is added with its c view.
        Steps.tapInRow(app, R.id.fa, "Exhibition catalogue", R.id.c);
    }

    private static JsonObject period(App app, String id) {
        synchronized (app.backend.shop()) {
            // A deep copy, so assertions read a snapshot rather than the object the backend may
            // change.
            return app.backend.shop().find("expositionPeriods", id).deepCopy();
        }
    }
}
