/*
 * Rewrites outgoing request bodies so they carry six ID values read from IndicatorPreference. When
 * enabled, intercept reads the body as text, checkBodyType classifies it by trial parsing, and one
 * handler merges the IDs in a form that matches that body type. The request is then rebuilt around
 * the new body. Multipart bodies, and every request when the flag is false, pass through
 * unchanged. The ID values are loaded once per interceptor instance and shared by all the
 * handlers.
 */
package com.lormetra.indicators.data.remote.interceptors

import android.util.Log
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ActivityBodyInterceptor(
    private var shouldAddBodyParams: Boolean
) :
    Interceptor {

    /**
     * Lazy, so preferences are read on the first request that needs them; later preference changes
     * are not seen by this instance.
     */
    private val commonBody by lazy {
        val preference = IndicatorPreference.getInstance()

        ActivityCommonRequestBody(
            preference.getIntPreference("SOURCE_SYSTEM_ID"),
            preference.getIntPreference("SOURCE_TENANT_ID"),
            preference.getIntPreference("SOURCE_OBJECT_TYPE_ID"),
            preference.getIntPreference("SOURCE_OBJECT_ID"),
            preference.getIntPreference("SOURCE_OBJECT_ID_LEVEL_2"),
            preference.getIntPreference("SOURCE_OBJECT_ID_LEVEL_3")

        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (shouldAddBodyParams) {

            if (request.body !is MultipartBody) {
                val requestBody = bodyToString(request.body)
                Log.e("UN-MODE <><><>", requestBody)

                // An absent or empty body, as on a GET, is classified NONE and gets a body made
                // only of the common fields.
                val bodyType = checkBodyType(requestBody)
                var body: RequestBody? = null

                when (bodyType) {
                    BodyType.JSON_OBJECT -> {
                        val jsonBody = Gson().fromJson(requestBody, JsonObject::class.java)
                        body = handleJSONObject(jsonBody, request.body?.contentType()!!)
                    }
                    BodyType.JSON_ARRAY -> {
                        val jsonArrayBody = JSONArray(requestBody)
                        body = handleJSONArray(jsonArrayBody, request.body?.contentType()!!)
                    }
                    BodyType.FORM_DATA -> {
                        body = handleFORMData(requestBody, request.body?.contentType()!!)
                    }
                    BodyType.NONE -> body = addCommonData()
                }
                // The rebuilt request always uses POST, whatever the original method, with the
                // content type chosen by the handler.
                request = request.newBuilder()
                    .post(body!!)
                    .build()
            }

        }
        return chain.proceed(request)
    }

    /**
     * With no original body to take a media type from, the result is always sent as
     * application/json.
     */
    private fun addCommonData(): RequestBody {
        val newJSONBody = JsonObject()
        newJSONBody.addProperty("SourceSystemId", commonBody.sourceSystemId)
        newJSONBody.addProperty("SourceTenantId", commonBody.sourceTenantId)
        newJSONBody.addProperty("SourceObjectTypeId", commonBody.sourceObjectTypeId)
        newJSONBody.addProperty("SourceObjectId", commonBody.sourceObjectId)
        newJSONBody.addProperty("SourceObjectIdLevel2", commonBody.sourceObjectIdLevel2)
        newJSONBody.addProperty("SourceObjectIdLevel3", commonBody.sourceObjectIdLevel3)



        Log.e("MODE <><><>", newJSONBody.toString() + "")

        return newJSONBody.toString().toRequestBody(
            "application/json".toMediaTypeOrNull()
        )
    }

    /**
     * Appends the IDs as URL-encoded pairs joined by "&", so "a=1" becomes
     * "a=1&SourceSystemId=…&…&SourceObjectIdLevel3=…". If a field is null, Kotlin's toString
     * writes the text "null".
     */
    private fun handleFORMData(
        requestBody: String,
        contentType: MediaType
    ): RequestBody {

        val requestBodyNew: RequestBody = FormBody.Builder()
            .add("SourceSystemId", commonBody.sourceSystemId.toString())
            .add("SourceTenantId", commonBody.sourceTenantId.toString())
            .add("SourceObjectTypeId", commonBody.sourceObjectTypeId.toString())
            .add("SourceObjectId", commonBody.sourceObjectId.toString())
            .add("SourceObjectIdLevel2", commonBody.sourceObjectIdLevel2.toString())
            .add("SourceObjectIdLevel3", commonBody.sourceObjectIdLevel3.toString())
            .build()
        val finalBody = requestBody + (if (requestBody.isNotEmpty()) "&" else "") + bodyToString(
            requestBodyNew
        )
        Log.e("MODE <><><>", finalBody)

        return finalBody.toRequestBody(contentType)
    }

    private fun handleJSONArray(
        jsonArrayBody: JSONArray,
        contentType: MediaType
    ): RequestBody {
        throw NotImplementedError()
    }

    /**
     * Gson's addProperty replaces an existing key, so the preference values overwrite any
     * same-named fields the caller sent, and the caller's content type is kept.
     */
    private fun handleJSONObject(
        newJSONBody: JsonObject,
        contentType: MediaType
    ): RequestBody {
        // add the common fields to the original JSON body

        newJSONBody.addProperty("SourceSystemId", commonBody.sourceSystemId)
        newJSONBody.addProperty("SourceTenantId", commonBody.sourceTenantId)
        newJSONBody.addProperty("SourceObjectTypeId", commonBody.sourceObjectTypeId)
        newJSONBody.addProperty("SourceObjectId", commonBody.sourceObjectId)
        newJSONBody.addProperty("SourceObjectIdLevel2", commonBody.sourceObjectIdLevel2)
        newJSONBody.addProperty("SourceObjectIdLevel3", commonBody.sourceObjectIdLevel3)


        Log.e("MODE <><><>", newJSONBody.toString())
        return newJSONBody.toString().toRequestBody(
            contentType
        )

    }

    /**
     * Serializes the body into a buffer and reads it back as UTF-8. A null body yields "" because
     * nothing is written, and an IOException also yields "".
     */
    private fun bodyToString(request: RequestBody?): String {
        return try {
            val buffer = Buffer()
            request?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            ""
        }
    }

    /**
     * Object parsing is tried before array parsing. "[1,2]" fails as an object and passes as an
     * array, giving JSON_ARRAY. "a=1&b=2" fails both and falls to FORM_DATA, as does any other
     * non-empty text that is not JSON.
     */
    private fun checkBodyType(requestBody: String): BodyType {
        if (requestBody.isEmpty())
            return BodyType.NONE

        try {
            JSONObject(requestBody)
        } catch (ex: JSONException) {
            ex.printStackTrace()

            try {
                JSONArray(requestBody)
            } catch (ex1: JSONException) {
                ex1.printStackTrace()

                return BodyType.FORM_DATA
            }

            return BodyType.JSON_ARRAY
        }

        return BodyType.JSON_OBJECT
    }

    enum class BodyType {
        JSON_OBJECT,
        JSON_ARRAY,
        FORM_DATA,
        NONE
    }

}
