/*
 * Finds each view of a feedback row by its id inside the inflated row and stores it in the
 * matching field of the row's holder, so the holder can use the fields as soon as this constructor
 * returns. unbind reverses this by clearing every field and dropping the held target, and it can
 * succeed only once.
 */
package com.belralor.lormetra.features.main.products.feedback;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.view.RatingBarSvg;

public class ProductFeedbackListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; it is nulled by unbind, and that null marks the bindings as
     * cleared.
     */
    private ProductFeedbackListRecyclerAdapter.RecyclerItemViewHolder target;

    public ProductFeedbackListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(ProductFeedbackListRecyclerAdapter.RecyclerItemViewHolder target, View source) {
        this.target = target;

        // The text string names the field in the error thrown when the id is absent from the row
        // or its view has another type.
        target.cvFeedback = Utils.findRequiredViewAsType(source, R.id.cvFeedback, "field 'cvFeedback'", CardView.class);
        target.ivMemberImage = Utils.findRequiredViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView.class);
        target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
        target.ibMore = Utils.findRequiredViewAsType(source, R.id.ibMore, "field 'ibMore'", ImageButton.class);
        target.rbRating = Utils.findRequiredViewAsType(source, R.id.rbRating, "field 'rbRating'", RatingBarSvg.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        target.tvCreatedUpdateDate = Utils.findRequiredViewAsType(source, R.id.tvCreatedUpdateDate, "field 'tvCreatedUpdateDate'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductFeedbackListRecyclerAdapter.RecyclerItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a second call to unbind finds null and
        // throws rather than clearing twice.
        this.target = null;

        target.cvFeedback = null;
        target.ivMemberImage = null;
        target.tvMemberName = null;
        target.ibMore = null;
        target.rbRating = null;
        target.tvComment = null;
        target.tvCreatedUpdateDate = null;
    }
}
