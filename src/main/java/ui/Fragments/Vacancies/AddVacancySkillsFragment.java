/*
 * Lets the user review a vacancy's suggested skills, add their own, and go on to the next step.
 * Two lists each use their own VacanySkillsAdapter: one shows skills from the "vacancySkills"
 * argument, and the other starts empty and holds skills typed here. saveOpening merges both lists
 * into mSkills and a Bundle. It then either pops earlier screens and opens
 * VacancyEditSkillsFragment (update mode) or opens VacancyPositionDetailsFragment. addNewVacancy
 * posts a vacancy map to VacanciesManager and, on HTTP 200, clears the back stack and opens
 * VacancyDetailsHolder.
 */
package ui.Fragments.Vacancies;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.App;

import com.higher.vacancies.R;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import models.RequestResponse;
import models.VacanciesModels.SearchedVacancy;
import models.VacanciesModels.Skills;
import models.VacanciesModels.VacancyDetails;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.VacancyAdapters.VacanySkillsAdapter;
import ui.CustomDialogs.ProgressDailog;
import ui.CustomViews.CustomTextview;
import ui.CustomViews.FixRecyclerView;
import ui.Fragments.Home.BaseFragment;

import utils.FragmentUtils;

public class AddVacancySkillsFragment extends BaseFragment {


    @Inject
    VacanciesManager vacanciesManager;
    FixRecyclerView vacancySkills, addedVacancySkills;
    RelativeLayout addNewSkillLayout;

    CustomTextview vacancyName;
    Button saveOpening;
    private VacanySkillsAdapter mVacancySkillAdapter, mAddedVacancySkillAdapter;
    /**
     * mIsNew is true while a blank entry waits in the added list; the update flag chooses between
     * the edit and create paths.
     */
    private boolean mIsNew = false, isCheckEnable, isUpdateVacancySkills;
    private String mSearchVacancy;
    private int mSearchVacancyId, teamId;
    private Skills mSkills;
    private VacancyDetails mVacancyDetails;
    /**
     * The elapsedRealtime of the last accepted Next tap, used to drop repeated taps.
     */
    private long mLastClickTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        changeToolBarCorner(getColor(R.color.bg));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.getNetworkComponent().inject(this);
        changeToolBarCorner(getColor(R.color.bg));

        // Each list gets its own adapter instance, so suggested and added skills keep separate
        // data.
        mVacancySkillAdapter = new VacanySkillsAdapter(getFragmentManager());
        mVacancySkillAdapter.setActivity(getActivity());

        mAddedVacancySkillAdapter = new VacanySkillsAdapter(getFragmentManager());
        mAddedVacancySkillAdapter.setActivity(getActivity());

        vacancySkills.setLayoutManager(new LinearLayoutManager(getActivity()));
        vacancySkills.setAdapter(mVacancySkillAdapter);

        addedVacancySkills.setLayoutManager(new LinearLayoutManager(getActivity()));
        addedVacancySkills.setAdapter(mAddedVacancySkillAdapter);


        // Without arguments both lists stay without data and the button keeps its layout text.
        if (getArguments() != null) {
            mSkills = getArguments().getParcelable("vacancySkills");
            mSearchVacancy = getArguments().getString("vacancyName");
            mSearchVacancyId = getArguments().getInt("vacancyId");
            teamId = getArguments().getInt("TeamId");
            isCheckEnable = getArguments().getBoolean("isCheckEnable");
            isUpdateVacancySkills = getArguments().getBoolean("isUpdateVacancySkill");
            mVacancyDetails = getArguments().getParcelable("vacancyDetails");
            // The button reads Save when editing an existing vacancy's skills, and Next when
            // creating one.
            if (isUpdateVacancySkills) {
                saveOpening.setText(getString(R.string.save));
            } else {
                saveOpening.setText(getString(R.string.next));
            }
            if (mSearchVacancy != null)
                vacancyName.setText(mSearchVacancy);

            if (mSkills != null) {
                // Incoming skills start checked; whether the user can toggle them depends on the
                // isCheckEnable argument.
                mVacancySkillAdapter.setIsAllChecked(true);
                mVacancySkillAdapter.setSkills(mSkills.getVacancySkills());
                mVacancySkillAdapter.setIsCheckEnabled(isCheckEnable);
            }
            mAddedVacancySkillAdapter.setSkills(new ArrayList<String>());

        }

    }

    public void showSkillInput() {
        // The add row acts as a toggle. The first tap appends a blank entry and opens the
        // keyboard, and the next tap calls removeSkill and closes it.
        if (!mIsNew) {
            mAddedVacancySkillAdapter.addSkill("");
            mIsNew = true;
            showInputMethod();
        } else {
            mAddedVacancySkillAdapter.removeSkill();
            mIsNew = false;
            closeKeyboard();
        }
    }

    public void saveOpening() {
        Bundle bundle = new Bundle();
        mSkills.setSkills(mVacancySkillAdapter.getAllSkills());

        // Carries the vacancy id and name to the next screen as one parcelable.
        SearchedVacancy vacancy = new SearchedVacancy();
        vacancy.setId(mSearchVacancyId);
        vacancy.setName(mSearchVacancy);

        bundle.putString("vacancyName", mSearchVacancy);
        bundle.putParcelable("vacancy", vacancy);
        bundle.putInt("vacancyId", mSearchVacancyId);
        bundle.putInt("TeamId", teamId);

        // Suggested skills come first, then the added ones; [Java, SQL] plus [Kotlin] gives [Java,
        // SQL, Kotlin], which replaces mSkills' skills.
        ArrayList<String> vacancySkills = new ArrayList<>();
        vacancySkills.addAll(mVacancySkillAdapter.getAllSkills());
        vacancySkills.addAll(mAddedVacancySkillAdapter.getAllSkills());
        mSkills.setSkills(vacancySkills);
        bundle.putParcelable("vacancySkills", mSkills);

        if (isUpdateVacancySkills) {

            // At least one merged skill is required; otherwise a toast asks for data and nothing
            // changes.
            if (vacancySkills.size() > 0) {

                bundle.putParcelable("vacancyDetails", mVacancyDetails);
                VacancyEditSkillsFragment vesf = new VacancyEditSkillsFragment();
                vesf.setArguments(bundle);

                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so each call removes the
                // named entry and every entry above it. The pops are queued, not run at once.
                getActivity().getSupportFragmentManager().popBackStack(getString(R.string.new_opening), 1);
                getActivity().getSupportFragmentManager().popBackStack(getString(R.string.vacancy_skills), 1);
                getActivity().getSupportFragmentManager().popBackStack(getString(R.string.vacancy_skills), 1);
                FragmentTransaction transaction2 = getActivity().getSupportFragmentManager().beginTransaction();
                // An existing fragment tagged with the skills string is shown again. A new
                // VacancyEditSkillsFragment is then added under that same tag.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(getString(R.string.skills));
                if (fragment != null) {
                    transaction2.show(fragment);
                }
                transaction2.commit();
                FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), vesf, true, getString(R.string.skills), bundle);

            } else {
                Toast.makeText(getActivity(), getString(R.string.fill_data), Toast.LENGTH_SHORT).show();
            }
        }else {
            // Either list having at least one skill is enough to continue.
            if (mVacancySkillAdapter.getAllSkills().size() > 0 || mAddedVacancySkillAdapter.getAllSkills().size() > 0) {
                // Ignore repeated taps within 300 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 300) {
                    return;
                }
                // The time is stored only when a tap goes through. With taps at 1000 ms and 1200
                // ms the second is dropped and the stamp stays 1000, so a tap at 1350 ms passes.
                mLastClickTime = SystemClock.elapsedRealtime();
                FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), new VacancyPositionDetailsFragment(), true, getString(R.string.specify_details),bundle);
            } else {
                Toast.makeText(getActivity(), getString(R.string.fill_data), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds the request body as a map. NumberOfVacancies is fixed at 1, the description comes
     * from the "PositionDesc" argument, and only the suggested-list skills are sent.
     */
    private void addNewVacancy() {

        HashMap<String, Object> vacancy = new HashMap<>();
        vacancy.put("Title", vacancyName.getText().toString());
        vacancy.put("NumberOfVacancies", 1);
        vacancy.put("description", getArguments().getString("PositionDesc"));
        vacancy.put("Skills", mVacancySkillAdapter.getAllSkills());
        ProgressDailog.showProgressDailog(getActivity(), getString(R.string.saving), getString(R.string.please_wait));
        vacanciesManager.addVacancy(vacancy, new Callback<RequestResponse>() {
            @Override
            public void onResponse(Call<RequestResponse> call, Response<RequestResponse> response) {
                // Only status 200 counts as success; any other code just closes the dialog and
                // keeps the screen.
                if (response.code() == 200) {
                    ProgressDailog.dismiss();
                    // Popping with a null name and the inclusive flag empties the whole back stack
                    // before the new vacancy's details open.
                    getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Bundle bundle = new Bundle();
                    // The id of the created vacancy from the response body tells
                    // VacancyDetailsHolder which vacancy to load.
                    bundle.putInt("vacancyId", response.body().getId());
                    bundle.putBoolean("isAdded", true);

                    VacancyDetailsHolder mVacancyDetailsHolder = new VacancyDetailsHolder();
                    FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), mVacancyDetailsHolder, true, getString(R.string.opening_details), bundle);


                } else {
                    ProgressDailog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<RequestResponse> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_vacancy_skills, container, false);

        vacancySkills = (FixRecyclerView) v.findViewById(R.id.rc_vacancy_skills);
        addedVacancySkills = v.findViewById(R.id.rc_added_vacancy_skills);
        addNewSkillLayout = v.findViewById(R.id.rel_add_new_skill);
        vacancyName = v.findViewById(R.id.et_vacancy_name);
        saveOpening = v.findViewById(R.id.bt_save_opening);

        // The add row and the save button are wired here, so both actions exist once the view is
        // built.
        addNewSkillLayout.setOnClickListener(v1 -> showSkillInput());
        saveOpening.setOnClickListener(v1 -> saveOpening());
        return v;
    }


}
