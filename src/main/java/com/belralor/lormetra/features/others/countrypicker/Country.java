package com.belralor.lormetra.features.others.countrypicker;

import java.io.Serializable;

/**
 * One entry of the country list: its position in R.array.CountryCodes, the localized name, the
 * ISO region code (countryShortName) and the dialing code with its "+" (countryCode).
 */
public class Country implements Serializable {

    private int id;
    private String countryName;
    private String countryShortName;
    private String countryCode;

    public Country(int id, String countryName, String countryShortName, String countryCode) {
        this.id = id;
        this.countryName = countryName;
        this.countryShortName = countryShortName;
        this.countryCode = countryCode;
    }

    public int getId() {
        return id;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryShortName() {
        return countryShortName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String toString() {
        return countryName;
    }
}
