/*
 * Collects the query parameters for a search: top, skip, sort and filter entries in one map that
 * callers read through getSearchParams. Filter expressions are built with spaces already written
 * as %20. Each add method replaces the earlier sort or filter instead of combining with it.
 */
package com.belralor.lormetra.core.managers;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.search.SearchCountryCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchManager {
	public static final String TYPE_SORT										 = "sort";
	public static final String SORT_TYPE_RELATIONSHIP							 = "2";
	public static final String SORT_TYPE_AVAILIBILITY							 = "4";
	public static final String SORT_TYPE_NAME									 = "8";
	public static final String SORT_TYPE_CONNECTIONS							 = "16";
	public static final String TYPE_FILTER										 = "filter";
	public static final String FILER_TYPE_COUNTRY_CODE							 = "32";


	private String top;
	private String skip;
	private boolean shouldHideGroups;

	/**
	 * top and skip are still null when the constructor runs, so the map holds both keys with null
	 * values until setTop and setSkip are called.
	 */
	private Map<String, String> searchParams;

	public SearchManager() {
		searchParams = new HashMap<>();
		searchParams.put("top", top);
		searchParams.put("skip", skip);
	}

	public void setShouldHideGroups(boolean shouldHideGroups) {
		this.shouldHideGroups = shouldHideGroups;
	}

	public void addSort(String sort) {
		removeSort();
		searchParams.put("sort", sort);
	}

	public void removeSort() {
		if (searchParams.containsKey("sort")) {
			searchParams.remove("sort");
		}
	}

	/**
	 * Country codes that are checked are joined with or. Outside list view an image clause is
	 * added with and, and a type clause is added when groups are hidden. Example: US and FR
	 * checked, not list view, groups hidden gives
	 * "countryCodes/any(t:%20t%20eq%20'US'%20)%20or%20countryCodes/any(t:%20t%20eq%20'FR'%20)%20and%20profileImageUrl%20ne%20null%20and%20type%20eq%20'Individual'".
	 */
	public void addFilter(ArrayList<SearchCountryCodes> countryCodes, boolean isListViewMode) {
		removeFilter();
		String countryCodeString = "";

		if (countryCodes != null && countryCodes.size() > 0) {

			for (int i = 0; i < countryCodes.size(); i++) {
				if (countryCodes.get(i).isCheck) {

					if (CommonObjects.testEmpty(countryCodeString)) {
						countryCodeString = "countryCodes/any(t:%20t%20eq%20'" + countryCodes.get(i).value.trim() + "'%20)";
					} else {
						countryCodeString = countryCodeString + "%20or%20countryCodes/any(t:%20t%20eq%20'" + countryCodes.get(i).value.trim() + "'%20)";
					}
				}
			}
		}
		// With no checked codes, list view on and groups shown, no filter key is written at all.
		if (!CommonObjects.testEmpty(countryCodeString)) {
			if (!isListViewMode) {
				// A %20 is placed before "and", so the clause is separated from the closing
				// parenthesis.
				countryCodeString = countryCodeString + "%20and%20profileImageUrl%20ne%20null";
			}
			searchParams.put("filter", countryCodeString);
		} else if (!isListViewMode) {
			countryCodeString = countryCodeString + "profileImageUrl%20ne%20null";
			searchParams.put("filter", countryCodeString);
		}

		// shouldHideGroups is read only here, so setShouldHideGroups must be called before
		// addFilter.
		if (shouldHideGroups) {
			if (!CommonObjects.testEmpty(countryCodeString)) {
				countryCodeString = countryCodeString + "%20and%20type%20eq%20'Individual'";
			} else {
				countryCodeString = countryCodeString + "type%20eq%20'Individual'";
			}
			searchParams.put("filter", countryCodeString);
		}

	}

	/**
	 * Replaces any country filter; the value is inserted as given, without trimming.
	 */
	public void addGroupAppFilter(String groupAppFilter) {
		removeFilter();
		String groupAppString = "groupApps/any(app:%20app%20eq%20'" + groupAppFilter + "'%20)";
		searchParams.put("filter", groupAppString);
	}

	public void removeFilter() {
		searchParams.remove("filter");
	}

	public Map<String, String> getSearchParams() {
		return searchParams;
	}

	public String getSkip() {
		return skip;
	}

	/**
	 * Updates both the field and the map entry, so getSkip and getSearchParams stay in step.
	 */
	public void setSkip(String skip) {
		this.skip = skip;
		searchParams.remove("skip");
		searchParams.put("skip", skip);
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
		searchParams.remove("top");
		searchParams.put("top", top);
	}
}
