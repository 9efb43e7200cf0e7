package com.lormetra.attachmentapis;

import com.lormetra.attachmentdata.AttachmentResponseDAO;
import com.lormetra.attachmentdata.AttachmentTokenPostDAO;
import com.lormetra.attachmentdata.AttachmentTokenResponseDAO;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Purpose: Retrofit interface of the file server used by FileServerActivity. The paths are the
 * same file-server paths the projects library calls (ProjectAPI Token/Upload/Download/Delete).
 */
public interface AttachmentAPI {

    /**
     * Fetches the server token; it is sent without an Authorization header.
     */
    @POST("api/token")
    Call<AttachmentTokenResponseDAO> Token(@Body AttachmentTokenPostDAO postDAO);

    /**
     * Multipart upload of a single part built by the caller.
     */
    @Multipart
    @POST("api/file/Upload")
    Call<AttachmentResponseDAO> Upload(@Part MultipartBody.Part filePart);

    /**
     * Raw file content of the stored file with the given id.
     */
    @GET("api/file")
    Call<ResponseBody> Download(@Query("Id") String id);

    @DELETE("api/file/delete")
    Call<ResponseBody> Delete(@Query("id") String id);
}
