/*
 * Lets the user edit a vacancy's minimum and maximum years of experience and save them through
 * VacanciesManager. onCreateView binds the two text fields. onActivityCreated then injects the
 * manager, reads the VacancyDetails argument and fills the fields from it. The save menu item
 * calls validateExperience, which parses both fields into that same VacancyDetails object and,
 * when the range is accepted, sends it with updateWorkExperience. A successful response asks the
 * host to reload and pops this fragment off the back stack.
 */
package ui.Fragments.Vacancies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import app.App;

import com.higher.vacancies.R;

import javax.inject.Inject;

import models.VacanciesModels.VacancyDetails;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialogs.ProgressDailog;
import ui.Fragments.Home.BaseFragment;

import utils.HigherTextUtil;

/**
 * Fragment for editing the minimum and maximum work experience of a vacancy.
 */
public class AddWorkExperienceFragment extends BaseFragment {

    /** The Constant MIN_YEARS. */
    public static String MIN_YEARS = "minYears";
    
    /** The Constant MAX_YEARS. */
    public static String MAX_YEARS = "maxYears";
    
    /** The vacancy details. */
    private VacancyDetails mVacancyDetails;

    /** The minimum and maximum years fields. */
    EditText minimumYears, maximumYears;

    /** The vacancies manager. */
    @Inject
    VacanciesManager vacanciesManager;

    /**
     * Instantiates a new adds the work experience fragment.
     */
    public AddWorkExperienceFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment. The parameters are not used.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AddWorkExperienceFragment.
     */
    public static AddWorkExperienceFragment newInstance(String param1, String param2) {
        // Both parameters are ignored and no arguments bundle is attached, so a caller must still
        // supply one holding "vacancyDetails" before onActivityCreated runs.
        return new AddWorkExperienceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        changeToolBarCorner(getColor(R.color.colorWhite));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, which is before any save can reach vacanciesManager.
        App.getNetworkComponent().inject(this);
        changeToolBarCorner(getColor(R.color.colorWhite));
        // By this point onCreateView has already bound minimumYears and maximumYears, so the
        // fields can be filled at once.
        mVacancyDetails = getArguments().getParcelable("vacancyDetails");
        minimumYears.setText(String.valueOf(mVacancyDetails.getExperienceRange().getMinimumExperience()));
        maximumYears.setText(String.valueOf(mVacancyDetails.getExperienceRange().getMaximumExperience()));
    }

    /**
     * Validate experience.
     */
    public void validateExperience() {
        // Both fields must be non-empty; otherwise an alert asks for the data and no request is
        // made.
        if (minimumYears.getText().length() > 0 && maximumYears.getText().length() > 0) {
            float min = Float.parseFloat(minimumYears.getText().toString());
            float max = Float.parseFloat(maximumYears.getText().toString());
            // Both parsed values are written into the range before the comparison, so the range
            // object holds them whether or not a request follows.
            mVacancyDetails.getExperienceRange().setMaximumExperience(max);
            mVacancyDetails.getExperienceRange().setMinimumExperience(min);
            // For example, min "5" and max "3" give 5 > 3, so only the toast appears. Min "2" with
            // max "5", or equal values such as "3" and "3", pass and the update is sent.
            if (min > max) {
                Toast.makeText(getActivity(), "Minimum years greater than Maximum years", Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (min == 0 || max == 0) {
                    updateWorkExperience(mVacancyDetails);
                } else {
                    updateWorkExperience(mVacancyDetails);
                }
            }
        } else {
            showAlert(getActivity(), "Required Data", "Please fill the required fields");
        }

    }

    /**
     * Update work experience.
     *
     * @param vacancyDetails the vacancy details
     */
    private void updateWorkExperience(VacancyDetails vacancyDetails) {
        ProgressDailog.showProgressDailog(getActivity(), getString(R.string.update), getString(R.string.please_wait));
        vacanciesManager.updateVacancyDetails(vacancyDetails, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The callback runs after the request completes, when the fragment may be
                // detached; the work that needs getActivity() and the listener is done only while
                // it is added.
                if (isAdded()) {
                    // A non-2xx response closes the dialog and leaves the user on this form
                    // without a reload.
                    if (!response.isSuccessful()) {
                        ProgressDailog.dismiss();
                        return;
                    }
                    // The reload listener comes from BaseFragment; it is notified before the
                    // dialog closes and the fragment is popped.
                    fragmentReloadListener.onRequestReload();
                    ProgressDailog.dismiss();
                    getActivity().getSupportFragmentManager().popBackStack();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures only close the dialog, so the form stays open and
                // can be saved again.
                ProgressDailog.dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_vacancy_work_experience, container, false);
        minimumYears = view.findViewById(R.id.et_min_years);
        maximumYears = view.findViewById(R.id.et_max_yeas);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, leaving only those from
        // general_save_menu.
        menu.clear();
        inflater.inflate(R.menu.general_save_menu, menu);
        MenuItem saveMenuItem = menu.findItem(R.id.action_save);
        saveMenuItem.setTitle(HigherTextUtil.applyFontSpannableText(getString(R.string.save), getString(R.string.sf_medum)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_save:
                // The keyboard closes after validation runs, whether or not the input was
                // accepted.
                validateExperience();
                closeKeyboard();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // fragmentStates is a BaseFragment field that may be unset; when present, it is notified
        // as this view is torn down.
        if(fragmentStates != null){
            fragmentStates.onFragmentBecomeVisible();
        }
    }
}
