/*
 * Holds one key result decoded from JSON by Gson, with each property bound to a wire key through
 * SerializedName and marked with Expose. Most values are nullable, so an absent key leaves null.
 * Nested lists carry comments, attachments and history entries, and the users and allowed actions
 * come in as their own models. The title and description getters decode their stored text on each
 * read: they return the English entry of a localized-name object when the text is one, and the raw
 * text otherwise.
 */
package com.belralor.lormetra.features.main.simplestrataactivites

import com.belralor.lormetra.core.ion.model.Attachment
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal
import java.util.ArrayList

class KeyResultViewModel {
    @SerializedName("ActualValue")
    @Expose
    var actualValue: BigDecimal? = null

    @SerializedName("StartValue")
    @Expose
    var startValue: BigDecimal? = null

    /**
     * This is a val with a null initializer, so it gets a value only when Gson sets the field
     * during decoding.
     */
    @SerializedName("MeasuresLabelText")
    @Expose
    val MeasuresLabelText: String? = null

    @SerializedName("TotalTargetValue")
    @Expose
    val TotalTargetValue: BigDecimal? = null

    @SerializedName("DueTargetValue")
    @Expose
    private var DueTargetValue: BigDecimal? = null

    @SerializedName("Note")
    @Expose
    val Note: String? = null

    @SerializedName("Score")
    @Expose
    var score: Int? = null

    // The raw value may be a JSON object of localized names; otherwise the plain text is used.
    @SerializedName("Title")
    @Expose
    var title: String? = null
        get() = try {
            // A fresh default Gson instance parses the stored text on every read. Plain text such
            // as a bare word is not a JSON object, so parsing throws and the catch returns the raw
            // value.
            val name = Gson().fromJson(field, MultiLingualName::class.java)
            // A null stored value parses to null and is returned unchanged. When the text is an
            // object, the result is its en member rather than the whole text.
            if (name != null) name.en else field
        } catch (e: Exception) {
            field
        }

    @SerializedName("Description")
    @Expose
    var description: String? = null
        get() = try {
            // This is the same decoding as title: an object yields its en member, and anything
            // that fails to parse is returned as stored.
            val name = Gson().fromJson(field, MultiLingualName::class.java)
            if (name != null) name.en else field
        } catch (e: Exception) {
            field
        }

    @SerializedName("Unit")
    @Expose
    var unit: String? = null

    @SerializedName("Value")
    @Expose
    var value: BigDecimal? = null

    @SerializedName("Weight")
    @Expose
    var weight: Int? = null

    @SerializedName("definition")
    @Expose
    var definition: Int? = null

    @SerializedName("CreationDate")
    @Expose
    var creationDate: String? = null

    @SerializedName("DueDate")
    @Expose
    var dueDate: String? = null

    @SerializedName("StartDate")
    @Expose
    var startDate: String? = null

    @SerializedName("Owner_UserId")
    @Expose
    var owner_UserId: Int? = null

    /**
     * This is non-null with a default of 0, so a payload without an Id key leaves the object at 0.
     */
    @SerializedName("Id")
    @Expose
    var id: Int = 0

    @SerializedName("GOOB_GOOBId")
    @Expose
    var gOOB_GOOBId: Int? = null

    @SerializedName("CommentCount")
    @Expose
    var commentCount: Int? = null

    @SerializedName("CreatedBy_UserId")
    @Expose
    var createdBy_UserId: Int? = null

    @SerializedName("AssignedBy_UserId")
    @Expose
    var assignedBy_UserId: Int? = null

    @SerializedName("SignatureCount")
    @Expose
    var signatureCount: Int? = null

    @SerializedName("MeasureCount")
    @Expose
    var measureCount: Int? = null

    @SerializedName("FieldCount")
    @Expose
    var fieldCount: Int? = null

    @SerializedName("AttachmentCount")
    @Expose
    var attachmentCount: Int? = null

    @SerializedName("RelationCount")
    @Expose
    var relationCount: Int? = null

    @SerializedName("condition")
    @Expose
    var condition: Int? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null

    /**
     * The wire key IsSigned maps to signed. Null means the key was absent, which differs from
     * false.
     */
    @SerializedName("IsSigned")
    @Expose
    var signed: Boolean? = null

    @SerializedName("Comments")
    @Expose
    var comments: ArrayList<Comment>? = null

    @SerializedName("Attachments")
    @Expose
    var attachments: ArrayList<Attachment>? = null

    @SerializedName("History")
    @Expose
    var history: ArrayList<History>? = null

    @SerializedName("createdBy")
    @Expose
    var createdBy: User? = null

    @SerializedName("userOwner")
    @Expose
    var userOwner: User? = null

    @SerializedName("ParentName")
    @Expose
    var parentName: String? = null

    @SerializedName("LabelGroupId")
    @Expose
    var labelGroupId: Int? = null

    @SerializedName("HasLoggedInUserSign")
    @Expose
    var hasLoggedInUserSign: Boolean? = null

    @SerializedName("ScoreCached")
    @Expose
    var scoreCached: Int? = null

    @SerializedName("allowedActions")
    @Expose
    var allowedActions: AllowedAction? = null

}
