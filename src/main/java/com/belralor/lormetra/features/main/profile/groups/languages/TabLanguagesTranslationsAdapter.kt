/*
 * A RecyclerView adapter that shows one row per language entry, with an icon, a name, an enable
 * switch and a translation field. Each row edits the matching TabLanguageTranslationsDAO in the
 * list in place. Switch toggles, typing and focus changes write straight back to that item, so
 * getFilledData returns the edited list. The listener from setAdapterListener receives the whole
 * list after each toggle and each time a translation field loses focus. setGroupTabType should run
 * before rows bind, because tabType decides which of the two translation fields a row shows.
 */
package com.belralor.lormetra.features.main.profile.groups.languages

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class TabLanguagesTranslationsAdapter(val context: Context, private var languageList: List<TabLanguageTranslationsDAO>, internal var searched_text: String) : RecyclerView.Adapter<TabLanguagesTranslationsAdapter.ParentViewHolder>() {

    private var adapterListener: TabLanguagesTranslationsAdapterListener? = null

    var ca: CommonActions? = CommonActions(this.context)
    var tabType: String? = null

    companion object {
        private val LOG_TAG = "FieldLanguagesAdapter"
    }

    fun setAdapterListener(adapterListener: TabLanguagesTranslationsAdapterListener) {
        this.adapterListener = adapterListener
    }

    fun getFilledData(): List<TabLanguageTranslationsDAO> {
        return this.languageList
    }

    fun setGroupTabType(tabType: String) {
        this.tabType = tabType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_tab_field_language_row, parent, false)
        return GroupLanguageList(view)
    }

    override fun onBindViewHolder(holder_parent: ParentViewHolder, position: Int) {

        // Despite its name, this is the data item at this position, not a view holder. Every
        // listener set below captures it, so rebinding a recycled row points the callbacks at the
        // new item.
        val holder = this.languageList[position]
        (holder_parent as GroupLanguageList).txttabname.text = holder.tabName
        holder_parent.ivtabicon.setImageDrawable(holder.icon)
        holder_parent.languagesenablewitch.isChecked = holder.isEnable

        setLanguageEnableDisbaled(holder_parent, holder.isEnable)

        // Each toggle stores the new state in the item and sends the full list to the listener for
        // validation.
        holder_parent.languagesenablewitch.setOnCheckedChangeListener { buttonView, isChecked ->

            setLanguageEnableDisbaled(holder_parent, isChecked)

            if (isChecked != holder.isEnable) {
                holder.isEnable = isChecked
            }

            if (adapterListener != null) {
                adapterListener!!.onValidateButton(this.languageList)
            }

        }


        // A null tabType counts as not equal here, so rows bound before setGroupTabType use the
        // simple field in the else branch.
        if (tabType.equals("CUSTOM_TAB", ignoreCase = true)) {

            holder_parent.fieldlanguagelayout.visibility = View.VISIBLE
            holder_parent.etxtlanguageSimple.visibility = View.GONE

            holder_parent.etxtlanguage.setText(holder.tranlsationValue)
            // The watcher keeps the item in step with every keystroke, so the typed text is kept
            // even if focus never changes.
            bindTranslationWatcher(holder_parent.etxtlanguage, holder)

            // The edit text is written back on every text change and focus change, but the
            // listener is told only on losing focus, so validation runs after editing ends.
            holder_parent.etxtlanguage.setOnFocusChangeListener { v, hasFocus ->

                holder.tranlsationValue = holder_parent.etxtlanguage.text.toString()

                if (!hasFocus) {
                    if (adapterListener != null) {
                        adapterListener!!.onValidateButton(this.languageList)
                    }
                }
            }

        } else {

            // Only one of the two fields is visible at a time, but both are still enabled or
            // dimmed by setLanguageEnableDisbaled.
            holder_parent.fieldlanguagelayout.visibility = View.GONE
            holder_parent.etxtlanguageSimple.visibility = View.VISIBLE

            holder_parent.etxtlanguageSimple.setText(holder.tranlsationValue)
            bindTranslationWatcher(holder_parent.etxtlanguageSimple, holder)

            holder_parent.etxtlanguageSimple.setOnFocusChangeListener { v, hasFocus ->

                holder.tranlsationValue = holder_parent.etxtlanguageSimple.text.toString()

                if (!hasFocus) {
                    if (adapterListener != null) {
                        adapterListener!!.onValidateButton(this.languageList)
                    }
                }
            }
        }

    }

    /**
     * Resetting alpha to 1 first matters because row views are reused; without it, a row that was
     * dimmed would stay at 0.5 after being bound to an enabled item. For example, isChecked false
     * gives both fields alpha 0.5 and disables them.
     */
    fun setLanguageEnableDisbaled(holder: GroupLanguageList, isChecked: Boolean) {

        holder.etxtlanguageSimple.alpha = 1f
        holder.etxtlanguage.alpha = 1f

        if (!isChecked) {
            holder.etxtlanguageSimple.alpha = 0.5f
            holder.etxtlanguage.alpha = 0.5f
        }

        holder.etxtlanguageSimple.isEnabled = isChecked
        holder.etxtlanguage.isEnabled = isChecked

    }

    /**
     * The view's tag holds the watcher from the previous bind, and it is removed before the new
     * one is added. Otherwise a recycled field would also keep writing its text into the item it
     * showed earlier.
     */
    private fun bindTranslationWatcher(field: TextInputEditText, item: TabLanguageTranslationsDAO) {
        (field.tag as? TextWatcher)?.let { field.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string, so the translation value is never
                // set to null here.
                item.tranlsationValue = s?.toString() ?: ""
            }
        }
        field.addTextChangedListener(watcher)
        field.tag = watcher
    }

    override fun getItemCount(): Int {
        return this.languageList.size
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * Each position becomes its own view type, so a recycled holder is only handed back for the
     * same position. onCreateViewHolder ignores the type and inflates the same layout for every
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    open class ParentViewHolder(v: View) : RecyclerView.ViewHolder(v)


    /**
     * The callback receives the adapter's own list, which holds the items the rows edit in place,
     * not a copy.
     */
    interface TabLanguagesTranslationsAdapterListener {
        fun onValidateButton(languageList: List<TabLanguageTranslationsDAO>)
    }


    /**
     * The row views are looked up once when the holder is created, and onBindViewHolder reuses
     * them on every bind.
     */
    inner class GroupLanguageList(v: View) : ParentViewHolder(v) {

        internal var ivtabicon: AppCompatImageView = itemView.findViewById(R.id.ivtabicon)
        internal var txttabname: AppCompatTextView = itemView.findViewById(R.id.txttabname)
        internal var etxtlanguage: TextInputEditText = itemView.findViewById(R.id.etxtlanguage)
        internal var etxtlanguageSimple: TextInputEditText = itemView.findViewById(R.id.etxtlanguageSimple)
        internal var languagesenablewitch: SwitchCompat = itemView.findViewById(R.id.languagesenablewitch)
        internal var fieldlanguagelayout: TextInputLayout = itemView.findViewById(R.id.fieldlanguagelayout)

    }
}
