/*
 * Shows a full-screen dialog that plays a video through a TXVodPlayer passed in by the caller, or
 * a new one if none is given, and keeps the play state in a shared PlayVideoInfo. The constructor
 * inflates the layout and then runs initView, which binds the player to the view and, from the
 * PlayVideoInfo flags, shows replay, pauses, resumes or starts the URL. After that, clicks and
 * player events switch the cover, loading, network-error and controller overlays, and a Handler
 * hides the controller five seconds after it is shown. On dismiss, the player and the updated
 * PlayVideoInfo go to the listener instead of being stopped here.
 */
package com.zalletia.base.video_view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalletia.library_res.GlideBlurTransformer;
import com.zalletia.library_res.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SuperVideoDialog extends Dialog implements View.OnClickListener, ITXVodPlayListener {
    /**
     * Surface the player renders into; it is attached in initView and again in onResumePlay.
     */
    private TXCloudVideoView txCloudVideoView;
    private RelativeLayout loadingStatusView;
    private RelativeLayout playControllerView;
    private ImageView statrPlayView,fullScreenView,finishVideoClick;
    private RelativeLayout rootPlayView,rltRootView;
    private ImageView coverView;
    private TextView startTimeTv, totalTimeTv;
    private SeekBar seekBar;
    /**
     * True while the user drags the seek bar during playback, and for 500 ms after release; while
     * it is set, progress events leave the bar and time labels alone.
     */
    private boolean mStartSeek = false;
    private TextView loadingTipTv,networkTv,replayVideoTv,networkRefreshTv;
    private ProgressBar loadViewProgressTv;
    private TXVodPlayer txVodPlayer;
    private PlayVideoInfo playVideoInfo;
    /**
     * Local copies of the PlayVideoInfo flags, set in initView; onClick and the end event change
     * them and write some of them back.
     */
    private boolean isFirstPlayFlag;
    private boolean isPlayOnResume;
    private String playUrl = "http://video.example/sample/demo.mp4";
    private String songqian = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1566124587943&di=0f435f90c51cdd5af9a86844dc73559e&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201701%2F08%2F20170108161954_ytQVj.thumb.700_0.jpeg";
    private onDissmissListener onDissmissListener;
    public SuperVideoDialog(Context context, TXVodPlayer txVodPlayer, PlayVideoInfo playVideoInfo) {
        super(context, R.style.DialogStyle);
        // The layout must be set before initView, because every findViewById there reads from it.
        setContentView(R.layout.dialog_super_dialog_view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        this.playVideoInfo=playVideoInfo;
        this.txVodPlayer=txVodPlayer;
        initView(context);
         // On Lollipop and later the content is laid out behind a transparent status bar, so the
         // video area reaches the top of the screen.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); // 清除透明标志
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 添加着色状态栏标志
            window.setStatusBarColor(Color.TRANSPARENT);//设置状态栏为透明色
        }
        // A dim of zero keeps the window behind the dialog from being darkened.
        getWindow().setDimAmount(0);
    }

    private Handler handler=new Handler();
    /**
     * Hides the controller overlay when it runs; controllerView(false) schedules it and
     * controllerView(true) cancels it.
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if (playControllerView.getVisibility()== View.VISIBLE){
                playControllerView.setVisibility(View.GONE);
            }
        }
    };
    /**
     * With true, drops any pending auto-hide so the controller stays as it is, for example while
     * paused or at the end. With false, queues a hide five seconds later. A false call does not
     * cancel a hide already queued.
     */
    private void controllerView(boolean isRemove){
        if (isRemove){
            handler.removeCallbacks(runnable);
        }else {
            handler.postDelayed(runnable,5000);
        }
    }
    /**
     * 初始化视频播放
     */

    private void initPlayView(Context context) {
        if (txVodPlayer == null) {
            txVodPlayer = new TXVodPlayer(context);
        }
        //这是事件监听器
        txVodPlayer.setVodListener(this);
        txVodPlayer.setPlayerView(txCloudVideoView);
        txVodPlayer.enableHardwareDecode(true);
        txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);//对流尺寸进行缩放
        Glide.with(context).load(playVideoInfo.getVideoCover()).into(coverView);
    }

    /**
     * Reattaches the player to this dialog's surface and resumes it. It assumes the player was
     * started earlier, since resume does not load a URL.
     */
    public void onResumePlay(){
        if (txVodPlayer == null) {
            txVodPlayer = new TXVodPlayer(getContext());
        }
        txVodPlayer.setPlayerView(txCloudVideoView);
        txVodPlayer.resume();
    }
    private void initView(Context context) {
        // The dialog restores the state a caller saved in PlayVideoInfo, such as one from an
        // earlier dialog or inline view, rather than starting fresh.
        isFirstPlayFlag=playVideoInfo.isFirstPlayFlag();
        isPlayOnResume=playVideoInfo.isPlayOnResume();
        txCloudVideoView = (TXCloudVideoView) findViewById(R.id.tx_vidoe_view);
        loadingStatusView = (RelativeLayout) findViewById(R.id.rly_loading_status);
        loadingStatusView.setClickable(false);
        playControllerView = (RelativeLayout) findViewById(R.id.rly_controller_view);
        statrPlayView = (ImageView) findViewById(R.id.img_play_start);
        stopPlayView = (ImageView) findViewById(R.id.img_play_stop);
        coverView = (ImageView) findViewById(R.id.img_video_cover);
        startTimeTv = (TextView) findViewById(R.id.play_start);
        totalTimeTv = (TextView) findViewById(R.id.duration);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        rootPlayView = (RelativeLayout) findViewById(R.id.rly_video_view);
        rltRootView = (RelativeLayout) findViewById(R.id.rly_root_view);
        fullScreenView = (ImageView) findViewById(R.id.img_full_screen);
        finishVideoClick = (ImageView) findViewById(R.id.img_left_finish);
        replayVideoTv = (TextView) findViewById(R.id.tv_replay);
        loadingTipTv = (TextView) findViewById(R.id.tv_loading_tip);
        networkTv = (TextView) findViewById(R.id.tv_network);
        networkRefreshTv = (TextView) findViewById(R.id.tv_refresh);
        loadViewProgressTv = (ProgressBar) findViewById(R.id.load_view);
        ImageView backgroundView=(ImageView) findViewById(R.id.img_background);
        initListenerClick();
        if (txVodPlayer == null) {
            txVodPlayer = new TXVodPlayer(context);
        }
        //这是事件监听器
        txVodPlayer.setVodListener(this);
        txVodPlayer.setPlayerView(txCloudVideoView);
        txVodPlayer.enableHardwareDecode(true);
        // Portrait rotation with full-fill mode scales the video to cover the whole surface, so
        // the edges may be cropped.
        txVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        Glide.with(context).load(playVideoInfo.getVideoCover()).into(coverView);
        /**背景高斯模糊*/
        Glide.with(getContext()).load(playVideoInfo.getVideoCover()).thumbnail(0.1f).
                apply(RequestOptions.bitmapTransform(new GlideBlurTransformer(getContext(),90,1))).into(backgroundView);
        // The cover stays up until the first play. Once the first play has happened,
        // PLAY_EVT_PLAY_BEGIN hides it again.
        if (!playVideoInfo.isFirstPlayFlag()){
            coverView.setVisibility(View.VISIBLE);
        }
        /**初始化状态*/
        if (playVideoInfo.isPlayEndFlag()){
            statrPlayView.setVisibility(View.GONE);
            replayVideoTv.setVisibility(View.VISIBLE);
            controllerView(true);
        }else {
            if (!playVideoInfo.isPlay()){
                controllerView(true);
                txVodPlayer.pause();
                statrPlayView.setSelected(false);
                statrPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_start));
            }else {
                if (isPlayOnResume){

                    txVodPlayer.resume();
                }else {
                    // After this, later toggles use resume() instead of loading the URL again.
                    isPlayOnResume=true;
                    txVodPlayer.startPlay(playVideoInfo.getVideoUrl());
                }
                statrPlayView.setSelected(true);
                statrPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_stop));
                // While playing, the controller starts visible and hides itself after five
                // seconds.
                controllerView(false);
            }
        }
    }


    private void initListenerClick(){
        networkRefreshTv.setOnClickListener(this);
        replayVideoTv.setOnClickListener(this);
        statrPlayView.setOnClickListener(this);
        playControllerView.setOnClickListener(this);
        rootPlayView.setOnClickListener(this);
        fullScreenView.setOnClickListener(this);
        finishVideoClick.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds. For example, 75000 gives 75 s, shown as "01:15".
                if (txVodPlayer != null && txVodPlayer.isPlaying()) {
                    startTimeTv.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (txVodPlayer != null && txVodPlayer.isPlaying()) {
                    mStartSeek = true;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (txVodPlayer != null && txVodPlayer.isPlaying()) {
                    // The bar holds milliseconds, but seek takes seconds: 75000 becomes 75.0f.
                    txVodPlayer.seek(seekBar.getProgress() / 1000.f);
                }
                // Clearing the flag 500 ms later, rather than at once, keeps progress events that
                // arrive just after release from snapping the bar back before the seek takes
                // effect.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mStartSeek = false;
                    }
                }, 500);
            }
        });
    }

    private ImageView stopPlayView;

    @Override
    public void onClick(View v) {
        // The play/pause button and the replay text share one handler. Replay first clears the end
        // flag and brings back the play button, then goes through the same toggle.
        if (v.getId()==R.id.img_play_start||v.getId()==R.id.tv_replay){
            //重播按钮
            playVideoInfo.setPlayEndFlag(false);
            replayVideoTv.setVisibility(View.GONE);
            statrPlayView.setVisibility(View.VISIBLE);
            // On the very first play, the cover is swapped for the loading view until
            // PLAY_EVT_PLAY_BEGIN arrives. The flag is saved so later dialogs skip this step.
            if (!isFirstPlayFlag){
                isFirstPlayFlag=true;
                coverView.setVisibility(View.GONE);
                loadingStatusView.setVisibility(View.VISIBLE);
                playControllerView.setVisibility(View.GONE);
                playVideoInfo.setFirstPlayFlag(isFirstPlayFlag);
            }
            // Selected means playing with the stop icon shown, so a selected button pauses,
            // cancels the auto-hide and goes back to the play icon.
            if (statrPlayView.isSelected()){
                controllerView(true);
                playVideoInfo.setPlay(false);
                txVodPlayer.pause();
                statrPlayView.setSelected(false);
                statrPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_start));
            }else {
                // isPlayOnResume is cleared at PLAY_EVT_PLAY_END, so replay after the end reloads
                // the URL instead of resuming a finished stream.
                if (isPlayOnResume){
                    txVodPlayer.resume();
                }else {
                    isPlayOnResume=true;
                    txVodPlayer.startPlay(playVideoInfo.getVideoUrl());
                    playVideoInfo.setPlayOnResume(isPlayOnResume);
                }
                playVideoInfo.setPlay(true);
                statrPlayView.setSelected(true);
                statrPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_stop));
            }
        }else if (v.getId()==R.id.rly_video_view){
            //视频显示底部框框
            if (txVodPlayer.isPlaying()&&playControllerView.getVisibility()==View.GONE){
                playControllerView.setVisibility(View.VISIBLE);//显示图标
                controllerView(false);
            }
        }else if (v.getId()==R.id.rly_controller_view){
            // A tap on the shown controller hides it at once and drops the pending auto-hide.
            if (txVodPlayer.isPlaying()&&playControllerView.getVisibility()==View.VISIBLE){
                playControllerView.setVisibility(View.GONE);//隐藏图标
                controllerView(true);
            }
        } else if (v.getId()==R.id.img_full_screen){
            dismiss();
        } else if (v.getId() == R.id.img_left_finish) {
            dismiss();
        }else if (v.getId()==R.id.tv_refresh){
            // Retry after a network error brings back the loading tip and spinner, hides the error
            // views and restarts the stream from the URL instead of resuming.
            loadingTipTv.setVisibility(View.VISIBLE);
            loadViewProgressTv.setVisibility(View.VISIBLE);
            networkRefreshTv.setVisibility(View.GONE);
            networkTv.setVisibility(View.GONE);
            txVodPlayer.startPlay(playVideoInfo.getVideoUrl());
            playVideoInfo.setPlayOnResume(isPlayOnResume);
            isPlayOnResume=true;
            playVideoInfo.setPlay(true);
            statrPlayView.setSelected(true);
            statrPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_stop));
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        switch (event) {
            // On first frame the cover and loading view go away, the controller shows with its
            // five-second hide, and a blurred copy of the cover becomes the root background.
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN: {
                coverView.setVisibility(View.GONE);
                playControllerView.setVisibility(View.VISIBLE);
                loadingStatusView.setVisibility(View.GONE);
                controllerView(false);
                Glide.with(getContext()).load(playVideoInfo.getVideoCover()).thumbnail(0.1f).
                        apply(RequestOptions.bitmapTransform(new GlideBlurTransformer(getContext(),90,1))).into(new SimpleTarget<Drawable>()  {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        rltRootView.setBackground(resource);
                    }
                });
                Log.d("PLAY_EVT_PLAY_END", "PLAY_EVT_PLAY_BEGIN");
                break;
            }
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS: {
                int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                // While the user is dragging, or in the 500 ms after release, player progress is
                // ignored so the thumb follows the finger.
                if (mStartSeek) {
                    break;
                }
                if (seekBar != null) {
                    seekBar.setProgress(progress);
                }
                if (startTimeTv != null) {
                    startTimeTv.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
                }
                if (totalTimeTv != null) {
                    totalTimeTv.setText(String.format("%02d:%02d", duration / 1000 / 60, duration / 1000 % 60));
                }
                if (seekBar != null) {
                    // The max is set from each event's duration, so the bar's range is in
                    // milliseconds, the same as the progress.
                    seekBar.setMax(duration);
                }
                break;
            }
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                statrPlayView.setVisibility(View.GONE);
                replayVideoTv.setVisibility(View.VISIBLE);
                // The end clears resumability and marks the video as ended and already started
                // once. Both this dialog and the next view made from PlayVideoInfo then open on
                // the replay button without the cover.
                isPlayOnResume = false;
                playVideoInfo.setPlayOnResume(isPlayOnResume);
                statrPlayView.setSelected(false);
                playVideoInfo.setPlayEndFlag(true);
                playVideoInfo.setFirstPlayFlag(true);
                playControllerView.setVisibility(View.VISIBLE);
                // The controller stays shown after the end, so the pending auto-hide is cancelled.
                controllerView(true);
                Log.d("PLAY_EVT_PLAY_END", "结束了");
                break;
            // The player has given up reconnecting. The flag is stored in PlayVideoInfo, and only
            // the retry text restarts playback.
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                playVideoInfo.setNetWork(true);
                loadingTipTv.setVisibility(View.GONE);
                loadViewProgressTv.setVisibility(View.GONE);
                networkRefreshTv.setVisibility(View.VISIBLE);
                networkTv.setVisibility(View.VISIBLE);
                Log.d("PLAY_EVT_PLAY_END", "PLAY_ERR_NET_DISCONNECT失败重连不能恢复");
                break;
            // While the player reconnects, the controller is swapped for the loading view with a
            // reconnecting tip, and the auto-hide is cancelled.
            case TXLiveConstants.PLAY_WARNING_RECONNECT:
                playControllerView.setVisibility(View.GONE);
                loadingStatusView.setVisibility(View.VISIBLE);
                loadingTipTv.setText("正在重连……");
                controllerView(true);
                Log.d("PLAY_EVT_PLAY_END", "开始发现断网了");
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void dismiss() {
        // The window closes first, then the listener gets this dialog's player and PlayVideoInfo.
        // The player is not paused or released here.
        super.dismiss();
        Log.d("调用了","dismiss");
        if (onDissmissListener!=null){
            onDissmissListener.onDismissClick(txVodPlayer,playVideoInfo);
        }
    }

    public void setOnDissmissListener(com.zalletia.base.video_view.SuperVideoDialog.onDissmissListener onDissmissListener) {
        this.onDissmissListener = onDissmissListener;
    }

    /**
     * Called on every dismiss with the player and the PlayVideoInfo, whose play, resume,
     * first-play and end flags reflect what happened in the dialog.
     */
    public interface onDissmissListener{
        void onDismissClick(TXVodPlayer txVodPlayer,PlayVideoInfo playVideoInfo);
    }
}
