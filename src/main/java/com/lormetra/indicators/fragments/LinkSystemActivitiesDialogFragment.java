/*
 * Runs a two-step dialog for linking an external system. With dialogType 0 it asks for a URL and
 * keeps Done disabled until the URL is valid. Done then dismisses this dialog and opens a new
 * dialogType 1 instance that carries the URL. That instance asks for an email and password,
 * validates them, and sends all three values to the server. The result sets a preference flag and
 * the first entry of the host activity's linked-systems adapter, then the dialog dismisses. Text
 * edits and onResume re-run validation, gated on the host's network state. The host is held
 * weakly, and the step state is kept in the fragment arguments so it survives recreation.
 */
package com.lormetra.indicators.fragments;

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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivitiesLinkedSystemsActivity;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.requests.OrganizationUpdateEPMSettingsModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LinkSystemActivitiesDialogFragment extends DialogFragment {
    /**
     * Weak so the dialog does not keep the host alive; when the system recreates the fragment
     * through the no-arg constructor, onCreate fills it from getActivity().
     */
    private WeakReference<BaseActivity> mBaseActivity;

    @BindView(R.id.btnClose)
    ImageButton btnClose;
    @BindView(R.id.etUrl)
    TextInputEditText etUrl;
    @BindView(R.id.etEmail)
    TextInputEditText etEmail;
    @BindView(R.id.iplUrl)
    TextInputLayout iplURL;
    @BindView(R.id.title_text_view)
    AppCompatTextView titleTextView;
    @BindView(R.id.enter_text_view)
    AppCompatTextView enterTextView;
    @BindView(R.id.iplPassword)
    TextInputLayout iplPassword;
    @BindView(R.id.iplUserName)
    TextInputLayout iplEmail;
    @BindView(R.id.etPassword)
    TextInputEditText etPassword;
    @BindView(R.id.btnDone)
    Button btnDone;

    /**
     * 0 is the URL step and 1 the credentials step; any other value gets the credentials layout, a
     * validation that always passes, and Done behaves as in step 0.
     */
    private int dialogType;
    /**
     * In step 0 this is the incoming value; in step 1 it holds the URL typed in step 0, which is
     * sent as the EPM URL.
     */
    private String url;
    private EditProfileListener editProfileListener;
    private IndicatorPreference preference;

    public interface EditProfileListener {
        void onEditProfileSuccess();
    }

    /**
     * The system re-creates the dialog through this constructor; onCreate then takes the activity
     * from getActivity() and dialogType and url from the arguments.
     */
    public LinkSystemActivitiesDialogFragment() {
    }

    /**
     * State is passed through the constructor and also kept in the arguments, so dialogType and
     * url are restored if the system recreates the fragment.
     */
    public LinkSystemActivitiesDialogFragment(BaseActivity baseActivity, int type, String url) {
        mBaseActivity = new WeakReference<>(baseActivity);
        this.dialogType = type;
        this.url = url;
        // These keys must match the ones onCreate reads back on recreation.
        Bundle args = new Bundle();
        args.putInt("dialogType", type);
        args.putString("url", url);
        setArguments(args);
    }

    public void setEditProfileListener(EditProfileListener editProfileListener) {
        this.editProfileListener = editProfileListener;
    }

    /**
     * Takes the concrete activity type because the step-1 code casts the host to
     * ActivitiesLinkedSystemsActivity.
     */
    public static LinkSystemActivitiesDialogFragment newInstance(ActivitiesLinkedSystemsActivity baseActivity, int dialogType, String url) {
        /* Create new instance of fragment */
        return new LinkSystemActivitiesDialogFragment(baseActivity, dialogType, url);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preference = IndicatorPreference.Companion.getInstance();
        // Null only when the no-arg constructor was used, so the state is restored from arguments
        // only in that case.
        if (mBaseActivity == null) {
            mBaseActivity = new WeakReference<>((BaseActivity) getActivity());
            dialogType = getArguments().getInt("dialogType");
            url = getArguments().getString("url");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_link_system_activities, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        etEmail.setText("");
        // Shows the label "Url" while the field has text or focus, and the example URL as
        // placeholder only when it is empty and unfocused.
        etUrl.setOnFocusChangeListener((view1, hasFocus) -> {
            if (etUrl.getText() != null && etUrl.getText().length() > 0) {
                iplURL.setHint("Url");
            } else if (hasFocus) {
                iplURL.setHint("Url");
            } else {
                iplURL.setHint("http://www.example.com");
            }
        });

        etPassword.setText("");
        if (dialogType == 0) {
            titleTextView.setText(R.string.link_to_account);
            btnDone.setText(R.string.next);

            // The URL step starts with Done disabled and dimmed; toggleViewsEnable enables it once
            // the URL validates.
            btnDone.setEnabled(false);
            btnDone.setAlpha(0.5f);

            iplURL.setVisibility(View.VISIBLE);
            iplEmail.setVisibility(View.GONE);
            iplPassword.setVisibility(View.GONE);
            enterTextView.setText(R.string.enter_the_exact_url_link);
        } else {
            btnDone.setText(R.string.login);
            titleTextView.setText("MS Project Online Login");
            iplURL.setVisibility(View.GONE);
            iplEmail.setVisibility(View.VISIBLE);
            iplPassword.setVisibility(View.VISIBLE);
            enterTextView.setText("Use your MS Project Online login details to allow access to the data");
        }
    }

    /**
     * Returns whether the current step's input is complete; toggleViewsEnable uses it to decide if
     * Done may be enabled.
     */
    private boolean performFormValidation() {
        String userName = CommonObjects.getEditTextValue(etEmail);

        iplEmail.setErrorEnabled(false);

        if (dialogType == 0) {
            return CommonObjects.isValidUrl(CommonObjects.getEditTextValue(etUrl));
        } else if (dialogType == 1) {
            // A password shorter than 6 characters fails, for example "abc12" (length 5) gives
            // false; a null text skips this check.
            if (etPassword.getText() != null && etPassword.getText().length() < 6) {
                return false;
            }
            // Passes only when the username is non-empty and accepted by
            // CommonObjects.isEmailValid.
            return !(CommonObjects.testEmpty(userName) || !CommonObjects.isEmailValid(userName));
        } else {
            return true;
        }
    }

    @OnClick({R.id.btnClose, R.id.btnCancel, R.id.btnDone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
            case R.id.btnClose:
                getDialog().dismiss();
                break;
            case R.id.btnDone:
                // Step 1 submits the credentials. Other types dismiss and open a step-1 dialog
                // whose url is the text typed here.
                if (dialogType == 1) {
                    setUserNameToServer(CommonObjects.getEditTextValue(etEmail), CommonObjects.getEditTextValue(etPassword));
                } else {
                    getDialog().dismiss();
                    // Shown through the host's fragment manager because this dialog has just been
                    // dismissed.
                    LinkSystemActivitiesDialogFragment.newInstance((ActivitiesLinkedSystemsActivity) mBaseActivity.get(), 1, etUrl.getText().toString())
                            .show(mBaseActivity.get().getSupportFragmentManager(), "");
                }
                break;
        }
    }

    /**
     * Always disables Done first, then re-enables it only when status is true and the form
     * validates, so while offline Done stays disabled whatever the input.
     */
    private void toggleViewsEnable(boolean status) {
        btnDone.setEnabled(false);
        btnDone.setAlpha(0.5f);

        if (status) {
            if (performFormValidation()) {
                btnDone.setEnabled(true);
                btnDone.setAlpha(1.0f);
            }
        }
    }

    @OnTextChanged({R.id.etUrl, R.id.etPassword, R.id.etEmail})
    void onTextChanged(CharSequence sequence) {
        // Every edit in any of the three bound fields re-checks the form against the current
        // connectivity.
        toggleViewsEnable(mBaseActivity.get().isNetworkConnected());
    }

    private void setUserNameToServer(String name, String Password) {
        // When offline it returns without showing progress or any message.
        if (!mBaseActivity.get().isNetworkConnected()) return;
        IndicatorKTXKt.showProgress(requireContext());

        OrganizationUpdateEPMSettingsModel apiService = new OrganizationUpdateEPMSettingsModel();
        apiService.setEPMPassword(Password);
        apiService.setEPMURL(url);
        apiService.setEPMUsername(name);
        String organizationsURL = String.format("%s%s", "https://api.host.example/WebApi/", "api/UserApi/UpdateEPMSettings");
        // The stored access token is read from preferences and sent with the settings model; the
        // callback runs when the enqueued request finishes.
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient()
                .updateEPMSettings(organizationsURL, preference.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), apiService),
                new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        IndicatorKTXKt.hideProgress();
                        // Success needs an HTTP success code, a non-null body and a response code
                        // of 2000. Then the preference flag, isDataUpdated and the adapter entry
                        // at index 0 all become true; any other outcome sets all three false.
                        if (response.isSuccessful() && response.body() != null && response.body().getResponseCode() == 2000) {
                            preference.setEPMLinked(true);
                            ((ActivitiesLinkedSystemsActivity) mBaseActivity.get()).isDataUpdated = true;
                            ((ActivitiesLinkedSystemsActivity) mBaseActivity.get()).allLinkedSystemsAdapter.attachmentViewModels.get(0).setLinked(true);
                        } else {
                            ((ActivitiesLinkedSystemsActivity) mBaseActivity.get()).isDataUpdated = false;
                            preference.setEPMLinked(false);
                            ((ActivitiesLinkedSystemsActivity) mBaseActivity.get()).allLinkedSystemsAdapter.attachmentViewModels.get(0).setLinked(false);
                        }
                        ((ActivitiesLinkedSystemsActivity) mBaseActivity.get()).allLinkedSystemsAdapter.notifyDataSetChanged();
                        // Dismisses only after a response, successful or not, once the adapter has
                        // been told to refresh.
                        dismiss();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // On a network failure only the progress indicator is hidden; the dialog
                        // stays open and no flags change.
                        IndicatorKTXKt.hideProgress();
                    }
                });
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature is requested on the new dialog before it is returned, before any
        // content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // Width is 85% of the display width, for example 1080 px gives 918 px; height wraps the
        // content.
        window.setLayout((int) (size.x * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);
        super.onResume();

        // Runs after super.onResume so Done reflects the input and connectivity whenever the
        // dialog comes back to the front.
        toggleViewsEnable(mBaseActivity.get().isNetworkConnected());
    }
}
