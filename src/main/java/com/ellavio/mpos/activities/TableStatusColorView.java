/*
 * Callbacks that the table status color screen supplies to its presenter and picker dialog.
 */
package com.ellavio.mpos.activities;

public interface TableStatusColorView {
    void loadColors();

    void onColorsReset();

    void setAvailableColor(int color);

    void setOccupiedColor(int color);

    void setBillRequestColor(int color);

    void setConflictColor(int color);

    void setupToolbar();
}
