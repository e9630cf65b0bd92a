/*
 * Shows the shipping progress for one order or one refund. initData reads "order_id" and
 * "isRefund" from the launching intent and asks the presenter for the matching logistics. The
 * presenter answers through onloadLogisticInfoSuccess or onloadLogisticInfoFail. On success the
 * header shows the receiver, address, carrier and waybill, and each tracking entry is tagged
 * first, middle or last before it goes to the adapter. A null result or an empty entry list shows
 * the empty view instead.
 */
package com.zalletia.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.LogisticsInfo;
import com.zalletia.user.R;
import com.zalletia.user.adapter.LookOrderLogisticsAdapter;
import com.zalletia.user.mvp.presenter.LookOrderLogisticsPresenter;
import com.zalletia.user.mvp.view.ILookOrderLogisticsView;

import java.util.ArrayList;
import java.util.List;

//查看物流界面
public class LookOrderLogisticsActivity extends BaseActivity implements ILookOrderLogisticsView {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_look_logistics;
    }

    private LookOrderLogisticsPresenter lookOrderLogisticsPresenter;//presenter

    private TextView nameTv;//姓名

    private TextView addressTv;//地址

    private TextView logisticsNameTv;//物流公司名称

    private TextView logisticsIdTv;//物流单号

    /**
     * The adapter is built around this list, which starts empty; later results replace its
     * contents through setNewData rather than through this field.
     */
    private List<LogisticsInfo.ContextsBean> contextsBeanList = new ArrayList<>();

    private LookOrderLogisticsAdapter lookOrderLogisticsAdapter;//物流adapter

    private View emptyView;//空View

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_look_logistics);
        lookOrderLogisticsPresenter = new LookOrderLogisticsPresenter(this);
        nameTv = (TextView) findViewById(R.id.tv_name);
        addressTv = (TextView) findViewById(R.id.tv_address);
        logisticsNameTv = (TextView) findViewById(R.id.tv_logistics_name);
        logisticsIdTv = (TextView) findViewById(R.id.tv_logistics_id);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_logistics);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        lookOrderLogisticsAdapter = new LookOrderLogisticsAdapter(contextsBeanList);
        recyclerView.setAdapter(lookOrderLogisticsAdapter);
        // Inflated with the RecyclerView's parent only to get layout params (attach is false); it
        // appears only when setEmptyView is called for a null or empty result.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_logistics_empty_item, (ViewGroup) recyclerView.getParent(), false);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // If the extra is missing, orderId is null and is passed to the presenter as is; isRefund
        // defaults to false, so the order endpoint is used.
        String orderId = getIntent().getStringExtra("order_id");
        boolean isRefund = getIntent().getBooleanExtra("isRefund", false);
        if (isRefund) {
            lookOrderLogisticsPresenter.lookRefundLogisticsApi(orderId);
        } else {
            //调用接口
            lookOrderLogisticsPresenter.lookOrderLogisticsApi(orderId);
        }

    }

    @Override
    public void onClick(View v, int id) {

    }

    /**
     * 加载物流信息成功方法
     *
     * @param logisticInfo
     */
    @Override
    public void onloadLogisticInfoSuccess(LogisticsInfo logisticInfo) {
        //设置用户名和地址
        if (null != logisticInfo) {
            nameTv.setText(logisticInfo.getDelivery().getReceiptName() + "  " + logisticInfo.getDelivery().getReceiptPhone());
            addressTv.setText(logisticInfo.getDelivery().getReceiptFull());
            logisticsNameTv.setText(logisticInfo.getDelivery().getLogisticsCompany());
            logisticsIdTv.setText("运单号：" + logisticInfo.getDelivery().getWaybillNumber());
        } else {
            //设置空布局
            lookOrderLogisticsAdapter.setNewData(null);
            // Clearing the data before attaching the empty view keeps entries from an earlier load
            // from showing; the return skips the header and list steps below, which would
            // dereference the null info.
            lookOrderLogisticsAdapter.setEmptyView(emptyView);
            return;
        }
        // The waybill text is set above in every success case, but the line is visible only when
        // isReal() is true.
        logisticsIdTv.setVisibility(logisticInfo.isReal() ? View.VISIBLE : View.GONE);
        //根据item位置给设置不同的状态
        if (logisticInfo.getContexts() != null && logisticInfo.getContexts().size() > 0) {
            // The type comes from the position and i == 0 is checked first: 3 entries give types
            // 1, 2, 3; 2 entries give 1, 3; a single entry gets only type 1.
            for (int i = 0; i < logisticInfo.getContexts().size(); i++) {
                LogisticsInfo.ContextsBean contexts = logisticInfo.getContexts().get(i);
                if (i == 0) {//第一个
                    contexts.setItemType(1);
                } else if (i == logisticInfo.getContexts().size() - 1) {//最后一个
                    contexts.setItemType(3);
                } else {//中间的
                    contexts.setItemType(2);
                }
            }
            lookOrderLogisticsAdapter.setNewData(logisticInfo.getContexts());
        } else {
            //设置空布局
            lookOrderLogisticsAdapter.setNewData(null);
            lookOrderLogisticsAdapter.setEmptyView(emptyView);

        }
    }

    /**
     * 加载物流信息失败方法
     *
     * @param msg
     */
    @Override
    public void onloadLogisticInfoFail(String msg) {
        // Failure only shows the message; the header and list keep whatever they showed before.
        showToast(msg);
    }

}
