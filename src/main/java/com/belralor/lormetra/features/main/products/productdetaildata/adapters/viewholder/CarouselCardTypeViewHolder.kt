/*
 * Holds the views of one carousel-card row so the binding function in CarouselCardTypeViewHolderKt
 * can fill them without searching the layout again on each bind. It has no logic of its own; the
 * binding code sets every field's content, visibility and click listeners.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R
import com.jama.carouselview.CarouselView

/**
 * Each view is looked up once, when the holder is built from the row's inflated view, so the
 * layout must contain every listed id or construction fails. The fields are var, but the binding
 * code only reads them.
 */
class CarouselCardTypeViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    var cvGroupSlide: CardView = v.findViewById(R.id.cvGroupSlide)
    var switchslides: SwitchCompat = v.findViewById(R.id.switchslides)
    var rlswitchslidelayout: RelativeLayout = v.findViewById(R.id.rlswitchslidelayout)
    var ibMore: ImageButton = v.findViewById(R.id.ibMore)
    var txttitlname: AppCompatTextView = v.findViewById(R.id.txttitlname)
    var viewdivider: View = v.findViewById(R.id.viewdivider)
    var productGroupCarouselView: CarouselView = v.findViewById(R.id.productGroupCarouselView)
    var ivCarouselRight: ImageView = v.findViewById(R.id.ivCarouselRight)
    var ivCarouselLeft: ImageView = v.findViewById(R.id.ivCarouselLeft)

}
