package cn.elbenex.zhendong.wxapi

import android.app.Activity
import android.os.Bundle
import cn.elbenex.zhendong.common.WECHAT_APPID
import cn.elbenex.zhendong.data.event.WechatLoginEvent
import cn.elbenex.zhendong.data.event.WechatShareSuccessEvent
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat comes back here after a sign-in or a share; the answer is passed on as an event and the screen
 * closes at once.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, WECHAT_APPID).handleIntent(intent, this)
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) return
        when (resp) {
            is SendAuth.Resp -> EventBus.getDefault().post(WechatLoginEvent(resp.code))
            is SendMessageToWX.Resp -> EventBus.getDefault().post(WechatShareSuccessEvent())
        }
    }
}
