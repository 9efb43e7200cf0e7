/*
 * Feeds a CardStackView with cards for ungrouped activity items in one of two modes, chosen by
 * which fragment the constructor receives: a mine list or a following list. onCreateViewHolder
 * keeps the parent's context, which onBindViewHolder and the date helpers then read, so a holder
 * must be created before any bind. Each bind fills a card from one UnGrouped, colours it by
 * overdue and shared state, and wires the decide-later and accept buttons. Those buttons reorder
 * or shrink the list and redraw the whole adapter. A tap on a card opens ActivityDetailsActivity
 * for that item through the active fragment.
 */
package com.lormetra.indicators.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.lormetra.indicators.data.models.SourceSystem;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.fragments.ActivitesFollowingListFragment;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;
import com.lormetra.indicators.fragments.PlatformFragment;
import com.yuyakaido.android.cardstackview.CardStackView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class ActivitiesCardStackAdapter extends RecyclerView.Adapter<ActivitiesCardStackAdapter.RecyclerItemViewHolder> {

    /**
     * Backing list of cards. setRefreshData stores the caller's list itself, so the button
     * handlers' remove and add calls change that list too.
     */
    private List<UnGrouped> unGroupedList;
    /**
     * Set from the parent in onCreateViewHolder and null until then. Binding, date formatting and
     * the string lookups all read it.
     */
    private Context context;
    private final CardStackView cardStackView;
    private final LinearLayout newAssigned;
    private final IndicatorPreference preferencesHelper;
    /**
     * Only one of this and the following-list fragment is set, by whichever constructor ran. The
     * null checks in bind and click use this to pick the mode.
     */
    ActivitesMineListFragment activitesMineListFragment;
    /**
     * Holds the item bound most recently, which after scrolling or a full redraw need not be the
     * card on top.
     */
    public UnGrouped globalUngrouped;
    private final EngProResponseModel engProResponseModel;

    ActivitesFollowingListFragment activitesFollowingListFragment;

    public List<UnGrouped> getUnGroupedList() {
        return unGroupedList;
    }

    /**
     * A null or empty argument is swapped for a fresh empty list, so getItemCount never sees null
     * from here. Every call is followed by a full redraw.
     */
    public void setRefreshData(List<UnGrouped> arrayList) {

        if (arrayList == null || arrayList.size() == 0) {
            arrayList = new ArrayList<>();
        }
        this.unGroupedList = arrayList;

        notifyDataSetChanged();

    }

    /**
     * Mine mode: the following-list fragment field stays null.
     */
    public ActivitiesCardStackAdapter(EngProResponseModel engProResponseModel, CardStackView cardStackView, LinearLayout newAssigned, ActivitesMineListFragment activitesMineListFragment, IndicatorPreference preferencesHelper) {
        this.cardStackView = cardStackView;
        this.newAssigned = newAssigned;
        this.activitesMineListFragment = activitesMineListFragment;
        this.unGroupedList = new ArrayList<>();
        this.preferencesHelper = preferencesHelper;
        this.engProResponseModel = engProResponseModel;
    }

    /**
     * Following mode: the mine-list fragment field stays null, which routes bind and click to the
     * following branches.
     */
    public ActivitiesCardStackAdapter(EngProResponseModel engProResponseModel, CardStackView cardStackView, LinearLayout newAssigned, ActivitesFollowingListFragment activitesFollowingListFragment, IndicatorPreference preferencesHelper) {
        this.cardStackView = cardStackView;
        this.newAssigned = newAssigned;
        this.activitesFollowingListFragment = activitesFollowingListFragment;
        this.unGroupedList = new ArrayList<>();
        this.preferencesHelper = preferencesHelper;
        this.engProResponseModel = engProResponseModel;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for later use by onBindViewHolder, getTextViewFormatDate and the string lookups.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_sliding_card_activities, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        // With position below getItemCount, the modulo gives position itself; for example,
        // position 3 of 5 items gives index 3. An empty list makes the int modulo throw
        // ArithmeticException, and the catch turns that into index 0.
        int dataIndex;
        try {
            dataIndex = position % unGroupedList.size();
        } catch (Exception e) {
            dataIndex = 0;
        }
        UnGrouped unGrouped = unGroupedList.get(dataIndex);
        globalUngrouped = unGrouped;
        // The tag carries the item to the holder's click handler, which reads it back from this
        // same view.
        holder.itemView.setTag(unGrouped);
        holder.descriptionTextView.setText(unGrouped.getDescription());
        // Board row. With two or more sources, it shows the first source's platform name plus a
        // trailing plus sign under a linked-to label. With one source, it shows that source's own
        // labels only when both are present, and hides the row otherwise.
        if (unGrouped.getSourcesList() != null && unGrouped.getSourcesList().size() > 0) {
            SourceSystem systemSource = (SourceSystem) unGrouped.getSourcesList().get(0);
            if (unGrouped.getSourcesList().size() > 1) {
                holder.boardContainer.setVisibility(View.VISIBLE);
                holder.boardNameTextView.setVisibility(View.VISIBLE);
                holder.boardLabelTextView.setVisibility(View.VISIBLE);
                holder.boardLabelTextView.setText(context.getString(R.string.linked_to));
                holder.boardNameTextView.setText(PlatformFragment.Companion.getPlatformName(systemSource.getSourceSystemId()) + " +");
            } else {
                if (systemSource.getSourceObjectTypeLabel() != null && systemSource.getSourceObjectLabel() != null) {
                    holder.boardContainer.setVisibility(View.VISIBLE);
                    holder.boardNameTextView.setVisibility(View.VISIBLE);
                    holder.boardLabelTextView.setVisibility(View.VISIBLE);
                    holder.boardNameTextView.setText(systemSource.getSourceObjectLabel());
                    holder.boardLabelTextView.setText(systemSource.getSourceObjectTypeLabel());

                } else {
                    holder.boardContainer.setVisibility(View.GONE);
                    holder.boardNameTextView.setVisibility(View.GONE);
                    holder.boardLabelTextView.setVisibility(View.GONE);
                }
            }
        } else {
            // No sources: the texts are blanked and made visible, but their container is hidden,
            // so nothing shows.
            holder.boardNameTextView.setText("");
            holder.boardLabelTextView.setText("");
            holder.boardNameTextView.setVisibility(View.VISIBLE);
            holder.boardLabelTextView.setVisibility(View.VISIBLE);
            holder.boardContainer.setVisibility(View.GONE);
        }

        // Shown as two-digit day, abbreviated month and four-digit year in the locale of the
        // current configuration.
        holder.dueDateTextView.setText(getTextViewFormatDate().format(unGrouped.getDueDate()));

        // timeSinceMySpaceNumber works on the absolute distance, so its nonzero test alone would
        // also pass for future dates. The after test limits the red style to past due dates. Less
        // than one whole day past due truncates to 0, so such a card stays blue.
        if ((timeSinceMySpaceNumber(unGrouped.getDueDate()) != 0F) && (new Date()).after(unGrouped.getDueDate())) {
            holder.decideLaterTextView.setTextColor(Color.parseColor("#ffd1d1"));
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_shape_mim_red_sliding_cards));
        } else {
            holder.decideLaterTextView.setTextColor(Color.parseColor("#b8e4ff"));
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_shape_mim_blue_sliding_cards));
        }


        // Following-mode branch; the else branch below handles mine mode.
        if (activitesFollowingListFragment != null) {
            holder.decideLaterTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remove this one from the list and add to the end
                    unGroupedList.remove(unGrouped);
                    // Removing and re-adding the same object puts it behind the other cards.
                    // remove matches by equals, and the full redraw rebinds every card.
                    unGroupedList.add(unGrouped);
                    notifyDataSetChanged();


                }
            });
            holder.acceptTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Approval is left to the fragment; unlike mine mode, the card is not removed
                    // here.
                    activitesFollowingListFragment.approveReported(unGrouped.getId(), unGrouped.getAppType());

                }
            });
            // At most one fractional digit, so 44 days past due gives 44 / 30 = 1.4667, printed as
            // 1.5.
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(1);
            if ((timeSinceMySpaceNumber(unGrouped.getDueDate()) != 0F) && (new Date()).after(unGrouped.getDueDate())) {
                holder.overDueTextView.setVisibility(View.VISIBLE);
                // Example: 45 days past due gives 1.5 from timeSinceMySpaceNumber and the months
                // string from timeSinceMySpaceCalendar, and both fill the after-due-date text.
                holder.overDueTextView.setText(context.getString(R.string.after_due_date, String.format("%s", df.format(timeSinceMySpaceNumber(unGrouped.getDueDate()))), timeSinceMySpaceCalendar(unGrouped.getDueDate(), context)));
            } else {
                holder.overDueTextView.setVisibility(View.GONE);
            }


            // Set on each bind because holders are recycled, and the shared-item block below may
            // have changed these texts for an earlier item.
            holder.dueDateLabelTextView.setText(R.string.completed_);
            holder.assignedByLabelTextView.setText(R.string.assigned_to);
            holder.decideLaterTextView.setText(R.string.decide_later);
            holder.acceptTextView.setText(R.string.approve);

            // Shown by default and hidden below when no other user is named. The reset matters
            // because a recycled holder may still carry the hidden state.
            holder.assignedByContainer.setVisibility(View.VISIBLE);
            // For app types other than 1, the owner is named unless the owner id equals the
            // logged-in user id from preferences. For app type 1, the owner is named unless the
            // owner id is -1.
            if (unGrouped.getAppType() != 1 && unGrouped.getUserOwner() != null && !Objects.equals(unGrouped.getUserOwner().getUserId(), preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"))) {
                holder.assignedByTextView.setText(String.format("%s %s", unGrouped.getUserOwner().getUserFirstName(), unGrouped.getUserOwner().getUserLastName()));
            } else if (unGrouped.getAppType() == 1 && unGrouped.getUserOwner() != null && unGrouped.getUserOwner().getUserId() != -1) {
                holder.assignedByTextView.setText(String.format("%s %s", unGrouped.getUserOwner().getUserFirstName(), unGrouped.getUserOwner().getUserLastName()));
            } else {
                // its created by user
                holder.assignedByContainer.setVisibility(View.GONE);
                holder.assignedByTextView.setText("");
            }
        } else {
            // Mine mode names the item's creator rather than its owner.
            holder.assignedByTextView.setText(String.format("%s %s", unGrouped.getCreatedBy().getUserFirstName(), unGrouped.getCreatedBy().getUserLastName()));

            if (holder.assignedByTextView.getText().toString().isEmpty()) {
                holder.assignedByContainer.setVisibility(View.GONE);
            }

            // Mine mode keeps the overdue text hidden; only the card colour marks an overdue item.
            holder.overDueTextView.setVisibility(View.GONE);

            holder.decideLaterTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remove this one from the list and add to the end
                    unGroupedList.remove(unGrouped);
                    unGroupedList.add(unGrouped);
                    notifyDataSetChanged();


                }
            });
            holder.acceptTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment acts on the item first. One second later, the card is dropped
                    // from the list on a Handler tied to the calling thread's looper, and any
                    // exception from that removal is ignored.
                    activitesMineListFragment.acceptAssigned(unGrouped.getId(), unGrouped.getAppType(), unGrouped.isShared());
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                unGroupedList.remove(unGrouped);
                                notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }
                    }, 1000);
                }
            });
            // Mine-mode texts are reset on each bind, for the same recycling reason as in the
            // following branch.
            holder.dueDateLabelTextView.setText(R.string.due_date);
            holder.assignedByLabelTextView.setText(R.string.assigned_by);
            holder.decideLaterTextView.setText(R.string.decide_later);
            holder.acceptTextView.setText(R.string.accept);
        }

        // Runs after both mode branches, so in either mode a shared item overrides the colour,
        // accept text and label set above.
        if (unGrouped.isShared()) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_shape_mim_orange_sliding_cards));
            holder.acceptTextView.setText(R.string.claimed);
            holder.assignedByLabelTextView.setText(R.string.shared_by);
            holder.decideLaterTextView.setTextColor(Color.parseColor("#b8ffffff"));
        }

        // The request name is trimmed before the emptiness test and before display, so a name made
        // only of whitespace hides the row.
        if (!(unGrouped.getEspRequestName() == null) && !(unGrouped.getEspRequestName().trim().isEmpty())) {
            holder.requestNameContainer.setVisibility(View.VISIBLE);
            holder.requestNameTextView.setText(unGrouped.getEspRequestName().trim());

        } else {
            holder.requestNameContainer.setVisibility(View.GONE);
        }
        // The request number is hidden for shared items even when present. It is shown untrimmed.
        if (!(unGrouped.isShared()) && !(unGrouped.getEspRequestNumber() == null) && !(unGrouped.getEspRequestNumber().trim().isEmpty())) {
            holder.requestNumberTextView.setText(unGrouped.getEspRequestNumber());
            holder.requestNumberContainer.setVisibility(View.VISIBLE);
        } else {
            holder.requestNumberContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new formatter on each call from the context captured in onCreateViewHolder, so the
     * locale follows the current configuration.
     */
    public SimpleDateFormat getTextViewFormatDate() {
        return new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale);
    }

    @Override
    public int getItemCount() {
        return this.unGroupedList.size();
    }

    /**
     * Holder for one card row. ButterKnife fills the annotated fields through the generated
     * binding class, and clicks on the root view come to onClick.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        /**
         * Shadows ViewHolder.itemView inside this holder, so code here and in bind reads the bound
         * card view, not the root passed to the constructor.
         */
        @BindView(R.id.list_view_type_card_view)
        View itemView;

        @BindView(R.id.description_text_view)
        TextView descriptionTextView;


        @BindView(R.id.assigned_by_value)
        TextView assignedByTextView;

        @BindView(R.id.board_value_text_view)
        TextView boardNameTextView;


        @BindView(R.id.board_label_text_view)
        TextView boardLabelTextView;


        @BindView(R.id.assigned_by_label)
        TextView assignedByLabelTextView;


        @BindView(R.id.due_date_label_text_view)
        TextView dueDateLabelTextView;


        @BindView(R.id.due_date_value_text_view)
        TextView dueDateTextView;

        @BindView(R.id.overdue_value_text_view)
        TextView overDueTextView;

        @BindView(R.id.decide_later_text_view)
        AppCompatTextView decideLaterTextView;

        @BindView(R.id.board_container)
        LinearLayout boardContainer;

        @BindView(R.id.assigned_by_container)
        LinearLayout assignedByContainer;

        @BindView(R.id.due_date_container)
        LinearLayout dueDateContainer;

        @BindView(R.id.accpet_text_view)
        AppCompatTextView acceptTextView;

        @BindView(R.id.request_number_container)
        LinearLayout requestNumberContainer;

        @BindView(R.id.request_name_container)
        LinearLayout requestNameContainer;

        @BindView(R.id.request_number_text_view)
        TextView requestNumberTextView;

        @BindView(R.id.request_name_text_view)
        TextView requestNameTextView;

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Here itemView is the constructor parameter, the root row, so a tap anywhere on the
            // row reaches onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The item comes from the tag set in the latest bind, so the click opens the item this
            // holder currently shows.
            UnGrouped unGrouped = (UnGrouped) itemView.getTag();
            if (activitesMineListFragment != null) {
                // Self-shared means the item is shared and both its creator id and owner id equal
                // the logged-in user id. The && chain stops early, so the owner is read only when
                // the first two tests hold.
                boolean isSelfShared = unGrouped.isShared() && unGrouped.getCreatedBy().getUserId() == preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID").intValue() && Objects.equals(unGrouped.getUserOwner().getUserId(), preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"));
                Intent intent = new Intent(activitesMineListFragment.getActivity(), ActivityDetailsActivity.class);
                intent.putExtra("isFromNewAssigned", true);
                // Appending an empty string sends the id as a String extra.
                intent.putExtra("indicatorId", unGrouped.getId() + "");
                intent.putExtra("appType", unGrouped.getAppType());
                intent.putExtra("engProModel", engProResponseModel);
                intent.putExtra("isSelfShared", isSelfShared);
                intent.putExtra("isFromMine", true);
                // Started through the fragment, so the fragment's result handler receives the
                // outcome under this request code.
                activitesMineListFragment.startActivityForResult(intent, 1217);
            } else {
                // Following mode sends neither the self-shared nor the mine flags, and uses its
                // own request code.
                Intent intent = new Intent(activitesFollowingListFragment.getActivity(), ActivityDetailsActivity.class);
                intent.putExtra("indicatorId", unGrouped.getId() + "");
                intent.putExtra("appType", unGrouped.getAppType());
                intent.putExtra("engProModel", engProResponseModel);
                intent.putExtra("isFromNewAssignedFollowing", true);
                activitesFollowingListFragment.startActivityForResult(intent, 1197);
            }
        }
    }

    /**
     * Returns a unit-less elapsed amount: whole days below 30 days, fractional 30-day months below
     * 365 days, and fractional years from 365 days on. Examples: 10.7 days gives 10, 45 days gives
     * 1.5, and 730 days gives 2.0. The distance is absolute, so a future date counts the same as a
     * past one.
     */
    public float timeSinceMySpaceNumber(Date myspaceComment) {
        SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        sdfFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sdfFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        sdfFormat2.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sdfFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdfFormat3.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sdfFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        sdfFormat4.setTimeZone(TimeZone.getDefault());
        // For a non-null date, the first pattern formats it and parses it straight back, so later
        // fallbacks are skipped. The round trip drops the milliseconds, leaving the instant cut to
        // whole seconds in the default zone.
        String formatedStartDate = null;
        try {
            formatedStartDate = sdfFormat.format(myspaceComment);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (formatedStartDate == null) {
            try {
                formatedStartDate = sdfFormat2.format(myspaceComment);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (formatedStartDate == null) {
            try {
                formatedStartDate = sdfFormat3.format(myspaceComment);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (formatedStartDate == null) {
            try {
                formatedStartDate = sdfFormat4.format(myspaceComment);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Date dateReport = null;
        try {
            dateReport = sdfFormat.parse(formatedStartDate);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        if (dateReport == null) {
            try {
                dateReport = sdfFormat2.parse(formatedStartDate);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }
        if (dateReport == null) {
            try {
                dateReport = sdfFormat3.parse(formatedStartDate);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }
        if (dateReport == null) {
            try {
                dateReport = sdfFormat4.parse(formatedStartDate);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }
        // Integer division by 1000 drops leftover milliseconds before the float steps. Math.abs
        // keeps each step positive whatever the sign of mills.
        long mills = System.currentTimeMillis() - dateReport.getTime();

        float mSeconds = Math.abs(mills / 1000);
        float mMins = Math.abs(mSeconds / 60);
        float mHours = Math.abs(mMins / 60);
        float mDays = Math.abs(mHours / 24);


        if (mDays >= 365) {
            return Math.abs(mDays / 365);
        } else if (mDays >= 30) {
            return Math.abs(mDays / 30); // a month is counted as 30 days
        } else {
            // Days under 30 are truncated, so anything below one whole day returns 0, which bind
            // treats as not overdue.
            return (int) mDays;
        }

    }


    /**
     * Picks the unit word for the number from timeSinceMySpaceNumber, starting from the same
     * second-truncated date and absolute distance.
     */
    public String timeSinceMySpaceCalendar(Date myspaceComment, Context context) {
        SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        sdfFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sdfFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        sdfFormat2.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sdfFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdfFormat3.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sdfFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        sdfFormat4.setTimeZone(TimeZone.getDefault());
        String formatedStartDate = null;
        try {
            formatedStartDate = sdfFormat.format(myspaceComment);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (formatedStartDate == null) {
            try {
                formatedStartDate = sdfFormat2.format(myspaceComment);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (formatedStartDate == null) {
            try {
                formatedStartDate = sdfFormat3.format(myspaceComment);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (formatedStartDate == null) {
            try {
                formatedStartDate = sdfFormat4.format(myspaceComment);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Date dateReport = null;
        try {
            dateReport = sdfFormat.parse(formatedStartDate);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        if (dateReport == null) {
            try {
                dateReport = sdfFormat2.parse(formatedStartDate);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }
        if (dateReport == null) {
            try {
                dateReport = sdfFormat3.parse(formatedStartDate);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }
        if (dateReport == null) {
            try {
                dateReport = sdfFormat4.parse(formatedStartDate);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }
        long mills = System.currentTimeMillis() - dateReport.getTime();

        float mSeconds = Math.abs(mills / 1000);
        float mMins = Math.abs(mSeconds / 60);
        float mHours = Math.abs(mMins / 60);
        float mDays = Math.abs(mHours / 24);


        String output;

        // Days divided by 30 gives 30-day months, and that divided by 12 gives years of 360 days.
        float mDaysWeche = Math.abs(mDays / 30); // a month is counted as 30 days
        float mDaysMonth = Math.abs(mDaysWeche / 12);


        // Example: 400 days gives 13.33 months and 1.11 years, so the plural years string. 45 days
        // gives 1.5 months and 0.125 years, so the plural months string. The singular forms are
        // chosen only when the value is exactly 1.
        if (mDaysMonth < 100 && mDaysMonth >= 1) {
            if (mDaysMonth == 1)
                output = String.format(context.getResources().getString(R.string.year));
            else
                output = String.format(context.getResources().getString(R.string.years));
        } else if (mDaysWeche < 365 && mDaysWeche >= 1) {
            if (mDaysWeche == 1)
                output = String.format(context.getResources().getString(R.string.month));
            else
                output = String.format(context.getResources().getString(R.string.months));
        } else if (mDays < 365 && mDays >= 1) {
            // Below 30 days, one day, any other count and anything under one day all use the same
            // days_ string.
            if (mDays == 1)
                output = String.format(context.getResources().getString(R.string.days_));
            else
                output = String.format(context.getResources().getString(R.string.days_));
        } else {
            output = String.format(context.getResources().getString(R.string.days_));
        }
        return output;

    }
}
