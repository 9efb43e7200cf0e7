// Stand-in for the Android support library (com.android.support), which Maven Central does not serve: the members that the served material-dialogs 0.9.6.0 and ucrop 2.2.0 AARs (and materialprogressbar 1.4.2, which material-dialogs uses) call, delegating to AndroidX.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatRadioButton extends androidx.appcompat.widget.AppCompatRadioButton {
    public AppCompatRadioButton(Context context) {
        super(context);
    }

    public AppCompatRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
