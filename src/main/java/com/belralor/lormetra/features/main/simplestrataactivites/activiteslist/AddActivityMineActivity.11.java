package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.method.TextKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.MimeUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.AttachmentViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialSpinnerxxx;
import com.belralor.lormetra.features.main.simplestrataactivites.SelectedListItem;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.uicomponents.CustomSpinnerAdapter;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.kbeanie.multipicker.api.FilePicker;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {



    private FilePicker filePicker;
    private ChosenImage chosenImageForEditor;
    @BindView(R.id.weight_add_activity_edit_text)
    EditText weightAddActivityEditText;
    @BindView(R.id.job_edit_text)
    EditText jobEditText;
    boolean isHidden = false;
    @BindView(com.lormetra.stemexe.R.id.target_unit_edit_text)
    AutoCompleteTextView targetUnitEditText;
    @BindView(R.id.actual_unit_edit_text)
    EditText actualUnitEditText;
    @BindView(R.id.target_unit_text_input_layout)
    TextInputLayout targetUnitInputLayout;
    @BindView(R.id.actual_unit_text_input_layout)
    TextInputLayout actualUnitInputLayout;
    @BindView(R.id.add_activity_condition_spinner)
    MaterialSpinnerxxx conditionSpinner;
    @BindView(R.id.condition_dimmed_linear_layout)
    LinearLayout conditionDimmedLinearLayout;
    @BindView(R.id.weight_image_view)
    ImageView weightImageView;
    @BindView(R.id.weight_dimmed_linear_layout)
    LinearLayout weightDimmedLinearLayout;
    @BindView(R.id.unit_image_view)
    ImageView targetUnitImageView;
    @BindView(R.id.target_dimmed_linear_layout)
    LinearLayout targetUnitDimmedLinearLayout;
    private Integer weight;
    private String currentCondition;

    ArrayList<String> units;
    ArrayList<String> conditions;

    ArrayAdapter<String> unitAdapter;
    CustomSpinnerAdapter conditionAdapter;

    Integer tacticId;
    String tacticName;

    ChosenFile file;

    private void pickFiles(final String[] FILE_EXTRA_MIME_TYPES, final String mimeType) {
        // File picking runs only after the storage permission is granted. If the permission is
        // permanently denied, the user is sent to the settings dialog. Otherwise a rationale is
        // shown and the permission token is passed along.
        Dexter.withActivity(AddActivityMineActivity.this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        filePicker = getFilePicker();
                        filePicker.setMimeType(mimeType);
                        filePicker.setMimeTypes(FILE_EXTRA_MIME_TYPES);
                        filePicker.pickFile();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        if (permissionDeniedResponse.isPermanentlyDenied()) {
                            // open device settings when the permission is
                            // denied permanently
                            ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.runtime_message_chat_documents_permission_denied_feedback));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        ca.showPermissionRationale(permissionToken, ca.getResourceString(R.string.document_permission_needed));
                    }
                }).check();
    }


    private FilePicker getFilePicker() {
        // A new picker is created on every call, and this activity is registered as its callback.
        filePicker = new FilePicker(this);
        filePicker.setFilePickerCallback(this);
        filePicker.setCacheLocation(300);
        return filePicker;
    }

    @Override
    public void onFilesChosen(List<ChosenFile> files) {
        // Only the first chosen file is used. The picker is expected to deliver at least one.
        ChosenFile file = files.get(0);

        // Files over the 40 MB limit are rejected before any MIME lookup or attachment is made.
        if (CommonObjects.isFileExceedingLimit40MB(file.getSize())) {
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert)
                    , ca.getResourceString(R.string.dialog_message_file_exceeding_limit_40mb)
                    , ca.getResourceString(R.string.dialog_btn_positive_ok), "");
            return;
        }

        String mimeType = MimeUtils.getMimeType(Uri.parse(file.getQueryUri()));
        // The MIME type from the content URI is preferred. When that is empty, the type is guessed
        // from the display name. If both are empty, the file is rejected below as unsupported.
        file.setMimeType(CommonObjects.testEmpty(mimeType) ? MimeUtils.guessMimeTypeFromFileName(file.getDisplayName()) : mimeType);

        if (CommonObjects.testEmpty(file.getMimeType())) {
            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_alert)
                    , ca.getResourceString(R.string.dialog_message_file_not_supported)
                    , ca.getResourceString(R.string.dialog_btn_positive_ok), "");
            return;
        }

        if (file.getMimeType().contains("image/")) {
            ChosenImage chosenImage = new ChosenImage();
            chosenImage.setMimeType(file.getMimeType());
            chosenImage.setOriginalPath(file.getOriginalPath());
        }

        AttachmentViewModel attachmentViewModel = new AttachmentViewModel();
        attachmentViewModel.setName(file.getDisplayName());
        // Integer division truncates the size. For example, 1,536 bytes gives 1 KB, and files
        // under 1,024 bytes show as 0 KB.
        attachmentViewModel.setSizeInKB(file.getSize() / 1024);
        attachmentViewModel.setFileType(getMiMType(file.getMimeType()));
        // The chosen file is kept in a field so it can be used after the attachment fragment is
        // shown.
        this.file = file;

        AddAttachmentsFragment(attachmentViewModel);
    }

    private void launchPhotoEditor(ChosenImage chosenImage) {
        chosenImageForEditor = chosenImage;
        AppLogger.INSTANCE.d("startCropActivity", "CALLED");
        // The timestamp in the name keeps each crop result in the cache directory from overwriting
        // an earlier one.
        String destinationFileName = "cropImage" + System.currentTimeMillis() + ".jpeg";
        File myDir = new File(getCacheDir(), destinationFileName);
        Uri destinationUri = Uri.fromFile(myDir);
        Uri sourceUri = Uri.fromFile(new File(chosenImageForEditor.getOriginalPath()));

        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        // The crop result is capped at 1024×1024 pixels and saved as JPEG at full quality.
        uCrop.withMaxResultSize(1024, 1024);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setToolbarTitle(ca.getResourceString(R.string.label_crop_photo));
        options.setToolbarColor(ca.getResourceColorByAttr(R.attr.colorPrimary));
        options.setStatusBarColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
        options.setToolbarWidgetColor(ca.getResourceColor(R.color.white));
        options.setToolbarCropDrawable(R.drawable.ic_send /*drawable if required to change the crop image*/);
        options.setFreeStyleCropEnabled(true);
        options.setHideBottomControls(true);
        uCrop.withOptions(options);
        // 8495 is the request code that the crop result is returned with.
        uCrop.start(this, 8495);
    }

    @Override
    public void onError(String message) {
        ToastUtils.showToast(AddActivityMineActivity.this, message);
    }

    public String getConditionValue(int condition) {
        if (condition == 1) {
            return getString(R.string.cond_less_than);
        } else if (condition == 2) {
            return getString(R.string.cond_more_than);
        } else if (condition == 3) {
            return getString(R.string.cond_equal);
        } else return getString(R.string.cond_more_than);
    }

    public void updateUnits(String text) {
        showProgress();
        // The access token is sent as a Bearer header. Every exit path calls hideProgress to
        // balance the showProgress call above.
        APIHelper.enqueueWithRetry(RestClient.getClient().searchUnits("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), text), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        hideProgress();
                        return;
                    }
                    // update ui items
                    units.clear();
                    BaseResponse x = response.body();
                    ArrayList<SelectedListItem> allRecords = null;
                    // Only response code 2000 with a result present is treated as data. The result
                    // is turned back into JSON text and parsed as a list of SelectedListItem.
                    if (x.responseCode.intValue() == 2000 && x.responseResult != null) {


                        Type type = new TypeToken<ArrayList<SelectedListItem>>() {
                        }.getType();
                        allRecords = new Gson().fromJson(x.getResponseResult().toString(), type);


                    }


                    if (allRecords != null) {
                        if (allRecords.size() > 0) {
                            for (SelectedListItem supplier : allRecords) {
                                units.add(supplier.getName());

                            }
                            // Blank and null names are dropped so the drop-down shows no empty
                            // rows.
                            units.removeAll(Arrays.asList("", null));

                            unitAdapter = new ArrayAdapter<>(AddActivityMineActivity.this, R.layout.row_custom_unit_spinner, units);
                            targetUnitEditText.setAdapter(unitAdapter);
                            // Marks that the suggestions are available again after a new list is
                            // bound.
                            isHidden = false;


                        }


                    }


                    hideProgress();
                } else {
                    hideProgress();

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideProgress();
            }
        });

    }


    private void setUpTacticProperties(Intent data) {


        // A tacticId of -1 means no tactic is selected. Any other id locks the unit, weight and
        // condition fields to the tactic's values.
        if (tacticId != -1) {


            jobEditText.setText(tacticName);
            targetUnitEditText.setText(data.getStringExtra("tacticUnit"));
            actualUnitEditText.setText(data.getStringExtra("tacticUnit"));
            // A drop-down height of 0, together with the null key listener below, makes the target
            // unit field read-only. The field keeps its text but shows no suggestions and accepts
            // no typing.
            targetUnitEditText.setDropDownHeight(0);
            targetUnitEditText.clearFocus();
            targetUnitEditText.setKeyListener(null);
            //1- change hint color
            int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}};
            int[] colors = new int[]{ContextCompat.getColor(AddActivityMineActivity.this, R.color.CDFDEE2)};
            ColorStateList myColorStateList = new ColorStateList(states, colors);
            targetUnitInputLayout.setDefaultHintTextColor(myColorStateList);
            actualUnitInputLayout.setDefaultHintTextColor(myColorStateList);
            //2- change text color
            targetUnitEditText.setTextColor(Color.parseColor("#BFBDC1"));
            actualUnitEditText.setTextColor(Color.parseColor("#BFBDC1"));
            //3- change image to dimmed layout logo
            targetUnitImageView.setVisibility(View.GONE);
            targetUnitDimmedLinearLayout.setVisibility(View.VISIBLE);

            // A null weight marks that no weight is sent while a tactic is selected. The weight
            // field is cleared and disabled to match.
            weight = null;
            weightAddActivityEditText.setText("");
            weightAddActivityEditText.setEnabled(false);

            weightImageView.setVisibility(View.GONE);
            weightDimmedLinearLayout.setVisibility(View.VISIBLE);

            // This assumes the "tacticUnit" extra is present. Only its emptiness is checked before
            // the text is set again.
            if (!data.getStringExtra("tacticUnit").isEmpty()) {
                try {
                    // The unit is set again in both branches, so the field shows the tactic unit
                    // even if refreshing the adapter throws.
                    unitAdapter.notifyDataSetChanged();

                    targetUnitEditText.setText(data.getStringExtra("tacticUnit"));

                } catch (Exception e) {
                    targetUnitEditText.setText(data.getStringExtra("tacticUnit"));
                }

            }


            // The condition code is mapped to its label: 1 is less than, 2 is more than, 3 is
            // equal. A missing extra gives -1, which falls through to more than.
            currentCondition = getConditionValue(data.getIntExtra("tacticCondition", -1));
            conditionSpinner.setDrawable(null, false);

            conditionDimmedLinearLayout.setVisibility(View.VISIBLE);
            // The condition spinner is dimmed and disabled here, so the user cannot change the
            // condition that comes with the selected tactic.
            conditionAdapter.setSelectedIndex(conditions.indexOf(data.getIntExtra("tacticCondition", -1)));


            conditionSpinner.getEditText().setText(getConditionValue(data.getIntExtra("tacticCondition", -1)));
            conditionSpinner.setEnabled(false);

        } else {

            updateTacticPropertiesWithNoTactic();
        }


    }

    private void updateTacticPropertiesWithNoTactic() {
        // This resets to the no-tactic state and undoes everything setUpTacticProperties locks.
        // The id goes back to -1, the unit field becomes editable with a wrap-content drop-down,
        // the colours return to normal, the weight defaults to 100, and the condition resets to
        // "More Than".
        tacticId = -1;
        jobEditText.setText("");
        targetUnitEditText.setText(null);
        actualUnitEditText.setText(null);
        // The text key listener must be restored here because the tactic branch set it to null.
        // Without it the field would stay read-only.
        targetUnitEditText.setKeyListener(TextKeyListener.getInstance());
        targetUnitEditText.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //1- change hint color
        int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}};
        int[] colors = new int[]{ContextCompat.getColor(AddActivityMineActivity.this, R.color.CA5A3A3)};
        ColorStateList myColorStateList = new ColorStateList(states, colors);
        targetUnitInputLayout.setDefaultHintTextColor(myColorStateList);
        //2- change text color
        targetUnitEditText.setTextColor(Color.parseColor("#303030"));
        actualUnitInputLayout.setDefaultHintTextColor(myColorStateList);
        actualUnitEditText.setTextColor(Color.parseColor("#303030"));
        //3- change image to dimmed layout logo
        targetUnitImageView.setVisibility(View.VISIBLE);
        targetUnitDimmedLinearLayout.setVisibility(View.GONE);

        weight = 100;
        weightAddActivityEditText.setText("");
        weightAddActivityEditText.setEnabled(true);

        weightImageView.setVisibility(View.GONE);
        weightDimmedLinearLayout.setVisibility(View.GONE);

        targetUnitEditText.setText("");
        setUpUnitSpinner();

        // This default matches the label that getConditionValue returns for an unknown code.
        currentCondition = "More Than";
        conditionSpinner.setDrawable(ca.getResourceDrawable(R.drawable.ic_arrow_down_black), false);
        conditionDimmedLinearLayout.setVisibility(View.GONE);
        conditionSpinner.getEditText().setText(currentCondition);
        conditionSpinner.setEnabled(true);

    }
}
