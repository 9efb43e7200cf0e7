/*
 * Loads the participants through ChatManager into a LiveData that refills the list. Rename, add,
 * remove and leave also go through ChatManager callbacks, which hide the progress indicator and
 * show any error. Each successful change first edits the in-memory conversationData, then reloads
 * the participants or updates the name, so the data handed back on back press carries the edits.
 * Removal is wired only for admins and ignores the user's own row.
 */
package com.belralor.lormetra.features.chat.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.chat.GroupMembersListToSelectForConversationActivity;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.util.ArrayList;

/**
 * Details of a group conversation: its photo and name (which can be renamed), its participants (an
 * admin adds members and removes them by tapping their row), and leaving the group. Extras: "conversationData" (ConversationData) and "loggedInUserId". The result
 * is RESULT_OK with either "memberLeftGroup" = true, or the (possibly updated) "conversationData"
 * plus "titleOrImageUpdate" when the name changed.
 */
public class GroupChatDetailsActivity extends BaseActivity {

    /**
     * Edited in place by rename, add and remove, and returned to the caller on back press.
     */
    private ConversationData conversationData;
    private String loggedInUserId;
    /**
     * Set only after a successful rename; it decides whether the back-press result carries
     * titleOrImageUpdate.
     */
    private boolean titleOrImageUpdated;

    private TextView tvGroupName;
    private GroupConversationParticipantsListRecyclerAdapter adapter;

    @Override
    public int layoutId() {
        return R.layout.activity_group_chat_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        conversationData = getIntent().getParcelableExtra("conversationData");
        loggedInUserId = getIntent().getStringExtra("loggedInUserId");

        TextView tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getString(R.string.title_group_chat_details));
        View ibToolbarBack = findViewById(R.id.ibToolbarBack);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        // INVISIBLE hides the button while keeping its space in the toolbar layout.
        findViewById(R.id.ibToolbarRight).setVisibility(View.INVISIBLE);

        tvGroupName = findViewById(R.id.tvGroupName);
        ImageView ivGroupConversation = findViewById(R.id.ivGroupConversation);
        if (conversationData != null && conversationData.getDetails() != null) {
            tvGroupName.setText(conversationData.getDetails().getTitle());
            GlideApp.with(this).load(conversationData.getDetails().getImageUrl()).into(ivGroupConversation);
        }

        RecyclerView rvParticipants = findViewById(R.id.rvParticipants);
        rvParticipants.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupConversationParticipantsListRecyclerAdapter();
        rvParticipants.setAdapter(adapter);

        findViewById(R.id.ibEditGroupName).setOnClickListener(v -> showEditNameDialog());
        // A rename dialog that the system re-created with this screen renames through it again.
        EditGroupNameDialogFragment editNameDialog = (EditGroupNameDialogFragment) getSupportFragmentManager().findFragmentByTag("EDIT_GROUP_NAME");
        if (editNameDialog != null) editNameDialog.setEditGroupNameListener(this::renameGroup);
        findViewById(R.id.btnLeaveGroup).setOnClickListener(v -> confirmLeaveGroup());
        findViewById(R.id.btnAddParticipants).setOnClickListener(v -> {
            Intent intent = new Intent(this, GroupMembersListToSelectForConversationActivity.class);
            intent.putExtra("isCameToAddMembersInConversation", true);
            intent.putExtra("conversationData", conversationData);
            startActivityForResult(intent, IdenediEnums.REQ_ADD_PARTICIPANT_TO_GROUP_CONVERSATION);
        });
        // Removal is enabled only when the logged-in id is in the group's admin list; otherwise
        // the adapter gets no listener and taps do nothing.
        ArrayList<String> admins = conversationData == null ? null : conversationData.getDetails().getAdmins();
        if (admins != null && admins.contains(loggedInUserId)) {
            adapter.setAdapterListener(member -> {
                // An admin's own row does nothing on tap; leaving goes through the leave button.
                if (!member.Idenedi.equals(loggedInUserId)) confirmRemoveParticipant(member);
            });
        }

        loadParticipants();
    }

    private void loadParticipants() {
        if (conversationData == null || conversationData.getDetails() == null) {
            return;
        }
        // A new LiveData and observer are made per call, so each reload delivers its list to its
        // own observer, which is tied to this activity's lifecycle.
        MutableLiveData<ArrayList<Member>> participantsLiveData = new MutableLiveData<>();
        showProgress();
        // This callback handles errors only, and the list arrives through participantsLiveData.
        // Either path hides the progress indicator.
        ChatManager.getInstance().fetchParticipantsAsBasicProfileList(conversationData.getDetails().getParticipants(), participantsLiveData, (code, error, response) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            }
        });
        participantsLiveData.observe(this, members -> {
            hideProgress();
            adapter.setRefreshList(members);
        });
    }

    private void showEditNameDialog() {
        if (conversationData == null || conversationData.getDetails() == null) {
            return;
        }
        EditGroupNameDialogFragment dialog = EditGroupNameDialogFragment.newInstance(this, conversationData.getDetails().getTitle());
        dialog.setEditGroupNameListener(this::renameGroup);
        // The tag lets onCreate find a re-created dialog and attach renameGroup to it again.
        dialog.show(getSupportFragmentManager(), "EDIT_GROUP_NAME");
    }

    private void renameGroup(String newName) {
        ConversationData.ConversationHead details = conversationData.getDetails();
        showProgress();
        // Sends the current image URL unchanged along with the new name. The local title changes
        // only after the call succeeds.
        ChatManager.getInstance().updateGroupConversation(details.getGroupIdenedi(), details.getConversationId(), details.getImageUrl(), newName, (code, error, response) -> {
            hideProgress();
            if (error != null) {
                showError(error);
                return;
            }
            details.setTitle(newName);
            tvGroupName.setText(newName);
            titleOrImageUpdated = true;
        });
    }

    private void confirmRemoveParticipant(Member member) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_message_remove_participant, member.getProfile().getFullName()))
                .setPositiveButton(getString(R.string.dialog_btn_positive_ok), (d, w) -> {
                    ConversationData.ConversationHead details = conversationData.getDetails();
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(member.Idenedi);
                    showProgress();
                    // leaveGroup passes the same true flag with the user's own id, so in both
                    // places the flag selects removal.
                    ChatManager.getInstance().addOrRemoveConversationParticipants(details.getGroupIdenedi(), details.getConversationId(), ids, true, (code, error, response) -> {
                        hideProgress();
                        if (error != null) {
                            showError(error);
                            return;
                        }
                        // Drops the id from the local list before reloading, so only the remaining
                        // participants' profiles are fetched.
                        details.getParticipants().remove(member.Idenedi);
                        loadParticipants();
                    });
                })
                .setNegativeButton(getString(R.string.dialog_btn_negative_cancel), null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancellations and results without data are ignored. The added ids are appended to the
        // local list before the reload, so the fetched list includes them.
        if (requestCode == IdenediEnums.REQ_ADD_PARTICIPANT_TO_GROUP_CONVERSATION && resultCode == RESULT_OK && data != null) {
            ArrayList<String> added = data.getStringArrayListExtra("participantIds");
            if (added != null) conversationData.getDetails().getParticipants().addAll(added);
            loadParticipants();
        }
    }

    private void confirmLeaveGroup() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_message_leave_group_conversation))
                .setPositiveButton(getString(R.string.dialog_btn_positive_ok), (d, w) -> leaveGroup())
                .setNegativeButton(getString(R.string.dialog_btn_negative_cancel), null)
                .show();
    }

    private void leaveGroup() {
        ConversationData.ConversationHead details = conversationData.getDetails();
        ArrayList<String> ids = new ArrayList<>();
        ids.add(loggedInUserId);
        showProgress();
        ChatManager.getInstance().addOrRemoveConversationParticipants(details.getGroupIdenedi(), details.getConversationId(), ids, true, (code, error, response) -> {
            hideProgress();
            if (error != null) {
                showError(error);
                return;
            }
            // Finishing here skips onBackPressed, so this result, without conversationData, is
            // what the caller receives.
            Intent data = new Intent();
            data.putExtra("memberLeftGroup", true);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // The code is always RESULT_OK, even when nothing changed; only the titleOrImageUpdate
        // extra tells that a rename happened.
        Intent data = new Intent();
        data.putExtra("conversationData", conversationData);
        if (titleOrImageUpdated) {
            data.putExtra("titleOrImageUpdate", true);
        }
        // setResult must come before super.onBackPressed, which finishes the activity; a result
        // set after finishing would not reach the caller.
        setResult(Activity.RESULT_OK, data);
        super.onBackPressed();
    }
}
