/*
 * Shows one fragment's pages of wallet money records in a pull-to-refresh list. initView builds
 * the presenter, adapter and empty view. initListener sends the same presenter request on refresh
 * and on load-more, and initData starts an automatic refresh. The presenter's results arrive in
 * onloadIncomeInfoSuccess or onloadIncomeInfoFail, which update the adapter and close the
 * indicators. PAGE_NUM carries the page to request from one call to the next.
 */
package com.zalletia.wallet.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.WalletMoneyDetailsInfo;
import com.zalletia.wallet.R;
import com.zalletia.wallet.adapter.IncomeOutMoneyAdapter;
import com.zalletia.wallet.mvp.presenter.IncomeMoneyPresenter;
import com.zalletia.wallet.mvp.view.IIncomeMoneyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 收入
 */
public class IncomeMoneyFragment extends BaseFragment implements IIncomeMoneyView{

    /**
     * Built in initView with 0 as its third argument, the same value this fragment sends as the
     * first argument of every request.
     */
    private IncomeOutMoneyAdapter incomeOutMoneyAdapter;

    /**
     * Starting rows handed to the adapter; it is empty until the first page arrives.
     */
    private List<WalletMoneyDetailsInfo.ListBean> listBeans = new ArrayList<>();
    private IncomeMoneyPresenter incomeMoneyPresenter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Empty-state view, inflated once in initView and reused for every empty first page and every
     * failure.
     */
    private View footView;
    //第一页为1
    private static int PAGE_NUM =1;

    @Override
    public int getLayoutRes() {
        // Same layout as OutMoneyFragment, so both look up the same view ids.
        return R.layout.fragment_wallet_out_money;
    }



    @Override
    public void initView() {
        // This fragment is passed as the view the presenter reports to.
        incomeMoneyPresenter = new IncomeMoneyPresenter(this);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        RecyclerView recyclerWalletMoney = mRoot.findViewById(R.id.recycler_wallet_out_money);
        recyclerWalletMoney.setLayoutManager(new LinearLayoutManager(mActivity));
        // Inflated against the list's parent with attachToRoot false, so it gets that parent's
        // layout params without being added to it; the adapter hosts it later.
        footView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup)recyclerWalletMoney.getParent(),false);
        incomeOutMoneyAdapter = new IncomeOutMoneyAdapter(R.layout.recycler_money_details_item,listBeans,0);
        recyclerWalletMoney.setAdapter(incomeOutMoneyAdapter);
    }

    @Override
    public void initListener() {
        // One listener serves both gestures; the two paths differ only in whether PAGE_NUM is
        // reset before the request.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for PAGE_NUM as left by the last success, e.g. 3 after pages 1 and 2 have
                // loaded.
                incomeMoneyPresenter.incomeMoneyApi(0,PAGE_NUM);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset so a pull-to-refresh always starts again from the first page.
                PAGE_NUM = 1;
                incomeMoneyPresenter.incomeMoneyApi(0,PAGE_NUM);
            }
        });
    }

    @Override
    public void initData() {
        // autoRefresh fires onRefresh, so the first request goes out through the listener; that
        // only happens if initListener has already registered it.
        smartRefreshLayout.autoRefresh();
    }


    @Override
    public void onloadIncomeInfoSuccess(WalletMoneyDetailsInfo walletMoneyDetailsInfo) {
        // A non-empty first page replaces the rows and later pages append. PAGE_NUM advances only
        // here, so after page 1 loads it is 2 for the next load-more. A null or empty first page
        // clears the rows and shows the empty view.
        if(walletMoneyDetailsInfo.getList()!=null&&walletMoneyDetailsInfo.getList().size()>0){
            if(walletMoneyDetailsInfo.isIsFirstPage()){
                incomeOutMoneyAdapter.setNewData(walletMoneyDetailsInfo.getList());
            }else{
                incomeOutMoneyAdapter.addData(walletMoneyDetailsInfo.getList());
            }
            PAGE_NUM++;
            if(walletMoneyDetailsInfo.isIsLastPage()){
                // Stops further load-more pulls once the last page has been shown.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else if(PAGE_NUM==1){
            incomeOutMoneyAdapter.setNewData(null);
            incomeOutMoneyAdapter.setEmptyView(footView);
        }
        // Also reached for an empty later page, e.g. page 4, which keeps the rows and leaves
        // PAGE_NUM at 4. Both indicators are closed because this callback answers either gesture.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadIncomeInfoFail(String message) {
        showToast(message);
        // false marks the gesture as failed; PAGE_NUM is left unchanged, so the next load-more
        // retries the same page.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
        // The empty view is attached on failure as well, for the case where no rows have loaded.
        incomeOutMoneyAdapter.setEmptyView(footView);
    }

    @Override
    public void onClick(View view, int id) {

    }
}
