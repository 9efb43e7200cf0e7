package com.lormetra.indicators.activities

import com.lormetra.indicators.data.models.AddActivityUserUnitBoardModel
import com.google.gson.reflect.TypeToken

// Gson type for deserializing a list of users.
class UserListTypeToken : TypeToken<ArrayList<AddActivityUserUnitBoardModel>>()
