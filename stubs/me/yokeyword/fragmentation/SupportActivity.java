// Stand-in for Fragmentation (me.yokeyword.fragmentation), which Maven Central does not serve: only the members this app calls.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/** Activity side of SupportFragment: loads the root fragment and routes the back key through the fragments. */
public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, true);
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        SupportFragment.startInContainer(getSupportFragmentManager(), containerId, toFragment, addToBackStack);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.find(getSupportFragmentManager(), fragmentClass);
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    /** The back key, when no fragment handled it: pops a stacked fragment, or closes the activity at the root. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public void onBackPressed() {
        SupportFragment active = SupportFragment.activeFragment(getSupportFragmentManager(), null);
        if (!SupportFragment.dispatchBackPressed(active)) onBackPressedSupport();
    }
}
