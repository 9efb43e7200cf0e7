/*
 * Carries a mutable ArrayList of DefinitionData as a Serializable response built on
 * BaseNetworkResponseBean.
 */
package com.belralor.lormetra.core.ion.responsebeans.esp

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean

import java.io.Serializable
import java.util.ArrayList

class DefinitionsResponseBean (val definitionsList: ArrayList<DefinitionData>) : BaseNetworkResponseBean(), Serializable {
}
