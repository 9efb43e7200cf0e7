/*
 * Sends resume-related requests through ResumeAPI asynchronously and passes each outcome to a
 * Retrofit callback supplied by the caller. Each public method builds a Call from resumeAPI,
 * enqueues it and returns that same Call so the caller can cancel it. All of them except
 * getSteamXToken, which takes its token as an argument, add the access token read from the
 * preference manager at call time. The inner callback only checks the caller's callback for null
 * and forwards the response or failure together with the returned Call. The search methods trim
 * their keyword before building the request.
 */
package rest;

import java.util.ArrayList;
import java.util.HashMap;

import managers.SharedPreferanceManager;

import models.CandidateSetGroup;
import models.Resume.ResumeEntity;
import models.VacanciesModels.ResumeCount;

import okhttp3.ResponseBody;

import rest.InterfacesAPIs.ResumeAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import ui.Fragments.resume.models.Degree;
import ui.Fragments.resume.models.Location;
import ui.Fragments.resume.models.Major;
import ui.Fragments.resume.models.Organization;
import ui.Fragments.resume.models.Position;
import ui.Fragments.resume.models.School;
import ui.Fragments.resume.ui.AddResume;

/**
 * Request methods read the token through the inherited sharedPreferanceManager and obtain
 * resumeAPI from the inherited createService.
 */
public class ResumeManager extends NetworkManager{
    //************************ Interface of rest request for resumes
    ResumeAPI resumeAPI;
    //**********************Preference Manager
    private  SharedPreferanceManager preferanceManager;

    /**
     * super must come first, so createService runs only after the superclass has received the
     * Retrofit instance and the preference manager.
     */
    public ResumeManager(Retrofit rtrofit, SharedPreferanceManager sharedPreferanceManager) {
        super(rtrofit, sharedPreferanceManager);
        // Created once per manager and shared by every request method below.
        resumeAPI=createService(ResumeAPI.class);
        preferanceManager=sharedPreferanceManager;
    }




    //get resumes
    public Call<ResumeEntity> getResumes(HashMap<String,Object> hashMap, final Callback<ResumeEntity> callback){
        // The token is read when the request is built, not cached, so a token saved after this
        // manager was created is still used.
        Call<ResumeEntity> dash=resumeAPI.getResumes(hashMap,sharedPreferanceManager.getAccessToken());
        // enqueue returns at once and the request runs in the background; since a Call runs only
        // once, a retry needs dash.clone() rather than a second enqueue.
        dash.enqueue(new Callback<ResumeEntity>() {
            @Override
            public void onResponse(Call<ResumeEntity> call, Response<ResumeEntity> response) {
                // dash, not the call parameter, is forwarded so the caller sees the object it got
                // back. HTTP error statuses also land here with response.body() null, so the
                // caller must check isSuccessful(). With a null callback the request still goes
                // out and its result is dropped.
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<ResumeEntity> call, Throwable t) {
                if(callback!=null)
                {
                    // Reached for network errors, conversion errors and cancellation, not for
                    // error statuses.
                    callback.onFailure(dash,t);
                }
            }
        });
        // Returning the Call lets the caller cancel it; a cancelled call reports through
        // onFailure, which is forwarded too.
        return dash;
    }




    //get my candidate
    public Call<ResumeEntity> getMyCandidate(HashMap<String,Object> hashMap, final Callback<ResumeEntity> callback){
        // Same flow as getResumes against a different ResumeAPI method, with the map passed on as
        // given.
        Call<ResumeEntity> dash=resumeAPI.getMyCandidate(hashMap,sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ResumeEntity>() {
            @Override
            public void onResponse(Call<ResumeEntity> call, Response<ResumeEntity> response) {
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<ResumeEntity> call, Throwable t) {
                if(callback!=null)
                {
                    callback.onFailure(dash,t);
                }
            }
        });
        return dash;
    }


    public Call<ArrayList<CandidateSetGroup>> getCandidateSets(int candiateId, final Callback<ArrayList<CandidateSetGroup>> callback){
        // candiateId is passed on without any check, so zero or negative ids reach the server
        // unchanged.
        Call<ArrayList<CandidateSetGroup>> dash=resumeAPI.getCandidateSets(candiateId, sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ArrayList<CandidateSetGroup>>() {
            @Override
            public void onResponse(Call<ArrayList<CandidateSetGroup>> call, Response<ArrayList<CandidateSetGroup>> response) {
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<ArrayList<CandidateSetGroup>> call, Throwable t) {
                if(callback!=null)
                {
                    callback.onFailure(dash,t);
                }
            }
        });
        return dash;
    }


    public Call<ResumeCount> getResumeCount(int candiateId,String idendiKey, final Callback<ResumeCount> callback){
        // A null idendiKey becomes an empty string, so getResumeCounts never receives null:
        // getResumeCount(5, null, cb) sends "" and getResumeCount(5, "k1", cb) sends "k1".
        Call<ResumeCount> dash=resumeAPI.getResumeCounts(candiateId,(idendiKey==null)?"":idendiKey, sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ResumeCount>() {
            @Override
            public void onResponse(Call<ResumeCount> call, Response<ResumeCount> response) {
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<ResumeCount> call, Throwable t) {
                if(callback!=null)
                {
                    callback.onFailure(dash,t);
                }
            }
        });
        return dash;
    }



    public Call<String> getSteamXToken(String url, String token,  final Callback<String> callback){
        // Nothing is read from the preference manager here; the caller provides both the URL and
        // the token that go with this request.
        Call<String> dash=resumeAPI.getSteamXToken(url,token);
        dash.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if(callback!=null)
                {
                    callback.onFailure(dash,t);
                }
            }
        });
        return dash;
    }

    //get agency resumes
    public Call<ResumeEntity> getAgencyResumes(HashMap<String,Object> hashMap, final Callback<ResumeEntity> callback){
        // Same flow as getResumes, using the agency ResumeAPI method and the same ResumeEntity
        // reply type.
        Call<ResumeEntity> dash=resumeAPI.getAgencyResumes(hashMap,sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ResumeEntity>() {
            @Override
            public void onResponse(Call<ResumeEntity> call, Response<ResumeEntity> response) {
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<ResumeEntity> call, Throwable t) {
                if(callback!=null)
                {
                    callback.onFailure(dash,t);
                }
            }
        });
        return dash;
    }


    //search school
    public Call<ArrayList<School>> searchSchool(String schoool, final Callback<ArrayList<School>> callback){
        // Whitespace at both ends is removed, so "  Oxford " is sent as "Oxford" and a blank
        // keyword becomes an empty string. A null keyword throws NullPointerException here, before
        // any Call exists, so the callback never runs.
        schoool=schoool.trim();
        Call<ArrayList<School>> dash=resumeAPI.searchSchool(schoool, sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ArrayList<School>>() {
            @Override
            public void onResponse(Call<ArrayList<School>> call, Response<ArrayList<School>> response) {
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<ArrayList<School>> call, Throwable t) {
                if(callback!=null)
                {
                    callback.onFailure(dash,t);
                }
            }
        });
        return dash;
    }


    //search degree
    public Call<ArrayList<Degree>> searchDegree(String degree, final Callback<ArrayList<Degree>> callback){
        // Trimmed as in searchSchool; a null degree throws before a request is built.
        degree=degree.trim();
        Call<ArrayList<Degree>> dash=resumeAPI.searchDegree(degree, sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ArrayList<Degree>>() {
            @Override
            public void onResponse(Call<ArrayList<Degree>> call, Response<ArrayList<Degree>> response) {
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<ArrayList<Degree>> call, Throwable t) {
                if(callback!=null)
                {
                    callback.onFailure(dash,t);
                }
            }
        });
        return dash;
    }




    //search location
    public Call<ArrayList<Location>> searchLocation(String keyword, final Callback<ArrayList<Location>> callback){
        // Same trimming and null rule as searchSchool.
        keyword=keyword.trim();
        Call<ArrayList<Location>> dash=resumeAPI.searchLocation(keyword, sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ArrayList<Location>>() {
            @Override
            public void onResponse(Call<ArrayList<Location>> call, Response<ArrayList<Location>> response) {
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<ArrayList<Location>> call, Throwable t) {
                if(callback!=null)
                {
                    callback.onFailure(dash,t);
                }
            }
        });
        return dash;
    }




    //search major
    public Call<ArrayList<Major>> searchMajor(String major, final Callback<ArrayList<Major>> callback){
        // Same trimming and null rule as searchSchool.
        major=major.trim();
        Call<ArrayList<Major>> dash=resumeAPI.searchMajor(major, sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ArrayList<Major>>() {
            @Override
            public void onResponse(Call<ArrayList<Major>> call, Response<ArrayList<Major>> response) {
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<ArrayList<Major>> call, Throwable t) {
                if(callback!=null)
                {
                    callback.onFailure(dash,t);
                }
            }
        });
        return dash;
    }


    //search position
    public Call<ArrayList<Position>> searchPosition(String position, final Callback<ArrayList<Position>> callback){
        // Same trimming and null rule as searchSchool.
        position=position.trim();
        Call<ArrayList<Position>> dash=resumeAPI.searchPosition(position, sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ArrayList<Position>>() {
            @Override
            public void onResponse(Call<ArrayList<Position>> call, Response<ArrayList<Position>> response) {
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<ArrayList<Position>> call, Throwable t) {
                if(callback!=null)
                {
                    callback.onFailure(dash,t);
                }
            }
        });
        return dash;
    }


    //Organization
    public Call<ArrayList<Organization>> searchOrganization(String keyword, final Callback<ArrayList<Organization>> callback){
        // Same trimming and null rule as searchSchool.
        keyword=keyword.trim();
        Call<ArrayList<Organization>> dash=resumeAPI.searchOrganization(keyword, sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ArrayList<Organization>>() {
            @Override
            public void onResponse(Call<ArrayList<Organization>> call, Response<ArrayList<Organization>> response) {
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<ArrayList<Organization>> call, Throwable t) {
                if(callback!=null)
                {
                    callback.onFailure(dash,t);
                }
            }
        });
        return dash;
    }



    //add resume
    public Call<ResponseBody> addResume(AddResume addResume, final Callback<ResponseBody> callback){
        // The AddResume object goes to ResumeAPI as given, and the raw ResponseBody reaches the
        // callback unparsed; whoever receives it must read or close it.
        Call<ResponseBody> dash=resumeAPI.addResume(addResume, sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(callback!=null)
                {
                    callback.onFailure(dash,t);
                }
            }
        });
        return dash;
    }


    //update resume
    public Call<ResponseBody> updateResume(AddResume addResume, final Callback<ResponseBody> callback){
        // Takes the same AddResume type as addResume; only the ResumeAPI method it calls differs.
        Call<ResponseBody> dash=resumeAPI.updateResume(addResume, sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(callback!=null) callback.onResponse(dash,response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(callback!=null)
                {
                    callback.onFailure(dash,t);
                }
            }
        });
        // Returning dash lets the caller cancel an update that is still in flight.
        return dash;
    }



}
