/*
 * Checks that logging out is stopped while a table served by the logging-out employee is still
 * open. The test marks one table in the backend's shop state as having tableStatus 1 and employee
 * Sales.ANNA, then walks the logout form. It expects the settle-tables dialog listing that table,
 * the logout screen still shown, and the shift still open.
 */
package com.ellavio.mpos.shifts;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.LogoutActivity;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Closing the shift is refused while a table the cashier serves is open, and the open tables are listed. */
@RunWith(RobolectricTestRunner.class)
public class LogoutRefusedTest {

    @Test
    public void refusedWhileTablesAreOpen() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            JsonObject table = app.backend.shop().find("tables", "f5000000-0000-4000-8000-000000000002");
            table.addProperty("tableStatus", 1);
            table.addProperty("employeeId", Sales.ANNA);

            // Zero balances are typed. The helper submits the form and skips the cash report, so
            // the settle-tables dialog is expected only after that step.
            LogoutTest.logOutWithBalances(app, "0", "0");
            app.waitForDialog(LanguageManager.getInstance().getLogoutSettleTables());
            assertTrue(app.describe(), app.texts().contains("2 - Restaurant (Main room)"));
            assertTrue(app.current() instanceof LogoutActivity);
            // A JSON null close timestamp means the shift was not closed. openShift would itself
            // throw an AssertionError if no open shift of the employee existed.
            assertTrue(Sales.openShift(app, Sales.ANNA).get("shiftCloseTimestamp").isJsonNull());
        }
    }
}
