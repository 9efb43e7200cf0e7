/*
 * Shows a filter screen in one of three modes: mine, following or backlog. The mode is picked by
 * intent extras, and the screen lists filter sections with selectable items plus, outside backlog,
 * a due-date field. onCreate reads the mode and snapshots the static due dates, initViews wires
 * the toolbar and date field, and initObjects loads the sections and current selections from the
 * intent before calling getFiltersData. The server response appends items to sections at
 * mode-dependent positions, then setupAdapters binds the list. Adapter callbacks keep
 * selectedFilteredItems current and refresh the Apply button, and Apply or Reset returns the
 * selections as the activity result.
 */
package com.lormetra.indicators.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.DynamicMultiSectionFilterWithHVFilterAdapter;
import com.lormetra.indicators.adapters.MultiSelectionHVFilterAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.ActivityTag;
import com.lormetra.indicators.data.models.FilterBody;
import com.lormetra.indicators.data.models.FilterModel;
import com.lormetra.indicators.data.models.FilterValueModel;
import com.lormetra.indicators.data.models.FiltersModel;
import com.lormetra.indicators.data.models.MainViewModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.utils.java.CommonObjects;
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
 * Implements both adapter listener interfaces so that the section adapter can report selection
 * changes back through onUpdate and onFilterUpdate.
 */
public class DynamicFilterActivity extends BaseActivity implements MultiSelectionHVFilterAdapter.AdapterListener,
        DynamicMultiSectionFilterWithHVFilterAdapter.AdapterListener {

    /**
     * Layout resource id of the activity
     *
     * @return the layout resource id
     */
    @Override
    public int layoutId() {
        return R.layout.activity_simple_strata_activity_dynamic_filter;
    }

    /**
     * Holds one row per non-empty filter section. Its adapter is attached only in setupAdapters,
     * after the filter request has returned a response.
     */
    @BindView(R.id.rvFilter)
    RecyclerView rvFilter;

    /**
     * Read from a mode-specific intent extra and passed to the adapter through
     * setSingleSelectionEnabled; the adapter decides what single selection means.
     */
    private boolean isSingleSelection;

    /**
     * Section list received from the intent. The response handler appends items to sections at
     * fixed positions and may remove the tag section, so the order the caller sends is part of the
     * contract.
     */
    private ArrayList<FilterModel> listOfFilters;
    /**
     * Replaced wholesale by each adapter callback, and sent back as the activity result on Apply
     * or Reset.
     */
    private ArrayList<MainViewModel> selectedFilteredItems;

    /**
     * Stays null until setupAdapters runs inside the response callback.
     */
    protected DynamicMultiSectionFilterWithHVFilterAdapter dynamicMultiSectionFilterWithHVFilterAdapter;

    @BindView(R.id.btnApplyFilter)
    Button btnApplyFilter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    /**
     * Counter for the ids of items created in the response handler; each new item takes the
     * current value and increments it. It starts from the intent's KEY_CURRENT_INDEX (default -1),
     * or at 1 in backlog mode.
     */
    private int currentIndex;

    /**
     * Static, so the mine-mode date outlives this activity instance and is restored on the next
     * visit. onCreate snapshots it into localDueDate.
     */
    public static Date dueDate;
    @BindView(R.id.indicatorDueDate)
    TextInputEditText indicatorDueDate;
    @BindView(R.id.indicatorDueDateContainer)
    TextInputLayout indicatorDueDateContainer;

    /**
     * Seeds the date picker's initial year, month and day. It is set only in the mine and
     * following branches of initViews and is reset to now when the user presses Clear.
     */
    Calendar dueDatesCalendar;
    /**
     * Display label stored alongside dueDate so that the next visit can show the same text in the
     * field.
     */
    public static String dueDateTextValue;
    /**
     * Following-mode counterpart of dueDate, handled the same way with its own label.
     */
    public static Date dueDateFollowing;
    public static String dueDateFollowingTextValue;
    /**
     * Set once the Clear button in the picker is pressed. On Apply it makes the current mode's
     * static date and label null.
     */
    private boolean isDueDateCleared = false;
    private boolean isFromMine;
    private boolean isFromFollowing;
    private boolean isFromBacklog;
    /**
     * Holds the picked date as a yyyy-MM-dd HH:mm:ss.SSS string set to midnight of the chosen day.
     */
    String dueDateToBeSent = null;
    private boolean isShared;
    /**
     * Label of the mine-mode date on entry, or null if there was none. The back button uses it to
     * drop a date picked during this visit.
     */
    private String localDueDate = null;
    private String localFollowingDueDate = null;
    /**
     * True after a date is picked in the dialog and reset by Clear. It steers both the Clear
     * handler and the button-state rules.
     */
    private boolean isDueDateUpdated = false;

    /**
     * Reads the screen mode from the intent, remembers the due dates set on entry
     * and initializes the views and filter data.
     *
     * @param savedInstanceState the saved instance state, or null
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // The launching intent is expected to carry all three mode extras as Boolean values; a
        // missing one yields null, and unboxing null throws a NullPointerException.
        isFromMine = (Boolean)getIntent().getSerializableExtra("isFromMine");
        isFromFollowing = (Boolean)getIntent().getSerializableExtra("isFromFollowing");
        isFromBacklog = (Boolean)getIntent().getSerializableExtra("isFromBacklog");
        isShared = getIntent().getBooleanExtra("isShared", false);

        // Only the following-mode request uses userId; it defaults to -1 when the extra is absent.
        if (isFromFollowing) userId = getIntent().getIntExtra("userId", -1);

        // Snapshots entry state before initViews or the picker can overwrite the static fields.
        if (dueDate != null) localDueDate = dueDateTextValue;
        if (dueDateFollowing != null) localFollowingDueDate = dueDateFollowingTextValue;
        // Both calls rely on the mode flags read above; initObjects starts the network request.
        initViews();
        initObjects();
    }

    private void initViews() {
        // get key filter title
        final String title = getIntent().getStringExtra("KEY_DYNAMIC_FILTERS_SCREEN_TITLE");
        // Falls back to the generic filter title when the extra is absent or judged empty by
        // testEmpty.
        final String filterTitle = CommonObjects.testEmpty(title) ? getString(R.string.title_filter) : title;
        ibToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(filterTitle);
        ibToolbarBack.setVisibility(View.VISIBLE);
        // When no date existed on entry, any date picked during this visit is cleared from the
        // static fields, so leaving through back does not keep it.
        ibToolbarBack.setOnClickListener(v -> {
            if (localDueDate == null) {
                dueDate = null;
                dueDateTextValue = null;
            }
            if (localFollowingDueDate == null) {
                dueDateFollowing = null;
                dueDateFollowingTextValue = null;
            }
            onBackPressed();
        });

        // The Apply button starts disabled and faded until a selection or date change calls
        // updateApplyFilterButtonState.
        btnApplyFilter.setEnabled(false);
        btnApplyFilter.setAlpha(0.2f);

        // Cleared first, so the field shows a label only when the current mode has a saved date.
        indicatorDueDate.setText(null);


        // In mine mode with a saved date, both branches write the saved label into the field and
        // read it back into the static field. The calendar is then set to the saved date so that
        // the picker opens on it.
        if (isFromMine) {
            if (dueDate != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                try {
                    if (simpleDateFormat.format(Calendar.getInstance().getTime()).equals(dueDate)) {
                        indicatorDueDate.setText(dueDateTextValue);
                        dueDateTextValue = indicatorDueDate.getText().toString();
                    } else {
                        indicatorDueDate.setText(dueDateTextValue);
                        dueDateTextValue = indicatorDueDate.getText().toString();
                    }
                    dueDatesCalendar = Calendar.getInstance();
                    dueDatesCalendar.setTime(dueDate);

                    dueDateToBeSent = getApiFormatDate().format(simpleDateFormat.format(dueDate));
                } catch (Exception ignored) {
                }
            } else {
                // With no saved date, the picker opens on today.
                dueDatesCalendar = Calendar.getInstance();
            }
        } else if (isFromFollowing) {
            // Following mode repeats the mine-mode restore steps using the following-mode date and
            // label.
            if (dueDateFollowing != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                try {
                    if (simpleDateFormat.format(Calendar.getInstance().getTime()).equals(dueDateFollowing)) {
                        indicatorDueDate.setText(dueDateFollowingTextValue);
                        dueDateFollowingTextValue = indicatorDueDate.getText().toString();
                    } else {
                        SpannableString dueDateSpannable = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDateFollowing)));
                        indicatorDueDate.setText(dueDateFollowingTextValue);
                        dueDateFollowingTextValue = indicatorDueDate.getText().toString();
                    }
                    dueDatesCalendar = Calendar.getInstance();
                    dueDatesCalendar.setTime(dueDateFollowing);
                    dueDateToBeSent = getApiFormatDate().format(simpleDateFormat.format(dueDateFollowing));
                } catch (Exception ignored) {
                }
            } else {
                dueDatesCalendar = Calendar.getInstance();

            }
        }

        // Tapping the field resets its text colour and opens the picker.
        indicatorDueDate.setOnClickListener(v -> {
            indicatorDueDate.setTextColor(getResources().getColor(R.color.C303030));
            showDatePickerLormetra();
        });

        // Backlog mode hides the app bar and the whole date field, so only the sections and
        // buttons remain and the picker cannot be opened.
        if (isFromBacklog) {
            appBarLayout.setVisibility(View.GONE);
            indicatorDueDateContainer.setVisibility(View.GONE);
            indicatorDueDate.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new instance on each call with Locale.US, so that digits and separators do not
     * follow the device locale; SimpleDateFormat instances are not thread-safe.
     */
    public SimpleDateFormat getApiFormatDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

    /**
     * Formats as two-digit day, abbreviated month name and four-digit year, using the device's
     * configured locale.
     */
    public SimpleDateFormat getTextViewFormatDate() {
        return new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale);
    }

    /**
     * to show Date picker
     */
    private void showDatePickerLormetra() {
        // The picker's initial date comes from dueDatesCalendar, which initViews sets only in mine
        // and following mode; backlog hides the field, so the picker is not reached there.
        DatePickerDialog dialog = new DatePickerDialog(this,

                // Listener
                (view, year, month, day) -> {
                    // Calendar months are zero-based
                    final String date = "" + year + "-" + CommonObjects.AddZero(month + 1) + "-" + CommonObjects.AddZero(day) + " " + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ":" + CommonObjects.AddZero(0) + ".000";
                    // The string above describes midnight of the picked day in API format, with
                    // the picker's zero-based month shifted up by one. For example, month index 0
                    // and day 7 give "-01-07".
                    isDueDateUpdated = true;
                    dueDateToBeSent = date;
                    // Parses the string back into a Date so the display and the today check use
                    // the same value; on a ParseException the calendar keeps its previous date.
                    if (isFromMine) {
                        try {
                            dueDate = getApiFormatDate().parse(date);
                            dueDatesCalendar.setTime(dueDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        // Compares day strings in yyyyMMdd form so the time of day is ignored. A
                        // date equal to today shows the "today" resource label, and any other date
                        // shows the formatted date. The label is saved into the static field for
                        // the next visit.
                        if (simpleDateFormat.format(Calendar.getInstance().getTime())
                                .equals(simpleDateFormat.format(dueDatesCalendar.getTime()))) {
                            indicatorDueDate.setText(R.string.today);
                            dueDateTextValue = indicatorDueDate.getText().toString();
                        } else {
                            SpannableString dueDateSpannable = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDate)));
                            indicatorDueDate.setText(dueDateSpannable);
                            dueDateTextValue = indicatorDueDate.getText().toString();
                        }
                    } else if (isFromFollowing) {
                        try {
                            dueDateFollowing = getApiFormatDate().parse(date);
                            dueDatesCalendar.setTime(dueDateFollowing);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        if (simpleDateFormat.format(Calendar.getInstance().getTime())
                                .equals(simpleDateFormat.format(dueDatesCalendar.getTime()))) {
                            indicatorDueDate.setText(R.string.today);
                            dueDateFollowingTextValue = indicatorDueDate.getText().toString();
                        } else {
                            SpannableString dueDateSpannable = new SpannableString(String.format("%s", getTextViewFormatDate().format(dueDateFollowing)));
                            indicatorDueDate.setText(dueDateSpannable);
                            dueDateFollowingTextValue = indicatorDueDate.getText().toString();
                        }
                    }
                    // Passes false for every flag, so only the checked items and the picked date
                    // decide the button state.
                    updateApplyFilterButtonState(false, false, false);
                },
                dueDatesCalendar.get(Calendar.YEAR),
                dueDatesCalendar.get(Calendar.MONTH),
                dueDatesCalendar.get(Calendar.DAY_OF_MONTH));
        // Relabels the negative button as Clear. The flags passed depend on whether a date was
        // picked in this session (isDueDateUpdated) and whether one existed on entry (the local
        // snapshots). The static date itself is nulled only later, on Apply.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.clear), (dialogInterface, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                if (!isDueDateUpdated) {
                    if (isFromMine) {
                        updateApplyFilterButtonState(localDueDate != null, false, false);
                    } else if (isFromFollowing) {
                        updateApplyFilterButtonState(localFollowingDueDate == null, false, false);
                    }
                } else {
                    if (isFromMine) {
                        updateApplyFilterButtonState(false, localDueDate == null, false);
                    } else if (isFromFollowing) {
                        updateApplyFilterButtonState(false, localFollowingDueDate != null, false);
                    }
                }

                // Empties the field and resets the picker's starting date to today.
                indicatorDueDate.setText(null);
                dialog.dismiss();
                dueDatesCalendar = Calendar.getInstance();
                isDueDateUpdated = false;
                // Read by onClickListener when Apply is pressed.
                isDueDateCleared = true;
            }
        });
        dialog.show();
    }

    /**
     * Wraps each section that has at least one item in a parent MainViewModel with those items as
     * children. Empty sections, such as ones the server sent no values for, get no row.
     */
    private void setupAdapters() {
        //set data and list adapter
        rvFilter.setLayoutManager(new LinearLayoutManager(this));
        rvFilter.setNestedScrollingEnabled(true);

        ArrayList<MainViewModel> mainViewModels = new ArrayList<>();
        for (FilterModel filterModel : listOfFilters) {
            if (filterModel.getFilterItemList() != null && filterModel.getFilterItemList().size() > 0) {
                // The section's type value is passed as both the third and fourth constructor
                // arguments.
                MainViewModel mainViewModel = new MainViewModel(filterModel.getFilterSection().getId()
                        , filterModel.getFilterSection().getName(), filterModel.getFilterSection().getType()
                        , filterModel.getFilterSection().getType(), false);
                mainViewModel.setChildMainViewModels(filterModel.getFilterItemList());
                mainViewModels.add(mainViewModel);
            }
        }
        // The adapter receives the current selections and this activity as its listener.
        dynamicMultiSectionFilterWithHVFilterAdapter =
                new DynamicMultiSectionFilterWithHVFilterAdapter(mainViewModels,
                        selectedFilteredItems, DynamicFilterActivity.this);
        dynamicMultiSectionFilterWithHVFilterAdapter.setSingleSelectionEnabled(isSingleSelection);
        rvFilter.setAdapter(dynamicMultiSectionFilterWithHVFilterAdapter);
    }

    /**
     * Builds the request body, picks the endpoint by mode, and on response appends server values
     * to the intent-supplied sections before building the list.
     */
    private void getFiltersData() {
        IndicatorKTXKt.showProgress(this);

        FilterBody filterBody = new FilterBody();

        // A team id of -1 means no team is chosen, so the field is set only for a real team.
        if (IndicatorPreference.Companion.getInstance().getTeamId() != -1)
            filterBody.setTeamId(IndicatorPreference.Companion.getInstance().getTeamId());

        // Source system ids are sent only when the config holds at least one.
        if (IndicatorConfig.Companion.getConnectedSourceSystemIds() != null && !IndicatorConfig.Companion.getConnectedSourceSystemIds().isEmpty())
            filterBody.setSourceSystemIds(IndicatorConfig.Companion.getConnectedSourceSystemIds());

        Call call = null;
        if (isFromMine) {
            // The isMine flag is added only when the config reports the main-activities context.
            if (IndicatorConfig.Companion.isFromMainActivities()) filterBody.setIsMine(true);
            call = RestClient.Companion.getDefaultClient(true)
                    .getFiltersForMineIndicatorStemex(
                            IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), filterBody);
        } else if (isFromFollowing) {
            // The following endpoint takes the user id, team id and source ids as separate
            // arguments instead of the body.
            call = RestClient.Companion.getDefaultClient(true)
                    .getFiltersForUserIndicatorStemex(
                            IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                            userId, filterBody.getTeamId(), filterBody.getSourceSystemIds());
        } else if (isFromBacklog) {
            call = RestClient.Companion.getDefaultClient(true)
                    .getFiltersForBacklogIndicatorStemex(
                            IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                            filterBody);
        }
        // setupAdapters runs for any completed HTTP response, including unsuccessful ones or ones
        // with another response code, so the intent-supplied sections still show. On failure only
        // the progress indicator is hidden.
        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                IndicatorKTXKt.hideProgress();

                if (response.isSuccessful()) {

                    BaseResponse body = response.body();
                    if (body != null && body.responseResult != null) {
                        // Only response code 2000 parses the result JSON into FiltersModel and
                        // adds items.
                        if (body.responseCode == 2000) {
                            FiltersModel filtersModel = new Gson().fromJson(body.responseResult, FiltersModel.class);
                            // Anchor position of the mode-dependent sections. Mine (5) puts
                            // creators at 5, type at 4, teams at 6 and tactics at 7. Following (6)
                            // puts type at 5, teams at 6 and tactics at 7. Backlog (3) puts type
                            // at 2, teams at 3 and tactics at 4.
                            int index = 3;
                            if (isFromMine) {
                                index = 5;
                            } else if (isFromFollowing) {
                                index = 6;
                            }

                            if (isFromMine) {
                                ArrayList<MainViewModel> filterItemList = listOfFilters.get(index).getFilterItemList();
                                // Creator values are added only in mine mode, after an All entry.
                                // Each All entry in this handler uses -11 as its fourth argument,
                                // while real entries use the server id.
                                if (filtersModel != null && filtersModel.getCreatorIds() != null && filtersModel.getCreatorIds().size() > 0) {
                                    filterItemList.add(new MainViewModel(currentIndex++, getString(R.string.all), 4, -11, false));
                                    for (FilterValueModel valueModel : filtersModel.getCreatorIds()) {
                                        filterItemList.add(new MainViewModel(currentIndex++, valueModel.getValue(), 4, valueModel.getId(), false));
                                    }
                                }
                            }

                            // Shared screens skip the type, team and tactic sections entirely.
                            if (!isShared) {
                                ArrayList<MainViewModel> filterItemList2 = listOfFilters.get(index - 1).getFilterItemList();
                                // The type section is filled locally with All, activity (0) and
                                // deliverable (1), not from the server.
                                filterItemList2.add(new MainViewModel(currentIndex++, getString(R.string.all), 10, -11, false));
                                filterItemList2.add(new MainViewModel(currentIndex++, getString(R.string.activity_), 10, 0, false));
                                filterItemList2.add(new MainViewModel(currentIndex++, getString(R.string.deliverable), 10, 1, false));

                                ArrayList<MainViewModel> filterItemList3 = listOfFilters.get(isFromMine ? index + 1 : index).getFilterItemList();
                                // Team values are offered only when no team is already chosen in
                                // preferences.
                                if (IndicatorPreference.Companion.getInstance().getTeamId() == -1) {
                                    if (filtersModel != null && filtersModel.getTeams() != null && filtersModel.getTeams().size() > 0) {
                                        filterItemList3.add(new MainViewModel(currentIndex++, getString(R.string.all), 5, -11, false));
                                        for (FilterValueModel teamsModel : filtersModel.getTeams()) {
                                            filterItemList3.add(new MainViewModel(currentIndex++, teamsModel.getValue(), 5, teamsModel.getId(), false));
                                        }
                                    }
                                }
                                ArrayList<MainViewModel> filterItemList4 = listOfFilters.get(isFromMine ? index + 2 : index + 1).getFilterItemList();
                                if (filtersModel != null && filtersModel.getTactics() != null && filtersModel.getTactics().size() > 0) {
                                    filterItemList4.add(new MainViewModel(currentIndex++, getString(R.string.all), 6, -11, false));
                                    for (FilterValueModel tacticsModel : filtersModel.getTactics()) {
                                        filterItemList4.add(new MainViewModel(currentIndex++, tacticsModel.getValue(), 6, tacticsModel.getId(), false));
                                    }
                                }
                            }
                            // position of the tag section in the filter list
                            int tagIndex;
                            // Tag section position: mine 1, backlog 0, following 1 when shared and
                            // 2 otherwise.
                            if (!isFromMine) {
                                if (isFromBacklog) {
                                    tagIndex = 0;
                                } else {
                                    if (isShared) {
                                        tagIndex = 1;
                                    } else {
                                        tagIndex = 2;
                                    }
                                }
                            } else {
                                tagIndex = 1;
                            }
                            ArrayList<MainViewModel> filterItemList5 = listOfFilters.get(tagIndex).getFilterItemList();
                            if (filtersModel != null && filtersModel.getTagList() != null && filtersModel.getTagList().size() > 0) {
                                for (ActivityTag tagModel : filtersModel.getTagList()) {
                                    // Tags use the server tag id as the item id instead of
                                    // currentIndex.
                                    filterItemList5.add(new MainViewModel(tagModel.getId(), tagModel.getTag(), 9, 9, false));
                                }
                            } else {
                                // With no tags, the tag section is removed. This happens last, so
                                // the position-based lookups above run before the later sections
                                // shift down by one.
                                listOfFilters.remove(tagIndex);
                            }
                        }
                    }
                }
                // Builds the adapter from the now-filled sections.
                setupAdapters();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    /**
     * Set in onCreate only for following mode and used only by the following endpoint.
     */
    private int userId;

    /**
     * Each mode reads the section list, selections and selection mode from its own extra keys. The
     * extras are cast unchecked to the expected list types, and each branch then starts the
     * request.
     */
    private void initObjects() {
        if (isFromMine) {
            // get the data
            listOfFilters = (ArrayList<FilterModel>) getIntent().getSerializableExtra("KEY_FILTERS_LIST");
            selectedFilteredItems = (ArrayList<MainViewModel>) getIntent().getSerializableExtra("KEY_SELECTED_FILTERED_ITEM_LIST");
            isSingleSelection = getIntent().getBooleanExtra("KEY_IS_SINGLE_SELECTION_FILTER", false);
            currentIndex = getIntent().getIntExtra("KEY_CURRENT_INDEX", -1);
            getFiltersData();
        } else if (isFromFollowing) {

            listOfFilters = (ArrayList<FilterModel>) getIntent().getSerializableExtra("followingSelectedFilter");
            selectedFilteredItems = (ArrayList<MainViewModel>) getIntent().getSerializableExtra("followingSelectedList");
            isSingleSelection = getIntent().getBooleanExtra("followingIsSingleSelection", false);
            currentIndex = getIntent().getIntExtra("KEY_CURRENT_INDEX", -1);
            getFiltersData();
        } else if (isFromBacklog) {
            listOfFilters = (ArrayList<FilterModel>) getIntent().getSerializableExtra("backlogSelectedFilter");
            selectedFilteredItems = (ArrayList<MainViewModel>) getIntent().getSerializableExtra("backlogSelectedList");
            isSingleSelection = getIntent().getBooleanExtra("backlogIsSingleSelection", false);
            // Backlog ignores KEY_CURRENT_INDEX and starts item ids at 1.
            currentIndex = 1;
            getFiltersData();
        }

        btnApplyFilter.setEnabled(false);
        btnApplyFilter.setAlpha(0.2f);
    }


    /**
     * Enables the button first, so the later enabling steps never change the result. Only the last
     * branch can disable it: when the second flag is true and no child item is checked. Because
     * the scan is skipped on the first call, isEmpty stays true then. For example, pressing Clear
     * in mine mode after picking a date, with no date on entry and nothing checked, disables the
     * button.
     */
    private void updateApplyFilterButtonState(boolean isDueDateCleared, boolean isDueDateLocalUpdatedCleared, boolean isFirstTime) {
        btnApplyFilter.setEnabled(true);
        btnApplyFilter.setAlpha(1.0f);

        boolean isEmpty = true;
        if (!isFirstTime) {
            // The break exits only the inner loop; finding one checked child is enough to clear
            // isEmpty.
            for (MainViewModel filteredItem : selectedFilteredItems) {
                if (filteredItem.getChildMainViewModels() != null) {
                    for (int i = 0; i < filteredItem.getChildMainViewModels().size(); i++) {
                        if (filteredItem.getChildMainViewModels().get(i).isChecked()) {
                            isEmpty = false;
                            btnApplyFilter.setEnabled(true);
                            btnApplyFilter.setAlpha(1.0f);
                            break;
                        }
                    }
                }
            }
        }
        if (isFromMine) {
            if (dueDate != null) {
                if (isDueDateUpdated) {
                    btnApplyFilter.setEnabled(true);
                    btnApplyFilter.setAlpha(1.0f);
                }
            }
        } else if (isFromFollowing) {
            if (dueDateFollowing != null) {
                if (isDueDateUpdated) {
                    btnApplyFilter.setEnabled(true);
                    btnApplyFilter.setAlpha(1.0f);
                }
            }
        }
        // This is the parameter, not the field of the same name.
        if (isDueDateCleared) {
            btnApplyFilter.setEnabled(true);
            btnApplyFilter.setAlpha(1.0f);
        }

        if (isDueDateLocalUpdatedCleared && isEmpty) {
            btnApplyFilter.setEnabled(false);
            btnApplyFilter.setAlpha(0.2f);
        }
    }

    /**
     * on click listener for the apply and reset buttons
     *
     * @param v the clicked view
     */
    @OnClick({R.id.btnReset, R.id.btnApplyFilter})
    protected void onClickListener(final View v) {
        // Apply nulls the mode's static date and label if Clear was pressed, then returns the
        // selections as they are. Reset nulls only the mode's Date and returns default selections.
        int id = v.getId();
        if (id == R.id.btnApplyFilter) {
            if (isDueDateCleared) {
                if (isFromMine) {
                    dueDate = null;
                    dueDateTextValue = null;
                } else if (isFromFollowing) {
                    dueDateFollowing = null;
                    dueDateFollowingTextValue = null;
                }
            }
            setActivityResultData(true);
        } else if (id == R.id.btnReset) {
            if (isFromMine) {
                dueDate = null;
            } else if (isFromFollowing) {
                dueDateFollowing = null;
            }
            setActivityResultData(false);
        }
    }

    /**
     * Returns the selections under the mode's own extra key and closes the screen. For Reset,
     * items are matched by their displayed name: mine re-checks in-progress, not-started and
     * "Followed", following also re-checks cancelled and done, and backlog unchecks everything.
     * Renaming those strings changes which items count as defaults.
     */
    protected void setActivityResultData(boolean forApply) {
        if (isFromMine) {
            if (forApply) {
                Intent data = new Intent();
                data.putExtra("KEY_SELECTED_FILTERED_ITEM_LIST", selectedFilteredItems);
                setResult(RESULT_OK, data);
            } else {
                // Mutates the child items in place, so the returned list is the same objects the
                // adapter was showing.
                for (MainViewModel model : selectedFilteredItems) {
                    if (model.getChildMainViewModels() != null) {
                        for (MainViewModel childModel : model.getChildMainViewModels()) {
                            if ((childModel.getName().equals(getString(R.string.in_progress))
                                    || childModel.getName().equals(getString(R.string.not_started))
                                    || childModel.getName().equals("Followed"))) {
                                childModel.setChecked(true);
                            } else if (childModel.isChecked()) {
                                childModel.setChecked(false);
                            }
                        }
                    }
                }
                Intent data = new Intent();
                data.putExtra("KEY_SELECTED_FILTERED_ITEM_LIST", selectedFilteredItems);
                setResult(RESULT_OK, data);
            }
        } else if (isFromFollowing) {
            if (forApply) {
                Intent data = new Intent();
                data.putExtra("followingSelectedList", selectedFilteredItems);
                setResult(RESULT_OK, data);
            } else {
                for (MainViewModel model : selectedFilteredItems) {
                    if (model.getChildMainViewModels() != null) {
                        for (MainViewModel childModel : model.getChildMainViewModels()) {
                            if (childModel.getName().equals(getString(R.string.cancelled))
                                    || childModel.getName().equals(getString(R.string.done))
                                    || childModel.getName().equals(getString(R.string.in_progress))
                                    || childModel.getName().equals(getString(R.string.not_started))
                                    || childModel.getName().equals("Followed")
                            ) {
                                childModel.setChecked(true);
                            } else if (childModel.isChecked()) {
                                childModel.setChecked(false);
                            }
                        }
                    }
                }
                Intent data = new Intent();
                data.putExtra("followingSelectedList", selectedFilteredItems);
                setResult(RESULT_OK, data);
            }

        } else if (isFromBacklog) {
            if (forApply) {
                Intent data = new Intent();
                data.putExtra("backlogSelectedList", selectedFilteredItems);
                setResult(RESULT_OK, data);
            } else {
                for (MainViewModel model : selectedFilteredItems) {
                    if (model.getChildMainViewModels() != null) {
                        for (MainViewModel childModel : model.getChildMainViewModels()) {
                            if (childModel.isChecked()) {
                                childModel.setChecked(false);
                            }
                        }
                    }
                }

                Intent data = new Intent();
                data.putExtra("backlogSelectedList", selectedFilteredItems);
                setResult(RESULT_OK, data);
            }
        }

        // Closes the screen after the result has been set, so the caller receives it.
        onBackPressed();
    }

    /**
     * on template filter update
     *
     * @param modifiedFilteredItems modified filter items
     */
    @Override
    public void onUpdate(
            final ArrayList<MainViewModel> modifiedFilteredItems, boolean isFirstTime) {
        // Adopts the adapter's list as the current selections; isFirstTime skips the checked-item
        // scan in updateApplyFilterButtonState.
        selectedFilteredItems = modifiedFilteredItems;
        updateApplyFilterButtonState(false, false, isFirstTime);
    }

    /**
     * on filter Item Template update is clicked
     *
     * @param modifiedFilteredItems modified filter items
     */
    @Override
    public void onFilterUpdate(
            final ArrayList<MainViewModel> modifiedFilteredItems) {
        // Same as onUpdate, but always runs the checked-item scan.
        selectedFilteredItems = modifiedFilteredItems;
        updateApplyFilterButtonState(false, false, false);
    }
}
