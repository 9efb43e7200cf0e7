/*
 * Screen that creates a group conversation from participants handed over in the starting intent.
 * The create button is enabled only while the group name is non-empty and the network flag is set.
 * Tapping the image container opens an ImagePicker whose result is kept in chosenImage and
 * previewed. On create, a chosen image is uploaded first, and its first returned URL becomes the
 * profile URL for createGroupConversation. The returned id is stored, then the conversation is
 * fetched by id and the chat room is opened while this screen finishes with RESULT_OK.
 */
package com.belralor.lormetra.features.chat.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.chat.chatroom.ChatRoomActivity;
import com.belralor.lormetra.features.others.ImagePicker;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.ArrayList;
import java.util.HashMap;

public class NewGroupConversationActivity extends BaseActivity {

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;

    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;

    private ImagePicker imagePicker;

    @BindView(R.id.ivGroupConversation)
    ImageView ivGroupConversation;

    @BindView(R.id.ivCamera)
    ImageView ivCamera;

    @BindView(R.id.iplGroupName)
    TextInputLayout iplGroupName;
    @BindView(R.id.etGroupName)
    TextInputEditText etGroupName;

    @BindView(R.id.rvGroupMembersList)
    RecyclerView rvGroupMembersList;
    private LinearLayoutManager linearLayoutManager;
    private GroupConversationParticipantsListRecyclerAdapter adapter;

    @BindView(R.id.btnCreateGroupConversation)
    Button btnCreateGroupConversation;

    String groupId;
    ArrayList<Member> groupParticipantsList;

    ChosenImage chosenImage;

    String createdConversationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        // Both extras must be present: the participant list feeds the adapter and is iterated when
        // the conversation is created, and groupId goes to every ChatManager call.
        groupId = getIntent().getStringExtra("groupId");
        groupParticipantsList = getIntent().getParcelableArrayListExtra("groupParticipantsList");

        initViews();
        initObjects();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_new_group_conversation;
    }

    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_chat_new_group_conversation));
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());

        setupKeyboardHideListener(llParent);

        // Starts disabled and half-transparent because the name field is empty; onTextChanged
        // re-evaluates it on every edit.
        btnCreateGroupConversation.setAlpha(0.5f);
        btnCreateGroupConversation.setEnabled(false);
    }

    private void initObjects() {
        setupAdapter();
    }

    /**
     * The only rule is a non-empty group name as judged by CommonObjects.testEmpty; participants
     * and image are not checked here.
     */
    private boolean performFormValidation() {
        boolean validationPassed = true;

        String groupName = CommonObjects.getEditTextValue(etGroupName);
        if (CommonObjects.testEmpty(groupName)) {
            validationPassed = false;
        }

        return validationPassed;
    }

    /**
     * Always resets to disabled first, then enables only when both the flag and validation pass.
     * For example, connected with the name "Team" gives enabled at alpha 1, while disconnected
     * stays at alpha 0.5 whatever the name.
     */
    private void toggleViewsEnable(boolean enabled) {
        btnCreateGroupConversation.setEnabled(false);
        btnCreateGroupConversation.setAlpha(0.5f);
        if (enabled) {
            boolean validationPassed = performFormValidation();
            if (validationPassed) {
                btnCreateGroupConversation.setEnabled(true);
                btnCreateGroupConversation.setAlpha(1f);
            }
        }
    }

    @OnTextChanged(R.id.etGroupName)
    void onTextChanged(CharSequence s) {
        // Passes the current connectivity flag, so a name typed while offline leaves the button
        // disabled until the text changes again.
        toggleViewsEnable(isNetworkConnected);
    }

    private void setupAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        rvGroupMembersList.setLayoutManager(linearLayoutManager);
        adapter = new GroupConversationParticipantsListRecyclerAdapter();
        rvGroupMembersList.setAdapter(adapter);
        // Shows the same participant list that later supplies the identities sent to the server.
        adapter.setRefreshList(groupParticipantsList);
    }

    @OnClick({R.id.flImageCont, R.id.btnCreateGroupConversation})
    protected void onClickListener(final View v) {
        switch (v.getId()) {
            case R.id.flImageCont:
                imagePicker = new ImagePicker(this, null, ca.getResourceString(R.string.dialog_title_chat_group_photo), (file, removed, tag) -> {
                    // A removal clears the chosen image and shows the camera icon again, so a
                    // later create sends an empty profile URL.
                    if (removed) {
                        chosenImage = null;

                        ivCamera.setVisibility(View.VISIBLE);
                        ivGroupConversation.setImageDrawable(null);
                    } else {
                        // Wraps the picked file as a ChosenImage so it can go through the same
                        // upload call as other chosen files, with the MIME type fixed to
                        // image/jpeg.
                        chosenImage = new ChosenImage();
                        chosenImage.setOriginalPath(file.getAbsolutePath());
                        chosenImage.setDisplayName(file.getName());
                        chosenImage.setMimeType("image/jpeg");

                        GlideApp.with(getApplicationContext()).load(file).into(ivGroupConversation);

                        ivCamera.setVisibility(View.GONE);
                    }
                });
                imagePicker.setFreelyCropping(true);
                // Tells the dialog whether an image is already chosen.
                imagePicker.showImagePickerDialog(this.chosenImage != null);
                break;

            case R.id.btnCreateGroupConversation:
                // Once a conversation id exists, pressing again only re-fetches and opens the room
                // instead of creating a second group.
                if (!CommonObjects.testEmpty(createdConversationId)) {
                    fetchConversationByIdAndOpenGroupChatRoom();
                } else {
                    checkToUploadGroupImageAndCreateGroupConversation();
                }
                break;
        }
    }

    private void checkToUploadGroupImageAndCreateGroupConversation() {
        String groupTitle = CommonObjects.getEditTextValue(etGroupName);

        if (chosenImage == null) {
            // Without an image the conversation is created at once with an empty profile URL.
            createNewGroupConversation("", groupTitle);
        } else {
            MutableLiveData<ArrayList<String>> mutableLiveData = new MutableLiveData<>();
            ArrayList<ChosenFile> chosenImageArrayList = new ArrayList<>();
            chosenImageArrayList.add(chosenImage);
            showProgress();
            // The callback only hides progress and reports errors; the uploaded URLs arrive
            // through the LiveData observed below.
            ChatManager.getInstance().uploadFiles(chosenImageArrayList, mutableLiveData, (integer, error, baseNetworkResponseBean) -> {
                hideProgress();

                if (error != null) {
                    ca.showError(error);
                }
            });
            // Registering after the call still receives a value posted earlier, because LiveData
            // delivers its latest value to a new active observer. A null or empty URL list creates
            // nothing.
            mutableLiveData.observe(this, urls -> {
                if (urls != null && urls.size() > 0) {
                    String url = urls.get(0);
                    createNewGroupConversation(url, groupTitle);
                }
            });
        }
    }

    private void createNewGroupConversation(String profileUrl, String groupTitle) {
        ArrayList<String> participantIdentities = new ArrayList<>();
        // Sends each participant's Idenedi value as that participant's identity.
        for (Member member : groupParticipantsList) {
            participantIdentities.add(member.Idenedi);
        }

        showProgress();
        ChatManager.getInstance().createGroupConversation(groupId, "", profileUrl, groupTitle, participantIdentities, (integer, error, baseNetworkResponseBean) -> {
            hideProgress();

            if (error != null) {
                ca.showError(error);
            } else {
                DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) baseNetworkResponseBean;
                // The id comes back wrapped in quotes, so they are stripped, for example "\"42\""
                // becomes "42".
                defaultStringResponseBean.str = defaultStringResponseBean.str.replace("\"", "");
                // Stored before the fetch so that, if the fetch fails, the next button press
                // reuses this id rather than creating again.
                createdConversationId = defaultStringResponseBean.str;

                fetchConversationByIdAndOpenGroupChatRoom();
            }
        });
    }

    private void fetchConversationByIdAndOpenGroupChatRoom() {
        showProgress();
        MutableLiveData<ConversationData> mutableLiveData = new MutableLiveData<>();
        // Errors are shown from the callback; a successful result is only handled through the
        // LiveData observer.
        ChatManager.getInstance().getConversationById(groupId, createdConversationId, mutableLiveData, (integer, error, baseNetworkResponseBean) -> {
            hideProgress();

            if (error != null) {
                ca.showError(error);
            }
        });
        mutableLiveData.observe(this, conversationData -> {
            if (conversationData != null) {
                Intent intent = new Intent(NewGroupConversationActivity.this, ChatRoomActivity.class);
                intent.putExtra("conversationData", conversationData);
                intent.putExtra("groupId", groupId);

                // The chat room receives the logged-in user's identity and full name under the
                // keys "idenedi" and "name".
                HashMap<String, String> loggedInUserDetails = new HashMap<>();
                loggedInUserDetails.put("idenedi", UserConfig.getInstance().getIdentity());
                loggedInUserDetails.put("name", UserConfig.getInstance().getFullName());
                intent.putExtra("loggedInUserDetails", loggedInUserDetails);

                startActivityForResult(intent, IdenediEnums.REQ_CHAT_ROOM_ACTIVITY);
                // Reports success to whoever opened this screen and closes it, so going back from
                // the chat room does not return to the creation form.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
