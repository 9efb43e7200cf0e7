// Stand-in for the Android support library (com.android.support), which Maven Central does not serve: the members that the served material-dialogs 0.9.6.0 and ucrop 2.2.0 AARs (and materialprogressbar 1.4.2, which material-dialogs uses) call, delegating to AndroidX.
package android.support.v4.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class DrawableCompat {
    private DrawableCompat() { }

    public static Drawable wrap(Drawable drawable) {
        return androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTintList(drawable, tint);
    }
}
