/*
 * Declares the Retrofit endpoints of the backend. Annotated relative paths resolve against the
 * base URL of the Retrofit instance that creates this interface. The two @Url methods instead post
 * to whatever absolute address the caller passes in. Each method returns an unexecuted Call, which
 * the caller runs synchronously or enqueues.
 */
package com.lormetra.extlib.extlib_utility.extlibapis;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibIdenediResponseDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibPostTokenDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibSourceDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationResponseDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationTenantPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoardPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoradResponseDAO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ExtLibAPIs {
    @GET("GetSourceTypes")
    Call<List<ExtLibSourceDAO>> GetSourceTypes(@Query("environment") String environment);
    @POST("")
    Call<ExtLibBoradResponseDAO> GetCommon(@Url String url, @Body ExtLibBoardPostDAO post);

    @POST("AuthenticateUser")
    Call<ExtLibAuthenticationResponseDAO> AuthenticateUser(@Body ExtLibAuthenticationPostDAO post);

    @POST("AuthenticateUserByTenant")
    Call<ExtLibAuthenticationResponseDAO> AuthenticateUserByTenant(@Body ExtLibAuthenticationTenantPostDAO post);

    /**
     * All three arguments are appended to the request as query parameters named Module, Idenedi
     * and Password.
     */
    @GET("GetIdenediAccessToken")
    Call<ExtLibIdenediResponseDAO> GetIdenediAccessToken(@Query("Module") String code, @Query("Idenedi") String elid, @Query("Password") String password);

    /**
     * Posts the token payload to a caller-supplied URL and expects a boolean response body.
     */
    @POST("")
    Call<Boolean> PostToken(@Url String url, @Body ExtLibPostTokenDAO post);

}
