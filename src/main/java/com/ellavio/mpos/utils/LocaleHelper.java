package com.ellavio.mpos.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps an activity's base context in the language chosen in the settings ("selected_language").
 */
public class LocaleHelper {

    private final String language;

    public LocaleHelper(Context context) {
        language = Prefs.getString("selected_language");
    }

    /**
     * With no saved language the context is returned as it is.
     */
    public Context wrap(Context context) {
        if (language == null || language.isEmpty())
            return context;
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
