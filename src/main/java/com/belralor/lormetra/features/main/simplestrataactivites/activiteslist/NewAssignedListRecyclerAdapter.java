/*
 * Renders a list of UnGrouped items as card rows and lets the user accept, claim or approve each
 * one from its row. The hosting NewAssignedScreenActivity passes in the list, a PreferencesHelper
 * and mode flags. The adapter takes the Context from the parent at view creation and later casts
 * it back to that activity to show progress and trigger a reload. Binding fills labels, the
 * assignee name, the due date and an overdue suffix built by the two timeSinceMySpace helpers,
 * which share the same day-count arithmetic. The accept button posts to an endpoint chosen by app
 * type and shared state, and on success the activity resets to page 1 and reloads; tapping a row
 * opens ActivityDetailsActivity for a result.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.ResponseResultSuccess;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.UnGrouped;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static java.lang.Math.abs;

/**
 * Uses a single view type, inflated from the same row layout for every position, and binds content
 * only while groupType is 0.
 */
public class NewAssignedListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int lastPosition = -1;
    private Context context;
    private int RequestsToScreenCount;
    private int requestsType;
    private boolean isCameForRequestToScreen;
    private int requestsCount;
    private RecyclerView recyclerView;
    private EngProResponseModel engProModel;
    PreferencesHelper preferencesHelper;
    public ArrayList<UnGrouped> unGroupedArrayList;
    private NewAssignedScreenActivity newAssignedScreenActivity;
    boolean isForNewAssignedFollowing = false;
    boolean isForNewAssigned = false;
    private AdapterListener adapterListener;

    /**
     * Keeps the given list by reference, so later changes the caller makes to it appear after a
     * notify call. The Context is not taken here but in onCreateViewHolder, so the network actions
     * depend on a view having been created first.
     */
    public NewAssignedListRecyclerAdapter(EngProResponseModel engProModel, boolean isForNewAssigned, boolean isForNewAssignedFollowing, NewAssignedScreenActivity newAssignedScreenActivity,
                                          ArrayList<UnGrouped> unGroupedArrayList, RecyclerView mRecyclerView, PreferencesHelper preferencesHelper) {
        this.engProModel = engProModel;
        this.newAssignedScreenActivity = newAssignedScreenActivity;
        recyclerView = mRecyclerView;
        this.preferencesHelper = preferencesHelper;
        this.unGroupedArrayList = unGroupedArrayList;
        this.isForNewAssigned = isForNewAssigned;
        this.isForNewAssignedFollowing = isForNewAssignedFollowing;
    }

    public boolean isCameForSubApplications() {
        return isCameForSubApplications;
    }

    private boolean isCameForSubApplications;
    private CommonActions commonActions;

    public void setAdapterListener(AdapterListener listener) {
        this.adapterListener = listener;
    }

    /**
     * Defaults to 0, so rows are bound before setRefreshList is ever called; any other value makes
     * onBindViewHolder skip binding, and recycled rows keep their old content.
     */
    private int groupType;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's Context is stored for resource lookups and is later cast to
        // NewAssignedScreenActivity in the accept and approve calls, so this RecyclerView must
        // live inside that activity or those casts throw ClassCastException.
        context = parent.getContext();
        commonActions = new CommonActions(context);
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.all_new_assigned_indicators_single_row, parent, false);

        return new RecyclerItemViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception thrown while binding is swallowed. A row that fails part way keeps the
        // fields already set plus whatever content is left from its previous item.
        try {

            if (groupType == 0) {
                // The position indexes unGroupedArrayList directly, so the list and getItemCount
                // must agree at bind time.
                UnGrouped unGrouped = unGroupedArrayList.get(position);
                setUpViewsBasedOnGrouping(((RecyclerItemViewHolder) holder), unGrouped);
            }


        } catch (Exception e) {

        }

    }

    /**
     * Fills the views of one row from the item. Most views get a visibility on both branches, so a
     * recycled holder does not carry state over from its previous item.
     */
    private void setUpViewsBasedOnGrouping(RecyclerItemViewHolder holder, UnGrouped unGrouped) {

        if (unGrouped.isImportant()) {
            holder.importanceImageView.setBackground(context.getResources().getDrawable(R.drawable.ic_icon_action_flag_element_mim_selected));
        } else {
            holder.importanceImageView.setBackground(context.getResources().getDrawable(R.drawable.ic_icon_action_flag_element));
        }

        // The name is shown trimmed; a null, empty or whitespace-only name hides the whole
        // container.
        if (unGrouped.getEspRequestName() != null && !unGrouped.getEspRequestName().trim().isEmpty()){
            holder.requestNameContainer.setVisibility(View.VISIBLE);
            holder.requestNameTextView.setText(unGrouped.getEspRequestName().trim());
        }else {
            holder.requestNameContainer.setVisibility(View.GONE);
        }

        // Shared rows never show a request number, even when one is present.
        if (!unGrouped.isShared()) {
            if (unGrouped.getEspRequestNumber() != null && !unGrouped.getEspRequestNumber().trim().isEmpty()){
                holder.requestNumberTextView.setText(unGrouped.getEspRequestNumber());
                holder.requestNumberContainer.setVisibility(View.VISIBLE);
            }else {
                holder.requestNumberContainer.setVisibility(View.GONE);
            }
        }else {
            holder.requestNumberContainer.setVisibility(View.GONE);
        }

        // Following mode takes precedence over shared, so a shared item in following mode still
        // gets the assigned-to label and approve text. Shared items use literal English strings
        // instead of resources.
        if (isForNewAssignedFollowing) {
            holder.assignedByLabel.setText(R.string.assigned_to);
            holder.acceptButton.setText(R.string.approve);
        } else if (unGrouped.isShared()) {
            holder.assignedByLabel.setText("Shared By");
            holder.acceptButton.setText("Claim");
        } else {
            holder.assignedByLabel.setText(R.string.assigned_by);
            holder.acceptButton.setText(R.string.accept);
        }

        // A new listener is set on each bind and captures this bind's item, so a recycled button
        // acts on the row now shown. Following mode approves; otherwise isShared is passed on as
        // the navigationType that picks the claim endpoint.
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isForNewAssignedFollowing) {
                    approveReported(unGrouped.getId(), unGrouped.getAppType());
                } else {
                    acceptAssigned(unGrouped.getId(), unGrouped.getAppType(), unGrouped.isShared());
                }
            }
        });

        // Ungrouped rows have no group header, so the header is hidden and the card shown on every
        // bind.
        holder.cardView.setVisibility(View.VISIBLE);
        holder.lvGroupHeader.setVisibility(View.GONE);

        holder.dueDateValue.setVisibility(View.VISIBLE);
        holder.dueDateLabel.setVisibility(View.VISIBLE);
        Date dueDate = unGrouped.getDueDate();
        try {
            // Uses the device's configured locale for month names. A null due date throws here and
            // the catch clears the date text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale);
            holder.dueDateValue.setText(String.format("%s", simpleDateFormat.format(unGrouped.getDueDate())));
        } catch (Exception ex) {
            holder.dueDateValue.setText("");
        }

        holder.cuttOffValue.setVisibility(View.GONE);
        holder.cutOffLabel.setVisibility(View.GONE);

        // Stays -1 when the EngPro user id preference is missing or not a number. In that case,
        // for appType 1, any creator or owner with a different id is shown.
        int eUserId = -1;
        try {
            eUserId = Integer.parseInt(preferencesHelper.
                    getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID()));
        } catch (Exception e) {

        }
        try {
            if (isForNewAssignedFollowing) {
                // In following mode the owner's name is shown when the owner is someone other than
                // the current user. appType 1 items compare against the EngPro user id parsed
                // above, and all others against the login user id preference. A null owner hides
                // the container.
                if (unGrouped.getAppType() != 1 && unGrouped.getUserOwner() != null && unGrouped.getUserOwner().getUserId() != preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID())) {
                    holder.assignedByContainer.setVisibility(View.VISIBLE);
                    holder.assignedBy.setText(String.format("%s %s", unGrouped.getUserOwner().getUserFirstName(), unGrouped.getUserOwner().getUserLastName()));
                } else if (unGrouped.getAppType() == 1 && unGrouped.getUserOwner() != null && unGrouped.getUserOwner().getUserId() != eUserId) {
                    holder.assignedByContainer.setVisibility(View.VISIBLE);
                    holder.assignedBy.setText(String.format("%s %s", unGrouped.getUserOwner().getUserFirstName(), unGrouped.getUserOwner().getUserLastName()));
                } else {
                    holder.assignedByContainer.setVisibility(View.GONE);
                }
            } else {
                // Otherwise the creator's name is shown when the creator is not the login user, or
                // when the item is shared and the login user created it, so a shared item shows
                // any non-null creator. Only after that, for appType 1, is the creator compared
                // with the EngPro id; a creator matching the login id but differing from eUserId
                // still shows.
                if ((unGrouped.getCreatedBy() != null && unGrouped.getCreatedBy().getUserId() != preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID()))
                        || (unGrouped.isShared()
                        && (unGrouped.getCreatedBy() != null
                        && unGrouped.getCreatedBy().getUserId() == preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID())))) {
                    holder.assignedByContainer.setVisibility(View.VISIBLE);
                    holder.assignedBy.setText(unGrouped.getCreatedBy().getUserFirstName() + " " + unGrouped.getCreatedBy().getUserLastName());
                } else if (unGrouped.getAppType() == 1 && unGrouped.getCreatedBy() != null && unGrouped.getCreatedBy().getUserId() != eUserId) {
                    holder.assignedByContainer.setVisibility(View.VISIBLE);
                    holder.assignedBy.setText(String.format("%s %s", unGrouped.getCreatedBy().getUserFirstName(), unGrouped.getCreatedBy().getUserLastName()));
                } else {
                    holder.assignedByContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }


        // The item's description goes into the view held as description, which is bound to the
        // title_text_view id; parentName is bound to description_text_view.
        if (unGrouped.getDescription() != null && !unGrouped.getDescription().isEmpty()) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(unGrouped.getDescription());
        } else {
            holder.description.setVisibility(View.GONE);
        }
        // The project row and its text are shown or hidden together, depending on the parent board
        // name.
        if (unGrouped.getParentBoardName() != null && !unGrouped.getParentBoardName().isEmpty()) {
            holder.parentName.setVisibility(View.VISIBLE);
            holder.lvProject.setVisibility(View.VISIBLE);
            holder.parentName.setText(unGrouped.getParentBoardName());
        } else {
            holder.parentName.setVisibility(View.GONE);
            holder.lvProject.setVisibility(View.GONE);

        }

        // A null due date throws at the first after call; the catch only clears the text and
        // leaves the visibility as set for the previous item.
        try {
            if (new Date().after(dueDate)) {
                holder.overdueLeftTextView.setVisibility(View.VISIBLE);
                holder.overdueLeftTextView.setTextColor(context.getResources().getColor(R.color.CF15556));
            } else {
                holder.overdueLeftTextView.setVisibility(View.GONE);
            }
            // Allows at most one fraction digit, so 45 days past prints as 1.5 and 400 days past
            // prints as 1.1 (400 / 365 is about 1.096).
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setMaximumFractionDigits(1);
            // The suffix shows only when the due date has passed and the count is non-zero. A date
            // 5 hours past gives about 0.2 days, which is cast to 0, so the text is hidden even
            // though the block above showed it. For 45 days past, the number is 45 / 30 = 1.5,
            // followed by the months string.
            if (timeSinceMySpaceNumber(dueDate) != 0 && new Date().after(dueDate)) {
                holder.overdueLeftTextView.setVisibility(View.VISIBLE);
                holder.overdueLeftTextView.setText(String.format(" (%s %s)", String.format("%s", decimalFormat.format(timeSinceMySpaceNumber(dueDate))), timeSinceMySpaceCalendar(dueDate, context)));
            } else {
                holder.overdueLeftTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.overdueLeftTextView.setText("");
        }

        // Hidden again on every bind, matching the holder constructor.
        holder.unfollowImageView.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // Counts the list directly, so the caller must call a notify method after changing it.
        return unGroupedArrayList.size();

    }

    public List<UnGrouped> getArrayList() {
        return unGroupedArrayList;
    }

    /**
     * Stores the grouping mode and redraws every row; only mode 0 binds content.
     */
    public void setRefreshList(ResponseResultSuccess responseResultSuccess, int groupType) {
        this.groupType = groupType;
        notifyDataSetChanged();
    }


    /**
     * Returns how long ago inputDate was: whole days under 30, otherwise a fractional count of
     * 30-day months, or of 365-day years from 365 days on. The date is first formatted and parsed
     * back, which truncates it to whole seconds, before the difference to now is taken.
     */
    public float timeSinceMySpaceNumber(Date inputDate) {
        Date postedDate = null;
        String currentServerTimeString = null;
        // All four formats use the default time zone for both format and parse, so the round trip
        // keeps the same instant apart from milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat simpleDateFormatSsss = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss" + ".SSS", Locale.US);
        simpleDateFormatSsss.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat simpleDateFormatT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        simpleDateFormatT.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat simpleDateFormatTssss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" + ".SSS", Locale.US);
        simpleDateFormatTssss.setTimeZone(TimeZone.getDefault());
        // Calculating time ago
        try {
            // Each null check below moves on to the next pattern only when the previous format
            // threw. With a null date every format throws, the string stays null, and the first
            // parse throws NullPointerException, which the ParseException catches do not stop, so
            // it reaches the caller.
            currentServerTimeString = simpleDateFormat.format(inputDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentServerTimeString == null) {
            try {
                currentServerTimeString = simpleDateFormatSsss.format(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (currentServerTimeString == null) {
            try {
                currentServerTimeString = simpleDateFormatT.format(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (currentServerTimeString == null) {
            try {
                currentServerTimeString = simpleDateFormatTssss.format(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The pattern has no milliseconds field, so the parsed date is inputDate cut down to
            // the whole second.
            postedDate = simpleDateFormat.parse(currentServerTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (postedDate == null) {
            try {
                postedDate = simpleDateFormatSsss.parse(currentServerTimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (postedDate == null) {
            try {
                postedDate = simpleDateFormatT.parse(currentServerTimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (postedDate == null) {
            try {
                postedDate = simpleDateFormatTssss.parse(currentServerTimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Holds the milliseconds from the date to now: positive for a past date, negative for a
        // future one.
        long diffInSec = System.currentTimeMillis() - postedDate.getTime();
        long seconds = diffInSec / 1000;
        // Converts to days as a float; abs makes a future date give the same count as a past one,
        // so 2 days ahead and 2 days ago both give 2.0. The integer division above drops the
        // sub-second part.
        float timeLeft = (abs(abs(abs(abs(seconds) / 60.0f) / 60.0f) / 24.0f));
        // For example, 400 days gives 400 / 365, about 1.096, and 45 days gives 45 / 30 = 1.5.
        if (timeLeft >= 365) {
            timeLeft = (abs(timeLeft / 365)) + (1 - 1);
        } else if (timeLeft >= 30) {
            timeLeft = (abs(timeLeft / 30)) + (1 - 1);
        } else {
            // Below 30 days the value is truncated, so 29.9 becomes 29 and anything under one day
            // becomes 0.
            timeLeft = (int) timeLeft;
        }
        return timeLeft;
    }

    /**
     * Returns the unit label shown after timeSinceMySpaceNumber's count. It repeats the same round
     * trip and day count, then chooses the years, months or days string from that count.
     */
    public String timeSinceMySpaceCalendar(Date inputDate, Context context) {
        Date postedDate = null;
        String currentServerTimeString = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat simpleDateFormatSsss = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss" + ".SSS", Locale.US);
        simpleDateFormatSsss.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat simpleDateFormatT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        simpleDateFormatT.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat simpleDateFormatTssss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" + ".SSS", Locale.US);
        simpleDateFormatTssss.setTimeZone(TimeZone.getDefault());
        // Calculating time ago
        try {
            currentServerTimeString = simpleDateFormat.format(inputDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentServerTimeString == null) {
            try {
                currentServerTimeString = simpleDateFormatSsss.format(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (currentServerTimeString == null) {
            try {
                currentServerTimeString = simpleDateFormatT.format(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (currentServerTimeString == null) {
            try {
                currentServerTimeString = simpleDateFormatTssss.format(inputDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            postedDate = simpleDateFormat.parse(currentServerTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (postedDate == null) {
            try {
                postedDate = simpleDateFormatSsss.parse(currentServerTimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (postedDate == null) {
            try {
                postedDate = simpleDateFormatT.parse(currentServerTimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (postedDate == null) {
            try {
                postedDate = simpleDateFormatTssss.parse(currentServerTimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Same elapsed-day arithmetic as timeSinceMySpaceNumber, giving days as a float.
        long diffInSec = System.currentTimeMillis() - postedDate.getTime();
        long seconds = diffInSec / 1000;
        float timeLeft = (abs(abs(abs(abs(seconds) / 60.0f) / 60.0f) / 24.0f));
        // The largest fitting unit wins: years, then months, then days
        String dayLabel;
        // Every branch picks the days_ string, so the day label does not depend on the count.
        if (timeLeft < 365 && timeLeft >= 1) {
            if (timeLeft == 1) {
                dayLabel = String.format(context.getResources().getString(R.string.days_));
            } else {
                dayLabel = String.format(context.getResources().getString(R.string.days_));
            }
        } else {
            dayLabel = String.format(context.getResources().getString(R.string.days_));
        }
        // Months are days / 30. For example, 45 days gives 1.5, which is not exactly 1 and so
        // takes the plural months string, while exactly 30.0 days gives 1.0 and the singular month
        // string.
        float monthsLeft = abs(timeLeft / 30);
        String monthLabel;
        if (monthsLeft < 365 && monthsLeft >= 1) {
            if (monthsLeft == 1) {
                monthLabel = String.format(context.getResources().getString(R.string.month));
            } else {
                monthLabel = String.format(context.getResources().getString(R.string.months));
            }
        } else {
            // Under one month the days label is used.
            monthLabel = dayLabel;
        }
        // Years are months / 12, so 400 days gives 13.33 months and 1.11 years, which returns the
        // plural years string; at 100 years or more the months label is returned.
        float yearsLeft = abs(monthsLeft / 12);
        if (yearsLeft < 100 && yearsLeft >= 1) {
            if (yearsLeft == 1) {
                return String.format(context.getResources().getString(R.string.year));
            } else {
                return String.format(context.getResources().getString(R.string.years));
            }
        }
        return monthLabel;
    }

    /**
     * Sends the accept request for one indicator and reloads the screen on success. navigationType
     * carries the item's shared flag: for appType other than 1, shared items go to the Claim
     * endpoint and others to AcceptAssigned. appType 1 always goes to the EngPro AcceptAssigned
     * endpoint.
     */
    private void acceptAssigned(int indicatorId, int appType, boolean navigationType) {
        ((NewAssignedScreenActivity) context).showProgress();
        String url = "";
        if (appType != 1) {
            if (navigationType)
                url = String.format("%s%s", context.getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/Claim");
            else
                url = String.format("%s%s", context.getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/AcceptAssigned");
        } else {
            url = String.format("%s%s", context.getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/AcceptAssigned");
            preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());
        }
        // The request carries the indicator id and the SimpleStrataManager access token as a
        // Bearer header; every callback path hides the progress shown above.
        APIHelper.enqueueWithRetry(RestClient.getClient()
                .acceptAssignedIndicatorStemex(url, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), indicatorId), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                // On success the activity is reset to page 1, its adapter field is cleared, and
                // initializeData(true) is called to fetch the list again. Any non-success HTTP
                // status only hides the progress and leaves the list as it is.
                if (response.isSuccessful()) {
                    ((NewAssignedScreenActivity) context).hideProgress();
                    ((NewAssignedScreenActivity) context).pageIndex = 1;
                    ((NewAssignedScreenActivity) context).newAssignedListRecyclerAdapter = null;
                    ((NewAssignedScreenActivity) context).initializeData(true);
                } else {
                    ((NewAssignedScreenActivity) context).hideProgress();
                }
            }

            // A network failure only hides the progress; no message is shown here.
            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                ((NewAssignedScreenActivity) context).hideProgress();
            }
        });
    }

    /**
     * Approves a reported indicator in following mode, using the EngPro endpoint for appType 1,
     * and reloads from page 1 on success in the same way as acceptAssigned.
     */
    private void approveReported(int indicatorId, int appType) {
        ((NewAssignedScreenActivity) context).showProgress();
        String url = "";
        if (appType != 1) {
            url = String.format("%s%s", context.getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/ApproveReported");
        } else {
            url = String.format("%s%s", context.getResources().getString(R.string.url_base_simplestrata), "api/IndicatorStemeXe/EngPro/ApproveReported");
            preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());
        }
        APIHelper.enqueueWithRetry(RestClient.getClient()
                .aprroveReportedIndicatorStemex(url, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), indicatorId), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    ((NewAssignedScreenActivity) context).hideProgress();
                    ((NewAssignedScreenActivity) context).pageIndex = 1;
                    ((NewAssignedScreenActivity) context).newAssignedListRecyclerAdapter = null;
                    ((NewAssignedScreenActivity) context).initializeData(true);
                    ((NewAssignedScreenActivity) context).hideProgress();
                } else {
                    ((NewAssignedScreenActivity) context).hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                ((NewAssignedScreenActivity) context).hideProgress();
            }
        });
    }

    /**
     * Row-click callback carrying the item id and the item, registered through setAdapterListener.
     */
    public interface AdapterListener {
        public void onRowClicked(int id, UnGrouped unGroupedArrayList);
    }

    public interface SwipeCardsHelperListener {
        public void onSeeAllClicked();
    }

    // view holder class
    public class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout lvGroupHeader, lvProject;
        public CardView cardView;
        public LinearLayout measureIndicatorSeparatorView;
        public LinearLayout effortsContainer;
        private final LinearLayout parentLayout;
        public LinearLayout viewBackgroundLeft;
        public LinearLayout viewBackgroundRight;
        public CardView viewForeground;
        TextView groupName;
        private final ImageView groupArrow;

        ImageView importanceImageView;
        TextView parentName;
        TextView assignedBy;
        TextView assignedByLabel;
        TextView overdueLeftTextView;
        TextView efforts;
        TextView lineProgress;

        LinearLayout progressBarBackground;
        TextView dueDateLabel;
        TextView dueDateValue;
        TextView cutOffLabel;
        TextView cuttOffValue;
        TextView status;
        TextView score;
        LinearLayout assignedByContainer;
        LinearLayout requestNameContainer;
        LinearLayout requestNumberContainer;
        TextView description;
        TextView requestNameTextView;
        TextView requestNumberTextView;
        ImageView threeDots;
        private final ImageView unfollowImageView;
        Button acceptButton;


        /**
         * Looks up each child view once and sets the visibilities that binding never changes:
         * unfollow hidden, three dots shown, efforts hidden.
         */
        public RecyclerItemViewHolder(final View view) {
            super(view);

            requestNameContainer = view.findViewById(R.id.request_name_container);
            requestNameTextView = view.findViewById(R.id.request_name_text_view);
            requestNumberContainer = view.findViewById(R.id.request_number_container);
            requestNumberTextView = view.findViewById(R.id.request_number_text_view);
            // cardView and viewForeground point to the same CardView.
            cardView = view.findViewById(R.id.list_view_type_card_view);
            viewForeground = view.findViewById(R.id.list_view_type_card_view);

            groupArrow = view.findViewById(R.id.ivGroupArrow);
            groupName = view.findViewById(R.id.tvGroupName);
            assignedBy = view.findViewById(R.id.assigned_by_text_view);
            assignedByLabel = view.findViewById(R.id.assigned_to_label_text_view);
            lvGroupHeader = view.findViewById(R.id.lvGroupHeader);
            lvProject = view.findViewById(R.id.description_text_view_container);
            acceptButton = view.findViewById(R.id.accept_button);
            importanceImageView = view.findViewById(R.id.importance_image_view);
            unfollowImageView = view.findViewById(R.id.un_follow_image_view);
            unfollowImageView.setVisibility(View.GONE);
            threeDots = view.findViewById(R.id.three_dots);
            threeDots.setVisibility(View.VISIBLE);
            parentLayout = view.findViewById(R.id.item_layout);
            effortsContainer = view.findViewById(R.id.efforts_container);
            effortsContainer.setVisibility(View.GONE);
            viewBackgroundLeft = view.findViewById(R.id.view_background_left);
            viewBackgroundRight = view.findViewById(R.id.view_background_right);
            assignedByContainer = view.findViewById(R.id.assigned_by_container);
            progressBarBackground = view.findViewById(R.id.line_progress_background);
            lineProgress = view.findViewById(R.id.lineProgress);
            parentName = view.findViewById(R.id.description_text_view);
            description = view.findViewById(R.id.title_text_view);
            overdueLeftTextView = view.findViewById(R.id.overdue_left_text_view);
            efforts = view.findViewById(R.id.efforts_value_text_view);
            dueDateLabel = view.findViewById(R.id.due_date_label_text_view);
            dueDateValue = view.findViewById(R.id.due_date_value_text_view);
            cutOffLabel = view.findViewById(R.id.cut_off_date_label_text_view);
            cuttOffValue = view.findViewById(R.id.cut_off_date_value_text_view);
            status = view.findViewById(R.id.status_text_view);
            score = view.findViewById(R.id.score_text_view);

            // The whole row is clickable and routed to onClick below, separately from the accept
            // button's own listener.
            view.setOnClickListener(this);

        }

        /**
         * Opens the detail screen for the tapped item, passing the screen mode, app type and a
         * self-shared flag; the result is delivered to the screen activity.
         */
        @Override
        public void onClick(View view) {

            // getLayoutPosition maps the tap to the current list entry, so the list must not
            // change without a notify call or the index may point at a different item or fall out
            // of range.
            UnGrouped rowItem = unGroupedArrayList.get(getLayoutPosition());
            // A row counts as self-shared only when it is shared and the current login user is
            // both its creator and its owner. A shared row with no creator is not self-shared.
            boolean isSelfShared = rowItem.isShared() && rowItem.getCreatedBy() != null && rowItem.getCreatedBy().getUserId() == preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID())
                    && rowItem.getOwnerUserId() == preferencesHelper.getIntPreference(AppPreferencesHelper.Companion.getPREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID());
            Intent intent = new Intent(newAssignedScreenActivity, ActivityDetailsActivity.class);
            intent.putExtra("isFromNewAssigned", isForNewAssigned);
            // The id is sent as a String, while appType stays an int.
            intent.putExtra("indicatorId", "" + rowItem.getId());
            intent.putExtra("appType", rowItem.getAppType());
            intent.putExtra("isSelfShared", isSelfShared);
            intent.putExtra("isFromNewAssignedFollowing", isForNewAssignedFollowing);
            intent.putExtra("engProModel", engProModel);
            newAssignedScreenActivity.startActivityForResult(intent, 1197);

        }



    }

}
