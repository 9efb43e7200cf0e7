/*
 * Serializable, mutable record of one user entry: ids, delegation target, selection and applicant
 * flags, numeric role and status, and organization and profile text.
 */
package com.valrelia.models

import java.io.Serializable

class ESP_LIB_UsersListDAO : Serializable {

    /**
     * These fields are internal, so only code in the same module can read or set them.
     */
    internal var id: Int = 0

    internal var delegatedToUserId: Int = 0

    internal var idendiId: String? = null

    internal var isChecked: Boolean = false

    internal var isApplicant: Boolean = false

    internal var role: Int =0

    internal var status: Int =0

    internal var allowMultipleSelect: Boolean = false

    internal var organizationId: Int = 0

    /**
     * Text fields default to empty strings, not null, so readers need no null checks.
     */
    internal var organizationName: String =""

    internal var fullName: String =""

    internal var pictureUrl: String =""

    internal var email: String =""


}
