/*
 * Holds one measure decoded from JSON by Gson, with target, due and actual values, dates, counts,
 * people and tags. It also nests the key result and key point the measure hangs under as their own
 * models. Two properties compute their text: labelName picks the Arabic or default label by the
 * current locale, and the parentName getter unwraps a localized-name JSON object to its English
 * entry. The nested keyResult is a KeyResultViewModel, so its title and description decode the
 * same way.
 */
package com.belralor.lormetra.features.main.simplestrataactivites

import com.belralor.lormetra.core.helper.LocaleManager
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.CreatedBy
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal
import java.util.ArrayList

class MeasureViewModel {

    @SerializedName("TotalTargetValue")
    @Expose
     var totalTargetValue: BigDecimal? = null

    @SerializedName("TargetValue")
    @Expose
     var targetValue: BigDecimal? = null

    @SerializedName("DueTargetValue")
    @Expose
     var dueTargetValue: BigDecimal? = null

    @SerializedName("ActualValue")
    @Expose
     var actualValue: BigDecimal? = null

    @SerializedName("MeasuresLabelText")
    @Expose
     var MeasuresLabelText: String? = null

    @SerializedName("MeasuresLabelArText")
    @Expose
     var MeasuresLabelArText: String? = null

     @SerializedName("KeyResultsLabelText")
     @Expose
     var KeyResultsLabelText: String? = null

    /**
     * This has no backing field, so Gson neither reads nor writes it, and the value is recomputed
     * from the two label fields on each access. With an Arabic locale and MeasuresLabelArText
     * null, it returns MeasuresLabelText instead. Outside Arabic, the Arabic text is never used.
     */
    val labelName: String?
        get() {
            if (LocaleManager.isArabic())
                if (MeasuresLabelArText != null)
                    return MeasuresLabelArText
                else
                    return MeasuresLabelText
            else return MeasuresLabelText
        }


    @SerializedName("Score")
    @Expose
     var score: Int? = null

    @SerializedName("Assigned_ById")
    @Expose
     var assigned_ById: Int? = null

    @SerializedName("EndDate")
    @Expose
     var endDate: String? = null

    @SerializedName("KeyResult_KeyResultId")
    @Expose
     var keyResult_KeyResultId: Int? = null

    @SerializedName("Owner_UserId")
    @Expose
     var owner_UserId: Int? = null

    /**
     * This defaults to 0 and stays 0 when the payload has no Id key.
     */
    @SerializedName("Id")
    @Expose
     var id: Int = 0

    @SerializedName("CommentCount")
    @Expose
     var commentCount: Int? = null

    @SerializedName("CreatedBy_UserId")
    @Expose
     var createdBy_UserId: Int? = null

    /**
     * The wire key status lands in measureStatus, so callers must read this name rather than a
     * status property.
     */
    @SerializedName("status")
    @Expose
     var measureStatus: Int? = null

    @SerializedName("AttachmentCount")
    @Expose
     var attachmentCount: Int? = null

    @SerializedName("RelationCount")
    @Expose
     var relationCount: Int? = null

    @SerializedName("IsSigned")
    @Expose
     var signed: Boolean? = null

    @SerializedName("IsFollowed")
    @Expose
     var followed: Boolean? = null

    @SerializedName("Comments")
    @Expose
     var comments: ArrayList<Comment>? = null

    @SerializedName("Attachments")
    @Expose
     var attachments: ArrayList<AttachmentViewModel>? = null

    @SerializedName("History")
    @Expose
     var history: ArrayList<com.belralor.lormetra.features.main.simplestrataactivites.History>? = null

    @SerializedName("CreationDate")
    @Expose
     var creationDate: String? = null

    @SerializedName("StartDate")
    @Expose
     var startDate: String? = null

    /**
     * The creator is typed CreatedBy, while userOwner and assignedBy use User, so code handling
     * all three people cannot treat them as one type.
     */
    @SerializedName("createdBy")
    @Expose
     var createdBy: CreatedBy? = null

    @SerializedName("userOwner")
    @Expose
     var userOwner: User? = null

    @SerializedName("assignedBy")
    @Expose
     var assignedBy: User? = null

    @SerializedName("tags")
    @Expose
     var tags: ArrayList<Tag>? = null

    @SerializedName("FieldCount")
    @Expose
     var fieldCount: Int? = null

    @SerializedName("keyResult")
    @Expose
     var keyResult: KeyResultViewModel? = null

    @SerializedName("keyPoint")
    @Expose
     var keyPoint: KeyPointViewModel? = null

    // The raw value may be a JSON object of localized names; otherwise the plain text is used.
    @SerializedName("ParentName")
    @Expose
     var parentName: String? = null
        get() = try {
            // A fresh Gson parse runs on each read. Text that is a localized-name object yields
            // its en member, plain text fails to parse and is returned as stored, and null stays
            // null.
            val name = Gson().fromJson(field, MultiLingualName::class.java)
            if (name != null) name.en else field
        } catch (e: Exception) {
            field
        }

    @SerializedName("LabelGroupId")
    @Expose
     var labelGroupId: Int? = null

    @SerializedName("IsLocked")
    @Expose
     var locked: Boolean? = null

    @SerializedName("ScoreCached")
    @Expose
     var scoreCached: Int? = null

    @SerializedName("KeyPoint_KeyPointId")
    @Expose
     var keyPoint_KeyPointId: Int? = null

}
