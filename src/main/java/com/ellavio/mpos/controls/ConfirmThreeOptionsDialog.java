/*
 * A factory for a three-choice question: build configures a DialogForThreeOption and maps its
 * button callbacks onto the caller's listener.
 */
package com.ellavio.mpos.controls;

import android.content.Context;

import com.ellavio.mpos.interfaces.ConfirmThreeOptionsDialogListener;

/**
 * Builds a three-button question on DialogForThreeOption; each button closes it and calls the
 * listener method of the same position.
 */
public class ConfirmThreeOptionsDialog {

    /**
     * Returns the configured dialog without showing it, so the caller shows it. The listener is
     * called without a null check, so it must not be null.
     */
    public DialogForThreeOption build(Context context, String title, String message, String firstOption, String secondOption,
                                      String thirdOption, final ConfirmThreeOptionsDialogListener listener) {
        return new DialogForThreeOption(context)
                .setHeader(title)
                .setMessage(message)
                .setButton1Text(firstOption)
                .setButton2Text(secondOption)
                .setButton3Text(thirdOption)
                .setButton3Visible(true)
                .setListener(new DialogForThreeOption.DialogForThreeListener() {
                    @Override
                    public void onButton1Click() {
                        listener.onFirstOption();
                    }

                    @Override
                    public void onButton2Click() {
                        listener.onSecondOption();
                    }

                    @Override
                    public void onButton3Click() {
                        listener.onThirdOption();
                    }
                });
    }
}
