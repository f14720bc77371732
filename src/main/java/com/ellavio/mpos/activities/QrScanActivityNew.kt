/*
 * Scans barcodes of any format from the camera and returns the first decoded value to the caller.
 * onCreate draws edge-to-edge and offsets the root by the system bar insets. It then starts a
 * lifecycle-bound CameraX controller whose image analysis feeds ML Kit's barcode scanner, with
 * results delivered on the main thread. On the first non-empty result the raw value goes back as
 * the "QR_DATA" extra with RESULT_OK and the activity finishes. onDestroy shuts down the executor
 * and closes the scanner, so both must have been assigned in onCreate.
 */
package com.ellavio.mpos.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.ellavio.mpos.adyen.databinding.QrScanNewBinding
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService

class QrScanActivityNew : BaseActionbarActivity() {
    private lateinit var binding: QrScanNewBinding
    private lateinit var cameraExecutor: ExecutorService
    private lateinit var barcodeScanner: BarcodeScanner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QrScanNewBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Draw edge-to-edge behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applySystemBarInsets(view, insets)
        }

        startCamera()
        // Assigned in onCreate because onDestroy calls shutdown on it, and an unassigned lateinit
        // would throw there.
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * Applies the system bar insets as top and bottom margins of the view
     */
    private fun applySystemBarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = systemBars.top
        lp.bottomMargin = systemBars.bottom
        view.layoutParams = lp
        return WindowInsetsCompat.CONSUMED
    }


    private fun startCamera() {
        // Bound to this activity's lifecycle further down, so the camera opens and closes with the
        // activity.
        val cameraController = LifecycleCameraController(baseContext)
        val previewView: PreviewView = binding.viewFinder

        val barcodeOptions = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
            .build()
        // Kept in a field because the analyzer uses it as the key to look up its result and
        // onDestroy must close it.
        barcodeScanner = BarcodeScanning.getClient(barcodeOptions)

        // Both the analysis and the result callback use the main executor, so finish, setResult
        // and view calls inside the callback run on the UI thread.
        cameraController.setImageAnalysisAnalyzer(
            ContextCompat.getMainExecutor(this),
            MlKitAnalyzer(
                listOf(barcodeScanner),
                CameraController.COORDINATE_SYSTEM_VIEW_REFERENCED,
                ContextCompat.getMainExecutor(this),
            ) { result: MlKitAnalyzer.Result? ->
                val barcodeResults = result?.getValue(barcodeScanner)
                // If a frame holds several barcodes, only the first one in the list is returned.
                if (barcodeResults != null && barcodeResults.isNotEmpty() && barcodeResults.firstOrNull() != null) {
                    Log.e("CameraX-MLKit", "startCamera: ${barcodeResults[0].rawValue}")
                    val resultIntent = Intent()
                    // The caller reads the scanned text from the "QR_DATA" extra of the result
                    // intent.
                    resultIntent.putExtra("QR_DATA", barcodeResults[0].rawValue)
                    setResult(RESULT_OK, resultIntent)
                    finish()

                    previewView.overlay.clear()

                    // Returns from the analyzer lambda only, not from startCamera.
                    return@MlKitAnalyzer
                } else {
                    previewView.overlay.clear()

                    // Touch events on the preview are not consumed
                    previewView.setOnTouchListener { _, event -> onPreviewTouch(previewView, event) }
                }
            }
        )

        // The controller starts the camera once the lifecycle is started and stops it when the
        // lifecycle stops.
        cameraController.bindToLifecycle(this)
        previewView.controller = cameraController
    }

    private fun onPreviewTouch(
        previewView: PreviewView,
        event: MotionEvent
    ): Boolean {
        return false
    }


    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
        // Closes the ML Kit scanner; it is assigned in startCamera, which onCreate calls.
        barcodeScanner.close()
    }

    companion object
}
