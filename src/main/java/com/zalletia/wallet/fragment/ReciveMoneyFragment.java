/*
 * Shows the records of one red-packet tab in a list under a summary header, loading further pages
 * on pull-up. The header reads its count and amount from the host RedpackRecordActivity, so this
 * fragment must be hosted there. initData resets PAGE_NUM and asks the presenter for page 1, and
 * the load-more listener asks for later pages. The presenter answers in onloadReciveMoneyInfo or
 * onloadReciveMoneyFail, which update the adapter and close the indicators. Tapping a row child
 * opens a red-packet detail route for some record types.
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
import com.zalletia.base.moduleInfo.ReciveMoneyInfo;
import com.zalletia.base.moduleInfo.RedpackRecordInfo;
import com.zalletia.wallet.R;
import com.zalletia.wallet.activity.RedpackRecordActivity;
import com.zalletia.wallet.adapter.ReciveMoneyAdapter;
import com.zalletia.wallet.mvp.presenter.ReciveMoneyPresenter;
import com.zalletia.wallet.mvp.view.IReciveMoneyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 领取
 */

public class ReciveMoneyFragment extends BaseFragment implements IReciveMoneyView {
    /**
     * Adapter for the record rows, with headerView as its header.
     */
    private ReciveMoneyAdapter reciveMoneyAdapter;

    private List<ReciveMoneyInfo.ListBean> listBeans = new ArrayList<>();
    /**
     * Summary header, inflated at most once and kept for the life of the fragment.
     */
    private View headerView;
    private TextView moneyValueTv;
    private TextView moneyDetailsTv;
    private ReciveMoneyPresenter reciveMoneyPresenter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Static, so all instances of this class share it; it is the next page to request, starting at
     * 1.
     */
    private static int PAGE_NUM =1;
    /**
     * Inflated in initView and attached to the adapter on an empty first page or a failure.
     */
    private View emptyView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_wallet_recive_money;
    }

    @Override
    public void initView() {
        // This fragment is the view the presenter reports back to.
        reciveMoneyPresenter = new ReciveMoneyPresenter(this);
        // The header must exist before setHeaderView below, so it is built first.
        initHeaderView();
        RecyclerView recyclerWalletRedpack = mRoot.findViewById(R.id.recycler_wallet_redpack);
        recyclerWalletRedpack.setLayoutManager(new LinearLayoutManager(mActivity));
        reciveMoneyAdapter = new ReciveMoneyAdapter(R.layout.recycler_wallet_redapack_record_item,listBeans);
        // Only records whose log type is 0 navigate; their source id is passed as the redpack_id
        // extra. Other types ignore the tap.
        reciveMoneyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ReciveMoneyInfo.ListBean listBean = (ReciveMoneyInfo.ListBean)adapter.getItem(position);
            if(listBean.getLogType()==0){
                ARouter.getInstance().build("/publish/redpack_details").withString("redpack_id",listBean.getSourceId()).navigation();
            }
        });
        reciveMoneyAdapter.setHeaderView(headerView);
        recyclerWalletRedpack.setAdapter(reciveMoneyAdapter);
        // Looked up here so that initListener and the callbacks can use it.
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // Inflated against the list's parent for its layout params, without attaching it.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup)recyclerWalletRedpack.getParent(),false);
    }

    private void initHeaderView() {
        // The null check keeps one header across repeated calls, but the two TextViews are looked
        // up again on each call.
        if(headerView==null){
            headerView = View.inflate(mActivity,R.layout.recycler_recivey_money_headerview,null);
        }
        moneyValueTv = headerView.findViewById(R.id.tv_money_value);
        moneyDetailsTv = headerView.findViewById(R.id.tv_money_details);
        // The cast requires the host to be a RedpackRecordActivity; any other host throws
        // ClassCastException.
        RedpackRecordInfo redpackRecordInfo = ((RedpackRecordActivity)getActivity()).getRedpackRecordInfo();
        // Without record info, the header keeps the texts from its layout.
        if(redpackRecordInfo!=null){
            moneyDetailsTv.setText("共领取"+redpackRecordInfo.getYetExtractGmCount()+"个红包，共");
            String amount = redpackRecordInfo.getYetExtractGmStr();
            // The amount string is shown exactly as the activity supplies it, only restyled.
            setFront(amount,moneyValueTv);
        }
    }

    public void setFront(String money,TextView textView){
        // Loads the typeface from the app assets on every call; that font file must exist in the
        // assets.
        Typeface face=Typeface.createFromAsset(getContext().getAssets(),"DINMittelschrift.otf");
        textView.setTypeface(face);
        textView.setText(money);
    }

    @Override
    public void initListener() {
        // Only load-more is wired here; no refresh listener is set, so page 1 is requested only
        // from initData.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            reciveMoneyPresenter.loadReciveMoneyApi(PAGE_NUM);
        });
    }

    @Override
    public void initData() {
        // Reset because PAGE_NUM is static and may hold a value left by an earlier instance.
        PAGE_NUM = 1;
        reciveMoneyPresenter.loadReciveMoneyApi(PAGE_NUM);
    }

    @Override
    public void onClick(View view, int id) {

    }


    @Override
    public void onloadReciveMoneyInfo(ReciveMoneyInfo reciveMoneyInfo) {
        // The first page replaces the rows and later pages append. After page 1 loads, PAGE_NUM
        // becomes 2 for the next load-more. A null or empty first page clears the rows and shows
        // the empty view.
        if(reciveMoneyInfo.getList()!=null&&reciveMoneyInfo.getList().size()>0){
            if(reciveMoneyInfo.isIsFirstPage()){
                reciveMoneyAdapter.setNewData(reciveMoneyInfo.getList());
            }else{
                reciveMoneyAdapter.addData(reciveMoneyInfo.getList());
            }
            if(reciveMoneyInfo.isIsLastPage()){
                // Stops further load-more once the last page has been added.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM ++;
        }else if(PAGE_NUM==1){
            reciveMoneyAdapter.setNewData(null);
            reciveMoneyAdapter.setEmptyView(emptyView);
        }
        // An empty later page, e.g. page 3, leaves the rows shown and PAGE_NUM at 3. Both
        // indicators are closed because either gesture may have started the request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadReciveMoneyFail(String message) {
        showToast(message);
        // false reports the failed gesture; PAGE_NUM stays, so the next pull-up retries the same
        // page.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
        // Attached on failure as well, for the case where no rows have loaded.
        reciveMoneyAdapter.setEmptyView(emptyView);
    }
}
