/*
 * RecyclerView adapter that shows interviews, either upcoming or completed as chosen at
 * construction, grouped under date header rows. setmInterviews sorts the incoming list by start
 * date, earliest first for upcoming and latest first for completed. processSegmentedInterViews and
 * applyHeader then rebuild mInterviews as a flat list in which a placeholder header Interview
 * precedes each run of equal start dates, and the view is refreshed. Each interview row shows
 * candidate, vacancy, medium, time, a status pill and interviewer first-name tags. Row taps open
 * an interview details or resume fragment through the activity's fragment manager, and the options
 * menu on upcoming rows sends a status change through interviewManager, then posts a ReloadData
 * event on EventBus.
 */
package ui.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.higher.vacancies.R;

import eventbus.ReloadData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import models.Interview;
import models.Recruiter;
import models.candidateModels.Comment;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rest.InterviewManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialogs.ProgressDailog;
import ui.CustomViews.CustomTextview;
import ui.Fragments.Interviews.HigherResumeHomeFragment;
import ui.Fragments.Interviews.InterviewDetailsFragment;

import utils.DateUtils;
import utils.FragmentUtils;
import utils.HigherTextUtil;

public class InterviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Minimum gap in milliseconds between two accepted row clicks; see onClick.
     */
    private static final long CLICK_TIME_INTERVAL = 300;
    /**
     * Values for the interviewType constructor argument; UPCOMING rows show a fixed start label
     * and an options button, COMPLETED rows show their server status.
     */
    public static int UPCOMING = 1, COMPLETED = 2;
    public InterviewManager interviewManager;
    /**
     * After setmInterviews this holds the display list, with header placeholders interleaved with
     * real interviews, so positions and sizes include header rows.
     */
    private ArrayList<Interview> mInterviews = new ArrayList<>();
    /**
     * Captured in onCreateViewHolder and used by the click handlers for string resources, so it is
     * set before any row can be clicked.
     */
    private Context context;
    private FragmentManager fragmentManager;
    private View.OnClickListener mClickListener;
    /**
     * Shared by all holders, so the debounce spans the whole list; because it starts at
     * construction time, a click within 300 ms of creating the adapter is ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private boolean isItemClicked = false;
    /**
     * View type codes carried by each Interview; applyHeader marks headers with HEADER, and any
     * other value is bound as an interview row.
     */
    private int HEADER = 1, INTERVIEW = 2;
    private Animation mFadeInAnimation, mAnimation;
    private int mLastPosition = -1;
    /**
     * Status pill palettes: the completed colours are used for a "Completed" status; the cancelled
     * colours are used for every other status and as the initial style of non-upcoming rows.
     */
    private String cancelledBg = "#fcebec";
    private String cancelledText = "#e21b24";
    private String completedBg = "#f0f8e4";
    private String completedColor = "#6cb33f";
    private Activity mActivity;

    private int mInterviewType;


    /**
     * Captures the support fragment manager used to push detail and resume fragments, and the
     * activity used for the progress dialog and its text in doAction.
     */
    public InterviewsAdapter(FragmentActivity activity, int interviewType) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.mActivity = activity;
        mInterviewType = interviewType;
    }

    /**
     * The passed list becomes the backing list and is sorted in place. processSegmentedInterViews
     * then replaces mInterviews with a new, header-expanded list and refreshes the view.
     */
    public void setmInterviews(ArrayList<Interview> mInterviews) {
        DateTime dateTime = new DateTime(DateTimeZone.UTC);
        this.mInterviews.clear();
        this.mInterviews = mInterviews;

        // Grouping relies on equal start dates being adjacent, which sorting guarantees; equal
        // dates keep their incoming order because Collections.sort is stable.
        if (mInterviewType == COMPLETED)
            Collections.sort(mInterviews, new InterViewComparator());
        else
            Collections.sort(mInterviews, new UpcommingInterViewComparator());

        processSegmentedInterViews();
    }

    /**
     * Counts header rows as well as interviews, the same as getItemCount.
     */
    public int getmInterviewsCount() {
        return mInterviews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View candidateView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_interview, parent, false);

        // HEADER rows get the header layout; every other view type gets the interview layout.
        if (viewType == HEADER) {
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_header, parent, false);

            return new HeaderHolder(headerView);
        }

        return new InterviewsHolder(candidateView);


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InterviewsHolder) {
            InterviewsHolder interviewHolder = (InterviewsHolder) holder;


            Interview interview = mInterviews.get(position);

            interviewHolder.userName.setText(interview.getPotentialCandidateName());


            // Upcoming rows always show a fixed action label; their pill colours come from the
            // holder constructor.
            if (mInterviewType == UPCOMING) {
                interviewHolder.interviewStatus.setText(HigherTextUtil.capitalize("Start Interview"));
            } else {
                interviewHolder.interviewStatus.setText(HigherTextUtil.capitalize(interview.getInterviewStatusText().toLowerCase()));

                // The pill background is a GradientDrawable whose fill, stroke and text colour are
                // reset on each bind, so a recycled view does not keep the previous row's colours.
                GradientDrawable gradientDrawable = (GradientDrawable) interviewHolder.interviewStatus.getBackground();
                // Only the exact text "Completed" gets the completed palette; any other status,
                // including other letter cases, gets the cancelled palette.
                if (interview.getInterviewStatusText().equals("Completed")) {

                    gradientDrawable.setColor(Color.parseColor(completedBg));
                    gradientDrawable.setStroke(1, Color.parseColor(completedBg));
                    interviewHolder.interviewStatus.setTextColor(Color.parseColor(completedColor));

                } else {
                    gradientDrawable.setColor(Color.parseColor(cancelledBg));
                    gradientDrawable.setStroke(1, Color.parseColor(cancelledBg));
                    interviewHolder.interviewStatus.setTextColor(Color.parseColor(cancelledText));
                }

            }


            // Time is filled in when either value exists; when only the duration is present,
            // setupInterviewTime still writes the start text.
            if (interview.getInterviewStartTime() != null || interview.getDuration() != null)
                setupInterviewTime(interviewHolder, interview);


            interviewHolder.position.setText(interview.getVacancyName());
            interviewHolder.interviewMeduim.setText(interview.getInterviewMediumName());

            generateTagsView(interview.getInterviewers(), interviewHolder);


        } else {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // Header rows carry only the date string taken from the grouping map key, which is
            // formatted for display.
            headerHolder.headerTitle.setText(DateUtils.formatHeaderDate(mInterviews.get(position).getHeaderDate()));
        }


    }


    /**
     * The duration shown is everything after its first space, so "a b c" becomes "b c". With no
     * space, indexOf gives -1, so the substring starts at 0 and the whole string is shown.
     */
    private void setupInterviewTime(InterviewsHolder holder, Interview interview) {

        holder.interviewStartTime.setText(interview.getFormatedStartAt());
        if (interview.getDuration() != null)
            holder.interviewTime.setText(interview.getDuration().substring(interview.getDuration().indexOf(" ") + 1, interview.getDuration().length()));

    }


    @Override
    public int getItemViewType(int position) {
        // Relies on applyHeader having set HEADER on placeholders; real interviews use whatever
        // view type they arrived with.
        return mInterviews.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mInterviews.size();
    }


    /**
     * Opens the options menu for the row at pos. Choosing completed sends status 3 and choosing
     * cancelled sends status 4 for that interview through doAction.
     */
    public void showOptionPopup(View v, int pos) {
        // The interview is captured when the menu opens, so the chosen action applies to it even
        // if the list changes while the menu is shown.
        Interview interview = mInterviews.get(pos);
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        Menu menu = popup.getMenu();

        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.interview_option_menu, menu);
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_completed)
                    doAction(interview.getId(), 3);
                else if (item.getItemId() == R.id.action_cancelled)
                    doAction(interview.getId(), 4);
                return false;
            }
        });
    }


    /**
     * Shows interviewers as first-name tags. With three or more, the first tag is visible
     * alongside a counter of the others, and the second and third tags are hidden. With one or two
     * interviewers, that many tags appear and the counter is hidden.
     */
    private void generateTagsView(ArrayList<Interview.Interviewer> interviewers, InterviewsHolder interviewHolder) {
        if (interviewers.size() > 2) {
            interviewHolder.tagOneLayout.setVisibility(View.VISIBLE);
            interviewHolder.tagTowLayout.setVisibility(View.GONE);
            interviewHolder.tagThreeLayout.setVisibility(View.GONE);


            if (interviewers.size() - 1 != 0) {
                interviewHolder.moreItems.setVisibility(View.VISIBLE);
                // The counter shows the size minus one, so four interviewers give "+3".
                interviewHolder.moreItems.setText(String.format("+%d", interviewers.size() - 1));
            } else
                interviewHolder.moreItems.setVisibility(View.GONE);

            ((LinearLayout.LayoutParams) interviewHolder.tagOneLayout.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
            interviewHolder.tagOneText.setText(HigherTextUtil.getFirstName(interviewers.get(0).getName()));
            interviewHolder.tagTwoText.setText(HigherTextUtil.getFirstName(interviewers.get(1).getName()));
            interviewHolder.tagThreeText.setText(HigherTextUtil.getFirstName(interviewers.get(2).getName()));


        } else if (interviewers.size() == 1) {


            ((LinearLayout.LayoutParams) interviewHolder.tagOneLayout.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
            interviewHolder.tagTowLayout.setVisibility(View.GONE);
            interviewHolder.tagThreeLayout.setVisibility(View.GONE);
            interviewHolder.moreItems.setVisibility(View.GONE);
            interviewHolder.tagOneText.setText(HigherTextUtil.getFirstName(interviewers.get(0).getName()));

        } else if (interviewers.size() == 2) {

            // Both tags get zero weight and wrap-content width, so they sit side by side at their
            // text width rather than sharing the row width.
            LinearLayout.LayoutParams firstLayout = ((LinearLayout.LayoutParams) interviewHolder.tagOneLayout.getLayoutParams());
            firstLayout.weight = 0;
            firstLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams secondParams1 = (LinearLayout.LayoutParams) interviewHolder.tagTowLayout.getLayoutParams();
            secondParams1.weight = 0;
            secondParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            interviewHolder.tagTowLayout.setVisibility(View.VISIBLE);
            interviewHolder.tagThreeLayout.setVisibility(View.GONE);
            interviewHolder.moreItems.setVisibility(View.GONE);
            interviewHolder.tagOneText.setText(HigherTextUtil.getFirstName(interviewers.get(0).getName()));
            interviewHolder.tagTwoText.setText(HigherTextUtil.getFirstName(interviewers.get(1).getName()));

        }


    }


    /**
     * Row holder for an interview. It styles the status pill and wires all click handlers once at
     * creation, then reads the row's data by adapter position at click time.
     */
    public class
    InterviewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextview userName, position, interviewTime, interviewType, interviewMeduim, interviewStartTime, candidateResume, interviewStatus;
        ImageView showResume;
        TextView tagOneText, tagTwoText;
        LinearLayout tagOneLayout, tagTowLayout, tagThreeLayout;
        TextView moreItems, tagThreeText;
        ImageView moreOptions;

        public InterviewsHolder(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.tv_interview_username);
            position = itemView.findViewById(R.id.tv_interview_position);
            interviewTime = itemView.findViewById(R.id.tv_interview_time);
            interviewType = itemView.findViewById(R.id.tv_interview_type);
            interviewMeduim = itemView.findViewById(R.id.tv_interview_medium);
            interviewStartTime = itemView.findViewById(R.id.tv_interview_date);
            candidateResume = itemView.findViewById(R.id.tv_candidate_resume);
            interviewStatus = itemView.findViewById(R.id.tv_status_right);
            showResume = itemView.findViewById(R.id.iv_show_resume);
            moreItems = itemView.findViewById(R.id.tv_more);

            tagOneText = itemView.findViewById(R.id.tv_tag_one_text);
            tagTwoText = itemView.findViewById(R.id.tv_tag_two_text);

            tagOneLayout = itemView.findViewById(R.id.linear_tag_one);
            tagTowLayout = itemView.findViewById(R.id.linear_tag_two);
            tagThreeLayout = itemView.findViewById(R.id.linear_tag_three);


            tagThreeText = itemView.findViewById(R.id.tv_tag_three_text);

            moreOptions = itemView.findViewById(R.id.iv_more_options);


            // The initial pill style depends only on the adapter's type. Upcoming rows get a white
            // fill with a primary-colour stroke and show the options button; other rows start with
            // the cancelled palette, which onBindViewHolder then sets per status.
            GradientDrawable gradientDrawable = (GradientDrawable) interviewStatus.getBackground();
            if (mInterviewType == UPCOMING) {
                gradientDrawable.setColor(ContextCompat.getColor(App.getContext(), R.color.colorWhite));
                gradientDrawable.setStroke(3, ContextCompat.getColor(App.getContext(), R.color.colorPrimary));
                interviewStatus.setTextColor(Color.parseColor("#6e92f2"));

                moreOptions.setVisibility(View.VISIBLE);


            } else {
                gradientDrawable.setColor(Color.parseColor(cancelledBg));
                gradientDrawable.setStroke(1, Color.parseColor(cancelledBg));
                interviewStatus.setTextColor(Color.parseColor(cancelledText));

                moreOptions.setVisibility(View.GONE);
            }


            // Each new holder overwrites this adapter-wide field with itself.
            mClickListener = this;


            itemView.setOnClickListener(mClickListener);
            // The resume text goes through the same debounced onClick, which handles it by view
            // id.
            candidateResume.setOnClickListener(this::onClick);


            moreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position at tap time, because holders are recycled and their bound
                    // position changes.
                    showOptionPopup(v, getAdapterPosition());
                }
            });

            // The resume icon opens the same resume screen as the resume text, but without the
            // debounce and without job application ids in its arguments.
            showResume.setOnClickListener(v -> {


                Bundle bundle = new Bundle();
                bundle.putBoolean("requestServerCall", true);
                bundle.putInt("candidateId", mInterviews.get(getAdapterPosition()).getPotentialCandidateId());
                bundle.putInt("vacancyId", mInterviews.get(getAdapterPosition()).getVacancyId());
                bundle.putString("candidateName", mInterviews.get(getAdapterPosition()).getPotentialCandidateName());
                HigherResumeHomeFragment higherResumeHomeFragment = new HigherResumeHomeFragment();
                FragmentUtils.addFragment(fragmentManager, higherResumeHomeFragment, true, context.getString(R.string.resume), bundle);

            });


        }


        /**
         * A click arriving less than CLICK_TIME_INTERVAL after the last accepted one is dropped.
         * For clicks at 1000, 1200 and 1400 ms, 1200 is dropped (a 200 ms gap) and 1400 is
         * accepted, because dropped clicks do not update mLastClickTime and 1400 is measured from
         * 1000.
         */
        @Override
        public void onClick(View view) {

            long pressTime = System.currentTimeMillis();
            // If double click...
            if (pressTime - mLastClickTime < CLICK_TIME_INTERVAL) {

                return;
            }
            mLastClickTime = pressTime;


            int pos = getAdapterPosition();

            // Resume taps open the resume fragment with candidate, job application and vacancy
            // ids, then return so the details screen is not opened too.
            if (view.getId() == R.id.tv_candidate_resume) {


                Bundle bundle = new Bundle();
                bundle.putBoolean("requestServerCall", true);
                bundle.putInt("candidateId", mInterviews.get(pos).getPotentialCandidateId());
                bundle.putInt("JobApplicationId", mInterviews.get(pos).getJobApplicationId());
                bundle.putInt("jobAppStatusId", mInterviews.get(pos).getJobApplicationStatusId());
                bundle.putInt("vacancyId", mInterviews.get(pos).getVacancyId());
                bundle.putString("candidateName", mInterviews.get(pos).getPotentialCandidateName());


                HigherResumeHomeFragment higherResumeHomeFragment = new HigherResumeHomeFragment();
                FragmentUtils.addFragment(fragmentManager, higherResumeHomeFragment, true, context.getString(R.string.resume), bundle);

                return;
            }

            // Any other tap, including on the whole row, opens interview details; a Comment built
            // from the interview carries those details as a parcelable.
            Interview model = mInterviews.get(pos);
            Comment comment = new Comment();


            comment.setInterviewSets(model.getInterviewSets());
            comment.setId(model.getId());
            comment.setText(model.getDescription());
            comment.setInterviewTypeName(model.getInterviewTypeName());
            comment.setInterviewMediumName(model.getInterviewMediumName());
            comment.setInterviewStatusName(model.getInterviewStatusText());

            comment.setInterviewStartDateTime(model.getStartDateAsString());
            comment.setInterviewEndDateTime(model.geEndDateAsString());
            comment.setMeetingLink(model.getMeetingLink());
            comment.setInterviewStatusText(model.getInterviewStatusText());

            comment.setCandidateName(model.getPotentialCandidateName());
            comment.setAllSetsFilled(model.isAllSetsFilled());

            comment.setMatchingScore(model.getMatchingScore());


            // Each interviewer becomes a Recruiter, with the interviewer's name used as both
            // recruiter name and full name; a null list yields an empty recruiter list.
            ArrayList<Recruiter> recruiters = new ArrayList<>();
            if (model.getInterviewers() != null) {
                for (int i = 0; i < model.getInterviewers().size(); i++) {
                    Interview.Interviewer interviewer = model.getInterviewers().get(i);


                    Recruiter recruiter = new Recruiter();
                    recruiter.setRecruiterName(interviewer.getName());
                    recruiter.setId(interviewer.getId());
                    recruiter.setFullName(interviewer.getName());
                    recruiters.add(recruiter);
                }
            }
            comment.setInterviewers(recruiters);


            // Bundle lookups use exact key strings, so these keys must keep their spelling for the
            // receiving fragment to find the values.
            Bundle bundle = new Bundle();
            bundle.putInt("candidateId",
                    mInterviews.get(pos).getPotentialCandidateId());
            bundle.putString("candidateName",
                    mInterviews.get(pos).getPotentialCandidateName());
            bundle.putString("interviewtType",
                    mInterviews.get(pos).getInterviewTypeName());
            bundle.putInt("vacancyId",
                    mInterviews.get(pos).getVacancyId());
            bundle.putString("interviewMedum",
                    mInterviews.get(pos).getInterviewMediumName());
            bundle.putString("candidatePosition",
                    mInterviews.get(pos).getVacancyName());
            // Opens the details screen in view mode.
            bundle.putBoolean("isViewMode", true);
            bundle.putParcelable("comment",
                    comment);
            bundle.putInt("JobApplicationId",
                    mInterviews.get(pos).getJobApplicationId());
            bundle.putInt("jobAppStatusId",
                    mInterviews.get(pos).getJobApplicationStatusId());

            InterviewDetailsFragment interviewDetailsFragment =
                    new InterviewDetailsFragment();
            FragmentUtils.addFragment(fragmentManager, interviewDetailsFragment, true, context.getString(R.string.interview_details), bundle);

        }
    }


    /**
     * Holds the single date title of a header row.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        CustomTextview headerTitle;

        public HeaderHolder(View itemView) {
            super(itemView);

            this.headerTitle = itemView.findViewById(R.id.tv_header);
        }
    }


    /**
     * Orders interviews by start date, earliest first; equal dates compare as 0.
     */
    public class UpcommingInterViewComparator implements Comparator<Interview> {


        @Override
        public int compare(Interview i1, Interview i2) {
            if (i1.getStartDate().isAfter(i2.getStartDate())) {
                return 1;
            }
            if (i2.getStartDate().isAfter(i1.getStartDate())) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Reverse of UpcommingInterViewComparator: the latest start date comes first.
     */
    public class InterViewComparator implements Comparator<Interview> {


        @Override
        public int compare(Interview i1, Interview i2) {
            if (i2.getStartDate().isAfter(i1.getStartDate())) {
                return 1;
            }
            if (i1.getStartDate().isAfter(i2.getStartDate())) {
                return -1;
            }
            return 0;
        }
    }


    /**
     * For each interview, every interview whose start date compares equal to it is collected and
     * stored under that date's string form. A repeated put for the same key replaces the value but
     * keeps the key's first insertion position, so groups follow the sorted order. Dates A, A, B
     * give {A: [first, second], B: [third]}. Each pass scans the whole list, so the work grows
     * with the square of its size.
     */
    private ArrayList<Interview> processSegmentedInterViews() {

        LinkedHashMap<String, ArrayList<Interview>> segmentedHM = new LinkedHashMap<>();

        for (int i = 0; i < mInterviews.size(); i++) {
            final int index = i;
            ArrayList<Interview> interviews = (ArrayList<Interview>) StreamSupport.stream(mInterviews)
                    .filter(post ->
                            post.getStartDate().compareTo(
                                    mInterviews.get(index).getStartDate()
                            ) == 0).collect(Collectors.toCollection(ArrayList::new));
            segmentedHM.put(mInterviews.get(i).getStartDate().toString(), interviews);


        }


        // This must come after the grouping has read mInterviews, because it replaces mInterviews
        // with the header-expanded list.
        mInterviews = this.applyHeader(segmentedHM);


        notifyDataSetChanged();


        return mInterviews;
    }


    /**
     * Flattens the groups in map order and puts a header placeholder carrying the key as its date
     * before each group, so {A: [x, y], B: [z]} gives [header A, x, y, header B, z].
     */
    private ArrayList<Interview> applyHeader(LinkedHashMap<String, ArrayList<Interview>> segmentedHM) {


        Iterator it = segmentedHM.entrySet().iterator();


        ArrayList<Interview> interviews = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Interview interview = new Interview();
            interview.setViewType(HEADER);
            interview.setHeaderDate(entry.getKey().toString());


            interviews.add(interview);
            interviews.addAll((ArrayList<Interview>) entry.getValue());



        }
        return interviews;
    }


    /**
     * Shows a progress dialog, sends InterviewId and Status to the server, and dismisses the
     * dialog on both outcomes.
     */
    private void doAction(int interviewId, int status) {
        ProgressDailog.showProgressDailog(mActivity, mActivity.getString(R.string.please_wait), null);
        HashMap<String, Integer> params = new HashMap<>();
        params.put("InterviewId", interviewId);
        params.put("Status", status);
        interviewManager.doActionInterview(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDailog.dismiss();

                // Retrofit calls onResponse for any HTTP reply, including error codes, so
                // ReloadData is posted whenever the server answers; on a network failure only the
                // dialog closes.
                EventBus.getDefault().post(new ReloadData());

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressDailog.dismiss();

            }
        });
    }


}
