/*
 * Pairs a filter type number with its FilterItem list, read by Gson.
 */
package models.VacanciesModels

import com.google.gson.annotations.SerializedName

data class Filter(
    @SerializedName("searchFilterType")
    val searchFilterType: Int? = null,
    @SerializedName("items")
    val items:ArrayList<FilterItem>
)
