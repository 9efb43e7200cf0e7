package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.MimeUtils;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.chat.SelectProductsActivity;
import com.belralor.lormetra.features.chat.chatroom.DeviceRecentImagesRecyclerAdapter;
import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.LookUpDAO;
import com.belralor.lormetra.features.main.simplestrataactivites.MeetingParticipantModel;
import com.belralor.lormetra.features.main.simplestrataactivites.ShareWithUsersModel;
import com.belralor.lormetra.features.main.simplestrataactivites.chips.ChipsView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class AddActivityMineActivity extends BaseActivity  implements FilePickerCallback, ImagePickerCallback {


    @BindView(R.id.assigned_selected_un_selected_linear_layout)
    LinearLayout assignedSelectorLinearLayout;
    @BindView(R.id.assigned_shared_container)
    FrameLayout assignedSharedFrameLayout;
    @BindView(R.id.shared_selected_un_selected_linear_layout)
    LinearLayout sharedSelectorLinearLayout;
    @BindView(R.id.board_container)
    FrameLayout boardEditTextContainer;
    @BindView(R.id.add_activity_button)
    Button addActivityButtonGreyed;
    @BindView(com.lormetra.stemexe.R.id.title_add_activity_edit_text)
    EditText indicatorDescription;
    @BindView(R.id.share_with_recycler_view)
    RecyclerView shareWithRecyclerView;
    @BindView(R.id.share_with_chip_view)
    ChipsView shareWithChipsView;
    @BindView(R.id.middle_label_chips_text_view)
    TextView middleTextView;
    @BindView(R.id.top_label_chips_text_view)
    TextView upperTextView;
    @BindView(R.id.activity_type_text_view)
    TextView activityTypeTextView;
    @BindView(R.id.share_with_container)
    FrameLayout shareWithContainer;
    @BindView(R.id.parent_scroll_view)
    ScrollView parentScrollView;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();

    private ShareWithRecyclerAdapter shareWithRecyclerAdapter;


    boolean isForPlan = false;
    boolean isFromUserContainer = false;
    boolean isForEdit = false;

    ChosenFile file;



    private final ArrayList<LookUpDAO> customersPartnersData;

    private ArrayList<ShareWithUsersModel> alreadySelectedIds;



    private boolean isShareWithSelected;
    private boolean isFirstTimeViewLoaded;
    private boolean isScrolledAlready;



    /**
     * Builds the attachment bottom sheet; each option dismisses the sheet after starting its
     * action.
     */
    private void showAttachmentOptionsSheet() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        @SuppressLint("InflateParams") final View bottomSheetView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_add_activity_attachments, null);
        dialog.setContentView(bottomSheetView);
        // Clears the default bottom sheet background so the layout's own background shows; this
        // throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        final ArrayList<String> recentImages = ChatManager.getInstance().getRecentImagesFromDevice();
        // The take-photo button is shown whether or not recent images exist; only the
        // recent-images strip depends on them.
        if (recentImages == null || recentImages.size() <= 0) {
            bottomSheetView.findViewById(R.id.btnTakePhoto).setVisibility(View.VISIBLE);
        } else {
            bottomSheetView.findViewById(R.id.btnTakePhoto).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = bottomSheetView.findViewById(R.id.rvRecentImages);
            recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
            DeviceRecentImagesRecyclerAdapter adapter = new DeviceRecentImagesRecyclerAdapter();
            adapter.setAdapterListener(new DeviceRecentImagesRecyclerAdapter.AdapterListener() {
                @Override
                public void onImageClicked(int position, String path) {
                    final ChosenImage chosenImage = new ChosenImage();
                    File imageFile = new File(path);
                    chosenImage.setOriginalPath(imageFile.getAbsolutePath());
                    chosenImage.setDisplayName(imageFile.getName());
                    final String mimeType = MimeUtils.getMimeType(Uri.fromFile(imageFile));
                    // Falls back to guessing the MIME type from the file name when the URI lookup
                    // gives nothing; if both are empty the file is rejected below.
                    chosenImage.setMimeType(CommonObjects.testEmpty(mimeType) ? MimeUtils.guessMimeTypeFromFileName(chosenImage.getDisplayName()) : mimeType);
                    if (CommonObjects.testEmpty(chosenImage.getMimeType())) {
                        commonActions.showMaterialErrorDialog(
                                commonActions.getResourceString(R.string.dialog_title_alert),
                                commonActions.getResourceString(R.string.dialog_message_file_not_supported),
                                commonActions.getResourceString(R.string.dialog_btn_positive_ok),
                                ""
                        );
                        // Returns without dismissing, so the sheet stays open after the
                        // unsupported-file dialog.
                        return;
                    }
                    launchPhotoEditor(chosenImage);
                    dialog.dismiss();
                }

                @Override
                public void onCameraClicked() {
                    // The camera tile reuses the take-photo button's click handler, which is
                    // attached further down, before the sheet is shown.
                    bottomSheetView.findViewById(R.id.btnTakePhoto).performClick();
                }
            });
            adapter.setRefreshList(recentImages);
            recyclerView.setAdapter(adapter);
        }

        // Voice note option
        bottomSheetView.findViewById(R.id.btnShareProduct).setOnClickListener(v -> {
            // Result code 1205 identifies the voice note result in this activity's result
            // handling.
            startActivityForResult(new Intent(AddActivityMineActivity.this,VoiceNoteActivityxxx.class), 1205);
            dialog.dismiss();
        });

        // Product materials share option
        if (RemoteConfigManager.getInstance().getTechnadoptSettings() != null &&
                !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getTechnadoptSettings().getDomain())) {

            bottomSheetView.findViewById(R.id.btnShareProduct).setVisibility(View.VISIBLE);
            // The product materials button stays hidden, so its click handler below is wired but
            // cannot be reached from this sheet.
            bottomSheetView.findViewById(R.id.btnShareProductMaterials).setVisibility(View.GONE);

            String productsMenuTitle = getString(R.string.menu_title_products);
            // A non-empty products menu name from remote config replaces the default string
            // resource.
            if (RemoteConfigManager.getInstance().getAppMenuTitles() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName()))
                productsMenuTitle = RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName();

            bottomSheetView.findViewById(R.id.btnShareProductMaterials).setOnClickListener(v -> {
                Intent productIntent = new Intent(getApplicationContext(), SelectProductsActivity.class);
                productIntent.putExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT, true);
                startActivityForResult(productIntent, IdenediEnums.REQ_PICK_PRODUCT_TO_SHARE_ON_CHAT_ACTIVITY);
                dialog.dismiss();
            });
        } else {
            bottomSheetView.findViewById(R.id.btnShareProduct).setVisibility(View.GONE);
            bottomSheetView.findViewById(R.id.btnShareProductMaterials).setVisibility(View.GONE);
        }

        // Take Photo Option
        bottomSheetView.findViewById(R.id.btnTakePhoto).setOnClickListener(v -> {
            takePicture();
            dialog.dismiss();
        });

        // Upload Files Option
        bottomSheetView.findViewById(R.id.btnUploadDocument).setOnClickListener(v -> {
            pickFiles(null, "*/*");
            dialog.dismiss();
        });

        // Upload Photos Option
        bottomSheetView.findViewById(R.id.btnUploadPhoto).setOnClickListener(v -> {
            pickFiles(new String[]{"image/*", "video/*"}, "*/*");
            dialog.dismiss();
        });

        bottomSheetView.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }


    private void initSharedData() {

        MeetingParticipantModel shareWithAll = new MeetingParticipantModel();
        shareWithAll.setGroupType(1);
        shareWithAll.setType(1);
        shareWithAll.setId(-1);
        shareWithAll.setPosition("");
        shareWithAll.setName("Share with all");

        if (isForEdit){
            // In edit mode "Share with all" starts checked only when the count of already-selected
            // entries equals the count of customers and partners, so a size match is the whole
            // test, not a per-id comparison.
            if (customersPartnersData != null && alreadySelectedIds != null && customersPartnersData.size() == alreadySelectedIds.size()){
                shareWithAll.setChecked(true);
            }

        }


        // The "Share with all" entry is always inserted first, ahead of every real participant,
        // and its id of -1 keeps it apart from lookup ids.
        meetingParticipantModels.add(shareWithAll);

        // Throws if customersPartnersData is null, even though the edit branch above tolerates
        // null.
        for (LookUpDAO lookUpDAO : customersPartnersData)
        {
            MeetingParticipantModel model = new MeetingParticipantModel();
            model.setGroupType(lookUpDAO.getType());
            model.setType(1);
            model.setId(lookUpDAO.getId());
            model.setPosition(lookUpDAO.getEmail());
            model.setChecked(lookUpDAO.isChecked());
            model.setName(lookUpDAO.getName());


            // Type 0 entries carry a list of emails and type 1 entries carry one email wrapped
            // into a one-element list; any other type, or a null email source, leaves emails
            // unset.
            if (lookUpDAO.getType() == 0 && lookUpDAO.getEmails() != null){

                model.setEmails(lookUpDAO.getEmails());

            }else if (lookUpDAO.getType() == 1 && lookUpDAO.getEmail() != null){

                ArrayList<String> emailsList = new ArrayList<>();
                emailsList.add(lookUpDAO.getEmail());

                model.setEmails(emailsList);

            }

            meetingParticipantModels.add(model);

        }

        shareWithRecyclerView = findViewById(R.id.share_with_recycler_view);

        shareWithRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        shareWithRecyclerAdapter = new ShareWithRecyclerAdapter();
        shareWithRecyclerView.setAdapter(shareWithRecyclerAdapter);


        // Recomputes isShareWithSelected on every adapter change: it is cleared and validated
        // first, then set and revalidated only if at least one row is checked, so an empty or
        // all-unchecked list ends up unselected.
        shareWithRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                isShareWithSelected = false;

                checkShareDataValidated();

                if (shareWithRecyclerAdapter.getShareWithModels() != null && shareWithRecyclerAdapter.getShareWithModels().size() > 0){

                    for (MeetingParticipantModel model : shareWithRecyclerAdapter.getShareWithModels()){
                        if (model.isChecked()){
                            isShareWithSelected = true;
                            checkShareDataValidated();
                            // One checked row is enough; stopping here avoids revalidating once
                            // per checked row.
                            break;
                        }
                    }

                }


            }
        });

        // With no participants the list is hidden and chip typing is disabled, so nothing can be
        // searched.
        if (shareWithRecyclerAdapter.getItemCount() == 0){
            shareWithRecyclerView.setVisibility(View.GONE);
            shareWithChipsView.getEditText().setEnabled(false);
        }else{

            // Resets the chips view to its top after 500 ms so it starts unscrolled once layout
            // has settled.
            new Handler().postDelayed(() -> shareWithChipsView.scrollTo(0,0),500);
            shareWithChipsView.getEditText().setEnabled(true);

        }



    }

    private void setUpSharedView(){
        boardEditTextContainer.setVisibility(View.GONE);



        // The activity type and assigned/shared switcher appear only when creating, not when
        // editing or when opened from a user container.
        if (!isForEdit && !isFromUserContainer){

            activityTypeTextView.setVisibility(View.VISIBLE);
            assignedSharedFrameLayout.setVisibility(View.VISIBLE);

        }


        // Both selectors mark the next focus as a first load before switching views.
        assignedSelectorLinearLayout.setOnClickListener(v -> {
            isFirstTimeViewLoaded = true;
            switchAssignedSharedView();
        });

        sharedSelectorLinearLayout.setOnClickListener(v -> {
            isFirstTimeViewLoaded = true;
            switchAssignedSharedView();
        });


        if (isForEdit){
            addActivityButtonGreyed.setText("Update Activity");
            tvToolbarTitle.setText("Edit Activity");
        }else{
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


                // Typing any non-blank text reveals the suggestion list, if it has items, and
                // moves the label from the middle to the top position.
                if (s.toString().trim().length() > 0){
                    if (shareWithRecyclerAdapter != null && shareWithRecyclerAdapter.getItemCount() > 0){
                        shareWithRecyclerView.setVisibility(View.VISIBLE);
                    }

                    middleTextView.setVisibility(View.GONE);
                    upperTextView.setVisibility(View.VISIBLE);
                }

            }
        });



        // Focus expands the participant view; isFirstTimeViewLoaded is consumed on the first focus
        // after a selector tap.
        shareWithChipsView.getEditText().setOnFocusChangeListener((v, hasFocus) -> {

                    if (hasFocus){

                        System.out.println("Has focus" + isFirstTimeViewLoaded);

                        enableFocusedStateParticipantView();
                        if (isFirstTimeViewLoaded){

                            isFirstTimeViewLoaded = false;
                        }
                    }

        });

        shareWithChipsView.setChipsListener(new ChipsView.ChipsListener() {
            @Override
            public void onChipAdded(ChipsView.Chip chip) {

                // Touch listeners are reattached to every chip on each addition, so new chips also
                // stop the parent scroll view from taking their touches.
                for (ChipsView.Chip chips : shareWithChipsView.getChips()) {

                    Log.d("ChipList", "chip: " + chips.toString());
                    chips.getView().setOnTouchListener((v, event) -> {
                        System.out.println("Chip On Touch Called");
                        // Keeps the outer ScrollView from intercepting the gesture so the chips
                        // area can scroll itself; returning false lets the touch continue to the
                        // chip.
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

                // Any filtering failure is ignored so typing never crashes the screen.
                try {
                    shareWithRecyclerAdapter.filterItems(text);
                }catch (Exception e){

                }
            }

            @Override
            public boolean onInputNotRecognized(String text) {
                // Returning false leaves unrecognized input as text instead of turning it into a
                // chip.
                return false;
            }

        });


        shareWithChipsView.setOnTouchListener((v, event) -> {
            System.out.println("On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });


        shareWithChipsView.getChipsVerticalLinearLayout().setOnTouchListener((v, event) -> {

            // The first touch on the chips layout scrolls the page down by 15% of the display
            // height, e.g. 300 px on a 2000 px display; isScrolledAlready makes this happen only
            // once.
            if (!isScrolledAlready){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parentScrollView.scrollBy(0, Math.round((float) (getWindowManager().getDefaultDisplay().getHeight() * 0.15)));
                    }
                }, 10);
            }
            isScrolledAlready = true;

            System.out.println("getChipsVerticalLinearLayout On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        shareWithChipsView.getParentView().setOnTouchListener((v, event) -> {

            System.out.println("getParentView On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        shareWithContainer.setOnTouchListener((v, event) -> {

            System.out.println("Inner On Touch Called");
            parentScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // When editing, after 500 ms focus goes to the description field and the chips field gives
        // up focus, so the participant view does not open by itself.
        if (isForEdit){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    indicatorDescription.requestFocus();

                    shareWithChipsView.clearFocus();
                    shareWithChipsView.getEditText().clearFocus();
                }
            },500);

        }
    }


    /**
     * Only a non-plan edit enables the button straight away, since its data is already filled in.
     */
    private void allowEditUpdate(){
        if (isForEdit && !isForPlan){
            changeButtonStatus(true);
        }
    }

}
