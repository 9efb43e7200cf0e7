/*
 * Collects the skills for a resume that is built up over several screens. The AddResume object
 * arrives in the arguments under "addResumeObject", and its skills are drawn as tappable tags in a
 * FlowLayout. Typing a name and pressing the keyboard's done action adds a tag, and tapping a tag
 * removes it. The working list `skills` is read from addResume.skills and written back on each add
 * and on Save. Save passes the resume on to EmploymentHistoryFragment, while Cancel clears the
 * field and pops the back stack.
 */
package ui.Fragments.resume.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf

import com.higher.vacancies.R

import extentions.gone
import extentions.show
import extentions.toast

import models.candidateModels.Skill

import ui.CustomViews.CustomTagView
import ui.CustomViews.FlowLayout
import ui.Fragments.Home.BaseFragment

class AddResumeSkillFragment : BaseFragment() {
    private var skills: ArrayList<Skill> = ArrayList();
    /**
     * Set only in onViewCreated. The arguments must hold a parcelable under "addResumeObject";
     * otherwise the `!!` or the read of this lateinit on the next lines throws.
     */
    lateinit var addResume: AddResume
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_resume_skill, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pan mode is used while the skill field is being edited; Save switches back to resize
        // mode before leaving.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        arguments?.let {
            addResume = it.getParcelable("addResumeObject")!!
        }
        skills = addResume.skills
        if (skills.isNotEmpty()) {
            requireView().findViewById<FlowLayout>(R.id.flowSkills).show()
        }
        buildSkillsTags(
            addResume.skills, requireView().findViewById(R.id.flowSkills)
        )
        requireView().findViewById<AppCompatButton>(R.id.btSave).isEnabled=true
        initEditText()




        requireView().findViewById<AppCompatButton>(R.id.btCancel).setOnClickListener {
            requireView().findViewById<EditText>(R.id.etSkillName).setText(null)
            activity?.supportFragmentManager?.popBackStack()


        }
        requireView().findViewById<AppCompatButton>(R.id.btSave).setOnClickListener {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            addResume.skills = skills
            // The resume goes to the next step under the same key this fragment reads it from.
            addFragment(
                EmploymentHistoryFragment(), true, getString(R.string.employment_history),
                bundleOf("addResumeObject" to addResume)

            )
        }

        if (addResume.skills.size > 0) {
            buildSkillsTags(
                addResume.skills, requireView().findViewById(R.id.flowSkills)
            )
        }

    }

    private fun initEditText() {
        requireView().findViewById<EditText>(R.id.etSkillName).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    // Only the done action is handled. Other actions return false, so the system's
                    // default handling applies.
                    EditorInfo.IME_ACTION_DONE -> {
                        val skill = Skill()
                        skill.name =
                            requireView().findViewById<EditText>(R.id.etSkillName).text.toString()
                        // Names are compared exactly, so with "Kotlin" stored, "kotlin" is
                        // accepted but "Kotlin" is not. Empty text also falls through to the same
                        // toast.
                        if (!skills.any { it.name == skill.name } && !skill.name.isNullOrEmpty()) {

                            skills.add(skill)
                            if (skills.size > 0) {
                                requireView().findViewById<FlowLayout>(R.id.flowSkills)
                                    .show()
                            }
                            addResume.skills = skills


                            // The whole tag set is rebuilt from the list rather than appending one
                            // tag.
                            buildSkillsTags(
                                skills, requireView().findViewById<FlowLayout>(R.id.flowSkills)
                            )
                            requireView().findViewById<EditText>(R.id.etSkillName).setText(null)
                            return true

                        }
                        toast(getString(R.string.skill_already_exist))
                        return true

                    }
                }
                return false
            }
        })
    }





    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) = AddResumeSkillFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

    fun buildSkillsTags(
        hashTagsList: ArrayList<Skill>,
        flowLayout: FlowLayout
    ) {
        // Clearing first keeps repeated rebuilds from duplicating tags.
        flowLayout.removeAllViews()
        for (skill in hashTagsList) {
            val tagView =
                CustomTagView(flowLayout.context)
            tagView.tag = skill
            tagView.setTitle(skill.name)
            // Tapping a tag removes the skill at the same position as the tag
            tagView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(clickedView: View?) {
                    val removedText = clickedView as CustomTagView
                    // A tag's child index matches its list index because tags are added in list
                    // order and each removal deletes from both at once. With A, B, C, tapping B
                    // gives index 1 and removes B from both.
                    val i = flowLayout.indexOfChild(removedText)
                    hashTagsList.removeAt(i)
                    flowLayout.removeViewAt(i)
                    // Checks `skills` rather than the passed list, so the layout is hidden once
                    // the fragment's own list is empty.
                    if (skills.size == 0)
                        requireView().findViewById<FlowLayout>(R.id.flowSkills)
                            .gone()
                }

            })
            flowLayout.addView(tagView)
        }

    }
}
