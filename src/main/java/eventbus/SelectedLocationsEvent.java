/*
 * Event holding a list of VacancyLocation entries fixed at construction, with no setter.
 */
package eventbus;

import java.util.ArrayList;

import models.VacanciesModels.VacancyLocation;

/**
 * The locations chosen on the location picker.
 */
public class SelectedLocationsEvent {
    private ArrayList<VacancyLocation> locations;

    public SelectedLocationsEvent(ArrayList<VacancyLocation> locations) {
        // A null argument is replaced by an empty list, so getLocations never returns null.
        this.locations = locations == null ? new ArrayList<>() : locations;
    }

    public ArrayList<VacancyLocation> getLocations() {
        return locations;
    }
}
