/*
 * Describes a currency as read from JSON by Gson, with every field nullable.
 */
package models.VacanciesModels

import com.google.gson.annotations.SerializedName

data class Currency(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("symbole")
    val symbole: String? = null,
    @SerializedName("code")
    val code: String? = null
)
