/*
 * Lets the user pick one of six fixed report categories and type a reason, then submits a report
 * about the item described by the ShareWeChatInfo passed in under "share_info". initData reads
 * that info and fills the adapter through loadData, so initView must already have created
 * reportAdapter. Tapping a row's child view records the chosen entry and tells the adapter which
 * position to mark. Tapping the bottom bar checks that a category is chosen and the reason is not
 * blank, then calls reportApi and closes the screen only on success.
 */
package com.zalletia.sign.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.ReportContentInfo;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.sign.R;

import java.util.ArrayList;
import java.util.List;

public class ReportContentActivity extends BaseActivity {
    private RelativeLayout bottomView;
    /**
     * Handed to the adapter at construction; loadData later passes its own new list through
     * setNewData, so this field does not hold the displayed entries.
     */
    private List<ReportContentInfo> reportContentInfos=new ArrayList<>();
    private ReportAdapter reportAdapter;
    /**
     * Stays null until the user taps a row; onClick refuses to submit while it is null.
     */
    private ReportContentInfo reportContentInfo;
    private EditText inputEd;
    /**
     * Supplies the report object and target id for reportApi, so it must be non-null by the time
     * the bottom bar is tapped.
     */
    private ShareWeChatInfo shareWeChatInfo;
    /**
     * 获取布局视图
     *
     * @return 布局视图ID
     */
    @Override
    public int getLayoutRes() {
        return R.layout.activity_report_content;
    }

    /**
     * 初始化控件
     *
     * @param savedInstanceState 上一次界面保存的数据
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_report_content);
        bottomView=(RelativeLayout) findViewById(R.id.rly_bottom);
        inputEd=(EditText) findViewById(R.id.edit_input);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_report);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        reportAdapter = new ReportAdapter(R.layout.recycler_report_item, reportContentInfos);
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps the entry object itself rather than the index, so onClick can read its id
                // directly.
                reportContentInfo=(ReportContentInfo) adapter.getItem(position);
                reportAdapter.setPosition(position);
            }
        });
        recyclerView.setAdapter(reportAdapter);

    }

    /**
     * 点击或者其他事件注册
     */
    @Override
    public void initListener() {
        bottomView.setOnClickListener(this);

    }

    /**
     * 执行数据请求
     */
    @Override
    public void initData() {
        // The key matches the one ShareDialog uses when it starts this activity.
        shareWeChatInfo=(ShareWeChatInfo)getIntent().getSerializableExtra("share_info");
        loadData();

    }

    /**
     * Only the content text of each entry is set here, and the list order is the order the rows
     * appear in.
     */
    private void loadData(){
        List<ReportContentInfo> reportContentInfos=new ArrayList<>();
        ReportContentInfo reportContentInfo=new ReportContentInfo();
        reportContentInfo.setContent("色情低俗");
        reportContentInfos.add(reportContentInfo);
        ReportContentInfo reportContentInfo1=new ReportContentInfo();
        reportContentInfo1.setContent("政治敏感");
        reportContentInfos.add(reportContentInfo1);
        ReportContentInfo reportContentInfo2=new ReportContentInfo();
        reportContentInfo2.setContent("不友善行为");
        reportContentInfos.add(reportContentInfo2);
        ReportContentInfo reportContentInfo3=new ReportContentInfo();
        reportContentInfo3.setContent("侵权盗用");
        reportContentInfos.add(reportContentInfo3);
        ReportContentInfo reportContentInfo4=new ReportContentInfo();
        reportContentInfo4.setContent("违法犯罪");
        reportContentInfos.add(reportContentInfo4);
        ReportContentInfo reportContentInfo5=new ReportContentInfo();
        reportContentInfo5.setContent("其他");
        reportContentInfos.add(reportContentInfo5);
        reportAdapter.setNewData(reportContentInfos);

    }

    @Override
    public void onClick(View v, int id) {
        if(id==R.id.rly_bottom){
            // Trimming makes whitespace-only input count as empty.
            String inputStr=inputEd.getText().toString().trim();
            // The category is checked before the text, so with neither given the user sees only
            // the category prompt.
            if(reportContentInfo==null){
                showToast("请勾选举报类型");
            }else if(TextUtils.isEmpty(inputStr)){
                showToast("请描述你的举报理由");
            }else {
                // Arguments are, in order: report object and target id from the share info, the
                // chosen entry's id, and the trimmed reason.
                NetworkManager.getNetworkManager().reportApi(shareWeChatInfo.getReportObje(),
                        shareWeChatInfo.getTargetId(), reportContentInfo.getId(), inputStr, new HttpResultObserver<ResponseCustom<Object>>() {
                    @Override
                    protected void onSuccess(ResponseCustom<Object> response) {
                        showToast("举报成功，我们会及时处理相关内容");
                        // The screen closes only here; on failure it stays open with the input
                        // intact so the user can retry.
                        finishActivity(mActivity);
                    }

                    @Override
                    protected void onFail(ApiException e) {
                       showToast(e.getErrorMsg());
                    }
                });
            }
        }
    }
}
