package com.belralor.lormetra.features.others;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Full-screen view of one image: a URL or local path in the KEY_IMAGE_URL extra, or the bundled
 * default share image when "isDefaultImage" is set.
 */
public class ImageViewActivity extends BaseActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_image_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        TextView tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getString(R.string.image_preview_screen_title));
        View ibToolbarBack = findViewById(R.id.ibToolbarBack);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());

        ImageView ivImage = findViewById(R.id.ivImage);
        if (getIntent().getBooleanExtra("isDefaultImage", false)) {
            ivImage.setImageResource(R.drawable.ic_share_default);
            return;
        }
        String imageUrl = getIntent().getStringExtra(IdenediEnums.KEY_IMAGE_URL);
        if (imageUrl == null) {
            return;
        }
        // A path without a scheme is a local file, e.g. a picked or cropped image.
        Object source = imageUrl.startsWith("/") ? new File(imageUrl) : imageUrl;
        Glide.with(this).load(source).into(ivImage);
    }
}
