/*
 * Lets the user attach one file to a topic's file library and upload it. The topic comes from the
 * launching intent. Tapping the upload button asks for storage permission and opens the file
 * picker. The picker result returns through onActivityResult to onFilesChosen, which checks size
 * and mime type before storing the file in chosenFile and showing its name, icon and size. The add
 * button stays disabled until a file is attached while the network flag is set. Tapping it reads
 * the file as Base64, builds the title with its extension, uploads, and finishes with RESULT_OK
 * once the callback reports no error.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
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
import com.belralor.lormetra.core.helper.utils.FileUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.MimeUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.kbeanie.multipicker.api.FilePicker;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.io.File;
import java.util.List;

/**
 * Activity which handles the functionality
 * of adding new file to the library in the file library section.
 */
public class AddNewFileToLibraryActivity extends BaseActivity implements FilePickerCallback {

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.tilTitle)
    TextInputLayout tilTitle;
    @BindView(R.id.etTitle)
    TextInputEditText etTitle;
    @BindView(R.id.tilDesc)
    TextInputLayout tilDesc;
    @BindView(R.id.etDesc)
    TextInputEditText etDesc;
    @BindView(R.id.btnUploadFile)
    Button btnUploadFile;
    @BindView(R.id.llAttachedFileCont)
    LinearLayout llAttachedFileCont;
    @BindView(R.id.tvFileName)
    TextView tvFileName;
    @BindView(R.id.tvFileTypeAndSize)
    TextView tvFileTypeAndSize;
    @BindView(R.id.btnAdd)
    Button btnAdd;
    /**
     * Rebuilt on every pick and again on every picker result, so its callback is always this
     * activity.
     */
    private FilePicker filePicker;
    /**
     * Null until onFilesChosen accepts a file; it is the only thing validation checks, and the
     * icon, preview and upload code all read from it.
     */
    private ChosenFile chosenFile;
    /**
     * Topic read from the launching intent; only its topic id is used, as the upload target.
     */
    private TechnadoptTopicModel productObject;
    /**
     * Extension without the leading dot, computed when a file is shown and appended to the title
     * at upload, e.g. pdf.
     */
    private String extensionWithOutDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);

        initViews();
        initObjects();
    }

    private void initViews() {
        tvToolbarTitle.setText(ca
                .getResourceString(R.string.title_product_owner_add_new_file_to_library_screen));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());

        // Starts in the empty state: attachment card hidden, upload button shown, add button
        // disabled.
        llAttachedFileCont.setVisibility(View.GONE);
        btnUploadFile.setVisibility(View.VISIBLE);

        toggleViewsEnable(false);
    }

    private void initObjects() {
        // Lets a long description scroll inside its own field.
        etDesc.setMovementMethod(new ScrollingMovementMethod());
    }

    @OnTextChanged(R.id.etTitle)
    void onTextChanged(CharSequence s) {
        // Any error shown under the title is cleared as soon as the user types.
        tilTitle.setErrorEnabled(false);
    }

    private void toggleViewsEnable(boolean isEnable) {
        // The add button is first forced off at half opacity, so passing false or failing
        // validation always leaves it disabled; only true with a chosen file turns it back on at
        // full opacity.
        btnAdd.setEnabled(false);
        btnAdd.setAlpha(0.5f);

        if (isEnable) {
            // Form validation
            if (performFormValidation()) {
                btnAdd.setEnabled(true);
                btnAdd.setAlpha(1f);
            }
        }
    }

    private boolean performFormValidation() {
        // Title and description are not required here because an empty title falls back to the
        // file name at upload.
        return chosenFile != null;
    }

    private void pickFiles(String[] FILE_EXTRA_MIME_TYPES, String mimeType) {
        // Nothing is opened until the grant callback runs, so a denied permission never reaches
        // the picker.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        AddNewFileToLibraryActivity.this.filePicker = getFilePicker();
                        filePicker.setMimeType(mimeType);
                        filePicker.setMimeTypes(FILE_EXTRA_MIME_TYPES);
                        filePicker.pickFile();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // A one-off denial does nothing; only a permanent denial leads to the
                        // settings prompt.
                        if (response.isPermanentlyDenied()) {
                            ca.showSettingsDialogToAllowPermissions(
                                    ca
                                            .getResourceString(R.string
                                                    .runtime_message_chat_documents_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                                   PermissionToken token) {
                        // The token is handed on so the request can be continued or cancelled
                        // after the rationale.
                        ca.showPermissionRationale(token, ca
                                .getResourceString(R.string.document_permission_needed));
                    }
                }).check();
    }

    private FilePicker getFilePicker() {
        // Setting this activity as callback routes picker results to onFilesChosen and onError.
        filePicker = new FilePicker(this);
        filePicker.setFilePickerCallback(this);
        filePicker.setCacheLocation(300);
        return filePicker;
    }

    @Override
    public void onError(String message) {
        // Picker errors are only shown as a toast; the current attachment is left unchanged.
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onFilesChosen(List<ChosenFile> files) {
        // Only the first chosen file is used.
        ChosenFile lfchosenfile = files.get(0);

        // Files over the 40MB limit are rejected before any state changes, so a previously
        // attached file stays attached.
        if (CommonObjects.isFileExceedingLimit40MB(lfchosenfile.getSize())) {
            ca.showMaterialErrorDialog(ca
                            .getResourceString(R.string.dialog_title_alert),
                    ca
                            .getResourceString(R.string.dialog_message_file_exceeding_limit_40mb),
                    ca
                            .getResourceString(R.string.dialog_btn_positive_ok), "");
            return;
        }

        // The mime type is taken from the query URI first and, if that is empty, guessed from the
        // display name.
        String mimetype = MimeUtils
                .getMimeType(Uri.parse(lfchosenfile.getQueryUri()));
        lfchosenfile.setMimeType(CommonObjects.testEmpty(mimetype) ? MimeUtils
                .guessMimeTypeFromFileName(lfchosenfile.getDisplayName()) : mimetype);

        // If neither source gives a type the file is rejected as unsupported, so chosenFile never
        // holds a file that failed this check.
        if (CommonObjects.testEmpty(lfchosenfile.getMimeType())) {
            ca.showMaterialErrorDialog(ca
                            .getResourceString(R.string.dialog_title_alert),
                    ca
                            .getResourceString(R.string.dialog_message_file_not_supported),
                    ca
                            .getResourceString(R.string.dialog_btn_positive_ok), "");
            return;
        }

        // Stored only after both checks pass; a later pick replaces it.
        chosenFile = lfchosenfile;
        showFileAttachmentView();
    }

    private void showFileAttachmentView() {
        // Add is enabled only if the inherited network flag is true at this moment.
        toggleViewsEnable(isNetworkConnected);

        llAttachedFileCont.setVisibility(View.VISIBLE);
        btnUploadFile.setVisibility(View.GONE);

        Drawable drawable = ca
                .getResourceDrawable(R.drawable.ic_icons_documents_unknown_gray);

        // The icon defaults to the unknown-document drawable; Word, PowerPoint, PDF and Excel
        // types map to their own icons, and any other type containing image/ gets the image icon.
        switch (chosenFile.getMimeType()) {
            case "application/msword":
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                drawable = ca.getResourceDrawable(R.drawable.ic_icons_documents_docx_gray);
                break;

            case "application/vnd.ms-powerpoint":
            case "application/vnd.openxmlformats-officedocument.presentationml."
                    + "presentation":
                drawable = ca.getResourceDrawable(R.drawable.ic_icons_documents_pptx_gray);
                break;

            case "application/pdf":
                drawable = ca.getResourceDrawable(R.drawable.ic_icons_documents_pdf_gray);
                break;

            case "application/msexcel":
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                drawable = ca.getResourceDrawable(R.drawable.ic_icons_documents_xls_gray);
                break;


            default:
                if (chosenFile.getMimeType().contains("image/")) {
                    drawable = ca
                            .getResourceDrawable(R.drawable.ic_documents_img);
                }
                break;
        }

        tvFileName.setText(chosenFile.getDisplayNameWithOutExtension());

        // Extension comes from the mime type or file name and is kept for the upload title.
        extensionWithOutDot = FileUtils.getFileExtensionByMimeTypeOrFileName(
                chosenFile.getMimeType(), chosenFile.getDisplayName(), false);

        // Shows the extension, a comma, then the human-readable size, with the type icon at the
        // start.
        String sizeAndExt = String.format("%s, %s", extensionWithOutDot,
                chosenFile.getHumanReadableSize(false));
        tvFileTypeAndSize.setText(sizeAndExt);
        tvFileTypeAndSize.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);

        // The title is prefilled with the name without extension, so the extension is not doubled
        // when appended at upload.
        etTitle.setText(tvFileName.getText().toString());
    }

    @OnClick({R.id.btnUploadFile, R.id.btnAdd, com.lormetra.stemexe.R.id.ibOptions,
            R.id.llAttachedFileView})
    protected void onClickListener(final View view) {
        switch (view.getId()) {

            case R.id.btnUploadFile:
                // Any mime type is allowed here; the type check happens after picking.
                pickFiles(null, "*/*");
                break;

            case com.lormetra.stemexe.R.id.ibOptions:
                View viewBottomSheet = getLayoutInflater()
                        .inflate(R.layout.layout_bottomsheet_single_action, null);
                Button btnSingleAction = viewBottomSheet.findViewById(R.id.btnSingleAction);
                btnSingleAction
                        .setText(ca.getResourceString(R.string.bottom_sheet_btn_product_owner_change));

                // Choosing the single action re-runs the upload button's click, so the newly
                // picked file replaces the current one.
                ProductsManager.getInstance().showOptionsBottomSheet(viewBottomSheet, this, type -> {
                    if (type == ProductsManager.BottomSheetButtonType.SINGLE_ACTION) {
                        btnUploadFile.performClick();
                    }
                });
                break;

            case R.id.llAttachedFileView:
                // Opens the attached file from its original path for preview.
                CommonObjects.openFile(getApplicationContext(),
                        new File(chosenFile.getOriginalPath()));
                break;

            case R.id.btnAdd:
                callAddNewFileToLibraryApi();
                break;
        }
    }

    private void callAddNewFileToLibraryApi() {
        // The whole file is read into a Base64 string before the request; an empty result stops
        // the upload with a generic error toast.
        String base64 = FileUtils.getBase64FromPath(chosenFile.getOriginalPath());
        if (CommonObjects.testEmpty(base64)) {
            showError(new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, ca
                    .getResourceString(R.string.error_message_something_went_wrong)));
            return;
        }

        // Title
        String title = CommonObjects.getEditTextValue(etTitle);
        // An emptied title falls back to the shown file name, then the extension is appended, e.g.
        // title Report with extension pdf is sent as Report.pdf.
        if (CommonObjects.testEmpty(title)) {
            title = tvFileName.getText().toString();
        }
        // Title + "." + ext
        title += "." + extensionWithOutDot;

        // Progress stays up until the callback, which either shows the error and leaves the screen
        // open or returns RESULT_OK to the caller and closes.
        showProgress();
        ProductsManager.getInstance().uploadFileToLibrary(productObject.getTopicId(),
                chosenFile.getMimeType(), base64, title,
                CommonObjects.getEditTextValue(etDesc),
                (requestCode, error, genericResponse) -> {
                    hideProgress();
                    if (error != null) {
                        showError(error);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 7555 go to a freshly built picker's submit,
        // which then calls onFilesChosen or onError.
        if (resultCode == RESULT_OK) {
            // Result of the file picker
            if (requestCode == 7555) {
                getFilePicker().submit(data);
            }
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_add_new_file_to_library;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch starting outside the focused text field clears its focus and hides the keyboard;
        // the event is always passed to super so the tap still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
