/*
 * Supports the screen that publishes a redpack. It loads the selectable number and brand options,
 * uploads files, sends the redpack with all its targeting fields, and fetches an earlier redpack's
 * details so they can be sent again. Each method passes its arguments unchanged to NetworkManager
 * with an HttpResultObserver, and that observer reports success or failure to the IEditRedpackView
 * set in the constructor. unBindView nulls that view, and every callback checks for null first, so
 * replies arriving after unbinding are dropped.
 */
package com.zalletia.publish.mvp.presenter;

import com.zalletia.base.base.BasePresenter;
import com.zalletia.base.moduleInfo.AginSendDMInfo;
import com.zalletia.base.moduleInfo.SelectBrandInfo;
import com.zalletia.base.moduleInfo.SelectNumberInfo;
import com.zalletia.base.moduleInfo.SendDMInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.publish.mvp.view.IEditRedpackView;

import java.io.File;
import java.util.List;

//发布抵买词或买手加油类
public class EditRedpackPresenter extends BasePresenter {

    private IEditRedpackView iEditRedpackView;

    public EditRedpackPresenter(IEditRedpackView loginView) {
        this.iEditRedpackView = loginView;
    }

    @Override
    public void unBindView() {
        // Clearing the view here is what lets the null checks in every callback discard replies
        // that arrive later.
        iEditRedpackView = null;
    }

    //红包配置接口
    public void redpackConfigApi() {
        // Takes no arguments; the SelectNumberInfo options come only from the server.
        NetworkManager.getNetworkManager().redpackConfigApi(new HttpResultObserver<ResponseCustom<SelectNumberInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SelectNumberInfo> data) {
                if (iEditRedpackView != null) {
                    iEditRedpackView.onloadNumberSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iEditRedpackView != null) {
                    iEditRedpackView.onloadNumberFail(e.getErrorMsg());
                }
            }
        });
    }

    //发布抵买词接口
    public void sendRedpackApi(String kind, String targetNumber, String totalPriceStr, String adverts, String exactType, String locationType, String scopeRadii, String lng, String lat
            , String province, String city, String districtCode, String cue, String dmType, String commodityId, String brandId, String sortUrl, String adjuncts) {
        // All eighteen arguments, coordinates lng and lat and the location and scope fields among
        // them, are passed on as strings in the same order. Nothing is checked or converted here,
        // so callers must supply the format the server expects.
        NetworkManager.getNetworkManager().sendRedpackApi(kind, targetNumber, totalPriceStr, adverts, exactType, locationType, scopeRadii, lng, lat, province, city,
                districtCode, cue, dmType, commodityId, brandId, sortUrl, adjuncts, new HttpResultObserver<ResponseCustom<SendDMInfo>>() {
                    @Override
                    protected void onSuccess(ResponseCustom<SendDMInfo> data) {
                        if (iEditRedpackView != null) {
                            iEditRedpackView.onloadSendPackSuccess(data.getData());
                        }
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        if (iEditRedpackView != null) {
                            // A failure hands over the message and the error code as a decimal
                            // string.
                            iEditRedpackView.onloadSendPackFail(e.getErrorMsg(), String.valueOf(e.getErrorCode()));
                        }
                    }
                });
    }


    //上传图片接口
    public void uploadPhotoApi(String type, List<File> files) {
        // Upload request identical in shape to the one in EditDynamicPresenter; the
        // TCVideoFileInfo list goes to this view.
        NetworkManager.getNetworkManager().uploadPhotoApi(type, files, new HttpResultObserver<ResponseCustom<List<TCVideoFileInfo>>>() {
            @Override
            protected void onSuccess(ResponseCustom<List<TCVideoFileInfo>> data) {
                if (iEditRedpackView != null) {
                    iEditRedpackView.uploadFileSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iEditRedpackView != null) {
                    iEditRedpackView.uploadFileFail(e.getErrorMsg());
                }
            }
        });
    }

    //品牌名称接口
    public void selectBrandApi() {
        // Takes no arguments and forwards the SelectBrandInfo payload as returned.
        NetworkManager.getNetworkManager().selectBrandApi(new HttpResultObserver<ResponseCustom<SelectBrandInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<SelectBrandInfo> data) {
                if (iEditRedpackView != null) {
                    iEditRedpackView.onloadBrandSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iEditRedpackView != null) {
                    // This failure path passes no message or code; the view only learns that the
                    // brand list did not load.
                    iEditRedpackView.onloadBrandFail();
                }
            }
        });
    }

    //再发一单接口
    public void aginRedpackDetailsApi(String redpackId) {
        // The earlier record is looked up by redpackId alone, and its details are handed to the
        // view unchanged.
        NetworkManager.getNetworkManager().aginRedpackDetailsApi(redpackId, new HttpResultObserver<ResponseCustom<AginSendDMInfo>>() {
            @Override
            protected void onSuccess(ResponseCustom<AginSendDMInfo> data) {
                if (iEditRedpackView != null) {
                    iEditRedpackView.onloadAginRedpackDetailSuccess(data.getData());
                }
            }

            @Override
            protected void onFail(ApiException e) {
                if (iEditRedpackView != null) {
                    // Only the message text is passed on here, without the error code.
                    iEditRedpackView.onloadAginRedpackDetailFail(e.getErrorMsg());
                }
            }
        });
    }

}
