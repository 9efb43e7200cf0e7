/*
 * Describes a resume file attachment, and Gson fills fileName from the JSON key fileName or
 * fileOriginalName.
 */
package ui.Fragments.resume.models

import com.google.gson.annotations.SerializedName

class ResumeAttachement {
    @SerializedName(value = "fileName", alternate = ["fileOriginalName"])
    var fileName: String? = null
    var fileExtention: String? = null
    var fileId: Int? = null
    var fileSize: Float? = null
    var fileSizeText: String? = null

    /**
     * These start as false, zero progress and no uploaded size.
     */
    var isUploading: Boolean = false
    var uploadProgress: Int = 0
    var uploadedSize: Long? = null


}
