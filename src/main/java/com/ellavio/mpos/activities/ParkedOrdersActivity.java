/*
 * Shows the orders held by CacheOrderManager as a vertical list, rebuilt from the cache on every
 * resume, and lets the user resume or delete them. Confirming a tap on an order returns that order
 * to the caller as result 1017 and removes it from the cache. Deleting one order or all of them
 * goes through the adapter and then calls updateMenuState, which toggles the delete-all menu item
 * and the empty view. The menu field is set only in onCreateOptionsMenu, so updateMenuState needs
 * the options menu to exist before it runs.
 */
package com.ellavio.mpos.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.DashboardItemDecoration;
import com.ellavio.mpos.adapters.NpaLinearLayoutManager;
import com.ellavio.mpos.adapters.ParkedOrderAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityParkedOrdersBinding;
import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.managers.CacheOrderManager;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ParkedOrdersActivity extends BaseActionbarActivity {


    private ActivityParkedOrdersBinding binding;
    private Menu menu;

    private ParkedOrderAdapter adapter;
    /**
     * Raw list created in setupRecyclerView and handed to the adapter at construction; nothing
     * else in this class reads it.
     */
    private List orders;

    private RecyclerView.ItemDecoration createItemDecoration() {
        return new DashboardItemDecoration(5);
    }

    /**
     * Hides delete-all when the cache is empty or the GKS_PREF preference is true. The empty view
     * follows the cache count only. For example, 3 cached orders with GKS_PREF false shows the
     * item and hides the empty view, while 0 orders hides the item and shows the empty view.
     */
    private void updateMenuState() {
        MenuItem item = menu.findItem(R.id.action_delete_all);
        if (CacheOrderManager.getInstance().getOrderCount() > 0) {
            if (!Prefs.getBoolean("GKS_PREF")) {
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }
            binding.emptyView.setVisibility(View.GONE);
        } else {
            item.setVisible(false);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the title's measured width, so it gives a useful result only after layout. The margin
     * is half the screen minus half the title, less the back button's x in the window. For
     * example, screen 1080, title 300 and button at x 40 give 540 - 150 - 40 = 350.
     */
    private void centerTitle() {
        int titleWidth = binding.toolbarLayout.titleText.getMeasuredWidth();

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int centerMargin = screenWidth / 2 - titleWidth / 2;

        int imageLocation[] = new int[2];
        binding.toolbarLayout.backButton.getLocationInWindow(imageLocation);
        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) binding.toolbarLayout.titleText.getLayoutParams();
        titleLp.leftMargin = centerMargin - imageLocation[0];
        binding.toolbarLayout.titleText.setLayoutParams(titleLp);
    }

    /**
     * The custom back button and the navigation icon both route to onBackPressed, so either one
     * closes the screen with the same animation.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar);
        binding.toolbarLayout.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background));
        binding.toolbarLayout.backButton.setText("");
        binding.toolbarLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.toolbarLayout.backButton.setBackgroundColor(Color.TRANSPARENT);
        binding.toolbarLayout.titleText.setText(getString(R.string.parked_orders_title));
        binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new NpaLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        binding.recyclerView.addItemDecoration(itemDecoration);

        // The adapter starts empty; onResume fills it from the cache.
        orders = new ArrayList<>();
        adapter = new ParkedOrderAdapter(this, (ArrayList) orders);
        binding.recyclerView.setAdapter(adapter);

        adapter.setListener(new ParkedOrderAdapter.ParkedOrderListener() {
            @Override
            public void onOrderClick(final int position, final OrderEntity order) {
                new CommonConfirmDialog(ParkedOrdersActivity.this)
                        .setTitle(getString(R.string.confirmation_title))
                        .setMessage(getString(R.string.continue_parked_order_message))
                        .setPositiveText(getString(R.string.yes))
                        .setNegativeText(getString(R.string.no))
                        .setListener(new CommonConfirmDialog.CommonConfirmDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                Intent data = new Intent();
                                // The extra named parked_order_id carries the whole OrderEntity,
                                // not just an id.
                                data.putExtra("parked_order_id", order);
                                setResult(1017, data);
                                finish();
                                // finish() only schedules the close, so this cache removal still
                                // runs after it.
                                CacheOrderManager.getInstance().removeOrder(order.getId());
                            }
                        }).show();
            }

            @Override
            public void onOrderAction(final int position, OrderEntity order) {
                new CommonConfirmDialog(ParkedOrdersActivity.this)
                        .setTitle(getString(R.string.confirmation_title))
                        .setMessage(getString(R.string.delete_parked_order_message))
                        .setPositiveText(getString(R.string.yes))
                        .setNegativeText(getString(R.string.no))
                        .setListener(new CommonConfirmDialog.CommonConfirmDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // Removes by the row index captured when the action was tapped,
                                // then refreshes the menu and the empty view from the cache count.
                                adapter.removeOrder(position);
                                updateMenuState();
                            }
                        }).show();
            }
        });
    }

    /**
     * Applies the system bar heights as top and bottom margins on the root, for example top 63 and
     * bottom 48. Returning CONSUMED stops the insets from being passed on to child views.
     */
    private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.topMargin = systemBars.top;
        mlp.bottomMargin = systemBars.bottom;
        view.setLayoutParams(mlp);

        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onBackPressed() {
        finish();
        Global.animateClose(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, ahead of any view inflation.
        Utils.prepareActivity(this, true);
        super.onCreate(savedInstanceState);
        binding = ActivityParkedOrdersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightStatusBars(true);
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), ParkedOrdersActivity::applyWindowInsets);


        // Event 4 is logged here and event 5 in onDestroy, so each visit to this screen logs a
        // matching pair.
        EventLogManager.getInstance(this).logFormEvent(4, ParkedOrdersActivity.class.getSimpleName());

        setupToolbar();
        // Must run before onResume, which uses the adapter created here.
        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_parked_orders, menu);
        // Kept so that updateMenuState can reach the delete-all item later.
        this.menu = menu;

        updateMenuState();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).logFormEvent(5, ParkedOrdersActivity.class.getSimpleName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_delete_all) {
            new CommonConfirmDialog(this, getString(R.string.confirmation_title), getString(R.string.delete_all_parked_orders_message), getString(R.string.delete), new CommonConfirmDialog.CommonConfirmDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // The size is taken once before the loop, because each removal shrinks the
                    // list. Index 0 is always removed, since the remaining items shift down; 3
                    // orders means three calls to removeOrder(0).
                    int size = adapter.getItemCount();
                    for (int i = 0 ; i < size; i++) {
                        adapter.removeOrder(0);
                    }

                    updateMenuState();
                }
            }).show();
        }

        // Returns true for every item, including unhandled ones, so super is never consulted.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WaiterPadApplication.getInstance().handleIntent(getIntent());

        Runnable rnbl = new Runnable() {
            @Override
            public void run() {
                centerTitle();
            }
        };

        // The 10 ms delay lets layout measure the title before centerTitle reads its width.
        new Handler().postDelayed(rnbl, 10);

        // Clearing before re-adding keeps repeated resumes from duplicating rows and picks up
        // cache changes made elsewhere.
        adapter.clearOrders();

        // The cast requires getOrders to return an ArrayList at runtime; any other List type would
        // throw ClassCastException.
        ArrayList<OrderEntity> orderEntities = (ArrayList<OrderEntity>) CacheOrderManager.getInstance().getOrders();
        for (OrderEntity order : orderEntities) {
            adapter.addOrder(order);
        }
    }
}
