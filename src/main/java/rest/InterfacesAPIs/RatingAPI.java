/*
 * Adds a rated tag from a mixed-value map and clears one from an integer-only map. Both calls send
 * the caller's token.
 */
package rest.InterfacesAPIs;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RatingAPI {
    @POST("api/tags/AddRatedTag")
    Call<String> createRating(@Body HashMap<String, Object> data,@Header("Authorization") String token);

    @POST("api/tags/ClearRatedTag")
    Call<String> clearRating(@Body HashMap<String,Integer> data,@Header("Authorization") String token);
}
