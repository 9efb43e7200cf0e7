/*
 * Binds the fragment's view fields and click handlers against a root view. The constructor looks
 * up each required view by id, casts it to the field's type, and routes the four clickable views
 * to the fragment's onClickListener through debouncing listeners. It keeps those four views itself
 * so that unbind can detach their listeners. unbind then nulls every bound field on the fragment
 * and can run only once.
 */
package com.belralor.lormetra.features.main.businesscard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class MyBusinessCardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private MyBusinessCardFragment target;

  /**
   * The clickable views are kept here because the fragment has no fields for btnShowBarCode or
   * btnEmptyViewCreateContactCard, and unbind must still clear their listeners.
   */
  private View ibToolbarRightView;

  private View btnShareMyBusinessCardView;

  private View btnShowBarCodeView;

  private View btnEmptyViewCreateView;

  public MyBusinessCardFragment_ViewBinding(final MyBusinessCardFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the quoted field name, so
    // layout ids and field types must match.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    View view;
    // Lookup and cast are separate here because the same view is also stored for unbind and given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClickListener'");
    target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    ibToolbarRightView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the edit screen or
    // starts a share only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tvMemberName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
    target.tvCardTitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvCardTitle, "field 'tvCardTitle'", TextView.class);
    target.ivMember = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivMember, "field 'ivMember'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvSharedCardContacts = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvSharedCardContacts, "field 'rvSharedCardContacts'", RecyclerView.class);
    target.llEmptyViewContactCard = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llEmptyViewContactCard, "field 'llEmptyViewContactCard'");
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnShareMyBusinessCard, "field 'btnShareMyBusinessCard' and method 'onClickListener'");
    target.btnShareMyBusinessCard = Utils.castView(view, com.belralor.lormetra.R.id.btnShareMyBusinessCard, "field 'btnShareMyBusinessCard'", Button.class);
    btnShareMyBusinessCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.llBottomBtnCont = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llBottomBtnCont, "field 'llBottomBtnCont'");
    // btnShowBarCode is bound for its click only; the description names just the method because
    // there is no field to fill.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnShowBarCode, "method 'onClickListener'");
    btnShowBarCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Same as the barcode button: click-only binding, stored for unbind.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnEmptyViewCreateContactCard, "method 'onClickListener'");
    btnEmptyViewCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyBusinessCardFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the old view hierarchy after
    // unbind.
    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarRight = null;
    target.tvMemberName = null;
    target.tvCardTitle = null;
    target.ivMember = null;
    target.mSwipeRefreshLayout = null;
    target.rvSharedCardContacts = null;
    target.llEmptyViewContactCard = null;
    target.llEmptyView = null;
    target.ivEmpty = null;
    target.tvEmptyMsg = null;
    target.tvEmptyDesc = null;
    target.btnShareMyBusinessCard = null;
    target.llBottomBtnCont = null;

    // Each listener captures the target fragment, so removing them keeps the released views from
    // calling back into it.
    ibToolbarRightView.setOnClickListener(null);
    ibToolbarRightView = null;
    btnShareMyBusinessCardView.setOnClickListener(null);
    btnShareMyBusinessCardView = null;
    btnShowBarCodeView.setOnClickListener(null);
    btnShowBarCodeView = null;
    btnEmptyViewCreateView.setOnClickListener(null);
    btnEmptyViewCreateView = null;
  }
}
