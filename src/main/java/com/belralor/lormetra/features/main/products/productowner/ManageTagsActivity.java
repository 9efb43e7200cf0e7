/*
 * Tag management screen for a product owner, built on TopicTagsRecyclerAdapter.
 * fetchTagsFromServer reloads the tag list for the current search text; it is called at start, on
 * each search keystroke, on pull to refresh and after a tag is created. Row taps go to toggleTag.
 * The options menu leads to showAddEditTagDialog or deleteTag, each of which calls ProductsManager
 * and, on success, updates the adapter locally and sets RESULT_OK. A data observer on the adapter
 * keeps the empty view and its message in step after full-list changes.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTechnadoptTopicTagsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTopicDetailModelResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;

/**
 * Lets the product owner choose the tags of the product passed under KEY_PRODUCT_OBJECT, starting
 * from the tags in KEY_PRODUCT_FULL_INFO_OBJECT. Tapping a tag adds it to or removes it from the
 * product at once; the toolbar button creates a tag, and each tag's options edit or delete it.
 * Any change returns RESULT_OK.
 */
public class ManageTagsActivity extends BaseActivity {

    /**
     * Tags are always requested from offset 0 with this size, so at most the first 100 matches are
     * listed and there is no paging.
     */
    private static final int PAGE_SIZE = 100;

    private TechnadoptTopicModel productObject;
    private TopicTagsRecyclerAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText etSearch;
    private View llEmptyView;
    private TextView tvEmptyMsg;
    /**
     * Trimmed search text; empty means no filter.
     */
    private String searchValue = "";

    @Override
    public int layoutId() {
        return R.layout.activity_manage_tags;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);
        // Without the full info no tag starts out selected.
        GetTopicDetailModelResponseBean fullInfo = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_FULL_INFO_OBJECT);

        ((TextView) findViewById(com.lormetra.stemexe.R.id.tvToolbarTitle)).setText(R.string.manage_tags);
        ImageButton back = findViewById(com.lormetra.stemexe.R.id.ibToolbarBack);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        ImageButton add = findViewById(com.lormetra.stemexe.R.id.ibToolbarRight);
        add.setVisibility(View.VISIBLE);
        add.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_navbar_add_white));
        add.setOnClickListener(v -> showAddEditTagDialog(null));

        llEmptyView = findViewById(com.lormetra.stemexe.R.id.llEmptyView);
        tvEmptyMsg = findViewById(com.valrelia.R.id.tvEmptyMsg);
        swipeRefreshLayout = findViewById(com.lormetra.stemexe.R.id.swipeRefreshView);
        // A refresh repeats the fetch with the current search text.
        swipeRefreshLayout.setOnRefreshListener(this::fetchTagsFromServer);

        RecyclerView rvTags = findViewById(R.id.rvTagsList);
        rvTags.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicTagsRecyclerAdapter();
        if (fullInfo != null) {
            adapter.setSelectedTagsList(fullInfo.gettopicTags());
        }
        adapter.setAdapterListener(new TopicTagsRecyclerAdapter.AdapterListener() {
            @Override
            public void onRowClicked(int position, TechnadoptTopicTagModel tag) {
                if (tag != null) {
                    toggleTag(tag);
                }
            }

            @Override
            public void onOptionsClicked(int position, TechnadoptTopicTagModel tag) {
                if (tag != null) {
                    showTagOptions(tag);
                }
            }
        });
        // onChanged fires only on whole-list notifications such as notifyDataSetChanged. The empty
        // view is refreshed then, and its message says no data when there is no search and no
        // result when there is one.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                llEmptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                tvEmptyMsg.setText(CommonObjects.testEmpty(searchValue) ? R.string.banner_msg_no_data_found : R.string.banner_msg_no_result_found);
            }
        });
        rvTags.setAdapter(adapter);

        etSearch = findViewById(com.lormetra.stemexe.R.id.etSearch);
        etSearch.setHint(R.string.hint_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke triggers a new fetch with the trimmed text.
                searchValue = s.toString().trim();
                fetchTagsFromServer();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        fetchTagsFromServer();
    }

    private void fetchTagsFromServer() {
        if (productObject == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        MutableLiveData<GetTechnadoptTopicTagsResponseBean> tagsLiveData = new MutableLiveData<>();
        // The adapter receives the search value current when the response arrives, together with
        // the new list, so titles are highlighted for that text.
        tagsLiveData.observe(this, bean -> {
            adapter.setSearchValue(searchValue);
            adapter.setRefreshList(bean == null ? null : bean.getTopicTagsList());
        });
        ProductsManager.getInstance().getTopicTags(productObject.getTopicId(), searchValue, 0, PAGE_SIZE, tagsLiveData, (code, error, bean) -> {
            swipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                showError(error);
                // The list is unchanged, but the full notification runs the data observer so the
                // empty view is brought up to date.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds the tag to the product, or removes it when it is already on the product.
     */
    private void toggleTag(TechnadoptTopicTagModel tag) {
        // The server call comes first; the local selection flips only after it succeeds, and a
        // failure leaves the selection as it was.
        showProgress();
        ProductsManager.getInstance().addRemoveTopicTag(tag.getTopicTagId(), productObject.getTopicId(), (code, error, bean) -> {
            hideProgress();
            if (error != null) {
                showError(error);
                return;
            }
            adapter.updatedTagsSelection(tag);
            // Tells the calling screen that the product's tags changed.
            setResult(Activity.RESULT_OK);
        });
    }

    private void showTagOptions(TechnadoptTopicTagModel tag) {
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.layout_bottomsheet_edit_delete_options, null);
        // Only EDIT and REMOVE act; any other choice closes the sheet with no effect.
        ProductsManager.getInstance().showOptionsBottomSheet(view, this, type -> {
            switch (type) {
                case EDIT:
                    showAddEditTagDialog(tag);
                    break;
                case REMOVE:
                    deleteTag(tag);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Creates a tag (tag is null) or renames it.
     */
    private void showAddEditTagDialog(TechnadoptTopicTagModel tag) {
        // A new tag opens the dialog with an empty name.
        AddEditTopicTagDialogFragment dialog = AddEditTopicTagDialogFragment.newInstance(this, tag == null ? "" : tag.getTagName());
        dialog.setEditTagNameListener(tagName -> {
            showProgress();
            // When creating, the first argument is the product's topic id and the flag is false.
            // When renaming, it is the tag's own id and the flag is true.
            ProductsManager.getInstance().addUpdateTopicTag(tag == null ? productObject.getTopicId() : tag.getTopicTagId(), tagName, tag != null, (code, error, bean) -> {
                hideProgress();
                if (error != null) {
                    showError(error);
                    return;
                }
                setResult(Activity.RESULT_OK);
                // A rename is patched into the existing row. A new tag is fetched again, since
                // only the server's list contains it.
                if (tag != null) {
                    tag.setTagName(tagName);
                    adapter.updateObjectByData(tag);
                } else {
                    fetchTagsFromServer();
                }
            });
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    private void deleteTag(TechnadoptTopicTagModel tag) {
        showProgress();
        ProductsManager.getInstance().deleteTopicTag(tag.getTopicTagId(), (code, error, bean) -> {
            hideProgress();
            if (error != null) {
                showError(error);
                return;
            }
            // The deleted tag is removed from both the selection and the rows, so it can neither
            // reappear as selected nor stay listed.
            adapter.removeObjectFromSelectedList(tag);
            adapter.removeObjectById(tag.getTopicTagId());
            setResult(Activity.RESULT_OK);
        });
    }
}
