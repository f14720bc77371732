/*
 * Looks up a stored-value wallet by card number and shows its balance, credit limit, linked cards
 * and sales registration mode, then either hands the wallet back at checkout or closes with a
 * plain result. The number comes from the text field, from a CameraX preview analysed by an ML Kit
 * barcode scanner, from the device NFC callback, or from a card acquisition request sent to the
 * selected payment terminal, whose reply is parsed into card data and UID. Lookups run
 * DigitalWalletAsync or GetFullCardTask on the thread pool, and their messages come back to
 * mainHandler, which passes wallet responses to DigitalWalletPresenter, built with this activity
 * as its view. The fields cardNumber2, cardLookupStarted and lookedUpCardNumber are shared by all
 * these paths and decide whether the primary button may finish at checkout.
 */
package com.ellavio.mpos.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.mlkit.vision.MlKitAnalyzer;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.CustomerSelectionAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityDigitalWalletBinding;
import com.ellavio.mpos.asynctasks.DigitalWalletAsync;
import com.ellavio.mpos.asynctasks.GetFullCardTask;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.CustomKeyListener;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.AdyenData;
import com.ellavio.mpos.entities.AdyenTerminal;
import com.ellavio.mpos.entities.CouponStatus;
import com.ellavio.mpos.entities.DigitalWallet;
import com.ellavio.mpos.entities.DigitalWalletCriteria;
import com.ellavio.mpos.entities.GetDigitalWalletInclude;
import com.ellavio.mpos.entities.LinkedCards;
import com.ellavio.mpos.entities.PersonCard;
import com.ellavio.mpos.entities.adyenCards.AdyenCards;
import com.ellavio.mpos.entities.adyenCards.classicread.ClassicCardReadRequest;
import com.ellavio.mpos.entities.adyenCards.classicread.NFCDatum;
import com.ellavio.mpos.entities.adyenCards.classicread.Operation;
import com.ellavio.mpos.entities.adyenCards.desfireread.DesfireCardReadRequest;
import com.ellavio.mpos.entities.adyenCards.desfireread.DesfireData;
import com.ellavio.mpos.entities.adyenCards.desfireread.DesfireOperation;
import com.ellavio.mpos.entities.customcards.ClassicConfig;
import com.ellavio.mpos.entities.customcards.DesfireConfig;
import com.ellavio.mpos.entities.reqres.GetDigitalWalletRequest;
import com.ellavio.mpos.entities.reqres.GetDigitalWalletResponse;
import com.ellavio.mpos.entities.reqres.GetFullCardResponse;
import com.ellavio.mpos.entities.reqres.adyenNFC.ReadNFCOnAdyen;
import com.ellavio.mpos.entities.reqres.adyenabort.DisplayAbort;
import com.ellavio.mpos.entities.reqres.adyenabort.OutputContent;
import com.ellavio.mpos.entities.reqres.adyenabort.OutputText;
import com.ellavio.mpos.entities.reqres.adyenabort.PredefinedContent;
import com.ellavio.mpos.entities.reqres.adyentprint.AdyenPrintRequest;
import com.ellavio.mpos.entities.reqres.adyentprint.CardAcquisitionRequest;
import com.ellavio.mpos.entities.reqres.adyentprint.EnableServiceRequest;
import com.ellavio.mpos.entities.reqres.adyentprint.MessageHeader;
import com.ellavio.mpos.entities.reqres.adyentprint.SaleToPOIRequest;
import com.ellavio.mpos.interfaces.CustomerSelectionListener;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.managers.VersionManager;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;
import com.ellavio.mpos.webservices.WebService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for looking up and displaying digital wallet (stored value card) information.
 *
 * <p>The card number is entered manually, scanned as a barcode through a CameraX ML Kit
 * preview, or read over NFC, either on the device or on the selected Adyen terminal.
 *
 * @see BaseNfcActionbarActivity
 * @see DigitalWalletPresenter
 * @see DigitalWalletView
 */
public class DigitalWalletActivity extends BaseNfcActionbarActivity implements DigitalWalletView, BaseNfcActionbarActivity.NFCReaderCallBack, CustomerSelectionListener {

    /**
     * Set once in setupViews from the "from" intent extra; when true the primary button returns
     * the looked-up wallet with result 109 instead of calling finishWithCardResult.
     */
    private boolean fromCheckout = false;
    /**
     * Decides which value of a read card is looked up: "CSN" selects the UID, any other non-empty
     * value selects the card data. It is overwritten by the first entry of the configured NFC scan
     * type and toggled by onSwitchCardIdType.
     */
    private String cardIdType = "RCX_CardNR";

    /** Number of card scans attempted in the current session (resets in {@link #onResume()}). */
    private int attemptCount = 0;

    private ActivityDigitalWalletBinding binding;
    private Handler mainHandler;

    // Camera API state used by the auto-focus callbacks
    private Camera camera;
    private Handler cameraHandler;
    private boolean scanning;
    /**
     * Together with autoFocusCallback this forms a loop: the runnable asks the camera to focus,
     * and the callback posts the runnable again 1000 ms later. The loop stops on its own once
     * scanning is false or camera is null, because the runnable then does nothing and nothing
     * posts it again.
     */
    private Runnable autoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (scanning && camera != null) {
                try {
                    camera.autoFocus(autoFocusCallback);
                } catch (Exception e) {
                    Utils.logError(e.getMessage());
                }
            }
        }
    };

    private DigitalWalletPresenter presenter;
    /**
     * The wallet from the last successful lookup; getDigitalWallet exposes it and the checkout
     * branch puts it in the result intent.
     */
    private DigitalWallet digitalWallet;
    /**
     * The number currently being looked up or submitted, written by every input route (barcode,
     * NFC, customer pick, full card result, primary button). updateViewsForSelection sets it to
     * null when switching to barcode or NFC so a number from the earlier mode is not reused.
     */
    private String cardNumber2;
    /**
     * Raw data and UID of the last read card, kept so onSwitchCardIdType can repeat the lookup
     * with the other value without reading the card again.
     */
    private String cardData;
    private String cardUid;
    /**
     * Set when a lookup starts and cleared when a card read fails. With lookedUpCardNumber it lets
     * the checkout branch confirm that the number in the field is the one whose wallet was
     * actually loaded.
     */
    private boolean cardLookupStarted;
    private String lookedUpCardNumber;

    private CurrentSelection currentSelection;
    private RecyclerView.Adapter customerAdapter;
    private RecyclerView.LayoutManager layoutManager;

    // ML Kit barcode scanner, created each time the camera analysis starts
    private BarcodeScanner barcodeScanner;

    /**
     * Shown while a terminal card acquisition call is in flight and dismissed in both of its
     * callbacks.
     */
    private CustomProgress progressDialog;


    /**
     * Input mode that drives which panels are visible, where getCardInput reads from, and whether
     * startBarcodeScanner may start the camera.
     */
    private enum CurrentSelection {
        MANUAL, BARCODE, NFC
    }


    /**
     * Called with the looked-up wallet. The performClick must come first because it runs
     * selectManualMode, whose updateViewsForSelection empties the text field and hides the wallet
     * details; filling them afterwards keeps them visible.
     */
    @Override
    public void onDigitalWalletLoaded(DigitalWallet digitalWallet) {
        // Switch to manual mode so the user sees the lookup context, then populate the view
        binding.btnManual.performClick();
        binding.etCardNumber.setText(cardNumber2);
        Utils.hideKeyboard(binding.etCardNumber);
        this.digitalWallet = digitalWallet;
        // Records which number this wallet belongs to; the checkout branch compares the field text
        // against it, so editing the field after a lookup blocks checkout until the new number is
        // looked up.
        lookedUpCardNumber = cardNumber2;
        binding.llWalletDetails.setVisibility(View.VISIBLE);
        binding.llManualInput.setVisibility(View.GONE);
        binding.tvCardNumber.setText(digitalWallet.getCardNumber());
        // The balance shown comes from the presenter rather than the wallet object, rounded by
        // Utils.roundTo to two decimals.
        binding.tvBalance.setText(String.valueOf(Utils.roundTo(presenter.getBalance(), 2)));
        binding.tvCreditLimit.setText(String.valueOf(digitalWallet.getCreditLimit()));
        binding.ivCreditLimitActivated.setImageResource(digitalWallet.isCreditLimitActivated() ? R.drawable.toggle_on : R.drawable.toggle_off);
        refreshLinkedCards();

        if (VersionManager.supportsSalesRegistration()) {
            binding.llSalesRegistration.setVisibility(View.VISIBLE);
            // A mode of 0 shows the off text; any other value shows the on text.
            binding.tvSalesRegistrationMode.setText(getString(digitalWallet.getSalesRegistrationMode() == 0 ? R.string.sales_registration_off : R.string.sales_registration_on));
        }
    }

    @Override
    public void onCustomerSelected(String customerName, String personId, String cardNumber, String cardId, String email) {
        if (binding.rvCustomers.getVisibility() == View.VISIBLE) binding.rvCustomers.setVisibility(View.GONE);
        this.cardNumber2 = cardNumber;
        loadDigitalWallet(cardNumber);
    }


    @Override
    public void onSwitchCardIdType() {
        if (cardIdType.equals("CSN")) {
            cardIdType = "RCX_CardNR";
        } else cardIdType = "CSN";
        onCardScanned(cardData, cardUid);
    }

    @Override
    public void loadDigitalWallet(String cardNumber) {
        this.cardNumber2 = cardNumber;
        cardLookupStarted = true;
        // Build and execute the digital wallet lookup request
        DigitalWalletCriteria digitalWalletCriteria = new DigitalWalletCriteria();
        digitalWalletCriteria.setCardNumber(cardNumber);
        // The include flags are passed as (false, true); their meaning is defined by
        // GetDigitalWalletInclude.
        digitalWalletCriteria.setInclude(new GetDigitalWalletInclude(false, true));
        GetDigitalWalletRequest getDigitalWalletRequest = new GetDigitalWalletRequest(WaiterPadApplication.getCredentials(), digitalWalletCriteria);
        new DigitalWalletAsync(this, mainHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getDigitalWalletRequest);
    }

    @Override
    public void onScanStarted() {
        attemptCount = 0;
    }

    @Override
    public DigitalWallet getDigitalWallet() { return this.digitalWallet; }

    @Override
    public void onCardScanned(String cardData, String cardUid) {
        this.cardData = cardData;
        this.cardUid = cardUid;
        attemptCount++;
        if (!TextUtils.isEmpty(cardIdType)) {
            // Use the configured card ID type to decide which value to look up
            if (cardIdType.equals("CSN")) {
                loadDigitalWallet(cardUid);
            } else {
                loadDigitalWallet(cardData);
            }
        } else {
            // No type specified — use cardData if it has content, otherwise fall back to UID
            if (cardData.length() > 0) loadDigitalWallet(cardData);
            else loadDigitalWallet(cardUid);
        }
        // Re-enables the primary button, which NFC and barcode modes disable while waiting for a
        // card.
        binding.bottomBar.btnPrimary.setEnabled(true);
        binding.bottomBar.btnPrimary.setBackgroundColor(ContextCompat.getColor(this, R.color.button_enabled));
    }

    @Override
    public void fetchFullCard(String cardNumber) {
        if (!NetworkManager.getInstance().isNetworkAvailable()) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
            return;
        }
        new GetFullCardTask(this, mainHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UserManager.getInstance().buildGetCardRequest(cardNumber));
    }


    /**
     * Checked in setupViews to hide the barcode button on devices without a camera.
     */
    public boolean hasCamera() {
        return WaiterPadApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public boolean hasExceededAttempts() {
        return attemptCount >= 2;
    }

    /**
     * Fills the inline RecyclerView with the people returned for a card; picking one calls
     * onCustomerSelected on this activity. onBackPressed closes this list before it closes the
     * screen.
     */
    public void showCustomerSelection(ArrayList customers) {
        // Show the inline customer picker RecyclerView when multiple accounts are linked to a card
        this.customerAdapter = new CustomerSelectionAdapter(customers, this);
        binding.rvCustomers.setAdapter(customerAdapter);
        binding.rvCustomers.setVisibility(View.VISIBLE);
    }

    @Override
    public String getCardInput() {
        if (currentSelection != CurrentSelection.MANUAL) return cardNumber2;
        else return binding.etCardNumber.getText().toString().trim();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the full-screen window settings apply before the window
        // content is created.
        Utils.setupFullScreen(this, true);
        super.onCreate(savedInstanceState);

        binding = ActivityDigitalWalletBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Configure system bar appearance and insets
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightStatusBars(true);
        }
        // Insets are applied as margins on the root view by applySystemBarInsets, so content sits
        // between the status bar and the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> applySystemBarInsets(v, windowInsets));

        EventLogManager.getInstance(this).logEvent(4, DigitalWalletActivity.class.getSimpleName());

        setupToolbar();

        // Must run before any card is read so onCardScanned already uses the configured card ID
        // type.
        loadNfcScanType();

        setupViews();
        // mainHandler is created here, after setupViews; lookups that need it only start from user
        // actions or delayed callbacks, which run after onCreate has finished.
        setupHandler();
        setupListeners();
    }

    /**
     * Builds the toolbar with a tinted back icon; the navigation icon and the separate ivBack view
     * both lead to onBackPressed, so both return result 1003.
     */
    private void setupToolbar() {
        binding.toolbarLayout.tvTitle.setText(getString(R.string.digital_wallet));
        binding.toolbarLayout.tvTitle.measure(0, 0);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.back_icon);
        if (drawable != null) {
            drawable.setTint(ContextCompat.getColor(this, R.color.toolbar_icon));
            binding.toolbarLayout.toolbar.setNavigationIcon(drawable);
        }
        setSupportActionBar(binding.toolbarLayout.toolbar);
        binding.toolbarLayout.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));
        binding.toolbarLayout.toolbar.setNavigationIcon(drawable);
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        binding.toolbarLayout.ivBack.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Load from app configuration the default card scan type.
     */
    private void loadNfcScanType() {
        String nfcScanType = UserManager.getInstance().getAppConfig().getConfig().getNFCScanType();
        // Only the first entry of a semicolon-separated value is used; for example
        // "CSN;RCX_CardNR" sets cardIdType to "CSN". An empty or null setting keeps the default.
        if (!TextUtils.isEmpty(nfcScanType)) cardIdType = nfcScanType.split(";")[0];
    }

    private void setupViews() {
        currentSelection = CurrentSelection.MANUAL;
        // hasExtra is checked first so getStringExtra is not dereferenced when the extra is
        // absent.
        fromCheckout = getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("checkout");
        binding.tvScanCode.setText(LanguageManager.getInstance().getScanCode());
        binding.tvManual.setText(LanguageManager.getInstance().getManual());
        String buttonText = fromCheckout ? LanguageManager.getInstance().getContinuee() : LanguageManager.getInstance().getOk();
        binding.bottomBar.btnPrimary.setText(buttonText);
        binding.bottomBar.btnSecondary.setVisibility(View.GONE);
        binding.etCardNumber.setHint(getResources().getString(R.string.enter_card_number));
        binding.etCardNumber.addTextChangedListener(new CustomKeyListener());

        // The customer list is set up here but stays hidden until showCustomerSelection gives it
        // an adapter and makes it visible.
        binding.rvCustomers.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        binding.rvCustomers.setLayoutManager(layoutManager);

        NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        // The NFC button and the NFC read callback are only set up when the device has an NFC
        // adapter.
        if (adapter != null) {
            binding.btnNfc.setVisibility(View.VISIBLE);
            setNfcCallback(this);
        } else binding.btnNfc.setVisibility(View.GONE);

        // Show the search and clear icons only while the card number field has content
        binding.etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable charSequence) {
                if (charSequence.length() == 0) {
                    Utils.collapseWidth(binding.ivSearch);
                    Utils.collapseWidth(binding.ivClear);
                } else if (binding.ivSearch.getVisibility() == View.GONE) {
                    Utils.expandWidth(binding.ivSearch);
                    Utils.expandWidth(binding.ivClear);
                }
            }
        });
        // The keyboard is shown after a 100 ms delay so the field is laid out and can take focus.
        binding.etCardNumber.postDelayed(this::focusCardInput, 100);

        if (!hasCamera()) binding.btnBarcode.setVisibility(View.GONE);
        else binding.btnBarcode.setVisibility(View.VISIBLE);

        // Start in the card input method saved in preferences, manual by default
        String cardMethod = Prefs.getString("DEFAULT_CARD_METHOD");
        if (cardMethod.equalsIgnoreCase("") || cardMethod.equalsIgnoreCase("MANUAL_CARD_METHOD")) {
            currentSelection = CurrentSelection.MANUAL;
            selectManualMode();
        } else if (cardMethod.equalsIgnoreCase("BARCODE_CARD_METHOD")) {
            currentSelection = CurrentSelection.BARCODE;
            selectBarcodeMode();
        } else if (cardMethod.equalsIgnoreCase("NFC_CARD_METHOD")) {
            currentSelection = CurrentSelection.NFC;
            selectNfcMode();
        }

        // The presenter is created last; barcode mode started above only posts a delayed scanner
        // start, so the presenter exists before any barcode result can reach it.
        presenter = new DigitalWalletPresenter(this);
    }

    private void focusCardInput() {
        Utils.showKeyboard(binding.etCardNumber);
    }

    private void startScannerAfterDelay() {
        startBarcodeScanner();
    }

    /**
     * Copies the system bar insets into the view's top and bottom margins and returns CONSUMED so
     * child views do not apply the same insets again.
     */
    private static WindowInsetsCompat applySystemBarInsets(View v, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.topMargin = insets.top;
        mlp.bottomMargin = insets.bottom;
        v.setLayoutParams(mlp);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Each restart helper only calls startBarcodeScanner, which returns at once unless barcode
     * mode is selected, so posting one after an error has no effect in manual or NFC mode.
     */
    private void restartScannerAfterBalanceError() {
        startBarcodeScanner();
    }

    private void restartScannerAfterNotFound() {
        startBarcodeScanner();
    }

    private void restartScannerAfterNotLoaded() {
        startBarcodeScanner();
    }

    private void restartScannerAfterReadFailure() {
        startBarcodeScanner();
    }

    /**
     * Returns false so touches on the preview are not consumed and reach other handlers.
     */
    private static boolean ignoreTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Receives each ML Kit analysis result for the preview. With no barcode the overlay is cleared
     * and analysis keeps running on the next frame; with a barcode the camera is unbound and the
     * analyzer removed first so no further frames produce results while the card is looked up.
     */
    private void onBarcodeResult(PreviewView previewView, LifecycleCameraController cameraController, MlKitAnalyzer.Result result) {
        var barcodeResults = result.getValue(barcodeScanner);
        if (barcodeResults == null || barcodeResults.isEmpty() || barcodeResults.get(0) == null) {
            previewView.getOverlay().clear();
            previewView.setOnTouchListener((v, event) -> ignoreTouch(v, event));
            return;
        }
        cameraController.unbind();
        cameraController.clearImageAnalysisAnalyzer();
        // Auto-trigger: take the first barcode detected on the preview surface
        cardNumber2 = barcodeResults.get(0).getRawValue();
        if (currentSelection != CurrentSelection.BARCODE) {
            stopCameraAnalysis(cameraController);
        }

        // The order matters for getCardInput: until btnManual's click switches to MANUAL it
        // returns cardNumber2, and afterwards it reads the text field. Switching to manual empties
        // that field through updateViewsForSelection, so setText puts the scanned number back for
        // the user to see.
        presenter.searchCard();
        binding.btnManual.performClick();
        binding.etCardNumber.setText(cardNumber2);

    }

    /**
     * Builds the read instruction for a classic card: one NFCRead operation with one data entry
     * holding the configured sector and key type. The JSON is Base64 encoded and returned as one
     * line; any exception, such as missing configuration, gives an empty string.
     */
    private String buildClassicRequest() {
        try {
            ClassicCardReadRequest classicCardReadRequest = new ClassicCardReadRequest();
            Operation operation = new Operation();
            NFCDatum nfcDatum = new NFCDatum();
            operation.setType("NFCRead");
            operation.setVariant("MifareClassic");
            AdyenCards adyenCards = UserManager.getInstance().getAppConfig().getConfig().getAdyenCards();
            // A sector number of 0 is not sent, so the entry carries no sector in that case.
            if (adyenCards.getClassicConfig().getSectorNumber() != 0) {
                nfcDatum.setSector(adyenCards.getClassicConfig().getSectorNumber());
            }
            // "KeyA" maps to "a" and "KeyB" to "b"; any other key type leaves the key type unset.
            if (adyenCards.getClassicConfig().getKeyType().getType().equals("KeyA")) {
                nfcDatum.setKeyType("a");
            } else if (adyenCards.getClassicConfig().getKeyType().getType().equals("KeyB")) {
                nfcDatum.setKeyType("b");
            }
            List<NFCDatum> nfcDatumList = new ArrayList<>();
            nfcDatumList.add(nfcDatum);
            operation.setNFCData(nfcDatumList);
            List<Operation> operationList = new ArrayList<>();
            operationList.add(operation);
            classicCardReadRequest.setOperation(operationList);
            // Base64.DEFAULT inserts a line break every 76 characters, so the breaks are removed
            // to put the payload on one line.
            return Base64.encodeToString(new Gson().toJson(classicCardReadRequest, ClassicCardReadRequest.class)
                    .getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the read instruction for a desfire card: one NFCRead operation with the application
     * id, read key number, and single-entry lists for file id, offset and length. It returns the
     * one-line Base64 JSON, or an empty string if building fails.
     */
    private String buildDesfireRequest() {
        try {
            DesfireCardReadRequest desfireCardReadRequest = new DesfireCardReadRequest();
            DesfireOperation desfireOperation = new DesfireOperation();
            DesfireData desfireData = new DesfireData();
            desfireOperation.setType("NFCRead");
            desfireOperation.setVariant("MifareDesfire");
            AdyenCards adyenCards = UserManager.getInstance().getAppConfig().getConfig().getAdyenCards();

            if(adyenCards.getDesfireConfig().getAppid() != null) {
                // Double quotes are stripped from the configured application id before it is sent;
                // a null id leaves the field unset.
                desfireData.setAid(adyenCards.getDesfireConfig().getAppid().replace("\"", ""));
            }
            desfireData.setKeyId(adyenCards.getDesfireConfig().getReadKeyNumber());
            List<Integer> fileIdsList = new ArrayList<>();
            fileIdsList.add(adyenCards.getDesfireConfig().getFileNumber());
            desfireData.setFileIds(fileIdsList);
            List<Integer> fileOffsetList = new ArrayList<>();
            fileOffsetList.add(adyenCards.getDesfireConfig().getDataOffset());
            desfireData.setFileOffsets(fileOffsetList);
            List<Integer> fileLengtsList = new ArrayList<>();
            fileLengtsList.add(adyenCards.getDesfireConfig().getDataLength());
            desfireData.setFileLengths(fileLengtsList);
            List<DesfireData> desfireDataList = new ArrayList<>();
            desfireDataList.add(desfireData);
            desfireOperation.setDesFireData(desfireDataList);
            List<DesfireOperation> desfireOperationList = new ArrayList<>();
            desfireOperationList.add(desfireOperation);
            desfireCardReadRequest.setOperation(desfireOperationList);
            return Base64.encodeToString(new Gson().toJson(desfireCardReadRequest, DesfireCardReadRequest.class)
                    .getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Wires the mode buttons, the primary button and the search and clear icons. The primary
     * button decides between a full card search, the checkout result and the plain result.
     */
    private void setupListeners() {
        binding.btnBarcode.setOnClickListener(view -> {
            // A second tap while barcode mode is active does nothing, so the camera is not started
            // twice.
            if (currentSelection != CurrentSelection.BARCODE) {
                selectBarcodeMode();
            }
        });
        binding.btnManual.setOnClickListener(view -> {
            selectManualMode();
        });
        binding.btnNfc.setOnClickListener(view -> {
            selectNfcMode();
        });
        binding.bottomBar.btnPrimary.setOnClickListener(view -> {
            cardNumber2 = getCardInput();
            // Empty input, including a null cardNumber2 in barcode or NFC mode before a read, is
            // treated as card not found.
            if (cardNumber2 == null || cardNumber2.trim().isEmpty()) {
                showCardNotFound();
            } else {
                // Input shorter than the configured minimum length goes through the full card lookup
                int minimumLength = UserManager.getInstance().getAppConfig().getConfig().getCardMinLength();
                // For example, with a configured minimum of 8, input "1234" goes to fetchFullCard
                // while "12345678" goes on to the checkout check or the plain result.
                if (cardNumber2.length() < minimumLength) {
                    fetchFullCard(cardNumber2);
                } else if (fromCheckout) {
                    // At checkout, the wallet is returned with result 109 only after a lookup was
                    // started for the entered number and the balance is above zero.
                    if (!cardLookupStarted || lookedUpCardNumber == null
                            || !cardNumber2.trim().equals(lookedUpCardNumber.trim())) showWalletNotLoaded();
                    else if (!hasBalance()) showInsufficientBalance();
                    else {
                        Intent intent = new Intent();
                        intent.putExtra(Global.digitalWalletKey, digitalWallet);
                        setResult(109, intent);
                        finish();
                        Global.applyForwardTransition(this);
                    }
                } else finishWithCardResult();
            }
        });
        binding.ivSearch.setOnClickListener(view -> {
            presenter.searchCard();
        });
        // Clearing the field also hides the wallet details so no previous wallet stays on screen
        // next to an empty field.
        binding.ivClear.setOnClickListener(view -> {
            binding.etCardNumber.setText("");
            binding.llWalletDetails.setVisibility(View.GONE);
        });
    }

    @Override
    public void onCardReadFailed(String message) {
        // Clearing this blocks the checkout branch until a new lookup starts, and the primary
        // button stays disabled until a read succeeds.
        cardLookupStarted = false;
        binding.bottomBar.btnPrimary.setEnabled(false);
        binding.bottomBar.btnPrimary.setBackgroundColor(ContextCompat.getColor(this, R.color.button_disabled));
        Utils.showLongToast(getString(R.string.card_read_failed));
        // Like the other error paths, this restarts the camera scanner after 500 ms if barcode
        // mode is selected.
        new Handler(Looper.getMainLooper()).postDelayed(this::restartScannerAfterReadFailure, 500);
    }

    /**
     * Closes with result 1023 and no data; used outside checkout once a number of at least the
     * minimum length is entered.
     */
    public void finishWithCardResult() {
        setResult(1023);
        finish();
        Global.applyForwardTransition(this);
    }

    public void selectBarcodeMode() {
        // Returns without changes while scanning is true, so repeated selection does not restart
        // the camera.
        if (scanning) return;
        currentSelection = CurrentSelection.BARCODE;
        updateViewsForSelection();
        startBarcodeScanning();
    }

    @Override
    public void onBackPressed() {
        // Close the customer list first if it is showing
        if (binding.rvCustomers.getVisibility() == View.VISIBLE) {
            binding.rvCustomers.setVisibility(View.GONE);
            return;
        }
        Utils.hideKeyboard(binding.toolbarLayout.toolbar);
        setResult(1003, null);
        finish();
        Global.applyForwardTransition(this);
    }

    /**
     * Switching to manual always re-enables the primary button, which barcode and NFC modes
     * disable.
     */
    public void selectManualMode() {
        currentSelection = CurrentSelection.MANUAL;
        updateViewsForSelection();
        binding.bottomBar.btnPrimary.setBackgroundColor(ContextCompat.getColor(this, R.color.button_enabled));
        binding.bottomBar.btnPrimary.setEnabled(true);
    }

    @Override
    public void showCardNotFound() {
        binding.bottomBar.btnPrimary.setBackgroundColor(ContextCompat.getColor(this, R.color.button_disabled));
        binding.bottomBar.btnPrimary.setEnabled(false);
        Utils.showLongToast(getString(R.string.card_not_found));
        new Handler(Looper.getMainLooper()).postDelayed(this::restartScannerAfterNotFound, 500);
    }

    /**
     * Disables the primary button until a card is read and sets the terminal read button's
     * listener. The listener is replaced on each call, so only one is active at a time.
     */
    public void selectNfcMode() {
        currentSelection = CurrentSelection.NFC;
        updateViewsForSelection();
        binding.bottomBar.btnPrimary.setBackgroundColor(ContextCompat.getColor(this, R.color.button_disabled));
        binding.bottomBar.btnPrimary.setEnabled(false);

        binding.btnReadOnTerminal.setOnClickListener(view -> {
            String serialNumber = Prefs.getString("selected_adyen_terminal");
            // findSelectedTerminal runs before the checks below, so with no saved serial it
            // already saves the first configured terminal even though this press still shows the
            // not-selected dialog; a later press finds the saved serial.
            AdyenTerminal adyenTerminal = findSelectedTerminal(serialNumber);

            AdyenCards adyenCards = UserManager.getInstance().getAppConfig().getConfig().getAdyenCards();
            if (serialNumber == null || serialNumber.equals("") || adyenTerminal == null) {
                new CommonDialog(DigitalWalletActivity.this, LanguageManager.getInstance().getAlert(), getString(R.string.adyen_terminal_not_selected), null).show();
            } else if (adyenCards == null || (adyenCards != null && adyenCards.getClassicConfig() == null && adyenCards.getDesfireConfig() == null)) {
                new CommonDialog(DigitalWalletActivity.this, LanguageManager.getInstance().getAlert(), getString(R.string.adyen_cards_not_configured), null).show();
            } else {
                // When both configurations are present, the classic read is used.
                if (adyenCards.getClassicConfig() != null) {
                    startCardAcquisition("classic");
                } else if (adyenCards.getDesfireConfig() != null) {
                    startCardAcquisition("desfire");
                }
            }

        });
    }

    /**
     * Returns the terminal matching the saved serial, or null when none matches or no terminals
     * are configured. With an empty or null serial it picks the first terminal and saves its
     * serial in preferences as the new selection.
     */
    private AdyenTerminal findSelectedTerminal(String serialNo) {
        if (getAdyenTerminals() != null) {
            if (serialNo == null || serialNo.isEmpty()) {
                Prefs.putString("selected_adyen_terminal", ((AdyenTerminal) getAdyenTerminals().get(0)).getTerminalSerialNo());
                return (AdyenTerminal) getAdyenTerminals().get(0);
            } else {
                for (AdyenTerminal adyenTerminal : (ArrayList<AdyenTerminal>) getAdyenTerminals()) {
                    if (adyenTerminal.getTerminalSerialNo().equals(serialNo))
                        return adyenTerminal;
                }
            }
        }
        return null;
    }


    /**
     * Returns the configured terminal list, or null when any level of the configuration is missing
     * or the list is empty, so callers only need a null check.
     */
    private ArrayList getAdyenTerminals() {
        AdyenData adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
        if (adyenData != null && adyenData.getAdyenTerminal() != null && adyenData.getAdyenTerminal().getTerminals() != null && !adyenData.getAdyenTerminal().getTerminals().isEmpty()) {
            return adyenData.getAdyenTerminal().getTerminals();
        }
        return null;
    }

    /**
     * Sends an abort request for the terminal's current transaction after a read. On success it
     * also asks the customer display for an accepted animation with the text "Done". The reply
     * body is ignored; a failed call only shows its message as a toast.
     */
    private void sendAbortRequest(Boolean isSuccess) {
        AdyenData adyenData = UserManager.getInstance().getAdyenData();
        // The service id is the current time in whole seconds, so two requests sent within the
        // same second carry the same id.
        String serviceID = String.valueOf(System.currentTimeMillis() / 1000);
        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setProtocolVersion("3.0");
        messageHeader.setMessageClass("Service");
        messageHeader.setMessageCategory("EnableService");
        messageHeader.setMessageType("Request");
        messageHeader.setServiceID(serviceID);
        messageHeader.setSaleID(adyenData.getSaleId());
        // Looks up the selected terminal again; the terminal read path only reaches here after
        // findSelectedTerminal has returned a terminal.
        messageHeader.setPoiid(findSelectedTerminal(Prefs.getString("selected_adyen_terminal")).getTerminalSerialNo());
        EnableServiceRequest enableServiceRequest = new EnableServiceRequest();
        enableServiceRequest.transactionAction = "AbortTransaction";
        if (isSuccess) {
            DisplayAbort displayAbort = new DisplayAbort();
            OutputContent outputContent = new OutputContent();
            PredefinedContent predefinedContent = new PredefinedContent();
            predefinedContent.setReferenceID("AcceptedAnimated");
            outputContent.setPredefinedContent(predefinedContent);
            outputContent.setOutputFormat("Text");
            List<OutputText> outputTextList = new ArrayList<>();
            OutputText outputText = new OutputText();
            outputText.setText("Done");
            outputTextList.add(outputText);
            outputContent.setOutputText(outputTextList);
            displayAbort.setOutputContent(outputContent);
            displayAbort.setInfoQualify("Display");
            displayAbort.setDevice("CustomerDisplay");
            enableServiceRequest.displayAbort = displayAbort;
        }

        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        saleToPOIRequest.setMessageHeader(messageHeader);
        saleToPOIRequest.setEnableServiceRequest(enableServiceRequest);
        AdyenPrintRequest adyenPrintRequest = new AdyenPrintRequest();
        adyenPrintRequest.setSaleToPOIRequest(saleToPOIRequest);
        WebService apiService = new WebService();
        apiService.enqueuePrint(adyenData.getApiKey(), adyenPrintRequest, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("printOnAdyen", "onFailure: ");
                Toast.makeText(getApplicationContext(), String.valueOf(t.getLocalizedMessage()), Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Sends a card acquisition request to the selected terminal, carrying the encoded read
     * instruction for the given type, and shows a progress dialog until the reply. Each outcome,
     * success or failure, ends with sendAbortRequest so the terminal leaves the acquisition state;
     * only a parsed read marks it successful.
     */
    private void startCardAcquisition(String type) {
        AdyenData adyenData = UserManager.getInstance().getAdyenData();
        String serviceID = String.valueOf(System.currentTimeMillis() / 1000);
        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setProtocolVersion("3.0");
        messageHeader.setMessageClass("Service");
        messageHeader.setMessageCategory("CardAcquisition");
        messageHeader.setMessageType("Request");
        messageHeader.setServiceID(serviceID);
        messageHeader.setSaleID(adyenData.getSaleId());
        messageHeader.setPoiid(findSelectedTerminal(Prefs.getString("selected_adyen_terminal")).getTerminalSerialNo());
        XMLGregorianCalendar xmlGregorianCalendar = null;
        try {
            // The timestamp is the current local time in XML date-time form; a missing datatype
            // factory is rethrown unchecked.
            xmlGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
        } catch (DatatypeConfigurationException e) {
            throw new RuntimeException(e);
        }
        CardAcquisitionRequest.SaleData.SaleTransactionID saleTransactionID = new CardAcquisitionRequest.SaleData.SaleTransactionID();
        saleTransactionID.transactionID = "02072";
        saleTransactionID.timeStamp = xmlGregorianCalendar.toString();
        CardAcquisitionRequest.SaleData saleData = new CardAcquisitionRequest.SaleData();
        saleData.saleTransactionID = saleTransactionID;
        if (type.equals("classic")) {
            // The read instruction travels inside the sale data; a type other than "classic" or
            // "desfire" leaves it unset.
            saleData.saleToPOIData = buildClassicRequest();
        } else if (type.equals("desfire")) {
            saleData.saleToPOIData = buildDesfireRequest();
        }
        CardAcquisitionRequest.CardAcquisitionTransaction cardAcquisitionTransaction = new CardAcquisitionRequest.CardAcquisitionTransaction();
        CardAcquisitionRequest cardAcquisitionRequest = new CardAcquisitionRequest();
        cardAcquisitionRequest.saleData = saleData;
        cardAcquisitionRequest.cardAcquisitionTransaction = cardAcquisitionTransaction;
        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        saleToPOIRequest.setMessageHeader(messageHeader);
        saleToPOIRequest.setCardAcquisitionRequest(cardAcquisitionRequest);
        saleToPOIRequest.setSaleToPOIData("");
        AdyenPrintRequest adyenPrintRequest = new AdyenPrintRequest();
        adyenPrintRequest.setSaleToPOIRequest(saleToPOIRequest);
        WebService apiService = new WebService();
        // Shown before the call is queued so both callbacks can dismiss it.
        progressDialog = CustomProgress.showProgress(this, LanguageManager.getInstance().getProcessing(), true, false, null);
        apiService.enqueuePrintVariant(adyenData.getApiKey(), adyenPrintRequest, new Callback<ReadNFCOnAdyen>() {
            @Override
            public void onResponse(Call<ReadNFCOnAdyen> call, Response<ReadNFCOnAdyen> response) {
                progressDialog.dismiss();
                try {
                    boolean isSuccess = false;
                    ReadNFCOnAdyen readNFCOnAdyen = response.body();
                    if (readNFCOnAdyen != null) {
                        // Any missing level in this chain of fields throws, which the catch below
                        // turns into a "Failed to scan" toast, a logged event and a failed abort.
                        if (readNFCOnAdyen.saleToPOIResponse.cardAcquisitionResponse.response.result.equals("Success")) {
                            String additionalResponse = readNFCOnAdyen.saleToPOIResponse.cardAcquisitionResponse.response.additionalResponse;
                            // The parser calls onCardScanned itself when it finds data or a UID,
                            // so a successful read starts the wallet lookup from here.
                            if (type.equals("classic")) {
                                isSuccess = parseClassicResponse(additionalResponse);
                            } else if (type.equals("desfire")) {
                                isSuccess = parseDesfireResponse(additionalResponse);
                            }
                            sendAbortRequest(isSuccess);
                        } else sendAbortRequest(false);
                    } else sendAbortRequest(false);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Failed to scan", Toast.LENGTH_SHORT).show();
                    EventLogManager.getInstance(DigitalWalletActivity.this).logEvent(15, "Failed to scan" + e.getMessage());
                    e.printStackTrace();
                    sendAbortRequest(false);
                }
            }

            @Override
            public void onFailure(Call<ReadNFCOnAdyen> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("printOnAdyen", "onFailure: ");
                sendAbortRequest(false);
                Toast.makeText(getApplicationContext(), String.valueOf(t.getLocalizedMessage()), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the classic card reply, a set of key=value pairs joined by "&". The "data=" pair holds
     * the card data as hex and the "NFC.uid=" pair the UID. The configured slice of the data is
     * converted by return type and passed with the UID to onCardScanned. Returns false when
     * nothing was found or parsing throws.
     */
    private boolean parseClassicResponse(String additionalResponse) {
        try {
            String data = "";
            String uid = "";
            ClassicConfig classicConfig = UserManager.getInstance().getAppConfig().getConfig().getAdyenCards().getClassicConfig();
            String[] parts = additionalResponse.split("&");
            for (String part : parts) {
                // A pair is matched by contents, not by key: any pair containing "data=" is taken
                // as data, and only pairs without it are checked for the UID. The value is
                // everything after the first "=".
                if (part.contains("data=")) {
                    data = part.substring(part.indexOf("=") + 1);
                } else if (part.contains("NFC.uid=")) {
                    uid = part.substring(part.indexOf("=") + 1);
                    // The UID is stored in the field as soon as it is found, even if data parsing
                    // later fails.
                    cardUid = uid;
                }
            }
            String finalValue = "";
            if (data != null) {
                // The configured data length is a byte count taken from the offset. Offset 2 and
                // length 6 therefore take bytes 2 to 7, which is 6 bytes or 12 hex characters. An
                // offset past the end of the data throws, and the catch below returns false.
                String valueHex16 = Utils.bytesToHex(Arrays.copyOfRange(Utils.hexToBytes(data), classicConfig.getDataOffset(), classicConfig.getDataOffset() + classicConfig.getDataLength()));
                // This ASCII conversion is the default, so a return type other than Hex, Dec or
                // ASCII still yields text. If the slice reaches past the end of the data,
                // copyOfRange pads it with zero bytes.
                String valueHex = hexToText(valueHex16);
                if (classicConfig.getReturnType().equalsIgnoreCase("Hex")) {
                    valueHex = valueHex16;
                } else if (classicConfig.getReturnType().equalsIgnoreCase("Dec")) {
                    // For example, slice "3132" gives 12594 as Dec and "12" as ASCII. Dec parsing
                    // throws for slices over 8 hex characters or above Integer.MAX_VALUE, and the
                    // catch then returns false.
                    valueHex = String.valueOf(Integer.valueOf(valueHex16, 16));
                } else if (classicConfig.getReturnType().equalsIgnoreCase("ASCII")) {
                    valueHex = hexToText(valueHex16);
                }
                Log.d("AdyenCardRead", "Classic data 16 = " + valueHex16);
                Log.d("AdyenCardRead", "Classic data value = " + valueHex.trim());

                finalValue = valueHex;
                this.cardData = finalValue;
            }

            // A read is accepted when either the converted data or the UID is non-empty; only both
            // empty counts as a failed read.
            if (finalValue.equals("") && uid.equals("")) {
                return false;
            }

            onCardScanned(finalValue.trim(), uid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Parses the desfire reply the same way as the classic one, using the desfire configuration
     * for offset, length and return type.
     */
    private boolean parseDesfireResponse(String additionalResponse) {
        try {
            String data = "";
            String uid = "";

            DesfireConfig desfireConfig = UserManager.getInstance().getAppConfig().getConfig().getAdyenCards().getDesfireConfig();
            String[] parts = additionalResponse.split("&");
            for (String part : parts) {
                if (part.contains("data=")) {
                    data = part.substring(part.indexOf("=") + 1);
                } else if (part.contains("NFC.uid=")) {
                    uid = part.substring(part.indexOf("=") + 1);
                    cardUid = uid;
                }
            }

            String finalValue = "";
            if (data != null) {
                String valueHex16 = Utils.bytesToHex(Arrays.copyOfRange(Utils.hexToBytes(data), desfireConfig.getDataOffset(), desfireConfig.getDataOffset() + desfireConfig.getDataLength()));
                // Unlike the classic parser, an unrecognised return type leaves the value empty
                // here, so the lookup then depends on the card ID type and the UID.
                String valueHex = "";
                if (desfireConfig.getReturnType().equalsIgnoreCase("Hex")) {
                    valueHex = valueHex16;
                } else if (desfireConfig.getReturnType().equalsIgnoreCase("Dec")) {
                    valueHex = String.valueOf(Integer.valueOf(valueHex16, 16));
                } else if (desfireConfig.getReturnType().equalsIgnoreCase("ASCII")) {
                    valueHex = hexToText(valueHex16);
                }
                Log.d("AdyenCardRead", "MiFare data 16 = " + valueHex16);
                Log.d("AdyenCardRead", "MiFare data value = " + valueHex.trim());

                finalValue = valueHex;
                this.cardData = finalValue;
            }

            if (finalValue.equals("") && uid.equals("")) {
                return false;
            }

            onCardScanned(finalValue.trim(), uid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Turns each pair of hex digits into one character; for example "3132" becomes "12". A string
     * of odd length throws on its last pair, and a non-hex pair throws NumberFormatException.
     */
    public static String hexToText(String hex) {
        StringBuilder output = new StringBuilder("");

        for (int i = 0; i < hex.length(); i += 2) {
            String str = hex.substring(i, i + 2);
            output.append((char) Integer.parseInt(str, 16));
        }

        return output.toString();
    }

    /**
     * Its onPreviewFrame ignores every frame it receives.
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
        }
    };

    /**
     * Each finished focus attempt, whether it succeeded or not, schedules the next one after 1000
     * ms through autoFocusRunnable.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            cameraHandler.postDelayed(autoFocusRunnable, 1000);
        }
    };

    /**
     * Shows the preview, schedules startBarcodeScanner, and disables the primary button until a
     * barcode is read. When not scanning the scanner starts after 500 ms; otherwise it restarts
     * after 1000 ms and a further 500 ms.
     */
    private void startBarcodeScanning() {
        binding.previewView.setVisibility(View.VISIBLE);

        if (!scanning) {
            new Handler(Looper.getMainLooper()).postDelayed(this::startScannerAfterDelay, 500);
            try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
        } else {
            new Handler().postDelayed(new Runnable() {
                private void restartScanner() {
                    startBarcodeScanner();
                }

                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).postDelayed(this::restartScanner, 500);
                }
            }, 1000);

        }

        Utils.hideKeyboard(binding.btnBarcode);
        binding.bottomBar.btnPrimary.setBackgroundColor(ContextCompat.getColor(this, R.color.button_disabled));
        binding.bottomBar.btnPrimary.setEnabled(false);

    }

    /**
     * Creates a new camera controller and barcode client on each call, closing the previous client
     * first. Analysis runs on the main executor and reports in view coordinates to
     * onBarcodeResult. Binding to this activity's lifecycle stops the camera when the activity
     * stops.
     */
    private void startBarcodeScanner() {
        // The camera runs only in barcode mode.
        if (currentSelection != CurrentSelection.BARCODE)
            return;
        Context context = getBaseContext();
        LifecycleCameraController cameraController = new LifecycleCameraController(context);

        PreviewView previewView = binding.previewView;
        var options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                .build();
        if (barcodeScanner != null) barcodeScanner.close();
        barcodeScanner = BarcodeScanning.getClient(options);

        cameraController.setImageAnalysisAnalyzer(
                ContextCompat.getMainExecutor(this),
                new MlKitAnalyzer(Arrays.asList(barcodeScanner), ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED,
                        ContextCompat.getMainExecutor(this), result -> {
                    onBarcodeResult(previewView, cameraController, result);
                })
        );

        cameraController.bindToLifecycle(this);
        previewView.setController(cameraController);
    }

    /**
     * Clears the analyzer before unbinding so no late frame is passed to the barcode scanner; a
     * null controller is ignored.
     */
    private void stopCameraAnalysis(LifecycleCameraController cameraController) {
        if (cameraController != null) {
            cameraController.clearImageAnalysisAnalyzer();
            cameraController.unbind();
        }
    }

    /**
     * Applies the current mode to the panels and indicators and always hides the wallet details,
     * so a new input mode never shows an old wallet. Manual and barcode clear the text field; NFC
     * and barcode clear cardNumber2.
     */
    private void updateViewsForSelection() {
        binding.llWalletDetails.setVisibility(View.GONE);
        switch (currentSelection) {
            case MANUAL:
                binding.llManualInput.setVisibility(View.VISIBLE);
                binding.barcodeIndicator.setVisibility(View.GONE);
                binding.manualIndicator.setVisibility(View.VISIBLE);
                binding.nfcIndicator.setVisibility(View.GONE);
                binding.llNfcStatus.setVisibility(View.GONE);
                binding.llNfc.setVisibility(View.GONE);
                binding.btnReadOnTerminal.setVisibility(View.GONE);
                binding.etCardNumber.setText("");
                Utils.showKeyboard(binding.etCardNumber);
                // Manual and barcode mode call deactivateAppLock, while NFC mode calls
                // activateAppLockSession(true); these calls come from BaseNfcActionbarActivity.
                deactivateAppLock();
                break;
            case NFC:
                cardNumber2 = null;
                binding.llManualInput.setVisibility(View.GONE);
                binding.barcodeIndicator.setVisibility(View.GONE);
                binding.manualIndicator.setVisibility(View.GONE);
                binding.nfcIndicator.setVisibility(View.VISIBLE);
                binding.llNfc.setVisibility(View.VISIBLE);
                binding.btnReadOnTerminal.setVisibility(View.VISIBLE);
                Utils.hideKeyboard(binding.llNfc);
                activateAppLockSession(true);
                break;
            case BARCODE:
                cardNumber2 = null;
                binding.llManualInput.setVisibility(View.GONE);
                binding.barcodeIndicator.setVisibility(View.VISIBLE);
                binding.manualIndicator.setVisibility(View.GONE);
                binding.nfcIndicator.setVisibility(View.GONE);
                binding.llNfcStatus.setVisibility(View.GONE);
                binding.llNfc.setVisibility(View.GONE);
                binding.btnReadOnTerminal.setVisibility(View.GONE);
                binding.etCardNumber.setText("");
                Utils.hideKeyboard(binding.llNfc);
                deactivateAppLock();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the read attempts each time the screen returns to the foreground.
        attemptCount = 0;
    }

    @Override
    protected void onDestroy() {
        // Closes the ML Kit client before the activity is torn down; the closing log event uses
        // the same class name as the one logged in onCreate.
        if (barcodeScanner != null) barcodeScanner.close();
        super.onDestroy();
        EventLogManager.getInstance(this).logEvent(5, DigitalWalletActivity.class.getSimpleName());
    }

    private void setupHandler() {
        // Receives results from the lookup tasks on the main thread: 119 carries a wallet response
        // for the presenter, 70 a full card response, 71 shows a server error dialog, and 120 sets
        // only a local value. Returning false lets the Handler also run its own handleMessage.
        mainHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                CouponStatus result;
                switch (msg.what) {
                    case 119:
                        GetDigitalWalletResponse getDigitalWalletResponse = (GetDigitalWalletResponse) msg.obj;
                        presenter.handleDigitalWalletResponse(getDigitalWalletResponse);
                        break;
                    case 70:
                        GetFullCardResponse getFullCardResponse = (GetFullCardResponse) msg.obj;
                        ArrayList<PersonCard> fullCards = getFullCardResponse.getFullCard();
                        int fullCardSize = fullCards.size();
                        // No full cards shows card not found; exactly one starts a wallet lookup
                        // with its number; more than one opens the customer picker.
                        if (fullCardSize > 0) {
                            if (fullCardSize == 1) {
                                // The network is checked again before the follow-up lookup;
                                // without it an alert is shown and no lookup starts.
                                if (!NetworkManager.getInstance().isNetworkAvailable()) {
                                    new CommonDialog(DigitalWalletActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
                                } else {
                                    cardNumber2 = fullCards.get(0).getCard().getCardNumber();
                                    loadDigitalWallet(cardNumber2);
                                }
                            } else showCustomerSelection(fullCards);
                        } else showCardNotFound();
                        break;
                    case 71:
                        new CommonDialog(DigitalWalletActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getCspServerError(), null).show();
                        break;
                    case 120:
                        result = CouponStatus.SUCCESS;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Only a balance strictly above zero allows checkout; 0.0 or a negative balance leads to the
     * insufficient balance message.
     */
    private boolean hasBalance() {
        double balance = presenter.getBalance();
        String balanceFormatted = String.format(LanguageManager.getInstance().getBalanceFormat(), String.valueOf(balance));
        return balance > 0;
    }

    /**
     * Removes earlier rows first so repeated lookups do not add the same cards twice. The section
     * is hidden when the wallet has no linked cards or a null list.
     */
    private void refreshLinkedCards() {
        if (binding.llLinkedCards.getChildCount() > 0) binding.llLinkedCards.removeAllViews();
        if (digitalWallet.getLinkedCards() != null && digitalWallet.getLinkedCards().size() > 0) {
            binding.llLinkedCards.setVisibility(View.VISIBLE);
            for (LinkedCards linkedCards : digitalWallet.getLinkedCards()) {
                binding.llLinkedCards.addView(createCardNumberView(linkedCards.getCardNumber()));
            }
        } else binding.llLinkedCards.setVisibility(View.GONE);
    }

    /**
     * Shows the insufficient balance toast; in barcode mode the camera restarts after 500 ms so
     * another card can be scanned.
     */
    private void showInsufficientBalance() {
        Utils.showLongToast(getString(R.string.insufficient_balance));
        new Handler(Looper.getMainLooper()).postDelayed(this::restartScannerAfterBalanceError, 500);
    }

    /**
     * Builds one linked card row as a bullet, for example "• 1234", with 4 dp padding on each side
     * and 15 sp text.
     */
    private CustomTextView createCardNumberView(String text) {
        CustomTextView tvCardNumber = new CustomTextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCardNumber.setLayoutParams(params);
        tvCardNumber.setText("• " + text);
        tvCardNumber.setPadding(Utils.dpToPx(4), Utils.dpToPx(4), Utils.dpToPx(4), Utils.dpToPx(4));
        tvCardNumber.setTextColor(getResources().getColor(R.color.text_primary));
        tvCardNumber.setTextSize(15.0f);
        return tvCardNumber;
    }

    /**
     * Used at checkout when no lookup matches the entered number. The primary button stays
     * disabled until a new read or a switch to manual mode enables it again.
     */
    public void showWalletNotLoaded() {
        binding.bottomBar.btnPrimary.setBackgroundColor(ContextCompat.getColor(this, R.color.button_disabled));
        binding.bottomBar.btnPrimary.setEnabled(false);
        Utils.showLongToast(getString(R.string.wallet_not_loaded));
        new Handler(Looper.getMainLooper()).postDelayed(this::restartScannerAfterNotLoaded, 500);
    }

}
