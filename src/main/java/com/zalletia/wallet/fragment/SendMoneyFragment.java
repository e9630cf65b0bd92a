/*
 * Lists the red packets the current user has sent, page by page, under a header that shows the
 * send count and total taken from the hosting RedpackRecordActivity. initData resets the shared
 * page counter and asks SendMoneyPresenter for page one. Each load-more asks for the current
 * counter, and onloadIncomeInfoSuccess replaces or appends rows and advances it. Tapping share
 * stores the packet id in redpackTempStr, checks storage permission, then asks the presenter for
 * share config. onloadShareConfigSuccess reads that same id to build the share dialog, so the id
 * must be set before the request goes out.
 */
package com.zalletia.wallet.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.moduleInfo.RedpackRecordInfo;
import com.zalletia.base.moduleInfo.SendMoneyInfo;
import com.zalletia.base.moduleInfo.ShareRedpackConfigInfo;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.library_res.dialog.PermissionSelectDialog;
import com.zalletia.sign.activity.ShareDialog;
import com.zalletia.wallet.R;
import com.zalletia.wallet.activity.RedpackRecordActivity;
import com.zalletia.wallet.adapter.SendMoneyAdapter;
import com.zalletia.wallet.mvp.presenter.SendMoneyPresenter;
import com.zalletia.wallet.mvp.view.ISendMoneyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SendMoneyFragment extends BaseFragment implements ISendMoneyView {

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Static, so every instance of this fragment shares one page counter; initData resets it to 1
     * and each non-empty page adds 1, leaving it at the next page to request.
     */
    private static int PAGE_NUM = 1;
    private View headerView;
    private View emptyView;
    private SendMoneyAdapter sendMoneyAdapter;
    /**
     * Backing list handed to the adapter at construction; setNewData and addData later change the
     * adapter's rows.
     */
    private List<SendMoneyInfo.ListBean> showPublishInfos = new ArrayList<>();
    private SendMoneyPresenter sendMoneyPresenter;
    /**
     * Id of the packet whose share button was tapped last; it is kept across the permission
     * request and the share-config call, then read in onloadShareConfigSuccess.
     */
    private String redpackTempStr;

    private TextView moneyValueTv;
    private TextView moneyDetailsTv;

    /**
     * Built only when share config arrives, and replaced on every successful share-config load.
     */
    ShareWeChatInfo shareWeChatInfos = null;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_wallet_recive_money;
    }

    @Override
    public void initView() {
        sendMoneyPresenter = new SendMoneyPresenter(this);

        RecyclerView receiveMoneyRecyclerView = mRoot.findViewById(R.id.recycler_wallet_redpack);
        receiveMoneyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The header must exist before setHeaderView below; initHeaderView inflates it only if it
        // is still null.
        initHeaderView();

        sendMoneyAdapter = new SendMoneyAdapter(R.layout.recycler_wallet_redapack_send_item, showPublishInfos);
        sendMoneyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SendMoneyInfo.ListBean redpackInfo = (SendMoneyInfo.ListBean) adapter.getItem(position);
            // Both the content area and the overlay click view open the detail page for the tapped
            // packet.
            if (view.getId() == R.id.rly_redpack_content || view.getId() == R.id.view_click) {
                ARouter.getInstance()
                        .build("/publish/redpack_details")
                        .withString("redpack_id", redpackInfo.getId())
                        .navigation();
            } else if (view.getId() == R.id.tv_share_redpack) {
                redpackTempStr = redpackInfo.getId();
                // Sharing waits for storage permission; share config is requested only once
                // permission is found granted here or in onRequestPermissionsResult.
                initPermission();
            }else if (view.getId()==R.id.rly_agin_send){
                // Only a packet marked isAgain can be re-sent; otherwise a notice dialog is shown
                // and nothing is opened.
                if (redpackInfo.isAgain()){
                    // Re-sending opens the editor with this packet's id; a commodity id is passed
                    // only when getDmType() is 1 and null otherwise, so other types never call
                    // getCommodity().
                    ARouter.getInstance()
                            .build("/publish/edit_redpack")
                            .withBoolean("plaza_skip", true)
                            .withString("redpackId", redpackInfo.getId())
                            .withString("commodityId", redpackInfo.getDmType() == 1 ? redpackInfo.getCommodity().getId() : null)
                            .navigation();
                }else {
                    CoustomOnlyNoTitleSelectDialog dialog=new CoustomOnlyNoTitleSelectDialog(mActivity,"该商品已被下架或删除，请换个推广包试试","我知道了");
                    dialog.show();
                }
            }
        });
        sendMoneyAdapter.setHeaderView(headerView);
        receiveMoneyRecyclerView.setAdapter(sendMoneyAdapter);
        smartRefreshLayout = mRoot.findViewById(R.id.smart_refresh);
        // Inflated against the list's parent for layout params but not attached; the success and
        // fail callbacks install it as the adapter's empty view.
        emptyView = getLayoutInflater().inflate(R.layout.recycler_coustom_empty_item, (ViewGroup) receiveMoneyRecyclerView.getParent(), false);
    }

    private void initHeaderView() {
        // Reuses an existing header, so repeated initView calls do not inflate a second one.
        if (null == headerView) {
            headerView = View.inflate(mActivity, R.layout.recycler_recivey_money_headerview, null);
        }
        moneyValueTv = headerView.findViewById(R.id.tv_money_value);
        moneyDetailsTv = headerView.findViewById(R.id.tv_money_details);

        // This fragment must be hosted by RedpackRecordActivity, or this cast throws
        // ClassCastException; with no record info the header keeps its layout text.
        RedpackRecordInfo redpackRecordInfo = ((RedpackRecordActivity) getActivity()).getRedpackRecordInfo();
        if (redpackRecordInfo != null) {
            // For a count of 3 the line reads 共发出3次推广，共, and the amount string follows in
            // moneyValueTv with the custom font.
            moneyDetailsTv.setText("共发出" + redpackRecordInfo.getSentGmCount() + "次推广，共");
            setFront(redpackRecordInfo.getSentGmStr(), moneyValueTv);
        }
    }

    public void setFront(String text, TextView textView) {
        // Loads the font from assets on every call and applies it before setting the text.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "DINMittelschrift.otf");
        textView.setTypeface(font);
        textView.setText(text);
    }

    @Override
    public void initListener() {
        // Load-more requests the current PAGE_NUM, which the success callback has already moved
        // past the last loaded page.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> sendMoneyPresenter.loadSendMoneyApi(PAGE_NUM));
    }

    @Override
    public void onClick(View view, int id) {

    }

    @Override
    public void initData() {
        PAGE_NUM = 1;
        // Resetting the shared counter first makes a reload start from page one even after another
        // instance advanced it.
        sendMoneyPresenter.loadSendMoneyApi(PAGE_NUM);
    }

    @Override
    public void onloadIncomeInfoSuccess(SendMoneyInfo sendMoneyInfo) {
        // A null or empty first page clears the adapter and shows the empty view; a later one keeps
        // the rows. PAGE_NUM is left unchanged.
        if (null != sendMoneyInfo.getList() && sendMoneyInfo.getList().size() > 0) {
            // Example: after page 1 arrives PAGE_NUM becomes 2, and the next load-more asks for
            // page 2, whose rows are appended.
            if (sendMoneyInfo.isIsFirstPage()) {
                sendMoneyAdapter.setNewData(sendMoneyInfo.getList());
            } else {
                sendMoneyAdapter.addData(sendMoneyInfo.getList());
            }
            if (sendMoneyInfo.isIsLastPage()) {
                // Disables further load-more once the server marks this page as the last.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            PAGE_NUM += 1;
        } else if (PAGE_NUM == 1) {
            sendMoneyAdapter.setNewData(null);
            sendMoneyAdapter.setEmptyView(emptyView);
        }
        // Both indicators are finished on every success, whichever gesture started the load.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onloadIncomeInfoFail(String message) {
        showToast(message);
        // Passing false ends the indicators in their failure state; rows already in the adapter
        // are kept.
        smartRefreshLayout.finishLoadMore(false);
        smartRefreshLayout.finishRefresh(false);
        sendMoneyAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onloadShareConfigSuccess(ShareRedpackConfigInfo shareRedpackConfigInfo) {
        if (shareRedpackConfigInfo != null) {
            shareWeChatInfos = new ShareWeChatInfo();
            // The share link combines the tapped packet id with the logged-in user's id as the
            // share-id parameter.
            String shareUrl = "https://wap.redpack-share.example/#/redpack/detail/" + redpackTempStr+"?share-id="
                    +NetworkManager.getNetworkManager().getWechatLoginfo(mActivity).getLoginBean().getId();

            // Title, intro and cover image all come from the config's share style.
            shareWeChatInfos.setShareDescription(shareRedpackConfigInfo.getRedpackShareStyle().getIntro());
            shareWeChatInfos.setShareTitle(shareRedpackConfigInfo.getRedpackShareStyle().getTitle());
            shareWeChatInfos.setTargetId(redpackTempStr);
            shareWeChatInfos.setReportObje("0");
            shareWeChatInfos.setShareUrl(shareUrl);
            shareWeChatInfos.setShareThumb(shareRedpackConfigInfo.getRedpackShareStyle().getCoverPic());
            new ShareDialog(mActivity, shareWeChatInfos).show();
        }
    }

    @Override
    public void onloadShareFail(String message) {
        showToast(message);
    }


    private void initPermission() {
        // The request runs only when neither write nor read storage is granted; if either one is
        // granted, sharing continues at once.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //未开启存储权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 10001 must match the check in onRequestPermissionsResult.
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10001);  //这里设置code为10001
            }
        } else {
            //用户已授权
            showShareDialog();
        }
    }


    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        // Shows no dialog itself: it requests share config, and onloadShareConfigSuccess shows
        // ShareDialog when the result is non-null.
        sendMoneyPresenter.shareRedpackApi(redpackTempStr);
    }

    private void initDialog() {
        // Explains why storage is needed; confirming opens the app's settings page, and cancelling
        // just closes the dialog.
        PermissionSelectDialog looalDialog = new PermissionSelectDialog(mActivity, getString(R.string.red_text_save_tip), getResources().getString(R.string.red_text_go_setting));
        looalDialog.setOnClickSubmitListener(new PermissionSelectDialog.OnClickSubmitListener() {
            @Override
            public void onSureClick() {
                TimeUtils.gotoAppDetailIntent(mActivity, 10001);//跳转到应用设置界面
            }

            @Override
            public void onCancle() {

            }
        });
        looalDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10001) {
            // Only the first result decides, which is the write permission as ordered in the
            // request; an empty result array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户授予存储权限
                showShareDialog();
            } else {
                // The settings prompt is posted 500 ms later through a Handler bound to the
                // calling thread's looper.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDialog();
                    }
                }, 500);
            }
        }
    }


}
