/*
 * Hosts SplitBillItemsFragment for one order, whose id arrives in the intent under
 * Global.tableIdKey. onCreate sets up edge-to-edge insets, logs the open event and reads the order
 * id, then setupToolbar builds the toolbar and adds the fragment with the same id. centerTitleView
 * centres the title by measuring after layout, and it runs from setup, resume and configuration
 * changes. Back returns to DashboardActivity when the screen was opened from there, and onDestroy
 * logs the close event.
 */
package com.ellavio.mpos.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivitySplitBillBinding;
import com.ellavio.mpos.controls.InformationDialog;
import com.ellavio.mpos.fragments.SplitBillItemsFragment;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class SplitBillActivity extends BaseNfcActionbarActivity {

    private ActivitySplitBillBinding binding;
    private FragmentManager fragmentManager;
    private SplitBillItemsFragment splitBillItemsFragment;
    /**
     * Set in onCreate before setupToolbar passes it to the fragment; the info menu also uses it to
     * look up the order copy.
     */
    private String orderId;

    //****************************************************************************************************
    //********************************* Widget events *****************************************************
    //****************************************************************************************************

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The copy-order menu is inflated only when without_table_preference is off.
        if (!Prefs.getBoolean("without_table_preference")) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_copy_order, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog opens only when OrderManager has a copy for this order; the copy is looked up
        // again to build the dialog.
        if (item.getItemId() == R.id.action_order_info && OrderManager.getInstance().getOrderCopy(orderId) != null) {
            new InformationDialog(SplitBillActivity.this, OrderManager.getInstance().getOrderCopy(orderId)).show();
        }
        return super.onOptionsItemSelected(item);
    }


    //****************************************************************************************************
    //********************************* Activity events *****************************************************
    //****************************************************************************************************

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the saved language is applied again and the title
        // re-centred for the new width.
        Utils.applySavedLanguage();
        centerTitleView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Runnable mRequestFocusTask = new Runnable() {
            public void run() {
                centerTitleView();
            }
        };
        // The 10 ms delay lets layout settle before centerTitleView, which posts its own further 5
        // ms delay.
        new Handler().postDelayed(mRequestFocusTask, 10);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setupFullScreen(this, false);
        binding = ActivitySplitBillBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (insetsController != null) {
            insetsController.setAppearanceLightStatusBars(true);
        }
        // Because the decor no longer fits system windows, the root gets top and bottom margins
        // equal to the system bar insets; returning CONSUMED keeps the insets from reaching child
        // views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = insets.top;
            mlp.bottomMargin = insets.bottom;
            v.setLayoutParams(mlp);
            return WindowInsetsCompat.CONSUMED;
        });

        // Event 4 is logged on create and event 5 in onDestroy, paired by the class name.
        EventLogManager.getInstance(this).logEvent(4, SplitBillActivity.class.getSimpleName());

        // The intent must carry extras, since getExtras is read directly; a missing key gives a
        // null order id.
        orderId = getIntent().getExtras().getString(Global.tableIdKey);

        setupToolbar();
    }

    @Override
    public void onBackPressed() {

        // Only when opened with from=dashboard is DashboardActivity started with from=split_bill,
        // before the default back handling closes this screen.
        if (getIntent().getExtras() != null && getIntent().hasExtra("from") && getIntent().getExtras().getString("from").equals("dashboard")) {
            Intent intentTables = new Intent(this, DashboardActivity.class);
            intentTables.putExtra("from", "split_bill");
            startActivity(intentTables);
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).logEvent(5, SplitBillActivity.class.getSimpleName());
    }


    //****************************************************************************************************
    //********************************* General purpose methods *****************************************************
    //****************************************************************************************************

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbarView);
        binding.toolbar.toolbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));
        if (binding.toolbar.homeIcon != null)
            binding.toolbar.homeIcon.setVisibility(View.GONE);
        // The back label shows no text but still acts as a back button through its click listener.
        binding.toolbar.backLabel.setText("");
        binding.toolbar.backLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplitBillActivity.this.onBackPressed();
            }
        });
        binding.toolbar.backLabel.setBackgroundColor(Color.TRANSPARENT);
        binding.toolbar.titleView.setText(LanguageManager.getInstance().getSplitBill());

        binding.toolbar.toolbarView.setNavigationIcon(R.drawable.back_arrow);
        binding.toolbar.toolbarView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplitBillActivity.this.onBackPressed();
            }
        });

        centerTitleView();

        fragmentManager = getSupportFragmentManager();


        splitBillItemsFragment = new SplitBillItemsFragment();
        Bundle args = new Bundle();
        args.putString(Global.tableIdKey, orderId);
        splitBillItemsFragment.setArguments(args);
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // its restored fragment instead of stacking a second one.
        if (fragmentManager.findFragmentById(R.id.split_bill_container) == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Global.setSlideAnimations(ft);
            ft.add(R.id.split_bill_container, splitBillItemsFragment);
            ft.commit();
        }
    }



    private void centerTitleView() {

        Runnable mRequestFocusTask = new Runnable() {
            public void run() {
                // Example: screen 1080 and title 200 give x = 440; with the back label at window x
                // 40, leftMargin becomes 400, because the margin is counted from the label's left
                // edge.
                int width = binding.toolbar.titleView.getMeasuredWidth();
                int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

                int x = screenWidth / 2 - width / 2;
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.toolbar.titleView.getLayoutParams();

                int[] location = new int[2];
                binding.toolbar.backLabel.getLocationInWindow(location);
                int xWindow = location[0];

                layoutParams2.leftMargin = x - xWindow;
                binding.toolbar.titleView.setLayoutParams(layoutParams2);

            }
        };
        // The 5 ms delay lets the title be measured before its width is read.
        new Handler().postDelayed(mRequestFocusTask, 5);
    }

}
