package com.ellavio.mpos.controls;

/**
 * Receives the keyboard's Done (or Enter) and Next actions of an input, see TextEditorListener.
 */
public interface TextEditorCallback {
    void onDone();

    void onNext();
}
