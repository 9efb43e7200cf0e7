/*
 * Holds a FormFieldsData ArrayList in a Serializable response extending BaseNetworkResponseBean;
 * the list contents stay mutable.
 */
package com.belralor.lormetra.core.ion.responsebeans.esp

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean

import java.io.Serializable
import java.util.ArrayList

class FormFieldsResponseBean (val formFieldsList: ArrayList<FormFieldsData>) : BaseNetworkResponseBean(), Serializable {
}
