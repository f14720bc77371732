package com.ellavio.mpos.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.IOException;

/**
 * The diagnostic files (app tracing, app configuration, QR code) live in the app's Documents
 * folder under "App Details". Their names start with today's date and the device's ANDROID_ID,
 * followed by the given suffix, as UploadFirebaseFilesManager expects.
 */
public abstract class FileCreator {

    @SuppressLint("HardwareIds")
    public static File getFile(Context context, String suffix) {
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "App Details");
        String uniqueId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return new File(folder, DateUtils.getCurrentDate() + "_" + uniqueId + suffix);
    }

    /**
     * Creates the folder and an empty file when they are missing.
     */
    public static File createFile(Context context, String suffix) {
        File file = getFile(context, suffix);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            Utils.logDebugWithException("createFile " + file, e);
        }
        return file;
    }
}
