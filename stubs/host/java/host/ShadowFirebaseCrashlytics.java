/*
 * Stand-in for Firebase Crashlytics under the host (src/test/resources/robolectric.properties names
 * it): the real one needs the Firebase app a google-services configuration and Google's servers
 * give a device, neither of which exists here. The custom keys the app sets are kept in memory.
 */
package host;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(FirebaseCrashlytics.class)
public class ShadowFirebaseCrashlytics {

    private static FirebaseCrashlytics instance;
    /** The custom keys set so far. */
    public static final Map<String, String> KEYS = new ConcurrentHashMap<>();

    @Implementation
    protected static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(FirebaseCrashlytics.class,
                    ClassParameter.from(com.google.firebase.crashlytics.internal.common.CrashlyticsCore.class, null));
        }
        return instance;
    }

    @Implementation
    protected void setCustomKey(String key, String value) {
        KEYS.put(key, String.valueOf(value));
    }
}
