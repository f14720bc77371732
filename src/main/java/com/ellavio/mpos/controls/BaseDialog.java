package com.ellavio.mpos.controls;

import android.app.Dialog;
import android.content.Context;

/**
 * Common base of the app's dialogs; keeps the context the dialog was opened from.
 */
public class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
}
