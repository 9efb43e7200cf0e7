/*
 * Builds the launch intent for the announcement filter screen and, on creation, passes its extras
 * unchanged to a single AnnouncementFilterFragment. callingIntent stores the tag list, the
 * selected tag ids, the blog flag and, when given, the sub-group list. onCreate reads the same
 * keys back.
 */
package com.belralor.lormetra.features.main.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag;
import com.belralor.lormetra.core.platform.BaseActivity;

import java.util.ArrayList;

public class AnnouncementFilterActivity extends BaseActivity {

    public static Intent callingIntent(Context ctx, ArrayList<AnnouncementTag> announcementsTagsArrayList, ArrayList<String> selectedTagsIds,
                                       ArrayList<? extends Parcelable> resultGroups, boolean isBlog) {
        Intent intent = new Intent(ctx, AnnouncementFilterActivity.class);
        // Without groups the extra is left out, and onCreate then passes null for it.
        if (resultGroups != null)
            intent.putParcelableArrayListExtra(IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST, resultGroups);

        intent.putStringArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_SELECTED_TAGS_LIST, selectedTagsIds);
        intent.putParcelableArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList);
        intent.putExtra(IdenediEnums.KEY_BLOG, isBlog);
        return intent;
    }

    @Override
    public int layoutId() {
        // The layout comes from the lormetra R class, while the fragment container id comes from
        // the stemexe R class.
        return com.belralor.lormetra.R.layout.activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        // The fragment is added only when none is present, so a recreated activity that already
        // holds one does not get a second.
        if (findFragment(AnnouncementFilterFragment.class) == null) {
            // A missing blog extra reads as false.
            loadRootFragment(R.id.fragmentContainer,
                    AnnouncementFilterFragment.newInstance(getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST),
                            getIntent().getStringArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_SELECTED_TAGS_LIST),
                            getIntent().getParcelableArrayListExtra(IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST),
                            getIntent().getBooleanExtra(IdenediEnums.KEY_BLOG, false)));
        }

    }

}
