/*
 * Shows which outside systems an indicator is linked to by revealing and filling one layout
 * section per entry in the detail's source system list. newInstance hands the detail to the
 * constructor and also stores it in the arguments. onCreate then prefers the stored copy, and
 * onViewCreated reads the result to set each section's texts. Sections and rows are only ever made
 * visible here, never hidden, so whatever the layout sets by default holds for any system that is
 * absent.
 */
package com.lormetra.indicators.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseMainFragment
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.utils.visible

/**
 * Takes its data through the constructor; newInstance also keeps it in the arguments, from which
 * a fragment recreated by the system through the no-arg constructor reads it back in onCreate.
 */
class PlatformLinkedFragment(private var indicatorStemexeDetail: IndicatorStemexDetails) : BaseMainFragment() {

    /** Used when the system re-creates the fragment; onCreate then reads the detail from the arguments. */
    constructor() : this(IndicatorStemexDetails())

    /**
     * onViewCreated looks up the request, SS and Plannexe section ids in this layout, so each of
     * those ids must exist in it.
     */
    override fun layoutId(): Int = com.lormetra.indicators.R.layout.fragment_platform_linked

    companion object {
        @JvmStatic
        fun newInstance(detail: IndicatorStemexDetails) = PlatformLinkedFragment(detail).apply {
            // The key must match the one onCreate reads. Keeping the detail in the arguments is
            // what lets an instance rebuilt by the system recover it.
            arguments = Bundle().apply { putSerializable("indicatorStemexeDetail", detail) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the constructor value when there are no arguments or the stored value is
        // not an IndicatorStemexDetails. For example, an instance built directly with the
        // one-argument constructor keeps its own detail.
        indicatorStemexeDetail = arguments?.getSerializable("indicatorStemexeDetail") as? IndicatorStemexDetails ?: indicatorStemexeDetail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Show the section for each linked source system: 1 = ESP request, 0 = SS board/job, 5 = Plannexe project
        indicatorStemexeDetail.sourceSystemList?.forEach { system ->
            when {
                // A null list shows nothing, and ids other than 1, 0 and 5 match no branch and are
                // skipped. Two entries with the same id write into the same views, so the later
                // entry's texts win.
                system.sourceSystemId == 1 -> {
                    requireView().findViewById<LinearLayout>(R.id.request_root)
                        .visible()
                    requireView().findViewById<TextView>(R.id.request_link_to_system).text =
                        PlatformFragment.getPlatformName(system.sourceSystemId)
                    requireView().findViewById<TextView>(R.id.esp_request).text =
                        system.sourceObjectLabel
                }
                system.sourceSystemId == 0 -> {
                    requireView().findViewById<LinearLayout>(R.id.ss_root)
                        .visible()
                    requireView().findViewById<TextView>(R.id.ss_link_to_system).text =
                        PlatformFragment.getPlatformName(system.sourceSystemId)
                    // The board row appears only when the first-level object id is set, and its
                    // text then comes from sourceObjectLabel.
                    if (system.sourceObjectId != null) {
                        requireView().findViewById<LinearLayout>(R.id.board_container)
                            .visible()
                        requireView().findViewById<TextView>(R.id.ss_board).text = system.sourceObjectLabel
                    }
                    // The job row is checked separately from the board row, so a job can show
                    // without a board. Its caption comes from the level-2 type label.
                    if (system.sourceObjectIdLevel2 != null) {
                        requireView().findViewById<LinearLayout>(R.id.job_container)
                            .visible()
                        requireView().findViewById<TextView>(R.id.job_label).text =
                            system.sourceObjectTypeLabelLevel2
                        requireView().findViewById<TextView>(R.id.ss_job).text =
                            system.sourceObjectLabelLevel2
                    }

                }
                system.sourceSystemId == 5 -> {
                    requireView().findViewById<LinearLayout>(R.id.plannexe_root)
                        .visible()
                    requireView().findViewById<TextView>(R.id.plannexe_link_to_system).text =
                        PlatformFragment.getPlatformName(system.sourceSystemId)
                    // The project label is set whenever this section shows, unlike the SS board,
                    // which waits for an object id.
                    requireView().findViewById<TextView>(R.id.plannexe_project).text =
                        system.sourceObjectLabel
                    if (system.sourceObjectIdLevel2 != null) {
                        requireView().findViewById<LinearLayout>(R.id.requirement_container)
                            .visible()
                        requireView().findViewById<TextView>(R.id.plannexe_requirement).text =
                            system.sourceObjectLabelLevel2
                    }
                    // The deliverable is checked separately from the requirement, so it can show
                    // even when the level-2 id is null.
                    if (system.sourceObjectIdLevel3 != null) {
                        requireView().findViewById<LinearLayout>(R.id.deliverable_container)
                            .visible()
                        requireView().findViewById<TextView>(R.id.plannexe_deliverable)
                            .text = system.sourceObjectLabelLevel3
                    }
                }

            }
        }
    }
}
