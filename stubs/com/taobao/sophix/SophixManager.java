// Stand-in for Aliyun Sophix's SophixManager (com.taobao.sophix): asks a patch server on this machine; loads no patch.
package com.taobao.sophix;

import android.text.TextUtils;

import com.taobao.sophix.connect.ConnectConfig;
import com.taobao.sophix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SophixManager {

    private static final String TAG = "SophixManager";
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /**
     * The host is the system property "sophix.host", else a host given by ConnectConfig.setHost; the
     * environment hosts ConnectConfig names are never asked. The answer is logged through Logger.
     */
    public void queryAndLoadNewPatch() {
        String host = System.getProperty("sophix.host");
        if (TextUtils.isEmpty(host) && !ConnectConfig.useDefaultHost) host = ConnectConfig.host;
        if (TextUtils.isEmpty(host)) {
            Logger.info(TAG, "queryAndLoadNewPatch", "result", "no new patch", "reason", "no patch server set");
            return;
        }
        final String address = ConnectConfig.scheme + host + "/patch";
        // The outcome is only logged and no load-status listener is told, unlike Sophix, which
        // reports each query's result through the patch-load status listener given to it at setup.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                int code = connection.getResponseCode();
                String body = "";
                if (code == 200) {
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                        body = out.toString("UTF-8").trim();
                    }
                }
                connection.disconnect();
                if (body.isEmpty() || new JSONObject(body).isNull("data")) {
                    Logger.info(TAG, "queryAndLoadNewPatch", "url", address, "code", code, "result", "no new patch");
                } else {
                    Logger.info(TAG, "queryAndLoadNewPatch", "url", address, "result", "new patch, not loaded by this stand-in", "patch", body);
                }
            } catch (IOException | JSONException e) {
                Logger.warn(TAG, "queryAndLoadNewPatch url=" + address + " result=no new patch (" + e + ")");
            }
        }, "sophix-query").start();
    }
}
