/*
 * Builds a lazily loaded, three-level tree of data for the Stemexe framework. The top level is a
 * single source provider. Asking that provider for data with a user id fetches that user's
 * activity boards. Asking any board for data fetches that board's tactics. Each level is wired by
 * storing a closure on the framework object (setOnGetProviderData, setOnGetData), so a network
 * request is made only when the framework invokes that closure. Results arrive asynchronously
 * through APIHelper.enqueueWithRetry and go to the framework's callback, tagged with a provider
 * type string. Both the response and failure paths of each fetch end in that callback, with an
 * empty list when nothing usable came back.
 */
package com.lormetra.indicators.ssdataprovider

import com.android.stemexeframework.StemexeDataProvider
import com.android.stemexeframework.StemexeProviderData
import com.lormetra.indicators.data.models.base.MainResponse
import com.lormetra.indicators.data.models.responses.ActivityBoardResponse
import com.lormetra.indicators.data.models.responses.ActivityBoardTacticResponse
import com.lormetra.indicators.data.preferences.IndicatorPreference
import com.lormetra.indicators.data.remote.client.RestClient
import com.lormetra.indicators.ssdataprovider.SSDataProviderConstants.PROVIDER_TYPE_ACTIVITY_BOARDS
import com.lormetra.indicators.ssdataprovider.SSDataProviderConstants.PROVIDER_TYPE_ACTIVITY_BOARD_TACTICS
import com.lormetra.indicators.ssdataprovider.SSDataProviderConstants.PROVIDER_TYPE_ACTIVITY_SOURCE
import com.lormetra.indicators.ssdataprovider.SSDataProviderConstants.SIMPLE_STRATA_ORGANIZATION_ID
import com.lormetra.indicators.ssdataprovider.SSDataProviderConstants.SS_DATA_PROVIDER_SYSTEM
import com.lormetra.indicators.ssdataprovider.SSDataProviderConstants.SS_DATA_PROVIDER_TITLE
import com.lormetra.indicators.ssdataprovider.SSDataProviderConstants.SS_PROVIDER_ID
import com.lormetra.indicators.ssdataprovider.SSDataProviderConstants.TACTICS_LABEL
import com.lormetra.indicators.ssdataprovider.SSDataProviderConstants.TACTICS_LABEL_AR
import com.lormetra.indicators.ssdataprovider.SSDataProviderConstants.TACTIC_JOB_CONDITION
import com.lormetra.indicators.ssdataprovider.SSDataProviderConstants.TACTIC_JOB_UNIT
import com.lormetra.indicators.ssdataprovider.SSDataProviderConstants.TACTIC_LABEL
import com.lormetra.indicators.ssdataprovider.SSDataProviderConstants.TACTIC_LABEL_AR
import com.lormetra.indicators.utils.hideProgress
import com.lormetra.indicators.utils.java.APIHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state; every value it needs is read from IndicatorPreference or passed in at call time.
 */
class SSDataProvider {
    /**
     * Responds only when providerType equals PROVIDER_TYPE_ACTIVITY_SOURCE; for any other string
     * it returns without ever invoking callback. When it does respond, it answers synchronously
     * with a one-element list.
     */
    fun getSSDataProvider(providerType: String,
                          callback: (providers: ArrayList<StemexeDataProvider>) -> Unit){
        if (providerType == PROVIDER_TYPE_ACTIVITY_SOURCE){
            val dataProvidersList = ArrayList<StemexeDataProvider>()

            // The organization id is read from preferences at the moment the provider is built, so
            // a later change to that preference is not seen by this instance.
            val ssdataProvider = StemexeDataProvider(
                SS_DATA_PROVIDER_TITLE,
                SS_DATA_PROVIDER_SYSTEM,
                IndicatorPreference.getInstance().getStringPreference(SIMPLE_STRATA_ORGANIZATION_ID),
                SS_PROVIDER_ID,
                "0")
            // Registers the board fetch as a deferred action: nothing is requested until the
            // framework asks this provider for data, passing a user id.
            ssdataProvider.setOnGetProviderData{ userId, onDataProvided ->
                provideActivityBoards(userId, onDataProvided )
            }

            dataProvidersList.add(ssdataProvider)
            callback (dataProvidersList)
        }


    }

    /**
     * Fetches the boards for userId and hands each to onDataProvided as a StemexeProviderData that
     * can in turn load its own tactics.
     */
    private fun provideActivityBoards(userId: String,
                                      onDataProvided: (providers: ArrayList<StemexeProviderData>, providerType: String) -> Unit) {
        val boardArray = ArrayList<StemexeProviderData>()

        // userId must parse as an Int, because toInt throws on a non-numeric string before any
        // request is built. The access token is read from preferences on every call, not cached.
        val call =
            RestClient.getClient(null, false).searchForBoards(
                IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "", userId.toInt())

        APIHelper.enqueueWithRetry(call, object : Callback<MainResponse<List<ActivityBoardResponse>>> {
            override fun onResponse(call: Call<MainResponse<List<ActivityBoardResponse>>>,
                                    response: Response<MainResponse<List<ActivityBoardResponse>>>) {
                hideProgress()
                val mainResponse = response.body()
                // A board list is built only for a successful status with a body whose result is
                // non-empty. Any other outcome, for example an HTTP 404 or an empty result, skips
                // the loop, so onDataProvided receives an empty list tagged ActivityBoards.
                if (response.isSuccessful && mainResponse != null && mainResponse.responseResult != null
                    && !(mainResponse.responseResult as Collection<*>).isEmpty())
                {
                    val boardResponses = mainResponse.responseResult  as List<ActivityBoardResponse?>?
                    if (null != boardResponses)
                        for (board in boardResponses) {
                            // A board carries its name as the title and its numeric id as a
                            // string, with no extra metadata map, unlike the tactic items below.
                            val data = StemexeProviderData(board!!.name, board.id.toString(), null)
                            // The closure captures this board's id. A later request on the item
                            // therefore fetches tactics for the right parent, while the framework
                            // supplies the request type and the consumer callback.
                            data.setOnGetData{ onDataRequested: String,
                                               onDataProvided: (providers: ArrayList<StemexeProviderData>, providerType: String) -> Unit ->
                                provideBoardJobsOrTactics( onDataRequested, onDataProvided,board.id)
                            }
                            boardArray.add(data)

                        }
                }
                // Reached on every successful HTTP exchange, including rejected ones, so the
                // consumer gets exactly one reply per response.
                onDataProvided(boardArray, PROVIDER_TYPE_ACTIVITY_BOARDS)
            }

            override fun onFailure(call: Call<MainResponse<List<ActivityBoardResponse>>>, t: Throwable) {
                hideProgress()
                // On a transport failure the still-empty list is delivered, so the caller is
                // answered the same way as for an empty result.
                onDataProvided(boardArray, PROVIDER_TYPE_ACTIVITY_BOARDS)
            }
        })
    }

    /**
     * Acts only when dataProvided equals PROVIDER_TYPE_ACTIVITY_BOARD_TACTICS. Any other request
     * string is ignored, and onDataProvided is not called.
     */
    internal fun provideBoardJobsOrTactics(dataProvided: String,
                                           onDataProvided: (providers: ArrayList<StemexeProviderData>, providerType: String) -> Unit,
                                           parentBoardId: Int) {
        if (dataProvided == PROVIDER_TYPE_ACTIVITY_BOARD_TACTICS) {
        val tacticArray = ArrayList<StemexeProviderData>()
                val call =
                    RestClient.getClient(null, false).getTacticsByParentBoard(
                        IndicatorPreference.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*",
                        parentBoardId, 1, 10000, "")
                APIHelper.enqueueWithRetry(call,  object : Callback<MainResponse<ActivityBoardTacticResponse>>{
                    override fun onResponse(call: Call<MainResponse<ActivityBoardTacticResponse>>,
                                            response: Response<MainResponse<ActivityBoardTacticResponse>>) {
                        hideProgress()
                        val mainResponse = response.body()

                        // Unlike the board fetch, an empty tactic list is not treated as a
                        // failure. It simply yields an empty array in the success branch.
                        if (response.isSuccessful && mainResponse != null && mainResponse.responseResult != null) {
                            val jobBoard = mainResponse.responseResult

                            if (null != jobBoard) {
                                val tacticJobsList = jobBoard.tacticList;
                                if (null != tacticJobsList)
                                    for (job in tacticJobsList) {
                                        // A fresh map is built for each tactic. The board-level
                                        // singular and plural label texts, in both languages, are
                                        // copied into every tactic, so a consumer can read them
                                        // from any single item. The weight is always the string
                                        // "1".
                                        val mapTypeToArray = hashMapOf(
                                            "weight" to "1",
                                            TACTIC_LABEL to  jobBoard.tacticLabelText,
                                            TACTIC_LABEL_AR to  jobBoard.tacticLabelArText,
                                            TACTICS_LABEL to  jobBoard.tacticsLabelText,
                                            TACTICS_LABEL_AR to  jobBoard.tacticsLabelArText
                                        )
                                        // A null job or a null unit is stored as an empty string,
                                        // so the unit key is always present in the map.
                                        mapTypeToArray.put(TACTIC_JOB_UNIT,
                                            if (job != null) {
                                                if (job.unit == null)
                                                    ""
                                                else
                                                    job.unit
                                            } else
                                                ""
                                        )
                                        // The same null-to-empty rule applies to the condition
                                        // value, so both keys exist on every tactic map.
                                        mapTypeToArray.put(TACTIC_JOB_CONDITION,
                                            if (job != null) {
                                                if (job.conditionValue == null)
                                                    ""
                                                else
                                                    job.conditionValue
                                            } else
                                                ""
                                        )
                                            // The tactic title becomes the display title and the
                                            // tactic id, as a string, becomes the value, alongside
                                            // the metadata map.
                                            tacticArray.add(StemexeProviderData(
                                                job!!.tacticTitle,
                                                job.tacticId.toString(),
                                                mapTypeToArray)
                                            )

                                    }
                            }
                            // Delivered whether or not the list held any tactics.
                            onDataProvided(tacticArray, PROVIDER_TYPE_ACTIVITY_BOARD_TACTICS)
                        }
                        else{
                            // Covers an unsuccessful status, a missing body or a missing result,
                            // and answers with the empty list.
                            onDataProvided(tacticArray, PROVIDER_TYPE_ACTIVITY_BOARD_TACTICS)
                        }
                    }

                    override fun onFailure(call: Call<MainResponse<ActivityBoardTacticResponse>>, t: Throwable) {
                        hideProgress()
                        // On a transport failure the empty list is delivered with the same tag, so
                        // the consumer handles every outcome through one path.
                        onDataProvided(tacticArray, PROVIDER_TYPE_ACTIVITY_BOARD_TACTICS)
                    }
                })


        }
    }
}
