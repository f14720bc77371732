/*
 * Validates and saves the web service settings held by a ConfigureView, which it drives in both
 * directions. Construction at once makes the view initialise itself and show the saved values.
 */
package com.ellavio.mpos.activities;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ellavio.mpos.entities.CustomKey;

public class ConfigurePresenter {
    private final ConfigureView view;

    public ConfigurePresenter(ConfigureView view) {
        this.view = view;
        initialize();
    }

    private void initialize() {
        view.initViews();
        view.showSavedValues();
    }

    /**
     * Checks run in order and stop at the first failure, so with both fields empty only the URL
     * error shows. The getters must not return null.
     */
    private boolean validateInput() {
        if (view.getWebServiceUrl().isEmpty()) {
            view.showUrlError();
            return false;
        }

        if (view.getWebShopId().isEmpty()) {
            view.showShopIdError();
            return false;
        }

        if (!view.isUrlValid()) {
            view.showUrlInvalid();
            return false;
        }

        return true;
    }

    public void submit() {
        if (!validateInput()) return;

        // Only submit requires secure mode; proceed skips that check and saves nothing.
        if (!view.isSecureMode()) {
            view.showSecureError();
            return;
        }

        String webUrl = view.getWebServiceUrl();
        String shopId = view.getWebShopId();
        String password = view.getPassword();

        view.saveConfiguration(webUrl, shopId, password);
        // The URL and shop id are recorded as Crashlytics keys; the password is not.
        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.WEB_SERVICE_URL.toString(), webUrl);
        FirebaseCrashlytics.getInstance().setCustomKey(CustomKey.WEB_SHOP_ID.toString(), shopId);
    }

    public void proceed() {
        if (!validateInput()) return;
        view.navigateNext();
    }
}
