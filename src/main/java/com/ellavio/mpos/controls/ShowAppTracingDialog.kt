/*
 * Shows a dialog that cannot be cancelled and asks about app tracing, then reports the user's
 * choice through ShowAppTracingDialogListener. The init block picks the title from tracingEnabled,
 * fills in the fixed body and button texts, and makes the dialog itself the click listener for
 * both buttons. onClick maps the tapped button to one callback and then dismisses.
 */
package com.ellavio.mpos.controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import com.ellavio.mpos.adyen.R
import com.ellavio.mpos.managers.LanguageManager
import com.ellavio.mpos.utils.CustomButton
import com.ellavio.mpos.utils.CustomTextView

class ShowAppTracingDialog(
    context: Context, private val tracingEnabled: Boolean, private val listener: ShowAppTracingDialogListener
) : BaseDialog(context), View.OnClickListener {

    interface ShowAppTracingDialogListener {
        fun onSecondaryClick()
        fun onPrimaryClick()
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.a0)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width and is
        // only as tall as its content.
        window?.setLayout(-1, -2)
        // Back presses and outside taps are ignored, so from the UI only the two buttons can close
        // it, and each one calls the listener first.
        setCancelable(false)

        val dialogTitle = findViewById<View>(R.id.Ob) as CustomTextView
        val dialogBody = findViewById<View>(R.id.Nb) as CustomTextView
        val primaryButton = findViewById<View>(R.id.U7) as CustomButton
        val cancelButton = findViewById<View>(R.id.F0) as CustomButton

        if (tracingEnabled) {
            dialogTitle.text = context.getString(R.string.B)
        } else {
            dialogTitle.text = context.getString(R.string.A)
        }
        dialogBody.text = context.getString(R.string.k)
        primaryButton.text = context.getString(R.string.F8)
        cancelButton.text = LanguageManager.getInstance().cancel

        primaryButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
    }

    /**
     * Clicks from any other view are ignored and leave the dialog open.
     */
    override fun onClick(v: View) {
        val id = v.id
        // The callers start tracing on onSecondaryClick and decline on onPrimaryClick, so OK (U7)
        // gives the secondary callback and Cancel (F0) the primary one.
        if (id == R.id.U7) {
            listener.onSecondaryClick()
            dismiss()
        } else if (id == R.id.F0) {
            listener.onPrimaryClick()
            dismiss()
        }
    }
}
