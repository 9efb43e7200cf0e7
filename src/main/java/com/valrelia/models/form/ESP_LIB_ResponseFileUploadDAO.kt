/*
 * Serializable holder for an uploaded file's id and download URL, both null until assigned.
 */
package com.valrelia.models.form

import java.io.Serializable

class ESP_LIB_ResponseFileUploadDAO : Serializable {

    var fileId: String? = null
    var downloadUrl: String? = null

    companion object {
        var BUNDLE_KEY = "ResponseFileUploadDAO"
    }
}
