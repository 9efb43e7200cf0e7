/*
 * A RecyclerView adapter that shows a flat list of Task rows, where rows flagged as headers show a
 * section title and the others show a task card. The caller fills it with setTasks and must set
 * interviewManager, and typeOfTask if needed, before the matching code runs. Tapping a description
 * toggles that task's expanded flag and redraws the list. The overflow menu sends a completed or
 * cancelled status for the task through InterviewManager, then posts a ReloadData event so the
 * owner can refetch and call setTasks again.
 */
package ui.Adapters.Tasks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import eventbus.ReloadData;

import java.util.ArrayList;
import java.util.HashMap;

import models.Interview;
import models.Task;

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
import ui.activities.VacancyMainActivity;

import utils.FragmentUtils;
import utils.HigherTextUtil;

public class TasksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than VIEW_HEADER inflates a task row.
     */
    private int VIEW_HEADER = 1;
    private int VIEW_TASK = 2;

    /**
     * Assigned in onCreateViewHolder, so it is null until the first row is created; the resume
     * click and doActionTask both read it.
     */
    private Context context;
    private View.OnClickListener mClickListener;
    private FragmentManager fragmentManager;

    /**
     * Holds headers and tasks in display order; positions index it directly, so each header is
     * itself a Task entry.
     */
    private ArrayList<Task> mtasks = new ArrayList<>();

    String openBgColor = "#19367dff";
    String openColor = "#6e92f2";

    /**
     * Read only in the TaskHolder constructor; holders created before it changes keep the old tag
     * visibility until they are recreated.
     */
    public int typeOfTask;
    /**
     * Must be assigned by the owner before a popup action runs, because doActionTask calls it
     * directly.
     */
    public InterviewManager interviewManager;


    /**
     * Only the support FragmentManager is kept, for opening the resume screen; the Context used
     * elsewhere comes from the parent view instead.
     */
    public TasksAdapter(FragmentActivity context) {
        this.fragmentManager = context.getSupportFragmentManager();
    }

    /**
     * If a different list is passed, the old one is emptied first. The new list is kept by
     * reference rather than copied, so later changes the caller makes to it show up in the
     * adapter.
     */
    public void setTasks(ArrayList<Task> pInterviews) {
        DateTime dateTime = new DateTime(DateTimeZone.UTC);

        if (mtasks != pInterviews) {
            mtasks.clear();
        }

        mtasks = pInterviews;
        notifyDataSetChanged();
    }

    public int getmInterviewsCount() {
        return mtasks.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == VIEW_HEADER) {
            View view = inflater.inflate(R.layout.item_header, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_task, parent, false);
            return new TaskHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Headers and tasks share one list, so the same lookup serves both holder kinds.
        Task task = mtasks.get(position);

        if (holder instanceof TaskHolder) {
            TaskHolder taskHolder = (TaskHolder) holder;

            // set candidate Name to task view
            if (TextUtils.isEmpty(task.getCandidateName())) {
                taskHolder.userName.setText("---");
            } else {
                taskHolder.userName.setText(task.getCandidateName());
            }

            // set candidate Position to task view
            if (task.getPosition() != null) {
                taskHolder.position.setText(task.getPosition());
            } else {
                taskHolder.position.setText("---");
            }

            taskHolder.tagText.setText(task.getOwnerName());

            // Every task row gets the overdue date color, although the date view is hidden a few
            // lines below.
            taskHolder.interviewDate.setTextColor(ContextCompat.getColor(taskHolder.userName.getContext(), R.color.overDueInterviewDate));

            // The expanded flag is switched in TaskHolder.onClick; collapsed descriptions are
            // limited to 3 lines.
            if (task.isExpaned()) {
                HigherTextUtil.disableEllipsize(taskHolder.taskDesc);
            } else {
                HigherTextUtil.enableEllipsize(taskHolder.taskDesc, 3);
            }

            taskHolder.interviewDate.setVisibility(View.GONE);
            taskHolder.interviewMeduim.setVisibility(View.VISIBLE);
            taskHolder.interviewMeduim.setText(task.getTaskPriority());


            // getTaskStatus must not be null, since toLowerCase is called on it; the lower-cased
            // text is then passed to HigherTextUtil.capitalize.
            taskHolder.status.setText(HigherTextUtil.capitalize(task.getTaskStatus().toLowerCase()));

            taskHolder.taskDesc.setVisibility(View.VISIBLE);
            taskHolder.taskDesc.setText(task.getDescription());

            taskHolder.candidateResume.setVisibility(View.GONE);
            taskHolder.interviewType.setVisibility(View.GONE);

            //task status
            GradientDrawable gradientDrawable = (GradientDrawable) taskHolder.status.getBackground();
            gradientDrawable.setColor(Color.parseColor(openBgColor));
            gradientDrawable.setStroke(1, Color.parseColor(openBgColor));
            taskHolder.status.setTextColor(Color.parseColor(openColor));

        } else if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).headerTitle.setText(task.getHeaderName());
        }
    }

    /**
     * Maps a priority code to its label, for example 2 gives "Medium"; any code not in the map
     * gives null.
     */
    private String setTaskPriority(Interview candidateInterview) {

        HashMap interviewMediums = new HashMap<>();
        interviewMediums.put(1, "Low");
        interviewMediums.put(2, "Medium");
        interviewMediums.put(3, "High");

        return (String) interviewMediums.get(candidateInterview.getTaskPriority());
    }

    /**
     * Same lookup for status codes 1 to 4. Codes 2 and 3 match the values the popup menu sends.
     */
    private String setTaskStatus(Interview candidateInterview) {
        HashMap interviewTypes = new HashMap<>();
        interviewTypes.put(1, "Open");
        interviewTypes.put(2, "Completed");
        interviewTypes.put(3, "Cancel");
        interviewTypes.put(4, "Close");

        return (String) interviewTypes.get(candidateInterview.getTaskStatus());
    }

    @Override
    public int getItemCount() {
        return mtasks.size();
    }

    /**
     * The header flag alone decides the layout, so it must stay in step with the holder type that
     * onBindViewHolder expects.
     */
    @Override
    public int getItemViewType(int position) {
        if (mtasks.get(position).isHeader()) {
            return VIEW_HEADER;
        } else {
            return VIEW_TASK;
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        CustomTextview headerTitle;

        public HeaderHolder(View itemView) {
            super(itemView);

            headerTitle = itemView.findViewById(R.id.tv_header);
        }
    }

    public class TaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextview userName;
        ImageView moreOption;
        CustomTextview position;
        CustomTextview status;
        CustomTextview entityType;
        CustomTextview interviewDate;
        CustomTextview interviewType;
        CustomTextview interviewMeduim;
        CustomTextview taskDesc;
        CustomTextview candidateResume;
        TextView tagText;
        LinearLayout tagLayout;
        ImageView showResume;

        public TaskHolder(@NonNull View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.tv_interview_username);
            moreOption = itemView.findViewById(R.id.iv_more);
            position = itemView.findViewById(R.id.tv_interview_position);
            status = itemView.findViewById(R.id.tv_status);
            entityType = itemView.findViewById(R.id.tv_entity_type);
            interviewDate = itemView.findViewById(R.id.tv_interview_date);
            interviewType = itemView.findViewById(R.id.tv_interview_type);
            interviewMeduim = itemView.findViewById(R.id.tv_interview_medium);
            taskDesc = itemView.findViewById(R.id.tv_task_desc);
            candidateResume = itemView.findViewById(R.id.tv_candidate_resume);
            tagText = itemView.findViewById(R.id.tv_tag_one_text);
            tagLayout = itemView.findViewById(R.id.linear_tag_one);
            showResume = itemView.findViewById(R.id.iv_show_resume);

            taskDesc.setOnClickListener(this);
            moreOption.setOnClickListener(this);

            // typeOfTask is read at construction time, so the owner must set it before the list
            // first lays out for the tag row to show.
            if (typeOfTask == 2) {
                tagLayout.setVisibility(View.VISIBLE);
            } else {
                tagLayout.setVisibility(View.GONE);
            }

            // Opens the resume screen for this row's candidate. The flag in the bundle asks that
            // fragment to load from the server.
            showResume.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("requestServerCall", true);
                bundle.putInt("candidateId", mtasks.get(getAdapterPosition()).getPotentialCandidateId());
                bundle.putString("candidateName", mtasks.get(getAdapterPosition()).getCandidateName());

                FragmentUtils.addFragment(fragmentManager, new HigherResumeHomeFragment(), true, context.getString(R.string.resume), bundle);
            });
        }

        @Override
        public void onClick(View v) {
            // Toggles the expansion flag stored on the Task rather than on the holder, so it
            // survives view recycling; the full refresh then rebinds the row with the new
            // ellipsize setting.
            if (v.getId() == R.id.tv_task_desc) {
                if (!mtasks.get(getAdapterPosition()).isExpaned()) {
                    mtasks.get(getAdapterPosition()).setExpaned(true);
                } else {
                    mtasks.get(getAdapterPosition()).setExpaned(false);
                }

                notifyDataSetChanged();
            } else if (v.getId() == R.id.iv_more) {
                showOptionPopup(v, getAdapterPosition());
            }
        }
    }

    /**
     * The Task is captured when the menu opens, so a later click acts on that task's id even if
     * the list has changed.
     */
    public void showOptionPopup(View view, int postion) {
        Task task = mtasks.get(postion);

        PopupMenu popup = new PopupMenu(view.getContext(), view);

        final Menu menu = popup.getMenu();

        popup.getMenuInflater().inflate(R.menu.task_option_menu, menu);

        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.action_completed) {
                    doActionTask(task.getTaskId(), 2, postion);
                } else if (item.getItemId() == R.id.action_cancelled) {
                    doActionTask(task.getTaskId(), 3, postion);
                }
                // Returning false reports the click as unhandled, so the popup's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Sends a body of {"TaskId": id, "Status": code}. For example, "completed" on task 57 sends
     * {TaskId=57, Status=2}. The position argument is not read here.
     */
    private void doActionTask(int taskId, int taskStatus, int position) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("TaskId", taskId);
        map.put("Status", taskStatus);

        // The context must be a VacancyMainActivity or this cast throws; it is the context
        // captured from the parent in onCreateViewHolder.
        ProgressDailog.showProgressDailog((VacancyMainActivity) context, context.getString(R.string.please_wait), null);

        interviewManager.doActionTask(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The reload event is posted for any HTTP response, including error codes, because
                // response.isSuccessful() is not checked. The list itself is not updated here and
                // changes only when the owner calls setTasks again.
                ProgressDailog.dismiss();
                EventBus.getDefault().post(new ReloadData());


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure only the progress dialog is closed; no reload is posted and the row
                // keeps its old status.
                ProgressDailog.dismiss();

            }
        });
    }
}
