/*
 * Lets the user type a position keyword and, after a 600 ms pause in typing, asks VacanciesManager
 * for matching vacancies and lists them in a recycler view. onCreateView binds the views.
 * onActivityCreated injects the manager, reads the team id and installs the text watcher. Each
 * search response replaces the adapter. The single "next" menu item appears after a non-empty
 * keyword returns an empty list and hides while typing or when results exist. Choosing it opens
 * SelectVacancySkillsFragment with the typed keyword as the vacancy name.
 */
package ui.Fragments.Vacancies;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.App;

import com.higher.vacancies.R;

import java.util.ArrayList;

import javax.inject.Inject;

import models.VacanciesModels.SearchedVacancy;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.VacancyAdapters.SearchVacanciesAdapter;
import ui.CustomViews.CustomRecycleView;
import ui.Fragments.Home.BaseFragment;
import ui.activities.VacancyMainActivity;

import utils.FragmentUtils;
import utils.HigherTextUtil;

public class SearchPositionsFragment extends BaseFragment
{

    /**
     * Set by SearchPositionsFragment_MembersInjector when onActivityCreated calls inject(this), so
     * it is null until then.
     */
    @Inject
    VacanciesManager vacanciesManager;

    /**
     * Last response body. onCreateOptionsMenu reads it to decide whether "next" starts visible
     * when the menu is rebuilt. It stays null until a search returns a body.
     */
    private ArrayList<SearchedVacancy> searchedVacancies;
    /**
     * Created in onActivityCreated and used only for the delayed search; its queue is emptied on
     * every text change.
     */
    Handler handler;
    /**
     * The menu item with id 1, which is null until onCreateOptionsMenu runs. That is why the text
     * watcher checks it for null.
     */
    MenuItem next;
    /**
     * Taken from the "TeamId" argument and 0 when absent. It is handed to each new adapter and
     * forwarded to the skills step.
     */
    int teamId;
    EditText positionKeyword;
    CustomRecycleView searchedPosition;
    LinearLayout searchLayout;
    /**
     * Replaced by a new instance on every response that has a body.
     */
    private SearchVacanciesAdapter mSearchVacancyAdapter;
    ImageView noResultImg;
    ProgressBar loadingBar;


    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume as well as in onActivityCreated, so the bg corner colour is set
        // again whenever this fragment returns to the foreground.
        changeToolBarCorner(getColor(R.color.bg));
    }

    @Override
    public void onBackPressed()
    {
        // Clears the subtitle that SelectVacancySkillsFragment sets to the vacancy name. The host
        // must be a VacancyMainActivity, or the cast throws ClassCastException.
        super.onBackPressed();

        ((VacancyMainActivity) getActivity()).setSubTitle(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Injection comes first so vacanciesManager exists before the watcher can post any search.
        App.getNetworkComponent().inject(this);

        changeToolBarCorner(getColor(R.color.bg));

        // searchedPosition was bound in onCreateView, which runs before this callback.
        searchedPosition.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The no-argument Handler binds to the current thread's Looper, here the main thread, so
        // the delayed search runs on the UI thread and may touch views.
        handler = new Handler();

        if (getArguments() != null)
        {

            // getInt returns 0 when the key is missing.
            teamId = getArguments().getInt("TeamId");
        }

        positionKeyword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Any edit invalidates the previous empty-result state, so "next" hides at once
                // instead of waiting for the new search.
                if (next != null && next.isVisible())
                    next.setVisible(false);
            }

            @Override
            public void afterTextChanged(final Editable editable)
            {
                // Debounce: search only after typing pauses
                handler.removeCallbacksAndMessages(null);

                // Typing "dev" quickly posts three runnables, and each one removes the one before
                // it. Only one search runs, 600 ms after the last key. editable is the live
                // buffer, so toString() reads the text as it is when the runnable fires.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        searchVacancy(editable.toString());
                    }
                }, 600);
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_add_vacancy, container, false);

        positionKeyword = view.findViewById(R.id.et_position_keyWord);

        searchedPosition = view.findViewById(R.id.rc_searched_positions);

        searchLayout = view.findViewById(R.id.ln_search_result_layout);

        noResultImg = view.findViewById(R.id.iv_no_result);

        loadingBar = view.findViewById(R.id.pb_load_data);

        return view;
    }

    private void searchVacancy(final String query)
    {
        // Shown for every request. Each callback hides it again.
        loadingBar.setVisibility(View.VISIBLE);

        vacanciesManager.searchVacancies(query, new retrofit2.Callback<ArrayList<SearchedVacancy>>()
        {
            @Override
            public void onResponse(Call<ArrayList<SearchedVacancy>> call, Response<ArrayList<SearchedVacancy>> response)
            {
                // The response may arrive after the fragment is detached; then getActivity() and
                // the menu are no longer usable, so nothing is touched.
                if (isAdded())
                {
                    loadingBar.setVisibility(View.GONE);

                    // Retrofit gives a null body for unsuccessful HTTP responses, so server errors
                    // also reach the no-result branch below.
                    if (response.body() != null)
                    {

                        searchLayout.setVisibility(View.VISIBLE);
                        noResultImg.setVisibility(View.GONE);

                        mSearchVacancyAdapter = new SearchVacanciesAdapter(getActivity().getSupportFragmentManager());

                        // Kept so onCreateOptionsMenu can restore "next" if the menu is rebuilt.
                        searchedVacancies = response.body();

                        mSearchVacancyAdapter.setVacancies(response.body());

                        mSearchVacancyAdapter.teamId = teamId;

                        searchedPosition.setAdapter(mSearchVacancyAdapter);


                        // An empty list shows the no-result image. "next" is shown only for a
                        // non-empty keyword; an empty keyword leaves it as the text watcher set
                        // it, hidden.
                        if (response.body().size() == 0)
                        {
                            if(!(TextUtils.isEmpty(query))) {
                                next.setVisible(true);
                            }
                            searchLayout.setVisibility(View.GONE);
                            noResultImg.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            next.setVisible(false);

                        }
                    } else {
                        searchLayout.setVisibility(View.GONE);
                        noResultImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SearchedVacancy>> call, Throwable t)
            {
                // On failure only the spinner is hidden, and the previous list and visibility
                // states stay as they were.
                loadingBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        setSoftInputNothing();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // Id 1 is how the item is found again just below.
        menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.next));

        next = menu.findItem(1);

        next.setTitle(HigherTextUtil.applyFontSpannableText(getString(R.string.next), getString(R.string.sf_medum)));

        // Shows "next" at once if the last search already came back empty.
        if (searchedVacancies != null && searchedVacancies.size() == 0)
        {
            next.setVisible(true);

        } else {
            next.setVisible(false);

        }

        next.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    }

    /**
     * Navigates for whichever item is selected; the item id is not checked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        Bundle bundle = new Bundle();

        bundle.putString("vacancyName", positionKeyword.getText().toString());

        bundle.putInt("TeamId", teamId);

        // The bundle supplies the "vacancyName" and "TeamId" that SelectVacancySkillsFragment
        // reads from its arguments. No "vacancyId" is sent, so its getInt yields 0 there.
        FragmentUtils.replaceFragmentWithAnimation(getActivity().getSupportFragmentManager(), new SelectVacancySkillsFragment(), true, getString(R.string.select_skill), bundle);

        return super.onOptionsItemSelected(item);
    }

}
