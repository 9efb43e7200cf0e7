/*
 * Shows a profile picture full screen and puts the person's name in the toolbar title. onCreate
 * sets up the toolbar and loads the image from the URL extra. It then picks the title source from
 * the owner flag: the owner's name is shown as given, while a member's name is resolved by
 * showMemberName. That method tries the member cache first and otherwise waits on a LiveData
 * filled by MembersManager.
 */
package com.belralor.lormetra.features.main.products.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.managers.MembersManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import butterknife.BindView;

/**
 * Full-screen preview of a profile picture, opened from a product feedback row.
 * Extras: PROFILE_IMAGE_URL, USER_IDENEDI and IS_PRODUCT_OWNER. For a product owner
 * USER_IDENEDI carries the owner's display name; otherwise it is the member's Idenedi and the
 * name is looked up.
 */
public class ProfilePreviewActivity extends BaseActivity {

    public static final String PROFILE_IMAGE_URL = "PROFILE_IMAGE_URL";
    public static final String USER_IDENEDI = "USER_IDENEDI";
    public static final String IS_PRODUCT_OWNER = "IS_PRODUCT_OWNER";

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ivProfileImage)
    ImageView ivProfileImage;

    @Override
    public int layoutId() {
        return R.layout.activity_profile_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generic preview title set a few lines below stays in place whenever no name can be
        // resolved.
        changeStatusBarColor(true);

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        tvToolbarTitle.setText(ca.getResourceString(R.string.image_preview_screen_title));

        String imageUrl = getIntent().getStringExtra(PROFILE_IMAGE_URL);
        // With no URL the image view keeps whatever its layout shows; Glide is not called at all.
        if (!CommonObjects.testEmpty(imageUrl)) {
            GlideApp.with(this).load(imageUrl).into(ivProfileImage);
        }

        String userIdenedi = getIntent().getStringExtra(USER_IDENEDI);
        // Without an id there is nothing to show, so the generic title stays and the owner flag is
        // never read.
        if (CommonObjects.testEmpty(userIdenedi)) {
            return;
        }
        // A missing flag defaults to false, so the value is then treated as a member Idenedi.
        if (getIntent().getBooleanExtra(IS_PRODUCT_OWNER, false)) {
            tvToolbarTitle.setText(userIdenedi);
        } else {
            showMemberName(userIdenedi);
        }
    }

    private void showMemberName(String userIdenedi) {
        // A cache hit sets the title at once and skips the request.
        Member cached = MembersManager.getInstance().getMemberFromCacheById(userIdenedi);
        if (cached != null) {
            tvToolbarTitle.setText(cached.getProfile().getFullName());
            return;
        }
        // A fresh LiveData is used on each call and observed with this activity's lifecycle, so a
        // result that arrives after the screen is destroyed is not delivered. The title changes
        // only for a non-null member with a non-empty full name.
        MutableLiveData<Member> liveData = new MutableLiveData<>();
        MembersManager.getInstance().getMemberByIdenedi(userIdenedi, liveData, null);
        liveData.observe(this, member -> {
            if (member != null && !CommonObjects.testEmpty(member.getProfile().getFullName())) {
                tvToolbarTitle.setText(member.getProfile().getFullName());
            }
        });
    }
}
