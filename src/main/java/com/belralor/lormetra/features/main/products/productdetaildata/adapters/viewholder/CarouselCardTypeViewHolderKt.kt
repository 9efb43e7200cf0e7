/*
 * Binds one slide group from a list into a CarouselCardTypeViewHolder. The public function sets
 * the title, the switch row, the arrows and the more button. It hands the group's inner slides to
 * the private builder, which configures the CarouselView and fills each page as the carousel
 * creates it. The switch listener is attached only after the stored state is assigned, so binding
 * alone sends no update. setButtonColor is the shared step that marks a page's link button as the
 * primary action.
 */
@file:JvmName("CarouselCardTypeViewHolderKt")

package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.valrelia.common.setVisible
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.main.products.details.ProductDetailDialogFragment
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationOnProductSlidesData
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationsOnBottomSheets
import com.makeramen.roundedimageview.RoundedImageView

fun configureCarouselCardViewHolder(
    carouselCardTypeViewHolder: CarouselCardTypeViewHolder,
    position: Int,
    simpleSlideList: List<TechnadoptTopicSlideModel>,
    productType: Int,
    context: BaseActivity,
    apiService: StemAPIs?,
    productObject: TechnadoptTopicModel?
) {
    // get the domain object
    val slideObject = simpleSlideList[position]
    // mapData holds the inner slides that become the carousel's pages; position selects the group
    // within simpleSlideList.
    val slideFileList = simpleSlideList[position].mapData
    val commonActions = CommonActions(context)
    // populate the data
    carouselCardTypeViewHolder.txttitlname.text = slideObject.slideName
    // The loop body never reads item, so each pass repeats the same setup. With an empty mapData,
    // only the title above is set during this bind.
    for (item in slideFileList.indices) {
        carouselCardTypeViewHolder.itemView.tag = slideFileList
        // productType 1 always shows the switch row. For productType 0 the row is hidden below
        // only when the slide is inactive.
        if (productType == 1) {
            carouselCardTypeViewHolder.rlswitchslidelayout.setVisible(true)
        }
        slideFileList?.let { carouselCardPopulation(carouselCardTypeViewHolder, it, commonActions, context) }


        // Arrows appear only when paging is possible: two inner slides show both, one or none
        // hides both.
        if (slideFileList?.size!! > 1) {
            carouselCardTypeViewHolder.ivCarouselRight.visibility = View.VISIBLE
            carouselCardTypeViewHolder.ivCarouselLeft.visibility = View.VISIBLE
        } else {
            carouselCardTypeViewHolder.ivCarouselRight.visibility = View.GONE
            carouselCardTypeViewHolder.ivCarouselLeft.visibility = View.GONE
        }
        // Each arrow moves the carousel by one page from its current item.
        carouselCardTypeViewHolder.ivCarouselRight.setOnClickListener {
            carouselCardTypeViewHolder.productGroupCarouselView.currentItem =
                carouselCardTypeViewHolder.productGroupCarouselView.currentItem + 1
        }
        carouselCardTypeViewHolder.ivCarouselLeft.setOnClickListener {
            carouselCardTypeViewHolder.productGroupCarouselView.currentItem =
                carouselCardTypeViewHolder.productGroupCarouselView.currentItem - 1
        }
        // The bottom sheet gets the whole list and this position, not just the slide, so it can
        // act on the group in context.
        carouselCardTypeViewHolder.ibMore.setOnClickListener {
            OperationsOnBottomSheets.showBottomSheet(
                simpleSlideList,
                position,
                slideObject,
                false,
                context,
                commonActions,
                productObject,
                apiService
            )
        }

        //checks for the switch status of every slide
        carouselCardTypeViewHolder.switchslides.setOnCheckedChangeListener(null)
        carouselCardTypeViewHolder.switchslides.isChecked = slideObject.active
        // Otherwise this bind leaves the row's visibility as the layout or an earlier bind set it.
        if (productType == 0) {
            if (!slideObject.active) {
                carouselCardTypeViewHolder.rlswitchslidelayout.setVisible(false)
            }
        }
        // Set after isChecked so assigning the stored state does not trigger an API call through a
        // listener from this bind; the previous bind's listener is cleared before that assignment.
        carouselCardTypeViewHolder.switchslides.setOnCheckedChangeListener { _, b ->
            OperationOnProductSlidesData.executeSwitchCheckApiCall(
                apiService,
                productObject,
                context,
                slideObject,
                b
            )
        }
    }
}

@SuppressLint("NewApi")
private fun carouselCardPopulation(
    holder: CarouselCardTypeViewHolder,
    innerSlides: ArrayList<TechnadoptTopicSlideModel>,
    commonActions: CommonActions,
    context: Context
) {
    // Size and page layout are set before show() at the end, which builds the pages. The listener
    // is then called with each page's view and its index into innerSlides.
    holder.productGroupCarouselView.size = innerSlides.size
    holder.productGroupCarouselView.resource = R.layout.image_slider_layout_item
    holder.productGroupCarouselView.setCarouselViewListener { view, position ->
        val slide = innerSlides[position]
        val ivAutoImage = view.findViewById<RoundedImageView>(R.id.iv_auto_image_slider)
        val text = view.findViewById<TextView>(R.id.txtcerosulmiddletext)
        val textTitle = view.findViewById<TextView>(R.id.txtcerosultitle)
        val textConctent = view.findViewById<TextView>(R.id.txtcerosuldescription)
        val btnLink = view.findViewById<Button>(R.id.btnmore)
        val cardCerosolLayout = view.findViewById<RelativeLayout>(R.id.cardcerosullayout)
        // Display mode is matched ignoring case. "Card Type Carousel" and "Card" both show the
        // titled card and hide the middle text. Any other value shows only the middle text.
        if (slide.slideShowIn.equals("Card Type Carousel", true) || slide.slideShowIn.equals("Card", true)) {
            cardCerosolLayout.visibility = View.VISIBLE
            text.visibility = View.GONE
            textTitle.text = slide.slideContentObject?.title
            // Text wrapped in a div is stored HTML, as the slide form saves it; the card shows its
            // text without the tags.
            val cardText = slide.slideContentObject?.text
            // For example, "<div>Hi</div>" is shown as "Hi". Text that is null, or not wrapped
            // exactly in a div, is shown as it is.
            textConctent.text = if (cardText != null && cardText.startsWith("<div>") && cardText.endsWith("</div>")) Html.fromHtml(cardText, 1).toString().trim() else cardText
            commonActions.applyCustomEllipsizeSpanning(2, textConctent, false, "", 1)
        } else {
            cardCerosolLayout.visibility = View.GONE
            text.visibility = View.VISIBLE
        }

        // Both casts assume the context is an activity that is a BaseActivity and a
        // FragmentActivity. Any other context fails with a cast error when the text is tapped, not
        // during binding.
        textConctent.setOnClickListener {
            val productDetailDialog = ProductDetailDialogFragment.newInstance(context as BaseActivity?)
            productDetailDialog.setData(slide)
            productDetailDialog.show((context as FragmentActivity).supportFragmentManager, "")
        }


        btnLink.setOnClickListener {
            CommonObjects.openLink(slide, context)
        }
        // The label can be null, which leaves the button with no text.
        val btnName = slide.slideContentObject?.action?.label
        btnLink.text = btnName
        // A non-null primaryAction takes precedence when it is true. When it is null or false,
        // primaryButton decides. For example, primaryAction false with primaryButton true is still
        // highlighted, while both false leave the button as it is.
        if (slide.slideContentObject.action.primaryAction == null) {
            if (slide.slideContentObject.primaryButton != null && slide.slideContentObject.primaryButton) {
                setButtonColor(btnLink, context)
            }
        } else {
            if (slide.slideContentObject.action.primaryAction) {
                setButtonColor(btnLink, context)
            } else if (slide.slideContentObject.primaryButton != null && slide.slideContentObject.primaryButton) {
                setButtonColor(btnLink, context)
            }
        }
        // The middle text always gets the title, even in card mode, where it stays hidden.
        text.text = slide.slideContentObject?.title
        val url =
            if (slide.slideContentObject?.image != null) {
                slide.slideContentObject?.image?.url
            } else {
                ""
            }
        // The loading drawable appears while Glide fetches the image; fitCenter scales the image
        // to fit inside the view.
        val drawable = commonActions.getResourceDrawable(R.drawable.img_loading)
        Glide.with(context).load(url).fitCenter().placeholder(drawable).into(ivAutoImage)

        // Tapping the image and tapping the button both open the same slide link.
        ivAutoImage.setOnClickListener {
            CommonObjects.openLink(slide, context)
        }

    }
    holder.productGroupCarouselView.show()
}

/**
 * The highlight is applied only on API 23 and above. On older versions the button keeps its
 * default look.
 */
@SuppressLint("NewApi")
private fun setButtonColor(button: Button, context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        button.setBackgroundResource(R.drawable.button_primary_green_gradient_background)
        button.setTextColor(ContextCompat.getColor(context, R.color.white))
    }
}
