/*
 * Form for adding a shipping address or editing an existing one, chosen by the "isModify" extra.
 * In edit mode the fields are filled from the "address_info" extra. Three text watchers keep the
 * name, phone and detail flags current and recolor the submit button when those flags and a
 * non-empty areaCode all hold. The first tap on the region row loads the full province/city/county
 * tree through the presenter; onloadAllCityInfoSuccess flattens it into three parallel lists and
 * opens the picker, and later taps reuse those lists. Picking a region sets areaCode and its
 * label. Submit calls modifyAddressApi or addAddressApi, and onAddSuccess closes the screen; in
 * add mode it returns result code 1001 with the saved address.
 */
package com.zalletia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.AllAddressInfo;
import com.zalletia.base.moduleInfo.AreaAddressList;
import com.zalletia.base.moduleInfo.LookAddressListInfo;
import com.zalletia.base.utils.VerifyPhoneUtils;
import com.zalletia.library_res.BaseLoadingView;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.library_res.UserItemView;
import com.zalletia.user.R;
import com.zalletia.user.mvp.presenter.ModifyAddressPresenter;
import com.zalletia.user.mvp.view.IModifyAddressView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 功    能：新增收货地址界面或者编辑收货地址界面
 * 检测手机号格式
 */

@Route(path = "/user/modify_create_address")
public class ModifyAddressActivity extends BaseActivity implements IModifyAddressView {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_modify_address;
    }

    private BaseToolBar baseToolBar;//标题

    private UserItemView selectCityUIV;//选择城市

    private EditText nameEd;//姓名

    private EditText phoneEd;//手机号码

    private EditText detailsAddressEd;//详细地址

    private TextView submitTv;//提交按钮

    private ModifyAddressPresenter modifyAddressPresenter;//操作presenter

    private BaseLoadingView baseLoadingView;//loading

    // 目前有四个条件可以决定是否可以提交按钮，如果四个条件都满足，则可以提交按钮
    private boolean nameFlag;//姓名是否为空

    private boolean phoneFlag;//手机号码是否正确

    private boolean detailsAddressFlag;//详细地址是否为空

    /**
     * Set to true only after a non-empty tree has been built; while false, every tap on the region
     * row sends a new load request.
     */
    private boolean isNotEmpty;//地址是否全部加载完毕

    public boolean isModify;//编辑地址还是添加地址

    public LookAddressListInfo.ListBean showPublishInfo;//传入的待编辑地址

    // 省级列表
    private OptionsPickerView pvCustomOptions;
    /**
     * The three lists are parallel: index i of provinceAddressLists matches
     * cityAddressLists.get(i) and countyAddressLists.get(i). The picker's option indices are used
     * directly on all three.
     */
    private List<AllAddressInfo> provinceAddressLists = new ArrayList<>();

    // 市级列表
    private List<List<AllAddressInfo.RegionsBean>> cityAddressLists = new ArrayList<>();
    /**
     * Scratch reference used while building the tree; each province gets a fresh list, which is
     * then stored in cityAddressLists.
     */
    private List<AllAddressInfo.RegionsBean> cityAddress;

    // 县级列表
    private List<List<List<AllAddressInfo.RegionsBean.RegionsBeans>>> countyAddressLists = new ArrayList<>();
    /**
     * Scratch references for one province's county lists and one city's county list, reassigned on
     * each pass of the build loops.
     */
    private List<List<AllAddressInfo.RegionsBean.RegionsBeans>> showRegionsBeanLists;
    private List<AllAddressInfo.RegionsBean.RegionsBeans> showRegionsBeans;

    //设置的区域地址Code
    private String areaCode = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        modifyAddressPresenter = new ModifyAddressPresenter(this);
        baseToolBar = (BaseToolBar) findViewById(R.id.base_title_modify_address);
        selectCityUIV = (UserItemView) findViewById(R.id.uiv_select_city);
        nameEd = (EditText) findViewById(R.id.edit_name);
        phoneEd = (EditText) findViewById(R.id.edit_phone);
        detailsAddressEd = (EditText) findViewById(R.id.edit_details_address);
        submitTv = (TextView) findViewById(R.id.tv_subimt);

        // Missing extra means add mode.
        isModify = getIntent().getBooleanExtra("isModify", false);
        if (isModify) {
            // The flags start true because the fields below are filled from the passed address; a
            // watcher recomputes its flag only when that field changes.
            nameFlag = true;
            phoneFlag = true;
            detailsAddressFlag = true;
            // Edit mode needs this extra: the following lines dereference it directly, and its
            // district code becomes the initial areaCode.
            showPublishInfo = (LookAddressListInfo.ListBean) getIntent().getSerializableExtra("address_info");
            baseToolBar.setContentTitle("编辑地址");
            areaCode = showPublishInfo.getDistrictCode();
            selectCityUIV.setItemStatusTitle(showPublishInfo.getProvince() + showPublishInfo.getCity() + showPublishInfo.getDistrict());
            nameEd.setText(showPublishInfo.getLinkman());
            // Moves the cursor to the end of the prefilled name.
            nameEd.setSelection(showPublishInfo.getLinkman().length());
            phoneEd.setText(showPublishInfo.getPhone());
            detailsAddressEd.setText(showPublishInfo.getAddress());
            // The background only signals readiness; the button stays clickable, and onClick does
            // the real checks.
            submitTv.setBackground(getResources().getDrawable(R.drawable.user_loginout_shape));
        } else {
            baseToolBar.setContentTitle("添加地址");
            selectCityUIV.setItemStatusTitle("");
            submitTv.setBackground(getResources().getDrawable(R.drawable.user_loginout_normal_shape));
        }
        baseLoadingView = (BaseLoadingView) findViewById(R.id.base_loadingview);
        // The loading view stays hidden until a region load or a submit request starts.
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        submitTv.setOnClickListener(this);
        /**
         * 监听点击返回
         */
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                // Leaving add mode through the toolbar still returns result code 1001, carrying a
                // new, empty ListBean; edit mode returns no result.
                if (!isModify) {
                    Intent intent = new Intent();
                    LookAddressListInfo.ListBean bean = new LookAddressListInfo.ListBean();
                    intent.putExtra("address", bean);
                    setResult(1001, intent);
                }
                finishActivity(mActivity);
            }
        });

        /**
         * 选择城市
         */
        selectCityUIV.setOnUserItemViewClick(new UserItemView.onUserItemViewClick() {
            @Override
            public void onItemClickListener(View view) {
                // On the first tap the picker opens from onloadAllCityInfoSuccess once data
                // arrives. If the load fails, isNotEmpty stays false, so the next tap retries.
                if (isNotEmpty) {
                    initCustomOptionPicker();
                } else {
                    //发送接口请求三级地址列表
                    baseLoadingView.loading();
                    baseLoadingView.setVisibility(View.VISIBLE);
                    modifyAddressPresenter.loadAllCityApi();
                }

            }
        });
        /**
         * 输入姓名结束，判断是否可点击按钮
         */
        nameEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only empty text clears the flag; a name made only of spaces counts as filled.
                if (TextUtils.isEmpty(String.valueOf(s))) {
                    nameFlag = false;
                } else {
                    nameFlag = true;
                }

                // The same four-part readiness test is repeated in every watcher, so the button's
                // look follows whichever field changed last.
                if (!TextUtils.isEmpty(areaCode) && nameFlag && phoneFlag && detailsAddressFlag) {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.user_loginout_shape));
                } else {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.user_loginout_normal_shape));
                }
            }
        });
        /**
         * 输入手机号码结束，判断是否可点击按钮
         */
        phoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumber = String.valueOf(s);
                // The number must pass isMobile and be exactly 11 characters long; a 10-digit
                // entry leaves phoneFlag false.
                if (!TextUtils.isEmpty(phoneNumber) && VerifyPhoneUtils.isMobile(phoneNumber) && phoneNumber.length() == 11) {
                    phoneFlag = true;
                } else {
                    phoneFlag = false;
                }

                if (!TextUtils.isEmpty(areaCode) && nameFlag && phoneFlag && detailsAddressFlag) {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.user_loginout_shape));
                } else {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.user_loginout_normal_shape));
                }
            }
        });
        /**
         * 输入详细地址结束，判断是否可点击按钮
         */
        detailsAddressEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(String.valueOf(s))) {
                    detailsAddressFlag = false;
                } else {
                    detailsAddressFlag = true;
                }
                if (!TextUtils.isEmpty(areaCode) && nameFlag && phoneFlag && detailsAddressFlag) {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.user_loginout_shape));
                } else {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.user_loginout_normal_shape));
                }

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.tv_subimt) {//点击提交按钮
            if (isModify) {
                // The edit branch does not read the watcher flags. It checks the region first,
                // then the phone value.
                if (TextUtils.isEmpty(areaCode)) {
                    showToast("请选择地址");
                    return;
                }
                String phoneNumber = phoneEd.getText().toString().trim();
                // In edit mode a value passes if either isMobile or verifyEmail accepts it; the
                // add branch relies on the flags set by the watchers.
                if (!VerifyPhoneUtils.isMobile(phoneNumber) && !VerifyPhoneUtils.verifyEmail(phoneNumber)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                baseLoadingView.loading();
                baseLoadingView.setVisibility(View.VISIBLE);
                // The stored address id identifies the record to update; every text field is
                // trimmed before it is sent.
                modifyAddressPresenter.modifyAddressApi(showPublishInfo.getId(), nameEd.getText().toString().trim(),
                        phoneEd.getText().toString().trim(), areaCode, detailsAddressEd.getText().toString().trim());
            } else {
                // Add-mode checks run in a fixed order (region, name, phone, detail), and only the
                // first failure is reported.
                if (TextUtils.isEmpty(areaCode)) {
                    showToast("请选择地址");
                    return;
                }
                if (!nameFlag) {
                    showToast("请输入姓名");
                    return;
                }
                if (!phoneFlag) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (!detailsAddressFlag) {
                    showToast("请输入详细地址");
                    return;
                }
                // The loading view is hidden again in onAddSuccess.
                baseLoadingView.loading();
                baseLoadingView.setVisibility(View.VISIBLE);
                modifyAddressPresenter.addAddressApi(nameEd.getText().toString().trim(), phoneEd.getText().toString().trim()
                        , areaCode, detailsAddressEd.getText().toString().trim());
            }
        }
    }

    /**
     * pickerView选择省市区
     */
    private void initCustomOptionPicker() {
        // The picker is rebuilt on every open from the cached lists. Its selection callback turns
        // the three indices into a label and an areaCode.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Log.d("回调了", provinceAddressLists.get(options1).getName());
                String address, provinceName = provinceAddressLists.get(options1).getName();
                // For these six names the label skips the city level. If the chosen second-level
                // entry has counties, the label is the province plus the county, and the county's
                // code is used; otherwise it is the province plus the second-level entry, with
                // that entry's code.
                if ("香港特别行政区".equals(provinceName) || "澳门特别行政区".equals(provinceName) || "北京市".equals(provinceName) || "上海市".equals(provinceName)
                        || "天津市".equals(provinceName) || "重庆市".equals(provinceName)) {
                    if (countyAddressLists.get(options1).get(options2) != null && countyAddressLists.get(options1).get(options2).size() > 0) {
                        address = provinceAddressLists.get(options1).getPickerViewText()
                                + " "
                                + countyAddressLists.get(options1).get(options2).get(options3).getPickerViewText();
                        areaCode = countyAddressLists.get(options1).get(options2).get(options3).getAreaCode();
                    } else {
                        areaCode = cityAddressLists.get(options1).get(options2).getAreaCode();
                        address = provinceAddressLists.get(options1).getPickerViewText()
                                + " "
                                + cityAddressLists.get(options1).get(options2).getPickerViewText();
                    }
                } else {
                    // For all other provinces the label joins all three levels, and areaCode is
                    // always the county's code.
                    areaCode = countyAddressLists.get(options1).get(options2).get(options3).getAreaCode();
                    address = provinceAddressLists.get(options1).getPickerViewText()
                            + " "
                            + cityAddressLists.get(options1).get(options2).getPickerViewText()
                            + " "
                            + countyAddressLists.get(options1).get(options2).get(options3).getPickerViewText();
                }

                // Only the label changes here; no watcher observes this row, so the submit
                // button's background is recalculated only when a text field next changes.
                selectCityUIV.setItemStatusTitle(address);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The confirm view calls returnData, which fires onOptionsSelect with the current
                // indices, before dismissing; the close icon dismisses without selecting.
                final TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                ImageView tvFinish = (ImageView) v.findViewById(R.id.tv_finish);
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        })
                .isDialog(false)
                .setOutSideCancelable(true)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(false)
                .setContentTextSize(AutoSizeUtils.dp2px(mActivity, 7))
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setTextColorCenter(getResources().getColor(R.color.color_222222))
                .setBgColor(getResources().getColor(R.color.color_F8F8F8))
                .setLineSpacingMultiplier(2f)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(getResources().getColor(R.color.color_FD501B))
                .build();
        // The same three parallel lists are handed to the picker, so its indices line up with the
        // lookups in onOptionsSelect.
        pvCustomOptions.setPicker(provinceAddressLists, cityAddressLists, countyAddressLists);    //三级选择器
        pvCustomOptions.show();
    }

    /**
     * 请求省市区数据错误方法
     *
     * @param errorMsg
     */
    @Override
    public void onloadCityInfoFail(String errorMsg) {
        // Hides the loading view; isNotEmpty stays false, so another tap repeats the request.
        showToast(errorMsg);
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }

    /**
     * 请求省市区数据成功方法
     */
    @Override
    public void onloadCityInfoSuccess(List<AreaAddressList> options1Items, String text) {

    }


    /**
     * 新增或者编辑收货地址成功方法
     *
     * @param msg
     */
    @Override
    public void onAddSuccess(String msg, LookAddressListInfo.ListBean listBean) {
        // This callback serves both add and edit success; only add mode returns the saved address
        // to the caller under result code 1001.
        showToast(msg);
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
        if (!isModify) {
            Intent intent = new Intent();
            intent.putExtra("address", listBean);
            setResult(1001, intent);
        }
        finishActivity(mActivity);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is hidden if the focused view is an EditText and the
        // touch falls outside it; the event is still dispatched normally afterward.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused EditText's bounds in window coordinates. For
     * example, a field at left 40, top 200, sized 300 by 80, counts as hit only for x between 40
     * and 340 and y between 200 and 280, exclusive; a touch at (350, 250) returns true. Edges
     * count as outside, and a non-EditText or null view returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In add mode the hardware back key sets result 1001 with an empty ListBean and finishes
        // the screen; the key is then still passed to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isModify) {
            Intent intent = new Intent();
            LookAddressListInfo.ListBean bean = new LookAddressListInfo.ListBean();
            intent.putExtra("address", bean);
            setResult(1001, intent);
            finishActivity(mActivity);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载三级联动数据成功方法
     *
     * @param allAddressLists
     */
    @Override
    public void onloadAllCityInfoSuccess(List<AllAddressInfo> allAddressLists) {
        // A null or empty list builds nothing and leaves isNotEmpty false; the loading view is
        // hidden below either way.
        if (null != allAddressLists && allAddressLists.size() > 0) {
            for (int i = 0; i < allAddressLists.size(); i++) {
                // Entries with this name are skipped entirely, so indices in the three lists can
                // differ from indices in the input list.
                if (!allAddressLists.get(i).getName().equals("台湾省")) {
                    provinceAddressLists.add(allAddressLists.get(i));
                    cityAddress = new ArrayList<>();
                    showRegionsBeanLists = new ArrayList<>();
                    List<AllAddressInfo.RegionsBean> cityAddressList = allAddressLists.get(i).getRegions();
                    // For each city, its counties are copied into a fresh list, giving one county
                    // list per city at the same index.
                    for (int j = 0; j < cityAddressList.size(); j++) {
                        cityAddress.add(cityAddressList.get(j));
                        showRegionsBeans = new ArrayList<>();
                        List<AllAddressInfo.RegionsBean.RegionsBeans> regionslist = cityAddressList.get(j).getRegions();
                        for (int k = 0; k < regionslist.size(); k++) {
                            showRegionsBeans.add(regionslist.get(k));
                        }
                        showRegionsBeanLists.add(showRegionsBeans);
                    }
                    // The county and city lists are added together, one pair per kept province,
                    // keeping the three lists the same length.
                    countyAddressLists.add(showRegionsBeanLists);
                    cityAddressLists.add(cityAddress);

                }

            }

            // The picker opens right away; setting isNotEmpty afterward makes later taps reuse the
            // built lists instead of reloading.
            initCustomOptionPicker();
            isNotEmpty = true;//数据全部请求完毕
        }
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }
}
