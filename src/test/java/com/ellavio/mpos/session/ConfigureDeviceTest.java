/*
 * Configures a fresh device through the configure screen and checks three results. One device is
 * registered on the backend. The diagnostics QR image decodes to the configured values. The login
 * screen's spinners offer the zone, point of sale and cashier. The QR is read from the saved JPEG
 * with ZXing after its pixels are copied into an RGB array.
 */
package com.ellavio.mpos.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.ConfigureActivity;
import com.ellavio.mpos.activities.LoginActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.utils.AESAppDetails;
import com.ellavio.mpos.utils.FileCreator;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/** The device is configured with the typed URL, shop id and password (its diagnostics QR holds them), and the login screen offers the shop's zones. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureDeviceTest {

    @Test
    public void typedConfigurationOpensLoginWithTheShopsZones() throws Exception {
        try (App app = new App()) {
            app.start();
            app.waitFor(ConfigureActivity.class);
            app.configure(app.backend.baseUrl(), app.shopId(), app.password());
            app.waitFor(LoginActivity.class);

            assertEquals(1, app.backend.shop().list("devices").size());
            // The diagnostics QR holds what was configured.
            BufferedImage qr = ImageIO.read(FileCreator.getFile(app.application, "_wsdl_qr_code.jpg"));
            // getRGB fills a width by height array of ARGB pixels row by row, which is the layout
            // RGBLuminanceSource expects.
            int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
            String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
            // The decoded text must be the encoded URL, password and shop id in that order, joined
            // by "S|S". This order differs from the order of configure's arguments.
            assertEquals(AESAppDetails.encodeValue(app.backend.baseUrl()) + "S|S" + AESAppDetails.encodeValue(app.password())
                    + "S|S" + AESAppDetails.encodeValue(app.shopId()), content);
            app.select(R.id.sales_zone_spinner, "Restaurant");
            app.select(R.id.point_of_sale_spinner, "Restaurant POS");
            app.select(R.id.cashier_spinner, "Chris Maes");
            // The chosen name must end up among the screen's texts.
            assertTrue(app.describe(), app.texts().contains("Chris Maes"));
        }
    }
}
