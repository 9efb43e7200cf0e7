/*
 * Shows a remote "board" as a scrolling list, with an optional sticky header item, local text
 * search, pull-to-refresh and page-by-page display of already downloaded records. When created
 * with an authentication post, it checks the login stored in preferences under the post's module.
 * Otherwise it runs AuthenticateUser, then either a single tenant call or an organisation picker,
 * then AuthenticateUserByTenant, and finally GetBoardData. GetBoardData fills mActual, and the
 * pagination counters, the endless-scroll listener, LoadMoreRecords and both search paths all read
 * from it. Login and posts are shared through ExtLibApplication and ExtLibConstants. onPause
 * cancels the board and login calls, and onResume sends them again.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.extlib.ExtLibApplication;
import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_activities.ExtLibContainerActivitiy;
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
import retrofit2.Response;

/**
 * Most methods here touch holder, which is only built in onCreateView. StartLoader, StopLoader,
 * Success and UnSuccess, and the network callbacks that call them, therefore assume the view has
 * been created at least once. The inflated view is kept in v_globale and returned again on later
 * onCreateView calls, so list, search and paging state survive a trip through the back stack.
 */
public class ExtLibMainScreenFragment extends Fragment {

    String TAG = "ExtLibMainScreenFragment";
    /**
     * Both activity references are captured in onCreateView rather than onAttach, so they are
     * still null during onCreate. bBaseContext is the typed container that supplies the toolbar
     * images, preferences context and fragment managers.
     */
    Activity bContext;
    ExtLibContainerActivitiy bBaseContext;
    ViewHolder holder;

    /**
     * Boolean variable to check user is logged in or Not
     */
    boolean isAuthenticated = false;
    /**
     * Set true by reload_records and copied into the outgoing board post by GetBoardData. Every
     * completion path of that call (response, non-cancel failure, exception) sets it back to
     * false, so only the refresh-triggered request carries the flag.
     */
    boolean isPullToRefresh = false;


    /**
     * Assigned inside the ViewHolder constructor from the activity's input method service. The
     * scroll listener and GetBoardData use it to hide the soft keyboard.
     */
    InputMethodManager imm = null;
    /**
     * Shared by the main list, the pull-to-refresh check in the scroll listener and the
     * endless-scroll listener added in AddScroller. Each new ViewHolder replaces it.
     */
    LinearLayoutManager linearLayoutManager;

    // Actual Adapters for Drop Down Search result
    ExtLibListMainAdapter mAdapter;
    /**
     * Rebuilt by ViewPopulate each time the sticky object has fields to show.
     */
    ExtLibListKeyValueAdapter mKeyValueAdapter;
    /**
     * Rebuilt by ViewPopulate each time the sticky object has footer entries.
     */
    ExtLibListFooterAdapter footerAdapter;
    /**
     * Kept so the shared alert_ok and alert_cancel listeners can dismiss the connection dialog and
     * drop the reference.
     */
    ExtLibAlertFragmentDialog alertFragmentDialog = null;
    /**
     * Kept so the login handler and login_alert_cancel can dismiss the username/password dialog
     * after use.
     */
    ExtLibAskUserNamePassweordFragmentDialog loginDialog = null;

    /**
     * Full record list from the last successful board response. It is cleared on refresh, on
     * failure and on empty results. Adapters get either this list itself (50 records or fewer) or
     * copies and views of slices of it, and both search methods filter it.
     */
    List<ExtLibBoradObjectDAO> mActual = new ArrayList<ExtLibBoradObjectDAO>();

    /**
     * post is read from the fragment arguments when the board factory was used. post_fragment is
     * the last authenticated board post that came back successfully, and reload_records resends it
     * first.
     */
    ExtLibBoardPostDAO post, post_fragment;
    /**
     * The organisation picker shown when login returns several organisations. It is dismissed by
     * org_selection_ok or org_selection_cancel.
     */
    ExtLibSelectOrganizationWindow selectOrganizationWindow = null;
    /**
     * The login post whose user info is overwritten with the credentials typed into the login
     * dialog before AuthenticateUser is retried with auth flow 1.
     */
    ExtLibAuthenticationPostDAO post_ask_email_password = null;
    /**
     * Read from the arguments when the authentication factory was used. It carries the module,
     * client code, user unique key, API base URL and theme that the auth flow uses.
     */
    ExtLibAuthenticationPostDAO auth_post;
    /**
     * Created for each login prompt. The username/password dialog posts an EmailPasswordDAO to it.
     */
    Handler mHandler = null;

    /**
     * The most recent board and login calls. onPause cancels them, and the onFailure handlers
     * compare against them so that a cancelled call which is no longer current is not sent again.
     */
    Call<ExtLibBoradResponseDAO> call_board = null;
    Call<ExtLibAuthenticationResponseDAO> call_auth = null;
    /**
     * Posts whose calls were cancelled while the fragment was not resumed. onResume sends each one
     * once and then clears it.
     */
    ExtLibBoardPostDAO pending_board_post = null;
    ExtLibAuthenticationPostDAO pending_auth_post = null;
    /**
     * Running search and lazy-load tasks. A new search or page load cancels the previous task of
     * the same kind, and onPause cancels both.
     */
    AsyncTask<Void, Void, List<ExtLibBoradObjectDAO>> search_task = null;
    AsyncTask<Void, Void, List<ExtLibBoradObjectDAO>> loading_task = null;

    // View for Global
    View v_globale = null;

    /**
     * Last board title from the server, restored into the toolbar when the kept view is reused.
     */
    String page_title = "";

    // Pagination & Lazy Loading
    int PAGE_PER_RECORD = 50;
    /**
     * Window into mActual for lazy display, with PAGE_PER_RECORD = 50 per page. For 120 records
     * the first page covers 0 to 50 (IN_LIST_RECORDS 50, TOTAL 120). Scrolling then loads 50 to
     * 100 (IN_LIST 100), then 100 to 150, clipped to 120 (IN_LIST 120). After that IN_LIST equals
     * TOTAL and loading stops. IS_LOAZY_LOADING is true only while the list has more than one
     * page.
     */
    int RECORD_FROM = 0;
    int RECORD_TO = PAGE_PER_RECORD;
    int IN_LIST_RECORDS = 0;
    int TOTAL_RECORDS_AVAILABLE = 0;
    boolean IS_LOAZY_LOADING = false;

    /**
     * Removes every listener previously added through addOnScrollListener before adding a fresh
     * endless listener. This stops repeated board loads from stacking several listeners that would
     * each advance the page window.
     */
    private void AddScroller() {
        holder.item_list.clearOnScrollListeners();
        holder.item_list.addOnScrollListener(new ExtLibEndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {

                // The listener only acts while GetBoardData has put the list into paged mode.
                if (IS_LOAZY_LOADING) {
                    //find out how many records have been added

                    if (loading_task != null) {
                        // An unfinished page load is cancelled so two tasks do not read the window
                        // while it is being moved.
                        loading_task.cancel(true);
                        loading_task = null;
                    }


                    // IN_LIST_RECORDS counts records already handed to the adapter. Once it
                    // reaches the total, further scroll events change nothing.
                    if (IN_LIST_RECORDS < TOTAL_RECORDS_AVAILABLE) {

                        // Both bounds move by one page. LoadMoreRecords reads them in its
                        // background step, so they must be updated before it starts.
                        RECORD_FROM = RECORD_FROM + PAGE_PER_RECORD;
                        RECORD_TO = RECORD_TO + PAGE_PER_RECORD;

                        // Shown while the page is added. LoadMoreRecords hides it again in
                        // onPostExecute, whether or not records were returned.
                        holder.load_more.setVisibility(View.VISIBLE);
                        LoadMoreRecords();

                    }
                }


            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                // Returns the default type unchanged, so the endless listener treats the list as
                // having no footer row.
                return defaultNoFooterViewType;
            }
        });
    }

    /**
     * Looks up every view of the screen once and configures the three recycler lists. Building it
     * also assigns the fragment fields imm and linearLayoutManager and calls getActivity(), so it
     * has to be constructed while the fragment is attached.
     */
    class ViewHolder {
        TextView title;
        ImageView load_more;
        View top_shadow_layout;
        TextView count;
        TextView description, error, error_message;
        SearchView search_text;
        SwipeRefreshLayout swipeRefreshLayout;
        RecyclerView item_list, key_value_item_list, footer_item_list;
        ProgressBar progressbar;
        LinearLayout main_layout, sticky_container, search_layout, footer_layout, root_key_value_layout, image_layout, no_record_found_layout;
        ImageView image_view, menu_three_dots;

        // Linear Layout Managers for key_value_data and footer Adapters
        LinearLayoutManager mKeyValueLayoutManager, mFooterLayoutManager;


        public ViewHolder(View v) {
            /*================Views Defined ========================== */

            title = (TextView) v.findViewById(R.id.title);
            load_more = v.findViewById(R.id.load_more);
            // The lazy-load indicator stays hidden until AddScroller's listener starts a page
            // load.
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
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            item_list = v.findViewById(R.id.item_list);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            item_list.setLayoutManager(linearLayoutManager);
            item_list.setItemAnimator(new DefaultItemAnimator());
            // On each scroll-state change the keyboard is hidden and pull-to-refresh is switched
            // on or off. getView() is called here, so the listener relies on the fragment still
            // having its view.
            item_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                    // Pull to refresh only when the list is at the top
                    if (linearLayoutManager != null && (linearLayoutManager.findFirstVisibleItemPosition() == 0) && (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0)) {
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
            // bBaseContext is set in onCreateView before the holder is built, so these managers
            // get the container activity as their context.
            mKeyValueLayoutManager = new LinearLayoutManager(bBaseContext);
            key_value_item_list.setLayoutManager(mKeyValueLayoutManager);
            key_value_item_list.setItemAnimator(new DefaultItemAnimator());

            footer_item_list = v.findViewById(R.id.footer_item_list);
            mFooterLayoutManager = new LinearLayoutManager(bBaseContext);
            footer_item_list.setLayoutManager(mFooterLayoutManager);
            footer_item_list.setItemAnimator(new DefaultItemAnimator());


        }
    }


    /**
     * Builds a fragment for the login-first flow by putting the post under the authentication
     * bundle key. onCreate then finds no board post. The static fragment field is overwritten with
     * this new instance.
     */
    public static ExtLibMainScreenFragment newInstance(ExtLibAuthenticationPostDAO post) {


        fragment = new ExtLibMainScreenFragment();

        Bundle args = new Bundle();
        // I am passing the entire user DAO as a Serializable object

        args.putSerializable(ExtLibAuthenticationPostDAO.BUNDLE_KEY, post);

        fragment.setArguments(args);


        return fragment;
    }

    /**
     * Holds whichever instance either newInstance factory created most recently.
     */
    static ExtLibMainScreenFragment fragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments() != null) {
                // I am getting entire Serializable object from Bundle
                auth_post = (ExtLibAuthenticationPostDAO) getArguments().getSerializable(ExtLibAuthenticationPostDAO.BUNDLE_KEY);
                post = (ExtLibBoardPostDAO) getArguments().getSerializable(ExtLibBoardPostDAO.BUNDLE_KEY);

                // read base url and the theme
                if (auth_post != null && auth_post.getApiInfo() != null && auth_post.getApiInfo().getBaseurl() != null && auth_post.getApiInfo().getBaseurl().length() > 0) {
                    // i am setting the base api url for everything
                    ExtLibConstants.BASE_URL = auth_post.getApiInfo().getBaseurl();

                    // check for theme and set the theme
                    if (auth_post.getThemeId() > 0) {
                        // The id is stored globally even though SetTheme does nothing yet, because
                        // bBaseContext is still null at this point. onCreateView re-applies
                        // ExtLibConstants.ThemeId once the activity reference exists.
                        ExtLibConstants.ThemeId = auth_post.getThemeId();
                        SetTheme(auth_post.getThemeId());
                    }

                }


            }
        }
    }

    /**
     * Change the theme for this module
     */
    public void SetTheme(int id) {
        // Applies only when the container activity has been captured and the fragment is added.
        // Otherwise the call has no effect, and the global id is left as it was.
        if ((bBaseContext != null) && (isAdded())) {
            // applyStyle with force set to true makes the style's attributes override those
            // already in the activity theme.
            getActivity().getTheme().applyStyle(id, true);
            ExtLibConstants.ThemeId = id;

        }

    }

    /**
     * Return a fragment for the given board post
     */
    public static ExtLibMainScreenFragment newInstance(ExtLibBoardPostDAO post) {


        // Builds a fragment for a known board post. onCreateView then skips authentication and
        // calls GetBoardData with this post straight away.
        fragment = new ExtLibMainScreenFragment();

        Bundle args = new Bundle();
        // I am passing the entire user DAO as a Serializable object
        args.putSerializable(ExtLibBoardPostDAO.BUNDLE_KEY, post);

        fragment.setArguments(args);


        return fragment;
    }


    /**
     * Builds the screen on first use and returns the kept view on later calls. On the first call
     * it clears stored login when the post asks for session expiry, checks authentication, fetches
     * the board directly if a board post was given, then wires refresh and search and applies the
     * theme.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        try {
            // If the hosting activity is not an ExtLibContainerActivitiy, the cast throws, the
            // exception is swallowed, and bBaseContext keeps its previous value.
            if (((ExtLibContainerActivitiy) getActivity()) != null) {
                bBaseContext = (ExtLibContainerActivitiy) getActivity();
            }
        } catch (Exception e) {
        }

        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception e) {
        }


        // Reuse the already created view when coming back

        if (v_globale != null) {
            if (v_globale != null) {

                // On reuse only the title and the back action are restored, and the view is
                // returned without authenticating or fetching again. The list, paging counters and
                // search state stay as they were.
                try {
                    if (bBaseContext != null) {
                        bBaseContext.setTitle(page_title);

                    }

                    if (bBaseContext.getToolbarLeftImageView() != null) {
                        bBaseContext.getToolbarLeftImageView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BackAction();
                            }
                        });
                    }
                } catch (Exception e) {
                }

                if (ExtLibConstants.ThemeId > 0) {

                    SetTheme(ExtLibConstants.ThemeId);

                }

                return v_globale;
            }
        }

        v_globale = inflater.inflate(R.layout.extlib_fragment_main_screen, container, false);
        // The holder must exist before CheckAuthenication or GetBoardData run, because their
        // loader and result methods use it.
        holder = new ViewHolder(v_globale);


        SetUpToolbar();

        if (auth_post != null) {
            // if to expire session reset and flush the authentication
            if (auth_post.isExpire_session()) {
                // Clearing the stored login for the module here makes CheckAuthenication find
                // nothing and go straight to AuthenticateUser.
                if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule(), bBaseContext) != null) {
                    ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, auth_post.getModule(), bBaseContext);
                }
            }

            // Check for if already authenticated or not
            CheckAuthenication();

        }

        // Board returns directly
        if (post != null) {
            // call for get post
            GetBoardData(post);

        }

        // The listener resets paging and resends the last board post. Whether a swipe can start it
        // is controlled by the scroll listener and by UnSuccess.
        holder.swipeRefreshLayout.setOnRefreshListener(reload_records);

        SetupSearchView();


        if (ExtLibConstants.ThemeId > 0) {

            SetTheme(ExtLibConstants.ThemeId);

        }

        return v_globale;
    }

    /**
     * Connects the SearchView to local filtering of mActual. Typing runs the background search,
     * and the close button restores the unfiltered view.
     */
    private void SetupSearchView() {
        holder.search_text.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {


                // Returning false leaves submit handling to the SearchView. Results are produced
                // on every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // An empty query is not searched here. The full or paged list comes back through
                // the close button, which calls AutoSearchResult with "".
                if (newText != null && newText.length() > 0) {
                    // The previous search is cancelled so that an older, slower filter cannot
                    // replace the results for newer text.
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
                // this will get the searchable info from the SearchableActivity
                SearchManager searchManager = (SearchManager) bBaseContext.getSystemService(Context.SEARCH_SERVICE);
                holder.search_text.setSearchableInfo(searchManager.getSearchableInfo(bBaseContext.getComponentName()));
                holder.search_text.setIconifiedByDefault(false);

                ImageView searchCloseButton = holder.search_text.findViewById(R.id.search_close_btn);
                searchCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing "" makes the task return the pages loaded so far (or the whole
                        // list when not paged). The query text is cleared without submitting.
                        AutoSearchResult("", holder);
                        holder.search_text.setQuery("", false);

                    }
                });

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Requires a Wi-Fi connection as reported by ExtLibShared, and shows a connection alert
     * otherwise. It reads the login JSON stored under the module. If the stored token matches the
     * current user's unique key, that login is restored and the board for the selected
     * organisation is fetched. A different user, or a missing or empty stored value, leads to
     * AuthenticateUser.
     */
    private void CheckAuthenication() {


        // check for the authentication in pref
        if (ExtLibShared.getInstance().isWifiConnected(bBaseContext)) {
            if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule(), bBaseContext) != null) {
                String str_auth = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule(), bBaseContext);

                if (str_auth != null && str_auth.length() > 0) {
                    // convert the stored data into authentication object
                    ExtLibAuthenticationDAO temp = new Gson().fromJson(str_auth, ExtLibAuthenticationDAO.class);
                    if (temp != null) {
                        // check for token passed
                        if (!temp.getToken_passed().toLowerCase().trim().equals(auth_post.getUserInfo().getUniqueKey().toLowerCase().trim())) {

                            // User has changed.
                            AuthenticateUser(auth_post);

                        } else {
                            // setting the authentication to holder static class
                            ExtLibApplication.getInstance().setAuthentication(temp);

                            // Module and client code are taken from the current post rather than
                            // from the stored JSON, so the request uses this screen's values.
                            ExtLibApplication.getInstance().getAuthentication().setModule(auth_post.getModule());

                            ExtLibApplication.getInstance().getAuthentication().setClientCode(auth_post.getClientCode());

                            ExtLibBoardPostDAO post = new ExtLibBoardPostDAO();

                            post.setMethodName("GetBoardData");
                            // The board post is marked authenticated only for a directly loaded
                            // fragment. That flag decides later whether GetBoardData keeps it in
                            // post_fragment or hands it to ExtLibApplication.setPost.
                            if (auth_post.isDirectFragmentLoaded()) {
                                post.setAuthenticated(true);

                            }
                            post.setModule(ExtLibApplication.getInstance().getAuthentication().getModule());
                            post.setClientCode(ExtLibApplication.getInstance().getAuthentication().getClientCode());
                            post.setAuthToken(ExtLibApplication.getInstance().getAuthentication().getAuthToken());
                            post.setCustomToken(ExtLibApplication.getInstance().getAuthentication().getCustomToken());

                            // The organisation token is chosen by the selected index saved with
                            // the login. For example, index 1 picks the second entry of the stored
                            // organisation list.
                            post.setOrganizationToken(ExtLibApplication.getInstance().getAuthentication().getOrganizationList().get(ExtLibApplication.getInstance().getAuthentication().getSelectedOrganization()));
                            GetBoardData(post);
                        }

                    } else {
                        // Authentiaing
                        if (auth_post == null) {
                            return;
                        }
                        AuthenticateUser(auth_post);
                    }

                } else {
                    // Authentiaing
                    if (auth_post == null) {
                        return;
                    }
                    AuthenticateUser(auth_post);

                }

            } else {
                //Authentiaing
                if (auth_post == null) {
                    return;
                }
                AuthenticateUser(auth_post);
            }

        } else {
            //Check for Connection

            ExtLibAlertDAO alert = new ExtLibAlertDAO();
            // The connection alert shows only its cancel button, labelled "OK". Both listeners
            // just dismiss it.
            alert.setTitle(bBaseContext.getResources().getString(R.string.conneciton));
            alert.setMessage(bBaseContext.getResources().getString(R.string.conneciton_error));
            alert.setOk_text("");
            alert.setCancel_text("OK");
            alert.setOkClicked(alert_ok);
            alert.setCancelClicked(alert_cancel);

            alert.setOkVisible(false);
            alert.setCancelVisible(true);
            alertFragmentDialog = ExtLibAlertFragmentDialog.newInstance(alert);
            alertFragmentDialog.show(bBaseContext.getFragmentManager(), "alert");

            // Not cancelable, so the user has to press the button to close it.
            alertFragmentDialog.setCancelable(false);

        }


    }


    /**
     * On ok clicked inside fragment dialog
     */
    View.OnClickListener alert_ok = new View.OnClickListener() {
        // Dismisses the connection alert and clears the field so a later alert can be tracked.
        // alert_cancel below does the same.
        @Override
        public void onClick(View v) {
            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }

        }
    };

    /**
     * On Cancel
     */
    View.OnClickListener alert_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }


    /**
     * Shows the toolbar with a placeholder title until a board response supplies one. The
     * navigation icon is removed so the left image view acts as back. The right menu icon is
     * hidden until a "getboarddata" response makes it visible. Exceptions from a missing toolbar
     * are swallowed.
     */
    private void SetUpToolbar() {
        try {
            if (bBaseContext != null) {

                bBaseContext.getToolbar().setVisibility(View.VISIBLE);
                bBaseContext.setTitle("Boards");

                if (bBaseContext.getToolbar().getNavigationIcon() != null) {
                    bBaseContext.getToolbar().setNavigationIcon(null);
                }

                bBaseContext.getToolbarLeftImageView().setVisibility(View.VISIBLE);
                bBaseContext.getToolbarLeftImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BackAction();
                    }
                });

                bBaseContext.getToolbarRightImageView().setVisibility(View.INVISIBLE);

                bBaseContext.getToolbarRightImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowMenu(v);
                    }
                });


            }
        } catch (Exception ex) {
        }
    }

    /**
     * Inflates the board menu. The "current" item opens ExtLibSourceScreenFragment in selection
     * mode with the theme id and, when stored, the token saved under the module name plus
     * "_token". Returning false leaves the click unconsumed.
     */
    private void ShowMenu(View view) {
        PopupMenu popup = new PopupMenu(bBaseContext, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.current) {


                    Bundle bundle = new Bundle();
                    bundle.putInt("themeId", ExtLibConstants.ThemeId);
                    bundle.putBoolean("isSelection", true);
                    if (auth_post != null && ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule() + "_token", bBaseContext) != null) {
                        bundle.putString("token", ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule() + "_token", bBaseContext));
                    }


                    bBaseContext.AddFragmentWithBundleOnBackStackWithTag(new ExtLibSourceScreenFragment(), bundle, "selection");


                }
                return false;
            }
        });

        popup.inflate(R.menu.menu_dash_board);
        popup.show();
    }

    /**
     * Routes the activity's back press through the same logic as the toolbar back image.
     */
    public void onBackButtononPressed() {


        BackAction();


    }


    /**
     * Continues login after the user picks organisation index from the picker. The index and the
     * user's unique key are recorded, and the login is saved only if nothing is stored for the
     * module yet. If AuthenticateUser left a tenant post waiting, it receives the chosen
     * organisation token and the tenant call runs. Otherwise the board for that organisation is
     * fetched directly.
     */
    public void OrganizationSelected(int index) {
        // Now call for tenanatur authentication
        ExtLibApplication.getInstance().getAuthentication().setSelectedOrganization(index);
        ExtLibApplication.getInstance().getAuthentication().setToken_passed(auth_post.getUserInfo().getUniqueKey());


        // Stored the authentication in pref
        if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule(), bBaseContext) == null) {
            ExtLibShared.getInstance().WritePref("authentication_ext_lib", ExtLibApplication.getInstance().getAuthentication().toJson(), auth_post.getModule(), bBaseContext);
        }


        // Now call the board data  for given token
        // Direct board fragment post
        // check for temp tenant

        if (ExtLibApplication.getInstance().getTemPTenantPost() != null) {
            // The waiting tenant post was saved with a null organisation token. Here it gets the
            // token at the chosen index before being sent.
            ExtLibApplication.getInstance().getTemPTenantPost().setOrganizationToken(ExtLibApplication.getInstance().getAuthentication().getOrganizationList().get(index));
            AuthenticateUserByTenant(ExtLibApplication.getInstance().getTemPTenantPost());
        } else {
            ExtLibBoardPostDAO post = new ExtLibBoardPostDAO();
            post.setMethodName("GetBoardData");
            post.setAuthenticated(true);

            if (auth_post != null) {
                if (auth_post.isDirectFragmentLoaded()) {
                    post.setAuthenticated(true);
                }
            }

            post.setModule(ExtLibApplication.getInstance().getAuthentication().getModule());
            post.setClientCode(ExtLibApplication.getInstance().getAuthentication().getClientCode());
            post.setAuthToken(ExtLibApplication.getInstance().getAuthentication().getAuthToken());
            post.setCustomToken(ExtLibApplication.getInstance().getAuthentication().getCustomToken());

            // Reads the token back through the index set at the top of this method, so it equals
            // the organisation at index.
            post.setOrganizationToken(ExtLibApplication.getInstance().getAuthentication().getOrganizationList().get(ExtLibApplication.getInstance().getAuthentication().getSelectedOrganization()));


            GetBoardData(post);

        }

    }

    /**
     * Cancelled Retrofit calls report through onFailure with isCanceled true, where they are
     * parked as pending because the fragment is no longer resumed. AsyncTasks are cancelled and
     * dropped, since both can be rebuilt from mActual. The tenant call is not kept in a field, so
     * it is not cancelled here.
     */
    @Override
    public void onPause() {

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

    @Override
    public void onResume() {
        super.onResume();
        // Each pending field is cleared before its request is resent, so a cancellation during
        // that new request can park it again without being overwritten. Login is resent before the
        // board request.
        if (pending_auth_post != null) {
            ExtLibAuthenticationPostDAO retry_auth = pending_auth_post;
            pending_auth_post = null;
            AuthenticateUser(retry_auth);
        }
        if (pending_board_post != null) {
            ExtLibBoardPostDAO retry_board = pending_board_post;
            pending_board_post = null;
            GetBoardData(retry_board);
        }
    }

/*    ========================================NETWORKING==============================================*/

    /**
     * Method to Authenticate user
     */
    private void AuthenticateUser(final ExtLibAuthenticationPostDAO post) {
        // The loader hides the toolbar icons. Every response branch calls StopLoader first and
        // then chooses a path from the code and info values: success with "1", success with "0",
        // failure with "1", or anything else.
        StartLoader();

        try {


            // Kept in call_auth so onPause can cancel it, and so onFailure can tell whether a
            // cancelled call is still the current one.
            call_auth = ExtLibShared.getInstance().GetHttpRetrofit(bBaseContext).create(ExtLibAPIs.class).AuthenticateUser(post);
            call_auth.enqueue(new retrofit2.Callback<ExtLibAuthenticationResponseDAO>() {
                @Override
                public void onResponse(Call<ExtLibAuthenticationResponseDAO> call, Response<ExtLibAuthenticationResponseDAO> response) {

                    StopLoader();
                    if (response != null && response.body() != null) {
                        // OK
                        if (response != null && response.body() != null && response.body().getCode() == ExtLibConstants.SUCCESS && response.body().getInfo().equals("1")) {

                            // If multiple organization list is found directly ask user to choose otherwise move to board

                            if (response.body().getResult() == null || response.body().getResult().getOrganizationList() == null || response.body().getResult().getOrganizationList().size() <= 0) {
                                // Response data was not found
                                if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", auth_post.getModule(), bBaseContext) != null) {
                                    // Success with "1" but no organisations: the stored login is
                                    // removed, and the expiry dialog is shown. Its OK button
                                    // finishes the activity.
                                    ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, auth_post.getModule(), bBaseContext);
                                }

                                TokenExpired();
                                UnSuccess(false);

                                return;
                            }

                            Success();

                            // Exactly one organisation: index 0 is selected, the login is made
                            // global, tagged with the user's unique key, saved if nothing is
                            // stored yet, and then sent straight to the tenant call for that
                            // organisation.
                            if (response.body().getResult().getOrganizationList().size() == 1) {
                                // Move to board directly

                                response.body().getResult().setSelectedOrganization(0);
                                ExtLibApplication.getInstance().setAuthentication(response.body().getResult());
                                ExtLibApplication.getInstance().getAuthentication().setModule(post.getModule());
                                ExtLibApplication.getInstance().getAuthentication().setClientCode(post.getClientCode());

                                ExtLibApplication.getInstance().getAuthentication().setToken_passed(post.getUserInfo().getUniqueKey());

                                // Existing stored login is not overwritten here.
                                // AuthenticateUserByTenant replaces it after the tenant call
                                // succeeds.
                                if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", post.getModule(), bBaseContext) == null) {
                                    ExtLibShared.getInstance().WritePref("authentication_ext_lib", ExtLibApplication.getInstance().getAuthentication().toJson(), post.getModule(), bBaseContext);
                                }


                                // CALL TENANAT AGAIN
                                ExtLibAuthenticationTenantPostDAO post_post = new ExtLibAuthenticationTenantPostDAO();
                                post_post.setModule(post.getModule());
                                post_post.setClientCode(post.getClientCode());
                                post_post.setAuthCode(response.body().getResult().getAuthToken());
                                // The tenant call uses the auth token from this response together
                                // with the only organisation's token.
                                post_post.setOrganizationToken(response.body().getResult().getOrganizationList().get(0));
                                if (post.isDirectFragmentLoaded()) {
                                    post_post.setAuthenticated(true);

                                }

                                AuthenticateUserByTenant(post_post);


                            } else if (response.body().getResult().getOrganizationList().size() > 1) {
                                // Open a window and ask user to select

                                ExtLibApplication.getInstance().setAuthentication(response.body().getResult());
                                // Several organisations: the login becomes global without a
                                // token_passed value (OrganizationSelected adds it). A tenant post
                                // with a null organisation is parked in ExtLibApplication, and the
                                // picker is shown. Choosing an organisation continues in
                                // OrganizationSelected, and cancelling finishes the activity.
                                ExtLibApplication.getInstance().getAuthentication().setModule(post.getModule());
                                ExtLibApplication.getInstance().getAuthentication().setClientCode(post.getClientCode());


                                // CALL TENANAT AGAIN
                                ExtLibAuthenticationTenantPostDAO post_post = new ExtLibAuthenticationTenantPostDAO();
                                post_post.setModule(post.getModule());
                                post_post.setClientCode(post.getClientCode());
                                post_post.setAuthCode(response.body().getResult().getAuthToken());


                                if (post.isDirectFragmentLoaded()) {
                                    post_post.setAuthenticated(true);

                                }
                                // Left null on purpose. OrganizationSelected fills in the chosen
                                // organisation's token before sending.
                                post_post.setOrganizationToken(null);

                                ExtLibApplication.getInstance().setTemPTenantPost(post_post);

                                // Here I need to ask user to select first
                                ClickEventDAO dao = new ClickEventDAO();
                                dao.setClickevent(org_selection_ok);
                                dao.setClickcancel(org_selection_cancel);
                                selectOrganizationWindow = ExtLibSelectOrganizationWindow.newInstance(response.body().getResult(), dao);
                                selectOrganizationWindow.show(bBaseContext.getSupportFragmentManager(), "show");

                                selectOrganizationWindow.setCancelable(false);

                            }


                        } else if (response != null && response.body() != null && response.body().getCode() == ExtLibConstants.SUCCESS && response.body().getInfo().equals("0")) {
                            // OK

                            if (response.body().getResult() == null || response.body().getResult().getOrganizationList() == null || response.body().getResult().getOrganizationList().size() <= 0) {

                                // Success with "0" but no organisations: the server message is
                                // shown, or the organisation error text if there is none. Unlike
                                // the "1" branch, the stored login is not cleared.
                                UnSuccess(false);
                                if (response.body().getMessage() != null) {
                                    ExtLibShared.getInstance().messageBox(response.body().getMessage(), bBaseContext);

                                } else {
                                    ExtLibShared.getInstance().messageBox(bBaseContext.getResources().getString(R.string.org_error), bBaseContext);
                                }


                                return;
                            }

                            Success();

                            // Success with "0" and one organisation: the tenant call runs only
                            // when the post carries both a username and a password. Otherwise the
                            // board for organisation 0 is fetched directly with the auth token
                            // from this response.
                            if (response.body().getResult().getOrganizationList().size() == 1) {
                                // Move to board directly

                                response.body().getResult().setSelectedOrganization(0);
                                ExtLibApplication.getInstance().setAuthentication(response.body().getResult());
                                ExtLibApplication.getInstance().getAuthentication().setModule(post.getModule());
                                ExtLibApplication.getInstance().getAuthentication().setClientCode(post.getClientCode());
                                ExtLibApplication.getInstance().getAuthentication().setToken_passed(post.getUserInfo().getUniqueKey());

                                if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", post.getModule(), bBaseContext) == null) {
                                    ExtLibShared.getInstance().WritePref("authentication_ext_lib", ExtLibApplication.getInstance().getAuthentication().toJson(), post.getModule(), bBaseContext);
                                }

                                if (post.getUserInfo().getUserName() != null && post.getUserInfo().getUserName().length() > 0 && post.getUserInfo().getPassword() != null && post.getUserInfo().getPassword().length() > 0) {

                                    // CALL TENANAT AGAIN
                                    ExtLibAuthenticationTenantPostDAO post_post = new ExtLibAuthenticationTenantPostDAO();
                                    post_post.setModule(post.getModule());
                                    post_post.setClientCode(post.getClientCode());
                                    post_post.setAuthCode(response.body().getResult().getAuthToken());

                                    post_post.setOrganizationToken(response.body().getResult().getOrganizationList().get(0));
                                    if (post.isDirectFragmentLoaded()) {
                                        post_post.setAuthenticated(true);

                                    }

                                    AuthenticateUserByTenant(post_post);
                                } else {
                                    // CALL BOARD DATA

                                    ExtLibBoardPostDAO temp_post = new ExtLibBoardPostDAO();
                                    temp_post.setMethodName("GetBoardData");

                                    if (post.isDirectFragmentLoaded()) {
                                        temp_post.setAuthenticated(true);

                                    }

                                    temp_post.setModule(ExtLibApplication.getInstance().getAuthentication().getModule());
                                    temp_post.setClientCode(ExtLibApplication.getInstance().getAuthentication().getClientCode());
                                    temp_post.setAuthToken(ExtLibApplication.getInstance().getAuthentication().getAuthToken());
                                    temp_post.setCustomToken(ExtLibApplication.getInstance().getAuthentication().getCustomToken());

                                    // The selected organisation was set to 0 on the result above,
                                    // so this picks the first and only organisation.
                                    temp_post.setOrganizationToken(ExtLibApplication.getInstance().getAuthentication().getOrganizationList().get(ExtLibApplication.getInstance().getAuthentication().getSelectedOrganization()));
                                    GetBoardData(temp_post);

                                }


                            } else if (response.body().getResult().getOrganizationList().size() > 1) {
                                // Open a window and ask user to select

                                ExtLibApplication.getInstance().setAuthentication(response.body().getResult());
                                // Success with "0" and several organisations: a tenant post is
                                // parked only when credentials are present. Without credentials
                                // OrganizationSelected finds no parked post and fetches the board
                                // directly for the chosen organisation.
                                ExtLibApplication.getInstance().getAuthentication().setModule(post.getModule());
                                ExtLibApplication.getInstance().getAuthentication().setClientCode(post.getClientCode());

                                if (post.getUserInfo().getUserName() != null && post.getUserInfo().getUserName().length() > 0 && post.getUserInfo().getPassword() != null && post.getUserInfo().getPassword().length() > 0) {
                                    // CALL TENANAT AGAIN
                                    ExtLibAuthenticationTenantPostDAO post_post = new ExtLibAuthenticationTenantPostDAO();
                                    post_post.setModule(post.getModule());
                                    post_post.setClientCode(post.getClientCode());
                                    post_post.setAuthCode(response.body().getResult().getAuthToken());
                                    if (post.isDirectFragmentLoaded()) {
                                        post_post.setAuthenticated(true);

                                    }
                                    post_post.setOrganizationToken(null);

                                    ExtLibApplication.getInstance().setTemPTenantPost(post_post);


                                }


                                ClickEventDAO dao = new ClickEventDAO();
                                dao.setClickevent(org_selection_ok);
                                dao.setClickcancel(org_selection_cancel);
                                selectOrganizationWindow = ExtLibSelectOrganizationWindow.newInstance(response.body().getResult(), dao);
                                selectOrganizationWindow.show(bBaseContext.getSupportFragmentManager(), "show");

                                selectOrganizationWindow.setCancelable(false);

                            }

                            // ok
                        } else if (response != null && response.body() != null && response.body().getCode() == ExtLibConstants.UNSUCCESS && response.body().getInfo().equals("1")) {
                            //Login failure enter username and password


                            post_ask_email_password = post;

                            // Runs on the thread that creates it; Retrofit on Android delivers
                            // onResponse on the main thread, so that is where it runs. When the
                            // login dialog posts an EmailPasswordDAO, the credentials are written
                            // into the parked post, auth flow is set to 1, login is retried and
                            // the dialog is dismissed. A message with no DAO is ignored.
                            mHandler = new Handler() {
                                @Override
                                public void handleMessage(Message inputMessage) {
                                    super.handleMessage(inputMessage);

                                    EmailPasswordDAO dao = (EmailPasswordDAO ) inputMessage.obj;
                                    if (dao != null && post_ask_email_password != null) {
                                        post_ask_email_password.getUserInfo().setUserName(dao.getEmail());
                                        post_ask_email_password.getUserInfo().setPassword(dao.getPassword());

                                        post_ask_email_password.setAuthFlow(1);

                                        AuthenticateUser(post_ask_email_password);
                                        if (loginDialog != null) {
                                            loginDialog.dismiss();
                                            loginDialog = null;
                                        }
                                    }


                                }
                            };


                            ExtLibAlertAskDAO dao = new ExtLibAlertAskDAO();
                            dao.setOkClicked(login_alert_ok);
                            dao.setCancelClicked(login_alert_cancel);

                            String title;
                            String message = "";

                            // The module name, when present, prefixes both texts. With module
                            // "Sales" the title is "Sales Login" and the message ends "your Sales
                            // account". With no module they are "Login" and "your account".
                            if (auth_post != null) {
                                if (auth_post.getModule() != null && auth_post.getModule().length() > 0) {
                                    message = auth_post.getModule() + " ";
                                }

                            }

                            title = message + "Login";
                            message = "Please enter the username and password you use for your " + message + "account";


                            dao.setTitle(title);
                            dao.setMessage(message);
                            dao.setmHandler(mHandler);
                            loginDialog = ExtLibAskUserNamePassweordFragmentDialog.newInstance(dao);
                            loginDialog.show(bBaseContext.getFragmentManager(), "login");

                            // The dialog cannot be dismissed by tapping outside. Its cancel
                            // listener closes it and finishes the activity, and its OK listener
                            // does nothing itself, so credentials arrive only through mHandler.
                            loginDialog.setCancelable(false);


                        } else {
                            // Any other code or info value: the stored login is removed and the
                            // server message, or the generic authentication error, is shown.
                            if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", post.getModule(), bBaseContext) != null) {
                                ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, post.getModule(), bBaseContext);
                            }
                            // Not OK
                            UnSuccess(false);
                            if (response != null && response.body() != null && response.body().getMessage() != null) {
                                ExtLibShared.getInstance().messageBox(response.body().getMessage(), bBaseContext);
                            } else {
                                ExtLibShared.getInstance().messageBox(bBaseContext.getResources().getString(R.string.auth_error), bBaseContext);
                            }

                        }


                        // Returning here means the block below runs only when there was no
                        // response object or no body.
                        return;
                    }

                    // No Data or No Response.
                    if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", post.getModule(), bBaseContext) != null) {
                        ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, post.getModule(), bBaseContext);
                    }

                    ExtLibShared.getInstance().messageBox(bBaseContext.getResources().getString(R.string.auth_error), bBaseContext);
                    UnSuccess(false);
                }


                @Override
                public void onFailure(Call<ExtLibAuthenticationResponseDAO> call, Throwable t) {

                    // A call cancelled by onPause is parked and sent again in onResume. If the
                    // fragment is still resumed, the call is resent only when it is still the
                    // latest login call, so a call that was replaced is dropped.
                    if (call.isCanceled()) {
                        // Cancelled by onPause: sent again on resume, or now if already resumed.
                        if (!isResumed()) pending_auth_post = post;
                        else if (call == call_auth) AuthenticateUser(post);
                        return;
                    }

                    // A real network failure removes the stored login, so the next check
                    // authenticates again from scratch.
                    if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", post.getModule(), bBaseContext) != null) {
                        ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, post.getModule(), bBaseContext);
                    }

                    UnSuccess(false);
                    StopLoader();
                    ExtLibShared.getInstance().messageBox(bBaseContext.getResources().getString(R.string.auth_error), bBaseContext);


                }
            });

        } catch (Exception ex) {
            // Reached when building or enqueuing the call throws, for example while creating the
            // Retrofit instance.
            UnSuccess(false);
            ExtLibShared.getInstance().messageBox(bBaseContext.getResources().getString(R.string.auth_error), bBaseContext);

        }

    }

    /**
     * Method to Authenticate user by tenant
     */
    private void AuthenticateUserByTenant(final ExtLibAuthenticationTenantPostDAO post) {
        StartLoader();

        try {
            // The call is not stored in a field, so onPause cannot cancel it and its onFailure
            // does not need the cancel handling used by the other two calls.
            ExtLibShared.getInstance().GetHttpRetrofit(bBaseContext).create(ExtLibAPIs.class).AuthenticateUserByTenant(post).enqueue(new retrofit2.Callback<ExtLibAuthenticationResponseDAO>() {
                @Override
                public void onResponse(Call<ExtLibAuthenticationResponseDAO> call, Response<ExtLibAuthenticationResponseDAO> response) {

                    StopLoader();
                    if (response != null && response.body() != null && response.body().getCode() == ExtLibConstants.SUCCESS) {
                        // Now call for board

                        // Overwrite token
                        if (response.body().getResult() != null) {
                            // The tenant response may replace the auth token. Only a non-null
                            // token overwrites the one from the first login call.
                            if (response.body().getResult().getAuthToken() != null) {
                                ExtLibApplication.getInstance().getAuthentication().setAuthToken(response.body().getResult().getAuthToken());
                            }
                        }


                        // Stored the authentication in pref
                        if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", post.getModule(), bBaseContext) != null) {
                            ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, post.getModule(), bBaseContext);
                        }

                        ExtLibShared.getInstance().WritePref("authentication_ext_lib", ExtLibApplication.getInstance().getAuthentication().toJson(), post.getModule(), bBaseContext);


                        // CALL BOARD DATA

                        ExtLibBoardPostDAO temp_post = new ExtLibBoardPostDAO();
                        temp_post.setMethodName("GetBoardData");


                        // The authenticated flag is taken from the parked tenant post, which only
                        // the several-organisations paths set. That post is then cleared so a
                        // later OrganizationSelected does not reuse it.
                        if (ExtLibApplication.getInstance().getTemPTenantPost() != null) {
                            if (ExtLibApplication.getInstance().getTemPTenantPost().isAuthenticated()) {
                                temp_post.setAuthenticated(true);

                            }
                            ExtLibApplication.getInstance().setTemPTenantPost(null);
                        }


                        temp_post.setModule(ExtLibApplication.getInstance().getAuthentication().getModule());
                        temp_post.setClientCode(ExtLibApplication.getInstance().getAuthentication().getClientCode());
                        temp_post.setAuthToken(ExtLibApplication.getInstance().getAuthentication().getAuthToken());
                        temp_post.setCustomToken(ExtLibApplication.getInstance().getAuthentication().getCustomToken());

                        // Uses the organisation selected earlier, index 0 for the
                        // single-organisation path or the picked index for the picker path.
                        temp_post.setOrganizationToken(ExtLibApplication.getInstance().getAuthentication().getOrganizationList().get(ExtLibApplication.getInstance().getAuthentication().getSelectedOrganization()));
                        GetBoardData(temp_post);


                    } else {

                        // A non-success code or missing body removes the stored login and shows
                        // the server message or the generic authentication error.
                        if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", post.getModule(), bBaseContext) != null) {
                            ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, post.getModule(), bBaseContext);
                        }
                        // Not OK
                        UnSuccess(false);
                        if (response != null && response.body() != null && response.body().getMessage() != null) {
                            ExtLibShared.getInstance().messageBox(response.body().getMessage(), bBaseContext);
                        } else {
                            ExtLibShared.getInstance().messageBox(bBaseContext.getResources().getString(R.string.auth_error), bBaseContext);
                        }

                    }
                    return;
                }

                @Override
                public void onFailure(Call<ExtLibAuthenticationResponseDAO> call, Throwable t) {

                    // Any failure, including one after cancellation, removes the stored login and
                    // shows the generic error.
                    if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", post.getModule(), bBaseContext) != null) {
                        ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, post.getModule(), bBaseContext);
                    }
                    UnSuccess(false);
                    StopLoader();
                    ExtLibShared.getInstance().messageBox(bBaseContext.getResources().getString(R.string.auth_error), bBaseContext);

                }
            });

        } catch (Exception ex) {
            UnSuccess(false);
            ExtLibShared.getInstance().messageBox(bBaseContext.getResources().getString(R.string.auth_error), bBaseContext);

        }

    }


    /**
     * Method to Have Board Data via Post
     */
    public void GetBoardData(final ExtLibBoardPostDAO post) {
        // call for loader
        StartLoader();

        //close the key board
        if (imm != null) {
            // The keyboard is hidden only when the view and its window token exist, because this
            // can run before the view is attached.
            if (getView() != null) {
                if (getView().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }

            }
        }


        try {


            ExtLibAPIs api = ExtLibShared.getInstance().GetHttpRetrofit(bBaseContext).create(ExtLibAPIs.class);

            // Saved so both search paths build adapters with the same flag as the last board
            // request.
            isAuthenticated = post.isAuthenticated();

            //Pull To Refresh
            post.setPullToRefresh(isPullToRefresh);

            // The URL is the global base URL followed by the post's method name, for example
            // BASE_URL + "GetBoardData". Keeping the call in call_board lets onPause cancel it.
            call_board = api.GetCommon(ExtLibConstants.BASE_URL + post.getMethodName(), post);
            call_board.enqueue(new retrofit2.Callback<ExtLibBoradResponseDAO>() {
                @Override
                public void onResponse(Call<ExtLibBoradResponseDAO> call, Response<ExtLibBoradResponseDAO> response) {

                    isPullToRefresh = false;

                    // StopLoader shows the back image. The method-name check below then overrides
                    // that for board responses.
                    StopLoader();

                    // Left ArrowHead
                    if (post.getMethodName().toLowerCase().equals("getboarddata")) {
                        // The comparison ignores case. A "getboarddata" response is the top level,
                        // so back is hidden and the menu shown. Any other method is a sub-level,
                        // so back is shown and the menu hidden.
                        if (bBaseContext != null) {
                            bBaseContext.getToolbarLeftImageView().setVisibility(View.INVISIBLE);
                            bBaseContext.getToolbarRightImageView().setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (bBaseContext != null) {
                            bBaseContext.getToolbarLeftImageView().setVisibility(View.VISIBLE);
                            bBaseContext.getToolbarRightImageView().setVisibility(View.INVISIBLE);
                        }

                    }


                    if (response == null || response.body() == null) {
                        // When Reponse is NULL or Empty
                        // put a Message

                        UnSuccess(false);
                        return;

                    }

                    if (response != null && response.body() != null && response.body().getCode() == ExtLibConstants.SUCCESS) {
                        Success();
                        if (ExtLibApplication.getInstance() != null) {
                            ExtLibApplication.getInstance().getAuthentication();
                        }


                        // Unauthenticated posts are handed to ExtLibApplication.setPost.
                        // reload_records reads them through getPost, and BackAction through
                        // getPostAndRemovedLast.
                        if (!post.isAuthenticated()) {
                            ExtLibApplication.getInstance().setPost(post);

                        }


                        // Authenticated posts are kept locally instead, so pull-to-refresh resends
                        // the exact request that last succeeded.
                        if (post.isAuthenticated()) {
                            if (post_fragment != null) {
                                post_fragment = null;
                            }
                            post_fragment = post;

                        }

                        /** Board Title Flushed**/
                        if (response.body().getResult() != null && response.body().getResult().getBoardTitle() != null && response.body().getResult().getBoardTitle().length() > 0) {
                            // Stored so the title can be restored when the kept view is shown
                            // again.
                            page_title = response.body().getResult().getBoardTitle();

                            try {
                                if (bBaseContext != null) {
                                    bBaseContext.setTitle(response.body().getResult().getBoardTitle());
                                }
                            } catch (Exception ex) {

                            }

                        }

                        // Search
                        if (response.body().getResult() != null && response.body().getResult().isCanSearch()) {
                            // The search bar is shown only when the server allows searching for
                            // this board.
                            holder.search_layout.setVisibility(View.VISIBLE);

                        } else {
                            holder.search_layout.setVisibility(View.GONE);

                        }

                        // Check if has Top Nocifier or Sticky

                        ResetSticky();
                        // Header fields are cleared first so a board without a sticky item, or
                        // with fewer fields, shows nothing from the previous board. A null result
                        // counts as having no sticky item.
                        ViewPopulate(response.body().getResult() != null && response.body().getResult().isHasStickyField(), response.body().getResult() != null ? response.body().getResult().getStickyObject() : null);


                        /** List View Populated**/

                        if (response.body().getResult() == null
                                || response.body().getResult().getListOfObjects() == null
                                || response.body().getResult().getListOfObjects().size() <= 0) {
                            // Response data was not found
                            mActual.clear();
                            // An empty list still shows the sticky item but replaces the list area
                            // with the no-records layout. The previous adapter is not replaced.
                            UnSuccess(false);
                            return;
                        }


                        mActual.clear();


                        mActual.addAll(response.body().getResult().getListOfObjects());
                        Success();


                        if (mActual.size() > PAGE_PER_RECORD) {
                            // With more than one page, for example 120 records after a refresh,
                            // TOTAL becomes 120 and IN_LIST becomes 50, and only records 0 to 49
                            // go to the adapter. The endless listener loads the rest in steps of
                            // 50.
                            TOTAL_RECORDS_AVAILABLE = mActual.size();
                            IN_LIST_RECORDS = RECORD_TO;
                            // The adapter gets a copy of mActual covering RECORD_FROM to
                            // RECORD_TO, not the full list. RECORD_FROM and RECORD_TO must still
                            // describe the first page when this runs, which the pull-to-refresh
                            // reset ensures.
                            mAdapter = new ExtLibListMainAdapter(new ArrayList<>(mActual.subList(RECORD_FROM, RECORD_TO)), bBaseContext, "", post.isAuthenticated());
                            holder.item_list.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            AddScroller();
                            IS_LOAZY_LOADING = true;

                        } else {
                            // With 50 records or fewer the window is reset and the adapter
                            // receives mActual itself. Later clears or refills of mActual
                            // therefore change the list the adapter holds, and the empty-query
                            // search returns this same list.
                            RECORD_FROM = 0;
                            RECORD_TO = PAGE_PER_RECORD;

                            IN_LIST_RECORDS = mActual.size();
                            TOTAL_RECORDS_AVAILABLE = mActual.size();

                            mAdapter = new ExtLibListMainAdapter(mActual, bBaseContext, "", post.isAuthenticated());
                            holder.item_list.setAdapter(mAdapter);

                            mAdapter.notifyDataSetChanged();

                            IS_LOAZY_LOADING = false;
                        }

                        return;
                    } else {
                        // A non-success code empties the local list and shows the no-records
                        // layout.
                        mActual.clear();
                        UnSuccess(false);
                    }
                    return;
                }

                @Override
                public void onFailure(Call<ExtLibBoradResponseDAO> call, Throwable t) {
                    // Same handling as for login: parked if cancelled by onPause, resent if still
                    // current while resumed, otherwise dropped.
                    if (call.isCanceled()) {
                        // Cancelled by onPause: sent again on resume, or now if already resumed.
                        if (!isResumed()) pending_board_post = post;
                        else if (call == call_board) GetBoardData(post);
                        return;
                    }
                    isPullToRefresh = false;
                    mActual.clear();
                    UnSuccess(false);
                    StopLoader();

                }
            });

        } catch (Exception ex) {
            isPullToRefresh = false;
            mActual.clear();
            UnSuccess(false);
            StopLoader();
        }


    }


    /**
     * OK button clickedof sign in
     */
    View.OnClickListener login_alert_ok = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


        }
    };

    /**
     * login authentication ok clicked
     */
    View.OnClickListener login_alert_auth_ok = new View.OnClickListener() {
        // Used by the token-expired dialog. Its OK button ends the hosting activity, leaving this
        // screen entirely.
        @Override
        public void onClick(View v) {


            if (getActivity() != null) {
                getActivity().finish();
            }

            if (bBaseContext != null) {
                bBaseContext.finish();

            }
        }
    };

    /**
     * Cancel clicked
     */
    View.OnClickListener login_alert_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Cancelling the login prompt closes it and ends the hosting activity, so no board is
            // shown without credentials.
            if (loginDialog != null) {
                loginDialog.dismiss();
                loginDialog = null;

            }
            if (bBaseContext != null) {
                bBaseContext.finish();

            }

            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    /**
     * OK button clicked organization selection
     */
    View.OnClickListener org_selection_ok = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // The picker is dismissed before OrganizationSelected continues login, which may open
            // further loaders or dialogs.
            if (selectOrganizationWindow != null) {
                selectOrganizationWindow.dismiss();

            }
            // The clicked view's tag must hold the organisation index as an Integer. A missing tag
            // would throw when unboxed.
            int index = (Integer) v.getTag();
            OrganizationSelected(index);

        }
    };

    /**
     * Cancel clicked
     */
    View.OnClickListener org_selection_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Cancelling organisation selection ends the hosting activity, because no board can be
            // fetched without an organisation.
            if (selectOrganizationWindow != null) {
                selectOrganizationWindow.dismiss();

            }
            if (bBaseContext != null) {
                bBaseContext.finish();

            }

            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener reload_records = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            // The swipe spinner is stopped at once and the progress bar shown by StartLoader is
            // used instead. Paging state and mActual are then reset so GetBoardData's paged branch
            // starts again from records 0 to 50.
            holder.swipeRefreshLayout.setRefreshing(false);
            isPullToRefresh = true;
            RECORD_FROM = 0;
            RECORD_FROM = 0;
            RECORD_TO = PAGE_PER_RECORD;
            IN_LIST_RECORDS = 0;
            TOTAL_RECORDS_AVAILABLE = 0;
            if (mActual != null) {
                mActual.clear();

            }
            // The request to repeat is chosen in order: the last authenticated board post, then
            // ExtLibApplication's latest post, then a full authentication check.
            if (post_fragment != null) {
                GetBoardData(post_fragment);
            } else {

                ExtLibBoardPostDAO post = ExtLibApplication.getInstance().getPost();
                if (post != null) {
                    GetBoardData(post);
                } else {
                    //Authenticate
                    // check for the authentication in pref
                    CheckAuthenication();
                }
            }



        }
    };

    /**
     * Takes and removes the latest post from ExtLibApplication. If one was present, the toolbar
     * icons are set for its method name and the fragment back stack is popped. Otherwise there is
     * nowhere to go back to, and the hosting activity is finished.
     */
    public void BackAction() {

        ExtLibBoardPostDAO post = null;
        post = ExtLibApplication.getInstance().getPost();
        if (post != null) {
            post.getMethodName();

        }
        post = ExtLibApplication.getInstance().getPostAndRemovedLast();
        if (post != null) {

            // Left ArrowHead
            if (post.getMethodName().toLowerCase().equals("getboarddata")) {
                if (bBaseContext != null) {
                    bBaseContext.getToolbarLeftImageView().setVisibility(View.INVISIBLE);
                    bBaseContext.getToolbarRightImageView().setVisibility(View.VISIBLE);
                }
            } else {
                if (bBaseContext != null) {
                    bBaseContext.getToolbarLeftImageView().setVisibility(View.VISIBLE);
                    bBaseContext.getToolbarRightImageView().setVisibility(View.INVISIBLE);
                }

            }

            // Pops one back-stack entry, which shows the previous fragment whose kept view is
            // returned again.
            bBaseContext.getSupportFragmentManager().popBackStack();

        } else {
            if (getActivity() != null) {
                bBaseContext.finish();

            }
            if(bBaseContext!=null){
                bBaseContext.finish();
            }
        }
    }

    /**
     * Clears the image, count and description before each board result, so a board without a
     * sticky item shows none of the previous values.
     */
    private void ResetSticky() {
        holder.image_layout.setVisibility(View.GONE);
        holder.image_view.setImageDrawable(null);


        holder.count.setText("");
        holder.count.setVisibility(View.GONE);

        holder.description.setText("");
        holder.description.setVisibility(View.GONE);


    }


    /**
     * Shows or hides the sticky header for the board. temp is only dereferenced when isStickyFound
     * is true. The layout params are cast to LinearLayout.LayoutParams, so main_layout's parent
     * must be a LinearLayout.
     */
    private void ViewPopulate(boolean isStickyFound, final ExtLibBoradObjectDAO temp) {
        // isSticky Perform Top Row Reset Populate

        if (isStickyFound) {
            // Populate - show sticky
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.main_layout.getLayoutParams();
            // These margins are raw pixel values, not dp, so the spacing changes with screen
            // density.
            params.topMargin = 60;
            params.leftMargin = 60;
            params.rightMargin = 20;
            params.bottomMargin = 20;
            holder.main_layout.setLayoutParams(params);
            holder.main_layout.setVisibility(View.VISIBLE);
            holder.top_shadow_layout.setVisibility(View.VISIBLE);

            holder.sticky_container.setVisibility(View.VISIBLE);


            /**
             * Title, shortened when a count is shown
             */

            if (temp.getCounterInfo() != null) {
                if (temp.getCounterInfo().isShowCount()) {
                    // With a count shown, the header passes through toSubStr with a limit of 30 so
                    // the title and the "(n)" count fit together.
                    holder.title.setText(ExtLibShared.getInstance().toSubStr(temp.getHeader(), 30));
                } else {
                    holder.title.setText(temp.getHeader());
                }

            } else {
                holder.title.setText(temp.getHeader());
            }

            // setTextSize with one argument uses scaled pixels, so the title follows the user's
            // font size setting.
            holder.title.setTextSize(20);


            // Count

            if (temp.getCounterInfo() != null) {
                if (temp.getCounterInfo().isShowCount()) {
                    holder.count.setVisibility(View.VISIBLE);
                    // A count of 7 is shown as "(7)".
                    holder.count.setText("(" + temp.getCounterInfo().getCount() + ")");
                } else {
                    holder.count.setVisibility(View.GONE);
                }
            } else {
                holder.count.setVisibility(View.GONE);

            }


            // Description
            if (temp.getDescription() != null && temp.getDescription().length() > 0) {
                holder.description.setVisibility(View.VISIBLE);

                // HTML is stripped first, and the 60-character limit applies to the plain text. A
                // 90-character description starts collapsed, and taps switch between the full text
                // and the shortened one using the "collasped" and "expanded" tags.
                final String description = ExtLibShared.getInstance().removeHtml(temp.getDescription());

                if (description.length() > 60) {
                    ///Colpase
                    holder.description.setText(ExtLibShared.getInstance().toSubStr(description, 60));
                    holder.description.setTag("collasped");
                    holder.description.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = (String) v.getTag();
                            if (tag != null) {
                                if (tag.equals("collasped")) {
                                    holder.description.setText(description);
                                    holder.description.setTag("expanded");
                                } else if (tag.equals("expanded")) {
                                    holder.description.setText(ExtLibShared.getInstance().toSubStr(description, 60));
                                    holder.description.setTag("collasped");
                                }
                            }
                        }
                    });


                } else {
                    // Expand
                    holder.description.setText(description);
                }

            } else {
                // Don not show any content
                holder.description.setText("");
                holder.description.setVisibility(View.GONE);

            }


            // CHeck for Action
            if (temp.getActions() != null && temp.getActions().size() > 0) {
                // The three-dots icon only signals that actions exist. No click handler is
                // attached here.
                holder.menu_three_dots.setVisibility(View.VISIBLE);
            } else {
                holder.menu_three_dots.setVisibility(View.GONE);
            }

            /**
             * IMAGE
             */
            if (temp.isShowIcon()) {
                holder.image_layout.setVisibility(View.VISIBLE);

                if (temp.getIconPath() != null && temp.getIconPath().length() > 0) {


                    // Memory and network caching are both skipped, so the icon is fetched again
                    // each time the sticky item is populated. Placeholder and error images are the
                    // default contact drawable, and the result is rounded and resized to 150 by
                    // 150 pixels. When the path is empty, the image stays cleared by ResetSticky.
                    Picasso.get()
                            .load(temp.getIconPath())
                            .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                            .placeholder(R.drawable.ic_contact_default)
                            .error(R.drawable.ic_contact_default)
                            .transform(new ExtLibRoundedPicasso())
                            .resize(150, 150)
                            .into(holder.image_view);

                }

            } else {
                // Don not show any content
                holder.image_layout.setVisibility(View.GONE);

            }


            /**
             * Key Value Pair Stuff
             */
            if (temp.isShowFields()) {
                holder.root_key_value_layout.setVisibility(View.VISIBLE);

                if (temp.getFields() != null && temp.getFields().size() > 0) {
                    // sent the key value data to recycler
                    if (mKeyValueAdapter != null) {
                        mKeyValueAdapter = null;
                    }
                    // A new adapter is built for each populate. When the field list is empty, the
                    // section is still visible and the previous adapter stays attached.
                    mKeyValueAdapter = new ExtLibListKeyValueAdapter(temp.getFields(), bBaseContext);


                    holder.key_value_item_list.setAdapter(mKeyValueAdapter);
                    mKeyValueAdapter.notifyDataSetChanged();
                }

            } else {
                // Don not show any content
                holder.root_key_value_layout.setVisibility(View.GONE);

            }

            /**
             * Footer Stuff
             */
            if (temp.isShowFooter()) {
                holder.footer_layout.setVisibility(View.VISIBLE);
                //  Here footer is available
                if (temp.getFooter() != null && temp.getFooter().size() > 0) {

                    if (footerAdapter != null) {
                        footerAdapter = null;
                    }
                    // A new footer adapter is built for each populate, and its layout manager
                    // comes from the holder.
                    footerAdapter = new ExtLibListFooterAdapter(temp.getFooter(), bBaseContext);
                    holder.footer_item_list.setAdapter(footerAdapter);
                    footerAdapter.notifyDataSetChanged();


                }

            } else {
                //Don't have any footer
                holder.footer_layout.setVisibility(View.GONE);

            }


            if (temp.isCanClick()) {
                // Add click listener
                holder.main_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });


            }


        } else {
            // No Need to Populate
            holder.main_layout.setVisibility(View.GONE);
            // Without a sticky item, all three header containers are hidden so the list takes the
            // space.
            holder.top_shadow_layout.setVisibility(View.GONE);
            holder.sticky_container.setVisibility(View.GONE);
        }


    }

    /**
     * Generate Auto Search Result
     */
    public void AutoSearchResult(final String searched, final ViewHolder holder) {


        // Filters mActual on a pool thread and updates the list on the main thread. A non-empty
        // query keeps headers that contain the query, ignoring case, and an empty result becomes
        // null. An empty query returns the pages loaded so far when paging, otherwise mActual
        // itself.
        search_task = new AsyncTask<Void, Void, List<ExtLibBoradObjectDAO>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                StartLoader();
            }


            @Override
            protected List<ExtLibBoradObjectDAO> doInBackground(Void... params) {

                // Called when user is finish typing
                if (searched != null && searched.length() > 0) {
                    List<ExtLibBoradObjectDAO> mResult = new ArrayList<ExtLibBoradObjectDAO>();

                    if (mActual != null && mActual.size() > 0) {
                        for (ExtLibBoradObjectDAO temp : mActual) {
                            // Both sides are lower-cased, so "Board" matches a header "Main BOARD
                            // list".
                            if (temp.getHeader().toLowerCase().contains(searched.toLowerCase())) {
                                mResult.add(temp);
                            }

                        }

                        if (mResult.size() > 0) {

                            return mResult;
                        } else {

                            return null;
                        }

                    } else {

                        return null;
                    }

                } else {
                    if (mActual != null && mActual.size() > 0 && IS_LOAZY_LOADING) {

                        try {
                            // RECORD_TO marks the end of the loaded pages, so pages skipped by
                            // LoadMoreRecords during a search come back here. For example, after
                            // one page load RECORD_TO is 100 and records 0 to 99 are restored. A
                            // window past the end is clipped, and any other slicing error returns
                            // null.
                            return new ArrayList<>(mActual.subList(0, Math.min(RECORD_TO, mActual.size())));
                        } catch (Exception ex) {
                            return null;
                        }


                    }
                    return mActual;
                }
            }

            @Override
            protected void onPostExecute(List<ExtLibBoradObjectDAO> ExtLibBoradObjectDAOs) {
                super.onPostExecute(ExtLibBoradObjectDAOs);
                StopLoader();

                // Results replace the adapter and the list is shown. Null or empty results hide
                // the list and call UnSuccess(true), which also shows the search error message.
                if (ExtLibBoradObjectDAOs != null && ExtLibBoradObjectDAOs.size() > 0) {
                    Success();

                    mAdapter = new ExtLibListMainAdapter(ExtLibBoradObjectDAOs, bBaseContext, searched, isAuthenticated);
                    holder.item_list.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    holder.item_list.setVisibility(View.VISIBLE);
                } else {
                    // no Record found
                    holder.item_list.setVisibility(View.GONE);
                    UnSuccess(true);

                }

            }
        };

        // The pool executor lets this task run alongside the lazy-load task instead of waiting
        // behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
// will run parallel to other AsyncTasks on the device
            search_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
// will run sequentially with other AsyncTasks on the device
            search_task.execute();
        }

    }

    /**
     * Lazy loading
     */

    public void LoadMoreRecords() {
        // Returns a view over mActual for the current window, clipped to the list size, so the
        // last page may be short, for example 100 to 120. If mActual was cleared by a refresh in
        // the meantime, slicing throws and the task returns null.
        loading_task = new AsyncTask<Void, Void, List<ExtLibBoradObjectDAO>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }


            @Override
            protected List<ExtLibBoradObjectDAO> doInBackground(Void... params) {
                if (mActual != null && mActual.size() > 0) {
                    try {
                        // the last page may hold fewer records than a full page
                        return mActual.subList(RECORD_FROM, Math.min(RECORD_TO, mActual.size()));
                    } catch (Exception ex) {
                        return null;
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(List<ExtLibBoradObjectDAO> ExtLibBoradObjectDAOs) {
                super.onPostExecute(ExtLibBoradObjectDAOs);

                if (ExtLibBoradObjectDAOs != null && ExtLibBoradObjectDAOs.size() > 0) {
                    // Now add more to mAdapter
                    IN_LIST_RECORDS = IN_LIST_RECORDS + ExtLibBoradObjectDAOs.size();

                    // While a search is shown the page is not added to its results.
                    if (mAdapter != null && holder.search_text.getQuery().length() == 0) {
                        mAdapter.AddMore(ExtLibBoradObjectDAOs);
                    }

                }
                holder.load_more.setVisibility(View.GONE);
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
// will run parallel to other AsyncTasks on the device
            loading_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
// will run sequentially with other AsyncTasks on the device
            loading_task.execute();
        }

    }


    /**
     * Generate Auto Search Result
     */
    public void AutoSearchResult(final String searched) {

        // Does the same filtering as the task version but on the calling thread. An empty query
        // shows the whole of mActual rather than only the loaded pages, and does nothing when
        // mActual is empty.
        if (searched != null && searched.length() > 0) {
            List<ExtLibBoradObjectDAO> mResult = new ArrayList<ExtLibBoradObjectDAO>();

            if (mActual != null && mActual.size() > 0) {
                for (ExtLibBoradObjectDAO temp : mActual) {
                    if (temp.getHeader().toLowerCase().contains(searched.toLowerCase())) {
                        mResult.add(temp);
                    }

                }


            } else {
                // No Records from board
                UnSuccess(true);
            }

            // When mActual is empty, UnSuccess runs above and again here, because mResult is still
            // empty.
            if (mResult.size() > 0) {
                Success();

                mAdapter = new ExtLibListMainAdapter(mResult, bBaseContext, searched, isAuthenticated);
                holder.item_list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();


            } else {
                // No Records from search
                UnSuccess(true);

            }


        } else {

            if (mActual.size() > 0) {
                Success();

                mAdapter = new ExtLibListMainAdapter(mActual, bBaseContext, "", isAuthenticated);
                holder.item_list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            }


        }


    }


    public void StartLoader() {


        // The right menu icon is hidden while loading. StopLoader does not bring it back; only a
        // "getboarddata" response in GetBoardData, or BackAction, makes it visible again.
        bBaseContext.getToolbarRightImageView().setVisibility(View.INVISIBLE);


        // Uses holder directly, so calling this before onCreateView has built the holder would
        // throw.
        holder.progressbar.setVisibility(View.VISIBLE);

        // Removing LeftArrow
        if (bBaseContext != null) {
            if (bBaseContext.getToolbarLeftImageView() != null) {
                bBaseContext.getToolbarLeftImageView().setVisibility(View.INVISIBLE);
            }
        }

    }


    public void StopLoader() {


        // The left image is shown again after loading. GetBoardData then hides it for top-level
        // board responses.
        holder.progressbar.setVisibility(View.GONE);

        // Setting Left Arrow
        if (bBaseContext != null) {
            if (bBaseContext.getToolbarLeftImageView() != null) {
                bBaseContext.getToolbarLeftImageView().setVisibility(View.VISIBLE);
            }
        }

    }

    public void Success() {

        // Hides the no-records layout. UnSuccess shows it.
        holder.no_record_found_layout.setVisibility(View.GONE);

    }

    /**
     *   Token Expired
     */
    public void TokenExpired() {
        // Tells the user the stored login is no longer valid. OK finishes the hosting activity
        // through login_alert_auth_ok. The dialog is cancelable, so it can also be closed without
        // leaving the screen.
        ExtLibAlertDAO alert = new ExtLibAlertDAO();
        alert.setTitle("Authentication");
        alert.setMessage("Seems like your authentication expired, Please authenticate first!");
        alert.setOk_text("OK");
        alert.setiMageName("");
        alert.setImage(false);
        alert.setCancel_text("");

        alert.setOkClicked(login_alert_auth_ok);
        alert.setCancelClicked(null);

        alert.setOkVisible(true);
        alert.setCancelVisible(false);
        ExtLibAlertFragmentDialog dialog = ExtLibAlertFragmentDialog.newInstance(alert);
        dialog.show(bBaseContext.getFragmentManager(), "alert");

        dialog.setCancelable(true);

    }

    public void UnSuccess(boolean isSearched) {

        // The no-records layout is shown for every failure. isSearched true also shows
        // error_message, which both search paths pass when nothing matched.
        holder.no_record_found_layout.setVisibility(View.VISIBLE);

        if (isSearched) {
            holder.error_message.setVisibility(View.VISIBLE);

        } else {
            holder.error_message.setVisibility(View.GONE);

        }


        // Enabling refresh here lets the user swipe to retry even when the scroll listener had
        // turned it off.
        holder.swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Runs only when a login is held in ExtLibApplication. It clears the saved posts and the login
     * stored under that login's module, then finishes the hosting activity, so the next launch has
     * to authenticate again.
     */
    public void SignOut() {
        if (ExtLibApplication.getInstance() != null) {
            if (ExtLibApplication.getInstance().getAuthentication() != null) {

                ExtLibApplication.getInstance().clearPost();
                if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", ExtLibApplication.getInstance().getAuthentication().getModule(), bBaseContext) != null) {
                    ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, ExtLibApplication.getInstance().getAuthentication().getModule(), bBaseContext);
                }

                if (bBaseContext != null) {
                    bBaseContext.finish();
                }
            }
        }
    }


}
