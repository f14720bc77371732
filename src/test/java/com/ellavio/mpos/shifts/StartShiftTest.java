/*
 * Sets the device up, logs in at a point of sale of the other sales zone, and asks for a new shift
 * from the menu, typing an opening balance. Afterwards the backend must hold two shifts: the first
 * one now closed, and a new open one whose opening balance and cash on hand are both the typed
 * 150.50.
 */
package com.ellavio.mpos.shifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** At a point of sale that works with a starting balance, the cashier starts a new shift with the counted opening balance. */
@RunWith(RobolectricTestRunner.class)
public class StartShiftTest {

    @Test
    public void aNewShiftStartsWithTheOpeningBalance() throws Exception {
        try (App app = new App()) {
            app.configureDevice();
            app.login(LanguageManager.getInstance().getOtherSalesZoneName(), "Counter POS", "Anna Peeters", "1111");
            app.waitFor(OrderActivity.class);

            app.menu(LanguageManager.getInstance().getNewShift());
            app.type(R.id.et_current_balance, "150.50");
            app.click(R.id.btn_positive);
            app.waitForDialog(LanguageManager.getInstance().getShiftSuccess());

            JsonArray shifts = app.backend.shop().list("shifts");
            assertEquals(2, shifts.size());
            // getAsString fails on a JSON null, so this line requires a close timestamp value on
            // the first shift, not just the field.
            assertNotNull(shifts.get(0).getAsJsonObject().get("shiftCloseTimestamp").getAsString());
            JsonObject shift = shifts.get(1).getAsJsonObject();
            assertTrue(shift.get("shiftCloseTimestamp").isJsonNull());
            // The typed "150.50" is stored as the number 150.5, and cash on hand starts equal to
            // it.
            assertEquals(150.5, shift.get("openingBalance").getAsDouble(), 0.001);
            assertEquals(150.5, shift.get("cashOnHand").getAsDouble(), 0.001);
        }
    }
}
