/*
 * Confirmation listener for choosing invoice payment. On confirm it applies the gift card, then
 * 1.5 seconds later either moves the whole due amount to invoice or applies or asks for an invoice
 * amount through the checkout.
 */
package com.ellavio.mpos.activities;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.entities.PaymentMethod;
import com.ellavio.mpos.entities.PaymentType;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.utils.Utils;

class InvoicePaymentListener implements CommonConfirmDialog.CommonConfirmDialogListener
{
	final CheckoutActivity checkoutActivity;
	final View anchorView;

	InvoicePaymentListener(CheckoutActivity activity, View view)
	{
		checkoutActivity = activity;
		anchorView = view;
	}

	private void processSelectedPayment(View anchorView)
	{
		// changeAmount is cleared on both paths, including when the invoice method later turns out
		// to be missing.
		checkoutActivity.changeAmount = 0;
		// For example, 30.00 due becomes invoice 30.00, with cash, card, to-go account, digital
		// wallet and e-purse all set to 0 before the views refresh.
		if (!checkoutActivity.changePaymentAmount)
		{
			checkoutActivity.multiPaymentAmounts.put(PaymentType.CASH.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.CARD.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.TO_GO_ACCOUNT.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.INVOICE.getValue(), checkoutActivity.toBePaidAmount);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.DIGITAL_WALLET.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.E_PURSE.getValue(), 0.0);
			checkoutActivity.updatePaymentAmountViews();
		}
		else
		{
			// Any exception, including a missing invoice method, is reported to the cashier. In that case
			// neither the amount nor the dialog is applied.
			try {
				PaymentMethod paymentMethod = OrderManager.getInstance().getInvoicePaymentMethod();

				// No null check is made on the method, so a missing one throws here and ends up in
				// the catch.
				if (paymentMethod.isProcessOnSelect())
				{
					checkoutActivity.applyPaymentAmount(checkoutActivity.toBePaidAmount, false, false, false, false, checkoutActivity.binding.invoicePaymentView.getTag().toString(), null);
				}
				else
				{
					//open the payment amount dialog
					checkoutActivity.showPaymentAmountDialog(anchorView, paymentMethod);
				}
			} catch (Exception e) {
				Utils.showLongToast(LanguageManager.getInstance().getErrorPaymentNotSet());
			}
		}
	}

	@Override
	public void onConfirm() {
		checkoutActivity.onGiftCardClick(checkoutActivity.giftCardNumber);

		Handler paymentHandler = new Handler(Looper.getMainLooper());
		// The 1500 ms post on the main looper lets the gift card call and its queued UI work come
		// first.
		paymentHandler.postDelayed(() -> processSelectedPayment(anchorView), 1500);
	}

	@Override
	public void onCancel() {
		// No action required
	}
}
