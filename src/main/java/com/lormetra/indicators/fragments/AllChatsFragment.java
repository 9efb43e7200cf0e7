/*
 * Shows a list of comments in a RecyclerView, or an empty-state layout when there are none, and
 * hosts an AddCommentFooterFragment below it. onViewCreated reads the arguments into fields,
 * builds the footer's arguments and calls initializeData. initializeData takes its comments from a
 * forced server reload, from the details object's comments, or from the passed comment list, in
 * that order. getComments fetches the details again, copies the fetched comments into the shared
 * details object's list and rebuilds the adapter. A delete goes through onCommentDelete, which
 * checks the comment's allowed actions, then deleteCommentWebApi, whose success leads back to
 * initializeData with a forced reload.
 */
package com.lormetra.indicators.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.AllChatsAdapter;
import com.lormetra.indicators.data.models.AllowedAction;
import com.lormetra.indicators.data.models.ChatViewModel;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllChatsFragment extends Fragment implements AllChatsAdapter.OnCommentDelete {

  private RecyclerView recyclerView;
  private LinearLayout noCommentsLinearLayout;

  public static final String KEY_POINT_ID = "KEY_POINT_ID";
  public static final String KEY_COMMENT_DATA = "COMMENT_DATA";
  private int keyPointId;
  private List<ChatViewModel> commentList;
  /**
   * Set to the parent fragment in onViewCreated; before that the getter returns null unless
   * setFragment was called.
   */
  public Fragment fragment;

  public Fragment getFragment() {
    return fragment;
  }

  public void setFragment(Fragment fragment) {
    this.fragment = fragment;
  }

  public AllChatsFragment() {
  }

  private IndicatorStemexDetails indicatorStemexDetails;
  private int appType;
  boolean isFromScoreCard;
  /**
   * Supplies the access token that every RestClient call here passes as its first argument.
   */
  private final IndicatorPreference preferencesHelper = IndicatorPreference.Companion.getInstance();

  /**
   * Recomputed on each onCommentDelete call and reset to false first, so one comment's permission
   * never carries over to the next.
   */
  private boolean canDeleteComment = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.layout_comments_notest_activities, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Every argument read assumes getArguments() is non-null; getInt and getBoolean give 0 and
    // false for an absent key, so a missing appType takes the non-3 branch below.
    indicatorStemexDetails = (IndicatorStemexDetails) getArguments().getSerializable("indicatorStemexDetails");
    appType = getArguments().getInt("appType");
    isFromScoreCard = getArguments().getBoolean("isFromScoreCard");
    keyPointId = getArguments().getInt(KEY_POINT_ID);
    commentList = (List<ChatViewModel>) getArguments().getSerializable(KEY_COMMENT_DATA);

    recyclerView = view.findViewById(R.id.notes_comments_recyler_view);
    fragment = getParentFragment();
    Bundle bundle = new Bundle();
    // For appType 3 the footer gets Id -1; otherwise it gets the details object's id parsed as an
    // int (id "42" becomes 42), or keyPointId when no details object was passed. The id string
    // must be numeric, or parseInt throws NumberFormatException.
    if (appType != 3) {
      bundle.putInt("Id", indicatorStemexDetails != null ? Integer.parseInt(indicatorStemexDetails.getId()) : keyPointId);
    } else {
      bundle.putInt("Id", -1);
    }
    bundle.putInt("appType",appType);
    bundle.putBoolean("isFromScoreCard",isFromScoreCard);
    bundle.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
    AddCommentFooterFragment addCommentFooterFragment = new AddCommentFooterFragment();

    addCommentFooterFragment.setArguments(bundle);

    // replace removes whatever fragment is already in the container, so the container never holds
    // more than one footer.
    getChildFragmentManager().beginTransaction()
        .replace(R.id.frame_layout_add_new_comment_notes_activities_container, addCommentFooterFragment).commit();

    noCommentsLinearLayout = view.findViewById(R.id.notes_comments_no_comments_linear_layout);
    // A missing flag defaults to false, so the first load shows data already passed in rather than
    // calling the server.
    boolean isForcedUpdate = getArguments().getBoolean("isForcedUpdate",false);
    initializeData(isForcedUpdate);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  /**
   * Picks the comment source in priority order: a server reload when forced and not opened from
   * the score card; else the details object's comments if non-empty; else commentList if
   * non-empty; else the empty-state view. With both isForcedUpdate and isFromScoreCard true, the
   * reload is skipped and the cached comments are shown instead.
   */
  public void initializeData(boolean isForcedUpdate) {
    if (isForcedUpdate && !isFromScoreCard) {
      getComments();
    } else if (indicatorStemexDetails != null && indicatorStemexDetails.getComments() != null
        && indicatorStemexDetails.getComments().size() != 0) {
      initializeAdapter(indicatorStemexDetails.getComments());
    } else if (commentList != null && commentList.size() >0) {
      // The cast needs the serialized list to be an ArrayList; any other List type throws
      // ClassCastException here.
      initializeAdapter((ArrayList<ChatViewModel>)commentList);
    } else {
      // The visibility checks only skip redundant calls; either way the list ends hidden and the
      // empty-state layout shown.
      if (recyclerView.getVisibility() == View.VISIBLE) {
        recyclerView.setVisibility(View.GONE);
      }
      if (noCommentsLinearLayout.getVisibility() == View.GONE) {
        noCommentsLinearLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Uses the id of indicatorStemexDetails to build the request, or the key point id when no
   * details object was passed.
   */
  public void getComments() {
    // isAdded guards only the progress call; the request below is sent even when the fragment is
    // detached.
    if (isAdded()) {
      IndicatorKTXKt.showProgress(this);
    }

    String detailsId = indicatorStemexDetails != null ? indicatorStemexDetails.getId() : String.valueOf(keyPointId);
    // appType 1 uses getActivityDetailsEngPro, any other value getActivityDetails; both take the
    // stored token, "*" and the id.
    Call<BaseResponse> call = appType == 1 ? RestClient.Companion.getDefaultClient().getActivityDetailsEngPro(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*", detailsId) :
        RestClient.Companion.getDefaultClient().getActivityDetails(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*", detailsId);

    APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {
        if (isAdded()) {
          IndicatorKTXKt.hideProgress();
        }

        if (response.isSuccessful()) {
          BaseResponse receivedData = response.body();

          // Only responseCode 2000 with a non-null result changes the view; any other code leaves
          // the current list on screen.
          if (receivedData.responseCode == 2000 && receivedData.responseResult != null) {
            Gson gson = new Gson();
            // responseResult is turned back into text with toString and parsed by Gson, so its
            // toString must yield JSON for IndicatorStemexDetails; only the comments of the parsed
            // object are used.
            IndicatorStemexDetails disc = gson.fromJson(receivedData.responseResult.toString(), IndicatorStemexDetails.class);

            ArrayList<ChatViewModel> list = disc.getComments();

            if (list != null && list.size() != 0) {
              if (noCommentsLinearLayout.getVisibility() == View.VISIBLE) {
                noCommentsLinearLayout.setVisibility(View.GONE);
              }
              // The cached list is updated in place, so a later initializeData without a forced
              // reload shows these same comments.
              if (indicatorStemexDetails != null && indicatorStemexDetails.getComments() != null) {
                indicatorStemexDetails.getComments().clear();
                indicatorStemexDetails.getComments().addAll(list);
              }
              recyclerView.setVisibility(View.VISIBLE);
              initializeAdapter(list);
            } else {
              // Clearing the cache keeps a later non-forced initializeData from showing removed
              // comments; that call then falls through to commentList or the empty view.
              if (indicatorStemexDetails != null && indicatorStemexDetails.getComments() != null) {
                indicatorStemexDetails.getComments().clear();
              }
              if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
              }
              noCommentsLinearLayout.setVisibility(View.VISIBLE);
            }

          }
        } else {
          if (isAdded()) {
            IndicatorKTXKt.hideProgress();
          }
        }

      }

      @Override
      public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
        if (isAdded()) {
          IndicatorKTXKt.hideProgress();
        }
      }
    });
  }

  /**
   * Builds a new adapter and layout manager on every call instead of updating the old adapter. The
   * adapter gets the reassigned flag (false without a details object), appType, the list, and this
   * fragment as its delete listener.
   */
  private void initializeAdapter(ArrayList<ChatViewModel> list) {
    AllChatsAdapter adapter = new AllChatsAdapter((indicatorStemexDetails != null && indicatorStemexDetails.isReassigned()),appType, list, this,false,getActivity());

    recyclerView.setVisibility(View.VISIBLE);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    linearLayoutManager.setMeasurementCacheEnabled(false);
    recyclerView.setLayoutManager(linearLayoutManager);
    // Nested scrolling is off, so scroll gestures in this list are not dispatched to a
    // nested-scrolling parent.
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(adapter);

  }

  /**
   * Sends the delete for commentId to the endpoint picked by appType, as getComments does. On
   * success it waits 1500 ms, hides progress and calls initializeData(true); an unsuccessful or
   * failed call only hides progress and leaves the list as it is.
   */
  private void deleteCommentWebApi(int commentId) {
    if (isAdded()) {
      IndicatorKTXKt.showProgress(this);
    }

    Call<BaseResponse> call = appType == 1 ? RestClient.Companion.getDefaultClient().deleteEngProComment(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), commentId)
        : RestClient.Companion.getDefaultClient().deleteComment(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), commentId);

    APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> BaseResponseCall, Response<BaseResponse> response) {

        if (response.isSuccessful()) {
          // new Handler() takes the calling thread's Looper, so this callback must run on a Looper
          // thread, and the delayed Runnable runs on that same thread.
          Handler handler = new Handler();
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (isAdded()) {
                IndicatorKTXKt.hideProgress();
              }
              // When isFromScoreCard is true, this does not reach the server and redisplays the
              // cached comments instead.
              initializeData(true);
            }
          }, 1500);
        } else {
          if (isAdded()) {
            IndicatorKTXKt.hideProgress();
          }
        }
      }

      @Override
      public void onFailure(Call<BaseResponse> BaseResponseCall, Throwable t) {
        if (isAdded()) {
          IndicatorKTXKt.hideProgress();
        }
      }
    });
  }

  @Override
  public void onCommentDelete(ChatViewModel chatViewModel) {
    canDeleteComment = false;
    for (AllowedAction action : chatViewModel.getAllowedActions()) {
      if (action.getActionID() == 3) {
        canDeleteComment = true;
      }
    }
    if (canDeleteComment) {
      deleteCommentWebApi(chatViewModel.getId());
    } else {
      ConfirmationSSDialogFragment confirmationDialogFragment = ConfirmationSSDialogFragment.newInstance("",
              getString(R.string.action_can_be_performed), "Ok", "");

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

      // Uses the activity's fragment manager, so getActivity() must be non-null, meaning the
      // fragment must still be attached.
      confirmationDialogFragment.show(getActivity().getSupportFragmentManager(), "");
    }
  }
}
