package rest;

import java.util.HashMap;
import java.util.Map;

import managers.SharedPreferanceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Base of the vacancies module's managers: holds the shared Retrofit and the preferences the
 * access token is read from, creates the API services and forwards each answer to the caller.
 */
public class NetworkManager {

    protected final Retrofit retrofit;
    protected final SharedPreferanceManager sharedPreferanceManager;

    public NetworkManager(Retrofit retrofit, SharedPreferanceManager sharedPreferanceManager) {
        this.retrofit = retrofit;
        this.sharedPreferanceManager = sharedPreferanceManager;
    }

    protected <S> S createService(Class<S> service) {
        return retrofit.create(service);
    }

    /** "Bearer  token" of the signed-in user, read at call time. */
    protected String token() {
        return sharedPreferanceManager.getAccessToken();
    }

    /**
     * Starts the call and hands its outcome to callback (which may be null). Returns the call so
     * the caller can cancel it.
     */
    protected <T> Call<T> enqueue(Call<T> call, final Callback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                if (callback != null) {
                    callback.onResponse(c, response);
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                if (callback != null) {
                    callback.onFailure(c, t);
                }
            }
        });
        return call;
    }

    /** Request bodies are serialised by content, so any map can be sent as the API's map type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static <V> HashMap<String, V> body(Map<?, ?> map) {
        return map == null ? new HashMap<>() : new HashMap(map);
    }
}
