/*
 * Shows a read-only summary of a vacancy taken from the fragment arguments, and adds a toolbar
 * action that asks the server for an invitation link and puts it on the clipboard.
 * onActivityCreated injects the VacanciesManager, reads the VacancyDetails and the optional key
 * from the arguments, then fills the text views through setupViews. This order matters because
 * generateUrl later reads both fields. Choosing the menu item with id 11 runs generateUrl, whose
 * callback passes a non-null response body to copyText. Each missing, zero or empty value in the
 * summary is shown as the not_spisified string.
 */
package ui.Fragments.Vacancies

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.App

import com.higher.vacancies.R

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils

import java.util.HashMap

import javax.inject.Inject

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

class CopyVacancyInvitationFragment_ : BaseFragment() {
    @Inject
    lateinit var vacancyManager: VacanciesManager
    /**
     * Set in onActivityCreated from the "vacancyDetails" argument. The !! there throws if the
     * argument is absent, so nothing may read this before that call.
     */
    lateinit var vacancyDetails: VacancyDetails
    /**
     * Optional; when present it is sent as "key" next to the vacancy id in generateUrl.
     */
    var idendiKey: String? = null
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Without this call, onCreateOptionsMenu is not invoked and the copy action never appears.
        setHasOptionsMenu(true)
        val inflate: View =
            layoutInflater.inflate(R.layout.fragment_copy_vacancy_invitation, viewGroup, false)
        return inflate
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Must run before generateUrl, which calls the injected vacancyManager.
        App.getNetworkComponent().inject(this)
        changeToolBarCorner(getColor(R.color.bg))
        vacancyDetails = arguments?.getParcelable<VacancyDetails>("vacancyDetails")!!
        idendiKey = arguments?.getString("idendiKey_")
        setupViews(vacancyDetails)
    }

    override fun onResume() {
        super.onResume()
        // Applied again on every resume, not only on first creation, so the toolbar keeps this
        // color each time the screen comes back to the front.
        changeToolBarCorner(getColor(R.color.bg))
    }

    private fun setupViews(vacancyDetails: VacancyDetails) {
        if (vacancyDetails.startDate != null) {
            // startDate is passed straight to Joda's DateTime constructor and printed as a
            // two-digit day, the full month name and a four-digit year.
            val parseDateTime: DateTime = DateTime(vacancyDetails.startDate)
            val date: String =
                DateTimeFormat.forPattern("dd MMMM yyyy").print(parseDateTime) as String
            requireView().findViewById<TextView>(R.id.tv_last_date).text = date
        } else {
            requireView().findViewById<TextView>(R.id.tv_last_date).text =
                getString(R.string.not_spisified)
        }
        requireView().findViewById<TextView>(R.id.tv_position).text = vacancyDetails.name
        if (vacancyDetails.locations.size == 0) {
            requireView().findViewById<TextView>(R.id.tv_location).text =
                getString(R.string.not_spisified)
        } else {
            // Comma-separated location names, without the trailing comma
            var str: String? = ""
            for (region in vacancyDetails.locations) {
                str += region.locationName + ","
            }
            // Example: locations A and B build "A,B,", and cutting at the last comma gives "A,B".
            val substring: String? = str?.substring(0, str.lastIndexOf(','))
            requireView().findViewById<TextView>(R.id.tv_location).text = substring
        }
        requireView().findViewById<TextView>(R.id.tv_level).text =
            vacancyDetails.positionLevel.levelName ?: getString(R.string.not_spisified)
        // A range is shown only when both ends are above zero. With 2.0 and 5.0, the %s format
        // gives "2.0 - 5.0" followed by the years string; a zero at either end shows
        // not_spisified.
        if (vacancyDetails.experienceRange != null && vacancyDetails.experienceRange.minimumExperience > 0.0f && vacancyDetails.experienceRange.maximumExperience > 0.0f) {
            requireView().findViewById<TextView>(R.id.tv_experience).text =
                String.format(
                    "%s %s %s %s",
                    *arrayOf<Any?>(
                        vacancyDetails.experienceRange?.minimumExperience,
                        "-",
                        vacancyDetails.experienceRange?.maximumExperience,
                        getString(R.string.years)
                    )
                )
        } else {
            requireView().findViewById<TextView>(R.id.tv_experience).text =
                getString(R.string.not_spisified)
        }
        // Text with only whitespace counts as missing here. The description below falls back only
        // when it is null.
        if (vacancyDetails.responsibilities == null || vacancyDetails.responsibilities.isBlank()) {
            requireView().findViewById<TextView>(R.id.tv_responsibility).text =
                getString(R.string.not_spisified)
        } else {
            requireView().findViewById<TextView>(R.id.tv_responsibility).text =
                vacancyDetails.responsibilities ?: getString(R.string.not_spisified)
        }
        requireView().findViewById<TextView>(R.id.tv_purpose).text =
            vacancyDetails.description ?: getString(R.string.not_spisified)
        if (vacancyDetails.salaryRange != null) {
            if (vacancyDetails.salaryRange.maximumSalary > 0 && vacancyDetails.salaryRange.maximumSalary > 0) {
                requireView().findViewById<TextView>(R.id.tv_salary_type).text =
                    vacancyDetails.salaryRange?.minimumSalary.toString() + " - " + vacancyDetails.salaryRange?.maximumSalary.toString() + " " + vacancyDetails.salaryCurrencySymbol
            } else {
                requireView().findViewById<TextView>(R.id.tv_salary_type).text =
                    getString(R.string.not_spisified)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_salary_type).text =
                getString(R.string.not_spisified)
        }
        requireView().findViewById<TextView>(R.id.tv_industry).text =
            vacancyDetails.numberOfVacancies.toString()
    }

    private fun setDateSpan(str: String): Spannable {
        val string = getString(R.string.start_date)
        val spannableString = SpannableString("$string $str")
        spannableString.setSpan(
            CalligraphyTypefaceSpan(
                TypefaceUtils.load(
                    App.getContext().assets,
                    getString(R.string.sf_bold)
                )
            ),
            0,
            string.length,
            33
        )
        return spannableString
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // Clearing first removes any items already in the menu, so the copy action is the only
        // item left.
        menu.clear()
        // Id 11 is the value onOptionsItemSelected matches. Show-as-action 2 keeps the item in the
        // toolbar rather than in the overflow menu.
        menu.add(
            0,
            11,
            0,
            HigherTextUtil.applyFontSpannableText(
                getString(R.string.copy),
                getString(R.string.sf_medum)
            )
        ).setShowAsAction(2)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == 11) {
            generateUrl()
        }
        // The superclass still receives the selection after the request has started.
        return super.onOptionsItemSelected(menuItem)
    }

    fun copyText(url: String) {
        // When the fragment is detached there is no context for the clipboard lookup, so this
        // returns without copying and without the toast.
        val ctx = context ?: return
        val cagetService: Any? =
            ContextCompat.getSystemService(
                ctx,
                ClipboardManager::class.java
            )
        if (cagetService != null) {
            (cagetService as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(
                    "copy",
                    url
                ) as ClipData
            )
        }
        // The toast appears whether or not the clipboard service was found.
        Toast.makeText(requireActivity(), "Invitation link copied", Toast.LENGTH_SHORT).show()
    }

    fun generateUrl() {
        // Both callback branches below dismiss this dialog, so it stays up until the request
        // finishes.
        ProgressDailog.showProgressDailog(
            requireActivity(),
            getString(R.string.please_wait),
            null as String?
        )
        val vacancyId = HashMap<String, Any?>()
        vacancyId["vacancyId"] = vacancyDetails.vacancyId
        if (this.idendiKey != null) {
            vacancyId["key"] = this.idendiKey
        }
        vacancyManager.generateInviteUrl(
            vacancyId,
            object : Callback<String?> {
                override fun onFailure(
                    call: Call<String?>,
                    t: Throwable
                ) {
                    // A network failure only closes the dialog. Nothing is copied and no message
                    // is shown.
                    ProgressDailog.dismiss()
                }

                override fun onResponse(
                    call: Call<String?>?,
                    response: Response<String?>?
                ) {
                    ProgressDailog.dismiss()
                    // Any response, including an error status, reaches here; a null body is
                    // skipped and nothing is copied.
                    response?.body()?.let { copyText(it) }
                }
            }
        )
    }
}
