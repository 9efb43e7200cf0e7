/*
 * Shows the education materials list for one MaterialType, created through forMaterial so the type
 * travels in the fragment arguments. onCreate reads the type back and then injects dependencies,
 * including the adapter. onViewCreated sets the toolbar and RecyclerView, then loads the list.
 * Loading hides the empty view, shows the list and passes an empty list to a render step that does
 * nothing.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.belralor.lormetra.R
import com.belralor.lormetra.core.extension.invisible
import com.belralor.lormetra.core.extension.visible
import com.belralor.lormetra.core.platform.BaseBackFragment

import kotlinx.android.synthetic.main.fragment_product_education_materials_list.*

import javax.inject.Inject

class MaterialsListFragment : BaseBackFragment() {

    companion object {

        private const val PARAM_MATERIAL_TYPE = "param_material_type"

        /**
         * The type passed in is written into the bundle and read back in onCreate.
         */
        fun forMaterial(materialType: MaterialType): MaterialsListFragment {
            val educationMaterialsListFragment = MaterialsListFragment()
            val args = Bundle()
            args.putSerializable(PARAM_MATERIAL_TYPE, materialType)
            educationMaterialsListFragment.arguments = args
            return educationMaterialsListFragment
        }
    }

    lateinit var materialType: MaterialType

    @Inject
    lateinit var materialsAdapter: MaterialsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable(PARAM_MATERIAL_TYPE) as? MaterialType)?.let { materialType = it }
        appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here and not in onCreate because the synthetic view references need the inflated
        // view.
        initializeView()
        loadMaterialList()
    }

    private fun initializeView() {
        // Every material type currently shares the videos title
        val title = when (materialType) {
            else -> R.string.material_videos_screen_title
        }
        tvToolbarTitle.text = getString(title)
        initToolbarNav(toolbar)
        // The type must reach the adapter before the adapter is attached, because the adapter's
        // property is lateinit.
        materialsAdapter.materialType = materialType

        rvEducationList.layoutManager = LinearLayoutManager(mBaseActivity)
        rvEducationList.adapter = materialsAdapter
    }

    private fun loadMaterialList() {
        emptyView.invisible()
        rvEducationList.visible()
        // The list built here is empty, and renderMaterialList does not pass it to the adapter.
        val materialList = listOf<MaterialView>()
        renderMaterialList(materialList)
    }

    private fun renderMaterialList(materialList: List<MaterialView>) {
    }

    override fun layoutId() = R.layout.fragment_product_education_materials_list

}
