/*
 * Shows a vacancy name in an editable field and loads that vacancy's skills from VacanciesManager,
 * pre-checking any skills passed in the arguments. onActivityCreated reads the arguments, sets the
 * subtitle and name, starts the request and wires the name controls; the callback fills the shared
 * adapter. The edit icon and the Done key toggle the name field between locked and editable. Each
 * toggle copies non-empty text into mSearchedVacancy. The add-more button bundles the selected
 * skills, name, id, team and flags and opens AddVacancySkillsFragment if the name field has text.
 */
package ui.Fragments.Vacancies;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.App;

import com.higher.vacancies.R;

import java.util.HashMap;

import javax.inject.Inject;

import models.VacanciesModels.Skills;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.VacancyAdapters.VacanySkillsAdapter;
import ui.CustomViews.CustomRecycleView;
import ui.CustomViews.CustomTextview;
import ui.Fragments.Home.BaseFragment;
import ui.activities.VacancyMainActivity;

import utils.FragmentUtils;

public class SelectVacancySkillsFragment extends BaseFragment {

    /**
     * Null until onActivityCreated injects it.
     */
    @Inject
    VacanciesManager mVacancyManager;

    /**
     * Created once in onActivityCreated. The recycler gets it only after a successful response,
     * but openAddSkills reads its selection at any time.
     */
    private VacanySkillsAdapter mVacancySkillsAdapter;
    CardView selectSkillsLayout;
    Button addMoreSkills;
    EditText vacancyName;
    CustomRecycleView vacancySkillsRecycle;
    CustomTextview noSkillsLable;
    /**
     * Name sent as "Name" in the request and forwarded to the next step. setVacancyTitle
     * overwrites it with non-empty edited text.
     */
    private String mSearchedVacancy;
    /**
     * 0 when the "vacancyId" argument is missing, as it is when arriving from
     * SearchPositionsFragment.
     */
    private int mSearchedVacancyId;
    ProgressBar loadingSkills;
    /**
     * Skills chosen earlier, passed in under "vacancySkills", and possibly null. They pre-check
     * the list, and openAddSkills refreshes them with the current selection.
     */
    private Skills mSkills;
    /**
     * false when the argument is absent. It is only forwarded to the next step.
     */
    private boolean mIsUpdateSkills;
    ImageView editVacancyName;
    int teamId;
    /**
     * Kept so each new message cancels the one still showing instead of queueing behind it.
     */
    Toast toast;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        App.getNetworkComponent().inject(this);

        // Built before the request starts so both the callback and openAddSkills always find an
        // adapter.
        mVacancySkillsAdapter = new VacanySkillsAdapter(getActivity().getSupportFragmentManager());

        vacancySkillsRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The spinner is hidden once the skills request completes. When there are no arguments, it
        // keeps spinning.
        loadingSkills.setVisibility(View.VISIBLE);

        if (getArguments() != null) {

            // Missing keys give null for strings and parcelables, 0 for ints and false for
            // booleans.
            mSearchedVacancy = getArguments().getString("vacancyName");

            mSearchedVacancyId = getArguments().getInt("vacancyId");

            mIsUpdateSkills = getArguments().getBoolean("isUpdateVacancySkill");

            mSkills = getArguments().getParcelable("vacancySkills");

            teamId = getArguments().getInt("TeamId");

            ((VacancyMainActivity) getActivity()).setSubTitle(mSearchedVacancy);

            vacancyName.setText(mSearchedVacancy);

            // Caret at the start plus end ellipsis keeps the beginning of a long name visible.
            vacancyName.setSelection(0);

            vacancyName.setEllipsize(TextUtils.TruncateAt.END);

            // The request itself reads mSearchedVacancy and mSearchedVacancyId, which were just
            // set above.
            getVacancySkills(mSearchedVacancy);
        }

        vacancyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A disabled view receives no clicks, so the icon cannot toggle the field while it
                // is empty.
                if (vacancyName.getText().length() > 0) {

                    editVacancyName.setEnabled(true);
                } else {

                    editVacancyName.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editVacancyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVacancyTitle();
            }
        });

        vacancyName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done toggles the field just as the icon does; since the field is being edited,
                // this locks it. Returning false lets the default editor action handling run as
                // well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setVacancyTitle();
                    vacancyName.setSelection(0);
                    vacancyName.setEllipsize(TextUtils.TruncateAt.END);
                }

                return false;
            }
        });
    }

    /**
     * Toggle. If the field is enabled, it locks and the icon becomes the edit icon. Otherwise it
     * unlocks, shows the check icon, places the caret at the end and opens the keyboard. In both
     * directions non-empty text replaces mSearchedVacancy; empty text keeps the previous name.
     */
    private void setVacancyTitle()
    {
        if (vacancyName.isEnabled())
        {
            editVacancyName.setImageResource(R.drawable.ic_edit);

            vacancyName.setEnabled(false);

        } else {
            vacancyName.setEnabled(true);
            editVacancyName.setImageResource(R.drawable.ic_check);

            vacancyName.requestFocus();

            vacancyName.setSelection(vacancyName.getText().length());

            showInputMethod();
        }

        if (vacancyName.getText().length() > 0) {

            mSearchedVacancy = vacancyName.getText().toString();
        }
    }

    private void getVacancySkills(final String searchedVacancy)
    {
        // Request values are strings, for example {"VacancyId": "0", "Name": "Designer"} for a new
        // vacancy.
        HashMap<String, String> map = new HashMap<>();

        map.put("VacancyId", String.valueOf(mSearchedVacancyId));

        map.put("Name", mSearchedVacancy);

        mVacancyManager.getVacancySkills(map, new Callback<Skills>() {
            @Override
            public void onResponse(Call<Skills> call, Response<Skills> response)
            {
                // Skips all view work if the fragment was detached while the request ran.
                if (isAdded())
                {
                    // Only a successful response updates the list and the layout.
                    if (response.isSuccessful())
                    {
                        vacancySkillsRecycle.setAdapter(mVacancySkillsAdapter);

                        mVacancySkillsAdapter.setSkills(response.body().getVacancySkills());

                        if (mSkills != null) {
                            // Checks the skills carried in from the arguments among the loaded
                            // ones.
                            mVacancySkillsAdapter.setCheckedSkills(mSkills.getVacancySkills());
                        }
                        mVacancySkillsAdapter.setIsCheckEnabled(true);

                        selectSkillsLayout.setVisibility(View.VISIBLE);

                        addMoreSkills.setVisibility(View.VISIBLE);

                        loadingSkills.setVisibility(View.GONE);

                        // An empty list still shows the section and the add-more button, plus the
                        // no-skills label.
                        if (response.body().getVacancySkills().size() == 0) {
                            noSkillsLable.setVisibility(View.VISIBLE);
                        } else {
                            noSkillsLable.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Skills> call, Throwable t) {
                if (isAdded()) {
                    // On failure the add-more button still appears, so skills can be added without
                    // the loaded list. The toast falls back to toString() when the error has no
                    // message.
                    loadingSkills.setVisibility(View.GONE);

                    addMoreSkills.setVisibility(View.VISIBLE);

                    if (toast != null)
                        toast.cancel();

                    toast = Toast.makeText(getActivity(), t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_SHORT);

                    toast.show();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_select_vacancy_skills, container, false);

        vacancyName = view.findViewById(R.id.et_vacancy_name);

        vacancySkillsRecycle = view.findViewById(R.id.rc_vacancy_skills);

        noSkillsLable = view.findViewById(R.id.tv_no_skill);

        loadingSkills = view.findViewById(R.id.pb_loading_skills);

        selectSkillsLayout = view.findViewById(R.id.select_section);

        addMoreSkills = view.findViewById(R.id.bt_add_more_skills);

        editVacancyName = view.findViewById(R.id.iv_edit_vacancy_name);

       // The listener is set when the view is created, so the button works as soon as it is shown.
       addMoreSkills.setOnClickListener(v -> openAddSkills());

        return view;

    }


    /**
     * Builds the arguments for AddVacancySkillsFragment. mSkills, if present, is updated in place
     * with the adapter's current selection; otherwise a new Skills carries it. Navigation happens
     * only when the name field has text; an empty field shows a toast instead.
     */
    public void openAddSkills() {

        Bundle bundle = new Bundle();

        bundle.putInt("TeamId", teamId);

        if (mSkills != null) {

            mSkills.setSkills(mVacancySkillsAdapter.getSelectedSkills());

            bundle.putParcelable("vacancySkills", mSkills);

        } else {
            Skills skills = new Skills();

            skills.setSkills(mVacancySkillsAdapter.getSelectedSkills());

            bundle.putParcelable("vacancySkills", skills);
        }


        bundle.putString("vacancyName", mSearchedVacancy);

        bundle.putInt("vacancyId", mSearchedVacancyId);

        // The next step starts with checking turned off.
        bundle.putBoolean("isCheckEnable", false);

        // Forwarded from this fragment's own arguments; it is null if none was given.
        bundle.putString("PositionDesc", getArguments().getString("PositionDesc"));

        bundle.putBoolean("isUpdateVacancySkill", mIsUpdateSkills);

        // Checks the field's current text, not mSearchedVacancy, which may still hold an older
        // name.
        if(vacancyName.getText().length() > 0) {

            FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), new AddVacancySkillsFragment(), true, getString(R.string.add_skills), bundle);
        } else {

            if(toast != null)
               toast.cancel();

            toast = Toast.makeText(getActivity(),getString(R.string.enter_position_msg),Toast.LENGTH_SHORT);

            toast.show();
        }

    }
}
