/*
 * Lists Language entries, showing the language name and its level, with a divider between rows.
 * Binding hides the divider only on the last row, by comparing the row's position to the list
 * size. setLanguages swaps in the whole list and redraws all rows.
 */
package ui.Adapters.ResumeAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import java.util.ArrayList;

import models.candidateModels.Language;

import ui.CustomViews.CustomTextview;

public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.LanguagesHolder> {

    /**
     * An empty default keeps getItemCount at 0 until a list is set.
     */
    private ArrayList<Language> mLanguages = new ArrayList<>();
    private View.OnClickListener mClickListener;

    /**
     * A new list can change which row is last, so the full notify also refreshes the separators.
     */
    public void setLanguages(ArrayList<Language> languages) {
        mLanguages = languages;
        notifyDataSetChanged();
    }

    @Override
    public LanguagesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_language, parent, false);
        return new LanguagesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguagesHolder holder, int position) {

        holder.languageName.setText(mLanguages.get(position).getLanguage());
        holder.languageDesc.setText(mLanguages.get(position).getLanguagelevel());
        // Both branches set visibility because a recycled holder may come from the last row. With
        // 3 entries, position 2 hides the separator and positions 0 and 1 show it.
        if (position == mLanguages.size()-1) {
            holder.resumeLanguageSeparator.setVisibility(View.GONE);
        } else {
            holder.resumeLanguageSeparator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mLanguages.size();
    }

    public class LanguagesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextview languageName;
        CustomTextview languageDesc;
        /**
         * A plain View whose visibility is the only thing changed.
         */
        View resumeLanguageSeparator;
        public LanguagesHolder(@NonNull View itemView) {
            super(itemView);
            languageName = itemView.findViewById(R.id.tv_language_name);
            languageDesc = itemView.findViewById(R.id.tv_language_desc);
            resumeLanguageSeparator = itemView.findViewById(R.id.v_resume_language_separator);

            mClickListener = this;
            itemView.setOnClickListener(mClickListener);

        }

        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();

        }
    }
}
