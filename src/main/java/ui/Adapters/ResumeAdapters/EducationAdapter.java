/*
 * Shows a list of Education records as RecyclerView rows, each with school, degree and period
 * text. setEducations swaps in a whole list and redraws every row, and each holder looks up its
 * three text views once so that binding only copies values.
 */
package ui.Adapters.ResumeAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import java.util.ArrayList;

import models.candidateModels.Education;

import ui.CustomViews.CustomTextview;

public class EducationAdapter extends RecyclerView.Adapter<EducationAdapter.EducationHolder> {

    /**
     * Starts empty so getItemCount returns 0 until setEducations is called.
     */
    private ArrayList<Education> mEducations = new ArrayList<>();
    private View.OnClickListener mClickListener;

    public void setEducations(ArrayList<Education> educations) {
        // Keeps the caller's list reference, so later edits to that list appear only after another
        // notify.
        mEducations = educations;
        notifyDataSetChanged();
    }

    @Override
    public EducationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // lets the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_education, parent, false);
        return new EducationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EducationHolder holder, int position) {
        // position indexes mEducations directly, which works because getItemCount reports that
        // same list's size.
        holder.univesityName.setText(mEducations.get(position).getSchool());
        holder.educationDegree.setText(mEducations.get(position).getDegree());
        holder.educationYear.setText(mEducations.get(position).getEucationPeriod());

    }

    @Override
    public int getItemCount() {
        return mEducations.size();
    }

    /**
     * An inner class, so it can reach the adapter's fields, and it registers itself as the row's
     * click listener.
     */
    public class EducationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextview univesityName, educationDegree, educationYear;

        public EducationHolder(@NonNull View itemView) {
            super(itemView);
            univesityName = itemView.findViewById(R.id.tv_university_name);
            educationDegree = itemView.findViewById(R.id.tv_education_degree);
            educationYear = itemView.findViewById(R.id.tv_education_year);
            mClickListener = this;
            itemView.setOnClickListener(mClickListener);

        }

        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();

        }
    }
}
