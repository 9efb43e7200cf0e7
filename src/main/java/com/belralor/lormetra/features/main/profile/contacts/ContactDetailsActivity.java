/*
 * Shows one member's profile header and contact records from cached info passed in the intent, and
 * opens a record's action when its row is tapped. onCreate reads the cached info, and setupViews
 * loads the image, name and title. It then splits the records into a preferred list holding the
 * first record and a list of later records whose Type is not "Member", each shown in its own
 * RecyclerView. Row clicks from both adapters come back to onRowClicked, which turns the record
 * into a URI through IntentUtils. Tel URIs go through a CALL_PHONE permission request with Dexter
 * before ACTION_CALL; any other scheme is opened with ACTION_VIEW.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amulyakhare.textdrawable.TextDrawable;
import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;

public class ContactDetailsActivity extends BaseActivity implements ContactRecordsRecyclerAdapter.AdapterListener {
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    /**
     * Set once in onCreate and read by every setup method without a null check, so the launching
     * intent must carry this extra.
     */
    private UserRecord.CachedInfo memberCachedInfo;
    @BindView(com.belralor.lormetra.R.id.ivMemberImage)
    ImageView ivMemberImage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(com.belralor.lormetra.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.belralor.lormetra.R.id.rvContactsRecords)
    RecyclerView rvPreferredContactRecord;
    @BindView(com.belralor.lormetra.R.id.rvMembersOthersContacts)
    RecyclerView rvOtherContacts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        memberCachedInfo = getIntent().getParcelableExtra(IdenediEnums.KEY_MEMBER_CACHED_INFO);

        initViews();
        initObjects();
    }

    private void initViews() {
        ibToolbarRight.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(ca.getResourceString(com.belralor.lormetra.R.string.title_profile_contact_details));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
    }

    private void initObjects() {
        setupViews();
    }

    private void setupViews() {
        // The same initials drawable serves as the placeholder while the image loads and as the
        // fallback when the load fails.
        TextDrawable textDrawable = ca.getTextDrawable(memberCachedInfo.getMemberBasicProfile().getNameInitials());
        GlideApp.with(this).load(memberCachedInfo.getMemberBasicProfile().ProfileImageUrl)
                .error(textDrawable).placeholder(textDrawable).into(ivMemberImage);

        tvName.setText(memberCachedInfo.getMemberBasicProfile().getFullName());
        tvTitle.setText(memberCachedInfo.getTitle());

        setupPreferredContactView();
        setupOtherContactsView();
    }

    private void setupPreferredContactView() {
        ArrayList<UserRecord> list = getContactsRecord(true);
        // The list holds the first record, or is empty when the member has no records.
        if (list.size() > 0) {
            // Unlike the other-contacts list, this RecyclerView is not hidden when empty; it just
            // gets no adapter.
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rvPreferredContactRecord.setLayoutManager(manager);
            ContactRecordsRecyclerAdapter adapter = new ContactRecordsRecyclerAdapter();
            adapter.setAdapterListener(this);
            rvPreferredContactRecord.setAdapter(adapter);

            adapter.setRefreshList(list);
        }
    }

    private void setupOtherContactsView() {
        ArrayList<UserRecord> list = getContactsRecord(false);
        // Hidden first and shown only when records remain. Example: records [Phone, Member, Email]
        // give the preferred list [Phone] and this list [Email]; a member with one record leaves
        // it gone.
        rvOtherContacts.setVisibility(View.GONE);
        if (list.size() > 0) {
            rvOtherContacts.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rvOtherContacts.setLayoutManager(manager);
            ContactRecordsRecyclerAdapter adapter = new ContactRecordsRecyclerAdapter();
            // This flag is the only difference from the preferred-list adapter's setup.
            adapter.setCameForMembersOthersRecords(true);
            adapter.setAdapterListener(this);
            rvOtherContacts.setAdapter(adapter);

            adapter.setRefreshList(list);
        }
    }

    @Override
    public void onRowClicked(int pos, UserRecord userRecord) {
        Uri actionUri = IntentUtils.getActionUri(userRecord);
        // Records that yield no URI make the tap do nothing.
        if (actionUri == null) {
            return;
        }

        AppLogger.INSTANCE.d("ActionUri", actionUri.toString());

        Intent intent = new Intent();

        // The intent is built once and captured by the permission listener below. For tel URIs it
        // is started only after the permission is granted.
        if (actionUri.getScheme().equals("tel")) {
            // for phone call
            intent.setAction(Intent.ACTION_CALL);
        } else {
            // for rest we just use view
            intent.setAction(Intent.ACTION_VIEW);
        }

        intent.setData(actionUri);

        if (actionUri.getScheme().equals("tel")) {
            PermissionListener callPermissionListener;

            callPermissionListener =
                    new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            // do phone call here
                            startActivity(intent);
                        }

                        @Override
                        public void onPermissionDenied(final PermissionDeniedResponse response) {
                            // Only a permanent denial gets feedback: a dialog whose OK button
                            // opens this app's system settings page. A plain denial does nothing
                            // further.
                            if (response.isPermanentlyDenied()) {
                                // open device settings when the permission is
                                // denied permanently
                                new MaterialDialog.Builder(ContactDetailsActivity.this)
                                        .title(ca.getResourceString(com.belralor.lormetra.R.string.permission_on_never_asked_checked_settings_dialog_title))
                                        .content(ca.getResourceString(com.belralor.lormetra.R.string.call_permission_denied_feedback))
                                        .autoDismiss(true)
                                        .positiveText(ca.getResourceString(com.belralor.lormetra.R.string.dialog_btn_positive_ok))
                                        .callback(
                                                new MaterialDialog.ButtonCallback() {
                                                    @Override
                                                    public void onPositive(MaterialDialog dialog) {
                                                        super.onPositive(dialog);
                                                        Intent intent =
                                                                new Intent(
                                                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        Uri uri =
                                                                Uri.fromParts("package", getPackageName(), null);
                                                        intent.setData(uri);
                                                        startActivity(intent);
                                                    }
                                                })
                                        .show();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Continues the request without showing any rationale to the user.
                            token.continuePermissionRequest();
                        }
                    };

            // The result arrives asynchronously in callPermissionListener.
            Dexter.withActivity(this).withPermission(android.Manifest.permission.CALL_PHONE).withListener(callPermissionListener).check();

        } else {
            // Any exception from starting a view intent, such as no app able to handle the URI,
            // becomes a toast instead of a crash.
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showToast(ContactDetailsActivity.this, ca.getResourceString(com.belralor.lormetra.R.string.error_intent_not_available));
            }
        }
    }

    /**
     * With preferredOnly set, returns just the first record. Otherwise returns every later record
     * whose Type is not "Member". An empty record list gives an empty result in the first case.
     */
    private ArrayList<UserRecord> getContactsRecord(boolean preferredOnly) {

        ArrayList<UserRecord> preferrerdList = new ArrayList<>();
        if (preferredOnly) {
            if (!memberCachedInfo.getRecords().isEmpty()) {
                preferrerdList.add(memberCachedInfo.getRecords().get(0));
            }
        } else {
            ArrayList<UserRecord> list = memberCachedInfo.getRecords();
            for (int i = 0; i < list.size(); i++) {
                UserRecord record = list.get(i);
                // Index 0 is skipped because that record is already shown in the preferred list.
                if (i != 0) {
                    if (!record.Type.equals("Member")) {
                        preferrerdList.add(record);
                    }
                }
            }
        }
        return preferrerdList;
    }

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.activity_contact_details;
    }
}
