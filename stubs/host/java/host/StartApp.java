/*
 * The start (README, "Start"): starts the backend stand-in, launches the app through its manifest
 * under Robolectric (WaiterPadApplication, then the launcher activity) as on a new device, waits
 * for the first screen after the splash, prints its name and visible texts, and draws it into
 * target/start-screen.png where Robolectric's native graphics run (not on Linux Arm).
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package host;

import android.app.Activity;

import com.ellavio.mpos.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    /** Draws with Robolectric's native graphics where it has a build (not on Linux Arm). */
    public static class Runner extends RobolectricTestRunner {
        static {
            if (nativeGraphics()) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> test) throws InitializationError {
            super(test);
        }
    }

    static boolean nativeGraphics() {
        String os = System.getProperty("os.name").toLowerCase();
        String arch = System.getProperty("os.arch").toLowerCase();
        return !(os.contains("linux") && (arch.contains("aarch64") || arch.contains("arm")));
    }

    @Test
    public void start() throws Exception {
        try (App app = new App()) {
            app.start();
            app.waitUntil("the screen after the splash", 20000, () -> !(app.current() instanceof SplashActivity));
            app.pass(500);
            Activity screen = app.current();
            StringBuilder out = new StringBuilder("\n=== The app started against the backend stand-in at ").append(app.backend.baseUrl()).append('\n');
            out.append("(shop id ").append(app.shopId()).append(", password ").append(app.password()).append(")\n");
            out.append("and the Adyen Terminal API stand-in at ").append(app.terminal.baseUrl()).append('\n');
            out.append("Screen: ").append(screen.getClass().getSimpleName()).append('\n');
            for (String text : app.texts()) {
                out.append("  ").append(text).append('\n');
            }
            if (nativeGraphics()) {
                File png = app.screenshot(new File("target/start-screen.png"));
                out.append("Picture: ").append(png.getAbsolutePath()).append('\n');
            }
            System.out.println(out);
        }
    }
}
