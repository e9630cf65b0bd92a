/*
 * A process-wide singleton that keeps the signed-in user record cached in memory, backed by one
 * JSON string in preferences. It also holds two network flags and a growing list of strings, and
 * offers one method per server call. Each request method gets the service from ApiRetrofit, passes
 * the service's result through HttpObservable.getObservable and subscribes the caller's
 * HttpResultObserver. The method itself returns nothing, so every result or error reaches the
 * caller only through that observer. None of the request methods read or write the cached records,
 * the flags or the list, so saving a login result is left to the caller through the setters. Get
 * the instance through getNetworkManager; each cached record is loaded lazily by the first getter
 * call that finds stored data.
 */
package com.zalletia.base.utils;

import android.content.Context;
import android.text.TextUtils;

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
import com.zalletia.base.network.ApiRetrofit;
import com.zalletia.base.network.HttpObservable;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds the state that every caller of getNetworkManager shares: two cached login records, two
 * connectivity flags and a list of strings. All of them are instance fields, so they live exactly
 * as long as the singleton does.
 */
public class NetworkManager {

    /**
     * Declared volatile so that the unlocked read in getNetworkManager sees a fully built object
     * once another thread has assigned it. It stays null until the first call to
     * getNetworkManager.
     */
    private static volatile NetworkManager networkManager;
    /**
     * In-memory copy of the stored user record. It is null until getUserInfo decodes it or
     * setUserInfo assigns it, and it becomes null again after setUserInfo(null).
     */
    private UserInfo userInfo;
    /**
     * A second cache, decoded from the same "user_info" preference entry that userInfo uses, so
     * the two fields can hold separately built objects from one stored string.
     */
    private WechatLoginfo wechatLoginfo;

    /**
     * Starts false and changes only through setWifiNewWork. Nothing in this class checks
     * connectivity itself.
     */
    private boolean isWifiNewWork;
    /**
     * Starts false and changes only through setNetWork. The getter returns the last value set by
     * outside code.
     */
    private boolean isNetWork;
    /**
     * Grows only through setRedpackGiveStr and nothing here removes entries. It therefore holds
     * every string added since the singleton was created, duplicates included.
     */
    private List<String> redpackGiveList = new ArrayList<>();

    /**
     * Double-checked locking. The unlocked first check skips the lock on every call after
     * creation. The second check inside the lock stops two threads that both saw null from each
     * creating their own instance.
     */
    public static NetworkManager getNetworkManager() {
        if (networkManager == null) {
            synchronized (NetworkManager.class) {
                if (networkManager == null) {
                    networkManager = new NetworkManager();
                }
            }
        }
        return networkManager;
    }

    /**
     * Returns the cached user when present; otherwise it reads the "user_info" string and decodes
     * it with GsonTools. A missing or empty string leaves the cache null, so a later call tries
     * the preferences again. Once a decode has been cached, the preferences are not read again
     * even if they change, and the context argument is then ignored.
     */
    public UserInfo getUserInfo(Context context) {
        if (userInfo == null) {
            // A null default means that both a missing key and the empty string written by
            // setUserInfo(null) fail the isEmpty check below and leave the cache untouched.
            String userInfoStr = PreferencesUtils.getString(context, "user_info", null);
            if (!TextUtils.isEmpty(userInfoStr)) {
                userInfo = GsonTools.changeGsonToBean(userInfoStr, UserInfo.class);
            }
        }
        return userInfo;
    }

    /**
     * Writes preferences first and then the field, so a fresh start and the current cache see the
     * same user. Passing null stores an empty string instead of removing the key, and getUserInfo
     * treats that as no user.
     */
    public void setUserInfo(UserInfo userInfo, Context context) {
        if (userInfo == null) {
            PreferencesUtils.putString(context, "user_info", "");
        } else {
            // The object is stored as a single JSON snapshot taken now. The field keeps the same
            // object, so later edits to it show in memory but reach preferences only on the next
            // setUserInfo call.
            PreferencesUtils.putString(context, "user_info", GsonTools.createGsonString(userInfo));
        }
        this.userInfo = userInfo;
    }

    /**
     * Uses the same lazy pattern as getUserInfo, but decodes the "user_info" entry as
     * WechatLoginfo. Whichever setter wrote last decides what both getters decode when their
     * caches are empty.
     */
    public WechatLoginfo getWechatLoginfo(Context context) {
        if (wechatLoginfo == null) {
            String userInfoStr = PreferencesUtils.getString(context, "user_info", null);
            if (!TextUtils.isEmpty(userInfoStr)) {
                wechatLoginfo = GsonTools.changeGsonToBean(userInfoStr, WechatLoginfo.class);
            }
        }
        return wechatLoginfo;
    }

    /**
     * Writes the same preference key as setUserInfo, which replaces any stored UserInfo JSON. It
     * updates only the wechatLoginfo field and leaves the userInfo cache as it was.
     */
    public void setWechatLoginfo(WechatLoginfo wechatLoginfo, Context context) {
        if (wechatLoginfo == null) {
            PreferencesUtils.putString(context, "user_info", "");
        } else {
            PreferencesUtils.putString(context, "user_info", GsonTools.createGsonString(wechatLoginfo));
        }
        this.wechatLoginfo = wechatLoginfo;
    }

    /**
     * Login state comes only from the "accessToken" preference, not from either cached record. A
     * user record stored without a token still reports false, and both a null token and an empty
     * token count as signed out.
     */
    public boolean isLoginFlag(Context context) {
        String token_str = PreferencesUtils.getString(context, "accessToken", "");
        if (token_str == null || token_str.length() == 0) {
            return false;
        }
        return true;
    }

    public boolean isNetWork() {
        return isNetWork;
    }

    /**
     * A plain assignment with no side effects. Whatever code watches connectivity is expected to
     * keep this current.
     */
    public void setNetWork(boolean netWork) {
        this.isNetWork = netWork;
    }

    public boolean isWifiNewWork() {
        return isWifiNewWork;
    }

    /**
     * Like setNetWork, this only records the value and triggers nothing. The getter returns false
     * until something calls this setter.
     */
    public void setWifiNewWork(boolean wifiNewWork) {
        isWifiNewWork = wifiNewWork;
    }


    /**
     * Returns the live list, not a copy, so a caller that adds, removes or clears entries changes
     * what every later caller sees.
     */
    public List<String> getRedpackGiveList() {
        return redpackGiveList;
    }


    /**
     * Appends without checking for duplicates or null. For example, adding "a" twice leaves two
     * entries.
     */
    public void setRedpackGiveStr(String str) {
        redpackGiveList.add(str);
    }

    /**
     * This is the pattern every request method below follows: build the service call, wrap it with
     * HttpObservable.getObservable, and subscribe the observer. No field is touched and nothing is
     * returned.
     */
    public void homeBannerInfoApi(HttpResultObserver<ResponseCustom<HomeBannerInfo>> homeBannerInfoHttpResultObserver) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().homeBannerInfoApi())
                .subscribe(homeBannerInfoHttpResultObserver);
    }

    /**
     * Unlike homeBannerInfoApi, the payload is a list, so the observer must be typed as
     * ResponseCustom<List<HomeFeedInfo>>.
     */
    public void homeFeedInfoApi(HttpResultObserver<ResponseCustom<List<HomeFeedInfo>>> homeFeedInfoObserver) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().homeFeedInfoApi())
                .subscribe(homeFeedInfoObserver);
    }

    /**
     * Takes no arguments of its own and returns a HomeMessageInfo payload. Nothing is cached, so
     * each call makes a new request.
     */
    public void homeMessageApi(HttpResultObserver<ResponseCustom<HomeMessageInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().homeMessageApi())
                .subscribe(observer);
    }


    /**
     * Returns the message index summary. The per-type pages come from allMessageApi.
     */
    public void messageInfoApi(HttpResultObserver<ResponseCustom<MessageIndexInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().messageInfoApi())
                .subscribe(observer);
    }

    /**
     * newsType and pageNum are forwarded to the server unchanged, with no range check here.
     */
    public void allMessageApi(int newsType, int pageNum, HttpResultObserver<ResponseCustom<AllMessageInfo>> observer) {
        // Both ints are passed to the service as ints. Most paging methods below take pageNum as a
        // String instead.
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().allMessageApi(newsType, pageNum))
                .subscribe(observer);
    }

    /**
     * The payload is typed Object, so callers can rely only on the success or failure reported
     * through the observer.
     */
    public void readMessageApi(String messageId, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().readMessageApi(messageId))
                .subscribe(observer);
    }

    /**
     * With a dynamicId the result is a single DynamicListInfo. The no-argument overload below
     * returns a list of the same type, and Java picks between them by the number of arguments.
     */
    public void dynamicInfoApi(String dynamicId, HttpResultObserver<ResponseCustom<DynamicListInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().dynamicInfoApi(dynamicId))
                .subscribe(observer);
    }

    /**
     * This overload sends no id and expects ResponseCustom<List<DynamicListInfo>>. An observer
     * typed for the single-item overload will not compile here.
     */
    public void dynamicInfoApi(HttpResultObserver<ResponseCustom<List<DynamicListInfo>>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().dynamicInfoApi())
                .subscribe(observer);
    }

    /**
     * page is an int here, while loadNewCommentApi takes pageNum as a String for the same
     * DynamicCommentInfo result.
     */
    public void dynamicCommentInfoApi(String dynamicId, int page, HttpResultObserver<ResponseCustom<DynamicCommentInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().dynamicCommentInfoApi(dynamicId, page))
                .subscribe(observer);
    }

    /**
     * Sends the dynamic id, the id of the comment being answered and the reply text in that order.
     * The result is one DynamicCommentInfo.ListBean, the element type of the comment list, not a
     * whole page.
     */
    public void commentInfoApi(String dynamicId, String dynamicCommentId, String replyContent, HttpResultObserver<ResponseCustom<DynamicCommentInfo.ListBean>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().commentInfoApi(dynamicId, dynamicCommentId, replyContent))
                .subscribe(observer);
    }

    /**
     * pageNum is a String, so a caller holding an int page converts it first; for example,
     * String.valueOf(2) gives "2".
     */
    public void sponsorInfoApi(String dynamicId, String pageNum, HttpResultObserver<ResponseCustom<SponsorInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().sponsorInfoApi(dynamicId, pageNum))
                .subscribe(observer);
    }

    /**
     * type is forwarded as a string. The values it accepts are decided by the server and are not
     * checked here.
     */
    public void attentionApi(String targetId, String type, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().attentionApi(targetId, type))
                .subscribe(observer);
    }


    /**
     * The order is pageNum then tag. Both are Strings, so swapping them still compiles and sends
     * each value in the other slot.
     */
    public void loadDynamicApi(String pageNum, String tag, HttpResultObserver<ResponseCustom<DynamicTableInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadDynamicApi(pageNum, tag))
                .subscribe(observer);
    }

    /**
     * Takes no arguments and returns a list of RecommendAttentionInfo. Nothing is cached between
     * calls.
     */
    public void loadRecommendApi(HttpResultObserver<ResponseCustom<List<RecommendAttentionInfo>>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadRecommendApi())
                .subscribe(observer);
    }


    /**
     * dynamicId and type are forwarded unchanged. Like attentionApi, the reply is untyped.
     */
    public void globalZanApi(String dynamicId, String type, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().globalZanApi(dynamicId, type))
                .subscribe(observer);
    }

    /**
     * Returns a list payload, so the observer is typed over List<RecommendThemeInfo>.
     */
    public void recommendThemeApi(HttpResultObserver<ResponseCustom<List<RecommendThemeInfo>>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().recommendThemeApi())
                .subscribe(observer);
    }

    /**
     * Fetches one topic by id. The lists of dynamics under a topic come from loadMaxHotInfoApi,
     * loadMaxNewInfoApi and the topic list methods further down.
     */
    public void topicDetailsApi(String topicId, HttpResultObserver<ResponseCustom<TopicDetailsInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().topicDetailsApi(topicId))
                .subscribe(observer);
    }

    /**
     * Same signature and MaxHotTopicInfo result as loadMaxNewInfoApi; the two differ only in the
     * endpoint they call.
     */
    public void loadMaxHotInfoApi(String topicId, String pageNum, HttpResultObserver<ResponseCustom<MaxHotTopicInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadMaxHotInfoApi(topicId, pageNum))
                .subscribe(observer);
    }

    /**
     * Mirrors loadMaxHotInfoApi: topicId comes first and then pageNum, and the result type is the
     * same.
     */
    public void loadMaxNewInfoApi(String topicId, String pageNum, HttpResultObserver<ResponseCustom<MaxHotTopicInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadMaxNewInfoApi(topicId, pageNum))
                .subscribe(observer);
    }

    /**
     * storeId and type are forwarded as given. The reply is untyped, so only success or failure is
     * meaningful.
     */
    public void globalCollectionStoreApi(String storeId, String type, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().globalCollectionStoreApi(storeId, type))
                .subscribe(observer);
    }


    /**
     * Takes only a page string and returns one AllTopicInfo page.
     */
    public void allTopicInfoApi(String pageNum, HttpResultObserver<ResponseCustom<AllTopicInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().allTopicInfoApi(pageNum))
                .subscribe(observer);
    }

    /**
     * Returns the wallet configuration fresh on each call, because nothing here stores it.
     */
    public void loadWalletConfigApi(HttpResultObserver<ResponseCustom<WalletConfigInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadWalletConfigApi())
                .subscribe(observer);
    }

    /**
     * Same DynamicCommentInfo result as dynamicCommentInfoApi, but the page is passed as a String.
     */
    public void loadNewCommentApi(String dynamicId, String pageNum, HttpResultObserver<ResponseCustom<DynamicCommentInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadNewCommentApi(dynamicId, pageNum))
                .subscribe(observer);
    }

    /**
     * The order is tag then pageNum, the reverse of loadDynamicApi, which takes pageNum then tag.
     */
    public void incomeMoneyApi(String tag, String pageNum, HttpResultObserver<ResponseCustom<WalletMoneyDetailsInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().incomeMoneyApi(tag, pageNum))
                .subscribe(observer);
    }

    /**
     * Takes a userId rather than a page number, unlike the neighbouring money record lists.
     */
    public void withdrawMoneyApi(String userId, HttpResultObserver<ResponseCustom<WithdrawRecordInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().withdrawMoneyApi(userId))
                .subscribe(observer);
    }

    /**
     * One page of coupon records, selected only by the page string.
     */
    public void couponMoneyApi(String pageNum, HttpResultObserver<ResponseCustom<CouponRecordInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().couponMoneyApi(pageNum))
                .subscribe(observer);
    }

    /**
     * One page of received-money records; like the methods around it, it takes only pageNum.
     */
    public void loadReciveMoneyApi(String pageNum, HttpResultObserver<ResponseCustom<ReciveMoneyInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadReciveMoneyApi(pageNum))
                .subscribe(observer);
    }

    /**
     * Same shape as loadReciveMoneyApi, with a RewardMoneyInfo result.
     */
    public void loadRewardMoneyApi(String pageNum, HttpResultObserver<ResponseCustom<RewardMoneyInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadRewardMoneyApi(pageNum))
                .subscribe(observer);
    }

    /**
     * Same shape as loadReciveMoneyApi, with a SendMoneyInfo result.
     */
    public void loadSendMoneyApi(String pageNum, HttpResultObserver<ResponseCustom<SendMoneyInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadSendMoneyApi(pageNum))
                .subscribe(observer);
    }


    /**
     * userId, mobile and password go out as three positional strings in that order, exactly as
     * given. Swapping mobile and password would still compile.
     */
    public void settingPasswordApi(String userId, String mobile, String password, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().settingPasswordApi(userId, mobile, password))
                .subscribe(observer);
    }

    /**
     * newsType is a String here, whereas allMessageApi takes it as an int.
     */
    public void markAllMessageApi(String newsType, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().markAllMessageApi(newsType))
                .subscribe(observer);
    }

    /**
     * Takes no input and returns a WithdrawResultInfo payload.
     */
    public void withdrawResultyApi(HttpResultObserver<ResponseCustom<WithdrawResultInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().withdrawResultyApi())
                .subscribe(observer);
    }

    /**
     * The result type is SelectNumberInfo, so the observer must be typed to match it, not to a
     * configuration type.
     */
    public void redpackConfigApi(HttpResultObserver<ResponseCustom<SelectNumberInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().redpackConfigApi())
                .subscribe(observer);
    }

    /**
     * Takes no id and returns UserHomeInfo. Compare lookIndexInfoApi, which names the user
     * explicitly.
     */
    public void loadUserHomeInfoApi(HttpResultObserver<ResponseCustom<UserHomeInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadUserHomeInfoApi())
                .subscribe(observer);
    }

    /**
     * Selects the user by the userId passed in. Nothing here reads the cached userInfo to fill the
     * id.
     */
    public void lookIndexInfoApi(String userId, HttpResultObserver<ResponseCustom<LookIndexInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().lookIndexInfoApi(userId))
                .subscribe(observer);
    }


    /**
     * No arguments; the result is MineIndexInfo.
     */
    public void loadMineIndexInfoApi( HttpResultObserver<ResponseCustom<MineIndexInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadMineIndexInfoApi())
                .subscribe(observer);
    }


    /**
     * The int page becomes its decimal string before the call: 1 becomes "1", and 0 or a negative
     * number is sent as is, because no bound is checked.
     */
    public void loadAttentionInfoApi(int pageNum, HttpResultObserver<ResponseCustom<MyAttentionListInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadAttentionInfoApi(String.valueOf(pageNum)))
                .subscribe(observer);
    }

    /**
     * Same int-to-String conversion as loadAttentionInfoApi, returning MineFansInfo.
     */
    public void loadFansInfoApi(int pageNum, HttpResultObserver<ResponseCustom<MineFansInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadFansInfoApi(String.valueOf(pageNum)))
                .subscribe(observer);
    }

    /**
     * Uses the same conversion and the same MineFansInfo result type as loadFansInfoApi, but calls
     * a different endpoint.
     */
    public void loadMutualInfoApi(int page, HttpResultObserver<ResponseCustom<MineFansInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadMutualInfoApi(String.valueOf(page)))
                .subscribe(observer);
    }

    /**
     * The JSON text is sent as the raw request body instead of as separate fields. The string is
     * not parsed here, so malformed JSON reaches the server unchanged.
     */
    public void upPhoneApi(String json, HttpResultObserver<ResponseCustom<List<PhoneBookInfo>>> observer) {
        // The media type carries a UTF-8 charset parameter, so OkHttp encodes the string's
        // characters with UTF-8 when it builds the body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().upPhoneApi(requestBody))
                .subscribe(observer);
    }

    /**
     * userId then pageNum, the order shared by loadZanInfoApi and loadCommodityInfoApi below.
     */
    public void loadPublishInfoApi(String userId, String pageNum, HttpResultObserver<ResponseCustom<ShowPublishInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadPublishInfoApi(userId, pageNum))
                .subscribe(observer);
    }

    /**
     * Same argument order as loadPublishInfoApi, with a ShowZanInfo result.
     */
    public void loadZanInfoApi(String userId, String pageNum, HttpResultObserver<ResponseCustom<ShowZanInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadZanInfoApi(userId, pageNum))
                .subscribe(observer);
    }


    /**
     * Same argument order as loadPublishInfoApi, with a ShowCommodityInfo result.
     */
    public void loadCommodityInfoApi(String userId, String pageNum, HttpResultObserver<ResponseCustom<ShowCommodityInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadCommodityInfoApi(userId, pageNum))
                .subscribe(observer);
    }

    /**
     * Only the page is sent, so the collected stores listed are not tied to any user id passed
     * from here.
     */
    public void loadCollectStoreInfoApi(String pageNum, HttpResultObserver<ResponseCustom<CollectStoreInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadCollectStoreInfoApi(pageNum))
                .subscribe(observer);
    }

    /**
     * redpackId is forwarded unchanged and the reply is untyped.
     */
    public void openRedpackApi(String redpackId, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().openRedpackApi(redpackId))
                .subscribe(observer);
    }

    /**
     * pageNum comes before commodityId, the reverse of the id-then-page order most methods here
     * use. The result type matches loadCommodityInfoApi.
     */
    public void selectCommoditykApi(String pageNum, String commodityId, HttpResultObserver<ResponseCustom<ShowCommodityInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().selectCommoditykApi(pageNum, commodityId))
                .subscribe(observer);
    }

    /**
     * The order is status then pageNum, with both passed as strings.
     */
    public void loadOrderInfoApi(String status, String pageNum, HttpResultObserver<ResponseCustom<OrderListInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadOrderInfoApi(status, pageNum))
                .subscribe(observer);
    }

    /**
     * Fetches one order by id and returns OrderDetailsInfo.
     */
    public void loadOrderDetailsInfoApi(String orderId, HttpResultObserver<ResponseCustom<OrderDetailsInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadOrderDetailsInfoApi(orderId))
                .subscribe(observer);
    }

    /**
     * Sends the phone number alone; the response body is untyped.
     */
    public void phoneLoginApi(String phoneString, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().phoneLoginApi(phoneString))
                .subscribe(observer);
    }

    /**
     * Builds one request with a part for each file plus a biz part. An empty files list still
     * sends a request carrying only biz.
     */
    public void uploadPhotoApi(String biz, List<File> files, HttpResultObserver<ResponseCustom<List<TCVideoFileInfo>>> observer) {
        //创建 RequestBody，用于封装 构建RequestBody
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (File file : files) {
            // Every file is declared image/png whatever its real format. OkHttp reads the File
            // when the body is written, not when this line runs.
            RequestBody requestFile = RequestBody.create(
                    MediaType.parse("image/png"),
                    file);
            // The key closes the name quote and appends a filename, so a header built as
            // name="<key>" reads name="file";filename="photo.jpg" for photo.jpg. Two files with
            // the same name produce the same key, and the later one replaces the earlier one in
            // the map.
            requestBodyMap.put("file\";filename=\"" + file.getName(), requestFile);
        }
        // String.valueOf turns a null biz into the text "null" instead of failing, and returns any
        // other string as it is.
        requestBodyMap.put("biz", RequestBody.create(
                MediaType.parse("form-data"),
                String.valueOf(biz)));
        // The order of the parts follows HashMap iteration, not the order of the files list.
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().uploadPhotoApi(requestBodyMap))
                .subscribe(observer);
    }


    /**
     * No arguments; the result is SignatureInfo.
     */
    public void signatureApi(HttpResultObserver<ResponseCustom<SignatureInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().signatureApi())
                .subscribe(observer);
    }

    /**
     * Returns a UserInfo but does not store it. A caller that wants getUserInfo to return the new
     * user must pass it to setUserInfo.
     */
    public void loginApi(String mobile, String smsCode, HttpResultObserver<ResponseCustom<UserInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loginApi(mobile, smsCode))
                .subscribe(observer);
    }

    /**
     * No arguments and an untyped result.
     */
    public void getLoginApi(HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().getLoginApi())
                .subscribe(observer);
    }


    /**
     * Returns the cart as a single ShoppingCartListInfo. Cart changes go through
     * refreshSkuNumberApi, updateSkuApi, delectSkuApi and addCartApi.
     */
    public void shoppingCarApi(HttpResultObserver<ResponseCustom<ShoppingCartListInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().shoppingCarApi())
                .subscribe(observer);
    }

    /**
     * Fetches one store by the id passed in and returns StoreDetailsInfo.
     */
    public void storeDetailsApi(String storepId, HttpResultObserver<ResponseCustom<StoreDetailsInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().storeDetailsApi(storepId))
                .subscribe(observer);
    }

    /**
     * userId, pageNum and kindId are sent in that order. All three are Strings, so a swap still
     * compiles.
     */
    public void storeTableInfoApi(String userId, String pageNum, String kindId, HttpResultObserver<ResponseCustom<StoreTableInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().storeTableInfoApi(userId, pageNum, kindId))
                .subscribe(observer);
    }

    /**
     * Takes no arguments; the result is IncomeRecordInfo.
     */
    public void incomeTotalApi( HttpResultObserver<ResponseCustom<IncomeRecordInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().incomeTotalApi())
                .subscribe(observer);
    }

    /**
     * Takes no arguments; the result is RedpackRecordInfo.
     */
    public void redpackRecordApi( HttpResultObserver<ResponseCustom<RedpackRecordInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().redpackRecordApi())
                .subscribe(observer);
    }

    /**
     * number is a String, so a quantity of 3 is sent as "3". No range check is made here, so zero
     * or negative values reach the server as given.
     */
    public void refreshSkuNumberApi(String skuId, String number, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().refreshSkuNumberApi(skuId, number))
                .subscribe(observer);
    }

    /**
     * The old SKU id comes first and the new one second. Reversing them still compiles.
     */
    public void updateSkuApi(String oldSkuId, String newSkuId, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().updateSkuApi(oldSkuId, newSkuId))
                .subscribe(observer);
    }

    /**
     * Several ids travel in one string, in whatever format the caller built. Nothing here splits
     * or checks that string.
     */
    public void delectSkuApi(String skuIds, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().delectSkuApi(skuIds))
                .subscribe(observer);
    }

    /**
     * Looks up SKU data by commodityId and returns SkuInfo.
     */
    public void getSkuApi(String commodityId, HttpResultObserver<ResponseCustom<SkuInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().getSkuApi(commodityId))
                .subscribe(observer);
    }

    /**
     * Like delectSkuApi, it takes all ids in one caller-built string. It returns SkuIdTempInfo,
     * the same type as buyApi and aginOrderApi.
     */
    public void settleApi(String skuIds, HttpResultObserver<ResponseCustom<SkuIdTempInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().settleApi(skuIds))
                .subscribe(observer);
    }

    /**
     * Takes no arguments; the result is a single AddressInfo.
     */
    public void checkAddressApi(HttpResultObserver<ResponseCustom<AddressInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().checkAddressApi())
                .subscribe(observer);
    }

    /**
     * settleId is a single string whose format the caller builds. Nothing here splits or checks it.
     */
    public void confirmOrderApi(String settleId, String addressId, HttpResultObserver<ResponseCustom<ConfirmOrderInfo>> observer) {
        // addressId is forwarded as given. No address is looked up or checked before the call.
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().confirmOrderApi(settleId, addressId))
                .subscribe(observer);
    }

    /**
     * The password is sent as given and the reply is a PayMoneyTokenInfo. payPlatformApi and
     * confirmPayRedpackApi each take a token string, which callers supply themselves.
     */
    public void checkWalletpswApi(String password, HttpResultObserver<ResponseCustom<PayMoneyTokenInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().checkWalletpswApi(password))
                .subscribe(observer);
    }

    /**
     * Four positional strings in the order skuIds, payType, money, token. money is text, so its
     * format is left to the caller.
     */
    public void payPlatformApi(String skuIds, String payType, String money, String token, HttpResultObserver<ResponseCustom<PayPlatformInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().payPlatformApi(skuIds, payType, money, token))
                .subscribe(observer);
    }

    /**
     * Takes the same settleId string as confirmOrderApi and returns CreateOrderInfo.
     */
    public void craeteOrderApi(String settleId, HttpResultObserver<ResponseCustom<CreateOrderInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().craeteOrderApi(settleId))
                .subscribe(observer);
    }

    /**
     * One page of saved addresses, returned as LookAddressListInfo.
     */
    public void addressApi(String pageNum, HttpResultObserver<ResponseCustom<LookAddressListInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().addressApi(pageNum))
                .subscribe(observer);
    }


    /**
     * Returns the child areas of parentId as a list of AreaAddressList.
     */
    public void loadCityApi(String parentId, HttpResultObserver<ResponseCustom<List<AreaAddressList>>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadCityApi(parentId))
                .subscribe(observer);
    }

    /**
     * depth is forwarded as a string and the whole list comes back in one response; no paging is
     * involved.
     */
    public void loadAllCityApi(String depth, HttpResultObserver<ResponseCustom<List<AllAddressInfo>>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadAllCityApi(depth))
                .subscribe(observer);
    }

    /**
     * Returns the saved entry as a LookAddressListInfo.ListBean, the element type that addressApi
     * lists.
     */
    public void addAddressApi(String name, String phone, String districtCode, String detailsAddress, HttpResultObserver<ResponseCustom<LookAddressListInfo.ListBean>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().addAddressApi(name, phone, districtCode, detailsAddress))
                .subscribe(observer);
    }

    /**
     * Takes the same four fields as addAddressApi, with addressId in front, and returns the same
     * ListBean type.
     */
    public void modifyAddressApi(String addressId, String name, String phone, String districtCode, String detailsAddress, HttpResultObserver<ResponseCustom<LookAddressListInfo.ListBean>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().modifyAddressApi(addressId, name, phone, districtCode, detailsAddress))
                .subscribe(observer);
    }

    /**
     * Deletes by id; the reply is untyped.
     */
    public void delectAddressApi(String addressId, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().delectAddressApi(addressId))
                .subscribe(observer);
    }

    /**
     * addressId then type, both forwarded unchanged.
     */
    public void defaultAddressApi(String addressId, String type, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().defaultAddressApi(addressId, type))
                .subscribe(observer);
    }

    /**
     * Eighteen String parameters pass straight through in the same order. Because every one is a
     * String, swapping a pair such as lng and lat still compiles and sends the values in the wrong
     * slots.
     */
    public void sendRedpackApi(String kind, String targetNumber, String totalPriceStr, String adverts, String exactType,
                               String locationType, String scopeRadii, String lng, String lat,
                               String province ,String city, String districtCode, String cue,
                               String dmType, String commodityId, String brandId, String sortUrl, String adjuncts,
                               HttpResultObserver<ResponseCustom<SendDMInfo>> observer) {
        // The argument list must match the service method slot for slot. Adding a field means
        // changing this call, the parameter list above and the service together.
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().sendRedpackApi(kind, targetNumber, totalPriceStr, adverts,exactType,
                locationType,scopeRadii,lng,lat,province,city,districtCode,cue,dmType,commodityId,brandId,sortUrl,adjuncts))
                .subscribe(observer);
    }

    /**
     * orderId and reason are forwarded as given; the reply is untyped.
     */
    public void cancleOrderApi(String orderId, String reason, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().cancleOrderApi(orderId, reason))
                .subscribe(observer);
    }

    /**
     * The four-argument overload forwards orderId, pwd, payType and payPwd in that order. pwd and
     * payPwd are separate strings.
     */
    public void payOrderPlatformApi(String orderId,String pwd,String payType, String payPwd , HttpResultObserver<ResponseCustom<PayPlatformInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().payOrderPlatformApi(orderId,pwd,payType,payPwd))
                .subscribe(observer);
    }

    /**
     * The two-argument overload calls a different service overload with only orderId and payType.
     * Java picks between the two by the number of arguments.
     */
    public void payOrderPlatformApi(String orderId, String payType, HttpResultObserver<ResponseCustom<PayPlatformInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().payOrderPlatformApi(orderId, payType))
                .subscribe(observer);
    }

    /**
     * Takes only orderId; the reply is untyped.
     */
    public void remindApi(String orderId, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().remindApi(orderId))
                .subscribe(observer);
    }

    /**
     * Takes an order id and returns LogisticsInfo, the same type lookRefundLogisticsApi returns
     * for a refund id.
     */
    public void lookOrderLogisticsApi(String orderId, HttpResultObserver<ResponseCustom<LogisticsInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().lookOrderLogisticsApi(orderId))
                .subscribe(observer);
    }

    /**
     * Same result type as lookOrderLogisticsApi, but keyed by refundId.
     */
    public void lookRefundLogisticsApi(String refundId, HttpResultObserver<ResponseCustom<LogisticsInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().lookRefundLogisticsApi(refundId))
                .subscribe(observer);
    }

    /**
     * Takes only orderId; the reply is untyped.
     */
    public void receiveOrderApi(String orderId, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().receiveOrderApi(orderId))
                .subscribe(observer);
    }

    /**
     * Returns SkuIdTempInfo, the same type as settleApi and buyApi.
     */
    public void aginOrderApi(String orderId, HttpResultObserver<ResponseCustom<SkuIdTempInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().aginOrderApi(orderId))
                .subscribe(observer);
    }

    /**
     * Six positional strings are forwarded unchanged. reason and intro are not parsed or checked
     * here.
     */
    public void applyRefundApi(String orderCommodityId, String applyType, String receiptCargo, String reason, String intro, String picIds, HttpResultObserver<ResponseCustom<SkuIdTempInfo>> observer) {
        // picIds is one string, so several picture ids travel in a format the caller builds. The
        // result type is SkuIdTempInfo.
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().applyRefundApi(orderCommodityId, applyType, receiptCargo, reason, intro, picIds))
                .subscribe(observer);
    }

    /**
     * One page of refunds; only the page string is sent.
     */
    public void refunListApi(String pageNum, HttpResultObserver<ResponseCustom<RefundListInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().refunListApi(pageNum))
                .subscribe(observer);
    }

    /**
     * Fetches one refund by id and returns RefundDetailsInfo.
     */
    public void refundDetailsInfoApi(String refundId, HttpResultObserver<ResponseCustom<RefundDetailsInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().refundDetailsInfoApi(refundId))
                .subscribe(observer);
    }

    /**
     * Takes a single id string; the reply is untyped.
     */
    public void cancleRefundApi(String cancleFundId, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().cancleRefundApi(cancleFundId))
                .subscribe(observer);
    }

    /**
     * refundId, intro and picIds are sent in that order. picIds uses the same single-string form
     * as applyRefundApi.
     */
    public void jionPlatformApi(String refundId, String intro, String picIds, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().jionPlatformApi(refundId, intro, picIds))
                .subscribe(observer);
    }

    /**
     * Returns the whole list of LogisticsCompyInfo at once, with no paging.
     */
    public void loadLogisticsApi(HttpResultObserver<ResponseCustom<List<LogisticsCompyInfo>>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadLogisticsApi())
                .subscribe(observer);
    }

    /**
     * Four positional strings; logisticsCode and logisticsCompany are sent separately, in the
     * order given.
     */
    public void refundCommodityApi(String refundId, String logisticsCode, String logisticsCompany, String waybillNumber, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().refundCommodityApi(refundId, logisticsCode, logisticsCompany, waybillNumber))
                .subscribe(observer);
    }

    /**
     * Seven strings in the order category, info, photos, qcVideoId, topicId, commodityIds,
     * orderCommodityId. Any of them can be swapped without a compile error.
     */
    public void senDynamicApi(String category, String info, String photos, String qcVideoId, String topicId, String commodityIds, String orderCommodityId, HttpResultObserver<ResponseCustom<SendDynamicInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().senDynamicApi(category, info, photos, qcVideoId, topicId, commodityIds, orderCommodityId))
                .subscribe(observer);
    }

    /**
     * One page of SelectCommodityTopicInfo, selected by the page string alone.
     */
    public void selectTopicCommodityApi(String pageNum, HttpResultObserver<ResponseCustom<SelectCommodityTopicInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().selectTopicCommodityApi(pageNum))
                .subscribe(observer);
    }

    /**
     * One page of SelectTopicInfo, selected by the page string alone.
     */
    public void selectTopicApi(String pageNum, HttpResultObserver<ResponseCustom<SelectTopicInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().selectTopicApi(pageNum))
                .subscribe(observer);
    }

    /**
     * The token is passed in, not read from preferences. Neither the cached records nor the stored
     * "accessToken" are cleared here, so isLoginFlag keeps its answer until other code clears
     * them.
     */
    public void loginOutApi(String token, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loginOutApi(token))
                .subscribe(observer);
    }

    /**
     * No arguments; the result is SelectBrandInfo.
     */
    public void selectBrandApi( HttpResultObserver<ResponseCustom<SelectBrandInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().selectBrandApi())
                .subscribe(observer);
    }

    /**
     * Takes only orderId and returns PayRedpackConfigInfo.
     */
    public void confirmPayConfigInfoApi(String orderId, HttpResultObserver<ResponseCustom<PayRedpackConfigInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().confirmPayConfigInfoApi(orderId))
                .subscribe(observer);
    }

    /**
     * orderId, totalAmount, payType and token are sent in that order. totalAmount is a string
     * whose format the caller decides.
     */
    public void confirmPayRedpackApi(String orderId, String totalAmount, String payType, String token, HttpResultObserver<ResponseCustom<PayPlatformInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().confirmPayRedpackApi(orderId, totalAmount, payType, token))
                .subscribe(observer);
    }

    /**
     * Takes only orderId; the reply is untyped.
     */
    public void canclePayApi(String orderId, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().canclePayApi(orderId))
                .subscribe(observer);
    }

    /**
     * The service method here is named CommodityResultInfo, the same as the response type. The
     * arguments are forwarded keyword first, then page.
     */
    public void commodityResultApi(String keyword, String page, HttpResultObserver<ResponseCustom<CommodityResultInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().CommodityResultInfo(keyword, page))
                .subscribe(observer);
    }

    /**
     * keyword then page, the same order as commodityResultApi, userResultApi and topicResultApi.
     */
    public void dynamicResultApi(String keyword, String page, HttpResultObserver<ResponseCustom<DynamicResultInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().dynamicResultApi(keyword, page))
                .subscribe(observer);
    }

    /**
     * Same argument order as dynamicResultApi, with a UserResultInfo result.
     */
    public void userResultApi(String keyword, String page, HttpResultObserver<ResponseCustom<UserResultInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().userResultApi(keyword, page))
                .subscribe(observer);
    }

    /**
     * Same argument order as dynamicResultApi, with a TopicResultInfo result.
     */
    public void topicResultApi(String keyword, String page, HttpResultObserver<ResponseCustom<TopicResultInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().topicResultApi(keyword, page))
                .subscribe(observer);
    }

    /**
     * Loads an existing refund application by refundId. updateApplyApi sends the edited fields
     * back.
     */
    public void loadApplyApi(String refundId, HttpResultObserver<ResponseCustom<ApplyRefundInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadApplyApi(refundId))
                .subscribe(observer);
    }

    /**
     * Takes refundId in place of applyRefundApi's first three fields, then reason, intro and
     * picIds in the same order.
     */
    public void updateApplyApi(String refundId, String reason, String intro, String picIds, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().updateApplyApi(refundId, reason, intro, picIds))
                .subscribe(observer);
    }

    /**
     * tag then pageNum, both strings.
     */
    public void contentInfoApi(String tag, String pageNum, HttpResultObserver<ResponseCustom<ContentInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().contentInfoApi(tag, pageNum))
                .subscribe(observer);
    }

    /**
     * One page of the user's own published items, selected only by pageNum.
     */
    public void minePublishInfoApi(String pageNum, HttpResultObserver<ResponseCustom<Publishinfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().minePublishInfoApi(pageNum))
                .subscribe(observer);
    }

    /**
     * One page of MineZanInfo, selected only by pageNum.
     */
    public void mineZanInfoApi(String pageNum, HttpResultObserver<ResponseCustom<MineZanInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().mineZanInfoApi(pageNum))
                .subscribe(observer);
    }
    /**
     * No arguments; the result is SearchKeywordInfo.
     */
    public void searchHistoryApi(HttpResultObserver<ResponseCustom<SearchKeywordInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().searchHistoryApi())
                .subscribe(observer);
    }

    /**
     * Takes no arguments, so it does not name which entries to remove; the reply is untyped.
     */
    public void delectHistoryApi( HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().delectHistoryApi())
                .subscribe(observer);
    }

    /**
     * orderId then type, returning ConfirmPayInfo.
     */
    public void payInfoApi(String orderId, String type, HttpResultObserver<ResponseCustom<ConfirmPayInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().payInfoApi(orderId,type))
                .subscribe(observer);
    }

    /**
     * reportObj, targetId, type and content are sent in that order, all as unchecked strings.
     */
    public void reportApi(String reportObj, String targetId,  String type,String content, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().reportApi(reportObj, targetId,type,content))
                .subscribe(observer);
    }

    /**
     * dynamicIds is one caller-built string, sent after redpackId.
     */
    public void contentApi(String redpackId, String dynamicIds, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().contentApi(redpackId, dynamicIds))
                .subscribe(observer);
    }

    /**
     * userId is passed explicitly and is not taken from the cached userInfo.
     */
    public void shareInfoApi(String userId, String contentType, String targetId, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().shareInfoApi(userId, contentType, targetId))
                .subscribe(observer);
    }

    /**
     * No arguments; the result is EditUserInfo, the same type that modifyUserInfoApi returns.
     */
    public void loadUserInfoApi( HttpResultObserver<ResponseCustom<EditUserInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadUserInfoApi())
                .subscribe(observer);
    }

    /**
     * Six positional strings. The returned EditUserInfo is not written to the cached userInfo or
     * to preferences here.
     */
    public void modifyUserInfoApi(String picId, String nickName, String sex, String districtCode, String birthday, String signature, HttpResultObserver<ResponseCustom<EditUserInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().modifyUserInfoApi(picId, nickName, sex,districtCode, birthday,signature))
                .subscribe(observer);
    }

    /**
     * Returns a UserInfo that, as with loginApi, is stored only if the caller passes it to
     * setUserInfo.
     */
    public void checkUserInfoApi(String openId, String accessToken, HttpResultObserver<ResponseCustom<UserInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().checkUserInfoApi(openId, accessToken))
                .subscribe(observer);
    }

    /**
     * openId, accessToken, phone and shortCode are sent in that order. The UserInfo result is not
     * saved here.
     */
    public void bindPlatformApi( String openId,  String accessToken, String phone,String shortCode, HttpResultObserver<ResponseCustom<UserInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().bindPlatformApi(openId,accessToken,phone,shortCode))
                .subscribe(observer);
    }

    /**
     * Pages the UnOrderCommentInfo list by pageNum.
     */
    public void unCommentApi(String pageNum, HttpResultObserver<ResponseCustom<UnOrderCommentInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().unCommentApi(pageNum))
                .subscribe(observer);
    }
    /**
     * Same paging shape as unCommentApi, with an OrderCommentInfo result.
     */
    public void commentApi(String pageNum, HttpResultObserver<ResponseCustom<OrderCommentInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().commentApi(pageNum))
                .subscribe(observer);
    }

    /**
     * commodityId then pageNum, returning CommodityCommentInfo.
     */
    public void commodityCommentInfoApi(String commodityId, String pageNum, HttpResultObserver<ResponseCustom<CommodityCommentInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().commodityCommentInfoApi(commodityId, pageNum))
                .subscribe(observer);
    }

    /**
     * intro, picIds and contactWay are forwarded unchanged; the reply is untyped.
     */
    public void upfeedbackApi(String intro, String picIds, String contactWay, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().upfeedbackApi(intro, picIds, contactWay))
                .subscribe(observer);
    }

    /**
     * Returns the full list of HelpDetailsInfo, with no paging.
     */
    public void loadHelpInfoApi(  HttpResultObserver<ResponseCustom<List<HelpDetailsInfo>>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadHelpInfoApi())
                .subscribe(observer);
    }

    /**
     * Takes no id and returns ShareRedpackConfigInfo; shareRedpackApi returns the same type for a
     * given redpackId.
     */
    public void shareRedpackConfigApi(  HttpResultObserver<ResponseCustom<ShareRedpackConfigInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().shareRedpackConfigApi())
                .subscribe(observer);
    }

    /**
     * This reuses the CommodityResultInfo response type, but the argument order is keyword,
     * page, storeId. commodityResultApi takes keyword then page, and both are Strings, so a
     * mix-up still compiles.
     */
    public void searchStoreApi(String keyword, String page, String storeId, HttpResultObserver<ResponseCustom<CommodityResultInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().searchStoreApi(keyword, page,storeId))
                .subscribe(observer);
    }

    /**
     * orderStr is sent unchanged and the result is CheckAliPayResultInfo.
     */
    public void checkAliPayApi(String orderStr, HttpResultObserver<ResponseCustom<CheckAliPayResultInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().checkAliPayApi(orderStr))
                .subscribe(observer);
    }

    /**
     * Both strings, including json, are passed as ordinary arguments, not wrapped in a JSON
     * RequestBody the way upPhoneApi does.
     */
    public void cashoutApi(String orderStr,String json, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().cashoutApi(orderStr,json))
                .subscribe(observer);
    }


    /**
     * Looks up brand data by shopId and returns LookBrandInfo.
     */
    public void brandApi(String shopId, HttpResultObserver<ResponseCustom<LookBrandInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().brandApi(shopId))
                .subscribe(observer);
    }

    /**
     * Sends one phone string; the reply is untyped.
     */
    public void inviteApi(String phone, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().inviteApi(phone))
                .subscribe(observer);
    }

    /**
     * No arguments; the result is CheckVersionInfo.
     */
    public void checkVersionApi( HttpResultObserver<ResponseCustom<CheckVersionInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().checkVersionApi())
                .subscribe(observer);
    }


    /**
     * Takes only redpackId; the reply is untyped.
     */
    public void countShareApi(String redpackId, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().countShareApi(redpackId))
                .subscribe(observer);
    }

    /**
     * Returns a list of NegotiateHistoryInfo for one refund, with no paging.
     */
    public void refundHistoryApi(String refundId, HttpResultObserver<ResponseCustom<List<NegotiateHistoryInfo>>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().refundHistoryApi(refundId))
                .subscribe(observer);
    }

    /**
     * Same skuId and number inputs as addCartApi, but this returns SkuIdTempInfo while addCartApi
     * returns an untyped reply.
     */
    public void buyApi(String skuId, String number, HttpResultObserver<ResponseCustom<SkuIdTempInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().buyApi(skuId,number))
                .subscribe(observer);
    }


    /**
     * lng comes before lat. Both are strings, so passing them in the other order compiles and
     * swaps the coordinates.
     */
    public void updateLocationApi(String lng, String lat, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().updateLocationApi(lng, lat))
                .subscribe(observer);
    }


    /**
     * Keyed by orderCommodityId, the same id that applyRefundApi takes first.
     */
    public void returnCommodityInfoApi(String orderCommodityId, HttpResultObserver<ResponseCustom<ReturnCommodityInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().returnCommodityInfoApi(orderCommodityId))
                .subscribe(observer);
    }

    /**
     * Returns a list payload, so the observer is typed over List<HomeRecommendInfo>.
     */
    public void homeRecommendApi(  HttpResultObserver<ResponseCustom<List<HomeRecommendInfo>>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().homeRecommendApi())
                .subscribe(observer);
    }

    /**
     * No arguments; the result is a list of RecommendStoreInfo.
     */
    public void loadStoreInfoApi(  HttpResultObserver<ResponseCustom<List<RecommendStoreInfo>>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadStoreInfoApi())
                .subscribe(observer);
    }

    /**
     * pageNum then sortParam, both forwarded unchanged.
     */
    public void loadRecommendCommodityInfoApi(String pageNum, String sortParam, HttpResultObserver<ResponseCustom<RecommendCommodityInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadRecommendCommodityInfoApi(pageNum, sortParam))
                .subscribe(observer);
    }

    /**
     * One page of AllStoreInfo, selected by pageNum alone.
     */
    public void loadAllStoreInfoApi(String pageNum, HttpResultObserver<ResponseCustom<AllStoreInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadAllStoreInfoApi(pageNum))
                .subscribe(observer);
    }

    /**
     * Returns a list of HomeConfigInfo in one response.
     */
    public void loadHomeConfigApi(  HttpResultObserver<ResponseCustom<List<HomeConfigInfo>>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loadHomeConfigApi())
                .subscribe(observer);
    }

    /**
     * openId and accessToken are forwarded unchanged. Saving the result is left to the caller, for example
     * through setWechatLoginfo.
     */
    public void wechaetLogInfoApi(String openId, String accessToken, HttpResultObserver<ResponseCustom<WechatLoginfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().wechaetLogInfoApi(openId, accessToken))
                .subscribe(observer);
    }

    /**
     * Sends one phone string; the reply is untyped.
     */
    public void bindPhoneCodeApi(String phone, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().bindPhoneCodeApi(phone))
                .subscribe(observer);
    }

    /**
     * phone, shortCode and bindToken are sent in that order and return BindPhoneInfo.
     */
    public void bindPhoneApi(String phone, String shortCode, String bindToken, HttpResultObserver<ResponseCustom<BindPhoneInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().bindPhoneApi(phone, shortCode, bindToken))
                .subscribe(observer);
    }

    /**
     * Needs only the bindToken and returns the same BindPhoneInfo type as bindPhoneApi.
     */
    public void unbindPhoneApi(String bindToken, HttpResultObserver<ResponseCustom<BindPhoneInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().unbindPhoneApi(bindToken))
                .subscribe(observer);
    }

    /**
     * Takes no token, unlike loginOutApi. Like it, it leaves the cached records and preferences
     * untouched.
     */
    public void loginOutV2Api(HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loginOutV2Api())
                .subscribe(observer);
    }


    /**
     * Same single phone argument as bindPhoneCodeApi, but it calls a different endpoint.
     */
    public void bindPhoneCodeApiInterceptApi(String phone, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().bindPhoneCodeApiInterceptApi(phone))
                .subscribe(observer);
    }

    /**
     * phone and smsCode are passed in explicitly. Nothing here reads them from
     * preferences.
     */
    public void loginOutV2InterceptApi(String phone, String smsCode, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().loginOutV2InterceptApi(phone, smsCode))
                .subscribe(observer);
    }

    /**
     * No arguments; the result is SettingBindStatusInfo.
     */
    public void settingBindStatusApi(  HttpResultObserver<ResponseCustom<SettingBindStatusInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().settingBindStatusApi())
                .subscribe(observer);
    }

    /**
     * zanDynamicListApi, publishDynamicListApi, hotTopicDynamicListApi and newTopicDynamicListApi
     * share the same signature and response type. They differ only in the service endpoint they
     * call, and all take userId or topicId, previous and pageNum in that order.
     */
    public void zanDynamicListApi(String userId, String previous, String pageNum, HttpResultObserver<ResponseCustom<ZanPublishDynamicInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().zanDynamicListApi( userId,previous,pageNum))
                .subscribe(observer);
    }

    public void publishDynamicListApi(String userId, String previous, String pageNum, HttpResultObserver<ResponseCustom<ZanPublishDynamicInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().publishDynamicListApi( userId,previous,pageNum))
                .subscribe(observer);
    }

    public void hotTopicDynamicListApi(String topicId, String previous, String pageNum, HttpResultObserver<ResponseCustom<ZanPublishDynamicInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().hotTopicDynamicListApi( topicId,previous,pageNum))
                .subscribe(observer);
    }

    public void newTopicDynamicListApi(String topicId, String previous, String pageNum, HttpResultObserver<ResponseCustom<ZanPublishDynamicInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().newTopicDynamicListApi( topicId,previous,pageNum))
                .subscribe(observer);
    }


    /**
     * skuId then number as strings; the reply is untyped.
     */
    public void addCartApi(String skuId, String number, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().addCartApi( skuId,number))
                .subscribe(observer);
    }

    /**
     * Takes only redpackId and returns AginSendDMInfo.
     */
    public void aginRedpackDetailsApi(String redpackId, HttpResultObserver<ResponseCustom<AginSendDMInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().aginRedpackDetailsApi(redpackId))
                .subscribe(observer);
    }


    /**
     * The same code string that bindServiceApi sends. This call returns ServiceStatusInfo, while
     * bindServiceApi's reply is untyped.
     */
    public void serviceStatusApi(String code, HttpResultObserver<ResponseCustom<ServiceStatusInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().serviceStatusApi(code))
                .subscribe(observer);
    }

    /**
     * Forwards the code unchanged; the reply is untyped.
     */
    public void bindServiceApi(String code, HttpResultObserver<ResponseCustom<Object>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().bindServiceApi(code))
                .subscribe(observer);
    }


    /**
     * This returns ShareRedpackConfigInfo, the same type as shareRedpackConfigApi, but sends
     * redpackId to a separate endpoint.
     */
    public void shareRedpackApi(String redpackId, HttpResultObserver<ResponseCustom<ShareRedpackConfigInfo>> observer) {
        HttpObservable.getObservable(ApiRetrofit.getApiRetrofit().getApiService().shareRedpackApi(redpackId))
                .subscribe(observer);
    }

}
