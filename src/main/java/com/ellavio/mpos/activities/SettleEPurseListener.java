/*
 * Confirmation listener that runs the checkout's e-purse settlement on confirm and ignores cancel.
 */
package com.ellavio.mpos.activities;

import com.ellavio.mpos.controls.CommonConfirmDialog;

class SettleEPurseListener implements CommonConfirmDialog.CommonConfirmDialogListener
{
	final CheckoutActivity checkoutActivity;
	SettleEPurseListener(CheckoutActivity activity)
	{
		checkoutActivity = activity;
	}

	@Override
	public void onConfirm() {
		checkoutActivity.settleEPurse();
	}

	@Override
	public void onCancel() {
		// No action required
	}
}
