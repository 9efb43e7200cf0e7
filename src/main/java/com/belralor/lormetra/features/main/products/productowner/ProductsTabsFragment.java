/*
 * Hosts the products screen: a toolbar with a title and a chat button, above a pager of
 * product-list tabs. After activity creation it fetches a product-owner access token, then the
 * category types, and keeps only the types flagged to show as segments. Only then does it build
 * the pager with an all tab, one tab per kept type and, for signed-in users, a mine tab. Two flags
 * and a null check on the pager adapter let initObjects be called from the lifecycle, the fetch
 * callback and the tab-selected event, while the tabs are built once per adapter. Bus events then
 * remove tabs, hide or show the strip, and toggle the unread-chat indicator.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicTypesModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicTypesResponseBean;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.belralor.lormetra.features.others.busevents.HideTabEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.belralor.lormetra.features.others.busevents.RemoveFragmentEvent;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ProductsTabsFragment extends BaseMainFragment {

    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @BindView(com.lormetra.stemexe.R.id.ivToolbarChatUnReadCountActiveIndicator)
    ImageView ivToolbarChatUnReadCountActiveIndicator;


    @BindView(com.lormetra.stemexe.R.id.viewpager)
    ViewPager pager;
    @BindView(com.lormetra.stemexe.R.id.tabs)
    public TabLayout tabs;
    /**
     * Stays null until the category fetch completes; initObjects builds the tabs only while it is
     * null, and onHideTabEvent checks it before showing the strip.
     */
    public ProductOwnerTabsPagerAdapter productOwnerTabsPagerAdapter;
    private ArrayList<TopicTypesModel> topicTypesModelArrayList;

    /**
     * False until the category-types callback finishes, whether or not the request succeeded;
     * initObjects uses it to choose between fetching and building tabs.
     */
    private boolean isFetchProductOwnerProcessDone;
    /**
     * Set when the products tab is selected, so a fetch started from that event shows a progress
     * indicator; the fetch callback clears it again.
     */
    private boolean shouldShowProgressWhileFetchingToken;
    private CommonActions commonActions;


    public ProductsTabsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected members are already set when the base
        // class's onCreate runs.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        AppLogger.INSTANCE.d("ProductsTabsFragment","onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.INSTANCE.d("ProductsTabsFragment","onActivityCreated");
        commonActions=mBaseActivity.ca;
        // Resetting both fields here makes every activity creation start a new fetch and build a
        // new pager adapter, instead of reusing ones from a previous view.
        isFetchProductOwnerProcessDone = false;
        productOwnerTabsPagerAdapter = null;
        initViews();
        initObjects();
    }

    private void initViews() {

        String labelTitle = getString(R.string.title_product_list_screen);
        // The remote-config products menu name overrides the built-in title only when the menu
        // titles exist and that name is non-empty.
        if(RemoteConfigManager.getInstance().getAppMenuTitles() != null && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName())){
            labelTitle = RemoteConfigManager.getInstance().getAppMenuTitles().getProductsMenuName();
        }
        labelTitle = MainTabsManager.getInstance().getMenuDisplayNameByArabic(labelTitle);
        tvToolbarTitle.setText(labelTitle);
        ibToolbarRight.setVisibility(View.VISIBLE);
        handleViewsForBuildFlavor();
    }

    private  void handleViewsForBuildFlavor(){
        AndroidApplication.Companion.isStemeXeAppFlavor();
        // INVISIBLE rather than GONE hides the chat button for child accounts while keeping its
        // space in the toolbar.
        if(UserConfig.getInstance().isChildAccount()){
            ibToolbarRight.setVisibility(View.INVISIBLE);
        }
    }

    private void initObjects() {
        // Before the fetch is done this starts it again, so each products-tab selection during a
        // pending fetch issues another request. After the fetch, tabs are built only if the
        // fragment is attached and no adapter exists yet.
        if(!isFetchProductOwnerProcessDone){
            fetchProductOwnerAccessToken();
        }else{
            if(isAdded() && productOwnerTabsPagerAdapter == null){
                productOwnerTabsPagerAdapter = new ProductOwnerTabsPagerAdapter(getChildFragmentManager());
                setupCustomTabs();
            }
        }
    }

    private void setupCustomTabs(){
        AppLogger.INSTANCE.d("ProductsTabsFragment", "setupCustomTabs");
        // The strip starts hidden; in this class it becomes visible again only through
        // onHideTabEvent, with hideTab false and more than one page.
        tabs.setVisibility(View.GONE);
        TechnadoptProductsListFragment technadoptProductsListFragment = new TechnadoptProductsListFragment();

        productOwnerTabsPagerAdapter.addFragment(commonActions.getResourceString(R.string.label_product_owner_tab_all),technadoptProductsListFragment);

        // Tab order is all, then each kept topic type in response order, then mine. With three
        // kept types and a signed-in user, that gives five pages.
        if(topicTypesModelArrayList != null && topicTypesModelArrayList.size() > 0){
            for(TopicTypesModel topicTypesModel : topicTypesModelArrayList){
                TechnadoptProductsListFragment productsListFragment = new TechnadoptProductsListFragment();
                productsListFragment.setTopicTypeId(topicTypesModel.getTopicTypeId());

                productOwnerTabsPagerAdapter.addFragment(topicTypesModel.getTopicTypeName(), productsListFragment);
            }
        }

        if(!UserConfig.getInstance().isGuestLogIn()){
            TechnadoptProductsListFragment productsListFragment = new TechnadoptProductsListFragment();
            // Product type 1 marks the mine list, the same value the pricing adapter requires
            // before it shows its more-options button.
            productsListFragment.setProductType(1);
            productOwnerTabsPagerAdapter.addFragment(commonActions.getResourceString(R.string.label_product_owner_tab_mine), productsListFragment);
        }

        AppLogger.INSTANCE.d("ProductsTabsFragment", "setupCustomTabs");
        pager.setAdapter(productOwnerTabsPagerAdapter);
        tabs.setupWithViewPager(pager);
        // The offscreen limit equals the page count, so every tab's fragment stays alive while
        // paging.
        pager.setOffscreenPageLimit(productOwnerTabsPagerAdapter.getCount());

        // One page means only the all tab exists, so the strip stays hidden and no custom tab
        // views are made. Two pages use fixed mode so both tabs share the width.
        if(productOwnerTabsPagerAdapter.getCount() == 1){
            tabs.setVisibility(View.GONE);
            return;
        }else if(productOwnerTabsPagerAdapter.getCount() == 2){
            tabs.setTabMode(TabLayout.MODE_FIXED);
        }
        setCustomTabTextAndMargin();
    }

    private void setCustomTabTextAndMargin() {
        ArrayList<String> titles = productOwnerTabsPagerAdapter.getTITLES();
        for (int i = 0; i < titles.size(); ++i) {

            String title = titles.get(i);
            // Each tab gets its own freshly inflated text view as its custom view, and tabs that
            // come back null are skipped.
            TextView tv = (TextView) LayoutInflater.from(mBaseActivity).inflate(R.layout.custom_tab, null);
            tv.setText(title);

            if(tabs.getTabAt(i) != null){
                tabs.getTabAt(i).setCustomView(tv);
            }
        }

        // Applies 25 dp on each side of every tab, converted to pixels. Start and end margins are
        // set too, so right-to-left layouts get the same spacing. The first child of the TabLayout
        // is taken to be the strip holding one view per tab.
        int margin = DisplayUtils.dpToPx(mBaseActivity, 25);
        ViewGroup slidingTabStrip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = slidingTabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            layoutParams.setMargins(margin, 0, margin, 0);
            layoutParams.setMarginStart(margin);
            layoutParams.setMarginEnd(margin);
            tab.requestLayout();
        }
    }

    @OnClick({com.lormetra.stemexe.R.id.ibToolbarRight})
    protected void onClickListener(final View v) {
        if (v.getId() == com.lormetra.stemexe.R.id.ibToolbarRight) {   //Chat View in MainTabs Screen
            // Guests are sent to the login prompt instead of the chat.
            if (UserConfig.getInstance().isGuestLogIn()) {
                mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
                return;
            }
            ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
        }
    }


    private void fetchProductOwnerAccessToken(){
        AppLogger.INSTANCE.d("ProductsTabsFragment","fetchProductOwnerAccessToken");
        if(shouldShowProgressWhileFetchingToken){
            showProgress();
        }
        // The token callback ignores its status code and message, so the category fetch runs even
        // when the token request failed.
        ProductsManager.getInstance().fetchAccessTokenForProductOwner((nStatusCode, message, object) -> fetchCategoryTypes());
    }

    private void fetchCategoryTypes() {
        ProductsManager.getInstance().getCategoryTypes((nStatusCode, message, respObj) -> {
            // Progress is hidden on every response, including when it was never shown.
            hideProgress();
            try {
                // A failed cast is caught and only printed, and the flow still continues; a null
                // response keeps the previous topic list.
                TopicTypesResponseBean categoryTypesResponseBean = (TopicTypesResponseBean)respObj;
                if(categoryTypesResponseBean != null){
                    ArrayList<TopicTypesModel> tempTopicTypesModelArrayList = new ArrayList<>();
                    if(categoryTypesResponseBean.getTopicTypesModelArrayList() != null){
                        for (TopicTypesModel topicTypesModel : categoryTypesResponseBean.getTopicTypesModelArrayList()){
                            if(topicTypesModel.isShowAsSegment()){
                                tempTopicTypesModelArrayList.add(topicTypesModel);
                            }
                        }
                    }
                    topicTypesModelArrayList = tempTopicTypesModelArrayList;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Marking the process done and calling initObjects again is what finally builds the
            // tabs.
            shouldShowProgressWhileFetchingToken = false;
            isFetchProductOwnerProcessDone = true;
            initObjects();
        });

    }

    @Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent mainTabsSelectEvent) {
        // Selecting the products tab retries a pending fetch with progress shown; once the tabs
        // exist, this call does nothing.
        if(mainTabsSelectEvent.getTabType() == MainTabsViewPagerItem.MainTabType.PRODUCTS){
            shouldShowProgressWhileFetchingToken = true;
            initObjects();
        }
    }

    @Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent showOrHideUnReadChatMessageCountEvent){
        AppLogger.INSTANCE.d("showOrHideChatMessageUnReadCountIndicatorEvent","CALLED From Products Tab");
        if (showOrHideUnReadChatMessageCountEvent != null){
            if(showOrHideUnReadChatMessageCountEvent.isShow()){
                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.VISIBLE);
            }else {
                ivToolbarChatUnReadCountActiveIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onRemoveFragmentEvent(RemoveFragmentEvent  removeFragmentEvent){
        // Removes the page titled as the mine tab, using the fragment carried by the event. It
        // then shrinks the offscreen limit to the new count and rebuilds the custom tab views for
        // the remaining titles.
        productOwnerTabsPagerAdapter.removeFragment(commonActions.getResourceString(R.string.label_product_owner_tab_mine), removeFragmentEvent.gettechnadoptProductsListFragment());
        pager.setOffscreenPageLimit(productOwnerTabsPagerAdapter.getCount());
        if(productOwnerTabsPagerAdapter.getCount() == 1){
            tabs.setVisibility(View.GONE);
        }
        setCustomTabTextAndMargin();
    }


    @Subscribe
    public void onHideTabEvent(HideTabEvent hideTabEvent){
        try {
            if(hideTabEvent.getHideTab()){
                // Starting a fake drag makes the ViewPager ignore the user's swipes while the
                // strip is hidden.
                pager.beginFakeDrag();
                tabs.setVisibility(View.GONE);
            }else{
                if(productOwnerTabsPagerAdapter != null && productOwnerTabsPagerAdapter.getCount() > 1){
                    // A fake drag is begun before it is ended because endFakeDrag throws
                    // IllegalStateException when none is in progress. The strip comes back only
                    // when there is more than one page.
                    pager.beginFakeDrag();
                    pager.endFakeDrag();
                    tabs.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_product_tabs;
    }
}
