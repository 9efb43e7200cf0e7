/*
 * Lets a user set the social-sharing details of a group post or blog before it is sent: a share
 * title, a description, a preview image and a message for each channel. The form is filled from
 * intent extras, and the post button is enabled only when the form is valid and the device is
 * online. Pressing it runs a chain of steps that can re-enter itself through
 * btnPost.performClick(): upload the preview image, upload attachments, create new tags, delete an
 * outdated schedule, then create or update the post. Each upload or API result arrives through a
 * MutableLiveData that this activity observes, and a finished post returns RESULT_OK and posts a
 * refresh event on the bus.
 */
package com.belralor.lormetra.features.main.news.createpost;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringArrayResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.FetchManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.ImagePicker;
import com.belralor.lormetra.features.others.ImageViewActivity;
import com.belralor.lormetra.features.others.busevents.PostUpdateCallEvent;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SocialMediaSettingsActivity extends BaseActivity {
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(R.id.llBtnExpandCollapseSection1)
    LinearLayout llBtnExpandCollapseSection1;
    @BindView(R.id.ivExpandCollapseSection1)
    ImageView ivExpandCollapseSection1;
    @BindView(R.id.llSectionMetaData)
    LinearLayout llSectionMetaData;

    @BindView(R.id.tilTitle)
    TextInputLayout tilTitle;
    @BindView(R.id.etTitle)
    TextInputEditText etTitle;
    @BindView(R.id.tilDesc)
    TextInputLayout tilDesc;
    @BindView(R.id.etDesc)
    TextInputEditText etDesc;

    @BindView(R.id.btnAttachAPhoto)
    TextView btnAttachAPhoto;
    @BindView(R.id.llAttachmentCont)
    LinearLayout llAttachmentCont;
    @BindView(R.id.ivAttachedImage)
    ImageView ivAttachedImage;
    @BindView(R.id.tvFileName)
    TextView tvFileName;
    @BindView(R.id.tvFileSize)
    TextView tvFileSize;


    @BindView(R.id.llBtnExpandCollapseSection2)
    LinearLayout llBtnExpandCollapseSection2;
    @BindView(R.id.ivExpandCollapseSection2)
    ImageView ivExpandCollapseSection2;
    @BindView(R.id.llSectionChannels)
    LinearLayout llSectionChannels;
    @BindView(R.id.tilTwitter)
    TextInputLayout tilTwitter;
    @BindView(R.id.etTwitter)
    TextInputEditText etTwitter;
    @BindView(R.id.etLinkedIn)
    TextInputEditText etLinkedIn;
    @BindView(R.id.etFacebook)
    TextInputEditText etFacebook;
    @BindView(R.id.etInsta)
    TextInputEditText etInsta;
    @BindView(R.id.etOthers)
    TextInputEditText etOthers;

    @BindView(R.id.btnPost)
    Button btnPost;

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.pbimage)
    ProgressBar pbimage;

    private ImagePicker imagePicker;
    /**
     * Sharing data that the form edits in place and that is sent with the post; onCreate replaces
     * a missing extra with an empty object, so later code can dereference it.
     */
    private AnnouncementData.SocialMetaData socialMetaData;
    private Member groupData;
    /**
     * Post being edited; it becomes a fresh empty object for non-edit posts and is set to null
     * once a scheduled copy has been deleted, which turns the next pass into a post without an
     * instance id.
     */
    private AnnouncementData announcementData;
    /**
     * Keeps the announcement passed in the intent even after announcementData is replaced, so
     * onBackPressedSupport can compare the form against it.
     */
    private AnnouncementData actualAnnouncementData;
    private PostAnnouncementData postAnnouncementData;
    /**
     * Holds the attachment URLs from the upload started by btnPost; callGroupWallPostAPI reads its
     * current value later, so it must be assigned before that method runs for the post to include
     * them.
     */
    private MutableLiveData<ArrayList<String>> uploadedFilesUrls;
    private boolean iseditMetadata;
    /**
     * Current preview image, either picked, downloaded from an existing image URL or built from
     * the bundled default drawable; null means no image, which blocks the blog form from
     * validating.
     */
    private ChosenImage chosenImage;
    private String screenName = "";
    private Boolean isBlog = false;
    /**
     * Picker option passed to showImagePickerDialogForSocialMediaSettings; it keeps the last
     * action reported by the picker unless the current image's display name resets it to "default"
     * or "groupimage".
     */
    String type = "";

    @Override
    public int layoutId() {
        return R.layout.activity_post_social_media_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the status bar colour is applied before the base class
        // sets up the layout.
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        groupData = getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_OBJECT);
        announcementData = getIntent().getParcelableExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA);
        actualAnnouncementData = getIntent().getParcelableExtra(IdenediEnums.KEY_ANNOUNCEMENT_DATA);
        postAnnouncementData = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_POST_ANNOUNCEMENT_DATA);
        socialMetaData = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_SOCIAL_META_DATA_OBJECT);
        // Metadata-only edit mode: the button reads "update", and back press submits the form
        // instead of asking to discard it.
        iseditMetadata = getIntent().getBooleanExtra("iseditMetadata", false);
        if (getIntent() != null && getIntent().hasExtra(IdenediEnums.KEY_SCREEN_NAME)) {
            screenName = getIntent().getStringExtra(IdenediEnums.KEY_SCREEN_NAME);
            if (!TextUtils.isEmpty(screenName)) {
                // Blog mode is chosen by a case-insensitive match of the screen name; an empty or
                // missing name keeps the default post mode.
                if (screenName.equalsIgnoreCase(IdenediEnums.KEY_BLOG)) {
                    isBlog = true;
                }
            }
        }
        if (postAnnouncementData != null) {
            // For a new post the passed announcement is dropped, so callGroupWallPostAPI sends a
            // null instance id and setupChannelsViews skips the length cap.
            if (!postAnnouncementData.isEdit()) {
                this.announcementData = new AnnouncementData();
            }
        }

        if (socialMetaData == null) {
            socialMetaData = new AnnouncementData.SocialMetaData();
        }
        // Views must exist before initObjects, which fills them and updates the button.
        initViews();
        initObjects();

        // Button text is set in order, so the later checks override the post or schedule label
        // from initObjects, and blog mode wins over update mode.
        if (iseditMetadata) {
            btnPost.setText(ca.getResourceString(R.string.update));
        }
        if (isBlog) {
            btnPost.setText(ca.getResourceString(R.string.create));
        }
    }

    private void initViews() {
        /*
         * init toolbar
         * */
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_news_social_media_settings));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());

        //hide attachment cont initially
        llAttachmentCont.setVisibility(View.GONE);
        // Only blog mode shows the attach button at start; in other modes it appears only after
        // resetAttachmentView.
        if (isBlog) {
            btnAttachAPhoto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the button label, computes the initial enabled state, then fills the form; setting text
     * in the fields fires onTextChanged, which recomputes the enabled state from the filled
     * values.
     */
    private void initObjects() {
        if (postAnnouncementData != null) {
            String btnPostText = ca.getResourceString(R.string.btn_news_post);
            // A non-null schedule time makes the button read "schedule" instead of "post".
            if (postAnnouncementData.getScheduleDateTime() != null) {
                btnPostText = ca.getResourceString(R.string.btn_news_schedule);
            }
            btnPost.setText(btnPostText);
        }
        toggleViewsEnable(isNetworkConnected);

        setupMetaDataViews();
        setupChannelsViews();
    }

    /**
     * Fills title and description from socialMetaData and chooses the preview image: an existing
     * image URL is downloaded into a temp file, while in post mode a missing URL leads to the
     * default drawable, and a blog with no URL stays without an image.
     */
    private void setupMetaDataViews() {
        if (!CommonObjects.testEmpty(socialMetaData.getTitle())) {
            etTitle.setText(socialMetaData.getTitle());
        }
        if (!CommonObjects.testEmpty(socialMetaData.getDescription())) {
            etDesc.setText(socialMetaData.getDescription());
        }
        if (!CommonObjects.testEmpty(socialMetaData.getImageUrl())) {
            // The temp file name contains the URL's hashCode, so the same URL maps to the same
            // local file each time.
            Request request = new Request(socialMetaData.getImageUrl(),
                    CommonObjects.getTempImageFile(SocialMediaSettingsActivity.this, "MetaDataImage" + socialMetaData.getImageUrl().hashCode()).getAbsolutePath());
            request.setPriority(Priority.HIGH);
            request.setNetworkType(NetworkType.ALL);
            FetchManager.getInstance().getmFetch().enqueue(request, updatedRequest -> {
                //Request was successfully enqueued for download.
            }, error -> {
                //An error occurred enqueuing the request.
            });
            // The listener is registered on the shared Fetch instance, so its callbacks react to
            // any download that instance reports, not only this request.
            FetchManager.getInstance().getmFetch().addListener(new AbstractFetchListener() {
                @Override
                public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                    super.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
                    pbimage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onWaitingNetwork(Download download) {
                    super.onWaitingNetwork(download);
                    pbimage.setVisibility(View.GONE);
                }

                @Override
                public void onCompleted(Download download) {
                    super.onCompleted(download);
                    pbimage.setVisibility(View.GONE);
                    // After the download completes, the local file becomes chosenImage;
                    // showAttachedImage then clears the image URL, so the post button uploads this
                    // file again and stores the new URL.
                    File file = new File(download.getFile());
                    chosenImage = new ChosenImage();
                    chosenImage.setOriginalPath(file.getAbsolutePath());
                    chosenImage.setDisplayName(file.getName());
                    chosenImage.setSize(file.length());
                    chosenImage.setMimeType("image/jpeg");

                    showAttachedImage();
                }
            });
        } else {
            // Post mode without an image URL gets the default drawable; chosenImage is created
            // first because the background task writes into it.
            if (chosenImage == null && !isBlog) {
                chosenImage = new ChosenImage();
                new populateDefaultImageTask().execute();
            }
        }
        // Leaving the title field shows the required-field error when it is empty;
        // dispatchTouchEvent clears focus on outside taps, which also triggers this check.
        etTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                checkAndShowRequiredFieldMsg();
            }
        });
    }

    /**
     * Turns the bundled default drawable into a file path: doInBackground builds an
     * android.resource URI from the drawable's package, type and entry names, then blocks on
     * Glide's downloadOnly future at 500x500 to get a cached file. It requires chosenImage to be
     * non-null before execute.
     */
    private class populateDefaultImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            // The display name "Default" is compared without case elsewhere to tell the default
            // image apart from a picked one.
            chosenImage.setDisplayName("Default");
            chosenImage.setMimeType("image/jpeg");

            Resources resources = getResources();
            Uri photoUri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(resources.getResourcePackageName(R.drawable.ic_share_default))
                    .appendPath(resources.getResourceTypeName(R.drawable.ic_share_default))
                    .appendPath(resources.getResourceEntryName(R.drawable.ic_share_default))
                    .build();
            FutureTarget<File> futureTarget =
                    Glide.with(getApplicationContext())
                            .load(photoUri)
                            .downloadOnly(500, 500);

            try {
                File imageFile = futureTarget.get();
                return imageFile.getAbsolutePath();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            if (imagePath != null) {
                chosenImage.setOriginalPath(imagePath);
                showAttachedImage();
            }
        }
    }

    /**
     * Shows the required error only when the title is empty; it never clears it, which is why
     * onTextChanged disables the error first.
     */
    private void checkAndShowRequiredFieldMsg() {
        if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etTitle))) {
            tilTitle.setErrorEnabled(true);
            tilTitle.setError(ca.getResourceString(R.string.validation_required));
        }
    }

    /**
     * Runs on edits to any of the seven fields, so changing a channel message also recomputes the
     * button state and the title error.
     */
    @OnTextChanged({R.id.etTitle, R.id.etDesc, R.id.etTwitter, R.id.etLinkedIn, R.id.etFacebook, R.id.etInsta, R.id.etOthers})
    void onTextChanged(CharSequence text) {
        tilTitle.setErrorEnabled(false);
        toggleViewsEnable(isNetworkConnected);
        checkAndShowRequiredFieldMsg();
    }

    /**
     * The button starts disabled and gray and turns enabled and green only when isEnable is true
     * and the form for the current mode validates.
     */
    private void toggleViewsEnable(boolean isEnable) {

        btnPost.setEnabled(false);
        btnPost.setBackgroundResource(R.drawable.button_primary_gray_background);

        // Blog mode here is tested through screenName rather than isBlog, using the same
        // case-insensitive match as onCreate.
        if (!TextUtils.isEmpty(screenName) && screenName.equalsIgnoreCase(IdenediEnums.KEY_BLOG)) {
            if (isEnable && performFormValidationBlog()) {
                btnPost.setEnabled(true);
                btnPost.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
            } else {
                btnPost.setEnabled(false);
                btnPost.setBackgroundResource(R.drawable.button_primary_gray_background);
            }
        } else {
            if (isEnable && performFormValidation()) {
                btnPost.setEnabled(true);
                btnPost.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
            }
        }
    }

    /**
     * Post mode needs only a non-empty title.
     */
    private boolean performFormValidation() {
        String title = CommonObjects.getEditTextValue(etTitle);
        return !CommonObjects.testEmpty(title);
    }

    /**
     * Blog mode needs a title, a description and a preview image.
     */
    private boolean performFormValidationBlog() {
        String title = CommonObjects.getEditTextValue(etTitle);
        String desc = CommonObjects.getEditTextValue(etDesc);
        return !CommonObjects.testEmpty(title) && !CommonObjects.testEmpty(desc) && chosenImage != null;
    }

    /**
     * Shows the preview container in place of the attach button and loads chosenImage's file into
     * the preview; chosenImage must have an original path by this point.
     */
    private void showAttachedImage() {
        llAttachmentCont.setVisibility(View.VISIBLE);
        btnAttachAPhoto.setVisibility(View.GONE);
        // Clearing the URL marks the preview as not yet uploaded, so the next post press uploads
        // chosenImage first.
        socialMetaData.setImageUrl("");

        tvFileName.setText(chosenImage.getDisplayName());
        tvFileSize.setVisibility(View.VISIBLE);

        try {
            GlideApp.with(getApplicationContext())
                    .load(new File(chosenImage.getOriginalPath()))
                    .into(ivAttachedImage);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Removing the image also clears the URL, so no preview is sent; in blog mode the form becomes
     * invalid until a new image is picked.
     */
    private void resetAttachmentView() {
        chosenImage = null;
        socialMetaData.setImageUrl("");
        llAttachmentCont.setVisibility(View.GONE);
        btnAttachAPhoto.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the channel fields from the share-message map, whose keys are the names of
     * AnnouncementData.SocialMediaType constants; a channel that is missing from the map leaves
     * its field untouched.
     */
    private void setupChannelsViews() {
        if (announcementData != null) {
            ca.getFormattedPublicAnnouncementShareLink(groupData.Profile.getFullName(),
                    groupData.Idenedi, announcementData.getInstanceId());
            // When an announcement is present, the etTwitter field is capped at 200 characters and
            // shows a counter with that limit.
            tilTwitter.setCounterMaxLength(200);
            etTwitter.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        }

        //Twitter
        if (socialMetaData.getShareMessages().containsKey(AnnouncementData.SocialMediaType.Twitter.name())) {
            String twitterMsg = socialMetaData.getShareMessages().get(AnnouncementData.SocialMediaType.Twitter.name());
            if (CommonObjects.testEmpty(twitterMsg)) {
                // A key with a null or empty value still clears the field to "".
                twitterMsg = "";
            }
            etTwitter.setText(twitterMsg);
        }

        //LinkedIn
        if (socialMetaData.getShareMessages().containsKey(AnnouncementData.SocialMediaType.LinkedIn.name())) {
            String linkedInMsg = socialMetaData.getShareMessages().get(AnnouncementData.SocialMediaType.LinkedIn.name());
            if (CommonObjects.testEmpty(linkedInMsg)) {
                linkedInMsg = "";
            }
            etLinkedIn.setText(linkedInMsg);
        }

        //Facebook
        if (socialMetaData.getShareMessages().containsKey(AnnouncementData.SocialMediaType.Facebook.name())) {
            String facebookMsg = socialMetaData.getShareMessages().get(AnnouncementData.SocialMediaType.Facebook.name());
            if (CommonObjects.testEmpty(facebookMsg)) {
                facebookMsg = "";
            }
            etFacebook.setText(facebookMsg);
        }

        //Instagram
        if (socialMetaData.getShareMessages().containsKey(AnnouncementData.SocialMediaType.Instagram.name())) {
            String instagramMsg = socialMetaData.getShareMessages().get(AnnouncementData.SocialMediaType.Instagram.name());
            if (CommonObjects.testEmpty(instagramMsg)) {
                instagramMsg = "";
            }
            etInsta.setText(instagramMsg);
        }

        //Other
        if (socialMetaData.getShareMessages().containsKey(AnnouncementData.SocialMediaType.Other.name())) {
            String otherMsg = socialMetaData.getShareMessages().get(AnnouncementData.SocialMediaType.Other.name());
            if (CommonObjects.testEmpty(otherMsg)) {
                otherMsg = "";
            }
            etOthers.setText(otherMsg);
        }
    }

    @OnClick({R.id.btnAttachAPhoto, R.id.ibRemoveAttachment, R.id.llBtnExpandCollapseSection1, R.id.llBtnExpandCollapseSection2,
            R.id.llAttachmentCont, R.id.btnPost, R.id.btnCancel})
    protected void onClickListener(View v) {
        switch (v.getId()) {
            // Attach and remove both open the same picker, which reports through one callback
            // whether the image was removed, or which file and action were chosen.
            case R.id.btnAttachAPhoto:
            case R.id.ibRemoveAttachment:
                imagePicker = new ImagePicker(SocialMediaSettingsActivity.this, null,
                        ca.getResourceString(R.string.dialog_title_social_media_attach_a_photo),
                        (chosenFile, isImageRemoved, action) -> {
                            if (isImageRemoved) {
                                resetAttachmentView();
                                toggleViewsEnable(isNetworkConnected);
                            } else {
                                chosenImage = new ChosenImage();
                                // In post mode a null file means the default image was chosen, so
                                // the drawable is loaded instead of a file.
                                if (chosenFile == null && !isBlog) {
                                    new populateDefaultImageTask().execute();
                                } else {
                                    type = action;
                                    chosenImage.setOriginalPath(chosenFile.getAbsolutePath());
                                    chosenImage.setDisplayName(chosenFile.getName());
                                    chosenImage.setSize(chosenFile.length());
                                    // The MIME type is always set to image/jpeg, whatever file was
                                    // picked.
                                    chosenImage.setMimeType("image/jpeg");
                                    showAttachedImage();
                                }

                                // Only blog mode rechecks the button here, because only its
                                // validation depends on chosenImage.
                                if (isBlog) {
                                    toggleViewsEnable(isNetworkConnected);
                                }
                            }
                        });
                imagePicker.setFreelyCropping(true);
                // Blog mode offers a remove option only when an image exists; post mode tells the
                // picker which source is current, found from the display name.
                if (isBlog) {
                    boolean isThereToBeRemove = false;
                    if (chosenImage != null) {
                        isThereToBeRemove = true;
                    }
                    imagePicker.showImagePickerDialog(isThereToBeRemove);
                } else {
                    if (chosenImage != null && chosenImage.getDisplayName().equalsIgnoreCase("default")) {
                        type = "default";
                    } else if (chosenImage != null && chosenImage.getDisplayName().equalsIgnoreCase("groupimage")) {
                        type = "groupimage";
                    }
                    imagePicker.showImagePickerDialogForSocialMediaSettings(type);
                }
                break;
            case R.id.llBtnExpandCollapseSection1:
                // The section button's tag must be non-null: "expanded" collapses the section, and
                // any other value expands it.
                if (llBtnExpandCollapseSection1.getTag().equals("expanded")) {
                    llBtnExpandCollapseSection1.setTag("collapsed");
                    llSectionMetaData.setVisibility(View.GONE);
                    ivExpandCollapseSection1.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icon_arrow_down));
                } else {
                    llBtnExpandCollapseSection1.setTag("expanded");
                    llSectionMetaData.setVisibility(View.VISIBLE);
                    ivExpandCollapseSection1.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icon_arrow_up));
                }
                break;

            case R.id.llBtnExpandCollapseSection2:
                if (llBtnExpandCollapseSection2.getTag().equals("expanded")) {
                    llBtnExpandCollapseSection2.setTag("collapsed");
                    llSectionChannels.setVisibility(View.GONE);
                    ivExpandCollapseSection2.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icon_arrow_down));
                } else {
                    llBtnExpandCollapseSection2.setTag("expanded");
                    llSectionChannels.setVisibility(View.VISIBLE);
                    ivExpandCollapseSection2.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icon_arrow_up));
                }
                break;

            // The container is visible only after showAttachedImage, so chosenImage is set here;
            // the default image passes a flag instead of its cached path.
            case R.id.llAttachmentCont:
                Intent intent = new Intent(getApplicationContext(), ImageViewActivity.class);
                if (chosenImage.getDisplayName().equalsIgnoreCase("default")) {
                    intent.putExtra("isDefaultImage", true);
                } else {
                    intent.putExtra(IdenediEnums.KEY_IMAGE_URL, chosenImage.getOriginalPath());
                }
                startActivity(intent);
                break;

            case R.id.btnPost:

                // First pass of the post chain: while a preview exists with no URL, upload it,
                // store the first returned URL and press the button again. The second pass finds a
                // non-empty URL and goes on to save the form.
                if (chosenImage != null && CommonObjects.testEmpty(socialMetaData.getImageUrl())) {
                    //upload Social Meta Data url first
                    MutableLiveData<ArrayList<String>> fileUploadedMetaDataUrls = new MutableLiveData<>();
                    ArrayList<ChosenFile> selectedFiles = new ArrayList<>();
                    selectedFiles.add(chosenImage);

                    showProgress();
                    GroupsManager.getInstance().uploadFiles(selectedFiles, fileUploadedMetaDataUrls, (isError, throwable, responseBean) -> {
                        // Only a failure hides the progress here; on success the re-entered click
                        // shows progress again for the next step.
                        if (throwable != null) {
                            hideProgress();
                            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information),
                                    ca.getResourceString(R.string.dialog_message_failed_to_upload_meta_data_image),
                                    ca.getResourceString(R.string.dialog_btn_positive_ok), "");
                        }
                    });
                    fileUploadedMetaDataUrls.observe(SocialMediaSettingsActivity.this, urls -> {
                        if (urls != null && urls.size() > 0) {
                            socialMetaData.setImageUrl(urls.get(0));
                            btnPost.performClick();
                        }
                    });
                    return;
                }
                // The title is saved as typed, and an empty description is stored as "" rather
                // than left unchanged.
                socialMetaData.setTitle(CommonObjects.getEditTextValue(etTitle));

                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etDesc))) {
                    socialMetaData.setDescription(CommonObjects.getEditTextValue(etDesc));
                } else {
                    socialMetaData.setDescription("");
                }


                //put twitter
                if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etTwitter))) {
                    socialMetaData.getShareMessages().remove(AnnouncementData.SocialMediaType.Twitter.name());
                } else {
                    socialMetaData.getShareMessages().put(AnnouncementData.SocialMediaType.Twitter.name(),
                            CommonObjects.getEditTextValue(etTwitter));
                }

                //put linkedIn
                if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etLinkedIn))) {
                    socialMetaData.getShareMessages().remove(AnnouncementData.SocialMediaType.LinkedIn.name());
                } else {
                    socialMetaData.getShareMessages().put(AnnouncementData.SocialMediaType.LinkedIn.name(),
                            CommonObjects.getEditTextValue(etLinkedIn));
                }

                //put facebook
                if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etFacebook))) {
                    socialMetaData.getShareMessages().remove(AnnouncementData.SocialMediaType.Facebook.name());
                } else {
                    socialMetaData.getShareMessages().put(AnnouncementData.SocialMediaType.Facebook.name(),
                            CommonObjects.getEditTextValue(etFacebook));
                }

                //put instagram
                if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etInsta))) {
                    socialMetaData.getShareMessages().remove(AnnouncementData.SocialMediaType.Instagram.name());
                } else {
                    socialMetaData.getShareMessages().put(AnnouncementData.SocialMediaType.Instagram.name(),
                            CommonObjects.getEditTextValue(etInsta));
                }

                //put other
                if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etOthers))) {
                    socialMetaData.getShareMessages().remove(AnnouncementData.SocialMediaType.Other.name());
                } else {
                    socialMetaData.getShareMessages().put(AnnouncementData.SocialMediaType.Other.name(),
                            CommonObjects.getEditTextValue(etOthers));
                }

                // With no post data, the share messages are handed to
                // callUpdatePostWithShareMessage instead of the create or schedule flow.
                if (postAnnouncementData != null) {
                    if (postAnnouncementData.getScheduleDateTime() != null) {
                        // A schedule time already in the past stops the post and asks whether to
                        // post now or pick a new time.
                        if (postAnnouncementData.getScheduleDateTime().before(Calendar.getInstance().getTime())) {
                            showScheduledAnnouncementTimePassedDialog();
                            return;
                        }
                    }
                    // Attachments are uploaded before the post call, and callGroupWallPostAPI
                    // picks up their URLs from uploadedFilesUrls.
                    if (postAnnouncementData.getFilesToUpload() != null && postAnnouncementData.getFilesToUpload().size() > 0) {
                        uploadedFilesUrls = new MutableLiveData<>();
                        showProgress();
                        GroupsManager.getInstance().uploadFiles(postAnnouncementData.getFilesToUpload(), uploadedFilesUrls, (isError, throwable, responseBean) -> {
                            if (throwable != null) {
                                hideProgress();
                                ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information),
                                        ca.getResourceString(R.string.dialog_message_failed_to_post_announcement),
                                        ca.getResourceString(R.string.dialog_btn_positive_ok), "");
                            }

                        });

                        uploadedFilesUrls.observe(SocialMediaSettingsActivity.this, urls -> {
                            if (urls != null && urls.size() > 0) {
                                System.out.println("Url Size" + urls.size());
                                if (isBlog) {
                                    // replace the image sources of the blog html with the uploaded urls
                                    Document document = Jsoup.parse(postAnnouncementData.getPostMessage());
                                    Elements imageElements = document.getElementsByTag("img");
                                    for (int j = 0; j < imageElements.size(); j++) {
                                        Element imageElement = imageElements.get(j);
                                        String fileUrl = imageElement.attr("src");
                                        System.out.println("Image Found!");
                                        imageElement.attr("src", urls.get(j));
                                    }
                                    // Only the body's inner HTML is kept, which drops the html and
                                    // head wrapper that Jsoup.parse adds.
                                    postAnnouncementData.setPostMessage(document.body().html());

                                    System.out.println("Final Html is" + postAnnouncementData.getPostMessage());

                                    callGroupWallPostAPI();
                                } else {
                                    callGroupWallPostAPI();
                                }

                                hideProgress();
                            }
                        });
                    } else {
                        callGroupWallPostAPI();
                    }
                } else {
                    callUpdatePostWithShareMessage();
                }
                break;

            case R.id.btnCancel:
                finish();
                break;
        }
    }

    private void callUpdatePostWithShareMessage() {
    }

    /**
     * Positive clears the schedule so the post goes out now; an existing announcement has its
     * scheduled copy deleted first, and that call presses the button again once it succeeds.
     * Negative returns RESULT_CANCELED with a flag asking the caller to reopen the date and time
     * picker.
     */
    private void showScheduledAnnouncementTimePassedDialog() {
        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_post_scheduled_in_past),
                "",
                ca.getResourceString(R.string.dialog_positive_post_now),
                ca.getResourceString(R.string.dialog_negative_edit_schedule),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        switch (which) {
                            case POSITIVE:
                                postAnnouncementData.setScheduleDateTime(null);
                                if (announcementData != null) {
                                    callDeleteScheduledPostApi();
                                } else {
                                    btnPost.performClick();
                                }
                                break;
                            case NEGATIVE:
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra(IdenediEnums.KEY_SHOW_DATE_TIME_PICKER, true);
                                setResult(RESULT_CANCELED, returnIntent);
                                finish();
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Returns true when tag creation has started, which tells the caller to stop; on success the
     * new tag ids are added, the pending list is set to null and callGroupWallPostAPI runs again,
     * which now gets false here and carries on to the post call.
     */
    private boolean checkAndCallCreateNewTagsApi() {
        if (postAnnouncementData.getNewTagsToBeAdded() != null) {
            if (postAnnouncementData.getNewTagsToBeAdded().size() > 0) {
                showProgress();
                MutableLiveData<DefaultStringArrayResponseBean> newCreatedTagsMutableIds = new MutableLiveData<>();
                GroupsManager.getInstance().postGroupAnnouncementTags(groupData.Idenedi, postAnnouncementData.getNewTagsToBeAdded(), newCreatedTagsMutableIds, (isError, throwable, responseBean) -> {
                    hideProgress();
                    if (throwable != null) {
                        ca.showError(throwable);
                    }
                });
                newCreatedTagsMutableIds.observe(SocialMediaSettingsActivity.this, responseBean -> {
                    if (responseBean != null) {
                        if (responseBean.getStrArray() != null) {
                            postAnnouncementData.setNewTagsToBeAdded(null);
                            postAnnouncementData.addNewlyAddedTagsIds(responseBean.getStrArray());
                            callGroupWallPostAPI();
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a visibility update with the flag set to true for the current announcement; this needs
     * announcementData to be non-null.
     */
    private void updatePrivatePublicVisibility() {
        showProgress();
        GroupsManager.getInstance().updatePrivatePublicVisibility(groupData.Idenedi, announcementData.getInstanceId(),true,
                (isError, throwable, authenticationResponse) -> {
                    hideProgress();
                });
    }

    /**
     * Last step of the chain. Each early return hands control to a step that calls back into this
     * method or into btnPost, namely tag creation, the past-schedule dialog or deletion of the
     * scheduled post, before the create or schedule call runs.
     */
    private void callGroupWallPostAPI() {

        if (iseditMetadata) {
            updatePrivatePublicVisibility();
        }
        //if we have new tags then create them first and they we will call post API.
        if (checkAndCallCreateNewTagsApi()) {
            return;
        }

        //if there was any file attached and if it is now uploaded then we will set the urls.
        ArrayList<String> selectedFilesUrls = new ArrayList<>();
        // Without a finished upload the list starts empty; an edit then adds the URL of the
        // attachment it already has.
        if (uploadedFilesUrls != null && uploadedFilesUrls.getValue() != null && uploadedFilesUrls.getValue().size() > 0) {
            selectedFilesUrls = uploadedFilesUrls.getValue();
        }
        if (postAnnouncementData.isEdit()) {
            if (!CommonObjects.testEmpty(postAnnouncementData.getEditAttachmentFileUrl())) {
                selectedFilesUrls.add(postAnnouncementData.getEditAttachmentFileUrl());
            }
        }
        if (postAnnouncementData.getScheduleDateTime() != null) {
            // Checked again because this method is also reached after uploads and tag creation
            // finish, when the schedule time may have passed.
            if (postAnnouncementData.getScheduleDateTime().before(Calendar.getInstance().getTime())) {
                showScheduledAnnouncementTimePassedDialog();
                return;
            }
        }
        // An edited post that had a schedule and now has none, outside metadata mode, has its
        // scheduled copy deleted first; the next pass skips this branch because deletion sets
        // announcementData to null.
        if (postAnnouncementData.isEdit() && announcementData != null
                && !CommonObjects.testEmpty(announcementData.getSchecdualedOn())) {
            if (postAnnouncementData.getScheduleDateTime() == null && !iseditMetadata) {
                callDeleteScheduledPostApi();
                return;
            }
        }

        MutableLiveData<AnnouncementData> announcementDataMutableLiveData = new MutableLiveData<>();
        showProgress();
        GroupsManager.getInstance().createPostOrScheduleApi(groupData.Idenedi, postAnnouncementData.getPostMessage(), postAnnouncementData.isPublic(),
                postAnnouncementData.isCommentingBlocked(), postAnnouncementData.getSelectedTagsIds(),
                selectedFilesUrls, postAnnouncementData.getExtraData(), postAnnouncementData.getScheduleDateTime(),
                postAnnouncementData.isEdit(), announcementData == null ? null : announcementData.getInstanceId(),
                "", socialMetaData, isBlog, announcementDataMutableLiveData, (isError, throwable, responseBean) -> {
                    hideProgress();
                    if (throwable != null) {
                        showError(throwable);
                    }
                });
        announcementDataMutableLiveData.observe(SocialMediaSettingsActivity.this, data -> {
            if (data != null && data.getAttachedFiles() != null && data.getAttachedFiles().size() > 0) {
                // Local files are moved to the storage paths returned for the post, paired by
                // index, so the response's attached files must be in the same order as the files
                // that were uploaded; files already online are skipped.
                if (postAnnouncementData.getFilesToUpload() != null && postAnnouncementData.getFilesToUpload().size() > 0) {
                    for (int i = 0; i < postAnnouncementData.getFilesToUpload().size(); i++) {
                        ChosenFile filesToUpload = postAnnouncementData.getFilesToUpload().get(i);
                        if (!filesToUpload.isOnlineFile()) {
                            File tempFile = new File(filesToUpload.getOriginalPath());
                            File physicalFile = data.getAttachedFiles().get(i).getFileStreamPath();
                            CommonObjects.moveFile(tempFile, physicalFile);
                        }
                    }
                }
            }
            Intent returnIntent = new Intent();
            returnIntent.putExtra(IdenediEnums.KEY_POST_DONE_FROM_SOCIAL_MEDIA_MESSAGE_SCREEN, true);
            // The created announcement is returned only for an immediate new post, since a
            // scheduled or edited one is not added as new.
            if (postAnnouncementData.getScheduleDateTime() == null && !postAnnouncementData.isEdit())
                returnIntent.putExtra(IdenediEnums.KEY_NEW_ANNOUNCEMENT_DATA, data);
            BusProvider.bus().post(new PostUpdateCallEvent("refresh", null));
            setResult(RESULT_OK, returnIntent);
            finish();
        });
    }

    /**
     * Deletes the scheduled copy of the announcement; on success announcementData becomes null and
     * the button is pressed again, so the flow goes on as an unscheduled post.
     */
    private void callDeleteScheduledPostApi() {
        showProgress();
        GroupsManager.getInstance().deleteOrDraftScheduledPost(getFinalGroupId(announcementData),
                announcementData.getInstanceId(), false,
                (isError, throwable, responseBean) -> {
                    hideProgress();
                    if (throwable != null) {
                        showError(throwable);
                    } else {
                        announcementData = null;
                        btnPost.performClick();
                    }
                });
    }

    /**
     * Adds the subgroup id when one is present: Idenedi "g1" with subgroup "s2" gives "g1_s2", and
     * with no subgroup it gives "g1".
     */
    private String getFinalGroupId(AnnouncementData announcementData) {
        String groupId = groupData.Idenedi;
        if (!CommonObjects.testEmpty(announcementData.getSubGroupId())) {
            groupId += "_" + announcementData.getSubGroupId();
        }
        return groupId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the last picker so its callback receives the picked or cropped
        // image.
        if (imagePicker != null) {
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressedSupport() {
        boolean wantToAlert = false;
        try {
            // anything but an unchanged existing announcement counts as a change
            boolean isUnchanged = actualAnnouncementData != null
                    && actualAnnouncementData.getSocialMetaData().getTitle().equals(CommonObjects.getEditTextValue(etTitle))
                    && actualAnnouncementData.getSocialMetaData().getDescription().equals(CommonObjects.getEditTextValue(etDesc))
                    && actualAnnouncementData.getSocialMetaData().getShareMessages().equals(socialMetaData.getShareMessages())
                    && actualAnnouncementData.getSocialMetaData().getImageUrl().equals(socialMetaData.getImageUrl())
                    && chosenImage == null;
            if (!isUnchanged) {
                wantToAlert = true;
            }
        } catch (Exception e) {
        }

        if (wantToAlert) {
            // Metadata mode saves by pressing the post button instead of asking whether to
            // discard.
            if (iseditMetadata) {
                btnPost.performClick();
            } else {
                ca.showMaterialErrorDialog("",
                        ca.getResourceString(R.string.dialog_message_you_will_lose_your_changes),
                        ca.getResourceString(R.string.dialog_btn_negative_cancel),
                        ca.getResourceString(R.string.dialog_negative_discard),
                        (dialog, which) -> {
                            // The negative button is the discard action, so only it closes the
                            // screen without saving.
                            if (which == DialogAction.NEGATIVE) {
                                finish();
                            }
                            dialog.dismiss();
                        });
            }
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the focused text field clears its focus and hides the keyboard; the
        // event is still passed on so the touched view handles it.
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
        return super.dispatchTouchEvent(ev);
    }
}
