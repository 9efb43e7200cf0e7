/*
 * A RecyclerView that hides the soft keyboard whenever the list scrolls vertically in either
 * direction. Only the two constructors that take an AttributeSet register the scroll listener; the
 * one-argument constructor just stores the context.
 */
package ui.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecycleView extends RecyclerView {

    /**
     * Kept to look up the input method service in hideKeyboard.
     */
    private Context context;

    public CustomRecycleView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomRecycleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        closeKeyboardOnScroll();
    }

    private void closeKeyboardOnScroll() {
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Any nonzero dy hides the keyboard, while purely horizontal scrolls (dy == 0)
                    // leave it open; any exception from hiding is caught and ignored.
                    if (dy > 0) {

                        hideKeyboard();

                    } else if (dy < 0) {
                        hideKeyboard();

                    }
                } catch (Exception e) {
                }

            }
        });


    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the input method tied to this view's window token.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public CustomRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        closeKeyboardOnScroll();

    }
}
