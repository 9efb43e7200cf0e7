/*
 * newInstance stores the link in the fragment's arguments, which the framework keeps when it
 * re-creates the fragment. onViewCreated reads the link back to fill the text and the QR image.
 * onCreateDialog removes the title bar, and onResume sizes, backs and centres the dialog window
 * each time the dialog returns to the foreground.
 */
package com.belralor.lormetra.features.main.businesscard;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.view.QrCodeGenerator;
import com.belralor.lormetra.core.platform.BaseActivity;

/**
 * Shows the QR code of the user's business card link so another phone can scan it. The link is
 * shown under the code; the close button dismisses the dialog.
 */
public class ShowBarCodeDialogFragment extends DialogFragment {

    private static final String KEY_CARD_URL = "KEY_CARD_URL";

    public static ShowBarCodeDialogFragment newInstance(BaseActivity baseActivity, String cardUrl) {
        ShowBarCodeDialogFragment fragment = new ShowBarCodeDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CARD_URL, cardUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_show_bar_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments or no stored link, the link is null: the text view shows nothing and
        // no QR code is generated.
        String cardUrl = getArguments() != null ? getArguments().getString(KEY_CARD_URL) : null;
        ImageView ivQrCode = view.findViewById(R.id.ivQrCode);
        TextView tvCardUrl = view.findViewById(R.id.tvCardUrl);
        tvCardUrl.setText(cardUrl);
        if (cardUrl != null) {
            Bitmap qrCode = new QrCodeGenerator(requireContext(), cardUrl).generateQrCode();
            // If the generator returns null, the image view keeps whatever the layout gave it.
            if (qrCode != null) {
                ivQrCode.setImageBitmap(qrCode);
            }
        }
        view.findViewById(com.lormetra.stemexe.R.id.btnClose).setOnClickListener(v -> dismiss());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This must run before the dialog's content is set, which DialogFragment does after
        // onCreateDialog returns; requesting a window feature after that throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        Window dialogWindow = getDialog().getWindow();
        Point point = new Point();
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        display.getSize(point);
        // The width is 90% of the display width, for example 972 px on a 1080 px display; the
        // height follows the content.
        dialogWindow.setLayout((int) (point.x * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_dialog_background));
        dialogWindow.setGravity(Gravity.CENTER);
        super.onResume();
    }
}
