/*
 * Lets the user choose which of their contact records appear on a business card, or in a group's
 * contact list, and reorder them, then saves the result. Records come from an intent extra and
 * from fetchUserRecords. originalUserRecordArrayList holds the records as loaded, while the
 * adapter holds the working order and the checked instance ids. Each check or drop calls
 * toggleSaveButton, which compares the adapter against that loaded list to decide whether Save is
 * enabled and whether the order changed. Tapping a row or the add row opens an editor, and its OK
 * result triggers a reload.
 */
package com.belralor.lormetra.features.main.businesscard;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.OnStartDragListener;
import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.SimpleItemTouchHelperCallback;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserContactsBean;
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.MembersManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.UserRecordsAndCardsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.menucustomization.ItemTouchHelperForDragging;
import com.belralor.lormetra.features.main.profile.contacts.AddContactMethodActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditCalendarContactActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditEmailContactActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditLocationContactActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditPhoneContactActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditSocialContactActivity;
import com.belralor.lormetra.features.main.profile.contacts.AddEditWebsiteContactActivity;

import java.util.ArrayList;

public class EditMyBusinessCardActivity extends BaseActivity implements OnStartDragListener {

	/**
	 * Read from the intent in onCreate. It sets the toolbar title and the adapter mode, decides
	 * whether cardId or an empty string goes to the fetch and order calls, and is forwarded to
	 * every editor screen.
	 */
	private boolean isCameForGroupContacts;

	@BindView(R.id.btnSave)
	Button btnSave;

	@BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
	ImageButton ibToolbarBack;

	@BindView(com.lormetra.stemexe.R.id.llParent)
	LinearLayout llParent;

	@BindView(com.lormetra.stemexe.R.id.swipeRefreshView)
	SwipeRefreshLayout mSwipeRefreshLayout;

	@BindView(R.id.rvUserContacts)
	RecyclerView rvUserContacts;

	@BindView(com.lormetra.stemexe.R.id.llEmptyView)
	LinearLayout llEmptyView;

	@BindView(com.valrelia.R.id.ivEmpty)
	ImageView ivEmpty;

	@BindView(com.valrelia.R.id.tvEmptyMsg)
	TextView tvEmptyMsg;

	@BindView(com.lormetra.stemexe.R.id.tvEmptyDesc)
	TextView tvEmptyDesc;

	@BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
	TextView tvToolbarTitle;

	/**
	 * Starts as the group settings id and is replaced by the group object's id for a sub group. It
	 * is passed to the card save and delete calls and picks which records count as selected.
	 */
	private String cardId = "";
	/**
	 * The records as last loaded, used as the baseline in toggleSaveButton and handed to editor
	 * screens. It stays null until records arrive, so it is set to an empty list before any editor
	 * is launched.
	 */
	private ArrayList<UserRecord> originalUserRecordArrayList;
	/**
	 * Set when an editor reports a newly added record, then consumed by the next load that carries
	 * contacts.
	 */
	private boolean shouldScrollToEnd;
	private EditMyBusinessCardContactsRecyclerAdapter adapter;

	private ItemTouchHelperForDragging mItemTouchHelper;
	/**
	 * Chooses the save path in onClickListener. Once toggleSaveButton sets it, Save runs the order
	 * call before anything else.
	 */
	private boolean isSortChanged;
	/**
	 * Read from the intent only for sub groups, so it may be null. It is forwarded to editor
	 * screens as it is.
	 */
	Member groupObject;
	boolean isCameForSubGroup;

	@Override
	public int layoutId() {
		return R.layout.activity_edit_my_business_card;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changeStatusBarColor(true);

		// Must be read before initViews, because the title and adapter setup depend on it.
		isCameForGroupContacts = getIntent().getBooleanExtra(IdenediEnums.KEY_IS_CAME_FOR_GROUP_CONTACT, false);
		initViews();
		// cardId has to be final before setupAdapter computes selected ids with it and before
		// fetchUserRecords passes it on.
		initObjects();
	}

	private void initViews() {
		String myBusinessCard = MainTabsManager.getInstance()
				.getMenuDisplayNameByType(MainTabsViewPagerItem.MainTabType.BUSINESS_CARD);
		// The default title fills the format string with the business card tab's configured
		// display name. Group mode then replaces it.
		tvToolbarTitle.setText(
				String.format(ca.getResourceString(R.string.title_edit_my_business_card),
						myBusinessCard));
		if (isCameForGroupContacts) {
			tvToolbarTitle.setText(
					ca.getResourceString(R.string.title_edit_group_contacts));
		}
		ibToolbarBack.setVisibility(View.VISIBLE);
		ibToolbarBack.setOnClickListener(v -> onBackPressed());
		tvEmptyMsg.setText(ca
				.getResourceString(R.string.banner_desc_my_business_card_contacts_are_loading));

		// Save stays disabled until toggleSaveButton finds an order or selection difference.
		btnSave.setEnabled(false);
	}

	private void initObjects() {
		cardId = RemoteConfigManager.getInstance().getGroupSettings().getIdenedi();

		isCameForSubGroup = getIntent().getBooleanExtra("isCameForSubGroup", false);
		if (isCameForSubGroup) {
			groupObject = getIntent().getParcelableExtra(IdenediEnums.KEY_GROUP_OBJECT);
			if (groupObject != null) {
				cardId = groupObject.getIdenedi();
			}
		}

		setupRefreshLayout();
		setupAdapter();
		fetchUserRecords();
	}

	private void setupRefreshLayout() {
		mSwipeRefreshLayout
				.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
		mSwipeRefreshLayout.setRefreshing(false);
		// A pull reloads only when there is a network connection. Otherwise the spinner is stopped
		// at once so it does not keep turning.
		mSwipeRefreshLayout.setOnRefreshListener(() -> {
			if (isNetworkConnected) {
				fetchUserRecords();
			} else {
				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	private void setupAdapter() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		rvUserContacts.setLayoutManager(layoutManager);

		adapter = new EditMyBusinessCardContactsRecyclerAdapter();

		adapter.setCameForGroupContacts(isCameForGroupContacts);
		// Only the whole-set onChanged callback is overridden, so range notifications leave the
		// empty view as it is. This callback also runs on the error path of fetchUserRecords, and
		// an empty list shows the no-contacts state and hides the list.
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				llEmptyView.setVisibility(View.GONE);
				if (adapter.getItemCount() == 0) {
					tvEmptyDesc.setVisibility(View.GONE);
					tvEmptyMsg.setVisibility(View.VISIBLE);
					ivEmpty.setImageDrawable(ca
							.getResourceDrawable(R.drawable.ic_empty_contacts_gray));
					tvEmptyMsg.setText(ca.getResourceString(
							R.string.banner_msg_no_contacts_shared_in_card));
					llEmptyView.setVisibility(View.VISIBLE);
					rvUserContacts.setVisibility(View.GONE);
				} else {
					rvUserContacts.setVisibility(View.VISIBLE);
				}
			}
		});

		adapter.setAdapterListener(new EditMyBusinessCardContactsRecyclerAdapter.AdapterListener() {
			@Override
			public void onRowClicked(int position, UserRecord userRecord) {
				// Member rows open member details instead of an edit screen.
				if (userRecord.Type.equals(IdenediEnums.CONTACT_TYPE_MEMBER)) {
					MembersManager.getInstance().openMemberDetails(EditMyBusinessCardActivity.this,
							userRecord.Value);
				} else {
					Intent intent = null;
					// Maps the record Type to an editor. Social values containing a WhatsApp or
					// Vega URL go to the phone editor with a flag. Sms and Phone share the phone
					// editor, and Sms is marked by an extra. Any other type leaves intent null, so
					// the tap does nothing.
					switch (userRecord.Type) {
						case "PostalAddress":
							intent = new Intent(getApplicationContext(),
									AddEditLocationContactActivity.class);
							break;
						case "Social":
							intent = new Intent(getApplicationContext(),
									AddEditSocialContactActivity.class);
							if (userRecord.Value.contains(IdenediEnums.URL_WHATS_APP_CONTACT)) {
								intent = new Intent(getApplicationContext(),
										AddEditPhoneContactActivity.class);
								intent.putExtra(IdenediEnums.KEY_IS_WHATS_APP_CONTACT, true);
							} else if (userRecord.Value.contains(IdenediEnums.URL_VEGA_CONTACT)) {
								intent = new Intent(getApplicationContext(),
										AddEditPhoneContactActivity.class);
								intent.putExtra(IdenediEnums.KEY_IS_VEGA_CONTACT, true);
							}
							break;
						case "Website":
							intent = new Intent(getApplicationContext(),
									AddEditWebsiteContactActivity.class);
							break;
						case "Calendar":
							intent = new Intent(getApplicationContext(),
									AddEditCalendarContactActivity.class);
							break;
						case "Sms":
						case "Phone":
							intent = new Intent(getApplicationContext(),
									AddEditPhoneContactActivity.class);
							if (userRecord.Type.equals("Sms")) {
								intent.putExtra(IdenediEnums.CONTACT_TYPE_SMS, true);
							}
							break;
						case "Email":
							intent = new Intent(getApplicationContext(),
									AddEditEmailContactActivity.class);
							break;
					}

					if (intent == null) {
						return;
					}

					if (originalUserRecordArrayList == null) {
						originalUserRecordArrayList = new ArrayList<>();
					}

					// The editor receives the full loaded list, the tapped record and the group
					// flags, the same extras the add row sends.
					intent.putParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_USER_RECORDS,
							originalUserRecordArrayList);
					intent.putExtra(IdenediEnums.KEY_EXTRA_USER_RECORD_OBJECT, userRecord);
					if (isCameForGroupContacts) {
						intent.putExtra(IdenediEnums.KEY_IS_CAME_FOR_GROUP_CONTACT, true);
					}
					intent.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
					intent.putExtra("isCameForSubGroup", isCameForSubGroup);
					startActivityForResult(intent, IdenediEnums.REQ_CREATE_UPDATE_CONTACT_ACTIVITY);
				}
			}

			@Override
			public void onMoreOptionsClicked(int position, UserRecord userRecord) {
				View bottomSheet = getLayoutInflater()
						.inflate(R.layout.layout_bottomsheet_single_negative_action, null);
				final Button btnNegativeAction = bottomSheet.findViewById(R.id.btnNegativeAction);
				// Member records (matched ignoring case) get "remove" wording and all others get
				// "delete". Only the negative button leads to callDeleteRecordApi.
				btnNegativeAction
						.setText(userRecord.Type.equalsIgnoreCase("member")
								? String.format(ca.getResourceString(
								R.string.format_contacts_remove_contact), userRecord.Label) :
								String.format(ca.getResourceString(
										R.string.format_contacts_delete_contact), userRecord.Label));
				UserRecordsAndCardsManager.getInstance()
						.showOptionsBottomSheet(bottomSheet, EditMyBusinessCardActivity.this,
								buttonType -> {
									if (buttonType ==
											UserRecordsAndCardsManager.BottomSheetButtonType.NEGATIVE_ACTION) {
										callDeleteRecordApi(userRecord);
									}
								});
			}

			@Override
			public void onChecked(int position, UserRecord userRecord) {
				toggleSaveButton();
			}

			@Override
			public void onDrop(int fromPosition, int toPosition) {
				// Pull-to-refresh was disabled in onStartDrag so the swipe gesture cannot compete
				// with the drag. It is re-enabled here before Save is re-evaluated.
				mSwipeRefreshLayout.setEnabled(true);
				toggleSaveButton();
			}
		});


		adapter.setmDragStartListener(this);
		rvUserContacts.setAdapter(adapter);

		// The callback wraps the adapter. Drag starts reach onStartDrag through
		// setmDragStartListener, which forwards them to this helper.
		SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
		mItemTouchHelper = new ItemTouchHelperForDragging(callback);
		mItemTouchHelper.attachToRecyclerView(rvUserContacts);

		// Fills the list from the caller's records so rows show before the fetch started in
		// initObjects returns. The selected ids are the records on cardId.
		UserContactsBean userContactsBean = getIntent().getParcelableExtra(IdenediEnums.KEY_EXTRA_USER_RECORDS);

		if (userContactsBean != null) {
			originalUserRecordArrayList = ((UserContactsBean) getIntent().getParcelableExtra(
					IdenediEnums.KEY_EXTRA_USER_RECORDS)).getContacts();
			adapter.setSelectedContactInstanceIds(
					UserRecordsAndCardsManager.getInstance().getCardContactRecordsIds(
							userContactsBean.getContacts(), cardId));
			adapter.setRefreshList(userContactsBean.getContacts());
		}
	}

	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition,
							MainTabsViewPagerItem.MainTabMenu mainTabMenu) {
		mItemTouchHelper.startDrag(viewHolder, fromPosition, toPosition, mainTabMenu);
		// Pull-to-refresh is disabled while dragging and turned back on in onDrop.
		mSwipeRefreshLayout.setEnabled(false);
	}

	// Save is enabled when the order or the selected contacts differ from the loaded records
	private void toggleSaveButton() {
		boolean isEnabled = false;
		// With no loaded records, nothing is compared and Save stays disabled.
		if (originalUserRecordArrayList != null) {
			// Order is compared by InstanceId only when the counts match. For example, loaded
			// A,B,C against adapter B,A,C differs at index 0, so isSortChanged is set and Save is
			// enabled.
			if (originalUserRecordArrayList.size() == adapter.getItemCount()) {
				boolean valid = true;
				for (int i = 0; i < originalUserRecordArrayList.size(); i++) {
					if (!originalUserRecordArrayList.get(i).InstanceId
							.equals(adapter.getUserRecordArrayList().get(i).InstanceId)) {
						valid = false;
						break;
					}
				}
				if (!valid) {
					isSortChanged = true;
					isEnabled = true;
				}
			}

			// Selection is compared separately: the ids on cardId in the loaded records against
			// the adapter's current checked ids.
			ArrayList<String> originalSelectedContactInstanceIds =
					UserRecordsAndCardsManager.getInstance()
							.getCardContactRecordsIds(originalUserRecordArrayList, cardId);
			ArrayList<String> selectedContactInstanceIds =
					adapter.getSelectedContactInstanceIds();

			if (!CommonObjects.equalLists(originalSelectedContactInstanceIds, selectedContactInstanceIds)) {
				isEnabled = true;
			}
		}

		btnSave.setEnabled(isEnabled);
		// The background mirrors the enabled state, green when enabled and gray when disabled.
		if (isEnabled) {
			btnSave.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
		} else {
			btnSave.setBackgroundResource(R.drawable.button_primary_gray_background);
		}
	}

	@OnClick({R.id.btnSave, R.id.rowAddContact})
	protected void onClickListener(final View view) {
		switch (view.getId()) {
			case R.id.btnSave:
				// A changed order goes through the order call, which in personal mode continues
				// into the card save. A selection change alone saves the card directly.
				if (isSortChanged) {
					callSortOrderChangedApi();
				} else {
					callUpdatedCardRecords();
				}
				break;
			case R.id.rowAddContact:
				// Opens the contact method picker with the same records and group extras a row
				// edit sends, under the same request code.
				Intent intent = new Intent(this, AddContactMethodActivity.class);

				if (originalUserRecordArrayList == null) {
					originalUserRecordArrayList = new ArrayList<>();
				}

				intent.putParcelableArrayListExtra(IdenediEnums.KEY_EXTRA_USER_RECORDS,
						originalUserRecordArrayList);
				if (isCameForGroupContacts) {
					intent.putExtra(IdenediEnums.KEY_IS_CAME_FOR_GROUP_CONTACT, true);
				}
				intent.putExtra(IdenediEnums.KEY_GROUP_OBJECT, groupObject);
				intent.putExtra("isCameForSubGroup", isCameForSubGroup);
				startActivityForResult(intent, IdenediEnums.REQ_CREATE_UPDATE_CONTACT_ACTIVITY);
				break;
		}
	}

	private void fetchUserRecords() {
		mSwipeRefreshLayout.setRefreshing(true);
		// Each call makes its own LiveData and observes it with this activity's lifecycle. The
		// callback only stops the spinner, and on error it forces onChanged so the empty view
		// updates.
		MutableLiveData<UserContactsBean> userContactsLiveData = new MutableLiveData<>();
		UserRecordsAndCardsManager.getInstance()
				.getUserRecordsApi(isCameForGroupContacts ? cardId : "", userContactsLiveData,
						(statusCode, error, responseBean) -> {
							mSwipeRefreshLayout.setRefreshing(false);
							if (error != null) {
								adapter.notifyDataSetChanged();
							}
						});

		userContactsLiveData.observe(this, userContactsBean -> {
			// Only a response with contacts updates the screen. The baseline is a new list, so
			// later changes to the response's list do not alter it.
			if (userContactsBean.userContacts != null) {
				originalUserRecordArrayList =
						new ArrayList<>(userContactsBean.getContacts());
				adapter.setSelectedContactInstanceIds(
						UserRecordsAndCardsManager.getInstance().getCardContactRecordsIds(
								userContactsBean.getContacts(), cardId));
				adapter.setRefreshList(userContactsBean.userContacts);

				if (shouldScrollToEnd) {
					// After an editor adds a record, the list jumps to the last row once and the
					// flag is cleared.
					rvUserContacts.scrollToPosition(adapter.getItemCount() - 1);
					shouldScrollToEnd = false;
				}
				// Re-evaluated against the fresh baseline and the adapter's new contents.
				toggleSaveButton();
			}
		});
	}

	private void callSortOrderChangedApi() {
		showProgress();
		// In group mode the order call alone saves and closes with RESULT_OK. Otherwise, on
		// success, it chains into callUpdatedCardRecords, which shows progress again and finishes.
		UserRecordsAndCardsManager.getInstance().updateUserRecordsOrderApi(
				isCameForGroupContacts ? cardId : "",
				adapter.getUserRecordsInstanceIds(), (statusCode, error, responseBean) -> {
					if (error != null) {
						hideProgress();
						showError(error);
					} else {
						if (!isCameForGroupContacts) {
							callUpdatedCardRecords();
						} else {
							hideProgress();
							setResult(Activity.RESULT_OK);
							finish();
						}
					}
				});
	}

	private void callUpdatedCardRecords() {
		showProgress();

		// Sends the checked instance ids for cardId. On success the caller gets RESULT_OK and the
		// screen closes. On error it stays open with the message.
		UserRecordsAndCardsManager.getInstance().saveCardsContactsApi(cardId,
				adapter.getSelectedContactInstanceIds(), false,
				(statusCode, error, responseBean) -> {
					hideProgress();
					if (error != null) {
						showError(error);
					} else {
						setResult(Activity.RESULT_OK);
						finish();
					}
				});
	}

	private void callDeleteRecordApi(UserRecord userRecordToDelete) {
		showProgress();

		// Builds the query for one record. For example, InstanceId abc gives instanceIds[0]=abc.
		String paramsQuery =
				"instanceIds[0]" + "=" + userRecordToDelete.InstanceId;
		UserRecordsAndCardsManager.getInstance().deleteUserRecordsApi("",
				paramsQuery, cardId, (statusCode, error, responseBean) -> {
					hideProgress();
					if (error != null) {
						showError(error);
					} else {
						// After a delete the screen stays open, reloads and marks RESULT_OK so the
						// caller refreshes when it returns.
						fetchUserRecords();
						setResult(Activity.RESULT_OK);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results count. A new-record extra sets the scroll-to-end flag, and then the list
		// reloads and RESULT_OK is passed up.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case IdenediEnums.REQ_CREATE_UPDATE_CONTACT_ACTIVITY:
					if (data != null &&
							data.hasExtra(IdenediEnums.KEY_EXTRA_IS_NEW_RECORD_ADDED)) {
						shouldScrollToEnd = true;
					}
					fetchUserRecords();
					setResult(Activity.RESULT_OK);
					break;
			}
		}
	}
}
