/*
 * Runs a footer that lets the user type and send a comment on an indicator from inside a parent
 * fragment such as AllChatsFragment. onCreateView reads the indicator details, app type,
 * score-card flag and id from the fragment arguments, and from these decides whether the comment
 * field can be edited and whether the send icon responds to taps. A keyboard visibility listener
 * and the IME back callback hide or show the host activity's top header through
 * ActivityDetailsInterface. Tapping send posts the text with a bearer token and shows the host's
 * progress indicator; on success it clears the field and asks the parent to reload its comments.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.EditTextBackEvent;
import com.belralor.lormetra.features.main.simplestrataactivites.EditTextImeBackListener;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.gson.Gson;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCommentFooterFragment extends Fragment implements EditTextImeBackListener {


    EditTextBackEvent commentEditText;
    ImageView sendCommentImageView;
    View keyBoardView;
    /**
     * Height in pixels of the window's visible frame, captured in onCreate and reduced when the
     * title bar height works out to zero.
     */
    private float mOriginalScreenHeight;
    /**
     * Target of the comment request, read from the "Id" argument by updateFragmentId.
     */
    private int indicatorId;
    /**
     * Value 1 selects the createEngProComment endpoint, and value 3 leaves the comment field
     * disabled.
     */
    private int appType;
    IndicatorStemexDetails indicatorStemexDetails;
    boolean isFromScoreCard;

    public PreferencesHelper preferencesHelper = new AppPreferencesHelper(AndroidApplication.Companion.applicationContext(), AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The measurement walks up two parent fragments, so this fragment must sit two levels deep
        // or the call throws.
        if (isAdded()) {
            storeScreenHeightForKeyboardHeightCalculations();
        }

        // Any exception from registering the listener is ignored, so the fragment is still created
        // but the header no longer toggles.
        try {
            addkeyBoardlistener();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void addkeyBoardlistener() {
        KeyboardVisibilityEvent.setEventListener(
                getActivity(),
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(final boolean isOpen) {
                        Handler handler1 = new Handler();
                        // A zero delay still defers the work until after the current message on
                        // the handler's looper. The isAdded and getActivity checks are therefore
                        // made at run time, when the fragment may already be detached.
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isOpen) {

                                    if (isAdded() && getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                                        ((ActivityDetailsInterface) getActivity()).hideTopHeader(); // isopen true then hide header
                                    }
                                } else {
                                    if (isAdded() && getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                                        ((ActivityDetailsInterface) getActivity()).showTopHeader();// isopen false then show header

                                    }

                                }
                            }
                        }, 0);

                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.activities_notes_comments_add_new_comment_xxx, container, false);
        // The arguments must carry a Serializable "indicatorStemexDetails"; if it is absent, the
        // isReassigned call below throws.
        indicatorStemexDetails = (IndicatorStemexDetails) getArguments().getSerializable("indicatorStemexDetails");
        appType = getArguments().getInt("appType");


        keyBoardView = view.findViewById(R.id.keyboard_view);

        commentEditText = view.findViewById(R.id.comment_edit_text);
        commentEditText.setOnEditTextImeBackListener(this);
        isFromScoreCard = getArguments().getBoolean("isFromScoreCard");

        // A reassigned indicator, appType 3 or a score-card launch disables the field, and the
        // text watcher is then never attached.
        if (indicatorStemexDetails.isReassigned() || appType == 3 || isFromScoreCard) {

            commentEditText.setEnabled(false);
            commentEditText.setFocusable(false);

        } else {
            commentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // getActivity() returns null once the fragment is detached, hence the guard.
                    if (isAdded()) {
                        // Trimming means whitespace-only text shows the invalid send icon.
                        if (s.toString().trim().length() > 0) {
                            sendCommentImageView.setImageDrawable((getActivity().getResources().getDrawable(R.drawable.ic_icon_action_send_valid)));
                        } else {
                            sendCommentImageView.setImageDrawable((getActivity().getResources().getDrawable(R.drawable.ic_icon_action_send_invalid)));
                        }
                    }
                }
            });
        }

        // This is assigned after the watcher is registered, but the watcher only runs on later
        // text changes, by which time the field is set.
        sendCommentImageView = view.findViewById(R.id.send_comment_image_view);


        if (!indicatorStemexDetails.isReassigned()) {
            sendCommentImageView.setOnClickListener(listener);
        }
        // Runs before any tap can reach AddNewCommentWebApi, which sends indicatorId.
        updateFragmentId();
        // This enables the field again, but not for a reassigned indicator or appType 3; a
        // score card's item keeps its comments.
        if (!indicatorStemexDetails.isReassigned() && appType != 3) {
            commentEditText.setEnabled(true);
            commentEditText.setFocusable(true);
        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }


    private void updateFragmentId() {
        // A missing "Id" argument gives 0.
        indicatorId = getArguments().getInt("Id", 0);
    }


    private void storeScreenHeightForKeyboardHeightCalculations() {
        Rect rect = new Rect();
        // getWindowVisibleDisplayFrame fills the rect with the part of the window not covered by
        // system bars.
        getParentFragment()
                .getParentFragment().getActivity().getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        mOriginalScreenHeight = rect.height();

        // Get status bar heightaswell
        Rect rectangle = new Rect();
        Window window = getParentFragment().getParentFragment().getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the visible frame is used as the status bar height.
        int statusBarHeight = rectangle.top;
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT)
                .getTop();
        // This is the gap between the content view's top and the status bar.
        int titleBarHeight = contentViewTop - statusBarHeight;

        // Example: a content view at top 72 with a status bar of 72 gives a title bar height of 0,
        // so the branch runs.
        boolean isKeyboardShowing = titleBarHeight == 0;

        if (isKeyboardShowing) {
            // 24 is scaled by density into pixels; at density 3 this subtracts 72 px.
            mOriginalScreenHeight = mOriginalScreenHeight
                    - (24 * getActivity().getResources()
                    .getDisplayMetrics().density);
        }

    }


    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This check uses the untrimmed length, so any non-empty text is sent.
            if (commentEditText.getText().toString().length() > 0) {
                if (isAdded()) {
                    // The keyboard is hidden before the request so that the progress indicator is
                    // visible.
                    new CommonActions(getActivity()).hideKeyboard(getActivity());
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).showProgress();
                    }
                }
                AddNewCommentWebApi();
            }
        }
    };

    public void AddNewCommentWebApi() {


        // appType 1 posts to createEngProComment and every other value posts to createComment.
        // Both get the current access token with a "Bearer " prefix, the indicator id and the raw
        // text.
        APIHelper.enqueueWithRetry(

                appType == 1 ?
                        RestClient.getClient().createEngProComment("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                                indicatorId,
                                commentEditText.getText().toString())
                        : RestClient.getClient().createComment("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                        indicatorId,
                        commentEditText.getText().toString()
                ), new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {

                            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).hideProgress();
                            }

                            // The header may still be hidden from the keyboard, so it is restored
                            // here.
                            if (isAdded() && getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                                ((ActivityDetailsInterface) getActivity()).showTopHeader();
                            }
                            // The parent reloads its list so that the new comment appears.
                            if (getParentFragment() instanceof AllChatsFragment) {
                                ((AllChatsFragment) getParentFragment()).getComments();
                            }
                            // Clearing the text fires afterTextChanged, which switches the icon
                            // back to invalid when the watcher is attached.
                            commentEditText.setText(null);
                        } else {
                            // On an error response only the progress indicator is dismissed, so
                            // the typed text stays for another attempt.
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).hideProgress();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // A network failure is handled the same way as an error response.
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).hideProgress();
                        }
                    }
                });

    }


    @Override
    public void onImeBack(EditTextBackEvent ctrl, String text) {
        // Closing the keyboard with the back key restores the top header.
        if (isAdded() && getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
            ((ActivityDetailsInterface) getActivity()).showTopHeader();
        }
    }


}
