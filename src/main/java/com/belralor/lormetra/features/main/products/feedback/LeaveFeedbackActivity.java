/*
 * Lets a user rate a product with an optional comment, or update or delete a rating they already
 * gave. onCreate reads the product and any existing rating from the intent, wires the toolbar,
 * prefills the form when a rating exists, and starts with the submit button disabled. Every rating
 * or text change re-runs toggleViewsEnable, which enables submit only when the network flag is set
 * and the rating is nonzero. Submit and delete both go through ProductsManager. On success both
 * event buses are notified and the screen closes; on failure an error is shown and the form stays
 * open.
 */
package com.belralor.lormetra.features.main.products.feedback;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.RatingBarSvg;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingModel;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers;
import com.belralor.lormetra.features.others.busevents.AnonymousTypeEvent;
import com.google.android.material.textfield.TextInputEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity to facilitate the users to submit a feedback on a particular product selected
 */
public class LeaveFeedbackActivity extends BaseActivity {


    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(R.id.rbLeaveFeedback)
    RatingBarSvg rbLeaveFeedback;
    @BindView(R.id.etDesc)
    TextInputEditText etFeedbackComment;
    @BindView(R.id.btnSubmitFeedback)
    Button btnSubmitFeedback;

    /**
     * Product being rated; both submit and delete use its topic id, so the launching intent must
     * carry this extra.
     */
    private TechnadoptTopicModel productObject;
    /**
     * The user's existing rating, if any; when it carries a non-empty rating id the screen
     * switches to update mode.
     */
    private TopicRatingModel mineRatingObject;

    @Override
    public int layoutId() {
        return R.layout.activity_product_leave_feedback;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // dynamically change statuc bar color
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);

        productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);
        mineRatingObject = getIntent().getParcelableExtra(IdenediEnums.KEY_MINE_PRODUCT_RATING_OBJECT);

        initViews();
        initObjects();
        // Runs after initObjects, so even if prefilling a saved rating already fired the rating
        // listener, the button starts disabled until the user changes the rating or the text.
        toggleViewsEnable(false);
    }

    /**
     * Initialise the view items
     */
    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_leave_feedback));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // INVISIBLE keeps the button's space in the toolbar layout; initObjects shows it only in
        // update mode.
        ibToolbarRight.setVisibility(View.INVISIBLE);
        ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToolbarRightButtonClicked();
            }
        });
    }

    /**
     * Initialise the view related objects
     */
    private void initObjects() {
        rbLeaveFeedback.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The new value passed in is ignored; enablement is recomputed from the bar's
                // current rating and the inherited network flag.
                toggleViewsEnable(isNetworkConnected);
            }
        });

        // While the comment field has focus, the parent is asked not to intercept touches so that
        // drags scroll the text inside the field; a scroll action hands interception back to the
        // parent. Returning false leaves normal handling of the event to the field.
        etFeedbackComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (etFeedbackComment.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        // Update mode needs both a rating object and a non-empty rating id; otherwise the screen
        // stays in create mode with an empty form.
        if (mineRatingObject!=null && !CommonObjects.testEmpty(mineRatingObject.getRatingId())) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_update_feedback));
            ibToolbarRight.setVisibility(View.VISIBLE);
            ibToolbarRight.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_nav_more_gray));

            // Clearing the text and then appending leaves the cursor at the end of the prefilled
            // comment.
            etFeedbackComment.setText("");
            etFeedbackComment.append(mineRatingObject.getComment());
            // The stored rating is converted to float for the bar; for example, a saved rating of
            // 4 sets the bar to 4.0, which lets performFormValidation pass.
            rbLeaveFeedback.setRating((float) mineRatingObject.getRating());
        }
    }

    @OnTextChanged(R.id.etDesc)
    void onTextChanged(CharSequence text) {
        // Called when the Edit Text value changes
        toggleViewsEnable(isNetworkConnected);
    }

    /**
     * Enable/disable view items
     *
     * @param isEnable Desired state
     */
    private void toggleViewsEnable(boolean isEnable) {
        // The button is first reset to disabled grey, so any call that fails either check below
        // leaves it disabled.
        btnSubmitFeedback.setEnabled(false);
        btnSubmitFeedback.setBackgroundResource(R.drawable.button_primary_gray_background);

        // Example: online with a rating of 3 gives an enabled green button; a rating of 0, or no
        // network, keeps it grey whatever the comment holds.
        if (isEnable) {
            if (performFormValidation()) {
                btnSubmitFeedback.setEnabled(true);
                btnSubmitFeedback.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
            }
        }
    }

    /**
     * Entry level form validation mechanism
     */
    private boolean performFormValidation() {
        float mRating = rbLeaveFeedback.getRating();
        // Only the rating is required; an empty comment still passes.
        return (mRating != 0);
    }

    /**
     * Click Listener
     */
    @OnClick(R.id.btnSubmitFeedback)
    protected void onClickListener(final View v) {

        // Only the submit button is routed here; any other id falls to the empty default.
        switch (v.getId()) {
            case R.id.btnSubmitFeedback:
                callSubmitFeedbackApi();
                break;

            default:
        }
    }

    // bottom sheet click
    private void onToolbarRightButtonClicked() {
        // Inflated with no parent because the view is handed to the bottom sheet as its content.
        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_single_negative_action, null);

        Button mNegativeActionButton = view.findViewById(R.id.btnNegativeAction);
        mNegativeActionButton.setText(ca.getResourceString(R.string.bottom_sheet_btn_product_feedback_delete));

        ProductsManager.getInstance().showOptionsBottomSheet(view, LeaveFeedbackActivity.this, new ProductsManager.ProductOwnerBottomSheetButtonsCallBack() {
            @Override
            public void onClick(ProductsManager.BottomSheetButtonType action) {
                // Only the negative action does anything: it deletes the user's rating. Any other
                // action is ignored here.
                if (action== ProductsManager.BottomSheetButtonType.NEGATIVE_ACTION) {
                    callDeleteFeedbackApi();
                }
            }
        });
    }

    /**
     * Send Product Feedback to server
     */
    private void callSubmitFeedbackApi() {
        // The progress indicator stays up until the callback runs, which hides it before either
        // branch.
        showProgress();
        ProductsManager.getInstance().submitProductFeedbackApi(productObject.getTopicId(), UserConfig.getInstance().getIdentity(),
                rbLeaveFeedback.getRating(), CommonObjects.getEditTextValue(etFeedbackComment), (mIsSuccess, mBean, mBaseBean) -> {
                    hideProgress();

                    // A non-null error bean marks failure whatever the success flag says; the
                    // screen stays open so the user can try again.
                    if (mBean != null) {
                        // Show error alert
                        showError(mBean);
                    } else {
                        // Success is announced on two buses, first as a generic refresh event and
                        // then as a feedback-submitted event, and only then does the activity
                        // close.
                        EventBus.getDefault().post(new StemEventTriggers.CustomEvent(null,-1,"refreshEvent"));
                        BusProvider.bus().post(new AnonymousTypeEvent(AnonymousTypeEvent.AnonymousEventType.PRODUCT_FEEDBACK_SUBMITTED));
                        finish();
                    }
                });
    }

    private void callDeleteFeedbackApi() {
        showProgress();
        // Deletes by the product's topic id, not by the rating id that switched the screen into
        // update mode.
        ProductsManager.getInstance().deleteProductRatingByProductId(productObject.getTopicId(), (status, error, result) -> {
            hideProgress();

            if (error != null) {
                // Show error alert
                showError(error);
            } else {
                // Mirrors the success path of submit but posts the delete event type.
                EventBus.getDefault().post(new StemEventTriggers.CustomEvent(null,-1,"refreshEvent"));
                BusProvider.bus().post(new AnonymousTypeEvent(AnonymousTypeEvent.AnonymousEventType.PRODUCT_FEEDBACK_DELETE));
                finish();
            }
        });
    }

    /**
     * Blur focus from any text edit view if clicked outside it's bounds
     * <p>
     * Called when a touch event is dispatched to this Activity. Hides the soft keyboard
     * if focus if loss from that visible ets
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so focus is cleared at most once per touch gesture, not on
        // every move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();

                v.getGlobalVisibleRect(outRect);

                // The touch point in raw screen coordinates is compared with the field's visible
                // rectangle; a touch outside it clears focus and hides the keyboard.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }

        // The event is always passed on, so the tapped view still receives the touch.
        return super.dispatchTouchEvent(event);
    }

}
