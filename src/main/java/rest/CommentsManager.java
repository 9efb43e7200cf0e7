/*
 * Sends comment, score and attachment requests through one CommentsAPI service. createComment
 * assembles a CreateComment body from its arguments. The other methods send a ready object, a
 * params map copied with body, or a multipart file part. Every request carries the access token
 * read at call time. Each is started by the base class's enqueue, which accepts a null callback
 * and returns the call for cancelling.
 */
package rest;

import java.util.ArrayList;
import java.util.Map;

import managers.SharedPreferanceManager;

import models.ApisBodyModels.CreateComment;
import models.Attachement;
import models.CommentScore;

import okhttp3.MultipartBody;

import rest.InterfacesAPIs.CommentsAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Candidate comments and their attachments. Each method sends one CommentsAPI request with the
 * signed-in user's token, hands the answer to the callback and returns the call.
 */
public class CommentsManager extends NetworkManager {

    private final CommentsAPI api;

    public CommentsManager(Retrofit retrofit, SharedPreferanceManager sharedPreferanceManager) {
        super(retrofit, sharedPreferanceManager);
        api = createService(CommentsAPI.class);
    }

    public Call<String> createComment(int candidateId, String text, int jobApplicationId,
                                      ArrayList<Attachement> files, float score, String idenediKey,
                                      boolean isPublic, Callback<String> callback) {
        // The body is built here from plain arguments, whereas updateComment expects a
        // CreateComment the caller has already filled.
        CreateComment comment = new CreateComment();
        comment.setPotentialCandidateId(candidateId);
        comment.setText(text);
        comment.setJobApplicationId(jobApplicationId);
        comment.setFiles(files);
        comment.setScore(score);
        comment.setIdenediKey(idenediKey);
        comment.setPublic(isPublic);
        return enqueue(api.createComment(comment, token()), callback);
    }

    public Call<String> updateComment(CreateComment comment, Callback<String> callback) {
        return enqueue(api.updateComment(comment, token()), callback);
    }

    /**
     * Unlike create and update, deletion sends a map. body copies it, so a null map becomes an
     * empty one.
     */
    public Call<String> deleteComment(Map<String, ?> params, Callback<String> callback) {
        return enqueue(api.deleteComment(body(params), token()), callback);
    }

    public Call<CommentScore> getAvarageScore(int candidateId, int jobApplicationId, Callback<CommentScore> callback) {
        return enqueue(api.getAvarageScore(token(), candidateId, jobApplicationId), callback);
    }

    /**
     * The file must already be wrapped as a multipart part. uploadResumeAttachement sends the same
     * kind of part to a separate API method.
     */
    public Call<Attachement> uploadAttachement(MultipartBody.Part file, Callback<Attachement> callback) {
        return enqueue(api.uploadAttachement(file, token()), callback);
    }

    public Call<Attachement> uploadResumeAttachement(MultipartBody.Part file, Callback<Attachement> callback) {
        return enqueue(api.uploadResumeAttachement(file, token()), callback);
    }

    /**
     * Deletion sends the whole Attachement object as the body, not just an id.
     */
    public Call<String> deleteAttachement(Attachement attachement, Callback<String> callback) {
        return enqueue(api.deleteAttachement(attachement, token()), callback);
    }
}
