package com.ellavio.mpos.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.LoginActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.UserManager;

import host.App;
import host.NfcReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the login screen a cashier taps a badge; a known badge (its CSN is the employee's RFID, or the card number in its data is the employee's) logs in, an unknown one is refused. */
@RunWith(RobolectricTestRunner.class)
public class BadgeLoginTest {

    private static void pickZoneAndPointOfSale(App app) {
        app.configureDevice();
        app.waitUntil("the login screen without a dialog in front", 15000, () -> app.dialog() == null);
        app.select(R.id.sales_zone_spinner, "Restaurant");
        app.select(R.id.point_of_sale_spinner, "Restaurant POS");
    }

    @Test
    public void knownBadgeOpensTheDashboard() throws Exception {
        try (App app = new App()) {
            NfcReader reader = new NfcReader(app);
            pickZoneAndPointOfSale(app);
            reader.tap("04A1B2C3");
            app.waitFor(DashboardActivity.class);
            assertEquals("Anna Peeters", UserManager.getInstance().getUserEntity().getEmployeeConfiguration().getName());
        }
    }

    @Test
    public void badgeNumberIsReadFromTheConfiguredBytes() throws Exception {
        try (App app = new App()) {
            // The shop's MIFARE Classic badges hold the number as 8 bytes from byte 2 of block 4, read as decimal.
            app.backend.shop().configuration = app.backend.shop().configuration.replaceFirst(
                    "(<MFClassic>[\\s\\S]*?)<DataOffset>0<([\\s\\S]*?)<RetType>Hex<", "$1<DataOffset>2<$2<RetType>Dec<");
            NfcReader reader = new NfcReader(app);
            pickZoneAndPointOfSale(app);
            // Anna's card number 100001 (0x186A1), on a badge whose serial number the shop doesn't know.
            reader.tapClassic("04BADC0D", 4, "FFFF00000000000186A1FFFFFFFFFFFF");
            app.waitFor(DashboardActivity.class);
            assertEquals("Anna Peeters", UserManager.getInstance().getUserEntity().getEmployeeConfiguration().getName());
        }
    }

    @Test
    public void unknownBadgeIsRefused() throws Exception {
        try (App app = new App()) {
            NfcReader reader = new NfcReader(app);
            pickZoneAndPointOfSale(app);
            reader.tap("0499AABB");
            app.waitForDialog(LanguageManager.getInstance().getLoginFail());
            assertTrue(app.current() instanceof LoginActivity);
        }
    }
}
