/*
 * ButterKnife binding that fills the six view fields of a blog-row holder from its inflated row
 * view and later clears them. The constructor looks each view up by id and casts it to the
 * declared type, failing if any view is missing. `unbind()` nulls the same fields and drops the
 * holder reference, so it can succeed only once per binding.
 */
package com.belralor.lormetra.features.main.products.details.educationmaterials;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class MaterialsBlogsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  private MaterialsBlogsListRecyclerAdapter.RecyclerItemViewHolder target;

  /**
   * Each lookup throws if the id is absent from `source` or the view has another type, naming the
   * field in the message.
   */
  public MaterialsBlogsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(MaterialsBlogsListRecyclerAdapter.RecyclerItemViewHolder target,
      View source) {
    this.target = target;

    target.tvBlogsCount = Utils.findRequiredViewAsType(source, R.id.tvBlogsCount, "field 'tvBlogsCount'", TextView.class);
    target.ivBlog = Utils.findRequiredViewAsType(source, R.id.ivBlog, "field 'ivBlog'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // This id comes from a different `R` class than the other five, so the layout must contain a
    // view with that package's `ibOptions` id.
    target.ibOptions = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibOptions, "field 'ibOptions'", ImageButton.class);
    target.tvSummery = Utils.findRequiredViewAsType(source, R.id.tvSummery, "field 'tvSummery'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", TextView.class);
  }

  @Override
  public void unbind() {
    MaterialsBlogsListRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // A second call finds `target` already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBlogsCount = null;
    target.ivBlog = null;
    target.tvTitle = null;
    target.ibOptions = null;
    target.tvSummery = null;
    target.tvUrl = null;
  }
}
