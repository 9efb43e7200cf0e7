/*
 * Wraps a set of HTTP calls made through one shared Ktor client that converts JSON with Gson. A
 * login call exchanges an authorization code for a user object, and the code then stamps that user
 * with the base URL it used, theme 0 and language "en". Each later request reads the base URL,
 * access token and language back from that user. So one of the two login methods must run first,
 * and passing a null user, or one without projectInfo, throws a NullPointerException.
 */
package com.lormetra.allappproviders.apis

import android.util.Log
import com.lormetra.allappproviders.data.idenedi.LoginRequiredInformation
import com.lormetra.allappproviders.data.idenedi.PlanneXeUserDAO
import com.lormetra.allappproviders.data.idenedi.UserInfo
import com.lormetra.allappproviders.data.plannex.IdenediLoginPostDAO
import com.lormetra.allappproviders.data.plannex.ProjectIdenediPlannexeLoginResponseDAO
import com.lormetra.allappproviders.data.plannex.ResponseDelierablesMiniResultDAO
import com.lormetra.allappproviders.data.plannex.ResponseProjectMiniResultDAO
import com.lormetra.allappproviders.data.plannex.ResponseRequirementMiniResultDAO
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.features.json.GsonSerializer
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

class PlannexeServices() {
    companion object {
        /**
         * Held in the companion object, so every instance returned by GetInstance shares this
         * client and its connections. INFO logging writes request and response summaries to logcat
         * at error priority under the tag "SERVER".
         */
        val client = HttpClient(Android) {
            install(JsonFeature) {
                serializer = GsonSerializer()
            }
            install(Logging) {
                level = LogLevel.INFO
                logger = object : Logger {
                    override fun log(message: String) {
                        Log.e("SERVER", message)
                    }
                }
            }
        }

        /**
         * Builds a fresh instance on each call, which costs little because the only state lives in
         * the companion client.
         */
        fun GetInstance(): PlannexeServices {
            return PlannexeServices()
        }
    }

    /**
     * Any exception, whether from the network or from parsing, is turned into null, and a response
     * without a result also gives null.
     */
    suspend fun GetPlanneXeUsers(information: LoginRequiredInformation): PlanneXeUserDAO? {
        try {
            val reqData = IdenediLoginPostDAO()
            reqData.code = information.code
            reqData.deviceRegisterId = "android"
            reqData.deviceTypeId = ""
            reqData.redirectUri = information.getRedirectURL
            // The base URL is joined directly to the path, so it must end with a slash.
            return client.post<ProjectIdenediPlannexeLoginResponseDAO>("${information.getBaseURL}api/Idenedi/Authenticatev2") {
                contentType(ContentType.Application.Json)
                body = reqData
            }?.let {
                it.result?.let {
                    // This step stores the server base URL where the later request methods read it
                    // as projectInfo.project_base_url.
                    it.projectInfo = UserInfo().apply {
                        project_base_url = information.getBaseURL
                        themeId = 0
                    }
                    it.langugeCode = "en"
                }
                return@let it.result
            }
        } catch (ex: Exception) {
            return null
        }
    }

    /**
     * Posts the whole user object back to the v3 endpoint. Unlike GetPlanneXeUsers there is no
     * catch here, so network and parsing failures reach the caller.
     */
    suspend fun GetPlanneXeOrganziedUsers(
        user_: PlanneXeUserDAO,
        baseURL: String
    ): PlanneXeUserDAO? {
        return client.post<ProjectIdenediPlannexeLoginResponseDAO>("${baseURL}api/Idenedi/Authenticatev3") {
            contentType(ContentType.Application.Json)
            body = user_
        }?.let {
            it.result?.let {
                it.projectInfo = UserInfo().apply {
                    project_base_url = baseURL
                    themeId = 0
                }
                it.langugeCode = "en"

            }
            return@let it.result
        }
    }

    suspend fun GetPlanneXeProjects(user: PlanneXeUserDAO?): ResponseProjectMiniResultDAO {

        // This post sends no body, and Gson turns the JSON response into the declared return type.
        return client.post {
            url("${user!!.projectInfo!!.project_base_url}api/Project/GetAllProjectsMini")
            headers {
                // The header value is "bearer " followed by the token. A null token sends no
                // Authorization header, and a null language code likewise sends no language
                // header.
                user.access_token?.let { append(HttpHeaders.Authorization, "bearer " + it) }
                user.langugeCode?.let { append("language", it) }
            }
        }


    }

    suspend fun GetPlanneXeAllProjects(user: PlanneXeUserDAO?): ResponseProjectMiniResultDAO {
        return client.post {
            url("${user!!.projectInfo!!.project_base_url}api/Project/GetAllProjectsMiniAll")
            headers {
                user.access_token?.let { append(HttpHeaders.Authorization, "bearer $it") }
                user.langugeCode?.let { append("language", it) }
            }
        }
    }

    suspend fun GetPlanneXeProjectRequirements(
        projectid: Int,
        user: PlanneXeUserDAO?
    ): ResponseRequirementMiniResultDAO {
        return client.post {
            url("${user!!.projectInfo!!.project_base_url}api/Requirements/GetRequirementsByProject")
            headers {
                user.access_token?.let { append(HttpHeaders.Authorization, "bearer $it") }
                user.langugeCode?.let { append("language", it) }

            }

            contentType(ContentType.Application.Json)
            // ProjectId is sent as a query parameter, not in the body, even though the content
            // type is JSON.
            parameter("ProjectId", projectid)

        }
    }


    suspend fun GetPlanneXeProjectRequirementsDeliverables(
        reqiD: Int,
        user: PlanneXeUserDAO?
    ): ResponseDelierablesMiniResultDAO {
        // Unlike the other list calls this one uses GET, with RequirementId as the query
        // parameter.
        return client.get {
            url("${user!!.projectInfo!!.project_base_url}api/Deliverables/GetAllDeliverablesMini")
            headers {
                user.access_token?.let { append(HttpHeaders.Authorization, "bearer $it") }
                user.langugeCode?.let { append("language", it) }

            }
            contentType(ContentType.Application.Json)
            parameter("RequirementId", reqiD)
        }
    }
}
