// Stand-in for MultiPicker (com.kbeanie.multipicker), whose served versions lack the androidx Fragment constructors and the members this app adds: only the members this app calls.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the pickers: starts the picking activity from an Activity or an androidx Fragment with
 * the picker's request code (pass the result to submit()), and keeps copies of picked files in the
 * cache location: 100 external files dir, 200 external cache dir, 300 internal files dir.
 */
public abstract class Picker {
    public static final int PICK_IMAGE_CAMERA = 4222;
    public static final int PICK_FILE = 7555;

    static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "MultiPicker");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final Fragment fragment;
    private int cacheLocation = 100;
    private boolean debuggable;
    boolean generateMetadata = true;

    Picker(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    Picker(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public void setCacheLocation(int cacheLocation) { this.cacheLocation = cacheLocation; }

    public void setDebugglable(boolean debuggable) { this.debuggable = debuggable; }

    public void shouldGenerateMetadata(boolean generateMetadata) { this.generateMetadata = generateMetadata; }

    /** Thumbnails are not made by this stand-in; the flag is accepted for callers. */
    public void shouldGenerateThumbnails(boolean generateThumbnails) { }

    Context getContext() {
        return activity != null ? activity : fragment.requireContext();
    }

    void startForResult(Intent intent, int requestCode) {
        if (activity != null) activity.startActivityForResult(intent, requestCode);
        else fragment.startActivityForResult(intent, requestCode);
    }

    File cacheDir() {
        Context context = getContext();
        File dir = cacheLocation == 300 ? context.getFilesDir()
                : cacheLocation == 200 ? context.getExternalCacheDir() : context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        File pickerDir = new File(dir, "multipicker");
        pickerDir.mkdirs();
        return pickerDir;
    }

    static void onMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    void debug(String message, Throwable error) {
        if (debuggable) Log.d(getClass().getSimpleName(), message, error);
    }
}
