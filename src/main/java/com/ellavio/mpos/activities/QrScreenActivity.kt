/*
 * Renders the URL stored under "QR_URL" as a 512 by 512 QR code image. If fiscal registration
 * messages are stored, it shows them as a bulleted list in a dialog over that image. The back
 * button only triggers the normal back handling.
 */
package com.ellavio.mpos.activities

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.set
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.ellavio.mpos.adyen.R
import com.ellavio.mpos.controls.CommonDialog
import com.ellavio.mpos.managers.LanguageManager
import com.ellavio.mpos.utils.Prefs

class QrScreenActivity : AppCompatActivity() {

    private var qrUrl : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_screen)

        val back = findViewById<ImageView>(R.id.back_button)
        val qrImageView = findViewById<ImageView>(R.id.qr_image)
         qrUrl = Prefs.getString("QR_URL")

        // The output width and height are read back from the returned matrix rather than assumed
        // to be 512.
        val bitMatrix = QRCodeWriter().encode(qrUrl, BarcodeFormat.QR_CODE, 512, 512)
        val width = bitMatrix.width
        val height = bitMatrix.height

        // RGB_565 is enough because only pure black and white pixels are written.
        val qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        for (x in 0 until width) {
            for (y in 0 until height) {
                // Each set module in the matrix becomes a black pixel and each unset one a white
                // pixel, drawn one pixel at a time.
                qrBitmap[x, y] =
                    if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE // Customize colors here
            }
        }
        qrImageView?.setImageBitmap(qrBitmap)
        back?.setOnClickListener {
            onBackPressed()
        }

        val messages = Prefs.getList("posFiscalRegistrationMessages")

        if (!messages.isNullOrEmpty()) {
            // For example, ["A", "B"] builds "• A\n• B\n", and the trim below removes the final
            // newline.
            val message = buildString {
                messages.forEach {
                    append("\u2022 ").append(it).append("\n")
                }
            }

            val commonDialog = CommonDialog(
                this,
                LanguageManager.getInstance().getDialogTitle(),
                message.trim { it <= ' ' },
                null
            )
            commonDialog.show()

        }
    }

}
