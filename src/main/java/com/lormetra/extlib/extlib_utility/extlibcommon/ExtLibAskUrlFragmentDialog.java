/*
 * Dialog that asks the user for a URL and checks it before reporting back. newInstance packs the
 * alert settings and the authentication request into the arguments. onCreate unpacks them and
 * takes the Handler from the alert as the channel back to the caller. On OK, the input is checked
 * for being empty and for format. The URL is then stored on the request, and the CheckURL
 * background task fetches it. Only an HTTP 200 answer sends the request to the Handler. Any other
 * result shows an error in the dialog and leaves it open for another try.
 */
package com.lormetra.extlib.extlib_utility.extlibcommon;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibAlertAskDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationPostDAO;
import com.lormetra.extlib.extlib_utility.extlibcustomcontrols.ExtLibBodyEditText;

import java.net.HttpURLConnection;
import java.net.URL;

public class ExtLibAskUrlFragmentDialog extends DialogFragment {
    Activity bContext;
    ExtLibAlertAskDAO alert = null;
    ExtLibAuthenticationPostDAO post = null;
    ExtLibAskUrlFragmentDialog.ViewHolder holder;
    Handler mHandler = null;
    InputMethodManager imm = null;
    boolean IsPasswordShowing = false;

    /**
     * Both objects travel through the argument Bundle as Serializables, which is why onCreate
     * reads them back rather than taking them from fields.
     */
    public static ExtLibAskUrlFragmentDialog newInstance(ExtLibAlertAskDAO alert, ExtLibAuthenticationPostDAO post) {
        ExtLibAskUrlFragmentDialog createPost = new ExtLibAskUrlFragmentDialog();
        Bundle args = new Bundle();
        args.putSerializable(ExtLibAlertAskDAO.BUNDLE_KEY, alert);
        args.putSerializable(ExtLibAuthenticationPostDAO.BUNDLE_KEY, post);
        createPost.setArguments(args);
        return createPost;
    }

    @Override
    public void onCreate(@Nullable Bundle saveinstanceState) {
        super.onCreate(saveinstanceState);
        bContext = getActivity();
        if (getArguments() != null) {
            this.alert = (ExtLibAlertAskDAO) getArguments().getSerializable(ExtLibAlertAskDAO.BUNDLE_KEY);
            this.post = (ExtLibAuthenticationPostDAO) getArguments().getSerializable(ExtLibAuthenticationPostDAO.BUNDLE_KEY);
            // Without a Handler, a successful check has nowhere to deliver the result and the
            // dialog simply stays open.
            if (alert != null && alert.getmHandler() != null) {
                mHandler = alert.getmHandler();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_ask_url_fragment_window, container, false);
        holder = new ViewHolder(view);
        // When ExtLibConstants.isLIVE is false, tapping the title fills the input with a fixed
        // test address.
        if (alert.getTitle() != null && alert.getTitle().length() > 0) {
            holder.title.setText(alert.getTitle());
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ExtLibConstants.isLIVE) {
                        holder.username.setText("https://tenant.example/sites/Integration");
                    }
                }
            });

        }
        // The message row is shown only when the alert carries a message. Otherwise it is hidden.
        if ((alert != null) && (alert.getMessage() != null)) {
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(alert.getMessage());
            holder.message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ExtLibConstants.isLIVE) {

                    }
                }
            });

        } else {
            holder.message.setVisibility(View.GONE);
        }
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier error first, so a new attempt starts with no message visible.
                holder.message_div.setVisibility(View.GONE);
                holder.error_message.setText("");

                //checking URL is empty or not
                if (holder.username.getText().toString().length() == 0) {
                    holder.message_div.setVisibility(View.VISIBLE);
                    holder.error_message.setText("Please provide URL");
                    return;
                }
                //validating URL format
                else if (holder.username.getText().toString().length() > 0 && !ExtLibShared.getInstance().isValidUrl(holder.username.getText().toString())) {
                    holder.message_div.setVisibility(View.VISIBLE);
                    holder.error_message.setText("Please provide valid URL");
                    return;
                }

                // The URL is written onto the shared request before the reachability check. A
                // failed check therefore still leaves the last tried URL on the request.
                post.setClientUrl(holder.username.getText().toString());
                // The check runs in an AsyncTask because opening an HTTP connection on the main
                // thread throws NetworkOnMainThreadException.
                new CheckURL().execute(holder.username.getText().toString());
            }
        });
        // Cancelling is handled entirely by the listener that the alert supplies.
        holder.cancel_btn.setOnClickListener(alert.getCancelClicked());
        return view;
    }

    /**
     * Returns true only when the server answers 200 after any redirects it follows. A 404 or 500
     * answer gives false, and so does any exception, such as a malformed URL or a connection
     * failure.
     */
    private boolean ISVALIDURL(String url) {
        boolean exists = false;

        try {
            HttpURLConnection con =
                    (HttpURLConnection) new URL(url).openConnection();
            con.setInstanceFollowRedirects(true);
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                exists = true;
            }
        } catch (Exception e) {
        }

        return exists;
    }

    class ViewHolder {
        LinearLayout message_div;
        TextView error_message;
        TextView title;
        TextView message;
        ExtLibBodyEditText username;
        ProgressBar progressbar;
        Button ok_btn;
        Button cancel_btn;


        public ViewHolder(View V) {

            message_div = V.findViewById(R.id.message_div);
            error_message = V.findViewById(R.id.error_message);
            title = V.findViewById(R.id.title);
            message = V.findViewById(R.id.message);
            username = V.findViewById(R.id.username);
            progressbar = V.findViewById(R.id.progressbar);
            ok_btn = V.findViewById(R.id.ok_btn);
            cancel_btn = V.findViewById(R.id.cancel_btn);
            // The InputMethodManager is obtained here so that onPostExecute can hide the keyboard.
            // The holder must therefore be created before any check runs.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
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

        // requestFeature has to run before the dialog's content is set, so it is done here, ahead
        // of the view that DialogFragment attaches later.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);

        return dialog;
    }

    /**
     * Swaps the OK button for the progress bar while the check runs, so the same URL cannot be
     * submitted twice at once.
     */
    class CheckURL extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            holder.progressbar.setVisibility(View.VISIBLE);
            holder.ok_btn.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            return ISVALIDURL(strings[0]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            holder.progressbar.setVisibility(View.GONE);
            holder.ok_btn.setVisibility(View.VISIBLE);
            if (aBoolean) {
                if (mHandler != null) {
                    // getView is null once the fragment's view has been destroyed. In that case
                    // the keyboard step is skipped, but the message is still sent.
                    View view = getView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    Message msg = new Message();
                    // The caller receives the request, now holding the checked URL, as the message
                    // object.
                    msg.obj = post;
                    mHandler.sendMessage(msg);
                }
            } else {
                // Any outcome other than HTTP 200 shows the same error as a badly formatted URL.
                holder.message_div.setVisibility(View.VISIBLE);
                holder.error_message.setText("Please provide valid URL");
            }
        }
    }
}
