/*
 * Finds the menu customization screen's views in the activity's layout, assigns them to its fields
 * and routes clicks on the save button to the activity's onClickListener. The binding keeps the
 * activity and the button so that unbind can null the fields and detach the listener. Unbind may
 * run only once.
 */
package com.belralor.lormetra.features.main.menucustomization;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

/**
 * Binds the menu customization screen. The first four ids come from the stemexe R class and the
 * rest from the lormetra R class, so each id must exist in the resources it is read from.
 */
public class MenuCustomizationActivity_ViewBinding implements Unbinder {
  private MenuCustomizationActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the button.
   */
  private View btnSaveView;

  public MenuCustomizationActivity_ViewBinding(MenuCustomizationActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MenuCustomizationActivity_ViewBinding(final MenuCustomizationActivity target,
      View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvMenu, "field 'rvMenu'", RecyclerView.class);
    // One lookup serves both the field and the click listener; castView throws if the view is not
    // a Button.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSave, "field 'btnSave' and method 'onClickListener'");
    target.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onClickListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.llbtsavelayout = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llbtsavelayout, "field 'llbtsavelayout'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    MenuCustomizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.rvMenu = null;
    target.btnSave = null;
    target.llbtsavelayout = null;

    // Removing the listener stops the button from holding a reference to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
