/*
 * Shows a group's languages in a RecyclerView, each row with a name, an enable switch and an icon,
 * and supports search filtering with highlighted matches. The constructor list becomes both
 * languagelist, the full list, and languagelistFiltered, the rows shown; the Filter replaces
 * languagelistFiltered and rebinds. User actions leave through GroupLanguagesAdapterListener:
 * toggling the switch or choosing delete calls onUpdateDelete, while edit or a row tap calls
 * callIntent. The listener and host activity must be set through their setters first, or those
 * calls are skipped or get null.
 */
package com.belralor.lormetra.features.main.profile.groups.languages

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.DisplayUtils
import com.belralor.lormetra.core.managers.AppManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.platform.BaseActivity
import java.util.Locale
import java.util.regex.Pattern

/**
 * onBindViewHolder redeclares holder_parent as its GroupLanguageList cast, which this suppression
 * allows.
 */
@Suppress("NAME_SHADOWING")
class GroupLanguagesAdapter(
    val context: Context,
    private var languageList: ArrayList<GroupLanguageDAO>,
    internal var searched_text: String

) : RecyclerView.Adapter<GroupLanguagesAdapter.ParentViewHolder>(), Filterable {
  /**
   * Receives switch, delete and edit events; while null, those events are dropped.
   */
  private var adapterListener: GroupLanguagesAdapterListener? = null
   /**
    * When true, rows hide the switch and show a tick or arrow instead, and tapping a disabled row
    * passes it to callIntent.
    */
   var isShowLanguageOnly: Boolean = false
  /**
   * Host passed to the bottom sheet in showOptionsSheet; null until setmBaseActivity is called.
   */
  private var mBaseActivity: BaseActivity? = null
    /**
     * Rows being shown; starts as the same list object as languagelist and is replaced by each
     * published filter result.
     */
    var languagelistFiltered: ArrayList<GroupLanguageDAO>? = null
    var languagelist:    ArrayList<GroupLanguageDAO>? = null
    var ca : CommonActions? = null

    companion object {
        private val LOG_TAG: String = "GroupLanguagesAdapter"
    }

    /**
     * Both list fields start as the same list object, so every item counts and is searchable until
     * a filter result is published.
     */
    init {
        this.languagelist= languageList
        this.languagelistFiltered= languageList
        this.ca = CommonActions(context)

    }

    interface GroupLanguagesAdapterListener{
        fun onUpdateDelete(position: Int, languagelistFiltered: ArrayList<GroupLanguageDAO>?, isUpdate : Boolean)
        fun callIntent(languageLlistDAO : GroupLanguageDAO)

    }

    fun setAdapterListener(adapterListener: GroupLanguagesAdapterListener){
        this.adapterListener = adapterListener
    }

    fun setmBaseActivity(mBaseActivity: BaseActivity){
        this.mBaseActivity = mBaseActivity
    }

    fun isShowLanguagesOnly(isShowLanguagesOnly: Boolean){
        this.isShowLanguageOnly = isShowLanguagesOnly
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val mainGroup = LayoutInflater.from(parent.context).inflate(R.layout.activity_group_language_row, parent, false)

        return GroupLanguageList(mainGroup)

    }


    override fun onBindViewHolder(holder_parent: ParentViewHolder, position: Int) {

        // position indexes the filtered list, not the full one.
        val languageLlistDAO: GroupLanguageDAO? = languagelistFiltered?.get(position)

        val holder_parent = holder_parent as GroupLanguageList

        // checkLanguage may rewrite the item's language; when it renames the landing label it sets
        // no text, so the second call in the else branch displays the renamed value.
        checkLanguage(holder = holder_parent, languageLlistDAO = languageLlistDAO)

        // With an active search the name is shown with every match coloured, using the language
        // checkLanguage may already have rewritten.
        if (searched_text.isNotEmpty())
            holder_parent.txtlanguage.text =getSearchedTextHighlight(searched_text,languageLlistDAO?.language)
             else
        checkLanguage(holder  = holder_parent, languageLlistDAO= languageLlistDAO)



        if(isShowLanguageOnly){
            holder_parent.ivmore.layoutParams.height = DisplayUtils.dpToPx(context, 30)
            holder_parent.ivmore.layoutParams.width = DisplayUtils.dpToPx(context, 30)
            holder_parent.languageswitch.visibility = View.GONE

            // Enabled rows get a tick; disabled ones get a left or right arrow depending on
            // isLanguageAr().
            if(languageLlistDAO?.isEnable!!){
                holder_parent.ivmore.setImageResource(R.drawable.icon_success_tcick)
            } else {
                if(GroupsManager.getInstance().isLanguageAr()) {
                    holder_parent.ivmore.setImageResource(R.drawable.esp_lib_drawable_ic_arrow_left)

                } else {
                    holder_parent.ivmore.setImageResource(R.drawable.esp_lib_drawable_ic_arrow_right)
                }
            }

            // Only disabled rows respond; the non-null assertion above lets the item be used here
            // without a safe call.
            holder_parent.parentlayout.setOnClickListener{
                if (!languageLlistDAO.isEnable)
                    adapterListener?.callIntent(languageLlistDAO)
            }


        } else {
            // The listener is replaced before isChecked is set below, so a recycled holder's old
            // listener, tied to another item, never sees the bound value; the new one returns
            // early because that value already equals isEnable.
            holder_parent.languageswitch.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
                if (languageLlistDAO != null && isChecked == languageLlistDAO.isEnable) {
                    return@OnCheckedChangeListener
                }
                if (languageLlistDAO != null) {
                    // The item is changed in place before the listener hears of it, with isUpdate
                    // true marking a toggle rather than a delete.
                    languageLlistDAO.isEnable = isChecked
                }
                adapterListener?.onUpdateDelete(position, languagelistFiltered, true)

            })


            holder_parent.languageswitch.isChecked = languageLlistDAO?.isEnable!!
            holder_parent.ivmore.setOnClickListener {
                showOptionsSheet(position, languageLlistDAO)
            }

        }
    }


    open class ParentViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * When isLanguageAr() is true, every row shows the Arabic landing label and its switch is not
     * clickable; otherwise an item whose language equals that label, ignoring case, is renamed to
     * label_arabic and gets no text in this call.
     */
    private fun checkLanguage(holder: GroupLanguageList,languageLlistDAO: GroupLanguageDAO?){
        val isLanguageAr = GroupsManager.getInstance().isLanguageAr()
        if(isLanguageAr) {
            languageLlistDAO?.language = ca?.getResourceString(R.string.label_arabic_landing)
            holder.txtlanguage.text = languageLlistDAO?.language
            holder.languageswitch.isClickable = false
        } else {

            if (languageLlistDAO?.language.equals(ca?.getResourceString(R.string.label_arabic_landing), true)) {
                languageLlistDAO?.language =  ca?.getResourceString(R.string.label_arabic)

            } else {
                holder.txtlanguage.text = languageLlistDAO?.language
            }
        }


    }



    inner class GroupLanguageList(v: View): ParentViewHolder(v) {
        internal var ivmore: ImageView = itemView.findViewById(R.id.ivmore)
        internal var txtlanguage: TextView = itemView.findViewById(R.id.txtlanguage)
        internal var languageswitch: SwitchCompat = itemView.findViewById(R.id.languageswitch)
        internal var parentlayout = itemView.findViewById(R.id.parentlayout) as RelativeLayout

    }


    override fun getItemCount(): Int {
        // Returns 0 while no filtered list is set.
        return if (languagelistFiltered != null) languagelistFiltered!!.size else 0
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateViewHolder inflates the same layout regardless.
        return position
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the Filter worker thread and assigns searched_text directly; languagelistFiltered
             * changes only through publishResults.
             */
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                val charString = charSequence.toString()
                val resultList: ArrayList<GroupLanguageDAO>?
                if (charString.isEmpty()) {
                    resultList = languagelist
                } else {
                    val filteredList = ArrayList<GroupLanguageDAO>()

                    for (i in 0 until languagelist!!.size ){
                        // The lower-cased query goes into searched_text so rows bound after
                        // publishing are highlighted; with an empty list it stays unchanged.
                        searched_text = charString.toLowerCase()
                        var checkEmpty =languagelist?.get(i)?.language?.toLowerCase()
                        if (checkEmpty!!.contains(charString.toLowerCase())) {
                            filteredList.add(languagelist!!.get(i))
                        }
                    }
                    resultList = filteredList
                }

                val filterResults = Filter.FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
                // This cast assumes values is always the list built in performFiltering.
                languagelistFiltered = filterResults.values as ArrayList<GroupLanguageDAO>
                // The list object itself is replaced, so every row is rebound.
                notifyDataSetChanged()
            }
        }
    }


    /**
     * Colours each case-insensitive occurrence of searchItem in fullItem, so "en" in "English"
     * colours characters 0 to 2; with no match the text comes back unstyled.
     */
    private fun getSearchedTextHighlight(searchItem: String, fullItem: String?): Spannable {
        if (searchItem.isEmpty()) {
            return SpannableString(fullItem)
        }


        if(fullItem?.lowercase(Locale.getDefault())!!.contains(searchItem.lowercase(Locale.getDefault()))) {
            val word = Spannable.Factory.getInstance().newSpannable(fullItem)

            // The search text is matched literally, not as a regular expression
            val wordToSpan = Pattern.compile(Pattern.quote(searchItem.lowercase(Locale.getDefault())))
            val wordToSearch = wordToSpan.matcher(fullItem.lowercase(Locale.getDefault()))

            // Match offsets come from the lower-cased copy but are applied to fullItem, each span
            // ending searchItem.length after its start.
            while (wordToSearch.find()) {
                try {
                    // The ColorStateList has one empty state set, so its colour applies in every
                    // state; the null family and size -1 keep the current typeface and size. An
                    // exception while setting a span is ignored and the loop continues.
                    word.setSpan(TextAppearanceSpan(null, 0, -1, ColorStateList(arrayOf(intArrayOf()), intArrayOf(ca?.getResourceColor(R.color.colorSearchHighlight)!!)), null), wordToSearch.start(), wordToSearch.start() + searchItem.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } catch (exp: Exception) {
                }
            }
            return word
        } else {
            return SpannableString(fullItem)
        }

    }

    /**
     * Edit is always offered; delete only for the item keyed "ar" when isLanguageAr() is false.
     * The chosen tag picks the callback: delete calls onUpdateDelete with isUpdate false and the
     * bind-time position, edit calls callIntent.
     */
    private fun showOptionsSheet(position: Int, languageLlistDAO: GroupLanguageDAO) {
        val bottomSheetMenuItems = ArrayList<AppManager.DynamicBottomSheetMenuItem>()

        bottomSheetMenuItems.add(
            AppManager.DynamicBottomSheetMenuItem(
                ca!!.getResourceString(R.string.edit),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL,
                "edit"
            )
        )
        if (languageLlistDAO.languageKey.equals("ar") &&  !GroupsManager.getInstance().isLanguageAr()){
            bottomSheetMenuItems.add(
                AppManager.DynamicBottomSheetMenuItem(
                    ca!!.getResourceString(R.string.delete),
                    AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE,
                    "delete"
                )
            )
        }



        AppManager.getInstance()
            .showDynamicBottomSheetOptionMenu(
                mBaseActivity,
                bottomSheetMenuItems
            ) { item: AppManager.DynamicBottomSheetMenuItem ->
                when {
                    item.tag == "delete" -> {


                        adapterListener?.onUpdateDelete(position, languagelistFiltered, false)

                    }
                    item.tag == "edit" -> {
                        adapterListener?.callIntent(languageLlistDAO)
                    }
                }

            }

    }


}
