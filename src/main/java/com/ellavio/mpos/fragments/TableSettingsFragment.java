/*
 * Shows table-related display settings stored in Prefs and makes them read-only when the app
 * config enables common settings. onCreateView loads the toggle states from Prefs before attaching
 * listeners, and from then on each toggle writes its preference as soon as it changes. Two rows
 * open selection dialogs. Because the fragment is their dismiss listener, closing either one
 * refreshes the labels, as does every resume. refreshLabels resolves the stored table-selection
 * and dashboard-type values to localized names and writes those names back to Prefs.
 */
package com.ellavio.mpos.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.TableStatusColorActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.FragmentTableSettingsBinding;
import com.ellavio.mpos.controls.SelectDashboardTypeDialog;
import com.ellavio.mpos.controls.TableSelectionTypeDialog;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;

import java.util.ArrayList;

public class TableSettingsFragment extends Fragment implements DialogInterface.OnDismissListener {

    private FragmentTableSettingsBinding binding;

    /**
     * Only disables the views; the toggles still show the stored values because loadToggleStates
     * runs first.
     */
    private void lockIfCommonSettings(View rootView) {
        if (UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable()) {
            binding.rowThree.setEnabled(false);
            binding.toggleThree.setEnabled(false);

            binding.rowFour.setEnabled(false);
            binding.rowFive.setEnabled(false);
            binding.rowSix.setEnabled(false);
            binding.toggleFour.setEnabled(false);

            binding.rowOne.setEnabled(false);
            binding.toggleOne.setEnabled(false);

            binding.toggleTwo.setEnabled(false);
        }
    }

    /**
     * Runs before bindListeners, so these setChecked calls reach no listener and write nothing
     * back to Prefs.
     */
    private void loadToggleStates() {
        boolean salesVal = Prefs.getBoolean("setting_disp_avail");
        binding.toggleThree.setChecked(salesVal);

        boolean tableNameVal = Prefs.getBoolean("setting_disp_table_name");
        binding.toggleOne.setChecked(tableNameVal);

        boolean statusColorVal = Prefs.getBoolean("setting_status_color");
        binding.toggleFour.setChecked(statusColorVal);

        boolean confModeVal = Prefs.getBoolean("partial-order_confirmation");
        binding.toggleTwo.setChecked(confModeVal);
    }

    private void refreshLabels() {
        binding.valueFive.setText(LanguageManager.getInstance().getTableSelectionType());
        binding.valueFour.setText(LanguageManager.getInstance().getDisplayAvailabeTables());
        binding.valueThree.setText(LanguageManager.getInstance().getDashboardType());
        binding.labelFour.setText(LanguageManager.getInstance().getTipDisplayAvailabeTables());

        String defaultMenuId = Prefs.getString("setting_default_menu");
        ArrayList categories = MenuManager.getInstance().getMainCategoryItems();

        if (!defaultMenuId.equals("")) {
            for (int index = 0; index < categories.size(); index++) {
                if (((MenuGridItem) categories.get(index)).getId().equals(defaultMenuId)) {
                    String name = ((MenuGridItem) categories.get(index)).getName();
                    break;
                }
            }
        } else {
            if (categories.size() > 0) {
                String name = ((MenuGridItem) categories.get(0)).getName();
            }
        }

        String tableSelection = Prefs.getString("setting_table_selection");
        // An empty value or "table_selection_dashboard" shows the dashboard title; any other value
        // shows the jump-to-table text.
        if (tableSelection.equals("") || tableSelection.equals("table_selection_dashboard")) {
            binding.labelFive.setText(LanguageManager.getInstance().getDashboardTitle());
        } else {
            binding.labelFive.setText(LanguageManager.getInstance().getJumpToTable());
        }
        // Stores the label text just shown, so the saved name follows the language active at
        // refresh time.
        Prefs.putString("setting_table_selection_name", binding.labelFive.getText().toString());

        String dashboardType = Prefs.getString("setting_dashboard_type");
        // An empty value or the grid value shows the grid text; anything else shows the list text.
        if (dashboardType.equals("") || dashboardType.equals("setting_dashboard_type_grid")) {
            binding.labelThree.setText(LanguageManager.getInstance().getGrid());
        } else {
            binding.labelThree.setText(LanguageManager.getInstance().getList());
        }
        Prefs.putString("setting_dashboard_type_name", binding.labelThree.getText().toString());
    }

    private void bindListeners(View rootView) {

        binding.rowFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss listener is attached right after show, and it makes onDismiss
                // refresh the labels once the dialog closes.
                Dialog dialog = new SelectDashboardTypeDialog(getActivity());
                dialog.show();
                dialog.setOnDismissListener(TableSettingsFragment.this);
            }
        });

        binding.rowFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new TableSelectionTypeDialog(getActivity());
                dialog.show();
                dialog.setOnDismissListener(TableSettingsFragment.this);
            }
        });

        binding.toggleThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each change is written to Prefs immediately; no separate save step exists.
                Prefs.putBoolean("setting_disp_avail", b);
            }
        });
        binding.rowThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps delegate to the toggle's performClick, so the toggle's checked listener
                // writes the preference as usual.
                binding.toggleThree.performClick();
            }
        });

        binding.toggleOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Prefs.putBoolean("setting_disp_table_name", b);
            }
        });

        binding.toggleFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Prefs.putBoolean("setting_status_color", b);
            }
        });

        binding.toggleTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Prefs.putBoolean("partial-order_confirmation", b);
            }
        });

        binding.rowOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.toggleOne.performClick();
            }
        });

        binding.rowSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status-color screen opens only while toggleFour is on. Otherwise toggleFour
                // plays the shake animation and nothing opens.
                if (binding.toggleFour.isChecked()) {
                    Intent statusColorIntent = new Intent(getActivity(), TableStatusColorActivity.class);
                    startActivity(statusColorIntent);
                    Global.applyBackwardTransition(getActivity());
                } else {
                    Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                    binding.toggleFour.startAnimation(shake);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTableSettingsBinding.inflate(inflater, container, false);
        EventLogManager.getInstance(getActivity()).logEvent(9, TableSettingsFragment.class.getSimpleName());

        // This order matters: loading toggle states before binding listeners avoids rewriting the
        // same values into Prefs.
        loadToggleStates();
        lockIfCommonSettings(binding.getRoot());
        bindListeners(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventLogManager.getInstance(getActivity()).logEvent(10, TableSettingsFragment.class.getSimpleName());
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Called for either selection dialog, so both the table-selection and dashboard-type
        // labels are recomputed.
        refreshLabels();
    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getScreenTracker().trackScreen(getClass().getSimpleName(), getActivity());
        // Labels refresh on every resume, so values changed on other screens, and the current
        // language, show up here.
        refreshLabels();
    }
}
