package com.ellavio.mpos.session;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.LoginActivity;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back in the foreground the app logs the cashier in again; a refused login sends it back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundCheckTest {

    @Test
    public void refusedSessionOnReturnGoesBackToLogin() throws Exception {
        try (App app = new App()) {
            app.openDashboard();

            app.backend.shop().find("employees", "e1a00000-0000-4000-8000-000000000001").addProperty("pin", "4444");
            int before = app.backend.calls().size();
            app.leaveAndReturn();
            app.waitFor(LoginActivity.class);
            assertTrue(app.backend.calls().subList(before, app.backend.calls().size()).contains("Counter/LoginCashier"));
        }
    }
}
