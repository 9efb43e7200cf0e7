/*
 * Loads the list of vacancy languages, marks the vacancy's current languages as defaults, and
 * saves the user's selection back to the vacancy. onActivityCreated injects, reads the
 * "vacancyDetails" argument, wires the adapter and starts the fetch. The save item requires at
 * least one selected language, writes the selection into the VacancyDetails and sends the whole
 * object. On success the reload listener is called and the screen is popped; on failure or an
 * error code an alert is shown and the screen stays. Leaving the view calls
 * fragmentStates.onFragmentBecomeVisible when that hook is set.
 */
package ui.Fragments.Vacancies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.higher.vacancies.R;

import java.util.ArrayList;

import javax.inject.Inject;

import models.VacanciesModels.VacancyDetails;
import models.VacanciesModels.VacancyLookups;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.VacancyAdapters.VacancyLanguagesAdapter;
import ui.CustomDialogs.ProgressDailog;
import ui.Fragments.Home.BaseFragment;

import utils.HigherTextUtil;

public class VacancyLanguageFragment_ extends BaseFragment {


    RecyclerView vacancyLanguages;
    ProgressBar loadingLanguages;
    public static final String LANGUAGES = "languages";
    @Inject
    VacanciesManager vacanciesManager;
    private VacancyLanguagesAdapter mVacancyLanguagesAdapter;
    private VacancyDetails mVacancyDetails;

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar corner colour is applied on every resume as well as at creation, so it comes
        // back whenever the fragment returns to the front.
        changeToolBarCorner(getColor(R.color.bg));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.getNetworkComponent().inject(this);
        changeToolBarCorner(getColor(R.color.bg));
        mVacancyDetails = getArguments().getParcelable("vacancyDetails");
        vacancyLanguages.setLayoutManager(new LinearLayoutManager(getActivity()));
        mVacancyLanguagesAdapter = new VacancyLanguagesAdapter();
        vacancyLanguages.setAdapter(mVacancyLanguagesAdapter);
        // The fetch starts only after the adapter is attached, since its callback writes into
        // mVacancyLanguagesAdapter.
        getVacancyLanguages();

    }

    private void getVacancyLanguages(){
        loadingLanguages.setVisibility(View.VISIBLE);
        vacanciesManager.getVacancyLanguages(new Callback<ArrayList<VacancyLookups.VacancyLanguage>>() {
            @Override
            public void onResponse(Call<ArrayList<VacancyLookups.VacancyLanguage>> call,
                                   Response<ArrayList<VacancyLookups.VacancyLanguage>> response) {
                // Defaults go to the adapter before the language list does; with no
                // "vacancyDetails" argument this step is skipped and only the list is set.
                if (mVacancyDetails != null)
                    mVacancyLanguagesAdapter.setDefaultLanguages(mVacancyDetails.getLanguages());

                mVacancyLanguagesAdapter.setLanguages(response.body());
                loadingLanguages.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ArrayList<VacancyLookups.VacancyLanguage>> call, Throwable t) {

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_vacancy_language, container, false);
        vacancyLanguages = view.findViewById(R.id.rc_vacancy_languages);
        loadingLanguages = view.findViewById(R.id.pb_loading_languages);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.general_save_menu, menu);
        menu.findItem(R.id.action_save).setTitle(HigherTextUtil.applyFontSpannableText(getString(R.string.save),
                getString(R.string.sf_medum)) );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save){


            // An empty selection sends nothing and shows an alert. With one or more languages
            // selected, the selection replaces the vacancy's languages before the update is sent.
            if (mVacancyLanguagesAdapter.getSelectedLanguages().size() > 0){
                mVacancyDetails.setLanguages(mVacancyLanguagesAdapter.getSelectedLanguages());
                updateLanguages(mVacancyDetails);

            }else {
                showAlert(getActivity(), "Select Language", "Please select language and then save !");
            }


        }
        return super.onOptionsItemSelected(item);
    }

    private void updateLanguages(VacancyDetails vacancyDetails) {
        ProgressDailog.showProgressDailog(getActivity(),
                getString(R.string.update), getString(R.string.please_wait));
        vacanciesManager.updateVacancyDetails(vacancyDetails, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An error status is handled like a network failure: the dialog closes, an alert
                // is shown, and the screen stays open with the selection intact.
                if (!response.isSuccessful()) {
                    ProgressDailog.dismiss();
                    showAlert(getActivity(), "Update Failed", "Could not save languages, please try again.");
                    return;
                }
                fragmentReloadListener.onRequestReload();
                ProgressDailog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ProgressDailog.dismiss();
                showAlert(getActivity(), "Update Failed", "Could not save languages, please try again.");
            }
        });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // fragmentStates is optional; when it is set, it is told that a fragment becomes visible
        // as this view goes away.
        if (fragmentStates != null)
            fragmentStates.onFragmentBecomeVisible();
    }
}
