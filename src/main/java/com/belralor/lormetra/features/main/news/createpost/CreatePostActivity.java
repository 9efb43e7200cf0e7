/*
 * Composes a group post or, when started with the blog screen name, a blog entry. It collects
 * rich-text HTML, a target group or sub-group, tags, one attachment or a list of documents, a
 * commenting switch, an optional schedule time and a language. onCreate reads intent extras to fix
 * the mode. initObjects then wires the drop-downs and, in edit mode, fills the form from the
 * passed announcement. Validation, link preview and submission all read the same attachment
 * fields: chosenFile, adapterFiles, extraData and editAttachmentFileUrl. Blog and public posts
 * hand a PostAnnouncementData to SocialMediaSettingsActivity, while group posts upload local
 * files, create new tags and call the create-or-schedule API from here.
 */
package com.belralor.lormetra.features.main.news.createpost;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.android.inner.Html;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Image;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;
import com.lormetra.attachmentcommon.RealPathUtil;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.core.helper.linkpreview.SearchUrls;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.FileUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.MimeUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.model.Attachment;
import com.belralor.lormetra.core.ion.model.linkpreview.LinkMetaDataModel;
import com.belralor.lormetra.core.ion.requests.groups.announcements.PostAnnouncementTagsNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringArrayResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.Profile;
import com.belralor.lormetra.core.ion.responsebeans.remotesetting.RemoteAppSettings;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptAccessTokenBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.LinkPreviewManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.chat.SelectProductsActivity;
import com.belralor.lormetra.features.chat.chatroom.DeviceRecentImagesRecyclerAdapter;
import com.belralor.lormetra.features.chat.helper.views.PlayerVisualizerSeekbar;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.news.createpost.richtoolitems.ARE_ToolItem_MyBold;
import com.belralor.lormetra.features.main.news.createpost.richtoolitems.ARE_ToolItem_MyFontSize;
import com.belralor.lormetra.features.main.news.createpost.richtoolitems.ARE_ToolItem_MyItalic;
import com.belralor.lormetra.features.main.news.createpost.richtoolitems.ARE_ToolItem_MyStrikeThrough;
import com.belralor.lormetra.features.main.news.createpost.richtoolitems.ARE_ToolItem_MyUnderLine;
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialsListActivity;
import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment;
import com.belralor.lormetra.features.main.profile.groups.groupsettings.FieldLanguageDAO;
import com.belralor.lormetra.features.main.profile.groups.languages.GroupLanguageDAO;
import com.belralor.lormetra.features.main.profile.groups.languages.Settings;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.VoiceNoteActivityxxx;
import com.belralor.lormetra.features.others.DefaultDropDownSelectionByStringMatchingAdapter;
import com.belralor.lormetra.features.others.ImagePicker;
import com.belralor.lormetra.features.others.VideoPlayerActivity;
import com.belralor.lormetra.features.richtext.RichTextMethods;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hootsuite.nachos.ChipConfiguration;
import com.hootsuite.nachos.NachoTextView;
import com.hootsuite.nachos.chip.Chip;
import com.hootsuite.nachos.chip.ChipInfo;
import com.hootsuite.nachos.chip.ChipSpan;
import com.hootsuite.nachos.chip.ChipSpanChipCreator;
import com.hootsuite.nachos.tokenizer.SpanChipTokenizer;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.FilePicker;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.rw.keyboardlistener.KeyboardUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_ANNOUNCEMENT_DATA;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_BLOG;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_EXTRA_POST_ANNOUNCEMENT_DATA;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_EXTRA_SOCIAL_META_DATA_OBJECT;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_GROUP_OBJECT;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_NEW_ANNOUNCEMENT_DATA;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_POST_DONE_FROM_SOCIAL_MEDIA_MESSAGE_SCREEN;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_SCHEDULE_POST_DATE_TIME;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_SCREEN_NAME;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_SHOW_DATE_TIME_PICKER;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.REQ_PICK_PRODUCT_TO_CREATE_A_ACTIVITY;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.REQ_SCHEDULE_POST_ACTIVITY;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.TYPE_TECHNADOPT_MATERIAL;

/**
 * Implements the file and camera picker callbacks so the pickers created here report back to this
 * activity, and View.OnClickListener for the formatting buttons that initListeners wires to
 * onClick.
 */
public class CreatePostActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback, View.OnClickListener {
    @BindView(R.id.ibbold)
    AppCompatImageButton ibbold;
    @BindView(R.id.ibitalic)
    AppCompatImageButton ibitalic;
    @BindView(R.id.ibunderline)
    AppCompatImageButton ibunderline;
    @BindView(R.id.ibstrike)
    AppCompatImageButton ibstrike;
    @BindView(R.id.ibbullet)
    AppCompatImageButton ibbullet;
    @BindView(R.id.ibnumbering)
    AppCompatImageButton ibnumbering;
    @BindView(R.id.iblink)
    AppCompatImageButton iblink;
    @BindView(R.id.ibtextsize)
    AppCompatImageButton ibtextsize;
    @BindView(R.id.ibImage)
    AppCompatImageButton ibImage;
    @BindView(R.id.richbar)
    View richbar;
    @BindView(R.id.areToolbar)
    IARE_Toolbar areToolbar;
    /**
     * Chosen publish time in local time; null means publish at once. setupPostButton, the
     * past-time checks in the submit path and the result sent back to the caller all branch on
     * whether it is null.
     */
    Date scheduleDateTime;
    /**
     * Post-to drop-down adapter, created in setupPostToDropDown; that method must run before
     * setupEditPost, which selects the edited post's group through this adapter.
     */
    PostToGroupsSelectionAdapter adapter;
    /**
     * Tag suggestion adapter; the chip field tells it about every tag chip created or removed so
     * it can track which tags are already chosen.
     */
    TagsChipAutoCompleteAdapter adapterTags;
    /**
     * Document attachment list; it stays null until the first non-media file is added, and is set
     * back to null when an image, video or audio file replaces it.
     */
    CreatePostFilesAttachmentRecyclerAdapter adapterFiles;
    Bitmap bitmap;
    @BindView(R.id.ivAttached)
    ImageView ivAttached;
    private ImagePicker imagePicker;
    private CameraImagePicker cameraPicker;
    private FilePicker filePicker;
    /**
     * Output path returned by the camera picker, kept so that onActivityResult can rebuild a
     * CameraImagePicker from it when cameraPicker is null at result time.
     */
    private String pickerPath;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.cvRichToolBar)
    CardView cvRichToolBar;

    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.llBottomButtons)
    LinearLayout llBottomButtons;

    @BindView(R.id.btnPostNext)
    Button btnPostNext;
    @BindView(R.id.etWritePost)
    AREditText etWritePost;
    @BindView(R.id.actPostTo)
    AppCompatAutoCompleteTextView actPostTo;
    @BindView(R.id.iv_preview)
    ImageView ivLinkPreview;
    @BindView(R.id.ivPlayPauseAudio)
    ImageView ivPlayPauseAudio;
    @BindView(com.lormetra.stemexe.R.id.ivVideo)
    ImageView ivVideo;
    @BindView(R.id.switchCommenting)
    SwitchCompat switchCommenting;
    @BindView(R.id.btnSchedulePost)
    TextView btnSchedulePost;
    @BindView(R.id.llScheduledDateTimeCont)
    LinearLayout llScheduledDateTimeCont;
    @BindView(R.id.tvSchedulePostDateTime)
    TextView tvSchedulePostDateTime;
    @BindView(R.id.tvMediaPlayerDuration)
    TextView tvMediaPlayerDuration;
    @BindView(R.id.tv_preview_title)
    TextView tvPreviewTitle;
    @BindView(R.id.tv_desc)
    TextView tvPreviewDesc;
    @BindView(R.id.ibRemovePostAttachmentImage)
    ImageButton ibDelete;


    @BindView(R.id.nacho_text_view_with_tags)
    NachoTextView mNachoTextViewWithTags;
    @BindView(R.id.btnAddAnAttachment)
    TextView btnAddAnAttachment;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.postLayout)
    TextInputLayout postLayout;
    @BindView(R.id.llSwitchCommenting)
    LinearLayout llSwitchCommenting;
    @BindView(R.id.iplTags)
    TextInputLayout iplTags;
    @BindView(R.id.iplWritePost)
    TextInputLayout iplWritePost;
    @BindView(R.id.seekbarV)
    PlayerVisualizerSeekbar seekbarV;
    @BindView(R.id.llAttachmentLayout)
    LinearLayout llAttachmentLayout;

    @BindView(R.id.llAttachmentImageView)
    View llAttachmentImageView;
    @BindView(R.id.flAttachmentVideoView)
    FrameLayout flAttachmentVideoView;
    @BindView(R.id.llAttachmentProductOrMaterialView)
    LinearLayout llAttachmentProductOrMaterialView;
    @BindView(R.id.llAttachmentFilesView)
    LinearLayout llAttachmentFilesView;
    @BindView(R.id.llAttachmentAudioView)
    LinearLayout llAttachmentAudioView;
    @BindView(R.id.rvFiles)
    RecyclerView rvFiles;
    @BindView(R.id.tvTechnadoptAttachmentName)
    TextView tvTechnadoptAttachmentName;
    @BindView(R.id.tvTechnadoptAttachmentDesc)
    TextView tvTechnadoptAttachmentDesc;
    @BindView(R.id.ll_preview_content)
    LinearLayout llLinkPreviewContent;
    @BindView(R.id.flLinkPreview)
    FrameLayout flLinkPreview;
    @BindView(R.id.pb_preview_loading)
    ProgressBar pbPreviewLoading;
    @BindView(R.id.tillanguage)
    TextInputLayout tillanguage;
    @BindView(R.id.actlanguage)
    AppCompatAutoCompleteTextView actlanguage;
    /**
     * Language code sent with the post: null for the first drop-down row, meaning all, "en" for
     * the second row and "ar" for the third.
     */
    private String selectedLanguage = null;
    /**
     * Existing tags sent as ids. It is rebuilt from the chips on submit; after new tags are
     * created on the server, it also holds those tags with their new ids.
     */
    private ArrayList<AnnouncementTag> selectedTags;
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;

    /**
     * Upload entries for the images found in the blog HTML; created only in blog mode and cleared
     * at the start of every blog submit.
     */
    ArrayList<ChosenFile> filesToUploadBlog = null;
    @Override
    public int layoutId() {
        // Chooses the layout from screenName, compared with KEY_BLOG ignoring case, and records
        // the choice in isBlog; every later blog branch reads that flag, so screenName must
        // already be set when this runs.
        if (!TextUtils.isEmpty(screenName) && screenName
                .equalsIgnoreCase(KEY_BLOG)) {
            isBlog = true;
            return R.layout.create_blog;
        } else {
            isBlog = false;
            return R.layout.activity_create_post;
        }
    }

    /**
     * Latest keyboard state reported by the toggle listener registered in onCreate.
     */
    private boolean isKeyboardVisible = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        // Extras are read ahead of super.onCreate so that screenName is in place for layoutId.
        // With a screen name (blog mode) only the group is read, so the edit flags stay false and
        // no sub-groups are offered.
        if (getIntent() != null && getIntent().hasExtra(KEY_SCREEN_NAME)) {
            screenName = getIntent().getStringExtra(KEY_SCREEN_NAME);
            groupObject = getIntent().getParcelableExtra(KEY_GROUP_OBJECT);
        } else {
            groupObject = getIntent().getParcelableExtra(KEY_GROUP_OBJECT);
            ArrayList<Member> postEnabledSubGroupsList = getIntent().getParcelableArrayListExtra(KEY_POST_ENABLED_SUB_GROUPS_LIST);
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            iseditMetadata = getIntent().getBooleanExtra("iseditMetadata", false);
            if (postEnabledSubGroupsList != null) {
                for (Member subGroup : postEnabledSubGroupsList) {
                    // A sub-group is offered when the membership status equals "Admin" exactly
                    // (case-sensitive here) or when its settings let any member post
                    // announcements.
                    if (subGroup.GroupMembershipStatus.equals("Admin")
                            || (subGroup.GroupSettings != null && subGroup.GroupSettings.isAnyMemberCanPostAnnouncement())) {
                        this.postEnabledSubGroupsList.add(subGroup);
                    }
                }
            }
        }
        super.onCreate(savedInstanceState);
        // Views first, then objects (drop-downs, tags and edit data), then the formatting button
        // listeners; initObjects needs the bound views and the defaults set by initViews.
        initViews();
        initObjects();
        initListeners();
        // A metadata-only edit skips the form. It forces the public target and presses the main
        // button, which in this non-blog mode opens SocialMediaSettingsActivity and then finishes
        // this screen.
        if (iseditMetadata) {
            selectedGroupId = "public";
            btnPostNext.performClick();
        }
        // The bottom button row is hidden while the soft keyboard is open and shown again when it
        // closes.
        KeyboardUtils.addKeyboardToggleListener(this, isKeyboardVisible -> {
            this.isKeyboardVisible = isKeyboardVisible;
            if (isKeyboardVisible) {
                llBottomButtons.setVisibility(View.GONE);
            } else {
                llBottomButtons.setVisibility(View.VISIBLE);
            }
        });

        // When the editor gains focus, after 100 ms the scroll view moves actPostTo to the top
        // (post mode only), the editor's scroll bar is enabled and the rich toolbar card appears.
        etWritePost.setOnFocusChangeListener((view, b) -> {
            if (b) {
                etWritePost.postDelayed(() -> {
                    if (!isBlog) {
                        scrollToView(nestedScroll, actPostTo);
                    }
                    view.setVerticalScrollBarEnabled(true);
                            cvRichToolBar.setVisibility(View.VISIBLE);
                }, 100);
            }
        });
    }
    /**
     * Sends every formatting button to onClick(View) of this activity.
     */
    private void initListeners() {
        ibbold.setOnClickListener(this);
        ibitalic.setOnClickListener(this);
        ibunderline.setOnClickListener(this);
        ibstrike.setOnClickListener(this);
        ibbullet.setOnClickListener(this);
        ibnumbering.setOnClickListener(this);
        iblink.setOnClickListener(this);
        ibtextsize.setOnClickListener(this);
        ibImage.setOnClickListener(this);
    }

    /**
     * Starts with the main button disabled, commenting allowed and the schedule row hidden;
     * toggleViewsEnable enables the button later once the form is valid.
     */
    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_new_create_post));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        btnPostNext.setEnabled(false);
        switchCommenting.setChecked(true);
        llScheduledDateTimeCont.setVisibility(View.GONE);
    }

    /**
     * Order matters: selectedGroupId is taken from the group before the drop-down is built, and
     * setupEditPost needs the drop-down adapter and the tag chip field to exist already.
     */
    private void initObjects() {
        if (groupObject != null) {
            selectedGroupId = groupObject.Idenedi;
        }
        setupPostToDropDown();
        setupAnnouncementTags();
        if (isEdit) {
            setupEditPost();
        }
        // Input type allows capitalised multi-line text without suggestions.
        etWritePost.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etWritePost.setTextSize(15);
        // Style items registered on the AREditText toolbar; an image item is added as well, but
        // only for blogs.
        ARE_ToolItem_MyFontSize fontSize = new ARE_ToolItem_MyFontSize();
        ARE_ToolItem_MyBold bold = new ARE_ToolItem_MyBold();
        ARE_ToolItem_MyItalic italic = new ARE_ToolItem_MyItalic();
        ARE_ToolItem_MyUnderLine underline = new ARE_ToolItem_MyUnderLine();
        ARE_ToolItem_MyStrikeThrough strikeThrough = new ARE_ToolItem_MyStrikeThrough();
        areToolbar.addToolbarItem(fontSize);
        areToolbar.addToolbarItem(bold);
        areToolbar.addToolbarItem(italic);
        areToolbar.addToolbarItem(underline);
        areToolbar.addToolbarItem(strikeThrough);
        // In blog mode the editor scrolls itself, the commenting, attachment and schedule controls
        // are hidden, and inline images come through the toolbar image item.
        if (isBlog) {
            etWritePost.setVerticalScrollBarEnabled(true);
            etWritePost.setMovementMethod(new ScrollingMovementMethod());
            filesToUploadBlog = new ArrayList<>();
            ARE_ToolItem_Image image = new ARE_ToolItem_Image();
            areToolbar.addToolbarItem(image);
            postLayout.setVisibility(View.GONE);
            llSwitchCommenting.setVisibility(View.GONE);
            btnAddAnAttachment.setVisibility(View.GONE);
            btnSchedulePost.setVisibility(View.GONE);
            iplWritePost.setHint(ca.getResourceString(R.string.write_content));
            tvToolbarTitle.setText(ca.getResourceString(R.string.create_a_blog));
            btnPostNext.setText(ca.getResourceString(R.string.btn_news_next));
            // The language drop-down is shown only when the group has at least one language
            // configured.
            if (GroupsManager.getInstance().getGroupLanguages().size() > 0) {
                actlanguage.setVisibility(View.VISIBLE);
                tillanguage.setVisibility(View.VISIBLE);
                Log.d(CreatePostActivity.class.getSimpleName(), "initObjects: Show Langauge DropDown");
                ArrayList<String> languages = new ArrayList<>();
                languages.add(getString(R.string.all));
                languages.add(getString(R.string.label_english));
                languages.add(getString(R.string.label_arabic_landing));
                DefaultDropDownSelectionByStringMatchingAdapter languageAdapter = new DefaultDropDownSelectionByStringMatchingAdapter(this, languages);
                actlanguage.setAdapter(languageAdapter);
                if (selectedLanguage == null) {
                    actlanguage.setText(languages.get(0));
                }
                actlanguage.setOnClickListener(v -> actlanguage.showDropDown());
                // Maps the picked row to selectedLanguage: row 1 gives "en", row 2 gives "ar", and
                // any other row (row 0) clears it so the post goes to all languages.
                actlanguage.setOnItemClickListener((parent, view, position, id) -> {
                    if (position == 1) {
                        selectedLanguage = "en";
                    } else if (position == 2) {
                        selectedLanguage = "ar";
                    } else {
                        selectedLanguage = null;
                    }
                    String language = languages.get(position);
                    languageAdapter.setSelectedFieldType(language);
                    actlanguage.setText(language);
                });
            } else {
                actlanguage.setVisibility(View.GONE);
                tillanguage.setVisibility(View.GONE);
            }
            // In blog mode camera permission is asked up front for the image item. A permanent
            // denial leads to a settings dialog, and a grant only logs.
            if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Dexter.withActivity(this)
                        .withPermission(Manifest.permission.CAMERA)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                Log.d(CreatePostActivity.class.getSimpleName(), "onPermissionGranted: ");
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                if (response.isPermanentlyDenied()) {
                                    ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.image_pick_permission_denied_feedback));
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                ca.showPermissionRationale(token, "This permission is needed for accessing camera, please allow it!");
                            }
                        }).check();
            }
        } else {
            // Outside blog mode the same adapter and row-to-language mapping are installed,
            // without changing the field's visibility.
            ArrayList<String> languages = new ArrayList<>();
            languages.add(getString(R.string.all));
            languages.add(getString(R.string.label_english));
            languages.add(getString(R.string.label_arabic_landing));
            DefaultDropDownSelectionByStringMatchingAdapter languageAdapter = new DefaultDropDownSelectionByStringMatchingAdapter(this, languages);
            actlanguage.setAdapter(languageAdapter);
            if (selectedLanguage == null) {
                actlanguage.setText(languages.get(0));
            }
            actlanguage.setOnClickListener(v -> actlanguage.showDropDown());
            actlanguage.setOnItemClickListener((parent, view, position, id) -> {
                if (position == 1) {
                    selectedLanguage = "en";
                } else if (position == 2) {
                    selectedLanguage = "ar";
                } else {
                    selectedLanguage = null;
                }
                String language = languages.get(position);
                languageAdapter.setSelectedFieldType(language);
                actlanguage.setText(language);
            });
        }
        // Links the editor to the toolbar so its style items act on etWritePost.
        etWritePost.setToolbar(areToolbar);
        etWritePost.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Fills the form from the KEY_ANNOUNCEMENT_DATA extra. The extra must be present, because
     * announcementData is dereferenced right away.
     */
    private void setupEditPost() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_new_edit_post));
        announcementData = getIntent().getParcelableExtra(KEY_ANNOUNCEMENT_DATA);
        if (!CommonObjects.testEmpty(announcementData.getMessage())) {
            // The stored message is HTML; it is parsed back into styled text and the cursor is
            // placed at the end.
            etWritePost.setText(Html.fromHtml(announcementData.getMessage(), 1));
            etWritePost.setSelection(etWritePost.length());
        }
        // Sub-group posts are addressed as the parent id plus "_" plus the sub-group id; for
        // example G1 and S2 give G1_S2, the same form getFinalGroupId builds.
        if (!CommonObjects.testEmpty(announcementData.getSubGroupId())) {
            selectedGroupId = groupObject.Idenedi + "_" + announcementData.getSubGroupId();
            adapter.setSelectedGroupId(selectedGroupId);
            actPostTo.setText(adapter.getSelectedGroup().getProfile().getFullName());
        }
        if (announcementData.isCommentingBlocked()) {
            switchCommenting.setChecked(false);
        }
        // A public post overrides any sub-group selection made just above.
        if (announcementData.isPublic()) {
            actPostTo.setText("Public");

            selectedGroupId = "public";
            adapter.setSelectedGroupId("public");
        }
        // The server time is ISO 8601 in UTC; it is converted to local time and shown as "date on
        // time" through CommonObjects.formatDate.
        if (!CommonObjects.testEmpty(announcementData.getSchecdualedOn())) {
            scheduleDateTime = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(announcementData.getSchecdualedOn()));
            String scheduleTime = CommonObjects.formatDate(9, scheduleDateTime);
            String scheduleDate = CommonObjects.formatDate(5, scheduleDateTime);
            llScheduledDateTimeCont.setVisibility(View.VISIBLE);
            tvSchedulePostDateTime.setText(String.format("%s on %s", scheduleDate, scheduleTime));
        }
        // Only tags from the passed list whose instance id appears in the announcement's tag ids
        // become chips and entries of selectedTags.
        ArrayList<AnnouncementTag> tags = getIntent().getParcelableArrayListExtra(KEY_ANNOUNCEMENT_TAGS_LIST);
        ArrayList<ChipInfo> chips = new ArrayList<>();
        if (tags != null && tags.size() > 0) {
            selectedTags = new ArrayList<>();
            for (AnnouncementTag tag : tags) {
                if (announcementData.getTagIds().contains(tag.getInstanceId())) {
                    selectedTags.add(tag);
                    chips.add(new ChipInfo(tag.getName(), tag));
                }
            }
            if (chips.size() > 0) {
                mNachoTextViewWithTags.setTextWithChips(chips);
            }
        }
        if (announcementData.getAttachedFiles() != null && announcementData.getAttachedFiles().size() > 0) {
            if (announcementData.getAttachedFiles() != null && announcementData.getAttachedFiles().size() > 0) {
                // Only the first attachment's content type chooses the view. image/jpeg and
                // video/mp4 preview from the download URL, audio/wav and audio/mpeg open the
                // player on that URL, and any other type, including other image formats, goes to
                // the document list.
                Attachment attachment = announcementData.getAttachedFiles().get(0);
                editAttachmentFileUrl = attachment.getDownloadUrl();
                switch (attachment.getContentType()) {
                    case "image/jpeg":
                        llAttachmentLayout.setVisibility(View.VISIBLE);
                        llAttachmentImageView.setVisibility(View.VISIBLE);
                        flAttachmentVideoView.setVisibility(View.GONE);
                        llAttachmentFilesView.setVisibility(View.GONE);
                        llAttachmentAudioView.setVisibility(View.GONE);
                        llAttachmentProductOrMaterialView.setVisibility(View.GONE);
                        GlideApp.with(this).load(editAttachmentFileUrl).into(ivAttached);
                        toggleViewsEnable(isNetworkConnected);
                        break;
                    case "video/mp4":
                        llAttachmentLayout.setVisibility(View.VISIBLE);
                        flAttachmentVideoView.setVisibility(View.VISIBLE);
                        llAttachmentImageView.setVisibility(View.GONE);
                        llAttachmentFilesView.setVisibility(View.GONE);
                        llAttachmentAudioView.setVisibility(View.GONE);
                        llAttachmentProductOrMaterialView.setVisibility(View.GONE);
                        GlideApp.with(this).load(editAttachmentFileUrl).into(ivVideo);
                        toggleViewsEnable(isNetworkConnected);
                        break;
                    case "audio/wav":
                    case "audio/mpeg":
                        showAudioAttachmentView();
                        break;
                    default:
                        // Document case: the URL is cleared and each attachment becomes an online
                        // ChosenFile. On each pass chosenFile is set, then showFilesAttachmentView
                        // appends it and clears the field again.
                        editAttachmentFileUrl = "";
                        for (Attachment attachment1 : announcementData.getAttachedFiles()) {
                            chosenFile = new ChosenFile();
                            chosenFile.setOnlineFile(true);
                            chosenFile.setFileUrl(attachment1.getDownloadUrl());
                            chosenFile.setMimeType(attachment1.getContentType());
                            chosenFile.setDisplayName(attachment1.getFileName());
                            chosenFile.setSize(attachment1.getFileSize());
                            showFilesAttachmentView();
                        }
                        break;
                }
            }
        } else {
            // With no files, extraData is searched for a product or material entry, and the first
            // entry of the material type is kept.
            if (announcementData.getExtraData() != null) {
                for (AnnouncementData.ExtraData extraData : announcementData.getExtraData()) {
                    if (extraData.getType().equals(TYPE_TECHNADOPT_MATERIAL)) {
                        this.extraData = extraData;
                        break;
                    }
                }
            }
            // Topic data from GroupsManager is preferred for the card; otherwise the JSON stored
            // in extraData is parsed for a title and description.
            TechnadoptTopicModel technadoptTopicDataFromAnnouncementData = GroupsManager.getInstance().getTechnadoptTopicDataFromAnnouncementData(announcementData);
            if (technadoptTopicDataFromAnnouncementData != null) {
                showTechnadoptAttachmentView(technadoptTopicDataFromAnnouncementData.getTopicName(), technadoptTopicDataFromAnnouncementData.getTopicDescription());
            } else if (this.extraData != null) {
                extractTechnadoptFileAttachment(this.extraData);
            }
        }
        // Runs last so the label reflects the group, edit flag and schedule set above.
        setupPostButton();
    }

    private void setupPostButton() {
        // Label rules: a public target reads next, because it leads to the social media screen.
        // For a group, editing a scheduled post reads update, editing an unscheduled one reads
        // post, a new scheduled post reads schedule, and a new immediate one reads post.
        if (selectedGroupId.equalsIgnoreCase("public")) {
            btnPostNext.setText(ca.getResourceString(R.string.btn_news_next));
        } else {
            btnPostNext.setText(ca.getResourceString(R.string.btn_news_post));
            if (isEdit) {
                btnPostNext.setText(ca.getResourceString(R.string.btn_news_post_update));
                if (scheduleDateTime == null) {
                    btnPostNext.setText(ca.getResourceString(R.string.btn_news_post));
                }
            } else if (scheduleDateTime != null) {
                btnPostNext.setText(ca.getResourceString(R.string.btn_news_schedule));
            }
        }
    }

    /**
     * Returns true once six or more chips exist and shows an error on the tag field; for example
     * five chips clear the error and return false. Callers use the result to stop reopening the
     * suggestion list.
     */
    private boolean isTagsReachedToLimit() {
        Log.d(CreatePostActivity.class.getSimpleName(), "isTagsReachedToLimit: ");
        iplTags.setErrorEnabled(false);
        // ADD TAGS MAX LIMIT
        if (mNachoTextViewWithTags.getAllChips().size() >= 6) {
            iplTags.setErrorEnabled(true);
            iplTags.setError(ca.getResourceString(R.string.error_message_news_cant_choose_tags));
            return true;
        }
        return false;
    }

    private void setupAnnouncementTags() {
        // Wires the tag chip field. Suggestions come from the KEY_ANNOUNCEMENT_TAGS_LIST extra, or
        // an empty list if it is absent, and appear after one typed character.
        Log.d(CreatePostActivity.class.getSimpleName(), "setupAnnouncementTags: ");
        ArrayList<AnnouncementTag> announcementTags = getIntent().getParcelableArrayListExtra(KEY_ANNOUNCEMENT_TAGS_LIST);
        if (announcementTags == null) {
            announcementTags = new ArrayList<>();
        }
        adapterTags = new TagsChipAutoCompleteAdapter(this, announcementTags, mNachoTextViewWithTags);
        mNachoTextViewWithTags.setThreshold(1);
        mNachoTextViewWithTags.setAdapter(adapterTags);
        // On focus the suggestions pop up after 500 ms, unless the tag limit is already reached.
        mNachoTextViewWithTags.setOnFocusChangeListener((view, b) -> {
            Log.d(CreatePostActivity.class.getSimpleName(), "setupAnnouncementTags: ");
            if (isTagsReachedToLimit()) {
                return;
            }
            if (b) {
                mNachoTextViewWithTags.postDelayed(() -> {
                    mNachoTextViewWithTags.showDropDown();
                }, 500);
            }
        });
        mNachoTextViewWithTags.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whenever the field becomes empty, the suggestions reopen after 50 ms so another
                // tag can be picked.
                if (isTagsReachedToLimit()) {
                    return;
                }
                if (CommonObjects.testEmpty(mNachoTextViewWithTags.getText().toString())) {
                    mNachoTextViewWithTags.postDelayed(()
                            -> {
                        mNachoTextViewWithTags.showDropDown();


                    }, 50);
                }
            }
        });
        // A newline counts as an illegal character for the chip field, so it is never kept as tag
        // text.
        mNachoTextViewWithTags.setIllegalCharacterIdentifier(character -> {
            return character.toString().matches("[\n]");
        });
        mNachoTextViewWithTags.setNachoValidator(null);
        mNachoTextViewWithTags.setChipCornerRadius(10);
        mNachoTextViewWithTags.setOnChipClickListener((chip, motionEvent) -> {
            Log.d("onChipClick", "onChipClick: " + chip.getText());
        });
        // Removing a chip moves the cursor to the end and hands an existing tag back to the
        // adapter. Chips whose tag id is "addTag" are new, user-typed tags, and the adapter is not
        // told about them.
        mNachoTextViewWithTags.setOnChipRemoveListener(chip -> {
            Log.d("onChipClick", "onChipRemoved: " + chip.getText());
            mNachoTextViewWithTags.setSelection(mNachoTextViewWithTags.getText().length());
            if (chip.getData() != null && chip.getData() instanceof AnnouncementTag) {
                AnnouncementTag tag = (AnnouncementTag) chip.getData();
                if (!tag.getInstanceId().equals("addTag")) {
                    adapterTags.onTagRemovedFromChipView(tag);
                }
            }
            if (isTagsReachedToLimit()) {
                return;
            }
            mNachoTextViewWithTags.postDelayed(
                    () -> {
                        mNachoTextViewWithTags.showDropDown();
                    }, 500
            );

        });
        // A chip carrying an AnnouncementTag shows the tag's name and marks the tag as chosen in
        // the adapter. While the field has focus, the list reopens 500 ms later if the limit has
        // not been reached.
        mNachoTextViewWithTags.setChipTokenizer(new SpanChipTokenizer<>(this, new ChipSpanChipCreator() {
            @Override
            public ChipSpan createChip(@NonNull Context context, @NonNull CharSequence text, Object data) {
                if (data instanceof AnnouncementTag) {
                    AnnouncementTag tag = (AnnouncementTag) data;
                    text = tag.getName();
                    adapterTags.onTagSelection(tag);
                }
                if (mNachoTextViewWithTags.hasFocus()) {
                    mNachoTextViewWithTags.postDelayed(
                            () -> {
                                if (!isTagsReachedToLimit()) {
                                    mNachoTextViewWithTags.showDropDown();
                                }
                            }, 500
                    );
                }
                return new ChipSpan(context, text, null, data);
            }

            @Override
            public void configureChip(@NonNull ChipSpan chip, @NonNull ChipConfiguration chipConfiguration) {
                super.configureChip(chip, chipConfiguration);
            }
        }, ChipSpan.class));
    }

    /**
     * Builds the target list. When the user may post to the parent group, a synthetic public entry
     * and the group itself come first and the group name is shown; permitted sub-groups follow.
     */
    private void setupPostToDropDown() {
        ArrayList<Member> subGroups = new ArrayList<>();
        if (groupObject != null && (groupObject.GroupMembershipStatus.equalsIgnoreCase("admin") || (groupObject.GroupSettings != null && groupObject.GroupSettings.isAnyMemberCanPostAnnouncement()))) {
            // Synthetic entry whose id "public" is the value that selectedGroupId is compared
            // against to route submission to the social media screen.
            Member m = new Member();
            m.Idenedi = "public";
            Profile p = new Profile();
            p.FirstName = ca.getResourceString(R.string.label_public);
            m.Profile = p;
            subGroups.add(0, m);
            subGroups.add(1, groupObject);
            actPostTo.setText(groupObject.getProfile().getFirstName());
        }
        if (postEnabledSubGroupsList != null && postEnabledSubGroupsList.size() > 0) {
            // With no parent entries, the first sub-group becomes both the shown text and
            // selectedGroupId.
            if (subGroups.size() == 0) {
                Member firstGroup = postEnabledSubGroupsList.get(0);
                actPostTo.setText(firstGroup.getProfile().getFirstName());
                selectedGroupId = firstGroup.Idenedi;
            }
            subGroups.addAll(postEnabledSubGroupsList);
        }
        adapter = new PostToGroupsSelectionAdapter(this, subGroups);
        adapter.setSelectedGroupId(selectedGroupId);
        actPostTo.setAdapter(adapter);
        actPostTo.setOnClickListener(v -> actPostTo.showDropDown());
        // Picking a row stores its id, marks it in the adapter and relabels the main button.
        actPostTo.setOnItemClickListener((parent, view, position, id) -> {
            Member group = adapter.getItem(position);
            selectedGroupId = group.Idenedi;
            adapter.setSelectedGroupId(selectedGroupId);
            actPostTo.setText(group.getProfile().getFirstName());
            setupPostButton();
        });
    }


    /**
     * A post is valid when a target is shown and there is text or some attachment: a product or
     * material, a single file, a non-empty document list, or an existing attachment URL. Text
     * alone or an attachment alone is enough.
     */
    private boolean performFormValidation() {
        if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(actPostTo))) {
            return false;
        } else if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etWritePost))
                && extraData == null
                && chosenFile == null
                && (adapterFiles == null || adapterFiles.getItemCount() <= 0)
                && CommonObjects.testEmpty(editAttachmentFileUrl)) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * A blog needs only non-empty text.
     */
    private boolean performFormValidationBlog() {
        if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(etWritePost))) {
            return false;
        } else {
            return true;
        }

    }


    /**
     * status is the network flag. The button is enabled and green only when the device is
     * connected and the form is valid, and gray otherwise. Every call also schedules a
     * link-preview check of the current text 1000 ms later.
     */
    private void toggleViewsEnable(boolean status) {
        if (isBlog) {
            if (status && performFormValidationBlog()) {
                btnPostNext.setEnabled(true);
                btnPostNext.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
            } else {
                btnPostNext.setEnabled(false);
                btnPostNext.setBackgroundResource(R.drawable.button_primary_gray_background);
            }
        } else {
            // Outside a blog the button follows the post form validation.
            if (status && performFormValidation()) {
                btnPostNext.setEnabled(true);
                btnPostNext.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
            } else {
                btnPostNext.setEnabled(false);
                btnPostNext.setBackgroundResource(R.drawable.button_primary_gray_background);
            }
        }
        etWritePost.postDelayed(() -> {
            checkAndShowPreview(CommonObjects.getEditTextValue(etWritePost));
        }, 1000);

    }

    @OnTextChanged(R.id.etWritePost)
    void onTextChanged(CharSequence s) {
        // Each change to the post text re-runs validation and the delayed preview check.
        toggleViewsEnable(isNetworkConnected);
    }

    @OnClick({R.id.btnCancel, R.id.btnAddAnAttachment, R.id.ibRemovePostAttachmentImage,
            R.id.ibRemovePostAttachmentVideo, R.id.ibRemoveProductAttachment,
            R.id.btnPostNext, R.id.ivVideoPlay, R.id.llSwitchCommenting,
            R.id.ibDeleteVoiceNote})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            // Three routes: blog, public post (both continue on the social media screen under
            // request code 124) and group post, which is sent from this screen.
            case R.id.btnPostNext:
                if (isBlog) {
                    // Saving blog here
                    filesToUploadBlog.clear();
                    String htmlText = etWritePost.getHtml();
                    ArrayList<String> imageArrayList = new ArrayList<String>();

                    // Each img element in the HTML becomes an upload entry: its src is resolved to
                    // a file path, marked image/jpeg and given a random img_ display name.
                    // htmlText itself is sent as read from the editor.
                    Document doc = Jsoup.parse(htmlText);
                    Elements img = doc.getElementsByTag("img");
                    String realPath = null;
                    for (Element e: img) {
                        String src = e.attr("src");
                        imageArrayList.add(src);
                        chosenFile = new ChosenFile();
                        realPath = RealPathUtil.getRealPath(this, Uri.parse(src));
                        chosenFile.setOriginalPath(realPath);
                        chosenFile.setMimeType("image/jpeg");
                        chosenFile.setDisplayName("img_" + UUID.randomUUID().toString());
                        filesToUploadBlog.add(chosenFile);

                        System.out.println("Image Found!");
                        System.out.println("src attribute is : " + src);
                        e.attr("src", src);
                    }

                    PostAnnouncementData postAnnouncementData = new PostAnnouncementData();
                    postAnnouncementData.setPostMessage(htmlText);
                    postAnnouncementData.setFilesToUpload(filesToUploadBlog);
                    postAnnouncementData.setEdit(isEdit);
                    postAnnouncementData.setEditAttachmentFileUrl(editAttachmentFileUrl);
                    postAnnouncementData.setCommentingBlocked(!switchCommenting.isChecked());
                    // Blogs are always public.
                    postAnnouncementData.setPublic(true);
                    ArrayList<PostAnnouncementTagsNetworkRequest.PostTagData> newTagsToBeAdded;
                    // Chips are split into new tag names (id "addTag") and existing tags, whose
                    // ids are collected below. With no chips, selectedTags keeps its earlier
                    // value, such as the tags loaded for an edit.
                    if (mNachoTextViewWithTags.getAllChips() != null && mNachoTextViewWithTags.getAllChips().size() > 0) {
                        selectedTags = new ArrayList<>();
                        newTagsToBeAdded = new ArrayList<>();
                        for (Chip chip : mNachoTextViewWithTags.getAllChips()) {
                            if (chip.getData() instanceof AnnouncementTag) {
                                if (((AnnouncementTag) chip.getData()).getInstanceId().equals("addTag")) {
                                    newTagsToBeAdded.add(new PostAnnouncementTagsNetworkRequest.PostTagData(((AnnouncementTag) chip.getData()).getName()));
                                } else {
                                    selectedTags.add(((AnnouncementTag) chip.getData()));
                                }
                            }
                        }
                        postAnnouncementData.setNewTagsToBeAdded(newTagsToBeAdded);

                    }
                    ArrayList<String> selectedTagIds = new ArrayList<>();
                    if (selectedTags != null && selectedTags.size() > 0) {
                        for (AnnouncementTag announcementTag : selectedTags) {
                            selectedTagIds.add(announcementTag.getInstanceId());
                        }
                    }
                    postAnnouncementData.setSelectedTagsIds(selectedTagIds);
                    postAnnouncementData.setExtraData(this.extraData);
                    postAnnouncementData.setScheduleDateTime(scheduleDateTime);
                    // Everything needed to finish posting travels to the social media screen,
                    // along with the group and, when editing, the existing announcement and its
                    // social metadata.
                    Intent intentSocialMedia = new Intent(getApplicationContext(), SocialMediaSettingsActivity.class);
                    if (announcementData != null) {
                        intentSocialMedia.putExtra(KEY_ANNOUNCEMENT_DATA, announcementData);
                        intentSocialMedia.putExtra(KEY_EXTRA_SOCIAL_META_DATA_OBJECT, announcementData.getSocialMetaData());
                    }
                    intentSocialMedia.putExtra(KEY_GROUP_OBJECT, groupObject);
                    intentSocialMedia.putExtra(KEY_EXTRA_POST_ANNOUNCEMENT_DATA, postAnnouncementData);
                    intentSocialMedia.putExtra("iseditMetadata", iseditMetadata);
                    intentSocialMedia.putExtra(KEY_SCREEN_NAME, KEY_BLOG);
                    // For a metadata-only edit this screen does not stay open; otherwise it waits
                    // for request code 124, which onActivityResult handles.
                    if (iseditMetadata) {
                        startActivity(intentSocialMedia);
                        finish();
                    } else {
                        startActivityForResult(intentSocialMedia, 124);
                    }

                } else if (selectedGroupId.equalsIgnoreCase("public")) {

                    PostAnnouncementData postAnnouncementData = new PostAnnouncementData();
                    postAnnouncementData.setPostMessage(etWritePost.getHtml());
                    ArrayList<ChosenFile> filesToUpload = new ArrayList<>();
                    // A single chosen file takes priority over the document list; at most one of
                    // the two is expected to be in use.
                    if (chosenFile != null || (adapterFiles != null && adapterFiles.getItemCount() > 0)) {
                        if (chosenFile != null) {
                            filesToUpload.add(chosenFile);
                        } else {
                            filesToUpload = adapterFiles.getArrayList();
                        }
                    }
                    postAnnouncementData.setFilesToUpload(filesToUpload);
                    postAnnouncementData.setEdit(isEdit);
                    postAnnouncementData.setEditAttachmentFileUrl(editAttachmentFileUrl);
                    postAnnouncementData.setCommentingBlocked(!switchCommenting.isChecked());
                    postAnnouncementData.setPublic(true);
                    ArrayList<PostAnnouncementTagsNetworkRequest.PostTagData> newTagsToBeAdded;
                    if (mNachoTextViewWithTags.getAllChips() != null && mNachoTextViewWithTags.getAllChips().size() > 0) {
                        selectedTags = new ArrayList<>();
                        newTagsToBeAdded = new ArrayList<>();
                        for (Chip chip : mNachoTextViewWithTags.getAllChips()) {
                            if (chip.getData() instanceof AnnouncementTag) {
                                if (((AnnouncementTag) chip.getData()).getInstanceId().equals("addTag")) {
                                    newTagsToBeAdded.add(new PostAnnouncementTagsNetworkRequest.PostTagData(((AnnouncementTag) chip.getData()).getName()));
                                } else {
                                    selectedTags.add(((AnnouncementTag) chip.getData()));
                                }
                            }
                        }
                        postAnnouncementData.setNewTagsToBeAdded(newTagsToBeAdded);

                    }
                    ArrayList<String> selectedTagIds = new ArrayList<>();
                    if (selectedTags != null && selectedTags.size() > 0) {
                        for (AnnouncementTag announcementTag : selectedTags) {
                            selectedTagIds.add(announcementTag.getInstanceId());
                        }
                    }
                    postAnnouncementData.setSelectedTagsIds(selectedTagIds);
                    postAnnouncementData.setExtraData(this.extraData);
                    postAnnouncementData.setScheduleDateTime(scheduleDateTime);
                    Intent intentSocialMedia = new Intent(getApplicationContext(), SocialMediaSettingsActivity.class);
                    if (announcementData != null) {
                        intentSocialMedia.putExtra(KEY_ANNOUNCEMENT_DATA, announcementData);
                        intentSocialMedia.putExtra(KEY_EXTRA_SOCIAL_META_DATA_OBJECT, announcementData.getSocialMetaData());
                    }
                    intentSocialMedia.putExtra(KEY_GROUP_OBJECT, groupObject);
                    intentSocialMedia.putExtra(KEY_EXTRA_POST_ANNOUNCEMENT_DATA, postAnnouncementData);
                    intentSocialMedia.putExtra("iseditMetadata", iseditMetadata);
                    if (iseditMetadata) {
                        startActivity(intentSocialMedia);
                        finish();
                    } else {
                        startActivityForResult(intentSocialMedia, 124);
                    }
                } else {
                    // Group posts check the schedule first: a time already in the past opens the
                    // post-now or reschedule dialog instead of sending.
                    if (scheduleDateTime != null && scheduleDateTime.before(Calendar.getInstance().getTime())) {
                        showScheduledAnnouncementTimePassedDialog();
                    } else {
                        // Local attachments are uploaded first, and the upload result then calls
                        // callCreatePostApi with the returned URLs.
                        if (chosenFile != null || (adapterFiles != null && adapterFiles.getItemCount() > 0)) {
                            uploadLoadFilesAndPostFileMessage();
                        } else {
                            callCreatePostApi();
                        }
                    }
                }
                break;
            case R.id.btnAddAnAttachment:
                // The attachment sheet needs storage, camera and microphone permissions. If any is
                // missing, all three are requested, and the sheet opens only when all are granted.
                boolean writePermission = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                boolean cameraPermission = checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                boolean recordPermission = checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

                if (writePermission && cameraPermission && recordPermission) {
                    showAttachmentOptionsSheet();
                } else {
                    Dexter.withActivity(this)
                            .withPermissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                showAttachmentOptionsSheet();
                            } else {
                                // check for permanent denial of any permission
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    // permission is denied permanently, navigate user to app settings
                                    ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.attachments_permission_denied_feedback));
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            ca.showPermissionRationale(token, ca.getResourceString(R.string.attachment_permission_needed));
                        }
                    }).check();
                }
                break;
            case R.id.btnCancel:
                // While editing, cancel goes through onBackPressedSupport so a scheduled post is
                // resumed or the past-time dialog appears; a new post closes without the discard
                // prompt.
                if (isEdit) {
                    onBackPressedSupport();
                } else {
                    finish();
                }
                break;
            case R.id.ibRemovePostAttachmentImage:
            case R.id.ibRemovePostAttachmentVideo:
            case R.id.ibRemoveProductAttachment:
            case R.id.ibDeleteVoiceNote:
                // Any remove button clears the single attachment, the product or material, and the
                // existing URL, then stops any audio player and revalidates.
                llAttachmentLayout.setVisibility(View.GONE);
                extraData = null;
                chosenFile = null;
                editAttachmentFileUrl = "";
                onStopAudioPlayer();
                toggleViewsEnable(isNetworkConnected);
                break;
            case R.id.ivVideoPlay:
                // Playback prefers the existing attachment URL in edit mode, then the local file
                // path.
                String filePath = "";
                if (!CommonObjects.testEmpty(editAttachmentFileUrl)) {
                    filePath = editAttachmentFileUrl;
                } else {
                    filePath = (chosenFile.getOriginalPath());
                }
                if (!CommonObjects.testEmpty(filePath)) {
                    Intent videoIntent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
                    videoIntent.putExtra("videoUrl", filePath);
                    videoIntent.putExtra("hideShareIcon", true);
                    startActivity(videoIntent);
                }
                break;
            case R.id.llSwitchCommenting:
                // Tapping the whole row toggles the switch; checked means comments are allowed,
                // and submit sends the inverse as commenting-blocked.
                switchCommenting.setChecked(!switchCommenting.isChecked());
                break;
        }
    }


    private void showAttachmentOptionsSheet() {
        // Bottom sheet of attachment sources. Each option dismisses the sheet after starting its
        // action, except the document option at its limit and a rejected recent image.
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View bottomSheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_create_a_post_attachment, null);
        mBottomSheetDialog.setContentView(bottomSheetView);
        // Clears the default sheet background so the inflated layout's own background shows.
        Objects.requireNonNull(mBottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        ArrayList<String> recentImagesFilePaths = CommonObjects.getRecentImagesFromDevice(this);
        // When there are recent images, a horizontal strip replaces the take-photo button. Its
        // camera tile clicks that hidden button, whose listener is attached further down before
        // the sheet is shown.
        if (recentImagesFilePaths.size() > 0) {
            bottomSheetView.findViewById(R.id.llRecentImagesCont).setVisibility(View.VISIBLE);
            bottomSheetView.findViewById(R.id.btnTakePhoto).setVisibility(View.GONE);
            RecyclerView rvRecentImages = bottomSheetView.findViewById(R.id.rvRecentImages);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvRecentImages.setLayoutManager(linearLayoutManager);
            DeviceRecentImagesRecyclerAdapter deviceRecentImagesRecyclerAdapter = new DeviceRecentImagesRecyclerAdapter();
            deviceRecentImagesRecyclerAdapter.setAdapterListener(new DeviceRecentImagesRecyclerAdapter.AdapterListener() {
                @Override
                public void onImageClicked(int itemPosition, String viewModel) {
                    // A recent image gets its mime type from the file URI, falling back to the
                    // file name. An empty result is rejected; otherwise the image becomes
                    // chosenFile and goes to the cropper.
                    ChosenImage chosenImage = new ChosenImage();
                    File file = new File(viewModel);
                    chosenImage.setOriginalPath(file.getAbsolutePath());
                    chosenImage.setDisplayName(file.getName());
                    Uri uri = Uri.fromFile(file);
                    String mimeType = MimeUtils.getMimeType(uri);
                    chosenImage.setMimeType(CommonObjects.testEmpty(mimeType) ? MimeUtils.guessMimeTypeFromFileName(chosenImage.getDisplayName()) : mimeType);
                    if (CommonObjects.testEmpty(chosenImage.getMimeType())) {
                        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert)
                                , ca.getResourceString(R.string.dialog_message_file_not_supported)
                                , ca.getResourceString(R.string.dialog_btn_positive_ok)
                                , "");
                    } else {
                        chosenFile = chosenImage;
                        launchPhotoEditor();
                        mBottomSheetDialog.dismiss();
                    }

                }

                @Override
                public void onCameraClicked() {
                    bottomSheetView.findViewById(R.id.btnTakePhoto).performClick();
                }
            });
            deviceRecentImagesRecyclerAdapter.setRefreshList(recentImagesFilePaths);
            rvRecentImages.setAdapter(deviceRecentImagesRecyclerAdapter);
        } else {
            bottomSheetView.findViewById(R.id.btnTakePhoto).setVisibility(View.VISIBLE);
            bottomSheetView.findViewById(R.id.llRecentImagesCont).setVisibility(View.GONE);
        }

        // Product and material options appear only when the remote settings carry a non-empty
        // domain. Both open SelectProductsActivity with the same request code and differ only by
        // the materials flag.
        if (RemoteConfigManager.getInstance().getTechnadoptSettings() != null
                && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getTechnadoptSettings().getDomain())) {
            bottomSheetView.findViewById(R.id.btnProduct).setVisibility(View.VISIBLE);
            bottomSheetView.findViewById(R.id.btnProductMaterials).setVisibility(View.VISIBLE);

            // Button labels use the remotely configured products menu name when set, else the
            // default string, passed through getMenuDisplayNameByArabic.
            String productsMenuDefaultEnglishName = getString(R.string.menu_title_products);
            if (RemoteConfigManager.getInstance().getAppMenuTitles() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName())) {
                productsMenuDefaultEnglishName = RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName();
            }
            String productDisplayNameByArabic = MainTabsManager.getInstance().getMenuDisplayNameByArabic(productsMenuDefaultEnglishName);
            ((Button) bottomSheetView.findViewById(R.id.btnProduct)).setText(String.format(ca.getResourceString(R.string.bottom_sheet_btn_create_a_post_product), productDisplayNameByArabic));
            ((Button) bottomSheetView.findViewById(R.id.btnProductMaterials)).setText(String.format(ca.getResourceString(R.string.bottom_sheet_btn_create_a_post_product_material), productDisplayNameByArabic));

            bottomSheetView.findViewById(R.id.btnProduct).setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), SelectProductsActivity.class);
                intent.putExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_ATTACHMENT_FROM_CREATE_A_POST, true);
                startActivityForResult(intent, REQ_PICK_PRODUCT_TO_CREATE_A_ACTIVITY);
                mBottomSheetDialog.dismiss();
            });

            bottomSheetView.findViewById(R.id.btnProductMaterials).setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), SelectProductsActivity.class);
                intent.putExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT, true);
                intent.putExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_ATTACHMENT_FROM_CREATE_A_POST, true);
                startActivityForResult(intent, REQ_PICK_PRODUCT_TO_CREATE_A_ACTIVITY);
                mBottomSheetDialog.dismiss();
            });

        } else {
            bottomSheetView.findViewById(R.id.btnProduct).setVisibility(View.GONE);
            bottomSheetView.findViewById(R.id.btnProductMaterials).setVisibility(View.GONE);
        }

        bottomSheetView.findViewById(R.id.btnTakePhoto).setOnClickListener(v -> {
            takePicture();
            mBottomSheetDialog.dismiss();
        });

        bottomSheetView.findViewById(R.id.btnPhotoOrVideo).setOnClickListener(v -> {
            pickFiles(new String[]{"image/*", "video/*"}, "*/*");
            mBottomSheetDialog.dismiss();
        });

        bottomSheetView.findViewById(R.id.btnDocument).setOnClickListener(v -> {
            // At exactly five documents a limit message is shown and the sheet stays open.
            if (adapterFiles != null && adapterFiles.getItemCount() == 5) {
                ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert)
                        , ca.getResourceString(R.string.dialog_message_file_limit)
                        , ca.getResourceString(R.string.dialog_btn_positive_ok)
                        , "");
            } else {
                pickFiles(null, "*/*");
                mBottomSheetDialog.dismiss();
            }
        });

        bottomSheetView.findViewById(R.id.btnVoiceNote).setOnClickListener(v -> {
            // The voice note comes back under request code 1161 with a File extra named "file".
            startActivityForResult(new Intent(getApplicationContext(), VoiceNoteActivityxxx.class), 1161);
            mBottomSheetDialog.dismiss();
        });

        bottomSheetView.findViewById(R.id.btnCancel).setOnClickListener(v -> mBottomSheetDialog.dismiss());
        mBottomSheetDialog.show();
    }

    private Boolean isBlog = false;

    private FieldLanguageDAO checkLibraryVisiblity(RemoteAppSettings.TechnadoptSettings technadoptSettings) {
        ArrayList<FieldLanguageDAO> fieldCustomLanguages = new ArrayList<FieldLanguageDAO>();
        ArrayList<GroupLanguageDAO> groupLanguage = GroupsManager.getInstance().getGroupLanguages();
        if (groupLanguage.size() > 0 && !CommonObjects.testEmpty(technadoptSettings.getTechnadoptAddOn().getInstanceId())) {
            String tabKey = technadoptSettings.getTechnadoptAddOn().getInstanceId();
            for (int i = 0; i < groupLanguage.size(); i++) {
                GroupLanguageDAO selectedLanguage = groupLanguage.get(i);
                if (selectedLanguage.isEnable()) {
                    FieldLanguageDAO libraryLanguageDAO = new FieldLanguageDAO();
                    libraryLanguageDAO.setLanguage(selectedLanguage.getLanguage());
                    libraryLanguageDAO.setEnable(true);
                    libraryLanguageDAO.setLanguageKey(selectedLanguage.getLanguageKey());
                    libraryLanguageDAO.setTabKey(tabKey);
                    if (!tabKey.isEmpty()) {

                        HashMap<String, Settings> tabsSettingList = selectedLanguage.getHashMapTabsList();
                        JSONObject jsonObject = null;
                        String value = "";
                        try {
                            if (tabsSettingList.get(tabKey.replaceFirst("custom tab", "")) != null) {
                                String json = new Gson().toJson(tabsSettingList.get(tabKey.replaceFirst("custom tab", "")));
                                jsonObject = new JSONObject(json);
                                value = jsonObject.getString("name");
                                libraryLanguageDAO.setEnable(jsonObject.getString("isEnable").equalsIgnoreCase("1") ? true : false);
                                libraryLanguageDAO.setValue(value);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return libraryLanguageDAO;
                }
            }
        }
        return null;
    }

    public void takePicture() {
        // Opens the camera only after permission is granted. The picker reports to onImagesChosen,
        // and its output path is saved in pickerPath for onActivityResult.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        cameraPicker = new CameraImagePicker(CreatePostActivity.this);
                        cameraPicker.setDebugglable(true);
                        cameraPicker.setCacheLocation(300);
                        cameraPicker.setImagePickerCallback(CreatePostActivity.this);
                        cameraPicker.shouldGenerateMetadata(true);
                        cameraPicker.shouldGenerateThumbnails(false);
                        pickerPath = cameraPicker.pickImage();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.image_pick_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        ca.showPermissionRationale(token, "This permission is needed for accessing camera, please allow it!");
                    }
                }).check();
    }


    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        // Only the first image is used, and it goes straight to the cropper.
        chosenFile = list.get(0);
        launchPhotoEditor();
    }

    private void pickFiles(String extras[], String mimeType) {
        // Asks for storage permission, then opens a new file picker with a main mime type and an
        // optional mime list; results arrive in onFilesChosen.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        filePicker = getFilePicker();
                        filePicker.setMimeType(mimeType);
                        filePicker.setMimeTypes(extras);
                        filePicker.pickFile();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.runtime_message_chat_documents_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        ca.showPermissionRationale(token, ca.getResourceString(R.string.document_permission_needed));
                    }
                }).check();
    }

    private FilePicker getFilePicker() {
        // Builds a picker bound to this activity; onActivityResult also calls this to get a picker
        // that can accept the returned data.
        filePicker = new FilePicker(this);
        filePicker.setFilePickerCallback(this);
        filePicker.setCacheLocation(300);
        return filePicker;
    }

    @Override
    public void onFilesChosen(List<ChosenFile> list) {
        // Only the first picked file is used.
        showAttachments(list.get(0));
    }

    private void launchPhotoEditor() {
        // Crops chosenFile's original path into a new JPEG in the cache directory, named with the
        // current milliseconds, capped at 1024 by 1024 at quality 100, free-style and without
        // bottom controls. The result returns under request code 8495, where the output path
        // replaces chosenFile's path.
        AppLogger.INSTANCE.d("startCropActivity", "CALLED");
        String destinationFileName = "cropImage" + System.currentTimeMillis() + ".jpeg";

        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(chosenFile.getOriginalPath())), destinationUri);

        uCrop.withMaxResultSize(1024, 1024);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setToolbarTitle(ca.getResourceString(R.string.label_crop_photo));
        options.setToolbarColor(ca.getResourceColorByAttr(R.attr.colorPrimary));
        options.setStatusBarColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
        options.setToolbarWidgetColor(ca.getResourceColor(R.color.white));
        // ucrop 2.2.0 has no setToolbarCropDrawable; this is the bundle entry later versions write (2.2.0 keeps its own icon).
        options.getOptionBundle().putInt("com.yalantis.ucrop.UcropToolbarCropDrawable", R.drawable.ic_done_nav);
        options.setFreeStyleCropEnabled(true);
        options.setHideBottomControls(true);

        uCrop.withOptions(options);
        uCrop.start(this, 8495);
    }

    @Override
    public void onError(String s) {
        // Picker errors are shown as a toast.
        ToastUtils.showToast(this, s);
    }

    private void showAttachments(ChosenFile chosenFile) {
        // Routes a picked file. Files over 40 MB are rejected. Local files get a mime type from
        // the query URI or the name, and an empty type is rejected. Images then go to the cropper,
        // video and audio to their views, and everything else joins the document list.
        if (CommonObjects.isFileExceedingLimit40MB(chosenFile.getSize())) {
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert)
                    , ca.getResourceString(R.string.dialog_message_file_exceeding_limit_40mb)
                    , ca.getResourceString(R.string.dialog_btn_positive_ok)
                    , "");
            return;
        }
        if (!chosenFile.isOnlineFile()) {
            String mimeType = MimeUtils.getMimeType(Uri.parse(chosenFile.getQueryUri()));
            String chosenMimeType = CommonObjects.testEmpty(mimeType) ? MimeUtils.guessMimeTypeFromFileName(chosenFile.getDisplayName()) : mimeType;
            chosenFile.setMimeType(chosenMimeType);
        }
        if (CommonObjects.testEmpty(chosenFile.getMimeType())) {
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert)
                    , ca.getResourceString(R.string.dialog_message_file_not_supported)
                    , ca.getResourceString(R.string.dialog_btn_positive_ok)
                    , "");
        } else {
            // A new file replaces any existing attachment URL, and for media types the document
            // list is dropped too.
            this.chosenFile = chosenFile;
            editAttachmentFileUrl = "";

            if (chosenFile.getMimeType().contains("image/")) {
                launchPhotoEditor();
                adapterFiles = null;
            } else if (chosenFile.getMimeType().contains("video/")) {
                showVideoAttachmentView();
                adapterFiles = null;
            } else if (chosenFile.getMimeType().contains("audio/")) {
                showAudioAttachmentView();
                adapterFiles = null;
            } else {
                showFilesAttachmentView();
            }
        }
    }

    private void showImageAttachmentView() {
        // Shows the local image, hides the other attachment views and revalidates; reached after
        // cropping.
        llAttachmentLayout.setVisibility(View.VISIBLE);
        llAttachmentImageView.setVisibility(View.VISIBLE);
        flAttachmentVideoView.setVisibility(View.GONE);
        llAttachmentFilesView.setVisibility(View.GONE);
        llAttachmentAudioView.setVisibility(View.GONE);
        llAttachmentProductOrMaterialView.setVisibility(View.GONE);
        GlideApp.with(this).load(new File(chosenFile.getOriginalPath())).into(ivAttached);
        toggleViewsEnable(isNetworkConnected);
        smoothScrollToBottom();    }

    private Bitmap decodeBitmap(Uri theUri) {
        Bitmap outputBitmap = null;
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = this.getContentResolver().openAssetFileDescriptor(theUri, "r");

            BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
            sizeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, sizeOptions);

            // Use the largest sample size that still keeps a side at or above 1024 px.
            int inSampleSize = 1;
            for (int size : new int[]{8, 4, 2, 1}) {
                inSampleSize = size;
                final int theImageWidth = sizeOptions.outWidth / inSampleSize;
                final int theImageHeight = sizeOptions.outHeight / inSampleSize;
                if (theImageWidth >= 1024 || theImageHeight >= 1024) break;
            }
            // We load the image as a bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            outputBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
            if (outputBitmap != null) {
                Log.i("CreatePostActivity", "Loaded image with sample size " + options.inSampleSize +
                        "\t\tBitmap width: " + outputBitmap.getWidth() + "\theight: " + outputBitmap.getHeight());
            }
            fileDescriptor.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return outputBitmap;
    }


    private void showVideoAttachmentView() {
        // Same as the image view, but for a local video whose picture Glide loads into ivVideo.
        llAttachmentLayout.setVisibility(View.VISIBLE);
        flAttachmentVideoView.setVisibility(View.VISIBLE);
        llAttachmentImageView.setVisibility(View.GONE);
        llAttachmentFilesView.setVisibility(View.GONE);
        llAttachmentAudioView.setVisibility(View.GONE);
        llAttachmentProductOrMaterialView.setVisibility(View.GONE);
        GlideApp.with(this).load(new File(chosenFile.getOriginalPath())).into(ivVideo);
        toggleViewsEnable(isNetworkConnected);
        smoothScrollToBottom();
    }

    private void smoothScrollToBottom() {
    }

    private void showFilesAttachmentView() {
        // Adds chosenFile to the document list, creating the list on first use. A local file
        // already in the list is refused. On success chosenFile is set back to null, so from then
        // on the list, not chosenFile, holds the attachments.
        llAttachmentLayout.setVisibility(View.VISIBLE);
        llAttachmentFilesView.setVisibility(View.VISIBLE);
        llAttachmentImageView.setVisibility(View.GONE);
        flAttachmentVideoView.setVisibility(View.GONE);
        llAttachmentAudioView.setVisibility(View.GONE);
        llAttachmentProductOrMaterialView.setVisibility(View.GONE);
        if (adapterFiles == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvFiles.setLayoutManager(linearLayoutManager);
            rvFiles.setHasFixedSize(true);
            adapterFiles = new CreatePostFilesAttachmentRecyclerAdapter();
            rvFiles.setAdapter(adapterFiles);
            // Tapping remove on a row drops it from the list and revalidates the form.
            adapterFiles.setAdapterListener((position, chosenFile) -> {
                adapterFiles.removeAttachment(position);
                toggleViewsEnable(isNetworkConnected);
            });
        }
        if (!chosenFile.isOnlineFile() && adapterFiles.isFileExist(chosenFile)) {
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert)
                    , ca.getResourceString(R.string.dialog_message_file_already_exist)
                    , ca.getResourceString(R.string.dialog_btn_positive_ok)
                    , "");
        } else {
            adapterFiles.addFile(chosenFile);
            chosenFile = null;
            toggleViewsEnable(isNetworkConnected);
            if (!isEdit) {
                smoothScrollToBottom();
            }
        }
    }

    protected void extractTechnadoptFileAttachment(AnnouncementData.ExtraData extraData) {
        // Picks a card title and description from the material JSON. Name or VideoTitle use the
        // file size, Title with Url shows the URL, and Title with WebinarId shows the Description
        // as plain text. For example {"Title":"T","Url":"u"} gives T and u, and JSON matching none
        // of these gives an empty title and the file size.
        JsonObject jsonObject = new Gson().fromJson(extraData.getData(), JsonObject.class);
        String fileSize = jsonObject.has("FileSize") ? jsonObject.get("FileSize").getAsString() : "";
        String desc = fileSize;
        String title = "";
        if (jsonObject.has("Name")) {
            title = jsonObject.get("Name").getAsString();
            desc = fileSize;
        } else if (jsonObject.has("VideoTitle")) {
            title = jsonObject.get("VideoTitle").getAsString();
            desc = fileSize;
        } else if (jsonObject.has("Title") && jsonObject.has("Url")) {
            title = jsonObject.get("Title").getAsString();
            desc = jsonObject.get("Url").getAsString();
        } else if (jsonObject.has("Title") && jsonObject.has("WebinarId")) {
            title = jsonObject.get("Title").getAsString();
            desc = Html.fromHtml(jsonObject.get("Description").getAsString(), 1).toString();
        }
        showTechnadoptAttachmentView(title, desc);
    }

    private void showTechnadoptAttachmentView(String title, String description) {
        // Shows the product or material card; the description line is hidden when the description
        // is empty.
        llAttachmentLayout.setVisibility(View.VISIBLE);
        llAttachmentProductOrMaterialView.setVisibility(View.VISIBLE);
        llAttachmentImageView.setVisibility(View.GONE);
        flAttachmentVideoView.setVisibility(View.GONE);
        llAttachmentFilesView.setVisibility(View.GONE);
        llAttachmentAudioView.setVisibility(View.GONE);
        tvTechnadoptAttachmentDesc.setVisibility(View.GONE);
        tvTechnadoptAttachmentName.setText(title);
        if (!CommonObjects.testEmpty(description)) {
            tvTechnadoptAttachmentDesc.setVisibility(View.VISIBLE);
            tvTechnadoptAttachmentDesc.setText(description);
        }
        toggleViewsEnable(isNetworkConnected);
        if (!isEdit) {
            smoothScrollToBottom();
        }
    }

    /**
     * URL last sent for a preview; reset to empty at the start of each check.
     */
    private String linkPreviewUrl = "";

    private void checkAndShowPreview(String text) {

        // Hides any preview, then asks for a new one only when the device is online, no attachment
        // of any kind is present and the text is non-empty; only the first URL found is used.
        flLinkPreview.setVisibility(View.GONE);
        linkPreviewUrl = "";

        if (!isNetworkConnected
                || (extraData != null || chosenFile != null || (adapterFiles != null && adapterFiles.getItemCount() > 0) || !CommonObjects.testEmpty(editAttachmentFileUrl))
                || CommonObjects.testEmpty(text)) {
            return;
        }
        ArrayList<String> urls = SearchUrls.matches(text);
        if (urls == null || urls.size() <= 0) {
            return;
        } else {
            String url = urls.get(0);
            if (url.equals(linkPreviewUrl)) {
                return;
            } else {
                getLinkPreview(url);
                linkPreviewUrl = url;
            }
        }
    }

    private void getLinkPreview(String url) {
        // A cached URL is shown at once. Otherwise, when online, a spinner is shown, and the fetch
        // callback shows the cached result only if the post text is still non-empty.
        LinkPreviewManager linkPreviewManager = LinkPreviewManager.sharedInstance();
        pbPreviewLoading.setVisibility(View.GONE);
        flLinkPreview.setVisibility(View.GONE);
        llLinkPreviewContent.setVisibility(View.INVISIBLE);
        if (linkPreviewManager.getmLinkPreviewCache().hasURLInMemoryCache(url)) {
            showLinkPreviewViaMetaData(linkPreviewManager.getmLinkPreviewCache().getLinkMetaDataModelFromMemoryCache(url));
        } else {
            if (isNetworkConnected) {
                pbPreviewLoading.setVisibility(View.VISIBLE);
                flLinkPreview.setVisibility(View.VISIBLE);
                llLinkPreviewContent.setVisibility(View.INVISIBLE);
                linkPreviewManager.getLinkPreviewByUrl(url, new LinkPreviewManager.ILinkPreviewCachedCallBack() {
                    @Override
                    public void onSuccess(String originalUrl) {
                        if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etWritePost))) {
                            if (linkPreviewManager.getmLinkPreviewCache().hasURLInMemoryCache(originalUrl)) {
                                showLinkPreviewViaMetaData(linkPreviewManager.getmLinkPreviewCache().getLinkMetaDataModelFromMemoryCache(originalUrl));
                            }
                        }
                    }
                });
            }
        }
    }

    private void showLinkPreviewViaMetaData(LinkMetaDataModel linkMetaDataModel) {
        // Needs a final URL to show anything. The link URL is kept as the container's tag, and the
        // image is shown only for a valid image URL.
        if (linkMetaDataModel != null && !CommonObjects.testEmpty(linkMetaDataModel.getFinalUrl())) {
            flLinkPreview.setVisibility(View.VISIBLE);
            llLinkPreviewContent.setVisibility(View.VISIBLE);
            ivLinkPreview.setVisibility(View.GONE);
            pbPreviewLoading.setVisibility(View.GONE);
            tvPreviewTitle.setText(linkMetaDataModel.getTitle());
            tvPreviewDesc.setText(linkMetaDataModel.getDescription());
            flLinkPreview.setTag(linkMetaDataModel.getUrl());
            String imageUrl = linkMetaDataModel.getImageUrl();
            if (!CommonObjects.isValidUrl(imageUrl)) {
                return;
            } else {
                ivLinkPreview.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(imageUrl).into(ivLinkPreview);
            }
        }
    }

    private void showAudioAttachmentView() {
        // Shows the audio card and hides the link preview. The seek bar's own track and thumb are
        // tinted transparent so only the visualizer colours show, and progress starts at zero
        // before the player is set up.
        llAttachmentLayout.setVisibility(View.VISIBLE);
        llAttachmentAudioView.setVisibility(View.VISIBLE);
        llAttachmentImageView.setVisibility(View.GONE);
        flAttachmentVideoView.setVisibility(View.GONE);
        llAttachmentFilesView.setVisibility(View.GONE);
        flLinkPreview.setVisibility(View.GONE);
        llAttachmentProductOrMaterialView.setVisibility(View.GONE);
        seekbarV.getProgressDrawable().setColorFilter(getResources().getColor(android.R.color.transparent), PorterDuff.Mode.SRC_IN);
        seekbarV.getThumb().setColorFilter(getResources().getColor(android.R.color.transparent), PorterDuff.Mode.SRC_IN);
        int primaryColor = ca.getResourceColorByAttr(R.attr.colorPrimary);
        int primaryColor50 = ca.getResourceColorByAttr(R.attr.colorPrimary50);
        seekbarV.setColors(primaryColor, primaryColor50);
        ivPlayPauseAudio.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_play_white));
        seekbarV.updatePlayerPercent(0);
        setupAudioPlayer();

        toggleViewsEnable(isNetworkConnected);
        if (!isEdit) {
            smoothScrollToBottom();
        }
    }

    /**
     * Player for the audio card; created in setupAudioPlayer and released by onStopAudioPlayer.
     */
    private MediaPlayer mediaPlayer;

    private void setupAudioPlayer() {
        // Prepares playback of the existing URL while editing, otherwise of chosenFile's local
        // path. If setting the data source fails, a toast is shown, the attachment is hidden and
        // chosenFile is cleared without wiring the controls.
        String filePath = "";
        if (!CommonObjects.testEmpty(editAttachmentFileUrl)) {
            filePath = (editAttachmentFileUrl);
        } else {
            filePath = (chosenFile.getOriginalPath());
        }
        mediaPlayer = new MediaPlayer();
        if (filePath != null) {
            try {
                mediaPlayer.setDataSource(filePath);
                // below line is use to set the audio
                // stream type for our media player.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setVolume(10, 10);


                // The listener is registered before the asynchronous prepare below, so it is
                // called once preparation has finished.
                mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    // The seek bar range is the duration in milliseconds, and the label shows it
                    // as mm:ss.
                    seekbarV.setMax(mediaPlayer.getDuration());
                    tvMediaPlayerDuration.setText(convertSecondsToHMmSs(mediaPlayer.getDuration() / 1000));

                });
                // At the end of playback the icon returns to play.
                mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                            ivPlayPauseAudio.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_play_white));
                        }
                );

                // below line is use to prepare our media player.
                mediaPlayer.prepareAsync();

            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showToast(getApplicationContext(), "File Corrupted. Please try again.");
                llAttachmentLayout.setVisibility(View.GONE);
                chosenFile = null;
                return;
            }
        }

        ivPlayPauseAudio.setOnClickListener(ivAudioPlayPauseClickListener);

        byte[] uriData = null;

        // The visualizer gets the URL's bytes when editing a remote file, otherwise the bytes of
        // the local file.
        if (isEdit && !CommonObjects.testEmpty(editAttachmentFileUrl)) {
            uriData = editAttachmentFileUrl.getBytes();
            seekbarV.updateVisualizer(uriData);
        } else {
            seekbarV.updateVisualizer(FileUtils.fileToBytes(new File(filePath)));
        }
        seekbarV.setOnSeekBarChangeListener(seekBarListener);

    }

    View.OnClickListener ivAudioPlayPauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles play and pause with matching icons, then starts the update loop that drives
            // the seek bar and time label.
            if (mediaPlayer.isPlaying()) {
                ivPlayPauseAudio.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_play_white));
                mediaPlayer.pause();
            } else {
                ivPlayPauseAudio.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_pause_white));
                mediaPlayer.start();
            }
            try {
                update(mediaPlayer, tvMediaPlayerDuration, seekbarV, CreatePostActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Seek bar listener which updates the UI.
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek. Progress is in milliseconds, so the player jumps straight to
            // it, and the visual percent is position over duration.
            if (fromUser) {
                mediaPlayer.seekTo(progress);
                update(mediaPlayer, tvMediaPlayerDuration, seekBar, CreatePostActivity.this);
                seekbarV.updatePlayerPercent(
                        (float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration());
            }
        }

        // Dragging shows the play icon; releasing the bar resumes playback from the new spot.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            ivPlayPauseAudio.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_play_white));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            ivPlayPauseAudio.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_pause_white));
            mediaPlayer.start();
        }
    };

    // A function which updates the UI of the progress of the audio
    // played as time goes by.
    private void update(final MediaPlayer mediaPlayer,
                        final TextView time,
                        final SeekBar seekBar,
                        final Context context) {

        ((Activity) context).runOnUiThread(() -> {
            // Runs on the UI thread. It sets both bars to the position in milliseconds and shows
            // the elapsed time as mm:ss. Within 100 ms of the end it shows the total and resets
            // the bars to zero, for example at position 59950 of 60000 ms.
            seekBar.setProgress(mediaPlayer.getCurrentPosition());

            if (seekbarV.getVisibility() == View.VISIBLE) {
                seekbarV.setProgress(mediaPlayer.getCurrentPosition());
                seekbarV.updatePlayerPercent(
                        (float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration());
            }
            if (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition() > 100) {
                time.setText(convertSecondsToHMmSs(mediaPlayer.getCurrentPosition() / 1000));

            } else {
                time.setText(convertSecondsToHMmSs(mediaPlayer.getDuration() / 1000));
                seekBar.setProgress(0);
                seekbarV.updatePlayerPercent(
                        (float) 0);
                seekbarV.setProgress(0);


            }

            // Reschedules itself every 2 ms; if the player throws, the exception is caught and the
            // loop is not posted again.
            final Handler handler = new Handler();
            try {
                handler.postDelayed(() -> {
                    try {
                        if (mediaPlayer.getCurrentPosition() > -1) {
                            update(mediaPlayer, time, seekBar, context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private static String convertSecondsToHMmSs(long seconds) {
        // Formats seconds as mm:ss with minutes taken modulo 60; for example 125 gives 02:05.
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / (60 * 60)) % 24;
        return String.format("%02d:%02d", m, s);
    }


    public void onStopAudioPlayer() {
        // Stops, resets and releases the player; any exception, including one from a null player,
        // is only logged.
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();

        } catch (Exception es) {
            es.printStackTrace();
        }
    }

    public void onPauseAudio() {
        // Pauses playback if it is running and always resets the icon to play; called from
        // onPause.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        } catch (Exception es) {
            es.printStackTrace();
        }
        ivPlayPauseAudio.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_audio_play_white));
    }

    private void showDateTimePicker() {
        // Opens the scheduler with the current time, or null if none is set; the chosen Date
        // returns under REQ_SCHEDULE_POST_ACTIVITY.
        Intent intent = new Intent(this, SchedulePostActivity.class);
        intent.putExtra(KEY_SCHEDULE_POST_DATE_TIME, scheduleDateTime);
        startActivityForResult(intent, REQ_SCHEDULE_POST_ACTIVITY);
    }

    private void showScheduledAnnouncementTimePassedDialog() {
        // Shown when a scheduled time is already past. Post now clears the schedule and then
        // either deletes the edited scheduled post first or presses the main button again. Edit
        // schedule reopens the picker.
        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_post_scheduled_in_past)
                , ""
                , ca.getResourceString(R.string.dialog_positive_post_now)
                , ca.getResourceString(R.string.dialog_negative_edit_schedule), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        switch (which) {
                            case POSITIVE:
                                scheduleDateTime = null;
                                if (announcementData != null) {
                                    callDeleteScheduledPostApi();
                                } else {
                                    btnPostNext.performClick();
                                }
                                break;
                            case NEGATIVE:
                                showDateTimePicker();
                                break;
                        }
                        dialog.dismiss();
                    }
                });

    }

    private void showEditDeleteScheduleOptions() {
        ca.showActionDialog(new String[]{ca.getResourceString(R.string.bottom_sheet_btn_edit_schedule)
                        , ca.getResourceString(R.string.bottom_sheet_btn_delete)}
                , (dialog, itemView, position, text) -> {

                    // Row 0 reopens the picker, and row 1 removes the schedule locally.
                    switch (position) {
                        case 0:
                            showDateTimePicker();
                            break;
                        case 1:
                            resetSchedulePost();
                            break;
                    }
                    dialog.dismiss();
                });
    }

    private void resetSchedulePost() {
        // Drops the schedule, hides its row, and relabels and revalidates the button.
        llScheduledDateTimeCont.setVisibility(View.GONE);
        scheduleDateTime = null;
        setupPostButton();
        toggleViewsEnable(isNetworkConnected);
    }

    /**
     * Guards the schedule controls against a second tap within 1000 ms.
     */
    private boolean clicked;

    @OnClick({R.id.tvSchedulePostDateTime, R.id.btnSchedulePost})
    public void onSchedulePostBtnClicked(View view) {
        if (clicked) return;
        clicked = true;
        view.postDelayed(() -> clicked = false, 1000);
        if (scheduleDateTime != null) {
            showEditDeleteScheduleOptions();
        } else {
            showDateTimePicker();
        }
    }

    /**
     * isEdit comes from the intent and turns on edit-mode loading and labels; iseditMetadata sends
     * the user straight to the social media screen.
     */
    private boolean isEdit = false, iseditMetadata = false;

    private void scrollToView(final NestedScrollView scrollViewParent, final View view) {
        // Get deepChild Offset
        Point childOffset = new Point();
        // Scrolls the nested scroll view so the given view's top edge is at the top of the
        // viewport.
        getDeepChildOffset(scrollViewParent, view.getParent(), view, childOffset);
        // Scroll to child.
        scrollViewParent.smoothScrollTo(0, childOffset.y);
    }

    private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset) {
        // Adds the child's left and top to the offset, then repeats with its parent until that
        // parent is mainParent. For example, a view at top 40 inside a layout at top 200 directly
        // under the scroll view gives y 240. The view must sit inside mainParent, since each
        // parent is cast to ViewGroup.
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    private void fetchPostToSubGroups() {
        showProgress();
        MutableLiveData<ArrayList<Member>> subGroupsListMutableLiveData = new MutableLiveData<>();
        GroupsManager.getInstance().getSubGroupsByParentGroupId(groupObject.Idenedi, true, subGroupsListMutableLiveData, (errorCode, errorMsg, responseBean) -> hideProgress());
        subGroupsListMutableLiveData.observe(this, subGroupsList -> {
            adapter.loadSubGroups(subGroupsList);
        });
    }

    private void callCreatePostApi() {
        // Final step of a group post, often reached more than once. New tags are created first and
        // their callback calls this again; removing an old schedule also re-enters through the
        // main button.
        if (checkAndCallCreateNewTagsApi()) return;
        showProgress();
        if (attachedFilesUrls == null) {
            attachedFilesUrls = new ArrayList<>();
        }
        // While editing, the existing attachment URL is added to the list once.
        if (isEdit && !CommonObjects.testEmpty(editAttachmentFileUrl) && !attachedFilesUrls.contains(editAttachmentFileUrl)) {
            attachedFilesUrls.add(editAttachmentFileUrl);
        }
        // Public posts go to the parent group id with the public flag; other posts go to
        // selectedGroupId, which may be in the parent_sub form.
        boolean isPublic = selectedGroupId.equalsIgnoreCase("public");
        String groupId = (isPublic)
                ? groupObject.Idenedi : selectedGroupId;
        ArrayList<String> selectedTagIds = new ArrayList<>();
        if (selectedTags != null && selectedTags.size() > 0) {
            for (AnnouncementTag announcementTag : selectedTags) {
                selectedTagIds.add(announcementTag.getInstanceId());
            }
        }
        if (scheduleDateTime != null && scheduleDateTime.before(Calendar.getInstance().getTime())) {
            showScheduledAnnouncementTimePassedDialog();
        } else {
            // Editing a post whose schedule the user removed: the scheduled post is deleted first.
            // The delete handler then clears announcementData and presses the main button, so the
            // content is submitted again without the old announcement's id.
            if (isEdit && announcementData != null && scheduleDateTime == null
                    && !CommonObjects.testEmpty(announcementData.getSchecdualedOn())) {
                callDeleteScheduledPostApi();
            } else {
                String message = etWritePost.getHtml();
                MutableLiveData<AnnouncementData> announcementMutableLiveData = new MutableLiveData<>();
                GroupsManager.getInstance().createPostOrScheduleApi(groupId
                        , message
                        , isPublic
                        , !switchCommenting.isChecked()
                        , selectedTagIds
                        , attachedFilesUrls
                        , extraData
                        , scheduleDateTime
                        , isEdit
                        , announcementData == null ? null : announcementData.getInstanceId()
                        , selectedLanguage
                        , null
                        , isBlog
                        , announcementMutableLiveData
                        , (errorCode, errorMsg, responseBean) -> {
                            hideProgress();
                            if (errorMsg != null) {
                                showError(errorMsg);
                            }

                        });
                announcementMutableLiveData.observe(this, announcementData -> {
                    // On success, each local file is moved to the file stream path of the matching
                    // returned attachment. Document list entry i pairs with returned attachment i,
                    // and online entries are skipped.
                    if (announcementData != null
                            && announcementData.getAttachedFiles() != null
                            && announcementData.getAttachedFiles().size() > 0) {
                        if (chosenFile != null) {
                            Attachment attachment = announcementData.getAttachedFiles().get(0);
                            CommonObjects.moveFile(new File(chosenFile.getOriginalPath()), attachment.getFileStreamPath());
                        } else if (adapterFiles != null && adapterFiles.getItemCount() > 0) {
                            for (int i = 0; i < adapterFiles.getArrayList().size(); i++) {
                                ChosenFile chosenFile = adapterFiles.getArrayList().get(i);
                                if (!chosenFile.isOnlineFile()) {
                                    Attachment attachment = announcementData.getAttachedFiles().get(i);
                                    CommonObjects.moveFile(new File(chosenFile.getOriginalPath()), attachment.getFileStreamPath());
                                }
                            }
                        }
                    }
                    Intent intent = new Intent();
                    // Scheduled or edited posts return a bare RESULT_OK; a new immediate post also
                    // returns its data under KEY_NEW_ANNOUNCEMENT_DATA.
                    if (scheduleDateTime != null || isEdit) {
                        setResult(RESULT_OK);
                    } else {
                        intent.putExtra(KEY_NEW_ANNOUNCEMENT_DATA, announcementData);
                        setResult(RESULT_OK, intent);
                    }
                    // getRunningTasks lets the code inspect the top task to see whether this
                    // screen is its only activity.
                    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);

                    if (taskInfo.get(0).numActivities == 1 &&
                            taskInfo.get(0).topActivity.getClassName().equals(getClass().getName())) {
                        // This activity is the only one in the task, so restart the main tabs screen
                        Intent nextIntent = new Intent(getApplicationContext(), MainTabsActivity.class);
                        ComponentName cn = nextIntent.getComponent();
                        Intent mainIntent = Intent.makeRestartActivityTask(cn);
                        startActivity(mainIntent);
                    } else {
                        finish();
                    }
                });
            }
        }
    }

    private void uploadLoadFilesAndPostFileMessage() {
        // Uploads the single chosen file or the whole document list, then stores the returned URLs
        // and continues with callCreatePostApi; a null or empty URL list does not continue.
        ArrayList<ChosenFile> selectedMultiFiles = new ArrayList<>();
        if (chosenFile != null) {
            selectedMultiFiles.add(chosenFile);
        } else {
            selectedMultiFiles = adapterFiles.getArrayList();
        }
        MutableLiveData<ArrayList<String>> uploadedFilesMutableLiveData = new MutableLiveData<>();
        showProgress();
        GroupsManager.getInstance().uploadFiles(selectedMultiFiles, uploadedFilesMutableLiveData, (errorCode, errorMsg, responseBean) -> {
            hideProgress();
            if (errorMsg != null) {
                ca.showError(errorMsg);
            }
        });
        uploadedFilesMutableLiveData.observe(this, attachedFilesUrls -> {
            if (attachedFilesUrls != null && attachedFilesUrls.size() > 0) {
                this.attachedFilesUrls = attachedFilesUrls;
                callCreatePostApi();
            }
        });
    }

    private boolean checkAndCallCreateNewTagsApi() {
        // Returns true once it has started creating new tags, so the caller stops; the callback
        // re-enters callCreatePostApi. With no new tags it rebuilds selectedTags from the
        // existing-tag chips and returns false.
        if (mNachoTextViewWithTags.getAllChips() != null && mNachoTextViewWithTags.getAllChips().size() > 0) {
            ArrayList<PostAnnouncementTagsNetworkRequest.PostTagData> newTagsToBeAdded = new ArrayList<>();
            for (Chip chip : mNachoTextViewWithTags.getAllChips()) {
                if (chip.getData() instanceof AnnouncementTag) {
                    if (((AnnouncementTag) chip.getData()).getInstanceId().equals("addTag")) {
                        newTagsToBeAdded.add(new PostAnnouncementTagsNetworkRequest.PostTagData(
                                ((AnnouncementTag) chip.getData()).getName()));
                    }
                }
            }
            if (newTagsToBeAdded.size() > 0) {
                showProgress();
                MutableLiveData<DefaultStringArrayResponseBean> defaultStringArrayResponseBeanMutableLiveData = new MutableLiveData<>();
                GroupsManager.getInstance().postGroupAnnouncementTags(groupObject.Idenedi
                        , newTagsToBeAdded
                        , defaultStringArrayResponseBeanMutableLiveData
                        , (errorCode, errorMsg, responseBean) -> {
                            hideProgress();
                            if (errorMsg != null) {
                                ca.showError(errorMsg);
                            }
                        });

                defaultStringArrayResponseBeanMutableLiveData.observe(this, defaultStringArrayResponseBean -> {
                    if (defaultStringArrayResponseBean != null) {
                        // Returned ids are matched to the "addTag" chips in chip order. For
                        // example, chips A, new X, B, new Y give positions 1 and 3, so ids 10 and
                        // 11 go to X and Y. All four tags then become selectedTags, and the next
                        // pass finds no new tags.
                        ArrayList<Integer> addTagPositions = new ArrayList<>();
                        List<Chip> chips = mNachoTextViewWithTags.getAllChips();
                        for (int i = 0; i < chips.size(); i++) {
                            Chip chip = chips.get(i);
                            if (chip.getData() instanceof AnnouncementTag) {
                                if (((AnnouncementTag) chip.getData()).getInstanceId().equals("addTag")) {
                                    addTagPositions.add(i);
                                }
                            }
                        }
                        ArrayList<String> ids = defaultStringArrayResponseBean.getStrArray();
                        for (int i = 0; i < ids.size(); i++) {
                            String id = ids.get(i);
                            Chip chip = chips.get(addTagPositions.get(i));
                            if (chip.getData() instanceof AnnouncementTag) {
                                ((AnnouncementTag) chip.getData()).setInstanceId(id);
                                chips.set(addTagPositions.get(i), chip);
                            }
                        }
                        mNachoTextViewWithTags.invalidateChips();
                        selectedTags = new ArrayList<>();
                        for (Chip chip : chips) {
                            if (chip.getData() instanceof AnnouncementTag) {
                                selectedTags.add(((AnnouncementTag) chip.getData()));
                            }
                        }
                        callCreatePostApi();
                    }
                });
                return true;

            } else {
                selectedTags = new ArrayList<>();
                for (Chip chip : mNachoTextViewWithTags.getAllChips()) {
                    if (chip.getData() instanceof AnnouncementTag) {
                        if (!((AnnouncementTag) chip.getData()).getInstanceId().equals("addTag")) {
                            selectedTags.add(((AnnouncementTag) chip.getData()));
                        }
                    }
                }
            }

        }
        return false;
    }

    private void callResumeDraftScheduledPost() {
        // Puts the scheduled post back with its stored time, converted from UTC to local, and
        // closes with RESULT_OK on success. Used when leaving an edit of a scheduled post whose
        // time is still ahead.
        showProgress();
        Date scheduledOnDateTime = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(announcementData.getSchecdualedOn()));
        GroupsManager.getInstance().putScheduledPost(getFinalGroupId(announcementData)
                , announcementData.getInstanceId()
                , scheduledOnDateTime
                , (errorCode, errorMsg, responseBean) -> {
                    hideProgress();
                    if (errorMsg != null) {
                        showError(errorMsg);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                });

    }

    private void callDeleteScheduledPostApi() {
        // Deletes the current scheduled post on the server. On success announcementData is cleared
        // and the main button is pressed, so the content is submitted again.
        showProgress();
        GroupsManager.getInstance().deleteOrDraftScheduledPost(getFinalGroupId(announcementData)
                , announcementData.getInstanceId(), false, (errorCode, errorMsg, responseBean) -> {
            hideProgress();
            if (errorMsg != null) {
                showError(errorMsg);
            } else {
                announcementData = null;
                btnPostNext.performClick();
            }
        });
    }

    private String getFinalGroupId(AnnouncementData announcementData) {
        // Returns the parent group id, with "_" and the sub-group id appended when the post has a
        // sub-group.
        String groupId = groupObject.Idenedi;
        if (!CommonObjects.testEmpty(announcementData.getSubGroupId())) {
            groupId = groupId + "_" + announcementData.getSubGroupId();
        }
        return groupId;
    }

    /**
     * Parent group from the intent; its Idenedi is the default target and the prefix of sub-group
     * ids.
     */
    private Member groupObject = null;
    /**
     * Sub-groups the user may post to, filtered in onCreate.
     */
    private ArrayList<Member> postEnabledSubGroupsList = new ArrayList<>();
    /**
     * Announcement being edited; cleared after its scheduled copy is deleted.
     */
    private AnnouncementData announcementData;
    /**
     * URLs for the post's files, set by the upload step plus the existing attachment when editing.
     */
    private ArrayList<String> attachedFilesUrls;
    /**
     * Download URL of the existing attachment during an edit; empty once the attachment is removed
     * or replaced.
     */
    String editAttachmentFileUrl;
    /**
     * Id of the chosen target: a group id, the parent_sub form, or "public".
     */
    private String selectedGroupId;
    /**
     * Product or material attachment; non-null means a card is attached.
     */
    private AnnouncementData.ExtraData extraData;
    /**
     * Single image, video or audio attachment, or a document held briefly before it joins the
     * list.
     */
    private ChosenFile chosenFile;
    /**
     * Image picked through the rich toolbar image button.
     */
    private ChosenImage chosenImage;
    /**
     * Set from the intent in onCreate; KEY_BLOG selects blog mode.
     */
    private String screenName = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles every result this screen starts. The cropper code resets the locale whatever the
        // result, and the rich editor's image requests are passed to the toolbar before the
        // RESULT_OK branches run.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8495) {
            LocaleManager.setLocale(this);
        }
        if(requestCode == ARE_Style_Image.REQUEST_CODE){
            areToolbar.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 100) {
            areToolbar.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_SCHEDULE_POST_ACTIVITY && data != null) {
                scheduleDateTime = (Date) data.getSerializableExtra(IdenediEnums.KEY_SCHEDULE_POST_DATE_TIME);
                String scheduleTime = CommonObjects.formatDate(9, scheduleDateTime);
                String scheduleDate = CommonObjects.formatDate(5, scheduleDateTime);
                llScheduledDateTimeCont.setVisibility(View.VISIBLE);
                tvSchedulePostDateTime.setText(String.format("%s on %s", scheduleDate, scheduleTime));
                setupPostButton();
                smoothScrollToBottom();
            }
            // The social media screen signals completion with
            // KEY_POST_DONE_FROM_SOCIAL_MEDIA_MESSAGE_SCREEN. Any new announcement it returns is
            // forwarded, and this screen finishes.
            if(requestCode == 124 && data != null && data.getBooleanExtra(KEY_POST_DONE_FROM_SOCIAL_MEDIA_MESSAGE_SCREEN, false)) {
                if (data.hasExtra(KEY_NEW_ANNOUNCEMENT_DATA)) {
                    AnnouncementData newAnnouncementData = data.getParcelableExtra(KEY_NEW_ANNOUNCEMENT_DATA);
                    Intent intent = new Intent();
                    intent.putExtra(KEY_NEW_ANNOUNCEMENT_DATA, newAnnouncementData);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
            // Receive the picked image
            // Check if it is for Camera
            if (requestCode == 4222) {
                // If cameraPicker is null here, a new one is rebuilt from pickerPath before it
                // takes the data.
                if (cameraPicker == null) {
                    cameraPicker = new CameraImagePicker(this);
                    cameraPicker.setImagePickerCallback(this);
                    cameraPicker.reinitialize(pickerPath);
                }
                cameraPicker.submit(data);
            } else if (requestCode == 7555) {
                // Picked file from device
                FilePicker filePicker = getFilePicker();
                filePicker.submit(data);
            } else if (requestCode == 1161) {
                // Recorded voice note
                if (data != null) {
                    // A recorded voice note becomes an audio/wav chosenFile and replaces any
                    // existing attachment URL.
                    File file = (File) data.getSerializableExtra("file");
                    chosenFile = new ChosenFile();
                    chosenFile.setMimeType("audio/wav");
                    chosenFile.setOriginalPath(file.getAbsolutePath());
                    chosenFile.setDisplayName(file.getName());
                    editAttachmentFileUrl = "";
                    showAudioAttachmentView();
                }
            } else if (requestCode == 8495) {
                if(data!=null) {
                    // The cropped file replaces chosenFile's original path and is shown as the
                    // image.
                    chosenFile.setOriginalPath(UCrop.getOutput(data).getPath());
                    showImageAttachmentView();
                }
            }
            if (requestCode == REQ_PICK_PRODUCT_TO_CREATE_A_ACTIVITY) {
                if (data != null) {
                    if (data.hasExtra(TechnadoptProductsListFragment.KEY_EXTRA_PRODUCT_ATTACHMENT_DATA)) {
                        // A product topic gets a website URL of the form base/category/topicId
                        // from the saved access token; for example base B and topic 7 give
                        // B/category/7. The topic JSON becomes extraData.
                        TechnadoptTopicModel technadoptTopicModel = data.getParcelableExtra(TechnadoptProductsListFragment.KEY_EXTRA_PRODUCT_ATTACHMENT_DATA);
                        TechnadoptAccessTokenBean technadoptAccessTokenBean = preferencesHelper.getObjectByClass("PREF_TECHNADOPT_TOKEN_OBJECT", TechnadoptAccessTokenBean.class);
                        technadoptTopicModel.setWebsiteUrl(String.format("%s/category/%s", technadoptAccessTokenBean.getApiBaseUrl(), technadoptTopicModel.getTopicId()));
                        extraData = new AnnouncementData.ExtraData();
                        extraData.setType(TYPE_TECHNADOPT_MATERIAL);
                        String json = new Gson().toJson(technadoptTopicModel);
                        extraData.setData(json);
                        showTechnadoptAttachmentView(technadoptTopicModel.getTopicName(), technadoptTopicModel.getTopicDescription());
                    } else if (data.hasExtra(MaterialsListActivity.KEY_EXTRA_MATERIAL_ATTACHMENT_DATA)) {
                        // A material keeps its JSON as extraData, and its title and description
                        // follow the same rules as extractTechnadoptFileAttachment.
                        String json = data.getStringExtra(MaterialsListActivity.KEY_EXTRA_MATERIAL_ATTACHMENT_DATA);

                        JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                        String fileSize = jsonObject.has("FileSize") ? jsonObject.get("FileSize").getAsString() : "";
                        String desc = fileSize;
                        String title = "";
                        if (jsonObject.has("Name")) {
                            title = jsonObject.get("Name").getAsString();
                            desc = fileSize;
                        } else if (jsonObject.has("VideoTitle")) {
                            title = jsonObject.get("VideoTitle").getAsString();
                            desc = fileSize;
                        } else if (jsonObject.has("Title") && jsonObject.has("Url")) {
                            title = jsonObject.get("Title").getAsString();
                            desc = jsonObject.get("Url").getAsString();
                        } else if (jsonObject.has("Title") && jsonObject.has("WebinarId")) {
                            title = jsonObject.get("Title").getAsString();
                            desc = Html.fromHtml(jsonObject.get("Description").getAsString(), 1).toString();
                        }
                        extraData = new AnnouncementData.ExtraData();
                        extraData.setType(TYPE_TECHNADOPT_MATERIAL);
                        extraData.setData(json);
                        showTechnadoptAttachmentView(title, desc);
                    }
                }
            }
        }
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 124 && data != null) {
                data.getBooleanExtra(KEY_SHOW_DATE_TIME_PICKER, false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses any audio playback.
        onPauseAudio();
    }


    @Override
    public void onBackPressedSupport() {
        // Editing an unscheduled post leaves at once. Editing a scheduled post either offers the
        // past-time dialog or puts the schedule back and closes. A new post asks before discarding
        // text, a file, documents, or a product or material.
        boolean showDiscardChangesAlert;
        if (isEdit) {
            if (CommonObjects.testEmpty(announcementData.getSchecdualedOn())) {
                super.onBackPressedSupport();
                return;
            } else {
                Date scheduleDateTime = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(announcementData.getSchecdualedOn()));
                if (scheduleDateTime != null) {
                    if (scheduleDateTime.before(Calendar.getInstance().getTime())) {
                        showScheduledAnnouncementTimePassedDialog();
                    } else {
                        callResumeDraftScheduledPost();
                    }
                    return;
                } else {
                    super.onBackPressedSupport();
                    return;
                }
            }
        } else {
            showDiscardChangesAlert = !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etWritePost))
                    || chosenFile != null
                    || (adapterFiles != null && adapterFiles.getItemCount() > 0)
                    || extraData != null;
        }

        if (showDiscardChangesAlert) {
            ca.showMaterialErrorDialog("", ca.getResourceString(R.string.dialog_message_you_will_lose_your_changes)
                    , ca.getResourceString(R.string.dialog_btn_negative_cancel)
                    , ca.getResourceString(R.string.dialog_negative_discard), (dialog, which) -> {
                        // The negative button is the discard action and closes the screen; the
                        // positive one only dismisses the dialog.
                        if (which == DialogAction.NEGATIVE) {
                            finish();
                        }
                        dialog.dismiss();
                    });
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch outside the focused text field clears its focus. After 100 ms, if the post
        // editor holds focus the keyboard is hidden and then forced open again; otherwise the rich
        // toolbar and keyboard are hidden. The touch is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);

                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(INPUT_METHOD_SERVICE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (etWritePost.hasFocus()) {
                                imm.hideSoftInputFromWindow(etWritePost.getWindowToken(), 0);
                                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            } else {
                                cvRichToolBar.setVisibility(View.GONE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        }
                    }, 100);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setupKeyboardHideListener_(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {

                llParent.requestFocus();
                ca.hideKeyboard(this);

                return false;
            });
        }

        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupKeyboardHideListener_(innerView);
            }
        }
    }

    private void addkeyBoardlistener() {
        setupKeyboardHideListener_(llParent);
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (isOpen) {
                                    cvRichToolBar.setVisibility(View.VISIBLE);
                                } else {
                                    llParent.requestFocus();
                                }
                            }
                        }, 0);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Handles the formatting buttons. Bold and italic change the typeface of the whole field;
        // strike, bullets, numbering, link and size ask RichTextMethods for a styled copy and copy
        // its text back.
        switch (view.getId()) {
            case R.id.ibbold:
                etWritePost.setTypeface(etWritePost.getTypeface(), Typeface.BOLD);
                break;
            case R.id.ibitalic:
                etWritePost.setTypeface(etWritePost.getTypeface(), Typeface.ITALIC);
                break;
            case R.id.ibunderline:
                break;
            case R.id.ibstrike:
                AppCompatEditText strike = RichTextMethods.Companion.getInstance().makeStrike(etWritePost);
                etWritePost.setText(strike.getText());
                break;
            case R.id.ibbullet:
                AppCompatEditText bullet = RichTextMethods.Companion.getInstance().makeBullets(etWritePost);
                etWritePost.setText(bullet.getText());
                break;
            case R.id.ibnumbering:
                AppCompatEditText numbering = RichTextMethods.Companion.getInstance().makeNumbersBullets(etWritePost);
                etWritePost.setText(numbering.getText());
                break;
            case R.id.iblink:
                AppCompatEditText link = RichTextMethods.Companion.getInstance().makeLink(etWritePost);
                etWritePost.setText(link.getText());
                break;
            case R.id.ibtextsize:
                AppCompatEditText text = RichTextMethods.Companion.getInstance().makeTextSize(etWritePost);
                etWritePost.setText(text.getText());
                break;
            case R.id.ibImage:
                // Opens ImagePicker with free cropping. The picked file becomes chosenImage as
                // image/jpeg, and the dialog is told whether an image already exists.
                imagePicker = new ImagePicker(this, null, ca.getResourceString(R.string.dialog_title_social_media_attach_a_photo), (file, mimeType, caption) -> {
                    chosenImage = new ChosenImage();
                    chosenImage.setOriginalPath(file.getAbsolutePath());
                    chosenImage.setDisplayName(file.getName());
                    chosenImage.setSize(file.length());
                    chosenImage.setMimeType("image/jpeg");
                    showAttachedImage();
                });
                imagePicker.setFreelyCropping(true);
                imagePicker.showImagePickerDialog(chosenImage == null ? false : true);
                break;
        }
    }

    private void showAttachedImage() {
    }
}
