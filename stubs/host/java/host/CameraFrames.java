/*
 * Stand-in for the phone's camera under CameraX: CameraX's LifecycleCameraController opens no camera
 * here, so while a screen in front has a controller bound to its lifecycle with an image analyzer set
 * (setImageAnalysisAnalyzer) and shown in its PreviewView, each frame(screen) hands that analyzer one
 * camera frame on the executor the screen named, as CameraX does: a YUV_420_888 ImageProxy of the
 * picture in the image file the system property "camera.image" names (none: the camera sees nothing).
 * A frame is handed only once the previous one is closed (CameraX's keep-only-latest backpressure).
 * show(app, file) gives the device its camera (the android.hardware.camera feature) and points it at
 * a picture; picture(text, format) prints a code into such a file, as a code held before the camera.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.CameraXConfig;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.InitializationException;
import androidx.camera.core.RetryPolicy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.CameraController;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

public final class CameraFrames {

    public static final String IMAGE = "camera.image";

    /** ML Kit's usage events, which have no transport here, stay off the console. */
    private static final java.util.logging.Logger EVENTS = java.util.logging.Logger.getLogger("com.google.android.datatransport");
    private static Frame last;
    private static boolean installed;

    private CameraFrames() {
    }

    /**
     * Readies the camera libraries as a process start does: ML Kit with the registrars the manifest names
     * (its own init provider can't run twice in one JVM), and CameraX with a configuration without a
     * camera of its own (the frames come from frame()).
     */
    public static void install(Context context) {
        MlKitContext.initializeIfNeeded(context);
        last = null;
        if (!installed) {
            installed = true;
            EVENTS.setLevel(java.util.logging.Level.SEVERE);
            ProcessCameraProvider.configureInstance(new CameraXConfig.Builder()
                    .setCameraFactoryProvider((appContext, threads, selector, timeout, config, calculator) -> {
                        throw new InitializationException("no camera device here: frames come from host.CameraFrames");
                    })
                    .setCameraProviderInitRetryPolicy(RetryPolicy.NEVER)
                    .build());
        }
    }

    /** The device has a camera, which from now on sees this picture (null: nothing). */
    public static void show(App app, File picture) {
        shadowOf(app.application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        if (picture == null) {
            System.clearProperty(IMAGE);
        } else {
            System.setProperty(IMAGE, picture.getPath());
        }
    }

    /** Hands the screen's analyzer a frame of the camera's picture; false when it has none or analyzes nothing now. */
    public static boolean frame(Activity screen) {
        String path = System.getProperty(IMAGE);
        CameraController controller = screen == null ? null : controller(screen.getWindow().getDecorView());
        if (path == null || controller == null || last != null && !last.closed) {
            return false;
        }
        LifecycleOwner owner = ReflectionHelpers.getField(controller, "mLifecycleOwner");
        ImageAnalysis.Analyzer analyzer = ReflectionHelpers.getField(controller, "mAnalysisAnalyzer");
        Executor executor = ReflectionHelpers.getField(controller, "mAnalysisExecutor");
        if (owner == null || analyzer == null || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return false;
        }
        Frame frame;
        try {
            frame = new Frame(ImageIO.read(new File(path)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        last = frame;
        executor.execute(() -> analyzer.analyze(frame));
        return true;
    }

    private static CameraController controller(View view) {
        if (view instanceof PreviewView && view.isShown()) {
            return ((PreviewView) view).getController();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CameraController found = controller(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the text as a code of this format (black on white, with a quiet zone) into a new PNG file. */
    public static File picture(String text, BarcodeFormat format) throws IOException, WriterException {
        boolean square = format == BarcodeFormat.QR_CODE || format == BarcodeFormat.DATA_MATRIX || format == BarcodeFormat.AZTEC;
        BitMatrix code = new MultiFormatWriter().encode(text, format, square ? 400 : 480, square ? 400 : 160);
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                image.setRGB(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = File.createTempFile("code", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** A camera frame: the picture's luminance as the Y plane, neutral chroma planes. */
    private static final class Frame implements ImageProxy, ImageInfo {
        private final int width;
        private final int height;
        private final PlaneProxy[] planes;
        private final long timestamp = System.nanoTime();
        private Rect crop;
        private volatile boolean closed;

        Frame(BufferedImage picture) {
            width = picture.getWidth();
            height = picture.getHeight();
            byte[] luma = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int rgb = picture.getRGB(x, y);
                    luma[y * width + x] = (byte) ((299 * (rgb >> 16 & 0xFF) + 587 * (rgb >> 8 & 0xFF) + 114 * (rgb & 0xFF)) / 1000);
                }
            }
            byte[] chroma = new byte[((width + 1) / 2) * ((height + 1) / 2)];
            Arrays.fill(chroma, (byte) 128);
            planes = new PlaneProxy[]{plane(luma, width, 1), plane(chroma, (width + 1) / 2, 1), plane(chroma.clone(), (width + 1) / 2, 1)};
            crop = new Rect(0, 0, width, height);
        }

        private static PlaneProxy plane(byte[] data, int rowStride, int pixelStride) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            return new PlaneProxy() {
                @Override public int getRowStride() { return rowStride; }
                @Override public int getPixelStride() { return pixelStride; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            };
        }

        @Override public void close() { closed = true; }
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect == null ? new Rect(0, 0, width, height) : rect; }
        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        @Override public PlaneProxy[] getPlanes() { return planes; }
        @Override public ImageInfo getImageInfo() { return this; }
        @Override public Image getImage() { return null; }
        @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
        @Override public long getTimestamp() { return timestamp; }
        @Override public int getRotationDegrees() { return 0; }
        @Override public Matrix getSensorToBufferTransformMatrix() { return new Matrix(); }
        @Override public void populateExifData(ExifData.Builder exifBuilder) { exifBuilder.setOrientationDegrees(0); }
    }
}
