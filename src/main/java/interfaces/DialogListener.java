/*
 * Declares two no-argument callbacks, for negative and positive clicks.
 */
package interfaces;

public interface DialogListener {
    void onNegativeClicked();
    void onPositiveClicked();
}
