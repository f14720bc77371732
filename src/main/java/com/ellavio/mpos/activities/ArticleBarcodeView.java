package com.ellavio.mpos.activities;

import com.ellavio.mpos.entities.MenuButton;

/**
 * Callbacks used by ArticleBarcodePresenter. isCameraHidden decides between the message variants
 * and the dialog or reset variants.
 */
public interface ArticleBarcodeView {
    void showInvalidBarcode();

    void showScanError();

    void showScanErrorAndReset();
    void addMenuItemWithModifiers(MenuButton menuButton);

    boolean isCameraHidden();

    void showErrorDialog(String name);

    void showNotFoundMessage();

    void showMessage(String name);

    void addArticleToOrder(MenuButton menuButton);
    void showGenericError();
}
