/*
 * Lets the user pick how projects are grouped, in a view-based bottom sheet built around a radio
 * list. onCreateSheetContentView inflates the layout and creates the ViewHolder. SetHandler then
 * stores a Handler and the current grouping, and checks and colours the matching option. OK sends
 * the checked option's label, with spaces removed, to the Handler as Message.obj; Cancel, the
 * close button and OK all dismiss the sheet. SetHandler writes to holder, so it must run after the
 * content view has been created.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.R;

public class ProjectGroupsFragmentBottomSheet extends BaseBottomSheet {
    Handler mHandler;
    ViewHolder holder;
    Activity bContext;

    String type = "Default";

    /**
     * The Activity is kept so SetHandler can load colours from its resources.
     */
    public ProjectGroupsFragmentBottomSheet(Activity context, BaseConfig config) {
        super(context, config);
        bContext = context;


    }

    /**
     * Uses a default Config built for this Activity.
     */
    public ProjectGroupsFragmentBottomSheet(Activity context) {
        this(context, new Config.Builder(context)
                .build());
    }


    /**
     * Declared final, so subclasses cannot change the layout; holder exists only once this has
     * run.
     */
    @Override
    public final View onCreateSheetContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.project_groups_fragment_dailog, this, false);
        holder = new ViewHolder(view);

        return view;
    }

    /**
     * ptype must be non-null because equals is called on it. "Default" and "Project" both check
     * the default option. For "DueMonth", due_month is checked and its text turns
     * colorPrimaryDark. Any other string leaves the group as the layout set it.
     */
    public void SetHandler(Handler handler, String ptype) {
        mHandler = handler;
        type = ptype;

        if (type.equals("Default") || type.equals("Project")) {
            holder.bydefault.setChecked(true);
            // Only the option chosen here is coloured, and it keeps that colour if the user later
            // checks another option.
            holder.bydefault.setTextColor(bContext.getResources().getColor(R.color.colorPrimaryDark));

        } else if (type.equals("Customer")) {
            holder.customer.setChecked(true);
            holder.customer.setTextColor(bContext.getResources().getColor(R.color.colorPrimaryDark));

        } else if (type.equals("DueMonth")) {
            holder.due_month.setChecked(true);
            holder.due_month.setTextColor(bContext.getResources().getColor(R.color.colorPrimaryDark));

        } else if (type.equals("ProjectManager")) {
            holder.pm.setChecked(true);
            holder.pm.setTextColor(bContext.getResources().getColor(R.color.colorPrimaryDark));

        } else if (type.equals("State")) {
            holder.state.setChecked(true);
            holder.state.setTextColor(bContext.getResources().getColor(R.color.colorPrimaryDark));
        }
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

                    ProjectGroupsFragmentBottomSheet.this.dismiss();

                }
            });

            close_button= v.findViewById(R.id.close_button);
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectGroupsFragmentBottomSheet.this.dismiss();
                }
            });


            radioGroup=  v.findViewById(R.id.radioGroup);

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if ( mHandler!=null){

                        // get selected radio button from radioGroup
                        int selectedId = radioGroup.getCheckedRadioButtonId();

                        // find the radiobutton by returned id
                        RadioButton  radioButton = v.findViewById(selectedId);

                        Message msg= new Message();
                        // Spaces are stripped, so a label "Due Month" would be sent as "DueMonth",
                        // the spelling SetHandler compares against.
                        msg.obj=  radioButton.getText().toString().trim().replace(" ","");
                        mHandler.sendMessage(msg);

                    }

                    // Dismisses whether or not a message was sent.
                    ProjectGroupsFragmentBottomSheet.this.dismiss();

                }
            });

        }
    }

}
