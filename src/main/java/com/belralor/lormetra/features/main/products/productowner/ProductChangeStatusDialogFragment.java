/*
 * Lets the owner set a topic to one of the statuses at indexes 0, 1 and 2 of a drop-down, and then
 * sends the change to the server. The constructor stores the activity and the topic, and onCreate
 * rebuilds them after the system re-creates the dialog. onViewCreated maps the topic's flags to a
 * starting index, and each text change in the drop-down re-checks whether the Change button may be
 * enabled. Pressing Change sends index 1 to the lock call and any other index to the activate
 * call. On success the topic's flags are updated, two bus events are posted and the dialog closes.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers;
import com.belralor.lormetra.features.others.DefaultDropDownSelectionAdapter;
import com.belralor.lormetra.features.others.busevents.AnonymousTypeEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ProductChangeStatusDialogFragment extends DialogFragment {

    @BindView(R.id.actType)
    AppCompatAutoCompleteTextView actType;
    @BindView(com.lormetra.stemexe.R.id.btnClose)
    ImageButton btnClose;
    @BindView(R.id.btnChange)
    Button btnChange;
    @Inject
    PreferencesHelper preferencesHelper;
    /**
     * The activity is held weakly so that a pending server callback does not keep it alive, which
     * is why the callbacks check get() for null.
     */
    private WeakReference<BaseActivity> mBaseActivity;
    /**
     * Index that matches the topic's state when the view was built; the Change button stays
     * disabled while the selection equals it.
     */
    private int oldSelectedStatusIndex;
    /**
     * Current drop-down position: 1 is locked, 0 is active and 2 is neither, as set in
     * onViewCreated.
     */
    private int selectedStatusIndex;
    private CommonActions commonActions;

    private ArrayList<String> statusList;
    private EditProfileListener editProfileListener;
    DefaultDropDownSelectionAdapter defaultDropDownSelectionAdapter;
    private TechnadoptTopicModel technadoptTopicModel;

    /**
     * The system re-creates the dialog through this constructor; onCreate then takes the activity
     * and the topic from the arguments.
     */
    public ProductChangeStatusDialogFragment(){
    }

    /**
     * Reads the activity's ca helper at once, so the activity must already have built it; the
     * topic also goes into the arguments so that it survives re-creation.
     */
    public ProductChangeStatusDialogFragment(BaseActivity mainOverview, TechnadoptTopicModel technadoptTopicModel){
        mBaseActivity=new WeakReference<>(mainOverview);
        this.commonActions=mBaseActivity.get().ca;
        this.technadoptTopicModel=technadoptTopicModel;
        Bundle arguments = new Bundle();
        arguments.putParcelable(IdenediEnums.KEY_PRODUCT_OBJECT, technadoptTopicModel);
        setArguments(arguments);
    }

    public void setEditProfileListener(EditProfileListener editProfileListener) {
        this.editProfileListener = editProfileListener;
    }

    public static ProductChangeStatusDialogFragment newInstance(BaseActivity mainOverview, TechnadoptTopicModel technadoptTopicModel) {
        return new ProductChangeStatusDialogFragment(mainOverview,technadoptTopicModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((AndroidApplication) getActivity().getApplication()).getAppComponent().inject(this);
        // The activity's own helper is not made yet while it restores its fragments.
        if (technadoptTopicModel == null) {
            // A null topic means the no-argument constructor ran, so the activity, the helper and
            // the topic are all rebuilt here.
            mBaseActivity=new WeakReference<>((BaseActivity) getActivity());
            commonActions=new CommonActions(getActivity());
            technadoptTopicModel=getArguments().getParcelable(IdenediEnums.KEY_PRODUCT_OBJECT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_product_change_status, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Locked is checked before active, so a topic that is both maps to 1, which is the state
        // the lock call leaves it in.
        if(technadoptTopicModel.isLocked()){
            oldSelectedStatusIndex = 1;
            selectedStatusIndex=1;
        } else if(technadoptTopicModel.isActive()){
            oldSelectedStatusIndex = 0;
            selectedStatusIndex=0;
        }else {
            oldSelectedStatusIndex = 2;
            selectedStatusIndex=2;
        }

        setupTypeDropDown();
    }


    private void setupTypeDropDown() {
        // Positions in this list are the status indexes, so the string array's order must match
        // the 0, 1 and 2 mapping.
        statusList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.changeStatusArray)));

        defaultDropDownSelectionAdapter = new DefaultDropDownSelectionAdapter(mBaseActivity.get(), statusList);
        actType.setAdapter(defaultDropDownSelectionAdapter);
        // setText fires the bound text watcher and so toggleViewsEnable; both indexes are still
        // equal here, so Change starts disabled.
        String ss = statusList.get(selectedStatusIndex);
        actType.setText(ss);
        defaultDropDownSelectionAdapter.setSelectedIndex(selectedStatusIndex);

        // A tap opens the full list without any typing.
        actType.setOnClickListener(v -> {
            actType.showDropDown();
        });

        actType.setOnItemClickListener((parent, v, position, id) -> {
            // The position is the status index, and the setText below triggers onTextChanged again
            // to re-check the button.
            selectedStatusIndex = position;
            defaultDropDownSelectionAdapter.setSelectedIndex(position);
            actType.setText(statusList.get(selectedStatusIndex));
        });
    }


    private boolean performFormValidation() {

        // Example: for an active topic the old index is 0, so picking position 1 passes, while
        // picking 0 again fails.
        return !CommonObjects.testEmpty(CommonObjects.getEditTextValue(actType)) && oldSelectedStatusIndex!=selectedStatusIndex;

    }

    private void toggleViewsEnable(boolean status) {

        // The button is reset to disabled and gray first, so being offline or failing validation
        // leaves it that way.
        btnChange.setEnabled(false);
        btnChange.setBackground(commonActions.getResourceDrawable(R.drawable.button_primary_gray_background));

        if (status) {
            if (performFormValidation()) {
                btnChange.setEnabled(true);
                btnChange.setAlpha(1.0f);
                btnChange.setBackground(commonActions.getResourceDrawable(R.drawable.button_primary_green_gradient_background));
            }
        }
    }


    @OnTextChanged(value = R.id.actType, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s) {
        // The activity's connectivity flag is read anew on every text change.
        toggleViewsEnable(mBaseActivity.get().isNetworkConnected);
    }


    private void changeStatusToServer() {
        // Offline presses do nothing and show no message.
        if(!mBaseActivity.get().isNetworkConnected){
            return;
        }

        // Index 1 locks the topic; indexes 0 and 2 both go through activate or deactivate.
        if (selectedStatusIndex==1) {
            callMarkLockTopicApi();
        } else {
            callVisibleHideTopicApi();
        }

    }



    private void callMarkLockTopicApi() {
        mBaseActivity.get().showProgress();
        ProductsManager.getInstance().markLockUnlockTopic(technadoptTopicModel.getTopicId(), true, (statusCode, error, response) -> {
            // A rotation or close while the request is pending takes the activity or the dialog
            // away before this runs.
            if (mBaseActivity.get() != null) mBaseActivity.get().hideProgress();
            if (error != null) {
                if (isAdded()) mBaseActivity.get().showError(error);
            } else {
                // Locked and active are both set, so the next onViewCreated maps this topic to
                // index 1.
                technadoptTopicModel.setLocked(true);
                technadoptTopicModel.setActive(true);
                // Listeners get the updated topic in a bundle on the app bus, then a separate
                // refresh event on the default EventBus.
                Bundle bundle = new Bundle();
                bundle.putParcelable(IdenediEnums.KEY_PRODUCT_OBJECT, technadoptTopicModel);
                AnonymousTypeEvent anonymousTypeEvent = new AnonymousTypeEvent(AnonymousTypeEvent.AnonymousEventType.PRODUCT_OBJECT_UPDATED);
                anonymousTypeEvent.setEventData(bundle);
                BusProvider.bus().post(anonymousTypeEvent);

                EventBus.getDefault().post(new StemEventTriggers.CustomEvent(null,-1, "refreshEvent"));
                // getDialog() is null if the dialog is already gone.
                if (getDialog() != null) getDialog().dismiss();
            }
        });
    }

    private void callVisibleHideTopicApi() {
        mBaseActivity.get().showProgress();
        // Only index 0 sends true; index 2 sends false.
        boolean activeState = selectedStatusIndex==0 ? true : false;
        ProductsManager.getInstance().activateDeactivateTopic(technadoptTopicModel.getTopicId(), activeState, (statusCode, error, response) -> {
            if (mBaseActivity.get() != null) mBaseActivity.get().hideProgress();
            if (error != null) {
                if (isAdded()) mBaseActivity.get().showError(error);
            } else {
                technadoptTopicModel.setActive(activeState);
                // Locked is cleared, so the topic later maps to 0 or 2 depending on activeState.
                technadoptTopicModel.setLocked(false);
                Bundle bundle = new Bundle();
                bundle.putParcelable(IdenediEnums.KEY_PRODUCT_OBJECT, technadoptTopicModel);
                AnonymousTypeEvent anonymousTypeEvent = new AnonymousTypeEvent(AnonymousTypeEvent.AnonymousEventType.PRODUCT_OBJECT_UPDATED);
                anonymousTypeEvent.setEventData(bundle);
                BusProvider.bus().post(anonymousTypeEvent);

                EventBus.getDefault().post(new StemEventTriggers.CustomEvent(null,-1, "refreshEvent"));
                if (getDialog() != null) getDialog().dismiss();
            }
        });
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
         Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before content is added, so it is done here on
        // the new dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // The width is 95% of the display, for example 1080 px gives 1026; the height wraps the
        // content.
        int width = (int) (size.x * 0.95);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);
        // Call super onResume after sizing
        super.onResume();
        // The button is re-checked on each resume so that a connectivity change during a pause is
        // picked up.
        toggleViewsEnable(mBaseActivity.get().isNetworkConnected);
    }


    @OnClick({com.lormetra.stemexe.R.id.btnClose, R.id.btnCancel, R.id.btnChange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnChange:
                changeStatusToServer();
                break;
            // Cancel and close both only dismiss, without sending anything.
            case R.id.btnCancel:
            case com.lormetra.stemexe.R.id.btnClose:
                getDialog().dismiss();
                break;
        }
    }

    public interface EditProfileListener {
        void onEditProfileSuccess();
    }



}
