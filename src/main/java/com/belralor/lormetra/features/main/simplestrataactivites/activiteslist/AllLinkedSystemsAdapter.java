/*
 * Shows a list of linked-system rows, each marked Connected or Not Connected from its isLinked
 * flag, and handles linking and unlinking from those rows. Tapping an unlinked row opens a link
 * dialog on the host activity. Tapping the sign-out icon of a linked row pops up a Disconnect
 * menu, which calls the remote settings-removal endpoint. Two contexts are kept. parentContext
 * comes from the constructor and is cast to the host activity for dialogs, progress and results.
 * context is taken from the inflated rows and used for colours, the menu and resources.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.activities.ActivitiesLinkedSystemsActivity;
import com.lormetra.indicators.fragments.LinkSystemActivitiesDialogFragment;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.powermenuextention.CustomPowerMenu;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.MoreTabMenuAdapter;
import com.belralor.lormetra.features.main.MoreTabMenuItem;
import com.belralor.lormetra.features.main.simplestrataactivites.AttachmentViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllLinkedSystemsAdapter extends RecyclerView.Adapter<AllLinkedSystemsAdapter.AttachmentViewHolder> {
    /**
     * Built on the first sign-out tap and reused by later taps; disconnectEPM dismisses it after a
     * successful disconnect.
     */
    private CustomPowerMenu powerMenu;
    /**
     * Null until the first view holder is constructed. Binding, the menu and the disconnect call
     * all read it, so they rely on a row having been created first.
     */
    public Context context = null;
    /**
     * Has to be an ActivitiesLinkedSystemsActivity that is also a BaseActivity, because the
     * dialog, the progress calls and the isDataUpdated flag all cast it.
     */
    public Context parentContext = null;
    private List<MoreTabMenuItem> moreTabs = new ArrayList<>();
    /**
     * Held by reference, so clear and addAll also change the list the caller passed in.
     */
    public ArrayList<AttachmentViewModel> attachmentViewModels;
    ServingModelSharedPreferencesManager servingModelSharedPreferencesManager;

    public AllLinkedSystemsAdapter(ArrayList<AttachmentViewModel> attachmentViewModels, Context context, ServingModelSharedPreferencesManager servingModelSharedPreferencesManager) {
        this.attachmentViewModels = attachmentViewModels;
        this.parentContext = context;
        this.servingModelSharedPreferencesManager = servingModelSharedPreferencesManager;
    }
    /**
     * Both clear and addAll report the change through notifyDataSetChanged, which rebinds every
     * row rather than single items.
     */
    public void clear() {
        attachmentViewModels.clear();
        notifyDataSetChanged();
    }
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_linked_systems_single_row, parent, false);
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AttachmentViewHolder holder, final int position) {
        if (holder != null) {
            // Both branches hide linkedSystemImageView. Each branch sets the icon, text and
            // colour, so a recycled row keeps nothing from its earlier item.
            if(attachmentViewModels.get(position).isLinked()){
                holder.signOutImageView.setVisibility(View.VISIBLE);
                holder.linkedSystemImageView.setVisibility(View.GONE);
                holder.linkedSystemTextView.setTextColor(new CommonActions(context).getResourceColorByAttr(R.attr.colorPrimary));
                holder.linkedSystemTextView.setText("Connected");
            }else{
                holder.signOutImageView.setVisibility(View.GONE);
                holder.linkedSystemTextView.setTextColor(new CommonActions(context).getResourceColor(R.color.C303030));
                holder.linkedSystemImageView.setVisibility(View.GONE);
                holder.linkedSystemTextView.setText("Not Connected");
            }
            // The listener captures the position from this bind and is replaced on every bind.
            // Only linked rows can be tapped here, since unlinked rows hide the icon.
            holder.signOutImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setUpPowerMenu(holder,attachmentViewModels.get(position));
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

    class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
         TextView linkedSystemTextView;
         ImageView signOutImageView;
         ImageView  linkedSystemImageView;
        AttachmentViewHolder(View itemView) {
            super(itemView);
            linkedSystemTextView = itemView.findViewById(R.id.linked_system_text_view);
            signOutImageView = itemView.findViewById(R.id.view_delete);
            linkedSystemImageView = itemView.findViewById(R.id.linked_system_image_view);
            // Each new holder overwrites the adapter's context with its own row's context; this is
            // the only place that field is assigned.
            context = itemView.getContext();
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Uses the row's current layout position. Linked rows ignore the tap, because they are
            // disconnected through the sign-out icon instead.
            if(!attachmentViewModels.get(getLayoutPosition()).isLinked()) {
                showLinkedSystemsDialog();
            }
        }

        private void showLinkedSystemsDialog(){
            LinkSystemActivitiesDialogFragment
                    .newInstance((ActivitiesLinkedSystemsActivity) parentContext, 0, null)
                    .show(((BaseActivity) parentContext).getSupportFragmentManager(), "");
        }
    }
    /**
     * On its first call, builds the popup from moreTabs, after adding a Disconnect entry to that
     * list. A click on any item starts disconnectEPM, whatever position was picked.
     */
    private void setUpPowerMenu(AttachmentViewHolder attachmentViewHolder, AttachmentViewModel currentChatViewModel) {
        MoreTabMenuItem disconnect = new MoreTabMenuItem(new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.ACTIVITIES, null));
        disconnect.setTitle("Disconnect");
        moreTabs.add(disconnect);

        if (powerMenu == null) {
            powerMenu = new CustomPowerMenu.Builder<>(context, new MoreTabMenuAdapter())
                    .addItemList(moreTabs)
                    .setAnimation(MenuAnimation.SHOWUP_BOTTOM_LEFT)
                    .setMenuRadius(10f)
                    .setMenuShadow(10f)
                    .setBackgroundSystemUiVisibility(((ActivitiesLinkedSystemsActivity)context).getWindow().getDecorView().getSystemUiVisibility())
                    .setOnMenuItemClickListener(new OnMenuItemClickListener<MoreTabMenuItem>() {
                        @Override
                        public void onItemClick(int position, MoreTabMenuItem item) {
                              disconnectEPM();
                        }
                    }).build();
        }
        // The y offset lifts the menu above the icon by the icon's height plus the margin. For
        // example, a 48 px icon with a 40 px margin gives an offset of -(48 + 40) = -88 px.
        View anchor = attachmentViewHolder.signOutImageView;
        int margin = DisplayUtils.dpToPx(context, 20);
        powerMenu.showAsAnchorCenter(anchor, 0, -(anchor.getHeight() + margin));
    }

    /**
     * Progress is shown before the call and hidden in both callbacks. The URL is the base URL
     * string resource followed by the fixed path, and the access token is sent with a "Bearer "
     * prefix.
     */
    private void disconnectEPM(){
        ((BaseActivity)parentContext).showProgress();
        Call<BaseResponse> BaseResponseCall = RestClient.getClient().disconnectEPM(String.format("%s%s",context.getResources().getString(R.string.url_base_simplestrata),"api/UserApi/RemoveEPMSettings"), "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata());
        APIHelper.enqueueWithRetry(BaseResponseCall, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
                ((BaseActivity)parentContext).hideProgress();
                // A non-successful response only hides the progress, leaving the menu open and the
                // row still marked linked.
                if (response.isSuccessful()) {
                    ((ActivitiesLinkedSystemsActivity) parentContext).isDataUpdated = true;
                    servingModelSharedPreferencesManager.setEPMLinked(false);
                    attachmentViewModels.get(0).setLinked(false);
                    notifyDataSetChanged();
                    powerMenu.dismiss();
                }
            }
            // A failure changes nothing except hiding the progress indicator.
            @Override
            public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
                ((BaseActivity)parentContext).hideProgress();
            }
        });
    }
}
