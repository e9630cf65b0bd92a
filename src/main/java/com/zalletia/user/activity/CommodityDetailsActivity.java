/*
 * Builds a product detail screen from fixed local data. Five banner image addresses and five
 * review-style entries are put into lists before the RecyclerView adapter is created with them.
 * The screen also adjusts the status bar area through StatusBarUtil, sets a message count badge
 * and wires three bottom buttons whose clicks only show toasts. initData loads nothing; all
 * content exists as soon as initView has run.
 */
package com.zalletia.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.testInfo.ShowPublishInfo;
import com.zalletia.library_res.CountMessageView;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.user.R;
import com.zalletia.user.adapter.CommodityDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailsActivity extends BaseActivity {

    private ImageView leftFinishClick;
    private ImageView rightShareClick;
    private RelativeLayout toolBarView;
    private List<String> strings = new ArrayList<>();
    private List<ShowPublishInfo> showPublishInfos = new ArrayList<>();

    private TextView linkCartTv;
    private TextView linkStoreTv;
    private TextView goStoreTv;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commodity_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Both lists must be filled before the adapter is built further down. The adapter receives
        // them in its constructor, and nothing notifies it afterwards.
        initBannerData();

        initShowData();

        View view = findViewById(R.id.view_space);
        StatusBarUtil.setFadeStatusBarHeight(mActivity, view);
        StatusBarUtil.setStatusBarDarkMode(mActivity, true);

        leftFinishClick = findViewById(R.id.img_left_finish);
        rightShareClick = findViewById(R.id.img_right_share);
        toolBarView = findViewById(R.id.rly_tool_bar);

        RecyclerView recyclerView = findViewById(R.id.recycler_commodity_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The arguments are passed in this order: false, the banner addresses, the activity, then
        // the entries.
        recyclerView.setAdapter(new CommodityDetailsAdapter(false, strings, mActivity, showPublishInfos));


        CountMessageView countMessageView = findViewById(R.id.cmv_message_counts);
        // The badge is given the fixed count 9 with the flag true.
        countMessageView.setSingleTv(9, true);

        linkCartTv = findViewById(R.id.tv_link_cart);
        linkStoreTv = findViewById(R.id.tv_link_store);
        goStoreTv = findViewById(R.id.tv_go_store);
    }

    @Override
    public void initData() {

    }

    private void initBannerData() {
        // The five addresses are stored in display order. The first one is also every entry's
        // avatar, and the other four are reused as entry covers in initShowData.
        strings.add("http://pic1.win4000.com/pic/d/17/2ec13a9714.jpg");
        strings.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1564629599&di=4a618f1e8d0cc6e03c4898cb8cd90a7e&imgtype=jpg&er=1&src=http%3A%2F%2Fimgcache.cjmx.com%2Fstar%2F201601%2F20160110112346885.jpg");
        strings.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1564034925864&di=c04199fd11cda7efe1a07cb06ec01940&imgtype=0&src=http%3A%2F%2Fimg1.gtimg.com%2Ffashion%2Fpics%2Fhv1%2F241%2F49%2F1942%2F126291286.png");
        strings.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1564629675&di=7b5bfa8ad33b0f6385582f128605b0b3&imgtype=jpg&er=1&src=http%3A%2F%2Fimg1.9toutiao.com%2Fuploads%2F20180322%2FNW1ed2pikrdqo-www.9toutiao.com.jpg");
        strings.add("http://img4.imgtn.bdimg.com/it/u=2254119939,1039326769&fm=26&gp=0.jpg");
    }

    private void initShowData(){
        // Indices 0 to 2 each get their own name and cover, with isPlay true. Indices 3 and 4 both
        // fall into the else branch, so the last two entries are identical, with isPlay false.
        for (int i = 0; i < 5; i++) {
            ShowPublishInfo showPublishInfo = new ShowPublishInfo();
            if (i == 0) {
                showPublishInfo.userName = "Sample User One";
                showPublishInfo.linkName = "我买到的东西都是坏的，这可怎么办啊急死人了大家千万不要去买都是假货客服还不鸟人服务态度也差";
                // Cover covers reuse the banner list: entry 0 takes banner address 2, entry 1
                // takes address 3, entry 2 takes address 4, and entries 3 and 4 take address 5.
                showPublishInfo.coverUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1564629599&di=4a618f1e8d0cc6e03c4898cb8cd90a7e&imgtype=jpg&er=1&src=http%3A%2F%2Fimgcache.cjmx.com%2Fstar%2F201601%2F20160110112346885.jpg";
                showPublishInfo.isPlay = true;
            } else if (i == 1) {
                showPublishInfo.userName = "Sample User Two";
                showPublishInfo.linkName = "我买到的东西都是坏的，这可怎么办啊急死人了大家千万不要去买都是假货客服还不鸟人服务态度也差";
                showPublishInfo.coverUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1564034925864&di=c04199fd11cda7efe1a07cb06ec01940&imgtype=0&src=http%3A%2F%2Fimg1.gtimg.com%2Ffashion%2Fpics%2Fhv1%2F241%2F49%2F1942%2F126291286.png";
                showPublishInfo.isPlay = true;
            } else if (i == 2) {
                showPublishInfo.userName = "Sample User Three";
                showPublishInfo.linkName = "我买到的东西都是坏的，这可怎么办啊急死人了大家千万不要去买都是假货客服还不鸟人服务态度也差";
                showPublishInfo.isPlay = true;
                showPublishInfo.coverUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1564629675&di=7b5bfa8ad33b0f6385582f128605b0b3&imgtype=jpg&er=1&src=http%3A%2F%2Fimg1.9toutiao.com%2Fuploads%2F20180322%2FNW1ed2pikrdqo-www.9toutiao.com.jpg";
            } else {
                showPublishInfo.userName = "Sample User Four";
                showPublishInfo.linkName = "我买到的东西都是坏的，这可怎么办啊急死人了大家千万不要去买都是假货客服还不鸟人服务态度也差";
                showPublishInfo.isPlay = false;
                showPublishInfo.coverUrl = "http://img4.imgtn.bdimg.com/it/u=2254119939,1039326769&fm=26&gp=0.jpg";
            }
            // Every entry gets the same avatar, the first banner address.
            showPublishInfo.avatarUrl = "http://pic1.win4000.com/pic/d/17/2ec13a9714.jpg";
            showPublishInfos.add(showPublishInfo);
        }
    }

    @Override
    public void initListener() {
        // The activity itself is registered for all three buttons. onClick tells them apart by
        // comparing clickId with their ids.
        linkCartTv.setOnClickListener(this);
        linkStoreTv.setOnClickListener(this);
        goStoreTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v, int clickId) {
        // Each button only shows a toast; no cart, chat or navigation action happens here.
        if (clickId == R.id.tv_link_cart) {
            showToast("加入购物车成功");
        } else if (clickId == R.id.tv_link_store) {
            showToast("本店暂无客服");
        } else if (clickId == R.id.tv_go_store) {
            showToast("去我的店铺主页");
        }
    }
}
