/*
 * Binds a list of GroupMemberShipOptionsDAO entries to rows of activity_provider_row, showing each
 * entry's Name, its PublicConfig AgentUrl and an IsActive checkbox. User actions leave the adapter
 * only through the listener given to setAdapterListener: a checkbox change calls onupdate, and
 * choosing Delete in the bottom sheet opened by the more icon calls onDelete. The adapter never
 * edits the list or its entries, so rows change only when the listener changes the data and
 * notifies the adapter. The sheet is shown against the activity passed to setmBaseActivity.
 */
package com.belralor.lormetra.features.main.profile.groups

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.managers.AppManager
import com.belralor.lormetra.core.platform.BaseActivity

class CreateGroupMemberShipAdapter(
        context: Context,
        private var languageList: ArrayList<GroupMemberShipOptionsDAO>,
        searched_text: String
) : RecyclerView.Adapter<CreateGroupMemberShipAdapter.ParentViewHolder>() {

    private var adapterListener: CreateGroupMemberShipAdapterListener? = null
    var isShowLanguageOnly: Boolean = false
    private var mBaseActivity: BaseActivity? = null
    internal var searched_text = ""
    /**
     * Binding and the row count read this list; the constructor sets it to the same ArrayList
     * object passed as languageList.
     */
    var groupMemberShiplist: ArrayList<GroupMemberShipOptionsDAO>? = null
    var ca: CommonActions?
    val context: Context

    init {
        this.context = context
        this.groupMemberShiplist = languageList
        this.searched_text = searched_text
        this.ca = CommonActions(context)
    }

    fun setAdapterListener(adapterListener: CreateGroupMemberShipAdapterListener) {
        this.adapterListener = adapterListener
    }

    fun setmBaseActivity(mBaseActivity: BaseActivity) {
        this.mBaseActivity = mBaseActivity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView: View = layoutInflater.inflate(R.layout.activity_provider_row, parent, false)
        return GroupMemberShipList(itemView)
    }

    override fun onBindViewHolder(holder_parent: ParentViewHolder, position: Int) {
        // With a null list the entry stays null, so both texts are cleared and the checkbox shows
        // unchecked.
        var groupMemberShipDAO: GroupMemberShipOptionsDAO? = null
        if (groupMemberShiplist != null) {
            groupMemberShipDAO = groupMemberShiplist!![position]
        }
        val groupMemberShipAdapter = holder_parent as GroupMemberShipList
        groupMemberShipAdapter.txtprovidername.text = groupMemberShipDAO?.Name
        groupMemberShipAdapter.txtproviderdescription.text = groupMemberShipDAO?.PublicConfig?.AgentUrl
        groupMemberShipAdapter.ivcheckbox.setOnCheckedChangeListener(null)
        // Checked exactly when the entry exists and its IsActive is true; for example, IsActive
        // false gives an unchecked box.
        groupMemberShipAdapter.ivcheckbox.isChecked = groupMemberShipDAO != null && groupMemberShipDAO.IsActive


        groupMemberShipAdapter.ivmore.setOnClickListener {
            // The position and entry captured at bind time are passed unchanged to onDelete.
            showOptionsSheet(position, groupMemberShipDAO)

        }
        // Set after isChecked; the previous binding's listener is cleared before that
        // assignment, so only this binding's callback can fire.
        groupMemberShipAdapter.ivcheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!(groupMemberShipDAO != null && groupMemberShipDAO.IsActive == isChecked)) {
                adapterListener?.onupdate(isChecked, groupMemberShipDAO, position)


            }

        }
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return if (groupMemberShiplist != null) groupMemberShiplist!!.size else 0
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    private fun showOptionsSheet(position: Int, groupMemberShipDAO: GroupMemberShipOptionsDAO?) {
        val menuObjects = ArrayList<AppManager.DynamicBottomSheetMenuItem>()
        // The sheet holds a single Delete item whose tag "delete" is matched in the selection
        // callback below; any other tag is ignored.
        menuObjects.add(AppManager.DynamicBottomSheetMenuItem(
            ca!!.getResourceString(R.string.delete),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE, "delete"))
        AppManager.getInstance().showDynamicBottomSheetOptionMenu(mBaseActivity, menuObjects) { item ->
            if (item.tag == "delete") {
                adapterListener?.onDelete(position, groupMemberShipDAO)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position
    }

    /**
     * Base holder type; onBindViewHolder casts to GroupMemberShipList, which onCreateViewHolder
     * always returns.
     */
    open class ParentViewHolder(v: View) : RecyclerView.ViewHolder(v)

     inner class GroupMemberShipList(v: View) : ParentViewHolder(v) {
        internal var ivmore: ImageView
        internal var txtprovidername: TextView
        internal var ivcheckbox: AppCompatCheckBox
        internal var txtproviderdescription: TextView


        init {
            ivmore = itemView.findViewById(R.id.ivmore)
            txtprovidername = itemView.findViewById(R.id.txtprovidername)
            ivcheckbox = itemView.findViewById(R.id.ivcheckbox)
            txtproviderdescription = itemView.findViewById(R.id.txtproviderdescription)


        }


    }

    interface CreateGroupMemberShipAdapterListener {
        fun onupdate(isChecked: Boolean, groupMemberShipDAO: GroupMemberShipOptionsDAO?, position: Int)
        fun onDelete(position: Int, groupMemberShipDAO: GroupMemberShipOptionsDAO?)
    }

    companion object {
        private val LOG_TAG = "GroupLanguagesAdapter"
    }

}
