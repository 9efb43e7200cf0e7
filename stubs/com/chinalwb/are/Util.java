// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are;

import android.content.Context;

public final class Util {
    private Util() { }

    public static int getPixelByDp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
