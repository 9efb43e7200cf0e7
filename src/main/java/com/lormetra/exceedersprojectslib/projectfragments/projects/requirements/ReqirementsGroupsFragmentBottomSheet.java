/*
 * A filter and sort chooser shown as a bottom sheet: it inflates a layout with two radio groups,
 * one for the grouping type and one for oldest or newest first. The caller pre-checks the current
 * choices through SetHandler and supplies a Handler. On OK the checked labels are turned into a
 * string such as "State_2" and sent to that Handler. Cancel and close dismiss without sending
 * anything.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.requirements;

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

public class ReqirementsGroupsFragmentBottomSheet extends BaseBottomSheet {
    /**
     * Receives the result on OK; while it is null, OK only dismisses the sheet.
     */
    Handler mHandler;
    /**
     * Current grouping type, "Default" until SetHandler replaces it.
     */
    String type="Default";
    public ReqirementsGroupsFragmentBottomSheet(final Activity bContext, final BaseConfig config) {
        super(bContext, config);
        this.bContext = bContext;
    }

    ViewHolder holder;
   /**
    * Builds a default Config from the activity and delegates to the two-argument constructor.
    */
   public ReqirementsGroupsFragmentBottomSheet(final Activity bContext) {
        this(bContext, new Config.Builder(bContext).build());
    }
    Activity bContext;
    @Override
    public final View onCreateSheetContentView(final Context context) {
        // Not attached to the sheet here (false), because the base class takes the returned view.
        final View view = LayoutInflater.from(context).inflate(R.layout.requirment_groups_fragment_dailog, this, false);
        holder = new ViewHolder(view);


        return view;
    }

    /**
     * Relies on holder having been set by onCreateSheetContentView. Both "Pro" and "Priority"
     * check the same pro button. An unknown type or a sort other than 1 or 2 leaves that group as
     * the layout defines it.
     */
    public void SetHandler(Handler mHandler,String type,int sort){
        this.mHandler=mHandler;
        this.type=type;
        if(this.type.equals("Default")){
            holder.bydefault.setChecked(true);
        }else if(this.type.equals("Pro")||this.type.equals("Priority")){
            holder.pro.setChecked(true);
        }
        else if(this.type.equals("State")){
            holder.state.setChecked(true);
        }
        if(sort==1){
            holder.oldest.setChecked(true);
        }else if(sort==2){
            holder.newest.setChecked(true);
        }

    }

    /**
     * Looks up the sheet's widgets once and wires the three buttons.
     */
    class ViewHolder {
        TextView title;
        RadioButton bydefault,pro,state, oldest,newest;
        Button ok_btn,cancel_btn;
        ImageButton close_button;
        RadioGroup radioGroup,radioGroupSort;
        public ViewHolder(final View v) {
            title = v.findViewById(R.id.title);
            bydefault = v.findViewById(R.id.bydefault);
            pro = v.findViewById(R.id.pro);
            state = v.findViewById(R.id.state);
            oldest = v.findViewById(R.id.oldest);
            newest = v.findViewById(R.id.newest);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            close_button = v.findViewById(R.id.close_button);
            close_button.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            radioGroup = v.findViewById(R.id.radioGroup);
            radioGroupSort = v.findViewById(R.id.radioGroupSort);

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _v) {

                    if(mHandler!=null) {
                        int radioButtonID = radioGroup.getCheckedRadioButtonId();
                        // Uses the sheet view v, not the clicked button _v, so the checked button
                        // can be found anywhere in the layout.
                        View radioButton = v.findViewById(radioButtonID);
                        String type_str = ((RadioButton) radioButton).getText().toString().trim();
                        // The type is taken from the visible label with spaces removed, and
                        // "Requirements" is renamed to "Default". A label like "State" passes
                        // through as is.
                        type_str=type_str.replace(" ","");
                        if(type_str.equals("Requirements")){
                            type_str="Default";
                        }
                        int radioButtonIDSort = radioGroupSort.getCheckedRadioButtonId();
                        View radioButtonSort = v.findViewById(radioButtonIDSort);
                        String oldnew_str = ((RadioButton) radioButtonSort).getText().toString().trim();
                        oldnew_str=oldnew_str.replace(" ","");
                        // Falls back to 1 when the label matches neither option. For example,
                        // "Newest on top" becomes "Newestontop", which gives 2.
                        int oldAndnew = 1;
                        if(oldnew_str.equals("Oldestontop")) {
                            oldAndnew = 1;
                        }else if(oldnew_str.equals("Newestontop")) {
                            oldAndnew = 2;
                        }
                        Message message = new Message();
                        // Type and sort code joined by an underscore, for example "Default_1" or
                        // "Pro_2".
                        message.obj = type_str+"_"+oldAndnew;
                        mHandler.sendMessage(message);
                    }
                    // Runs whether or not a handler was set.
                    dismiss();
                }
            });


        }
    }

}
