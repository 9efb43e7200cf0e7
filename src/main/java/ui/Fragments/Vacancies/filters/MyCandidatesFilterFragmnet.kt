/*
 * Shows a tree of candidate stages that can be picked for filtering. onViewCreated injects
 * vacanciesManager and then requests the stages. The Retrofit callback builds the tree from the
 * response body and adds an AndroidTreeView to frameContianer. Only items named "Open" or "Closed"
 * become top-level nodes; items with any other name add nothing.
 */
package ui.Fragments.Vacancies.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import app.App

import com.higher.vacancies.R
import com.unnamed.b.atv.model.TreeNode
import com.unnamed.b.atv.view.AndroidTreeView

import javax.inject.Inject

import models.VacanciesModels.vacancyFilters.CandidateStageFilter

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Fragments.Vacancies.filters.treeHolders.IconTreeItemHolder
import ui.Fragments.Vacancies.filters.treeHolders.SelectableItemHolder

class MyCandidatesFilterFragmnet : Fragment() {
    private lateinit var tView:com.unnamed.b.atv.view.AndroidTreeView
    @Inject
    lateinit var vacanciesManager: VacanciesManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_candidates_filter_fragmnet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the request, because vacanciesManager is lateinit and reading it
        // uninjected throws UninitializedPropertyAccessException.
        App.getNetworkComponent().inject(this)
        getCandidateStagesForFilter()
    }

    fun getCandidateStagesForFilter() {
        var qrprams = HashMap<String,String>()
        // The vacancyId query value is fixed, so every request asks for the same vacancy's stages.
        qrprams.put("vacancyId", "1392")
        vacanciesManager.getCandidateStagesForFilter(qrprams, object : Callback<ArrayList<CandidateStageFilter>>{
            override fun onResponse(
                    call: Call<ArrayList<CandidateStageFilter>>,
                    response: Response<ArrayList<CandidateStageFilter>>?
            ) {
                // The reply may arrive after the fragment is detached or its view is gone.
                // Returning here avoids building with a null activity, and generateStatusTree
                // reads view with !!.
                if (activity == null || view == null) return
                Toast.makeText(activity,"count " +response?.body()?.size,Toast.LENGTH_SHORT).show()
                // A null body still leaves an empty root, so an empty tree is added and the toast
                // shows "count null".
                generateStatusTree(response?.body())
            }

            override fun onFailure(call: Call<ArrayList<CandidateStageFilter>>, t: Throwable) {

            }

        })
    }

    /**
     * Builds at most three levels. For "Open" these are the group, its open statuses and their
     * stages; for "Closed" they are the group and its closed stages. The third IconTreeItem
     * argument is 1, 2 or 3 to match the depth. For example, an Open group with 2 statuses of 3
     * stages each gives 1 + 2 + 6 = 9 nodes.
     */
    private fun generateStatusTree(body: ArrayList<CandidateStageFilter>?) {
        var root = TreeNode.root()
        body?.forEach { it ->
            var item1 = IconTreeItemHolder.IconTreeItem(R.string.ic_sd_storage, it.name,1,false,it.id)
            var parent1 = TreeNode(item1).setViewHolder(SelectableItemHolder(activity)) as TreeNode


            // equals is case-sensitive, so "open" matches neither branch.
            if (it.name.equals("Open")) {
                it.openStatus?.forEach { os ->

                    var item2 = IconTreeItemHolder.IconTreeItem(R.string.ic_folder, os.name,2,false,it.id)
                    var parent2 = TreeNode(item2).setViewHolder(SelectableItemHolder(activity))
                    parent1.addChild(parent2)

                    os.stages?.forEach { stage ->
                        var item3 = IconTreeItemHolder.IconTreeItem(R.string.ic_folder, stage.stageName,3,false,it.id)
                        var parent3 = TreeNode(item3)
                        parent2.addChild(parent3.setViewHolder(SelectableItemHolder(activity)))
                    }
                }
                root.addChild(parent1)
            }

            if (it.name.equals("Closed")) {

                // Shadows the outer item1 and parent1, so Closed nodes get -1 instead of the
                // group's id.
                var item1 = IconTreeItemHolder.IconTreeItem(R.string.ic_sd_storage, it.name,1,false,-1)
                var parent1 = TreeNode(item1).setViewHolder(SelectableItemHolder(activity))

                it.closedStages?.forEach { closedStage ->
                    var item3 =IconTreeItemHolder.IconTreeItem(R.string.ic_folder, closedStage.stageName,2,false,-1)
                    var parent2 =  TreeNode(item3).setViewHolder(SelectableItemHolder(activity))
                    parent1.addChild(parent2)
                }
                root.addChild(parent1)
            }
        }

        tView = com.unnamed.b.atv.view.AndroidTreeView(activity, root)
        tView.setDefaultAnimation(true);
        var container = view!!.findViewById<FrameLayout>(R.id.frameContianer)
        container.addView(tView.getView());

    }
}
