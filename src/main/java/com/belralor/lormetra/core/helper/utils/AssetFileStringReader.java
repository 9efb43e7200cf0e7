package com.belralor.lormetra.core.helper.utils;

import android.content.Context;

import com.belralor.lormetra.AndroidApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads text files bundled under the app's assets folder.
 */
public class AssetFileStringReader {

    private static AssetFileStringReader instance;
    private final Context context;

    private AssetFileStringReader(Context context) {
        this.context = context;
    }

    public static synchronized AssetFileStringReader getInstance() {
        if (instance == null) {
            instance = new AssetFileStringReader(AndroidApplication.Companion.applicationContext());
        }
        return instance;
    }

    /**
     * Returns the whole file as one string with its line breaks kept, or an empty string when the
     * asset is missing or unreadable.
     */
    public String ReadFromfile(String fileName) {
        StringBuilder builder = new StringBuilder();
        try (InputStream inputStream = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            AppLogger.INSTANCE.e("AssetFileStringReader", e.getMessage());
        }
        return builder.toString();
    }
}
