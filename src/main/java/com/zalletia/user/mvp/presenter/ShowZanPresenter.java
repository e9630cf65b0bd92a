/*
 * Requests one page of ShowZanInfo for a user from NetworkManager. It reports the unwrapped data,
 * or the ApiException message on failure, to the IShowZanView passed to the constructor, and
 * checks that view for null before each callback.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.ShowZanInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IShowZanView;

/**
 * 用户管理
 */
public class ShowZanPresenter extends BasePresenter {

    private IShowZanView iShowZanView;

    public ShowZanPresenter(IShowZanView iShowZanView) {
        this.iShowZanView = iShowZanView;
    }

    //查看赞
    public void loadZanInfoApi(String user_id,int page){
        // The int page is converted with String.valueOf, so page 1 is sent as "1"; user_id is
        // passed unchanged.
        NetworkManager.getNetworkManager().loadZanInfoApi(user_id, String.valueOf(page), new HttpResultObserver<ResponseCustom<ShowZanInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ShowZanInfo> data) {
                if (iShowZanView!=null){
                    iShowZanView.onloadZanInfo(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iShowZanView!=null){
                    iShowZanView.onloadZanFail(e.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void unBindView() {

    }


}
