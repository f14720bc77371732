package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Prefs;

/**
 * Chooses whether the table dashboard shows a grid or a list, stored under
 * "setting_dashboard_type" on OK (grid when none is stored). Cancel writes nothing.
 */
public class SelectDashboardTypeDialog extends BaseDialog {

    private static final String GRID = "setting_dashboard_type_grid";
    private static final String LIST = "setting_dashboard_type_list";

    public SelectDashboardTypeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_single_choice);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        ((TextView) findViewById(R.id.choice_dialog_title)).setText(LanguageManager.getInstance().getDashboardType());
        final RadioGroup group = findViewById(R.id.choice_dialog_group);
        final RadioButton gridButton = new RadioButton(context);
        gridButton.setText(LanguageManager.getInstance().getGrid());
        gridButton.setId(1);
        group.addView(gridButton);
        RadioButton listButton = new RadioButton(context);
        listButton.setText(LanguageManager.getInstance().getList());
        listButton.setId(2);
        group.addView(listButton);
        String current = Prefs.getString2("setting_dashboard_type");
        group.check(current.equals("") || current.equals(GRID) ? 1 : 2);

        TextView okButton = findViewById(R.id.choice_dialog_ok_button);
        okButton.setText(LanguageManager.getInstance().getOk());
        okButton.setOnClickListener(v -> {
            Prefs.putString2("setting_dashboard_type", gridButton.isChecked() ? GRID : LIST);
            dismiss();
        });
        TextView cancelButton = findViewById(R.id.choice_dialog_cancel_button);
        cancelButton.setText(LanguageManager.getInstance().getCancel());
        cancelButton.setOnClickListener(v -> dismiss());
    }
}
