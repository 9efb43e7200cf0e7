/*
 * Gson type token capturing `ArrayList<AddActivityUserUnitBoardModel>` so a JSON array
 * deserializes with its element type kept.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.lookupsActivities

import com.belralor.lormetra.features.main.simplestrataactivites.AddActivityUserUnitBoardModel
import com.google.gson.reflect.TypeToken

class ActivityItemSelectionGetBoardsTypeToken : TypeToken<ArrayList<AddActivityUserUnitBoardModel>>()
