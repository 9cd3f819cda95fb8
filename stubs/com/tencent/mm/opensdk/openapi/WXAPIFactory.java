// Stand-in for the WeChat OpenSDK's WXAPIFactory (com.tencent.mm.opensdk.openapi): its IWXAPI plays WeChat.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Each request is answered at once by starting the app's wxapi.WXEntryActivity (sign-in: AUTH_CODE; share:
 * sent) or wxapi.WXPayEntryActivity (pay: cancelled, unless a test sets answerPaid) with the answer in its Intent.
 */
public class WXAPIFactory {

    /** For tests only: true makes payments answer paid (errCode 0). */
    public static boolean answerPaid = false;
    /**
     * Every sign-in gets this same fixed code, where WeChat issues a new one-time code for each
     * sign-in.
     */
    public static final String AUTH_CODE = "wechat-auth-code";

    private static final String KIND = "_wx_kind";
    private static final String ERR_CODE = "_wx_errCode";
    private static final String CODE = "_wx_code";
    private static final String STATE = "_wx_state";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // Always true here, with no WeChat app involved; the OpenSDK's registerApp talks
                // to the installed WeChat and can return false.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent answer = new Intent();
                if (req instanceof SendAuth.Req) {
                    answer.putExtra(KIND, "auth").putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK)
                            .putExtra(CODE, AUTH_CODE).putExtra(STATE, ((SendAuth.Req) req).state);
                } else if (req instanceof SendMessageToWX.Req) {
                    answer.putExtra(KIND, "message").putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
                } else if (req instanceof PayReq) {
                    answer.putExtra(KIND, "pay")
                            .putExtra(ERR_CODE, answerPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                } else {
                    return false;
                }
                String entry = req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
                answer.setClassName(context, context.getPackageName() + entry);
                if (!(context instanceof Activity)) answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                String kind = intent.getStringExtra(KIND);
                BaseResp resp;
                if ("auth".equals(kind)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(CODE);
                    auth.state = intent.getStringExtra(STATE);
                    resp = auth;
                } else if ("message".equals(kind)) {
                    resp = new SendMessageToWX.Resp();
                } else if ("pay".equals(kind)) {
                    resp = new PayResp();
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
