/*
 * Lets the user attach one file, photo or recording to an indicator and uploads it at once as a
 * multipart update of that indicator. Tapping the upload area checks permissions and opens a
 * bottom sheet of sources. Each source returns a file through a different route: the file picker
 * and camera picker callbacks, or the result of the activity started from the sheet. All routes
 * store the choice in the shared `file` field and then call createAttachment, which sends the
 * indicator's current values together with the file. On a successful response the parent
 * attachments list is asked to reload; `pickerPath` is kept in saved state so a camera result can
 * still be handled after the fragment is recreated.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.LocaleManager;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.MimeUtils;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.chat.SelectProductsActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.AttachmentViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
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
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the callback for both pickers, so onFilesChosen and onImagesChosen run on this instance
 * after a pick finishes. The indicator, app type and scoreboard flag come from the fragment
 * arguments in onCreateView and must be set before any upload starts.
 */
public class AddAttachmentFooterFragment extends Fragment implements FilePickerCallback, ImagePickerCallback {
    private static final String TAG = "AddAttachmentFooterFrag";
    IndicatorStemexDetails indicatorStemexDetails;
    private CommonActions commonActions;
    private CameraImagePicker cameraPicker;
    private FilePicker filePicker;
    private String pickerPath;
    ArrayList<ChosenFile> filesToUpload;
    FrameLayout uploadAttachment;
    /**
     * Holds the most recently chosen attachment; createAttachment reads it, and when it is null
     * the request carries no file part.
     */
    ChosenFile file = null;
    public AppPreferencesHelper preferencesHelper;
    /**
     * Visible window height in pixels, set by storeScreenHeightForKeyboardHeightCalculations and
     * reduced by the status bar allowance when that method's check matches.
     */
    private float mOriginalScreenHeight;
    private int appType;
    /**
     * Holds the image passed to launchPhotoEditor, whose original path becomes the crop source.
     */
    private ChosenImage chosenImageForEditor;
    private boolean isFromScoreBordDetail = false;

    /**
     * commonActions is created here, so the permission dialogs and error messages used later need
     * this callback to have run first. A saved pickerPath is restored so that a camera result
     * arriving after recreation can rebuild its picker.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        commonActions = new CommonActions(getActivity());
        preferencesHelper = new AppPreferencesHelper(AndroidApplication.Companion.applicationContext(),
                AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
        if (savedInstanceState != null) {
            pickerPath = savedInstanceState.getString("picker_path");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the camera output path; onActivityCreated reads it back under the same key.
        outState.putString("picker_path", pickerPath);
    }

    /**
     * Replaces every character outside printable ASCII (below 0x20 or above 0x7e), and every
     * double quote or backslash, with an underscore. For example, `réport".pdf` becomes
     * `r_port_.pdf`. Because of String.valueOf, a null name becomes the text "null".
     */
    private static String headerSafeFileName(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : String.valueOf(name).toCharArray()) {
            sb.append(c < 0x20 || c > 0x7e || c == '"' || c == '\\' ? '_' : c);
        }
        return sb.toString();
    }

    public AddAttachmentFooterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The arguments bundle must be present, because getArguments() is dereferenced without a
     * check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activities_notes_add_new_attachment, container, false);

        indicatorStemexDetails = (IndicatorStemexDetails) getArguments().getSerializable("indicatorStemexDetails");
        appType = getArguments().getInt("appType");
        isFromScoreBordDetail = getArguments().getBoolean("isFromScoreBordDetail", false);
        uploadAttachment = view.findViewById(R.id.upload_attachment_linear_layout);
        // Uploads are enabled only when the indicator is present, is not reassigned, appType is
        // not 3 and the fragment was not opened from the scoreboard detail. In any other case no
        // listener is set, and tapping the area does nothing.
        if (Objects.nonNull(indicatorStemexDetails) && !indicatorStemexDetails.isReassigned() && appType != 3 && !isFromScoreBordDetail)
            uploadAttachment.setOnClickListener(listener);

        return view;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setupAttachments();
        }
    };

    /**
     * Opens the sheet at once only when storage, camera and microphone permissions are all already
     * held. Otherwise it requests all three together.
     */
    public void setupAttachments() {
        boolean isGallerypermissionGranted = getActivity().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        boolean ischatCameraPermissionGranted = getActivity().checkCallingOrSelfPermission(Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        boolean isMicPermissionGranted = getActivity().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;

        if (isGallerypermissionGranted && ischatCameraPermissionGranted && isMicPermissionGranted) {
            showAttachmentOptionsSheet();
        } else {
            Dexter.withActivity(getActivity())
                    .withPermissions(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // The sheet opens only when every permission in the request was
                            // granted. A partial grant with nothing permanently denied ends
                            // silently, and the user has to tap again.
                            if (report.areAllPermissionsGranted()) {
                                showAttachmentOptionsSheet();

                            } else {
                                // If any permission is permanently denied, the user is sent to a
                                // dialog that leads to the app settings, since the system will not
                                // prompt again.
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    commonActions.showSettingsDialogToAllowPermissions(commonActions.getResourceString(R.string.attachments_permission_denied_feedback));
                                }
                            }
                        }

                        // The token is passed on so the rationale dialog can continue or cancel
                        // the pending request.
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            commonActions.showPermissionRationale(token, commonActions.getResourceString(R.string.attachment_permission_needed));

                        }
                    }).check();
        }
    }

    private void pickFiles(final String[] FILE_EXTRA_MIME_TYPES, final String mimeType) {
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // A new picker is built for every pick, and the field is replaced with it.
                        filePicker = getFilePicker();
                        filePicker.setMimeType(mimeType);
                        filePicker.setMimeTypes(FILE_EXTRA_MIME_TYPES);
                        filePicker.pickFile();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            commonActions.showSettingsDialogToAllowPermissions(commonActions.getResourceString(R.string.runtime_message_chat_documents_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        commonActions.showPermissionRationale(token, commonActions.getResourceString(R.string.document_permission_needed));
                    }
                }).check();
    }

    /**
     * Creates a picker bound to this fragment and registers this fragment as its callback.
     * onActivityResult also calls this method, so each result is submitted to a freshly built
     * picker and not to the one that started the pick.
     */
    private FilePicker getFilePicker() {
        filePicker = new FilePicker(this);
        filePicker.setFilePickerCallback(this);
        filePicker.setCacheLocation(300);
        return filePicker;
    }

    /**
     * Only the first chosen file is handled, so the list must not be empty.
     */
    @Override
    public void onFilesChosen(List<ChosenFile> list) {
        ChosenFile chosenFile = list.get(0);
        // Files over the 40 MB limit are rejected with an alert before any MIME work or upload
        // happens.
        if (CommonObjects.isFileExceedingLimit40MB(chosenFile.getSize())) {
            commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_alert),
                    commonActions.getResourceString(R.string.dialog_message_file_exceeding_limit_40mb),
                    commonActions.getResourceString(R.string.dialog_btn_positive_ok), "");
            return;
        }

        // The MIME type is taken from the content URI first. Only when that is empty is it guessed
        // from the display name, and if both are empty the file is refused as unsupported.
        String mimeType = MimeUtils.getMimeType(Uri.parse(chosenFile.getQueryUri()));
        if (CommonObjects.testEmpty(mimeType)) {
            chosenFile.setMimeType(MimeUtils.guessMimeTypeFromFileName(chosenFile.getDisplayName()));
        } else {
            chosenFile.setMimeType(mimeType);
        }
        if (CommonObjects.testEmpty(chosenFile.getMimeType())) {
            commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_alert),
                    commonActions.getResourceString(R.string.dialog_message_file_not_supported),
                    commonActions.getResourceString(R.string.dialog_btn_positive_ok), "");
            return;
        }
        if (chosenFile.getMimeType().contains("image/")) {
            ChosenImage image = new ChosenImage();
            image.setMimeType(chosenFile.getMimeType());
            image.setOriginalPath(chosenFile.getOriginalPath());
        }

        // The size is whole kilobytes using integer division; for example, 2,560,000 bytes gives
        // 2500.
        AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
        attachmentViewModel.setName(chosenFile.getDisplayName());
        attachmentViewModel.setSizeInKB(chosenFile.getSize() / 1024);
        attachmentViewModel.setFileType(getMiMType(chosenFile.getMimeType()));

        // This assignment must come before createAttachment, which reads the file from this field.
        file = chosenFile;
        createAttachment();
    }

    /**
     * Starts a free-style crop of the image's original file. The output is a JPEG written to the
     * Facebook SDK cache directory under a time-stamped name, with quality 100 and at most 1024 by
     * 1024 pixels.
     */
    private void launchPhotoEditor(ChosenImage chosenImage) {
        chosenImageForEditor = chosenImage;
        AppLogger.INSTANCE.d("startCropActivity", "CALLED");
        String destinationFileName = "cropImage" + System.currentTimeMillis() + ".jpeg";
        Uri destinationCompressedFile = Uri.fromFile(new File(FacebookSdk.getCacheDir(), destinationFileName));

        UCrop uCrop = UCrop.of(Uri.fromFile(new File(chosenImageForEditor.getOriginalPath())), destinationCompressedFile);
        uCrop.withMaxResultSize(1024, 1024);

        UCrop.Options options = new UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);

        options.setToolbarTitle(commonActions.getResourceString(R.string.label_crop_photo));
        options.setToolbarColor(commonActions.getResourceColorByAttr(R.attr.colorPrimary));
        options.setStatusBarColor(commonActions.getResourceColorByAttr(R.attr.colorPrimaryDark));
        options.setToolbarWidgetColor(commonActions.getResourceColor(R.color.white));

        // ucrop 2.2.0 has no setToolbarCropDrawable; this is the bundle entry later versions write (2.2.0 keeps its own icon).

        options.getOptionBundle().putInt("com.yalantis.ucrop.UcropToolbarCropDrawable", R.drawable.ic_send);
        options.setFreeStyleCropEnabled(true);

        options.setHideBottomControls(true);

        uCrop.withOptions(options);
        // The crop activity starts only while the fragment is attached. Its result comes back with
        // code 8495, which onActivityResult uses to reapply the locale.
        if (isAdded())
            uCrop.start(getActivity(), 8495);
    }

    /**
     * Builds the source-picker sheet. Each button dismisses the sheet right after starting its
     * action.
     */
    private void showAttachmentOptionsSheet() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_add_activity_attachments, null);
        bottomSheetDialog.setContentView(view);
        // The bottom sheet container is made transparent so the inflated layout's own background
        // shows through.
        Objects.requireNonNull(bottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        CommonObjects.getRecentImagesFromDevice(getActivity());
        view.findViewById(R.id.btnTakePhoto).setVisibility(View.VISIBLE);

        // Recent images are fetched from the device, but their container stays hidden in this
        // sheet.
        view.findViewById(R.id.llRecentImagesCont).setVisibility(View.GONE);
        // This button starts VoiceNoteActivityxxx. A RESULT_OK from it, under code 1205, delivers
        // a File extra that becomes a WAV attachment.
        view.findViewById(R.id.btnShareProduct).setOnClickListener(btnView -> {
            Intent i = new Intent(getActivity(), VoiceNoteActivityxxx.class);
            startActivityForResult(i, 1205);
            bottomSheetDialog.dismiss();
        });

        // The button is shown only when remote config has settings with a non-empty domain. The
        // product-materials button stays hidden in both branches.
        if (RemoteConfigManager.getInstance().getTechnadoptSettings() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getTechnadoptSettings().getDomain())) {
            view.findViewById(R.id.btnShareProduct).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btnShareProductMaterials).setVisibility(View.GONE);


            // The products menu title falls back to the string resource when remote config has no
            // menu titles or an empty products name.
            String productsMenuName = getString(R.string.menu_title_products);
            if (RemoteConfigManager.getInstance().getAppMenuTitles() != null) {
                if (!CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName()))
                    productsMenuName = RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName();
            }

            // The product picker is started from the application context and returns under the
            // chat product-sharing request code.
            view.findViewById(R.id.btnShareProductMaterials).setOnClickListener(btnView -> {
                Intent intent = new Intent(getActivity().getApplicationContext(), SelectProductsActivity.class);
                startActivityForResult(intent, IdenediEnums.REQ_PICK_PRODUCT_TO_SHARE_ON_CHAT_ACTIVITY);
                bottomSheetDialog.dismiss();
            });
        } else {
            view.findViewById(R.id.btnShareProduct).setVisibility(View.GONE);
            view.findViewById(R.id.btnShareProductMaterials).setVisibility(View.GONE);
        }

        view.findViewById(R.id.btnTakePhoto).setOnClickListener(btnView -> {
            takePicture();
            bottomSheetDialog.dismiss();
        });

        // Lets the user pick a document of any type.
        view.findViewById(R.id.btnUploadDocument).setOnClickListener(btnView -> {

            pickFiles(null, "*/*");
            bottomSheetDialog.dismiss();
        });

        // The photo option goes through the file picker restricted to images and video, not
        // through the camera.
        view.findViewById(R.id.btnUploadPhoto).setOnClickListener(btnView -> {
            pickFiles(new String[]{"image/*", "video/*"}, "*/*");
            bottomSheetDialog.dismiss();
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(btnView -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Records the visible window height from the activity of the grandparent fragment, so it needs
     * two levels of parent fragments.
     */
    private void storeScreenHeightForKeyboardHeightCalculations() {
        Rect r = new Rect();

        View rootView = getParentFragment().getParentFragment().getActivity().getWindow().getDecorView();
        rootView.getWindowVisibleDisplayFrame(r);
        mOriginalScreenHeight = r.height();

        Rect rect = new Rect();
        Window window = getParentFragment().getParentFragment().getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        // The title bar height is the content view's top minus the visible frame's top. When the
        // two are equal, the check below treats it as the keyboard case.
        int statusBarHeight = rect.top;
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        int titleBarHeight = contentViewTop - statusBarHeight;

        // In that case a 24 dp status bar allowance is subtracted in pixels; for example, at
        // density 2.0 the height drops by 48.
        boolean isKeyboardShowing = titleBarHeight == 0;
        if (isKeyboardShowing) {
            //subtract from windows height to remove status bar height
            mOriginalScreenHeight -= getActivity().getResources().getDisplayMetrics().density * 24;
        }
    }

    @Override
    public void onError(String s) {

    }

    /**
     * Handles a camera result using only the first image. The image is stored in the same `file`
     * field as picked documents and uploaded at once.
     */
    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
        attachmentViewModel.setName(images.get(0).getDisplayName());
        attachmentViewModel.setSizeInKB(images.get(0).getSize() / 1024);
        attachmentViewModel.setFileType(getMiMType(images.get(0).getMimeType()));

        file = images.get(0);
        createAttachment();
    }

    /**
     * Maps an exact MIME string to a numeric file type. The match is case-sensitive and falls back
     * to 100; for example, "image/jpeg" gives 1, but "image/JPEG" gives 100. Both "audio/mpeg" and
     * "video/mp3" map to 9. The argument must be non-null, because equals is called on it.
     */
    private int getMiMType(String mimeType) {
        int fileType = 100;
        if (mimeType.equals("application/vnd.ms-powerpoint")) {
            fileType = 13;
        } else if (mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
            fileType = 14;
        } else if (mimeType.equals("image/jpg")) {
            fileType = 0;
        } else if (mimeType.equals("image/jpeg")) {
            fileType = 1;
        } else if (mimeType.equals("image/png")) {
            fileType = 2;
        } else if (mimeType.equals("image/gif")) {
            fileType = 3;
        } else if (mimeType.equals("audio/wav")) {
            fileType = 10;
        } else if (mimeType.equals("audio/x-wav")) {
            fileType = 12;
        } else if (mimeType.equals("audio/mpeg")) {
            fileType = 9;
        } else if (mimeType.equals("video/mp3")) {
            fileType = 9;
        } else if (mimeType.equals("video/mp4")) {
            fileType = 11;
        } else if (mimeType.equals("application/pdf")) {
            fileType = 8;
        } else if (mimeType.equals("application/msword")) {
            fileType = 4;
        } else if (mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
            fileType = 5;
        } else if (mimeType.equals("application/vnd.ms-excel")) {
            fileType = 6;
        } else if (mimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
            fileType = 7;
        }

        return fileType;
    }

    /**
     * Wraps a recorded file as a ChosenFile whose MIME type is always "audio/wav". Its size comes
     * from the file's length, so a 10,240-byte file is 10 KB.
     */
    private void updateAttachment(File file) {
        ChosenFile chosenFile = new ChosenFile();
        chosenFile.setMimeType("audio/wav");
        chosenFile.setOriginalPath(file.getAbsolutePath());
        chosenFile.setDisplayName(file.getName());
        chosenFile.setSize(file.length());

        AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
        attachmentViewModel.setName(file.getName());
        attachmentViewModel.setSizeInKB(file.length() / 1024);
        attachmentViewModel.setFileType(getMiMType("audio/wav"));

        this.file = chosenFile;
        createAttachment();
    }

    /**
     * Sends the indicator's full current state along with the attachment, so the update request
     * repeats every field instead of adding only the file. The progress indicator is shown only
     * while the fragment is attached, and the callback hides it under the same condition.
     */
    private void createAttachment() {
        if (isAdded())
            ((BaseActivity) getActivity()).showProgress();

        Map<String, RequestBody> params = new HashMap<>();
        // Each value is sent as a text/plain multipart body.
        RequestBody idBody = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getId());
        RequestBody descBody = null;
        // The description part falls back to the title. When both are null, the description part
        // is null.
        if (indicatorStemexDetails.getDescription() != null) {
            descBody = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getDescription());
        } else if (indicatorStemexDetails.getTitle() != null) {
            descBody = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getTitle());
        }
        // Concatenating with "" turns a null value into the text "null", so these parts are always
        // sent.
        RequestBody dueDateBody = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.dueDate + "");
        RequestBody important = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getIsImportant() + "");
        RequestBody followed = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getIsFollowed() + "");

        RequestBody unitBody = null;
        if (indicatorStemexDetails.getUnit() != null)
            unitBody = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getUnit());

        RequestBody noteBody = null;
        if (indicatorStemexDetails.getNote() != null)
            noteBody = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getNote());

        // Optional parts stay null when the source value is missing; the owner part also needs the
        // owner's user id to be non-null.
        RequestBody parentBoardIdBody = null;
        if (indicatorStemexDetails.getParentBoardId() != null)
            parentBoardIdBody = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getParentBoardId() + "");

        RequestBody tacticBody = null;
        if (indicatorStemexDetails.getTacticTacticId() != null)
            tacticBody = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getTacticTacticId() + "");

        RequestBody ownerIdBody = null;
        if (indicatorStemexDetails.getUserOwner() != null && indicatorStemexDetails.getUserOwner().getUserId() != null)
            ownerIdBody = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getUserOwner().getUserId() + "");

        RequestBody weightIdBody = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getWeight() + "");

        RequestBody conditionPlaveHolder = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getCondition() + "");
        RequestBody actualValue = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getActualValue() + "");
        RequestBody targetValue = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getTargetValue() + "");

        // The file part is read from the original path using the MIME type resolved earlier, so
        // that type must be non-null.
        if (file != null) {
            RequestBody reqFile = RequestBody.create(MediaType.parse(file.getMimeType()), new File(file.getOriginalPath()));
            // The map key carries the filename in Retrofit's part-name convention. It yields the
            // multipart header name="file"; filename="<display name>". Quotes and characters
            // outside printable ASCII are replaced first, since they would break that header.
            params.put("file\"; filename=\"" + headerSafeFileName(file.getDisplayName()) + "\"", reqFile);
        }

        // App type 1 goes to the EngPro update endpoint, and every other type goes to the plain
        // update endpoint under the same base URL.
        String finalUrl;
        if (appType == 1) {
            finalUrl = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/Update");
            preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());
        } else {
            finalUrl = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/Update");
        }

        // Each entry is keyed by its position in the share list, and entries with id -1 are
        // skipped. For example, ids 5, -1, 7 give ShareWithIds[0]=5 and ShareWithIds[2]=7, leaving
        // index 1 out.
        HashMap<String, String> shareWithIds = new HashMap<>();
        if(indicatorStemexDetails.isShared()){
            for (int i = 0; i < indicatorStemexDetails.getShareWithUsersModels().size(); i++) {
                if(indicatorStemexDetails.getShareWithUsersModels().get(i).getId().intValue() != -1){
                    shareWithIds.put("ShareWithIds["+i+"]"+"",  indicatorStemexDetails.getShareWithUsersModels().get(i).getId()+"");
                }
            }
        }

        // The call is sent through APIHelper with retry, using a bearer token from
        // SimpleStrataManager. The long run of null and false arguments leaves those request
        // fields unset.
        APIHelper.enqueueWithRetry(RestClient.getClient().updateStemexIndicator(finalUrl, idBody,
                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*", params, descBody, dueDateBody, indicatorStemexDetails.getIsImportant(), indicatorStemexDetails.getIsFollowed(),
                unitBody, noteBody, parentBoardIdBody, tacticBody, ownerIdBody, weightIdBody, conditionPlaveHolder, actualValue, targetValue, null, null, null, null,
                null, null, false, null, null, null, null,
                null, shareWithIds, indicatorStemexDetails.isShared(), indicatorStemexDetails.getMaxClaims(),null

        ), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (isAdded())
                        ((BaseActivity) getActivity()).hideProgress();

                    // On success, the parent must be an AllAttachmentsFragment so it can reload
                    // its list. A different or missing parent throws, and the exception is caught
                    // and only logged.
                    try {
                        ((AllAttachmentsFragment) getParentFragment()).initializeData(true);
                    } catch (Exception e) {
                        Log.d(TAG, "onResponse: " + e.getMessage());
                    }
                } else {
                    // A non-successful response only hides the progress indicator, and the user
                    // sees no error.
                    if (isAdded())
                        ((BaseActivity) getActivity()).hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (isAdded())
                    ((BaseActivity) getActivity()).hideProgress();
            }
        });
    }

    /**
     * Requests the camera permission and then starts the camera picker. The returned output path
     * is stored in pickerPath, which onSaveInstanceState keeps.
     */
    public void takePicture() {
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        cameraPicker = new CameraImagePicker(AddAttachmentFooterFragment.this);
                        cameraPicker.setDebugglable(true);
                        cameraPicker.setCacheLocation(300);
                        cameraPicker.setImagePickerCallback(AddAttachmentFooterFragment.this);
                        cameraPicker.shouldGenerateMetadata(true);
                        cameraPicker.shouldGenerateThumbnails(false);
                        // The path returned here is what reinitialize needs if the fragment is
                        // recreated before the photo comes back.
                        pickerPath = cameraPicker.pickImage();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            commonActions.showSettingsDialogToAllowPermissions(commonActions.getResourceString(R.string.image_pick_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        commonActions.showPermissionRationale(token, "This permission is needed for accessing camera, please allow it!");
                    }
                }).check();
    }

    /**
     * Results are routed by request code, and the file-based branches run only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The locale is reapplied after the crop screen for any result code, including a cancelled
        // crop.
        if(requestCode == 8495){
            LocaleManager.setLocale(getActivity());
        }

        if (resultCode == Activity.RESULT_OK) {
            // The voice note result must carry a non-null Intent with a serializable File under
            // "file".
            if (requestCode == 1205) {
                File file = (File) data.getSerializableExtra("file");
                updateAttachment(file);
            } else if (requestCode == 4222) {
                // If the picker is gone when the result arrives, it is rebuilt from the saved
                // pickerPath, which is kept in saved state when the fragment is recreated.
                if (cameraPicker == null) {
                    cameraPicker = new CameraImagePicker(this);
                    cameraPicker.setImagePickerCallback(this);
                    cameraPicker.reinitialize(pickerPath);
                }
                cameraPicker.submit(data);
            } else if (requestCode == 7555) {
                // File picker results are submitted to a new picker built by getFilePicker, whose
                // callback is this fragment.
                getFilePicker().submit(data);
            }
        }
    }
}
