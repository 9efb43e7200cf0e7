/*
 * Shows a bottom sheet with a radio group of sprint states. SetHandler stores a Handler and checks
 * the button that matches the given type string; it uses holder, so the content view must already
 * be built. OK sends the checked button's text, with spaces removed, as Message.obj and dismisses
 * the sheet. Cancel and close only dismiss.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.R;

public class SprintFilterFragmentBottomSheet extends BaseBottomSheet {
    ViewHolder holder;
    Handler mHandler;
    /**
     * The preselected state, "All" until SetHandler replaces it.
     */
    String type="All";
    Activity bContext;
    public SprintFilterFragmentBottomSheet(@NonNull final Activity context, @NonNull final BaseConfig config) {
        super(context, config);
        bContext=context;
    }

    public SprintFilterFragmentBottomSheet(@NonNull final Activity context) {
        // Uses a default Config built from the same activity.
        this(context, new Config.Builder(context).build());
    }

    @Nullable
    @Override
    public final View onCreateSheetContentView(@NonNull final Context context) {
        final View v = LayoutInflater.from(context).inflate(R.layout.sprint_filter_fragment_dailog, this, false);
        holder=new ViewHolder(v);
        return v;
    }
    /**
     * "PastDue" checks the button named review. A string matching no case leaves the group as it
     * is, and a null string throws on equals.
     */
    public void SetHandler(Handler handler,String t)
    {
        mHandler=handler;
        type=t;
        if(type.equals("All"))
        {
            holder.all.setChecked(true);
        }
        else if(type.equals("Current"))
        {
            holder.current.setChecked(true);
        }
        else if(type.equals("Upcoming"))
        {
            holder.upcoming.setChecked(true);
        }
        else if(type.equals("Closed"))
        {
            holder.closed.setChecked(true);
        }
        else if(type.equals("PastDue"))
        {
            holder.review.setChecked(true);
        }


    }
    class ViewHolder {
        TextView title;
        RadioButton all,current,upcoming,closed,review;
        Button ok_btn,cancel_btn;
        RadioGroup radioGroup;
        ImageButton close_button;

        public ViewHolder(View v) {
            title=v.findViewById(R.id.title);
            all=v.findViewById(R.id.all);
            current=v.findViewById(R.id.current);
            upcoming=v.findViewById(R.id.upcoming);
            closed=v.findViewById(R.id.closed);
            review=v.findViewById(R.id.review);
            ok_btn=v.findViewById(R.id.ok_btn);
            cancel_btn=v.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            close_button=v.findViewById(R.id.close_button);
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            radioGroup=v.findViewById(R.id.radioGroup);

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View view) {
                    // Without a handler, OK just dismisses. The v used here is the ViewHolder's
                    // root view, since the click parameter is named view.
                    if(mHandler!=null)
                    {
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = v.findViewById(selectedId);
                        Message msg=new Message();
                        // Trims the label and removes inner spaces, so a label such as "Past Due"
                        // would arrive as "PastDue", matching the strings SetHandler accepts.
                        msg.obj=radioButton.getText().toString().trim().replace(" ","");
                        mHandler.sendMessage(msg);
                    }
                  dismiss();
                }
            });

        }
    }
}
