package eventbus;

import java.util.ArrayList;

import models.VacanciesModels.VacancyLocation;

/**
 * The countries chosen on the country picker of the public vacancy filter.
 */
public class SelectedCountriesEvent {
    private ArrayList<VacancyLocation> countries;

    public SelectedCountriesEvent(ArrayList<VacancyLocation> countries) {
        this.countries = countries;
    }

    public ArrayList<VacancyLocation> getCountries() {
        return countries;
    }
}
