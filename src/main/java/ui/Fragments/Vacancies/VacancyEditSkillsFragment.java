/*
 * Lets the user edit one vacancy's skill list and save it. onActivityCreated reads the Skills,
 * SearchedVacancy and VacancyDetails arguments and fills the recycler, which onCreateView must
 * already have found. The save menu item copies the adapter's skills into the VacancyDetails and
 * sends the whole object; on success the reload listener is told and the screen is popped. The add
 * button opens SelectVacancySkillsFragment with the current skills and the vacancy's name and id.
 */
package ui.Fragments.Vacancies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.higher.vacancies.R;

import javax.inject.Inject;

import models.VacanciesModels.SearchedVacancy;
import models.VacanciesModels.Skills;
import models.VacanciesModels.VacancyDetails;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.VacancyAdapters.EditVacancySkillsAdapter;
import ui.CustomDialogs.ProgressDailog;
import ui.Fragments.Home.BaseFragment;

import utils.FragmentUtils;
import utils.HigherTextUtil;

public class VacancyEditSkillsFragment extends BaseFragment {


    private EditVacancySkillsAdapter mEditVacancySkillsAdapter;
    /**
     * Comes from the "vacancySkills" argument; it seeds the adapter and is passed on as is when
     * the add screen opens.
     */
    private Skills mSkills;
    private SearchedVacancy mSearchedVacancy;
    RecyclerView editSkillsRecycle;
    FloatingActionButton fabAddSkill;
    @Inject
    VacanciesManager vacanciesManager;
    private VacancyDetails mVacancyDetails;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before any save, since updateVacancySkills calls vacanciesManager.
        App.getNetworkComponent().inject(this);

        if (getArguments() != null){
            mSkills = getArguments().getParcelable("vacancySkills");
            mSearchedVacancy = getArguments().getParcelable("vacancy");
            mVacancyDetails = getArguments().getParcelable("vacancyDetails");
        }
        // The adapter starts from the skills in the argument, and saving reads the list back
        // through getSkills.
        mEditVacancySkillsAdapter = new EditVacancySkillsAdapter(mSkills.getVacancySkills());
        editSkillsRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        editSkillsRecycle.setAdapter(mEditVacancySkillsAdapter);

    }

    public static VacancyEditSkillsFragment newInstance() {
        return new VacancyEditSkillsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items added by the host or other fragments, leaving only the save
        // item, whose title is set to the edit string in the sf_medum font.
        menu.clear();
        inflater.inflate(R.menu.general_save_menu, menu);
        menu.findItem(R.id.action_save).setTitle(HigherTextUtil.applyFontSpannableText(getString(R.string.edit),
                getString(R.string.sf_medum)) );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save){
            // The edited skills are written into the VacancyDetails from the arguments, so the
            // request carries that object's other fields along with them.
            mVacancyDetails.setVacancySkills(mEditVacancySkillsAdapter.getSkills());
            updateVacancySkills(mVacancyDetails);
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateVacancySkills(VacancyDetails vacancyDetailsForUpdate) {
        ProgressDailog.showProgressDailog(getActivity(),
                getString(R.string.update), getString(R.string.please_wait));
        vacanciesManager.updateVacancyDetails(vacancyDetailsForUpdate, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    ProgressDailog.dismiss();
                    return;
                }
                // The reload listener is optional; when it is set, it is notified before the
                // dialog closes and the screen is popped.
                if (fragmentReloadListener != null)
                    fragmentReloadListener.onRequestReload();
                ProgressDailog.dismiss();
                // Closing runs only on success; an error code or a failure keeps the edits here.
                getActivity().getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setHasOptionsMenu makes onCreateOptionsMenu run, and that is where the save item comes
        // from.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_vacancy_edit_skills, container, false);
        editSkillsRecycle = view.findViewById(R.id.rc_edit_skill_recycle);
        fabAddSkill = view.findViewById(R.id.fab_add_skills);
        fabAddSkill.setOnClickListener( v -> {
            openAddSkills();
        }
    );
        return view;
    }

    public void openAddSkills(){
        Bundle bundle = new Bundle();
        bundle.putParcelable("vacancySkills", mSkills);
        // The vacancy argument must be present here because its name and id are read; both update
        // flags are set to true for the next screen.
        bundle.putString("vacancyName", mSearchedVacancy.getName());
        bundle.putInt("vacancyId", mSearchedVacancy.getId());
        bundle.putBoolean("isCheckEnable", true);
        bundle.putBoolean("isUpdateVacancySkill", true);
        SelectVacancySkillsFragment vacancySkillsFragment= new SelectVacancySkillsFragment();
        // Opens the add screen through FragmentUtils with the activity's fragment manager, titled
        // with the vacancy skills string.
        FragmentUtils.replaceFragmentWithAnimation(getActivity().getSupportFragmentManager(), vacancySkillsFragment, true, getString(R.string.vacancy_skills), bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
