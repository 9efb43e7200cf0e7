/*
 * Holds one measure as exchanged in JSON through Gson, with each property bound to a wire key by
 * @SerializedName and marked by @Expose for Gson instances that include only exposed fields.
 * Related records arrive both as plain ids (owner, key result, key point, creator, assigner) and
 * as nested objects. Alongside them come counts, decimal values, dates kept as strings, and lists
 * of attachments, comments, history and tags. Implementing Serializable lets a whole instance be
 * passed Java-serialized, provided every nested type is serializable too.
 */
package com.lormetra.indicators.data.models

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class MeasureViewModel:Serializable {
    /**
     * measure id
     */
    @Expose
    @SerializedName("Id")
    var id = 0

    /**
     * Owner id only; the full owner record, when the server sends it, is decoded into userOwner.
     */
    @Expose
    @SerializedName("Owner_UserId")
    var owner_UserId :Int?=null
    @Expose
    @SerializedName("userOwner")
        var userOwner:User?=null


    @Expose
    @SerializedName("RelationCount")
    var relationCount:Int?=null

    @Expose
    @SerializedName("KeyResult_KeyResultId")
    var keyResult_KeyResultId :Int?=null
    @Expose
    @SerializedName("keyResult")
    var keyResult:KeyResultViewModel?=null

    @Expose
    @SerializedName("KeyPoint_KeyPointId")
    var keyPoint_KeyPointId :Int?=null
    @Expose
    @SerializedName("keyPoint")
    var keyPoint:KeyPointViewModel?=null

    /**
     * BigDecimal keeps decimal amounts exact, so a value such as 0.1 is not rounded the way a
     * Double would be.
     */
    @Expose
    @SerializedName("DueTargetValue")
    var dueTargetValue:BigDecimal?=null
    @Expose
    @SerializedName("CommentCount")
    var commentCount:Int?=null
    @Expose
    @SerializedName("AttachmentCount")
    var attachmentCount:Int?=null

    @Expose
    @SerializedName("Assigned_ById")
    var assigned_ById:Int?=null
    @Expose
    @SerializedName("EndDate")
    var endDate:String?=null
    @Expose
    @SerializedName("StartDate")
    var startDate:String?=null

    @Expose
    @SerializedName("IsFollowed")
    var followed: Boolean?=null

    @Expose
    @SerializedName("IsLocked")
    var locked: Boolean?=null

    @Expose
    @SerializedName("IsSigned")
    var signed: Boolean?=null


    /**
     * The lower-case wire key "status" is mapped to measureStatus.
     */
    @Expose
    @SerializedName("status")
    var measureStatus:Int?=null

    @Expose
    @SerializedName("Score")
    var score:Int?=null

    @Expose
    @SerializedName("ScoreCached")
    var scoreCached:Int?=null


    @Expose
    @SerializedName("assignedBy")
    var assignedBy:User?=null

    @Expose
    @SerializedName("createdBy")
    var createdBy:CreatedBy?=null

    /**
     * private set stops Kotlin callers from replacing the list, but Gson writes the backing field
     * by reflection, so deserialization still fills it.
     */
    @Expose
    @SerializedName("allowedActions")
    var allowedActionList: List<AllowedAction>? = null
        private set

    @Expose
    @SerializedName("CreatedBy_UserId")
    var createdBy_UserId:Int?=null


    @Expose
    @SerializedName("FieldCount")
    var fieldCount:Int?=null
    @Expose
    @SerializedName("Attachments")
    var attachments:ArrayList<AttachmentViewModel>?=null
    @Expose
    @SerializedName("Comments")
    var comments:ArrayList<Comment>?=null
    @Expose
    @SerializedName("History")
    var history:ArrayList<History>?=null
    @Expose
    @SerializedName("tags")
    var tags:ArrayList<Tag>?=null


    /**
     * create date
     */
    @Expose
    @SerializedName("CreationDate")
    var creationDate: String? = null


    @Expose
    @SerializedName("ActualValue")
    var actualValue: BigDecimal? = null

    @Expose
    @SerializedName("TargetValue")
    var targetValue: BigDecimal? = null

    @Expose
    @SerializedName("TotalTargetValue")
    var totalTargetValue: BigDecimal? = null



    @Expose
    @SerializedName("LabelGroupId")
    var labelGroupId: Int? = null

    /**
     * These two properties keep the wire casing in their Kotlin names, unlike the camel-case
     * fields around them.
     */
    @Expose
    @SerializedName("MeasuresLabelText")
    var MeasuresLabelText: String? = null

    @Expose
    @SerializedName("MeasuresLabelArText")
    var MeasuresLabelArText: String? = null


    @Expose
    @SerializedName("KeyResultsLabelText")
    var keyResultsLabelText: String? = null

    /**
     * The stored value may be a JSON multilingual name; when it parses, its English part is returned.
     */
    @Expose
    @SerializedName("ParentName")
    var parentName: String? = null
        get() {

            // A null value is returned at once without attempting a parse.
            if (field == null) {
                return field
            }


            try {
                // A new Gson is built on every read, so each access parses the stored text again
                // rather than caching the result.
                val name = Gson().fromJson(field, MultiLingualName::class.java)
                // If parsing yields no object, the stored text is returned unchanged.
                return if (name != null) name.en else field
            }catch (e:Exception){
                // Text that cannot be parsed as MultiLingualName throws, and the raw string is
                // returned, so plain names still come through.
                return field
            }


        }


    /**
     * Returns only the non-Arabic label text; MeasuresLabelArText is not consulted here.
     */
    fun getLabelName(): String? {
        return MeasuresLabelText
    }
}
