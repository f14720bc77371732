package com.ellavio.mpos.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.ellavio.mpos.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceUrlManagerTest {

    @Test
    public void requestUrlIsBasePlusPathAbsolutePathAsItIsNoBaseNoUrl() {
        ServiceUrlManager urls = ServiceUrlManager.getInstance();

        urls.setBaseUrl("http://shop.test:8080/api");
        assertEquals("http://shop.test:8080/api/Counter/LoginCashier", urls.getServiceUrl(RequestType.LOGIN_CASHIER));
        assertEquals("http://shop.test:8080/api/PrintReport", urls.getServiceUrl(RequestType.PRINT_REPORT));
        assertEquals("https://terminal-api-test.adyen.com/sync", urls.getServiceUrl(RequestType.ADYEN_TERMINAL_TEST_SYNC));

        urls.setBaseUrl(null);
        assertNull(urls.getServiceUrl(RequestType.LOGIN_CASHIER));
        assertEquals("https://terminal-api-live.adyen.com/sync", urls.getServiceUrl(RequestType.ADYEN_TERMINAL_LIVE_SYNC));

        // On a device never configured, the app sets the base from the unset pref web_base_url, which reads as "".
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        urls.setBaseUrl(Prefs.getString2("web_base_url"));
        assertNull(urls.getServiceUrl(RequestType.GET_WSDL_VERSION));
        urls.setBaseUrl(null);
    }
}
