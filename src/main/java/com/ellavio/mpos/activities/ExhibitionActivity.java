/*
 * Lets the user book tickets for one exposition on a chosen day and lock them into an order's
 * basket. onCreate reads the order id, exposition id and titles from the intent, then starts two
 * background loads. The first fetches the exposition with its prices, articles and the periods of
 * today. The second fetches the days that have periods over the next six months. expositionHandler
 * caches each day's periods in periodsByDate and calls bindExposition to fill the adapters and the
 * period spinner; picking another day repeats only the first load, while buildLockRequest feeds
 * both the discount dialog and lockBasket, whose reply goes back to the caller through setResult.
 */
package com.ellavio.mpos.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.DividerItemDecoration;
import com.ellavio.mpos.adapters.ExhibitionFixedItemAdapter;
import com.ellavio.mpos.adapters.ExhibitionOptionalItemAdapter;
import com.ellavio.mpos.adapters.ExhibitionPriceGroupAdapter;
import com.ellavio.mpos.adapters.ExhibitionTimeAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityExhibitionBinding;
import com.ellavio.mpos.asynctasks.FindExpositionAsync;
import com.ellavio.mpos.asynctasks.FindExpositionPeriodDatesAsync;
import com.ellavio.mpos.asynctasks.LockPosBasketItemAsync;
import com.ellavio.mpos.controls.ApplyDiscountDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.HintSpinnerAdapter;
import com.ellavio.mpos.entities.Article;
import com.ellavio.mpos.entities.ArticleOptionalSale;
import com.ellavio.mpos.entities.ExhibitionBasketItem;
import com.ellavio.mpos.entities.ExhibitionEntry;
import com.ellavio.mpos.entities.ExhibitionParticipant;
import com.ellavio.mpos.entities.ExhibitionResponseBasketItem;
import com.ellavio.mpos.entities.ExpoIncludes;
import com.ellavio.mpos.entities.Exposition;
import com.ellavio.mpos.entities.ExpositionPeriod;
import com.ellavio.mpos.entities.ListExpositionResponseNew;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.Paging;
import com.ellavio.mpos.entities.Price;
import com.ellavio.mpos.entities.SearchCriteria;
import com.ellavio.mpos.entities.WaiterPadContext;
import com.ellavio.mpos.entities.reqres.FindExpositionPeriodDates;
import com.ellavio.mpos.entities.reqres.FindExpositionRequest;
import com.ellavio.mpos.entities.reqres.FindExpositionResponse;
import com.ellavio.mpos.entities.reqres.ListExhibitionPeriodsReq;
import com.ellavio.mpos.entities.reqres.ListExhibitionPeriodsRes;
import com.ellavio.mpos.entities.reqres.LockPosBasketItemsReq;
import com.ellavio.mpos.entities.reqres.LockPosBasketResponse;
import com.ellavio.mpos.interfaces.ExhibitionPriceChangeListener;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.managers.VersionManager;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.DateUtils;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.SpecificDatesValidator;
import com.ellavio.mpos.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The activity itself is passed to the adapters built in bindExposition, and onPriceChanged is the
 * callback of the interface implemented here.
 */
public class ExhibitionActivity extends BaseNfcActionbarActivity implements ExhibitionPriceChangeListener {
    /**
     * Replaced on every bindExposition call and null until the first exposition response arrives,
     * which is why refreshTotals checks it.
     */
    ExhibitionPriceGroupAdapter priceGroupAdapter;
    ActivityExhibitionBinding binding;

    private ExhibitionOptionalItemAdapter optionalItemAdapter;
    private ExhibitionFixedItemAdapter fixedItemAdapter;
    /**
     * Used as the key for the OrderManager cache, handed to the lock task, and sent as the sales
     * zone table id when the table preference is on.
     */
    private String orderId;
    private String expositionId;
    private String headerTitle;
    private OrderEntity orderEntity;
    private String customerName;
    /**
     * initViews overwrites this with the order's customer or the default customer id before any
     * request can be built.
     */
    private String customerId = "";
    private String customerCardId;
    /**
     * Read from the "posCustOblig" preference; when true, buildLockRequest refuses to lock for the
     * default customer.
     */
    private boolean posCustomerRequired = false;
    /**
     * Latest exposition response; every method reads only the first exposition in its list.
     */
    private FindExpositionResponse expositionResponse;
    /**
     * Set in initViews to "dd-MM-yyyy" and used for the keys of periodsByDate and emptyDates. It
     * must exist before the first response is handled, which onCreate ensures by calling initViews
     * before loadExpositions.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Discounted price group total plus the optional article total, recomputed by onPriceChanged
     * and shown in the total text.
     */
    private double total;
    /**
     * -1 means unlimited places; otherwise it holds the remaining places of the selected period.
     * buildLockRequest compares the summed ticket quantity against it unless the exposition allows
     * overbooking.
     */
    private int maxVisitors = 0;
    /**
     * Maps a day string in dateFormat to that day's period list. Each exposition response
     * overwrites the entry for its day, and setupPeriodSpinner removes full periods from the
     * stored list in place.
     */
    private HashMap periodsByDate;
    private List<ExpositionPeriod> periods;
    private Calendar calendar;
    /**
     * Days returned by the period-dates load; cleared and refilled on each success and turned into
     * picker days by buildAvailableDates.
     */
    private ArrayList<FindExpositionPeriodDates.Date> availableDates = new ArrayList<FindExpositionPeriodDates.Date>();
    /**
     * Days whose period list came back empty; entries are only ever added.
     */
    private ArrayList<String> emptyDates = new ArrayList<String>();
    /**
     * Day currently shown. Its object identity also marks which exposition response is still
     * wanted, as loadExpositions compares references.
     */
    private Date selectedDate;
    /**
     * Set by the discount dialog, pushed into each newly built price group adapter, and sent in
     * the basket item.
     */
    double discountPercentage;
    private Integer pendingCount = 0;

    /**
     * Receives messages only through the requestHandler built in loadExpositions, after responses
     * for a no-longer-selected day have been filtered out.
     */
    private Handler expositionHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 74:
                    // The payload is an array holding the exposition response at index 0 and the
                    // period list at index 1, in the same order as the two requests given to
                    // FindExpositionAsync.
                    Object[] response = (Object[]) msg.obj;
                    Log.e("TAG", "handleMessage: " + response[0]);
                    // VersionManager picks the response shape; the newer shape wraps the
                    // FindExpositionResponse and is unwrapped with getResult.
                    if (VersionManager.useNewExpositionApi()) {//following updated response structure returned from the server
                        ListExpositionResponseNew expositionResponseNew = (ListExpositionResponseNew) response[0];
                        expositionResponse = expositionResponseNew.getResult();
                    } else {
                        expositionResponse = (FindExpositionResponse) response[0];
                    }
                    ListExhibitionPeriodsRes periodResponse = (ListExhibitionPeriodsRes) response[1];

                    // selectedDate still equals the request's day here because stale responses
                    // were dropped, so the periods land under the day they were fetched for, as a
                    // "dd-MM-yyyy" key.
                    periodsByDate.put(dateFormat.format(selectedDate), periodResponse.getExpositionPeriods());
                    if (periodResponse.getExpositionPeriods().size() == 0) {
                        emptyDates.add(dateFormat.format(selectedDate));
                    }
                    // bindExposition rebuilds the screen from the response and from the cache
                    // entry written just above.
                    bindExposition();
                    break;
                case 75:
                    // On a failed load the only way forward is a dialog whose confirm closes the
                    // activity with the finish transition.
                    new CommonDialog(ExhibitionActivity.this, LanguageManager.getInstance().getError(), LanguageManager.getInstance().getExhibitionLoadFailed(), new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onConfirm() {
                            ExhibitionActivity.this.finish();
                            Global.finishTransition(ExhibitionActivity.this);
                        }
                    }).show();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Handles the result of FindExpositionPeriodDatesAsync, which lists the bookable days for the
     * date picker.
     */
    private Handler periodDatesHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 128:
                    availableDates.clear();
                    FindExpositionPeriodDates response = (FindExpositionPeriodDates) msg.obj;
                    availableDates.addAll(response.dates);
                    // The date text becomes clickable only after this list has arrived, so
                    // showDatePicker is never reached before availableDates has been filled at
                    // least once.
                    binding.dateText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDatePicker();
                        }
                    });
                    break;
                case 129:
                    // Same closing error dialog as a failed exposition load.
                    new CommonDialog(ExhibitionActivity.this, LanguageManager.getInstance().getError(), LanguageManager.getInstance().getExhibitionLoadFailed(), new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onConfirm() {
                            ExhibitionActivity.this.finish();
                            Global.finishTransition(ExhibitionActivity.this);
                        }
                    }).show();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private Handler lockBasketHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 77:
                    LockPosBasketResponse res = (LockPosBasketResponse) msg.obj;
                    Intent intent = new Intent();
                    // buildLockRequest puts exactly one basket item in the request, so index 0 is
                    // the item just locked and its lock ticket id is returned to the caller.
                    intent.putExtra(Global.LOCK_TICKET_ID, res.getLockBasketResult().getBasketItems().get(0).getLockTicket().getId());
                    // The result is set before the success dialog calls finish, so the calling
                    // order screen receives RESULT_ITEM_LOCKED together with the ticket id.
                    setResult(OrderActivity.RESULT_ITEM_LOCKED, intent);
                    // Re-reads the cached order, and if it has no customer yet, stores on it the
                    // customer chosen on this screen.
                    orderEntity = OrderManager.getInstance().getOrderFromCache(orderId);
                    if (!orderEntity.isCustomerSelected()) {
                        orderEntity.setCustomerSelected(true);
                        orderEntity.setCustomerId(customerId);
                        orderEntity.setCustomerName(customerName);
                        orderEntity.setCustomerCardId(customerCardId);
                    }

                    final String baseMessage = LanguageManager.getInstance().getBasketLockedMessage();
                    // The promotion discount is rounded to two decimals, so 3.456 is shown as the
                    // currency symbol followed by 3.46.
                    double val = Utils.round(res.getLockBasketResult().getBasketItems().get(0).getPromotionRuleDiscountAmount(), 2);
                    String finalMsg;
                    // A promotion discount takes precedence; only when it is zero does the message
                    // look for articles added by promotion rules, so at most one extra line is
                    // appended.
                    if (val > 0) {
                        finalMsg = baseMessage + "\n\n" + LanguageManager.getInstance().getPromoDiscountMessage().replace("%1$s", LanguageManager.getInstance().getCurrencySymbol() +val);
                    } else {
                        boolean extraArticlesFound = false;
                        String extraArticlesName = null;
                        // Only the first optional sale that gained articles through promotion
                        // rules is named; later ones are not mentioned.
                        for(ArticleOptionalSale article : res.getLockBasketResult().getBasketItems().get(0).getArticleOptionalSales()) {
                            if(article.getNumberAddedWithApplyingPromoRules() > 0) {
                                extraArticlesFound = true;
                                extraArticlesName = article.getArticle().getName();
                                break;
                            }
                        }

                        if(extraArticlesFound) {
                            finalMsg = baseMessage + "\n\n" + LanguageManager.getInstance().getPromoArticleMessage().replace("%1$s", extraArticlesName);
                        } else {
                            finalMsg = baseMessage;
                        }
                    }

                    new CommonDialog(ExhibitionActivity.this, LanguageManager.getInstance().getSuccess(), finalMsg, new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }).show();
                    break;
                case 76:
                    // A null payload means no response object came back, so a connection error is
                    // shown instead of a server message.
                    if (msg.obj == null) {
                        new CommonDialog(ExhibitionActivity.this, LanguageManager.getInstance().getConnectionErrorTitle(), LanguageManager.getInstance().getConnectionErrorMessage(), null).show();
                    } else {
                        LockPosBasketResponse response = (LockPosBasketResponse) msg.obj;
                        // The response error code is preferred over the validation message; when
                        // the chosen text is null or empty no dialog appears.
                        String message = response.getErrorCode() != null ? response.getErrorCode() : response.getLockBasketResult().getValidationResult().getMessage();
                        if (message != null && !message.equalsIgnoreCase("")) {
                            new CommonDialog(ExhibitionActivity.this, LanguageManager.getInstance().getError(), message, null).show();
                        }
                    }

                    break;
                default:
                    break;
            }
            return false;
        }
    });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding is inflated once here and all later methods reach views through it.
        super.onCreate(savedInstanceState);
        binding = ActivityExhibitionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Match system bar icons color to your theme
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        // The controller may be null, so the light status bar setting is only applied when one is
        // returned.
        final WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (insetsController != null) {
            insetsController.setAppearanceLightStatusBars(true); // true = dark icons for light background
            // false = light icons for dark background
        }

        // Puts the system bar heights on the root view as top and bottom margins and consumes the
        // insets, so child views do not apply them a second time.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) -> {
            // Apply the insets as margins to the view
            final Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            mlp.topMargin = systemBars.top;
            mlp.bottomMargin= systemBars.bottom;
            view.setLayoutParams(mlp);
            // Return WindowInsetsCompat.CONSUMED if you want to consume insets
            return WindowInsetsCompat.CONSUMED;
        });

        Utils.setupFullScreen(this, false);

        // Paired with the log call in onDestroy, bracketing the lifetime of this screen.
        EventLogManager.getInstance(this).log(4, ExhibitionActivity.class.getSimpleName());

        posCustomerRequired = Prefs.getBoolean("posCustOblig");

        orderId = getIntent().getStringExtra(Global.ORDER_ID);
        expositionId = getIntent().getStringExtra(Global.EXPOSITION_ID);
        headerTitle = getIntent().getStringExtra(Global.HEADER_TITLE);
        total = 0;
        discountPercentage = 0;
        // Created before any load starts, so expositionHandler always has a map to store into.
        periodsByDate = new HashMap();
        // Must run before initViews, which reads the order's customer to fill the customer fields.
        orderEntity = loadOrderEntity(orderId);

        initViews();
        setupToolbar();

        Calendar cal = Calendar.getInstance();
        calendar = Calendar.getInstance();
        // Uses the device's default time zone and locale; the strings are sent as search bounds to
        // the server.
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        selectedDate = cal.getTime();
        String startDate;
        String endDate;

        // If isToday holds, the range starts at the current moment instead of midnight. For
        // example, at 14:20 the start is that day with T14:20:00 and the end is T23:59:59.
        if (DateUtils.isToday(cal)) {
            startDate = isoFormat.format(new Date());
        } else {
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            startDate = isoFormat.format(cal.getTime());
        }

        // The end bound is always the last second of the same day.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        endDate = isoFormat.format(cal.getTime());

        // Loads the exposition and today's periods; the result reaches expositionHandler.
        loadExpositions(startDate, endDate);

        // Same six-month horizon that showDatePicker uses for its end bound.
        Calendar sixMonthsLater = Calendar.getInstance();
        sixMonthsLater.add(Calendar.MONTH, 6);

        loadPeriodDates(startDate, isoFormat.format(sixMonthsLater.getTime()));

    }

    /**
     * Shows how much the discount saves: the undiscounted total minus the discounted one, so 100
     * and 90 give 10. The panel expands and a collapse is scheduled 4 seconds later; any pending
     * collapse is cancelled first, so repeated taps restart the timer.
     */
    final void refreshTotals() {
        if (priceGroupAdapter == null) return;
        double total = priceGroupAdapter.calculateTotalAmount(false);
        double discountedTotal = priceGroupAdapter.calculateTotalAmount(true);
        double discountAmount = total - discountedTotal;
        binding.discountAmountText.setText("" + LanguageManager.getInstance().getCurrencySymbol() + Utils.formatAmount(discountAmount));
        Utils.expandHeight(binding.discountLayout);
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler = null;
        }

        refreshHandler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                Utils.collapseHeight(binding.discountLayout);
            }
        };

        refreshHandler.postDelayed(refreshRunnable, 4000);
    }

    /**
     * Sends two requests in one task. The first finds the exposition with pricing, articles and
     * active periods but without images, audiences, location or subcategories. The second lists
     * the periods between startDate and endDate. Both use expositionId.
     */
    private void loadExpositions(String startDate, String endDate) {
        ExpoIncludes includes = new ExpoIncludes();
        includes.setImage(false);
        includes.setImageUri(false);
        includes.setAudiences(false);
        includes.setLocation(false);
        includes.setSubcategories(false);
        includes.setPricing(true);
        includes.setAllPricing(true);
        includes.setArticles(true);
        includes.setAllArticles(true);
        includes.setActivePeriods(true);

        SearchCriteria criteria = new SearchCriteria();
        criteria.setExpositionId(expositionId);
        criteria.setExpositionPeriodDate(startDate);
        criteria.setIncludes(includes);

        Paging paging = new Paging();
        paging.setPageIndex(0);
        // A page size of 99999 at index 0 asks for every period of the day in a single page.
        paging.setPageSize(99999);

        FindExpositionRequest expRequest = new FindExpositionRequest();
        expRequest.setContext(WaiterPadApplication.getRequestContext());
        expRequest.setSearchCriteria(criteria);

        SearchCriteria criteria2 = new SearchCriteria();
        criteria2.setExpositionId(expositionId);
        criteria2.setFrom(startDate);
        criteria2.setUntil(endDate);
        criteria2.setPaging(paging);

        ListExhibitionPeriodsReq periodReq = new ListExhibitionPeriodsReq();
        periodReq.setSearchCriteria(criteria2);
        periodReq.setContext(WaiterPadApplication.getRequestContext());

        // Captures the Date object itself; a later day choice assigns a new object, so even
        // re-picking the same day makes this older request stale.
        final Date requestDate = selectedDate;
        // The Handler is bound to the calling thread's looper, here the main thread, so
        // expositionHandler runs on the UI thread.
        Handler requestHandler = new Handler(msg -> {
            // Responses for a date that is no longer selected are dropped.
            if (requestDate != selectedDate) return true;
            expositionHandler.dispatchMessage(msg);
            return true;
        });
        // Runs on the thread pool executor, so this task can run at the same time as the
        // period-dates task instead of queuing behind it.
        new FindExpositionAsync(ExhibitionActivity.this, requestHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, expRequest, periodReq);
    }

    /**
     * Asks for the bookable days of the exposition between the two bounds; onCreate passes today
     * through six months later.
     */
    private void loadPeriodDates(String startDate, String endDate) {
        SearchCriteria criteria = new SearchCriteria();
        criteria.setExpositionId(expositionId);
        criteria.setFrom(startDate);
        criteria.setUntil(endDate);

        FindExpositionRequest expRequest = new FindExpositionRequest();
        expRequest.setSearchCriteria(criteria);
        expRequest.setContext(WaiterPadApplication.getRequestContext());

        new FindExpositionPeriodDatesAsync(ExhibitionActivity.this, periodDatesHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, expRequest);
    }

    /**
     * Validates the current selection and builds the lock request, or shows a toast or dialog and
     * returns null at the first failed check. Callers simply stop on null. The checks run in this
     * order: customer, period, tickets, per-group min and max, then total capacity.
     */
    private LockPosBasketItemsReq buildLockRequest() {
        // The default customer id is compared without regard to case.
        if (posCustomerRequired && customerId.equalsIgnoreCase(OrderManager.getInstance().getDefaultCustomerId())) {
            Utils.showLongToast(LanguageManager.getInstance().getCustomerRequired());
            return null;
        }

        if (binding.periodSpinner.getAdapter().isEmpty()) {
            Utils.showLongToast(LanguageManager.getInstance().getSelectPeriod());
            return null;
        }

        // The item comes from the hint adapter at the selected position; a null item is treated
        // the same as having no period.
        ExpositionPeriod timePeriod = (ExpositionPeriod) binding.periodSpinner.getAdapter().getItem(binding.periodSpinner.getSelectedItemPosition());
        if (timePeriod == null) {
            Utils.showLongToast(LanguageManager.getInstance().getSelectPeriod());
            return null;
        }

        List<Price> priceGroups = priceGroupAdapter.getSelectedPrices();
        if (priceGroups.size() == 0) {
            Utils.showLongToast(LanguageManager.getInstance().getSelectTickets());
            return null;
        }

        ArrayList<ArticleOptionalSale> optionalArticles = optionalItemAdapter.getSelectedArticles();

        List<ExhibitionEntry> entries = new ArrayList<>();
        int totalQuantity = 0;
        // Included articles of the exposition are sent unchanged as automatic article sales.
        List<Article> fixedArticles = expositionResponse.getExpositions().get(0).getArticles();

        for (int i = 0; i < priceGroups.size(); i++) {
            Price price = priceGroups.get(i);

            // A minimum of 0 means no minimum. For example, with a minimum of 2 and 1 selected,
            // the dialog names the group and shows ": 2".
            if (price.getMinSaleQuantity() != 0 && price.getSelectedQuantity() < price.getMinSaleQuantity()) {
                new CommonDialog(ExhibitionActivity.this, LanguageManager.getInstance().getError() + "!", LanguageManager.getInstance().getMinQuantity() + " " + price.getGroup().getName() + ": " + price.getMinSaleQuantity(), null).show();
                return null;
            }

            // A maximum of 0 means no maximum; otherwise a selection above it is rejected the same
            // way.
            if (price.getMaxSaleQuantity() != 0 && price.getSelectedQuantity() > price.getMaxSaleQuantity()) {
                new CommonDialog(ExhibitionActivity.this, LanguageManager.getInstance().getError() + "!", LanguageManager.getInstance().getMaxQuantity() + " " + price.getGroup().getName() + ": " + price.getMaxSaleQuantity(), null).show();
                return null;
            }

            totalQuantity = totalQuantity + price.getSelectedQuantity();

            // Each price group becomes one entry with a single participant named after the group,
            // and participantCount carries the quantity, so 3 tickets of one group make one entry
            // with a count of 3.
            List<ExhibitionParticipant> participants = new ArrayList<>();
            ExhibitionParticipant participant = new ExhibitionParticipant();
            participant.setFirstName(null);
            participant.setName(price.getGroup().getName());
            participants.add(participant);

            ExhibitionEntry entry = new ExhibitionEntry();
            entry.setCards(null);
            entry.setParticipantCount(price.getSelectedQuantity());
            entry.setParticipants(participants);
            entry.setPriceGroupId(price.getGroup().getId());
            entries.add(entry);
        }

        Exposition exhibition = expositionResponse.getExpositions().get(0);
        // The capacity check is skipped when overbooking is allowed or places are unlimited. For
        // example, with 5 places remaining and groups of 3 and 3, the total of 6 is rejected.
        if (exhibition.getAllowOverbooking() == false && maxVisitors != -1) {
            if (totalQuantity > maxVisitors) {
                new CommonDialog(ExhibitionActivity.this, LanguageManager.getInstance().getError() + "!", LanguageManager.getInstance().getMaxVisitors() + " " + maxVisitors, null).show();
                return null;
            }
        }

        ExhibitionBasketItem basketItem = new ExhibitionBasketItem();
        basketItem.set$type(Global.EXHIBITION_BASKET_ITEM_TYPE);
        basketItem.setComments("");
        basketItem.setEntries(entries);
        basketItem.setAutomaticArticleSales(fixedArticles);
        basketItem.setOptionalArticleSales(optionalArticles);
        basketItem.setCustomerId(customerId);
        basketItem.setWaiterPadDiscountPercentage(discountPercentage);
        basketItem.setExpositionPeriodId(timePeriod.getId());

        List basketItems = new ArrayList();
        basketItems.add(basketItem);

        WaiterPadContext wpContext = new WaiterPadContext();
        wpContext.setEmployeeId(Prefs.getString("selected_cashier"));
        wpContext.setMacId(Utils.getMacAddress());
        wpContext.setPointOfSaleId(Prefs.getString("selected_point_of_sale"));
        // The table id is set only when the table preference is on; without it the context has no
        // table.
        if (!Prefs.getBoolean("without_table_preference")) {//with table-preference
            wpContext.setSalesZoneTableId(orderId);
        }

        LockPosBasketItemsReq request = new LockPosBasketItemsReq();
        request.setBasketItems(basketItems);
        request.setContext(WaiterPadApplication.getRequestContext());
        request.setWaiterPadContext(wpContext);
        // The customer is sent both on the basket item and at request level.
        request.setCustomerCardId(customerCardId);
        request.setCustomerId(customerId);
        request.setCustomerName(customerName);

        return request;
    }

    /**
     * The built request is thrown away; it only gates the dialog, so the discount can be set only
     * when the selection would pass every lock check.
     */
    private void showDiscountDialog(View view) {
        LockPosBasketItemsReq request = buildLockRequest();
        if (request == null) return;

        ApplyDiscountDialog dialog = new ApplyDiscountDialog(this, null, discountPercentage, true, new ApplyDiscountDialog.ApplyDiscountListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDiscountApplied(Double discount) {
                // The order matters: the adapter needs the new percentage before onPriceChanged
                // recomputes the total and refreshTotals shows the saving.
                discountPercentage = discount;
                priceGroupAdapter.setDiscountPercentage(discount);
                onPriceChanged();  // Update total
                refreshTotals();  // Calculate and show discount
            }
        });
        dialog.show();
        // Dismissing the dialog also hides the keyboard opened for the percentage input.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Utils.hideKeyboard(binding.discountButton);
            }
        });
    }

    /**
     * Uses the same validation as the discount dialog. It sends the request together with an order
     * status object whose kind depends on the table preference; the reply arrives on
     * lockBasketHandler.
     */
    private void lockBasket(View view) {
        LockPosBasketItemsReq request = buildLockRequest();
        if (request == null) return;

        Object order;
        if (!Prefs.getBoolean("without_table_preference")) {
            order = OrderManager.getInstance().buildSalesZoneStatusRequest(orderId);
        } else //without table preference
        {
            order = OrderManager.getInstance().buildTableSalesWithoutTableRequest();
        }

        LockPosBasketItemAsync lockBasketAsync = new LockPosBasketItemAsync(ExhibitionActivity.this, lockBasketHandler, orderId);
        lockBasketAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request, order);
    }

    /**
     * The range runs from today at UTC midnight to six months ahead. The validator makes only the
     * days from buildAvailableDates selectable.
     */
    private void showDatePicker() {
        long todayMs = MaterialDatePicker.todayInUtcMilliseconds();
        Calendar sixMonthsLater = Calendar.getInstance();
        sixMonthsLater.add(Calendar.MONTH, 6);
        long maxDate = sixMonthsLater.getTimeInMillis();

        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder()
                .setStart(todayMs)
                .setEnd(maxDate)
                .setValidator(new SpecificDatesValidator(buildAvailableDates()));

        MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Select Date")
                .setSelection(todayMs)
                .setCalendarConstraints(constraintsBuilder.build())
                .build();

        // Show dialog
        datePicker.show(getSupportFragmentManager(), "DATE_PICKER");

        // A confirmed choice delivers the day as UTC midnight milliseconds to onDateChosen.
        datePicker.addOnPositiveButtonClickListener(
                selection -> {
                    onDateChosen(selection);
                });
    }

    /**
     * Turns the server's days into UTC midnight milliseconds, the form MaterialDatePicker uses for
     * a day, and drops days before today.
     */
    private List buildAvailableDates() {
        List<Long> epochList = new ArrayList<Long>();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayMs = calendar.getTimeInMillis();
        for (int i = 0; i < availableDates.size(); i++) {
            String myDate = DateUtils.toDayMonthYear(availableDates.get(i).date);
            // The formatted day splits on "/" into day, month and year; the month is 1-based,
            // hence the minus one for Calendar.
            String[] dates = myDate.split("/");
            Calendar c1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c1.set(Calendar.YEAR, Integer.parseInt(dates[2]));
            c1.set(Calendar.MONTH, Integer.parseInt(dates[1]) - 1);
            c1.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dates[0]));
            c1.set(Calendar.HOUR_OF_DAY, 0);
            c1.set(Calendar.MINUTE, 0);
            c1.set(Calendar.SECOND, 0);
            c1.set(Calendar.MILLISECOND, 0);
            // A day equal to today's UTC midnight is kept, so today stays selectable.
            if (c1.getTimeInMillis() >= todayMs)
                epochList.add(c1.getTimeInMillis());
        }
        return epochList;
    }

    /**
     * Sets up the lists, header and customer display; it runs before any load, so it must not
     * depend on the exposition response.
     */
    private void initViews() {
        binding.priceGroupList.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.divider)));
        binding.optionalItemList.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.divider)));
        LinearLayoutManager priceLayoutManager = new LinearLayoutManager(this);
        priceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.priceGroupList.setLayoutManager(priceLayoutManager);
        LinearLayoutManager optionalItemManager = new LinearLayoutManager(this);
        optionalItemManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.optionalItemList.setLayoutManager(optionalItemManager);
        binding.exhibitionTitleText.setText(headerTitle);

        // Takes the customer from the order when one is set. Otherwise it uses the anonymous name
        // with the default id, and the label asks for a customer when one is required.
        if (orderEntity != null && orderEntity.isCustomerSelected()) {
            binding.customerText.setText(orderEntity.getCustomerName());
            binding.customerText.setTextColor(ContextCompat.getColor(this, R.color.selected_customer));

            customerId = orderEntity.getCustomerId();
            customerName = orderEntity.getCustomerName();
            customerCardId = orderEntity.getCustomerCardId();
        } else {
            customerName = LanguageManager.getInstance().getAnonymousCustomer();
            customerId = OrderManager.getInstance().getDefaultCustomerId();
            if (posCustomerRequired) {
                binding.customerText.setText(LanguageManager.getInstance().getSelectCustomer());
            } else {
                binding.customerText.setText(LanguageManager.getInstance().getAnonymousCustomer());
            }
        }

        //Hide keyboard on touch:
        binding.contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(binding.contentLayout);
                // Returning false lets the touch continue to the layout after the keyboard is
                // hidden.
                return false;
            }
        });

        if (!UserManager.getInstance().canApplyDiscount()) {
            // INVISIBLE keeps the button's space in the layout, so the surrounding views do not
            // shift.
            binding.discountButton.setVisibility(View.INVISIBLE);
        }

        // Locale.US keeps the cache keys in ASCII digits whatever the device language is.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        Calendar cal = Calendar.getInstance();
        binding.dateText.setText(dateFormat.format(cal.getTime()));

        // Tapping the total shows the discount panel again for four seconds.
        binding.totalContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTotals();
            }
        });
    }

    /**
     * millis is the UTC midnight of the chosen day and is turned into local midnight of the same
     * calendar day. selectedDate
     * is updated before loadExpositions, so the response is cached under the new day.
     */
    private void onDateChosen(Long millis) {
        Calendar utcCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcCal.setTimeInMillis(millis);
        Calendar localCal = Calendar.getInstance();
        // clear zeroes the time fields, so the local date is 00:00:00.000. Reading the year, month
        // and day from the UTC calendar avoids the shift to the previous evening that a direct
        // conversion would cause in zones behind UTC.
        localCal.clear();
        localCal.set(utcCal.get(Calendar.YEAR), utcCal.get(Calendar.MONTH), utcCal.get(Calendar.DAY_OF_MONTH));
        Date date = localCal.getTime();
        binding.dateText.setText(DateUtils.formatDate(date));
        selectedDate = date;

        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        String startDate;
        String endDate;

        // Same range rule as in onCreate: from the current time if today, else from midnight,
        // until 23:59:59.
        if (DateUtils.isToday(cal1)) {
            startDate = isoFormat.format(new Date());
        } else {
            cal1.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            startDate = isoFormat.format(cal1.getTime());
        }

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date);
        cal2.set(cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        endDate = isoFormat.format(cal2.getTime());

        SearchCriteria criteria2 = new SearchCriteria();
        criteria2.setExpositionId(expositionId);
        criteria2.setFrom(startDate);
        criteria2.setUntil(endDate);

        ListExhibitionPeriodsReq periodReq = new ListExhibitionPeriodsReq();
        periodReq.setSearchCriteria(criteria2);
        periodReq.setContext(WaiterPadApplication.getRequestContext());

        loadExpositions(startDate, endDate);
    }

    /**
     * Handles a day picked in the platform DatePickerDialog. The shared calendar keeps its
     * original time of day and only the date fields change, so selectedDate is not set to midnight
     * here. A new Date object is assigned, which makes earlier pending responses stale.
     */
    final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            calendar.set(year, monthOfYear, dayOfMonth);
            String sDate = dateFormat.format(calendar.getTimeInMillis());
            binding.dateText.setText(sDate);
            selectedDate = calendar.getTime();

            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(selectedDate);
            String startDate;
            String endDate;

            if (DateUtils.isToday(cal1)) {
                startDate = isoFormat.format(new Date());
            } else {
                cal1.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                startDate = isoFormat.format(cal1.getTime());
            }

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(selectedDate);
            cal2.set(cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            endDate = isoFormat.format(cal2.getTime());

            SearchCriteria criteria2 = new SearchCriteria();
            criteria2.setExpositionId(expositionId);
            criteria2.setFrom(startDate);
            criteria2.setUntil(endDate);

            ListExhibitionPeriodsReq periodReq = new ListExhibitionPeriodsReq();
            periodReq.setSearchCriteria(criteria2);
            periodReq.setContext(WaiterPadApplication.getRequestContext());

            loadExpositions(startDate, endDate);
        }
    };

    private void bindExposition() {
        // When the exposition has neither a per-group nor a per-period limit, places are
        // unlimited; a later period selection can still overwrite maxVisitors.
        if (expositionResponse.getExpositions().get(0).getMaxVisitorsPerGroup() == 0 && expositionResponse.getExpositions().get(0).getMaxVisitorsPerPeriod() == 0) {
            maxVisitors = -1;
        }

        if (maxVisitors == -1) {
            binding.availablePlacesText.setText(LanguageManager.getInstance().getAvailablePlaces() + ": " + LanguageManager.getInstance().getUnlimited());
        }

        binding.exhibitionDatesText.setText(DateUtils.formatDateRange(expositionResponse.getExpositions().get(0).getStartDate(), expositionResponse.getExpositions().get(0).getEndDate()));
        // Shows the current total field; onPriceChanged further down updates it once adapters
        // exist.
        binding.totalAmountText.setText(LanguageManager.getInstance().getCurrencySymbol() + Utils.formatAmount(total));

        // Needs the cache entry for selectedDate, which expositionHandler stores just before
        // calling this method.
        setupPeriodSpinner();

        // Built only on the first bind, so later days keep the articles of the first response. The
        // last argument is the group id when exactly one price exists, else an empty string.
        if (fixedItemAdapter == null) {
            fixedItemAdapter = new ExhibitionFixedItemAdapter(this, R.id.item_text, 0, expositionResponse.getExpositions().get(0).getArticles(), expositionResponse.getExpositions().get(0).getPrices().size() == 1 ? expositionResponse.getExpositions().get(0).getPrices().get(0).getGroup().getId() : "");
            binding.fixedItemSpinner.setAdapter(fixedItemAdapter);

            binding.fixedItemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    fixedItemAdapter.refresh();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    fixedItemAdapter.refresh();
                }
            });
        }

        if (expositionResponse.getExpositions().get(0).getArticles().size() == 0) {
            binding.fixedItemLayout.setVisibility(View.GONE);
            binding.fixedItemLabel.setVisibility(View.GONE);
        }

        //Group prices by price group id
        Map<String, List<Price>> map = new HashMap<>();
        List<Price> priceList = expositionResponse.getExpositions().get(0).getPrices();
        if (priceList != null && !priceList.isEmpty()) {
            for (Price price : priceList) {
                if (price.getGroup() != null) {
                    List<Price> listOfPriceGroup = map.get(price.getGroup().getId());
                    if (listOfPriceGroup == null) {
                        listOfPriceGroup = new ArrayList<>();
                    }
                    listOfPriceGroup.add(price);
                    map.put(price.getGroup().getId(), listOfPriceGroup);
                }
            }
        }

        if (map.size() == 0) {
            binding.priceGroupList.setVisibility(View.GONE);
            binding.noPriceGroupsText.setVisibility(View.VISIBLE);
        } else {
            binding.priceGroupList.setVisibility(View.VISIBLE);
            binding.noPriceGroupsText.setVisibility(View.GONE);
        }

        // A new adapter is built on each bind and gets the stored discount, so a chosen percentage
        // survives a day change.
        priceGroupAdapter = new ExhibitionPriceGroupAdapter(this, map, null, expositionResponse.getExpositions().get(0).getArticles(), fixedItemAdapter, this);
        binding.priceGroupList.setAdapter(priceGroupAdapter);
        priceGroupAdapter.setDiscountPercentage(discountPercentage);

        if (expositionResponse.getExpositions().get(0).getOptionalArticles().size() == 0) {
            binding.optionalItemList.setVisibility(View.GONE);
            binding.optionalItemLabel.setVisibility(View.GONE);
        } else {
            binding.optionalItemList.setVisibility(View.VISIBLE);
        }

        // Also built only once; onPriceChanged below depends on it being non-null.
        if (optionalItemAdapter == null) {
            optionalItemAdapter = new ExhibitionOptionalItemAdapter(this, 0, expositionResponse.getExpositions().get(0).getOptionalArticles(), this);
            binding.optionalItemList.setAdapter(optionalItemAdapter);
        }

        // The articles header and separator hide only when there are neither included nor optional
        // articles.
        if (expositionResponse.getExpositions().get(0).getOptionalArticles().size() == 0 && expositionResponse.getExpositions().get(0).getArticles().size() == 0) {
            findViewById(R.id.articles_header).setVisibility(View.GONE);
            findViewById(R.id.articles_separator).setVisibility(View.GONE);
        }

        if (expositionResponse.getExpositions().get(0).getArticles().size() == 0 && expositionResponse.getExpositions().get(0).getOptionalArticles().size() == 0) {
            binding.noArticlesView.setVisibility(View.VISIBLE);
            binding.articlesLayout.setVisibility(View.GONE);
        }

        DatePickerDialog fromDatePicker = new DatePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this.dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));


        binding.customerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.customerButton.performClick();
            }
        });

        binding.customerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer picker opens only while the order has no customer. Its answer comes
                // back in onActivityResult as result code 1001 for a chosen customer or 1002 for
                // the default one.
                if (orderEntity == null || !orderEntity.isCustomerSelected()) {
                    Intent intent = new Intent(ExhibitionActivity.this, CustomerSelectionActivity.class);
                    intent.putExtra("from", "exhibition");
                    startActivityForResult(intent, 1000);
                    Global.startTransition(ExhibitionActivity.this);
                }
            }
        });

        // Both buttons are wired on every bind, replacing the previous listeners.
        binding.discountButton.setOnClickListener((v) -> showDiscountDialog(v));

        binding.addButton.setOnClickListener((v) -> lockBasket(v));

        // With at least one price group, the total is recomputed from the fresh adapters.
        if (map.size() >= 1) {
            onPriceChanged();
        }

        if (discountPercentage > 0) {
            refreshTotals();
        }
    }

    /**
     * Called from onResume, so labels follow the language that is current when the screen comes
     * back.
     */
    private void updateTexts() {
        ((CustomTextView) findViewById(R.id.exhibition_title)).setText(LanguageManager.getInstance().getExhibitionTitle());
        binding.customerLabel.setText(LanguageManager.getInstance().getCustomerLabel());
        binding.exhibitionDatesLabel.setText(LanguageManager.getInstance().getExhibitionDatesLabel());
        binding.discountLabel.setText(LanguageManager.getInstance().getDiscountLabel());
        binding.noPriceGroupsText.setText(LanguageManager.getInstance().getNoPriceGroups());
        binding.totalLabel.setText(LanguageManager.getInstance().getTotalLabel());
        binding.optionalItemLabel.setText(LanguageManager.getInstance().getOptionalArticlesLabel());
        binding.fixedItemLabel.setText(LanguageManager.getInstance().getIncludedArticlesLabel());
        binding.dateLabel.setText(LanguageManager.getInstance().getDateLabel());

        if (Prefs.getString("SELECTED_PAGE").equals("CHECKOUT_PAGE"))
            binding.pageIcon.setImageResource(R.drawable.checkout);
    }

    /**
     * Only the price groups are discounted; optional articles are added at full price. For
     * example, 90 after discount plus 15 of articles shows 105.
     */
    @Override
    public void onPriceChanged() {

        total = priceGroupAdapter.calculateTotalAmount(true);
        total = total + optionalItemAdapter.getTotalPrice();

        binding.totalAmountText.setText(LanguageManager.getInstance().getCurrencySymbol() + Utils.formatAmount(total));
    }

    private Handler refreshHandler;
    private Runnable refreshRunnable;

    private void setupPeriodSpinner() {
        // This is the same list object stored in periodsByDate, so removing full periods also
        // changes the cached entry.
        periods = (List) periodsByDate.get(dateFormat.format(selectedDate));

        List<ExpositionPeriod> periodCopy = new ArrayList<ExpositionPeriod>(periods);
        // Iterates a copy so periods can be removed from the original without a
        // ConcurrentModificationException.
        for (ExpositionPeriod period : periodCopy) {
            if (period.getOccupancy().getRemaining() == 0) {
                periods.remove(period);
            }
        }

        String hint = LanguageManager.getInstance().getSelectTimeHint();
        if (periods.size() > 0) {
            binding.periodSpinner.setEnabled(true);
            binding.noPeriodsText.setVisibility(View.GONE);
            binding.periodSpinner.setVisibility(View.VISIBLE);
            binding.periodArrow.setVisibility(View.VISIBLE);
        } else {
            // A fresh list keeps the placeholder out of the cached entry; the placeholder gives
            // the adapter one item and is marked with isDummy.
            periods = new ArrayList<ExpositionPeriod>();
            binding.periodSpinner.setEnabled(false);
            hint = LanguageManager.getInstance().getNoPeriodsAvailable();
            binding.noPeriodsText.setVisibility(View.VISIBLE);
            binding.noPeriodsText.setText(hint);
            binding.periodSpinner.setVisibility(View.GONE);
            binding.periodArrow.setVisibility(View.GONE);

            ExpositionPeriod dummyPeriod = new ExpositionPeriod();
            dummyPeriod.setExpositionId("0");
            dummyPeriod.setFrom("0000-00-00'T'00:00:00");
            dummyPeriod.setUntil("0000-00-00'T'00:00:00");
            dummyPeriod.setIsDummy(true);
            periods.add(dummyPeriod);
        }

        // Sorts by the text "HH:mm To HH:mm". Zero-padded 24-hour times compare correctly as
        // strings, so "09:00 To 10:00" comes before "13:30 To 14:00". Periods whose start cannot
        // be parsed compare as equal.
        Collections.sort(periods, new Comparator<ExpositionPeriod>() {
            @Override
            public int compare(ExpositionPeriod o1, ExpositionPeriod o2) {

                Date from1 = DateUtils.parseDateTime(o1.getFrom());
                Date from2 = DateUtils.parseDateTime(o2.getFrom());

                Date to1 = DateUtils.parseDateTime(o1.getUntil());
                Date to2 = DateUtils.parseDateTime(o2.getUntil());

                if (from1 != null && from2 != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    String text1 = simpleDateFormat.format(from1) + " To " + simpleDateFormat.format(to1);
                    String text2 = simpleDateFormat.format(from2) + " To " + simpleDateFormat.format(to2);
                    return text1.compareTo(text2);
                }
                return 0;
            }
        });

        ExhibitionTimeAdapter adapter = new ExhibitionTimeAdapter(ExhibitionActivity.this, R.id.item_text, periods);
        HintSpinnerAdapter hintAdapter = new com.ellavio.mpos.controls.HintSpinnerAdapter(adapter, R.layout.spinner_hint_item, this, hint);
        binding.periodSpinner.setAdapter(hintAdapter);
        binding.periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView != null) {
                    if (adapterView.getSelectedItem() != null && adapterView.getSelectedItem().toString() != null) {
                        // Position 0 is the hint, so periods are shifted by one
                        int selectedRemain = periods.get(i - 1).getOccupancy().getRemaining();
                        // A maximum of 0 means no limit for the period, so maxVisitors becomes -1;
                        // otherwise it takes the remaining places.
                        if (periods.get(i - 1).getOccupancy().getMaximum() == 0) {
                            maxVisitors = -1;
                            binding.availablePlacesText.setText(LanguageManager.getInstance().getAvailablePlaces() + ": " + LanguageManager.getInstance().getUnlimited());
                        } else {
                            maxVisitors = selectedRemain;
                            binding.availablePlacesText.setText(LanguageManager.getInstance().getAvailablePlaces() + ": " + selectedRemain);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // When real periods exist, position 1, the first period after the hint, is selected; its
        // selection callback then sets maxVisitors and the places text.
        if (binding.periodSpinner.isEnabled() && adapter.getCount() > 0) {
            boolean dummy = adapter.getItem(0).isDummy();
            if (!dummy) {
                binding.periodSpinner.setSelection(1);
            }
        }
    }

    /**
     * The tinted back arrow and the back text both call onBackPressed; the title comes from the
     * TOOLBAR_TITLE intent extra.
     */
    private void setupToolbar() {

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.back_arrow);
        if (drawable != null) {
            drawable.setTint(ContextCompat.getColor(this, R.color.toolbar_icon));
            binding.toolbarLayout.toolbar.setNavigationIcon(drawable);
        }

        setSupportActionBar(binding.toolbarLayout.toolbar);
        binding.toolbarLayout.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));
        binding.toolbarLayout.toolbar.setNavigationIcon(drawable);
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.toolbarLayout.backText.setText(LanguageManager.getInstance().getBack());
        binding.toolbarLayout.backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.toolbarLayout.titleText.setText(getIntent().getStringExtra(Global.TOOLBAR_TITLE));
    }


    /**
     * Returns the cached order for the id, which may be null; initViews and the customer button
     * check for that.
     */
    public OrderEntity loadOrderEntity(String orderId) {
        OrderEntity order = OrderManager.getInstance().getOrderFromCache(orderId);
        return order;
    }

    /**
     * Centres the title on the screen. The margin is half the screen width minus half the title
     * width, less the back text's x position. For example, a 1080 screen and a 300 title give 390;
     * with the back text at x 40 the left margin is 350.
     */
    private void alignToolbarTitle() {
        int tvWidth = binding.toolbarLayout.titleText.getMeasuredWidth();
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int margin = screenWidth / 2 - tvWidth / 2;
        int[] bottomLocationOnScreen = new int[2];
        binding.toolbarLayout.backText.getLocationInWindow(bottomLocationOnScreen);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.toolbarLayout.titleText.getLayoutParams();
        layoutParams.leftMargin = margin - bottomLocationOnScreen[0];
        binding.toolbarLayout.titleText.setLayoutParams(layoutParams);
    }

    /**
     * Only the result code is checked: 1001 carries a chosen customer and 1002 resets to the
     * default one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1001) {
            // Choosing the default customer through the picker is rejected with a toast and keeps
            // the previous customer.
            if (data.getExtras().getString(Global.CUSTOMER_ID).equalsIgnoreCase(OrderManager.getInstance().getDefaultCustomerId())) {
                Utils.showLongToast(LanguageManager.getInstance().getInvalidCustomer());
            } else {
                customerName = data.getExtras().getString(Global.CUSTOMER_NAME);
                customerId = data.getExtras().getString(Global.CUSTOMER_ID);
                customerCardId = data.getExtras().getString(Global.CUSTOMER_CARD_ID);
                binding.customerText.setText(customerName);
                binding.customerText.setTextColor(ContextCompat.getColor(this, R.color.selected_customer));
            }
        } else if (resultCode == 1002) {
            customerId = OrderManager.getInstance().getDefaultCustomerId();
            customerName = LanguageManager.getInstance().getDefaultCustomerName();
            customerCardId = "";
            binding.customerText.setText(customerName);
            binding.customerText.setTextColor(ContextCompat.getColor(this, R.color.selected_customer));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        Runnable waitABit = new Runnable() {
            @Override
            public void run() {
                alignToolbarTitle();
            }
        };
        // The short delay lets the title be measured before alignToolbarTitle reads its width.
        new Handler().postDelayed(waitABit, 20);

        updateTexts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the lifetime bracket opened by the log call in onCreate.
        EventLogManager.getInstance(this).log(5, ExhibitionActivity.class.getSimpleName());

    }

}
