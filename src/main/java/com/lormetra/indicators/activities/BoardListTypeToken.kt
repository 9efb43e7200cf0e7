package com.lormetra.indicators.activities

import com.lormetra.indicators.data.models.AddActivityUserUnitBoardModel
import com.google.gson.reflect.TypeToken

// Gson type for deserializing a list of boards.
class BoardListTypeToken : TypeToken<ArrayList<AddActivityUserUnitBoardModel>>()
