/*
 * Sends WeChat requests: a sign-in request with user-info scope, and a web-page message to a chat
 * whose thumbnail Glide loads first. Both go through api, which builds and registers a new API
 * object on every access.
 */
package cn.elbenex.zhendong.wxapi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.app.Fragment
import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.zhendong.common.WECHAT_APPID
import cn.elbenex.zhendong.data.entity.StadiumDetail
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

/**
 * WeChat sign-in and web-page sharing to a chat. The answers arrive in WXEntryActivity, which posts
 * WechatLoginEvent or WechatShareSuccessEvent.
 */
object WxShareAndLoginUtils {

    /**
     * This is a getter, not a stored value. Each use creates an API object for the app id and
     * registers the app before the request is sent.
     */
    private val api: IWXAPI
        get() = WXAPIFactory.createWXAPI(BaseApplication.context, WECHAT_APPID).apply { registerApp(WECHAT_APPID) }

    fun weChatLogin() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "login"
        api.sendReq(req)
    }

    /**
     * Shares url with its title and description; the message goes once the thumbnail has loaded, or
     * without one if it cannot be loaded.
     */
    fun WxUrlShare(context: Context, url: String, title: String?, description: String?, thumbUrl: String?) {
        // Asks Glide for a 120 by 120 pixel bitmap. The application context keeps the load
        // independent of the calling screen.
        Glide.with(context.applicationContext).asBitmap().load(thumbUrl).into(object : SimpleTarget<Bitmap>(120, 120) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                share(url, title, description, resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                share(url, title, description, null)
            }
        })
    }

    fun shareStadium(fragment: Fragment, detail: StadiumDetail) {
        // Builds the share link from the stadium's id. The place name becomes the title, the
        // address the description and the cover the thumbnail.
        WxUrlShare(fragment.requireContext(), "https://api.app.example/share/stadiumDetail.html?id=${detail.id}",
                detail.place_name, detail.address_desc, detail.cover)
    }

    private fun share(url: String, title: String?, description: String?, thumb: Bitmap?) {
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = title
        message.description = description
        if (thumb != null) {
            // The thumbnail is sent as JPEG bytes at quality 80.
            message.thumbData = ByteArrayOutputStream().also { thumb.compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
        }
        val req = SendMessageToWX.Req()
        req.message = message
        // WXSceneSession sends the message to a chat the user picks in WeChat.
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }
}
