package com.ellavio.mpos.interfaces;

import com.ellavio.mpos.entities.TableSale;

/**
 * Actions of the menu screen that the hosting order screen carries out.
 */
public interface MenuFragmentListener {
    void onOptionsClicked();

    /**
     * Lowers the sale by one (GKS mode) and returns the sale to show next.
     */
    TableSale decreaseSale(TableSale sale);

    void onActionClicked();

    void onSaleViewClicked();
}
