package com.ellavio.mpos.activities;

import com.ellavio.mpos.entities.reqres.EmployeeOrderResponse;

/**
 * Starts the sales lookup and hands the answer to the view.
 */
public class EmployeeOrdersPresenter {

    private final EmployeeOrdersView view;

    public EmployeeOrdersPresenter(EmployeeOrdersView view) {
        this.view = view;
    }

    public void loadOrders() {
        view.loadEmployeeOrders();
    }

    public void onOrdersLoaded(EmployeeOrderResponse response) {
        view.showEmployeeOrders(response);
    }
}
