package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R

/**
 * All lookups run in the constructor; a missing id or a view of another type fails as soon as the
 * holder is created, not when it is bound.
 */
class FeedbackViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    var cvFeedback: CardView = v.findViewById(R.id.cvFeedback) as CardView
    var btnLeaveFeedBack: FrameLayout = v.findViewById(R.id.btnLeaveFeedBack) as FrameLayout
    var btnReadAllFeedback: AppCompatButton = v.findViewById(R.id.btnReadAllFeedback) as AppCompatButton
    var pbLoadingFeedback: ProgressBar = v.findViewById(R.id.pbLoadingFeedback) as ProgressBar
    var rvFeedback: RecyclerView = v.findViewById(R.id.rvFeedback) as RecyclerView
    var switchslidesfeedback: SwitchCompat = v.findViewById(R.id.switchslidesfeedback) as SwitchCompat
    var tvBtnLeaveFeedback: TextView = v.findViewById(R.id.tvBtnLeaveFeedback) as TextView
}
