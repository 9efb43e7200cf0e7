/*
 * Lets the user choose how sprint deliverables are grouped and returns the choice through a
 * Handler. SetHandler stores the Handler and pre-checks the radio button that matches the current
 * grouping name. OK then posts the checked button's label, trimmed and with all spaces removed, as
 * a String in Message.obj, and closes the sheet. Cancel and the close icon only close it. Because
 * SetHandler reads the view holder, it has to be called after onCreateSheetContentView has run.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.deliverables;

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

public class MySprintDeliverablesGroupsFragmentBottomSheet extends BaseBottomSheet
{
    /**
     * Holds the current grouping name, which starts as "Default" and is replaced by SetHandler.
     */
    String type = "Default";
    Handler mHandler;
    Activity bContext;
    ViewHolder holder;

    public MySprintDeliverablesGroupsFragmentBottomSheet(final Activity context, BaseConfig config)
    {
        super(context, config);
        this.bContext = context;
    }

    public MySprintDeliverablesGroupsFragmentBottomSheet(final Activity context)
    {
        this(context, new Config.Builder(context).build());
    }

    @Override
    public final View onCreateSheetContentView(final Context context)
    {
        final View view = LayoutInflater.from(context).inflate(R.layout.sprint_deliverables_groups_fragment_dailog, this, false);
        // The holder's constructor attaches the OK, cancel and close listeners, so SetHandler can
        // only use holder after this line.
        holder = new ViewHolder(view);
        return view;
    }

    /**
     * filtersType must not be null, because equals is called on it. The recognised names are
     * Default, Requirements, Status, Stages and Platform; any other value is stored but leaves
     * every button's checked state unchanged.
     */
    public void SetHandler(Handler handler,String filtersType)
    {
        mHandler = handler;
        this.type = filtersType;
        if (type.equals("Default"))
        {
            // Calling setChecked on a button inside a RadioGroup unchecks its siblings, so the
            // sheet opens with only the matching option selected.
            holder.bydefault.setChecked(true);
        }
        else if (this.type.equals("Requirements"))
        {
            holder.requirment.setChecked(true);
        }
        else if (this.type.equals("Status"))
        {
            holder.status.setChecked(true);
        }
        else if (this.type.equals("Stages"))
        {
            holder.stages.setChecked(true);
        }
        else if (this.type.equals("Platform"))
        {
            holder.platform.setChecked(true);
        }
    }

    class ViewHolder
    {
        TextView title;
        ImageButton close_button;
        RadioGroup radioGroup;
        RadioButton bydefault;
        RadioButton status;
        RadioButton requirment;
        RadioButton stages;
        RadioButton platform;

        Button ok_btn;
        Button cancel_btn;
        public ViewHolder(View v)
        {
            title = v.findViewById(R.id.title);
            bydefault = v.findViewById(R.id.bydefault);
            status = v.findViewById(R.id.status);
            requirment = v.findViewById(R.id.requirement);
            stages = v.findViewById(R.id.stage);
            platform = v.findViewById(R.id.platform);

            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            // Cancel and close both dismiss without posting any message.
            cancel_btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dismiss();
                }
            });
            close_button = v.findViewById(R.id.close_button);
            close_button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dismiss();
                }
            });
            radioGroup= v.findViewById(R.id.radioGroup);
            ok_btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // With no Handler set, the tap just closes the sheet.
                    if (mHandler != null)
                    {
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton Selectedradiobtn = v.findViewById(selectedId);
                        Message msg = new Message();
                        // The payload is label text, not a button id. A label such as " By Status
                        // " would arrive as "ByStatus", so a receiver has to compare against
                        // space-free labels.
                        msg.obj = Selectedradiobtn.getText().toString().trim().replace(" ","");
                        mHandler.sendMessage(msg);
                    }
                    dismiss();
                }
            });
        }
    }
}
