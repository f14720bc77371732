package com.ellavio.mpos.utils

import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

/**
 * Hands text committed in one piece (a paste or a suggested code, more than one character) to
 * onPasteListener instead of the field; single typed characters go through as usual.
 */
class TFAInputConnectionWrapper(
    private val onPasteListener: ((String) -> Unit)?,
    target: InputConnection?,
    mutable: Boolean
) : InputConnectionWrapper(target, mutable) {

    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
        val listener = onPasteListener
        if (listener != null && text != null && text.length > 1) {
            listener(text.toString())
            return true
        }
        return super.commitText(text, newCursorPosition)
    }
}
