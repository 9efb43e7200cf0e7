/*
 * Edits one vacancy's comments. The VacancyDetails passed under "vacancyDetails" pre-fills a text
 * field. The save menu item writes the text back into that object and sends it through
 * VacanciesManager.updateVacancyDetails while a progress dialog is shown. On success it asks
 * fragmentReloadListener to reload and pops itself off the back stack; on failure it shows an
 * alert.
 */
package ui.Fragments.Vacancies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.App;

import com.google.android.material.textfield.TextInputEditText;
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

public class VacancyAddCommentFragment extends BaseFragment {

    TextInputEditText comments;

    /**
     * saveComments writes the new text into this object before sending it.
     */
    private VacancyDetails mVacancyDetails;

    @Inject
    VacanciesManager vacanciesManager;

    public static String COMMENTS = "Comments";

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so the white corner returns when this fragment comes back to
        // the foreground.
        changeToolBarCorner(getColor(R.color.colorWhite));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        App.getNetworkComponent().inject(this);

        changeToolBarCorner(getColor(R.color.colorWhite));

        // The fragment must be created with arguments, because getArguments() is dereferenced
        // directly.
        mVacancyDetails = getArguments().getParcelable("vacancyDetails");

        if (mVacancyDetails != null) {

            comments.setText(mVacancyDetails.getComments());

            // The caret goes to the end only when a comment existed; with null, setText leaves the
            // field empty.
            if (mVacancyDetails.getComments() != null) {
                comments.setSelection(comments.getText().length());
            }
        }

        // Fires on both gaining and losing focus; the requestFocus below makes the keyboard open
        // on entry.
        comments.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                showSoftKeyboardForView(comments);
            }
        });

        comments.requestFocus();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_vacancy_add_comment, container, false);

        comments = view.findViewById(R.id.et_comment);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first leaves save as the only item in the bar.
        menu.clear();

        inflater.inflate(R.menu.general_save_menu, menu);

        MenuItem item = menu.findItem(R.id.action_save);

        item.setTitle(HigherTextUtil.applyFontSpannableText(getString(R.string.save), getString(R.string.sf_medum)));
    }


    /**
     * Any selected item triggers a save.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        saveComments();

        return super.onOptionsItemSelected(item);
    }

    public void saveComments() {


        // Empty text is rejected with an alert, so comments cannot be saved as empty from here.
        if (comments.getText().length() > 0) {

            mVacancyDetails.setComments(comments.getText().toString());

            updateComments(mVacancyDetails);

        } else {

            showAlert(getActivity(), "Required Data", "Please fill the required fields");
        }
    }

    private void updateComments(VacancyDetails vacancyDetails) {

        // Every callback path below dismisses this dialog.
        ProgressDailog.showProgressDailog(getActivity(), getString(R.string.update), getString(R.string.please_wait));

        vacanciesManager.updateVacancyDetails(vacancyDetails, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // The reload, the dismissal and the pop run only for a successful HTTP response;
                // otherwise the dialog is dismissed and the user is told the save did not happen.
                if (!response.isSuccessful()) {
                    ProgressDailog.dismiss();
                    showAlert(getActivity(), "Error", "Could not save the comments");
                    return;
                }

                // The reload is requested before the pop so the underlying screen refreshes with
                // the saved comment.
                fragmentReloadListener.onRequestReload();

                ProgressDailog.dismiss();

                getActivity().getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                ProgressDailog.dismiss();

                showAlert(getActivity(), "Error", "Could not save the comments");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only notifies if a listener has been set.
        if (fragmentStates != null) {
            fragmentStates.onFragmentBecomeVisible();
        }
    }
}
