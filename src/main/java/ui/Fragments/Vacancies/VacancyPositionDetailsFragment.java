/*
 * Collects the number of openings and a description for a chosen position and sends them to
 * VacanciesManager.addVacancy as a map. The position's name, id, team id and skills come from the
 * arguments. onActivityCreated shows the name and any "PositionDesc" text, sets the count to 1 and
 * wires the save button. A 200 response with a body clears the back stack and opens
 * VacancyDetailsHolder for the new id with "isAdded" set to true; other responses show the
 * response message.
 */
package ui.Fragments.Vacancies;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.App;

import com.higher.vacancies.R;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import models.RequestResponse;
import models.VacanciesModels.Skills;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialogs.ProgressDailog;
import ui.Fragments.Home.BaseFragment;

import utils.FragmentUtils;

/**
 * Last step of adding a vacancy: the number of openings and the description of the chosen
 * position ("vacancyName", "vacancyId", "TeamId") with its skills ("vacancySkills"). Saving
 * creates the vacancy and opens its details.
 */
public class VacancyPositionDetailsFragment extends BaseFragment {

    /**
     * Injected in onActivityCreated before the save button is wired, so saveVacancy always finds
     * it set.
     */
    @Inject
    VacanciesManager vacanciesManager;

    /**
     * Both are found in onCreateView and read in saveVacancy when the user saves.
     */
    private EditText numberOfVacancies;
    private EditText description;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_vacancy_position_details, container, false);
        numberOfVacancies = view.findViewById(R.id.et_number_of_vacancies);
        description = view.findViewById(R.id.et_position_description);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.getNetworkComponent().inject(this);
        TextView positionName = requireView().findViewById(R.id.tv_position_name);
        if (getArguments() != null) {
            positionName.setText(getArguments().getString("vacancyName"));
            description.setText(getArguments().getString("PositionDesc"));
        }
        // Defaults to one opening, so saving without touching the field creates one.
        numberOfVacancies.setText("1");
        Button save = requireView().findViewById(R.id.bt_save_vacancy);
        save.setOnClickListener(v -> saveVacancy());
    }

    private void saveVacancy() {
        // Falls back to an empty Bundle so the reads below return null or 0 instead of failing;
        // with no "vacancyName" the check then refuses to save.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int openings;
        // Empty, non-numeric or out-of-range text becomes 0: "", "abc" and "99999999999" are all
        // refused below, and so is "-2".
        try {
            openings = Integer.parseInt(numberOfVacancies.getText().toString().trim());
        } catch (NumberFormatException e) {
            openings = 0;
        }
        if (openings <= 0 || TextUtils.isEmpty(args.getString("vacancyName"))) {
            Toast.makeText(getActivity(), getString(R.string.fill_data), Toast.LENGTH_SHORT).show();
            return;
        }
        Skills skills = args.getParcelable("vacancySkills");
        HashMap<String, Object> vacancy = new HashMap<>();
        vacancy.put("Title", args.getString("vacancyName"));
        // getInt gives 0 for a missing "vacancyId" or "TeamId", so those are sent as 0.
        vacancy.put("PositionId", args.getInt("vacancyId"));
        vacancy.put("TeamId", args.getInt("TeamId"));
        vacancy.put("NumberOfVacancies", openings);
        vacancy.put("description", description.getText().toString());
        // A missing skills argument sends an empty list, so the Skills key is always present in
        // the request.
        vacancy.put("Skills", skills != null ? skills.getVacancySkills() : new ArrayList<String>());
        ProgressDailog.showProgressDailog(getActivity(), getString(R.string.saving), getString(R.string.please_wait));
        vacanciesManager.addVacancy(vacancy, new Callback<RequestResponse>() {
            @Override
            public void onResponse(Call<RequestResponse> call, Response<RequestResponse> response) {
                ProgressDailog.dismiss();
                if (!isAdded()) {
                    return;
                }
                // Only status 200 with a body counts as created; any other code, 201 included,
                // shows the response message instead.
                if (response.code() == 200 && response.body() != null) {
                    // A null name with POP_BACK_STACK_INCLUSIVE empties the whole back stack,
                    // removing the add-vacancy steps before the details screen is added.
                    getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Bundle bundle = new Bundle();
                    bundle.putInt("vacancyId", response.body().getId());
                    bundle.putBoolean("isAdded", true);
                    FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), new VacancyDetailsHolder(), true,
                            getString(R.string.opening_details), bundle);
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RequestResponse> call, Throwable t) {
                // A failure only closes the dialog; the form keeps its values so the user can save
                // again.
                ProgressDailog.dismiss();
            }
        });
    }
}
