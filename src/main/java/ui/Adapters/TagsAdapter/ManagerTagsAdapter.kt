/*
 * Lists tags with a checkbox and an overflow menu. Checkbox changes made by the user go to
 * TagCheckListener. The menu either opens AddTagFragment in edit mode with the tag in a Bundle, or
 * asks for confirmation, deletes the tag through VacanciesManager, and on success removes the row
 * and posts ReloadData on EventBus. The context captured in onCreateViewHolder is cast to
 * VacancyMainActivity for dialogs, progress and fragment transactions, so the adapter works only
 * inside that activity.
 */
package ui.Adapters.TagsAdapter

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import eventbus.ReloadData

import interfaces.DialogListener

import models.Tag

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.CustomDialogs.AlertDailog
import ui.CustomDialogs.ProgressDailog
import ui.CustomViews.CustomTextview
import ui.Fragments.Tags.AddTagFragment
import ui.Fragments.Tags.TagCheckListener
import ui.activities.VacancyMainActivity

import utils.FragmentUtils
import utils.Util

class ManagerTagsAdapter(var tags: ArrayList<Tag>,
                                  val selectedTags: ArrayList<Tag>?,
                                  val vacancyManager: VacanciesManager,
                                  val tagCheckListener: TagCheckListener) : RecyclerView.Adapter<ManagerTagsAdapter.TagViewHolder>() {

    /**
     * Captured from the parent in onCreateViewHolder; every popup, dialog, progress call and
     * fragment transaction below depends on it.
     */
    lateinit var context: Context


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManagerTagsAdapter.TagViewHolder {
        context = parent.context
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_manage_tag, parent, false)
        return TagViewHolder(itemView)

    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onBindViewHolder(tagHolder: TagViewHolder, position: Int) {
        val item = tags[position]
        tagHolder.tagName.text = item.tagName
        // Binding sets the box without notifying TagCheckListener, because the listener in
        // TagViewHolder ignores changes when the view is not pressed.
        tagHolder.select.isChecked = item.isChecked


    }


    /**
     * position is the adapter position read when the more icon was tapped, and it is carried into
     * the edit and delete paths.
     */
    fun showOptionsPopup(v: View, position: Int) {
        val item = tags[position]
        val popup = PopupMenu(context, v, Gravity.END)
        // Inflate the menu from xml
        popup.menuInflater.inflate(R.menu.menu_edit_delete, popup.menu)


        popup.show()
        // The handler is attached right after show(); it still catches every click, since clicks
        // need user input. The lambda's item is the menu item, not the tag, and returning true
        // marks every click as handled.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_edit -> editTag(position)
                R.id.action_delete -> confirmDeleteTag(position, context)
            }
            true
        }


    }

    /**
     * The cast throws ClassCastException unless the context is a VacancyMainActivity; only the
     * positive button starts the delete.
     */
    fun confirmDeleteTag(position: Int, context: Context) {
        val d = AlertDailog(context as VacancyMainActivity)
        d.dialogListener = object : DialogListener {
            override fun onPositiveClicked() {
                deleteTag(position)
                d.dismiss()
            }

            override fun onNegativeClicked() {
                d.dismiss()
            }
        }
        d.show()
        d.setAlertTitle(Util.getString(R.string.delete_tag))
        d.setMessage(Util.getString(R.string.delete_tag_message))
        d.setAlertType(AlertDailog.TYPE_CONFIRM);
    }

    fun deleteTag(position: Int) {
        // The progress dialog is dismissed in both callbacks, so it closes on transport failure as
        // well as on any HTTP status.
        ProgressDailog.showProgressDailog(context as VacancyMainActivity, context.getString(R.string.delete),
                context.getString(R.string.please_wait))
        val map = HashMap<String, Any?>()
        // The server receives only the tag's myTagId, under the key "id".
        map["id"] = tags.get(position).myTagId

        vacancyManager.deleteVacancyTag(map, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ProgressDailog.dismiss()
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only a successful response removes the row locally; error codes and transport
                // failures keep it.
                ProgressDailog.dismiss()
                if (!response.isSuccessful) return
                // The same index drives removeAt and notifyItemRemoved, so only that row animates
                // out; e.g. deleting index 2 of 5 shifts the former rows 3 and 4 to 2 and 3.
                tags.removeAt(position)
                // ReloadData lets other EventBus subscribers refresh after the server deletes the
                // tag.
                EventBus.getDefault().post(ReloadData())
                notifyItemRemoved(position)
            }
        })

    }

    fun editTag(position: Int) {
        val bundle = Bundle()
        // The Tag travels as a Parcelable under "TagModel", and "isEdit" set to true marks the
        // edit case for the receiving fragment.
        bundle.putParcelable("TagModel", tags[position])
        bundle.putBoolean("isEdit", true)
        FragmentUtils.replaceFragmentWithAnimation(
                (context as VacancyMainActivity).supportFragmentManager,
                AddTagFragment(), true, context.getString(R.string.add_tag), bundle
        )

    }


    inner class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tagName = view.findViewById<CustomTextview>(R.id.tv_tag_name)
        val moreOption = view.findViewById<ImageView>(R.id.iv_more)
        val select = view.findViewById<AppCompatCheckBox>(R.id.ch_select)

        init {

            moreOption.setOnClickListener {
                // adapterPosition is read at click time, so the index follows the row's current
                // place after inserts or removals.
                showOptionsPopup(it, adapterPosition)
            }
            select.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    if (isChecked)
                        tagCheckListener.onTagChecked(tags[adapterPosition])
                    else
                        tagCheckListener.onTagUnChecked(tags[adapterPosition])
                }
            }
        }


    }
}
