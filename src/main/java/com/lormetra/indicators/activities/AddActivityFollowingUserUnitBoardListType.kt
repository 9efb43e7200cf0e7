/*
 * Captures the generic ArrayList<AddActivityUserUnitBoardModel> type so Gson can deserialize such
 * lists.
 */
package com.lormetra.indicators.activities

import com.lormetra.indicators.data.models.AddActivityUserUnitBoardModel
import com.google.gson.reflect.TypeToken

class AddActivityFollowingUserUnitBoardListType : TypeToken<ArrayList<AddActivityUserUnitBoardModel>>()
