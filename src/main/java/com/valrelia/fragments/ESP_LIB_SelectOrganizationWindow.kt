/*
 * Shows a dialog of organization personas, decoded from the token's personas JSON and narrowed by
 * getApplicantOrganization. Picking a row stores that persona's id as the scope id, along with its
 * organization name, its image URL and a flag to show the organization menu, then posts
 * RefreshData on the default EventBus. The token travels in the arguments bundle under "body", put
 * there by newInstance and read back in onCreateView before the list is built, so a dialog made
 * without newInstance shows no rows. Nothing in this class dismisses the dialog.
 */
package com.valrelia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.jmaxime.adapter.RecyclerAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.token.ESP_LIB_OrganizationPersonaDao
import com.valrelia.models.token.ESP_LIB_PersonaDAO
import com.valrelia.models.token.ESP_LIB_TokenDAO
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder
import com.valrelia.viewholders.ESP_LIB_OrganizationsViewHolder

import org.greenrobot.eventbus.EventBus

/**
 * Lets a user with several organization personas (from the token body) pick one. The pick is
 * stored as the token scope and RefreshData is posted, so the host asks for a token for it and
 * dismisses this window.
 */
class ESP_LIB_SelectOrganizationWindow : DialogFragment() {

    /**
     * Filled from the arguments in onCreateView; it is null when the dialog was made without
     * newInstance, which gives an empty list.
     */
    var body: ESP_LIB_TokenDAO? = null

    companion object {
        /**
         * Puts the token in the arguments rather than a field so it survives the fragment being
         * recreated, which is why the token must be Serializable.
         */
        fun newInstance(body: ESP_LIB_TokenDAO): ESP_LIB_SelectOrganizationWindow {
            val window = ESP_LIB_SelectOrganizationWindow()
            window.arguments = Bundle().apply { putSerializable("body", body) }
            return window
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Read on each view creation, so a recreated dialog rebuilds its rows from the saved
        // arguments.
        body = arguments?.getSerializable("body") as? ESP_LIB_TokenDAO
        val root = inflater.inflate(R.layout.esp_lib_dialog_select_organization, container, false)
        val personas = organizationPersonas()
        val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = RecyclerAdapter(personas, ESP_LIB_OrganizationsViewHolder::class,
            object : ESP_LIB_BaseViewHolder.ItemListener {
                override fun onClick(view: View, position: Int) {
                    // The listener indexes the same personas list the adapter shows, so positions
                    // line up; getOrNull drops a position outside that list.
                    personas.getOrNull(position)?.let { select(it) }
                }
            })
        return root
    }

    /** The token's personas of the organizations the user may act in, as rows to show. */
    private fun organizationPersonas(): List<ESP_LIB_OrganizationPersonaDao.Personas> {
        // A token without personas gives no rows.
        val raw = body?.personas ?: return emptyList()
        val personas: List<ESP_LIB_PersonaDAO> = try {
            // The personas field holds a JSON array as a string; malformed JSON ends in the catch
            // and a JSON null ends in the elvis, and both give an empty list instead of an error.
            Gson().fromJson(raw, object : TypeToken<List<ESP_LIB_PersonaDAO>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        // getApplicantOrganization narrows the personas to the organizations listed, and each one
        // is copied into a row model, with the organization's image URL going into imagerUrl.
        return ESP_LIB_CommonMethods().getApplicantOrganization(personas, requireContext()).map { persona ->
            ESP_LIB_OrganizationPersonaDao.Personas().apply {
                id = persona.id
                type = persona.type
                name = persona.name
                organizationName = persona.orgName
                imagerUrl = persona.orgImageUrl
            }
        }
    }

    /**
     * Saves the choice to preferences before posting, so a RefreshData handler already finds the
     * new scope id there.
     */
    private fun select(persona: ESP_LIB_OrganizationPersonaDao.Personas) {
        val pref = ESP_LIB_SharedPreference(requireContext())
        pref.saveScopeId(persona.id)
        pref.saveOrganizationName(persona.organizationName)
        pref.saveProfilePic(persona.imagerUrl)
        pref.saveShowOrganizationMenu(true)
        EventBus.getDefault().post(EventTriggers.RefreshData())
    }
}
