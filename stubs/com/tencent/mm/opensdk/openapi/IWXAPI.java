// Stand-in for the WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk.openapi).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the request to WeChat; its answer comes back to the app's wxapi entry activity. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from an entry activity's Intent and passes it to handler; false if none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
