/*
 * Displays event models in a sticky-header sectioned list, grouped by local calendar day. Callers
 * pass data through setRefreshList or loadMoreList, and both rebuild all sections from the whole
 * backing list in setSections. The sectioning base class then asks for section and item counts and
 * calls the bind methods, which read the shared sections list. Each row shows its day's month and
 * date only when it is the first row of its section, a type tag or calendar-meeting layout chosen
 * by webinar type, and a start–end time. A flag switches on a material-webinars mode with a
 * total-count line, no header for the first section, and search highlighting. Row clicks go to an
 * AdapterListener, with the item read back from the row's tag.
 */
package com.belralor.lormetra.features.main.events;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.ItemViewHolderInterface;
import com.belralor.lormetra.core.helper.view.stickyheaders.SectioningAdapter;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptMaterialWebinarModel;
import com.belralor.lormetra.core.managers.EventsManager;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;

import java.util.ArrayList;
import java.util.Date;

import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsRecyclerAdapter extends SectioningAdapter {
    /**
     * Sections in display order; cleared and refilled in place by setSections and read directly by
     * the count and bind methods.
     */
    private final ArrayList<Section> sections = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * Ids of events with a converted-status request in progress; replaced by an empty list on
     * every refresh.
     */
    ArrayList<String> loadingEventIds = new ArrayList<>();
    /**
     * ca and context are assigned in onCreateItemViewHolder, so they are null until the first item
     * holder is created; binding, the count label and the holder constructor all use them.
     */
    private CommonActions ca;
    private Context context;
    /**
     * Shown only in material-webinars mode, on the very first row, and only when above zero.
     */
    private int webinarsCount;
    private boolean isCameForMaterialWebinars;
    private String searchValue;
    private ArrayList<TechnadoptMaterialWebinarModel> arrayList = new ArrayList<>();

    /**
     * Replaces the backing list without rebuilding sections, so the display does not change until
     * the next refresh or load.
     */
    public void setArrayList(ArrayList<TechnadoptMaterialWebinarModel> array) {
        arrayList = array;
    }

    public void setWebinarsCount(int count) {
        webinarsCount = count;
    }

    /**
     * Example: a count of 3 gives "3 " followed by the label_webinars text; a count of 1 gives "1
     * " followed by label_webinar. Any count of 1 or less takes the singular label.
     */
    private String getFormattedWebinarCount() {
        String oneWebinar = ca.getResourceString(R.string.label_webinar);
        String result = webinarsCount + " ";
        result = result + (webinarsCount > 1 ? ca.getResourceString(R.string.label_webinars) : oneWebinar);
        return result;
    }

    public void setSearchValue(String value) {
        searchValue = value;
    }
    public void setCameForMaterialWebinars(boolean cameForMaterialWebinars){
        isCameForMaterialWebinars = cameForMaterialWebinars;
    }
    public ArrayList<TechnadoptMaterialWebinarModel> getArrayList() {
        return arrayList;
    }

    public void setAdapterListener(AdapterListener listener) {
        adapterListener = listener;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }

    /**
     * A null list becomes empty, which leaves no sections. The given list object becomes the
     * backing list, so later loadMoreList calls append into it.
     */
    public void setRefreshList(ArrayList<TechnadoptMaterialWebinarModel> list) {
        loadingEventIds = new ArrayList<>();
        if (list == null)
            list = new ArrayList<>();
        arrayList = list;
        setSections(arrayList);
    }

    /**
     * A null or empty page returns without notifying; otherwise the page is appended and every
     * section is rebuilt from the full list.
     */
    public void loadMoreList(ArrayList<TechnadoptMaterialWebinarModel> list) {
        if (list == null || list.size() == 0)
            return;
        arrayList.addAll(list);
        setSections(arrayList);
    }

    /**
     * Rebuilds every section from the whole list, so an empty list leaves no sections.
     */
    private void setSections(ArrayList<TechnadoptMaterialWebinarModel> arrayList) {
        // Grouping below relies on this date order, because a new section opens each time an
        // event's day differs from the previous event's day.
        ArrayList<TechnadoptMaterialWebinarModel> groupedEvents = EventsManager.getInstance().getSortedDataByDate(arrayList);
        // Initial reference date so that the first event normally opens a new section
        String dateStrng = "2016-09-24T04:00:00";
        Date lastDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(dateStrng));
        Section currentSection = null;
        sections.clear();
        // Example: events on days A, A, B give sections [A: 2 items] and [B: 1 item]. The last
        // section is added after the loop, because inside it a section is only added when a later
        // day begins.
        if (groupedEvents.size() > 0) {
            for (TechnadoptMaterialWebinarModel groupedEvent : groupedEvents) {
                Date startDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(groupedEvent.getStartTimeUTC()));
                if (!DateTimeUtils.isSameDay(startDate, lastDate)) {
                    lastDate = startDate;
                    if (currentSection != null) {
                        sections.add(currentSection);
                    }
                    currentSection = new Section();
                    String month = CommonObjects.getMonthString(lastDate);
                    String date = CommonObjects.getDay(lastDate);
                    currentSection.headerMonth = month;
                    currentSection.headerDate = date;
                }
                if (currentSection != null) {
                    currentSection.items.add(groupedEvent);
                }
            }
            sections.add(currentSection);
        }
        // Sections are rebuilt from scratch, so the whole list is notified rather than individual
        // changes.
        notifyAllSectionsDataSetChanged();
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        Section section = sections.get(sectionIndex);
        return section.items.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // In material-webinars mode the first section gets no header view; its day still appears
        // through the first row's own month and date fields.
        if(isCameForMaterialWebinars && sectionIndex == 0)
            return false;
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public RecyclerItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        // Sets context before the holder is built, since the RecyclerItemViewHolder constructor
        // reads it to load background drawables.
        context = parent.getContext();
        ca = new CommonActions(context);
        View v = LayoutInflater.from(context).inflate(R.layout.row_events_webinar, parent, false);
        return new RecyclerItemViewHolder(v);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // Headers inflate row_events_webinar_footer; layout_events_list_footer is used only for
        // footers, which doesSectionHaveFooter never requests.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_events_webinar_footer, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_events_list_footer, parent, false);
        return new FooterViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, final int itemIndex, int viewType) {
        Section section = sections.get(sectionIndex);
        RecyclerItemViewHolder holder = (RecyclerItemViewHolder) viewHolder;
        final TechnadoptMaterialWebinarModel item = section.items.get(itemIndex);
        // The row's tag carries the item so onClick can hand it to the listener without looking up
        // the section and index.
        holder.itemView.setTag(item);
        if (item != null) {
            // Three cases: meeting, calendar meeting, and every other type shown as a webinar.
            // Each branch sets the visibility of the icon, tag and calendar layout, because a
            // recycled holder keeps the previous row's state. getWebinarType must not be null at
            // this point.
            if (item.getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_MEETING)) {
                holder.converetedEventImageView.setVisibility(View.GONE);
                holder.tvType.setVisibility(View.VISIBLE);
                holder.calendarMeetingLinearLayoutCompat.setVisibility(View.GONE);
                holder.tvType.setText(ca.getResourceString(R.string.label_meeting));
                holder.tvType.setTextColor(ca.getResourceColor(R.color.colorTagMeetingText));
                holder.tvType.setBackground(ca.getResourceDrawable(R.drawable.tag_meeting_background));
            } else if (item.getWebinarType().equals(IdenediEnums.KEY_EVENT_TYPE_CALENDAR_MEETING)) {
                // A dismissed item shows the block icon even when it is also converted; only a
                // converted, non-dismissed item gets the success icon.
                if (item.isConvertedEvent() || item.getDismissed()) {
                    holder.converetedEventImageView.setVisibility(View.VISIBLE);
                    if (item.getDismissed()) {
                        holder.converetedEventImageView.setImageResource(R.drawable.ic_baseline_block_24_gray);
                    } else {
                        holder.converetedEventImageView.setImageResource(R.drawable.ic_icon_other_success);
                    }
                } else{
                    holder.converetedEventImageView.setVisibility(View.GONE);
                }
                holder.tvType.setVisibility(View.GONE);
                holder.calendarMeetingLinearLayoutCompat.setVisibility(View.VISIBLE);
            } else {
                holder.converetedEventImageView.setVisibility(View.GONE);
                holder.tvType.setVisibility(View.VISIBLE);
                holder.calendarMeetingLinearLayoutCompat.setVisibility(View.GONE);
                holder.tvType.setText(ca.getResourceString(R.string.label_webinar));
                holder.tvType.setTextColor(ca.getResourceColor(R.color.colorSquash));
                holder.tvType.setBackground(ca.getResourceDrawable(R.drawable.tag_webinar_background));
            }
            if( isCameForMaterialWebinars){
                // Hidden first and then shown only for the first row of the first section, so
                // recycled rows don't keep the count.
                holder.tvWebinarCount.setVisibility(View.GONE);
                if(sectionIndex == 0 && itemIndex == 0 && webinarsCount > 0) {
                    holder.tvWebinarCount.setVisibility(View.VISIBLE);
                    holder.tvWebinarCount.setText(getFormattedWebinarCount());
                }
            }
            holder.tvMonth.setVisibility(View.GONE);
            holder.tvDate.setVisibility(View.GONE);
            // Month and date appear only on each section's first row, acting as the day label for
            // the rows beneath it.
            if (itemIndex == 0) {
                holder.tvMonth.setVisibility(View.VISIBLE);
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvMonth.setText(section.headerMonth);
                holder.tvDate.setText(section.headerDate);
            }
            holder.tvTitle.setText(item.getTitle());
            holder.tvTime.setVisibility(View.GONE);
            // The time line appears only when the start time is non-empty; both times are
            // converted from UTC to local before formatting.
            if (!CommonObjects.testEmpty(item.getStartTimeUTC())) {
                holder.tvTime.setVisibility(View.VISIBLE);
                Date startDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(item.getStartTimeUTC()));
                Date endDate = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(item.getEndTimeUTC()));
                String startTime = CommonObjects.formatDate(13, startDate);
                String endTime = CommonObjects.formatDate(13, endDate);
                String dateString = String.format("%s - %s", startTime, endTime);
                // The whole "start - end" string is lowercased before display.
                holder.tvTime.setText(dateString.toLowerCase());

                // In this mode rows with a start time also lose their type tag, and the title is
                // replaced by a highlighted version when both the search text and the title are
                // non-empty.
                if(isCameForMaterialWebinars){
                    holder.tvType.setVisibility(View.GONE);
                    if(!CommonObjects.testEmpty(searchValue) && !CommonObjects.testEmpty(item.getTitle())){
                        SpannableStringBuilder name = new SpannableStringBuilder();
                        int colorName = ca.getResourceColor(R.color.colorSearchHighlight);
                        // PopulateName_Search writes into the name builder using the highlight
                        // color; the result is wrapped as a SpannableString and replaces the plain
                        // title set above.
                        ca.PopulateName_Search(searchValue, item.getTitle(), name, colorName);
                        Spannable span = new SpannableString(name);
                        holder.tvTitle.setText(span);
                    }
                }
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
        Section section = sections.get(sectionIndex);
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
    }

    /**
     * Skips items with an empty webinar id. Otherwise the id is marked as loading, and a new
     * thread issues the request with a bearer token from SimpleStrataManager through
     * APIHelper.enqueueWithRetry.
     */
    private void fetchConvertedEventsInfoFromServer(TechnadoptMaterialWebinarModel item, String url){
        String eventId = item.getWebinarId();
        if(CommonObjects.testEmpty(eventId))
            return;
        loadingEventIds.add(eventId);
        Thread t = new Thread(() -> {
            Call<BaseResponse> _call = RestClient.getClient().isEventConvertedToActivity(url, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), 1, item.getWebinarId());
            APIHelper.enqueueWithRetry(_call, new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.isSuccessful()) {
                        AndroidOperation.runOnUiThread(() -> {
                            boolean isConverted = false;
                            // The result is turned into a string and parsed by Gson as a Boolean;
                            // with no body or no result, isConverted stays false.
                            if (response.body() != null && response.body().getResponseResult() != null) {
                                Gson gson = new Gson();
                                isConverted = gson.fromJson(response.body().getResponseResult().toString(), Boolean.class);
                            }
                        });

                    }
                }
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // A failed request takes its id off the loading list.
                    loadingEventIds.remove(eventId);
                }
            });
        });
        t.start();
    }

    /**
     * Receives the row's adapter position and the item stored in its tag.
     */
    public interface AdapterListener {
        void onRowClicked(int position, TechnadoptMaterialWebinarModel item);
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class FooterViewHolder extends SectioningAdapter.FooterViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Row holder for one event; also exposes the card and its two background views to the swipe
     * interface.
     */
    public class RecyclerItemViewHolder extends ItemViewHolder
            implements View.OnClickListener, ItemViewHolderInterface {

        @BindView(R.id.list_view_type_card_view)
        public CardView viewForeground;

        @BindView(R.id.view_background_left)
        public LinearLayout viewBackgroundLeft;
        @BindView(R.id.view_background_right)
        public LinearLayout viewBackgroundRight;
        @BindView(R.id.tvWebinarCount)
        TextView tvWebinarCount;
        @BindView(R.id.tvMonth)
        TextView tvMonth;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(com.lormetra.stemexe.R.id.tvType)
        TextView tvType;
        @BindView(R.id.calendar_meeting_linear_layout_compat)
        LinearLayoutCompat calendarMeetingLinearLayoutCompat;
        @BindView(R.id.tvAction)
        TextView tvAction;
        @BindView(R.id.ivConvertedEvent)
        ImageView converetedEventImageView;
        @BindView(R.id.right_text_view)
        TextView rightTextView;
        @BindView(R.id.left_text_view)
        TextView leftTextView;

        public RecyclerItemViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            // The adapter's context must already be set here, which onCreateItemViewHolder does
            // before constructing the holder.
            viewBackgroundLeft.setBackground(context.getResources().getDrawable(R.drawable.round_rect_right_back_log));
            viewBackgroundRight.setBackground(context.getResources().getDrawable(R.drawable.round_rect_right_mine));
            // The swipe labels are split over two lines using the system line separator.
            rightTextView.setText( " Create" + System.getProperty("line.separator") + "Activity");
            leftTextView.setText("Convert" + System.getProperty("line.separator") + "& Close");
            // The count line starts hidden; binding shows it only for the first row in
            // material-webinars mode.
            tvWebinarCount.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored until a listener is set.
            if (adapterListener == null)
                return;
            TechnadoptMaterialWebinarModel clickedItem = (TechnadoptMaterialWebinarModel) itemView.getTag();
            adapterListener.onRowClicked(getAdapterPosition(), clickedItem);
        }

        /**
         * The foreground card is the view that moves, while the left and right layouts behind it
         * are the revealed backgrounds.
         */
        @Override
        public View getForegroundView() {
            return viewForeground;
        }

        @Override
        public View getBackgroundViewLeft() {
            return viewBackgroundLeft;
        }

        @Override
        public View getBackgroundViewRight() {
            return viewBackgroundRight;
        }

        /**
         * The minimized variants return the same left and right views as the full backgrounds.
         */
        @Override
        public View getBackgroundViewMinimizedLeft() {
            return viewBackgroundLeft;
        }

        @Override
        public View getBackgroundViewMinimizedRight() {
            return viewBackgroundRight;
        }
    }

    /**
     * One day's group: header texts taken from the local date of its first event, plus that day's
     * events in sorted order.
     */
    public class Section {
        String headerMonth;
        String headerDate;
        ArrayList<TechnadoptMaterialWebinarModel> items = new ArrayList<>();
    }
}
