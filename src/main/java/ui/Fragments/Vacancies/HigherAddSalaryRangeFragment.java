/*
 * Lets the user edit the minimum salary, maximum salary and currency of a vacancy passed in as the
 * "vacancyDetails" argument. onCreateView binds the views. onActivityCreated injects dependencies,
 * starts the currency request and fills both salary fields from the argument. The save menu item
 * runs saveSalearyRanges, which checks the input, writes it into the shared mVacancyDetails object
 * and hands that object to updateSalaryRange. The currency spinner is filled asynchronously by
 * getCurrencies, and the form layout appears once that request answers, whether it succeeds or
 * fails. After a successful update the fragment asks its listener to reload and pops itself off
 * the back stack.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import app.App;

import com.higher.vacancies.R;

import java.util.ArrayList;

import javax.inject.Inject;

import models.Lookup;
import models.VacanciesModels.Currency;
import models.VacanciesModels.VacancyDetails;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.SpinnerCustomAdapter;
import ui.CustomDialogs.ProgressDailog;
import ui.Fragments.Home.BaseFragment;

import utils.HigherTextUtil;

public class HigherAddSalaryRangeFragment extends BaseFragment {
    EditText minimumSalary, maximumSalary;
    Spinner currencySpinner;
    LinearLayout salaryRangeLayout;
    /**
     * Currency lookups built from the server reply, one per currency from its code and id in that
     * order; the spinner adapter shows this list.
     */
    ArrayList<Lookup> currencies = new ArrayList<>();
    SpinnerCustomAdapter spinnerCustomAdapter;

    public static String MIN_SALARY = "minSalary", MAX_SALARY = "maxSalary";

    @Inject
    VacanciesManager vacanciesManager;

    /**
     * The vacancy being edited, read from the arguments in onActivityCreated; saveSalearyRanges
     * changes it in place before sending it.
     */
    private VacancyDetails mVacancyDetails;

    ProgressBar loading;

    /**
     * Shows the loading bar and requests the currency list. Both callbacks first check isAdded(),
     * because the reply can arrive after the fragment has left its activity. Both hide the bar and
     * reveal the form, so the salaries stay editable even when the list fails to load.
     */
    private void getCurrencies() {
        loading.setVisibility(View.VISIBLE);
        vacanciesManager.getCurrencies(new Callback<ArrayList<Currency>>() {
            @Override
            public void onResponse(Call<ArrayList<Currency>> call, Response<ArrayList<Currency>> response) {
                if (isAdded()) {
                    loading.setVisibility(View.GONE);
                    salaryRangeLayout.setVisibility(View.VISIBLE);
                    if (response.isSuccessful()) {
                        // Each Currency becomes a Lookup of its code and id, appended to
                        // currencies.
                        for (int i = 0; i < response.body().size(); i++) {
                            currencies.add(new Lookup(response.body().get(i).getCode(), response.body().get(i).getId()));
                        }
                        spinnerCustomAdapter = new SpinnerCustomAdapter(getActivity(), currencies);
                        spinnerCustomAdapter.setTextColor(getColor(R.color.CAAADB8));
                        spinnerCustomAdapter.setTextSize(16);
                        currencySpinner.setAdapter(spinnerCustomAdapter);
                        // Preselects the vacancy's stored currency; mVacancyDetails is assigned in
                        // onActivityCreated right after this request is started.
                        currencySpinner.setSelection(spinnerCustomAdapter.getItemPosition(mVacancyDetails.getSalaryCurrency()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Currency>> call, Throwable t) {
                if (isAdded()) {
                    loading.setVisibility(View.GONE);
                    salaryRangeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Works only when both fields have text; an empty field shows the Required Data alert and
     * nothing is saved. The values go into mVacancyDetails before the min/max check. For example,
     * with 500 and 300 the toast appears and no request is sent, but the object already holds 500
     * and 300.
     */
    public void saveSalearyRanges() {
        if(minimumSalary.getText().length() > 0 && maximumSalary.getText().length() > 0) {
            int minimumSalaryV = Integer.parseInt(minimumSalary.getText().toString());
            int maximumSalaryV = Integer.parseInt(maximumSalary.getText().toString());
            mVacancyDetails.getSalaryRange().setMaximumSalary(Integer.parseInt(maximumSalary.getText().toString()));
            // The spinner has no selection until the currencies load. Without one,
            // getSelectedItem() returns null and the stored currency is kept.
            Lookup lookup = (Lookup) currencySpinner.getSelectedItem();
            if (lookup != null)
                mVacancyDetails.setSalaryCurrency(lookup.getValue());
            mVacancyDetails.getSalaryRange().setMinimumSalary(Integer.parseInt(minimumSalary.getText().toString()));

            // Equal values pass, for example 0 and 0 or 400 and 400; only a minimum above the
            // maximum is refused.
            if(minimumSalaryV > maximumSalaryV)
                Toast.makeText(getActivity(), "Minimum salary greater than maximum salary", Toast.LENGTH_SHORT).show();
            else {
                if(minimumSalaryV == 0 && maximumSalaryV == 0)
                    updateSalaryRange(mVacancyDetails);
                else
                    updateSalaryRange(mVacancyDetails);
            }
        }else{
            showAlert(getActivity(), "Required Data", "Please fill the required fields");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_add_salary_range, container, false);
        minimumSalary = rootView.findViewById(R.id.et_min_salary);
        maximumSalary = rootView.findViewById(R.id.et_max_salary);
        currencySpinner = rootView.findViewById(R.id.currency_spinner);
        loading = rootView.findViewById(R.id.pb_loading);
        salaryRangeLayout = rootView.findViewById(R.id.salaryRangeLayout);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        changeToolBarCorner(getColor(R.color.colorWhite));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to run before getCurrencies, which calls vacanciesManager.
        App.getNetworkComponent().inject(this);
        changeToolBarCorner(getColor(R.color.colorWhite));

        getCurrencies();

        mVacancyDetails = getArguments().getParcelable("vacancyDetails");

        // The fields start with the stored range, so saving without edits sends the same numbers
        // back.
        minimumSalary.setText(String.valueOf(mVacancyDetails.getSalaryRange().getMinimumSalary()));
        maximumSalary.setText(String.valueOf(mVacancyDetails.getSalaryRange().getMaximumSalary()));

        // Hides the soft keyboard when the spinner is touched; returning false leaves the touch to
        // the spinner so it still opens.
        currencySpinner.setOnTouchListener((v, event) -> {
            closeKeyboard();
            return false;
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added by the activity or other fragments, so only the save item shows.
        menu.clear();
        inflater.inflate(R.menu.general_save_menu, menu);
        menu.findItem(R.id.action_save).setTitle(HigherTextUtil
                .applyFontSpannableText(getString(R.string.save), getString(R.string.sf_medum)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Save runs before the keyboard closes. The event still goes to super, so the method
            // returns whatever the base class returns.
            saveSalearyRanges();
            closeKeyboard();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a blocking progress dialog while the update runs. On a successful response it
     * requests a reload, dismisses the dialog and pops this fragment off the back stack; an error
     * status only dismisses the dialog.
     */
    private void updateSalaryRange(VacancyDetails vacancyDetails) {
        ProgressDailog.showProgressDailog(getActivity(), getString(R.string.update), getString(R.string.please_wait));
        vacanciesManager.updateVacancyDetails(vacancyDetails, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    ProgressDailog.dismiss();
                    return;
                }
                // fragmentReloadListener is a base-class field; it is notified before the dialog
                // closes and the fragment is popped.
                fragmentReloadListener.onRequestReload();
                ProgressDailog.dismiss();
                // Reached only on a successful status, so a rejected update leaves the form open
                // for another try.
                getActivity().getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed call always closes the dialog; the toast needs an activity, so it waits
                // on isAdded().
                ProgressDailog.dismiss();
                if (isAdded())
                    Toast.makeText(getActivity(), "Update failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // fragmentStates may be null; when it is set, it is notified each time this fragment's
        // view is destroyed.
        if (fragmentStates != null) {
            fragmentStates.onFragmentBecomeVisible();
        }
    }
}
