/*
 * Builds the bottom-sheet menus for a product's slides: an edit, delete and reorder menu, and an
 * owner menu. showBottomSheet picks which buttons appear from the neighbouring slides' order
 * values and the edit flag, then hands the view to ProductsManager, whose callback sends each
 * button to an activity launch, a delete call or callMoveUpDownApi. Reordering changes the
 * caller's slide list in place before the server call and swaps back on failure. Results reach the
 * list adapter only through EventBus CustomEvents that carry the position and a "removeItem" or
 * "refreshAdapterItem" tag.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.managers.ProductsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.main.products.details.MembersTabOwnerShip
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers
import com.belralor.lormetra.features.main.products.productowner.AddEditSlideActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Collections
import org.greenrobot.eventbus.EventBus

class OperationsOnBottomSheets {
    companion object {
        /**
         * pos is the index of viewModel in mainSlides. The Context must be a BaseActivity, because
         * it is cast to one for the sheet and for progress, otherwise a ClassCastException is
         * thrown.
         */
        fun showBottomSheet(mainSlides: List<TechnadoptTopicSlideModel>, pos: Int, viewModel: TechnadoptTopicSlideModel,
                            isShowEditOptions: Boolean, context: Context,
                            ca: CommonActions, productObject: TechnadoptTopicModel?, apiService: StemAPIs?) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_bottomsheet_edit_delete_options, null)
            // The previous neighbour decides Move up. For pos 0 the index is -1, the list access
            // throws, and the catch hides the button.
            var index = pos - 1
            try {
                // Move up is shown only when the slide above has an order of at least 2000. For
                // example, a previous order of 1500 leaves the button as the layout defines it.
                if (mainSlides[index].order >= 2000) {
                    view.findViewById<View>(R.id.btnMoveup).visibility = View.VISIBLE
                }
            }
            catch (exception: Exception) {
                view.findViewById<View>(R.id.btnMoveup).visibility = View.GONE
            }
            // The next neighbour decides Move down. For the last slide, pos + 1 equals the list
            // size, which throws and hides the button.
            index = pos + 1
            try {
                // The buttons stay hidden, as the layout gives them, when the neighbour exists but
                // fails the order test, because only the exception path sets GONE.
                if (mainSlides[index].order < 3000) {
                    view.findViewById<View>(R.id.btnMoveDown).visibility = View.VISIBLE
                }
            }
            catch (exception: Exception) {
                view.findViewById<View>(R.id.btnMoveDown).visibility = View.GONE
            }
            // Remove and Edit are hidden for callers without edit rights. The move buttons follow
            // only the order checks above.
            if (!isShowEditOptions) {
                view.findViewById<View>(R.id.btnRemove).visibility = View.GONE
                view.findViewById<View>(R.id.btnEdit).visibility = View.GONE
            }
            // The lambda runs later, when a button is tapped. It captures pos, mainSlides and
            // viewModel as they were when the sheet opened.
            ProductsManager.getInstance().showOptionsBottomSheet(view, context as BaseActivity) { buttonType ->
                when(buttonType) {
                    ProductsManager.BottomSheetButtonType.EDIT ->{
                        // Either of the two ESP configuration messages, compared ignoring case,
                        // blocks editing and shows a dialog. Any other returned text lets the edit
                        // screen open.
                        val  configurationMessage = ca.checkESPConfiguratiobns(viewModel)
                        if (configurationMessage.equals(ca.getResourceString(R.string.espisnotconfigured),ignoreCase = true)){
                            ca.showErrorMessageDialog(configurationMessage)
                        }
                        else if (configurationMessage.equals(ca.getResourceString(R.string.espisnotconfiguredconfiguration),ignoreCase = true)){
                            ca.showErrorMessageDialog(configurationMessage)
                        }
                        else{
                            val intent = Intent(context, AddEditSlideActivity::class.java)
                            intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject)
                            intent.putExtra(IdenediEnums.KEY_PRODUCT_SLIDE_OBJECT, viewModel)
                            context.startActivity(intent)
                        }

                    }
                    ProductsManager.BottomSheetButtonType.REMOVE -> {
                        ca.showProgress(context as Activity)
                        // The progress indicator is hidden before the error check, so it closes on
                        // both success and failure.
                        ProductsManager.getInstance().callDeleteSlideBySlideIdApi(viewModel.slideId) { _, anError, _ ->
                            ca.hideProgress()
                            if (anError != null) {
                                ca.showError(anError)
                            } else {
                                // The adapter removes the item at pos on this event. No local list
                                // change happens here.
                                EventBus.getDefault().post(StemEventTriggers.CustomEvent(null, pos, "removeItem"))
                            }
                        }
                    }
                    ProductsManager.BottomSheetButtonType.MOVEUP -> {
                        callMoveUpDownApi(viewModel, mainSlides, true, ca, context, pos)
                    }
                    ProductsManager.BottomSheetButtonType.MOVEDOWN -> {
                        callMoveUpDownApi(viewModel, mainSlides, false, ca, context, pos)
                    }
                    else -> {}
                }

            }
        }

        /**
         * Reorders slides around the one at topicSlideModel, matched by slideId ignoring case,
         * then sends the full new order of non-parent slide ids to the server. A failed request
         * swaps the slides back.
         */
        private fun callMoveUpDownApi(topicSlideModel: TechnadoptTopicSlideModel, mainSlides: List<TechnadoptTopicSlideModel>,
                                      isMoveUp: Boolean, ca: CommonActions, context: BaseActivity, pos: Int) {
            // The first loop finds the slide by id rather than trusting pos, then swaps it with
            // its neighbour. For example, [A,B,C] with B moved up becomes [B,A,C]. mainSlides must
            // be backed by a mutable list for Collections.swap to work.
            val size = mainSlides.size
            for (i in 0 until size) {
                val slideId = mainSlides[i].slideId
                if (topicSlideModel.slideId.equals(slideId, ignoreCase = true)) {
                    if (isMoveUp) Collections.swap(mainSlides, i, i - 1) else Collections.swap(mainSlides, i, i + 1)
                    break
                }
            }
            val slideIDs: ArrayList<String> = ArrayList()
            // Inside this loop topicSlideModel names the list element and shadows the parameter.
            // The request below uses the parameter's topicId again. Inherited (fromParent) slides
            // and slides with null ids are left out, so the id list can be shorter than
            // mainSlides.
            for (topicSlideModel in mainSlides) {
                val slideId = topicSlideModel.slideId
                if (topicSlideModel.fromParent || slideId == null) continue
                slideIDs.add(slideId)
            }
            ca.showProgress(context as Activity)
            ProductsManager.getInstance().callMoveUpDownSlideBySlideIdApi(topicSlideModel.topicId, slideIDs) { _, anError, _ ->
                ca.hideProgress()
                if (anError != null) {
                    // The local list was swapped before the call, so on an API error the swap is
                    // undone and mainSlides keeps the server's order.
                    for (i in mainSlides.indices) {
                        // The moved slide now sits at its new index, so swapping it with i + 1
                        // after a move up, or with i - 1 after a move down, puts it back. For
                        // example, [B,A,C] becomes [A,B,C] again.
                        if (topicSlideModel.slideId.equals(mainSlides[i].slideId, ignoreCase = true)) {
                            Collections.swap(mainSlides, i, if (isMoveUp) i + 1 else i - 1)
                            break
                        }
                    }
                    ca.showError(anError)
                } else {
                    // On success the list is already in the new order. The event only asks the
                    // adapter to redraw.
                    EventBus.getDefault().post(StemEventTriggers.CustomEvent(null, pos, "refreshAdapterItem"))
                }
            }
        }

        /**
         * Builds its own BottomSheetDialog instead of going through ProductsManager. It reuses the
         * WhatsApp and Call buttons under new labels: select contact and show owner.
         */
        fun showOwnerOptionsSheet(ca: CommonActions, context: Context, productObject: TechnadoptTopicModel,
                                   simpleSlideList: List<TechnadoptTopicSlideModel>, position: Int) {
            val dialog = BottomSheetDialog(context)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.layout_bottomsheet_product_owner, null)
            dialog.setContentView(view)
            // Clearing the background of the Material sheet container lets the inflated layout's
            // own background and shape show through.
            dialog.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)

            val btnWhatsApp = view.findViewById<View>(R.id.btnWhatsApp) as AppCompatButton
            val btnCall = view.findViewById<View>(R.id.btnCall) as AppCompatButton
            val btnSendMessage = view.findViewById<View>(R.id.btnSendMessage) as AppCompatButton
            val btnSendEmail = view.findViewById<View>(R.id.btnSendEmail) as AppCompatButton
            val btnCancel = view.findViewById<View>(R.id.btnCancel) as AppCompatButton
            btnSendMessage.visibility = View.GONE
            btnSendEmail.visibility = View.GONE
            // The owner slide is looked up once, and both click handlers use the same instance.
            // That instance is the element inside simpleSlideList, so later changes to it also
            // change the list.
            val ownerData = getOwnerData(simpleSlideList)
            if (ownerData != null) {
                var slideContentJson = ownerData.slideContentJson
                // Removing every brace leaves only the inner content. For example, "{}" becomes
                // empty, and the show-owner button is then hidden.
                slideContentJson = slideContentJson?.replace("\\}".toRegex(), "")
                slideContentJson = slideContentJson?.replace("\\{".toRegex(), "")
                if (CommonObjects.testEmpty(slideContentJson)) {
                    btnCall.visibility = View.GONE
                }
            }
            btnWhatsApp.text = ca.getResourceString(R.string.title_select_contact)
            btnCall.text = ca.getResourceString(R.string.title_group_show_owner)
            // If no owner slide exists, both relabeled buttons stay visible, but tapping them does
            // nothing.
            btnWhatsApp.setOnClickListener {
                if (ownerData != null) {
                    val intent = Intent(context, MembersTabOwnerShip::class.java)
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject)
                    intent.putExtra("technadoptTopicSlideModel", ownerData)
                    context.startActivity(intent)
                    dialog.dismiss()
                }
            }
            btnCall.setOnClickListener {
                if (ownerData != null) {
                    // An empty HashMap's toString gives "{}", so the owner slide is saved with
                    // empty content. Double quotes are removed from the id before the request.
                    ownerData.slideContentJson = HashMap<String, String>().toString()
                    ownerData.slideId = ownerData.slideId?.replace("\"","")
                    ca.showProgress(context as Activity)
                    ProductsManager.getInstance().addEditTopicSlide(ownerData) { _, anError, responseBean ->
                        ca.hideProgress()
                        if (anError != null) {
                            ca.showError(anError)
                        } else {
                            // The server's responseString becomes the slide id, so a newly created
                            // owner slide keeps the id it was given.
                            ownerData.slideId = responseBean.responseString
                            EventBus.getDefault().post(StemEventTriggers.CustomEvent(null, position, "refreshAdapterItem"))
                        }
                    }
                    // The dialog closes right after the request is sent. The callback uses only ca
                    // and the event bus, so it does not depend on the dialog.
                    dialog.dismiss()
                }
            }
            btnCancel.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }

        /**
         * Returns the first slide whose slideType equals "Owner", ignoring case, or null when
         * there is none or the list is empty.
         */
        private fun getOwnerData(simpleSlideList: List<TechnadoptTopicSlideModel>): TechnadoptTopicSlideModel? {
            for (simpleSide in simpleSlideList) {
                if (simpleSide.slideType.equals("Owner", ignoreCase = true)) {
                    return simpleSide
                }
            }
            return null
        }
    }
}
