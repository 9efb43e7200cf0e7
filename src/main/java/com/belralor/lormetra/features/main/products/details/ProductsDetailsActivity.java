/*
 * Shows one product, passed in the intent as a TechnadoptTopicModel, together with its slides and
 * section groups, prices, rating and feedback, counts of education materials, a paged row of
 * related products, and the owner's contact card. Editing users also get switches and sheets to
 * hide sections, reorder slides and manage prices. onCreate reads the intent extras and wires the
 * static views, and onResume calls initObjects every time, which re-runs each section's fetch
 * through the manager singletons and observes the MutableLiveData they fill. The slide response
 * kept in slideResponseBean is shared by the owner lookup, the switch syncing and updateSwitch.
 * The owner member record that fetchProductOwnerInfoByIdenedi stores decides which contact sheet
 * the contact buttons open.
 */
package com.belralor.lormetra.features.main.products.details;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.EmailIntentBuilder;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.helper.view.RatingBarSvg;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.requests.leadline.AddLeadPostData;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.belralor.lormetra.core.ion.responsebeans.leadline.LeadLineProductVerifyData;
import com.belralor.lormetra.core.ion.responsebeans.leadline.LeadLineVerifyProductResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.linkedin.ShareResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptRelatedTopicResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicMaterialsCountResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicPriceModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicPriceResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTopicDetailModelResponseBean;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.LeadLineManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.MembersManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.RequestsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.news.SocialShareMessageComposerDialogFragment;
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialType;
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialsListActivity;
import com.belralor.lormetra.features.main.products.details.schedulemeeting.ScheduleMeetingActivity;
import com.belralor.lormetra.features.main.products.details.schedulemeeting.ScheduleMeetingDetailsActivity;
import com.belralor.lormetra.features.main.products.details.slides.ProductGroupCarosulCardsRecyclerAdapter;
import com.belralor.lormetra.features.main.products.details.slides.ProductGroupSlidesRecyclerAdapter;
import com.belralor.lormetra.features.main.products.details.slides.ProductSlidesRecyclerAdapter;
import com.belralor.lormetra.features.main.products.details.slides.ProductsGroupSlidesListActivity;
import com.belralor.lormetra.features.main.products.feedback.LeaveFeedbackActivity;
import com.belralor.lormetra.features.main.products.feedback.ProductFeedbackListRecyclerAdapter;
import com.belralor.lormetra.features.main.products.feedback.ProductsAllFeedbackListActivity;
import com.belralor.lormetra.features.main.products.productowner.AddEditPriceActivity;
import com.belralor.lormetra.features.main.products.productowner.AddEditSlideActivity;
import com.belralor.lormetra.features.main.products.productowner.ChannelsListActivity;
import com.belralor.lormetra.features.main.products.productowner.ProductChangeStatusDialogFragment;
import com.belralor.lormetra.features.main.products.productowner.ProductPricingRecyclerAdapter;
import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment;
import com.belralor.lormetra.features.others.VideoPlayerActivity;
import com.belralor.lormetra.features.others.busevents.AnonymousTypeEvent;
import com.belralor.lormetra.features.others.busevents.UpdateProductSwtichEvent;
import com.belralor.lormetra.features.others.busevents.UserLoggedInFromGuestEvent;
import com.belralor.lormetra.features.others.socialshare.SocialMediaType;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInHelper;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInResponse;
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInUser;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterHelper;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterResponse;
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterUser;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.gson.internal.LinkedTreeMap;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnCheckedChangeListener so that the section switches bound below can all report to
 * onCheckedChanged, which maps each switch to a slide type and sends its new state through
 * updateSwitch.
 */
public class ProductsDetailsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Created and attached to rvRelatedProducts only on the first setupRelatedProducts call. Later
     * calls reuse it, because initObjects, and with it setupRelatedProducts, runs on every resume.
     */
    private SnapHelper snapHelper;
    /**
     * Empty-state container that only renderMaterialsInfo fills, when the screen was opened to
     * share product materials and every material count is zero.
     */
    @BindView(com.lormetra.stemexe.R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(com.lormetra.stemexe.R.id.ivVideo)
    ImageView ivDefaultVideo;
    @BindView(com.lormetra.stemexe.R.id.tvName)
    TextView tvName;
    @BindView(R.id.llAverageRating)
    LinearLayout llAverageRating;
    @BindView(R.id.rbRating)
    RatingBarSvg rbRating;
    @BindView(R.id.tvAvgRatingCount)
    TextView tvAvgRatingCount;
    @BindView(R.id.tvSummery)
    TextView tvSummery;
    @BindView(R.id.tvProviderName)
    TextView tvProviderName;
    @BindView(R.id.tvServiceNotFound)
    TextView tvServiceNotFound;
    @BindView(R.id.flVideoCont)
    FrameLayout flVideoCont;
    /**
     * Its click opens showOwnerOptionsSheet. It is made visible only when productType is 1.
     */
    @BindView(R.id.ibMore)
    ImageButton ibMoreOwner;
    /**
     * Its click opens a one-button sheet that starts AddEditPriceActivity. It is made visible only
     * when productType is 1.
     */
    @BindView(R.id.ibMorePrice)
    ImageButton ibMorePrice;
    @BindView(R.id.rvTags)
    RecyclerView rvTags;
    @BindView(R.id.ivProduct)
    ImageView ivProduct;
    @BindView(R.id.rvProductSlides)
    RecyclerView rvProductSlides;
    @BindView(R.id.rvProductGroupSlides)
    RecyclerView rvProductGroupSlides;
    @BindView(R.id.rvProductCarosulCards)
    RecyclerView rvProductCarosulCards;
    @BindView(R.id.rvProductPricing)
    RecyclerView rvProductPricing;
    /**
     * Wraps the price list. It is hidden whenever the price response is null or empty and shown
     * again by checkAndShowPrices.
     */
    @BindView(R.id.priceframe)
    FrameLayout priceframe;


    @BindView(R.id.cvProductInfo)
    CardView cvProductInfo;
    /**
     * Besides user taps, onUserLoggedInFromGuestEvent clicks this button in code after a guest
     * logs in for a quote request.
     */
    @BindView(R.id.btnRequestForQuote)
    Button btnRequestForQuote;
    /**
     * onClickListener forwards its click to ibToolbarRight, so it opens the same options or share
     * sheet as the toolbar button.
     */
    @BindView(R.id.ibMoreProductDetail)
    ImageButton ibMoreProductDetail;

    @BindView(R.id.ivEmptySlideCard)
    ImageView ivEmptySlideCard;

    @BindView(R.id.tvEmptyMsgSlideCard)
    TextView tvEmptyMsgSlideCard;

    @BindView(R.id.tvEmptyDescSlideCard)
    TextView tvEmptyDescSlideCard;
    @BindView(R.id.llEmptyViewSlideCard)
    LinearLayout llEmptyViewSlideCard;
    /**
     * Header row of the editing switches. It is made visible only when productType is 1.
     */
    @BindView(R.id.rlproductoptionheader)
    RelativeLayout rlproductoptionheader;
    @BindView(R.id.rlswitchslidesownership)
    RelativeLayout rlswitchslidesownership;
    /**
     * Each switch from here down is tied to one slide type in onCheckedChanged: header icon to
     * "TopicHeader", price to "Offers", related products to "RelatedTopic", feedback to "Feedback"
     * and materials to "Materials". Both contact-me and ownership map to "Owner".
     */
    @BindView(R.id.switchslidesheadericon)
    SwitchCompat switchslidesheadericon;
    @BindView(R.id.switchslidesprice)
    SwitchCompat switchslidesprice;
    @BindView(R.id.switchslidescontactme)
    SwitchCompat switchslidescontactme;
    @BindView(R.id.switchslidesownership)
    SwitchCompat switchslidesownership;
    @BindView(R.id.switchslidesRelatedProducts)
    SwitchCompat switchslidesRelatedProducts;
    @BindView(R.id.switchslidesfeedback)
    SwitchCompat switchslidesfeedback;
    @BindView(R.id.switchslideseducationmaterial)
    SwitchCompat switchslideseducationmaterial;
    /**
     * Footer card whose inner switch fetchSlidesFromServer binds to the "TopicFooter" slide on
     * each load.
     */
    @BindView(R.id.inFooterCardProduct)
    View inFooterCardProduct;
    @BindView(R.id.llproductheader)
    LinearLayoutCompat llproductheader;
    @BindView(com.lormetra.stemexe.R.id.flLinkedInCont)
    FrameLayout flLinkedInCont;
    /**
     * Claim-ownership card. setupProductOwnerViews shows it only when the product is open for
     * ownership and a claim URL is configured.
     */
    @BindView(R.id.cvClaimOwnerShip)
    View cvClaimOwnerShip;
    /**
     * Owner contact card. setupProductOwnerViews, hideShowOwnerCard and
     * renderProductOwnerViewsByIdenediData each toggle it, and the call that runs last decides its
     * visibility.
     */
    @BindView(R.id.inProductRepresentative)
    View inProductRepresentative;
    @BindView(R.id.ivProductRepresentative)
    ImageView ivProductRepresentative;
    @BindView(R.id.tvProductRepresentativeName)
    TextView tvProductRepresentativeName;
    @BindView(R.id.tvProductRepresentativeTitle)
    TextView tvProductRepresentativeTitle;
    @BindView(R.id.tvProductRepresentativeWebSite)
    TextView tvProductRepresentativeWebSite;
    @BindView(R.id.tvProductRepresentativeEmailAddress)
    TextView tvProductRepresentativeEmailAddress;
    @BindView(R.id.inProductServices)
    View inProductServices;
    @BindView(R.id.inProductSlides)
    View inProductSlides;
    @BindView(R.id.inEducationalMaterials)
    View inEducationalMaterials;
    @BindView(R.id.btnaddslide)
    AppCompatButton btnaddslide;
    @BindView(R.id.inPricing)
    View inPricing;
    @BindView(R.id.pbLoadingPricing)
    ProgressBar pbLoadingPricing;
    @BindView(R.id.llMaterialsCont)
    LinearLayoutCompat llMaterialsCont;
    @BindView(R.id.rvRelatedProducts)
    RecyclerView rvRelatedProducts;
    @BindView(R.id.pb_load_more_related_products)
    ProgressBar pbLoadMoreRelatedProducts;
    @BindView(R.id.pbLoadingRelatedProducts)
    ProgressBar pbLoadingRelatedProducts;

    @BindView(R.id.inFeedback)
    View inFeedback;
    @BindView(R.id.inRelatedProduct)
    View inRelatedProduct;
    @BindView(R.id.rvFeedback)
    RecyclerView rvFeedback;
    @BindView(R.id.pbLoadingMaterials)
    ProgressBar pbLoadingMaterials;
    @BindView(R.id.pbLoadingSlides)
    ProgressBar pbLoadingSlides;
    @BindView(R.id.pbLoadingFeedback)
    ProgressBar pbLoadingFeedback;
    @BindView(R.id.btnReadAllFeedback)
    Button btnReadAllFeedback;
    @BindView(R.id.btnLeaveFeedBack)
    FrameLayout btnLeaveFeedBack;
    @BindView(R.id.tvMaterialVideos)
    TextView tvMaterialVideos;
    @BindView(R.id.tvMaterialDocuments)
    TextView tvMaterialDocuments;
    @BindView(R.id.tvMaterialTraining)
    TextView tvMaterialTraining;
    @BindView(R.id.tvMaterialBlogLinks)
    TextView tvMaterialBlogLinks;
    @BindView(R.id.tvMaterialTutorials)
    TextView tvMaterialTutorials;
    @BindView(R.id.tvMaterialWebinar)
    TextView tvMaterialWebinar;
    @BindView(R.id.txtstatus)
    AppCompatTextView txtstatus;
    @BindView(R.id.rlstatus)
    RelativeLayout rlstatus;
    /**
     * Page size for related products. It is also the threshold below which
     * fetchRelatedProductsFromServer stops further paging.
     */
    private final int limit = 20;
    /**
     * Shared with the endless scroll listener, which reads its positions to decide when onLoadMore
     * fires.
     */
    private LinearLayoutManager relatedProductsLinearLayoutManager;
    /**
     * Pull-to-refresh here reloads only the education material counts. initObjects disables it for
     * products rendered "BySlides".
     */
    @BindView(com.lormetra.stemexe.R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.valrelia.R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(com.lormetra.stemexe.R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.tvBtnLeaveFeedback)
    TextView tvBtnLeaveFeedback;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;

    /**
     * True from the moment onLoadMore starts a page request until setupRelatedProductsLoadMore
     * runs after a non-empty response. While it is set, the response is appended, the small bottom
     * progress bar is used, and other scroll listeners do not start another request.
     */
    private boolean isLoadingMore;
    private RelatedProductsListRecyclerAdapter relatedProductsListRecyclerAdapter;
    /**
     * Read by almost every method, and assumed non-null from setStatus onwards. It is replaced by
     * the refetched copy after the product-info editor returns OK, and its active and locked flags
     * are flipped locally after the owner toggles them.
     */
    private TechnadoptTopicModel productObject;
    /**
     * The latest slide response that had at least one slide. It stays null until then, and an
     * empty later response leaves the previous value in place.
     */
    TechnadoptTopicSlideResponseBean slideResponseBean;
    /**
     * Recreated on every main-slide render. Slide removal and the one-second empty check in
     * checkAndShowGroupSlidesFromAllSlides also read it, and the empty check treats null as no
     * slides.
     */
    ProductSlidesRecyclerAdapter productSlidesListAdapter;
    ProductGroupSlidesRecyclerAdapter productGroupSlidesListAdapter;

    private TwitterHelper mTwitterInHelper;
    private LinkedInHelper mLinkedInHelper;
    private CallbackManager mFacebookCallbackManager;
    /**
     * Taken from the "productType" extra, with -1 as the default. Value 1 turns on the editing
     * controls and value 0 hides inactive slides and empty sections. With -1 neither of those
     * branches runs.
     */
    private int productType = -1;
    private ShareDialog mFacebookShareDialog;
    private String screenTitle;
    /**
     * start is the offset sent for related products: 0 on a fresh fetch, then 20, 40 and so on as
     * pages load. relatedProductsOriginalCount is the total reported by the server's paging data.
     */
    private int start = 0, relatedProductsOriginalCount = 0;
    /**
     * Reset to true on each fresh related-products fetch. It is cleared once the adapter holds
     * fewer than limit items or all items the server reports.
     */
    private boolean shouldLoadMore;
    /**
     * Toggled by taps on the summary to switch between 8 visible lines and 1000.
     */
    private boolean isSummeryExpanded;
    /**
     * Replaced by a new instance on each getMaterialsInfoFromServer call, so each request is
     * observed through its own LiveData.
     */
    private MutableLiveData<TechnadoptTopicMaterialsCountResponseBean> materialsCountLiveData;
    /**
     * Holds the current user's own rating of this product, or null. It is created once in
     * setupFeedbackCard and handed to LeaveFeedbackActivity so that an existing rating can be
     * edited.
     */
    private MutableLiveData<TopicRatingModel> ratingModelMutableLiveData;
    /**
     * Always empty. It is passed as the search text of every related-products request.
     */
    private final String searchValue = "";
    /**
     * Both come from intent extras set by TechnadoptProductsListFragment. They are forwarded to
     * MaterialsListActivity, and the first one also hides most non-material sections.
     */
    private boolean isCameForSharingProductMaterials, isCameForAttachingProductFromCreateAPost;
    /**
     * Member record of the product owner, set by fetchProductOwnerInfoByIdenedi. When it is
     * non-null, the contact buttons build their sheet from its records instead of the topic
     * owner's plain fields.
     */
    private Member productOwneriDenediDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        // Read before setStatus and initViews, both of which dereference it.
        productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);

        isCameForSharingProductMaterials = getIntent().getBooleanExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT, false);

        // The string key "productType" must match the key used by the screens that open this one,
        // such as ProductsGroupSlidesListActivity launches from this class.
        productType = getIntent().getIntExtra("productType", -1);
        isCameForAttachingProductFromCreateAPost = getIntent().getBooleanExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_ATTACHMENT_FROM_CREATE_A_POST, false);
        // setStatus needs rlstatus and txtstatus, so the bindings must already exist at this
        // point.
        setStatus(productObject);

        materialsCountLiveData = new MutableLiveData<>();
        // Runs before handleViewsForChatAttachment, so that the sharing-mode changes (hidden share
        // button, more button and header parts) are applied after initViews' own visibility
        // settings.
        initViews();
        if (isCameForSharingProductMaterials) {
            handleViewsForChatAttachment();
        }
    }

    /**
     * Sets the status badge text and colours. The locked flag wins over the active flag: a product
     * that is both locked and active shows "Locked", an unlocked active one "Visible", and any
     * other "Hidden". It runs at creation and again when a PRODUCT_OBJECT_UPDATED event brings a
     * changed product.
     */
    private void setStatus(TechnadoptTopicModel technadoptTopicModel) {

        // The badge background is set again on each call and then cast to GradientDrawable to
        // recolour it. The cast fails with ClassCastException if that resource inflates to any
        // other drawable type.
        rlstatus.setBackgroundResource(R.drawable.esp_lib_drawable_status_background);
        GradientDrawable gradientDrawable = (GradientDrawable) rlstatus.getBackground();
        String status;
        if (technadoptTopicModel.isLocked()) {
            txtstatus.setTextColor(ContextCompat.getColor(ProductsDetailsActivity.this, R.color.esp_lib_color_status_draft));
            gradientDrawable.setColor(ContextCompat.getColor(this, R.color.esp_lib_color_status_draft_background));
            status = "Locked";

        } else if (technadoptTopicModel.isActive()) {
            txtstatus.setTextColor(ContextCompat.getColor(ProductsDetailsActivity.this, R.color.esp_lib_color_status_accepted));
            gradientDrawable.setColor(ContextCompat.getColor(this, R.color.esp_lib_color_status_accepted_background));
            status = "Visible";
        } else {
            txtstatus.setTextColor(ContextCompat.getColor(ProductsDetailsActivity.this, R.color.esp_lib_color_status_rejected));
            gradientDrawable.setColor(ContextCompat.getColor(this, R.color.esp_lib_color_status_rejected_background));
            status = "Hidden";
        }
        txtstatus.setText(status);
    }

    /**
     * Sheet for editing the "Owner" slide. It reuses the owner contact layout, relabels its
     * WhatsApp button as "select contact" and its call button as "show owner", and hides the
     * message and email buttons. Select opens MembersTabOwnerShip with the slide. Show owner
     * clears the slide's content on the server and reloads the screen.
     */
    private void showOwnerOptionsSheet() {

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ProductsDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_product_owner, null);
        bottomSheetDialog.setContentView(view);
        // Makes the material bottom-sheet container transparent, so that only the inflated
        // layout's own background is drawn. The same line appears in every sheet in this class.
        Objects.requireNonNull(bottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        AppCompatButton btnWhatsApp = view.findViewById(R.id.btnWhatsApp);
        AppCompatButton btnCall = view.findViewById(R.id.btnCall);
        AppCompatButton btnSendMessage = view.findViewById(R.id.btnSendMessage);
        AppCompatButton btnSendEmail = view.findViewById(R.id.btnSendEmail);
        AppCompatButton btnCancel = view.findViewById(R.id.btnCancel);

        btnSendMessage.setVisibility(View.GONE);
        btnSendEmail.setVisibility(View.GONE);


        // Null when the slides have no "Owner" entry, or when slides have not loaded yet.
        TechnadoptTopicSlideModel owner_slide = getOwnerData();

        // Strips all braces and tests what is left, so "{}" counts as empty and hides the clear
        // button, while {"Idenedi":"x"} keeps it. When no owner slide exists, the button stays
        // visible but its click does nothing.
        if (owner_slide != null)
            if (CommonObjects.testEmpty(owner_slide.getSlideContentJson().replaceAll("\\}", "").replaceAll("\\{", "")))
                btnCall.setVisibility(View.GONE);

        btnWhatsApp.setText(ca.getResourceString(R.string.title_select_contact));
        btnCall.setText(ca.getResourceString(R.string.title_group_show_owner));


        // With no owner slide the tap is ignored and the sheet stays open.
        btnWhatsApp.setOnClickListener(view1 -> {
            if (owner_slide != null) {
                Intent intent = new Intent(getApplicationContext(), MembersTabOwnerShip.class);
                intent.putExtra("technadoptTopicSlideModel", owner_slide);
                intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                startActivity(intent);
                bottomSheetDialog.dismiss();
            }


        });
        btnCall.setOnClickListener(view1 -> {

            if (owner_slide != null) {
                owner_slide.setSlideContentJson(new HashMap<>().toString());
                // Double quotes are stripped from the id before it is sent to addEditTopicSlide.
                owner_slide.setSlideId(owner_slide.getSlideId().replace("\"", ""));
                showProgress();
                ProductsManager.getInstance().addEditTopicSlide(owner_slide, (statusCode, error, bean) -> {
                    hideProgress();
                    if (error != null) {
                        showError(error);
                    } else {
                        // The server's responseString becomes the slide id, and initObjects then
                        // refetches every section so that the card and switches reflect the
                        // cleared owner.
                        owner_slide.setSlideId(bean.responseString);
                        initObjects();
                    }
                });
                // The sheet closes as soon as the request starts, without waiting for the result.
                bottomSheetDialog.dismiss();
            }
        });


        btnCancel.setOnClickListener(view1 -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();

    }


    /**
     * Returns the first slide whose type matches "Owner" ignoring case, or null, also when slides
     * have not loaded yet.
     */
    private TechnadoptTopicSlideModel getOwnerData() {
        for (int i = 0; slideResponseBean != null && i < slideResponseBean.getAllTopicSlidesList().length; i++) {
            TechnadoptTopicSlideModel owner_slide = slideResponseBean.getAllTopicSlidesList()[i];

            if (owner_slide.getSlideType().equalsIgnoreCase("Owner")) {
                return owner_slide;

            }
        }
        return null;
    }

    /**
     * Builds the toolbar and the editing controls. The title starts as the default string and is
     * replaced by the remote-config products menu name when one is set. It is then passed through
     * getMenuDisplayNameByArabic and gets " " plus the details label appended. For example, a menu
     * name "Products" becomes "Products" followed by a space and the details label.
     */
    private void initViews() {
        screenTitle = getString(R.string.title_product_details_screen);

        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName())) {
            screenTitle = RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName();
        }

        screenTitle = MainTabsManager.getInstance().getMenuDisplayNameByArabic(screenTitle);
        screenTitle += " " + ca.getResourceString(R.string.label_details);

        tvToolbarTitle.setText(screenTitle);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarRight.setVisibility(View.VISIBLE);
        ibMoreProductDetail.setVisibility(View.VISIBLE);


        // Only productType 1 reveals the switches, the more buttons, the footer card and the
        // add-slide button. Any other value leaves them as the layout defines them.
        if (productType == 1) {
            switchslidesprice.setVisibility(View.VISIBLE);
            switchslidesRelatedProducts.setVisibility(View.VISIBLE);

            ibMorePrice.setVisibility(View.VISIBLE);

            switchslidesfeedback.setVisibility(View.VISIBLE);
            switchslideseducationmaterial.setVisibility(View.VISIBLE);
            rlswitchslidesownership.setVisibility(View.VISIBLE);
            switchslidescontactme.setVisibility(View.VISIBLE);
            ibMoreOwner.setVisibility(View.VISIBLE);
            switchslidesheadericon.setVisibility(View.VISIBLE);
            inFooterCardProduct.setVisibility(View.VISIBLE);
            rlproductoptionheader.setVisibility(View.VISIBLE);
            btnaddslide.setVisibility(View.VISIBLE);
        }

        // Listeners are attached after populateSwitchData has had its chance to set the initial
        // states. Later setChecked calls from switchOnByType, for example on reload, detach the
        // listener first, so they send no update to the server.
        switchslidesprice.setOnCheckedChangeListener(this);
        switchslidesRelatedProducts.setOnCheckedChangeListener(this);
        switchslidesfeedback.setOnCheckedChangeListener(this);
        switchslideseducationmaterial.setOnCheckedChangeListener(this);
        switchslidesownership.setOnCheckedChangeListener(this);
        switchslidescontactme.setOnCheckedChangeListener(this);
        switchslidesheadericon.setOnCheckedChangeListener(this);


        // The toolbar's right button becomes a share icon, but its click can also open the owner
        // options sheet.
        ibToolbarRight.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_share_outlined_white));
        ibToolbarBack.setOnClickListener(view -> onBackPressed());

        // Guests are sent to login. Users who can edit, or group admins, see the owner options
        // sheet when productType is 1. Everyone else gets the social share sheet.
        ibToolbarRight.setOnClickListener(view -> {

            if (productObject == null) {
                ProductsDetailsActivity.this.finish();
            }

            if (UserConfig.getInstance().isGuestLogIn()) {
                onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
            } else {
                // Admin status is a case-insensitive match of the group membership status against
                // "admin". The group object and its status must be non-null here.
                boolean admin = GroupsManager.getInstance().getLormetraGroupObject().GroupMembershipStatus.equalsIgnoreCase("admin");
                if ((productObject.isCanEdit() || admin) && productType == 1) {

                    View optionsView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_product_owner_options, null);

                    // For a hidden product, the hide/show button is relabelled to "show".
                    if (!productObject.isActive()) {
                        Button btnHideShow = optionsView.findViewById(R.id.btnHideShow);
                        btnHideShow.setText(ca.getResourceString(R.string.bottom_sheet_btn_product_owner_show));
                    }

                    // For a locked product, the lock button reads "unlock" and the share button is
                    // removed, so locked products cannot be shared from this sheet.
                    if (productObject.isLocked()) {
                        Button btnLockUnlock = optionsView.findViewById(R.id.btnLockUnlock);
                        btnLockUnlock.setText(ca.getResourceString(R.string.bottom_sheet_btn_product_owner_unlock));
                        optionsView.findViewById(R.id.btnShare).setVisibility(View.GONE);
                    }

                    ProductsManager.getInstance().showOptionsBottomSheet(optionsView, this, type -> {
                        // Cases follow the declaration order of ProductsManager.BottomSheetButtonType
                        switch (type.ordinal()) {
                            case 1: {
                                ProductsManager.getInstance().openAddEditProductInfoScreen(ProductsDetailsActivity.this, productObject);
                                break;
                            }
                            case 0: {
                                showSocialShareActionSheet(productObject);
                                break;
                            }
                            case 2: {
                                ProductChangeStatusDialogFragment.newInstance(ProductsDetailsActivity.this, productObject).show(getSupportFragmentManager(), "");
                                break;
                            }
                            case 3: {
                                showProgress();
                                // Sends the inverse of the current active flag. On success the
                                // local flag is flipped and RESULT_OK is set with the updated
                                // product, so the caller receives the new state when this screen
                                // closes.
                                ProductsManager.getInstance().activateDeactivateTopic(productObject.getTopicId(), !productObject.isActive(), (statusCode, error, bean) -> {
                                    hideProgress();
                                    if (error != null) {
                                        showError(error);
                                    } else {
                                        productObject.setActive(!productObject.isActive());
                                        Intent intent = new Intent();
                                        intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                                        setResult(RESULT_OK, intent);
                                    }
                                });
                                break;
                            }
                            case 4: {
                                showProgress();
                                // Sends the inverse lock flag. On success the local flag is
                                // flipped and a PRODUCT_OBJECT_UPDATED event carrying the product
                                // is posted on the bus. onAnonymousTypeEventEvent reacts to that
                                // event by refreshing the status badge.
                                ProductsManager.getInstance().markLockUnlockTopic(productObject.getTopicId(), !productObject.isLocked(), (statusCode, error, bean) -> {
                                    hideProgress();
                                    if (error != null) {
                                        showError(error);
                                    } else {
                                        productObject.setLocked(!productObject.isLocked());
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                                        AnonymousTypeEvent anonymousTypeEvent = new AnonymousTypeEvent(AnonymousTypeEvent.AnonymousEventType.PRODUCT_OBJECT_UPDATED);
                                        anonymousTypeEvent.setEventData(bundle);
                                        BusProvider.bus().post(anonymousTypeEvent);
                                    }

                                });
                                break;
                            }
                            case 7: {
                                ProductsManager.getInstance().openManageTagsScreen(ProductsDetailsActivity.this, productObject);
                                break;
                            }
                            case 8: {
                                // The REQ_CHANNELS_ACTIVITY result makes onActivityResult reload
                                // the material counts.
                                Intent intent = new Intent(this, ChannelsListActivity.class);
                                intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                                startActivityForResult(intent, IdenediEnums.REQ_CHANNELS_ACTIVITY);
                                break;
                            }
                            // Cases 9 and 10 share one handler. The button type decides the
                            // material kind: MANAGE_LINKS opens blog links and the other opens
                            // documents. The result code makes onActivityResult reload the
                            // material counts.
                            case 9:
                            case 10: {
                                Intent intent = new Intent(this, MaterialsListActivity.class);
                                intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                                if (type == ProductsManager.BottomSheetButtonType.MANAGE_LINKS)
                                    intent.putExtra(IdenediEnums.KEY_PRODUCT_MATERIAL_TYPE, MaterialType.BLOG_LINKS);
                                else
                                    intent.putExtra(IdenediEnums.KEY_PRODUCT_MATERIAL_TYPE, MaterialType.DOCUMENTS);
                                // Opens the materials list in owner mode, whatever productType is.
                                intent.putExtra(IdenediEnums.KEY_IS_CAME_FROM_PRODUCT_OWNER, true);
                                startActivityForResult(intent, IdenediEnums.REQ_BLOG_LINKS_OR_DOCUMENTS_ACTIVITY);
                                break;
                            }
                            // An OK result from the slide editor makes onActivityResult refetch
                            // the slides.
                            case 5: {
                                Intent intent = new Intent(getApplicationContext(), AddEditSlideActivity.class);
                                intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                                startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY);
                                break;
                            }
                            // An OK result from the price editor makes onActivityResult refetch
                            // the prices.
                            case 6: {
                                Intent intent = new Intent(getApplicationContext(), AddEditPriceActivity.class);
                                intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                                startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_PRICE_ACTIVITY);
                                break;
                            }
                            default:
                                break;
                        }
                    });


                } else {
                    showSocialShareActionSheet(productObject);
                }
            }
        });

        handleViewsForBuildFlavor();
    }

    /**
     * In four of the build flavors the services card is hidden. In all others it is shown with its
     * "service not found" text hidden.
     */
    private void handleViewsForBuildFlavor() {
        if (AndroidApplication.Companion.isStemeXeAppFlavor() || AndroidApplication.Companion.isStemeXeEBuildFlavor() || AndroidApplication.Companion.isStemeXeAlberwazFlavor() || AndroidApplication.Companion.isStemeXeASWAQFlavor())
            inProductServices.setVisibility(View.GONE);
        else {
            inProductServices.setVisibility(View.VISIBLE);
            tvServiceNotFound.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every onResume and after saves that change the product, so each call repeats every
     * fetch below. Products with render type "BySlides" show only the slides section and have
     * pull-to-refresh disabled. All others load slides, info, prices, feedback, materials and
     * related products. The Facebook share objects are created here, and editors with productType
     * 1 get the more button instead of the share icon.
     */
    private void initObjects() {
        // A null or empty render type falls to the full-details branch.
        if (!CommonObjects.testEmpty(productObject.getTopicRenderType()) && productObject.getTopicRenderType().equals("BySlides")) {
            cvProductInfo.setVisibility(View.GONE);
            inProductServices.setVisibility(View.GONE);
            // Even in slides-only mode, the price card stays visible unless productType is 0.
            if (productType == 0) {
                inPricing.setVisibility(View.GONE);
            }
            inProductRepresentative.setVisibility(View.GONE);
            cvClaimOwnerShip.setVisibility(View.GONE);
            inEducationalMaterials.setVisibility(View.GONE);
            inFeedback.setVisibility(View.GONE);
            inRelatedProduct.setVisibility(View.GONE);
            setupSlides();
            mSwipeRefreshLayout.setEnabled(false);

        } else {
            setupSlides();
            setupProductInfo();
            setupRefreshLayout();
            setupPrices();
            setupFeedbackCard();
            setupMaterials();
            setupRelatedProducts();
        }

        // Both objects are created together, once. onActivityResult calls mFacebookCallbackManager
        // without a null check, so this block must have run before any child result arrives.
        if (null == mFacebookCallbackManager && null == mFacebookShareDialog) {
            mFacebookCallbackManager = CallbackManager.Factory.create();
            mFacebookShareDialog = new ShareDialog(ProductsDetailsActivity.this);
        }
        // Same admin test as the toolbar handler. Editors with productType 1 get the more button
        // in place of the share icon.
        boolean admin = GroupsManager.getInstance().getLormetraGroupObject().GroupMembershipStatus.equalsIgnoreCase("admin");
        if ((productObject.isCanEdit() || admin) && productType == 1) {
            ibToolbarRight.setVisibility(View.INVISIBLE);
            ibMoreProductDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Syncs each editing switch with the active flag of the first slide of its type, but only for
     * products not rendered "BySlides". Both the ownership and contact-me switches read the single
     * "Owner" slide, so they always show the same state.
     */
    private void populateSwitchData() {
        if (CommonObjects.testEmpty(productObject.getTopicRenderType()) || !productObject.getTopicRenderType().equals("BySlides")) {


            switchOnByType("Offers", switchslidesprice);
            switchOnByType("RelatedTopic", switchslidesRelatedProducts);
            switchOnByType("Feedback", switchslidesfeedback);
            switchOnByType("Materials", switchslideseducationmaterial);
            switchOnByType("Owner", switchslidesownership);
            switchOnByType("Owner", switchslidescontactme);
            switchOnByType("TopicHeader", switchslidesheadericon);

        }
    }

    /**
     * Runs on the calling thread's looper after 1000 ms. "Offers" hides the price card only for
     * productType 0. "RelatedTopic", "Owner" and "Feedback" hide their cards. "TopicHeader" and
     * "Materials" hide nothing. The hideProgress at the end balances the showProgress that
     * switchOnByType called before scheduling this.
     */
    private void switchAndCardHideByType(String type) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case "TopicHeader":
                        break;
                    case "Offers":
                        if (productType == 0)
                            inPricing.setVisibility(View.GONE);
                        break;
                    case "RelatedTopic":
                        inRelatedProduct.setVisibility(View.GONE);
                        break;
                    case "Owner":
                        cvClaimOwnerShip.setVisibility(View.GONE);
                        inProductRepresentative.setVisibility(View.GONE);
                        break;
                    case "Feedback":
                        inFeedback.setVisibility(View.GONE);
                        break;
                    case "Materials":
                        break;
                }
                hideProgress();
            }
        }, 1000);

    }

    /**
     * Finds the first slide whose type matches, case-insensitively, and copies its active flag
     * into the switch. If no slide matches, the switch keeps its state. Any exception, including a
     * null slideResponseBean, is caught and only hides the progress indicator.
     */
    private void switchOnByType(String type, SwitchCompat switchCompat) {
        try {
            for (int i = 0; i < slideResponseBean.getAllTopicSlidesList().length; i++) {
                TechnadoptTopicSlideModel owner_slide = slideResponseBean.getAllTopicSlidesList()[i];

                if (owner_slide.getSlideType().equalsIgnoreCase(type)) {
                    // The listener is detached around setChecked so that syncing from the server
                    // does not call onCheckedChanged and send the same state back.
                    switchCompat.setOnCheckedChangeListener(null);
                    switchCompat.setChecked(owner_slide.getActive());
                    switchCompat.setOnCheckedChangeListener(this);
                    // For productType 0, an inactive slide shows progress and schedules its card
                    // to hide after one second.
                    if (productType == 0)
                        if (!owner_slide.getActive()) {
                            showProgress();
                            switchAndCardHideByType(owner_slide.getSlideType());

                        }
                    break;
                }
            }
        } catch (Exception ex) {
            hideProgress();

            ex.printStackTrace();

        }
    }

    /**
     * Same lookup as switchOnByType, without side effects. It returns null when nothing matches or
     * slideResponseBean is null, and updateSwitch turns that null into a "something went wrong"
     * toast.
     */
    private TechnadoptTopicSlideModel returnSwitchObject(String type) {
        try {
            for (int i = 0; i < slideResponseBean.getAllTopicSlidesList().length; i++) {
                TechnadoptTopicSlideModel owner_slide = slideResponseBean.getAllTopicSlidesList()[i];

                if (owner_slide.getSlideType().equalsIgnoreCase(type)) {
                    return owner_slide;

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }


        return null;
    }

    /**
     * Pull-to-refresh reloads only the material counts, with the spinner as the indicator. When
     * offline, the gesture just stops the spinner.
     */
    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkConnected) {
                showProgress();
                getMaterialsInfoFromServer(true);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Sharing mode retitles the toolbar with the product tab name. It hides the share and more
     * buttons, the video, provider, summary and tags of the header, and the services and
     * representative cards, leaving the material sections to pick from.
     */
    private void handleViewsForChatAttachment() {
        String tabName = ProductsManager.getInstance().getProductTabName();
        tvToolbarTitle.setText(String.format(ca.getResourceString(R.string.title_product_details_screen_for_share_materials), tabName));

        ibToolbarRight.setVisibility(View.INVISIBLE);
        ibMoreProductDetail.setVisibility(View.INVISIBLE);

        flVideoCont.setVisibility(View.GONE);
        tvProviderName.setVisibility(View.GONE);
        tvSummery.setVisibility(View.GONE);
        rvTags.setVisibility(View.GONE);

        inProductServices.setVisibility(View.GONE);
        inProductRepresentative.setVisibility(View.GONE);
    }

    /**
     * Hides the owner card only when WhatsApp, phone, SMS and email are all empty and productType
     * is 0. For example, an owner with only a WhatsApp number keeps the card visible, and with
     * productType 1 the card is shown even with no contact data.
     */
    private void hideShowOwnerCard() {
        if (CommonObjects.testEmpty(productObject.getTopicOwner().getWhatsApp()) && CommonObjects.testEmpty(productObject.getTopicOwner().getPhone())
                && CommonObjects.testEmpty(productObject.getTopicOwner().getSms())
                && CommonObjects.testEmpty(productObject.getTopicOwner().getEmail()) && productType == 0) {
            inProductRepresentative.setVisibility(View.GONE);
        } else {
            inProductRepresentative.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the header card from productObject. It loads the image with an icon placeholder, shows
     * a video thumbnail only when a default video URL exists, and shows the category name when a
     * category is set. The summary is clipped to eight lines with a "read more" suffix. Tags are
     * shown in a wrapping flexbox row when there are any.
     */
    private void setupProductInfo() {
        cvProductInfo.setVisibility(View.VISIBLE);
        /** load product image ---- */
        Drawable baseImage = ca.getResourceDrawable(R.drawable.ic_technadopt);
        GlideApp.with(this).load(productObject.getImageUrl()).error(baseImage).placeholder(baseImage).into(ivProduct);

        /**show video thumbnail if available*/
        flVideoCont.setVisibility(View.GONE);
        // The video container is hidden first and shown only for a non-empty URL, so a product
        // loaded without a video hides a thumbnail left from an earlier load.
        if (!CommonObjects.testEmpty(productObject.getDefaultVideoURL())) {
            flVideoCont.setVisibility(View.VISIBLE);
            ProductsManager.getInstance().showProductsVideoThumbnail(ivDefaultVideo, productObject.getDefaultVideoURL());
        }
        tvName.setText(productObject.getTopicName());

        tvProviderName.setVisibility(View.GONE);
        if (productObject.getTopicCategory() != null) {
            tvProviderName.setVisibility(View.VISIBLE);
            tvProviderName.setText(productObject.getTopicCategory().getTopicCategoryName());
        }

        tvSummery.setText(productObject.getTopicDescription());
        ca.applyCustomEllipsizeSpanningWithExpandCollapse(8, " " + ca.getResourceString(R.string.label_read_more), tvSummery, false, "", 1);

        // Each tap restores the full description and then re-applies the ellipsizing, so each
        // toggle starts from the untruncated text. Lines alternate between 8 and 1000.
        tvSummery.setOnClickListener(view -> {
            tvSummery.setText(productObject.getTopicDescription());
            isSummeryExpanded = !isSummeryExpanded;
            int maxLines = isSummeryExpanded ? 1000 : 8;
            ca.applyCustomEllipsizeSpanningWithExpandCollapse(maxLines, " " + ca.getResourceString(R.string.label_read_more), tvSummery, false, "", 1);
        });

        rvTags.setVisibility(View.GONE);
        // getTopicTags() must be non-null here. An empty list leaves the tags row hidden.
        if (productObject.getTopicTags().size() > 0) {
            rvTags.setVisibility(View.VISIBLE);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rvTags.setLayoutManager(flexboxLayoutManager);

            ProductsTagsHRVAdapter productsTagsHRVAdapter = new ProductsTagsHRVAdapter();
            rvTags.setAdapter(productsTagsHRVAdapter);
            productsTagsHRVAdapter.setRefreshList(productObject.getTopicTags());
        }
        setupProductRating();
    }

    /**
     * Resets the rating views and, outside sharing mode, fetches the full topic info. The observer
     * shows the stars only when the rating is above 0. The rating count text comes separately from
     * fetchFeedbackFromServer. The callback is empty, so request errors leave the rating hidden.
     */
    private void setupProductRating() {
        llAverageRating.setVisibility(View.GONE);
        tvAvgRatingCount.setVisibility(View.GONE);

        if (isCameForSharingProductMaterials)
            return;

        MutableLiveData<GetTopicDetailModelResponseBean> topicInfoMutableLiveData = new MutableLiveData<>();
        ProductsManager.getInstance().getTopicFullInfoById(productObject.getTopicId(), topicInfoMutableLiveData, (statusCode, error, bean) -> {
        });

        // A new LiveData and observer are created on every call, which happens on each initObjects
        // run and on each feedback event.
        topicInfoMutableLiveData.observe(ProductsDetailsActivity.this, productOwnerObject -> {
            if (productOwnerObject != null) {
                if (productOwnerObject.getRating() > 0) {
                    llAverageRating.setVisibility(View.VISIBLE);
                    rbRating.setRating((float) productOwnerObject.getRating());
                }
            }
        });

    }

    /**
     * Decides the claim and owner cards. Both start hidden. The claim card appears when the
     * product is open for ownership and a non-empty claim URL is configured. For the owner card,
     * the owner's member record is looked up by an "Idenedi" value taken first from the "Owner"
     * slide's JSON content and otherwise from the topic owner. The card is filled first from the
     * topic owner's plain fields.
     */
    private void setupProductOwnerViews() {
        inProductRepresentative.setVisibility(View.GONE);
        cvClaimOwnerShip.setVisibility(View.GONE);
        //Setup claim ownership card
        PostAddOnData.ClaimOwnershipData claimOwnershipData = RequestsManager.getInstance().getESPAddOn().getEspClaimOwnerShipData();

        // RequestsManager.getESPAddOn() must be non-null here, since its claim data is read
        // without a check.
        if (productObject.isOpenForOwnership() && (claimOwnershipData != null && !CommonObjects.testEmpty(claimOwnershipData.getUrl())))
            cvClaimOwnerShip.setVisibility(View.VISIBLE);


        //Setup product owners card
        TechnadoptTopicModel.TopicOwner owner = productObject.getTopicOwner();
        // Without a topic owner, the owner card stays hidden and no member lookup starts.
        if (owner != null) {
            hideShowOwnerCard();
            //Setup product owners card ---- inner data
            Drawable baseImage = ca.getTextDrawable(owner.getNameInitials());
            GlideApp.with(this).load(owner.getImageUrl()).error(baseImage).placeholder(baseImage).into(ivProductRepresentative);

            tvProductRepresentativeName.setText(owner.getName());
            tvProductRepresentativeTitle.setText(owner.getDesignation());

            tvProductRepresentativeWebSite.setVisibility(View.GONE);
            if (!CommonObjects.testEmpty(owner.getWebsite())) {
                tvProductRepresentativeWebSite.setVisibility(View.VISIBLE);
                tvProductRepresentativeWebSite.setText(owner.getWebsite());
            }
            tvProductRepresentativeEmailAddress.setVisibility(View.GONE);

            // Set only when an Idenedi value from the slide is used. It blocks the fallback lookup
            // and the hiding rule at the end.
            boolean ownerFetched = false;
            //Fetch owner info by idenedi from slides, if owner id available in slides
            if (slideResponseBean != null) {
                // The first "Owner" slide whose content is non-empty after brace stripping and is
                // valid JSON ends the search on every path. For example, {"Idenedi":"abc"} fetches
                // member "abc", while "{}" is skipped and the loop goes on.
                for (int i = 0; i < slideResponseBean.getAllTopicSlidesList().length; i++) {
                    TechnadoptTopicSlideModel owner_slide = slideResponseBean.getAllTopicSlidesList()[i];

                    if (owner_slide.getSlideType().equalsIgnoreCase("Owner") && !CommonObjects.testEmpty(owner_slide.getSlideContentJson().replaceAll("\\}", "").replaceAll("\\{", "")) && CommonObjects.isJSONValid(owner_slide.getSlideContentJson())) {
                        try {
                            JSONObject slide = new JSONObject(owner_slide.getSlideContentJson());
                            // getString throws when the key is absent, so the catch exits the loop
                            // with ownerFetched false and the topic owner's own Idenedi is tried
                            // instead.
                            String idenediStr = slide.getString("Idenedi");

                            if (!CommonObjects.testEmpty(idenediStr)) {
                                ownerFetched = true;
                                fetchProductOwnerInfoByIdenedi(idenediStr);
                            }
                            break;
                        } catch (Exception ignored) {
                            break;
                        }
                    }

                }
            }

            //Fetch owner info by idenedi if not fetched from slides
            if (!ownerFetched && !CommonObjects.testEmpty(productObject.getTopicOwner().getIdenedi())) {
                // Fallback lookup through the topic owner's Idenedi. When that is also empty, the
                // card keeps only the plain topic owner fields.
                fetchProductOwnerInfoByIdenedi(productObject.getTopicOwner().getIdenedi());
            }

            // For productType 0, when the claim card is showing and no Idenedi came from the
            // slide, the owner card is hidden in favour of the claim card.
            if (!ownerFetched && cvClaimOwnerShip.getVisibility() == View.VISIBLE && productType == 0) {
                inProductRepresentative.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the card's picture, name and title with the fetched member's profile. The title
     * falls back to "member" and the website line is cleared. For productType 0 it then hides the
     * card when the member has a non-null but empty record list, or has titles in groups none of
     * which is this group's Idenedi.
     */
    private void renderProductOwnerViewsByIdenediData() {
        if (productOwneriDenediDetails != null) {
            //Setup product owners card ---- inner data
            Drawable baseImage = ca.getTextDrawable(productOwneriDenediDetails.getProfile().getNameInitials());
            GlideApp.with(this).load(productOwneriDenediDetails.getProfile().ProfileImageUrl).error(baseImage).placeholder(baseImage).into(ivProductRepresentative);

            tvProductRepresentativeName.setText(productOwneriDenediDetails.getProfile().getFullName());
            String title = !CommonObjects.testEmpty(productOwneriDenediDetails.getTitleInGroup()) ? productOwneriDenediDetails.getTitleInGroup() : "member";
            tvProductRepresentativeTitle.setText(title);

            tvProductRepresentativeWebSite.setText("");

            if (productOwneriDenediDetails.getRecords() != null && productOwneriDenediDetails.getRecords().size() == 0 && productType == 0) {
                inProductRepresentative.setVisibility(View.GONE);
            }

            if (productOwneriDenediDetails.getUserTitles() != null && productOwneriDenediDetails.getUserTitles().size() > 0 && productType == 0) {
                String groupIdenedi = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();

                boolean shouldBeHidden = true;

                // The card stays visible if any title's group Idenedi matches this group's,
                // compared case-insensitively. One match is enough.
                for (Member.UserTitle userTitle : productOwneriDenediDetails.getUserTitles()) {
                    if (userTitle.GroupIdenedi.equalsIgnoreCase(groupIdenedi)) {
                        shouldBeHidden = false;
                        break;
                    }
                }

                if (shouldBeHidden) {
                    inProductRepresentative.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the WhatsApp contact link from the fixed prefix plus the topic owner's WhatsApp
     * number, with "?text=" and the URL-encoded greeting appended. URLEncoder turns spaces into
     * "+", so "Hi Product X" becomes "Hi+Product+X". An encoding failure leaves the message raw.
     */
    private void onProductOwnerWhatsAppContactClicked() {
        String waContact = IdenediEnums.URL_WHATS_APP_CONTACT + productObject.getTopicOwner().getWhatsApp();

        String strMessage = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_sms_whatsapp), productObject.getTopicName());

        if (!CommonObjects.testEmpty(strMessage)) {
            try {
                strMessage = URLEncoder.encode(strMessage, "utf-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            waContact += "?text=" + strMessage;
        }
        startActivity(IntentUtils.openLink(waContact));
    }

    /**
     * Calls the topic owner's phone through Dexter's CALL_PHONE request. Granting dials the
     * number. A permanent denial shows an information dialog whose OK leads to the settings
     * prompt. A plain denial does nothing, and a rationale request hands the token to the
     * rationale prompt.
     */
    private void onProductOwnerCallContactClicked() {
        Dexter.withActivity(this).withPermission(android.Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                startActivity(IntentUtils.callPhone(productObject.getTopicOwner().getPhone()));
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                if (response.isPermanentlyDenied()) {
                    ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information),
                            ca.getResourceString(R.string.call_permission_needed),
                            ca.getResourceString(R.string.dialog_btn_positive_ok), "",
                            (dialog, which) -> {
                                if (which == DialogAction.POSITIVE) {
                                    // navigate user to app settings
                                    ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.call_permission_denied_feedback));
                                }
                                dialog.dismiss();
                            });
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                ca.showPermissionRationale(token, ca.getResourceString(R.string.call_permission_needed));
            }
        }).check();
    }

    /**
     * Expects "WA" to hold at least one record, which the contact sheets ensure by showing the
     * button only then. With more than one record a picker sheet opens. Otherwise the single
     * record's value, which already contains the WhatsApp contact URL by classification in
     * onClickListener, gets the encoded greeting appended.
     */
    private void oniDenediRecordWhatsAppClicked(HashMap<String, ArrayList<UserRecord>> recordsMap) {
        if (recordsMap.get("WA").size() > 1)
            showRecordsSheet("WA", recordsMap.get("WA"));
        else {
            String waContact = recordsMap.get("WA").get(0).Value;

            String strMessage = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_sms_whatsapp), productObject.getTopicName());
            if (!CommonObjects.testEmpty(strMessage)) {
                try {
                    strMessage = URLEncoder.encode(strMessage, "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                waContact += "?text=" + strMessage;
            }
            startActivity(IntentUtils.openLink(waContact));
        }

    }

    /**
     * With more than one "CALL" record the picker opens. With exactly one, the same Dexter
     * permission flow as onProductOwnerCallContactClicked dials its value. The list must not be
     * empty.
     */
    private void oniDenediRecordCallClicked(HashMap<String, ArrayList<UserRecord>> recordsMap) {
        if (recordsMap.get("CALL").size() > 1)
            showRecordsSheet("CALL", recordsMap.get("CALL"));
        else {
            Dexter.withActivity(this).withPermission(android.Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {

                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    startActivity(IntentUtils.callPhone(recordsMap.get("CALL").get(0).Value));
                }

                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                    if (response.isPermanentlyDenied()) {
                        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information),
                                ca.getResourceString(R.string.call_permission_needed),
                                ca.getResourceString(R.string.dialog_btn_positive_ok), "",
                                (dialog, which) -> {
                                    if (which == DialogAction.POSITIVE) {
                                        // navigate user to app settings
                                        ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.call_permission_denied_feedback));
                                    }
                                    dialog.dismiss();
                                });
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    ca.showPermissionRationale(token, ca.getResourceString(R.string.call_permission_needed));
                }
            }).check();

        }

    }

    /**
     * With several "EMAIL" records the picker opens. Otherwise an email with the product subject
     * goes to the single record's address. One build flavor sends it as is, and all others add a
     * fixed CC recipient.
     */
    private void oniDenediRecordEmailClicked(HashMap<String, ArrayList<UserRecord>> recordsMap) {
        if (recordsMap.get("EMAIL").size() > 1)
            showRecordsSheet("EMAIL", recordsMap.get("EMAIL"));
        else {
            String subject = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_email), productObject.getTopicName());
            if (AndroidApplication.Companion.isStemeXeAppFlavor())
                EmailIntentBuilder.from(ProductsDetailsActivity.this)
                        .to(recordsMap.get("EMAIL").get(0).Value)
                        .subject(subject)
                        .start();
            else
                EmailIntentBuilder.from(ProductsDetailsActivity.this)
                        .to(recordsMap.get("EMAIL").get(0).Value)
                        .subject(subject)
                        .cc("qa@vendor.example")
                        .start();
        }
    }

    /**
     * Contact sheet built only from the topic owner's plain fields, used in one build flavor when
     * no member record was fetched. Each button is hidden when its field is empty. The
     * schedule-meeting button is always hidden, so its listener is never reached from this sheet.
     */
    private void showProductOwnerOptionsSheet() {

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ProductsDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_product_owner, null);
        bottomSheetDialog.setContentView(view);
        Objects.requireNonNull(bottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        if (CommonObjects.testEmpty(productObject.getTopicOwner().getWhatsApp())) {
            view.findViewById(R.id.btnWhatsApp).setVisibility(View.GONE);
        }
        if (CommonObjects.testEmpty(productObject.getTopicOwner().getPhone())) {
            view.findViewById(R.id.btnCall).setVisibility(View.GONE);
        }
        if (CommonObjects.testEmpty(productObject.getTopicOwner().getSms())) {
            view.findViewById(R.id.btnSendMessage).setVisibility(View.GONE);
        }
        if (CommonObjects.testEmpty(productObject.getTopicOwner().getEmail())) {
            view.findViewById(R.id.btnSendEmail).setVisibility(View.GONE);
        }

        view.findViewById(R.id.btnScheduleMeeting).setVisibility(View.GONE);

        view.findViewById(R.id.btnWhatsApp).setOnClickListener(view1 -> {
            onProductOwnerWhatsAppContactClicked();
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnCall).setOnClickListener(view1 -> {
            onProductOwnerCallContactClicked();
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnSendMessage).setOnClickListener(view1 -> {
            String strMessage = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_sms_whatsapp), productObject.getTopicName());
            startActivity(IntentUtils.sendSms(getApplicationContext(), productObject.getTopicOwner().getSms(), strMessage));
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnSendEmail).setOnClickListener(view1 -> {
            String subject = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_email), productObject.getTopicName());

            EmailIntentBuilder.from(ProductsDetailsActivity.this)
                    .to(productObject.getTopicOwner().getEmail())
                    .subject(subject)
                    .start();
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnScheduleMeeting).setOnClickListener(view1 -> {
            startActivity(new Intent(getApplicationContext(), ScheduleMeetingActivity.class));
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(view1 -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }

    /**
     * Contact sheet used in the flavors other than the one that uses
     * showIdenediMemberContactSheet. The records map must contain the keys "WA", "CALL", "EMAIL"
     * and "CALENDAR", because get() on a missing key returns null; both callers build all four.
     * Guests see no WhatsApp, call or email buttons, and those get no listeners.
     */
    private void showLormetraAppMemberContactSheet(Member productOwneriDenediDetails, HashMap<String, ArrayList<UserRecord>> records) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ProductsDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_product_owner_lormetra_app, null);
        bottomSheetDialog.setContentView(view);
        Objects.requireNonNull(bottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        view.findViewById(R.id.btnWhatsApp).setVisibility(View.GONE);
        view.findViewById(R.id.btnCall).setVisibility(View.GONE);
        view.findViewById(R.id.btnSendEmail).setVisibility(View.GONE);

        if (!UserConfig.getInstance().isGuestLogIn()) {
            // With a member record, each button follows its record list. Without one, each follows
            // the topic owner's matching plain field.
            if (productOwneriDenediDetails != null) {
                if (records.get("WA").size() > 0)
                    view.findViewById(R.id.btnWhatsApp).setVisibility(View.VISIBLE);

                if (records.get("CALL").size() > 0)
                    view.findViewById(R.id.btnCall).setVisibility(View.VISIBLE);

                if (records.get("EMAIL").size() > 0)
                    view.findViewById(R.id.btnSendEmail).setVisibility(View.VISIBLE);
            } else {
                if (!CommonObjects.testEmpty(productObject.getTopicOwner().getWhatsApp())) {
                    view.findViewById(R.id.btnWhatsApp).setVisibility(View.VISIBLE);
                }
                if (!CommonObjects.testEmpty(productObject.getTopicOwner().getPhone())) {
                    view.findViewById(R.id.btnCall).setVisibility(View.VISIBLE);
                }
                if (!CommonObjects.testEmpty(productObject.getTopicOwner().getEmail())) {
                    view.findViewById(R.id.btnSendEmail).setVisibility(View.VISIBLE);
                }
            }


            // Records take priority: a non-empty list uses the record handlers, and an empty one
            // falls back to the topic owner's fields.
            view.findViewById(R.id.btnWhatsApp).setOnClickListener(view1 -> {
                if (records.get("WA").size() > 0)
                    oniDenediRecordWhatsAppClicked(records);
                else
                    onProductOwnerWhatsAppContactClicked();
                bottomSheetDialog.dismiss();
            });
            view.findViewById(R.id.btnCall).setOnClickListener(view1 -> {
                if (records.get("CALL").size() > 0)
                    oniDenediRecordCallClicked(records);
                else
                    onProductOwnerCallContactClicked();
                bottomSheetDialog.dismiss();
            });

            view.findViewById(R.id.btnSendEmail).setOnClickListener(view1 -> {
                if (records.get("EMAIL").size() > 0)
                    oniDenediRecordEmailClicked(records);
                else {

                    String subject = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_email), productObject.getTopicName());
                    EmailIntentBuilder.from(ProductsDetailsActivity.this)
                            .to(productObject.getTopicOwner().getEmail())
                            .subject(subject)
                            .cc("qa@vendor.example")
                            .start();
                }

                bottomSheetDialog.dismiss();
            });

        }
        // Chat is hidden when the owner is the signed-in user or the user is a guest.
        if ((productOwneriDenediDetails != null && productOwneriDenediDetails.Idenedi.equals(UserConfig.getInstance().getIdentity())) || UserConfig.getInstance().isGuestLogIn())
            view.findViewById(R.id.btnChatNow).setVisibility(View.GONE);

        view.findViewById(R.id.btnScheduleMeeting).setVisibility(View.GONE);
        // Schedule meeting appears only for a fetched member who is not the current user and has
        // at least one "CALENDAR" record.
        if (productOwneriDenediDetails != null && !productOwneriDenediDetails.Idenedi.equals(UserConfig.getInstance().getIdentity()) && records.get("CALENDAR").size() > 0)
            view.findViewById(R.id.btnScheduleMeeting).setVisibility(View.VISIBLE);

        // Chats with the member in this group's context, or, without a member record, opens the
        // support agent chat directly.
        view.findViewById(R.id.btnChatNow).setOnClickListener(view1 -> {
            if (productOwneriDenediDetails != null) {
                ChatManager.getInstance().initiateChatWithIdenediUser(ProductsDetailsActivity.this, productOwneriDenediDetails, RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
            } else {
                ChatManager.getInstance().openSupportAgentChatDirectly(ProductsDetailsActivity.this);
            }
            bottomSheetDialog.dismiss();
        });
        // A LeadLine access token is fetched first when none is stored. On success the sheet
        // closes and verifyProductForLeadLineAndAddLead(true) runs, showing and hiding its own
        // progress. On failure the error is shown and the sheet stays open.
        view.findViewById(R.id.btnSendMessage).setOnClickListener(view1 -> {
            if (CommonObjects.testEmpty(LeadLineManager.getInstance().getLeadLineApiAccessToken())) {
                showProgress();
                LeadLineManager.getInstance().fetchAccessTokenForProductOwner((statusCode, error, bean) -> {
                    if (error != null) {
                        hideProgress();
                        showError(error);
                    } else {
                        verifyProductForLeadLineAndAddLead(true);
                        bottomSheetDialog.dismiss();
                    }
                });
            } else {
                verifyProductForLeadLineAndAddLead(true);
                bottomSheetDialog.dismiss();
            }
        });
        // With a calendar record, ScheduleMeetingActivity opens with the member's Idenedi, the
        // product and member names, and the first calendar record's instance id. Otherwise, after
        // the same token step, a meeting lead is added through
        // verifyProductForLeadLineAndAddLead(false).
        view.findViewById(R.id.btnScheduleMeeting).setOnClickListener(view1 -> {
            if (records.containsKey("CALENDAR") && records.get("CALENDAR").size() > 0) {
                Intent intent = new Intent(getApplicationContext(), ScheduleMeetingActivity.class);
                intent.putExtra(IdenediEnums.KEY_IDENEDI, productOwneriDenediDetails.Idenedi);
                intent.putExtra(IdenediEnums.KEY_EXTRA_PRODUCT_NAME, productObject.getTopicName());
                intent.putExtra(IdenediEnums.KEY_EXTRA_MEMBER_NAME, productOwneriDenediDetails.getProfile().getFullName());
                intent.putExtra(IdenediEnums.KEY_RECORD_ID, records.get("CALENDAR").get(0).InstanceId);
                startActivity(intent);
                bottomSheetDialog.dismiss();
            } else {
                if (CommonObjects.testEmpty(LeadLineManager.getInstance().getLeadLineApiAccessToken())) {
                    showProgress();
                    LeadLineManager.getInstance().fetchAccessTokenForProductOwner((statusCode, error, bean) -> {
                        if (error != null) {
                            hideProgress();
                            showError(error);
                        } else {
                            verifyProductForLeadLineAndAddLead(false);
                            bottomSheetDialog.dismiss();
                        }
                    });
                } else {
                    verifyProductForLeadLineAndAddLead(false);
                    bottomSheetDialog.dismiss();
                }

            }

        });
        view.findViewById(R.id.btnCancel).setOnClickListener(view1 -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }

    /**
     * Member contact sheet used in one build flavor. Each contact button is hidden when its record
     * list is empty, so the record handlers always find at least one entry. The records map must
     * contain all four keys.
     */
    private void showIdenediMemberContactSheet(Member productOwneriDenediDetails, HashMap<String, ArrayList<UserRecord>> records) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ProductsDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_product_owner_idenedi, null);
        bottomSheetDialog.setContentView(view);
        Objects.requireNonNull(bottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        // Chat is hidden for the owner themselves and for guests.
        if (productOwneriDenediDetails.Idenedi.equals(UserConfig.getInstance().getIdentity()) || UserConfig.getInstance().isGuestLogIn())
            view.findViewById(R.id.btnSendMessage).setVisibility(View.GONE);

        if (records.get("WA").size() == 0)
            view.findViewById(R.id.btnWhatsApp).setVisibility(View.GONE);

        if (records.get("CALL").size() == 0)
            view.findViewById(R.id.btnCall).setVisibility(View.GONE);

        if (records.get("EMAIL").size() == 0)
            view.findViewById(R.id.btnSendEmail).setVisibility(View.GONE);

        // Schedule meeting is hidden for the owner themselves or when there is no "CALENDAR"
        // record.
        if (productOwneriDenediDetails.Idenedi.equals(UserConfig.getInstance().getIdentity()) || records.get("CALENDAR").size() == 0) {
            view.findViewById(R.id.btnScheduleMeeting).setVisibility(View.GONE);
        }
        // Reads the field rather than the parameter; the only caller passes that same field. An
        // Idenedi containing "_" hides both chat and WhatsApp.
        if (this.productOwneriDenediDetails.getIdenedi().contains("_")) {
            view.findViewById(R.id.btnSendMessage).setVisibility(View.GONE);
            view.findViewById(R.id.btnWhatsApp).setVisibility(View.GONE);
        }
        // Starts the chat in the context of the group object's Idenedi, whereas
        // showLormetraAppMemberContactSheet uses the remote-config group settings.
        view.findViewById(R.id.btnSendMessage).setOnClickListener(view1 -> {
            ChatManager.getInstance().initiateChatWithIdenediUser(ProductsDetailsActivity.this, productOwneriDenediDetails, GroupsManager.getInstance().getLormetraGroupObject().Idenedi);
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnWhatsApp).setOnClickListener(view1 -> {
            oniDenediRecordWhatsAppClicked(records);
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnCall).setOnClickListener(view1 -> {
            oniDenediRecordCallClicked(records);
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnSendEmail).setOnClickListener(view1 -> {
            oniDenediRecordEmailClicked(records);
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnScheduleMeeting).setOnClickListener(view1 -> {
            if (records.containsKey("CALENDAR") && records.get("CALENDAR").size() > 0) {
                Intent intent = new Intent(getApplicationContext(), ScheduleMeetingActivity.class);
                intent.putExtra(IdenediEnums.KEY_IDENEDI, productOwneriDenediDetails.Idenedi);
                intent.putExtra(IdenediEnums.KEY_EXTRA_PRODUCT_NAME, productObject.getTopicName());
                intent.putExtra(IdenediEnums.KEY_EXTRA_MEMBER_NAME, productOwneriDenediDetails.getProfile().getFullName());
                intent.putExtra(IdenediEnums.KEY_RECORD_ID, records.get("CALENDAR").get(0).InstanceId);
                startActivity(intent);
            }
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(view1 -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();

    }

    /**
     * Lists one button per record, labelled "Label: value" with the value formatted for display,
     * and stores the record in the button's tag. A tap acts on that record the same way the
     * single-record handlers do for "WA", "CALL" or "EMAIL", then closes the sheet. Any other key
     * only closes it.
     */
    private void showRecordsSheet(final String recordKey, ArrayList<UserRecord> records) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ProductsDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_product_owner_idenedi_records, null);
        bottomSheetDialog.setContentView(view);
        Objects.requireNonNull(bottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        LinearLayout llRecordsCont = view.findViewById(R.id.llRecordsCont);

        for (UserRecord userRecord : records) {
            View recordBtnRow = getLayoutInflater().inflate(R.layout.row_bottom_sheet_records, null);
            Button btnRecord = recordBtnRow.findViewById(R.id.btnRecord);

            String formatField = ca.getUserRecordValue(userRecord.Value);

            btnRecord.setText(String.format("%s: %s", userRecord.Label, formatField));
            btnRecord.setTag(userRecord);
            llRecordsCont.addView(recordBtnRow);

            // The clicked record is read back from the tag, so every button acts on its own record
            // even though all of them share one listener body.
            btnRecord.setOnClickListener(view1 -> {
                UserRecord record = (UserRecord) view1.getTag();
                switch (recordKey) {
                    case "WA":
                        String waContact = record.Value;

                        String strMessage = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_sms_whatsapp), productObject.getTopicName());
                        if (!CommonObjects.testEmpty(strMessage)) {
                            try {
                                strMessage = URLEncoder.encode(strMessage, "utf-8");

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            waContact += "?text=" + strMessage;
                        }
                        startActivity(IntentUtils.openLink(waContact));
                        break;
                    case "CALL":
                        Dexter.withActivity(this).withPermission(android.Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {

                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                startActivity(IntentUtils.callPhone(record.Value));
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                if (response.isPermanentlyDenied()) {
                                    ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information),
                                            ca.getResourceString(R.string.call_permission_needed),
                                            ca.getResourceString(R.string.dialog_btn_positive_ok), "",
                                            (dialog, which) -> {
                                                if (which == DialogAction.POSITIVE) {
                                                    // navigate user to app settings
                                                    ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.call_permission_denied_feedback));
                                                }
                                                dialog.dismiss();
                                            });
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                ca.showPermissionRationale(token, ca.getResourceString(R.string.call_permission_needed));
                            }
                        }).check();

                        break;
                    case "EMAIL":
                        String subject = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_email), productObject.getTopicName());
                        if (AndroidApplication.Companion.isStemeXeAppFlavor())
                            EmailIntentBuilder.from(ProductsDetailsActivity.this)
                                    .to(record.Value)
                                    .subject(subject)
                                    .start();
                        else
                            EmailIntentBuilder.from(ProductsDetailsActivity.this)
                                    .to(record.Value)
                                    .subject(subject)
                                    .cc("qa@vendor.example")
                                    .start();

                        break;
                    default:
                        break;
                }
                bottomSheetDialog.dismiss();
            });
        }
        view.findViewById(R.id.btnCancel).setOnClickListener(view1 -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }

    /**
     * Sharing mode hides the feedback card entirely. Otherwise "read all" starts hidden and is
     * shown by fetchFeedbackFromServer when more than three ratings come back. Guests tapping
     * "leave feedback" are sent to login. Logged-in users open the editor, and receive their
     * existing rating when it has loaded.
     */
    private void setupFeedbackCard() {
        if (isCameForSharingProductMaterials) {
            inFeedback.setVisibility(View.GONE);
            return;
        }
        inFeedback.setVisibility(View.VISIBLE);
        btnReadAllFeedback.setVisibility(View.GONE);
        btnReadAllFeedback.setOnClickListener(view -> {

            Intent intent = new Intent(getApplicationContext(), ProductsAllFeedbackListActivity.class);
            intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);

            startActivity(intent);
        });
        btnLeaveFeedBack.setOnClickListener(view -> {
            if (UserConfig.getInstance().isGuestLogIn()) {
                onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
            } else {
                Intent intent = new Intent(getApplicationContext(), LeaveFeedbackActivity.class);
                intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                if (ratingModelMutableLiveData != null && ratingModelMutableLiveData.getValue() != null) {
                    intent.putExtra(IdenediEnums.KEY_MINE_PRODUCT_RATING_OBJECT, ratingModelMutableLiveData.getValue());
                }
                startActivity(intent);

            }
        });
        // Created only once, so the rating loaded earlier survives later calls from initObjects.
        if (ratingModelMutableLiveData == null) ratingModelMutableLiveData = new MutableLiveData<>();

        startFetchRattingProcess(true);
    }

    /**
     * Loads the current user's own rating into ratingModelMutableLiveData. The request callback
     * chains fetchFeedbackFromServer, whether or not the request failed. The loading bar and the
     * hidden leave-button state are set only when showLoading is true. The observer relabels the
     * button "update" when a rating exists and "leave" when there is none.
     */
    private void startFetchRattingProcess(boolean showLoading) {
        pbLoadingFeedback.setVisibility(View.GONE);
        if (showLoading) {
            pbLoadingFeedback.setVisibility(View.VISIBLE);
            btnLeaveFeedBack.setVisibility(View.GONE);
        }
        ProductsManager.getInstance().getMineProductRatingByProductId(productObject.getTopicId(), ratingModelMutableLiveData, (statusCode, error, bean) -> fetchFeedbackFromServer());

        // Each call adds another observer to the same LiveData, and every one of them sets the
        // same label.
        ratingModelMutableLiveData.observe(ProductsDetailsActivity.this, topicRatingModel -> {
            if (topicRatingModel == null) {
                tvBtnLeaveFeedback.setText(ca.getResourceString(R.string.btn_product_leave_feedback));
            } else {
                tvBtnLeaveFeedback.setText(ca.getResourceString(R.string.btn_product_update_feedback));
            }
        });
    }

    /**
     * Sorts newest first in place. Each item is dated by its update date, or by its create date
     * when the update date is empty, and both are converted from UTC to local time. For example,
     * an item updated on day 2 sorts after one created on day 5. If either date is null the
     * comparator returns 1.
     */
    private void sortFeedbackListByLastDate(ArrayList<TopicRatingModel> feedbackList) {
        /*Sort feedback list by last date*/
        Collections.sort(feedbackList, (topicRatingModel, otherModal) -> {

            Date topicRatingModelDate;
            if (topicRatingModel.getUpdateDate() != null && !CommonObjects.testEmpty(topicRatingModel.getUpdateDate())) {
                topicRatingModelDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(topicRatingModel.getUpdateDate()));
            } else {
                topicRatingModelDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(topicRatingModel.getCreateDate()));
            }

            Date otherModalDate;
            if (otherModal.getUpdateDate() != null && !CommonObjects.testEmpty(otherModal.getUpdateDate())) {
                otherModalDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(otherModal.getUpdateDate()));
            } else {
                otherModalDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(otherModal.getCreateDate()));
            }

            if (topicRatingModelDate != null && otherModalDate != null)
                return otherModalDate.compareTo(topicRatingModelDate);
            else return 1;
        });
    }

    /**
     * Sets up the horizontal related-products row with snapping. A new adapter is created on every
     * call, replacing any loaded pages. Tapping an item opens the details screen for that product
     * after fetching it by id. Skipped entirely in sharing mode.
     */
    private void setupRelatedProducts() {
        if (isCameForSharingProductMaterials) {
            inRelatedProduct.setVisibility(View.GONE);
            return;
        }
        rvRelatedProducts.setNestedScrollingEnabled(false);
        if (snapHelper == null) {
            snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(rvRelatedProducts);
        }
        relatedProductsLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvRelatedProducts.setLayoutManager(relatedProductsLinearLayoutManager);

        relatedProductsListRecyclerAdapter = new RelatedProductsListRecyclerAdapter();
        relatedProductsListRecyclerAdapter.setAdapterListener((pos, viewModel) -> ProductsManager.getInstance().openProductDetailsScreenByFetchingFromServer(ProductsDetailsActivity.this, viewModel.getTopicId(), viewModel.getTopicName()));
        rvRelatedProducts.setAdapter(relatedProductsListRecyclerAdapter);

        fetchRelatedProductsFromServer();
    }

    /**
     * Called after each non-empty related-products response, and each call attaches a further
     * scroll listener. Resetting isLoadingMore here ends the load started by onLoadMore. The first
     * listener to fire sets the flag again, so the others start no overlapping request.
     */
    private void setupRelatedProductsLoadMore() {
        isLoadingMore = false;
        rvRelatedProducts.addOnScrollListener(new EndlessRecyclerViewScrollListener(relatedProductsLinearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A page is requested only when online, not already loading, and more items are
                // expected. start then moves by limit, giving offsets 0, 20, 40.
                if (isNetworkConnected && !isLoadingMore && shouldLoadMore) {
                    isLoadingMore = true;
                    start += limit;
                    fetchRelatedProductsFromServer();
                }
            }


            // Returning the default type means the list uses no footer view; the separate progress
            // bar shows paging instead.
            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        });
    }

    /**
     * In sharing mode the price card is hidden for productType 0 and left as it is for other
     * types. Otherwise prices are fetched.
     */
    private void setupPrices() {
        if (isCameForSharingProductMaterials) {
            if (productType == 0)
                inPricing.setVisibility(View.GONE);
            return;
        }
        fetchPricesFromServer();
    }

    /**
     * Shows the price list only when it is non-empty, with the price switch added for productType
     * 1. A fresh adapter is built with the editor flag set for users who can edit or are group
     * admins. Its item action offers edit, which opens AddEditPriceActivity with that price, or
     * delete.
     */
    private void checkAndShowPrices(ArrayList<TechnadoptTopicPriceModel> allPricing) {

        this.rvProductPricing.setVisibility(View.GONE);
        priceframe.setVisibility(View.GONE);
        switchslidesprice.setVisibility(View.GONE);

        if (allPricing.size() > 0) {
            this.rvProductPricing.setVisibility(View.VISIBLE);
            priceframe.setVisibility(View.VISIBLE);

            if (productType == 1) {
                switchslidesprice.setVisibility(View.VISIBLE);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            this.rvProductPricing.setLayoutManager(linearLayoutManager);
            ProductPricingRecyclerAdapter adapter = new ProductPricingRecyclerAdapter();
            boolean isProductOwnerLoggedIn = GroupsManager.getInstance().getLormetraGroupObject().GroupMembershipStatus.equalsIgnoreCase("admin");

            adapter.setCameAsProductOwner(productObject.isCanEdit() || isProductOwnerLoggedIn);
            adapter.setproductType(productType);
            this.rvProductPricing.setAdapter(adapter);
            adapter.setRefreshList(allPricing);

            adapter.setAdapterListener((pos, viewModel) -> {
                ArrayList<AppManager.DynamicBottomSheetMenuItem> items = new ArrayList<>();
                items.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_edit), AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "edit"));
                items.add(new AppManager.DynamicBottomSheetMenuItem(ca.getResourceString(R.string.bottom_sheet_btn_delete), AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE, "delete"));
                AppManager.getInstance().showDynamicBottomSheetOptionMenu(this, items, item -> {
                    switch (item.getTag()) {
                        case "edit":
                            Intent intent = new Intent(getApplicationContext(), AddEditPriceActivity.class);
                            intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                            intent.putExtra(IdenediEnums.KEY_PRODUCT_PRICE_OBJECT, viewModel);
                            startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_PRICE_ACTIVITY);
                            break;
                        case "delete":
                            showProgress();
                            ProductsManager.getInstance().deleteTopicPrice(productObject.getTopicId(), viewModel.getOfferId(), (statusCode, error, bean) -> {
                                hideProgress();
                                if (error != null) {
                                    showError(error);
                                } else {
                                    // After a successful delete, the price is removed from the
                                    // adapter locally and no refetch is made.
                                    adapter.deletePriceById(viewModel.getOfferId());
                                }
                            });

                            break;
                    }
                });
            });
        }
    }

    /**
     * Shows the price card and its spinner. The request callback hides the spinner and, on error,
     * hides the card for productType 0. The observer renders a non-empty list, or hides the frame
     * and the switch, plus the card for productType 0, when the response is null or empty.
     */
    private void fetchPricesFromServer() {
        inPricing.setVisibility(View.VISIBLE);
        pbLoadingPricing.setVisibility(View.VISIBLE);

        MutableLiveData<TechnadoptTopicPriceResponseBean> pricesLiveData = new MutableLiveData<>();
        ProductsManager.getInstance().getAllProductPrices(productObject.getTopicId(), pricesLiveData, (statusCode, error, bean) -> {
            pbLoadingPricing.setVisibility(View.GONE);

            if (error != null) {
                if (productType == 0) {
                    inPricing.setVisibility(View.GONE);
                }
            }
        });

        pricesLiveData.observe(ProductsDetailsActivity.this, serverPricingResponse -> {
            if (serverPricingResponse != null && serverPricingResponse.getTechnadoptTopicPriceModelArrayList() != null && serverPricingResponse.getTechnadoptTopicPriceModelArrayList().size() > 0)
                checkAndShowPrices(serverPricingResponse.getTechnadoptTopicPriceModelArrayList());
            else {
                priceframe.setVisibility(View.GONE);
                switchslidesprice.setVisibility(View.GONE);
                if (productType == 0) {
                    inPricing.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * In sharing mode the slides section is skipped but the owner cards are still set up. There
     * slideResponseBean may still be null, so only the topic owner's own Idenedi can be used.
     */
    private void setupSlides() {
        if (isCameForSharingProductMaterials) {
            inProductSlides.setVisibility(View.GONE);
            setupProductOwnerViews();
            return;
        }
        fetchSlidesFromServer();
    }

    /**
     * Keeps only top-level slides, those with no parent section, and drops inactive ones for
     * productType 0. The input arrives already sorted by order. Unlike the price list, the editor
     * flag here needs the user to be both a group admin and able to edit.
     */
    private void checkAndShowMainSlidesFromAllSlides(ArrayList<TechnadoptTopicSlideModel> allMainSlides) {
        ArrayList<TechnadoptTopicSlideModel> slides = new ArrayList<>();
        for (TechnadoptTopicSlideModel technadoptTopicSlideModel : allMainSlides) {
            if (productType == 0 && !technadoptTopicSlideModel.getActive())
                continue;
            if (CommonObjects.testEmpty(technadoptTopicSlideModel.getParentSectionId()))
                slides.add(technadoptTopicSlideModel);
        }

        rvProductSlides.setVisibility(View.GONE);
        if (slides.size() > 0) {
            rvProductSlides.setVisibility(View.VISIBLE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvProductSlides.setLayoutManager(linearLayoutManager);
            productSlidesListAdapter = new ProductSlidesRecyclerAdapter();
            boolean isProductOwnerLoggedIn = GroupsManager.getInstance().getLormetraGroupObject().GroupMembershipStatus.equalsIgnoreCase("admin");
            productSlidesListAdapter.setCameAsProductOwner(isProductOwnerLoggedIn && productObject.isCanEdit());
            productSlidesListAdapter.setproductType(productType);
            // The empty-state observer is registered only when the product has a render type. When
            // the adapter becomes empty, the image and description are hidden and the no-data
            // message is set, and for productType 0 the share and more buttons are hidden too.
            if (!CommonObjects.testEmpty(productObject.getTopicRenderType())) {
                productSlidesListAdapter.setmBaseActivity(new WeakReference<>(this));
                productSlidesListAdapter.setParentTopicOpject(productObject);
                productSlidesListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        if (productSlidesListAdapter.getItemCount() == 0) {
                            ivEmptySlideCard.setVisibility(View.GONE);
                            ivEmptySlideCard.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state));
                            tvEmptyDescSlideCard.setVisibility(View.GONE);
                            if (productType == 0) {
                                ibToolbarRight.setVisibility(View.INVISIBLE);
                                ibMoreProductDetail.setVisibility(View.INVISIBLE);
                            }

                            tvEmptyMsgSlideCard.setText(ca.getResourceString(R.string.banner_msg_no_data_found));
                        } else {
                            llEmptyViewSlideCard.setVisibility(View.GONE);
                        }

                    }
                });
            }

            productSlidesListAdapter.setAdapterListener(new ProductSlidesRecyclerAdapter.AdapterListener() {

                @Override
                public void onActionButtonClicked(int pos, TechnadoptTopicSlideModel technadoptTopicSlideModel) {
                    // Guests' action links go through GroupsManager.onLinkClicked. Logged-in
                    // users' links go to AppManager, which can route them to other modules.
                    String url = technadoptTopicSlideModel.getSlideContentObject().getAction().getUrl();
                    if (UserConfig.getInstance().isGuestLogIn()) {
                        GroupsManager.getInstance().onLinkClicked(url, ProductsDetailsActivity.this);
                    } else {
                        AppManager.getInstance().checkLinkToHandleByOtherModule(ProductsDetailsActivity.this, url);
                    }

                }

                @Override
                public void onMoreOptionClicked(int pos, TechnadoptTopicSlideModel technadoptTopicSlideModel) {
                    // Passes the filtered top-level list and the adapter position, so that
                    // showBottomSheet compares neighbours in that same list.
                    showBottomSheet(slides, pos, technadoptTopicSlideModel, true);
                }
            });
            rvProductSlides.setAdapter(productSlidesListAdapter);
            productSlidesListAdapter.setRefreshList(slides);
        }
    }

    /**
     * Slide options sheet. Move up is shown when the previous slide's order is at least 2000 and
     * it has the same type. Move down is shown when the next slide's order is below 3000 and it
     * has the same type. Edit and remove are hidden when showEdit is false, as for grouped slides,
     * so remove only deletes from productSlidesListAdapter.
     */
    private void showBottomSheet(ArrayList<TechnadoptTopicSlideModel> mainSlides, int pos, TechnadoptTopicSlideModel technadoptTopicSlideModel, boolean showEdit) {
        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_edit_delete_options, null);
        try {
            // At pos 0, get(-1) throws and the catch hides move up. At the last position, get(pos
            // + 1) throws the same way and hides move down.
            if (mainSlides.get(pos - 1).getOrder() >= 2000 && mainSlides.get(pos - 1).getSlideType().equalsIgnoreCase(technadoptTopicSlideModel.getSlideType())) {
                view.findViewById(R.id.btnMoveup).setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            view.findViewById(R.id.btnMoveup).setVisibility(View.GONE);
        }
        try {
            if (mainSlides.get(pos + 1).getOrder() < 3000 && mainSlides.get(pos + 1).getSlideType().equalsIgnoreCase(technadoptTopicSlideModel.getSlideType())) {
                view.findViewById(R.id.btnMoveDown).setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            view.findViewById(R.id.btnMoveDown).setVisibility(View.GONE);
        }


        if (!showEdit) {
            view.findViewById(R.id.btnRemove).setVisibility(View.GONE);
            view.findViewById(R.id.btnEdit).setVisibility(View.GONE);
        }
        ProductsManager.getInstance().showOptionsBottomSheet(view, ProductsDetailsActivity.this, type -> {
            switch (type) {
                case EDIT: {
                    // Edit first asks for a configuration message for the slide. Either of the two
                    // "not configured" messages is shown as an error. Any other message opens the
                    // slide editor.
                    String slideMessage = ca.checkESPConfiguratiobns(technadoptTopicSlideModel);
                    if (slideMessage.equalsIgnoreCase(ca.getResourceString(R.string.espisnotconfigured))) {
                        ca.showErrorMessageDialog(slideMessage);
                    } else if (slideMessage.equalsIgnoreCase(ca.getResourceString(R.string.espisnotconfiguredconfiguration))) {
                        ca.showErrorMessageDialog(slideMessage);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), AddEditSlideActivity.class);
                        intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                        intent.putExtra(IdenediEnums.KEY_PRODUCT_SLIDE_OBJECT, technadoptTopicSlideModel);

                        startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY);
                    }
                    break;
                }

                case REMOVE: {
                    showProgress();
                    ProductsManager.getInstance().callDeleteSlideBySlideIdApi(technadoptTopicSlideModel.getSlideId(), (statusCode, error, bean) -> {
                        hideProgress();
                        if (error != null) {
                            showError(error);
                        } else {
                            productSlidesListAdapter.deleteSlideById(technadoptTopicSlideModel.getSlideId());
                        }
                    });
                    break;
                }
                case MOVEUP: {
                    callMoveUpDownApi(technadoptTopicSlideModel, mainSlides, true);
                    break;
                }
                case MOVEDOWN: {
                    callMoveUpDownApi(technadoptTopicSlideModel, mainSlides, false);
                    break;
                }

            }
        });
    }

    /**
     * Swaps the slide with its neighbour in the list, then sends the whole id order, and swaps it
     * back if the request fails. Slides inherited from the parent are left out. Moving the first
     * slide up swaps with index -1 and throws.
     */
    private void callMoveUpDownApi(TechnadoptTopicSlideModel technadoptTopicSlideModel, ArrayList<TechnadoptTopicSlideModel> mainSlides, boolean isUp) {


        for (int i = 0; i < mainSlides.size(); i++) {
            String slideid = mainSlides.get(i).getSlideId();

            if (technadoptTopicSlideModel.getSlideId().equalsIgnoreCase(slideid)) {
                if (isUp)
                    Collections.swap(mainSlides, i, i - 1);
                else
                    Collections.swap(mainSlides, i, i + 1);
                break;
            }
        }

        // Sends the full new order of slide ids, leaving out slides inherited from the parent. For
        // example, [A, B(from parent), C] sends [A, C].
        ArrayList<String> slideOrderMapModels = new ArrayList<>();
        for (int i = 0; i < mainSlides.size(); i++) {
            String slideid = mainSlides.get(i).getSlideId();
            if (!mainSlides.get(i).getFromParent())
                slideOrderMapModels.add(slideid);
        }

        showProgress();
        ProductsManager.getInstance().callMoveUpDownSlideBySlideIdApi(technadoptTopicSlideModel.getTopicId(), slideOrderMapModels, (statusCode, error, bean) -> {
            hideProgress();
            if (error != null) {
                // Undoes the local swap: after moving up, the slide sits at i and its old
                // neighbour at i + 1, so swapping i with i + 1 restores the list; moving down
                // mirrors this.
                for (int i = 0; i < mainSlides.size(); i++) {
                    if (technadoptTopicSlideModel.getSlideId().equalsIgnoreCase(mainSlides.get(i).getSlideId())) {
                        Collections.swap(mainSlides, i, isUp ? i + 1 : i - 1);
                        break;
                    }
                }
                showError(error);
            } else {
                // On success the whole screen reloads, which redraws the slides in the server's
                // order.
                initObjects();
            }

        });


    }

    /**
     * Builds the grouped slide lists. Child slides are collected by parent section id. Each
     * group's "Section" slide is then looked up in the full response, and the "RenderType" in its
     * JSON content chooses the list: "Carousel" or "Card" groups have each child tagged with that
     * type and go to rvProductGroupSlides, and any other render type goes to
     * rvProductCarosulCards.
     */
    private void checkAndShowGroupSlidesFromAllSlides(ArrayList<TechnadoptTopicSlideModel> allSlides, TechnadoptTopicSlideResponseBean slideResponseBean) {
        ArrayList<TechnadoptTopicSlideModel> slides = new ArrayList<>();
        for (TechnadoptTopicSlideModel technadoptTopicSlideModel : allSlides) {
            if (productType == 0 && !technadoptTopicSlideModel.getActive())
                continue;

            if (!CommonObjects.testEmpty(technadoptTopicSlideModel.getParentSectionId()))
                slides.add(technadoptTopicSlideModel);
        }
        rvProductGroupSlides.setVisibility(View.GONE);
        if (slides.size() > 0) {
            rvProductGroupSlides.setVisibility(View.VISIBLE);

            /*Create a map to maintain unique groupIds and corresponding child slides*/
            ArrayMap<String, ArrayList<TechnadoptTopicSlideModel>> groupSlidesSets = new ArrayMap<>();

            // containsKey stops a section from being grouped twice. The inner pass collects every
            // child with the same parent id, so slideSet always holds at least the current slide.
            for (TechnadoptTopicSlideModel technadoptTopicSlideModel : slides) {
                if (!groupSlidesSets.containsKey(technadoptTopicSlideModel.getParentSectionId())) {
                    String id = technadoptTopicSlideModel.getParentSectionId();
                    ArrayList<TechnadoptTopicSlideModel> slideSet = new ArrayList<>();

                    for (TechnadoptTopicSlideModel parentTechnadoptTopicSlideModel : slides) {
                        if (parentTechnadoptTopicSlideModel.getParentSectionId() != null && parentTechnadoptTopicSlideModel.getParentSectionId().equals(id)) {
                            slideSet.add(parentTechnadoptTopicSlideModel);
                        }
                    }

                    if (slideSet.size() > 0)
                        groupSlidesSets.put(id, slideSet);
                }
            }
            ArrayMap<String, ArrayList<TechnadoptTopicSlideModel>> filterGroupSlidesSets = new ArrayMap<>();
            ArrayMap<String, ArrayList<TechnadoptTopicSlideModel>> filterCarosulcards = new ArrayMap<>();

            for (Map.Entry<String, ArrayList<TechnadoptTopicSlideModel>> entry : groupSlidesSets.entrySet()) {
                String key = entry.getKey();
                ArrayList<TechnadoptTopicSlideModel> value = entry.getValue();

                // A group appears in neither map when its section slide is missing, is not of type
                // "Section", is inactive for productType 0, or has content without a readable
                // "RenderType".
                for (TechnadoptTopicSlideModel technadoptTopicSlideModel : slideResponseBean.getAllTopicSlidesList()) {
                    if (productType == 0 && !technadoptTopicSlideModel.getActive())
                        continue;
                    // The group key is matched to the section slide id case-insensitively.
                    if (key.equalsIgnoreCase(technadoptTopicSlideModel.getSlideId())) {
                        if (technadoptTopicSlideModel.getSlideType().equalsIgnoreCase("Section")) {
                            try {
                                JSONObject json = new JSONObject(technadoptTopicSlideModel.getSlideContentJson());
                                String renderType = json.getString("RenderType");
                                // For example, RenderType "Card" tags each child with "Card" and
                                // puts the group in the first map, while "List" puts it in
                                // filterCarosulcards untouched.
                                if (renderType.equalsIgnoreCase("Carousel") || renderType.equalsIgnoreCase("Card")) {
                                    for (int i = 0; i < value.size(); i++) {
                                        value.get(i).setSlideShowIn(renderType);
                                    }
                                    filterGroupSlidesSets.put(key, value);
                                } else {
                                    filterCarosulcards.put(key, value);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                }
            }

            AppLogger.INSTANCE.d("groupSlidesSets", groupSlidesSets.toString());
            AppLogger.INSTANCE.d("filterGroupSlidesSets", filterGroupSlidesSets.toString());
            AppLogger.INSTANCE.d("filterCarosulcards", filterCarosulcards.toString());
            tvEmptyMsgSlideCard.setText(ca.getResourceString(R.string.banner_msg_no_data_found));
            // After one second, shows the empty message when nothing at all rendered. The delay
            // lets the main-slides adapter fill first; a null adapter counts as empty.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (filterGroupSlidesSets.size() == 0 && filterCarosulcards.size() == 0
                            && (productSlidesListAdapter == null || productSlidesListAdapter.getItemCount() == 0)) {
                        tvEmptyMsgSlideCard.setVisibility(View.VISIBLE);
                        if (productType == 0) {
                            ibToolbarRight.setVisibility(View.INVISIBLE);
                            ibMoreProductDetail.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }, 1000);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvProductGroupSlides.setLayoutManager(linearLayoutManager);

            productGroupSlidesListAdapter = new ProductGroupSlidesRecyclerAdapter();
            productGroupSlidesListAdapter.setproductType(productType);
            // Both of the group item's actions open ProductsGroupSlidesListActivity with the
            // group's slides and productType. The REQ_ADD_EDIT_SLIDE_ACTIVITY code makes an OK
            // result refetch the slides.
            productGroupSlidesListAdapter.setAdapterListener(new ProductGroupSlidesRecyclerAdapter.AdapterListener() {
                @Override
                public void onActionButtonClicked(int pos, ArrayList<TechnadoptTopicSlideModel> technadoptTopicSlideModel) {
                    Intent intent = new Intent(getApplicationContext(), ProductsGroupSlidesListActivity.class);
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_GROUP_SLIDES, technadoptTopicSlideModel);
                    intent.putExtra("productType", productType);
                    startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY);
                }

                // Passes the group's own list, so neighbour checks for moving are made within that
                // group, and showEdit is false.
                @Override
                public void onMoreOptionClicked(int pos, ArrayList<TechnadoptTopicSlideModel> slides) {
                    TechnadoptTopicSlideModel technadoptTopicSlideModel = slides.get(pos);

                    showBottomSheet(slides, pos, technadoptTopicSlideModel, false);
                }
            });

            for (Map.Entry<String, ArrayList<TechnadoptTopicSlideModel>> entry : filterGroupSlidesSets.entrySet()) {
                String key = entry.getKey();
                ArrayList<TechnadoptTopicSlideModel> value = entry.getValue();
                filterGroupSlidesSets.get(key);
            }
            rvProductGroupSlides.setAdapter(productGroupSlidesListAdapter);
            productGroupSlidesListAdapter.setRefreshList(filterGroupSlidesSets);


            LinearLayoutManager linearLayoutManager12 = new LinearLayoutManager(this);
            rvProductCarosulCards.setLayoutManager(linearLayoutManager12);

            ProductGroupCarosulCardsRecyclerAdapter carosulshow = new ProductGroupCarosulCardsRecyclerAdapter();
            carosulshow.setproductType(productType);
            carosulshow.setAdapterListener((pos, technadoptTopicSlideModel) -> {
                Intent intent = new Intent(getApplicationContext(), ProductsGroupSlidesListActivity.class);
                intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                intent.putExtra(IdenediEnums.KEY_PRODUCT_GROUP_SLIDES, technadoptTopicSlideModel);
                intent.putExtra("productType", productType);
                startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY);
            });


            rvProductCarosulCards.setAdapter(carosulshow);
            carosulshow.setRefreshList(filterCarosulcards);
            // The carousel adapter also receives the full slide response.
            carosulshow.slidesResponse(slideResponseBean);
        }

    }

    private void setupMaterials() {
        getMaterialsInfoFromServer(false);
    }

    /**
     * Training and tutorials are always hidden. When links, webinars, documents and videos are all
     * zero, the card is hidden for productType 0. In sharing mode it is shown instead, with a "no
     * materials yet" empty state. Otherwise each count gets a singular or plural label, and zero
     * counts are hidden only for productType 0.
     */
    private void renderMaterialsInfo(TechnadoptTopicMaterialsCountResponseBean materialsCountData) {
        pbLoadingMaterials.setVisibility(View.GONE);
        tvMaterialTraining.setVisibility(View.GONE);
        tvMaterialTutorials.setVisibility(View.GONE);
        tvMaterialWebinar.setVisibility(View.GONE);

        if (materialsCountData.getLinksCount() == 0 && materialsCountData.getWebinarsCount() == 0 && materialsCountData.getDocumentsCount() == 0 && materialsCountData.getVideosCount() == 0) {

            if (productType == 0)
                inEducationalMaterials.setVisibility(View.GONE);

            if (isCameForSharingProductMaterials) {
                inEducationalMaterials.setVisibility(View.VISIBLE);
                llEmptyView.setVisibility(View.VISIBLE);
                tvEmptyDesc.setVisibility(View.GONE);
                tvEmptyMsg.setVisibility(View.VISIBLE);
                ivEmpty.setVisibility(View.VISIBLE);
                llEmptyView.setBackgroundColor(ca.getResourceColor(R.color.white));

                tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_products_no_materials_yet));
                ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_empty_general));
            }

            return;
        }

        if (materialsCountData.getVideosCount() == 0) {
            if (productType == 0)
                tvMaterialVideos.setVisibility(View.GONE);
        }
        String strVideo = ca.getResourceString(R.string.label_video);
        if (materialsCountData.getVideosCount() > 1) {
            strVideo = ca.getResourceString(R.string.label_videos);
        }
        // The count is added through a format suffix. For example, 3 videos produce the plural
        // label followed by " (3)". A count of 0 keeps the singular label, giving " (0)" for
        // productType 1.
        strVideo += " (%d)";

        tvMaterialVideos.setText(String.format(strVideo, materialsCountData.getVideosCount()));
        if (materialsCountData.getDocumentsCount() == 0) {
            if (productType == 0)
                tvMaterialDocuments.setVisibility(View.GONE);
        }
        String strDocument1 = ca.getResourceString(R.string.label_document);
        if (materialsCountData.getDocumentsCount() > 1) {
            strDocument1 = ca.getResourceString(R.string.label_documents);
        }
        strDocument1 += " (%d)";

        tvMaterialDocuments.setText(String.format(strDocument1, materialsCountData.getDocumentsCount()));

        // Webinars are shown only when the count is positive, whatever productType is.
        if (materialsCountData.getWebinarsCount() > 0) {
            tvMaterialWebinar.setVisibility(View.VISIBLE);
            String strWebinars = ca.getResourceString(R.string.label_webinar);
            if (materialsCountData.getWebinarsCount() > 1) {
                strWebinars = ca.getResourceString(R.string.label_webinars);
            }
            strWebinars += " (%d)";

            tvMaterialWebinar.setText(String.format(strWebinars, materialsCountData.getWebinarsCount()));
        }
        if (materialsCountData.getLinksCount() == 0)
            if (productType == 0)
                tvMaterialBlogLinks.setVisibility(View.GONE);

        String strLinks = ca.getResourceString(R.string.label_blog_link);

        if (materialsCountData.getLinksCount() > 1) {
            strLinks = ca.getResourceString(R.string.label_blog_links);
        }
        strLinks += " (%d)";
        tvMaterialBlogLinks.setText(String.format(strLinks, materialsCountData.getLinksCount()));
        // The materials switch is synced again here, since this render can come after the slides
        // load.
        switchOnByType("Materials", switchslideseducationmaterial);

    }

    /**
     * Asks LeadLine which actions the product supports. The request callback hides progress and
     * shows any error. The observer uses the first entry only: when called from "send message" it
     * opens ScheduleMeetingDetailsActivity with that data, and otherwise it adds a meeting lead. A
     * null or empty result does nothing.
     */
    private void verifyProductForLeadLineAndAddLead(boolean isFromSendMessage) {
        showProgress();

        MutableLiveData<LeadLineVerifyProductResponseBean> topicInfoMutableLiveData = new MutableLiveData<>();
        LeadLineManager.getInstance().getVerifyProductActions(productObject.getTopicId(), topicInfoMutableLiveData, (statusCode, error, bean) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            }
        });

        topicInfoMutableLiveData.observe(this, productVerifyResponseBean -> {
            if (productVerifyResponseBean != null && productVerifyResponseBean.getLineProductVerifyDataArrayList().size() > 0) {
                LeadLineProductVerifyData leadLineProductVerifyData = productVerifyResponseBean.getLineProductVerifyDataArrayList().get(0);

                if (isFromSendMessage) {
                    Intent scheduleMeetingDetailsActivity = new Intent(this, ScheduleMeetingDetailsActivity.class);
                    scheduleMeetingDetailsActivity.putExtra(IdenediEnums.KEY_EXTRA_LEAD_LINE_PRODUCT_VERIFY_DATA, leadLineProductVerifyData);
                    scheduleMeetingDetailsActivity.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);

                    startActivity(scheduleMeetingDetailsActivity);

                } else {
                    // Builds the lead from the owner id and name and the product's
                    // schedule-a-meeting action, with empty meeting, business-card and audio
                    // parts. On success a confirmation dialog is shown.
                    showProgress();
                    AddLeadPostData addLeadPostData = new AddLeadPostData();
                    addLeadPostData.setProductOwnerId(leadLineProductVerifyData.getProductOwnerId());
                    addLeadPostData.setProductOwnerName(leadLineProductVerifyData.getProductOwnerName());
                    AddLeadPostData.LeadBasicInfo leadBasicInfo = new AddLeadPostData.LeadBasicInfo();
                    leadBasicInfo.setProductId(leadLineProductVerifyData.getProductId());
                    leadBasicInfo.setProductName(productObject.getTopicName());
                    leadBasicInfo.setActionId(leadLineProductVerifyData.getActions().getScheduleAMeeting().getActionId());
                    leadBasicInfo.setActionName(leadLineProductVerifyData.getActions().getScheduleAMeeting().getActionCategoryCode());
                    addLeadPostData.setLeadBasicInfo(leadBasicInfo);
                    addLeadPostData.setMeetingDetails(new AddLeadPostData.LeadBasicInfo.MeetingDetails());
                    addLeadPostData.setBusinessCardInfo(new AddLeadPostData.BusinessCardInfo());
                    addLeadPostData.setAudioFileInfo(new AddLeadPostData.AudioFileInfo());

                    LeadLineManager.getInstance().addLead(addLeadPostData, (statusCode, errorResponse, addLeadResponseBean) -> {
                        hideProgress();
                        if (errorResponse != null) {
                            showError(errorResponse);

                        } else {
                            ca.showMaterialErrorDialog("Information", "Our representative will reach you soon to confirm the meeting", ca.getResourceString(R.string.dialog_btn_positive_ok), "");
                        }
                    });
                }

            }
        });
    }

    /**
     * Fetches the member by Idenedi. The observer stores it and re-renders the owner card, and
     * request errors are ignored. setupProductOwnerViews calls this on each slides load, so a
     * later result overwrites the stored member.
     */
    private void fetchProductOwnerInfoByIdenedi(String idenedi) {
        MutableLiveData<Member> productOwnerInfoMutableLiveData = new MutableLiveData<>();

        MembersManager.getInstance().getMemberByIdenedi(idenedi, productOwnerInfoMutableLiveData, (statusCode, error, bean) -> {
        });

        productOwnerInfoMutableLiveData.observe(this, productOwnerObject -> {
            if (productOwnerObject != null) {
                productOwneriDenediDetails = productOwnerObject;
                renderProductOwnerViewsByIdenediData();
            }
        });
    }

    /**
     * Loads the first 20 ratings. The request callback hides the spinner, hiding the card on error
     * or showing the leave button otherwise. The observer sets the total count label from the
     * paging data, shows "read all" for more than three results, sorts newest first and shows the
     * top three. For example, 5 results show the button and list 3.
     */
    private void fetchFeedbackFromServer() {
        MutableLiveData<TopicRatingResponseBean> feedbackLiveData = new MutableLiveData<>();

        ProductsManager.getInstance().getProductRatingByProductId(productObject.getTopicId(), 0, 20, feedbackLiveData, (statusCode, error, bean) -> {
            pbLoadingFeedback.setVisibility(View.GONE);

            if (error != null) {
                inFeedback.setVisibility(View.GONE);
            } else {
                btnLeaveFeedBack.setVisibility(View.VISIBLE);
            }
        });

        feedbackLiveData.observe(this, rattingResponseBean -> {
            if (rattingResponseBean != null && rattingResponseBean.getTopicRatingList() != null && rattingResponseBean.getTopicRatingList().size() > 0) {
                if (rattingResponseBean.getPaging() != null && rattingResponseBean.getPaging().size() > 0) {
                    int totalRatingOfProduct = rattingResponseBean.getPaging().get(0).getOriginalCount();
                    String strText = ca.getResourceString(R.string.format_rating_count) + " " + totalRatingOfProduct;
                    if (totalRatingOfProduct > 1) {
                        strText = ca.getResourceString(R.string.format_ratings_count) + " " + totalRatingOfProduct;
                    }

                    tvAvgRatingCount.setVisibility(View.VISIBLE);
                    tvAvgRatingCount.setText(strText);
                }

                if (rattingResponseBean.getTopicRatingList().size() > 3)
                    btnReadAllFeedback.setVisibility(View.VISIBLE);

                // Change animations are turned off on the default item animator, a
                // SimpleItemAnimator, before the new adapter is set.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                rvFeedback.setLayoutManager(linearLayoutManager);
                ((SimpleItemAnimator) rvFeedback.getItemAnimator()).setSupportsChangeAnimations(false);

                ProductFeedbackListRecyclerAdapter adapter = new ProductFeedbackListRecyclerAdapter();
                adapter.setFromProductDetails(true);

                // Tapping a rating opens the gallery with that rating's supporting images and
                // documents.
                adapter.setAdapterListener((pos, viewModel) -> {
                    List<AppManager.SliderItemDataTypes> dataTypesList = new ArrayList<>();
                    dataTypesList.add(new AppManager.SliderItemDataTypes("images", AppManager.SliderItemDataTypes.ItemType.IMAGE, viewModel.getSupportingImages()));
                    dataTypesList.add(new AppManager.SliderItemDataTypes("videos", AppManager.SliderItemDataTypes.ItemType.VIDEO, viewModel.getSupportingDocuments()));
                    AppManager.getInstance().openGenericImageGallery(ProductsDetailsActivity.this, pos, dataTypesList, null, true);
                });
                rvFeedback.setAdapter(adapter);
                sortFeedbackListByLastDate(rattingResponseBean.getTopicRatingList());

                ArrayList<TopicRatingModel> topFeedbacks = new ArrayList<>();
                /*Show top 3 of feedbacks only*/
                for (TopicRatingModel viewModel : rattingResponseBean.getTopicRatingList()) {
                    if (topFeedbacks.size() == 3) {
                        break;
                    }
                    topFeedbacks.add(viewModel);
                }
                adapter.setRefreshList(topFeedbacks);
            } else {
                btnReadAllFeedback.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Bus subscriber. Submitted or deleted feedback reloads the user's rating without the spinner
     * and refreshes the rating header. A PRODUCT_OBJECT_UPDATED event with a product refreshes
     * only the status badge; productObject itself is not replaced here.
     */
    @Subscribe
    public void onAnonymousTypeEventEvent(AnonymousTypeEvent anonymousTypeEvent) {
        if (anonymousTypeEvent.getAnonymousEventType() == AnonymousTypeEvent.AnonymousEventType.PRODUCT_FEEDBACK_SUBMITTED || anonymousTypeEvent.getAnonymousEventType() == AnonymousTypeEvent.AnonymousEventType.PRODUCT_FEEDBACK_DELETE) {

            startFetchRattingProcess(false);
            setupProductRating();
        }
        if (anonymousTypeEvent.getAnonymousEventType() == AnonymousTypeEvent.AnonymousEventType.PRODUCT_OBJECT_UPDATED) {
            if (anonymousTypeEvent.getEventData() != null) {
                TechnadoptTopicModel viewModel = anonymousTypeEvent.getEventData().getParcelable(IdenediEnums.KEY_PRODUCT_OBJECT);
                if (viewModel != null) {

                    setStatus(viewModel);
                }
            }
        }
    }

    /**
     * A fresh fetch resets start to 0 and shouldLoadMore to true and uses the main spinner. A
     * load-more keeps start and uses the small bottom bar. Either way the section is shown first,
     * and it is hidden again on a request error or on a null or empty response, including an empty
     * later page.
     */
    private void fetchRelatedProductsFromServer() {

        inRelatedProduct.setVisibility(View.VISIBLE);

        if (isLoadingMore) {
            pbLoadMoreRelatedProducts.setVisibility(View.VISIBLE);
        } else {
            pbLoadingRelatedProducts.setVisibility(View.VISIBLE);
            shouldLoadMore = true;
            start = 0;
        }

        MutableLiveData<TechnadoptRelatedTopicResponseBean> relatedTopicResponseLiveData = new MutableLiveData<>();

        ProductsManager.getInstance().getRelatedProductsByProductId(productObject.getTopicId(), searchValue, start, limit, relatedTopicResponseLiveData, (statusCode, error, bean) -> {
            pbLoadingRelatedProducts.setVisibility(View.GONE);
            pbLoadMoreRelatedProducts.setVisibility(View.GONE);

            if (error != null) {
                inRelatedProduct.setVisibility(View.GONE);
            }
        });

        relatedTopicResponseLiveData.observe(ProductsDetailsActivity.this, relatedTopicResponse -> {
            if (relatedTopicResponse != null && relatedTopicResponse.getAllRelatedTopicsList() != null && relatedTopicResponse.getAllRelatedTopicsList().size() > 0) {
                if (relatedTopicResponse.getPaging() != null && relatedTopicResponse.getPaging().size() > 0) {
                    relatedProductsOriginalCount = relatedTopicResponse.getPaging().get(0).getOriginalCount();
                }

                if (isLoadingMore) {
                    relatedProductsListRecyclerAdapter.loadMoreList(relatedTopicResponse.getAllRelatedTopicsList());
                } else {
                    relatedProductsListRecyclerAdapter.setRefreshList(relatedTopicResponse.getAllRelatedTopicsList());
                }

                // Paging stops when fewer than limit items are held or all reported items are
                // loaded. For example, with a total of 45, counts of 20 and 40 continue and 45
                // stops. With a total of 12, the count of 12 is below 20 and stops at once.
                if (relatedProductsListRecyclerAdapter.getItemCount() < limit || relatedProductsListRecyclerAdapter.getItemCount() == relatedProductsOriginalCount)
                    shouldLoadMore = false;

                setupRelatedProductsLoadMore();
            } else {
                inRelatedProduct.setVisibility(View.GONE);
            }


        });
    }

    /**
     * Sends a slide's new active state. A null slide only shows an error toast. When the slide
     * belongs to a section, that "section" slide is sent with the same state first. Both requests
     * go out without waiting for each other, and each success stores the new flag and the id
     * returned by the server. slideResponseBean must be non-null.
     */
    private void updateSwitch(TechnadoptTopicSlideModel technadoptTopicSlideModel, boolean ischeked) {
        if (technadoptTopicSlideModel == null) {
            showError(new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, ca.getResourceString(R.string.error_message_something_went_wrong)));
            return;
        }
        for (int i = 0; i < slideResponseBean.getAllTopicSlidesList().length; i++) {
            TechnadoptTopicSlideModel owner_slide = slideResponseBean.getAllTopicSlidesList()[i];

            // Section ids are matched case-insensitively. A top-level slide's null parent id
            // matches nothing, so only the slide itself is sent.
            if (owner_slide.getSlideType().equalsIgnoreCase("section"))
                if (owner_slide.getSlideId().equalsIgnoreCase(technadoptTopicSlideModel.getParentSectionId())) {
                    ProductsManager.getInstance().addUpdateSwitchInfo(owner_slide, ischeked, (statusCode, error, bean) -> {
                        if (error != null) {
                            showError(error);
                        } else {
                            owner_slide.setActive(ischeked);
                            owner_slide.setSlideId(bean.responseString);

                        }

                    });


                    break;
                }

        }

        ProductsManager.getInstance().addUpdateSwitchInfo(technadoptTopicSlideModel, ischeked, (statusCode, error, bean) -> {
            if (error != null) {
                showError(error);
            } else {
                technadoptTopicSlideModel.setActive(ischeked);
                technadoptTopicSlideModel.setSlideId(bean.responseString);

            }

        });
    }

    /**
     * Shows the slides section and loading indicators and requests every slide. The callback hides
     * the indicators and hides the section on error. A non-empty response is stored before
     * setupProductOwnerViews and populateSwitchData, which both read slideResponseBean. The slides
     * are then split into footer, top-level and grouped sets.
     */
    private void fetchSlidesFromServer() {
        inProductSlides.setVisibility(View.VISIBLE);

        pbLoadingSlides.setVisibility(View.VISIBLE);

        showProgress();
        MutableLiveData<TechnadoptTopicSlideResponseBean> slidesLiveData = new MutableLiveData<>();

        ProductsManager.getInstance().getAllProductSlides(productObject.getTopicId(), slidesLiveData, (statusCode, error, bean) -> {
            hideProgress();
            pbLoadingSlides.setVisibility(View.GONE);

            if (error != null) {
                inProductSlides.setVisibility(View.GONE);
            }
        });

        slidesLiveData.observe(ProductsDetailsActivity.this, slideResponse -> {
            if (slideResponse != null && slideResponse.getAllTopicSlidesList() != null && slideResponse.getAllTopicSlidesList().length > 0) {
                slideResponseBean = slideResponse;

                setupProductOwnerViews();

                populateSwitchData();
                ArrayList<TechnadoptTopicSlideModel> allSlides = new ArrayList<TechnadoptTopicSlideModel>();

                ArrayList<TechnadoptTopicSlideModel> allGroupSlides = new ArrayList<TechnadoptTopicSlideModel>();


                // Inactive slides are skipped for productType 0. Types other than "TopicFooter",
                // "SimpleSlide", "ESPRequest" and "RelatedTopic" are not rendered as slides; types
                // such as "Owner" or "Offers" only drive the switches.
                for (TechnadoptTopicSlideModel technadoptTopicSlideModel : slideResponse.getAllTopicSlidesList()) {
                    if (productType == 0)
                        if (!technadoptTopicSlideModel.getActive())
                            continue;
                    if (technadoptTopicSlideModel.getSlideType().equalsIgnoreCase("TopicFooter")) {
                        ImageView ivrightarrow = inFooterCardProduct.findViewById(R.id.ivrightarrow);
                        TextView tvMoreSlidesCount = inFooterCardProduct.findViewById(R.id.tvMoreSlidesCount);
                        SwitchCompat switchslides = inFooterCardProduct.findViewById(R.id.switchslides);
                        ivrightarrow.setVisibility(View.INVISIBLE);
                        tvMoreSlidesCount.setText(technadoptTopicSlideModel.getSlideName());
                        switchslides.setChecked(technadoptTopicSlideModel.getActive());
                        switchslides.setVisibility(View.VISIBLE);
                        // The footer switch's listener is replaced on each load, and a change
                        // sends the footer slide's new state through updateSwitch.
                        switchslides.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            updateSwitch(technadoptTopicSlideModel, isChecked);
                        });
                    } else if (technadoptTopicSlideModel.getSlideType().equals("SimpleSlide") || technadoptTopicSlideModel.getSlideType().equals("ESPRequest") || technadoptTopicSlideModel.getSlideType().equals("RelatedTopic")) {
                        // Slides without a parent section are top-level. The others go to the
                        // grouped set.
                        if (CommonObjects.testEmpty(technadoptTopicSlideModel.getParentSectionId()))
                            allSlides.add(technadoptTopicSlideModel);
                        else allGroupSlides.add(technadoptTopicSlideModel);
                    }
                }

                ArrayList<TechnadoptTopicSlideModel> poroductallGroupSlides = new ArrayList<TechnadoptTopicSlideModel>();
                ArrayList<TechnadoptTopicSlideModel> pallSlides = new ArrayList<TechnadoptTopicSlideModel>();
                pallSlides.addAll(allSlides);
                poroductallGroupSlides.addAll(allGroupSlides);
                // When both sets are empty the section is hidden. Otherwise the top-level slides
                // are sorted by ascending order, and the groups are rendered before the main list.
                if (poroductallGroupSlides.size() == 0 && pallSlides.size() == 0) {
                    inProductSlides.setVisibility(View.GONE);
                } else {

                    /**
                     * Sort main slides by order
                     */
                    Collections.sort(pallSlides, (slide1, slide2) -> slide1.getOrder() - slide2.getOrder());

                    checkAndShowGroupSlidesFromAllSlides(poroductallGroupSlides, slideResponse);
                    checkAndShowMainSlidesFromAllSlides(pallSlides);
                }
            } else {
                inProductSlides.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Pull-to-refresh shows the swipe spinner. The first load disables the gesture and shows the
     * section's own bar. A new LiveData is used per request. The callback re-enables the gesture
     * and stops the spinner, and on error hides the bar and, for productType 0, the card.
     */
    private void getMaterialsInfoFromServer(boolean isPullToRefresh) {
        if (isPullToRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            pbLoadingMaterials.setVisibility(View.VISIBLE);
        }
        materialsCountLiveData = new MutableLiveData<>();
        ProductsManager.getInstance().getEducationMaterialsCount(materialsCountLiveData, productObject.getTopicId(), (statusCode, error, bean) -> {
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                if (productType == 0)
                    inEducationalMaterials.setVisibility(View.GONE);

                pbLoadingMaterials.setVisibility(View.GONE);
            }
        });

        materialsCountLiveData.observe(this, materialsCountData -> {
            if (materialsCountData != null) {
                renderMaterialsInfo(materialsCountData);
            }
        });
        // Runs right after the request is issued, clearing the progress the refresh gesture showed
        // before calling this.
        hideProgress();
    }

    /**
     * Shows DIALOG errors in an error dialog and TOAST errors as a toast; any other type is
     * ignored.
     */
    private void handleError(com.belralor.lormetra.core.ion.Error error) {
        switch (error.getErrorType()) {
            case DIALOG: {
                ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_error),
                        error.getErrorMessage(),
                        ca.getResourceString(R.string.dialog_btn_positive_ok), ""
                );
                break;
            }

            case TOAST:
                ToastUtils.showToast(ProductsDetailsActivity.this, error.getErrorMessage());
                break;
        }
    }

    /**
     * Share sheet. For each medium whose stored share history for this product is non-empty, an
     * "already shared on" line shows that stored value. Every button creates a dynamic link for
     * its medium and closes the sheet.
     */
    private void showSocialShareActionSheet(TechnadoptTopicModel topicObject) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ProductsDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_social_share, null);
        bottomSheetDialog.setContentView(view);
        Objects.requireNonNull(bottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        LinkedTreeMap<String, String> productShareHistoryTreeMap = ProductsManager.getInstance().getSocialShareHistoryMapByProductId(topicObject.getTopicId());
        if (productShareHistoryTreeMap != null) {
            if (!CommonObjects.testEmpty(productShareHistoryTreeMap.get(SocialMediaType.LINKED_IN.name()))) {
                view.findViewById(R.id.tvAlreadySharedLinkedIn).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvAlreadySharedLinkedIn)).setText(String.format(ca.getResourceString(R.string.product_detail_social_already_shared_on), productShareHistoryTreeMap.get(SocialMediaType.LINKED_IN.name())));
            }
            if (!CommonObjects.testEmpty(productShareHistoryTreeMap.get(SocialMediaType.TWITTER.name()))) {
                view.findViewById(R.id.tvAlreadySharedTwitter).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvAlreadySharedTwitter)).setText(String.format(ca.getResourceString(R.string.product_detail_social_already_shared_on), productShareHistoryTreeMap.get(SocialMediaType.TWITTER.name())));
            }
            if (!CommonObjects.testEmpty(productShareHistoryTreeMap.get(SocialMediaType.FACEBOOK.name()))) {
                view.findViewById(R.id.tvAlreadySharedFacebook).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvAlreadySharedFacebook)).setText(String.format(ca.getResourceString(R.string.product_detail_social_already_shared_on), productShareHistoryTreeMap.get(SocialMediaType.FACEBOOK.name())));
            }
            if (!CommonObjects.testEmpty(productShareHistoryTreeMap.get(SocialMediaType.OTHER.name()))) {
                view.findViewById(R.id.tvAlreadySharedOthers).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvAlreadySharedOthers)).setText(String.format(ca.getResourceString(R.string.product_detail_social_already_shared_on), productShareHistoryTreeMap.get(SocialMediaType.OTHER.name())));
            }
        }

        view.findViewById(R.id.btnFb).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.FACEBOOK, topicObject);
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnLinkedIn).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.LINKED_IN, topicObject);
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnTwitter).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.TWITTER, topicObject);
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnShareInStemeXe).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btnShareInStemeXe).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.CHAT, topicObject);
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnMore).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.OTHER, topicObject);
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(view1 -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }

    /**
     * Builds the product's web URL for the flavor with referral parameters, then asks
     * FireBaseManager for a short dynamic link with title, description and image meta tags. On
     * success, LinkedIn, Facebook and Twitter map to codes 1, 0 and 2 for onSocialShareClicked.
     * Chat and other are handled here and map to -1. On failure a toast is shown.
     */
    private void createDynamicLinkByMedium(final FireBaseManager.DynamicLinkMedium linkMedium, final TechnadoptTopicModel topicObject) {
        String productShareMessageToChat = ca.getResourceString(R.string.dynamic_link_share_product);
        String productDetailsWebAppUrl = null;
        if (topicObject.getTopicOwner() != null && !CommonObjects.testEmpty(topicObject.getTopicOwner().getWebsite())) {
            productDetailsWebAppUrl = topicObject.getTopicOwner().getWebsite();
        }

        productDetailsWebAppUrl = ProductsManager.getInstance().getFlavorWebAppFormattedUrlForProducts(topicObject.getTopicId(), false);

        // The URL carries the sharer's identity, the product id and the encoded name. For example,
        // name "Smart Pump" adds "&productname=Smart+Pump". An encoding failure leaves the name
        // empty.
        String referUserIdentity = "?referuseridenedi=" + UserConfig.getInstance().getIdentity();
        referUserIdentity += "&productid=" + topicObject.getTopicId();

        String productName = "";
        try {
            productName = URLEncoder.encode(topicObject.getTopicName(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        referUserIdentity += "&productname=" + productName;
        String productDetailWebAppUrl = productDetailsWebAppUrl + referUserIdentity;

        showProgress();

        DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(topicObject.getTopicName())
                .setDescription(topicObject.getTopicDescription())
                .setImageUrl(Uri.parse(topicObject.getImageUrl()))
                .build();

        FireBaseManager.getInstance().generateDynamicShortLinkBySource(
                productDetailWebAppUrl,
                socialMetaTagParameters,
                FireBaseManager.DynamicLinkSource.PRODUCT,
                linkMedium,
                new FireBaseManager.DynamicLinkGenerationListener() {
                    @Override
                    public void onShortLinkSuccess(String shortLink) {
                        hideProgress();
                        int socialMediaTypeCode;
                        switch (linkMedium) {
                            case LINKED_IN:
                                socialMediaTypeCode = 1;
                                break;
                            case FACEBOOK:
                                socialMediaTypeCode = 0;
                                break;
                            case TWITTER:
                                socialMediaTypeCode = 2;
                                break;
                            // Chat opens the conversation list with the share message and records
                            // the share in Firestore.
                            case CHAT: {
                                socialMediaTypeCode = -1;
                                String shareMsg = String.format(ca.getResourceString(R.string.product_detail_share_product_others), topicObject.getTopicName(), shortLink);
                                ChatManager.getInstance().openConversationListForSharing(ProductsDetailsActivity.this, shareMsg, "product");

                                /*Save shared info to firebase*/
                                addUserDataToFireBaseByMedium(shortLink, linkMedium, topicObject);
                                break;
                            }
                            // Other opens the system share sheet, stores the share date locally so
                            // the sheet can report it later, and records the share in Firestore.
                            case OTHER: {
                                socialMediaTypeCode = -1;
                                String shareMsg = String.format(ca.getResourceString(R.string.product_detail_share_product_others), topicObject.getTopicName(), shortLink);

                                startActivity(IntentUtils.shareText(topicObject.getTopicName(), shareMsg));
                                ProductsManager.getInstance().saveOrUpdateProductShareDateByProductId(topicObject.getTopicId(), SocialMediaType.OTHER);
                                /*Save shared info to firebase*/
                                addUserDataToFireBaseByMedium(shortLink, linkMedium, topicObject);
                                break;
                            }
                            default:
                                socialMediaTypeCode = -1;
                        }

                        onSocialShareClicked(socialMediaTypeCode, shortLink, topicObject);
                    }

                    @Override
                    public void onFailed() {
                        hideProgress();
                        ToastUtils.showToast(getApplicationContext(), "Error occurred while creating Invite URL. ");
                    }
                });
    }

    /**
     * Records a share in Firestore through FireBaseManager: the short link, the medium, the
     * PRODUCT source and the product id.
     */
    private void addUserDataToFireBaseByMedium(String shortLink, FireBaseManager.DynamicLinkMedium linkMedium, TechnadoptTopicModel productObject) {
        HashMap<String, Object> dataToAdd = new HashMap<>();
        dataToAdd.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shortLink);
        dataToAdd.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, linkMedium.medium);
        dataToAdd.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.PRODUCT.source);
        dataToAdd.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, productObject.getTopicId());
        FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(dataToAdd);
    }

    /**
     * Shares the short link on one network. 0 opens the Facebook share dialog with a quote of the
     * description, a blank line and a fixed line, plus a hashtag built from the product's tags. 1
     * and 2 open the message composer for LinkedIn or Twitter, signing in first when no session is
     * active. -1 does nothing, because chat and other were already handled.
     */
    private void onSocialShareClicked(int socialMediaTypeCode, String downloadLink, TechnadoptTopicModel productObject) {
        String quote = String.format("%s\n\n%s", productObject.getTopicDescription(), ca.getResourceString(R.string.product_detail_share_product_facebook));

        String facebookHashTag = ProductsManager.getInstance().getProductsTagsAsHashTags(productObject);

        switch (socialMediaTypeCode) {
            case 0: {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(downloadLink))
                        .setQuote(quote)
                        .setShareHashtag(new ShareHashtag.Builder().setHashtag(facebookHashTag).build())
                        .build();

                // A Facebook share success stores the share date and records it in Firestore.
                // Cancel and error show toasts.
                mFacebookShareDialog.registerCallback(mFacebookCallbackManager, new FacebookCallback<Sharer.Result>() {

                    @Override
                    public void onSuccess(Sharer.Result result) {
                        AppLogger.INSTANCE.d("FB Sharing Success", result.toString());
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.facebook_share_success));

                        ProductsManager.getInstance().saveOrUpdateProductShareDateByProductId(productObject.getTopicId(), SocialMediaType.FACEBOOK);
                        /*Save shared info to firebase*/
                        addUserDataToFireBaseByMedium(downloadLink, FireBaseManager.DynamicLinkMedium.FACEBOOK, productObject);

                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.facebook_share_cancel));
                    }

                    @Override
                    public void onError(FacebookException e) {
                        AppLogger.INSTANCE.d("FB Sharing Error", e.toString());
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.facebook_share_unable));
                    }
                });

                mFacebookShareDialog.show(content);
                break;
            }
            case 1: {
                SocialShareMessageComposerDialogFragment socialShareTextComposerDialogFragment = SocialShareMessageComposerDialogFragment.newInstance(ProductsDetailsActivity.this);
                socialShareTextComposerDialogFragment.setProductObject(productObject);
                socialShareTextComposerDialogFragment.setSocialMediaType(AnnouncementData.SocialMediaType.LinkedIn);
                socialShareTextComposerDialogFragment.setShareLink(downloadLink);

                mLinkedInHelper = new LinkedInHelper(ProductsDetailsActivity.this, new LinkedInResponse() {
                    @Override
                    public void onLinkedInSignInFail() {
                        hideProgress();
                        Toast.makeText(getApplicationContext(), "LinkedIn sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLinkedInSignInSuccess(String accessToken) {
                    }

                    @Override
                    public void onLinkedInShareFailed(String errorMessage) {
                    }

                    @Override
                    public void onLinkedInProfileReceived(LinkedInUser user) {
                        hideProgress();
                        socialShareTextComposerDialogFragment.show(getSupportFragmentManager(), "");
                    }

                    @Override
                    public void onLinkedInShareResponse(ShareResponseBean response) {

                    }
                });

                // An active session opens the composer directly. Otherwise the user is logged out
                // and signed in again, and the composer opens once the profile arrives.
                if (mLinkedInHelper.isSessionActive()) {
                    socialShareTextComposerDialogFragment.show(getSupportFragmentManager(), "");
                } else {
                    showProgress();
                    mLinkedInHelper.logout();
                    mLinkedInHelper.performSignIn();
                }
                break;
            }
            case 2: {
                SocialShareMessageComposerDialogFragment socialShareTextComposerDialogFragment = SocialShareMessageComposerDialogFragment.newInstance(ProductsDetailsActivity.this);
                socialShareTextComposerDialogFragment.setProductObject(productObject);
                socialShareTextComposerDialogFragment.setSocialMediaType(AnnouncementData.SocialMediaType.Twitter);
                socialShareTextComposerDialogFragment.setShareLink(downloadLink);
                mTwitterInHelper = new TwitterHelper(ProductsDetailsActivity.this, new TwitterResponse() {
                    @Override
                    public void onTwitterError() {
                        Toast.makeText(getApplicationContext(), "Twitter sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterSignIn(String userId, String userName) {
                        hideProgress();
                        Toast.makeText(getApplicationContext(), "Twitter  sign in successful", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTwitterProfileReceived(TwitterUser twitterUser) {
                        socialShareTextComposerDialogFragment.show(getSupportFragmentManager(), "");
                    }
                });
                // Same flow as LinkedIn. Here the composer opens in onTwitterProfileReceived,
                // after a fresh sign-in.
                if (mTwitterInHelper.isSessionActive()) {
                    socialShareTextComposerDialogFragment.show(getSupportFragmentManager(), "");

                } else {
                    mTwitterInHelper.logout();
                    mTwitterInHelper.performSignIn();
                }
                break;
            }
            case -1:
                break;
        }
    }

    /**
     * Handles every bound click. Material labels only choose a type and extras for the shared
     * intent, and the block at the end launches it. The other ids act directly: owner contact,
     * quote request, add slide, the owner and price sheets, claim ownership, the share containers,
     * video playback and the detail more button.
     */
    @OnClick({
            com.lormetra.stemexe.R.id.flShareCont, com.lormetra.stemexe.R.id.flTwitterCont, com.lormetra.stemexe.R.id.flFacebookCont, R.id.ibMore, R.id.ibMorePrice,
            R.id.ibMoreProductDetail, R.id.tvMaterialVideos, R.id.tvMaterialDocuments, R.id.tvMaterialWebinar, R.id.tvMaterialTraining, R.id.tvMaterialTutorials,
            R.id.flVideoCont, R.id.tvMaterialBlogLinks, R.id.btnClaimOwnerShip, R.id.btnContactOwner,
            com.lormetra.stemexe.R.id.flLinkedInCont, R.id.btnRequestForQuote, com.lormetra.stemexe.R.id.ibOptions, R.id.btnaddslide
    })
    @SuppressWarnings("Duplicates")
    protected void onClickListener(final View v) {

        Intent intent = new Intent(this, MaterialsListActivity.class); /*Intent is moved up for multiple material types*/

        MaterialType type = null;
        switch (v.getId()) {
            case R.id.btnContactOwner:
            case com.lormetra.stemexe.R.id.ibOptions:
                if (productOwneriDenediDetails != null) {

                    // All four keys are always present, which the contact sheets rely on.
                    HashMap<String, ArrayList<UserRecord>> records = new HashMap<>();
                    records.put("WA", new ArrayList<>());
                    records.put("CALL", new ArrayList<>());
                    records.put("EMAIL", new ArrayList<>());
                    records.put("CALENDAR", new ArrayList<>());

                    if (productOwneriDenediDetails.Records != null && productOwneriDenediDetails.Records.size() > 0) {
                        ArrayList<UserRecord> tempUserRecordArrayList = new ArrayList<>();
                        Set<String> recordInstanceIds = new HashSet<>();

                        // Only records whose instance ids are listed under a title qualify. Titles
                        // in the public group always count, and titles in this group count only
                        // for logged-in users; titles whose group Idenedi contains "_" are
                        // skipped. For example, a guest with public ids {r1} and group ids {r2}
                        // gets only r1.
                        for (Member.UserTitle userTitle : productOwneriDenediDetails.UserTitles) {
                            if (userTitle.GroupIdenedi.contains("_"))
                                continue;

                            String groupIdenedi = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
                            boolean isLoggedIn = !UserConfig.getInstance().isGuestLogIn();

                            if (userTitle.RecordInstanceIds != null && userTitle.RecordInstanceIds.size() > 0) {
                                if (userTitle.GroupIdenedi.equals(IdenediEnums.PUBLIC_GROUP_ID)) {
                                    recordInstanceIds.addAll(userTitle.RecordInstanceIds);
                                }
                                //Guest user cannot access any other group records
                                if (isLoggedIn && userTitle.GroupIdenedi.equals(groupIdenedi)) {
                                    recordInstanceIds.addAll(userTitle.RecordInstanceIds);
                                }
                            }
                        }

                        if (recordInstanceIds.size() > 0) {
                            for (UserRecord userRecord : productOwneriDenediDetails.Records) {
                                if (recordInstanceIds.contains(userRecord.InstanceId))
                                    tempUserRecordArrayList.add(userRecord);
                            }
                        }

                        if (productOwneriDenediDetails.getIdenedi().contains("_")) {
                            //Records for external user span all groups
                            tempUserRecordArrayList.addAll(productOwneriDenediDetails.Records);
                        }

                        // Social records count as WhatsApp only when their value contains the
                        // WhatsApp contact URL. Phone, Email and Calendar records go to their
                        // lists, and other types are ignored.
                        for (UserRecord userRecord : tempUserRecordArrayList) {
                            switch (userRecord.Type) {
                                case "Social":
                                    if (userRecord.Value.contains(IdenediEnums.URL_WHATS_APP_CONTACT)) {
                                        records.get("WA").add(userRecord);
                                    }
                                    break;
                                case "Phone":
                                    records.get("CALL").add(userRecord);
                                    break;
                                case "Email":
                                    records.get("EMAIL").add(userRecord);
                                    break;
                                case "Calendar":
                                    records.get("CALENDAR").add(userRecord);
                                    break;
                            }
                        }
                    }

                    // With a fetched member, one build flavor opens the member sheet and the
                    // others the app sheet. Without one, that flavor uses the topic-owner sheet
                    // and the others the app sheet with null and empty lists.
                    if(AndroidApplication.Companion.isStemeXeAppFlavor())
                        showIdenediMemberContactSheet(productOwneriDenediDetails, records);
                    else{
                        showLormetraAppMemberContactSheet(productOwneriDenediDetails, records);
                    }
                } else {
                    if (AndroidApplication.Companion.isStemeXeAppFlavor()) {
                        showProductOwnerOptionsSheet();
                    }else {
                        HashMap<String, ArrayList<UserRecord>> records = new HashMap<>();
                        records.put("WA", new ArrayList<>());
                        records.put("CALL", new ArrayList<>());
                        records.put("EMAIL", new ArrayList<>());
                        records.put("CALENDAR", new ArrayList<>());

                        showLormetraAppMemberContactSheet(null, records);
                    }
                }
                break;
            // Guests go to login with REQUEST_A_QUOTE, so that onUserLoggedInFromGuestEvent can
            // click again afterwards. Otherwise a request form opens with the product name filled
            // into the quote field. The definition and field ids come from RequestsManager, or
            // from remote settings in three flavors, and the field id always gets the "DT/"
            // prefix.
            case R.id.btnRequestForQuote:
                if (UserConfig.getInstance().isGuestLogIn())
                    onLoginRequiredActionPerformed(RequiresLoginAction.REQUEST_A_QUOTE);
                else {
                    int definitionId = RequestsManager.getInstance().getQuoteDefinitionId();
                    String fieldId = "DT/" + RequestsManager.getInstance().getQuoteProductFieldId();
                    String productname = productObject.getTopicName();

                    if (AndroidApplication.Companion.isStemeXeEBuildFlavor() ||
                            AndroidApplication.Companion.isStemeXeAlberwazFlavor() ||
                            AndroidApplication.Companion.isStemeXeASWAQFlavor()) {
                        definitionId = RemoteConfigManager.getInstance().getExSettings().getEbuildRequestQuoteDefinitionId();
                        fieldId = "DT/" + RemoteConfigManager.getInstance().getExSettings().getEbuildRequestQuoteFieldId();
                    }
                    RequestsManager.getInstance().openRequestFromByDefinitionId(ProductsDetailsActivity.this,
                            definitionId,
                            null,
                            RequestsManager.getInstance().getCustomFieldMapObject("Request for quote",
                                    fieldId,
                                    productname));
                }
                break;


            case R.id.btnaddslide:
                Intent intent12 = new Intent(getApplicationContext(), AddEditSlideActivity.class);
                intent12.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                startActivityForResult(intent12, IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY);
                break;


            case R.id.ibMore:
                showOwnerOptionsSheet();
                break;
            case R.id.ibMorePrice: {

                View optionsView = getLayoutInflater().inflate(R.layout.layout_bottomsheet_single_action, null);
                Button btnSingleAction = optionsView.findViewById(R.id.btnSingleAction);

                btnSingleAction.setText(ca.getResourceString(R.string.bottom_sheet_btn_product_owner_add_price));
                ProductsManager.getInstance().showOptionsBottomSheet(optionsView, this, type1 -> {
                    if (type1 == ProductsManager.BottomSheetButtonType.SINGLE_ACTION) {
                        Intent intent1 = new Intent(getApplicationContext(), AddEditPriceActivity.class);
                        intent1.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                        startActivityForResult(intent1, IdenediEnums.REQ_ADD_EDIT_PRICE_ACTIVITY);
                    }
                });
                break;
            }

            // Goes ahead only when the configured claim URL shares its host with the ESP domain
            // and contains "/link/". The key after the last "/" is resolved to a form definition.
            // For example, ".../link/abc" gives "abc".
            case R.id.btnClaimOwnerShip:
                String url = "";
                if (RequestsManager.getInstance().getESPAddOn() != null && RequestsManager.getInstance().getESPAddOn().getEspClaimOwnerShipData() != null) {
                    url = RequestsManager.getInstance().getESPAddOn().getEspClaimOwnerShipData().getUrl();
                }
                if (!CommonObjects.testEmpty(url) && CommonObjects.isUrlsHasSameHost(url, RemoteConfigManager.getInstance().getEspSettings().getDomain())) {
                    AppLogger.INSTANCE.d("CLAIM_ESP_URL", url);

                    if (url.contains("/link/")) {
                        String linkKey = url.substring(url.lastIndexOf("/") + 1);
                        showProgress();
                        String finalUrl1 = url;
                        RequestsManager.getInstance().getDefinitionIdByLinkKeyApi(linkKey, (statusCode, error, bean) -> {
                            hideProgress();
                            if (error != null) {
                                showError(error);
                            } else {
                                String fieldId = RequestsManager.getInstance().getESPAddOn().getEspClaimOwnerShipData().getFiledId();
                                String fieldSubType = "Topic Name";
                                String fieldValue = productObject.getTopicName();

                                // A field id containing "lookup", in any case, receives the topic
                                // id under "Topic Id". Any other field id receives the topic name.
                                if (fieldId.toLowerCase().contains("Lookup".toLowerCase())) {
                                    fieldSubType = "Topic Id";
                                    fieldValue = productObject.getTopicId();

                                }
                                RequestsManager.getInstance().openRequestFromByDefinitionId(ProductsDetailsActivity.this, Integer.parseInt(bean.responseString), finalUrl1, RequestsManager.getInstance().getCustomFieldMapObject(fieldSubType, fieldId, fieldValue));
                            }
                        });
                        // Returns once the request is started. type is still null here, so nothing
                        // is skipped.
                        return;
                    }
                }
                break;
            case com.lormetra.stemexe.R.id.flShareCont:
            case com.lormetra.stemexe.R.id.flFacebookCont:
            case com.lormetra.stemexe.R.id.flLinkedInCont:
            case com.lormetra.stemexe.R.id.flTwitterCont:
                if (UserConfig.getInstance().isGuestLogIn()) {
                    onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                } else {
                    // Each container's tag must be numeric: 0 is Facebook, 1 LinkedIn, 2 Twitter,
                    // and any other number is OTHER. Guests are sent to login instead.
                    int viewTag = Integer.valueOf(v.getTag().toString());

                    FireBaseManager.DynamicLinkMedium linkMedium = FireBaseManager.DynamicLinkMedium.OTHER;
                    switch (viewTag) {
                        case 0:
                            linkMedium = FireBaseManager.DynamicLinkMedium.FACEBOOK;
                            break;
                        case 1:
                            linkMedium = FireBaseManager.DynamicLinkMedium.LINKED_IN;
                            break;
                        case 2:
                            linkMedium = FireBaseManager.DynamicLinkMedium.TWITTER;
                            break;
                    }
                    createDynamicLinkByMedium(linkMedium, productObject);
                }
                break;
            case R.id.flVideoCont:
                Intent videoIntent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
                videoIntent.putExtra("videoUrl", productObject.getDefaultVideoURL());
                startActivity(videoIntent);
                break;
            // Videos, blog links and documents open in owner mode for productType 1. Webinars
            // never do.
            case R.id.tvMaterialVideos:
                if (productType == 1)
                    intent.putExtra(IdenediEnums.KEY_IS_CAME_FROM_PRODUCT_OWNER, true);
                type = MaterialType.VIDEOS;
                break;
            case R.id.tvMaterialWebinar:
                type = MaterialType.WEBINAR;
                break;
            case R.id.tvMaterialBlogLinks:

                if (productType == 1)
                    intent.putExtra(IdenediEnums.KEY_IS_CAME_FROM_PRODUCT_OWNER, true);
                type = MaterialType.BLOG_LINKS;
                break;
            case R.id.tvMaterialDocuments:
                if (productType == 1)
                    intent.putExtra(IdenediEnums.KEY_IS_CAME_FROM_PRODUCT_OWNER, true);
                type = MaterialType.DOCUMENTS;
                break;
            // Reuses the toolbar button's click listener, and with it the same owner-options or
            // share choice.
            case R.id.ibMoreProductDetail:
                ibToolbarRight.performClick();
                break;
        }
        // Only material ids set type, so this launch runs only for them. The
        // REQ_PICK_PRODUCT_MATERIAL_ACTIVITY code lets a picked material be passed straight back
        // to the caller.
        if (type != null) {
            intent.putExtra(IdenediEnums.KEY_PRODUCT_MATERIAL_TYPE, type);
            intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
            intent.putExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT, isCameForSharingProductMaterials);
            intent.putExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_ATTACHMENT_FROM_CREATE_A_POST, isCameForAttachingProductFromCreateAPost);
            startActivityForResult(intent, IdenediEnums.REQ_PICK_PRODUCT_MATERIAL_ACTIVITY);
        }
    }


    /**
     * Bus subscriber that sends a slide's switch change, reported through the event, through
     * updateSwitch.
     */
    @Subscribe
    public void onSlideSwitchChangeEvent(UpdateProductSwtichEvent event) {
        updateSwitch(event.getTechnadoptTopicSlideModel(), event.getChecked());
    }

    @Subscribe
    public void onUserLoggedInFromGuestEvent(UserLoggedInFromGuestEvent event) {
        if (event.getActionWasPerformed() == RequiresLoginAction.REQUEST_A_QUOTE) {
            // Clicks the quote button again 500 ms after a guest logs in for a quote, so the
            // request form opens without a second tap.
            btnRequestForQuote.postDelayed(() -> btnRequestForQuote.performClick(), 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Successful child results refresh the affected section. Every result also goes to the
        // Facebook, LinkedIn and Twitter helpers.
        if (resultCode == RESULT_OK) {
            // A picked material is passed back unchanged as this screen's result, and the screen
            // closes.
            if (requestCode == IdenediEnums.REQ_PICK_PRODUCT_MATERIAL_ACTIVITY && data != null) {
                setResult(RESULT_OK, data);
                ProductsDetailsActivity.this.finish();
            }
            // After product info is edited, waits 1000 ms, then refetches the product, replaces
            // productObject, rebuilds every section and sets RESULT_OK.
            if (requestCode == IdenediEnums.REQ_ADD_EDIT_PRODUCT_INFO_ACTIVITY) {
                new Handler().postDelayed(() -> {
                    showProgress();
                    MutableLiveData<TechnadoptTopicModel> productDetailLiveData = new MutableLiveData<>();
                    ProductsManager.getInstance().fetchProductDetailsForProductDetailsScreenByProductId(this, true, productObject.getTopicId(), productDetailLiveData);

                    productDetailLiveData.observe(this, technadoptTopicModel -> {
                        hideProgress();
                        if (technadoptTopicModel != null) {
                            productObject = technadoptTopicModel;
                            initObjects();
                            setResult(RESULT_OK);
                        }
                    });
                }, 1000);
            }
            // The non-short-circuit | gives the same result as || here, so either result code
            // reloads the material counts.
            if (requestCode == IdenediEnums.REQ_CHANNELS_ACTIVITY | requestCode == IdenediEnums.REQ_BLOG_LINKS_OR_DOCUMENTS_ACTIVITY)
                getMaterialsInfoFromServer(true);

            if (requestCode == IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY) {
                fetchSlidesFromServer();
            }
            if (requestCode == IdenediEnums.REQ_ADD_EDIT_PRICE_ACTIVITY) {
                fetchPricesFromServer();
            }
        }
        // The share SDKs report through OK and non-OK codes. This call relies on initObjects
        // having run already, which onResume ensures.
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        if (mLinkedInHelper != null)
            mLinkedInHelper.onActivityResult(requestCode, resultCode, data);

        if (mTwitterInHelper != null) {
            mTwitterInHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Maps each editing switch to its slide type and sends the change. Both the ownership and
     * contact-me switches send the single "Owner" slide, so toggling either changes the same
     * slide.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.switchslidesownership:
            case R.id.switchslidescontactme: {
                updateSwitch(returnSwitchObject("Owner"), isChecked);
                break;
            }
            case R.id.switchslidesprice: {
                updateSwitch(returnSwitchObject("Offers"), isChecked);
                break;
            }
            case R.id.switchslidesfeedback: {
                updateSwitch(returnSwitchObject("Feedback"), isChecked);
                break;
            }
            case R.id.switchslideseducationmaterial: {
                updateSwitch(returnSwitchObject("Materials"), isChecked);
                break;
            }
            case R.id.switchslidesheadericon: {
                updateSwitch(returnSwitchObject("TopicHeader"), isChecked);
                break;
            }
            case R.id.switchslidesRelatedProducts: {
                updateSwitch(returnSwitchObject("RelatedTopic"), isChecked);
                break;
            }
        }
    }

    /**
     * Since initObjects runs on every resume, coming back from any child screen refetches every
     * section. That includes returns that already started a refetch in onActivityResult.
     */
    @Override
    public void onResume() {
        super.onResume();
        initObjects();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_product_details;
    }
}
