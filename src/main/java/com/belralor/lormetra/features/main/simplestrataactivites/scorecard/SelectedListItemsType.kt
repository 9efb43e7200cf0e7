/*
 * A Gson type token that lets updateUnits deserialize the generic SelectedListItem list despite
 * type erasure.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard

import com.belralor.lormetra.features.main.simplestrataactivites.SelectedListItem
import com.google.gson.reflect.TypeToken

internal class SelectedListItemsType : TypeToken<java.util.ArrayList<SelectedListItem?>?>()
