// Stand-in for Firebase Functions (com.google.firebase.functions), which Maven Central does not serve: a plain stand-in with the members this app calls.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A callable function. call() posts {"data": ...} as JSON to baseUrl/name on a background thread
 * and reads "result" from the JSON answer; without a base URL the call fails as UNAVAILABLE.
 */
public class HttpsCallableReference {
    private static final Executor BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "FirebaseFunctions");
        t.setDaemon(true);
        return t;
    });

    private final String baseUrl;
    private final String name;

    HttpsCallableReference(String baseUrl, String name) {
        this.baseUrl = baseUrl;
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return Tasks.call(BACKGROUND, () -> post(data));
    }

    private HttpsCallableResult post(Object data) throws FirebaseFunctionsException {
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new FirebaseFunctionsException("No functions endpoint is configured", FirebaseFunctionsException.Code.UNAVAILABLE, null, null);
        }
        try {
            // Sets no timeout and sends no auth headers, unlike the library, which defaults to 70
            // seconds and attaches the signed-in user's ID token.
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/" + name).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            JSONObject body = new JSONObject();
            body.put("data", data instanceof Map ? new JSONObject((Map<?, ?>) data) : JSONObject.wrap(data));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : read(in);
            if (status >= 400) {
                // Only 404 gets its own code; the library maps each status and reads error.status
                // and error.details from the JSON body.
                throw new FirebaseFunctionsException("HTTP " + status, status == 404 ? FirebaseFunctionsException.Code.NOT_FOUND
                        : FirebaseFunctionsException.Code.INTERNAL, text, null);
            }
            Object result = new JSONObject(text).opt("result");
            return new HttpsCallableResult(result == JSONObject.NULL ? null : result);
        } catch (FirebaseFunctionsException e) {
            throw e;
        } catch (Exception e) {
            throw new FirebaseFunctionsException(e.getMessage(), FirebaseFunctionsException.Code.UNAVAILABLE, null, e);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
