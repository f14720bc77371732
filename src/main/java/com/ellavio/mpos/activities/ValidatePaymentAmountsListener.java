/*
 * Confirmation listener that applies the gift card, waits 1.5 seconds and then puts the entire due
 * amount on the customer's to-go account. It does this only when a real customer with a card is
 * selected; otherwise it shows a message and changes no amounts.
 */
package com.ellavio.mpos.activities;

import android.os.Handler;
import android.os.Looper;

import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.entities.PaymentType;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.utils.Utils;

class ValidatePaymentAmountsListener implements CommonConfirmDialog.CommonConfirmDialogListener
{
	final CheckoutActivity checkoutActivity;
	ValidatePaymentAmountsListener(CheckoutActivity activity)
	{
		checkoutActivity = activity;
	}

	/**
	 * Checks run in order and stop at the first failure: no customer, then the default customer,
	 * then a missing card id. customerId must be non-null because equals is called on it directly.
	 */
	private void validatePaymentAmounts()
	{
		checkoutActivity.changeAmount = 0;
		if (checkoutActivity.customerId.equals(""))
		{
			Utils.showAlert(LanguageManager.getInstance().getSelectCustomerMessage());

		}
		else if (checkoutActivity.customerId.equals(OrderManager.getInstance().getDefaultCustomerId()))
		{
			Utils.showAlert(LanguageManager.getInstance().getDefaultCustomerNotAllowedMessage());
		}
		else if (checkoutActivity.customerCardId == null || checkoutActivity.customerCardId.equals(""))
		{
			Utils.showToast(LanguageManager.getInstance().getNoCustomerCardMessage());

		}
		else
		{
			checkoutActivity.multiPaymentAmounts.put(PaymentType.CASH.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.CARD.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.INVOICE.getValue(), 0.0);

			double amountToBePaidOnToGoAccount = checkoutActivity.toBePaidAmount;

			checkoutActivity.multiPaymentAmounts.put(PaymentType.TO_GO_ACCOUNT.getValue(), amountToBePaidOnToGoAccount);
			// Nothing remains to be paid once the balance is on the account.
			checkoutActivity.multiPaymentAmounts.put(PaymentType.REMAINING_AMOUNT.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.DIGITAL_WALLET.getValue(), 0.0);
			checkoutActivity.multiPaymentAmounts.put(PaymentType.E_PURSE.getValue(), 0.0);

			// Only cash, card and to-go account count as paid, so with 25.00 due totalPaid is 0 +
			// 0 + 25.00 and the change shown is 0.
			double totalPaid = checkoutActivity.multiPaymentAmounts.get(PaymentType.CASH.getValue()) +
					checkoutActivity.multiPaymentAmounts.get(PaymentType.CARD.getValue()) +
					checkoutActivity.multiPaymentAmounts.get(PaymentType.TO_GO_ACCOUNT.getValue());
			checkoutActivity.binding.changeAmountText.setText(LanguageManager.getInstance().getChangeLabel() +
					Utils.formatAmount(totalPaid - checkoutActivity.toBePaidAmount > 0 ? totalPaid - checkoutActivity.toBePaidAmount : 0));
			// The label floors the change at 0, but TO_BE_RETURNED stores the raw difference.
			checkoutActivity.multiPaymentAmounts.put(PaymentType.TO_BE_RETURNED.getValue(), totalPaid - checkoutActivity.toBePaidAmount);

			checkoutActivity.updatePaymentAmountViews();
		}
	}

	@Override
	public void onConfirm() {
		checkoutActivity.onGiftCardClick(checkoutActivity.giftCardNumber);

		Handler paymentHandler = new Handler(Looper.getMainLooper());
		// Validation waits 1500 ms on the main looper so it runs after the gift card call.
		paymentHandler.postDelayed(() -> validatePaymentAmounts(), 1500);
	}

	@Override
	public void onCancel() {
		// No action required
	}
}
