/*
 * Provides the comment-entry footer for an indicator's activity screen. onCreateView reads the
 * details, app type, score-card flag and id from the arguments. It enables the text field and send
 * button only for an indicator that is not reassigned, and it swaps the send icon as text is
 * entered. A tap on send shows progress and posts the text through RestClient. On success it asks
 * a parent AllChatsFragment to reload comments and clears the field. Keyboard visibility and the
 * IME back key hide or show the top header of a host that implements ActivityDetailsInterface.
 */
package com.lormetra.indicators.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lormetra.indicators.R;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.interfaces.ActivityDetailsInterface;
import com.lormetra.indicators.interfaces.EditTextImeBackListener;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.views.EditTextBackEvent;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCommentFooterFragment extends Fragment implements EditTextImeBackListener {

    /* default init */
    View keyBoardView;
    EditTextBackEvent commentEditText;
    IndicatorStemexDetails indicatorStemexDetails;
    ImageView sendCommentImageView;
    private int indicatorId;
    private int appType;

    /**
     * When true, no text watcher is attached. The field is still re-enabled later if the indicator
     * is not reassigned and appType is not 3.
     */
    boolean isFromScoreCard; // Get from Arguments


    /* default init end */
    public IndicatorPreference preferencesHelper = IndicatorPreference.Companion.getInstance();

    /**
     * Sends when the raw text length is above zero, unlike the icon watcher, which trims. So text
     * made only of spaces is still posted. Progress is shown only while attached, but the request
     * is sent either way.
     */
    View.OnClickListener listener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(commentEditText.getText().toString().length()>0){
                if(isAdded()){
                    IndicatorKTXKt.hideSoftInput(getActivity());
                    if (getActivity() != null)
                        IndicatorKTXKt.showProgress(AddCommentFooterFragment.this);
                }
                AddNewCommentWebApi();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity inside addkeyBoardlistener throws if the fragment is not attached. Any
        // exception is dropped so creation continues without the keyboard listener.
        try{
            addkeyBoardlistener();
        }catch (Exception ex){

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void addkeyBoardlistener() {
        // Keyboard shown hides the host's top header, and keyboard hidden shows it. The zero delay
        // posts the change to the main thread's queue instead of running it inside the visibility
        // callback.
        KeyboardVisibilityEvent.setEventListener(
                requireActivity(),
                isKeyboardVisible -> new Handler().postDelayed(() -> {
                    if(isKeyboardVisible){
                        if(isAdded() && getActivity() != null && getActivity() instanceof ActivityDetailsInterface){
                            ((ActivityDetailsInterface) getActivity()).hideTopHeader();
                        }
                    }else{
                        if(isAdded() && getActivity() != null && getActivity() instanceof ActivityDetailsInterface){
                            ((ActivityDetailsInterface) getActivity()).showTopHeader();
                        }
                    }
                }, 0));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activities_notes_comments_add_new_comment, container, false);


        // Arguments must be set before the view is created. The keys read here are
        // "indicatorStemexDetails", "appType", "isFromScoreCard" and, through updateFragmentId,
        // "Id".
        indicatorStemexDetails = (IndicatorStemexDetails) getArguments().getSerializable("indicatorStemexDetails");

        appType = getArguments().getInt("appType");
        // Init default
        keyBoardView = view.findViewById(R.id.keyboard_view);

        // init post comment
        commentEditText = view.findViewById(R.id.comment_edit_text);
        commentEditText.setOnEditTextImeBackListener(this);


        isFromScoreCard=getArguments().getBoolean("isFromScoreCard");

        if(indicatorStemexDetails!=null && !indicatorStemexDetails.isReassigned() &&appType != 3 && !isFromScoreCard) {


            // The watcher refers to sendCommentImageView, which is assigned a few lines below.
            // That works because text can only change after onCreateView has returned.
            commentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (isAdded()) {
                        if (editable.toString().trim().length() > 0) {
                            sendCommentImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_icon_action_send_valid));
                        } else {
                            sendCommentImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_icon_action_send_invalid));
                        }
                    }
                }
            });
        }
        else {
            commentEditText.setEnabled(false);
            commentEditText.setFocusable(false);
        }
        // init send comment
        sendCommentImageView = view.findViewById(R.id.send_comment_image_view);
        // The send listener depends only on the details being present and not reassigned. appType
        // and the score-card flag do not affect it.
        if(indicatorStemexDetails!=null && !indicatorStemexDetails.isReassigned()) {
            sendCommentImageView.setOnClickListener(listener);
        }

        updateFragmentId();
        // This runs last and enables the field again, but not without details, for a reassigned
        // indicator (no send listener) or for appType 3 (no comment id); a score card's item
        // keeps its comments.
        if(indicatorStemexDetails!=null && !indicatorStemexDetails.isReassigned() &&appType != 3) {
            commentEditText.setEnabled(true);
            commentEditText.setFocusable(true);
        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    private void updateFragmentId() {
        // A missing "Id" argument yields 0, and that 0 is then sent as the comment's target id.
        indicatorId = getArguments().getInt("Id", 0);
    }

    /**
     * appType 1 posts through createEngProComment and every other type through createComment. Both
     * use the stored access token, indicatorId and the current text.
     */
    public void AddNewCommentWebApi() {	//Comments
        Call<BaseResponse> eventCall;
        if(appType == 1){
            eventCall = RestClient.Companion.getDefaultClient().createEngProComment(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), indicatorId, commentEditText.getText().toString());
        }else{
            eventCall = RestClient.Companion.getDefaultClient().createComment(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), indicatorId, commentEditText.getText().toString());
        }
        APIHelper.enqueueWithRetry(eventCall, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (getActivity() != null)
                        IndicatorKTXKt.hideProgress();
                    if(isAdded() && getActivity() != null && getActivity() instanceof ActivityDetailsInterface){
                        ((ActivityDetailsInterface) getActivity()).showTopHeader();
                    }
                    if (getParentFragment() instanceof AllChatsFragment) {
                        ((AllChatsFragment) getParentFragment()).getComments();
                    }
                    // Clearing the text fires the watcher, where one is attached, which switches
                    // the send icon back to its invalid drawable.
                    commentEditText.setText(null);
                } else {

                    IndicatorKTXKt.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // The text stays in the field on failure, so the user can send it again.
                IndicatorKTXKt.hideProgress();
            }
        });

    }

    @Override
    public void onImeBack(EditTextBackEvent ctrl, String text) {
        if(isAdded() && getActivity() != null && getActivity() instanceof ActivityDetailsInterface){
            ((ActivityDetailsInterface) getActivity()).showTopHeader();
        }
    }
}
