/*
 * Holds the six optional integer IDs that ActivityBodyInterceptor merges into request bodies;
 * every field defaults to null.
 */
package com.lormetra.indicators.data.remote.interceptors

data class ActivityCommonRequestBody(
    val sourceSystemId: Int? = null,

    val sourceTenantId: Int? = null,

    val sourceObjectTypeId: Int? = null,

    val sourceObjectId: Int? = null,

    val sourceObjectIdLevel2: Int? = null,


    val sourceObjectIdLevel3: Int? = null
)
