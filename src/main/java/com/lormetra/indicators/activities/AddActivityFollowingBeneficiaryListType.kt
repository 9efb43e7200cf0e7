package com.lormetra.indicators.activities

import com.lormetra.indicators.data.models.SelectedListItem
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the generic element type at runtime so Gson can deserialize a list of selected
 * items.
 */
class AddActivityFollowingBeneficiaryListType : TypeToken<ArrayList<SelectedListItem>>()
