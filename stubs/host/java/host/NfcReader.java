/*
 * Stand-in for the phone's NFC reader and the cards held to it: the device gets an NFC reader (the
 * android.hardware.nfc feature, before the app first asks for its NfcAdapter), and tap(serial)
 * holds a card with that serial number (its CSN; an NFC-A tag as Android builds it) to the reader.
 * Android hands such a tag to the reader callback the screen in front gave
 * NfcAdapter.enableReaderMode (the app turns reader mode on for each of its NFC screens); then the
 * app's own code reads it.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class NfcReader {

    private final App app;

    public NfcReader(App app) {
        this.app = app;
        shadowOf(app.application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    /** Holds the card with this serial number (hex, e.g. "04A1B2C3") to the reader. */
    public void tap(String serial) {
        byte[] id = new byte[serial.length() / 2];
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) Integer.parseInt(serial.substring(2 * i, 2 * i + 2), 16);
        }
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x20);
        nfcA.putByteArray("atqa", new byte[]{0x44, 0x03});
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, id),
                ClassParameter.from(int[].class, new int[]{TagTechnology.NFC_A}),
                ClassParameter.from(Bundle[].class, new Bundle[]{nfcA}),
                ClassParameter.from(long.class, 0L));
        ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(app.application));
        if (!adapter.isInReaderMode()) {
            throw new AssertionError("No screen reads NFC cards: " + app.describe());
        }
        adapter.dispatchTagDiscovered(tag);
        app.idle();
    }
}
