/*
 * Shows a bottom sheet that asks the user to confirm an action, with a title, description and
 * button labels supplied by the caller. The library builds the content through
 * onCreateSheetContentView, and the caller then calls SetHandler to fill the texts and store a
 * Handler plus the object the action concerns. Pressing OK posts one Message carrying that object
 * to the handler and closes the sheet. Cancel only closes it.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arthurivanets.bottomsheets.BaseBottomSheet;
import com.arthurivanets.bottomsheets.config.BaseConfig;
import com.arthurivanets.bottomsheets.config.Config;
import com.lormetra.exceedersprojectslib.R;

public class ConfirmDeleteFragmentBottomSheet extends BaseBottomSheet {

    /**
     * Assigned only in onCreateSheetContentView, and SetHandler dereferences it, so SetHandler
     * must run after the content view has been created.
     */
    ViewHolder holder;
    Activity bContext;
    Handler mHandler;
    Object selected_object = null;

    public ConfirmDeleteFragmentBottomSheet(Activity context) {
        this(context, new Config.Builder(context).build());
    }

    public ConfirmDeleteFragmentBottomSheet(Activity context, BaseConfig config) {
        super(context, config);
        bContext = context;
    }

    /**
     * Stores the handler and payload, then writes the four strings into the inflated views.
     * "PhaseComplete" is the only type value that hides the image row, and nothing here makes it
     * visible again.
     */
    public void SetHandler(Handler hand, String t, String d, String type, String ok, String cancel, Object object) {
        mHandler = hand;
        selected_object = object;

        holder.title.setText(t);
        holder.description.setText(d);
        holder.ok_btn.setText(ok);
        holder.cancel_btn.setText(cancel);

        if(type != null && type.length() > 0) {
            if (type.equals("PhaseComplete")) {
                holder.image_row.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final View onCreateSheetContentView(Context context) {
        final View v = LayoutInflater.from(context).inflate(R.layout.project_delete_fragment_dailog, this, false);
        holder = new ViewHolder(v);
        return v;
    }

    class ViewHolder {

        LinearLayout image_row;
        Button ok_btn;
        Button cancel_btn;

        ImageView image;
        TextView title,description;

        public ViewHolder(View v) {
            image_row = v.findViewById(R.id.image_row);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            description = v.findViewById(R.id.description);

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no handler set, OK acts like Cancel. Otherwise the stored object,
                    // possibly null, travels as Message.obj to the thread that owns the handler.
                    if(mHandler != null){
                        Message m = new Message();
                        m.obj = selected_object;
                        mHandler.sendMessage(m);
                    }
                    dismiss();
                }
            });
        }
    }
}
