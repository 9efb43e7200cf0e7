/*
 * RecyclerView adapter for education materials, which the list fragment gets by injection, gives
 * its material type and attaches to its RecyclerView. Every row is built from the video row layout
 * as a VideosViewHolder, whatever the view type. The row count is fixed at ten rather than taken
 * from the collection. onBindViewHolder is empty, so no holder's bind runs from this adapter.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R
import com.belralor.lormetra.core.extension.loadFromUrl
import com.belralor.lormetra.core.helper.view.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView

import javax.inject.Inject

import kotlin.properties.Delegates

class MaterialsAdapter @Inject constructor() : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * The owning fragment sets this before attaching the adapter; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var materialType: MaterialType

    /**
     * Every assignment, even of an equal list, calls notifyDataSetChanged, so the whole list
     * redraws.
     */
    internal var collection: List<MaterialView> by Delegates.observable(emptyList()) { _, _, _ -> notifyDataSetChanged() }
    /**
     * Defaults to a listener that ignores its argument.
     */
    internal var clickListener: (Any) -> Unit = { _ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_product_material_video, parent, false)
        // viewType is not read here, so every row is a video row.
        return VideosViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
    }

    override fun getItemCount() = 10

    override fun getItemViewType(position: Int): Int {
        return 1
    }

    inner class VideosViewHolder(itemView: View) : BaseViewHolder<MaterialView>(itemView) {
        override fun bind(item: MaterialView) {
            // Looks the image view up on each bind and loads one fixed image, without reading
            // item.
            itemView.findViewById<RoundedImageView>(R.id.ivVideo)
                .loadFromUrl("https://raw.githubusercontent.com/android10/Sample-Data/master/Android-CleanArchitecture-Kotlin/posters/038004.jpg")
        }
    }

    inner class DocumentsViewHolder(itemView: View) : BaseViewHolder<MaterialView>(itemView) {
        override fun bind(item: MaterialView) {}
    }

    inner class BlogLinksViewHolder(itemView: View) : BaseViewHolder<MaterialView>(itemView) {
        override fun bind(item: MaterialView) {}
    }

    inner class WebinarViewHolder(itemView: View) : BaseViewHolder<MaterialView>(itemView) {
        override fun bind(item: MaterialView) {}
    }

    inner class TraningViewHolder(itemView: View) : BaseViewHolder<MaterialView>(itemView) {
        override fun bind(item: MaterialView) {}
    }

    inner class TutorialsViewHolder(itemView: View) : BaseViewHolder<MaterialView>(itemView) {
        override fun bind(item: MaterialView) {}
    }

}
