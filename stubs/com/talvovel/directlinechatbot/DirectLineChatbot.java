// Stand-in for DirectLineChatbot (com.talvovel.directlinechatbot), whose library Maven Central does not serve: a
// plain stand-in of the chatbot client with the members this app calls.
package com.talvovel.directlinechatbot;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to a bot over the Direct Line REST API: start() opens a conversation and then polls it for
 * the bot's activities; send() posts the user's text. The service URL is the system property
 * "directline.url" (default: the public Direct Line v3 endpoint). Callbacks come on a background thread.
 */
public class DirectLineChatbot {
    private static final String TAG = "DirectLineChatbot";
    private static final long POLL_MS = 1000;

    public interface Callback {
        void onStarted();

        /** A plain text message from the bot. */
        void onMessageReceived(String message);

        /** A message with attachments, as JSON {"activities":[activity]}. */
        void onMessageObjectReceived(String richContent);
    }

    private final String baseUrl = System.getProperty("directline.url", "https://directline.botframework.com/v3/directline");
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });
    private String token;
    private String user = "user";
    private boolean debug;
    private volatile String conversationId;

    public DirectLineChatbot(String token) {
        this.token = token;
    }

    public void setDebug(boolean debug) { this.debug = debug; }

    public void setUser(String user) { if (user != null) this.user = user; }

    public void start(Callback callback) {
        sender.execute(() -> {
            try {
                JSONObject conversation = new JSONObject(request("POST", baseUrl + "/conversations", null));
                token = conversation.optString("token", token);
                conversationId = conversation.getString("conversationId");
                callback.onStarted();
            } catch (Exception e) {
                log("start failed", e);
                return;
            }
            Thread poller = new Thread(() -> poll(callback), TAG);
            poller.setDaemon(true);
            poller.start();
        });
    }

    public void send(String text) {
        sender.execute(() -> {
            if (conversationId == null) return;
            try {
                JSONObject activity = new JSONObject().put("type", "message").put("text", text)
                        .put("from", new JSONObject().put("id", user).put("name", user));
                request("POST", baseUrl + "/conversations/" + conversationId + "/activities", activity.toString());
            } catch (Exception e) {
                log("send failed", e);
            }
        });
    }

    private void poll(Callback callback) {
        String watermark = null;
        while (true) {
            try {
                String url = baseUrl + "/conversations/" + conversationId + "/activities" + (watermark == null ? "" : "?watermark=" + watermark);
                JSONObject set = new JSONObject(request("GET", url, null));
                watermark = set.optString("watermark", watermark);
                JSONArray activities = set.optJSONArray("activities");
                for (int i = 0; activities != null && i < activities.length(); i++) {
                    JSONObject activity = activities.getJSONObject(i);
                    JSONObject from = activity.optJSONObject("from");
                    if (!"message".equals(activity.optString("type")) || (from != null && user.equals(from.optString("id")))) continue;
                    JSONArray attachments = activity.optJSONArray("attachments");
                    if (attachments != null && attachments.length() > 0) {
                        callback.onMessageObjectReceived(new JSONObject().put("activities", new JSONArray().put(activity)).toString());
                    } else {
                        callback.onMessageReceived(activity.optString("text"));
                    }
                }
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                log("poll failed", e);
                try {
                    Thread.sleep(5 * POLL_MS);
                } catch (InterruptedException stop) {
                    return;
                }
            }
        }
    }

    private String request(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            String text = out.toString("UTF-8");
            if (debug) Log.d(TAG, method + " " + url + " -> " + status + " " + text);
            if (status >= 400) throw new IOException("HTTP " + status + " " + text);
            return text.isEmpty() ? "{}" : text;
        }
    }

    private void log(String what, Exception e) {
        if (debug) Log.w(TAG, what, e);
    }
}
