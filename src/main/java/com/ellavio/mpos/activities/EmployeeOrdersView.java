package com.ellavio.mpos.activities;

import com.ellavio.mpos.entities.reqres.EmployeeOrderResponse;

/**
 * Callbacks used by EmployeeOrdersPresenter and by EmployeeOrdersAdapter's rows.
 */
public interface EmployeeOrdersView {

    void loadEmployeeOrders();

    void showEmployeeOrders(EmployeeOrderResponse response);

    /**
     * A row at this position asked for a refund.
     */
    void onRefundRequested(int index);
}
