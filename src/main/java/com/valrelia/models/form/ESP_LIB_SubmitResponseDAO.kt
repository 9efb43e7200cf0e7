/*
 * Holds an application id, default 0, and an open-application flag, default false.
 */
package com.valrelia.models.form

class ESP_LIB_SubmitResponseDAO {
    var applicationid = 0
    var openApplication = false
}
