/*
 * Screen for adding a new price entry to a product or editing an existing one. The intent supplies
 * the product, and optionally a price model whose presence switches the screen to edit mode. On
 * start it loads the currency list and fills the form when editing. Every edit re-runs validation
 * to decide whether Save is enabled. Save copies the form into the price model, sends it through
 * ProductsManager, and on success posts a refresh event and finishes with RESULT_OK. Back asks
 * before discarding whenever Save is enabled.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringArrayResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicPriceModel;
import com.belralor.lormetra.core.managers.BalloonManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers;
import com.belralor.lormetra.features.others.DefaultDropDownSelectionByStringMatchingAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.balloon.Balloon;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AddEditPriceActivity extends BaseActivity {
    @BindView(R.id.etTitle)
    TextInputEditText etTitle;
    @BindView(R.id.etDesc)
    TextInputEditText etDesc;
    @BindView(R.id.cbRecommended)
    CheckBox cbRecommended;
    @BindView(R.id.etUnit)
    TextInputEditText etUnit;
    @BindView(R.id.actCurrency)
    AppCompatAutoCompleteTextView actCurrency;
    @BindView(R.id.etPriceStartFrom)
    TextInputEditText etPriceStartFrom;
    @BindView(R.id.etFeatures)
    TextInputEditText etFeatures;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.ibRecommendsInfo)
    ImageButton ibRecommendsInfo;

    /**
     * Either the model passed in for editing or a new empty one; save writes the form values into
     * this same object.
     */
    private TechnadoptTopicPriceModel technadoptTopicPriceModel;
    private TechnadoptTopicModel productObject;
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    /**
     * True only when a price model arrived in the intent.
     */
    private boolean isEditMode;

    @Override
    public int layoutId() {
        return R.layout.activity_add_edit_price;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);
        technadoptTopicPriceModel = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_PRICE_OBJECT);
        // A present price extra means edit mode; without it a blank model is created so that save
        // always has an object to fill.
        if (technadoptTopicPriceModel != null) {
            isEditMode = true;
        } else technadoptTopicPriceModel = new TechnadoptTopicPriceModel();

        initViews();
        initObjects();
        // Runs after the fields are filled, forcing Save off. An edit-mode form therefore starts
        // with Save disabled until the user changes something.
        toggleViewsEnable(false);
    }

    private void initViews() {
        // The add-mode title is set first and then replaced in edit mode.
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_owner_add_price));
        if (isEditMode) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_owner_edit_price));
            btnSave.setText(ca.getResourceString(R.string.btn_update));
        }

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
    }

    private void initObjects() {
        // The currency request is asynchronous; the dropdown is set up later, when the LiveData
        // delivers the list.
        callGetAvailableCurrency();
        if (isEditMode) {
            etTitle.setText(technadoptTopicPriceModel.getTitle());
            etDesc.setText(technadoptTopicPriceModel.getDescription());
            cbRecommended.setChecked(technadoptTopicPriceModel.isRecomended());

            etUnit.setText(technadoptTopicPriceModel.getUnit());
            actCurrency.setText(technadoptTopicPriceModel.getCurrency());
            etPriceStartFrom.setText(String.valueOf(technadoptTopicPriceModel.getAmount()));
            etFeatures.setText(String.valueOf(technadoptTopicPriceModel.getFeatures()));
        }
        //EditText - TextView - Multiline
        etDesc.setOnTouchListener((v, event) -> {
            if (etDesc.hasFocus()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        // The checkbox is not among the @OnTextChanged ids, so toggling it re-runs validation here
        // to enable Save.
        cbRecommended.setOnCheckedChangeListener((compoundButton, b) -> toggleViewsEnable(isNetworkConnected));
        //EditText - TextView - Multiline
        etFeatures.setOnTouchListener((v, event) -> {
            if (etFeatures.hasFocus()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
    }

    private void setupCurrencyDropDown(ArrayList<String> currenciesArrayList) {
        DefaultDropDownSelectionByStringMatchingAdapter dropDownAdapter = new DefaultDropDownSelectionByStringMatchingAdapter(this, currenciesArrayList);
        actCurrency.setAdapter(dropDownAdapter);
        // In edit mode the stored currency is set again and marked as selected in the adapter.
        if (isEditMode) {
            String currency = technadoptTopicPriceModel.getCurrency();
            actCurrency.setText(currency);
            dropDownAdapter.setSelectedFieldType(currency);
            // The setText above fires onTextChanged, which may enable Save. This call turns it
            // back off so the edit form stays disabled until the user changes something.
            toggleViewsEnable(false);
        }
        // A tap opens the full list without the user having to type a matching prefix first.
        actCurrency.setOnClickListener(view -> actCurrency.showDropDown());
        actCurrency.setOnItemClickListener((adapterView, view, i, l) -> {
            // The item is read from the adapter, because position i refers to the adapter's
            // current contents.
            String fieldTypeTitle = dropDownAdapter.getItem(i);
            dropDownAdapter.setSelectedFieldType(fieldTypeTitle);
            actCurrency.setText(fieldTypeTitle);
        });
    }

    /**
     * One handler serves all six fields, so any keystroke re-checks the whole form, gated on the
     * network flag.
     */
    @OnTextChanged({R.id.etTitle, R.id.etDesc, R.id.etUnit, R.id.actCurrency, R.id.etPriceStartFrom, R.id.etFeatures})
    void onTextChanged(CharSequence text) {
        toggleViewsEnable(isNetworkConnected);
    }

    private void toggleViewsEnable(boolean status) {
        // Save is reset to disabled and grey first. It becomes enabled and green only when the
        // network flag is true and the form validates, so a false status always leaves it off.
        btnSave.setEnabled(false);
        btnSave.setBackgroundResource(R.drawable.button_primary_gray_background);
        if (status && performFormValidation()) {
            btnSave.setEnabled(true);
            btnSave.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }

    /**
     * Every text field must be non-empty; the checkbox is not required. The price text must also
     * parse as a number.
     */
    private boolean performFormValidation() {
        String title = CommonObjects.getEditTextValue(etTitle);
        String desc = CommonObjects.getEditTextValue(etDesc);
        String unit = CommonObjects.getEditTextValue(etUnit);
        String currency = CommonObjects.getEditTextValue(actCurrency);
        String priceStartFrom = CommonObjects.getEditTextValue(etPriceStartFrom);
        String features = CommonObjects.getEditTextValue(etFeatures);

        // The checks short-circuit in order, so isNumber only sees non-empty text. For example
        // "12.5" and "1e3" pass, while "12,5" and "abc" fail.
        return (!CommonObjects.testEmpty(title) &&
                !CommonObjects.testEmpty(desc) &&
                !CommonObjects.testEmpty(unit) &&
                !CommonObjects.testEmpty(currency) &&
                !CommonObjects.testEmpty(priceStartFrom) &&
                isNumber(priceStartFrom) &&
                !CommonObjects.testEmpty(features));
    }

    /**
     * Float.parseFloat is used only as a test; its parsed value is thrown away.
     */
    private boolean isNumber(String value) {
        try {
            Float.parseFloat(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @OnClick({R.id.btnSave, R.id.ibRecommendsInfo})
    protected void onClickListener(final View view) {
        // Both bound views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.btnSave:
                callAddEditPriceApi();
                break;
            case R.id.ibRecommendsInfo:
                Balloon balloon = BalloonManager.getInstance().getBalloonWithSingleText(ca.getResourceString(R.string.label_product_mark_as_lormetra_recommends_info), ca.getResourceColor(R.color.black), this, false, false, ca.getResourceColor(R.color.white));
                balloon.showAsDropDown(ibRecommendsInfo);
                // The info icon switches to its themed variant while the balloon is showing, and
                // the dismiss listener restores the plain icon.
                ibRecommendsInfo.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_other_info_theme));
                balloon.setOnBalloonDismissListener(() -> ibRecommendsInfo.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_other_info)));
                break;
        }
    }
//-----------------------------------PUBLIC APIS--------------------------------------

    private void callAddEditPriceApi() {
        // Save becomes clickable only after validation, including isNumber, has passed on the
        // current text, so the parseFloat below gets a parsable value.
        showProgress();
        // The topic id from the product ties this price to that product, in both add and edit
        // mode.
        technadoptTopicPriceModel.setTopicId(productObject.getTopicId());
        technadoptTopicPriceModel.setTitle(CommonObjects.getEditTextValue(etTitle));
        technadoptTopicPriceModel.setDescription(CommonObjects.getEditTextValue(etDesc));
        technadoptTopicPriceModel.setAmount(Float.parseFloat(CommonObjects.getEditTextValue(etPriceStartFrom)));
        technadoptTopicPriceModel.setCurrency(CommonObjects.getEditTextValue(actCurrency));
        technadoptTopicPriceModel.setUnit(CommonObjects.getEditTextValue(etUnit));
        technadoptTopicPriceModel.setFeatures(CommonObjects.getEditTextValue(etFeatures));
        technadoptTopicPriceModel.setRecomended(cbRecommended.isChecked());
        // Progress is hidden before branching. A non-null errorMessage means failure, and the
        // screen stays open so the user can retry.
        ProductsManager.getInstance().addEditTopicPrice(technadoptTopicPriceModel, (responseCode, errorMessage, response) -> {
            hideProgress();
            if (errorMessage != null) {
                showError(errorMessage);
            } else {
                // Other screens subscribed to EventBus receive this refresh event. RESULT_OK tells
                // the caller that the price was saved.
                EventBus.getDefault().post(new StemEventTriggers.CustomEvent(null, -1, "refreshEvent"));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void callGetAvailableCurrency() {
        showProgress();
        // The data and the outcome come back on separate paths: the callback handles progress and
        // errors, and the LiveData carries the currency list.
        MutableLiveData<DefaultStringArrayResponseBean> availableCurrencyLiveData = new MutableLiveData<>();
        ProductsManager.getInstance().getAvailableCurrency(availableCurrencyLiveData, (responseCode, errorMessage, response) -> {
            hideProgress();
            if (errorMessage != null) showError(errorMessage);
        });
        // Observing with this activity as lifecycle owner ties delivery to the screen's lifecycle.
        // A null or empty list skips dropdown setup, leaving the currency field as plain text.
        availableCurrencyLiveData.observe(this, defaultStringArrayResponseBean -> {
            if (defaultStringArrayResponseBean != null && defaultStringArrayResponseBean.getStrArray() != null && defaultStringArrayResponseBean.getStrArray().size() > 0) {
                setupCurrencyDropDown(defaultStringArrayResponseBean.getStrArray());
            }
        });
    }

    //-------------Hide keypad on touch outside-----------
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, if an EditText holds focus and the touch falls outside its visible
        // rectangle, focus is cleared and the soft keyboard hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touched view still receives it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressedSupport() {
        // An enabled Save stands for a valid form with unsaved changes. If Save is disabled, for
        // example an incomplete edit, back exits with no prompt.
        if (btnSave.isEnabled()) {
            ca.showMaterialErrorDialog("", ca.getResourceString(R.string.dialog_message_you_will_lose_your_changes),
                    ca.getResourceString(R.string.dialog_btn_negative_cancel),
                    ca.getResourceString(R.string.dialog_negative_discard), (dialog, which) -> {
                        // Only the negative, discard button closes the screen; the other choice
                        // just dismisses the dialog and keeps the form.
                        if (which == DialogAction.NEGATIVE) {
                            AddEditPriceActivity.this.finish();
                        }
                        dialog.dismiss();
                    });
        } else super.onBackPressedSupport();
    }
}
