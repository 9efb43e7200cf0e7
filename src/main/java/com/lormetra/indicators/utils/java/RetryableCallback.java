/*
 * Wraps a Retrofit callback so that failed HTTP calls and network failures are re-sent by cloning
 * the original call, up to a fixed number of extra attempts. Every attempt reports back to the
 * same instance, so one counter spans the whole chain. Successful HTTP responses are not retried.
 * Instead, an application-level response code is read from the body, and for some codes a toast
 * message is shown. The subclass always gets the response through onFinalResponse. Only network
 * failures that are still failing after the last retry reach onFinalFailure.
 */
package com.lormetra.indicators.utils.java;

import android.util.Log;
import android.widget.Toast;

import com.lormetra.indicators.data.models.base.MainResponse;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.utils.IndicatorConfig;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

abstract class RetryableCallback<T> implements Callback<T> {
    private static final String TAG = RetryableCallback.class.getSimpleName();

    /**
     * Number of extra attempts allowed after the first one; zero means no retry.
     */
    private final int totalRetries;
    /**
     * Counts attempts across all clones, because each retry enqueues this same callback. It is
     * never reset, so an instance serves one request chain.
     */
    private int retryCount = 0;
    /**
     * The call that each retry clones; it should be the same call this callback is first enqueued
     * with.
     */
    private final Call<T> call;

    /**
     * Receives every HTTP response that ends the chain: successes, and non-2xx responses once
     * retries run out.
     */
    public abstract void onFinalResponse(Call<T> call, Response<T> response);

    /**
     * Reached only for transport failures after the retries are spent; cancellations never arrive
     * here.
     */
    public abstract void onFinalFailure(Call<T> call, Throwable t);


    public RetryableCallback(Call<T> call, int totalRetries) {
        this.call = call;
        this.totalRetries = totalRetries;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Defaults to 2, the value handled as plain success, so a null body or an unrecognised
        // body type passes straight to onFinalResponse.
        int responseCode = 2;
        // A non-2xx HTTP status is retried like a network failure; the body code is only examined
        // for successful responses.
        if (!response.isSuccessful()) {
            if (shouldRetry()) {
                // retryCount has already been incremented by shouldRetry, so the first retry logs
                // "(1 / 3)" when totalRetries is 3.
                Log.e(TAG, response.code() + "Retrying API Call -  (" + retryCount + " / " + totalRetries + ")");
                retry();
            } else {
                onFinalResponse(call, response);
            }
        } else {
            if (response.body() != null) {
                if (response.body() instanceof BaseResponse)
                    responseCode = ((BaseResponse) response.body()).getResponseCode();
                else if (response.body() instanceof MainResponse)
                    responseCode = ((MainResponse) response.body()).getResponseCode();
            }

            switch (responseCode) {
                case 2:
                    onFinalResponse(call, response);
                    break;
                case 1000:
                    try {
                        // For a message beginning "Error", the toast shows the text after the
                        // first "= " without its last two characters; for example, "Error x =
                        // abc!!" displays "abc". A message with no "= " throws here and drops into
                        // the fallback.
                        if (((BaseResponse) response.body()).getResponseMessage().startsWith("Error")) {
                            Toast.makeText(IndicatorConfig.Companion.getContext(), ((BaseResponse) response.body()).getResponseMessage().split("= ")[1].substring(0, ((BaseResponse) response.body()).getResponseMessage().split("= ")[1].length() - 2), Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(IndicatorConfig.Companion.getContext(), ((BaseResponse) response.body()).getResponseMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {

                        // Fall back to the description in the error body
                        try {
                            // The fallback parses the error body as JSON and shows its
                            // error_description field. Any failure here is printed and swallowed.
                            ResponseBody errorBody = response.errorBody();
                            String bodyString = errorBody.string();
                            JSONObject obj = new JSONObject(bodyString);
                            String[] desc = obj.getString("error_description").split("\\s+");
                            // All three branches show the same full description.
                            if (desc[0].equals("Invalid")) {
                                Toast.makeText(IndicatorConfig.Companion.getContext(), obj.getString("error_description"), Toast.LENGTH_LONG).show();
                            } else if (desc[0].equals("the")) {
                                Toast.makeText(IndicatorConfig.Companion.getContext(), obj.getString("error_description"), Toast.LENGTH_LONG).show();
                            } else
                                Toast.makeText(IndicatorConfig.Companion.getContext(), obj.getString("error_description"), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            ex.printStackTrace();
                        }
                    } finally {
                        // Runs whether or not a toast succeeded, so the subclass is notified
                        // exactly once for this code.
                        onFinalResponse(call, response);
                    }
                    break;
                case 1040:

                    try {
                        // Shows a fixed text for this code; the body message is not used.
                        Toast.makeText(IndicatorConfig.Companion.getContext(), "Your account has been locked out for {0} pMinutes due to multiple failed login attempts.", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {

                        try {
                            String bodyString = response.errorBody().string();
                            JSONObject obj = new JSONObject(bodyString);
                            String[] desc = obj.getString("error_description").split("\\s+");
                            if (desc[0].equals("Invalid")) {
                                Toast.makeText(IndicatorConfig.Companion.getContext(), obj.getString("error_description"), Toast.LENGTH_LONG).show();
                            } else if (desc[0].equals("the")) {
                                Toast.makeText(IndicatorConfig.Companion.getContext(), obj.getString("error_description"), Toast.LENGTH_LONG).show();
                            } else
                                Toast.makeText(IndicatorConfig.Companion.getContext(), obj.getString("error_description"), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            ex.printStackTrace();
                        }

                    } finally {
                        onFinalResponse(call, response);
                    }
                    break;
                case 1046:

                    try {
                        // No toast when the body code is 2000, or the message is empty or equals
                        // the success sentence. Otherwise a fixed text is shown.
                        if (((BaseResponse) response.body()).getResponseCode() == 2000 || ((BaseResponse) response.body()).getResponseMessage().equals("the operation has been completed successfully") || ((BaseResponse) response.body()).getResponseMessage().equals("")) {

                        } else
                            Toast.makeText(IndicatorConfig.Companion.getContext(), "the user that you are using, does not have right to Sign-In M", Toast.LENGTH_LONG).show();

                    } catch (Exception ex) {

                        try {
                            String bodyString = response.errorBody().string();
                            JSONObject obj = new JSONObject(bodyString);
                            String[] desc = obj.getString("error_description").split("\\s+");
                            if (desc[0].equals("Invalid")) {
                                Toast.makeText(IndicatorConfig.Companion.getContext(), obj.getString("error_description"), Toast.LENGTH_LONG).show();
                            } else if (desc[0].equals("the")) {
                                Toast.makeText(IndicatorConfig.Companion.getContext(), obj.getString("error_description"), Toast.LENGTH_LONG).show();
                            } else
                                Toast.makeText(IndicatorConfig.Companion.getContext(), obj.getString("error_description"), Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            ex.printStackTrace();
                        }

                    } finally {
                        onFinalResponse(call, response);
                    }
                    break;
                case 1161:
                    // Passed through without any toast.
                    onFinalResponse(call, response);
                    break;
                default:

                    try {
                        // Same silent cases as above, plus a body code of 1. Any other message is
                        // shown as a toast. A body that is not a BaseResponse makes the cast
                        // throw, which leads to the error-body fallback.
                        if (((BaseResponse) response.body()).getResponseCode() == 2000 || ((BaseResponse) response.body()).getResponseMessage().equals("the operation has been completed successfully") || ((BaseResponse) response.body()).getResponseMessage().equals("")) {

                        } else if (((BaseResponse) response.body()).getResponseCode() == 1) {

                        } else
                            Toast.makeText(IndicatorConfig.Companion.getContext(), ((BaseResponse) response.body()).getResponseMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {

                        try {
                            String bodyString = response.errorBody().string();
                            JSONObject obj = new JSONObject(bodyString);
                            String[] desc = obj.getString("error_description").split("\\s+");
                            if (desc[0].equals("Invalid")) {
                                Toast.makeText(IndicatorConfig.Companion.getContext(), obj.getString("error_description"), Toast.LENGTH_LONG).show();
                            } else if (desc[0].equals("the")) {
                                Toast.makeText(IndicatorConfig.Companion.getContext(), obj.getString("error_description"), Toast.LENGTH_LONG).show();
                            } else
                                Toast.makeText(IndicatorConfig.Companion.getContext(), obj.getString("error_description"), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            ex.printStackTrace();
                        }

                    } finally {
                        onFinalResponse(call, response);
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            // A failure whose message is exactly "Canceled" ends the chain silently, with no retry
            // and no onFinalFailure. The same happens if reading the message throws.
            if (t.getMessage() != null && t.getMessage().equals("Canceled"))
                return;
        } catch (Exception e) {
            return;
        }
        if (shouldRetry()) {
            Log.e(TAG, t.getMessage() + "Retrying API Call -  (" + retryCount + " / " + totalRetries + ")");
            retry();
        } else {
            onFinalFailure(call, t);
        }
    }

    private boolean shouldRetry() {
        // Post-increment: with totalRetries 3 this returns true for counts 0, 1 and 2, so at most
        // four requests are sent. It still increments when it returns false.
        return retryCount++ < totalRetries;
    }

    private void retry() {
        // A Retrofit Call can be executed only once, so each retry enqueues a fresh clone. Passing
        // this keeps the shared counter.
        call.clone().enqueue(this);
    }
}
