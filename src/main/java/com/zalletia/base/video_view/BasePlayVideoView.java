/*
 * Wraps a TXVodPlayer in a RelativeLayout that has its own cover image, blurred background,
 * play/pause and replay buttons, seek bar, full-screen toggle and network-error overlay. playVideo
 * (through initPlayView) or onResumePlay must run first. They create or adopt the player and set
 * the PlayVideoInfo that onClick, onResume, onPause and restPlay dereference. Taps go through
 * onClick, which starts, pauses or resumes the player. Player events arrive in onPlayEvent, which
 * updates both the widgets and the flags in the shared PlayVideoInfo. The isPlayOnResume field
 * chooses between startPlay and resume, and a Handler hides the controller five seconds after it
 * is shown.
 */
package com.zalletia.base.video_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class BasePlayVideoView extends RelativeLayout implements View.OnClickListener, ITXVodPlayListener {

    private TXCloudVideoView txCloudVideoView;

    private PlayVideoInfo playVideoInfo;
    private TXVodPlayer txVodPlayer;

    private ImageView finishClick;
    private ProgressBar loadViewProgressTv;
    private TextView loadingTipTv;
    private RelativeLayout loadingStatusView;
    private TextView networkTv, networkRefreshTv;
    /**
     * Sizes taken from the last measure specs, 0 until the first measure pass.
     */
    private int widthMeasure = 0, heightMeasure = 0;

    public int getWidthMeasure() {
        return widthMeasure;
    }

    public int getHeightMeasure() {
        return heightMeasure;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // MeasureSpec.getSize returns the spec's size whatever its mode, so under AT_MOST this is
        // the upper bound the parent offered, not necessarily the width the view finally measured.
        widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
        heightMeasure = MeasureSpec.getSize(heightMeasureSpec);
        Log.d("onMeasure", "宽====" + MeasureSpec.getSize(widthMeasureSpec) + "高===:" + MeasureSpec.getSize(heightMeasureSpec));
    }

    //点击播放
    private ImageView statrPlayView, stopPlayView;
    //点击全屏
    private ImageView fullScreenView;
    //封面需要 Glide 加载
    private ImageView coverView;
    //视频控制布局
    private RelativeLayout playControllerView;
    //已播放时间
    private TextView startTimeTv;
    //总时间
    private TextView totalTimeTv;
    //重播
    private TextView replayVideoTv;
    //拖动SeekBar
    private SeekBar seekBar;
    //视频播放根视图
    private RelativeLayout rootPlayView, rltRootView;

    //播放进度布局
    private LinearLayout progressLayout;
    //是否已开始播放，决定 resume 还是 startPlay
    private boolean isPlayOnResume;
    /*
     *是否第一次播放视频
     */
    private boolean isFirstPlayFlag = false;
    //切换全屏回调
    private onClickFullScreenListener onClickFullScreenListener;
    //全屏状态
    private boolean verticalScreenFlag;

    //拖动状态
    private boolean mStartSeek = false;
    private String playUrl = "http://vod.example/sample/video.mp4";
    private String songqian = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1566124587943&di=0f435f90c51cdd5af9a86844dc73559e&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201701%2F08%2F20170108161954_ytQVj.thumb.700_0.jpeg";

    /**
     * All three constructors only inflate the layout and wire the listeners. No player exists
     * until playVideo or onResumePlay is called.
     */
    public BasePlayVideoView(Context context) {
        super(context);
        initView(context);
    }

    public BasePlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BasePlayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The Handler binds to the looper of the thread that builds the view, so the hide runnable
     * runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (playControllerView.getVisibility() == View.VISIBLE) {
                playControllerView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * true cancels every pending hide so the controller stays visible. false queues another hide 5
     * s later without removing earlier ones, so the earliest pending post decides when the
     * controller disappears.
     */
    private void controllerView(boolean isRun) {
        if (isRun) {
            handler.removeCallbacks(runnable);
        } else {
            //5s 后无操作 隐藏
            handler.postDelayed(runnable, 5 * 1000);
        }
    }

    /**
     * 初始化播放信息
     */
    private void initPlayView(Context context, PlayVideoInfo playVideoInfo) {
        // A null argument is replaced by an empty PlayVideoInfo so later getters never hit null.
        // Its URL is then null, and a play click only shows the invalid-address toast.
        if (playVideoInfo != null) {
            this.playVideoInfo = playVideoInfo;
        } else {
            this.playVideoInfo = new PlayVideoInfo();
        }
        // The existing player is reused. restPlay nulls the field first, so in that path a fresh
        // player is built here.
        if (txVodPlayer == null) {
            txVodPlayer = new TXVodPlayer(context);
        }
        // Registering this view routes player events to onPlayEvent, and setPlayerView makes the
        // player render into this view's TXCloudVideoView.
        txVodPlayer.setVodListener(this);
        txVodPlayer.setPlayerView(txCloudVideoView);
        txVodPlayer.enableHardwareDecode(true);
        txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        //封面
        Glide.with(context).load(this.playVideoInfo.getVideoCover()).into(coverView);

        // A second load of the same cover, fetched at 0.1 thumbnail size and blurred by
        // GlideBlurTransformer. A SimpleTarget is needed because the result becomes the background
        // of rltRootView rather than the content of an ImageView.
        Glide.with(getContext()).load(this.playVideoInfo.getVideoCover()).thumbnail(0.1f).apply(RequestOptions.bitmapTransform(new GlideBlurTransformer(getContext(), 90, 1))).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                rltRootView.setBackground(resource);
            }
        });
    }

    /**
     * Only binds the player and loads the cover. Playback starts later, when the play button is
     * clicked.
     */
    public void playVideo(PlayVideoInfo playVideoInfo) {
        initPlayView(getContext(), playVideoInfo);
    }

    /**
     * Adopts a player created elsewhere (null means a new one), rebinds it to this view's surface
     * and listener, and rebuilds the UI from the flags in playVideoInfo. Precedence is network
     * error, then ended, then paused, then playing. playVideoInfo must not be null here.
     */
    public void onResumePlay(TXVodPlayer txVodPlayer, PlayVideoInfo playVideoInfo) {
        this.txVodPlayer = txVodPlayer;
        this.playVideoInfo = playVideoInfo;
        if (this.txVodPlayer == null) {
            this.txVodPlayer = new TXVodPlayer(getContext());
        }
        this.txVodPlayer.setPlayerView(txCloudVideoView);
        this.txVodPlayer.enableHardwareDecode(true);
        this.txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        this.txVodPlayer.setVodListener(this);
        // isNetWork is set by PLAY_ERR_NET_DISCONNECT and cleared by PLAY_EVT_PLAY_BEGIN. When
        // set, only the refresh overlay is shown and no play call is made.
        if (playVideoInfo.isNetWork()) {
            loadingTipTv.setVisibility(View.GONE);
            loadViewProgressTv.setVisibility(View.GONE);
            loadingStatusView.setVisibility(View.VISIBLE);
            networkRefreshTv.setVisibility(View.VISIBLE);
            networkTv.setVisibility(View.VISIBLE);
        } else {
            // Ended: the replay text replaces the play button. isPlayOnResume becomes false, so
            // the next click restarts the stream with startPlay.
            if (playVideoInfo.isPlayEndFlag()) {
                isPlayOnResume = false;
                statrPlayView.setVisibility(View.GONE);
                replayVideoTv.setVisibility(View.VISIBLE);
                playControllerView.setVisibility(VISIBLE);
                controllerView(true);
            } else {
                // isPlay false means the user had paused, so the player stays paused and the
                // controller is pinned visible with the start icon.
                if (!playVideoInfo.isPlay()) {
                    controllerView(true);
                    this.txVodPlayer.pause();
                    statrPlayView.setSelected(false);
                    statrPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_start));
                    playControllerView.setVisibility(VISIBLE);
                } else {
                    // When neither this view nor a handed-over player has started the stream,
                    // startPlay is needed; otherwise resume continues the current stream.
                    if (isPlayOnResume || txVodPlayer != null) {
                        isPlayOnResume = true;
                        this.txVodPlayer.resume();
                    } else {
                        isPlayOnResume = true;
                        this.txVodPlayer.startPlay(playVideoInfo.getVideoUrl());
                    }
                    // Playing: the button is marked selected (selected means playing in onClick)
                    // and auto-hide is scheduled.
                    statrPlayView.setVisibility(View.VISIBLE);
                    replayVideoTv.setVisibility(View.GONE);
                    statrPlayView.setSelected(true);
                    statrPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_stop));
                    controllerView(false);
                }
            }
        }
    }

    /**
     * Inflates the layout into this view and looks up every child by id. initListenerClick must
     * run after all lookups because it dereferences the found views.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_base_paly_video, this, true);
        txCloudVideoView = (TXCloudVideoView) findViewById(R.id.tx_vidoe_view);

        loadingStatusView = (RelativeLayout) findViewById(R.id.rly_loading_status);
        // A non-clickable view does not consume taps itself.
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

        progressLayout = (LinearLayout) findViewById(R.id.play_progress);
        finishClick = (ImageView) findViewById(R.id.img_finish);
        replayVideoTv = (TextView) findViewById(R.id.tv_replay);
        loadingTipTv = (TextView) findViewById(R.id.tv_loading_tip);
        networkTv = (TextView) findViewById(R.id.tv_network);
        networkRefreshTv = (TextView) findViewById(R.id.tv_refresh);
        loadViewProgressTv = (ProgressBar) findViewById(R.id.load_view);
        notWifiTipTv = (TextView) findViewById(R.id.tv_not_wifi_tip);
        initListenerClick();
    }

    /**
     * Lets the host show or hide the close icon, whose click is handled in onClick under
     * img_finish.
     */
    public void showFinishIcon(boolean flag) {
        finishClick.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void initListenerClick() {
        networkRefreshTv.setOnClickListener(this);
        replayVideoTv.setOnClickListener(this);
        statrPlayView.setOnClickListener(this);
        playControllerView.setOnClickListener(this);
        rootPlayView.setOnClickListener(this);
        fullScreenView.setOnClickListener(this);
        finishClick.setOnClickListener(this);
        // Seek bar units are milliseconds, because PLAY_EVT_PLAY_PROGRESS sets its max to the
        // duration in ms and its progress to the position in ms.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (txVodPlayer != null && txVodPlayer.isPlaying()) {
                    // Renders ms as mm:ss; for example, 75300 gives 75 s, which is "01:15". The
                    // label updates only while playing.
                    startTimeTv.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // mStartSeek is set only while playing. A drag while paused neither suppresses
                // progress events nor seeks.
                if (txVodPlayer != null && txVodPlayer.isPlaying()) {
                    mStartSeek = true;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (txVodPlayer != null && txVodPlayer.isPlaying()) {
                    // seek takes seconds, so 75300 ms becomes 75.3.
                    txVodPlayer.seek(seekBar.getProgress() / 1000.0f);
                }
                // Progress events stay ignored for 500 ms after release, so an event reporting the
                // pre-seek position cannot snap the thumb back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mStartSeek = false;
                    }
                }, 500);
            }
        });

    }

    private TextView notWifiTipTv;

    @Override
    public void onClick(View view) {
        // Play/pause button and replay text share one path. The button's selected state is the
        // toggle, with selected meaning playing.
        if (view.getId() == R.id.img_play_start || view.getId() == R.id.tv_replay) {
            //播放视频
            if (playVideoInfo == null) {
                playVideoInfo = new PlayVideoInfo();
            }
            replayVideoTv.setVisibility(View.GONE);
            statrPlayView.setVisibility(View.VISIBLE);
            // The ended flag and the replay text are cleared before the URL check, so this happens
            // even when the URL is rejected.
            playVideoInfo.setPlayEndFlag(false);
            if (playVideoInfo == null || TextUtils.isEmpty(playVideoInfo.getVideoUrl())) {
                Toast.makeText(getContext(), "无效视频地址", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.d("播放==>", playVideoInfo.getVideoUrl());
            // Only the first click after construction or restPlay hides the cover and shows the
            // loading overlay. PLAY_EVT_PLAY_BEGIN hides the overlay again.
            if (!isFirstPlayFlag) {
                isFirstPlayFlag = true;
                playVideoInfo.setFirstPlayFlag(isFirstPlayFlag);
                //第一次播放隐藏封面
                coverView.setVisibility(View.GONE);
                loadingStatusView.setVisibility(View.VISIBLE);
                playControllerView.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
            }
            // Pausing leaves isPlayOnResume true, so the next click resumes instead of restarting.
            // isPlay goes false so onResume will not auto-resume.
            if (statrPlayView.isSelected()) {
                playVideoInfo.setPlay(false);
                controllerView(true);
                txVodPlayer.pause();
                statrPlayView.setSelected(false);
                statrPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_start));
            } else {
                // After PLAY_EVT_PLAY_END or restPlay, isPlayOnResume is false, so a replay click
                // loads the URL from the start.
                if (isPlayOnResume) {
                    txVodPlayer.resume();
                } else {
                    isPlayOnResume = true;
                    txVodPlayer.startPlay(playVideoInfo.getVideoUrl());
                    playVideoInfo.setPlayOnResume(isPlayOnResume);
                }
                playVideoInfo.setPlay(true);
                statrPlayView.setSelected(true);
                statrPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_stop));
            }
            notWifiTipTv.setVisibility(GONE);
            // Reached on every play, pause or replay click that passes the URL check, handing the
            // host this view and its player.
            if (onClickFullScreenListener != null) {
                onClickFullScreenListener.OnPlayClickListener(txVodPlayer, this);
            }

        } else if (view.getId() == R.id.rly_video_view) {
            //显示播放控制UI
            if (txVodPlayer.isPlaying() && playControllerView.getVisibility() == View.GONE) {
                playControllerView.setVisibility(View.VISIBLE);
                controllerView(false);
            }
        } else if (view.getId() == R.id.rly_controller_view) {
            // A tap on the visible controller while playing hides it at once and cancels the
            // pending hide.
            if (txVodPlayer.isPlaying() && playControllerView.getVisibility() == View.VISIBLE) {
                playControllerView.setVisibility(View.GONE);
                controllerView(true);
            }
        } else if (view.getId() == R.id.img_full_screen) {
            //全屏or正常
            if (onClickFullScreenListener != null) {
                // The icon's selected state tracks the mode. verticalScreenFlag is true when full
                // screen is being requested, as the interface's fullScreenFlag.
                if (fullScreenView.isSelected()) {
                    //全屏状态
                    verticalScreenFlag = false;
                    fullScreenView.setSelected(false);
                    fullScreenView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_full_screen));
                } else {
                    //正常非全屏状态
                    verticalScreenFlag = true;
                    fullScreenView.setSelected(true);
                    fullScreenView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_change_full));
                }
                // type is 1 when the video is wider than tall and 2 otherwise, including a square
                // or not-yet-known 0x0 size. For example, 1280x720 gives 1 and 720x1280 gives 2.
                onClickFullScreenListener.onClick(playVideoInfo, txVodPlayer.getWidth() > txVodPlayer.getHeight() ? 1 : 2, verticalScreenFlag);
            }
        } else if (view.getId() == R.id.img_finish) {
            //点击关闭
            verticalScreenFlag = false;
            fullScreenView.setSelected(false);
            fullScreenView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_full_screen));
            if (onClickFullScreenListener != null) {
                onClickFullScreenListener.onClick(playVideoInfo, txVodPlayer.getWidth() > txVodPlayer.getHeight() ? 1 : 2, verticalScreenFlag);
            }
        } else if (view.getId() == R.id.tv_refresh) {
            // Refresh reloads the URL with startPlay instead of resume and marks the state as
            // playing. The network flag stays set until PLAY_EVT_PLAY_BEGIN clears it.
            loadingTipTv.setVisibility(View.VISIBLE);
            loadViewProgressTv.setVisibility(View.VISIBLE);
            networkRefreshTv.setVisibility(View.GONE);
            networkTv.setVisibility(View.GONE);
            txVodPlayer.startPlay(playVideoInfo.getVideoUrl());
            playVideoInfo.setPlayOnResume(isPlayOnResume);
            isPlayOnResume = true;
            playVideoInfo.setPlay(true);
            statrPlayView.setSelected(true);
            statrPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_stop));
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Events update the widgets and write state into playVideoInfo, so onResume and
        // onResumePlay can later rebuild the UI. Events not listed are ignored.
        switch (event) {
            // loadingStatusView is not made visible here. The refresh controls show only if an
            // earlier step, such as the first play or the reconnect warning, left the overlay
            // visible.
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                playVideoInfo.setNetWork(true);
                loadingTipTv.setVisibility(View.GONE);
                loadViewProgressTv.setVisibility(View.GONE);
                networkRefreshTv.setVisibility(View.VISIBLE);
                networkTv.setVisibility(View.VISIBLE);
                Log.d("PLAY_EVT_PLAY_END", "PLAY_ERR_NET_DISCONNECT失败重连不能恢复");
                break;
            // End of stream: replay is offered and isPlayOnResume is cleared so the next play
            // calls startPlay. The controller is pinned visible with auto-hide cancelled.
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                statrPlayView.setVisibility(View.GONE);
                replayVideoTv.setVisibility(View.VISIBLE);
                isPlayOnResume = false;
                playVideoInfo.setPlayOnResume(isPlayOnResume);
                statrPlayView.setSelected(false);
                playVideoInfo.setPlayEndFlag(true);
                playVideoInfo.setFirstPlayFlag(true);
                playControllerView.setVisibility(VISIBLE);
                controllerView(true);
                Log.d("PLAY_EVT_PLAY_END", "结束了");
                break;
            // First frame: clears the network-error flag, removes the cover and loading overlay,
            // and shows the controller with its 5 s auto-hide.
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                playVideoInfo.setNetWork(false);
                Log.d("视频宽高", "高度" + player.getHeight() + "宽度" + player.getWidth());
                coverView.setVisibility(View.GONE);
                playControllerView.setVisibility(VISIBLE);
                loadingStatusView.setVisibility(View.GONE);
                controllerView(false);
                Log.d("PLAY_EVT_PLAY_END", "PLAY_EVT_PLAY_BEGIN");
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                // Both values are in ms. During a drag the method returns without touching the
                // seek bar or labels; for example, a duration of 185000 is shown as "03:05".
                int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                if (mStartSeek) {
                    return;
                }
                if (null != seekBar) {
                    seekBar.setProgress(progress);
                }
                if (null != startTimeTv) {
                    startTimeTv.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
                }
                if (null != totalTimeTv) {
                    totalTimeTv.setText(String.format("%02d:%02d", duration / 1000 / 60, duration / 1000 % 60));
                }
                if (null != seekBar) {
                    seekBar.setMax(duration);
                }
                break;
            // While the player reconnects, the loading tip is shown and auto-hide is cancelled.
            case TXLiveConstants.PLAY_WARNING_RECONNECT:
                playControllerView.setVisibility(View.GONE);
                loadingStatusView.setVisibility(View.VISIBLE);
                loadingTipTv.setText("正在重连……");
                controllerView(true);
                Log.d("PLAY_EVT_PLAY_END", "开始发现断网了");
                break;
        }
    }


    /**
     * Network statistics are not used.
     */
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    /**
     * Host callbacks. onClick reports the full-screen toggle and the close icon with type 1 or 2
     * and the requested mode. OnPlayClickListener follows each accepted play, pause or replay
     * click.
     */
    public interface onClickFullScreenListener {
        /*
         *   fullScreenFlag 是否全屏
         */
        void onClick(final PlayVideoInfo audioBeanData, final int type, final boolean fullScreenFlag);

        /**
         * 开始播放回调
         */
        void OnPlayClickListener(TXVodPlayer txVodPlayer, BasePlayVideoView playVideoView);
    }

    public void setOnClickFullScreenListener(onClickFullScreenListener onClickFullScreenListener) {
        this.onClickFullScreenListener = onClickFullScreenListener;
    }


    /**
     * 恢复播放
     */
    public void onResume() {
        // Requires playVideoInfo to be set. A finished video stays on its replay screen.
        if (playVideoInfo.isPlayEndFlag()) {
            return;
        }
        // Without a network error, playback resumes only if the user had not paused. With a
        // network error, only the refresh overlay is shown.
        if (!playVideoInfo.isNetWork()) {
            if (!playVideoInfo.isPlay()) {
                return;
            }
            txVodPlayer.resume();
            playVideoInfo.setPlay(true);
            statrPlayView.setSelected(true);
            statrPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_stop));
            playControllerView.setVisibility(VISIBLE);
            controllerView(false);
        } else {
            playControllerView.setVisibility(View.GONE);
            controllerView(true);
            loadingTipTv.setVisibility(View.GONE);
            loadViewProgressTv.setVisibility(View.GONE);
            loadingStatusView.setVisibility(View.VISIBLE);
            networkRefreshTv.setVisibility(View.VISIBLE);
            networkTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 暂停播放
     */
    public void onPause() {
        // Only the icon and the button's selected state change. PlayVideoInfo.isPlay keeps its
        // value, so onResume can continue.
        txVodPlayer.pause();
        statrPlayView.setSelected(false);
        playControllerView.setVisibility(VISIBLE);
        // Cancels pending hides so the controller stays visible while paused.
        controllerView(true);
        statrPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_start));

    }

    /**
     * 重置View
     */
    public void restPlay() {
        // Cancels the hide, resets the view flags and stops the player. Nulling the player makes
        // playVideo build a new one and reload the cover, so the next click starts from the
        // beginning with startPlay. Needs playVideoInfo and txVodPlayer to be set.
        handler.removeCallbacks(runnable);
        loadingStatusView.setVisibility(View.GONE);
        isFirstPlayFlag = false;
        isPlayOnResume = false;
        statrPlayView.setSelected(false);
        coverView.setVisibility(View.VISIBLE);
        replayVideoTv.setVisibility(View.GONE);
        statrPlayView.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        statrPlayView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_play_start));
        playVideoInfo.setPlay(false);
        txVodPlayer.stopPlay(true);
        txVodPlayer = null;
        playControllerView.setVisibility(VISIBLE);
        playVideo(playVideoInfo);
    }

    /**
     * Stops and releases the player and destroys the render view. A second call does nothing
     * because of the null check. Returns this for chaining.
     */
    public BasePlayVideoView finishView() {
        if (null != txVodPlayer) {
            txVodPlayer.stopPlay(true);
            txVodPlayer = null;
            txCloudVideoView.onDestroy();
        }
        return this;
    }

}
