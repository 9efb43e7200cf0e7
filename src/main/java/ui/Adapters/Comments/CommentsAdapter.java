/*
 * Shows a candidate's activity feed (comments, stage changes, tasks, interviews, emails and
 * LinkedIn messages) in a RecyclerView, picking one of two row layouts from each item's activity
 * type id. onCreateViewHolder wraps the comment layout in a CardView, and onBindViewHolder fills
 * in status chips, scores, dates and text. The two holder classes route taps to expand or
 * collapse, to detail fragments, or to the options popup. The popup sends edit to form fragments
 * and delete to a confirm dialog, then a REST call, then removal from mComments, a full refresh
 * and sticky EventBus reload events. The context field is set in onCreateViewHolder and later read
 * by the edit and delete paths, so those only work once a holder has been created.
 */
package ui.Adapters.Comments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.higher.vacancies.R;

import eventbus.ReloadCandidate;
import eventbus.ResumeReloadEvent;

import interfaces.CommentsListener;
import interfaces.DialogListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import managers.SharedPreferanceManager;

import models.Interview;
import models.candidateModels.Comment;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rest.CommentsManager;
import rest.InterviewManager;
import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialogs.AlertDailog;
import ui.CustomDialogs.ProgressDailog;
import ui.CustomViews.CustomTextview;
import ui.CustomViews.ExpandableTextView;
import ui.Fragments.Comments.AddCommentFragment;
import ui.Fragments.Comments.CommentDetailsFragment;
import ui.Fragments.Interviews.HigherScheduleInterviewFragment;
import ui.Fragments.Interviews.InterviewDetailsFragment;
import ui.Fragments.Tasks.AddTaskFragment;

import utils.FragmentUtils;
import utils.HigherTextUtil;
import utils.Util;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder: 1 uses the
     * card-wrapped comment layout, 2 uses the interview layout.
     */
    private final int TASK_COMMENT_VIEW = 1;
    private final int INTERVIEW_VIEW = 2;
    /**
     * Read only by performDeleteMessage; the constructor does not set it, so the owner has to
     * assign it before an email or LinkedIn item can be deleted, or that call throws
     * NullPointerException.
     */
    public VacanciesManager vacanciesManager;
    /**
     * Activity type ids compared against Comment.getActivityTypeId(); the bind and click code also
     * uses bare 4, 5, 6 and 7, which are the same values as EMAIL, LINKEDIN, STAGE and
     * STAGE_COMMENT here.
     */
    private final int ACTIVITY_COMMENT = 1;
    private final int ACTIVITY_INTERVIEW = 2;
    private final int ACTIVITY_TASK = 3;
    private final int ACTIVITY_LINKEDIN = 5;
    private final int ACTIVITY_STAGE = 6;
    private final int ACTIVITY_EMAIL = 4;
    private final int ACTIVITY_STAGE_COMMENT = 7;
    private final int ACTIVITY_ACTION_EMAIL = 8;
    private CommentsManager mCommentManager;
    private InterviewManager mInterviewManager;
    private FragmentManager mFragmentManager;
    /**
     * Starts empty so getItemCount is 0 until setmComments runs; the delete callbacks remove items
     * from this same list object.
     */
    private ArrayList<Comment> mComments = new ArrayList<>();
    /**
     * Assigned from the parent in onCreateViewHolder and later cast to AppCompatActivity for the
     * progress dialog, so the RecyclerView must live in an AppCompatActivity.
     */
    private Context context;
    /**
     * Each holder constructor stores itself here just before registering it, so the field ends up
     * holding whichever holder was created last.
     */
    private View.OnClickListener mClickListener;

    private int mCandidateId;
    private final int mVacancyId;
    private Activity mActivity;
    public int mJobAppId;
    public SharedPreferanceManager sharedPreferanceManager;
    /**
     * Stores the ids and managers used by the edit and delete paths; commentsListener gets
     * reloadComments after comment and task deletes and is handed to AddCommentFragment when
     * editing.
     */
    public CommentsAdapter(int candidateId, int vacancyId, CommentsManager commentsManager, InterviewManager interviewManager, FragmentManager fragmentManager, Activity activity, CommentsListener commentsListener) {
        mCommentManager = commentsManager;
        mInterviewManager = interviewManager;
        mFragmentManager = fragmentManager;
        this.mCandidateId = candidateId;
        this.mVacancyId = vacancyId;
        mActivity = activity;
        this.commentsListener = commentsListener;
    }

    /**
     * Keeps the caller's list object itself and redraws every row; passing null makes the next
     * size call throw.
     */
    public void setmComments(ArrayList<Comment> mComments) {
        this.mComments = mComments;
        notifyDataSetChanged();
    }

    /**
     * Same count as getItemCount, exposed under its own name for callers.
     */
    public int getCommensCount() {
        return mComments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached for ContextCompat.getDrawable in bind and for the dialogs and fragment tags
        // opened later from taps.
        context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Comment rows are inflated unattached, have their own elevation cleared on API 21 and
        // above, and are wrapped in a CardView with a 5dp corner radius, so the card is the one
        // raised surface.
        if (viewType == TASK_COMMENT_VIEW) {
            View view = layoutInflater.inflate(R.layout.item_comment, parent, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setElevation(0);
            }

            CardView cardView = new CardView(context);
            // The card, not the inflated view, is the RecyclerView's direct child, so it needs
            // RecyclerView.LayoutParams: full width, with height following the content.
            cardView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cardView.addView(view);
            cardView.setRadius(Util.pxFromDp(5.0f));
            return new CommnetsHolder(cardView);
        }
        // Any view type other than TASK_COMMENT_VIEW gets the interview layout.
        View view = layoutInflater.inflate(R.layout.item_activity_interview, parent, false);
        return new InterviewHolder(view);
    }

    /**
     * Background and text color pairs for the active, completed, cancelled and scheduled chip
     * states; the eight-digit value is #AARRGGBB to Color.parseColor, so its first two hex digits
     * make the active background translucent.
     */
    String activeBgColor = "#19367dff";
    String activeColor = "#6e92f2";
    private String completedBg = "#f0f8e4";
    private String completedColor = "#6cb33f";
    private String cancelledBgColor = "#fcebec";
    private String cancelledColor = "#e21b24";
    private String schedulBgColor = "#fef6ea";
    private String scheduleColor = "#f8971d";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Looks up the model by position; the holder type was fixed earlier by getItemViewType for
        // this same position.
        Comment commentModel = mComments.get(position);
        if (holder instanceof InterviewHolder) {
            InterviewHolder interviewHolder = (InterviewHolder) holder;

            // Email, LinkedIn and stage items store their status as text, so it is copied into the
            // interview status name and the status code is forced to 1; this changes the model
            // itself and makes the chip fall through to the active colors below.
            if (commentModel.getActivityTypeId() == 4 || commentModel.getActivityTypeId() == 5 || commentModel.getActivityTypeId() == 6) {
                commentModel.setInterviewStatusName(commentModel.getStatus());
                commentModel.setInterviewStatus(1);
                interviewHolder.comment.setTrim(commentModel.isExpaned());
            }

            // A non-empty status name is lower-cased before capitalize, so an all-caps server
            // value is not shown in capitals.
            if (!TextUtils.isEmpty(commentModel.getInterviewStatusName())) {
                interviewHolder.interviewStatus.setText(HigherTextUtil.capitalize(commentModel.getInterviewStatusName().toLowerCase()));
                interviewHolder.interviewStatus.setVisibility(View.VISIBLE);
            }
            // An empty or null body shows "---" so the row keeps its height.
            if (TextUtils.isEmpty(commentModel.getText())) {
                interviewHolder.comment.setText("---");
            } else {
                interviewHolder.comment.setText(commentModel.getText());
            }

            // Only the email type name is shown lower-cased; every other type keeps the server's
            // casing.
            if (commentModel.getActivityTypeId() == 4) {
                interviewHolder.activityType.setText(commentModel.getActivityType().toLowerCase());
            } else {
                interviewHolder.activityType.setText(commentModel.getActivityType());
            }

            // INVISIBLE rather than GONE keeps the icon's space, so rows that cannot be edited or
            // deleted stay aligned with the rest.
            if (!commentModel.isCanBeDeleted() && !commentModel.isCanBeEdit()) {
                interviewHolder.showOptionPopup.setVisibility(View.INVISIBLE);
            } else interviewHolder.showOptionPopup.setVisibility(View.VISIBLE);
            // The chip background must be a shape drawable for this cast to work. Status 3 is
            // completed (green), 2 is scheduled (orange), 4 is cancelled (red), and any other
            // code, including the forced 1 above, is active (blue).
            GradientDrawable gradientDrawable = (GradientDrawable) interviewHolder.interviewStatus.getBackground();
            gradientDrawable.setStroke(1, Color.parseColor(activeBgColor));
            if (commentModel.getInterviewStatus() == 3) {
                gradientDrawable.setColor(Color.parseColor(completedBg));
                interviewHolder.interviewStatus.setTextColor(Color.parseColor(completedColor));
            } else if (commentModel.getInterviewStatus() == 2) {
                gradientDrawable.setColor(Color.parseColor(schedulBgColor));
                interviewHolder.interviewStatus.setTextColor(Color.parseColor(scheduleColor));
            } else if (commentModel.getInterviewStatus() == 4) {
                gradientDrawable.setColor(Color.parseColor(cancelledBgColor));
                interviewHolder.interviewStatus.setTextColor(Color.parseColor(cancelledColor));
            } else {
                gradientDrawable.setColor(Color.parseColor(activeBgColor));
                interviewHolder.interviewStatus.setTextColor(Color.parseColor(activeColor));
            }
            // The creator's name is the default. With more than one interviewer, the first
            // interviewer's name replaces it and the badge shows the rest; for example, 3
            // interviewers give "+2". Exactly one interviewer hides the badge.
            interviewHolder.recruterName.setText(commentModel.getCreatedByName());
            if (commentModel.getInterviewers() != null) {
                if (commentModel.getInterviewers().size() == 1) {
                    interviewHolder.moreRecruter.setVisibility(View.GONE);
                } else if (commentModel.getInterviewers().size() > 1) {
                    interviewHolder.moreRecruter.setVisibility(View.VISIBLE);
                    interviewHolder.recruterName.setText(commentModel.getInterviewers().get(0).getRecruiterName());
                    interviewHolder.moreRecruter.setText(String.format("%s%d", "+", (commentModel.getInterviewers().size() - 1)));
                }
            }
            // This runs after the text was set above, so an empty status name both blanks and
            // hides the chip; a non-empty name was made visible above.
            if (TextUtils.isEmpty(commentModel.getInterviewStatusName())) {
                interviewHolder.interviewStatus.setText("---");
                interviewHolder.interviewStatus.setVisibility(View.GONE);
            }
            // Only the formatted start date is written here; interviewTime is not set on this
            // path.
            interviewHolder.interviewDate.setText(commentModel.getFormatedStartDate());
        } else {
            // Comment-layout branch, used for task, stage, comment and stage-comment items.
            CommnetsHolder commnetsHolder = (CommnetsHolder) holder;
            GradientDrawable gradientDrawable = (GradientDrawable) commnetsHolder.interviewStatus.getBackground();
            gradientDrawable.setStroke(1, Color.parseColor(activeBgColor));
            // A score of exactly 0.0 counts as no score and hides the badge; other scores show one
            // decimal, so 4 becomes "4.0" and 3.46 becomes "3.5".
            if (commentModel.getScore() != 0.0) {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                commnetsHolder.score.setText(decimalFormat.format(commentModel.getScore()));
                commnetsHolder.score.setVisibility(View.VISIBLE);
                Util.changeDrawableBgColor(commnetsHolder.score, R.color.CF2F2F2);
            } else {
                commnetsHolder.score.setVisibility(View.GONE);
            }
            // Status 3 or 4 swaps the chip background for the inactive_status drawable. The
            // gradientDrawable captured above still refers to the previous background.
            if (commentModel.getInterviewStatus() == 3 || commentModel.getInterviewStatus() == 4) {
                commnetsHolder.interviewStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.inactive_status));
            } else {
                gradientDrawable.setColor(Color.parseColor(activeBgColor));
                commnetsHolder.interviewStatus.setTextColor(Color.parseColor(activeColor));
            }
            // For tasks the chip color follows taskStatus instead: 2 is completed, 3 is cancelled,
            // and anything else is active. The body is trimmed by the item's expanded flag, which
            // the holder toggles on tap.
            if (commentModel.getActivityTypeId() == ACTIVITY_TASK) {
                if (commentModel.getTaskStatus() == 2) {
                    gradientDrawable.setColor(Color.parseColor(completedBg));
                    commnetsHolder.interviewStatus.setTextColor(Color.parseColor(completedColor));
                } else if (commentModel.getTaskStatus() == 3) {
                    gradientDrawable.setColor(Color.parseColor(cancelledBgColor));
                    commnetsHolder.interviewStatus.setTextColor(Color.parseColor(cancelledColor));
                } else {
                    gradientDrawable.setColor(Color.parseColor(activeBgColor));
                    commnetsHolder.interviewStatus.setTextColor(Color.parseColor(activeColor));
                }
                commnetsHolder.comment.setTrim(commentModel.isExpaned());
            } else {
                // Non-task bodies are capped with an ellipsis at 3 lines; tapping them opens the
                // detail screen instead of expanding.
                HigherTextUtil.enableEllipsize(commnetsHolder.comment, 3);

            }

            commnetsHolder.userName.setText(commentModel.getCreatedByName());
            // The status chip is shown only for tasks, with its label from setTaskStatus.
            if (commentModel.getActivityTypeId() == ACTIVITY_TASK) {
                commnetsHolder.interviewStatus.setVisibility(View.VISIBLE);
                commnetsHolder.interviewStatus.setText(setTaskStatus(commentModel));
            } else {
                commnetsHolder.interviewStatus.setVisibility(View.GONE);
            }

            if (!commentModel.isCanBeDeleted() && !commentModel.isCanBeEdit()) {
                commnetsHolder.showOptionPopup.setVisibility(View.INVISIBLE);
            } else
                commnetsHolder.showOptionPopup.setVisibility(View.VISIBLE);
            // The body is HTML. FROM_HTML_MODE_COMPACT is only available on API 24 and above, so
            // older devices use the one-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                commnetsHolder.comment.setText(Html.fromHtml(commentModel.getText(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                commnetsHolder.comment.setText(Html.fromHtml(commentModel.getText()));
            }
            commnetsHolder.commentDate.setText(commentModel.getCreatedOn());
            commnetsHolder.activityType.setText(commentModel.getActivityType());

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Task (3), stage (6), comment (1) and stage-comment (7) use the comment layout; interview
        // (2), email (4), LinkedIn (5), action email (8) and any unknown id use the interview
        // layout.
        return mComments.get(position).getActivityTypeId() == ACTIVITY_TASK || mComments.get(position).getActivityTypeId() == ACTIVITY_STAGE || mComments.get(position).getActivityTypeId() == ACTIVITY_COMMENT || mComments.get(position).getActivityTypeId() == 7 ? TASK_COMMENT_VIEW : INTERVIEW_VIEW;
    }

    /**
     * Maps task status 1 to 4 to a label, rebuilding the map on every call; any other code gets
     * null from Map.get.
     */
    private String setTaskStatus(Comment commentModel) {
        Map<Integer, String> statusMap = new HashMap<>();
        statusMap.put(1, "Open");
        statusMap.put(2, "Completed");
        statusMap.put(3, "Cancelled");
        statusMap.put(4, "Close");
        return statusMap.get(commentModel.getTaskStatus());
    }


    @Override
    public int getItemCount() {
        return mComments.size();
    }

    int totalTagsWidth = 0;

    /**
     * Builds a 40dp-high horizontal strip and adds one avatar-and-name chip per interviewer. After
     * each add it measures the strip unconstrained (measure(0, 0) is an UNSPECIFIED spec). If the
     * strip is then wider than bindingLayout's measured width, a lone first chip is stretched to
     * that width and any later chip is removed. The loop keeps going, so a narrower chip further
     * on can still fit. For example, with a 300px container and chips of 120, 120 and 100px, the
     * third chip brings the strip to 340px and is dropped. bindingLayout must already be measured,
     * otherwise its width reads 0 and every chip after the first is dropped.
     */
    public void generateOneLineTags(ArrayList<Interview.Interviewer> interviewersList, LinearLayout bindingLayout) {
        LinearLayout truncatedLayout = new LinearLayout(App.getContext());
        truncatedLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.pxFromDp(40f)));
        truncatedLayout.setOrientation(LinearLayout.HORIZONTAL);
        truncatedLayout.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.green));

        for (int index = 0; index < interviewersList.size(); index++) {
            TextView textView = new TextView(App.getContext());
            textView.setText(interviewersList.get(index).getName());
            ImageView imageView = new ImageView(App.getContext());
            imageView.setImageResource(R.drawable.avatar);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = Util.pxFromDp(25f);
            layoutParams.height = Util.pxFromDp(25f);

            imageView.setLayoutParams(layoutParams);
            LinearLayout linearLayout = new LinearLayout(App.getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(Util.pxFromDp(4f), Util.pxFromDp(4f), Util.pxFromDp(4f), Util.pxFromDp(4f));
            linearLayout.addView(imageView);
            linearLayout.addView(textView);
            linearLayout.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.colorPrimary));
            truncatedLayout.addView(linearLayout);
            truncatedLayout.measure(0, 0);
            if (truncatedLayout.getMeasuredWidth() > bindingLayout.getMeasuredWidth()) {
                Log.v("ContainerWidth:", "" + truncatedLayout.getMeasuredWidth());
                Log.v("LayoutWidth:", "" + bindingLayout.getMeasuredWidth());
                if (truncatedLayout.getChildCount() == 1) {
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(bindingLayout.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
                    truncatedLayout.measure(0, 0);
                } else
                    truncatedLayout.removeView(linearLayout);
            }
        }
        // The strip is appended as a new child on every call, and a re-layout is requested so it
        // shows.
        bindingLayout.addView(truncatedLayout);
        bindingLayout.requestLayout();
    }

    /**
     * Colors the first 11 characters, which is exactly "Starting at", in the secondary color and
     * keeps the time in the normal color. The duration span covers characters 0 to 9, so the
     * duration text must be at least 9 characters long or setSpan throws.
     */
    private void setupInterviewTime(InterviewHolder interviewsHolder, Comment interview) {
        Spannable spanHour = new SpannableString(String.format("%s %s", "Starting at", interview.getFormatedStartAt()));
        spanHour.setSpan(new ForegroundColorSpan(ContextCompat.getColor(interviewsHolder.comment.getContext(), R.color.media_size_color)), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        interviewsHolder.interviewDate.setText(spanHour);

        Spannable spanDuration = new SpannableString(interview.getDuration());
        spanDuration.setSpan(new ForegroundColorSpan(ContextCompat.getColor(interviewsHolder.comment.getContext(), R.color.media_size_color)), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        interviewsHolder.interviewTime.setText(spanDuration);

    }


    /**
     * Holder for interview-layout rows. It is its own click listener for the whole row, the
     * options icon and the body text, and it tells them apart by view id in onClick.
     */
    public class InterviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ExpandableTextView comment;
        CustomTextview recruterName, moreRecruter;
        CustomTextview interviewDate;

        CustomTextview interviewTime;
        ImageView showOptionPopup;
        CustomTextview activityType;
        LinearLayout bottomInfoLayout;
        CustomTextview interviewStatus;
        LinearLayout interviewsLayout;


        public InterviewHolder(View itemView) {
            super(itemView);
            bottomInfoLayout = itemView.findViewById(R.id.linear_bottom_info);
            comment = itemView.findViewById(R.id.tv_comment);
            recruterName = itemView.findViewById(R.id.tv_recruiter_name);
            moreRecruter = itemView.findViewById(R.id.tv_more);
            interviewDate = itemView.findViewById(R.id.tv_interview_date);
            interviewTime = itemView.findViewById(R.id.tv_interview_time);
            showOptionPopup = itemView.findViewById(R.id.iv_show_comment_option);
            activityType = itemView.findViewById(R.id.tv_type);
            interviewStatus = itemView.findViewById(R.id.tv_interview_type);
            interviewsLayout = itemView.findViewById(R.id.linear_interviewers);
            // Goes through the shared adapter field; the holder itself is what gets registered.
            mClickListener = this;
            itemView.setOnClickListener(mClickListener);
            showOptionPopup.setOnClickListener(mClickListener);
            comment.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) while a change is pending, so the tap
            // is ignored then.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // A body tap flips the expanded flag on the model and redraws every row; bind passes
            // that flag to setTrim for email, LinkedIn and stage items.
            Comment commentModel = mComments.get(position);
            if (view.getId() == R.id.tv_comment) {
                if (!mComments.get(getAdapterPosition()).isExpaned()) {
                    mComments.get(getAdapterPosition()).setExpaned(true);
                } else {
                    mComments.get(getAdapterPosition()).setExpaned(false);
                }
                notifyDataSetChanged();
            } else if (view.getId() == R.id.iv_show_comment_option) {
                showOptionPopup(view, position);
            } else {
                // A row tap opens the interview details screen with the comment, candidate id and
                // vacancy id. Email, LinkedIn and stage items do nothing, and mActivity must be an
                // AppCompatActivity for the cast.
                if (commentModel.getActivityTypeId() != 4 && commentModel.getActivityTypeId() != 5 && commentModel.getActivityTypeId() != 6) {
                    AppCompatActivity appCompatActivity = (AppCompatActivity) mActivity;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("comment", commentModel);
                    bundle.putInt("candidateId", mCandidateId);
                    bundle.putInt("vacancyId", mVacancyId);
                    FragmentUtils.replaceFragmentWithAnimation(appCompatActivity.getSupportFragmentManager(), new InterviewDetailsFragment(), true, context.getString(R.string.interview_details), bundle);
                }
            }
        }
    }

    /**
     * Holder for card-wrapped comment rows. It handles the row, body and options icon clicks
     * itself, and this::onClick on the body is the same as passing this.
     */
    public class CommnetsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextview userName;
        ExpandableTextView comment;
        ImageView showOptionPopup;
        CustomTextview commentDate, activityType, score;
        LinearLayout bottomInfoLayout;
        CustomTextview interviewStatus;

        public CommnetsHolder(View itemView) {
            super(itemView);
            bottomInfoLayout = itemView.findViewById(R.id.linear_bottom_info);
            userName = itemView.findViewById(R.id.tv_username);
            comment = itemView.findViewById(R.id.tv_comment);
            showOptionPopup = itemView.findViewById(R.id.iv_show_comment_option);
            commentDate = itemView.findViewById(R.id.tv_comment_date);
            activityType = itemView.findViewById(R.id.tv_type);
            interviewStatus = itemView.findViewById(R.id.tv_interview_type);
            score = itemView.findViewById(R.id.tv_score);
            mClickListener = this;
            itemView.setOnClickListener(mClickListener);
            comment.setOnClickListener(this::onClick);
            showOptionPopup.setOnClickListener(mClickListener);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Comment commentModel = mComments.get(position);
            // Only task bodies expand and collapse in place; tapping any other body acts like a
            // row tap and tries to open the detail screen.
            if (view.getId() == R.id.tv_comment) {
                if (commentModel.getActivityTypeId() == ACTIVITY_TASK) {
                    if (!mComments.get(getAdapterPosition()).isExpaned()) {
                        mComments.get(getAdapterPosition()).setExpaned(true);
                    } else {
                        mComments.get(getAdapterPosition()).setExpaned(false);
                    }
                    notifyDataSetChanged();
                } else {
                    openCommentDetails();
                }
            } else if (view.getId() == R.id.iv_show_comment_option) {
                showOptionPopup(view, position);
            } else {
                openCommentDetails();
            }

        }

        /**
         * Opens details only for comment, stage-comment and stage items, so task rows ignore row
         * taps. The fragment is added over the current screen rather than replacing it, and no
         * vacancy id is passed. It is called only from onClick after the NO_POSITION check.
         */
        private void openCommentDetails() {
            if (mComments.get(getAdapterPosition()).getActivityTypeId() == ACTIVITY_COMMENT || mComments.get(getAdapterPosition()).getActivityTypeId() == ACTIVITY_STAGE_COMMENT || mComments.get(getAdapterPosition()).getActivityTypeId() == ACTIVITY_STAGE) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("comment", mComments.get(getAdapterPosition()));
                bundle.putInt("candidateId", mCandidateId);
                FragmentUtils.addFragment(((AppCompatActivity) mActivity).getSupportFragmentManager(), new CommentDetailsFragment(), true, "Comment Detail", bundle);
            }
        }
    }

    /**
     * Edit and delete are hidden when the item's flags forbid them. The click listener is attached
     * after show, which still happens before the user can pick anything. The position is captured
     * when the popup opens.
     */
    public void showOptionPopup(View view, final int position) {
        final Comment comment = mComments.get(position);
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        Menu popupMenu = popup.getMenu();
        popup.getMenuInflater()
                .inflate(R.menu.comments_option_popup, popupMenu);
        MenuItem editMenuItem = popupMenu.findItem(R.id.action_edit);
        MenuItem deleteMenuItem = popupMenu.findItem(R.id.action_delete);
        if (!comment.isCanBeDeleted()) {
            deleteMenuItem.setVisible(false);
        }
        if (!comment.isCanBeEdit()) {
            editMenuItem.setVisible(false);
        }
        popup.show();
        popup.setOnMenuItemClickListener(item -> {
            // Delete is handled for comment, interview, task, LinkedIn and email items; stage,
            // stage-comment and action-email items have no branch, so choosing delete on them does
            // nothing.
            if (item.getItemId() == R.id.action_delete) {
                if (comment.getActivityTypeId() == ACTIVITY_COMMENT) {
                    deleteComment(position);
                } else if (comment.getActivityTypeId() == ACTIVITY_INTERVIEW) {
                    deleteInterview(position);
                } else if (comment.getActivityTypeId() == ACTIVITY_TASK) {
                    deleteTask(position);
                } else if (comment.getActivityTypeId() == ACTIVITY_LINKEDIN) {
                    deleteLinkedin(position);
                } else if (comment.getActivityTypeId() == ACTIVITY_EMAIL) {
                    deleteEmail(position);
                }

            } else if (item.getItemId() == R.id.action_edit) {
                // Comment, stage-comment and stage items share the comment form; interviews and
                // tasks have their own forms; any other type ignores edit.
                if (comment.getActivityTypeId() == ACTIVITY_COMMENT || comment.getActivityTypeId() == ACTIVITY_STAGE_COMMENT || comment.getActivityTypeId() == ACTIVITY_STAGE) {
                    editComment(position);
                } else if (comment.getActivityTypeId() == ACTIVITY_INTERVIEW) {
                    editInterview(position);
                } else if (comment.getActivityTypeId() == ACTIVITY_TASK) {
                    editTask(position);
                }
            }
            // Returning false leaves the menu click unconsumed.
            return false;
        });
    }

    /**
     * Opens AddCommentFragment in edit mode through the constructor's fragment manager. It passes
     * commentsListener so a saved edit can trigger a reload, and uses the comments string as the
     * fragment tag.
     */
    private void editComment(int position) {
        Bundle bundle = new Bundle();
        AddCommentFragment addCommentFragment = new AddCommentFragment();
        bundle.putParcelable("comment", mComments.get(position));
        bundle.putInt("candidateId", mCandidateId);
        bundle.putBoolean("isEdit", true);
        addCommentFragment.setArguments(bundle);
        addCommentFragment.commentsListener = commentsListener;
        FragmentUtils.addFragment(mFragmentManager, addCommentFragment, true, context.getString(R.string.comments), bundle);
    }

    /**
     * Opens the schedule-interview form in edit mode with the comment, candidate id and vacancy
     * id, tagged "Interview".
     */
    private void editInterview(int position) {
        Bundle bundle = new Bundle();
        HigherScheduleInterviewFragment higherScheduleInterviewFragment = new HigherScheduleInterviewFragment();
        bundle.putParcelable("comment", mComments.get(position));
        bundle.putInt("candidateId", mCandidateId);
        bundle.putInt("vacancyId", mVacancyId);
        bundle.putBoolean("isEdit", true);
        higherScheduleInterviewFragment.setArguments(bundle);
        FragmentUtils.addFragment(mFragmentManager, higherScheduleInterviewFragment, true, "Interview", bundle);

    }

    /**
     * Opens the task form in edit mode with the comment, candidate id and vacancy id, tagged
     * "Task"; the bundle is given to FragmentUtils.addFragment.
     */
    private void editTask(int position) {
        Bundle bundle = new Bundle();
        AddTaskFragment addTaskFragment = new AddTaskFragment();
        bundle.putParcelable("comment", mComments.get(position));
        bundle.putInt("candidateId", mCandidateId);
        bundle.putInt("vacancyId", mVacancyId);
        bundle.putBoolean("isEdit", true);
        FragmentUtils.addFragment(mFragmentManager, addTaskFragment, true, "Task", bundle);
    }

    /**
     * Confirm dialog: the positive button runs the network delete and then dismisses, and the
     * negative button only dismisses. Title, message and confirm type are set after show.
     */
    private void deleteInterview(final int position) {
        final AlertDailog alertDailog = new AlertDailog(mActivity);
        alertDailog.setDialogListener(new DialogListener() {
            @Override
            public void onPositiveClicked() {
                performDeleteInterview(position);
                alertDailog.dismiss();
            }

            @Override
            public void onNegativeClicked() {
                alertDailog.dismiss();
            }
        });
        alertDailog.show();
        alertDailog.setAlertTitle(Util.getString(R.string.delete_interview));
        alertDailog.setMessage(Util.getString(R.string.delete_interview_message));
        alertDailog.setAlertType(AlertDailog.TYPE_CONFIRM);
    }

    /**
     * Same confirm flow as deleteInterview, with task strings, ending in performDeleteTask.
     */
    private void deleteTask(final int position) {
        final AlertDailog alertDailog = new AlertDailog(mActivity);
        alertDailog.setDialogListener(new DialogListener() {
            @Override
            public void onPositiveClicked() {
                performDeleteTask(position);
                alertDailog.dismiss();
            }

            @Override
            public void onNegativeClicked() {
                alertDailog.dismiss();
            }
        });
        alertDailog.show();
        alertDailog.setAlertTitle(Util.getString(R.string.delete_task));
        alertDailog.setMessage(Util.getString(R.string.delete_task_message));
        alertDailog.setAlertType(AlertDailog.TYPE_CONFIRM);
    }

    /**
     * LinkedIn and email items are both template messages and share performDeleteMessage; only the
     * dialog strings differ.
     */
    private void deleteLinkedin(final int position) {
        final AlertDailog alertDailog = new AlertDailog(mActivity);
        alertDailog.setDialogListener(new DialogListener() {
            @Override
            public void onPositiveClicked() {
                performDeleteMessage(position);
                alertDailog.dismiss();
            }

            @Override
            public void onNegativeClicked() {
                alertDailog.dismiss();
            }
        });
        alertDailog.show();
        alertDailog.setAlertTitle(Util.getString(R.string.delete_linkedin));
        alertDailog.setMessage(Util.getString(R.string.delete_linkedin_message));
        alertDailog.setAlertType(AlertDailog.TYPE_CONFIRM);
    }

    /**
     * Same as deleteLinkedin, with email strings.
     */
    private void deleteEmail(final int position) {
        final AlertDailog alertDailog = new AlertDailog(mActivity);
        alertDailog.setDialogListener(new DialogListener() {
            @Override
            public void onPositiveClicked() {
                performDeleteMessage(position);
                alertDailog.dismiss();
            }

            @Override
            public void onNegativeClicked() {
                alertDailog.dismiss();
            }
        });
        alertDailog.show();
        alertDailog.setAlertTitle(Util.getString(R.string.delete_email));
        alertDailog.setMessage(Util.getString(R.string.delete_email_message));
        alertDailog.setAlertType(AlertDailog.TYPE_CONFIRM);
    }

    /**
     * Same confirm flow, with feedback strings, ending in performDeleteComment.
     */
    private void deleteComment(final int position) {
        final AlertDailog alertDailog = new AlertDailog(mActivity);
        alertDailog.setDialogListener(new DialogListener() {
            @Override
            public void onPositiveClicked() {
                performDeleteComment(position);
                alertDailog.dismiss();
            }

            @Override
            public void onNegativeClicked() {
                alertDailog.dismiss();
            }
        });
        alertDailog.show();
        alertDailog.setAlertTitle(Util.getString(R.string.delete_feedback));
        alertDailog.setMessage(Util.getString(R.string.delete_feedback_message));
        alertDailog.setAlertType(AlertDailog.TYPE_CONFIRM);
    }

    /**
     * Sends the id as a string under "Id". Retrofit calls onResponse for any HTTP reply, error
     * codes included, so the row is removed whenever the server answers. A network failure only
     * closes the progress dialog and leaves the list unchanged.
     */
    private void performDeleteComment(final int position) {
        ProgressDailog.showProgressDailog((AppCompatActivity) context, context.getString(R.string.please_wait), null);
        Map<String, String> parameter = new HashMap<>();
        parameter.put("Id", String.valueOf(mComments.get(position).getId()));
        mCommentManager.deleteComment(parameter, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ProgressDailog.dismiss();
                mComments.remove(position);
                notifyDataSetChanged();

                // Sticky posts stay on the bus, so resume and candidate screens that subscribe
                // later still get the reload. The listener then reloads the comment list itself.
                EventBus.getDefault().postSticky(new ResumeReloadEvent());
                EventBus.getDefault().postSticky(new ReloadCandidate());
                commentsListener.reloadComments();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    /**
     * Declared as a Map but cast to HashMap for the manager's signature; the cast holds because
     * the instance is a HashMap. Unlike comment delete, this does not call reloadComments.
     */
    private void performDeleteInterview(final int position) {
        ProgressDailog.showProgressDailog((AppCompatActivity) context, context.getString(R.string.please_wait), null);
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("Id", String.valueOf(mComments.get(position).getId()));
        mInterviewManager.deleteInterview((HashMap<String, Object>) parameter, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ProgressDailog.dismiss();
                mComments.remove(position);
                notifyDataSetChanged();

                EventBus.getDefault().postSticky(new ResumeReloadEvent());
                EventBus.getDefault().postSticky(new ReloadCandidate());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    /**
     * The id is sent as an Integer here, unlike the string ids in the other deletes. On any
     * response only ResumeReloadEvent is posted.
     */
    private void performDeleteMessage(final int position) {
        ProgressDailog.showProgressDailog((AppCompatActivity) context, context.getString(R.string.please_wait), null);
        Map<String, Integer> parameter = new HashMap<>();
        parameter.put("Id", mComments.get(position).getId());
        vacanciesManager.deleteTemplateMessage(parameter, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDailog.dismiss();
                mComments.remove(position);
                notifyDataSetChanged();

                EventBus.getDefault().postSticky(new ResumeReloadEvent());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });

    }

    /**
     * Task delete posts ResumeReloadEvent and calls reloadComments, but not ReloadCandidate.
     */
    private void performDeleteTask(final int position) {
        ProgressDailog.showProgressDailog((AppCompatActivity) context, context.getString(R.string.please_wait), null);
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("Id", String.valueOf(mComments.get(position).getId()));
        mInterviewManager.deleteTask((HashMap<String, Object>) parameter, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ProgressDailog.dismiss();
                mComments.remove(position);
                notifyDataSetChanged();

                EventBus.getDefault().postSticky(new ResumeReloadEvent());
                commentsListener.reloadComments();

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    /**
     * Set by the constructor and read by the comment and task delete callbacks and by editComment.
     */
    CommentsListener commentsListener;
}
