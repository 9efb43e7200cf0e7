package ui.Fragments.Vacancies

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.App

import com.higher.vacancies.R

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_copy_vacancy_invitation.*

import models.VacanciesModels.VacancyDetails

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.CustomDialogs.ProgressDailog
import ui.Fragments.Home.BaseFragment

import utils.HigherTextUtil
import utils.PublicData
import utils.Util

/**
 * Shows a read-only summary of one vacancy taken from the fragment arguments and adds a toolbar
 * Copy action that asks the server for an invite URL and puts it on the clipboard.
 */
class CopyVacancyInvitationFragment : BaseFragment() {

    /**
     * Set in onActivityCreated from the "vacancyDetails" argument; setupViews and generateUrl read
     * it, so touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var vacancyDetails: VacancyDetails
    /**
     * Filled by the network component injection in onActivityCreated and used only by generateUrl.
     */
    @Inject
    lateinit var vacancyManager: VacanciesManager
    /**
     * Read from the "idendiKey_" argument and stays null when that argument is absent.
     */
    var idendiKey: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this call the fragment's onCreateOptionsMenu is never invoked and the Copy
        // action does not appear.
        setHasOptionsMenu(true)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_copy_vacancy_invitation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection has to run before any menu tap, because generateUrl dereferences
        // vacancyManager.
        App.getNetworkComponent().inject(this)
        changeToolBarCorner(getColor(R.color.bg))
        // The double-bang makes missing arguments or a missing "vacancyDetails" entry a hard
        // NullPointerException here.
        vacancyDetails = arguments?.getParcelable("vacancyDetails")!!
        idendiKey = arguments?.getString("idendiKey_")
        // Runs after the view exists, since the synthetic view accessors in setupViews need the
        // inflated layout.
        setupViews(vacancyDetails)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the toolbar keeps this screen's colour after returning from
        // another screen.
        changeToolBarCorner(getColor(R.color.bg))
    }

    private fun setupViews(vacancyDetails: VacancyDetails) {

        if (vacancyDetails.startDate != null) {
            val date= DateTime(vacancyDetails.startDate)
            // Prints a two-digit day, the full month name in the default locale and a four-digit
            // year.
            val fmt = DateTimeFormat.forPattern("dd MMMM yyyy")
            tv_last_date.text = fmt.print(date)
        } else
            tv_last_date.text = getString(R.string.not_spisified)

        tv_position.text = vacancyDetails.name

        if (vacancyDetails.locations.size == 0) {

            tv_location.text = getString(R.string.not_spisified)
        } else {
            // Builds the list with a trailing comma. For example, locations A and B give "A,B,",
            // which is then cut at the last comma to "A,B".
            var stringLocation = ""
            for (loc in vacancyDetails.locations) {
                stringLocation += loc.locationName + ","
            }
            tv_location.text = stringLocation.substring(0, stringLocation.lastIndexOf(','))

        }

        tv_level.text = vacancyDetails.positionLevel.levelName ?: getString(R.string.not_spisified)
        // Experience is shown only when both the minimum and the maximum are above zero, as
        // minimum-maximum followed by the years string. Any other case, including a null range,
        // falls back to not specified.
        if (vacancyDetails.experienceRange != null && vacancyDetails.experienceRange.minimumExperience > 0) {
            if (vacancyDetails.experienceRange.maximumExperience > 0) {

                tv_experience.text = "${Util.floatToString(vacancyDetails.experienceRange.minimumExperience)}" + "-${Util.floatToString(
                    vacancyDetails.experienceRange.maximumExperience
                )} ${getString(R.string.years)}"
            } else {
                tv_experience.text = getString(R.string.not_spisified)
            }

        } else {
            tv_experience.text = getString(R.string.not_spisified)
        }


        // A blank responsibilities text is treated the same as null.
        if (vacancyDetails.responsibilities == null || vacancyDetails.responsibilities.isBlank()) {
            tv_responsibility.text = getString(R.string.not_spisified)
        } else {
            tv_responsibility.text =
                vacancyDetails.responsibilities ?: getString(R.string.not_spisified)
        }

        // Only null falls back here, so an empty description is shown as an empty field.
        tv_purpose.text = vacancyDetails.description ?: getString(R.string.not_spisified)

        // A salary is shown only when a range exists and its maximum is above zero. The minimum
        // may still be zero, so 0 and 500 with symbol "$" show as "0 - 500 $".
        if (vacancyDetails.salaryRange != null) {
            if (vacancyDetails.salaryRange!!.maximumSalary > 0) {
                if (vacancyDetails.salaryRange!!.maximumSalary > 0) {
                    tv_salary_type.text =
                        "${vacancyDetails.salaryRange!!.minimumSalary} - ${vacancyDetails.salaryRange!!.maximumSalary} ${vacancyDetails.salaryCurrencySymbol}"
                } else {
                    tv_salary_type.text = getString(R.string.not_spisified)
                }
            } else tv_salary_type.text = getString(R.string.not_spisified)
        } else tv_salary_type.text = getString(R.string.not_spisified)

        // The industry view is filled with the vacancy count as text.
        tv_industry.text = vacancyDetails.numberOfVacancies.toString()
    }

    /**
     * Returns the start-date title followed by the given text, with only the title, from index 0
     * up to its length, set in the bold font.
     */
    private fun setDateSpan(print: String): Spannable {

        val mStartDateTitle = getString(R.string.start_date)
        val name = "$mStartDateTitle $print"
        val span = SpannableString(name)
        val assetsFinder = App.getContext()

        val myCustomTypeface = TypefaceUtils.load(
            assetsFinder.assets,
            getString(R.string.sf_bold)
        )
        val custom: Typeface = myCustomTypeface
        span.setSpan(
            CalligraphyTypefaceSpan(custom), 0, mStartDateTitle.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return span
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears entries contributed by the host activity or other fragments, so Copy is the only
        // item shown.
        menu.clear()

        val copy =
             getString(R.string.copy)


        // Item id 11 is the same constant that onOptionsItemSelected checks.
        val item1 = menu.add(
            0, 11, 0,
            HigherTextUtil.applyFontSpannableText(
                copy,
                getString(R.string.sf_medum)
            )
        )

        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)



    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            11 -> {

                generateUrl()
            }
        }
        // Always returns the superclass result, even after handling id 11.
        return super.onOptionsItemSelected(item)
    }

    fun copyText(url:String) {
        // If the fragment is detached, it returns without copying or showing the toast.
        val ctx = context ?: return
        val clipboard = ContextCompat.getSystemService(
            ctx,
            ClipboardManager::class.java
        )

        val clip = ClipData.newPlainText("copy", url)
        // A null clipboard service skips the copy, but the toast below still reports success.
        clipboard?.setPrimaryClip(clip)

        Toast.makeText(activity, "Invitation link copied", Toast.LENGTH_SHORT).show()

    }


    fun generateUrl() {
        // The progress dialog is dismissed in both callbacks, so every request path closes it.
        ProgressDailog.showProgressDailog(
            getActivity(),
            getString(R.string.please_wait),
            null
        )
        // Always sends vacancyId and adds "key" only when the shared PublicData key is non-null.
        val map: HashMap<String, Any?> = hashMapOf("vacancyId" to vacancyDetails.vacancyId)
        val key = PublicData.idenediKey
        if (key != null)
            map.put("key", key)

        vacancyManager.generateInviteUrl(map, object : Callback<String> {
            // On a network failure only the dialog is closed, and the user sees no message.
            override fun onFailure(call: Call<String>, t: Throwable) {
                ProgressDailog.dismiss()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                ProgressDailog.dismiss()
                // When the body is missing, as with an error status, nothing is copied.
                response.body()?.let { copyText(it) }
            }

        })
    }
}
