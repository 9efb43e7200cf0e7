/*
 * Screen for adding an agent as a membership provider for a group. It reads the group and the
 * existing provider list from the launching intent. The Save button's enabled state is recomputed
 * whenever the name, agent id or agent URL field loses focus, while the URL field shows a live
 * error as the user types. On Save it builds a GroupMemberShipOptionsDAO and rejects it with a
 * dialog if the agent id matches an existing provider, ignoring case. Otherwise it sends the DAO
 * through GroupsManager, then posts a refresh event and closes on success.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.others.DefaultDropDownSelectionByStringMatchingAdapter;
import com.belralor.lormetra.features.others.busevents.AppRefreshDataCallEvent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class CreateGroupMembershipOptions extends BaseActivity {

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.etName)
    TextInputEditText etName;
    @BindView(R.id.etagentid)
    TextInputEditText etagentid;
    @BindView(R.id.iplAgentURL)
    TextInputLayout iplAgentURL;
    @BindView(R.id.etAgentURL)
    TextInputEditText etAgentURL;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.actlabel_provider_type)
    AppCompatAutoCompleteTextView actlabel_provider_type;
    @BindView(R.id.title_text_view)
    AppCompatTextView title_text_view;

    /**
     * The group passed in under KEY_GROUP_DATA; its Idenedi field identifies the group when
     * saving.
     */
    Member groupData;
    /**
     * Replaced in onCreate by the intent's list, which is used only for the duplicate-id check; if
     * the extra is absent, the field becomes null.
     */
    ArrayList<GroupMemberShipOptionsDAO> groupMemberShipOptionsList = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.activity_create_group_membership_options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        Intent intent = getIntent();
        groupData = intent.getParcelableExtra(IdenediEnums.KEY_GROUP_DATA);
        // The cast checks only that the extra is an ArrayList; the element type is checked when
        // entries are read during Save.
        groupMemberShipOptionsList = (ArrayList<GroupMemberShipOptionsDAO>) getIntent().getSerializableExtra("groupMemberShipOptionsList");
        initViews();
        setupDropDown();
        // The Save state is recomputed only when focus is lost, so edits in the field that still
        // has focus do not show until the user moves away.
        etName.setOnFocusChangeListener((view, b) -> {
            if (b) {
                //hasFOcus
            } else {
                //focus lost
                enableSaveButton();
            }
        });
        etAgentURL.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Validates on every keystroke, so the error shows while a URL is half typed and
                // clears once isValidUrl accepts it; the Save button is not touched here.
                if (CommonObjects.isValidUrl(etAgentURL.getText().toString())) {
                    iplAgentURL.setError(null);
                } else {
                    iplAgentURL.setError(ca.getResourceString(R.string.invalidlink));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etAgentURL.setOnFocusChangeListener((v, b) -> {
            if (b) {
                //hasFOcus
            } else {
                //focus lost
                enableSaveButton();
            }
        });
        etagentid.setOnFocusChangeListener((v, b) -> {
            if (b) {
                //hasFOcus
            } else {
                //focus lost
                enableSaveButton();
            }
        });
        // Only the agent id is compared, ignoring case, so an id typed as "Agent1" clashes with a
        // stored "agent1".
        btnSave.setOnClickListener(view -> {
            GroupMemberShipOptionsDAO groupMemberShipOptionsDAO = new GroupMemberShipOptionsDAO();
            PublicConfig publicConfig = new PublicConfig();
            publicConfig.setAgentUrl(etAgentURL.getText().toString());
            groupMemberShipOptionsDAO.setName(etName.getText().toString());
            groupMemberShipOptionsDAO.setProviderId(etagentid.getText().toString());
            groupMemberShipOptionsDAO.setPublicConfig(publicConfig);
            boolean isPresent = false;
            for(int i=0; i<groupMemberShipOptionsList.size(); i++){
                // The getProviderId() of every stored entry must be non-null, or this comparison
                // throws.
                if(groupMemberShipOptionsList.get(i).getProviderId().equalsIgnoreCase(etagentid.getText().toString())){
                    isPresent = true;
                    break;
                }
            }
            if(isPresent){
                showAppThemeConfirmationDialog(ca.getResourceString(R.string.dialog_title_information),
                        ca.getResourceString(R.string.error_message_failure_provider),
                        ca.getResourceString(R.string.dialog_btn_positive_ok), "", null);
            }else {
                addMemberShipProviderOptions(groupMemberShipOptionsDAO);
            }
        });
        title_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open URL
                String url = RemoteConfigManager.getInstance().getExSettings().getAgentURL();
                // The URL is read from remote config at tap time; Uri.parse does not validate it,
                // and startActivity throws ActivityNotFoundException if no app can handle the
                // intent.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(myIntent);
            }
        });

    }

    private void initViews() {
        tvToolbarTitle.setText(ca.getResourceString(R.string.title_group_membership_options));
        ibToolbarBack.setVisibility(View.VISIBLE);
        // Back goes through onBackPressed, the same exit path the activity uses after a successful
        // save.
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        String line = ca.getResourceString(R.string.agent_note_description);
        SpannableString spanString = new SpannableString(line);
        // Underlines characters 78 to 81; setSpan throws if the resource text is shorter than 82
        // characters.
        spanString.setSpan(new UnderlineSpan(), 78, 82, 0);
        title_text_view.setText(spanString);
    }

    private void enableSaveButton() {
        // Enabled only when name, URL and agent id are all non-empty and the URL is valid.
        if (etName.getText().toString().isEmpty() || etAgentURL.getText().toString().isEmpty() || etagentid.getText().toString().isEmpty()
                || !CommonObjects.isValidUrl(etAgentURL.getText().toString())) {
            // Until some field loses focus this method has not run, so the button keeps whatever
            // state the layout gives it.
            btnSave.setEnabled(false);
            btnSave.setBackgroundResource(R.drawable.button_primary_gray_background);
        } else {
            btnSave.setEnabled(true);
            btnSave.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
        }
    }

    /**
     * Only one provider type is offered, and it is preselected so the field never starts empty.
     */
    private void setupDropDown() {
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add(getString(R.string.label_active_directory));
        DefaultDropDownSelectionByStringMatchingAdapter adapter = new DefaultDropDownSelectionByStringMatchingAdapter(this, typeList);
        actlabel_provider_type.setText(typeList.get(0));
        actlabel_provider_type.setAdapter(adapter);
        // Opens the list on tap rather than waiting for typed text, since a single entry leaves
        // nothing to filter.
        actlabel_provider_type.setOnClickListener(view -> actlabel_provider_type.showDropDown());
        actlabel_provider_type.setOnItemClickListener((adapterView, view, i, l) -> {
            String selectedField = typeList.get(i);
            // Tells the adapter which entry was chosen before showing it in the field.
            adapter.setSelectedFieldType(selectedField);
            actlabel_provider_type.setText(selectedField);
        });
    }

    private void addMemberShipProviderOptions(GroupMemberShipOptionsDAO groupMemberShipOptions) {
        showProgress();
        // Always sends the provider type "ad_agent", whatever the drop-down shows.
        GroupsManager.getInstance().addGroupMembershipOptions(groupData.Idenedi,
                "ad_agent", groupMemberShipOptions, (success, exception, response) -> {
                    // Progress is hidden before either branch runs, so the spinner also closes on
                    // failure.
                    hideProgress();
                    if (exception != null) {
                        showError(exception);
                    } else {
                        // The event is posted before leaving, so subscribers on the bus can reload
                        // data that includes the new provider.
                        BusProvider.bus().post(new AppRefreshDataCallEvent());
                        onBackPressed();
                    }
                });
    }

}
