package interfaces;

/**
 * Implemented by vacancy fragments that react when the host activity's back button is pressed.
 */
public interface OnBackPressed {
    void onBackPressed();
}
