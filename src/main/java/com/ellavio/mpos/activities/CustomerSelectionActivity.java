/*
 * Lets the user pick a customer through four modes chosen in a radio group: six single-character
 * code fields, a camera barcode scan with ML Kit, an NFC card tap delivered through the base
 * activity's reader callback, or a form that saves a new person with SavePersonTask. The code
 * fields and the scanned value both hand a code to searchFullCard, and its list result comes back
 * through onFullCardFound. Lookups and saves run as AsyncTasks that post replies to a main-looper
 * Handler, whose handleMessage either fills the list or finishes with the saved person. Each
 * selection path ends in onCustomerSelected, which returns the person id, name and card id and
 * closes the screen. A camera controller and scanner exist only while a scan session runs;
 * stopBarcodeScanner releases them and is safe to call when none is active.
 */
package com.ellavio.mpos.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.mlkit.vision.MlKitAnalyzer;
import androidx.camera.view.LifecycleCameraController;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.CustomerSelectionAdapter;
import com.ellavio.mpos.adyen.databinding.ActivityCustomerSelectionBinding;
import com.ellavio.mpos.asynctasks.FindPersonBaseAsync;
import com.ellavio.mpos.asynctasks.SavePersonTask;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.entities.FindPersonBaseCriteria;
import com.ellavio.mpos.entities.Person;
import com.ellavio.mpos.entities.PersonCard;
import com.ellavio.mpos.entities.SavePersonResponse;
import com.ellavio.mpos.entities.reqres.FindPersonBaseRequest;
import com.ellavio.mpos.entities.reqres.FindPersonBaseResponse;
import com.ellavio.mpos.entities.reqres.GetCardResponse;
import com.ellavio.mpos.interfaces.CustomerSelectionListener;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the customer for an order, a checkout or a refund: a card found by its code, a scanned
 * card code or a tapped card, the customer passed in, or a new customer. Returns 1001 with the
 * customer, or 1002 for the default customer.
 */
public class CustomerSelectionActivity extends BaseNfcActionbarActivity implements CustomerSelectionListener,
        BaseNfcActionbarActivity.BaseNFCReaderCallback {

    /**
     * Created in onCreate before setupViews and loadPassedCustomer, which both read it.
     */
    private ActivityCustomerSelectionBinding binding;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may change views after
     * an AsyncTask finishes.
     */
    private Handler handler;
    /**
     * The array order sets both the focus order and the order in which characters join the code.
     */
    private CustomEditText[] codeFields;
    /**
     * Together with cameraController, this is non-null only between startBarcodeScanner and
     * stopBarcodeScanner.
     */
    private BarcodeScanner barcodeScanner;
    private LifecycleCameraController cameraController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.setupFullScreen(this, true);
        super.onCreate(savedInstanceState);
        binding = ActivityCustomerSelectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        // The root view's margins follow the system bars, and returning CONSUMED keeps the insets
        // from also reaching the child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.topMargin = insets.top;
            params.bottomMargin = insets.bottom;
            v.setLayoutParams(params);
            return WindowInsetsCompat.CONSUMED;
        });
        // Paired with the logEvent(5, ...) call in onDestroy.
        EventLogManager.getInstance(this).logEvent(4, CustomerSelectionActivity.class.getSimpleName());

        // Message replies from FindPersonBaseAsync and SavePersonTask are routed to handleMessage
        // below.
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        // Registering this activity as the reader callback is what lets onCardFound,
        // onFullCardFound and onReaderDialogConfirmed reach it.
        setReaderCallback(this);
        // setupViews must run first because handler replies to loadPassedCustomer set adapters on
        // rvBuyer, which needs its layout manager.
        setupViews();
        loadPassedCustomer();
    }

    private void setupViews() {
        binding.toolbarCustomer.titleText.setText(LanguageManager.getInstance().getCustomerSelection());
        setSupportActionBar(binding.toolbarCustomer.toolbar);
        binding.toolbarCustomer.backButton.setOnClickListener(v -> onBackPressed());

        binding.tvTitle.setText(LanguageManager.getInstance().getCustomerSelection());
        binding.searchTitle.setText(LanguageManager.getInstance().getSearch());
        binding.tvIden.setText(LanguageManager.getInstance().getEnterCode());
        binding.radioButton1.setText(LanguageManager.getInstance().getManual());
        binding.radioButton2.setText(LanguageManager.getInstance().getBarcode());
        binding.radioButton3.setText(LanguageManager.getInstance().getNfc());
        binding.radioButton4.setText(LanguageManager.getInstance().getCreate());
        binding.tvCustnewfirstname.setText(LanguageManager.getInstance().getEnterFirstName());
        binding.tvCustnewlastname.setText(LanguageManager.getInstance().getEnterLastName());
        binding.submitBTN.setText(LanguageManager.getInstance().getCreate());
        binding.okCancelCon.okButton.setText(LanguageManager.getInstance().getDefault());
        binding.okCancelCon.cancelButton.setText(LanguageManager.getInstance().getCancel());

        // Set once here, so every adapter assigned later in this class reuses the same vertical
        // layout.
        binding.rvBuyer.setLayoutManager(new LinearLayoutManager(this));

        // The code is typed one character per field; a full code starts the card search.
        codeFields = new CustomEditText[]{binding.ed1, binding.ed2, binding.ed3, binding.ed4, binding.ed5, binding.ed6};
        for (int i = 0; i < codeFields.length; i++) {
            // Each watcher needs its own copy of the loop index to know which field it belongs to.
            final int index = i;
            codeFields[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text in fields 0 to 4 moves focus to the next field, and text in the last
                    // field starts the search. Emptied fields fall through both branches, so
                    // clearing the fields moves no focus and starts no search.
                    if (s.length() > 0 && index < codeFields.length - 1) {
                        codeFields[index + 1].requestFocus();
                    } else if (s.length() > 0) {
                        searchByCode();
                    }
                }
            });
        }

        // Each change of the checked radio button switches the mode through showMode.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> showMode(checkedId));
        // Checking radioButton4 fires the radio group listener, which opens the new customer form.
        binding.tvNewCustomerT.setOnClickListener(v -> binding.radioButton4.setChecked(true));
        binding.submitBTN.setOnClickListener(v -> saveNewCustomer());
        binding.okCancelCon.okButton.setOnClickListener(v -> selectDefaultCustomer());
        binding.okCancelCon.cancelButton.setOnClickListener(v -> onBackPressed());
        // If this changes the checked button, showMode runs for manual entry, which clears the
        // fields and shows the keyboard.
        binding.radioButton1.setChecked(true);
    }

    /**
     * Shows the input of the chosen way: code fields, camera, card tap or the new customer form.
     */
    private void showMode(int checkedId) {
        // For the four known ids, at most one of these flags is true.
        boolean manual = checkedId == binding.radioButton1.getId();
        boolean barcode = checkedId == binding.radioButton2.getId();
        boolean nfc = checkedId == binding.radioButton3.getId();
        boolean newCustomer = checkedId == binding.radioButton4.getId();
        binding.llui1.setVisibility(manual ? View.VISIBLE : View.GONE);
        binding.llui2.setVisibility(barcode ? View.VISIBLE : View.GONE);
        binding.llui3.setVisibility(nfc ? View.VISIBLE : View.GONE);
        binding.llForm.setVisibility(newCustomer ? View.VISIBLE : View.GONE);
        // The result list stays visible in every mode except the new customer form.
        binding.rvBuyerScr.setVisibility(newCustomer ? View.GONE : View.VISIBLE);
        // Leaving barcode mode always releases the camera and scanner. stopBarcodeScanner returns
        // quietly when nothing is running.
        if (barcode) {
            Utils.hideKeyboard(binding.radioGroup);
            startBarcodeScanner();
        } else {
            stopBarcodeScanner();
        }
        // Card reads reach onCardFound only while the card way is chosen.
        if (nfc) {
            Utils.hideKeyboard(binding.radioGroup);
            activateAppLock();
        } else {
            deactivateAppLock();
        }
        // Each return to manual entry starts over with empty fields.
        if (manual) {
            clearCode();
        }
    }

    private void clearCode() {
        // Empty text does not trigger afterTextChanged's branches, so clearing starts no search.
        for (CustomEditText field : codeFields) {
            field.setText("");
        }
        codeFields[0].requestFocus();
        // Focus and keyboard go back to the first field so the next code is typed from the start.
        Utils.showKeyboard(codeFields[0]);
    }

    private void searchByCode() {
        // Trimmed field texts are joined in order, and an empty field adds nothing. For example,
        // "1","2","","4","5","6" gives "12456". The search itself starts only when the last field
        // gets text.
        StringBuilder code = new StringBuilder();
        for (CustomEditText field : codeFields) {
            code.append(field.getText().toString().trim());
        }
        // The keyboard is hidden before the search so it does not cover the results.
        Utils.hideKeyboard(binding.ed6);
        searchFullCard(code.toString(), "", 0);
    }

    /**
     * A customer passed by the caller is looked up and offered in the list.
     */
    private void loadPassedCustomer() {
        String passedCustomerId = getIntent().getStringExtra(Global.EXTRA_CUSTOMER_ID);
        // No lookup runs when the extra is absent, empty, or equal to the default customer id.
        if (passedCustomerId != null && !passedCustomerId.isEmpty()
                && !passedCustomerId.equals(OrderManager.getInstance().getDefaultCustomerId())) {
            FindPersonBaseCriteria criteria = new FindPersonBaseCriteria();
            criteria.setId(passedCustomerId);
            // The reply goes to handleMessage, where case 90 reads it as a FindPersonBaseResponse.
            new FindPersonBaseAsync(this, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new FindPersonBaseRequest(WaiterPadApplication.getRequestContext(), criteria));
        }
    }

    private void startBarcodeScanner() {
        // A fresh controller is made on each start because stopBarcodeScanner drops the previous
        // one. This lets onReaderDialogConfirmed restart scanning.
        cameraController = new LifecycleCameraController(getBaseContext());
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                .build();
        barcodeScanner = BarcodeScanning.getClient(options);
        // Analysis and result delivery both use the main executor, so the callback can stop the
        // camera and touch views directly.
        cameraController.setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(this),
                new MlKitAnalyzer(Arrays.asList(barcodeScanner), ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED,
                        ContextCompat.getMainExecutor(this), result -> {
                    List<Barcode> barcodes = result.getValue(barcodeScanner);
                    // Frames without a barcode are skipped and analysis keeps running.
                    if (barcodes == null || barcodes.isEmpty() || barcodes.get(0) == null) {
                        return;
                    }
                    // One code per scan: the analysis stops before the search starts.
                    String code = barcodes.get(0).getRawValue();
                    stopBarcodeScanner();
                    searchFullCard(code, "", 0);
                }));
        // Binding to this activity's lifecycle ties the camera to it, and the preview view shows
        // the same controller's frames.
        cameraController.bindToLifecycle(this);
        binding.cameraPreviewView.setController(cameraController);
    }

    private void stopBarcodeScanner() {
        if (cameraController != null) {
            // The analyzer is detached and the camera unbound before the scanner closes, so no
            // frame reaches a closed scanner. Nulling both fields marks that no session is active.
            cameraController.clearImageAnalysisAnalyzer();
            cameraController.unbind();
            cameraController = null;
        }
        if (barcodeScanner != null) {
            barcodeScanner.close();
            barcodeScanner = null;
        }
    }

    private void saveNewCustomer() {
        String firstName = binding.otpBuyerEtSub.getText().toString().trim();
        String lastName = binding.otpBuyerEtSubLast.getText().toString().trim();
        // Both names are required. Otherwise a toast is shown and nothing is sent.
        if (firstName.isEmpty() || lastName.isEmpty()) {
            Utils.showLongToast(LanguageManager.getInstance().getPleaseEnterDetails());
            return;
        }
        Utils.hideKeyboard(binding.otpBuyerEtSubLast);
        // The reply arrives in handleMessage as case 80 on success or 81 on failure.
        new SavePersonTask(this, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                UserManager.getInstance().createSavePersonCriteria(firstName, lastName, null, false));
    }

    private void showPersonCards(List personCards) {
        // This uses the adapter's list-and-listener constructor, while the lookup reply in
        // handleMessage uses the context-and-list one.
        binding.rvBuyer.setAdapter(new CustomerSelectionAdapter(personCards, this));
        binding.rvBuyer.setVisibility(View.VISIBLE);
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 90:
                FindPersonBaseResponse personResponse = (FindPersonBaseResponse) msg.obj;
                // A null or empty person list leaves the current list unchanged and shows no
                // message.
                if (personResponse.getPersonList() != null && !personResponse.getPersonList().isEmpty()) {
                    binding.rvBuyer.setAdapter(new CustomerSelectionAdapter(this, personResponse.getPersonList()));
                    binding.rvBuyer.setVisibility(View.VISIBLE);
                }
                break;
            case 80:
                SavePersonResponse savePersonResponse = (SavePersonResponse) msg.obj;
                // The name is rebuilt from the form fields when the reply arrives, not taken from
                // the response.
                String name = binding.otpBuyerEtSub.getText().toString().trim() + " " + binding.otpBuyerEtSubLast.getText().toString().trim();
                // A customer created here has no card, so the card number and id are empty and the
                // email is null.
                onCustomerSelected(name, savePersonResponse.result.id, "", "", null);
                break;
            case 81:
            // Failed lookups and failed saves show the same error dialog.
            case 91:
                new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getRequestFailedMessage(), null).show();
                break;
        }
        // Every message counts as handled, including codes not listed in the switch.
        return true;
    }

    /**
     * A tapped card with one customer selects that customer; with more they are listed.
     */
    @Override
    public void onCardFound(GetCardResponse getCardResponse, String cardNumber, String csnNumber) {
        List personCards = getCardResponse.getCard().getPersonCards();
        // Exactly one person card selects that person directly. Zero cards or two or more go to
        // the list instead, so an empty card shows an empty list.
        if (personCards.size() == 1) {
            PersonCard personCard = (PersonCard) personCards.get(0);
            Person p = personCard.getPerson();
            // Without a Person or a name the customer name is empty. trim later strips the
            // surrounding spaces.
            String name = p != null && p.getName() != null ? p.getName().getFirst() + " " + p.getName().getLast() : "";
            onCustomerSelected(name.trim(), personCard.getPersonId(), personCard.getCard().getCardNumber(),
                    getCardResponse.getCard().getId(), p != null ? p.getEmail() : null);
        } else {
            showPersonCards(personCards);
        }
    }

    @Override
    public void onFullCardFound(ArrayList fullCard) {
        showPersonCards(fullCard);
    }

    @Override
    public void onReaderDialogConfirmed() {
        // After the reader dialog, manual mode gets cleared fields and barcode mode gets a new
        // scan, since a scan stops itself after its first code.
        if (binding.radioButton1.isChecked()) {
            clearCode();
        } else if (binding.radioButton2.isChecked()) {
            startBarcodeScanner();
        }
    }

    @Override
    public void onCustomerSelected(String customerName, String personId, String cardNumber, String cardId, String email) {
        // The email, null for a new customer, is stored in Prefs rather than in the result intent.
        Prefs.putString("customer_email", email);
        Intent intent = new Intent();
        // The person id goes under two keys so callers can read either one.
        intent.putExtra(Global.CUSTOMER_ID, personId);
        intent.putExtra(Global.EXTRA_SELECTED_CUSTOMER_ID, personId);
        intent.putExtra(Global.CUSTOMER_NAME, customerName);
        intent.putExtra(Global.CUSTOMER_CARD_ID, cardId);
        // The activity finishes before the backward transition is applied.
        setResult(1001, intent);
        finish();
        Global.applyBackwardTransition(this);
    }

    private void selectDefaultCustomer() {
        // The default customer result carries no intent data.
        setResult(1002);
        finish();
        Global.applyBackwardTransition(this);
    }

    @Override
    public void onBackPressed() {
        Utils.hideKeyboard(binding.toolbarCustomer.toolbar);
        // Back returns 1003 with no data. This method also serves the toolbar back button and the
        // cancel button.
        setResult(1003);
        finish();
        Global.applyBackwardTransition(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Camera and scanner resources are released even if the activity closes while barcode mode
        // is active.
        stopBarcodeScanner();
        EventLogManager.getInstance(this).logEvent(5, CustomerSelectionActivity.class.getSimpleName());
    }
}
