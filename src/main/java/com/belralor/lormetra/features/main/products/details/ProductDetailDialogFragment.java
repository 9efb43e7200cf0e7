/*
 * Shows one product slide as a centred, non-cancelable dialog with an image, a title, a
 * description and a "more" button that opens the slide's link. The caller builds it with
 * newInstance, then calls setData before showing it. setData also stores the slide in the
 * arguments, so an instance the system re-creates with the no-arg constructor restores it in
 * onCreate. onResume sizes the window to 95% of the display width. The close button dismisses the
 * dialog.
 */
package com.belralor.lormetra.features.main.products.details;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lormetra.stemexe.R;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.belralor.lormetra.core.platform.BaseActivity;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class ProductDetailDialogFragment extends DialogFragment {

    @BindView(R.id.btnClose)
    AppCompatImageButton btnClose;

    @BindView(R.id.txtdescription)
    TextView txtdescription;

    @BindView(com.belralor.lormetra.R.id.btnmore)
    Button btnmore;

    @BindView(com.belralor.lormetra.R.id.iv_image)
    ImageView iv_image;

    @BindView(com.belralor.lormetra.R.id.txttitle)
    TextView txttitle;

    @Inject
    PreferencesHelper preferencesHelper;

    /**
     * Set by setData, or restored from the arguments in onCreate when the fragment is re-created.
     */
    TechnadoptTopicSlideModel technadoptTopicSlideModel;
    private CommonActions ca;
    /**
     * Holds the activity through a weak reference so the fragment does not keep it from being
     * collected.
     */
    private WeakReference<BaseActivity> mBaseActivity;

    /**
     * The system re-creates the dialog through this constructor; onCreate then takes the slide
     * from the arguments that setData filled.
     */
    public ProductDetailDialogFragment() {
    }

    /**
     * baseActivity must be non-null, because its ca field is read here straight away. An instance
     * made by the no-arg constructor leaves both of these fields null.
     */
    public ProductDetailDialogFragment(BaseActivity baseActivity) {
        mBaseActivity = new WeakReference<>(baseActivity);
        ca = mBaseActivity.get().ca;
    }



    public static ProductDetailDialogFragment newInstance(BaseActivity baseActivity) {
        return new ProductDetailDialogFragment(baseActivity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AndroidApplication) getActivity().getApplication()).getAppComponent().inject(this);
        // The field is already set when setData ran on this instance. After re-creation only the
        // arguments hold the slide, so getArguments must be non-null then.
        if (technadoptTopicSlideModel == null) {
            technadoptTopicSlideModel = (TechnadoptTopicSlideModel) getArguments().getSerializable(IdenediEnums.KEY_PRODUCT_SLIDE_OBJECT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.belralor.lormetra.R.layout.dialog_fragment_product_detail, container);
    }

    /**
     * Must be called before the view is created, because onViewCreated dereferences the model with
     * no null check. The slide is also kept in the arguments, so a re-created dialog shows it again.
     */
    public void setData(TechnadoptTopicSlideModel technadoptTopicSlideModel) {
        this.technadoptTopicSlideModel = technadoptTopicSlideModel;
        Bundle arguments = new Bundle();
        arguments.putSerializable(IdenediEnums.KEY_PRODUCT_SLIDE_OBJECT, technadoptTopicSlideModel);
        // Fragment.setArguments throws once the fragment's state has been saved, which is one more
        // reason to call setData before showing.
        setArguments(arguments);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // getImage() is checked for null before its URL is read, so a slide without an image still
        // loads, showing the placeholder.
        String imageUrl = technadoptTopicSlideModel.getSlideContentObject().getImage()!=null?technadoptTopicSlideModel.getSlideContentObject().getImage().getUrl():"";
        // A fresh CommonActions is built from the context rather than using the ca field, which is
        // null when the no-arg constructor was used.
        Drawable loadingIcon = new CommonActions(requireContext()).getResourceDrawable(com.belralor.lormetra.R.drawable.img_loading);
        Glide.with(requireActivity())
                .load(imageUrl)
                .fitCenter()
                .placeholder(loadingIcon)
                .into(iv_image);
        txttitle.setText(technadoptTopicSlideModel.getSlideContentObject().getTitle());
        // Text wrapped in a div is stored HTML, as the slide form saves it, and is shown styled.
        String text = technadoptTopicSlideModel.getSlideContentObject().getText();
        // For example, "<div>Hi</div>" is parsed and shown styled, while "Hi" or "<p>Hi</p>" is
        // shown as plain text.
        txtdescription.setText(text != null && text.startsWith("<div>") && text.endsWith("</div>") ? Html.fromHtml(text, 1) : text);
        // This runs after ButterKnife.bind, so btnmore keeps this listener and opens the slide's
        // link.
        btnmore.setOnClickListener(v -> CommonObjects.openLink(technadoptTopicSlideModel, requireActivity()));
        // The slide must have an action, since getAction() is dereferenced here and below without
        // a null check.
        btnmore.setText(technadoptTopicSlideModel.getSlideContentObject().getAction().getLabel());

        // Taken together, the branches make the button green when either primaryAction or
        // primaryButton is TRUE. For example, primaryAction false with primaryButton true goes to
        // the last branch and is green, while null and false leave the default look.
        if (technadoptTopicSlideModel.getSlideContentObject().getAction().getPrimaryAction() == null) {
            if (technadoptTopicSlideModel.getSlideContentObject().getPrimaryButton() != null && technadoptTopicSlideModel.getSlideContentObject().getPrimaryButton()) {
                setButtonColor(btnmore);
            }
        } else if (technadoptTopicSlideModel.getSlideContentObject().getAction().getPrimaryAction() != null && technadoptTopicSlideModel.getSlideContentObject().getAction().getPrimaryAction()) {
            setButtonColor(btnmore);
        } else {
            if (technadoptTopicSlideModel.getSlideContentObject().getPrimaryButton() != null && technadoptTopicSlideModel.getSlideContentObject().getPrimaryButton()) {
                setButtonColor(btnmore);

            }
        }

    }

    private void setButtonColor(Button btnmore) {
        // Below API 23 the button keeps its default background and text colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            btnmore.setBackgroundResource(com.belralor.lormetra.R.drawable.button_primary_green_gradient_background);
            btnmore.setTextColor(ContextCompat.getColor(requireActivity(), com.belralor.lormetra.R.color.white));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The back key and outside touches do not close the dialog; only the close button does.
        dialog.setCancelable(false);
        // Window features must be requested before the content is set, so this is done right after
        // the dialog is built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // For example, a display 1080 px wide gives a window 1026 px wide, with the height
        // wrapping the content.
        int width = (int) (size.x * 0.95);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(getResources().getDrawable(com.belralor.lormetra.R.drawable.fragment_dialog_background));
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @OnClick({R.id.btnClose, com.belralor.lormetra.R.id.btnmore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
            case com.belralor.lormetra.R.id.btnmore:
                getDialog().dismiss();
                break;
            default:
                break;

        }
    }
}
