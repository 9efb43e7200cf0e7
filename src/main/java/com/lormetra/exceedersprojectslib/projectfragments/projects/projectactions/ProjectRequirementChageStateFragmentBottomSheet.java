/*
 * Asks how to close a requirement or sprint, or which state to move a requirement to, and hands
 * the choice back through a Handler. The ViewHolder hides all five radio options when the view is
 * inflated. SetHandler then fills in the title and description; the exact title string selects the
 * icon, the OK label and which options appear, and the current user's name is shown. On OK the
 * checked label, with spaces removed, is written into the requirement or sprint with
 * setUserAction, and that same object goes to the Handler as Message.obj. SetHandler writes to
 * holder, so it must follow onCreateSheetContentView.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.google.android.material.textfield.TextInputLayout;

public class ProjectRequirementChageStateFragmentBottomSheet extends BaseBottomSheet {
    Handler mHandler;
    ViewHolder holder;
    /**
     * title_display is both the heading that is shown and the mode switch tested in SetHandler.
     */
    String title_display, description;
    Activity bContext;
    // Either a ProjectsRequirementsDAO or a ProjectsSprintDAO
    Object mObject;

    public ProjectRequirementChageStateFragmentBottomSheet(Activity context) {
        this(context, new Config.Builder(context)
                .build());
    }

    /**
     * The Activity is kept for loading drawables in SetHandler.
     */
    public ProjectRequirementChageStateFragmentBottomSheet(Activity context, BaseConfig config) {
        super(context, config);
        bContext = context;

    }

    /**
     * Three titles are recognised: "Close Requirement", "Change State" and "Close Sprint". Any
     * other title keeps all five options hidden, so the user has nothing to pick and OK does
     * nothing.
     */
    public void SetHandler(Object mobj, String title, String description, Handler handler) {
        mHandler = handler;
        this.title_display = title;
        this.description = description;
        mObject = mobj;


      holder.title.setText(title_display);
       holder.description.setText(description);

        // Closing a requirement offers only completed and cancelled, and OK is relabelled "Close".
        if (title_display.equals("Close Requirement")) {
            holder.image_icon.setBackgroundDrawable(null);
            holder.image_icon.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_close_requirement));

            holder.completed.setVisibility(View.VISIBLE);
            holder.cancelled.setVisibility(View.VISIBLE);
            holder.Open.setVisibility(View.GONE);
            holder.inprogress.setVisibility(View.GONE);
            holder.move_next_sprint.setVisibility(View.GONE);

            holder.ok_btn.setText("Close");
        } else if (title_display.equals("Change State")) {
            holder.image_icon.setBackgroundDrawable(null);
            holder.image_icon.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_change_state));

            holder.ok_btn.setText("Change");
            holder.completed.setVisibility(View.GONE);
            holder.cancelled.setVisibility(View.GONE);
            holder.move_next_sprint.setVisibility(View.GONE);
            holder.Open.setVisibility(View.VISIBLE);
            holder.inprogress.setVisibility(View.VISIBLE);


            // Pre-selection applies only to a requirement: state 1 checks Open, 2 checks
            // inprogress, and any other value leaves both as they were. A sprint gets no
            // pre-selection.
            if (mObject instanceof ProjectsRequirementsDAO) {
                ProjectsRequirementsDAO requirement = (ProjectsRequirementsDAO) mObject;

                if (requirement.getState() == 1) {
                    holder.Open.setChecked(true);
                    holder.inprogress.setChecked(false);
                } else if (requirement.getState() == 2) {
                    holder.Open.setChecked(false);
                    holder.inprogress.setChecked(true);
                }
            }
        } else if (title_display.equals("Close Sprint")) {
            holder.image_icon.setBackgroundDrawable(null);
            holder.image_icon.setBackgroundDrawable(bContext.getResources().getDrawable(R.drawable.ic_close_sprint_icon_));


            holder.completed.setVisibility(View.VISIBLE);
            holder.move_next_sprint.setVisibility(View.VISIBLE);
            holder.cancelled.setVisibility(View.VISIBLE);
            holder.Open.setVisibility(View.GONE);
            holder.inprogress.setVisibility(View.GONE);
            holder.projectGroupLabel.setVisibility(View.VISIBLE);

            holder.ok_btn.setText("Close");
        }

        // The application user is read in every mode, including an unrecognised title.
        int userId = ProjectApplication.getInstance().getProjectUser().getUserId();
        String uName = ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName();
        holder.name.setText(uName);
        // The tag holds the user id as an autoboxed Integer alongside the displayed name.
        holder.name.setTag(userId);

    }

    /**
     * Declared final, so subclasses cannot swap the layout; holder exists from this point on.
     */
    @Override
    public final View onCreateSheetContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_requirement_close_dialog, this, false);
        holder = new ViewHolder(view);

        return view;
    }


    class ViewHolder {
        RadioButton completed, cancelled, move_next_sprint,Open,inprogress;
        TextView title,description;
        Button ok_btn, cancel_btn;
        ImageView image_icon;
        InstantAutoComplete name;
        LinearLayout results_box;
        RadioGroup radioGroup;
        TextInputLayout projectGroupLabel;
        public ViewHolder(View v) {
            projectGroupLabel = v.findViewById(R.id.projectGroupLabel);
            image_icon = v.findViewById(R.id.image_icon);
            name = v.findViewById(R.id.name);
            results_box = v.findViewById(R.id.results_box);
            radioGroup = v.findViewById(R.id.radioGroup);
            completed = v.findViewById(R.id.completed);
            // Each option starts hidden so that only the ones SetHandler picks are shown;
            // projectGroupLabel keeps its layout visibility until the sprint branch.
            completed.setVisibility(View.GONE);
            cancelled = v.findViewById(R.id.cancelled);
            cancelled.setVisibility(View.GONE);

            Open = v.findViewById(R.id.Open);
            Open.setVisibility(View.GONE);

            inprogress = v.findViewById(R.id.inprogress);
            inprogress.setVisibility(View.GONE);

            move_next_sprint = v.findViewById(R.id.move_next_sprint);
            move_next_sprint.setVisibility(View.GONE);

            title = v.findViewById(R.id.title);
            description = v.findViewById(R.id.description);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);


            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ProjectRequirementChageStateFragmentBottomSheet.this.dismiss();

                }
            });


            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Nothing checked gives id -1 and a null button, so the sheet stays open until one is chosen.
                    if (mHandler != null) {

                        // get selected radio button from radioGroup
                        int selectedId = radioGroup.getCheckedRadioButtonId();

                        // find the radiobutton by returned id
                        RadioButton radioButton = v.findViewById(selectedId);
                        if (radioButton == null) {
                            return;
                        }

                        Message msg = new Message();
                        // For example, a label "Move Next Sprint" would become "MoveNextSprint".
                        String action = radioButton.getText().toString().trim().replace(" ", "");

                        // The caller's own object is changed in place, so it keeps userAction
                        // after the sheet closes. An mObject of any other type sends nothing but
                        // still dismisses.
                        if (mObject instanceof ProjectsRequirementsDAO) {
                            ProjectsRequirementsDAO requirement = (ProjectsRequirementsDAO) mObject;
                            requirement.setUserAction(action);
                            msg.obj = requirement;
                            mHandler.sendMessage(msg);
                        } else if (mObject instanceof ProjectsSprintDAO) {
                            ProjectsSprintDAO sprint = (ProjectsSprintDAO) mObject;
                            sprint.setUserAction(action);
                            msg.obj = sprint;
                            mHandler.sendMessage(msg);
                        }


                    }

                    // Reached after a send or when no Handler is set; the early return above skips
                    // it.
                    ProjectRequirementChageStateFragmentBottomSheet.this.dismiss();

                }
            });

        }
    }


}
