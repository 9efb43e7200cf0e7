/*
 * Lets the user choose between two ways of grouping the sprint list and returns the choice through
 * a Handler. SetHandler saves the Handler and checks the radio button for "Default" or "Status".
 * OK posts the checked button's label, trimmed and with every space removed, as a String in
 * Message.obj, then closes the sheet. Cancel and the close icon close it without a message.
 * SetHandler uses the holder built in onCreateSheetContentView, so that method must run first.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.sprintsui;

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

public class SprintGroupsFragmentBottomSheet extends BaseBottomSheet
{
    String type = "Default";
    Handler mHandler;
    Activity bContext;
    ViewHolder holder;

    public SprintGroupsFragmentBottomSheet(final Activity context, BaseConfig config)
    {
        super(context, config);
        this.bContext = context;
    }

    public SprintGroupsFragmentBottomSheet(final Activity context)
    {
        this(context, new Config.Builder(context).build());
    }

    @Override
    public final View onCreateSheetContentView(final Context context)
    {
        final View view = LayoutInflater.from(context).inflate(R.layout.sprints_groups_fragment_dailog, this, false);
        // Listeners are attached inside the ViewHolder constructor, so the sheet's buttons respond
        // only once this content view exists.
        holder = new ViewHolder(view);
        return view;
    }

    /**
     * filtersType must not be null. Names other than "Default" and "Status" are stored but check
     * no button.
     */
    public void SetHandler(Handler handler,String filtersType)
    {
        mHandler = handler;
        this.type = filtersType;
        if (type.equals("Default"))
        {
            holder.bydefault.setChecked(true);
        }
        else if (this.type.equals("Status"))
        {
            holder.status.setChecked(true);
        }
    }

    class ViewHolder
    {
        TextView title;
        ImageButton close_button;
        RadioGroup radioGroup;
        RadioButton bydefault;
        RadioButton status;

        Button ok_btn;
        Button cancel_btn;
        public ViewHolder(View v)
        {
            title = v.findViewById(R.id.title);
            bydefault = v.findViewById(R.id.bydefault);
            status = v.findViewById(R.id.status);

            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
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
                    if (mHandler != null)
                    {
                        // This reads the group's checked button rather than the OK button itself.
                        // Its label is sent without spaces, so a label like "Group By" would
                        // arrive as "GroupBy".
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton Selectedradiobtn = v.findViewById(selectedId);
                        Message msg = new Message();
                        msg.obj = Selectedradiobtn.getText().toString().trim().replace(" ","");
                        mHandler.sendMessage(msg);
                    }
                    // The sheet closes whether or not a Handler was set.
                    dismiss();
                }
            });
        }
    }
}
