/*
 * Holds the views of a topic footer row, looked up once per holder so that each bind only
 * reassigns their content. configureTopicFooterViewHolder fills them, and its switch sets the
 * bound slide's active state.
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

class TopicFooterViewHolder (v: View) : RecyclerView.ViewHolder(v) {

    var cvGroupSlide = v.findViewById(R.id.cvGroupSlide) as CardView
    var rllayout = v.findViewById(R.id.rllayout) as RelativeLayout
    var llslidecount = v.findViewById(R.id.llslidecount) as LinearLayoutCompat
    var tvMoreSlidesCount = v.findViewById(R.id.tvMoreSlidesCount) as AppCompatTextView
    var ivrightarrow = v.findViewById(R.id.ivrightarrow) as ImageView
    var switchslides = v.findViewById(R.id.switchslides) as SwitchCompat

}
