/*
 * Callback interface reporting the list position of a clicked code.
 */
package com.ellavio.mpos.adapters;

public interface CouponAdapterListener {
    void onCodeClicked(int position);
}
