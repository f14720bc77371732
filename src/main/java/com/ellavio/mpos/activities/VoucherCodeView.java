/*
 * Defines what the voucher-code screen must supply to its presenter: the typed code, the current
 * order and selections, and the dialogs and messages shown for each outcome.
 */
package com.ellavio.mpos.activities;

import com.ellavio.mpos.entities.Article;
import com.ellavio.mpos.entities.CouponDetail;
import com.ellavio.mpos.entities.CouponStatus;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.reqres.VoucherValidateResponse;

import java.util.ArrayList;

public interface VoucherCodeView {
    void showEmptyCodeError();

    /**
     * The presenter calls this only after the empty-code and already-applied checks pass.
     */
    void validateCode(String codeValue);

    void showModifierDialog(ArrayList<Article> articles, Article article, MenuButton buttonObject, int quantity);

    ArrayList<Article> getArticleList();

    /**
     * The presenter passes the exposition id and name, with an empty string as the third value.
     */
    void showExpositionDialog(String id, String name, String s);

    void showAlreadyAppliedError();

    void showCouponStatus(CouponStatus couponStatus);

    void showArticles(ArrayList<Article> articles);

    void showValidVoucher(VoucherValidateResponse response);

    OrderEntity getOrder();

    /**
     * The presenter passes 0.0 as the amount and the current session id.
     */
    void showVoucherApplied(String code, double amount, String sessionId);

    String getVoucherCode();

    /**
     * Must hold at least one entry when applySelectedCoupons runs; only the first is read.
     */
    ArrayList<CouponDetail> getSelectedCouponDetails();
}
