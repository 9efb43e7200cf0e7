/*
 * onActivityCreated wires up the list, observes eventsLiveData and calls loadFirstPage, which
 * starts two independent requests: the server page through EventsManager and the calendar view
 * through RestClient. Server pages come back through eventsLiveData into onEventsPage. It converts
 * them to TechnadoptMaterialWebinarModel rows and either replaces the list (for a first page, with
 * the stored calendar rows appended) or appends to it. The request callback only clears the
 * loading state and reports errors, while the calendar callback swaps the calendar rows in
 * whatever list is shown. lastInstanceId, isLoading and hasMorePages together decide whether a
 * response is a first page and whether another page may be requested.
 */
package com.belralor.lormetra.features.main.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.events.EventDataModel;
import com.belralor.lormetra.core.ion.responsebeans.events.EventsResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarModel;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.EventsManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MainTabsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.RequiresLoginAction;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.simplestrataactivites.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.features.main.simplestrataactivites.MicrosoftResponseModel;
import com.belralor.lormetra.features.main.simplestrataactivites.Value;
import com.belralor.lormetra.features.main.simplestrataactivites.externalcalendar.util.SharedPrefsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent;
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The EVENTS main tab: the group's events from five days ago on, grouped by day, merged with the
 * next month of the user's connected Microsoft calendar for this group. Pull to refresh reloads,
 * scrolling to the end loads the next page, and tapping an event opens EventsDetailsActivity.
 */
public class EventsListFragment extends BaseMainFragment {

    /**
     * The calendar window runs from the moment of loading to the same time 30 days later.
     */
    private static final int CALENDAR_DAYS_AHEAD = 30;

    private TextView tvToolbarTitle;
    private ImageButton ibToolbarRight;
    private ImageView ivToolbarChatUnReadCountActiveIndicator;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvEvents;
    private LinearLayout llEmptyView;
    private TextView tvEmptyMsg;

    private EventsRecyclerAdapter eventsAdapter;
    /**
     * EventsManager posts each page here; observing with the view lifecycle owner stops delivery
     * once the view is destroyed.
     */
    private final MutableLiveData<EventsResponseBean> eventsLiveData = new MutableLiveData<>();
    /**
     * Holds the latest calendar result. A first server page appends these rows, and they are
     * cleared when the group has no calendar token.
     */
    private final ArrayList<TechnadoptMaterialWebinarModel> calendarEvents = new ArrayList<>();
    /** Id of the last server event shown, used to ask for the next page. */
    private String lastInstanceId;
    /**
     * True from each server request until its callback runs. While true, it blocks further page
     * loads and tab-triggered reloads and keeps the empty banner hidden.
     */
    private boolean isLoading;
    /**
     * Set to false once a page arrives with no events, which stops loadNextPage until the next
     * first-page load.
     */
    private boolean hasMorePages = true;

    public EventsListFragment() {
        // Required empty public constructor
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_events_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle = view.findViewById(com.lormetra.stemexe.R.id.tvToolbarTitle);
        ibToolbarRight = view.findViewById(com.lormetra.stemexe.R.id.ibToolbarRight);
        ivToolbarChatUnReadCountActiveIndicator = view.findViewById(com.lormetra.stemexe.R.id.ivToolbarChatUnReadCountActiveIndicator);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshView);
        rvEvents = view.findViewById(R.id.rvEventsList);
        llEmptyView = view.findViewById(R.id.llEmptyView);
        tvEmptyMsg = view.findViewById(R.id.tvEmptyMsg);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Observing before loadFirstPage ensures the first page reaches onEventsPage.
        eventsLiveData.observe(getViewLifecycleOwner(), this::onEventsPage);
        // Only the initial load shows the progress view; swipe and tab reloads pass false.
        loadFirstPage(true);
    }

    private void initViews() {
        String title = getString(R.string.events_screen_title);
        // A menu name set in the remote configuration replaces the bundled title.
        if (RemoteConfigManager.getInstance().getAppMenuTitles() != null
                && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().getAppMenuTitles().getEventsMenuName())) {
            title = RemoteConfigManager.getInstance().getAppMenuTitles().getEventsMenuName();
        }
        tvToolbarTitle.setText(MainTabsManager.getInstance().getMenuDisplayNameByArabic(title));
        ibToolbarRight.setVisibility(View.VISIBLE);
        ibToolbarRight.setOnClickListener(v -> {
            if (UserConfig.getInstance().isGuestLogIn()) {
                mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT);
            } else {
                ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseActivity);
        rvEvents.setLayoutManager(layoutManager);
        eventsAdapter = new EventsRecyclerAdapter();
        // The tapped model goes to EventsDetailsActivity under KEY_EVENTS_WEBINAR_OBJECT.
        eventsAdapter.setAdapterListener((position, item) -> {
            Intent intent = new Intent(mBaseActivity, EventsDetailsActivity.class);
            intent.putExtra(IdenediEnums.KEY_EVENTS_WEBINAR_OBJECT, item);
            startActivity(intent);
        });
        // onChanged fires only on notifyDataSetChanged. For other kinds of notification,
        // onEventsPage's own updateEmptyView call keeps the banner correct.
        eventsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }
        });
        rvEvents.setAdapter(eventsAdapter);
        rvEvents.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadNextPage();
            }

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onShow() {
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> loadFirstPage(false));
    }

    private void updateEmptyView() {
        boolean empty = eventsAdapter.getArrayList() == null || eventsAdapter.getArrayList().isEmpty();
        // The banner stays hidden while a request is running, for example during the first load,
        // when the list is still empty.
        llEmptyView.setVisibility(empty && !isLoading ? View.VISIBLE : View.GONE);
        if (empty) {
            tvEmptyMsg.setText(R.string.banner_msg_no_data_found);
        }
    }

    private void loadFirstPage(boolean showLoader) {
        // Clearing the cursor makes onEventsPage treat the next response as a first page and
        // replace the list.
        lastInstanceId = null;
        hasMorePages = true;
        if (showLoader) {
            showProgress();
        }
        // Both requests run at once and may finish in either order. If the calendar answers first,
        // its rows wait in calendarEvents and the first page appends them; if the page answers
        // first, the calendar callback merges its rows in afterwards. Either way, the list ends as
        // server rows followed by calendar rows.
        requestEvents();
        loadCalendarEvents();
    }

    private void loadNextPage() {
        // A missing cursor means the first page has not arrived yet or came back empty, so there
        // is nothing to page from.
        if (isLoading || !hasMorePages || CommonObjects.testEmpty(lastInstanceId)) {
            return;
        }
        requestEvents();
    }

    private void requestEvents() {
        isLoading = true;
        // The window always starts five days before now. A null lastInstanceId asks for the first
        // page; otherwise the request asks for the page after that event. Rows arrive through
        // eventsLiveData, not through this callback.
        EventsManager.getInstance().getEventsByDateTimeApi(EventsManager.getInstance().getFiveDaysBeforeCurrentTime(),
                lastInstanceId, eventsLiveData, (requestId, error, bean) -> {
                    isLoading = false;
                    hideProgress();
                    swipeRefreshLayout.setRefreshing(false);
                    // An error leaves the list as it was and refreshes the banner, now that
                    // loading has ended.
                    if (error != null) {
                        showError(error);
                        updateEmptyView();
                    }
                });
    }

    private void onEventsPage(EventsResponseBean responseBean) {
        if (responseBean == null) {
            return;
        }
        // This must be read before lastInstanceId is advanced below; reordering these steps would
        // make every page look like a later page.
        boolean isFirstPage = lastInstanceId == null;
        ArrayList<TechnadoptMaterialWebinarModel> page = new ArrayList<>();
        ArrayList<EventDataModel> events = responseBean.getEventDataModelArrayList();
        if (events != null) {
            for (EventDataModel event : events) {
                page.add(EventsManager.getInstance().getTechnadoptWebinarObjectFromEventObject(event));
            }
            if (!events.isEmpty()) {
                // Example: a first page of ten events sets the cursor to the tenth event's id and
                // keeps hasMorePages true. A later page with no events sets hasMorePages false and
                // appends nothing.
                lastInstanceId = events.get(events.size() - 1).getEventId();
            }
        }
        // A null event list also ends paging.
        hasMorePages = events != null && !events.isEmpty();
        if (isFirstPage) {
            page.addAll(calendarEvents);
            eventsAdapter.setRefreshList(page);
        } else {
            eventsAdapter.loadMoreList(page);
        }
        updateEmptyView();
    }

    /**
     * Adds the connected Microsoft calendar's meetings of the coming month, if this group has a
     * calendar token saved.
     */
    private void loadCalendarEvents() {
        // Saved calendar tokens are keyed by the group's Idenedi value.
        String token = SharedPrefsUtil.getPersistentSavedCalendars()
                .get(GroupsManager.getInstance().getLormetraGroupObject().Idenedi);
        if (CommonObjects.testEmpty(token)) {
            // Clearing here keeps a later first page from appending rows from a calendar that is
            // no longer connected; rows already shown stay until the list is rebuilt.
            calendarEvents.clear();
            return;
        }
        // Both ends are formatted as UTC ISO 8601 times with a literal Z, whatever the device's
        // time zone.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, CALENDAR_DAYS_AHEAD);
        String url = "https://graph.microsoft.com/v1.0/me/calendarview?startdatetime=" + utc.format(from.getTime())
                + "&enddatetime=" + utc.format(to.getTime());
        // The token is sent with the Bearer prefix.
        APIHelper.enqueueWithRetry(RestClient.getClient().getCalendarEvents(url, "Bearer " + token), new Callback<MicrosoftResponseModel>() {
            @Override
            public void onResponse(Call<MicrosoftResponseModel> call, Response<MicrosoftResponseModel> response) {
                // A detached fragment, a failed response or an empty body keeps the calendar rows
                // from before.
                if (!isAdded() || !response.isSuccessful() || response.body() == null || response.body().getValue() == null) {
                    return;
                }
                calendarEvents.clear();
                for (Value value : response.body().getValue()) {
                    try {
                        calendarEvents.add(EventsManager.getInstance().getModelObjectFromCalendarObject(value));
                    } catch (Exception ignored) {
                        // An event without organizer, start or end cannot be shown.
                    }
                }
                // Merge into what is already shown, replacing calendar rows from an earlier load.
                ArrayList<TechnadoptMaterialWebinarModel> merged = new ArrayList<>();
                if (eventsAdapter.getArrayList() != null) {
                    for (TechnadoptMaterialWebinarModel model : eventsAdapter.getArrayList()) {
                        // Rows of the calendar meeting type are dropped so that a repeated
                        // calendar load does not duplicate them; server rows keep their order.
                        // Example: shown rows [S1, S2, C1] and new calendar rows [C2, C3] give
                        // [S1, S2, C2, C3].
                        if (!IdenediEnums.KEY_EVENT_TYPE_CALENDAR_MEETING.equals(model.getWebinarType())) {
                            merged.add(model);
                        }
                    }
                }
                merged.addAll(calendarEvents);
                eventsAdapter.setRefreshList(merged);
            }

            @Override
            public void onFailure(Call<MicrosoftResponseModel> call, Throwable t) {
                // The calendar is optional; the group's events still show.
            }
        });
    }

    @Subscribe
    public void onMainTabsSelectedEvent(MainTabsSelectEvent mainTabsSelectEvent) {
        // Selecting the EVENTS tab reloads from the first page without the progress view, unless a
        // server request is already running.
        if (mainTabsSelectEvent.getTabType() == MainTabsViewPagerItem.MainTabType.EVENTS && !isLoading) {
            loadFirstPage(false);
        }
    }

    @Subscribe
    public void showOrHideChatMessageUnReadCountIndicatorEvent(ShowOrHideUnReadChatMessageCountEvent event) {
        // The view field is null before onViewCreated, so events delivered earlier are ignored.
        if (event != null && ivToolbarChatUnReadCountActiveIndicator != null) {
            ivToolbarChatUnReadCountActiveIndicator.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
        }
    }
}
