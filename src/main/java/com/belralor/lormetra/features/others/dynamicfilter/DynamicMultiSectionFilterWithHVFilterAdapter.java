/*
 * Supplies a SectioningAdapter with one header and at most one content row per filter section,
 * where the content row hosts a nested flexbox-laid RecyclerView of that section's items. Checked
 * state lives on the FilterItem objects themselves, which are shared by sections and the flat
 * arrayList, so every update changes those objects and then refreshes all sections. Callers must
 * call setSectionsWithFilters before setSelectedFilters. A check in a nested adapter flows into
 * updateObjectForSingleSelection or updateObject and then to the outer AdapterListener, and
 * getSelectedFilters reads the checked items back in section order.
 */
package com.belralor.lormetra.features.others.dynamicfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.view.FlexibleFlexboxLayoutManager;
import com.belralor.lormetra.core.helper.view.stickyheaders.SectioningAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

public class DynamicMultiSectionFilterWithHVFilterAdapter extends SectioningAdapter {
    /**
     * Taken from the parent in onCreateItemViewHolder and used during binding to build the flexbox
     * layout manager; it stays null until the first item holder is created.
     */
    private Context context;
    private CommonActions commonActions;
    private ArrayList<Section> sections = new ArrayList<>();
    /**
     * Flat list of the same FilterItem objects as sections, in section order; single selection
     * walks it to uncheck items across all sections.
     */
    private ArrayList<FilterItem> arrayList = new ArrayList<>();
    private boolean isSingleSelectionEnabled;

    public void setSingleSelectionEnabled(boolean singleSelectionEnabled) {
        isSingleSelectionEnabled = singleSelectionEnabled;
    }

    /**
     * Optional; called after each checked-state change made through a nested list, and skipped
     * when null.
     */
    private AdapterListener adapterListener;
    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public interface AdapterListener {

        public void onFilterUpdate(FilterItem filterItem);

    }
    /**
     * An empty list is ignored and keeps the earlier sections and arrayList; a non-empty list
     * replaces both. Item lists are stored by reference, so later checked changes appear on the
     * FilterModel objects passed in.
     */
    public void setSectionsWithFilters(List<FilterModel> filterList) {
        if (filterList.size() > 0) {
            sections.clear();
            arrayList.clear();
            for (FilterModel eachFilter : filterList) {
                sections.add(new Section(eachFilter.getFilterSection(), eachFilter.getFilterItemList()));
                arrayList.addAll(eachFilter.getFilterItemList());
            }
            notifyAllSectionsDataSetChanged();
        }
    }

    /**
     * Unchecks every item but keeps the sections, so getSelectedFilters returns an empty list
     * afterwards.
     */
    public void resetFilter() {
        for (Section eachSection : sections) {
            for (FilterItem eachFilterItem : eachSection.items) {
                eachFilterItem.setChecked(false);
            }
        }
        notifyAllSectionsDataSetChanged();
    }

    private class Section {
        List<FilterItem> items = new ArrayList<>();
        FilterSection sectionHeader;

        public Section(FilterSection sectionHeader, List<FilterItem> items) {
            this.sectionHeader = sectionHeader;
            this.items = items;
        }
    }

    /**
     * Ids are compared with equals across every section: the matching item takes the clicked
     * item's checked value and all others are unchecked. For example, clicking id 7 while it is
     * checked leaves only id 7 checked.
     */
    private void updateObjectForSingleSelection(FilterItem filterItem) {
        for (FilterItem eachFilterItem : arrayList) {
            if (eachFilterItem.getId().equals(filterItem.getId())) {
                eachFilterItem.setChecked(filterItem.isChecked());
            } else {
                eachFilterItem.setChecked(false);
            }
        }
        notifyAllSectionsDataSetChanged();
    }

    /**
     * In each section, the first item with a matching id is set to the opposite of the clicked
     * item's checked value; the break ends the search only within that section, so a matching id
     * in other sections is updated too.
     */
    private void updateObject(FilterItem filterItem) {
        for (Section eachSection : sections) {
            for (FilterItem eachFilterItem : eachSection.items) {
                if (eachFilterItem.getId().equals(filterItem.getId())) {
                    eachFilterItem.setChecked(!filterItem.isChecked());
                    break;
                }
            }
        }
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Builds a new list on each call, so callers can keep it without later checks changing it.
     */
    public List<FilterItem> getSelectedFilters() {
        List<FilterItem> listOfSelectedItems = new ArrayList<>();
        for (Section eachSection : sections) {
            for (FilterItem eachFilterItem : eachSection.items) {
                if (eachFilterItem.isChecked()) {
                    listOfSelectedItems.add(eachFilterItem);
                }
            }
        }
        return listOfSelectedItems;
    }

    /**
     * Only checks items and never unchecks them, so it adds to the current selection; a null or
     * empty list just refreshes. The cost is sections × items × selected comparisons; for example,
     * 3 sections of 5 items with 2 selected take 30.
     */
    public void setSelectedFilters(List<FilterItem> selectedFilters) {
        if (selectedFilters != null && selectedFilters.size() > 0) {
            for (Section eachSection : sections) {
                for (FilterItem eachFilterItem : eachSection.items) {
                    for (FilterItem eachSelectedFilterItem : selectedFilters) {
                        if (eachFilterItem.getId().equals(eachSelectedFilterItem.getId())) {
                            eachFilterItem.setChecked(true);
                        }
                    }

                }
            }
        }

        notifyAllSectionsDataSetChanged();
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // Reports at most one row. That row at index 0 shows all items.
        return Math.min(1, sections.get(sectionIndex).items.size());
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public DynamicMultiSectionFilterWithHVFilterAdapter() {
        super();
    }

    @Override
    public RecyclerItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        context = parent.getContext();
        commonActions = new CommonActions(context);
        View root = LayoutInflater.from(context).inflate(R.layout.row_filter_content, parent, false);
        return new RecyclerItemViewHolder(root);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_header, parent, false);
        return new HeaderViewHolder(root);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        Section section = sections.get(sectionIndex);
        RecyclerItemViewHolder itemViewHolder = (RecyclerItemViewHolder) viewHolder;
        // Each section shows all its items in a single row holding a nested list
        if (itemIndex > 0) {
            return;
        }
        // Index 0 exists here because getNumberOfItemsInSection reports no row for an empty
        // section.
        final FilterItem selectedItem = section.items.get(itemIndex);
        itemViewHolder.itemView.setTag(selectedItem);
        if (selectedItem != null) {
            // A new nested adapter and layout manager are built on every bind, so a recycled row
            // never keeps another section's adapter or listener.
            MultiSelectionHVFilterAdapter filterAdapter = new MultiSelectionHVFilterAdapter();
            filterAdapter.enableSingleSelection(isSingleSelectionEnabled);
            FlexibleFlexboxLayoutManager flexboxLayoutManager = new FlexibleFlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            itemViewHolder.rvFilterItems.setLayoutManager(flexboxLayoutManager);
            filterAdapter.setRefreshList(section.items);
            // The internal update runs before the outer listener, so the activity sees the new
            // checked state when it calls getSelectedFilters.
            filterAdapter.setAdapterListener(filterItem -> {
                if (isSingleSelectionEnabled) {
                    updateObjectForSingleSelection(filterItem);
                } else {
                    updateObject(filterItem);
                }
                if (adapterListener != null) {
                    adapterListener.onFilterUpdate(filterItem);
                }
            });
            itemViewHolder.rvFilterItems.setAdapter(filterAdapter);
        }
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        Section section = sections.get(sectionIndex);
        HeaderViewHolder sectioningHeaderViewHolder = (HeaderViewHolder) viewHolder;
        // Every section has a header, so each FilterModel passed in needs a non-null section
        // header.
        sectioningHeaderViewHolder.tvHeader.setText(section.sectionHeader.getSectionName());

    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        @BindView(R.id.tvHeader)
        TextView tvHeader;

        HeaderViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected class RecyclerItemViewHolder extends SectioningAdapter.ItemViewHolder {
        @BindView(R.id.rvFilterItems)
        RecyclerView rvFilterItems;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
