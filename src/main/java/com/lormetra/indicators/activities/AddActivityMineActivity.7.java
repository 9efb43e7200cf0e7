package com.lormetra.indicators.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.CustomSpinnerAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.LookUpDAO;
import com.lormetra.indicators.data.models.MeetingParticipantModel;
import com.lormetra.indicators.data.models.ShareWithUsersModel;
import com.lormetra.indicators.data.models.engagementpro.EngProLookUpList;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.models.requests.EngProLookUpListRequestModel;
import com.lormetra.indicators.data.models.responses.EngProLookUpListResponseModel;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.views.ChipsView;
import com.lormetra.indicators.views.MaterialSpinner;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for adding or editing an activity: picks what it is for, a condition, people to share
 * with, and an attachment. It receives file and image picker results through the two callback
 * interfaces.
 */
public class AddActivityMineActivity extends BaseActivity
        implements FilePickerCallback, ImagePickerCallback {

    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();

    @BindView(R.id.share_with_recycler_view)
    RecyclerView shareWithRecyclerView;

    @BindView(R.id.share_with_container)
    FrameLayout shareWithContainer;
    @BindView(R.id.share_with_chips_view)
    ChipsView shareWithChipsView;

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.activity_type_text_view)
    TextView activityTypeTextView;

    @BindView(3405)
    Button addActivityButtonGreyed;

    @BindView(3485)
    LinearLayout assignedSelectorLinearLayout;

    @BindView(3488)
    FrameLayout assignedSharedFrameLayout;

    @BindView(3674)
    EditText conditionAddActivityEditText;

    @BindView(3677)
    ImageView conditionImageView;

    @BindView(3415)
    MaterialSpinner conditionSpinner;

    @BindView(3421)
    MaterialSpinner forSpinner;

    @BindView(4608)
    EditText indicatorDescription;

    @BindView(4202)
    EditText opportunityCustomerEditText;

    @BindView(4205)
    TextInputLayout opportunityCustomerTextInputLayout;

    CustomSpinnerAdapter forAdapter;
    CustomSpinnerAdapter conditionAdapter;
    private String currentOppProForValue;
    private String currentCondition;

    ArrayList<String> conditions;
    ArrayList<String> forOppProValues;

    private boolean isOpportunityOrCustomerSelected;

    int associatedEntityType;
    Integer associatedEntityId;
    Integer boardId;
    boolean isForPlan = false;

    boolean isFromUserContainer = false;
    boolean isForEdit = false;

    private ShareWithRecyclerAdapter shareWithRecyclerAdapter;


    @BindView(R.id.middle_text_view)
    TextView middleTextView;

    @BindView(R.id.upper_text_view)
    TextView upperTextView;

    private boolean isScrolledAlready;


    @BindView(R.id.boardEditTextContainer)
    FrameLayout boardEditTextContainer;

    @BindView(R.id.jobEditTextContainer)
    FrameLayout jobEditTextContainer;



    @BindView(R.id.project_text_input_layout)
    TextInputLayout projectTextInputLayout;
    @BindView(R.id.projectEditText)
    EditText projectEditText;

    @BindView(R.id.attachedFileLinearLayout)
    LinearLayout attachedFileLinearLayout;

    @BindView(R.id.uploadAttachmentLinearLayout)
    LinearLayout uploadAttachmentLinearLayout;

    Intent argsReceived;



    @BindView(R.id.sharedSelectorLinearLayout)
    LinearLayout sharedSelectorLinearLayout;

    @BindView(R.id.parent_scroll_view)
    ScrollView parentScrollView;

    private ArrayList<ShareWithUsersModel> alreadySelectedIds;
    private final ArrayList<LookUpDAO> customersPartnersData;

    private boolean isShareWithSelected;

    private boolean isFirstTimeViewLoaded;

    ChosenFile file;


    /**
     * Asks the EngagementPro lookup service whether any boards exist, and shows the board field
     * only when a "TeamList" lookup has at least one entry. The "engProModel" extra must be
     * present and must hold at least one organization token, or this method throws before any
     * request is sent.
     */
    private void doWeHaveBoardsEngPro() {
        IndicatorKTXKt.showProgress(this);
        EngProResponseModel engProModel = (EngProResponseModel)
                argsReceived.getSerializableExtra("engProModel");
        EngProLookUpListRequestModel requestModel = new EngProLookUpListRequestModel();
        requestModel.setAuthToken(engProModel.getResult().getAuthToken());
        requestModel.setClientCode(getResources().getString(R.string.eng_pro_dev_type));
        requestModel.setModule("EngagementPro");
        // Only the first organization token is sent, so a user with several organizations is
        // always looked up against the first one.
        requestModel.setOrganizationToken(engProModel.getResult().getOrganizationList().get(0));

        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().getEngProLookUpListNetworkRequest
                        ("https://backend.example/api/Service/GetLookUpList", requestModel),
                new Callback<EngProLookUpListResponseModel>() {
                    @Override
                    public void onResponse(Call<EngProLookUpListResponseModel> call,
                                           Response<EngProLookUpListResponseModel> response) {
                        // The progress indicator is hidden on every path: success, an unsuccessful
                        // status code and a network failure. An unsuccessful response leaves the
                        // board and job fields exactly as they were.
                        if (response.isSuccessful()) {
                            IndicatorKTXKt.hideProgress();
                            EngProLookUpListResponseModel model = response.body();
                            // A missing body, result or lookup list is handled the same as "no
                            // boards", so the form stays usable when the service returns nothing.
                            if (model == null || model.getResult() == null || model.getResult().getLookupLists() == null) {
                                // null case, no boards
                                boardId = -1;
                                projectTextInputLayout.setHint(getString(R.string.req_board));
                                projectEditText.setText("");
                                boardEditTextContainer.setVisibility(View.GONE);
                                updateTacticPropertiesWithNoTactic();
                                jobEditTextContainer.setVisibility(View.GONE);
                                return;
                            }

                            // Only a "TeamList" category with a non-empty listing counts. An empty
                            // or null listing leaves the board field hidden.
                            boolean hasBoards = false;
                            for (EngProLookUpList list : model.getResult().getLookupLists()) {
                                // list.getCategory() is called before any null check, so a lookup
                                // entry with no category throws here.
                                if (list.getCategory().equals("TeamList") && list.getListing() != null && list.getListing().size() > 0) {
                                    hasBoards = true;
                                    break;
                                }
                            }
                            // Both branches reset the board, the hint, the project text and the
                            // tactic fields and hide the job field. They differ only in whether
                            // the board container is shown.
                            if (hasBoards) {
                                boardEditTextContainer.setVisibility(View.VISIBLE);
                                boardId = -1;
                                projectTextInputLayout.setHint(getString(R.string.req_board));
                                projectEditText.setText("");
                                updateTacticPropertiesWithNoTactic();
                                jobEditTextContainer.setVisibility(View.GONE);
                            } else {
                                boardId = -1;
                                projectTextInputLayout.setHint(getString(R.string.req_board));
                                projectEditText.setText("");
                                boardEditTextContainer.setVisibility(View.GONE);
                                updateTacticPropertiesWithNoTactic();
                                jobEditTextContainer.setVisibility(View.GONE);
                            }
                        } else {
                            IndicatorKTXKt.hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<EngProLookUpListResponseModel> call,
                                          Throwable t) {
                        IndicatorKTXKt.hideProgress();
                    }
                });
    }

    // region Spinner Setups

    private void setUpForSpinner() {
        // The list order fixes the spinner positions 0, 1 and 2 that onItemSelected maps to entity
        // types.
        forOppProValues = new ArrayList<>();

        forOppProValues.add("Opportunity");
        forOppProValues.add("Customer");
        forOppProValues.add("Sales Job");

        forAdapter = new CustomSpinnerAdapter(AddActivityMineActivity.this,
                R.layout.row_custom_spinner, forOppProValues,
                null);
        forSpinner.setAdapter(forAdapter);
        forSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                // Any change enables the update button, but only while editing something that is
                // not a plan.
                allowEditUpdate();

                // Changing the target type clears the chosen entity, because an id picked for one
                // type does not belong to another.
                String oppProValue = forOppProValues.get(position);
                currentOppProForValue = oppProValue;
                forAdapter.setSelectedIndex(position);
                opportunityCustomerEditText.setText("");
                // -1 means no opportunity, customer or sales job is chosen yet.
                associatedEntityId = -1;
                isOpportunityOrCustomerSelected = false;
                // associatedEntityType is 0 for Opportunity, 1 for Customer and 2 for Sales Job. A
                // label that matches none of these leaves the previous type in place.
                switch (currentOppProForValue) {
                    case "Opportunity":
                        associatedEntityType = 0;
                        opportunityCustomerTextInputLayout.setHint(getString(R.string.req_opportunity));
                        break;
                    case "Customer":
                        associatedEntityType = 1;
                        opportunityCustomerTextInputLayout.setHint(getString(R.string.req_customer));
                        break;
                    case "Sales Job":
                        associatedEntityType = 2;
                        opportunityCustomerTextInputLayout.setHint(R.string.req_sales_job);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(MaterialSpinner parent) {

            }
        });
        // In edit mode the existing selection is kept, so the listener does not fire here and does
        // not wipe the loaded entity.
        if (!isForEdit) forSpinner.setSelection(0);

    }

    /**
     * The free-text condition input and its icon start hidden. Positions 0, 1 and 2 are "more
     * than", "less than" and "equal", in the order added.
     */
    private void setUpConditionSpinner() {
        conditionAddActivityEditText.setVisibility(View.GONE);
        conditionImageView.setVisibility(View.GONE);
        conditions = new ArrayList<>();
        conditions.add(getString(R.string.cond_more_than));
        conditions.add(getString(R.string.cond_less_than));
        conditions.add(getString(R.string.cond_equal));

        conditionAdapter = new CustomSpinnerAdapter(AddActivityMineActivity.this,
                R.layout.row_custom_spinner, conditions,
                null);
        conditionSpinner.setAdapter(conditionAdapter);
        conditionSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MaterialSpinner parent, View view, int pos, long id) {
                allowEditUpdate();

                // currentCondition holds the localized label, not the position, so code that
                // compares it must use the same strings.
                String condition = conditions.get(pos);
                currentCondition = condition;
                conditionAdapter.setSelectedIndex(pos);
            }

            @Override
            public void onNothingSelected(MaterialSpinner parent) {

            }
        });
    }

    // endregion

    // region User Actions

    public void setupAttachments() {

        // Despite its name, isWriteExternalPermitted checks the camera permission. All three
        // permissions must be granted before the sheet opens directly.
        boolean isStoragePermitted = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean isWriteExternalPermitted = checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean isRecordAudioPermitted = checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        if (isStoragePermitted && isWriteExternalPermitted && isRecordAudioPermitted) {
            showAttachmentOptionsSheet();
        } else {
            // Dexter asks for all three permissions at once. The sheet opens only when every one
            // is granted.
            Dexter.withContext(this)
                    .withPermissions(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // check if all permissions are granted
                    if (report.areAllPermissionsGranted()) {
                        showAttachmentOptionsSheet();
                    }

                    // check for permanent denial of permission
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        IndicatorKTXKt.showSettingsDialogToAllowPermissions(AddActivityMineActivity.this,
                                getString(R.string.attachments_permission_denied_feedback));
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                               PermissionToken token) {
                    IndicatorKTXKt.showPermissionRationale(AddActivityMineActivity.this,
                            token, getString(R.string.attachment_permission_needed));
                }
            }).check();
        }

    }

    /**
     * Dropping the file reference and swapping the views back returns the form to its "no
     * attachment" state.
     */
    public void disableAttachmentView() {
        file = null;
        attachedFileLinearLayout.setVisibility(View.GONE);
        uploadAttachmentLinearLayout.setVisibility(View.VISIBLE);
    }

    private void showAttachmentOptionsSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view_share = (View) getLayoutInflater()
                .inflate(R.layout.layout_bottomsheet_add_activity_attachments, null);
        dialog.setContentView(view_share);
        // Clears the default bottom sheet background so the layout's own background and corners
        // show through. This throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);

        view_share.findViewById(R.id.btnTakePhoto).setVisibility(View.VISIBLE);
        view_share.findViewById(R.id.btnShareProduct).setOnClickListener((shareView) -> {
            // The voice note result comes back to onActivityResult with request code 1205, so that
            // handler must use the same value.
            startActivityForResult(new Intent(AddActivityMineActivity.this, VoiceNoteActivity.class),
                        1205);
            dialog.dismiss();
        });
        view_share.findViewById(R.id.btnShareProduct).setVisibility(View.VISIBLE);
        view_share.findViewById(R.id.btnShareProductMaterials).setVisibility(View.GONE);

        view_share.findViewById(R.id.btnTakePhoto).setOnClickListener((shareView) -> {
            takePicture();
            dialog.dismiss();
        });
        view_share.findViewById(R.id.btnUploadDocument).setOnClickListener((shareView) -> {
            pickFiles(null, "*/*");
            dialog.dismiss();
        });
        view_share.findViewById(R.id.btnUploadPhoto).setOnClickListener((shareView) -> {
            // Limits the picker to images and videos.
            pickFiles(new String[]{"image/*", "video/*"}, "*/*");
            dialog.dismiss();
        });
        view_share.findViewById(R.id.btnCancel).setOnClickListener((shareView) -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    //endregion



    // region SharedView Setup

    private void initSharedData() {
        // The first row is a synthetic "Share with all" entry with id -1. Code that reads the
        // selected ids has to tell it apart from real users.
        MeetingParticipantModel allModel = new MeetingParticipantModel();
        allModel.setGroupType(1);
        allModel.setType(1);
        allModel.setId(-1);
        allModel.setPosition("");
        allModel.setName("Share with all");
        // In edit mode "Share with all" starts checked only when the number of already shared
        // users equals the number of candidates. This compares counts, not the ids themselves.
        if (isForEdit && customersPartnersData != null && alreadySelectedIds != null) {
            if (customersPartnersData.size() == alreadySelectedIds.size()) {
                allModel.setChecked(true);
            }
        }
        meetingParticipantModels.add(allModel);
        // customersPartnersData must not be null here, because the loop does not check it.
        for (LookUpDAO customerPartnerData : customersPartnersData) {
            MeetingParticipantModel modelCustomer = new MeetingParticipantModel();
            modelCustomer.setGroupType(customerPartnerData.getType());
            modelCustomer.setType(1);
            modelCustomer.setId(customerPartnerData.getId());
            modelCustomer.setPosition(customerPartnerData.getEmail());
            modelCustomer.setChecked(customerPartnerData.isChecked());
            modelCustomer.setName(customerPartnerData.getName());

            // Type 0 entries carry a list of emails and type 1 entries a single email. Each is
            // stored in the same emails list so both shapes are read the same way.
            if (customerPartnerData.getType() == 0 && customerPartnerData.getEmails() != null) {
                modelCustomer.setEmails(customerPartnerData.getEmails());
            }

            if (customerPartnerData.getType() == 1 && customerPartnerData.getEmail() != null) {
                ArrayList<String> emails = new ArrayList<>();
                emails.add(customerPartnerData.getEmail());
                modelCustomer.setEmails(emails);
            }

            meetingParticipantModels.add(modelCustomer);
        }

        shareWithRecyclerView = findViewById(R.id.share_with_recycler_view);
        shareWithRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shareWithRecyclerAdapter = new ShareWithRecyclerAdapter();
        shareWithRecyclerView.setAdapter(shareWithRecyclerAdapter);

        // Every data change recomputes isShareWithSelected from scratch: it is set false, then
        // true at the first checked row. checkShareDataValidated runs both times so the form
        // reflects the final state.
        shareWithRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                isShareWithSelected = false;
                checkShareDataValidated();
                // With no rows the flag stays false, so the share step counts as not selected.
                if (null == shareWithRecyclerAdapter.getShareWithModels() ||
                        shareWithRecyclerAdapter.getShareWithModels().size() <= 0) {
                    return;
                }

                for (MeetingParticipantModel participantModel :
                        shareWithRecyclerAdapter.getShareWithModels()) {
                    if (participantModel.isChecked()) {
                        isShareWithSelected = true;
                        checkShareDataValidated();
                        return;
                    } else {
                        continue;
                    }
                }
            }
        });

        // With nothing to share, the list is hidden and typing in the chips field is disabled.
        if (shareWithRecyclerAdapter.getItemCount() == 0) {
            shareWithRecyclerView.setVisibility(View.GONE);
            shareWithChipsView.getEditText().setEnabled(false);
        } else {
            final Handler handler = new Handler();
            // The scroll to the top is delayed by 500 ms, giving the chips view time to lay out
            // before it is scrolled.
            handler.postDelayed(() -> shareWithChipsView.scrollTo(0, 0), 500);
            shareWithChipsView.getEditText().setEnabled(true);
        }
    }

    private void setUpSharedView() {
        boardEditTextContainer.setVisibility(View.GONE);

        // The assigned/shared switch is shown only when creating a new activity from outside the
        // user container.
        if(!isForEdit && !isFromUserContainer){
            activityTypeTextView.setVisibility(View.VISIBLE);
            assignedSharedFrameLayout.setVisibility(View.VISIBLE);
        }

        assignedSelectorLinearLayout.setOnClickListener(view -> {
            // Both selectors set the flag before switching, so the next focus change on the chips
            // field knows the view has just been loaded.
            isFirstTimeViewLoaded = true;
            switchAssignedSharedView();
        });

        sharedSelectorLinearLayout.setOnClickListener(view -> {
            isFirstTimeViewLoaded = true;
            switchAssignedSharedView();
        });

        if(isForEdit) {
            addActivityButtonGreyed.setText("Update Activity");

            tvToolbarTitle.setText("Edit Activity");



        }
        else {
            addActivityButtonGreyed.setText(R.string.assign_activity);

            tvToolbarTitle.setText(R.string.assign_activity);
        }



        shareWithChipsView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The suggestion list appears only once non-blank text is typed and there is
                // something to list. The hint labels also swap to the floating position.
                if (s.toString().trim().length() > 0) {
                    if (shareWithRecyclerAdapter != null && shareWithRecyclerAdapter.getItemCount() > 0) {
                        shareWithRecyclerView.setVisibility(View.VISIBLE);
                    }
                    middleTextView.setVisibility(View.GONE);
                    upperTextView.setVisibility(View.VISIBLE);
                }

            }
        });


        shareWithChipsView.getEditText().setOnFocusChangeListener((view, b) -> {
            if (b) {
                System.out.println("Has focus" + isFirstTimeViewLoaded);
                enableFocusedStateParticipantView();

                if (isFirstTimeViewLoaded) {
                    isFirstTimeViewLoaded = false;

                }
            }
        });

        // The touch listeners below keep the outer scroll view from taking touches meant for the chips view
        shareWithChipsView.setChipsListener(new ChipsView.ChipsListener() {
                                                @Override
                                                public void onChipAdded(ChipsView.Chip chip) {
                                                    List<ChipsView.Chip> chips = shareWithChipsView.getChips();
                                                    for (ChipsView.Chip chip1 : chips) {
                                                        Log.d("ChipList", "chip: " + chip1.toString());
                                                        // Listeners are attached again to every chip each
                                                        // time one is added. Chips added earlier end up with
                                                        // the same listener set again, which has no further
                                                        // effect.
                                                        chip1.getView().setOnTouchListener((view, motionEvent) -> {
                                                            System.out.println("Chip On Touch Called");
                                                            // Returning false still lets the chip handle the
                                                            // touch itself, while the scroll view is stopped
                                                            // from taking the gesture.
                                                            parentScrollView.requestDisallowInterceptTouchEvent(true);
                                                            return false;
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onChipDeleted(ChipsView.Chip chip) {
                                                    Log.d("ChipList", "chip: " + chip.toString());
                                                }

                                                @Override
                                                public void onTextChanged(CharSequence text) {
                                                    // Filter errors are ignored, so typing can never
                                                    // crash the screen. This also covers an adapter that
                                                    // has not been created yet.
                                                    try {
                                                        shareWithRecyclerAdapter.filterItems(text);
                                                    } catch (Exception ignored) {
                                                    }
                                                }

                                                @Override
                                                public boolean onInputNotRecognized(String text) {
                                                    // Returning false leaves unrecognized text as it is,
                                                    // without turning it into a chip.
                                                    return false;
                                                }
                                            }

        );

        shareWithChipsView.setOnTouchListener((view, motionEvent) ->

                {
                    System.out.println("On Touch Called");
                    parentScrollView.requestDisallowInterceptTouchEvent(true);
                    return false;
                }

        );



        shareWithChipsView.getChipsVerticalLinearLayout().setOnTouchListener((view, motionEvent) -> {

            // On the first touch, scroll the page up by 15% of the screen height
            if (!isScrolledAlready) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getDefaultDisplay().getHeight() gives the display height in pixels, so
                        // the scroll amount depends on the device.
                        parentScrollView.scrollBy(0, Math.round(getWindowManager().getDefaultDisplay().getHeight() * (float) 0.15));
                    }
                }, 10);
            }

            isScrolledAlready = true;
            System.out.println("getChipsVerticalLinearLayout On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });


        shareWithChipsView.getParentView().setOnTouchListener((view, motionEvent) -> {
            System.out.println("getParentView On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });


        shareWithContainer.setOnTouchListener((view, motionEvent) -> {
            System.out.println("Inner On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // In edit mode focus moves to the description after 500 ms. This stops the chips field
        // from grabbing focus and opening its suggestion list when the screen opens.
        if (isForEdit) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    indicatorDescription.requestFocus();
                    shareWithChipsView.clearFocus();
                    shareWithChipsView.getEditText().clearFocus();
                }
            }, 500);
        }
    }

    // endregion


    private void allowEditUpdate() {
        // Plans are never made editable through this path. Only non-plan edits turn the update
        // button on.
        if (isForEdit && !isForPlan) {
            changeButtonStatus(true);

        }
    }
}
