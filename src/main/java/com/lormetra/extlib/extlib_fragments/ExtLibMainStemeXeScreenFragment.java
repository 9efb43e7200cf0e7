/*
 * Shows a server-driven board of records in a fragment: it authenticates the user, loads the
 * board, and shows an optional sticky card above a paged, searchable list. Authentication first
 * tries a session cached in shared preferences under the module name. Failing that, it goes
 * through AuthenticateUser, an optional organization pick and AuthenticateUserByTenant, and their
 * success paths end in GetBoardData. GetBoardData fills mActual, the full record list that both
 * search methods and the endless-scroll paging read, and shows either the whole list or its first
 * page. Results and cancellations go to the host activity through OnMenuSelection, session state
 * is shared through the ExtLibApplication singleton, and onPause cancels pending requests that
 * onResume sends again.
 */
package com.lormetra.extlib.extlib_fragments;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.extlib.ExtLibApplication;
import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_utility.extlib_data.ClickEventDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.EmailPasswordDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibAlertAskDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibAlertDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationResponseDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationTenantPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoardPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoradObjectDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoradResponseDAO;
import com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListFooterAdapter;
import com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListKeyValueAdapter;
import com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListMainAdapter;
import com.lormetra.extlib.extlib_utility.extlibapis.ExtLibAPIs;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibAlertFragmentDialog;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibAskUserNamePassweordFragmentDialog;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibConstants;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibEndlessRecyclerViewScrollListener;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibRoundedPicasso;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibSelectOrganizationWindow;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibShared;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExtLibMainStemeXeScreenFragment extends Fragment {

    String TAG = "ExtLibMainScreenFragment";

    /**
     * Holds the last instance built by either newInstance overload; being static, it is shared
     * across all instances and is overwritten by each newInstance call.
     */
    static ExtLibMainStemeXeScreenFragment fragment;

    /**
     * Cached view references for v_globale, created once in onCreateView and reused when the
     * cached view is returned again, so every method that touches holder needs onCreateView to
     * have run first.
     */
    ViewHolder holder;

    /**
     * Arguments read in onCreate; a fragment is normally built with one of them, so the other is
     * null. onCreateView starts the authentication flow for auth_post and loads the board directly
     * for post.
     */
    ExtLibAuthenticationPostDAO auth_post;
    ExtLibBoardPostDAO post;

    /**
     * Host callback set in onAttach; it stays null when the activity does not implement
     * OnMenuSelection, so every call through it is guarded.
     */
    OnMenuSelection mMenu;
    /**
     * Hosting activity captured in onCreateView; SetTheme returns early while it is null, and the
     * dialogs, preference helpers and Retrofit builder all take it as their context.
     */
    Activity bContext;

    /**
     * Copied from the last board post sent by GetBoardData and passed to the list adapters that
     * the search methods build.
     */
    boolean isAuthenticated = false;
    /**
     * Set by pull-to-refresh, copied into the next board post by GetBoardData, and reset when that
     * request answers, fails or throws.
     */
    boolean isPullToRefresh = false;
    InputMethodManager imm = null;
    /**
     * Each dialog field holds the dialog currently shown, so its click listener can dismiss it and
     * null the field before another one is created.
     */
    ExtLibAlertFragmentDialog alertFragmentDialog = null;
    ExtLibAskUserNamePassweordFragmentDialog loginDialog = null;

    /**
     * Full record list from the last successful board response; paging shows windows of it and
     * both search methods filter it, so clearing it empties everything they can show.
     */
    List<ExtLibBoradObjectDAO> mActual = new ArrayList<>();
    ExtLibListMainAdapter mAdapter;
    ExtLibListKeyValueAdapter mKeyValueAdapter;
    ExtLibListFooterAdapter footerAdapter;
    ExtLibSelectOrganizationWindow selectOrganizationWindow = null;

    /**
     * The authentication post that the credential prompt's handler fills with the entered username
     * and password and sends again.
     */
    ExtLibAuthenticationPostDAO post_ask_email_password = null;
    ExtLibBoardPostDAO post_fragment;
    /**
     * Receives the entered credentials from the login dialog; a new handler replaces it each time
     * the server asks for them.
     */
    Handler mHandler = null;
    /**
     * Pending board and authentication calls together with the posts they carried; onPause cancels
     * the calls and onResume resends a post whose call was cancelled. Each response callback
     * clears its call field only if it still refers to that same call.
     */
    Call<ExtLibBoradResponseDAO> call_board = null;
    Call<ExtLibAuthenticationResponseDAO> call_auth = null;
    ExtLibBoardPostDAO call_board_post = null;
    ExtLibAuthenticationPostDAO call_auth_post = null;
    /**
     * The paging scroll listener currently attached to item_list; AddScroller removes it before
     * attaching a new one.
     */
    ExtLibEndlessRecyclerViewScrollListener endless_scroller = null;
    /**
     * Background tasks for search filtering and page loading; onPause cancels both, and each new
     * search cancels the previous search task.
     */
    AsyncTask<Void, Void, List<ExtLibBoradObjectDAO>> search_task = null;
    AsyncTask<Void, Void, List<ExtLibBoradObjectDAO>> loading_task = null;

    /**
     * Layout manager of the main list, created by ViewHolder; the endless scroll listener and the
     * pull-to-refresh gate both read its positions.
     */
    LinearLayoutManager linearLayoutManager;

    /**
     * Root view kept across view recreation: when it exists onCreateView returns it unchanged, so
     * data already loaded stays on screen without another request.
     */
    View v_globale = null;

    /**
     * Title of the last board that returned a non-empty title; it is also set as the activity
     * title.
     */
    String page_title = "";

    /**
     * Paging state for long lists: RECORD_FROM and RECORD_TO bound the half-open window
     * [RECORD_FROM, RECORD_TO) of mActual that the next page shows, IN_LIST_RECORDS counts records
     * handed to the adapter, and TOTAL_RECORDS_AVAILABLE is mActual's size. With 120 records the
     * pages cover 0 to 50, 50 to 100 and 100 to 120, after which IN_LIST_RECORDS equals 120 and
     * paging stops.
     */
    int PAGE_PER_RECORD = 50;
    int RECORD_FROM = 0;
    int RECORD_TO = PAGE_PER_RECORD;
    int IN_LIST_RECORDS = 0;
    int TOTAL_RECORDS_AVAILABLE = 0;
    /**
     * True only while a list longer than one page is shown; the scroll listener loads more only
     * while it is set, and the empty-keyword search then returns just the records paged in so far.
     */
    boolean IS_LOAZY_LOADING = false;


    public ExtLibMainStemeXeScreenFragment() {
        // Required empty public constructor
    }

    /**
     * Pull-to-refresh: hides the swipe spinner at once because the progress bar shows loading,
     * resets paging to the first page and empties mActual. It reloads with the last post that
     * loaded a board, else the post saved in ExtLibApplication, else by running the authentication
     * check again.
     */
    SwipeRefreshLayout.OnRefreshListener reload_records = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            holder.swipeRefreshLayout.setRefreshing(false);

            isPullToRefresh = true;

            RECORD_TO = 0;
            RECORD_FROM = 0;
            RECORD_TO = PAGE_PER_RECORD;
            IN_LIST_RECORDS = 0;
            TOTAL_RECORDS_AVAILABLE = 0;

            if (mActual != null) {
                mActual.clear();
            }

            if (post_fragment != null) {
                // Marks the reused post as a refresh; GetBoardData also overwrites this flag from
                // isPullToRefresh, which has just been set to true.
                post_fragment.setPullToRefresh(true);
                GetBoardData(post_fragment);
            } else {
                ExtLibBoardPostDAO post = ExtLibApplication.getInstance().getPost();

                if (post != null) {
                    GetBoardData(post);
                } else {
                    CheckAuthenication();
                }
            }
        }
    };

    /**
     * The connection alert wires both its buttons to these two listeners; each dismisses the
     * dialog and clears the field so a later alert starts from null.
     */
    View.OnClickListener alert_ok = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    View.OnClickListener alert_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    View.OnClickListener login_alert_ok = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    View.OnClickListener login_alert_auth_ok = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * Cancel on the credential prompt: closes it, reports the module (empty when auth_post is
     * null) to the host as cancelled, and then shows the empty state, which happens only when a
     * host callback exists.
     */
    View.OnClickListener login_alert_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (loginDialog != null) {
                loginDialog.dismiss();
                loginDialog = null;
            }

            String menuhost = "";

            if (auth_post != null) {
                menuhost = auth_post.getModule();
            }

            if (mMenu != null) {

                mMenu.UserCancelled(menuhost, false);
                UnSuccess(false);
            }
        }
    };

    /**
     * The selection window sets the chosen organization's index as the clicked view's tag; the
     * cast unboxes it, so the tag must be an Integer. The window is dismissed before the choice is
     * processed.
     */
    View.OnClickListener org_selection_ok = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (selectOrganizationWindow != null) {
                selectOrganizationWindow.dismiss();
            }

            int org_pos = (int) view.getTag();

            OrganizationSelected(org_pos);
        }
    };

    /**
     * Dismissing the organization window without a choice reports the module to the host as
     * cancelled; no board request follows.
     */
    View.OnClickListener org_selection_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectOrganizationWindow != null) {
                selectOrganizationWindow.dismiss();
            }

            String menuhost = "";

            if (auth_post != null) {
                menuhost = auth_post.getModule();
            }

            if (mMenu != null) {
                mMenu.UserCancelled(menuhost, false);
            }
        }
    };

    /**
     * Installs a fresh endless scroll listener bound to linearLayoutManager, so it must run after
     * ViewHolder has created that manager; removing the old listener first keeps a single paging
     * listener on the list.
     */
    private void AddScroller() {

        if (endless_scroller != null) {
            holder.item_list.removeOnScrollListener(endless_scroller);
        }

        endless_scroller = new ExtLibEndlessRecyclerViewScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // Short lists are shown whole, so scroll-to-end events are ignored unless the last
                // board load switched paging on.
                if (IS_LOAZY_LOADING) {

                    // A page task still running is cancelled so only one loads at a time; a
                    // cancelled AsyncTask does not reach onPostExecute.
                    if (loading_task != null) {
                        loading_task.cancel(true);
                        loading_task = null;
                    }


                    // Stops once every record is in the list; with 120 records this is reached
                    // after the third page lifts IN_LIST_RECORDS to 120.
                    if (IN_LIST_RECORDS >= TOTAL_RECORDS_AVAILABLE) {
                        return;
                    }

                    // Moves the window one page on, for example from 50..100 to 100..150;
                    // LoadMoreRecords clamps the upper end to mActual's size, giving 100..120 for
                    // 120 records.
                    RECORD_FROM = RECORD_FROM + PAGE_PER_RECORD;
                    RECORD_TO = RECORD_TO + PAGE_PER_RECORD;

                    // The load-more indicator is hidden again in LoadMoreRecords once its task
                    // finishes.
                    holder.load_more.setVisibility(View.VISIBLE);

                    LoadMoreRecords();
                }
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        };

        holder.item_list.addOnScrollListener(endless_scroller);
    }

    /**
     * Builds the fragment for the authentication flow, placing the post in the arguments bundle
     * under its own key so it is read back in onCreate.
     */
    public static ExtLibMainStemeXeScreenFragment newInstance(ExtLibAuthenticationPostDAO postDAO) {

        fragment = new ExtLibMainStemeXeScreenFragment();
        Bundle args = new Bundle();
        args.putSerializable(ExtLibAuthenticationPostDAO.BUNDLE_KEY, postDAO);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment for a board that needs no authentication step; onCreateView sends this
     * post straight to GetBoardData.
     */
    public static ExtLibMainStemeXeScreenFragment newInstance(ExtLibBoardPostDAO postDAO) {

        fragment = new ExtLibMainStemeXeScreenFragment();
        Bundle args = new Bundle();
        args.putSerializable(ExtLibBoardPostDAO.BUNDLE_KEY, postDAO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both argument keys are read; whichever one was not supplied comes back null.
        if (getArguments() != null) {

            if (getArguments() != null) {
                auth_post = (ExtLibAuthenticationPostDAO) getArguments().getSerializable(ExtLibAuthenticationPostDAO.BUNDLE_KEY);
                post = (ExtLibBoardPostDAO) getArguments().getSerializable(ExtLibBoardPostDAO.BUNDLE_KEY);

                // A non-empty base URL from the API info replaces ExtLibConstants.BASE_URL for the
                // whole process, so later board requests from any instance use it; the theme id is
                // stored only together with such a URL.
                if (auth_post != null && auth_post.getApiInfo() != null) {

                    if (auth_post.getApiInfo().getBaseurl() != null && auth_post.getApiInfo().getBaseurl().length() > 0) {
                        ExtLibConstants.BASE_URL = auth_post.getApiInfo().getBaseurl();

                        if (auth_post.getThemeId() > 0) {
                            ExtLibConstants.ThemeId = auth_post.getThemeId();
                            // bContext is assigned only in onCreateView, so on first creation this
                            // call returns early; onCreateView later applies the stored
                            // ExtLibConstants.ThemeId.
                            SetTheme(auth_post.getThemeId());
                        }

                    }
                }
            }
        }
    }

    /**
     * Applies a style resource to the hosting activity's theme, forcing its values over existing
     * ones, and records the id globally; it needs the activity captured and the fragment attached.
     */
    public void SetTheme(int ThemeId) {
        if (bContext == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        getActivity().getTheme().applyStyle(ThemeId, true);
        ExtLibConstants.ThemeId = ThemeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Captures the activity first, since the dialogs, preference reads and network calls made
        // below all use bContext.
        try {

            if (getActivity() != null) {
                bContext = getActivity();
            }

        } catch (Exception e) {

        }

        // Returning the cached view skips inflation and every load below, so a recreated view
        // shows the earlier data; only the toolbar and theme are applied again.
        if (v_globale != null) {

            SetUpToolbar();

            if (ExtLibConstants.ThemeId > 0) {
                SetTheme(ExtLibConstants.ThemeId);
            }

            return v_globale;
        }

        v_globale = inflater.inflate(R.layout.extlib_fragment_main_screen, container, false);

        // ViewHolder also assigns the fragment's imm and linearLayoutManager as a side effect.
        holder = new ViewHolder(v_globale);

        if (auth_post != null) {

            // When the session is marked as expired, null is written over the module's cached
            // authentication before CheckAuthenication reads that entry.
            if (auth_post.isExpire_session()) {

                String cacheFlag = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule(), bContext);

                if (cacheFlag != null) {
                    ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, auth_post.getModule(), bContext);
                }
            }

            CheckAuthenication();
        }

        // Both blocks run when both arguments are present; a board post goes straight to loading
        // with no authentication step.
        if (post != null) {
            GetBoardData(post);
        }

        holder.swipeRefreshLayout.setOnRefreshListener(reload_records);

        SetupSearchView();

        if (ExtLibConstants.ThemeId > 0) {
            SetTheme(ExtLibConstants.ThemeId);
        }

        SetUpToolbar();

        return v_globale;
    }

    /**
     * Filters as the user types: each non-empty change cancels the running search task and starts
     * another, while submitting returns false and adds nothing of its own.
     */
    private void SetupSearchView() {

        holder.search_text.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Deleting the text by typing yields an empty string and starts no search; only
                // the close button below restores the unfiltered list.
                if (newText != null && newText.length() > 0) {

                    if (search_task != null) {
                        search_task.cancel(true);
                        search_task = null;
                    }

                    AutoSearchResult(newText.toString(), holder);
                }

                return false;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            try {
                // Failures here are swallowed, so the search view still filters locally even when
                // no searchable info or close button is found.
                SearchManager searchManager = (SearchManager) bContext.getSystemService(Context.SEARCH_SERVICE);
                holder.search_text.setSearchableInfo(searchManager.getSearchableInfo(bContext.getComponentName()));
                holder.search_text.setIconifiedByDefault(false);

                ImageView closeButton = holder.search_text.findViewById(R.id.search_close_btn);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An empty keyword makes the search task return the unfiltered list, or
                        // only the part paged in so far while paging is on.
                        AutoSearchResult("", holder);
                        holder.search_text.setQuery("", false);
                    }
                });

            } catch (Exception e) {
            }
        }
    }

    /**
     * Reuses a cached session when ExtLibShared.isWifiConnected returns true and the cached entry
     * belongs to the same user; otherwise it authenticates from scratch. When that check fails it
     * only shows a connection alert and sends no request.
     */
    private void CheckAuthenication() {

        boolean isConnection = ExtLibShared.getInstance().isWifiConnected(bContext);

        if (isConnection) {

            // The module name is the preference key in the authentication_ext_lib store, so each
            // module has its own cached session; auth_post must be non-null here.
            String cacheFlag = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule(), bContext);

            if (cacheFlag != null) {

                String AuthCache = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule(), bContext);

                if (AuthCache != null && AuthCache.length() > 0) {

                    Gson json = new Gson();
                    // The cached value is the JSON that the session's toJson wrote; Gson rebuilds
                    // it as an ExtLibAuthenticationDAO.
                    ExtLibAuthenticationDAO dao = json.fromJson(AuthCache, ExtLibAuthenticationDAO.class);

                    if (dao != null) {

                        // The cached session is reused only if its stored user key matches the
                        // current user's, compared ignoring case and surrounding spaces: a stored
                        // " AB12" matches "ab12". A different user falls through to
                        // AuthenticateUser.
                        String token_previous = dao.getToken_passed().toLowerCase().trim();
                        String token_new = auth_post.getUserInfo().getUniqueKey().toLowerCase().trim();

                        if (token_previous.equals(token_new)) {

                            // Restores the cached session into the shared ExtLibApplication state
                            // and stamps it with the current module and client code, which the
                            // board post then reads back.
                            ExtLibApplication.getInstance().setAuthentication(dao);
                            ExtLibApplication.getInstance().getAuthentication().setModule(auth_post.getModule());
                            ExtLibApplication.getInstance().getAuthentication().setClientCode(auth_post.getClientCode());

                            ExtLibBoardPostDAO post = new ExtLibBoardPostDAO();
                            post.setMethodName("GetBoardData");

                            if (auth_post.isDirectFragmentLoaded()) {
                                post.setAuthenticated(true);
                            }

                            post.setModule(ExtLibApplication.getInstance().getAuthentication().getModule());
                            post.setClientCode(ExtLibApplication.getInstance().getAuthentication().getClientCode());
                            post.setAuthToken(ExtLibApplication.getInstance().getAuthentication().getAuthToken());
                            post.setCustomToken(ExtLibApplication.getInstance().getAuthentication().getCustomToken());
                            // Takes the organization token at the cached selected index, which was
                            // stored as 0 for a single organization or from the user's pick.
                            post.setOrganizationToken(ExtLibApplication.getInstance().getAuthentication().getOrganizationList().get(ExtLibApplication.getInstance().getAuthentication().getSelectedOrganization()));
                            GetBoardData(post);

                        } else {
                            if (auth_post == null) {
                                return;
                            }

                            AuthenticateUser(auth_post);
                        }

                    } else {
                        if (auth_post == null) {
                            return;
                        }

                        AuthenticateUser(auth_post);
                    }
                } else {
                    if (auth_post == null) {
                        return;
                    }

                    AuthenticateUser(auth_post);
                }

            } else {
                if (auth_post == null) {
                    return;
                }

                AuthenticateUser(auth_post);
            }

        } else {

            // The offline alert uses only its cancel button, labelled OK, and setCancelable(false)
            // stops back presses and outside taps from closing it.
            ExtLibAlertDAO dao = new ExtLibAlertDAO();

            dao.setTitle(bContext.getResources().getString(R.string.conneciton));
            dao.setMessage(bContext.getResources().getString(R.string.conneciton_error));
            dao.setOk_text("");
            dao.setCancel_text("OK");
            dao.setOkClicked(alert_ok);
            dao.setCancelClicked(alert_cancel);
            dao.setOkVisible(false);
            dao.setCancelVisible(true);

            alertFragmentDialog = ExtLibAlertFragmentDialog.newInstance(dao);
            alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
            alertFragmentDialog.setCancelable(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // If the host does not implement OnMenuSelection the cast fails, the exception is
        // swallowed and mMenu stays null.
        try {
            mMenu = (OnMenuSelection) activity;
        } catch (Exception e) {
        }
    }

    /**
     * Makes the toolbar visible with the fixed title "Boards"; the back button is made invisible
     * rather than gone, so it keeps its space, and the right button opens the popup menu.
     */
    private void SetUpToolbar() {

        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Boards");
        holder.ibToolbarBack.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setVisibility(View.VISIBLE);

        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMenu(v);
            }
        });
    }

    /**
     * Only the item with id current is handled; returning false leaves the click unconsumed.
     */
    private void ShowMenu(View v) {

        PopupMenu popup = new PopupMenu(bContext, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.current) {

                    // The host receives the current theme id, isSelection set to true, and the
                    // module's stored token when one exists.
                    Bundle extras = new Bundle();
                    extras.putInt("themeId", ExtLibConstants.ThemeId);
                    extras.putBoolean("isSelection", true);

                    // The token comes from the key made of the module name plus "_token"; it is
                    // read once to test for presence and again to use it.
                    if (auth_post != null && ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule() + "_token", bContext) != null) {
                        String token = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule() + "_token", bContext);
                        extras.putString("token", token);
                    }

                    if (mMenu != null) {
                        mMenu.MenuSelected(extras);
                    }
                }

                return false;
            }
        });

        popup.inflate(R.menu.menu_dash_board);
        popup.show();
    }

    /**
     * Finishes the multi-organization path. It stores the chosen index and the user key in the
     * shared session and caches the session when none is cached for the module. It then completes
     * tenant authentication with the chosen organization's token or, when no tenant post was
     * stashed, loads the board directly. selected_pos must be a valid index into the organization
     * list.
     */
    public void OrganizationSelected(int selected_pos) {

        ExtLibApplication.getInstance().getAuthentication().setSelectedOrganization(selected_pos);
        ExtLibApplication.getInstance().getAuthentication().setToken_passed(auth_post.getUserInfo().getUniqueKey());

        String cacheFlag = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule(), bContext);

        if (cacheFlag == null) {
            ExtLibShared.getInstance().WritePref("authentication_ext_lib", ExtLibApplication.getInstance().getAuthentication().toJson(), auth_post.getModule(), bContext);
        }

        // AuthenticateUser stashes a tenant post with a null organization token when several
        // organizations need a tenant step; the token is filled in here from the user's choice.
        if (ExtLibApplication.getInstance().getTemPTenantPost() != null) {

            ExtLibApplication.getInstance().getTemPTenantPost().setOrganizationToken(ExtLibApplication.getInstance().getAuthentication().getOrganizationList().get(selected_pos));
            AuthenticateUserByTenant(ExtLibApplication.getInstance().getTemPTenantPost());

        } else {

            ExtLibBoardPostDAO post = new ExtLibBoardPostDAO();
            post.setMethodName("GetBoardData");
            post.setAuthenticated(true);

            if (auth_post != null && auth_post.isDirectFragmentLoaded()) {
                post.setAuthenticated(true);
            }

            post.setModule(ExtLibApplication.getInstance().getAuthentication().getModule());
            post.setClientCode(ExtLibApplication.getInstance().getAuthentication().getClientCode());
            post.setAuthToken(ExtLibApplication.getInstance().getAuthentication().getAuthToken());
            post.setCustomToken(ExtLibApplication.getInstance().getAuthentication().getCustomToken());
            post.setOrganizationToken(ExtLibApplication.getInstance().getAuthentication().getOrganizationList().get(ExtLibApplication.getInstance().getAuthentication().getSelectedOrganization()));
            GetBoardData(post);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests cancelled by onPause are sent again.
        if (call_auth != null && call_auth.isCanceled() && call_auth_post != null) {
            // The saved post is resent as it was, so a request cancelled mid-flight goes out again
            // with the same parameters.
            AuthenticateUser(call_auth_post);
        }

        if (call_board != null && call_board.isCanceled() && call_board_post != null) {
            GetBoardData(call_board_post);
        }
    }

    @Override
    public void onPause() {

        // Cancelled calls keep their fields because onFailure returns early for a cancelled call,
        // which is how onResume finds them; cancelled tasks are nulled and not restarted.
        // Exceptions are swallowed so super.onPause still runs.
        try {

            if (call_board != null) {
                call_board.cancel();
            }

            if (call_auth != null) {
                call_auth.cancel();
            }

            if (search_task != null) {
                search_task.cancel(true);
                search_task = null;
            }

            if (loading_task != null) {
                loading_task.cancel(true);
                loading_task = null;
            }
        } catch (Exception ex) {

        }

        super.onPause();
    }

    /**
     * Sends the authentication post and branches on the response code and info flag. Success with
     * info "1" or "0" continues with the returned organizations; failure with info "1" asks for a
     * username and password and retries. Any other response clears the cached session, reports a
     * cancel and shows an error, and the loader started here is stopped by the callbacks.
     */
    private void AuthenticateUser(final ExtLibAuthenticationPostDAO auth_post) {

        StartLoader();

        try {
            Retrofit retrofit = ExtLibShared.getInstance().GetHttpRetrofit(bContext);
            ExtLibAPIs apiService = retrofit.create(ExtLibAPIs.class);
            // The call and its post are kept so onPause can cancel the call and onResume can
            // resend the post.
            call_auth = apiService.AuthenticateUser(auth_post);
            call_auth_post = auth_post;

            call_auth.enqueue(new Callback<ExtLibAuthenticationResponseDAO>() {

                @Override
                public void onResponse(Call<ExtLibAuthenticationResponseDAO> call, Response<ExtLibAuthenticationResponseDAO> response) {

                    // Clears the field only if it still points at this call, so an answer to an
                    // older call cannot drop a newer pending one.
                    if (call_auth == call) {
                        call_auth = null;
                    }

                    StopLoader();

                    if(response!=null && response.body()!=null) {

                        if (response != null
                                && response.body() != null
                                && response.body().getCode() == ExtLibConstants.SUCCESS
                                && response.body().getInfo().equals("1")) {

                            // A missing or empty organization list counts as failure even with a
                            // success code.
                            if (response.body().getResult() != null &&
                                    response.body().getResult().getOrganizationList() != null
                                    && response.body().getResult().getOrganizationList().size() > 0) {

                                Success();

                                // Exactly one organization: index 0 is selected, the session is
                                // stored and cached, and tenant authentication runs at once with
                                // that organization's token.
                                if (response.body().getResult().getOrganizationList().size() == 1) {

                                    response.body().getResult().setSelectedOrganization(0);

                                    ExtLibApplication.getInstance().setAuthentication(response.body().getResult());
                                    ExtLibApplication.getInstance().getAuthentication().setModule(auth_post.getModule());
                                    ExtLibApplication.getInstance().getAuthentication().setClientCode(auth_post.getClientCode());
                                    ExtLibApplication.getInstance().getAuthentication().setToken_passed(auth_post.getUserInfo().getUniqueKey());

                                    String cacheFlag = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule(), bContext);

                                    // The cache is written only when nothing is cached for the
                                    // module; AuthenticateUserByTenant later replaces it with the
                                    // updated session.
                                    if (cacheFlag == null) {
                                        ExtLibShared.getInstance().WritePref("authentication_ext_lib", ExtLibApplication.getInstance().getAuthentication().toJson(), auth_post.getModule(), bContext);
                                    }

                                    ExtLibAuthenticationTenantPostDAO post = new ExtLibAuthenticationTenantPostDAO();
                                    post.setModule(auth_post.getModule());
                                    post.setClientCode(auth_post.getClientCode());
                                    post.setAuthCode(response.body().getResult().getAuthToken());
                                    post.setOrganizationToken(response.body().getResult().getOrganizationList().get(0));

                                    if (auth_post.isDirectFragmentLoaded()) {
                                        post.setAuthenticated(true);
                                    }

                                    AuthenticateUserByTenant(post);

                                } else if (response.body().getResult().getOrganizationList().size() > 1) {

                                    ExtLibApplication.getInstance().setAuthentication(response.body().getResult());
                                    ExtLibApplication.getInstance().getAuthentication().setModule(auth_post.getModule());
                                    ExtLibApplication.getInstance().getAuthentication().setClientCode(auth_post.getClientCode());

                                    ExtLibAuthenticationTenantPostDAO post = new ExtLibAuthenticationTenantPostDAO();
                                    post.setModule(auth_post.getModule());
                                    post.setClientCode(auth_post.getClientCode());
                                    post.setAuthCode(response.body().getResult().getAuthToken());

                                    if (auth_post.isDirectFragmentLoaded()) {
                                        post.setAuthenticated(true);
                                    }

                                    post.setOrganizationToken(null);
                                    ExtLibApplication.getInstance().setTemPTenantPost(post);

                                    ClickEventDAO click = new ClickEventDAO();
                                    click.setClickevent(org_selection_ok);
                                    click.setClickcancel(org_selection_cancel);

                                    selectOrganizationWindow = ExtLibSelectOrganizationWindow.newInstance(response.body().getResult(), click);
                                    selectOrganizationWindow.show(getActivity().getSupportFragmentManager(), "show");
                                    selectOrganizationWindow.setCancelable(false);
                                }

                            } else {

                                String menuhost = "";

                                if (auth_post != null && auth_post.getModule() != null) {
                                    menuhost = auth_post.getModule();
                                }

                                // Qualified access reaches the fragment's own auth_post field,
                                // which the callback's parameter of the same name hides.
                                String cacheFlag = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", ExtLibMainStemeXeScreenFragment.this.auth_post.getModule(), bContext);

                                if (cacheFlag != null) {
                                    ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, ExtLibMainStemeXeScreenFragment.this.auth_post.getModule(), bContext);
                                }

                                if (mMenu != null && auth_post != null && auth_post.getModule() != null) {
                                    mMenu.UserCancelled(menuhost, false);
                                }

                                UnSuccess(false);
                                return;
                            }

                        } else if (response != null
                                && response.body() != null
                                && response.body().getCode() == ExtLibConstants.SUCCESS
                                && response.body().getInfo().equals("0")) {

                            // Success with info "0" uses the same organization handling, except
                            // that the tenant step runs only when the post carries both a
                            // non-empty username and a non-empty password.
                            if (response.body().getResult() != null &&
                                    response.body().getResult().getOrganizationList() != null
                                    && response.body().getResult().getOrganizationList().size() > 0) {

                                Success();

                                if (response.body().getResult().getOrganizationList().size() == 1) {

                                    response.body().getResult().setSelectedOrganization(0);

                                    ExtLibApplication.getInstance().setAuthentication(response.body().getResult());
                                    ExtLibApplication.getInstance().getAuthentication().setModule(auth_post.getModule());
                                    ExtLibApplication.getInstance().getAuthentication().setClientCode(auth_post.getClientCode());
                                    ExtLibApplication.getInstance().getAuthentication().setToken_passed(auth_post.getUserInfo().getUniqueKey());

                                    String cacheFlag = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule(), bContext);

                                    if (cacheFlag == null) {
                                        ExtLibShared.getInstance().WritePref("authentication_ext_lib", ExtLibApplication.getInstance().getAuthentication().toJson(), auth_post.getModule(), bContext);
                                    }

                                    if (auth_post.getUserInfo().getUserName() != null
                                            && auth_post.getUserInfo().getUserName().length() > 0
                                            && auth_post.getUserInfo().getPassword() != null
                                            && auth_post.getUserInfo().getPassword().length() > 0) {

                                        ExtLibAuthenticationTenantPostDAO post = new ExtLibAuthenticationTenantPostDAO();
                                        post.setModule(auth_post.getModule());
                                        post.setClientCode(auth_post.getClientCode());
                                        post.setAuthCode(response.body().getResult().getAuthToken());
                                        post.setOrganizationToken(response.body().getResult().getOrganizationList().get(0));

                                        if (auth_post.isDirectFragmentLoaded()) {
                                            post.setAuthenticated(true);
                                        }

                                        AuthenticateUserByTenant(post);

                                    } else {

                                        // Without stored credentials the tenant step is skipped
                                        // and the board request uses the session as returned, with
                                        // organization 0.
                                        ExtLibBoardPostDAO post = new ExtLibBoardPostDAO();
                                        post.setMethodName("GetBoardData");

                                        if (auth_post.isDirectFragmentLoaded()) {
                                            post.setAuthenticated(true);
                                        }

                                        post.setModule(ExtLibApplication.getInstance().getAuthentication().getModule());
                                        post.setClientCode(ExtLibApplication.getInstance().getAuthentication().getClientCode());
                                        post.setAuthToken(ExtLibApplication.getInstance().getAuthentication().getAuthToken());
                                        post.setCustomToken(ExtLibApplication.getInstance().getAuthentication().getCustomToken());
                                        post.setOrganizationToken(ExtLibApplication.getInstance().getAuthentication().getOrganizationList().get(ExtLibApplication.getInstance().getAuthentication().getSelectedOrganization()));
                                        GetBoardData(post);
                                    }

                                } else if (response.body().getResult().getOrganizationList().size() > 1) {

                                    ExtLibApplication.getInstance().setAuthentication(response.body().getResult());
                                    ExtLibApplication.getInstance().getAuthentication().setModule(auth_post.getModule());
                                    ExtLibApplication.getInstance().getAuthentication().setClientCode(auth_post.getClientCode());

                                    // Without credentials no tenant post is stashed, so after the
                                    // pick OrganizationSelected loads the board directly.
                                    if (auth_post.getUserInfo().getUserName() != null
                                            && auth_post.getUserInfo().getUserName().length() > 0
                                            && auth_post.getUserInfo().getPassword() != null
                                            && auth_post.getUserInfo().getPassword().length() > 0) {

                                        ExtLibAuthenticationTenantPostDAO post = new ExtLibAuthenticationTenantPostDAO();
                                        post.setModule(auth_post.getModule());
                                        post.setClientCode(auth_post.getClientCode());
                                        post.setAuthCode(response.body().getResult().getAuthToken());

                                        if (auth_post.isDirectFragmentLoaded()) {
                                            post.setAuthenticated(true);
                                        }

                                        post.setOrganizationToken(null);

                                        ExtLibApplication.getInstance().setTemPTenantPost(post);
                                    }

                                    ClickEventDAO click = new ClickEventDAO();
                                    click.setClickevent(org_selection_ok);
                                    click.setClickcancel(org_selection_cancel);

                                    selectOrganizationWindow = ExtLibSelectOrganizationWindow.newInstance(response.body().getResult(), click);
                                    selectOrganizationWindow.show(getActivity().getSupportFragmentManager(), "show");
                                    selectOrganizationWindow.setCancelable(false);
                                }

                            } else {

                                String menuhost = "";

                                if (auth_post != null && auth_post.getModule() != null) {
                                    menuhost = auth_post.getModule();
                                }

                                if (mMenu != null && auth_post != null && auth_post.getModule() != null) {
                                    mMenu.UserCancelled(menuhost, false);
                                }

                                UnSuccess(false);

                                // This path also shows the server's message, or the organization
                                // error text when the response has none.
                                if (response.body().getMessage() != null) {
                                    ExtLibShared.getInstance().messageBox(response.body().getMessage(), bContext);
                                } else {
                                    ExtLibShared.getInstance().messageBox(bContext.getResources().getString(R.string.org_error), bContext);
                                }

                                return;
                            }

                        } else if (response != null
                                && response.body() != null
                                && response.body().getCode() == ExtLibConstants.UNSUCCESS
                                && response.body().getInfo().equals("1")) {

                            // The server asks for credentials; the post is kept so the handler can
                            // fill it in and send it again.
                            post_ask_email_password = auth_post;

                            // Created inside the response callback, which Retrofit runs on the
                            // main thread on Android, so messages arrive on the main looper. The
                            // dialog sends an EmailPasswordDAO in msg.obj; a null object is
                            // ignored.
                            mHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);

                                    EmailPasswordDAO obj_get = (EmailPasswordDAO) msg.obj;

                                    if (obj_get != null && post_ask_email_password != null) {
                                        post_ask_email_password.getUserInfo().setUserName(obj_get.getEmail());
                                        post_ask_email_password.getUserInfo().setPassword(obj_get.getPassword());
                                        // The retry goes through AuthenticateUser again, so
                                        // another credential request from the server opens a new
                                        // prompt.
                                        post_ask_email_password.setAuthFlow(1);
                                        AuthenticateUser(post_ask_email_password);

                                        if (loginDialog != null) {
                                            loginDialog.dismiss();
                                            loginDialog = null;
                                        }
                                    }
                                }
                            };

                            ExtLibAlertAskDAO daoAlert = new ExtLibAlertAskDAO();
                            daoAlert.setOkClicked(login_alert_ok);
                            daoAlert.setCancelClicked(login_alert_cancel);

                            String LoginPrefix = "";

                            // For module "Portal" the title becomes "Portal Login" and the message
                            // ends with "your Portal account"; with no module they read "Login"
                            // and "your account".
                            if (ExtLibMainStemeXeScreenFragment.this.auth_post != null
                                    && ExtLibMainStemeXeScreenFragment.this.auth_post.getModule() != null
                                    && ExtLibMainStemeXeScreenFragment.this.auth_post.getModule().length() > 0) {
                                LoginPrefix = ExtLibMainStemeXeScreenFragment.this.auth_post.getModule() + " ";
                            }

                            String LoginTitle = LoginPrefix + "Login";

                            String LoginMessage = "Please enter the username and password you use for your " + LoginPrefix + "account";

                            daoAlert.setTitle(LoginTitle);
                            daoAlert.setMessage(LoginMessage);
                            daoAlert.setmHandler(mHandler);

                            // The prompt cannot be closed by back or an outside tap; only its
                            // buttons close it.
                            loginDialog = ExtLibAskUserNamePassweordFragmentDialog.newInstance(daoAlert);
                            loginDialog.show(bContext.getFragmentManager(), "login");
                            loginDialog.setCancelable(false);

                        } else {

                            // Any other response, including an unsuccessful code without info "1",
                            // writes null over the module's cache, reports a cancel and shows the
                            // server message or the generic error.
                            String cacheFlag = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule(), bContext);

                            if (cacheFlag != null) {
                                ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, auth_post.getModule(), bContext);
                            }

                            if (mMenu != null && auth_post != null && auth_post.getModule() != null) {
                                mMenu.UserCancelled(auth_post.getModule(), false);
                            }

                            UnSuccess(false);

                            if (response != null && response.body() != null && response.body().getMessage() != null) {
                                ExtLibShared.getInstance().messageBox(response.body().getMessage(), bContext);
                            } else {
                                ExtLibShared.getInstance().messageBox(bContext.getResources().getString(R.string.auth_error), bContext);
                            }
                        }
                    }else{

                        // A response without a body, such as an HTTP error status, gets the same
                        // cleanup as a failed login.
                        String cacheFlag = ExtLibShared.getInstance().ReadPref("authentication_ext_lib",auth_post.getModule(), bContext);

                        if (cacheFlag != null) {
                            ExtLibShared.getInstance().WritePref("authentication_ext_lib", null,auth_post.getModule(), bContext);
                        }

                        ExtLibShared.getInstance().messageBox(bContext.getResources().getString(R.string.auth_error),bContext);
                        UnSuccess(false);

                        if (mMenu != null && auth_post != null && auth_post.getModule() != null) {
                            mMenu.UserCancelled(auth_post.getModule(), false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ExtLibAuthenticationResponseDAO> call, Throwable t) {

                    // A call cancelled by onPause only stops the loader and keeps call_auth, so
                    // onResume can see the cancellation and resend call_auth_post.
                    if (call.isCanceled()) {
                        StopLoader();
                        return;
                    }

                    if (call_auth == call) {
                        call_auth = null;
                    }

                    // Network or parsing failures write null over the module's cached session and
                    // report a cancel to the host.
                    String cacheFlag = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule(), bContext);

                    if (cacheFlag != null) {
                        ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, auth_post.getModule(), bContext);
                    }

                    if (mMenu != null && auth_post != null && auth_post.getModule() != null) {
                        mMenu.UserCancelled(auth_post.getModule(), false);
                    }

                    UnSuccess(false);
                    StopLoader();
                    ExtLibShared.getInstance().messageBox(bContext.getResources().getString(R.string.auth_error), bContext);

                }
            });

        } catch (Exception e) {

            // Reached when building or enqueuing the call throws; the host gets the same cancel
            // and the user the same error as for a failed request.
            if (mMenu != null && auth_post != null && auth_post.getModule() != null) {
                mMenu.UserCancelled(auth_post.getModule(), false);
            }

            UnSuccess(false);
            ExtLibShared.getInstance().messageBox(bContext.getResources().getString(R.string.auth_error), bContext);
        }
    }

    /**
     * Completes login for one organization. On success it takes the new auth token if one came
     * back, rewrites the cached session for the module, consumes any stashed tenant post and loads
     * the board; failures write null over the cache, report a cancel and show an error.
     */
    private void AuthenticateUserByTenant(final ExtLibAuthenticationTenantPostDAO tenant_post) {

        StartLoader();

        try {
            Retrofit retrofit = ExtLibShared.getInstance().GetHttpRetrofit(bContext);
            ExtLibAPIs apiService = retrofit.create(ExtLibAPIs.class);
            // Not kept in a field, so onPause does not cancel this call and onResume does not
            // resend it.
            Call<ExtLibAuthenticationResponseDAO> call_tenant = apiService.AuthenticateUserByTenant(tenant_post);

            call_tenant.enqueue(new Callback<ExtLibAuthenticationResponseDAO>() {

                @Override
                public void onResponse(Call<ExtLibAuthenticationResponseDAO> call, Response<ExtLibAuthenticationResponseDAO> response) {

                    StopLoader();

                    if (response != null
                            && response.body() != null
                            && response.body().getCode() == ExtLibConstants.SUCCESS) {

                        if (response.body().getResult() != null) {

                            // A null token in the result keeps the token from the first
                            // authentication step.
                            if (response.body().getResult().getAuthToken() != null) {
                                ExtLibApplication.getInstance().getAuthentication().setAuthToken(response.body().getResult().getAuthToken());
                            }
                        }

                        // The module's cached entry is replaced by the updated session, so a later
                        // CheckAuthenication restores the token from this step.
                        String cacheTenant = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", tenant_post.getModule(), bContext);

                        if (cacheTenant != null) {
                            ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, tenant_post.getModule(), bContext);
                        }

                        ExtLibShared.getInstance().WritePref("authentication_ext_lib",
                                ExtLibApplication.getInstance().getAuthentication().toJson(),
                                tenant_post.getModule(), bContext);

                        ExtLibBoardPostDAO post = new ExtLibBoardPostDAO();
                        post.setMethodName("GetBoardData");

                        // The stashed tenant post is consumed here: its authenticated flag carries
                        // over, and clearing it stops OrganizationSelected from taking the tenant
                        // path with stale data.
                        if (ExtLibApplication.getInstance().getTemPTenantPost() != null) {

                            if (ExtLibApplication.getInstance().getTemPTenantPost().isAuthenticated()) {
                                post.setAuthenticated(true);
                            }

                            ExtLibApplication.getInstance().setTemPTenantPost(null);
                        }

                        post.setModule(ExtLibApplication.getInstance().getAuthentication().getModule());
                        post.setClientCode(ExtLibApplication.getInstance().getAuthentication().getClientCode());
                        post.setAuthToken(ExtLibApplication.getInstance().getAuthentication().getAuthToken());
                        post.setCustomToken(ExtLibApplication.getInstance().getAuthentication().getCustomToken());
                        // Index 0 for a single organization, or the pick stored by
                        // OrganizationSelected.
                        post.setOrganizationToken(ExtLibApplication.getInstance().getAuthentication().getOrganizationList().get(ExtLibApplication.getInstance().getAuthentication().getSelectedOrganization()));
                        GetBoardData(post);

                    } else {

                        if (mMenu != null && tenant_post != null && tenant_post.getModule() != null) {
                            mMenu.UserCancelled(tenant_post.getModule(), false);
                        }

                        String cacheTenant = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", tenant_post.getModule(), bContext);

                        if (cacheTenant != null) {
                            ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, tenant_post.getModule(), bContext);
                        }

                        UnSuccess(false);

                        if (response != null && response.body() != null && response.body().getMessage() != null) {
                            ExtLibShared.getInstance().messageBox(response.body().getMessage(), bContext);
                        } else {
                            ExtLibShared.getInstance().messageBox(bContext.getResources().getString(R.string.auth_error), bContext);
                        }
                    }

                }

                @Override
                public void onFailure(Call<ExtLibAuthenticationResponseDAO> call, Throwable t) {

                    String cacheTenant = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", tenant_post.getModule(), bContext);

                    if (cacheTenant != null) {
                        ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, tenant_post.getModule(), bContext);
                    }

                    if (mMenu != null && tenant_post != null && tenant_post.getModule() != null) {
                        mMenu.UserCancelled(tenant_post.getModule(), false);
                    }

                    UnSuccess(false);
                    StopLoader();
                    ExtLibShared.getInstance().messageBox(bContext.getResources().getString(R.string.auth_error), bContext);

                }
            });

        } catch (Exception e) {

            if (mMenu != null && tenant_post != null && tenant_post.getModule() != null) {
                mMenu.UserCancelled(tenant_post.getModule(), false);
            }

            UnSuccess(false);
            ExtLibShared.getInstance().messageBox(bContext.getResources().getString(R.string.auth_error), bContext);
        }
    }

    /**
     * Requests board data and renders it. On success it sets the title, the search bar and the
     * sticky card, then fills mActual and shows the whole list or its first page with paging on.
     * An empty list, an error code, a missing body or a failure leave mActual empty and show the
     * empty state.
     */
    public void GetBoardData(final ExtLibBoardPostDAO post) {

        StartLoader();

        // imm is set by ViewHolder, and getView is null while onCreateView is still running, so
        // the keyboard is hidden only once the view exists.
        if (imm != null && getView() != null && getView().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }

        try {
            Retrofit retrofit = ExtLibShared.getInstance().GetHttpRetrofit(bContext);
            ExtLibAPIs apiService = retrofit.create(ExtLibAPIs.class);
            // Every post sent from here is marked authenticated, and that flag is what the
            // adapters built below receive.
            post.setAuthenticated(true);
            isAuthenticated = post.isAuthenticated();

            post.setPullToRefresh(isPullToRefresh);

            // The URL is ExtLibConstants.BASE_URL followed by the post's method name, so a base
            // URL replaced in onCreate redirects every board request.
            call_board = apiService.GetCommon(ExtLibConstants.BASE_URL + post.getMethodName(), post);
            call_board_post = post;
            call_board.enqueue(new Callback<ExtLibBoradResponseDAO>() {
                @Override
                public void onResponse(Call<ExtLibBoradResponseDAO> call, Response<ExtLibBoradResponseDAO> response) {
                    // Same identity check as for authentication calls, so an old answer does not
                    // clear a newer pending call.
                    if (call_board == call) {
                        call_board = null;
                    }
                    isPullToRefresh = false;
                    StopLoader();

                    post.getMethodName().toLowerCase().equals("getboarddata");

                    //Success
                    if (response != null
                            && response.body() != null) {

                        if (response != null
                                && response.body() != null
                                && response.body().getCode() == ExtLibConstants.SUCCESS) {

                            Success();

                            if (ExtLibApplication.getInstance() != null && ExtLibApplication.getInstance().getAuthentication() != null) {
                            }

                            if (!post.isAuthenticated()) {
                                ExtLibApplication.getInstance().setPost(post);
                            }

                            if (post.isAuthenticated()) {
                                if (post_fragment != null) {
                                    post_fragment = null;
                                }

                                // Kept so pull-to-refresh reloads this board with the same post.
                                post_fragment = post;
                            }

                            // page_title and the activity title change only when the board has a
                            // non-empty title.
                            if (response.body().getResult() != null && response.body().getResult().getBoardTitle() != null
                                    && response.body().getResult().getBoardTitle().length() > 0) {

                                page_title = response.body().getResult().getBoardTitle();

                                try {
                                    if (bContext != null) {
                                        bContext.setTitle(response.body().getResult().getBoardTitle());
                                    }
                                } catch (Exception e) {
                                }
                            }

                            // The response decides whether this board shows the search bar.
                            if (response.body().getResult() != null &&
                                    response.body().getResult().isCanSearch()) {

                                holder.search_layout.setVisibility(View.VISIBLE);

                            } else {

                                holder.search_layout.setVisibility(View.GONE);
                            }

                            // The previous sticky card's image, count and description are cleared
                            // before the new one is drawn, so no stale value remains when a field
                            // is absent.
                            ResetSticky();
                            ViewPopulate(response.body().getResult() != null && response.body().getResult().isHasStickyField(), response.body().getResult() != null ? response.body().getResult().getStickyObject() : null);

                            if (response.body().getResult() != null &&
                                    response.body().getResult().getListOfObjects() != null
                                    && response.body().getResult().getListOfObjects().size() > 0) {

                                // Replaces rather than appends, so reloading the same board does
                                // not duplicate records.
                                if (mActual != null && mActual.size() > 0) {
                                    mActual.clear();
                                }

                                mActual.addAll(response.body().getResult().getListOfObjects());
                                Success();

                                // Lists longer than one page, more than 50 records, start paged:
                                // 120 records show records 0 to 49, IN_LIST_RECORDS becomes 50 and
                                // TOTAL_RECORDS_AVAILABLE 120. A list of 50 or fewer is shown
                                // whole and paging is switched off.
                                if (mActual.size() > PAGE_PER_RECORD) {

                                    TOTAL_RECORDS_AVAILABLE = mActual.size();
                                    IN_LIST_RECORDS = RECORD_TO;
                                    // The first page is copied out of mActual, so a later clear of
                                    // mActual cannot invalidate the adapter's list the way it
                                    // would a subList view.
                                    mAdapter = new ExtLibListMainAdapter(new ArrayList<>(mActual.subList(RECORD_FROM, RECORD_TO)), bContext, "", post.isAuthenticated());
                                    holder.item_list.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                    // Each load of a long list replaces the previous listener, so
                                    // only one fires for a scroll.
                                    AddScroller();
                                    IS_LOAZY_LOADING = true;

                                } else {

                                    // The window is reset so a later longer list starts again at
                                    // the first page.
                                    RECORD_FROM = 0;
                                    RECORD_TO = PAGE_PER_RECORD;
                                    IN_LIST_RECORDS = mActual.size();
                                    TOTAL_RECORDS_AVAILABLE = mActual.size();
                                    mAdapter = new ExtLibListMainAdapter(mActual, bContext, "", post.isAuthenticated());
                                    holder.item_list.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                    IS_LOAZY_LOADING = false;
                                }

                            } else {
                                mActual.clear();
                                UnSuccess(false);
                            }


                        } else {

                            mActual.clear();
                            UnSuccess(false);
                        }
                    } else {
                        UnSuccess(false);
                    }

                }

                @Override
                public void onFailure(Call<ExtLibBoradResponseDAO> call, Throwable t) {
                    // As for authentication, a call cancelled by onPause keeps call_board so
                    // onResume can resend call_board_post.
                    if (call.isCanceled()) {
                        StopLoader();
                        return;
                    }

                    if (call_board == call) {
                        call_board = null;
                    }
                    isPullToRefresh = false;

                    mActual.clear();
                    UnSuccess(false);
                    StopLoader();
                }
            });

        } catch (Exception e) {
            // A failure while building the call is handled like a failed request.
            isPullToRefresh = false;

            mActual.clear();
            UnSuccess(false);
            StopLoader();
        }
    }

    private void ResetSticky() {

        // Hides and empties the sticky card's image, count and description; ViewPopulate shows
        // them again only when the new object supplies them.
        holder.image_layout.setVisibility(View.GONE);
        holder.image_view.setImageDrawable(null);
        holder.count.setText("");
        holder.count.setVisibility(View.GONE);
        holder.description.setText("");
        holder.description.setVisibility(View.GONE);
    }

    /**
     * Draws the sticky card from obj when isSticky is true and hides the card otherwise; obj must
     * be non-null when isSticky is true.
     */
    private void ViewPopulate(boolean isSticky, final ExtLibBoradObjectDAO obj) {

        if (isSticky) {

            // The cast needs main_layout's parent to be a LinearLayout; the margins are in pixels.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.main_layout.getLayoutParams();
            params.topMargin = 60;
            params.leftMargin = 60;
            params.rightMargin = 20;
            params.bottomMargin = 20;
            holder.main_layout.setLayoutParams(params);
            holder.main_layout.setVisibility(View.VISIBLE);
            holder.top_shadow_layout.setVisibility(View.VISIBLE);

            holder.sticky_container.setVisibility(View.VISIBLE);

            //Set Title!
            if (obj.getCounterInfo() != null) {

                // When a count is shown the header is cut to 30 characters with toSubStr, leaving
                // room for the count that follows it in brackets, such as "(12)".
                if (obj.getCounterInfo().isShowCount()) {
                    holder.title.setText(ExtLibShared.getInstance().toSubStr(obj.getHeader(), 30));
                } else {
                    holder.title.setText(obj.getHeader());
                }
            } else {

                holder.title.setText(obj.getHeader());
            }

            holder.title.setTextSize(20.0f);

            //Set Counter
            if (obj.getCounterInfo() == null) {
                holder.count.setVisibility(View.GONE);
            } else {

                if (obj.getCounterInfo().isShowCount()) {
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText("(" + obj.getCounterInfo().getCount() + ")");
                } else {
                    holder.count.setVisibility(View.GONE);
                }
            }

            //Set Description!
            if (obj.getDescription() == null || obj.getDescription().length() <= 0) {
                holder.description.setText("");
                holder.description.setVisibility(View.GONE);

            } else {

                holder.description.setVisibility(View.VISIBLE);

                // HTML is stripped first, so the 60-character limit applies to visible text. A
                // 75-character description starts cut to 60 characters, and each tap toggles
                // between full and short text, with the view's tag recording the current state.
                final String description = ExtLibShared.getInstance().removeHtml(obj.getDescription());

                if (description.length() > 60) {

                    String short_description = ExtLibShared.getInstance().toSubStr(description, 60);
                    holder.description.setText(short_description);
                    holder.description.setTag("collasped");
                    holder.description.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String tag = (String) view.getTag();

                            if (tag != null) {

                                if (tag.equals("collasped")) {
                                    holder.description.setText(description);
                                    holder.description.setTag("expanded");

                                } else if (tag.equals("expanded")) {
                                    String short_description = ExtLibShared.getInstance().toSubStr(description, 60);
                                    holder.description.setText(short_description);
                                    holder.description.setTag("collasped");
                                }
                            }
                        }
                    });
                } else {

                    holder.description.setText(description);
                }
            }

            // The three-dots icon appears only when the object has at least one action.
            if (obj.getActions() == null || obj.getActions().size() <= 0) {
                holder.menu_three_dots.setVisibility(View.GONE);
            } else {
                holder.menu_three_dots.setVisibility(View.VISIBLE);
            }

            //Set Image!
            if (obj.isShowIcon()) {

                holder.image_layout.setVisibility(View.VISIBLE);

                if (obj.getIconPath() != null && obj.getIconPath().length() > 0) {

                    // The icon is fetched fresh each time, skipping Picasso's memory and disk
                    // caches, then resized to 150 by 150 and rounded; the default contact image
                    // shows while loading and on error.
                    Picasso.get()
                            .load(obj.getIconPath())
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .placeholder(R.drawable.ic_contact_default)
                            .error(R.drawable.ic_contact_default)
                            .transform(new ExtLibRoundedPicasso())
                            .resize(150, 150)
                            .into(holder.image_view);
                }

            } else {
                holder.image_layout.setVisibility(View.GONE);
            }

            //Set Key Value Pairs!
            if (obj.isShowFields()) {

                holder.root_key_value_layout.setVisibility(View.VISIBLE);

                if (obj.getFields() != null && obj.getFields().size() > 0) {

                    if (mKeyValueAdapter != null) {
                        mKeyValueAdapter = null;
                    }

                    // A new adapter is built from the object's fields and replaces the one on the
                    // key-value list.
                    mKeyValueAdapter = new ExtLibListKeyValueAdapter(obj.getFields(), bContext);
                    holder.key_value_item_list.setAdapter(mKeyValueAdapter);
                    mKeyValueAdapter.notifyDataSetChanged();
                }

            } else {
                holder.root_key_value_layout.setVisibility(View.GONE);
            }

            //Set Footer!
            if (obj.isShowFooter()) {

                holder.footer_layout.setVisibility(View.VISIBLE);

                if (obj.getFooter() != null && obj.getFooter().size() > 0) {

                    if (footerAdapter != null) {
                        footerAdapter = null;
                    }

                    // A new adapter is built from the object's footer entries and replaces the one
                    // on the footer list.
                    footerAdapter = new ExtLibListFooterAdapter(obj.getFooter(), bContext);
                    holder.footer_item_list.setAdapter(footerAdapter);
                    footerAdapter.notifyDataSetChanged();
                }

            } else {
                holder.footer_layout.setVisibility(View.GONE);
            }

            if (obj.isCanClick()) {
                holder.main_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }
        } else {
            // A non-sticky response hides the card, its shadow and its container together.
            holder.main_layout.setVisibility(View.GONE);
            holder.top_shadow_layout.setVisibility(View.GONE);
            holder.sticky_container.setVisibility(View.GONE);
        }
    }

    /**
     * Filters mActual on a background task, keeping records whose header contains the keyword
     * ignoring case, and puts the matches in a new list adapter; no match hides the list and shows
     * the search empty state. An empty keyword restores the full list, or only the records paged
     * in so far while paging is on.
     */
    public void AutoSearchResult(final String key_word, final ViewHolder holder) {

        search_task = new AsyncTask<Void, Void, List<ExtLibBoradObjectDAO>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // onPreExecute runs on the main thread, so the loader can be shown here before
                // filtering starts in the background.
                StartLoader();
            }

            @Override
            protected List<ExtLibBoradObjectDAO> doInBackground(Void... voids) {

                if (key_word != null && key_word.length() > 0) {

                    List<ExtLibBoradObjectDAO> records = new ArrayList<>();

                    if (mActual != null && mActual.size() > 0) {

                        for (ExtLibBoradObjectDAO obj : mActual) {
                            // A header "Monthly Report" matches the keyword "rep"; every header
                            // must be non-null.
                            if (obj.getHeader().toLowerCase().contains(key_word.toLowerCase())) {
                                records.add(obj);
                            }
                        }
                    } else {
                        // null means nothing to show and leads to the search empty state in
                        // onPostExecute.
                        return null;
                    }

                    if (records.size() > 0) {
                        return records;
                    } else {
                        return null;
                    }

                } else {

                    if (mActual != null && mActual.size() > 0) {

                        if (IS_LOAZY_LOADING) {

                            try {
                                // While paging, the restored list is the first RECORD_TO records:
                                // with 120 records and the second page loaded, RECORD_TO is 100
                                // and records 0 to 99 come back, copied out of mActual.
                                return new ArrayList<>(mActual.subList(0, Math.min(RECORD_TO, mActual.size())));
                            }catch (Exception e){
                                return null;
                            }
                        } else {

                            return mActual;
                        }

                    } else {
                        return mActual;
                    }
                }
            }

            @Override
            protected void onPostExecute(List<ExtLibBoradObjectDAO> records) {
                super.onPostExecute(records);

                StopLoader();

                if (records != null && records.size() > 0) {

                    Success();
                    // Search results pass the keyword to the adapter, the restore path an empty
                    // one; isAuthenticated comes from the last board post.
                    mAdapter = new ExtLibListMainAdapter(records, bContext, key_word, isAuthenticated);
                    holder.item_list.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    holder.item_list.setVisibility(View.VISIBLE);

                } else {
                    holder.item_list.setVisibility(View.GONE);
                    UnSuccess(true);
                }
            }
        };

        // Runs on the thread pool so a search does not queue behind a page-loading task on the
        // serial AsyncTask executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            search_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            search_task.execute();
        }
    }

    /**
     * Takes the next page of mActual from the window AddScroller has just advanced, appends it to
     * the current adapter and hides the load-more indicator.
     */
    public void LoadMoreRecords() {

        loading_task = new AsyncTask<Void, Void, List<ExtLibBoradObjectDAO>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<ExtLibBoradObjectDAO> doInBackground(Void... voids) {

                if (mActual != null && mActual.size() > 0) {

                    try {
                        // The last page may hold fewer records than a full page
                        return mActual.subList(RECORD_FROM, Math.min(RECORD_TO, mActual.size()));
                    } catch (Exception e) {
                        return null;
                    }

                } else {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<ExtLibBoradObjectDAO> records) {
                super.onPostExecute(records);

                if (records != null && records.size() > 0) {

                    // Counts the records this page reveals, so a short last page still brings
                    // IN_LIST_RECORDS level with TOTAL_RECORDS_AVAILABLE and ends paging. While a
                    // search is shown they are not added to its results.
                    IN_LIST_RECORDS = IN_LIST_RECORDS + records.size();

                    if (mAdapter != null && holder.search_text.getQuery().length() == 0) {
                        mAdapter.AddMore(records);
                    }

                }

                // The indicator is hidden even when the page came back empty or null.
                holder.load_more.setVisibility(View.GONE);

            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loading_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            loading_task.execute();
        }
    }

    /**
     * Main-thread version of the search with the same header filter; with an empty keyword it
     * shows all of mActual, paged or not, and does nothing when mActual is empty. A non-empty
     * keyword with mActual empty shows the search empty state.
     */
    public void AutoSearchResult(String key_word) {

        if (key_word != null && key_word.length() > 0) {

            List<ExtLibBoradObjectDAO> records = new ArrayList<>();

            if (mActual != null && mActual.size() > 0) {

                for (ExtLibBoradObjectDAO obj : mActual) {
                    if (obj.getHeader().toLowerCase().contains(key_word.toLowerCase())) {
                        records.add(obj);
                    }
                }
            } else {
                UnSuccess(true);
            }

            if (records.size() > 0) {

                Success();
                mAdapter = new ExtLibListMainAdapter(records, bContext, key_word, isAuthenticated);
                holder.item_list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            } else {
                UnSuccess(true);
            }

        } else {

            if (mActual.size() > 0) {
                Success();
                mAdapter = new ExtLibListMainAdapter(mActual, bContext, "", isAuthenticated);
                holder.item_list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The progress bar shows during network requests and searches; StopLoader hides it.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Hides the empty-state layout once records are about to be shown.
     */
    public void Success() {
        holder.no_record_found_layout.setVisibility(View.GONE);
    }

    /**
     * Shows an authentication-expired alert with only an OK button; unlike the other dialogs here
     * it can be closed by back or an outside tap.
     */
    public void TokenExpired() {

        ExtLibAlertDAO obj = new ExtLibAlertDAO();

        obj.setTitle("Authentication");
        obj.setMessage("Seems like your authentication expired, Please authenticate first!");
        obj.setOk_text("OK");
        obj.setiMageName("");
        obj.setImage(false);
        obj.setCancel_text("");
        obj.setOkClicked(login_alert_auth_ok);
        obj.setCancelClicked(null);
        obj.setOkVisible(true);
        obj.setCancelVisible(false);

        ExtLibAlertFragmentDialog dialog = ExtLibAlertFragmentDialog.newInstance(obj);
        dialog.show(bContext.getFragmentManager(), "alert");
        dialog.setCancelable(true);
    }

    /**
     * Shows the empty state; the extra error message appears only for searches. Swipe refresh is
     * turned back on so the user can pull to retry even if the scroll listener had disabled it.
     */
    public void UnSuccess(boolean isSearch) {

        holder.no_record_found_layout.setVisibility(View.VISIBLE);

        if (isSearch) {
            holder.error_message.setVisibility(View.VISIBLE);
        } else {
            holder.error_message.setVisibility(View.GONE);
        }

        holder.swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Acts only when a session exists: clears the saved board post, writes null over the module's
     * cached session and finishes the host activity.
     */
    public void SignOut() {

        if (ExtLibApplication.getInstance() != null && ExtLibApplication.getInstance().getAuthentication() != null) {

            ExtLibApplication.getInstance().clearPost();

            String AuthCache = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", ExtLibApplication.getInstance().getAuthentication().getModule(), bContext);

            if (AuthCache != null) {
                ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, ExtLibApplication.getInstance().getAuthentication().getModule(), bContext);
            }

            if (bContext != null) {
                bContext.finish();
            }
        }
    }

    public void onBackButtononPressed() {

    }


    /**
     * Looks up the screen's views once; besides its own fields it assigns the fragment's imm and
     * linearLayoutManager, which GetBoardData, AddScroller and the scroll listeners rely on.
     */
    class ViewHolder {

        RecyclerView item_list;
        RecyclerView key_value_item_list;
        RecyclerView footer_item_list;

        SwipeRefreshLayout swipeRefreshLayout;

        SearchView search_text;
        LinearLayoutManager mKeyValueLayoutManager;
        LinearLayoutManager mFooterLayoutManager;
        Toolbar toolbar;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;
        TextView tvToolbarTitle;


        TextView error;
        TextView title;
        TextView count;
        TextView description;
        TextView error_message;

        ImageView menu_three_dots;
        ImageView image_view;
        ImageView load_more;

        View top_shadow_layout;

        LinearLayout main_layout;
        LinearLayout sticky_container;
        LinearLayout search_layout;
        LinearLayout footer_layout;
        LinearLayout root_key_value_layout;
        LinearLayout image_layout;
        LinearLayout no_record_found_layout;

        ProgressBar progressbar;

        public ViewHolder(View v) {

            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);

            title = v.findViewById(R.id.title);

            load_more = v.findViewById(R.id.load_more);
            load_more.setVisibility(View.GONE);

            top_shadow_layout = v.findViewById(R.id.top_shadow_layout);
            count = v.findViewById(R.id.count);
            description = (TextView) v.findViewById(R.id.description);
            error = v.findViewById(R.id.error);
            error_message = v.findViewById(R.id.error_message);
            search_text = v.findViewById(R.id.searchView);

            swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);

            main_layout = v.findViewById(R.id.main_layout);
            sticky_container = v.findViewById(R.id.sticky_container);
            search_layout = v.findViewById(R.id.search_layout);
            footer_layout = v.findViewById(R.id.footer_layout);
            root_key_value_layout = v.findViewById(R.id.root_key_value_layout);
            image_layout = v.findViewById(R.id.image_layout);
            no_record_found_layout = v.findViewById(R.id.no_record_found_layout);

            image_view = v.findViewById(R.id.image_view);
            menu_three_dots = v.findViewById(R.id.menu_three_dots);

            progressbar = v.findViewById(R.id.progressbar);

            // getActivity must be non-null here, which holds while onCreateView constructs the
            // holder.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            item_list = v.findViewById(R.id.item_list);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            item_list.setLayoutManager(linearLayoutManager);
            item_list.setItemAnimator(new DefaultItemAnimator());
            // Set with setOnScrollListener, separate from the paging listener added through
            // addOnScrollListener; both receive scroll events.
            item_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Any change of scroll state hides the keyboard.
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                    // Pull-to-refresh is enabled only when the first item is at the top and fully
                    // visible, so a downward swipe in mid-list scrolls instead of refreshing.
                    if (linearLayoutManager != null &&
                            linearLayoutManager.findFirstVisibleItemPosition() == 0 &&
                            linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {

                        if (!swipeRefreshLayout.isEnabled()) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                    } else {

                        if (swipeRefreshLayout.isEnabled()) {
                            swipeRefreshLayout.setEnabled(false);
                        }
                    }

                }
            });

            key_value_item_list = v.findViewById(R.id.key_value_item_list);
            // The sticky card's key-value and footer lists each get their own layout manager,
            // created with bContext, which onCreateView has set by now.
            mKeyValueLayoutManager = new LinearLayoutManager(bContext);
            key_value_item_list.setLayoutManager(mKeyValueLayoutManager);
            key_value_item_list.setItemAnimator(new DefaultItemAnimator());

            footer_item_list = v.findViewById(R.id.footer_item_list);
            mFooterLayoutManager = new LinearLayoutManager(bContext);
            footer_item_list.setLayoutManager(mFooterLayoutManager);
            footer_item_list.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Implemented by the host activity: MenuSelected receives the extras from the popup menu, and
     * UserCancelled receives the module name when a login is cancelled or fails; every call in
     * this class passes false as isCancelled.
     */
    public interface OnMenuSelection {
        void MenuSelected(Bundle bundle);

        void UserCancelled(String host, boolean isCancelled);
    }

}
