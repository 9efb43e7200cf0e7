/*
 * A RecyclerView adapter that lists GroupLanguageDAO rows, each with a checkbox, and tells a
 * listener when a row's enabled state changes. Its Filter narrows languagelist into
 * languagelistFiltered by case-insensitive substring match and also stores the query in
 * searched_text, which onBindViewHolder uses to colour the matched text. Both lists hold the same
 * DAO objects, so a toggle made while a filter is active also shows in the full list. Call
 * setAdapterListener before the user taps any row, or the toggles are not reported.
 */
package com.belralor.lormetra.features.main.GroupLanguageSelection

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.profile.groups.languages.GroupLanguageDAO

import java.util.Locale
import java.util.regex.Pattern

class GroupLanguagesSelectionAdapter(val context: Context, private var languageList:java.util.ArrayList<GroupLanguageDAO>,  searched_text:String):
    RecyclerView.Adapter<GroupLanguagesSelectionAdapter.ParentViewHolder>(),
    Filterable {

    /**
     * Starts as the same list instance as languagelist; an empty filter query points it back at
     * that full list.
     */
    var languagelistFiltered: java.util.ArrayList<GroupLanguageDAO>? = null
    var languagelist: java.util.ArrayList<GroupLanguageDAO>? = null
    private var adapterListener: GroupLanguagesSelectionAdapterListener? = null
    /**
     * Starts with the constructor value; performFiltering replaces it with the lowercased query
     * whenever the query is non-empty.
     */
    internal var searched_text = searched_text
    private var mBaseActivity: BaseActivity? = null
    var isShowLanguageOnly = false
    /**
     * Supplies the Arabic label strings and the highlight colour; it is built in init from the
     * constructor context.
     */
    var ca:CommonActions? = null
    init {
        languagelistFiltered = languageList
        languagelist = languageList

    ca = CommonActions(context)

    }

    fun setAdapterListener(adapterListener: GroupLanguagesSelectionAdapterListener) {
        this.adapterListener = adapterListener
    }

    fun setmBaseActivity(mBaseActivity: BaseActivity) {
        this.mBaseActivity = mBaseActivity
    }

    fun isShowLanguagesOnly(isShowLanguageOnly: Boolean) {
        this.isShowLanguageOnly = isShowLanguageOnly
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.activity_group_language_selection_row, parent, false)


            // Every row uses this one holder type, whatever viewType is passed in.
            return GroupLanguageList(itemView)
        }

    override fun onBindViewHolder(holderParent: ParentViewHolder, position: Int) {
        // Positions index the filtered list, so a position means the row's place in the current
        // search result.
        val dao: GroupLanguageDAO? = languagelistFiltered?.get(position)
        val holder = holderParent as GroupLanguageList

        // Rewrites the DAO's language in place to fit the current language setting: "Arabic"
        // becomes label_arabic_landing in Arabic mode, and label_arabic_landing becomes
        // label_arabic otherwise. The DAO is shared, so later filtering matches the rewritten
        // text.
        if (GroupsManager.getInstance().isLanguageAr())

        {
            if(dao?.language.equals("Arabic",ignoreCase = true)) {
                dao?.language = ca?.getResourceString(R.string.label_arabic_landing)
            }
        }
        else {
            if(dao?.language.equals(ca?.getResourceString(R.string.label_arabic_landing),ignoreCase = true)) {
                dao?.language = ca?.getResourceString(R.string.label_arabic)
            }
        }



        holder.txtlanguage.text = dao?.language
        // A non-empty query from the last filter run colours each occurrence of that query in the
        // label.
        if (searched_text.isNotEmpty()) {
            holder.txtlanguage.text = getSearchedTextHighlight(searched_text, dao?.language)
        } else {
            holder.txtlanguage.text = dao?.language
        }
        holder.cblanguage.setOnCheckedChangeListener(null)
        // The row at this position must hold a non-null DAO; the stored flag decides both the
        // checked state and the tick drawable.
        holder.cblanguage.isChecked = dao!!.isEnable
        if (dao.isEnable) {
            holder.cblanguage.setButtonDrawable(R.drawable.icon_success_tcick)
        } else {
            holder.cblanguage.setButtonDrawable(null)
        }

        // A tap anywhere on the row flips the checkbox, which runs the checked-change listener
        // below.
        holder.parentlayout.setOnClickListener {
            holder.cblanguage.isChecked = !dao.isEnable
        }
        // The listener is detached while the row is rebound, so it fires from taps; the
        // isEnable comparison stops a change that matches the stored value from
        // reporting an update.
        holder.cblanguage.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked != dao.isEnable) {
                // The first two rows exclude each other: checking one unchecks the other
                if (position == 0 && languagelistFiltered!!.size > 1) {
                    // Both mutual-exclusion branches index the filtered list, so row 0 and 1 are
                    // whatever the current filter left at the top; with a single match, there is
                    // no row 1 to uncheck.
                    languagelistFiltered!![1].isEnable = false
                    // Rebinds row 1 so its checkbox and drawable show the cleared flag.
                    notifyItemChanged(1)
                }
                else if (position == 1) {
                    languagelistFiltered!![0].isEnable = false
                    notifyItemChanged(0)
                }
              // The drawable follows the new checked state.
              if (isChecked){
                  holder.cblanguage.setButtonDrawable(R.drawable.icon_success_tcick)
              } else {
                  holder.cblanguage.setButtonDrawable(null)
              }

                // The flag is stored before the callback, so the listener receives the DAO in its
                // new state.
                dao.isEnable = isChecked
                adapterListener?.onUpdate(dao)

            }
        }
    }


    override fun getItemCount(): Int {
        // Returns zero when the filtered list is null.
        return languagelistFiltered?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so RecyclerView reuses a holder only at the
        // position it was created for.
        return position
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on Filter's worker thread. It matches each language, lowercased with the
             * default locale, against the lowercased query; for example, "En" matches both
             * "English" and "French".
             */
            override fun performFiltering(charSequence:CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: java.util.ArrayList<GroupLanguageDAO>?
                if (charString.isEmpty()) {
                    // An empty query returns the full list object itself, not a copy.
                    result = languagelist
                } else {
                    val filteredList: java.util.ArrayList<GroupLanguageDAO> = java.util.ArrayList()

                    for (i in 0 until languagelist!!.size) {
                        searched_text = charString.lowercase(Locale.getDefault())
                        // Each DAO in languagelist must have a non-null language here.
                        if (languagelist?.get(i)?.language?.lowercase(Locale.getDefault())!!
                                .contains(charString.lowercase(Locale.getDefault()))
                        ) {
                            filteredList.add(languagelist!![i])
                        }
                    }

                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults:FilterResults) {
                // Runs on the main thread after filtering; the filtered list is assigned here,
                // just before the adapter is notified.
                languagelistFiltered = filterResults.values as java.util.ArrayList<GroupLanguageDAO>

                // refresh the list with filtered data
                notifyDataSetChanged()
            }
        }
    }

    inner class GroupLanguageList (v: View) : ParentViewHolder(v) {
        internal var txtlanguage: TextView = itemView.findViewById(R.id.txtlanguage)
        internal var cblanguage: CheckBox = itemView.findViewById(R.id.cblanguage)
        internal var parentlayout: RelativeLayout = itemView.findViewById(R.id.parentlayout)


    }

    /**
     * The shared base type that onBindViewHolder casts back to GroupLanguageList.
     */
    open class ParentViewHolder internal constructor(v: View) : RecyclerView.ViewHolder(v)


    /**
     * Returns the text with every occurrence of searchItem coloured. For example, "an" in
     * "Canadian" matches at index 1 and index 6 of the lowercased text, which gives spans [1,3)
     * and [6,8).
     */
    private fun getSearchedTextHighlight(searchItem: String, fullItem: String?): Spannable {
        var highlightedName: Spannable = SpannableString(fullItem)
        if (searchItem.isEmpty()) {
            return highlightedName
        }
        /**
         * fullItem must be non-null when searchItem is non-empty. Text with no match is returned
         * without spans.
         */
        if (fullItem?.lowercase(Locale.getDefault())!!.contains(
                searchItem.lowercase(Locale.getDefault())
            )
        ) {
            highlightedName = Spannable.Factory.getInstance().newSpannable(fullItem)

            // Pattern.quote makes regex characters in the query match literally.
            val pattern = Pattern.compile(Pattern.quote(searchItem.lowercase(Locale.getDefault())))
            val matcher = pattern.matcher(fullItem.lowercase(Locale.getDefault()))
            while (matcher.find()) {
                try {
                    // A null family and a size of -1 leave the font and size unchanged; the single
                    // empty state set applies the highlight colour in every view state.
                    highlightedName.setSpan(
                        (TextAppearanceSpan(null,
                            Typeface.NORMAL,
                            -1,
                            ColorStateList(arrayOf<IntArray>(IntArray(0)), intArrayOf(
                                ca?.getResourceColor(R.color.colorSearchHighlight)!!),
                            ),
                            null)), matcher.start(),
                        matcher.start() + searchItem.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } catch (ex: Exception) {
                    // ignore
                }
            }
        }
        return highlightedName
    }

 interface GroupLanguagesSelectionAdapterListener {
        /**
         * Called once for each real change in a row's state, after isEnable has been updated.
         */
        fun  onUpdate(languageLlistDAO: GroupLanguageDAO)
    }

    companion object {
        private const val LOG_TAG = "GroupLanguagesAdapter"
    }
}
