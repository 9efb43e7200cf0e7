/*
 * Fetches form labels over HTTP in the background and hands them to the application object.
 * onHandleIntent copies the module, form section and form type extras into fields. Then, only when
 * Wi-Fi is connected, LoadLanguages builds the Retrofit client from the shared helper and enqueues
 * the label request. The response arrives in a Retrofit callback after onHandleIntent has
 * returned.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectservices;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.languages.ProjectsResponseLanguageFormDAO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetLanguageService extends IntentService {
    /**
     * Kept between calls; each LoadLanguages run replaces both the client and the pending call.
     */
    Retrofit retrofit = null;
    Call<ProjectsResponseLanguageFormDAO> call = null;
    /**
     * Request parameters start empty and keep their values from an earlier intent when a later one
     * has no extras. A bundle that lacks one of the keys sets that field to null, because
     * getString returns null for a missing key.
     */
    String module = "";
    String formsection = "";
    String formtype = "";

    public GetLanguageService() {
        super("GetLanguageService");
    }





    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final Bundle arguments = intent.getExtras();
            if (arguments != null) {
                module = arguments.getString("module");
                formsection = arguments.getString("formsection");
                formtype = arguments.getString("formtype");
            }
        }

        // Without Wi-Fi the request is skipped, and the labels already stored in the application
        // stay as they are.
        if(ProjectsShared.getInstance().isWifiConnected(this.getApplicationContext())){
            LoadLanguages();
        }

    }


    /**
     * An exception while building the client or the call is dropped, and so is a network failure
     * in onFailure, so the caller gets no signal. Only a response whose body has a non-null result
     * replaces the labels.
     */
    public void LoadLanguages(){

        try{
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(this.getApplicationContext());

            call = retrofit.create(ProjectAPI.class).GetLabelsByForms(module,  formsection, formtype);

            call.enqueue(new Callback<ProjectsResponseLanguageFormDAO>() {

                @Override
                public void onResponse(Call<ProjectsResponseLanguageFormDAO> call, Response<ProjectsResponseLanguageFormDAO> response) {

                    // Retrofit gives a null body for an HTTP error response, so error responses
                    // never overwrite stored labels.
                    if (response != null && response.body() != null && response.body().getResult() != null ){
                        ProjectApplication.getInstance().setLangages(response.body());
                    }
                }

                @Override
                public void onFailure(Call<ProjectsResponseLanguageFormDAO> call, Throwable t) {
                }

            });
        }catch(Exception ex){
        }
    }



}
