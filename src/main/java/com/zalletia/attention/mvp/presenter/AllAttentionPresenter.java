/*
 * Forwards requests for a feed of dynamics, and the actions on it, to the shared NetworkManager,
 * then passes each reply to the IAllAttentionView given to the constructor. Each public method
 * converts its numeric arguments to strings and starts one request. It supplies an anonymous
 * HttpResultObserver whose onSuccess unwraps the response envelope and whose onFail passes error
 * details to a paired view method. The view reference is the only state, and every callback that
 * calls the view checks it for null first, so a presenter built with a null view drops those
 * replies. The requests are independent and need no call order.
 */
package com.zalletia.attention.mvp.presenter;

import com.zalletia.attention.mvp.view.IAllAttentionView;
import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

public class AllAttentionPresenter extends BasePresenter {
    /**
     * Receives every reply; it is set once by the constructor and then only read from the network
     * callbacks.
     */
    private IAllAttentionView iAllAttentionView;
    public AllAttentionPresenter(IAllAttentionView iAllAttentionView ){
        this.iAllAttentionView=iAllAttentionView;
    }


    @Override
    public void unBindView() {

    }

    //获取动态列表
    public void loadAllDynamicApi(int page,int paseSize){
        // page and paseSize go to the server as decimal strings, so page 3 with paseSize 20 is
        // sent as "3" and "20". On success only the DynamicTableInfo inside the envelope is passed
        // on, and any failure reaches the view as a bare loadFail with no message or code.
        NetworkManager.getNetworkManager().loadDynamicApi(String.valueOf(page), String.valueOf(paseSize), new HttpResultObserver<ResponseCustom<DynamicTableInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicTableInfo> info) {
                if (iAllAttentionView != null){
                    iAllAttentionView.loadInfoSuccess(info.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iAllAttentionView != null){
                    iAllAttentionView.loadFail();
                }
            }
        });
    }


    //点赞动态
    public void globalZanApi(String dynamicId,int upBtn){
        // upBtn is sent as a string such as "1", and the reply body is typed as Object. Neither
        // callback calls a view method.
        NetworkManager.getNetworkManager().globalZanApi(dynamicId, String.valueOf(upBtn), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> info) {
                if (iAllAttentionView != null){

                }
            }

            @Override
            protected void onFail(ApiException e) {
            }
        });

    }
    //评论动态
    public void  commentInfoApi(String id,String dynamicId,String content,int position){
        // The comment object returned by the server is not read. On success the view gets back the
        // caller's own id and position, and on failure it gets the error message plus the numeric
        // error code as a string, so code 500 arrives as "500".
        NetworkManager.getNetworkManager().commentInfoApi(id, dynamicId, content, new HttpResultObserver<ResponseCustom<DynamicCommentInfo.ListBean>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicCommentInfo.ListBean> listResponseCustoml) {
                if (iAllAttentionView != null){
                    iAllAttentionView.loadDynamicCommentInfoSuccess(id,position);
                }
            }
            @Override
            protected void onFail(ApiException e) {
                if (iAllAttentionView != null){
                    iAllAttentionView.loadDynamicCommentFail(e.getErrorMsg(),String.valueOf(e.getErrorCode()));
                }
            }
        });
    }

    //重新加载评论
    public void loadNewCommentApi(String dynamicId, int page, int position){

        // position is not sent to the server. It is only carried into the success callback
        // alongside the DynamicCommentInfo loaded for that page, while a failure passes just the
        // error message.
        NetworkManager.getNetworkManager().loadNewCommentApi(dynamicId, String.valueOf(page), new HttpResultObserver<ResponseCustom<DynamicCommentInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicCommentInfo> dynamicCommentInfoResponseCustoml) {
                if (iAllAttentionView != null){
                    iAllAttentionView.onloadNewCommentInfo(dynamicCommentInfoResponseCustoml.getData(),position);

                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iAllAttentionView != null){
                    iAllAttentionView.onloadNewCommentFail(e.getErrorMsg());
                }
            }
        });
    }

    //关注
    public void attentionApi(final String userId, int attentioned){
        // attentioned is sent as a string, and neither callback forwards anything to the view.
        NetworkManager.getNetworkManager().attentionApi(userId, String.valueOf(attentioned), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> listResponseCustoml) {
            }
            @Override
            protected void onFail(ApiException e) {
            }
        });
    }


    //获取sku信息
    public void getSkuApi(String skuId){
        // On success the view receives the SkuInfo from the envelope, and on failure only the
        // error message.
        NetworkManager.getNetworkManager().getSkuApi(skuId, new HttpResultObserver<ResponseCustom<SkuInfo>>(){
            @Override
            protected void onSuccess(ResponseCustom<SkuInfo> listResponseCustoml) {
               if (iAllAttentionView != null){
                   iAllAttentionView.onloadSkuInfoSuccess(listResponseCustoml.getData());
               }
            }
            @Override
            protected void onFail(ApiException e) {
                if (iAllAttentionView != null){
                    iAllAttentionView.onloadSkuInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    //结算
    public void settleApi(String skuId,int totalCount){
        // The order goes through buyApi with totalCount as a string, so 2 is sent as "2". Success
        // passes the SkuIdTempInfo from the envelope, and failure passes the whole ApiException
        // rather than only its message.
        NetworkManager.getNetworkManager().buyApi(skuId, String.valueOf(totalCount), new HttpResultObserver<ResponseCustom<SkuIdTempInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SkuIdTempInfo> listResponseCustoml) {
                if (iAllAttentionView != null){
                    iAllAttentionView.onloadSettleSuccess(listResponseCustoml.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iAllAttentionView != null){
                    iAllAttentionView.onloadSettleFail(e);
                }
            }
        });
    }

}
