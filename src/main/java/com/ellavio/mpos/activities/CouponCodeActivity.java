/*
 * Lets the user attach coupon codes to a basket, either by typing a code into a field or by
 * scanning a barcode with CameraX and ML Kit, and returns the confirmed codes to the caller. Each
 * candidate code goes through CouponCodePresenter, which checks it against this activity through
 * the CouponCodeView methods. The presenter then has calculateCoupon send the basket, with the new
 * code added, on a background task. The response comes back as a Message on calculateHandler and
 * is passed to the presenter. It ends either in onCouponApplied or in an error dialog whose
 * confirm calls resetInput. The couponCodes list, shared with the adapter, holds the confirmed
 * codes, and finishWithResult returns it.
 */
package com.ellavio.mpos.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.CouponCodeAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityCouponCodeBinding;
import com.ellavio.mpos.asynctasks.CouponCalculateAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.CustomKeyListener;
import com.ellavio.mpos.entities.Basket;
import com.ellavio.mpos.entities.CouponStatus;
import com.ellavio.mpos.entities.CriteriaCouponCalculate;
import com.ellavio.mpos.entities.reqres.CouponCalculateRequest;
import com.ellavio.mpos.entities.reqres.CouponCalculateResponse;
import com.ellavio.mpos.entities.reqres.CouponReserveResponse;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CouponCodeActivity extends BaseActionbarActivity implements CouponCodeView {

    @Nullable
    private Camera camera;
    /**
     * Recreated on each startCamera call after the previous client is closed. It is also the key
     * used to read results out of MlKitAnalyzer.Result, and onDestroy closes it.
     */
    private BarcodeScanner barcodeScanner;
    /**
     * Controller of the current scan session, kept so that startCamera and enableCameraMode can
     * stop it before starting a new session or leaving camera mode.
     */
    @Nullable
    private LifecycleCameraController activeController;
    private ActivityCouponCodeBinding binding;
    /**
     * Decides where getEnteredCode reads the code from and whether startCamera proceeds at all.
     * enableManualMode sets it and enableCameraMode clears it.
     */
    private boolean manualEntry = false;
    /**
     * Read from the launching intent. calculateCoupon overwrites its coupon list with each
     * candidate, and hasCouponCode checks against that list.
     */
    private Basket basket;
    /**
     * Holds confirmed codes only: it is seeded from the basket and grows in onCouponApplied. The
     * adapter holds this same instance, so every change must be followed by notifyDataSetChanged.
     */
    private ArrayList couponCodes;
    private CouponCodeAdapter adapter;
    /**
     * Zero is the default when the extra is absent, and it makes the presenter refuse every code
     * with the no-amount toast.
     */
    private double basketAmount;
    /**
     * The last code scanned or sent for calculation. getEnteredCode returns it in camera mode, and
     * the error texts put it in place of %1$s.
     */
    private String lastCouponCode;
    /**
     * Set by onCouponApplied and handed back to the caller by finishWithResult.
     */
    private String sessionId;
    private boolean scanning;
    private CouponCodePresenter presenter;
    /**
     * Receives the result of CouponCalculateAsync; handleCalculateMessage decodes it.
     */
    private Handler calculateHandler;
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
        }
    };
    private Handler reserveHandler;
    /**
     * Forms a loop together with autoFocusRunnable. Each completed focus posts the runnable again
     * 1000 ms later. The runnable starts a new focus only while scanning is set and camera is
     * non-null, so clearing either one ends the loop.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success,
                                Camera camera) {
            focusHandler.postDelayed(autoFocusRunnable, 1000);
        }
    };
    private Runnable autoFocusRunnable = new Runnable() {
        public void run() {
            if (scanning) {
                if (camera != null) {
                    try {
                        camera.autoFocus(autoFocusCallback);
                    } catch (Exception exc) {
                        Utils.logDebug(exc.getMessage());
                    }
                }
            }
        }
    };
    private Handler focusHandler;

    /**
     * Sets the localized texts, wires the input field, builds the coupon list and creates the
     * presenter. It reads basket, so onCreate must have set basket first.
     */
    private void initViews() {
        binding.titleText.setText(LanguageManager.getInstance().getScanCode());
        binding.subtitleText.setText(LanguageManager.getInstance().getManual());
        binding.buttonBar.okButton.setText(LanguageManager.getInstance().getOk());
        binding.buttonBar.cancelButton.setText(LanguageManager.getInstance().getCancel());
        binding.codeEditText.setHint(LanguageManager.getInstance().getDiscountCode());
        binding.codeEditText.addTextChangedListener(new CustomKeyListener());
        binding.codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides both the apply and the clear button. The GONE check means
                // the expand runs only when the first character arrives, not on every keystroke.
                if (s.length() == 0) {
                    Utils.collapseWidth(binding.bottomImage);
                    Utils.collapseWidth(binding.topImage);
                } else {
                    if (binding.bottomImage.getVisibility() == View.GONE) {
                        Utils.expandWidth(binding.bottomImage);
                        Utils.expandWidth(binding.topImage);
                    }
                }
            }
        });
        // Posted with a 100 ms delay rather than called directly, so the keyboard is requested
        // after onCreate has finished.
        binding.codeEditText.postDelayed(this::focusCodeField, 100);

        // Without a camera, the panel that leads to enableManualMode is hidden, so the scanner
        // can't be opened.
        if (!hasCamera())
            binding.firstPanel.setVisibility(View.GONE);
        else {
            binding.firstPanel.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.itemList.setLayoutManager(manager);
        couponCodes = new ArrayList();
        // The adapter shares couponCodes, and removeCouponAt is its delete callback.
        adapter = new CouponCodeAdapter(couponCodes, this::removeCouponAt);
        binding.itemList.setAdapter(adapter);
        // Codes already on the basket count as confirmed and are listed from the start.
        if (basket.getCouponCodes() != null) {
            binding.itemList.setVisibility(View.VISIBLE);
            couponCodes.addAll(basket.getCouponCodes());
        }
        presenter = new CouponCodePresenter(this);
    }

    private void focusCodeField() {
        Utils.showKeyboard(binding.codeEditText);
    }

    /**
     * The code is also removed from the basket's list, so it can be entered again. The basket is
     * rebuilt from the local list on the next calculateCoupon.
     */
    private void removeCouponAt(int position) {
        basket.removeCouponCode((String) couponCodes.remove(position));
        adapter.notifyDataSetChanged();
    }

    private void startCameraDelayed() {
        startCamera();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.setupFullScreen(this, true);
        super.onCreate(savedInstanceState);

        binding = ActivityCouponCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightStatusBars(true);
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(),
                (view, insets) -> applyWindowInsets(view, insets));

        // Event 4 logged here pairs with event 5 logged in onDestroy.
        EventLogManager.getInstance(this).logEvent(4, CouponCodeActivity.class.getSimpleName());

        // Basket and amount are read only when the intent has a "from" extra. getExtras is
        // expected to be non-null here, and initViews below dereferences basket.
        if (getIntent().getExtras().containsKey("from")) {
            basket = (Basket) getIntent().getExtras().getSerializable(Global.recalculateBasketEntityKey);
            basketAmount = getIntent().getDoubleExtra(Global.tableSaleIdKeyAlt, 0);
        }

        binding.toolbarBinding.toolbarTitle.setText(LanguageManager.getInstance().getDiscountCode());
        // measure(0, 0) gives the title a measured width, which alignPreview later uses to center
        // it.
        binding.toolbarBinding.toolbarTitle.measure(0, 0);

        setSupportActionBar(binding.toolbarBinding.toolbar);
        binding.toolbarBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));
        binding.toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(this::navigateBack);
        binding.toolbarBinding.closeButton.setOnClickListener(this::onCloseClick);

        // The order matters. initViews creates the presenter and the list, and initHandlers
        // creates the handler that calculateCoupon passes to its task. Only after both are the
        // clicks wired that can reach them.
        initViews();
        initHandlers();
        setClickListeners();
    }

    /**
     * Applies the combined system bar insets, status and navigation, as the top and bottom margins
     * of the root view. Returning CONSUMED stops the insets from being dispatched on to child
     * views. The cast requires the root's layout params to be MarginLayoutParams.
     */
    @NonNull
    private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = statusBarInsets.top;
        params.bottomMargin = statusBarInsets.bottom;
        view.setLayoutParams(params);
        return WindowInsetsCompat.CONSUMED;
    }

    private void navigateBack(View view) {
        onBackPressed();
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    /**
     * Message 105 carries a CouponCalculateResponse in obj and goes to the presenter, 106 shows
     * the generic failure dialog, and other codes are ignored. Under the Handler.Callback
     * contract, returning false lets the Handler's own handleMessage run as well.
     */
    private boolean handleCalculateMessage(Message message) {
        switch (message.what) {
            case 105:
                CouponCalculateResponse response = (CouponCalculateResponse) message.obj;
                presenter.handleCalculateResponse(response);
                break;
            case 106:
                showStatusError(CouponStatus.FAIL);
                break;
        }

        return false;
    }

    /**
     * Follows the same pattern as handleCalculateMessage for codes 107 and 108, routing reserve
     * responses to handleReserveResponse.
     */
    private boolean handleReserveMessage(Message message) {
        switch (message.what) {
            case 107:
                CouponReserveResponse response = (CouponReserveResponse) message.obj;
                presenter.handleReserveResponse(response);
                break;
            case 108:
                showStatusError(CouponStatus.FAIL);
                break;
        }

        return false;
    }

    private void clearCodeInput(View view) {
        binding.codeEditText.setText("");
    }

    private void switchToManualEntry(View view) {
        enableManualMode();
    }

    private void switchToCameraEntry(View view) {
        enableCameraMode();
    }

    private void onCancelClick(View view) {
        finishWithCancel();
    }

    private void onConfirmClick(View view) {
        finishWithResult();
    }

    private void onApplyClick(View view) {
        presenter.onApplyCode();
    }


    private void restartCameraAfterUsed() {
        startCamera();
    }

    private void restartCameraAfterNoCode() {
        startCamera();
    }

    /**
     * Returns false, so touches on the preview are not consumed.
     */
    private static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Runs on the main executor for each analyzed frame. With no barcode, it clears the preview
     * overlay and returns, leaving analysis running. On the first hit, it unbinds this controller
     * and removes its analyzer so later frames can't apply the same code again. It then stores the
     * first barcode's raw value as lastCouponCode and takes the same apply path as the apply
     * button.
     */
    private void onBarcodeResult(PreviewView previewView, LifecycleCameraController cameraController, MlKitAnalyzer.Result result) {
        List<Barcode> barcodeResults = result.getValue(barcodeScanner);
        if ((barcodeResults == null) ||
                (barcodeResults.isEmpty()) ||
                (barcodeResults.get(0) == null)) {
            previewView.getOverlay().clear();
            previewView.setOnTouchListener((v, event) -> ignoreTouch(v, event));
            return;
        }
        cameraController.unbind();
        cameraController.clearImageAnalysisAnalyzer();
        stopCamera(cameraController);

        lastCouponCode = barcodeResults.get(0).getRawValue();

        presenter.onApplyCode();
    }

    /**
     * Shows the preview and starts the camera 500 ms later. It also hides the keyboard and greys
     * out the OK button, which stays disabled until onCouponApplied enables it again.
     */
    private void showWaitingState() {
        binding.previewView.setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(this::startCameraDelayed, 500);

        Utils.hideKeyboard(binding.firstPanel);
        binding.buttonBar.okButton.setBackgroundColor(ContextCompat.getColor(this, R.color.button_disabled));
        binding.buttonBar.okButton.setEnabled(false);
    }

    /**
     * Runs after an error dialog. In camera mode (manualEntry true) it restarts scanning. In typed
     * mode it reopens the keyboard after 100 ms and selects the whole rejected code, so new typing
     * replaces it.
     */
    private void resetInput() {
        if (manualEntry)
            showWaitingState();
        else {
            binding.codeEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showKeyboard(binding.codeEditText);
                    if (binding.codeEditText.getText().length() > 0)
                        binding.codeEditText.setSelection(0, binding.codeEditText.getText().length());
                }
            }, 100);
        }
    }

    /**
     * Accepts null, since activeController is null before the first scan. The analyzer is cleared
     * before unbinding, so no further result callbacks arrive.
     */
    private void stopCamera(LifecycleCameraController cameraController) {
        if (cameraController != null) {
            cameraController.clearImageAnalysisAnalyzer();
            cameraController.unbind();
        }
    }

    private void initHandlers() {
        calculateHandler = new Handler(message -> {
            return handleCalculateMessage(message);
        });

        reserveHandler = new Handler(message -> {
            return handleReserveMessage(message);
        });
    }

    private void setClickListeners() {
        binding.firstPanel.setOnClickListener(this::switchToManualEntry);
        binding.secondPanel.setOnClickListener(this::switchToCameraEntry);
        binding.buttonBar.cancelButton.setOnClickListener(this::onCancelClick);
        binding.buttonBar.okButton.setOnClickListener(this::onConfirmClick);
        binding.bottomImage.setOnClickListener(this::onApplyClick);
        binding.topImage.setOnClickListener(this::clearCodeInput);
    }

    private void startCamera() {
        // manualEntry is true in camera mode: typed entry leaves the camera off.
        if (!manualEntry)
            return;
        // Tears down any previous controller and scanner so that only one analysis session runs;
        // barcodeScanner is replaced just below.
        stopCamera(activeController);
        if (barcodeScanner != null)
            barcodeScanner.close();
        Context context = getBaseContext();
        LifecycleCameraController cameraController = new LifecycleCameraController(context);
        activeController = cameraController;

        PreviewView previewView = binding.previewView;

        // Every barcode format is accepted, so the raw value of any recognized code becomes a
        // candidate.
        int formats = Barcode.FORMAT_ALL_FORMATS;

        BarcodeScannerOptions scannerOptions =
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(formats)
                        .build();

        barcodeScanner = BarcodeScanning.getClient(scannerOptions);

        // Analysis and results both run on the main executor, with coordinates in the preview's
        // view space. The lambda captures this controller, so onBarcodeResult stops the session
        // that found the code.
        cameraController.setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(this), new MlKitAnalyzer(
                Arrays.asList(barcodeScanner), ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED, ContextCompat.getMainExecutor(this),
                result -> onBarcodeResult(previewView, cameraController, result)
        ));

        // Binding to this activity's lifecycle lets CameraX open and close the camera along with
        // it, and setController then shows its preview.
        cameraController.bindToLifecycle(this);
        previewView.setController(cameraController);
    }

    // Centers the toolbar title on screen, relative to the close button's position.
    private void alignPreview() {
        int textWidth = binding.toolbarBinding.toolbarTitle.getMeasuredWidth();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        // Example: a display width of 1080 and a title width of 300 give 540 - 150 = 390. With the
        // close button at x 40, the left margin becomes 350.
        int marginLeft = width / 2 - textWidth / 2;

        int[] location = new int[2];
        binding.toolbarBinding.closeButton.getLocationInWindow(location);

        int closeX = location[0];
        marginLeft -= closeX;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbarBinding.toolbarTitle.getLayoutParams();
        params.leftMargin = marginLeft;
        binding.toolbarBinding.toolbarTitle.setLayoutParams(params);

    }

    /**
     * Checks the basket's list, which calculateCoupon sets to the confirmed codes plus the
     * candidate. A null list means no code is in use.
     */
    @Override
    public boolean hasCouponCode(String code) {
        return basket.getCouponCodes() != null && basket.getCouponCodes().contains(code);
    }

    @Override
    public void showCouponError(CouponStatus couponStatus) {
        // The localized text may contain %1$s, which is replaced by lastCouponCode. Each dialog's
        // confirm leads to resetInput.
        String error = getStatusMessage(couponStatus);
        if (error.contains("%1$s"))
            error = error.replace("%1$s", lastCouponCode);
        if (couponStatus == CouponStatus.FAIL) {
            CommonDialog dialog = new CommonDialog(this, LanguageManager.getInstance().getAlert(), error,
                    new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onConfirm() {
                            resetInput();
                        }
                    });
            dialog.show();
        } else {
            CommonDialog dialog = new CommonDialog(this, LanguageManager.getInstance().getAlert(), error,
                    new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onConfirm() {
                            resetInput();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void showNoAmountError() {
        Utils.showLongToast(getString(R.string.basket_amount_missing));
    }

    /**
     * The presenter calls this after a failed calculation to take the candidate back off the
     * basket; couponCodes is left untouched.
     */
    @Override
    public void removeCouponCode(String code) {
        basket.removeCouponCode(code);
    }

    /**
     * Builds the request from a copy of the confirmed codes with the candidate appended, so [A, B]
     * plus C gives [A, B, C]. It stores that list on the basket before the server answers. The
     * task runs on the shared thread pool and reports to calculateHandler, and couponCodes itself
     * grows only in onCouponApplied.
     */
    @Override
    public void calculateCoupon(String code) {
        List codes = new ArrayList<>(couponCodes);
        codes.add(code);
        lastCouponCode = code;
        basket.setCouponCodes(codes);
        CriteriaCouponCalculate criteria = new CriteriaCouponCalculate(basket);
        CouponCalculateRequest request = new CouponCalculateRequest(WaiterPadApplication.getSession(), criteria);
        CouponCalculateAsync async = new CouponCalculateAsync(this, calculateHandler);
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    @Override
    public String getSessionId() {
        return WaiterPadApplication.getSession().getSessionId();
    }

    /**
     * Maps each listed status to its localized text. Any other status, FAIL included, falls to the
     * generic failure text in the default branch.
     */
    public String getStatusMessage(CouponStatus status) {
        String message = "";
        switch (status) {
            case COUPON_NOT_FOUND:
                message = LanguageManager.getInstance().getCouponNotFound();
                break;
            case COUPON_CAN_NOT_BE_USED_BY_ADDRESS_GROUP:
                message = LanguageManager.getInstance().getCouponCanNotBeUsedByAddressGroup();
                break;
            case COUPON_CAN_NOT_BE_USED_IN_DIVISION:
                message = LanguageManager.getInstance().getCouponCanNotBeUsedInDivision();
                break;
            case COUPON_IS_NO_VALID_YET:
                message = LanguageManager.getInstance().getCouponIsNotValidYet();
                break;
            case COUPON_EXPIRED:
                message = LanguageManager.getInstance().getCouponExpired();
                break;
            case COUPON_USED_IN_INVALID_TIME_FRAME:
                message = LanguageManager.getInstance().getCouponUsedInInvalidTimeFrame();
                break;
            case COUPON_USED_ON_WRONG_DAY_OF_WEEK:
                message = LanguageManager.getInstance().getCouponUsedOnWrongDayOfWeek();
                break;
            case COUPON_CAN_NOT_BE_USED_IN_THIS_SALES_CHANNEL:
                message = LanguageManager.getInstance().getCouponCanNotBeUsedInThisSalesChannel();
                break;
            case COUPON_MAXIMUM_NUMBER_OF_USAGE_REACHED:
                message = LanguageManager.getInstance().getCouponMaximumNumberOfUsagesReached();
                break;
            case COUPON_NOT_APPLICABLE_TO_SALES:
                message = LanguageManager.getInstance().getCouponNotApplicableToSales();
                break;
            case COUPON_SALES_SERIES_ALREADY_USED:
                message = LanguageManager.getInstance().getCouponSalesSeriesAlreadyUsed();
                break;
            case COUPONS_CAN_NOT_BE_USED_TOGETHER:
                message = LanguageManager.getInstance().getCouponsCanNotBeUsedTogether();
                break;
            case COUPON_INSUFFICIENT_CREDITS:
                message = LanguageManager.getInstance().getCouponInsufficientCredits();
                break;
            case COUPON_IS_NO_VOUCHER:
                message = LanguageManager.getInstance().getCouponIsNoVoucher();
                break;
            default:
                message = LanguageManager.getInstance().getValidateCouponCodeFail();
                break;
        }

        return message;
    }

    public boolean hasCamera() {
        return WaiterPadApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * In camera mode the code comes from the last scan or the last calculation; in typed mode it
     * comes from the field's current text.
     */
    @Override
    public String getEnteredCode() {
        if (manualEntry)
            return lastCouponCode;
        else
            return binding.codeEditText.getText().toString();
    }

    /**
     * Runs on success. The code joins couponCodes and the visible list. Clearing the field
     * collapses its buttons through the text watcher, and OK is enabled so the user can finish
     * with the result.
     */
    @Override
    public void onCouponApplied(String couponCode, double discountAmount, String sessionId) {
        couponCodes.add(couponCode);
        this.sessionId = sessionId;
        if (binding.itemList.getVisibility() == View.GONE)
            binding.itemList.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        binding.codeEditText.setText("");
        binding.thirdLayout.setVisibility(View.VISIBLE);
        binding.buttonBar.okButton.setBackgroundColor(ContextCompat.getColor(this, R.color.button_enabled));
        binding.buttonBar.okButton.setEnabled(true);
    }

    @Override
    public void showEmptyCodeError() {
        // startCamera returns at once in typed mode, so the delayed restart only takes effect
        // after a scan.
        Utils.showLongToast(LanguageManager.getInstance().getPleaseEnterDetails());
        // In camera mode, scanning restarts 500 ms after the toast.
        new Handler(Looper.getMainLooper()).postDelayed(this::restartCameraAfterNoCode, 500);
    }

    @Override
    public void showAlreadyUsedError() {
        // Uses the same text as COUPON_SALES_SERIES_ALREADY_USED. The field is cleared in either
        // mode, but the delayed restart only matters in camera mode.
        Utils.showLongToast(getStatusMessage(CouponStatus.COUPON_SALES_SERIES_ALREADY_USED));
        new Handler(Looper.getMainLooper()).postDelayed(this::restartCameraAfterUsed, 500);
        binding.codeEditText.getText().clear();
    }

    /**
     * Finishes directly with result 1003 and no data instead of calling super. The toolbar's back
     * icon and close button both end up here.
     */
    @Override
    public void onBackPressed() {
        Utils.hideKeyboard(binding.toolbarBinding.toolbar);
        setResult(1003, null);
        finish();
        Global.applyForwardTransition(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scanner client is released here, since startCamera only closes the previous one when
        // it creates a new one.
        if (barcodeScanner != null)
            barcodeScanner.close();
        EventLogManager.getInstance(this).logEvent(5, CouponCodeActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();

        final Runnable alignTask = new Runnable() {
            public void run() {
                alignPreview();
            }
        };
        // Posted 10 ms later rather than run inline, so alignment happens after onResume returns
        // and the close button's window position can be read.
        new Handler().postDelayed(alignTask, 10);
    }

    /**
     * Shows the same text and dialog as showCouponError. It is reached from the handler failure
     * codes and from failed calculations.
     */
    @Override
    public void showStatusError(CouponStatus couponStatus) {
        String error = getStatusMessage(couponStatus);
        if (error.contains("%1$s"))
            error = error.replace("%1$s", lastCouponCode);
        if (couponStatus == CouponStatus.FAIL) {
            CommonDialog dialog = new CommonDialog(this, LanguageManager.getInstance().getAlert(), error,
                    new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onConfirm() {
                            resetInput();
                        }
                    });
            dialog.show();
        } else {
            CommonDialog dialog = new CommonDialog(this, LanguageManager.getInstance().getAlert(), error,
                    new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onConfirm() {
                            resetInput();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Returns couponCodes, including the seeded basket codes, with result 1010. It also returns
     * the session id from the last coupon applied on this screen, which is null if none was
     * applied.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(Global.couponCodeKey, couponCodes);
        intent.putExtra(Global.couponSessionIdKey, sessionId);
        setResult(1010, intent);
        finish();
        Global.applyForwardTransition(this);
    }

    /**
     * Result 1011 carries no data, so the caller receives no codes.
     */
    public void finishWithCancel() {
        setResult(1011);
        finish();
        Global.applyForwardTransition(this);
    }

    /**
     * Switches to the scanner panel. It sets manualEntry, which startCamera requires, hides the
     * typed-entry views and the list, and starts the camera through showWaitingState.
     */
    public void enableManualMode() {
        manualEntry = true;
        binding.thirdPanel.setVisibility(View.VISIBLE);
        binding.footerView.setVisibility(View.GONE);
        binding.thirdLayout.setVisibility(View.GONE);
        binding.itemList.setVisibility(View.GONE);
        showWaitingState();
    }

    /**
     * Switches back to typed entry. Clearing manualEntry first makes any pending delayed
     * startCamera return without starting. The active controller is stopped, and OK is re-enabled
     * because showWaitingState disabled it.
     */
    public void enableCameraMode() {
        manualEntry = false;
        stopCamera(activeController);
        binding.thirdPanel.setVisibility(View.GONE);
        binding.footerView.setVisibility(View.VISIBLE);
        binding.thirdLayout.setVisibility(View.VISIBLE);
        binding.itemList.setVisibility(View.VISIBLE);
        binding.buttonBar.okButton.setBackgroundColor(ContextCompat.getColor(this, R.color.button_enabled));
        binding.buttonBar.okButton.setEnabled(true);

    }

    @Override
    public double getBasketAmount() {
        return basketAmount;
    }

}
