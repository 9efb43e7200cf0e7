/*
 * Declares one no-argument callback for requesting a reload.
 */
package interfaces;

public interface FragmentReloadListener {
    void onRequestReload();
}
