package com.lormetra.indicators.activities;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.R2;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.Contact;
import com.lormetra.indicators.data.models.MeetingParticipantModel;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.views.ChipsView;
import com.kbeanie.multipicker.api.callbacks.FilePickerCallback;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import java.util.ArrayList;
import java.util.List;

public class AddActivityMineActivity extends BaseActivity implements FilePickerCallback, ImagePickerCallback {
    @BindView(R2.id.chips_view_shared_with_people)
    ChipsView shareWithChipsView;
    ArrayList<MeetingParticipantModel> meetingParticipantModels = new ArrayList<>();

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public HeaderViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tvText);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView positionName;
        public final ImageView selection;

        public ContentViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tvText);
            selection = v.findViewById(R.id.filter_app_compat_check_box);
            positionName = v.findViewById(R.id.tvTextPositionTitle);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping anywhere on the row clears the chip input text and forwards the tap
                    // to the checkbox, so both use one click handler.
                    shareWithChipsView.getEditText().setText("");
                    selection.performClick();

                }
            });
        }
    }

    public class ShareWithRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<MeetingParticipantModel> shareWithModels;
        private String search_text = "";
        private final static int TYPE_HEADER = 0;

        public List<MeetingParticipantModel> getShareWithModels() {
            return shareWithModels;
        }

        public void setShareWithModels(List<MeetingParticipantModel> shareWithModels) {
            this.shareWithModels = shareWithModels;
        }

        /**
         * Starts with a copy of the activity's list, so filtering clears and refills this list
         * without touching meetingParticipantModels.
         */
        public ShareWithRecyclerAdapter() {
            shareWithModels = new ArrayList<>();
            shareWithModels.addAll(meetingParticipantModels);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {

            // create a new view

            View v;
            if (viewType == TYPE_HEADER) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_filter_simple_strata_participants_header, parent, false);

                HeaderViewHolder vh = new HeaderViewHolder(v);
                return vh;

            } else {

                v = LayoutInflater.from(AddActivityMineActivity.this)
                        .inflate(R.layout.row_custom_filter_shared_spinner, parent, false);

                ContentViewHolder vh = new ContentViewHolder(v);
                return vh;
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final MeetingParticipantModel meetingParticipantModel = shareWithModels.get(position);
            // Only types 0 (header) and 1 (participant) are bound; any other type leaves the
            // holder as it was. The casts rely on getItemViewType mapping type 0 to
            // HeaderViewHolder.
            switch (meetingParticipantModel.getType()) {
                case 0:
                    ((HeaderViewHolder) holder).name.setText(meetingParticipantModel.getName());

                    break;
                case 1:
                    if (meetingParticipantModel.isChecked()) {
                        ((ContentViewHolder) holder).name.setText(meetingParticipantModel.getName());
                        ((ContentViewHolder) holder).name.setTextColor(
                                IndicatorKTXKt.getResourceColorByAttr(AddActivityMineActivity.this, R.attr.colorPrimaryDark));

                    } else {


                        ((ContentViewHolder) holder).name.setText(meetingParticipantModel.getName());
                        ((ContentViewHolder) holder).name.setTextColor(ContextCompat.getColor(AddActivityMineActivity.this, R.color.C303030));

                    }
                    // With a non-empty search, the plain name set above is replaced by a
                    // highlighted copy; the text colour chosen above is kept.
                    if (!search_text.isEmpty()) {

                        SpannableStringBuilder sb = new SpannableStringBuilder(
                                IndicatorKTXKt.highlightEveryOccurrence(
                                        search_text,
                                        meetingParticipantModel.getName(),
                                        ContextCompat.getColor(AddActivityMineActivity.this, R.color.colorSearchHighlight)));
                        ((ContentViewHolder) holder).name.setText(sb);

                    } else {

                        ((ContentViewHolder) holder).name.setText(meetingParticipantModel.getName());
                    }

                    // Rows with a position title get top padding so the name sits above the title;
                    // rows without one hide the title and drop that padding.
                    if (meetingParticipantModel.getPosition() != null && !meetingParticipantModel.getPosition().isEmpty()) {
                        ((ContentViewHolder) holder).positionName.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).positionName.setText(meetingParticipantModel.getPosition());
                        ((ContentViewHolder) holder).name.setPadding(0,
                                getResources().getDimensionPixelSize(R.dimen._3sdp),
                                getResources().getDimensionPixelSize(R.dimen._10sdp),
                                0);
                    } else {
                        ((ContentViewHolder) holder).positionName.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).name.setPadding(0,
                                0,
                                getResources().getDimensionPixelSize(R.dimen._10sdp),
                                0);
                        ((ContentViewHolder) holder).positionName.setText("Position Title");
                    }
                    // id -1 marks the "All" entry, which has no position title
                    if (meetingParticipantModel.getId() == -1) {
                        ((ContentViewHolder) holder).positionName.setVisibility(View.GONE);
                        ((ContentViewHolder) holder).name.setPadding(0,
                                0,
                                getResources().getDimensionPixelSize(R.dimen._10sdp),
                                0);
                    }

                    // The checkbox drawable is applied 10 ms after binding rather than
                    // immediately; the callback captures this model and holder, so a holder
                    // rebound to another row within that delay can still receive this row's state.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (meetingParticipantModel.isChecked()) {
                                ((ContentViewHolder) holder).selection.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this,
                                        R.drawable.ic_icons_checkbox_checked));

                            } else {
                                ((ContentViewHolder) holder).selection.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this,
                                        R.drawable.ic_icons_checkbox_unchecked));

                            }
                        }
                    }, 10);

                    ((ContentViewHolder) holder).selection.setOnClickListener(view ->
                    {


                        // Chips are matched by a Contact built from the stringified id and name,
                        // so every add and remove below must build it the same way to hit the same
                        // chip.
                        Contact contact = new Contact("" + meetingParticipantModel.getId(), null, null, meetingParticipantModel.getName(), null);
                        if (meetingParticipantModel.isChecked()) {

                            // Unchecking the "All" entry (id -1) clears every participant and its
                            // chip, then returns before the per-row toggle below runs.
                            if (meetingParticipantModel.getId() == -1) {
                                for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {
                                    Contact contact1 = new Contact("" + meetingParticipantModelMember.getId(), null, null, meetingParticipantModelMember.getName(), null);
                                    meetingParticipantModelMember.setChecked(false);
                                    ((ContentViewHolder) holder).selection.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this,
                                            R.drawable.ic_icons_checkbox_unchecked));
                                    shareWithChipsView.removeChipBy(contact1);

                                }
                                notifyDataSetChanged();
                                return;

                            }
                        } else {
                            shareWithChipsView.getEditText().setText("");
                            // Checking "All" first removes each individual chip, then adds one
                            // chip labelled with the "All" string for the id -1 entry and marks
                            // every participant checked. The two loops keep the chip list from
                            // holding both the individual chips and the "All" chip.
                            if (meetingParticipantModel.getId() == -1) {

                                for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {
                                    Contact contact1 = new Contact("" + meetingParticipantModelMember.getId(), null, null, meetingParticipantModelMember.getName(), null);
                                    shareWithChipsView.removeChipBy(contact1);
                                }
                                for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {
                                    Contact contact1 = new Contact("" + meetingParticipantModelMember.getId(), null, null, meetingParticipantModelMember.getName(), null);
                                    if (meetingParticipantModelMember.getId() == -1) {
                                        shareWithChipsView.addChip(getString(R.string.all), null, contact1, false, true, null);
                                    }
                                    meetingParticipantModelMember.setChecked(true);

                                }
                                notifyDataSetChanged();
                                return;


                            }
                        }


                        // Toggle for a single participant; the "All" entry only reaches here when
                        // its state does not match the branches above.
                        if (meetingParticipantModel.isChecked()) {
                            meetingParticipantModel.setChecked(false);

                            ((ContentViewHolder) holder).selection.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this,
                                    R.drawable.ic_icons_checkbox_unchecked));
                            shareWithChipsView.removeChipBy(contact);

                            // Index 0 of meetingParticipantModels is assumed to be the "All"
                            // entry. If it was checked, unchecking one participant breaks
                            // "everyone selected", so the "All" chip is swapped back for
                            // individual chips of the still-checked participants.
                            if (meetingParticipantModels.get(0).isChecked()) {

                                Contact contact2 = new Contact("" + meetingParticipantModels.get(0).getId(), null, null, meetingParticipantModels.get(0).getName(), null);

                                shareWithChipsView.removeChipBy(contact2);

                                meetingParticipantModels.get(0).setChecked(false);
                                for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {

                                    Contact contact1 = new Contact("" + meetingParticipantModelMember.getId(), null, null, meetingParticipantModelMember.getName(), null);
                                    if (meetingParticipantModelMember.isChecked() && meetingParticipantModelMember.getId() != -1)
                                        shareWithChipsView.addChip(meetingParticipantModelMember.getName(), null, contact1, false, true, null);
                                }
                                notifyDataSetChanged();
                            }
                        } else {

                            shareWithChipsView.addChip(meetingParticipantModel.getName(), null, contact, false, true, null);
                            meetingParticipantModel.setChecked(true);
                            ((ContentViewHolder) holder).selection.setBackground(ContextCompat.getDrawable(AddActivityMineActivity.this,
                                    R.drawable.ic_icons_checkbox_checked));

                            // The "All" entry is skipped in this check, so selecting the last
                            // unchecked participant turns isChecked true even though "All" itself
                            // is still unchecked.
                            boolean isChecked = true;
                            for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {

                                if (meetingParticipantModelMember.isChecked() == false && meetingParticipantModelMember.getId() != -1) {
                                    isChecked = false;

                                }

                            }

                            // every participant is selected: replace their chips by a single "All" chip
                            if (isChecked) {

                                // Index 0 is again taken as the "All" entry; an empty
                                // meetingParticipantModels list would throw here and at the get(0)
                                // above.
                                meetingParticipantModels.get(0).setChecked(true);
                                for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {

                                    Contact contact1 = new Contact("" + meetingParticipantModelMember.getId(), null, null, meetingParticipantModelMember.getName(), null);
                                    shareWithChipsView.removeChipBy(contact1);
                                }
                                for (MeetingParticipantModel meetingParticipantModelMember : meetingParticipantModels) {

                                    Contact contact1 = new Contact("" + meetingParticipantModelMember.getId(), null, null, meetingParticipantModelMember.getName(), null);
                                    if (meetingParticipantModelMember.getId() == -1) {
                                        shareWithChipsView.addChip(getString(R.string.all), null, contact1, false, true, null);
                                    }
                                    meetingParticipantModelMember.setChecked(true);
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
         * search_text is stored so onBindViewHolder can highlight matches. An empty query restores
         * the full list.
         */
        public void filterItems(CharSequence text) {
            search_text = text.toString();
            shareWithModels.clear();
            if (TextUtils.isEmpty(text)) {

                shareWithModels.addAll(meetingParticipantModels);
            } else {

                // While filtering, the "All" entry is always kept, whatever the query, and headers
                // are dropped. Matching is a case-insensitive substring test, e.g. "an" matches
                // "Dana".
                for (MeetingParticipantModel meetingParticipantModel : meetingParticipantModels) {
                    if( meetingParticipantModel.getId() == -1){
                        shareWithModels.add(meetingParticipantModel);
                    }
                    // getName() must be non-null here or toLowerCase throws.
                    if (meetingParticipantModel.getName().toLowerCase().contains(text.toString().toLowerCase()))
                        if (meetingParticipantModel.getType() != 0 && meetingParticipantModel.getId() != -1)
                            shareWithModels.add(meetingParticipantModel);

                }
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {

            // Any type other than 0 is shown with the participant row layout.
            return shareWithModels.get(position).getType() == 0 ? TYPE_HEADER : 1;
        }
    }

}
