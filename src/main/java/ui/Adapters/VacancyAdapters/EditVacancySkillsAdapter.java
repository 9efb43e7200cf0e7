/*
 * An editable RecyclerView list of skill names, each row having a delete button that removes that
 * entry from the backing list and refreshes the view. getSkills turns the current names into new
 * VacancyDetails.Skill objects with id 0, so the caller can read the edited set after the user has
 * removed entries.
 */
package ui.Adapters.VacancyAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import java.util.ArrayList;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import models.VacanciesModels.VacancyDetails;

public class EditVacancySkillsAdapter extends RecyclerView.Adapter<EditVacancySkillsAdapter.EditSkillViewHolder> {

    private ArrayList<String> skills;

    /**
     * Builds a new list on each call; ids are always 0 and the names keep the order of the current
     * list.
     */
    public ArrayList<VacancyDetails.Skill> getSkills() {
        return StreamSupport.stream(skills)
                .map(k-> new VacancyDetails.Skill(0,k))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * A null argument becomes an empty list. Otherwise the caller's list is kept by reference, so
     * deletions also remove items from it.
     */
    public EditVacancySkillsAdapter(ArrayList<String> sections) {
        this.skills = sections;

        if (sections == null) {
            this.skills = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public EditSkillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_edit_vacancy_skill, parent,false);

        return new EditSkillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EditSkillViewHolder holder, int position) {
        holder.skillTitle.setText(skills.get(position));
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }


    public class EditSkillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView skillTitle;
        ImageView deleteSkill;

        public EditSkillViewHolder(@NonNull View view) {
            super(view);

            skillTitle = view.findViewById(R.id.tv_skill_name);

            // initialize delete
            deleteSkill = view.findViewById(R.id.iv_reomve_skill);

            // set click listener for delete
            deleteSkill.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_reomve_skill) {
                int position = getAdapterPosition();
                // A holder being removed or not yet laid out reports NO_POSITION, which would be
                // an invalid index for remove.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                skills.remove(position);
                // A full refresh is used instead of a single-item removal, so every row is rebound
                // after the shift.
                notifyDataSetChanged();
            }
        }
    }
}
