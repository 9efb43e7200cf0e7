/*
 * Shows a list of ways to add a contact and opens the matching add or edit screen for the option
 * the user taps. onCreate reads the caller's extras into fields: the existing records, the
 * group-contact flag, and the sub-group flag with its group object. setupAdapter then fills the
 * list from UserRecordsAndCardsManager and routes taps by the option's label. "Member" opens
 * member selection, seeded with the members already present. Every other option opens an editor
 * screen and passes the same context extras on to it. When either child screen returns RESULT_OK,
 * onActivityResult hands its data back to this screen's caller and closes.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.businesscard.AddContactMethodRecyclerAdapter;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersSelectionListActivity;

import java.util.ArrayList;

public class AddContactMethodActivity extends BaseActivity {

    @BindView(R.id.llParent)
    LinearLayout llParent;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    @BindView(com.belralor.lormetra.R.id.rvAddContactsMethod)
    RecyclerView rvAddContactsMethod;
    private AddContactMethodRecyclerAdapter adapter;
    /**
     * Records supplied by the caller. This is null when the extra is absent. The member path
     * checks for null, while the editor paths forward the value as is.
     */
    private ArrayList<UserRecord> originalUserRecordArrayList;
    private boolean isCameForAddIngGroupContacts;

    /**
     * Read from the literal "isCameForSubGroup" key rather than a constant. The editor paths
     * forward it under the same literal.
     */
    boolean isCameForSubGroup;

    /**
     * Loaded only when isCameForSubGroup is true. Otherwise it stays null and is still put into
     * the outgoing intents as a null extra.
     */
    Member groupObject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        originalUserRecordArrayList =
                getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_USER_RECORDS);

        isCameForAddIngGroupContacts = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_FOR_GROUP_CONTACT, false);

        isCameForSubGroup = getIntent().getBooleanExtra("isCameForSubGroup", false);
        if (isCameForSubGroup) {
            groupObject = getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_OBJECT);
        }

        initViews();
        initObjects();
    }

    private void initViews() {
        tvToolbarTitle.setText(this.ca.getResourceString(com.belralor.lormetra.R.string.title_add_contact_method));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    private void initObjects() {
        setupAdapter();
    }

    private void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAddContactsMethod.setLayoutManager(layoutManager);

        adapter = new AddContactMethodRecyclerAdapter();
        // The listener receives the option's label text, and routing is an exact, case-sensitive
        // string match. The labels returned by getAddContactsMethods must therefore equal these
        // literals to lead anywhere.
        adapter.setAdapterListener(((position, optionTapped) -> {

            if (optionTapped.equals("Member")) {
                Intent memberSelectionIntent =
                        new Intent(getApplicationContext(), GroupMembersSelectionListActivity.class);

                // members that are already group contacts
                ArrayList<String> selectedMemberList = new ArrayList<>();
                if (originalUserRecordArrayList != null) {
                    for (UserRecord record : originalUserRecordArrayList) {
                        // Only records whose Type equals the member contact type contribute their
                        // Value. Other types are skipped, and a null record list yields an empty
                        // selection list.
                        if (record.Type.equals(IdenediEnums.CONTACT_TYPE_MEMBER)) {
                            selectedMemberList.add(record.Value);
                        }
                    }
                }

                memberSelectionIntent.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                memberSelectionIntent.putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_SUB_GROUP, isCameForSubGroup);
                memberSelectionIntent.putExtra(IdenediEnums.KEY_EXTRAT_SELECTED_MEMBERS_LIST_FOR_GROUP_CONTACT,
                        selectedMemberList);
                memberSelectionIntent.putExtra(IdenediEnums.KEY_EXTRA_IS_TO_ADD_MEMBER_FOR_GROUP_CONTACT, true);
                // The result returns under REQ_ADD_MEMBER_AS_GROUP_CONTACT_ACTIVITY, one of the
                // two codes that onActivityResult forwards.
                startActivityForResult(memberSelectionIntent, IdenediEnums.REQ_ADD_MEMBER_AS_GROUP_CONTACT_ACTIVITY);

            } else {
                Intent intentForNextActivity = null;
                // Phone, VEGA, WhatsApp and SMS share one editor screen. Each variant except plain
                // Phone sets its own boolean extra, so an editor with no marker extra means Phone.
                switch (optionTapped) {
                    case "Phone":
                    case "VEGA":
                    case "WhatsApp":
                    case "SMS":

                        intentForNextActivity =
                                new Intent(getApplicationContext(), AddEditPhoneContactActivity.class);

                        if (optionTapped.equals("SMS")) {
                            intentForNextActivity.putExtra(IdenediEnums.CONTACT_TYPE_SMS, true);
                        }

                        if (optionTapped.equals("WhatsApp")) {
                            intentForNextActivity.putExtra(IdenediEnums.KEY_IS_WHATS_APP_CONTACT, true);
                        }

                        if (optionTapped.equals("VEGA")) {
                            intentForNextActivity.putExtra(IdenediEnums.KEY_IS_VEGA_CONTACT, true);
                        }

                        break;
                    case "Social":
                        intentForNextActivity =
                                new Intent(getApplicationContext(), AddEditSocialContactActivity.class);
                        break;
                    case "Email":
                        intentForNextActivity =
                                new Intent(this, AddEditEmailContactActivity.class);
                        break;

                        case "Website":
                            intentForNextActivity =
                                    new Intent(this, AddEditWebsiteContactActivity.class);

                            intentForNextActivity.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                            intentForNextActivity.putExtra("isCameForSubGroup", isCameForSubGroup);

                            break;

                    case "Location":
                        intentForNextActivity =
                                new Intent(getApplicationContext(), AddEditLocationContactActivity.class);
                        break;
                    case "Calendar":
                        intentForNextActivity =
                                new Intent(this, AddEditCalendarContactActivity.class);
                        break;
                }

                // A label with no case above leaves the intent null, so the tap is silently
                // ignored.
                if (intentForNextActivity == null) {
                    return;
                }

                // Every editor receives the same context: the caller's records, the group-contact
                // flag, the group object and the sub-group flag.
                intentForNextActivity.putParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_USER_RECORDS,
                        originalUserRecordArrayList);

                intentForNextActivity.putExtra(IdenediEnums.KEY_IS_CAME_FOR_GROUP_CONTACT,
                                                isCameForAddIngGroupContacts);

                intentForNextActivity.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
                intentForNextActivity.putExtra("isCameForSubGroup", isCameForSubGroup);
                startActivityForResult(intentForNextActivity, IdenediEnums.REQ_CREATE_UPDATE_CONTACT_ACTIVITY);

            }


        }));
        rvAddContactsMethod.setAdapter(adapter);

        ArrayList<String> supportedMethodList =
                UserRecordsAndCardsManager.getInstance().getAddContactsMethods(isCameForAddIngGroupContacts);

        if (isCameForAddIngGroupContacts ||
                UserRecordsAndCardsManager.getInstance().isCalendarRecordExistInUserRecords(
                        originalUserRecordArrayList)) {
            // Removes the entry at index 2, the third one, when this flow adds group contacts or
            // the records already hold a calendar record. For example, [A, B, C, D] becomes [A, B,
            // D]. ArrayList.remove(int) throws if the list has fewer than three entries.
            supportedMethodList.remove(2);
        }

        adapter.setRefreshList(supportedMethodList);
    }


    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.activity_add_contact_method;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for the two request codes started here are passed on. A
        // cancelled child leaves this screen open so another method can be chosen.
        if ((resultCode == Activity.RESULT_OK) &&
                (requestCode == IdenediEnums.REQ_CREATE_UPDATE_CONTACT_ACTIVITY
                        || requestCode == IdenediEnums.REQ_ADD_MEMBER_AS_GROUP_CONTACT_ACTIVITY)) {

            // The child's data goes back unchanged, for example the new-record flag the calendar
            // editor sets after a create.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
