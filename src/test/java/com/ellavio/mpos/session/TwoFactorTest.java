/*
 * Logs in an employee whose two-factor setup is still pending and reads the setup key from the
 * screen. The test computes the current one-time code from that key and types it digit by digit.
 * The dashboard opening and the backend marking the employee as configured show that the setup was
 * accepted.
 */
package com.ellavio.mpos.session;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.Configure2FAActivity;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.adyen.R;

import android.widget.TextView;

import backend.SessionApi;
import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An employee with two-factor authentication on sets it up with the shown key and enters the app's code. */
@RunWith(RobolectricTestRunner.class)
public class TwoFactorTest {

    @Test
    public void setupKeyAndCodeOpenTheDashboard() throws Exception {
        try (App app = new App()) {
            app.configureDevice();
            app.login("Restaurant", "Restaurant POS", "Ben Claes", "2222");
            app.waitFor(Configure2FAActivity.class);
            app.waitUntil("the setup key", 10000, () -> app.current().findViewById(R.id.Sa) != null);
            // Android rebuilds the screen, its page restored from the saved state.
            app.current().recreate();
            app.waitUntil("the setup key again", 10000, () -> app.current().findViewById(R.id.Sa) != null);
            // The key is read after the rebuild, so it is the one the restored screen shows.
            String key = ((TextView) app.view(R.id.Sa)).getText().toString();
            app.click(R.id.l0);

            // The code comes from the key and the current time, so it is computed right before
            // typing.
            String code = SessionApi.totpNow(key);
            int[] digits = {R.id.otp_digit_1, R.id.otp_digit_2, R.id.otp_digit_3, R.id.otp_digit_4, R.id.otp_digit_5, R.id.otp_digit_6};
            // Each of the six digits goes into its own field, so a code of "123456" puts "1" in
            // the first field and "6" in the last.
            for (int i = 0; i < 6; i++) {
                app.type(digits[i], code.substring(i, i + 1));
            }
            app.click(R.id.twofa_submit_button);
            app.waitFor(DashboardActivity.class);
            assertTrue(app.backend.shop().find("employees", "e1a00000-0000-4000-8000-000000000002").get("is2FAConfigured").getAsBoolean());
        }
    }
}
