/*
 * Builds the refund confirmation text from a list of basket payments and passes it, with the
 * title, button text and listener, to the shared confirm dialog. Each payment becomes one line of
 * the form "method name: suffix amount". The method name comes first from the terminal's sorted
 * payment methods, then from the cash, card and invoice ids, and last from a generic payment
 * method label.
 */
package com.ellavio.mpos.controls;

import android.content.Context;

import com.ellavio.mpos.entities.BasketPayment;
import com.ellavio.mpos.entities.PaymentMethod;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.utils.Utils;

import java.util.List;

/**
 * Asks before a refund, listing each payment that will be returned with its method and amount.
 */
public class RefundConfirmDialog extends CommonConfirmDialog {

    public RefundConfirmDialog(Context context, String title, List<BasketPayment> payments, String positiveText, RefundConfirmDialogListener listener) {
        super(context, title, describe(payments), positiveText, listener);
    }

    /**
     * Newlines go only between entries, so two payments give two lines with no trailing break, and
     * an empty list gives an empty message.
     */
    private static String describe(List<BasketPayment> payments) {
        StringBuilder text = new StringBuilder();
        for (BasketPayment payment : payments) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(methodName(payment.getPaymentMethodId())).append(": ")
                    .append(LanguageManager.getInstance().getSuffixWithSpace()).append(Utils.formatPrice(payment.getAmount()));
        }
        return text.toString();
    }

    /**
     * Terminal methods are searched before the fixed cash, card and invoice ids, so a terminal
     * method that shares one of those ids shows its own name.
     */
    private static String methodName(String methodId) {
        OrderManager orders = OrderManager.getInstance();
        for (PaymentMethod method : orders.getSortedTerminalMethods()) {
            if (method.getId().equals(methodId)) {
                return method.getName();
            }
        }
        if (methodId.equals(orders.getCashMethodId())) {
            return LanguageManager.getInstance().getCash();
        } else if (methodId.equals(orders.getCardMethodId())) {
            return LanguageManager.getInstance().getCard();
        } else if (methodId.equals(orders.getInvoiceMethodId())) {
            return LanguageManager.getInstance().getInvoice();
        }
        return LanguageManager.getInstance().getPaymentMethod();
    }

    public interface RefundConfirmDialogListener extends CommonConfirmDialogListener {
    }
}
