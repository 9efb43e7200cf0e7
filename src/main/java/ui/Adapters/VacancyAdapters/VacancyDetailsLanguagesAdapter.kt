/*
 * Binds a list of vacancy language entries to RecyclerView rows. Each row is inflated from an item
 * layout and shows the entry's language name and level in two text views.
 */
package ui.Adapters.VacancyAdapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import models.VacanciesModels.VacancyLookups

class VacancyDetailsLanguagesAdapter(var languages : ArrayList<VacancyLookups.VacancyLanguage>) :
    RecyclerView.Adapter<VacancyDetailsLanguagesAdapter.ViewHolder>() {

    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The context is taken from the parent when the first holder is created. It is lateinit,
        // so reading it before then throws.
        context = parent.context
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_vacancy_details_language, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = languages.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = languages[position]
        holder.languageName.text = model.languageName
        holder.languageLevel.text = model.languageLevel
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up once per holder, so each bind only sets text on views that were
         * already found.
         */
        var languageName = view.findViewById<TextView>(R.id.tv_language_name)
        var languageLevel = view.findViewById<TextView>(R.id.tv_language_level)
    }

}
