package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R

/**
 * Holds the views of the pricing card, looked up once when the holder is created. Each cast throws
 * if the layout lacks the id or it has another view type.
 */
class OffersViewHolder(v: View): RecyclerView.ViewHolder(v) {
    var cvPricing: CardView = v.findViewById<View>(R.id.cvPricing) as CardView
    var txtprice: AppCompatTextView = v.findViewById<View>(R.id.txtprice) as AppCompatTextView
    var ibMorePrice: ImageButton = v.findViewById<View>(R.id.ibMorePrice) as ImageButton
    var priceframe: FrameLayout = v.findViewById<View>(R.id.priceframe) as FrameLayout
    var rvProductPricing: RecyclerView = v.findViewById<View>(R.id.rvProductPricing) as RecyclerView
    var pbLoadingPricing: ProgressBar = v.findViewById<View>(R.id.pbLoadingPricing) as ProgressBar
    var switchslidesprice: SwitchCompat = v.findViewById<View>(R.id.switchslidesprice) as SwitchCompat
}
