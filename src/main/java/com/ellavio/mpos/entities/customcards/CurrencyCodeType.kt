package com.ellavio.mpos.entities.customcards

/**
 * currencyCode is the ISO 4217 code sent to the payment terminal; currencySymbol is what the configuration may
 * hold as the price suffix instead of the code.
 */
enum class CurrencyCodeType(val currencyCode: String, val currencySymbol: String) {
    EUR("EUR", "€"),
    USD("USD", "$"),
    GBP("GBP", "£"),
    CHF("CHF", "CHF");

    companion object {
        /**
         * Matches the symbol or the code, ignoring case and surrounding spaces. Anything else gives EUR.
         */
        fun getCurrencyCodeTypeBySymbol(symbol: String?): CurrencyCodeType {
            val value = symbol?.trim() ?: return EUR
            return values().firstOrNull {
                it.currencySymbol.equals(value, ignoreCase = true) || it.currencyCode.equals(value, ignoreCase = true)
            } ?: EUR
        }
    }
}
