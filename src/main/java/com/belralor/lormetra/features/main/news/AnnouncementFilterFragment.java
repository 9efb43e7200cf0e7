/*
 * Builds the filter screen from its fragment arguments and hands the choice back as the activity
 * result. newInstance packs the tags, the ids already selected, the sub groups and the blog flag
 * into the arguments. onViewCreated reads them back, fills the tag list through setupAdapter and,
 * when sub groups were given and the screen is not for the blog, builds a second list of sources
 * headed by the public entry. Both lists use AnnouncementFilterAdapter with a wrapping flexbox
 * layout, and both adapters stay in fields so that the reset button and applyFilter can clear or
 * read them later.
 */
package com.belralor.lormetra.features.main.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.platform.BaseBackFragment;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Filter of the news feed and the blog: the post tags, and for the feed also where posts come
 * from ("Public" or one of the sub groups the user may post to). Tags and sources already chosen
 * start checked. "Apply" returns the checked tag ids (KEY_ANNOUNCEMENT_SELECTED_TAGS_LIST), the
 * checked source ids (KEY_POST_ENABLED_SUB_GROUPS_LIST, only when sources were offered) and the
 * tag list (KEY_ANNOUNCEMENT_TAGS_LIST); "reset" unchecks everything.
 */
public class AnnouncementFilterFragment extends BaseBackFragment {

    private static final String ARG_TAGS = "ARG_TAGS";
    private static final String ARG_SELECTED_TAG_IDS = "ARG_SELECTED_TAG_IDS";
    private static final String ARG_SUB_GROUPS = "ARG_SUB_GROUPS";
    private static final String ARG_IS_BLOG = "ARG_IS_BLOG";
    /**
     * Id of the leading source entry; sub groups use their own ids, so applyFilter can return it
     * in the same list as group ids.
     */
    private static final String PUBLIC_SOURCE_ID = "Public";

    private ArrayList<AnnouncementTag> tags;
    private ArrayList<Member> subGroups;
    /**
     * Source entries: the public entry first, then one per sub group in the order the groups were
     * passed.
     */
    private ArrayList<AnnouncementTag> sources;
    private AnnouncementFilterAdapter tagsAdapter;
    /**
     * Null when the sources section is hidden, so the reset handler and applyFilter test it before
     * use.
     */
    private AnnouncementFilterAdapter sourcesAdapter;

    /**
     * The lists go into the arguments as given. If a list is null, onViewCreated uses empty lists
     * for the tags and the selected ids, and null sub groups hide the sources.
     */
    public static AnnouncementFilterFragment newInstance(ArrayList<AnnouncementTag> tags, ArrayList<String> selectedTagIds,
                                                         ArrayList<Member> subGroups, boolean isBlog) {
        AnnouncementFilterFragment fragment = new AnnouncementFilterFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_TAGS, tags);
        args.putStringArrayList(ARG_SELECTED_TAG_IDS, selectedTagIds);
        args.putParcelableArrayList(ARG_SUB_GROUPS, subGroups);
        args.putBoolean(ARG_IS_BLOG, isBlog);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tag order in the filter: by name, ignoring case; tags without a name go last.
     */
    static int compareByName(AnnouncementTag first, AnnouncementTag second) {
        String a = first == null ? null : first.getName();
        String b = second == null ? null : second.getName();
        // Examples: "apple" against "Banana" gives a negative result because case is ignored; a
        // null name against "x" gives 1, so the nameless tag sorts after it; two null names
        // compare equal. A null tag counts as a nameless one.
        if (a == null) return b == null ? 0 : 1;
        if (b == null) return -1;
        return a.compareToIgnoreCase(b);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_announcement_filter;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments are treated as an empty bundle, so every lookup below yields null or
        // false instead of failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ArrayList<String> selectedIds = args.getStringArrayList(ARG_SELECTED_TAG_IDS);
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }

        ((TextView) view.findViewById(com.lormetra.stemexe.R.id.tvToolbarTitle)).setText(R.string.filter);
        ImageButton back = view.findViewById(com.lormetra.stemexe.R.id.ibToolbarBack);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> mBaseActivity.onBackPressed());
        view.findViewById(com.lormetra.stemexe.R.id.ibToolbarRight).setVisibility(View.INVISIBLE);

        tags = args.getParcelableArrayList(ARG_TAGS);
        if (tags == null) {
            tags = new ArrayList<>();
        }
        setupAdapter(view, selectedIds);

        subGroups = args.getParcelableArrayList(ARG_SUB_GROUPS);
        View sourcesContainer = view.findViewById(R.id.llFilterSources);
        // getBoolean returns false when the flag is absent, so without ARG_IS_BLOG the sources
        // show whenever sub groups were passed.
        if (subGroups != null && !args.getBoolean(ARG_IS_BLOG)) {
            sources = new ArrayList<>();
            sources.add(new AnnouncementTag(PUBLIC_SOURCE_ID, getString(R.string.label_public)));
            for (Member group : subGroups) {
                // A group without a profile gets a null label, which is passed to the adapter as
                // is.
                String name = group.getProfile() != null ? group.getProfile().getFirstName() : null;
                sources.add(new AnnouncementTag(group.getIdenedi(), name));
            }
            sourcesAdapter = new AnnouncementFilterAdapter();
            sourcesAdapter.setRefreshList(sources);
            RecyclerView rvSources = view.findViewById(R.id.rvFilterSources);
            rvSources.setLayoutManager(newFlexLayoutManager());
            rvSources.setAdapter(sourcesAdapter);
            // Source checks start from the same selected id list as the tags, applied after the
            // list is set, the same order setupAdapter uses.
            sourcesAdapter.setSelectedTags(selectedIds);
            sourcesContainer.setVisibility(View.VISIBLE);
        } else {
            sourcesContainer.setVisibility(View.GONE);
        }

        Button apply = view.findViewById(R.id.btnApplyFilter);
        apply.setOnClickListener(v -> applyFilter());
        // Reset only touches the adapters' checks; nothing is returned until Apply is pressed.
        view.findViewById(R.id.btnReset).setOnClickListener(v -> {
            tagsAdapter.resetFilter();
            if (sourcesAdapter != null) {
                sourcesAdapter.resetFilter();
            }
        });
    }

    private FlexboxLayoutManager newFlexLayoutManager() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mBaseActivity);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        return layoutManager;
    }

    private void setupAdapter(View view, ArrayList<String> selectedIds) {
        // Checked states start from the selection passed in, not from what the objects carry.
        for (AnnouncementTag tag : tags) {
            tag.setChecked(false);
        }
        // The list is sorted in place before the adapter receives it, so rows appear in
        // compareByName order.
        Collections.sort(tags, (first, second) -> compareByName(first, second));
        tagsAdapter = new AnnouncementFilterAdapter();
        tagsAdapter.setRefreshList(tags);
        RecyclerView rvTags = view.findViewById(R.id.rvFilterTags);
        rvTags.setLayoutManager(newFlexLayoutManager());
        rvTags.setAdapter(tagsAdapter);
        tagsAdapter.setSelectedTags(selectedIds);
        // The empty-state text shows only when no tags were passed.
        view.findViewById(R.id.tvNoTags).setVisibility(tags.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void applyFilter() {
        Intent data = new Intent();
        data.putStringArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_SELECTED_TAGS_LIST, tagsAdapter.getSelectedTagIds());
        // The feed reads this extra as the groups (Members) whose ids may be among the selection.
        data.putParcelableArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, subGroups);
        if (sourcesAdapter != null) {
            data.putStringArrayListExtra(IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST, sourcesAdapter.getSelectedTagIds());
        }
        // Sets RESULT_OK with these extras and then finishes the host activity, so the caller
        // reads them in its activity result.
        mBaseActivity.setResult(Activity.RESULT_OK, data);
        mBaseActivity.finish();
    }
}
