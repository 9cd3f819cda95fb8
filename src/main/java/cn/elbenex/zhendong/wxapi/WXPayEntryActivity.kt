package cn.elbenex.zhendong.wxapi

import android.app.Activity
import android.os.Bundle
import cn.elbenex.zhendong.common.WECHAT_APPID
import cn.elbenex.zhendong.data.event.WechatPayEvent
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat comes back here after a payment; the result (paid only with errCode 0) is posted as a
 * WechatPayEvent and the screen closes at once.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, WECHAT_APPID).handleIntent(intent, this)
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is PayResp) EventBus.getDefault().post(WechatPayEvent(resp.errCode == BaseResp.ErrCode.ERR_OK))
    }
}
