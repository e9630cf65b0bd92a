/*
 * Shows this fragment's red-packet reward records in a paged list under a header that displays the
 * earned total. That total comes from the host RedpackRecordActivity. initData requests page 1
 * through the presenter, the load-more listener requests later pages, and the presenter replies in
 * onloadReciveMoneyInfo or onloadReciveMoneyFail. The success callback replaces or extends the
 * rows and advances PAGE_NUM. Both callbacks close the refresh indicators. Row child taps open a
 * red-packet detail route for one record type.
 */
package com.zalletia.wallet.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.RedpackRecordInfo;
import com.zalletia.base.moduleInfo.RewardMoneyInfo;
import com.zalletia.wallet.R;
import com.zalletia.wallet.activity.RedpackRecordActivity;
import com.zalletia.wallet.adapter.RewardMoneyAdapter;
import com.zalletia.wallet.mvp.presenter.RewardMoneyPresenter;
import com.zalletia.wallet.mvp.view.IRewardMoneyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 奖励
 */
public class RewardMoneyFragment extends BaseFragment implements IRewardMoneyView {
    /**
     * Holds the reward rows, with headerView set as its header in initView.
     */
    private RewardMoneyAdapter reciveMoneyAdapter;

    private List<RewardMoneyInfo.ListBean> listBeans = new ArrayList<>();
    /**
     * Summary header, created at most once per fragment instance.
     */
    private View headerView;
    private TextView moneyValueTv;
    private TextView moneyDetailsTv;
    private SmartRefreshLayout smartRefreshLayout;
    private RewardMoneyPresenter rewardMoneyPresenter;
    /**
     * Static, so every instance of this class shares one counter for the next page to request.
     */
    private static int PAGE_NUM = 1;
    /**
     * Empty-state view, shown by the adapter only for an empty first page.
     */
    private View emptyView;

    @Override
    public int getLayoutRes() {
        // Same layout as ReciveMoneyFragment, so the same list and refresh ids are looked up.
        return R.layout.fragment_wallet_recive_money;
    }

    @Override
    public void initView() {
        // Hands this fragment to the presenter as its view.
        rewardMoneyPresenter = new RewardMoneyPresenter(this);
        RecyclerView recyclerWalletRedpack = mRoot.findViewById(R.id.recycler_wallet_redpack);
        recyclerWalletRedpack.setLayoutManager(new LinearLayoutManager(mActivity));
        // Runs before the adapter is built because setHeaderView below needs headerView.
        initHeaderView();
        reciveMoneyAdapter = new RewardMoneyAdapter(R.layout.recycler_wallet_redapack_record_item,listBeans);
        // Only rows with log type 2 open the red-packet details, passing their source id as
        // redpack_id. Other rows ignore the tap.
        reciveMoneyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            RewardMoneyInfo.ListBean listBean = (RewardMoneyInfo.ListBean)adapter.getItem(position);
                if(listBean.getLogType()==2){
                    ARouter.getInstance().build("/publish/redpack_details").withString("redpack_id",listBean.getSourceId()).navigation();
                }
        });
        reciveMoneyAdapter.setHeaderView(headerView);
        recyclerWalletRedpack.setAdapter(reciveMoneyAdapter);
        // Needed by initListener and by both callbacks.
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // Uses the parent only for layout params; attachToRoot false leaves the view detached.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup)recyclerWalletRedpack.getParent(),false);

    }

    public void setFront(String money,TextView textView){
        // Creates the typeface from the assets on every call; the named font file must be present.
        Typeface face=Typeface.createFromAsset(getContext().getAssets(),"DINMittelschrift.otf");
        textView.setTypeface(face);
        textView.setText(money);
    }

    private void initHeaderView() {
        // Inflated only on the first call; later calls reuse it but look up its TextViews again.
        if(headerView==null){
            headerView = View.inflate(mActivity,R.layout.recycler_recivey_money_headerview,null);
        }
        moneyValueTv = headerView.findViewById(R.id.tv_money_value);
        moneyDetailsTv = headerView.findViewById(R.id.tv_money_details);
        // This label is fixed text, unlike ReciveMoneyFragment, which builds it from a count.
        moneyDetailsTv.setText("已赚取");
        // Throws ClassCastException unless the host is a RedpackRecordActivity.
        RedpackRecordInfo redpackRecordInfo = ((RedpackRecordActivity)getActivity()).getRedpackRecordInfo();
        if(redpackRecordInfo!=null){
            // Runs only when record info exists; otherwise the value view keeps its layout text.
            setFront(redpackRecordInfo.getEarnAwardStr(),moneyValueTv);
        }
    }

    @Override
    public void initListener() {
        // Only a load-more listener is set, so pulling down does not request page 1 again.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            rewardMoneyPresenter.loadRewardMoneyApi(PAGE_NUM);
        });
    }

    @Override
    public void initData() {
        // PAGE_NUM is static, so it is reset here before the first request.
        PAGE_NUM =1;
        rewardMoneyPresenter.loadRewardMoneyApi(PAGE_NUM);
    }

    @Override
    public void onClick(View view, int id) {

    }



    @Override
    public void onloadReciveMoneyInfo(RewardMoneyInfo rewardMoneyInfo) {
        // The first page replaces the rows and later pages append. After page 1 loads, PAGE_NUM
        // becomes 2 for the next load-more. A null or empty first page clears the rows and shows
        // the empty view.
        if(rewardMoneyInfo.getList()!=null&&rewardMoneyInfo.getList().size()>0){
            if(rewardMoneyInfo.isIsFirstPage()){
                reciveMoneyAdapter.setNewData(rewardMoneyInfo.getList());
            }else{
                reciveMoneyAdapter.addData(rewardMoneyInfo.getList());
            }
            if(rewardMoneyInfo.isIsLastPage()){
                // Prevents further load-more requests after the last page.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM ++;
        }else if(PAGE_NUM==1){
            reciveMoneyAdapter.setNewData(null);
            reciveMoneyAdapter.setEmptyView(emptyView);
        }
        // An empty later page, e.g. page 5, ends here too; the rows stay and PAGE_NUM stays 5.
        // Both indicators close because either gesture may have started the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadReciveMoneyFail(String message) {
        showToast(message);
        // Marks the gesture failed and leaves PAGE_NUM, so the next pull-up asks for the same
        // page; the adapter's contents are not changed here.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
    }

}
