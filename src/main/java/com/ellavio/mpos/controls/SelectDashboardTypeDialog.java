package com.ellavio.mpos.controls;

import android.content.Context;

import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Prefs;

/**
 * Chooses whether the table dashboard shows a grid or a list, stored under
 * "setting_dashboard_type" on OK (grid when none is stored). Cancel writes nothing.
 */
public class SelectDashboardTypeDialog extends SingleChoiceDialog {

    private static final String GRID = "setting_dashboard_type_grid";
    private static final String LIST = "setting_dashboard_type_list";

    public SelectDashboardTypeDialog(Context context) {
        super(context, LanguageManager.getInstance().getDashboardType(), new String[]{GRID, LIST},
                new String[]{LanguageManager.getInstance().getGrid(), LanguageManager.getInstance().getList()}, current(),
                type -> Prefs.putString("setting_dashboard_type", type), null);
    }

    /** The grid when none or the grid is stored, else the list. */
    private static String current() {
        String current = Prefs.getString("setting_dashboard_type");
        return current.equals("") || current.equals(GRID) ? GRID : LIST;
    }
}
