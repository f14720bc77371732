/*
 * Stand-in for the phone's NFC reader and the cards held to it: the device gets an NFC reader (the
 * android.hardware.nfc feature, before the app first asks for its NfcAdapter), and tap(serial)
 * holds a card with that serial number (its CSN; an NFC-A tag as Android builds it) to the reader,
 * tapClassic a MIFARE Classic card that also holds data in a block.
 * Android hands such a tag to the reader callback the screen in front gave
 * NfcAdapter.enableReaderMode (the app turns reader mode on for each of its NFC screens); then the
 * app's own code reads it.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;

public final class NfcReader {

    private final App app;

    public NfcReader(App app) {
        this.app = app;
        shadowOf(app.application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    /** Holds the card with this serial number (hex, e.g. "04A1B2C3") to the reader. */
    public void tap(String serial) {
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, bytes(serial)),
                ClassParameter.from(int[].class, new int[]{TagTechnology.NFC_A}),
                ClassParameter.from(Bundle[].class, new Bundle[]{nfcA((short) 0x20)}),
                ClassParameter.from(long.class, 0L));
        dispatch(tag);
    }

    /**
     * Holds a MIFARE Classic 1K card to the reader: its serial number, and 16 bytes (hex) in the block
     * with this number; any key opens its sectors, and its other blocks hold zeros.
     */
    public void tapClassic(String serial, int block, String data) {
        INfcTag card = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "transceive":
                    byte[] command = (byte[]) args[1];
                    boolean read = command[0] == 0x30;
                    return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, read && command[1] == block ? bytes(data) : new byte[read ? 16 : 0]);
                case "isTagUpToDate":
                case "isPresent":
                    return true;
                default:
                    return null;
            }
        });
        Tag tag = new Tag(bytes(serial), new int[]{TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC},
                new Bundle[]{nfcA((short) 0x08), new Bundle()}, 1, 0L, card);
        // Robolectric's connect() only marks its shadow connected; the card's reads check the tag.
        tag.setConnectedTechnology(TagTechnology.MIFARE_CLASSIC);
        dispatch(tag);
    }

    private static Bundle nfcA(short sak) {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", sak);
        nfcA.putByteArray("atqa", new byte[]{0x44, 0x03});
        return nfcA;
    }

    private static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private void dispatch(Tag tag) {
        ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(app.application));
        if (!adapter.isInReaderMode()) {
            throw new AssertionError("No screen reads NFC cards: " + app.describe());
        }
        adapter.dispatchTagDiscovered(tag);
        app.idle();
    }
}
