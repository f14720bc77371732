/*
 * Small view helpers for screens: colour lookup, a six-digit code check, enabling a button with a
 * dimmed look, click and keyboard-action shortcuts, and opening the soft keyboard. Each helper
 * stands alone and keeps no state apart from the compiled code pattern.
 */
package com.ellavio.mpos.utils

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object KotlinUtils {

    /**
     * Anchored at both ends, so the whole text must be six digits; "12345" and "1234567" both
     * fail.
     */
    private val otpPattern = Regex("^\\d{6}$")

    fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /**
     * A one-time code is exactly six digits.
     */
    fun isValidOtp(text: String?): Boolean = text != null && otpPattern.matches(text)

    fun setButtonEnabled(button: View, enabled: Boolean) {
        button.isEnabled = enabled
        // A disabled button is drawn at half opacity so its state is visible.
        button.alpha = if (enabled) 1f else 0.5f
    }

    fun setOnClickAction(view: View, action: () -> Unit) {
        view.setOnClickListener { action() }
    }

    /**
     * Extension form of setOnClickAction, so a view can be written as view.clicks { ... }.
     */
    fun View.clicks(action: () -> Unit) = setOnClickAction(this, action)

    /**
     * Runs action for the field's Done/Go/Send action (or Enter) and consumes it.
     */
    fun EditText.onImeAction(action: () -> Unit) {
        setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                // Enter sends both a down and an up event; acting only on down, or when there is
                // no event as with soft-keyboard actions, runs the action once.
                if (event == null || event.action == KeyEvent.ACTION_DOWN) action()
                // Returning true consumes the action, so the editor's default handling of it does
                // not run.
                true
            } else false
        }
    }

    fun showKeyboard(view: View) {
        // Focus comes first, because showSoftInput does not open the keyboard for a view without
        // focus.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
