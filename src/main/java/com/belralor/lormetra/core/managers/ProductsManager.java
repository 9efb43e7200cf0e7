/*
 * Singleton that the product screens use to reach the topic backend. It wraps many network
 * requests, opens the edit and detail screens, builds share URLs and keeps a per-product share
 * history in preferences. Most request methods build a request with a fixed code and run it
 * through NetworkManager. They then map any failure to the app's Error type, push a good bean into
 * a caller-owned MutableLiveData, and call the caller's callback with the mapped error and the raw
 * bean. Screen helpers chain these calls and observe the LiveData with the activity as lifecycle
 * owner.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.YouTubeHelper;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.BaseNetworkRequest;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.TechnadoptApiException;
import com.belralor.lormetra.core.ion.requests.technadopt.DeleteTopicRatingsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetCategoryTypesNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetMineTopicRatingsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadopAccessListNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptMaterialBlogsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptMaterialDocumentsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptMaterialTagsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptMaterialVideosNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptRelatedTopicsByTopicIdNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptTopicCategoriesNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptTopicChainalsCountNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptTopicPricesNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptTopicTagsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptTopicsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptTopicsSlidesNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTechnadoptWebinarNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.GetTopicRatingsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.PostTopicFeedbackAndRattingNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.AddEditTopicPriceNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.AddEditTopicSlideNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.DeleteTopicPriceNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.GetAvailableCurrencyNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.GetCategoryDetailModelNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.GetLibraryByTopicIdNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.GetLinksByIdNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.GetMetadataTopicTagsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.GetTechnadoptTopicChannelsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.GetTechnadoptUsersNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.GetTopicTagsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.GetVimeoChannelIfoNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.GetYouTubePlayListItemsNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.LockUnlockCategoryNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PostAddRemoveTopicTagNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PostAddUpdateTopicTagNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PostCreateBlogLinkNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PostCreateChannelNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PostDeleteLibraryLinkNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PostDeleteTopicSlideNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PostDeleteTopicTagNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PostIsValidPlayListNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PostMoveupdownTopicSlideNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PostRemoveAttachmentNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PostRemoveChannelByIdNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PostUpdateChannelNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PutActivateDeactivateCategoryNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PutUpdateCategorySwitchNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.PutUpdateTopicInfoNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.UploadFileToLibraryNetworkRequest;
import com.belralor.lormetra.core.ion.requests.technadopt.productowner.UploadImageFromBytesNetworkRequest;
import com.belralor.lormetra.core.ion.requests.vimeo.GetVimeoVideoDetailsNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringArrayResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.VimeoVideoDetailsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.AccessListResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptAccessTokenBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialBlogsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialDocumentsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialTagsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialVideosResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptRelatedTopicResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicCategoriesResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicMaterialsCountResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicPriceModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicPriceResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetLinksByIdResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTechnadoptTopicChannelsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTechnadoptTopicTagsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTechnadoptUsersResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTopicDetailModelResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetVimeoChannelInfoResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetYouTubePlayListItemsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.LibraryAttachmentModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.TechnadoptTopicChannelModel;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.ProductDetailScreen;
import com.belralor.lormetra.features.main.products.productowner.EditProductGeneralInfoActivity;
import com.belralor.lormetra.features.main.products.productowner.ManageTagsActivity;
import com.belralor.lormetra.features.others.dynamicfilter.FilterItem;
import com.belralor.lormetra.features.others.socialshare.SocialMediaType;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * The shared instance is reached through getInstance. Every method reads the fields set in the
 * constructor, while tokenBean is overwritten each time getTokenBean runs. No method here waits
 * for a result; results arrive later through callbacks and LiveData.
 */
public class ProductsManager {

    /**
     * Receives the type of the bottom-sheet button the user tapped, as wired up in
     * showOptionsBottomSheet. It is only called from those button listeners, so closing the sheet
     * any other way reports nothing.
     */
    public interface ProductOwnerBottomSheetButtonsCallBack {
        void onClick(BottomSheetButtonType type);
    }

    /**
     * Each of the seventeen values maps to exactly one view id in showOptionsBottomSheet. A new
     * value therefore needs its own guarded button lookup there, or the callback can never receive
     * it.
     */
    public enum BottomSheetButtonType
    {
        SHARE,
        EDIT,
        CHANGE_STATUS,
        HIDE_SHOW,
        LOCK_UNLOCK,
        ADD_SLIDE,
        ADD_PRICE,
        MANAGE_TAGS,
        MANAGE_CHANNELS,
        MANAGE_LIBRARY,
        MANAGE_LINKS,
        NEGATIVE_ACTION,
        SINGLE_ACTION,
        REMOVE,
        MOVEUP,
        MOVEDOWN,
        CANCEL
    }

    private final String TAG = this.getClass().getName();

    /**
     * Taken from AndroidApplication in the constructor rather than from callers. It backs the
     * helpers built below and the Glide loads in showProductsVideoThumbnail.
     */
    private Context context;
    /**
     * Used here only for getResourceString: error messages, the tab title, the token messages and
     * the fallback web base URL.
     */
    private CommonActions commonActions;
    /**
     * Backs the stored access token and the share history map. Both are read from preferences
     * again on each call, apart from the copy kept in tokenBean.
     */
    private AppPreferencesHelper preferencesHelper;

    /**
     * Last token read by getTokenBean, possibly null or stale. getAllWebinars reads this field
     * only right after calling getTokenBean, so it matches what preferences hold at that moment.
     */
    private TechnadoptAccessTokenBean tokenBean;


    /**
     * Created lazily by getInstance. Because the constructor is public, other instances can also
     * exist, each with its own tokenBean field.
     */
    private static ProductsManager INSTANCE;

    /**
     * Synchronized, so two threads calling at once cannot each build an instance. After the first
     * call the same object is returned every time.
     */
    public static synchronized ProductsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ProductsManager();
        }
        return INSTANCE;
    }

    /**
     * The context must be assigned first, because both CommonActions and AppPreferencesHelper are
     * built from it on the next two lines.
     */
    public ProductsManager() {
        this.context = AndroidApplication.Companion.applicationContext();
        this.commonActions = new CommonActions(this.context);
        // Preferences are opened under the preference name from AppPreferencesHelper's companion
        // with a new Gson instance, so every instance reads the same stored objects by name.
        this.preferencesHelper = new AppPreferencesHelper(this.context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    /**
     * True only when remote config supplies Technadopt settings and their domain is non-empty; a
     * missing settings object and a blank domain both give false. RemoteConfigManager is queried
     * on every call, so the result follows config changes.
     */
    public boolean isTechnadoptConfigured() {
        return RemoteConfigManager.getInstance().getTechnadoptSettings() != null &&
                !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getTechnadoptSettings().getDomain());
    }

    /**
     * Same test as isTechnadoptConfigured, applied to the SimpleStrata settings object and its
     * domain.
     */
    public boolean isSimpleStrataConfigured() {
        return RemoteConfigManager.getInstance().getSimpleStrataSettings() != null &&
                !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getSimpleStrataSettings().getDomain());
    }

    /**
     * Reads the stored token object under PREF_TECHNADOPT_TOKEN_OBJECT on every call and
     * overwrites the cached field. A token saved or cleared elsewhere is therefore seen on the
     * next call, and the field takes whatever the helper returns, including null.
     */
    public TechnadoptAccessTokenBean getTokenBean() {
        this.tokenBean = preferencesHelper.getObjectByClass("PREF_TECHNADOPT_TOKEN_OBJECT",TechnadoptAccessTokenBean.class);
        return tokenBean;
    }

    /**
     * Returns an empty string when no token object is stored. Otherwise the object's access token
     * is returned as is, which may itself be empty.
     */
    public String getAccessToken() {
        String accessToken = "";
        TechnadoptAccessTokenBean currentTokenBean = getTokenBean();
        if (currentTokenBean != null) {
            accessToken = currentTokenBean.getAccessToken();
        }
        return accessToken;
    }

    /**
     * Starts at true and turns false in three cases: no stored token, a token whose access token
     * is empty, or an add-on token. For example, a stored token with a value but
     * isAddOnAccessToken true still hides the owner options.
     */
    public boolean shouldShowProductOwnerOptions() {
        boolean shouldShow = true;

        // getTokenBean re-reads preferences on each of the three calls. Short-circuit order keeps
        // the null check ahead of either getter.
        if (getTokenBean() == null ||
                CommonObjects.testEmpty(getTokenBean().getAccessToken()) ||
                getTokenBean().isAddOnAccessToken()) {
            shouldShow = false;
        }

        return shouldShow;
    }

    /**
     * A null product opens the editor empty, for creating one. A non-null product first loads its
     * full detail from the server and only then opens the editor with both objects, so the editor
     * never starts with the list model alone. Both paths return their result under
     * REQ_ADD_EDIT_PRODUCT_INFO_ACTIVITY.
     */
    public void openAddEditProductInfoScreen(final BaseActivity context, TechnadoptTopicModel productObjectParam) {
        if (productObjectParam == null) {
            Intent intent = new Intent(context, EditProductGeneralInfoActivity.class);
            context.startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_PRODUCT_INFO_ACTIVITY);
        } else {
            // Progress is hidden in the completion callback, which getTopicFullInfoById calls on
            // success and failure alike. The spinner therefore comes down whenever the request
            // completes.
            context.showProgress();
            // A fresh LiveData per call keeps an earlier call's result from reopening the editor
            // through a new observer.
            MutableLiveData<GetTopicDetailModelResponseBean> topicFullInfoLiveData = new MutableLiveData<>();
            // On failure the LiveData is never set, so the observer below stays idle and only the
            // error is shown.
            getTopicFullInfoById(productObjectParam.getTopicId(), topicFullInfoLiveData, (returnCode, error, responseBean) -> {
                context.hideProgress();
                if (error != null) {
                    context.showError(error);
                }
            });
            // Registering the observer after the request starts is fine, because LiveData hands
            // its latest value to an observer when it becomes active. Inside getTopicFullInfoById,
            // setValue runs before the callback, so the editor is launched just before
            // hideProgress is called. The observer is bound to the activity's lifecycle.
            topicFullInfoLiveData.observe(context, fullInfoResponseBean -> {
                if (fullInfoResponseBean != null) {
                    Intent intent = new Intent(context, EditProductGeneralInfoActivity.class);
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObjectParam);
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_FULL_INFO_OBJECT, fullInfoResponseBean);
                    context.startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_PRODUCT_INFO_ACTIVITY);
                }
            });
        }
    }

    /**
     * Same fetch-then-open flow as the editor, but it opens ManageTagsActivity and the full detail
     * is always required. productObjectParam must be non-null because its topic id is read at
     * once. The result returns under the same request code as the editor, so a result handler
     * cannot tell the two screens apart by code alone.
     */
    public void openManageTagsScreen(final BaseActivity context, TechnadoptTopicModel productObjectParam) {

        context.showProgress();
        MutableLiveData<GetTopicDetailModelResponseBean> topicFullInfoLiveData = new MutableLiveData<>();
        getTopicFullInfoById(productObjectParam.getTopicId(), topicFullInfoLiveData, (returnCode, error, responseBean) -> {
            context.hideProgress();
            if (error != null) {
                context.showError(error);
            }
        });
        // Only a non-null bean opens the screen. An error leaves the LiveData unset, and the
        // callback above shows the error instead.
        topicFullInfoLiveData.observe(context, fullInfoResponseBean -> {
            if (fullInfoResponseBean != null) {
                Intent intent = new Intent(context, ManageTagsActivity.class);
                intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObjectParam);
                intent.putExtra(IdenediEnums.KEY_PRODUCT_FULL_INFO_OBJECT, fullInfoResponseBean);
                context.startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_PRODUCT_INFO_ACTIVITY);
            }
        });

    }

    /**
     * Opens the detail screen for a product known only by its id. It fetches a token, searches
     * products with the id as keyword, and opens ProductDetailScreen for the first result whose
     * topic id equals the id. If none of the first 50 results match, nothing opens and only the
     * progress indicator is hidden.
     */
    public void openProductDetailsScreenByFetchingFromServer(final BaseActivity context, String productId, final String productName) {
        context.showProgress();
        // The token step's own result is not checked: the search runs even when that step failed,
        // and any failure then surfaces through the search's error handling.
        getInstance().fetchAccessTokenForProductOwner((returnCode, error, responseBean) -> {
            final MutableLiveData<TechnadoptTopicsResponseBean> topicsResponseBeanMutableLiveData = new MutableLiveData<>();
            // Runs once the search completes, on success or failure. It hides progress, clears
            // FireBaseManager's intent extra data in both cases, and shows an error only when the
            // mapped error is non-null.
            INetworkResponseCompetitionCallBack errorCallBack = (returnCode1, error1, responseBean1) -> {
                context.hideProgress();
                FireBaseManager.getInstance().setIntentExtraData(null);
                if (error1 != null) {
                    context.showError(error1);
                }
            };
            // The arguments are the product id as search keyword, start 0, limit 50, isAdmin true,
            // active-only false, an empty topic type, no tag or category filters and product type
            // -1. Since the keyword may match other products too, the exact id check in the
            // observer picks the right one.
            getInstance().getAllProducts(productId, 0, 50, true, false, "", null, null, topicsResponseBeanMutableLiveData, -1, errorCallBack);

            // getAllProducts sets the LiveData before calling back, so this observer starts the
            // detail screen while progress is still shown; errorCallBack hides it right after.
            topicsResponseBeanMutableLiveData.observe(context, technadoptTopicsResponseBean -> {

                if (technadoptTopicsResponseBean != null && technadoptTopicsResponseBean.getAllTopicsList() != null && technadoptTopicsResponseBean.getAllTopicsList().size() > 0) {
                    for (TechnadoptTopicModel model : technadoptTopicsResponseBean.getAllTopicsList()) {
                        // Matching is by exact, case-sensitive id. The loop breaks at the first
                        // hit, so duplicate ids open only one screen.
                        if (model.getTopicId().equals(productId)) {
                            Intent intent = new Intent(context, ProductDetailScreen.class);
                            intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, model);
                            context.startActivity(intent);
                            break;
                        }
                    }
                }
            });
        });
    }

    /**
     * Loads one product into topicDetailsMutableLiveData with the same token-then-search flow as
     * openProductDetailsScreenByFetchingFromServer, but opens no screen. isForced only decides
     * whether progress is shown; hideProgress is called in both cases. If no result's id matches,
     * the target LiveData keeps its old value.
     */
    public void fetchProductDetailsForProductDetailsScreenByProductId(final BaseActivity context, boolean isForced, final String productId, final MutableLiveData<TechnadoptTopicModel> topicDetailsMutableLiveData) {
        if (isForced) {
            context.showProgress();
        }
        getInstance().fetchAccessTokenForProductOwner((returnCode, error, responseBean) -> {
            final MutableLiveData<TechnadoptTopicsResponseBean> topicsResponseBeanMutableLiveData = new MutableLiveData<>();
            INetworkResponseCompetitionCallBack errorCallBack = (returnCode1, error1, responseBean1) -> {
                context.hideProgress();
                if (error1 != null) {
                    context.showError(error1);
                }
            };

            // A group admin is a member whose GroupMembershipStatus equals admin, ignoring case.
            // With no group object the flag stays false.
            Member groupMemberObj = GroupsManager.getInstance().getLormetraGroupObject();
            boolean isGroupAdmin = false;
            if(groupMemberObj != null) {
                isGroupAdmin = groupMemberObj.GroupMembershipStatus.equalsIgnoreCase("admin");
            }
            // The isAdmin argument is the negation of the group-admin check: true with no group or
            // a non-admin member, false for a group admin. The rest of the query matches the other
            // detail lookup: the id as keyword, the first 50 results, inactive products included.
            getInstance().getAllProducts(productId, 0, 50, !isGroupAdmin, false, "", null, null, topicsResponseBeanMutableLiveData, -1, errorCallBack);

            // Hides progress as soon as any list arrives, even one without a match. The completion
            // callback then calls hideProgress again.
            topicsResponseBeanMutableLiveData.observe(context, technadoptTopicsResponseBean -> {
                context.hideProgress();

                if (technadoptTopicsResponseBean != null && technadoptTopicsResponseBean.getAllTopicsList() != null && technadoptTopicsResponseBean.getAllTopicsList().size() > 0) {
                    for (TechnadoptTopicModel model : technadoptTopicsResponseBean.getAllTopicsList()) {
                        if (model.getTopicId().equals(productId)) {
                            // postValue hands the value to the main thread asynchronously, so
                            // observers of the target LiveData see it only after this observer has
                            // returned.
                            topicDetailsMutableLiveData.postValue(model);
                            break;
                        }
                    }
                }
            });
        });
    }

    /**
     * Every button reports its type to the callback first and then dismisses the sheet.
     */
    public void showOptionsBottomSheet(View view, BaseActivity context, ProductOwnerBottomSheetButtonsCallBack callBack) {
        // The dialog is built on the activity and the caller's view becomes its content. Only the
        // buttons found in that view get listeners below.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);

        // Clearing the background of the sheet container lets the content view's own background
        // show through. requireNonNull throws if the dialog window is null.
        Objects.requireNonNull(bottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        // The sheet is shown before the listeners are attached. When this runs on the main thread,
        // all listeners are set before any tap can be processed.
        bottomSheetDialog.show();

        // Each lookup is guarded, so a layout may include any subset of the buttons; a missing id
        // simply gets no listener.
        if (view.findViewById(R.id.btnShare) != null) {
            view.findViewById(R.id.btnShare).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.SHARE);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnEdit) != null) {
            view.findViewById(R.id.btnEdit).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.EDIT);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnChangeStatus) != null) {
            view.findViewById(R.id.btnChangeStatus).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.CHANGE_STATUS);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnLockUnlock) != null) {
            view.findViewById(R.id.btnLockUnlock).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.LOCK_UNLOCK);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnHideShow) != null) {
            view.findViewById(R.id.btnHideShow).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.HIDE_SHOW);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnAddSlide) != null) {
            view.findViewById(R.id.btnAddSlide).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.ADD_SLIDE);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnAddPrice) != null) {
            view.findViewById(R.id.btnAddPrice).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.ADD_PRICE);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnManageTags) != null) {
            view.findViewById(R.id.btnManageTags).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.MANAGE_TAGS);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnManageChannels) != null) {
            view.findViewById(R.id.btnManageChannels).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.MANAGE_CHANNELS);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnManageLibrary) != null) {
            view.findViewById(R.id.btnManageLibrary).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.MANAGE_LIBRARY);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnManageLinks) != null) {
            view.findViewById(R.id.btnManageLinks).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.MANAGE_LINKS);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnRemove) != null) {
            view.findViewById(R.id.btnRemove).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.REMOVE);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnNegativeAction) != null) {
            view.findViewById(R.id.btnNegativeAction).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.NEGATIVE_ACTION);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnSingleAction) != null) {
            view.findViewById(R.id.btnSingleAction).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.SINGLE_ACTION);
                bottomSheetDialog.dismiss();
            });
        }
        // MOVEDOWN is bound to btnMoveDown and MOVEUP to btnMoveup. These ids differ in
        // capitalization, so a layout must use exactly these names.
        if (view.findViewById(R.id.btnMoveDown) != null) {
            view.findViewById(R.id.btnMoveDown).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.MOVEDOWN);
                bottomSheetDialog.dismiss();
            });
        }
        if (view.findViewById(R.id.btnMoveup) != null) {
            view.findViewById(R.id.btnMoveup).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.MOVEUP);
                bottomSheetDialog.dismiss();
            });
        }
        // Cancel reports CANCEL before dismissing, so callers can tell an explicit cancel from a
        // swipe or outside tap, which reports nothing.
        if (view.findViewById(R.id.btnCancel) != null) {
            view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
                callBack.onClick(BottomSheetButtonType.CANCEL);
                bottomSheetDialog.dismiss();
            });
        }
    }

    /**
     * Starts from the bundled menu title string. It switches to the remote-config products menu
     * name only when the menu titles object exists and that name is non-empty, so an empty remote
     * name keeps the bundled title.
     */
    public String getProductTabName() {
        String tabName = commonActions.getResourceString(R.string.menu_title_products);
        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName())) {
            tabName = RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName();
        }
        return tabName;
    }

    /**
     * Returns the whole share history map, or an empty map when nothing is stored, so callers
     * never get null. Changes to the returned map last only once saveObject writes them back, as
     * saveOrUpdateProductShareDateByProductId does.
     */
    private HashMap<String, LinkedTreeMap<String, String>> getProductSharedHistory() {
        // The unchecked cast assumes the stored value was written by
        // saveOrUpdateProductShareDateByProductId as a map of product ids to maps of social type
        // name and date.
        HashMap<String, LinkedTreeMap<String, String>> productSharedHistory = (HashMap<String, LinkedTreeMap<String, String>>)
                preferencesHelper.getObjectByClass(AppPreferencesHelper.Companion.getPREF_KEY_PRODUCT_SOCIAL_SHARE_HISTORY(),HashMap.class);
        if (productSharedHistory == null) {
            productSharedHistory = new HashMap<>();
        }
        return productSharedHistory;
    }

    /**
     * Records a share by writing the current UTC time, formatted by CommonObjects.formatDate,
     * under the network's enum name. For a product with no history shared on TWITTER, the new map
     * holds LINKED_IN, TWITTER, FACEBOOK and OTHER as empty strings, and then TWITTER is
     * overwritten with the date. The whole history map is saved back on each call.
     */
    public void saveOrUpdateProductShareDateByProductId(String productIdParam, SocialMediaType socialMediaTypeParam) {
        String currentDate = CommonObjects.formatDate(14, DateTimeUtils.nowUTC());
        HashMap<String, LinkedTreeMap<String, String>> productSharedHistory = getProductSharedHistory();
        LinkedTreeMap<String, String> socialsMap;
        // An existing entry is updated in place. Other networks keep their dates, and sharing
        // twice on one network replaces that network's date.
        if (productSharedHistory.containsKey(productIdParam)) {
            socialsMap = productSharedHistory.get(productIdParam);
            socialsMap.put(socialMediaTypeParam.name(), currentDate);
        } else {
            // The four networks are seeded with empty strings so readers find every key even
            // before one is used; an empty value means never shared on that network.
            socialsMap = new LinkedTreeMap<>();
            socialsMap.put(SocialMediaType.LINKED_IN.name(), "");
            socialsMap.put(SocialMediaType.TWITTER.name(), "");
            socialsMap.put(SocialMediaType.FACEBOOK.name(), "");
            socialsMap.put(SocialMediaType.OTHER.name(), "");
            socialsMap.put(socialMediaTypeParam.name(), currentDate);
        }
        // For an existing product this puts back the same map object, so only new entries actually
        // change the outer map before it is saved.
        productSharedHistory.put(productIdParam, socialsMap);

        preferencesHelper.saveObject(AppPreferencesHelper.Companion.getPREF_KEY_PRODUCT_SOCIAL_SHARE_HISTORY(), productSharedHistory);
    }

    /**
     * Returns the per-network map for one product, or null if the product was never shared. Keys
     * are SocialMediaType names and values are the stored date strings, empty for unused networks.
     */
    public LinkedTreeMap<String, String> getSocialShareHistoryMapByProductId(String productIdParam) {
        HashMap<String, LinkedTreeMap<String, String>> productSharedHistory = getProductSharedHistory();
        if (productSharedHistory.containsKey(productIdParam)) {
            return productSharedHistory.get(productIdParam);
        }
        return null;
    }

    /**
     * Builds hashtags from the product's tag names: spaces inside a name are removed, a hash is
     * prefixed, and a space follows each tag. Tags named Machine Learning, AI and an empty name
     * give #MachineLearning #AI with a trailing space, since blank names are skipped. A null
     * product, a null tag list or an empty list gives an empty string.
     */
    public String getProductsTagsAsHashTags(TechnadoptTopicModel technadoptTopicModel) {
        String tagsAsHashTags = "";
        if (technadoptTopicModel != null && technadoptTopicModel.getTopicTags() != null && technadoptTopicModel.getTopicTags().size() > 0) {
            StringBuilder tagString = new StringBuilder();
            for (TechnadoptTopicTagModel model : technadoptTopicModel.getTopicTags()) {
                if (!CommonObjects.testEmpty(model.getTagName())) {
                    // replaceAll takes a regex, and a single space matches only the space
                    // character, so tabs and other whitespace stay in the tag.
                    tagString.append("#").append(model.getTagName().replaceAll(" ", "")).append(" ");
                }
            }
            tagsAsHashTags = tagString.toString();
        }
        return tagsAsHashTags;
    }

    /**
     * Chooses the thumbnail source from the URL. A YouTube URL is turned into its thumbnail URL
     * locally, a URL containing vimeo.com needs a details request first, and anything else is
     * given to Glide as the image itself. The Vimeo case is asynchronous, so that image view is
     * filled only later.
     */
    public void showProductsVideoThumbnail(ImageView imageView, String visualVideoURl) {
        // The YouTube test runs first, so a URL that passes both tests takes the YouTube path.
        if (YouTubeHelper.getInstance().isYouTubeUrl(visualVideoURl)) {
            String thumbnailUrl = YouTubeHelper.getInstance().getYoutubeVideoThumbnailFromVideoUrl(visualVideoURl);
            GlideApp.with(context)
                    .load(thumbnailUrl)
                    .into(imageView);
        } else if (visualVideoURl.contains("vimeo.com")) {
            // Calling the API to get the vimeo video thumbnail
            getInstance().getVimeoVideoDetails(visualVideoURl, (returnCode, error, responseBean) -> {
                // This callback runs even when the Vimeo call failed, so the bean is checked
                // before use. The thumbnail is loaded only from a successful details response.
                if (error == null && responseBean instanceof VimeoVideoDetailsResponseBean) {
                    String vimeoVideoThumb = ((VimeoVideoDetailsResponseBean) responseBean).getThumbnail();
                    GlideApp.with(context)
                            .load(vimeoVideoThumb)
                            .into(imageView);
                }
            });
        } else {
            // Fallback: the raw video URL itself is used as the image source.
            GlideApp.with(context)
                    .load(visualVideoURl)
                    .into(imageView);
        }
    }

    /**
     * Builds a webinar page address from the remote-config base site URL, falling back to the
     * bundled flavour base when the remote value is empty. The path is appended directly, so the
     * base must end with a slash; for id 42 the result is the base followed by
     * pages/events/details/42.
     */
    public String getFlavorWebAppFormattedUrlForWebinars(String idString) {

        String baseWebAppForLormetraOrFlavorSpecificString = RemoteConfigManager.getInstance().getIdendiApiSettings().getBaseLormetraWebSiteURLString();
        if (CommonObjects.testEmpty(baseWebAppForLormetraOrFlavorSpecificString)) {
            baseWebAppForLormetraOrFlavorSpecificString = commonActions.getResourceString(R.string.url_base_flavour_webapp);
        }

        return baseWebAppForLormetraOrFlavorSpecificString +
                String.format("pages/events/details/%s", idString);
    }

    /**
     * Builds a blog URL when statusForBlogOrProduct is true and a product URL otherwise. Blog URLs
     * put the group on the host, either as its custom domain or as a subdomain from the idenedi
     * setting. Product URLs keep the base host and, for some flavours with a group present, add
     * the group's Idenedi to the path.
     */
    public String getFlavorWebAppFormattedUrlForProducts(String idString, boolean statusForBlogOrProduct) {

        String url;
        String baseWebAppForLormetraOrFlavorSpecificString = RemoteConfigManager.getInstance().getIdendiApiSettings().getBaseLormetraWebSiteURLString();
        if (CommonObjects.testEmpty(baseWebAppForLormetraOrFlavorSpecificString)) {
            baseWebAppForLormetraOrFlavorSpecificString = commonActions.getResourceString(R.string.url_base_flavour_webapp);
        }

        // On this branch idString is not used: the returned URL ends at pages/blog/details/. The
        // subdomain value comes from remote group settings, not from the group object.
        if (statusForBlogOrProduct) {
            // For blog
            String idendi = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
            Member groupObj = GroupsManager.getInstance().getLormetraGroupObject();
            if (groupObj != null) {

                // Checking with custom domain
                String customDomain = groupObj.GroupSettings.getGroupApp().getCustomDomain();
                // A non-empty custom domain replaces the base entirely with https, the domain and
                // a trailing slash, ignoring both the remote and the bundled base.
                if (!CommonObjects.testEmpty(customDomain)) {
                    baseWebAppForLormetraOrFlavorSpecificString = "https://" + customDomain + "/";
                } else {
                    baseWebAppForLormetraOrFlavorSpecificString = baseWebAppForLormetraOrFlavorSpecificString.replaceAll("https://", "https://" + idendi + ".");
                }
            } else {

                // With no group object the same subdomain rewrite applies as in the
                // no-custom-domain case.
                baseWebAppForLormetraOrFlavorSpecificString = baseWebAppForLormetraOrFlavorSpecificString.replaceAll("https://", "https://" + idendi + ".");
            }

            url = baseWebAppForLormetraOrFlavorSpecificString + "pages/blog/details/";
        } else {
            // For Products
            if (AndroidApplication.Companion.isStemeXeAppFlavor() && !AndroidApplication.Companion.isStemeXeEBuildFlavor() && !AndroidApplication.Companion.isStemeXeAlberwazFlavor() && !AndroidApplication.Companion.isStemeXeASWAQFlavor() && GroupsManager.getInstance().getLormetraGroupObject() != null){

                // Used only when isStemeXeAppFlavor is true, the three other flavor checks are
                // false and a group object exists. The path is products/details/, the group's
                // Idenedi, a slash and the id.
                url = baseWebAppForLormetraOrFlavorSpecificString +
                        String.format("products/details/%s/%s", GroupsManager.getInstance().getLormetraGroupObject().Idenedi, idString);
            }else{

                // Every other product case uses pages/products/details/ followed by the id, with
                // no group in the path.
                url = baseWebAppForLormetraOrFlavorSpecificString +
                        String.format("pages/products/details/%s", idString);
            }
        }

        return url;
    }


    /**
     * Alias for deleteTopicSlide that passes the callback through unchanged.
     */
    public void callDeleteSlideBySlideIdApi(String slideIdToDelete, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        deleteTopicSlide(slideIdToDelete, networkResponseCompetitionCallBack);
    }

    /**
     * Alias for moveUpDownTopicSlide; the id list is forwarded as given.
     */
    public void callMoveUpDownSlideBySlideIdApi(String categoryId, ArrayList<String> slidesIds, INetworkResponseCompetitionCallBack networkResponseCompetitionCallBack) {
        moveUpDownTopicSlide(categoryId, slidesIds, networkResponseCompetitionCallBack);
    }



    /**
     * Gets an owner token in two requests: an authorization code for a fixed client id, then a
     * token request for that code. A failure in the first step goes straight to the callback with
     * its original code, error and bean. On success the callback is handed to
     * getTechnadoptAccessTokenApi, so it reports that second request's outcome.
     */
    public void fetchAccessTokenForProductOwner(final INetworkResponseCompetitionCallBack callBack) {
        AuthenticationManager.getInstance().getAuthorizationCodeByClientIdApi("YOUR_CLIENT_ID", null, (returnCode, error, responseBean) -> {

            if (error != null) {
                if (callBack != null) {
                    callBack.onCompetition(returnCode, error, responseBean);
                }
            } else {

                // The authorization code arrives in the str field of a DefaultStringResponseBean,
                // and that value is sent to the token request.
                DefaultStringResponseBean responseCode = (DefaultStringResponseBean) responseBean;
                AuthenticationManager.getInstance().getTechnadoptAccessTokenApi(responseCode.str, callBack);
            }
        });
    }

    /**
     * Fetches all prices of one product. Like most wrappers below, it calls a non-null callback on
     * every completion with the mapped error, null on success, plus the raw bean. It publishes the
     * bean to the LiveData only when there was no network error.
     */
    public void getAllProductPrices(String productIdParam, MutableLiveData<TechnadoptTopicPriceResponseBean> productPricesLiveData, final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptTopicPricesNetworkRequest request = new GetTechnadoptTopicPricesNetworkRequest(270, productIdParam);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            // Shared error mapping: any failure starts as a DIALOG with the generic server
            // message. An exception of exactly TechnadoptApiException replaces the message with
            // its own. Otherwise, a message containing the authorization-denied text becomes type
            // NONE with the message Auth Failed.
            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                // getClass().equals matches only that exact class, so a subclass of
                // TechnadoptApiException falls through to the authorization text check instead.
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    // setValue must run on the main thread and the cast must match the bean. If
                    // either fails, the exception becomes a TOAST error with its message, and the
                    // callback still receives the original bean.
                    productPricesLiveData.setValue((TechnadoptTopicPriceResponseBean)responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            // The LiveData is updated before the callback, so active observers see the new prices
            // before the callback runs.
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }


    /**
     * Sends a new or edited price. There is no success branch, so on success the callback gets a
     * null error and the request's bean untouched.
     */
    public void addEditTopicPrice(TechnadoptTopicPriceModel priceModelPayloadData, final INetworkResponseCompetitionCallBack callBack) {

        AddEditTopicPriceNetworkRequest request = new AddEditTopicPriceNetworkRequest(269, priceModelPayloadData);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Deletes one price of one topic, sending both ids; the error mapping is as in
     * getAllProductPrices.
     */
    public void deleteTopicPrice(String topicId, String priceId, final INetworkResponseCompetitionCallBack callBack) {

        DeleteTopicPriceNetworkRequest request = new DeleteTopicPriceNetworkRequest(272, topicId, priceId);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Publishes the currencies a price may use. No product id is sent, so the list does not depend
     * on a product.
     */
    public void getAvailableCurrency(MutableLiveData<DefaultStringArrayResponseBean> currencyLiveData, final INetworkResponseCompetitionCallBack callBack) {

        GetAvailableCurrencyNetworkRequest request = new GetAvailableCurrencyNetworkRequest(271);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    currencyLiveData.setValue((DefaultStringArrayResponseBean)responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Saves a slide and cleans the string the server returns. A response of "abc123" including its
     * quote marks becomes abc123 and is also copied into responseString, so the callback can read
     * it from either field.
     */
    public void addEditTopicSlide(TechnadoptTopicSlideModel slideModelPayloadData, final INetworkResponseCompetitionCallBack callBack) {

        AddEditTopicSlideNetworkRequest request = new AddEditTopicSlideNetworkRequest(252, slideModelPayloadData);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    DefaultStringResponseBean stringResponseBean = (DefaultStringResponseBean)responseBean;
                    // replace strips every double quote, not only the outer pair. A null str
                    // throws here and ends in the TOAST branch below.
                    stringResponseBean.str = stringResponseBean.str.replace("\"", "");
                    responseBean.responseString = stringResponseBean.str;
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Deletes one slide by id; callDeleteSlideBySlideIdApi forwards here.
     */
    public void deleteTopicSlide(String slideId, final INetworkResponseCompetitionCallBack callBack) {

        PostDeleteTopicSlideNetworkRequest request = new PostDeleteTopicSlideNetworkRequest(251, slideId);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Sends the category id with the whole list of slide ids in the order given. This method does
     * not check the list for duplicates or gaps.
     */
    public void moveUpDownTopicSlide(String categoryId,ArrayList<String> slideIds, final INetworkResponseCompetitionCallBack callBack) {

        PostMoveupdownTopicSlideNetworkRequest request = new PostMoveupdownTopicSlideNetworkRequest(289, categoryId, slideIds);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Deletes by topic tag id alone; no topic id is sent.
     */
    public void deleteTopicTag(String topicTagId, final INetworkResponseCompetitionCallBack callBack) {

        PostDeleteTopicTagNetworkRequest request = new PostDeleteTopicTagNetworkRequest(228, topicTagId);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Sends a tag id together with a topic id. The returned string is unquoted and copied to
     * responseString, as in addEditTopicSlide.
     */
    public void addRemoveTopicTag(String topicTagId, String topicId, final INetworkResponseCompetitionCallBack callBack) {

        PostAddRemoveTopicTagNetworkRequest request = new PostAddRemoveTopicTagNetworkRequest(227, topicTagId, topicId);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    DefaultStringResponseBean stringResponseBean = (DefaultStringResponseBean)responseBean;
                    stringResponseBean.str = stringResponseBean.str.replace("\"", "");
                    responseBean.responseString = stringResponseBean.str;
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * One request covers adding and updating, chosen by isUpdate; tagId and tagName are sent in
     * both cases. The string response is unquoted as in addEditTopicSlide.
     */
    public void addUpdateTopicTag(String tagId, String tagName, boolean isUpdate, final INetworkResponseCompetitionCallBack callBack) {

        PostAddUpdateTopicTagNetworkRequest request = new PostAddUpdateTopicTagNetworkRequest(229, tagId, tagName, isUpdate);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    DefaultStringResponseBean stringResponseBean = (DefaultStringResponseBean)responseBean;
                    stringResponseBean.str = stringResponseBean.str.replace("\"", "");
                    responseBean.responseString = stringResponseBean.str;
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Paged tag search for one topic. start, limit and searchString go to the request unchanged,
     * and the page is published to tagsLiveData.
     */
    public void getTopicTags(String topicId, String searchString, int start, int limit, MutableLiveData<GetTechnadoptTopicTagsResponseBean> tagsLiveData, final INetworkResponseCompetitionCallBack callBack) {

        GetTopicTagsNetworkRequest request = new GetTopicTagsNetworkRequest(226, topicId, searchString, start, limit);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    tagsLiveData.setValue((GetTechnadoptTopicTagsResponseBean) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Sends the category id with isActivate as the target state. The current state is not read, so
     * callers pass the value they want, not a toggle.
     */
    public void activateDeactivateTopic(String categoryId, boolean isActivate, final INetworkResponseCompetitionCallBack callBack) {

        PutActivateDeactivateCategoryNetworkRequest request = new PutActivateDeactivateCategoryNetworkRequest(225, categoryId, isActivate);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Sends the category id with isLock as the target state. Errors are mapped as in
     * getAllProductPrices, and the bean is passed through untouched.
     */
    public void markLockUnlockTopic(String categoryId, boolean isLock, final INetworkResponseCompetitionCallBack callBack) {

        LockUnlockCategoryNetworkRequest request = new LockUnlockCategoryNetworkRequest(-225, categoryId, isLock);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Loads a topic's full editable detail. openAddEditProductInfoScreen and openManageTagsScreen
     * open their screens from the LiveData this sets before calling back.
     */
    public void getTopicFullInfoById(String topicId, MutableLiveData<GetTopicDetailModelResponseBean> topicFullInfoLiveData, final INetworkResponseCompetitionCallBack callBack) {

        GetCategoryDetailModelNetworkRequest request = new GetCategoryDetailModelNetworkRequest(222, topicId);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    topicFullInfoLiveData.setValue((GetTopicDetailModelResponseBean) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Adds a blog link to a category by URL; the URL is sent as given, without checks here.
     */
    public void createNewBlogLinkChannel(String categoryId, String url, final INetworkResponseCompetitionCallBack callBack) {

        PostCreateBlogLinkNetworkRequest request = new PostCreateBlogLinkNetworkRequest(217, categoryId, url);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Creates a channel on a product. Besides network errors, a bean whose aBooleanRespone is
     * false becomes a DIALOG error with the failed-to-create-channel message. A null error
     * therefore means the server reported success.
     */
    public void createNewChannel(String productIdParam, String channelId, TechnadoptTopicChannelModel.ChannelType channelSubType, final INetworkResponseCompetitionCallBack callBack) {

        PostCreateChannelNetworkRequest request = new PostCreateChannelNetworkRequest(215, productIdParam, channelId, channelSubType);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    // A null bean makes this line throw, and the catch turns that into a TOAST
                    // error.
                    if (!responseBean.aBooleanRespone) {
                        errorLocal = new com.belralor.lormetra.core.ion.Error(ErrorType.DIALOG,commonActions.getResourceString(R.string.dialog_message_failed_to_create_channel));
                    }
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Edits the channel identified by categoryChannelId. A false result reuses the create-channel
     * failure message.
     */
    public void updateChannel(String categoryChannelId, String channelId, TechnadoptTopicChannelModel.ChannelType channelSubType, final INetworkResponseCompetitionCallBack callBack) {

        PostUpdateChannelNetworkRequest request = new PostUpdateChannelNetworkRequest(216, categoryChannelId, channelId, channelSubType);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    // Same boolean check as createNewChannel, with the same message.
                    if (!responseBean.aBooleanRespone) {
                        errorLocal = new com.belralor.lormetra.core.ion.Error(ErrorType.DIALOG,commonActions.getResourceString(R.string.dialog_message_failed_to_create_channel));
                    }
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Checks a playlist or channel against the video service: YouTube by default, Vimeo when the
     * type is VIMEO. Validity comes back in aBooleanRespone, set true when a YouTube response has
     * page info or a Vimeo response has a non-empty uri. Otherwise the flag keeps the value the
     * bean already had.
     */
    public void checkForValidPlayList(String playlistIdParam, TechnadoptTopicChannelModel.ChannelType channelTypeParam, final INetworkResponseCompetitionCallBack callBack) {

        // The two requests use different codes, 213 for YouTube and 214 for Vimeo, and the success
        // branch picks its cast by that code.
        BaseNetworkRequest request = new GetYouTubePlayListItemsNetworkRequest(213, playlistIdParam);
        if (channelTypeParam == TechnadoptTopicChannelModel.ChannelType.VIMEO) {
            request = new GetVimeoChannelIfoNetworkRequest(214, playlistIdParam);
        }

        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {
            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }

            } else {
                try {
                    // Any returnCode other than 213 is treated as a Vimeo response. A bean of the
                    // wrong type throws ClassCastException and ends as a TOAST error.
                    if (returnCode == 213) {
                        if (((GetYouTubePlayListItemsResponseBean) responseBean).getPageInfo() != null) {
                            responseBean.aBooleanRespone = true;
                        }
                    } else {
                        // For Vimeo, a non-empty uri in the channel info counts as valid; an empty
                        // uri leaves aBooleanRespone as it was.
                        if (!CommonObjects.testEmpty(((GetVimeoChannelInfoResponseBean) responseBean).getUri())) {
                            responseBean.aBooleanRespone = true;
                        }
                    }
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Overload that asks the backend instead of the video service, sending only the channel id.
     * The bean is passed on without touching aBooleanRespone.
     */
    public void checkForValidPlayList(String channelId, final INetworkResponseCompetitionCallBack callBack) {

        PostIsValidPlayListNetworkRequest request = new PostIsValidPlayListNetworkRequest(212, channelId);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Removes a channel by id. There is no success processing, so a null error only means the
     * request itself did not fail.
     */
    public void removeChannelById(String channelId, final INetworkResponseCompetitionCallBack callBack) {

        PostRemoveChannelByIdNetworkRequest request = new PostRemoveChannelByIdNetworkRequest(211, channelId);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Paged channel list for one topic; start, limit and searchString go to the request as given.
     */
    public void getAllTopicChannels(String topicId, String searchString, int start, int limit, MutableLiveData<GetTechnadoptTopicChannelsResponseBean> channelsLiveData, final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptTopicChannelsNetworkRequest request = new GetTechnadoptTopicChannelsNetworkRequest(230, topicId, searchString, start, limit);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    channelsLiveData.setValue((GetTechnadoptTopicChannelsResponseBean) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Removes an attachment by id, with the standard error mapping and no success processing.
     */
    public void removeAttachmentById(String attachmentId, final INetworkResponseCompetitionCallBack callBack) {

        PostRemoveAttachmentNetworkRequest request = new PostRemoveAttachmentNetworkRequest(218, attachmentId);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Sends the whole detail object, the type getTopicFullInfoById loads, and does not inspect the
     * response bean.
     */
    public void addUpdateTopicInfo(GetTopicDetailModelResponseBean topicInfoData, final INetworkResponseCompetitionCallBack callBack) {

        PutUpdateTopicInfoNetworkRequest request = new PutUpdateTopicInfoNetworkRequest(224, topicInfoData);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Uploads an image passed as a Base64 string with a file name. A successful bean is published
     * as a LibraryAttachmentModel, so observers get the attachment the server returned.
     */
    public void uploadImageFromBytes(String imgFileInBase64, String fileName, MutableLiveData<LibraryAttachmentModel> libraryAttachmentModelMutableLiveData, final INetworkResponseCompetitionCallBack callBack) {

        UploadImageFromBytesNetworkRequest request = new UploadImageFromBytesNetworkRequest(223, imgFileInBase64, fileName);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    libraryAttachmentModelMutableLiveData.setValue((LibraryAttachmentModel) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Uploads a Base64 file with its MIME type, name and description to a category's library. The
     * reply bean goes only to the callback.
     */
    public void uploadFileToLibrary(String categoryId, String fileMimeType, String fileInBase64, String fileName, String fileDescription, final INetworkResponseCompetitionCallBack callBack) {

        UploadFileToLibraryNetworkRequest request = new UploadFileToLibraryNetworkRequest(221, categoryId, fileMimeType, fileInBase64, fileName, fileDescription);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {
            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Deletes one library link by id, with the standard error mapping.
     */
    public void deleteLibraryLinkId(String linkId, final INetworkResponseCompetitionCallBack callBack) {

        PostDeleteLibraryLinkNetworkRequest request = new PostDeleteLibraryLinkNetworkRequest(220, linkId);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {
            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Paged link list for a product. Its error mapping has no authorization-denied case, and the
     * LiveData is set only for a non-null bean. A null bean without an error reaches the callback
     * with a null error and no LiveData change.
     */
    public void getLinksById(String productId, String searchString, int start, int limit, MutableLiveData<GetLinksByIdResponseBean> getLinksByIdResponseBeanMutableLiveData, final INetworkResponseCompetitionCallBack callBack) {

        GetLinksByIdNetworkRequest request = new GetLinksByIdNetworkRequest(219, productId, searchString, start, limit);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    TechnadoptApiException technadoptApiException = (TechnadoptApiException) error;
                    errorLocal.setErrorType(ErrorType.DIALOG);
                    errorLocal.setErrorMessage(technadoptApiException.getMessage());
                }
            } else if (responseBean != null) {
                try {
                    getLinksByIdResponseBeanMutableLiveData.setValue((GetLinksByIdResponseBean) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Paged library documents for a topic. It uses code 127 and the same bean type as
     * getEducationMaterialsDocuments, and handles errors like getLinksById.
     */
    public void getLibraryByTipicId(String productId, String searchString, int start, int limit, MutableLiveData<TechnadoptMaterialDocumentsResponseBean> technadoptMaterialDocumentsResponseBeanMutableLiveData, final INetworkResponseCompetitionCallBack callBack) {

        GetLibraryByTopicIdNetworkRequest request = new GetLibraryByTopicIdNetworkRequest(127, productId, searchString, start, limit);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    TechnadoptApiException technadoptApiException = (TechnadoptApiException) error;
                    errorLocal.setErrorType(ErrorType.DIALOG);
                    errorLocal.setErrorMessage(technadoptApiException.getMessage());
                }
            } else if (responseBean != null) {
                try {
                    technadoptMaterialDocumentsResponseBeanMutableLiveData.setValue((TechnadoptMaterialDocumentsResponseBean) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Loads all tags, optionally limited to the given category ids. An authorization-denied
     * failure returns without calling the callback at all. A failure whose message contains the
     * token-not-for-user text calls back once with a TOAST built from the matching string resource
     * and returns.
     */
    public void getAllTags(MutableLiveData<TechnadoptTopicTagsResponseBean> productsTagsLiveData, String commaSeparatedFilterCategoryIds, final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptTopicTagsNetworkRequest request = new GetTechnadoptTopicTagsNetworkRequest(122);
        // The filter goes out as one comma-separated string of category ids, for example a,b,c.
        request.setFilterCategoryIds(commaSeparatedFilterCategoryIds);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            if (error != null && !CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                return;
            } else if (error != null && !CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Technadopt token not for used.")) {
                if (callBack != null) {
                    callBack.onCompetition(returnCode, new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST,commonActions.getResourceString(R.string.error_technadopt_token_not_for_user)), responseBean);
                }
                return;
            }

            // Other failures are not mapped: a non-null bean is published, and an exception from
            // the cast or setValue is dropped so the callback still runs.
            if (responseBean != null) {
                try {
                    productsTagsLiveData.setValue((TechnadoptTopicTagsResponseBean) responseBean);
                } catch (Exception e) {
                    // continue
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST,commonActions.getResourceString(R.string.dialog_message_failed_to_get_product_tags)), responseBean);
            }
        });
    }

    /**
     * Loads all categories with no error branch. A non-null bean is published, and a non-null
     * callback runs on every completion, failures included.
     */
    public void getAllCategories(MutableLiveData<TechnadoptTopicCategoriesResponseBean> productsCategoriesLiveData, final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptTopicCategoriesNetworkRequest request = new GetTechnadoptTopicCategoriesNetworkRequest(123);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            if (responseBean != null) {
                try {
                    productsCategoriesLiveData.setValue((TechnadoptTopicCategoriesResponseBean) responseBean);
                } catch (Exception e) {
                    // continue
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST,commonActions.getResourceString(R.string.dialog_message_failed_to_get_product_tags)), responseBean);
            }
        });
    }

    /**
     * Sends a slide object with a switch state through PutUpdateCategorySwitchNetworkRequest.
     * isChecked is a boxed Boolean and is passed as is, null included.
     */
    public void addUpdateSwitchInfo(TechnadoptTopicSlideModel slideInfoData, Boolean isChecked, final INetworkResponseCompetitionCallBack callBack) {

        PutUpdateCategorySwitchNetworkRequest request = new PutUpdateCategorySwitchNetworkRequest(280, slideInfoData, isChecked);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Loads every slide of a topic in one request, without paging.
     */
    public void getAllProductSlides(String topicIdParam, MutableLiveData<TechnadoptTopicSlideResponseBean> productSlidesLiveData , final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptTopicsSlidesNetworkRequest request = new GetTechnadoptTopicsSlidesNetworkRequest(238, topicIdParam);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    productSlidesLiveData.setValue((TechnadoptTopicSlideResponseBean)responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Submits a rating and comment for a topic on behalf of the given user id. The request
     * constructor takes the comment before the rating, the reverse of this method's parameter
     * order.
     */
    public void submitProductFeedbackApi(String topicIdParam, String userIdParam, float ratingParam, String commentParam, final INetworkResponseCompetitionCallBack callBack) {

        PostTopicFeedbackAndRattingNetworkRequest request = new PostTopicFeedbackAndRattingNetworkRequest(256, topicIdParam, userIdParam, commentParam, ratingParam);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Paged ratings for a product, published to the given LiveData as a TopicRatingResponseBean.
     */
    public void getProductRatingByProductId(String productId, int start, int limit, MutableLiveData<TopicRatingResponseBean> relatedProductsLiveData, final INetworkResponseCompetitionCallBack callBack) {

        GetTopicRatingsNetworkRequest request = new GetTopicRatingsNetworkRequest(254, productId, start, limit);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    relatedProductsLiveData.setValue((TopicRatingResponseBean)responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Paged user list that takes no topic or product id.
     */
    public void getTechnadoptUsers(int start, int limit, MutableLiveData<GetTechnadoptUsersResponseBean> getTechnadoptUsersResponseBeanMutableLiveData, final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptUsersNetworkRequest request = new GetTechnadoptUsersNetworkRequest(275, start, limit);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    getTechnadoptUsersResponseBeanMutableLiveData.setValue((GetTechnadoptUsersResponseBean)responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Returns metadata tags only through the callback. Its error mapping is shorter: every failure
     * becomes the generic DIALOG message, with no special text for API or authorization errors.
     */
    public void getGetMetadataTopicTags(final INetworkResponseCompetitionCallBack callBack) {

        GetMetadataTopicTagsNetworkRequest request = new GetMetadataTopicTagsNetworkRequest(284);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Loads category types; the bean reaches the caller only through the callback.
     */
    public void getCategoryTypes(final INetworkResponseCompetitionCallBack callBack) {

        GetCategoryTypesNetworkRequest request = new GetCategoryTypesNetworkRequest(267);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Publishes a single TopicRatingModel for the product from GetMineTopicRatingsNetworkRequest.
     */
    public void getMineProductRatingByProductId(String productId, MutableLiveData<TopicRatingModel> ratingModelMutableLiveData, final INetworkResponseCompetitionCallBack callBack) {

        GetMineTopicRatingsNetworkRequest request = new GetMineTopicRatingsNetworkRequest(257, productId);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    ratingModelMutableLiveData.setValue((TopicRatingModel)responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Deletes a rating identified only by the product id; no rating id or user id is sent from
     * here.
     */
    public void deleteProductRatingByProductId(String productId, final INetworkResponseCompetitionCallBack callBack) {

        DeleteTopicRatingsNetworkRequest request = new DeleteTopicRatingsNetworkRequest(258, productId);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Paged related products for one product, narrowed by the search keyword.
     */
    public void getRelatedProductsByProductId(String productIdParam, String searchKeywordParam, int start, int limit, MutableLiveData<TechnadoptRelatedTopicResponseBean> relatedProductsLiveData, final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptRelatedTopicsByTopicIdNetworkRequest request = new GetTechnadoptRelatedTopicsByTopicIdNetworkRequest(253, productIdParam, searchKeywordParam, start, limit);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    relatedProductsLiveData.setValue((TechnadoptRelatedTopicResponseBean)responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * The main product query used by the detail helpers above. Every filter is copied onto the
     * request through setters before it runs. Null tag or category lists and an empty topic type
     * are passed as given; the detail helpers pass product type -1.
     */
    public void getAllProducts(String keyword, int start, int limit, boolean isAdmin, boolean isActiveOnly, String topicTypeId, ArrayList<String> tagIds, ArrayList<String> categoryIds, MutableLiveData<TechnadoptTopicsResponseBean> productsLiveData, int productType, final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptTopicsNetworkRequest request = new GetTechnadoptTopicsNetworkRequest(121, keyword, start, limit);
        request.setActiveOnly(isActiveOnly);
        request.setIsAdmin(isAdmin);
        request.setTagIds(tagIds);
        request.setCategoriesIds(categoryIds);
        request.setTopicTypeId(topicTypeId);
        request.setProductType(productType);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {
                    productsLiveData.setValue((TechnadoptTopicsResponseBean) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Loads material counts for one product. Error handling follows getLinksById, with no
     * authorization-denied case.
     */
    public void getEducationMaterialsCount(MutableLiveData<TechnadoptTopicMaterialsCountResponseBean> productMaterialsCount, String productId, final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptTopicChainalsCountNetworkRequest request = new GetTechnadoptTopicChainalsCountNetworkRequest(124, productId);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    TechnadoptApiException technadoptApiException = (TechnadoptApiException) error;
                    errorLocal.setErrorType(ErrorType.DIALOG);
                    errorLocal.setErrorMessage(technadoptApiException.getMessage());
                }
            } else if (responseBean != null) {
                try {
                    productMaterialsCount.setValue((TechnadoptTopicMaterialsCountResponseBean) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Paged blog materials for a product, with the selected filter items attached as given.
     */
    public void getEducationMaterialsBlogs(String keyword, int start, int limit, ArrayList<FilterItem> selectedFilters, MutableLiveData<TechnadoptMaterialBlogsResponseBean> technadoptMaterialBlogsResponseBeanMutableLiveData, String productId, final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptMaterialBlogsNetworkRequest request = new GetTechnadoptMaterialBlogsNetworkRequest(125, keyword, start, limit, productId);
        request.setSelectedFilters(selectedFilters);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    TechnadoptApiException technadoptApiException = (TechnadoptApiException) error;
                    errorLocal.setErrorType(ErrorType.DIALOG);
                    errorLocal.setErrorMessage(technadoptApiException.getMessage());
                }
            } else if (responseBean != null) {
                try {
                    technadoptMaterialBlogsResponseBeanMutableLiveData.setValue((TechnadoptMaterialBlogsResponseBean) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Paged video materials with the same parameters and error handling as the blog variant.
     */
    public void getEducationMaterialsVideos(String keyword, int start, int limit, ArrayList<FilterItem> selectedFilters, MutableLiveData<TechnadoptMaterialVideosResponseBean> technadoptMaterialVideosResponseBeanMutableLiveData, String productId, final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptMaterialVideosNetworkRequest request = new GetTechnadoptMaterialVideosNetworkRequest(126, keyword, start, limit, productId);
        request.setSelectedFilters(selectedFilters);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    TechnadoptApiException technadoptApiException = (TechnadoptApiException) error;
                    errorLocal.setErrorType(ErrorType.DIALOG);
                    errorLocal.setErrorMessage(technadoptApiException.getMessage());
                }
            } else if (responseBean != null) {
                try {
                    technadoptMaterialVideosResponseBeanMutableLiveData.setValue((TechnadoptMaterialVideosResponseBean) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Paged document materials. Code 127 is shared with getLibraryByTipicId, and both fill the
     * same bean type.
     */
    public void getEducationMaterialsDocuments(String keyword, int start, int limit, ArrayList<FilterItem> selectedFilters, MutableLiveData<TechnadoptMaterialDocumentsResponseBean> technadoptMaterialDocumentsResponseBeanMutableLiveData, String productId, final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptMaterialDocumentsNetworkRequest request = new GetTechnadoptMaterialDocumentsNetworkRequest(127, keyword, start, limit, productId);
        request.setSelectedFilters(selectedFilters);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    TechnadoptApiException technadoptApiException = (TechnadoptApiException) error;
                    errorLocal.setErrorType(ErrorType.DIALOG);
                    errorLocal.setErrorMessage(technadoptApiException.getMessage());
                }
            } else if (responseBean != null) {
                try {
                    technadoptMaterialDocumentsResponseBeanMutableLiveData.setValue((TechnadoptMaterialDocumentsResponseBean) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Webinar materials for one product. setPast(false) limits the request to non-past webinars.
     * Unlike the other material methods, it maps the authorization-denied text to a NONE error.
     */
    public void getEducationMaterialsWebinars(String keyword, int start, int limit, ArrayList<FilterItem> selectedFilters, MutableLiveData<TechnadoptMaterialWebinarsResponseBean> technadoptMaterialDocumentsResponseBeanMutableLiveData, String productId, final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptWebinarNetworkRequest request = new GetTechnadoptWebinarNetworkRequest(128, keyword, start, limit, productId);
        request.setSelectedFilters(selectedFilters);
        request.setPast(false);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    TechnadoptApiException technadoptApiException = (TechnadoptApiException) error;
                    errorLocal.setErrorType(ErrorType.DIALOG);
                    errorLocal.setErrorMessage(technadoptApiException.getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else if (responseBean != null) {
                try {
                    technadoptMaterialDocumentsResponseBeanMutableLiveData.setValue((TechnadoptMaterialWebinarsResponseBean) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * Lists webinars across all products: keyword and product id are sent empty, and isPast
     * selects past or non-past. A token must exist before the request, and one is fetched first
     * when none is stored.
     */
    public void getAllWebinars(int start, int limit, boolean isPast, MutableLiveData<TechnadoptMaterialWebinarsResponseBean> technadoptMaterialDocumentsResponseBeanMutableLiveData, final INetworkResponseCompetitionCallBack callBack) {

        // This reloads the token from preferences through getTokenBean, which also refreshes the
        // cached tokenBean field.
        if (getTokenBean() == null || CommonObjects.testEmpty(tokenBean.getAccessToken())) {
            // When a token response arrives, the method calls itself with the same arguments,
            // which re-reads preferences. A null bean from the token step ends with a TOAST
            // token-not-available error under code 156, the same code as the webinar request, and
            // no LiveData update.
            fetchAccessTokenForProductOwner((newReturnCode, newError, newResponseBean) -> {
                if (newResponseBean != null) {
                    getAllWebinars(start, limit, isPast, technadoptMaterialDocumentsResponseBeanMutableLiveData, callBack);
                } else {
                    callBack.onCompetition(156,
                            new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST,commonActions.getResourceString(R.string.error_token_not_available)),
                            null);
                }
            });

            return;
        }

        // Code 156 separates this query from the per-product webinar request, which uses 128.
        GetTechnadoptWebinarNetworkRequest request = new GetTechnadoptWebinarNetworkRequest(156, "", start, limit, "");
        request.setPast(isPast);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    TechnadoptApiException technadoptApiException = (TechnadoptApiException) error;
                    errorLocal.setErrorType(ErrorType.DIALOG);
                    errorLocal.setErrorMessage(technadoptApiException.getMessage());
                }
            } else if (responseBean != null) {
                try {
                    technadoptMaterialDocumentsResponseBeanMutableLiveData.setValue((TechnadoptMaterialWebinarsResponseBean) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });

    }

    /**
     * Loads material tags for a topic in the same way as getAllCategories: no error branch, the
     * bean published when present, and the callback run on every completion.
     */
    public void getEducationMaterialTags(String topicId, MutableLiveData<TechnadoptMaterialTagsResponseBean> technadoptMaterialTagsResponseBeanMutableLiveData, final INetworkResponseCompetitionCallBack callBack) {

        GetTechnadoptMaterialTagsNetworkRequest request = new GetTechnadoptMaterialTagsNetworkRequest(157, topicId);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            if (responseBean != null) {
                try {
                    technadoptMaterialTagsResponseBeanMutableLiveData.setValue((TechnadoptMaterialTagsResponseBean) responseBean);
                } catch (Exception e) {
                    // continue
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST,commonActions.getResourceString(R.string.dialog_message_failed_to_get_product_tags)), responseBean);
            }
        });
    }

    /**
     * Fetches video details for a Vimeo URL; showProductsVideoThumbnail takes the thumbnail from
     * the result. Any failure becomes a TOAST with the Vimeo failure message. On success the bean
     * goes to the callback unchanged and nothing is published.
     */
    public void getVimeoVideoDetails(String vimeoUrl, final INetworkResponseCompetitionCallBack callBack) {

        GetVimeoVideoDetailsNetworkRequest request = new GetVimeoVideoDetailsNetworkRequest(166, vimeoUrl);
        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {

            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error(ErrorType.TOAST,commonActions.getResourceString(R.string.dialog_message_failed_to_get_vimeo_video));
            } else {
                if (responseBean != null) {
                    try {
                        VimeoVideoDetailsResponseBean vimeoDetailedResponse = (VimeoVideoDetailsResponseBean) responseBean;
                    } catch (Exception e) {
                        // continue
                    }
                }
            }
            if (callBack != null) {
                callBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

    /**
     * The access token and access URL are supplied by the caller and handed to the request, rather
     * than read from stored state. Errors map as in getAllProductPrices, and a good bean is
     * published as an AccessListResponseBean.
     */
    public void getAuthorizedAccessList(String accessToken, String accessURL,
                                        MutableLiveData<AccessListResponseBean> accessListResponseBeanMutableLiveData,
                                        final INetworkResponseCompetitionCallBack responseCallBack) {

        GetTechnadopAccessListNetworkRequest request = new GetTechnadopAccessListNetworkRequest(247, accessToken, accessURL);

        NetworkManager.getInstance().execute(request, (returnCode, error, responseBean) -> {


            com.belralor.lormetra.core.ion.Error errorLocal = null;
            if (error != null) {
                errorLocal = new com.belralor.lormetra.core.ion.Error();
                errorLocal.setErrorType(ErrorType.DIALOG);
                errorLocal.setErrorMessage(commonActions.getResourceString(R.string.error_message_failure_server));
                if (error.getClass().equals(TechnadoptApiException.class)) {
                    errorLocal.setErrorMessage(((TechnadoptApiException) error).getMessage());
                } else if (!CommonObjects.testEmpty(error.getMessage()) && error.getMessage().contains("Authorization has been denied for this request")) {
                    errorLocal.setErrorType(ErrorType.NONE);
                    errorLocal.setErrorMessage("Auth Failed.");
                }
            } else {
                try {

                    accessListResponseBeanMutableLiveData.setValue((AccessListResponseBean) responseBean);
                } catch (Exception e) {
                    errorLocal = new com.belralor.lormetra.core.ion.Error();
                    errorLocal.setErrorType(ErrorType.TOAST);
                    errorLocal.setErrorMessage(e.getMessage());
                }
            }

            if (responseCallBack != null) {
                responseCallBack.onCompetition(returnCode, errorLocal, responseBean);
            }
        });
    }

}
