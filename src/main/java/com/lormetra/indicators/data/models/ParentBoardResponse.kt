/*
 * Describes one parent board decoded by Gson from keys such as Id, Name, Type and Level. Every
 * parameter except id has a default, so a caller needs to supply only the id. OwnerTitle is typed
 * Any?, so Gson keeps whatever JSON shape arrives, such as a string or a map.
 */
package com.lormetra.indicators.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ParentBoardResponse(


    /**
     * board id
     */
    @Expose
    @SerializedName("Id")
    var id: Int,



    /**
     * board name
     */
    @Expose
    @SerializedName("Name")
    var name: String? = null,
    /**
     * board type
     */
    @Expose
    @SerializedName("Type")
    var type: Int = 0,



    @Expose
    @SerializedName("Level")
    var level: Int = 0,



    @Expose
    @SerializedName("userInfo")
    var userInfo: UserInfo? = null,

    @Expose
    @SerializedName("OwnerTitle")
    var ownerTitle: Any? = null,

    @Expose
    @SerializedName("LabelGroupId")
    var labelGroupId: Int = 0
)
