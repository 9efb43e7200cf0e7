/*
 * Confirmation bottom sheet for deleting a project. SetHandler stores the caller's Handler and the
 * project. The OK button packs the current user's full name and id, the current time and the
 * project id into a ProjectDeletePostDAO and sends it as the Message obj. Cancel closes the sheet
 * without sending anything.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectDeletePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

public class ProjectDeleteFragmentBottomSheet extends BaseBottomSheet {
    ProjectsDAO mProject;
    ViewHolder holder;
    Handler mHandler;
    Activity bContext;
    public ProjectDeleteFragmentBottomSheet(final Activity context) {
        this(context, new Config.Builder(context).build());
    }

    public ProjectDeleteFragmentBottomSheet(final Activity context, final BaseConfig config) {
        super(context, config);
        bContext= context;
    }

    /**
     * Must be called before OK is tapped with a handler, because the OK listener reads mProject's
     * id.
     */
    public void SetHandler(Handler handler,ProjectsDAO p1){
        mHandler = handler;
        mProject = p1;
        UpdateView();
    }

    private void UpdateView(){}

    @Override
    public final View onCreateSheetContentView(final Context context) {
        // holder, and with it the button listeners, exists only after this inflation has run.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.project_delete_fragment_dailog, this ,false);
        holder = new ViewHolder(contentView);
        return contentView;
    }

    class ViewHolder{
       Button ok_btn,cancel_btn;
        public ViewHolder(final View view) {
            ok_btn= view.findViewById(R.id.ok_btn);
            cancel_btn = view.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHandler != null) {

                        Message msg = new Message();
                        ProjectDeletePostDAO projectFragmentPostDAO = new ProjectDeletePostDAO();
                        // The user's name and id come from the project user held by the
                        // ProjectApplication singleton.
                        int user_id = ProjectApplication.getInstance().getProjectUser().getUserId();
                        // The name is the first and last name joined by one space.
                        projectFragmentPostDAO.setUserName(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                        projectFragmentPostDAO.setUserId(user_id);
                        // A "Z" is appended to the string from GetCurrentDateTime.
                        projectFragmentPostDAO.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                        projectFragmentPostDAO.setProjectId(mProject.getProjectId());
                        msg.obj = projectFragmentPostDAO;
                        mHandler.sendMessage(msg);

                    }
                    // The sheet closes whether or not a handler was set.
                    dismiss();
                }
            });

        }
    }


}
