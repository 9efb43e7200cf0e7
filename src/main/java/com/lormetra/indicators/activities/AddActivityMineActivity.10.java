package com.lormetra.indicators.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.CustomSpinnerAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.AttachmentViewModel;
import com.lormetra.indicators.data.models.SelectedListItem;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.MimeUtils;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.lormetra.indicators.utils.java.ErrorType;
import com.lormetra.indicators.views.MaterialSpinner;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

    boolean isHidden = false;

    IndicatorPreference preferencesHelper;


    ArrayList<String> units;
    ArrayAdapter<String> unitAdapter;

    ArrayList<String> conditions;
    private String currentCondition;
    @BindView(R.id.condition_spinner)
    MaterialSpinner conditionSpinner;
    CustomSpinnerAdapter conditionAdapter;

    @BindView(R.id.target_unit_edit_text)
    AutoCompleteTextView targetUnitEditText;
    @BindView(R.id.target_unit_input_layout)
    TextInputLayout targetUnitInputLayout;
    @BindView(R.id.actual_unit_edit_text)
    EditText actualUnitEditText;
    @BindView(R.id.actual_unit_input_layout)
    TextInputLayout actualUnitInputLayout;
    @BindView(R.id.weight_add_activity_et)
    EditText weightAddActivityEditText;
    @BindView(R.id.condition_dimmed_linear_layout)
    LinearLayout conditionDimmedLinearLayout;
    @BindView(R.id.target_unit_image_view)
    ImageView targetUnitImageView;

    ChosenFile file;
    @BindView(R.id.target_unit_dimmed_linear_layout)
    LinearLayout targetUnitDimmedLinearLayout;
    @BindView(R.id.weight_image_view)
    ImageView weightImageView;
    @BindView(R.id.weight_dimmed_linear_layout)
    LinearLayout weightDimmedLinearLayout;

    private Integer weight;
    Integer tacticId;
    String tacticName;
    @BindView(R.id.job_edit_text)
    EditText jobEditText;

    @Override
    public void onFilesChosen(List<ChosenFile> list) {
        ChosenFile chosenFile = list.get(0);
        // Files over the 40 MB limit are rejected before any MIME lookup or attachment model is
        // built.
        if (CommonObjects.isFileExceedingLimit40MB(chosenFile.getSize())) {
            com.lormetra.indicators.utils.java.Error error = new com.lormetra.indicators.utils.java.Error();
            error.setErrorType(ErrorType.DIALOG);
            error.setErrorMessage(getString(R.string.dialog_message_file_exceeding_limit_40mb));
            error.setErrorTitle(getString(R.string.dialog_title_alert));
            IndicatorKTXKt.showError(this, error);
            return;
        }
        String mimeType = MimeUtils.getMimeType(Uri.parse(chosenFile.getQueryUri()));
        // Falls back to guessing from the display name when the URI gives no MIME type; if both
        // are empty, the file is rejected below.
        chosenFile.setMimeType(CommonObjects.testEmpty(mimeType) ? MimeUtils.guessMimeTypeFromFileName(chosenFile.getDisplayName()) : mimeType);
        if (CommonObjects.testEmpty(chosenFile.getMimeType())) {

            com.lormetra.indicators.utils.java.Error error = new com.lormetra.indicators.utils.java.Error();
            error.setErrorType(ErrorType.DIALOG);
            error.setErrorMessage(getString(R.string.dialog_message_file_not_supported));
            error.setErrorTitle(getString(R.string.dialog_title_alert));
            IndicatorKTXKt.showError(this, error);
            return;
        }

        if (chosenFile.getMimeType().contains("image/")) {
            ChosenImage chosenImage = new ChosenImage();
            chosenImage.setMimeType(chosenFile.getMimeType());
            chosenImage.setOriginalPath(chosenFile.getOriginalPath());
        }
        AttachmentViewModel model = new AttachmentViewModel();
        model.setName(chosenFile.getDisplayName());
        // Integer division truncates, so a 1500-byte file is reported as 1 KB and anything under
        // 1024 bytes as 0.
        model.setSizeInKB(chosenFile.getSize() / 1024);
        model.setFileType(getMiMType(chosenFile.getMimeType()));
        // Only one file is kept; each pick replaces the previous one, and only the first entry of
        // the list is used.
        file = chosenFile;
        AddAttachmentsFragment(model);
    }

    /**
     * Holds the image passed to launchPhotoEditor so it is still available after the crop screen
     * returns.
     */
    private ChosenImage chosenImageForEditor;

    private void launchPhotoEditor(final ChosenImage chosenImage) {
        this.chosenImageForEditor = chosenImage;
        Log.d("startCropActivity", "CALLED");

        // The timestamp in the name keeps each crop output separate in the cache directory, e.g.
        // cropImage1700000000000.jpeg.
        String destinationFileName = "cropImage" + System.currentTimeMillis() + ".jpeg";

        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));

        UCrop uCrop = UCrop.of(Uri.fromFile(new File(this.chosenImageForEditor.getOriginalPath())), destinationUri);

        // Limits the cropped result to 1024x1024 and saves it as JPEG at full quality.
        uCrop.withMaxResultSize(1024, 1024);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setToolbarTitle(getString(R.string.label_crop_photo));
        options.setToolbarColor(IndicatorKTXKt.getResourceColorByAttr(this, R.attr.colorPrimary));
        options.setStatusBarColor(IndicatorKTXKt.getResourceColorByAttr(this, R.attr.colorPrimaryDark));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white));
        options.setToolbarCropDrawable(R.drawable.ic_send);
        options.setFreeStyleCropEnabled(true);
        options.setHideBottomControls(true);
        uCrop.withOptions(options);
        // The crop result returns to this activity with request code 8495, which the result
        // handler must match.
        uCrop.start(this, 8495);
    }


    @Override
    public void onError(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Condition Value to a Text
     *
     * @return String
     */
    public String getConditionValue(int condition) {
        if (condition == 1)
            return getString(R.string.cond_less_than);
        else if (condition == 2)
            return getString(R.string.cond_more_than);
        else if (condition == 3)
            return getString(R.string.cond_equal);
        return getString(R.string.cond_more_than);
    }

    public void updateUnits(String name) {
        IndicatorKTXKt.showProgress(this);
        // The unit search sends the stored access token and the typed name; the response replaces
        // the suggestion list.
        Call<BaseResponse> CallUnit = RestClient.Companion.getDefaultClient(false).searchUnits(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), name);
        APIHelper.enqueueWithRetry(CallUnit, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    // Each branch, including the failure callback, hides the progress indicator
                    // that updateUnits shows before the call.
                    if (response.body() == null) {
                        IndicatorKTXKt.hideProgress();
                    } else {
                        // The previous suggestions are cleared before parsing, so a successful
                        // response with no items leaves the list empty while the old adapter stays
                        // attached.
                        AddActivityMineActivity.this.units.clear();
                        BaseResponse BaseResponse = response.body();
                        ArrayList<SelectedListItem> selectedListItem = null;
                        if (BaseResponse.responseCode.intValue() == 2000 && BaseResponse.responseResult != null) {
                            // The result is turned back into a JSON string and parsed as a list of
                            // SelectedListItem; this only happens when responseCode is 2000 and a
                            // result is present.
                            Type type = new TypeToken<ArrayList<SelectedListItem>>() {
                            }.getType();
                            selectedListItem = new Gson().fromJson(BaseResponse.getResponseResult().toString(), type);
                        }
                        if (selectedListItem != null && selectedListItem.size() > 0) {
                            for (SelectedListItem item : selectedListItem) {
                                AddActivityMineActivity.this.units.add(item.getName());
                            }
                            // Removes every empty or null name so the drop-down shows no blank
                            // rows.
                            AddActivityMineActivity.this.units.removeAll(Arrays.asList("", null));
                            unitAdapter = new ArrayAdapter<String>(AddActivityMineActivity.this, R.layout.row_custom_unit_spinner, AddActivityMineActivity.this.units);
                            targetUnitEditText.setAdapter(unitAdapter);
                            isHidden = false;
                        }
                        IndicatorKTXKt.hideProgress();
                    }
                } else {
                    IndicatorKTXKt.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    /**
     * A tacticId of -1 means no tactic is linked, so the form is reset to editable defaults.
     * Otherwise the unit, weight and condition fields are filled from the Intent extras and
     * dimmed.
     */
    private void setUpTacticProperties(Intent data) {
        if (tacticId == -1) {
            updateTacticPropertiesWithNoTactic();
        } else {
            jobEditText.setText(tacticName);
            targetUnitEditText.setText(data.getStringExtra("tacticUnit"));
            actualUnitEditText.setText(data.getStringExtra("tacticUnit"));

            // Locks the unit field to the tactic's unit: a zero drop-down height hides
            // suggestions, and a null key listener stops typing.
            // updateTacticPropertiesWithNoTactic restores both, so these changes and that method
            // must be kept in step.
            targetUnitEditText.setDropDownHeight(0);
            targetUnitEditText.clearFocus();
            targetUnitEditText.setKeyListener(null);

            int[][] selectedStates = new int[][]{new int[]{android.R.attr.state_enabled}};
            int selectedColor = ContextCompat.getColor(this, R.color.CDFDEE2);
            ColorStateList selectedColorStateList = new ColorStateList(selectedStates, new int[]{selectedColor});
            targetUnitInputLayout.setDefaultHintTextColor(selectedColorStateList);
            actualUnitInputLayout.setDefaultHintTextColor(selectedColorStateList);

            targetUnitEditText.setTextColor(Color.parseColor("#BFBDC1"));
            actualUnitEditText.setTextColor(Color.parseColor("#BFBDC1"));

            targetUnitImageView.setVisibility(View.GONE);
            targetUnitDimmedLinearLayout.setVisibility(View.VISIBLE);

            // A linked tactic leaves weight null and the weight field disabled; the no-tactic path
            // sets weight back to 100 and enables the field.
            weight = null;
            weightAddActivityEditText.setText("");
            weightAddActivityEditText.setEnabled(false);

            weightImageView.setVisibility(View.GONE);
            weightDimmedLinearLayout.setVisibility(View.VISIBLE);

            // getStringExtra returns null when "tacticUnit" is absent, so this call needs the
            // extra to be present. An empty unit skips the adapter refresh and leaves the text set
            // above.
            if (!data.getStringExtra("tacticUnit").isEmpty()) {
                try {
                    // unitAdapter is only created once a unit search returns results, so the catch
                    // still applies the tactic unit if the adapter is missing or the refresh
                    // throws.
                    unitAdapter.notifyDataSetChanged();
                    targetUnitEditText.setText(data.getStringExtra("tacticUnit"));
                } catch (Exception e) {
                    targetUnitEditText.setText(data.getStringExtra("tacticUnit"));
                }
            }


            // A missing "tacticCondition" extra gives -1, which getConditionValue shows as the
            // "more than" label.
            currentCondition = getConditionValue(data.getIntExtra("tacticCondition", -1));
            conditionSpinner.setDrawable(null, false);
            conditionDimmedLinearLayout.setVisibility(View.VISIBLE);

            // The selected index comes from looking up the integer condition extra in the
            // conditions list, while the field text is set separately from getConditionValue.
            conditionAdapter.setSelectedIndex(conditions.indexOf(data.getIntExtra("tacticCondition", -1)));
            conditionSpinner.getEditText().setText(getConditionValue(data.getIntExtra("tacticCondition", -1)));
            conditionSpinner.setEnabled(false);

        }
    }

    /**
     * Resets the form for use without a tactic: it re-enables unit typing and the drop-down, sets
     * the default weight to 100, and sets the condition to "More Than".
     */
    private void updateTacticPropertiesWithNoTactic() {
        tacticId = -1;
        jobEditText.setText("");
        targetUnitEditText.setText(null);
        actualUnitEditText.setText(null);

        targetUnitEditText.setKeyListener(TextKeyListener.getInstance());
        targetUnitEditText.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        int[][] selectedStates = new int[][]{new int[]{android.R.attr.state_enabled}};
        int selectedColor = ContextCompat.getColor(this, R.color.CA5A3A3);
        ColorStateList selectedColorStateList = new ColorStateList(selectedStates, new int[]{selectedColor});
        targetUnitInputLayout.setDefaultHintTextColor(selectedColorStateList);
        targetUnitEditText.setTextColor(Color.parseColor("#303030"));

        actualUnitInputLayout.setDefaultHintTextColor(selectedColorStateList);
        actualUnitEditText.setTextColor(Color.parseColor("#303030"));

        targetUnitImageView.setVisibility(View.VISIBLE);
        targetUnitDimmedLinearLayout.setVisibility(View.GONE);

        weight = 100;
        weightAddActivityEditText.setText("");
        weightAddActivityEditText.setEnabled(true);

        weightImageView.setVisibility(View.GONE);
        weightDimmedLinearLayout.setVisibility(View.GONE);

        // Clears the unit again right before setUpUnitSpinner so the spinner starts from an empty
        // entry.
        targetUnitEditText.setText("");
        setUpUnitSpinner();

        // Literal text used as the default condition; it is not taken from the string resources
        // that getConditionValue reads.
        currentCondition = "More Than";
        conditionSpinner.setDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_black), false);
        conditionDimmedLinearLayout.setVisibility(View.GONE);
        conditionSpinner.getEditText().setText(currentCondition);
        conditionSpinner.setEnabled(true);
    }

}
