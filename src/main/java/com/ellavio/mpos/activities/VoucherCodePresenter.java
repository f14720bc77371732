/*
 * Drives the voucher-code screen: it checks and submits a typed code, maps the validation response
 * to a status or success display, turns the first selected coupon into articles or a dialog, and
 * records a redeemed voucher on its order. Every read and every display call goes through the
 * VoucherCodeView passed in at construction, and the presenter keeps no other state. The usual
 * sequence is validateVoucher, then onVoucherValidated when a response arrives, then
 * applySelectedCoupons or redeemVoucher.
 */
package com.ellavio.mpos.activities;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.entities.Article;
import com.ellavio.mpos.entities.CouponDetail;
import com.ellavio.mpos.entities.CouponStatus;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.VoucherState;
import com.ellavio.mpos.entities.reqres.VoucherValidateResponse;
import com.ellavio.mpos.managers.MenuManager;
import com.ellavio.mpos.managers.OrderManager;

import java.util.ArrayList;

public class VoucherCodePresenter {
    /**
     * The presenter's only state, fixed at construction; each method reads input from it and
     * reports results back to it.
     */
    private final VoucherCodeView view;

    public VoucherCodePresenter(VoucherCodeView v) {
        this.view = v;
    }

    public void validateVoucher() {
        String v = view.getVoucherCode();

        // An empty code never reaches validateCode, so no validation is requested for blank input.
        if (v.isEmpty()) {
            view.showEmptyCodeError();
            return;
        }

        OrderEntity order = view.getOrder();

        // A repeat is rejected only when all three hold: the order exists, it is already flagged
        // as voucher-applied, and it already holds this exact code; a new code on such an order
        // still goes on to validation.
        if (order != null && order.isVoucherCodeApplied() && order.isVoucherCodePresent(v)) {
            view.showAlreadyAppliedError();
            return;
        }

        // Reached only after both checks pass; the response is handled separately by
        // onVoucherValidated.
        view.validateCode(v);
    }

    /**
     * Reads only the first selected coupon detail and picks one of three paths: an article, an
     * exposition, or a subscription article built here.
     */
    public void applySelectedCoupons() {
        ArrayList<CouponDetail> cuponDetails = view.getSelectedCouponDetails();

        // The article path takes the article list from the view rather than from the coupon, and
        // uses the coupon's article id only to find its menu button.
        if (cuponDetails.get(0).getArticle() != null) {
            ArrayList<Article> articles = view.getArticleList();

            String articleId = cuponDetails.get(0).getArticle().getId();

            MenuButton buttonObject = MenuManager.getInstance().findSubMenuButtonByArticleId(articleId);

            // The modifier dialog is shown only when a button is found and has at least one
            // modifier; otherwise the articles are shown as they are.
            if (buttonObject != null && buttonObject.getArticleModifierCollection() != null && buttonObject.getArticleModifierCollection().size() > 0) {
                // The dialog gets the full list, its first entry as the article being edited, and
                // the coupon's quantity.
                view.showModifierDialog(articles, articles.get(0), buttonObject, cuponDetails.get(0).getQuantity());
            } else {
                view.showArticles(articles);
            }
        } else if (cuponDetails.get(0).getExposition() != null) {
            // The third argument is always an empty string on this path.
            view.showExpositionDialog(
                    cuponDetails.get(0).getExposition().getId(),
                    cuponDetails.get(0).getExposition().getName(),
                    "");
        } else {
            // The fallback path assumes a subscription article is present and builds one Article
            // from its id, the coupon description and the coupon quantity, e.g. quantity 2 gives a
            // single-entry list holding one article of quantity 2.
            String subscriptionArticleId = cuponDetails.get(0).getSubscriptionArticle().getId();
            String subscriptionArticleName = cuponDetails.get(0).getDescription();

            Article article = new Article();
            article.setId(subscriptionArticleId);
            article.setDescription(subscriptionArticleName);
            article.setQuantity(cuponDetails.get(0).getQuantity());

            ArrayList<Article> articles = new ArrayList<>();
            articles.add(article);

            view.showArticles(articles);
        }
    }

    /**
     * Maps a validation response to exactly one view call: showValidVoucher on success, otherwise
     * showCouponStatus.
     */
    public void onVoucherValidated(VoucherValidateResponse response) {
        // A missing response is reported as FAIL, the same outcome as an unrecognised one.
        if (response == null) {
            view.showCouponStatus(CouponStatus.FAIL);
            return;
        }

        // Success means the first voucher state's integer status equals the ordinal of
        // CouponStatus.SUCCESS; any later states are not read.
        if (response.getVoucherValidateResult() != null &&
                response.getVoucherValidateResult().getVoucherStates() != null &&
                response.getVoucherValidateResult().getVoucherStates().size() > 0 &&
                response.getVoucherValidateResult().getVoucherStates().get(0).getStatus() == CouponStatus.SUCCESS.ordinal()) {
            view.showValidVoucher(response);
            return;
        }

        // FAIL stays in place unless a first voucher state exists to map.
        CouponStatus couponStatus = CouponStatus.FAIL;

        // When the result exists and its state list is non-null and non-empty, the first state's
        // status is mapped through findByAbbr; otherwise FAIL is kept.
        if (response.getVoucherValidateResult() != null &&
                (response.getVoucherValidateResult() == null || response.getVoucherValidateResult().getVoucherStates() != null) &&
                (response.getVoucherValidateResult() == null || response.getVoucherValidateResult().getVoucherStates().size() != 0)) {
            couponStatus = CouponStatus.findByAbbr(response.getVoucherValidateResult().getVoucherStates().get(0).getStatus());
        }

        view.showCouponStatus(couponStatus);
    }

    /**
     * Marks the order as carrying this voucher and tells the view, using the current application
     * session id.
     */
    void redeemVoucher(String orderId, String name, String code) {
        String sessionId = WaiterPadApplication.getInstance().getSessionId();

        OrderEntity selectedOrder = OrderManager.getInstance().getOrderEntity(orderId);

        // The order flags change only when the id resolves, but the view is told the voucher was
        // applied in both cases.
        if (selectedOrder != null) {
            selectedOrder.addVoucherCode(code, name);
            // Clears the coupon flag and sets the voucher flag, and stores the session id the
            // voucher was used under.
            selectedOrder.setCouponApplied(false);
            selectedOrder.setVoucherCodeApplied(true);
            selectedOrder.setSessionIdUsedForCoupon(sessionId);
        }

        // The amount passed is always 0.0.
        view.showVoucherApplied(code, 0.0, sessionId);
    }
}
