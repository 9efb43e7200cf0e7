/*
 * Static helpers that turn lists of strings or model objects into tag chips inside a container the
 * caller supplies. Chips reach the screen by different routes: Tag objects added to a TagView,
 * TagLayout.ItemTag lists attached through a TagLayout, plain views built by hand and checked
 * against an available width, and CustomTagView chips added to a FlowLayout with click callbacks.
 * The private generateTags and getDefaultTagItem provide shared chip setups for the first two
 * routes. The only shared state is the static deviceWidth, which the first tagBuilder call
 * computes and every later call reuses.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.App;

import com.higher.vacancies.R;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.List;

import models.Interview;
import models.TagEntry;
import models.VacanciesModels.VacancyLookups;
import models.agency.Speciality;

import ui.CustomViews.CustomTagView;
import ui.CustomViews.FlowLayout;
import ui.CustomViews.tagview.Tag;
import ui.CustomViews.tagview.TagView;
import ui.Fragments.Agency.TagClickListener;

public class HigherTagsUtils {
    /**
     * Usable row width in pixels for tagBuilder: the screen width minus 12dp on each side and
     * another 30dp. It stays 0 until the first tagBuilder call sets it, and that value is then
     * kept for every later call, whatever the container.
     */
    private static int deviceWidth;


    /**
     * generate vacancyGroup Tags to Container
     *
     * @param favoritesVacancies
     * @param tagView
     * @param context
     */
    public static void generateVacancyTagsWithMore(ArrayList<String> favoritesVacancies, TagView tagView, Context context) {

        tagView.setTagMargin(Util.pxFromDp(4));
        tagView.setLineMargin(Util.pxFromDp(4));

        // Shows at most five tags; generateTags adds a "+N" chip that counts the strings left out.
        tagView.addTags(generateTags(5, favoritesVacancies, context));
    }


    /**
     * generate vacancy1Group Tags to Container
     *
     * @param favoritesVacancies
     * @param tagView
     */
    public static void generateVacancyTags(ArrayList<String> favoritesVacancies, TagView tagView) {

        // Each string's first character is upper-cased, so "java" becomes "Java". A Tag is built
        // for every entry, but empty strings are dropped at the add below, so the TagView gets one
        // tag per non-empty string. Unlike generateTags, there is no cap.
        ArrayList<Tag> list = new ArrayList<>();

        for (int i = 0; i < favoritesVacancies.size(); i++) {
            String txt;
            if (favoritesVacancies.get(i).length() >= 1) {
                txt = favoritesVacancies.get(i).substring(0, 1).toUpperCase() + favoritesVacancies.get(i).substring(1);
            } else {
                txt = favoritesVacancies.get(i);
            }
            Tag tag = new Tag(txt);
            // Grey text, with border, fill and pressed fill all set to resume_skill_tag, so the
            // chip shows no separate border and no colour change when pressed.
            tag.tagTextColor = ContextCompat.getColor(App.getContext(), R.color.C94959C);
            tag.layoutBorderColor = ContextCompat.getColor(App.getContext(), R.color.resume_skill_tag);
            tag.layoutColor = ContextCompat.getColor(App.getContext(), R.color.resume_skill_tag);
            tag.layoutColorPress = ContextCompat.getColor(App.getContext(), R.color.resume_skill_tag);
            tag.radius = Util.pxFromDp(5);
            if (!favoritesVacancies.get(i).isEmpty()) {
                list.add(tag);
            }
        }
        tagView.setTagMargin(Util.pxFromDp(4));
        tagView.setLineMargin(Util.pxFromDp(4));
        tagView.addTags(list);
    }


    /**
     * Builds tags for at most count strings, then one summary tag for the rest. With seven strings
     * and count 5, this gives five styled tags and a sixth that reads "+2". With five or fewer
     * strings there is no summary tag. The summary colour is resolved from context's theme, so
     * context must be themed.
     */
    private static ArrayList<Tag> generateTags(int count, ArrayList<String> favoritesVacancies, Context context) {

        ArrayList<Tag> list = new ArrayList<>();

        // Stops at whichever comes first, the list size or count. An empty string has no first
        // character to upper-case, so it is copied as is.
        for (int i = 0; i < favoritesVacancies.size() && i < count; i++) {
            String txt = favoritesVacancies.get(i).isEmpty() ? favoritesVacancies.get(i)
                    : favoritesVacancies.get(i).substring(0, 1).toUpperCase() + favoritesVacancies.get(i).substring(1);
            Tag tag = new Tag(txt);
            tag.tagTextColor = ContextCompat.getColor(App.getContext(), R.color.C94959C);
            tag.layoutBorderColor = ContextCompat.getColor(App.getContext(), R.color.resume_skill_tag);
            tag.layoutColor = ContextCompat.getColor(App.getContext(), R.color.resume_skill_tag);
            tag.layoutColorPress = ContextCompat.getColor(App.getContext(), R.color.resume_skill_tag);
            tag.radius = Util.pxFromDp(5);
            list.add(tag);
        }
        if (favoritesVacancies.size() > count) {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, a reference is followed to its final value, so
            // typedValue.data holds the colour int that becomes the summary text colour on a white
            // fill.
            context.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
            Tag tag = new Tag("+" + String.format("%d", favoritesVacancies.size() - count));
            tag.tagTextColor = typedValue.data;
            tag.layoutColor = ContextCompat.getColor(context, R.color.colorWhite);
            list.add(tag);
        }
        return list;
    }


    /**
     * generate skills Tags to Container
     *
     * @param favoritesVacancies
     * @param tagView
     */
    public static void generateVacancyTags(ArrayList<String> favoritesVacancies, TagView tagView, int tagBgColor, int tagTextColor) {


        // Strings are used as given, with no capitalisation and no filtering of empty ones.
        // tagBgColor and tagTextColor are colour ints applied directly, while the border and
        // pressed colours stay resume_skill_tag. Margins are not set here, so the TagView keeps
        // its current ones.
        List<Tag> list = new ArrayList<>();

        for (int i = 0; i < favoritesVacancies.size(); i++) {
            String txt = favoritesVacancies.get(i);
            Tag tag = new Tag(txt);
            tag.tagTextColor = tagTextColor;
            tag.layoutBorderColor = ContextCompat.getColor(App.getContext(), R.color.resume_skill_tag);
            tag.layoutColor = tagBgColor;
            tag.layoutColorPress = ContextCompat.getColor(App.getContext(), R.color.resume_skill_tag);
            tag.radius = Util.pxFromDp(3);
            list.add(tag);
        }
        tagView.addTags(list);
    }


    /**
     * generate interview people tags layout
     *
     * @param context
     * @param oneItfInterviewer
     * @param layout
     * @param lineInRange
     */
    public static void generatePeopleTags(Activity context, ArrayList<Interview.Interviewer> oneItfInterviewer,
                                          LinearLayout layout, boolean lineInRange, int tagType, View.OnClickListener listener) {

        // Asks the layout's parents not to intercept touch events, so an enclosing scroll
        // container does not take over touches on the chip row.
        layout.requestDisallowInterceptTouchEvent(true);

        ArrayList<TagLayout.ItemTag> itemTagArrayList = new ArrayList<>();
        TagLayout.ItemTag interviewerTag;
        // One chip per interviewer, built from getDefaultTagItem with a 5dp radius and the
        // recruiter fill; the name is the only text.
        for (int i = 0; i < oneItfInterviewer.size(); i++) {
            interviewerTag = getDefaultTagItem();
            interviewerTag.setBorderRadius(Util.pxFromDp(5));
            interviewerTag.setBackgroundColor(ContextCompat.getColor(context, R.color.interview_recruter));
            interviewerTag.setText(oneItfInterviewer.get(i).getName());
            itemTagArrayList.add(interviewerTag);
        }
        TagLayout tagLayout = new TagLayout(context);
        // lineInRange selects multi-line mode. tagType and listener are passed on unchanged, and
        // attackToView then receives layout as its target.
        tagLayout.setIsMultiLines(lineInRange);
        tagLayout.setListTag(itemTagArrayList);
        tagLayout.setOnLayoutClickListener(listener);
        tagLayout.attackToView(layout, tagType);

    }

    /**
     * Builds a single horizontal 40dp strip of avatar-and-name chips and leaves out any chip that
     * would make the strip wider than interviewersLayout, then appends the strip.
     * interviewersLayout must already have a measured width, because its getMeasuredWidth is the
     * limit each chip is checked against.
     */
    public static void generateOneLineTags(ArrayList<Interview.Interviewer> interviewers, LinearLayout interviewersLayout) {
        LinearLayout tagLayout = new LinearLayout(App.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.pxFromDp(40));
        tagLayout.setLayoutParams(layoutParams);
        tagLayout.setOrientation(LinearLayout.HORIZONTAL);
        tagLayout.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.green));

        for (int i = 0; i < interviewers.size(); i++) {
            TextView textView = new TextView(App.getContext());
            textView.setText(interviewers.get(i).getName());
            ImageView imageView = new ImageView(App.getContext());
            imageView.setImageResource(R.drawable.avatar);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = Util.pxFromDp(25);
            params.height = Util.pxFromDp(25);
            imageView.setLayoutParams(params);
            LinearLayout layout = new LinearLayout(App.getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setPadding(Util.pxFromDp(4), Util.pxFromDp(4), Util.pxFromDp(4), Util.pxFromDp(4));
            layout.addView(imageView);
            layout.addView(textView);
            layout.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.colorPrimary));
            tagLayout.addView(layout);
            // measure(0, 0) is an UNSPECIFIED measure spec, so the strip reports its natural width
            // with the new chip included.
            tagLayout.measure(0, 0);
            if (tagLayout.getMeasuredWidth() > interviewersLayout.getMeasuredWidth()) {
                Log.v("ContainerWidth:", "" + tagLayout.getMeasuredWidth());
                Log.v("LayoutWidth:", "" + interviewersLayout.getMeasuredWidth());
                // If the first chip alone is too wide, it is narrowed to the available width and
                // kept, so the strip is never left empty. A later chip that overflows is removed,
                // but the loop goes on, so a narrower chip after it can still fit. With a 300px
                // limit and chips of 120, 200 and 90, the first and third are kept.
                if (tagLayout.getChildCount() == 1) {
                    layout.setLayoutParams(new LinearLayout.LayoutParams(interviewersLayout.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                    tagLayout.measure(0, 0);
                } else {
                    tagLayout.removeView(layout);
                }
            }
        }
        interviewersLayout.addView(tagLayout);
        interviewersLayout.requestLayout();
    }

    /**
     * generate Skills tag
     *
     * @param context
     * @param layout
     * @param listener
     */
    public static void generateResumeSkillssTags(Activity context, LinearLayout layout, List<String> list, int tagBgColor, int tagTextColor, View.OnClickListener listener) {

        // Here tagTextColor and tagBgColor are colour resource ids resolved through
        // ContextCompat.getColor, not colour ints as in the TagView overload. Any exception while
        // building is printed and swallowed, so the caller gets no sign of failure.
        try {
            ArrayList<TagLayout.ItemTag> itemTagArrayList = new ArrayList<>();
            TagLayout.ItemTag tag;
            final int marrgin;
            int textSize = (int) App.getContext().getResources().getDimension(R.dimen.text_size_normal);
            marrgin = (int) App.getContext().getResources().getDimension(R.dimen.text_marrgin);
            // Every chip shares this one Rect, which puts the text_marrgin dimension on all four
            // sides.
            Rect textMarrgin = new Rect(marrgin, marrgin, marrgin, marrgin);
            for (int i = 0; i < list.size(); i++) {
                tag = new TagLayout.ItemTag();
                tag.setBorderRadius(10);
                tag.setText(list.get(i));
                tag.setTextMarrgin(textMarrgin);
                tag.setTextSize(textSize);
                tag.setTextColor(ContextCompat.getColor(App.getContext(), tagTextColor));
                tag.setBackgroundColor(ContextCompat.getColor(App.getContext(), tagBgColor));
                itemTagArrayList.add(tag);
            }
            TagLayout tagLayout = new TagLayout(context);
            tagLayout.setListTag(itemTagArrayList);
            tagLayout.setOnLayoutClickListener(listener);
            tagLayout.attackToView(layout, TagLayout.NORMAL_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The caller owns tagLayout and passes it in, so its tagHieght is set here before its tag list
     * is replaced. Each entry's id and checked state are copied onto its chip so the item click
     * listener can tell the entries apart. Errors are printed and swallowed.
     */
    public static void generateFilterTags(Activity context, LinearLayout layout, TagLayout tagLayout, List<TagEntry> list, int tagHieght, String fontName, int tagBgColor, int tagTextColor, TagLayout.OnTagItemClickListener listener) {

        try {
            tagLayout.tagHieght = tagHieght;
            ArrayList<TagLayout.ItemTag> itemTagArrayList = new ArrayList<>();
            TagLayout.ItemTag tag;
            final int marrgin;
            int textSize = Util.pxFromDp(14);
            marrgin = Util.pxFromDp(10);
            Rect textMarrgin = new Rect(marrgin, marrgin, marrgin, marrgin);
            for (int i = 0; i < list.size(); i++) {
                tag = new TagLayout.ItemTag();
                tag.setBorderRadius(Util.pxFromDp(5));
                tag.setBorderSize(2);
                tag.setChecked(list.get(i).isChecked());
                tag.fontPath = fontName;
                tag.setId(list.get(i).getId());
                tag.setBorderColor(ContextCompat.getColor(App.getContext(), R.color.colorPrimary));
                tag.setText(list.get(i).getText());
                tag.setTextMarrgin(textMarrgin);
                tag.setTextSize(textSize);
                // These padding values are raw pixels, whereas the margin and text size above are
                // converted from dp.
                tag.setTextPadding(new Rect(30, 6, 30, 6));
                tag.setTextColor(ContextCompat.getColor(App.getContext(), tagTextColor));
                tag.setBackgroundColor(ContextCompat.getColor(App.getContext(), tagBgColor));
                // A checked chip ignores the given colours and shows white text on colorPrimary,
                // matching its colorPrimary border. An unchecked chip keeps tagBgColor and
                // tagTextColor.
                if (tag.isChecked()) {
                    tag.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.colorPrimary));
                    tag.setTextColor(ContextCompat.getColor(App.getContext(), R.color.colorWhite));
                }
                itemTagArrayList.add(tag);
            }
            tagLayout.setListTag(itemTagArrayList);
            tagLayout.setOnTagItemClick(listener);
            tagLayout.attackToView(layout, TagLayout.NORMAL_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same build as the overload that takes colours, but with fixed colours: rating_clear_btn text
     * on a resume_skill_tag fill.
     */
    public static void generateResumeSkillssTags(Activity context, LinearLayout layout, List<String> list, View.OnClickListener
            listener) {

        try {
            ArrayList<TagLayout.ItemTag> itemTagArrayList = new ArrayList<>();
            TagLayout.ItemTag tag;
            final int marrgin;
            int textSize = (int) App.getContext().getResources().getDimension(R.dimen.text_size_normal);
            marrgin = (int) App.getContext().getResources().getDimension(R.dimen.text_marrgin);
            Rect textMarrgin = new Rect(marrgin, marrgin, marrgin, marrgin);
            for (int i = 0; i < list.size(); i++) {
                tag = new TagLayout.ItemTag();
                tag.setBorderRadius(10);
                tag.setText(list.get(i));
                tag.setTextMarrgin(textMarrgin);
                tag.setTextSize(textSize);
                tag.setTextColor(ContextCompat.getColor(App.getContext(), R.color.rating_clear_btn));
                tag.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.resume_skill_tag));
                itemTagArrayList.add(tag);
            }
            TagLayout tagLayout = new TagLayout(context);
            tagLayout.setListTag(itemTagArrayList);
            tagLayout.setOnLayoutClickListener(listener);
            tagLayout.attackToView(layout, TagLayout.NORMAL_TAG);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * generate lang tag
     *
     * @param context
     * @param layout
     * @param listener
     */
    public static void generateLanguagesTags(Activity context, LinearLayout layout, ArrayList<VacancyLookups.VacancyLanguage> list, int tagType,
                                             View.OnClickListener listener) {

        layout.requestDisallowInterceptTouchEvent(true);

        ArrayList<TagLayout.ItemTag> itemTagArrayList = new ArrayList<>();
        TagLayout.ItemTag tag;
        for (int i = 0; i < list.size(); i++) {
            // Each chip is a default item with only the language name set; the value returned by
            // setText is what gets stored.
            tag = getDefaultTagItem().setText(list.get(i).getLanguageName());
            itemTagArrayList.add(tag);
        }

        TagLayout tagLayout = new TagLayout(context);
        tagLayout.setListTag(itemTagArrayList);
        tagLayout.setOnLayoutClickListener(listener);
        tagLayout.attackToView(layout, tagType);

    }

    /**
     * Lets a child view keep a gesture away from its parent. On every touch event the parent is
     * asked not to intercept, and on ACTION_UP that request is lifted so the parent can scroll
     * again. Returning false leaves the event to the view's own handling.
     */
    public static void disableTouchTheft(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking removes the pointer index bits, so multi-touch variants compare as their
                // base action.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // Allow the touch request for parent scroll on touch of child view
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Base chip for the people and language builders: normal text size, text_marrgin on all sides,
     * tag_text_color text, media_type_color fill and radius 50. Callers override only what they
     * need.
     */
    private static TagLayout.ItemTag getDefaultTagItem() {
        int textSize = (int) App.getContext().getResources().getDimension(R.dimen.text_size_normal);
        final int marrgin = (int) App.getContext().getResources().getDimension(R.dimen.text_marrgin);
        Rect textMarrgin = new Rect(marrgin, marrgin, marrgin, marrgin);
        TagLayout.ItemTag tag = new TagLayout.ItemTag("", textSize, Color.WHITE, 0, null, textMarrgin, textMarrgin);
        tag.setTextColor(ContextCompat.getColor(App.getContext(), R.color.tag_text_color));
        tag.setBorderRadius(50);
        tag.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.media_type_color));

        return tag;
    }


    /**
     * Clears container and refills it with upper-case, single-line tag labels, keeping only those
     * that fit within deviceWidth. totalWidth is a one-element array, so the running width is
     * still visible to the caller after return. When mIsCategory is set, each tag is white with a
     * 2px stroke in its own colour and textColor text. Otherwise fixed greys are used, and
     * textColor has no visible effect.
     */
    public static void tagBuilder(ArrayList<models.Tag> tagsArr, int textColor,
                                  LinearLayout container, int[] totalWidth, Context context, boolean mIsCategory) {

        container.removeAllViews();

        if (deviceWidth == 0) {
            deviceWidth = Util.getScreenWidth(context) - Util.pxFromDp(12) * 2 - Util.pxFromDp(30);
        }

        for (int i = 0; i < tagsArr.size(); i++) {
            TextView tag = new TextView(App.getContext());
            tag.setSingleLine();
            tag.setAllCaps(true);
            tag.setEllipsize(TextUtils.TruncateAt.END);
            tag.setBackgroundResource(R.drawable.round_rectangle_tag_detail);
            CalligraphyUtils.applyFontToTextView(App.getContext(), tag, context.getString(R.string.sf_regular));
            // mutate() gives this view its own copy of the background, so recolouring it does not
            // change other views that use the same drawable resource.
            GradientDrawable drawable = (GradientDrawable) tag.getBackground().mutate();
            drawable.setCornerRadius(12);
            drawable.setColor(textColor);


            tag.setText(tagsArr.get(i).getTagName());
            tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            if (mIsCategory) {
                // getColor() must return a string that Color.parseColor accepts, such as
                // "#RRGGBB"; this branch has no catch around the call.
                drawable.setStroke(2, Color.parseColor(tagsArr.get(i).getColor()));
                drawable.setColor(Color.WHITE);
                tag.setTextColor(textColor);
            } else {

                tag.setTextColor(Color.parseColor("#94959c"));
                try {
                    drawable.setStroke(0, Color.parseColor("#f2f2f2"));
                    drawable.setColor(Color.parseColor("#f2f2f2"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            tag.measure(0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 0);
            tag.setPadding(Util.pxFromDp(10), Util.pxFromDp(5), Util.pxFromDp(10), Util.pxFromDp(5));

            // Adds 20 for the 10px left and right margins set in params. Example: with deviceWidth
            // 600, totalWidth 0 and widths 200, 300, 150 and 80, the totals go to 200 and 500.
            // Then 650 is not below 600, so the 150 tag is skipped, and 500 + 80 = 580 lets the
            // last tag show.
            int tagWidth = tag.getMeasuredWidth() + 20;

            Log.v("Width", "" + tagWidth);
            // For later tags the width is added only if it still fits, and such a tag is then
            // shown by the check below.
            boolean added = false;
            if (i != 0) {
                if (totalWidth[0] + tagWidth < deviceWidth) {
                    totalWidth[0] += tagWidth;
                    added = true;
                }
            }


            // The first tag is shown when it fits, or whenever totalWidth[0] is still 0, so a
            // first tag wider than deviceWidth still appears. In both cases its width is counted.
            if (added || (tagWidth < deviceWidth && totalWidth[0] + tagWidth < deviceWidth) || totalWidth[0] == 0) {


                if (i == 0)
                    totalWidth[0] += tagWidth;

                Log.v("Total", "" + totalWidth[0]);

                tag.setLayoutParams(params);
                container.addView(tag);
            }
        }
    }


    /**
     * Clears the FlowLayout, then adds one outlined chip per Speciality, so calling this again
     * replaces the chips instead of appending. Each chip carries its Speciality as the view tag,
     * and the click handler reads it back to report the selection.
     */
    public static void buildAreasOfSpeciality(ArrayList<Speciality> tags, FlowLayout layout, Context context, TagClickListener tagClickListener) {
        layout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            CustomTagView customTagView = new CustomTagView(context);
            customTagView.setTitle(tags.get(i).getName());
            customTagView.setIcon(R.drawable.ic_icon_button);
            customTagView.setTag(tags.get(i));
            customTagView.setTagBackground(R.drawable.tag_outline_bg);
            customTagView.setTextColor(Color.parseColor("#65666A"));
            customTagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Speciality selectedTag = (Speciality) v.getTag();
                    tagClickListener.onTagClicked(selectedTag);
                }
            });
            layout.addView(customTagView);
        }

    }

    public static void buildSelectedAreasOfSpeciality(ArrayList<Speciality> tags, FlowLayout layout, Context context, TagClickListener tagClickListener, boolean isRemoveTag) {
        layout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            CustomTagView customTagView = new CustomTagView(context);
            customTagView.setTitle(tags.get(i).getName());
            // When isRemoveTag is set, the chip gets a clear icon and a close listener that
            // reports the removal. Otherwise the delete control is hidden and no close listener is
            // attached.
            if (isRemoveTag) {
                customTagView.setIcon(R.drawable.ic_clear);
            } else {
                customTagView.hideDelete();
            }
            customTagView.setDeleteTag(tags.get(i));
            customTagView.setTag(tags.get(i));
            customTagView.setBackgroundColor(Color.parseColor("#F4F5F9"));
            customTagView.setTextColor(Color.parseColor("#303030"));
            if (isRemoveTag) {
                customTagView.setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Speciality comes from the clicked view's tag. Its position comes
                        // from indexOf, which matches by equals and returns the first match, or -1
                        // if the item is no longer in tags.
                        Speciality deletedTag = (Speciality) v.getTag();
                        int position = tags.indexOf(deletedTag);
                        tagClickListener.onDeleteTagClicked(deletedTag, position);
                    }
                });
            }
            layout.addView(customTagView);
        }

    }
}
