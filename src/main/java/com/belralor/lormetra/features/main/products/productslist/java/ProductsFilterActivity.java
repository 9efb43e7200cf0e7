/*
 * Lets the user pick product tags and categories to filter by, starting from the lists and
 * selections passed in through the launching Intent. Each section is shown only when its list has
 * entries, and both lists are sorted by name, ignoring case. Checking or unchecking a category
 * fetches the tags for all checked categories from ProductsManager through a LiveData. The tag
 * list is then replaced, tags already selected stay checked, and the apply button is re-evaluated.
 * Apply returns the selected ids of both adapters. Reset clears both and returns a result only
 * when a filter had been passed in.
 */
package com.belralor.lormetra.features.main.products.productslist.java;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicCategoryModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagsResponseBean;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.Collections;

public class ProductsFilterActivity extends BaseActivity {
    @BindView(R.id.rvFilterTags)
    RecyclerView rvFilterTags;
    @BindView(R.id.btnReset)
    Button btnReset;
    @BindView(R.id.btnApplyFilter)
    Button btnApplyFilter;

    @BindView(R.id.llTags)
    LinearLayoutCompat llTags;
    @BindView(R.id.llCategories)
    LinearLayoutCompat llCategories;
    @BindView(R.id.tvCategories)
    TextView tvCategories;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.rvFilterCategories)
    RecyclerView rvFilterCategories;

    /**
     * These are the ids the caller passed in. They seed the initial checks and decide whether
     * reset returns a result.
     */
    private ArrayList<String> selectedTags, selectedCategories;
    private ArrayList<TechnadoptTopicTagModel> tagsArrayList;
    private ArrayList<TechnadoptTopicCategoryModel> categoriesArrayList;
    /**
     * Both adapters are always created, even if their section stays hidden, because the button
     * logic and the result read both.
     */
    private ProductsTagsFilterAdapter productsTagsFilterAdapter;
    private ProductsCategoriesFilterAdapter productsCategoriesFilterAdapter;

    @Override
    public int layoutId() {
        return R.layout.activity_products_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        initViews();
        initObjects();
    }

    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_products_filter_screen));
        ibToolbarBack.setVisibility(View.VISIBLE);
        // The toolbar back arrow leaves the same way as the system back key, without setting a
        // result.
        ibToolbarBack.setOnClickListener(view -> onBackPressed());

        // The button starts disabled and dimmed; only updateApplyFilterButtonState can enable it
        // again.
        btnApplyFilter.setEnabled(false);
        btnApplyFilter.setAlpha(0.2f);
    }

    private void initObjects() {
        // getStringArrayListExtra and getParcelableArrayListExtra return null for an absent extra.
        // setupAdapters guards the two lists, and the category adapter's setSelectedTags ignores
        // null.
        selectedTags = getIntent().getStringArrayListExtra(IdenediEnums.KEY_PRODUCT_SELECTED_TAGS_LIST);
        tagsArrayList = getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_PRODUCT_TAGS_LIST);
        selectedCategories = getIntent().getStringArrayListExtra(IdenediEnums.KEY_PRODUCT_SELECTED_CATEGORIES_LIST);
        categoriesArrayList = getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_PRODUCT_CATEGORIES_LIST);

        setupAdapters();
    }

    private void setupAdapters() {
        // Both sections start hidden and are shown only when their list has entries.
        llTags.setVisibility(View.GONE);
        llCategories.setVisibility(View.GONE);

        productsTagsFilterAdapter = new ProductsTagsFilterAdapter();
        productsCategoriesFilterAdapter = new ProductsCategoriesFilterAdapter();

        if (tagsArrayList != null && tagsArrayList.size() > 0) {
            llTags.setVisibility(View.VISIBLE);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rvFilterTags.setLayoutManager(flexboxLayoutManager);

            productsTagsFilterAdapter.setAdapterListener(() -> {
                updateApplyFilterButtonState();
            });
            rvFilterTags.setAdapter(productsTagsFilterAdapter);

            if (tagsArrayList != null && tagsArrayList.size() > 0)
                Collections.sort(tagsArrayList, (item1, item2) -> item1.getTagName().compareToIgnoreCase(item2.getTagName()));
            productsTagsFilterAdapter.setRefreshList(tagsArrayList);
            productsTagsFilterAdapter.setSelectedTags(selectedTags);
        }

        if (categoriesArrayList != null && categoriesArrayList.size() > 0) {
            llCategories.setVisibility(View.VISIBLE);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rvFilterCategories.setLayoutManager(flexboxLayoutManager);

            productsCategoriesFilterAdapter.setAdapterListener(() -> {
                startProcessToShowTagsByCategoryIds();
            });

            rvFilterCategories.setAdapter(productsCategoriesFilterAdapter);

            if (categoriesArrayList != null && categoriesArrayList.size() > 0)
                Collections.sort(categoriesArrayList, (item1, item2) -> item1.getTopicCategoryName().compareToIgnoreCase(item2.getTopicCategoryName()));
            productsCategoriesFilterAdapter.setRefreshList(categoriesArrayList);
            // The incoming category ids are applied after setRefreshList, because setSelectedTags
            // works on whatever list the adapter holds at that point.
            productsCategoriesFilterAdapter.setSelectedTags(selectedCategories);

            // When categories arrive already chosen, the tag list is narrowed to them at once
            // instead of waiting for a tap.
            if (selectedCategories != null && selectedCategories.size() > 0) {
                startProcessToShowTagsByCategoryIds();
            }
        }
    }

    /**
     * Runs on every category toggle, and once at start when categories come preselected. It
     * requests the tags for the checked categories and, when the LiveData delivers, swaps them
     * into the tags adapter and then updates the apply button.
     */
    private void startProcessToShowTagsByCategoryIds() {
        // On each tags adapter data change, shows the categories label and hides the tags section
        // when the adapter reports no items.
        productsTagsFilterAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                tvCategories.setVisibility(View.VISIBLE);

                if (productsTagsFilterAdapter.getItemCount() == 0)
                    llTags.setVisibility(View.GONE);
                else llTags.setVisibility(View.VISIBLE);
            }
        });

        // Joins the checked category ids with commas, so ["c1", "c3"] becomes "c1,c3".
        String selectedCategoryIds = TextUtils.join(",", productsCategoriesFilterAdapter.getSelectedIds());

        MutableLiveData<TechnadoptTopicTagsResponseBean> mutableLiveData = new MutableLiveData<>();
        ProductsManager.getInstance().getAllTags(mutableLiveData, selectedCategoryIds, (BaseNetworkResponseBean,
                                                                                        responseController,
                                                                                        networkErrorInfo) -> {
        });

        // The activity is the lifecycle owner, so LiveData delivers values only while the activity
        // is at least started.
        mutableLiveData.observe(ProductsFilterActivity.this, technadoptTopicTagsResponseBean -> {
            ArrayList<TechnadoptTopicTagModel> tagsArrayList = new ArrayList<>();
            // A null response or a null tag list leaves the empty list created above in place of
            // any tags.
            if (technadoptTopicTagsResponseBean != null &&
                    technadoptTopicTagsResponseBean.getProductsTags() != null) {
                Collections.sort(technadoptTopicTagsResponseBean.getProductsTags(), (item1, item2) -> item1.getTagName().compareToIgnoreCase(item2.getTagName()));
                tagsArrayList = technadoptTopicTagsResponseBean.getProductsTags();
            }

            // Re-checks, by id, each tag in the new list that the tags adapter currently reports
            // as selected. For example, selected t2 with a new list t1, t2, t4 checks only t2.
            if (productsTagsFilterAdapter.getSelectedTagIds() != null) {
                for (TechnadoptTopicTagModel tagModel : tagsArrayList) {
                    if (productsTagsFilterAdapter.getSelectedTagIds().contains(tagModel.getTopicTagId())) {
                        tagModel.setChecked(true);
                    }
                }
            }

            productsTagsFilterAdapter.setRefreshList(tagsArrayList);
            productsTagsFilterAdapter.setSelectedTags(selectedTags);
            // notifyDataSetChanged triggers onChanged on the data observer registered above, which
            // then updates the visibility of the sections.
            productsTagsFilterAdapter.notifyDataSetChanged();

            updateApplyFilterButtonState();
        });
    }

    /**
     * First resets the button to disabled, then enables it only if either adapter has a checked
     * id, so one rule handles both turning it on and turning it off.
     */
    private void updateApplyFilterButtonState() {
        btnApplyFilter.setEnabled(false);
        btnApplyFilter.setAlpha(0.2f);

        if (productsTagsFilterAdapter.getSelectedTagIds().size() > 0 ||
                productsCategoriesFilterAdapter.getSelectedIds().size() > 0) {
            btnApplyFilter.setEnabled(true);
            btnApplyFilter.setAlpha(1f);
        }
    }

    @OnClick({R.id.btnReset, R.id.btnApplyFilter})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.btnReset:
                productsTagsFilterAdapter.resetFilter();
                productsCategoriesFilterAdapter.resetFilter();
                updateApplyFilterButtonState();
                // Only hand back a cleared result when a filter had been passed in
                boolean receptionStatus = false;
                if ((selectedTags != null && selectedTags.size() > 0) || (selectedCategories != null && selectedCategories.size() > 0)) {
                    receptionStatus = true;
                }
                setActivityResultData(receptionStatus);
                break;
            case R.id.btnApplyFilter:
                // Apply always sends back the current selections of both adapters, even if they
                // match what was passed in.
                setActivityResultData(true);
                break;
        }
    }

    /**
     * Stores both id lists under the same keys initObjects reads them from. With false, no result
     * is set, so the caller gets the default canceled result.
     */
    private void setActivityResultData(boolean shouldSetDataIntent) {
        if (shouldSetDataIntent) {
            Intent intent = new Intent();
            intent.putExtra(IdenediEnums.KEY_PRODUCT_SELECTED_TAGS_LIST, productsTagsFilterAdapter.getSelectedTagIds());
            intent.putExtra(IdenediEnums.KEY_PRODUCT_SELECTED_CATEGORIES_LIST, productsCategoriesFilterAdapter.getSelectedIds());
            setResult(RESULT_OK, intent);
        }
        // Leaving goes through onBackPressed, so any back handling in this activity's hierarchy
        // applies here as well.
        onBackPressed();
    }
}
