/*
 * Holds the child views of one related-topic row. Each view is looked up by id once, when the
 * holder is built, so every later rebind reuses the same references instead of searching the
 * layout again.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R

class RelatedTopicViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    var flRelatedProduct: FrameLayout =v.findViewById<FrameLayout>(R.id.flRelatedProduct)
    var tvRelatedTopicSectionTitle: AppCompatTextView =v.findViewById<AppCompatTextView>(R.id.tvRelatedTopicSectionTitle)
    /**
     * Nested list for the fetched related products. Its tag is set to the slide currently bound,
     * so network replies that arrive after the row is rebound can be recognised and dropped.
     */
    var rvRelatedProducts: RecyclerView =v.findViewById<RecyclerView>(R.id.rvRelatedProducts)
    var pb_load_more_related_products: ProgressBar =v.findViewById<ProgressBar>(R.id.pb_load_more_related_products)
    var pbLoadingRelatedProducts: ProgressBar =v.findViewById<ProgressBar>(R.id.pbLoadingRelatedProducts)
    var switchslidesRelatedProducts: SwitchCompat=v.findViewById<SwitchCompat>(R.id.switchslidesRelatedProducts)
}
