/*
 * Wraps the interview REST endpoints so callers can make asynchronous requests with the stored
 * access token attached. The constructor builds an InterviewAPI proxy from the Retrofit instance.
 * Each public method asks that proxy for a Call and enqueues it with an adapter callback that
 * forwards the outcome to the caller's callback. It then returns that same Call. Because the Call
 * is already enqueued when it is returned, callers may cancel it but must not enqueue or execute
 * it again. Every method except the file download reads the access token when it runs, so a
 * changed token applies from the next request on.
 */
package rest;

import java.util.ArrayList;
import java.util.HashMap;

import managers.SharedPreferanceManager;

import models.Attachement;
import models.Interview;
import models.Interviews.InterviewSet;
import models.JobApplication;
import models.Lookup;
import models.TaskEnitiy;
import models.candidateModels.CandidateDetails;
import models.candidateModels.Comment;

import okhttp3.ResponseBody;

import rest.InterfacesAPIs.InterviewAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * createService and sharedPreferanceManager are not declared in this class, so both come from
 * NetworkManager.
 */
public class InterviewManager extends NetworkManager{


    /**
     * Built once in the constructor and reused by every request method, so no method creates its
     * own proxy.
     */
    private InterviewAPI interviewAPI;
    /**
     * This class's own reference to the preference store. The fetch methods and the two doAction
     * methods read the token through it. The create, update, save and delete methods read it
     * through the inherited sharedPreferanceManager instead.
     */
    private SharedPreferanceManager preferanceManager;

    public InterviewManager(Retrofit retrofit,SharedPreferanceManager preferanceManager) {
        super(retrofit,preferanceManager);
        // The proxy can only be created after super(...) has run, because Java requires the super
        // call to come first.
        interviewAPI=createService(InterviewAPI.class);
        this.preferanceManager=preferanceManager;
    }

    /**
     * Fetches upcoming interviews filtered by typeId. Neither adapter path checks for null, so the
     * callback must be non-null.
     */
    public Call<ArrayList<Interview>> getUpComingInterviews(int typeId,final Callback<ArrayList<Interview>> callback){
        final HashMap<String, String> map = new HashMap<>();
        // The token is captured here. The request does not start until the enqueue below.
        Call<ArrayList<Interview>> interviews= interviewAPI.getUpcomingInterviews(typeId,preferanceManager.getAccessToken());
        // The adapter only forwards, so the caller receives exactly the Call and Response that
        // Retrofit delivers, including non-2xx responses, which arrive through onResponse.
        interviews.enqueue(new Callback<ArrayList<Interview>>() {
            @Override
            public void onResponse(Call<ArrayList<Interview>> call, Response<ArrayList<Interview>> response) {
                callback.onResponse(call,response);
            }

            @Override
            public void onFailure(Call<ArrayList<Interview>> call, Throwable t) {
                callback.onFailure(call,t);
            }
        });

        // The returned Call is already queued, so the caller's only useful action on it is
        // cancel().
        return interviews;
    }

    /**
     * Loads candidate details for a single interview id. Both paths skip a null callback, so
     * passing null fires the request and discards the result.
     */
    public Call<CandidateDetails> getCandidateDetails(String interviewId, final Callback<CandidateDetails> callback){
        Call<CandidateDetails> interviewDetails = interviewAPI.getInterviewDetails(interviewId,preferanceManager.getAccessToken());
        interviewDetails.enqueue(new Callback<CandidateDetails>() {
            @Override
            public void onResponse(Call<CandidateDetails> call, Response<CandidateDetails> response) {
                if(callback!=null)
                callback.onResponse(call,response);
            }

            @Override
            public void onFailure(Call<CandidateDetails> call, Throwable t) {
                    if(callback!=null)
                    callback.onFailure(call,t);

            }
        });

        return interviewDetails;


    }
    /**
     * Like getCandidateDetails, but the caller supplies the request parameters as a map instead of
     * one id. onResponse skips a null callback but onFailure does not, so pass a non-null one.
     */
    public Call<CandidateDetails> getCandidateDetailsPublic(HashMap<String, String> map, final Callback<CandidateDetails> callback){
        Call<CandidateDetails> interviewDetails = interviewAPI.getInterviewDetailsPublic(map,preferanceManager.getAccessToken());
        interviewDetails.enqueue(new Callback<CandidateDetails>() {
            @Override
            public void onResponse(Call<CandidateDetails> call, Response<CandidateDetails> response) {
                if(callback!=null)
                    callback.onResponse(call,response);
            }

            @Override
            public void onFailure(Call<CandidateDetails> call, Throwable t) {
                callback.onFailure(call,t);

            }
        });

        return interviewDetails;


    }


    /**
     * Fetches comments for a candidate. candidateId and byCandidate are forwarded unchanged, while
     * interviewId may be null.
     */
    public Call<ArrayList<Comment>> getComments(String candidateId,boolean byCandidate,
                                                String interviewId, final Callback<ArrayList<Comment>> callback){
        // A null interviewId is replaced with an empty string, so the API method never receives
        // null for it. For example, getComments("7", true, null, cb) sends "7", true and "".
        Call<ArrayList<Comment>> comments = interviewAPI.getCandiateComments(candidateId,
                byCandidate,(interviewId==null)?"":interviewId, preferanceManager.getAccessToken());
        comments.enqueue(new Callback<ArrayList<Comment>>() {
            @Override
            public void onResponse(Call<ArrayList<Comment>> call, Response<ArrayList<Comment>> response) {
                if(callback!=null)
                callback.onResponse(call,response);
            }

            @Override
            public void onFailure(Call<ArrayList<Comment>> call, Throwable t) {

                // As in most fetch methods here, only the success path checks the callback for
                // null. A null callback is therefore safe only when the request succeeds at the
                // transport level.
                callback.onFailure(call,t);
            }
        });

        return comments;
    }


    /**
     * Lists resume attachments for a candidate. The candidate id is a String here, whereas
     * getJobAplicationsByCandidate takes an int.
     */
    public Call<ArrayList<Attachement>> getResumeAttachements(String candidateId, final Callback<ArrayList<Attachement>> callback){
        Call<ArrayList<Attachement>> comments = interviewAPI.getResumeAttachements(candidateId, preferanceManager.getAccessToken());
        comments.enqueue(new Callback<ArrayList<Attachement>>() {
            @Override
            public void onResponse(Call<ArrayList<Attachement>> call, Response<ArrayList<Attachement>> response) {
                if(callback!=null)
                callback.onResponse(call,response);
            }

            @Override
            public void onFailure(Call<ArrayList<Attachement>> call, Throwable t) {

                callback.onFailure(call,t);
            }
        });

        return comments;
    }


    /**
     * Lists job applications for a numeric candidate id, with the same forwarding pattern as the
     * other list fetches.
     */
    public Call<ArrayList<JobApplication>> getJobAplicationsByCandidate(int candiateId, final Callback<ArrayList<JobApplication>> callback){
        Call<ArrayList<JobApplication>> comments = interviewAPI.getJobApplicationsByCandidate(candiateId, preferanceManager.getAccessToken());
        comments.enqueue(new Callback<ArrayList<JobApplication>>() {
            @Override
            public void onResponse(Call<ArrayList<JobApplication>> call, Response<ArrayList<JobApplication>> response) {
                if(callback!=null)
                callback.onResponse(call,response);
            }

            @Override
            public void onFailure(Call<ArrayList<JobApplication>> call, Throwable t) {

                callback.onFailure(call,t);
            }
        });

        return comments;
    }



    /**
     * Fetches the interview sets for a numeric interview id. Saving is done separately through
     * doneInterviewSets.
     */
    public Call<ArrayList<InterviewSet>> getInterviewSets(int interviewId, final Callback<ArrayList<InterviewSet>> callback){
        Call<ArrayList<InterviewSet>> sets = interviewAPI.getInterviewSets(interviewId, preferanceManager.getAccessToken());
        sets.enqueue(new Callback<ArrayList<InterviewSet>>() {
            @Override
            public void onResponse(Call<ArrayList<InterviewSet>> call, Response<ArrayList<InterviewSet>> response) {
                if(callback!=null)
                callback.onResponse(call,response);
            }

            @Override
            public void onFailure(Call<ArrayList<InterviewSet>> call, Throwable t) {

                callback.onFailure(call,t);
            }
        });

        return sets;
    }



    /**
     * The url string is passed unchanged to the API method together with the token. The caller is
     * therefore responsible for building it.
     */
    public Call<ArrayList<Lookup>> getInterviewLookup(String url, final Callback<ArrayList<Lookup>> callback){
        Call<ArrayList<Lookup>> lookups = interviewAPI.getInterviewLookup(url, preferanceManager.getAccessToken());
        lookups.enqueue(new Callback<ArrayList<Lookup>>() {
            @Override
            public void onResponse(Call<ArrayList<Lookup>> call, Response<ArrayList<Lookup>> response) {
                if(callback!=null)
                callback.onResponse(call,response);
            }

            @Override
            public void onFailure(Call<ArrayList<Lookup>> call, Throwable t) {

                callback.onFailure(call,t);
            }
        });

        return lookups;
    }


    /**
     * Fetches tasks filtered by typeId, the task counterpart of getUpComingInterviews.
     */
    public Call<ArrayList<TaskEnitiy>> getTasks(int typeId,final Callback<ArrayList<TaskEnitiy>> callback){
        Call<ArrayList<TaskEnitiy>> tasks = interviewAPI.getTasks(typeId,preferanceManager.getAccessToken());
        tasks.enqueue(new Callback<ArrayList<TaskEnitiy>>() {
            @Override
            public void onResponse(Call<ArrayList<TaskEnitiy>> call, Response<ArrayList<TaskEnitiy>> response) {
                if(callback!=null)
                callback.onResponse(call,response);
            }

            @Override
            public void onFailure(Call<ArrayList<TaskEnitiy>> call, Throwable t) {

                callback.onFailure(call,t);
            }
        });

        return tasks;
    }

    /**
     * Sends a task action described by an integer-valued map. The reply reaches the callback as a
     * raw ResponseBody, which the caller reads and closes.
     */
    public Call<ResponseBody> doActionTask(HashMap<String,Integer> data, final Callback<ResponseBody> callback) {
        Call<ResponseBody> call = interviewAPI.doActionTask(data,preferanceManager.getAccessToken());
        call.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (callback != null)
                    callback.onResponse(call, response);


            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // There is no null check here, unlike onResponse above, so a failing request needs
                // a non-null callback.
                callback.onFailure(call, t);

            }
        });
        return call;
    }


    /**
     * Same shape as doActionTask but calls the interview action endpoint. The map values are
     * restricted to Integer in the same way.
     */
    public Call<ResponseBody> doActionInterview(HashMap<String,Integer> data, final Callback<ResponseBody> callback) {
        Call<ResponseBody> call = interviewAPI.doActionInterview(data,preferanceManager.getAccessToken());
        call.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (callback != null)
                    callback.onResponse(call, response);


            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(call, t);

            }
        });
        return call;
    }


    /**
     * Downloads from a caller-supplied URL. This is the only method here that sends no access
     * token, so the URL must work without one.
     */
    public Call<ResponseBody> downloadFileWithDynamicUrlAsync(String url,final Callback<ResponseBody> callback) {
        Call<ResponseBody> call = interviewAPI.downloadFileWithDynamicUrlAsync(url);
        call.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (callback != null)
                    callback.onResponse(call, response);


            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(call, t);

            }
        });
        return call;
    }

    /**
     * Creates an interview from a map of mixed-type fields. Both callback paths tolerate null.
     * They forward dash, the Call this method returns, instead of the call parameter, so the
     * caller always sees the object it holds.
     */
    public Call<ResponseBody> createInterview(HashMap<String,Object> data,final Callback<ResponseBody> callback) {

        // dash is a raw Call, so it can be enqueued with a typed callback and returned as
        // Call<ResponseBody> only through unchecked conversions. The token is read through the
        // inherited sharedPreferanceManager.
        Call dash = interviewAPI.createInterview(data,sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // dash can be used inside the anonymous class because it is never reassigned,
                // which makes it effectively final.
                if (callback!=null)
                    callback.onResponse(dash, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback!=null)
                    callback.onFailure(dash, t);
            }
        });
        // Returning dash lets the caller cancel the create request while it is in flight.
        return dash;
    }


    /**
     * The update counterpart of createInterview, with the same null-tolerant forwarding of dash.
     */
    public Call<ResponseBody> updateInterview(HashMap<String,Object> data,final Callback<ResponseBody> callback) {

        Call dash = interviewAPI.updateInterview(data,sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (callback!=null)
                    callback.onResponse(dash, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback!=null)
                    callback.onFailure(dash, t);
            }
        });
        return dash;
    }

    /**
     * Creates a task from a mixed-type field map, following the same pattern as createInterview.
     */
    public Call<ResponseBody> createTask(HashMap<String,Object> data,final Callback<ResponseBody> callback) {

        Call dash = interviewAPI.createTask(data,sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (callback!=null)
                    callback.onResponse(dash, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback!=null)
                    callback.onFailure(dash, t);
            }
        });
        return dash;
    }

    /**
     * Updates a task. Both paths check for a null callback, so null is allowed.
     */
    public Call<ResponseBody> updateTask(HashMap<String,Object> data,final Callback<ResponseBody> callback) {

        Call dash = interviewAPI.updateTask(data,sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (callback!=null)
                    callback.onResponse(dash, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback!=null)
                    callback.onFailure(dash, t);
            }
        });
        return dash;
    }
    /**
     * Saves interview sets through the API's saveInterviewSets, the write side of
     * getInterviewSets.
     */
    public Call<ResponseBody> doneInterviewSets(HashMap<String,Object> data,final Callback<ResponseBody> callback) {

        // As with the other write methods, the raw Call is what the callbacks receive and what is
        // returned.
        Call dash = interviewAPI.saveInterviewSets(data,sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (callback!=null)
                    callback.onResponse(dash, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback!=null)
                    callback.onFailure(dash, t);
            }
        });
        return dash;
    }

    /**
     * Saves an interview rating from a mixed-type map, using the same enqueue-and-forward sequence
     * as the other writes.
     */
    public Call<ResponseBody> saveInterviewRating(HashMap<String,Object> data,final Callback<ResponseBody> callback) {

        Call dash = interviewAPI.saveInterviewRating(data,sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (callback!=null)
                    callback.onResponse(dash, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback!=null)
                    callback.onFailure(dash, t);
            }
        });
        return dash;
    }

    /**
     * Deletes an interview. Unlike the other writes, the call and callback are typed with String
     * instead of ResponseBody, so the caller receives a converted body.
     */
    public Call<String> deleteInterview(HashMap<String,Object> data,final Callback<String> callback) {

        Call dash = interviewAPI.deleteInterview(data,sharedPreferanceManager.getAccessToken());
        // The adapter's String type must match the callback's, or forwarding the Response would
        // not compile.
        dash.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (callback!=null)
                    callback.onResponse(dash, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback!=null)
                    callback.onFailure(dash, t);
            }
        });
        return dash;
    }

    /**
     * Deletes a task, mirroring deleteInterview, with a String-typed response and null-tolerant
     * callbacks.
     */
    public Call<String> deleteTask(HashMap<String,Object> data,final Callback<String> callback) {

        Call dash = interviewAPI.deleteTask(data,sharedPreferanceManager.getAccessToken());
        dash.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (callback!=null)
                    callback.onResponse(dash, response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback!=null)
                    callback.onFailure(dash, t);
            }
        });
        return dash;
    }
}
