/*
 * Shows a checkable list of vacancy locations in a RecyclerView, drawing rows from dataSource,
 * which points at either the full list (locations) or the search results (searchedLocations).
 * Tapping a row or its checkbox updates the item's isSelected flag, and when isSingleSelection is
 * true every flag in the full list is cleared first. getSelectedLocations reads the flags back
 * from the full list. setSelectedLocations must run before setLocations for a preselection to
 * apply, and isSingleSelection must be set before rows are created to get the single-selection
 * checkbox look.
 */
package ui.Adapters.VacancyAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import java.util.ArrayList;
import java.util.Collections;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import models.VacanciesModels.VacancyLocation;

import ui.CustomViews.CustomTextview;

public class VacancyLocationsAdapter extends RecyclerView.Adapter<VacancyLocationsAdapter.LocationViewHolder> {

    /**
     * Full list, held by reference; setLocations may sort the caller's list in place.
     */
    private ArrayList<VacancyLocation> locations = new ArrayList<>();
    private ArrayList<VacancyLocation> searchedLocations = new ArrayList<>();
    /**
     * The list currently shown; getItemCount, onBindViewHolder and doSelection all index into it,
     * so positions refer to whichever list was set last.
     */
    private ArrayList<VacancyLocation> dataSource = new ArrayList<>();
    private Context context;
    /**
     * Chooses the doSelection branch that also updates the matching item in locations; nothing
     * here sets it, so the caller switches it along with setSearchedLocations.
     */
    public boolean isSearch = false;
    public boolean isSingleSelection = false;
    private int mPreviusPos = -1;
    private int mLocationId;
    private int mDefaultIndex = -1;
    private boolean isDefaultSet;
    private long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 300;
    private FragmentManager fragmentManager;
    /**
     * Locations to preselect, matched in setLocations by id rather than by object identity.
     */
    private ArrayList<VacancyLocation> mSelectedVacancy;

    public VacancyLocationsAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    // Unselected locations first; VacancyLocationsComparator and
    // VacancyLocationsSearchComparator call these too.
    static int compareForSetLocations(VacancyLocation loc1, VacancyLocation loc2) {
        return Boolean.compare(loc1.isSelected(), loc2.isSelected());
    }

    static int compareForSetSearchedLocations(VacancyLocation loc1, VacancyLocation loc2) {
        return Boolean.compare(loc1.isSelected(), loc2.isSelected());
    }

    public void setLocations(ArrayList<VacancyLocation> locations) {
        this.locations = locations;
        // With no preselection (null or empty) the incoming list keeps its own flags and order.
        if (mSelectedVacancy != null && mSelectedVacancy.size() > 0) {
            // Every flag is overwritten, true only when some preselected location has the same id,
            // so earlier selections are cleared; the nested scan costs n times m comparisons.
            StreamSupport.stream(locations)
                    .forEach(l -> l.setSelected(StreamSupport.stream(mSelectedVacancy).anyMatch(ll -> ll.getLocationId() == l.getLocationId())));
            // selected locations go first
            Collections.sort(locations, VacancyLocationsAdapter::compareForSetLocations);
            // Collections.sort is stable, so the reverse also flips order inside each group: [A
            // selected, B, C selected] sorts to [B, A, C] and reverses to [C, A, B].
            Collections.reverse(locations);
        }
        this.dataSource = locations;
        notifyDataSetChanged();
    }

    /**
     * Clears flags only in the full list and does not notify; in the click paths doSelection right
     * after triggers the redraw.
     */
    public void resetSelection(){
        for (VacancyLocation location: locations){
            location.setSelected(false);
        }
    }

    public void setSearchedLocations(ArrayList<VacancyLocation> locations) {
        this.searchedLocations = locations;
        // Unlike setLocations this always sorts, using the flags the results already carry, and
        // the caller's list is reordered in place.
        Collections.sort(locations, VacancyLocationsAdapter::compareForSetSearchedLocations);
        Collections.reverse(locations);
        this.dataSource = locations;
        notifyDataSetChanged();
    }

    public void setSelectedItemById(int id) {
        mLocationId = id;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on every row creation, so it holds the most recent parent's context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vacancy_location, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        holder.title.setText(dataSource.get(position).getLocationName());
        // The checkbox toggles itself when tapped, but the rebind after notifyDataSetChanged
        // resets it to the model flag, so the model decides what is shown.
        holder.check.setChecked(dataSource.get(position).isSelected());
    }


    /**
     * Reads the full list, so selections made while searching are included; builds a new list on
     * each call, empty when nothing is selected.
     */
    public ArrayList<VacancyLocation> getSelectedLocations() {
        return StreamSupport.stream(locations)
                .filter(l -> l.isSelected())
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public void setSelectedLocations(ArrayList<VacancyLocation> selectedLocs) {
        mSelectedVacancy = selectedLocs;
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    private void doSelection(int index) {
        if (isSearch) {
            // keep the search result and the full list in sync
            if (dataSource.get(index).isSelected()) {
                dataSource.get(index).setSelected(false);
                // indexOf matches by equals, so the search result must be present in locations;
                // setting the flag there as well matters when the two lists hold equal but
                // distinct objects.
                int indexOf = locations.indexOf(dataSource.get(index));
                locations.get(indexOf).setSelected(false);
            } else {
                int indexOf = locations.indexOf(dataSource.get(index));
                locations.get(indexOf).setSelected(true);
                dataSource.get(index).setSelected(true);
            }
        } else {
            // Outside search mode only the shown item is toggled.
            dataSource.get(index).setSelected(!dataSource.get(index).isSelected());
        }
        // Rebinds every row, because in single selection mode other rows may have been cleared
        // too.
        notifyDataSetChanged();
    }


    public class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextview title;
        AppCompatCheckBox check;

        public LocationViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_location_title);
            check = view.findViewById(R.id.check_select_loc);
            view.setOnClickListener(this);

            // Decided once per holder at creation; changing isSingleSelection later does not
            // restyle rows that already exist.
            if (isSingleSelection){
                check.setButtonDrawable(R.drawable.single_selection_checkbox);
            }

            // The checkbox is clickable and takes its own taps instead of passing them to the row,
            // so it needs the same handling as the row.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int position = getAdapterPosition();
                    // NO_POSITION means the holder is not tied to a current item, as during
                    // removal or a pending layout.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (isSingleSelection){
                        // When dataSource is the full list, the tapped item's flag was just
                        // cleared, so the toggle that follows always leaves it selected.
                        resetSelection();
                    }
                    doSelection(position);
                }
            });
        }

        @Override
        public void onClick(View view) {
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (isSingleSelection){
                resetSelection();
            }
            doSelection(position);
        }
    }
}
