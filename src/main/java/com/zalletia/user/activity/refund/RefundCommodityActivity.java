/*
 * Collects a logistics company and tracking number for the request id passed in the "asId" extra.
 * Tapping the company row asks the presenter for the company list. onloadLogisticsInfo then builds
 * and shows a wheel picker whose choice is kept in logisticsCompyInfo1 and shown on the row.
 * Submit checks that a company is set and a tracking number was typed, then sends id, company
 * code, company name and number through the presenter. On success the activity is finished;
 * failures only show a toast.
 */
package com.zalletia.user.activity.refund;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.LogisticsCompyInfo;
import com.zalletia.library_res.UserItemView;
import com.zalletia.user.R;
import com.zalletia.user.mvp.presenter.RefundCommodityPresenter;
import com.zalletia.user.mvp.view.IRefundCommodityView;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RefundCommodityActivity extends BaseActivity implements IRefundCommodityView {
    private RefundCommodityPresenter refundCommodityPresenter;
    private UserItemView userItemView;
    private EditText inputIdEd;
    private RelativeLayout submitRly;

    /**
     * Read once in initData from the asId extra and passed unchanged as the first argument of the
     * submit call.
     */
    private String asIdTempId;

    //物流公司
    private LogisticsCompyInfo logisticsCompyInfo1;
    /**
     * Rebuilt each time a company list arrives; the custom layout's buttons reach the current
     * picker through this field.
     */
    private OptionsPickerView pvCustomOptions;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_refund_commodity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refundCommodityPresenter = new RefundCommodityPresenter(this);
        initToolBar(R.id.base_title_refund_commodity);
        userItemView = findViewById(R.id.uiv_logistics_company);
        inputIdEd = findViewById(R.id.edit_input_id);
        submitRly = findViewById(R.id.rly_submit);

    }

    @Override
    public void initListener() {
        submitRly.setOnClickListener(this);

        userItemView.setOnUserItemViewClick(new UserItemView.onUserItemViewClick() {
            @Override
            public void onItemClickListener(View view) {
                // Each tap fetches the list again, and each non-empty result builds and shows a
                // new picker.
                refundCommodityPresenter.loadLogisticsApi();
            }
        });
    }

    @Override
    public void initData() {
        asIdTempId = getIntent().getStringExtra("asId");


    }

    @Override
    public void onClick(View view, int id) {
        if (id == R.id.rly_submit) {
            // Only goes on when userItemView reports isEdit(); the company code and name below
            // come from logisticsCompyInfo1, which is set when the picker confirms a choice.
            if (!userItemView.isEdit()) {
                showToast("请选择物流公司");
                return;
            }

            // The tracking number is trimmed, and a blank value stops with a toast.
            String logisticsId = inputIdEd.getText().toString().trim();
            if (TextUtils.isEmpty(logisticsId)) {
                showToast("请输入物流单号");
                return;
            }
            refundCommodityPresenter.refundCommodityApi(asIdTempId, logisticsCompyInfo1.getCompanyCode(), logisticsCompyInfo1.getCompanyName(), logisticsId);
        }
    }


    //物流公司列表
    @Override
    public void onloadLogisticsInfo(List<LogisticsCompyInfo> logisticsCompyInfo) {
        // A null or empty list returns without a message, so the tap shows nothing.
        if (logisticsCompyInfo == null || logisticsCompyInfo.size() <= 0) {
            return;
        }
        initCustomOptionPicker(logisticsCompyInfo);
    }

    @Override
    public void onloadLogisticsFail(String msg) {
        showToast(msg);
    }

    //提交物流信息成功
    @Override
    public void onSubmitSuccess(String msg) {
        showToast(msg);
        // The screen closes only on success; onSubmitFail keeps it open with the entered values.
        finishActivity(mActivity);

    }

    @Override
    public void onSubmitFail(String msg) {
        showToast(msg);
    }

    private void initCustomOptionPicker(List<LogisticsCompyInfo> logisticsCompyInfo) {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same list passed to setPicker below, so the chosen entry is
                // read straight from it.
                logisticsCompyInfo1 = logisticsCompyInfo.get(options1);
                userItemView.setItemTypeTitle(logisticsCompyInfo1.getPickerViewText());
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {


            @Override
            public void customLayout(View v) {
                final TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                final ImageView tvFinish = (ImageView) v.findViewById(R.id.tv_finish);
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onOptionsSelect with the current wheel position before
                        // the picker closes; the close icon dismisses without selecting, so any
                        // earlier choice stays.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                tvFinish.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });

            }
        })
                .isDialog(false)
                .setOutSideCancelable(true)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(false)
                .setContentTextSize(AutoSizeUtils.dp2px(mActivity, 7))
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setTextColorCenter(getResources().getColor(R.color.color_222222))
                .setBgColor(getResources().getColor(R.color.color_F8F8F8))
                .setLineSpacingMultiplier(2f)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(getResources().getColor(R.color.color_FD501B))
                .build();
        // The builder starts the wheel at index 0, so confirming without scrolling picks the first
        // company in the list.
        pvCustomOptions.setPicker(logisticsCompyInfo);//条件选择器
        pvCustomOptions.show();
    }
}
