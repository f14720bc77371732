/*
 * Callback receiving the list position of a chosen screen timeout.
 */
package com.ellavio.mpos.interfaces;

public interface ScreenTimeOutSelectionListener {
    void onScreenTimeOutSelected(int position);
}
