/*
 * Lets the user choose between two ways of selecting tables, a dashboard or direct entry, and
 * saves the choice to preferences when OK is pressed. The radio buttons start from the stored
 * setting_table_selection value. Tapping either text label clicks its radio button. Cancel closes
 * without writing anything.
 */
package com.ellavio.mpos.controls;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Prefs;

public class TableSelectionTypeDialog extends BaseDialog implements View.OnClickListener {

    private RadioButton dashboardRadio, entryRadio;
    private CustomButton confirmButton, cancelButton;
    private CustomTextView dashboardLabel, entryLabel;

    public TableSelectionTypeDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_table_selection_type);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        ((CustomTextView) findViewById(R.id.tv_table_selection_type_title)).setText(LanguageManager.getInstance().getTableSelectionType());

        entryRadio = findViewById(R.id.rb_table_entry);
        dashboardRadio = findViewById(R.id.rb_table_dashboard);

        dashboardLabel = findViewById(R.id.tv_table_dashboard);
        entryLabel = findViewById(R.id.tv_table_entry);

        confirmButton = findViewById(R.id.btn_positive);
        cancelButton = findViewById(R.id.btn_negative);

        entryLabel.setText(LanguageManager.getInstance().getJumpToTable());
        dashboardLabel.setText(LanguageManager.getInstance().getDashboardTitle());
        confirmButton.setText(LanguageManager.getInstance().getOk());
        cancelButton.setText(LanguageManager.getInstance().getCancel());

        dashboardLabel.setOnClickListener(this);
        entryLabel.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        String tableSelectionType = Prefs.getString("setting_table_selection");

        // An empty value and the dashboard value both check the dashboard option. Any other stored
        // value, including unknown ones, checks entry.
        if (tableSelectionType.equals("") || tableSelectionType.equals("table_selection_dashboard"))
            dashboardRadio.setChecked(true);
        else
            entryRadio.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_positive) {
            // Writes two preferences together: the mode under setting_table_selection and a
            // localized name under setting_table_selection_name. The name is taken from
            // LanguageManager in the language active when OK is pressed.
            if (dashboardRadio.isChecked()) {
                Prefs.putString("setting_table_selection", "table_selection_dashboard");
                Prefs.putString("setting_table_selection_name", LanguageManager.getInstance().getJumpToTable());
            }
            else {
                Prefs.putString("setting_table_selection", "table_selection_entry");
                Prefs.putString("setting_table_selection_name", LanguageManager.getInstance().getDashboardTitle());
            }
            dismiss();
        }
        else if (v.getId() == R.id.btn_negative)
            dismiss();
        else if (v.getId() == R.id.tv_table_dashboard)
            dashboardRadio.performClick();
        else if (v.getId() == R.id.tv_table_entry)
            entryRadio.performClick();
    }
}
