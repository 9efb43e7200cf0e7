/*
 * Shows one editable row per FieldLanguageDAO, each with a text field, an on/off switch and a hint
 * naming the language. Binding writes the user's edits straight back into the DAO objects held in
 * languageList, so the host reads results through getFilteredList. A host registers a
 * FieldLanguagesAdapterListener to hear about switch toggles and certain text edits, so it can
 * re-run its own validation.
 */
package com.belralor.lormetra.features.main.profile.groups.groupsettings

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.managers.GroupsManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Locale

class FieldLanguagesAdapter(
    val context: Context,
    private var languageList: ArrayList<FieldLanguageDAO>,
    internal var searched_text: String
) : RecyclerView.Adapter<FieldLanguagesAdapter.ParentViewHolder>() {
    private var adapterListener: FieldLanguagesAdapterListener? = null
    var ca: CommonActions? = CommonActions(context)

    fun setAdapterListener(adapterListener: FieldLanguagesAdapterListener) {
        this.adapterListener = adapterListener
    }

    /**
     * Called after every switch toggle and after text edits that empty the field or change one
     * character.
     */
    interface FieldLanguagesAdapterListener {
        fun onValidateButton()
    }

    /**
     * Returns the same list the adapter binds, so it already holds the mutated isEnable and value
     * fields.
     */
    fun getFilteredList(): ArrayList<FieldLanguageDAO> {
        return languageList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.activity_field_language_row, parent, false)
        return GroupLanguageList(view)
    }

    override fun onBindViewHolder(holder_parent: ParentViewHolder, position: Int) {


        val dao = languageList[position]


        (holder_parent as GroupLanguageList).etxtlanguage.setText(dao.value)
        // In Arabic mode, dao.language is overwritten with a resource label and the hint prefix is
        // resolved in the row's own locale from languageKey; otherwise the hint uses the app's
        // current locale. Either way the hint reads "prefix (language)".
        val languageAr = GroupsManager.getInstance().isLanguageAr()
        if (languageAr) {
            dao.language = ca?.getResourceString(R.string.label_arabic_landing)
            val locale = Locale(dao.languageKey)
            val resIdStringLanguage = CommonObjects.getResIdStringLanguage(
                context,
                locale,
                R.string.hint_tab_name
            )
            holder_parent.fieldlanguagelayout.hint =
                resIdStringLanguage + " (" + dao.language + ")"
        } else {
            holder_parent.fieldlanguagelayout.hint =
                ca?.getResourceString(R.string.hint_tab_name) + " (" + dao.language + ")"
        }



        // The switch state is set before the listener is attached, so restoring dao.isEnable does
        // not notify the host.
        holder_parent.languageswitch.isChecked = dao.isEnable
        setLanguageEnableDisbaled(holder_parent, dao.isEnable)
        holder_parent.languageswitch.setOnCheckedChangeListener { buttonView, isChecked ->
            setLanguageEnableDisbaled(holder_parent, isChecked)
            if (isChecked != dao.isEnable) {
                dao.isEnable = isChecked
            }
            adapterListener?.onValidateButton()
        }


        holder_parent.etxtlanguage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Stores every keystroke in the DAO, so the list stays current without an explicit
                // save.
                dao.value = s.toString()

                // Example: typing "a" gives count 1 and notifies; deleting the last character
                // leaves s empty and notifies; pasting "abc" into a blank field gives count 3 and
                // does not.
                if (s.toString().isEmpty() || count == 1)
                    adapterListener?.onValidateButton()

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

    }


    /**
     * Disabled rows are dimmed and made non-editable; the text itself is kept.
     */
    fun setLanguageEnableDisbaled(
        holder: GroupLanguageList,
        isChecked: Boolean
    ) {
        // Resetting to full opacity first clears a dimmed state left from an earlier bind.
        holder.etxtlanguage.alpha = 1f
        if (!isChecked) {
            holder.etxtlanguage.alpha = 0.5f
        }
        holder.etxtlanguage.isEnabled = isChecked
    }

    override fun getItemCount(): Int {
        return languageList.size
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * Returning the position gives each row its own view type, so a view holder is only reused for
     * the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position

    }

    open class ParentViewHolder(v: View) : RecyclerView.ViewHolder(v)

    inner class GroupLanguageList(v: View) : ParentViewHolder(v) {

        internal var etxtlanguage: TextInputEditText = itemView.findViewById(R.id.etxtlanguage)

        internal var languageswitch: SwitchCompat = itemView.findViewById(R.id.languageswitch)
        internal var fieldlanguagelayout: TextInputLayout = itemView.findViewById(R.id.fieldlanguagelayout)

    }

    companion object {
        private const val LOG_TAG = "FieldLanguagesAdapter"
    }

}
