/*
 * Gson type token capturing `ArrayList<AddActivityUserUnitBoardModel>`, letting Gson rebuild a
 * JSON array as typed list elements.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.lookupsActivities

import com.belralor.lormetra.features.main.simplestrataactivites.AddActivityUserUnitBoardModel
import com.google.gson.reflect.TypeToken

class ActivityItemSelectionGetUsersTypeToken : TypeToken<ArrayList<AddActivityUserUnitBoardModel>>()
