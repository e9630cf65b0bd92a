/*
 * Loads recommended users, recommended themes and the latest message, sends like and follow
 * actions through the shared NetworkManager, and reports each reply to the IAttentionView passed
 * in. Each method starts one request with an anonymous HttpResultObserver, and every callback that
 * calls the view checks the stored reference for null first. On success the data is unwrapped from
 * the response envelope. On failure the error message, or nothing at all, goes to a paired view
 * method. The like request reports failure through the same view method as the recommended-user
 * load.
 */
package com.zalletia.attention.mvp.presenter;

import com.zalletia.attention.mvp.view.IAttentionView;
import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.HomeMessageInfo;
import com.zalletia.base.moduleInfo.RecommendAttentionInfo;
import com.zalletia.base.moduleInfo.RecommendThemeInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;

import java.util.List;

public class AttentionPresenter extends BasePresenter {
    /**
     * This is the only state; the constructor sets it and every network callback reads it.
     */
    private IAttentionView iAttentionView;
    public AttentionPresenter(IAttentionView attentionView){
        this.iAttentionView=attentionView;
    }

    @Override
    public void unBindView() {

    }

    //加载推荐关注
    public void loadDrecommendApi(){
        // The List<RecommendAttentionInfo> from getData() is passed on as is, and a failure gives
        // the view only the error message.
        NetworkManager.getNetworkManager().loadRecommendApi(new HttpResultObserver<ResponseCustom<List<RecommendAttentionInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<RecommendAttentionInfo>> listResponseCustoml) {
                if (iAttentionView != null){
                    iAttentionView.loadRecommendInfoSuccess(listResponseCustoml.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iAttentionView != null){
                    iAttentionView.loadRecommendInfoFail(e.getErrorMsg());
                }
            }
        });
    }
    //点赞动态
    public void globalZanApi(String dynamicId,int upBtn){
        // upBtn goes out as a string. A failure is reported through loadRecommendInfoFail, the
        // same callback loadDrecommendApi uses, so that view method can be reached by either
        // request.
        NetworkManager.getNetworkManager().globalZanApi(dynamicId, String.valueOf(upBtn), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> info) {
                if (iAttentionView != null){

                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iAttentionView != null){
                    iAttentionView.loadRecommendInfoFail(e.getErrorMsg());
                }
            }
        });

    }


    //关注和取消关注
    public void attentionApi(final String userId, int attentioned){
        // attentioned is sent as a string such as "1". Unlike the other requests here, success
        // forwards the envelope's getMsg() text instead of its data.
        NetworkManager.getNetworkManager().attentionApi(userId, String.valueOf(attentioned), new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> listResponseCustoml) {
                if (iAttentionView != null){
                    iAttentionView.loadAttentionSuccess(listResponseCustoml.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iAttentionView != null){
                    iAttentionView.loadAttentionFail(e.getErrorMsg());
                }
            }
        });
    }


    //加载推荐主题
    public void recommendThemeApi(){
        // Follows the same pattern for themes: the unwrapped list on success and the error message
        // on failure.
        NetworkManager.getNetworkManager().recommendThemeApi(new HttpResultObserver<ResponseCustom<List<RecommendThemeInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<RecommendThemeInfo>> listResponseCustoml) {
                if (iAttentionView != null){
                    iAttentionView.loadRecommendThemeSuccess(listResponseCustoml.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iAttentionView != null){
                    iAttentionView.loadRecommendThemeFail(e.getErrorMsg());
                }
            }
        });

    }

    //加载最新消息
    public void homeMessageApi(){
        // On failure loadMessageInfoFail is called with no arguments, so no error detail reaches
        // the view.
        NetworkManager.getNetworkManager().homeMessageApi(new HttpResultObserver<ResponseCustom<HomeMessageInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<HomeMessageInfo> listResponseCustoml) {
                if (iAttentionView != null){
                    iAttentionView.loadMessageInfoSuccess(listResponseCustoml.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iAttentionView != null){
                    iAttentionView.loadMessageInfoFail();
                }
            }
        });
    }

}
