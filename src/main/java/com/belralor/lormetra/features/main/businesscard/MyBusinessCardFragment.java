/*
 * Shows the signed-in user's business card. The screen has a header with the user's name, photo
 * and group title, a pull-to-refresh list of the contact records tied to the card, and buttons to
 * edit, share or show a barcode. onActivityCreated only sets the toolbar and share-button labels.
 * Loading data waits for a MainTabsSelectEvent for the BUSINESS_CARD tab, which calls initObjects;
 * that reads cardId, then builds the header, refresh layout and adapter, then fetches. Records
 * arrive through a MutableLiveData that each fetch replaces, and its latest value is also handed
 * to the edit screen, which triggers a refetch when it returns RESULT_OK.
 */
package com.belralor.lormetra.features.main.businesscard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserContactsBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.profile.contacts.ContactRecordsRecyclerAdapter;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class MyBusinessCardFragment extends BaseMainFragment {
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;


    @BindView(R.id.tvMemberName)
    TextView tvMemberName;
    @BindView(R.id.tvCardTitle)
    TextView tvCardTitle;
    @BindView(R.id.ivMember)
    ImageView ivMember;

    @BindView(com.lormetra.stemexe.R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rvSharedCardContacts)
    RecyclerView rvSharedCardContacts;

    @BindView(R.id.llEmptyViewContactCard)
    View llEmptyViewContactCard;

    @BindView(com.lormetra.stemexe.R.id.llEmptyView)
    LinearLayout llEmptyView;

    @BindView(com.valrelia.R.id.ivEmpty)
    ImageView ivEmpty;

    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView tvEmptyMsg;

    @BindView(com.lormetra.stemexe.R.id.tvEmptyDesc)
    TextView tvEmptyDesc;


    @BindView(R.id.btnShareMyBusinessCard)
    Button btnShareMyBusinessCard;

    @BindView(R.id.llBottomBtnCont)
    View llBottomBtnCont;


    CommonActions ca;

    private ContactRecordsRecyclerAdapter adapter;

    /**
     * Replaced by a new instance on every fetchUserRecords call; onClickListener forwards its
     * current value, when non-null, to the edit screen.
     */
    private MutableLiveData<UserContactsBean> userContactsBeanMutableLiveData;

    /**
     * Empty until initObjects copies it from the remote group settings; it selects which fetched
     * records are listed and is the single card sent by shareMyBusinessCard.
     */
    String cardId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so the base class's onCreate already sees the
        // injected members.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shared CommonActions comes from the host activity, so this fragment must be hosted
        // by a BaseActivity or the cast in BaseMainFragment.onCreate fails.
        this.ca = mBaseActivity.ca;
        initViews();
    }

    private void initViews() {
        // The tab's display name is looked up by type, then passed through
        // getMenuDisplayNameByArabic; the result fills the format placeholder in both the toolbar
        // title and the share button text.
        String cardTypeName = MainTabsManager.getInstance().getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.BUSINESS_CARD);
        cardTypeName = MainTabsManager.getInstance().getMenuDisplayNameByArabic(cardTypeName);
        tvToolbarTitle.setText(String.format(ca.getResourceString(R.string.title_my_business_card), cardTypeName));
        btnShareMyBusinessCard.setText(String.format(ca.getResourceString(R.string.btn_my_business_card_share_my_business_card), cardTypeName));

        // The right toolbar button becomes the edit action; its click is handled in
        // onClickListener together with the empty view's create button.
        ibToolbarRight.setVisibility(View.VISIBLE);
        ibToolbarRight.setImageResource(R.drawable.ic_edit_white);
    }

    private void initObjects() {
        // cardId has to be read before the fetch, because the fetch observer filters records by
        // it.
        cardId = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();
        setUpHeaderView();
        setupRefreshLayout();
        setupAdapter();
        fetchUserRecords();
    }

    private void setUpHeaderView() {
        tvMemberName.setText(UserConfig.getInstance().getFullName());
        // The same initials drawable serves as placeholder while loading and as error image, so a
        // missing or failing profile image still shows the user's initials.
        TextDrawable placeholderDrawable = ca.getTextDrawable(UserConfig.getInstance().getNameInitials());
        GlideApp.with(this).load(UserConfig.getInstance().getImageProfile())
                .error(placeholderDrawable)
                .placeholder(placeholderDrawable)
                .into(ivMember);

        // The card title is set only when a group object exists; otherwise the view keeps the text
        // it already has.
        if (GroupsManager.getInstance().getLormetraGroupObject() != null) {
            tvCardTitle.setText(GroupsManager.getInstance().getLormetraGroupObject().getTitleInGroup());
        }
    }

    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh refetches only while the host activity reports a network connection;
            // offline, the spinner is turned off straight away and no request is made.
            if (mBaseActivity.isNetworkConnected) {
                fetchUserRecords();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mBaseActivity);
        rvSharedCardContacts.setLayoutManager(manager);

        adapter = new ContactRecordsRecyclerAdapter();
        adapter.setCameForMyBusinessCardRecords(true);
        // Reacts only to whole-data-set changes (onChanged), such as the notifyDataSetChanged
        // after a failed fetch. With 0 items, the list and bottom buttons become GONE and the
        // create-card empty view is shown. With 3 items, the list and buttons are shown and both
        // empty views stay GONE.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                llEmptyView.setVisibility(View.GONE);
                llEmptyViewContactCard.setVisibility(View.GONE);

                if (adapter.getItemCount() == 0) {
                    rvSharedCardContacts.setVisibility(View.GONE);
                    llBottomBtnCont.setVisibility(View.GONE);

                    llEmptyViewContactCard.setVisibility(View.VISIBLE);
                } else {
                    rvSharedCardContacts.setVisibility(View.VISIBLE);
                    llBottomBtnCont.setVisibility(View.VISIBLE);
                }
            }
        });

        adapter.setAdapterListener((position, object) -> {
            UserRecord userRecord = object;
            // Each row click turns its record into an action URI; records that give no URI are
            // ignored.
            Uri uri = IntentUtils.getActionUri(userRecord);
            if (uri == null) {
                return;
            }

            AppLogger.INSTANCE.d("ActionUri", uri.toString());

            Intent intent = new Intent();
            // A tel URI uses ACTION_CALL, which places the call directly and needs CALL_PHONE;
            // every other scheme is opened with ACTION_VIEW.
            if (uri.getScheme().equals("tel")) {
                intent.setAction(Intent.ACTION_CALL);
            } else {
                intent.setAction(Intent.ACTION_VIEW);
            }

            intent.setData(uri);
            if (uri.getScheme().equals("tel")) {
                // Calls go through a runtime permission check and start only once CALL_PHONE is
                // granted.
                Dexter.withActivity(mBaseActivity)
                        .withPermission(Manifest.permission.CALL_PHONE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                MyBusinessCardFragment.this.startActivity(intent);
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                // A plain denial does nothing. A permanent denial shows a dialog
                                // whose OK button opens this app's details page in system
                                // settings, where the permission can still be granted.
                                if (response.isPermanentlyDenied()) {
                                    new MaterialDialog.Builder(mBaseActivity)
                                            .title(ca.getResourceString(R.string.permission_on_never_asked_checked_settings_dialog_title))
                                            .content(ca.getResourceString(R.string.call_permission_denied_feedback)).autoDismiss(true)
                                            .positiveText(ca.getResourceString(R.string.dialog_btn_positive_ok))
                                            .callback(new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public void onPositive(MaterialDialog materialDialog) {
                                                    super.onPositive(materialDialog);
                                                    // Open app settings page
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    intent.setData(Uri.fromParts("package", mBaseActivity.getPackageName(), null));
                                                    startActivity(intent);
                                                }
                                            }).show();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                // Continuing without a rationale lets the system permission dialog
                                // appear right away.
                                token.continuePermissionRequest();
                            }
                        }).check();
            } else {
                // Non-call intents are started directly; if no activity can handle one, the
                // exception is caught and a toast is shown instead.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showToast(mBaseActivity,ca.getResourceString(R.string.error_intent_not_available));
                }
            }
        });

        rvSharedCardContacts.setAdapter(adapter);
        // The list starts hidden, and the data observer shows it once the adapter reports items.
        rvSharedCardContacts.setVisibility(View.GONE);
    }


    /**
     * The edit icon and the empty view's create button share one branch: both open the edit screen
     * for a result, passing the records if any have loaded. The share and barcode buttons differ
     * only in the flag passed to shareMyBusinessCard.
     */
    @OnClick({com.lormetra.stemexe.R.id.ibToolbarRight, R.id.btnShareMyBusinessCard, R.id.btnShowBarCode, R.id.btnEmptyViewCreateContactCard})
    protected void onClickListener(View view) {
        switch (view.getId()) {
            case com.lormetra.stemexe.R.id.ibToolbarRight:
            case R.id.btnEmptyViewCreateContactCard:
                Intent intent = new Intent(mBaseActivity, EditMyBusinessCardActivity.class);
                if (userContactsBeanMutableLiveData.getValue() != null) {
                    intent.putExtra(IdenediEnums.KEY_EXTRA_USER_RECORDS, userContactsBeanMutableLiveData.getValue());
                }
                startActivityForResult(intent, IdenediEnums.REQ_EDIT_MY_BUSINESS_CARD_ACTIVITY);
                break;
            case R.id.btnShareMyBusinessCard:
                shareMyBusinessCard(false);
                break;
            case R.id.btnShowBarCode:
                shareMyBusinessCard(true);
                break;
        }
    }


    /**
     * Shows the spinner and creates a fresh LiveData for the manager to fill. The completion
     * callback stops the spinner, and on error calls notifyDataSetChanged so the empty state is
     * re-evaluated with the items already held.
     */
    private void fetchUserRecords() {
        mSwipeRefreshLayout.setRefreshing(true);
        userContactsBeanMutableLiveData = new MutableLiveData<>();

        UserRecordsAndCardsManager.getInstance().getUserRecordsApi("", userContactsBeanMutableLiveData, (code, error, responseBean) -> {
            mSwipeRefreshLayout.setRefreshing(false);
            if (error != null) {
                adapter.notifyDataSetChanged();
            }
        });

        // The observer is tied to this fragment's lifecycle. It keeps only the records that belong
        // to cardId and replaces the adapter list with them; a response with null userContacts
        // leaves the list unchanged.
        userContactsBeanMutableLiveData.observe(this, responseBean -> {
            if (responseBean.userContacts != null) {
                adapter.setRefreshList(UserRecordsAndCardsManager.getInstance().getCardContactRecords(responseBean.userContacts, cardId));
            }
        });
    }


    /**
     * Requests a shared key for a one-element list holding cardId, with progress shown until the
     * callback returns; errors go to the activity's error display.
     */
    private void shareMyBusinessCard(boolean isToShowBarCode) {
        showProgress();

        ArrayList<String> cards = new ArrayList<>();

        cards.add(cardId);

        UserRecordsAndCardsManager.getInstance().getSharedCardKeyApi(cards, (code, error, responseBean) -> {
            hideProgress();

            if (error != null) {
                mBaseActivity.showError(error);
            } else {
                if (isToShowBarCode) {
                    // The base URL comes from remote config, with a string resource as fallback
                    // when it is empty. The key is appended after "c/", so a base "B/" and key "K"
                    // give "B/c/K"; the base therefore needs its own trailing slash.
                    String idendieWebSiteUrl = RemoteConfigManager.getInstance().getIdendiApiSettings().getBaseWebSiteURLString();
                    if (CommonObjects.testEmpty(idendieWebSiteUrl)) {
                        idendieWebSiteUrl = ca.getResourceString(R.string.url_base_idenedi_website);
                    }
                    idendieWebSiteUrl = idendieWebSiteUrl + "c/" + responseBean.responseString;
                    ShowBarCodeDialogFragment.newInstance(mBaseActivity, idendieWebSiteUrl).show(mBaseActivity.getSupportFragmentManager(), "");
                } else {
                    // Without the barcode flag, the key goes to the manager's share-intent helper.
                    UserRecordsAndCardsManager.getInstance().shareCardViaIntent(mBaseActivity, responseBean.responseString,mBaseActivity.ca);
                }
            }
        });
    }


    @Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent event) {
        // initObjects runs each time the BUSINESS_CARD tab is selected, so every selection
        // rebuilds the header, adapter and refresh listener and fetches again.
        if (event.getTabType() == MainTabsViewPagerItem.MainTabType.BUSINESS_CARD) {
            initObjects();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit screen triggers a refetch; a cancelled edit leaves the
        // list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IdenediEnums.REQ_EDIT_MY_BUSINESS_CARD_ACTIVITY) {
                fetchUserRecords();
            }
        }
    }

    @Override
    public int layoutId() {
        // Every @BindView id above must exist in this layout, since the binding looks each one up
        // as a required view.
        return R.layout.activity_my_business_card;
    }
}
