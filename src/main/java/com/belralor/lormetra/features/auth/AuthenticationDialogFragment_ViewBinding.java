/*
 * Connects three buttons in the fragment's layout to its single onClick method, and later
 * disconnects them. The constructor looks up each required view and attaches a debouncing listener
 * to it; unbind removes the listeners and references and may run only once.
 */
package com.belralor.lormetra.features.auth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class AuthenticationDialogFragment_ViewBinding implements Unbinder {
  private AuthenticationDialogFragment target;

  private View btnCreateNewAccount;

  private View btnSignInWithIdenedi;

  private View btnSkip;

  public AuthenticationDialogFragment_ViewBinding(final AuthenticationDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain all
    // three buttons.
    view = Utils.findRequiredView(source, R.id.btnCreateNewAccount, "method 'onClick'");
    btnCreateNewAccount = view;
    // All three listeners forward the clicked view, so onClick has to tell the buttons apart by
    // that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignInWithIdenedi, "method 'onClick'");
    btnSignInWithIdenedi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSkip, "method 'onClick'");
    btnSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnCreateNewAccount.setOnClickListener(null);
    btnCreateNewAccount = null;
    btnSignInWithIdenedi.setOnClickListener(null);
    btnSignInWithIdenedi = null;
    btnSkip.setOnClickListener(null);
    btnSkip = null;
  }
}
