/*
 * Shows the account overview of one table's credit sales. onCreate sets up the layout, the toolbar
 * and the labels, then starts GetCreditSalesAsync on the thread pool with a request built from the
 * table id extra. The task reports back through a main-looper Handler. On success, showCreditSales
 * groups the sales items per order, sums their totals and fills the summary fields and the list.
 * Pressing back closes the screen with the backward transition.
 */
package com.ellavio.mpos.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ellavio.mpos.adapters.CreditSalesAdapter;
import com.ellavio.mpos.adyen.databinding.ActivityCreditSalesBinding;
import com.ellavio.mpos.asynctasks.GetCreditSalesAsync;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.entities.SalesItem;
import com.ellavio.mpos.entities.reqres.GetCreditSalesResponse;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lists the open credit sales of the division card passed as the table id, one row per order,
 * with the total, the part paid and the balance.
 */
public class CreditSalesActivity extends BaseActionbarActivity {

    private ActivityCreditSalesBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.setupFullScreen(this, true);
        super.onCreate(savedInstanceState);
        binding = ActivityCreditSalesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        // Applies the system bar insets as the root's top and bottom margins, so content stays
        // clear of the status and navigation bars. Returning CONSUMED stops the insets from
        // reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.topMargin = insets.top;
            params.bottomMargin = insets.bottom;
            v.setLayoutParams(params);
            return WindowInsetsCompat.CONSUMED;
        });
        EventLogManager.getInstance(this).logEvent(4, CreditSalesActivity.class.getSimpleName());

        binding.toolbar.titleText.setText(LanguageManager.getInstance().getAccountOverview());
        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.backButton.setOnClickListener(v -> onBackPressed());
        binding.firsttext.setText(LanguageManager.getInstance().getTotal());
        binding.secondtext.setText(LanguageManager.getInstance().getPaymentAmount());
        binding.thirdtext.setText(LanguageManager.getInstance().getCardBalance());
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // The handler runs on the main looper, so handleMessage can update views whatever thread
        // the task sends from.
        Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        new GetCreditSalesAsync(this, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                OrderManager.getInstance().buildGetCreditSalesRequest(getIntent().getStringExtra(Global.EXTRA_TABLE_ID)));
    }

    private boolean handleMessage(Message msg) {
        // Message 24 carries the GetCreditSalesResponse in obj, and message 25 shows the failure
        // dialog. Any other code is ignored but still counted as handled, because the method
        // returns true.
        if (msg.what == 24) {
            showCreditSales((GetCreditSalesResponse) msg.obj);
        } else if (msg.what == 25) {
            new CommonDialog(this, LanguageManager.getInstance().getErrorTitle(), LanguageManager.getInstance().getCreditSalesFail(), null).show();
        }
        return true;
    }

    /**
     * The sales items are grouped per sale in the order they arrive.
     */
    private void showCreditSales(GetCreditSalesResponse response) {
        List<SalesItem> salesItems = response.getSalesItems();
        // A null or empty list only shows an alert, so the summary fields and the list keep their
        // layout defaults.
        if (salesItems == null || salesItems.isEmpty()) {
            new CommonDialog(this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNoCreditSaleFound(), null).show();
            return;
        }
        LinkedHashMap<String, ArrayList<SalesItem>> salesByOrder = new LinkedHashMap<>();
        double total = 0;
        for (SalesItem item : salesItems) {
            // Items are keyed by sales header id. For example, items A(10), A(5) and B(20) give
            // two rows, A with two items and then B, and a total of 35.
            if (!salesByOrder.containsKey(item.getSalesHeaderID())) {
                salesByOrder.put(item.getSalesHeaderID(), new ArrayList<>());
            }
            salesByOrder.get(item.getSalesHeaderID()).add(item);
            // The item total must be calculated here before it is read on the next line.
            item.calculateTotalAmount();
            total += item.getTotalAmount();
        }
        binding.salesnumbervalue.setText(String.valueOf(salesByOrder.size()));
        binding.total.setText(Utils.formatAmount(total));
        binding.paid.setText(Utils.formatAmount(response.getPaidAmount()));
        // Balance is the summed total minus the paid amount, with no clamping. With a total of 35
        // and 12 paid it shows 23, and it goes negative if more was paid than the total.
        binding.balance.setText(Utils.formatAmount(total - response.getPaidAmount()));
        binding.recyclerview.setAdapter(new CreditSalesAdapter(salesByOrder));
    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition is applied right after finish so the closing screen animates backward.
        Global.applyBackwardTransition(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs the closing event after the base teardown, pairing with the event logged in
        // onCreate.
        EventLogManager.getInstance(this).logEvent(5, CreditSalesActivity.class.getSimpleName());
    }
}
