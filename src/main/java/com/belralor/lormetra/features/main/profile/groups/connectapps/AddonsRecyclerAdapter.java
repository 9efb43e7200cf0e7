/*
 * Shows add-on models in a RecyclerView, one row_addons row per model, with a name, icon, provider
 * line and an optional description chosen by the model's type. Every change to the list (refresh,
 * add-or-update, reset, delete, read-more toggle) ends in sortAddOnsByConnectedAndSpecificOrder,
 * which stamps an order number per type, sorts the list and calls notifyDataSetChanged.
 * onBindViewHolder reads the list, the CommonActions helper made in onCreateViewHolder and the
 * shared ESP add-on from RequestsManager. The row's model is stored as the item view's tag, so the
 * holder's click handler reads it from there and passes it with its adapter position to the
 * AdapterListener.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.RequestsManager;

import java.util.ArrayList;
import java.util.Collections;

import static com.belralor.lormetra.core.helper.utils.CommonObjects.testEmpty;
import static com.belralor.lormetra.core.helper.utils.IdenediEnums.*;

/**
 * Skeletal implementation of a RecyclerView.Adapter that makes adjustments to views and listens for clicks.
 */
public class AddonsRecyclerAdapter extends RecyclerView.Adapter<AddonsRecyclerAdapter.RecyclerItemViewHolder> {
    /**
     * Backing list for all positions. After setRefreshList it is the caller's own list, and
     * sorting reorders it and rewrites each model's order in place; getArrayList hands out this
     * same object.
     */
    private ArrayList<AddonModel> arrayList = new ArrayList<>();
    private Context context;
    private AdapterListener adapterListener;
    /**
     * Set in onCreateViewHolder; onBindViewHolder relies on it, which holds because a holder is
     * always created before it is bound.
     */
    private CommonActions ca;
    /**
     * Per-type counters that number repeated add-ons. Each bind derives them from the rows before
     * it in the list, so numbering follows list order. Every re-sort resets them to 0.
     */
    private int chatBotAddOnOccurrence = 0;
    private int techandoptAddOnOccurrence = 0;
    private int higherAddOnOccurrence = 0;

    /**
     * Used only when isCameFromSubGroups is true: refreshData then rebuilds the list to hold just
     * this model, or nothing if it is null.
     */
    private AddonModel parentGroupAddonModel;
    private boolean isCameFromSubGroups;
    boolean isCameToConnectApps;

    public void setIsCameToConnectApps(boolean isCameToConnectApps){
        this.isCameToConnectApps=isCameToConnectApps;
    }

    public void setParentGroupAddonModel(AddonModel parentGroupAddonModel) {
        this.parentGroupAddonModel = parentGroupAddonModel;
    }

    /**
     * Must be set before setRefreshList or refreshData, because refreshData reads it to choose
     * between rebuilding and sorting the list.
     */
    public void setCameFromSubGroups(boolean isCameFromSubGroups) {
        this.isCameFromSubGroups = isCameFromSubGroups;
    }

    /**
     * Sets the listener notified about row clicks.
     * @param adapterListener the listener
     */
    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Inflates a row and creates its view holder.
     */
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken again on each creation so later binds use the current parent's context for strings
        // and drawables.
        context = parent.getContext();
        ca = new CommonActions(context);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the root's layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.row_addons,
                parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        String txtDescription = "";
        String txtAddOnSubtext = "";
        AddonModel addonModel = arrayList.get(position);
        // The tag carries the model to RecyclerItemViewHolder.onClick, which reads it back instead
        // of looking the position up in the list.
        holder.itemView.setTag(addonModel);

        // A null entry binds nothing, so the row keeps whatever the recycled holder last showed.
        if (addonModel != null) {
            // Reset first because holders are recycled: a row that last showed a non-clickable
            // type would otherwise stay unclickable.
            holder.itemView.setClickable(true);

            // Announcement, chat and core-services rows are shown but ignore taps;
            // setClickable(false) overrides the clickable flag that the holder's
            // setOnClickListener turned on.
            if (addonModel.getType().equals(DEFAULT_ADD_ON_TYPE_ANNOUNCEMENT) ||
                    addonModel.getType().equals(DEFAULT_ADD_ON_TYPE_CHAT) ||
                    addonModel.getType().equals(DEFAULT_ADD_ON_TYPE_Core_Services))
                holder.itemView.setClickable(false);

            // The name is set fresh on each bind so the suffix appended below never piles onto a
            // previous bind's text.
            holder.tvAddon.setText(AddonsManager.getInstance().getAddonDisplayNameByType(ca, addonModel.getType()));

            if (addonModel.getType().equals(ADD_ON_TYPE_TECHNADOPT)) {
                // The "AddTechnadopt" entry uses a fixed library label and is not counted. Every
                // other Technadopt row after the first gets a suffix, e.g. the second such row
                // shows " (2)".
                if (addonModel.getEntityType().equals("AddTechnadopt")) {
                    holder.tvAddon.setText(ca.getResourceString(R.string.label_addon_technadopt_display_name_library));
                } else {
                    // Example: non-library Technadopt rows at positions 1, 3 and 4 find 0, 1 and 2
                    // such rows before them, so they read with no suffix, " (2)" and " (3)". The
                    // increment afterwards changes only the field, not the text already shown.
                    techandoptAddOnOccurrence = countPrecedingOfSameType(position, addonModel, "AddTechnadopt");
                    if (techandoptAddOnOccurrence > 0)
                        holder.tvAddon.append(String.format(" (%d)", techandoptAddOnOccurrence + 1));
                    techandoptAddOnOccurrence++;
                }
            }

            if (addonModel.getType().equals(ADD_ON_TYPE_CHAT_BOT)) {
                // Same rule for chat bots: "AddBot" gets a fixed label, and later instances
                // are numbered from 2.
                if (addonModel.getEntityType().equals("AddBot")) {
                    holder.tvAddon.setText(ca.getResourceString(R.string.label_addon_chat_bot_display_name_chat_bot));
                } else {
                    // Counted the same way; an AddBot row earlier in the list does not raise a
                    // later bot's number.
                    chatBotAddOnOccurrence = countPrecedingOfSameType(position, addonModel, "AddBot");
                    if (chatBotAddOnOccurrence > 0)
                        holder.tvAddon.append(String.format(" (%d)", chatBotAddOnOccurrence + 1));
                    chatBotAddOnOccurrence++;
                }
            }

            // Always hidden; no case below shows it.
            holder.tvConnected.setVisibility(View.GONE);

            // Once an add-on is connected, its description shows the organization name
            Drawable icon = ca.getResourceDrawable(R.drawable.ic_icon_other_logo_empty);
            if (addonModel.getType().equals(DEFAULT_ADD_ON_TYPE_ANNOUNCEMENT)) {
                txtDescription = ca.getResourceString(R.string.label_addon_desc_announcement);
                txtAddOnSubtext = ca.getResourceString(R.string.iDenedi);

            } else if (addonModel.getType().equals(DEFAULT_ADD_ON_TYPE_CHAT)) {
                txtAddOnSubtext = ca.getResourceString(R.string.label_addon_by_stemeXe);
                txtDescription = ca.getResourceString(R.string.label_addon_desc_chat);

            } else if (addonModel.getType().equals(DEFAULT_ADD_ON_TYPE_Core_Services)) {
                txtAddOnSubtext = ca.getResourceString(R.string.label_addon_by_core_services);
                txtDescription = ca.getResourceString(R.string.label_addon_desc_core_services);

            } else if (addonModel.getType().equals(ADD_ON_TYPE_TECHNADOPT)) {
                icon = ca.getResourceDrawable(R.drawable.ic_icon_logo_technadopt);
                txtAddOnSubtext = ca.getResourceString(R.string.label_addon_by_technadopt);
                txtDescription = ca.getResourceString(R.string.label_addon_desc_technadopt);
                // Only an add-on with an instance id gets the connection-based description;
                // otherwise the generic Technadopt text stays.
                if (!testEmpty(addonModel.getInstanceId())) {
                    String txtOrganizationName = "", txtEspProcessName = "";

                    // The process line comes from the shared ESP add-on held by RequestsManager,
                    // not from this row's model, and is built only when that add-on has an
                    // instance id.
                    if (RequestsManager.getInstance().getESPAddOn() != null && !testEmpty(RequestsManager.getInstance().getESPAddOn().getInstanceId())) {
                        txtEspProcessName = ca.getResourceString(R.string.label_addon_esp_ownership_process_not_set);
                        AddonModel model = RequestsManager.getInstance().getESPAddOn();
                        // A claim with id 0 or below counts as no process, so the not-set label is
                        // kept.
                        if (model.getEspClaimOwnerShipData() != null && model.getEspClaimOwnerShipData().getId() > 0)
                            txtEspProcessName = ca.getResourceString(R.string.label_addon_esp_ownership_process_colons) + " " + model.getEspClaimOwnerShipData().getName();
                    }

                    if (addonModel.getPublicProperties().containsKey(KEY_ORGANIZATION_NAME))
                        txtOrganizationName = addonModel.getPublicProperties().get(KEY_ORGANIZATION_NAME);

                    String txtClientName = "";
                    if (!testEmpty(txtOrganizationName)) {
                        txtClientName = txtOrganizationName;
                    }

                    // Example: process line P and organization O give "P\nO"; if either is empty,
                    // plain concatenation leaves just the other, and if both are empty the
                    // description is empty and its box stays hidden.
                    if (!testEmpty(txtEspProcessName) && !testEmpty(txtClientName)) {
                        txtDescription = txtEspProcessName + "\n" + txtClientName;
                    } else {
                        txtDescription = txtEspProcessName + txtClientName;
                    }
                }

            } else if (addonModel.getType().equals(ADD_ON_TYPE_ESP)) {
                icon = ca.getResourceDrawable(R.drawable.ic_icon_logo_esp);
                txtAddOnSubtext = ca.getResourceString(R.string.label_addon_by_esp);
                txtDescription = ca.getResourceString(R.string.label_addon_automation_and_workflows);
                if (!testEmpty(addonModel.getInstanceId())) {
                    String txtOrganizationName = "";

                    if (addonModel.getPublicProperties().containsKey(KEY_ORGANIZATION_NAME))
                        txtOrganizationName = addonModel.getPublicProperties().get(KEY_ORGANIZATION_NAME);

                    // With an instance id but no organization name the description is cleared,
                    // which hides the description box below; Simple Strata, Power BI, Higher and
                    // Opportunity Pro use the same rule.
                    if (!testEmpty(txtOrganizationName))
                        txtDescription = txtOrganizationName;
                    else
                        txtDescription = "";
                }

            } else if (addonModel.getType().equals(ADD_ON_TYPE_SIMPLE_STRATA)) {
                icon = ca.getResourceDrawable(R.drawable.ic_icon_logo_simple_strata);
                txtAddOnSubtext = ca.getResourceString(R.string.label_addon_by_simple_strata);
                txtDescription = ca.getResourceString(R.string.label_addon_desc_activities);
                if (!testEmpty(addonModel.getInstanceId())) {
                    String txtOrganizationName = "";

                    if (addonModel.getPublicProperties().containsKey(KEY_ORGANIZATION_NAME))
                        txtOrganizationName = addonModel.getPublicProperties().get(KEY_ORGANIZATION_NAME);

                    if (!testEmpty(txtOrganizationName))
                        txtDescription = txtOrganizationName;
                    else
                        txtDescription = "";
                }

            } else if (addonModel.getType().equals(ADD_ON_TYPE_CHAT_BOT)) {
                icon = ca.getResourceDrawable(R.drawable.ic_icon_logo_chatbot);
                txtAddOnSubtext = ca.getResourceString(R.string.label_addon_by_microsoft);
                txtDescription = ca.getResourceString(R.string.label_addon_desc_chat_bot);
                // A non-empty configuration replaces the default text with its KEY_DOMAIN entry.
                if (addonModel.getConfiguration() != null && addonModel.getConfiguration().size() > 0)
                    txtDescription = addonModel.getConfiguration().get(KEY_DOMAIN);

            } else if (addonModel.getType().equals(ADD_ON_TYPE_GOOGLE_ANALYTICS)) {
                txtAddOnSubtext = ca.getResourceString(R.string.label_addon_by_google_analytics);
                txtDescription = ca.getResourceString(R.string.label_addon_desc_google_analytics);
                // Same domain rule as the chat bot row.
                if (addonModel.getConfiguration() != null && addonModel.getConfiguration().size() > 0)
                    txtDescription = addonModel.getConfiguration().get(KEY_DOMAIN);

            }  else if (addonModel.getType().equals(ADD_ON_TYPE_CUSTOM_MEETING_SCHEDULER)) {
                icon = ca.getResourceDrawable(R.drawable.ic_social_microsoft_color);
                txtAddOnSubtext = ca.getResourceString(R.string.label_addon_by_office_365);
                txtDescription = ca.getResourceString(R.string.label_addon_desc_custom_meeting_scheduler);

            }  else if (addonModel.getType().equals(ADD_ON_TYPE_POWER_BI)) {
                icon = ca.getResourceDrawable(R.drawable.ic_social_microsoft_color);
                txtAddOnSubtext = ca.getResourceString(R.string.label_addon_by_power_bi);
                txtDescription = ca.getResourceString(R.string.label_addon_desc_power_bi);
                if (!testEmpty(addonModel.getInstanceId())) {
                    String txtOrganizationName = "";

                    if (addonModel.getPublicProperties().containsKey(KEY_ORGANIZATION_NAME))
                        txtOrganizationName = addonModel.getPublicProperties().get(KEY_ORGANIZATION_NAME);

                    if (!testEmpty(txtOrganizationName))
                        txtDescription = txtOrganizationName;
                    else
                        txtDescription = "";
                }

            } else if (addonModel.getType().equals(ADD_ON_TYPE_HIGHER)) {

                icon = ca.getResourceDrawable(R.drawable.ic_icon_logo_higher);
                txtAddOnSubtext = ca.getResourceString(R.string.label_addon_by_higher);
                txtDescription = ca.getResourceString(R.string.label_addon_desc_vacancies);
                if (!testEmpty(addonModel.getInstanceId())) {

                    String txtOrganizationName = "";
                    if (addonModel.getPublicProperties().containsKey(KEY_ORGANIZATION_NAME))
                        txtOrganizationName = addonModel.getPublicProperties().get(KEY_ORGANIZATION_NAME);
                    if (!testEmpty(txtOrganizationName))
                        txtDescription = txtOrganizationName;
                    else
                        txtDescription = "";
                }

            }else if (addonModel.getType().equals(ADD_ON_TYPE_INTAJY)) {

                icon = ca.getResourceDrawable(R.drawable.ic_logo_intagy);
                txtAddOnSubtext = ca.getResourceString(R.string.label_addon_by_intajy);
                txtDescription = ca.getResourceString(R.string.label_addon_desc_intajy);

            }else if (addonModel.getType().equals(ADD_ON_TYPE_ENG_PRO)) {

                icon = ca.getResourceDrawable(R.drawable.ic_logo_intagy);
                txtAddOnSubtext = ca.getResourceString(R.string.label_addon_by_plannexe);
                txtDescription = ca.getResourceString(R.string.label_addon_desc_eng_pro);

            }else if (addonModel.getType().equals(ADD_ON_TYPE_OPPORTUNITY_PRO)) {

                icon = ca.getResourceDrawable(R.drawable.ic_logo_intagy);
                txtAddOnSubtext = ca.getResourceString(R.string.label_addon_by_oppertunity_pro);
                txtDescription = ca.getResourceString(R.string.label_addon_by_oppertunity_pro_description);

                if (!testEmpty(addonModel.getInstanceId())) {

                    String txtOrganizationName = "";
                    if (addonModel.getPublicProperties().containsKey(KEY_ORGANIZATION_NAME))
                        txtOrganizationName = addonModel.getPublicProperties().get(KEY_ORGANIZATION_NAME);
                    if (!testEmpty(txtOrganizationName))
                        txtDescription = txtOrganizationName;
                    else
                        txtDescription = "";
                }

            }
            // Icon and provider line are set for every non-null row so recycled rows never keep
            // another type's values.
            holder.ivAddOn.setImageDrawable(icon);
            holder.tvByCategory.setText(txtAddOnSubtext);

            // Hidden by default so a recycled row that had a description loses it when this one
            // has none.
            holder.flDescCont.setVisibility(View.GONE);
            holder.ivReadMore.setVisibility(View.GONE);

            if (!testEmpty(txtDescription)) {
                holder.flDescCont.setVisibility(View.VISIBLE);
                holder.tvDesc.setText(txtDescription);
                // tvByCategory is only made visible here, never hidden, so a row without a
                // description keeps the visibility the layout or an earlier bind gave it.
                holder.tvByCategory.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Counts non-null rows before position that have the same type as model, skipping rows whose
     * entity type equals excludedEntityType. It rescans from 0 on each call, so binding n rows
     * costs on the order of n squared comparisons; position 0 returns 0.
     */
    private int countPrecedingOfSameType(int position, AddonModel model, String excludedEntityType) {
        int count = 0;
        for (int i = 0; i < position; i++) {
            AddonModel other = arrayList.get(i);
            // excludedEntityType.equals is called on the argument so a row with a null entity type
            // is still counted rather than throwing.
            if (other != null && other.getType().equals(model.getType())
                    && !excludedEntityType.equals(other.getEntityType()))
                count++;
        }
        return count;
    }

    @Override
    public int getItemCount() {
        // Guarded for null even though setRefreshList substitutes an empty list for null.
        return (arrayList == null ? 0 : arrayList.size());
    }

    /**
     * Returns the list of add-ons.
     *
     * @return the list
     */
    public ArrayList<AddonModel> getArrayList() {
        return arrayList;
    }

    /**
     * Refresh list.
     *
     * @param arrayList the list
     */
    public void setRefreshList(ArrayList<AddonModel> arrayList) {
        // The list is kept by reference, not copied, so the later sort reorders the caller's list.
        this.arrayList = (arrayList == null ? new ArrayList<AddonModel>() : arrayList);
        refreshData();
    }

    /**
     * Refresh data.
     */
    public void refreshData() {
        // Counters are cleared before the list is rebuilt or re-sorted so numbering starts fresh.
        chatBotAddOnOccurrence = 0;
        techandoptAddOnOccurrence = 0;
        higherAddOnOccurrence = 0;

        // Sub-group mode replaces the incoming list with the parent model; otherwise the list is
        // sorted as given.
        if(isCameFromSubGroups)
            checkForSubGroupAndFilterList();
        else
            sortAddOnsByConnectedAndSpecificOrder();
    }

    private void checkForSubGroupAndFilterList() {
        // A new list replaces the current one, so the list handed to setRefreshList is dropped and
        // getArrayList afterwards returns this new one.
        arrayList = new ArrayList<>();
        if(parentGroupAddonModel != null)
            arrayList.add(parentGroupAddonModel);
            // Runs whether or not a parent model was added; with none, the empty list just
            // triggers notifyDataSetChanged.
            sortAddOnsByConnectedAndSpecificOrder();
    }

    private void sortAddOnsByConnectedAndSpecificOrder(){

        // An empty list skips ordering but still reaches notifyDataSetChanged below.
        if(arrayList != null && arrayList.size() > 0) {
            // Order numbers rank types: core services 1, Technadopt 2, ESP 3, and so on up to
            // Google Analytics 15. A type not listed keeps the order value it already had.
            for (AddonModel addon : arrayList) {
                if (addon.getType().equals(DEFAULT_ADD_ON_TYPE_Core_Services)) {
                    addon.setOrder(1);
                } else if (addon.getType().equals(ADD_ON_TYPE_TECHNADOPT)) {
                    addon.setOrder(2);
                }else if (addon.getType().equals(ADD_ON_TYPE_ESP)) {
                    addon.setOrder(3);
                }else if (addon.getType().equals(ADD_ON_TYPE_SIMPLE_STRATA)) {
                    addon.setOrder(4);
                }
                else if (addon.getType().equals(ADD_ON_TYPE_ENG_PRO)) {
                    addon.setOrder(5);
                }
                else if (addon.getType().equals(ADD_ON_TYPE_OPPORTUNITY_PRO)) {
                    addon.setOrder(6);
                }
                else if (addon.getType().equals(ADD_ON_TYPE_CUSTOM_MEETING_SCHEDULER)) {
                    addon.setOrder(7);
                }else if (addon.getType().equals(ADD_ON_TYPE_POWER_BI)) {
                    addon.setOrder(8);
                }
                else if (addon.getType().equals(ADD_ON_TYPE_INTAJY)) {
                    addon.setOrder(9);
                }
                else if (addon.getType().equals(ADD_ON_TYPE_HIGHER)) {
                    addon.setOrder(10);
                }else if (addon.getType().equals(ADD_ON_TYPE_HIGHER) && addon.getEntityType().equals("AddHigher")) {
                    addon.setOrder(11);

                } else if (addon.getType().equals(ADD_ON_TYPE_CHAT_BOT)) {
                    addon.setOrder(12);
                }
                else if (addon.getType().equals(ADD_ON_TYPE_CHAT_BOT) && addon.getEntityType().equals("AddBot")) {
                    addon.setOrder(13);
                }
                else if (addon.getType().equals(DEFAULT_ADD_ON_TYPE_CHAT)) {
                    addon.setOrder(14);
                } else if (addon.getType().equals(ADD_ON_TYPE_GOOGLE_ANALYTICS)) {
                    addon.setOrder(15);
                }
            }
            // Collections.sort is stable, so rows with the same order number, such as several
            // Technadopt instances, keep their relative order, which the per-row numbering in
            // onBindViewHolder depends on. Example: orders 12, 1, 2 become core services,
            // Technadopt, chat bot.
            Collections.sort(arrayList,(obj1,obj2) -> Long.compare(obj1.getOrder(), obj2.getOrder()));
        }
        chatBotAddOnOccurrence = 0;
        higherAddOnOccurrence = 0;
        techandoptAddOnOccurrence = 0;
        // A full refresh is needed because sorting may move any row, so no single-item
        // notification would be correct.
        notifyDataSetChanged();
    }


    /**
     * Updated the object in the array list at the given position.
     *
     * @param object   the object
     * @param position the position
     */
    public void updateObjectByPos(AddonModel object, int position) {
        // ArrayList.set throws if position is outside the list. The replacement is then re-sorted,
        // so it may not stay at position.
        arrayList.set(position, object);
        sortAddOnsByConnectedAndSpecificOrder();
    }

    /**
     * Resets the object in the array list.
     *
     * @param object the object
     */
    public void resetObject(AddonModel object) {
        for (int i = 0; i < arrayList.size(); i++) {
            AddonModel mag = arrayList.get(i);
            // Matches on instance id, so models without one are never matched; only the first
            // match is reset.
            if (!testEmpty(mag.getInstanceId()) && mag.getInstanceId().equals(object.getInstanceId())) {
                mag.resetObject();
                break;
            }
        }
        // The list is re-sorted and redrawn even when nothing matched.
        sortAddOnsByConnectedAndSpecificOrder();
    }

    /**
     * Deletes the object in the array list.
     *
     * @param object the object
     */
    public void deleteObject(AddonModel object) {
        for (int i = 0; i < arrayList.size(); i++) {
            AddonModel mag = arrayList.get(i);
            // Only a match with a non-empty instance id is removed; with no match the list and
            // display are left unchanged.
            if (!testEmpty(mag.getInstanceId()) && mag.getInstanceId().equals(object.getInstanceId())) {
                deleteObjectByPosition(i);
                break;
            }
        }
    }

    /**
     * Deletes the object in the array list.
     *
     * @param position the position
     */
    private void deleteObjectByPosition(int position) {
        // Removal shifts later rows up; the re-sort and full refresh redraw them.
        arrayList.remove(position);
        sortAddOnsByConnectedAndSpecificOrder();
    }

    /**
     * Method updates the object in the array list.
     *
     * @param data the data
     */
    public void addOrUpdateObject(AddonModel data) {
        boolean isFound = false;
        for (int i = 0; i < arrayList.size(); i++) {
            AddonModel addon = arrayList.get(i);
            // A row whose instance id is null is never a match, and data with a null instance id
            // matches nothing, so such data is always appended.
            if (addon.getInstanceId() != null && addon.getInstanceId().equals(data.getInstanceId())) {
                updateObjectByPos(data, i);
                isFound = true;
                break;
            }
        }
        if (!isFound) {
            // New entries go to the end, then the sort moves them to their type's place.
            arrayList.add(data);
            sortAddOnsByConnectedAndSpecificOrder();
        }
    }

    /**
     * View holder for an add-on row that reacts to row and read-more clicks.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.ivAddOn)
        ImageView ivAddOn;

        @BindView(R.id.tvAddOn)
        TextView tvAddon;

        @BindView(R.id.tvByCategory)
        TextView tvByCategory;

        @BindView(R.id.tvConnected)
        TextView tvConnected;

        @BindView(R.id.flDescCont)
        FrameLayout flDescCont;

        @BindView(R.id.tvDesc)
        TextView tvDesc;

        @BindView(R.id.ivReadMore)
        ImageView ivReadMore;


        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);

            // Binding must come before the listeners are set, because ivReadMore is null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);

            // One handler serves both the whole row and the read-more icon; onClick tells them
            // apart by view id.
            itemView.setOnClickListener(this);
            ivReadMore.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The model comes from the tag set in onBindViewHolder, so it is the one last bound to
            // this row.
            AddonModel object = (AddonModel) itemView.getTag();

            switch (view.getId()) {
                case R.id.ivReadMore:
                    // Flips the model's expanded flag; updateObjectByPos then writes it back at
                    // the holder's current position and refreshes the whole list.
                    object.setTextExpanded(!object.isTextExpanded());
                    updateObjectByPos(object, getAdapterPosition());
                    break;

                default:
                    // Row taps are dropped while no listener is set.
                    if (adapterListener == null) return;
                    adapterListener.onRowClicked(getAdapterPosition(), object);
            }
        }
    }


    /**
     * Events listener
     */
    public interface AdapterListener {

        /**
         * Row clicked.
         *
         * @param position the position
         * @param object   the object
         */
        public void onRowClicked(int position, AddonModel object);
    }
}
