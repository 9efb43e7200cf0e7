package eventbus;

import android.os.Bundle;

/**
 * Asks the vacancies host to show the named fragment (by simple class name), with the given
 * arguments.
 */
public class FragmentToLoadEvent {
    private final String fragmentName;
    private final Bundle bundle;

    public FragmentToLoadEvent(String fragmentName) {
        this(fragmentName, null);
    }

    public FragmentToLoadEvent(String fragmentName, Bundle bundle) {
        this.fragmentName = fragmentName;
        this.bundle = bundle;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
