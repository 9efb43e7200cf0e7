package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.Activity;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.MeasureUpdateActualValueModel;
import com.belralor.lormetra.features.main.simplestrataactivites.MeetingParticipantModel;
import com.belralor.lormetra.features.main.simplestrataactivites.chips.ChipsView;
import com.belralor.lormetra.features.main.simplestrataactivites.chips.model.Contact;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.gson.Gson;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {

    @BindView(com.lormetra.stemexe.R.id.title_add_activity_edit_text)
    EditText indicatorDescription;
    @BindView(com.lormetra.stemexe.R.id.notes_add_activity_edit_text)
    EditText notesEditText;
    @BindView(R.id.actual_epm_edit_text)
    EditText actualEPMEditText;
    @BindView(R.id.share_with_chip_view)
    ChipsView shareWithChipsView;
    private IndicatorStemexDetails indicatorStemexDetails;
    private ShareWithRecyclerAdapter shareWithRecyclerAdapter;
    private String epmProjectId;

    RequestBody descriptionRequestBody;
    RequestBody dueDateRequestBody;
    RequestBody unitRequestBody;
    RequestBody noteRequestBody;
    RequestBody parentBoardRequestBody;
    RequestBody tacticRequestBody;
    RequestBody ownerRequestBody;
    RequestBody weightRequestBody;
    RequestBody conditionRequestBody;
    RequestBody actualValueRequestBody;

    RequestBody targetValueRequestBody;
    RequestBody startTimeRequestBody;
    RequestBody endTimeRequestBody;
    RequestBody completedDateRequestBody;
    RequestBody commentTextRequestBody;
    RequestBody hourRequestBody;
    RequestBody minutesRequestBody;

    String startDate, endDate;
    BigDecimal actualValueBigDecimal;
    Integer hour, minute;
    String commentText;

    boolean isFollowedSelected = false;
    boolean isImportantSelected = false;

    Map<String, RequestBody> requestBodyMap;

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView name;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvText);
        }

    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView selection;
        public final TextView positionName;

        public ContentViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.tvText);
            selection = (ImageView) itemView.findViewById(R.id.filter_app_compat_check_box);
            positionName = (TextView) itemView.findViewById(R.id.tvTextPositionTitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on a row clears the chip search text and then forwards the
                    // tap to the checkbox, so the checkbox listener holds all the selection logic.
                    shareWithChipsView.getEditText().setText("");
                    selection.performClick();

                }
            });
        }
    }

    public class ShareWithRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private String search_text = "";
        public List<MeetingParticipantModel> shareWithModels;

        /**
         * Starts from a copy of meetingParticipantModels, so filterItems can clear and refill this
         * list without touching the master list that selection state is read from.
         */
        public ShareWithRecyclerAdapter() {
            shareWithModels = new ArrayList<>();
            shareWithModels.addAll(meetingParticipantModels);

        }

        public List<MeetingParticipantModel> getShareWithModels() {
            return shareWithModels;
        }

        public void setShareWithModels(List<MeetingParticipantModel> shareWithModels) {
            this.shareWithModels = shareWithModels;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_filter_simple_strata_participants_header, parent, false);

                return new HeaderViewHolder(v);

            } else {

                View v = LayoutInflater.from(AddActivityMineActivity.this)
                        .inflate(R.layout.row_custom_filter_shared_spinner, parent, false);


                return new ContentViewHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            // The model type decides the row kind: 0 is a header and 1 is a selectable
            // participant. Any other type binds nothing.
            final MeetingParticipantModel meetingParticipantModel = shareWithModels.get(position);

            switch (meetingParticipantModel.getType()) {
                case 0:
                    ((HeaderViewHolder) holder).name.setText(meetingParticipantModel.getName());
                    break;
                case 1:
                    if (meetingParticipantModel.isChecked())
                    {
                        ((ContentViewHolder) holder).name.setText(meetingParticipantModel.getName());
                        ((ContentViewHolder) holder).name.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
                    }
                    else
                    {
                        ((ContentViewHolder) holder).name.setText(meetingParticipantModel.getName());
                        ((ContentViewHolder) holder).name.setTextColor(ca.getResourceColor(R.color.C303030));
                    }

                    // With an active search, the highlighted name replaces the plain text set just
                    // above; the colour set above is kept.
                    if (!search_text.isEmpty()) {
                        SpannableStringBuilder highlightedKeyword = new SpannableStringBuilder(ca.highlightEveryOccurrence(search_text, meetingParticipantModel.getName(), ca.getResourceColor(R.color.colorSearchHighlight)));
                        ((ContentViewHolder) holder).name.setText(highlightedKeyword);
                    }
                    else
                        ((ContentViewHolder) holder).name.setText(meetingParticipantModel.getName());
                    // The position title is shown only when it is non-null and non-empty; the name
                    // padding changes so the name sits above the title.
                    if (meetingParticipantModel.getPosition() != null && !meetingParticipantModel.getPosition().isEmpty()) {
                        ((ContentViewHolder) holder).positionName.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).positionName.setText(meetingParticipantModel.getPosition());
                        ((ContentViewHolder) holder).name.setPadding(0, getResources().getDimensionPixelSize(R.dimen._3sdp), getResources().getDimensionPixelSize(R.dimen._10sdp), 0);
                    } else {
                        ((ContentViewHolder) holder).positionName.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).name.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen._10sdp), 0);
                        ((ContentViewHolder) holder).positionName.setText("Position Title");

                    }

                    // The entry with id -1 never shows a position line, even when a position is
                    // set.
                    if (meetingParticipantModel.getId() == -1) {
                        ((ContentViewHolder) holder).positionName.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).name.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen._10sdp), 0);

                    }

                    // The checkbox background is set after a 10 ms delay, so any background set
                    // synchronously during binding is overwritten once the post runs; the state
                    // drawn is read when the post runs, not when the row was bound.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (meetingParticipantModel.isChecked())
                                ((ContentViewHolder) holder).selection.setBackground(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_checked));
                            else
                                ((ContentViewHolder) holder).selection.setBackground(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_unchecked));

                        }
                    }, 10);

                    ((ContentViewHolder) holder).selection.setOnClickListener(view -> {
                        // Chips are matched by a Contact built from the participant id as a string
                        // and its name, so removeChipBy finds the chip that was added for the same
                        // participant.
                        Contact contact = new Contact("" + meetingParticipantModel.getId(), null, null, meetingParticipantModel.getName(), null);

                        if (meetingParticipantModel.isChecked())
                        {
                            // Unchecking the entry with id -1 clears every participant and every
                            // chip, then returns so the single-row logic below does not run.
                            if (meetingParticipantModel.getId() == -1) {
                                for (MeetingParticipantModel model : meetingParticipantModels) {

                                    Contact contact1 = new Contact("" + model.getId(), null, null, model.getName(), null);
                                    model.setChecked(false);

                                    ((ContentViewHolder) holder).selection.setBackground(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_unchecked));
                                    shareWithChipsView.removeChipBy(contact1);

                                }
                                notifyDataSetChanged();
                                return;
                            }

                        }
                        else
                        {
                            shareWithChipsView.getEditText().setText("");
                            // Checking the entry with id -1 first removes all individual chips,
                            // then adds one "all" chip and marks every participant checked, so the
                            // chip view never shows both "all" and individual names.
                            if(meetingParticipantModel.getId() == -1)
                            {

                                for (MeetingParticipantModel model :meetingParticipantModels)
                                {
                                    Contact contact1 = new Contact(""+model.getId(), null, null, model.getName(), null);

                                    shareWithChipsView.removeChipBy(contact1);
                                }

                                for (MeetingParticipantModel model :meetingParticipantModels)
                                {
                                    Contact contact1 = new Contact(""+model.getId(), null, null, model.getName(), null);
                                    if (model.getId() == -1) {

                                        shareWithChipsView.addChip(getString(R.string.all), null,
                                                contact1, false, true, shareWithRecyclerAdapter);
                                    }
                                    model.setChecked(true);
                                }
                                notifyDataSetChanged();
                                return;
                            }

                        }



                        if (meetingParticipantModel.isChecked())
                        {

                            meetingParticipantModel.setChecked(false);
                            ((ContentViewHolder) holder).selection.setBackground(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_unchecked));
                            shareWithChipsView.removeChipBy(contact);

                            // Index 0 of meetingParticipantModels is treated as the "all" entry.
                            // If it was checked, unchecking any one participant drops the single
                            // "all" chip and re-adds a chip for each participant still checked,
                            // excluding id -1.
                            if(meetingParticipantModels.get(0).isChecked()) {

                                Contact contact1 = new Contact("" + meetingParticipantModels.get(0).getId(), null, null, meetingParticipantModels.get(0).getName(), null);
                                shareWithChipsView.removeChipBy(contact1);
                                meetingParticipantModels.get(0).setChecked(false);

                                for (MeetingParticipantModel model : meetingParticipantModels) {
                                    Contact contact2 = new Contact("" + model.getId(), null, null, model.getName(), null);

                                    if (model.isChecked() && model.getId() != -1)
                                        shareWithChipsView.addChip(model.getName(), null,
                                                contact2, false, true, shareWithRecyclerAdapter);
                                }


                                notifyDataSetChanged();

                            }
                        }
                        else
                        {
                            shareWithChipsView.addChip(meetingParticipantModel.getName(), null,
                                    contact, false, true, shareWithRecyclerAdapter);

                            meetingParticipantModel.setChecked(true);

                            ((ContentViewHolder) holder).selection.setBackground(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_checked));

                            // The value 1 means every participant other than id -1 is checked; any
                            // unchecked one sets it to 0.
                            int check = 1;
                            for (MeetingParticipantModel model :meetingParticipantModels)
                            {
                                if (!model.isChecked() && model.getId() != -1)
                                {
                                    check = 0;
                                }
                            }
                            // Once the last individual participant is checked, the individual
                            // chips collapse into the single "all" chip, the same as selecting the
                            // "all" entry directly.
                            if (check == 1)
                            {
                                meetingParticipantModels.get(0).setChecked(true);

                                for (MeetingParticipantModel model :meetingParticipantModels)
                                {
                                    Contact contact1 = new Contact(""+model.getId(), null, null, model.getName(), null);

                                    shareWithChipsView.removeChipBy(contact1);
                                }

                                for (MeetingParticipantModel model :meetingParticipantModels)
                                {
                                    Contact contact1 = new Contact(""+model.getId(), null, null, model.getName(), null);
                                    if (model.getId() == -1) {

                                        shareWithChipsView.addChip(getString(R.string.all), null,
                                                contact1, false, true, shareWithRecyclerAdapter);
                                    }
                                    model.setChecked(true);
                                }
                            }

                            notifyDataSetChanged();


                        }
                    });

                    break;
            }
        }

        @Override
        public int getItemCount() {
            return shareWithModels.size();
        }

        /**
         * An empty query restores the full list. Otherwise the id -1 entry is always kept, and
         * headers (type 0) are dropped, so matching rows appear without their section headers.
         */
        public void filterItems(CharSequence s) {
            search_text = s.toString();
            shareWithModels.clear();
            if (TextUtils.isEmpty(s)) {
                shareWithModels.addAll(meetingParticipantModels);
            } else {
                for (MeetingParticipantModel model : meetingParticipantModels) {
                    // the entry with id -1 is the "all" entry and is always kept
                    if (model.getId() == -1)
                        shareWithModels.add(model);

                    // Matching is a case-insensitive substring test on the name; the id -1 check
                    // keeps the "all" entry from being added twice.
                    if (model.getName().toLowerCase().contains(s.toString().toLowerCase()) && model.getType() != 0 && model.getId() != -1) {
                        shareWithModels.add(model);
                    }
                }

            }

            notifyDataSetChanged();
        }


        @Override
        public int getItemViewType(int position) {

            // Only type 0 maps to the header view type; every other type is inflated as a content
            // row.
            return shareWithModels.get(position).getType() == 0 ? TYPE_HEADER : 1;
        }


    }

    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();
    String dueDateToBeSent = null;

    /**
     * When closeActivity is true, the activity stays open after creation until the follow-up
     * actual-value update is made; otherwise it finishes with RESULT_OK.
     */
    private void createIndicatorStemexEngPro(boolean closeActivity) {
        // The form data is built first because the request bodies and requestBodyMap passed below
        // are read from fields that this call fills.
        setUpCreationFormData(true);

        APIHelper.enqueueWithRetry(RestClient.getClient().createEngProStemexIndicator("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*", requestBodyMap,
                descriptionRequestBody, dueDateRequestBody, isImportantSelected, isFollowedSelected, unitRequestBody,
                noteRequestBody, parentBoardRequestBody, tacticRequestBody, ownerRequestBody, weightRequestBody,
                conditionRequestBody, actualValueRequestBody, targetValueRequestBody, startTimeRequestBody, endTimeRequestBody, completedDateRequestBody, commentTextRequestBody,
                hourRequestBody, minutesRequestBody), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {

                if (response.isSuccessful()) {
                    if (closeActivity) {
                        try {
                            // The response result is parsed as the new task id, which the
                            // actual-value update needs. A parse failure or null body is only
                            // logged, and the progress indicator is not hidden on that path.
                            Integer taskID = new Gson().
                                    fromJson(response.body().getResponseResult().toString(), Integer.class);

                            updatedActualValue(new MeasureUpdateActualValueModel(
                                    startDate, endDate, taskID, actualValueBigDecimal, hour,
                                    minute, dueDateToBeSent, 2,
                                    commentText != null && !commentText.isEmpty() ? commentText : null
                            ));

                        } catch (Exception e) {
                            Log.d("AddActivityMine", "onResponse:getMessage " + e.getMessage());
                        }
                    } else {
                        hideProgress();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }


                } else {


                    // On an unsuccessful response only the progress indicator is hidden; the
                    // activity stays open so the form can be submitted again.
                    hideProgress();

                }


            }

            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                hideProgress();


            }
        });
    }

    /**
     * isForEdit chooses between updating the existing EPM project, which also sends the task id,
     * target and actual value, and creating a new one from the title, due date, notes and project
     * id.
     */
    private void createUpdateEPM(boolean isForEdit) {
        showProgress();
        Call<BaseResponse> call;
        if (isForEdit) {
            // An empty or unparsable actual value is sent as 0 instead of failing the update.
            if (actualEPMEditText.getText().length() != 0) {
                try {
                    actualValueBigDecimal = new BigDecimal(actualEPMEditText.getText().toString());
                } catch (NumberFormatException e) {

                    actualValueBigDecimal = new BigDecimal(0);
                }
            } else actualValueBigDecimal = new BigDecimal(0);
            // Requires indicatorStemexDetails and its EPM info to be set when editing.
            call = RestClient.getClient()
                    .updateEPMProject("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                            indicatorDescription.getText().toString(), dueDateToBeSent, notesEditText.getText().toString(),
                            indicatorStemexDetails.getEpmInfo().getTaskId(), epmProjectId,
                            indicatorStemexDetails.getEpmInfo().getTarget() == null ? new BigDecimal(0) : new BigDecimal(indicatorStemexDetails.getEpmInfo().getTarget().substring(0, indicatorStemexDetails.getEpmInfo().getTarget().length() - 1)),
                            actualValueBigDecimal);
        } else {
            call = RestClient.getClient()
                    .createEPMProject("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                            indicatorDescription.getText().toString(), dueDateToBeSent, notesEditText.getText().toString(),
                            epmProjectId);
        }
        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {

                // Only a successful response closes the screen with RESULT_OK; errors and failures
                // just hide the progress indicator.
                if (response.isSuccessful()) {
                    hideProgress();
                    setResult(Activity.RESULT_OK);
                    finish();


                } else {

                    hideProgress();

                }


            }

            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                hideProgress();


            }
        });
    }

}
