/*
 * Lists searched vacancies by name, and a tap on a row opens SelectVacancySkillsFragment with that
 * vacancy's name and id plus teamId. The Context is taken in onCreateViewHolder and is used later
 * for the fragment title. A single adapter-wide timestamp limits accepted taps to one per 300 ms.
 */
package ui.Adapters.VacancyAdapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import java.util.ArrayList;

import models.VacanciesModels.SearchedVacancy;

import ui.CustomViews.CustomTextview;
import ui.Fragments.Vacancies.SelectVacancySkillsFragment;

import utils.FragmentUtils;

public class SearchVacanciesAdapter extends RecyclerView.Adapter<SearchVacanciesAdapter.VacancyViewHolder> {

    private static final long CLICK_TIME_INTERVAL = 300;
    /**
     * Shared by all rows, so a tap on any row within 300 ms of the last accepted one is ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private Context context;
    private ArrayList<SearchedVacancy> vacancies = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Set by the owner and passed on under "TeamId".
     */
    public int teamId;

    public SearchVacanciesAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Keeps the given list itself; it must be non-null, because getItemCount calls size on it
     * directly.
     */
    public void setVacancies(ArrayList<SearchedVacancy> vacancies) {
        this.vacancies = vacancies;
        notifyDataSetChanged();
    }

    @Override
    public VacancyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_vacancy, parent, false);
        return new VacancyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VacancyViewHolder holder, int position) {
        holder.vacancyName.setText(vacancies.get(position).getName());
    }

    @Override
    public int getItemCount() {

        return vacancies.size();
    }

    public class VacancyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextview vacancyName;

        public VacancyViewHolder(View view) {
            super(view);
            vacancyName = view.findViewById(R.id.tv_search_result_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int index = getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            long now = System.currentTimeMillis();
            // Debounce check done after the position check, so a tap on a row being removed does
            // not reset the timer.
            if (now - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = now;
            Bundle bundle = new Bundle();
            // Reads by the current adapter position, checked above for rows mid-removal.
            bundle.putString("vacancyName",vacancies.get(index).getName());
            bundle.putInt("vacancyId",vacancies.get(index).getId());
            bundle.putInt("TeamId",teamId);
            // The title comes from the Context captured in onCreateViewHolder, so a holder must
            // have been created first.
            FragmentUtils.addFragment(fragmentManager, new SelectVacancySkillsFragment(), true, context.getString(R.string.select_skill), bundle);
        }
    }
}
