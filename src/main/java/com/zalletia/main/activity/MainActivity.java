/*
 * Hosts the main screen: four bottom tab views switch among fragments fetched by route path, each
 * created on first use and then kept alive by hiding and showing, while a centre button opens a
 * publish dialog for logged-in users. initView registers a connectivity receiver and an EventBus
 * subscription, adds the home fragment and starts an AMap location client; onDestroy undoes all
 * three. Location fixes are uploaded while the user is logged in, and onResume may start a
 * permission flow that can loop through the system settings page using request code 1000.
 * MainEvents switch between a landscape full-screen mode without the bottom bar and the normal
 * portrait layout, and the back key needs two presses within a second to leave.
 */
package com.zalletia.main.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.events.AttentionEvents;
import com.zalletia.base.events.HomeEvents;
import com.zalletia.base.events.MainEvents;
import com.zalletia.base.events.ReturnEvents;
import com.zalletia.base.events.UserEvents;
import com.zalletia.base.events.WalletEvents;
import com.zalletia.base.network.ApiException;
import com.zalletia.base.network.HttpResultObserver;
import com.zalletia.base.network.ResponseCustom;
import com.zalletia.base.utils.ConstantsUtils;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.library_res.dialog.PermissionSelectDialog;
import com.zalletia.library_res.dialog.PublishDialog;
import com.zalletia.main.R;
import com.zalletia.main.utils.LocationService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under /main/Main, the path the guide screen uses to open it.
 */
@Route(path = "/main/Main")
public class MainActivity extends BaseActivity {

    /**
     * The tab views double as selection state: changeSelect keeps at most one selected, and exit
     * and the status bar mode read that flag.
     */
    private TextView homeTable;
    private TextView attentionTable;
    private RelativeLayout publishTable;
    private TextView walletTable;
    private TextView userTable;
    /**
     * Each tab fragment stays null until its tab is first opened; once set it is reused rather
     * than recreated.
     */
    private Fragment homeFragment;
    private Fragment attentionFragment;
    private Fragment userFragment;
    private Fragment walletFragment;
    /**
     * Both are hidden in the full-screen mode set by mainDataEvents and shown again when it ends.
     */
    private LinearLayout bottomView;
    private View viewline;
    /**
     * False at start and after a "hide" event; true after any other MainEvents data, or once exit
     * has posted its return event.
     */
    private boolean isHide;
    /**
     * Starts as the container id rather than a tab id; changeNow later stores the chosen tab's id
     * here.
     */
    private int currentId = R.id.main_page;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    public boolean isOpenClickConbom() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //后台接受广播命令是否有网络?
        initReceiver();
        // Enables mainDataEvents; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.setTranslate(this, true);
        homeTable = findViewById(R.id.tv_home);
        attentionTable = findViewById(R.id.tv_attention);
        publishTable = findViewById(R.id.img_publish);
        walletTable = findViewById(R.id.tv_wallet);
        userTable = findViewById(R.id.tv_user);

        //默认显示那个界面
        defaultSelectPosition();

        bottomView = findViewById(R.id.lly_bottom_table);
        viewline = findViewById(R.id.view_line);

        // Deep-link entry: a non-empty commodityId query parameter opens the commodity details
        // screen on top of this one. For example, a link ending in ?commodityId=42 passes "42" as
        // commodity_id.
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            String commodityId = uri.getQueryParameter("commodityId");
            if (commodityId != null && !commodityId.equals("")) {
                //详情
                ARouter.getInstance()
                        .build("/publish/commodity_details")
                        .withString("commodity_id", commodityId)
                        .navigation();
            }
        }

        // The location client is created here, before onResume and onPause use it.
        startLocation();
    }

    /**
     * Adds the home fragment straight into the container without changeNow, so currentId keeps its
     * initial container id and the home tab is marked selected by hand.
     */
    private void defaultSelectPosition() {
        homeFragment = (Fragment) ARouter.getInstance().build("/home/Home_index").navigation();
        homeTable.setSelected(true);
        getSupportFragmentManager().beginTransaction().add(R.id.main_page, homeFragment).commit();
    }

    @Override
    public void initData() {
        // A select_table extra above zero opens the wallet tab. A missing extra reads as -1 and 0
        // is ignored too, so both leave home showing. This path skips the login check that the
        // wallet tab's tap handler makes.
        if (getIntent().getIntExtra("select_table", -1) > 0) {
            changeNow(R.id.tv_wallet);
        }
    }

    @Override
    public void initListener() {
        // The publish button uses the activity as its click listener. The tabs instead get touch
        // listeners that tell a single tap, which switches tab, from a double tap, which posts
        // that tab's event.
        publishTable.setOnClickListener(this);
        homeTable.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickListener() {
            @Override
            public void oneClick() {
                changeNow(R.id.tv_home);
            }

            @Override
            public void doubleClick() {
                EventBus.getDefault().post(new HomeEvents());
            }
        }));

        attentionTable.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickListener() {
            @Override
            public void oneClick() {
                // Every tab except home needs a login; without one the tap opens the login screen
                // and the current tab stays.
                if (NetworkManager.getNetworkManager().isLoginFlag(mActivity)) {
                    changeNow(R.id.tv_attention);
                } else {
                    ARouter.getInstance().build("/sign/Login").navigation();
                }
            }

            @Override
            public void doubleClick() {
                EventBus.getDefault().post(new AttentionEvents());
            }
        }));

        walletTable.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickListener() {
            @Override
            public void oneClick() {
                if (NetworkManager.getNetworkManager().isLoginFlag(mActivity)) {
                    changeNow(R.id.tv_wallet);
                } else {
                    ARouter.getInstance().build("/sign/Login").navigation();
                }
            }

            @Override
            public void doubleClick() {
                EventBus.getDefault().post(new WalletEvents());
            }
        }));

        userTable.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickListener() {
            @Override
            public void oneClick() {
                if (NetworkManager.getNetworkManager().isLoginFlag(mActivity)) {
                    changeNow(R.id.tv_user);
                } else {
                    ARouter.getInstance().build("/sign/Login").navigation();
                }
            }

            @Override
            public void doubleClick() {
                EventBus.getDefault().post(new UserEvents());
            }
        }));

    }

    @Override
    public void onClick(View v, int flag) {
        // currentId only ever holds the container id or a tab id, so this check never blocks the
        // publish button.
        if (v.getId() != currentId) {
            if (v.getId() == R.id.img_publish) {
                // Logged-in users get a dialog offering a red packet or a dynamic post, each
                // opening its own edit screen; others go to login.
                if (NetworkManager.getNetworkManager().isLoginFlag(mActivity)) {
                    PublishDialog publishDialog = new PublishDialog(MainActivity.this);
                    publishDialog.setOnPublishListener(new PublishDialog.OnPublishListener() {
                        @Override
                        public void onClickSendRedpackListener() {
                            ARouter.getInstance().build("/publish/edit_redpack").navigation();
                        }

                        @Override
                        public void onClickSendDynamicListener() {
                            ARouter.getInstance().build("/publish/edit_dynamic").navigation();
                        }
                    });
                    publishDialog.show();
                } else {
                    ARouter.getInstance().build("/sign/Login").navigation();
                }
            }
        }
    }

    /**
     * Posted to the UI thread. The tab highlight and the fragment swap happen before currentId is
     * updated.
     */
    private void changeNow(int id) {
        runOnUiThread(() -> {
            changeSelect(id);
            changeFragment(id);
            currentId = id;
        });
    }

    /**
     * Clears all four tabs, then selects the one matching id. An id outside the four leaves none
     * selected and the status bar mode unchanged.
     */
    private void changeSelect(int id) {
        homeTable.setSelected(false);
        attentionTable.setSelected(false);
        walletTable.setSelected(false);
        userTable.setSelected(false);

        if (id == R.id.tv_home) {
            homeTable.setSelected(true);
        } else if (id == R.id.tv_attention) {
            attentionTable.setSelected(true);
        } else if (id == R.id.tv_wallet) {
            walletTable.setSelected(true);
        } else if (id == R.id.tv_user) {
            userTable.setSelected(true);
        }

        // Home and user set status bar dark mode to false; attention and wallet set it to true.
        if (homeTable.isSelected()) {
            StatusBarUtil.setStatusBarDarkMode(mActivity, false);
        } else if (attentionTable.isSelected()) {
            StatusBarUtil.setStatusBarDarkMode(mActivity, true);
        } else if (walletTable.isSelected()) {
            StatusBarUtil.setStatusBarDarkMode(mActivity, true);
        } else if (userTable.isSelected()) {
            StatusBarUtil.setStatusBarDarkMode(mActivity, false);
        }
    }

    /**
     * Uses one transaction: all existing fragments are hidden, then the target is shown, or on
     * first use fetched by route, stored in its field and added to the container. Hiding rather
     * than removing keeps each fragment's state across tab switches.
     */
    private void changeFragment(int id) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        hideFragment(beginTransaction);

        if (id == R.id.tv_home) {
            if (homeFragment != null) {
                //显示
                beginTransaction.show(homeFragment);
            } else {
                homeFragment = (Fragment) ARouter.getInstance().build("/home/Home_index").navigation();
                beginTransaction.add(R.id.main_page, homeFragment);
            }
        } else if (id == R.id.tv_attention) {
            if (attentionFragment != null) {
                beginTransaction.show(attentionFragment);
            } else {
                attentionFragment = (Fragment) ARouter.getInstance().build("/attention/Attention_index").navigation();
                beginTransaction.add(R.id.main_page, attentionFragment);
            }
        } else if (id == R.id.tv_wallet) {
            if (walletFragment != null) {
                beginTransaction.show(walletFragment);
            } else {
                walletFragment = (Fragment) ARouter.getInstance().build("/wallet/Wallet_index").navigation();
                beginTransaction.add(R.id.main_page, walletFragment);
            }
        } else if (id == R.id.tv_user) {
            if (userFragment != null) {
                beginTransaction.show(userFragment);
            } else {
                userFragment = (Fragment) ARouter.getInstance().build("/user/User_index").navigation();
                beginTransaction.add(R.id.main_page, userFragment);
            }
        }
        beginTransaction.commit();
    }

    /**
     * Null checks skip tabs whose fragment has not been created yet.
     */
    private void hideFragment(FragmentTransaction beginTransaction) {
        if (homeFragment != null) {
            beginTransaction.hide(homeFragment);
        }
        if (attentionFragment != null) {
            beginTransaction.hide(attentionFragment);
        }
        if (walletFragment != null) {
            beginTransaction.hide(walletFragment);
        }
        if (userFragment != null) {
            beginTransaction.hide(userFragment);
        }
    }

    /**
     * Runs on the main thread because it changes views and window flags. Data "hide" gives
     * landscape full screen with the bottom bar, publish button and divider gone and isHide false.
     * Any other data restores portrait and sets isHide true. Events with a different what are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainDataEvents(MainEvents events) {
        if (events.getWhat() == ConstantsUtils.EVENT_WHAT_MAIN) {
            if (events.getData().equals("hide")) {
                bottomView.setVisibility(View.GONE);
                isHide = false;
                publishTable.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                viewline.setVisibility(View.GONE);
            } else {
                publishTable.setVisibility(View.VISIBLE);
                viewline.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                isHide = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Nulling the field after unregistering keeps a second pass from unregistering the
        // receiver again.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        // Stops and releases the client created in startLocation.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    /**
     * Time of the last "press again" toast in milliseconds. Starting at 0 means the first back
     * press always takes the over-one-second branch.
     */
    private long time = 0;

    /**
     * Two back presses within 1000 ms leave through removeAll: a press at t shows the toast and
     * stores t, a press at t+600 then exits, and a press at t+1500 only shows the toast again. On
     * the attention tab with isHide false (at start or after "hide"), the first press instead
     * posts a return event and sets isHide true, so the next press reaches the toast.
     */
    private void exit() {
        if ((System.currentTimeMillis() - time) > 1000) {
            if (!isHide && attentionTable.isSelected()) {
                isHide = true;
                EventBus.getDefault().post(new ReturnEvents(ConstantsUtils.EVENT_WHAT_MAIN_RETURN, "isReturn"));
            } else {
                time = System.currentTimeMillis();
                showToast("再按一次退出app");
            }
        } else {
            removeAll();
        }
    }

    /**
     * 自定义按键监听,参数返回true表示消费事件,返回false表示交给系统处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to exit() and skip the superclass handler; other keys keep the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mirrors connectivity into NetworkManager's flags. Only CONNECTIVITY_ACTION is acted on; the
     * other registered actions reach this method but change nothing.
     */
    BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    // 网络可用
                    int netType = activeNetwork.getType();
                    // 网络类型名称
                    String name = activeNetwork.getTypeName();
                    // Wi-Fi sets both flags true, and mobile sets only the network flag. An
                    // available network of any other type leaves both flags as they were, while no
                    // available network clears both.
                    if (netType == ConnectivityManager.TYPE_WIFI) {
                        // WIFI
                        NetworkManager.getNetworkManager().setWifiNewWork(true);
                        NetworkManager.getNetworkManager().setNetWork(true);
                    } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                        // mobile网络
                        NetworkManager.getNetworkManager().setWifiNewWork(false);
                        NetworkManager.getNetworkManager().setNetWork(true);
                    }
                } else {
                    // 网络不可用
                    NetworkManager.getNetworkManager().setWifiNewWork(false);
                    NetworkManager.getNetworkManager().setNetWork(false);
                }
            }
        }
    };

    //注册广播
    private void initReceiver() {
        // Registered from initView and unregistered in onDestroy, so the flags follow connectivity
        // for this activity's whole life.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(netReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新设置定位监听
        if (mlocationClient != null) {
            // onPause removes the listener, so it is set again on every resume.
            mlocationClient.setLocationListener(mAMapLocationListener);
        }

        //权限
        if (TimeUtils.Utils.isShowLogin()) {
            initPermission();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // mlocationClient is created in initView, so it is already set when the first pause
        // arrives.
        mlocationClient.unRegisterLocationListener(mAMapLocationListener);
    }

    private AMapLocationClientOption mLocationOption;
    private LocationService locationService;
    private AMapLocationClient mlocationClient;

    /**
     * Logs every fix, then uploads it only when the error code is 0 and the user is logged in.
     * Longitude goes first, matching updateLocationApi's parameter order.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            Log.d("onMyLocationChange==>", location.getLatitude() + "==>" + location.getLongitude() + "==>" + location.getAddress());
            //上传经纬度
            if (location.getErrorCode() == 0 && NetworkManager.getNetworkManager().isLoginFlag(mActivity)) {
                updateLocationApi(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
            }
        }
    };

    //定位
    private void startLocation() {
        // The null check makes this run once per instance. The second setLocationMode call
        // overrides the first, so the client uses Battery_Saving, requests a fix every 20000 ms
        // (20 s) and includes addresses.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mActivity);
            //设置定位参数
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setNeedAddress(true);
            // 设置定位监听
            mlocationClient.setLocationListener(mAMapLocationListener);
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 改为低功耗模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(20000);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        }
    }

    //定位接口
    public void updateLocationApi(String longitude, String latitude) {
        // Both callbacks are empty, so the upload result is dropped and the next fix simply
        // uploads again.
        NetworkManager.getNetworkManager().updateLocationApi(longitude, latitude, new HttpResultObserver<ResponseCustom<Object>>() {
            @Override
            protected void onSuccess(ResponseCustom<Object> integerResponse) {

            }

            @Override
            protected void onFail(ApiException e) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1000 is shared by the request in initPermission and the settings page opened from
        // initDialog. Only grantResults[0] decides, which is fine location since it was requested
        // first. If granted, locating starts; otherwise the settings prompt appears after 500 ms.
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意权限
                mlocationClient.startLocation();
            } else {
                //被拒绝后提示去设置中开启
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDialog();
                    }
                }, 500);
            }
        }
    }

    private PermissionSelectDialog permissionSelectDialog;

    /**
     * Confirming opens the app's system detail page with request code 1000, so coming back runs
     * onActivityResult and re-checks. Cancelling calls removeAll.
     */
    private void initDialog() {
        PermissionSelectDialog dialog = new PermissionSelectDialog(mActivity, getResources().getString(R.string.red_text_location_tip)
                , getResources().getString(R.string.red_text_go_setting));
        dialog.setOnClickSubmitListener(new PermissionSelectDialog.OnClickSubmitListener() {
            @Override
            public void onSureClick() {
                TimeUtils.gotoAppDetailIntent(MainActivity.this.mActivity, 1000);
            }

            @Override
            public void onCancle() {
                removeAll();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings page re-runs the check, which either starts locating or asks
        // again.
        if (requestCode == 1000) {
            initPermission();
        }
    }

    /**
     * A request is made only when both fine and coarse location are missing; either one granted is
     * enough to start the client. Below API 23 with both missing, nothing happens here.
     */
    private void initPermission() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//没有授权
            if (Build.VERSION.SDK_INT >= 23) {//请求权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
            }
        } else {
            mlocationClient.startLocation();
        }
    }
}
