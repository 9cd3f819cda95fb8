/*
 * Renders a coupon code as a QR image in a centered popup. When the code is present, onCreate
 * encodes it into a bitmap inside an Observable, applies the transformer built from the activity
 * lifecycle provider, and gives the bitmap to Glide. The code text and the close button are set
 * directly.
 */
package cn.elbenex.zhendong.widgets.popwin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import cn.elbenex.baselibrary.common.Dp2px
import cn.elbenex.baselibrary.rx.RxSchedulers
import cn.elbenex.baselibrary.widgets.xpopup.core.CenterPopupView
import cn.elbenex.zhendong.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

class ShowQRCodePopupWin constructor(
    context: Context,
    private val code: String?,
    private val lifecycleProvider: LifecycleProvider<ActivityEvent>
) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_show_qrcode
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Null or empty codes show a toast and dismiss at once, so no image, code text or close
        // listener is set.
        if (code.isNullOrEmpty()) {
            Toast.makeText(context, "数据为空", Toast.LENGTH_SHORT).show()
            dismiss()
        } else {
            // Encoding happens inside the emitter, so an exception it throws goes to the error
            // callback instead of out of onCreate.
            Observable
                .create(ObservableOnSubscribe<Bitmap> { emitter ->
                    emitter.onNext(QRCodeEncoder.syncEncodeQRCode(code, Dp2px(context, 150f)))
                })
                .compose(RxSchedulers.compose(lifecycleProvider))
                .subscribe({
                    // Glide center-crops the in-memory bitmap, shows the placeholder while loading
                    // and the error image on failure, and cross-fades in over 250 ms.
                    Glide.with(context)
                        .load(it)
                        .centerCrop()
                        .apply(
                            RequestOptions()
                                .error(R.drawable.ic_img_error)
                                .placeholder(R.drawable.shape_img_placeholder)
                        )
                        .transition(
                            DrawableTransitionOptions.with(
                                DrawableCrossFadeFactory.Builder(250).setCrossFadeEnabled(true)
                                    .build()
                            )
                        )
                        .into(findViewById<ImageView>(R.id.mImgQRCode))
                }, {
                    // Only encoding or stream errors land here; Glide failures show the error
                    // drawable instead.
                    Toast.makeText(context, "二维码加载出错，请重试", Toast.LENGTH_SHORT).show()
                })

            findViewById<TextView>(R.id.mTvCode).text = "券码：$code"
            findViewById<ImageView>(R.id.mImgDelete).setOnClickListener { dismiss() }
        }
    }
}
