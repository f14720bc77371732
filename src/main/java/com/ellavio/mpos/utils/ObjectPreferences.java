package com.ellavio.mpos.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stores whole objects as Gson JSON in their own preferences file. putObject only stages the
 * value; commit writes it.
 */
public class ObjectPreferences {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;
    private final Gson gson = new Gson();

    public ObjectPreferences(Context context) {
        preferences = context.getSharedPreferences("WAITERPAD_OBJECTS", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void putObject(String key, Object value) {
        editor.putString(key, gson.toJson(value));
    }

    public boolean commit() {
        return editor.commit();
    }

    /**
     * null when nothing is stored under key.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }
}
