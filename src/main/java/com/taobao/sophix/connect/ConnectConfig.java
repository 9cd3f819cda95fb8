/*
 * Holds process-wide connection settings as static state: a host, a default-host flag and a URL
 * scheme prefix. setEnvironment picks from the fixed table only while no host is set, whereas
 * setHost replaces any host.
 */
package com.taobao.sophix.connect;

import android.text.TextUtils;

import com.taobao.sophix.util.Logger;

public class ConnectConfig {
    // Hosts selectable by environment index
    private static final String[] hosts = new String[]{
            "hotfix-api.aliyuncs.com",
            "pre-hotfix-api.aliyun.com",
            "10.101.84.136"
    };
    public static String host;
    public static boolean useDefaultHost = true;

    public static String scheme = "https://";

    public static void setEnvironment(int environment, boolean https) {
        if (!TextUtils.isEmpty(host)) {
            Logger.warn("ConnectConfig", "fail to set env because host is already set");
        } else {
            // Indexes outside 0 to 2 leave host and scheme unchanged.
            if (environment < 0 || environment > 2) {
                return;
            }
            host = hosts[environment];
            setHttps(https);
        }
    }

    public static void setHost(String host, boolean https) {
        if (TextUtils.isEmpty(host)) return;
        ConnectConfig.host = host;
        setHttps(https);
        // Only this setter clears the flag; setEnvironment leaves it true despite changing the
        // host.
        useDefaultHost = false;
        Logger.info("ConnectConfig", "setHost", "host", host, "https", https);
    }

    private static void setHttps(boolean https) {
        scheme = https ? "https://" : "http://";
    }

}
