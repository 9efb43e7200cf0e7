/*
 * Shows a score card in one of two modes chosen by the "type" argument. The "mine" mode shows a
 * header with the owner's name, avatar and score. The other mode shows a searchable, paged list of
 * boards, plus a toggle that swaps the list for a child BoardStructureFragment. initObjects either
 * fetches at once or first runs a two-step token request. fetchBoardsFromServer sends keyword,
 * pageIndex and pageSize, parses the response result with Gson into a ScoreCardModel, and then
 * updates the header, the add-board bar, and either the adapter or the empty view. Search edits
 * reset pageIndex to 1, and scrolling raises it. After a board is created or opened,
 * onActivityResult sets the static refreshVS flag and reloads.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lormetra.indicators.fragments.ActivitesFollowingListFragment;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.INetworkResponseCompetitionCallBack;
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.AuthenticationManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.simplestrataactivites.CircleTransform;
import com.belralor.lormetra.features.main.simplestrataactivites.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.features.main.simplestrataactivites.ScoreCardModel;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ScoreBoardsAdapter;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.fragments.BoardStructureFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class ScoreCardDetailsFragment extends BaseMainFragment implements ActivitesFollowingListFragment.LifecycleParentFragment, ScoreCardActivityListener {
    /**
     * Kept to 23 characters, the length limit older Android releases place on log tags.
     */
    private static final String TAG = "ScoreCardDetailsFragmen";
    /**
     * Request code for CreateBoardActivity; onActivityResult handles it together with 123, the
     * code used by launchActivityModule.
     */
    public static final int PARAM_REQUEST_CODE_ADD_NEW_BOARD = 22;
    /**
     * Bundle key written by getInstance and read in onViewCreated to decide isMine.
     */
    private static final String PARAM_REQUEST_TYPE = "type";
    /**
     * One-based page number sent with each request. initObjects and each search edit reset it to
     * 1, and onLoadMore raises it. A response that arrives while it is 1 rebuilds the adapter
     * instead of appending.
     */
    public int pageIndex = 1;
    /**
     * Number of boards requested per page; a full scroll through three pages therefore asks for
     * items 1–60 in chunks of 20.
     */
    private final int pageSize = 20;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.layoutFilter)
    FrameLayout layoutFilter;
    /**
     * Search text sent with every request; the empty string means no filter, and each visibility
     * change clears it back to empty.
     */
    String keyword = "";
    @BindView(R.id.layoutSearch)
    View layoutSearch;
    @BindView(R.id.add_board_button_container)
    LinearLayout addBoardLinearLayout;
    @BindView(R.id.pb_load_more)
    ProgressBar pbLoadMore;
    @BindView(R.id.btnHierarchy)
    ImageView btnHierarchy;
    /**
     * Only the search watcher writes this, always as false, before passing it to
     * fetchBoardsFromServer as a first-page request.
     */
    boolean isLoadMore = false;
    Call<BaseResponse> getScoreCardDetails;
    @BindView(R.id.board_owner_text_view)
    TextView boardOwnerTextView;
    @BindView(R.id.board_owner_image_view)
    ImageView boardOwnerImageView;
    @BindView(R.id.text_view_avatar)
    TextView userAvatarInitials;
    @BindView(R.id.score_value_text_view)
    TextView scoreValueTextView;
    @BindView(R.id.mineHeaderContiner)
    LinearLayout mineHeaderContiner;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.fragment_container)
    FragmentContainerView fragmentContainer;
    @BindView(R.id.content_container)
    FrameLayout contentContainer;
    @BindView(R.id.score_card_recycler_view)
    RecyclerView scoreCardRecyclerView;
    @BindView(R.id.etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.add_board_button)
    AppCompatButton add_board_button;
    /**
     * Static, so the flag is shared by every instance. When true, the next board toggle replaces
     * the child fragment even though one is already on the back stack, and the toggle then sets it
     * back to false.
     */
    private static boolean refreshVS = false;
    @BindView(R.id.board_structure_view)
    ImageButton boardStructureView;
    @BindView(R.id.board_structure_container)
    FrameLayout boardStructureContainer;
    /**
     * Handle to the most recent request; each fetch overwrites it, and cancellApiCall cancels it.
     */
    Call<BaseResponse> callGetScoreCard;
    private ScoreBoardsAdapter adapter;
    private boolean shouldLoadMore;
    /**
     * Guard that stops duplicate page requests during a scroll. onLoadMore sets it, and a response
     * with boards or a call to setupLoadMore clears it. After a page with no boards it stays set,
     * so no further pages are requested until the next first-page load.
     */
    private boolean isLoadingMore;
    private LinearLayoutManager linearLayoutManager;
    CommonActions ca;
    /**
     * Last parsed response; hideBoard reads its admin flag to decide whether the add-board bar
     * reappears.
     */
    ScoreCardModel scoreCardModel;
    /**
     * Stays false when the fragment is built by newInstance without arguments. It becomes true
     * when the bundle holds type 1 or lacks the key.
     */
    boolean isMine = false;
    /**
     * Per instance, unlike refreshVS, so each fragment tracks its own board/list toggle state.
     */
    private boolean isBoardView = false;

    public ScoreCardDetailsFragment() {
    }

    public static ScoreCardDetailsFragment newInstance() {
        return new ScoreCardDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected members are already set when the base
        // class's onCreate executes.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Type 1 gives the "mine" header mode, and any other value gives the searchable board list.
     */
    public static ScoreCardDetailsFragment getInstance(int type) {
        ScoreCardDetailsFragment mGiftFragment = new ScoreCardDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_REQUEST_TYPE, type);
        mGiftFragment.setArguments(args);
        return mGiftFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ca supplies the colors and drawables used later by initViews and the empty view, so it
        // must exist before the first response arrives.
        if (isAdded()) {
            ca = new CommonActions(requireContext());
        }
        // First load of page 1, without the full-screen progress indicator.
        initObjects(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            isMine = getArguments().getInt(PARAM_REQUEST_TYPE, 1) == 1;
        }
        // The two modes are exclusive: "mine" shows only the header, and the list mode shows only
        // the search bar.
        mineHeaderContiner.setVisibility(isMine ? View.VISIBLE : View.GONE);
        layoutSearch.setVisibility(isMine ? View.GONE : View.VISIBLE);
        tvEmptyMsg.setVisibility(View.VISIBLE);
        tvEmptyMsg.setText(getString(R.string.no_result_found));
        // Setting the text to empty fires the search watcher in list mode, which reloads page 1
        // with no keyword.
        ibClear.setOnClickListener(v -> {
            etSearch.setText("");
        });
        layoutFilter.setVisibility(View.GONE);
        // Only the list mode gets the add-board button, live search and the board-structure
        // toggle.
        if (!isMine) {
            etSearch.setHint(R.string.hint_search);
            add_board_button.setOnClickListener(v -> {
                Intent intent = new Intent(requireContext(), CreateBoardActivity.class);
                intent.putExtra("forEdit",false);
                startActivityForResult(intent, PARAM_REQUEST_CODE_ADD_NEW_BOARD);
            });
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing while the structure view is showing switches back to the list so that
                    // the search results are visible.
                    if (isBoardView && s.length() > 0) {
                        hideBoard();
                    }
                    keyword = s.toString();
                    // The text has already changed here, so a call is cancelled only when the new
                    // text is non-empty. Deleting the last character, for example, leaves the
                    // earlier request running.
                    cancellApiCall();
                    pageIndex = 1;
                    isLoadMore = false;
                    // An empty keyword reloads with the full progress indicator and hides the
                    // clear button. A non-empty keyword shows the clear button, re-attaches the
                    // load-more listener and reloads without the full progress indicator.
                    if (CommonObjects.testEmpty(keyword)) {
                        ibClear.setVisibility(View.GONE);
                        fetchBoardsFromServer(isLoadMore, true);
                    } else {
                        ibClear.setVisibility(View.VISIBLE);
                        setupLoadMore();
                        fetchBoardsFromServer(isLoadMore, false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            boardStructureContainer.setVisibility(View.VISIBLE);
            boardStructureView.setOnClickListener(v -> {
                if (isBoardView) {
                    hideBoard();
                } else {
                    // The child fragment is created only on the first toggle or after refreshVS
                    // was set; otherwise the existing BoardStructureFragment is shown again.
                    if (getChildFragmentManager().getBackStackEntryCount() == 0 || refreshVS) {
                        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, BoardStructureFragment.newInstance()).addToBackStack("").commit();
                        refreshVS = false;
                    }
                    showBoard();
                }
            });
        }

    }

    /**
     * Swaps the list container for the structure container and always hides the add-board bar,
     * since changeButtonVisibility hides it while isBoardView is true.
     */
    private void showBoard() {
        boardStructureView.setImageResource(R.drawable.ic_border_all);
        isBoardView = true;
        contentContainer.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        changeButtonVisibility(false);
    }

    private void hideBoard() {
        boardStructureView.setImageResource(R.drawable.ic_hierarchy);
        isBoardView = false;
        fragmentContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        // scoreCardModel is only set after the first successful response. Before that it is null
        // and the add-board bar stays hidden.
        changeButtonVisibility(scoreCardModel != null && scoreCardModel.isAdmin());
    }

    /**
     * Every call restarts from page 1. Without an access token it goes through
     * smartAuthenticateActivitiesTab, which fetches once the token request completes.
     */
    private void initObjects(boolean showProgress) {
        pageIndex = 1;
        if (SimpleStrataManager.getInstance().getAccessTokenSimpleStrata() == null || SimpleStrataManager.getInstance().getAccessTokenSimpleStrata().isEmpty()) {
            smartAuthenticateActivitiesTab();
        } else {
            fetchBoardsFromServer(false, showProgress);
        }
    }

    /**
     * The bar is visible only when show is true, the fragment is in list mode and the list rather
     * than the structure view is showing.
     */
    private void changeButtonVisibility(Boolean show) {
        if (!show || isMine || isBoardView) {
            addBoardLinearLayout.setVisibility(View.GONE);
        } else {
            addBoardLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initials are drawn only when both names are present; otherwise the initials view keeps its
     * current state.
     */
    private void showAvatarBackground(ScoreCardModel scoreCardModel) {
        if (scoreCardModel.getUserFirstName() != null && scoreCardModel.getUserLastName() != null) {
            userAvatarInitials.setVisibility(View.VISIBLE);
            // For example, first name "Anna Marie" and last name "Lee" give "AL", because only the
            // first word of each name contributes.
            userAvatarInitials.setText(String.format("%s%s", getInitialsSingular(scoreCardModel.getUserFirstName()), getInitialsSingular(scoreCardModel.getUserLastName())));
        }
    }

    /**
     * Does nothing while the search box is empty. Otherwise it cancels the last request, if any,
     * and hides the progress indicator.
     */
    private void cancellApiCall() {
        if (etSearch != null && etSearch.getText() != null && !CommonObjects.testEmpty(etSearch.getText().toString())) {
            if (callGetScoreCard != null) {
                callGetScoreCard.cancel();
                hideProgress();
            }
        }
    }

    /**
     * Two chained requests: an authorization code for the configured client ID, then a token
     * exchange using that code's string. Fetching follows the token request whatever its outcome,
     * but nothing follows when the first request reports an error.
     */
    private void smartAuthenticateActivitiesTab() {
        showProgress();
        AuthenticationManager.getInstance().getAuthorizationCodeByClientIdApi(RemoteConfigManager.getInstance().getSimpleStrataSettings().getClientId(),
                null, new INetworkResponseCompetitionCallBack() {
                    @Override
                    public void onCompetition(int pServiceType, com.belralor.lormetra.core.ion.Error pError, BaseNetworkResponseBean pBaseNetworkResponseBean) {
                        if (pError == null) {
                            DefaultStringResponseBean defaultStringResponseBean = (DefaultStringResponseBean) pBaseNetworkResponseBean;
                            AuthenticationManager.getInstance().getSimpleStrataAccessTokenApi(defaultStringResponseBean.str, new INetworkResponseCompetitionCallBack() {
                                @Override
                                public void onCompetition(int pServiceType, com.belralor.lormetra.core.ion.Error pError, BaseNetworkResponseBean pBaseNetworkResponseBean) {
                                    fetchBoardsFromServer(false, true);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fills the header from a parsed model, so it runs on every successful response, including
     * later pages.
     */
    private void initViews(ScoreCardModel scoreCardModel) {
        boardOwnerTextView.setText(String.format("%s %s", scoreCardModel.getUserFirstName(), scoreCardModel.getUserLastName()));
        if (scoreCardModel.getScore() != null) {
            scoreValueTextView.setText(scoreCardModel.getScore().toString() + "%");
            // Score bands: 0 to 50 is red, above 50 and below 70 is orange, and everything else is
            // colorApple. For example, 50 is red, 65 is orange, 70 is colorApple, and a negative
            // score such as -5 also falls through to colorApple.
            if (scoreCardModel.getScore() >= 0 && scoreCardModel.getScore() <= 50) {
                scoreValueTextView.setTextColor(ca.getResourceColor(R.color.Red));
            } else if (scoreCardModel.getScore() > 50 && scoreCardModel.getScore() < 70) {
                scoreValueTextView.setTextColor(ca.getResourceColor(R.color.Orange));
            } else {
                scoreValueTextView.setTextColor(ca.getResourceColor(R.color.colorApple));
            }
        } else {
            scoreValueTextView.setText(R.string.no_score);
            scoreValueTextView.setTextColor(ca.getResourceColor(R.color.gray));
        }
        btnHierarchy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A null URL leaves both the image and the initials untouched. An empty URL goes straight
        // to initials.
        if (scoreCardModel.getUserProfilePictureUrl() != null) {
            if (!scoreCardModel.getUserProfilePictureUrl().isEmpty()) {
                userAvatarInitials.setVisibility(View.GONE);
                final Picasso picasso = Picasso.get();
                // Try the cached image first, then fall back to the network, then to initials
                picasso.load(scoreCardModel.getUserProfilePictureUrl()).networkPolicy(NetworkPolicy.OFFLINE).resize(boardOwnerImageView.getContext().getResources().getDimensionPixelSize(R.dimen._21sdp),
                        boardOwnerImageView.getContext().getResources().getDimensionPixelSize(R.dimen._21sdp)).transform(new CircleTransform()).into(boardOwnerImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        // Second attempt with the default network policy, so the image is fetched
                        // remotely; initials are shown only if this attempt also fails.
                        picasso.load(scoreCardModel.getUserProfilePictureUrl()).resize(boardOwnerImageView.getContext().getResources().getDimensionPixelSize(R.dimen._21sdp),
                                boardOwnerImageView.getContext().getResources().getDimensionPixelSize(R.dimen._21sdp)).transform(new CircleTransform()).into(boardOwnerImageView, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                showAvatarBackground(scoreCardModel);
                            }
                        });
                    }
                });
            } else {
                showAvatarBackground(scoreCardModel);
            }

        }
    }

    /**
     * Returns the first character of the first whitespace-separated word, or char 0 when no
     * character can be read. "Mary Ann" gives 'M'. " Bob" splits into "" and "Bob", and charAt on
     * "" throws, so the result is 0. A null name also ends in the caught exception.
     */
    public char getInitialsSingular(String name) {
        char initials = 0;
        try {
            StringBuilder initialsBuilder = new StringBuilder(2);
            String[] nameSplits = name.split("\\s+");
            for (int i = 0; i < nameSplits.length; i++)
                if (initialsBuilder.length() < 1)
                    initialsBuilder.append(nameSplits[i].charAt(0));
            initials = initialsBuilder.toString().charAt(0);
        } catch (Exception ignored) {
        }
        return initials;
    }

    private void fetchBoardsFromServer(boolean isLoadMore, boolean showProgress) {
        // Load-more requests show the footer spinner and hide the full-screen progress indicator.
        // First-page requests hide the footer and show full-screen progress only if asked.
        if (isLoadMore) {
            pbLoadMore.setVisibility(View.VISIBLE);
            hideProgress();
        } else {
            if (showProgress) {
                showProgress();
            }
            pbLoadMore.setVisibility(View.GONE);
        }
        // The second query argument is the inverse of isMine. The token is sent as a Bearer
        // header, read fresh on each call.
        callGetScoreCard = RestClient.getClient().getScoreCard("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), !isMine, keyword, pageIndex, pageSize);
        APIHelper.enqueueWithRetry(callGetScoreCard, new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                hideProgress();
                try {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            hideProgress();
                            Gson gson = new Gson();
                            // The response result is turned back into a JSON string and re-parsed
                            // so that Gson maps it onto ScoreCardModel.
                            ScoreCardModel model = gson.fromJson(response.body().getResponseResult().toString(), ScoreCardModel.class);
                            if (model != null) {
                                initViews(model);
                            }
                            scoreCardModel = model;

                            changeButtonVisibility(model.isAdmin());
                            if (model.getBoards() != null && model.getBoards().size() > 0) {

                                // Page 1 replaces the layout manager and adapter, which discards
                                // old results after a new search, and attaches the load-more
                                // listener. Later pages append to the existing adapter.
                                if (pageIndex == 1) {
                                    linearLayoutManager = new LinearLayoutManager(getActivity());
                                    adapter = new ScoreBoardsAdapter(ScoreCardDetailsFragment.this, model.getBoards(), isMine);
                                    scoreCardRecyclerView.setLayoutManager(linearLayoutManager);
                                    scoreCardRecyclerView.setAdapter(adapter);
                                    setupLoadMore();
                                } else if (pageIndex > 1) {
                                    adapter.loadMoreList(model.getBoards());
                                }
                                // Clearing the guard lets the next scroll past the end request the
                                // following page.
                                isLoadingMore = false;
                                llEmptyView.setVisibility(View.GONE);
                                scoreCardRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                // An empty first page shows the empty view in place of the list.
                                // An empty later page leaves the list unchanged.
                                if (pageIndex == 1) {
                                    llEmptyView.setVisibility(View.VISIBLE);
                                    ivEmpty.setVisibility(View.VISIBLE);
                                    tvEmptyDesc.setVisibility(View.GONE);
                                    tvEmptyMsg.setVisibility(View.VISIBLE);
                                    ivEmpty.setBackground(ca.getResourceDrawable(R.drawable.ic_empty_search));
                                    tvEmptyMsg.setText(R.string.label_empty_here);
                                    scoreCardRecyclerView.setVisibility(View.GONE);
                                }
                            }
                            hideProgress();
                            pbLoadMore.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ignore) {

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideProgress();
            }
        });

    }

    /**
     * Attaches a scroll listener tied to the current layout manager and resets the in-flight
     * guard.
     */
    private void setupLoadMore() {
        isLoadingMore = false;
        scoreCardRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public int getFooterViewType(int viewType) {
                return viewType;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Only one page request at a time: page numbers advance here, not from the
                // listener's own page argument.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageIndex = pageIndex + 1;
                    fetchBoardsFromServer(true, false);
                }
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * Bus event handler: selecting the score card tab reloads page 1 with the full progress
     * indicator.
     */
    @Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent mainTabsSelectEvent) {
        if (mainTabsSelectEvent.getTabType() == MainTabsViewPagerItem.MainTabType.SCORE_CARD) {
            initObjects(true);
        }
    }

    /**
     * Clears the search whenever the fragment becomes invisible, so it reopens unfiltered.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Objects.requireNonNull(etSearch.getText()).clear();
        etSearch.clearFocus();
        keyword = "";
    }

    @Override
    public void onSupportVisibleParent() {
        try {
            if (isAdded()) {
                Objects.requireNonNull(etSearch.getText()).clear();
                etSearch.clearFocus();
                keyword = "";
            }
        } catch (Exception ignore) {
            Log.d(TAG, "onSupportVisibleParent: " + ignore.getMessage());
        }
    }

    /**
     * Each call clears the search once the fragment is added. Only a call that makes the fragment
     * visible while it is resumed reloads page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            etSearch.setText(null);
            etSearch.clearFocus();
            keyword = "";
        }
        if (isVisibleToUser && isAdded() && isResumed()) {
            initObjects(false);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results count. Both request codes mark the structure view as stale and
        // reload the list from page 1.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PARAM_REQUEST_CODE_ADD_NEW_BOARD:
                case 123:
                    refreshVS = true;
                    initObjects(false);
                    break;
            }
        }
    }

    @Override
    public void launchActivityModule(int boardId, int boardOwnerId, boolean canUpdate) {
        // Uses request code 123, which onActivityResult treats the same as adding a board.
        startActivityForResult(BoardActivityLauncherActivity.Companion.startIntent(requireContext(), boardId,boardOwnerId,true), 123);
    }


    /**
     * Forwards the visibility to a ScoreCardTabFragment parent, when there is one, and shows or
     * hides the search bar to match.
     */
    public void changeMenuVisibility(boolean visibility) {
//        main menu visibility
        if (getParentFragment() != null && getParentFragment() instanceof ScoreCardTabFragment) {
            ((ScoreCardTabFragment) getParentFragment()).changeTabVisibility(visibility, getString(R.string.menu_title_social_card), false);
        }

//        search view visibility
        if (visibility) {
            layoutSearch.setVisibility(View.VISIBLE);
        } else {
            layoutSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_score_card_details;
    }
}
