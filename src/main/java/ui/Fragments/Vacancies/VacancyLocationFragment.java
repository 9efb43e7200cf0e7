/*
 * Shows a searchable list of vacancy locations fetched from the server and lets the user pick
 * some, in a mode chosen by boolean arguments. onCreateView binds the views and reads the mode
 * flags. onActivityCreated then injects the vacancies manager, preselects locations, wires the
 * buttons and starts the fetch, so the flags must already be read. In edit mode the toolbar item
 * writes the selection into the vacancy details and sends an update. In resume or agency selection
 * mode the Save button posts the selection on the event bus instead. Both paths read the selection
 * kept by the adapter.
 */
package ui.Fragments.Vacancies;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.App;

import com.higher.vacancies.R;

import eventbus.SelectedLocationsEvent;

import java.util.ArrayList;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

import models.VacanciesModels.VacancyDetails;
import models.VacanciesModels.VacancyLocation;

import org.greenrobot.eventbus.EventBus;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.VacancyAdapters.VacancyLocationsAdapter;
import ui.CustomDialogs.ProgressDailog;
import ui.CustomViews.CustomRecycleView;
import ui.Fragments.Home.BaseFragment;

import utils.MarginItemDecoration;
import utils.Util;

public class VacancyLocationFragment extends BaseFragment {

    public static final String LOCATION = "Location";
    CustomRecycleView vacancyLocation;
    ProgressBar loadingLocations;
    EditText locationEt;
    @Inject
    VacanciesManager vacanciesManager;
    /**
     * Holds the full list from the last server response. It stays null until a response arrives,
     * and search always filters this list rather than what the adapter currently shows.
     */
    private ArrayList<VacancyLocation> mVacancyLocations;
    private VacancyLocationsAdapter mVacancyLocationsAdapter;
    private SearchView searchView;
    private VacancyDetails mVacancyDetails;
    private Bundle mBundle;
    Button save, next, cancel;
    private boolean isAdd = false;
    View includeAddresume;
    private boolean isSelectResume = false;
    private boolean isSelectAgency = false;
    private ArrayList<VacancyLocation> selectedLocations;
    private boolean isSelectMode;

    @Override
    public void onResume() {
        // Reapplies the toolbar corner colour every time the fragment resumes, not only on first
        // creation.
        super.onResume();
        changeToolBarCorner(getColor(R.color.bg));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to run before getVacancyLocations below, which calls vacanciesManager.
        App.getNetworkComponent().inject(this);
        changeToolBarCorner(getColor(R.color.bg));
        mBundle = getArguments();
        // This is null when the arguments carry no vacancy details; the menu save path checks for
        // that.
        mVacancyDetails = mBundle.getParcelable("vacancyDetails");
        vacancyLocation.setLayoutManager(new LinearLayoutManager(getActivity()));
        mVacancyLocationsAdapter = new VacancyLocationsAdapter(getActivity().getSupportFragmentManager());
        // Edit mode applies when none of the three flags is set. The Next button is hidden and the
        // vacancy's current locations start out selected.
        if (!isAdd && !isSelectResume && !isSelectAgency) {
            next.setVisibility(View.GONE);
            mVacancyLocationsAdapter.setSelectedLocations(mVacancyDetails.getLocations());
        }
        // In resume or agency selection, the preselection comes from the caller's list, and only
        // resume picking is limited to a single location. The list is placed above the included
        // button area, and the toolbar menu is turned off, so the Save button is how a selection
        // is returned.
        if (isSelectResume || isSelectAgency) {
            save.setText(getString(R.string.save));
            ArrayList<VacancyLocation> selectedLocations = getArguments().getParcelableArrayList("selectedLocations_");

            mVacancyLocationsAdapter.setSelectedLocations(selectedLocations);
            mVacancyLocationsAdapter.isSingleSelection = isSelectResume;

            RelativeLayout.LayoutParams p = ((RelativeLayout.LayoutParams) vacancyLocation.getLayoutParams());
            p.addRule(RelativeLayout.ABOVE, R.id.includeResumeAdd);
            vacancyLocation.setLayoutParams(p);

            setHasOptionsMenu(false);
            next.setVisibility(View.GONE);
            includeAddresume.setVisibility(View.VISIBLE);

        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection goes back through the event bus rather than into the vacancy
                // details, then this screen is popped.
                EventBus.getDefault().post(new SelectedLocationsEvent(mVacancyLocationsAdapter.getSelectedLocations()));
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops any selection made here, then leaves without posting an event.
                mVacancyLocationsAdapter.resetSelection();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        vacancyLocation.addItemDecoration(new MarginItemDecoration(Util.pxFromDp(11), Util.pxFromDp(8), Util.pxFromDp(8), Util.pxFromDp(11)));
        vacancyLocation.setAdapter(mVacancyLocationsAdapter);
        // The adapter is attached before the fetch, so the response callback has a list to fill.
        getVacancyLocations();
        locationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every keystroke rather than after editing ends.
                searchLocation(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void getVacancyLocations() {
        loadingLocations.setVisibility(View.VISIBLE);
        vacanciesManager.getVacancyLocations(new Callback<ArrayList<VacancyLocation>>() {

            @Override
            public void onResponse(Call<ArrayList<VacancyLocation>> call, Response<ArrayList<VacancyLocation>> response) {
                // Retrofit's body() is null for an error status. In that case search stays
                // inactive and the adapter is given a null list.
                mVacancyLocations = response.body();
                mVacancyLocationsAdapter.setLocations(response.body());
                loadingLocations.setVisibility(View.GONE);

            }

            // On failure the spinner is hidden and the list stays empty.
            @Override
            public void onFailure(Call<ArrayList<VacancyLocation>> call, Throwable t) {
                loadingLocations.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Matches location names as case-insensitive substrings: typing "par" keeps "Paris" because
     * both sides are lowercased first. The filter runs before the length check, but for an empty
     * string its result is ignored, and the adapter returns to the full list with search mode off.
     * Nothing happens until locations have loaded.
     */
    private void searchLocation(String s) {
        if (mVacancyLocations != null) {
            ArrayList<VacancyLocation> searchedLocations = (ArrayList<VacancyLocation>) StreamSupport.stream(mVacancyLocations).filter(l -> l.getLocationName().toLowerCase().contains(s.toLowerCase())).collect(Collectors.toCollection(ArrayList::new));
            if (s.length() > 0) {
                mVacancyLocationsAdapter.isSearch = true;
                mVacancyLocationsAdapter.setSearchedLocations(searchedLocations);
            } else {
                mVacancyLocationsAdapter.isSearch = false;
                mVacancyLocationsAdapter.setLocations(mVacancyLocations);

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The menu is enabled here for every mode; onActivityCreated switches it off again in the
        // selection modes.
        setHasOptionsMenu(true);
        View root = inflater.inflate(R.layout.fragment_vacancy_location, container, false);

        vacancyLocation = root.findViewById(R.id.rc_vacancy_locations);
        loadingLocations = root.findViewById(R.id.pb_loading_locations);
        locationEt = root.findViewById(R.id.et_location_keyWord);
        save = root.findViewById(R.id.btSave);
        next = root.findViewById(R.id.bt_next);
        cancel = root.findViewById(R.id.btCancel);
        includeAddresume = root.findViewById(R.id.includeResumeAdd);

        // The mode flags are read here, before onActivityCreated branches on them. A missing key
        // reads as false, so no flags means edit mode.
        isAdd = getArguments().getBoolean("IsAdd_");
        isSelectResume = getArguments().getBoolean("isAddResume");
        isSelectAgency = getArguments().getBoolean("isAddAgency");

        return root;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items already in the menu, leaving only the save item,
        // retitled as a select action.
        menu.clear();
        inflater.inflate(R.menu.general_save_menu, menu);
        MenuItem item = menu.findItem(R.id.action_save);
        item.setTitle(getString(R.string.select));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            ArrayList<VacancyLocation> locations = mVacancyLocationsAdapter.getSelectedLocations();
            // An empty selection shows an alert instead of saving. With a selection but no vacancy
            // details, nothing is sent.
            if (locations.size() > 0) {

                if (mVacancyDetails != null) {
                    mVacancyDetails.setLocation(locations);
                    updateVacancyLocation(mVacancyDetails);
                }
            } else {
                showAlert(getActivity(), "Select Country", "Please select country and then save !");
            }

        }
        // The superclass result is returned for every item, including the save item handled above.
        return super.onOptionsItemSelected(item);
    }

    private void updateVacancyLocation(VacancyDetails mVacancyDetails) {
        // The progress dialog stays up until the request ends, and each outcome dismisses it.
        ProgressDailog.showProgressDailog(getActivity(), getString(R.string.update), getString(R.string.please_wait));
        vacanciesManager.updateVacancyDetails(mVacancyDetails, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // After a successful response the previous screen is asked to reload and this one
                // is closed; an error status keeps the user here.
                if (!response.isSuccessful()) {
                    ProgressDailog.dismiss();
                    return;
                }
                fragmentReloadListener.onRequestReload();
                ProgressDailog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only closes the dialog; the screen and its selection stay as
                // they were.
                ProgressDailog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Notifies the base fragment's fragmentStates listener, when one is set, as this view is
        // torn down.
        if (fragmentStates != null) {
            fragmentStates.onFragmentBecomeVisible();
        }
    }

}
