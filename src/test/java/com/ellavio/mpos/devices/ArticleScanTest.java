/*
 * Opens table 1 on a phone layout, opens the barcode scanner from its menu, then feeds camera
 * frames holding a CODE_128 picture. With the camera visible, the article must be looked up
 * through Articles/FindArticles and listed. Once the camera is hidden by the same menu, the same
 * frames must cause no lookup.
 */
package com.ellavio.mpos.devices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.camera.view.PreviewView;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.ArticleBarcodeActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.zxing.BarcodeFormat;

import host.App;
import host.CameraFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a table's order the cashier holds an article's barcode before the camera; the article is found and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Devices.PHONE)
public class ArticleScanTest {

    @Test
    public void scannedBarcodeListsTheArticle() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            Plan.openTable(app, "1");
            app.menu(LanguageManager.getInstance().getBarcode());
            app.waitFor(ArticleBarcodeActivity.class);
            CameraFrames.show(app, CameraFrames.picture("5410000000011", BarcodeFormat.CODE_128));
            app.waitUntil("the scanned article", 10000, () -> app.texts().contains("Coffee"));
            // The frames are cleared once the article shows, before the backend's calls are
            // checked.
            CameraFrames.show(app, null);
            assertTrue(app.backend.calls().contains("Articles/FindArticles"));
        }
    }

    @Test
    public void aHiddenCameraScansNothing() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            Plan.openTable(app, "1");
            app.menu(LanguageManager.getInstance().getBarcode());
            app.waitFor(ArticleBarcodeActivity.class);
            // Waits until the preview has a controller, so the camera is running before it is
            // hidden.
            app.waitUntil("the camera", 10000, () -> ((PreviewView) app.view(R.id.k2)).getController() != null);
            // The cashier hides the camera to type a code; a barcode then before the camera isn't looked up.
            app.menu(app.application.getString(R.string.barcode));
            CameraFrames.show(app, CameraFrames.picture("5410000000011", BarcodeFormat.CODE_128));
            // Three seconds give any scan time to reach the backend before the call list is
            // checked.
            app.pass(3000);
            CameraFrames.show(app, null);
            assertFalse(app.backend.calls().contains("Articles/FindArticles"));
        }
    }
}
