/*
 * Shows a product's group slides as a list sorted by order and, for editors, lets them add, edit,
 * delete and reorder slides. onCreate reads the product, the slide list and productType from the
 * launching Intent and works out owner rights. initViews then sets up the toolbar, and initObjects
 * wires refresh, search and the adapter. The slide list from the Intent is shared state: it is
 * sorted once, given to the adapter, indexed by adapter position for the options sheet, and
 * reordered in place by move calls. Edits and deletes post a refreshEvent on EventBus and set
 * RESULT_OK.
 */
package com.belralor.lormetra.features.main.products.details.slides;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers;
import com.belralor.lormetra.features.main.products.productowner.AddEditSlideActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;

public class ProductsGroupSlidesListActivity extends BaseActivity {

    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.rvSlidesList)
    RecyclerView rvSlidesList;
    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;
    @BindView(R.id.flFilterView)
    FrameLayout flFilterView;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;


    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;

    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    @BindView(R.id.llParent)
    LinearLayout llParent;

    @BindView(R.id.toolbar)
    Toolbar toolbar;



    @BindView(R.id.searchView)
    View searchView;


    /**
     * True only when the user's group membership status is admin and the product reports
     * isCanEdit; it gates the toolbar menu and is handed to the adapter.
     */
    private boolean isCameAsProductOwner;
    private boolean isLoadingMore, shouldLoadMore;

    /**
     * limit is the page size that onLoadMore adds to start; productType stays -1 when the Intent
     * has no productType extra.
     */
    private int limit = 20, productType = -1;
    private int start = 0;
    private int channelsOriginalCount = 0;
    /**
     * Read by the adapter observer to choose between the no-result and no-data empty messages.
     */
    private String searchValue = "";
    /**
     * Taken from the first slide; used as the toolbar title and passed to the add-slide screen.
     */
    private String slideShowIn;
    private LinearLayoutManager linearLayoutManager;

    private ProductSlidesRecyclerAdapter adapter;
    private TechnadoptTopicModel productObject;
    private ArrayList<TechnadoptTopicSlideModel> technadoptTopicSlides;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        // The status comparison ignores case, so "Admin" also counts; it needs a non-null group
        // object and status.
        boolean isGroupAdmin = GroupsManager.getInstance().getLormetraGroupObject().GroupMembershipStatus.equalsIgnoreCase("admin");

        // All Intent extras are read before initViews and initObjects, because both use them.
        productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);
        technadoptTopicSlides = (ArrayList<TechnadoptTopicSlideModel>) getIntent().getSerializableExtra(IdenediEnums.KEY_PRODUCT_GROUP_SLIDES);
        productType = getIntent().getIntExtra("productType",-1);
        isCameAsProductOwner = isGroupAdmin && productObject.isCanEdit();


        // initViews must run first because it needs the owner flag, productType and the slide
        // list; initObjects then builds the adapter, which sorts and shows that list.
        initViews();
        initObjects();

    }


    private void initViews() {
        ibToolbarRight.setImageResource(R.drawable.ic_nav_more_white);

        // The add-slide menu button is offered only to owners when productType is 1; INVISIBLE,
        // unlike GONE, keeps the button's space in the toolbar.
        if (isCameAsProductOwner && productType == 1){
            ibToolbarRight.setVisibility(View.VISIBLE);

        }else {
            ibToolbarRight.setVisibility(View.INVISIBLE);
        }

        // Requires at least one slide: get(0) on an empty list throws IndexOutOfBoundsException.
        this.slideShowIn = technadoptTopicSlides.get(0).getSlideShowIn();

        tvToolbarTitle.setText(slideShowIn);

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> {
            onBackPressed();
        });
        // This loading text stays until the adapter observer replaces it with an empty-state
        // message.
        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_desc_products_slides_are_loading));

        searchView.setVisibility( View.GONE );
        flFilterView.setVisibility(View.GONE);
        setupKeyboardHideListener(llParent);

    }

    private void initObjects() {
        setupRefreshLayout();
        setupSearchView();
        setupAdapter();
    }

    private void setupSearchView()
    {

        etSearch.setHint(R.string.search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int end, int i2) {
                // When offline this returns before searchValue and the clear button are updated,
                // so the typed text then has no effect on the empty-state message.
                if (!isNetworkConnected) {
                    return;
                }

                searchValue = charSequence.toString();
                if (CommonObjects.testEmpty(searchValue)) {
                    ibClear.setVisibility(View.GONE);
                } else {
                    ibClear.setVisibility(View.VISIBLE);

                    // When text is present, any network request tagged 230 is cancelled through
                    // NetworkManager.
                    NetworkManager.getInstance().cancelRequestByTag(230);
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
    }


    private void setupRefreshLayout() {
        // Pull-to-refresh is disabled here; the listener only stops the spinner when offline or
        // while loading more.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (!isNetworkConnected || isLoadingMore) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
        });
    }

    private void setupLoadMore() {
        isLoadingMore = false;
        rvSlidesList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The offset moves only when online, not refreshing, not already loading and
                // shouldLoadMore is set; isLoadingMore then blocks further moves. Example: start 0
                // with limit 20 becomes 20.
                if (isNetworkConnected && !mSwipeRefreshLayout.isRefreshing() && !isLoadingMore && shouldLoadMore) {
                    isLoadingMore = true;
                    start = start + limit;
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                // Returning the default type means no footer row is added.
                return defaultNoFooterViewType;
            }
        });
    }

    private void setupAdapter() {
        // Kept in a field because setupLoadMore's scroll listener is built from it.
        linearLayoutManager = new LinearLayoutManager(this);
        rvSlidesList.setLayoutManager(linearLayoutManager);
        adapter = new ProductSlidesRecyclerAdapter();
        adapter.setCameAsProductOwner(isCameAsProductOwner);
        adapter.setproductType(productType);
        // The observer reacts to whole-list change notifications. It first hides the empty view
        // and shows it again only when the adapter has no items.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);

                if (adapter.getItemCount() == 0) {
                    ivEmpty.setVisibility(View.GONE);
                    tvEmptyDesc.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                    // A non-empty search term means the filter matched nothing, so the no-result
                    // image and message are used instead of no-data.
                    if (!CommonObjects.testEmpty(searchValue)) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_search));
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_result_found));
                    } else {
                        ivEmpty.setVisibility(View.VISIBLE);
                        ivEmpty.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_empty_state));
                        tvEmptyMsg.setText(ca.getResourceString(R.string.banner_msg_no_data_found));
                        // With no data and no search term, the search bar is hidden as well.
                        searchView.setVisibility(View.GONE);
                    }
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        adapter.setAdapterListener(new ProductSlidesRecyclerAdapter.AdapterListener() {

            @Override
            public void onActionButtonClicked(int position, TechnadoptTopicSlideModel groupSlide) {
                // The chained getters need the slide's content object and action to be non-null.
                String actionUrl = groupSlide.getSlideContentObject().getAction().getUrl();

                // Guests go through GroupsManager's link handling, while signed-in users go
                // through AppManager, which checks whether the link belongs to another module.
                if (UserConfig.getInstance().isGuestLogIn())
                {
                    GroupsManager.getInstance().onLinkClicked( actionUrl, ProductsGroupSlidesListActivity.this);
                }else
                {
                    AppManager.getInstance().checkLinkToHandleByOtherModule(ProductsGroupSlidesListActivity.this, actionUrl);

                }



            }

            @Override
            public void onMoreOptionClicked(int position, TechnadoptTopicSlideModel groupSlide) {
                // The adapter position is used to index technadoptTopicSlides directly, so this
                // list must match the order the adapter shows.
                showBottomSheet(technadoptTopicSlides, position, groupSlide);
            }
        });

        rvSlidesList.setAdapter(adapter);

        // The sort is done in place before the list goes to the adapter, so adapter positions line
        // up with technadoptTopicSlides indexes.
        Collections.sort(technadoptTopicSlides, new ProductsGroupSlidesListActivity.SlideOrderComparator());
        adapter.setRefreshList(technadoptTopicSlides);
    }

    static class SlideOrderComparator implements Comparator<TechnadoptTopicSlideModel> {

        @Override
        public int compare(TechnadoptTopicSlideModel o1, TechnadoptTopicSlideModel o2) {
            // Sorts in ascending order: orders 5 and 2 give 3, which is positive, so the slide
            // with order 2 comes first.
            return o1.getOrder()-o2.getOrder();
        }

    }

    private void showBottomSheet(ArrayList<TechnadoptTopicSlideModel> technadoptTopicSlides, int position, TechnadoptTopicSlideModel productSlideModel) {
        // Inflated with no parent; the options sheet hosts it.
        View optionsLayout = this.getLayoutInflater().inflate(R.layout.layout_bottomsheet_edit_delete_options, null);




        // Move up is shown when the previous slide's order is at least 2000. For position 0,
        // get(-1) throws, the catch hides the button, and in other cases the visibility is left as
        // the layout defines it.
        try{
            if(technadoptTopicSlides.get( position-1 ).getOrder()>=2000)
            {

                optionsLayout.findViewById(R.id.btnMoveup).setVisibility(View.VISIBLE);
            }

        }catch (Exception e)
        {
            optionsLayout.findViewById(R.id.btnMoveup).setVisibility(View.GONE);
        }
        // Move down is shown when the next slide's order is below 3000. For the last position,
        // get(size) throws, and the catch hides the button.
        try{
            if(technadoptTopicSlides.get(position+1).getOrder()<3000)
            {

                optionsLayout.findViewById(R.id.btnMoveDown).setVisibility(View.VISIBLE);
            }

        }catch (Exception e)
        {
            optionsLayout.findViewById(R.id.btnMoveDown).setVisibility(View.GONE);
        }


        ProductsManager.getInstance().showOptionsBottomSheet(optionsLayout, this, actionType -> {
            switch (actionType) {

                case MOVEUP:
                    callMoveUpDownApi(productSlideModel, technadoptTopicSlides,true);
                    break;
                case MOVEDOWN:
                    callMoveUpDownApi(productSlideModel, technadoptTopicSlides,false);
                    break;
                case EDIT:
                    // The edit screen receives the slide's own slideShowIn. Its result comes back
                    // through onActivityResult with REQ_ADD_EDIT_SLIDE_ACTIVITY.
                    Intent intent = new Intent(getApplicationContext(), AddEditSlideActivity.class);
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_SLIDE_OBJECT, productSlideModel);
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_SLIDE_SHOW_IN, productSlideModel.getSlideShowIn());
                    startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY);
                    break;

                case REMOVE:
                    showProgress();
                    // A progress indicator covers the delete request, and the callback hides it
                    // before handling either outcome.
                    ProductsManager.getInstance().callDeleteSlideBySlideIdApi(productSlideModel.getSlideId(), (responseCode, error, response) -> {
                        hideProgress();

                        if (error != null) {
                            showError(error);
                        } else {
                            // Other screens are told to refresh, the slide is dropped from the
                            // adapter by id, and RESULT_OK tells the caller that data changed.
                            EventBus.getDefault().post(new StemEventTriggers.CustomEvent(null,-1,"refreshEvent"));

                            adapter.deleteSlideById(productSlideModel.getSlideId());
                            setResult(Activity.RESULT_OK);
                        }
                    });
                    break;


            }
        });
    }

    private void callMoveUpDownApi(
            TechnadoptTopicSlideModel topicSlideModel, ArrayList<TechnadoptTopicSlideModel> technadoptTopicSlides ,
            boolean isMoveUp)
    {
        // The list is reordered in place before the request is sent and swapped back if the
        // request fails; only the adapter refresh waits for success.
        for (int i = 0; i < technadoptTopicSlides.size(); i++)
        {

                String slideId = technadoptTopicSlides.get(i).getSlideId();
                if(topicSlideModel.getSlideId().equalsIgnoreCase(slideId))
                {

                    // The first id match, compared ignoring case, ends the search. Example: moving
                    // C up in [A,B,C] finds C at index 2 and swaps it with index 1, giving
                    // [A,C,B]; moving down swaps with i+1.
                    if (isMoveUp)Collections.swap(technadoptTopicSlides, i, i-1);
                    else Collections.swap(technadoptTopicSlides, i ,i+1);
                    break;
                }


        }



        // Only slides that are not inherited from the parent are sent in the new order
        ArrayList<String> orderedList =new ArrayList<>();
        // Example: if B in [A,C,B] came from the parent, the request carries [A,C].
        for (int i = 0; i < technadoptTopicSlides.size(); i++)
        {
            String slideId =technadoptTopicSlides.get(i).getSlideId();
            if(  !technadoptTopicSlides.get(i).getFromParent() )
            {
                orderedList.add(slideId);
            }
        }

        showProgress();

        // The full new id order is sent under the moved slide's topic id, not just the single
        // move.
        ProductsManager.getInstance().callMoveUpDownSlideBySlideIdApi(topicSlideModel.getTopicId(),orderedList, (responseCode, error, response) -> {
            hideProgress();

            if (error != null) {
                for (int i = 0; i < technadoptTopicSlides.size(); i++) {
                    if (topicSlideModel.getSlideId().equalsIgnoreCase(technadoptTopicSlides.get(i).getSlideId())) {
                        // The slide now sits at its new index, so a failed move up swaps back with
                        // i+1: C at index 1 in [A,C,B] returns to [A,B,C].
                        Collections.swap(technadoptTopicSlides, i, isMoveUp ? i + 1 : i - 1);
                        break;
                    }
                }
                showError(error);
            } else {

                // The reordered shared list is handed back to the adapter and a full redraw is
                // requested.
                adapter.setRefreshList(technadoptTopicSlides);
                adapter.notifyDataSetChanged();



            }
        });
    }

    private void showProductOwnerOptions() {
        // A single-action sheet whose one button opens the add-slide screen.
        View optionsLayout = this.getLayoutInflater().inflate(R.layout.layout_bottomsheet_single_action, null);
        Button btnSingleAction = optionsLayout.findViewById(R.id.btnSingleAction);
        btnSingleAction.setText(ca.getResourceString(R.string.bottom_sheet_btn_product_owner_add_slide));

        ProductsManager.getInstance().showOptionsBottomSheet(optionsLayout, this, actionType -> {
            switch (actionType) {
                case SINGLE_ACTION:
                    Intent intent = new Intent(getApplicationContext(), AddEditSlideActivity.class);
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject);
                    // A new slide uses the list's slideShowIn, taken from the first slide, rather
                    // than any one slide's value.
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_SLIDE_SHOW_IN, slideShowIn);
                    startActivityForResult(intent, IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY);
                    break;
            }
        });
    }

    @OnClick({R.id.ibToolbarRight, R.id.ibClear})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.ibToolbarRight:
                showProductOwnerOptions();
                break;

            case R.id.ibClear:
                // The text is cleared only when it is non-empty. setText("") fires onTextChanged,
                // which hides the clear button when online.
                if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etSearch))) {
                    etSearch.setText("");
                }
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both RESULT_OK and the add/edit request code must match before anything is updated.
        if (resultCode == Activity.RESULT_OK && requestCode == IdenediEnums.REQ_ADD_EDIT_SLIDE_ACTIVITY) {
            if (data != null && data.hasExtra(IdenediEnums.KEY_PRODUCT_SLIDE_OBJECT)) {
                TechnadoptTopicSlideModel productSlideModel = (TechnadoptTopicSlideModel) data.getSerializableExtra(IdenediEnums.KEY_PRODUCT_SLIDE_OBJECT);
                // When a slide object is returned, the adapter adds or updates it.
                adapter.addUpdatedSlide(productSlideModel);
            }

            // The refresh event and RESULT_OK are sent even when no slide object came back.
            EventBus.getDefault().post(new StemEventTriggers.CustomEvent(null,-1,"refreshEvent"));

            setResult(Activity.RESULT_OK);
        }
    }


    @Override
    public int layoutId() {
        return R.layout.activity_product_group_slides_list;
    }
}
