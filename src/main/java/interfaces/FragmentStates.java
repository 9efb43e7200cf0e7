/*
 * Declares one no-argument callback for when a fragment becomes visible.
 */
package interfaces;

public interface FragmentStates {
    void onFragmentBecomeVisible();
}
