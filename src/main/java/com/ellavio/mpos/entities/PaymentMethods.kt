/*
 * Lists the payment methods, each with a numeric id, a title string resource and the name of its
 * preference flag. The companion finds a method by id and writes the default method to Prefs based
 * on the app config.
 */
package com.ellavio.mpos.entities

import com.ellavio.mpos.adyen.R
import com.ellavio.mpos.managers.UserManager
import com.ellavio.mpos.utils.Prefs

enum class PaymentMethods(val id: Int, val title: Int, var prefName: String) {
    CASH(0, R.string.k0, "cash_pref"),
    CARD(1, R.string.e0, "card_pref"),
    INVOICE(2, R.string.J3, "invoice_pref"),
    PUT_ON_TAB(3, R.string.D6, "put_on_tab_pref"),
    DIGITAL_WALLET(4, R.string.M1, "digital_wallet_pref"),
    E_PURSE(5, R.string.Z1, "e-purse_pref"),
    GIFTCARD(6, R.string.p3, "giftcard_pref");

    companion object {
        /**
         * Scans every entry, so the last match would win. An id with no entry, such as 7, leaves
         * result null, and the !! then throws NullPointerException.
         */
        fun findById(id: Int): PaymentMethods {
            var result: PaymentMethods? = null
            for (item in values()) {
                if (item.id == id) {
                    result = item
                }
            }
            return result!!
        }

        /**
         * The config value is compared ignoring case: "Cash" stores id 0 and sets cash_pref, and
         * "card" stores id 1 and sets card_pref. Any other value stores PUT_ON_TAB's id 3 and sets
         * put_on_tab_pref. The flags of the other methods are left as they were.
         */
        fun resetDefaultMethod() {
            val defaultPaymentMethod =
                UserManager.getInstance()
                    .appConfig.config.commonSetting.defaultPaymentMethod

            if (defaultPaymentMethod.equals("cash", ignoreCase = true)) {
                Prefs.putInt(
                    "default_payment_method", CASH.id
                )
                Prefs.putBoolean("cash_pref", true)
            } else if (defaultPaymentMethod.equals("card", ignoreCase = true)) {
                Prefs.putInt(
                    "default_payment_method", CARD.id
                )
                Prefs.putBoolean("card_pref", true)
            } else {
                Prefs.putInt(
                    "default_payment_method", PUT_ON_TAB.id
                )
                Prefs.putBoolean(
                    "put_on_tab_pref", true
                )
            }
        }
    }
}
