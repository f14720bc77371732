/*
 * Operations the presenter needs from its screen: reading the entered code, basket amount and
 * session, checking and changing the basket's coupon codes, starting a calculation, and showing
 * success or error states.
 */
package com.ellavio.mpos.activities;

import com.ellavio.mpos.entities.CouponStatus;

public interface CouponCodeView {

    boolean hasCouponCode(String code);

    void showCouponError(CouponStatus couponStatus);

    void showNoAmountError();

    void removeCouponCode(String code);

    void calculateCoupon(String code);

    String getSessionId();

    String getEnteredCode();

    void onCouponApplied(String code, double discount, String sessionId);

    void showEmptyCodeError();

    void showAlreadyUsedError();

    void showStatusError(CouponStatus failed);

    double getBasketAmount();
}
