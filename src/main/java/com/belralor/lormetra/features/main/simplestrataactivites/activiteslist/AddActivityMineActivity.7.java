package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpList;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpListRequestModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpListResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialSpinnerxxx;
import com.belralor.lormetra.features.main.simplestrataactivites.MeetingParticipantModel;
import com.belralor.lormetra.features.main.simplestrataactivites.chips.ChipsView;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.uicomponents.CustomSpinnerAdapter;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    @BindView(R.id.project_text_input_layout)
    TextInputLayout projectTextInputLayout;
    @BindView(R.id.opportunity_text_input_layout)
    TextInputLayout opportunityCustomerTextInputLayout;

    @BindView(R.id.add_activity_for_spinner)
    MaterialSpinnerxxx forSpinner;
    @BindView(R.id.add_activity_condition_spinner)
    MaterialSpinnerxxx conditionSpinner;
    @BindView(R.id.condition_image_view)
    ImageView conditionImageView;
    @BindView(R.id.project_edit_text)
    EditText projectEditText;
    @BindView(R.id.opportunity_edit_text)
    EditText opportunityCustomerEditText;
    @BindView(R.id.condition_add_activity_edit_text)
    EditText conditionAddActivityEditText;
    @BindView(R.id.attached_file_linear_layout)
    LinearLayout attachedFileLinearLayout;
    @BindView(R.id.upload_attachment_linear_layout)
    LinearLayout uploadAttachmentLinearLayout;

    CustomSpinnerAdapter forAdapter;
    CustomSpinnerAdapter conditionAdapter;
    private String currentOppProForValue;
    private String currentCondition;

    @BindView(R.id.top_label_chips_text_view)
    TextView upperTextView;
    @BindView(R.id.middle_label_chips_text_view)
    TextView middleTextView;
    @BindView(R.id.share_with_out_line_linear_layout)
    LinearLayout shareWithOutLinearLayout;
    @BindView(R.id.share_with_chip_view)
    ChipsView shareWithChipsView;

    @BindView(R.id.share_with_recycler_view)
    RecyclerView shareWithRecyclerView;
    Intent argsReceived;
    private boolean isOpportunityOrCustomerSelected;
    private ShareWithRecyclerAdapter shareWithRecyclerAdapter;
    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();
    private void setUpForSpinner()
    {
        forOppProValues = new ArrayList<>();

        forOppProValues.add("Opportunity");
        forOppProValues.add("Customer");
        forOppProValues.add("Sales Job");


        forAdapter = new CustomSpinnerAdapter(this, R.layout.row_custom_spinner, forOppProValues, null);
        forSpinner.setAdapter(forAdapter);
        forSpinner.setOnItemSelectedListener(new MaterialSpinnerxxx.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinnerxxx view, View view2, int position, long id) {
                // allowEditUpdate() runs before the selection is stored, so every user change to
                // this spinner goes through the edit-update path.
                allowEditUpdate();
                String entityValue = forOppProValues.get(position);
                currentOppProForValue = entityValue;
                forAdapter.setSelectedIndex(position);
                // Switching the entity kind clears the chosen entity and sets associatedEntityId
                // back to -1. This keeps an id from one kind from being sent as another kind.
                opportunityCustomerEditText.setText("");
                associatedEntityId = -1;
                isOpportunityOrCustomerSelected = false;
                // associatedEntityType follows the list order set up above: Opportunity is 0,
                // Customer is 1 and Sales Job is 2. The case labels must match the strings in
                // forOppProValues exactly, or no type or hint gets set.
                switch (currentOppProForValue) {
                    case "Opportunity":
                    {
                        associatedEntityType = 0;
                        opportunityCustomerTextInputLayout.setHint(getString(R.string.req_opportunity));
                        break;
                    }
                    case "Customer":
                    {
                        associatedEntityType = 1;
                        opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
                        break;
                    }
                    case "Sales Job": {
                        associatedEntityType = 2;
                        opportunityCustomerTextInputLayout.setHint(R.string.req_sales_job);
                        break;
                    }
                }
            }
            @Override
            public void onNothingSelected(MaterialSpinnerxxx adapterView) {

            }
        });
        // In edit mode the selection is left for the edit flow to restore. Forcing position 0 here
        // would run the listener and wipe the entity being edited.
        if (!isForEdit) forSpinner.setSelection(0);
    }
    private void setUpConditionSpinner()
    {
        // The free-text value field and its icon stay hidden until something else shows them.
        // Choosing a condition only records the text.
        conditionAddActivityEditText.setVisibility(View.GONE);
        conditionImageView.setVisibility(View.GONE);

        conditions = new ArrayList<>();

        conditions.add(getString(R.string.cond_more_than));
        conditions.add(getString(R.string.cond_less_than));
        conditions.add(getString(R.string.cond_equal));


        conditionAdapter = new CustomSpinnerAdapter(this, R.layout.row_custom_spinner, conditions, null);
        conditionSpinner.setAdapter(conditionAdapter);
        conditionSpinner.setOnItemSelectedListener(new MaterialSpinnerxxx.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinnerxxx view, View view2, int position, long id) {
                allowEditUpdate();
                // currentCondition holds the localized label, not an index. Code that compares it
                // must use the same string resources.
                String entityValue = conditions.get(position);
                currentCondition = entityValue;
                conditionAdapter.setSelectedIndex(position);

            }
            @Override
            public void onNothingSelected(MaterialSpinnerxxx adapterView) {

            }
        });
    }

    private void disableFocusedStateParticipantView() {
        // The first load is skipped, so the view's initial setup does not hide the suggestions or
        // change the labels before the user touches the field.
        if(isFirstTimeViewLoaded) return;
        System.out.println("disableFocusedStateParticipantView");
        isScrolledAlready = false;
        // With suggestions present, losing focus hides the list. The top label stays if at least
        // one participant is checked. If nothing is checked, the middle placeholder comes back
        // only when the typed text is blank.
        if(shareWithRecyclerAdapter!=null && shareWithRecyclerAdapter.getItemCount()>0){
            shareWithOutLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_un_selected));
            shareWithChipsView.getEditText().clearFocus();
            shareWithRecyclerView.setVisibility(View.GONE);

            boolean isSelected = false;
            // This stops at the first checked participant; only whether any participant is checked
            // matters.
            for (MeetingParticipantModel model : meetingParticipantModels){
                if(model.isChecked())
                {
                    isSelected = true;
                    break;
                }
            }
            if(isSelected)
            {
                upperTextView.setVisibility(View.VISIBLE);
                middleTextView.setVisibility(View.GONE);
                // A checked participant keeps the floating label in gray, which is the unfocused
                // look.
                upperTextView.setTextColor(getResources().getColor(R.color.gray));
            }
            else if(shareWithChipsView!=null && shareWithChipsView.getEditText().getText().toString().trim().length()<=0){
                upperTextView.setVisibility(View.GONE);
                middleTextView.setVisibility(View.VISIBLE);
            }else{
                upperTextView.setVisibility(View.VISIBLE);
                shareWithOutLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_un_selected));
                shareWithChipsView.getEditText().clearFocus();
            }
        }else if(shareWithChipsView!=null && shareWithChipsView.getEditText().getText().toString().trim().length()<=0){
            upperTextView.setVisibility(View.GONE);
            middleTextView.setVisibility(View.VISIBLE);
        }else{
            upperTextView.setVisibility(View.VISIBLE);
            shareWithOutLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_un_selected));
            shareWithChipsView.getEditText().clearFocus();
        }

    }

    /**
     * Focusing always uses the selected outline first. The branches below replace it with the
     * unselected outline only when there are no suggestions and text is already typed.
     */
    private void enableFocusedStateParticipantView() {
        shareWithOutLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_selected));
        if(shareWithRecyclerAdapter!=null && shareWithRecyclerAdapter.getItemCount()>0){
            upperTextView.setVisibility(View.VISIBLE);
            middleTextView.setVisibility(View.GONE);
            // While the field is focused and suggestions are showing, the label takes the theme's
            // colorPrimaryDark.
            upperTextView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
        }else if(shareWithChipsView!=null && shareWithChipsView.getEditText().getText().toString().trim().length()<=0){
            upperTextView.setVisibility(View.GONE);
            middleTextView.setVisibility(View.VISIBLE);
        }else {
            upperTextView.setVisibility(View.VISIBLE);
            shareWithOutLinearLayout.setBackground(ca.getResourceDrawable(R.drawable.round_rect_shape_inner_mim_un_selected));
        }
    }

    ArrayList<String> conditions;

    boolean isForEdit = false;
    Integer boardId;
    @BindView(R.id.board_container)
    FrameLayout boardEditTextContainer;
    @BindView(R.id.job_edit_text_container)
    FrameLayout jobEditTextContainer;

    // Shows the board field only when the team lookup list has entries.
    private void doWeHaveBoardsEngPro() {
        showProgress();


        // This expects the launching intent to carry an EngProResponseModel under "engProModel".
        // Without it, the result has no auth token to read.
        EngProResponseModel engProResponseModel = (EngProResponseModel) argsReceived.getSerializableExtra("engProModel");
        EngProLookUpListRequestModel request = new EngProLookUpListRequestModel();
        request.setAuthToken(engProResponseModel.getResult().getAuthToken());
        request.setClientCode(getResources().getString(R.string.eng_pro_dev_type));
        request.setModule("EngagementPro");
        // The organization token always comes from the first entry of the organization list, so
        // that list must not be empty.
        request.setOrganizationToken(engProResponseModel.getResult().getOrganizationList().get(0));
        Call<EngProLookUpListResponseModel> call = RestClient.getClient().getEngProLookUpListNetworkRequest("https://lookup.example/api/Service/GetLookUpList",request);
        // The request starts with showProgress(), so every way out of the callback, including an
        // unsuccessful response and a failure, has to call hideProgress().
        APIHelper.enqueueWithRetry(call, new Callback<EngProLookUpListResponseModel>() {
            @Override
            public void onResponse(Call<EngProLookUpListResponseModel> call, Response<EngProLookUpListResponseModel> response) {
                if (response.isSuccessful()) {
                    hideProgress();
                    EngProLookUpListResponseModel responseModel = response.body();
                    if (responseModel != null) {
                        if (responseModel.getResult() != null) {
                            if (responseModel.getResult().getLookupLists() != null) {
                                boolean isEntityAvailable = false;
                                for (EngProLookUpList lookUpList : responseModel.getResult().getLookupLists()) {
                                    // Only the "TeamList" category decides whether boards exist. A
                                    // "TeamList" with an empty or null listing counts as having no
                                    // boards, and the loop stops at the first non-empty one.
                                    if (lookUpList.getCategory().equals("TeamList")) {
                                        if (lookUpList.getListing() != null && lookUpList.getListing().size() > 0 ) {
                                            isEntityAvailable = true;
                                            break;
                                        }
                                    }
                                }
                                // Every path resets boardId to -1 and clears the project text, so
                                // a board picked earlier never stays selected after the lookup is
                                // reloaded. The only difference between the branches is whether
                                // the board container is shown.
                                if (isEntityAvailable) {
                                    boardEditTextContainer.setVisibility( View.VISIBLE);
                                    boardId= -1;
                                    projectTextInputLayout.setHint(getString(R.string.req_board));
                                    projectEditText.setText("");
                                    updateTacticPropertiesWithNoTactic();
                                    jobEditTextContainer.setVisibility( View.GONE);
                                } else {

                                    boardId= -1;
                                    projectTextInputLayout.setHint(getString(R.string.req_board));
                                    projectEditText.setText("");

                                    boardEditTextContainer.setVisibility( View.GONE);
                                    updateTacticPropertiesWithNoTactic();
                                    jobEditTextContainer.setVisibility( View.GONE);
                                }
                            } else {

                                boardId= -1;
                                projectTextInputLayout.setHint(getString(R.string.req_board));
                                projectEditText.setText("");

                                boardEditTextContainer.setVisibility( View.GONE);
                                updateTacticPropertiesWithNoTactic();
                                jobEditTextContainer.setVisibility( View.GONE);
                            }
                        } else {

                            boardId= -1;
                            projectTextInputLayout.setHint(getString(R.string.req_board));
                            projectEditText.setText("");

                            boardEditTextContainer.setVisibility( View.GONE);
                            updateTacticPropertiesWithNoTactic();
                            jobEditTextContainer.setVisibility( View.GONE);
                        }
                    } else {

                        boardId= -1;
                        projectTextInputLayout.setHint(getString(R.string.req_board));
                        projectEditText.setText("");

                        boardEditTextContainer.setVisibility( View.GONE);
                        updateTacticPropertiesWithNoTactic();
                        jobEditTextContainer.setVisibility( View.GONE);
                    }
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<EngProLookUpListResponseModel> call, Throwable t) {
                hideProgress();
            }
        });
    }

    ArrayList<String> forOppProValues;
    Integer associatedEntityId;
    int associatedEntityType;

    /**
     * Attachments need storage, camera and audio permissions together. The options sheet opens
     * only when all three are granted, whether they were granted already or just now.
     */
    public void setupAttachments() {
        int res1 = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int res2 = checkCallingOrSelfPermission(Manifest.permission.CAMERA);
        int res3 = checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO);

        boolean result1 = (res1 == PackageManager.PERMISSION_GRANTED);
        boolean result2 = (res2 == PackageManager.PERMISSION_GRANTED);
        boolean result3 = (res3 == PackageManager.PERMISSION_GRANTED);

        if (result1 && result2 && result3) {
            showAttachmentOptionsSheet();
        } else {
            Dexter.withActivity(this)
                    .withPermissions(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                showAttachmentOptionsSheet();
                                return;
                            }
                            // If a permission is permanently denied, only the settings dialog can
                            // help. If some are simply denied, nothing happens and the user can
                            // try again.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.attachments_permission_denied_feedback));
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // The rationale dialog gets the token so it can continue or cancel the
                            // pending permission request.
                            ca.showPermissionRationale(token,ca.getResourceString(R.string.attachment_permission_needed));
                        }
                    }).check();
        }
    }

    ChosenFile file;
    /**
     * Clearing file here keeps a removed attachment from being submitted. The upload control is
     * shown again in place of the attached-file row.
     */
    public void disableAttachmentView() {
        file = null;
        attachedFileLinearLayout.setVisibility(View.GONE);
        uploadAttachmentLinearLayout.setVisibility(View.VISIBLE);
    }

    private boolean isScrolledAlready;
    private boolean isFirstTimeViewLoaded;
}
