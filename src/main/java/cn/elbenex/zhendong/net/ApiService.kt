/*
 * Declares the app's HTTP API as one Retrofit interface, so each method stands for one server
 * endpoint and Retrofit builds the actual request from its annotations. Request data reaches the
 * server in one of two ways. GET methods spread a Map<String, Any> into query parameters through
 * @QueryMap, while POST methods send the same kind of map as the request body through @Body. Every
 * call returns an RxJava Observable of BaseEntity<T>, and T names the type the response payload is
 * converted into. Several endpoints are declared twice with different T, so the caller chooses the
 * method whose result type fits the response it expects.
 */
package cn.elbenex.zhendong.net

import cn.elbenex.baselibrary.data.entity.BaseEntity
import cn.elbenex.zhendong.data.entity.AboutUs
import cn.elbenex.zhendong.data.entity.ActivityGift
import cn.elbenex.zhendong.data.entity.Address
import cn.elbenex.zhendong.data.entity.Appointment
import cn.elbenex.zhendong.data.entity.AppointmentDetail
import cn.elbenex.zhendong.data.entity.Article
import cn.elbenex.zhendong.data.entity.ArticleDetail
import cn.elbenex.zhendong.data.entity.AwardRecord
import cn.elbenex.zhendong.data.entity.BannerData
import cn.elbenex.zhendong.data.entity.CalculateResult
import cn.elbenex.zhendong.data.entity.Catalog
import cn.elbenex.zhendong.data.entity.CheckVideo
import cn.elbenex.zhendong.data.entity.Comment
import cn.elbenex.zhendong.data.entity.CommentReply
import cn.elbenex.zhendong.data.entity.ConfirmOrder
import cn.elbenex.zhendong.data.entity.Coupon
import cn.elbenex.zhendong.data.entity.CouponCenter
import cn.elbenex.zhendong.data.entity.Course
import cn.elbenex.zhendong.data.entity.CourseDetail
import cn.elbenex.zhendong.data.entity.FanOrFollow
import cn.elbenex.zhendong.data.entity.Game
import cn.elbenex.zhendong.data.entity.GameDetail
import cn.elbenex.zhendong.data.entity.Goods
import cn.elbenex.zhendong.data.entity.GoodsDetail
import cn.elbenex.zhendong.data.entity.IntegralRecord
import cn.elbenex.zhendong.data.entity.Location
import cn.elbenex.zhendong.data.entity.LuckyDrawItem
import cn.elbenex.zhendong.data.entity.MallCar
import cn.elbenex.zhendong.data.entity.MallCategoryFirst
import cn.elbenex.zhendong.data.entity.MallGoods
import cn.elbenex.zhendong.data.entity.MallGoodsDetail
import cn.elbenex.zhendong.data.entity.MallOrder
import cn.elbenex.zhendong.data.entity.MyCoupon
import cn.elbenex.zhendong.data.entity.MyNews
import cn.elbenex.zhendong.data.entity.News
import cn.elbenex.zhendong.data.entity.NewsDetail
import cn.elbenex.zhendong.data.entity.NormalQuestion
import cn.elbenex.zhendong.data.entity.Order
import cn.elbenex.zhendong.data.entity.OrderDetail
import cn.elbenex.zhendong.data.entity.PayPrepayMsg
import cn.elbenex.zhendong.data.entity.QiNiuMsg
import cn.elbenex.zhendong.data.entity.QueryCardResult
import cn.elbenex.zhendong.data.entity.RechargeGift
import cn.elbenex.zhendong.data.entity.ShowPrice
import cn.elbenex.zhendong.data.entity.Stadium
import cn.elbenex.zhendong.data.entity.StadiumDetail
import cn.elbenex.zhendong.data.entity.StadiumMap
import cn.elbenex.zhendong.data.entity.StadiumPlace
import cn.elbenex.zhendong.data.entity.StadiumType
import cn.elbenex.zhendong.data.entity.User
import cn.elbenex.zhendong.data.entity.UserInfo
import cn.elbenex.zhendong.data.entity.WalletRecord
import cn.elbenex.zhendong.data.entity.WithdrawRecord
import cn.elbenex.zhendong.data.response.ComputePrice
import cn.elbenex.zhendong.data.response.ExpressTraceResponse
import cn.elbenex.zhendong.data.response.GameSignUpPayOrder
import cn.elbenex.zhendong.data.response.GameSignUpRecordResponse
import cn.elbenex.zhendong.data.response.GlobalSetting
import cn.elbenex.zhendong.data.response.LoginResponse
import cn.elbenex.zhendong.data.response.LuckyDraw
import cn.elbenex.zhendong.data.response.LuckyDrawTimes
import cn.elbenex.zhendong.data.response.MotionRecordResponse
import cn.elbenex.zhendong.data.response.ShowService
import cn.elbenex.zhendong.data.response.UseCouponResponse
import cn.elbenex.zhendong.pay.wechatpay.WeChatPayData
import cn.elbenex.zhendong.widgets.sort.SortItem

import io.reactivex.Observable

import kotlin.jvm.JvmSuppressWildcards

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    /**
     * 发送验证码
     */
    @POST("/api/frontend/sendSms")
    @JvmSuppressWildcards
    fun getVerifyCode(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 用户登录（手机号登录）
     */
    @POST("/api/frontend/user/loginByPhone")
    @JvmSuppressWildcards
    fun loginByPhone(@Body params: Map<String, Any>): Observable<BaseEntity<LoginResponse>>

    /**
     * Sends its map as the POST body and returns the same LoginResponse type as loginByPhone and
     * loginByPassword. Code that handles a successful login can therefore treat all four login
     * methods the same way, whichever one the user chose.
     */
    @POST("/api/frontend/user/loginByWxApp")
    @JvmSuppressWildcards
    fun loginByWeChat(@Body params: Map<String, Any>): Observable<BaseEntity<LoginResponse>>

    /**
     * Same request and response shape as loginByWeChat, posted to the loginByAliApp path instead.
     * The map passed in is serialized as the body, so the keys must match what that endpoint
     * reads.
     */
    @POST("/api/frontend/user/loginByAliApp")
    @JvmSuppressWildcards
    fun loginByAliPay(@Body params: Map<String, Any>): Observable<BaseEntity<LoginResponse>>

    /**
     * 用户登录（密码登录）
     */
    @POST("/api/frontend/user/loginByPassword")
    @JvmSuppressWildcards
    fun loginByPassword(@Body params: Map<String, Any>): Observable<BaseEntity<LoginResponse>>

    /**
     * 解除绑定
     */
    @POST("/api/frontend/user/unbind")
    @JvmSuppressWildcards
    fun unBind(@Body params: Map<String, Any>): Observable<BaseEntity<User>>

    /**
     * 用户忘记密码
     */
    @POST("/api/frontend/forgetPassword")
    @JvmSuppressWildcards
    fun forgetPassword(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 用户资料修改
     */
    @POST("/api/frontend/user/info")
    @JvmSuppressWildcards
    fun updateUserMsg(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 绑定微信
     */
    @POST("/api/frontend/bindWx")
    @JvmSuppressWildcards
    fun bindWeChat(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 绑定支付宝
     */
    @POST("/api/frontend/bindAli")
    @JvmSuppressWildcards
    fun bindAliPay(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 获取全局配置信息
     */
    @POST("/api/frontend/getGlobalSetting")
    @JvmSuppressWildcards
    fun getGlobalSetting(@Body params: Map<String, Any>): Observable<BaseEntity<GlobalSetting>>

    /**
     * 用户协议
     */
    @GET("/api/frontend/agreement")
    @JvmSuppressWildcards
    fun getUserService(@QueryMap params: Map<String, Any>): Observable<BaseEntity<ShowService>>

    /**
     * 兑换协议
     */
    @GET("/api/frontend/exchangeAgreement")
    @JvmSuppressWildcards
    fun getExchangeService(@QueryMap params: Map<String, Any>): Observable<BaseEntity<ShowService>>

    /**
     * 购买协议
     */
    @GET("/api/frontend/shoppingAgreement")
    @JvmSuppressWildcards
    fun getMallBuyService(@QueryMap params: Map<String, Any>): Observable<BaseEntity<ShowService>>

    /**
     * 获取banner列表
     */
    @GET("/api/frontend/banner")
    @JvmSuppressWildcards
    fun getBanner(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<BannerData>>>

    /**
     * 获取单个banner信息
     */
    @GET("/api/frontend/banner/{id}")
    @JvmSuppressWildcards
    fun getSingleBanner(@Path("id") id: Int): Observable<BaseEntity<BannerData>>

    /**
     * 获取场馆列表
     */
    @GET("/api/frontend/place")
    @JvmSuppressWildcards
    fun getStadiums(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Stadium>>>

    /**
     * 场地类型选择
     */
    @GET("/api/frontend/placeType")
    @JvmSuppressWildcards
    fun getStadiumTypes(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<StadiumType>>>

    /**
     * 获取筛选地点
     */
    @GET("/api/common/area/index")
    @JvmSuppressWildcards
    fun getProvince(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Location>>>

    /**
     * Returns the same Location element type as getProvince and getDistrict, so one list type can
     * hold any of the three area levels. The query map decides which cities come back, for example
     * a filter that selects one province.
     */
    @GET("/api/common/area/cities")
    @JvmSuppressWildcards
    fun getCity(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Location>>>

    @GET("/api/common/area/districts")
    @JvmSuppressWildcards
    fun getDistrict(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Location>>>

    /**
     * 获取场馆地图信息
     */
    @GET("/api/frontend/placeMap")
    @JvmSuppressWildcards
    fun getNearbyStadiumsMap(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<StadiumMap>>>

    /**
     * 获取场馆的详细信息
     */
    @GET("/api/frontend/placeDesc")
    @JvmSuppressWildcards
    fun getStadiumDetail(@QueryMap params: Map<String, Any>): Observable<BaseEntity<StadiumDetail>>

    /**
     * 获取场馆的场地
     */
    @GET("/api/frontend/placeItem")
    @JvmSuppressWildcards
    fun getStadiumPlace(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<StadiumPlace>>>

    /**
     * 获取场馆电话
     */
    @GET("/api/frontend/getPlacePhone")
    @JvmSuppressWildcards
    fun getStadiumPhone(@QueryMap params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 获取场馆预约情况
     */
    @GET("/api/frontend/placeAppointment")
    @JvmSuppressWildcards
    fun getStadiumAppointments(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Appointment>>>

    /**
     * 获取预约详情
     */
    @GET("/api/frontend/appointmentDesc")
    @JvmSuppressWildcards
    fun getAppointment(@QueryMap params: Map<String, Any>): Observable<BaseEntity<AppointmentDetail>>

    /**
     * 预约
     */
    @POST("/api/frontend/order/appointment")
    @JvmSuppressWildcards
    fun createOrder(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 一次性订单
     */
    @POST("/api/frontend/order/disposable")
    @JvmSuppressWildcards
    fun createDisposableOrder(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 支付
     */
    @POST("/api/frontend/pay")
    @JvmSuppressWildcards
    fun getPayInfo(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 微信支付
     */
    @POST("/api/frontend/pay")
    @JvmSuppressWildcards
    fun getPayInfoByWeChat(@Body params: Map<String, Any>): Observable<BaseEntity<WeChatPayData>>

    /**
     * 会员账户
     */
    @GET("/api/frontend/user/info")
    @JvmSuppressWildcards
    fun getUserMsg(@QueryMap params: Map<String, Any>): Observable<BaseEntity<User>>

    /**
     * 获取阿里登录参数
     */
    @GET("/api/frontend/user/infoStr")
    @JvmSuppressWildcards
    fun getAlipayLoginInfo(@QueryMap params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 余额充值
     */
    @GET("/api/frontend/recharge_plan/list")
    @JvmSuppressWildcards
    fun geRechargeList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<RechargeGift>>>

    /**
     * Posts to the same recharge path as getReChargePayInfoByWeChat. The only difference is that
     * the payload is read as a String instead of a WeChatPayData. Choose this variant only when
     * the parameters sent make the server return a string payload.
     */
    @POST("/api/frontend/recharge")
    @JvmSuppressWildcards
    fun getReChargePayInfo(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Twin of getReChargePayInfo. It sends the identical request but converts the payload into
     * WeChatPayData. Passing parameters that make the server return a plain string would leave the
     * converter with a body of the wrong shape.
     */
    @POST("/api/frontend/recharge")
    @JvmSuppressWildcards
    fun getReChargePayInfoByWeChat(@Body params: Map<String, Any>): Observable<BaseEntity<WeChatPayData>>

    /**
     * Plan-based recharge. It sends the map as the POST body to the recharging/plan path and reads
     * the payload as a String. Its twin getReChargePayInfoByWeChatByPlan covers the WeChatPayData
     * form of the same endpoint.
     */
    @POST("/api/frontend/recharging/plan")
    @JvmSuppressWildcards
    fun getReChargePayInfoByPlan(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Same endpoint and body as getReChargePayInfoByPlan, with the payload converted into
     * WeChatPayData. As with the other paired pay methods here, the result type is the only thing
     * that separates the two declarations.
     */
    @POST("/api/frontend/recharging/plan")
    @JvmSuppressWildcards
    fun getReChargePayInfoByWeChatByPlan(@Body params: Map<String, Any>): Observable<BaseEntity<WeChatPayData>>

    /**
     * Recharges with a card through the recharge/recharge_card path and returns a String payload.
     * queryCardValue reads a card's value from the recharge_card/discern path below that same card
     * path.
     */
    @POST("/api/frontend/recharge/recharge_card")
    @JvmSuppressWildcards
    fun reChargeByCard(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 兑换余额
     */
    @POST("/api/frontend/user/integralToBalance")
    @JvmSuppressWildcards
    fun exchangeBalance(@Body params: Map<String, Any>): Observable<BaseEntity<User>>

    /**
     * 积分兑换
     */
    @POST("/api/frontend/user/balanceToIntegral")
    @JvmSuppressWildcards
    fun exchangeIntegral(@Body params: Map<String, Any>): Observable<BaseEntity<User>>

    /**
     * 优惠券
     */
    @GET("/api/frontend/coupon/couponCenter")
    @JvmSuppressWildcards
    fun couponCenter(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<CouponCenter>>>

    /**
     * Lists the user's own coupons as MyCoupon items, a different element type from the
     * CouponCenter items that couponCenter returns. This is a GET, so every map entry is appended
     * to the URL as a query parameter.
     */
    @GET("/api/frontend/user/coupon")
    @JvmSuppressWildcards
    fun getMyCoupon(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<MyCoupon>>>

    /**
     * 优惠券领取
     */
    @POST("/api/frontend/coupon/receive")
    @JvmSuppressWildcards
    fun receiveCoupon(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 优惠券校验
     */
    @POST("/api/frontend/ticket/checkCode")
    @JvmSuppressWildcards
    fun checkCouponQRCode(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Unlike the other coupon queries, this returns a single UseCouponResponse object rather than
     * a bare list. Callers read any list from inside that object instead of iterating the payload
     * directly.
     */
    @GET("/api/frontend/coupon/able")
    @JvmSuppressWildcards
    fun useCouponList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<UseCouponResponse>>

    /**
     * 优惠券
     */
    @GET("/api/frontend/ticket")
    @JvmSuppressWildcards
    fun getCoupon(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Coupon>>>

    /**
     * Fetches one item from the ticket path and converts it into the same Coupon type that
     * getCoupon returns as list elements. A detail screen and a list row can therefore share one
     * model.
     */
    @GET("/api/frontend/ticket/desc")
    @JvmSuppressWildcards
    fun getCouponDetail(@QueryMap params: Map<String, Any>): Observable<BaseEntity<Coupon>>

    /**
     * 积分记录
     */
    @GET("/api/frontend/integralRecord")
    @JvmSuppressWildcards
    fun getIntegralRecord(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<IntegralRecord>>>

    /**
     * 预约记录
     */
    @GET("/api/frontend/myAppointment")
    @JvmSuppressWildcards
    fun getAppointments(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Appointment>>>

    /**
     * 收藏的场馆
     */
    @GET("/api/frontend/myFavorite")
    @JvmSuppressWildcards
    fun getMyCollectStadiums(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Stadium>>>

    /**
     * 更新收藏状态
     */
    @POST("/api/frontend/favorite")
    @JvmSuppressWildcards
    fun updateCollectState(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 点赞
     */
    @POST("/api/frontend/favor")
    @JvmSuppressWildcards
    fun updateLike(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 评论场馆
     */
    @POST("/api/frontend/commentPlace")
    @JvmSuppressWildcards
    fun stadiumComment(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 发表评论
     */
    @POST("/api/frontend/comment")
    @JvmSuppressWildcards
    fun comment(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 评论
     */
    @GET("/api/frontend/getComment")
    @JvmSuppressWildcards
    fun getComment(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Comment>>>

    /**
     * 获取评论的回复
     */
    @GET("/api/frontend/getReply")
    @JvmSuppressWildcards
    fun getCommentReply(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<CommentReply>>>

    /**
     * 用户反馈
     */
    @POST("/api/frontend/feedback")
    @JvmSuppressWildcards
    fun feedback(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 常见问题
     */
    @GET("/api/frontend/problem")
    @JvmSuppressWildcards
    fun getNormalQuestion(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<NormalQuestion>>>

    /**
     * 获取课程目录列表
     */
    @GET("/api/frontend/courseItem/list")
    @JvmSuppressWildcards
    fun getCatalogList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Catalog>>>

    /**
     * 新建目录
     */
    @POST("/api/frontend/courseItem/store")
    @JvmSuppressWildcards
    fun newCatalog(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 获取目录详情
     */
    @GET("/api/frontend/courseItem/desc")
    @JvmSuppressWildcards
    fun getCatalogItem(@QueryMap params: Map<String, Any>): Observable<BaseEntity<CourseDetail.CatalogItem>>

    /**
     * 目录排序
     */
    @POST("/api/frontend/courseItem/sort")
    @JvmSuppressWildcards
    fun catalogSort(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 获取课程列表
     */
    @GET("/api/frontend/course/list")
    @JvmSuppressWildcards
    fun getCourseList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Course>>>

    /**
     * 获取课程分类
     */
    @GET("/api/frontend/course/type")
    @JvmSuppressWildcards
    fun getCourseType(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<SortItem>>>

    /**
     * 获取课程详情
     */
    @GET("/api/frontend/course/desc")
    @JvmSuppressWildcards
    fun getCourseDetail(@QueryMap params: Map<String, Any>): Observable<BaseEntity<CourseDetail>>

    /**
     * 观看次数统计
     */
    @POST("/api/frontend/course/playamount")
    @JvmSuppressWildcards
    fun addPlayCount(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 购买课程
     */
    @POST("/api/frontend/course/buy")
    @JvmSuppressWildcards
    fun buyCourse(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 获取课程审核视频
     */
    @GET("/api/frontend/course/verify")
    @JvmSuppressWildcards
    fun getCheckVideo(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<CheckVideo>>>

    /**
     * 信息确认(身份证验证)
     */
    @POST("/api/frontend/IDCardRegistration")
    @JvmSuppressWildcards
    fun verifyIDCard(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 获取课程支付信息
     */
    @POST("/api/frontend/coursePay")
    @JvmSuppressWildcards
    fun getCoursePayInfo(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * WeChatPayData twin of getCoursePayInfo. Both post the same body to coursePay, and only the
     * conversion of the payload differs. Pick the variant that matches the payment data the server
     * sends back for the parameters given.
     */
    @POST("/api/frontend/coursePay")
    @JvmSuppressWildcards
    fun getCoursePayInfoByWeChat(@Body params: Map<String, Any>): Observable<BaseEntity<WeChatPayData>>

    /**
     * 文章分享
     */
    @POST("/api/frontend/article/share")
    @JvmSuppressWildcards
    fun articleShare(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 云存储token
     */
    @GET("/api/common/upload/token")
    @JvmSuppressWildcards
    fun getQiniuToken(@QueryMap params: Map<String, Any>): Observable<BaseEntity<QiNiuMsg>>

    /**
     * 收藏文章列表
     */
    @GET("/api/frontend/favoritesArticle")
    @JvmSuppressWildcards
    fun getCollectArticles(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Article>>>

    /**
     * 我的文章列表
     */
    @GET("/api/frontend/myArticle")
    @JvmSuppressWildcards
    fun getMyArticles(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Article>>>

    /**
     * 我的课程列表
     */
    @GET("/api/frontend/course/my")
    @JvmSuppressWildcards
    fun getMyPublishCourse(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Course>>>

    /**
     * 发布课程
     */
    @POST("/api/frontend/course/add")
    @JvmSuppressWildcards
    fun newCourse(@Body params: Map<String, Any>): Observable<BaseEntity<Course>>

    /**
     * 修改课程
     */
    @POST("/api/frontend/course/update")
    @JvmSuppressWildcards
    fun updateCourse(@Body params: Map<String, Any>): Observable<BaseEntity<Course>>

    /**
     * 我购买的课程列表
     */
    @GET("/api/frontend/course/myBuyCourse")
    @JvmSuppressWildcards
    fun getMyBuyCourse(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Course>>>

    /**
     * 我收藏的课程列表
     */
    @GET("/api/frontend/course/myFavorites")
    @JvmSuppressWildcards
    fun getMyCollectCourse(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Course>>>

    /**
     * 更新课程状态
     */
    @POST("/api/frontend/course/status")
    @JvmSuppressWildcards
    fun updateCourseStatus(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 获取文章列表
     */
    @GET("/api/frontend/article")
    @JvmSuppressWildcards
    fun getArticles(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Article>>>

    /**
     * 获取文章详情
     */
    @GET("/api/frontend/articleDesc")
    @JvmSuppressWildcards
    fun getArticleDetail(@QueryMap params: Map<String, Any>): Observable<BaseEntity<ArticleDetail>>

    /**
     * 新建文章
     */
    @POST("/api/frontend/article")
    @JvmSuppressWildcards
    fun newArticle(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 删除文章
     */
    @POST("/api/frontend/article/del")
    @JvmSuppressWildcards
    fun deleteArticle(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 获取文章评论
     */
    @GET("/api/frontend/articleComment")
    @JvmSuppressWildcards
    fun getArticleComment(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Comment>>>

    /**
     * 评论文章
     */
    @POST("/api/frontend/articleComment")
    @JvmSuppressWildcards
    fun commentArticle(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 资讯列表
     */
    @GET("/api/frontend/information/list")
    @JvmSuppressWildcards
    fun getNewsList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<News>>>

    /**
     * 资讯列表筛选条件
     */
    @GET("/api/frontend/information/type")
    @JvmSuppressWildcards
    fun getNewsType(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<SortItem>>>

    /**
     * 查看他人文章
     */
    @GET("api/frontend/other/article")
    @JvmSuppressWildcards
    fun getUserArticleList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Article>>>

    /**
     * 查看他的课程列表
     */
    @GET("api/frontend/other/course")
    @JvmSuppressWildcards
    fun getUserCourseList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Course>>>

    /**
     * 查看他人信息
     */
    @GET("/api/frontend/other/info")
    @JvmSuppressWildcards
    fun getUserInfo(@QueryMap params: Map<String, Any>): Observable<BaseEntity<UserInfo>>

    /**
     * 资讯分类
     */
    @GET("/api/frontend/information/classify")
    @JvmSuppressWildcards
    fun getNewsClassify(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<SortItem>>>

    /**
     * 我的资讯列表
     */
    @GET("/api/frontend/information/my")
    @JvmSuppressWildcards
    fun getMyNews(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<MyNews>>>

    /**
     * 获取资讯详情
     */
    @GET("/api/frontend/information/desc")
    @JvmSuppressWildcards
    fun getNewsDetail(@QueryMap params: Map<String, Any>): Observable<BaseEntity<NewsDetail>>

    /**
     * 资讯转发
     */
    @POST("/api/frontend/information/share")
    @JvmSuppressWildcards
    fun NewsShare(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 资讯报名
     */
    @POST("/api/frontend/information/enroll")
    @JvmSuppressWildcards
    fun joinInGames(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 关于我们
     */
    @GET("/api/frontend/globalSettingInfo")
    @JvmSuppressWildcards
    fun getAboutUsData(@QueryMap params: Map<String, Any>): Observable<BaseEntity<AboutUs>>

    /**
     * 用户关注列表
     */
    @GET("/api/frontend/follow")
    @JvmSuppressWildcards
    fun getFollow(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<FanOrFollow>>>

    /**
     * 关注用户
     */
    @POST("/api/frontend/focus")
    @JvmSuppressWildcards
    fun focus(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 用户取消关注
     */
    @POST("/api/frontend/detach")
    @JvmSuppressWildcards
    fun cancelFocus(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 资金记录
     */
    @GET("/api/frontend/moneyRecord")
    @JvmSuppressWildcards
    fun getWalletRecord(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<WalletRecord>>>

    /**
     * 提现记录
     */
    @GET("/api/frontend/cashOutRecord")
    @JvmSuppressWildcards
    fun getWithdrawRecord(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<WithdrawRecord>>>

    /**
     * 提现
     */
    @POST("/api/frontend/cashOut")
    @JvmSuppressWildcards
    fun withdraw(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 兑换记录
     */
    @GET("/api/frontend/goodsOrder")
    @JvmSuppressWildcards
    fun getOrderList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Order>>>

    /**
     * 下单
     */
    @POST("/api/frontend/goodsOrder")
    @JvmSuppressWildcards
    fun exchangeGoods(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 积分商品兑换记录详情
     */
    @GET("/api/frontend/goodsOrder/desc")
    @JvmSuppressWildcards
    fun getOrderDetail(@QueryMap params: Map<String, Any>): Observable<BaseEntity<OrderDetail>>

    /**
     * 确认收货
     */
    @GET("/api/frontend/goodsOrder/comfirm")
    @JvmSuppressWildcards
    fun confirmOrder(@QueryMap params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 积分兑换商品列表
     */
    @GET("/api/frontend/goods/list")
    @JvmSuppressWildcards
    fun getGoodsList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Goods>>>

    /**
     * 积分兑换商品列表的商品分类
     */
    @GET("/api/frontend/goodsType")
    @JvmSuppressWildcards
    fun getGoodsType(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<SortItem>>>

    /**
     * 积分兑换商品的详情
     */
    @GET("/api/frontend/goods/desc")
    @JvmSuppressWildcards
    fun getGoodsDetail(@QueryMap params: Map<String, Any>): Observable<BaseEntity<GoodsDetail>>

    /**
     * 动作识别
     */
    @POST("/api/frontend/motion")
    @JvmSuppressWildcards
    fun uploadMotion(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Shares the motion path with uploadMotion. Here it is a GET, with the map sent as query
     * parameters, and the reply converted into a single MotionRecordResponse object. Only the HTTP
     * method tells the upload and the record query apart.
     */
    @GET("/api/frontend/motion")
    @JvmSuppressWildcards
    fun getMotionRecord(@QueryMap params: Map<String, Any>): Observable<BaseEntity<MotionRecordResponse>>

    /**
     *比赛报名
     */
    @GET("/api/frontend/match")
    @JvmSuppressWildcards
    fun getGameSignUpList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Game>>>

    /**
     * Posts the sign-up form as the body. Instead of the String payload most POSTs here return, it
     * gets back a GameSignUpPayOrder object. getPayInfoForGame and getPayInfoByWeChatForGame below
     * post to the matchApplicationPay path.
     */
    @POST("/api/frontend/match/application")
    @JvmSuppressWildcards
    fun gameSignUp(@Body params: Map<String, Any>): Observable<BaseEntity<GameSignUpPayOrder>>

    /**
     * Returns the user's sign-up records wrapped in one GameSignUpRecordResponse object, not as a
     * plain list like getGameSignUpList. Query map entries go into the URL.
     */
    @GET("/api/frontend/matchApplication")
    @JvmSuppressWildcards
    fun getGameSignUpRecord(@QueryMap params: Map<String, Any>): Observable<BaseEntity<GameSignUpRecordResponse>>

    /**
     * Fetches one match as a GameDetail. The identifying values travel in the query map, so a
     * missing key simply leaves that parameter out of the URL.
     */
    @GET("/api/frontend/match/detail")
    @JvmSuppressWildcards
    fun getGameDetail(@QueryMap params: Map<String, Any>): Observable<BaseEntity<GameDetail>>

    /**
     * Posts to matchApplicationPay and reads the payload as a String. It forms a pair with
     * getPayInfoByWeChatForGame, which differs only in its result type.
     */
    @POST("/api/frontend/matchApplicationPay")
    @JvmSuppressWildcards
    fun getPayInfoForGame(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Identical request to getPayInfoForGame, with the payload converted into WeChatPayData
     * instead. The caller must pick this one only when that endpoint's reply has the WeChatPayData
     * shape.
     */
    @POST("/api/frontend/matchApplicationPay")
    @JvmSuppressWildcards
    fun getPayInfoByWeChatForGame(@Body params: Map<String, Any>): Observable<BaseEntity<WeChatPayData>>

    /**
     * 获取场地价格
     */
    @GET("/api/frontend/placePrice")
    @JvmSuppressWildcards
    fun getStadiumPlacePrice(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<ShowPrice>>>

    /**
     *场馆分享
     */
    @POST("/api/frontend/place/share")
    @JvmSuppressWildcards
    fun stadiumShare(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 检查二维码
     */
    @POST("/api/frontend/checkCode")
    @JvmSuppressWildcards
    fun checkQRCode(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 抽奖相关
     * 获取抽奖奖品列表
     */
    @GET("/api/frontend/rewardList")
    @JvmSuppressWildcards
    fun getLuckyDrawList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<LuckyDrawItem>>>

    /**
     * 获取中奖记录
     */
    @GET("/api/frontend/luckDraw/record")
    @JvmSuppressWildcards
    fun getAwardRecord(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<AwardRecord>>>

    /**
     * Posts the map to rewardPay and reads a String payload. It is paired with
     * getRewardPayInfoByWeChat on the same path in the same way as the other pay methods.
     */
    @POST("/api/frontend/rewardPay")
    @JvmSuppressWildcards
    fun getRewardPayInfo(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * WeChatPayData form of getRewardPayInfo. Both declarations send the same body to the same
     * endpoint, so the result type is the only choice the caller makes.
     */
    @POST("/api/frontend/rewardPay")
    @JvmSuppressWildcards
    fun getRewardPayInfoByWeChat(@Body params: Map<String, Any>): Observable<BaseEntity<WeChatPayData>>

    /**
     * Posts to rewardCourse, a different path from the two rewardPay methods, and reads the result
     * as a String.
     */
    @POST("/api/frontend/rewardCourse")
    @JvmSuppressWildcards
    fun reward(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 抽奖资格相关
     */
    @GET("/api/frontend/luckDraw/quantity")
    @JvmSuppressWildcards
    fun getLuckyDrawTimes(@QueryMap params: Map<String, Any>): Observable<BaseEntity<LuckyDrawTimes>>

    /**
     * Returns the same LuckyDrawTimes type as getLuckyDrawTimes. The caller can therefore update
     * the remaining draw count straight from this reply without querying luckDraw/quantity again.
     */
    @POST("/api/frontend/luckDraw/share")
    @JvmSuppressWildcards
    fun shareToWxAddLuckyCount(@Body params: Map<String, Any>): Observable<BaseEntity<LuckyDrawTimes>>

    /**
     * 参加抽奖
     */
    @POST("/api/frontend/luckDraw")
    @JvmSuppressWildcards
    fun luckyDraw(@Body params: Map<String, Any>): Observable<BaseEntity<LuckyDraw>>

    /**
     * 填写中奖收货信息
     */
    @POST("/api/frontend/luckDraw/fillIn")
    @JvmSuppressWildcards
    fun inputAddress(@Body params: Map<String, Any>): Observable<BaseEntity<AwardRecord>>

    /**
     * 收货地址
     */
    @GET("/api/frontend/address/list")
    @JvmSuppressWildcards
    fun getAddressList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<Address>>>

    /**
     * Posts the address map to address/store and gets back only a String. After saving, the caller
     * has to call getAddressList again to see the stored Address.
     */
    @POST("/api/frontend/address/store")
    @JvmSuppressWildcards
    fun updateAddress(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Deletes through a POST body rather than an HTTP DELETE, and returns a String payload. The
     * address to remove is identified by whatever the body map carries.
     */
    @POST("/api/frontend/address/del")
    @JvmSuppressWildcards
    fun deleteAddress(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 查询兑换卡金额
     */
    @GET("/api/frontend/recharge/recharge_card/discern")
    @JvmSuppressWildcards
    fun queryCardValue(@QueryMap params: Map<String, Any>): Observable<BaseEntity<QueryCardResult>>

    /**
     * 用户注销
     */
    @POST("/api/frontend/user/closeAccount")
    @JvmSuppressWildcards
    fun deleteAccount(): Observable<BaseEntity<String>>

    /**
     * 修改密码
     */
    @POST("/api/frontend/changePassword")
    @JvmSuppressWildcards
    fun changePassword(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * 验证手机号接口
     */
    @POST("/api/frontend/validateNewPhone")
    @JvmSuppressWildcards
    fun verifyNewPhone(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Counterpart of verifyNewPhone on the validateOldPhone path. It has the same body-map request
     * and String result, so the two differ only by path.
     */
    @POST("/api/frontend/validateOldPhone")
    @JvmSuppressWildcards
    fun verifyOldPhone(@Body params: Map<String, Any>): Observable<BaseEntity<String>>


    /**
     * Posts the map to computePrice and converts the reply into ComputePrice. It is distinct from
     * the shop's calculatePrice, which sends a cart list and returns CalculateResult.
     */
    @POST("/api/frontend/computePrice")
    @JvmSuppressWildcards
    fun computePrice(@Body params: Map<String, Any>): Observable<BaseEntity<ComputePrice>>

    /**
     * Unlike getGlobalSetting, which POSTs to the frontend path and returns a GlobalSetting
     * object, this GETs from the common path and yields a single String. Which setting it returns
     * depends on the query map the caller builds.
     */
    @GET("/api/common/globalsetting")
    @JvmSuppressWildcards
    fun getGlobalSettingSingle(@QueryMap params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Returns RechargeGift items, the same type geRechargeList uses. A gift the user owns and a
     * gift offered in a recharge plan therefore share one model.
     */
    @GET("/api/frontend/my_gift/via/recharge")
    @JvmSuppressWildcards
    fun getMyRechargeGifts(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<RechargeGift>>>

    /**
     * Posts the address fields for a recharge gift and receives the updated RechargeGift back. The
     * caller can replace its stored item with the returned one instead of refetching
     * getMyRechargeGifts.
     */
    @POST("/api/frontend/my_gift/via/recharge/update_address")
    @JvmSuppressWildcards
    fun setAddress(@Body params: Map<String, Any>): Observable<BaseEntity<RechargeGift>>

    /**
     * Lists gifts the user got through activities as ActivityGift items, on the activity branch
     * next to the recharge branch used by getMyRechargeGifts.
     */
    @GET("/api/frontend/my_gift/via/activity")
    @JvmSuppressWildcards
    fun getMyActivityGifts(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<ActivityGift>>>

    /**
     * Substitutes id into the {user_gift_id} segment and posts with no body. For example,
     * useGift(42) sends POST /api/frontend/my_gift/via/activity/42/used. Because id is an Int, the
     * segment is always a plain decimal number.
     */
    @POST("/api/frontend/my_gift/via/activity/{user_gift_id}/used")
    @JvmSuppressWildcards
    fun useGift(@Path("user_gift_id") id: Int): Observable<BaseEntity<String>>

    /**
     * Takes no parameters at all and returns one String from the flephant login_url path. This
     * path sits under /api/flephant rather than /api/frontend, like getFXPayPrepayMsg and the
     * getFXMallPayInfo pair.
     */
    @GET("/api/flephant/login_url")
    @JvmSuppressWildcards
    fun getFXUrl(): Observable<BaseEntity<String>>


    /*
    ======商城======
     */
    @GET("/api/frontend/shop/shopping_cart")
    @JvmSuppressWildcards
    fun getMallCarList(): Observable<BaseEntity<List<MallCar>>>

    /**
     * Adds an item to the shopping cart from the body map. The reply payload is left as an untyped
     * Map<String, Any>, so callers look values up by key and must cast each one themselves.
     */
    @POST("/api/frontend/shop/shopping_cart/add/product")
    @JvmSuppressWildcards
    fun addCar(@Body params: Map<String, Any>): Observable<BaseEntity<Map<String, Any>>>

    /**
     * Changes a cart line's quantity and, like addCar, returns an untyped map. A key missing from
     * the reply shows up only when the caller looks it up.
     */
    @POST("/api/frontend/shop/shopping_cart/update/product")
    @JvmSuppressWildcards
    fun updateCount(@Body params: Map<String, Any>): Observable<BaseEntity<Map<String, Any>>>

    /**
     * Removes cart products through a POST body, on the plural remove/products path, and reads a
     * String payload.
     */
    @POST("/api/frontend/shop/shopping_cart/remove/products")
    @JvmSuppressWildcards
    fun deleteCarItem(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Sends the cart lines as a JSON array body, not a map, and puts couponId into the URL. For
     * example, couponId 7 produces ".../calculate_price?coupon_id=7". Since couponId is a non-null
     * Int, this signature has no way to omit coupon_id.
     */
    @POST("/api/frontend/shop/shopping_cart/calculate_price")
    @JvmSuppressWildcards
    fun calculatePrice(@Body params: List<MallCar>, @Query("coupon_id") couponId: Int): Observable<BaseEntity<CalculateResult>>

    @POST("/api/frontend/shop/order/confirm")
    @JvmSuppressWildcards
    fun getOrderData(@Body params: List<MallCar>, @Query("coupon_id") couponId: Int): Observable<BaseEntity<ConfirmOrder>>

    /**
     * Fetches the first level of shop categories as MallCategoryFirst items, with any filters
     * passed through the query map.
     */
    @GET("/api/frontend/shop/first_level")
    @JvmSuppressWildcards
    fun getCategory(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<MallCategoryFirst>>>

    /**
     * Lists shop products. The query map supplies the filters, for example a category or a page,
     * and each entry becomes a URL parameter.
     */
    @GET("/api/frontend/shop/products")
    @JvmSuppressWildcards
    fun getMallGoodsList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<MallGoods>>>

    /**
     * Fetches one product as MallGoodsDetail from the singular product path, next to the plural
     * products list path used by getMallGoodsList.
     */
    @GET("/api/frontend/shop/product")
    @JvmSuppressWildcards
    fun getMallGoodsDetail(@QueryMap params: Map<String, Any>): Observable<BaseEntity<MallGoodsDetail>>

    /**
     * Posts to shop order/paying and reads the payload as a String. getMallPayInfoByWeChat sends
     * the same request and converts the reply into WeChatPayData instead.
     */
    @POST("/api/frontend/shop/order/paying")
    @JvmSuppressWildcards
    fun getMallPayInfo(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * WeChatPayData twin of getMallPayInfo. Only the conversion of the payload differs, so the
     * caller must choose based on the shape of the reply it expects.
     */
    @POST("/api/frontend/shop/order/paying")
    @JvmSuppressWildcards
    fun getMallPayInfoByWeChat(@Body params: Map<String, Any>): Observable<BaseEntity<WeChatPayData>>

    /**
     * Lists shop orders as MallOrder items. getMallOrderDetail returns the same MallOrder type, so
     * a list row and the detail view share one model.
     */
    @GET("/api/frontend/shop/shopping_order")
    @JvmSuppressWildcards
    fun getMallOrderList(@QueryMap params: Map<String, Any>): Observable<BaseEntity<List<MallOrder>>>

    /**
     * Returns a single MallOrder from the detail path. The order is chosen by the query map, which
     * is sent as URL parameters.
     */
    @GET("/api/frontend/shop/shopping_order/detail")
    @JvmSuppressWildcards
    fun getMallOrderDetail(@QueryMap params: Map<String, Any>): Observable<BaseEntity<MallOrder>>

    /**
     * Reads a shop order's delivery tracking into one ExpressTraceResponse object, again selected
     * through query parameters.
     */
    @GET("/api/frontend/shop/shopping_order/express")
    @JvmSuppressWildcards
    fun getOrderExpressTrace(@QueryMap params: Map<String, Any>): Observable<BaseEntity<ExpressTraceResponse>>

    /**
     * Submits the shop order from the body map and gets back only a String payload, unlike
     * getOrderData, which returns a full ConfirmOrder.
     */
    @POST("/api/frontend/shop/order/submit")
    @JvmSuppressWildcards
    fun createMallOrder(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Changes an order's address through the goodsOrder path, the same branch as getOrderList,
     * exchangeGoods and getOrderDetail, not the shop/order branch used by the other mall order
     * calls.
     */
    @POST("/api/frontend/goodsOrder/modifyAddress")
    @JvmSuppressWildcards
    fun updateOrderAddress(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Cancels a shop order. Like receiptMallOrder and applyRefund, the reply is an untyped
     * Map<String, Any> that callers read by key.
     */
    @POST("/api/frontend/shop/order/cancel")
    @JvmSuppressWildcards
    fun cancelMallOrder(@Body params: Map<String, Any>): Observable<BaseEntity<Map<String, Any>>>

    /**
     * Withdraws a refund request on shop order/cancelRefund and reads a String payload, while
     * applyRefund opens the request and returns a map.
     */
    @POST("/api/frontend/shop/order/cancelRefund")
    @JvmSuppressWildcards
    fun cancelApplyRefund(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Confirms receipt of a shop order, with the reply left as an untyped map. This is separate
     * from confirmOrder, which uses a GET on the goodsOrder/comfirm path.
     */
    @POST("/api/frontend/shop/order/receipt")
    @JvmSuppressWildcards
    fun receiptMallOrder(@Body params: Map<String, Any>): Observable<BaseEntity<Map<String, Any>>>

    /**
     * Deletes a shop order through a POST body and returns a String payload.
     */
    @POST("/api/frontend/shop/order/delete")
    @JvmSuppressWildcards
    fun deleteMallOrder(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Opens a refund request on shop order/refund. The reply is an untyped map, so callers read
     * any returned fields by key.
     */
    @POST("/api/frontend/shop/order/refund")
    @JvmSuppressWildcards
    fun applyRefund(@Body params: Map<String, Any>): Observable<BaseEntity<Map<String, Any>>>

    /**
     * Posts to /api/frontend/reject, directly under frontend with no shop or order segment, and
     * reads a String. acceptOrder below has the same shape.
     */
    @POST("/api/frontend/reject")
    @JvmSuppressWildcards
    fun rejectOrder(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Counterpart of rejectOrder on /api/frontend/accept, with the same body-map request and
     * String result.
     */
    @POST("/api/frontend/accept")
    @JvmSuppressWildcards
    fun acceptOrder(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * Posts to shop order/prepay and returns a PayPrepayMsg. getFXPayPrepayMsg returns the same
     * type from the flephant path, so one handler can process either reply.
     */
    @POST("/api/frontend/shop/order/prepay")
    @JvmSuppressWildcards
    fun getPayPrepayMsg(@Body params: Map<String, Any>): Observable<BaseEntity<PayPrepayMsg>>

    /**
     * Same request and result shape as getPayPrepayMsg, but under /api/flephant/order instead of
     * /api/frontend/shop/order.
     */
    @POST("/api/flephant/order/prepay")
    @JvmSuppressWildcards
    fun getFXPayPrepayMsg(@Body params: Map<String, Any>): Observable<BaseEntity<PayPrepayMsg>>

    /**
     * Posts to flephant order/paying and reads a String payload. It mirrors getMallPayInfo on the
     * flephant path.
     */
    @POST("/api/flephant/order/paying")
    @JvmSuppressWildcards
    fun getFXMallPayInfo(@Body params: Map<String, Any>): Observable<BaseEntity<String>>

    /**
     * WeChatPayData twin of getFXMallPayInfo on the same path. As with every pay pair in this
     * interface, the request is identical and only the result conversion differs.
     */
    @POST("/api/flephant/order/paying")
    @JvmSuppressWildcards
    fun getFXMallPayInfoByWeChat(@Body params: Map<String, Any>): Observable<BaseEntity<WeChatPayData>>
}
