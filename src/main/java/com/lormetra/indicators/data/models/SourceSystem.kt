package com.lormetra.indicators.data.models

import java.io.Serializable

/**
 * Property names match JSON keys exactly, so renaming any of them changes serialization; every
 * field is optional.
 */
data class SourceSystem(
    var SourceSystemId: Int? = null,
    var SourceTenantId: Int? = null,
    var SourceObjectTypeId: Int? = null,
    var SourceObjectId: Int? = null,
    var SourceObjectIdLevel2: Int? = null,
    var SourceObjectIdLevel3: Int? = null,
    var SourceObjectTypeLabel: String? = null,
    var SourceObjectLabel: String? = null,
    var SourceObjectTypeLabelLevel2: String? = null,
    var SourceObjectLabelLevel2: String? = null,
    var SourceObjectTypeLabelLevel3: String? = null,
    var SourceObjectLabelLevel3: String? = null
): Serializable
