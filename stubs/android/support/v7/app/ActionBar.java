// Stand-in for the Android support library (com.android.support), which Maven Central does not serve: the members that the served material-dialogs 0.9.6.0 and ucrop 2.2.0 AARs (and materialprogressbar 1.4.2, which material-dialogs uses) call, delegating to AndroidX.
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

/** The action bar of AppCompatActivity: a Toolbar set with setSupportActionBar. */
public class ActionBar {
    private final Toolbar toolbar;
    private final CharSequence title;

    ActionBar(Toolbar toolbar, CharSequence title) {
        this.toolbar = toolbar;
        this.title = title;
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        toolbar.setTitle(showTitle ? title : null);
    }
}
