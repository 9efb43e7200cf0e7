/*
 * Pages through a product's feedback into ProductFeedbackListRecyclerAdapter. loadPage does all
 * fetching: it resets the offset when starting over, observes a per-request LiveData that receives
 * the page, and passes a callback to ProductsManager that clears the loading indicators and
 * reports errors. isLoading, hasMore and start are shared between loadPage and the endless scroll
 * listener. Together they keep requests from overlapping and stop fetching once a short page
 * arrives.
 */
package com.belralor.lormetra.features.main.products.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingResponseBean;
import com.belralor.lormetra.core.managers.AppManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * All feedback (ratings and comments) of the product passed under KEY_PRODUCT_OBJECT, loaded a
 * page at a time as the list scrolls. Tapping a feedback's attachments opens them in the gallery.
 */
public class ProductsAllFeedbackListActivity extends BaseActivity {

    /**
     * A page with fewer rows than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    private TechnadoptTopicModel productObject;
    private ProductFeedbackListRecyclerAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar pbLoadMore;
    private View llEmptyView;
    /**
     * Offset of the next request, equal to the number of rows received since the last load from
     * the start.
     */
    private int start;
    private boolean isLoading;
    private boolean hasMore = true;

    @Override
    public int layoutId() {
        return R.layout.activity_products_all_feedback_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);

        ((TextView) findViewById(com.lormetra.stemexe.R.id.tvToolbarTitle)).setText(R.string.feedback);
        ImageButton back = findViewById(com.lormetra.stemexe.R.id.ibToolbarBack);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        // INVISIBLE hides the right toolbar button but keeps its space in the layout.
        findViewById(com.lormetra.stemexe.R.id.ibToolbarRight).setVisibility(View.INVISIBLE);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshView);
        pbLoadMore = findViewById(R.id.pb_load_more);
        llEmptyView = findViewById(R.id.llEmptyView);
        ((TextView) findViewById(R.id.tvEmptyMsg)).setText(R.string.banner_msg_no_data_found);

        RecyclerView rvFeedback = findViewById(R.id.rvFeedback);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvFeedback.setLayoutManager(layoutManager);
        adapter = new ProductFeedbackListRecyclerAdapter();
        // Attachment taps open the gallery with two groups, images from the supporting images and
        // videos from the supporting documents, in that order.
        adapter.setAdapterListener((pos, viewModel) -> {
            List<AppManager.SliderItemDataTypes> dataTypesList = new ArrayList<>();
            dataTypesList.add(new AppManager.SliderItemDataTypes("images", AppManager.SliderItemDataTypes.ItemType.IMAGE, viewModel.getSupportingImages()));
            dataTypesList.add(new AppManager.SliderItemDataTypes("videos", AppManager.SliderItemDataTypes.ItemType.VIDEO, viewModel.getSupportingDocuments()));
            AppManager.getInstance().openGenericImageGallery(ProductsAllFeedbackListActivity.this, pos, dataTypesList, null, true);
        });
        rvFeedback.setAdapter(adapter);
        rvFeedback.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Both flags are checked so that a scroll during a request, or after the last
                // page, starts no new request.
                if (!isLoading && hasMore) {
                    pbLoadMore.setVisibility(View.VISIBLE);
                    loadPage(false);
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                // Returning the default type means no footer row is treated specially by the
                // scroll listener.
                return defaultNoFooterViewType;
            }
        });
        // Pull to refresh always reloads from offset 0, replacing the list.
        swipeRefreshLayout.setOnRefreshListener(() -> loadPage(true));

        showProgress();
        loadPage(true);
    }

    private void loadPage(boolean fromStart) {
        // Without a product there is nothing to request, so every indicator is cleared and the
        // empty view is shown.
        if (productObject == null) {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            llEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        if (fromStart) {
            start = 0;
            hasMore = true;
        }
        isLoading = true;
        // A new LiveData per request means each observer handles only its own page.
        MutableLiveData<TopicRatingResponseBean> pageLiveData = new MutableLiveData<>();
        pageLiveData.observe(this, bean -> {
            ArrayList<TopicRatingModel> page = bean == null || bean.getTopicRatingList() == null
                    ? new ArrayList<>() : new ArrayList<>(bean.getTopicRatingList());
            // Example: a first page of 20 rows sets hasMore and moves start to 20; a next page of
            // 7 rows clears hasMore and leaves start at 27.
            hasMore = page.size() >= PAGE_SIZE;
            start += page.size();
            if (fromStart) {
                adapter.setRefreshList(page);
            } else {
                adapter.loadMoreList(page);
                adapter.notifyDataSetChanged();
            }
            llEmptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        });
        // The callback runs on success and failure alike, so it is where isLoading and every
        // progress indicator are reset.
        ProductsManager.getInstance().getProductRatingByProductId(productObject.getTopicId(), start, PAGE_SIZE, pageLiveData, (statusCode, error, bean) -> {
            isLoading = false;
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            pbLoadMore.setVisibility(View.GONE);
            if (error != null) {
                showError(error);
                // After an error the empty view reflects only the rows already shown.
                llEmptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
