/*
 * Gson-mapped activity board entry whose string form is just its name, or an empty string when the
 * name is null.
 */
package com.lormetra.indicators.data.models.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ActivityBoardResponse(
    @Expose
    @SerializedName("Id")
    var id: Int = 0,

    @Expose
    @SerializedName("Name")
    var name: String? = null
) {
    override fun toString(): String {
        return name ?: ""
    }
}
