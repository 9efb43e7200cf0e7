/*
 * Stores the currency list from a successful response in ESP_LIB_SharedPreference, and leaves the
 * stored list as it was when the body is empty or the call fails.
 */
package com.valrelia.common

import com.google.gson.internal.LinkedTreeMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of the web service call for getting currencies
 */
class ESP_LIB_CurrencyApiCallback(private val pref: ESP_LIB_SharedPreference) : Callback<Any?>
{
    override fun onResponse(call: Call<Any?>, response: Response<Any?>)
    {
        if (response.body() != null)
        {
            // When Gson parses a JSON array of objects into Any, it gives a list of LinkedTreeMap,
            // which is why the body is cast this way.
            val responseList = response.body() as List<LinkedTreeMap<String, Any>>?

            if (responseList != null)
            {
                pref.saveCurrencies(responseList)
            }
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable)
    {
    }

}
