/*
 * Shows reference contacts as resume rows: a name, the job title joined with the organization, and
 * email and phone passed to PultedItemLayout views through setTitle. setReferances swaps in the
 * whole list and redraws every row, and each holder looks up its four views once when it is
 * created.
 */
package ui.Adapters.ResumeAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import java.util.ArrayList;

import models.candidateModels.Referance;

import ui.CustomViews.CustomTextview;
import ui.CustomViews.PultedItemLayout;

public class ReferancesAdapter extends RecyclerView.Adapter<ReferancesAdapter.ReferanceHolder> {

    /**
     * Empty until setReferances is called, so an adapter attached early shows no rows.
     */
    private ArrayList<Referance> mReferances = new ArrayList<>();
    private View.OnClickListener mClickListener;

    /**
     * Keeps the caller's list itself, so edits to it need another notify before they appear.
     */
    public void setReferances(ArrayList<Referance> referances) {
        mReferances = referances;
        notifyDataSetChanged();
    }

    @Override
    public ReferanceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_referance, parent, false);
        return new ReferanceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReferanceHolder holder, int position) {
        holder.referanceName.setText(mReferances.get(position).getFullName());
        // Joined as job title, then " ,", then organization. For example, "Manager" and "Clinic"
        // give "Manager ,Clinic".
        holder.referancePosition.setText(mReferances.get(position).getJobTitle()+" ,"+mReferances.get(position)
                .getOrganizationName());
        // PultedItemLayout takes its text through setTitle rather than setText.
        holder.referanceEmail.setTitle(mReferances.get(position).getEmail());
        holder.referanceMobile.setTitle(mReferances.get(position).getPhone());
    }

    @Override
    public int getItemCount() {
        return mReferances.size();
    }

    public class ReferanceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextview referanceName, referancePosition;
        PultedItemLayout referanceMobile, referanceEmail;

        /**
         * Each of the four views is found by its own id in the inflated row.
         */
        public ReferanceHolder(@NonNull View itemView) {
            super(itemView);
            referanceName = itemView.findViewById(R.id.tv_referance_name);
            referancePosition = itemView.findViewById(R.id.tv_referance_position);
            referanceMobile = itemView.findViewById(R.id.pl_referance_mobile);
            referanceEmail = itemView.findViewById(R.id.pl_referance_email);

            mClickListener = this;
            itemView.setOnClickListener(mClickListener);

        }

        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();

        }
    }
}
