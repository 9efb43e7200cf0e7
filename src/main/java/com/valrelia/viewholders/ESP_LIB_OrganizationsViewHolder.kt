/*
 * Binds one organization persona to a row, showing a role label with the persona name, the
 * organization name and an initials or image badge. The role label depends only on the persona's
 * type.
 */
package com.valrelia.viewholders

import android.view.ViewGroup
import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.token.ESP_LIB_OrganizationPersonaDao
import kotlinx.android.synthetic.main.esp_lib_organization_section_row.view.*
import java.util.Locale

class ESP_LIB_OrganizationsViewHolder( parent: ViewGroup) : ESP_LIB_BaseViewHolder<ESP_LIB_OrganizationPersonaDao.Personas>(parent, R.layout.esp_lib_organization_section_row){

    override fun onBind() {
        // Any casing of "app" picks the applicant label, and every other type picks the assessor
        // label; a null type throws here before anything is set.
        if (item.type!!.toLowerCase(Locale.getDefault()).equals("app",ignoreCase = true)){
            itemView.organization_role.text = context.getString(R.string.esp_lib_text_applicant)+" - "+item.name
        }else{
            itemView.organization_role.text = context.getString(R.string.esp_lib_text_assessor)+" - "+item.name
        }
        itemView.organization.text = item.organizationName
        // The organization name and image URL go to the shared helper, which fills the user_type
        // view; the badge is keyed to the organization, not to the persona.
        ESP_LIB_CommonMethods().setInitials(item.organizationName,item.imagerUrl, itemView.user_type, context)
    }
}
