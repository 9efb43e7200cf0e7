/*
 * Feeds a CardStackView with UnGrouped activity cards in one of two modes, set by which
 * constructor is called: a following list with an approve action, or a mine list with an accept
 * action. onBindViewHolder fills the text of each card and colours it by overdue and shared state.
 * It wires "decide later", which moves the item to the end of the list, and an accept or approve
 * action that calls back into the owning fragment. Tapping a card opens ActivityDetailsActivity
 * for a result through that fragment. context is captured in onCreateViewHolder and then used by
 * binding and by the date helpers, so binding depends on a holder having been created first.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.activitesslidingcards;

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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.lormetra.indicators.fragments.ActivitesFollowingListFragment;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.UnGrouped;
import com.yuyakaido.android.cardstackview.CardStackView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ActivitiesCardStackAdapter extends RecyclerView.Adapter<ActivitiesCardStackAdapter.RecyclerItemViewHolder> {
    /**
     * Taken from the parent view each time a holder is created. It stays null until the first
     * onCreateViewHolder, and getTextViewFormatDate and the drawable lookups need it.
     */
    private Context context;
    /**
     * Never null after construction or setRefreshData. The click handlers reorder it and remove
     * from it in place.
     */
    private List<UnGrouped> unGroupedList;
    private final CardStackView cardStackView;
    private final LinearLayout newAssigned;
    /**
     * Only one of the two fragment fields is set, depending on which constructor ran. Binding
     * tests the following fragment and the card click tests the mine fragment to pick the mode.
     */
    ActivitesFollowingListFragment activitesFollowingListFragment;
    ActivitesMineListFragment activitesMineListFragment;
    private final PreferencesHelper preferencesHelper;
    private final EngProResponseModel engProResponseModel;
    /**
     * Overwritten on every bind with the item just bound, so it holds the most recently bound
     * card.
     */
    public UnGrouped globalUngrouped;

    public List<UnGrouped> getUnGroupedList() {
        return unGroupedList;
    }

    /**
     * A null or empty input is replaced by a new ArrayList. A non-empty list is kept by reference,
     * so later moves and removals by the click handlers also change the caller's list.
     */
    public void setRefreshData(List<UnGrouped> unGroupedList) {
        this.unGroupedList = unGroupedList == null || unGroupedList.size() == 0 ? new ArrayList<>() : unGroupedList;
        notifyDataSetChanged();
    }

    /**
     * Following-mode constructor: the mine fragment stays null, so bound cards get approve
     * behaviour.
     */
    public ActivitiesCardStackAdapter(EngProResponseModel engProResponseModel, CardStackView cardStackView, LinearLayout newAssigned, ActivitesFollowingListFragment activitesListFragment, PreferencesHelper preferencesHelper) {
        this.cardStackView = cardStackView;
        this.newAssigned = newAssigned;
        this.activitesFollowingListFragment = activitesListFragment;
        this.unGroupedList = new ArrayList<>();
        this.preferencesHelper = preferencesHelper;
        this.engProResponseModel = engProResponseModel;
    }

    /**
     * Mine-mode constructor: the following fragment stays null, so bound cards get accept
     * behaviour and the card click opens details with the mine extras.
     */
    public ActivitiesCardStackAdapter(EngProResponseModel engProResponseModel, CardStackView cardStackView, LinearLayout newAssigned, ActivitesMineListFragment activitesListFragment, PreferencesHelper preferencesHelper) {
        this.cardStackView = cardStackView;
        this.newAssigned = newAssigned;
        this.activitesMineListFragment = activitesListFragment;
        this.unGroupedList = new ArrayList<>();
        this.preferencesHelper = preferencesHelper;
        this.engProResponseModel = engProResponseModel;
    }


    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored in the field so that onBindViewHolder and the date helpers, which take no parent
        // view, can reach resources.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.row_sliding_card_activities_old, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerItemViewHolder holder, int position) {
        // The modulo keeps the index inside the list; for example, position 7 with 5 items gives
        // 2. With an empty list the division throws, and the catch falls back to index 0.
        int index = 0;
        try {
            index = position % unGroupedList.size();
        } catch (Exception e) {
            index = 0;
        }
        final UnGrouped unGrouped = unGroupedList.get(index);
        globalUngrouped = unGrouped;
        // This is the holder's CardView field. The tag is how the holder's onClick finds out which
        // item the card shows.
        holder.itemView.setTag(unGrouped);
        holder.descriptionTextView.setText(unGrouped.getDescription());


        // The board row is shown only when the parent board name is non-empty. Otherwise its texts
        // are cleared and the whole container is hidden, so a recycled row does not keep an old
        // board name.
        if (unGrouped.getParentBoardName() != null && !unGrouped.getParentBoardName().isEmpty()) {
            holder.boardContainer.setVisibility(View.VISIBLE);
            holder.boardNameTextView.setVisibility(View.VISIBLE);
            holder.boardNameTextView.setText(unGrouped.getParentBoardName());
            holder.boardLabelTextView.setVisibility(View.VISIBLE);
            holder.boardLabelTextView.setText(R.string.board);
        } else {
            holder.boardNameTextView.setText("");
            holder.boardLabelTextView.setText("");
            holder.boardNameTextView.setVisibility(View.VISIBLE);
            holder.boardLabelTextView.setVisibility(View.VISIBLE);
            holder.boardContainer.setVisibility(View.GONE);
        }
        // Uses the "dd MMM yyyy" pattern with the device locale: a two-digit day, an abbreviated
        // month and a four-digit year.
        holder.dueDateTextView.setText(getTextViewFormatDate().format(unGrouped.getDueDate()));

        // A card counts as overdue only if the due date is in the past and the elapsed number is
        // not zero. Under 30 days that number is whole days, so a card 10 hours past due gives 0
        // and stays blue.
        if (timeSinceMySpaceNumber(unGrouped.getDueDate()) != 0 && new Date().after(unGrouped.getDueDate())) {
            holder.decideLaterTextView.setTextColor(Color.parseColor("#ffd1d1"));
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_shape_mim_red_sliding_cards));
        } else {
            holder.decideLaterTextView.setTextColor(Color.parseColor("#b8e4ff"));
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_shape_mim_blue_sliding_cards));
        }

        // Following mode. The mine branch below covers cards whose adapter was built with the mine
        // fragment.
        if (activitesFollowingListFragment != null) {

            holder.decideLaterTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing and then re-adding the same item moves it to the end of the list.
                    // notifyDataSetChanged then rebinds every card, so the next card comes to the
                    // front.
                    unGroupedList.remove(unGrouped);
                    unGroupedList.add(unGrouped);
                    notifyDataSetChanged();
                }
            });
            holder.acceptTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activitesFollowingListFragment.approveReported(unGrouped.getId(), unGrouped.getAppType());
                }
            });
            // At most one decimal is kept, so 45 days overdue gives a month value of 1.5 and 50
            // days gives 1.7.
            DecimalFormat format = new DecimalFormat();
            format.setMaximumFractionDigits(1);

            if (timeSinceMySpaceNumber(unGrouped.getDueDate()) != 0 && new Date().after(unGrouped.getDueDate())) {
                holder.overDueTextView.setVisibility(View.VISIBLE);
                // The number comes from timeSinceMySpaceNumber and the unit word from
                // timeSinceMySpaceCalendar. Both measure time from the same due date.
                holder.overDueTextView.setText(context.getString(R.string.after_due_date, String.format("%s", format.format(timeSinceMySpaceNumber(unGrouped.getDueDate()))), timeSinceMySpaceCalendar(unGrouped.getDueDate(), context)));
            } else {
                holder.overDueTextView.setVisibility(View.GONE);
            }
            holder.dueDateLabelTextView.setText(R.string.complete);
            holder.assignedByLabelTextView.setText(R.string.assigned_to);
            holder.decideLaterTextView.setText(R.string.decide_later);
            holder.acceptTextView.setText(R.string.approve);
            // Stays at -1 when the stored string is missing or not a number, because the parse
            // failure is swallowed.
            int loggedInUserId = -1;
            try {
                loggedInUserId = Integer.parseInt(preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID()));
            } catch (Exception e) {
            }

            holder.assignedByContainer.setVisibility(View.VISIBLE);
            // For appType other than 1, the owner is compared with the integer login-id
            // preference. For appType 1, the owner is compared with the parsed string id above.
            // The owner's full name is shown only when an owner exists and it is not the current
            // user.
            if (unGrouped.getAppType() != 1 && unGrouped.getUserOwner() != null && unGrouped.getUserOwner().getUserId() != preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID())) {
                holder.assignedByTextView.setText(String.format("%s %s", unGrouped.getUserOwner().getUserFirstName(), unGrouped.getUserOwner().getUserLastName()));
            }else if (unGrouped.getAppType() == 1 && unGrouped.getUserOwner() != null && unGrouped.getUserOwner().getUserId() != loggedInUserId) {
                holder.assignedByTextView.setText(String.format("%s %s", unGrouped.getUserOwner().getUserFirstName(), unGrouped.getUserOwner().getUserLastName()));
            } else {
                // When the current user is the owner, the whole row is hidden; it is set visible
                // again above before the owner checks.
                holder.assignedByContainer.setVisibility(View.GONE);
                holder.assignedByTextView.setText("");
            }


        } else {
            // In mine mode this row shows the creator's first and last name instead of the
            // owner's.
            holder.assignedByTextView.setText(String.format("%s %s", unGrouped.getCreatedBy().getUserFirstName(), unGrouped.getCreatedBy().getUserLastName()));
            if (holder.assignedByTextView.getText().toString().isEmpty())
                holder.assignedByContainer.setVisibility(View.GONE);
            // The overdue line is shown only in following mode, so it is always hidden here.
            holder.overDueTextView.setVisibility(View.GONE);
            holder.decideLaterTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unGroupedList.remove(unGrouped);
                    unGroupedList.add(unGrouped);
                    notifyDataSetChanged();
                }
            });
            holder.acceptTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment is told first. The card is removed from the list and the view
                    // refreshed one second later on the thread that handled the click, and any
                    // exception during that removal is swallowed.
                    activitesMineListFragment.acceptAssigned(unGrouped.getId(), unGrouped.getAppType(), unGrouped.isShared());
                    new Handler().postDelayed(new Runnable() {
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

            // These labels replace the following-mode texts, because a recycled row may last have
            // been bound in the other mode.
            holder.dueDateLabelTextView.setText(R.string.due_date);
            holder.assignedByLabelTextView.setText(R.string.assigned_by);
            holder.decideLaterTextView.setText(R.string.decide_later);
            holder.acceptTextView.setText(R.string.accept);
        }
        // This runs after the overdue colouring in either mode, so a shared card is always orange
        // and relabelled, whatever its due date.
        if (unGrouped.isShared()) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rect_shape_mim_orange_sliding_cards));
            holder.acceptTextView.setText(R.string.claimed);
            holder.assignedByLabelTextView.setText(R.string.shared_by);
            holder.decideLaterTextView.setTextColor(Color.parseColor("#b8ffffff"));
        }

        // The request name is trimmed both for the blank check and for display.
        if (unGrouped.getEspRequestName() != null && !unGrouped.getEspRequestName().trim().isEmpty()) {
            holder.requestNameContainer.setVisibility(View.VISIBLE);
            holder.requestNameTextView.setText(unGrouped.getEspRequestName().trim());
        } else {
            holder.requestNameContainer.setVisibility(View.GONE);
        }
        // The request number is hidden for shared items whatever their value. When shown, it is
        // displayed untrimmed even though the blank check trims it.
        if (!unGrouped.isShared() && unGrouped.getEspRequestNumber() != null && !unGrouped.getEspRequestNumber().trim().isEmpty()) {
            holder.requestNumberTextView.setText(unGrouped.getEspRequestNumber());
            holder.requestNumberContainer.setVisibility(View.VISIBLE);
        } else {
            holder.requestNumberContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Non-static inner class, so its click handler can reach the adapter's fragments, preferences
     * and model. Its own itemView field hides ViewHolder.itemView inside the class and refers to
     * the bound CardView.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.list_view_type_card_view)
        CardView itemView;

        @BindView(R.id.description_text_view)
        TextView descriptionTextView;

        @BindView(R.id.assigned_by_container)
        LinearLayout assignedByContainer;

        @BindView(R.id.request_number_container)
        LinearLayout requestNumberContainer;

        @BindView(R.id.request_name_container)
        LinearLayout requestNameContainer;

        @BindView(R.id.request_number_text_view)
        TextView requestNumberTextView;

        @BindView(R.id.request_name_text_view)
        TextView requestNameTextView;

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

        @BindView(R.id.due_date_container)
        LinearLayout dueDateContainer;

        @BindView(R.id.accpet_text_view)
        AppCompatTextView acceptTextView;


        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields, which must happen before onBindViewHolder reads them.
            // The constructor parameter, the row's root view, gets the click listener.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Reads the holder's CardView field, whose tag onBindViewHolder set to the bound item.
            UnGrouped unGrouped = (UnGrouped) itemView.getTag();
            if (activitesMineListFragment != null) {
                boolean isSelfShared = false;
                // A card is self-shared only when it is shared and both its creator and its owner
                // equal the integer login-id preference.
                if (unGrouped.isShared() && unGrouped.getCreatedBy().getUserId() == preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID()) && unGrouped.getUserOwner().getUserId() == preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID()))
                    isSelfShared = true;
                Intent intent = new Intent(activitesMineListFragment.getActivity(), ActivityDetailsActivity.class);
                intent.putExtra("isFromNewAssigned", true);
                intent.putExtra("indicatorId", "" + unGrouped.getId());
                intent.putExtra("appType", unGrouped.getAppType());
                intent.putExtra("engProModel", engProResponseModel);
                intent.putExtra("isSelfShared", isSelfShared);
                intent.putExtra("isFromMine", true);
                // The result goes back to the mine fragment's onActivityResult with this request
                // code. The following branch below uses its own code and its own extras.
                activitesMineListFragment.startActivityForResult(intent, 1217);
            } else {
                Intent intent = new Intent(activitesFollowingListFragment.getActivity(), ActivityDetailsActivity.class);
                intent.putExtra("indicatorId", "" + unGrouped.getId());
                intent.putExtra("appType", unGrouped.getAppType());
                intent.putExtra("engProModel", engProResponseModel);
                intent.putExtra("isFromNewAssignedFollowing", true);
                activitesFollowingListFragment.startActivityForResult(intent, 1197);
            }

        }

    }

    public SimpleDateFormat getTextViewFormatDate() {// dd MMM yyyy
        // A new formatter is built on every call. It uses the locale of the captured context's
        // configuration, so it needs onCreateViewHolder to have run.
        return new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale);
    }

    @Override
    public int getItemCount() {
        // Counts the list's actual items, so the modulo in onBindViewHolder normally leaves
        // position unchanged.
        return unGroupedList.size();
    }


    // Elapsed time since the date: years if at least 365 days, months if at least 30 days, else whole days
    public float timeSinceMySpaceNumber(Date mydate) {
        // Four patterns are prepared, all in the default time zone. Formatting with the first one
        // normally succeeds, so the others are tried only if an earlier one threw.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        sdff.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sdfff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdfff.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sdffff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        sdffff.setTimeZone(TimeZone.getDefault());
        String mystringdate = null;
        try {
            mystringdate = sdf.format(mydate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mystringdate == null) {
            try {
                mystringdate = sdff.format(mydate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mystringdate == null) {
            try {
                mystringdate = sdfff.format(mydate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mystringdate == null) {
            try {
                mystringdate = sdffff.format(mydate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Date d = null;
        try {
            // The date is formatted and parsed back with the same pattern, which keeps it to whole
            // seconds and drops the milliseconds.
            d = sdf.parse(mystringdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d == null) {
            try {
                d = sdff.parse(mystringdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (d == null) {
            try {
                d = sdfff.parse(mystringdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (d == null) {
            try {
                d = sdffff.parse(mystringdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Elapsed milliseconds are integer-divided to seconds, then divided by 60, 60 and 24 as
        // floats to get days. The absolute values make future dates count the same as past ones.
        float diff = Math.abs(Math.abs(Math.abs(Math.abs((System.currentTimeMillis() - d.getTime()) / 1000)) / 60.0f) / 60.0f) / 24.0f;
        // The unit steps down from years to months to days. For example, 400 days returns about
        // 1.096, 45 days returns 1.5, and 10.7 days is truncated to 10.
        if (diff >= 365) {
            return Math.abs(diff / 365);
        } else if (diff >= 30) {
            return Math.abs(diff / 30);
        } else {
            return (int) diff;
        }

    }

    /**
     * Returns the unit word shown after the number from timeSinceMySpaceNumber. It converts the
     * date to elapsed days in the same way.
     */
    public String timeSinceMySpaceCalendar(Date mydate, Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        sdff.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sdfff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdfff.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sdffff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        sdffff.setTimeZone(TimeZone.getDefault());
        String mystringdate = null;
        try {
            mystringdate = sdf.format(mydate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mystringdate == null) {
            try {
                mystringdate = sdff.format(mydate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mystringdate == null) {
            try {
                mystringdate = sdfff.format(mydate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mystringdate == null) {
            try {
                mystringdate = sdffff.format(mydate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Date d = null;
        try {
            d = sdf.parse(mystringdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d == null) {
            try {
                d = sdff.parse(mystringdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (d == null) {
            try {
                d = sdfff.parse(mystringdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (d == null) {
            try {
                d = sdffff.parse(mystringdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        float diff = Math.abs(Math.abs(Math.abs(Math.abs((System.currentTimeMillis() - d.getTime()) / 1000)) / 60.0f) / 60.0f) / 24.0f;

        String mynewdatestring = "";
        // All three branches choose the same days string, so any elapsed time starts with the days
        // word.
        if (diff >= 365 || diff < 1) {
            mynewdatestring = String.format(context.getResources().getString(R.string.days_));
        } else if (diff == 1) {
            mynewdatestring = String.format(context.getResources().getString(R.string.days_));
        } else {
            mynewdatestring = String.format(context.getResources().getString(R.string.days_));
        }
        // diff now holds months. At 1 month or more the word becomes month or months, with the
        // singular only at exactly 30 days. For example, 45 days gives 1.5 and "months".
        diff = Math.abs(diff / 30);
        if (diff < 365 && diff >= 1) {
            if (diff == 1) {
                mynewdatestring = String.format(context.getResources().getString(R.string.month));
            } else {
                mynewdatestring = String.format(context.getResources().getString(R.string.months));
            }
        }
        // diff now holds months divided by 12. At 1 or more the word becomes year or years. For
        // example, 400 days gives about 1.11 and "years", while 20 days stays with the days word.
        diff = Math.abs(diff / 12);
        if (diff < 100 && diff >= 1) {
            if (diff == 1) {
                mynewdatestring = String.format(context.getResources().getString(R.string.year));
            } else {
                mynewdatestring = String.format(context.getResources().getString(R.string.years));
            }
        }

        return mynewdatestring;
    }


}
