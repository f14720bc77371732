/*
 * Opens table 1's order from the dashboard and picks the voucher-code menu entry by its localized
 * label. It scans a QR picture carrying FREECOFFEE. The test then waits for the voucher's article
 * to appear and asserts the scanned code is shown as read.
 */
package com.ellavio.mpos.devices;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.VoucherCodeActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.zxing.BarcodeFormat;

import host.App;
import host.CameraFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a table's order the cashier scans a voucher's QR code; the voucher is validated and offers its article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Devices.PHONE)
public class VoucherScanTest {

    @Test
    public void scannedVoucherOffersItsArticle() throws Exception {
        try (App app = new App()) {
            CameraFrames.show(app, CameraFrames.picture("FREECOFFEE", BarcodeFormat.QR_CODE));
            app.openDashboard();
            Plan.openTable(app, "1");
            app.menu(LanguageManager.getInstance().getVoucherCode());
            app.waitFor(VoucherCodeActivity.class);
            app.click(R.id.d9);

            // The article shows some time after the scan, so the shown texts are polled for up to
            // 10000 ms rather than checked at once.
            app.waitUntil("the voucher's article", 10000, () -> app.texts().contains("Coffee"));
            // The frame is set back to null once the result is in, leaving no picture in front of
            // the camera for later steps.
            CameraFrames.show(app, null);
            assertEquals("FREECOFFEE", ((TextView) app.view(R.id.y1)).getText().toString());
        }
    }
}
