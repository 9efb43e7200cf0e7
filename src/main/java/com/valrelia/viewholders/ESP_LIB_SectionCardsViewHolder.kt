/*
 * Binds one card of a repeatable form section inside a list. The card header gets the section name
 * with a 1-based position, then each field of the card is turned into a view chosen by its numeric
 * type code and added to a container. After the fields, flags on the card decide whether the
 * header row and its button are shown. Tapping the button opens a popup menu whose choice is
 * posted on the default EventBus, either as an edit request for a profile section or as a request
 * to remove this cloned card. onBind reads item and the adapter position throughout, and parentt,
 * captured at construction, supplies the parent and context for layouts inflated per field.
 */
package com.valrelia.viewholders

import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu

import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_DisplayUtils
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.fieldTypes.ESP_LIB_AttachmentImageView
import com.valrelia.fieldTypes.ESP_LIB_AttachmentItemView
import com.valrelia.fieldTypes.ESP_LIB_CurrencyItemView
import com.valrelia.fieldTypes.ESP_LIB_EdittextItemView
import com.valrelia.fieldTypes.ESP_LIB_RatingBarItemView
import com.valrelia.fieldTypes.ESP_LIB_SingleMultiSelectionItemView
import com.valrelia.fieldTypes.ESP_LIB_TextViewItemView
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldsCardsDAO

import org.greenrobot.eventbus.EventBus

/**
 * One card layout is reused for every binding, so onBind clears and rebuilds its field views each
 * time rather than keeping them between cards.
 */
class ESP_LIB_SectionCardsViewHolder(parent: ViewGroup) :
    ESP_LIB_BaseViewHolder<ESP_LIB_DynamicFormSectionFieldsCardsDAO>(
        parent,
        R.layout.esp_lib_activity_application_section_fields_card_item
    ) {
    /**
     * Overwritten for each field in onBind, so after the loop it holds the flag of the last field
     * of the card, or the value from an earlier bind when the card has no fields; the remove
     * button rules read it.
     */
    var isViewOnly: Boolean = false


    /**
     * Name of the private helper field inside PopupMenu that showMenu looks up by reflection.
     */
    private val POPUP_CONSTANT = "mPopup"
    /**
     * Name of the boolean setter invoked on that helper to make menu icons visible.
     */
    private val POPUP_FORCE_SHOW_ICON = "setForceShowIcon"
    /**
     * Parent passed to the constructor, used as the root for layouts inflated in onBind so they
     * get layout params from it without being attached.
     */
    var parentt: ViewGroup? = null

    init {

        parentt = parent

    }

    /**
     * Rebuilds the whole card from item: header text, one view per visible aggregated field, then
     * the header row and button visibility and the button's click handler.
     */
    override fun onBind() {

        // The header is hidden when the section has no name or asks for a hidden title; otherwise
        // a section named Items bound at adapter position 2 reads Items # 3.
        if (item.getSectionName()
                .isNullOrEmpty() || item.isTitleHidden()
        ) {
            itemView.findViewById<AppCompatTextView>(R.id.tvSectionSubHeader).visibility = View.GONE

        } else {
            itemView.findViewById<AppCompatTextView>(R.id.tvSectionSubHeader).text =
                item.getSectionName() + " # " + (adapterPosition + 1)

        }
        // A recycled holder still carries the field views of its previous card, so they are
        // removed before new ones are added; without this, fields would pile up across bindings.
        itemView.findViewById<LinearLayout>(R.id.fieldscontainer)?.removeAllViews()
        // A null field list leaves the container empty while the header and button rules below
        // still apply.
        val fieldsDAOs = item.getFields()
        if (fieldsDAOs != null) {
            for (fieldDAO in fieldsDAOs) {

                isViewOnly = fieldDAO.isViewOnly()

                // Fields that are not aggregated are skipped entirely and produce no view.
                if (fieldDAO.isAggregated()) {
                    // Type 21 fields are set read-only before their view is created, so the flag
                    // is already on the field when the view below is built from it.
                    if (fieldDAO.getType() == 21 && fieldDAO.isAggregated()) {
                        fieldDAO.setReadOnly(true)
                    }
                    // Hidden fields add nothing, and type codes not listed in the branches below,
                    // such as 8 or 12, are skipped without a view.
                    if (fieldDAO.isVisible()) {
                        when (fieldDAO.getType()) {
                            // These codes share one rendering: view-only fields become a
                            // heading-style text, others an edit text view that also receives the
                            // card's adapter position.
                            1, 2, 3, 4, 10, 13, 15, 16, 17, 18, 19, 21, 22
                            -> {

                                if (itemView.findViewById<LinearLayout>(R.id.fieldscontainer) != null) {
                                    if (fieldDAO.isViewOnly()) {
                                        // The rlsection visibility set here and in the type 20
                                        // branch is overwritten after the loop, so in the end only
                                        // the card flags below decide it.
                                        itemView.findViewById<RelativeLayout>(R.id.rlsection).visibility =
                                            View.GONE
                                        itemView.findViewById<LinearLayout>(R.id.fieldscontainer)
                                            .addView(

                                                ESP_LIB_TextViewItemView().createTextViewItemView(
                                                    context,
                                                    fieldDAO,
                                                    R.style.Esp_Lib_Style_TextHeading5Black
                                                )
                                            )

                                    } else {
                                        itemView.findViewById<RelativeLayout>(R.id.rlsection).visibility =
                                            View.VISIBLE

                                        // The edit text wrapper builds its view inside
                                        // createEditTextItemView and exposes it through view, so
                                        // that call must come before the addView below.
                                        val espLibEdittextItemView = ESP_LIB_EdittextItemView()
                                        espLibEdittextItemView.createEditTextItemView(
                                            context,
                                            fieldDAO,
                                            adapterPosition
                                        )

                                        itemView.findViewById<LinearLayout>(R.id.fieldscontainer)
                                            .addView(espLibEdittextItemView.view)
                                    }


                                }
                            }
                            // Both selection codes use one view class that returns the finished
                            // view directly.
                            5, 6 -> {

                                val singleMultiSelectionItemView = ESP_LIB_SingleMultiSelectionItemView()
                                val itemView1 =
                                    singleMultiSelectionItemView.createSingleMultiSelectionItemView(
                                        context,
                                        fieldDAO
                                    )

                                if (itemView.findViewById<LinearLayout>(R.id.fieldscontainer) != null) {


                                    itemView.findViewById<LinearLayout>(R.id.fieldscontainer)
                                        .addView(itemView1)
                                }


                            }
                            // Attachment fields inflate their own row layout first and hand it to
                            // the attachment view along with the card position; parentt is set in
                            // init, so its context is the parent's.
                            7 -> {

                                val inflate = LayoutInflater.from(parentt?.context!!)
                                    .inflate(
                                        R.layout.esp_lib_item_add_application_field_type_attachment,
                                        parentt,
                                        false
                                    )

                                val attachmentItemView = ESP_LIB_AttachmentItemView()
                                val espLibEdittextItemView =
                                    attachmentItemView.createAttachmentItemView(
                                        context,
                                        fieldDAO, inflate, adapterPosition
                                    )

                                if (itemView.findViewById<LinearLayout>(R.id.fieldscontainer) != null) {


                                    itemView.findViewById<LinearLayout>(R.id.fieldscontainer)
                                        .addView(espLibEdittextItemView)
                                }

                            }
                            // Same flow as the attachment branch, but with the image row layout
                            // and the image attachment view.
                            23 -> {

                                val inflate = LayoutInflater.from(parentt?.context!!)
                                    .inflate(
                                        R.layout.esp_lib_item_add_application_field_type_image,
                                        parentt,
                                        false
                                    )

                                val attachmentItemView = ESP_LIB_AttachmentImageView()
                                val espLibEdittextItemView =
                                    attachmentItemView.createAttachmentItemView(
                                        context,
                                        fieldDAO, inflate, adapterPosition
                                    )

                                if (itemView.findViewById<LinearLayout>(R.id.fieldscontainer) != null) {


                                    itemView.findViewById<LinearLayout>(R.id.fieldscontainer)
                                        .addView(espLibEdittextItemView)
                                }

                            }
                            // Rating fields inflate a rating row and pass it in; unlike the
                            // attachment branches, no position is passed.
                            9 -> {

                                val ratingView = LayoutInflater.from(parentt?.context!!)
                                    .inflate(
                                        R.layout.esp_lib_item_add_application_field_type_rating,
                                        parentt,
                                        false
                                    )

                                val ratingBarItemView = ESP_LIB_RatingBarItemView()
                                val ratingBarItemView1 = ratingBarItemView.createRatingBarItemView(
                                    context,
                                    fieldDAO, ratingView

                                )

                                if (itemView.findViewById<LinearLayout>(R.id.fieldscontainer) != null) {


                                    itemView.findViewById<LinearLayout>(R.id.fieldscontainer)
                                        .addView(ratingBarItemView1)
                                }

                            }
                            // Currency fields follow the same view-only split as the edit text
                            // group, but leave rlsection untouched.
                            11 -> {


                                if (itemView.findViewById<LinearLayout>(R.id.fieldscontainer) != null) {

                                    if (fieldDAO.isViewOnly()) {

                                        itemView.findViewById<LinearLayout>(R.id.fieldscontainer)
                                            .addView(

                                                ESP_LIB_TextViewItemView().createTextViewItemView(
                                                    context,
                                                    fieldDAO,
                                                    R.style.Esp_Lib_Style_TextHeading5Black
                                                )
                                            )

                                    } else {

                                       // The currency wrapper keeps its view internally, so
                                       // getView is read only after createCurrencyItemView has
                                       // filled it.
                                       val espLibCurrencyItemView= ESP_LIB_CurrencyItemView()
                                        espLibCurrencyItemView.createCurrencyItemView(
                                                context,
                                                fieldDAO
                                            )

                               itemView.findViewById<LinearLayout>(R.id.fieldscontainer)
                                            .addView(espLibCurrencyItemView.getView())
                                    }
                                }
                            }


                            // Type 20 is shown only when the field is editable; a view-only type
                            // 20 field adds no view at all.
                            20 -> {
                                if (!fieldDAO.isViewOnly()) {

                                    itemView.findViewById<RelativeLayout>(R.id.rlsection).visibility =
                                        View.GONE

                                    val subheader_textview_item_viewNEW =
                                        ESP_LIB_TextViewItemView().createTextViewItemView(
                                            context,
                                            fieldDAO,
                                            R.style.Esp_Lib_Style_TextHeading5Black
                                        )

                                    if (itemView.findViewById<LinearLayout>(R.id.fieldscontainer) != null) {
                                        itemView.findViewById<LinearLayout>(R.id.fieldscontainer)
                                            .addView(subheader_textview_item_viewNEW)
                                    }
                                }


                            }
                        }
                    }
                }


            }

        }




        // Reset first so a recycled card that was hidden before can show its header row again when
        // the flags allow it.
        itemView.findViewById<RelativeLayout>(R.id.rlsection).visibility = View.VISIBLE

        // Single cards never show the header row; multiple cards keep it, and profile cards also
        // swap the button icon to a more-options drawable and blank the header text.
        if (!item.isMultipule()) {
            itemView.findViewById<RelativeLayout>(R.id.rlsection).visibility =
                View.GONE
        } else {
            if (item.isComingFromProfile()) {
                itemView.findViewById<ImageButton>(R.id.ibRemoveCard)
                    .setImageResource(R.drawable.esp_lib_drawable_ic_more_options)
                itemView.findViewById<AppCompatTextView>(R.id.tvSectionSubHeader).text = ""
                itemView.findViewById<RelativeLayout>(R.id.rlsection).visibility =
                    View.VISIBLE
            }
        }
        // The button starts hidden on every bind and is shown only by the cases below.
        itemView.findViewById<ImageButton>(R.id.ibRemoveCard).visibility =
            View.GONE
        // Profile cards that are multiple and not view-only get the button at any position,
        // including the first one.
        if (item.isComingFromProfile() && !isViewOnly && item.isMultipule()) {
            itemView.findViewById<ImageButton>(R.id.ibRemoveCard).visibility =
                View.VISIBLE
        } else {
            // In the other case the first card never shows the button: a multiple, editable card
            // at position 0 stays hidden, while the one at position 2 shows it.
            if (adapterPosition > 0 && !isViewOnly) {
                if (item.isMultipule()) {
                    itemView.findViewById<ImageButton>(R.id.ibRemoveCard)
                        .visibility = View.VISIBLE
                }
            }
        }
        // The listener is set again on each bind and reads item and adapterPosition only when
        // tapped, so the menu acts on the card currently bound.
        itemView.findViewById<ImageButton>(R.id.ibRemoveCard)
            .setOnClickListener {
                showMenu(it)
            }
    }


    /**
     * Builds a theme-tinted info icon and appends it to the given layout, after giving that layout
     * match-parent width with margins of 9 dp left and 20 dp bottom.
     */
    private fun hintImageView(linearLayout: LinearLayout) {


        val imageView = ImageView(context)
        // These 30 by 30 dp params are replaced a few lines down by match-parent width, wrap
        // height and a weight of 0.9, centred.
        imageView.layoutParams = LinearLayout.LayoutParams(
            ESP_LIB_DisplayUtils.dpToPx(context, 30), ESP_LIB_DisplayUtils.dpToPx(
                context,
                30
            )
        )
        imageView.setImageResource(R.drawable.esp_lin_drawable_info)
        imageView.setColorFilter(ESP_LIB_CommonMethods().getthemeColor(context))
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f
        )
        params.gravity = Gravity.CENTER
        imageView.layoutParams = params
        // These params belong to the passed layout, not the icon, so calling this changes the
        // container's own size and margins.
        val layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(
            ESP_LIB_DisplayUtils.dpToPx(context, 9),
            0,
            0,
            ESP_LIB_DisplayUtils.dpToPx(
                context,
                20
            )
        )
        linearLayout.layoutParams = layoutParams

        linearLayout.addView(imageView)


    }

    /**
     * Shows the card's popup menu anchored on the tapped view; in profile cards the remove action
     * is relabelled as edit and loses its icon, and the chosen action is posted on the default
     * EventBus.
     */
    fun showMenu(view: View) {
        val popup = PopupMenu(context, view)
        popup.inflate(R.menu.menu_list_item_add_application_fields)
        popup.gravity = Gravity.CENTER
        // Force the popup's helper to show item icons via reflection
        try {
            // Scans the declared fields for the helper by name; if none matches, the loop ends
            // without effect, and any reflection failure is caught and printed, leaving a menu
            // without forced icons.
            val fields = popup.javaClass.declaredFields
            for (field in fields) {
                if (POPUP_CONSTANT == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper = field.get(popup)
                    // The helper's runtime class is looked up by name so its public setter can be
                    // found with a primitive boolean parameter.
                    val classPopupHelper =
                        Class.forName(menuPopupHelper.javaClass.name)
                    val setForceIcons = classPopupHelper.getMethod(
                        POPUP_FORCE_SHOW_ICON,
                        Boolean::class.javaPrimitiveType
                    )
                    setForceIcons.invoke(menuPopupHelper, true)
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (item.isComingFromProfile()) {
            // findItem is used without a null check, so the menu resource must contain
            // action_remove.
            val findItem = popup.menu.findItem(R.id.action_remove)
            findItem.title = context.getString(R.string.esp_lib_text_edit)
            findItem.icon = null
        }

        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item1: MenuItem): Boolean {
                when (item1.itemId) {
                    // The same menu id means edit for profile cards and remove for cloned cards;
                    // item here is the bound card, while the tapped menu entry is item1.
                    R.id.action_remove -> if (item.isComingFromProfile()) {

                        EventBus.getDefault().post(
                            EventTriggers.editProfileSection(
                                item,
                                adapterPosition
                            )
                        )

                    } else {
                        // The card is tagged with a fixed remove-index string before the removal
                        // event carries it with its position.
                        item.setRemoveIndex("F987T77U9T6");
                        EventBus.getDefault().post(
                            EventTriggers.RemoveCloneCard(
                                adapterPosition,
                                item
                            )
                        )
                    }

                }
                // Returning false reports the click to the popup as not consumed.
                return false
            }

        })
        // Shown only after the reflection call and relabelling, so icons and titles are in place
        // when it appears.
        popup.show()
    }
}
