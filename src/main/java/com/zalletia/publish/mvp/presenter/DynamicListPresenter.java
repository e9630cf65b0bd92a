/*
 * Connects a dynamic-list screen to the shared NetworkManager. Each public method hands one
 * request and an HttpResultObserver to NetworkManager, and that observer's onSuccess or onFail
 * passes the payload or the error message to the single IDynamicListView set in the constructor.
 * Every forwarding callback checks the view for null first, so a null view makes that result
 * vanish without error. The list loaders all end in loadDynamicSuccess with an integer flag: 1
 * when a single record is wrapped into a one-element list, 2 for list replies. They also pass a
 * ZanPublishDynamicInfo, which is a fresh empty one for both dynamicInfoApi overloads. Apart from
 * the view field no state is kept between calls, so the methods can be called in any order.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.moduleInfo.DynamicListInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.moduleInfo.ZanPublishDynamicInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IDynamicListView;

import java.util.ArrayList;
import java.util.List;

//动态列表加载类
public class DynamicListPresenter extends BasePresenter {

    /**
     * View that receives every result; it is set once in the constructor and tested for null by
     * each callback before use.
     */
    private IDynamicListView iDynamicListView;

    /**
     * Only stores the view that later callbacks report to; no request is made until one of the Api
     * methods is called.
     */
    public DynamicListPresenter(IDynamicListView loginView) {
        this.iDynamicListView = loginView;
    }

    @Override
    public void unBindView() {
    }


/***************************************用户数据*********************************************************/


    //用户信息
    public void dynamicInfoApi(String userId) {
        // Single-record request by userId: the one DynamicListInfo is wrapped in a new list so
        // that it reaches the view through the same loadDynamicSuccess path as the list loaders.
        NetworkManager.getNetworkManager().dynamicInfoApi(userId, new HttpResultObserver<ResponseCustom<DynamicListInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicListInfo> data) {
                if (iDynamicListView != null) {
                    List<DynamicListInfo> data1 = new ArrayList<>();
                    data1.add(data.getData());
                    // Passes flag 1 and a fresh empty ZanPublishDynamicInfo, because this reply
                    // has no page object. If getData() is null the list still holds one element, a
                    // null.
                    iDynamicListView.loadDynamicSuccess(data1, 1,new ZanPublishDynamicInfo());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iDynamicListView != null) {
                    // Only the message text reaches the view; the error code carried by
                    // ApiException is not passed on here.
                    iDynamicListView.loadDynamicFail(e.getErrorMsg());
                }
            }
        });
    }

    //动态更新
    public void dynamicInfoApi() {
        // The no-argument overload receives a whole List rather than one record, so the payload
        // goes to the view as it is with no wrapping.
        NetworkManager.getNetworkManager().dynamicInfoApi(new HttpResultObserver<ResponseCustom<List<DynamicListInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<DynamicListInfo>> data) {
                if (iDynamicListView != null) {
                    // Passes flag 2 with an empty ZanPublishDynamicInfo; a null payload reaches
                    // the view as a null list.
                    iDynamicListView.loadDynamicSuccess(data.getData(), 2,new ZanPublishDynamicInfo());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iDynamicListView != null) {
                    iDynamicListView.loadDynamicFail(e.getErrorMsg());
                }
            }
        });
    }

    //点赞接口
    public void globalZanApi(String videoId, int zan) {
        // The int zan is sent as its decimal string, e.g. 1 becomes "1".
        NetworkManager.getNetworkManager().globalZanApi(videoId, String.valueOf(zan), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {
                if (iDynamicListView != null){

                }
            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }

    //底部评论信息刷新
    public void loadNewCommentApi(String dynamicId, int page,int position) {
        // page is sent as a decimal string, while position is never sent. It is captured by the
        // observer so that the reply can be matched to the list row that asked for it.
        NetworkManager.getNetworkManager().loadNewCommentApi(dynamicId, String.valueOf(page), new HttpResultObserver<ResponseCustom<DynamicCommentInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicCommentInfo> data) {
                if (iDynamicListView != null) {
                    iDynamicListView.onloadNewCommentInfo(data.getData(),position);
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iDynamicListView != null) {
                    iDynamicListView.onloadNewCommentFail(e.getErrorMsg());
                }
            }
        });
    }

    //评论信息
    public void commentInfoApi(final String dynamicId, String commentId, String pageNum, final int position) {
        // dynamicId and position are final so that the anonymous observer can capture them and
        // report them back when the reply arrives.
        NetworkManager.getNetworkManager().commentInfoApi(dynamicId, commentId, pageNum, new HttpResultObserver<ResponseCustom<DynamicCommentInfo.ListBean>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicCommentInfo.ListBean> data) {
                if (iDynamicListView != null) {
                    // The view is told which item and row the request was for; the ListBean
                    // returned by the server is not passed on.
                    iDynamicListView.loadDynamicCommentInfoSuccess(dynamicId, position);
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iDynamicListView != null) {
                    // Unlike the list loaders, this failure path also hands over the numeric error
                    // code, converted to a decimal string.
                    iDynamicListView.loadDynamicCommentFail(e.getErrorMsg(), String.valueOf(e.getErrorCode()));
                }
            }
        });
    }

    //关注接口
    public void attentionApi(String followId, int action) {
        // action is sent as its decimal string, in the same way as zan in globalZanApi.
        NetworkManager.getNetworkManager().attentionApi(followId, String.valueOf(action), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> data) {

            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }

    //获取sku商品详情
    public void getSkuApi(String skuId) {
        // Fetches one SKU by id; on success the SkuInfo payload is forwarded unchanged.
        NetworkManager.getNetworkManager().getSkuApi(skuId, new HttpResultObserver<ResponseCustom<SkuInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SkuInfo> data) {
                if (iDynamicListView != null) {
                    iDynamicListView.onloadSkuInfoSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iDynamicListView != null) {
                    iDynamicListView.onloadSkuInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    //获取结算接口
    public void settleApi(String skuIdTemp, int quantity) {
        // Sends skuIdTemp and quantity to NetworkManager.buyApi, with quantity as a decimal
        // string, e.g. 3 becomes "3"; on success the SkuIdTempInfo goes to the view.
        NetworkManager.getNetworkManager().buyApi(skuIdTemp, String.valueOf(quantity), new HttpResultObserver<ResponseCustom<SkuIdTempInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SkuIdTempInfo> data) {
                if (iDynamicListView != null) {
                    iDynamicListView.onloadSettleSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iDynamicListView != null) {
                    // The whole ApiException is handed on rather than just its message, so the
                    // view can read both getErrorMsg and getErrorCode.
                    iDynamicListView.onloadSettleFail(e);
                }
            }
        });
    }

    /*******************************************顶部导航栏数据*******************************************************************/
    //用户点赞列表数据
    public void zanDynamicListApi(String sort, String pageNum, String pageSize) {
        // This and the three loaders below follow one pattern: sort, pageNum and pageSize go to
        // the server as given, and the ZanPublishDynamicInfo reply is passed to loadDynamicSuccess
        // both through its getList() and as the whole object, with flag 2.
        NetworkManager.getNetworkManager().zanDynamicListApi(sort, pageNum, pageSize, new HttpResultObserver<ResponseCustom<ZanPublishDynamicInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ZanPublishDynamicInfo> data) {
                if (iDynamicListView != null) {
                     // If getData() returns null, the getList() call on the next line throws
                     // before the view is reached.
                     ZanPublishDynamicInfo data1 = data.getData();
                    iDynamicListView.loadDynamicSuccess(data1.getList(),2,data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iDynamicListView != null) {
                    iDynamicListView.loadDynamicFail(e.getErrorMsg());
                }
            }
        });
    }

    //用户发布列表数据
    public void publishDynamicListApi(String sort, String pageNum, String pageSize) {
        // Same flow as zanDynamicListApi, against the publish-list endpoint.
        NetworkManager.getNetworkManager().publishDynamicListApi(sort, pageNum, pageSize, new HttpResultObserver<ResponseCustom<ZanPublishDynamicInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ZanPublishDynamicInfo> data) {
                if (iDynamicListView != null) {
                    ZanPublishDynamicInfo data1 = data.getData();
                    iDynamicListView.loadDynamicSuccess(data1.getList(),2,data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iDynamicListView != null) {
                    iDynamicListView.loadDynamicFail(e.getErrorMsg());
                }
            }
        });
    }

    //热点话题获取数据
    public void hotTopicDynamicListApi(String sort, String pageNum, String pageSize) {
        // Same flow against the hot-topic list endpoint; the reply is handled exactly like the
        // other top-bar lists.
        NetworkManager.getNetworkManager().hotTopicDynamicListApi(sort, pageNum, pageSize, new HttpResultObserver<ResponseCustom<ZanPublishDynamicInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ZanPublishDynamicInfo> data) {
                if (iDynamicListView != null) {
                    ZanPublishDynamicInfo data1 = data.getData();
                    iDynamicListView.loadDynamicSuccess(data1.getList(),2,data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iDynamicListView != null) {
                    iDynamicListView.loadDynamicFail(e.getErrorMsg());
                }
            }
        });
    }

    //最新话题获取数据
    public void newTopicDynamicListApi(String sort, String pageNum, String pageSize) {
        // Same flow against the new-topic list endpoint, which completes the four top-bar loaders
        // that share one reply type.
        NetworkManager.getNetworkManager().newTopicDynamicListApi(sort, pageNum, pageSize, new HttpResultObserver<ResponseCustom<ZanPublishDynamicInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ZanPublishDynamicInfo> data) {
                if (iDynamicListView != null) {
                    ZanPublishDynamicInfo data1 = data.getData();
                    iDynamicListView.loadDynamicSuccess(data1.getList(),2,data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iDynamicListView != null) {
                    iDynamicListView.loadDynamicFail(e.getErrorMsg());
                }
            }
        });
    }


}
