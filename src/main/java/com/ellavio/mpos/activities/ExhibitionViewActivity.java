/*
 * Shows the details of one exhibition basket item taken from the launching intent: the exposition
 * name, the matching period's date and time, the customer, the amount, the participants and any
 * automatic and optional article sales. onCreate reads the item, starts the exposition lookup and,
 * only when the item carries a customer id, the person lookup, then builds the participant and
 * article rows itself. Both background tasks are given the shared messageHandler, whose codes 74,
 * 90 and 75 fill the exposition, date, time and customer fields or show an error dialog. onResume
 * recentres the exposition name and reapplies the localized labels each time the screen comes
 * back.
 */
package com.ellavio.mpos.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityExhibitionViewBinding;
import com.ellavio.mpos.asynctasks.FindExpositionAsync;
import com.ellavio.mpos.asynctasks.FindPersonBaseAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.entities.AutomaticArticleSale;
import com.ellavio.mpos.entities.ExhibitionResponseBasketItem;
import com.ellavio.mpos.entities.ExpoIncludes;
import com.ellavio.mpos.entities.FindPersonBaseCriteria;
import com.ellavio.mpos.entities.ListExpositionResponseNew;
import com.ellavio.mpos.entities.Name;
import com.ellavio.mpos.entities.Paging;
import com.ellavio.mpos.entities.SearchCriteria;
import com.ellavio.mpos.entities.reqres.FindExpositionRequest;
import com.ellavio.mpos.entities.reqres.FindPersonBaseRequest;
import com.ellavio.mpos.entities.reqres.FindPersonBaseResponse;
import com.ellavio.mpos.entities.reqres.ListExhibitionPeriodsReq;
import com.ellavio.mpos.entities.reqres.ListExhibitionPeriodsRes;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Holds the basket item and the views built from it; itemView and layoutParams are scratch fields
 * reused by every row-building loop in onCreate, so each loop overwrites them.
 */
public class ExhibitionViewActivity extends BaseNfcActionbarActivity {
    private LayoutInflater inflater;
    private ExhibitionResponseBasketItem basketItem;
    private CustomTextView optionalSalesHeader, articlesHeader;
    private View itemView;
    private LinearLayout.LayoutParams layoutParams;
    private String customerId;
    private Handler messageHandler;
    private FindPersonBaseAsync personTask;
    /**
     * Maps a price group id to the number of basket entries carrying it; onCreate fills it.
     */
    private HashMap<String, Integer> priceGroupCount = new HashMap<>();
    private ArrayList options;
    private ActivityExhibitionViewBinding binding;

    /**
     * Builds one SearchCriteria and passes it to both requests, so the exposition query and the
     * period query always use the same id and includes. The includes ask for location, pricing,
     * articles and active periods, but not images, audiences or subcategories.
     */
    private void loadExposition(String expositionId) {
        ExpoIncludes expoIncludes = new ExpoIncludes();
        expoIncludes.setImage(false);
        expoIncludes.setImageUri(false);
        expoIncludes.setAudiences(false);
        expoIncludes.setLocation(true);
        expoIncludes.setSubcategories(false);
        expoIncludes.setPricing(true);
        expoIncludes.setAllPricing(true);
        expoIncludes.setArticles(true);
        expoIncludes.setAllArticles(true);
        expoIncludes.setActivePeriods(true);

        SearchCriteria searchCriteria = new SearchCriteria();
        searchCriteria.setExpositionId(expositionId);
        searchCriteria.setIncludes(expoIncludes);
        Paging paging = new Paging();
        paging.setPageIndex(0);
        // Only page index 0 is requested, so any result beyond the first 99999 entries is never
        // fetched.
        paging.setPageSize(99999);
        searchCriteria.setPaging(paging);

        FindExpositionRequest findExpositionRequest = new FindExpositionRequest();
        findExpositionRequest.setContext(WaiterPadApplication.getRequestContext());
        findExpositionRequest.setSearchCriteria(searchCriteria);

        ListExhibitionPeriodsReq listExhibitionPeriodsReq = new ListExhibitionPeriodsReq();
        listExhibitionPeriodsReq.setSearchCriteria(searchCriteria);
        listExhibitionPeriodsReq.setContext(WaiterPadApplication.getRequestContext());

        FindExpositionAsync findExpositionAsync = new FindExpositionAsync(this, messageHandler);
        // execute() puts this task on AsyncTask's serial executor, while the person lookup in
        // onCreate uses the thread pool, so the two do not queue behind each other. Handler case
        // 74 expects an Object[] with the exposition response first and the periods response
        // second.
        findExpositionAsync.execute(findExpositionRequest, listExhibitionPeriodsReq);
    }

    /**
     * Folds the item's automatic article sales into one entry per article id, summing quantities.
     * For example A×2, B×1, A×3 gives A×5 and B×1. The first sale seen for each id is stored and
     * then changed in place, so the basket item's own element gets the summed quantity. A second
     * call on the same item would therefore add onto that total again. The result follows HashMap
     * iteration order, not input order.
     */
    private ArrayList<AutomaticArticleSale> mergeArticleSales() {
        HashMap<String, AutomaticArticleSale> automaticArticleHashMap = new HashMap<>();
        int size = basketItem.getArticleAutoSales().size();
        for (int i = 0; i < size; i++) {
            String key = basketItem.getArticleAutoSales().get(i).getArticle().getId();
            if (!automaticArticleHashMap.containsKey(key)) {
                automaticArticleHashMap.put(key, basketItem.getArticleAutoSales().get(i));
            } else {
                AutomaticArticleSale automaticArticleSale = automaticArticleHashMap.get(key);
                Integer prevVal = automaticArticleSale.getQuantity();
                Integer newVal = prevVal + basketItem.getArticleAutoSales().get(i).getQuantity();
                automaticArticleSale.setQuantity(newVal);
            }
        }
        return new ArrayList<>(automaticArticleHashMap.values());
    }

    /**
     * The navigation icon and the back text both go through onBackPressed, so back handling stays
     * the same whichever one is tapped.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar);
        binding.toolbarLayout.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));
        binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        binding.toolbarLayout.backText.setText(LanguageManager.getInstance().getBackText());
        binding.toolbarLayout.backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        binding.toolbarLayout.title.setText(LanguageManager.getInstance().getExhibitionTitle());
    }

    /**
     * Turns the system bar insets into top and bottom margins on the root view; left and right
     * margins are left as they are. Returning CONSUMED stops the insets from reaching child views.
     * The cast needs the root's layout params to be MarginLayoutParams.
     */
    private static WindowInsetsCompat applyWindowInsets(final View view, final WindowInsetsCompat windowInsets) {
        final Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = systemBars.top;
        params.bottomMargin = systemBars.bottom;
        view.setLayoutParams(params);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Each header is created in onCreate only when its list is non-empty, so a null check here
     * means that section has no rows.
     */
    private void bindLabels() {
        binding.customerLabel.setText(LanguageManager.getInstance().getCustomerLabel());
        binding.dateLabel.setText(LanguageManager.getInstance().getDateLabel());
        binding.timeLabel.setText(LanguageManager.getInstance().getTimeLabel());
        binding.exhibitionLabel.setText(LanguageManager.getInstance().getExhibitionTitle());
        if (optionalSalesHeader != null) {
            optionalSalesHeader.setText(LanguageManager.getInstance().getOptionalArticlesLabel());
        }
        if (articlesHeader != null) {
            articlesHeader.setText(LanguageManager.getInstance().getAutomaticArticlesLabel());
        }
    }

    private void createMessageHandler() {
        // The no-argument Handler binds to the looper of the thread that calls this method, which
        // is the main thread since onCreate calls it. That is why handleMessage can touch views
        // directly.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // exposition and its periods loaded
                    case 74:
                        Object[] resObj = (Object[]) msg.obj;
                        ListExpositionResponseNew listExpositionResponseNew = (ListExpositionResponseNew) resObj[0];
                        // Only the first exposition's name is shown; the result list must hold at
                        // least one entry.
                        binding.expositionNameText.setText(listExpositionResponseNew.getResult().getExpositions().get(0).getName());
                        ListExhibitionPeriodsRes listExhibitionPeriodsRes = (ListExhibitionPeriodsRes) resObj[1];
                        // Looks for the period whose id equals the item's expositionPeriodId. If
                        // none matches, the date and time fields keep their layout text. If
                        // several match, the last one wins.
                        for (int i = 0; i < listExhibitionPeriodsRes.getExpositionPeriods().size(); i++) {
                            if (basketItem.getExpositionPeriodId().equals(listExhibitionPeriodsRes.getExpositionPeriods().get(i).getId())) {
                                String from = listExhibitionPeriodsRes.getExpositionPeriods().get(i).getFrom();
                                String until = listExhibitionPeriodsRes.getExpositionPeriods().get(i).getUntil();
                                // Both ends are parsed with this pattern and then shown twice,
                                // once as times and once as day-month-year. For example, a period
                                // from 10:00 until 12:30 gives "10:00 To 12:30". The strings are
                                // only set after both parses succeed, so a ParseException on
                                // either end clears both fields to empty.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                String time = "";
                                String date = "";
                                try {
                                    Date fromDate = simpleDateFormat.parse(from);
                                    Date untilDate = simpleDateFormat.parse(until);
                                    DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                                    time = dateFormat.format(fromDate) + " To " + dateFormat.format(untilDate);
                                    dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                    date = dateFormat.format(fromDate) + " To " + dateFormat.format(untilDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                binding.timeText.setText("" + time);
                                binding.dateText.setText("" + date);
                            }
                        }
                        break;
                    // customer lookup finished
                    case 90:
                        FindPersonBaseResponse findPersonBaseResponse = (FindPersonBaseResponse) msg.obj;
                        // A null response or a null person list leaves the customer field
                        // untouched. An empty list shows the no-customer text instead.
                        if (findPersonBaseResponse != null && findPersonBaseResponse.getPersonList() != null) {
                            if (findPersonBaseResponse.getPersonList().size() > 0) {
                                Name name = findPersonBaseResponse.getPersonList().get(0).getName();
                                String uName = "";
                                // Joins whichever name parts are present: first "A" and last "B"
                                // give "A B", while only a last name gives " B" with a leading
                                // space.
                                if (name.getFirst() != null)
                                    uName += name.getFirst();
                                if (name.getLast() != null)
                                    uName += " " + name.getLast();
                                binding.customerNameText.setText(uName);
                            } else
                                binding.customerNameText.setText(LanguageManager.getInstance().getNoCustomerText());
                        }
                        break;
                    // request failed; a screen already left shows no dialog
                    case 75:
                        if (isFinishing())
                            break;
                        new CommonDialog(ExhibitionViewActivity.this, LanguageManager.getInstance().getErrorTitle(),
                                LanguageManager.getInstance().getRequestFailedMessage(), new CommonDialog.CommonDialogListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming the error closes this screen, so a failed lookup
                                // never leaves a half-filled view open.
                                finish();
                                Global.afterFinish(ExhibitionViewActivity.this);
                            }

                        }).show();
                        break;
                }
            }
        };
    }

    // centres the exposition name on the screen
    private void alignTitle() {
        // The width is read inside a runnable posted with a 5 ms delay rather than directly in
        // onResume, where the view may not be measured yet and would report 0.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                final int itemWidth = binding.expositionNameText.getMeasuredWidth();
                // The left margin centres the text on the display and is then made relative to the
                // back text's x position in the window. With a 1080 px display, 400 px of text and
                // the back text at x 40, left is 540 − 200 = 340 and the margin is 300.
                final int left = (getWindowManager().getDefaultDisplay().getWidth() / 2) - itemWidth / 2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.expositionNameText.getLayoutParams();
                final int[] location = new int[2];
                binding.toolbarLayout.backText.getLocationInWindow(location);
                layoutParams.leftMargin = left - location[0];
                binding.expositionNameText.setLayoutParams(layoutParams);
            }
        };

        new Handler().postDelayed(r, 5);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.refreshConfiguration();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.prepareActivity(this, false);
        super.onCreate(savedInstanceState);
        binding = ActivityExhibitionViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Even with the decor fitting system windows, the listener below still turns system bar
        // insets into margins on the root.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        final WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null)
            windowInsetsController.setAppearanceLightStatusBars(true);
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, windowInsets) -> applyWindowInsets(view, windowInsets));
        EventLogManager.getInstance(this).log(4, ExhibitionViewActivity.class.getSimpleName());
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The intent must carry the basket item under Global.articleNameKey. A null customer id
        // skips the person lookup, and the customer field keeps its layout text.
        basketItem = (ExhibitionResponseBasketItem) getIntent().getSerializableExtra(Global.articleNameKey);
        customerId = basketItem.getCustomerId();
        setupToolbar();
        // The handler has to exist before loadExposition and the person task are created, because
        // both receive messageHandler as it stands at that moment.
        createMessageHandler();

        binding.amountText.setText(LanguageManager.getInstance().getAmountPrefix() + Utils.formatAmount(basketItem.getAmount()));

        loadExposition(basketItem.getExpositionId());

        if (customerId != null) {
            FindPersonBaseCriteria findPersonBaseCriteria = new FindPersonBaseCriteria();
            findPersonBaseCriteria.setId(customerId);
            FindPersonBaseRequest findPersonBaseRequest = new FindPersonBaseRequest(WaiterPadApplication.getRequestContext(),
                    findPersonBaseCriteria);
            personTask = new FindPersonBaseAsync(this, messageHandler);
            // The thread pool executor lets this lookup run alongside the exposition task, which
            // went to the serial executor.
            personTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, findPersonBaseRequest);
        }
        options = basketItem.getOptions();
        int entriesSize = basketItem.getEntries().size();
        // Counts entries per price group id. Entries in groups g1, g1 and g2 give {g1: 2, g2: 1}.
        for (int i = 0; i < entriesSize; i++) {
            if (priceGroupCount.containsKey(basketItem.getEntries().get(i).getPriceGroupId())) {
                int prevVal = priceGroupCount.get(basketItem.getEntries().get(i).getPriceGroupId());
                prevVal++;
                priceGroupCount.put(basketItem.getEntries().get(i).getPriceGroupId(), prevVal);
            } else {
                priceGroupCount.put(basketItem.getEntries().get(i).getPriceGroupId(), 1);
            }
        }

        int size = basketItem.getEntries().size();
        for (int i = 0; i < size; i++) {
            // Adds one row per participant, and each row shows the entry's participantCount rather
            // than 1. An entry with three participants and a count of 3 gives three rows that each
            // show 3.
            int participantsSize = basketItem.getEntries().get(i).getParticipants().size();
            for (int j = 0; j < participantsSize; j++) {
                // Inflating with the container as parent but not attaching it gives
                // LinearLayout.LayoutParams. That is why the cast after addView works and the top
                // margin can be set.
                itemView = inflater.inflate(R.layout.basket_item_row, binding.participantsContainer, false);
                final CustomTextView basketItemName = itemView.findViewById(R.id.basket_item_name);
                final CustomTextView basketItemQuantity = itemView.findViewById(R.id.basket_item_quantity);
                basketItemName.setText(basketItem.getEntries().get(i).getParticipants().get(j).getName());
                basketItemQuantity.setText("" + basketItem.getEntries().get(i).getParticipantCount());
                basketItemQuantity.setVisibility(View.VISIBLE);
                binding.participantsContainer.addView(itemView);
                layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.item_top_margin), 0, 0);
                itemView.setLayoutParams(layoutParams);
            }
        }

        ArrayList<AutomaticArticleSale> merged = mergeArticleSales();
        int automaticArticleSalesSize = merged.size();
        // The header is inserted only when at least one merged sale exists; this is the field
        // bindLabels null-checks.
        if (automaticArticleSalesSize > 0) {
            articlesHeader = (CustomTextView) inflater.inflate(R.layout.section_header, binding.articlesContainer, false);
            articlesHeader.setTextColor(ContextCompat.getColor(this, R.color.section_header_text));
            articlesHeader.setText(LanguageManager.getInstance().getAutomaticArticlesLabel());
            articlesHeader.setPadding(0, 0, 0, 0);
            binding.articlesContainer.addView(articlesHeader);
            layoutParams = (LinearLayout.LayoutParams) articlesHeader.getLayoutParams();
            layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.item_top_margin), 0, 0);
            articlesHeader.setLayoutParams(layoutParams);
        }
        // Rows use the merged list, so each automatic article appears once with its total
        // quantity.
        for (int i = 0; i < automaticArticleSalesSize; i++) {
            itemView = inflater.inflate(R.layout.basket_item_row, binding.articlesContainer, false);
            final CustomTextView basketItemName = itemView.findViewById(R.id.basket_item_name);
            final CustomTextView basketItemQuantity = itemView.findViewById(R.id.basket_item_quantity);
            basketItemName.setText(merged.get(i).getArticle().getName());
            basketItemQuantity.setText("" + merged.get(i).getQuantity());
            basketItemQuantity.setVisibility(View.VISIBLE);
            binding.articlesContainer.addView(itemView);
            layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.item_top_margin), 0, 0);
            itemView.setLayoutParams(layoutParams);
        }

        int optionalArticleSalesSize = basketItem.getArticleOptionalSales().size();
        if (optionalArticleSalesSize > 0) {
            // Optional sales go into the same container after the automatic rows. The order is
            // automatic header, automatic rows, optional header, optional rows.
            optionalSalesHeader = (CustomTextView) inflater.inflate(R.layout.section_header, binding.articlesContainer, false);
            optionalSalesHeader.setTextColor(ContextCompat.getColor(this, R.color.section_header_text));
            optionalSalesHeader.setText(LanguageManager.getInstance().getOptionalArticlesLabel());
            optionalSalesHeader.setPadding(0, 0, 0, 0);
            binding.articlesContainer.addView(optionalSalesHeader);
            layoutParams = (LinearLayout.LayoutParams) optionalSalesHeader.getLayoutParams();
            layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.item_top_margin), 0, 0);
            optionalSalesHeader.setLayoutParams(layoutParams);
        }
        // Optional sales are shown as they come, unmerged, so the same article can appear in more
        // than one row.
        for (int i = 0; i < optionalArticleSalesSize; i++) {
            itemView = inflater.inflate(R.layout.basket_item_row, binding.articlesContainer, false);
            final CustomTextView basketItemName = itemView.findViewById(R.id.basket_item_name);
            final CustomTextView basketItemQuantity = itemView.findViewById(R.id.basket_item_quantity);
            basketItemName.setText(basketItem.getArticleOptionalSales().get(i).getArticle().getName());
            basketItemQuantity.setText("" + basketItem.getArticleOptionalSales().get(i).getQuantity());
            basketItemQuantity.setVisibility(View.VISIBLE);
            binding.articlesContainer.addView(itemView);
            layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.item_top_margin), 0, 0);
            itemView.setLayoutParams(layoutParams);
        }

        // The whole articles section is hidden only when both lists are empty; otherwise it stays
        // visible with whichever headers were added.
        if (optionalArticleSalesSize == 0 && automaticArticleSalesSize == 0) {
            findViewById(R.id.articles_section).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).log(5, ExhibitionViewActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the centring and label texts are redone after returning from
        // another screen.
        alignTitle();
        bindLabels();
    }
}
