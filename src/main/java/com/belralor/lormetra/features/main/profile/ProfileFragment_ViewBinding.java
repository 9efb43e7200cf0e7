/*
 * Binds ProfileFragment's view fields to the views in its inflated layout and sends clicks from
 * fifteen views to the fragment's single onClick. The constructor resolves each view by id from
 * source and assigns it to a fragment field where one exists. For each clickable view it also
 * keeps its own reference and installs a DebouncingOnClickListener. unbind later uses those
 * references to remove the listeners, and it nulls every fragment field the constructor set, so
 * afterward neither side holds views. Six clickable views (logout, image container, invite,
 * contacts, account settings, menu customization) get no fragment field from this class.
 */
package com.belralor.lormetra.features.main.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that as its
   * already-cleared marker.
   */
  private ProfileFragment target;

  /**
   * Each View field of this class keeps one clickable view so unbind can detach its listener,
   * including the six views that have no fragment field.
   */
  private View ibToolbarRightView;

  private View tvNameView;

  private View rowGroupsView;

  private View rowJoinRequestsView;

  private View rowSmartContractsView;

  private View rowGroupSettingsView;

  private View rowGroupProfileView;

  private View rowUserLanguageView;

  private View rowMembersView;

  private View rowLogoutView;

  private View flImageContView;

  private View rowInviteFriendsView;

  private View rowContactsView;

  private View rowAccountSettingsView;

  private View rowMenuCustomizationView;

  /**
   * Every id looked up here must exist in source. A missing id or a view of the wrong class makes
   * Utils throw, and fields assigned before that point stay set on the fragment because nothing
   * undoes them.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // For a view that is both a field and a click source, findRequiredView followed by castView is
    // used: the untyped View is kept for the listener, and the cast reference goes to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClick'");
    target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    ibToolbarRightView = view;
    // A DebouncingOnClickListener ignores a click that arrives before the reset posted by the
    // previous click has run, and that flag is shared by all such listeners, so two rapid taps on
    // different rows reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here forwards the clicked view to the same onClick, so the fragment has
        // to branch on the view's id; adding a clickable row here means adding its case there as
        // well.
        target.onClick(p0);
      }
    });
    target.ivToolbarChatUnReadCountActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivToolbarChatUnReadCountActiveIndicator, "field 'ivToolbarChatUnReadCountActiveIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, ids come from com.belralor.lormetra.R, while the toolbar and name ids above
    // come from the imported R class. Both sets must resolve to views in the layout that source
    // was inflated from.
    target.tvId = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvId, "field 'tvId'", TextView.class);
    target.shimmerProgressSocialScore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.shimmerProgressSocialScore, "field 'shimmerProgressSocialScore'", ShimmerFrameLayout.class);
    target.tvSocialPoints = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvSocialPoints, "field 'tvSocialPoints'", TextView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.rowGroups, "field 'rowGroups' and method 'onClick'");
    target.rowGroups = Utils.castView(view, com.belralor.lormetra.R.id.rowGroups, "field 'rowGroups'", LinearLayout.class);
    rowGroupsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text, count and icon views between the clickable rows are display-only: each gets a
    // typed fragment field but no listener, so unbind only nulls them.
    target.tvSelectedGroupName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvSelectedGroupName, "field 'tvSelectedGroupName'", TextView.class);
    target.tvGroupMemberShipStatus = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvGroupMemberShipStatus, "field 'tvGroupMemberShipStatus'", TextView.class);
    target.arrowRightGroupRow = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.arrowRightGroupRow, "field 'arrowRightGroupRow'", ImageView.class);
    target.tvMembersAdminLabel = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvMembersAdminLabel, "field 'tvMembersAdminLabel'", TextView.class);
    target.tvGroupMembersCount = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvGroupMembersCount, "field 'tvGroupMembersCount'", TextView.class);
    target.tvGroupContactsCount = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvGroupContactsCount, "field 'tvGroupContactsCount'", TextView.class);
    target.rowSubGroups = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rowSubGroups, "field 'rowSubGroups'", LinearLayout.class);
    target.tvSubGroupsCount = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvSubGroupsCount, "field 'tvSubGroupsCount'", TextView.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.rowJoinRequests, "field 'rowJoinRequests' and method 'onClick'");
    target.rowJoinRequests = Utils.castView(view, com.belralor.lormetra.R.id.rowJoinRequests, "field 'rowJoinRequests'", LinearLayout.class);
    rowJoinRequestsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGroupJoinRequestsCount = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvGroupJoinRequestsCount, "field 'tvGroupJoinRequestsCount'", TextView.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.rowSmartContracts, "field 'rowSmartContracts' and method 'onClick'");
    target.rowSmartContracts = Utils.castView(view, com.belralor.lormetra.R.id.rowSmartContracts, "field 'rowSmartContracts'", LinearLayout.class);
    rowSmartContractsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSmartContractPending = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivSmartContractPending, "field 'ivSmartContractPending'", ImageView.class);
    target.tvSmartContractsCount = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvSmartContractsCount, "field 'tvSmartContractsCount'", TextView.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.rowGroupSettings, "field 'rowGroupSettings' and method 'onClick'");
    // The view is assigned without a cast, so the layout element for rowGroupSettings may be any
    // View subclass and no type check happens here.
    target.rowGroupSettings = view;
    rowGroupSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.rowGroupProfile, "field 'rowGroupProfile' and method 'onClick'");
    target.rowGroupProfile = Utils.castView(view, com.belralor.lormetra.R.id.rowGroupProfile, "field 'rowGroupProfile'", LinearLayout.class);
    rowGroupProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.rowUserLanguage, "field 'rowUserLanguage' and method 'onClick'");
    // rowUserLanguage is also kept uncast, like rowGroupSettings.
    target.rowUserLanguage = view;
    rowUserLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.rowMembers, "field 'rowMembers' and method 'onClick'");
    target.rowMembers = Utils.castView(view, com.belralor.lormetra.R.id.rowMembers, "field 'rowMembers'", LinearLayout.class);
    rowMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout element must be a LinearLayoutCompat or a subclass, or the typed lookup throws.
    target.llsocialscore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llsocialscore, "field 'llsocialscore'", LinearLayoutCompat.class);
    // From here to the end, views are bound only for clicks and get no fragment field, so the
    // fragment can recognise them in onClick only by id.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.rowLogout, "method 'onClick'");
    rowLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.flImageCont, "method 'onClick'");
    flImageContView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.rowInviteFriends, "method 'onClick'");
    rowInviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.rowContacts, "method 'onClick'");
    rowContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.rowAccountSettings, "method 'onClick'");
    rowAccountSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.rowMenuCustomization, "method 'onClick'");
    rowMenuCustomizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws on a second call because target is already null. Otherwise it first drops this
   * binding's reference to the fragment, then nulls the fragment's view fields, then detaches the
   * listeners. The anonymous listeners captured target, so any view still holding one would keep
   * the fragment reachable.
   */
  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views that got a fragment field in the constructor are cleared here; the
    // listener-only views such as rowLogout appear only in the listener block below.
    target.tvToolbarTitle = null;
    target.ibToolbarRight = null;
    target.ivToolbarChatUnReadCountActiveIndicator = null;
    target.tvName = null;
    target.tvId = null;
    target.shimmerProgressSocialScore = null;
    target.tvSocialPoints = null;
    target.ivProfile = null;
    target.ivCamera = null;
    target.rowGroups = null;
    target.tvSelectedGroupName = null;
    target.tvGroupMemberShipStatus = null;
    target.arrowRightGroupRow = null;
    target.tvMembersAdminLabel = null;
    target.tvGroupMembersCount = null;
    target.tvGroupContactsCount = null;
    target.rowSubGroups = null;
    target.tvSubGroupsCount = null;
    target.rowJoinRequests = null;
    target.tvGroupJoinRequestsCount = null;
    target.rowSmartContracts = null;
    target.ivSmartContractPending = null;
    target.tvSmartContractsCount = null;
    target.rowGroupSettings = null;
    target.rowGroupProfile = null;
    target.rowUserLanguage = null;
    target.rowMembers = null;
    target.llsocialscore = null;

    // Removing each listener breaks the view's reference to the fragment. Then the stored view is
    // dropped so this binding no longer holds it either.
    ibToolbarRightView.setOnClickListener(null);
    ibToolbarRightView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    rowGroupsView.setOnClickListener(null);
    rowGroupsView = null;
    rowJoinRequestsView.setOnClickListener(null);
    rowJoinRequestsView = null;
    rowSmartContractsView.setOnClickListener(null);
    rowSmartContractsView = null;
    rowGroupSettingsView.setOnClickListener(null);
    rowGroupSettingsView = null;
    rowGroupProfileView.setOnClickListener(null);
    rowGroupProfileView = null;
    rowUserLanguageView.setOnClickListener(null);
    rowUserLanguageView = null;
    rowMembersView.setOnClickListener(null);
    rowMembersView = null;
    rowLogoutView.setOnClickListener(null);
    rowLogoutView = null;
    flImageContView.setOnClickListener(null);
    flImageContView = null;
    rowInviteFriendsView.setOnClickListener(null);
    rowInviteFriendsView = null;
    rowContactsView.setOnClickListener(null);
    rowContactsView = null;
    rowAccountSettingsView.setOnClickListener(null);
    rowAccountSettingsView = null;
    rowMenuCustomizationView.setOnClickListener(null);
    rowMenuCustomizationView = null;
  }
}
