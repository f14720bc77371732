/*
 * LibraryManager creates a CustomModules instance and hands it out through getModules, and its
 * constructor also builds a name string by xor-decoding a slice of a static char table. Static
 * initialization fills that table and sets the 64-bit key, so decoding can only run after the
 * class is initialized. decodeChars holds DecodeState.lock because its loop counter is the shared
 * DecodeState.index field. phase and cursor are static counters stepped modulo 128.
 */
package com.ralvelor.nfclib;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.common.decode.DecodeState;

import java.nio.ByteBuffer;
import java.util.prefs.Preferences;

public class LibraryManager
{
    private CustomModules modules;
    private String label;
    private String decodedName;
    
    public LibraryManager() {
        modules = null;
        label = "";
        android.os.Process.myTid();
        TextUtils.indexOf("", '0', 0);
        TextUtils.indexOf("", '0', 0, 0);
        final long threadTime = SystemClock.currentThreadTimeMillis();
        // For any thread time above -1 the mask char is 43647 - 1 = 43646, and any jump-tap
        // timeout below 65536 shifts to 0, giving 70 chars.
        this.decodedName = decodeChars(70 - (ViewConfiguration.getJumpTapTimeout() >> 16), 109 - TextUtils.getOffsetBefore("", 0), (char)(43647 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1))).intern();
        TextUtils.lastIndexOf("", '0');
        View.MeasureSpec.getMode(0);
        Color.red(0);
        ViewConfiguration.getZoomControlsTimeout();
        android.os.Process.getElapsedCpuTime();
        TextUtils.lastIndexOf("", '0');
        TextUtils.lastIndexOf("", '0', 0, 0);
        Color.red(0);
        ExpandableListView.getPackedPositionType(0L);
        this.modules = new CustomModules();
    }
    
    public CustomModules getModules() {
        // Starting from phase 1, cursor becomes 22 and phase then becomes (22 + 73) % 128 = 95.
        final int next = LibraryManager.cursor = (phase + 21) % 128;
        final CustomModules result = this.modules;
        phase = (next + 73) % 128;
        return result;
    }

    private static long decodeKey;

    private static int cursor;

    private static char[] decodeTable;

    private static int threshold;

    private static boolean ready;

    private static final Preferences preferenceRoot;

    private static int phase;

    static {
        phase = 1;
        initDecodeTable();
        ViewConfiguration.getLongPressTimeout();
        android.os.Process.getGidForName("");
        MotionEvent.axisFromString("");
        LibraryManager.threshold = 344;
        LibraryManager.ready = false;
        preferenceRoot = Preferences.userRoot();
        // cursor is still 0 here, so next is 75 and phase becomes 75.
        final int next = LibraryManager.cursor + 75;
        phase = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }
    
    // Decodes n chars from the table starting at offset, xor-ed with the position-dependent key
    private static String decodeChars(final int n, final int size, final char c) {
        synchronized (DecodeState.lock) {
            final char[] array = new char[n];
            // Resetting the shared index is needed because the previous call left it at its own
            // length.
            DecodeState.index = 0;
            while (DecodeState.index < n) {
                // The long product is xor-ed and then truncated to its low 16 bits by the char
                // cast.
                array[DecodeState.index] = (char)(LibraryManager.decodeTable[size + DecodeState.index] ^ DecodeState.index * LibraryManager.decodeKey ^ c);
                ++DecodeState.index;
            }
            return new String(array);
        }
    }
    
    static void initDecodeTable() {
        try {
            final char[] decodeTable = new char[2094];
            // ISO-8859-1 maps each char to one byte, and the buffer reads byte pairs as big-endian
            // chars, so 4188 bytes are needed to fill all 2094 entries.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(decodeTable, 0, 2094);
            LibraryManager.decodeTable = decodeTable;
            LibraryManager.decodeKey = 7350021142814371485L;
        }
        catch (Throwable thrown) {
            // A failure here is rethrown without wrapping, so it surfaces from the static
            // initializer.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates unchanged and callers can write
        // throw rethrow(...).
        throw (T) thrown;
    }
}
