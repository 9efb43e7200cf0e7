package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.belralor.lormetra.R
import com.makeramen.roundedimageview.RoundedImageView
import com.mukesh.MarkdownView

/**
 * Holds all views of a simple slide, looked up once at creation; every id must exist in the
 * inflated layout.
 */
class SimpleSlideViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    var ivSlide: RoundedImageView =v.findViewById<RoundedImageView>(R.id.ivSlide)
    var tvTitle: AppCompatTextView =v.findViewById<AppCompatTextView>(R.id.tvTitle)
    var txttitlname: AppCompatTextView =v.findViewById<AppCompatTextView>(R.id.txttitlname)
    var tvSubTitle: AppCompatTextView =v.findViewById<AppCompatTextView>(R.id.tvSubTitle)
    /**
     * Holds markdown content next to the plain text tvContent, so binding code picks which of the
     * two to fill.
     */
    var tvContentMarkdown: MarkdownView =v.findViewById<MarkdownView>(R.id.tvContentMarkdown)
    var tvContent: AppCompatTextView =v.findViewById<AppCompatTextView>(R.id.tvContent)
    var btnAction: AppCompatButton =v.findViewById<AppCompatButton>(R.id.btnAction)
    var lldynamiccontent: LinearLayout =v.findViewById<LinearLayout>(R.id.lldynamiccontent)
    var cvSlide: CardView =v.findViewById<CardView>(R.id.cvSlide)
    var ibMore: ImageButton =v.findViewById<ImageButton>(R.id.ibMore)
    var viewdivider: View =v.findViewById<View>(R.id.viewdivider)
    /**
     * Like the related-topic switch, its visibility and listener are left to binding code.
     */
    var switchslides: SwitchCompat=v.findViewById<SwitchCompat>(R.id.switchslides)
}
