/*
 * Declares the app's HTTP API as a Retrofit interface covering login, content feeds, comments,
 * follows, the shopping cart, orders, after-sales, the wallet, gift money, messages and uploads.
 * Retrofit builds the implementation, and each call returns an RxJava Observable of ResponseCustom
 * wrapping a typed payload. Several calls share identifiers, so their results feed later calls. A
 * settleId is taken by confirmOrderApi, craeteOrderApi, payInfoApi and payPlatformApi. A bindToken
 * is taken by bindPhoneApi and unbindPhoneApi. A paymentToken is sent by the pay calls, and
 * checkWalletpswApi returns a PayMoneyTokenInfo. Form POSTs use @Field, GETs use @Query, and a few
 * endpoints substitute a {id} path segment.
 */
package com.zalletia.base.network;

import com.zalletia.base.moduleInfo.AddressInfo;
import com.zalletia.base.moduleInfo.AginSendDMInfo;
import com.zalletia.base.moduleInfo.AllAddressInfo;
import com.zalletia.base.moduleInfo.AllMessageInfo;
import com.zalletia.base.moduleInfo.AllStoreInfo;
import com.zalletia.base.moduleInfo.AllTopicInfo;
import com.zalletia.base.moduleInfo.ApplyRefundInfo;
import com.zalletia.base.moduleInfo.AreaAddressList;
import com.zalletia.base.moduleInfo.BindPhoneInfo;
import com.zalletia.base.moduleInfo.CheckAliPayResultInfo;
import com.zalletia.base.moduleInfo.CheckVersionInfo;
import com.zalletia.base.moduleInfo.CollectStoreInfo;
import com.zalletia.base.moduleInfo.CommodityCommentInfo;
import com.zalletia.base.moduleInfo.CommodityResultInfo;
import com.zalletia.base.moduleInfo.ConfirmOrderInfo;
import com.zalletia.base.moduleInfo.ConfirmPayInfo;
import com.zalletia.base.moduleInfo.ContentInfo;
import com.zalletia.base.moduleInfo.CouponRecordInfo;
import com.zalletia.base.moduleInfo.CreateOrderInfo;
import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.moduleInfo.DynamicListInfo;
import com.zalletia.base.moduleInfo.DynamicResultInfo;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.moduleInfo.EditUserInfo;
import com.zalletia.base.moduleInfo.HelpDetailsInfo;
import com.zalletia.base.moduleInfo.HomeBannerInfo;
import com.zalletia.base.moduleInfo.HomeConfigInfo;
import com.zalletia.base.moduleInfo.HomeFeedInfo;
import com.zalletia.base.moduleInfo.HomeMessageInfo;
import com.zalletia.base.moduleInfo.HomeRecommendInfo;
import com.zalletia.base.moduleInfo.IncomeRecordInfo;
import com.zalletia.base.moduleInfo.LogisticsCompyInfo;
import com.zalletia.base.moduleInfo.LogisticsInfo;
import com.zalletia.base.moduleInfo.LookAddressListInfo;
import com.zalletia.base.moduleInfo.LookBrandInfo;
import com.zalletia.base.moduleInfo.LookIndexInfo;
import com.zalletia.base.moduleInfo.MaxHotTopicInfo;
import com.zalletia.base.moduleInfo.MessageIndexInfo;
import com.zalletia.base.moduleInfo.MineFansInfo;
import com.zalletia.base.moduleInfo.MineIndexInfo;
import com.zalletia.base.moduleInfo.MineZanInfo;
import com.zalletia.base.moduleInfo.MyAttentionListInfo;
import com.zalletia.base.moduleInfo.NegotiateHistoryInfo;
import com.zalletia.base.moduleInfo.OrderCommentInfo;
import com.zalletia.base.moduleInfo.OrderDetailsInfo;
import com.zalletia.base.moduleInfo.OrderListInfo;
import com.zalletia.base.moduleInfo.PayMoneyTokenInfo;
import com.zalletia.base.moduleInfo.PayPlatformInfo;
import com.zalletia.base.moduleInfo.PayRedpackConfigInfo;
import com.zalletia.base.moduleInfo.PhoneBookInfo;
import com.zalletia.base.moduleInfo.Publishinfo;
import com.zalletia.base.moduleInfo.ReciveMoneyInfo;
import com.zalletia.base.moduleInfo.RecommendAttentionInfo;
import com.zalletia.base.moduleInfo.RecommendCommodityInfo;
import com.zalletia.base.moduleInfo.RecommendStoreInfo;
import com.zalletia.base.moduleInfo.RecommendThemeInfo;
import com.zalletia.base.moduleInfo.RedpackRecordInfo;
import com.zalletia.base.moduleInfo.RefundDetailsInfo;
import com.zalletia.base.moduleInfo.RefundListInfo;
import com.zalletia.base.moduleInfo.ReturnCommodityInfo;
import com.zalletia.base.moduleInfo.RewardMoneyInfo;
import com.zalletia.base.moduleInfo.SearchKeywordInfo;
import com.zalletia.base.moduleInfo.SelectBrandInfo;
import com.zalletia.base.moduleInfo.SelectCommodityTopicInfo;
import com.zalletia.base.moduleInfo.SelectNumberInfo;
import com.zalletia.base.moduleInfo.SelectTopicInfo;
import com.zalletia.base.moduleInfo.SendDMInfo;
import com.zalletia.base.moduleInfo.SendDynamicInfo;
import com.zalletia.base.moduleInfo.SendMoneyInfo;
import com.zalletia.base.moduleInfo.ServiceStatusInfo;
import com.zalletia.base.moduleInfo.SettingBindStatusInfo;
import com.zalletia.base.moduleInfo.ShareRedpackConfigInfo;
import com.zalletia.base.moduleInfo.ShoppingCartListInfo;
import com.zalletia.base.moduleInfo.ShowCommodityInfo;
import com.zalletia.base.moduleInfo.ShowPublishInfo;
import com.zalletia.base.moduleInfo.ShowZanInfo;
import com.zalletia.base.moduleInfo.SignatureInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.moduleInfo.SponsorInfo;
import com.zalletia.base.moduleInfo.StoreDetailsInfo;
import com.zalletia.base.moduleInfo.StoreTableInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.moduleInfo.TopicDetailsInfo;
import com.zalletia.base.moduleInfo.TopicResultInfo;
import com.zalletia.base.moduleInfo.UnOrderCommentInfo;
import com.zalletia.base.moduleInfo.UserHomeInfo;
import com.zalletia.base.moduleInfo.UserInfo;
import com.zalletia.base.moduleInfo.UserResultInfo;
import com.zalletia.base.moduleInfo.WalletConfigInfo;
import com.zalletia.base.moduleInfo.WalletMoneyDetailsInfo;
import com.zalletia.base.moduleInfo.WechatLoginfo;
import com.zalletia.base.moduleInfo.WithdrawRecordInfo;
import com.zalletia.base.moduleInfo.WithdrawResultInfo;
import com.zalletia.base.moduleInfo.ZanPublishDynamicInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /** 获取各个版本APP最新版本信息 */
    @GET("/api/common/version/android")
    Observable<ResponseCustom<CheckVersionInfo>> checkVersionApi();

    /** 用于询问是否在登陆中 */
    @GET("/api/user/app/get-login")
    Observable<ResponseCustom<Object>> getLoginApi();

    /** 获取手机号登录信息 */
    @FormUrlEncoded
    @POST("/api/user/app/login")
    Observable<ResponseCustom<UserInfo>> loginApi(@Field("phone") String phone, @Field("smsCode") String smsCode);

    /** 获取绑定手机号码 */
    @FormUrlEncoded
    @POST("/api/user/app/login2/bind/confirm")
    Observable<ResponseCustom<BindPhoneInfo>> bindPhoneApi(@Field("phone") String phone, @Field("smsCode") String smsCode, @Field("bindToken") String bindToken);

    /** 获取wx.token_Info */
    @FormUrlEncoded
    @POST("/api/user/app/login2/auth/wechat/app")
    Observable<ResponseCustom<WechatLoginfo>> wechaetLogInfoApi(@Field("openId") String openId, @Field("accessToken") String accessToken);

    /** 获取wx登录信息 */
    @FormUrlEncoded
    @POST("/api/user/app/wechat/login")
    Observable<ResponseCustom<UserInfo>> checkUserInfoApi(@Field("openId") String openId, @Field("accessToken") String accessToken);

    /** 绑定第三方账号信息 */
    @FormUrlEncoded
    @POST("/api/user/app/wechat/bind")
    Observable<ResponseCustom<UserInfo>> bindPlatformApi(@Field("openId") String openId, @Field("accessToken") String accessToken, @Field("phone") String phone, @Field("smsCode") String smsCode);

    /** 获取绑定手机号验证码 */
    @FormUrlEncoded
    @POST("/api/user/app/login2/bind/sms")
    Observable<ResponseCustom<Object>> bindPhoneCodeApi(@Field("phone") String phone);

    /** 获取绑定手机号验证码 */
    @FormUrlEncoded
    @POST("/api/user/app/login2/bind/phone/sms")
    Observable<ResponseCustom<Object>> bindPhoneCodeApiInterceptApi(@Field("phone") String phone);

    /** 获取发送登录验证码 */
    @FormUrlEncoded
    @POST("/api/user/app/send-sms")
    Observable<ResponseCustom<Object>> phoneLoginApi(@Field("phone") String phone);

    /** 获取首页通知消息 */
    @GET("/api/content/app/home/notices")
    Observable<ResponseCustom<HomeMessageInfo>> homeMessageApi();

    /** 获取Banner列表信息 */
    @GET("/api/content/app/home")
    Observable<ResponseCustom<HomeBannerInfo>> homeBannerInfoApi();

    /** 获取首页推荐商品 */
    @GET("/api/product/app/recommend/commodityList")
    Observable<ResponseCustom<List<HomeRecommendInfo>>> homeRecommendApi();

    /** 获取我的关注列表 */
    @GET("/api/user/app/storeattention/attentions")
    Observable<ResponseCustom<MyAttentionListInfo>> loadAttentionInfoApi(@Query("pageNum") String page);

    /** 获取互相关注列表 */
    @GET("/api/user/app/storeattention/mutual")
    Observable<ResponseCustom<MineFansInfo>> loadMutualInfoApi(@Query("pageNum") String page);

    /** 获取我的粉丝列表 */
    @GET("/api/user/app/storeattention/fans")
    Observable<ResponseCustom<MineFansInfo>> loadFansInfoApi(@Query("pageNum") String page);

    /** 获取推荐关注列表 */
    @GET("/api/user/app/storeattention/recommend")
    Observable<ResponseCustom<List<RecommendAttentionInfo>>> loadRecommendApi();

    /** 获取关注的动态列表 */
    @GET("/api/content/app/fwdynamic/attentions")
    Observable<ResponseCustom<DynamicTableInfo>> loadDynamicApi(@Query("pageNum") String page, @Query("tag") String tag);

    /** 取消或添加我的关注 */
    @FormUrlEncoded
    @POST("/api/user/app/storeattention/attention")
    Observable<ResponseCustom<Object>> attentionApi(@Field("targetId") String targetId, @Field("type") String type);

    /** 获取喜欢的动态列表 */
    @GET("/api/content/app/fwdynamic/grid/like")
    Observable<ResponseCustom<ShowZanInfo>> loadZanInfoApi(@Query("userId") String userId, @Query("pageNum") String page);

    /** 喜欢或者取消动态 */
    @FormUrlEncoded
    @POST("/api/content/app/storeuserlike/like")
    Observable<ResponseCustom<Object>> globalZanApi(@Field("dynamicId") String dynamicId, @Field("type") String type);

    /** 获取发布动态列表 */
    @GET("/api/content/app/fwdynamic/grid/publish")
    Observable<ResponseCustom<ShowPublishInfo>> loadPublishInfoApi(@Query("userId") String userId, @Query("pageNum") String page);

    /** 获取推荐店铺列表 */
    @GET("/api/product/app/recommend/shopList")
    Observable<ResponseCustom<List<RecommendStoreInfo>>> loadStoreInfoApi();

    /** 获取关注动态列表 */
    @GET("/api/content/app/fwdynamic/feed")
    Observable<ResponseCustom<List<DynamicListInfo>>> dynamicInfoApi();

    /** 获取动态详情 */
    @GET("/api/content/app/fwdynamic/info")
    Observable<ResponseCustom<DynamicListInfo>> dynamicInfoApi(@Query("id") String id);

    /** 将红包投放到动态 */
    @FormUrlEncoded
    @POST("/api/content/app/fwgiftmoney/add/puton")
    Observable<ResponseCustom<Object>> contentApi(@Field("id") String id, @Field("dynamicIds") String dynamicIds);

    /** 添加动态评论评论 */
    @FormUrlEncoded
    @POST("/api/content/app/fwdynamiccomment/add")
    Observable<ResponseCustom<DynamicCommentInfo.ListBean>> commentInfoApi(@Field("dynamicId") String id, @Field("dynamicCommentId") String dynamicCommentId, @Field("replyContent") String replyContent);

    /** 获取动态最新评论 */
    @GET("/api/content/app/fwdynamiccomment/newest")
    Observable<ResponseCustom<DynamicCommentInfo>> loadNewCommentApi(@Query("dynamicId") String id, @Query("pageNum") String pageNum);

    /** 获取动态评论 */
    @GET("/api/content/app/fwdynamiccomment/list")
    Observable<ResponseCustom<DynamicCommentInfo>> dynamicCommentInfoApi(@Query("dynamicId") String id, @Query("pageNum") int pageNum);

    /** 搜索话题 */
    @FormUrlEncoded
    @POST("/api/content/app/fwtopicactivity/find")
    Observable<ResponseCustom<TopicResultInfo>> topicResultApi(@Field("keyword") String id, @Field("page") String pageNum);

    /** 搜索商品 */
    @FormUrlEncoded
    @POST("/api/order/app/storecommodity/find")
    Observable<ResponseCustom<CommodityResultInfo>> CommodityResultInfo(@Field("keyword") String id, @Field("page") String pageNum);

    /** 搜索用户 */
    @FormUrlEncoded
    @POST("/api/user/app/storeuser/find")
    Observable<ResponseCustom<UserResultInfo>> userResultApi(@Field("keyword") String id, @Field("page") String pageNum);

    /** 搜索动态 */
    @FormUrlEncoded
    @POST("/api/content/app/fwdynamic/find")
    Observable<ResponseCustom<DynamicResultInfo>> dynamicResultApi(@Field("keyword") String id, @Field("page") String pageNum);

    /** 首页 动态关注列表 */
    @GET("/api/content/app/home/feed")
    Observable<ResponseCustom<List<HomeFeedInfo>>> homeFeedInfoApi();

    /** 添加商品到购物车 */
    @FormUrlEncoded
    @POST("/api/order/app/storeshopcar/add")
    Observable<ResponseCustom<Object>> addCartApi(@Field("skuId") String skuId, @Field("amount") String amount);

    /** 添加全局收藏 */
    @FormUrlEncoded
    @POST("/api/order/app/storeshop/collect")
    Observable<ResponseCustom<Object>> globalCollectionStoreApi(@Field("id") String id, @Field("type") String type);

    /** 加载商品的规格 */
    @GET("/api/order/app/storecommodity/spec")
    Observable<ResponseCustom<SkuInfo>> getSkuApi(@Query("id") String id);

    /** 核对订单信息 */
    @FormUrlEncoded
    @POST("/api/order/app/storeshopcar/settle")
    Observable<ResponseCustom<SkuIdTempInfo>> settleApi(@Field("skuIds") String skuId);

    /** 再来一单 */
    @FormUrlEncoded
    @POST("/api/order/app/storeorder/duplicate")
    Observable<ResponseCustom<SkuIdTempInfo>> aginOrderApi(@Field("id") String id);

    /** 取消订单 */
    @FormUrlEncoded
    @POST("/api/order/app/storeorder/cancel")
    Observable<ResponseCustom<Object>> cancleOrderApi(@Field("id") String id, @Field("reason") String reason);

    /** 确认收货 */
    @FormUrlEncoded
    @POST("/api/order/app/storeorder/receive")
    Observable<ResponseCustom<Object>> receiveOrderApi(@Field("id") String id);

    /** 申请平台介入售后 */
    @FormUrlEncoded
    @POST("/api/order/app/storeaftersale/platform")
    Observable<ResponseCustom<Object>> jionPlatformApi(@Field("asId") String id, @Field("intro") String intro, @Field("picIds") String picIds);

    /** 直接购买 */
    @FormUrlEncoded
    @POST("/api/order/app/storeshopcar/buy")
    Observable<ResponseCustom<SkuIdTempInfo>> buyApi(@Field("skuId") String skuId, @Field("amount") String amount);

    /** 更新用户定位 */
    @FormUrlEncoded
    @POST("/api/user/app/storeuser/location/update")
    Observable<ResponseCustom<Object>> updateLocationApi(@Field("lng") String lng, @Field("lat") String lat);

    /** 邀请进店 */
    @FormUrlEncoded
    @POST("/api/order/app/storebrand/info")
    Observable<ResponseCustom<Object>> inviteApi(@Field("phone") String phone);

    /** 首页获取配置 */
    @GET("/api/content/app/functional/list")
    Observable<ResponseCustom<List<HomeConfigInfo>>> loadHomeConfigApi();

    /** 设置默认地址 */
    @FormUrlEncoded
    @POST("/api/user/app/storeaddress/set/default")
    Observable<ResponseCustom<Object>> defaultAddressApi(@Field("addressId") String addressId, @Field("type") String type);

    /** 删除地址 */
    @FormUrlEncoded
    @POST("/api/user/app/storeaddress/delete")
    Observable<ResponseCustom<Object>> delectAddressApi(@Field("addressId") String addressId);

    /** 获取默认地址 */
    @GET("/api/user/app/storeaddress/info/default")
    Observable<ResponseCustom<AddressInfo>> checkAddressApi();

    /** 退出登录 */
    @GET("/api/user/app/logout")
    Observable<ResponseCustom<Object>> loginOutApi(@Query("app-token") String token);

    /** 添加地址 */
    @FormUrlEncoded
    @POST("/api/user/app/storeaddress/add")
    Observable<ResponseCustom<LookAddressListInfo.ListBean>> addAddressApi(@Field("linkman") String linkman, @Field("phone") String phone, @Field("districtCode") String districtCode, @Field("address") String address);

    /** 修改地址 */
    @FormUrlEncoded
    @POST("/api/user/app/storeaddress/update")
    Observable<ResponseCustom<LookAddressListInfo.ListBean>> modifyAddressApi(@Field("id")String id, @Field("linkman") String linkman, @Field("phone") String phone, @Field("districtCode") String districtCode, @Field("address") String address);

    /** 获取地址列表 */
    @GET("/api/user/app/storeaddress/list")
    Observable<ResponseCustom<LookAddressListInfo>> addressApi(@Query("pageNum") String pageNum);

    /** 判断服务商账号是否有效 */
    @GET("/api/user/app/storeuser/agent/info")
    Observable<ResponseCustom<ServiceStatusInfo>> serviceStatusApi(@Query("code") String code);

    /** 绑定服务商账号 */
    @FormUrlEncoded
    @POST("/api/user/app/storeuser/agent/binding")
    Observable<ResponseCustom<Object>> bindServiceApi(@Field("code") String code);

    /** 加载省市接口 */
    @GET("/api/user/app/area/list/all")
    Observable<ResponseCustom<List<AllAddressInfo>>> loadAllCityApi(@Query("depth") String depth);

    /** 加载省市接口 */
    @GET("/api/user/app/area/list")
    Observable<ResponseCustom<List<AreaAddressList>>> loadCityApi(@Query("parentId") String parentId);

    /** 修改用户信息 */
    @FormUrlEncoded
    @POST("/api/user/app/storeuser/update")
    Observable<ResponseCustom<EditUserInfo>> modifyUserInfoApi(@Field("picId") String picId, @Field("nickname") String nickname, @Field("sex") String sex, @Field("districtCode") String districtCode, @Field("birthdayStr") String birthdayStr, @Field("intro") String intro);

    /** 获取用户信息 */
    @GET("/api/user/app/storeuser/home/info")
    Observable<ResponseCustom<LookIndexInfo>> lookIndexInfoApi(@Query("id") String id);

    /** 获取待编辑的用户信息 */
    @GET("/api/user/app/storeuser/update/info")
    Observable<ResponseCustom<EditUserInfo>> loadUserInfoApi();

    /** 修改购物车商品数量 */
    @FormUrlEncoded
    @POST("/api/order/app/storeshopcar/update/amount")
    Observable<ResponseCustom<Object>> refreshSkuNumberApi(@Field("skuId") String skuId, @Field("amount") String amount);

    /** 更换购物车商品规格 */
    @FormUrlEncoded
    @POST("/api/order/app/storeshopcar/update")
    Observable<ResponseCustom<Object>> updateSkuApi(@Field("oldSkuId") String oldSkuId, @Field("newSkuId") String newSkuId);

    /** 获取购物车商品列表 */
    @GET("/api/order/app/storeshopcar/list")
    Observable<ResponseCustom<ShoppingCartListInfo>> shoppingCarApi();

    /** 删除商品 */
    @FormUrlEncoded
    @POST("/api/order/app/storeshopcar/delete")
    Observable<ResponseCustom<Object>> delectSkuApi(@Field("skuIds") String skuIds);

    /** 获取用户商品列表 */
    @GET("/api/order/app/storecommodity/grid")
    Observable<ResponseCustom<ShowCommodityInfo>> loadCommodityInfoApi(@Query("userId") String userId, @Query("pageNum") String pageNum);

    /** 创建订单核对 */
    @GET("/api/order/app/storeshopcar/settle/info")
    Observable<ResponseCustom<ConfirmOrderInfo>> confirmOrderApi(@Query("settleId") String settleId, @Query("addressId") String addressId);

    /** 创建订单 */
    @FormUrlEncoded
    @POST("/api/order/app/storeshopcar/settle/confirm")
    Observable<ResponseCustom<CreateOrderInfo>> craeteOrderApi(@Field("settleId") String settleId);

    /** 获取支付方式 */
    @GET("/api/order/app/storeshopcar/ops/select")
    Observable<ResponseCustom<ConfirmPayInfo>> payInfoApi(@Query("settleId") String settleId, @Query("orderId") String orderId);

    /** 取消支付 */
    @FormUrlEncoded
    @POST("/api/content/app/fwgiftmoney/pay/cancel")
    Observable<ResponseCustom<Object>> canclePayApi(@Field("id") String id);

    /** 获取店铺详情页 */
    @GET("/api/order/app/storeshop/info")
    Observable<ResponseCustom<StoreDetailsInfo>> storeDetailsApi(@Query("id") String id);

    /** 获取店铺品牌分页 */
    @GET("/api/order/app/storebrand/info")
    Observable<ResponseCustom<LookBrandInfo>> brandApi(@Query("shopId") String shopId);

    /** 店铺一栏 */
    @GET("/api/order/app/storecommodity/grid/kind")
    Observable<ResponseCustom<StoreTableInfo>> storeTableInfoApi(@Query("userId") String shopId, @Query("pageNum") String page, @Query("kindId")String kindId);

    /** 获取全部店铺 */
    @GET("/api/order/app/storeshop/all")
    Observable<ResponseCustom<AllStoreInfo>> loadAllStoreInfoApi(@Query("pageNum") String page);

    /** 提醒发货 */
    @FormUrlEncoded
    @POST("/api/order/app/storeorder/remind")
    Observable<ResponseCustom<Object>> remindApi(@Field("id") String id);

    /** 获取钱包信息 */
    @GET("/api/finance/app/storeuserwallet/info")
    Observable<ResponseCustom<WalletConfigInfo>> loadWalletConfigApi();

    /** 获取礼金收支明细 */
    @GET("/api/finance/app/storeinoutlog/list/wallet")
    Observable<ResponseCustom<WalletMoneyDetailsInfo>> incomeMoneyApi(@Query("tag") String tag, @Query("pageNum") String page);

    /** 获取发红包配置 */
    @GET("/api/content/app/fwgiftmoney/add/config")
    Observable<ResponseCustom<SelectNumberInfo>> redpackConfigApi();

    /** 发红包 */
    @FormUrlEncoded
    @POST("/api/content/app/fwgiftmoney/add")
    Observable<ResponseCustom<SendDMInfo>> sendRedpackApi(@Field("kind") String kind, @Field("targetNumber") String targetNumber, @Field("totalPriceStr") String totalPriceStr, @Field("adverts") String adverts, @Field("exactType") String exactType, @Field("locationType") String locationType, @Field("scopeRadii") String scopeRadii, @Field("lng") String lng, @Field("lat") String lat, @Field("province") String province, @Field("city") String city, @Field("districtCode") String districtCode, @Field("cue") String cue, @Field("dmType") String dmType, @Field("commodityId") String commodityId, @Field("brandId") String brandId, @Field("sortUrl") String sortUrl, @Field("adjuncts") String adjuncts);

    /** 获取红包收支统计 */
    @GET("/api/finance/app/storeuserwallet/stat/gift")
    Observable<ResponseCustom<RedpackRecordInfo>> redpackRecordApi();

    /** 设置支付密码 */
    @FormUrlEncoded
    @POST("/api/finance/app/storeuserwallet/payment/code")
    Observable<ResponseCustom<Object>> settingPasswordApi(@Field("originalCode") String originalCode, @Field("newCode") String newCode, @Field("newCodeConfirm") String newCodeConfirm);

    /** 校验支付密码 */
    @FormUrlEncoded
    @POST("/api/finance/app/storeuserwallet/payment/verify")
    Observable<ResponseCustom<PayMoneyTokenInfo>> checkWalletpswApi(@Field("paymentCode") String paymentCode);

    /** 获取第三方支付接口 */
    @FormUrlEncoded
    @POST("/api/order/app/storeshopcar/settle/pay")
    Observable<ResponseCustom<PayPlatformInfo>> payPlatformApi(@Field("settleId") String settleId, @Field("payClient") String payClient, @Field("payOPS") String payOPS, @Field("paymentToken")String paymentToken);

    /** 获取第三方支付接口 */
    @FormUrlEncoded
    @POST("/api/order/app/storeorder/pay")
    Observable<ResponseCustom<PayPlatformInfo>> payOrderPlatformApi(@Field("id") String id, @Field("payOPS") String payOPS);

    /** 获取第三方支付接口 */
    @FormUrlEncoded
    @POST("/api/order/app/storeorder/pay")
    Observable<ResponseCustom<PayPlatformInfo>> payOrderPlatformApi(@Field("id") String id, @Field("payClient") String payClient, @Field("payOPS") String payOPS, @Field("paymentToken") String paymentToken);

    /** 获取收支统计 */
    @GET("/api/finance/app/storeuserwallet/stat/io")
    Observable<ResponseCustom<IncomeRecordInfo>> incomeTotalApi();

    /** 选择品牌 */
    @GET("/api/order/app/storebrand/dm/select")
    Observable<ResponseCustom<SelectBrandInfo>> selectBrandApi();

    /** 选择商品 */
    @GET("/api/order/app/storecommodity/dm/select")
    Observable<ResponseCustom<ShowCommodityInfo>> selectCommoditykApi(@Query("pageNum") String page, @Query("commodityId")String commodityId);

    /** 选择话题 */
    @GET("/api/content/app/fwtopicactivity/list/simple")
    Observable<ResponseCustom<SelectTopicInfo>> selectTopicApi(@Query("pageNum") String page);

    /** 获取话题商品 */
    @GET("/api/order/app/storeordercommodity/list/purchased")
    Observable<ResponseCustom<SelectCommodityTopicInfo>> selectTopicCommodityApi(@Query("pageNum") String page);

    /** 发布动态 */
    @FormUrlEncoded
    @POST("/api/content/app/fwdynamic/add")
    Observable<ResponseCustom<SendDynamicInfo>> senDynamicApi(@Field("category") String categroy, @Field("intro") String intro, @Field("picIds") String picIds, @Field("qcVideoId") String qcVideoId, @Field("topicId") String topicId, @Field("commodityIds")String commodityIds
            , @Field("orderCommodityId")String orderCommodityId);

    /** 获取用户主页信息 */
    @GET("/api/user/app/my/home/info")
    Observable<ResponseCustom<MineIndexInfo>> loadMineIndexInfoApi();

    /** 获取用户主页信息 */
    @GET("/api/user/app/my/home")
    Observable<ResponseCustom<UserHomeInfo>> loadUserHomeInfoApi();

    /** 获取红包支付信息 */
    @GET("/api/content/app/fwgiftmoney/pay/info")
    Observable<ResponseCustom<PayRedpackConfigInfo>> confirmPayConfigInfoApi(@Query("id")String id);

    /** 创建下红包成功以后使用接口 */
    @FormUrlEncoded
    @POST("/api/content/app/fwgiftmoney/pay/confirm")
    Observable<ResponseCustom<PayPlatformInfo>> confirmPayRedpackApi(@Field("id")String id, @Field("payClient") String client, @Field("payOPS") String OPS, @Field("paymentToken") String paymentToken);

    /** 查询红包支付结果 */
    @GET("/api/content/app/fwgiftmoney/pay/status")
    Observable<ResponseCustom<CheckAliPayResultInfo>> checkAliPayApi(@Query("id") String id);

    /** 获取所有话题 */
    @GET("/api/content/app/fwtopicactivity/list")
    Observable<ResponseCustom<AllTopicInfo>> allTopicInfoApi(@Query("pageNum") String pageNum);

    /** 通知红包已分享 */
    @GET("/app/content/fwgiftmoney/share/inform/{id}")
    Observable<ResponseCustom<Object>> countShareApi(@Path("id") String id);

    /** 话题精华帖 */
    @GET("/api/content/app/fwdynamic/feed/topic/hot")
    Observable<ResponseCustom<ZanPublishDynamicInfo>> hotTopicDynamicListApi(@Query("topicId") String topicId, @Query("previous") String previous, @Query("pageNum") String pageNum);

    /** 话题最新帖 */
    @GET("/api/content/app/fwdynamic/feed/topic/newest")
    Observable<ResponseCustom<ZanPublishDynamicInfo>> newTopicDynamicListApi(@Query("topicId") String topicId, @Query("previous") String previous, @Query("pageNum") String pageNum);

    /** 用户发布的动态流 */
    @GET("/api/content/app/fwdynamic/feed/publish")
    Observable<ResponseCustom<ZanPublishDynamicInfo>> publishDynamicListApi(@Query("userId") String userId, @Query("previous") String previous, @Query("pageNum") String pageNum);

    /** 用户喜欢的动态流 */
    @GET("/api/content/app/fwdynamic/feed/like")
    Observable<ResponseCustom<ZanPublishDynamicInfo>> zanDynamicListApi(@Query("userId") String userId, @Query("previous") String previous, @Query("pageNum") String pageNum);

    /** 获取发出红包列表 */
    @GET("/api/content/app/fwgiftmoney/list/create")
    Observable<ResponseCustom<SendMoneyInfo>> loadSendMoneyApi(@Query("pageNum") String pageNum);

    /** 获取动态赞助信息 */
    @GET("/api/content/app/fwdynynamicgiftmoney/list/groupsumtotal")
    Observable<ResponseCustom<SponsorInfo>> sponsorInfoApi(@Query("dynamicId") String dynamicId, @Query("pageNum") String pageNum);

    /** 领取红包 */
    @FormUrlEncoded
    @POST("/api/content/app/basictaskaward/receive")
    Observable<ResponseCustom<Object>> openRedpackApi(@Field("id") String id);

    /** 获取我的消息 */
    @GET("/api/content/app/storeusernews/list")
    Observable<ResponseCustom<AllMessageInfo>> allMessageApi(@Query("newsType") int pageNum, @Query("pageNum") int pageNum1);

    /** 获取消息统计 */
    @GET("/api/content/app/storeusernews/stat")
    Observable<ResponseCustom<MessageIndexInfo>> messageInfoApi();

    /** 阅读所有消息 */
    @FormUrlEncoded
    @POST("/api/content/app/storeusernews/browseall")
    Observable<ResponseCustom<Object>> markAllMessageApi(@Field("newsType") String newsType);

    /** 阅读单个消息 */
    @FormUrlEncoded
    @POST("/api/content/app/storeusernews/browse")
    Observable<ResponseCustom<Object>> readMessageApi(@Field("id") String id);

    /** 获取订单列表 */
    @GET("/api/order/app/storeorder/list")
    Observable<ResponseCustom<OrderListInfo>> loadOrderInfoApi(@Query("status") String status, @Query("pageNum") String pageNum);

    /** 获取物流公司列表 */
    @GET("/api/order/app/logistics/company/list")
    Observable<ResponseCustom<List<LogisticsCompyInfo>>> loadLogisticsApi();

    /** 获取订单详情 */
    @GET("/api/order/app/storeorder/info")
    Observable<ResponseCustom<OrderDetailsInfo>> loadOrderDetailsInfoApi(@Query("id") String id);

    /** 获取分享红包配置 */
    @GET("/api/content/app/fwgiftmoney/share/config")
    Observable<ResponseCustom<ShareRedpackConfigInfo>> shareRedpackConfigApi();

    @GET("/api/content/app/fwgiftmoney/share/config/v2/{id}")
    Observable<ResponseCustom<ShareRedpackConfigInfo>> shareRedpackApi(@Path("id") String id);

    /** 选择要投放红包的动态 */
    @GET("/api/content/app/fwdynamic/dm/select")
    Observable<ResponseCustom<ContentInfo>> contentInfoApi(@Query("tag") String tag, @Query("pageNum") String pageNum);

    /** 获取再发一次红包的详情 */
    @GET("/api/content/app/fwgiftmoney/copy/{id}")
    Observable<ResponseCustom<AginSendDMInfo>> aginRedpackDetailsApi(@Path("id") String id);

    /** 精华贴总数 / 话题的帖子总数 */
    @GET("/api/content/app/fwtopicactivity/info/dynamic/hot")
    Observable<ResponseCustom<MaxHotTopicInfo>> loadMaxHotInfoApi(@Query("id") String id, @Query("pageNum") String pageNum);

    /** 最新发布总数 / 话题的帖子总数 */
    @GET("/api/content/app/fwtopicactivity/info/dynamic/newest")
    Observable<ResponseCustom<MaxHotTopicInfo>> loadMaxNewInfoApi(@Query("id") String id, @Query("pageNum") String pageNum);

    /** 上传手机联系人通讯录 */
    @POST("/api/user/app/storeattention/contact")
    Observable<ResponseCustom<List<PhoneBookInfo>>> upPhoneApi(@Body RequestBody body);

    /** 获取已评价列表 */
    @GET("/api/content/app/fwdynamic/list/estimate")
    Observable<ResponseCustom<OrderCommentInfo>> commentApi(@Query("pageNum") String pageNum);

    /** 获取待评价商品 */
    @GET("/api/order/app/storeordercommodity/list/notestimate")
    Observable<ResponseCustom<UnOrderCommentInfo>> unCommentApi(@Query("pageNum") String pageNum);

    /** 发起售后 */
    @FormUrlEncoded
    @POST("/api/order/app/storeaftersale/apply")
    Observable<ResponseCustom<SkuIdTempInfo>> applyRefundApi(@Field("orderCommodityId") String orderCommodityId, @Field("applyType") String applyType, @Field("receiptCargo") String receiptCargo, @Field("reason") String reason, @Field("intro") String intro, @Field("picIds") String picIds);

    /** 获取售后列表 */
    @GET("/api/order/app/storeaftersale/list")
    Observable<ResponseCustom<RefundListInfo>> refunListApi(@Query("pageNum") String pageNum);

    /** 获取售后商品信息 */
    @GET("/api/order/app/storeaftersale/commodity")
    Observable<ResponseCustom<ReturnCommodityInfo>> returnCommodityInfoApi(@Query("orderCommodityId") String orderCommodityId);

    /** 商品评价 */
    @GET("/api/content/app/fwdynamic/appraises")
    Observable<ResponseCustom<CommodityCommentInfo>> commodityCommentInfoApi(@Query("commodityId") String orderCommodityId, @Query("pageNum") String pageNum);

    /** 获取退款详情 */
    @GET("/api/order/app/storeaftersale/detail")
    Observable<ResponseCustom<RefundDetailsInfo>> refundDetailsInfoApi(@Query("id") String id);

    /** 获取订单物流 */
    @GET("/api/order/app/storeorder/express")
    Observable<ResponseCustom<LogisticsInfo>> lookOrderLogisticsApi(@Query("id") String id);

    /** 获取我的退货物流 */
    @GET("/api/order/app/storeaftersale/express")
    Observable<ResponseCustom<LogisticsInfo>> lookRefundLogisticsApi(@Query("id") String id);

    /** 撤销售后申请 */
    @FormUrlEncoded
    @POST("/api/order/app/storeaftersale/cancel")
    Observable<ResponseCustom<Object>> cancleRefundApi(@Field("asId") String asId);

    /** 填写退货物流 */
    @FormUrlEncoded
    @POST("/api/order/app/storeaftersale/delivery")
    Observable<ResponseCustom<Object>> refundCommodityApi(@Field("asId") String asId, @Field("logisticsCode") String logisticsCode, @Field("logisticsCompany") String logisticsCompany, @Field("waybillNumber") String waybillNumber);

    /** 修改售后申请 */
    @FormUrlEncoded
    @POST("/api/order/app/storeaftersale/update")
    Observable<ResponseCustom<Object>> updateApplyApi(@Field("asId") String asId, @Field("reason") String reason, @Field("intro") String intro, @Field("picIds") String picIds);

    /** 商家交涉历史 */
    @GET("/api/order/app/storeaftersalelog/history")
    Observable<ResponseCustom<List<NegotiateHistoryInfo>>> refundHistoryApi(@Query("asId") String asId);

    /** 获取待修改的售后申请 */
    @GET("/api/order/app/storeaftersale/update/info")
    Observable<ResponseCustom<ApplyRefundInfo>> loadApplyApi(@Query("asId") String asId);

    /** 获取我喜欢的动态 */
    @GET("/api/content/app/fwdynamic/dm/like")
    Observable<ResponseCustom<MineZanInfo>> mineZanInfoApi(@Query("pageNum") String pageNum);

    /** 获取我的发布动态 */
    @GET("/api/content/app/fwdynamic/dm/publish")
    Observable<ResponseCustom<Publishinfo>> minePublishInfoApi(@Query("pageNum") String pageNum);

    /** 店铺内搜索 */
    @FormUrlEncoded
    @POST("/api/content/app/search/find/in")
    Observable<ResponseCustom<CommodityResultInfo>> searchStoreApi(@Field("keyword") String keyword, @Field("page") String page, @Field("shopId") String shopId);

    /** 获取收藏店铺 */
    @GET("/api/order/app/storeshop/my/collects")
    Observable<ResponseCustom<CollectStoreInfo>> loadCollectStoreInfoApi(@Query("pageNum") String page);

    /** 获取提现记录 */
    @GET("/api/finance/app/storeinoutlog/list/wallet/cashout")
    Observable<ResponseCustom<WithdrawRecordInfo>> withdrawMoneyApi(@Query("pageNum") String page);

    /** 获取打赏信息 */
    @GET("/api/content/app/storegiftmoneylog/list/wallet/award")
    Observable<ResponseCustom<RewardMoneyInfo>> loadRewardMoneyApi(@Query("pageNum") String page);

    /** 获取优惠券信息 */
    @GET("/api/finance/app/storeinoutlog/list/wallet/coupon")
    Observable<ResponseCustom<CouponRecordInfo>> couponMoneyApi(@Query("pageNum") String page);

    /** 获取我的帮助 */
    @GET("/api/content/app/sysarticle/list/help")
    Observable<ResponseCustom<List<HelpDetailsInfo>>> loadHelpInfoApi();

    /** 一键反馈 */
    @FormUrlEncoded
    @POST("/api/content/app/mutualfeedback/add")
    Observable<ResponseCustom<Object>> upfeedbackApi(@Field("intro") String intro, @Field("picIds") String picIds, @Field("contactWay") String contactWay);

    /** 获取提现结果 */
    @POST("/api/finance/app/storeuserwallet/cash/out")
    Observable<ResponseCustom<WithdrawResultInfo>> withdrawResultyApi();

    /** 获取领取的红包记录 */
    @GET("/api/content/app/storegiftmoneylog/list/wallet/receive")
    Observable<ResponseCustom<ReciveMoneyInfo>> loadReciveMoneyApi(@Query("pageNum") String page);

    /** 获取推荐数据 */
    @GET("/api/order/app/storecommodity/all")
    Observable<ResponseCustom<RecommendCommodityInfo>> loadRecommendCommodityInfoApi(@Query("pageNum") String page, @Query("sortParam") String sortParam);

    /** 获取配置推荐话题 */
    @GET("/api/content/app/fwtopicactivity/focus/recommend")
    Observable<ResponseCustom<List<RecommendThemeInfo>>> recommendThemeApi();

    /** 分享内容给用户 */
    @FormUrlEncoded
    @POST("/api/content/app/storeusernews/share")
    Observable<ResponseCustom<Object>> shareInfoApi(@Field("toUserId") String toUserId, @Field("contentType") String contentType, @Field("targetId") String targetId);

    /** 获取腾讯云签名 */
    @GET("/api/content/app/qcloud/signature")
    Observable<ResponseCustom<SignatureInfo>> signatureApi();

    /** 上传图片 */
    @Multipart
    @POST("/api/content/app/adjunct/upload/pics")
    Observable<ResponseCustom<List<TCVideoFileInfo>>> uploadPhotoApi(@PartMap Map<String, RequestBody> map);

    /** 获取话题详情 */
    @GET("/api/content/app/fwtopicactivity/info")
    Observable<ResponseCustom<TopicDetailsInfo>> topicDetailsApi(@Query("id") String id);

    /** 获取全部历史搜索 */
    @GET("/api/content/app/search/history")
    Observable<ResponseCustom<SearchKeywordInfo>> searchHistoryApi();

    /** 清空搜索历史 */
    @POST("/api/content/app/search/history/clear")
    Observable<ResponseCustom<Object>> delectHistoryApi();

    /** 举报用户 */
    @FormUrlEncoded
    @POST("/api/content/app/mutualuserreport/add")
    Observable<ResponseCustom<Object>> reportApi(@Field("reportObj") String reportObj, @Field("targetId") String targetId, @Field("reportType") String reportType, @Field("intro") String intro);

    /** 获取手机号绑定信息 */
    @GET("/api/user/app/storeuser/bind/info")
    Observable<ResponseCustom<SettingBindStatusInfo>> settingBindStatusApi();

    /** 暂不绑定手机号 */
    @FormUrlEncoded
    @POST("/api/user/app/login2/bind/delay")
    Observable<ResponseCustom<BindPhoneInfo>> unbindPhoneApi(@Field("bindToken") String bindToken);

    /** 确认绑定手机号 */
    @FormUrlEncoded
    @POST("/api/user/app/login2/bind/phone/confirm")
    Observable<ResponseCustom<Object>> loginOutV2InterceptApi(@Field("phone") String phone, @Field("smsCode") String smsCode);

    /** 退出登录 */
    @GET("/api/user/app/login2/logout")
    Observable<ResponseCustom<Object>> loginOutV2Api();

    /** 绑定微信提现账号 */
    @FormUrlEncoded
    @POST("/api/user/app/wechat/bind/cashout")
    Observable<ResponseCustom<Object>> cashoutApi(@Field("openId") String openId, @Field("accessToken") String accessToken);
}
