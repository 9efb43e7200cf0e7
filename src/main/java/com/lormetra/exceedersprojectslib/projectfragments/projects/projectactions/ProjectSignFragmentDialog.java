/*
 * Shows a fragment-based confirmation sheet for signing or revoking a signature on a single
 * project, and posts the result to an Android Handler. newInstance puts the ProjectsDAO and the
 * sign flag into the arguments Bundle, onCreate reads them back, and onCreateView inflates the
 * layout and fills its texts through UpdateView. The handler is set separately with SetHandler and
 * is not stored in the arguments, so after the fragment is recreated it is null and OK only
 * dismisses. On OK, a ProjectSignPostDAO with the current user, the current time, the project id
 * and the flag is sent as Message.obj.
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
import android.widget.TextView;

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectSignPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

public class ProjectSignFragmentDialog extends SuperBottomSheetFragment {


    ViewHolder holder;
    Activity bContext;
    Handler mHandler;
    boolean isSiged = false;
    ProjectsDAO mProject;

    /**
     * Passing data through arguments lets the fragment framework restore the project and flag when
     * the fragment is recreated.
     */
    public static ProjectSignFragmentDialog newInstance(ProjectsDAO project,boolean status) {
        ProjectSignFragmentDialog fragment = new ProjectSignFragmentDialog();
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, project);
        // This key must match the one read in onCreate.
        args.putBoolean("isSiged", status);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bContext = getActivity();
        if (getArguments() != null) {
            // Arguments come from newInstance; a fragment created another way keeps mProject null
            // and isSiged false.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            isSiged =getArguments().getBoolean("isSiged");
        }
    }

    /**
     * Must be called on each instance that should report a result, because the handler is not
     * restored from the arguments.
     */
    public void SetHandler(Handler handler) {
        mHandler = handler;
    }





    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view =
                inflater.inflate(R.layout.project_sign_fragment_dailog, container, false);
        holder = new ViewHolder(view);
        // Runs after the holder exists, since UpdateView writes into its views.
        UpdateView();
        return view;
    }


    class ViewHolder{
        TextView title;
        TextView description;
        InstantAutoComplete name;
        Button ok_btn;
        Button cancel_btn;

        public ViewHolder(View v) {
            title = v.findViewById(R.id.title);
            description = v.findViewById(R.id.description);
            name = v.findViewById(R.id.name);
            ok_btn =  v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }

            });
            ok_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Without a handler the dialog only dismisses.
                    if(mHandler != null){
                        Message msg = new Message();
                        ProjectSignPostDAO signData = new ProjectSignPostDAO();
                        // Signing and revoking both send the user, timestamp, project id and
                        // the module "project".
                        if(isSiged) {
                            int userId = ProjectApplication.getInstance().getProjectUser().getUserId();
                            String userName = ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName();
                            signData.setUserName(userName);
                            signData.setUserId(userId);
                            signData.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
                            signData.setEntityId(mProject.getProjectId());
                            signData.setModule("project");
                            signData.setSigned(true);
                        }else{
                            int userId = ProjectApplication.getInstance().getProjectUser().getUserId();
                            String userName = ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName();
                            signData.setUserName(userName);
                            signData.setUserId(userId);
                            signData.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
                            signData.setEntityId(mProject.getProjectId());
                            signData.setModule("project");
                            signData.setSigned(false);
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
     * The name field shows the current user's full name and stores the user id as its tag; the
     * texts depend only on the sign flag.
     */
    private void UpdateView() {
        int userId = ProjectApplication.getInstance().getProjectUser().getUserId();
        String userName = ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+ProjectApplication.getInstance().getProjectUser().getLastName();
        holder.name.setText(userName);
        holder.name.setTag(userId);
        if(isSiged){
            holder.title.setText("Sign Project");
            holder.description.setText("Are you sure you want to sign the project?");
            holder.ok_btn.setText("Sign");
        }else{
            holder.title.setText("Revoke Signature");
            holder.description.setText("Are you sure you want to revoke your signature?");
            holder.ok_btn.setText("Revoke");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The peek height depends on the mode: 1200 when signing and 1250 when revoking.
     */
    @Override
    public int getPeekHeight() {
        if(isSiged){
            return 1200;
        }else{
            return 1250;
        }
    }

    /**
     * This and the overrides below return the library defaults unchanged.
     */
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
}
