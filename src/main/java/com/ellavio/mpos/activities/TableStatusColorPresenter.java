/*
 * Holds the palette of color resources offered for table statuses and opens the picker dialog for
 * one status. Its constructor makes the view load its colors and set up its toolbar before the
 * palette is filled, so a view may create it only once its own UI is ready.
 */
package com.ellavio.mpos.activities;

import android.content.Context;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.TableStatusColorPickerDialog;
import com.ellavio.mpos.entities.TableStatus;

import java.util.ArrayList;

public class TableStatusColorPresenter {
    private final TableStatusColorView view;
    /**
     * Thirteen color resource ids in insertion order, the same list handed to every picker dialog.
     */
    private final ArrayList colorResIds;

    public TableStatusColorPresenter(TableStatusColorView view) {
        this.view = view;
        this.view.loadColors();
        this.view.setupToolbar();

        colorResIds = new ArrayList();
        colorResIds.add(R.color.O);
        colorResIds.add(R.color.T);
        colorResIds.add(R.color.U);
        colorResIds.add(R.color.V);
        colorResIds.add(R.color.W);
        colorResIds.add(R.color.X);
        colorResIds.add(R.color.Y);
        colorResIds.add(R.color.Z);
        colorResIds.add(R.color.a0);
        colorResIds.add(R.color.P);
        colorResIds.add(R.color.Q);
        colorResIds.add(R.color.R);
        colorResIds.add(R.color.S);
    }

    public void showColorPicker(Context context, TableStatus tableStatus) {
        // A new dialog is created on each call and given the palette, the chosen status and the
        // view.
        TableStatusColorPickerDialog tableStatusColorPickerDialog = new TableStatusColorPickerDialog(context, colorResIds, tableStatus, this.view);
        tableStatusColorPickerDialog.show();
    }
}
