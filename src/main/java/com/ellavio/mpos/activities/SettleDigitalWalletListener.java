/*
 * Confirmation listener that runs the checkout's digital wallet settlement on confirm and does
 * nothing on cancel.
 */
package com.ellavio.mpos.activities;

import com.ellavio.mpos.controls.CommonConfirmDialog;

class SettleDigitalWalletListener implements CommonConfirmDialog.CommonConfirmDialogListener
{
	final CheckoutActivity checkoutActivity;
	SettleDigitalWalletListener(CheckoutActivity activity)
	{
		checkoutActivity = activity;
	}

	@Override
	public void onConfirm() {
		checkoutActivity.settleDigitalWallet();
	}

	@Override
	public void onCancel() {
		// No action required
	}
}
