/*
 * Shows a dialog that asks for an email and a password, checks them, and hands them to the caller
 * through a Handler. newInstance puts an ExtLibAlertAskDAO into the fragment arguments, and
 * onCreate reads it back and keeps its Handler. onCreateView inflates the layout and builds a
 * ViewHolder, which finds the views, sets up the password visibility toggle and fetches the
 * InputMethodManager. It then wires the title, message, OK and cancel controls from the request.
 * When OK is pressed with valid input, the keyboard is hidden and an EmailPasswordDAO is posted to
 * the Handler as Message.obj. onCreateDialog removes the title bar, makes the window background
 * transparent and centres the window.
 */
package com.lormetra.extlib.extlib_utility.extlibcommon;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_utility.extlib_data.EmailPasswordDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibAlertAskDAO;
import com.lormetra.extlib.extlib_utility.extlibcustomcontrols.ExtLibBodyEditText;

public class ExtLibAskUserNamePassweordFragmentDialog extends DialogFragment {
    Activity bContext;
    ViewHolder holder;
    /**
     * Request read from the arguments in onCreate; onCreateView reads its title, message and
     * cancel listener, so onCreate has to run first.
     */
    ExtLibAlertAskDAO alert = null;
    /**
     * Receives the entered credentials; it stays null when the request carries no Handler, and
     * then a valid OK press sends nothing.
     */
    Handler mHandler = null;
    /**
     * Set in the ViewHolder constructor and used on OK to hide the keyboard, so the holder must
     * exist before the first OK click.
     */
    InputMethodManager imm = null;

    /**
     * Starts false, so the first tap on the password field's end icon clears the transformation
     * and shows the text.
     */
    boolean IsPasswordShowing = false;

    /**
     * Fragments are re-created through a public no-argument constructor, and the request then
     * comes back through the arguments rather than through a constructor.
     */
    public ExtLibAskUserNamePassweordFragmentDialog() {

    }

    /**
     * The request is stored in the argument bundle under BUNDLE_KEY as a Serializable, which is
     * where onCreate reads it from.
     */
    public static ExtLibAskUserNamePassweordFragmentDialog newInstance(ExtLibAlertAskDAO alert) {
        ExtLibAskUserNamePassweordFragmentDialog frag = new ExtLibAskUserNamePassweordFragmentDialog();
        Bundle args = new Bundle();
        args.putSerializable(ExtLibAlertAskDAO.BUNDLE_KEY,alert);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bContext = getActivity();
        if (getArguments() != null) {
            alert = (ExtLibAlertAskDAO)getArguments().getSerializable(ExtLibAlertAskDAO.BUNDLE_KEY);
            if(alert != null) {
                if (alert.getmHandler() != null)
                    mHandler = alert.getmHandler();
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.alert_ask_username_password_fragment_window, container, false);
        holder = new ExtLibAskUserNamePassweordFragmentDialog.ViewHolder(rootView);
        if (alert.getTitle() != null) {
            if (alert.getTitle().length() > 0) {
                holder.title.setText(alert.getTitle());
                // Tapping the title fills both fields with demo values, and only when
                // ExtLibConstants.isLIVE is false; isLIVE starts as true.
                holder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!ExtLibConstants.isLIVE){
                            holder.username.setText("demo.user@tenant.example");
                            holder.password.setText("PASSWORD_PLACEHOLDER");
                        }
                    }
                });
            }
        }
        // The message is shown whenever it is non-null, so an empty string still leaves the view
        // visible with no text.
        if(alert!=null&&alert.getMessage() != null){
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(alert.getMessage());

            holder.message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        else{
            holder.message.setVisibility(View.GONE);
        }

        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the previous error first, so only the message from the first check that
                // fails is shown.
                holder.message_div.setVisibility(View.GONE);
                holder.error_message.setText("");
                // Checks run in order: empty email, badly formed email, then empty password. For
                // example, an empty email with an empty password shows only "Please provide
                // email".
                if(holder.username.getText().toString().length() == 0){
                    holder.message_div.setVisibility(View.VISIBLE);
                    holder.error_message.setText("Please provide email");
                }
                else if(holder.username.getText().toString().length() > 0 &&
                        !ExtLibShared.getInstance().isValidEmailAddress(holder.username.getText().toString())){
                    holder.message_div.setVisibility(View.VISIBLE);
                    holder.error_message.setText("Please provide valid email");
                }
                else if(holder.password.getText().toString().length() == 0){
                    holder.message_div.setVisibility(View.VISIBLE);
                    holder.error_message.setText("Please provide password");
                }
                else {
                    EmailPasswordDAO emailPasswordDAO = new EmailPasswordDAO();
                    emailPasswordDAO.setEmail(holder.username.getText().toString());
                    emailPasswordDAO.setPassword(holder.password.getText().toString());
                    // This listener never dismisses the dialog; with no Handler, valid input has
                    // no visible effect.
                    if (mHandler != null) {
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        // Only obj is set, so what, arg1 and arg2 keep their default of 0.
                        Message msg = new Message();
                        msg.obj = emailPasswordDAO;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
        // The cancel button runs the listener from the request as given; this class adds no
        // dismiss of its own.
        holder.cancel_btn.setOnClickListener(alert.getCancelClicked());
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog's content view is set, and DialogFragment
        // sets that content after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * This is an inner, non-static class, so it writes the enclosing fragment's imm and
     * IsPasswordShowing.
     */
    class ViewHolder{
        LinearLayout message_div;
        TextView error_message, title, message;
        ExtLibBodyEditText username;
        ExtLibBodyEditText password;

        Button ok_btn, cancel_btn;
        public ViewHolder(View view){
            message_div = view.findViewById(R.id.message_div);
            error_message = view.findViewById(R.id.error_message);
            title = view.findViewById(R.id.title);
            message = view.findViewById(R.id.message);
            username = view.findViewById(R.id.username);
            password = view.findViewById(R.id.password);

            // Tapping the right-hand drawable toggles password visibility
            password.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Treats a release as a tap on the end icon when the touch X is at or
                        // beyond the view's right edge minus the width of the right compound
                        // drawable (index 2). For example, with a right edge of 1000 and a 60-wide
                        // icon, any X from 940 upward toggles the visibility.
                        if (event.getRawX() >= (password.getRight() - password.getCompoundDrawables()[2].getBounds().width())) {
                            if (!IsPasswordShowing) {
                                // A null transformation shows the plain text. Returning true
                                // consumes the event, so the field does not also act on the tap.
                                password.setTransformationMethod(null);
                                IsPasswordShowing = true;
                            } else {
                                password.setTransformationMethod(new PasswordTransformationMethod());
                                IsPasswordShowing = false;
                            }
                            return true;
                        }
                    }

                    // All other touches go on to the edit text's normal handling.
                    return false;
                }
            });
            ok_btn = view.findViewById(R.id.ok_btn);
            cancel_btn = view.findViewById(R.id.cancel_btn);

            // Uses getActivity, so the holder can only be built while the fragment is attached.
            imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        }
    }
}
