/*
 * One square box in a row of six for code entry. It sizes itself so six boxes and five gaps fit
 * across the screen, switches its outline between a default color and an error color, and passes
 * pasted text to onPasteListener through a wrapped input connection.
 */
package com.ellavio.mpos.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import com.ellavio.mpos.adyen.R

class OtpEditText(context: Context, attributeSet: AttributeSet?) : AppCompatEditText(context, attributeSet) {

    /**
     * Read when the input connection is created, so a listener assigned later reaches the wrapper
     * only after the keyboard requests a new connection.
     */
    var onPasteListener: ((String) -> Unit)? = null

    fun clearTextAndResetStroke() {
        val drawable = background as? GradientDrawable
        drawable?.let { bg ->
            bg.mutate()
            val strokeWidth = resources.getDimensionPixelSize(R.dimen.otp_stroke_width)
            bg.setStroke(strokeWidth, KotlinUtils.getColor(context, R.color.otp_stroke_default))
        }
        text?.clear()
    }

    fun applyErrorStroke() {
        val drawable = background as? GradientDrawable
        drawable?.let { bg ->
            bg.mutate()
            val strokeWidth = resources.getDimensionPixelSize(R.dimen.otp_stroke_width)
            bg.setStroke(strokeWidth, KotlinUtils.getColor(context, R.color.otp_stroke_error))
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val connection = super.onCreateInputConnection(outAttrs)
        return TFAInputConnectionWrapper(onPasteListener, connection, false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthPixels = resources.displayMetrics.widthPixels
        val marginSides = resources.getDimensionPixelSize(R.dimen.otp_margin_horizontal) * 2
        val space = resources.getDimensionPixelSize(R.dimen.otp_spacing) * 5

        // Example: a 1080 px screen with 16 px margins (32 total) and 8 px gaps (40 total) gives
        // (1080 - 32 - 40) / 6 = 168 px; the parent's measure specs are ignored.
        val calculatedWidth = (widthPixels - marginSides - space) / 6

        // Cap the box size at a maximum
        val maxWidth = resources.getDimensionPixelSize(R.dimen.otp_box_max_size)

        val finalWidth = calculatedWidth.coerceAtMost(maxWidth)

        // Set both height and width to the same value for a perfect square
        setMeasuredDimension(finalWidth, finalWidth)
    }
}
