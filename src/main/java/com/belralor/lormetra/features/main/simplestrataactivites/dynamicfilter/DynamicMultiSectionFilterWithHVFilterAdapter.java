/*
 * Shows a list of filter groups in a RecyclerView, one row for each MainViewModel, and keeps the
 * checked flags of each group's children in step with the activity. onBindViewHolder picks which
 * parts of one shared row layout are visible from the group's type number. updateCheckedItems then
 * copies checked state from selectedFilters into mainViewModels, and setupContent fills the chip
 * grids through MultiSelectionHVFilterAdapter. Groups of types 4, 5 and 6 also get a dropdown
 * whose CustomSpinnerAdapter toggles children across all groups and reports through
 * AdapterListener.onUpdate. context and ca are set only in onCreateViewHolder, so binding depends
 * on a holder having been created first.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.core.helper.view.FlexibleFlexboxLayoutManager;
import com.belralor.lormetra.features.main.simplestrataactivites.MaterialFilterSpinnerxxx;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

public class DynamicMultiSectionFilterWithHVFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TOTAL_SECTIONS = 5;
    /**
     * The groups shown, one per row. Checkbox and dropdown handlers change their children's
     * checked flags in place, and the whole list is passed back to onUpdate.
     */
    public ArrayList<MainViewModel> mainViewModels = new ArrayList<>();
    /**
     * The source of checked state that is applied on every bind. Its children are matched to the
     * children of mainViewModels by id.
     */
    public ArrayList<MainViewModel> selectedFilters = new ArrayList<>();
    private final ArrayList<Section> sections = new ArrayList<>();
    /**
     * This listener is handed to every nested MultiSelectionHVFilterAdapter, while listener
     * receives onUpdate and can be replaced. The constructor assigns the same activity to both, so
     * that activity must implement both interfaces.
     */
    private final MultiSelectionHVFilterAdapter.AdapterListener adapterListener;
    private AdapterListener listener;
    private static final int TYPE_ITEM = 1;
    /**
     * Static, so it is shared by every instance of this adapter and reset to true by each
     * constructor call. It turns false on the first change made through the type 3 checkbox, on
     * unchecking the type 7 checkbox, or on checking a dropdown row.
     */
    public static boolean isFirstTime = true;
    /**
     * Assigned in onCreateViewHolder from the parent's context. Spinner labels and tint colours
     * read it during binding.
     */
    private Context context;
    private CommonActions ca;
    /**
     * Both fields are replaced each time a row of type 4 to 6 is bound, so they refer to the
     * dropdown bound most recently.
     */
    private CustomSpinnerAdapter conditionAdapter;
    private ArrayList<String> conditions;
    int position = -1;
    int lastPosition = -1;
    private ArrayList<FilterItem> arrayList;
    /**
     * Read only when a row is bound, so a change reaches only rows bound after it.
     */
    private boolean isSingleSelectionEnabled;
    int sectionsCounter = 0;

    public DynamicMultiSectionFilterWithHVFilterAdapter(ArrayList<MainViewModel> mainViewModels, ArrayList<MainViewModel> selectedFilters, DynamicFilterActivity dynamicFilterActivity) {
        this.mainViewModels = mainViewModels;
        this.selectedFilters = selectedFilters;
        this.adapterListener = dynamicFilterActivity;
        listener = dynamicFilterActivity;
        // Because isFirstTime is static, creating a second adapter also resets the flag for any
        // adapter that already exists.
        isFirstTime = true;
    }

    public void setSingleSelectionEnabled(boolean singleSelectionEnabled) {
        this.isSingleSelectionEnabled = singleSelectionEnabled;
    }

    /**
     * Replaces only the receiver of onUpdate. Nested adapters keep getting adapterListener, which
     * was fixed by the constructor.
     */
    public void setAdapterListener(AdapterListener adapterListener) {
        this.listener = adapterListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each type number shows a different set of row parts. The holder is recycled, so every
        // case sets the visibility of the parts it uses.
        MainViewModel mainViewModel = mainViewModels.get(position);
        switch (mainViewModel.getType()) {
            // Type 2 shows only the chip grid of all children.
            case 2:
                RecyclerItemViewHolder filterVh = (RecyclerItemViewHolder) holder;
                filterVh.followingCheckBoxContainer.setVisibility(View.GONE);
                filterVh.checkBoxContainer.setVisibility(View.GONE);
                filterVh.innerFrameLayout.setVisibility(View.GONE);
                filterVh.layoutFilterItems.setVisibility(View.VISIBLE);
                filterVh.rvFilterItems.setVisibility(View.VISIBLE);
                break;
            // Types 4, 5 and 6 show the dropdown frame. Both labels get a hint chosen by type: 4
            // gives assigned_by, 5 gives board, and any other type (here 6) gives job. For
            // example, type 5 sets both hints to the board string.
            case 4:
            case 5:
            case 6:
                filterVh = (RecyclerItemViewHolder) holder;
                // Both labels are hidden here, but setupContent runs later in this bind and makes
                // the top label visible again.
                filterVh.topLabelFilterTextView.setVisibility(View.GONE);
                filterVh.middleLabelFilterTextView.setVisibility(View.GONE);
                filterVh.middleLabelFilterTextView.setHint(mainViewModel.getType() == 4 ? context.getString(R.string.assigned_by) : mainViewModel.getType() == 5 ? context.getString(R.string.board) : context.getString(R.string.job));
                filterVh.topLabelFilterTextView.setHint(mainViewModel.getType() == 4 ? context.getString(R.string.assigned_by) : mainViewModel.getType() == 5 ? context.getString(R.string.board) : context.getString(R.string.job));
                filterVh.checkBoxContainer.setVisibility(View.GONE);
                filterVh.followingCheckBoxContainer.setVisibility(View.GONE);
                filterVh.layoutFilterItems.setVisibility(View.GONE);
                filterVh.innerFrameLayout.setVisibility(View.VISIBLE);
                filterVh.conditionSpinner.setVisibility(View.VISIBLE);
                setUpConditionSpinner(holder, mainViewModel);
                break;
            // Type 3 is a single checkbox tied to the first child, so such a group needs at least
            // one child or get(0) throws.
            case 3:
                RecyclerItemViewHolder anyMineVh = (RecyclerItemViewHolder) holder;
                anyMineVh.checkBoxContainer.setVisibility(View.VISIBLE);
                anyMineVh.followingCheckBoxContainer.setVisibility(View.GONE);
                // ColorStateList uses the first state set that matches. The negated checked state
                // therefore gives the grey for unchecked, and the theme's dark primary colour is
                // used when checked.
                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.state_checked}, // unchecked
                                new int[]{android.R.attr.state_checked} // checked
                        },
                        new int[]{
                                context.getResources().getColor(R.color.CC7C7C9),  // color for unchecked
                                ca.getResourceColorByAttr(R.attr.colorPrimaryDark)   // color for checked
                        }
                );
                anyMineVh.onlyCheckBox.setSupportButtonTintList(colorStateList);
                // The holder may be reused from another row. Its old listener is removed first so
                // that setChecked cannot write into the model of the previous row.
                anyMineVh.onlyCheckBox.setOnCheckedChangeListener(null);
                anyMineVh.onlyCheckBox.setChecked(mainViewModel.getChildMainViewModels().get(0).isChecked());
                // The listener is attached after the saved state is restored above, so restoring
                // it reports no onUpdate and leaves isFirstTime as it is.
                anyMineVh.onlyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The flag is cleared before the call, so this handler always passes false
                        // to onUpdate.
                        isFirstTime = false;
                        mainViewModel.getChildMainViewModels().get(0).setChecked(b);
                        listener.onUpdate(mainViewModels, isFirstTime);

                    }
                });
                anyMineVh.innerFrameLayout.setVisibility(View.GONE);
                anyMineVh.rvFilterItems.setVisibility(View.GONE);
                anyMineVh.layoutFilterItems.setVisibility(View.GONE);
                break;
            // Type 7 has its own checkbox container and is likewise tied to the first child.
            case 7:
                RecyclerItemViewHolder followVh = (RecyclerItemViewHolder) holder;
                followVh.followingCheckBoxContainer.setVisibility(View.VISIBLE);
                followVh.checkBoxContainer.setVisibility(View.GONE);
                ColorStateList followCLrState = new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.state_checked}, // unchecked
                                new int[]{android.R.attr.state_checked} // checked
                        },
                        new int[]{
                                context.getResources().getColor(R.color.CC7C7C9),  // color for unchecked
                                ca.getResourceColorByAttr(R.attr.colorPrimaryDark)   // color for checked
                        }
                );
                followVh.followingOnlyCheckBox.setSupportButtonTintList(followCLrState);
                followVh.followingOnlyCheckBox.setOnCheckedChangeListener(null);
                followVh.followingOnlyCheckBox.setChecked(mainViewModel.getChildMainViewModels().get(0).isChecked());
                // Also attached after the saved state is restored, so restoring it calls no
                // onUpdate and leaves isFirstTime as it is.
                followVh.followingOnlyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        mainViewModel.getChildMainViewModels().get(0).setChecked(b);
                        if (b) {
                            // Checking passes the current isFirstTime. This is the only path where
                            // onUpdate can receive true, which happens if no earlier change has
                            // cleared the flag.
                            listener.onUpdate(mainViewModels, isFirstTime);
                        } else {
                            /**
                             * When unchecking, the false flag is passed so the listener resets the views to unchecked.
                             * **/
                            isFirstTime = false;
                            listener.onUpdate(mainViewModels, false);
                        }
                    }
                });
                followVh.innerFrameLayout.setVisibility(View.GONE);
                followVh.rvFilterItems.setVisibility(View.GONE);
                followVh.layoutFilterItems.setVisibility(View.GONE);
                break;
            // Type 8 is laid out the same way as type 2.
            case 8:
                RecyclerItemViewHolder filterVh1 = (RecyclerItemViewHolder) holder;
                filterVh1.followingCheckBoxContainer.setVisibility(View.GONE);
                filterVh1.checkBoxContainer.setVisibility(View.GONE);
                filterVh1.innerFrameLayout.setVisibility(View.GONE);
                filterVh1.layoutFilterItems.setVisibility(View.VISIBLE);
                filterVh1.rvFilterItems.setVisibility(View.VISIBLE);
                break;
            // Other types change no visibility, so the row keeps whatever state the recycled
            // holder last had.
            default:
                break;
        }
        // Runs over the whole list on every bind, before setupContent reads the checked flags, so
        // the chips show the state from selectedFilters.
        updateCheckedItems();
        setupContent(holder, mainViewModel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder vh;
        // The parent is passed so that layout params resolve. attachToRoot is false because
        // RecyclerView adds the row itself.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_simple_strata_content, parent, false);
        vh = new RecyclerItemViewHolder(v);
        context = parent.getContext();
        ca = new CommonActions(context);
        return vh;
    }


    /**
     * Builds a new MultiSelectionHVFilterAdapter and a new flexbox layout manager on every bind.
     * Chips flow in rows from the start edge and wrap as needed.
     */
    private void setupContent(RecyclerView.ViewHolder holder, MainViewModel mainViewModel) {
        // The full child list goes into the outer grid with false as the first argument. The
        // selected-only grid below passes true.
        MultiSelectionHVFilterAdapter miniAdapter = new MultiSelectionHVFilterAdapter(false, mainViewModel.getChildMainViewModels(), mainViewModels);
        miniAdapter.enableSingleSelection(isSingleSelectionEnabled);
        FlexibleFlexboxLayoutManager flexboxLayoutManager = new FlexibleFlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        RecyclerItemViewHolder vh = (RecyclerItemViewHolder) holder;
        vh.rvFilterItems.setLayoutManager(flexboxLayoutManager);
        miniAdapter.setAdapterListener(adapterListener);
        vh.rvFilterItems.setAdapter(miniAdapter);
        // The title is hidden when the name is null or empty.
        if (mainViewModel.getName() != null && !mainViewModel.getName().isEmpty()) {
            vh.tvFilterTitle.setVisibility(View.VISIBLE);
            vh.tvFilterTitle.setText(mainViewModel.getName());
        } else {
            vh.tvFilterTitle.setVisibility(View.GONE);
        }
        // Groups of types 4 to 6 also show their checked children, or the allLinearCompat view,
        // under the dropdown.
        if (mainViewModel.getType() == 4 || mainViewModel.getType() == 5 || mainViewModel.getType() == 6) {
            ArrayList<MainViewModel> selectedItemList = new ArrayList<>();
            if (mainViewModel.getChildMainViewModels() != null) {
                for (MainViewModel m : mainViewModel.getChildMainViewModels()) {
                    if (m.isChecked()) {
                        selectedItemList.add(m);
                    }
                }
            }
            // Both branches show the top label, and an empty selection also shows allLinearCompat.
            // The check further down sets the final visibility of the inner grid and
            // allLinearCompat.
            if (selectedItemList.size() != 0) {
                vh.topLabelFilterTextView.setVisibility(View.VISIBLE);
                vh.middleLabelFilterTextView.setVisibility(View.GONE);

            } else {
                vh.topLabelFilterTextView.setVisibility( View.VISIBLE);
                vh.middleLabelFilterTextView.setVisibility(View.GONE);
                vh.rvFilterItemsInner.setVisibility(View.GONE);
                vh.allLinearCompat.setVisibility(View.VISIBLE);
            }
            // unChecked turns false once any unchecked child is seen, and checked turns false once
            // any checked child is seen. For example, children [checked, unchecked] leave both
            // false, so the grid of selected chips is shown. Children [checked, checked] keep
            // unChecked true, and so do an empty or null list, so allLinearCompat is shown.
            boolean unChecked = true, checked = true;

            // The inner grid is fed only the children collected as checked above.
            MultiSelectionHVFilterAdapter miniAdapter1 = new MultiSelectionHVFilterAdapter(true, selectedItemList, mainViewModels);
            miniAdapter.enableSingleSelection(isSingleSelectionEnabled);
            FlexibleFlexboxLayoutManager flexboxLayoutManager1 = new FlexibleFlexboxLayoutManager(context);
            flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager1.setJustifyContent(JustifyContent.FLEX_START);
            vh.rvFilterItemsInner.setLayoutManager(flexboxLayoutManager1);
            miniAdapter1.setAdapterListener(adapterListener);
            vh.rvFilterItemsInner.setAdapter(miniAdapter1);

            if (mainViewModel.getChildMainViewModels() != null)
                for (MainViewModel m : mainViewModel.getChildMainViewModels()) {
                    if (!m.isChecked()) {
                        unChecked = false;
                        System.out.println("not checked" + m.getName());
                    } else if (m.isChecked()) {
                        checked = false;
                        System.out.println("checked" + m.getName());
                    }
                }
            if (unChecked == false && checked == false) {
                vh.rvFilterItemsInner.setVisibility(View.VISIBLE);
                vh.allLinearCompat.setVisibility(View.GONE);
            } else {
                vh.rvFilterItemsInner.setVisibility(View.GONE);
                vh.allLinearCompat.setVisibility(View.VISIBLE);
            }


        }
    }


    /**
     * Names and models are added in the same order, so a dropdown position indexes both lists
     * alike. A null child list gives an empty dropdown.
     */
    private void setUpConditionSpinner(RecyclerView.ViewHolder holder, MainViewModel mainViewModel) {
        conditions = new ArrayList<>();
        ArrayList<MainViewModel> spinnerMainViewModels = new ArrayList<>();
        if (mainViewModel.getChildMainViewModels() != null)
            for (MainViewModel m : mainViewModel.getChildMainViewModels()) {
                conditions.add(m.getName());
                spinnerMainViewModels.add(m);
            }


        RecyclerItemViewHolder vh = (RecyclerItemViewHolder) holder;
        // The holder is handed in so that dropdown rows can change this row's labels and inner
        // grid directly.
        conditionAdapter = new CustomSpinnerAdapter(context, vh, spinnerMainViewModels, R.layout.row_custom_filter_default_spinner, R.layout.row_custom_filter_spinner_item, conditions, null);

        // With more than six options, the popup height is capped at 320dp converted to pixels. For
        // example, seven children give a fixed-height, scrollable popup.
        if (spinnerMainViewModels.size() > 6) {
            ((MaterialFilterSpinnerxxx.DropdownPopup) vh.conditionSpinner.getPopup()).setHeight(DisplayUtils.dpToPx(context, 320));
        }
        vh.conditionSpinner.setAdapter(conditionAdapter);
        // Choosing an item only records its index in the adapter. Checking and unchecking are
        // handled by the checkboxes inside the dropdown rows.
        vh.conditionSpinner.setOnItemSelectedListener(new MaterialFilterSpinnerxxx.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialFilterSpinnerxxx parent, View view, int position, long id) {
                String selectedCondition = conditions.get(position);
                conditionAdapter.setSelectedIndex(position);
            }

            @Override
            public void onNothingSelected(MaterialFilterSpinnerxxx parent) {

            }
        });
    }

    /*update the selected item in the filter list*/
    private void updateCheckedItems() {
        // For each child in selectedFilters, every child in mainViewModels with an equal id
        // receives that child's checked flag. This holds in any group, so one selected id can
        // check several children. Children with no match keep their flag. The cost grows with the
        // product of the two children counts.
        if (selectedFilters != null)
            for (int i = 0; i < selectedFilters.size(); i++) {
                if (selectedFilters.get(i).getChildMainViewModels() != null)
                    for (int j = 0; j < selectedFilters.get(i).getChildMainViewModels().size(); j++) {
                        for (int in = 0; in < mainViewModels.size(); in++) {
                            if (mainViewModels.get(in).getChildMainViewModels() != null)
                                for (int k = 0; k < mainViewModels.get(in).getChildMainViewModels().size(); k++) {
                                    if (selectedFilters.get(i).getChildMainViewModels().get(j).isChecked() && selectedFilters.get(i).getChildMainViewModels().get(j).getId().equals(mainViewModels.get(in).getChildMainViewModels().get(k).getId())) {
                                        mainViewModels.get(in).getChildMainViewModels().get(k).setChecked(true);
                                    } else if (!selectedFilters.get(i).getChildMainViewModels().get(j).isChecked() && selectedFilters.get(i).getChildMainViewModels().get(j).getId().equals(mainViewModels.get(in).getChildMainViewModels().get(k).getId())) {
                                        mainViewModels.get(in).getChildMainViewModels().get(k).setChecked(false);
                                    }
                                }
                        }
                    }
            }
    }

    @Override
    public int getItemCount() {
        // One row for each group.
        return mainViewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type, so every holder is a RecyclerItemViewHolder, which is what the
        // casts in onBindViewHolder depend on.
        return TYPE_ITEM;
    }

    /**
     * Pairs a section header with its items.
     */
    private class Section {
        FilterSection sectionHeader;
        List<FilterItem> items = new ArrayList<>();

        public Section(FilterSection sectionHeader, ArrayList<FilterItem> items) {
            this.sectionHeader = sectionHeader;
            this.items = items;
        }
    }


    /**
     * Dropdown adapter for one group's children. The collapsed view is the plain inflated layout.
     * Each dropdown row carries a checkbox bound to the model at the same position in
     * spinnerMainViewModels, and toggling it changes checked flags across all groups and this
     * row's summary views.
     */
    protected class CustomSpinnerAdapter extends ArrayAdapter<String> {
        private final Context mContext;
        private final LayoutInflater mInflater;
        private final int mResource;
        private final int mResourceDropDown;
        List<String> mOriginalValues;
        private CommonActions ca;
        ArrayList<MainViewModel> spinnerMainViewModels;
        RecyclerItemViewHolder recyclerItemViewHolder;
        private List<String> items;
        private final List<String> itemsCopy;
        private int selectedIndex = -1;

        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        /**
         * objects is both the list given to ArrayAdapter and items, which supplies the dropdown
         * row text. objectsTemp becomes itemsCopy, which the filter copies.
         */
        public CustomSpinnerAdapter(Context context, RecyclerItemViewHolder recyclerItemViewHolder, ArrayList<MainViewModel> mainViewModelArrayList, int resource, int resourceDropDown, ArrayList objects, ArrayList objectsTemp) {
            super(context, resource, 0, objects);
            this.spinnerMainViewModels = mainViewModelArrayList;
            this.recyclerItemViewHolder = recyclerItemViewHolder;
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            mResourceDropDown = resourceDropDown;
            this.items = objects;
            this.itemsCopy = objectsTemp;
        }

        @Override
        public Filter getFilter() {

            // Matching is a case-insensitive prefix test against mOriginalValues, which is copied
            // from itemsCopy on first use. An empty or null constraint returns every value. For
            // example, the constraint "Bo" becomes "bo", which matches "Board A" but not "Job".
            // publishResults replaces items, so dropdown text follows the filtered list.
            return new Filter() {

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    try {
                        items = (List<String>) results.values; // has the filtered values
                        notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    List<String> FilteredArrList = new ArrayList<>();

                    if (mOriginalValues == null) {
                        mOriginalValues = new ArrayList<String>(itemsCopy);
                    }

                    if (constraint == null || constraint.length() == 0) {
                        // set the Original result to return
                        results.count = mOriginalValues.size();
                        results.values = mOriginalValues;

                    } else {
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i);
                            if (data.toLowerCase().startsWith(constraint.toString())) {
                                FilteredArrList.add(data);

                            }
                        }
                        results.count = FilteredArrList.size();
                        results.values = FilteredArrList;

                    }
                    return results;
                }
            };
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return dropDownItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        /**
         * Inflates a new collapsed view on every call, ignoring both convertView and position, so
         * the closed spinner shows only what the layout itself contains.
         */
        private View createItemView(int position, View convertView, ViewGroup parent) {
            return mInflater.inflate(mResource, parent, false);
        }

        /**
         * Compares every child of every group with every model in this dropdown. A child is
         * checked when the toggled model has server id -11, is being checked and has the child's
         * type, or when some checked dropdown model has the child's id. The two unchecking
         * branches clear children that match a model with server id -11 by type. For example,
         * checking the -11 model of type 5 checks every type 5 child in all groups.
         */
        private void updateSelectedItems(MainViewModel mainViewModel, boolean isChecked) {
            for (int i = 0; i < mainViewModels.size(); i++) {
                if (mainViewModels.get(i).getChildMainViewModels() != null)
                    for (int k = 0; k < mainViewModels.get(i).getChildMainViewModels().size(); k++) {
                        for (int m = 0; m < spinnerMainViewModels.size(); m++) {
                            if ((isChecked && mainViewModel.getServerId() == -11 && mainViewModel.getType() == mainViewModels.get(i).getChildMainViewModels().get(k).getType()) || (spinnerMainViewModels.get(m).isChecked() && spinnerMainViewModels.get(m).getId() == mainViewModels.get(i).getChildMainViewModels().get(k).getId())) {
                                mainViewModels.get(i).getChildMainViewModels().get(k).setChecked(true);

                            } else if (!isChecked && mainViewModel.getServerId() == -11 && mainViewModel.getType() == mainViewModels.get(i).getChildMainViewModels().get(k).getType()) {
                                mainViewModels.get(i).getChildMainViewModels().get(k).setChecked(false);
                            } else if (!isChecked && spinnerMainViewModels.get(m).getServerId() == -11 && spinnerMainViewModels.get(m).getServerId() == mainViewModels.get(i).getChildMainViewModels().get(k).getServerId() && spinnerMainViewModels.get(m).getType() == mainViewModels.get(i).getChildMainViewModels().get(k).getType()) {
                                mainViewModels.get(i).getChildMainViewModels().get(k).setChecked(false);

                            }
                        }

                    }

            }
            // Always reports false as the second argument, whatever was toggled.
            listener.onUpdate(mainViewModels, false);
        }

        private View dropDownItemView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, so each checkbox starts with no listener and is
            // bound to exactly one model.
            View view = mInflater.inflate(mResourceDropDown, parent, false);
            MainViewModel mainViewModel = spinnerMainViewModels.get(position);
            TextView tv = view.findViewById(R.id.tvText);
            LinearLayout dropDownBgLinearLayout = view.findViewById(R.id.filter_drop_down_background);
            AppCompatCheckBox appCompatCheckBox = view.findViewById(R.id.filter_app_compat_check_box);
            ca = new CommonActions(parent.getContext());
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked}  // checked
                    },
                    new int[]{
                            context.getResources().getColor(R.color.CC7C7C9),  // color for unchecked
                            ca.getResourceColorByAttr(R.attr.colorPrimaryDark)   // color for checked
                    }
            );
            appCompatCheckBox.setSupportButtonTintList(colorStateList);

            // The state is set before the listener is attached, so showing a row never runs the
            // handler below.
            appCompatCheckBox.setChecked(mainViewModel.isChecked());
            appCompatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        isFirstTime = false;
                        mainViewModel.setChecked(true);
                        updateSelectedItems(mainViewModel, true);
                        // Models with server id -11 count as checked whatever their flag. For
                        // example, [-11 unchecked, A checked, B checked] counts as all checked, so
                        // allLinearCompat is shown and the -11 model of the same type is checked.
                        boolean isAllItemsChecked = true;
                        for (MainViewModel mainViewModel : spinnerMainViewModels) {
                            if (mainViewModel.isChecked() || mainViewModel.getServerId() == -11) {
                            } else {
                                isAllItemsChecked = false;
                                break;
                            }
                        }
                        recyclerItemViewHolder.middleLabelFilterTextView.setVisibility(View.GONE);
                        recyclerItemViewHolder.topLabelFilterTextView.setVisibility(View.VISIBLE);

                        if (isAllItemsChecked) {
                            recyclerItemViewHolder.rvFilterItemsInner.setVisibility(View.GONE);
                            recyclerItemViewHolder.allLinearCompat.setVisibility(View.VISIBLE);
                            for (MainViewModel mainViewModel1 : spinnerMainViewModels) {
                                // The mainViewModel here is the toggled model again, since the
                                // loop variable with that name went out of scope when its loop
                                // ended.
                                if (mainViewModel1.getServerId() == -11 && mainViewModel1.getType() == mainViewModel.getType()) {
                                    mainViewModel1.setChecked(true);
                                    CustomSpinnerAdapter.this.notifyDataSetChanged();

                                }

                            }

                        } else {
                            // When only some are checked, the inner grid is refilled with the
                            // checked models and redrawn.
                            recyclerItemViewHolder.rvFilterItemsInner.setVisibility(View.VISIBLE);
                            ArrayList<MainViewModel> selectedItemList = new ArrayList<>();
                            for (MainViewModel m : spinnerMainViewModels) {
                                if (m.isChecked()) {
                                    selectedItemList.add(m);
                                }
                            }
                            ((MultiSelectionHVFilterAdapter) recyclerItemViewHolder.rvFilterItemsInner.getAdapter()).setRefreshList(selectedItemList);
                            recyclerItemViewHolder.rvFilterItemsInner.getAdapter().notifyDataSetChanged();
                            recyclerItemViewHolder.allLinearCompat.setVisibility(View.GONE);
                        }


                    } else {
                        // Unchecking first clears every -11 model of the same type, so an "all"
                        // state cannot stay checked while one of its members is unchecked.
                        mainViewModel.setChecked(false);
                        updateSelectedItems(mainViewModel, false);

                        ArrayList<MainViewModel> selectedItemList = new ArrayList<>();
                        for (MainViewModel m : spinnerMainViewModels) {
                            if (m.getServerId() == -11 && m.getType() == mainViewModel.getType()) {
                                m.setChecked(false);
                                CustomSpinnerAdapter.this.notifyDataSetChanged();

                            }
                        }
                        boolean isAtLeastOneIsSelected = false;
                        for (MainViewModel m : spinnerMainViewModels) {
                            if (m.isChecked()) {
                                selectedItemList.add(m);
                                isAtLeastOneIsSelected = true;
                            }
                        }

                        // If nothing is left checked, the row goes back to its empty look: the
                        // frame and top label are shown, and the grid gives way to
                        // allLinearCompat.
                        if (isAtLeastOneIsSelected) {
                            recyclerItemViewHolder.rvFilterItemsInner.setVisibility(View.VISIBLE);
                            recyclerItemViewHolder.allLinearCompat.setVisibility(View.GONE);
                            ((MultiSelectionHVFilterAdapter) recyclerItemViewHolder.rvFilterItemsInner.getAdapter()).setRefreshList(selectedItemList);
                        } else {
                            recyclerItemViewHolder.middleLabelFilterTextView.setVisibility(View.GONE);
                            recyclerItemViewHolder.middleLabelFilterTextView.setText(mainViewModel.getType() == 4 ? context.getString(R.string.assigned_by) : mainViewModel.getType() == 5 ? context.getString(R.string.board) : context.getString(R.string.job));
                            recyclerItemViewHolder.innerFrameLayout.setVisibility(View.VISIBLE);
                            recyclerItemViewHolder.topLabelFilterTextView.setVisibility(View.VISIBLE);
                            recyclerItemViewHolder.rvFilterItemsInner.setVisibility(View.GONE);
                            recyclerItemViewHolder.allLinearCompat.setVisibility(View.VISIBLE);
                        }


                    }

                    // Redraws the dropdown rows so that the checkbox state and highlight follow
                    // the changed flags.
                    CustomSpinnerAdapter.this.notifyDataSetChanged();

                }
            });

            try {
                // The text comes from items, which may be the filtered list, while the model comes
                // from spinnerMainViewModels at the same position.
                tv.setText(items.get(position));
            } catch (Exception e) {

            }
            // Highlight the row when its item is checked
            if (mainViewModel.isChecked()) {
                tv.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
                dropDownBgLinearLayout.setBackgroundColor(Color.parseColor("#f6f8f8"));
            } else {
                // Only the background is reset for unchecked rows. The text colour comes from the
                // freshly inflated layout.
                dropDownBgLinearLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            return view;
        }
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rvFilterItems)
        RecyclerView rvFilterItems;

        @BindView(R.id.tvFilterTitle)
        TextView tvFilterTitle;
        @BindView(R.id.layoutFilterItems)
        LinearLayout layoutFilterItems;
        @BindView(R.id.check_box_container)
        LinearLayout checkBoxContainer;
        @BindView(R.id.only_check_box)
        AppCompatCheckBox onlyCheckBox;
        @BindView(R.id.only_text_view)
        TextView onlyTextView;
        @BindView(R.id.following_check_box_container)
        LinearLayout followingCheckBoxContainer;
        @BindView(R.id.following_only_check_box)
        AppCompatCheckBox followingOnlyCheckBox;
        @BindView(R.id.following_only_text_view)
        TextView followingOnlyTextView;
        @BindView(R.id.rvFilterItemsInner)
        RecyclerView rvFilterItemsInner;
        @BindView(R.id.top_label_filter_text_view)
        TextView topLabelFilterTextView;
        @BindView(R.id.middle_label_filter_text_view)
        TextView middleLabelFilterTextView;
        @BindView(R.id.all_linear_compat)
        LinearLayoutCompat allLinearCompat;
        @BindView(R.id.inner_frame_layout)
        FrameLayout innerFrameLayout;
        @BindView(R.id.add_activity_condition_spinner)
        MaterialFilterSpinnerxxx conditionSpinner;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            // Fills the @BindView fields from the row's views through the matching _ViewBinding
            // class. The binder it returns is not kept here.
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * onUpdate receives the whole mainViewModels list. Its flag is true only when the type 7
     * checkbox is checked while isFirstTime is still true, and false from every other call.
     */
    public interface AdapterListener {
        void onUpdate(ArrayList<MainViewModel> list, boolean isDeSelectAllViewModel);

    }
}
