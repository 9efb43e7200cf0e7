/*
 * A bottom sheet that lets the user choose how deliverables are grouped, one radio button per
 * option. The caller passes a Handler and the current grouping key through SetHandler, which
 * checks the matching radio button. OK sends the checked button's label to that Handler as a
 * Message and then closes the sheet, while Cancel and the close button only close it. SetHandler
 * reads holder, which stays null until onCreateSheetContentView has run, so it must be called
 * after the content view exists.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.deliverables;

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

public class DeliverablesGroupsFragmentBottomSheet extends BaseBottomSheet {

    Handler mHandler;
    /**
     * Grouping key. Only "Default", "Status", "Sprint", "Stages" and "Platform" (case-sensitive)
     * preselect a button; any other value leaves the layout's own checked state, and a null key
     * throws at equals.
     */
    String type = "Default";
    Activity bContext;

    public DeliverablesGroupsFragmentBottomSheet(Activity context, BaseConfig config) {
        super(context, config);
        bContext = context;
    }

    public DeliverablesGroupsFragmentBottomSheet(Activity context) {
        // Uses a default config built from the same activity.
        this(context, new Config.Builder(context).build());
    }

    @Override
    public final View onCreateSheetContentView(Context context) {
        // Not attached here (false); the view is returned for the base sheet to place.
        final View mainContentView = LayoutInflater.from(context).inflate(R.layout.deliveragbles_groups_fragment_dailog, this, false);
        // All listeners are wired while building the holder, so the buttons respond as soon as the
        // content view exists.
        holder = new ViewHolder(mainContentView);

        return mainContentView;
    }

    public void SetHandler(Handler handler,String t)
    {
        mHandler = handler;
        type = t;

        if(type.equals("Default"))
        {
            holder.bydefault.setChecked(true);
        }else if(type.equals("Status"))
        {
            holder.status.setChecked(true);
        }else if(type.equals("Sprint"))
        {
            holder.sprint.setChecked(true);
        }else if(type.equals("Stages"))
        {
            holder.stages.setChecked(true);
        }else if(type.equals("Platform"))
        {
            holder.platform.setChecked(true);
        }

    }

    ViewHolder holder;

    class ViewHolder {

        TextView title;
        RadioButton bydefault,status,sprint,stages,platform;
        Button ok_btn,cancel_btn;
        ImageButton close_button;
        RadioGroup radioGroup;

        public ViewHolder(View v) {
            title = v.findViewById(R.id.title);
            bydefault = v.findViewById(R.id.bydefault);
            status = v.findViewById(R.id.status);
            sprint = v.findViewById(R.id.sprint);
            stages = v.findViewById(R.id.stage);
            platform = v.findViewById(R.id.platform);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            close_button = v.findViewById(R.id.close_button);
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            radioGroup = v.findViewById(R.id.radioGroup);

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With no handler set, OK only dismisses and nothing is reported.
                    if(mHandler!=null)
                    {
                        // the checked button is looked up in the sheet's content view, not the clicked button
                        int radioButtonID = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = v.findViewById(radioButtonID);
                        Message msg = new Message();
                        // Spaces are stripped after trimming, so a label " Sprint Board " arrives
                        // as "SprintBoard". The handler gets label text, which equals a SetHandler
                        // key only if the label does once its spaces are removed.
                        msg.obj = radioButton.getText().toString().trim().replace(" ","");
                        mHandler.sendMessage(msg);
                    }

                    // Runs whether or not a message was sent, so OK always closes the sheet.
                    dismiss();
                }
            });
        }
    }
}
