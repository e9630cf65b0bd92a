/*
 * Loads the ContentInfo for one dynamic item through the shared NetworkManager and forwards it to
 * the IPageviewsContentView given at construction, or forwards the error message if the request
 * fails.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.ContentInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IPageviewsContentView;

public class PageviewsContentPresenter extends BasePresenter {

    private IPageviewsContentView iPageviewsContentView;

    public PageviewsContentPresenter(IPageviewsContentView iPageviewsContentView){
        this.iPageviewsContentView = iPageviewsContentView;
    }

    /**
     * Both ints become strings before the request, e.g. userId 7 and dynamicId 301 go out as "7"
     * and "301"; the method returns at once and the view hears back through the observer.
     */
    public void recommendContentInfoApi(int userId,int dynamicId){
        NetworkManager.getNetworkManager().contentInfoApi(String.valueOf(userId),String.valueOf(dynamicId),new HttpResultObserver<ResponseCustom<ContentInfo>>(){

            @Override
            protected void onSuccess(ResponseCustom<ContentInfo> response) {
                if (iPageviewsContentView != null){
                    iPageviewsContentView.onloadContentInfo(response.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iPageviewsContentView != null){
                    iPageviewsContentView.onloadContentFail(e.getErrorMsg());
                }
            }
        });
    }

    /**
     * Leaves the view field set, so the null checks above skip delivery only when the constructor
     * got null.
     */
    @Override
    public void unBindView() {

    }
}
