/*
 * Maps sections, each with an optional header, its items and an optional footer, onto the flat
 * positions a RecyclerView uses. buildRowsIfNeeded asks the subclass's section methods for the
 * layout and caches one Row per position. getItemViewType packs a row's kind and the subclass's
 * user type into one int. onCreateViewHolder unpacks that int to pick the matching create method.
 * onBindViewHolder fills the holder's section data from the cached row, then passes it to the
 * matching bind method.
 */
package com.belralor.lormetra.core.helper.view.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView adapter for data split into sections, each with an optional header, its items and
 * an optional footer. Subclasses describe the sections (getNumberOfSections,
 * getNumberOfItemsInSection, doesSectionHave*) and create and bind each kind of holder; the flat
 * adapter positions are worked out here. After changing the data, call
 * notifyAllSectionsDataSetChanged().
 */
public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    /**
     * These kinds sit in the low bits of every view type and are also the values of Row.kind.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    /**
     * The low 8 bits of a view type hold the kind and the higher bits hold the user type, so
     * TYPE_MASK is 255. User types round-trip only within the signed 24-bit range, -8388608 to
     * 8388607.
     */
    private static final int TYPE_BITS = 8;
    private static final int TYPE_MASK = (1 << TYPE_BITS) - 1;

    /**
     * onBindViewHolder fills section and numberOfItemsInSection before it calls a subclass bind
     * method, so both read 0 until the first bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private int section;
        private int numberOfItemsInSection;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public int getSection() {
            return section;
        }

        public int getNumberOfItemsInSection() {
            return numberOfItemsInSection;
        }

        public boolean isHeader() {
            return false;
        }

        public boolean isFooter() {
            return false;
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        /**
         * Set from the row's index on every bind, so it counts from 0 inside the section, not
         * across the adapter.
         */
        private int positionInSection;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public int getPositionInSection() {
            return positionInSection;
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean isHeader() {
            return true;
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean isFooter() {
            return true;
        }
    }

    /**
     * One row of the flat list: which section, what kind and, for items, its index.
     */
    private static class Row {
        final int section;
        final int kind;
        /**
         * Item rows hold the item's index within their section; header and footer rows hold -1.
         */
        final int index;

        Row(int section, int kind, int index) {
            this.section = section;
            this.kind = kind;
            this.index = index;
        }
    }

    /**
     * The cached flat layout: one entry per adapter position, in the order buildRowsIfNeeded adds
     * them.
     */
    private final ArrayList<Row> rows = new ArrayList<>();
    /**
     * When false, the next buildRowsIfNeeded rebuilds rows from the section methods.
     */
    private boolean rowsValid;

    // ---- description of the sections, overridden by subclasses

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    /**
     * Lets one section hold items of several layouts; the value comes back as itemType.
     */
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public int getSectionHeaderUserType(int sectionIndex) {
        return 0;
    }

    public int getSectionFooterUserType(int sectionIndex) {
        return 0;
    }

    // ---- holders, overridden by subclasses

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        return null;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        return null;
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
        return null;
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerType) {
    }

    // ---- notifications

    /**
     * Rebuilds the layout of sections and redraws everything.
     */
    public void notifyAllSectionsDataSetChanged() {
        // The cache is marked stale before notifying, so the counts RecyclerView asks for next
        // come from the new data.
        rowsValid = false;
        notifyDataSetChanged();
    }

    // ---- position helpers

    public int getSectionForAdapterPosition(int adapterPosition) {
        buildRowsIfNeeded();
        // Out-of-range positions, negative ones included, return NO_POSITION instead of throwing.
        return adapterPosition < 0 || adapterPosition >= rows.size() ? RecyclerView.NO_POSITION : rows.get(adapterPosition).section;
    }

    public int getPositionOfItemInSection(int adapterPosition) {
        buildRowsIfNeeded();
        // Headers and footers have no item index. With rows H0, I0, I1, F0, position 3 gives
        // NO_POSITION and position 2 gives 1.
        if (adapterPosition < 0 || adapterPosition >= rows.size() || rows.get(adapterPosition).kind != TYPE_ITEM) {
            return RecyclerView.NO_POSITION;
        }
        return rows.get(adapterPosition).index;
    }

    /**
     * Each section adds its header, then its items, then its footer. For section 0 with a header,
     * 2 items and a footer, and section 1 with 1 item, positions 0 to 4 become H(0), I(0,0),
     * I(0,1), F(0), I(1,0). Sections with nothing to show add no rows.
     */
    private void buildRowsIfNeeded() {
        if (rowsValid) {
            return;
        }
        rows.clear();
        int sections = getNumberOfSections();
        for (int s = 0; s < sections; s++) {
            if (doesSectionHaveHeader(s)) {
                rows.add(new Row(s, TYPE_HEADER, -1));
            }
            int items = getNumberOfItemsInSection(s);
            for (int i = 0; i < items; i++) {
                rows.add(new Row(s, TYPE_ITEM, i));
            }
            if (doesSectionHaveFooter(s)) {
                rows.add(new Row(s, TYPE_FOOTER, -1));
            }
        }
        rowsValid = true;
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // Every call rebuilds the cache, so the count always follows the subclass's current data.
        // Other callers reuse the rows this call builds.
        rowsValid = false;
        buildRowsIfNeeded();
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        buildRowsIfNeeded();
        // The position must lie within rows, or ArrayList.get throws IndexOutOfBoundsException.
        Row row = rows.get(position);
        int userType;
        switch (row.kind) {
            case TYPE_HEADER:
                userType = getSectionHeaderUserType(row.section);
                break;
            case TYPE_FOOTER:
                userType = getSectionFooterUserType(row.section);
                break;
            default:
                userType = getSectionItemUserType(row.section, row.index);
                break;
        }
        // Example: user type 3 on a footer gives (3 << 8) | 2 = 770.
        return (userType << TYPE_BITS) | row.kind;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Decoding 770 gives kind 770 & 255 = 2 (footer) and user type 770 >> 8 = 3. The
        // arithmetic shift keeps negative user types intact.
        int kind = viewType & TYPE_MASK;
        int userType = viewType >> TYPE_BITS;
        switch (kind) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, userType);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, userType);
            default:
                return onCreateItemViewHolder(parent, userType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        buildRowsIfNeeded();
        Row row = rows.get(position);
        // These are set before the subclass bind runs, so its getters already return this row's
        // section and item count.
        holder.section = row.section;
        holder.numberOfItemsInSection = getNumberOfItemsInSection(row.section);
        // This uses the view type the holder was created with, which matches the row's kind as
        // long as the data has not changed since then.
        int userType = holder.getItemViewType() >> TYPE_BITS;
        switch (row.kind) {
            case TYPE_HEADER:
                // The cast holds only if the matching create method returned a holder of this
                // class.
                onBindHeaderViewHolder((HeaderViewHolder) holder, row.section, userType);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, row.section, userType);
                break;
            default:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.positionInSection = row.index;
                onBindItemViewHolder(itemViewHolder, row.section, row.index, userType);
                break;
        }
    }
}
