/*
 * Binds the views of a product details layout to fields on CustomTabProductDetailsFragment, and
 * sends clicks on fifteen of those views to the fragment's single onClickListener(View). The
 * constructor searches source for each id, checks the view against the field's declared widget
 * type and assigns it to the target. Every clickable view is also kept in a private field here, so
 * that unbind can later remove its listener. unbind clears the target's view fields, detaches all
 * fifteen listeners and can succeed only once. Construct it after the layout exists, and call
 * unbind once, when the bound views are no longer to be used.
 */
package com.belralor.lormetra.features.main.products.details;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.view.RatingBarSvg;

/**
 * Implements ButterKnife's Unbinder, so a holder can release the bindings through that interface
 * without knowing this class; the instance owns the click listeners it installs but not the views
 * themselves.
 */
public class CustomTabProductDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; unbind treats a null here as the
   * sign that the bindings were already released.
   */
  private CustomTabProductDetailsFragment target;

  /**
   * Each *View field holds a raw clickable view so unbind can remove its listener; for six of them
   * (ibOptions, btnContactOwner, flShareCont, flFacebookCont, flTwitterCont, btnClaimOwnerShip)
   * the target has no field, so these references are the only handle to those views.
   */
  private View flVideoContView;

  private View btnRequestForQuoteView;

  private View tvMaterialVideosView;

  private View tvMaterialDocumentsView;

  private View tvMaterialBlogLinksView;

  private View tvMaterialWebinarView;

  private View tvMaterialTrainingView;

  private View tvMaterialTutorialsView;

  private View flLinkedInContView;

  private View ibOptionsView;

  private View btnContactOwnerView;

  private View flShareContView;

  private View flFacebookContView;

  private View flTwitterContView;

  private View btnClaimOwnerShipView;

  /**
   * Each lookup throws IllegalStateException naming the field when the id is absent from source or
   * the view has another type, so a layout edit that drops or retypes a view fails here at bind
   * time; assignments run in order, so such a throw leaves the earlier target fields already set.
   */
  public CustomTabProductDetailsFragment_ViewBinding(final CustomTabProductDetailsFragment target,
      View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a listener and a private field; it
    // is reassigned before each such block.
    View view;
    // Ids come from three R classes: the imported com.lormetra.stemexe.R,
    // com.belralor.lormetra.R and com.valrelia.R. Changing an import or an id's owner
    // changes which constant is looked up, so keep each id with its own R class.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.ivToolbarChatUnReadCountActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivToolbarChatUnReadCountActiveIndicator, "field 'ivToolbarChatUnReadCountActiveIndicator'", ImageView.class);
    // The field name and id differ here, so renaming swipeRefreshView in the layout means changing
    // this id, not the field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llEmptyViewSlideCard = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llEmptyViewSlideCard, "field 'llEmptyViewSlideCard'", LinearLayout.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivProduct, "field 'ivProduct'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvProviderName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvProviderName, "field 'tvProviderName'", TextView.class);
    target.tvSummery = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvSummery, "field 'tvSummery'", TextView.class);
    // Two-step form for views that take clicks: findRequiredView returns a plain View, then
    // castView checks it is a FrameLayout; the uncast View is kept in flVideoContView for listener
    // removal.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.flVideoCont, "field 'flVideoCont' and method 'onClickListener'");
    target.flVideoCont = Utils.castView(view, com.belralor.lormetra.R.id.flVideoCont, "field 'flVideoCont'", FrameLayout.class);
    flVideoContView = view;
    // ButterKnife's debouncing listener keeps one enabled flag shared by all its listeners and
    // re-enables it with a posted task, so a tap on any of these fifteen views drops taps on the
    // others until that task has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views forward to this same method with the tapped View, so that argument
        // is the only thing that tells the fragment which view was tapped.
        target.onClickListener(p0);
      }
    });
    // Bound to R.id.ivVideo although the field is ivDefaultVideo; the id, not the field name, must
    // match the layout.
    target.ivDefaultVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivDefaultVideo'", ImageView.class);
    target.llAverageRating = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llAverageRating, "field 'llAverageRating'", LinearLayout.class);
    target.rbRating = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rbRating, "field 'rbRating'", RatingBarSvg.class);
    target.tvAvgRatingCount = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvAvgRatingCount, "field 'tvAvgRatingCount'", TextView.class);
    // No type is passed, so the field accepts whatever view the layout declares under this id, and
    // no cast can fail here.
    target.cvClaimOwnerShip = Utils.findRequiredView(source, com.belralor.lormetra.R.id.cvClaimOwnerShip, "field 'cvClaimOwnerShip'");
    target.cvProductInfo = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.cvProductInfo, "field 'cvProductInfo'", CardView.class);
    // The in* fields are likewise bound as plain View, so the layout may use any view type for
    // these ids without breaking the binding.
    target.inProductServices = Utils.findRequiredView(source, com.belralor.lormetra.R.id.inProductServices, "field 'inProductServices'");
    target.inProductSlides = Utils.findRequiredView(source, com.belralor.lormetra.R.id.inProductSlides, "field 'inProductSlides'");
    target.inPricing = Utils.findRequiredView(source, com.belralor.lormetra.R.id.inPricing, "field 'inPricing'");
    target.inProductRepresentative = Utils.findRequiredView(source, com.belralor.lormetra.R.id.inProductRepresentative, "field 'inProductRepresentative'");
    target.inEducationalMaterials = Utils.findRequiredView(source, com.belralor.lormetra.R.id.inEducationalMaterials, "field 'inEducationalMaterials'");
    target.inFeedback = Utils.findRequiredView(source, com.belralor.lormetra.R.id.inFeedback, "field 'inFeedback'");
    target.inRelatedProduct = Utils.findRequiredView(source, com.belralor.lormetra.R.id.inRelatedProduct, "field 'inRelatedProduct'");
    target.tvServiceNotFound = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvServiceNotFound, "field 'tvServiceNotFound'", TextView.class);
    // Same pattern as flVideoCont: the button is both assigned to the target and wired to
    // onClickListener, and its raw view is kept for unbind.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnRequestForQuote, "field 'btnRequestForQuote' and method 'onClickListener'");
    target.btnRequestForQuote = Utils.castView(view, com.belralor.lormetra.R.id.btnRequestForQuote, "field 'btnRequestForQuote'", Button.class);
    btnRequestForQuoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.ivProductRepresentative = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivProductRepresentative, "field 'ivProductRepresentative'", ImageView.class);
    target.tvProductRepresentativeName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvProductRepresentativeName, "field 'tvProductRepresentativeName'", TextView.class);
    target.tvProductRepresentativeTitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvProductRepresentativeTitle, "field 'tvProductRepresentativeTitle'", TextView.class);
    target.tvProductRepresentativeWebSite = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvProductRepresentativeWebSite, "field 'tvProductRepresentativeWebSite'", TextView.class);
    target.tvProductRepresentativeEmailAddress = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvProductRepresentativeEmailAddress, "field 'tvProductRepresentativeEmailAddress'", TextView.class);
    target.priceframe = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.priceframe, "field 'priceframe'", FrameLayout.class);
    target.rvProductSlides = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvProductSlides, "field 'rvProductSlides'", RecyclerView.class);
    target.rvProductGroupSlides = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvProductGroupSlides, "field 'rvProductGroupSlides'", RecyclerView.class);
    target.rvProductCarosulCards = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvProductCarosulCards, "field 'rvProductCarosulCards'", RecyclerView.class);
    target.pbLoadingSlides = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pbLoadingSlides, "field 'pbLoadingSlides'", ProgressBar.class);
    target.tvEmptyMsgSlideCard = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvEmptyMsgSlideCard, "field 'tvEmptyMsgSlideCard'", TextView.class);
    target.rvProductPricing = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvProductPricing, "field 'rvProductPricing'", RecyclerView.class);
    target.pbLoadingPricing = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pbLoadingPricing, "field 'pbLoadingPricing'", ProgressBar.class);
    target.llproductheader = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llproductheader, "field 'llproductheader'", LinearLayoutCompat.class);
    target.rvFeedback = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvFeedback, "field 'rvFeedback'", RecyclerView.class);
    target.pbLoadingFeedback = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pbLoadingFeedback, "field 'pbLoadingFeedback'", ProgressBar.class);
    target.btnReadAllFeedback = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnReadAllFeedback, "field 'btnReadAllFeedback'", Button.class);
    // Checked as FrameLayout despite the btn prefix, so the layout must put this id on a
    // FrameLayout or a subclass, or binding throws.
    target.btnLeaveFeedBack = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnLeaveFeedBack, "field 'btnLeaveFeedBack'", FrameLayout.class);
    target.tvBtnLeaveFeedback = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvBtnLeaveFeedback, "field 'tvBtnLeaveFeedback'", TextView.class);
    target.tvEmptyDescSlideCard = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvEmptyDescSlideCard, "field 'tvEmptyDescSlideCard'", TextView.class);
    target.rvRelatedProducts = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvRelatedProducts, "field 'rvRelatedProducts'", RecyclerView.class);
    target.pbLoadingRelatedProducts = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pbLoadingRelatedProducts, "field 'pbLoadingRelatedProducts'", ProgressBar.class);
    // The id uses underscores while the field uses camel case; renaming either one alone still
    // compiles, but the two must be kept in step by hand.
    target.pbLoadMoreRelatedProducts = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more_related_products, "field 'pbLoadMoreRelatedProducts'", ProgressBar.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    // ivEmpty and tvEmptyMsg resolve against com.valrelia.R, unlike their neighbours.
    target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    // Checked as the AppCompat LinearLayoutCompat, not the platform LinearLayout; these are
    // distinct classes, so the layout must use the compat one.
    target.llMaterialsCont = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llMaterialsCont, "field 'llMaterialsCont'", LinearLayoutCompat.class);
    // Six material entries follow the same pattern, each a TextView bound to a field and wired to
    // the shared click handler; adding a seventh needs its own private field here and a matching
    // removal in unbind.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.tvMaterialVideos, "field 'tvMaterialVideos' and method 'onClickListener'");
    target.tvMaterialVideos = Utils.castView(view, com.belralor.lormetra.R.id.tvMaterialVideos, "field 'tvMaterialVideos'", TextView.class);
    tvMaterialVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.tvMaterialDocuments, "field 'tvMaterialDocuments' and method 'onClickListener'");
    target.tvMaterialDocuments = Utils.castView(view, com.belralor.lormetra.R.id.tvMaterialDocuments, "field 'tvMaterialDocuments'", TextView.class);
    tvMaterialDocumentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.tvMaterialBlogLinks, "field 'tvMaterialBlogLinks' and method 'onClickListener'");
    target.tvMaterialBlogLinks = Utils.castView(view, com.belralor.lormetra.R.id.tvMaterialBlogLinks, "field 'tvMaterialBlogLinks'", TextView.class);
    tvMaterialBlogLinksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.tvMaterialWebinar, "field 'tvMaterialWebinar' and method 'onClickListener'");
    target.tvMaterialWebinar = Utils.castView(view, com.belralor.lormetra.R.id.tvMaterialWebinar, "field 'tvMaterialWebinar'", TextView.class);
    tvMaterialWebinarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.tvMaterialTraining, "field 'tvMaterialTraining' and method 'onClickListener'");
    target.tvMaterialTraining = Utils.castView(view, com.belralor.lormetra.R.id.tvMaterialTraining, "field 'tvMaterialTraining'", TextView.class);
    tvMaterialTrainingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.tvMaterialTutorials, "field 'tvMaterialTutorials' and method 'onClickListener'");
    target.tvMaterialTutorials = Utils.castView(view, com.belralor.lormetra.R.id.tvMaterialTutorials, "field 'tvMaterialTutorials'", TextView.class);
    tvMaterialTutorialsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.pbLoadingMaterials = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pbLoadingMaterials, "field 'pbLoadingMaterials'", ProgressBar.class);
    // This binding attaches no listener to any of the SwitchCompat fields; only their references
    // are set here.
    target.switchslidesprice = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.switchslidesprice, "field 'switchslidesprice'", SwitchCompat.class);
    target.switchslidesheadericon = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.switchslidesheadericon, "field 'switchslidesheadericon'", SwitchCompat.class);
    target.switchslidesRelatedProducts = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.switchslidesRelatedProducts, "field 'switchslidesRelatedProducts'", SwitchCompat.class);
    target.switchslidesfeedback = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.switchslidesfeedback, "field 'switchslidesfeedback'", SwitchCompat.class);
    target.inFooterCardProduct = Utils.findRequiredView(source, com.belralor.lormetra.R.id.inFooterCardProduct, "field 'inFooterCardProduct'");
    target.switchslideseducationmaterial = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.switchslideseducationmaterial, "field 'switchslideseducationmaterial'", SwitchCompat.class);
    target.switchslidesownership = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.switchslidesownership, "field 'switchslidesownership'", SwitchCompat.class);
    target.switchslidescontactme = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.switchslidescontactme, "field 'switchslidescontactme'", SwitchCompat.class);
    // Bound to R.id.ibMore under the field name ibMoreOwner, and without a click listener, unlike
    // ibOptions.
    target.ibMoreOwner = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ibMore, "field 'ibMoreOwner'", ImageButton.class);
    target.ivEmptySlideCard = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivEmptySlideCard, "field 'ivEmptySlideCard'", ImageView.class);
    target.rvTags = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvTags, "field 'rvTags'", RecyclerView.class);
    // Uses the imported R rather than the fully qualified one, as do ibOptions, flShareCont,
    // flFacebookCont and flTwitterCont below.
    view = Utils.findRequiredView(source, R.id.flLinkedInCont, "field 'flLinkedInCont' and method 'onClickListener'");
    target.flLinkedInCont = Utils.castView(view, R.id.flLinkedInCont, "field 'flLinkedInCont'", FrameLayout.class);
    flLinkedInContView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The description names only the method, because ibOptions has no target field; the view is
    // checked for presence but not for type, and ibOptionsView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.ibOptions, "method 'onClickListener'");
    ibOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Same method-only binding as ibOptions, but the id comes from the fully qualified R class.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnContactOwner, "method 'onClickListener'");
    btnContactOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Share, Facebook and Twitter containers are bound only for clicks; the fragment receives them
    // solely as the View argument of onClickListener.
    view = Utils.findRequiredView(source, R.id.flShareCont, "method 'onClickListener'");
    flShareContView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flFacebookCont, "method 'onClickListener'");
    flFacebookContView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flTwitterCont, "method 'onClickListener'");
    flTwitterContView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The button is wired here while its card cvClaimOwnerShip was bound above without a listener,
    // so taps on the card outside the button do not reach onClickListener.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnClaimOwnerShip, "method 'onClickListener'");
    btnClaimOwnerShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  /**
   * Releases in two passes: first it clears every view field on the target, then it removes each
   * installed listener and drops the private view references.
   */
  @Override
  public void unbind() {
    // Read into a local first so this.target can be cleared before the rest of the work, marking
    // the bindings as released.
    CustomTabProductDetailsFragment target = this.target;
    // On a second call this.target is already null, so this throws instead of touching the views
    // again; callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to these views, and any later use of a
    // field throws NullPointerException instead of working on a detached view.
    target.tvToolbarTitle = null;
    target.ibToolbarRight = null;
    target.ivToolbarChatUnReadCountActiveIndicator = null;
    target.mSwipeRefreshLayout = null;
    target.llEmptyViewSlideCard = null;
    target.ivProduct = null;
    target.tvName = null;
    target.tvProviderName = null;
    target.tvSummery = null;
    target.flVideoCont = null;
    target.ivDefaultVideo = null;
    target.llAverageRating = null;
    target.rbRating = null;
    target.tvAvgRatingCount = null;
    target.cvClaimOwnerShip = null;
    target.cvProductInfo = null;
    target.inProductServices = null;
    target.inProductSlides = null;
    target.inPricing = null;
    target.inProductRepresentative = null;
    target.inEducationalMaterials = null;
    target.inFeedback = null;
    target.inRelatedProduct = null;
    target.tvServiceNotFound = null;
    target.btnRequestForQuote = null;
    target.ivProductRepresentative = null;
    target.tvProductRepresentativeName = null;
    target.tvProductRepresentativeTitle = null;
    target.tvProductRepresentativeWebSite = null;
    target.tvProductRepresentativeEmailAddress = null;
    target.priceframe = null;
    target.rvProductSlides = null;
    target.rvProductGroupSlides = null;
    target.rvProductCarosulCards = null;
    target.pbLoadingSlides = null;
    target.tvEmptyMsgSlideCard = null;
    target.rvProductPricing = null;
    target.pbLoadingPricing = null;
    target.llproductheader = null;
    target.rvFeedback = null;
    target.pbLoadingFeedback = null;
    target.btnReadAllFeedback = null;
    target.btnLeaveFeedBack = null;
    target.tvBtnLeaveFeedback = null;
    target.tvEmptyDescSlideCard = null;
    target.rvRelatedProducts = null;
    target.pbLoadingRelatedProducts = null;
    target.pbLoadMoreRelatedProducts = null;
    target.llEmptyView = null;
    target.ivEmpty = null;
    target.tvEmptyMsg = null;
    target.tvEmptyDesc = null;
    target.llMaterialsCont = null;
    target.tvMaterialVideos = null;
    target.tvMaterialDocuments = null;
    target.tvMaterialBlogLinks = null;
    target.tvMaterialWebinar = null;
    target.tvMaterialTraining = null;
    target.tvMaterialTutorials = null;
    target.pbLoadingMaterials = null;
    target.switchslidesprice = null;
    target.switchslidesheadericon = null;
    target.switchslidesRelatedProducts = null;
    target.switchslidesfeedback = null;
    target.inFooterCardProduct = null;
    target.switchslideseducationmaterial = null;
    target.switchslidesownership = null;
    target.switchslidescontactme = null;
    target.ibMoreOwner = null;
    target.ivEmptySlideCard = null;
    target.rvTags = null;
    target.flLinkedInCont = null;

    // Each anonymous listener captured the target passed to the constructor, so detaching it stops
    // a view that is still held somewhere from calling into the fragment after unbind.
    flVideoContView.setOnClickListener(null);
    flVideoContView = null;
    btnRequestForQuoteView.setOnClickListener(null);
    btnRequestForQuoteView = null;
    tvMaterialVideosView.setOnClickListener(null);
    tvMaterialVideosView = null;
    tvMaterialDocumentsView.setOnClickListener(null);
    tvMaterialDocumentsView = null;
    tvMaterialBlogLinksView.setOnClickListener(null);
    tvMaterialBlogLinksView = null;
    tvMaterialWebinarView.setOnClickListener(null);
    tvMaterialWebinarView = null;
    tvMaterialTrainingView.setOnClickListener(null);
    tvMaterialTrainingView = null;
    tvMaterialTutorialsView.setOnClickListener(null);
    tvMaterialTutorialsView = null;
    flLinkedInContView.setOnClickListener(null);
    flLinkedInContView = null;
    // The six method-only views are released only here, since the target never had fields for
    // them.
    ibOptionsView.setOnClickListener(null);
    ibOptionsView = null;
    btnContactOwnerView.setOnClickListener(null);
    btnContactOwnerView = null;
    flShareContView.setOnClickListener(null);
    flShareContView = null;
    flFacebookContView.setOnClickListener(null);
    flFacebookContView = null;
    flTwitterContView.setOnClickListener(null);
    flTwitterContView = null;
    btnClaimOwnerShipView.setOnClickListener(null);
    btnClaimOwnerShipView = null;
  }
}
