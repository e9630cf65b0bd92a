/*
 * Full-screen viewer for a comment's media, passed in as a LookCommentVideoImgInfo under the
 * "string_photo" extra. For a video it hides the pager and plays the first URL in the list with
 * TXVodPlayer. As the player's listener, this activity shows or hides the loading and network
 * overlays from play events, and the refresh text restarts playback. For images it hides the video
 * area and builds one LookPhotoFragment per non-null URL in a ViewPager. The pager starts at the
 * selected position, with a "current/total" counter that updates on every page change. onDestroy
 * stops the player and releases the video view.
 */
package com.zalletia.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.LookCommentVideoImgInfo;
import com.zalletia.base.moduleInfo.TableInfo;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.user.R;
import com.zalletia.user.fragment.LookPhotoFragment;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/look_video")
public class LookCommentImgVideoActivity extends BaseActivity implements ITXVodPlayListener {
    private ViewPager viewPager;
    private TextView pageSizeTv;
    private TXCloudVideoView txCloudVideoView;
    /**
     * Created in initData only for a video; in image mode it stays null, which onDestroy checks.
     */
    private TXVodPlayer txVodPlayer;
    private RelativeLayout rootRlyView;
    private RelativeLayout loadingStatusRly;
    private TextView loadingTipTv;
    private TextView networkTv;
    private TextView networkRefreshTv;
    private ProgressBar loadViewProgressTv;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_look_comment_img_video;
    }

    @Override
    public void onClick(View view, int id) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Full-screen flags hide the status bar while media is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewPager = findViewById(R.id.viewpager);
        pageSizeTv = findViewById(R.id.tv_page_size);
        rootRlyView = findViewById(R.id.rly_root_view);
        loadingStatusRly = findViewById(R.id.rly_loading_status);
        txCloudVideoView = findViewById(R.id.tx_vidoe_view);
        loadingTipTv = findViewById(R.id.tv_loading_tip);
        networkTv = findViewById(R.id.tv_network);
        networkRefreshTv = findViewById(R.id.tv_refresh);
        loadViewProgressTv = findViewById(R.id.load_view);


    }

    @Override
    public void initListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Shows the 1-based page against the URL count; for example, selecting index 2 of
                // 5 URLs shows "3/5".
                pageSizeTv.setText((i + 1 )+ "/" + lookCommentVideoImgInfo.getStringList().size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The refresh text is shown after a disconnect event. Tapping it restores the loading tip
        // and spinner, hides the network texts and starts playback again from the first URL.
        networkRefreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingTipTv.setVisibility(View.VISIBLE);
                loadViewProgressTv.setVisibility(View.VISIBLE);
                networkRefreshTv.setVisibility(View.GONE);
                networkTv.setVisibility(View.GONE);
                txVodPlayer.startPlay(lookCommentVideoImgInfo.getStringList().get(0));
            }
        });
    }
    public void returnActivity() {
        finishActivity(mActivity);
    }

    private LookCommentVideoImgInfo lookCommentVideoImgInfo;
    @Override
    public void initData() {

        // isVideo picks the mode, getStringList holds the URLs, and getSelectPosition picks the
        // first image to show.
        lookCommentVideoImgInfo = (LookCommentVideoImgInfo) getIntent().getSerializableExtra("string_photo");
        if(lookCommentVideoImgInfo.isVideo()){
            viewPager.setVisibility(View.GONE);
            pageSizeTv.setVisibility(View.GONE);
            // Reuses a player if one already exists.
            if (txVodPlayer == null) {
                txVodPlayer = new TXVodPlayer(mActivity);
            }
            // The listener and view are attached before startPlay, so the first play events reach
            // this activity and the frames reach the view.
            txVodPlayer.setVodListener(this);
            txVodPlayer.setPlayerView(txCloudVideoView);
            txVodPlayer.enableHardwareDecode(true);
            txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            txVodPlayer.startPlay(lookCommentVideoImgInfo.getStringList().get(0));
            txVodPlayer.getWidth();
            txVodPlayer.getHeight();
        }else{
            rootRlyView.setVisibility(View.GONE);
            List<TableInfo> tableInfoList = new ArrayList<>();
            // Null URLs are skipped, so a list such as [a, null, b] gives two pages.
            for(int i = 0;i<lookCommentVideoImgInfo.getStringList().size();i++){
                if(lookCommentVideoImgInfo.getStringList().get(i) != null) {
                    LookPhotoFragment lookPhotoFragment = LookPhotoFragment.newFragment(lookCommentVideoImgInfo.getStringList().get(i));
                    tableInfoList.add(new TableInfo("", lookPhotoFragment));
                }
            }
            OrderStatusAdapter adapter = new OrderStatusAdapter(getSupportFragmentManager(), tableInfoList, mActivity);
            viewPager.setAdapter(adapter);
            // The selected position indexes the list of pages built above.
            viewPager.setCurrentItem(lookCommentVideoImgInfo.getSelectPosition());
            // Set directly so the counter is correct before any swipe; for example, a selected
            // position of 0 with 4 URLs shows "1/4".
            pageSizeTv.setText((lookCommentVideoImgInfo.getSelectPosition() + 1) + "/" + lookCommentVideoImgInfo.getStringList().size());

        }


    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
        // Only four events are handled; any other event code is ignored.
        switch (i) {
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                // Playback has begun, so the loading overlay is hidden.
                loadingStatusRly.setVisibility(View.GONE);
                Log.d("PLAY_EVT_PLAY_END", "PLAY_EVT_PLAY_BEGIN");
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                Log.d("PLAY_EVT_PLAY_END", "结束了");
                break;
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                // Swaps the tip and spinner for the network message and the refresh text; the
                // overlay layout itself stays visible.
                loadingTipTv.setVisibility(View.GONE);
                loadViewProgressTv.setVisibility(View.GONE);
                networkRefreshTv.setVisibility(View.VISIBLE);
                networkTv.setVisibility(View.VISIBLE);
                Log.d("PLAY_EVT_PLAY_END", "PLAY_ERR_NET_DISCONNECT失败重连不能恢复");
                break;
            case TXLiveConstants.PLAY_WARNING_RECONNECT:
                // The SDK is reconnecting. The loading overlay is shown; the SDK goes on playing
                // once it is back.
                loadingStatusRly.setVisibility(View.VISIBLE);
                loadingTipTv.setText("正在重连……");
                Log.d("PLAY_EVT_PLAY_END", "开始发现断网了");
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check matters because image mode never creates a player.
        if(txVodPlayer != null){
            txVodPlayer.stopPlay(true);
            // Cleared after stopping, so the destroyed player is not used again.
            txVodPlayer = null;
            txCloudVideoView.onDestroy();
        }
    }
}
