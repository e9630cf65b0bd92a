package com.zalletia.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalletia.base.events.PayResultEvent;
import com.zalletia.base.utils.ConstantsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this back with the result of a payment; it is posted as PayResultEvent (1 paid,
 * 2 not paid) to the screens that wait for it.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, ConstantsUtils.WECHAT_PAY_APPID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new PayResultEvent(baseResp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 2, baseResp.errStr));
        }
    }
}
