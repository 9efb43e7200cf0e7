/*
 * Shows a dialog with a title, a message, positive and negative buttons and a close icon, and
 * forwards button taps to a DialogListener. The constructors only store the texts and the
 * listener. The views are looked up in onCreate, which runs when the dialog is first shown, and
 * setUpViews then copies the stored texts into them. setAlertTitle, setMessage and setAlertType
 * use the views directly, so they need onCreate to have run first. Button taps go to the listener,
 * and any other clicked view dismisses the dialog.
 */
package ui.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.higher.vacancies.R;

import interfaces.DialogListener;

public class AlertDailog extends Dialog implements View.OnClickListener {

    private String mTitleText ;
    private String mMessageText ;
    private String mPositiveText ;
    private String mNegativeText ;
    TextView mTitleTv,mMessageTv;
    AppCompatButton mPositiveBt,mNegativeBt;
    ImageView closeAlert;
    private DialogListener mDialogInterface;

    /**
     * These are the values setAlertType compares against. Any value other than TYPE_ALERT or
     * TYPE_CONFIRM behaves like TYPE_MESSAGE.
     */
    public   static int TYPE_ALERT = 1;
    public   static int TYPE_CONFIRM = 2;
    public   static int TYPE_MESSAGE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call
        // must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message_layout);
        mTitleTv = findViewById(R.id.tv_title);
        mMessageTv =findViewById(R.id.tv_message);
        mPositiveBt = findViewById(R.id.bt_alert_positive);
        mNegativeBt =findViewById(R.id.bt_alert_negative);
        closeAlert = findViewById(R.id.iv_close);
        // A transparent window background lets only the layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setUpViews();
    }

    private void setUpViews (){

        mNegativeBt.setOnClickListener(this);
        mPositiveBt.setOnClickListener(this);
        // The close icon's id matches neither button case, so its click falls to the default
        // branch and dismisses the dialog.
        closeAlert.setOnClickListener(this::onClick);
        // A null button text keeps the layout's label. Title and message are set unconditionally,
        // so a null there leaves the view empty.
        if (mNegativeText != null)
        mNegativeBt.setText(mNegativeText);
        if (mPositiveText != null)
        mPositiveBt.setText(mPositiveText);
        mTitleTv.setText(mTitleText);
        mMessageTv.setText(mMessageText);
    }
    public AlertDailog(@NonNull Context context ,String title ,String message ,DialogListener dialogListener) {
        super(context);
        this.mMessageText = message;
        this.mTitleText = title;
        this.mDialogInterface = dialogListener;
    }

    public AlertDailog(@NonNull Context context ,String title ,String message ) {
        super(context);
        this.mMessageText = message;
        this.mTitleText = title;
    }


    public AlertDailog(@NonNull Context context ,String title ,String message,String positiveButtonTitle,String negativeButtonTitle,DialogListener dialogListener) {
        super(context);
        this.mMessageText = message;
        this.mTitleText = title;
        this.mDialogInterface = dialogListener;
        this.mPositiveText = positiveButtonTitle;
        this.mNegativeText = negativeButtonTitle;
    }

    public AlertDailog(@NonNull Context context) {
        super(context);
    }

    public AlertDailog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlertDailog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setAlertTitle(String value){
        mTitleTv.setText(value);
    }

    public void setMessage(String value){
        mMessageTv.setText(value);
    }

    public void setDialogListener(DialogListener value){
        mDialogInterface = value;
    }

    public DialogListener getDialogListener(){
        return mDialogInterface;
    }

    /**
     * TYPE_ALERT leaves only the positive button. TYPE_CONFIRM shows both buttons. Any other value
     * hides both and shows the close icon.
     */
    public void setAlertType(int value){
        if (value ==TYPE_ALERT){
            mNegativeBt.setVisibility(View.GONE);
        }else if (value == TYPE_CONFIRM){
            mNegativeBt.setVisibility(View.VISIBLE);
        }else {
            mNegativeBt.setVisibility(View.GONE);
            mPositiveBt.setVisibility(View.GONE);
            closeAlert.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Button taps do not dismiss the dialog, so the listener has to do that. With no listener
        // set, the buttons do nothing.
        switch (view.getId()){
            case R.id.bt_alert_negative:
                if (mDialogInterface != null)
                    mDialogInterface.onNegativeClicked();
                break;
            case R.id.bt_alert_positive:
                if (mDialogInterface != null)
                    mDialogInterface.onPositiveClicked();
                break;
            default:
                dismiss();
                break;
        }
    }
}
