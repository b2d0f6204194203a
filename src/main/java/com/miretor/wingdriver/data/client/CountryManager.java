/*
 * Singleton that loads country data once from the bundled asset system.json. The "countries"
 * object becomes CountryItem entries keyed by country code, "default country" overrides the US
 * default, and "recent countries" supplies codes that getRecentCountries resolves lazily into
 * items. The constructor reads assets through the static context, so getInstance sets the context
 * before the first construction. Lookups are linear scans over the loaded list. An IO or JSON
 * error is only printed, which leaves whatever lists were filled before it.
 */
package com.miretor.wingdriver.data.client;

import android.content.Context;

import com.miretor.wingdriver.data.CountryItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryManager {

    public static CountryManager ourInstance = null;
    /**
     * This is replaced on every getInstance call, but the loaded data comes from the context
     * passed on the first call. readFile uses the latest context.
     */
    public static Context context = null;

    public List<CountryItem> countries = new ArrayList<>();

    public List<CountryItem> recentCountries = new ArrayList<>();

    public List<String> recentCountriesCode = new ArrayList<>();

    public String defaultCountry = "US";

    public String language = "en";

    public CountryManager() {
        loadSystemData();
    }

    public static CountryManager getInstance(Context c) {
        context = c;
        if (ourInstance == null) {
            ourInstance = new CountryManager();
        }
        return ourInstance;
    }

    /**
     * Each key of "countries" is a country code passed to CountryItem with its nested object.
     * getJSONObject throws if "countries" is missing or a value is not an object.
     */
    private void loadCountries(JSONObject jsonObject) throws JSONException {
        countries.clear();
        JSONObject countriesObject = jsonObject.getJSONObject("countries");
        Iterator<?> keys = countriesObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            JSONObject value = countriesObject.getJSONObject(key);
            CountryItem item = new CountryItem(key, value);
            countries.add(item);
        }
    }

    /**
     * This key is optional; without it the default stays "US".
     */
    private void loadDefaultCountry(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("default country")) {
            defaultCountry = jsonObject.getString("default country");
        }
    }

    /**
     * Only the codes are stored here. recentCountries is cleared so that getRecentCountries
     * rebuilds it from the new codes. getJSONArray throws if the array is absent.
     */
    private void loadRecentCountries(JSONObject jsonObject) throws JSONException {
        recentCountries.clear();
        recentCountriesCode.clear();

        JSONArray recentCountriesArray = jsonObject.getJSONArray("recent countries");
        for (int i=0; i < recentCountriesArray.length(); i++) {
            recentCountriesCode.add(recentCountriesArray.getString(i));
        }
    }

    private void loadSystemData() {

        StringBuilder stringBuilder = new StringBuilder();
        countries.clear();

        String str = null;
        try {
            InputStream in = context.getAssets().open("system.json");

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            // Lines are joined without separators, which still parses because newlines in JSON are
            // only whitespace.
            while ((str = reader.readLine()) != null) {
                stringBuilder.append(str);
            }
            in.close();
            String jsonStr = stringBuilder.toString();

            JSONObject jsonObject = new JSONObject(jsonStr);

            loadCountries(jsonObject);

            loadDefaultCountry(jsonObject);

            loadRecentCountries(jsonObject);

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    public List<CountryItem> getCountries() {
        return countries;
    }

    /**
     * Requires an exact, case-sensitive match on the short name and returns null when nothing
     * matches.
     */
    public CountryItem getCountryItemByCode(String code) {
        for (CountryItem countryItem : getCountries()) {
            if (countryItem.getCountryShortName().equals(code)) {
                return countryItem;
            }
        }
        return null;
    }

    public String getCountryNameByShortName(String code) {
        for (CountryItem countryItem : getCountries()) {
            if (countryItem.getCountryShortName().equals(code)) {
                return countryItem.getName();
            }
        }
        return null;
    }

    public String getCountryShortNameByName(String name) {
        for (CountryItem countryItem : getCountries()) {
            if (countryItem.getName().equals(name)) {
                return countryItem.getCountryShortName();
            }
        }
        return null;
    }

    /**
     * Returns null when the default code has no matching entry in the loaded list.
     */
    public CountryItem getDefaultCountry() {
        return getCountryItemByCode(defaultCountry);
    }

    public String getDefaultCountryCode() {
        return defaultCountry;
    }

    /**
     * Built on the first call from the codes, skipping codes with no matching entry. If none
     * match, the list stays empty and the lookup runs again on the next call.
     */
    public List<CountryItem> getRecentCountries() {
        if (recentCountries.isEmpty()) {
            for (String code : recentCountriesCode) {
                CountryItem item = getCountryItemByCode(code);
                if (item != null) {
                    recentCountries.add(item);
                }
            }
        }

        return recentCountries;
    }

    /**
     * Reads from the app's private files directory, using language ("en") when the name is null.
     * Returns null if the file is absent. Otherwise lines are concatenated without newlines, so
     * lines "a" and "b" give "ab", and an empty file gives "".
     */
    public String readFile(String fileName) throws IOException {
        if (fileName == null) {
            fileName = language;
        }

        File file = new File(context.getFilesDir(), fileName);
        String output = null;

        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));

            output = "";
            String line;
            while ((line = reader.readLine()) != null) {
                output += line;
            }
            reader.close();
        }
        return output;
    }
}
