/*
 * Sets up the app process at startup: it stores itself as the shared context, sets global video
 * player options, restores the saved token and user, and registers the login screen. It then
 * starts push and Bugly, in that order. initPush sets the device token through a callback and
 * reads the app version. initBugly sets the upgrade checks and a custom upgrade dialog before it
 * starts Bugly.
 */
package cn.elbenex.zhendong.common

import android.content.Context
import android.content.pm.PackageInfo
import android.view.View
import android.widget.Button
import android.widget.ImageView
import cn.elbenex.baselibrary.common.AppManager
import cn.elbenex.baselibrary.common.BaseApplication
import cn.elbenex.baselibrary.utils.SharedPreferenceUtil
import cn.elbenex.zhendong.R
import cn.elbenex.zhendong.data.UserUtil
import cn.elbenex.zhendong.data.entity.User
import cn.elbenex.zhendong.ui.activity.login.LoginActivity
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory
import com.dueeeke.videoplayer.player.VideoViewConfig
import com.dueeeke.videoplayer.player.VideoViewManager
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import com.tencent.bugly.beta.ui.UILifecycleListener
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler

class App : BaseApplication() {

    override fun onCreate() {
        // Set before super.onCreate() so that base-class setup and the package lookup in initPush
        // use this instance as the shared context.
        context = this
        super.onCreate()
        // 视频播放设置
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create(this))
                //设置移动网络下不提示直接播放
                .setPlayOnMobileNetwork(true)
                //允许多个VideoView同时播放
                .setEnableParallelPlay(true)
                //不使用音频焦点
                .setEnableAudioFocus(false)
                .setScreenScale(5)
                .build()
        )

        // Falls back to an empty string when no token was saved, so the shared token is never
        // null.
        token = SharedPreferenceUtil.getInstance().get("token") ?: ""
        // Restores the user object cached under the "user" key into the static holder.
        UserUtil.user = SharedPreferenceUtil.getInstance().getObj<User>("user", User::class.java)
        //登录页面
        AppManager.getInstance().loginActivity = LoginActivity::class.java
        initPush()
        initBugly()
    }

    private fun initPush() {
        UMConfigure.init(
            this@App,
            "YOUR_UMENG_APPKEY",
            "Umeng",
            UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET"
        )
        val mPushAgent = PushAgent.getInstance(this@App)
        //注册推送服务
        mPushAgent.register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                BaseApplication.deviceToken = deviceToken
                //注册成功会返回device token
            }

            override fun onFailure(errorCode: String, errorDesc: String) {
                // On failure the shared token becomes the literal string "null", not a null value.
                BaseApplication.deviceToken = "null"
            }
        })
        val messageHandler: UmengNotificationClickHandler = UmengNotificationClickHandler()
        mPushAgent.notificationClickHandler = messageHandler
        // Looks up this app's own package and copies its version name into the shared version
        // field.
        val pinfo: PackageInfo =
            context.packageManager.getPackageInfo(context.packageName, 0)
        version = pinfo.versionName
    }

    private fun initBugly() {
        // 自动初始化
        Beta.autoInit = true
        // 应用启动后延迟5s自动检测升级
        Beta.initDelay = 5 * 1000.toLong()
        // Replaces Bugly's upgrade dialog with the app's own layout, whose view ids onResume below
        // looks up.
        Beta.upgradeDialogLayoutId = R.layout.layout_upgrade_dialog
        Beta.autoCheckUpgrade = true
        Beta.enableNotification = true
        Beta.enableHotfix = false
        Beta.upgradeCheckPeriod = 1000L
        // Only onResume changes the dialog's views; the other lifecycle callbacks do nothing.
        Beta.upgradeDialogLifecycleListener = object : UILifecycleListener<UpgradeInfo> {
            override fun onStart(context: Context, view: View, upgradeInfo: UpgradeInfo) {
            }

            override fun onResume(context: Context, view: View, upgradeInfo: UpgradeInfo) {
                val banner = view.findViewById<ImageView>(R.id.beta_upgrade_banner)
                val button = view.findViewById<Button>(R.id.beta_confirm_button)
                banner.scaleType = ImageView.ScaleType.CENTER_CROP
                // Example: an imageUrl of "" has length 0, so the banner is hidden, while any
                // non-empty URL keeps it visible.
                val s: String = upgradeInfo.imageUrl
                // 没有图片时隐藏横幅
                if (s.length == 0) {
                    banner.visibility = View.GONE
                }
                // publishType 为 2 时自动点击确认按钮
                if (upgradeInfo.publishType == 2) {
                    // Clicks confirm from code, so for this publish type the upgrade goes ahead
                    // without a tap from the user.
                    button.performClick()
                }
            }

            override fun onPause(context: Context, view: View, upgradeInfo: UpgradeInfo) {

            }

            override fun onStop(context: Context, view: View, upgradeInfo: UpgradeInfo) {
            }

            override fun onDestroy(context: Context, view: View, upgradeInfo: UpgradeInfo) {
            }

            override fun onCreate(context: Context, view: View, upgradeInfo: UpgradeInfo) {}
        }
        // Runs after every Beta setting above is assigned, so Bugly starts with those settings
        // already in place.
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }
}
