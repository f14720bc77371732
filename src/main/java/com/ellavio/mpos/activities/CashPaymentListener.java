/*
 * Confirmation listener for choosing cash payment, following the same gift-card-then-delay flow as
 * the card listener. After 1.5 seconds it puts the rounded due amount on cash, or it applies or
 * asks for a cash amount.
 */
package com.ellavio.mpos.activities;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.entities.PaymentMethod;
import com.ellavio.mpos.entities.PaymentType;
import com.ellavio.mpos.managers.OrderManager;

class CashPaymentListener implements CommonConfirmDialog.CommonConfirmDialogListener
{
	final CheckoutActivity checkoutActivity;
	final View anchorView;

	CashPaymentListener(CheckoutActivity activity, View view)
	{
		checkoutActivity = activity;
		anchorView = view;
	}

	/**
	 * Only the full-amount path goes through roundAmount; the applied and dialog paths use the
	 * unrounded toBePaidAmount. changeAmount is left as it was.
	 */
	private void processSelectedPayment(View anchorView)
	{
		if (!checkoutActivity.changePaymentAmount)
		{
			checkoutActivity.multiPaymentAmounts.put(PaymentType.CASH.getValue(), checkoutActivity.roundAmount(checkoutActivity.toBePaidAmount));
			checkoutActivity.multiPaymentAmounts.put(PaymentType.CARD.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.TO_GO_ACCOUNT.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.INVOICE.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.DIGITAL_WALLET.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.E_PURSE.getValue(), 0.0);
			checkoutActivity.updatePaymentAmountViews();
		}
		else
		{
			PaymentMethod paymentMethod = OrderManager.getInstance().getCashPaymentMethod();
			// When no cash payment method is configured, nothing is applied and no dialog opens.
			if (paymentMethod != null)
			{
				if (paymentMethod.isProcessOnSelect())
				{
					checkoutActivity.applyPaymentAmount(checkoutActivity.toBePaidAmount, false, false, false, false, checkoutActivity.binding.cashPaymentView.getTag().toString(), null);
				}
				else
				{
					checkoutActivity.showPaymentAmountDialog(anchorView, paymentMethod);
				}
			}
		}
	}

	@Override
	public void onConfirm() {
		checkoutActivity.onGiftCardClick(checkoutActivity.giftCardNumber);

		Handler paymentHandler = new Handler(Looper.getMainLooper());
		paymentHandler.postDelayed(() -> processSelectedPayment(anchorView), 1500);
	}

	@Override
	public void onCancel() {

	}
}
