/*
 * Enum of setting keys whose toString gives the constant name in lowercase, so WEB_SHOP_ID prints
 * as web_shop_id.
 */
package com.ellavio.mpos.entities

import java.util.Locale

enum class CustomKey {
    WEB_SERVICE_URL,
    WEB_SHOP_ID,
    WEB_SERVICE_VERSION,
    SALES_ZONE,
    POINT_OF_SALES,
    CASHIER;

    override fun toString(): String {
        return super.toString().lowercase(Locale.getDefault())
    }
}
