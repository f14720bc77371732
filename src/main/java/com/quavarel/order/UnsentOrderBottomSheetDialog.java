/*
 * Shows a bottom-anchored dialog of actions for a sale, built from the sale, its menu button and
 * the user's rights. The constructor stores the sale, its index and the listener. onCreate sizes
 * and anchors the window, sets the content, pads it for the bottom system bar, then calls
 * setupViews, which writes the header and runs loadItems. For a local sale, loadItems can offer
 * apply discount when the user may discount, add kitchen note in every case, and change price when
 * the article's menu button allows a custom price. A tap reaches onItemClick, which forwards the
 * sale, index and operation type to the listener and dismisses.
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
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.UserManager;

import java.util.ArrayList;

public class UnsentOrderBottomSheetDialog extends Dialog implements OrderSheetRecyclerAdapter.BottomSheetViewHolder.OrderSheetAdapterClickListener {
    private TableSale tableSale;
    /**
     * Returned unchanged to the listener with the chosen operation.
     */
    private int orderIndex;
    private TextView descriptionView;
    private RecyclerView recyclerView;
    private OrderSheetRecyclerAdapter adapter;

    private OrderBottomSheetItemListener listener;
    public UnsentOrderBottomSheetDialog(@NonNull Context context, TableSale tableSale, int orderIndex, OrderBottomSheetItemListener listener) {
        super(context, R.style.b);
        this.tableSale = tableSale;
        this.orderIndex = orderIndex;
        this.listener = listener;
    }

    /**
     * Must run after setContentView, as the lookups search the installed layout and would find
     * nothing earlier.
     */
    private void setupViews(){
        descriptionView = findViewById(R.id.bc);
        recyclerView = findViewById(R.id.S9);

        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 1);
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration(1);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        // Example: a label "Options" and description "Pasta" show "Options : Pasta".
        descriptionView.setText(LanguageManager.getInstance().getOptions() + " : " + tableSale.getDescription());
        loadItems();
    }

    /**
     * Sets padding to (0, 0, 0, bottom system-bar inset), zeroing the other three sides, and
     * passes the insets on unconsumed.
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

        // The button may be null when no menu button matches; the price check below then gives
        // false.
        MenuButton button = MenuManager.getInstance().findButtonByArticleId(tableSale.getArticleId());
        boolean topUp = false;
        boolean modifiers = false;
        boolean price = false;

        // For a non-local sale all three flags stay false, so the list is empty and the sheet
        // shows only its header.
        if(OrderManager.getInstance().isLocalSale(tableSale)){
            // The modifier count is read but not used; the kitchen note is offered either way
            if (button != null && button.getArticleModifierCollection() != null) {
                button.getArticleModifierCollection().size();
            }
            // The kitchen note row therefore appears for every local sale, whether or not a button
            // was found.
            modifiers = true;
            // isAllowCustomPrice is a Boolean object, null-checked before unboxing; null counts as
            // not allowed.
            price = button != null && button.isAllowCustomPrice() != null && button.isAllowCustomPrice() == true;
            topUp = UserManager.getInstance().canApplyDiscount();
        }

        // Rows are added in the order discount, kitchen note, price, and onItemClick maps
        // positions through this list; e.g. a local sale with a null button and a user who cannot
        // discount gives one row, kitchen note at 0.
        if (topUp) {
            OrderSheetItem item = new OrderSheetItem(LanguageManager.getInstance().getApplyDiscount(), R.drawable.V, OrderOperationType.APPLY_DISCOUNT);
            listItems.add(item);
        }

        if (modifiers) {
            OrderSheetItem item = new OrderSheetItem(LanguageManager.getInstance().getAddKitchenNote(), R.drawable.f0, OrderOperationType.ADD_KITCHEN_NOTE);
            listItems.add(item);
        }

        if (price) {
            OrderSheetItem item = new OrderSheetItem(LanguageManager.getInstance().getChangePrice(), R.drawable.R, OrderOperationType.CHANGE_PRICE);
            listItems.add(item);
        }

        // An adapter is attached even for an empty list, so the adapter field is set once
        // loadItems has run.
        adapter = new OrderSheetRecyclerAdapter(getContext(), listItems, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The listener is called without a null check, so the constructor must receive a non-null one.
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
        // A pixel size of 0 or less falls back to full width; the height wraps the content.
        int width = this.getContext().getResources().getDimensionPixelSize(R.dimen.a);
        this.setCancelable(true);
        if (window != null) {
            window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        this.setContentView(R.layout.S);
        // The window now draws behind the system bars; the listener pads the root by the bottom
        // bar height, and requestApplyInsets asks for the first pass at once.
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
