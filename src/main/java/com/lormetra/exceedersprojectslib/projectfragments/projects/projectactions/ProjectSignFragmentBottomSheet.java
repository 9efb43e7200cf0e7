/*
 * Shows a confirmation bottom sheet for signing, or revoking a signature on, a project,
 * requirement or sprint, and posts the result to an Android Handler. SetHandler stores the
 * handler, the target object and the sign flag, then calls UpdateView, which reads the holder
 * built in onCreateSheetContentView, so the content view must exist first. UpdateView chooses the
 * image, title, question and button label from the target's runtime type and the flag. On OK, a
 * ProjectSignPostDAO is built with the current user's id and full name, the current time, the flag
 * and an entity id and module name taken from the target's type, then sent as Message.obj; both
 * buttons dismiss the sheet.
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
import android.widget.TextView;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectSignPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;

public class ProjectSignFragmentBottomSheet extends BaseBottomSheet {

    ViewHolder holder;
    Activity bContext;
    Handler mHandler;
    /**
     * True means the sheet asks to sign; false means it asks to revoke a signature.
     */
    boolean isSiged = false;
    /**
     * Its runtime type, ProjectsDAO, ProjectsRequirementsDAO or ProjectsSprintDAO, decides both
     * the text shown and the module sent on OK.
     */
    Object mObject;

    public ProjectSignFragmentBottomSheet(final Activity setContext, final BaseConfig config) {
        super(setContext, config);
        bContext = setContext;
    }
    public ProjectSignFragmentBottomSheet(final Activity setContext) {
        this(setContext,
                new Config.Builder(setContext)
                        .build());
    }


    /**
     * UpdateView runs here, so the texts reflect the object and flag passed in this call.
     */
    public void SetHandler(Handler handler, Object object,boolean isSiged) {
        mHandler = handler;
        mObject = object;
        this.isSiged = isSiged;
        UpdateView();
    }



    @Override
    public final View onCreateSheetContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.project_sign_fragment_dailog, this, false/* attach */);
        holder = new ViewHolder(view);


        return view;
    }



    /**
     * Binds the dialog's views; both buttons close the sheet, and OK first posts the sign data
     * when a handler is set.
     */
    class ViewHolder{
        TextView title;
        TextView description;
        ImageView image;
        InstantAutoComplete name;
        Button ok_btn;
        Button cancel_btn;

        public ViewHolder(View v) {
            title = v.findViewById(R.id.title);
            description = v.findViewById(R.id.description);
            image = v.findViewById(R.id.image);
            name = v.findViewById(R.id.name);
            ok_btn =  v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }

            });
            // Without a handler nothing is sent, and the sheet is still dismissed.
            ok_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(mHandler != null){
                        Message msg = new Message();
                        ProjectSignPostDAO signData = new ProjectSignPostDAO();
                        // Both branches fill the same user fields and differ only in the signed
                        // flag they set.
                        if(isSiged) {
                            int userId = ProjectApplication.getInstance().getProjectUser().getUserId();
                            String userName = ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName();
                            signData.setUserName(userName);
                            signData.setUserId(userId);
                            // "Z" is appended to whatever string GetCurrentDateTime returns.
                            signData.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
                            signData.setSigned(true);
                        }else{
                            int userId = ProjectApplication.getInstance().getProjectUser().getUserId();
                            String userName = ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName();
                            signData.setUserName(userName);
                            signData.setUserId(userId);
                            signData.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
                            signData.setSigned(false);
                        }

                        // Module names sent are "project", "requirement" and "sprints"; a target
                        // of any other type leaves entity id and module unset.
                        if(mObject instanceof ProjectsDAO) {
                            signData.setEntityId(((ProjectsDAO) mObject).getProjectId());
                            signData.setModule("project");
                        }else if(mObject instanceof ProjectsRequirementsDAO) {
                            signData.setEntityId(((ProjectsRequirementsDAO) mObject).getRequirementId());
                            signData.setModule("requirement");
                        }else if(mObject instanceof ProjectsSprintDAO) {
                            signData.setEntityId(((ProjectsSprintDAO) mObject).getSprintId());
                            signData.setModule("sprints");
                        }
                        msg.obj = signData;
                        mHandler.sendMessage(msg);
                    }
                    dismiss();
                }

            });
        }
    }
    /**
     * Shows the current user's full name in the name field and stores the user id as its tag.
     */
    private void UpdateView() {
        int userId = ProjectApplication.getInstance().getProjectUser().getUserId();
        String userName = ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+ProjectApplication.getInstance().getProjectUser().getLastName();
        holder.name.setText(userName);
        holder.name.setTag(userId);
        if(mObject instanceof ProjectsDAO){
            // Only the project and sprint cases set an image; for a requirement the ImageView
            // keeps what the layout gives it.
            holder.image.setBackground(bContext.getResources().getDrawable(R.drawable.ic_sign_project_icon));
            if(isSiged){
                holder.title.setText("Sign Project");
                holder.description.setText("Are you sure you want to sign the project?");
                holder.ok_btn.setText("Sign");
            }else{
                holder.title.setText("Revoke Signature");
                holder.description.setText("Are you sure you want to revoke your signature?");
                holder.ok_btn.setText("Revoke");
            }
        }else if(mObject instanceof ProjectsRequirementsDAO){
            if(isSiged){
                holder.title.setText("Sign Requirement");
                holder.description.setText("Are you sure you want to sign the requirement?");
                holder.ok_btn.setText("Sign");
            }else{
                holder.title.setText("Revoke Signature");
                holder.description.setText("Are you sure you want to revoke your signature?");
                holder.ok_btn.setText("Revoke");
            }
        }else if(mObject instanceof ProjectsSprintDAO){
            holder.image.setBackground(bContext.getResources().getDrawable(R.drawable.ic_sign_sprint_icon_));
            if(isSiged){
                holder.title.setText("Sign Sprint");
                holder.description.setText("Are you sure you want to sign the sprint?");
                holder.ok_btn.setText("Sign");
            }else{
                holder.title.setText("Revoke Signature");
                holder.description.setText("Are you sure you want to revoke your signature?");
                holder.ok_btn.setText("Revoke");
            }
        }

    }
}
