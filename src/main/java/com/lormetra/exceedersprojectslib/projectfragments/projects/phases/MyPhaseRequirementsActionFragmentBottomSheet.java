/*
 * Bottom sheet that offers replan and remove choices for a phase item. The caller passes a Handler
 * and the selected item through SetHandler. Tapping either option writes the checked radio
 * button's label, with spaces removed, into the item's user action and posts the item to that
 * handler before closing. Tapping the title only closes the sheet.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.phases;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.ListAddItemToPhaseSectionPost;

public class MyPhaseRequirementsActionFragmentBottomSheet extends BaseBottomSheet {
    Activity bContext;
    ViewHolder holder;
    Handler mHandler;
    /**
     * The item that is changed and sent; while it is null, no message is posted.
     */
    ListAddItemToPhaseSectionPost mselectd;
    String type = "Default";

    /**
     * Keeps the activity in bContext alongside the base class setup.
     */
    public MyPhaseRequirementsActionFragmentBottomSheet(@NonNull Activity context, @NonNull BaseConfig config) {
        super(context, config);
        bContext = context;

    }

    /**
     * Uses a default Config built for the activity.
     */
    public MyPhaseRequirementsActionFragmentBottomSheet(@NonNull Activity context) {
        this(context, new Config.Builder(context)
                .build());
    }

    @NonNull
    @Override
    public final View onCreateSheetContentView(@NonNull Context context) {
        View view;
        view = LayoutInflater.from(context)
                .inflate(R.layout.phase_requirement_actions_fragment_dailog, this, false);
        holder = new ViewHolder(view);

        return view;
    }

    class ViewHolder {
        TextView title;
        RadioGroup radioGroup;
        RadioButton replan, remove;

        public ViewHolder(View view) {

            radioGroup = view.findViewById(R.id.radioGroup);
            title = view.findViewById(R.id.title);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
            replan = view.findViewById(R.id.replan);
            remove = view.findViewById(R.id.remove);
            replan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mHandler != null) {
                        // The label of the checked button becomes the action; for example, " Re
                        // plan " becomes "Replan" after trim and removing spaces.
                        RadioButton radioButton = v.findViewById(radioGroup.getCheckedRadioButtonId());
                        // A new Message is created for each tap, because a Message cannot be
                        // reused once it has been sent.
                        Message msg = new Message();
                        if (mselectd != null) {
                            mselectd.setUserAction(radioButton.getText().toString().trim().replace(" ", ""));
                            msg.obj = mselectd;
                            mHandler.sendMessage(msg);
                        }
                    }

                    // The sheet closes whether or not a message was sent.
                    dismiss();
                }
            });
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (mHandler != null) {
                        // Same steps as replan; the action text comes from whichever radio button
                        // is checked, not from which option was tapped.
                        RadioButton radioButton = v.findViewById(radioGroup.getCheckedRadioButtonId());
                        Message msg = new Message();
                        if (mselectd != null) {
                            mselectd.setUserAction(radioButton.getText().toString().trim().replace(" ", ""));
                            msg.obj = mselectd;
                            mHandler.sendMessage(msg);
                        }
                    }

                    dismiss();


                }
            });


        }
    }

    /**
     * Both values are only stored here; they are read when an option is tapped.
     */
    public void SetHandler(Handler handler, ListAddItemToPhaseSectionPost mselectedObject) {
        mHandler = handler;
        mselectd = mselectedObject;

    }
}
