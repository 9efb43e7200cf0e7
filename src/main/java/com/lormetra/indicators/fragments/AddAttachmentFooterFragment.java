/*
 * Lets the user attach one file to an indicator and sends it to the server together with the
 * indicator's current fields. A tap on the upload area checks storage, camera and microphone
 * permissions, then opens a bottom sheet with four sources: a recorded voice note, a camera photo,
 * a document or a photo from the file picker. Each source ends in onFilesChosen, onImagesChosen or
 * updateAttachment, which store the pick in the shared field file and call createAttachment.
 * createAttachment builds a multipart update request from indicatorStemexDetails (read from the
 * fragment arguments in onCreateView) and asks the parent AllAttachmentsFragment to reload when
 * the upload succeeds. pickerPath is saved and restored so a camera result can still be handled if
 * the fragment is recreated while the camera is open.
 */
package com.lormetra.indicators.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.VoiceNoteActivity;
import com.lormetra.indicators.data.models.AttachmentViewModel;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.ShareWithUsersModel;
import com.lormetra.indicators.data.models.SourceSystem;
import com.lormetra.indicators.data.models.Tag;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.MimeUtils;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.lormetra.indicators.utils.java.Error;
import com.lormetra.indicators.utils.java.ErrorType;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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
 * Implements both picker callback interfaces so the file picker and the camera picker deliver
 * their results back to this same fragment.
 */
public class AddAttachmentFooterFragment extends Fragment
    implements FilePickerCallback, ImagePickerCallback {

  private static final String TAG = "AddAttachmentFooterFrag";

  FrameLayout uploadAttachment;
  public IndicatorPreference preferencesHelper;
  ArrayList<ChosenFile> filesToUpload;
  IndicatorStemexDetails indicatorStemexDetails;
  /**
   * Holds the single attachment that the next createAttachment call uploads. It is overwritten by
   * every new pick, and when it is null the request carries no file part.
   */
  ChosenFile file = null;
  /**
   * Read from the arguments in onCreateView. A value of 3 leaves the upload area without a click
   * handler, and a value of 1 switches createAttachment to the alternative update endpoint.
   */
  private int appType;

  /**
   * The preference helper fetched here supplies the access token in createAttachment, so this must
   * run before any upload. The restored pickerPath is what onActivityResult uses to rebuild the
   * camera picker after recreation.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    preferencesHelper = IndicatorPreference.Companion.getInstance();
    if (savedInstanceState != null) {
      pickerPath = savedInstanceState.getString("picker_path");
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Uses the same key that onActivityCreated reads back.
    outState.putString("picker_path", pickerPath);
  }

  /**
   * Replaces every char below 0x20, above 0x7e, every double quote and every backslash with '_'.
   * Example: résumé "v2".pdf becomes r_sum_ _v2_.pdf. The loop works on UTF-16 chars, so one emoji
   * (a surrogate pair) turns into two underscores, and a null name becomes the text null through
   * String.valueOf.
   */
  private static String headerSafeFileName(String name) {
    StringBuilder sb = new StringBuilder();
    for (char c : String.valueOf(name).toCharArray()) {
      sb.append(c < 0x20 || c > 0x7e || c == '"' || c == '\\' ? '_' : c);
    }
    return sb.toString();
  }

  /**
   * getArguments() must be non-null, since both reads call it directly. The click listener is
   * attached only when details are present, the indicator is not reassigned, appType is not 3 and
   * the screen is not opened from the scoreboard detail; in every other case tapping the area does
   * nothing.
   */
  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activities_notes_add_new_attachment, container, false);
    indicatorStemexDetails = (IndicatorStemexDetails) getArguments().getSerializable("indicatorStemexDetails");
    appType = getArguments().getInt("appType");
    isFromScoreBordDetail =  getArguments().getBoolean("isFromScoreBordDetail", false);
    uploadAttachment = view.findViewById(R.id.upload_attachment_linear_layout);
    if(indicatorStemexDetails != null && !indicatorStemexDetails.isReassigned()
            && appType != 3 && !isFromScoreBordDetail) {
      uploadAttachment.setOnClickListener(listener);
    }
    return view;
  }

  View.OnClickListener listener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      setupAttachments();
    }
  };

  /**
   * checkCallingOrSelfPermission returns 0 for a granted permission, so any non-zero result clears
   * granted. The sheet opens straight away only when all three permissions are held; otherwise all
   * three are requested together through Dexter.
   */
  public void setupAttachments(){
    boolean granted = true;
    int externalPermission = getActivity().checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    int cameraPermission = getActivity().checkCallingOrSelfPermission("android.permission.CAMERA");
    int micPermission = getActivity().checkCallingOrSelfPermission("android.permission.RECORD_AUDIO");
    if(externalPermission != 0) {
      granted = false;
    }
    if(cameraPermission != 0) {
      granted= false;
    }
    if(micPermission != 0) {
      granted= false;
    }

    if(granted == true) {
      showAttachmentOptionsSheet();
      } else {
      Dexter.withContext(requireContext())
            .withPermissions(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(new MultiplePermissionsListener() {
              @Override
              public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The sheet opens only if all three permissions end up granted. If some are denied
                // but none permanently, nothing is shown and the user has to tap again.
                if (report.areAllPermissionsGranted()) {
                  showAttachmentOptionsSheet();
                } else if (report.isAnyPermissionPermanentlyDenied()) {
                  IndicatorKTXKt.showSettingsDialogToAllowPermissions(requireContext(),
                      getString(R.string.attachments_permission_denied_feedback));
                }
              }

              @Override
              public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                IndicatorKTXKt.showPermissionRationale(requireContext(), token, getString(R.string.attachment_permission_needed));
              }
            }).check();
     }
   }

  /**
   * Asks for storage permission only, then launches a newly built picker restricted to mimeType.
   * The picked file comes back through onActivityResult, where a second fresh picker submits the
   * data and this fragment receives it in onFilesChosen.
   */
  private void pickFiles(String[] FILE_EXTRA_MIME_TYPES, final String mimeType) {
    Dexter.withContext(getActivity()).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .withListener(new PermissionListener() {
          @Override public void onPermissionGranted(PermissionGrantedResponse response) {
            filePicker = getFilePicker();
            filePicker.setMimeType(mimeType);
            filePicker.pickFile();
          }

          @Override public void onPermissionDenied(PermissionDeniedResponse response) {
            if (response.isPermanentlyDenied()) {
              IndicatorKTXKt.showSettingsDialogToAllowPermissions(requireContext(),
                  getString(R.string.runtime_message_chat_documents_permission_denied_feedback));
            }
          }

          @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
            IndicatorKTXKt.showPermissionRationale(requireContext(), token, getString(R.string.document_permission_needed));
          }
        })
        .check();
  }
  /**
   * Always builds a new FilePicker and replaces the field with it, so onActivityResult can handle
   * a result even when the picker that started the pick no longer exists. The cache location value
   * matches the one the camera picker uses.
   */
  private FilePicker getFilePicker() {
    filePicker = new FilePicker(this);
    filePicker.setFilePickerCallback(this);
    filePicker.setCacheLocation(300);
    return filePicker;
  }
  /**
   * Only the first chosen file is used. It is rejected with a dialog when it is over the 40 MB
   * limit, or when no MIME type can be found; otherwise it becomes the pending attachment and is
   * uploaded at once.
   */
  @Override public void onFilesChosen(List<ChosenFile> files) {
    ChosenFile file = files.get(0);
    if(CommonObjects.isFileExceedingLimit40MB(file.getSize())){
      Error error = new Error();
      error.setErrorType(ErrorType.DIALOG);
      error.setErrorMessage(getString(R.string.dialog_message_file_exceeding_limit_40mb));
      error.setErrorTitle(getString(R.string.dialog_title_alert));
      IndicatorKTXKt.showError(this, error);
    } else {
      // The type is first resolved from the content URI. If that gives nothing, it is guessed from
      // the display name, for example report.pdf, so files without a type from the provider can
      // still be accepted.
      String mimeType = MimeUtils.getMimeType(Uri.parse(file.getQueryUri()));
      file.setMimeType(CommonObjects.testEmpty(mimeType) ? MimeUtils.guessMimeTypeFromFileName(file.getDisplayName()) : mimeType);
      if(CommonObjects.testEmpty(file.getMimeType())) {
        Error error = new Error();
        error.setErrorType(ErrorType.DIALOG);
        error.setErrorMessage(getString(R.string.dialog_message_file_not_supported));
        error.setErrorTitle(getString(R.string.dialog_title_alert));
        IndicatorKTXKt.showError(this, error);
      } else {
        if(file.getMimeType().contains("image/")){
          ChosenImage chosenImage = new ChosenImage();
          chosenImage.setMimeType(file.getMimeType());
          chosenImage.setOriginalPath(file.getOriginalPath());
        }
        AttachmentViewModel chosenAttachment = new AttachmentViewModel();
        chosenAttachment.setName(file.getDisplayName());
        chosenAttachment.setSizeInKB(file.getSize() / 1024);
        chosenAttachment.setFileType(getMiMType(file.getMimeType()));
        this.file = file;
        createAttachment();
      }
    }
  }
  private ChosenImage chosenImageForEditor;
  /**
   * Crops the image into a new JPEG in the app cache, named cropImage plus the current
   * milliseconds, so repeated crops do not overwrite each other. Output is limited to 1024x1024 at
   * quality 100, with free-style cropping and the bottom controls hidden. The crop activity is
   * started with request code 8495 only while the fragment is attached.
   */
  private void launchPhotoEditor(ChosenImage mChosenImage) {
    chosenImageForEditor = mChosenImage;
    Log.d("startCropActivity", "CALLED");
    String timeStamp=System.currentTimeMillis()+"";
    String destinationFileName = "cropImage"+timeStamp+".jpeg";
    Uri sourceUri = Uri.fromFile(new File(chosenImageForEditor.getOriginalPath()));
    Uri destinationUri = Uri.fromFile(new File(requireContext().getCacheDir(), destinationFileName));
    UCrop uCrop = UCrop.of(sourceUri, destinationUri);

    uCrop.withMaxResultSize(1024,1024);

    UCrop.Options options = new UCrop.Options();
    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
    options.setCompressionQuality(100);

    options.setToolbarTitle(getString(R.string.label_crop_photo));
    options.setToolbarColor(IndicatorKTXKt.getResourceColorByAttr(requireContext(),R.attr.colorPrimary));
    options.setStatusBarColor(IndicatorKTXKt.getResourceColorByAttr(requireContext(),R.attr.colorPrimaryDark));
    options.setToolbarWidgetColor(ContextCompat.getColor(requireContext(),R.color.white));
    // ucrop 2.2.0 has no setToolbarCropDrawable; this is the bundle entry later versions write (2.2.0 keeps its own icon).
    options.getOptionBundle().putInt("com.yalantis.ucrop.UcropToolbarCropDrawable", R.drawable.ic_send);
    options.setFreeStyleCropEnabled(true);
    options.setHideBottomControls(true);

    uCrop.withOptions(options);

    if(isAdded())
      uCrop.start(getActivity(), 8495);

  }

  /**
   * Each button dismisses the sheet after starting its action. The sheet container is made
   * transparent so that the inflated layout's own background is what shows. getWindow can return
   * null, so requireNonNull turns that case into an immediate exception rather than a later one.
   */
  private void showAttachmentOptionsSheet() {

    final BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
    View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_add_activity_attachments, null);
    dialog.setContentView(view);
    Objects.requireNonNull(dialog.getWindow()).findViewById(R.id.design_bottom_sheet)
        .setBackgroundResource(android.R.color.transparent);
    CommonObjects.getRecentImagesFromDevice(getActivity());
    view.findViewById(R.id.btnTakePhoto).setVisibility(View.VISIBLE);
    view.findViewById(R.id.llRecentImagesCont).setVisibility(View.GONE);
    // The voice-note result comes back to onActivityResult under the same request code 1205 and is
    // uploaded through updateAttachment.
    view.findViewById(R.id.btnShareProduct).setOnClickListener(view1 -> {
      Intent i = new Intent(getActivity(), VoiceNoteActivity.class);
      startActivityForResult(i, 1205);
      dialog.dismiss();
    });
    view.findViewById(R.id.btnShareProductMaterials).setVisibility(View.GONE);
    view.findViewById(R.id.btnTakePhoto).setOnClickListener(view1 -> {
      takePicture();
      dialog.dismiss();
    });
    view.findViewById(R.id.btnUploadDocument).setOnClickListener(view1 -> {
      pickFiles(null, "*/*");
      dialog.dismiss();
    });
    view.findViewById(R.id.btnUploadPhoto).setOnClickListener(view1 -> {
      pickFiles(new String[] {"image/*", "video/*"}, "*/*");
      dialog.dismiss();
    });
    view.findViewById((R.id.btnCancel)).setOnClickListener(view12 -> dialog.dismiss());
    dialog.show();
  }

  /**
   * Records the visible display height of the activity that is reached through two levels of
   * parent fragment. The fragment must be nested that deep, or the call chain throws. When the
   * measured status bar height is 0, 24 dp is subtracted; at a density of 3.0, for example, that
   * removes 72 px.
   */
  private void storeScreenHeightForKeyboardHeightCalculations() {
    Rect r = new Rect();
    View decorView = getParentFragment().getParentFragment().getActivity().getWindow().getDecorView();
    decorView.getWindowVisibleDisplayFrame(r);
    mOriginalScreenHeight = r.height();
    Rect r2 = new Rect();
    Window w = getParentFragment().getParentFragment().getActivity().getWindow();
    w.getDecorView().getWindowVisibleDisplayFrame(r2);
    int topOfContentView = r2.top;
    int statusBarHeight = topOfContentView - w.findViewById(android.R.id.content).getTop();
    if ( statusBarHeight == 0) {
      //status bar height is zero
      float pixelDensity = getActivity().getResources().getDisplayMetrics().density;
      mOriginalScreenHeight -= 24 * pixelDensity;
    }

  }
  /**
   * Takes only the first captured image and goes straight to upload with it; the camera path has
   * no size or type check before createAttachment.
   */
  @Override
  public void onImagesChosen(List<ChosenImage> images) {
    AttachmentViewModel chosenAttachment = new AttachmentViewModel();
    chosenAttachment.setName(images.get(0).getDisplayName());
    chosenAttachment.setSizeInKB(images.get(0).getSize()/1024);
    chosenAttachment.setFileType(getMiMType(images.get(0).getMimeType()));
    file = images.get(0);
    createAttachment();
  }
  @Override
  public void onError(String message) {

  }

  /**
   * Compares the full MIME string exactly and case-sensitively against a fixed list. Any type not
   * listed, for example image/webp, gives 100, and audio/mpeg and video/mp3 both give 9. A null
   * argument throws, so callers must pass a resolved type.
   */
  private int getMiMType(String mimeType){
    if(mimeType.equals("application/vnd.ms-powerpoint")){
      return 13;
    }else if(mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")){
      return 14;
    }else if(mimeType.equals("image/jpg")){
      return 0;
    }else if(mimeType.equals("image/jpeg")){
      return 1;
    }else if(mimeType.equals("image/png")){
      return 2;
    }else if(mimeType.equals("image/gif")){
      return 3;
    }else if(mimeType.equals("audio/wav")){
      return 10;
    }else if(mimeType.equals("audio/x-wav")){
      return 12;
    }else if(mimeType.equals("audio/mpeg")){
      return 9;
    }else if(mimeType.equals("video/mp3")){
      return 9;
    }else if(mimeType.equals("video/mp4")){
      return 11;
    }else if(mimeType.equals("application/pdf")){
      return 8;
    }else if(mimeType.equals("application/msword")){
      return 4;
    }else if(mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")){
      return 5;
    }else if(mimeType.equals("application/vnd.ms-excel")){
      return 6;
    }else if(mimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")){
      return 7;
    } else {
      return 100;
    }
  }

  /**
   * Wraps the recorded file from VoiceNoteActivity as a ChosenFile with the type fixed to
   * audio/wav, whatever the file actually holds. File.length() returns 0 for a missing file, so a
   * missing recording still goes to upload with size 0.
   */
  private void updateAttachment(File file) {
    ChosenFile chosenFile = new ChosenFile();
    chosenFile.setMimeType("audio/wav");
    chosenFile.setOriginalPath(file.getAbsolutePath());
    chosenFile.setDisplayName(file.getName());
    chosenFile.setSize(file.length());
    AttachmentViewModel chosenAttachment = new AttachmentViewModel();
    chosenAttachment.setName(file.getName());
    chosenAttachment.setSizeInKB(file.length()/1024);
    chosenAttachment.setFileType(getMiMType("audio/wav"));
    this.file = chosenFile;
    createAttachment();
  }

  /**
   * Path returned by the camera picker's pickImage. It has to outlive recreation, which is why it
   * is saved in onSaveInstanceState and used to reinitialize the picker.
   */
  private String pickerPath;
  private float mOriginalScreenHeight;
  private boolean isFromScoreBordDetail = false;

  /**
   * Sends the whole indicator, not just the file, so every field is taken again from
   * indicatorStemexDetails at call time. Each scalar value goes as its own text/plain part.
   * Optional parts stay null when their source value is null.
   */
  private void createAttachment() {
    if(isAdded())
      IndicatorKTXKt.showProgress(this);

    Map<String, RequestBody> map = new HashMap<>();
    RequestBody idActivity = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getId());
    RequestBody description = null;
    // The description part falls back to the title when there is no description, and stays null
    // when both are null.
    if(indicatorStemexDetails.getDescription() != null) {
      description = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getDescription());
    } else if(indicatorStemexDetails.getTitle() != null) {
      description = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getTitle());
    }

    // String concatenation turns a null value into the literal text null, so a missing due date is
    // sent as null rather than left out.
    RequestBody deadline = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.dueDate+"");
    RequestBody important = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getIsImportant() + "");
    RequestBody follow = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getIsFollowed() + "");
    RequestBody measureUnit = null;
    if(indicatorStemexDetails.getUnit() != null){
      measureUnit = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getUnit());
    }
    RequestBody mLink = null;
    if(indicatorStemexDetails.getNote() != null){
      mLink = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getNote());
    }
    RequestBody dashboard = null;
    if (indicatorStemexDetails.getParentBoardId() != null) {
        dashboard = RequestBody.create(MediaType.parse("text/plain"),
                indicatorStemexDetails.getParentBoardId() + "");
    }
    RequestBody tactic = null;
    if (indicatorStemexDetails.getTacticTacticId() != null) {
      tactic = RequestBody.create(MediaType.parse("text/plain"),
          indicatorStemexDetails.getTacticTacticId() + "");
    }
    RequestBody mAlign = null;
    if(indicatorStemexDetails.getUserOwner() != null && indicatorStemexDetails.getUserOwner().getUserId() != null) {
      mAlign = RequestBody.create(MediaType.parse("text/plain"),
          indicatorStemexDetails.getUserOwner().getUserId() + "");
    }
    RequestBody mIsCritical = RequestBody.create(MediaType.parse("text/plain"), indicatorStemexDetails.getWeight() + "");
    RequestBody mIsConfidential = RequestBody.create(MediaType.parse("text/plain"),  indicatorStemexDetails.getCondition()+ "");

    RequestBody mIsPublished = RequestBody.create(MediaType.parse("text/plain"),  indicatorStemexDetails.getActualValue() + "");
    RequestBody mConsultants = RequestBody.create(MediaType.parse("text/plain"),   indicatorStemexDetails.getTargetValue() + "");
    // Without a pending file the map stays empty and the request updates the fields only.
    if (file != null) {
      final RequestBody requestFile = RequestBody.create(MediaType.parse(file.getMimeType()), new File(file.getOriginalPath()));
      // This key embeds the filename in the multipart Content-Disposition, giving file";
      // filename="name". Quotes and characters outside printable ASCII are replaced first, since
      // they would break the header.
      map.put("file\"; filename=\"" + headerSafeFileName(file.getDisplayName()) + "\"", requestFile);
    }
    // appType 1 selects the alternative EngPro update path; every other value uses the default
    // path.
    String url = String.format("%s%s", "https://web.backend.example/WebApi/", "api/IndicatorStemeXe/Update");
    if(appType == 1){
        url = String.format("%s%s", "https://web.backend.example/WebApi/", "api/IndicatorStemeXe/EngPro/Update");
    }
    // The index i counts over the whole list, so skipped -1 entries leave gaps. For ids 5, -1, 7
    // the keys are ShareWithIds[0]=5 and ShareWithIds[2]=7. Nothing is added unless the indicator
    // is shared.
    HashMap<String, String> sharedUserMap = new HashMap();
    if(indicatorStemexDetails.isShared()){
      for (int i = 0; i < indicatorStemexDetails.getShareWithUsersModels().size(); i++){
        if(indicatorStemexDetails.getShareWithUsersModels().get(i).getId() != -1) {
          sharedUserMap.put("ShareWithIds" + "[" + i + "]", indicatorStemexDetails.getShareWithUsersModels().get(i).getId().toString());
        }
      }
    }

    // The access token is read from preferences at this point. The source and tag lists are
    // flattened into indexed form-field maps by getSourceMap and getTagMap.
    Call<BaseResponse> call = RestClient.Companion.getDefaultClient().updateStemexeIndicator(url,
            idActivity,
            preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
            "*",
            map,
            description,
            deadline,
            indicatorStemexDetails.getIsImportant(),
            indicatorStemexDetails.getIsFollowed(),
            measureUnit,
            mLink,
            dashboard,
            tactic,
            mAlign,
            mIsCritical,
            mIsConfidential,
            mIsPublished,
            mConsultants,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            sharedUserMap,
            indicatorStemexDetails.isShared(),
            indicatorStemexDetails.getMaxClaims(),
            null,
            getSourceMap(),
            getTagMap(),
              indicatorStemexDetails.getType());
    // The progress indicator is hidden only while the fragment is still attached, matching the
    // check made when it was shown.
    APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if(isAdded())
          IndicatorKTXKt.hideProgress();
        // A non-successful response only hides the progress. On success the parent is cast to
        // AllAttachmentsFragment and reloaded, and any exception from that step (a different
        // parent type or no parent) is logged and ignored.
        if (response.isSuccessful()) {
          try {
            ((AllAttachmentsFragment) getParentFragment()).initializeData(true);
          }catch (Exception e){
            Log.d(TAG, "onResponse: "+ e.getMessage());
          }
        }
      }
      @Override
      public void onFailure(Call<BaseResponse> call, Throwable t) {
        if(isAdded())
          IndicatorKTXKt.hideProgress();
      }
    });
  }

  /**
   * Camera permission alone is enough here. The path returned by pickImage is kept in pickerPath
   * so the capture can still be processed if the fragment is rebuilt before the result arrives.
   */
  public void takePicture() {
    Dexter.withContext(requireContext()).withPermission(Manifest.permission.CAMERA)
        .withListener(new PermissionListener() {
          @Override public void onPermissionGranted(PermissionGrantedResponse response) {
            cameraPicker = new CameraImagePicker(AddAttachmentFooterFragment.this);
            cameraPicker.setDebugglable(true);
            cameraPicker.setCacheLocation(300);
            cameraPicker.setImagePickerCallback(AddAttachmentFooterFragment.this);
            cameraPicker.shouldGenerateMetadata(true);
            cameraPicker.shouldGenerateThumbnails(false);
            pickerPath = cameraPicker.pickImage();
          }

          @Override public void onPermissionDenied(PermissionDeniedResponse response) {
            if (response.isPermanentlyDenied()) {
              IndicatorKTXKt.showSettingsDialogToAllowPermissions(requireContext(),
                  getString(R.string.image_pick_permission_denied_feedback));
            }
          }

          @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
            IndicatorKTXKt.showPermissionRationale(requireContext(), token, "This permission is needed for accessing " + "camera"
                + ", please allow it!");
          }
        })
        .check();
  }

  private CameraImagePicker cameraPicker;
  private FilePicker filePicker;
  /**
   * Cancelled or failed results are ignored. For 1205 the intent must carry a File under the file
   * extra, because a null intent throws here. For 4222 a lost camera picker is rebuilt from
   * pickerPath before it submits the data. For 7555 the data goes to a fresh file picker.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(resultCode == Activity.RESULT_OK){
      if(requestCode == 1205){
        updateAttachment((File) data.getSerializableExtra("file"));
      }else if(requestCode == 4222){
        if(cameraPicker == null) {
          cameraPicker = new CameraImagePicker(this);
          cameraPicker.setImagePickerCallback(this);
          cameraPicker.reinitialize(pickerPath);
        }
        cameraPicker.submit(data);
      } else if(requestCode == 7555) {
        getFilePicker().submit(data);
      }
    }
  }

  /**
   * Flattens the source list into indexed form keys such as Sources[0].SourceObjectId. The two id
   * fields read without a null check are written directly, and every other field becomes an empty
   * string when null. Example: one source with id 4, type 2 and nothing else gives
   * Sources[0].SourceSystemId=4, Sources[0].SourceObjectTypeId=2 and empty values for the rest. A
   * null list gives an empty map.
   */
  private HashMap<String, String> getSourceMap() {
    HashMap<String, String> result = new HashMap<>();
    if (indicatorStemexDetails.getSourceSystemList() != null) {
      for (int i = 0; i < indicatorStemexDetails.getSourceSystemList().size(); i++) {
        SourceSystem source = indicatorStemexDetails.getSourceSystemList().get(i);
        result.put("Sources[" + i + "].SourceSystemId", String.valueOf(source.getSourceSystemId()));

        result.put("Sources[" + i + "].SourceTenantId", (source.getSourceTenantId() != null) ?
                String.valueOf(source.getSourceTenantId()) : "");

        result.put("Sources[" + i + "].SourceObjectTypeId",
                String.valueOf(source.getSourceObjectTypeId()));

        result.put("Sources[" + i + "].SourceObjectId", (source.getSourceObjectId() != null) ?
                String.valueOf(source.getSourceObjectId()) : "");

        result.put("Sources[" + i + "].SourceObjectIdLevel2", (source.getSourceObjectIdLevel2() != null) ?
                String.valueOf(source.getSourceObjectIdLevel2()) : "");

        result.put("Sources[" + i + "].SourceObjectIdLevel3", (source.getSourceObjectIdLevel3() != null) ?
                String.valueOf(source.getSourceObjectIdLevel3()) : "");

        //Labels
        result.put("Sources[" + i + "].SourceObjectTypeLabel", (source.getSourceObjectTypeLabel() != null) ?
                source.getSourceObjectTypeLabel() : "");

        result.put("Sources[" + i + "].SourceObjectLabel", (source.getSourceObjectLabel() != null) ?
                source.getSourceObjectLabel() : "");

        result.put("Sources[" + i + "].SourceObjectTypeLabelLevel2", (source.getSourceObjectTypeLabelLevel2() != null) ?
                source.getSourceObjectTypeLabelLevel2() : "");

        result.put("Sources[" + i + "].SourceObjectLabelLevel2", (source.getSourceObjectLabelLevel2() != null) ?
                source.getSourceObjectLabelLevel2() : "");

        result.put("Sources[" + i + "].SourceObjectTypeLabelLevel3", (source.getSourceObjectTypeLabelLevel3() != null) ?
                source.getSourceObjectTypeLabelLevel3() : "");

        result.put("Sources[" + i + "].SourceObjectLabelLevel3", (source.getSourceObjectLabelLevel3() != null) ?
                source.getSourceObjectLabelLevel3() : "");
      }
    }
    return result;
  }

  /**
   * Produces keys Tags[0], Tags[1] and so on, holding each tag's text in list order. A null tag
   * list gives an empty map, so no tag fields are sent.
   */
  private HashMap<String, String> getTagMap() {
    HashMap<String, String> result = new HashMap<>();
    if (indicatorStemexDetails.getTags() != null) {
      for (int i = 0; i < indicatorStemexDetails.getTags().size(); i++) {
        Tag tag = indicatorStemexDetails.getTags().get(i);
        result.put("Tags[" + i + "]", tag.getText());
      }
    }
    return result;
  }
}
