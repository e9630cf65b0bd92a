/*
 * Presenter for a home screen with three independent NetworkManager requests: user home info,
 * message info and a list of home config entries. Each success callback forwards its unwrapped
 * payload to the IUserHomeView held from construction, after first checking that view for null.
 * loadUserHomeInfoApi also forwards the ApiException message on failure. The requests share no
 * state, so they may be issued in any order.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.HomeConfigInfo;
import com.zalletia.base.moduleInfo.HomeMessageInfo;
import com.zalletia.base.moduleInfo.UserHomeInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IUserHomeView;

import java.util.List;

/**
 * 用户管理
 */
public class UserHomePresenter extends BasePresenter {

    /**
     * Sole target of every callback in this presenter; it is assigned only in the constructor.
     */
    private IUserHomeView iUserHomeView;

    public UserHomePresenter(IUserHomeView iUserHomeView) {
        this.iUserHomeView = iUserHomeView;
    }

    public void loadUserHomeInfoApi(){
        NetworkManager.getNetworkManager().loadUserHomeInfoApi(new HttpResultObserver<ResponseCustom<UserHomeInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<UserHomeInfo> data) {
                if (iUserHomeView!=null){
                    iUserHomeView.onloadUserHomeInfoSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iUserHomeView!=null){
                    iUserHomeView.onloadUserHomeInfoFail(e.getErrorMsg());
                }
            }
        });
    }

    //消息数据
    public void homeMessageApi(){
        NetworkManager.getNetworkManager().homeMessageApi(new HttpResultObserver<ResponseCustom<HomeMessageInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<HomeMessageInfo> data) {
                if (iUserHomeView!=null){
                    // The HomeMessageInfo payload is passed as returned by getData(), with no
                    // checks of its own.
                    iUserHomeView.loadMessageInfoSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }

    public void loadHomeConfigApi(){
        NetworkManager.getNetworkManager().loadHomeConfigApi(new HttpResultObserver<ResponseCustom<List<HomeConfigInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<HomeConfigInfo>> data) {
                if (iUserHomeView!=null){
                    // The config list is handed over whole, so an empty list from the server
                    // reaches the view as empty.
                    iUserHomeView.onloadConfigInfo(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }

    @Override
    public void unBindView() {

    }
}
