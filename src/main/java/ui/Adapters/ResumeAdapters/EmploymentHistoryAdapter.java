/*
 * Renders Position records as resume rows, each showing "title at employer", a date range with
 * location, and a responsibility block that can expand. Each Position carries its own expand flag.
 * Tapping the responsibility view flips that flag and redraws the list, and binding reads the flag
 * to choose clipped or full text. The context captured when rows are created supplies the fallback
 * text for positions without responsibilities.
 */
package ui.Adapters.ResumeAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import java.util.ArrayList;

import models.candidateModels.Position;

import ui.CustomViews.CustomTextview;
import ui.CustomViews.PultedItemLayout;

public class EmploymentHistoryAdapter extends RecyclerView.Adapter<EmploymentHistoryAdapter
        .EmploymentHistoryHolder> {

    private ArrayList<Position> mPositions = new ArrayList<>();
    private View.OnClickListener mClickListener;
    /**
     * Set in onCreateViewHolder, which RecyclerView runs before any bind, so it is present when
     * onBindViewHolder reads the fallback string.
     */
    private Context context;

    public void setmPosition(ArrayList<Position> mPosition) {
        mPositions = mPosition;
        notifyDataSetChanged();
    }

    /**
     * Gives the same count as getItemCount.
     */
    public int getCommensCount() {

        return mPositions.size();
    }


    public EmploymentHistoryAdapter() {
    }

    @Override
    public EmploymentHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_resume_employment_history, parent, false);
        return new EmploymentHistoryHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull EmploymentHistoryHolder holder, int position) {
        // Joins title, the localized _at string and employer. For example, "Nurse" and "Clinic"
        // give "Nurse" + _at text + "Clinic".
        holder.employmentPositionTitle.setText(mPositions.get(position).getTitle() + holder
                .itemView.getContext().getString(R.string._at) + mPositions.get(position)
                .getEmployer());

        // If building the date text throws, the empty catch leaves employmentDate as it was.
        try {
            // From "2019" and to "2021" give "2019 - 2021 ", and the location is then appended
            // after the trailing space.
            String s1 = mPositions.get(position).getDateFrom() + " - " + mPositions.get(position)
                    .getDateTo() + " ";
            String dispalyedData = s1 + mPositions.get(position).getLocation();

            holder.employmentDate.setText(dispalyedData);
        } catch (Exception e) {

        }
        // Null and empty responsibilities both fall back to no_responsibility, and only non-empty
        // text consults the expand flag.
        if (mPositions.get(position).getResposibility() != null) {
            if (mPositions.get(position).getResposibility().length() > 0) {
                holder.employmentResponsibility.setTitle(mPositions.get(position).getResposibility());
                // The ellipsize state is set on each bind because a recycled holder may carry
                // another position's state.
                if (mPositions.get(position).isExpand()) {
                    holder.employmentResponsibility.disableEllipsize();

                } else {
                    holder.employmentResponsibility.enableEllipsize();
                }
            } else {
                holder.employmentResponsibility.setTitle(context.getString(R.string
                        .no_responsibility));
            }
        } else {
            holder.employmentResponsibility.setTitle(context.getString(R.string
                    .no_responsibility));
        }

    }

    @Override
    public int getItemCount() {
        return mPositions.size();
    }

    public class EmploymentHistoryHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        CustomTextview employmentPositionTitle, employmentDate;
        PultedItemLayout employmentResponsibility;

        public EmploymentHistoryHolder(@NonNull View itemView) {
            super(itemView);

            employmentPositionTitle = itemView.findViewById(R.id.tv_employment_position_title);
            employmentDate = itemView.findViewById(R.id.tv_employment_date);
            employmentResponsibility = itemView.findViewById(R.id.employment_history_responsiblity);

            mClickListener = this;
            itemView.setOnClickListener(mClickListener);
            // The responsibility view gets its own listener so that its id reaches onClick and
            // matches the toggle case.
            employmentResponsibility.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only clicks on the responsibility view act, and a click elsewhere on the row matches
            // no case.
            switch (id) {
                case R.id.employment_history_responsiblity:
                    // NO_POSITION (-1) is returned while the row has no adapter position, and
                    // indexing the list with it would fail.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) break;
                    // The flag lives on the model rather than the view, so it survives recycling.
                    if (!mPositions.get(getAdapterPosition()).isExpand()) {
                        mPositions.get(getAdapterPosition()).setExpand(true);

                    } else {
                        mPositions.get(getAdapterPosition()).setExpand(false);
                    }
                    // The full redraw rebinds the row, so onBindViewHolder applies the new flag.
                    notifyDataSetChanged();

                    break;
            }
        }
    }
}
