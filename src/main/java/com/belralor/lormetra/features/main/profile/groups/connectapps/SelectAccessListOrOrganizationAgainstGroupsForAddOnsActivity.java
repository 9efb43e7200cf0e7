/*
 * Builds a choice list from the extras according to the add-on type and lets the admin tick
 * entries and assign viewing groups. On Save, it turns the picked entries into one PostAddOnData
 * request. onCreate reads the add-on and the current group id, then initViews and setupAdapter
 * fill the screen. A row click opens the group picker, and its result is merged back through
 * onActivityResult. Save validates the selection, builds and posts the request, then calls
 * appConfigHasChanged; only in that second callback does it return RESULT_OK with the add-on. The
 * Save button's enabled state is recomputed after every selection change and group update.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.ErrorType;
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.esp.PersonasData;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.AccessListModel;
import com.belralor.lormetra.core.managers.AddonsManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.platform.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Picker opened by AddEditAddOnsActivity (request 143) after a Technadopt, ESP or Opportunity Pro
 * login. It lists the access lists (Technadopt) or organizations (ESP, Opportunity Pro) returned
 * for the account, lets the admin choose which of them are used and which groups can view each
 * one (through SelectGroupsForAddOnsAccessDataActivity), then saves the add-on and finishes with
 * RESULT_OK so the caller closes too.
 * <p>
 * Extras: KEY_ADDON_OBJECT (AddonModel, its public properties already carry domain, user id and
 * for Opportunity Pro the base url), and either KEY_EXTRA_TECHNADOPT_ACCESS_LIST
 * (ArrayList of AccessListModel) or KEY_EXTRA_ESP_ORGANIZATIONS_LIST (ArrayList of PersonasData).
 */
public class SelectAccessListOrOrganizationAgainstGroupsForAddOnsActivity extends BaseActivity {

    /**
     * Request code for the group picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQ_SELECT_GROUPS_FOR_ACCESS_DATA = 144;

    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.recyclerView)
    RecyclerView rvList;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Read once from the intent; every type check and most request fields are taken from it.
     */
    private AddonModel addonModel;
    private ConnectAppAccessDataForGroupsRecyclerAdapter adapter;
    /**
     * Id of the current group, sent with the request and passed to postPutAddOns.
     */
    private String groupId;

    @Override
    public int layoutId() {
        return R.layout.activity_select_access_list_or_organization_against_groups;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        addonModel = getIntent().getParcelableExtra(IdenediEnums.KEY_ADDON_OBJECT);
        groupId = GroupsManager.getInstance().getLormetraGroupObject().Idenedi;
        // Without the add-on there is no type to build a list from, so the screen closes before
        // any view is touched.
        if (addonModel == null) {
            finish();
            return;
        }
        initViews();
        setupAdapter();
    }

    private void initViews() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
        setupKeyboardHideListener(llParent);
        // Any type other than Technadopt, including ESP and Opportunity Pro, gets the organization
        // wording.
        tvToolbarTitle.setText(isTechnadopt() ? "Select Access List" : "Select Organization");
        llEmptyView.setVisibility(View.GONE);
    }

    private boolean isTechnadopt() {
        return IdenediEnums.ADD_ON_TYPE_TECHNADOPT.equals(addonModel.getType());
    }

    private boolean isOpportunityPro() {
        return IdenediEnums.ADD_ON_TYPE_OPPORTUNITY_PRO.equals(addonModel.getType());
    }

    @SuppressWarnings("unchecked")
    private void setupAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConnectAppAccessDataForGroupsRecyclerAdapter();
        // Technadopt may show several access lists; ESP and Opportunity Pro use one organization.
        adapter.setSingleSelectionMode(!isTechnadopt());
        adapter.setAddonType(addonModel.getType());
        // The empty view is refreshed only through onChanged, which fires on notifyDataSetChanged;
        // item range notifications from the adapter leave it as it was.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                toggleEmptyView();
            }
        });
        adapter.setAdapterListener(new ConnectAppAccessDataForGroupsRecyclerAdapter.AdapterListener() {
            @Override
            public void onRowClicked(int position, ConnectAppAccessDataForGroups model) {
                // The row body opens the group picker for that access entry.
                Intent intent = new Intent(getApplicationContext(), SelectGroupsForAddOnsAccessDataActivity.class);
                intent.putExtra(IdenediEnums.KEY_ADDON_ACCESS_DATA_FOR_GROUP, model);
                startActivityForResult(intent, REQ_SELECT_GROUPS_FOR_ACCESS_DATA);
            }

            @Override
            public void onRowSelection(int position, ConnectAppAccessDataForGroups model) {
                // Any tick or untick re-evaluates whether Save can be used.
                toggleSaveButton();
            }
        });
        rvList.setAdapter(adapter);

        // Technadopt reads a Parcelable list of access lists, and the other types read a
        // Serializable list of organizations. Each type has its own mapping into rows, which is
        // given the add-on as well as the fetched list.
        ArrayList<ConnectAppAccessDataForGroups> list;
        if (isTechnadopt()) {
            ArrayList<AccessListModel> accessList = getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_TECHNADOPT_ACCESS_LIST);
            list = AddonsManager.getInstance().getConnectAppAccessDataListMappedFromAddonObjectForTechnadopt(addonModel, accessList);
        } else {
            // This unchecked cast is why the method suppresses the warning; the extra is expected
            // to be an ArrayList of PersonasData.
            ArrayList<PersonasData> organizations = (ArrayList<PersonasData>) getIntent().getSerializableExtra(IdenediEnums.KEY_EXTRA_ESP_ORGANIZATIONS_LIST);
            if (isOpportunityPro()) {
                list = AddonsManager.getInstance().getConnectAppAccessDataListMappedFromAddonObjectForOppPro(addonModel, organizations);
            } else {
                list = AddonsManager.getInstance().getConnectAppAccessDataListMappedFromAddonObjectForESP(addonModel, organizations);
            }
        }
        adapter.setRefreshList(list);
        // Runs after the list is set, so Save starts enabled only if the mapped rows already
        // include a selection.
        toggleSaveButton();
    }

    private void toggleEmptyView() {
        if (adapter.getItemCount() == 0) {
            llEmptyView.setVisibility(View.VISIBLE);
            // The image stays hidden in the empty state; only the two texts are shown.
            ivEmpty.setVisibility(View.GONE);
            tvEmptyMsg.setText(isTechnadopt() ? "Access List not found" : "Organization not found");
            tvEmptyDesc.setText(ca.getResourceString(R.string.error_message_no_data_found));
        } else {
            llEmptyView.setVisibility(View.GONE);
        }
    }

    private void toggleSaveButton() {
        // adapter is null until setupAdapter runs, and Save is disabled then. A disabled Save is
        // dimmed to half opacity.
        boolean enable = adapter != null && adapter.getSelectedAccessList().size() > 0;
        btnSave.setEnabled(enable);
        btnSave.setAlpha(enable ? 1f : 0.5f);
    }

    @OnClick({R.id.btnSave})
    protected void onClickListener(final View v) {
        if (v.getId() == R.id.btnSave) {
            // An offline tap does nothing and shows no message.
            if (!isNetworkConnected) {
                return;
            }
            ArrayList<ConnectAppAccessDataForGroups> selectedList = adapter.getSelectedAccessList();
            // Backs up the disabled button: an empty selection shows an information dialog instead
            // of sending a request.
            if (selectedList.size() == 0) {
                com.belralor.lormetra.core.ion.Error error = new com.belralor.lormetra.core.ion.Error(ErrorType.DIALOG,
                        ca.getResourceString(R.string.dialog_title_information),
                        isTechnadopt() ? "Please select an access list." : "Please select an organization.");
                showError(error);
                return;
            }
            callAddUpdateAddOnApi(buildPostAddOnData(selectedList));
        }
    }

    /**
     * Same request shape as the visible-on update of CreateUpdateCustomTabActivity: the ids the
     * main group can see go in the organization id, sub-group access goes in its own list.
     */
    private PostAddOnData buildPostAddOnData(ArrayList<ConnectAppAccessDataForGroups> selectedList) {
        // Missing public properties give an empty domain and user id; a present map can still
        // return null for either key.
        HashMap<String, String> publicProperties = addonModel.getPublicProperties();
        String domain = publicProperties != null ? publicProperties.get(IdenediEnums.KEY_DOMAIN) : "";
        String userId = publicProperties != null ? publicProperties.get(IdenediEnums.KEY_USER_ID) : "";
        String organizationId = AddonsManager.getInstance().getParentGroupAccessDataCommaSeparated(selectedList);
        List<HashMap<String, String>> subGroupsAccessList = AddonsManager.getInstance().getSubGroupAccessData(selectedList);

        PostAddOnData postAddOnData;
        // Technadopt keeps the add-on's own base url and tokens. Its name is every chosen access
        // list name joined with ", ", so choosing Sales and Support gives "Sales, Support".
        if (isTechnadopt()) {
            postAddOnData = new PostAddOnData(addonModel.getBaseUrl(), addonModel.getAccessToken(), addonModel.getRefreshToken(),
                    domain, "", organizationId);
            postAddOnData.setOrganizationName(TextUtils.join(", ", adapter.getSelectedAccessListNames()));
        } else {
            // The other types run in single selection mode, so only the first entry supplies the
            // name, the JSON data or the ESP token.
            ConnectAppAccessDataForGroups selected = selectedList.get(0);
            String baseUrl;
            // Opportunity Pro uses a non-empty base url from the public properties. Otherwise, and
            // always for ESP, the url is the domain plus "/webapi/", so domain D gives D/webapi/.
            if (isOpportunityPro() && publicProperties != null && !CommonObjects.testEmpty(publicProperties.get(IdenediEnums.KEY_BASE_URL))) {
                baseUrl = publicProperties.get(IdenediEnums.KEY_BASE_URL);
            } else {
                baseUrl = domain + "/webapi/";
            }
            // Both token fields are sent empty for these types.
            postAddOnData = new PostAddOnData(baseUrl, "", "", domain, "", organizationId);
            postAddOnData.setOrganizationName(selected.getName());
            if (isOpportunityPro()) {
                // The JSON payload is attached only when the entry carries JSON, and it is tagged
                // with the add-on type.
                if (!CommonObjects.testEmpty(selected.getJsonData())) {
                    AddOnJsonData addOnJsonData = new AddOnJsonData();
                    addOnJsonData.setType(addonModel.getType());
                    addOnJsonData.setData(selected.getJsonData());
                    postAddOnData.setAddOnJsonData(addOnJsonData);
                }
            } else {
                // ESP sends the chosen organization's token id instead of a JSON payload.
                postAddOnData.setEspTokenId(selected.getEspTokenId());
            }
        }
        // An empty user id is left out of the request rather than sent blank.
        if (!CommonObjects.testEmpty(userId)) {
            postAddOnData.setUserId(userId);
        }
        postAddOnData.setGroupIdenedi(groupId);
        postAddOnData.setSubgroupsAccessList(subGroupsAccessList);
        return postAddOnData;
    }

    private void callAddUpdateAddOnApi(PostAddOnData postAddOnData) {
        showProgress();
        // Progress is hidden in each callback; on error the screen stays open with the error
        // shown.
        AddonsManager.getInstance().postPutAddOns(groupId, addonModel, postAddOnData, (requestCode, error, response) -> {
            hideProgress();
            if (error != null) {
                showError(error);
            } else {
                showProgress();
                // Whatever this second call reports, the screen then returns RESULT_OK with the
                // add-on and closes.
                AddonsManager.getInstance().appConfigHasChanged((requestCode1, error1, response1) -> {
                    hideProgress();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(IdenediEnums.KEY_ADDON_OBJECT, addonModel);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result that carries the updated entry is applied; cancel or
        // back leaves the row as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_SELECT_GROUPS_FOR_ACCESS_DATA
                && data != null && data.hasExtra(IdenediEnums.KEY_EXTRA_UPDATED_ADDON_ACCESS_DATA)) {
            ConnectAppAccessDataForGroups updatedModel = data.getParcelableExtra(IdenediEnums.KEY_EXTRA_UPDATED_ADDON_ACCESS_DATA);
            // Only the groups change here; the row keeps the selection state it was opened with.
            if (updatedModel != null) {
                // The returned entry is handed to the adapter, and Save is then re-evaluated
                // against the new state.
                adapter.updatedObject(updatedModel);
                toggleSaveButton();
            }
        }
    }
}
