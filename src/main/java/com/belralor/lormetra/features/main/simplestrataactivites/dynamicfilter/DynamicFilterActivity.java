/*
 * Lets the user pick filter values and a due date for one of three source lists (Mine, Following
 * or Backlog), chosen by intent flags, and returns the chosen selection to the caller. The caller
 * passes in the filter sections and current selection. getFiltersData then fetches creator, team
 * and tactic values, appends them to those sections by position, and setupAdapters shows
 * everything in a RecyclerView. The adapters report each change through onUpdate or
 * onFilterUpdate, which set selectedFilteredItems and recompute the Apply button state. The due
 * date lives in static fields, so it outlives this screen and is rolled back on Back if none
 * existed when the screen opened.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.FilterValueModel;
import com.belralor.lormetra.features.main.simplestrataactivites.FiltersModel;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both adapter listener interfaces, so whichever adapter is shown reports selection
 * changes back to this activity.
 */
public class DynamicFilterActivity extends BaseActivity implements MultiSelectionHVFilterAdapter.AdapterListener,
        DynamicMultiSectionFilterWithHVFilterAdapter.AdapterListener {

    @BindView(R.id.rvFilter)
    RecyclerView rvFilter;
    @BindView(R.id.btnApplyFilter)
    Button btnApplyFilter;
    @BindView(R.id.ablHeader)
    AppBarLayout appBarLayout;
    @BindView(R.id.date_edit_text)
    TextInputEditText indicatorDueDate;
    @BindView(R.id.date_edit_text_layout)
    TextInputLayout indicatorDueDateContainer;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Built in setupAdapters only after the filter data request finishes, or at once when offline;
     * it stays null until then.
     */
    protected DynamicMultiSectionFilterWithHVFilterAdapter dynamicMultiSectionFilterWithHVFilterAdapter;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    /**
     * Source-screen flags read from the intent. Every branch tests them in the order Mine,
     * Following, Backlog, so the first true flag decides the behaviour.
     */
    private boolean isFromMine, isFromFollowing, isFromBacklog;
    /**
     * Running id counter for rows appended from server data. Each new row, including each "All"
     * row, takes the current value and then increments it.
     */
    private int currentIndex;
    private boolean isShared;
    private boolean isSingleSelection;
    /**
     * Filter sections in a fixed order. getFiltersData picks the creator, team and tactic sections
     * by list position, so that order must match the indexes used there.
     */
    private ArrayList<FilterModel> listOfFilters;
    private ArrayList<MainViewModel> originalListItems;
    /**
     * The live selection. It is replaced wholesale by adapter callbacks and is what gets returned
     * in the result intent.
     */
    private ArrayList<MainViewModel> selectedFilteredItems;
    private int userId;
    /**
     * Set by the picker's Clear button and reset when a date is picked. Apply reads it to decide
     * whether to drop the stored due date.
     */
    private boolean isDueDateCleared = false;

    SpannableString dueDateText;
    /**
     * API-format date string for the chosen due date, built as "yyyy-MM-dd HH:mm:ss.SSS" with a
     * zero time.
     */
    String dueDateToBeSent = null;

    /**
     * Snapshots of the stored display text taken in onCreate. A null snapshot means no date was
     * set when the screen opened, and the Back button uses that to roll back a newly picked date.
     */
    private String localDueDate = null;
    private String localFollowingDueDate = null;

    /**
     * Static, so the picked date survives this activity instance and is seen by the next one; Mine
     * and Following each keep their own date.
     */
    public static Date dueDate;
    /**
     * Seeds the picker's initial year, month and day. It must be set in initViews before the date
     * field can be clicked.
     */
    Calendar dueDatesCalendar;

    public static Date dueDateFollowing;
    /**
     * True after a date is picked in the dialog and false again after Clear.
     * updateApplyFilterButtonState reads it.
     */
    private boolean isDueDateUpdated = false;

    /**
     * Static display text for each date, either a formatted date or the "today" string, reused to
     * refill the field on the next open.
     */
    public static String dueDateTextValue;
    public static String dueDateFollowingTextValue;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // Each of these three extras is cast to Boolean and unboxed, so the caller must supply all
        // three.
        isFromMine = (Boolean) getIntent().getSerializableExtra("isFromMine");
        isFromFollowing = (Boolean) getIntent().getSerializableExtra("isFromFollowing");
        isFromBacklog = (Boolean) getIntent().getSerializableExtra("isFromBacklog");
        isShared = getIntent().getBooleanExtra("isShared", false);

        // userId is read only for Following, since only that request is per user; it defaults to
        // -1 when absent.
        if (isFromFollowing) {
            userId = getIntent().getIntExtra("userId", -1);
        }

        // Snapshots must be taken before initViews, which can rewrite the static text values.
        if(dueDate != null){
            localDueDate = dueDateTextValue;
        }

        if(dueDateFollowing != null){
            localFollowingDueDate = dueDateFollowingTextValue;
        }

        initViews();
        initObjects();
    }

    private void initViews() {

        // Falls back to the generic filter title when the caller gives no title or an empty one.
        String activityScreenTitle = getIntent().getStringExtra(IdenediEnums.KEY_DYNAMIC_FILTERS_SCREEN_TITLE);
        if (CommonObjects.testEmpty(activityScreenTitle)) {
            activityScreenTitle = ca.getResourceString(R.string.title_filter);
        }

        ibToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(activityScreenTitle);

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Undo a date picked during this visit: if nothing was stored at open time,
                // leaving with Back clears the static date and its text again.
                if(localDueDate == null){
                    dueDate = null;
                    dueDateTextValue = null;
                }

                if(localFollowingDueDate == null){
                    dueDateFollowing = null;
                    dueDateFollowingTextValue = null;
                }
                onBackPressed();
            }
        });

        // Apply starts disabled and dimmed; it is enabled only through
        // updateApplyFilterButtonState once something changes.
        btnApplyFilter.setEnabled(false);
        btnApplyFilter.setAlpha(0.2f);
        indicatorDueDate.setText(null);

        // Restores the stored date for Mine. Both inner branches refill the field from the saved
        // display text rather than reformatting the date, so a saved "today" label shows again as
        // it was.
        if (isFromMine) {
            if(dueDate != null){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                try{
                    String currentDate = sdf.format(Calendar.getInstance().getTime());
                    if(currentDate.equals(dueDate)){
                        indicatorDueDate.setText(dueDateTextValue);
                        dueDateTextValue = (indicatorDueDate.getText().toString());
                    } else{
                        dueDateText = new SpannableString(String.format("%s",getTextViewFormatDate().format(dueDate)));
                        indicatorDueDate.setText(dueDateTextValue);
                        dueDateTextValue = (indicatorDueDate.getText().toString());

                    }
                    // The picker opens on the stored date instead of on today.
                    dueDatesCalendar = Calendar.getInstance();
                    dueDatesCalendar.setTime(dueDate);
                    dueDateToBeSent = getApiFormatDate().format(sdf.format(dueDate));
                } catch (Exception e){

                }
            } else{
                // No stored date, so the picker opens on the current day.
                dueDatesCalendar = Calendar.getInstance();
            }
        } else {
            // Same restore steps as Mine, but on the Following date and text. Backlog leaves
            // dueDatesCalendar unset here and hides the date field further down.
            if (isFromFollowing){
                if(dueDateFollowing != null){
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    try{
                        String currentDate = sdf.format(Calendar.getInstance().getTime());
                        if(currentDate.equals(dueDateFollowing)){
                            indicatorDueDate.setText(dueDateFollowingTextValue);
                            dueDateFollowingTextValue = (indicatorDueDate.getText().toString());
                        } else{
                            dueDateText = new SpannableString(String.format("%s",getTextViewFormatDate().format(dueDateFollowing)));
                            indicatorDueDate.setText(dueDateFollowingTextValue);
                            dueDateFollowingTextValue = (indicatorDueDate.getText().toString());

                        }
                        dueDatesCalendar = Calendar.getInstance();
                        dueDatesCalendar.setTime(dueDateFollowing);
                        dueDateToBeSent = getApiFormatDate().format(sdf.format(dueDateFollowing));
                    } catch (Exception e){

                    }
                } else  {
                    dueDatesCalendar = Calendar.getInstance();
                }
            }
        }

        indicatorDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text colour is reset before the picker opens, so the field shows in the
                // normal colour after a pick.
                indicatorDueDate.setTextColor(getResources().getColor(R.color.C303030));
                showDatePickerLormetra();
            }
        });

        // Backlog has no due-date filter and no header bar, so all three views are removed from
        // the layout.
        if (isFromBacklog) {
            appBarLayout.setVisibility(View.GONE);
            indicatorDueDateContainer.setVisibility(View.GONE);
            indicatorDueDate.setVisibility(View.GONE);
        }

    }

    /**
     * Fixed US locale, so the string sent to the API does not depend on the device language.
     */
    public SimpleDateFormat getApiFormatDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

    /**
     * Display format in the device's current locale, for example "05 Mar 2024" on an English
     * device.
     */
    public SimpleDateFormat getTextViewFormatDate() {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale);
        return simpleDateFormat;
    }

    /**
     * Opens a date picker seeded from dueDatesCalendar. A pick stores the date in the static field
     * for the current source and shows it in the field. The extra Clear button blanks the field
     * and flags the date as cleared.
     */
    private void showDatePickerLormetra() {
        DatePickerDialog datePickerDialog;

        datePickerDialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(
                            DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so monthOfYear 0 (January) becomes 1.
                        // The time is always midnight with ".000" milliseconds, matching
                        // getApiFormatDate.
                        String selectedDateTimeString = year + "-" + CommonObjects.AddZero(monthOfYear + 1) + "-" + CommonObjects.AddZero(dayOfMonth)
                                + " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0)
                                + ".000";

                        // A fresh pick cancels any earlier Clear in this visit.
                        isDueDateUpdated = true;
                        isDueDateCleared = false;
                        dueDateToBeSent = selectedDateTimeString;
                        if (isFromMine) {

                            try {
                                // Parsing the just-built string gives a Date at midnight of the
                                // chosen day, which also moves the picker's calendar for the next
                                // open.
                                dueDate = getApiFormatDate().parse(selectedDateTimeString);
                                dueDatesCalendar.setTime(dueDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Comparing yyyyMMdd strings checks calendar day only, so any time on
                            // the same day counts as today and shows the "today" label.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                            String dateToCompare = sdf.format(Calendar.getInstance().getTime());
                            String dateSelected = sdf.format(dueDatesCalendar.getTime());


                            if (dateToCompare.equals(dateSelected)) {
                                indicatorDueDate.setText(R.string.today);
                                dueDateTextValue = indicatorDueDate.getText().toString();
                            } else {
                                dueDateText = new SpannableString(String.format("%s",getTextViewFormatDate().format(dueDate)));
                                indicatorDueDate.setText(dueDateText);
                                dueDateTextValue = indicatorDueDate.getText().toString();

                            }

                        } else if (isFromFollowing) {
                            // Same steps as the Mine branch, but writing the Following date and
                            // text.
                            try {
                                dueDateFollowing = getApiFormatDate().parse(selectedDateTimeString);
                                dueDatesCalendar.setTime(dueDateFollowing);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                            String dateToCompare = sdf.format(Calendar.getInstance().getTime());
                            String dateSelected = sdf.format(dueDatesCalendar.getTime());

                            if (dateToCompare.equals(dateSelected)) {
                                indicatorDueDate.setText(R.string.today);
                                dueDateFollowingTextValue = indicatorDueDate.getText().toString();

                            } else {
                                dueDateText = new SpannableString(String.format("%s",
                                        getTextViewFormatDate().format(dueDateFollowing)));
                                indicatorDueDate.setText(dueDateText);
                                dueDateFollowingTextValue = indicatorDueDate.getText().toString();
                            }

                        }

                        // A pick never disables Apply: all three flags are false, so only the
                        // selection and date checks run.
                        updateApplyFilterButtonState(false, false, false);
                    }

                }, dueDatesCalendar.get(Calendar.YEAR), dueDatesCalendar.get(Calendar.MONTH),
                dueDatesCalendar.get(Calendar.DAY_OF_MONTH));
        // The negative button is relabelled Clear. Which flags are passed depends on whether a
        // date was picked in this visit and whether a date existed when the screen opened (the
        // local snapshot).
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.clear), (dialog, which) -> {
            if (which == DatePickerDialog.BUTTON_NEGATIVE) {
                if (!isDueDateUpdated) {
                    if (isFromMine) {
                        updateApplyFilterButtonState(localDueDate != null, false, false);
                    } else if (isFromFollowing) {
                        updateApplyFilterButtonState(localFollowingDueDate == null, false, false);
                    }
                } else {
                    if (isFromMine){
                        updateApplyFilterButtonState(false, localDueDate == null,false);
                    } else if (isFromFollowing) {
                        updateApplyFilterButtonState(false, localFollowingDueDate != null, false);
                    }
                }
                // Clearing blanks only the field and flags the state. The static date is dropped
                // later, on Apply, through isDueDateCleared.
                indicatorDueDate.setText(null);
                datePickerDialog.dismiss();
                // The next picker opens on today rather than on the cleared date.
                dueDatesCalendar = Calendar.getInstance();
                isDueDateUpdated = false;
                isDueDateCleared = true;
            }
        });
        datePickerDialog.show();
    }

    /**
     * Builds one parent row per section that has at least one item, with the section's items as
     * children. Empty or null sections are skipped, so the row count can be smaller than
     * listOfFilters.
     */
    private void setupAdapters() {

        rvFilter.setLayoutManager(new LinearLayoutManager(this));
        rvFilter.setNestedScrollingEnabled(true);
        ArrayList<MainViewModel> filterArrayList = new ArrayList<>();

        for (FilterModel filterModelObj : listOfFilters) {
            if (filterModelObj.getFilterItemList() != null && filterModelObj.getFilterItemList().size() > 0) {
                // The section type is passed for two parameters of the row model.
                MainViewModel mainViewModel = new MainViewModel(filterModelObj.getFilterSection().getId(),
                        filterModelObj.getFilterSection().getName(),
                        filterModelObj.getFilterSection().getType(),
                        filterModelObj.getFilterSection().getType(),
                        false);
                mainViewModel.setChildMainViewModels(filterModelObj.getFilterItemList());
                filterArrayList.add(mainViewModel);
            }
        }
        // The adapter gets the current selection and this activity as its listener;
        // single-selection mode comes from the intent.
        dynamicMultiSectionFilterWithHVFilterAdapter = new DynamicMultiSectionFilterWithHVFilterAdapter(filterArrayList, selectedFilteredItems, this);
        dynamicMultiSectionFilterWithHVFilterAdapter.setSingleSelectionEnabled(isSingleSelection);
        rvFilter.setAdapter(dynamicMultiSectionFilterWithHVFilterAdapter);
    }

    /**
     * Requests the filter values for the current source, appends them to the matching sections,
     * then builds the adapter. When offline, the adapter is built at once from the sections passed
     * in.
     */
    private void getFiltersData(Boolean isSwipeToRefresh) {

        if (!isNetworkConnected) {
            hideProgress();
            setupAdapters();
            return;
        }

        showProgress();

        // A progress indicator stays up until the response only when isSwipeToRefresh is true;
        // initObjects always passes true.
        if (!isSwipeToRefresh) {
            hideProgress();
        }

        Call<BaseResponse> callFilters = null;
        // Each source uses its own endpoint with a bearer token from SimpleStrataManager;
        // Following also passes userId.
        if (isFromMine) {
            callFilters = RestClient
                    .getClient()
                    .getFiltersForMineIndicatorStemex("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata());
        } else if (isFromFollowing) {
            callFilters = RestClient
                    .getClient()
                    .getFiltersForUserIndicatorStemex("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), userId);
        } else if (isFromBacklog) {
            callFilters = RestClient
                    .getClient()
                    .getFiltersForBacklogIndicatorStemex("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata());
        }


        APIHelper.enqueueWithRetry(callFilters, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> filtersCall, Response<BaseResponse> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    BaseResponse baseResponse = response.body();

                    // Only responseCode 2000 with a non-null result is parsed. Any other body goes
                    // straight to setupAdapters with the sections unchanged.
                    if (baseResponse.responseCode == 2000) {
                        if (baseResponse.responseResult != null) {
                            FiltersModel filtersModel = new Gson().fromJson(baseResponse.responseResult, FiltersModel.class);
                            // Start index of the first section to fill. Mine: creators at 3, then
                            // teams at 4 and tactics at 5. Following: teams at 4 and tactics at 5.
                            // Backlog: index 0 is bumped to 1, so teams at 1 and tactics at 2.
                            int index = 3;
                            if (!isFromMine) {
                                if (isFromFollowing) {
                                    index = 4;
                                } else if (isFromBacklog) {
                                    index = 0;
                                }
                            }

                            if (isFromMine) {
                                ArrayList<MainViewModel> creatorMainViewModelList = listOfFilters.get(index).getFilterItemList();
                                if (filtersModel != null && filtersModel.getCreatorIds() != null && filtersModel.getCreatorIds().size() > 0) {
                                    // An "All" row with value -11 leads each appended group. The
                                    // number passed before the id (4 creators, 5 teams, 6 tactics)
                                    // tags the group.
                                    creatorMainViewModelList.add(new MainViewModel(currentIndex++, getString(R.string.all), 4, -11, false));
                                    for (FilterValueModel creatorModel : filtersModel.getCreatorIds()) {
                                        creatorMainViewModelList.add(new MainViewModel(currentIndex++, creatorModel.getValue(), 4, creatorModel.getId(), false));
                                    }
                                }
                            }

                            // Shared lists get no team or tactic values.
                            if (!isShared) {
                                // Moves past the creator section for Mine, or past section 0 for
                                // Backlog; Following already starts at its team section.
                                if (isFromMine || isFromBacklog) {
                                    index++;
                                }

                                ArrayList<MainViewModel> teamMainViewModelList = listOfFilters.get(index).getFilterItemList();
                                if (filtersModel != null && filtersModel.getTeams() != null && filtersModel.getTeams().size() > 0) {
                                    teamMainViewModelList.add(new MainViewModel(currentIndex++, getString(R.string.all), 5, -11, false));
                                    for (FilterValueModel teamModel : filtersModel.getTeams()) {
                                        teamMainViewModelList.add(new MainViewModel(currentIndex++, teamModel.getValue(), 5, teamModel.getId(), false));
                                    }
                                }

                                // The pre-increment reads the section right after the team
                                // section.
                                ArrayList<MainViewModel> functionalAreaList = listOfFilters.get(++index).getFilterItemList();
                                if (filtersModel != null && filtersModel.getTactics() != null && filtersModel.getTactics().size() > 0) {
                                    functionalAreaList.add(new MainViewModel(currentIndex++, getString(R.string.all), 6, -11, false));
                                    for (FilterValueModel valueModel : filtersModel.getTactics()) {
                                        functionalAreaList.add(new MainViewModel(currentIndex++, valueModel.getValue(), 6, valueModel.getId(), false));
                                    }
                                }

                            }
                        }
                    }
                    // The adapter is built whether or not values were appended, so the screen
                    // always shows the caller's sections after a response.
                    setupAdapters();
                } else {
                    setupAdapters();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // On a transport failure only the progress is hidden; setupAdapters is not called
                // on this path.
                hideProgress();
            }
        });
    }

    /**
     * Reads the sections, selection and single-selection flag from source-specific intent keys,
     * then starts the data request. Backlog starts currentIndex at 1, while the other two take it
     * from the intent with -1 as default.
     */
    private void initObjects() {
        showProgress();
        Boolean isUserSwipeToRefresh = true;
        if (isFromMine) {
            listOfFilters = (ArrayList<FilterModel>) getIntent().getSerializableExtra(IdenediEnums.KEY_FILTERS_LIST);
            selectedFilteredItems = (ArrayList<MainViewModel>) getIntent().getSerializableExtra(IdenediEnums.KEY_SELECTED_FILTERED_ITEM_LIST);
            isSingleSelection = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_SINGLE_SELECTION_FILTER, false);
            currentIndex = getIntent().getIntExtra(IdenediEnums.KEY_CURRENT_INDEX, -1);
            getFiltersData(isUserSwipeToRefresh);
        } else if (isFromFollowing) {
            listOfFilters = (ArrayList<FilterModel>) getIntent().getSerializableExtra("followingSelectedFilter");
            selectedFilteredItems = (ArrayList<MainViewModel>) getIntent().getSerializableExtra("followingSelectedList");
            isSingleSelection = getIntent().getBooleanExtra("followingIsSingleSelection", false);
            currentIndex = getIntent().getIntExtra(IdenediEnums.KEY_CURRENT_INDEX, -1);
            getFiltersData(isUserSwipeToRefresh);
        } else if (isFromBacklog) {
            listOfFilters = (ArrayList<FilterModel>) getIntent().getSerializableExtra("backlogSelectedFilter");
            selectedFilteredItems = (ArrayList<MainViewModel>) getIntent().getSerializableExtra("backlogSelectedList");
            isSingleSelection = getIntent().getBooleanExtra("backlogIsSingleSelection", false);
            currentIndex = 1;
            getFiltersData(isUserSwipeToRefresh);
        }
        // Apply is disabled again after the request has been started.
        btnApplyFilter.setEnabled(false);
        btnApplyFilter.setAlpha(0.2f);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_simple_strata_activity_dynamic_filter;
    }

    /**
     * Apply is enabled first and can be disabled again only at the end, when the second flag is
     * true and no checked child was found. The first parameter shadows the field isDueDateCleared
     * and affects only this call.
     */
    private void updateApplyFilterButtonState(boolean isDueDateCleared, boolean isDueDateLocalUpdatedCleared, boolean fromDynamicFilter){

            btnApplyFilter.setEnabled(true);
            btnApplyFilter.setAlpha(1f);

            // Stays true when the selection scan is skipped (fromDynamicFilter true) or finds no
            // checked child.
            boolean isFilterDeselectedFromAdapter = true;

            if(!fromDynamicFilter){
                // A checked child in any section clears the flag; break only ends the scan of the
                // current section.
                for (MainViewModel mainViewModel : selectedFilteredItems) {

                    if (mainViewModel.getChildMainViewModels() != null) {
                        for (int i = 0; i < mainViewModel.getChildMainViewModels().size(); i++) {

                            if (mainViewModel.getChildMainViewModels().get(i).isChecked()) {
                                btnApplyFilter.setEnabled(true);
                                btnApplyFilter.setAlpha(1f);
                                isFilterDeselectedFromAdapter = false;

                                break;
                            }
                        }
                    }
                }
            }

                // A date picked in this visit keeps Apply enabled for the current source.
                if (isFromMine) {
                    if(dueDate != null && isDueDateUpdated){
                        btnApplyFilter.setEnabled(true);
                        btnApplyFilter.setAlpha(1f);
                    }
                } else {
                    if (isFromFollowing && dueDateFollowing!= null && isDueDateUpdated) {
                        btnApplyFilter.setEnabled(true);
                        btnApplyFilter.setAlpha(1f);
                    }
                }

            if(isDueDateCleared){
                btnApplyFilter.setEnabled(true);
                btnApplyFilter.setAlpha(1f);
            }

            // Example: after Clear from the Mine picker with a date picked, the second flag is
            // true when no date existed at open. If nothing is checked either, Apply ends
            // disabled.
            if(isDueDateLocalUpdatedCleared && isFilterDeselectedFromAdapter){
                btnApplyFilter.setEnabled(false);
                btnApplyFilter.setAlpha(0.2f);
            }

    }

    /**
     * Both buttons end in setActivityResultData: Reset passes false and Apply passes true.
     */
    @OnClick({R.id.btnReset, R.id.btnApplyFilter})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.btnReset:
                // Reset drops only the Date; the static display text is kept.
                if (isFromMine) {
                    dueDate = null;
                }
                else if(isFromFollowing){
                    dueDateFollowing = null;
                }
                setActivityResultData(false);
                break;
            case R.id.btnApplyFilter:

                // A Clear in the picker takes effect only now, removing both the date and its text
                // for the current source.
                if(isDueDateCleared){
                    if (isFromMine) {
                        dueDate = null;
                        dueDateTextValue = null;
                    }
                    else if(isFromFollowing){
                        dueDateFollowing = null;
                        dueDateFollowingTextValue = null;
                    }
                }
                setActivityResultData(true);
                break;
        }
    }

    /**
     * True returns the selection as it is. False resets it to each source's default checked items
     * first. Either way RESULT_OK is set under the source's key and the screen closes.
     */
    protected void setActivityResultData(boolean isResetOrApplyFilter) {
        if (isFromMine) {
            if (isResetOrApplyFilter) {
                Intent intent = new Intent();
                intent.putExtra(IdenediEnums.KEY_SELECTED_FILTERED_ITEM_LIST, selectedFilteredItems);
                setResult(Activity.RESULT_OK, intent);
            } else {
                // Mine default: only items named "In progress", "Not started" or "Followed" (the
                // first two from string resources) stay checked; all others are unchecked. Names
                // are compared exactly.
                for (MainViewModel filterModel : selectedFilteredItems) {
                    if (filterModel.getChildMainViewModels() != null) {
                        for (MainViewModel item : filterModel.getChildMainViewModels()) {
                            if (item.getName().equals(getString(R.string.in_progress)) ||
                                    item.getName().equals(getString(R.string.not_started)) ||
                                    item.getName().equals("Followed")) {
                                item.setChecked(true);
                            }else {
                                if (item.isChecked()) {
                                    item.setChecked(false);
                                }
                            }
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra(IdenediEnums.KEY_SELECTED_FILTERED_ITEM_LIST, selectedFilteredItems);
                setResult(Activity.RESULT_OK, intent);
            }

        } else if (isFromFollowing) {

            if (isResetOrApplyFilter) {
                Intent intent = new Intent();
                intent.putExtra("followingSelectedList", selectedFilteredItems);
                setResult(Activity.RESULT_OK, intent);
            }else {
                // Following default also keeps "Cancelled" and "Done" checked, besides the three
                // Mine defaults.
                for (MainViewModel filterModel : selectedFilteredItems) {
                    if (filterModel.getChildMainViewModels()!= null) {
                        for (MainViewModel item : filterModel.getChildMainViewModels()){
                            if(item.getName().equals(getString(R.string.cancelled)) ||
                                    item.getName().equals(getString(R.string.done))||
                                    item.getName().equals(getString(R.string.in_progress)) ||
                                    item.getName().equals(getString(R.string.not_started)) ||
                                    item.getName().equals("Followed")){
                                item.setChecked(true);
                            }
                            else {
                                if (item.isChecked()) {
                                    item.setChecked(false);
                                }
                            }
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("followingSelectedList", selectedFilteredItems);
                setResult(Activity.RESULT_OK, intent);
            }
        } else if (isFromBacklog) {

            if (isResetOrApplyFilter) {
                Intent intent = new Intent();
                intent.putExtra("backlogSelectedList", selectedFilteredItems);
                setResult(Activity.RESULT_OK, intent);
            }else {
                // Backlog default has no pre-checked items: every child is unchecked.
                for (MainViewModel filterModel : selectedFilteredItems) {
                    if (filterModel.getChildMainViewModels()!= null) {
                        for (MainViewModel item : filterModel.getChildMainViewModels()){
                            if (item.isChecked()) {
                                item.setChecked(false);
                            }
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("backlogSelectedList", selectedFilteredItems);
                setResult(Activity.RESULT_OK, intent);
            }
        }

        // Closes the screen once the result is set; the caller receives the returned list.
        onBackPressed();
    }

    @Override
    public void onUpdate(ArrayList<MainViewModel> selectedFilters, boolean isFirstTime) {
        selectedFilteredItems = selectedFilters;
        updateApplyFilterButtonState(false, false, isFirstTime);
    }

    @Override
    public void onFilterUpdate(ArrayList<MainViewModel> selectedFilters) {
        selectedFilteredItems = selectedFilters;
        updateApplyFilterButtonState(false, false, false);
    }
}
