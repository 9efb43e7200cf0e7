/*
 * Bottom sheet that lets the user choose how backlog items are grouped, using a radio group, and
 * reports the choice to a caller-supplied Handler. onCreateSheetContentView inflates the layout
 * and builds the view holder. SetHandler must be called after that, because it uses the holder to
 * pre-check the current choice. OK sends the checked button's label, with spaces removed, as
 * Message.obj and then dismisses; cancel and close only dismiss.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.backlog;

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

public class BackLogGroupsFragmentBottomSheet extends BaseBottomSheet {

    //region Variable Declaration
    ViewHolder holder;
    Handler mHandler;
    /**
     * Current grouping; only "Default", "Requirement", "Stage" and "Platform" cause a radio button
     * to be pre-checked.
     */
    String type = "Default";
    Activity bContext;
    //endregion

    public BackLogGroupsFragmentBottomSheet(Activity context,
                                  BaseConfig config) {
        super(context,
                config);
        bContext = context;
    }

    /**
     * Non-Configurable Constructor
     * @param context
     */
    public BackLogGroupsFragmentBottomSheet(final Activity context) {
        // Uses a default configuration built from the same activity.
        this(context, new Config.Builder(context).build());
    }

    @Override
    public final View onCreateSheetContentView(final Context context) {
        // Inflated with attachToRoot false and returned so the base sheet can add it as its
        // content.
        final View sheetRootView = LayoutInflater.from(context).inflate(R.layout.backlog_groups_fragment_dailog, this, false);
        holder = new ViewHolder(sheetRootView);
        return sheetRootView;
    }

    /**
     * Any type other than the four recognised strings leaves whatever radio button the layout
     * already checks.
     */
    public void SetHandler(Handler mHandler,String type) {
        this.mHandler = mHandler;
        this.type =type;
        if(this.type.equals("Default"))
            holder.bydefault.setChecked(true);
        else if(this.type.equals("Requirement"))
            holder.requirment.setChecked(true);
        else if(this.type.equals("Stage"))
            holder.stages.setChecked(true);
        else if(this.type.equals("Platform"))
            holder.platform.setChecked(true);

    }

    class ViewHolder {

        // Variables Declaration
        TextView title;
        RadioButton bydefault, requirment,stages,platform;
        Button ok_btn, cancel_btn;
        ImageButton close_button;
        RadioGroup radioGroup;


        public ViewHolder(final View v) {
            title = v.findViewById(R.id.title);
            bydefault = v.findViewById(R.id.bydefault);
            requirment = v.findViewById(R.id.requirement);
            stages = v.findViewById(R.id.stage);
            platform = v.findViewById(R.id.platform);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
            close_button = v.findViewById(R.id.close_button);
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            radioGroup = v.findViewById(R.id.radioGroup);

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mHandler!=null){
                        // The result is derived from the button's visible text rather than its id.
                        // For example, a label such as " By Stage " becomes "ByStage" after
                        // trimming and removing every space.
                        int selectedId = radioGroup.getCheckedRadioButtonId();

                        // find the radiobutton by returned id
                        RadioButton radioButton = v.findViewById(selectedId);
                        Message msg = new Message();
                        msg.obj=radioButton.getText().toString().trim().replace(" ","");
                        mHandler.sendMessage(msg);
                    }
                    // The sheet closes whether or not a handler was supplied.
                    dismiss();
                }
            });

        }
    }
}
