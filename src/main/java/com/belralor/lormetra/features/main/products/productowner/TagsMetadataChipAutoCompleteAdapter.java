/*
 * Supplies the drop-down of a chip text view with tag suggestions and keeps the tags not yet
 * chosen sorted by name, ignoring case. Selecting a tag removes it from suggestions, and removing
 * its chip puts it back; both actions re-sort and refresh. The filter does a prefix match over
 * suggestions. publishResults then records the typed text, the matches, and whether to offer a
 * single "add tag" row. getCount, getItem and getView all read that shared state, and once the
 * chip view holds six or more chips the drop-down is empty.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.MetadataTopicTagsDAOItem;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.hootsuite.nachos.NachoTextView;

import java.util.ArrayList;
import java.util.Collections;

public class TagsMetadataChipAutoCompleteAdapter extends ArrayAdapter<MetadataTopicTagsDAOItem> {

    /**
     * Matches from the last published filter run; read only while filterValue is non-empty.
     */
    private ArrayList<MetadataTopicTagsDAOItem> filteredList;
    /**
     * A separate copy of the tags not yet chosen, so adding and removing here leaves the caller's
     * list as it was.
     */
    private ArrayList<MetadataTopicTagsDAOItem> suggestions;
    private CommonActions ca;
    /**
     * The trimmed text of the last published constraint. Empty means the full suggestions list is
     * shown.
     */
    private String filterValue = "";
    /**
     * True when non-empty text matched nothing, which turns the drop-down into one "add tag" row.
     */
    private boolean showAddTagOption;
    private NachoTextView mNachoTextViewWithTags;

    public TagsMetadataChipAutoCompleteAdapter(Context context, ArrayList<MetadataTopicTagsDAOItem> arrayList, NachoTextView nachoTextViewWithTags) {
        super(context, android.R.layout.simple_list_item_1, arrayList);
        suggestions = new ArrayList<>(arrayList);
        filteredList = new ArrayList<>();
        sortTags();
        ca = new CommonActions(context);
        mNachoTextViewWithTags = nachoTextViewWithTags;
    }

    /**
     * Null becomes an empty list, so addAll does nothing. The new tags are neither sorted nor
     * announced here; they move into name order at the next call that sorts.
     */
    public void addNewlyAddedTags(ArrayList<MetadataTopicTagsDAOItem> newlyAddedTags) {
        if (newlyAddedTags == null) {
            newlyAddedTags = new ArrayList();
        }
        suggestions.addAll(newlyAddedTags);
    }

    /**
     * Removes only the first suggestion with the same topic tag id. If none matches, nothing is
     * sorted or refreshed.
     */
    public void onTagSelection(MetadataTopicTagsDAOItem dataTag) {
        int misMatchingId = -1;
        for (int i = 0; i < suggestions.size(); i++) {
            if (suggestions.get(i).getTopicTagId().equals(dataTag.getTopicTagId())) {
                misMatchingId = i;
                break;
            }
        }
        if (misMatchingId != -1) {
            suggestions.remove(misMatchingId);
            sortTags();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends with no duplicate check, then re-sorts so the tag moves into name order.
     */
    public void onTagRemovedFromChipView(MetadataTopicTagsDAOItem dataTag) {
        suggestions.add(dataTag);
        sortTags();
        notifyDataSetChanged();
    }

    private void sortTags() {
        if (suggestions != null && suggestions.size() > 0) {
            // compareToIgnoreCase puts, for example, "apple" before "Banana" even though uppercase
            // sorts first by plain code point.
            Collections.sort(suggestions, (item, item1) -> item.getTagName().compareToIgnoreCase(item1.getTagName()));
        }
    }

    /**
     * Picks from the same sources as getCount. With text typed and no match, every position
     * returns a new placeholder item carrying the typed text and the "addTag" marker. With
     * matches, it returns the filtered entry; otherwise it returns the sorted suggestion.
     */
    public MetadataTopicTagsDAOItem getItem(int position) {
        if (!CommonObjects.testEmpty(filterValue)) {
            if (showAddTagOption) {
                return new MetadataTopicTagsDAOItem(0, 1, filterValue, "addTag");
            } else if (filteredList.size() > 0) {
                return filteredList.get(position);
            }
        }
        return suggestions.get(position);
    }

    @Override
    public int getCount() {
        // No suggestions once the chip limit is reached
        if (mNachoTextViewWithTags.getAllChips().size() >= 6) {
            return 0;
        }

        if(!CommonObjects.testEmpty(filterValue)) {
            // One row only, which pairs with the placeholder that getItem builds.
            if (showAddTagOption) {
                return  1;
            } else if (filteredList.size() > 0) {
                return filteredList.size();
            }
        }
        return suggestions.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_post_chips_spinner, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.tvText);
        // Set to black first because a recycled row may still have the accent colour left over
        // from an "add" row.
        textView.setTextColor(ca.getResourceColor(R.color.black));
        if (showAddTagOption) {
            textView.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
            // The template is picked by the language flag. %s receives filterValue, and
            // Html.fromHtml renders the b tags as bold.
            String text = GroupsManager.getInstance().isLanguageAr()? "إضافة \"<b>%s</b>\" وسم" : "Add \"<b>%s</b>\" tag";
            textView.setText(Html.fromHtml(String.format(text, filterValue)));
        } else {
            MetadataTopicTagsDAOItem item = getItem(position);
            // With text typed, PopulateName_Search writes the name with the search text marked in
            // black into builder.
            if(!CommonObjects.testEmpty(filterValue)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                ca.PopulateName_Search(filterValue, item.getTagName(), builder, getContext().getResources().getColor(R.color.black));
                SpannableString spannableString = new SpannableString(builder);
                textView.setText(spannableString);
            } else {
                textView.setText(item.getTagName());
            }
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    /**
     * Returned by getFilter. Each publish replaces filterValue, filteredList and showAddTagOption
     * together, so the three never describe different queries.
     */
    Filter myFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs off the main thread and builds a new list there; publishResults replaces
            // filteredList with it on the UI thread.
            if (constraint != null && suggestions.size() > 0) {
                ArrayList<MetadataTopicTagsDAOItem> mMembersFiltered = new ArrayList<>();
                // A case-insensitive prefix match: "ja" matches "Java" but not "Ninja".
                String tempFilter = constraint.toString().toLowerCase();
                for (MetadataTopicTagsDAOItem itemModel : suggestions) {
                    if (itemModel.getTagName().toLowerCase().startsWith(tempFilter)) {
                        mMembersFiltered.add(itemModel);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = mMembersFiltered;
                filterResults.count = mMembersFiltered.size();
                return filterResults;
            } else {
                // A null constraint or empty suggestions gives count 0, so publishResults shows
                // the add row if text was typed.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Reset first, then taken from the trimmed constraint, so input made only of spaces
            // becomes an empty string.
            filterValue = "";
            if (constraint != null) {
                filterValue = constraint.toString().trim();
            }
            showAddTagOption = false;
            filteredList.clear();
            if (results.count > 0) {
                filteredList.addAll((ArrayList<MetadataTopicTagsDAOItem>) results.values);
            } else if (!CommonObjects.testEmpty(filterValue)) {
                showAddTagOption = true;
            }
            notifyDataSetChanged();
        }
    };
}
