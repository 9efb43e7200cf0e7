/*
 * Shows the options for a feedback row's "more" button as a bottom sheet with one action button,
 * labelled with the product-owner edit string. Choosing that action clicks the screen's
 * leave-feedback button, so editing runs through the same handler as leaving new feedback. The
 * listener holds the details activity and takes its inflater, string lookup and views from it.
 */
package com.belralor.lormetra.features.main.products.details;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingModel;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.features.main.products.feedback.ProductFeedbackListRecyclerAdapter;

//----------------------------------------------------------------------------
// Adapter Click Listener
//----------------------------------------------------------------------------
//Feedback related listener


class FeedbackMoreButtonListener implements ProductFeedbackListRecyclerAdapter.AdapterListener {

    final ProductsDetailsActivity activity;

    FeedbackMoreButtonListener(final ProductsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreButtonClicked(int pos, final TopicRatingModel viewModel) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // With a null root the layout's own root layout attributes are not applied; the detached
        // view is handed to showOptionsBottomSheet.
        View bottomSheetView = inflater.inflate(R.layout.layout_bottomsheet_single_action,null);
        Button button_single_action = bottomSheetView.findViewById(R.id.btnSingleAction);
        button_single_action.setText(activity.ca.getResourceString(R.string.bottom_sheet_btn_product_owner_edit));

        // The callback gets the type of button pressed; only SINGLE_ACTION does anything here, and
        // any other type leaves the screen unchanged.
        ProductsManager.getInstance().showOptionsBottomSheet(bottomSheetView,activity, type -> {
            if (type == ProductsManager.BottomSheetButtonType.SINGLE_ACTION){
                // performClick runs whatever listener btnLeaveFeedBack has. The activity's current
                // layout must contain that view, or findViewById returns null and this line
                // throws.
                activity.findViewById(R.id.btnLeaveFeedBack).performClick();//simulated feedback btn's click
            }
        });
    }
}
