/*
 * Shows a bottom sheet that confirms deleting one project and reports the confirmation through a
 * Handler. newInstance packs the ProjectsDAO into the fragment arguments, and onCreate reads it
 * back into mProject. The caller registers a Handler with SetHandler. Pressing OK builds a
 * ProjectDeletePostDAO from the logged-in user, a timestamp and the project id, and sends it as
 * Message.obj. OK and Cancel both dismiss the sheet.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectDeletePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

public class ProjectDeleteFragmentDialog extends SuperBottomSheetFragment {
    Activity bContext;
    Handler mHandler;
    ProjectsDAO mProject;
    ProjectDeleteFragmentDialog.ViewHolder holder;

    /**
     * The project travels in the argument Bundle under ProjectsDAO.BUNDLE_KEY, so it is restored
     * when the system recreates the fragment. Creating the dialog any other way leaves mProject
     * null, and the OK handler calls a method on it.
     */
    public static ProjectDeleteFragmentDialog newInstance( ProjectsDAO project) {
        ProjectDeleteFragmentDialog fragment = new ProjectDeleteFragmentDialog();
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY,project);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bContext = getActivity();
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);

        }
    }

    /**
     * The Handler is kept only in this field, not in the arguments. After recreation it is null
     * until set again, and OK then only dismisses.
     */
    public void SetHandler( Handler handler) {
            mHandler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false; the view returned from this method becomes the sheet
        // content through the superclass.
        View view = inflater.inflate(R.layout.project_delete_fragment_dailog, container, false);
        // Building the ViewHolder attaches both click listeners, so the buttons respond as soon as
        // the view exists.
        holder = new ProjectDeleteFragmentDialog.ViewHolder(view);

        UpdateView();

        return view;
    }

    private void UpdateView() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public float getDim() {
        return super.getDim();
    }

    @Override
    public int getBackgroundColor() {
        return super.getBackgroundColor();
    }

    @Override
    public int getStatusBarColor() {
        return super.getStatusBarColor();
    }

    @Override
    public float getCornerRadius() {
        return super.getCornerRadius();
    }

    @Override
    public boolean isSheetAlwaysExpanded() {
        return super.isSheetAlwaysExpanded();
    }

    @Override
    public boolean isSheetCancelableOnTouchOutside() {
        return super.isSheetCancelableOnTouchOutside();
    }

    @Override
    public int getExpandedHeight() {
        return super.getExpandedHeight();
    }

    @Override
    public int getPeekHeight() {
        // A fixed peek height of 1020 replaces the library default; every other style override
        // here only returns the superclass value.
        return 1020;
    }

    class ViewHolder {
        Button ok_btn,cancel_btn;

        public ViewHolder(View v) {
            ok_btn =   v.findViewById(R.id.ok_btn);
            cancel_btn =  v.findViewById(R.id.cancel_btn);

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mHandler != null) {

                        // msg.what stays 0, so the receiver can tell this message apart only by
                        // the ProjectDeletePostDAO in obj.
                        Message msg = new Message();
                        ProjectDeletePostDAO deletePost =new ProjectDeletePostDAO();
                        int userId =ProjectApplication.getInstance().getProjectUser().getUserId();

                        // The user name is the first and last name joined by one space.
                        deletePost.setUserName(ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+ProjectApplication.getInstance().getProjectUser().getLastName());
                        deletePost.setUserId(userId);
                        // A literal "Z" is appended to the string from GetCurrentDateTime; in ISO
                        // 8601 that suffix marks a UTC time.
                        deletePost.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
                        deletePost.setProjectId(ProjectDeleteFragmentDialog.this.mProject.getProjectId());

                        msg.obj = deletePost;
                        mHandler.sendMessage(msg);
                    }
                    // This call sits outside the null check, so OK closes the sheet whether or not
                    // a message was sent.
                    dismiss();

                }
            });
        }
    }

}
