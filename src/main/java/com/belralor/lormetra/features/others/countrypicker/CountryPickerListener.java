package com.belralor.lormetra.features.others.countrypicker;

/**
 * Receives the country picked in CountryPicker.
 */
public interface CountryPickerListener {
    void onSelectCountry(Country country);
}
