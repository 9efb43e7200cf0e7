/*
 * Holds the child views of one carousel row of the product detail list, each looked up once when
 * the holder is built so that binding code can reuse them without searching the layout again.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R

/**
 * Each cast assumes the inflated layout contains a view with that id of that type; if one is
 * missing, construction fails.
 */
class CarouselViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    var cvGroupSlide: CardView = v.findViewById(R.id.cvGroupSlide) as CardView
    var switchslides: SwitchCompat = v.findViewById(R.id.switchslides) as SwitchCompat
    var rllayout: RelativeLayout = v.findViewById(R.id.rllayout) as RelativeLayout
    var llslidecount: LinearLayoutCompat = v.findViewById(R.id.llslidecount) as LinearLayoutCompat
    var tvMoreSlidesCount: AppCompatTextView = v.findViewById(R.id.tvMoreSlidesCount) as AppCompatTextView
    var ivrightarrow: ImageView = v.findViewById(R.id.ivrightarrow) as ImageView
}
