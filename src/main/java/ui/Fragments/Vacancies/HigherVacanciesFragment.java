/*
 * Shows a paged list of vacancies for one tab, with keyword search, pull-to-refresh, endless
 * scrolling and filter badges. onCreateView binds the views. onActivityCreated then injects
 * managers, reads the arguments, builds the adapter, wires every listener and starts the first
 * load. getAllVacancies and searchVacancies each build a parameter map and pick an endpoint. They
 * share mPageNumber, mMaxPageSize and mIsLoading with the scroll listener, and either replace or
 * append the adapter's items. Filter state arrives as a sticky EventBus VacancyFilterData event or
 * as a VacancyPublicFilter in an activity result, and the EventBus subscription only lasts from
 * onStart to onStop.
 */
package ui.Fragments.Vacancies;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.App;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.higher.vacancies.R;

import constants.RestConstants;

import eventbus.ReloadData;

import java.util.HashMap;

import javax.inject.Inject;

import managers.SharedPreferanceManager;

import models.VacanciesModels.Vacancies;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.VacancyAdapters.HigherVacanciesAdapter;
import ui.CustomViews.CustomRecycleView;
import ui.CustomViews.CustomSearchBar;
import ui.CustomViews.CustomTextview;
import ui.Fragments.Agency.models.CheckAgency;
import ui.Fragments.Home.BaseFragment;
import ui.Fragments.Vacancies.filters.AppliedCandidateFilterFragment;
import ui.Fragments.Vacancies.filters.VacancyPublicFilter;
import ui.activities.VacancyMainActivity;

import utils.MarginItemDecoration;
import utils.PublicData;
import utils.Util;

public class HigherVacanciesFragment extends BaseFragment {

    /**
     * Tab names that are compared with the "EntityType" argument and sent as the "tab" request
     * parameter.
     */
    public static final String MY_VACANCIES = "MyList";
    public static final String ALL_VACANCIES = "All";
    public static final String SHARED_VACANCIES = "SharedVacancies";
    public static final String AGENCY_VACANCIES = "agencyVacancies";

    CustomRecycleView vacanciesRecycle;
    SwipeRefreshLayout swipeVacancies;
    ProgressBar vacanciesLoader;
    ProgressBar loadingMoreProgress;
    LinearLayout resultCountLayout;
    LinearLayout countLayout;
    CustomTextview vacancyCount;
    TextView noRecords;
    FloatingActionButton fabAdd;
    ImageView clearSearchText;
    CustomSearchBar searchBar;
    AppCompatButton addProfile;
    LinearLayout addProfileHeader;

    @Inject
    SharedPreferanceManager sharedPreferanceManager;
    @Inject
    VacanciesManager vacanciesManager;

    HigherVacanciesAdapter vacanciesAdapter;
    /**
     * Set only by onFilterApplied, and null when the posted filter is not applied, so
     * getAllVacancies then adds no filter parameters.
     */
    public VacancyFilterData vacancyFilterData;
    /**
     * Comes back from the public filter screen through onActivityResult and is only sent on the
     * public endpoint.
     */
    private VacancyPublicFilter vacancyPublicFilter;
    boolean isAlreadyChecked = false;

    /**
     * Current search box text; an empty string means the list is in browse mode rather than search
     * mode.
     */
    private String mKeyWord = "";
    public String organizationId, entityType, idendiKey;
    SearchView searchView = null;
    private boolean isPublic = false;
    private String[] teamIds;

    int numberOfRecords = 0;
    /**
     * Guards the scroll listener so only one page request runs at a time; each request callback
     * clears it.
     */
    private boolean mIsLoading = false; //is api is in working
    /**
     * One-based page index sent as "PageNumber"; load-more increments it and a failed load-more
     * decrements it again.
     */
    private int mPageNumber = 1;
    private final int ACTIVE_VACANCY = 1;
    private int agencyId;
    /**
     * Page count from the last response; the scroll listener stops requesting once mPageNumber
     * reaches it.
     */
    private int mMaxPageSize;
    /**
     * Debounces search typing; only the text watcher posts to it.
     */
    private Handler mHandler;
    MenuItem searchItem;

    private int currentFragIndex = 0;

    public HigherVacanciesFragment() {

    }

    public static HigherVacanciesFragment newInstance() {
        return new HigherVacanciesFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.getNetworkComponent().inject(this);
        // Stops the soft keyboard from resizing or panning the window when the search box gets
        // focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        entityType = getArguments().getString("EntityType");
        isPublic = getArguments().getBoolean("isPublic");
        idendiKey = getArguments().getString("idendiKey_");
        organizationId = getArguments().getString("organizationId");
        teamIds = getArguments().getStringArray("HomeTopicIds");
        agencyId = getArguments().getInt("agencyId");
        mHandler = new Handler();


        vacanciesRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        vacanciesRecycle.addItemDecoration(new MarginItemDecoration(
                Util.pxFromDp(11.0F),
                Util.pxFromDp(8.0F),
                Util.pxFromDp(8.0F),
                Util.pxFromDp(11.0F)));
        // The adapter gets its managers, keys and flags before it is attached, so rows bound later
        // can read them.
        vacanciesAdapter = new HigherVacanciesAdapter(getActivity().getSupportFragmentManager());
        vacanciesAdapter.isPublic = isPublic;
        vacanciesAdapter.sharedPreferanceManager = sharedPreferanceManager;
        vacanciesAdapter.idendiKey = idendiKey;
        vacanciesAdapter.userNotLink = getArguments().getBoolean("userNotLink");
        vacanciesAdapter.vacanciesManager = vacanciesManager;
        vacanciesRecycle.setAdapter(vacanciesAdapter);


        // A new instance has an empty keyword and loads the browse list. The search branch passes
        // isLoadMore true, so results are appended and the full-screen loader is not shown.
        mPageNumber = 1;
        if (mKeyWord.length() == 0) {
            vacanciesLoader.setVisibility(View.VISIBLE);
            getAllVacancies(false);
        } else {
            searchVacancies(mKeyWord, true);
        }
        searchBar.getFilterImage().setVisibility(View.VISIBLE);
        fabAdd.setVisibility(View.GONE);
        // Sets the icon from the tab filter first; handleFilterState below may then override it
        // from the public filter.
        if (vacancyFilterData != null) {
            if (vacancyFilterData.isApplied()) {
                searchBar.getFilterImage().setImageResource(R.drawable.ic_filter);
            } else {
                searchBar.getFilterImage().setImageResource(R.drawable.ic_outline_filter);
            }
        }
        handleFilterState();
        // getArguments returns the fragment's own bundle, so "FilterData" stays in the arguments
        // after this. The all-vacancies tab opens the public filter with request code 2, which
        // onActivityResult uses to reload. Other tabs start the filter screen without a result,
        // and inside this fragment vacancyFilterData only changes in onFilterApplied.
        searchBar.getFilterImage().setOnClickListener(v -> {
            Bundle args = getArguments();
            args.putSerializable("FilterData", vacancyFilterData);
            if (entityType.equals(ALL_VACANCIES)) {
                args.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.VACANCY_PUBLIC_FILTER.getName());
                Intent intent = new Intent(App.getContext(), VacancyMainActivity.class);
                intent.putExtras(args);
                startActivityForResult(intent, 2);
            } else {
                args.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.VACANCY_FILTER.getName());
                Intent intent = new Intent(App.getContext(), VacancyMainActivity.class);
                intent.putExtras(args);
                startActivity(intent);
            }

        });

        // Refresh restarts at page 1 in whichever mode is active, so a refresh during a search
        // re-runs the search and does not show the full list.
        swipeVacancies.setOnRefreshListener(() -> {
            if (mKeyWord.length() == 0) {
                mPageNumber = 1;
                getAllVacancies(false);
            } else {
                mPageNumber = 1;
                searchVacancies(mKeyWord, false);
            }
        });

        // Fires when the list cannot scroll further down and no request is running. For example,
        // with mMaxPageSize 3 and mPageNumber 1, reaching the bottom requests page 2, later page
        // 3, and after that nothing more.
        vacanciesRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1) && !mIsLoading) {
                    mIsLoading = true;

                    // mIsLoading is already true at this point, so if the last page has been
                    // reached it stays set until another request's callback clears it.
                    if (mPageNumber < mMaxPageSize) {
                        loadingMoreProgress.setVisibility(View.VISIBLE);
                        ++mPageNumber;
                        if (mKeyWord.length() > 0) {
                            searchVacancies(mKeyWord, true);
                        } else {
                            getAllVacancies(true);
                        }
                    }
                }
            }
        });

        // Each keystroke cancels the pending search and schedules a new one 500 ms later, so
        // quickly typing "abc" sends one search for "abc" starting at page 1.
        searchBar.getSearchBox().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mKeyWord = charSequence.toString();
                if (mKeyWord.length() > 0) {
                    clearSearchText.setVisibility(View.VISIBLE);
                } else {
                    clearSearchText.setVisibility(View.GONE);
                }
                // Passing null removes every callback on this handler, which is only used for this
                // debounce.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNumber = 1;
                        searchVacancies(charSequence.toString(), false);
                    }
                }, 500);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The search action only hides the keyboard; the text watcher has already scheduled the
        // search.
        searchBar.getSearchBox().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                closeKeyboard();
                return true;
            }
            return false;
        });
        // Limits the search box to 20 characters; autofill is turned off on API 26 and higher,
        // where that setting exists.
        searchBar.getSearchBox().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            searchBar.getSearchBox().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
        // setText(null) also fires onTextChanged with an empty string. So besides the immediate
        // getAllVacancies call, a search with an empty keyword runs 500 ms later.
        clearSearchText.setOnClickListener(view -> {
            mKeyWord = "";
            searchBar.getSearchBox().setText(null);
            countLayout.setVisibility(View.GONE);
            getAllVacancies(false);
            clearSearchText.setVisibility(View.GONE);
        });
        // The add-profile banner shows only on the all-vacancies tab, for a non-agency user, when
        // not hidden by an argument and not in public mode. checkUserAgency can show it again
        // later.
        if (entityType.equals(ALL_VACANCIES) && !sharedPreferanceManager.getUserInfo().isIfAgencyUser() && !getArguments().getBoolean("hideAddProfile") && !isPublic) {
            addProfileHeader.setVisibility(View.VISIBLE);
        } else {
            addProfileHeader.setVisibility(View.GONE);
        }
        // Request code 1100 is excluded in onActivityResult, so returning from the add-profile
        // screen changes neither the filter nor the list.
        addProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = getArguments();
                args.putSerializable("FilterData", vacancyFilterData);
                args.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.ADD_AGENCY_PORFILE.getName());
                Intent intent = new Intent(App.getContext(), VacancyMainActivity.class);
                intent.putExtras(args);
                HigherVacanciesFragment.this.startActivityForResult(intent, 1100);
            }
        });

        checkUserAgency();


    }

    /**
     * Asks the server whether the user has an agency. The seeker key stays empty unless the
     * user-not-linked flag is set. A successful reply with no agency re-checks the banner
     * conditions without the local agency-user test. Any other reply, and any failure, leaves the
     * banner as it is.
     */
    private void checkUserAgency() {
        String seekerKey = "";

        if (PublicData.INSTANCE.getUserInNotLink()) {
            seekerKey = PublicData.INSTANCE.getIdenediKey();
        }
        vacanciesManager.checkUserAgency(seekerKey, new Callback<CheckAgency>() {
            @Override
            public void onResponse(Call<CheckAgency> call, Response<CheckAgency> response) {
                if (response.isSuccessful()) {
                    if (response.body().getAgency() == null) {
                        if (entityType.equals(ALL_VACANCIES) && !getArguments().getBoolean("hideAddProfile") && !isPublic) {
                            addProfileHeader.setVisibility(View.VISIBLE);
                        } else {
                            addProfileHeader.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckAgency> call, Throwable t) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1100) {
            if (data != null) {
                vacancyPublicFilter = (VacancyPublicFilter) data.getExtras().getSerializable("FilterData");
            } else {
                vacancyPublicFilter = null;
            }
            handleFilterState();
            if (requestCode == 2) {
                if (data != null) {
                    vacancyPublicFilter = (VacancyPublicFilter) data.getExtras().getSerializable("FilterData");
                    getAllVacancies(false);
                }
            }
        }
    }

    /**
     * The public filter takes priority: a positive applied count shows the filled icon and a
     * badge, and zero clears both. With no public filter, the outline icon is used only when the
     * candidate filter data is not applied; otherwise the icon set earlier stays.
     */
    private void handleFilterState() {
        if(vacancyPublicFilter != null){
            if(vacancyPublicFilter.getAppliedCount() > 0){
                searchBar.getFilterImage().setImageResource(R.drawable.ic_filter);
                searchBar.setAppliedFilterCount(vacancyPublicFilter.getAppliedCount());
            }else{
                searchBar.getFilterImage().setImageResource(R.drawable.ic_outline_filter);
                searchBar.clearBadgeCount();
            }
        }else if (!AppliedCandidateFilterFragment.Companion.getFilterData().isApplied()) {
            searchBar.getFilterImage().setImageResource(R.drawable.ic_outline_filter);
            searchBar.clearBadgeCount();
        }

    }

    /**
     * Any ReloadData event received between onStart and onStop reloads the list from page 1 on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadVacancies(ReloadData data) {
        if (data != null) {
            getAllVacancies(false);
        }
    }

    public void setCurrentIndex(final int index) {
        currentFragIndex = index;
    }

    /**
     * Being sticky, the last posted filter is also delivered when this fragment registers in
     * onStart. Events for other entity types are ignored. An unapplied filter hides the count row
     * and clears vacancyFilterData, and either way the list reloads from page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFilterApplied(VacancyFilterData data) {
        if (data.getEntityType().equals(getArguments().getString("EntityType"))) {

            vacancyFilterData = data;
            if (data.isApplied()) {
                countLayout.setVisibility(View.VISIBLE);
                searchBar.getFilterImage().setImageResource(R.drawable.ic_filter);
                vacancyFilterData = data;
            } else {
                countLayout.setVisibility(View.GONE);
                searchBar.getFilterImage().setImageResource(R.drawable.ic_outline_filter);
                vacancyFilterData = null;
            }
            vacanciesLoader.setVisibility(View.VISIBLE);
            getAllVacancies(false);
        }

    }

    /**
     * Registration here and unregistration in onStop form a balanced pair, so events are received
     * only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        View view = inflater.inflate(R.layout.fragment_higher_vacancies, container, false);
        vacanciesRecycle = view.findViewById(R.id.rc_vacancies);
        swipeVacancies = view.findViewById(R.id.swipe_vacancies);
        vacanciesLoader = view.findViewById(R.id.pb_vacancies_loading);
        loadingMoreProgress = view.findViewById(R.id.pb_loading_more);
        resultCountLayout = view.findViewById(R.id.ln_result_layout);
        countLayout = view.findViewById(R.id.linear_count);
        vacancyCount = view.findViewById(R.id.tv_vacancy_result_count);
        noRecords = view.findViewById(R.id.tv_no_records);
        fabAdd = view.findViewById(R.id.fab_vacancies_add_vacancy);
        clearSearchText = view.findViewById(R.id.iv_clear_text);
        searchBar = view.findViewById(R.id.searchBar);
        addProfile = view.findViewById(R.id.btAddProfile);
        addProfileHeader = view.findViewById(R.id.addProfileHeader);
        fabAdd.setOnClickListener(v -> openAddVacancyView());
        return view;
    }

    /**
     * Opens the host activity on the add-vacancy screen with a new bundle, so none of this
     * fragment's arguments are passed along.
     */
    public void openAddVacancyView() {
        Intent intent = new Intent(App.getContext(), VacancyMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FragmentToLoad", VacancyMainActivity.FragmentsToLoad.ADD_VACANCY.getName());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A non-load-more call resets to page 1 and asks for 40 items. The agency tab sends "AgencyId"
     * in place of "tab". get-all-v2 is used only with an access token on a tab other than
     * all-vacancies. Otherwise the public endpoint gets the organisation, team and key parameters
     * plus any public filter values.
     */
    private void getAllVacancies(final boolean isLoadMore) {
        String url;
        HashMap<String, Object> params = new HashMap<>();
        if (!isLoadMore) mPageNumber = 1;
        params.put("PageNumber", String.valueOf(mPageNumber));
        params.put("pageSize", "40");
        params.put("tab", entityType);
        if (entityType.equals(AGENCY_VACANCIES)) {
            params.remove("tab");
            params.put("AgencyId", agencyId);
        }
        if (sharedPreferanceManager.getAccessToken() != null && !entityType.equals(ALL_VACANCIES)) {
            url = RestConstants.BASE_URL + "api/vacancy/get-all-v2";
        } else {
            url = RestConstants.BASE_URL + "api/vacancy/get-all-public";
            params.put("PublicOnly", true);
            params.put("OrgId", organizationId);
            params.put("TeamIds", teamIds);
            params.put("idenediKey", idendiKey);
            if (vacancyPublicFilter != null) {
                params.put("vacancyType", vacancyPublicFilter.getVacancyType());
                params.put("contractIds", vacancyPublicFilter.getContractIds());
                params.put("workTimeIds", vacancyPublicFilter.getWorkTimeIds());
                params.put("presenceIds", vacancyPublicFilter.getPresenceIds());
                params.put("publishedExpression", vacancyPublicFilter.getPublishedExpression());
                params.put("publishedOn", vacancyPublicFilter.getPublishedOn());
                params.put("Experience", vacancyPublicFilter.getExperinceIds());
                params.put("displayId", vacancyPublicFilter.getDisplayId());
                params.put("minimumSalary", vacancyPublicFilter.getMinimumSalary());
                params.put("maximumSalary", vacancyPublicFilter.getMaximumSalary());
                params.put("countryIds", vacancyPublicFilter.getCountriesIds());
            }
        }
        // Tab filter values are added only when the filter was posted for this fragment's entity
        // type; the owner, status, date and flag values are sent only when set.
        if (vacancyFilterData != null) {
            if (getArguments().getString("EntityType").equals(vacancyFilterData.getEntityType())) {
                params.put("Expression", vacancyFilterData.getExpression());
                if (vacancyFilterData.getOwnerId() > 0)
                    params.put("OwnerId", vacancyFilterData.getOwnerId());
                if (!vacancyFilterData.getStatus().isEmpty())
                    params.put("Status", vacancyFilterData.getStatus());
                if (vacancyFilterData.getSelectedDate() != null)
                    params.put("CreatedDate", vacancyFilterData.getSelectedDate());
                if (vacancyFilterData.isFlagged())
                    params.put("isImportant", vacancyFilterData.isFlagged());
            }

            // In this method the full-screen loader is shown only when a tab filter exists and the
            // swipe spinner is not already running.
            if (!isLoadMore) {
                if (vacanciesLoader != null)
                    if (!swipeVacancies.isRefreshing())
                        vacanciesLoader.setVisibility(View.VISIBLE);
            }
        }
        // Chosen after the parameters are built, so an agency tab without a token still sends the
        // public parameters, but to the agency endpoint.
        if (entityType.equals(HigherVacanciesFragment.AGENCY_VACANCIES)) {
            url = RestConstants.BASE_URL + "api/agency/get-vacancies";
        }
        vacanciesManager.getAllVacancies(url, params, new Callback<Vacancies>() {
            @Override
            public void onResponse(Call<Vacancies> call, Response<Vacancies> response) {
                // Skips all view work once the fragment is detached, because the views and
                // arguments may no longer be usable.
                if (!isAdded()) return;
                // A null body leaves the list unchanged but still falls through to hide the
                // spinners and clear mIsLoading.
                if (response.body() != null) {
                    mMaxPageSize = response.body().getMaxPages();
                    if (vacancyCount != null) {
                        // Shows the server total, not the adapter size, in the form "(N)".
                        vacancyCount.setText("(" + response.body().getTotalCount() + ")");
                    }
                    if (!isLoadMore) {
                        vacanciesAdapter.setVacancies(response.body().getVacancies());
                    } else {
                        vacanciesAdapter.addVacancies(response.body().getVacancies());
                    }
                }
                if (vacanciesLoader != null) {
                    if (vacanciesLoader.getVisibility() == View.VISIBLE)
                        vacanciesLoader.setVisibility(View.GONE);
                    if (swipeVacancies.isRefreshing())
                        swipeVacancies.setRefreshing(false);
                    if (loadingMoreProgress.getVisibility() == View.VISIBLE)
                        loadingMoreProgress.setVisibility(View.GONE);
                    if (resultCountLayout.getVisibility() == View.GONE)
                        resultCountLayout.setVisibility(View.VISIBLE);
                    if (vacanciesAdapter.getItemCount() == 0) {
                        noRecords.setVisibility(View.VISIBLE);
                    } else {
                        noRecords.setVisibility(View.GONE);
                    }
                }
                mIsLoading = false;

            }

            @Override
            public void onFailure(Call<Vacancies> call, Throwable t) {
                // A failed load-more steps the page back, so if page 3 fails, mPageNumber returns
                // to 2 and the next scroll asks for page 3 again.
                if (vacanciesLoader.getVisibility() == View.VISIBLE)
                    vacanciesLoader.setVisibility(View.GONE);
                if (isLoadMore) --mPageNumber;
                swipeVacancies.setRefreshing(false);
                loadingMoreProgress.setVisibility(View.GONE);
                mIsLoading = false;
            }
        });
    }

    /**
     * Unlike getAllVacancies, this does not reset mPageNumber, so callers set it to 1 before a new
     * search. It sends no page size, no tab filter and no public filter. On the public endpoint it
     * adds only the organisation and key parameters, without team ids.
     */
    private void searchVacancies(final String query, final boolean isLoadMore) {
        String url;
        HashMap<String, Object> params = new HashMap<>();
        params.put("PageNumber", String.valueOf(mPageNumber));
        params.put("keyword", query);
        params.put("tab", entityType);
        if (entityType.equals(AGENCY_VACANCIES)) {
            params.remove("tab");
            params.put("AgencyId", agencyId);
        }
        if (!isLoadMore) {
            if (vacanciesLoader != null)
                vacanciesLoader.setVisibility(View.VISIBLE);
        }

        if (sharedPreferanceManager.getAccessToken() != null && !entityType.equals(ALL_VACANCIES)) {
            url = RestConstants.BASE_URL + "api/vacancy/get-all-v2";
        } else {
            url = RestConstants.BASE_URL + "api/vacancy/get-all-public";
            params.put("PublicOnly", true);
            params.put("OrgId", organizationId);
            params.put("idenediKey", idendiKey);
        }

        if (entityType.equals(HigherVacanciesFragment.AGENCY_VACANCIES)) {
            url = RestConstants.BASE_URL + "api/agency/get-vacancies";
        }
        vacanciesManager.getAllVacancies(url, params, new Callback<Vacancies>() {
            @Override
            public void onResponse(Call<Vacancies> call, Response<Vacancies> response) {
                if (!isAdded()) return;
                // A missing body goes through onFailure with a null throwable, which hides the
                // spinners and steps the page back on load-more.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                if (vacanciesLoader != null && response.body() != null) {
                    vacanciesLoader.setVisibility(View.GONE);
                    mMaxPageSize = response.body().getMaxPages();
                    mIsLoading = false;
                    // The count row is shown only for a non-empty query; it is never hidden here,
                    // so clearing the search relies on clearSearchText hiding it.
                    if (query != null && query.length() > 0) {
                        countLayout.setVisibility(View.VISIBLE);
                    }
                    if (vacancyCount != null) {
                        vacancyCount.setText("(" + response.body().getTotalCount() + ")");

                        // A fresh search replaces the list and resets the page to 1; load-more
                        // appends. The empty-state text follows the adapter's resulting size.
                        if (!isLoadMore) {
                            mPageNumber = 1;
                            numberOfRecords = 0;
                            vacanciesAdapter.setVacancies(response.body().getVacancies());

                        } else {
                            vacanciesAdapter.addVacancies(response.body().getVacancies());
                        }
                        if (vacanciesAdapter.getItemCount() == 0) {
                            noRecords.setVisibility(View.VISIBLE);
                        } else {
                            noRecords.setVisibility(View.GONE);
                        }
                        if (vacanciesLoader.getVisibility() == View.VISIBLE)
                            vacanciesLoader.setVisibility(View.GONE);
                        if (swipeVacancies.isRefreshing())
                            swipeVacancies.setRefreshing(false);
                        if (loadingMoreProgress.getVisibility() == View.VISIBLE)
                            loadingMoreProgress.setVisibility(View.GONE);
                        if (resultCountLayout.getVisibility() == View.GONE)
                            resultCountLayout.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<Vacancies> call, Throwable t) {
                // Mirrors the getAllVacancies failure path, but hides the loader without first
                // checking whether it is visible.
                vacanciesLoader.setVisibility(View.GONE);
                if (isLoadMore) --mPageNumber;
                swipeVacancies.setRefreshing(false);
                loadingMoreProgress.setVisibility(View.GONE);
                mIsLoading = false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
