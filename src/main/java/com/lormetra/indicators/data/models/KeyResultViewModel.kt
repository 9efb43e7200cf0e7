/*
 * Gson model of a key result. Every field carries @Expose, so it still deserializes when Gson
 * skips fields that have no such annotation. The Description and Title getters may decode a JSON
 * multilingual object and return its en value. Properties with private setters can be written from
 * outside only by Gson, which sets fields by reflection. The class is Serializable, so Java
 * serialization also requires the non-null nested objects, such as Comment, Tag, User and History,
 * to be serializable.
 */
package com.lormetra.indicators.data.models

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class KeyResultViewModel : Serializable {

    @Expose
    @SerializedName("Id")
    var id: Int = 0

    @Expose
    @SerializedName("GOOB_GOOBId")
    var gOOB_GOOBId: Int? = null

    @Expose
    @SerializedName("Description")
    var description: String? = null
        get() = try {
            Gson().fromJson(field, MultiLingualName::class.java).en
        } catch (e: Exception) {
            field
        }

    @Expose
    @SerializedName("Title")
    var title: String? = null
        get() = try {
            Gson().fromJson(field, MultiLingualName::class.java).en
        } catch (e: Exception) {
            field
        }

    @Expose
    @SerializedName("Note")
    var Note: String? = null
        /**
         * Only code inside the class can assign this. Outside the class its value comes from
         * deserialization.
         */
        private set

    @Expose
    @SerializedName("CreationDate")
    var creationDate: String? = null

    @Expose
    @SerializedName("StartDate")
    var startDate: String? = null

    @Expose
    @SerializedName("DueDate")
    var dueDate: String? = null

    @Expose
    @SerializedName("CreatedBy_UserId")
    var createdBy_UserId: Int? = null

    @Expose
    @SerializedName("AssignedBy_UserId")
    var assignedBy_UserId: Int? = null

    @Expose
    @SerializedName("Owner_UserId")
    var owner_UserId: Int? = null

    @Expose
    @SerializedName("Weight")
    var weight: Int? = null

    /**
     * StartValue, Value and the target values use BigDecimal, so decimal amounts keep their exact
     * digits.
     */
    @Expose
    @SerializedName("StartValue")
    var startValue: BigDecimal? = null

    @Expose
    @SerializedName("Value")
    var value: BigDecimal? = null

    @Expose
    @SerializedName("DueTargetValue")
    private var DueTargetValue: BigDecimal? = null

    @Expose
    @SerializedName("TotalTargetValue")
    var TotalTargetValue: BigDecimal? = null
        private set

    @Expose
    @SerializedName("Unit")
    var unit: String? = null

    @Expose
    @SerializedName("Score")
    var score: Int? = null

    @Expose
    @SerializedName("ScoreCached")
    var scoreCached: Int? = null

    @Expose
    @SerializedName("Comments")
    var comments: ArrayList<Comment>? = null

    @Expose
    @SerializedName("CommentCount")
    var commentCount: Int? = null

    @Expose
    @SerializedName("ParentName")
    var parentName: String? = null

    /**
     * Gson matches keys case-sensitively, so these lower-case names must match the incoming JSON
     * exactly.
     */
    @Expose
    @SerializedName("condition")
    var condition: Int? = null

    @Expose
    @SerializedName("definition")
    var definition: Int? = null

    @Expose
    @SerializedName("status")
    var status: Int? = null

    @Expose
    @SerializedName("tags")
    var tags: ArrayList<Tag>? = null
        private set

    @Expose
    @SerializedName("AttachmentCount")
    var attachmentCount: Int? = null

    @Expose
    @SerializedName("RelationCount")
    var relationCount: Int? = null

    @Expose
    @SerializedName("SignatureCount")
    var signatureCount: Int? = null

    @Expose
    @SerializedName("IsSigned")
    var signed: Boolean? = null

    @Expose
    @SerializedName("allowedActions")
    var allowedActions : AllowedAction? = null

    @Expose
    @SerializedName("LabelGroupId")
    var labelGroupId : Int? = null

    @Expose
    @SerializedName("MeasureCount")
    var measureCount : Int? = null

    @Expose
    @SerializedName("MeasuresLabelText")
    var MeasuresLabelText : String? = null
        private set

    @Expose
    @SerializedName("ActualValue")
    var actualValue : BigDecimal? = null

    @Expose
    @SerializedName("createdBy")
    var createdBy : User? = null

    @Expose
    @SerializedName("userOwner")
    var userOwner : User? = null

    @Expose
    @SerializedName("FieldCount")
    var fieldCount : Int? = null

    @Expose
    @SerializedName("History")
    var history : ArrayList<History>? = null

    @Expose
    @SerializedName("HasLoggedInUserSign")
    var hasLoggedInUserSign: Boolean? = null


}
