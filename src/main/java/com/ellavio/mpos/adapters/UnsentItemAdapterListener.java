package com.ellavio.mpos.adapters;

import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.TableSale;

/**
 * Events of UnsentItemsRecyclerAdapter, the list of a table's sales not sent yet.
 */
public interface UnsentItemAdapterListener {
    /** The sale at position was removed. */
    void onItemTapped(int position);

    /** A price was changed. */
    void onBulkChanged();

    /** The modifiers of a sale are to be chosen through its menu button. */
    void onMenuButtonClicked(MenuButton menuButton, TableSale sale);

    /** A discount percentage was applied. */
    void onAmountChanged(double amount);

    /** The last row was selected. */
    void scrollToItem(int position);

    /** The quantity of a sale without modifiers changed. */
    void onConfirmRequested();

    /** The quantity of a sale with modifiers changed. */
    void onClearRequested();
}
