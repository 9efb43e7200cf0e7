/*
 * Hosts a filter spinner that swaps the child fragment shown in fragment_container. If the
 * arguments carry an ApplicationView, onViewCreated first shows AgencyJobApplicationFragment.
 * After that, the spinner listener shows the same fragment for the first filter entry and
 * HigherVacanciesFragment for any other entry. Every child receives this fragment's own arguments
 * Bundle object rather than a copy, so keys added here are visible to the children and persist
 * across later switches.
 */
package ui.Fragments.Agency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.higher.vacancies.R
import ui.Fragments.Vacancies.HigherVacanciesFragment
import utils.Util

/**
 * A simple [Fragment] subclass.
 * Use the [ApplicationHomeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ApplicationHomeFragment : Fragment() {
    private var applicationView: ApplicationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields null and leaves applicationView null, which skips the initial
            // child transaction in onViewCreated.
            it.getSerializable("applicationView")?.let { type ->
                applicationView = type as ApplicationView?
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (applicationView != null) {
            val bundle = arguments
            fragmentManager?.beginTransaction()?.apply {
                replace(R.id.fragment_container, AgencyJobApplicationFragment().apply {
                    arguments = bundle
                })?.commit()

            }
        }

        // Setup spinner.
        setupSpinner()
    }
    /**
     * This must run after the view exists, because it uses requireView to reach the spinner.
     */
    private fun setupSpinner() {
        // Populate filter spinner.
        ArrayAdapter(requireContext(), R.layout.spinner_arrow_item,
            requireContext().resources.getStringArray(R.array.job_application_filter)).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            requireView().findViewById<Spinner>(R.id.spinnerViewBy).adapter = adapter
        }

        // Setup listener for spinner.
        requireView().findViewById<Spinner>(R.id.spinnerViewBy).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long,
                ) {
                    // Position 0 is the first string of job_application_filter, and that list
                    // fills the container edge to edge.
                    if (position == 0) {
                        requireView().findViewById<FrameLayout>(R.id.fragment_container)
                            .setPadding(0, 0, 0, 0)
                        val bundle = arguments
                        fragmentManager?.let {
                            it.beginTransaction()?.apply {
                                replace(R.id.fragment_container, AgencyJobApplicationFragment().apply {
                                    arguments = bundle
                                })?.commit()
                            }
                        }
                    } else {
                        // The same Util.pxFromDp(8.0f) value pads only the left and right sides;
                        // the position 0 branch resets all padding to zero, so switching back
                        // undoes it.
                        requireView().findViewById<FrameLayout>(R.id.fragment_container)
                            .setPadding(Util.pxFromDp(8.0f), 0, Util.pxFromDp(8.0f), 0)
                        val bundle = arguments
                        // This writes into the fragment's own arguments. After a vacancies entry
                        // is chosen, the EntityType key stays set and is also passed to
                        // AgencyJobApplicationFragment when position 0 is chosen later.
                        bundle?.putString("EntityType", "agencyVacancies")
                        fragmentManager?.let {
                            it.beginTransaction()?.apply {
                                replace(R.id.fragment_container, HigherVacanciesFragment().apply {
                                    arguments = bundle
                                })?.commit()
                            }
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Not used
                }

            }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_application_home, container, false)
    }

    companion object {
        /**
         * The arguments Bundle is left empty, so onCreate finds no applicationView and only the
         * spinner selection fills the container.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ApplicationHomeFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
