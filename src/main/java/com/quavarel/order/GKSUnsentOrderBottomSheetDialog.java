/*
 * Shows a bottom-anchored dialog of actions for a sale, with a different action set from the
 * sent-order sheets. The constructor stores the sale, its index and the listener. onCreate sizes
 * and anchors the window, sets the content, adds a bottom-inset padding handler, then calls
 * setupViews, which writes the header and runs loadItems. loadItems offers apply discount when the
 * sale is local and the user may discount, and add kitchen note whenever the sale is local. A row
 * tap reaches onItemClick, which forwards the sale, index and operation type to the listener and
 * dismisses the dialog.
 */
package com.quavarel.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavio.mpos.adapters.SpacesItemDecoration;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.UserManager;

import java.util.ArrayList;

public class GKSUnsentOrderBottomSheetDialog extends Dialog implements OrderSheetRecyclerAdapter.BottomSheetViewHolder.OrderSheetAdapterClickListener {
    private TableSale tableSale;
    /**
     * Carried unchanged from the constructor to the listener callback.
     */
    private int orderIndex;
    private TextView descriptionView;
    private RecyclerView recyclerView;
    private OrderSheetRecyclerAdapter adapter;

    private OrderBottomSheetItemListener listener;
    public GKSUnsentOrderBottomSheetDialog(@NonNull Context context, TableSale tableSale, int orderIndex, OrderBottomSheetItemListener listener) {
        super(context, R.style.b);
        this.tableSale = tableSale;
        this.orderIndex = orderIndex;
        this.listener = listener;
    }

    /**
     * Depends on setContentView having run, since the views are looked up in the installed layout.
     */
    private void setupViews(){
        descriptionView = findViewById(R.id.bc);
        recyclerView = findViewById(R.id.S9);

        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 1);
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration(1);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        // Example: a label "Options" and description "Soup" show "Options : Soup".
        descriptionView.setText(LanguageManager.getInstance().getOptions() + " : " + tableSale.getDescription());
        loadItems();
    }

    /**
     * Sets padding to (0, 0, 0, bottom system-bar inset), resetting the other three sides to 0,
     * and passes the insets on unconsumed.
     */
    private static WindowInsetsCompat applyBottomInset(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        view.setPadding(0, 0, 0, bottomInset);
        return insets;
    }

    private RecyclerView.ItemDecoration createItemDecoration(int dimension) {
        return new SpacesItemDecoration(dimension, 5, true);
    }

    private void loadItems(){
        ArrayList<OrderSheetItem> listItems = new ArrayList<>();

        MenuManager.getInstance().findButtonByArticleId(tableSale.getArticleId());
        // Both flags stay false for a non-local sale, leaving the list empty and the sheet showing
        // only its header.
        boolean topUp = false;
        boolean modifiers = false;

        if(OrderManager.getInstance().isLocalSale(tableSale)){
            topUp = UserManager.getInstance().canApplyDiscount();
            modifiers = true;
        }

        // Rows are added in fixed order, discount before kitchen note, and onItemClick maps
        // positions back through this same list; e.g. a local sale with a user who cannot discount
        // gives one row, kitchen note at position 0.
        if (topUp) {
            OrderSheetItem item = new OrderSheetItem(LanguageManager.getInstance().getApplyDiscount(), R.drawable.V, OrderOperationType.APPLY_DISCOUNT);
            listItems.add(item);
        }

        if (modifiers) {
            OrderSheetItem item = new OrderSheetItem(LanguageManager.getInstance().getAddKitchenNote(), R.drawable.f0, OrderOperationType.ADD_KITCHEN_NOTE);
            listItems.add(item);
        }

        // An adapter is attached even when the list is empty, so the adapter field is set once
        // loadItems has run.
        adapter = new OrderSheetRecyclerAdapter(getContext(), listItems, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The listener is invoked without a null check, so a null one passed to the constructor fails
     * here on the first tap.
     */
    @Override
    public void onItemClick(int position) {
        OrderSheetItem item = adapter.getItem(position);
        listener.onOrderItemAction(tableSale, orderIndex, item.getOperationType());
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // getDimensionPixelSize yields whole pixels; 0 or less means full width, and the height
        // wraps content.
        int width = this.getContext().getResources().getDimensionPixelSize(R.dimen.a);
        this.setCancelable(true);
        if (window != null) {
            window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        this.setContentView(R.layout.S);
        // The window now draws under the system bars; the listener pads the root by the bottom
        // bar, and requestApplyInsets triggers the first pass.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        View root = findViewById(R.id.R);
        ViewCompat.setOnApplyWindowInsetsListener(root,
                (v, insets) -> applyBottomInset(v, insets));
        ViewCompat.requestApplyInsets(root);
        setupViews();
    }

    public interface OrderBottomSheetItemListener{
        void onOrderItemAction(TableSale tableSale, int atIndex, OrderOperationType operationType);
    }
}
