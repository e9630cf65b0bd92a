/*
 * Connects the refund-application screen to NetworkManager. Each method starts one request and
 * forwards its outcome to IApplyRefundView. Numeric arguments are turned into strings with
 * String.valueOf before they are sent. Each callback that forwards to the view checks it for null
 * first, and unBindView clears the reference, so replies that arrive after unbinding are dropped.
 * Success callbacks pass the response data, except updateApplyApi, which passes the server
 * message.
 */
package com.zalletia.user.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.ApplyRefundInfo;
import com.zalletia.base.moduleInfo.ReturnCommodityInfo;
import com.zalletia.base.moduleInfo.SkuIdTempInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.user.mvp.view.IApplyRefundView;

import java.io.File;
import java.util.List;

public class ApplyRefundPresenter extends BasePresenter {
    /**
     * Receives every result; set to null by unBindView.
     */
    private IApplyRefundView iApplyRefundView;

    public ApplyRefundPresenter( IApplyRefundView iApplyRefundView) {
        this.iApplyRefundView=iApplyRefundView;
    }
    /**
     * Sends a refund application. skuId, shopId and reason are sent as decimal strings (reason 2
     * becomes "2"), and the other arguments are passed as given. On success the view gets the
     * SkuIdTempInfo data.
     */
    public void applyRefundApi(String order_id,int skuId, int shopId, int reason, String reasontext, String picture){
        NetworkManager.getNetworkManager().applyRefundApi(order_id,String.valueOf(skuId),String.valueOf(shopId),String.valueOf(reason),reasontext,picture, new HttpResultObserver<ResponseCustom<SkuIdTempInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SkuIdTempInfo> responseCustom) {
                if (iApplyRefundView!=null){
                    iApplyRefundView.onApplyRefundSuccess(responseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if (iApplyRefundView!=null){
                    iApplyRefundView.onApplyRefundfAIL(apiException.getErrorMsg());
                }
            }
        });
    }
    /**
     * Uploads the given files under the folder name. On success the view gets the list of
     * TCVideoFileInfo from the response; on failure it gets the error message.
     */
    public void uploadPhotoApi(String folder, List<File> file){
        NetworkManager.getNetworkManager().uploadPhotoApi(folder, file, new HttpResultObserver<ResponseCustom<List<TCVideoFileInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<TCVideoFileInfo>> responseCustom) {
                if (iApplyRefundView!=null){
                    iApplyRefundView.uploadFileSuccess(responseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if (iApplyRefundView!=null){
                    iApplyRefundView.uploadFileFail(apiException.getErrorMsg());
                }
            }
        });
    }
    /**
     * Loads an existing refund application by its id and gives the ApplyRefundInfo to
     * onloadApplyRefundInfo.
     */
    public void loadApplyApi(String id){
        NetworkManager.getNetworkManager().loadApplyApi(id, new HttpResultObserver<ResponseCustom<ApplyRefundInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ApplyRefundInfo> responseCustom) {
                if (iApplyRefundView!=null){
                    iApplyRefundView.onloadApplyRefundInfo(responseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if (iApplyRefundView!=null){
                    iApplyRefundView.onloadApplyRefundFail(apiException.getErrorMsg());
                }
            }
        });

    }

    /**
     * operation is sent as a string, for example 1 becomes "1". The response data is typed Object,
     * so on success the view gets getMsg() rather than the data.
     */
    public void updateApplyApi(String id,int operation,String reason,String content){
        NetworkManager.getNetworkManager().updateApplyApi(id, String.valueOf(operation), reason, content, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> responseCustom) {
                if (iApplyRefundView!=null){
                    iApplyRefundView.onUpdateSuccess(responseCustom.getMsg());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {
                if (iApplyRefundView!=null){
                    iApplyRefundView.onUpdateFail(apiException.getErrorMsg());
                }
            }
        });
    }

    /*获取退货商品信息*/
    public void returnCommodityInfoApi(String id){
        // Loads the goods covered by a return by id; on success the view gets the
        // ReturnCommodityInfo data.
        NetworkManager.getNetworkManager().returnCommodityInfoApi(id, new HttpResultObserver<ResponseCustom<ReturnCommodityInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<ReturnCommodityInfo> responseCustom) {
                if (iApplyRefundView!=null){
                    iApplyRefundView.onloadReturnCommodityinfoSuccess(responseCustom.getData());
                }
            }

            @Override
            protected void onFail(ApiException apiException) {

            }
        });
    }

    @Override
    public void unBindView() {
        // Once this runs, the null checks in every callback turn replies still in flight into
        // no-ops.
        iApplyRefundView = null;
    }
}
