/*
 * Open serializable response base extending BaseDAO with a code, message and record count; these
 * are private, so subclasses and callers cannot read them.
 */
package com.lormetra.allappproviders.data.plannex

import com.lormetra.allappproviders.data.BaseDAO

import kotlinx.serialization.Serializable

@Serializable
open class ResponseDAO : BaseDAO() {
    private var code: String? = null
    private var message: String? = null
    private var recordCount: Int = 0
}
