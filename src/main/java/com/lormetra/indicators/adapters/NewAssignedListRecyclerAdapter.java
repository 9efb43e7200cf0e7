/*
 * Shows newly assigned indicators, or indicators the user follows, as cards, and lets the user
 * accept, claim or approve each one from its card. The constructor takes the list and the mode
 * flags. onCreateViewHolder stores the parent's context, which the binding and network code below
 * depend on. onBindViewHolder fills a card through setUpViewsBasedOnGrouping only while groupType
 * is 0. The card button posts to an endpoint chosen by app type, shared state and mode; on success
 * the hosting NewAssignedScreenActivity reloads from page one, and tapping a card opens
 * ActivityDetailsActivity for a result.
 */
package com.lormetra.indicators.adapters;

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

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.lormetra.indicators.activities.NewAssignedScreenActivity;
import com.lormetra.indicators.data.models.ResponseResultSuccess;
import com.lormetra.indicators.data.models.SourceSystem;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.fragments.ActivitesFollowingFragment;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;
import com.lormetra.indicators.fragments.PlatformFragment;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;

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

/**
 * Every row uses the one layout inflated in onCreateViewHolder. The list is stored as given, not
 * copied, so the caller's changes to it show after the next notify call.
 */
public class NewAssignedListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int lastPosition = -1;
    private final NewAssignedScreenActivity newAssignedScreenActivity;
    private final RecyclerView recyclerView;
    IndicatorPreference preferencesHelper;
    /**
     * getItemCount reads this list's size and onClick indexes into it, so it must not be null
     * while the adapter is attached.
     */
    public ArrayList<UnGrouped> unGroupedArrayList;
    /**
     * When true, the card shows "assigned to" and an approve button, the owner fills the
     * assigned-by name, and the button calls approveReported rather than acceptAssigned.
     */
    boolean isForNewAssignedFollowing = false;
    /**
     * Read only in onClick, where it is passed to the details screen as an extra.
     */
    boolean isForNewAssigned = false;
    /**
     * Not read while binding; it only travels to the details screen inside the click intent.
     */
    private final EngProResponseModel engProModel;
    private boolean isCameForSubApplications;
    /**
     * Null until the first onCreateViewHolder call, so binding and the accept or approve calls
     * depend on at least one holder having been created.
     */
    private Context context;
    private ActivitesFollowingFragment activitesFollowingFragment;
    private ActivitesMineListFragment activitesMineListFragment;
    private boolean isCameForRequestToScreen;
    private int RequestsToScreenCount;
    private int requestsType;
    private int requestsCount;
    /**
     * Starts at 0, the only value for which onBindViewHolder fills a row; setRefreshList changes
     * it.
     */
    private int groupType;
    private AdapterListener adapterListener;

    /**
     * Only stores its arguments; context stays unset until RecyclerView asks for the first view
     * holder.
     */
    public NewAssignedListRecyclerAdapter(EngProResponseModel engProModel, boolean isForNewAssigned, boolean isForNewAssignedFollowing, NewAssignedScreenActivity newAssignedScreenActivity, ArrayList<UnGrouped> unGroupedArrayList, RecyclerView recyclerView, IndicatorPreference preferencesHelper) {
        this.engProModel = engProModel;
        this.newAssignedScreenActivity = newAssignedScreenActivity;
        this.recyclerView = recyclerView;
        this.preferencesHelper = preferencesHelper;
        this.unGroupedArrayList = unGroupedArrayList;
        this.isForNewAssigned = isForNewAssigned;
        this.isForNewAssignedFollowing = isForNewAssignedFollowing;

    }

    public boolean isCameForSubApplications() {
        return isCameForSubApplications;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Fills every part of a recycled card from one item. Each optional section is set to VISIBLE
     * or GONE on every call, so no state from the item the view showed before is left behind. The
     * button listener is replaced on each bind and captures this item.
     */
    private void setUpViewsBasedOnGrouping(RecyclerItemViewHolder recyclerItemViewHolder, UnGrouped unGrouped) {
        if (unGrouped.isImportant()) {
            recyclerItemViewHolder.importanceImageView.setBackground(context.getResources().getDrawable(R.drawable.ic_icon_action_flag_element_mim_selected));
        } else {
            recyclerItemViewHolder.importanceImageView.setBackground(context.getResources().getDrawable(R.drawable.ic_icon_action_flag_element));
        }
        // A null or blank request name hides its whole container; otherwise the trimmed name is
        // shown.
        if (unGrouped.getEspRequestName() == null || unGrouped.getEspRequestName().trim().isEmpty()) {
            recyclerItemViewHolder.requestNameContainer.setVisibility(View.GONE);
        } else {
            recyclerItemViewHolder.requestNameContainer.setVisibility(View.VISIBLE);
            recyclerItemViewHolder.requestNameTextView.setText(unGrouped.getEspRequestName().trim());
        }
        // The request number shows only for items that are not shared. A shared item hides it even
        // if it has a number.
        if (!unGrouped.isShared() && unGrouped.getEspRequestNumber() != null && !unGrouped.getEspRequestNumber().trim().isEmpty()) {
            recyclerItemViewHolder.requestNumberTextView.setText(unGrouped.getEspRequestNumber());
            recyclerItemViewHolder.requestNumberContainer.setVisibility(View.VISIBLE);
        } else {
            recyclerItemViewHolder.requestNumberContainer.setVisibility(View.GONE);
        }
        // In following mode the label and button text ignore the shared flag. Otherwise a shared
        // item gets "Shared By" and "Claim", and acceptAssigned picks the claim endpoint for it.
        if (isForNewAssignedFollowing) {
            recyclerItemViewHolder.assignedByLabel.setText(R.string.assigned_to);
            recyclerItemViewHolder.acceptButton.setText(R.string.approve);
        } else {
            if (unGrouped.isShared()) {
                recyclerItemViewHolder.assignedByLabel.setText("Shared By");
                recyclerItemViewHolder.acceptButton.setText("Claim");
            } else {
                recyclerItemViewHolder.assignedByLabel.setText(R.string.assigned_by);
                recyclerItemViewHolder.acceptButton.setText(R.string.accept);
            }
        }

        // Reads the mode flag when clicked, not when bound, so the action always matches the
        // adapter's current mode.
        recyclerItemViewHolder.acceptButton.setOnClickListener(view -> {
            if (isForNewAssignedFollowing) {
                approveReported(unGrouped.getId(), unGrouped.getAppType());
            } else {
                acceptAssigned(unGrouped.getId(), unGrouped.getAppType(), unGrouped.isShared());
            }
        });
        // The group header is always hidden and the card and due date are always shown, because
        // groupType 0 is the only state this method runs in.
        recyclerItemViewHolder.cardView.setVisibility(View.VISIBLE);
        recyclerItemViewHolder.lvGroupHeader.setVisibility(View.GONE);
        recyclerItemViewHolder.dueDateValue.setVisibility(View.VISIBLE);
        recyclerItemViewHolder.dueDateLabel.setVisibility(View.VISIBLE);
        try {
            // If formatting fails, for example on a null due date, the catch clears the text of
            // the recycled view. The month name follows the device configuration locale.
            recyclerItemViewHolder.dueDateValue.setText(String.format("%s", new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale).format(unGrouped.getDueDate())));
        } catch (Exception e) {
            recyclerItemViewHolder.dueDateValue.setText("");
        }
        // Used again by the overdue block further down; a null value there throws at the first
        // after() call.
        Date dd = unGrouped.getDueDate();

        // The cut-off fields are hidden on every bind, so they never show on these cards.
        recyclerItemViewHolder.cuttOffValue.setVisibility(View.GONE);
        recyclerItemViewHolder.cutOffLabel.setVisibility(View.GONE);

        // Any exception while reading the owner or creator is swallowed. The assigned-by container
        // then keeps whatever visibility it had from the previous bind.
        try {
            if (isForNewAssignedFollowing) {
                // The owner is shown when the app type is not 1 and the owner is not the logged-in
                // user. For app type 1, any owner whose id is not -1 is shown, even if it is the
                // current user.
                if (unGrouped.getAppType() != 1 && unGrouped.getUserOwner() != null && !unGrouped.getUserOwner().getUserId().equals(preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"))) {
                    recyclerItemViewHolder.assignedByContainer.setVisibility(View.VISIBLE);
                    recyclerItemViewHolder.assignedBy.setText(String.format("%s %s", unGrouped.getUserOwner().getUserFirstName(), unGrouped.getUserOwner().getUserLastName()));
                } else if (unGrouped.getAppType() == 1 && unGrouped.getUserOwner() != null && unGrouped.getUserOwner().getUserId() != -1) {
                    recyclerItemViewHolder.assignedByContainer.setVisibility(View.VISIBLE);
                    recyclerItemViewHolder.assignedBy.setText(String.format("%s %s", unGrouped.getUserOwner().getUserFirstName(), unGrouped.getUserOwner().getUserLastName()));
                } else {
                    recyclerItemViewHolder.assignedByContainer.setVisibility(View.GONE);
                }
            } else {

                // For example, an unshared item created by someone else shows that creator. A
                // shared item shows its creator even when it is the current user, so with a
                // non-null creator a shared item always reaches this branch.
                if ((unGrouped.getCreatedBy() != null && unGrouped.getCreatedBy().getUserId() != preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID").intValue()) || (unGrouped.isShared() && unGrouped.getCreatedBy() != null && unGrouped.getCreatedBy().getUserId() == preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID").intValue())) {
                    recyclerItemViewHolder.assignedByContainer.setVisibility(View.VISIBLE);
                    recyclerItemViewHolder.assignedBy.setText(unGrouped.getCreatedBy().getUserFirstName() + " " + unGrouped.getCreatedBy().getUserLastName());
                } else if (unGrouped.getAppType() == 1 && unGrouped.getCreatedBy() != null && unGrouped.getCreatedBy().getUserId() != -1) {
                    recyclerItemViewHolder.assignedByContainer.setVisibility(View.VISIBLE);
                    recyclerItemViewHolder.assignedBy.setText(String.format("%s %s", unGrouped.getCreatedBy().getUserFirstName(), unGrouped.getCreatedBy().getUserLastName()));
                } else {
                    recyclerItemViewHolder.assignedByContainer.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {

        }


        // An empty description hides the title view instead of showing a blank line.
        if (unGrouped.getDescription() != null && !unGrouped.getDescription().isEmpty()) {
            recyclerItemViewHolder.description.setVisibility(View.VISIBLE);
            recyclerItemViewHolder.description.setText(unGrouped.getDescription());
        } else {
            recyclerItemViewHolder.description.setVisibility(View.GONE);

        }
        // Only the first source supplies the text. With two or more sources, the label becomes
        // "linked to" and the name becomes that source's platform name plus " +".
        if (unGrouped.getSourcesList() != null && unGrouped.getSourcesList().size() > 0) {
            SourceSystem sources = unGrouped.getSourcesList().get(0);
            if (unGrouped.getSourcesList().size() > 1) {
                recyclerItemViewHolder.parentName.setVisibility(View.VISIBLE);
                recyclerItemViewHolder.lvProject.setVisibility(View.VISIBLE);
                recyclerItemViewHolder.parentLabel.setText(context.getString(R.string.linked_to));
                // Highlight the trailing "+" that marks further linked sources
                String strMultiple = PlatformFragment.Companion.getPlatformName(sources.getSourceSystemId()) + " +";
                recyclerItemViewHolder.parentName.setText(IndicatorKTXKt.highlightText(strMultiple, strMultiple.length() - 1, strMultiple.length(), IndicatorKTXKt.getResourceColorByAttr(context, R.attr.colorPrimaryDark)));

            } else {
                // A single source needs both its object label and its type label; if either is
                // null the project row is hidden.
                if (sources.getSourceObjectTypeLabel() != null && sources.getSourceObjectLabel() != null) {
                    recyclerItemViewHolder.parentName.setVisibility(View.VISIBLE);
                    recyclerItemViewHolder.lvProject.setVisibility(View.VISIBLE);
                    recyclerItemViewHolder.parentName.setText(sources.getSourceObjectLabel());
                    recyclerItemViewHolder.parentLabel.setText(sources.getSourceObjectTypeLabel());
                } else {
                    recyclerItemViewHolder.parentName.setVisibility(View.GONE);
                    recyclerItemViewHolder.lvProject.setVisibility(View.GONE);
                }
            }
        } else {
            recyclerItemViewHolder.parentName.setVisibility(View.GONE);
            recyclerItemViewHolder.lvProject.setVisibility(View.GONE);
        }

        // For example, a due date 45 days ago makes the text visible in red, and then " (1.5 "
        // plus the months string plus ")". The number and the unit come from the two helpers
        // below.
        try {
            if (new Date().after(dd)) {
                recyclerItemViewHolder.overdueLeftTextView.setVisibility(View.VISIBLE);
                recyclerItemViewHolder.overdueLeftTextView.setTextColor(context.getResources().getColor(R.color.CF15556));
            } else {
                recyclerItemViewHolder.overdueLeftTextView.setVisibility(View.GONE);
            }
            // Keeps at most one decimal, so 400 days past due, which the number helper returns as
            // about 1.0959, shows as 1.1.
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(1);
            // Overdue by less than one day, for example twelve hours, gives 0.5 days, which
            // truncates to 0. The text is then hidden even though the first check made it visible.
            if (timeSinceMySpaceNumber(dd) != 0 && new Date().after(dd)) {
                recyclerItemViewHolder.overdueLeftTextView.setVisibility(View.VISIBLE);
                recyclerItemViewHolder.overdueLeftTextView.setText(String.format(" (%s %s)", String.format("%s", df.format(timeSinceMySpaceNumber(dd))), timeSinceMySpaceCalendar(dd, context)));
            } else {
                recyclerItemViewHolder.overdueLeftTextView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Only the text is cleared here; the visibility set before the exception stays as it
            // was.
            recyclerItemViewHolder.overdueLeftTextView.setText("");
        }
        // Always hidden, on top of the same step in the holder constructor, so no bound item shows
        // it.
        recyclerItemViewHolder.unfollowImageView.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for later use: the accept and approve callbacks cast this context to
        // NewAssignedScreenActivity. The list must therefore be hosted directly in that activity.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_new_assigned_indicators_single_row, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is swallowed, so the row shows whatever its recycled view
        // held before.
        try {
            UnGrouped unGrouped = null;
            // For any other groupType the holder is left unbound and keeps its previous item's
            // content.
            if (groupType == 0) {
                unGrouped = unGroupedArrayList.get(position);
                setUpViewsBasedOnGrouping((RecyclerItemViewHolder) holder, unGrouped);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // The count ignores groupType, so every item gets a row even when none of them is bound.
        return unGroupedArrayList.size();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it affect the rows.
     */
    public List<UnGrouped> getArrayList() {
        return unGroupedArrayList;
    }

    /**
     * Only the grouping type is stored; the response argument is not read. notifyDataSetChanged
     * then rebinds every row with the new type.
     */
    public void setRefreshList(ResponseResultSuccess responseResultSuccess, int groupType) {
        this.groupType = groupType;
        notifyDataSetChanged();
    }

    /**
     * Returns how long ago the date was, as years if at least 365 days have passed, otherwise as
     * months if at least 30 days have passed, otherwise as whole days. For example, 45 days gives
     * 45/30 = 1.5, while 10.7 days gives 10.
     */
    public float timeSinceMySpaceNumber(Date date) {
        SimpleDateFormat format1 = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format1.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        format2.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat format3 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.US);
        format3.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat format4 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format4.setTimeZone(TimeZone.getDefault());


        // The format chain stops at the first format that succeeds. format1 succeeds for any
        // non-null Date, so the later ones run only when it throws, which also makes them throw.
        java.util.Date utilDate = null;
        String str = null;
        try
        {
            str = format1.format(date);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }


        if (str == null)
        {
            try
            {
                str = format2.format(date);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        if (str == null)
        {
            try
            {
                str = format3.format(date);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        if (str == null)
        {
            try
            {
                str = format4.format(date);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // Parsing the string just formatted with format1 rebuilds the date without its
        // milliseconds. A null str makes parse throw a NullPointerException, which the
        // ParseException catches do not stop.
        try
        {
            utilDate = format1.parse(str);
        }
        catch (ParseException ex)
        {
            ex.printStackTrace();
        }
        if (utilDate == null)
        {
            try
            {
                utilDate = format2.parse(str);
            }
            catch (ParseException ex)
            {
                ex.printStackTrace();
            }
        }
        if (utilDate == null)
        {
            try
            {
                utilDate = format3.parse(str);
            }
            catch (ParseException ex)
            {
                ex.printStackTrace();
            }
        }
        if (utilDate == null)
        {
            try
            {
                utilDate = format4.parse(str);
            }
            catch (ParseException ex)
            {
                ex.printStackTrace();
            }
        }
        // Math.abs makes a future date give the same positive distance as a past one. The caller
        // only asks after checking that the date has passed.
        long diff = System.currentTimeMillis() - utilDate.getTime();
        long seconds = Math.abs(diff / 1000);
        float minutes = Math.abs(seconds / 60.0f);
        float hours = Math.abs(minutes / 60);
        float days = Math.abs(hours / 24);

        //Years
        if (days >= 365)
        {
            // Years keep their fraction; 400 days gives about 1.0959.
            days = Math.abs(days / 365);
           return days;


            //Months
        }
        else if (days >= 30)
        {
            // Months keep their fraction as well; only the day branch below truncates.
            days = Math.abs(days / 30);
            return  days;
        }


        // The cast drops the fraction but the method still returns a float, so 29.9 days comes
        // back as 29.0.
        return (int) days ;
    }
    /**
     * Gives the unit word that goes with the number above. It uses the same time difference and
     * applies the thresholds in steps: days, then days divided by 30, then that result divided by
     * 12.
     */
    public String timeSinceMySpaceCalendar(Date date, Context context) {
        SimpleDateFormat format1 = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format1.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        format2.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat format3 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.US);
        format3.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat format4 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format4.setTimeZone(TimeZone.getDefault());


        java.util.Date utilDate = null;
        String str = null;
        try
        {
            str = format1.format(date);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }


        if (str == null)
        {
            try
            {
                str = format2.format(date);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        if (str == null)
        {
            try
            {
                str = format3.format(date);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        if (str == null)
        {
            try
            {
                str = format4.format(date);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        try
        {
            utilDate = format1.parse(str);
        }
        catch (ParseException ex)
        {
            ex.printStackTrace();
        }
        if (utilDate == null)
        {
            try
            {
                utilDate = format2.parse(str);
            }
            catch (ParseException ex)
            {
                ex.printStackTrace();
            }
        }
        if (utilDate == null)
        {
            try
            {
                utilDate = format3.parse(str);
            }
            catch (ParseException ex)
            {
                ex.printStackTrace();
            }
        }
        if (utilDate == null)
        {
            try
            {
                utilDate = format4.parse(str);
            }
            catch (ParseException ex)
            {
                ex.printStackTrace();
            }
        }
        long diff = System.currentTimeMillis() - utilDate.getTime();
        long seconds = Math.abs(diff / 1000);
        float minutes = Math.abs(seconds / 60.0f);
        float hours = Math.abs(minutes / 60);
        float days = Math.abs(hours / 24);

        // Each suffix falls back to the one before it, so the word comes from the largest unit the
        // difference reaches.
        String suffix = "";
        String suffix2 = "";
        String suffix3 = "";
        //Days
        if (days < 365 && days >= 1)
        {
            // Every branch of this day step picks the same days_ string, so any difference below
            // 30 days ends with that word.
            if (days == 1)
            {
                suffix = String.format(context.getResources().getString(R.string.days_));
            }
            else
            {
                suffix = String.format(context.getResources().getString(R.string.days_));
            }
        }
        else
        {
            suffix = String.format(context.getResources().getString(R.string.days_));
        }

        //Months
        days = Math.abs(days / 30);
        // For example, 45 days gives 1.5 here, which picks the months string. 10 days gives about
        // 0.33 and keeps the days word.
        if (days < 365 && days >= 1)
        {
            if (days == 1)
            {
                suffix2 = String.format(context.getResources().getString(R.string.month));
            }
            else
            {
                suffix2 = String.format(context.getResources().getString(R.string.months));
            }
        }
        else
        {
            suffix2 = suffix;
        }

        //Years
        days = Math.abs(days / 12);
        // Reached only after dividing again: 400 days gives 13.33 months and then about 1.11,
        // which picks years. 45 days gives 0.125 and keeps months.
        if (days < 100 && days >= 1)
        {
            if (days == 1)
            {
                suffix3 = String.format(context.getResources().getString(R.string.year));
            }
            else
            {
                suffix3 = String.format(context.getResources().getString(R.string.years));
            }
        }
        else
        {
            suffix3 = suffix2;
        }


        // Both threshold steps use the same ranges as the number helper, which divides by 365 or
        // 30, so the word matches the number it is shown with. The only case where they can differ
        // is between 360 and 364 days: the word is already years while the number is still in
        // months.
        return suffix3;
    }

    /**
     * Sends the accept or claim request for one indicator while a progress indicator is shown. On
     * every outcome the progress indicator is hidden again.
     */
    private void acceptAssigned(final int indicatorId, final int appType, boolean isShared) {
        String url;

        IndicatorKTXKt.showProgress(context);
        // App type 1 always uses its own accept endpoint, even for shared items. For other app
        // types, shared items go to the claim endpoint and the rest to the regular accept
        // endpoint.
        if (appType == 1) {
            url = String.format("%s%s", "https://web.indicator-service.example/WebApi/", "api/IndicatorStemeXe/EngPro/AcceptAssigned");
        } else {
            if (isShared) {
                url = String.format("%s%s", "https://web.indicator-service.example/WebApi/", "api/IndicatorStemeXe/Claim");
            } else {
                url = String.format("%s%s", "https://web.indicator-service.example/WebApi/", "api/IndicatorStemeXe/AcceptAssigned");

            }
        }

        // The saved access token and the indicator id go with the request; retries are left to
        // APIHelper.enqueueWithRetry.
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().acceptAssignedIndicatorStemex(url, preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), indicatorId), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // On success, setting pageIndex to 1 and clearing the activity's adapter reference
                // makes initializeData(true) load again from the first page.
                if (response.isSuccessful()) {
                    IndicatorKTXKt.hideProgress();

                    ((NewAssignedScreenActivity) context).pageIndex = 1;
                    ((NewAssignedScreenActivity) context).newAssignedListRecyclerAdapter = null;
                    ((NewAssignedScreenActivity) context).initializeData(true);
                } else {
                    // A non-success HTTP status only hides the progress indicator; the list is
                    // left as it was.
                    IndicatorKTXKt.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A network failure reported after the retry helper gives up is also only met by
                // hiding progress.
                IndicatorKTXKt.hideProgress();

            }

        });
    }

    /**
     * Sends the approve request for a followed indicator, choosing the endpoint by app type only.
     * It then reloads the hosting activity the same way acceptAssigned does.
     */
    private void approveReported(final int indicatorId, final int appType) {
        String url;
        IndicatorKTXKt.showProgress(context);
        if (appType == 1) {
            url = String.format("%s%s", "https://web.indicator-service.example/WebApi/", "api/IndicatorStemeXe/EngPro/ApproveReported");
        } else {
            url = String.format("%s%s", "https://web.indicator-service.example/WebApi/", "api/IndicatorStemeXe/ApproveReported");
        }

        // Uses the same token preference and retry helper as acceptAssigned, with the approve call
        // on the client.
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().aprroveReportedIndicatorStemex(url, preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), indicatorId), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // The success path resets paging, clears the adapter reference and triggers a full
                // reload, so this adapter is meant to be replaced.
                if (response.isSuccessful()) {
                    IndicatorKTXKt.hideProgress();
                    ((NewAssignedScreenActivity) context).pageIndex = 1;
                    ((NewAssignedScreenActivity) context).newAssignedListRecyclerAdapter = null;

                    ((NewAssignedScreenActivity) context).initializeData(true);

                    IndicatorKTXKt.hideProgress();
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
     * Callback for a row tap with the item's id and data. The adapter stores it through
     * setAdapterListener, but onClick below starts the details screen itself and does not call it.
     */
    public interface AdapterListener {
        void onRowClicked(int id, UnGrouped unGrouped);
    }

    /**
     * A one-method callback for a "see all" action; nothing in this adapter calls it.
     */
    public interface SwipeCardsHelperListener {
        void onSeeAllClicked();
    }

    /**
     * Finds every child view once when the row is created and registers itself as the click
     * listener for the whole row.
     */
    public class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView cardView;
        public LinearLayout lvGroupHeader, lvProject;
        public LinearLayout effortsContainer;
        public LinearLayout measureIndicatorSeparatorView;
        public LinearLayout viewBackgroundLeft, viewBackgroundRight;
        LinearLayout requestNameContainer;
        TextView requestNameTextView;
        LinearLayout requestNumberContainer;
        TextView requestNumberTextView;
        private final ImageView groupArrow, unfollowImageView;
        private final LinearLayout parentLayout;

        LinearLayout assignedByContainer;
        TextView groupName, assignedBy, assignedByLabel, parentLabel;
        TextView parentName, description, overdueLeftTextView, efforts;
        TextView lineProgress;
        LinearLayout progressBarBackground;
        TextView dueDateLabel, dueDateValue, cutOffLabel, cuttOffValue;
        TextView status, score;
        Button acceptButton;
        ImageView importanceImageView;
        ImageView threeDots;

        /**
         * Some visibilities are set only here, when the view is created: efforts hidden, three
         * dots shown, unfollow hidden. Binding never changes the efforts view or the three dots.
         */
        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            requestNameContainer = itemView.findViewById(R.id.request_name_container);
            requestNameTextView = itemView.findViewById(R.id.request_name_text_view);
            requestNumberContainer = itemView.findViewById(R.id.request_number_container);
            requestNumberTextView = itemView.findViewById(R.id.request_number_text_view);
            cardView = itemView.findViewById(R.id.list_view_type_card_view);

            groupArrow = itemView.findViewById(R.id.ivGroupArrow);

            groupName = itemView.findViewById(R.id.tvGroupName);

            assignedBy = itemView.findViewById(R.id.assigned_by_text_view);
            assignedByLabel = itemView.findViewById(R.id.assigned_to_label_text_view);
            lvGroupHeader = itemView.findViewById(R.id.lvGroupHeader);
            lvProject = itemView.findViewById(R.id.description_text_view_container);
            acceptButton = itemView.findViewById(R.id.accept_button);
            importanceImageView = itemView.findViewById(R.id.importance_image_view);
            unfollowImageView = itemView.findViewById(R.id.un_follow_image_view);
            // setUpViewsBasedOnGrouping hides this view again on every bind.
            unfollowImageView.setVisibility(View.GONE);
            threeDots = itemView.findViewById(R.id.three_dots);
            threeDots.setVisibility(View.VISIBLE);
            parentLabel = itemView.findViewById(R.id.description_label_text);
            parentLayout = itemView.findViewById(R.id.item_layout);
            effortsContainer = itemView.findViewById(R.id.efforts_container);
            effortsContainer.setVisibility(View.GONE);
            viewBackgroundLeft = itemView.findViewById(R.id.view_background_left);
            viewBackgroundRight = itemView.findViewById(R.id.view_background_right);

            assignedByContainer = itemView.findViewById(R.id.assigned_by_container);
            progressBarBackground = itemView.findViewById(R.id.line_progress_background);
            lineProgress = itemView.findViewById(R.id.lineProgress);
            parentName = itemView.findViewById(R.id.description_text_view);
            description = itemView.findViewById(R.id.title_text_view);
            overdueLeftTextView = itemView.findViewById(R.id.overdue_left_text_view);

            efforts = itemView.findViewById(R.id.efforts_value_text_view);
            dueDateLabel = itemView.findViewById(R.id.due_date_label_text_view);
            dueDateValue = itemView.findViewById(R.id.due_date_value_text_view);
            cutOffLabel = itemView.findViewById(R.id.cut_off_date_label_text_view);
            cuttOffValue = itemView.findViewById(R.id.cut_off_date_value_text_view);
            status = itemView.findViewById(R.id.status_text_view);
            score = itemView.findViewById(R.id.score_text_view);
            // A tap anywhere on the row reaches onClick, except where a child view such as the
            // accept button handles the click itself.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition indexes the current list, so the list must still hold the item at
            // that row when the tap is handled.
            UnGrouped unGrouped = unGroupedArrayList.get(getLayoutPosition());
            // This counts as self-shared only when the item is shared and the current user is both
            // its creator and its owner. A null creator is not self-shared; a null owner id throws.
            boolean isShared = unGrouped.isShared() && unGrouped.getCreatedBy() != null && unGrouped.getCreatedBy().getUserId() == preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID").intValue() && unGrouped.getOwnerUserId().equals(preferencesHelper.getIntPreference("PREF_KEY_SIMPLE_STRATA_LOGIN_USER_ID"));
            // Opens the details screen from the activity given to the constructor, not from the
            // stored context.
            Intent intent = new Intent(newAssignedScreenActivity, ActivityDetailsActivity.class);
            intent.putExtra("isFromNewAssigned", isForNewAssigned);
            // The id is sent as a String, while the app type goes as an int; the details screen
            // must read them with matching types.
            intent.putExtra("indicatorId", "" + unGrouped.getId());
            intent.putExtra("appType", unGrouped.getAppType());
            intent.putExtra("isSelfShared", isShared);
            intent.putExtra("isFromNewAssignedFollowing", isForNewAssignedFollowing);
            intent.putExtra("engProModel", engProModel);
            // The activity's onActivityResult receives the result under request code 1197.
            newAssignedScreenActivity.startActivityForResult(intent, 1197);
        }

    }
}
