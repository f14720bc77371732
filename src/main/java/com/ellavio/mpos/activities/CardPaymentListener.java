/*
 * Confirmation listener for choosing card payment. On confirm it applies the gift card through the
 * checkout, then 1.5 seconds later assigns card payment by reading and writing CheckoutActivity
 * fields directly.
 */
package com.ellavio.mpos.activities;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.entities.PaymentMethod;
import com.ellavio.mpos.entities.PaymentType;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.utils.Prefs;

class CardPaymentListener implements CommonConfirmDialog.CommonConfirmDialogListener
{
	final CheckoutActivity checkoutActivity;
	final View anchorView;

	CardPaymentListener(CheckoutActivity activity, View view)
	{
		checkoutActivity = activity;
		anchorView = view;
	}

	/**
	 * Without changePaymentAmount, the whole due amount goes to card and every other tracked type
	 * is zeroed, so 42.50 due becomes card 42.50 and cash 0. Otherwise the setting_payment_status
	 * preference chooses between selecting card and showing the card options. Unlike the cash
	 * listener, this one also clears changeAmount.
	 */
	private void processSelectedPayment(View anchorView)
	{
		checkoutActivity.changeAmount = 0;
		if (!checkoutActivity.changePaymentAmount)
		{
			checkoutActivity.multiPaymentAmounts.put(PaymentType.CASH.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.CARD.getValue(), checkoutActivity.toBePaidAmount);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.TO_GO_ACCOUNT.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.INVOICE.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.DIGITAL_WALLET.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.E_PURSE.getValue(), 0.0);
			checkoutActivity.updatePaymentAmountViews();
		}
		else
		{
			if (Prefs.getBoolean("setting_payment_status"))
			{
				//select the card payment method by default
				checkoutActivity.showSelectedCardPayment();

				//apply the amount directly or show the amount selection dialog
				PaymentMethod paymentMethod = OrderManager.getInstance().getCardPaymentMethod();
				// With processOnSelect the full due amount is applied at once, keyed by the card
				// view's tag; a null method falls through to the amount dialog.
				if (paymentMethod != null && paymentMethod.isProcessOnSelect())
				{
					checkoutActivity.applyPaymentAmount(checkoutActivity.toBePaidAmount, false, false, false, false, checkoutActivity.binding.cardPaymentView.getTag().toString(), null);
				}
				else
				{

					checkoutActivity.showPaymentAmountDialog(anchorView, paymentMethod);
				}
			}
			else
			{
				//show the card payment options but don't select any
				checkoutActivity.showCardPaymentSelection();
			}
		}
	}

	@Override
	public void onConfirm() {
		checkoutActivity.onGiftCardClick(checkoutActivity.giftCardNumber);

		Handler paymentHandler = new Handler(Looper.getMainLooper());
		// Posted to the main looper 1500 ms later, so the payment is assigned after the gift card
		// call and any UI work it queues in that time.
		paymentHandler.postDelayed(() -> processSelectedPayment(anchorView), 1500);
	}

	@Override
	public void onCancel() {

	}
}
