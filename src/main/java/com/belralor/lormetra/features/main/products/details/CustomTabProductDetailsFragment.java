/*
 * Shows one product's detail page inside a custom main tab, where the product id and the tab title
 * come from an addon object. onActivityCreated reads the addon and productType, sets up the
 * toolbar and asks ProductsManager for the product. When that LiveData delivers, initObjects
 * either shows only the slides, for products rendered "BySlides", or starts each section (owner,
 * info, prices, feedback, materials, related products). Each section sends its own request and
 * observes its own LiveData. productObject, slideResponseBean and productOwneriDenediDetails are
 * filled as those replies arrive, and later sections and the contact sheets read them. Share
 * actions build a Firebase dynamic link and pass it to the Facebook, LinkedIn or Twitter helpers,
 * which get their results through onActivityResult.
 */
package com.belralor.lormetra.features.main.products.details;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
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
import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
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
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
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
import com.belralor.lormetra.core.managers.FireBaseManager.DynamicLinkMedium;
import com.belralor.lormetra.core.managers.FireBaseManager.DynamicLinkSource;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.LeadLineManager;
import com.belralor.lormetra.core.managers.MembersManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.RequestsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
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
import com.belralor.lormetra.features.main.products.productowner.ProductPricingRecyclerAdapter;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.belralor.lormetra.features.others.VideoPlayerActivity;
import com.belralor.lormetra.features.others.busevents.AnonymousTypeEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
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
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import static android.view.View.GONE;
import static com.belralor.lormetra.core.helper.utils.CommonObjects.isJSONValid;
import static com.belralor.lormetra.core.helper.utils.CommonObjects.testEmpty;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_ADDON_OBJECT;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_IS_CAME_FROM_PRODUCT_OWNER;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_MINE_PRODUCT_RATING_OBJECT;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_PRODUCT_GROUP_SLIDES;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_PRODUCT_MATERIAL_TYPE;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_PRODUCT_OBJECT;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_PRODUCT_PRICE_OBJECT;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.KEY_PRODUCT_SLIDE_OBJECT;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.REQ_ADD_EDIT_PRODUCT_INFO_ACTIVITY;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.REQ_BLOG_LINKS_OR_DOCUMENTS_ACTIVITY;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.REQ_CHANNELS_ACTIVITY;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.REQ_PICK_PRODUCT_MATERIAL_ACTIVITY;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.URL_WHATS_APP_CONTACT;

public class CustomTabProductDetailsFragment extends BaseMainFragment {

    /**
     * ButterKnife fills these view fields when the fragment's view is bound. They are null before
     * that, so every setup method that touches them must run after binding.
     */
    @BindView(R.id.ivProduct)
    ImageView ivProduct;
    @BindView(R.id.ivProductRepresentative)
    ImageView ivProductRepresentative;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvProviderName)
    TextView tvProviderName;
    @BindView(R.id.rbRating)
    RatingBarSvg rbRating;
    @BindView(R.id.tvSummery)
    TextView tvSummery;
    @BindView(R.id.rvTags)
    RecyclerView rvTags;
    @BindView(R.id.tvProductRepresentativeName)
    TextView tvProductRepresentativeName;
    @BindView(R.id.tvProductRepresentativeTitle)
    TextView tvProductRepresentativeTitle;
    @BindView(R.id.tvProductRepresentativeEmailAddress)
    TextView tvProductRepresentativeEmailAddress;
    @BindView(R.id.tvProductRepresentativeWebSite)
    TextView tvProductRepresentativeWebSite;
    @BindView(R.id.rvProductSlides)
    RecyclerView rvProductSlides;
    @BindView(R.id.rvProductCarosulCards)
    RecyclerView rvProductCarosulCards;
    @BindView(R.id.rvProductGroupSlides)
    RecyclerView rvProductGroupSlides;
    @BindView(R.id.rvProductPricing)
    RecyclerView rvProductPricing;
    @BindView(R.id.btnReadAllFeedback)
    Button btnReadAllFeedback;
    @BindView(R.id.btnLeaveFeedBack)
    FrameLayout btnLeaveFeedBack;
    @BindView(R.id.rvFeedback)
    RecyclerView rvFeedback;
    @BindView(R.id.btnRequestForQuote)
    Button btnRequestForQuote;
    @BindView(R.id.ibMore)
    ImageButton ibMoreOwner;
    @BindView(R.id.tvMaterialVideos)
    TextView tvMaterialVideos;
    @BindView(R.id.tvMaterialDocuments)
    TextView tvMaterialDocuments;
    @BindView(R.id.tvMaterialWebinar)
    TextView tvMaterialWebinar;
    @BindView(R.id.tvMaterialTraining)
    TextView tvMaterialTraining;
    @BindView(R.id.tvMaterialTutorials)
    TextView tvMaterialTutorials;
    @BindView(R.id.tvMaterialBlogLinks)
    TextView tvMaterialBlogLinks;
    @BindView(R.id.flVideoCont)
    FrameLayout flVideoCont;
    @BindView(R.id.flLinkedInCont)
    FrameLayout flLinkedInCont;
    @BindView(R.id.ivVideo)
    ImageView ivDefaultVideo;
    @BindView(R.id.tvAvgRatingCount)
    TextView tvAvgRatingCount;
    @BindView(R.id.llAverageRating)
    LinearLayout llAverageRating;
    @BindView(R.id.cvProductInfo)
    CardView cvProductInfo;
    @BindView(R.id.llMaterialsCont)
    LinearLayoutCompat llMaterialsCont;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.pbLoadingMaterials)
    ProgressBar pbLoadingMaterials;
    @BindView(R.id.pb_load_more_related_products)
    ProgressBar pbLoadMoreRelatedProducts;
    @BindView(R.id.pbLoadingRelatedProducts)
    ProgressBar pbLoadingRelatedProducts;
    @BindView(R.id.pbLoadingSlides)
    ProgressBar pbLoadingSlides;
    @BindView(R.id.pbLoadingPricing)
    ProgressBar pbLoadingPricing;
    @BindView(R.id.pbLoadingFeedback)
    ProgressBar pbLoadingFeedback;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.tvEmptyMsgSlideCard)
    TextView tvEmptyMsgSlideCard;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.ivEmptySlideCard)
    ImageView ivEmptySlideCard;
    @BindView(R.id.tvEmptyDescSlideCard)
    TextView tvEmptyDescSlideCard;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.llEmptyViewSlideCard)
    LinearLayout llEmptyViewSlideCard;
    @BindView(R.id.inProductServices)
    View inProductServices;
    @BindView(R.id.inRelatedProduct)
    View inRelatedProduct;
    @BindView(R.id.rvRelatedProducts)
    RecyclerView rvRelatedProducts;
    @BindView(R.id.tvBtnLeaveFeedback)
    TextView tvBtnLeaveFeedback;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.tvServiceNotFound)
    TextView tvServiceNotFound;
    @BindView(R.id.switchslidescontactme)
    SwitchCompat switchslidescontactme;
    @BindView(R.id.switchslidesRelatedProducts)
    SwitchCompat switchslidesRelatedProducts;
    @BindView(R.id.switchslidesfeedback)
    SwitchCompat switchslidesfeedback;
    @BindView(R.id.switchslideseducationmaterial)
    SwitchCompat switchslideseducationmaterial;
    @BindView(R.id.switchslidesownership)
    SwitchCompat switchslidesownership;
    @BindView(R.id.switchslidesprice)
    SwitchCompat switchslidesprice;
    @BindView(R.id.switchslidesheadericon)
    SwitchCompat switchslidesheadericon;
    @BindView(R.id.inEducationalMaterials)
    View inEducationalMaterials;
    @BindView(R.id.inProductRepresentative)
    View inProductRepresentative;
    @BindView(R.id.inFeedback)
    View inFeedback;
    @BindView(R.id.inProductSlides)
    View inProductSlides;
    @BindView(R.id.inPricing)
    View inPricing;
    @BindView(R.id.inFooterCardProduct)
    View inFooterCardProduct;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.cvClaimOwnerShip)
    View cvClaimOwnerShip;
    @BindView(R.id.ivToolbarChatUnReadCountActiveIndicator)
    ImageView ivToolbarChatUnReadCountActiveIndicator;

    @BindView(R.id.priceframe)
    FrameLayout priceframe;
    @BindView(R.id.llproductheader)
    LinearLayoutCompat llproductheader;

    /**
     * Holds whether the description is expanded. It switches the description's line limit between
     * 8 and 1000 each time the summary text is tapped.
     */
    private boolean isSummeryExpanded;
    /**
     * Horizontal layout manager for the related products list. EndlessRecyclerViewScrollListener
     * needs it to tell when the end of the list is near.
     */
    private LinearLayoutManager relatedProductsLinearLayoutManager;
    private RelatedProductsListRecyclerAdapter relatedProductsListRecyclerAdapter;
    /**
     * Set to true on every fresh related-products fetch. Set to false once a page leaves fewer
     * than limit items in the adapter, or once the adapter holds the server's total count.
     */
    private boolean shouldLoadMore;
    /**
     * Page size for related products. Together with start it forms the offset window sent to the
     * server, for example start 20 and limit 20 request items 21 to 40.
     */
    private int limit = 20;
    /**
     * Offset of the next related-products page. It goes up by limit on each load-more and goes
     * back to 0 on each fresh fetch.
     */
    private int start = 0;
    /**
     * Keeps a second load-more request from starting while one is pending. It also tells the
     * response handler to append instead of replace. It is set to false again only inside
     * setupRelatedProductsLoadMore.
     */
    private boolean isLoadingMore;
    /**
     * Null until the first product fetch delivers. initObjects and nearly every setup and click
     * handler dereference it, so those paths only run after the fetch.
     */
    private TechnadoptTopicModel productObject;
    /**
     * Total related-products count from the first paging entry of the latest reply. It is compared
     * with the adapter's item count to stop paging.
     */
    private int relatedProductsOriginalCount = 0;
    private String searchValue = "";
    /**
     * Stays -1 only when the fragment has no arguments. Bundle.getInt returns 0 for a missing key.
     * A value of 0 hides inactive slides and sections. A value of 1 shows owner controls such as
     * the price switch and the owner flag passed to the materials list.
     */
    private int productType = -1;
    /**
     * Holds the current user's own rating of the product. It is created once, so repeated fetches
     * update the same holder. A non-null value changes the leave-feedback label to "update" and is
     * passed on to LeaveFeedbackActivity.
     */
    private MutableLiveData<TopicRatingModel> ratingModelMutableLiveData;
    /**
     * The Facebook callback manager and share dialog are created together, only once, in
     * initObjects. onSocialShareClicked and onActivityResult both use that same pair.
     */
    private CallbackManager mFacebookCallbackManager;
    private ShareDialog mFacebookShareDialog;
    /**
     * The Twitter and LinkedIn helpers are made on demand when a share starts. They are kept in
     * fields so onActivityResult can forward sign-in results to them.
     */
    private TwitterHelper mTwitterInHelper;
    private LinkedInHelper mLinkedInHelper;
    /**
     * Replaced by a new LiveData on every materials fetch, so each request is observed on its own
     * holder.
     */
    private MutableLiveData<TechnadoptTopicMaterialsCountResponseBean> materialsCountLiveData;
    /**
     * Last non-empty slide reply. It is set before setupProductOwnerViews, populateSwitchData and
     * the footer switch listener run. getOwnerData, the switch helpers and updateSwitch all search
     * its array.
     */
    TechnadoptTopicSlideResponseBean slideResponseBean;
    /**
     * Member record of the product owner, found by the owner's Idenedi value. Once it is set, the
     * contact button builds a record-based sheet instead of one that uses the topic owner's plain
     * fields.
     */
    private Member productOwneriDenediDetails;
    /**
     * Source of the product id and the toolbar title, both read from its public properties.
     * initCustomTab and initViews dereference it, so it must be set by the setter or by the
     * arguments before onActivityCreated.
     */
    private AddonModel customTabAddon;

    CommonActions commonActions;
    /**
     * Built again each time main slides are shown, and left as it was when there are none. The
     * delayed empty check in checkAndShowGroupSlidesFromAllSlides reads its item count. Slide
     * removal and the empty-state observer use it too.
     */
    ProductSlidesRecyclerAdapter productSlidesListAdapter;
    private String screenTitle;

    public CustomTabProductDetailsFragment() {
    }

    /**
     * onActivityCreated replaces this value with the addon from the arguments whenever arguments
     * exist. That value is null if the bundle lacks KEY_ADDON_OBJECT.
     */
    public void setCustomTabAddon(AddonModel customTabAddon) {
        this.customTabAddon = customTabAddon;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_product_details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.INSTANCE.d("ProductsTabsFragment", "onCreate");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.INSTANCE.d("ProductsTabsFragment", "onActivityCreated");
        // commonActions is taken from the host activity before anything else. initViews,
        // initCustomTab and all rendering code read strings, colours and dialogs through it.
        commonActions = mBaseActivity.ca;
        this.materialsCountLiveData = new MutableLiveData<>();
        // Values from the arguments win over setCustomTabAddon. productType becomes 0 here if the
        // bundle has no "productType" entry.
        if (getArguments() != null) {
            customTabAddon = getArguments().getParcelable(KEY_ADDON_OBJECT);
            productType = getArguments().getInt("productType");
        }
        // initViews comes first because it sets the toolbar from the addon. initCustomTab(false)
        // then starts the product fetch without the tab-selected flag, which only
        // onMainTabsSelectedEvent passes as true.
        initViews();
        initCustomTab(false);
        // The overflow button in the header always opens the owner options sheet, whatever the
        // product's render type.
        this.ibMoreOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOwnerOptionsSheet();
            }
        });
    }

    /**
     * Reuses the product-owner bottom sheet layout for ownership actions and hides its message and
     * email buttons. The WhatsApp button is relabelled "select contact" and opens
     * MembersTabOwnerShip with the product and the owner slide. The call button is relabelled
     * "show owner". It resets the owner slide's content, saves the slide and redraws the screen.
     * When no owner slide exists yet, both buttons do nothing and the sheet stays open.
     */
    private void showOwnerOptionsSheet() {
        final BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        final View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_product_owner, null);
        // Makes the sheet container's default background transparent, so only the inflated
        // layout's own background shows. The same step is repeated in every bottom sheet below.
        dialog.setContentView(view);
        //noinspection ConstantConditions
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        AppCompatButton btnWhatsApp = view.findViewById(R.id.btnWhatsApp);
        AppCompatButton btnCall = view.findViewById(R.id.btnCall);
        AppCompatButton btnSendMessage = view.findViewById(R.id.btnSendMessage);
        AppCompatButton btnSendEmail = view.findViewById(R.id.btnSendEmail);
        AppCompatButton btnCancel = view.findViewById(R.id.btnCancel);

        btnSendMessage.setVisibility(View.GONE);
        btnSendEmail.setVisibility(View.GONE);
        // getOwnerData reads slideResponseBean directly. Before slides arrive, it returns null.
        TechnadoptTopicSlideModel technadoptTopicSlideModel = getOwnerData();
        // Content is treated as empty once all braces are removed. For example "{}" becomes "" and
        // the call button is hidden, while {"Idenedi":"x"} keeps it visible.
        if (technadoptTopicSlideModel != null && testEmpty(technadoptTopicSlideModel.getSlideContentJson().replaceAll("\\}", "").replaceAll("\\{", ""))) {
            btnCall.setVisibility(View.GONE);
        }
        btnWhatsApp.setText(commonActions.getResourceString(R.string.title_select_contact));
        btnCall.setText(commonActions.getResourceString(R.string.title_group_show_owner));

        btnWhatsApp.setOnClickListener(view1 -> {
            if (technadoptTopicSlideModel != null) {
                Intent intent = new Intent(requireContext(), MembersTabOwnerShip.class);
                intent.putExtra(KEY_PRODUCT_OBJECT, productObject);
                intent.putExtra("technadoptTopicSlideModel", technadoptTopicSlideModel);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        btnCall.setOnClickListener(view1 -> {
            if (technadoptTopicSlideModel != null) {
                // Replaces the slide content with the string form of an empty HashMap, which is
                // "{}". That is the exact value the check above treats as empty.
                technadoptTopicSlideModel.setSlideContentJson(new HashMap().toString());
                // Removes double quotes from the slide id before it is sent, so an id stored with
                // quotes still matches on the server.
                technadoptTopicSlideModel.setSlideId(technadoptTopicSlideModel.getSlideId().replace("\"", ""));
                showProgress();
                ProductsManager.getInstance().addEditTopicSlide(technadoptTopicSlideModel, (status, error, response) -> {
                    hideProgress();
                    if (error != null) {
                        showError(error);
                    } else {
                        // The server returns the saved slide's id in responseString. It is stored
                        // back on the model before initObjects rebuilds every section from the
                        // server.
                        technadoptTopicSlideModel.setSlideId(response.responseString);
                        initObjects();
                    }
                });

                // Closes the sheet right after the request is sent, without waiting for the reply.
                // The progress indicator covers the wait instead.
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(view1 -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Returns the first slide whose type is "Owner" (case-insensitive), or null when none exists
     * or slides have not loaded yet.
     */
    private TechnadoptTopicSlideModel getOwnerData() {
        TechnadoptTopicSlideModel technadoptTopicSlideModel = null;
        // Checks slideResponseBean on every pass of the loop, so a missing reply means no
        // iterations and the null starting value is returned.
        for (int i = 0; slideResponseBean != null && i < slideResponseBean.getAllTopicSlidesList().length; i++) {
            TechnadoptTopicSlideModel object = slideResponseBean.getAllTopicSlidesList()[i];
            if (object.getSlideType().equalsIgnoreCase("Owner")) {
                return object;
            }
        }
        return technadoptTopicSlideModel;
    }

    /**
     * Child accounts hide the chat button with INVISIBLE, which keeps its space in the toolbar.
     * The four listed build flavors hide the product services block. Every other flavor shows it
     * and hides its "service not found" text.
     */
    private void handleViewsForBuildFlavor() {
        if (UserConfig.getInstance().isChildAccount()) {
            ibToolbarRight.setVisibility(View.INVISIBLE);
        }
        if (AndroidApplication.Companion.isStemeXeAppFlavor() || AndroidApplication.Companion.isStemeXeEBuildFlavor() ||
                AndroidApplication.Companion.isStemeXeAlberwazFlavor() || AndroidApplication.Companion.isStemeXeASWAQFlavor()) {
            inProductServices.setVisibility(View.GONE);
        } else {
            inProductServices.setVisibility(View.VISIBLE);
            tvServiceNotFound.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the product for the id stored under KEY_PRODUCT_ID in the addon's public properties.
     * The scroll content stays hidden until a product is known. Each call makes a new LiveData and
     * adds a new observer tied to the activity's lifecycle. Every delivery of a non-null product
     * replaces the field and re-renders.
     */
    private void initCustomTab(boolean isTabSelect) {
        if (productObject == null) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
        MutableLiveData<TechnadoptTopicModel> technadoptTopicModelLiveData = new MutableLiveData<>();
        ProductsManager.getInstance().fetchProductDetailsForProductDetailsScreenByProductId(
                mBaseActivity,
                isTabSelect,
                customTabAddon.getPublicProperties().get(IdenediEnums.KEY_PRODUCT_ID),
                technadoptTopicModelLiveData);

        technadoptTopicModelLiveData.observe(mBaseActivity, productObject -> {
            if (productObject != null) {
                // The lambda parameter has the same name as the field, so the field is reached
                // through CustomTabProductDetailsFragment.this.
                CustomTabProductDetailsFragment.this.productObject = productObject;
                initObjects();
            }
        });
    }

    /**
     * Sets the toolbar title from the addon's KEY_NAME property and shows the chat button. A guest
     * who taps the chat button gets the login flow with the DEFAULT action. Anyone else goes to
     * ChatManager's user view.
     */
    private void initViews() {
        tvToolbarTitle.setText((CharSequence) customTabAddon.getPublicProperties().get(IdenediEnums.KEY_NAME));
        ibToolbarRight.setVisibility(View.VISIBLE);

        ibToolbarRight.setOnClickListener(v -> {
            if (UserConfig.getInstance().isGuestLogIn()) {
                mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
            } else {
                ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
            }
        });
        handleViewsForBuildFlavor();

    }

    /**
     * Runs after each product fetch, after the owner slide is cleared and after a successful slide
     * reorder, so it must tolerate repeated calls. For a "BySlides" product only the slide
     * sections remain and pull-to-refresh is turned off. Pricing is hidden there only when
     * productType is 0. Any other render type, including an empty one, builds every section, and
     * each section sends its own request.
     */
    private void initObjects() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        // The match is case-sensitive. "byslides" would take the full-section branch.
        if (productObject != null && !CommonObjects.testEmpty(productObject.getTopicRenderType()) && productObject.getTopicRenderType().equals("BySlides")) {
            cvProductInfo.setVisibility(View.GONE);
            inProductServices.setVisibility(GONE);
            if (productType == 0) {
                inPricing.setVisibility(GONE);
            }
            inProductRepresentative.setVisibility(GONE);
            cvClaimOwnerShip.setVisibility(GONE);
            inEducationalMaterials.setVisibility(GONE);
            inFeedback.setVisibility(GONE);
            inRelatedProduct.setVisibility(GONE);
            setupSlides();
            mSwipeRefreshLayout.setEnabled(false);
        } else {
            setupProductOwnerViews();
            setupProductInfo();
            setupRefreshLayout();
            setupSlides();
            setupPrices();
            setupFeedbackCard();
            setupMaterials();
            setupRelatedProducts();
        }
        // The Facebook objects are made only when both are still null, so repeated calls keep the
        // same callback manager. Share callbacks registered earlier stay attached to it.
        if (mFacebookCallbackManager == null && mFacebookShareDialog == null) {
            mFacebookCallbackManager = CallbackManager.Factory.create();
            mFacebookShareDialog = new ShareDialog(mBaseActivity);
        }
    }

    /**
     * Shows the representative card when at least one of WhatsApp, phone, SMS or email is
     * non-empty on the topic owner. The caller has already checked that getTopicOwner() is not
     * null.
     */
    private void hideShowOwnerCard() {
        if (CommonObjects.testEmpty(productObject.getTopicOwner().getWhatsApp()) && CommonObjects.testEmpty(productObject.getTopicOwner().getPhone()) &&
                CommonObjects.testEmpty(productObject.getTopicOwner().getSms()) && CommonObjects.testEmpty(productObject.getTopicOwner().getEmail())) {
            inProductRepresentative.setVisibility(GONE);
        } else {
            inProductRepresentative.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After a 1000 ms delay on a Handler bound to the calling thread's looper, hides the section
     * that matches an inactive slide type. It then ends the progress indicator that switchOnByType
     * started. Types other than the four listed, such as "Offers" or "Materials", only end the
     * progress. For example, an inactive "Feedback" slide with productType 0 hides inFeedback one
     * second later.
     */
    private void switchAndCardHideByType(String type) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case "RelatedTopic":
                        inRelatedProduct.setVisibility(GONE);
                        break;
                    case "Feedback":
                        inFeedback.setVisibility(GONE);
                        break;
                    case "Owner":
                        cvClaimOwnerShip.setVisibility(GONE);
                        inProductRepresentative.setVisibility(GONE);
                        break;
                    case "TopicHeader":
                        cvProductInfo.setVisibility(GONE);
                        break;
                }
                hideProgress();
            }
        }, 1000);
    }

    /**
     * Skipped for "BySlides" products, where these switches have no sections to drive. One "Owner"
     * slide sets both the ownership switch and the contact-me switch.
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
     * Sets the switch from the first slide whose type matches without regard to case, then stops.
     * When nothing matches, the switch is left as it was. With productType 0, an inactive match
     * also shows progress and schedules the delayed hide of its section. Any exception, such as
     * slideResponseBean being null, ends the progress.
     */
    private void switchOnByType(String type, SwitchCompat switchCompat) {
        try {
            for (TechnadoptTopicSlideModel object : slideResponseBean.getAllTopicSlidesList()) {
                if (object.getSlideType().equalsIgnoreCase(type)) {
                    switchCompat.setChecked(object.getActive());
                    if (productType == 0 && !object.getActive()) {
                        showProgress();
                        switchAndCardHideByType(object.getSlideType());
                    }
                    break;
                }
            }
        } catch (Exception e) {
            hideProgress();
            e.printStackTrace();
        }
    }

    /**
     * Returns the first slide whose type matches without regard to case. It returns null when
     * nothing matches or when the search throws, for example before any slides have loaded.
     */
    private TechnadoptTopicSlideModel returnSwitchObject(String type) {
        TechnadoptTopicSlideModel model = null;
        try {
            for (TechnadoptTopicSlideModel object : slideResponseBean.getAllTopicSlidesList()) {
                if (object.getSlideType().equalsIgnoreCase(type)) {
                    return object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Pull-to-refresh only reloads the education material counts and no other section. When
     * offline, the spinner is stopped at once so it does not keep turning.
     */
    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(commonActions.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkConnected()) {
                getMaterialsInfoFromServer(true);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Loads the product image with the default drawable as both placeholder and error image. The
     * video block shows only when a default video URL exists. The category line shows only when a
     * category object exists.
     */
    private void setupProductInfo() {
        cvProductInfo.setVisibility(View.VISIBLE);
        Drawable defaultDrawable = commonActions.getResourceDrawable(R.drawable.ic_technadopt);
        GlideApp.with(mBaseActivity).load(productObject.getImageUrl()).error(defaultDrawable).placeholder(defaultDrawable).into(ivProduct);

        flVideoCont.setVisibility(View.GONE);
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
        // Cuts the description to 8 lines and adds the "read more" label.
        commonActions.applyCustomEllipsizeSpanningWithExpandCollapse(8, " " + commonActions.getResourceString(R.string.label_read_more), tvSummery,
                false, "", 1);
        // Each tap puts the full description back first, so the new cut works on the whole text
        // and not on text that was already shortened. It then switches between 8 lines and 1000
        // lines.
        tvSummery.setOnClickListener(v -> {
            tvSummery.setText(productObject.getTopicDescription());
            isSummeryExpanded = !isSummeryExpanded;
            commonActions.applyCustomEllipsizeSpanningWithExpandCollapse(isSummeryExpanded ? 1000 : 8, " " +
                    commonActions.getResourceString(R.string.label_read_more), tvSummery, false, "", 1);
        });
        rvTags.setVisibility(View.GONE);
        // getTopicTags() must not be null. Tags wrap in rows starting from the left, using a
        // Flexbox layout manager.
        if (productObject.getTopicTags().size() > 0) {
            rvTags.setVisibility(View.VISIBLE);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mBaseActivity);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rvTags.setLayoutManager(flexboxLayoutManager);

            ProductsTagsHRVAdapter adapter = new ProductsTagsHRVAdapter();
            rvTags.setAdapter(adapter);
            adapter.setRefreshList(productObject.getTopicTags());
        }
        setupProductRating();
    }

    /**
     * Hides the rating views, then asks for the full topic info. The request's callback ignores
     * errors, so only a non-null LiveData value with a rating above 0 shows the stars. The count
     * label is shown separately by fetchFeedbackFromServer.
     */
    private void setupProductRating() {
        llAverageRating.setVisibility(View.GONE);
        tvAvgRatingCount.setVisibility(View.GONE);
        MutableLiveData<GetTopicDetailModelResponseBean> liveData = new MutableLiveData<>();
        ProductsManager.getInstance().getTopicFullInfoById(productObject.getTopicId(), liveData, (status, error, response) -> {
        });
        liveData.observe(mBaseActivity, response -> {
            if (response != null) {
                if (response.getRating() > 0) {
                    llAverageRating.setVisibility(View.VISIBLE);
                    rbRating.setRating((float) response.getRating());
                }
            }
        });
    }

    /**
     * Runs once from initObjects and again when slides arrive, because the owner slide can give a
     * more specific owner id. The claim-ownership card shows only when the product is open for
     * ownership and the ESP addon's claim data has a URL. getESPAddOn() must return non-null here.
     */
    private void setupProductOwnerViews() {
        inProductRepresentative.setVisibility(View.GONE);
        cvClaimOwnerShip.setVisibility(View.GONE);
        PostAddOnData.ClaimOwnershipData claimOwnershipData = RequestsManager.getInstance().getESPAddOn().getEspClaimOwnerShipData();
        if (productObject != null && productObject.isOpenForOwnership() && claimOwnershipData != null && !CommonObjects.testEmpty(claimOwnershipData.getUrl())) {
            cvClaimOwnerShip.setVisibility(View.VISIBLE);
        } else {
            cvClaimOwnerShip.setVisibility(View.GONE);
        }
        if (productObject != null && productObject.getTopicOwner() != null) {
            hideShowOwnerCard();
            TextDrawable defaultDrawable = commonActions.getTextDrawable(productObject.getTopicOwner().getNameInitials());
            GlideApp.with(CustomTabProductDetailsFragment.this).load(productObject.getTopicOwner().getImageUrl()).
                    error(defaultDrawable).placeholder(defaultDrawable).into(ivProductRepresentative);

            tvProductRepresentativeName.setText(productObject.getTopicOwner().getName());
            tvProductRepresentativeTitle.setText(productObject.getTopicOwner().getDesignation());
            tvProductRepresentativeWebSite.setVisibility(View.GONE);
            if (!CommonObjects.testEmpty(productObject.getTopicOwner().getWebsite())) {
                tvProductRepresentativeWebSite.setVisibility(View.VISIBLE);
                tvProductRepresentativeWebSite.setText(productObject.getTopicOwner().getWebsite());
            }
            tvProductRepresentativeEmailAddress.setVisibility(View.GONE);

            // Becomes true once an owner slide supplies a non-empty Idenedi value. That id then
            // wins over the topic owner's own Idenedi. For example, slide content
            // {"Idenedi":"abc"} fetches member "abc", while "{}" is skipped and the topic owner's
            // id is used.
            boolean isSlideFed = false;
            if (slideResponseBean != null) {
                for (int i = 0; i < slideResponseBean.getAllTopicSlidesList().length; i++) {
                    TechnadoptTopicSlideModel object = slideResponseBean.getAllTopicSlidesList()[i];
                    if (object.getSlideType().equalsIgnoreCase("Owner")
                            && !CommonObjects.testEmpty(object.getSlideContentJson().replaceAll("\\}", "").replaceAll("\\{", ""))
                            && isJSONValid(object.getSlideContentJson())) {
                        // The loop stops at the first owner slide with valid JSON, whether or not
                        // it has an id. A missing "Idenedi" key makes getString throw, and the
                        // loop stops the same way without a fetch.
                        try {
                            JSONObject jsonObject = new JSONObject(object.getSlideContentJson());
                            String idenedi = jsonObject.getString("Idenedi");
                            if (!CommonObjects.testEmpty(idenedi)) {
                                fetchProductOwnerInfoByIdenedi(idenedi);
                                isSlideFed = true;
                            }
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    }
                }
            }
            if (!isSlideFed && !CommonObjects.testEmpty(productObject.getTopicOwner().getIdenedi())) {
                fetchProductOwnerInfoByIdenedi(productObject.getTopicOwner().getIdenedi());
            }
            // When the claim card is showing and no owner slide supplied an id, productType 0
            // hides the representative card.
            if (cvClaimOwnerShip.getVisibility() == View.VISIBLE) {
                if (!isSlideFed) {
                    if (productType == 0) {
                        inProductRepresentative.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * Replaces the representative card with the fetched member's profile image, name and group
     * title. The title falls back to "member", and the website line is cleared. An empty but
     * non-null Records list hides the card. The card is also hidden when none of the member's user
     * titles belongs to the group id from remote config.
     */
    private void renderProductOwnerViewsByIdenediData() {
        if (productOwneriDenediDetails != null) {
            TextDrawable defaultDrawable = commonActions.getTextDrawable(productOwneriDenediDetails.getProfile().getNameInitials());
            GlideApp.with(mBaseActivity).load(productOwneriDenediDetails.getProfile().ProfileImageUrl).
                    error(defaultDrawable).placeholder(defaultDrawable).into(ivProductRepresentative);
            tvProductRepresentativeName.setText(productOwneriDenediDetails.getProfile().getFullName());
            String title = !CommonObjects.testEmpty(productOwneriDenediDetails.getTitleInGroup()) ?
                    productOwneriDenediDetails.getTitleInGroup() : "member";
            tvProductRepresentativeTitle.setText(title);
            tvProductRepresentativeWebSite.setText("");
            if (productOwneriDenediDetails.Records != null && productOwneriDenediDetails.Records.size() == 0) {
                inProductRepresentative.setVisibility(GONE);
            }

            if (productOwneriDenediDetails.UserTitles != null && productOwneriDenediDetails.UserTitles.size() > 0) {
                // Ends true only if no title matches. A match sets it to false and breaks out of
                // the loop. For example, titles [A, G] with group G give false and keep the card,
                // while [A, B] give true and hide it.
                boolean missingPreviledge = false;
                String lormetraGroupId = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
                for (int i = 0; i < productOwneriDenediDetails.getUserTitles().size(); i++) {
                    Member.UserTitle object = productOwneriDenediDetails.getUserTitles().get(i);
                    if (object.GroupIdenedi.equalsIgnoreCase(lormetraGroupId)) {
                        missingPreviledge = false;
                        break;
                    }
                    missingPreviledge = true;
                }
                if (missingPreviledge) {
                    inProductRepresentative.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Builds a WhatsApp link from the contact URL prefix and the topic owner's number. It adds the
     * product message as a URL-encoded "text" query parameter, where spaces become "+". UTF-8 is
     * always supported, so the encoding catch is not reached in practice.
     */
    private void onProductOwnerWhatsAppContactClicked() {
        String whatsappUrl = URL_WHATS_APP_CONTACT + productObject.getTopicOwner().getWhatsApp();
        String tempMsg = String.format(commonActions.getResourceString(R.string
                .format_product_detail_share_product_owner_sms_whatsapp), productObject.getTopicName());
        if (!testEmpty(tempMsg)) {
            try {
                tempMsg = URLEncoder.encode(tempMsg, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            whatsappUrl += "?text=" + tempMsg;
        }
        mBaseActivity.startActivity(IntentUtils.openLink(whatsappUrl));
    }

    /**
     * Asks for CALL_PHONE through Dexter before dialling the topic owner's phone. A permanent
     * denial shows a dialog whose positive button leads to the settings prompt. When a rationale
     * is due, it is shown with the token, which lets the request go on or stop.
     */
    private void onProductOwnerCallContactClicked() {
        Dexter.withActivity(mBaseActivity)
                .withPermission(Manifest.permission.CALL_PHONE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        mBaseActivity.startActivity(IntentUtils.callPhone(productObject.getTopicOwner().getPhone()));
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // check for permanent denial of permission
                        if (response.isPermanentlyDenied()) {
                            commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_information),
                                    commonActions.getResourceString(R.string.call_permission_needed), commonActions.getResourceString(R.string.dialog_btn_positive_ok),
                                    "", (dialog, which) -> {
                                        if (which == DialogAction.POSITIVE) {
                                            commonActions.showSettingsDialogToAllowPermissions(commonActions.getResourceString(R.string.call_permission_denied_feedback));
                                        }
                                        dialog.dismiss();
                                    });
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        commonActions.showPermissionRationale(token, commonActions.getResourceString(R.string.call_permission_needed));
                    }
                }).check();
    }


    /**
     * Needs a non-empty "WA" list. With more than one record the user picks one from the records
     * sheet. Otherwise the single record's Value, which holds the full WhatsApp URL, gets the
     * encoded message appended.
     */
    private void oniDenediRecordWhatsAppClicked(HashMap<String, ArrayList<UserRecord>> recordHashMap) {
        if (recordHashMap.get("WA").size() > 1) {
            showRecordsSheet("WA", recordHashMap.get("WA"));
        } else {
            String whatsappUrl = recordHashMap.get("WA").get(0).Value;
            String tempMsg = String.format(commonActions.getResourceString(R.string
                    .format_product_detail_share_product_owner_sms_whatsapp), productObject.getTopicName());
            if (!testEmpty(tempMsg)) {
                try {
                    tempMsg = URLEncoder.encode(tempMsg, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                whatsappUrl += "?text=" + tempMsg;
            }
            mBaseActivity.startActivity(IntentUtils.openLink(whatsappUrl));
        }
    }

    /**
     * Same choice as the WhatsApp case: several call records open the picker, and one record dials
     * its Value after the CALL_PHONE check through Dexter.
     */
    private void oniDenediRecordCallClicked(HashMap<String, ArrayList<UserRecord>> recordHashMap) {
        if (recordHashMap.get("CALL").size() > 1) {
            showRecordsSheet("CALL", recordHashMap.get("CALL"));
        } else {
            Dexter.withActivity(mBaseActivity)
                    .withPermission(Manifest.permission.CALL_PHONE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            mBaseActivity.startActivity(IntentUtils.callPhone(recordHashMap.get("CALL").get(0).Value));
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            // check for permanent denial of permission
                            if (response.isPermanentlyDenied()) {
                                commonActions.showMaterialErrorDialog("Call permission", "Call permission is needed to perform call action.",
                                        commonActions.getResourceString(R.string.dialog_btn_positive_ok), "", (dialog, which) -> {
                                            if (which == DialogAction.POSITIVE) {
                                                commonActions.showSettingsDialogToAllowPermissions(commonActions.getResourceString(R.string.call_permission_denied_feedback));
                                            }
                                            dialog.dismiss();
                                        });
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            commonActions.showPermissionRationale(token, "mBaseActivity permission is needed for call, please allow it!");
                        }
                    }).check();
        }
    }

    /**
     * Several email records open the picker. One record opens an email with the product subject.
     * Outside the StemeXe app flavor a fixed cc recipient is added.
     */
    private void oniDenediRecordEmailClicked(HashMap<String, ArrayList<UserRecord>> recordHashMap) {
        if (recordHashMap.get("EMAIL").size() > 1) {
            showRecordsSheet("EMAIL", recordHashMap.get("EMAIL"));
        } else {
            String subject = String.format(commonActions.getResourceString(R.string.format_product_detail_share_product_owner_email),
                    productObject.getTopicName());
            if (AndroidApplication.Companion.isStemeXeAppFlavor()) {
                EmailIntentBuilder.from(mBaseActivity).to(recordHashMap.get("EMAIL").get(0).Value).subject(subject).start();
            } else {
                EmailIntentBuilder.from(mBaseActivity).to(recordHashMap.get("EMAIL").get(0).Value).subject(subject).cc("quality@support.example").start();
            }
        }
    }

    /**
     * Contact sheet used in the StemeXe app flavor when no member record was loaded. It offers
     * only the topic owner's non-empty WhatsApp, phone, SMS and email values. The schedule-meeting
     * button is always hidden here.
     */
    private void showProductOwnerOptionsSheet() {
        final BottomSheetDialog dialog = new BottomSheetDialog(mBaseActivity);
        final View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_product_owner, null);
        dialog.setContentView(view);
        //noinspection ConstantConditions
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        if (testEmpty(productObject.getTopicOwner().getWhatsApp())) {
            view.findViewById(R.id.btnWhatsApp).setVisibility(View.GONE);
        }
        if (testEmpty(productObject.getTopicOwner().getPhone())) {
            view.findViewById(R.id.btnCall).setVisibility(View.GONE);
        }
        if (testEmpty(productObject.getTopicOwner().getSms())) {
            view.findViewById(R.id.btnSendMessage).setVisibility(View.GONE);
        }
        if (testEmpty(productObject.getTopicOwner().getEmail())) {
            view.findViewById(R.id.btnSendEmail).setVisibility(View.GONE);
        }
        view.findViewById(R.id.btnScheduleMeeting).setVisibility(View.GONE);
        view.findViewById(R.id.btnWhatsApp).setOnClickListener(view1 -> {
            onProductOwnerWhatsAppContactClicked();
            dialog.dismiss();
        });
        view.findViewById(R.id.btnCall).setOnClickListener(view1 -> {
            onProductOwnerCallContactClicked();
            dialog.dismiss();
        });
        view.findViewById(R.id.btnSendMessage).setOnClickListener(view1 -> {
            String message = String.format(commonActions.getResourceString(R.string
                    .format_product_detail_share_product_owner_sms_whatsapp), productObject.getTopicName());
            mBaseActivity.startActivity(IntentUtils.sendSms(mBaseActivity, productObject.getTopicOwner().getSms(), message));
            dialog.dismiss();
        });
        view.findViewById(R.id.btnSendEmail).setOnClickListener(view1 -> {
            String subject = String.format(commonActions.getResourceString(R.string.format_product_detail_share_product_owner_email),
                    productObject.getTopicName());
            EmailIntentBuilder.from(mBaseActivity)
                    .to(productObject.getTopicOwner().getEmail())
                    .subject(subject).start();
            dialog.dismiss();
        });
        view.findViewById(R.id.btnScheduleMeeting).setOnClickListener(view1 -> {
            mBaseActivity.startActivity(new Intent(mBaseActivity, ScheduleMeetingActivity.class));
            dialog.dismiss();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Contact sheet for flavors other than the StemeXe app. Guests see no direct contact buttons.
     * With a member, buttons follow the record lists. With a null member, which the caller pairs
     * with empty lists, they follow the topic owner's fields. Each button uses records when there
     * are any and otherwise falls back to the topic owner. Messaging and meeting requests go
     * through LeadLine.
     */
    private void showLormetraAppMemberContactSheet(Member object, HashMap<String, ArrayList<UserRecord>> recordHashMap) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mBaseActivity);
        final View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_product_owner_lormetra_app, null);
        dialog.setContentView(view);
        //noinspection ConstantConditions
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        view.findViewById(R.id.btnWhatsApp).setVisibility(View.GONE);
        view.findViewById(R.id.btnCall).setVisibility(View.GONE);
        view.findViewById(R.id.btnSendEmail).setVisibility(View.GONE);
        if (!UserConfig.getInstance().isGuestLogIn()) {
            if (object != null) {
                if (recordHashMap.get("WA").size() > 0) {
                    view.findViewById(R.id.btnWhatsApp).setVisibility(View.VISIBLE);
                }
                if (recordHashMap.get("CALL").size() > 0) {
                    view.findViewById(R.id.btnCall).setVisibility(View.VISIBLE);
                }
                if (recordHashMap.get("EMAIL").size() > 0) {
                    view.findViewById(R.id.btnSendEmail).setVisibility(View.VISIBLE);
                }
            } else {
                if (!testEmpty(productObject.getTopicOwner().getWhatsApp())) {
                    view.findViewById(R.id.btnWhatsApp).setVisibility(View.VISIBLE);
                }
                if (!testEmpty(productObject.getTopicOwner().getPhone())) {
                    view.findViewById(R.id.btnCall).setVisibility(View.VISIBLE);
                }
                if (!testEmpty(productObject.getTopicOwner().getEmail())) {
                    view.findViewById(R.id.btnSendEmail).setVisibility(View.VISIBLE);
                }
            }
            view.findViewById(R.id.btnWhatsApp).setOnClickListener(view1 -> {
                if (recordHashMap.get("WA").size() > 0) {
                    oniDenediRecordWhatsAppClicked(recordHashMap);
                } else {
                    onProductOwnerWhatsAppContactClicked();
                }
                dialog.dismiss();
            });
            view.findViewById(R.id.btnCall).setOnClickListener(view1 -> {
                if (recordHashMap.get("CALL").size() > 0) {
                    oniDenediRecordCallClicked(recordHashMap);
                } else {
                    onProductOwnerCallContactClicked();
                }
                dialog.dismiss();
            });
            view.findViewById(R.id.btnSendEmail).setOnClickListener(view1 -> {
                if (recordHashMap.get("EMAIL").size() > 0) {
                    oniDenediRecordEmailClicked(recordHashMap);
                } else {
                    String subject = String.format(commonActions.getResourceString(R.string.format_product_detail_share_product_owner_email),
                            productObject.getTopicName());
                    EmailIntentBuilder.from(mBaseActivity).to(productObject.getTopicOwner().getEmail()).subject(subject).cc("quality@support.example").start();
                }
                dialog.dismiss();
            });
        }
        // Chat is hidden for guests and for viewers who are the owner. With a null member it stays
        // visible and opens the support agent chat.
        if ((object != null && object.Idenedi.equals(UserConfig.getInstance().getIdentity())) || UserConfig.getInstance().isGuestLogIn()) {
            view.findViewById(R.id.btnChatNow).setVisibility(View.GONE);
        }
        view.findViewById(R.id.btnScheduleMeeting).setVisibility(View.GONE);
        // Schedule meeting shows only for another member who has at least one calendar record.
        if (object != null && !object.Idenedi.equals(UserConfig.getInstance().getIdentity()) && recordHashMap.get("CALENDAR").size() > 0) {
            view.findViewById(R.id.btnScheduleMeeting).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.btnChatNow).setOnClickListener(view1 -> {
            if (object != null) {
                ChatManager.getInstance().initiateChatWithIdenediUser(mBaseActivity, object,
                        RemoteConfigManager.getInstance().getGroupSettings().getIdenedi());
            } else {
                ChatManager.getInstance().openSupportAgentChatDirectly(mBaseActivity);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.btnSendMessage).setOnClickListener(view1 -> {
            // Fetches a LeadLine access token when none is cached, then verifies the product. The
            // sheet closes only on success, so a failed token fetch leaves it open with the error.
            if (CommonObjects.testEmpty(LeadLineManager.getInstance().getLeadLineApiAccessToken())) {
                showProgress();
                LeadLineManager.getInstance().fetchAccessTokenForProductOwner((status, error, response) -> {
                    if (error != null) {
                        hideProgress();
                        showError(error);
                    } else {
                        verifyProductForLeadLineAndAddLead(true);
                        dialog.dismiss();
                    }
                });
            } else {
                verifyProductForLeadLineAndAddLead(true);
                dialog.dismiss();
            }
        });
        // With a calendar record, opens ScheduleMeetingActivity with the member id, names and the
        // first calendar record's InstanceId. Without one, it goes through LeadLine to add a
        // meeting lead instead of opening the message screen.
        view.findViewById(R.id.btnScheduleMeeting).setOnClickListener(view1 -> {
            if (recordHashMap.containsKey("CALENDAR") && recordHashMap.get("CALENDAR").size() > 0) {
                Intent intent = new Intent(mBaseActivity, ScheduleMeetingActivity.class);
                intent.putExtra(IdenediEnums.KEY_IDENEDI, object.Idenedi);
                intent.putExtra(IdenediEnums.KEY_EXTRA_PRODUCT_NAME, productObject.getTopicName());
                intent.putExtra(IdenediEnums.KEY_EXTRA_MEMBER_NAME, object.getProfile().getFullName());
                intent.putExtra(IdenediEnums.KEY_RECORD_ID, recordHashMap.get("CALENDAR").get(0).InstanceId);
                mBaseActivity.startActivity(intent);
                dialog.dismiss();
            } else {
                if (CommonObjects.testEmpty(LeadLineManager.getInstance().getLeadLineApiAccessToken())) {
                    showProgress();
                    LeadLineManager.getInstance().fetchAccessTokenForProductOwner((status, error, response) -> {
                        if (error != null) {
                            hideProgress();
                            showError(error);
                        } else {
                            verifyProductForLeadLineAndAddLead(false);
                            dialog.dismiss();
                        }
                    });
                } else {
                    verifyProductForLeadLineAndAddLead(false);
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Contact sheet for the StemeXe app flavor when a member record exists, so object must not be
     * null. Buttons whose record list is empty are hidden, which guarantees the click handlers
     * have at least one record. Messaging opens a chat with the member in the group taken from
     * GroupsManager.
     */
    private void showIdenediMemberContactSheet(Member object, HashMap<String, ArrayList<UserRecord>> recordHashMap) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mBaseActivity);
        final View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_product_owner_idenedi, null);
        dialog.setContentView(view);
        //noinspection ConstantConditions
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        if (object.Idenedi.equals(UserConfig.getInstance().getIdentity()) || UserConfig.getInstance().isGuestLogIn()) {
            view.findViewById(R.id.btnSendMessage).setVisibility(View.GONE);
        }
        if (recordHashMap.get("WA").size() == 0) {
            view.findViewById(R.id.btnWhatsApp).setVisibility(View.GONE);
        }
        if (recordHashMap.get("CALL").size() == 0) {
            view.findViewById(R.id.btnCall).setVisibility(View.GONE);
        }
        if (recordHashMap.get("EMAIL").size() == 0) {
            view.findViewById(R.id.btnSendEmail).setVisibility(View.GONE);
        }
        if (object.Idenedi.equals(UserConfig.getInstance().getIdentity()) || recordHashMap.get("CALENDAR").size() == 0) {
            view.findViewById(R.id.btnScheduleMeeting).setVisibility(View.GONE);
        }
        view.findViewById(R.id.btnSendMessage).setOnClickListener(view1 -> {
            ChatManager.getInstance().initiateChatWithIdenediUser(mBaseActivity, object, GroupsManager.getInstance().getLormetraGroupObject().Idenedi);
            dialog.dismiss();
        });
        view.findViewById(R.id.btnWhatsApp).setOnClickListener(view1 -> {
            oniDenediRecordWhatsAppClicked(recordHashMap);
            dialog.dismiss();
        });
        view.findViewById(R.id.btnCall).setOnClickListener(view1 -> {
            oniDenediRecordCallClicked(recordHashMap);
            dialog.dismiss();
        });
        view.findViewById(R.id.btnSendEmail).setOnClickListener(view1 -> {
            oniDenediRecordEmailClicked(recordHashMap);
            dialog.dismiss();
        });
        view.findViewById(R.id.btnScheduleMeeting).setOnClickListener(view1 -> {
            if (recordHashMap.containsKey("CALENDAR") && recordHashMap.get("CALENDAR").size() > 0) {
                Intent intent = new Intent(mBaseActivity, ScheduleMeetingActivity.class);
                intent.putExtra(IdenediEnums.KEY_IDENEDI, object.Idenedi);
                intent.putExtra(IdenediEnums.KEY_EXTRA_PRODUCT_NAME, productObject.getTopicName());
                intent.putExtra(IdenediEnums.KEY_EXTRA_MEMBER_NAME, object.getProfile().getFullName());
                intent.putExtra(IdenediEnums.KEY_RECORD_ID, recordHashMap.get("CALENDAR").get(0).InstanceId);
                mBaseActivity.startActivity(intent);
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Lists one button per record, labelled "Label: value" with the value formatted by
     * commonActions. Each button keeps its record in the view tag, and the click handler reads it
     * back. The action depends on recordsType. A type other than WA, CALL or EMAIL only closes the
     * sheet.
     */
    private void showRecordsSheet(String recordsType, ArrayList<UserRecord> recordsList) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mBaseActivity);
        final View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_product_owner_idenedi_records, null);
        dialog.setContentView(view);
        //noinspection ConstantConditions
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        LinearLayout llRecordsCont = view.findViewById(R.id.llRecordsCont);
        for (UserRecord record : recordsList) {
            View rowView = getLayoutInflater().inflate(R.layout.row_bottom_sheet_records, null);
            Button btnRecord = rowView.findViewById(R.id.btnRecord);
            String value = commonActions.getUserRecordValue(record.Value);
            btnRecord.setText(String.format("%s: %s", record.Label, value));
            btnRecord.setTag(record);
            llRecordsCont.addView(rowView);
            btnRecord.setOnClickListener(view1 -> {
                UserRecord object = (UserRecord) view1.getTag();
                switch (recordsType) {
                    case "WA":
                        String whatsappUrl = object.Value;
                        String tempMsg = String.format(commonActions.getResourceString(R.string
                                .format_product_detail_share_product_owner_sms_whatsapp), productObject.getTopicName());
                        if (!testEmpty(tempMsg)) {
                            try {
                                tempMsg = URLEncoder.encode(tempMsg, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            whatsappUrl += "?text=" + tempMsg;
                        }
                        mBaseActivity.startActivity(IntentUtils.openLink(whatsappUrl));
                        break;
                    case "CALL":
                        Dexter.withActivity(mBaseActivity)
                                .withPermission(Manifest.permission.CALL_PHONE)
                                .withListener(new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted(PermissionGrantedResponse response) {
                                        mBaseActivity.startActivity(IntentUtils.callPhone(object.Value));
                                    }

                                    @Override
                                    public void onPermissionDenied(PermissionDeniedResponse response) {
                                        // check for permanent denial of permission
                                        if (response.isPermanentlyDenied()) {
                                            commonActions.showMaterialErrorDialog("Call permission", "Call permission is needed to perform call action.",
                                                    commonActions.getResourceString(R.string.dialog_btn_positive_ok), "", (dialog, which) -> {
                                                        if (which == DialogAction.POSITIVE) {
                                                            commonActions.showSettingsDialogToAllowPermissions(commonActions.getResourceString(R.string.call_permission_denied_feedback));
                                                        }
                                                        dialog.dismiss();
                                                    });
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                        commonActions.showPermissionRationale(token, "mBaseActivity permission is needed for call, please allow it!");
                                    }
                                }).check();
                        break;
                    case "EMAIL":
                        String subject = String.format(commonActions.getResourceString(R.string.format_product_detail_share_product_owner_email),
                                productObject.getTopicName());
                        if (AndroidApplication.Companion.isStemeXeAppFlavor()) {
                            EmailIntentBuilder.from(mBaseActivity).to(object.Value).subject(subject).start();
                        } else {
                            EmailIntentBuilder.from(mBaseActivity).to(object.Value).subject(subject).cc("quality@support.example").start();
                        }
                        break;

                }
                dialog.dismiss();
            });
        }
        view.findViewById(R.id.btnCancel).setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }


    /**
     * The read-all button stays hidden until fetchFeedbackFromServer finds more than three
     * ratings. Leaving feedback needs a login. The user's existing rating, if loaded, goes to the
     * editor so it can be edited. The rating LiveData is created only on the first call.
     */
    private void setupFeedbackCard() {
        btnReadAllFeedback.setVisibility(View.GONE);
        btnReadAllFeedback.setOnClickListener(v -> {
            Intent intent = new Intent(mBaseActivity, ProductsAllFeedbackListActivity.class);
            intent.putExtra(KEY_PRODUCT_OBJECT, productObject);
            mBaseActivity.startActivity(intent);
        });
        btnLeaveFeedBack.setOnClickListener(v -> {
            if (UserConfig.getInstance().isGuestLogIn()) {
                mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
            } else {
                Intent intent = new Intent(mBaseActivity, LeaveFeedbackActivity.class);
                intent.putExtra(KEY_PRODUCT_OBJECT, productObject);
                if (ratingModelMutableLiveData != null && ratingModelMutableLiveData.getValue() != null) {
                    intent.putExtra(KEY_MINE_PRODUCT_RATING_OBJECT, ratingModelMutableLiveData.getValue());
                }
                mBaseActivity.startActivity(intent);
            }
        });
        if (ratingModelMutableLiveData == null) {
            ratingModelMutableLiveData = new MutableLiveData<>();
        }
        startFetchRattingProcess(true);
    }

    /**
     * With isFromOnCreate true, shows the feedback spinner and hides the leave button until
     * fetchFeedbackFromServer's callback shows it again. The callback of the user's own rating
     * request always fetches the rating list, error or not. Each call adds another observer to the
     * same LiveData.
     */
    private void startFetchRattingProcess(boolean isFromOnCreate) {
        pbLoadingFeedback.setVisibility(View.GONE);
        if (isFromOnCreate) {
            pbLoadingFeedback.setVisibility(View.VISIBLE);
            btnLeaveFeedBack.setVisibility(View.GONE);
        }
        ProductsManager.getInstance().getMineProductRatingByProductId(productObject.getTopicId(),
                ratingModelMutableLiveData, (status, error, response) -> {
                    fetchFeedbackFromServer();
                });
        ratingModelMutableLiveData.observe(mBaseActivity, technadoptTopicreviewModel -> {
            if (technadoptTopicreviewModel != null) {
                tvBtnLeaveFeedback.setText(commonActions.getResourceString(R.string.btn_product_update_feedback));
            } else {
                tvBtnLeaveFeedback.setText(commonActions.getResourceString(R.string.btn_product_leave_feedback));
            }
        });
    }

    /**
     * Sorts the list in place, newest first. The update date is used when it is non-empty, and the
     * create date otherwise. Both are read as ISO 8601 UTC and converted to local time. If either
     * date is null the comparator returns 1. For example, if A's date is later than B's,
     * date2.compareTo(date1) is negative and A comes first.
     */
    private void sortFeedbackListByLastDate(ArrayList<TopicRatingModel> serverFeedbackList) {
        Collections.sort(serverFeedbackList, (technadoptTopicreviewModel, t1) -> {
            Date date1 = null, date2 = null;
            if (technadoptTopicreviewModel.getUpdateDate() != null && !CommonObjects.testEmpty(technadoptTopicreviewModel.getUpdateDate())) {
                date1 = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(technadoptTopicreviewModel.getUpdateDate()));
            } else {
                date1 = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(technadoptTopicreviewModel.getCreateDate()));
            }
            if (t1.getUpdateDate() != null && !CommonObjects.testEmpty(t1.getUpdateDate())) {
                date2 = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(t1.getUpdateDate()));
            } else {
                date2 = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(t1.getCreateDate()));
            }
            if ((date1 == null || date2 == null)) {
                return 1;
            }
            //descending order
            return date2.compareTo(date1);
        });
    }

    /**
     * Sets up a horizontal related-products row that snaps to items. The existing fling listener
     * is cleared first, because LinearSnapHelper.attachToRecyclerView throws if the RecyclerView
     * already has one, which happens when initObjects runs again. Tapping a product opens its own
     * detail screen, fetched by id.
     */
    private void setupRelatedProducts() {
        rvRelatedProducts.setNestedScrollingEnabled(false);
        SnapHelper snapHelper = new LinearSnapHelper();
        rvRelatedProducts.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(rvRelatedProducts);
        relatedProductsLinearLayoutManager = new LinearLayoutManager(mBaseActivity, RecyclerView.HORIZONTAL, false);
        rvRelatedProducts.setLayoutManager(relatedProductsLinearLayoutManager);
        relatedProductsListRecyclerAdapter = new RelatedProductsListRecyclerAdapter();
        relatedProductsListRecyclerAdapter.setAdapterListener((position, object) -> {
            ProductsManager.getInstance().openProductDetailsScreenByFetchingFromServer(mBaseActivity, object.getTopicId(),
                    object.getTopicName());
        });
        rvRelatedProducts.setAdapter(relatedProductsListRecyclerAdapter);
        fetchRelatedProductsFromServer();
    }

    /**
     * Called after every non-empty page, so each call adds another scroll listener. onLoadMore
     * moves start by limit, from 0 to 20 to 40, only when online, not already loading and more
     * items remain.
     */
    private void setupRelatedProductsLoadMore() {
        isLoadingMore = false;
        rvRelatedProducts.addOnScrollListener(new EndlessRecyclerViewScrollListener(relatedProductsLinearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (isNetworkConnected() && !isLoadingMore && shouldLoadMore) {
                    isLoadingMore = true;
                    start = start + limit;
                    fetchRelatedProductsFromServer();
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        });
    }

    private void setupPrices() {
        fetchPricesFromServer();
    }

    /**
     * Hides the price views, then shows them only for a non-empty list. The price switch is shown
     * only for productType 1. Edit and delete controls depend on either edit rights or group admin
     * status, which needs GroupsManager's group object to be loaded. Delete calls the server and
     * removes the row from the list only on success.
     */
    private void checkAndShowPrices(ArrayList<TechnadoptTopicPriceModel> priceArrayList) {
        rvProductPricing.setVisibility(View.GONE);
        priceframe.setVisibility(View.GONE);
        switchslidesprice.setVisibility(View.GONE);
        if (priceArrayList.size() > 0) {
            rvProductPricing.setVisibility(View.VISIBLE);
            priceframe.setVisibility(View.VISIBLE);
            if (productType == 1) {
                switchslidesprice.setVisibility(View.VISIBLE);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity);
            rvProductPricing.setLayoutManager(linearLayoutManager);
            ProductPricingRecyclerAdapter productPricingRecyclerAdapter = new ProductPricingRecyclerAdapter();
            boolean isGroupAdmin = GroupsManager.getInstance().getLormetraGroupObject().GroupMembershipStatus.equalsIgnoreCase("admin");
            productPricingRecyclerAdapter.setCameAsProductOwner(productObject.isCanEdit() || isGroupAdmin);
            productPricingRecyclerAdapter.setproductType(productType);
            rvProductPricing.setAdapter(productPricingRecyclerAdapter);
            productPricingRecyclerAdapter.setRefreshList(priceArrayList);
            productPricingRecyclerAdapter.setAdapterListener((position, object) -> {
                ArrayList<AppManager.DynamicBottomSheetMenuItem> mainMenuItemsList = new ArrayList<>();
                mainMenuItemsList.add(new AppManager.DynamicBottomSheetMenuItem(commonActions.getResourceString(R.string.bottom_sheet_btn_edit),
                        AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "edit"));
                mainMenuItemsList.add(new AppManager.DynamicBottomSheetMenuItem(commonActions.getResourceString(R.string.bottom_sheet_btn_delete),
                        AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE, "delete"));
                AppManager.getInstance().showDynamicBottomSheetOptionMenu(mBaseActivity, mainMenuItemsList, item -> {
                    switch (item.getTag()) {
                        case "edit": {
                            Intent intent = new Intent(mBaseActivity, AddEditPriceActivity.class);
                            intent.putExtra(KEY_PRODUCT_OBJECT, productObject);
                            intent.putExtra(KEY_PRODUCT_PRICE_OBJECT, object);
                            startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_PRICE_ACTIVITY);
                            break;
                        }
                        case "delete": {
                            showProgress();
                            ProductsManager.getInstance().deleteTopicPrice(productObject.getTopicId(), object.getOfferId(), (status, error, response) -> {
                                hideProgress();
                                if (error != null) {
                                    showError(error);
                                } else {
                                    productPricingRecyclerAdapter.deletePriceById(object.getOfferId());
                                }
                            });
                        }
                    }
                });

            });
        }
    }

    /**
     * Shows the pricing section and its spinner while loading. A request error hides the section,
     * and so does a null or empty reply. Only a non-empty list goes on to checkAndShowPrices.
     */
    private void fetchPricesFromServer() {
        inPricing.setVisibility(View.VISIBLE);
        pbLoadingPricing.setVisibility(View.VISIBLE);
        MutableLiveData<TechnadoptTopicPriceResponseBean> liveData = new MutableLiveData<>();
        ProductsManager.getInstance().getAllProductPrices(productObject.getTopicId(), liveData, (status, error, response) -> {
            pbLoadingPricing.setVisibility(View.GONE);
            if (error != null) {
                inPricing.setVisibility(GONE);
            }
        });
        liveData.observe(mBaseActivity, response -> {
            if (response != null && response.getTechnadoptTopicPriceModelArrayList() != null && response.getTechnadoptTopicPriceModelArrayList().size() > 0) {
                checkAndShowPrices(response.getTechnadoptTopicPriceModelArrayList());
            } else {
                priceframe.setVisibility(GONE);
                switchslidesprice.setVisibility(GONE);
                inPricing.setVisibility(GONE);
            }
        });
    }

    private void setupSlides() {
        fetchSlidesFromServer();
    }

    /**
     * Main slides are those without a parent section. productType 0 skips inactive ones. The owner
     * controls need both group admin status and edit rights, which is stricter than prices, where
     * either is enough. The empty-state observer is added only when the product has a render type.
     */
    private void checkAndShowMainSlidesFromAllSlides(ArrayList<TechnadoptTopicSlideModel> allSlides) {
        ArrayList<TechnadoptTopicSlideModel> mainSlides = new ArrayList<>();
        for (TechnadoptTopicSlideModel object : allSlides) {
            if (productType == 0) {
                if (!object.getActive()) {
                    continue;
                }
            }
            if (testEmpty(object.getParentSectionId())) {
                mainSlides.add(object);
            }
        }
        rvProductSlides.setVisibility(View.GONE);
        if (mainSlides.size() > 0) {
            rvProductSlides.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
            rvProductSlides.setLayoutManager(linearLayoutManager);
            productSlidesListAdapter = new ProductSlidesRecyclerAdapter();
            boolean isGroupAdmin = GroupsManager.getInstance().getLormetraGroupObject().GroupMembershipStatus.equalsIgnoreCase("admin");
            productSlidesListAdapter.setCameAsProductOwner(isGroupAdmin && productObject.isCanEdit());
            productSlidesListAdapter.setproductType(productType);
            if (!CommonObjects.testEmpty(productObject.getTopicRenderType())) {
                productSlidesListAdapter.setmBaseActivity(new WeakReference<>((BaseActivity) requireActivity()));
                productSlidesListAdapter.setParentTopicOpject(productObject);
                productSlidesListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();

                        // When the adapter becomes empty, for example after the last slide is
                        // deleted, the empty image and description are hidden and the "no data"
                        // text is set. With productType 0 the chat button is hidden as well.
                        if (productSlidesListAdapter.getItemCount() == 0) {
                            ivEmptySlideCard.setVisibility(View.GONE);
                            ivEmptySlideCard.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_empty_state));
                            tvEmptyDescSlideCard.setVisibility(View.GONE);
                            if (productType == 0) {
                                ibToolbarRight.setVisibility(View.INVISIBLE);
                            }
                            tvEmptyMsgSlideCard.setText(commonActions.getResourceString(R.string.banner_msg_no_data_found));
                        } else {
                            llEmptyViewSlideCard.setVisibility(View.GONE);
                        }

                    }
                });
            }
            productSlidesListAdapter.setAdapterListener(new ProductSlidesRecyclerAdapter.AdapterListener() {
                @Override
                public void onActionButtonClicked(int position, TechnadoptTopicSlideModel object) {
                    // Guests send the action link to GroupsManager.onLinkClicked. Signed-in users
                    // go through AppManager, which checks first whether another module handles the
                    // link.
                    String tempUrl = object.getSlideContentObject().getAction().getUrl();
                    if (UserConfig.getInstance().isGuestLogIn()) {
                        GroupsManager.getInstance().onLinkClicked(tempUrl, (BaseActivity) requireActivity());
                    } else {
                        AppManager.getInstance().checkLinkToHandleByOtherModule((BaseActivity) requireActivity(), tempUrl);
                    }
                }

                @Override
                public void onMoreOptionClicked(int position, TechnadoptTopicSlideModel object) {
                    showBottomSheet(mainSlides, position, object);
                }
            });
            rvProductSlides.setAdapter(productSlidesListAdapter);
            productSlidesListAdapter.setRefreshList(mainSlides);
        }
    }

    /**
     * Offers edit, remove and the move options for a slide. Move up appears only when the slide
     * above has order 2000 or more and the same type. Move down appears only when the slide below
     * has order below 3000 and the same type. At the first or last position the neighbour lookup
     * throws IndexOutOfBoundsException, and the catch hides that button. For example, position 0
     * asks for get(-1) and has no move up. When a check is false, the button keeps the visibility
     * set in the layout.
     */
    private void showBottomSheet(ArrayList<TechnadoptTopicSlideModel> mainSlides, int position, TechnadoptTopicSlideModel object) {
        final View modalbottomsheet = getLayoutInflater().inflate(R.layout.layout_bottomsheet_edit_delete_options, null);

        try {
            if (mainSlides.get(position - 1).getOrder() >= 2000 && mainSlides.get(position - 1).getSlideType().equalsIgnoreCase(object.getSlideType())) {
                modalbottomsheet.findViewById(R.id.btnMoveup).setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            modalbottomsheet.findViewById(R.id.btnMoveup).setVisibility(View.GONE);
        }
        try {
            if (mainSlides.get(position + 1).getOrder() < 3000 && mainSlides.get(position + 1).getSlideType().equalsIgnoreCase(object.getSlideType())) {
                modalbottomsheet.findViewById(R.id.btnMoveDown).setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            modalbottomsheet.findViewById(R.id.btnMoveDown).setVisibility(View.GONE);
        }


        // Edit opens AddEditSlideActivity for a result, and onActivityResult then fetches the
        // slides again. Remove deletes on the server and, on success, removes the row from the
        // main slide adapter.
        ProductsManager.getInstance().showOptionsBottomSheet(modalbottomsheet, mBaseActivity, type -> {
            switch (type) {
                case EDIT:
                    Intent intent = new Intent(mBaseActivity, AddEditSlideActivity.class);
                    intent.putExtra(KEY_PRODUCT_OBJECT, productObject);
                    intent.putExtra(KEY_PRODUCT_SLIDE_OBJECT, object);
                    startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY);
                    break;

                case REMOVE:
                    showProgress();
                    ProductsManager.getInstance().callDeleteSlideBySlideIdApi(object.getSlideId(), (status, deleteError, response) -> {
                        hideProgress();
                        if (deleteError != null) {
                            showError(deleteError);
                        } else
                            productSlidesListAdapter.deleteSlideById(object.getSlideId());
                    });

                    break;

                case MOVEUP:
                    callMoveUpDownApi(object, mainSlides, true);
                    break;

                case MOVEDOWN:
                    callMoveUpDownApi(object, mainSlides, false);
                    break;
            }
        });
    }

    /**
     * Swaps the slide with its neighbour in the shown list, then sends the full new id order, and
     * swaps it back if the request fails. Slides marked as coming from the parent are left out of
     * that order. The caller must only offer a direction that has a neighbour, or the swap
     * throws.
     */
    private void callMoveUpDownApi(TechnadoptTopicSlideModel object, ArrayList<TechnadoptTopicSlideModel> mainSlides, boolean isUp) {
        // Finds the slide by id without regard to case and swaps it with its neighbour. If it is
        // not found, no swap takes place.
        int originalPosition = 0;
        for (; originalPosition < mainSlides.size(); originalPosition++) {
            String slideId = mainSlides.get(originalPosition).getSlideId();
            if (object.getSlideId().equalsIgnoreCase(slideId)) {
                if (isUp)
                    java.util.Collections.swap(mainSlides, originalPosition, originalPosition - 1);
                else
                    java.util.Collections.swap(mainSlides, originalPosition, originalPosition + 1);
                break;
            }
        }
        // The order sent to the server is every shown slide's id in the new order, without slides
        // inherited from the parent.
        ArrayList<String> array = new ArrayList<>();
        for (int i = 0; i < mainSlides.size(); i++) {
            String slideId = mainSlides.get(i).getSlideId();
            if(!mainSlides.get(i).getFromParent()) {
                array.add(slideId);
            }
        }
        showProgress();
        ProductsManager.getInstance().callMoveUpDownSlideBySlideIdApi(object.getTopicId(), array, (status, error, response) -> {
            hideProgress();
            if (error != null) {
                // Undoes the first swap. After a move up the slide sits at i and goes back to i +
                // 1. After a move down it goes back to i - 1. For example, [A,B,C] becomes [A,C,B]
                // when C moves up, and a failure restores [A,B,C]. On success the whole screen is
                // rebuilt.
                for (int i = 0; i < mainSlides.size(); i++) {
                    if (object.getSlideId().equalsIgnoreCase(mainSlides.get(i).getSlideId())) {
                        java.util.Collections.swap(mainSlides, i, isUp ? i + 1 : i - 1);
                        break;
                    }
                }
                showError(error);
            } else {
                initObjects();
            }
        });
    }

    /**
     * Groups child slides, those that have a parent section, by parent id. It then sorts each
     * group by its parent "Section" slide's RenderType. This method runs before
     * checkAndShowMainSlidesFromAllSlides. Groups whose parent is missing, inactive with
     * productType 0, not a Section, or lacking a RenderType are dropped.
     */
    private void checkAndShowGroupSlidesFromAllSlides(ArrayList<TechnadoptTopicSlideModel> allSlides, TechnadoptTopicSlideResponseBean response) {
        ArrayList<TechnadoptTopicSlideModel> currentSlides = new ArrayList<>();
        for (TechnadoptTopicSlideModel object : allSlides) {
            {
                if (productType == 0) {
                    if (!object.getActive()) {
                        continue;
                    }
                }
                if (!testEmpty(object.getParentSectionId())) {
                    currentSlides.add(object);
                }
            }
        }
        rvProductGroupSlides.setVisibility(View.GONE);
        if (currentSlides.size() > 0) {
            rvProductGroupSlides.setVisibility(View.VISIBLE);
            ArrayMap<String, ArrayList<TechnadoptTopicSlideModel>> groupSlidesSets = new ArrayMap<>();
            // Builds each parent's group once, and the containsKey check skips repeats. For
            // example, s1(p1), s2(p2), s3(p1) give p1:[s1,s3] and p2:[s2]. ArrayMap keeps keys in
            // hash order, not insertion order.
            for (TechnadoptTopicSlideModel object : currentSlides) {
                if (!groupSlidesSets.containsKey(object.getParentSectionId())) {
                    String uniqueId = object.getParentSectionId();
                    ArrayList<TechnadoptTopicSlideModel> tempSubSet = new ArrayList<>();
                    for (TechnadoptTopicSlideModel tempObject : currentSlides) {
                        if (tempObject.getParentSectionId() != null && tempObject.getParentSectionId().equals(uniqueId)) {
                            tempSubSet.add(tempObject);
                        }
                    }
                    if (tempSubSet.size() > 0) {
                        groupSlidesSets.put(uniqueId, tempSubSet);
                    }
                }
            }

            ArrayMap<String, ArrayList<TechnadoptTopicSlideModel>> filterGroupSlidesSets = new ArrayMap<>();
            ArrayMap<String, ArrayList<TechnadoptTopicSlideModel>> filterCarosulcards = new ArrayMap<>();

            for (Map.Entry<String, ArrayList<TechnadoptTopicSlideModel>> entry : groupSlidesSets.entrySet()) {
                ArrayList<TechnadoptTopicSlideModel> innerSlides = entry.getValue();
                String slideID = entry.getKey();
                for (TechnadoptTopicSlideModel object : response.getAllTopicSlidesList()) {
                    if (productType != 0 || object.getActive()) {
                        if (slideID.equalsIgnoreCase(object.getSlideId())) {
                            if (object.getSlideType().equalsIgnoreCase("Section")) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(object.getSlideContentJson());
                                    String renderType = jsonObject.getString("RenderType");

                                    // "Carousel" and "Card" groups stamp every child with that
                                    // render type and go to filterGroupSlidesSets, drawn by
                                    // ProductGroupSlidesRecyclerAdapter. Every other render type
                                    // goes to filterCarosulcards, drawn by
                                    // ProductGroupCarosulCardsRecyclerAdapter. Content without a
                                    // "RenderType" key throws JSONException and is skipped.
                                    if (renderType.equalsIgnoreCase("Carousel") || renderType.equalsIgnoreCase("Card")) {
                                        for (int i = 0; i < innerSlides.size(); i++) {
                                            innerSlides.get(i).setSlideShowIn(renderType);
                                        }


                                        filterGroupSlidesSets.put(entry.getKey(), innerSlides);
                                    } else {
                                        filterCarosulcards.put(entry.getKey(), innerSlides);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            AppLogger.INSTANCE.d("groupSlidesSets", groupSlidesSets.toString());
            AppLogger.INSTANCE.d("filterGroupSlidesSets", filterGroupSlidesSets.toString());
            AppLogger.INSTANCE.d("filterCarosulcards", filterCarosulcards.toString());
            tvEmptyMsgSlideCard.setText(commonActions.getResourceString(R.string.banner_msg_no_data_found));
            // Waits one second before checking for the empty state. The main-slide adapter is
            // built by the next method called, so its count is only ready after this. The "no
            // data" text shows when there are no groups and no main slides. With productType 0 the
            // chat button is hidden too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (filterGroupSlidesSets.size() == 0 && filterCarosulcards.size() == 0) {
                        if (productSlidesListAdapter == null || productSlidesListAdapter.getItemCount() == 0) {
                            tvEmptyMsgSlideCard.setVisibility(View.VISIBLE);
                            if (productType == 0) {
                                ibToolbarRight.setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                }
            }, 1000);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
            rvProductGroupSlides.setLayoutManager(linearLayoutManager);
            ProductGroupSlidesRecyclerAdapter productGroupSlidesRecyclerAdapter = new ProductGroupSlidesRecyclerAdapter();
            productGroupSlidesRecyclerAdapter.setproductType(productType);
            // Both group adapters open ProductsGroupSlidesListActivity for a result with the whole
            // group. The slide list is then fetched again in onActivityResult.
            productGroupSlidesRecyclerAdapter.setAdapterListener(new ProductGroupSlidesRecyclerAdapter.AdapterListener() {

                @Override
                public void onActionButtonClicked(int position, ArrayList<TechnadoptTopicSlideModel> object) {
                    Intent intent = new Intent(requireContext(), ProductsGroupSlidesListActivity.class);
                    intent.putExtra(KEY_PRODUCT_OBJECT, productObject);
                    intent.putExtra(KEY_PRODUCT_GROUP_SLIDES, object);
                    intent.putExtra("productType", productType);
                    startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY);
                }

                @Override
                public void onMoreOptionClicked(int position, ArrayList<TechnadoptTopicSlideModel> object) {
                    // Position is the index inside the tapped group, so the reorder options
                    // compare neighbours within that group only.
                    TechnadoptTopicSlideModel object1 = object.get(position);
                    showBottomSheet(object, position, object1);
                }
            });
            rvProductGroupSlides.setAdapter(productGroupSlidesRecyclerAdapter);
            productGroupSlidesRecyclerAdapter.setRefreshList(filterGroupSlidesSets);


            LinearLayoutManager linearLayoutManagerCarosulcards = new LinearLayoutManager(requireContext());
            rvProductCarosulCards.setLayoutManager(linearLayoutManagerCarosulcards);
            ProductGroupCarosulCardsRecyclerAdapter productGroupCarosulCardsRecyclerAdapter = new ProductGroupCarosulCardsRecyclerAdapter();
            productGroupCarosulCardsRecyclerAdapter.setproductType(productType);
            productGroupCarosulCardsRecyclerAdapter.setAdapterListener((position, object) -> {
                Intent intent = new Intent(requireContext(), ProductsGroupSlidesListActivity.class);
                intent.putExtra(KEY_PRODUCT_OBJECT, productObject);
                intent.putExtra(KEY_PRODUCT_GROUP_SLIDES, object);
                intent.putExtra("productType", productType);
                startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY);
            });
            rvProductCarosulCards.setAdapter(productGroupCarosulCardsRecyclerAdapter);
            productGroupCarosulCardsRecyclerAdapter.setRefreshList(filterCarosulcards);
            // The carousel-cards adapter also gets the whole slide reply, so its rows can find
            // related slides beyond their own group.
            productGroupCarosulCardsRecyclerAdapter.slidesResponse(response);

        }
    }

    /**
     * The first load is not forced. It disables pull-to-refresh and shows the inline spinner
     * instead of the pull-to-refresh spinner.
     */
    private void setupMaterials() {
        getMaterialsInfoFromServer(false);
    }


    /**
     * Training and tutorials are always hidden. Webinar shows only with a count above 0. Videos,
     * documents and web links are hidden at zero. The whole section hides when links, webinars,
     * documents and videos are all zero. Labels use the plural only above 1, for example "Video
     * (1)" and "Videos (3)".
     */
    private void renderMaterialsInfo(@NonNull TechnadoptTopicMaterialsCountResponseBean materials) {
        pbLoadingMaterials.setVisibility(View.GONE);
        tvMaterialTraining.setVisibility(View.GONE);
        tvMaterialTutorials.setVisibility(View.GONE);
        tvMaterialWebinar.setVisibility(View.GONE);
        if (materials.getLinksCount() == 0 && materials.getWebinarsCount() == 0 && materials.getDocumentsCount() == 0 && materials.getVideosCount() == 0) {
            inEducationalMaterials.setVisibility(GONE);
        } else {
            if (materials.getVideosCount() == 0) {
                tvMaterialVideos.setVisibility(View.GONE);
            }
            String tempMaterialVideos;
            tempMaterialVideos = materials.getVideosCount() > 1 ? "Videos" : "Video";
            tempMaterialVideos += " (%d)";
            tvMaterialVideos.setText(String.format(tempMaterialVideos, materials.getVideosCount()));

            if (materials.getDocumentsCount() == 0) {
                tvMaterialDocuments.setVisibility(View.GONE);
            }
            String tempDocuments;
            tempDocuments = materials.getDocumentsCount() > 1 ? "Documents" : "Document";
            tempDocuments += " (%d)";

            tvMaterialDocuments.setText(String.format(tempDocuments, materials.getDocumentsCount()));

            if (materials.getWebinarsCount() > 0) {
                tvMaterialWebinar.setVisibility(View.VISIBLE);
                String tempWebinar;
                tempWebinar = materials.getWebinarsCount() > 1 ? "Webinars" : "Webinar";
                tempWebinar += " (%d)";
                tvMaterialWebinar.setText(String.format(tempWebinar, materials.getWebinarsCount()));
            }

            if (materials.getLinksCount() == 0) {
                tvMaterialBlogLinks.setVisibility(View.GONE);
            }
            String tempLinks;
            tempLinks = materials.getLinksCount() > 1 ? "Web Links" : "Web Link";
            tempLinks += " (%d)";
            tvMaterialBlogLinks.setText(String.format(tempLinks, materials.getLinksCount()));
        }

    }

    /**
     * ButterKnife sends all listed views here. Material entries only choose a MaterialType, and
     * the list opens after the switch. Owner flags are set for productType 1, except on webinars.
     * The other cases act at once and leave type null.
     */
    @OnClick({R.id.flFacebookCont, R.id.flLinkedInCont, R.id.flTwitterCont, R.id.tvMaterialDocuments, R.id.tvMaterialVideos, R.id.tvMaterialWebinar,
            R.id.tvMaterialBlogLinks, R.id.flVideoCont, R.id.btnRequestForQuote, R.id.btnContactOwner, R.id.flShareCont, R.id.ibOptions, R.id.btnClaimOwnerShip,
            R.id.tvMaterialTraining, R.id.tvMaterialTutorials})
    protected void onClickListener(final View v) {
        Intent intent = new Intent(mBaseActivity, MaterialsListActivity.class);
        MaterialType type = null;
        switch (v.getId()) {
            case R.id.tvMaterialVideos:
                if (productType == 1) {
                    intent.putExtra(KEY_IS_CAME_FROM_PRODUCT_OWNER, true);
                }
                type = MaterialType.VIDEOS;
                break;
            case R.id.tvMaterialDocuments:
                if (productType == 1) {
                    intent.putExtra(KEY_IS_CAME_FROM_PRODUCT_OWNER, true);
                }
                type = MaterialType.DOCUMENTS;
                break;
            case R.id.tvMaterialWebinar:
                type = MaterialType.WEBINAR;
                break;
            case R.id.tvMaterialBlogLinks:
                if (productType == 1) {
                    intent.putExtra(KEY_IS_CAME_FROM_PRODUCT_OWNER, true);
                }
                type = MaterialType.BLOG_LINKS;
                break;
            case R.id.btnContactOwner:
            case R.id.ibOptions: {
                // Puts all four keys in the map up front, so the sheets can call get() and size()
                // on any of them without a null check.
                if (productOwneriDenediDetails != null) {
                    HashMap<String, ArrayList<UserRecord>> iconsHashMap = new HashMap<>();
                    iconsHashMap.put("WA", new ArrayList<>());
                    iconsHashMap.put("CALL", new ArrayList<>());
                    iconsHashMap.put("EMAIL", new ArrayList<>());
                    iconsHashMap.put("CALENDAR", new ArrayList<>());
                    if (productOwneriDenediDetails.Records != null && productOwneriDenediDetails.Records.size() > 0) {
                        ArrayList<UserRecord> recordArrayList = new ArrayList<>();
                        Set<String> productRelatedRecords = new HashSet<>();
                        // Collects record instance ids from the owner's group titles. Titles whose
                        // group id contains "_" are skipped. The public group's ids are always
                        // added. The remote-config group's ids are added only for signed-in users.
                        // A HashSet removes duplicates when both groups list the same record.
                        for (int i = 0; i < productOwneriDenediDetails.getUserTitles().size(); i++) {
                            Member.UserTitle object = productOwneriDenediDetails.getUserTitles().get(i);
                            if (object.GroupIdenedi.contains("_")) {
                                continue;
                            }
                            String lormetraGroupId = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
                            boolean isLogIn = !UserConfig.getInstance().isGuestLogIn();
                            if (object.getRecordInstanceIds() != null
                                    && object.getRecordInstanceIds().size() > 0) {
                                if (object.GroupIdenedi.equals(IdenediEnums.PUBLIC_GROUP_ID)) {
                                    productRelatedRecords.addAll(object.getRecordInstanceIds());
                                }
                                if (isLogIn && object.GroupIdenedi.equals(lormetraGroupId)) {
                                    productRelatedRecords.addAll(object.getRecordInstanceIds());
                                }
                            }
                        }
                        if (productRelatedRecords.size() > 0) {
                            for (UserRecord object : productOwneriDenediDetails.Records) {
                                if (productRelatedRecords.contains(object.InstanceId)) {
                                    recordArrayList.add(object);
                                }
                            }
                        }
                        // Sorts the permitted records: Phone goes to CALL, Email to EMAIL,
                        // Calendar to CALENDAR, and Social only when its Value contains the
                        // WhatsApp contact URL. Other types are dropped.
                        for (UserRecord object : recordArrayList) {
                            switch (object.Type) {
                                case "Phone":
                                    iconsHashMap.get("CALL").add(object);
                                    break;
                                case "Email":
                                    iconsHashMap.get("EMAIL").add(object);
                                    break;
                                case "Social":
                                    if (object.Value.contains(IdenediEnums.URL_WHATS_APP_CONTACT)) {
                                        iconsHashMap.get("WA").add(object);
                                    }
                                    break;
                                case "Calendar":
                                    iconsHashMap.get("CALENDAR").add(object);
                                    break;
                            }
                        }
                    }
                    if (AndroidApplication.Companion.isStemeXeAppFlavor()) {
                        showIdenediMemberContactSheet(productOwneriDenediDetails, iconsHashMap);
                    } else {
                        showLormetraAppMemberContactSheet(productOwneriDenediDetails, iconsHashMap);
                    }
                } else {
                    if (AndroidApplication.Companion.isStemeXeAppFlavor()) {
                        showProductOwnerOptionsSheet();
                    } else {
                        HashMap<String, ArrayList<UserRecord>> iconsHashMap = new HashMap<>();
                        iconsHashMap.put("WA", new ArrayList<>());
                        iconsHashMap.put("CALL", new ArrayList<>());
                        iconsHashMap.put("EMAIL", new ArrayList<>());
                        iconsHashMap.put("CALENDAR", new ArrayList<>());
                        showLormetraAppMemberContactSheet(null, iconsHashMap);
                    }
                }
                break;
            }
            // A guest's tap starts login with REQUEST_A_QUOTE, and onUserLoggedInFromGuestEvent
            // replays the tap after login. The field key is "DT/" plus the field id, for example
            // id 12 gives "DT/12". Three flavors take both ids from remote config.
            case R.id.btnRequestForQuote:
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.REQUEST_A_QUOTE);
                    return;
                }
                String fieldKey = "DT/" + RequestsManager.getInstance().getQuoteProductFieldId();
                int definitionId = RequestsManager.getInstance().getQuoteDefinitionId();
                String fieldValue = productObject.getTopicName();
                if (AndroidApplication.Companion.isStemeXeEBuildFlavor() || AndroidApplication.Companion.isStemeXeAlberwazFlavor()
                        || AndroidApplication.Companion.isStemeXeASWAQFlavor()) {
                    definitionId = RemoteConfigManager.getInstance().getExSettings().getEbuildRequestQuoteDefinitionId();
                    fieldKey = "DT/" + RemoteConfigManager.getInstance().getExSettings().getEbuildRequestQuoteFieldId();
                }
                RequestsManager.getInstance().openRequestFromByDefinitionId(mBaseActivity, definitionId, null, RequestsManager.getInstance().getCustomFieldMapObject(
                        "Request for quote", fieldKey, fieldValue));
                break;
            case R.id.flFacebookCont:
            case R.id.flLinkedInCont:
            case R.id.flShareCont:
            case R.id.flTwitterCont:
                if (UserConfig.getInstance().isGuestLogIn()) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                    return;
                }
                DynamicLinkMedium medium = DynamicLinkMedium.OTHER;
                // The container's tag must be a numeric string, or Integer.valueOf throws. Tags 0,
                // 1 and 2 choose Facebook, LinkedIn and Twitter, and any other value keeps OTHER.
                int viewType = Integer.valueOf(v.getTag().toString());
                switch (viewType) {
                    case 0:
                        medium = DynamicLinkMedium.FACEBOOK;
                        break;
                    case 1:
                        medium = DynamicLinkMedium.LINKED_IN;
                        break;
                    case 2:
                        medium = DynamicLinkMedium.TWITTER;
                        break;
                }
                createDynamicLinkByMedium(medium, productObject);
                break;
            case R.id.flVideoCont:
                Intent i = new Intent(mBaseActivity, VideoPlayerActivity.class);
                i.putExtra("videoUrl", productObject.getDefaultVideoURL());
                mBaseActivity.startActivity(i);
                break;
            // Opens the claim form only when the ESP claim URL is non-empty, on the same host as
            // the ESP domain, and contains "/link/". The text after the last "/" is the link key,
            // for example ".../link/abc123" gives "abc123". The server turns the key into a form
            // definition id, which must parse as an int.
            case R.id.btnClaimOwnerShip: {
                String url = "";
                if (RequestsManager.getInstance().getESPAddOn() != null && RequestsManager.getInstance().getESPAddOn().getEspClaimOwnerShipData() != null) {
                    url = RequestsManager.getInstance().getESPAddOn().getEspClaimOwnerShipData().getUrl();
                }
                if (!CommonObjects.testEmpty(url) && CommonObjects.isUrlsHasSameHost(url, RemoteConfigManager.getInstance().getEspSettings().getDomain())) {
                    String tempUrl = url;
                    AppLogger.INSTANCE.d("CLAIM_ESP_URL", tempUrl);
                    if (tempUrl.contains("/link/")) {
                        int lastIndexOf = tempUrl.lastIndexOf("/");
                        String link_key = tempUrl.substring(lastIndexOf + 1);
                        showProgress();
                        RequestsManager.getInstance().getDefinitionIdByLinkKeyApi(link_key, (status, error, response) -> {
                            hideProgress();
                            if (error != null) {
                                showError(error);
                            } else {
                                String filedId = RequestsManager.getInstance().getESPAddOn().getEspClaimOwnerShipData().getFiledId();
                                String value = productObject.getTopicName();
                                String key = "Topic Name";
                                // A field id containing "lookup", in any case, gets the topic id
                                // under "Topic Id". Any other field gets the topic name.
                                if (filedId.toLowerCase().contains("Lookup".toLowerCase())) {
                                    value = productObject.getTopicId();
                                    key = "Topic Id";
                                }
                                RequestsManager.getInstance().openRequestFromByDefinitionId(mBaseActivity, Integer.parseInt(response.responseString),
                                        tempUrl, RequestsManager.getInstance().getCustomFieldMapObject(key, filedId, value));
                            }
                        });
                    }

                }
                break;
            }
        }
        // Only the material cases set type, so only they open MaterialsListActivity for a result.
        if (type != null) {
            intent.putExtra(KEY_PRODUCT_MATERIAL_TYPE, type);
            intent.putExtra(KEY_PRODUCT_OBJECT, productObject);
            startActivityForResult(intent, REQ_PICK_PRODUCT_MATERIAL_ACTIVITY);
        }
    }

    /**
     * Only a login started from the quote button replays that click, after 500 ms, so the button
     * acts for the now signed-in user.
     */
    @Subscribe
    public void onUserLoggedInFromGuestEvent(UserLoggedInFromGuestEvent event) {
        if (event.getActionWasPerformed() == RequiresLoginAction.REQUEST_A_QUOTE) {
            btnRequestForQuote.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnRequestForQuote.performClick();
                }
            }, 500);
        }
    }

    /**
     * After feedback is submitted or deleted, reloads the user's own rating and the list without
     * the initial spinner, then reloads the average rating.
     */
    @Subscribe
    public void onAnonymousTypeEventEvent(AnonymousTypeEvent anonymousTypeEvent) {
        if (anonymousTypeEvent.getAnonymousEventType() == AnonymousTypeEvent.AnonymousEventType.PRODUCT_FEEDBACK_SUBMITTED ||
                anonymousTypeEvent.getAnonymousEventType() == AnonymousTypeEvent.AnonymousEventType.PRODUCT_FEEDBACK_DELETE) {
            startFetchRattingProcess(false);
            setupProductRating();
        }
    }

    /**
     * Reloads the product with the tab-selected flag only when the selected custom tab's key
     * contains this addon's instance id, so other custom tabs do not trigger it.
     */
    @Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent mainTabsSelectEvent) {
        if (mainTabsSelectEvent.getTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB) {
            if (customTabAddon != null && mainTabsSelectEvent.getMainTabMenuObject() != null
                    && mainTabsSelectEvent.getMainTabMenuObject().getGroupTabOrderMenuData().getKey().contains(customTabAddon.getInstanceId())) {
                initCustomTab(true);
            }
        }
    }

    @Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent event) {
        AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From Products Tab");
        if (event != null) {
            if (event.isShow()) {
                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.VISIBLE);
            } else {
                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Results count only when they are RESULT_OK. A picked material is passed on as the host
     * activity's result and the host finishes. An edited product is fetched again after a
     * one-second delay, the screen is rebuilt, and the host is marked OK. Channel and link edits
     * force a materials refresh. Slide edits fetch the slides again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_PICK_PRODUCT_MATERIAL_ACTIVITY) {
                if (data != null) {
                    mBaseActivity.setResult(Activity.RESULT_OK, data);
                    mBaseActivity.finish();
                }
            }
            if (requestCode == REQ_ADD_EDIT_PRODUCT_INFO_ACTIVITY) {
                new Handler().postDelayed(
                        () -> {
                            showProgress();
                            MutableLiveData<TechnadoptTopicModel> technadoptTopicModelLiveData = new MutableLiveData<>();
                            ProductsManager.getInstance()
                                    .fetchProductDetailsForProductDetailsScreenByProductId(mBaseActivity, true, productObject.getTopicId(),
                                            technadoptTopicModelLiveData);

                            // Observes with the fragment, not the activity, as lifecycle owner, so
                            // this observer goes away with the fragment.
                            technadoptTopicModelLiveData.observe(this, productObject -> {
                                hideProgress();
                                if (productObject != null) {
                                    CustomTabProductDetailsFragment.this.productObject = productObject;
                                    initObjects();
                                    mBaseActivity.setResult(Activity.RESULT_OK);
                                }
                            });
                        },
                        1000);
            }
            // Combines the two request codes whose results both need only the material counts
            // reloaded.
            boolean b = (requestCode == REQ_CHANNELS_ACTIVITY);
            b |= (requestCode == REQ_BLOG_LINKS_OR_DOCUMENTS_ACTIVITY);
            if (b) {
                getMaterialsInfoFromServer(true);
            }
            if (requestCode == REQ_ADD_EDIT_SLIDE_ACTIVITY) {
                fetchSlidesFromServer();
            }
        }
        if (mFacebookCallbackManager != null || mLinkedInHelper != null || mTwitterInHelper != null) {
            // Share results are passed to the Facebook, LinkedIn and Twitter helpers whatever the
            // resultCode, so OK results reach them too.
            if (mFacebookCallbackManager != null) {
                //Share callback result
                mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
            if (mLinkedInHelper != null) {
                //Share callback result
                mLinkedInHelper.onActivityResult(requestCode, resultCode, data);
            }
            if (mTwitterInHelper != null) {
                //Share callback result
                mTwitterInHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The request callback ignores errors, so a failed lookup leaves the current owner card and
     * productOwneriDenediDetails unchanged. A non-null member updates both.
     */
    private void fetchProductOwnerInfoByIdenedi(String idenedi) {
        final MutableLiveData<Member> liveData = new MutableLiveData<>();
        MembersManager.getInstance().getMemberByIdenedi(idenedi, liveData, (status, error, response) -> {
        });
        liveData.observe(mBaseActivity, productOwneriDenediDetails -> {
            if (productOwneriDenediDetails != null) {
                CustomTabProductDetailsFragment.this.productOwneriDenediDetails = productOwneriDenediDetails;
                renderProductOwnerViewsByIdenediData();
            }
        });
    }

    /**
     * Asks for the first 20 ratings, offset 0. The callback ends the spinner and either hides the
     * section on error or shows the leave button.
     */
    private void fetchFeedbackFromServer() {
        MutableLiveData<TopicRatingResponseBean> serverFeedbackLiveData = new MutableLiveData<>();
        ProductsManager.getInstance().getProductRatingByProductId(productObject.getTopicId(), 0, 20, serverFeedbackLiveData,
                ((status, error, response) -> {
                    pbLoadingFeedback.setVisibility(View.GONE);
                    if (error != null) {
                        inFeedback.setVisibility(View.GONE);
                    } else {
                        btnLeaveFeedBack.setVisibility(View.VISIBLE);
                    }
                }));
        serverFeedbackLiveData.observe(mBaseActivity, serverFeedbackBean -> {
            if (serverFeedbackBean != null && serverFeedbackBean.getTopicRatingList() != null && serverFeedbackBean.getTopicRatingList().size() > 0) {
                if (serverFeedbackBean.getPaging() != null && serverFeedbackBean.getPaging().size() > 0) {
                    // Builds the count label from the paging total, for example 1 gives "1 Rating"
                    // and 5 gives "5 Ratings".
                    int count = serverFeedbackBean.getPaging().get(0).getOriginalCount();
                    String tempCountTitle = count + " Rating";
                    if (count > 1) {
                        tempCountTitle += "s";
                    }
                    tvAvgRatingCount.setVisibility(View.VISIBLE);
                    tvAvgRatingCount.setText(tempCountTitle);
                }

                if (serverFeedbackBean.getTopicRatingList().size() > 3) {
                    btnReadAllFeedback.setVisibility(View.VISIBLE);
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity);
                // Item change animations are turned off, so rows updated in place do not flash.
                rvFeedback.setLayoutManager(linearLayoutManager);
                ((SimpleItemAnimator) rvFeedback.getItemAnimator()).setSupportsChangeAnimations(false);
                ProductFeedbackListRecyclerAdapter pf = new ProductFeedbackListRecyclerAdapter();
                pf.setFromProductDetails(true);
                pf.setAdapterListener((position, object) -> {
                    // Only ratings whose owner has an image open the profile preview. When the
                    // owner has a name, the name is passed as USER_IDENEDI together with the
                    // product-owner flag. Otherwise the rating's owner Idenedi is passed.
                    if (object.getProductOwner() != null && object.getProductOwner().getImageUrl() != null) {
                        Intent i = new Intent(requireContext(), ProfilePreviewActivity.class);
                        i.putExtra(ProfilePreviewActivity.PROFILE_IMAGE_URL, object.getProductOwner().getImageUrl());
                        if (object.getProductOwner() != null && object.getProductOwner().getName() != null) {
                            i.putExtra(ProfilePreviewActivity.IS_PRODUCT_OWNER, true);
                            i.putExtra(ProfilePreviewActivity.USER_IDENEDI, object.getProductOwner().getName());
                        } else {
                            i.putExtra(ProfilePreviewActivity.USER_IDENEDI, object.getProductOwnerIdenedi());
                        }
                        startActivity(i);
                    }
                });
                rvFeedback.setAdapter(pf);
                // Sorts the reply's own list in place, newest first, then keeps only the first
                // three rows for this card.
                sortFeedbackListByLastDate(serverFeedbackBean.getTopicRatingList());
                ArrayList<TopicRatingModel> listOfFetchedData = new ArrayList<>();
                for (TopicRatingModel model : serverFeedbackBean.getTopicRatingList()) {
                    if (listOfFetchedData.size() == 3) {
                        break;
                    }
                    listOfFetchedData.add(model);
                }
                pf.setRefreshList(listOfFetchedData);
            } else {
                btnReadAllFeedback.setVisibility(View.GONE);
            }
        });
    }


    /**
     * A fresh load resets paging and allows load-more again. A load-more shows the small footer
     * spinner instead. The filter text is always empty.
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
        final String tempFilterText = "";
        MutableLiveData<TechnadoptRelatedTopicResponseBean> technadoptRelatedTopicResponseBeanMutableLiveData = new MutableLiveData<>();
        ProductsManager.getInstance().getRelatedProductsByProductId(productObject.getTopicId(), tempFilterText, start, limit,
                technadoptRelatedTopicResponseBeanMutableLiveData, (status, error, response) -> {
                    pbLoadingRelatedProducts.setVisibility(View.GONE);
                    pbLoadMoreRelatedProducts.setVisibility(View.GONE);
                });
        technadoptRelatedTopicResponseBeanMutableLiveData.observe(mBaseActivity, technadoptRelatedTopicResponseBean -> {
            if (technadoptRelatedTopicResponseBean != null && technadoptRelatedTopicResponseBean.getAllRelatedTopicsList() != null && technadoptRelatedTopicResponseBean.getAllRelatedTopicsList().size() > 0) {
                if (technadoptRelatedTopicResponseBean.getPaging() != null && technadoptRelatedTopicResponseBean.getPaging().size() > 0) {
                    relatedProductsOriginalCount = technadoptRelatedTopicResponseBean.getPaging().get(0).getOriginalCount();
                }
                if (isLoadingMore) {
                    relatedProductsListRecyclerAdapter.loadMoreList(technadoptRelatedTopicResponseBean.getAllRelatedTopicsList());
                } else {
                    relatedProductsListRecyclerAdapter.setRefreshList(technadoptRelatedTopicResponseBean.getAllRelatedTopicsList());
                }
                // Paging stops when the adapter has fewer than limit items or holds the server
                // total. For example, with 45 items the pages at start 0 and 20 continue, and the
                // page at start 40 reaches 45 and stops.
                if (relatedProductsListRecyclerAdapter.getItemCount() < limit || relatedProductsListRecyclerAdapter.getItemCount() == relatedProductsOriginalCount) {
                    shouldLoadMore = false;
                }
                setupRelatedProductsLoadMore();
            } else {
                inRelatedProduct.setVisibility(View.GONE);
            }
        });
    }

    /**
     * When the slide has a parent section, the "section" slide with that id, matched without
     * regard to case, is updated to the same state first. The slide itself is updated next. The
     * two requests run on their own. Each success stores the new active state and the id the
     * server returns. A null slide shows a generic toast error.
     */
    private void updateSwitch(TechnadoptTopicSlideModel technadoptTopicSlideModel, boolean isEnable) {
        if (technadoptTopicSlideModel != null) {
            for (TechnadoptTopicSlideModel object : slideResponseBean.getAllTopicSlidesList()) {
                if (object.getSlideType().equalsIgnoreCase("section")) {
                    if (object.getSlideId().equalsIgnoreCase(technadoptTopicSlideModel.getParentSectionId())) {
                        ProductsManager.getInstance().addUpdateSwitchInfo(object, isEnable, (status, error, response) -> {
                            if (error != null) {
                                showError(error);
                            } else {
                                object.setActive(isEnable);
                                object.setSlideId(response.responseString);
                            }
                        });
                        break;
                    }
                }
            }
            ProductsManager.getInstance().addUpdateSwitchInfo(technadoptTopicSlideModel, isEnable, (status, error, response) -> {
                if (error != null) {
                    showError(error);
                } else {
                    technadoptTopicSlideModel.setActive(isEnable);
                    technadoptTopicSlideModel.setSlideId(response.responseString);
                }
            });
        } else {
            showError(new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST, commonActions.getResourceString(R.string.error_message_something_went_wrong)));
        }

    }

    /**
     * Stores a non-empty reply, then runs the owner views and switches again now that the owner
     * slide is known. Slides are then sorted for display. A request error, or an empty or null
     * reply, hides the slides section.
     */
    private void fetchSlidesFromServer() {
        inProductSlides.setVisibility(View.VISIBLE);
        pbLoadingSlides.setVisibility(View.VISIBLE);
        MutableLiveData<TechnadoptTopicSlideResponseBean> slideLiveData = new MutableLiveData<>();
        ProductsManager.getInstance().getAllProductSlides(productObject.getTopicId(), slideLiveData, (status, error, response) -> {
            pbLoadingSlides.setVisibility(View.GONE);
            if (error != null) {
                inProductSlides.setVisibility(GONE);
            }
        });
        slideLiveData.observe(mBaseActivity, response -> {
            if (response != null && response.getAllTopicSlidesList() != null && response.getAllTopicSlidesList().length > 0) {
                slideResponseBean = response;
                setupProductOwnerViews();
                populateSwitchData();
                ArrayList<TechnadoptTopicSlideModel> allSlidesWithoutTopicHeaderAndTopicFooter = new ArrayList<>();
                ArrayList<TechnadoptTopicSlideModel> mainSlides = new ArrayList<>();
                for (TechnadoptTopicSlideModel object : response.getAllTopicSlidesList()) {
                    if (productType == 0) {
                        if (!object.getActive()) {
                            continue;
                        }
                    }
                    // The footer card shows the TopicFooter slide's name and switch. The checked
                    // state is set before the listener is attached, so setting the first state
                    // does not send an update.
                    if (object.getSlideType().equalsIgnoreCase("TopicFooter")) {
                        ImageView ivRight = inFooterCardProduct.findViewById(R.id.ivrightarrow);
                        TextView tvMoreSlidesCount = inFooterCardProduct.findViewById(R.id.tvMoreSlidesCount);
                        SwitchCompat tvSwitch = inFooterCardProduct.findViewById(R.id.switchslides);
                        ivRight.setVisibility(View.INVISIBLE);
                        tvMoreSlidesCount.setText(object.getSlideName());
                        tvSwitch.setChecked(object.getActive());
                        tvSwitch.setVisibility(View.VISIBLE);
                        tvSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            updateSwitch(object, isChecked);
                        });
                    } else {
                        // Only "SimpleSlide" and "RelatedTopic" slides are drawn, matched
                        // case-sensitively. Those without a parent become main slides, and those
                        // with a parent go to the groups. Owner, header, section and the other
                        // types only drive switches and section visibility.
                        if (object.getSlideType().equals("SimpleSlide")
                                || object.getSlideType().equals("RelatedTopic")) {
                            if (testEmpty(object.getParentSectionId())) {
                                mainSlides.add(object);
                            } else {
                                allSlidesWithoutTopicHeaderAndTopicFooter.add(object);
                            }
                        }
                    }
                }
                if (allSlidesWithoutTopicHeaderAndTopicFooter.size() == 0 && mainSlides.size() == 0) {
                    inProductSlides.setVisibility(GONE);
                } else {
                    // Groups are drawn before main slides, so the delayed empty check in the group
                    // method can read the main adapter's count.
                    checkAndShowGroupSlidesFromAllSlides(allSlidesWithoutTopicHeaderAndTopicFooter, response);
                    checkAndShowMainSlidesFromAllSlides(mainSlides);
                }
            } else {
                inProductSlides.setVisibility(GONE);
            }
        });
    }

    /**
     * A forced refresh shows the pull-to-refresh spinner. The first load turns pull-to-refresh off
     * and shows the inline spinner. The callback turns pull-to-refresh back on either way, and an
     * error hides the section.
     */
    private void getMaterialsInfoFromServer(boolean isForceRefresh) {
        if (isForceRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            pbLoadingMaterials.setVisibility(View.VISIBLE);
        }
        materialsCountLiveData = new MutableLiveData<>();
        ProductsManager.getInstance().getEducationMaterialsCount(materialsCountLiveData, productObject.getTopicId(), (status, error, response) -> {
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                inEducationalMaterials.setVisibility(GONE);
                pbLoadingMaterials.setVisibility(View.GONE);
            }
        });
        materialsCountLiveData.observe(mBaseActivity, materialsInfo -> {
            if (materialsInfo != null) {
                renderMaterialsInfo(materialsInfo);
            }
        });
    }

    /**
     * Asks LeadLine to verify the product and uses the first verify entry. The reply's list must
     * not be null when the reply is present. For a message, it opens
     * ScheduleMeetingDetailsActivity with that entry. Otherwise it sends a lead with the
     * schedule-a-meeting action and empty meeting, business card and audio parts, and confirms
     * with a dialog on success.
     */
    private void verifyProductForLeadLineAndAddLead(boolean isForSendMessage) {
        showProgress();
        MutableLiveData<LeadLineVerifyProductResponseBean> technadoptTopicProductEncodeResponseBeanMutableLiveData = new MutableLiveData<>();
        LeadLineManager.getInstance().getVerifyProductActions(productObject.getTopicId(),
                technadoptTopicProductEncodeResponseBeanMutableLiveData, (status, error, response) -> {
                    hideProgress();
                    if (error != null) {
                        showError(error);
                    }
                });
        technadoptTopicProductEncodeResponseBeanMutableLiveData.observe(mBaseActivity, technadoptTopicProductEncodeResponseBean -> {
            if (technadoptTopicProductEncodeResponseBean != null && technadoptTopicProductEncodeResponseBean.getLineProductVerifyDataArrayList().size() > 0) {
                LeadLineProductVerifyData verifyData = technadoptTopicProductEncodeResponseBean.getLineProductVerifyDataArrayList().get(0);
                if (isForSendMessage) {
                    Intent intent = new Intent(mBaseActivity, ScheduleMeetingDetailsActivity.class);
                    intent.putExtra(IdenediEnums.KEY_EXTRA_LEAD_LINE_PRODUCT_VERIFY_DATA, verifyData);
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                    mBaseActivity.startActivity(intent);
                } else {
                    showProgress();
                    AddLeadPostData addLeadPostData = new AddLeadPostData();
                    addLeadPostData.setProductOwnerId(verifyData.getProductOwnerId());
                    addLeadPostData.setProductOwnerName(verifyData.getProductOwnerName());
                    AddLeadPostData.LeadBasicInfo leadBasicInfo = new AddLeadPostData.LeadBasicInfo();
                    leadBasicInfo.setProductId(verifyData.getProductId());
                    leadBasicInfo.setProductName(productObject.getTopicName());
                    leadBasicInfo.setActionId(verifyData.getActions().getScheduleAMeeting().getActionId());
                    leadBasicInfo.setActionName(verifyData.getActions().getScheduleAMeeting().getActionCategoryCode());
                    addLeadPostData.setLeadBasicInfo(leadBasicInfo);
                    AddLeadPostData.LeadBasicInfo.MeetingDetails meetingDetails = new AddLeadPostData.LeadBasicInfo.MeetingDetails();
                    addLeadPostData.setMeetingDetails(meetingDetails);
                    AddLeadPostData.BusinessCardInfo businessCardInfo = new AddLeadPostData.BusinessCardInfo();
                    addLeadPostData.setBusinessCardInfo(businessCardInfo);
                    AddLeadPostData.AudioFileInfo audioFileInfo = new AddLeadPostData.AudioFileInfo();
                    addLeadPostData.setAudioFileInfo(audioFileInfo);
                    LeadLineManager.getInstance().addLead(addLeadPostData, (status, error, response) -> {
                        hideProgress();
                        if (error != null) {
                            showError(error);
                        } else {
                            commonActions.showMaterialErrorDialog("Information", "Our representative will reach you soon to confirm the meeting",
                                    commonActions.getResourceString(R.string.dialog_btn_positive_ok), "");
                        }
                    });
                }
            }
        });

    }

    /**
     * Shows TOAST errors as a toast and DIALOG errors in an error dialog. Other error types are
     * ignored.
     */
    private void handleError(com.belralor.lormetra.core.ion.Error error) {
        switch (error.getErrorType()) {
            case TOAST:
                ToastUtils.showToast(mBaseActivity, error.getErrorMessage());
                break;
            case DIALOG:
                commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_error), error.getErrorMessage(),
                        commonActions.getResourceString(R.string.dialog_btn_positive_ok), "");
                break;
        }
    }

    /**
     * For each medium that has a stored entry in the product's share history, keyed by the
     * SocialMediaType name, shows the stored value in the "already shared on" label. Every button
     * creates a dynamic link for its medium, and the in-app share uses CHAT.
     */
    private void showSocialShareActionSheet(TechnadoptTopicModel technadoptTopicModel) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mBaseActivity);
        final View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_social_share, null);
        dialog.setContentView(view);
        //noinspection ConstantConditions
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        LinkedTreeMap socialShareHistoryMapByProductId = ProductsManager.getInstance().getSocialShareHistoryMapByProductId(technadoptTopicModel.getTopicId());
        if (socialShareHistoryMapByProductId != null) {
            String dateAndTimeLinkedIn = (String) socialShareHistoryMapByProductId.get(SocialMediaType.LINKED_IN.name());
            if (!CommonObjects.testEmpty(dateAndTimeLinkedIn)) {
                view.findViewById(R.id.tvAlreadySharedLinkedIn).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvAlreadySharedLinkedIn)).setText(String.format(commonActions.getResourceString(R.string.product_detail_social_already_shared_on),
                        socialShareHistoryMapByProductId.get(SocialMediaType.LINKED_IN.name())));
            }
            String dateAndTimeTwitter = (String) socialShareHistoryMapByProductId.get(SocialMediaType.TWITTER.name());
            if (!CommonObjects.testEmpty(dateAndTimeTwitter)) {
                view.findViewById(R.id.tvAlreadySharedTwitter).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvAlreadySharedTwitter)).setText(String.format(commonActions.getResourceString(R.string.product_detail_social_already_shared_on),
                        socialShareHistoryMapByProductId.get(SocialMediaType.TWITTER.name())));
            }
            String dateAndTimeFacebook = (String) socialShareHistoryMapByProductId.get(SocialMediaType.FACEBOOK.name());
            if (!CommonObjects.testEmpty(dateAndTimeFacebook)) {
                view.findViewById(R.id.tvAlreadySharedFacebook).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvAlreadySharedFacebook)).setText(String.format(commonActions.getResourceString(R.string.product_detail_social_already_shared_on),
                        socialShareHistoryMapByProductId.get(SocialMediaType.FACEBOOK.name())));
            }
            String dateAndTimeOthers = (String) socialShareHistoryMapByProductId.get(SocialMediaType.OTHER.name());
            if (!CommonObjects.testEmpty(dateAndTimeOthers)) {
                view.findViewById(R.id.tvAlreadySharedOthers).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvAlreadySharedOthers)).setText(String.format(commonActions.getResourceString(R.string.product_detail_social_already_shared_on),
                        socialShareHistoryMapByProductId.get(SocialMediaType.OTHER.name())));
            }

        }

        view.findViewById(R.id.btnFb).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(DynamicLinkMedium.FACEBOOK, technadoptTopicModel);
            dialog.dismiss();
        });
        view.findViewById(R.id.btnLinkedIn).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(DynamicLinkMedium.LINKED_IN, technadoptTopicModel);
            dialog.dismiss();
        });
        view.findViewById(R.id.btnTwitter).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(DynamicLinkMedium.TWITTER, technadoptTopicModel);
            dialog.dismiss();
        });
        view.findViewById(R.id.btnShareInStemeXe).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btnShareInStemeXe).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(DynamicLinkMedium.CHAT, technadoptTopicModel);
            dialog.dismiss();
        });
        view.findViewById(R.id.btnMore).setOnClickListener(view1 -> {
            createDynamicLinkByMedium(DynamicLinkMedium.OTHER, technadoptTopicModel);
            dialog.dismiss();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Builds the product's web URL with the sharer's id, the product id and the URL-encoded
     * product name as query parameters. For example, the name "Smart Board" becomes
     * productname=Smart+Board. It adds social preview tags for title, description and image, then
     * asks Firebase for a short link.
     */
    private void createDynamicLinkByMedium(final DynamicLinkMedium medium, final TechnadoptTopicModel object) {
        final String senderIdenedi = UserConfig.getInstance().getIdentity();
        String message = commonActions.getResourceString(R.string.dynamic_link_share_product);
        String organizationUrl = "";
        if (object.getTopicOwner() != null && !CommonObjects.testEmpty(object.getTopicOwner().getWebsite())) {
            organizationUrl = object.getTopicOwner().getWebsite();
        }
        String finalUrl = ProductsManager.getInstance().getFlavorWebAppFormattedUrlForProducts(object.getTopicId(), false);
        String topicName = "";
        try {
            topicName = URLEncoder.encode(object.getTopicName(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalUrl += "?referuseridenedi=" + senderIdenedi + "&productid=" + object.getTopicId() + "&productname=" + topicName;
        showProgress();

        DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(object.getTopicName())
                .setDescription(object.getTopicDescription())
                .setImageUrl(Uri.parse(object.getImageUrl()))
                .build();
        FireBaseManager.getInstance().generateDynamicShortLinkBySource(finalUrl, socialMetaTagParameters, DynamicLinkSource.PRODUCT, medium,
                new FireBaseManager.DynamicLinkGenerationListener() {
                    @Override
                    public void onShortLinkSuccess(String shortLink) {
                        String shareTopicMessage;
                        hideProgress();
                        // Facebook, LinkedIn and Twitter are mapped to 0, 1 and 2 for
                        // onSocialShareClicked. OTHER and CHAT finish here and pass -1, which
                        // matches no case there. OTHER also saves the share date and records the
                        // link at once, while Facebook does so only on its success callback.
                        int socialType = -1;
                        switch (medium) {
                            case FACEBOOK:
                                socialType = 0;
                                break;
                            case LINKED_IN:
                                socialType = 1;
                                break;
                            case TWITTER:
                                socialType = 2;
                                break;
                            case OTHER:
                                socialType = -1;
                                shareTopicMessage = String.format(commonActions.getResourceString(R.string.product_detail_share_product_others),
                                        object.getTopicName(), shortLink);
                                mBaseActivity.startActivity(IntentUtils.shareText(object.getTopicName(), shareTopicMessage));
                                ProductsManager.getInstance().saveOrUpdateProductShareDateByProductId(object.getTopicId(), SocialMediaType.OTHER);
                                addUserDataToFireBaseByMedium(shortLink, medium, object);
                                break;
                            case CHAT:
                                socialType = -1;
                                shareTopicMessage = String.format(commonActions.getResourceString(R.string.product_detail_share_product_others),
                                        object.getTopicName(), shortLink);
                                ChatManager.getInstance().openConversationListForSharing(mBaseActivity, shareTopicMessage, "product");
                                addUserDataToFireBaseByMedium(shortLink, medium, object);
                                break;
                        }
                        onSocialShareClicked(socialType, shortLink, object);
                    }

                    @Override
                    public void onFailed() {
                        hideProgress();
                        ToastUtils.showToast(mBaseActivity, "Error occurred while creating Invite URL. ");
                    }
                });
    }

    /**
     * Sends the short link, the medium, the PRODUCT source and the product id to Firestore through
     * FireBaseManager, so shares of dynamic links can be tracked.
     */
    private void addUserDataToFireBaseByMedium(final String shortUrl, DynamicLinkMedium medium, TechnadoptTopicModel technadoptTopicModel) {
        Map<String, Object> dataToAdd = new HashMap<>();
        dataToAdd.put(KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shortUrl);
        dataToAdd.put(KEY_FIRE_BASE_FUNCTION_MEDIUM, medium.medium);
        dataToAdd.put(KEY_FIRE_BASE_FUNCTION_SOURCE, DynamicLinkSource.PRODUCT.source);
        dataToAdd.put(KEY_FIRE_BASE_FUNCTION_SOURCE_ID, technadoptTopicModel.getTopicId());
        FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(dataToAdd);
    }

    /**
     * Facebook shares the link with the description and the share message joined by a blank line,
     * plus hashtags from the product tags. It registers a new callback on the shared dialog on
     * every share.
     */
    private void onSocialShareClicked(int socialType, final String shareUrl, TechnadoptTopicModel object) {
        String facebookDefaultMsg = String.format("%s\n\n%s", object.getTopicDescription(),
                commonActions.getResourceString(R.string.product_detail_share_product_facebook));
        String hashTags = ProductsManager.getInstance().getProductsTagsAsHashTags(object);
        switch (socialType) {
            case 0:
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(shareUrl))
                        .setQuote(facebookDefaultMsg)
                        .setShareHashtag(new ShareHashtag.Builder().setHashtag(hashTags).build())
                        .build();

                mFacebookShareDialog.registerCallback(mFacebookCallbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        AppLogger.INSTANCE.d("FB Sharing Success", result.toString());
                        ToastUtils.showToast(mBaseActivity, "Facebook Sharing Successfully");
                        ProductsManager.getInstance().saveOrUpdateProductShareDateByProductId(object.getTopicId(), SocialMediaType.FACEBOOK);
                        addUserDataToFireBaseByMedium(shareUrl, DynamicLinkMedium.FACEBOOK, object);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showToast(mBaseActivity, "Facebook Sharing Cancelled.");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        AppLogger.INSTANCE.d("FB Sharing Error", error.toString());
                        ToastUtils.showToast(mBaseActivity, "Unable to share on Facebook");
                    }
                });
                mFacebookShareDialog.show(shareLinkContent);
                break;
            // LinkedIn and Twitter open the message composer at once when a session exists.
            // Otherwise they log out and sign in again, and the composer opens when the profile
            // arrives. The helper is kept in a field so onActivityResult can finish its sign-in.
            case 1:
                final SocialShareMessageComposerDialogFragment socialShareMessageComposer = SocialShareMessageComposerDialogFragment.newInstance(mBaseActivity);
                socialShareMessageComposer.setProductObject(object);
                socialShareMessageComposer.setSocialMediaType(AnnouncementData.SocialMediaType.LinkedIn);
                socialShareMessageComposer.setShareLink(shareUrl);
                mLinkedInHelper = new LinkedInHelper(mBaseActivity, new LinkedInResponse() {
                    @Override
                    public void onLinkedInSignInFail() {
                        hideProgress();
                        Toast.makeText(mBaseActivity, "LinkedIn sign in failed.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLinkedInSignInSuccess(String profileData) {

                    }

                    @Override
                    public void onLinkedInProfileReceived(LinkedInUser linkedInUserProfile) {
                        hideProgress();
                        socialShareMessageComposer.show(getChildFragmentManager(), "");
                    }

                    @Override
                    public void onLinkedInShareResponse(ShareResponseBean shareResponseBean) {

                    }

                    @Override
                    public void onLinkedInShareFailed(String errorMsg) {

                    }
                });

                if (mLinkedInHelper.isSessionActive()) {
                    socialShareMessageComposer.show(getChildFragmentManager(), "");
                } else {
                    // Only the LinkedIn path shows progress during sign-in. It ends on profile
                    // receipt or sign-in failure.
                    showProgress();
                    mLinkedInHelper.logout();
                    mLinkedInHelper.performSignIn();
                }

                break;
            case 2:
                final SocialShareMessageComposerDialogFragment socialShareMessageTwitterComposer = SocialShareMessageComposerDialogFragment.newInstance(mBaseActivity);
                socialShareMessageTwitterComposer.setProductObject(object);
                socialShareMessageTwitterComposer.setSocialMediaType(AnnouncementData.SocialMediaType.Twitter);
                socialShareMessageTwitterComposer.setShareLink(shareUrl);
                mTwitterInHelper = new TwitterHelper(mBaseActivity, new TwitterResponse() {
                    @Override
                    public void onTwitterSignIn(String username, String email) {
                        hideProgress();
                        Toast.makeText(mBaseActivity, "Twitter  sign in successful", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onTwitterProfileReceived(TwitterUser twitterUserProfile) {
                        socialShareMessageTwitterComposer.show(getChildFragmentManager(), "");
                    }

                    @Override
                    public void onTwitterError() {
                        Toast.makeText(mBaseActivity, "Twitter sign in failed.", Toast.LENGTH_SHORT).show();
                    }
                });

                if (mTwitterInHelper.isSessionActive()) {
                    socialShareMessageTwitterComposer.show(getChildFragmentManager(), "");

                } else {
                    mTwitterInHelper.logout();
                    mTwitterInHelper.performSignIn();
                }


                break;
        }
    }
}
