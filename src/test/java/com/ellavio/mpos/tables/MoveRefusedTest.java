/*
 * Opens the move screen as employee Tables.CHRIS with a tea order on table 1 and picks free table
 * 2. Another employee then occupies table 2 in the backend, and the test waits for the app's next
 * overview poll before pressing move. The first move option leads to the failure dialog, and both
 * tables must still hold exactly one sale line each.
 */
package com.ellavio.mpos.tables;

import static org.junit.Assert.assertEquals;

import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.MoveOrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chris, who may not change other waiters' tables, picks free table 2; Anna takes it meanwhile; the move is refused. */
@RunWith(RobolectricTestRunner.class)
public class MoveRefusedTest {

    @Test
    public void aMoveToAnotherWaitersTableIsRefused() throws Exception {
        try (App app = new App()) {
            Tables.occupy(app, "1", Tables.CHRIS, "Tea", 2, 2.5);
            Tables.plan(app, "Chris Maes", "3333");
            LanguageManager words = LanguageManager.getInstance();
            Tables.longPress(app, "1");
            app.click(words.getMoveOrder());
            app.waitFor(MoveOrderActivity.class);
            app.waitUntil("the order's lines", 10000, () -> app.texts().contains("Tea"));
            Tables.pickTable(app, "2", "2 Main room");

            // Table 2 is occupied only after it was picked, so the screen still holds the choice
            // made while the table was free.
            Tables.occupy(app, "2", Tables.ANNA, "Cola", 1, 3.0);
            // Overview calls so far are counted, so the wait below ends only after the app has
            // polled again since table 2 was occupied.
            long polls = app.backend.calls().stream().filter("Counter/GetSalesZoneOverview"::equals).count();
            app.waitUntil("the next poll", 10000, () -> app.backend.calls().stream().filter("Counter/GetSalesZoneOverview"::equals).count() > polls);
            app.click(R.id.rippleViewMove);
            // The first move option, read from the string resources, is awaited as a dialog and
            // clicked by its text.
            String merge = app.application.getString(R.string.move_option_first);
            app.waitForDialog(merge);
            app.click(merge);
            app.waitForDialog(words.getMoveOrderFail());
            app.click(R.id.common_dialog_positive_button);
            app.waitFor(DashboardActivity.class);

            // Neither table changed: table 1 keeps its tea line and table 2 its cola line.
            assertEquals(1, app.backend.shop().find("tables", Tables.id("1")).getAsJsonArray("tableSale").size());
            assertEquals(1, app.backend.shop().find("tables", Tables.id("2")).getAsJsonArray("tableSale").size());
        }
    }
}
