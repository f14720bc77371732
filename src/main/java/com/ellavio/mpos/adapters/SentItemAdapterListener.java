package com.ellavio.mpos.adapters;

import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.reqres.SendPosOrderRequest;

/**
 * Events of SentItemsRecyclerAdapter, the list of a table's sent sales.
 */
public interface SentItemAdapterListener {
    /** A sent sale was removed from the order. */
    void onDataChanged();

    /** The modifiers of a local sale are to be changed through its menu button. */
    void onButtonClicked(MenuButton button, TableSale sale, OrderEntity order, int itemPosition);

    /** The last row was selected. */
    void scrollToItem(int position);

    /** A kitchen note was changed. */
    void onSelectAllChanged(boolean selected);

    /** Quantities of the order changed. */
    void onOrderChanged(OrderEntity order);

    /** A removed sale is to be sent. */
    void onSendRequested(SendPosOrderRequest request, TableSale sale);

    /** A changed price is to be sent. */
    void onRequestSent(SendPosOrderRequest request, TableSale sale);

    /** A discount was applied to a sale of the order. */
    void onOrderStatusChanged(OrderEntity order, boolean byUser);
}
