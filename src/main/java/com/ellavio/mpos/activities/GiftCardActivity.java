/*
 * Lets the user identify a gift card by typing its number, scanning a barcode with the camera
 * through ML Kit, or reading it through the NFC callback of the base activity, then looks the card
 * up and returns the resulting discount to the caller. The selection field holds the active mode:
 * each select*Mode method sets it, updateSelectionView shows the matching panel, and the camera is
 * bound or released to match. Lookups go through GiftCardPresenter, which reads the number via
 * getCardNumber and calls lookupCard. lookupCard runs GiftCertificateAsync, whose reply arrives on
 * resultHandler and goes back to the presenter. The presenter then calls one of the outcome
 * callbacks here, which either finish with the discount or show a toast and rebind the scanner.
 */
package com.ellavio.mpos.activities;

import static androidx.camera.core.ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.camera.mlkit.vision.MlKitAnalyzer;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityGiftCardBinding;
import com.ellavio.mpos.asynctasks.GiftCertificateAsync;
import com.ellavio.mpos.controls.CustomKeyListener;
import com.ellavio.mpos.entities.Basket;
import com.ellavio.mpos.entities.CouponStatus;
import com.ellavio.mpos.entities.GiftCertificateCriteria;
import com.ellavio.mpos.entities.GiftDiscount;
import com.ellavio.mpos.entities.reqres.GiftCertificateRequest;
import com.ellavio.mpos.entities.reqres.GiftCertificateResponse;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as the presenter's view, and as the NFC reader callback whose onScanStarted and
 * onCardScanned receive card reads once initViews registers it.
 */
public class GiftCardActivity extends BaseNfcActionbarActivity implements GiftCardView, BaseNfcActionbarActivity.NFCReaderCallBack {

    /**
     * Input modes; the presenter checks for NFC to decide whether a failed lookup is retried with
     * the other card track.
     */
    public enum CurrentSelection {
        MANUAL, BARCODE, NFC
    }


    private ActivityGiftCardBinding binding;
    /**
     * Read by bindCamera, onBarcodeAnalyzed and getCardNumber, so it must be set before
     * updateSelectionView runs.
     */
    private CurrentSelection selection;
    private GiftCardPresenter presenter;
    /**
     * Created in initHandler and passed to every GiftCertificateAsync, which delivers the lookup
     * reply through it.
     */
    private Handler resultHandler;
    /**
     * Created anew by each bindCamera and closed and nulled by releaseCamera, so at most one
     * client is held at a time.
     */
    private BarcodeScanner barcodeScanner;
    private boolean autoFocusing;
    /**
     * Number from the last barcode scan or NFC lookup; getCardNumber returns it in every mode
     * except manual.
     */
    private String cardNumber3;
    private Handler scanHandler;
    /**
     * Chooses the NFC track used for lookup: "CSN" selects track2, any other non-empty value
     * selects track1; toggleCardIdType switches between the two values.
     */
    private String cardIdType = "RCX_CardNR";
    private String track1;
    private String track2;
    /**
     * Counts onCardScanned calls since onScanStarted, including the repeat call made by
     * toggleCardIdType.
     */
    private int swipeCount = 0;
    private Camera camera;
    /**
     * Filled in onCreate only when the intent extras contain "from"; lookupCard writes the card
     * number into it.
     */
    private Basket basket;

    private void setupToolbar() {

        binding.toolbar.titleView.setText(getString(R.string.gift_card_title));
        // Measures with unspecified size so centerToolbarTitle can later read a valid measured
        // width.
        binding.toolbar.titleView.measure(0, 0);

        Drawable backIcon = ContextCompat.getDrawable(this, R.drawable.ic_back);
        if (backIcon != null) {
            backIcon.setTint(ContextCompat.getColor(this, R.color.toolbar_icon_tint));
            binding.toolbar.toolbarView.setNavigationIcon(backIcon);
        }

        setSupportActionBar(binding.toolbar.toolbarView);

        binding.toolbar.toolbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));
        binding.toolbar.toolbarView.setNavigationIcon(backIcon);

        binding.toolbar.toolbarView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets texts and listeners, shows only the modes the device supports, then starts in the mode
     * named by the DEFAULT_CARD_METHOD preference.
     */
    private void initViews() {

        selection = CurrentSelection.MANUAL;

        binding.firstText.setText(LanguageManager.getInstance().getGiftCardTitle());
        binding.secondText.setText(LanguageManager.getInstance().getGiftCardSubtitle());

        binding.okCancel.okButton.setText(LanguageManager.getInstance().getOkLabel());
        binding.okCancel.cancelButton.setText(LanguageManager.getInstance().getCancelLabel());

        binding.editText.setHint(LanguageManager.getInstance().getCardNumberHint());
        CustomKeyListener listener = new CustomKeyListener();
        binding.editText.addTextChangedListener(listener);

        NfcManager nfcManager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        NfcAdapter manager = nfcManager.getDefaultAdapter();
        // Without an NFC adapter the NFC option is hidden and the reader callback is not
        // registered.
        if (manager == null) {
            binding.thirdRelativeLayout.setVisibility(View.GONE);
        } else {
            binding.thirdRelativeLayout.setVisibility(View.VISIBLE);
            setNfcCallback(this);
        }

        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field collapses the lookup and clear icons; the GONE check expands them
                // once on the first character instead of on every keystroke.
                if (editable.length() == 0) {
                    Utils.collapseWidth(binding.secondImage);
                    Utils.collapseWidth(binding.firstImage);
                } else {
                    if (binding.secondImage.getVisibility() == View.GONE) {
                        Utils.expandWidth(binding.secondImage);
                        Utils.expandWidth(binding.firstImage);
                    }
                }
            }
        });

        binding.editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(binding.editText);
            }
        }, 100);

        if (!hasCamera()) {
            binding.firstRelativeLayout.setVisibility(View.GONE);
        } else {
            binding.firstRelativeLayout.setVisibility(View.VISIBLE);
        }

        // An empty value or MANUAL_CARD_METHOD starts manual mode; an unrecognised value leaves
        // selection at MANUAL from above without calling selectManualMode, so the panels keep
        // their layout defaults.
        String key = Prefs.getString("DEFAULT_CARD_METHOD");
        if (key.equalsIgnoreCase("") || key.equalsIgnoreCase("MANUAL_CARD_METHOD")) {
            selection = CurrentSelection.MANUAL;
            selectManualMode();
        } else if (key.equalsIgnoreCase("BARCODE_CARD_METHOD")) {
            selection = CurrentSelection.BARCODE;
            selectBarcodeMode();
        } else if (key.equalsIgnoreCase("NFC_CARD_METHOD")) {
            selection = CurrentSelection.NFC;
            selectNfcMode();

        }

        // The barcode analyzer that calls the presenter posts its results to the main thread, so
        // they run after onCreate returns and this field is set.
        presenter = new GiftCardPresenter(this);
    }

    private void rebindScanner() {
        bindCamera();
    }

    /**
     * Applies the system bar heights as top and bottom margins and returns CONSUMED, so child
     * views receive no further insets.
     */
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.topMargin = systemBars.top;
        mlp.bottomMargin = systemBars.bottom;
        v.setLayoutParams(mlp);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Like the other rebindScannerAfter variants, this only calls bindCamera, which does nothing
     * unless barcode mode is active.
     */
    private void rebindScannerAfterEmpty() {
        bindCamera();
    }

    private void rebindScannerAfterNotFound() {
        bindCamera();
    }

    private void rebindScannerAfterNoBalance() {
        bindCamera();
    }

    private void rebindScannerAfterNotAllowed() {
        bindCamera();
    }

    private void rebindScannerAfterFailure() {
        bindCamera();
    }

    /**
     * Returning false leaves the touch unconsumed.
     */
    private static boolean onTouchNoop(View v, MotionEvent e) {
        return false;
    }

    /**
     * Called on the main thread for each analysed frame; a frame with no barcode clears the
     * overlay and scanning continues.
     */
    private void onBarcodeAnalyzed(PreviewView previewView, LifecycleCameraController controller, MlKitAnalyzer.Result result) {
        List<Barcode> barcodes = result.getValue(barcodeScanner);
        if (barcodes == null || barcodes.isEmpty() || barcodes.get(0) == null) {
            previewView.getOverlay().clear();
            previewView.setOnTouchListener((v, event) -> onTouchNoop(v, event));
            return;
        }
        // Stops the analyzer at the first barcode so later frames can't start more lookups; the
        // failure callbacks rebind it 500 ms after showing their toast.
        controller.unbind();
        controller.clearImageAnalysisAnalyzer();
        cardNumber3 = barcodes.get(0).getRawValue();
        // If the user left barcode mode while the frame was in flight, the scanned value is kept
        // but no lookup runs.
        if (selection != CurrentSelection.BARCODE) {
            unbindCamera(controller);
            return;
        }
        // The presenter reads the number back through getCardNumber, which returns cardNumber3 in
        // this mode.
        presenter.requestLookup();
    }

    /**
     * The bind delayed by 500 ms follows the immediate bind from updateSelectionView; bindCamera
     * releases the first before creating the second. OK is disabled because a scan starts the
     * lookup by itself.
     */
    private void showBarcodeViewfinder() {
        binding.previewView.setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(() -> rebindScanner(), 500);
        Utils.hideKeyboard(binding.firstRelativeLayout);
        binding.okCancel.okButton.setBackgroundColor(ContextCompat.getColor(this, R.color.button_disabled));
        binding.okCancel.okButton.setEnabled(false);
    }

    /**
     * Accepts null, and clears the analyzer before unbinding.
     */
    private void unbindCamera(LifecycleCameraController previewView) {
        if (previewView != null) {
            previewView.clearImageAnalysisAnalyzer();
            previewView.unbind();
        }
    }

    private void releaseCamera() {
        // instanceof is false for a null controller, so this also covers the case where no camera
        // was ever bound.
        if (binding.previewView.getController() instanceof LifecycleCameraController) {
            unbindCamera((LifecycleCameraController) binding.previewView.getController());
        }
        if (barcodeScanner != null) {
            barcodeScanner.close();
            barcodeScanner = null;
        }
    }

    /**
     * The Handler takes the looper of the thread calling this, the main thread from onCreate.
     * Returning false lets Handler.handleMessage run as well.
     */
    private void initHandler() {
        resultHandler = new Handler(new Handler.Callback() {
            // Handle the result from our async task here
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 117:
                        // Message 117 carries the lookup reply in obj, which may be null; the
                        // presenter treats null as an invalid response.
                        GiftCertificateResponse giftCertificateResponse = (GiftCertificateResponse) msg.obj;
                        presenter.onCertificateResponse(giftCertificateResponse);
                        break;
                    case 118:
                        CouponStatus status = CouponStatus.SUCCESS;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The three layouts switch modes, cancel finishes with result code 1023, the first icon looks
     * up the typed number, and the second clears the field, which also collapses both icons
     * through the text watcher.
     */
    private void bindClickListeners() {

        binding.firstRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBarcodeMode();
            }
        });

        binding.secondRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectManualMode();
            }
        });

        binding.thirdRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNfcMode();
            }
        });

        binding.okCancel.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCancel();
            }
        });

        binding.okCancel.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        binding.firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestLookup();
            }
        });

        binding.secondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.editText.setText("");
            }
        });
    }

    /**
     * Shows only the panel for the current mode. Barcode calls rebindScanner, manual
     * releases the camera, and NFC calls activateAppLockSession(true) and releases the camera.
     */
    private void updateSelectionView() {
        switch (selection) {
            case BARCODE:
                binding.firstLayout.setVisibility(View.GONE);
                binding.firstView.setVisibility(View.VISIBLE);
                binding.secondView.setVisibility(View.GONE);
                binding.thirdView.setVisibility(View.GONE);
                binding.fourthText.setVisibility(View.GONE);
                binding.fifthText.setVisibility(View.GONE);
                // The keyboard is hidden so it doesn't cover the camera preview.
                Utils.hideKeyboard(binding.fifthText);
                // Binds only because the caller set selection to BARCODE first; bindCamera checks
                // it.
                rebindScanner();
                break;
            case MANUAL:
                binding.firstLayout.setVisibility(View.VISIBLE);
                binding.firstView.setVisibility(View.GONE);
                binding.secondView.setVisibility(View.VISIBLE);
                binding.thirdView.setVisibility(View.GONE);
                binding.fourthText.setVisibility(View.GONE);
                binding.fifthText.setVisibility(View.GONE);
                Utils.showKeyboard(binding.editText);
                // Releasing the camera here stops frame analysis while the user types.
                releaseCamera();
                break;
            case NFC:
                binding.firstLayout.setVisibility(View.GONE);
                binding.firstView.setVisibility(View.GONE);
                binding.secondView.setVisibility(View.GONE);
                binding.thirdView.setVisibility(View.VISIBLE);
                binding.fifthText.setVisibility(View.VISIBLE);
                Utils.hideKeyboard(binding.fifthText);
                activateAppLockSession(true);
                releaseCamera();
                break;
        }
    }

    /**
     * Releases any earlier controller and scanner first, so repeated calls replace the analyzer
     * instead of adding one.
     */
    private void bindCamera() {
        // The camera runs only in barcode mode.
        if (selection != CurrentSelection.BARCODE)
            return;
        releaseCamera();

        // 1. Create a LifecycleCameraController and bind to the
        // current lifecycle.
        Context context = getBaseContext();
        LifecycleCameraController controller = new LifecycleCameraController(context);

        // 2. Configure LifecycleCameraController for barcode
        // scanning, a PreviewView to display the camera preview,
        // and an executor to run background tasks.
        PreviewView previewView = binding.previewView;

        // Accepts every barcode format; the first barcode found in a frame is used.
        barcodeScanner = BarcodeScanning.getClient(
                new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build()
        );
        // Create a MlKitAnalyzer, and run the analyzer on the main executor.
        controller.setImageAnalysisAnalyzer(
                ContextCompat.getMainExecutor(this),
                new MlKitAnalyzer(
                        Arrays.asList(barcodeScanner),
                        COORDINATE_SYSTEM_VIEW_REFERENCED,
                        ContextCompat.getMainExecutor(this),
                        result -> onBarcodeAnalyzed(previewView, controller, result)
                )
        );

        // 3. Display Preview frames on the PreviewView and handle
        // lifecycle events.
        controller.bindToLifecycle(this);
        // releaseCamera later finds this controller through the preview view.
        previewView.setController(controller);
    }

    /**
     * Places the title so it is centred on the screen, with the margin measured from the back
     * button's window position. Example: a 1080 px display and a 300 px title give 540 − 150 =
     * 390; with the back button at x = 40 the left margin becomes 350.
     */
    private void centerToolbarTitle() {
        int width = binding.toolbar.titleView.getMeasuredWidth();
        int marginBacktoroot = getWindowManager().getDefaultDisplay().getWidth() / 2 - width / 2;
        int[] location = new int[2];
        binding.toolbar.backButton.getLocationInWindow(location);
        int backButtonX = location[0];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.toolbar.titleView.getLayoutParams();
        layoutParams.leftMargin = marginBacktoroot - backButtonX;
        binding.toolbar.titleView.setLayoutParams(layoutParams);
    }

    /**
     * Returns the discount to the caller under result code 1022.
     */
    @Override
    public void onDiscountApplied(GiftDiscount discount) {
        Intent intent = new Intent();
        intent.putExtra(Global.EXTRA_GIFT_DISCOUNT, discount);
        setResult(1022, intent);
        finish();
        Global.applyForwardTransition(this);
    }

    /**
     * Checks the device feature through the application context; when it is absent initViews hides
     * the barcode option.
     */
    public boolean hasCamera() {
        return WaiterPadApplication.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public void onInvalidResponse(String cardNumber) {
        Utils.showLongToast(getString(R.string.gift_card_invalid_response));
        // Each failure path shows a toast, then rebinds the camera 500 ms later in barcode mode so
        // a barcode scan can be retried.
        new Handler(Looper.getMainLooper()).postDelayed(() -> rebindScannerAfterNotFound(), 500);
    }

    @Override
    public CurrentSelection getSelection() {
        return selection;
    }

    /**
     * Like the other failure callbacks, it shows a toast and then rebinds the camera 500 ms later,
     * which only takes effect in barcode mode.
     */
    @Override
    public void onNoBalance(String cardNumber) {
        Utils.showLongToast(getString(R.string.gift_card_no_balance));
        new Handler(Looper.getMainLooper()).postDelayed(() -> rebindScannerAfterNoBalance(), 500);
    }

    /**
     * Result code 1023 with no data.
     */
    public void finishWithCancel() {
        setResult(1023);
        finish();
        Global.applyForwardTransition(this);
    }

    /**
     * selection is set before updateSelectionView, which switches on it and lets bindCamera run.
     */
    public void selectBarcodeMode() {
        selection = CurrentSelection.BARCODE;
        updateSelectionView();
        showBarcodeViewfinder();
    }

    @Override
    public void onScanStarted() {
        // Resets the count, so each new NFC read gets one retry with the other track.
        swipeCount = 0;
    }

    public void selectManualMode() {
        selection = CurrentSelection.MANUAL;
        updateSelectionView();
        binding.okCancel.okButton.setBackgroundColor(ContextCompat.getColor(this, R.color.button_enabled));
        binding.okCancel.okButton.setEnabled(true);
    }

    /**
     * OK is disabled because an NFC read starts its own lookup.
     */
    public void selectNfcMode() {
        selection = CurrentSelection.NFC;
        updateSelectionView();
        binding.okCancel.okButton.setBackgroundColor(ContextCompat.getColor(this, R.color.button_disabled));
        binding.okCancel.okButton.setEnabled(false);
    }

    /**
     * Keeps both tracks so toggleCardIdType can repeat the lookup with the other one. Example:
     * with the initial type, the first read looks up track1 (count 1); if that fails the presenter
     * toggles to "CSN", track2 is looked up (count 2), and a second failure shows a toast.
     */
    @Override
    public void onCardScanned(String track1, String track2) {
        this.track1 = track1;
        this.track2 = track2;
        swipeCount++;
        if (!TextUtils.isEmpty(cardIdType)) {
            if (cardIdType.equals("CSN")) {
                // use track 2 number
                lookupCard(track2);
            } else {
                // use track 1 number
                lookupCard(track1);
            }
        } else {
            // Used only when cardIdType is empty: track1 if it has characters, otherwise track2.
            if (track1.length() > 0) {
                lookupCard(track1);
            } else {
                lookupCard(track2);
            }
        }
    }

    /**
     * Replaces any earlier gift card numbers in the basket with this one, sends the basket with
     * the session info on the thread pool, and gets the reply through resultHandler.
     */
    @Override
    public void lookupCard(String cardNumber) {
        cardNumber3 = cardNumber;
        GiftCertificateCriteria criteria = new GiftCertificateCriteria();
        basket.clearGiftCardNumbers();
        basket.addGiftCardNumber(cardNumber);
        criteria.setBasket(basket);
        GiftCertificateRequest request = new GiftCertificateRequest(WaiterPadApplication.getSessionInfo(), criteria);
        new GiftCertificateAsync(this, resultHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    @Override
    public boolean hasSwipedTwice() {
        // True from the second onCardScanned call after onScanStarted onward.
        return swipeCount >= 2;
    }

    @Override
    public String getCardNumber() {

        // Manual mode reads the field's current text; the barcode and NFC modes use the number
        // stored by the last scan or lookup.
        if (selection != CurrentSelection.MANUAL) {
            return cardNumber3;
        } else {
            return binding.editText.getText().toString();
        }
    }

    @Override
    public void toggleCardIdType() {
        // Flips the track type and immediately repeats the lookup with the stored tracks, which
        // also increases swipeCount.
        if (cardIdType.equals("CSN")) {
            cardIdType = "RCX_CardNR";
        } else {
            cardIdType = "CSN";
        }
        onCardScanned(track1, track2);
    }

    @Override
    public void onNotAllowedForPos(String cardNumber) {
        Utils.showLongToast(getString(R.string.gift_card_not_allowed_for_pos));
        new Handler(Looper.getMainLooper()).postDelayed(() -> rebindScannerAfterNotAllowed(), 500);
    }

    @Override
    public void onBackPressed() {
        Utils.hideKeyboard(binding.toolbar.toolbarView);
        // Result code 1003 with no data; the keyboard is hidden first.
        setResult(1003, null);
        finish();
        Global.applyForwardTransition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the content view is set.
        Utils.setupFullScreen(this, true);
        super.onCreate(savedInstanceState);
        binding = ActivityGiftCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        if (controller != null) {
            controller.setAppearanceLightStatusBars(true);
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), GiftCardActivity::applyWindowInsets);

        EventLogManager.getInstance(this).logEvent(4, CouponCodeActivity.class.getSimpleName());
        // Reads the extras bundle from the launching intent and takes the basket only when the
        // "from" key is present.
        if (getIntent().getExtras().containsKey("from")) {
            basket = (Basket) getIntent().getExtras().getSerializable(Global.EXTRA_BASKET);
        }

        // initViews creates the presenter and initHandler the result handler; both exist before
        // any click listener or lookup reply can use them.
        setupToolbar();
        initViews();
        initHandler();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).logEvent(5, CouponCodeActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Runnable mLongPressed = new Runnable() {
            public void run() {
                centerToolbarTitle();
            }
        };
        Handler mHandler = new Handler();
        // Delayed by 10 ms so the title's measured width and the back button's window position are
        // read after layout.
        mHandler.postDelayed(mLongPressed, 10);
    }

    @Override
    public void onCardNotEntered() {
        Utils.showLongToast(getString(R.string.gift_card_number_empty));
        new Handler(Looper.getMainLooper()).postDelayed(() -> rebindScannerAfterEmpty(), 500);
    }

    @Override
    public void onNotFound(String cardNumber) {
        Utils.showLongToast(getString(R.string.gift_card_not_found));
        new Handler(Looper.getMainLooper()).postDelayed(() -> rebindScannerAfterFailure(), 500);
    }

    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        public void onPreviewFrame(byte[] bytes, Camera camera) {

        }
    };

    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean b, Camera camera) {
            // Schedules the next autofocus 1 s after each one completes, so the callback and the
            // runnable repeat each other.
            scanHandler.postDelayed(autoFocusRunnable, 1000);
        }
    };


    private Runnable autoFocusRunnable = new Runnable() {

        @Override
        public void run() {

            // Autofocus is attempted only while autoFocusing is set and a camera is held;
            // exceptions are logged and the loop stops.
            if (autoFocusing && null != camera) {
                try {
                    camera.autoFocus(autoFocusCallback);
                } catch (Exception e) {
                    Utils.logDebug(e.getMessage());
                }
            }
        }
    };
}
