/*
 * Lets the user enter a blog link for a topic and submit it. onCreate reads the topic model from a
 * Parcelable intent extra. Its topic id is later sent with the link through ProductsManager. The
 * add button stays disabled and faded until the connection flag is true and the field is
 * non-empty, and this is checked again on each edit. A tap then requires a valid URL before the
 * request runs. Success returns RESULT_OK and closes the screen; failure shows the error and the
 * screen stays open.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AddNewBlogLinkActivity extends BaseActivity {

    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.etLink)
    TextInputEditText etLink;
    @BindView(R.id.tilLink)
    TextInputLayout tilLink;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;

    private TechnadoptTopicModel productObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        // The launching screen must supply this extra, because callAddBlogLinkApi reads its topic
        // id.
        productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);
        initViews();
        initObjects();
    }

    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_owner_add_new_blog_screen));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    private void initObjects() {
        // Passing false always disables the button, so the screen starts with add unavailable.
        toggleViewsEnable(false);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_add_new_blog_link;
    }

    @OnTextChanged(R.id.etLink)
    void onTextChanged(final CharSequence text) {
        // Any edit hides the invalid link error left by an earlier tap.
        tilLink.setErrorEnabled(false);
        // The button is re-evaluated on every keystroke, so it stays disabled while offline even
        // when the field has text.
        toggleViewsEnable(isNetworkConnected);
    }

    /**
     * Checks only that the field has text; URL format is checked on tap, so partial input while
     * typing shows no error.
     */
    private boolean performFormValidation() {
        return !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etLink));
    }

    private void toggleViewsEnable(final boolean status) {
        // Starts disabled and enables only when both conditions hold. For example, status true
        // with text "a" gives an enabled button at alpha 1. Status false leaves it disabled at
        // alpha 0.5 whatever the text.
        btnAdd.setEnabled(false);
        btnAdd.setAlpha(0.5f);
        if (status && performFormValidation()) {
            btnAdd.setEnabled(true);
            btnAdd.setAlpha(1f);
        }
    }

    @OnClick(R.id.btnAdd)
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                // An enabled button only guarantees non-empty text. A value that fails the URL
                // check shows the error on tilLink and sends no request.
                if (!CommonObjects.isValidUrl(CommonObjects.getEditTextValue(etLink))) {
                    tilLink.setErrorEnabled(true);
                    tilLink.setError(ca.getResourceString(R.string.validation_valid_link_is_required));
                    return;
                }
                callAddBlogLinkApi(CommonObjects.getEditTextValue(etLink));
                break;
        }
    }

    private void callAddBlogLinkApi(String link) {
        showProgress();
        // The progress indicator shown above is hidden first, on success and on error alike.
        ProductsManager.getInstance().createNewBlogLinkChannel(productObject.getTopicId(), link, (code, error, response) -> {
            hideProgress();
            if (error != null) {
                hideProgress();
                showError(error);
            } else {
                // RESULT_OK tells the launching screen that a link was added.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    // Clears focus and hides the keyboard when touching outside the focused text field.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

}
