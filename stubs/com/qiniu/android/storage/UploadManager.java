// Stand-in for Qiniu's UploadManager (com.qiniu.android.storage), whose servers can't be reached here:
// posts the file (base64 in JSON, with its key) to the upload address the backend's token names, on a
// background thread, and reports on the main thread, as the SDK does.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

public final class UploadManager {

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject answer = null;
            try {
                byte[] body = new JSONObject().put("key", key).put("token", token)
                        .put("file", Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(filePath))))
                        .toString().getBytes(StandardCharsets.UTF_8);
                HttpURLConnection connection = (HttpURLConnection) new URL(token).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int status = connection.getResponseCode();
                try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
                    answer = new JSONObject(text.toString("UTF-8"));
                }
                info = new ResponseInfo(status, answer.optInt("code") == 0 ? null : answer.optString("msg"));
            } catch (IOException | JSONException | RuntimeException e) {
                info = new ResponseInfo(-1, e.toString());
            }
            ResponseInfo result = info;
            JSONObject response = answer;
            new Handler(Looper.getMainLooper()).post(() -> {
                // Progress is reported once, as 1.0, and only when the upload succeeded; the Qiniu
                // SDK calls the progress handler again and again with the share sent so far while
                // the upload runs.
                if (result.isOK() && options != null && options.progressHandler != null) options.progressHandler.progress(key, 1.0);
                handler.complete(key, result, response);
            });
        }, "qiniu-upload").start();
    }
}
