// Stand-in for the Android support library (com.android.support), which Maven Central does not serve: the members that the served material-dialogs 0.9.6.0 and ucrop 2.2.0 AARs (and materialprogressbar 1.4.2, which material-dialogs uses) call, delegating to AndroidX.
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

/**
 * Activity whose action bar is a Toolbar: its options menu is built into the toolbar, item taps
 * go to onOptionsItemSelected, and the navigation button goes back. Give it an AppCompat
 * NoActionBar theme in the manifest.
 */
public class AppCompatActivity extends FragmentActivity {
    private Toolbar toolbar;
    private ActionBar actionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
        actionBar = toolbar == null ? null : new ActionBar(toolbar, getTitle());
        if (toolbar == null) return;
        toolbar.setTitle(getTitle());
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        toolbar.post(this::supportInvalidateOptionsMenu); // after onCreate has set up what the menu reads
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }

    public void supportInvalidateOptionsMenu() {
        if (toolbar == null) {
            invalidateOptionsMenu();
            return;
        }
        toolbar.getMenu().clear();
        if (onCreateOptionsMenu(toolbar.getMenu())) onPrepareOptionsMenu(toolbar.getMenu());
    }
}
