/*
 * Renders one content slide card in the product detail list and wires its owner controls.
 * configureSimpleSlideViewHolder first resets the recycled card: it sets margins and hides the
 * content views. It then sets up the active switch and the more button according to productType,
 * and calls setData. setData shows only the pieces the slide actually has: image, title, subtitle,
 * body text and action button. The body text is rendered as markdown, HTML, bullet rows or plain
 * text depending on build flavor and content. ESP request slides then override the body text
 * depending on whether the configured ESP add-on matches the slide's JSON. The image view's tag
 * carries the URL being loaded, so image loads that finish after a rebind are discarded.
 */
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
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Build
import android.text.SpannableString
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chinalwb.are.android.inner.Html
import com.valrelia.common.setVisible
import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.helper.utils.DisplayUtils
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.managers.AppManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.RequestsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationOnProductSlidesData
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationsOnBottomSheets
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp
import org.json.JSONObject

/**
 * Child views of one slide card, looked up by id once when the holder is created and reused across
 * rebinds.
 */
class SimpleSlideViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    var ivSlide: RoundedImageView =v.findViewById<RoundedImageView>(R.id.ivSlide)
    var tvTitle: AppCompatTextView =v.findViewById<AppCompatTextView>(R.id.tvTitle)
    var txttitlname: AppCompatTextView =v.findViewById<AppCompatTextView>(R.id.txttitlname)
    var tvSubTitle: AppCompatTextView =v.findViewById<AppCompatTextView>(R.id.tvSubTitle)
    var tvContentMarkdown: MarkdownView =v.findViewById<MarkdownView>(R.id.tvContentMarkdown)
    var tvContent: AppCompatTextView =v.findViewById<AppCompatTextView>(R.id.tvContent)
    var btnAction: AppCompatButton =v.findViewById<AppCompatButton>(R.id.btnAction)
    var lldynamiccontent: LinearLayout =v.findViewById<LinearLayout>(R.id.lldynamiccontent)
    var cvSlide: CardView =v.findViewById<CardView>(R.id.cvSlide)
    var ibMore: ImageButton =v.findViewById<ImageButton>(R.id.ibMore)
    var viewdivider: View =v.findViewById<View>(R.id.viewdivider)
    var switchslides: SwitchCompat=v.findViewById<SwitchCompat>(R.id.switchslides)
}

/**
 * Precondition: position must index simpleSlideList. The list and position are also passed to the
 * bottom sheet, so they must describe the list the adapter is showing.
 */
fun configureSimpleSlideViewHolder(simpleSlideViewHolder: SimpleSlideViewHolder, position: Int, simpleSlideList: List<TechnadoptTopicSlideModel>, productType: Int, context: BaseActivity, isCameAsProductOwner: Boolean, apiService: StemAPIs?, productObject: TechnadoptTopicModel?)
{
    val technadoptTopicSlideModel = simpleSlideList[position]
    val commonActions = CommonActions(context)
    (simpleSlideViewHolder.cvSlide.layoutParams as ViewGroup.MarginLayoutParams).apply { setMargins(0, 0, 0, DisplayUtils.dpToPx(context, 15)) }
    simpleSlideViewHolder.cvSlide.requestLayout()
    // Reset to plain text view before setData, since a recycled holder may still show the markdown
    // view or bullet rows.
    simpleSlideViewHolder.tvContent.setVisible(true)
    simpleSlideViewHolder.tvContentMarkdown.setVisible(false)
    simpleSlideViewHolder.lldynamiccontent.setVisible(false)
    // For example, with three slides only position 2 matches and loses its bottom gap.
    if (position == simpleSlideList.size - 1)
    {
        (simpleSlideViewHolder.cvSlide.layoutParams as ViewGroup.MarginLayoutParams).apply { setMargins(0, 0, 0, 0) }
        simpleSlideViewHolder.cvSlide.requestLayout()
    }
    // Hidden up front so a recycled holder does not keep the button from a previous row. The
    // productType 1 branches below show it again.
    simpleSlideViewHolder.ibMore.setVisible(false)
    // The divider is made visible only here, for product owners viewing a productType 1 product.
    if(isCameAsProductOwner && productType == 1)
    {
        simpleSlideViewHolder.ibMore.setVisible(true)
        simpleSlideViewHolder.viewdivider.setVisible(true)
    }
    if (productType == 1){
        simpleSlideViewHolder.switchslides.setVisible(true)
        simpleSlideViewHolder.ibMore.setVisible(true)
        simpleSlideViewHolder.txttitlname.setVisible(true)
        simpleSlideViewHolder.txttitlname.text = technadoptTopicSlideModel.slideName
        // Slides that come from a parent keep the more button visible but disabled and tinted
        // grey. Other slides get an enabled button in the theme color; both states are set
        // explicitly because holders are reused.
        if (technadoptTopicSlideModel.fromParent) {
            simpleSlideViewHolder.ibMore.isEnabled = false
            simpleSlideViewHolder.ibMore.backgroundTintList = ColorStateList.valueOf(commonActions.getResourceColor(R.color.coolGrey30))
        }else {
            simpleSlideViewHolder.ibMore.isEnabled = true
            simpleSlideViewHolder.ibMore.backgroundTintList = ColorStateList.valueOf(commonActions.getthemeColor(context))
        }

    }
    // Set before the listener below is attached; the previous row's listener is detached first so
    // this assignment cannot fire it with the old slide's data.
    simpleSlideViewHolder.switchslides.setOnCheckedChangeListener(null)
    simpleSlideViewHolder.switchslides.isChecked = technadoptTopicSlideModel.active

    // For productType 0 an inactive slide hides its switch. In every other case the switch keeps
    // the visibility set above or left from the layout.
    if (productType == 0 && !technadoptTopicSlideModel.active)
    {
        simpleSlideViewHolder.switchslides.setVisible(false)
    }

    // A user toggle sends this slide and the new checked state to executeSwitchCheckApiCall.
    simpleSlideViewHolder.switchslides.setOnCheckedChangeListener { buttonView, isChecked ->
        OperationOnProductSlidesData.executeSwitchCheckApiCall(apiService, productObject, context, technadoptTopicSlideModel, isChecked)
    }

    // The more button opens a bottom sheet for this slide. It receives the whole list and the
    // position as well as the slide itself.
    simpleSlideViewHolder.ibMore.setOnClickListener {
        OperationsOnBottomSheets.showBottomSheet(simpleSlideList, position, technadoptTopicSlideModel, true, context, commonActions, productObject, apiService)
    }

    // All content views are hidden first, including the tvContent shown above, so that setData can
    // reveal only the parts the slide has. When the content object is null, the plain text view
    // stays visible with whatever text it held.
    if(technadoptTopicSlideModel.slideContentObject!=null){
        simpleSlideViewHolder.ivSlide.setVisible(false)
        simpleSlideViewHolder.tvTitle.setVisible(false)
        simpleSlideViewHolder.tvSubTitle.setVisible(false)
        simpleSlideViewHolder.tvContent.setVisible(false)
        simpleSlideViewHolder.btnAction.setVisible(false)
        setData(technadoptTopicSlideModel, simpleSlideViewHolder, context, commonActions)

    }
    // Slide types are matched ignoring case. The markdown view receives the ESP configuration
    // report, while its visibility stays as setData left it.
    if (technadoptTopicSlideModel.slideType.equals("ESPRequest", true)){
        val crashReportMarkdown = commonActions.checkESPConfiguratiobns(technadoptTopicSlideModel)
        simpleSlideViewHolder.tvContentMarkdown.setMarkDownText(crashReportMarkdown)
        // When the add-on is configured but slideContentJson is not valid JSON, tvContent is left
        // as setData set it.
        if (RequestsManager.getInstance().isEspAddOnConfigured()) {
            if (CommonObjects.isJSONValid(technadoptTopicSlideModel.slideContentJson)) {
                // getString throws JSONException if domain, baseurl or orgid is missing. The
                // exception is caught and ignored, leaving tvContent unchanged.
                try {
                    // The slide is shown only if it targets the configured ESP add-on
                    val espConfig = JSONObject(technadoptTopicSlideModel.slideContentJson)
                    val domain = espConfig.getString("domain")
                    val baseurl = espConfig.getString("baseurl")
                    val orgid = espConfig.getString("orgid")
                    val addon : AddonModel = RequestsManager.getInstance().getESPAddOn()
                    // All three values must match the configured add-on ignoring case: orgid
                    // against its organizationId, domain and baseurl against its public
                    // properties. If any one differs, the not-configured-for-this-configuration
                    // message is shown instead of the slide text.
                    if (orgid.equals(addon.organizationId, true) && domain.equals(addon.publicProperties[IdenediEnums.KEY_DOMAIN], true) && baseurl.equals(addon.publicProperties[IdenediEnums.KEY_BASE_URL], true)) {
                        simpleSlideViewHolder.tvContent.text = technadoptTopicSlideModel.slideContentObject.text
                    }else {
                        simpleSlideViewHolder.tvContent.text= commonActions.getResourceString(R.string.espisnotconfiguredconfiguration)
                    }
                } catch (ex: Exception) {

                }
            }

        } else {
            // No ESP add-on is configured at all, so the general not-configured message replaces
            // the body text.
            simpleSlideViewHolder.tvContent.text = commonActions.getResourceString(R.string.espisnotconfigured)
        }
    }
}

/**
 * Precondition: slideContentObject is non-null, which the caller checks. The caller has already
 * hidden the image, title, subtitle, text and button, so each block here only turns views on. The
 * one exception is the body text, which also picks between tvContent, the markdown view and the
 * bullet container.
 */
private fun setData(technadoptTopicSlideModel: TechnadoptTopicSlideModel, simpleSlideViewHolder: SimpleSlideViewHolder, context: Context, commonActions: CommonActions) {
    // The tag is cleared on every bind, so a load still pending from an earlier slide is ignored
    // even when this slide has no image.
    simpleSlideViewHolder.ivSlide.tag = null
    if (technadoptTopicSlideModel.slideContentObject.image != null && !CommonObjects.testEmpty(technadoptTopicSlideModel.slideContentObject.image.url)) {
        simpleSlideViewHolder.ivSlide.setVisible(true)
        val imageUrl = technadoptTopicSlideModel.slideContentObject.image.url
        simpleSlideViewHolder.ivSlide.tag = imageUrl
        val imageLoadingPlaceHolder = commonActions.getResourceDrawable(R.drawable.ic_icons_image_loading)
        // The target holds the holder, so a late load checks the view's tag and skips a holder
        // that has since been rebound to another slide.
        GlideApp.with(context).asBitmap().load(technadoptTopicSlideModel.slideContentObject.image.url).placeholder(imageLoadingPlaceHolder).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(originalImage: Bitmap, transition: Transition<in Bitmap>?) {
                if (simpleSlideViewHolder.ivSlide.tag != imageUrl) return
                // The bitmap is scaled against the display width minus 20 pixels; for example, a
                // 1080 px wide screen gives 1060.
                val resizedImage: Bitmap = commonActions.resizeByImageWidthForSlides(DisplayUtils.getDisplayPixelWidth(context) - 20, originalImage)
                simpleSlideViewHolder.ivSlide.setImageBitmap(resizedImage)
            }
        })
    }
    // Title and subtitle are shown only when testEmpty reports them as non-empty; otherwise they
    // stay hidden from the caller's reset.
    if (!CommonObjects.testEmpty(technadoptTopicSlideModel.slideContentObject.title)) {
        simpleSlideViewHolder.tvTitle.setVisible(true)
        simpleSlideViewHolder.tvTitle.text = technadoptTopicSlideModel.slideContentObject.title
    }
    if (!CommonObjects.testEmpty(technadoptTopicSlideModel.slideContentObject.subTitle)) {
        simpleSlideViewHolder.tvSubTitle.setVisible(true)
        simpleSlideViewHolder.tvSubTitle.text = technadoptTopicSlideModel.slideContentObject.subTitle
    }
    if (!CommonObjects.testEmpty(technadoptTopicSlideModel.slideContentObject.text)) {
        simpleSlideViewHolder.tvContent.setVisible(true)
        simpleSlideViewHolder.lldynamiccontent.setVisible(false)
        val text = technadoptTopicSlideModel.slideContentObject.text
        // Flavors other than StemeXeE always render the body as markdown. The StemeXeE flavor
        // chooses between HTML, bullet rows and plain text.
        if (!AndroidApplication.isStemeXeEBuildFlavor()) {
            simpleSlideViewHolder.tvContent.setVisible(false)
            simpleSlideViewHolder.tvContentMarkdown.setVisible(true)
            simpleSlideViewHolder.tvContentMarkdown.setMarkDownText(text)
        } else {
            // HTML parsing applies only when the text both starts with "<div>" and ends with
            // "</div>"; partial wrapping falls through to the bullet and plain checks.
            if (text.startsWith("<div>") && text.endsWith("</div>")) {
                val spanned = Html.fromHtml(text, 1)
                val spannable = SpannableString(spanned)
                simpleSlideViewHolder.tvContent.text = spannable
            } else {
                // Text is split on "•\t" when that sequence occurs, otherwise on "•". For example,
                // "Intro•\tA•\tB" yields "Intro", "A" and "B", and each becomes its own row with a
                // bullet mark, including any text before the first bullet. A leading bullet
                // produces an empty first piece, which is skipped below.
                if (text.contains("•\t") || text.contains("•")) {
                    // Render each bullet item as its own row of bullet mark and text
                    var bulletedText: Array<String> = arrayOf()
                    if (text.contains("•\t")) {
                        bulletedText = text.split("•\t").toTypedArray()
                    } else if (text.contains("•")) {
                        bulletedText = text.split("•").toTypedArray()
                    }
                    val linearlayout = LinearLayout(context)
                    linearlayout.orientation = LinearLayout.VERTICAL
                    val fontTextView: Int = R.style.TextParagraphBlack
                    // The themed context applies the TextParagraphBlack style to both the bullet
                    // mark and the item text.
                    val contextThemeWrapper = ContextThemeWrapper(context, fontTextView)
                    for (string in bulletedText) {
                        if (string != null && string.isNotEmpty()) {
                            val bulletLinearLayout = LinearLayout(context)
                            bulletLinearLayout.orientation = LinearLayout.HORIZONTAL
                            val bulletTextView = TextView(contextThemeWrapper)
                            val tvparams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            bulletTextView.text = "•"
                            // The 20px right margin separates the bullet from its text, and the
                            // 10px bottom margin spaces the rows apart.
                            tvparams.setMargins(0, 0, 20, 10)
                            bulletTextView.layoutParams = tvparams
                            val textview = TextView(contextThemeWrapper)
                            // Trimming removes every character at or below a space, which includes
                            // the tab left after a "•\t" split and any line breaks.
                            textview.text = string.trim { it <= ' ' }
                            bulletLinearLayout.addView(bulletTextView)
                            bulletLinearLayout.addView(textview)
                            linearlayout.addView(bulletLinearLayout)
                        }
                    }
                    simpleSlideViewHolder.tvContent.setVisible(false)
                    simpleSlideViewHolder.lldynamiccontent.setVisible(true)
                    // Old rows from a previous bind are removed before the new container is added,
                    // so a recycled card does not stack bullet lists.
                    simpleSlideViewHolder.lldynamiccontent.removeAllViews()
                    simpleSlideViewHolder.lldynamiccontent.addView(linearlayout)
                } else {
                    // Plain text shows in tvContent with the bullet container hidden.
                    simpleSlideViewHolder.tvContent.setVisible(true)
                    simpleSlideViewHolder.lldynamiccontent.setVisible(false)
                    simpleSlideViewHolder.tvContent.text = text
                }
            }
        }
    }
    // The button appears only when an action exists with both a non-empty label and a non-empty
    // URL. Primary styling is applied when action.primaryAction is true; failing that, it is
    // applied when the content's primaryButton is true.
    if (technadoptTopicSlideModel.slideContentObject.action != null && !CommonObjects.testEmpty(technadoptTopicSlideModel.slideContentObject.action.label) && !CommonObjects.testEmpty(technadoptTopicSlideModel.slideContentObject.action.url)) {
        simpleSlideViewHolder.btnAction.setVisible(true)
        if (technadoptTopicSlideModel.slideContentObject.action.primaryAction != null && technadoptTopicSlideModel.slideContentObject.action.primaryAction) {
            setButtonColor(simpleSlideViewHolder, context)
        } else if (technadoptTopicSlideModel.slideContentObject.primaryButton != null && technadoptTopicSlideModel.slideContentObject.primaryButton) {
            setButtonColor(simpleSlideViewHolder, context)
        }
        simpleSlideViewHolder.btnAction.text = technadoptTopicSlideModel.slideContentObject.action.label
        // The URL is read from the model when the button is tapped. Guest logins route it through
        // GroupsManager.onLinkClicked, and everyone else through
        // AppManager.checkLinkToHandleByOtherModule.
        simpleSlideViewHolder.btnAction.setOnClickListener {
            val data: String = technadoptTopicSlideModel.slideContentObject.action.url
            if (UserConfig.getInstance().isGuestLogIn) {
                GroupsManager.getInstance().onLinkClicked(data, context as BaseActivity)
            } else {
                AppManager.getInstance().checkLinkToHandleByOtherModule(context as BaseActivity, data)
            }
        }
    }
}

/**
 * Applies the green gradient background and white text only on API 23 and above; on older versions
 * the button keeps its existing look.
 */
fun setButtonColor(simpleSlideViewHolder: SimpleSlideViewHolder, context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        simpleSlideViewHolder.btnAction.setBackgroundResource(R.drawable.button_primary_green_gradient_background)
        simpleSlideViewHolder.btnAction.setTextColor(ContextCompat.getColor(context, R.color.white))
    }
}
