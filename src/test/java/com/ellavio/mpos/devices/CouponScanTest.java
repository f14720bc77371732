package com.ellavio.mpos.devices;

import static org.junit.Assert.assertFalse;

import com.ellavio.mpos.activities.CouponCodeActivity;
import com.ellavio.mpos.adyen.R;
import com.google.zxing.BarcodeFormat;

import host.App;
import host.CameraFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** At a table's checkout the cashier scans a coupon's code; the coupon is calculated on the basket and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Devices.PHONE)
public class CouponScanTest {

    @Test
    public void scannedCouponIsApplied() throws Exception {
        try (App app = new App()) {
            CameraFrames.show(app, CameraFrames.picture("SUMMER5", BarcodeFormat.QR_CODE));
            app.click(Devices.checkout(app).couponText);
            app.waitFor(CouponCodeActivity.class);
            // The camera's box shows only once scanning starts.
            assertFalse(app.view(R.id.coupon_preview).isShown());
            app.click(R.id.coupon_first_relative_layout);

            app.waitUntil("the scanned coupon", 10000, () -> app.texts().contains("SUMMER5"));
            CameraFrames.show(app, null);
        }
    }
}
