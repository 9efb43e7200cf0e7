/*
 * Shows one row per member UserRecord, with avatar, name, title and the member's first
 * non-calendar contact record in a nested list. onCreateViewHolder stores the parent context and a
 * CommonActions helper in shared fields that onBindViewHolder then uses, so binding relies on a
 * holder having been created first. Tapping a nested record builds an action Uri: tel links need
 * the CALL_PHONE permission through Dexter and use the activity from setBaseActivity, while other
 * links are opened directly. The see-details button reports the row's record to the listener from
 * setAdapterListener.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;

public class MembersContactRecordsRecyclerAdapter extends RecyclerView.Adapter<MembersContactRecordsRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder; used for inflating, Glide and starting non-call
     * intents.
     */
    Context context;
    /**
     * Kept non-null by setRefreshList; getArrayList hands out this same list, so changes made
     * through it need a notify call before rows update.
     */
    private ArrayList<UserRecord> arrayList = new ArrayList<>();

    public interface AdapterListener {
        void onSeeAllContactDetailsClicked(int position, UserRecord data);
    }

    /**
     * Replaced by a new helper each time a holder is created.
     */
    CommonActions ca;

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Must be set before a tel record is tapped, since the permission check and the call itself go
     * through it.
     */
    BaseActivity baseActivity;

    /**
     * Adapter listener.
     */
    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_group_contact_as_members, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerItemViewHolder holder, int position) {

        UserRecord data = arrayList.get(position);
        // The tag lets the holder's click handler find this row's record without looking it up by
        // position.
        holder.itemView.setTag(data);

        if (data != null) {
            // The initials drawable serves as both placeholder and error image, so rows without a
            // loadable photo show initials.
            TextDrawable drawable = ca.getTextDrawable(data.getMemberCachedInfo().getMemberBasicProfile().getNameInitials());

            GlideApp.with(context)
                    .load(data.getMemberCachedInfo().getMemberBasicProfile().ProfileImageUrl)
                    .error(drawable)
                    .placeholder(drawable)
                    .into(holder.ivMemberImage);

            holder.tvName.setText(data.getMemberCachedInfo().getMemberBasicProfile().getFullName());
            holder.tvTitle.setText(data.getMemberCachedInfo().getTitle());

            // Rows are recycled, so every bind resets to the locked state first; otherwise a
            // previous member's records list or button could stay visible.
            holder.ivLock.setVisibility(View.VISIBLE);
            holder.rvContactsRecords.setVisibility(View.GONE);
            holder.btnSeeContactDetails.setVisibility(View.GONE);

            // Calendar records are filtered out; a null or empty result leaves the row locked.
            ArrayList<UserRecord> memberPrivateRecords = UserRecordsAndCardsManager.getInstance().getMembersRecordsWithoutCalendar(data.getMemberCachedInfo().getRecords());
            if (memberPrivateRecords != null && memberPrivateRecords.size() > 0) {
                holder.ivLock.setVisibility(View.GONE);
                holder.rvContactsRecords.setVisibility(View.VISIBLE);
                // For example three records show the first one plus the see-details button, while
                // one record shows it alone.
                if (memberPrivateRecords.size() > 1)
                    holder.btnSeeContactDetails.setVisibility(View.VISIBLE);

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                holder.rvContactsRecords.setLayoutManager(layoutManager);

                // A fresh nested adapter and click handler are built on each bind.
                ContactRecordsRecyclerAdapter recordsRecyclerAdapter = new ContactRecordsRecyclerAdapter();
                recordsRecyclerAdapter.setAdapterListener((index, data1) -> {
                    // A record with no action Uri ignores the tap.
                    Uri actionUri = IntentUtils.getActionUri(data1);
                    if (actionUri == null)
                        return;
                    AppLogger.INSTANCE.d("ActionUri", actionUri.toString());

                    Intent intent = new Intent();
                    // ACTION_CALL dials straight away, which is why tel links go through the
                    // CALL_PHONE check below; every other scheme uses ACTION_VIEW.
                    if (actionUri.getScheme().equals("tel"))
                        intent.setAction(Intent.ACTION_CALL);
                    else
                        intent.setAction(Intent.ACTION_VIEW);

                    intent.setData(actionUri);
                    if (actionUri.getScheme().equals("tel")) {
                        // The call starts only once the permission is granted.
                        Dexter.withActivity(baseActivity)
                                .withPermission(Manifest.permission.CALL_PHONE)
                                .withListener(new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted(PermissionGrantedResponse response) {
                                        baseActivity.startActivity(intent);
                                    }

                                    @Override
                                    public void onPermissionDenied(PermissionDeniedResponse response) {
                                        // An ordinary denial does nothing; only a permanent one
                                        // shows a dialog pointing to the app settings.
                                        if (response.isPermanentlyDenied()) {
                                            new MaterialDialog.Builder(baseActivity)
                                                    .title(ca.getResourceString(R.string.permission_on_never_asked_checked_settings_dialog_title))
                                                    .content(ca.getResourceString(R.string.call_permission_denied_feedback))
                                                    .autoDismiss(true)
                                                    .positiveText(ca.getResourceString(R.string.dialog_btn_positive_ok))
                                                    .callback(new MaterialDialog.ButtonCallback() {
                                                        @Override
                                                        public void onPositive(MaterialDialog dialog) {
                                                            super.onPositive(dialog);
                                                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                            // The package Uri opens this app's details page,
                                                            // where the permission can be granted by hand.
                                                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                                            context.startActivity(intent);
                                                        }
                                                    })
                                                    .show();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                        // The request continues without showing any rationale
                                        // first.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        // Starting an intent that no activity can handle throws, and that is
                        // turned into a toast.
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.showToast(context, ca.getResourceString(R.string.error_intent_not_available));
                        }
                    }
                });
                holder.rvContactsRecords.setAdapter(recordsRecyclerAdapter);

                // Only the first filtered record goes into the nested list.
                ArrayList<UserRecord> tempList = new ArrayList<>();
                tempList.add(memberPrivateRecords.get(0));
                recordsRecyclerAdapter.setRefreshList(tempList);
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<UserRecord> getArrayList() {
        return arrayList;
    }

    public void setRefreshList(ArrayList<UserRecord> arrayList) {
        // A null list becomes an empty one, and every row is rebound.
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
        notifyDataSetChanged();
    }

    /**
     * Only the see-details button gets a click listener; the row itself has none here.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ivMemberImage)
        ImageView ivMemberImage;
        @BindView(com.lormetra.stemexe.R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.ivLock)
        ImageView ivLock;

        @BindView(R.id.rvContactsRecords)
        RecyclerView rvContactsRecords;
        @BindView(R.id.btnSeeContactDetails)
        TextView btnSeeContactDetails;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            btnSeeContactDetails.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener set the click is ignored.
            if (adapterListener == null)
                return;

            UserRecord data = (UserRecord) itemView.getTag();
            // getAdapterPosition returns NO_POSITION (-1) if the row was removed before layout
            // ran.
            adapterListener.onSeeAllContactDetailsClicked(getAdapterPosition(), data);
        }
    }
}
