package com.valrelia.eventbustriggers

import android.content.Intent
import android.view.View

import com.valrelia.common.RequestList
import com.valrelia.models.ESP_LIB_FilterDAO
import com.valrelia.models.ESP_LIB_UsersListDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldsCardsDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesCriteriaListDAO
import com.valrelia.models.form.ESP_LIB_LookUpDAO
import com.valrelia.models.token.ESP_LIB_TokenDAO

/**
 * Class is used to hold list of events which is being used to share data with fragments and activities using evntBus
 */

class EventTriggers {
    /**
     * class holds a payload, its adapter position and an action name
     */

    class CustomEvent(
        var dao: Any?,
        var adapterPosition: Int,
        var action: String
    )

    /**
     * class is used to trigger event to validate form
     */

    class ValidateFormEvent()

    /**
     * class holds data to whether the  criteria field are valid or not
     */

    class ValidateCriteriaFormEvent(
        var itemView: View?,
        var item: ESP_LIB_DynamicStagesCriteriaListDAO?
    )

    /**
     * class is used to trigger event to refresh data
     */

    class RefreshData()

    /**
     * class holds the field and the lookup item selected for it
     */

    class SelectedLookupItemEvent(
        var fieldDAOESPLIB: ESP_LIB_DynamicFormSectionFieldDAO?,
        var espLibLookupdao: ESP_LIB_LookUpDAO
    )

    /**
     * Event carrying a selected user payload of any type and its list position, so one event class
     * serves several user lists.
     */
    class SelectedUserEvent(
        var DAO: Any?,
        var position: Int
    )

    /**
     * Event carrying a whole list of selected users at once, for multi-select screens.
     */
    class SelectedUsersEvent(
        var DAO: List<ESP_LIB_UsersListDAO>
    )

    /**
     * Event with no payload, posted only to signal that a popup was dismissed.
     */
    class PopUpDismissEvent()


    /**
     * class is used for library global variable setup flag
     */
    class LibraryLoginSuccess()

    /**
     * class holds an image result intent and its request code
     */
    class ImageData(
        var intent: Intent?,
        var requestCode: Int
    )

    /**
     * class is used for edit new section
     */
    class editProfileSection(
        var item: ESP_LIB_DynamicFormSectionFieldsCardsDAO,
        var index: Int
    )

    /**
     * Event carrying the stage item to reopen; the payload is untyped, so subscribers must cast
     * it.
     */
    class ReOpenStage(
        var item: Any
    )

    /**
     * Event carrying form submission data; the item may be null and is untyped.
     */
    class submissionFormData(
        var item: Any?
    )

    /**
     * Event carrying the token body used to show the organization window; the body may be null.
     */
    class popOrganizationWindow(
        var body: ESP_LIB_TokenDAO?
    )

    /**
     * class is used to trigger event to start face id verification
     */

    class EventFaceIdVerification()

    /**
     * Event with no payload that signals that mapped and calculated fields should be recomputed.
     */
    class MappedAndCalculatedFields()

    /**
     * Event asking to remove a cloned card; the adapter position lets the list drop the matching
     * row.
     */
    class RemoveCloneCard(
        var adapterPosition: Int,
        var item: ESP_LIB_DynamicFormSectionFieldsCardsDAO

    )

    /**
     * Event carrying the chosen filter and the list type it applies to.
     */
    class FilterEvent(
        var dao: ESP_LIB_FilterDAO,
        var listType: RequestList

    )

}
