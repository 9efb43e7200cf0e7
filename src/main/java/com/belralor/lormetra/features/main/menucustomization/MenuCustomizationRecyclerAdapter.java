/*
 * Feeds a RecyclerView that lists main-tab menu entries for reordering. Outside customization it
 * is a plain list with lock badges. In group tab customization mode it can add a header row, a
 * create-custom-tab footer and view-on indicators. setRefreshList stores the entries and, in that
 * mode, inserts null placeholders that getItemViewType maps to header and footer types. During a
 * drag, onItemMove swaps entries and records the last positions. The holder's onItemClear then
 * rewrites sub-tab membership (isSubTab flags and the subTabs key lists of type-6 rows) from where
 * the row landed. getMainMenuItemsList returns the result.
 */
package com.belralor.lormetra.features.main.menucustomization;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.ItemTouchHelperAdapter;
import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.ItemTouchHelperViewHolder;
import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.OnStartDragListener;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MenuCustomizationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * View type ids are header 0 and footer 2. getItemViewType returns 1 for every other row, and
     * onCreateViewHolder turns that into an ItemViewHolder.
     */
    private final int ITEM_TYPE_HEADER = 0;
    private final int ITEM_TYPE_FOOTER = 2;
    RecyclerView recyclerViewnstance;

    private Context context;
    /**
     * Entries in display order. Null entries are the header and footer placeholders added by
     * handleListForCases, so every loop over this list has to skip nulls.
     */
    private ArrayList<MainTabsViewPagerItem.MainTabMenu> mainMenuItemsList = new ArrayList<>();
    private OnStartDragListener mDragStartListener;
    /**
     * Set in onCreateViewHolder from the parent's context. Binding, drag handling and the footer
     * constructor all read it, so none of them may run before the first holder is created.
     */
    private CommonActions ca;

    /**
     * Set by onItemMove when a swap really happened, then read and cleared by onItemClear. A drag
     * that never moved the row therefore skips the sub-tab rework.
     */
    private boolean isDragging = false;
    /**
     * Positions of the most recent swap in onItemMove, not of the whole drag. Each call overwrites
     * them, so after several steps fromPosition is the start of the last step, not where the drag
     * began. onItemClear treats toPosition as the landing slot.
     */
    private int fromPosition, toPosition;
    /**
     * The header and footer placeholders exist only while this is true and
     * isCameFromGroupCreationProcess is false. Both flags must be set before setRefreshList,
     * because handleListForCases reads them only at that point.
     */
    private boolean isCameFromGroupTabCustomization = false;
    private boolean shouldShowFooterCreateCustomTab = false;
    private boolean isTechnadoptConfigured = false;
    private String savedHomeTopicName = "";
    private AdapterListener listener;
    /**
     * Rebuilt on every Arabic-language check in isLocked and onBindViewHolder, so it holds only
     * the last instance created.
     */
    public  PreferencesHelper preferencesHelper;
    private boolean isCameFromGroupCreationProcess = false;

    public MenuCustomizationRecyclerAdapter() {
    }

    public void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setRecyclerViewnstance(RecyclerView recyclerViewnstance) {
        this.recyclerViewnstance = recyclerViewnstance;
    }

    public void setSavedHomeTopicName(String savedHomeTopicName) {
        this.savedHomeTopicName = savedHomeTopicName;
        // Position 0 is the header row when one is present. An empty name is shown as "Default" by
        // onBindViewHolder.
        notifyItemChanged(0);

    }

    public void setCameFromGroupTabCustomization(boolean cameFromGroupTabCustomization) {
        this.isCameFromGroupTabCustomization = cameFromGroupTabCustomization;

        // Only a true value sets the header and footer flags; passing false leaves them as they
        // were.
        if (cameFromGroupTabCustomization) {
            this.isTechnadoptConfigured = ProductsManager.getInstance().isTechnadoptConfigured();
            this.shouldShowFooterCreateCustomTab = true;
        }
    }

    public void setCameFromGroupCreationProcess(boolean cameFromGroupCreationProcess) {
        isCameFromGroupCreationProcess = cameFromGroupCreationProcess;
    }

    public void setRefreshList(ArrayList<MainTabsViewPagerItem.MainTabMenu> refreshList) {
        // A null list becomes an empty one. The caller's list object itself is stored, so the
        // placeholders added next go into that same list.
        this.mainMenuItemsList = refreshList == null ? new ArrayList<MainTabsViewPagerItem.MainTabMenu>() : refreshList;
        handleListForCases();
    }

    private void handleListForCases() {
        // The two null placeholders mirror the checks in getItemViewType. For three tabs with both
        // flags on, the list becomes [null, t1, t2, t3, null], so position 0 is the header and
        // position 4 the footer.
        if (isCameFromGroupTabCustomization && !isCameFromGroupCreationProcess) {
            if (isTechnadoptConfigured) {
                mainMenuItemsList.add(0, null);
            }

            if (shouldShowFooterCreateCustomTab) {
                mainMenuItemsList.add(null);
            }

        }

        notifyDataSetChanged();
    }

    public void deleteCustomMenuObject(MainTabsViewPagerItem.MainTabMenu customMenuObject) {
        // Matches by group tab key, not object identity, and removes only the first match before
        // refreshing everything. Breaking right after the removal keeps the cached size from
        // running past the shortened list. A key that is not present leaves the list unchanged.
        for (int i = 0, size = mainMenuItemsList.size(); i < size; i++) {
            MainTabsViewPagerItem.MainTabMenu mainTabMenu = mainMenuItemsList.get(i);

            if (mainTabMenu == null)
                continue;

            if (mainTabMenu.getGroupTabOrderMenuData().getKey().equals(customMenuObject.getGroupTabOrderMenuData().getKey())) {
                mainMenuItemsList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }

    }

    public void setmDragStartListener(OnStartDragListener dragStartListener) {
        this.mDragStartListener = dragStartListener;
    }

    public ArrayList<MainTabsViewPagerItem.MainTabMenu> getMainMenuItemsList() {
        // Builds a new list without the null placeholders and without add rows (addRow 1). The
        // result holds only real tabs, in their current order.
        ArrayList<MainTabsViewPagerItem.MainTabMenu> arrayList = new ArrayList<>();
        for (MainTabsViewPagerItem.MainTabMenu mainTabMenu : mainMenuItemsList) {
            if (mainTabMenu != null && mainTabMenu.getGroupTabOrderMenuData().getAddRow() != 1) {
                arrayList.add(mainTabMenu);
            }
        }
        return arrayList;
    }

    /**
     * Outside customization mode, a row shows the lock badge when this returns true. Every
     * configuration flag is recomputed from the managers on each call, before the switch. Types
     * not named in the switch are never locked. For example, a RECORDS row is locked when the ESP
     * settings are null or have an empty domain, while an ENG_PRO row is locked whatever the
     * settings.
     */
    boolean isLocked(MainTabsViewPagerItem.MainTabMenu mainTabMenu) {

        boolean isLocked = false;

        boolean isEspConfigured = true;
        boolean isHigherEdConfigured = true;
        boolean isSimpleStrataConfigured = true;
        boolean isExceedsEventsConfigured = true;
        boolean isPowerBiConfigured = false;
        boolean isVacanciesConfigured = false;
        boolean isIntajyAddonConfigured = false;

        if (RemoteConfigManager.getInstance().getEspSettings() == null || CommonObjects.testEmpty(RemoteConfigManager.getInstance().getEspSettings().getDomain())) {
            isEspConfigured = false;
        }

        if (RemoteConfigManager.getInstance().getTechnadoptSettings() == null || CommonObjects.testEmpty(RemoteConfigManager.getInstance().getTechnadoptSettings().getDomain())) {
            isHigherEdConfigured = false;
        }

        if (RemoteConfigManager.getInstance().getSimpleStrataSettings() == null || CommonObjects.testEmpty(RemoteConfigManager.getInstance().getSimpleStrataSettings().getDomain())) {
            isSimpleStrataConfigured = false;
        }

        if (RemoteConfigManager.getInstance().getExSettings() == null || !RemoteConfigManager.getInstance().getExSettings().isShowBoardsTab()) {
            isExceedsEventsConfigured = false;
        }
        if (GroupsManager.getInstance().getPowerBiAddOn() != null && !CommonObjects.testEmpty(GroupsManager.getInstance().getPowerBiAddOn().getInstanceId())) {
            isPowerBiConfigured = true;
        }
        if (GroupsManager.getInstance().getHigherAddons() != null && GroupsManager.getInstance().getHigherAddons().size() > 0) {
            isVacanciesConfigured = true;
        }

        if (AddonsManager.getInstance().isIntajyAddOnConfigured()) {
            isIntajyAddonConfigured = true;
        }

        switch (mainTabMenu.getMainTabType()) {
            case ACTIVITIES:
            case SCORE_CARD:
                if (!isSimpleStrataConfigured) {
                    isLocked = true;
                }
                break;

            case ENG_PRO:
                isLocked = true;
                break;

            case POWER_BI:
                if (!isPowerBiConfigured)
                    isLocked = true;
                break;
            case BOARDS:

                if (!isExceedsEventsConfigured) {
                    isLocked = true;
                }
                break;
            case VACANCIES:
                if (!isVacanciesConfigured) {
                    isLocked = true;
                }
                break;

            case CUSTOM_TAB:
                // A custom tab locks only when the group language is Arabic and its localized
                // entry is marked invisible (isvisible 0). A missing localized entry leaves the
                // tab unlocked. The context used here is the one stored by onCreateViewHolder.
                if (GroupsManager.getInstance().isLanguageAr()) {
                    preferencesHelper= new AppPreferencesHelper(this.context, AppPreferencesHelper.Companion.getPREF_NAME(),new Gson());
                    MainTabsViewPagerItem.MainTabMenu nameByLanguage = CommonObjects.getNameFromGroupLanguageAddOn(mainTabMenu,preferencesHelper);
                    if (nameByLanguage != null && nameByLanguage.getGroupTabOrderMenuData().isIsvisible() == 0) {
                        isLocked = true;
                    }
                }

                break;
            case RECORDS:
            case REQUESTS:
                if (!isEspConfigured) {
                    isLocked = true;
                }
                break;

            case EVENTS:
            case PRODUCTS:
                if (!isHigherEdConfigured) {
                    isLocked = true;
                }
                break;
            case INTAJY:
                if (!isIntajyAddonConfigured)
                    isLocked = true;
        }

        return isLocked;
    }

    /**
     * True only for an empty visibleBy list. A null list counts as unrestricted and returns false.
     */
    boolean isVisibleByNone(MainTabsViewPagerItem.MainTabMenu mainTabMenu) {
        List<HashMap<String, String>> visibleByList = mainTabMenu.getGroupTabOrderMenuData().getVisibleBy();
        if (visibleByList != null) {
            if (visibleByList.size() == 0)
                return true;
        }


        return false;
    }

    /**
     * Finds the entry with the same key, swaps in the new object and rebinds only that row. With
     * no match, nothing changes.
     */
    public void updateObjectByData(MainTabsViewPagerItem.MainTabMenu mainTabMenu) {
        int updatePosition = -1;
        for (int i = 0, size = mainMenuItemsList.size(); i < size; i++) {
            MainTabsViewPagerItem.MainTabMenu menu = mainMenuItemsList.get(i);
            if (menu == null)
                continue;

            if (menu.getGroupTabOrderMenuData().getKey().equals(mainTabMenu.getGroupTabOrderMenuData().getKey())) {
                updatePosition = i;
                break;
            }
        }

        if (updatePosition != -1) {
            mainMenuItemsList.set(updatePosition, mainTabMenu);
            notifyItemChanged(updatePosition);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // context and ca are refreshed on every holder creation. onBindViewHolder, isLocked and
        // the footer holder's constructor depend on them, and the footer constructor runs right
        // after this assignment.
        context = parent.getContext();
        ca = new CommonActions(context);

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_custom_main_tab_menu, parent, false);
        if (viewType == ITEM_TYPE_HEADER) {
            View headerRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_customizing_landing_page, parent, false);
            return new HeaderViewHolder(headerRow);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            View footerRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_footer_button_secandary_big, parent, false);
            return new FooterViewHolder(footerRow);
        } else {
            return new ItemViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer types are returned only under the same conditions that made
        // handleListForCases insert their null placeholders. This keeps the null entries and their
        // view types at the same positions.
        if (isCameFromGroupTabCustomization && !isCameFromGroupCreationProcess) {
            if (position == 0 && isTechnadoptConfigured)
                return ITEM_TYPE_HEADER;
            else if (position == getItemCount() - 1 && shouldShowFooterCreateCustomTab)
                return ITEM_TYPE_FOOTER;
        }

        // regular menu row
        return 1;
    }

    @Override
    public int getItemCount() {
        return mainMenuItemsList == null ? 0 : mainMenuItemsList.size();
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A row of custom tab type 6 may not land where getIsTab reports a sub-tab area. That move
        // is only logged and the list stays as it is, yet true is returned either way. Otherwise
        // the entries swap and the positions are kept for onItemClear.
        if (getIsTab(toPosition) && ca.getCustomTabType(mainMenuItemsList.get(fromPosition)) == 6) {
            Log.i("toPositiontoPosition", String.valueOf(ca.getCustomTabType(mainMenuItemsList.get(fromPosition))));
        } else {
            Collections.swap(mainMenuItemsList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            isDragging = true;
            this.fromPosition = fromPosition;
            this.toPosition = toPosition;
        }
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows carry null entries, so they return before any list data is read.
        // An empty topic name is replaced by "Default", and that value is also stored in the
        // field.
        if (holder.getItemViewType() == ITEM_TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if (CommonObjects.testEmpty(savedHomeTopicName)) {
                savedHomeTopicName = "Default";
            }
            headerViewHolder.tvHomeTopicName.setText(savedHomeTopicName);
            return;
        } else if (holder.getItemViewType() == ITEM_TYPE_FOOTER) {
            return;
        }


        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        MainTabsViewPagerItem.MainTabMenu mainTabMenu = mainMenuItemsList.get(position);
        // A null entry reaching an item row is left unbound.
        if (mainTabMenu != null) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Margins are in pixels. Sub-tabs that are not add rows get a 30 px left inset so they
            // appear nested under their parent.
            layoutParams.setMargins(0, 10, 0, 20);

            if (mainTabMenu.getGroupTabOrderMenuData().getIsSubTab() == 1 && mainTabMenu.getGroupTabOrderMenuData().getAddRow() != 1) {
                layoutParams.setMargins(30, 10, 0, 20);

            }
            itemViewHolder.llparentlayut.setLayoutParams(layoutParams);

            ArrayList<Drawable> drawableArrayList = ca.getCustomMenuIconDrawableList();
            // Inserting the type's own drawable at index 0 means customTabIcon 0 picks that
            // default icon. customTabIcon n picks the n-th custom icon, which was at index n - 1
            // before the insert.
            drawableArrayList.add(0, ca.getMainTabDrawableByType(mainTabMenu));
            Drawable icon = drawableArrayList.get(mainTabMenu.getCustomTabIcon());
            itemViewHolder.ivgroupicon.setImageDrawable(icon);

            // Rows of custom tab type 6 that are not add rows use the heading style; all other
            // rows use the paragraph style.
            itemViewHolder.tvRecordValue.setTextAppearance(context, R.style.TextParagraphBlack);
            if (ca.getCustomTabType(mainTabMenu) == 6 && mainTabMenu.getGroupTabOrderMenuData().getAddRow() != 1) {
                itemViewHolder.tvRecordValue.setTextAppearance(context, R.style.TextHeading5Black);
            }
            // The tag lets the row click listener in ItemViewHolder find the entry it belongs to.
            holder.itemView.setTag(mainTabMenu);
            String menuNameForMenu = MainTabsManager.getInstance().getMenuDisplayNameByMainMenu(mainTabMenu);
            itemViewHolder.tvRecordValue.setText(menuNameForMenu);
            // Holders are reused, so the visibility, alpha and clickable states that later
            // branches change are reset here first.
            itemViewHolder.ibMore.setVisibility(View.GONE);
            itemViewHolder.ibMore.setAlpha(1.0f);
            itemViewHolder.ibMore.setClickable(true);

            itemViewHolder.itemView.setClickable(false);

            itemViewHolder.ivLockAndVisibility.setVisibility(View.GONE);

            itemViewHolder.ivWeb.setVisibility(View.GONE);
            // In customization mode the row becomes clickable, so its click reaches
            // onMoreOptionsClicked. Non-editable entries (iseditable 0) get a dimmed, unclickable
            // more button.
            if (isCameFromGroupTabCustomization) {
                itemViewHolder.itemView.setClickable(true);
                if (mainTabMenu.getGroupTabOrderMenuData().isIseditable() == 0) {
                    itemViewHolder.ibMore.setAlpha(0.5f);
                    itemViewHolder.ibMore.setClickable(false);
                    itemViewHolder.ivLockAndVisibility.setVisibility(View.GONE);
                    itemViewHolder.ivWeb.setVisibility(View.GONE);
                }
                itemViewHolder.llContentView.setBackgroundColor(ca.getResourceColor(R.color.white));
                itemViewHolder.ivLockAndVisibility.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_mobile_grey));
                itemViewHolder.tvRecordValue.setTextColor(ca.getResourceColor(R.color.colorCoolGray));

                // For custom tabs, a view-on value in the addon's public properties replaces the
                // value from MainTabsManager.
                String viewOn = MainTabsManager.getInstance().getViewOnFromMainTabMenu(mainTabMenu);
                AddonModel mAddonModel = null;
                if (mainTabMenu.getMainTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB) {
                    mAddonModel = AddonsManager.getInstance().getAddOnFromCustomTabKey(mainTabMenu.getGroupTabOrderMenuData().getKey());

                    if (mAddonModel != null && mAddonModel.getPublicProperties().containsKey(IdenediEnums.KEY_VIEW_ON))
                        viewOn = mAddonModel.getPublicProperties().get(IdenediEnums.KEY_VIEW_ON);
                }

                itemViewHolder.tvRecordValue.setTextColor(ca.getResourceColor(R.color.colorCoolGray));
                itemViewHolder.ivLockAndVisibility.setVisibility(View.GONE);
                itemViewHolder.ivWeb.setVisibility(View.GONE);
                // The text turns black only when a view-on value exists. The match is a
                // case-insensitive substring test, so a value such as "Web,Mobile" shows both the
                // web icon and the mobile icon.
                if (!CommonObjects.testEmpty(viewOn)) {
                    itemViewHolder.tvRecordValue.setTextColor(ca.getResourceColor(R.color.black));
                    if (viewOn.toLowerCase().contains("web")) {
                        itemViewHolder.ivWeb.setVisibility(View.VISIBLE);
                    }
                    if (viewOn.toLowerCase().contains("mobile")) {
                        itemViewHolder.ivLockAndVisibility.setVisibility(View.VISIBLE);
                    }
                }

                // These grey-text checks run after the view-on colouring, so they override black.
                // They cover an entry visible to no one, an addon with an empty visible list and,
                // for Arabic, a localized entry marked invisible.
                if (isVisibleByNone(mainTabMenu) || (mAddonModel != null && mAddonModel.getVisibleList().size() == 0)) {
                    itemViewHolder.tvRecordValue.setTextColor(ca.getResourceColor(R.color.colorCoolGray));
                }

                if (GroupsManager.getInstance().isLanguageAr()) {

                    preferencesHelper= new AppPreferencesHelper(this.context, AppPreferencesHelper.Companion.getPREF_NAME(),new Gson());
                    MainTabsViewPagerItem.MainTabMenu nameByLanguage = CommonObjects.getNameFromGroupLanguageAddOn(mainTabMenu,preferencesHelper);
                    if (nameByLanguage != null && nameByLanguage.getGroupTabOrderMenuData().isIsvisible() == 0) {
                        itemViewHolder.tvRecordValue.setTextColor(ca.getResourceColor(R.color.colorCoolGray));
                    }
                }
            } else {
                // Outside customization mode only the lock state matters. A locked tab gets the
                // lock badge, grey text and a pale grey, rounded background.
                itemViewHolder.tvRecordValue.setTextColor(ca.getResourceColor(R.color.black));
                itemViewHolder.llRowCont.setBackgroundColor(ca.getResourceColor(R.color.white));
                itemViewHolder.llContentView.setBackgroundColor(ca.getResourceColor(R.color.white));

                itemViewHolder.ivLockAndVisibility.setVisibility(View.GONE);
                if (isLocked(mainTabMenu)) {
                    itemViewHolder.ivLockAndVisibility.setVisibility(View.VISIBLE);
                    itemViewHolder.tvRecordValue.setTextColor(ca.getResourceColor(R.color.gray));
                    itemViewHolder.llRowCont.setBackgroundColor(ca.getResourceColor(R.color.colorPaleGrey));
                    itemViewHolder.llContentView.setBackground(ca.getResourceDrawable(R.drawable.draw_round_input_field));
                }
            }
            // On touch-down the drag listener receives the stored fromPosition and toPosition as
            // they stand, not this row's position, along with the entry captured at bind time.
            // Returning false leaves the touch event unconsumed.
            itemViewHolder.ivDrag.setOnTouchListener((v, event) -> {

                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {

                    mDragStartListener.onStartDrag(itemViewHolder, fromPosition, toPosition, mainTabMenu);
                }
                return false;
            });

            itemViewHolder.dropimageLayout.setVisibility(View.GONE);
            itemViewHolder.ivDrag.setVisibility(View.VISIBLE);
            itemViewHolder.llContentView.setVisibility(View.VISIBLE);

            // Add rows show only the drop area. Their content and drag handle are hidden, so they
            // cannot be dragged themselves.
            if (mainTabMenu.getGroupTabOrderMenuData().getAddRow() == 1) {
                itemViewHolder.dropimageLayout.setVisibility(View.VISIBLE);
                itemViewHolder.llContentView.setVisibility(View.GONE);
                itemViewHolder.ivDrag.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Removes the given entry's key from the subTabs list of every type-6 row. Each list is then
     * rebuilt through a HashSet, which drops duplicates but may change the order of the remaining
     * keys.
     */
    private void iterateSubtabs(MainTabsViewPagerItem.MainTabMenu mainTabMenutoPosition) {

        for (int i = 0; i < mainMenuItemsList.size(); i++) {
            if (mainMenuItemsList.get(i) != null) {
                if (ca.getCustomTabType(mainMenuItemsList.get(i)) == 6) {

                    ArrayList<String> subtabslist = mainMenuItemsList.get(i).getGroupTabOrderMenuData().getSubTabs();
                    if (subtabslist.size() > 0) {
                        subtabslist.remove(mainTabMenutoPosition.getGroupTabOrderMenuData().getKey());
                    }

                    Set<String> set = new HashSet<>(subtabslist);
                    subtabslist.clear();
                    subtabslist.addAll(set);
                    mainMenuItemsList.get(i).getGroupTabOrderMenuData().setSubTabs(subtabslist);

                }
            }
        }

    }

    /**
     * Finds the nearest type-6 row at or above the field toPosition and adds or removes the
     * entry's key in that one parent's subTabs list. The caller in onItemClear runs iterateSubtabs
     * first, so an add leaves a single copy of the key. If toPosition lies outside the list, the
     * loop ends at once and nothing changes.
     */
    private void addRemoveSubTabs(MainTabsViewPagerItem.MainTabMenu mainTabMenufromPosition, boolean isAdd) {

        if (mainTabMenufromPosition != null) {
            // walk upwards to the nearest parent tab
            for (int i = toPosition; i >= 0 && i < mainMenuItemsList.size(); i--) {
                if (mainMenuItemsList.get(i) != null) {
                    if (ca.getCustomTabType(mainMenuItemsList.get(i)) == 6) {
                        ArrayList<String> subtabslist = mainMenuItemsList.get(i).getGroupTabOrderMenuData().getSubTabs();
                        Set<String> set = new HashSet<>(subtabslist);
                        subtabslist.clear();
                        subtabslist.addAll(set);
                        if (isAdd) {
                            subtabslist.add(mainTabMenufromPosition.getGroupTabOrderMenuData().getKey());
                        } else {
                            subtabslist.remove(mainTabMenufromPosition.getGroupTabOrderMenuData().getKey());
                        }

                        mainMenuItemsList.get(i).getGroupTabOrderMenuData().setSubTabs(subtabslist);
                        break;
                    }

                }
            }
        }


    }

    /**
     * True when the row below is an add row or a sub-tab, or the row above is a sub-tab that is
     * not an add row. Out-of-range neighbours at either end of the list count as false.
     */
    private boolean getIsTab(int toPosition) {
        try {
            // Example: a parent, one of its sub-tabs, then the dropped row at index 2 as the last
            // entry. The row-below test fails at the end of the list, but the row above is a
            // non-add-row sub-tab, so the result is true.
            if (toPosition + 1 < mainMenuItemsList.size() && mainMenuItemsList.get(toPosition + 1) != null && (mainMenuItemsList.get(toPosition + 1).getGroupTabOrderMenuData().getAddRow() == 1 || mainMenuItemsList.get(toPosition + 1).getGroupTabOrderMenuData().getIsSubTab() == 1)) {
                return true;
            } else if (mainMenuItemsList.get(toPosition - 1) != null && mainMenuItemsList.get(toPosition - 1).getGroupTabOrderMenuData().getIsSubTab() == 1) {
                if (mainMenuItemsList.get(toPosition - 1).getGroupTabOrderMenuData().getAddRow() == 1) {
                    return false;
                }
                return true;
            }
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * Callbacks to the screen hosting the list. The adapter fires them from row clicks, the header
     * and footer, and the end of each drag.
     */
    public interface AdapterListener {
        void onToggleVisibility(MainTabsViewPagerItem.MainTabMenu customMenuObject);

        void onMoreOptionsClicked(MainTabsViewPagerItem.MainTabMenu customMenuObject);

        void onDrop(int fromPosition, int toPosition);

        void onRefreshData();

        void onCreateCustomTabFooterClicked();

        void onCustomizingLandingPageHeaderClicked();
    }

    /**
     * Holds one menu row. ButterKnife.bind fills its fields from the row layout, and the touch
     * helper drives its selected and cleared drag states.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        @BindView(R.id.llparentlayut)
        LinearLayout llparentlayut;

        @BindView(R.id.llRowCont)
        LinearLayout llRowCont;

        @BindView(R.id.llContentView)
        LinearLayout llContentView;

        @BindView(R.id.ivDrag)
        ImageView ivDrag;

        @BindView(R.id.ivtabicon)
        AppCompatImageView ivtabicon;

        @BindView(R.id.ivgroupicon)
        AppCompatImageView ivgroupicon;

        @BindView(R.id.dropimageLayout)
        LinearLayout dropimageLayout;

        @BindView(R.id.tvRecordValue)
        TextView tvRecordValue;

        @BindView(R.id.ivLockAndVisibility)
        ImageView ivLockAndVisibility;

        @BindView(R.id.ivWeb)
        ImageView ivWeb;

        @BindView(R.id.ibMore)
        ImageButton ibMore;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // onBindViewHolder makes the row unclickable outside customization mode, so this fires
            // only in that mode. The entry is read from the tag set during binding.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    MainTabsViewPagerItem.MainTabMenu mainTabMenu = (MainTabsViewPagerItem.MainTabMenu) itemView.getTag();
                    listener.onMoreOptionsClicked(mainTabMenu);
                }
            });
        }

        @Override
        public void onItemSelected() {
            llparentlayut.setAlpha(0.8f);
        }

        @Override
        public void onItemClear() {
            // onDrop is reported at the end of every drag, even one without a swap. Only a drag
            // that moved the row goes on to rework the sub-tab structure.
            llparentlayut.setAlpha(1);
            listener.onDrop(fromPosition, toPosition);
            boolean wasMoved = isDragging;
            isDragging = false;
            if (!wasMoved) {
                return;
            }
            try {
                // When the landing row is a type-6 parent, each sub-tab listed under it is marked
                // hidden (isHideRow 1). Any ADDROW entry directly after such a sub-tab is hidden
                // too, and then the whole list is refreshed.
                if (ca.getCustomTabType(mainMenuItemsList.get(toPosition)) == 6) {

                    MainTabsViewPagerItem.MainTabMenu mainTabMenu = mainMenuItemsList.get(toPosition);
                    ArrayList<String> subTabsList = mainTabMenu.getGroupTabOrderMenuData().getSubTabs();

                    for (int i = 0; i < mainMenuItemsList.size(); i++) {
                        MainTabsViewPagerItem.MainTabMenu mMainTabMenu = mainMenuItemsList.get(i);

                        if (mMainTabMenu != null && mMainTabMenu.getGroupTabOrderMenuData() != null) {
                            if (mMainTabMenu.getGroupTabOrderMenuData().getIsSubTab() == 1 && subTabsList.contains(mMainTabMenu.getGroupTabOrderMenuData().getKey())) {
                                mMainTabMenu.getGroupTabOrderMenuData().setIsHideRow(1);
                                // The entry after a matching sub-tab may be the footer
                                // placeholder or past the end, so it is checked first.
                                if (i + 1 < mainMenuItemsList.size() && mainMenuItemsList.get(i + 1) != null && mainMenuItemsList.get(i + 1).getMainTabType().equals(MainTabsViewPagerItem.MainTabType.ADDROW)) {
                                    mainMenuItemsList.get(i + 1).getGroupTabOrderMenuData().setIsHideRow(1);
                                }

                            }
                        }
                    }
                    notifyDataSetChanged();
                    listener.onRefreshData();
                    return;

                } else {
                    /*detach the dropped row from every tab, then attach it to the tab above when dropped among sub-tabs*/
                    boolean isTab = getIsTab(toPosition);
                    // iterateSubtabs must run before addRemoveSubTabs, so the key is taken out
                    // everywhere before it is added once. Only the landing row is rebound here,
                    // although a parent's key list may also have changed.
                    if (isTab) {
                        MainTabsViewPagerItem.MainTabMenu mainTabMenucurrent = mainMenuItemsList.get(toPosition);
                        iterateSubtabs(mainTabMenucurrent);
                        mainTabMenucurrent.getGroupTabOrderMenuData().setIsSubTab(1);

                        addRemoveSubTabs(mainTabMenucurrent, true);
                        notifyItemChanged(toPosition);
                    } else {
                        MainTabsViewPagerItem.MainTabMenu mainTabMenucurrent = mainMenuItemsList.get(toPosition);
                        iterateSubtabs(mainTabMenucurrent);
                        mainTabMenucurrent.getGroupTabOrderMenuData().setIsSubTab(0);
                        notifyItemChanged(toPosition);
                    }
                    listener.onRefreshData();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // After this reset, the next touch-down passes 0 and 0 to onStartDrag until another
            // swap stores new positions.
            fromPosition = 0;
            toPosition = 0;
        }
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvHomeTopicName)
        TextView tvHomeTopicName;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A tap anywhere on the header row is reported through
            // onCustomizingLandingPageHeaderClicked when a listener is set.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCustomizingLandingPageHeaderClicked();
                }
            });
        }
    }

    protected  class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btnFooter)
        Button btnFooter;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Relies on ca, which onCreateViewHolder assigns just before creating this holder.
            btnFooter.setText(ca.getResourceString(R.string.btn_create_custom_tab));
            btnFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCreateCustomTabFooterClicked();
                    }
                }
            });
        }
    }
}
