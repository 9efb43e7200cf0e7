package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R

/**
 * Looks up every child view once, when the holder is created, so binding can reuse the references
 * without searching the tree again. Each lookup is cast without a null check, so the item layout
 * must contain all these ids.
 */
class MaterialsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    var cvEducationalMaterials: CardView = v.findViewById<View>(R.id.cvEducationalMaterials) as CardView
    var llMaterialsCont: LinearLayoutCompat = v.findViewById<View>(R.id.llMaterialsCont) as LinearLayoutCompat
    var tvMaterialWebinar: AppCompatTextView = v.findViewById<View>(R.id.tvMaterialWebinar) as AppCompatTextView
    var tvMaterialVideos: AppCompatTextView = v.findViewById<View>(R.id.tvMaterialVideos) as AppCompatTextView
    var tvMaterialDocuments: AppCompatTextView = v.findViewById<View>(R.id.tvMaterialDocuments) as AppCompatTextView
    var tvMaterialBlogLinks: AppCompatTextView = v.findViewById<View>(R.id.tvMaterialBlogLinks) as AppCompatTextView
    var tvMaterialTraining: AppCompatTextView = v.findViewById<View>(R.id.tvMaterialTraining) as AppCompatTextView
    var tvMaterialTutorials: AppCompatTextView = v.findViewById<View>(R.id.tvMaterialTutorials) as AppCompatTextView
    var pbLoadingMaterials: ProgressBar = v.findViewById<View>(R.id.pbLoadingMaterials) as ProgressBar
    var switchslideseducationmaterial: SwitchCompat = v.findViewById<View>(R.id.switchslideseducationmaterial) as SwitchCompat
    /**
     * The empty-state views take their ids from other R classes. The cast fails with an exception
     * if the inflated layout does not hold those ids.
     */
    var llEmptyView: LinearLayout =
        v.findViewById<View>(com.lormetra.stemexe.R.id.llEmptyView) as LinearLayout
    var ivEmpty: AppCompatImageView = v.findViewById<View>(com.valrelia.R.id.ivEmpty) as AppCompatImageView
    var tvEmptyMsg: AppCompatTextView = v.findViewById<View>(com.valrelia.R.id.tvEmptyMsg) as AppCompatTextView
    var tvEmptyDesc: AppCompatTextView = v.findViewById<View>(com.lormetra.stemexe.R.id.tvEmptyDesc) as AppCompatTextView
    /**
     * Unlike the other empty-state views, this id comes from the module's own R class.
     */
    var btnEmptyAction: AppCompatButton = v.findViewById<View>(R.id.btnEmptyAction) as AppCompatButton

}
