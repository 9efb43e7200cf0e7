/*
 * Reacts to the more button on a feedback row of the product details fragment by showing a bottom
 * sheet with one button, labelled for editing. Choosing that action simulates a click on the
 * fragment's leave-feedback button, so editing goes through the same flow as leaving new feedback.
 */
package com.belralor.lormetra.features.main.products.details;

import android.view.View;
import android.widget.Button;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingModel;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.features.main.products.feedback.ProductFeedbackListRecyclerAdapter;

/**
 * Listener for Product more click
 */

class CustomTabProductDetailsFragmentFeedbackMoreListener implements ProductFeedbackListRecyclerAdapter.AdapterListener {

    //Region variables
    final CustomTabProductDetailsFragment fragment;
    //end region

    //Region constructor
    CustomTabProductDetailsFragmentFeedbackMoreListener(CustomTabProductDetailsFragment fragment) {
        this.fragment = fragment;
    }
    //end region

    //Region overriding methods
    @Override
    public void onMoreButtonClicked(int position, TopicRatingModel viewModel) {
        //Inflating bottom sheet view
        View dialogView = fragment.getLayoutInflater().inflate(R.layout.layout_bottomsheet_single_action, null);
        //Setting action button text
        Button btnEdit = dialogView.findViewById(R.id.btnSingleAction);
        btnEdit.setText(fragment.commonActions.getResourceString(R.string.bottom_sheet_btn_product_owner_edit));

        ProductsManager.getInstance().showOptionsBottomSheet(dialogView, fragment.mBaseActivity, type -> {
            // Any other button type the sheet reports is ignored.
            if (type == ProductsManager.BottomSheetButtonType.SINGLE_ACTION) {
                // performClick runs whatever listener the fragment set on btnLeaveFeedBack, so
                // editing only works once that listener is in place.
                fragment.btnLeaveFeedBack.performClick();
            }
        });
    }
    //end region
}
