/*
 * Turns form definitions and saved answers into per-section lists of field cards for display, and
 * turns edited cards back into section values for submission. formFields and profileFormFields
 * pair each definition section with the saved values that have the same id, and fill copies of the
 * definition fields: formFields makes one card per saved instance, and profileFormFields makes one
 * card per profile section. getOnlyFieldsCards and getOnlyFieldsCardsForChildDef build cards from
 * the definition alone. The builders change the section objects they receive and return them in a
 * new list, and three of them finish by setting mapCal on every field of any card that holds a
 * trigger field. getSubmissionFormData runs the other way: it writes each card's aggregated fields
 * as one instance into the response's sectionValues, and it re-encodes lookup values as the
 * numeric id that formFields reads back.
 */
package com.valrelia.formdata

import android.content.Context
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldDAO
import com.valrelia.models.form.ESP_LIB_DynamicFormSectionFieldsCardsDAO
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO
import com.valrelia.models.profile.ESP_LIB_ApplicationProfileDAO
import retrofit2.Response
import utilities.data.applicants.dynamics.ESP_LIB_DynamicFormDAO
import utilities.data.applicants.dynamics.ESP_LIB_DynamicSectionValuesDAO

/**
 * Declares no fields and keeps every method in the companion object, so the methods work only on
 * the objects passed in.
 */
class ESP_LIB_GenerateFormObject {
    companion object {
        /**
         * A section appears in the result once for each section value whose id equals its id, so a
         * section with no saved values is left out, and a repeated value id adds the same section
         * object twice. Each saved instance of a section becomes one card, which holds one filled
         * field per matching value in the order of the instance's values. isViewOnly is copied
         * onto every field that gets a value.
         */
        fun formFields(
            form: ESP_LIB_DynamicFormDAO?,
            isViewOnly: Boolean,
            sectionValues: List<ESP_LIB_DynamicSectionValuesDAO>?
        ): ArrayList<ESP_LIB_DynamicFormSectionDAO> {
            // Holds the definition's own section objects, not copies, and their card lists are set
            // again at 139.
            val cardsList = ArrayList<ESP_LIB_DynamicFormSectionDAO>()
            // A null form or a null sections list gives an empty result.
            form?.sections?.forEach { formSection ->
                val qid = formSection.id
                sectionValues?.forEach { sectionValue ->
                    if (sectionValue.id == qid) {
                        val list = ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>()
                        // A null instance list leaves the section with an empty card list, yet the
                        // section is still added at 140.
                        val instancesList = sectionValue.instances
                        instancesList?.forEachIndexed { instanceIndex, instance ->
                            val tempList = ArrayList<ESP_LIB_DynamicFormSectionFieldDAO>()
                            val cards = ArrayList<ESP_LIB_DynamicFormSectionFieldDAO>()
                            formSection.fields?.forEach { field ->
                                if (field.isVisible) {
                                    // Fields of type 21 are only kept on the last instance
                                    if (field.type == 21) {
                                        // With three instances, a type 21 field is kept only when
                                        // instanceIndex is 2, so only the third card can carry it.
                                        if (instancesList.size - 1 == instanceIndex) {
                                            tempList.add(field)
                                        }
                                    } else {
                                        tempList.add(field)
                                    }
                                }
                            }
                            // Values are the outer loop and fields the inner one, so a card's
                            // fields follow the order of the stored values. A value whose
                            // sectionCustomFieldId matches no visible field adds nothing, and two
                            // values with the same id each add a field.
                            instance.values?.forEach { dynamicValueDAO ->
                                tempList.forEach { formsField ->
                                    if (formsField.isVisible) {
                                        // Later changes land on the object returned by
                                        // setObjectValues, not on formsField itself.
                                        val field = ESP_LIB_CommonMethods().setObjectValues(formsField)
                                        // index is set before the id check, but the object is kept
                                        // only when the ids match at 50.
                                        field.index = dynamicValueDAO.index
                                        if (field.sectionCustomFieldId == dynamicValueDAO.sectionCustomFieldId) {
                                            val fieldValue = dynamicValueDAO.value
                                            // fieldValue keeps the raw stored value, and the null
                                            // check at 115 looks at it even after field.value has
                                            // been overwritten.
                                            field.value = fieldValue
                                            // For type 19 the stored value's own type decides how
                                            // it is read, and the field then takes that type at
                                            // 83, so the checks at 116 and 123 see the value's
                                            // type rather than 19.
                                            if (field.type == 19) {
                                                when {
                                                    dynamicValueDAO.type == 9 -> {
                                                        try {
                                                            // A stored "3:10:abc" gives value "3", maxVal 10 and
                                                            // allowedValuesCriteria "abc". With "3:10", reading
                                                            // index 2 throws before any field changes, the empty
                                                            // catch swallows it, and the field keeps "3:10". A
                                                            // non-numeric middle part throws only after criteria
                                                            // and value are set, so maxVal stays unchanged.
                                                            val numberStepper = dynamicValueDAO.value?.split(":")
                                                            if (!numberStepper.isNullOrEmpty()) {
                                                                field.allowedValuesCriteria = numberStepper[2]
                                                                field.value = numberStepper[0]
                                                                field.maxVal = numberStepper[1].toInt()
                                                            }
                                                        } catch (e: Exception) {
                                                        }
                                                    }
                                                    dynamicValueDAO.type == 7 -> {
                                                        // Copies name, mime type, download URL and creation
                                                        // date into a new details object; null details leave
                                                        // all four null.
                                                        val details = ESP_LIB_DyanmicFormSectionFieldDetailsDAO()
                                                        details.name = dynamicValueDAO.details?.name
                                                        details.mimeType = dynamicValueDAO.details?.mimeType
                                                        details.downloadUrl = dynamicValueDAO.details?.downloadUrl
                                                        details.createdOn = dynamicValueDAO.details?.createdOn
                                                        field.details = details
                                                    }
                                                    dynamicValueDAO.type == 23 -> {
                                                        val details = ESP_LIB_DyanmicFormSectionFieldDetailsDAO()
                                                        details.name = dynamicValueDAO.details?.name
                                                        details.mimeType = dynamicValueDAO.details?.mimeType
                                                        details.downloadUrl = dynamicValueDAO.details?.downloadUrl
                                                        details.createdOn = dynamicValueDAO.details?.createdOn
                                                        field.details = details
                                                    }
                                                }
                                                field.type = dynamicValueDAO.type
                                            } else {
                                                // Fields of every other type are read by their own
                                                // type.
                                                when (field.type) {
                                                    23, 7 -> {
                                                        val details = ESP_LIB_DyanmicFormSectionFieldDetailsDAO()
                                                        details.name = dynamicValueDAO.details?.name
                                                        details.mimeType = dynamicValueDAO.details?.mimeType
                                                        details.downloadUrl = dynamicValueDAO.details?.downloadUrl
                                                        details.createdOn = dynamicValueDAO.details?.createdOn
                                                        field.details = details
                                                    }
                                                    13 -> {
                                                        // Lookup fields show selectedLookupText. A numeric
                                                        // raw value such as "42" becomes id 42, a
                                                        // non-numeric one leaves id unchanged, and
                                                        // getSubmissionFormData writes this id back as the
                                                        // value.
                                                        field.value = dynamicValueDAO.selectedLookupText
                                                        if (!dynamicValueDAO.value.isNullOrEmpty() && ESP_LIB_CommonMethods().isNumeric(dynamicValueDAO.value)) {
                                                            field.id = dynamicValueDAO.value!!.toInt()
                                                        }
                                                    }
                                                    9 -> {
                                                        try {
                                                            // Unlike the type 19 path, a value without a colon
                                                            // is skipped here and stays the plain value set at
                                                            // 52. A value with a colon is split as at 57, with
                                                            // the same silent failure.
                                                            if (dynamicValueDAO.value != null && dynamicValueDAO.value!!.contains(":")) {
                                                                val numberStepper = dynamicValueDAO.value?.split(":")
                                                                if (!numberStepper.isNullOrEmpty()) {
                                                                    field.allowedValuesCriteria = numberStepper[2]
                                                                    field.value = numberStepper[0]
                                                                    field.maxVal = numberStepper[1].toInt()
                                                                }
                                                            }
                                                        } catch (e: Exception) {
                                                        }
                                                    }
                                                }
                                            }
                                            if (fieldValue != null) {
                                                if (field.type == 4) {
                                                    // Only the criteria "yyyy" and "MM/yyyy" reformat,
                                                    // using the display patterns "yyyy" and "MMMM yyyy";
                                                    // any other criteria, or a null result from
                                                    // getDisplayDate, keeps the stored text.
                                                    val dateString = when (field.allowedValuesCriteria) {
                                                        "yyyy" -> ESP_LIB_CommonMethods().getDisplayDate(null, fieldValue, true, "yyyy")
                                                        "MM/yyyy" -> ESP_LIB_CommonMethods().getDisplayDate(null, fieldValue, true, "MMMM yyyy")
                                                        else -> null
                                                    }
                                                    if (dateString != null) field.value = dateString
                                                } else if (field.type == 22) {
                                                    // Date range fields show dateRangeText from the
                                                    // field object in place of the stored value.
                                                    field.value = field.dateRangeText
                                                }
                                            }
                                            field.viewOnly = isViewOnly
                                            cards.add(field)
                                        }
                                    }
                                }
                            }
                            // A card is made for every instance, even when no value matched and
                            // cards is empty.
                            val cardsData = ESP_LIB_DynamicFormSectionFieldsCardsDAO()
                            cardsData.fields = cards
                            cardsData.sectionId = qid
                            // A null defaultName is interpolated as the text "null".
                            cardsData.sectionName = "${formSection.defaultName}"
                            list.add(cardsData)
                        }
                        // Runs once for each matching value entry, so with a repeated id the
                        // section is handed the last entry's cards.
                        formSection.setRefreshFieldsCardsList(list)
                        cardsList.add(formSection)
                    }
                }
            }
            // Every field of a card that holds a trigger field takes part in map calculation
            cardsList.forEach { list ->
                list.fieldsCardsList?.forEach { listField ->
                    val field = listField.fields?.find { field -> field.isTigger }
                    // Runs after all sections are built. One isTigger field is enough to set
                    // mapCal on every field of its card, and cards without one are left as they
                    // were rather than reset to false.
                    if (field != null) {
                        listField.fields?.forEach { emiField -> emiField.mapCal = true }
                    }
                }
            }
            return cardsList
        }

        /**
         * All values of a profile section go into a single card, which is placed ahead of any
         * cards the section already has, and repeated sections are collapsed before return. A
         * failed response has a null body and gives an empty list.
         */
        fun profileFormFields(
            response: Response<ESP_LIB_ApplicationProfileDAO>,
            isViewOnly: Boolean
        ): ArrayList<ESP_LIB_DynamicFormSectionDAO> {
            val normalProfileSections = ArrayList<ESP_LIB_DynamicFormSectionDAO>()
            // body() is read again at 163 for every section.
            response.body()?.sections?.forEach { formSection ->
                val id = formSection.id
                response.body()?.applicant?.applicantSections?.forEach { applicationSection ->
                    if (applicationSection.sectionId == id) {
                        val cardsList = ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>()
                        val tempFields = ArrayList<ESP_LIB_DynamicFormSectionFieldDAO>()
                        // viewOnly is set on every definition field, visible or not, before copies
                        // are made at 177.
                        formSection.fields?.forEach { field ->
                            field.viewOnly = isViewOnly
                            if (field.isVisible) {
                                // tempFields starts with the definition's field objects. A matched
                                // field is swapped in place for a filled copy at 196, and visible
                                // fields with no value stay in the card unfilled.
                                tempFields.add(field)
                            }
                        }
                        applicationSection.values?.forEach { applicantFieldValues ->
                            val id = applicantFieldValues.sectionFieldId
                            // Replacing by index only swaps an element, so the list size never
                            // changes while it is walked. If two values share an id, the second
                            // one finds the copy made for the first.
                            tempFields.forEachIndexed { index, formsField ->
                                if (formsField.isVisible) {
                                    val field = ESP_LIB_CommonMethods().setObjectValues(formsField)
                                    if (field.sectionCustomFieldId == id) {
                                        var value = applicantFieldValues.value
                                        if (field.type == 13) {
                                            // Lookup fields show lookupValue, and a numeric raw
                                            // value such as "7" sets the field id to 7.
                                            value = applicantFieldValues.lookupValue
                                            if (!applicantFieldValues.value.isNullOrEmpty() && ESP_LIB_CommonMethods().isNumeric(applicantFieldValues.value)) {
                                                field.id = applicantFieldValues.value!!.toInt()
                                            }
                                        } else if (field.type == 7 || field.type == 23) {
                                            val details = ESP_LIB_DyanmicFormSectionFieldDetailsDAO()
                                            details.name = applicantFieldValues.details?.name
                                            details.mimeType = applicantFieldValues.details?.mimeType
                                            details.downloadUrl = applicantFieldValues.details?.downloadUrl
                                            details.createdOn = applicantFieldValues.details?.createdOn
                                            field.details = details
                                        } else if (field.type == 11) {
                                            // An empty stored currency value keeps whatever value
                                            // formsField already holds instead of clearing it.
                                            value = if (applicantFieldValues.value.isNullOrEmpty()) formsField.value else applicantFieldValues.value
                                        }
                                        // Other types, including 7 and 23, take the raw value as
                                        // is, even when it is null.
                                        field.value = value
                                        tempFields[index] = field
                                    }
                                }
                            }
                        }
                        val profileSection = ESP_LIB_DynamicFormSectionFieldsCardsDAO()
                        profileSection.fields = tempFields
                        // This id is formSection.id, because the id declared at 174 exists only
                        // inside the values loop.
                        profileSection.sectionId = id
                        profileSection.sectionName = "${formSection.defaultName}"
                        profileSection.multipule = formSection.isMultipule
                        cardsList.add(profileSection)
                        // Existing cards follow the values card, so a section with two existing
                        // cards ends up with three.
                        if (!formSection.fieldsCardsList.isNullOrEmpty()) {
                            cardsList.addAll(formSection.getFieldsCardsList())
                        }
                        formSection.setRefreshFieldsCardsList(cardsList)
                        // The same section object is added once for each matching applicant
                        // section, and the removal at 215 collapses these.
                        normalProfileSections.add(formSection)
                    }
                }
            }
            // The deduplicated entries are copied back so that the same list object is returned.
            val list = removeDuplication(normalProfileSections)
            normalProfileSections.clear()
            normalProfileSections.addAll(list)
            return normalProfileSections
        }

        /**
         * Keeps the first section for each id and drops later ones while keeping order; ids 4, 2,
         * 4 give sections 4 and 2. Each entry is checked against all kept entries, so the work
         * grows with the square of the list size, and the input list is not changed.
         */
        fun removeDuplication(appActualList: ArrayList<ESP_LIB_DynamicFormSectionDAO>): ArrayList<ESP_LIB_DynamicFormSectionDAO> {
            val normalProfileSections = ArrayList<ESP_LIB_DynamicFormSectionDAO>()
            for (i in 0 until appActualList.size) {
                val formSection = appActualList[i]
                if (!normalProfileSections.any { j -> j.id == formSection.id }) {
                    normalProfileSections.add(formSection)
                }
            }
            return normalProfileSections
        }

        /**
         * Builds cards without merging saved values. A section takes one of two branches, chosen
         * by whether section values exist and by isFound.
         */
        fun getOnlyFieldsCards(
            formSections: List<ESP_LIB_DynamicFormSectionDAO>?,
            sectionsValues: List<ESP_LIB_DynamicSectionValuesDAO>?,
            context: Context
        ): ArrayList<ESP_LIB_DynamicFormSectionDAO> {
            val fieldsCardsList = ArrayList<ESP_LIB_DynamicFormSectionDAO>()
            // isFound is declared once for all sections and never reset, and the scan looks at
            // every section value rather than only the current section's values, so every section
            // takes the same branch.
            var isFound = false
            formSections?.forEach { formSection ->
                sectionsValues?.forEach { sectionValue ->
                    sectionValue.instances?.forEach { instance ->
                        if (instance.values.isNullOrEmpty()) {
                            // Any instance whose values are null or empty sets the flag.
                            isFound = true
                        }
                    }
                }
                // Taken only when section values exist and every instance has values; in this
                // branch sections with null fields are not added.
                if (!sectionsValues.isNullOrEmpty() && !isFound) {
                    if (formSection.fields != null) {
                        if (formSection.fieldsCardsList == null) {
                            // With no cards yet, one card wraps the section's whole field list.
                            val cardData = ESP_LIB_DynamicFormSectionFieldsCardsDAO(formSection.fields!!)
                            cardData.sectionId = formSection.id
                            cardData.sectionName = "${formSection.defaultName}"
                            formSection.fieldsCardsList = listOf(cardData)
                        } else {
                            val lastCardList = ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>()
                            // Each existing card is rebuilt as a new card from its own fields, and
                            // formSection.fields ends up holding the last card's fields.
                            formSection.fieldsCardsList?.forEach { models ->
                                formSection.fields = models.fields
                                val cardData = ESP_LIB_DynamicFormSectionFieldsCardsDAO(formSection.fields!!)
                                cardData.sectionId = formSection.id
                                cardData.sectionName = "${formSection.defaultName}"
                                lastCardList.add(cardData)
                            }
                            formSection.fieldsCardsList = ArrayList()
                            formSection.fieldsCardsList = lastCardList
                        }
                        fieldsCardsList.add(formSection)
                    }
                } else {
                    val lastCardList = ArrayList<ESP_LIB_DynamicFormSectionFieldsCardsDAO>()
                    // Sections that already have cards are rebuilt as at 256.
                    if (formSection.fieldsCardsList != null && !formSection.fieldsCardsList.isNullOrEmpty()) {
                        formSection.fieldsCardsList?.forEach { models ->
                            formSection.fields = models.fields
                            val cardData = ESP_LIB_DynamicFormSectionFieldsCardsDAO(formSection.fields!!)
                            cardData.sectionId = formSection.id
                            cardData.sectionName = "${formSection.defaultName}"
                            lastCardList.add(cardData)
                        }
                        formSection.fieldsCardsList = ArrayList()
                        formSection.fieldsCardsList = lastCardList
                        fieldsCardsList.add(formSection)
                    } else if (formSection.fields != null) {
                        // Without cards, fields are replaced by the result of invisibleList, or by
                        // an empty list if that is null, and wrapped in one card. A section with
                        // neither cards nor fields is left out.
                        val invisibleList = ArrayList<ESP_LIB_DynamicFormSectionFieldDAO>()
                        ESP_LIB_CommonMethods().invisibleList(formSection, true, context)?.let {
                            invisibleList.addAll(it)
                        }
                        formSection.fields = invisibleList
                        val cardData = ESP_LIB_DynamicFormSectionFieldsCardsDAO(formSection.fields!!)
                        cardData.sectionId = formSection.id
                        cardData.sectionName = "${formSection.defaultName}"
                        formSection.fieldsCardsList = listOf(cardData)
                        fieldsCardsList.add(formSection)
                    }
                }
            }
            // Every field of a card that holds a trigger field takes part in map calculation
            fieldsCardsList.forEach { list ->
                list.fieldsCardsList?.forEach { listField ->
                    val field = listField.fields?.find { field -> field.isTigger }
                    if (field != null) {
                        listField.fields?.forEach { emiField -> emiField.mapCal = true }
                    }
                }
            }
            return fieldsCardsList
        }

        /**
         * Builds exactly one card per picked section from invisibleList's result. Any existing
         * cards are replaced, and formSection.fields is left unchanged, unlike getOnlyFieldsCards.
         * Null formSections gives an empty result.
         */
        fun getOnlyFieldsCardsForChildDef(
            formSections: List<ESP_LIB_DynamicFormSectionDAO>?,
            sectionsValues: List<ESP_LIB_DynamicSectionValuesDAO>?,
            context: Context
        ): ArrayList<ESP_LIB_DynamicFormSectionDAO> {
            val fieldsCardsList = ArrayList<ESP_LIB_DynamicFormSectionDAO>()
            // Holds the picked sections, not fields; with no section values every section is
            // picked.
            val fields = ArrayList<ESP_LIB_DynamicFormSectionDAO>()
            if (sectionsValues.isNullOrEmpty() && formSections != null) {
                fields.addAll(formSections)
            } else if (formSections != null) {
                formSections.forEach { formSection ->
                    sectionsValues?.forEach { sectionValue ->
                        if (sectionValue.id != formSection.id && fields.none { it === formSection }) {
                            // A section is added once if any section value has an id that differs
                            // from its own. With values for sections 1 and 2, sections 1 and 3 are
                            // each added once.
                            fields.add(formSection)
                        }
                    }
                }
            }
            fields.forEach { formSection ->
                val invisibleList = ArrayList<ESP_LIB_DynamicFormSectionFieldDAO>()
                ESP_LIB_CommonMethods().invisibleList(formSection, true, context)?.let {
                    invisibleList.addAll(it)
                }

                // The card is made even when invisibleList returns null and the list stays empty.
                val cardData = ESP_LIB_DynamicFormSectionFieldsCardsDAO(invisibleList)
                cardData.sectionId = formSection.id
                cardData.sectionName = "${formSection.defaultName}"
                formSection.fieldsCardsList = listOf(cardData)
                fieldsCardsList.add(formSection)
            }

            // Every field of a card that holds a trigger field takes part in map calculation
            fieldsCardsList.forEach { list ->
                list.fieldsCardsList?.forEach { listField ->
                    val field = listField.fields?.find { field -> field.isTigger }
                    if (field != null) {
                        listField.fields?.forEach { emiField -> emiField.mapCal = true }
                    }
                }
            }
            return fieldsCardsList
        }

        /**
         * For each section of the response's form that has a display section with the same id,
         * each card becomes one instance and each aggregated field becomes one value. Fields whose
         * isAggregated is false are left out. The response is changed in place and returned, and a
         * null response returns null.
         */
        fun getSubmissionFormData(
            actualResponse: ESP_LIB_DynamicResponseDAO?,
            formFields: ArrayList<ESP_LIB_DynamicFormSectionDAO>
        ): ESP_LIB_DynamicResponseDAO? {
            // appSection is shared by all sections and overwritten on every match, so a fresh
            // object is copied from it at 395 before it is stored.
            val appSection = ESP_LIB_DynamicSectionValuesDAO()
            val sectionValues = ArrayList<ESP_LIB_DynamicSectionValuesDAO>()
            actualResponse?.form?.sections?.forEach { formSection ->
                formFields.forEach { list ->
                    if (formSection.id == list.id) {
                        appSection.id = formSection.id
                        val instances = ArrayList<ESP_LIB_DynamicSectionValuesDAO.Instance>()
                        list.fieldsCardsList?.forEach { card ->
                            val instancesList = ESP_LIB_DynamicSectionValuesDAO.Instance()
                            val values = ArrayList<ESP_LIB_DynamicSectionValuesDAO.Instance.Value>()
                            card.fields?.forEach { formsField ->
                                if (formsField.isAggregated) {
                                    val value = ESP_LIB_DynamicSectionValuesDAO.Instance.Value()
                                    val field = ESP_LIB_CommonMethods().setObjectValues(formsField)
                                    field.value = formsField.value
                                    value.sectionCustomFieldId = field.sectionCustomFieldId
                                    value.type = field.type
                                    value.sectionId = field.objectId
                                    value.value = field.value
                                    // values and index come straight from formsField rather than
                                    // the copy.
                                    value.values = formsField.values
                                    value.index = formsField.index
                                    if (field.type == 11) {
                                        // Currency values are sent as "amount:currencyId:currencySymbol"
                                        if (!value.value.isNullOrEmpty()) {
                                            // Amount "250", currency id 3 and symbol "$" give
                                            // "250:3:$"; an empty amount is sent empty.
                                            value.value = "${value.value}:${field.selectedCurrencyId}:${field.selectedCurrencySymbol}"
                                        }
                                    } else if (field.type == 13) {
                                        if (!value.value.isNullOrEmpty()) {
                                            // A non-empty lookup value is sent as the field id, so
                                            // id 42 gives "42" in place of the display text.
                                            value.value = "${field.id}"
                                        }
                                    }
                                    values.add(value)
                                }
                            }
                            instancesList.values = values
                            // A card with no aggregated fields still adds an instance with an
                            // empty value list.
                            instances.add(instancesList)
                        }
                        appSection.instances = instances
                        val values = ESP_LIB_DynamicSectionValuesDAO()
                        values.id = appSection.id
                        values.instances = appSection.instances
                        sectionValues.add(values)
                    }
                }
                // The same list grows across sections and is reassigned after each one, so in the
                // end it holds every matched section. If nothing matches, the response's
                // sectionValues is left as it was.
                if (sectionValues.size > 0) {
                    actualResponse.sectionValues = sectionValues
                }
            }
            return actualResponse
        }
    }
}
