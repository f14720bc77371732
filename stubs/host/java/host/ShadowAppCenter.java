/*
 * Stand-in for App Center Crashes under the host (src/test/resources/robolectric.properties names
 * it): the real SDK starts only with the secret App Center gives a registered app (the app's
 * resource is empty) and sends its reports to App Center's servers. As the SDK does, a start with
 * Crashes puts a handler in front of the default uncaught-exception handler that keeps the crash and
 * then passes it on; a later start offers the kept crashes to the app's listener, which may ask the
 * user first (shouldAwaitUserConfirmation, answered by notifyUserConfirmation). Sent reports land in SENT.
 */
package host;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.AppCenterService;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.CrashesListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(AppCenter.class)
public class ShadowAppCenter {

    /** The crash reports sent so far. */
    public static final List<Throwable> SENT = new CopyOnWriteArrayList<>();
    private static final List<Throwable> kept = new CopyOnWriteArrayList<>();
    private static Thread.UncaughtExceptionHandler handler;
    private static CrashesListener listener;
    private static boolean awaiting;
    private static boolean alwaysSend;

    @Implementation
    @SafeVarargs
    protected static void start(Application application, String appSecret, Class<? extends AppCenterService>... services) {
        if (!Arrays.asList(services).contains(Crashes.class)) {
            return;
        }
        Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        if (next != handler) {
            handler = (thread, error) -> {
                kept.add(error);
                if (next != null) {
                    next.uncaughtException(thread, error);
                }
            };
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // As the SDK, the kept crashes are handled after the start, once the app has set its listener.
        new Handler(Looper.getMainLooper()).post(ShadowAppCenter::processKept);
    }

    private static void processKept() {
        if (kept.isEmpty() || awaiting) {
            return;
        }
        if (!alwaysSend && listener != null && listener.shouldAwaitUserConfirmation()) {
            awaiting = true;
        } else {
            send();
        }
    }

    private static void send() {
        SENT.addAll(kept);
        kept.clear();
    }

    @Resetter
    public static void reset() {
        SENT.clear();
        kept.clear();
        handler = null;
        listener = null;
        awaiting = false;
        alwaysSend = false;
    }

    @Implements(Crashes.class)
    public static class ShadowCrashes {

        @Implementation
        protected static void setListener(CrashesListener crashesListener) {
            listener = crashesListener;
        }

        @Implementation
        protected static void notifyUserConfirmation(int answer) {
            if (!awaiting) {
                return;
            }
            awaiting = false;
            if (answer == Crashes.DONT_SEND) {
                kept.clear();
            } else {
                alwaysSend = answer == Crashes.ALWAYS_SEND;
                send();
            }
        }
    }
}
