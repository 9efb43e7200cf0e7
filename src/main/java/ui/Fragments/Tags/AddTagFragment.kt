/*
 * Lets the user add a new tag to a vacancy or edit an existing one. onActivityCreated injects
 * vacancyManager and reads the vacancy id, edit flag, current tag and existing tag list from the
 * arguments bundle, so it must run before any menu action. Tapping the "Done" menu item checks the
 * name, rejects a case-insensitive duplicate when adding, and sends a field map to the add or edit
 * call, with selectedColor filled in through the ColorSelectionListener callbacks. When the call
 * answers, the progress dialog closes and the back stack is popped; adding also posts ReloadData
 * on EventBus.
 */
package ui.Fragments.Tags

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.higher.vacancies.R

import eventbus.ReloadData

import javax.inject.Inject

import models.ColorSelection
import models.Tag

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.TagsAdapter.TagsColorAdapter
import ui.CustomDialogs.ProgressDailog
import ui.Fragments.Home.BaseFragment
import ui.activities.VacancyMainActivity

import utils.HigherTextUtil

class AddTagFragment : BaseFragment(), ColorSelectionListener {
    /**
     * Tags already on the vacancy, from the "TagsList" argument; they are used only to reject
     * duplicate names when adding, and null skips that check.
     */
    var tagsList: ArrayList<Tag>? = null
    /**
     * The tag being edited; its name fills the text field and its myTagId is sent as
     * "VacancyTagId" by editTag.
     */
    var mTag: Tag? = null
    var vacancyId: Int? = 0
    /**
     * Decides whether the Done item calls editTag or addTag.
     */
    var isEdit: Boolean = false
    var tagColorAdapter: TagsColorAdapter? = null
    /**
     * Hex colour string sent as "colorCode"; onActivityCreated and onColorSelected replace it.
     */
    var selectedColor: String = "#F4D271"

    @Inject
    lateinit var vacancyManager: VacanciesManager

    override fun onResume() {
        super.onResume()
        changeToolBarCorner(getColor(R.color.colorWhite))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // vacancyManager is only usable after this call, and both addTag and editTag depend on it.
        App.getNetworkComponent().inject(this)
        changeToolBarCorner(getColor(R.color.colorWhite))

        vacancyId = arguments?.getInt("vacancyId")
        // The !! throws if the fragment was created without an arguments bundle.
        isEdit = arguments?.getBoolean("isEdit")!!
        mTag = arguments?.getParcelable("TagModel")
        tagsList = arguments?.getParcelableArrayList("TagsList")
        requireView().findViewById<EditText>(R.id.et_tag_name).setText(mTag?.tagName)
        selectedColor = "#ffffff"
        // The adapter gets this fragment as its listener, so a colour tap writes into
        // selectedColor.
        tagColorAdapter = TagsColorAdapter(ColorSelection.prepareList(selectedColor), this)
        requireView().findViewById<RecyclerView>(R.id.rc_tags_color).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = tagColorAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rc_tags_color).visibility = View.INVISIBLE

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu is not called and the Done item never appears.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_add_tag, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Item id 1 is the id that onOptionsItemSelected matches.
        menu.add(
            Menu.NONE, 1, Menu.NONE,
            HigherTextUtil.applyFontSpannableText("Done", getString(R.string.sf_medum))
        )?.setShowAsActionFlags(
            MenuItem.SHOW_AS_ACTION_ALWAYS
        )
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_tag_name).text)) {
                    if (isEdit) {
                        editTag()
                    } else {
                        if (tagsList != null) {
                            // Both names are lowercased, so "Urgent" matches an existing "urgent";
                            // surrounding spaces are not trimmed.
                            val isExist = tagsList!!.filter { obj -> obj.tagName.toLowerCase() == requireView().findViewById<EditText>(R.id.et_tag_name).text.toString().toLowerCase() }
                            if (isExist.isNotEmpty()) {
                                this.showAlert(activity, "Add Tag", "Tag Already Exists!")
                                // Returning false stops before addTag; the edit path never runs
                                // this duplicate check.
                                return false
                            }
                        }
                        addTag()
                    }
                } else {
                    Toast.makeText(activity, "Please fill data", Toast.LENGTH_SHORT).show()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onColorSelected(color: String) {
        selectedColor = color
    }

    /**
     * Deselecting keeps selectedColor at the last colour chosen.
     */
    override fun onColorUnSelected(color: String) {
    }

    fun addTag() {
        ProgressDailog.showProgressDailog(
            (context as VacancyMainActivity?)!!,
            null,
            getString(R.string.please_wait)
        )
        // vacancyId is null only when the arguments were null, and that case already threw in
        // onActivityCreated.
        val hashMap = hashMapOf<String, Any?>(
            "vacancyId" to vacancyId!!,
            "vacancyTagText" to requireView().findViewById<EditText>(R.id.et_tag_name).text.toString(),
            "colorCode" to selectedColor
        )
        vacancyManager.addVacancyTag(hashMap, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ProgressDailog.dismiss()
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {

                // Subscribers refresh their tag lists; this is posted for any server reply,
                // including error status codes, because Retrofit calls onResponse whenever the
                // server answers.
                EventBus.getDefault().post(ReloadData())

                ProgressDailog.dismiss()
                activity?.supportFragmentManager?.popBackStack()
            }
        })
    }


    fun editTag() {
        ProgressDailog.showProgressDailog(
            (context as VacancyMainActivity?)!!,
            getString(R.string.edit),
            getString(R.string.please_wait)
        )
        val hashMap = hashMapOf<String, Any?>(
            "vacancyId" to vacancyId!!,
            "vacancyTagText" to requireView().findViewById<EditText>(R.id.et_tag_name).text.toString(),
            "colorCode" to selectedColor,
            "VacancyTagId" to mTag?.myTagId!!
        )
        vacancyManager.editVacancyTag(hashMap, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // On a network failure the dialog closes but the screen stays open with its input,
                // so the user can tap Done again.
                ProgressDailog.dismiss()
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                ProgressDailog.dismiss()
                activity?.supportFragmentManager?.popBackStack()
            }
        })
    }

}
