/*
 * Connects the fields of a RecyclerItemViewHolder to the views in its row layout, and later
 * releases them. The constructor looks up each view by id under the given root view and assigns it
 * to the field of the same role, cast to that field's type. unbind releases those fields once.
 * ButterKnife.bind in the holder's constructor is what reaches this class.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialFilterSpinnerxxx;

public class DynamicMultiSectionFilterWithHVFilterAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled, so unbind can clear that same holder. It becomes
   * null once the binding has been released.
   */
  private DynamicMultiSectionFilterWithHVFilterAdapter.RecyclerItemViewHolder target;

  public DynamicMultiSectionFilterWithHVFilterAdapter$RecyclerItemViewHolder_ViewBinding(
      DynamicMultiSectionFilterWithHVFilterAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the quoted field when the id is
    // missing or the view has another type. So the row layout must contain all fifteen ids looked
    // up here.
    target.rvFilterItems = Utils.findRequiredViewAsType(source, R.id.rvFilterItems, "field 'rvFilterItems'", RecyclerView.class);
    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tvFilterTitle, "field 'tvFilterTitle'", TextView.class);
    target.layoutFilterItems = Utils.findRequiredViewAsType(source, R.id.layoutFilterItems, "field 'layoutFilterItems'", LinearLayout.class);
    target.checkBoxContainer = Utils.findRequiredViewAsType(source, R.id.check_box_container, "field 'checkBoxContainer'", LinearLayout.class);
    target.onlyCheckBox = Utils.findRequiredViewAsType(source, R.id.only_check_box, "field 'onlyCheckBox'", AppCompatCheckBox.class);
    target.onlyTextView = Utils.findRequiredViewAsType(source, R.id.only_text_view, "field 'onlyTextView'", TextView.class);
    target.followingCheckBoxContainer = Utils.findRequiredViewAsType(source, R.id.following_check_box_container, "field 'followingCheckBoxContainer'", LinearLayout.class);
    target.followingOnlyCheckBox = Utils.findRequiredViewAsType(source, R.id.following_only_check_box, "field 'followingOnlyCheckBox'", AppCompatCheckBox.class);
    target.followingOnlyTextView = Utils.findRequiredViewAsType(source, R.id.following_only_text_view, "field 'followingOnlyTextView'", TextView.class);
    target.rvFilterItemsInner = Utils.findRequiredViewAsType(source, R.id.rvFilterItemsInner, "field 'rvFilterItemsInner'", RecyclerView.class);
    target.topLabelFilterTextView = Utils.findRequiredViewAsType(source, R.id.top_label_filter_text_view, "field 'topLabelFilterTextView'", TextView.class);
    target.middleLabelFilterTextView = Utils.findRequiredViewAsType(source, R.id.middle_label_filter_text_view, "field 'middleLabelFilterTextView'", TextView.class);
    target.allLinearCompat = Utils.findRequiredViewAsType(source, R.id.all_linear_compat, "field 'allLinearCompat'", LinearLayoutCompat.class);
    target.innerFrameLayout = Utils.findRequiredViewAsType(source, R.id.inner_frame_layout, "field 'innerFrameLayout'", FrameLayout.class);
    // The field name differs from its id, so renaming either side means changing both this line
    // and the @BindView annotation.
    target.conditionSpinner = Utils.findRequiredViewAsType(source, R.id.add_activity_condition_spinner, "field 'conditionSpinner'", MaterialFilterSpinnerxxx.class);
  }

  @Override
  public void unbind() {
    DynamicMultiSectionFilterWithHVFilterAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind throws instead of passing silently, so each binder can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call lands in the check above.
    this.target = null;

    // Once released, the holder's view fields read as null, and adapter code that touches them
    // after unbind would fail.
    target.rvFilterItems = null;
    target.tvFilterTitle = null;
    target.layoutFilterItems = null;
    target.checkBoxContainer = null;
    target.onlyCheckBox = null;
    target.onlyTextView = null;
    target.followingCheckBoxContainer = null;
    target.followingOnlyCheckBox = null;
    target.followingOnlyTextView = null;
    target.rvFilterItemsInner = null;
    target.topLabelFilterTextView = null;
    target.middleLabelFilterTextView = null;
    target.allLinearCompat = null;
    target.innerFrameLayout = null;
    target.conditionSpinner = null;
  }
}
