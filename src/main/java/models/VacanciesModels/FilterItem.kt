/*
 * One filter entry with its id, text and result count, each nullable and read by Gson.
 */
package models.VacanciesModels

import com.google.gson.annotations.SerializedName

data class FilterItem(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("resultCount")
    val resultCount: Int? = null
)
