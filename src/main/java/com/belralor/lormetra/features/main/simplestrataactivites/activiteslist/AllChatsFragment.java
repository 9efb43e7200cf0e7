/*
 * Shows the comment thread of one activity passed in as an IndicatorStemexDetails argument, with
 * an add-comment footer fragment nested below it. onCreateView reads the arguments, mounts the
 * footer and calls initializeData. initializeData either fetches fresh details from the server or
 * renders the comments already held in the argument object, and otherwise shows an empty-state
 * layout. The adapter reports delete taps back through onCommentDelete, which calls the delete
 * endpoint and, after a delay, reloads through initializeData(true). The argument's comment list
 * is shared state: a fetch overwrites its contents in place, so later renders see the server copy.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.AllowedAction;
import com.belralor.lormetra.features.main.simplestrataactivites.ChatViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.ConfirmationSSDialogFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passed as the OnCommentDelete callback to every AllChatsAdapter it builds. appType switches
 * between two API families, with 1 selecting the EngPro endpoints.
 */
public class AllChatsFragment extends Fragment implements AllChatsAdapter.OnCommentDelete {
    /**
     * Set to the parent fragment in onCreateView when details are present; otherwise it holds
     * whatever setFragment last stored.
     */
    public Fragment fragment;
    /**
     * Comment whose deletion was last sent to the server; assigned only when the delete action is
     * allowed.
     */
    ChatViewModel curentChatModel;
    private RecyclerView recyclerView;
    /**
     * Read from the arguments. When it is null, onCreateView skips all setup, so recyclerView and
     * noCommentsLinearLayout stay null and initializeData must not be called.
     */
    IndicatorStemexDetails indicatorStemexDetails;
    private LinearLayout noCommentsLinearLayout;
    DialogInterface.OnClickListener deleteCommentListener =  new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
        }
    };
    boolean isFromScoreCard;
    /**
     * Reset to false at the start of each onCommentDelete and set to true only when the comment
     * lists action ID 3.
     */
    private boolean canDeleteComment = false;
    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    AllChatsAdapter allChatsAdapter;
    /**
     * Built during field initialization from the application context, so it exists before the
     * fragment is attached.
     */
    public PreferencesHelper preferencesHelper  = new AppPreferencesHelper(AndroidApplication.Companion.applicationContext(), AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    @Override
    public void onStart() {
        super.onStart();
    }

    private int appType;
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) { // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_comments_notest_activities, container, false);
        // getArguments() must be non-null here; the creator of this fragment has to supply the
        // bundle with these keys.
        indicatorStemexDetails = (IndicatorStemexDetails) getArguments().getSerializable("indicatorStemexDetails");
        appType = getArguments().getInt("appType");
        isFromScoreCard=getArguments().getBoolean("isFromScoreCard");

        if(indicatorStemexDetails != null) {
            recyclerView = view.findViewById(R.id.notes_comments_recyler_view);
            this.fragment = getParentFragment();

            AddCommentFooterFragment addCommentFooterFragment = new AddCommentFooterFragment();// create instance of the new fragment
            Bundle args = new Bundle();
            // The footer needs a numeric Id. For appType 3 it gets -1; otherwise the id string
            // must parse as an int, e.g. "42" gives 42, or Integer.parseInt throws
            // NumberFormatException.
            if(appType!=3) {
                args.putInt("Id", Integer.parseInt(indicatorStemexDetails.getId()));
            }
           else{
                args.putInt("Id", -1);

            }
            args.putInt("appType", appType);
            args.putBoolean("isFromScoreCard", isFromScoreCard);
            args.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
            addCommentFooterFragment.setArguments(args);
            // replace swaps out any fragment already in the container, so recreating the view does
            // not stack a second footer.
            getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_add_new_comment_notes_activities_container, addCommentFooterFragment).commit();

            noCommentsLinearLayout = view.findViewById(R.id.notes_comments_no_comments_linear_layout);
            noCommentsLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Defaults to false when the key is absent, so a plain open renders the cached
            // comments without a network call.
            initializeData( getArguments().getBoolean("isForcedUpdate", false));
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initializeData( boolean isForcedUpdate) {
        // Fetching is skipped when opened from the score card, even if forced; that case falls
        // through to the cached list.
        if(isForcedUpdate && !isFromScoreCard){
            getComments();
        }
        else if(indicatorStemexDetails.getComments()!=null && indicatorStemexDetails.getComments().size()!=0) {
            initializeAdapter(indicatorStemexDetails.getComments());
        }
        else { //no comments
            if(recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }
            if(noCommentsLinearLayout.getVisibility() == View.GONE) {
                noCommentsLinearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void getComments(){
        if(isAdded()){
            ((BaseActivity) getActivity()).showProgress();
        }

       // The token is read at call time from SimpleStrataManager; the "*" argument and the
       // activity id are passed through unchanged.
       Call<BaseResponse> call=appType==1?RestClient.getClient().getActivityDetailsEngPro("Bearer "+ SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),"*",indicatorStemexDetails.getId()):
                RestClient.getClient().getActivityDetails("Bearer "+ SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),"*",indicatorStemexDetails.getId());
        // Callbacks can arrive after the fragment is detached, so each progress call is guarded by
        // isAdded(); the view updates below are not guarded.
        APIHelper.enqueueWithRetry(call,new Callback<BaseResponse>()
        {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Hidden first for every response, so the non-successful branch below only repeats
                // it.
                if (isAdded()) {
                    ((BaseActivity) getActivity()).hideProgress();
                }
                if(response.isSuccessful()) {
                    BaseResponse responseBean=response.body();
                    // Any code other than 2000, or a null result, leaves the cached list and the
                    // views untouched.
                    if(responseBean.responseCode==2000){
                        if(responseBean.responseResult!=null){

                            Gson gson=new Gson();
                            // The result is turned back into a string and parsed as a whole
                            // IndicatorStemexDetails, of which only the comments are used.
                            String responseString=responseBean.responseResult.toString();
                           IndicatorStemexDetails indicatorStemexDetails_=gson.fromJson(responseString, IndicatorStemexDetails.class);
                            ArrayList<ChatViewModel> comments= indicatorStemexDetails_.getComments();
                            if(comments != null && comments.size() != 0) {
                                if(noCommentsLinearLayout.getVisibility() == View.VISIBLE)
                                {
                                    noCommentsLinearLayout.setVisibility(View.GONE);
                                }
                                // The argument's list is refilled in place rather than replaced,
                                // so other holders of the same object see the new comments; if
                                // that list is null, nothing is cached.
                                if(indicatorStemexDetails.getComments() != null) {
                                    indicatorStemexDetails.getComments().clear();
                                    indicatorStemexDetails.getComments().addAll(comments);
                                }
                                recyclerView.setVisibility(View.VISIBLE);
                                initializeAdapter(comments);

                            }
                            else{
                                // An empty server list clears the cache, so a later non-forced
                                // render shows the empty state.
                                if(indicatorStemexDetails.getComments() != null) {
                                    indicatorStemexDetails.getComments().clear();
                                }

                                if(recyclerView.getVisibility() == View.VISIBLE)
                                {
                                    recyclerView.setVisibility(View.GONE);
                                }
                                noCommentsLinearLayout.setVisibility(View.VISIBLE);

                            }


                    }
                    }
                }
                else {
                    if (isAdded()) {
                        ((BaseActivity) getActivity()).hideProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (isAdded()) {
                    ((BaseActivity) getActivity()).hideProgress();
                }
            }
        });


    }

    /**
     * Builds a new adapter and layout manager on every call, replacing any previous ones, with
     * this fragment as the delete callback.
     */
    private void initializeAdapter(ArrayList<ChatViewModel> commentsArrayList){
        allChatsAdapter =new AllChatsAdapter(indicatorStemexDetails.isReassigned(), appType, commentsArrayList, this, false, getActivity());

        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        // With measurement caching off, item heights are measured afresh each layout pass.
        linearLayoutManager.setMeasurementCacheEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, an enclosing scrolling parent drives the scroll instead of
        // this list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(allChatsAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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

    /**
     * Shows progress and calls the delete endpoint for the comment id. On success the progress
     * stays visible until the delayed reload.
     */
    private void deleteCommentWebApi(int commentId){
        if(isAdded()){
            ((BaseActivity) getActivity()).showProgress();
        }

        Call<BaseResponse> call=appType==1?RestClient.getClient().deleteEngProComment("Bearer "+ SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),commentId):
                RestClient.getClient().deleteComment("Bearer "+ SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),commentId);

        APIHelper.enqueueWithRetry(call,new Callback<BaseResponse>()
        {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {


                if(response.isSuccessful()) {
                    // Waits 1500 ms on the calling thread's looper before reloading. The reload
                    // goes through initializeData(true), so when isFromScoreCard is true it
                    // redraws the cached list rather than fetching.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                ((BaseActivity) getActivity()).hideProgress();
                            }

                            initializeData(true);
                        }
                    }, 1500);

                }
                else {
                    // A non-successful response only hides progress; the list is not reloaded.
                    if (isAdded()) {
                        ((BaseActivity) getActivity()).hideProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (isAdded()) {
                    ((BaseActivity) getActivity()).hideProgress();
                }
            }
        });


    }

    @Override
    public void onCommentDelete(ChatViewModel chatViewModel) {

        canDeleteComment=false;
        // Checks every allowed action, and ID 3 marks delete as permitted. No confirmation is
        // asked, so a permitted delete goes straight to the server.
        for(AllowedAction allowedAction:chatViewModel.getAllowedActions()){
            if(allowedAction.getActionID()==3){ //if delete option available
                canDeleteComment=true;
            }
        }

        if(canDeleteComment){
            curentChatModel = chatViewModel;
            deleteCommentWebApi(chatViewModel.getId());
        }
        else
        {
            // When delete is not permitted, shows an info dialog with a single Ok label; both
            // button callbacks only dismiss it.
            ConfirmationSSDialogFragment confirmationDialogFragment = ConfirmationSSDialogFragment.newInstance((BaseActivity) getActivity(), "",getString(R.string.action_can_be_performed),"Ok","");
            confirmationDialogFragment.setConfirmationDialogButtonsListener(new ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener() {
                @Override
                public void onPositiveClicked() {
                    confirmationDialogFragment.dismiss();
                }

                @Override
                public void onNegativeClicked() {
                    confirmationDialogFragment.dismiss();
                }
            });
            confirmationDialogFragment.show( getActivity().getSupportFragmentManager(), "");
        }
    }
}
