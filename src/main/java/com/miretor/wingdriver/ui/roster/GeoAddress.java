/*
 * A plain holder filled through setters; only title has a getter, while countryCode is read
 * through its public field.
 */
package com.miretor.wingdriver.ui.roster;

/**
 * The address found for the check-in point: its lines joined as the title, and the country code.
 */
public class GeoAddress {

    public String title;
    public String countryCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
