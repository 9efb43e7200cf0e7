package com.lormetra.indicators.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each property carries its JSON key in @SerializedName, so the key stays as written there; every
 * field is optional.
 */
data class SourceSystem(
    @SerializedName("SourceSystemId") var sourceSystemId: Int? = null,
    @SerializedName("SourceTenantId") var sourceTenantId: Int? = null,
    @SerializedName("SourceObjectTypeId") var sourceObjectTypeId: Int? = null,
    @SerializedName("SourceObjectId") var sourceObjectId: Int? = null,
    @SerializedName("SourceObjectIdLevel2") var sourceObjectIdLevel2: Int? = null,
    @SerializedName("SourceObjectIdLevel3") var sourceObjectIdLevel3: Int? = null,
    @SerializedName("SourceObjectTypeLabel") var sourceObjectTypeLabel: String? = null,
    @SerializedName("SourceObjectLabel") var sourceObjectLabel: String? = null,
    @SerializedName("SourceObjectTypeLabelLevel2") var sourceObjectTypeLabelLevel2: String? = null,
    @SerializedName("SourceObjectLabelLevel2") var sourceObjectLabelLevel2: String? = null,
    @SerializedName("SourceObjectTypeLabelLevel3") var sourceObjectTypeLabelLevel3: String? = null,
    @SerializedName("SourceObjectLabelLevel3") var sourceObjectLabelLevel3: String? = null
): Serializable
