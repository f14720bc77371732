/*
 * Settings screen for card payments: a switch that turns payments on or off, an e-purse switch, a
 * choice between Adyen and Ingenico terminals and, for Adyen, a radio list of terminals from the
 * app config. onCreateView loads the Adyen data before refreshSettings, because refreshSettings
 * checks terminals through getTerminals. refreshSettings restores every control from Prefs and
 * then attaches the handlers, which write each choice straight back to Prefs. Terminal rows are
 * built by createTerminalView, and a tap on a row's title or radio ends in selectTerminal. As a
 * dialog dismiss listener it runs refreshSettings again when a dialog closes.
 */
package com.ellavio.mpos.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.FragmentPaymentBinding;
import com.ellavio.mpos.entities.AdyenData;
import com.ellavio.mpos.entities.AdyenTerminal;
import com.ellavio.mpos.entities.PaymentMethods;
import com.ellavio.mpos.entities.PaymentTerminals;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PaymentFragment extends Fragment implements DialogInterface.OnDismissListener {

    private FragmentPaymentBinding binding;
    private AdyenData adyenData;
    /**
     * Filled from the saved serial in refreshSettings, set to the first terminal by showTerminals
     * when null, and replaced by selectTerminal on a tap.
     */
    private AdyenTerminal selectedTerminal;

    /**
     * Inflated with the application context and no parent; the caller adds it to rowOne. Both the
     * title and the radio carry the serial number as tag, which selectTerminal uses to match rows.
     * The radio is only set when a terminal is already selected.
     */
    private View createTerminalView(AdyenTerminal terminal) {
        LayoutInflater inflater = (LayoutInflater) WaiterPadApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_adyen_terminal, null);
        TextView titleView = view.findViewById(R.id.terminal_name);
        RadioButton radioButton = view.findViewById(R.id.terminal_radio);
        titleView.setText(terminal.getTerminalName());
        titleView.setTag(terminal.getTerminalSerialNo());
        radioButton.setTag(terminal.getTerminalSerialNo());
        if (selectedTerminal != null) {
            radioButton.setChecked(selectedTerminal.getTerminalSerialNo() == terminal.getTerminalSerialNo());
        }
        titleView.setOnClickListener(v -> selectTerminal(view, v));
        radioButton.setOnClickListener(v -> clickTerminal(titleView, v));
        return view;
    }

    /**
     * Only disables the status row and switch when the common setting is on; nothing here enables
     * them again.
     */
    private void lockCommonSettings() {
        boolean isEnabled = UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable();
        if (isEnabled) {
            binding.rowFour.setEnabled(false);
            binding.switchTwo.setEnabled(false);
        }
    }

    /**
     * An empty or missing saved serial picks the first terminal and saves its serial and name.
     * Otherwise the first terminal with an equal serial is returned. If the saved serial is not in
     * the list, or there are no terminals, the result is null.
     */
    private AdyenTerminal findTerminal(String selectedTerminal) {
        if (getTerminals() != null) {
            if (selectedTerminal == null || selectedTerminal.isEmpty()) {
                Prefs.putString("selected_adyen_terminal", getTerminals().get(0).getTerminalSerialNo());
                Prefs.putString("selected_adyen_terminal_name", getTerminals().get(0).getTerminalName());
                return getTerminals().get(0);
            }
            for (AdyenTerminal terminal : getTerminals()) {
                if (terminal.getTerminalSerialNo().equals(selectedTerminal)) {
                    return terminal;
                }
            }
        }
        return null;
    }

    /**
     * Returns null instead of an empty list, so a non-null result always has a first element and
     * the get(0) calls elsewhere are valid.
     */
    private ArrayList<AdyenTerminal> getTerminals() {
        if (adyenData != null && adyenData.getAdyenTerminal() != null && (adyenData.getAdyenTerminal().getTerminals() != null
            && !adyenData.getAdyenTerminal().getTerminals().isEmpty())) {
            return adyenData.getAdyenTerminal().getTerminals();
        }
        return null;
    }

    private void clearTerminalViews() {
        binding.rowOne.removeAllViews();
        binding.rowOne.setVisibility(View.GONE);
    }

    /**
     * The terminal name is first saved as INGENICO and overwritten with ADYEN below only if Adyen
     * is chosen and terminals exist. A missing terminal preference counts as Ingenico, and a
     * missing e-purse preference counts as on.
     */
    private void refreshSettings() {
        boolean isActive = Prefs.getBoolean("setting_payment_status");
        int chosenTerminal = Prefs.getIntOrDefault("setting_payment_terminal", PaymentTerminals.INGENICO.getValue());
        Prefs.putString("setting_payment_terminal_name", PaymentTerminals.INGENICO.name());
        String defaultPayment = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getDefaultPaymentMethod();
        binding.switchTwo.setChecked(isActive);
        binding.switchOne.setChecked(Prefs.getBooleanOrDefault("e-purse_pref", true));

        // The Adyen card needs both an active payment switch and at least one terminal; the
        // Ingenico card needs only the switch.
        binding.firstCard.setVisibility(isActive && hasTerminals() ? View.VISIBLE : View.GONE);
        binding.secondCard.setVisibility(isActive ? View.VISIBLE : View.GONE);
        binding.radioOne.setChecked(chosenTerminal == PaymentTerminals.ADYEN.getValue());
        binding.radioTwo.setChecked(chosenTerminal == PaymentTerminals.INGENICO.getValue());

        // When Adyen is chosen but no terminals are configured, no list is shown and the saved
        // name stays INGENICO while the saved number stays ADYEN.
        if (chosenTerminal == PaymentTerminals.ADYEN.getValue()) {
            if (adyenData != null && getTerminals() != null) {
                selectedTerminal = findTerminal(Prefs.getString("selected_adyen_terminal"));
                // A saved serial that no longer matches any terminal falls back to the first
                // terminal.
                if (selectedTerminal == null) {
                    selectedTerminal = getTerminals().get(0);
                }

                Prefs.putString("setting_payment_terminal_name", PaymentTerminals.ADYEN.name());
                Prefs.putString("selected_adyen_terminal_name", selectedTerminal.getTerminalName());
                showTerminals();
            }
        }
        // On the first call the handlers are attached after the setChecked calls above, so
        // restoring saved state does not run them.
        binding.switchTwo.setOnCheckedChangeListener((buttonView, isChecked) -> onPaymentStatusChanged(buttonView, isChecked));
        binding.switchOne.setOnCheckedChangeListener((buttonView, isChecked) -> onDefaultMethodChanged(defaultPayment, buttonView, isChecked));
        binding.secondCard.setOnClickListener(view -> onIngenicoSelected(view));
        binding.firstCard.setOnClickListener(view -> onAdyenSelected(view));
        binding.rowFour.setOnClickListener(view -> onToggleStatusClicked(view));
        binding.rowTwo.setOnClickListener(view -> onToggleDefaultClicked(view));
        binding.radioOne.setOnClickListener(view -> onAdyenRowClicked(view));
        binding.radioTwo.setOnClickListener(view -> onIngenicoRowClicked(view));
    }

    /**
     * True exactly when getTerminals finds a non-empty list.
     */
    private boolean hasTerminals() {

        boolean bln;
        if(getTerminals() != null) {
            bln = true;
        }else bln = false;
        return bln;
    }

    /**
     * Walks the rows of the list holding mView, expecting each row to be a RelativeLayout with its
     * radio as the second child. For each terminal, the row tagged with its serial is checked only
     * if it is the tapped one, so a single radio stays checked. The tapped terminal becomes
     * selectedTerminal, and its serial and name are saved.
     */
    private void selectTerminal(View mView, View updatedView) {
        if(getTerminals() != null) {
            for (AdyenTerminal term : getTerminals()) {
                LinearLayout linearLayout1 = (LinearLayout) mView.getParent();
                for (int i = 0; i < linearLayout1.getChildCount(); i++) {
                    RelativeLayout relativeLayout = (RelativeLayout) linearLayout1.getChildAt(i);
                    View view = relativeLayout.getChildAt(1);
                    if (view instanceof RadioButton) {
                        if (view != null && view.getTag().equals(term.getTerminalSerialNo())) {
                            ((RadioButton) view).setChecked(term.getTerminalSerialNo() == updatedView.getTag());
                            if (term.getTerminalSerialNo() == updatedView.getTag()) {
                                selectedTerminal = term;
                                Prefs.putString("selected_adyen_terminal", term.getTerminalSerialNo());
                                Prefs.putString("selected_adyen_terminal_name", selectedTerminal.getTerminalName());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes a radio tap through the title's click, so both taps select by the same path.
     */
    private static void clickTerminal(TextView titleView, View clickedRadioButton) {
        titleView.performClick();
    }

    /**
     * Saves the switch state and shows or hides both cards by the same rule refreshSettings uses.
     */
    private void onPaymentStatusChanged(CompoundButton buttonView, boolean isChecked) {
        Prefs.putBoolean("setting_payment_status", isChecked);
        binding.firstCard.setVisibility(isChecked && hasTerminals() ? View.VISIBLE : View.GONE);
        binding.secondCard.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * The switch state is always saved to "e-purse_pref". If e-purse was also the default payment
     * method and the switch is turned off, the default is reset and a five-second toast names the
     * configured default.
     */
    private void onDefaultMethodChanged(String defaultPayment, CompoundButton buttonView, boolean isChecked) {
        Prefs.putBoolean("e-purse_pref", isChecked);
        if (Prefs.getInt("default_payment_method") == PaymentMethods.E_PURSE.getId()) {
            if (!isChecked) {
                PaymentMethods.Companion.resetDefaultMethod();
                String message = getResources().getString(R.string.default_payment_method_reset, getResources().getString(R.string.e_purse), defaultPayment);
                Utils.showToast(message, 5000L);
            }
        }
    }

    /**
     * Saves Ingenico as the terminal type and removes the Adyen terminal rows.
     */
    private void onIngenicoSelected(View view) {
        binding.radioTwo.setChecked(true);
        binding.radioOne.setChecked(false);
        Prefs.putInt("setting_payment_terminal", PaymentTerminals.INGENICO.getValue());
        Prefs.putString("setting_payment_terminal_name", PaymentTerminals.INGENICO.name());
        clearTerminalViews();
    }

    /**
     * With no terminals the radios snap back to Ingenico and a toast explains why; the saved
     * preferences stay unchanged.
     */
    private void onAdyenSelected(View view) {
        List<AdyenTerminal> terminals = getTerminals();
        if (terminals != null && !terminals.isEmpty()) {
            binding.radioTwo.setChecked(false);
            binding.radioOne.setChecked(true);
            Prefs.putInt("setting_payment_terminal", PaymentTerminals.ADYEN.getValue());
            Prefs.putString("setting_payment_terminal_name", PaymentTerminals.ADYEN.name());
            showTerminals();
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_adyen_terminals), Toast.LENGTH_SHORT).show();
            binding.radioTwo.setChecked(true);
            binding.radioOne.setChecked(false);
        }
    }

    /**
     * Tapping the row flips the switch, and the switch's own handler does the saving.
     */
    private void onToggleStatusClicked(View view) {
        binding.switchTwo.setChecked(!binding.switchTwo.isChecked());
    }

    private void onToggleDefaultClicked(View view) {
        binding.switchOne.setChecked(!binding.switchOne.isChecked());
    }

    /**
     * The radios forward to their card's click, so the card handlers hold all the saving logic.
     */
    private void onAdyenRowClicked(View view) {
        binding.firstCard.performClick();
    }

    private void onIngenicoRowClicked(View view) {
        binding.secondCard.performClick();
    }

    /**
     * Clears the rows first so repeated calls do not add duplicates. When no terminal is selected
     * yet, the first one is used and only its name is saved.
     */
    private void showTerminals() {
        binding.rowOne.removeAllViews();
        binding.rowOne.setVisibility(View.VISIBLE);
        if (getTerminals() != null) {
            if (selectedTerminal == null) {
                selectedTerminal = getTerminals().get(0);
                Prefs.putString("selected_adyen_terminal_name", selectedTerminal.getTerminalName());
            }
            for (AdyenTerminal terminal : getTerminals()) {
                binding.rowOne.addView(createTerminalView(terminal));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPaymentBinding.inflate(inflater, container, false);
        EventLogManager.getInstance(getActivity()).logEvent(9, PaymentFragment.class.getSimpleName());
        // Must be loaded before refreshSettings, since getTerminals reads this field.
        adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
        refreshSettings();
        lockCommonSettings();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventLogManager.getInstance(getActivity()).logEvent(10, PaymentFragment.class.getSimpleName());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Restores the controls from Prefs once a dialog that may have changed them closes.
        refreshSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getInstance().setCurrentScreen(this.getClass().getSimpleName(), getActivity());
    }

}
