/*
 * Lists vacancy languages with name and level. Tapping a row toggles its checked flag, and tapping
 * the delete icon forwards the view and row position to deleteLanguageListener.
 * setDefaultLanguages must come before setLanguages for default ids to be pre-checked and moved to
 * the top. getSelectedLanguages later collects whatever is checked.
 */
package ui.Adapters.VacancyAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import java.util.ArrayList;
import java.util.Collections;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import models.VacanciesModels.VacancyLookups.VacancyLanguage;

import ui.CustomViews.CustomTextview;

public class VacancyLanguagesAdapter extends RecyclerView.Adapter<VacancyLanguagesAdapter.LanguageViewHolder> {

    /**
     * languages backs the rows, mSelectedLanguages is rebuilt on each getSelectedLanguages call,
     * and defaultLanguages stays null until setDefaultLanguages runs.
     */
    private ArrayList<VacancyLanguage> languages, mSelectedLanguages, defaultLanguages;
    Context context;
    /**
     * Must be assigned before a delete icon is tapped, because the icon's click calls it directly.
     */
    public onDeleteLanguageListener deleteLanguageListener;

    public VacancyLanguagesAdapter() {
        languages = new ArrayList<>();
    }

    /**
     * A null argument is stored as an empty list, which makes setLanguages skip default matching.
     */
    public void setDefaultLanguages(ArrayList<VacancyLanguage> languages) {
        this.defaultLanguages = languages;
        if (languages == null) {
            defaultLanguages = new ArrayList<>();
        }
    }

    public ArrayList<VacancyLanguage> getLanguages() {
        return languages;
    }

    /**
     * Marks a language as checked when its id matches a default language. Matching is O(defaults ×
     * languages) and mutates the passed items. If no defaults are set, the order and checked flags
     * are left unchanged.
     */
    // Unchecked languages first; VacancyLanguagesComparator calls this too.
    static int compareByChecked(VacancyLanguage o1, VacancyLanguage o2) {
        return Boolean.compare(o1.isChecked(), o2.isChecked());
    }

    /**
     * Example with defaults [2] and unchecked languages [1, 2, 3]. Matching checks id 2. The
     * stable ascending sort puts unchecked items first, giving [1, 3, 2], and the reverse gives
     * [2, 3, 1]. The reverse also flips the order of the unchecked items. Items that arrive
     * already checked are never unchecked here.
     */
    public void setLanguages(ArrayList<VacancyLanguage> languages) {

        if (defaultLanguages != null && defaultLanguages.size() > 0) {
            for (int i = 0; i < defaultLanguages.size(); i++) {
                for (int j = 0; j < languages.size(); j++) {
                    if (languages.get(j).getLanguageId() == (defaultLanguages.get(i).getLanguageId())) {
                        languages.get(j).setChecked(true);
                    }
                }
            }

            // Checked languages first
            Collections.sort(languages, VacancyLanguagesAdapter::compareByChecked);
            Collections.reverse(languages);
        }

        this.languages = languages;
        notifyDataSetChanged();
    }

    /**
     * Returns a new list on each call, holding the checked languages in display order.
     */
    public ArrayList<VacancyLanguage> getSelectedLanguages() {
        mSelectedLanguages = new ArrayList<>();

        mSelectedLanguages = StreamSupport.stream(languages)
                .filter(language -> language.isChecked())
                .collect(Collectors.toCollection(ArrayList::new));

        return mSelectedLanguages;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int vType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vacancy_language, parent, false);
        return new LanguageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final LanguageViewHolder holder, final int position) {
        holder.selectionTitle.setText(languages.get(position).getLanguageName());
        holder.level.setText(languages.get(position).getLanguageLevel());
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextview selectionTitle, level;
        ImageView delete;

        public LanguageViewHolder(View v) {
            super(v);
            selectionTitle = v.findViewById(R.id.tv_popup_selection_title);
            level = v.findViewById(R.id.tv_language_level);
            delete = v.findViewById(R.id.iv_delete);
            v.setOnClickListener(this);

            // Forwards the tapped icon and the row's adapter position; the listener decides what
            // to remove.
            delete.setOnClickListener(view -> {
                deleteLanguageListener.onThreeDotsClick(view, getAdapterPosition());
            });
        }

        @Override
        public void onClick(View view) {
            // This can be NO_POSITION (-1) if the row is being removed, in which case the tap is
            // ignored.
            int i = getAdapterPosition();
            if (i == RecyclerView.NO_POSITION) {
                return;
            }
            // Flips the checked flag in place, then redraws all rows.
            if (languages.get(i).isChecked()) {
                languages.get(i).setChecked(false);
            } else {
                languages.get(i).setChecked(true);
            }
            notifyDataSetChanged();

        }
    }

    public interface onDeleteLanguageListener {
        void onThreeDotsClick(View view, int position);
    }
}
