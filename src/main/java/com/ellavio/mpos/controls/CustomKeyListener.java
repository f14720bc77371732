package com.ellavio.mpos.controls;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellavio.mpos.WaiterPadApplication;

/**
 * Counts typing as user activity, so entering text (also in dialogs, which the activity's
 * onUserInteraction does not see) keeps the auto lock from starting.
 */
public class CustomKeyListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        WaiterPadApplication.getInstance().resetIdleTimer();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
