/*
 * Shows a bottom sheet of deliverable actions and reports the chosen one back through a Handler.
 * The caller passes a Handler and a SprintDeliverableActionDAO to SetHandler. Tapping any of the
 * four radio buttons reads the button the group reports as checked, writes its label with spaces
 * removed into the DAO as its action, posts the DAO as a Message's obj, and closes the sheet.
 * Tapping the title closes the sheet without sending anything. No message is posted unless both
 * the Handler and the DAO have been set.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.deliverables;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.SprintDeliverableActionDAO;

public class MySprintDeliverablesActionFragmentBottomSheet extends BaseBottomSheet
{
    String type = "Default";
    Handler mHandler;
    /**
     * The Handler receives this same object, not a new one, so setAction is called on the caller's
     * own instance.
     */
    SprintDeliverableActionDAO mselectd;
    Activity bContext;
    ViewHolder holder;

    public MySprintDeliverablesActionFragmentBottomSheet(final Activity context, BaseConfig config)
    {
        super(context, config);
        this.bContext = context;
    }

    public MySprintDeliverablesActionFragmentBottomSheet(final Activity context)
    {
        this(context, new Config.Builder(context).build());
    }

    @Override
    public final View onCreateSheetContentView(final Context context)
    {
        final View view = LayoutInflater.from(context).inflate(R.layout.sprint_deliverables_actions_fragment_dailog, this, false);
        // The holder is built when the library asks for the content view, and its constructor
        // attaches every click listener, so no tap does anything before this runs.
        holder = new ViewHolder(view);
        return view;
    }

    /**
     * Must be called for taps to report anything, since a null handler or a null DAO makes a tap
     * only dismiss the sheet. It can be called before or after the view is built, because the
     * listeners read these fields at click time.
     */
    public void SetHandler(Handler handler,SprintDeliverableActionDAO selectd)
    {
        mHandler = handler;
        mselectd = selectd;
    }

    class ViewHolder
    {
        TextView title;
        RadioGroup radioGroup;
        RadioButton done;
        RadioButton missed;
        RadioButton replan;
        RadioButton remove;

        public ViewHolder(View v)
        {
            radioGroup=v.findViewById(R.id.radioGroup);
            title = v.findViewById(R.id.title);
            title.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dismiss();
                }
            });
            done = v.findViewById(R.id.done);
            missed = v.findViewById(R.id.missed);
            replan = v.findViewById(R.id.replan);
            remove = v.findViewById(R.id.remove);
            done.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (mHandler != null)
                    {
                        // The group's checked id is used rather than the tapped view, and the
                        // button is then looked up in the inflated layout.
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton Selectedradiobtn = v.findViewById(selectedId);
                        Message msg = new Message();
                        if (mselectd != null)
                        {
                            // The label is trimmed and every space is removed, so a label such as
                            // " Change Sprint " is stored as "ChangeSprint".
                            mselectd.setAction(Selectedradiobtn.getText().toString().trim().replace(" ",""));

                            // Map the button labels to the action names
                            if (Selectedradiobtn.getText().toString().trim().replace(" ","").equals("ChangeSprint"))
                            {
                                mselectd.setAction("Replan");
                            }
                            else  if (Selectedradiobtn.getText().toString().trim().replace(" ","").equals("RemoveSprint"))
                            {
                                mselectd.setAction("Remove");
                            }
                            // The DAO itself is the payload and msg.what stays 0, so a receiver
                            // tells these messages apart by obj alone.
                            msg.obj = mselectd;
                            mHandler.sendMessage(msg);
                        }
                    }
                    // The sheet closes whether or not a message was sent.
                    dismiss();
                }
            });
            missed.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (mHandler != null)
                    {
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton Selectedradiobtn = v.findViewById(selectedId);
                        Message msg = new Message();
                        if (mselectd != null)
                        {
                            // Here the space-free label is stored as it is, without the
                            // ChangeSprint/RemoveSprint mapping applied in the first listener.
                            mselectd.setAction(Selectedradiobtn.getText().toString().trim().replace(" ",""));

                            msg.obj = mselectd;
                            mHandler.sendMessage(msg);
                        }
                    }
                    dismiss();
                }
            });
            replan.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (mHandler != null)
                    {
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton Selectedradiobtn = v.findViewById(selectedId);
                        Message msg = new Message();
                        if (mselectd != null)
                        {
                            // This follows the same flow as the missed listener: the checked label
                            // without spaces becomes the action, with no remapping.
                            mselectd.setAction(Selectedradiobtn.getText().toString().trim().replace(" ",""));

                            msg.obj = mselectd;
                            mHandler.sendMessage(msg);
                        }
                    }
                    dismiss();
                }
            });
            remove.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (mHandler != null)
                    {
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton Selectedradiobtn = v.findViewById(selectedId);
                        Message msg = new Message();
                        if (mselectd != null)
                        {
                            // Again the label goes into the DAO unmapped before the DAO is posted.
                            mselectd.setAction(Selectedradiobtn.getText().toString().trim().replace(" ",""));

                            msg.obj = mselectd;
                            mHandler.sendMessage(msg);
                        }
                    }
                    dismiss();
                }
            });
        }
    }
}
