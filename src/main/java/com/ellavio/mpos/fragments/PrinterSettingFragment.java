/*
 * Shows and edits device-level printer settings: a popup on/off switch and a choice between two
 * Bluetooth printer models, both kept in Prefs. onCreateView first pushes the stored values into
 * the views, then disables rows when the app config turns on common settings, and only then wires
 * the listeners, so the initial setChecked call runs before the switch has a listener. Picking a
 * printer in the dialog rewrites the pref and drops the shared Bluetooth socket held in
 * WaiterPadApplication.
 */
package com.ellavio.mpos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.PrintingInstanceActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.FragmentPrinterSettingsBinding;
import com.ellavio.mpos.controls.BluetoothPrinterDialog;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;

public class PrinterSettingFragment extends Fragment {

    private FragmentPrinterSettingsBinding binding;

    /**
     * The rows are disabled only when every link from UserManager down to the config is non-null
     * and isCommonSettingEnable() is true; otherwise they stay as inflated. A disabled view does
     * not run its click listener on a tap, so the listeners attached later in bindClickListeners
     * do nothing for these rows.
     */
    private void lockCommonSettingViews(View layout) {
        if (UserManager.getInstance() != null
                && UserManager.getInstance().getAppConfig() != null
                && UserManager.getInstance().getAppConfig().getConfig() != null
                && UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable()) {
            layout.findViewById(R.id.printing_instance_layout).setEnabled(false);
            layout.findViewById(R.id.enable_popup_layout).setEnabled(false);
            layout.findViewById(R.id.bluetooth_printer_layout).setEnabled(false);
            layout.findViewById(R.id.enable_popup_switch).setEnabled(false);
        }
    }

    /**
     * Copies the stored preferences into the views. The printer name is normalised: an empty value
     * or any casing of TM-P80 becomes TM-P80, and every other stored value, e.g. "TM-P60" or
     * "XYZ", is rewritten as TM-P60. After this runs the pref holds one of the two names.
     */
    private void loadPrinterState() {

        if (!Prefs.getBoolean("setting_enable_popup")) {
            binding.enablePopupSwitch.setChecked(false);
        } else {
            binding.enablePopupSwitch.setChecked(true);
        }

        String selectedPrinter = Prefs.getString("selected_bluetooth_printer");

        if (selectedPrinter.equalsIgnoreCase("") || selectedPrinter.equalsIgnoreCase("TM-P80")) {
            binding.selectedPrinterText.setText(getString(R.string.tm_p80));
            Prefs.putString("selected_bluetooth_printer", "TM-P80");
        } else {
            binding.selectedPrinterText.setText(getString(R.string.tm_p60));
            Prefs.putString("selected_bluetooth_printer", "TM-P60");
        }

    }

    private void setLabelTexts() {
        binding.popupLabel.setText(LanguageManager.getInstance().getPopupText());
        binding.popupDescriptionLabel.setText(LanguageManager.getInstance().getPopupDescriptionText());
        binding.bluetoothPrinterLabel.setText(LanguageManager.getInstance().getBluetoothPrinterText());
        binding.printingInstanceLabel.setText(LanguageManager.getInstance().getPrintingInstanceText());
    }

    private void bindClickListeners(View layout) {
        layout.findViewById(R.id.enable_popup_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the whole row toggles the switch through performClick, which reaches
                // the OnCheckedChangeListener below and so saves the new value.
                binding.enablePopupSwitch.performClick();
            }
        });

        layout.findViewById(R.id.printing_instance_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent printingInstanceIntent = new Intent(getActivity(), PrintingInstanceActivity.class);
                printingInstanceIntent.putExtra("from", "side_setting");
                startActivity(printingInstanceIntent);
                Global.animateTransition(getActivity());
            }
        });

        binding.enablePopupSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Prefs.putBoolean("setting_enable_popup", true);
                } else {
                    Prefs.putBoolean("setting_enable_popup", false);
                }
            }
        });

        binding.bluetoothPrinterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BluetoothPrinterDialog(getActivity(), new BluetoothPrinterDialog.BluetoothPrinterDialogListener() {
                    @Override
                    public void onCancel() {
                        // not required
                    }

                    @Override
                    public void onPrinterSelected(String value) {
                        // Unlike loadPrinterState, this comparison is case-sensitive: any value
                        // other than exactly "TM-P80" is stored as TM-P60.
                        if (value.equals("TM-P80")) {
                            binding.selectedPrinterText.setText(getString(R.string.tm_p80));
                            Prefs.putString("selected_bluetooth_printer", "TM-P80");
                        } else {
                            binding.selectedPrinterText.setText(getString(R.string.tm_p60));
                            Prefs.putString("selected_bluetooth_printer", "TM-P60");
                        }

                        // The static socket is closed and cleared after every selection, so no
                        // connection to the previously chosen printer stays cached. A failure to
                        // close is ignored because the field is set to null either way.
                        if (WaiterPadApplication.bluetoothSocket != null) {
                            try {
                                WaiterPadApplication.bluetoothSocket.close();
                            } catch (Exception e) {
                                // socket already closed or unusable
                            }
                        }
                        WaiterPadApplication.bluetoothSocket = null;
                    }
                }).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPrinterSettingsBinding.inflate(inflater, container, false);
        // Logs creation under this class's simple name; onDestroyView logs the matching teardown
        // event.
        EventLogManager.getInstance(getActivity()).logEvent(9, PrinterSettingFragment.class.getSimpleName());

        loadPrinterState();
        lockCommonSettingViews(binding.getRoot());
        bindClickListeners(binding.getRoot());

        setLabelTexts();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventLogManager.getInstance(getActivity()).logEvent(10, PrinterSettingFragment.class.getSimpleName());
    }
}
