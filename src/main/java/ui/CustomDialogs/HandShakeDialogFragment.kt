/*
 * Shows a yes/no dialog that, on yes, sends a request marking the candidate as interested in a job
 * application, then tells a listener on success. The candidate and its list position are stored in
 * the arguments by newInstance and read back in onViewCreated. onViewCreated also injects the
 * network manager before any button can use it. The listener is a plain field, so the caller must
 * set it, and it is not restored when the fragment is recreated.
 */
package ui.CustomDialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import app.App

import com.higher.vacancies.R

import javax.inject.Inject

import models.VacanciesModels.VacancyCandidate

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HandShakeDialogFragment : DialogFragment() {

    var handshakeListner: HandshakeListner? = null

    @Inject
    lateinit var vacanciesManager: VacanciesManager

    var vacancyCandidate: VacancyCandidate? = null
    /**
     * Stays -1 only if there are no arguments. If arguments exist without the key, getInt returns
     * 0.
     */
    var position = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hand_shake_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        App.getNetworkComponent().inject(this)

        arguments?.let {
            vacancyCandidate = it.getParcelable("vacancyCandidate")
            position = it.getInt("position")

        }

        requireView().findViewById<ImageView>(R.id.btn_no).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<Button>(R.id.btn_yes).setOnClickListener {
            // Yes does nothing when no candidate came through the arguments.
            vacancyCandidate?.let {
                // The dialog closes before the request starts. The callback still reads this
                // fragment's listener and position fields.
                dismiss()
                setHandshake(it)
            }
        }
    }

    fun setHandshake(vacancyCandidate: VacancyCandidate) {
        ProgressDailog.showProgressDailog(
            activity as Activity?,
            null,
            getString(R.string.please_wait)
        )
        val map: HashMap<String, Any> = HashMap()
        map["isCandidateInterested"] = true
        map["jobApplicationId"] = vacancyCandidate.jobapplicationId
        vacanciesManager.setHandshakeStatus(
            map,
            object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>?) {
                    ProgressDailog.dismiss()
                    // Only a successful HTTP response notifies the listener. Error codes and
                    // network failures just close the progress dialog.
                    if (response!=null && response.isSuccessful){
                        if (handshakeListner!=null){
                            handshakeListner?.onHandshakeDone(position)
                        }
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    ProgressDailog.dismiss()
                }
            }
        )
    }


    companion object {

        @JvmStatic
        fun newInstance(vacancyCandidate: VacancyCandidate,position:Int
        ) =
            HandShakeDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("vacancyCandidate", vacancyCandidate)
                    putInt("position", position)
                }
            }
    }
}
