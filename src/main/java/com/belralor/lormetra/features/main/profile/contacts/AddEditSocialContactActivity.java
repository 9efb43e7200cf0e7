/*
 * Runs the screen that adds or edits one social-profile contact record. The record has a label
 * picked from a suggestion list and a link URL, which the user types or fills in by signing in to
 * LinkedIn, Facebook or Twitter. onCreate reads the intent extras to choose create or edit mode,
 * the card ids the record is visible to and an optional group id, then initViews and initObjects
 * prepare the toolbar, fields and dropdown. Any change to either field reruns the check that turns
 * Save on or grey. Save checks the URL, rejects a duplicate link in create mode, then calls the
 * create or update API and finishes with RESULT_OK on success.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.ShareResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.socialshare.facebookSignIn.FacebookHelper;
import com.belralor.lormetra.features.others.socialshare.facebookSignIn.FacebookResponse;
import com.belralor.lormetra.features.others.socialshare.facebookSignIn.FacebookUser;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInHelper;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInResponse;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInUser;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterHelper;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterResponse;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterUser;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class AddEditSocialContactActivity extends BaseActivity {

    /**
     * Each helper stays null until its button is first tapped, which is why onActivityResult
     * null-checks all three.
     */
    private TwitterHelper mTwitterInHelper;
    private LinkedInHelper mLinkedInHelper;
    private FacebookHelper mFacebookInHelper;
    /**
     * Record type sent to the create API and used in the duplicate lookup; updates send no type.
     */
    private static String RECORD_TYPE = "Social";

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(R.id.actLabel)
    AppCompatAutoCompleteTextView actLabel;
    @BindView(R.id.iplLink)
    TextInputLayout iplLink;
    @BindView(R.id.etLink)
    TextInputEditText etLink;
    @BindView(R.id.btnLinkedIn)
    LinearLayout btnLinkedIn;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Existing records passed in by the caller, read only by the duplicate check in create mode.
     */
    private ArrayList<UserRecord> originalUserRecordArrayList;
    private UserRecord userRecordToEdit;
    /**
     * True when no record to edit came in the intent, and fixed for the life of the screen.
     */
    private boolean isCreateMode;

    private ArrayList<String> visibleToList; // ids of the cards the record is part of

    private String groupId; // id of the group the record belongs to, if any
    private boolean isGroupContact = false;

    @Override
    public int layoutId() {
        return R.layout.activity_add_edit_contact_social;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        originalUserRecordArrayList = getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_USER_RECORDS);
        userRecordToEdit = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_USER_RECORD_OBJECT);
        isGroupContact = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_FOR_GROUP_CONTACT, false);

        // Edit mode reuses the existing record's card list, while create mode starts with the
        // single id taken from the group settings.
        if (userRecordToEdit != null) {
            isCreateMode = false;
            visibleToList = userRecordToEdit.getPartOfCards();
        } else {
            isCreateMode = true;
            visibleToList = new ArrayList<>();
            visibleToList.add(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
        }

        // Only the boolean extra decides this, so a group contact and a plain contact can carry
        // the same visibleToList.
        if (isGroupContact) {
            // store group Id of the top level group in case group contact
            groupId = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
        }
        // A sub-group member replaces the groupId set just above; when neither extra applies,
        // groupId stays null and null is what the API calls receive.
        if (getIntent().getBooleanExtra("isCameForSubGroup", false)) {
            Member member = getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_OBJECT);
            if (member != null) {
                groupId = member.getIdenedi();
            }
        }
        initViews();
        initObjects();
    }


    /**
     * Fields are not touched here, so this step does not depend on edit mode having filled them.
     */
    private void initViews() {
        if (isCreateMode) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_contacts_add_social));
        } else {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_contacts_edit_social));
        }
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());

        // Save starts disabled and only toggleViewsEnable turns it back on.
        btnSave.setEnabled(false);
    }

    private void initObjects() {
        if (!isCreateMode) {
            // In edit mode the fields are filled and then Save is forced off, so an unchanged
            // record cannot be saved until a text change reruns the check.
            actLabel.setText(userRecordToEdit.Label);
            etLink.setText(userRecordToEdit.Value);
            toggleViewsEnable(false);
        }
        // Called after the prefill so the label TextWatcher added there does not fire for the
        // loaded label.
        setupLabelDropDown();
    }

    private void setupLabelDropDown() {
        // Suggestions come from the SuggestionListSocial string array, copied into a new list for
        // the adapter.
        LabelAutoCompleteAdapter defArrayAdapter = new LabelAutoCompleteAdapter(AddEditSocialContactActivity.this, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.SuggestionListSocial))));
        // A threshold of 1 makes matches appear after the first typed character.
        actLabel.setThreshold(1);
        actLabel.setAdapter(defArrayAdapter);
        actLabel.setOnFocusChangeListener((v, hasFocus) -> {
            // Focusing an empty label opens the whole suggestion list without any typing.
            if (hasFocus && CommonObjects.testEmpty(actLabel.getText().toString())) {
                actLabel.showDropDown();
            }
        });
        actLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passing the connection flag keeps Save grey while offline even when both fields
                // hold text.
                toggleViewsEnable(isNetworkConnected);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonObjects.testEmpty(actLabel.getText().toString())) {
                    // Reopens the list 50 ms after the label is cleared; it is posted to the view
                    // rather than shown inside the watcher callback.
                    actLabel.postDelayed(() -> actLabel.showDropDown(), 50);
                }
            }
        });
    }


    /**
     * Checks only that the label and link are non-empty; URL format is checked separately when
     * Save is tapped.
     */
    private boolean performFormValidation() {
        String linkText = CommonObjects.getEditTextValue(etLink);

        boolean isLabelOK = !CommonObjects.testEmpty(CommonObjects.getEditTextValue(actLabel));
        boolean isLinkOK = !CommonObjects.testEmpty(linkText);

        return isLabelOK && isLinkOK;
    }

    /**
     * Always resets to disabled and grey first, then turns green and enabled only if status is
     * true and the form passes. Example: online, label "Twitter", empty link gives a grey,
     * disabled Save.
     */
    private void toggleViewsEnable(boolean status) {
        btnSave.setEnabled(false);
        btnSave.setBackgroundResource(R.drawable.button_primary_gray_background);

        if (status && performFormValidation()) {
            btnSave.setEnabled(true);
            btnSave.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }

    @OnTextChanged(R.id.etLink)
    void onTextChanged(CharSequence charSequence) {
        toggleViewsEnable(isNetworkConnected);
        // Removes the invalid-URL error from a failed Save as soon as the link is edited.
        iplLink.setErrorEnabled(false);
    }

    /**
     * One handler serves all four buttons and branches on the tapped view's id.
     */
    @OnClick({R.id.btnLinkedIn, R.id.btnSave, R.id.btnFb, R.id.btnTwitter})
    protected void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.btnLinkedIn:
                // Each tap builds a new helper that replaces the old one, so onActivityResult
                // forwards results to the latest helper.
                mLinkedInHelper = new LinkedInHelper(AddEditSocialContactActivity.this, new LinkedInResponse() {
                    @Override
                    public void onLinkedInSignInFail() {
                        Toast.makeText(getApplicationContext(), "LinkedIn sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLinkedInSignInSuccess(String token) {
                        Toast.makeText(getApplicationContext(), "Linked in signin successful.\n Getting user profile...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLinkedInProfileReceived(LinkedInUser user) {
                        // Setting the label and clearing the link fire the text watchers, so
                        // Save's state is rechecked after each change.
                        actLabel.setText(ca.getResourceString(R.string.label_linked_in));
                        etLink.setText("");
                        // If no public profile URL came back, the link is left empty, which keeps
                        // Save disabled.
                        if (CommonObjects.testEmpty(user.publicProfileUrl)) {
                            Toast.makeText(getApplicationContext(), "Failed to get public Profile Url.", Toast.LENGTH_SHORT).show();
                        } else {
                            etLink.append(user.publicProfileUrl);
                        }
                    }

                    @Override
                    public void onLinkedInShareResponse(ShareResponseBean response) {
                    }

                    @Override
                    public void onLinkedInShareFailed(String errorMessage) {
                    }
                });
                // Signs out any earlier session before starting a new sign-in.
                mLinkedInHelper.logout();
                mLinkedInHelper.performSignIn();
                break;
            case R.id.btnFb:
                mFacebookInHelper = new FacebookHelper(AddEditSocialContactActivity.this, new FacebookResponse() {
                    @Override
                    public void onFbSignInFail() {
                        Toast.makeText(getApplicationContext(), "Facebook sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFbSignInSuccess() {
                        Toast.makeText(getApplicationContext(), "Facebook sign in successful.\n Getting user profile...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFbProfileReceived(FacebookUser fbUser) {
                        actLabel.setText(ca.getResourceString(R.string.label_facebook));
                        etLink.setText("");
                        // The link is the Facebook base URL followed by the user's facebookID,
                        // appended to the cleared field.
                        etLink.append("https://www.facebook.com/" + fbUser.facebookID);
                    }

                    @Override
                    public void onFBSignOut() {
                    }
                });
                // Same pattern as LinkedIn: sign out first, then sign in with this activity.
                mFacebookInHelper.performSignOut();
                mFacebookInHelper.performSignIn(AddEditSocialContactActivity.this);
                break;
            case R.id.btnTwitter:
                mTwitterInHelper = new TwitterHelper(AddEditSocialContactActivity.this, new TwitterResponse() {
                    @Override
                    public void onTwitterError() {
                        Toast.makeText(getApplicationContext(), "Twitter sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterSignIn(String userId, String userName) {
                        Toast.makeText(getApplicationContext(), "Twitter  sign in successful.\n Getting user profile...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterProfileReceived(TwitterUser twitterUser) {
                        actLabel.setText(ca.getResourceString(R.string.label_twitter));
                        etLink.setText("");
                        // The link is the Twitter base URL followed by the screen name.
                        etLink.append("https://twitter.com/" + twitterUser.screenName);
                    }
                });
                mTwitterInHelper.logout();
                mTwitterInHelper.performSignIn();
                break;
            case R.id.btnSave:
                // check validation
                String linkValue = CommonObjects.getEditTextValue(etLink);

                // An invalid URL shows an error on the link layout and stops the save; the error
                // is cleared by the next link edit.
                if (!CommonObjects.isValidUrl(linkValue)) {
                    iplLink.setErrorEnabled(true);
                    iplLink.setError(ca.getResourceString(R.string.validation_error_contacts_invalid_url));
                } else {
                    // check for duplicate
                    if (isCreateMode && UserRecordsAndCardsManager.getInstance().isDuplicateRecord(originalUserRecordArrayList, RECORD_TYPE, CommonObjects.getEditTextValue(etLink))) {
                        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert), ca.getResourceString(R.string.validation_error_contacts_social_already_in_use), ca.getResourceString(R.string.dialog_btn_positive_ok), "");
                        return;
                    }
                    if (isCreateMode) {
                        callCreateUserRecordApi();
                    } else {
                        callUpdateUserRecordApi();
                    }
                }
                break;
        }
    }


    /**
     * Shows progress, then sends the type, label, link, card ids and group id. The callback hides
     * progress; a non-null errorMessage is shown and the screen stays open, otherwise the screen
     * finishes with RESULT_OK and KEY_EXTRA_IS_NEW_RECORD_ADDED set to true.
     */
    private void callCreateUserRecordApi() {
        showProgress();

        UserRecordsAndCardsManager.getInstance().createUserRecordApi(
                RECORD_TYPE, //recordType
                CommonObjects.getEditTextValue(actLabel), // label
                CommonObjects.getEditTextValue(etLink), // value
                visibleToList,
                groupId,
                (responseCode, errorMessage, responseBean) -> {
                    hideProgress();
                    if (errorMessage != null) {
                        showError(errorMessage);
                    } else {
                        // record saved successfully
                        Intent intent = new Intent();
                        intent.putExtra(IdenediEnums.KEY_EXTRA_IS_NEW_RECORD_ADDED, true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * Updates the record by the InstanceId of userRecordToEdit, sending the current label, link,
     * card ids and group id. On success it returns RESULT_OK with no extras, which the caller can
     * use to tell an edit from an add.
     */
    private void callUpdateUserRecordApi() {
        showProgress();
        UserRecordsAndCardsManager.getInstance().updateUserRecordApi(userRecordToEdit.InstanceId, // instanceId
                CommonObjects.getEditTextValue(actLabel), // label
                CommonObjects.getEditTextValue(etLink), // value
                visibleToList,
                groupId,
                (responseCode, errorMessage, responseBean) -> {
                    hideProgress();
                    if (errorMessage != null) {
                        showError(errorMessage);
                    } else {
                        // record Updated successfully
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Gives the result to every helper created so far; those never used stay null and are skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFacebookInHelper != null) {
            mFacebookInHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (mLinkedInHelper != null) {
            mLinkedInHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (mTwitterInHelper != null) {
            mTwitterInHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    // This method is used to hide keyboard when user taps outside of an input box
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is checked, and the event is always passed to super,
        // so the touch is still handled as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are screen-based, which matches the global visible rectangle of
                // the focused field.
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
