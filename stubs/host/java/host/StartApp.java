/*
 * The start (README, "Start"): starts the backend stand-in, launches the app through its manifest
 * under Robolectric (WaiterPadApplication, then the launcher activity) as on a new device, waits
 * for the first screen after the splash, prints its name and visible texts, and draws it into
 * target/start-screen.png. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package host;

import android.app.Activity;

import com.ellavio.mpos.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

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
            } else {
                File png = outline(screen, new File("target/start-screen.png"));
                out.append("Picture (outline: Robolectric's native graphics has no Linux Arm build): ")
                        .append(png.getAbsolutePath()).append('\n');
            }
            System.out.println(out);
        }
    }

    /**
     * Where the host can't draw the views themselves, a plain picture of the screen: each visible
     * view's box, its background colour and its text, at their laid-out places.
     */
    static File outline(Activity screen, File file) throws IOException {
        View root = screen.getWindow().getDecorView();
        BufferedImage image = new BufferedImage(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        draw(g, root);
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    private static void draw(Graphics2D g, View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getBackground() instanceof ColorDrawable) {
            g.setColor(new Color(((ColorDrawable) view.getBackground()).getColor(), true));
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean hint = text.getText().length() == 0;
            CharSequence shown = hint ? text.getHint() : text.getText();
            if (shown == null || shown.length() == 0) {
                shown = "";
            }
            g.setColor(new Color(hint ? text.getCurrentHintTextColor() : text.getCurrentTextColor(), true));
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, (int) text.getTextSize())));
            g.drawString(shown.toString(), at[0] + text.getPaddingLeft(),
                    at[1] + (view.getHeight() + (int) text.getTextSize()) / 2);
        }
        if (view.isClickable()) {
            g.setColor(Color.GRAY);
            g.drawRect(at[0], at[1], view.getWidth() - 1, view.getHeight() - 1);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                draw(g, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
