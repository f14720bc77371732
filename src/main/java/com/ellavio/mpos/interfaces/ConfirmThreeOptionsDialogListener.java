package com.ellavio.mpos.interfaces;

/**
 * One callback per button of ConfirmThreeOptionsDialog, in the order the options are given.
 */
public interface ConfirmThreeOptionsDialogListener {
    void onFirstOption();

    void onSecondOption();

    void onThirdOption();
}
