package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.view.RatingBarSvg
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Holds the views of the product header row. Each field is cast with "as", so a layout without one
 * of these ids fails when the holder is created.
 */
class TopicHeaderViewHolder (v: View) : RecyclerView.ViewHolder(v) {

    var txtstatus: AppCompatTextView = v.findViewById(R.id.txtstatus) as AppCompatTextView
    var ibMoreProductDetail: ImageButton = v.findViewById(R.id.ibMoreProductDetail) as ImageButton
    var rlstatus: RelativeLayout = v.findViewById(R.id.rlstatus) as RelativeLayout
    var switchslidesheadericon: SwitchCompat =
        v.findViewById(R.id.switchslidesheadericon) as SwitchCompat
    var rlproductoptionheader: RelativeLayout =
        v.findViewById(R.id.rlproductoptionheader) as RelativeLayout
    var cvProductInfo: CardView = v.findViewById(R.id.cvProductInfo) as CardView
    var ivProduct: RoundedImageView = v.findViewById(R.id.ivProduct) as RoundedImageView
    /**
     * ivVideo and tvName are looked up through the R class of com.lormetra.stemexe, not the app R
     * used for the other views. Both R classes must resolve these ids to the views in this layout.
     */
    var ivVideo: RoundedImageView = v.findViewById(com.lormetra.stemexe.R.id.ivVideo) as RoundedImageView
    var tvName: AppCompatTextView = v.findViewById(com.lormetra.stemexe.R.id.tvName) as AppCompatTextView
    var tvProviderName: AppCompatTextView = v.findViewById(R.id.tvProviderName) as AppCompatTextView
    var llAverageRating: LinearLayout = v.findViewById(R.id.llAverageRating) as LinearLayout
    var rbRating: RatingBarSvg = v.findViewById(R.id.rbRating) as RatingBarSvg
    var tvAvgRatingCount: AppCompatTextView =
        v.findViewById(R.id.tvAvgRatingCount) as AppCompatTextView
    var tvSubTitle: AppCompatTextView = v.findViewById(R.id.tvSubTitle) as AppCompatTextView
    var tvSummery: AppCompatTextView = v.findViewById(R.id.tvSummery) as AppCompatTextView
    var rvTags: RecyclerView = v.findViewById(R.id.rvTags) as RecyclerView
    var flVideoCont: FrameLayout = v.findViewById(R.id.flVideoCont) as FrameLayout
    var ivvideoicon: AppCompatImageView = v.findViewById(R.id.ivvideoicon) as AppCompatImageView
}
