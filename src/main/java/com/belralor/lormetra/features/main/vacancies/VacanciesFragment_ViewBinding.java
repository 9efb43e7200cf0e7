/*
 * Binds VacanciesFragment's toolbar and container views by id from a source view and routes
 * toolbar right-button clicks to the fragment's onClick. The constructor does all lookups at once.
 * unbind nulls the same fields and detaches the listener, and it may run only once per binding.
 */
package com.belralor.lormetra.features.main.vacancies;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class VacanciesFragment_ViewBinding implements Unbinder {
  private VacanciesFragment target;

  /**
   * The bound right button is kept here so unbind can remove its click listener after the
   * fragment's field is cleared.
   */
  private View ibToolbarRightView;

  public VacanciesFragment_ViewBinding(final VacanciesFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has the wrong type; the string names the
    // field in that error.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    // The right button is found as a plain View first, because the same view serves both the field
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClick'");
    target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    ibToolbarRightView = view;
    // The debouncing listener drops a burst of rapid repeat taps, so target.onClick runs once for
    // them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivToolbarChatUnReadCountActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivToolbarChatUnReadCountActiveIndicator, "field 'ivToolbarChatUnReadCountActiveIndicator'", ImageView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VacanciesFragment target = this.target;
    // A second unbind call fails here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.ivToolbarChatUnReadCountActiveIndicator = null;
    target.fragmentContainer = null;

    // The listener is cleared so the view no longer refers back to the fragment through the
    // anonymous class.
    ibToolbarRightView.setOnClickListener(null);
    ibToolbarRightView = null;
  }
}
