package com.ellavio.mpos.controls;

import android.content.Context;

import com.ellavio.mpos.entities.SaleDetail;

import java.util.List;

/**
 * Shows the details (modifiers, entries) of one credit sale line, one per line, under its name.
 */
public class OrdersModifierListDialog extends CommonDialog {

    public OrdersModifierListDialog(Context context, List saleDetails, String title) {
        super(context, title, describe(saleDetails), null);
    }

    private static String describe(List saleDetails) {
        StringBuilder text = new StringBuilder();
        for (Object detail : saleDetails) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append("\u2022 ").append(((SaleDetail) detail).getName());
        }
        return text.toString();
    }
}
