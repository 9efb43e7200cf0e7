/*
 * The alert travels as a Serializable inside the fragment arguments: newInstance stores it,
 * onCreate reads it back and onCreateView lays it out, so the content can be restored whenever the
 * fragment is rebuilt from its arguments. onCreateDialog strips the window title and background.
 * Empty texts hide their views instead of leaving blank space.
 */
package com.lormetra.extlib.extlib_utility.extlibcommon;

import android.app.Dialog;
import android.app.DialogFragment;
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
import android.widget.TextView;

import com.lormetra.extlib.R;
import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibAlertDAO;

/**
 * Alert built from an ExtLibAlertDAO: title, message, an optional image and the OK and cancel
 * buttons with their texts, visibility and listeners. A button without a listener just closes
 * the dialog.
 */
public class ExtLibAlertFragmentDialog extends DialogFragment {
    /**
     * Null until onCreate finds arguments; onCreateView swaps a null for a default ExtLibAlertDAO
     * so the getter calls that follow always have an object.
     */
    ExtLibAlertDAO alert = null;

    /**
     * Android recreates fragments through an empty public constructor, so the content must come
     * from newInstance and not from constructor parameters.
     */
    public ExtLibAlertFragmentDialog() {

    }

    public static ExtLibAlertFragmentDialog newInstance(ExtLibAlertDAO alert) {
        ExtLibAlertFragmentDialog frag = new ExtLibAlertFragmentDialog();
        Bundle args = new Bundle();
        // Stored under ExtLibAlertDAO.BUNDLE_KEY, the same key onCreate reads, so the two must
        // stay in step.
        args.putSerializable(ExtLibAlertDAO.BUNDLE_KEY, alert);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            alert = (ExtLibAlertDAO) getArguments().getSerializable(ExtLibAlertDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.alert_fragment_window, container, false);
        TextView title = rootView.findViewById(R.id.title);
        TextView message = rootView.findViewById(R.id.message);
        ImageView image = rootView.findViewById(R.id.image);
        Button okBtn = rootView.findViewById(R.id.ok_btn);
        Button cancelBtn = rootView.findViewById(R.id.cancel_btn);

        if (alert == null) {
            alert = new ExtLibAlertDAO();
        }
        setText(title, alert.getTitle());
        setText(message, alert.getMessage());

        // Hidden by default; shown only when the alert asks for an image, the name is non-empty
        // and it resolves to a drawable in the app's package, since getIdentifier returns 0 for an
        // unknown name.
        image.setVisibility(View.GONE);
        if (alert.isImage() && alert.getiMageName() != null && alert.getiMageName().length() > 0) {
            int resId = getResources().getIdentifier(alert.getiMageName(), "drawable", getActivity().getPackageName());
            if (resId != 0) {
                image.setImageResource(resId);
                image.setVisibility(View.VISIBLE);
            }
        }

        bindButton(okBtn, alert.isOkVisible(), alert.getOk_text(), alert.getOkClicked());
        bindButton(cancelBtn, alert.isCancelVisible(), alert.getCancel_text(), alert.getCancelClicked());
        return rootView;
    }

    private void setText(TextView view, String text) {
        if (text != null && text.length() > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void bindButton(Button button, boolean visible, String text, final View.OnClickListener listener) {
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A null or empty text leaves the layout's own button label in place.
        if (text != null && text.length() > 0) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A supplied listener fully replaces the default dismiss, so it must close the
                // dialog itself when that is wanted.
                if (listener != null) {
                    listener.onClick(view);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog gets its content, which holds on this fresh
        // dialog; the transparent drawable removes the default window background behind the
        // inflated layout.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }
}
