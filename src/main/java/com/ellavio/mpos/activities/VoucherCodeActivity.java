/*
 * Lets the user type or scan a voucher code for the table passed in the launching intent. The code
 * is validated in the background, the returned coupon details are listed for selection, and the
 * activity finishes with a result code. Typed codes come from the text field, while scanned codes
 * come from a CameraX controller whose ML Kit analyzer feeds onBarcodeResult, which stores the
 * code and asks the presenter to validate. Validation and order sending run as AsyncTasks that
 * post back to validateHandler and orderHandler. After a successful send, orderHandler asks the
 * presenter to redeem the voucher against the last table sale in the response. The manualEntry
 * flag records which panel is active, which decides where getVoucherCode reads from and what
 * follows an error dialog.
 */
package com.ellavio.mpos.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.interfaces.Detector;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.VoucherAdapterListener;
import com.ellavio.mpos.adapters.VoucherItemsRecyclerAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityVoucherCodeBinding;
import com.ellavio.mpos.asynctasks.SendOrderAsync;
import com.ellavio.mpos.asynctasks.VoucherValidateAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.MenuModifierDialog;
import com.ellavio.mpos.entities.Article;
import com.ellavio.mpos.entities.CouponDetail;
import com.ellavio.mpos.entities.CouponStatus;
import com.ellavio.mpos.entities.ErrorCollection;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.OrderOperationType;
import com.ellavio.mpos.entities.SendOrderEntity;
import com.ellavio.mpos.entities.VoucherValidateCriteria;
import com.ellavio.mpos.entities.reqres.SendPosOrderRequest;
import com.ellavio.mpos.entities.reqres.SendPosOrderResponse;
import com.ellavio.mpos.entities.reqres.VoucherValidateRequest;
import com.ellavio.mpos.entities.reqres.VoucherValidateResponse;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public class VoucherCodeActivity extends BaseActionbarActivity implements VoucherCodeView {
    /**
     * View binding inflated in onCreate; every view access below goes through it, so nothing may
     * touch views before onCreate has set it.
     */
    private ActivityVoucherCodeBinding binding;

    /**
     * Detector whose results onBarcodeResult reads back from the analyzer result; replaced on each
     * bindCameraScanner call and closed there and in onDestroy.
     */
    private BarcodeScanner barcodeScanner;
    /**
     * True while the camera section is shown and the typed-entry section is hidden (set by
     * switchToManualEntry, cleared by switchToScan). It makes getVoucherCode return the stored
     * scanned code instead of the text field, and it makes error paths rebind the camera instead
     * of reopening the keyboard.
     */
    private boolean manualEntry = false;

    private VoucherCodePresenter presenter;

    private VoucherItemsRecyclerAdapter itemsAdapter;

    /**
     * Table the voucher is applied to, read once in onCreate from the "selected_table_id" extra
     * and used when sending orders, redeeming and starting the exhibition screen.
     */
    private String tableId;
    /**
     * Last code scanned or validated; substituted into coupon status messages and passed to
     * redeemVoucher after an order has been sent.
     */
    private String voucherCode;
    /**
     * Both handlers are built in initHandlers on the thread that runs onCreate, so the AsyncTask
     * results they receive are handled on that thread, where views may be touched.
     */
    private Handler validateHandler;
    private Handler orderHandler;

    private Camera camera;
    private boolean cameraReady;
    private Handler autoFocusHandler;

    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {

        }
    };

    /**
     * Together with autoFocusRunnable this forms a repeating focus loop: each completed focus
     * reposts the runnable 1000 ms later on autoFocusHandler, and the runnable starts the next
     * focus.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            VoucherCodeActivity.this.autoFocusHandler.postDelayed(autoFocusRunnable, 1000);
        }
    };

    private Runnable autoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            // Focus is only requested while the camera is flagged ready and present; a failing
            // autoFocus call is logged and ends the loop, since the callback that reposts is never
            // reached.
            if (cameraReady
                            && camera != null) {
                try {
                    camera.autoFocus(autoFocusCallback);
                }
                catch (Exception ex) {
                    Utils.logError(ex.getMessage());

                }
            }
        }
    };

    /**
     * Fills localized texts and starts with OK disabled, since nothing can be applied until a
     * validated voucher has a selected coupon. It ends by creating the presenter, which the click
     * listeners and handlers call later.
     */
    private void setupViews() {
        binding.titleText.setText(LanguageManager.getInstance().getVoucherTitle());
        binding.hintText.setText(LanguageManager.getInstance().getVoucherInstructions());
        binding.okCancelButtons.okButton.setText(LanguageManager.getInstance().getOk());
        binding.okCancelButtons.cancelButton.setText(LanguageManager.getInstance().getCancel());

        binding.codeInput.setHint(LanguageManager.getInstance().getVoucherCodeHint());
        binding.okCancelButtons.okButton.setBackgroundColor(ContextCompat.getColor(this, R.color.button_disabled));
        binding.okCancelButtons.okButton.setEnabled(false);

        binding.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides both the validate and clear icons; otherwise they are shown
                // only when hidden, so ordinary typing does not toggle them repeatedly.
                if (s.length() == 0) {
                    Utils.hideView(binding.validateIcon);
                    Utils.hideView(binding.clearIcon);
                }
                else {
                    if (binding.validateIcon.getVisibility() == View.GONE) {
                        Utils.showView(binding.validateIcon);
                        Utils.showView(binding.clearIcon);
                    }
                }
            }
        });

        // The keyboard is shown 100 ms later rather than at once, giving the freshly set content
        // view time to be laid out before focus and keyboard are requested.
        binding.codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(binding.codeInput);
            }
        }, 100);

        // Scanning is only offered when the package manager reports a camera feature; without one,
        // the panel that switches to the camera is hidden.
        if (!hasCamera()) {
            binding.scanPanel.setVisibility(View.GONE);
        }
        else {
            binding.scanPanel.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.voucherList.setLayoutManager(layoutManager);

        presenter = new VoucherCodePresenter(this);
    }

    private void startScannerDelayed() {
        bindCameraScanner();
    }

    /**
     * Gives the root view top and bottom margins equal to the system bar insets, so content sits
     * between the status and navigation bars. For example, insets of 24 top and 48 bottom become
     * margins of 24 and 48. Returning CONSUMED stops the insets from reaching child views as well.
     * The cast requires the root's layout params to be MarginLayoutParams.
     */
    private static WindowInsetsCompat applyWindowInsets(
                    View view, WindowInsetsCompat windowInsets) {

        Insets insets =
                        windowInsets.getInsets(
                                        WindowInsetsCompat.Type.systemBars());

        ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = insets.top;
        params.bottomMargin = insets.bottom;
        view.setLayoutParams(params);
        return WindowInsetsCompat.CONSUMED;
    }


    private void startScannerAfterFailure() {
        bindCameraScanner();
    }

    /**
     * Always returns false, so touches on the preview are not consumed and pass on as usual.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Called on the main executor for every analyzed frame. A frame with no barcode clears the
     * preview overlay and keeps scanning. On the first barcode, the controller is unbound and its
     * analyzer removed, so later frames cannot trigger a second validation. The raw value is then
     * stored in voucherCode before validation starts, because getVoucherCode returns that field
     * while manualEntry is true.
     */
    private void onBarcodeResult(PreviewView previewView, LifecycleCameraController cameraController, MlKitAnalyzer.Result result) {
        try {
            // getValue is keyed by detector instance, so this must be the same scanner object that
            // was passed to the current MlKitAnalyzer.
            List<Barcode> barcodeResults = result.getValue(barcodeScanner);

            if (barcodeResults == null || barcodeResults.isEmpty() || barcodeResults.get(0) == null) {
                previewView.getOverlay().clear();
                previewView.setOnTouchListener((v, event) -> consumeTouch(v, event));
                return;
            }
            cameraController.unbind();
            cameraController.clearImageAnalysisAnalyzer();

            this.voucherCode = barcodeResults.get(0).getRawValue();

            if (manualEntry) {
                unbindCamera(cameraController);
            }

            presenter.validateVoucher();
        }
        catch (Exception ex) {
        }

    }

    /**
     * Makes the preview visible and rebinds the scanner after a delay: 500 ms when the camera is
     * not flagged ready, and 200 ms followed by 500 ms when it is. It also hides the keyboard and
     * disables OK, because a new scan replaces whatever list was shown.
     */
    private void resumeScanning() {
        binding.cameraPreview.setVisibility(View.VISIBLE);
        if (!cameraReady) {
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    this::startScannerDelayed,
                    500);

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            () -> bindCameraScanner(),
                            500);
                }
            }, 200);
        }
        Utils.hideKeyboard(binding.scanPanel);
        binding.okCancelButtons.okButton.setBackgroundColor(ContextCompat.getColor(this, R.color.button_disabled));
        binding.okCancelButtons.okButton.setEnabled(false);
    }

    /**
     * Runs when a coupon status dialog is confirmed. In camera mode scanning restarts. Otherwise
     * the keyboard returns after 100 ms with the whole existing code selected, so typing replaces
     * the rejected code instead of appending to it.
     */
    private void onDialogDismissed() {
        if (manualEntry) {
            resumeScanning();
        }
        else {
            binding.codeInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showKeyboard(binding.codeInput);
                    if (binding.codeInput.getText().length() > 0) {
                        binding.codeInput.setSelection(0, binding.codeInput.getText().length());
                    }
                }
            }, 100);
        }
    }


    /**
     * Removing the analyzer and unbinding stops both analysis and preview; a null controller is
     * ignored.
     */
    private void unbindCamera(final LifecycleCameraController cameraController) {
        if (cameraController != null) {
            cameraController.clearImageAnalysisAnalyzer();
            cameraController.unbind();
        }
    }


    /**
     * Routes AsyncTask results by message code. Every branch returns false, which lets the
     * Handler's own handleMessage run too.
     */
    private void initHandlers() {
        validateHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // A response object goes to the presenter; code 115 passes null instead,
                    // leaving the presenter to treat it as a failed validation.
                    case 114:
                        VoucherValidateResponse response = (VoucherValidateResponse) msg.obj;
                        presenter.onVoucherValidated(response);
                        return false;

                    case 115:
                        presenter.onVoucherValidated(null);
                        return false;
                }
                return false;
            }
        });

        orderHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Redeems only when a response exists and reports success; otherwise the error
                    // display is chosen from the response and operation type.
                    case 30:
                        SendOrderEntity sendOrderEntity = (SendOrderEntity) msg.obj;

                        if (sendOrderEntity.getSendPosOrderResponse() != null
                                        && sendOrderEntity.getSendPosOrderResponse().isResult()) {
                            Utils.showTimedToast(LanguageManager.getInstance().getOrderSavedMessage(), 1000);

                            // The voucher is redeemed against the last table sale in the
                            // response's collection; with three sales, for example, size 3 minus 1
                            // selects index 2. The collection must hold at least one sale, or
                            // get(-1) throws.
                            final int lastSaleIndex = sendOrderEntity.getSendPosOrderResponse().getTableSaleCollection().size()
                                            - 1;

                            presenter.redeemVoucher(
                                            sendOrderEntity.getSendPosOrderResponse().getTableId(),
                                            sendOrderEntity.getSendPosOrderResponse().getTableSaleCollection()
                                                            .get(lastSaleIndex).getId(),
                                            voucherCode);
                        }
                        else {
                            showSendOrderError(sendOrderEntity.getSendPosOrderResponse(),
                                            sendOrderEntity.getOrderOperationType());
                        }
                        return false;

                    // Unlike code 30, this branch and code 31 read the response without checking
                    // it for null or success before redeeming.
                    case 66:
                        SendOrderEntity sendOrderEntity2 = (SendOrderEntity) msg.obj;
                        Utils.showToast(LanguageManager.getInstance().getOrderSentMessage());

                        final int lastSaleIndex2 = sendOrderEntity2.getSendPosOrderResponse().getTableSaleCollection().size()
                                        - 1;
                        presenter.redeemVoucher(sendOrderEntity2.getSendPosOrderResponse().getTableId(),
                                        sendOrderEntity2.getSendPosOrderResponse().getTableSaleCollection()
                                                        .get(lastSaleIndex2).getId(),
                                        voucherCode);
                        return false;

                    case 31:
                        SendOrderEntity sendOrderEntity3 = (SendOrderEntity) msg.obj;

                        String message = LanguageManager.getInstance().getOrderSentMessage();
                        // The toast text depends on the operation: item deletions prefix the item
                        // name, order deletions use the deleted-order text, and every other type
                        // keeps the order-sent text.
                        switch (sendOrderEntity3.getOrderOperationType()) {
                            case DELETE_ITEM_GKS:
                                message = sendOrderEntity3.getItemName() + " " + LanguageManager.getInstance().getItemDeletedMessage();
                                break;
                            case DELETE_ORDER_GKS:
                                message = LanguageManager.getInstance().getOrderDeletedMessage();
                                break;
                            case DELETE_ITEM:
                                message = sendOrderEntity3.getItemName() + " " + LanguageManager.getInstance().getItemDeletedMessage();
                                break;
                        }

                        Utils.showTimedToast(message, 1000);

                        final int lastSaleIndex3 = sendOrderEntity3.getSendPosOrderResponse().getTableSaleCollection().size()
                                        - 1;
                        presenter.redeemVoucher(sendOrderEntity3.getSendPosOrderResponse().getTableId(),
                                        sendOrderEntity3.getSendPosOrderResponse().getTableSaleCollection()
                                                        .get(lastSaleIndex3).getId(),
                                        voucherCode);
                        return false;

                    // Both codes only display the send error; no redemption is attempted.
                    case 10:
                    case 69:
                        SendOrderEntity sendOrderEntity4 = (SendOrderEntity) msg.obj;
                        showSendOrderError(sendOrderEntity4.getSendPosOrderResponse(),
                                        sendOrderEntity4.getOrderOperationType());
                        return false;

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * The scan panel switches to the camera view and the code entry panel switches back to typing.
     * Cancel finishes with the cancel result. OK applies the selected coupons through the
     * presenter, and the validate icon validates the current code.
     */
    private void setClickListeners() {
        binding.scanPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToManualEntry();
            }
        });

        binding.codeEntryPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToScan();
            }
        });

        binding.okCancelButtons.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCancel();
            }
        });

        binding.okCancelButtons.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applySelectedCoupons();
            }
        });

        binding.validateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.validateVoucher();
            }
        });

        binding.clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing drops the stored code, the text, the visible list and the adapter. OK
                // is disabled at the same time, so it cannot act on the discarded list.
                voucherCode = "";
                binding.codeInput.setText("");
                binding.voucherList.setVisibility(View.GONE);
                itemsAdapter = null;
                binding.okCancelButtons.okButton.setBackgroundColor(ContextCompat.getColor(VoucherCodeActivity.this, R.color.button_disabled));
                binding.okCancelButtons.okButton.setEnabled(false);
            }
        });
    }

    /**
     * Sets the localized title and measures it at once with unspecified specs, so positionPreview
     * can read a measured width before layout. Both the navigation icon and the back button lead
     * to onBackPressed.
     */
    private void setupToolbar() {
        binding.toolbar.toolbarTitle.setText(LanguageManager.getInstance().getVoucherScreenTitle());
        binding.toolbar.toolbarTitle.measure(0, 0);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_back);
        if (drawable != null) {
            drawable.setTint(ContextCompat.getColor(this, R.color.toolbar_icon_tint));
            binding.toolbar.toolbarView.setNavigationIcon(drawable);
        }
        setSupportActionBar(binding.toolbar.toolbarView);
        binding.toolbar.toolbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));
        binding.toolbar.toolbarView.setNavigationIcon(drawable);

        binding.toolbar.toolbarView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Unbinds any controller already attached to the preview, then builds a fresh lifecycle-bound
     * controller whose ML Kit analyzer looks for every barcode format. View-referenced coordinates
     * put detected barcode positions in the preview view's own coordinates. The analyzer and its
     * result callback both run on the main executor, and binding to this activity's lifecycle
     * starts and stops the camera with the activity.
     */
    private void bindCameraScanner() {
        if (binding.cameraPreview.getController() instanceof LifecycleCameraController) {
            unbindCamera((LifecycleCameraController) binding.cameraPreview.getController());
        }
        Context context = this.getBaseContext();
        final LifecycleCameraController cameraController = new LifecycleCameraController(context);

        final PreviewView previewView = binding.cameraPreview;

        BarcodeScannerOptions options =
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(
                                Barcode.FORMAT_ALL_FORMATS)
                        .build();

        // A new scanner and controller are made on every call; the previous controller is unbound
        // above, the previous scanner is closed and the field is replaced, which onBarcodeResult
        // relies on to read this analyzer's results.
        if (barcodeScanner != null) {
            barcodeScanner.close();
        }
        barcodeScanner = BarcodeScanning.getClient(options);

        Executor executor = ContextCompat.getMainExecutor(this);
        Detector<List<Barcode>> detector = barcodeScanner;
        List<Detector<?>> detectors = Arrays.asList(detector);
        int coordinateSystem = ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED;

        cameraController.setImageAnalysisAnalyzer(ContextCompat.getMainExecutor(this), new MlKitAnalyzer(detectors, coordinateSystem, executor, result -> onBarcodeResult(previewView, cameraController, result)));
        cameraController.bindToLifecycle(this);
        previewView.setController(cameraController);
    }

    // Centers the toolbar title horizontally in the window.
    private void positionPreview() {
        // Worked example: a 1080 px window and a 300 px title give a center offset of 540 - 150 =
        // 390. With the back button at x = 40 in the window, the left margin becomes 350. The
        // width is the one measured in setupToolbar.
        int centerOffset = getWindowManager().getDefaultDisplay().getWidth() / 2
                        -
                        binding.toolbar.toolbarTitle.getMeasuredWidth()
                                        / 2;

        final int[] titleLocation = new int[2];
        binding.toolbar.backButton.getLocationInWindow(titleLocation);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.toolbarTitle.getLayoutParams();
        params.leftMargin = centerOffset - titleLocation[0];
        binding.toolbar.toolbarTitle.setLayoutParams(params);
    }

    @Override
    public void showEmptyCodeError() {
        Utils.showToast(LanguageManager.getInstance().getEmptyVoucherCodeMessage());

        // In scan mode the camera is rebound after half a second.
        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        () -> { if (manualEntry) startScannerAfterFailure(); },
                        500);
    }

    @Override
    public void validateCode(String code) {
        // The service takes a list of codes, so the single code is wrapped in a one-element list.
        // It is also stored, because the later redemption and status messages use voucherCode.
        List<String> list = new ArrayList<String>();

        list.add(code);
        this.voucherCode = code;

        VoucherValidateCriteria criteria = new VoucherValidateCriteria(list);
        VoucherValidateRequest voucherValidateRequest =
                        new VoucherValidateRequest(WaiterPadApplication.getRequestHeader(), criteria);

        final VoucherValidateAsync voucherValidateAsync = new VoucherValidateAsync(this,
                        validateHandler);
        // Runs on the shared thread pool, and the response is delivered through validateHandler.
        voucherValidateAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, voucherValidateRequest);
    }

    /**
     * Opens the modifier dialog for one menu button. When modifiers are chosen they are set on the
     * given article, and the whole article list is sent as an order through showArticles. The
     * position argument serves both as the dialog's item count and as the grid item's position.
     */
    @Override
    public void showModifierDialog(ArrayList articleList, Article article, MenuButton item, int position) {
        MenuModifierDialog modifierDialog = new MenuModifierDialog(VoucherCodeActivity.this,
                        item,null,
                        new MenuModifierDialog.MenuModifierListener() {
                            @Override
                            public void onModifiersSelected(ArrayList modifiers) {
                                article.setModifiers(modifiers);
                                showArticles(articleList);
                            }
                        });

        MenuGridItem gridItem = new MenuGridItem(item.getId(),
                        item.getName(),
                        item.getMenuId(),
                        item.getArticleId(),
                        item.getUnitPrice(),
                        MenuGridItem.MenuItemType.MENU_ITEM,
                        position,
                        item);


        modifierDialog.setNumOfItem(position);
        modifierDialog.setMenuGridItem(gridItem);

        modifierDialog.show();
    }


    /**
     * Maps each listed coupon status to its localized text; any status not listed, FAIL included,
     * gets the generic coupon failure text.
     */
    public String couponStatusMessage(CouponStatus status) {
        switch (status) {
            case COUPON_CAN_NOT_BE_USED_BY_ADDRESS_GROUP:
                return LanguageManager.getInstance().getCouponAddressGroupMessage();
            case COUPON_CAN_NOT_BE_USED_IN_DIVISION:
                return LanguageManager.getInstance().getCouponDivisionMessage();
            case COUPON_IS_NO_VALID_YET:
                return LanguageManager.getInstance().getCouponNotValidYetMessage();
            case COUPON_EXPIRED:
                return LanguageManager.getInstance().getCouponExpiredMessage();
            case COUPON_NOT_FOUND:
                return LanguageManager.getInstance().getCouponNotFoundMessage();
            case COUPON_USED_IN_INVALID_TIME_FRAME:
                return LanguageManager.getInstance().getCouponTimeFrameMessage();
            case COUPON_USED_ON_WRONG_DAY_OF_WEEK:
                return LanguageManager.getInstance().getCouponDayOfWeekMessage();
            case COUPON_CAN_NOT_BE_USED_IN_THIS_SALES_CHANNEL:
                return LanguageManager.getInstance().getCouponSalesChannelMessage();
            case COUPON_MAXIMUM_NUMBER_OF_USAGE_REACHED:
                return LanguageManager.getInstance().getCouponMaxUsageMessage();
            case COUPON_NOT_APPLICABLE_TO_SALES:
                return LanguageManager.getInstance().getCouponNotApplicableMessage();
            case COUPON_SALES_SERIES_ALREADY_USED:
                return LanguageManager.getInstance().getCouponSeriesUsedMessage();
            case COUPONS_CAN_NOT_BE_USED_TOGETHER:
                return LanguageManager.getInstance().getCouponsCombinedMessage();
            case COUPON_INSUFFICIENT_CREDITS:
                return LanguageManager.getInstance().getCouponInsufficientCreditsMessage();
            case COUPON_IS_NO_VOUCHER:
                return LanguageManager.getInstance().getCouponNotVoucherMessage();
        }
        return LanguageManager.getInstance().getCouponFailedMessage();
    }

    /**
     * Checks the application-wide package manager for the standard camera feature, which refers to
     * a camera facing away from the screen.
     */
    public boolean hasCamera() {
        PackageManager pm = WaiterPadApplication.getAppContext().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);

    }

    /**
     * Only the first selected coupon detail is used: its quantity and description are copied onto
     * its article, and that one article is returned. At least one coupon must be selected, or
     * get(0) throws.
     */
    @Override
    public ArrayList getArticleList() {
        ArrayList<CouponDetail> couponDetails = getSelectedCouponDetails();

        ArrayList<Article> articleList = new ArrayList<>();
        couponDetails.get(0).getArticle().setQuantity(couponDetails.get(0).getQuantity());
        couponDetails.get(0).getArticle().setDescription(couponDetails.get(0).getDescription());
        articleList.add(couponDetails.get(0).getArticle());

        return articleList;
    }

    /**
     * Finishes with result code 1011 and the shared closing transition; onBackPressed and
     * showVoucherApplied use other codes, so the caller can tell the three outcomes apart.
     */
    public void finishWithCancel() {

        setResult(1011);
        finish();
        Global.closeTransition(this);
    }

    @Override
    public void showExpositionDialog(String tableSaleId, String deviceId, String eoTable) {
        // The exhibition screen is started for a result. Its answer is handled in
        // onActivityResult, which redeems the voucher against the table sale it returns.
        final Intent intent = new Intent(this, ExhibitionActivity.class);
        intent.putExtra(Global.EXTRA_TABLE_ID, tableId);
        intent.putExtra(Global.EXTRA_TABLE_SALE_ID, tableSaleId);
        intent.putExtra(Global.EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(Global.EXTRA_EO_TABLE, eoTable);
        startActivityForResult(intent, 1111);
        Global.openTransition(this);
    }


    /**
     * Does nothing while cameraReady is set. Otherwise it enters camera mode by showing the camera
     * section, hiding the option group, code entry and voucher list, and starting scanning.
     */
    public void switchToManualEntry() {
        if (cameraReady) {
            return;
        }
        manualEntry = true;
        binding.cameraSection.setVisibility(View.VISIBLE);
        binding.optionGroup.setVisibility(View.GONE);
        binding.codeEntrySection.setVisibility(View.GONE);
        binding.voucherList.setVisibility(View.GONE);


        resumeScanning();
    }

    /**
     * Leaves camera mode and shows the option group and code entry again. OK is disabled until a
     * validated list has a selection.
     */
    public void switchToScan() {
        manualEntry = false;
        binding.cameraSection.setVisibility(View.GONE);
        binding.optionGroup.setVisibility(View.VISIBLE);
        binding.codeEntrySection.setVisibility(View.VISIBLE);
        binding.okCancelButtons.okButton.setBackgroundColor(ContextCompat.getColor(VoucherCodeActivity.this, R.color.button_disabled));
        binding.okCancelButtons.okButton.setEnabled(false);
    }



    /**
     * Chooses how to show a failed order send. Without a response or error code, a toast names a
     * delete failure for the two GKS delete operations and a send failure otherwise. Stock and
     * item-state codes open a dialog naming the first error's table sale description. Rights codes
     * and negative-sales codes open their own dialogs, and an item missing from the menu gets a
     * toast.
     */
    public void showSendOrderError(SendPosOrderResponse response, OrderOperationType orderOperationType) {
        if (response == null || response.getErrorCode() == null) {
            Utils.showToast(orderOperationType == OrderOperationType.DELETE_ORDER_GKS
                            || orderOperationType == OrderOperationType.DELETE_ITEM_GKS
                            ? LanguageManager.getInstance().getDeleteFailedMessage()
                            : LanguageManager.getInstance().getOrderSendFailedMessage());
            return;
        }
        if (response
                        .getErrorCode()
                        .equals("ITEM_LEDGER_UNDER_MINIMUM")
                        || response
                                        .getErrorCode()
                                        .equals("ITEM_LEDGER_NEGATIVE")
                        || response
                                        .getErrorCode()
                                        .equals("INACTIVE_ITEM")
                        || response
                                        .getErrorCode()
                                        .equals("ONLY_RECREATEX")) {
            List<ErrorCollection> errorCollection = response.getErrorCollection();
            // Reads the description of the first error entry, so the response must carry at least
            // one error for these codes.
            String message = String.format(this.getString(R.string.item_stock_error_format),
                            errorCollection.get(0).getTableSale().getDescription());
            new CommonDialog(this, LanguageManager.getInstance().getWarningTitle(), message, null).show();
        }
        else if (response
                        .getErrorCode()
                        .equals("RIGHTS_CHANGE_OTHER_EMPLOYEE_TABLE")
                        || response
                                        .getErrorCode()
                                        .equals("RIGHTS_CHANGE_OTHER_EMPLOYEE_ORDERS")) {
            new CommonDialog(this, LanguageManager.getInstance().getWarningTitle(),
                            LanguageManager.getInstance().getOtherEmployeeRightsMessage(), null).show();
        }
        else if (response
                        .getErrorCode()
                        .equals("NEGATIVE_SALES_NOT_ALLOWED")) {
            new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(),
                            LanguageManager.getInstance().getNegativeSalesNotAllowedMessage(), null).show();
        }
        else if (response
                        .getErrorCode()
                        .equals("ITEM_NOT_IN_MENU")) {
            Utils.showToast(LanguageManager.getInstance().getItemNotInMenuMessage());
        }
        else if (!response.isResult() && response.getErrorCode() != null) {
            new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(), response.getErrorCode(), null).show();
        }
        else {
            if (response
                            .getErrorCode()
                            .equals("CSP_SERVICE_CONNECTION_ERROR")) {
                Utils.showToast(LanguageManager.getInstance().getCspConnectionErrorMessage());
            }
            else if (response
                            .getErrorCode()
                            .equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                Utils.showToast(LanguageManager.getInstance().getCspInternalErrorMessage());
            }
            else {
                // When no CSP code matches, the text depends on the operation: the GKS delete
                // operations get the delete-failed text, and every other type gets the send-failed
                // text.
                String message = LanguageManager.getInstance().getOrderSendFailedMessage();
                switch (orderOperationType) {
                    case DELETE_ORDER_GKS:
                        message = LanguageManager.getInstance().getDeleteFailedMessage();
                        break;
                    case DELETE_ITEM_GKS:
                        message = LanguageManager.getInstance().getDeleteFailedMessage();
                        break;
                }
                Utils.showToast(message);
            }

        }
    }

    @Override
    public void showAlreadyAppliedError() {
        // In scan mode the camera is rebound so another code can be scanned.
        Utils.showToast(this.getString(R.string.voucher_already_applied));
        if (manualEntry) {
            resumeScanning();
        }
    }

    /**
     * Shows the status text in an error dialog whose confirmation runs onDialogDismissed.
     */
    @Override
    public void showCouponStatus(CouponStatus couponStatus) {
        String message = couponStatusMessage(couponStatus);

        // A "%1$s" placeholder is replaced by the current code; for example, a template "Code %1$s
        // expired" with code ABC12 becomes "Code ABC12 expired".
        if (message.contains("%1$s")) {
            message = message.replace("%1$s", voucherCode);
        }

        if (couponStatus == CouponStatus.FAIL) {
            new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(), message, new CommonDialog.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    onDialogDismissed();
                }
            }).show();
        }
        else {
            new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(), message, new CommonDialog.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    onDialogDismissed();
                }
            }).show();
        }
    }

    /**
     * Converts articles into a send-order request for this table; a null request sends nothing.
     * The second argument is a sales-zone status request for the table, or a
     * table-sales-without-table request when the "without_table_preference" flag is set. The
     * result comes back through orderHandler, which then redeems the voucher.
     */
    @Override
    public void showArticles(ArrayList articleList) {
        SendPosOrderRequest request = OrderManager.getInstance().buildSendOrderRequestFromArticles(articleList, tableId);

        if (request != null) {
            final SendOrderAsync sendOrderAsync = new SendOrderAsync(this, orderHandler,
                            tableId, false, false, OrderOperationType.SEND_ORDER, false);

            Object order;
            if (!Prefs.getBoolean("without_table_preference")) {
                order = OrderManager.getInstance().buildSalesZoneStatusRequest(tableId);
            }
            else {
                order = OrderManager.getInstance().buildTableSalesWithoutTableRequest();
            }

            sendOrderAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request, order);
        }

    }

    /**
     * Every coupon detail starts at quantity 0 before the list is shown. If the code arrived by
     * scanning, the view switches back to code entry and fills the text field with the scanned
     * code. This matters because switchToScan clears manualEntry, after which getVoucherCode reads
     * the text field.
     */
    @Override
    public void showValidVoucher(VoucherValidateResponse voucherValidateResponse) {
        for (CouponDetail detail : voucherValidateResponse.getVoucherValidateResult().getCouponDetails()) {
            detail.setQuantity(0);
        }

        binding.voucherList.setVisibility(View.VISIBLE);

        if (binding.codeEntrySection.getVisibility() == View.GONE) {
            switchToScan();
            binding.codeInput.setText(voucherCode);
        }
        // The adapter's selection callback keeps OK in step with the selection: enabled for one or
        // more selected coupons, disabled for none.
        itemsAdapter = new VoucherItemsRecyclerAdapter(this, voucherValidateResponse.getVoucherValidateResult().getCouponDetails(), new VoucherAdapterListener() {
            @Override
            public void onSelectionChanged() {
                if (itemsAdapter.getSelectedCoupons().size() > 0) {
                    binding.okCancelButtons.okButton.setBackgroundColor(ContextCompat.getColor(VoucherCodeActivity.this, R.color.button_enabled));
                    binding.okCancelButtons.okButton.setEnabled(true);
                }
                else {
                    binding.okCancelButtons.okButton.setBackgroundColor(ContextCompat.getColor(VoucherCodeActivity.this, R.color.button_disabled));
                    binding.okCancelButtons.okButton.setEnabled(false);
                }
            }
        });
        binding.voucherList.setAdapter(itemsAdapter);
    }

    @Override
    public OrderEntity getOrder() {
        return OrderManager.getInstance().getOrderEntity(tableId);
    }

    /**
     * Returns the coupon description, under both the coupon and coupon-description extras,
     * together with the session id, using result code 1010.
     */
    @Override
    public void showVoucherApplied(String couponDescription, double couponAmount, String couponSessionId) {
        final Intent intent = new Intent();

        intent.putExtra(Global.EXTRA_COUPON, couponDescription);
        intent.putExtra(Global.EXTRA_COUPON_DESCRIPTION, couponDescription);
        intent.putExtra(Global.EXTRA_COUPON_SESSION_ID, couponSessionId);

        setResult(1010, intent);
        finish();
        Global.closeTransition(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. The returned intent must carry
        // extras with the selected table sale id, and that id is redeemed together with this
        // activity's table and code.
        if (resultCode == OrderActivity.RESULT_TABLE_SALE_SELECTED) {
            final String tableSaleId = data.getExtras().getString(Global.EXTRA_SELECTED_TABLE_SALE_ID);
            presenter.redeemVoucher(tableId, tableSaleId, voucherCode);
        }
    }

    /**
     * Does not call the superclass; it hides the keyboard and finishes directly with result code
     * 1003 and no data.
     */
    @Override
    public void onBackPressed() {
        Utils.hideKeyboard(binding.toolbar.toolbarView);

        setResult(1003, null);
        finish();
        Global.closeTransition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity preparation runs before super.onCreate.
        Utils.prepareActivity(this, true);

        super.onCreate(savedInstanceState);
        binding = ActivityVoucherCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        final WindowInsetsControllerCompat windowInsetsController =
                        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightStatusBars(true);
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(),
                        VoucherCodeActivity::applyWindowInsets);


        EventLogManager.getInstance(this).logEvent(4, VoucherCodeActivity.class.getSimpleName());
        // The launching intent must carry extras; the table id is read once here.
        tableId = this.getIntent().getExtras().getString("selected_table_id");
        // The order matters. setupViews creates the presenter that the handlers and click
        // listeners call, and the handlers must exist before any AsyncTask can post to them.
        setupToolbar();
        setupViews();
        initHandlers();
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Closing the scanner here releases the last detector created by bindCameraScanner.
        if (barcodeScanner != null) {
            barcodeScanner.close();
        }

        super.onDestroy();

        EventLogManager.getInstance(this).logEvent(5, VoucherCodeActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // positionPreview runs 10 ms after resume so it reads the back button's window location
        // once layout has been posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                positionPreview();
            }
        }, 10);
    }

    /**
     * Camera mode returns the code stored by onBarcodeResult; typed mode returns the field's
     * current text.
     */
    @Override
    public String getVoucherCode() {
        if (manualEntry) {
            return this.voucherCode;
        }
        return binding.codeInput.getText().toString();
    }

    @Override
    public ArrayList getSelectedCouponDetails() {
        ArrayList<CouponDetail> couponDetails = this.itemsAdapter.getSelectedCoupons();
        return couponDetails;
    }

}
