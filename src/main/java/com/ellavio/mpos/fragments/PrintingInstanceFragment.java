/*
 * Lets the user choose how one kind of ticket is printed (send order, kitchen message, request
 * bill, checkout or access ticket) and, for the dispatcher route, fetch a printer list from a URL.
 * The instance type given to the constructor decides which rows are shown, which prefs key
 * preselects a radio, and which keys saveUrlPref writes. printingType follows the current choice
 * as radios change, and getPrintingType exposes it. A fetch runs GetWaiterPrintersAsync, which
 * reports back through handler; on success the URL is stored for the instance type.
 */
package com.ellavio.mpos.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.FragmentPrintingInstanceBinding;
import com.ellavio.mpos.asynctasks.GetWaiterPrintersAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.entities.PrintingInstanceType;
import com.ellavio.mpos.entities.PrintingType;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.VersionManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class PrintingInstanceFragment extends Fragment {

    private FragmentPrintingInstanceBinding binding;

    /**
     * Read by initViews, applySavedPrintingPref, the radio listeners and saveUrlPref; the switches
     * on it need it to be non-null.
     */
    public PrintingInstanceType instanceType;
    /**
     * Stays null until a saved pref matches a case or the user checks a radio, so getPrintingType
     * can return null.
     */
    public PrintingType printingType;

    /**
     * Created in onCreateView after bindListeners. The fetch button reads this field only when
     * clicked, and by then it is set.
     */
    private Handler handler;

    public PrintingInstanceFragment(final PrintingInstanceType instanceType) {
        this.instanceType = instanceType;
    }

    /**
     * Maps the saved access-ticket pref onto the radios. "direct_printing_at" and
     * "dispatcher_printing_at" both check the direct row and open its sub-options; they differ
     * only in which sub-option is checked. "eticket_printing_at" checks the dispatcher row and
     * opens the URL field. An unrecognised value leaves the views as inflated and printingType
     * unchanged.
     */
    private void selectAccessTicketPrinting(final String printingPref) {
        switch (printingPref) {
            case "direct_printing_at":
                binding.directRadio.setChecked(true);
                binding.dispatcherRadio.setChecked(false);
                binding.noPrinterRadio.setChecked(false);
                binding.dispatcherOptionRadio.setChecked(false);
                binding.directOptionRadio.setChecked(true);
                Utils.expand(binding.printerOptionsLayout);
                printingType = PrintingType.DIRECT;
                break;
            case "no_printing_at":
                binding.directRadio.setChecked(false);
                binding.dispatcherRadio.setChecked(false);
                binding.noPrinterRadio.setChecked(true);
                printingType = PrintingType.NO_PRINTER;
                break;
            case "dispatcher_printing_at":
                // This case fills printerUrlInput, the field under the sub-options, not urlInput.
                binding.printerUrlInput.setText(Prefs.getString("printing_url_at"));
                binding.directRadio.setChecked(true);
                binding.dispatcherRadio.setChecked(false);
                binding.dispatcherOptionRadio.setChecked(true);
                binding.directOptionRadio.setChecked(false);
                binding.noPrinterRadio.setChecked(false);
                Utils.expand(binding.printerOptionsLayout);
                printingType = PrintingType.DISPATCHER;
                break;
            case "eticket_printing_at":
                binding.urlInput.setText(Prefs.getString("printing_url_at"));

                binding.directRadio.setChecked(false);
                binding.dispatcherRadio.setChecked(true);
                binding.noPrinterRadio.setChecked(false);
                // The fetch icon is set to enabled here because a stored URL was just filled in.
                // The TextWatcher that normally updates it is not attached yet.
                binding.fetchPrintersButton.setImageResource(R.drawable.fetch_enabled);
                Utils.expand(binding.urlLayout);
                printingType = PrintingType.ETICKET;
                break;
            case "printing_adyen":
                binding.directRadio.setChecked(false);
                binding.dispatcherRadio.setChecked(false);
                binding.noPrinterRadio.setChecked(false);
                binding.adyenRadio.setChecked(true);
                printingType = PrintingType.ADYEN;
                break;
        }
    }

    /**
     * Checkout follows the same pattern: only the dispatcher pref loads a URL (from
     * printing_url_co) and expands the URL field, and the other cases just pick one radio and
     * uncheck the rest.
     */
    private void selectCheckoutPrinting(final String printingPref) {
        switch (printingPref) {
            case "direct_printing_co":
                binding.directRadio.setChecked(true);
                binding.dispatcherRadio.setChecked(false);
                binding.noPrinterRadio.setChecked(false);
                binding.adyenRadio.setChecked(false);
                printingType = PrintingType.DIRECT;
                break;
            case "no_printing_co":
                binding.directRadio.setChecked(false);
                binding.dispatcherRadio.setChecked(false);
                binding.noPrinterRadio.setChecked(true);
                binding.adyenRadio.setChecked(false);
                printingType = PrintingType.NO_PRINTER;
                break;
            case "dispatcher_printing_co":
                binding.urlInput.setText(Prefs.getString("printing_url_co"));

                binding.directRadio.setChecked(false);
                binding.dispatcherRadio.setChecked(true);
                binding.noPrinterRadio.setChecked(false);
                binding.adyenRadio.setChecked(false);
                binding.fetchPrintersButton.setImageResource(R.drawable.fetch_enabled);
                Utils.expand(binding.urlLayout);
                printingType = PrintingType.DISPATCHER;
                break;
            case "printing_adyen":
                binding.directRadio.setChecked(false);
                binding.dispatcherRadio.setChecked(false);
                binding.noPrinterRadio.setChecked(false);
                binding.adyenRadio.setChecked(true);
                printingType = PrintingType.ADYEN;
                break;
        }
    }

    /**
     * Request-bill variant. Unlike checkout, the direct and no-printer cases leave adyenRadio
     * untouched, so it keeps its current state.
     */
    private void selectRequestBillPrinting(final String printingPref) {
        switch (printingPref) {
            case "direct_printing_rb":
                binding.dispatcherRadio.setChecked(false);
                binding.noPrinterRadio.setChecked(false);
                binding.directRadio.setChecked(true);
                printingType = PrintingType.DIRECT;
                break;
            case "no_printing_rb":
                binding.directRadio.setChecked(false);
                binding.dispatcherRadio.setChecked(false);
                binding.noPrinterRadio.setChecked(true);
                printingType = PrintingType.NO_PRINTER;
                break;
            case "printing_adyen":
                binding.directRadio.setChecked(false);
                binding.dispatcherRadio.setChecked(false);
                binding.noPrinterRadio.setChecked(false);
                binding.adyenRadio.setChecked(true);
                printingType = PrintingType.ADYEN;
                break;
            case "dispatcher_printing_rb":
                binding.urlInput.setText(Prefs.getString("printing_url_rb"));

                binding.directRadio.setChecked(false);
                binding.dispatcherRadio.setChecked(true);
                binding.noPrinterRadio.setChecked(false);
                binding.fetchPrintersButton.setImageResource(R.drawable.fetch_enabled);
                Utils.expand(binding.urlLayout);
                printingType = PrintingType.DISPATCHER;
                break;
        }
    }

    /**
     * Kitchen messages offer only no-printer or dispatcher, which matches initViews hiding the
     * direct row for this type. Any other stored value changes nothing.
     */
    private void selectKitchenMessagePrinting(final String printingPref) {
        if (printingPref.equals("no_printing_skm")) {
            binding.dispatcherRadio.setChecked(false);
            binding.noPrinterRadio.setChecked(true);
            printingType = PrintingType.NO_PRINTER;
        } else if (printingPref.equals("dispatcher_printing_skm")) {
            binding.urlInput.setText(Prefs.getString("printing_url_skm"));

            binding.dispatcherRadio.setChecked(true);
            binding.noPrinterRadio.setChecked(false);
            binding.fetchPrintersButton.setImageResource(R.drawable.fetch_enabled);
            Utils.expand(binding.urlLayout);
            printingType = PrintingType.DISPATCHER;
        }
    }

    /**
     * Send order has the same two choices, read from the _so keys.
     */
    private void selectSendOrderPrinting(final String printingPref) {
        if (printingPref.equals("no_printing_so")) {
            binding.dispatcherRadio.setChecked(false);
            binding.noPrinterRadio.setChecked(true);
            printingType = PrintingType.NO_PRINTER;
        } else if (printingPref.equals("dispatcher_printing_so")) {
            binding.urlInput.setText(Prefs.getString("printing_url_so"));

            binding.fetchPrintersButton.setImageResource(R.drawable.fetch_enabled);
            binding.dispatcherRadio.setChecked(true);
            binding.noPrinterRadio.setChecked(false);
            printingType = PrintingType.DISPATCHER;
            Utils.expand(binding.urlLayout);
        }
    }

    /**
     * Both URL fields start with the send-order URL. For other types the select methods called
     * next overwrite them when the saved pref is a dispatcher choice; otherwise the send-order URL
     * stays shown. The Adyen row is visible for checkout in any build, and for access ticket only
     * in the Adyen build. In that build, access ticket also hides the no-printer row and relabels
     * the rows as e-ticket and printer, with dispatcher and direct sub-options.
     */
    private void initViews() {
        binding.urlInput.setText(Prefs.getString("printing_url_so"));
        binding.printerUrlInput.setText(Prefs.getString("printing_url_so"));

        if (instanceType == PrintingInstanceType.SEND_KITCHEN_MESSAGE || instanceType == PrintingInstanceType.SEND_ORDER) {
            binding.directLayout.setVisibility(View.GONE);
        }

        if (instanceType == PrintingInstanceType.CHECKOUT_ORDER || (instanceType == PrintingInstanceType.ACCESS_TICKET && VersionManager.isAdyenVersion())) {
            binding.adyenLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adyenLayout.setVisibility(View.GONE);
        }

        if (instanceType == PrintingInstanceType.ACCESS_TICKET && VersionManager.isAdyenVersion()) {
            binding.noPrinterLayout.setVisibility(View.GONE);
            binding.dispatcherLabel.setText(LanguageManager.getInstance().getETicketText());
            binding.directLabel.setText(LanguageManager.getInstance().getPrinterText());
            binding.dispatcherOptionLabel.setText(LanguageManager.getInstance().getDispatcherText());
            binding.directOptionLabel.setText(LanguageManager.getInstance().getDirectText());
        } else {
            binding.dispatcherLabel.setText(LanguageManager.getInstance().getDispatcherText());
            binding.directLabel.setText(LanguageManager.getInstance().getDirectText());
        }

        // not present in every layout variant
        if (binding.noteLabel != null) {
            binding.noteLabel.setText(LanguageManager.getInstance().getNoteText());
        }

    }

    /**
     * Returns true when the URL field holds anything besides whitespace; e.g. "  " gives false.
     */
    private boolean isUrlEntered() {
        String url = binding.urlInput.getText().toString().trim();

        if (url.isEmpty() || url.length() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * These helpers let a whole row act like its radio: performClick toggles the radio and fires
     * its OnCheckedChangeListener.
     */
    private void clickDispatcherRadio(View view) {
        binding.dispatcherRadio.performClick();
    }

    private void clickDirectRadio(View view) {
        binding.directRadio.performClick();
    }

    private void clickNoPrinterRadio(View view) {
        binding.noPrinterRadio.performClick();
    }

    private void clickDispatcherOption(View view) {
        binding.dispatcherOptionRadio.performClick();
    }

    private void clickDirectOption(View view) {
        binding.directOptionRadio.performClick();
    }

    /**
     * Called from onResume, so the hint is read from LanguageManager each time the screen becomes
     * active, not only at creation.
     */
    private void updateUrlHint() {
        binding.urlInput.setHint(LanguageManager.getInstance().getUrlHintText());
    }

    /**
     * Each type reads its own printing_pref_* key and passes it to the matching select method. A
     * null instanceType makes this switch throw NullPointerException.
     */
    private void applySavedPrintingPref() {
        switch (instanceType) {
            case SEND_ORDER:
                selectSendOrderPrinting(Prefs.getString("printing_pref_so"));
                break;
            case SEND_KITCHEN_MESSAGE:
                selectKitchenMessagePrinting(Prefs.getString("printing_pref_skm"));
                break;
            case REQUEST_BILL:
                selectRequestBillPrinting(Prefs.getString("printing_pref_rb"));
                break;
            case CHECKOUT_ORDER:
                selectCheckoutPrinting(Prefs.getString("printing_pref_co"));
                break;
            case ACCESS_TICKET:
                selectAccessTicketPrinting(Prefs.getString("printing_pref_at"));
                break;
        }
    }

    /**
     * The radios are kept mutually exclusive by hand: checking one sets printingType and unchecks
     * the others, and each uncheck fires that radio's own listener with isChecked false. For
     * example, tapping the no-printer row checks noPrinterRadio and sets NO_PRINTER. Unchecking
     * dispatcherRadio then collapses the URL field, and for access ticket, unchecking directRadio
     * collapses the sub-options.
     */
    private void bindListeners() {
        binding.dispatcherRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {

                    // For access ticket this row yields ETICKET rather than DISPATCHER.
                    if (instanceType == PrintingInstanceType.ACCESS_TICKET) {
                        printingType = PrintingType.ETICKET;
                    } else {
                        printingType = PrintingType.DISPATCHER;
                    }

                    Utils.expand(binding.urlLayout);
                    binding.directRadio.setChecked(false);
                    binding.noPrinterRadio.setChecked(false);
                    binding.adyenRadio.setChecked(false);
                } else {
                    Utils.collapse(binding.urlLayout);
                }
            }
        });

        binding.directRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {

                    // For access ticket, checking direct also checks the dispatcher sub-option,
                    // whose listener sets DISPATCHER and unchecks the direct sub-option. The
                    // assignment that follows sets the same value, so the type stays DISPATCHER
                    // until the user picks the direct sub-option.
                    if (instanceType == PrintingInstanceType.ACCESS_TICKET) {
                        Utils.expand(binding.printerOptionsLayout);
                        binding.dispatcherOptionRadio.setChecked(true);
                        printingType = PrintingType.DISPATCHER;
                    } else {
                        printingType = PrintingType.DIRECT;
                    }

                    binding.dispatcherRadio.setChecked(false);
                    binding.noPrinterRadio.setChecked(false);
                    binding.adyenRadio.setChecked(false);
                } else {
                    if (instanceType == PrintingInstanceType.ACCESS_TICKET) {
                        Utils.collapse(binding.printerOptionsLayout);
                    }
                }
            }
        });

        // The sub-option radios act only when checked. Each one unchecks its sibling, and the
        // sibling's listener ignores that uncheck.
        binding.dispatcherOptionRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    printingType = PrintingType.DISPATCHER;
                    binding.directOptionRadio.setChecked(false);
                }
            }
        });

        binding.directOptionRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    printingType = PrintingType.DIRECT;
                    binding.dispatcherOptionRadio.setChecked(false);
                }
            }
        });

        binding.noPrinterRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    printingType = PrintingType.NO_PRINTER;
                    binding.directRadio.setChecked(false);
                    binding.dispatcherRadio.setChecked(false);
                    binding.adyenRadio.setChecked(false);
                }
            }
        });

        binding.adyenRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    printingType = PrintingType.ADYEN;
                    binding.directRadio.setChecked(false);
                    binding.dispatcherRadio.setChecked(false);
                    binding.noPrinterRadio.setChecked(false);
                }
            }
        });

        binding.fetchPrintersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = binding.urlInput.getText().toString().trim();

                if (!url.isEmpty()) {
                    if (url.length() > 0) {
                        if (!url.contains("http://") && !url.contains("https://")) {
                            url = "http://" + url;
                        }
                        url = url + "/GetWaiterPrinters";

                        // Without a connection only an alert is shown and no request is started.
                        if (!NetworkManager.getInstance().isConnected()) {
                            new CommonDialog(getActivity(),
                                    LanguageManager.getInstance().getAlertTitle(),
                                    LanguageManager.getInstance().getNoInternetText(), null).show();
                        } else {
                            // The task posts its result to handler, which is handled by the
                            // callback set up in onCreateView.
                            new GetWaiterPrintersAsync(getActivity(), handler, url, instanceType).execute();
                        }
                    }
                } else {
                    new CommonDialog(getActivity(),
                            LanguageManager.getInstance().getAlertTitle(),
                            LanguageManager.getInstance().getEnterUrlText(), null).show();
                }
            }
        });

        binding.urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                //not required
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                //not required
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the fetch button's enabled state and icon in step with whether the field
                // holds non-blank text.
                if (isUrlEntered()) {
                    binding.fetchPrintersButton.setEnabled(true);
                    binding.fetchPrintersButton.setImageResource(R.drawable.fetch_enabled);
                } else {
                    binding.fetchPrintersButton.setEnabled(false);
                    binding.fetchPrintersButton.setImageResource(R.drawable.fetch_disabled);
                }
            }
        });

        binding.dispatcherLayout.setOnClickListener(v -> clickDispatcherRadio(v));

        binding.directLayout.setOnClickListener(v -> clickDirectRadio(v));

        binding.noPrinterLayout.setOnClickListener(v -> clickNoPrinterRadio(v));

        binding.dispatcherOptionLayout.setOnClickListener(v -> clickDispatcherOption(v));

        binding.directOptionLayout.setOnClickListener(v -> clickDirectOption(v));
    }

    public PrintingType getPrintingType() {
        return printingType;
    }

    /**
     * Records the dispatcher choice for the current type and writes the URL both to the shared
     * "printing_url" key and to the type's own key. For access ticket it stores
     * "dispatcher_printing_at". On the next load, selectAccessTicketPrinting shows that value as
     * the direct row with the dispatcher sub-option and fills printerUrlInput.
     */
    protected void saveUrlPref(String url) {
        switch (instanceType) {
            case SEND_ORDER:
                Prefs.putString("printing_pref_so", "dispatcher_printing_so");
                Prefs.putString("printing_url", url);
                Prefs.putString("printing_url_so", url);
                break;
            case SEND_KITCHEN_MESSAGE:
                Prefs.putString("printing_pref_skm", "dispatcher_printing_skm");
                Prefs.putString("printing_url", url);
                Prefs.putString("printing_url_skm", url);
                break;
            case REQUEST_BILL:
                Prefs.putString("printing_pref_rb", "dispatcher_printing_rb");
                Prefs.putString("printing_url", url);
                Prefs.putString("printing_url_rb", url);
                break;
            case CHECKOUT_ORDER:
                Prefs.putString("printing_pref_co", "dispatcher_printing_co");
                Prefs.putString("printing_url", url);
                Prefs.putString("printing_url_co", url);
                break;
            case ACCESS_TICKET:
                Prefs.putString("printing_pref_at", "dispatcher_printing_at");
                Prefs.putString("printing_url", url);
                Prefs.putString("printing_url_at", url);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPrintingInstanceBinding.inflate(inflater, container, false);

        EventLogManager.getInstance(getActivity()).logEvent(9, PrintingInstanceFragment.class.getSimpleName());

        // Both calls set views before bindListeners attaches the listeners, so restoring the saved
        // state does not trigger side effects such as collapsing layouts or recomputing
        // printingType.
        initViews();
        applySavedPrintingPref();
        bindListeners();

        // Printer list received: 57, 59, 61, 63; printer request failed: 58, 60, 62, 64 (by ticket
        // type). A result arriving after the fragment has left its screen is dropped.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (!isAdded()) {
                    return false;
                }
                switch (msg.what) {
                    case 57:
                    case 59:
                    case 61:
                    case 63:
                        if (msg.obj != null) {
                            // The URL is re-read from the field without trimming. It is stored
                            // with a scheme but without the "/GetWaiterPrinters" suffix used for
                            // the request. The printer list in msg.obj only has to be non-null
                            // here.
                            String url = binding.urlInput.getText().toString();
                            if (!url.contains("http://") && !url.contains("https://")) {
                                url = "http://" + url;
                            }

                            binding.fetchPrintersButton.setImageResource(R.drawable.fetch_enabled);

                            saveUrlPref(url);
                        }
                        break;
                    case 58:
                    case 60:
                    case 62:
                    case 64:
                        new CommonDialog(getActivity(),
                                LanguageManager.getInstance().getAlertTitle(),
                                LanguageManager.getInstance().getPrinterListErrorText(), null).show();
                        break;
                }
                // Returning false means Handler's own handleMessage also runs for the message.
                return false;
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Logs teardown under this class's simple name, pairing with the event logged in
        // onCreateView.
        EventLogManager.getInstance(getActivity()).logEvent(10, PrintingInstanceFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUrlHint();
    }
}
