/*
 * Lists connected calendar accounts by name, each row with an icon that opens a popup menu whose
 * item signs the account out. Signing out clears the stored auth token, removes the row and hides
 * a label on the hosting EventSettingsActivity. It also rewrites two persisted group-keyed
 * calendar maps without the current group's entry and raises
 * EventSettingsActivity.isCalendarUpdated. The adapter keeps the list passed to its constructor,
 * so clear, addAll and sign-out change the caller's list as well. The context comes from the
 * inflated rows and must be an EventSettingsActivity, because the menu casts it.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.powermenuextention.CustomPowerMenu;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.MoreTabMenuAdapter;
import com.belralor.lormetra.features.main.MoreTabMenuItem;
import com.belralor.lormetra.features.main.simplestrataactivites.AttachmentViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllConnectedCalendarsAdapter extends RecyclerView.Adapter<AllConnectedCalendarsAdapter.AttachmentViewHolder> {
    public ArrayList<AttachmentViewModel> attachmentViewModels;
    /**
     * Captured from each row's view in the ViewHolder constructor; the menu's
     * EventSettingsActivity casts depend on it.
     */
    public Context context=null;
    public Context parentContext=null;
    /**
     * Created on the first menu open and reused for every later open.
     */
    private CustomPowerMenu powerMenu;
    /**
     * Row whose menu was opened most recently; the single shared click handler removes this one.
     */
    private AttachmentViewModel selectedViewModel;
    private List<MoreTabMenuItem> moreTabs = new ArrayList<>();

    /**
     * Keeps the caller's list reference, not a copy.
     */
    public AllConnectedCalendarsAdapter(ArrayList<AttachmentViewModel> attachmentViewModels__) {
        attachmentViewModels = attachmentViewModels__;
    }


    /**
     * Empties the shared list itself, so the caller's list becomes empty too.
     */
    public void clear() {
        attachmentViewModels.clear();
        notifyDataSetChanged();
    }

    // Add a list of items
    public void addAll(ArrayList<AttachmentViewModel> list) {
        attachmentViewModels.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_connected_calendars_single_row, parent, false);
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AttachmentViewHolder attachmentViewHolder, final int position) {

        if(attachmentViewHolder != null) {
            // The account name goes into the email text view; the name text view is not set here.
            attachmentViewHolder.connectedCalendarEmail.setText(attachmentViewModels.get(position).getName());
            attachmentViewHolder.chatDeleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the menu for the item at the position this row was bound to.
                    setUpPowerMenu(attachmentViewHolder, attachmentViewModels.get(position));
                }
            });
        }
    }

    private AttachmentViewModel getItem(int position) {

        return attachmentViewModels.get(position);
    }

    @Override
    public int getItemCount() {
        return attachmentViewModels.size();
    }

    class AttachmentViewHolder extends RecyclerView.ViewHolder {

        TextView connectedCalendarName;
        TextView connectedCalendarEmail;
        ImageView chatDeleteImageView;

        AttachmentViewHolder(View view) {
            super(view);

            connectedCalendarName = view.findViewById(R.id.connected_calendar_text_view);
            connectedCalendarEmail = view.findViewById(R.id.connected_calendar_email_text_view);
            chatDeleteImageView = view.findViewById(R.id.view_delete);

            context = view.getContext();


        }
    }

    /**
     * Records the tapped row, builds the menu on first use and shows it above the row's delete
     * icon.
     */
    private void setUpPowerMenu(final AttachmentViewHolder attachmentViewHolder, AttachmentViewModel currentChatViewModel) {
        selectedViewModel = currentChatViewModel;
        String signOutTitle = "Sign out";
        final MoreTabMenuItem defaultEventSettings = new MoreTabMenuItem(new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.ACTIVITIES, null));
        defaultEventSettings.setTitle(signOutTitle);
        moreTabs.add(defaultEventSettings);

        if (powerMenu == null) {
            // Any item click signs out; the position and item arguments are not used.
            powerMenu = new CustomPowerMenu.Builder<>(context, new MoreTabMenuAdapter())
                    .addItemList(moreTabs)
                    .setAnimation(MenuAnimation.SHOWUP_BOTTOM_LEFT)
                    .setMenuRadius(10f)
                    .setMenuShadow(10f)
                    .setBackgroundSystemUiVisibility(((EventSettingsActivity) context).getWindow().getDecorView().getSystemUiVisibility())
                    .setOnMenuItemClickListener(new OnMenuItemClickListener<MoreTabMenuItem>() {
                        @Override
                        public void onItemClick(int position, MoreTabMenuItem item) {
                            // Clears the stored auth token by writing an empty string.
                            SharedPrefsUtil.persistAuthToken("");
                            // Sign out removes the row whose menu was opened.
                            attachmentViewModels.remove(selectedViewModel);
                            ((EventSettingsActivity) context).connectedCalendarsTextView.setVisibility(View.GONE);

                            // Drop the current group's entries from the saved calendar maps
                            HashMap<String, String> modifiedMap = new HashMap();
                            // Rebuilds the email map, keeping every entry except the one keyed by
                            // the current group's Idenedi. E.g. keys g1 and g2 with g2 current
                            // leave only g1, which is then saved as JSON in place of the old map.
                            for (Map.Entry entry : SharedPrefsUtil.getPersistentEmailSavedCalendars().entrySet()) {
                                System.out.println(entry.getKey() + " = " + entry.getValue());
                                if(entry.getKey().toString().equals(GroupsManager.getInstance().getLormetraGroupObject().Idenedi)) {
                                    System.out.println(entry.getKey() + " = =" + entry.getValue());
                                    SharedPrefsUtil.getPersistentEmailSavedCalendars().remove(entry.getKey().toString());
                                }
                                else
                                    modifiedMap.put(entry.getKey().toString(),entry.getValue().toString());
                            }
                            SharedPrefsUtil.persistSavedCalendarsEmails(new Gson().toJson(modifiedMap));
                            HashMap<String, String> modifiedMap2 = new HashMap();
                            // Applies the same filtering to the saved-calendars map, keyed by the
                            // same group id.
                            for (Map.Entry entry : SharedPrefsUtil.getPersistentSavedCalendars().entrySet()) {
                                System.out.println(""+GroupsManager.getInstance().getLormetraGroupObject().Idenedi);
                                System.out.println(entry.getKey() + " = " + entry.getValue());
                                if(entry.getKey().toString().equals(GroupsManager.getInstance().getLormetraGroupObject().Idenedi)) {
                                    System.out.println(entry.getKey() + " = =" + entry.getValue());
                                    SharedPrefsUtil.getPersistentSavedCalendars().remove(entry.getKey().toString());
                                }
                                else
                                    modifiedMap2.put(entry.getKey().toString(),entry.getValue().toString());
                            }
                            SharedPrefsUtil.persistSavedCalendars(new Gson().toJson(modifiedMap2));
                            // Static flag that tells the hosting activity the set of connected
                            // calendars changed.
                            EventSettingsActivity.isCalendarUpdated = true;
                            // Does a full refresh, because the removed row's index is not tracked.
                            notifyDataSetChanged();
                            powerMenu.dismiss();
                        }
                    })
                    .build();
        }
        View view = attachmentViewHolder.chatDeleteImageView;
        // E.g. a 48 px icon with 20 dp converting to 40 px gives a y offset of -(48 + 40) = -88,
        // lifting the menu above the icon.
        final int popupMenuPadding = DisplayUtils.dpToPx(context, 20);

        powerMenu.showAsAnchorCenter(view, 0, -(view.getHeight() + popupMenuPadding) );
    }

    private void signOutMicrosftUser()
    {
    }
}
