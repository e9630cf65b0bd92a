/*
 * Lists the user's saved addresses page by page in a RecyclerView inside a pull-to-refresh layout.
 * From each row the user can edit, delete, or toggle the default address, or, when the screen was
 * opened with the "isSelect" extra, pick an address to hand back. LookAddressPresenter makes the
 * requests and reports back through the ILookAddressView callbacks below. Each onResume calls
 * autoRefresh, which runs onRefresh: PAGE_NUM is reset to 1 and the first page loads. Load more
 * asks for PAGE_NUM, which advances only after a non-empty page. A delete removes the row locally,
 * while a change of default reloads the whole list.
 */
package com.zalletia.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.LookAddressListInfo;
import com.zalletia.library_res.dialog.CoustomSelectDialog;
import com.zalletia.user.R;
import com.zalletia.user.adapter.LookAddressAdapter;
import com.zalletia.user.mvp.presenter.LookAddressPresenter;
import com.zalletia.user.mvp.view.ILookAddressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/look_address")
public class LookAddressActivity extends BaseActivity implements ILookAddressView {
    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout createNewAddress;

    /**
     * Next page to request, starting at 1. Because it is static, it is shared by every instance of
     * this activity and keeps its value after one finishes; onRefresh resets it.
     */
    private static int PAGE_NUM = 1;
    private View emptyView;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_address_list;
    }

    @Override
    public void onClick(View view, int id) {
        // The create button is wired to this handler in initListener.
        if (id == R.id.rly_create_new) {
            skipActivity(ModifyAddressActivity.class);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_address_list);
        lookAddressPresenter = new LookAddressPresenter(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_address_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts on showPublishInfos; setNewData in the load callbacks later replaces
        // the rows it holds.
        lookAddressAdapter = new LookAddressAdapter(R.layout.recycler_user_address_list_item, showPublishInfos);
        lookAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Final so the delete dialog's callback can still use this row after the click
                // handler returns.
                final LookAddressListInfo.ListBean showPublishInfo = (LookAddressListInfo.ListBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_edit) {
                    ARouter.getInstance().build("/user/modify_create_address")
                            .withBoolean("isModify", true)
                            .withSerializable("address_info", showPublishInfo)
                            .navigation();
                } else if (view.getId() == R.id.img_delect) {
                    CoustomSelectDialog dialog = new CoustomSelectDialog(mActivity, "是否要删除收货地址？", "删除");
                    dialog.setOnClickSubmitListener(new CoustomSelectDialog.OnClickSubmitListener() {
                        @Override
                        public void onSureClick() {
                            // Runs only after the user confirms. The presenter reports back
                            // through onDelectSuccess with the same position, and that removes the
                            // row.
                            lookAddressPresenter.delectAddressApi(showPublishInfo.getId(), position);
                        }
                    });
                    dialog.show();
                } else if (view.getId() == R.id.tv_select) {
                    // Sends the opposite of the current state: 0 when the address is already the
                    // default, 1 otherwise. For example, isPriority true sends 0. The list is then
                    // reloaded in onSettingSuceess.
                    lookAddressPresenter.defaultAddressApi(showPublishInfo.getId(), showPublishInfo.isPriority() ? 0 : 1);
                } else if (view.getId() == R.id.rly_root_view) {
                    // Row taps only act in select mode: the chosen address goes back under
                    // "address" with result code 1001, and the screen closes.
                    if(isSelectFlag) {
                        Intent data = new Intent();
                        data.putExtra("address", showPublishInfo);
                        setResult(1001, data);
                        finishActivity(mActivity);
                    }
                }
            }
        });
        recyclerView.setAdapter(lookAddressAdapter);
        createNewAddress = findViewById(R.id.rly_create_new);
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        // Inflated with the RecyclerView's parent so it gets layout params, but not attached; the
        // adapter shows it when the list becomes empty.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public void initListener() {
        createNewAddress.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more asks for the current PAGE_NUM without resetting it.
                lookAddressPresenter.loadAddressApi(PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PAGE_NUM = 1;
                lookAddressPresenter.loadAddressApi(PAGE_NUM);
            }
        });

    }

    private LookAddressAdapter lookAddressAdapter;
    private List<LookAddressListInfo.ListBean> showPublishInfos = new ArrayList<>();
    private LookAddressPresenter lookAddressPresenter;
    @Override
    public void initData() {
        // Select mode is on only when the caller passes "isSelect" as true; otherwise it stays
        // false.
        isSelectFlag = getIntent().getBooleanExtra("isSelect", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, such as coming back from the edit or create screen,
        // so changes show up; autoRefresh ends in onRefresh and a first-page load.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onloadAddressListSuccess(LookAddressListInfo lookAddressListInfo) {
        if (lookAddressListInfo.getList() != null && lookAddressListInfo.getList().size() > 0) {
            // The first page replaces all rows, and later pages are appended.
            if (lookAddressListInfo.isIsFirstPage()) {
                lookAddressAdapter.setNewData(lookAddressListInfo.getList());
            } else {
                lookAddressAdapter.addData(lookAddressListInfo.getList());
            }
            if (lookAddressListInfo.isIsLastPage()) {
                // Marks that no more data remains, so the footer stops offering to load more.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Advances only after a non-empty page; for example, after page 1 arrives, the next
            // load more requests page 2.
            PAGE_NUM++;
        } else if (PAGE_NUM == 1) {
            // A null or empty result for the first page clears every row and shows the empty view;
            // for a later page the rows already loaded stay.
            lookAddressAdapter.setNewData(null);
            lookAddressAdapter.setEmptyView(emptyView);
        }
        // Both are called, so whichever of refresh or load more started this request is closed.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

    }

    @Override
    public void onloadAddressFail(String msg) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        showToast(msg);
    }

    @Override
    public void onDelectSuccess(String msg, int position) {
        showToast(msg);
        // Removes the row at the position captured when the delete icon was tapped.
        lookAddressAdapter.remove(position);
        // Deleting the last row clears the adapter and shows the empty view, the same as an empty
        // first page.
        if(lookAddressAdapter.getData().size() == 0){
            lookAddressAdapter.setNewData(null);
            lookAddressAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onSettingSuceess(String msg) {
        showToast(msg);
        // The list is reloaded from page 1 to show the new default state, rather than the row
        // being updated in place.
        smartRefreshLayout.autoRefresh();
    }
    /**
     * Set from the "isSelect" extra in initData and read only by row taps.
     */
    private boolean isSelectFlag;
}
