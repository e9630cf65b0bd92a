/*
 * Loads pages of dynamics and handles liking, commenting, reloading comments, following, looking
 * up a SKU and settling a purchase, each through the shared NetworkManager. Results are forwarded
 * to the IDynamicAttentionView supplied at construction. Every public method turns numbers into
 * strings, starts one request and attaches an anonymous HttpResultObserver. Its onSuccess unwraps
 * the response envelope and its onFail passes error details to a matching view method. Every
 * callback that calls the view first checks the stored reference for null, and the methods share
 * no other state and need no call order.
 */
package com.zalletia.attention.mvp.presenter;

import com.zalletia.attention.mvp.view.IDynamicAttentionView;
import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.moduleInfo.DynamicTableInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

public class DynamicAttentionPresenter extends BasePresenter {
  /**
   * Set only by the constructor and read by the callbacks; a null value makes those callbacks skip
   * the view.
   */
  private IDynamicAttentionView iDynamicAttentionView;
    public DynamicAttentionPresenter(IDynamicAttentionView iDynamicAttentionView ){
        this.iDynamicAttentionView=iDynamicAttentionView;
    }


    /**
     * The body is empty, so the view stays attached after this is called.
     */
    @Override
    public void unBindView() {

    }

    //获取动态列表
    public void loadRedpackDynamicApi(int page,int paseSize){
        // page and paseSize are sent as strings, for example 1 and 10 become "1" and "10". Success
        // passes the DynamicTableInfo from the envelope, and failure calls loadFail without any
        // error detail.
        NetworkManager.getNetworkManager().loadDynamicApi(String.valueOf(page), String.valueOf(paseSize), new HttpResultObserver<ResponseCustom<DynamicTableInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicTableInfo> info) {
                if (iDynamicAttentionView != null){
                    iDynamicAttentionView.loadInfoSuccess(info.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iDynamicAttentionView != null){
                    iDynamicAttentionView.loadFail();
                }
            }
        });
    }


    //点赞动态
    public void globalZanApi(String dynamicId,int upBtn){
        // upBtn is converted with String.valueOf before sending. The reply is typed as Object and
        // neither callback reaches the view.
        NetworkManager.getNetworkManager().globalZanApi(dynamicId, String.valueOf(upBtn), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> info) {
                if (iDynamicAttentionView != null){

                }
            }

            @Override
            protected void onFail(ApiException e) {
            }
        });

    }
    //评论动态
    public void  commentInfoApi(String id,String dynamicId,String content,int position){
        // The server's returned ListBean is not read. Success hands back the id and position the
        // caller passed in, and failure sends the error message and the error code as text, for
        // example 404 becomes "404".
        NetworkManager.getNetworkManager().commentInfoApi(id, dynamicId, content, new HttpResultObserver<ResponseCustom<DynamicCommentInfo.ListBean>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicCommentInfo.ListBean> listResponseCustoml) {
                if (iDynamicAttentionView != null){
                    iDynamicAttentionView.loadDynamicCommentInfoSuccess(id,position);
                }
            }
            @Override
            protected void onFail(ApiException e) {
                if (iDynamicAttentionView != null){
                    iDynamicAttentionView.loadDynamicCommentFail(e.getErrorMsg(),String.valueOf(e.getErrorCode()));
                }
            }
        });
    }

    //重新加载评论
    public void loadNewCommentApi(String dynamicId, int page, int position){

        // Only dynamicId and page are sent. position never leaves the client and is handed back
        // with the DynamicCommentInfo on success, while failure carries only the message.
        NetworkManager.getNetworkManager().loadNewCommentApi(dynamicId, String.valueOf(page), new HttpResultObserver<ResponseCustom<DynamicCommentInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<DynamicCommentInfo> dynamicCommentInfoResponseCustoml) {
                if (iDynamicAttentionView != null){
                    iDynamicAttentionView.onloadNewCommentInfo(dynamicCommentInfoResponseCustoml.getData(),position);
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iDynamicAttentionView != null){
                    iDynamicAttentionView.onloadNewCommentFail(e.getErrorMsg());
                }
            }
        });
    }

    //关注
    public void attentionApi(final String userId, int attentioned){
        // attentioned is sent as text, and neither callback calls the view.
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
        // The SkuInfo is unwrapped on success, and on failure the view receives only the error
        // message.
        NetworkManager.getNetworkManager().getSkuApi(skuId, new HttpResultObserver<ResponseCustom<SkuInfo>>(){
            @Override
            protected void onSuccess(ResponseCustom<SkuInfo> listResponseCustoml) {
               if (iDynamicAttentionView != null){
                   iDynamicAttentionView.onloadSkuInfoSuccess(listResponseCustoml.getData());
               }
            }
            @Override
            protected void onFail(ApiException e) {
                if (iDynamicAttentionView != null){
                    iDynamicAttentionView.onloadSkuInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    //结算
    public void settleApi(String skuId,int totalCount){
        // Calls buyApi with totalCount as a string, for example 3 becomes "3". Success forwards
        // the SkuIdTempInfo, and failure forwards the entire ApiException instead of extracting
        // its message.
        NetworkManager.getNetworkManager().buyApi(skuId, String.valueOf(totalCount), new HttpResultObserver<ResponseCustom<SkuIdTempInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SkuIdTempInfo> listResponseCustoml) {
                if (iDynamicAttentionView != null){
                    iDynamicAttentionView.onloadSettleSuccess(listResponseCustoml.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iDynamicAttentionView != null){
                    iDynamicAttentionView.onloadSettleFail(e);
                }
            }
        });
    }

}
