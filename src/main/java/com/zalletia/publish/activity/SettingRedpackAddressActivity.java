/*
 * Lets the user choose where a red packet can be claimed: the whole country, a whole city, or a 3
 * km or 5 km circle around a point. A point comes from one of three sources: a one-shot location
 * fix, the map settling after a camera move, or forward geocoding of a city picked in a wheel
 * picker. Each source redraws the marker, circle and fence through loadMarker and writes
 * coordinates and address text into the shared redpackAddressInfo. The radius and scope buttons
 * set longM and selelctType. The send button turns those into a location type and cue, then
 * returns the info to the caller with result code 1000. The city list is fetched through the
 * presenter, whose callbacks fill the picker's data.
 */
package com.zalletia.publish.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.AllAddressInfo;
import com.zalletia.base.moduleInfo.RedpackAddressInfo;
import com.zalletia.publish.R;
import com.zalletia.publish.mvp.presenter.SettingRedpackPresenter;
import com.zalletia.publish.mvp.view.ISettingRedpackView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Reached through the router path. The chosen address comes back through setResult, so a caller
 * only receives it if it starts this screen for a result.
 */
@Route(path = "/publish/setting_address")
public class SettingRedpackAddressActivity extends BaseActivity implements ISettingRedpackView {

    private TextView threeTv, fiveTv, addressTv, changeCityTv, nationalClick, cityClick;
    private MapView mapView;
    private GeoFenceClient mGeoFenceClient;
    /**
     * Radius in metres shared by the marker circle, the fence and the detail-address label. The
     * code only ever assigns 3000 or 5000, and any value other than 3000 gets the five-kilometre
     * label.
     */
    private int longM = 3000;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;
    private ImageView sendPackClick;
    private AMap aMap;
    /**
     * Current centre point. It stays null until the first location fix or camera settle, and while
     * it is null the 3 km button redraws nothing and the 5 km button is ignored.
     */
    private LatLng oldLatlng;
    private OptionsPickerView pvCustomOptions;
    private SettingRedpackPresenter settingRedpackPresenter;
    private RelativeLayout loadingView;
    /**
     * Set true only when the presenter returned at least one province. After that, the change-city
     * button reopens the picker instead of fetching again.
     */
    private boolean isNotEmpty;
    private LottieAnimationView lottieAnimationView;
    /**
     * Province list and the city lists below stay index-aligned: cityAddressLists.get(i) holds the
     * cities of provinceAddressLists.get(i), and the two-level picker relies on this.
     */
    private List<AllAddressInfo> provinceAddressLists = new ArrayList<>();//全国省份集合
    private List<List<AllAddressInfo.RegionsBean>> cityAddressLists = new ArrayList<>();//全国城市集合
    private List<AllAddressInfo.RegionsBean> cityAddress;
    private String areaCode = "";
    /**
     * Accumulates coordinates, address and scope from every source. The send button puts it into
     * the result intent.
     */
    private RedpackAddressInfo redpackAddressInfo = new RedpackAddressInfo();
    /**
     * True only after the whole-city button. While it is false, province and city are set to null
     * before the info is returned.
     */
    private boolean isSelectCityFlag;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting_redpack_address;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Created first because a tv_change_city click calls the presenter directly.
        settingRedpackPresenter = new SettingRedpackPresenter(this);
        initToolBar(R.id.base_title_setting_address);
        mapView = findViewById(R.id.map_view);
        // The map view must receive onCreate before getMap is used. onResume, onPause and
        // onDestroy below forward the rest of the lifecycle.
        mapView.onCreate(savedInstanceState);
        if(mapView!=null){
            aMap = mapView.getMap();
        }
        // Starts a one-shot fix whose callback draws the first marker and fills the initial
        // address.
        startLocation();
        threeTv = findViewById(R.id.tv_three);
        // The 3 km option starts selected, which matches the default radius of 3000 set below.
        threeTv.setSelected(true);
        fiveTv = findViewById(R.id.tv_five);
        addressTv = findViewById(R.id.tv_address);
        changeCityTv = findViewById(R.id.tv_change_city);
        sendPackClick = findViewById(R.id.img_send_pack);
        nationalClick = findViewById(R.id.tv_national);
        cityClick = findViewById(R.id.tv_city);
        cityClick.setSelected(true);
        loadingView = findViewById(R.id.rly_loading);
        lottieAnimationView = findViewById(R.id.llotie);
        redpackAddressInfo.setScopeRadii("3000");//默认3000m,后续根据点击情况改变
    }

    /**
     * 加载动画
     */
    private void loadAnimation() {
        // Loads the animation from the assets folder and loops it until stopAnimation pauses it,
        // which happens when the city list arrives or fails to load.
        lottieAnimationView.setImageAssetsFolder("images_c");
        lottieAnimationView.setAnimation("Refresh.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        lottieAnimationView.pauseAnimation();
    }


    /**
     * Forward-geocodes a picked city name. On success it centres the map on the first hit using
     * the current radius and overwrites coordinates, province, city and cue in redpackAddressInfo.
     */
    private void initLocationAddress(String address, String city) {
        //地址 + 城市名
        GeocodeQuery query = new GeocodeQuery(address, city);
        GeocodeSearch search = new GeocodeSearch(mActivity);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // i is the SDK's result code (1000: found); on a failure the result may be null
                //地址获取到经纬度
                if (i == 1000 && geocodeResult.getGeocodeAddressList() != null &&
                        geocodeResult.getGeocodeAddressList().size() > 0) {
                    // Only the first candidate is used when the geocoder returns several.
                    GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                    addressTv.setText(geocodeAddress.getFormatAddress());
                    //纬度 + 经度
                    loadMarker(geocodeAddress.getLatLonPoint().getLatitude(),
                            geocodeAddress.getLatLonPoint().getLongitude(), longM);
                    redpackAddressInfo.setLat(String.valueOf(geocodeAddress.getLatLonPoint().getLatitude()));
                    redpackAddressInfo.setLng(String.valueOf(geocodeAddress.getLatLonPoint().getLongitude()));
                    redpackAddressInfo.setProvince(geocodeAddress.getProvince());
                    redpackAddressInfo.setCity(geocodeAddress.getCity());
                    // With longM 5000 and formatted address "X", the detail address becomes
                    // "五公里,X"; with 3000 it gets the three-kilometre prefix.
                    redpackAddressInfo.setDetailsAddress((longM == 3000 ? "三公里," : "五公里,") + geocodeAddress.getFormatAddress());
                    redpackAddressInfo.setCue(geocodeAddress.getFormatAddress());
                    // exactType "1" marks a geocoded or dragged point, while "0" marks a point
                    // that came from the device location fix.
                    redpackAddressInfo.setExactType("1");
                }
            }
        });
        search.getFromLocationNameAsyn(query);
    }


    private void initAMap() {
        // Clearing removes every marker and circle from the map, so each redraw starts from an
        // empty map and resets the zoom to 12.5.
        aMap.clear();
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(2);
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12.5f));//设置默认缩放级别
        aMap.setMyLocationEnabled(true); // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // The client is built only once. onResume, onPause and onDestroy dereference
        // mlocationClient without a null check and assume this ran from initView.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setNeedAddress(true);
            //设置定位回调监听
            mlocationClient.setLocationListener(mAMapLocationListener);
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //允许模拟定位
            mLocationOption.setMockEnable(true);
            //单次定位
            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }


    /**
     * 地理围栏监听
     */
    GeoFenceListener fenceListenter = new GeoFenceListener() {
        // Fence creation results are received here but not acted on.
        @Override
        public void onGeoFenceCreateFinished(List<GeoFence> list, int errorCode, String customID) {
        }
    };

    /**
     * 定位监听器
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A failed fix returns early and leaves the map and redpackAddressInfo unchanged.
            if (location.getErrorCode() != 0) {
                return;
            }
            Log.d("onMyLocationChange==>", location.getLatitude() + "==>" + location.getLongitude() + "==>" + location.getAddress());
            addressTv.setVisibility(View.VISIBLE);
            addressTv.setText(location.getAddress());
            //定位发生改变的经纬度
            oldLatlng = new LatLng(location.getLatitude(), location.getLongitude());
            loadMarker(location.getLatitude(), location.getLongitude(), longM);
            redpackAddressInfo.setLat(String.valueOf(location.getLatitude()));
            redpackAddressInfo.setLng(String.valueOf(location.getLongitude()));
            redpackAddressInfo.setProvince(location.getProvince());
            redpackAddressInfo.setCity(location.getCity());
            // The location's city code goes into the district code field. Picking a city later
            // replaces it with that city's area code.
            redpackAddressInfo.setDistrictCode(location.getCityCode());
            redpackAddressInfo.setDetailsAddress((longM == 3000 ? "三公里," : "五公里,") + location.getAddress());
            redpackAddressInfo.setCue(location.getAddress());
            redpackAddressInfo.setExactType("0");
        }
    };

    /**
     * Draws the radius circle and registers a fence of the same radius in metres. Each call
     * reuses mGeoFenceClient and first removes the fences it registered before.
     */
    private void loadPoint(double lat, double lng, int radius) {
        if (mGeoFenceClient == null) {
            mGeoFenceClient = new GeoFenceClient(getApplicationContext());
        } else {
            mGeoFenceClient.removeGeoFence();
        }
        // Set on every call because the client may be newly created or reused.
        mGeoFenceClient.setActivateAction(1);
        //自定义地理围栏点中心点坐标
        final DPoint centerPoint = new DPoint();
        centerPoint.setLatitude(lat);
        centerPoint.setLongitude(lng);
        mGeoFenceClient.setGeoFenceListener(fenceListenter);
        //创建一个中心点坐标围栏
        mGeoFenceClient.addGeoFence(centerPoint, radius, "");//围栏半径
        // The circle uses the same centre and metre radius as the fence, with a 1 dp stroke
        // converted to pixels.
        aMap.addCircle((new CircleOptions())
                .center(new LatLng(lat, lng))
                .radius(radius).strokeColor(getResources().getColor(R.color.color_FD501B))
                .fillColor(getResources().getColor(R.color.color_FD501B20))
                        .strokeWidth(AutoSizeUtils.dp2px(mActivity, 1f))
        );
    }

    /**
     * 当前location的坐标
     */
    private void loadMarker(double lat, double lng, int radius) {
        // The map is cleared before anything is added, so only this marker and the circle from
        // loadPoint remain afterwards.
        initAMap();
        //当前移动的经纬度坐标
        LatLng latLng = new LatLng(lat, lng);
        //移动地图
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);//设置Marker坐标位置
        markerOptions.setFlat(true);//设置marker平贴地图效果
        // 禁止Marker拖拽
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_location_point)));//设置Marker icon图标
        aMap.addMarker(markerOptions);//添加marker
        // The circle is added after the clear, so it survives together with the marker.
        loadPoint(lat, lng, radius);
        addressTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        nationalClick.setOnClickListener(this);
        cityClick.setOnClickListener(this);
        changeCityTv.setOnClickListener(this);
        sendPackClick.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        fiveTv.setOnClickListener(this);
        //地图视角改变监听
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                addressTv.setVisibility(View.GONE);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //视角停止改变
                //围栏和标记移除
                if (mGeoFenceClient != null) {
                    removeMarksFromMap();
                    Log.d("cameraPosition", "onCameraChangeFinish: 前" + mGeoFenceClient.getAllGeoFence().size());
                }
                //当前移动的经纬度坐标
                LatLng latLng = cameraPosition.target;
                oldLatlng = latLng;
                redpackAddressInfo.setLat(String.valueOf(oldLatlng.latitude));
                redpackAddressInfo.setLng(String.valueOf(latLng.longitude));
                // A dragged point is treated like a geocoded one, not like a device fix.
                redpackAddressInfo.setExactType("1");
                //地图marker、geofence 重新绘制
                loadMarker(latLng.latitude, latLng.longitude, longM);
                // loadMarker has created mGeoFenceClient by this point, so this dereference
                // follows the redraw.
                Log.d("cameraPosition", "onCameraChangeFinish: 后" + mGeoFenceClient.getAllGeoFence().size());
                aMap.getProjection().toScreenLocation(oldLatlng);
                GeocodeSearch geocodeSearch = new GeocodeSearch(mActivity);
                LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        // A failed or empty reverse geocode keeps the previous address text and
                        // fields.
                        if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                            return;
                        }
                        addressTv.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                        redpackAddressInfo.setCue(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                        // Unlike the location and city paths, the detail address set here has no
                        // radius prefix.
                        redpackAddressInfo.setDetailsAddress(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                        redpackAddressInfo.setProvince(regeocodeResult.getRegeocodeAddress().getProvince());
                        redpackAddressInfo.setCity(regeocodeResult.getRegeocodeAddress().getCity());
                        redpackAddressInfo.setDistrictCode(regeocodeResult.getRegeocodeAddress().getCityCode());
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });
                // Searches within 200 metres of the point, which is given in the SDK's own
                // coordinate system.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
                geocodeSearch.getFromLocationAsyn(query);
            }
        });
    }


    /**
     * 移除地图上的地理围栏和标记点
     */
    private void removeMarksFromMap() {
        // Removes each registered fence and every marker on screen. Circles are not removed here,
        // but the following loadMarker clears them through initAMap.
        List<GeoFence> geoTempList = mGeoFenceClient.getAllGeoFence();
        for (GeoFence geoFence : geoTempList) {
            mGeoFenceClient.removeGeoFence(geoFence);
        }
        geoTempList.clear();
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        for (Marker marker : mapScreenMarkers) {
            marker.remove();
        }
        mapScreenMarkers.clear();
    }

    /**
     * Last scope choice: -1 none yet, 1 whole country, 2 whole city, 3 three kilometres, 4 five
     * kilometres. The send button reads it.
     */
    private int selelctType = -1;

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.tv_three) {
            isSelectCityFlag = false;
            // Icons are repainted when this option was not selected, or when a scope button was
            // clicked last. Scope buttons change only the icons and not the selected flags, so the
            // flags alone cannot show that a repaint is needed.
            if (!threeTv.isSelected() || selelctType == 1 || selelctType == 2) {
                threeTv.setSelected(true);
                fiveTv.setSelected(false);
                changeDrawable(threeTv, R.drawable.icon_select_location_press);
                changeDrawable(fiveTv, R.drawable.icon_select_location_normal);
                changeDrawable(nationalClick, R.drawable.icon_select_location_normal);
                changeDrawable(cityClick, R.drawable.icon_select_location_normal);
            }
            selelctType = 3;
            longM = 3000;
            redpackAddressInfo.setScopeRadii("3000");
            // The radius is stored even with no point yet. Only the redraw waits for a point.
            if (oldLatlng != null) {
                loadMarker(oldLatlng.latitude, oldLatlng.longitude, longM);
            }
        } else if (id == R.id.tv_five) {
            isSelectCityFlag = false;
            // Without a point, the whole click is ignored: selection, radius and selelctType stay
            // as they were.
            if (oldLatlng != null) {
                if (!fiveTv.isSelected() || selelctType == 1 || selelctType == 2) {
                    fiveTv.setSelected(true);
                    threeTv.setSelected(false);
                    changeDrawable(fiveTv, R.drawable.icon_select_location_press);
                    changeDrawable(threeTv, R.drawable.icon_select_location_normal);
                    changeDrawable(nationalClick, R.drawable.icon_select_location_normal);
                    changeDrawable(cityClick, R.drawable.icon_select_location_normal);
                }
                longM = 5000;
                redpackAddressInfo.setScopeRadii("5000");
                selelctType = 4;
                loadMarker(oldLatlng.latitude, oldLatlng.longitude, longM);
            }
        } else if (id == R.id.tv_change_city) {
            //切换城市
            if (isNotEmpty) {
                initCustomOptionPicker();
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadAnimation();
                settingRedpackPresenter.loadAllCityApi();
            }
        } else if (id == R.id.img_send_pack) {
            //发送红包
            Intent intent = new Intent();
            // Mapping to location type: 1 gives "0", 2 gives "2", and 3, 4 or no choice give "4".
            // Whole-country and whole-city clear the radius, and each case prefixes the cue with
            // its scope label.
            if (selelctType == 1) {
                //全国
                redpackAddressInfo.setCue("全国");
                redpackAddressInfo.setScopeRadii("");
                redpackAddressInfo.setLocationType("0");
            } else if (selelctType == 2) {
                //全城
                redpackAddressInfo.setScopeRadii("");
                // For example, a cue of "X" becomes "全市 X". The whole-country case replaces the
                // cue entirely.
                redpackAddressInfo.setCue("全市 " + redpackAddressInfo.getCue());
                redpackAddressInfo.setLocationType("2");
            } else if (selelctType == 3) {
                //3KM
                redpackAddressInfo.setLocationType("4");
                redpackAddressInfo.setCue("三公里 " + redpackAddressInfo.getCue());
            } else if (selelctType == 4) {
                //5KM
                redpackAddressInfo.setLocationType("4");
                redpackAddressInfo.setCue("五公里 " + redpackAddressInfo.getCue());
            } else {
                redpackAddressInfo.setLocationType("4");
                // 默认当前发送精准  3KM
                redpackAddressInfo.setCue("三公里 " + redpackAddressInfo.getCue());
            }
            // Province and city are kept only for the whole-city scope.
            if (!isSelectCityFlag) {
                redpackAddressInfo.setProvince(null);
                redpackAddressInfo.setCity(null);
            }
            intent.putExtra("addres_info", redpackAddressInfo);
            // The caller reads the info under the extra key "addres_info" when the result code is
            // 1000.
            setResult(1000, intent);
            finishActivity(mActivity);
        } else if (id == R.id.tv_national) {
            //全国
            isSelectCityFlag = false;
            // Leaves the selected flags of the 3 km and 5 km buttons untouched and only swaps the
            // icons.
            selelctType = 1;
            changeDrawable(threeTv, R.drawable.icon_select_location_normal);
            changeDrawable(fiveTv, R.drawable.icon_select_location_normal);
            changeDrawable(nationalClick, R.drawable.icon_select_location_press);
            changeDrawable(cityClick, R.drawable.icon_select_location_normal);
        } else if (id == R.id.tv_city) {
            //全城
            isSelectCityFlag = true;
            selelctType = 2;
            changeDrawable(threeTv, R.drawable.icon_select_location_normal);
            changeDrawable(fiveTv, R.drawable.icon_select_location_normal);
            changeDrawable(cityClick, R.drawable.icon_select_location_press);
            changeDrawable(nationalClick, R.drawable.icon_select_location_normal);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * 方法必须重写 Activity 生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume. A disabled GPS provider only shows a toast and does not block
        // the screen.
        boolean gpsEnabled = isGpsEnabled(mActivity);
        if (!gpsEnabled) {// 判断gps是否开启
            showToast("请开启GPS权限");
        }
        if (mapView != null) {
            mapView.onResume();
            // The listener is set again here because onPause unregisters it.
            mlocationClient.setLocationListener(mAMapLocationListener);
        }
    }

    /**
     * 方法必须重写 Activity 生命周期
     */
    @Override
    protected void onPause() {
        super.onPause();
        mlocationClient.unRegisterLocationListener(mAMapLocationListener);
        mapView.onPause();
    }

    /**
     * 必须重写 Activity 生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mlocationClient.unRegisterLocationListener(mAMapLocationListener);
        // Location is stopped before the client is destroyed, then all fences are removed, if any
        // exist, before the map view is destroyed.
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
        if (mGeoFenceClient != null && mGeoFenceClient.getAllGeoFence() != null && mGeoFenceClient.getAllGeoFence().size() > 0) {
            mGeoFenceClient.removeGeoFence();
        }
        mapView.onDestroy();
    }

    /**
     * 方法必须重写 Activity 生命周期
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    public boolean isGpsEnabled(Context context) {
        LocationManager lm = ((LocationManager) context.getSystemService(context.LOCATION_SERVICE));
        // Returns false when the system has no location manager.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    private void changeDrawable(TextView view, int rId) {
        // The drawable is placed as the left compound drawable of the text view.
        Drawable drawable = getResources().getDrawable(rId);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * 加载全部城市信息
     *
     * @param allCityList
     */
    @Override
    public void onloadAllCityInfoSuccess(List<AllAddressInfo> allCityList) {
        // Only for a non-empty list. Each kept province adds exactly one entry to both lists, so
        // the indexes stay aligned. The named province is skipped in both lists.
        if (allCityList != null && allCityList.size() > 0) {
            for (int i = 0; i < allCityList.size(); i++) {
                // 排除台湾省
                if (!allCityList.get(i).getName().equals("台湾省")) {
                    provinceAddressLists.add(allCityList.get(i));
                    // A fresh list per province, holding copies of the region references so the
                    // picker gets its own list.
                    cityAddress = new ArrayList<>();
                    List<AllAddressInfo.RegionsBean> regions = allCityList.get(i).getRegions();

                    for (int j = 0; j < regions.size(); j++) {

                        cityAddress.add(regions.get(j));
                    }
                    cityAddressLists.add(cityAddress);
                }
            }
            isNotEmpty = true;
        } else {
            isNotEmpty = false;
        }
        // The picker opens even after an empty response, and then shows no options.
        initCustomOptionPicker();
        loadingView.setVisibility(View.GONE);
        stopAnimation();
    }

    @Override
    public void onloadCityInfoFail(String msg) {
        showToast(msg);
        loadingView.setVisibility(View.GONE);
        stopAnimation();
    }

    private void initCustomOptionPicker() {

        // options1 is the province index and option2 the city index. Both index cityAddressLists,
        // which is why the two lists must stay aligned.
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Log.d("回调了", provinceAddressLists.get(options1).getName());
                areaCode = cityAddressLists.get(options1).get(option2).getAreaCode();
                changeCityTv.setText(cityAddressLists.get(options1).get(option2).getPickerViewText());
                // Geocodes the city's whole name, with its picker label passed as the city to
                // search in. The result arrives later in initLocationAddress.
                initLocationAddress(cityAddressLists.get(options1).get(option2).getWholeName(), cityAddressLists.get(options1).get(option2).getPickerViewText());
                // The area code replaces any city code set by an earlier location fix.
                redpackAddressInfo.setDistrictCode(areaCode);
            }
        };
        CustomListener listener1 = new CustomListener() {
            @Override
            public void customLayout(View v) {
                // These views come from the custom picker layout passed to setLayoutRes below.
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.tv_finish);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the current wheel positions to the select listener,
                        // and the picker is dismissed afterwards.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        };
        //条件选择器初始化
        pvCustomOptions = new OptionsPickerBuilder(this, listener)
                .setLayoutRes(R.layout.pickerview_custom_options, listener1)
                .isDialog(false)
                .setOutSideCancelable(true)
                .setSelectOptions(0, 0)
                .setOutSideCancelable(false)
                .setContentTextSize(AutoSizeUtils.dp2px(mActivity, 7))
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setTextColorCenter(getResources().getColor(R.color.color_222222))
                .setBgColor(getResources().getColor(R.color.color_F8F8F8))
                .setLineSpacingMultiplier(2f)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(getResources().getColor(R.color.color_FD501B))
                .build();
        // Two-level picker: the province wheel drives the city wheel from the list at the same
        // index.
        pvCustomOptions.setPicker(provinceAddressLists, cityAddressLists);//二级选择器
        pvCustomOptions.show();
    }
}
