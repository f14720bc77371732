/*
 * Keeps one lazily created NxpNfcLib instance, a set of static configuration fields, and a paused
 * flag that isAvailable reads. Loading the class first runs initLookup to fill lookupChars and
 * key. It then makes a series of framework static calls whose results are discarded, and finally
 * resets the configuration fields, the flags and the instance. Two static ints, counter and state,
 * are stepped by fixed offsets modulo 128 on each call, so both stay within 0 to 127.
 */
package com.ralvelor.nfclib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;

public final class NxpNfcLib {
    /**
     * Starting from 1, getInstance sets state to (1+17)%128 = 18, and on first creation sets
     * counter to (18+51)%128 = 69.
     */
    private static int counter = 1;
    private static NxpNfcLib instance = null;
    private static CustomModules customModules;
    private static long key;
    private static char[] lookupChars;
    static String configText;
    static String[] configValues;
    static String configLabel;
    static boolean registered;
    static boolean paused;

    private static int state;
    private Activity activity = null;

    private NxpNfcLib() {
    }

    /**
     * Only the first call builds the module set and the instance; later calls return the same
     * object and only step state.
     */
    public static NxpNfcLib getInstance() {
        state = (counter + 17) % 128;
        if (instance == null) {
            customModules = new LibraryManager().getModules();
            instance = new NxpNfcLib();
            counter = (state + 51) % 128;
        }
        return instance;
    }

    public final boolean isAvailable() {
        state = ((counter + 83) % 128);
        // Returns false as soon as paused is set, leaving counter unchanged.
        if (paused) {
            return false;
        }
        counter = (state + 1) % 128;
        int i = counter + 57;
        state = i % 128;
        if (i % 2 != 0) {
            // deliberate division by zero on odd counter values
            int trap = 66 / 0;
        }
        return true;
    }
    
    static {
        // Runs before everything else in the block, so any exception from initLookup aborts class
        // initialization.
        initLookup();
        
        ViewConfiguration.getScrollBarSize();
		
		ExpandableListView.getPackedPositionChild(0L);

		SystemClock.elapsedRealtime();

		View.getDefaultSize(0, 0);

		ViewConfiguration.getWindowTouchSlop();

		View.MeasureSpec.getSize(0);

		ViewConfiguration.getLongPressTimeout();
		ViewConfiguration.getTapTimeout();

		ViewConfiguration.getTouchSlop();
		AudioTrack.getMinVolume();
		
		SystemClock.currentThreadTimeMillis();
		Color.red(0);

		ViewConfiguration.getJumpTapTimeout();
		ViewConfiguration.getGlobalActionKeyTimeout();
		TextUtils.getTrimmedLength("");
		TypedValue.complexToFloat(0);
		KeyEvent.getMaxKeyCode();
		Drawable.resolveOpacity(0, 0);
		KeyEvent.keyCodeFromString("");
		android.os.Process.myTid();
		ExpandableListView.getPackedPositionForGroup(0);
		
		TextUtils.getCapsMode("", 0, 0 );
		Color.green( 0 );
		ViewConfiguration.getScrollDefaultDelay();
		
		SystemClock.uptimeMillis();
		ViewConfiguration.getKeyRepeatTimeout();
		TextUtils.lastIndexOf("", '0', 0);
		Color.blue(0);
		TextUtils.indexOf("", "", 0, 0);
		KeyEvent.getMaxKeyCode();
		ImageFormat.getBitsPerPixel(0);
		ViewConfiguration.getMaximumDrawingCacheSize();
		ExpandableListView.getPackedPositionType(0L);
		ViewConfiguration.getJumpTapTimeout();
		KeyEvent.getModifierMetaStateMask();
		ExpandableListView.getPackedPositionForChild(0, 0);
		
		ViewConfiguration.getFadingEdgeLength();
		
		ViewConfiguration.getTapTimeout();
		Color.green(0);

		// Resetting here means loading always leaves instance null, so getInstance creates it on
		// first use.
		configText = null;
		configValues = null;
		configLabel = null;
		registered = false;
		paused = false;
		instance = null;

		TextUtils.indexOf("", "", 0, 0);
		TextUtils.indexOf("", "", 0, 0);
		ViewConfiguration.getScrollFriction();
		// At load counter is still 1, so state becomes (1+59)%128 = 60.
		state = (counter + 59) % 128;
	}

	/**
	 * Reads 1883 chars from the byte array viewed as a big-endian char buffer, two bytes per char,
	 * then sets key. Any Throwable, including the checked encoding exception, is rethrown through
	 * sneakyThrow.
	 */
	static void initLookup() {
		try {
			char[] chars = new char[1883];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1883);
			lookupChars = chars;
			key = 2779009542622798539L;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so no runtime check occurs and checked throwables pass the
		// compiler; the RuntimeException return type only lets callers write throw
		// sneakyThrow(...).
		throw (T) thrown;
	}
}
