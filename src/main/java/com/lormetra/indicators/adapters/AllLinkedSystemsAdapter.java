/*
 * Shows one row per AttachmentViewModel with its connection state and drives linking and
 * disconnecting from those rows. Tapping an unlinked row opens LinkSystemActivitiesDialogFragment.
 * Tapping the sign-out icon on a linked row opens a popup menu whose Disconnect item calls
 * disconnectEPM. On success that call updates the preference, the first model and the host
 * activity's isDataUpdated flag, then redraws. parentContext is cast to
 * ActivitiesLinkedSystemsActivity and BaseActivity, and context is set by the view holder
 * constructor before any bind uses it.
 */
package com.lormetra.indicators.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivitiesLinkedSystemsActivity;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.extras.CustomPowerMenu;
import com.lormetra.indicators.data.extras.MainTabsViewPagerItem;
import com.lormetra.indicators.data.extras.MoreTabMenuAdapter;
import com.lormetra.indicators.data.models.AttachmentViewModel;
import com.lormetra.indicators.data.models.MoreTabMenuItem;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.fragments.LinkSystemActivitiesDialogFragment;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.skydoves.powermenu.MenuAnimation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllLinkedSystemsAdapter extends RecyclerView.Adapter<AllLinkedSystemsAdapter.AttachmentViewHolder> {
    /**
     * Held by reference, so clear and addAll also change the caller's list.
     */
    public ArrayList<AttachmentViewModel> attachmentViewModels;
    public Context parentContext;
    /**
     * Null until an AttachmentViewHolder is constructed; binding and the popup menu read it.
     */
    public Context context = null;
    /**
     * Built on the first sign-out tap and reused after that.
     */
    private CustomPowerMenu powerMenu;
    private final List<MoreTabMenuItem> moreTabs = new ArrayList<>();
    private final IndicatorPreference preference;

    /**
     * parentContext must be an ActivitiesLinkedSystemsActivity for the dialog and the disconnect
     * callback casts to succeed.
     */
    public AllLinkedSystemsAdapter(ArrayList<AttachmentViewModel> models, Context parentContext, IndicatorPreference preference) {
        this.attachmentViewModels = models;
        this.parentContext = parentContext;
        this.preference = preference;
    }

    public void clear() {
        attachmentViewModels.clear();
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<AttachmentViewModel> indicators) {
        attachmentViewModels.addAll(indicators);
        notifyDataSetChanged();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View attachNewItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_linked_systems_single_row, parent, false);

        return new AttachmentViewHolder(attachNewItemView);
    }

    @Override
    public void onBindViewHolder(final AttachmentViewHolder attachmentViewHolder, final int position) {
        if (attachmentViewHolder == null) return;
        // Linked rows show the sign-out icon and "Connected" in the theme's colorPrimary; unlinked
        // rows hide it and show "Not Connected" in a fixed color. Both branches hide
        // linkedSystemImageView.
        if (attachmentViewModels.get(position).isLinked()) {
            attachmentViewHolder.signOutImageView.setVisibility(View.VISIBLE);
            attachmentViewHolder.linkedSystemImageView.setVisibility(View.GONE);
            // getResourceColorByAttr resolves the color attribute against the holder's context, so
            // it follows the current theme.
            attachmentViewHolder.linkedSystemTextView.setTextColor(IndicatorKTXKt.getResourceColorByAttr(context, R.attr.colorPrimary));
            attachmentViewHolder.linkedSystemTextView.setText("Connected");
        } else {
            attachmentViewHolder.signOutImageView.setVisibility(View.GONE);
            attachmentViewHolder.linkedSystemTextView.setTextColor(ContextCompat.getColor(context, R.color.C303030));
            attachmentViewHolder.linkedSystemImageView.setVisibility(View.GONE);
            attachmentViewHolder.linkedSystemTextView.setText("Not Connected");
        }
        // A recycled holder gets a new listener on each bind, replacing the one set for its
        // previous item.
        attachmentViewHolder.signOutImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpPowerMenu(attachmentViewHolder, attachmentViewModels.get(position));
            }
        });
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
        ImageView signOutImageView, linkedSystemImageView;

        /**
         * Assigns the adapter-wide context and makes the whole row clickable through this holder's
         * onClick.
         */
        AttachmentViewHolder(View itemView) {
            super(itemView);
            linkedSystemTextView = itemView.findViewById(R.id.linked_system_text_view);
            signOutImageView = itemView.findViewById(R.id.view_delete);
            linkedSystemImageView = itemView.findViewById(R.id.linked_system_image_view);
            context = itemView.getContext();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on linked rows do nothing here; those rows are handled through the sign-out
            // icon instead.
            if (!attachmentViewModels.get(getLayoutPosition()).isLinked()) {
                showLinkedSystemsDialog();
            }
        }

        private void showLinkedSystemsDialog() {
            LinkSystemActivitiesDialogFragment linkSystemActivitiesDialogFragment = LinkSystemActivitiesDialogFragment.newInstance(((ActivitiesLinkedSystemsActivity) parentContext), 0, null);
            linkSystemActivitiesDialogFragment.show(((BaseActivity) parentContext).getSupportFragmentManager(), "");
        }
    }

    /**
     * Adds a "Disconnect" item to moreTabs on every call, but the list is passed to the builder
     * only when the menu is first created.
     */
    private void setUpPowerMenu(AttachmentViewHolder attachmentViewHolder, AttachmentViewModel viewModel) {
        MoreTabMenuItem moreTabMenuFilterTags = new MoreTabMenuItem(new MainTabsViewPagerItem.MainTabMenu(MainTabsViewPagerItem.MainTabType.ACTIVITIES, null));
        moreTabMenuFilterTags.setTitle("Disconnect");
        moreTabs.add(moreTabMenuFilterTags);
        if (powerMenu == null) {
            powerMenu = new CustomPowerMenu.Builder<>(context, new MoreTabMenuAdapter())
                    .addItemList(moreTabs)
                    .setAnimation(MenuAnimation.SHOWUP_BOTTOM_LEFT)
                    .setMenuRadius(10f)
                    .setMenuShadow(10f)
                    .setBackgroundSystemUiVisibility(((ActivitiesLinkedSystemsActivity) context).getWindow().getDecorView().getSystemUiVisibility())
                    .setOnMenuItemClickListener((position, item) -> {
                        disconnectEPM();
                    })
                    .build();
        }
        View signOutImageView = attachmentViewHolder.signOutImageView;
        int marginTop = IndicatorKTXKt.dpToPx(20);
        // The negative y offset lifts the menu above the icon by its height plus 20 dp; for
        // example a 48 px icon, with dpToPx(20) at 60 px, gives an offset of -108.
        powerMenu.showAsAnchorCenter(signOutImageView, 0, -(signOutImageView.getHeight() + marginTop));
    }

    private void disconnectEPM() {
            // Progress is shown before the request and hidden in both callbacks, so it is cleared
            // on success, on an error response and on failure.
            IndicatorKTXKt.showProgress(context);
            APIHelper.enqueueWithRetry(
                    RestClient.Companion.getDefaultClient().disconnectEPM("https://webapi.example/WebApi/" + "api/UserApi/RemoveEPMSettings",
                            preference.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN")),
                    new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            IndicatorKTXKt.hideProgress();
                            // A non-successful response only hides progress and leaves the menu
                            // open.
                            if (response.isSuccessful()) {
                                ((ActivitiesLinkedSystemsActivity)parentContext).isDataUpdated=true;
                                preference.setEPMLinked(false);
                                // Marks the list's first model unlinked, whichever row opened the
                                // menu; notifyDataSetChanged then redraws it as "Not Connected".
                                attachmentViewModels.get(0).setLinked(false);
                                notifyDataSetChanged();
                                powerMenu.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            IndicatorKTXKt.hideProgress();
                        }
                    });
    }
}
