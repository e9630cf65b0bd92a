/*
 * Loads one page of Publishinfo through NetworkManager and passes either the payload or the error
 * message to the IMinePublishView set in the constructor.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.Publishinfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IMinePublishView;

//我的发布页面内容加载
public class MinePublishPresenter extends BasePresenter{


    private IMinePublishView iMinePublishView;

    public MinePublishPresenter(IMinePublishView inView) {
        this.iMinePublishView = inView;
    }

    @Override
    public void unBindView() {
    }


    /**
     * The only argument is the page number, sent as a decimal string, e.g. 1 becomes "1".
     */
    public void minePublishInfoApi(int page) {
        NetworkManager.getNetworkManager().minePublishInfoApi(String.valueOf(page), new HttpResultObserver<ResponseCustom<Publishinfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<Publishinfo> data) {
                if ( iMinePublishView != null) {
                    iMinePublishView.onloadContentInfo(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if ( iMinePublishView != null) {
                    // Only the message text reaches the view; the error code is not passed on.
                    iMinePublishView.onloadContentFail(e.getErrorMsg());
                }
            }
        });
    }
}
