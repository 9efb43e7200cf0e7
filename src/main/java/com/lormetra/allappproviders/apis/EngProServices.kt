/*
 * Exchanges a login code for a user record and then fetches that user's projects, both as JSON
 * over HTTP. Every instance shares one Ktor client, set up with Gson serialization and logging.
 * GetEngProUsers must run first: it copies the base URL onto the returned UserDAO, and
 * GetEngProProjects reads both that URL and the record's access token from it.
 */
package com.lormetra.allappproviders.apis

import android.util.Log
import com.lormetra.allappproviders.data.engpro.ProjectsResultDAO
import com.lormetra.allappproviders.data.idenedi.LoginRequiredInformation
import com.lormetra.allappproviders.data.idenedi.UserDAO
import com.lormetra.allappproviders.data.plannex.IdenediLoginPostDAO
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.features.json.GsonSerializer
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.takeFrom

class EngProServices {

    companion object {
        /**
         * Built once when the companion is first touched, so all EngProServices objects reuse this
         * client.
         */
        val client = HttpClient(Android) // config in companion object
        {
            install(JsonFeature) {
                serializer = GsonSerializer {}
            }
            install(Logging) {
                logger = object: Logger {
                    override fun log(message: String) {
                        // Every log line goes out at error priority under the tag SERVER.
                        Log.e("SERVER", message)
                    }
                }
                level = LogLevel.INFO
            }
        }

        /**
         * Returns a fresh object on each call; only the client is shared.
         */
        fun GetInstance(): EngProServices {
            return EngProServices()
        }
    }

    suspend fun GetEngProUsers(requiredInformation: LoginRequiredInformation): UserDAO {
        val loginDAO = IdenediLoginPostDAO()
        loginDAO.code = requiredInformation.code
        loginDAO.redirectUri = requiredInformation.getRedirectURL
        loginDAO.deviceRegisterId = "android"
        loginDAO.deviceTypeId = ""
        // The !! throws if the JSON body deserializes to null.
        return client.post<UserDAO?> {
            this.url {
                // Plain concatenation, so the base URL must end with a slash.
                takeFrom(requiredInformation.getBaseURL+ "api/Idenedi/Authenticate")
            }
            contentType(ContentType.Application.Json)
            body = loginDAO
        }!!.apply {
            // Records which server issued this user, for later calls.
            this.base_url = requiredInformation.getBaseURL
        }
    }

    suspend fun GetEngProProjects(userDAO: UserDAO?): ArrayList<ProjectsResultDAO> {
        return client.get<ArrayList<ProjectsResultDAO>> {
            this.url {
                // Throws if userDAO is null; an unset base_url yields a URL starting with "null".
                takeFrom(userDAO!!.base_url + "api/OrganizationApi/GetMySpace")
            }
            headers {
                // With no token, the request goes out without an Authorization header.
                userDAO!!.access_token?.let {

                    append(HttpHeaders.Authorization,"bearer $it")
                }
            }
        }
    }
}
