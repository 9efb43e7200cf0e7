/*
 * Shows an always-expanded bottom sheet for editing a description and posts the edited text back
 * through a Handler. newInstance stores the starting text in the fragment arguments, and onCreate
 * reads it back. onCreateView fills the input and, when the attached object is an
 * AllAcceptancesDAO, relabels the title and hint. Pressing OK sends either the updated acceptance
 * or the plain text to the handler and closes the sheet. SetHandler must run before the view is
 * created for the relabelling to apply, and before OK for any result to be sent.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AllAcceptancesDAO;
import com.google.android.material.textfield.TextInputLayout;

public class ProjectUpdateDescriptionFragmentDialog extends SuperBottomSheetFragment {

    Activity bContext;
    /**
     * Stays empty when the fragment was built without arguments.
     */
    String description = "";
    Handler mHandler;
    Object object;
    ViewHolder holder;

    public static ProjectUpdateDescriptionFragmentDialog newInstance(String description) {
        ProjectUpdateDescriptionFragmentDialog fragment = new ProjectUpdateDescriptionFragmentDialog();
        Bundle args = new Bundle();
        args.putString("description", description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bContext = getActivity();
        if (getArguments() != null) {
            description = getArguments().getString("description");
        }
    }

    /**
     * object decides the result shape. An AllAcceptancesDAO is edited in place and sent back;
     * anything else, including null, makes OK send the plain string.
     */
    public void SetHandler(Handler mHandler, Object object){
        this.mHandler = mHandler;
        this.object = object;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.project_update_desc_fragment_dailog, container, false);

        holder = new ViewHolder(contentView);

        // Runs after the holder is built, because it writes into the input and labels.
        UpdateView();

        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public float getDim() {
        return super.getDim();
    }

    @Override
    public int getBackgroundColor() {
        return super.getBackgroundColor();
    }

    @Override
    public int getStatusBarColor() {
        return super.getStatusBarColor();
    }

    @Override
    public float getCornerRadius() {
        return super.getCornerRadius();
    }

    @Override
    public boolean isSheetCancelableOnTouchOutside() {
        return super.isSheetCancelableOnTouchOutside();
    }

    @Override
    public int getExpandedHeight() {
        return super.getExpandedHeight();
    }

    @Override
    public int getPeekHeight() {
        // Only the peek height is fixed here. The other sheet settings return the library defaults
        // unchanged.
        return 1020;
    }

    // Returning `true` keeps the `Bottom Sheet` always expanded.
    @Override
    public boolean isSheetAlwaysExpanded() {
        return true;
    }

    /**
     * Prefills the input with the starting text. It changes the labels only for an acceptance
     * object and otherwise keeps the layout's own title and hint.
     */
    private void UpdateView(){
        holder.description_input.setText(description);

        if(object != null){
            if(object instanceof AllAcceptancesDAO){
                holder.projectDescError.setHint("Acceptance criteria");
                holder.title.setText("Acceptance criteria");
            }
        }
    }

    class ViewHolder{

        TextView title, ok_btn , cancel_btn;

        TextInputLayout projectDescError;

        EditText description_input;

        public ViewHolder(View view){

            title = view.findViewById(R.id.title);

            ok_btn = view.findViewById(R.id.ok_btn);
            cancel_btn = view.findViewById(R.id.cancel_btn);
            description_input = view.findViewById(R.id.description_input);
            projectDescError = view.findViewById(R.id.projectDescError);

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Without a handler, OK just closes the sheet and the edit is discarded.
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mHandler != null){
                        // Empty input is sent as this marker string instead, so the receiver never
                        // gets an empty description.
                        String description_un = "EMPTY_DESCRIPTION";

                        if( holder.description_input.getText().toString().length() > 0 ){
                            description_un = holder.description_input.getText().toString();
                        }
                        holder.projectDescError.setErrorEnabled(false);

                        // The acceptance object is changed in place, with its action set to edit,
                        // before being posted. The caller's reference therefore sees the new text
                        // too.
                        if(object != null && object instanceof AllAcceptancesDAO) {
                            AllAcceptancesDAO acceptance = (AllAcceptancesDAO) object;

                            if (acceptance != null) {
                                acceptance.setDescription(description_un);
                                acceptance.setUserAction("edit");

                                // Only obj is set, so what stays 0. The receiver has to tell an
                                // acceptance from a plain string by the type of obj.
                                Message msg = new Message();
                                msg.obj = (Object) acceptance;
                                mHandler.sendMessage(msg);
                            }
                        }
                        else{
                            Message msg = new Message();
                            msg.obj = (Object) description_un;
                            mHandler.sendMessage(msg);
                        }
                    }

                    // Closes the sheet whether or not a message was sent.
                    dismiss();
                }
            });
        }
    }
}
