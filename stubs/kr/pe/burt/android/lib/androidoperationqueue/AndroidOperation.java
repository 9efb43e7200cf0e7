// Stand-in for AndroidOperationQueue (kr.pe.burt.android.lib.androidoperationqueue), which Maven Central does not serve: only the members this app calls.
package kr.pe.burt.android.lib.androidoperationqueue;

import android.os.Handler;
import android.os.Looper;

public final class AndroidOperation {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AndroidOperation() { }

    /** Runs runnable on the main thread: at once when already there, otherwise posted. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run(); else MAIN.post(runnable);
    }
}
