/*
 * Serializable form holder: id defaulting to 0, nullable section list and submit label, plus a
 * mutable shared key string.
 */
package utilities.data.applicants.dynamics

import com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO

import java.io.Serializable

class ESP_LIB_DynamicFormDAO : Serializable {
    var id = 0
    var sections: List<ESP_LIB_DynamicFormSectionDAO>? = null
    var submitLabel: String? = null

    companion object {
        var BUNDLE_KEY = "DynamicFormDAO"
    }
}
