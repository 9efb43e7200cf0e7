/*
 * Holds a vacancy message template read by Gson: subject, body, type, and a vacancy link with its
 * isVacancyLink flag. candidateEmail is typed Any, so Gson fills it with any JSON value.
 */
package models.VacanciesModels

import com.google.gson.annotations.SerializedName

data class VacancyTemplate(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("candidateEmail")
    val candidateEmail: Any? = null,
    @SerializedName("body")
    val body: String? = null,
    @SerializedName("isVacancyLink")
    val isVacancyLink: Boolean? = null,
    @SerializedName("subject")
    val subject: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("vacancyLink")
    val vacancyLink: String? = null
)
