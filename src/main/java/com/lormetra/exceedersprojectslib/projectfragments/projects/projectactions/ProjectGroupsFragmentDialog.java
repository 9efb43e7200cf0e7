/*
 * The fragment form of the project grouping picker, using the same layout as the view-based sheet.
 * newInstance stores the current grouping string in the arguments, and onCreate reads it into
 * type. onCreateView inflates the radio list and checks the option whose name matches. OK sends
 * the checked option's label, with spaces removed, to the Handler given to SetHandler; Cancel,
 * close and OK all dismiss. Because the grouping sits in the arguments it survives fragment
 * recreation, but the Handler does not.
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
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment;
import com.lormetra.exceedersprojectslib.R;

public class ProjectGroupsFragmentDialog extends SuperBottomSheetFragment {
    Activity bContext;
    Handler mHandler;
    ProjectGroupsFragmentDialog.ViewHolder holder;

    String type = "Default";

    /**
     * putSerializable stores the String, and onCreate reads it back with getString; this works
     * because the stored object is a String.
     */
    public static ProjectGroupsFragmentDialog newInstance(String type) {
        ProjectGroupsFragmentDialog fragment = new ProjectGroupsFragmentDialog();
        Bundle args = new Bundle();
        args.putSerializable("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bContext = getActivity();
        if (getArguments() != null) {

            // This replaces the "Default" field value. A null argument to newInstance lands here,
            // and onCreateView then calls equals on it, so callers must pass a non-null string.
            type = getArguments().getString("type");
        }
    }

    /**
     * The Handler is not saved in the arguments. After recreation mHandler is null until set
     * again, and OK then only dismisses.
     */
    public void SetHandler( Handler handler) {
            mHandler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.project_groups_fragment_dailog, container, false);
        holder = new ProjectGroupsFragmentDialog.ViewHolder(view);

        // Only these five exact strings check an option. "Project", which the view-based sheet
        // maps to the default option, leaves every option unchecked here, so OK sends nothing
        // until the user picks one.
        if(type.equals("Default"))
            holder.bydefault.setChecked(true);
        else if(type.equals("Customer"))
            holder.customer.setChecked(true);
        else if(type.equals("DueMonth"))
            holder.due_month.setChecked(true);
        else if(type.equals("ProjectManager"))
            holder.pm.setChecked(true);
        else if(type.equals("State"))
            holder.state.setChecked(true);

        return view;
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
        // A fixed peek height of 980, lower than the 1020 used by the delete dialog; the other
        // overrides just return the superclass values.
        return 980;
    }


    class ViewHolder {
        RadioButton customer, due_month,bydefault,pm,state;
        TextView  title;
        Button ok_btn,cancel_btn;
        ImageButton close_button;
        RadioGroup radioGroup;

        public ViewHolder(View v) {
            title =   v.findViewById(R.id.title);

            bydefault= v.findViewById(R.id.bydefault);
            customer= v.findViewById(R.id.customer);
            due_month = v.findViewById(R.id.due_month);

            pm = v.findViewById(R.id.pm);
            state = v.findViewById(R.id.state);
            ok_btn =   v.findViewById(R.id.ok_btn);
            cancel_btn =  v.findViewById(R.id.cancel_btn);


            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dismiss();

                }
            });

            close_button= v.findViewById(R.id.close_button);
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });


            radioGroup=  v.findViewById(R.id.radioGroup);

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With nothing checked in the group, getCheckedRadioButtonId returns -1
                    // and no message is sent.
                    if ( mHandler!=null && radioGroup.getCheckedRadioButtonId() != -1){

                        // get selected radio button from radioGroup
                        int selectedId = radioGroup.getCheckedRadioButtonId();

                        // find the radiobutton by returned id
                        RadioButton  radioButton = v.findViewById(selectedId);

                        Message msg= new Message();
                        // For example, a label "Project Manager" would be sent as
                        // "ProjectManager", matching the strings tested in onCreateView.
                        msg.obj=  radioButton.getText().toString().trim().replace(" ","");
                        mHandler.sendMessage(msg);

                    }

                    // Reached on every OK press, so the sheet closes even when nothing was sent.
                    dismiss();

                }
            });

        }
    }

}
