/*
 * Builds a temporary order by barcode. A code can come from the device camera through ML Kit, from
 * a payment terminal's scanner over a web request, or from typed input, and every path ends in
 * searchArticlesByBarcode. That method runs FindArticlesAsync, whose result reaches
 * findArticlesHandler and then ArticleBarcodePresenter, built with this activity as its view; the
 * ArticleBarcodeView overrides below are the callbacks it uses. Added lines live in a cached order
 * under tableOrdersKey and are shown in reverse. The canScan flag and 500 ms camera restarts pace
 * repeat searches, and the activity finishes with result 1014 carrying the built request, or 1015
 * when cancelled.
 */
package com.ellavio.mpos.activities;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.mlkit.vision.MlKitAnalyzer;
import androidx.camera.view.CameraController;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.interfaces.Detector;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.ArticlesAdapterListener;
import com.ellavio.mpos.adapters.ArticlesRecyclerAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityArticleBarcodeBinding;
import com.ellavio.mpos.asynctasks.FindArticlesAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.controls.MenuModifierDialog;
import com.ellavio.mpos.controls.TextEditorCallback;
import com.ellavio.mpos.controls.TextEditorListener;
import com.ellavio.mpos.entities.ActiveBarcoadScanner;
import com.ellavio.mpos.entities.AdyenData;
import com.ellavio.mpos.entities.AdyenTerminal;
import com.ellavio.mpos.entities.FindArticlesSearchCriteria;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.MenuGridItem;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.PaymentTerminals;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.reqres.FindArticlesRequest;
import com.ellavio.mpos.entities.reqres.FindArticlesResponse;
import com.ellavio.mpos.entities.reqres.SendPosOrderRequest;
import com.ellavio.mpos.entities.reqres.adyenbarcode.AdyenBaseResponseNew;
import com.ellavio.mpos.entities.reqres.adyenbarcode.AdyenScanResponse;
import com.ellavio.mpos.entities.reqres.adyentprint.AdminRequest;
import com.ellavio.mpos.entities.reqres.adyentprint.AdyenPrintRequest;
import com.ellavio.mpos.entities.reqres.adyentprint.MessageHeader;
import com.ellavio.mpos.entities.reqres.adyentprint.SaleToPOIRequest;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;
import com.ellavio.mpos.webservices.WebService;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the view for ArticleBarcodePresenter and owns the camera, terminal-scan and manual-input
 * paths, switching between them by cameraVisible and adyenScannerTerminal.
 */
public class ArticleBarcodeActivity extends BaseActionbarActivity implements View.OnClickListener, View.OnTouchListener,
        ArticleBarcodeView {

    private ActivityArticleBarcodeBinding binding;
    private Camera camera;
    private Handler handler;
    private ArticleBarcodePresenter presenter;
    private boolean cameraVisible;
    /**
     * Key of the temporary cached order, formed in onCreate as the selected table id followed by
     * "articles", so it never collides with the table's own order key.
     */
    private String tableOrdersKey;
    private String selectedTableId;
    /**
     * Raw list of the order's lines, in reverse of the cached order. It is handed to the adapter
     * and replaced after each add.
     */
    private List tableSales;
    private ArticlesRecyclerAdapter articlesAdapter;
    private CustomProgress progressDialog;
    private AdyenTerminal adyenTerminal;
    /**
     * Gates typed searches: set false when a manual search starts, and set true again by the clear
     * button, the error callbacks or enableScanRunnable. Camera and terminal scans do not check
     * it.
     */
    private boolean canScan = true;
    private boolean previewActive;

    /**
     * Removes the error bubble from the input. showInvalidBarcode and showScanErrorAndReset post
     * it 2000 ms after showing an error.
     */
    private Runnable clearErrorRunnable = new Runnable(){
        @Override
        public void run() {
            binding.barcodeInput.setError(null);
        }
    };
    private Handler errorHandler = new Handler();
    /**
     * Set in onCreate when the chosen payment terminal qualifies as a scanner. When true, the
     * terminal scan button replaces the on-device camera.
     */
    private boolean adyenScannerTerminal = false;

    /**
     * Re-allows manual searches. It is posted 1500 ms after a result so an IME action repeated
     * right after a scan cannot start a second search at once.
     */
    Runnable enableScanRunnable = new Runnable() {
        @Override
        public void run() {
            canScan = true;
        }
    };


    /**
     * Receives FindArticlesAsync's outcome on the thread that created this handler, which is the
     * main thread during activity construction. Code 88 with a non-null object passes the
     * FindArticlesResponse on, and code 89 passes null so the presenter can take its failure
     * branch. An 88 message whose obj is null is dropped without reaching the presenter.
     */
    Handler findArticlesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 88:
                    if (msg.obj != null) {
                        FindArticlesResponse response = (FindArticlesResponse) msg.obj;
                        presenter.handleFindArticlesResponse(response);
                    }
                    break;
                case 89:
                    presenter.handleFindArticlesResponse(null);
                    break;
            }
        }
    };


    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
        }
    };

    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            handler.postDelayed(autoFocusRunnable, 1000);
        }
    };

    private Runnable autoFocusRunnable = new Runnable() {
        public void run() {
            if (previewActive && camera != null) {
                camera.autoFocus(autoFocusCallback);
            }
        }
    };

    /**
     * ML Kit client for the current camera session. It is replaced on every startCameraScanner
     * call and closed in onDestroy.
     */
    private BarcodeScanner barcodeScanner;

    static {
        System.loadLibrary("iconv");
    }

    /**
     * Sends the terminal an admin request whose ServiceIdentification is the given base64 payload,
     * then handles the scan result asynchronously through Retrofit.
     */
    private void sendScanBarcodeRequest(String base64Request) {
        AdyenData adyenData = UserManager.getInstance().getAdyenData();

        // ServiceID is the Unix time in whole seconds: 1234567890123 ms gives "1234567890". Two
        // requests within the same second therefore carry the same id.
        long timestamp = System.currentTimeMillis() / 1000;
        String serviceId = String.valueOf(timestamp);

        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setProtocolVersion("3.0");
        messageHeader.setMessageClass("Service");
        messageHeader.setMessageCategory("Admin");
        messageHeader.setMessageType("Request");
        messageHeader.setServiceID(serviceId);
        messageHeader.setSaleID(adyenData.getSaleId());
        // findAdyenTerminal with an empty saved serial picks the first configured terminal and
        // saves it, so later requests address the same device.
        messageHeader.setPoiid(findAdyenTerminal(Prefs.getString("selected_adyen_terminal")).getTerminalSerialNo());

        AdminRequest adminRequest = new AdminRequest();
        adminRequest.setServiceIdentification(base64Request);

        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        saleToPOIRequest.setMessageHeader(messageHeader);
        saleToPOIRequest.setAdminRequest(adminRequest);

        AdyenPrintRequest request = new AdyenPrintRequest();
        request.setSaleToPOIRequest(saleToPOIRequest);

        Log.d("printOnAdyen", "printOnAdyen: " + new Gson().toJson(request));

        // The full request JSON goes to the event log under code 14; responses and their barcodes
        // are logged under 16, and parse failures under 15.
        EventLogManager.getInstance(this).log(14,new Gson().toJson(request));

        new WebService().enqueuePrintAlternate(adyenData.getApiKey(), request, new Callback<AdyenScanResponse>() {
            @Override
            public void onResponse(Call<AdyenScanResponse> call, Response<AdyenScanResponse> response) {
                // The progress dialog is dismissed and the scan button re-enabled on every
                // response, success or not, so the user can start another scan.
                if (progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
                binding.adyenScanButton.setClickable(true);
                binding.adyenScanButton.setEnabled(true);

                Gson gson = new Gson();
                EventLogManager.getInstance(ArticleBarcodeActivity.this).log(16,new Gson().toJson(response.body()));

                try {
                    Log.e("TAG", "onResponse: " + response);

                    AdyenScanResponse res = response.body();
                    if (res != null) {
                        // Only a "Success" result is handled. Any other result ends here with no
                        // message, and a null anywhere in the nested chain throws into the catch
                        // below.
                        if (res.saleToPOIResponse.adminResponse.response.result.equals("Success")) {

                            // additionalResponse is URL-decoded and every "additionalData="
                            // occurrence is removed by replace, not just a leading one. The
                            // remainder is parsed as JSON into AdyenBaseResponseNew, and
                            // barcode.data is shown, logged and searched like a camera result.
                            String decoded = URLDecoder.decode(res.saleToPOIResponse.adminResponse.response.additionalResponse);
                            Log.e("TAG", "onResponse: " + decoded);

                            AdyenBaseResponseNew api = gson.fromJson(decoded.replace("additionalData=", ""), AdyenBaseResponseNew.class);
                            Log.e("TAG", "onResponse: " + api.barcode.data);
                            Utils.showToast(api.barcode.data);
                            EventLogManager.getInstance(ArticleBarcodeActivity.this).log(16,api.barcode.data);
                            searchArticlesByBarcode(api.barcode.data);

                        }
                    }
                } catch (Exception e) {
                    // Any exception in decoding, parsing or the nested field chain ends up here
                    // and is reported as a failed scan with a short toast.
                    if (progressDialog.isShowing() && !isFinishing()) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(getApplicationContext(), "Failed to scan", Toast.LENGTH_SHORT).show();
                    EventLogManager.getInstance(ArticleBarcodeActivity.this).log(15, "Failed to scan" + e.getMessage());

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AdyenScanResponse> call, Throwable t) {
                Log.d("printOnAdyen", "onFailure: ");
                if (progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), String.valueOf(t.getLocalizedMessage()), Toast.LENGTH_LONG).show();

                binding.adyenScanButton.setClickable(true);
                binding.adyenScanButton.setEnabled(true);
            }
        });
    }

    /**
     * Returns null when no terminals are configured or when no serial equals terminalSn. Serials
     * are compared exactly, with case and spacing counting.
     */
    private AdyenTerminal findAdyenTerminal(String terminalSn) {
        if (getAdyenTerminals() != null) {

            if (terminalSn == null || terminalSn.isEmpty()) {
                Prefs.putString("selected_adyen_terminal", getAdyenTerminals().get(0).getTerminalSerialNo());
                return getAdyenTerminals().get(0);
            }

            for (AdyenTerminal adyenTerminal : getAdyenTerminals()) {
                if (adyenTerminal.getTerminalSerialNo().equals(terminalSn)) {
                    return adyenTerminal;
                }
            }
        }

        return null;
    }

    /**
     * Reads the terminal list from the app configuration's common settings. It returns null rather
     * than an empty list, so a non-null result always has at least one element and get(0) in
     * findAdyenTerminal cannot go out of range.
     */
    private ArrayList<AdyenTerminal> getAdyenTerminals() {
        ArrayList<AdyenTerminal> terminals;
        AdyenData adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();

        if (adyenData != null && adyenData.getAdyenTerminal() != null) {
            terminals = adyenData.getAdyenTerminal().getTerminals();

            if (terminals == null || terminals.isEmpty()) {
                return null;
            } else {
                return adyenData.getAdyenTerminal().getTerminals();
            }
        }
        return null;
    }


    /**
     * Wires the toolbar, list, buttons and input. It must run after onCreate has set
     * tableOrdersKey and adyenScannerTerminal, because it reads the cached order and toggleCamera
     * depends on the terminal flag.
     */
    private void setupViews() {
        binding.toolbarLayout.toolbar.setClickable(true);
        binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The toolbar arrow empties the shown list before leaving; the options-menu home
                // item goes through returnToTable instead.
                tableSales.clear();
                onBackPressed();
            }
        });
        setSupportActionBar(binding.toolbarLayout.toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Predictive item animations let the list animate lines that move in or out of view when
        // the data set changes.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return true;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.articlesRecyclerView.setLayoutManager(linearLayoutManager);

        tableSales = OrderManager.getInstance().getOrderFromCache(tableOrdersKey).getTableSales();
        articlesAdapter = new ArticlesRecyclerAdapter(this, tableSales, new ArticlesAdapterListener() {
            @Override
            public void onItemsChanged() {
                // Shows the list and order actions once there is at least one line and hides them
                // again when the list empties. Sizes in between leave the views as they are.
                if (tableSales.size() > 0 && binding.articlesRecyclerView.getVisibility() == View.GONE) {
                    binding.articlesRecyclerView.setVisibility(View.VISIBLE);
                    binding.emptyView.setVisibility(View.GONE);
                    binding.orderActions.actionsLayout.setVisibility(View.VISIBLE);
                } else if ((tableSales.size() == 0)) {
                    binding.articlesRecyclerView.setVisibility(View.GONE);
                    binding.emptyView.setVisibility(View.VISIBLE);
                    binding.orderActions.actionsLayout.setVisibility(View.GONE);
                }
            }
        });
        binding.articlesRecyclerView.setAdapter(articlesAdapter);
        // Restores the last camera choice. The presenter is created a few lines later, but the
        // camera start is delayed 500 ms, so any result arrives after it exists.
        toggleCamera(null, Prefs.getBoolean("article_show_camera"));


        // Shows a non-cancellable progress and disables the button until onResponse or onFailure
        // re-enables it, so only one terminal scan is in flight from this button.
        binding.adyenScanButton.setOnClickListener(view -> {
            progressDialog = CustomProgress.showProgress(this, LanguageManager.getInstance().getLoadingMessage(), true, false, null);
            binding.adyenScanButton.setClickable(false);
            binding.adyenScanButton.setEnabled(false);

            sendScanBarcodeRequest("ewogICAgIlNlc3Npb24iOiB7CiAgICAgICAgIklkIjogMTIzNDUsCiAgICAgICAgIlR5cGUiOiAiT25jZSIKICAgIH0sCiAgICAiT3BlcmF0aW9uIjogWwogICAgICAgIHsKICAgICAgICAgICAgIlR5cGUiOiAiU2NhbkJhcmNvZGUiLAogICAgICAgICAgICAiVGltZW91dE1zIjogMzAwMDAKICAgICAgICB9CiAgICBdCn0=");
        });


        setTitleText();
        presenter = new ArticleBarcodePresenter(this);

        // Cancelling drops both the shown lines and the temporary cached order and reports 1015 to
        // the caller.
        binding.orderActions.cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tableSales.clear();
                OrderManager.getInstance().clearCachedOrder(tableOrdersKey);
                setResult(1015);
                finish();
                Global.applyExitTransition(ArticleBarcodeActivity.this);
            }
        });

        // Builds the order request from the temporary cache and clears that cache, then nulls each
        // sale id. It either opens customer selection (request 1009) when a customer is mandatory
        // and the table's order has none, or returns the request with result 1014.
        binding.orderActions.sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(tableOrdersKey, true, false);
                OrderManager.getInstance().clearCachedOrder(tableOrdersKey);

                sendPosOrderRequest.setTableId(getIntent().getExtras().getString("selected_table_id"));
                for(TableSale sa:sendPosOrderRequest.getTableSales()){
                    sa.setId(null);
                }
                OrderEntity orderEntity = OrderManager.getInstance().getOrderFromCache(selectedTableId);
                if (OrderManager.getInstance().hasCustomerMandatorySale(sendPosOrderRequest) && orderEntity != null && !orderEntity.isCustomerSelected()) {

                    Intent costumerSelectionIntent = new Intent(ArticleBarcodeActivity.this, CustomerSelectionActivity.class);
                    costumerSelectionIntent.putExtra("from", "order");
                    costumerSelectionIntent.putExtra("data", "");
                    startActivityForResult(costumerSelectionIntent, 1009);
                    Global.applyEnterTransition(ArticleBarcodeActivity.this);
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("send_pos_order_request", sendPosOrderRequest);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(1014, intent);
                    finish();
                    Global.applyExitTransition(ArticleBarcodeActivity.this);

                }
            }
        });

        // Search and clear buttons are hidden while the input is empty and shown on the first
        // character. Visibility of the search button decides whether the clear button also needs
        // showing.
        binding.barcodeInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    Utils.hideView(binding.searchButton);
                    Utils.hideView(binding.clearButton);
                } else if (binding.searchButton.getVisibility() == View.GONE) {
                    Utils.showView(binding.searchButton);
                    Utils.showView(binding.clearButton);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The keyboard's Next and Done actions search exactly like the search button, each guarded
        // by canScan so that repeated IME events start one search.
        binding.barcodeInput.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {

            @Override
            public void onNext() {

                if (canScan) {
                    searchArticlesByBarcode(binding.barcodeInput.getText().toString());
                    canScan = false;
                }

            }

            @Override
            public void onDone() {
                if (canScan) {
                    searchArticlesByBarcode(binding.barcodeInput.getText().toString());
                    canScan = false;
                }
            }
        }));

        binding.searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (canScan) {
                    searchArticlesByBarcode(binding.barcodeInput.getText().toString());
                    canScan = false;
                }
            }
        });

        binding.clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clearing the text also re-allows a manual search without waiting for
                // enableScanRunnable.
                binding.barcodeInput.setText("");
                canScan = true;
            }
        });
    }
    /**
     * Each resumeScanningAfter method only calls startCameraScanner, which returns at once unless
     * the camera is shown and no terminal scanner is used.
     */
    private void resumeScanningAfterAdd() {
        // Restart camera scanning
        startCameraScanner();
    }

    private void resumeScanningAfterEdit() {
        // Restart camera scanning
        startCameraScanner();
    }

    /**
     * Applies the system bar insets as top and bottom margins: a 24 px status bar and 48 px
     * navigation bar give margins of 24 and 48. Returning CONSUMED stops child views from applying
     * the same insets again. The view's layout params must be MarginLayoutParams or the cast
     * throws.
     */
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.topMargin = systemBars.top;
        mlp.bottomMargin = systemBars.bottom;
        v.setLayoutParams(mlp);
        return WindowInsetsCompat.CONSUMED;
    }
    private void resumeScanningAfterError() {
        // Restart camera scanning
        startCameraScanner();
    }

    private void resumeScanningAfterNotFound() {
        // Restart camera scanning
        startCameraScanner();
    }

    private void resumeScanningAfterFailure() {
        // Restart camera scanning
        startCameraScanner();
    }

    private static boolean onPreviewTouch(View v, MotionEvent e) {
        return false;
    }

    /**
     * Called on the main executor for every analyzed frame. An empty result clears the overlay and
     * analysis continues. The first detected barcode stops analysis and unbinds the camera before
     * searching, so no further frames arrive until a view callback restarts the scanner 500 ms
     * later. Exceptions are swallowed, leaving the scanner in whatever state it reached.
     */
    private void onBarcodeResult(
            PreviewView previewView,
            LifecycleCameraController cameraController,
            MlKitAnalyzer.Result result) {

        try {
            List<Barcode> barcodes = result.getValue(barcodeScanner);

            if (barcodes == null || barcodes.isEmpty() || barcodes.get(0) == null) {
                previewView.getOverlay().clear();
                previewView.setOnTouchListener((v, e) -> onPreviewTouch(v, e));
                return;
            }

            stopCameraAnalysis(cameraController);
            Barcode barcode = barcodes.get(0);
            searchArticlesByBarcode(barcode.getRawValue());

        } catch (Exception ignored) {}
    }

    private void resumeScanningAfterDelay() {
        startCameraScanner();
    }


    /**
     * Appends the lines built here to the table's cached order, then drops the temporary order and
     * leaves without setting a result. If either order is missing, nothing is appended but the
     * temporary order is still cleared.
     */
    private void returnToTable() {
        OrderEntity orderEntity = OrderManager.getInstance().getOrderFromCache(getIntent().getExtras().getString("selected_table_id"));
        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().buildSendOrderRequest(tableOrdersKey, true, false);
        if (orderEntity != null && sendPosOrderRequest != null) {
            orderEntity.getTableSales().addAll(sendPosOrderRequest.getTableSales());
        }
        OrderManager.getInstance().clearCachedOrder(tableOrdersKey);
        onBackPressed();
    }

    /**
     * Starts an article lookup for the raw barcode, including an empty string from the input. The
     * thread-pool executor lets several lookups run at once; each result is posted to
     * findArticlesHandler.
     */
    private void searchArticlesByBarcode(String barcode) {
        // Search for article by barcode
        FindArticlesSearchCriteria searchCriteria = new FindArticlesSearchCriteria();
        searchCriteria.setBarcode(barcode);
        FindArticlesRequest request = new FindArticlesRequest(
                WaiterPadApplication.getSessionInfo(), searchCriteria);
        FindArticlesAsync async = new FindArticlesAsync(this, findArticlesHandler);
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Clearing the analyzer stops frame delivery, and unbind releases the camera from the
     * lifecycle. A null controller, as before the preview was ever set up, is ignored.
     */
    private void stopCameraAnalysis(LifecycleCameraController controller) {
        // Stop analyzing and release camera
        if (controller != null) {
            controller.clearImageAnalysisAnalyzer();
            controller.unbind();
        }
    }

    private void setTitleText(){
        // Set action bar title
        binding.toolbarLayout.titleText.setText(getString(R.string.article_barcode_title));
    }

    /**
     * Each call creates a fresh LifecycleCameraController and scanner for all barcode formats,
     * closing the previous scanner first. Analysis results and the result callback run on the main
     * executor so onBarcodeResult can touch views. Binding to this activity's lifecycle lets
     * CameraX pause and resume the camera with it.
     */
    private void startCameraScanner() {
        // The on-device camera runs only while it is shown and no Adyen terminal scans instead.
        if (!cameraVisible || adyenScannerTerminal)
            return;
        // Initialize camera scanner
        Context context = getBaseContext();

        LifecycleCameraController cameraController =
                new LifecycleCameraController(context);

        PreviewView previewView = binding.previewView;

        BarcodeScannerOptions options =
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                        .build();

        if (barcodeScanner != null) barcodeScanner.close();
        barcodeScanner = BarcodeScanning.getClient(options);

        cameraController.setImageAnalysisAnalyzer(
                ContextCompat.getMainExecutor(this),
                new MlKitAnalyzer(
                        Arrays.asList(new Detector[]{barcodeScanner}),
                        CameraController.COORDINATE_SYSTEM_VIEW_REFERENCED,
                        ContextCompat.getMainExecutor(this),
                        result -> onBarcodeResult(previewView, cameraController, result)
                )
        );

        cameraController.bindToLifecycle(this);
        previewView.setController(cameraController);
    }


    /**
     * Saves the choice to prefs for the next visit. Showing hides manual input and either reveals
     * the terminal scan button or starts the camera after 500 ms. Hiding stops the preview's
     * current controller, shows manual input, and opens the keyboard 100 ms later, after the input
     * has become visible and focused.
     */
    private void toggleCamera(MenuItem menuItem, boolean show) {
        Prefs.putBoolean("article_show_camera", show);
        cameraVisible = show;
        if (show) {
            if (menuItem != null)
                menuItem.setIcon(R.drawable.ic_camera_on);
            if (adyenScannerTerminal) {
                binding.adyenScanButton.setVisibility(View.VISIBLE);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    resumeScanningAfterDelay();
                }, 500);
            }

            binding.manualInputLayout.setVisibility(View.GONE);
            Utils.hideKeyboard(binding.barcodeInput);
        } else {
            if (menuItem != null)
                menuItem.setIcon(R.drawable.ic_camera_off);

            if (adyenScannerTerminal) {
                binding.adyenScanButton.setVisibility(View.GONE);
            }
            stopCameraAnalysis((LifecycleCameraController) binding.previewView.getController());

            binding.manualInputLayout.setVisibility(View.VISIBLE);
            binding.barcodeInput.requestFocus();

            binding.manualInputLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showKeyboard(binding.barcodeInput);
                }
            }, 100);
        }
    }

    /**
     * Centers the title on the whole screen, not within its layout. For a 1080 px screen and a 300
     * px title, 540 - 150 = 390; with the title layout at x = 150, the left margin becomes 240. It
     * needs a measured width, so onResume posts it 10 ms after resume.
     */
    private void alignTitle() {
        int textLength = binding.toolbarLayout.titleText.getMeasuredWidth();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int textXCorner = (screenWidth / 2 - textLength / 2);
        int[] spinnerLocation = new int[2];
        binding.toolbarLayout.titleLayout.getLocationInWindow(spinnerLocation);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.toolbarLayout.titleText.getLayoutParams();
        textXCorner -= spinnerLocation[0];
        layoutParams.leftMargin = textXCorner;
        binding.toolbarLayout.titleText.setLayoutParams(layoutParams);
    }

    /**
     * Marks the input with an error for 2 seconds, clears it, and re-allows manual searches after
     * 1.5 seconds. The camera is not restarted here.
     */
    @Override
    public void showInvalidBarcode() {
        // Show input error and clear input
        binding.barcodeInput.setError(getString(R.string.invalid_barcode));
        errorHandler.postDelayed(clearErrorRunnable, 2000);
        binding.barcodeInput.setText("");
        binding.emptyView.postDelayed(enableScanRunnable, 1500);
    }

    /**
     * Only restarts the camera after 500 ms, when it is shown and no Adyen terminal scanner is
     * used. canScan is left as it is.
     */
    @Override
    public void showScanError() {
        // Show scan error
        Utils.showToast(getString(R.string.scan_failed));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            resumeScanningAfterNotFound();
        }, 500);
    }

    /**
     * Resets both paths: the camera restarts after 500 ms (when it is shown and no Adyen terminal
     * scanner is used) and manual input is allowed after 1500 ms.
     */
    @Override
    public void showScanErrorAndReset() {
        // Show scan error and clear input
        binding.barcodeInput.setError(getString(R.string.scan_failed));
        errorHandler.postDelayed(clearErrorRunnable, 2000);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            resumeScanningAfterError();
        }, 500);
        binding.barcodeInput.setText("");
        binding.emptyView.postDelayed(enableScanRunnable, 1500);
    }

    /**
     * Opens the modifier dialog for the article. The camera restart is scheduled 500 ms later
     * whether or not modifiers are chosen.
     */
    @Override
    public void addMenuItemWithModifiers(MenuButton menuButton) {
        // Open modifier dialog for menu items
        MenuModifierDialog menuModifierDialog = new MenuModifierDialog(
                ArticleBarcodeActivity.this, menuButton, null,
                new MenuModifierDialog.MenuModifierListener() {
                    @Override
                    public void onModifiersSelected(ArrayList selectedModifiers) {
                        // Reversing first undoes the display order before the add, and the
                        // refreshed list is reversed again. For example, [B, A] becomes [A, B]
                        // before the add, and a refreshed [A, B, C] is shown as [C, B, A].
                        Collections.reverse(tableSales);
                        OrderManager.getInstance().addArticleToOrder(tableOrdersKey, menuButton,
                                selectedModifiers, 1);
                        tableSales = OrderManager.getInstance().getOrderFromCache(tableOrdersKey).getTableSales();
                        Collections.reverse(tableSales);
                        articlesAdapter.notifyDataSetChanged();
                        // Only the change from empty to one line needs to reveal the list; larger
                        // sizes leave the views as they are.
                        if (  tableSales.size()==1) {
                            binding.articlesRecyclerView.setVisibility(View.VISIBLE);
                            binding.emptyView.setVisibility(View.GONE);
                            binding.orderActions.actionsLayout.setVisibility(View.VISIBLE);
                        } else if (tableSales.size()==0) {
                            binding.articlesRecyclerView.setVisibility(View.GONE);
                            binding.emptyView.setVisibility(View.VISIBLE);
                            binding.orderActions.actionsLayout.setVisibility(View.GONE);
                        }
                        binding.barcodeInput.setText("");
                        canScan = true;
                    }
                });
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            resumeScanningAfterEdit();
        }, 500);
        MenuGridItem menuGridItem = new MenuGridItem(menuButton.getId(),
                menuButton.getName(), menuButton.getMenuId(), menuButton.getArticleId(),
                menuButton.getUnitPrice(), MenuGridItem.MenuItemType.MENU_ITEM, 1, menuButton);
        menuModifierDialog.setNumOfItem(1);
        menuModifierDialog.setMenuGridItem(menuGridItem);
        menuModifierDialog.show();
    }

    /**
     * Judged by the manual input being hidden, so it is also true when the terminal scan button is
     * shown instead of the camera.
     */
    @Override
    public boolean isCameraShown() {
        return binding.manualInputLayout.getVisibility() == View.GONE;
    }

    /**
     * Re-allows a manual search at once and shows the message, wrapped in article_message_format,
     * in a dialog.
     */
    @Override
    public void showErrorDialog(String message) {
        binding.barcodeInput.setText("");
        canScan = true;
        message = String.format(getString(R.string.article_message_format), message);
        CommonDialog commonDialog = new CommonDialog(this,
                LanguageManager.getInstance().getAlertTitle(), message, null);
        commonDialog.show();
    }

    /**
     * Shows a toast and restarts the camera after 500 ms. canScan is left unchanged, so a blocked
     * manual search stays blocked until another reset.
     */
    @Override
    public void showNotFoundMessage() {
        Utils.showToast(getString(R.string.invalid_barcode));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            resumeScanningAfterFailure();
        }, 500);
    }

    /**
     * After a customer is chosen (request 1009, result 1001), the customer is copied onto the
     * booking entity and the table's cached order where each still lacks one. The send button is
     * then clicked again so the order is returned, now with a customer selected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1009 && resultCode == 1001) {

            OrderEntity orderEntity = OrderManager.getInstance().getOrderFromCache(selectedTableId);
            OrderEntity bookingEntity = OrderManager.getInstance().getOrderEntity(selectedTableId);
            if (bookingEntity != null && !bookingEntity.isCustomerSelected()) {
                bookingEntity.setCustomerSelected(true);
                bookingEntity.setCustomerId(data.getExtras().getString(Global.CUSTOMER_ID));
                bookingEntity.setCustomerName(data.getExtras().getString(Global.CUSTOMER_NAME));
                bookingEntity.setCustomerCardId(data.getExtras().getString(Global.CUSTOMER_CARD_ID));
                EventLogManager.getInstance(this).log(7,"Name : "+bookingEntity.getCustomerName()+" Id : "+bookingEntity.getCustomerId());
            }
            if (!orderEntity.isCustomerSelected()) {
                orderEntity.setCustomerSelected(true);
                orderEntity.setCustomerId(data.getExtras().getString(Global.CUSTOMER_ID));
                orderEntity.setCustomerName(data.getExtras().getString(Global.CUSTOMER_NAME));
                orderEntity.setCustomerCardId(data.getExtras().getString(Global.CUSTOMER_CARD_ID));
            }
            OrderManager.getInstance().setCustomerIdForTable(selectedTableId, data.getExtras().getString(Global.CUSTOMER_ID));

            binding.orderActions.sendButton.performClick();
            Utils.showToast(data.getExtras().getString(Global.CUSTOMER_NAME) + ' ' + LanguageManager.getInstance().getCustomerSelectedMessage());
        }
    }

    /**
     * Finishes with the exit transition and does not call super; only the cancel and send paths
     * set a result.
     */
    public void onBackPressed() {
        finish();
        Global.applyExitTransition(this);

    }

    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Settings are applied before super.onCreate, and the window fits the system windows, with the
     * root view taking the bar insets as margins.
     */
    protected void onCreate(Bundle savedInstanceState) {
        Utils.applyActivitySettings(this, true);
        super.onCreate(savedInstanceState);

        binding = ActivityArticleBarcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightStatusBars(true);
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> applyWindowInsets(v, insets));



        EventLogManager.getInstance(this).log(4,ArticleBarcodeActivity.class.getSimpleName());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // For table id "12" the temporary order key is "12articles". resetTableOrder prepares that
        // empty order before setupViews reads it.
        tableOrdersKey = getIntent().getExtras().getString("selected_table_id")+"articles";
        selectedTableId = getIntent().getExtras().getString("selected_table_id");
        OrderManager.getInstance().resetTableOrder(tableOrdersKey, "articles");

        ActiveBarcoadScanner data = createActivateBarcodeData();

        Log.d("DEVICE_MODEL", "onOptionsItemSelected: " + Build.DEVICE);

        // Terminal scanning is used only when the payment terminal setting is the ADYEN value,
        // terminals are configured, the saved terminal is found, and its serial contains "S1F2L".
        if (Prefs.getInt("setting_payment_terminal") == PaymentTerminals.ADYEN.getValue()) {
            if (getAdyenTerminals() != null) {
                adyenTerminal = Utils.getAdyenTerminal(Prefs.getString("selected_adyen_terminal"));
                if (adyenTerminal != null) {
                    // check scanner terminal
                    if (adyenTerminal.getTerminalSerialNo().contains("S1F2L")) {
                        adyenScannerTerminal = true;
                    }
                }
            }
        }

        setupViews();
    }

    @NonNull
    private ActiveBarcoadScanner createActivateBarcodeData() {
        ActiveBarcoadScanner data = new ActiveBarcoadScanner();
        ActiveBarcoadScanner.Session session = new ActiveBarcoadScanner.Session();
        session.id = 1234;
        session.type = "Once";

        ActiveBarcoadScanner.Operation oprs = new ActiveBarcoadScanner.Operation();
        oprs.timeoutMs = 30000;
        oprs.type = "ScanBarcode";

        ArrayList<ActiveBarcoadScanner.Operation> operations = new ArrayList<>();
        operations.add(oprs);

        data.session = session;
        data.operation = operations;
        return data;
    }

    /**
     * The menu's first item is the camera toggle. Its icon mirrors cameraVisible, which setupViews
     * has already restored from prefs.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_article_barcode, menu);
        MenuItem menuItem = menu.getItem(0);

        if (cameraVisible) {
            menuItem.setIcon(R.drawable.ic_camera_on);
        } else {
            menuItem.setIcon(R.drawable.ic_camera_off);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Closes the ML Kit scanner to free its resources. The camera controller is bound to this
     * lifecycle and is released with it.
     */
    protected void onDestroy() {
        if (barcodeScanner != null) barcodeScanner.close();
        super.onDestroy();
        EventLogManager.getInstance(this).log(5,ArticleBarcodeActivity.class.getSimpleName());
    }

    /**
     * The camera toggle flips the current state; home keeps the built lines by merging them into
     * the table's order. Every item reports as handled.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_toggle_camera) {
            toggleCamera(menuItem, !cameraVisible);
        } else if (itemId == android.R.id.home) {
            returnToTable();
        }

        return true;
    }

    /**
     * Removes pending runnables so they do not fire while the activity is paused; onResume posts
     * enableScanRunnable again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        binding.emptyView.removeCallbacks(enableScanRunnable);
        errorHandler.removeCallbacks(clearErrorRunnable);
    }

    /**
     * Each resume re-allows manual searches after 1.5 seconds, records this intent as the current
     * one, and re-centers the title after layout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTitleText();
        binding.emptyView.postDelayed(enableScanRunnable, 1500);


        WaiterPadApplication.getInstance().setCurrentIntent(getIntent());

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                alignTitle();
            }
        };

        Handler handler = new Handler();
        handler.postDelayed(runnable, 10);
    }

    /**
     * Shows the presenter's message as a toast, wrapped in the same article_message_format as
     * error dialogs.
     */
    @Override
    public void showMessage(String message) {
        Utils.showToast(String.format(getString(R.string.article_message_format), message));
    }

    /**
     * Adds one unit without modifiers, using the same reversal as the modifier path. The list
     * appears when the first line arrives, the camera restarts after 500 ms, and manual searches
     * are re-allowed after 1.5 seconds.
     */
    @Override
    public void addArticleToOrder(MenuButton menuButton) {
        Collections.reverse(tableSales);
        OrderManager.getInstance().addArticleToOrder(tableOrdersKey, menuButton, null, 1);
        tableSales = OrderManager.getInstance().getOrderFromCache(tableOrdersKey).getTableSales();
        Collections.reverse(tableSales);
        articlesAdapter.notifyDataSetChanged();
        if ((tableSales.size()>0)&&binding.articlesRecyclerView.getVisibility() == View.GONE) {
            binding.articlesRecyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            binding.orderActions.actionsLayout.setVisibility(View.VISIBLE);
        } else if (tableSales.size()==0 ) {
            binding.articlesRecyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.orderActions.actionsLayout.setVisibility(View.GONE);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            resumeScanningAfterAdd();
        }, 500);
        binding.barcodeInput.setText("");
        binding.emptyView.postDelayed(enableScanRunnable, 1500);
    }

    /**
     * Re-allows a manual search at once and shows the generic error text in a dialog.
     */
    @Override
    public void showGenericError() {
        binding.barcodeInput.setText("");
        canScan = true;
        CommonDialog commonDialog = new CommonDialog(this,
                LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getGenericErrorMessage(), null);
        commonDialog.show();
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {

        }
        return false;
    }

}
