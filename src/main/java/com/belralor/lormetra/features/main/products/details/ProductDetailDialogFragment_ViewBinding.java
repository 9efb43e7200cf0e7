/*
 * Binds ProductDetailDialogFragment's five views and routes clicks on btnClose and btnmore to its
 * onClick. Ids come from two R classes: btnClose and txtdescription use the imported one, and the
 * rest use com.belralor.lormetra.R, so each id must exist in its own package's resources. It also
 * keeps the two clickable views so unbind can detach their listeners.
 */
package com.belralor.lormetra.features.main.products.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

/**
 * Binds the slide dialog's image, title, text and two buttons; close and the action button both
 * call onClick (the fragment then gives the action button its own listener).
 */
public class ProductDetailDialogFragment_ViewBinding implements Unbinder {
    private ProductDetailDialogFragment target;

    /**
     * Kept only for unbind, which still needs these views after the fragment's fields have been
     * nulled.
     */
    private View btnCloseView;
    private View btnmoreView;

    public ProductDetailDialogFragment_ViewBinding(final ProductDetailDialogFragment target, View source) {
        this.target = target;

        View view;
        // Looked up once as a plain View, then cast, so one view serves the field, the listener
        // and btnCloseView.
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
        target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", AppCompatImageButton.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txtdescription = Utils.findRequiredViewAsType(source, R.id.txtdescription, "field 'txtdescription'", TextView.class);
        view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnmore, "field 'btnmore' and method 'onClick'");
        target.btnmore = Utils.castView(view, com.belralor.lormetra.R.id.btnmore, "field 'btnmore'", Button.class);
        btnmoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_image = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.txttitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.txttitle, "field 'txttitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductDetailDialogFragment target = this.target;
        // Throws on a second call, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClose = null;
        target.txtdescription = null;
        target.btnmore = null;
        target.iv_image = null;
        target.txttitle = null;

        // Listeners are removed through the saved views, because target.btnClose and
        // target.btnmore were already nulled above.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnmoreView.setOnClickListener(null);
        btnmoreView = null;
    }
}
