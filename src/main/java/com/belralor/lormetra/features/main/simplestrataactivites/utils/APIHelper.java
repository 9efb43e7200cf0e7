package com.belralor.lormetra.features.main.simplestrataactivites.utils;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enqueues a Retrofit call and, when it fails with a transport error (no response at all),
 * re-sends a fresh copy of it up to a number of times. The callback sees only the final outcome:
 * the first response that arrives, or the last failure.
 */
public class APIHelper {

    private static final String TAG = "APIHelper";

    public static final int DEFAULT_RETRIES = 3;

    public static <T> void enqueueWithRetry(Call<T> call, final Callback<T> callback) {
        enqueueWithRetry(call, DEFAULT_RETRIES, callback);
    }

    public static <T> void enqueueWithRetry(Call<T> call, final int retryCount, final Callback<T> callback) {
        call.enqueue(new RetryableCallback<T>(call, retryCount) {
            @Override
            public void onFinalResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFinalFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    private abstract static class RetryableCallback<T> implements Callback<T> {

        private int retriesLeft;
        private final Call<T> call;

        RetryableCallback(Call<T> call, int retries) {
            this.call = call;
            this.retriesLeft = Math.max(0, retries);
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            onFinalResponse(call, response);
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // A cancelled call is not sent again.
            if (retriesLeft > 0 && !call.isCanceled()) {
                retriesLeft--;
                Log.w(TAG, "Retrying " + call.request().url() + " (" + retriesLeft + " left): " + t.getMessage());
                this.call.clone().enqueue(this);
            } else {
                onFinalFailure(call, t);
            }
        }

        public abstract void onFinalResponse(Call<T> call, Response<T> response);

        public abstract void onFinalFailure(Call<T> call, Throwable t);
    }
}
