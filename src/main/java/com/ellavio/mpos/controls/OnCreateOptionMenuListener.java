package com.ellavio.mpos.controls;

import android.view.Menu;

/**
 * Lets the hosting activity fill the options menu for the screen (page) a fragment shows.
 */
public interface OnCreateOptionMenuListener {
    void onCreateOptionMenu(int screen, Menu menu);
}
