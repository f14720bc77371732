package com.ellavio.mpos.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.Language;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    @After
    public void resetLanguage() {
        LanguageManager.getInstance().setLanguage(new Language());
    }

    @Test
    public void translationWhenDownloadedElseBundledString() {
        Context context = ApplicationProvider.getApplicationContext();
        // A downloaded language that translates wrongPin only.
        Language language = new Gson().fromJson("{\"isoCode\":\"DE\",\"wrongPin\":\"Falscher PIN\"}", Language.class);
        LanguageManager.getInstance().setLanguage(language);

        assertEquals("Falscher PIN", LanguageManager.getInstance().getWrongPin());
        String bundled = context.getString(R.string.errorEmptyPin);
        assertFalse(bundled.isEmpty());
        assertEquals(bundled, LanguageManager.getInstance().getErrorEmptyPin());
    }
}
