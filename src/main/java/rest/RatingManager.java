/*
 * Sends rating requests through one RatingAPI service. Both methods copy the caller's map with
 * body, so a null map becomes an empty one. They add the access token and start the call through
 * enqueue, returning it so it can be cancelled.
 */
package rest;

import java.util.Map;

import managers.SharedPreferanceManager;

import rest.InterfacesAPIs.RatingAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Rates a candidate's tags and clears a rate.
 */
public class RatingManager extends NetworkManager {

    private final RatingAPI api;

    public RatingManager(Retrofit retrofit, SharedPreferanceManager sharedPreferanceManager) {
        super(retrofit, sharedPreferanceManager);
        api = createService(RatingAPI.class);
    }

    public Call<String> createRate(Map<String, ?> params, Callback<String> callback) {
        return enqueue(api.createRating(body(params), token()), callback);
    }

    public Call<String> clearRate(Map<String, ?> params, Callback<String> callback) {
        return enqueue(api.clearRating(body(params), token()), callback);
    }
}
