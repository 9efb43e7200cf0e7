// Stand-in for Autocomplete (com.otaliastudios.autocomplete), which Maven Central does not serve: only the members this app calls.
package com.otaliastudios.autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

/** Shows the presenter's view in a popup under the EditText whenever the policy says so. */
public final class Autocomplete<T> {
    private final EditText source;
    private final AutocompletePolicy policy;
    private final AutocompletePresenter<T> presenter;
    private final AutocompleteCallback<T> callback;
    private final PopupWindow popup;
    private boolean showing;

    private Autocomplete(Builder<T> b) {
        source = b.source;
        policy = b.policy;
        presenter = b.presenter;
        callback = b.callback;
        popup = new PopupWindow(source.getContext());
        popup.setContentView(presenter.getView());
        popup.setElevation(b.elevation);
        popup.setBackgroundDrawable(b.background);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setOnDismissListener(this::onDismissed);
        presenter.registerClickProvider(item -> {
            boolean close = callback == null || callback.onPopupItemClicked(source.getText(), item);
            if (close) dismissPopup();
        });
        source.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                int cursor = source.getSelectionEnd();
                if (showing) {
                    if (policy.shouldDismissPopup(s, cursor)) dismissPopup(); else presenter.onQuery(policy.getQuery(s));
                } else if (policy.shouldShowPopup(s, cursor)) {
                    showPopup();
                    presenter.onQuery(policy.getQuery(s));
                }
            }
        });
    }

    public static <T> Builder<T> on(EditText source) {
        return new Builder<>(source);
    }

    public boolean isPopupShowing() { return showing; }

    public void showPopup() {
        if (showing || source.getWindowToken() == null) return;
        showing = true;
        popup.setWidth(source.getWidth());
        popup.showAsDropDown(source);
        presenter.onViewShown();
        if (callback != null) callback.onPopupVisibilityChanged(true);
    }

    public void dismissPopup() {
        if (showing) popup.dismiss();
    }

    private void onDismissed() {
        if (!showing) return;
        showing = false;
        policy.onDismiss(source.getText());
        presenter.onViewHidden();
        if (callback != null) callback.onPopupVisibilityChanged(false);
    }

    public static final class Builder<T> {
        private final EditText source;
        private float elevation;
        private Drawable background;
        private AutocompletePolicy policy = new CharPolicy('@');
        private AutocompletePresenter<T> presenter;
        private AutocompleteCallback<T> callback;

        private Builder(EditText source) { this.source = source; }

        public Builder<T> with(float elevation) { this.elevation = elevation; return this; }
        public Builder<T> with(Drawable background) { this.background = background; return this; }
        public Builder<T> with(AutocompletePolicy policy) { this.policy = policy; return this; }
        public Builder<T> with(AutocompletePresenter<T> presenter) { this.presenter = presenter; return this; }
        public Builder<T> with(AutocompleteCallback<T> callback) { this.callback = callback; return this; }

        public Autocomplete<T> build() {
            if (presenter == null) throw new IllegalStateException("Autocomplete needs a presenter");
            return new Autocomplete<>(this);
        }
    }
}
