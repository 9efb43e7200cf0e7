/*
 * Shows a dialog where the user edits a short message and shares an announcement, product or
 * webinar link to LinkedIn, Twitter or Instagram. The caller creates it with an activity, then
 * calls setters for the content, share link and target platform before showing it. When the view
 * is created, the content and platform decide the prefilled text, the title, the link preview and,
 * for Twitter, a remaining-character counter. Pressing Post hands the text and link to
 * LinkedInHelper or TwitterHelper, or prepares an image and caption for Instagram. A successful
 * share notifies SocialShareListener and records the shared link in Firestore.
 */
package com.belralor.lormetra.features.main.news;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chinalwb.are.android.inner.Html;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.ShareResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.socialshare.SocialMediaType;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInHelper;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInResponse;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInUser;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.PostTweetsResponseListener;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterHelper;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterResponse;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterUser;
import com.facebook.FacebookSdk;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Dialog for composing and posting a social share; one instance serves the single platform set
 * through setSocialMediaType.
 */
public class SocialShareMessageComposerDialogFragment extends DialogFragment {

    /**
     * Shared helper taken from the owning activity; used to read string and color resources.
     */
    private CommonActions ca;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnPost)
    Button btnPost;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etShortMessage)
    EditText etShortMessage;
    @BindView(R.id.ll_preview_content)
    LinearLayout llMetaDataContent;
    @BindView(R.id.fl_link_preview)
    FrameLayout flMetaDataPreviewCont;
    @BindView(R.id.iv_preview)
    ImageView ivMetaDataImage;
    @BindView(R.id.tv_preview_title)
    TextView tvMetaDataTitle;
    @BindView(R.id.tv_desc)
    TextView tvMetaDataDesc;
    @BindView(R.id.pb_preview_loading)
    ProgressBar pbMetaDataLoading;
    private TechnadoptMaterialWebinarModel webinarObject;
    /**
     * Link added to the shared post; starts empty so concatenation never sees null, and in Twitter
     * mode onViewCreated appends a newline to it.
     */
    private String shareLink="";
    private TechnadoptTopicModel productObject;
    private AnnouncementData announcementData;
    private ArrayList<AnnouncementTag> announcementTagsArrayList;
    /**
     * Chooses the title, text rules, validation and post path; onSocialShareClicked switches on
     * it, so it must be set before Post is pressed.
     */
    private AnnouncementData.SocialMediaType socialMediaType;
    /**
     * Held weakly so the dialog does not keep the activity alive; every callback reads it through
     * get().
     */
    private WeakReference<BaseActivity> mBaseActivity;
    private TwitterHelper mTwitterInHelper;
    private AppPreferencesHelper preferencesHelper;
    private LinkedInHelper mLinkedInHelper;

    @BindView(R.id.llTwitterCounterView)
    LinearLayout llTwitterCounterView;
    @BindView(R.id.tvMessageCounter)
    TextView tvMessageCounter;

    /**
     * Remaining Twitter budget; onViewCreated subtracts the share link length from 140, so later
     * checks compare the typed text against what is left.
     */
    private int twitterMsgLimit = 140;

    private Member groupObject;

    /**
     * Content setters are read only in onViewCreated and setupMetaData, so they must be called
     * before the dialog is shown; onViewCreated checks announcementData first, then productObject,
     * then webinarObject.
     */
    public void setWebinarObject(TechnadoptMaterialWebinarModel webinarObject) {
        this.webinarObject = webinarObject;
    }

    public void setProductObject(TechnadoptTopicModel productObject) {
        this.productObject = productObject;
    }

    public void setGroupObject(Member groupObject) {
        this.groupObject = groupObject;
    }

    public void setAnnouncementData(AnnouncementData announcementData) {
        this.announcementData = announcementData;
    }

    public void setAnnouncementTagsArrayList(ArrayList<AnnouncementTag> announcementTagsArrayList) {
        this.announcementTagsArrayList = announcementTagsArrayList;
    }

    public void setSocialMediaType(AnnouncementData.SocialMediaType socialMediaType) {
        this.socialMediaType = socialMediaType;
    }

    /**
     * Receives successful shares; it may stay null, and every call to it is guarded.
     */
    private SocialShareListener socialShareListener;


    /**
     * No-argument constructor used when the system recreates the fragment; onAttach then fills the
     * activity, helper and preferences.
     */
    public SocialShareMessageComposerDialogFragment() {
    }

    /**
     * Stores the activity weakly, takes its CommonActions and opens the app preferences used later
     * for the Instagram clipboard choice.
     */
    public SocialShareMessageComposerDialogFragment(BaseActivity activity) {
        mBaseActivity = new WeakReference<>(activity);
        ca = mBaseActivity.get().ca;
        preferencesHelper = new AppPreferencesHelper(activity, AppPreferencesHelper.Companion.getPREF_NAME(),new Gson());
    }

    public void setSocialShareListener(SocialShareListener socialShareListener) {
        this.socialShareListener = socialShareListener;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * Factory that runs the activity constructor, so the dialog is ready before the content
     * setters are called.
     */
    public static SocialShareMessageComposerDialogFragment newInstance(BaseActivity baseActivity) {
        return new SocialShareMessageComposerDialogFragment(baseActivity);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs only when the no-argument constructor was used, so values already set by the
        // activity constructor are kept.
        if (mBaseActivity == null && context instanceof BaseActivity) {
            mBaseActivity = new WeakReference<>((BaseActivity) context);
            ca = mBaseActivity.get().ca;
            preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content set by the caller is not kept across recreation, so a recreated dialog closes.
        if (savedInstanceState != null && socialMediaType == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_social_message_composer, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Log.d(SocialShareMessageComposerDialogFragment.class.getSimpleName(), "onViewCreated: ");

        // Preview loading starts first; for announcements it completes later in a callback, while
        // the text below is built at once.
        setupMetaData();
        String text = "";
        // The announcement message is the default text; its spannable form is flattened to plain
        // text for the editor.
        if (announcementData != null && !CommonObjects.testEmpty(announcementData.getMessage())) {
            text = GroupsManager.getInstance().getProperSpannableStringFromAnnouncementMessage(announcementData.getMessage()).toString();
        } else if (webinarObject != null) {
            // For a webinar, a title Intro with time T becomes "\"Intro\"\nT", which is placed
            // into the event share template.
            String title = "\"" + webinarObject.getTitle() + "\"";
            String time = webinarObject.getWebinarFormatedTime();
            String customShareableTxt = title + "\n" + time;
            text = String.format(ca.getResourceString(R.string.product_detail_share_event_social_media), customShareableTxt);
        }

        // The counter is hidden by default and made visible only in the Twitter branch.
        llTwitterCounterView.setVisibility(View.GONE);

        if (socialMediaType == AnnouncementData.SocialMediaType.LinkedIn) {
            tvTitle.setText(R.string.linked_in);
            if (announcementData != null) {
                // A LinkedIn-specific message, looked up by the enum name in the share messages
                // map, replaces the default text only when present and non-empty; its HTML is
                // converted to plain text.
                if (announcementData.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.LinkedIn.name()) && !CommonObjects.testEmpty(announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.LinkedIn.name()))) {
                    String message = announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.LinkedIn.name());
                    text = new SpannableString(Html.fromHtml(message, 1)).toString();
                }
            } else if (productObject != null) {
                // The product text is the topic description, a blank line, then the product share
                // template filled with the topic name.
                String shareableProputus = String.format(ca.getResourceString(R.string.product_detail_share_product_twitter), productObject.getTopicName());
                text = productObject.getTopicDescription() + "\n\n" + shareableProputus;
            }
        } else if (socialMediaType == AnnouncementData.SocialMediaType.Twitter) {
            tvTitle.setText(R.string.rwitter);
            if (null != announcementData) {
                if (announcementData.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.Twitter.name()) && !CommonObjects.testEmpty(announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Twitter.name()))) {
                    String message = announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Twitter.name());
                    text = new SpannableString(Html.fromHtml(message, 1)).toString();
                }
            } else if (productObject != null) {
                // Twitter product text is only the filled template, without the description, to
                // fit the tighter limit.
                text = String.format(ca.getResourceString(R.string.product_detail_share_product_twitter), productObject.getTopicName());
            }
            llTwitterCounterView.setVisibility(View.VISIBLE);
            // The newline reserves a line for the link. With a 20-character link plus newline the
            // counter starts at 140 - 21 = 119.
            shareLink = shareLink + "\n";
            twitterMsgLimit -= shareLink.length();
            tvMessageCounter.setText(String.valueOf(twitterMsgLimit));
        } else if (socialMediaType == AnnouncementData.SocialMediaType.Instagram) {
            // Instagram sets only the title; the text is still the default announcement message,
            // and a caption is built when Post is pressed.
            tvTitle.setText(R.string.instagram);
        }

        // The watcher is added before the editor is filled below, so setting the prefilled text
        // already updates the Post button and the counter.
        etShortMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Post is re-evaluated on every edit against the activity's current network flag.
                toggleViewsEnable((mBaseActivity.get()).isNetworkConnected);
                if(socialMediaType == AnnouncementData.SocialMediaType.Twitter){
                    int counter=0;
                    int charCount = editable.length();
                    // The counter can go negative: with a limit of 119 and 125 typed characters it
                    // shows -6 in red, and validation then fails.
                    counter=twitterMsgLimit-charCount;
                    tvMessageCounter.setTextColor(ca.getResourceColor(R.color.colorCoolGreyTwo));
                    if(editable.length()>twitterMsgLimit){
                        tvMessageCounter.setTextColor(ca.getResourceColor(R.color.red));
                    }
                    tvMessageCounter.setText(counter + " ");
                }
            }
        });
        // Hashtags are appended after the platform text with a blank line, from product tags or,
        // for announcements, from the given tag list; an empty hashtag string adds nothing.
        if (productObject != null) {
            String hashtags = ProductsManager.getInstance().getProductsTagsAsHashTags(productObject);
            if (!CommonObjects.testEmpty(hashtags)) {
                text = text + "\n\n" + hashtags;
            }
        } else if (announcementData!=null && announcementTagsArrayList!=null) {
            String hashtags = GroupsManager.getInstance().getAnnouncementsTagsAsHashTags(announcementTagsArrayList, announcementData);
            if (!CommonObjects.testEmpty(hashtags)) {
                text = text + "\n\n" + hashtags;
            }
        }
        // The editor is cleared and then appended to, so an empty text leaves it blank while still
        // firing the watcher once.
        etShortMessage.setText("");
        if (!CommonObjects.testEmpty(text))
            etShortMessage.append(text);

    }

    /**
     * Fills the link preview card from whichever content is set, checked in the same priority as
     * the text; with none set, the loading indicator stays as laid out.
     */
    private void setupMetaData(){
        if (announcementData!=null) {
            // Announcement metadata arrives asynchronously as a map with title, description and
            // imageUrl keys; the preview is shown only when the callback runs.
            GroupsManager.getInstance().getMetaDataForAnnouncementPost(announcementData,metaData->{
                pbMetaDataLoading.setVisibility(View.GONE);
                llMetaDataContent.setVisibility(View.VISIBLE);
                tvMetaDataTitle.setText(metaData.get("title"));
                tvMetaDataDesc.setText(metaData.get("description"));
                // Images load with the application context taken from FacebookSdk rather than the
                // fragment.
                GlideApp.with(FacebookSdk.getApplicationContext()).load(metaData.get("imageUrl")).into(ivMetaDataImage);
            });
        }
        else if (productObject != null) {
            // Product and webinar previews come from fields already in memory, so the loading
            // indicator is hidden at once.
            pbMetaDataLoading.setVisibility(View.GONE);
            llMetaDataContent.setVisibility(View.VISIBLE);
            tvMetaDataTitle.setText(productObject.getTopicName());
            tvMetaDataDesc.setText(productObject.getTopicDescription());
            GlideApp.with(FacebookSdk.getApplicationContext()).load(productObject.getImageUrl()).into(ivMetaDataImage);

        }
        else if(webinarObject!=null){
            pbMetaDataLoading.setVisibility(View.GONE);
            llMetaDataContent.setVisibility(View.VISIBLE);
            tvMetaDataTitle.setText(webinarObject.getTitle());
            tvMetaDataDesc.setText(webinarObject.getDescription());
            // Webinars have no image of their own, so a fixed image URL from string resources is
            // used.
            GlideApp.with(FacebookSdk.getApplicationContext()).load(ca.getResourceString(R.string.product_detail_share_event_meta_image_url)).into(ivMetaDataImage);
        }
    }

    /**
     * Validate Form
     *
     * @return - Form Valid
     */
    private boolean performFormValidation() {
        // Valid means non-empty text and, only for Twitter, a length no greater than the remaining
        // limit; with a limit of 119, 119 characters pass and 120 fail.
        return !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etShortMessage)) && (socialMediaType != AnnouncementData.SocialMediaType.Twitter || CommonObjects.getEditTextValue(etShortMessage).length() <= twitterMsgLimit);

    }


    /**
     * Toggle Views
     *
     * @param isNetworkAvailable - Network Available
     */
    private void toggleViewsEnable(boolean isNetworkAvailable) {
        // Post starts disabled and half transparent and is turned back on only when the network is
        // up and the form is valid.
        btnPost.setEnabled(false);
        btnPost.setAlpha(0.5f);
        if (isNetworkAvailable && performFormValidation()) {
            btnPost.setEnabled(true);
            btnPost.setAlpha(1.0f);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The title feature is removed here because Window.requestFeature has to be called before
        // the dialog's content is set.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public void onResume() {
        Log.d(SocialShareMessageComposerDialogFragment.class.getSimpleName(), "onResume: ");
        // The window is sized on every resume: a 1080-pixel-wide display gives a dialog 1026
        // pixels wide and full height.
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        window.setLayout((int) (width * 0.95), ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_fragment_dialog_social_share_background));
        window.setGravity(Gravity.CENTER);
        // Resize mode shrinks the dialog when the keyboard opens so the editor and buttons stay
        // reachable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();
        // Re-evaluating after resume picks up network changes that happened while the dialog was
        // paused.
        toggleViewsEnable((mBaseActivity.get()).isNetworkConnected);
    }

    @OnClick({R.id.btnCancel, R.id.btnPost})
    public void onClick(View view) {
        // ButterKnife binds both buttons to this method; Cancel closes without posting.
        switch (view.getId()) {
            case R.id.btnCancel:
                getDialog().dismiss();
                break;
            case R.id.btnPost:
                onSocialShareClicked();
                break;
        }
    }

    /**
     * Records who shared which announcement and through which medium; the three record helpers
     * write the same four keys and differ only in source and source id.
     */
    private void addUserDataForAnnouncementToFireBaseByMedium(String shareLink, FireBaseManager.DynamicLinkMedium medium, AnnouncementData announcementData){
        Map<String, Object> userData = new HashMap<>();
        userData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shareLink);
        userData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.ANNOUNCEMENT.source);
        userData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, announcementData.getInstanceId());
        userData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, medium.medium);
        FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(userData);
    }

    /**
     * Product record; the source id is the topic id.
     */
    private void addUserDataForProductToFireBaseByMedium(String shareLink, FireBaseManager.DynamicLinkMedium medium, TechnadoptTopicModel productObject){
        Map<String, Object> userData = new HashMap<>();
        userData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shareLink);
        userData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, medium.medium);
        userData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.PRODUCT.source);
        userData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, productObject.getTopicId());
        FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(userData);
    }

    /**
     * Webinar record, tagged with the event source and the webinar id.
     */
    private void addUserDataForWebinarToFireBaseByMedium(String shareLink, FireBaseManager.DynamicLinkMedium medium, TechnadoptMaterialWebinarModel webinarObject){
        Map<String, Object> userData = new HashMap<>();
        userData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shareLink);
        userData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, medium.medium);
        userData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.EVENT.source);
        userData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, webinarObject.getWebinarId());
        FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(userData);
    }

    /**
     * Posts the edited text for the current platform. LinkedIn and Twitter report back through
     * helper callbacks that hide progress, show a toast and on success close the dialog; Instagram
     * first makes sure a local image file exists.
     */
    private void onSocialShareClicked() {
        Log.d(SocialShareMessageComposerDialogFragment.class.getSimpleName(), "onSocialShareClicked: ");
        switch (socialMediaType) {
            case LinkedIn:
                // The helper is kept in a field for the length of the share; its callbacks report
                // sign-in, profile and share results in turn.
                mLinkedInHelper = new LinkedInHelper(mBaseActivity.get(), new LinkedInResponse() {
                    @Override
                    public void onLinkedInSignInFail() {
                        Log.d(SocialShareMessageComposerDialogFragment.class.getSimpleName(), "onLinkedInSignInFail: ");
                        // Sign-in failure ends the progress shown before sharing began.
                        mBaseActivity.get().hideProgress();
                        Toast.makeText(FacebookSdk.getApplicationContext(), "LinkedIn sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLinkedInSignInSuccess(@NonNull String accessToken) {
                        Log.d(SocialShareMessageComposerDialogFragment.class.getSimpleName(), "onLinkedInSignInSuccess: ");
                    }

                    @Override
                    public void onLinkedInProfileReceived(@NonNull LinkedInUser linkedInUser) {
                        Log.d(SocialShareMessageComposerDialogFragment.class.getSimpleName(), "onLinkedInProfileReceived: ");
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Sharing...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLinkedInShareFailed(@Nullable String responseError) {
                        Log.d(SocialShareMessageComposerDialogFragment.class.getSimpleName(), "onLinkedInShareFailed: ");
                        mBaseActivity.get().hideProgress();
                        ToastUtils.showToast(FacebookSdk.getApplicationContext(), getString(R.string.linked_in_share_failed_retry));
                    }

                    @Override
                    public void onLinkedInShareResponse(@Nullable ShareResponseBean shareResponse) {
                        Log.d(SocialShareMessageComposerDialogFragment.class.getSimpleName(), "onLinkedInShareResponse: ");
                        mBaseActivity.get().hideProgress();
                        // Results fall into three cases: null is a failure; a non-empty status is
                        // an error, with 409 shown as already shared; a non-empty id is success. A
                        // response with neither status nor id shows nothing and leaves the dialog
                        // open.
                        if (shareResponse == null) {
                            ToastUtils.showToast(FacebookSdk.getApplicationContext(), getString(R.string.linked_in_share_failed_retry));
                        } else if (!CommonObjects.testEmpty(shareResponse.getStatus())) {
                            String message = getString(R.string.linked_in_share_failed_retry);
                            if (shareResponse.getStatus().equals("409")) {
                                message = "Post Already Shared.";
                            }
                            Toast.makeText(FacebookSdk.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        } else if (!CommonObjects.testEmpty(shareResponse.getId())) {
                            ToastUtils.showToast(FacebookSdk.getApplicationContext(), getString(R.string.linkedIn_share_success));
                            if (announcementData != null) {
                                // An announcement notifies the listener only the first time it is
                                // shared to LinkedIn, but the Firestore record is written on every
                                // success.
                                if (socialShareListener != null && !announcementData.isSocialMediaTypeAlreadyShared(AnnouncementData.SocialMediaType.LinkedIn)) {
                                    socialShareListener.onSocialShareSuccess(announcementData, socialMediaType);
                                }
                                addUserDataForAnnouncementToFireBaseByMedium(shareLink, FireBaseManager.DynamicLinkMedium.LINKED_IN, announcementData);

                            } else if (productObject != null) {
                                // Products always notify the listener, then save the share date
                                // for LinkedIn and write the Firestore record.
                                if (socialShareListener != null) {
                                    socialShareListener.onSocialShareSuccess(announcementData, socialMediaType);
                                }
                                ProductsManager.getInstance().saveOrUpdateProductShareDateByProductId(productObject.getTopicId(), SocialMediaType.LINKED_IN);
                                addUserDataForProductToFireBaseByMedium(shareLink,FireBaseManager.DynamicLinkMedium.LINKED_IN,productObject);

                            }else if(webinarObject != null)
                                addUserDataForWebinarToFireBaseByMedium(shareLink,FireBaseManager.DynamicLinkMedium.LINKED_IN,webinarObject);

                            // State-loss-tolerant dismissal, because this callback can arrive
                            // after the activity has saved its state.
                            dismissAllowingStateLoss();
                        }
                    }
                });
                // Progress is shown before the helper starts; the link is handed over first, and
                // the edited text is passed afterwards.
                mBaseActivity.get().showProgress();
                mLinkedInHelper.performPublicSharing(shareLink);
                String message = CommonObjects.getEditTextValue(etShortMessage);
                mLinkedInHelper.setSharingText(message);
                break;
            case Twitter:
                // Only onTwitterError reacts here, with a toast; sign-in and profile events are
                // ignored.
                mTwitterInHelper = new TwitterHelper(mBaseActivity.get(), new TwitterResponse() {
                    @Override
                    public void onTwitterSignIn(String userId, String userName) {

                    }

                    @Override
                    public void onTwitterProfileReceived(TwitterUser twitterUser) {

                    }

                    @Override
                    public void onTwitterError() {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Twitter sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                });
                String twitterMessage = CommonObjects.getEditTextValue(etShortMessage);
                // The tweet is the edited text, a newline, then the link, which already ends in a
                // newline in Twitter mode.
                twitterMessage = twitterMessage + "\n" + shareLink;
                mBaseActivity.get().showProgress();
                mTwitterInHelper.postNewTweet(twitterMessage, new PostTweetsResponseListener() {
                    @Override
                    public void onTweetError(TwitterException exception) {
                        mBaseActivity.get().hideProgress();
                        String message = "Tweet Failed";
                        // Any error message containing 403 is shown as a duplicate tweet; other or
                        // missing messages give the generic failure text.
                        if (exception != null && !CommonObjects.testEmpty(exception.getMessage())) {
                            String respCode = "HTTP request failed, Status: 403";
                            if (exception.getMessage().equals(respCode) || exception.getMessage().contains("403")) {
                                message = "Tweet already sent";
                            }
                        }
                        ToastUtils.showToast(FacebookSdk.getApplicationContext(), message);
                    }

                    @Override
                    public void onTweetSuccess(Result<Tweet> result) {
                        mBaseActivity.get().hideProgress();
                        ToastUtils.showToast(FacebookSdk.getApplicationContext(), getString(R.string.tweet_succes));
                        // Success handling follows the LinkedIn order: listener only for a first
                        // announcement share or any product, product share date saved, Firestore
                        // record written, then dismissal.
                        if (announcementData != null) {
                            if (socialShareListener != null && !announcementData.isSocialMediaTypeAlreadyShared(AnnouncementData.SocialMediaType.Twitter)) {
                                socialShareListener.onSocialShareSuccess(announcementData, socialMediaType);
                            }
                            addUserDataForAnnouncementToFireBaseByMedium(shareLink, FireBaseManager.DynamicLinkMedium.TWITTER, announcementData);

                        } else if (productObject != null) {
                            if (socialShareListener != null) {
                                socialShareListener.onSocialShareSuccess(announcementData, socialMediaType);
                            }
                            ProductsManager.getInstance().saveOrUpdateProductShareDateByProductId(productObject.getTopicId(), SocialMediaType.TWITTER);
                            addUserDataForProductToFireBaseByMedium(shareLink,FireBaseManager.DynamicLinkMedium.TWITTER,productObject);
                        }
                        else if(webinarObject != null)
                            addUserDataForWebinarToFireBaseByMedium(shareLink,FireBaseManager.DynamicLinkMedium.TWITTER,webinarObject);
                        dismissAllowingStateLoss();
                    }
                });
                break;
            case Instagram:
                // Instagram receives the caption separately from the image, so the link is
                // appended to the text that goes to the clipboard.
                String messageInsta = CommonObjects.getEditTextValue(etShortMessage) + "\n" + shareLink;
                String imageUrl="";
                // The image comes from the social metadata URL, or else from the first attached
                // file if its type is image/jpeg; with neither, Post does nothing.
                if(announcementData.getSocialMetaData()!=null && !CommonObjects.testEmpty(announcementData.getSocialMetaData().getImageUrl())){
                    imageUrl = announcementData.getSocialMetaData().getImageUrl();
                }else if(announcementData.getAttachedFiles()!=null && announcementData.getAttachedFiles().size() >0 && announcementData.getAttachedFiles().get(0).getContentType().equals("image/jpeg")){
                    imageUrl = announcementData.getAttachedFiles().get(0).getDownloadUrl();
                }

                if(!CommonObjects.testEmpty(imageUrl)){
                    // The file name comes from the URL hash, for example -12345.jpeg, so sharing
                    // the same URL again reuses the cached file and skips the download.
                    String fileName=imageUrl.hashCode()+".jpeg";
                    File file=new File(mBaseActivity.get().getExternalCacheDir(),fileName);
                    // The file is opened to all readers and writers so the receiving app can use
                    // it; a failure is only logged and the share goes on.
                    if (!file.setWritable(true, false)) {
                        AppLogger.INSTANCE.e("File", "Unable to give write access.");
                    }
                    if (!file.setReadable(true, false)) {
                        AppLogger.INSTANCE.e("File", "Unable to give read access.");
                    }
                    if(!file.exists()){
                        mBaseActivity.get().showProgress();
                        // Ion writes the download straight into the cache file; a null result is
                        // treated as failure and shows a retry toast.
                        Ion.with(mBaseActivity.get()).load(imageUrl)
                                .write(file)
                                .setCallback((e, result) -> {
                            mBaseActivity.get().hideProgress();
                            if (result != null) {
                                sharePostToInstagram(messageInsta, result);
                            } else {
                                ToastUtils.showToast(mBaseActivity.get(), getString(R.string.instragram_share_failed_retry));
                            }
                        });

                    }else {
                        sharePostToInstagram(messageInsta, file);
                    }
                }
                break;
        }
    }

    /**
     * Hands the caption and image to Instagram. When the don't-show preference is unset or false,
     * it opens the copied-post dialog with the message and file path instead; otherwise it copies
     * the caption and launches the share at once.
     */
    private void sharePostToInstagram(String message, File file) {
        boolean shouldShowCopyClipboardDialogInstagram = preferencesHelper.getBooleanPreference(AppPreferencesHelper.Companion.getPREF_KEY_INSTAGRAM_DONT_SHOW_COPY_CLIP_BOARD_DIALOG());
        if (!shouldShowCopyClipboardDialogInstagram) {
            PostCopiedDialogFragment postCopiedDialogFragment = new PostCopiedDialogFragment(mBaseActivity.get());
            postCopiedDialogFragment.setSharedData(message, file.getAbsolutePath());
            postCopiedDialogFragment.show(mBaseActivity.get().getSupportFragmentManager(), "");
            dismissAllowingStateLoss();
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) mBaseActivity.get().getSystemService(Context.CLIPBOARD_SERVICE);
            // The caption goes to the clipboard because only the image is passed to Instagram.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("shareData", message));
            ToastUtils.showToast(mBaseActivity.get(), getString(R.string.post_copied));
            // The file is exposed through a content URI, which needs this authority to match a
            // FileProvider declared for the app.
            Uri mUri = FileProvider.getUriForFile(AndroidApplication.Companion.applicationContext(), "com.lormetra.stemexe.provider", file);
            CommonObjects.shareFileToInstagram(mBaseActivity.get(), mUri, false);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Callback for a completed share; it receives the announcement (null for product shares) and
     * the platform used.
     */
    public interface SocialShareListener{
        void onSocialShareSuccess(AnnouncementData announcementData, AnnouncementData.SocialMediaType socialMediaType);
    }

}
