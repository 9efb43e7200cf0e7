/*
 * Edits the responsibilities text of a VacancyDetails passed in the arguments under
 * "vacancyDetails", then saves it through VacanciesManager. onCreateView inflates the layout,
 * finds the EditText and turns on the options menu. onActivityCreated injects dependencies,
 * prefills the text, puts the cursor at the end and focuses the field with the keyboard open.
 * Choosing the save menu item runs saveResponsibility. On a successful update, the screen asks its
 * listener to reload and pops itself off the back stack.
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
 * This class is for adding new Responsibility
 */

public class AddResponsibilityFragment extends BaseFragment {

    @Inject
    VacanciesManager vacanciesManager;

    public static String RESPONSIBILITIES= "Responsibilities";

    EditText responsibility;

    private VacancyDetails mVacancyDetails;


    @Override
    public void onResume() {
        super.onResume();
        changeToolBarCorner(getColor(R.color.colorWhite));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showInputMethod();
        App.getNetworkComponent().inject(this);
        changeToolBarCorner(getColor(R.color.colorWhite));
        // getArguments() must be non-null here. A missing "vacancyDetails" entry leaves the field
        // empty.
        mVacancyDetails = getArguments().getParcelable("vacancyDetails");
        if (mVacancyDetails != null)
        {
            // A stored value of exactly one space counts as no responsibilities, so the field
            // stays empty instead of showing the space.
            if(!mVacancyDetails.getResponsibilities().equals(" ")){
                responsibility.setText(mVacancyDetails.getResponsibilities());
            }
        }
        // Puts the cursor after the last character; a 12-character prefill gives a selection of
        // 12.
        responsibility.setSelection(responsibility.getText().length());
        responsibility.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                showSoftKeyboardForView(responsibility);
            }
        });
        responsibility.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_vacancy_add_responsibility, container, false);
        responsibility = v.findViewById(R.id.et_responsibility);

        return v;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu first drops items added by the activity or other fragments, leaving
        // only the save action.
        menu.clear();
        inflater.inflate(R.menu.general_save_menu, menu);
        MenuItem item = menu.findItem(R.id.action_save);
        // The title is replaced with a span from HigherTextUtil.applyFontSpannableText, using the
        // font name held in a string resource.
        item.setTitle(HigherTextUtil.applyFontSpannableText(getString(R.string.save),getString(R.string.sf_medum)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id==R.id.action_save)
        {
            saveResponsibility();
        }

        // Every item, save included, still goes through the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    public void saveResponsibility()
    {
        // Only length is checked, so whitespace such as "   " (length 3) passes and is saved.
        if (responsibility.getText().length() > 0){
            // The typed text is written into mVacancyDetails before sending, and the whole details
            // object goes to the server.
            mVacancyDetails.setResponsibilities(responsibility.getText().toString());
            updateResponsibilities(mVacancyDetails);

        }
        else {
            showAlert(getActivity(),"Required Data", "Please fill the required fields");
        }
    }

    private void updateResponsibilities(VacancyDetails mVacancyDetails)
    {
        // The progress dialog opens before the request, and each handled outcome below dismisses
        // it.
        ProgressDailog.showProgressDailog(getActivity(),getString(R.string.update),getString(R.string.please_wait));
        vacanciesManager.updateVacancyDetails(mVacancyDetails, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The response is handled only while the fragment is attached, because
                // getActivity() returns null after detaching.
                if (isAdded()) {
                    if (!response.isSuccessful()) {
                        ProgressDailog.dismiss();
                        return;
                    }
                    // The listener is told to reload before this screen is popped, so the previous
                    // screen fetches the updated details.
                    fragmentReloadListener.onRequestReload();
                    ProgressDailog.dismiss();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure only the dialog closes, leaving the user on this screen
                // with the text intact.
                ProgressDailog.dismiss();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When this view goes away, fragmentStates, if set, is told that the screen underneath is
        // visible again.
        if(fragmentStates!=null)
            fragmentStates.onFragmentBecomeVisible();
    }


}
