/*
 * Fills a list of filter sections, one row per MainViewModel, from a single shared row layout.
 * Each section's type code decides which parts of the row show: a flexbox chip list, one of two
 * single checkboxes, or a dropdown spinner with a chip summary of its checked children.
 * onBindViewHolder picks the visible parts, copies checked states from selectedFilters onto
 * mainViewModels, then setupContent attaches nested MultiSelectionHVFilterAdapter lists. Checkbox
 * and spinner changes write the checked flag onto the child models in place and report the whole
 * mainViewModels list through listener.onUpdate, with a flag tied to the static isFirstTime.
 * context is captured only in onCreateViewHolder, so binding relies on a holder having been
 * created first.
 */
package com.lormetra.indicators.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.DynamicFilterActivity;
import com.lormetra.indicators.data.models.MainViewModel;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.views.FlexibleFlexboxLayoutManager;
import com.lormetra.indicators.views.MaterialFilterSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link RecyclerView} Adapter to populate dynamic section wise filter.
 */
public class DynamicMultiSectionFilterWithHVFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type returned, because every section shares one row layout and is configured
     * at bind time.
     */
    private static final int TYPE_ITEM = 1;
    /**
     * All main view models.
     */
    public ArrayList<MainViewModel> mainViewModels;
    /**
     * Currently selected filters. (model only with selected item)
     */
    public ArrayList<MainViewModel> selectedFilters;
    /**
     * Handed to every nested MultiSelectionHVFilterAdapter. The constructor sets both this field
     * and listener to the same activity.
     */
    private final MultiSelectionHVFilterAdapter.AdapterListener adapterListener;
    /**
     * Receives onUpdate after checkbox and spinner changes. It can be replaced through
     * setAdapterListener, unlike adapterListener, which stays fixed to the activity.
     */
    private AdapterListener listener;
    /**
     * To indicate the current adapter is for single selection list.
     */
    private boolean isSingleSelectionEnabled;
    /**
     * Taken from the parent in onCreateViewHolder and used during binding for colors, strings and
     * layout managers. It is null until the first holder is created.
     */
    private Context context;
    /**
     * Indicate user changed filter for the first time.
     */
    public static boolean isFirstTime = true;
    /**
     * Replaced each time a spinner row is bound. The item-selected callbacks read this field at
     * the moment they fire.
     */
    private CustomSpinnerAdapter conditionAdapter;

    /**
     * To indicate the current adapter is for single selection list.
     *
     * @param status whether only one item may be selected
     */
    public void setSingleSelectionEnabled(boolean status) {
        // Read by setupContent on each bind, so a change applies only to rows bound afterwards.
        isSingleSelectionEnabled = status;
    }

    public void setAdapterListener(AdapterListener listener) {
        // Replaces only the receiver of onUpdate calls; nested chip adapters keep adapterListener.
        this.listener = listener;
    }

    /**
     * Call this via activity to set filter listener.
     *
     * @param mainViewModels    All main view models.
     * @param selectedFilters   Currently selected filter.
     * @param adapterListener   To listen Filter selection and unselection.
     */
    public DynamicMultiSectionFilterWithHVFilterAdapter(
            ArrayList<MainViewModel> mainViewModels,
            ArrayList<MainViewModel> selectedFilters,
            DynamicFilterActivity adapterListener
    ) {
        // Both lists are held by reference. Binding changes the checked flags of their child
        // models in place.
        this.mainViewModels = mainViewModels;
        this.selectedFilters = selectedFilters;
        this.adapterListener = adapterListener;
        this.listener = adapterListener;
        // Resetting the static flag makes each new adapter start in the first-time state, even if
        // an earlier instance cleared it.
        isFirstTime = true;
    }

    /**
     * Binds section i. The switch on the type code shows and hides the row's containers, then
     * checked states are synced and the nested lists are built. Type codes outside the listed
     * cases change no visibility, so the row keeps whatever the recycled holder last showed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MainViewModel mainViewModel = mainViewModels.get(i);
        switch (mainViewModel.getType()) {
            // Types 2, 8 and 9 show only the chip list of child models.
            case 2:
            case 8:
            case 9:

                ((RecyclerItemViewHolder) viewHolder).followingCheckBoxContainer.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).checkBoxContainer.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).innerFrameLayout.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).layoutFilterItems.setVisibility(View.VISIBLE);
                ((RecyclerItemViewHolder) viewHolder).rvFilterItems.setVisibility(View.VISIBLE);
                break;
            // Type 3 shows one checkbox bound to the first child, so such sections need at least
            // one child. The old listener is removed before setChecked, so restoring state on a
            // recycled holder does not fire the previous row's callback.
            case 3:
                ((RecyclerItemViewHolder) viewHolder).checkBoxContainer.setVisibility(View.VISIBLE);
                ((RecyclerItemViewHolder) viewHolder).followingCheckBoxContainer.setVisibility(View.GONE);
                // Tint for the box: the first entry matches the unchecked state (negated
                // attribute), the second the checked state.
                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.state_checked},
                                new int[]{android.R.attr.state_checked}
                        },
                        new int[]{
                                context.getResources().getColor(R.color.CC7C7C9),
                                IndicatorKTXKt.getResourceColorByAttr(context, R.attr.colorPrimaryDark)
                        }
                );
                ((RecyclerItemViewHolder) viewHolder).onlyCheckBox.setSupportButtonTintList(colorStateList);
                ((RecyclerItemViewHolder) viewHolder).onlyCheckBox.setOnCheckedChangeListener(null);
                ((RecyclerItemViewHolder) viewHolder).onlyCheckBox.setChecked(mainViewModel.getChildMainViewModels().get(0).isChecked());
                ((RecyclerItemViewHolder) viewHolder).onlyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Any toggle ends the first-time state before reporting, so onUpdate receives
                    // false here.
                    isFirstTime = false;
                    // Writes the new state onto the first child, the same object held inside
                    // mainViewModels.
                    mainViewModel.getChildMainViewModels().get(0).setChecked(isChecked);
                    listener.onUpdate(mainViewModels,isFirstTime);
                });

                ((RecyclerItemViewHolder) viewHolder).innerFrameLayout.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).rvFilterItems.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).layoutFilterItems.setVisibility(View.GONE);


                break;
            // Types 4, 5, 6 and 10 show the dropdown spinner. Both labels get the same hint,
            // chosen by type: 4 assigned_by, 5 board, 10 category, and 6 or any other type falls
            // through to job.
            case 4:
            case 5:
            case 6:
            case 10:
                ((RecyclerItemViewHolder) viewHolder).topLabelFilterTextView.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).middleLabelFilterTextView.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).middleLabelFilterTextView.setHint(mainViewModel.getType() == 4 ?
                        context.getString(R.string.assigned_by) : mainViewModel.getType() == 5 ?
                        context.getString(R.string.board) : mainViewModel.getType() == 10 ?
                        context.getString(R.string.category) : context.getString(R.string.job));
                ((RecyclerItemViewHolder) viewHolder).topLabelFilterTextView.setHint(mainViewModel.getType() == 4 ?
                        context.getString(R.string.assigned_by) : mainViewModel.getType() == 5 ?
                        context.getString(R.string.board) : mainViewModel.getType() == 10 ?
                        context.getString(R.string.category) : context.getString(R.string.job));
                ((RecyclerItemViewHolder) viewHolder).checkBoxContainer.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).followingCheckBoxContainer.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).layoutFilterItems.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).innerFrameLayout.setVisibility(View.VISIBLE);
                ((RecyclerItemViewHolder) viewHolder).conditionSpinner.setVisibility(View.VISIBLE);
                // Rebuilds the spinner adapter from this section's children on every bind.
                setUpConditionSpinner(viewHolder, mainViewModel);
                break;
            // Type 7 mirrors type 3 with the second checkbox, but here only clearing the box ends
            // the first-time state.
            case 7:
                ((RecyclerItemViewHolder) viewHolder).followingCheckBoxContainer.setVisibility(View.VISIBLE);
                ((RecyclerItemViewHolder) viewHolder).checkBoxContainer.setVisibility(View.GONE);
                ColorStateList colorStateList2 = new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.state_checked},
                                new int[]{android.R.attr.state_checked}
                        },
                        new int[]{
                                context.getResources().getColor(R.color.CC7C7C9),
                                IndicatorKTXKt.getResourceColorByAttr(context, R.attr.colorPrimaryDark)
                        }
                );
                ((RecyclerItemViewHolder) viewHolder).followingOnlyCheckBox.setSupportButtonTintList(colorStateList2);
                ((RecyclerItemViewHolder) viewHolder).followingOnlyCheckBox.setOnCheckedChangeListener(null);
                ((RecyclerItemViewHolder) viewHolder).followingOnlyCheckBox.setChecked(mainViewModel.getChildMainViewModels().get(0).isChecked());
                ((RecyclerItemViewHolder) viewHolder).followingOnlyCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
                    mainViewModel.getChildMainViewModels().get(0).setChecked(b);
                    // Checking passes the current flag, so a check made before any other change
                    // still reports true. Unchecking sets the static flag to false before
                    // reporting false.
                    if (b)
                        listener.onUpdate(mainViewModels, isFirstTime);
                    else {
                        isFirstTime = false;
                        listener.onUpdate(mainViewModels, false);
                    }
                });

                ((RecyclerItemViewHolder) viewHolder).innerFrameLayout.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).rvFilterItems.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).layoutFilterItems.setVisibility(View.GONE);
                break;
        }
        // Runs on every bind and scans every section. Any child whose id appears in
        // selectedFilters therefore takes that entry's checked state again before setupContent
        // reads it.
        updateCheckedItems();
        setupContent(viewHolder, mainViewModel);
    }

    /**
     * Every row inflates the same layout whatever the view type, and the parent's context is
     * stored for later binds. attachToRoot is false because RecyclerView adds the view itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_filter_simple_strata_content, viewGroup, false);
        context = viewGroup.getContext();
        return new RecyclerItemViewHolder(view);
    }

    /**
     * Puts a new chip adapter over the section's children into rvFilterItems and sets the title.
     * For spinner types it also builds the inner list of checked children and chooses between that
     * list and allLinearCompat. A new adapter and layout manager are created on every bind rather
     * than reused.
     */
    private void setupContent(RecyclerView.ViewHolder viewHolder, MainViewModel mainViewModel) {
        // The first argument is false here and true for the inner list of checked children built
        // below.
        MultiSelectionHVFilterAdapter adapter = new MultiSelectionHVFilterAdapter(false, mainViewModel.getChildMainViewModels(), mainViewModels);
        adapter.enableSingleSelection(isSingleSelectionEnabled);
        FlexibleFlexboxLayoutManager flexboxLayoutManager = new FlexibleFlexboxLayoutManager(context);
        // row direction, items packed at the start
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setJustifyContent(0);
        ((RecyclerItemViewHolder) viewHolder).rvFilterItems.setLayoutManager(flexboxLayoutManager);
        adapter.setAdapterListener(adapterListener);
        ((RecyclerItemViewHolder) viewHolder).rvFilterItems.setAdapter(adapter);
        // A null or empty name hides the title rather than showing blank text.
        if (mainViewModel.getName() != null && !mainViewModel.getName().isEmpty()) {
            ((RecyclerItemViewHolder) viewHolder).tvFilterTitle.setVisibility(View.VISIBLE);
            ((RecyclerItemViewHolder) viewHolder).tvFilterTitle.setText(mainViewModel.getName());
        } else {
            ((RecyclerItemViewHolder) viewHolder).tvFilterTitle.setVisibility(View.GONE);
        }

        // Only spinner sections, the same four types as the spinner case in onBindViewHolder, get
        // the inner summary list.
        if (mainViewModel.getType() == 4 || mainViewModel.getType() == 5
                || mainViewModel.getType() == 6 || mainViewModel.getType() == 10
        ) {
            // Collects the checked children; it stays empty when the child list is null.
            ArrayList<MainViewModel> listTmp = new ArrayList<>();
            if (mainViewModel.getChildMainViewModels() != null)
                for (MainViewModel model : mainViewModel.getChildMainViewModels()) {
                    if (model.isChecked()) listTmp.add(model);
                }

            // The top label is shown in both branches. Only the empty case hides the inner list up
            // front, and the flag check below settles the final choice.
            if (listTmp.size() != 0) {
                ((RecyclerItemViewHolder) viewHolder).topLabelFilterTextView.setVisibility(View.VISIBLE);
                ((RecyclerItemViewHolder) viewHolder).middleLabelFilterTextView.setVisibility(View.GONE);
            } else {
                ((RecyclerItemViewHolder) viewHolder).topLabelFilterTextView.setVisibility(View.VISIBLE);
                ((RecyclerItemViewHolder) viewHolder).middleLabelFilterTextView.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).rvFilterItemsInner.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).allLinearCompat.setVisibility(View.VISIBLE);
            }

            // The inner adapter holds only the checked children. For example, children A, B, C
            // with only B checked give a one-chip list [B].
            MultiSelectionHVFilterAdapter adapterInner = new MultiSelectionHVFilterAdapter(true, listTmp, mainViewModels);
            adapter.enableSingleSelection(isSingleSelectionEnabled);
            FlexibleFlexboxLayoutManager flexboxLayoutManagerInner = new FlexibleFlexboxLayoutManager(context);
            flexboxLayoutManagerInner.setFlexDirection(0);
            flexboxLayoutManagerInner.setJustifyContent(0);
            ((RecyclerItemViewHolder) viewHolder).rvFilterItemsInner.setLayoutManager(flexboxLayoutManagerInner);
            adapterInner.setAdapterListener(adapterListener);
            ((RecyclerItemViewHolder) viewHolder).rvFilterItemsInner.setAdapter(adapterInner);

            // Both flags start true. Any unchecked child clears allCheckFlag, and any checked
            // child clears noneCheckFlag.
            boolean allCheckFlag = true;
            boolean noneCheckFlag = true;

            if (mainViewModel.getChildMainViewModels() != null)
                for (MainViewModel model : mainViewModel.getChildMainViewModels()) {
                    if (!model.isChecked()) {
                        System.out.println("not checked" + model.getName());
                        allCheckFlag = false;
                    } else if (model.isChecked()) {
                        System.out.println("checked" + model.getName());
                        noneCheckFlag = false;
                    }
                }
            // The inner chips show only for a partial selection. With A, B, C all checked,
            // allCheckFlag stays true and allLinearCompat shows. With only B checked, both flags
            // clear and [B] shows. With no children at all, both flags stay true.
            if (allCheckFlag || noneCheckFlag)
            {
                ((RecyclerItemViewHolder) viewHolder).rvFilterItemsInner.setVisibility(View.GONE);
                ((RecyclerItemViewHolder) viewHolder).allLinearCompat.setVisibility(View.VISIBLE);

            }
            else {
                ((RecyclerItemViewHolder) viewHolder).rvFilterItemsInner.setVisibility(View.VISIBLE);
                ((RecyclerItemViewHolder) viewHolder).allLinearCompat.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Builds a CustomSpinnerAdapter from the section's children, passing their names as display
     * strings and the models themselves for the checkbox rows. Index k refers to the same child in
     * spinnerArrayList and in spinnerMainViewModels. A null child list gives an empty spinner.
     */
    private void setUpConditionSpinner(RecyclerView.ViewHolder viewHolder, MainViewModel mainViewModel) {

        ArrayList<String> spinnerArrayList = new ArrayList<>();
        ArrayList<MainViewModel> spinnerMainViewModels = new ArrayList<>();
        if (mainViewModel.getChildMainViewModels() != null) {
            for (MainViewModel viewModel : mainViewModel.getChildMainViewModels()) {
                spinnerArrayList.add(viewModel.getName());
                spinnerMainViewModels.add(viewModel);
            }
        }
        conditionAdapter = new CustomSpinnerAdapter(context,
                (RecyclerItemViewHolder) viewHolder, spinnerMainViewModels, R.layout.row_custom_filter_default_spinner, R.layout.row_custom_filter_spinner, spinnerArrayList, null);

        // With more than six entries the dropdown popup height is set to 320 dp converted to
        // pixels; six or fewer keep the popup's own height.
        if (spinnerMainViewModels.size() > 6) {
            ((MaterialFilterSpinner.DropdownPopup) ((RecyclerItemViewHolder) viewHolder).conditionSpinner.getPopup()).setHeight(IndicatorKTXKt.dpToPx(320));
        }
        ((RecyclerItemViewHolder) viewHolder).conditionSpinner.setAdapter(conditionAdapter);
        ((RecyclerItemViewHolder) viewHolder).conditionSpinner.setOnItemSelectedListener(new MaterialFilterSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialFilterSpinner parent, View view, int position, long id) {
                // Forwards the position to whatever adapter conditionAdapter holds when the
                // callback runs.
                conditionAdapter.setSelectedIndex(position);
            }

            @Override
            public void onNothingSelected(MaterialFilterSpinner parent) {

            }
        });

    }

    /**
     * Copies the checked/unchecked state of the selected filters onto the matching main view models.
     */
    private void updateCheckedItems() {
        // For each child of each selected filter, scans each child of each section. On equal ids
        // it copies the selected child's flag, true or false, and leaves other ids alone. Example:
        // a selected child with id 7 checked and a section child with id 7 unchecked makes the
        // section child checked. If an id appears in several selected filters, the one scanned
        // last wins. Null child lists on either side are skipped.
        if (selectedFilters != null) {
            for (int i = 0; i < selectedFilters.size(); i++) {
                if (selectedFilters.get(i).getChildMainViewModels() != null) {
                    for (int j = 0; j < selectedFilters.get(i).getChildMainViewModels().size(); j++) {
                        for (int k = 0; k < mainViewModels.size(); k++) {
                            if (mainViewModels.get(k).getChildMainViewModels() != null)
                                for (int l = 0; l < mainViewModels.get(k).getChildMainViewModels().size(); l++) {
                                    if (selectedFilters.get(i).getChildMainViewModels().get(j).isChecked()
                                            && selectedFilters.get(i).getChildMainViewModels().get(j).getId().equals(mainViewModels.get(k).getChildMainViewModels().get(l).getId())) {
                                        mainViewModels.get(k).getChildMainViewModels().get(l).setChecked(true);
                                    } else if (!selectedFilters.get(i).getChildMainViewModels().get(j).isChecked()
                                            && selectedFilters.get(i).getChildMainViewModels().get(j).getId().equals(mainViewModels.get(k).getChildMainViewModels().get(l).getId())) {
                                        mainViewModels.get(k).getChildMainViewModels().get(l).setChecked(false);
                                    }

                                }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per section model. The list is read live, so callers that change mainViewModels
        // must notify the adapter.
        return mainViewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Receives the full section list after a change. The flag carries the first-time state, and it
     * is false for every spinner change.
     */
    public interface AdapterListener {
        void onUpdate(ArrayList<MainViewModel> mainViewModels, boolean flag);
    }

    /**
     * Holds the views of one row_filter_simple_strata_content row. Every section type uses this
     * holder and toggles which of these views are visible.
     */
    protected static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rvFilterItems)
        RecyclerView rvFilterItems;
        @BindView(R.id.rvFilterItemsInner)
        RecyclerView rvFilterItemsInner;
        @BindView(R.id.tvFilterTitle)
        TextView tvFilterTitle;
        @BindView(R.id.top_label_filter_text_view)
        TextView topLabelFilterTextView;
        @BindView(R.id.middle_label_filter_text_view)
        TextView middleLabelFilterTextView;
        @BindView(R.id.layoutFilterItems)
        LinearLayout layoutFilterItems;
        @BindView(R.id.only_text_view)
        TextView onlyTextView;
        @BindView(R.id.following_only_text_view)
        TextView followingOnlyTextView;
        @BindView(R.id.check_box_container)
        LinearLayout checkBoxContainer;
        @BindView(R.id.following_check_box_container)
        LinearLayout followingCheckBoxContainer;
        @BindView(R.id.only_check_box)
        AppCompatCheckBox onlyCheckBox;
        @BindView(R.id.following_only_check_box)
        AppCompatCheckBox followingOnlyCheckBox;
        @BindView(R.id.inner_frame_layout)
        FrameLayout innerFrameLayout;
        @BindView(R.id.add_activity_condition_spinner)
        MaterialFilterSpinner conditionSpinner;
        @BindView(R.id.all_linear_compat)
        LinearLayoutCompat allLinearCompat;


        public RecyclerItemViewHolder(final View view) {
            super(view);
            // Fills the @BindView fields from view, so each id must exist in the row layout.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Spinner adapter for one section. The closed spinner shows the plain mResource layout. Each
     * dropdown row shows a child's name with a checkbox that edits the child's checked flag, syncs
     * mainViewModels, and updates this row's inner chip list and labels. As an inner class it
     * reads the outer context, mainViewModels, listener and isFirstTime.
     */
    private class CustomSpinnerAdapter extends ArrayAdapter<String> {


        private final LayoutInflater mInflater;
        /**
         * The row this spinner belongs to; the checkbox handler changes its labels and list
         * visibility directly.
         */
        RecyclerItemViewHolder recyclerItemViewHolder;

        /**
         * Filled from itemsCopy on the first filtering pass and reused afterwards as the
         * unfiltered source.
         */
        List<String> mOriginalValues; // Original Values
        private final int mResource;
        private final int mResourceDropDown;
        /**
         * Strings used as dropdown titles; publishResults replaces them with filtered results.
         */
        private List<String> items;
        private final List<String> itemsCopy;
        ArrayList<MainViewModel> spinnerMainViewModels;

        public CustomSpinnerAdapter(Context context, RecyclerItemViewHolder recyclerItemViewHolder, ArrayList<MainViewModel> spinnerMainViewModels, int resource, int dropDownResource, ArrayList<String> list, ArrayList<String> listCopy) {
            // The list goes to ArrayAdapter, whose item count follows that list's size.
            super(context, resource, 0, list);
            this.spinnerMainViewModels = spinnerMainViewModels;
            this.recyclerItemViewHolder = recyclerItemViewHolder;
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            mResourceDropDown = dropDownResource;
            items = list;
            itemsCopy = listCopy;
        }

        public void setSelectedIndex(int index) {

        }

        @NonNull
        @Override
        public Filter getFilter() {
            // Returns a new prefix filter on each call. Matching ignores case and keeps entries
            // that start with the constraint; for example, "Bo" over [Board, Job, boat] keeps
            // [Board, boat].
            return new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

                    try {
                        // The filtered list becomes items, which changes only the titles read by
                        // dropDownItemView. ArrayAdapter's own list and count stay as built.
                        items = (List<String>) results.values; // has the filtered values
                        notifyDataSetChanged(); // notifies the data with new filtered values
                    } catch (Exception e) {

                    }

                }

                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {
                    Filter.FilterResults results = new Filter.FilterResults();        // Holds the results of a filtering operation in values
                    List<String> filterList = new ArrayList<>();
                    // itemsCopy is copied once, so later changes to it are not seen by this
                    // filter.
                    if (mOriginalValues == null) {
                        mOriginalValues = new ArrayList<>(itemsCopy); // saves the items
                    }
                    // A null or empty constraint returns the whole saved list as the same object,
                    // not a copy.
                    if (constraint == null || constraint.length() == 0) {
                        // set the Original result to return
                        results.count = mOriginalValues.size();
                        results.values = mOriginalValues;
                    } else {
                        // The constraint is lower-cased once, so each entry only needs
                        // lower-casing itself before startsWith.
                        constraint = constraint.toString().toLowerCase();

                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i);

                            if (data.toLowerCase().startsWith(constraint.toString())) {
                                filterList.add(data);
                            }
                        }
                        results.count = filterList.size();
                        results.values = filterList;
                    }
                    return results;
                }
            };
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            // Dropdown rows are inflated fresh and wired up by dropDownItemView.
            return dropDownItemView(position, convertView, parent);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner view is always a freshly inflated mResource layout with no data
            // filled in, whatever the position.
            return createItemView(parent);
        }

        @NonNull
        private View createItemView(ViewGroup parent) {
            return mInflater.inflate(mResource, parent, false);
        }

        /**
         * Passes a dropdown change to every child of every section, trying four branches per
         * spinner entry in order. A selected entry with server id -11 checks every child of its
         * type. A checked spinner entry with the same id checks the child. A deselected -11 entry
         * clears every child of its type. On deselect, a -11 spinner entry clears children that
         * share its server id and type.
         */
        private void updateSelectedItems(MainViewModel mainViewModel, boolean isItemSelected) {
            for (int i = 0; i < mainViewModels.size(); i++) {
                if (mainViewModels.get(i).getChildMainViewModels() != null) {
                    for (int j = 0; j < mainViewModels.get(i).getChildMainViewModels().size(); j++) {
                        for (int k = 0; k < spinnerMainViewModels.size(); k++) {
                            if (isItemSelected && mainViewModel.getServerId() == -11 && mainViewModel.getType() == mainViewModels.get(i).getChildMainViewModels().get(j).getType()) {
                                mainViewModels.get(i).getChildMainViewModels().get(j).setChecked(true);
                            } else if ((spinnerMainViewModels.get(k).isChecked())
                                    && spinnerMainViewModels.get(k).getId() == mainViewModels.get(i).getChildMainViewModels().get(j).getId()) {
                                mainViewModels.get(i).getChildMainViewModels().get(j).setChecked(true);
                            } else if (!isItemSelected && mainViewModel.getServerId() == -11 && mainViewModel.getType() == mainViewModels.get(i).getChildMainViewModels().get(j).getType()) {
                                mainViewModels.get(i).getChildMainViewModels().get(j).setChecked(false);
                            } else if (!isItemSelected && spinnerMainViewModels.get(k).getServerId() == -11
                                    && spinnerMainViewModels.get(k).getServerId() == mainViewModels.get(i).getChildMainViewModels().get(j).getServerId()
                                    && spinnerMainViewModels.get(k).getType() == mainViewModels.get(i).getChildMainViewModels().get(j).getType()
                            ) {
                                mainViewModels.get(i).getChildMainViewModels().get(j).setChecked(false);
                            }
                        }
                    }
                }
            }
            // Always reports false as the flag, whatever isFirstTime holds.
            listener.onUpdate(mainViewModels, false);
        }

        /**
         * Inflates a new row on every call without reusing convertView. It tints the checkbox,
         * sets its state from the child, attaches the toggle handler and highlights checked rows.
         */
        private View dropDownItemView(int position, View convertView, ViewGroup parent) {
            View rowView = mInflater.inflate(mResourceDropDown, parent, false);
            MainViewModel mainViewModel = spinnerMainViewModels.get(position);
            TextView titleTextView = rowView.findViewById(R.id.tvText);
            LinearLayout dropDownBackgroundLayout = rowView.findViewById(R.id.filter_drop_down_background);
            AppCompatCheckBox appCompatCheckBox = rowView.findViewById(R.id.filter_app_compat_check_box);
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked}
                    },
                    new int[]{
                            context.getResources().getColor(R.color.CC7C7C9),
                            IndicatorKTXKt.getResourceColorByAttr(context, R.attr.colorPrimaryDark)
                    }
            );
            appCompatCheckBox.setSupportButtonTintList(colorStateList);
            // The state is set before the listener is attached, so filling the row does not
            // trigger the handler.
            appCompatCheckBox.setChecked(mainViewModel.isChecked());
            appCompatCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
                // Checking marks the child and syncs the sections, then tests whether every entry
                // other than the -11 ones is now checked.
                if (b) {
                    isFirstTime = false;
                    mainViewModel.setChecked(true);
                    updateSelectedItems(mainViewModel, true);

                    // Example: with entries [-11 entry, A, B], A already checked and B just
                    // checked, flag stays true. If B were unchecked, the loop would stop at B with
                    // flag false.
                    boolean flag = true;
                    for (MainViewModel viewModel : spinnerMainViewModels) {
                        if (!viewModel.isChecked()&&viewModel.getServerId()!=-11) {
                            flag = false;
                            break;
                        }
                    }
                    recyclerItemViewHolder.middleLabelFilterTextView.setVisibility(View.GONE);
                    recyclerItemViewHolder.topLabelFilterTextView.setVisibility(View.VISIBLE);
                    // When every non -11 entry is checked, allLinearCompat replaces the chips and
                    // the -11 entries of the same type are ticked.
                    if (flag) {
                        recyclerItemViewHolder.rvFilterItemsInner.setVisibility(View.GONE);
                        recyclerItemViewHolder.allLinearCompat.setVisibility(View.VISIBLE);
                        for (MainViewModel viewModel : spinnerMainViewModels) {
                            if (viewModel.getServerId() == -11 && viewModel.getType() == mainViewModel.getType()) {
                                viewModel.setChecked(true);
                                notifyDataSetChanged();
                            }
                        }
                    } else {
                        // For a partial selection, the inner chip list is rebuilt from the
                        // spinner's checked entries.
                        recyclerItemViewHolder.rvFilterItemsInner.setVisibility(View.VISIBLE);
                        ArrayList<MainViewModel> listTmp = new ArrayList<>();
                        for (MainViewModel viewModel : spinnerMainViewModels) {
                            if (viewModel.isChecked()) listTmp.add(viewModel);
                        }
                        ((MultiSelectionHVFilterAdapter) recyclerItemViewHolder.rvFilterItemsInner.getAdapter()).setRefreshList(listTmp);
                        recyclerItemViewHolder.rvFilterItemsInner.getAdapter().notifyDataSetChanged();
                        recyclerItemViewHolder.allLinearCompat.setVisibility(View.GONE);
                    }

                } else {
                    // Unchecking clears the child and syncs the sections, then unticks every -11
                    // entry of the same type before gathering what is still checked.
                    mainViewModel.setChecked(false);
                    updateSelectedItems(mainViewModel, false);

                    ArrayList<MainViewModel> listTmp = new ArrayList<>();
                    for (MainViewModel viewModel : spinnerMainViewModels) {
                        if (viewModel.getServerId() == -11 && viewModel.getType() == mainViewModel.getType()) {
                            viewModel.setChecked(false);
                            notifyDataSetChanged();
                        }
                    }
                    boolean flag = false;

                    for (MainViewModel viewModel : spinnerMainViewModels) {
                        if (viewModel.isChecked()) {
                            listTmp.add(viewModel);
                            flag = true;

                        }
                    }
                    // If anything is still checked, the chip list stays. If nothing is, the row
                    // returns to its empty look with labels and allLinearCompat.
                    if (flag) {
                        recyclerItemViewHolder.rvFilterItemsInner.setVisibility(View.VISIBLE);
                        recyclerItemViewHolder.allLinearCompat.setVisibility(View.GONE);
                        ((MultiSelectionHVFilterAdapter) recyclerItemViewHolder.rvFilterItemsInner.getAdapter()).setRefreshList(listTmp);
                    } else {
                        recyclerItemViewHolder.middleLabelFilterTextView.setVisibility(View.GONE);
                        // Text chosen by type: 4 and 5 have their own strings, and any other type
                        // takes the job string.
                        recyclerItemViewHolder.middleLabelFilterTextView.setText(mainViewModel.getType() == 4 ?
                                context.getString(R.string.assigned_by) : mainViewModel.getType() == 5 ?
                                context.getString(R.string.board) : context.getString(R.string.job));
                        recyclerItemViewHolder.innerFrameLayout.setVisibility(View.VISIBLE);
                        recyclerItemViewHolder.topLabelFilterTextView.setVisibility(View.VISIBLE);
                        recyclerItemViewHolder.rvFilterItemsInner.setVisibility(View.GONE);
                        recyclerItemViewHolder.allLinearCompat.setVisibility(View.VISIBLE);


                    }

                }
                // Redraws the dropdown rows so their highlight and checkbox states follow the
                // change.
                notifyDataSetChanged();
            });
            // A filtered items list can be shorter than spinnerMainViewModels; when position is
            // past its end, the catch leaves the title blank.
            try {
                titleTextView.setText(items.get(position));
            } catch (Exception e) {
            }

            // Checked rows get the primary dark text color and a tinted background. Unchecked rows
            // only clear the background and keep the layout's text color.
            if (mainViewModel.isChecked()) {
                titleTextView.setTextColor(IndicatorKTXKt.getResourceColorByAttr(context, R.attr.colorPrimaryDark));
                dropDownBackgroundLayout.setBackgroundColor(Color.parseColor("#f6f8f8"));

            } else {
                dropDownBackgroundLayout.setBackgroundColor(Color.TRANSPARENT);

            }
            return rowView;
        }
    }


}
