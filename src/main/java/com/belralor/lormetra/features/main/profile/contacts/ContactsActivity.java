/*
 * Lists contact records for the user, or for the group in KEY_GROUP_OBJECT. fetchRecords loads
 * them through UserRecordsAndCardsManager into a LiveData that feeds the adapter; an observer
 * shows the empty view whenever the adapter has no rows. Tapping a row runs openRecord, which
 * picks an editor activity from the record type. The add row opens AddContactMethodActivity. Both
 * editors are started for REQ_CREATE_UPDATE_CONTACT_ACTIVITY with the current records and group
 * extras, and RESULT_OK reloads the list.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserContactsBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.MembersManager;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;
import com.belralor.lormetra.core.platform.BaseActivity;

import java.util.ArrayList;

/**
 * The contact methods of the user, or of the group passed under KEY_GROUP_OBJECT. Tapping a
 * record opens its edit screen (a member record opens that member); "add" offers the kinds of
 * contact method to create. The list reloads after any change.
 */
public class ContactsActivity extends BaseActivity {

    /**
     * Null means no group was passed; the group extras are then left out and groupIdenedi returns
     * "".
     */
    private Member groupObject;
    private boolean isCameForSubGroup;
    /**
     * The last loaded list, sent to each editor through withCommonExtras.
     */
    private ArrayList<UserRecord> records = new ArrayList<>();
    private ContactRecordsRecyclerAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View llEmptyView;

    @Override
    public int layoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        groupObject = getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_OBJECT);
        // Read under a string key, and passed on unchanged to each editor.
        isCameForSubGroup = getIntent().getBooleanExtra("isCameForSubGroup", false);

        ((TextView) findViewById(com.lormetra.stemexe.R.id.tvToolbarTitle)).setText(R.string.title_profile_contacts);
        ImageButton back = findViewById(com.lormetra.stemexe.R.id.ibToolbarBack);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        findViewById(com.lormetra.stemexe.R.id.ibToolbarRight).setVisibility(View.INVISIBLE);

        llEmptyView = findViewById(com.lormetra.stemexe.R.id.llEmptyView);
        ((TextView) findViewById(com.valrelia.R.id.tvEmptyMsg)).setText(R.string.banner_msg_no_data_found);
        swipeRefreshLayout = findViewById(com.lormetra.stemexe.R.id.swipeRefreshView);
        // A swipe reruns the same load as the first open.
        swipeRefreshLayout.setOnRefreshListener(this::fetchRecords);

        RecyclerView rvContacts = findViewById(R.id.rvContacts);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactRecordsRecyclerAdapter();
        adapter.setAdapterListener((position, record) -> openRecord(record));
        // onChanged fires on each notifyDataSetChanged, so the empty view follows every reload,
        // including a failed one.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                llEmptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        rvContacts.setAdapter(adapter);

        findViewById(R.id.rowAddContact).setOnClickListener(v ->
                startActivityForResult(withCommonExtras(new Intent(this, AddContactMethodActivity.class)),
                        IdenediEnums.REQ_CREATE_UPDATE_CONTACT_ACTIVITY));

        // First load; the spinner stays on until the manager's callback runs.
        fetchRecords();
    }

    private String groupIdenedi() {
        return groupObject != null ? groupObject.getIdenedi() : "";
    }

    /**
     * Each call creates and observes a new LiveData tied to this activity's lifecycle, so data
     * posted after the activity is destroyed is never delivered.
     */
    private void fetchRecords() {
        swipeRefreshLayout.setRefreshing(true);
        MutableLiveData<UserContactsBean> liveData = new MutableLiveData<>();
        liveData.observe(this, bean -> {
            // A null bean or a null list shows as empty instead of failing.
            records = bean == null || bean.userContacts == null ? new ArrayList<>() : bean.userContacts;
            adapter.setRefreshList(records);
        });
        UserRecordsAndCardsManager.getInstance().getUserRecordsApi(groupIdenedi(), liveData, (statusCode, error, responseBean) -> {
            // The spinner stops on both success and error.
            swipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                showError(error);
                // Re-notifies without new data, so the empty-view observer runs again against the
                // current rows.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds the shared extras to an editor Intent; the group flag and object are added only when a
     * group is set.
     */
    private Intent withCommonExtras(Intent intent) {
        intent.putParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_USER_RECORDS, records);
        if (groupObject != null) {
            intent.putExtra(IdenediEnums.KEY_IS_CAME_FOR_GROUP_CONTACT, true);
            intent.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
        }
        intent.putExtra("isCameForSubGroup", isCameForSubGroup);
        return intent;
    }

    /**
     * Opens the edit screen that matches the record's kind.
     */
    private void openRecord(UserRecord record) {
        // Member records open the member's screen with record.Value instead of an editor.
        if (IdenediEnums.CONTACT_TYPE_MEMBER.equals(record.Type)) {
            MembersManager.getInstance().openMemberDetails(this, record.Value);
            return;
        }
        Intent intent = null;
        String value = record.Value == null ? "" : record.Value;
        // A null type maps to "", which falls through to default and opens nothing.
        switch (record.Type == null ? "" : record.Type) {
            case "PostalAddress":
                intent = new Intent(this, AddEditLocationContactActivity.class);
                break;
            case "Social":
                // WhatsApp and the other known contact URL are edited as phone numbers, marked by
                // a flag; any other social value opens the social editor.
                if (value.contains(IdenediEnums.URL_WHATS_APP_CONTACT)) {
                    intent = new Intent(this, AddEditPhoneContactActivity.class);
                    intent.putExtra(IdenediEnums.KEY_IS_WHATS_APP_CONTACT, true);
                } else if (value.contains(IdenediEnums.URL_VEGA_CONTACT)) {
                    intent = new Intent(this, AddEditPhoneContactActivity.class);
                    intent.putExtra(IdenediEnums.KEY_IS_VEGA_CONTACT, true);
                } else {
                    intent = new Intent(this, AddEditSocialContactActivity.class);
                }
                break;
            case "Website":
                intent = new Intent(this, AddEditWebsiteContactActivity.class);
                break;
            case "Calendar":
                intent = new Intent(this, AddEditCalendarContactActivity.class);
                break;
            case "Sms":
            case "Phone":
                intent = new Intent(this, AddEditPhoneContactActivity.class);
                // SMS and phone share one editor; the extra marks SMS records.
                if ("Sms".equals(record.Type)) {
                    intent.putExtra(IdenediEnums.CONTACT_TYPE_SMS, true);
                }
                break;
            case "Email":
                intent = new Intent(this, AddEditEmailContactActivity.class);
                break;
            default:
                break;
        }
        // Types with no editor are ignored.
        if (intent == null) {
            return;
        }
        intent.putExtra(IdenediEnums.KEY_EXTRA_USER_RECORD_OBJECT, record);
        startActivityForResult(withCommonExtras(intent), IdenediEnums.REQ_CREATE_UPDATE_CONTACT_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when an editor reports RESULT_OK for this request code; a cancelled editor
        // leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == IdenediEnums.REQ_CREATE_UPDATE_CONTACT_ACTIVITY) {
            fetchRecords();
        }
    }
}
