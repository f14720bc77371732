package com.ellavio.mpos.activities;

import com.ellavio.mpos.entities.MenuButton;

/**
 * Callbacks used by ArticleBarcodePresenter. isCameraShown decides between the message variants
 * (camera) and the dialog or reset variants (manual input).
 */
public interface ArticleBarcodeView {
    void showInvalidBarcode();

    void showScanError();

    void showScanErrorAndReset();
    void addMenuItemWithModifiers(MenuButton menuButton);

    boolean isCameraShown();

    void showErrorDialog(String name);

    void showNotFoundMessage();

    void showMessage(String name);

    void addArticleToOrder(MenuButton menuButton);
    void showGenericError();
}
