/*
 * Singleton that turns a delimited event string into a Firebase Analytics event with one named
 * string parameter. trackEvent splits the text on a delimiter produced by decodeString, needs more
 * than two tokens, and hands the first three to logEvent. logEvent fetches the Firebase instance
 * and logs the event with a two-entry Bundle whose keys also come from decodeString. decodeString
 * depends on the static key and keyMask set by initKeys, and every method rewrites the static
 * counters cursor and mark.
 */
package com.ralvelor.nfclib.analytics;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoder.runtime.SharedDecodeState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralvelor.nfclib.utils.NxpLogUtils;

import java.util.StringTokenizer;

public class AnalyticsTracker {
    private static AnalyticsTracker instance;
    /**
     * cursor and mark are process-wide counters kept modulo 128; they change on every call but
     * never feed into the logged data.
     */
    private static int cursor = 1;
    private static char[] key;
    private static long keyMask;
    private static int mark;
    private static final String tag;
    /**
     * firebaseAnalytics is assigned only in initFirebase, just before each use in logEvent.
     */
    private FirebaseAnalytics firebaseAnalytics = null;
    private Context context = null;

    static {
        // initKeys must run before anything can call decodeString, so it comes first in class
        // initialization.
        initKeys();
        // The results of these framework calls are discarded, and they set no field of this class.
        ExpandableListView.getPackedPositionType(0L);
        ViewConfiguration.getScrollFriction();
        ViewConfiguration.getFadingEdgeLength();
        Color.argb(0, 0, 0, 0);
        View.MeasureSpec.getSize(0);
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // Class name, used as the tag for every info log written here.
        tag = AnalyticsTracker.class.getName();
        // cursor/mark updates and the parity traps are part of the protected control flow
        int next = cursor + 67;
        // With cursor at its initial 1, next is 68, so mark becomes 68 and the even value skips
        // the branch below.
        mark = next % 128;
        if (next % 2 != 0) {
            int trap = 9 / 0;
        }
    }

    /**
     * Builds each character as (index * keyMask) XOR key[index + offset] XOR mask, truncated to
     * char; offset picks where in key the text starts and length how many characters are produced.
     */
    private static String decodeString(int offset, char mask, int length) {
        // The loop index lives in the static SharedDecodeState, so the lock keeps concurrent
        // decodes from stepping on each other's counter.
        synchronized (SharedDecodeState.lock) {
            char[] characters = new char[length];
            SharedDecodeState.index = 0;
            while (SharedDecodeState.index < length) {
                characters[SharedDecodeState.index] = (char) ((SharedDecodeState.index * keyMask) ^ key[SharedDecodeState.index + offset] ^ mask);
                SharedDecodeState.index++;
            }
            return new String(characters);
        }
    }

    /**
     * Private and reached only through getInstance; the calls below discard their results and set
     * no field.
     */
    private AnalyticsTracker() {
        SystemClock.uptimeMillis();
        TextUtils.getCapsMode("", 0, 0);
        TypedValue.complexToFloat(0);
        ViewConfiguration.getScrollBarFadeDuration();
        ViewConfiguration.getScrollDefaultDelay();
        ViewConfiguration.getScrollBarFadeDuration();
        TypedValue.complexToFloat(0);
        MotionEvent.axisFromString("");
        Color.green(0);
    }

    /**
     * Supplies the table and multiplier that decodeString reads.
     */
    static void initKeys() {
        key = new char[]{};
        keyMask = -9151578766392428375L;
    }

    /**
     * Synchronized on the instance; fetches the FirebaseAnalytics object for the given context
     * each time an event is logged.
     */
    private synchronized void initFirebase(Context context) {
        cursor = (mark + 69) % 128;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        int next = cursor + 63;
        mark = next % 128;
        if (next % 2 != 0) {
            int trap = 96 / 0;
        }
    }

    /**
     * The class-level lock makes the null check and creation atomic, so only one instance is ever
     * created.
     */
    public static synchronized AnalyticsTracker getInstance() {
        cursor = (mark + 125) % 128;
        if (instance == null) {
            instance = new AnalyticsTracker();
            cursor = (mark + 85) % 128;
        }
        return instance;
    }

    public void trackEvent(String eventName) {
        cursor = (mark + 97) % 128;
        // A null event string is ignored without logging.
        if (eventName == null) {
            return;
        }
        try {
            // The delimiter set passed to StringTokenizer is produced by decodeString from
            // arguments computed by framework calls.
            StringTokenizer stringTokenizer = new StringTokenizer(eventName, decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 20, (char) (29450 - View.resolveSizeAndState(0, 0, 0)), -16777200 - Color.rgb(0, 0, 0)).intern());
            // At least three tokens are needed; with tokens A, B, C, D the event is A, the
            // parameter name B and its value C, and D is ignored.
            if (stringTokenizer.countTokens() <= 2) {
                return;
            }
            String paramValue = null;
            String eventKey;
            if (stringTokenizer.hasMoreElements()) {
                int next = cursor + 5;
                mark = next % 128;
                if (next % 2 != 0) {
                    // odd parity aborts through the catch below
                    stringTokenizer.nextElement();
                    throw null;
                }
                eventKey = (String) stringTokenizer.nextElement();
            } else {
                eventKey = null;
            }
            String paramName = stringTokenizer.hasMoreElements() ? (String) stringTokenizer.nextElement() : null;
            if (stringTokenizer.hasMoreElements()) {
                paramValue = (String) stringTokenizer.nextElement();
            }
            if (eventKey == null) {
                return;
            }
            cursor = (mark + 31) % 128;
            if (paramName == null) {
                return;
            }
            logEvent(eventKey, paramName, paramValue);
        } catch (Exception e) {
            NxpLogUtils.logInfo(tag, e.getMessage(), e);
        }
    }

    /**
     * Reaches Firebase only when both eventName and paramName are non-null; paramValue may be null
     * and is stored as it is in the Bundle.
     */
    private void logEvent(String eventName, String paramName, String paramValue) {
        int counter = mark;
        cursor = (counter + 79) % 128;
        if (eventName != null) {
            counter++;
            cursor = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            if (paramName != null) {
                try {
                    // The Firebase handle is refreshed from context before every event.
                    initFirebase(this.context);
                    Bundle bundle = new Bundle();
                    // Both Bundle keys come from decodeString; the first maps to paramName and the
                    // second to paramValue.
                    bundle.putString(decodeString(8 - (android.os.Process.myTid() >> 22), (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1), TextUtils.lastIndexOf("", '0', 0) + 7).intern(), paramName);
                    bundle.putString(decodeString(14 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) (23576 - TextUtils.indexOf("", "", 0)), 5 - (ViewConfiguration.getTapTimeout() >> 16)).intern(), paramValue);
                    this.firebaseAnalytics.logEvent(eventName, bundle);
                    return;
                } catch (Exception e) {
                    NxpLogUtils.logInfo(tag, e.getMessage(), e);
                    return;
                }
            }
        }
        int next = cursor + 97;
        mark = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}
