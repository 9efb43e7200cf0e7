/*
 * Shows the list of available sources fetched over Retrofit and tracks which ones the user has
 * connected. The connected sources are kept as a JSON list of posts in shared preferences under
 * the group "authentication_ext_lib" and key "post". The last element of that list is treated as
 * the current connection: it is resumed on open, marked in the list, and chosen again when the URL
 * dialog is cancelled or back is pressed. Adapter clicks arrive in mOnClick, which stores the
 * post, may ask for an account URL through a dialog that answers via mHandler, and ends in
 * CallFragmentOrAcrivty. That method attaches the per-module token and forwards the post to the
 * host activity through OnSelection, which is set in onAttach. The helpers re-read and re-parse
 * the stored JSON on each use rather than caching it, so every write is seen by the next read.
 */
package com.lormetra.extlib.extlib_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_activities.ExtLibContainerActivitiy;
import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibAlertAskDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibSourceDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.PrefPostDAO;
import com.lormetra.extlib.extlib_utility.extlibadapters.ExtLibListSourceAdapter;
import com.lormetra.extlib.extlib_utility.extlibapis.ExtLibAPIs;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibAskUrlFragmentDialog;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibConstants;
import com.lormetra.extlib.extlib_utility.extlibcommon.ExtLibShared;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's listener: mOnClick receives a chosen source and mRemoved is called when
 * one is removed.
 */
public class ExtLibSourceScreenFragment extends Fragment implements ExtLibListSourceAdapter.OnClickLinstener {

    String TAG = "ExtLibMainScreenFragment";
    ViewHolder holder;
    /**
     * Holds the most recent source-list request; each GetSources call replaces it.
     */
    Call<List<ExtLibSourceDAO>> call_source = null;
    LinearLayoutManager linearLayoutManager;

    /**
     * Assigned in the ViewHolder constructor and used by the list's scroll listener to hide the
     * soft keyboard.
     */
    InputMethodManager imm = null;
    /**
     * Host activity captured in onCreate and used as the Context for every preference read and
     * write, so those calls depend on onCreate having run first.
     */
    Activity bContext;

    // token from client
    String token;
    /**
     * The account-URL dialog while it is open; the handler and the cancel listener set it back to
     * null after dismissing it, so it is not dismissed twice.
     */
    ExtLibAskUrlFragmentDialog loginDialog = null;

    // themeing
    int themeId = 0;

    /**
     * Created in onCreateView and passed to the URL dialog; a message whose obj is an
     * ExtLibAuthenticationPostDAO continues the connect flow.
     */
    Handler mHandler = null;

    /**
     * Module of the source last clicked; the cancel listener removes that stored post so an
     * abandoned URL entry does not stay as the current connection, and RemovePost resets it to
     * null.
     */
    String method_selected = null;
    /**
     * Taken from the arguments and, when non-empty, saved per module by CallFragmentOrAcrivty.
     */
    String idenedi;

    /**
     * True when the screen is opened to pick a source: the toolbar gets a back button, the welcome
     * message is hidden, and list items receive a connection status.
     */
    boolean isSelection;

    /**
     * The toolbar accessors read from holder, so they only work after onCreateView has built it.
     */
    public Toolbar getToolbar() {
        return holder.toolbar;
    }

    public void setTitle(String title) {
        holder.tvToolbarTitle.setText(title);
    }

    public ImageButton getToolbarRightImageView() {
        return holder.ibToolbarRight;
    }

    public ImageButton getToolbarLeftImageView() {
        return holder.ibToolbarBack;
    }

    /**
     * Implemented by the host activity to receive the chosen post at the end of the connect flow.
     */
    public interface OnSelection {
        void Selection(ExtLibAuthenticationPostDAO postDAO);
    }

    /**
     * Stays null when the host does not implement OnSelection, and then selections are not
     * forwarded anywhere.
     */
    OnSelection mSelection;

    static ExtLibSourceScreenFragment fragment;

    /**
     * Reads the launch arguments; without arguments token and idenedi stay null, themeId 0 and
     * isSelection false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bContext = getActivity();

        if (getArguments() != null) {
            token = getArguments().getString("token");
            themeId = getArguments().getInt("themeId");
            idenedi = getArguments().getString("idenedi");
            isSelection = getArguments().getBoolean("isSelection");
        }
    }

    /**
     * Applies the style to the activity theme and records it globally, but only while attached,
     * because getActivity would otherwise be null.
     */
    public void SetTheme(int theme) {
        if (getActivity() != null && isAdded()) {
            getActivity().getTheme().applyStyle(theme, true);
            ExtLibConstants.ThemeId = theme;
        }
    }

    /**
     * Builds the view, sets the theme and toolbar, and starts loading sources before the
     * mode-specific setup. In normal mode with stored posts it immediately forwards the latest one
     * to the host, so a returning user does not have to pick again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.extlib_fragment_source_screen, container, false);
        holder = new ViewHolder(v);
        // The global theme id is overwritten with this screen's argument, so a themeId of 0 leaves
        // the current theme untouched.
        ExtLibConstants.ThemeId = themeId;
        SetUpToolbar();
        holder.swipeRefreshLayout.setOnRefreshListener(reload_records);
        if (ExtLibConstants.ThemeId > 0) {
            SetTheme(ExtLibConstants.ThemeId);
        }

        GetSources();

        if (isSelection) {
            holder.welcom_message.setVisibility(View.GONE);
            holder.back_ground_layout.setBackgroundColor(bContext.getResources().getColor(R.color.bg_grey));
        } else {
            holder.back_ground_layout.setBackgroundColor(bContext.getResources().getColor(R.color.white));
            // The latest stored post is the last list element; for stored modules [A, B], B is
            // resumed.
            if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
                String posts = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext);
                if (posts != null && posts.length() > 0) {
                    PrefPostDAO prefPostDAO = new Gson().fromJson(posts, PrefPostDAO.class);
                    if (prefPostDAO != null && prefPostDAO.getPosts() != null
                            && prefPostDAO.getPosts().size() > 0) {
                        ExtLibAuthenticationPostDAO post = prefPostDAO.getPosts().get(prefPostDAO.getPosts().size() - 1);
                        CallFragmentOrAcrivty(post);
                    }
                }
            }
        }
        // Built after the automatic resume above, which does not need it, but before any click can
        // open the URL dialog. The no-argument Handler binds to the looper of the thread running
        // onCreateView.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A message with a null obj is ignored and leaves the dialog open.
                ExtLibAuthenticationPostDAO dao = ((ExtLibAuthenticationPostDAO) msg.obj);
                if (dao != null) {
                    CallFragmentOrAcrivty(dao);
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                        loginDialog = null;
                    }
                }
            }
        };
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Sets the toolbar for the two modes; both keep the fab and the right button hidden.
     */
    private void SetUpToolbar() {
        if (isSelection) {
            holder.toolbar.setVisibility(View.VISIBLE);
            holder.tvToolbarTitle.setText("Select Source");
            holder.fab.setVisibility(View.GONE);
            holder.ibToolbarRight.setVisibility(View.INVISIBLE);
            holder.ibToolbarBack.setVisibility(View.VISIBLE);
            // Back in selection mode returns to the latest stored post if one exists. Otherwise
            // the screen switches in place to the Boards layout and reloads the list. A missing or
            // empty stored string makes back do nothing.
            holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
                        String posts = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext);
                        if (posts != null && posts.length() > 0) {
                            PrefPostDAO prefPostDAO = new Gson().fromJson(posts, PrefPostDAO.class);
                            if (prefPostDAO != null && prefPostDAO.getPosts() != null
                                    && prefPostDAO.getPosts().size() > 0) {
                                ExtLibAuthenticationPostDAO post = prefPostDAO.getPosts().get(prefPostDAO.getPosts().size() - 1);
                                CallFragmentOrAcrivty(post);
                            } else {
                                holder.welcom_message.setVisibility(View.VISIBLE);
                                holder.back_ground_layout.setBackgroundColor(bContext.getResources().getColor(R.color.white));
                                holder.tvToolbarTitle.setText("Boards");
                                holder.fab.setVisibility(View.GONE);
                                holder.ibToolbarBack.setVisibility(View.INVISIBLE);
                                GetSources();
                            }
                        }
                    }
                }
            });
        } else {
            holder.toolbar.setVisibility(View.VISIBLE);
            holder.tvToolbarTitle.setText("Boards");
            holder.fab.setVisibility(View.GONE);
            holder.ibToolbarRight.setVisibility(View.INVISIBLE);
            holder.ibToolbarBack.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Requests the source types, choosing the "live" or "dev" variant from ExtLibConstants.isLIVE.
     * The call is asynchronous: the progress bar shows until a callback arrives. A non-empty list
     * is then bound and shown, while a null body, an empty list or a network failure shows the
     * no-records layout.
     */
    private void GetSources() {
        StartLoader();
        try {
            call_source = ExtLibShared.getInstance().GetHttpRetrofit(bContext, "https://api-host.example/api/service/").create(ExtLibAPIs.class).
                    GetSourceTypes(ExtLibConstants.isLIVE ? "live" : "dev");
            call_source.enqueue(new Callback<List<ExtLibSourceDAO>>() {
                @Override
                public void onResponse(Call<List<ExtLibSourceDAO>> call, Response<List<ExtLibSourceDAO>> response) {
                    StopLoader();
                    if (response != null && response.body() != null) {
                        if (response.body().size() > 0) {
                            LoadAdapters(response.body());
                            Success();
                        } else {
                            UnSuccess();
                        }
                    } else {
                        UnSuccess();
                    }
                }

                @Override
                public void onFailure(Call<List<ExtLibSourceDAO>> call, Throwable t) {
                    UnSuccess();
                    StopLoader();
                }
            });
        } catch (Exception e) {
            // An exception while building or enqueuing the request shows the no-records layout.
            UnSuccess();
        }
    }

    /**
     * Hides the list and shows the progress bar; the list becomes visible again only through
     * Success.
     */
    public void StartLoader() {
        holder.swipeRefreshLayout.setVisibility(View.GONE);
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the progress bar; whether the list or the empty layout appears is left to Success
     * or UnSuccess.
     */
    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);

    }

    public void Success() {
        holder.swipeRefreshLayout.setVisibility(View.VISIBLE);
        holder.no_record_found_layout.setVisibility(View.GONE);
    }

    public void UnSuccess() {
        holder.swipeRefreshLayout.setVisibility(View.GONE);
        holder.no_record_found_layout.setVisibility(View.VISIBLE);
    }

    ExtLibListSourceAdapter mAdapter;

    /**
     * Sets each source's connection status from the stored posts before binding. It then replaces
     * the adapter with a new one that reports clicks and removals back to this fragment.
     */
    private void LoadAdapters(List<ExtLibSourceDAO> dtos) {
        if (dtos != null && dtos.size() > 0) {
            for (ExtLibSourceDAO dto : dtos) {
                dto.setIsConnected(isSelecrted(dto.getModuleCode()));
            }
        }
        mAdapter = new ExtLibListSourceAdapter(dtos, bContext, "", themeId, token, this, isSelection);
        holder.item_list.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the status text for a module. It is empty outside selection mode or when the module
     * has no stored post, "Connected" when it matches the latest stored post, and otherwise
     * "Configured". With stored modules [A, B], A gives Configured, B gives Connected and C gives
     * an empty string.
     */
    private String isSelecrted(String module) {
        ExtLibAuthenticationPostDAO lastEntry = null;
        if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
            String posts = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext);
            if (posts != null && posts.length() > 0) {
                PrefPostDAO prefPostDAO = new Gson().fromJson(posts, PrefPostDAO.class);
                if (prefPostDAO != null && prefPostDAO.getPosts() != null
                        && prefPostDAO.getPosts().size() > 0) {
                    lastEntry = prefPostDAO.getPosts().get(prefPostDAO.getPosts().size() - 1);
                }
            }
        }
        if (!isSelection) {
            return "";
        }
        String status = "";
        if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
            String posts = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext);
            if (posts != null && posts.length() > 0) {
                PrefPostDAO prefPostDAO = new Gson().fromJson(posts, PrefPostDAO.class);
                if (prefPostDAO != null && prefPostDAO.getPosts() != null
                        && prefPostDAO.getPosts().size() > 0) {
                    for (ExtLibAuthenticationPostDAO post : prefPostDAO.getPosts()) {
                        if (post.getModule().equals(module)) {
                            // the most recently stored entry is the connected one
                            status = lastEntry != null && lastEntry.getModule().equals(post.getModule())
                                    ? "Connected" : "Configured";
                        }
                    }
                }
            }
        }
        return status;
    }


    /**
     * Drops the stored post for the removed module and restores the welcome layout when the stored
     * list is now empty. It then reloads the list so the statuses are recomputed.
     */
    @Override
    public void mRemoved(String method_name) {
        if (method_name != null) {
            RemovePost(method_name);
        }
        if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
            String posts = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext);
            if (posts != null && posts.length() > 0) {
                PrefPostDAO prefPostDAO = new Gson().fromJson(posts, PrefPostDAO.class);
                if (prefPostDAO == null || prefPostDAO.getPosts() == null
                        || prefPostDAO.getPosts().size() <= 0) {
                    holder.welcom_message.setVisibility(View.VISIBLE);
                    holder.back_ground_layout.setBackgroundColor(bContext.getResources().getColor(R.color.white));
                    holder.tvToolbarTitle.setText("Boards");
                    holder.fab.setVisibility(View.GONE);
                    holder.ibToolbarBack.setVisibility(View.INVISIBLE);
                }
            } else
                GetSources();
        }
        GetSources();
    }

    /**
     * Stores the chosen post first, which appends it or moves an existing entry for the same
     * module to the end, making it the latest. A non-empty token is saved under "<module>_token".
     * The flow then either asks for the account URL or goes straight to CallFragmentOrAcrivty.
     */
    @Override
    public void mOnClick(ExtLibAuthenticationPostDAO postDAO) {
        if (postDAO != null) {
            method_selected = postDAO.getModule();
            if (bContext != null) {
                AddNewPost(postDAO);
                if (token != null && token.length() > 0)
                    ExtLibShared.getInstance().
                            WritePref("authentication_ext_lib", token, postDAO.getModule() + "_token", bContext);

                // AddNewPost has just stored the module, so expire_session is set whenever storage
                // held a list it could update.
                if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
                    String posts = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext);
                    if (posts != null && posts.length() > 0) {
                        PrefPostDAO prefPostDAO = new Gson().fromJson(posts, PrefPostDAO.class);
                        if (prefPostDAO != null && prefPostDAO.getPosts() != null
                                && prefPostDAO.getPosts().size() > 0) {
                            boolean isEntryExist = false;
                            for (ExtLibAuthenticationPostDAO post : prefPostDAO.getPosts()) {
                                if (post.getModule().equals(postDAO.getModule())) {
                                    isEntryExist = true;
                                }
                            }
                            if (isEntryExist) {
                                postDAO.setExpire_session(true);
                            }
                        }
                    }
                }


                // setCancelable(false) keeps back presses and outside touches from closing the
                // dialog, so the handler or the cancel listener decides how it ends.
                if (postDAO.isShowConfigurativeUrlFlow()) {
                    ExtLibAlertAskDAO confrimationDTO = new ExtLibAlertAskDAO();
                    confrimationDTO.setOkClicked(login_alert_ok);
                    confrimationDTO.setCancelClicked(login_alert_cancel);
                    confrimationDTO.setTitle("" + "Link to Account");
                    confrimationDTO.setmHandler(mHandler);
                    confrimationDTO.setMessage("Enter the exact URL link to account that group members will access");
                    loginDialog = ExtLibAskUrlFragmentDialog.newInstance(confrimationDTO, postDAO);
                    loginDialog.show(bContext.getFragmentManager(), "url");
                    loginDialog.setCancelable(false);
                } else {
                    CallFragmentOrAcrivty(postDAO);
                }
            }
        }
    }

    /**
     * The swipe indicator is stopped at once because GetSources shows its own progress bar.
     */
    SwipeRefreshLayout.OnRefreshListener reload_records = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            holder.swipeRefreshLayout.setRefreshing(false);
            GetSources();
        }
    };

    View.OnClickListener login_alert_ok = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * Cancelling the URL dialog undoes the click: the stored post for the selected module is
     * removed and the flow falls back to the latest remaining post, if any. With stored [A, B] and
     * B cancelled, A is forwarded to the host.
     */
    View.OnClickListener login_alert_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (loginDialog != null) {
                loginDialog.dismiss();
                loginDialog = null;
            }
            if (method_selected != null)
                RemovePost(method_selected);
            if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
                String posts = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext);
                if (posts != null && posts.length() > 0) {
                    PrefPostDAO prefPostDAO = new Gson().fromJson(posts, PrefPostDAO.class);
                    if (prefPostDAO != null && prefPostDAO.getPosts() != null
                            && prefPostDAO.getPosts().size() > 0) {
                        ExtLibAuthenticationPostDAO post = prefPostDAO.getPosts().get(prefPostDAO.getPosts().size() - 1);
                        CallFragmentOrAcrivty(post);
                    }
                }
            }
        }
    };

    /**
     * Looks up every view from the inflated layout once. It also sets the outer imm and
     * linearLayoutManager fields, so it needs the fragment attached to an activity.
     */
    class ViewHolder {
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;
        RecyclerView item_list;
        FloatingActionButton fab;
        LinearLayout no_record_found_layout, back_ground_layout;
        SwipeRefreshLayout swipeRefreshLayout;
        ProgressBar progressbar;
        LinearLayout welcom_message;

        public ViewHolder(View v) {
            fab = v.findViewById(R.id.fab);
            fab.setVisibility(View.GONE);
            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);
            back_ground_layout = v.findViewById(R.id.back_ground_layout);
            no_record_found_layout = v.findViewById(R.id.no_record_found_layout);
            welcom_message = v.findViewById(R.id.welcom_message);
            swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
            progressbar = v.findViewById(R.id.progressbar);

            // intiallizing to hide the key board

            imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            item_list = v.findViewById(R.id.item_list);
            linearLayoutManager = new LinearLayoutManager(getActivity());

            item_list.setLayoutManager(linearLayoutManager);
            item_list.setItemAnimator(new DefaultItemAnimator());
            // Any change in scroll state hides the soft keyboard for the fragment's window.
            item_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
            });
        }
    }


    /**
     * The cast throws ClassCastException when the host lacks OnSelection; catching it lets the
     * screen work without forwarding selections.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mSelection = (OnSelection) activity;
        } catch (Exception e) {
            // host activity does not implement OnSelection
        }
    }

    /**
     * Upserts a post by module and keeps the latest at the end: a new module is appended, and an
     * existing one is removed and re-added after the others. For stored [A, B] and a click on A,
     * the result is [B, A]. With no stored value a one-element list is written, while a stored
     * empty string leaves storage as it is.
     */
    public void AddNewPost(ExtLibAuthenticationPostDAO post) {
        if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
            String posts = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext);
            if (posts != null && posts.length() > 0) {
                PrefPostDAO prefPostDAO = new Gson().fromJson(posts, PrefPostDAO.class);
                boolean isEntryExist = false;
                ExtLibAuthenticationPostDAO existPost = null;
                if (prefPostDAO != null && prefPostDAO.getPosts() != null
                        && prefPostDAO.getPosts().size() > 0) {

                    // The loop has no break, so if a module appears more than once the last
                    // matching entry is the one replaced.
                    for (ExtLibAuthenticationPostDAO postD : prefPostDAO.getPosts()) {
                        if (postD.getModule().equals(post.getModule())) {
                            isEntryExist = true;
                            existPost = postD;
                        }
                    }

                    if (!isEntryExist) {
                        prefPostDAO.getPosts().add(post);
                        ExtLibShared.getInstance().WritePref("authentication_ext_lib", prefPostDAO.toJson(), "post", bContext);
                    } else if (existPost != null) {
                        prefPostDAO.getPosts().remove(existPost);
                        prefPostDAO.getPosts().add(post);
                        ExtLibShared.getInstance().WritePref("authentication_ext_lib", prefPostDAO.toJson(), "post", bContext);
                    }
                } else {
                    prefPostDAO.getPosts().add(post);
                    ExtLibShared.getInstance().WritePref("authentication_ext_lib", prefPostDAO.toJson(), "post", bContext);
                }
            }
        } else {
            // First write of this preference; the read-back below finds the module already
            // present, so it is not appended a second time.
            PrefPostDAO prefPostDAO = new PrefPostDAO();
            List<ExtLibAuthenticationPostDAO> postDAOS = new ArrayList<>();
            postDAOS.add(post);
            prefPostDAO.setPosts(postDAOS);
            ExtLibShared.getInstance().WritePref("authentication_ext_lib", prefPostDAO.toJson(), "post", bContext);

            if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
                String posts = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext);
                if (posts != null && posts.length() > 0) {
                    prefPostDAO = new Gson().fromJson(posts, PrefPostDAO.class);
                    boolean isEntryExist = false;
                    if (prefPostDAO != null && prefPostDAO.getPosts() != null
                            && prefPostDAO.getPosts().size() > 0) {
                        for (ExtLibAuthenticationPostDAO postD : prefPostDAO.getPosts()) {
                            if (postD.getModule().equals(post.getModule())) {
                                isEntryExist = true;
                            }
                        }
                        if (!isEntryExist) {
                            prefPostDAO.getPosts().add(post);
                            ExtLibShared.getInstance().WritePref("authentication_ext_lib", prefPostDAO.toJson(), "post", bContext);

                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the stored post for a module and clears method_selected. Only the last matching
     * entry is removed, and nothing is written when the module is absent.
     */
    public void RemovePost(String method_name) {
        if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
            String posts = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext);
            if (posts != null && posts.length() > 0) {
                PrefPostDAO prefPostDAO = new Gson().fromJson(posts, PrefPostDAO.class);
                if (prefPostDAO != null && prefPostDAO.getPosts() != null
                        && prefPostDAO.getPosts().size() > 0) {
                    boolean isEntryExist = false;
                    ExtLibAuthenticationPostDAO postD = null;
                    for (ExtLibAuthenticationPostDAO post : prefPostDAO.getPosts()) {
                        if (post.getModule().equals(method_name)) {
                            isEntryExist = true;
                            postD = post;
                        }
                    }
                    if (isEntryExist) {
                        prefPostDAO.getPosts().remove(postD);
                        if (method_selected != null)
                            method_selected = null;
                        ExtLibShared.getInstance().WritePref("authentication_ext_lib", prefPostDAO.toJson(), "post", bContext);
                    }
                }
            }
        }

    }

    /**
     * Returns the first stored post whose module equals the name, or null when storage is missing,
     * empty or has no match.
     */
    private ExtLibAuthenticationPostDAO GetExistInPrefrencesByMethodName(String method_name) {
        if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
            String posts = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext);
            if (posts != null && posts.length() > 0) {
                PrefPostDAO prefPostDAO = new Gson().fromJson(posts, PrefPostDAO.class);
                if (prefPostDAO != null && prefPostDAO.getPosts() != null
                        && prefPostDAO.getPosts().size() > 0) {
                    for (ExtLibAuthenticationPostDAO post : prefPostDAO.getPosts()) {
                        if (post.getModule().equals(method_name)) {
                            return post;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same search as GetExistInPrefrencesByMethodName, reduced to whether a match exists.
     */
    private boolean isObjectExistInPrefrencesByMethodName(String method_name) {

        if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
            String posts = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext);
            if (posts != null && posts.length() > 0) {
                PrefPostDAO prefPostDAO = new Gson().fromJson(posts, PrefPostDAO.class);
                if (prefPostDAO != null && prefPostDAO.getPosts() != null
                        && prefPostDAO.getPosts().size() > 0) {
                    for (ExtLibAuthenticationPostDAO post : prefPostDAO.getPosts()) {
                        if (post.getModule().equals(method_name)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * When the module is stored, reloads the list, removes the given object with List.remove
     * (which matches through the DAO's equals), and writes the list back. Returns false on every
     * path.
     */
    private boolean JustRemoveObjectFromPrefrensesAndUpdatePrefrences(ExtLibAuthenticationPostDAO post) {
        if (isObjectExistInPrefrencesByMethodName(post.getModule())) {
            PrefPostDAO prefPostDAO = GetAllPosts();
            if (prefPostDAO != null && prefPostDAO.getPosts().size() > 0) {
                prefPostDAO.getPosts().remove(post);
                WriteAllPostInPrefraces(prefPostDAO);
            }
        }
        return false;
    }

    /**
     * Appends the post and writes the list back only when its module is already stored, so it can
     * add a second entry for that module. Returns false on every path.
     */
    private boolean JustAddObjectFromPrefrensesAndUpdatePrefrences(ExtLibAuthenticationPostDAO post) {
        if (isObjectExistInPrefrencesByMethodName(post.getModule())) {
            PrefPostDAO prefPostDAO = GetAllPosts();
            if (prefPostDAO != null && prefPostDAO.getPosts().size() > 0) {
                prefPostDAO.getPosts().add(post);
                WriteAllPostInPrefraces(prefPostDAO);
            }
        }
        return false;
    }

    /**
     * Parses the whole stored list, or returns null when nothing or an empty string is stored.
     */
    private PrefPostDAO GetAllPosts() {
        if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
            String posts = ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext);
            if (posts != null && posts.length() > 0) {
                return new Gson().fromJson(posts, PrefPostDAO.class);
            }
        }
        return null;
    }

    /**
     * Writes null over an existing value before writing the new JSON, then returns true.
     */
    private boolean WriteAllPostInPrefraces(PrefPostDAO prefPostDAO) {
        if (ExtLibShared.getInstance().ReadPref("authentication_ext_lib", "post", bContext) != null) {
            ExtLibShared.getInstance().WritePref("authentication_ext_lib", null, "post", bContext);
        }
        ExtLibShared.getInstance().WritePref("authentication_ext_lib", prefPostDAO.toJson(), "post", bContext);
        return true;
    }

    /**
     * Runs the add helper only when the remove helper returns true. Because that helper returns
     * false on every path, the result is false and only the removal step takes effect.
     */
    private boolean WriteNewObject(ExtLibAuthenticationPostDAO post) {
        return (JustRemoveObjectFromPrefrensesAndUpdatePrefrences(post))
                ? JustAddObjectFromPrefrensesAndUpdatePrefrences(post)
                : false;
    }

    /**
     * Looks up the stored post for the module and passes it to
     * JustAddObjectFromPrefrensesAndUpdatePrefrences, returning that result, or false when no post
     * is stored.
     */
    private boolean JustRemoveObjectByModuleFromPrefrensesAndUpdatePrefrences(String method_name) {
        ExtLibAuthenticationPostDAO post = GetExistInPrefrencesByMethodName(method_name);
        if (post != null) {
            return JustAddObjectFromPrefrensesAndUpdatePrefrences(post);
        }
        return false;
    }

    /**
     * Logs the stored posts as indented JSON through errorLogWrite under the tag "POSTS--->".
     */
    private void PrettyJsonPosts() {
        PrefPostDAO prefPostDAO = GetAllPosts();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String prettyJson = gson.toJson(prefPostDAO);
        ExtLibShared.getInstance().errorLogWrite("POSTS--->", prettyJson);
    }

    /**
     * Final step for a chosen post, and it needs getUserInfo to be non-null. A non-empty token
     * becomes the unique key and is saved under "<module>_token"; without a token the key is read
     * back from there, so for module "x" the value comes from "x_token". A non-empty idenedi is
     * saved under "<module>_idenedi". The post is packed under BUNDLE_KEY into an intent for
     * ExtLibContainerActivitiy and handed to the host through OnSelection.
     */
    private void CallFragmentOrAcrivty(ExtLibAuthenticationPostDAO postDAO) {
        if (bContext != null) {
            Intent intent = new Intent(bContext, ExtLibContainerActivitiy.class);
            if (token != null && token.length() > 0) {
                postDAO.getUserInfo().setUniqueKey(token);
                ExtLibShared.getInstance().
                        WritePref("authentication_ext_lib", token, postDAO.getModule() + "_token", bContext);
            } else {
                postDAO.getUserInfo()
                        .setUniqueKey(ExtLibShared.getInstance().
                                ReadPref("authentication_ext_lib", postDAO.getModule() + "_token", bContext));
            }

            if (idenedi != null && idenedi.length() > 0)
                ExtLibShared.getInstance().
                        WritePref("authentication_ext_lib", idenedi, postDAO.getModule() + "_idenedi", bContext);

            Bundle b = new Bundle();
            b.putSerializable(ExtLibAuthenticationPostDAO.BUNDLE_KEY, postDAO);
            intent.putExtras(b);

            if (mSelection != null) {
                mSelection.Selection(postDAO);
            }
        }
    }

}
