package com.ellavio.mpos.shifts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.databinding.FragmentPrintingInstanceBinding;
import com.ellavio.mpos.entities.PrintingInstanceType;
import com.ellavio.mpos.fragments.PrintingInstanceFragment;

import host.App;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** The printers of the shift tests: a paired Bluetooth receipt printer and the printing instances the configuration sets. */
final class Printers {

    private Printers() {
    }

    /** The shop's configuration prints this ticket type (Key: Order, Checkout, RequestBill, SendMessage) on this instance (Direct, Dispatcher, NoPrinter). */
    static void configure(App app, String key, String type) {
        app.backend.shop().configuration = app.backend.shop().configuration
                .replaceAll("(<Key>" + key + "</Key>\\s*<Type>)\\w+(</Type>)", "$1" + type + "$2");
    }

    /** The phone is paired with a receipt printer; asked to switch Bluetooth on, the user allows it. */
    static void pair(App app, String name, String address) {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(address);
        shadowOf(printer).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        app.answers.put(BluetoothAdapter.ACTION_REQUEST_ENABLE, Activity.RESULT_OK);
    }

    /** On the printing instance screen: the page of a ticket type, shown after tapping its tab. */
    static FragmentPrintingInstanceBinding page(App app, String tab, PrintingInstanceType type) {
        app.click(tab);
        for (Fragment fragment : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PrintingInstanceFragment && ((PrintingInstanceFragment) fragment).instanceType == type) {
                return FragmentPrintingInstanceBinding.bind(fragment.getView());
            }
        }
        throw new AssertionError("No page " + type + " on " + app.describe());
    }

    /** The bytes the printer received over the app's socket so far, as text. */
    static String printed() throws IOException {
        InputStream sink = shadowOf(WaiterPadApplication.bluetoothSocket).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        int read = sink.read(bytes);
        return new String(bytes, 0, Math.max(read, 0), StandardCharsets.ISO_8859_1);
    }
}
