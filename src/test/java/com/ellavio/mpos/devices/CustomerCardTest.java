/*
 * Each test opens table 1, goes to customer selection from the order menu and clicks one way in,
 * NFC or barcode. A person card added to the backend links a card number to a person. A tapped
 * badge's CSN, the leading bytes of a MIFARE Classic block, or a scanned code must each find the
 * holder. The app then returns to OrderActivity with a toast naming the holder.
 */
package com.ellavio.mpos.devices;

import static org.junit.Assert.assertEquals;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.CustomerSelectionActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;

import host.App;
import host.CameraFrames;
import host.NfcReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On a table's order the cashier picks the customer by a tap of the customer's card, or by scanning its code. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCardTest {

    /**
     * way is the label of the selection screen's button, the NFC or barcode word, clicked as text.
     */
    private static void openCustomerSelection(App app, String way) {
        app.openDashboard();
        Plan.openTable(app, "1");
        app.menu(LanguageManager.getInstance().getCustomerSelection());
        app.waitFor(CustomerSelectionActivity.class);
        app.click(way);
    }

    @Test
    public void tappedCardSelectsItsCustomer() throws Exception {
        try (App app = new App()) {
            NfcReader reader = new NfcReader(app);
            // The card record is added before the selection opens, linking the CSN tapped below to
            // the person id.
            JsonObject card = new JsonObject();
            card.addProperty("id", "cc000000-0000-4000-8000-000000000109");
            card.addProperty("cardNumber", "04C0FFEE");
            card.addProperty("personId", "c0ffee00-0000-4000-8000-000000000101");
            app.backend.shop().list("personCards").add(card);
            openCustomerSelection(app, LanguageManager.getInstance().getNfc());

            reader.tap("04C0FFEE");
            app.waitFor(OrderActivity.class);
            // The toast is the holder's name, a space and the selected message.
            assertEquals("Eva Janssens " + LanguageManager.getInstance().getCustomerSelectedMessage(), Devices.toast());
        }
    }

    @Test
    public void cardNumberIsReadFromAClassicCard() throws Exception {
        try (App app = new App()) {
            NfcReader reader = new NfcReader(app);
            JsonObject card = new JsonObject();
            card.addProperty("id", "cc000000-0000-4000-8000-000000000110");
            // The card number is 16 hex digits, the first 8 bytes of the block tapped below.
            card.addProperty("cardNumber", "1122334455667788");
            card.addProperty("personId", "c0ffee00-0000-4000-8000-000000000101");
            app.backend.shop().list("personCards").add(card);
            openCustomerSelection(app, LanguageManager.getInstance().getNfc());

            // The configuration's MFClassic settings: block 4 (sector 1), its first 8 bytes as hex.
            reader.tapClassic("04DEAD01", 4, "1122334455667788AABBCCDDEEFF0011");
            app.waitFor(OrderActivity.class);
            assertEquals("Eva Janssens " + LanguageManager.getInstance().getCustomerSelectedMessage(), Devices.toast());
        }
    }

    @Test
    public void scannedCardCodeListsItsCustomer() throws Exception {
        try (App app = new App()) {
            // The frames are set before the screen opens, so the code is before the camera as soon
            // as scanning starts.
            CameraFrames.show(app, CameraFrames.picture("700123", BarcodeFormat.CODE_128));
            openCustomerSelection(app, LanguageManager.getInstance().getBarcode());

            // Scanning lists the card's holder, and clicking that name picks the customer.
            app.waitUntil("the card's customer", 10000, () -> app.texts().contains("Eva Janssens"));
            CameraFrames.show(app, null);
            app.click("Eva Janssens");
            app.waitFor(OrderActivity.class);
            assertEquals("Eva Janssens " + LanguageManager.getInstance().getCustomerSelectedMessage(), Devices.toast());
        }
    }
}
