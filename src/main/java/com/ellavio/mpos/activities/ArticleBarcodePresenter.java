/*
 * Turns a barcode article lookup into one view action. The first article returned is mapped to a
 * menu button, either an existing one or one added through MenuManager, and is then added to the
 * order directly or through the modifier flow. Each failure branch calls a message method when
 * isCameraShown is true and a dialog or reset method otherwise, and a null response goes to
 * showGenericError.
 */
package com.ellavio.mpos.activities;

import com.ellavio.mpos.entities.Article;
import com.ellavio.mpos.entities.MenuButton;
import com.ellavio.mpos.entities.reqres.FindArticlesResponse;
import com.ellavio.mpos.managers.MenuManager;

public class ArticleBarcodePresenter {
    private final ArticleBarcodeView view;

    public ArticleBarcodePresenter(ArticleBarcodeView view) {
        this.view = view;
    }

    void handleFindArticlesResponse(FindArticlesResponse response) {
        if (response != null) {

            // Only the first article is used; a null or empty list counts as a scan error rather
            // than a missing article.
            if (response.getArticles() != null && response.getArticles().size() > 0) {

                MenuButton menuButton = MenuManager.getInstance().findButtonByArticleId(response.getArticles().get(0).getId());

                if (menuButton == null) {
                    // If addArticleButton also returns null, control falls through to the
                    // not-found branch below.
                    menuButton = MenuManager.getInstance().addArticleButton(response.getArticles().get(0));
                }
                if (menuButton != null) {
                    // A button outside its active period is not added to the order; only its name
                    // is passed to the view.
                    if (menuButton.isInActivePeriod()) {
                        // An empty modifier collection sends the button straight into the order;
                        // any modifiers route it through addMenuItemWithModifiers instead.
                        if (menuButton.getArticleModifierCollection().size() == 0) {
                            view.addArticleToOrder(menuButton);
                        } else if (menuButton.getArticleModifierCollection().size() > 0) {
                            view.addMenuItemWithModifiers(menuButton);
                        }
                    } else {
                        // With the camera open a plain message is enough; with manual input a
                        // dialog or reset is used instead.
                        if (view.isCameraShown()) {
                            view.showMessage(menuButton.getName());
                        } else {
                            view.showErrorDialog(menuButton.getName());
                        }
                    }
                } else {
                    if (view.isCameraShown()) {
                        view.showNotFoundMessage();
                    } else {
                        view.showInvalidBarcode();
                    }
                }
            } else {
                if (view.isCameraShown()) {
                    view.showScanError();
                } else {
                    view.showScanErrorAndReset();
                }
            }
        } else {
            view.showGenericError();
        }
    }

}
