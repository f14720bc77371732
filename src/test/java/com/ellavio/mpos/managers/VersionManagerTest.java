package com.ellavio.mpos.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.ellavio.mpos.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionManagerTest {

    @Test
    public void creditSaleIsEnabledFromServerVersion862On() {
        Context context = ApplicationProvider.getApplicationContext();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Prefs.getPreferences(context);

        // GetJSONContextAsync stores the server's version this way.
        Prefs.putString2("wsdl_version", "8.6.1");
        assertFalse(VersionManager.isCreditSaleEnabled());

        Prefs.putString2("wsdl_version", "8.6.2");
        assertTrue(VersionManager.isCreditSaleEnabled());
    }
}
