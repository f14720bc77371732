package com.ellavio.mpos.adapters;

import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.TableSale;

/**
 * Events of GKSUnsentItemsRecyclerAdapter, the unsent sales in fiscal (GKS) mode.
 */
public interface GKSUnsentItemsAdapterListener {
    /** The unsent sales changed (quantity, removal). */
    void onClearAll();

    /** New modifiers were chosen for a sale. */
    void onItemButton(MenuButton action, TableSale tableSale);

    /** A discount percentage was applied. */
    void onQuantityChanged(double value);

    /** The last row was selected. */
    void scrollToPosition(int position);

    /** A sale was added. */
    void onSubmit();
}
