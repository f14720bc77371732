package com.ellavio.mpos.devices;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.ArticleBarcodeActivity;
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
            CameraFrames.show(app, null);
            assertTrue(app.backend.calls().contains("Articles/FindArticles"));
        }
    }
}
