/*
 * Holds a project result with a constructor value i and private Id and Title fields, read through
 * getId and getTitle. Data-class equality and copy use only i.
 */
package com.lormetra.allappproviders.data.engpro

import kotlinx.serialization.Serializable

@Serializable
data class ProjectsResultDAO(
        val i:Int
){
        private var Id: Int = 0
        private var Title: String? = null

        fun getId(): Int {
                return Id
        }

        fun getTitle(): String? {
                return Title
        }
}
