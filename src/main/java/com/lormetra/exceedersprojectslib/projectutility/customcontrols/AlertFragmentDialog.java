/*
 * A centred, borderless alert DialogFragment filled in from a ProjectAlertDAO. newInstance stores
 * the DAO in the arguments Bundle, onCreate reads it back, and onCreateView uses it to set the
 * title, message, button texts, listeners, visibility and an optional image. An instance must be
 * made through newInstance, because onCreateView uses alert without a null check.
 */
package com.lormetra.exceedersprojectslib.projectutility.customcontrols;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAlertDAO;

public class AlertFragmentDialog extends DialogFragment {

    ViewHolder holder;
    Activity bContext;
    ProjectAlertDAO alert = null;

    public static AlertFragmentDialog newInstance(ProjectAlertDAO alertDAO) {
        AlertFragmentDialog mAlertFrag = new AlertFragmentDialog();

        Bundle args = new Bundle();
        // The DAO goes into the arguments, not a field, so the framework can restore it when it
        // recreates the fragment.
        args.putSerializable(ProjectAlertDAO.BUNDLE_KEY, alertDAO);
        mAlertFrag.setArguments(args);

        return mAlertFrag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bContext = getActivity();
        if (getArguments() != null) {
            alert = (ProjectAlertDAO) getArguments().getSerializable(
                    ProjectAlertDAO.BUNDLE_KEY);
        }
    }
    /**
     * The cancel button's dismiss listener set here is replaced in onCreateView by
     * alert.getCancelClicked().
     */
    class ViewHolder {
        LinearLayout title_row;
        TextView title,message;

        ImageView alert_img;
        Button ok_btn, cancel_btn ;

        public ViewHolder(View view) {

            title_row=view.findViewById(R.id.title_row);
            alert_img = view.findViewById(R.id.alert_img);
            alert_img.setVisibility(View.GONE);
            title = view.findViewById(R.id.title);
            message =  view.findViewById(R.id.message);

            ok_btn = view.findViewById(R.id.ok_btn);
            cancel_btn = view.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }

            });
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.alert_fragment_window, container,
                false);
        holder = new ViewHolder(v);

        // A null or empty title hides the whole title row, not just the text.
        if(alert.getTitle() != null && alert.getTitle().length()>0){
            holder.title.setText(alert.getTitle());
            holder.title_row.setVisibility(View.VISIBLE);
        }else{
            holder.title_row.setVisibility(View.GONE);
        }

        holder.message.setText(alert.getMessage());

        holder.ok_btn.setText(alert.getOk_text());
        // The button text is also stored as the view's tag, so a shared click listener can tell
        // the buttons apart with getTag().
        holder.ok_btn.setTag(alert.getOk_text());

        holder.cancel_btn.setText(alert.getCancel_text());
        holder.cancel_btn.setTag(alert.getCancel_text());

        holder.ok_btn.setOnClickListener(alert.getOkClicked());
        holder.cancel_btn.setOnClickListener(alert.getCancelClicked());

        if(alert.isCancelVisible()){
            holder.cancel_btn.setVisibility(View.VISIBLE);
        }else{
            holder.cancel_btn.setVisibility(View.GONE);
        }


        if(alert.isOkVisible()){
            holder.ok_btn.setVisibility(View.VISIBLE);
        }else{
            holder.ok_btn.setVisibility(View.GONE);
        }

        // Only the name "ic_play_store" picks a drawable. Any other name, or null, still shows the
        // image view with whatever the layout supplies.
        if(alert.isImage()){

            if(alert.getiMageName() != null) {
                if(alert.getiMageName().equals("ic_play_store")){
                    holder.alert_img.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_play_store));
                }
            }

            holder.alert_img.setVisibility(View.VISIBLE);
        }else{
            holder.alert_img.setVisibility(View.GONE);
        }




        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * requestFeature has to run before the dialog's content is set, which is why the title bar is
     * removed here. The transparent background lets the layout's own background and shape show,
     * and the window is centred on screen.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }


}
