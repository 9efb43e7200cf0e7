/*
 * Lets the user edit a vacancy's title and description and send the change to the server.
 * onActivityCreated injects the VacanciesManager, reads the VacancyDetails argument and fills both
 * fields with its current values. The toolbar action with id 2 checks the fields, writes them into
 * that same VacancyDetails object and passes it to updateVacancy. A successful response triggers
 * the reload and closes the screen; any failure keeps the user here once the progress dialog is
 * dismissed.
 */
package ui.Fragments.Vacancies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import app.App

import com.google.android.material.textfield.TextInputEditText
import com.higher.vacancies.R

import javax.inject.Inject

import models.VacanciesModels.VacancyDetails

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.CustomDialogs.ProgressDailog
import ui.Fragments.Home.BaseFragment

import utils.HigherTextUtil

class EditVacancyFragment : BaseFragment() {
    @Inject
    lateinit var vacanciesManager: VacanciesManager
    /**
     * Nullable: when the argument is missing this stays null, both fields start empty, and the
     * setters in onOptionsItemSelected are skipped.
     */
    var vacancyDetails: VacancyDetails? = null
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Needed so that onCreateOptionsMenu runs and adds the update action.
        setHasOptionsMenu(true)
        val inflate: View =
            layoutInflater.inflate(R.layout.fragment_edit_vacancy, viewGroup, false)
        return inflate
    }

    override fun onResume() {
        super.onResume()
        // Uses the same color as onActivityCreated, applied again each time the screen returns to
        // the front.
        changeToolBarCorner(getColor(R.color.colorWhite))
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        App.getNetworkComponent().inject(this)
        changeToolBarCorner(getColor(R.color.colorWhite))
        vacancyDetails = arguments?.getParcelable<VacancyDetails>("vacancyDetails")
        requireView().findViewById<TextInputEditText>(R.id.et_vacancy_title).setText(
            vacancyDetails?.name
        )
        requireView().findViewById<TextInputEditText>(R.id.et_position_desc).setText(
            vacancyDetails?.description
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menu.clear()
        // Id 2 is the value onOptionsItemSelected checks. Show-as-action 2 keeps the item in the
        // toolbar.
        menu.add(
            0,
            2,
            0,
            HigherTextUtil.applyFontSpannableText(
                getString(R.string.update),
                getString(R.string.sf_medum)
            )
        ).setShowAsAction(2)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == 2) {
            // Only length is checked, so a field holding just spaces passes. If either field is
            // empty, a fill_data toast is shown and nothing is sent.
            if (requireView().findViewById<TextInputEditText>(R.id.et_vacancy_title).text
                    .toString().length > 0 && requireView().findViewById<TextInputEditText>(R.id.et_position_desc).text
                    .toString().length > 0
            ) {
                if (this.vacancyDetails != null) {
                    // The edits are written into the object read from the arguments, and that
                    // object is then sent.
                    this.vacancyDetails?.setTitle(
                        requireView().findViewById<TextInputEditText>(R.id.et_vacancy_title).text
                            .toString()
                    )
                }
                if (this.vacancyDetails != null) {
                    this.vacancyDetails?.setDescription(
                        requireView().findViewById<TextInputEditText>(R.id.et_position_desc).text
                            .toString()
                    )
                }
                updateVacancy(vacancyDetails)
            } else {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.fill_data),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    private fun updateVacancy(vacancyDetail: VacancyDetails?) {
        // Every path in the callback below closes this dialog, so it stays up until the request
        // completes or fails.
        ProgressDailog.showProgressDailog(
            requireActivity(),
            getString(R.string.update),
            getString(R.string.please_wait)
        )
        vacanciesManager.updateVacancyDetails(vacancyDetail, object : Callback<String?> {
            // A network failure only closes the dialog, leaving the edited text in the fields for
            // another attempt.
            override fun onFailure(p0: Call<String?>?, p1: Throwable?) {
                ProgressDailog.dismiss()
            }

            override fun onResponse(
                call: Call<String?>,
                response: Response<String?>?
            ) {
                // An error status keeps the screen open with the edits kept; otherwise the
                // previous screen reloads before this one is popped off the back stack.
                if (response?.isSuccessful != true) {
                    ProgressDailog.dismiss()
                    return
                }
                fragmentReloadListener.onRequestReload()
                ProgressDailog.dismiss()
                // Popping the back stack returns to the screen that opened this one.
                requireActivity().supportFragmentManager.popBackStack()
            }
        })
    }
}
