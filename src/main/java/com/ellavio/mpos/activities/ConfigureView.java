/*
 * Contract the presenter drives: the view supplies the URL, shop id, password and checks, and
 * shows errors, saves or navigates when called.
 */
package com.ellavio.mpos.activities;

public interface ConfigureView {
    void initViews();
    void showUrlError();
    void showShopIdError();
    void showSecureError();
    void showSavedValues();
    void showUrlInvalid();
    String getWebServiceUrl();
    String getWebShopId();
    String getPassword();
    boolean isUrlValid();
    boolean isSecureMode();
    void saveConfiguration(String url, String shopId, String password);
    void navigateNext();
}
