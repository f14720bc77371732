package com.ellavio.mpos.controls;

import android.content.Context;

import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Prefs;

/**
 * Asks before a table that still has sales in its basket is checked out from the dashboard.
 */
public class ConfirmCheckoutDialog extends CommonConfirmDialog {

    public ConfirmCheckoutDialog(Context context, ConfirmCheckoutDialogListener listener) {
        super(context, LanguageManager.getInstance().getCheckout(),
                Prefs.getBoolean("GKS_PREF") ? LanguageManager.getInstance().getConfirmCheckoutGKS() : LanguageManager.getInstance().getConfirmCheckout(),
                listener);
    }

    public interface ConfirmCheckoutDialogListener extends CommonConfirmDialogListener {
    }
}
