/*
 * Builds the vacancy filter form: a created-date comparison spinner with a date picker, a status
 * spinner and a flagged checkbox. The form is prefilled from a VacancyFilterData passed as
 * "FilterData". Apply turns the form into a new VacancyFilterData tagged with the "EntityType"
 * argument; clear sends one with only that entity type and applied set to false. Both go through
 * publish, which posts the data as a sticky EventBus event and finishes the hosting activity.
 */
package ui.Fragments.Vacancies;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.higher.vacancies.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import ui.CustomViews.CustomFieldGroup;
import ui.Fragments.Home.BaseFragment;

import utils.DateUtils;

/**
 * Filter of a vacancies tab ("EntityType" argument): creation date, status and flagged only.
 * Apply and clear post a sticky VacancyFilterData that the tab picks up, then close the screen.
 */
public class VacancyFilterFragment extends BaseFragment {

    /**
     * OPTIONS and EXPRESSIONS are parallel lists, and the spinner position picks the operator: "On
     * or Before" at index 4 maps to "<=". Index 0, "All", maps to null, meaning no date condition.
     * Both lists must keep the same length and order.
     */
    private static final List<String> OPTIONS = Arrays.asList("All", "After", "Before", "On", "On or Before", "On or After");
    private static final List<String> EXPRESSIONS = Arrays.asList(null, ">", "<", "=", "<=", ">=");

    /**
     * Starts at today, which is also where the picker opens the first time. isDateSet marks a date
     * picked on this screen; savedDate holds the date from the incoming filter.
     */
    private final Calendar createdDate = Calendar.getInstance();
    private boolean isDateSet;
    private String savedDate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_vacancy_filter, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = requireView();
        Spinner createdSpinner = root.findViewById(R.id.sp_created_date);
        Spinner statusSpinner = root.findViewById(R.id.sp_vacancy_status);
        CheckBox flagged = root.findViewById(R.id.ch_flagged);
        CustomFieldGroup dateGroup = root.findViewById(R.id.group_created_date);

        createdSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, OPTIONS));
        // Position 0, "All", means no status filter; the other entries are the status values that
        // are sent.
        String[] statuses = {"All", VacancyType.OPEN.getValue(), VacancyType.CLOSED.getValue()};
        statusSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, statuses));
        createdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The date field is hidden for "All", since no date is used then.
                dateGroup.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dateGroup.setClickListener(v -> new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            // DatePickerDialog and Calendar both count months from zero, so the picked month can
            // be passed as it is.
            createdDate.set(year, month, day);
            isDateSet = true;
            dateGroup.setGroupValueText(DateUtils.INSTANCE.formatHeaderDate(DateUtils.INSTANCE.getIOSFromDate(createdDate.getTime())));
        }, createdDate.get(Calendar.YEAR), createdDate.get(Calendar.MONTH), createdDate.get(Calendar.DAY_OF_MONTH)).show());

        VacancyFilterData current = getArguments() != null ? (VacancyFilterData) getArguments().getSerializable("FilterData") : null;
        if (current != null) {
            // indexOf(null) finds "All" at 0; an unknown expression gives -1, which Math.max turns
            // into 0.
            int index = EXPRESSIONS.indexOf(current.getExpression());
            createdSpinner.setSelection(Math.max(index, 0));
            // The incoming date is only shown and kept in savedDate; isDateSet stays false, so
            // apply knows that no new date was picked.
            if (current.getSelectedDate() != null) {
                savedDate = current.getSelectedDate();
                dateGroup.setGroupValueText(DateUtils.INSTANCE.formatHeaderDate(savedDate));
            }
            flagged.setChecked(current.isFlagged());
            // Status is matched by text. An empty status matches no entry, which leaves "All"
            // selected.
            for (int i = 0; i < statuses.length; i++) {
                if (statuses[i].equals(current.getStatus())) {
                    statusSpinner.setSelection(i);
                }
            }
        }

        Button apply = root.findViewById(R.id.bt_applay);
        apply.setOnClickListener(v -> {
            VacancyFilterData data = new VacancyFilterData();
            data.setEntityType(getArguments() != null ? getArguments().getString("EntityType") : null);
            int expressionIndex = createdSpinner.getSelectedItemPosition();
            // A date condition is sent only when a comparison other than "All" is chosen and some
            // date exists; a newly picked date wins over the incoming one. For example, "Before"
            // with no picked and no saved date sends neither expression nor date.
            if (expressionIndex > 0 && (isDateSet || savedDate != null)) {
                data.setExpression(EXPRESSIONS.get(expressionIndex));
                data.setSelectedDate(isDateSet ? DateUtils.INSTANCE.getIOSFromDate(createdDate.getTime()) : savedDate);
            }
            int statusIndex = statusSpinner.getSelectedItemPosition();
            // "All" is stored as an empty status.
            data.setStatus(statusIndex > 0 ? statuses[statusIndex] : "");
            data.setFlagged(flagged.isChecked());
            // Any single condition makes the filter applied, flagged alone included. With "All",
            // "All" and the box unchecked, applied is false, the same as clear.
            data.setApplied(data.getSelectedDate() != null || !data.getStatus().isEmpty() || data.isFlagged());
            publish(data);
        });
        Button clear = root.findViewById(R.id.bt_cancel);
        clear.setOnClickListener(v -> {
            VacancyFilterData data = new VacancyFilterData();
            // The entity type is kept even on clear, so the receiver can tell which tab to reset.
            data.setEntityType(getArguments() != null ? getArguments().getString("EntityType") : null);
            data.setApplied(false);
            publish(data);
        });
    }

    private void publish(VacancyFilterData data) {
        // postSticky keeps the last event in EventBus after delivery, so a subscriber that
        // registers later, after this activity finishes, still receives it.
        EventBus.getDefault().postSticky(data);
        // getActivity is null once the fragment is detached; the event is still posted in that
        // case.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
