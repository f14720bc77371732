/*
 * Retrofit under the host (src/test/resources/robolectric.properties names it): Retrofit picks its
 * Android platform only when java.vm.name is "Dalvik", as on a device; on the host's JVM it would call
 * the app's callbacks on OkHttp's threads instead of the main thread. This gives it the Android one.
 */
package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "retrofit2.Platform")
public class ShadowRetrofitPlatform {

    @Implementation
    protected static Object findPlatform() throws ClassNotFoundException {
        return ReflectionHelpers.callConstructor(Class.forName("retrofit2.Platform$Android"));
    }
}
