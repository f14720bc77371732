package com.ellavio.mpos.adapters;

import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.reqres.SendPosOrderRequest;

/**
 * Events of GKSSentItemsRecyclerAdapter, the sent sales in fiscal (GKS) mode.
 */
public interface GKSSentItemsAdapterListener {
    /** The modifiers of a sale are to be edited through its menu button. */
    void onItemAction(MenuButton action, TableSale tableSale, OrderEntity orderEntity, int position);

    /** The last row was selected. */
    void scrollToPosition(int position);

    /** A sale's kitchen note was saved (checked is then true): the sent order has a change to send. */
    void onSelectAll(boolean checked);

    /** A sale was taken off the order. */
    void onOrderUpdated(OrderEntity orderEntity);

    /** A sale change is to be sent. */
    void onOrderSent(SendPosOrderRequest sendPosOrderRequest);

    /** A sale's discount was applied (checked is then true): the sent order has a change to send. */
    void onPartialToggle(boolean checked);

    /** A sale was added to the order. */
    void onOrderChanged(OrderEntity orderEntity);
}
