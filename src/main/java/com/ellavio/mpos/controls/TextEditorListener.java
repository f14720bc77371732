package com.ellavio.mpos.controls;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Turns an input's editor actions into TextEditorCallback calls: Done, Go, Send or a hardware
 * Enter key go to onDone, Next to onNext. Other actions are left to the system.
 */
public class TextEditorListener implements TextView.OnEditorActionListener {

    private final TextEditorCallback callback;

    public TextEditorListener(TextEditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            callback.onNext();
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            callback.onDone();
            return true;
        }
        return false;
    }
}
