/*
 * Confirmation listener that removes all coupon state from the table's order and from the pending
 * recalculate basket, then asks for a recalculation for the same customer.
 */
package com.ellavio.mpos.activities;

import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.managers.OrderManager;

class ClearCouponListener implements CommonConfirmDialog.CommonConfirmDialogListener
{
	final CheckoutActivity checkoutActivity;
	ClearCouponListener(CheckoutActivity activity)
	{
		checkoutActivity = activity;
	}

	@Override
	public void onConfirm() {
		// A missing order is skipped, but the basket's coupons are still cleared and the
		// recalculation still runs.
		OrderEntity orderEntity = OrderManager.getInstance().getOrderEntity(checkoutActivity.tableId);
		if (orderEntity != null)
		{
			orderEntity.clearCouponCodes();
			orderEntity.setSessionIdUsedForCoupon("");
			orderEntity.setCouponApplied(false);
			orderEntity.setVoucherCodeApplied(false);
		}
		checkoutActivity.recalculateRequest.getBasket().setCouponCodes(null);
		checkoutActivity.callRecalculate(checkoutActivity.recalculateRequest.getBasket().getCustomerId(), "", false);
	}

	@Override
	public void onCancel() {
		// No action required
	}
}
