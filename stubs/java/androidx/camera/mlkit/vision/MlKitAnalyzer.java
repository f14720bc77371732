/*
 * Stand-in for androidx.camera:camera-mlkit-vision's MlKitAnalyzer, which no registry serves.
 * It hands each camera frame to the barcode detectors it was given and reports their results to the
 * consumer. ML Kit's own barcode scanner needs its native library, which doesn't run on the JVM, so the
 * frame's luminance is decoded with ZXing and each code found becomes an ML Kit Barcode.
 */
package androidx.camera.mlkit.vision;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.interfaces.Detector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Decodes each frame's luminance plane with ZXing once, shares the resulting list among all
 * barcode-scanning detectors, closes the frame, and posts a Result mapping each of those detectors
 * to the list to the consumer through the executor.
 */
public class MlKitAnalyzer implements ImageAnalysis.Analyzer {

    @SuppressWarnings("rawtypes")
    private final List<Detector> detectors;
    private final int targetCoordinateSystem;
    private final Executor executor;
    private final Consumer<Result> consumer;

    @SuppressWarnings("rawtypes")
    public MlKitAnalyzer(@NonNull List<? extends Detector> detectors, int targetCoordinateSystem,
                         @NonNull Executor executor, @NonNull Consumer<Result> consumer) {
        this.detectors = new ArrayList<>(detectors);
        this.targetCoordinateSystem = targetCoordinateSystem;
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public int getTargetCoordinateSystem() {
        return targetCoordinateSystem;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void analyze(@NonNull ImageProxy image) {
        Map<Detector<?>, Object> values = new HashMap<>();
        List<Barcode> barcodes = null;
        for (Detector<?> detector : (List<Detector<?>>) (List<?>) detectors) {
            // Detectors of other types get no entry, so getValue returns null for them in this
            // stub, whereas the library's analyzer runs every detector it is given.
            if (detector.getDetectorType() != Detector.TYPE_BARCODE_SCANNING) {
                continue;
            }
            if (barcodes == null) {
                barcodes = decode(image);
            }
            values.put(detector, barcodes);
        }
        image.close();
        Result result = new Result(values);
        executor.execute(() -> consumer.accept(result));
    }

    private static List<Barcode> decode(ImageProxy image) {
        ImageProxy.PlaneProxy plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int width = image.getWidth();
        int height = image.getHeight();
        int stride = plane.getRowStride();
        byte[] luminance = new byte[width * height];
        for (int row = 0; row < height; row++) {
            buffer.position(row * stride);
            buffer.get(luminance, row * width, width);
        }
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        try {
            // ZXing's decode returns at most one code, so the list holds zero or one barcode,
            // unlike ML Kit's scanner, which can report several codes in a frame.
            com.google.zxing.Result decoded = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false))));
            List<Barcode> list = new ArrayList<>();
            list.add(new Barcode(new DecodedBarcode(decoded)));
            return list;
        } catch (NotFoundException e) {
            return new ArrayList<>();
        }
    }

    public static final class Result {
        private final Map<Detector<?>, Object> values;

        public Result(@NonNull Map<Detector<?>, Object> values) {
            this.values = values;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <T> T getValue(@NonNull Detector<T> detector) {
            return (T) values.get(detector);
        }
    }

    /** An ML Kit barcode's source made from ZXing's result. */
    private static final class DecodedBarcode implements BarcodeSource {
        private final com.google.zxing.Result result;

        DecodedBarcode(com.google.zxing.Result result) {
            this.result = result;
        }

        @Override
        public int getFormat() {
            BarcodeFormat format = result.getBarcodeFormat();
            switch (format) {
                case QR_CODE: return Barcode.FORMAT_QR_CODE;
                case CODE_128: return Barcode.FORMAT_CODE_128;
                case CODE_39: return Barcode.FORMAT_CODE_39;
                case CODE_93: return Barcode.FORMAT_CODE_93;
                case CODABAR: return Barcode.FORMAT_CODABAR;
                case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
                case EAN_13: return Barcode.FORMAT_EAN_13;
                case EAN_8: return Barcode.FORMAT_EAN_8;
                case ITF: return Barcode.FORMAT_ITF;
                case UPC_A: return Barcode.FORMAT_UPC_A;
                case UPC_E: return Barcode.FORMAT_UPC_E;
                case PDF_417: return Barcode.FORMAT_PDF417;
                case AZTEC: return Barcode.FORMAT_AZTEC;
                default: return Barcode.FORMAT_UNKNOWN;
            }
        }

        @Override
        public int getValueType() {
            return Barcode.TYPE_TEXT;
        }

        @Override
        public Rect getBoundingBox() {
            Point[] points = getCornerPoints();
            Rect rect = new Rect(points[0].x, points[0].y, points[0].x, points[0].y);
            for (Point point : points) {
                rect.union(point.x, point.y);
            }
            return rect;
        }

        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }

        @Override
        public String getDisplayValue() {
            return result.getText();
        }

        @Override
        public String getRawValue() {
            return result.getText();
        }

        @Override
        public byte[] getRawBytes() {
            return result.getRawBytes();
        }

        /**
         * The points stay in the frame's own pixel coordinates whatever getTargetCoordinateSystem
         * returns, while the library's analyzer maps results into that coordinate system.
         */
        @Override
        public Point[] getCornerPoints() {
            ResultPoint[] resultPoints = result.getResultPoints();
            Point[] points = new Point[Math.max(1, resultPoints == null ? 0 : resultPoints.length)];
            points[0] = new Point(0, 0);
            for (int i = 0; resultPoints != null && i < resultPoints.length; i++) {
                points[i] = new Point((int) resultPoints[i].getX(), (int) resultPoints[i].getY());
            }
            return points;
        }
    }
}
