/*
 * Mutable chat message record; every property starts null, zero or false until a caller sets it.
 */
package com.valrelia.models.chat

import com.valrelia.models.feedback.ESP_LIB_ApplicationsFeedbackDAO
import com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO

class ESP_LIB_ChatMessageDAO {

    var imagePath: String? = null

    var username: String? = null

    var messagetype: Int = 0

    var id: Int = 0

    var commentUserId: Int = 0;

    var message:String? = null

    /**
     * Defaults to false, so a message is not marked as mine until set.
     */
    var isMine: Boolean = false

    var commentTime: String? = null

    var details: ESP_LIB_DyanmicFormSectionFieldDetailsDAO? = null

    var body: ESP_LIB_ApplicationsFeedbackDAO? = null

}
