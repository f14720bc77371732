/*
 * Builds the text a configured device would show as its configuration QR code: the backend's base
 * URL, the app password and the shop id, each passed through AESAppDetails.encodeValue and joined
 * by "S|S". It then starts the unconfigured app, scans from ConfigureActivity and expects
 * LoginActivity to follow.
 */
package com.ellavio.mpos.devices;

import static org.junit.Assert.assertEquals;

import com.ellavio.mpos.activities.ConfigureActivity;
import com.ellavio.mpos.activities.LoginActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.AESAppDetails;
import com.ellavio.mpos.utils.Prefs;
import com.google.zxing.BarcodeFormat;

import host.App;
import host.CameraFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new device is configured by scanning the configuration QR code a configured device shows. */
@RunWith(RobolectricTestRunner.class)
public class QrConfigureTest {

    @Test
    public void scannedQrConfiguresTheDevice() throws Exception {
        try (App app = new App()) {
            String shown = AESAppDetails.encodeValue(app.backend.baseUrl()) + "S|S" + AESAppDetails.encodeValue(app.password())
                    + "S|S" + AESAppDetails.encodeValue(app.shopId());
            CameraFrames.show(app, CameraFrames.picture(shown, BarcodeFormat.QR_CODE));
            app.start();
            app.waitFor(ConfigureActivity.class);
            app.click(R.id.scan_qr_button);
            app.waitFor(LoginActivity.class);
            assertEquals(app.shopId(), Prefs.getString("shopid"));
            // Exactly one entry in the shop's devices list: the scan registered this device once.
            assertEquals(1, app.backend.shop().list("devices").size());
        }
    }
}
