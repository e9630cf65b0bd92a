/*
 * Loads the user's profile through the presenter on start, fills the nickname, phone, gender,
 * region, birthday, intro and avatar views, and sends the edited values back through the presenter
 * on submit. The presenter answers through the IEditUserInfoView callbacks, and each of them hides
 * the loading view. An avatar is picked on a routed photo screen, shown at once, compressed with
 * Luban and uploaded; the returned id is kept in picId for the submit. Region data is fetched on a
 * region tap and flattened into three index-aligned lists that feed a three-level picker, whose
 * chosen county code is kept in areaCode. On success the updated profile is handed back to the
 * caller as the activity result.
 */
package com.zalletia.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.AllAddressInfo;
import com.zalletia.base.moduleInfo.EditUserInfo;
import com.zalletia.base.moduleInfo.TCVideoFileInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.BaseLoadingView;
import com.zalletia.library_res.ModifyNameView;
import com.zalletia.library_res.UserItemView;
import com.zalletia.library_res.dialog.SelectSixDialog;
import com.zalletia.user.R;
import com.zalletia.user.mvp.presenter.EditUserInfoPresenter;
import com.zalletia.user.mvp.view.IEditUserInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Serves both as the presenter's view and as the click listener for the gender, region and
 * birthday rows; plain view clicks arrive through onClick(View, int).
 */
public class EditUserInfoActivity extends BaseActivity implements IEditUserInfoView, UserItemView.onUserItemViewClick {

    private BaseLoadingView baseLoadingView;
    private RelativeLayout bottomView;

    //修改昵称
    private ModifyNameView modifyNameView;
    /**
     * Nickname that submit will send; seeded from the loaded profile and replaced each time the
     * name view reports edited text, and a null or empty value blocks the submit.
     */
    private String modifyName = null;

    /**
     * True while the name view is in edit mode; flipped by taps on the name view and cleared by
     * any touch on the root layout.
     */
    private boolean viewFlag;

    private RelativeLayout constraintLayout;

    private TimePickerView timePickerBuilder;
    private OptionsPickerView pvCustomOptions;

    private ImageView avatrImg;

    private UserItemView phoneUIV;
    private UserItemView genderUIV;
    private UserItemView loactionUIV;
    private UserItemView birthdayUIV;
    private EditText rightContentTv;

    //城市地址
    private List<AllAddressInfo> provinceAddressLists = new ArrayList<>();
    /**
     * Parallel to provinceAddressLists: entry i is the city list of province i.
     */
    private List<List<AllAddressInfo.RegionsBean>> cityAddressLists = new ArrayList<>();
    /**
     * Entry i, j is the county list of city j in province i, so all three lists line up index by
     * index for the three-level picker.
     */
    private List<List<List<AllAddressInfo.RegionsBean.RegionsBeans>>> countyAddressLists = new ArrayList<>();

    /**
     * Scratch lists used while flattening the address tree; each is replaced by a new list per
     * province or city before being filled, so no two outer entries share one inner list.
     */
    private List<List<AllAddressInfo.RegionsBean.RegionsBeans>> showRegionsBeanLists;
    private List<AllAddressInfo.RegionsBean> cityAddress;
    private List<AllAddressInfo.RegionsBean.RegionsBeans> showRegionsBeans;
    /**
     * Set once the address lists have been filled, so later region taps open the picker without
     * fetching again.
     */
    private boolean isNotEmpty;

    private EditUserInfoPresenter editUserInfoPresenter;

    /**
     * Stays null until an avatar upload succeeds, so a submit without a new avatar sends null in
     * that slot.
     */
    private String picId = null;//上传后的头像id

    /**
     * Area code of the last county picked in the region picker; null until a choice is made.
     */
    private String areaCode;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_edit_userinfo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Created before anything else because initData and every click path call into it.
        editUserInfoPresenter = new EditUserInfoPresenter(EditUserInfoActivity.this);
        initToolBar(R.id.base_title_modify_info);
        modifyNameView = findViewById(R.id.mdf_name);
        constraintLayout = findViewById(R.id.rly_root_view);
        avatrImg = findViewById(R.id.img_user_avatar);

        TextView afterTitle = findViewById(R.id.img_user_after);

        phoneUIV = findViewById(R.id.uiv_phone);
        genderUIV = findViewById(R.id.uiv_gender);
        loactionUIV = findViewById(R.id.uiv_loaction);
        birthdayUIV = findViewById(R.id.uiv_birthday);

        rightContentTv = findViewById(R.id.tv_right_content);
        baseLoadingView = findViewById(R.id.base_loadingview);
        bottomView = findViewById(R.id.rly_submit);
    }

    @Override
    public void initListener() {
        birthdayUIV.setOnUserItemViewClick(this);
        loactionUIV.setOnUserItemViewClick(this);
        genderUIV.setOnUserItemViewClick(this);
        bottomView.setOnClickListener(this);
        avatrImg.setOnClickListener(this);
        modifyNameView.setOnClickListener(this);
        modifyNameView.setAddTextChangeAfterClick(new ModifyNameView.AddTextChangeAfterClick() {
            @Override
            public void loadAfterContent(String content) {
                modifyNameView.setTvNameMsg(content);
                modifyName = content;
            }
        });

        // Any touch on the root takes focus away from the name field and puts the name view back
        // in text mode; returning false leaves the touch unconsumed.
        constraintLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                constraintLayout.setFocusable(true);
                constraintLayout.setFocusableInTouchMode(true);
                constraintLayout.requestFocus();
                modifyNameView.changeUI(ModifyNameView.MODIFY_TV);
                viewFlag = false;
                return false;
            }
        });

    }

    @Override
    public void initData() {
        // The profile arrives in onloadUserInfo, or a failure message in onloadUserinfoFail.
        editUserInfoPresenter.loadUserInfoApi();
    }


    @Override
    public void onClick(View v, int id) {
        // Each tap on the name view flips it between text and edit mode, with viewFlag tracking
        // which one is showing; the avatar branch below routes to the photo picker with request
        // code 10001, answered in onActivityResult.
        if (id == R.id.mdf_name) {
            if (viewFlag) {
                modifyNameView.changeUI(ModifyNameView.MODIFY_TV);
                viewFlag = false;
            } else {
                modifyNameView.changeUI(ModifyNameView.MODIFY_ED);
                viewFlag = true;
            }
        } else if (id == R.id.img_user_avatar) {
            //选择头像
            ARouter.getInstance().build("/video/select_photo").withInt("is_mode", 2).navigation(mActivity, 10001);
        } else if (id == R.id.rly_submit) {
            baseLoadingView.loading();
            // Trimmed, so an intro of only spaces counts as empty and is sent as null.
            final String content = rightContentTv.getText().toString().trim();
            // A null or empty nickname ends the submit here with a toast, before any request is
            // made.
            if (TextUtils.isEmpty(modifyName)) {
                showToast("昵称不可为空");
                return;
            }
            // The loading view stays up until onModifySuccess or onModifyFail.
            baseLoadingView.setVisibility(View.VISIBLE);
            // An empty gender or intro is sent as null, not as "". A gender or birthday still
            // showing the "请选择" placeholder is sent as null too.
            editUserInfoPresenter.modifyUserInfoApi(
                    picId,  //头像
                    modifyName,  //昵称
                    TextUtils.isEmpty(genderUIV.getItemStatusTitle()) || "请选择".equals(genderUIV.getItemStatusTitle()) ? null : genderUIV.getItemStatusTitle(),//性别
                    areaCode,  //地区编码
                    "请选择".equals(birthdayUIV.getItemStatusTitle()) ? null : birthdayUIV.getItemStatusTitle(),//生日
                    TextUtils.isEmpty(content) ? null : content); //个人简介
        }
    }

    //加载用户信息
    @Override
    public void onloadUserInfo(EditUserInfo userInfo) {
        // A null profile leaves every field as it is but still hides the loading view below.
        if (null != userInfo) {
            // Seeded here so that submitting without touching the name resends the loaded
            // nickname.
            modifyName = userInfo.getNickname();
            //修改昵称
            modifyNameView.setTvNameMsg(userInfo.getNickname()).setLeftTitle("昵称");
            //设置我的手机号
            phoneUIV.setRightTitle(userInfo.getPhone());
            //设置我的性别
            genderUIV.setItemStatusTitle(TextUtils.isEmpty(userInfo.getSex()) ? "请选择" : userInfo.getSex());
            //设置我的地址
            loactionUIV.setItemStatusTitle(TextUtils.isEmpty(userInfo.getProvince()) ? "请选择" : (userInfo.getProvince() + userInfo.getCity() + userInfo.getDistrict()));
            //设置我的生日
            birthdayUIV.setItemStatusTitle(!TextUtils.isEmpty(userInfo.getBirthdayStr()) ? userInfo.getBirthdayStr() : "请选择");
            //设置我的简介信息
            rightContentTv.setText(userInfo.getIntro());
            // The avatar is drawn as a circle from the profile's head picture.
            GlideUtils.loadImageViewCircle(avatrImg, userInfo.getHeadPic());
        }
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onloadUserinfoFail(String msg) {
        showToast(msg);
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }

    //信息修改成功
    @Override
    public void onModifySuccess(EditUserInfo userInfo) {
        baseLoadingView.loading();
        baseLoadingView.setVisibility(View.VISIBLE);

        // The updated profile goes back to the caller under "user_info" with result code 1000, and
        // the screen then closes.
        Intent intent = new Intent();
        intent.putExtra("user_info", userInfo);
        setResult(1000, intent);
        finishActivity(mActivity);
    }

    @Override
    public void onModifyFail(String msg) {
        showToast(msg);
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void uploadFileSuccess(List<TCVideoFileInfo> fileInfoList) {
        // Only the first file's id is kept; a null or empty list leaves picId unchanged.
        if (null != fileInfoList && fileInfoList.size() > 0) {
            picId = fileInfoList.get(0).getId();
        }
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void uploadFileFail(String msg) {
        showToast(msg);
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }

    //加载所有城市数据
    @Override
    public void onloadAllCityInfoSuccess(List<AllAddressInfo> provinceAddress) {
        // For each province, walks its cities and each city's counties and copies them into fresh
        // lists. For example, a province whose two cities have 3 and 5 counties adds a 2-entry
        // list to cityAddressLists and a list of two lists (3 and 5 entries) to
        // countyAddressLists. A null or empty response leaves isNotEmpty false, so the next region
        // tap fetches again.
        if (null != provinceAddress && provinceAddress.size() > 0) {
            for (int i = 0; i < provinceAddress.size(); i++) {
                provinceAddressLists.add(provinceAddress.get(i));
                cityAddress = new ArrayList<>();
                showRegionsBeanLists = new ArrayList<>();

                List<AllAddressInfo.RegionsBean> regionsBeans = provinceAddress.get(i).getRegions();
                for (int j = 0; j < regionsBeans.size(); j++) {
                    cityAddress.add(regionsBeans.get(j));
                    showRegionsBeans = new ArrayList<>();

                    List<AllAddressInfo.RegionsBean.RegionsBeans> regionsBeanbeans = regionsBeans.get(j).getRegions();
                    for (int k = 0; k < regionsBeanbeans.size(); k++) {
                        showRegionsBeans.add(regionsBeanbeans.get(k));
                    }
                    showRegionsBeanLists.add(showRegionsBeans);
                }
                countyAddressLists.add(showRegionsBeanLists);
                cityAddressLists.add(cityAddress);
            }
            // Opens the picker straight away, since this load was started by a region tap.
            initCustomOptionPicker();
            isNotEmpty = true;
        }
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onloadCityInfoFail(String msg) {
        showToast(msg);
        baseLoadingView.stop();
        baseLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 matches the request made on an avatar tap; a null intent does nothing and no
        // loading view is shown.
        if (requestCode == 10001) {
            if (null != data) {
                //上传用户头像
                baseLoadingView.loading();
                baseLoadingView.setVisibility(View.VISIBLE);
                // Reads a serializable list under "photo_info" and uses only its first entry: the
                // local file is shown in the avatar at once, then compressed and uploaded.
                List<TCVideoFileInfo> headFileInfo = (List<TCVideoFileInfo>) data.getSerializableExtra("photo_info");
                GlideUtils.loadImageViewCircle(avatrImg, Uri.fromFile(new File(headFileInfo.get(0).getFilePath())));
                zipFile(headFileInfo.get(0).getFilePath());
            }
        }
    }

    /**
     * Compresses the image at path with Luban, then uploads it through the presenter with type
     * "3". The loading state started in onActivityResult ends in uploadFileSuccess or
     * uploadFileFail, or right here if the file is missing.
     */
    public void zipFile(String path) {
        final List<File> upFiles = new ArrayList<>();
        File bmpFile = new File(path);
        // No upload callback will come for a missing file, so the loading view is hidden here.
        if (!bmpFile.exists()) {
            showToast("图片不存在");
            baseLoadingView.stop();
            baseLoadingView.setVisibility(View.GONE);
            return;
        }
        Luban.with(this)
                .load(bmpFile)//地址
                .ignoreBy(200)//忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // GIF files and empty paths are left out of compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The list holds the one compressed file that is uploaded.
                        upFiles.add(file);
                        editUserInfoPresenter.uploadPhotoApi("3", upFiles);
                        Log.d("upload", "压缩成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, the uncompressed original is uploaded instead, so
                        // the avatar is still sent.
                        upFiles.add(bmpFile);
                        editUserInfoPresenter.uploadPhotoApi("3", upFiles);
                        Log.d("upload", "压缩失败");
                    }
                }).launch();

    }

    //选择性别、生日、地址
    @Override
    public void onItemClickListener(View view) {
        // In the gender dialog, type 1 sets the first label and any other value sets the second.
        if (view.getId() == R.id.uiv_gender) {
            SelectSixDialog mSelectSixDialog = new SelectSixDialog(mActivity);
            mSelectSixDialog.setOnSelectADTypeListener(new SelectSixDialog.OnSelectADTypeListener() {
                @Override
                public void onSelectListener(int adType) {
                    if (adType == 1) {
                        //显示男
                        genderUIV.setItemTypeTitle("男");
                    } else {
                        //显示女
                        genderUIV.setItemTypeTitle("女");
                    }
                }
            });
            mSelectSixDialog.show();
        } else if (view.getId() == R.id.uiv_birthday) {
            //选择生日
            initOption();
        } else if (view.getId() == R.id.uiv_loaction) {
            // Cached address lists are reused once a fetch has filled them; otherwise a fetch
            // starts, and its success callback opens the picker.
            if (isNotEmpty) {
                initCustomOptionPicker();
            } else {
                baseLoadingView.loading();
                baseLoadingView.setVisibility(View.VISIBLE);
                editUserInfoPresenter.loadAllCityApi();
            }
        }
    }

    /**
     * Builds a new picker from the cached lists on every call and shows it with all three wheels
     * at index 0. A selection is delivered only through the confirm view; the close icon dismisses
     * it without one.
     */
    private void initCustomOptionPicker() {//条件选择器
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Log.d("回调了", provinceAddressLists.get(options1).getName());
                String key = provinceAddressLists.get(options1).getName();
                String tx = null;
                // When the province name is one of the four listed names, the city level is left
                // out of the label. For indices (1, 0, 2) the label is "province county" for a
                // listed name and "province city county" otherwise; in both cases areaCode comes
                // from the county at (1, 0, 2).
                boolean areBool = "北京市".equals(key) || "上海市".equals(key) || "天津市".equals(key) || "重庆市".equals(key);
                if (areBool) {
                    tx = provinceAddressLists.get(options1).getPickerViewText()
                            + " " +
                            countyAddressLists.get(options1).get(options2).get(options3).getPickerViewText();
                } else {
                    tx = provinceAddressLists.get(options1).getPickerViewText()
                            + " " +
                            cityAddressLists.get(options1).get(options2).getPickerViewText()
                            + " " +
                            countyAddressLists.get(options1).get(options2).get(options3).getPickerViewText();
                }
                areaCode = countyAddressLists.get(options1).get(options2).get(options3).getAreaCode();
                loactionUIV.setItemStatusTitle(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                        ImageView tvFinish = (ImageView) v.findViewById(R.id.tv_finish);
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel positions to onOptionsSelect,
                                // which updates the region row and areaCode before the picker
                                // closes.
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
                .setLineSpacingMultiplier(2.0f)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(getResources().getColor(R.color.color_FD501B))
                .build();

        // Levels are linked by index: picking province i shows entry i of cityAddressLists and
        // entry i of countyAddressLists.
        pvCustomOptions.setPicker(provinceAddressLists, cityAddressLists, countyAddressLists);//三级选择器
        pvCustomOptions.show();
    }

    /**
     * 选择生日
     */
    private void initOption() {
        // The current time is both the wheels' starting value and the upper bound of the range, so
        // birthdays run from 1 January 1949 (Calendar months are zero-based) to today.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(1949, 0, 1);// 设置起始时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2019, 11, 1);// 设置终止时间
        //时间选择器 ，自定义布局
        timePickerBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //设置选择的时间
                birthdayUIV.setItemTypeTitle(TimeUtils.getTimeMillisYYYYMMDD(date));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    final TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                    ImageView tvFinish = (ImageView) v.findViewById(R.id.tv_finish);
                    tvSure.setOnClickListener(view -> {
                        // returnData fires onTimeSelect, which writes the date formatted by
                        // TimeUtils into the birthday row.
                        timePickerBuilder.returnData();
                        timePickerBuilder.dismiss();
                    });
                    tvFinish.setOnClickListener(view -> {
                        timePickerBuilder.dismiss();
                    });
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(getResources().getColor(R.color.color_EEEEEE))
                .setContentTextSize(AutoSizeUtils.dp2px(mActivity, 7))
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectedDate)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setTextColorCenter(getResources().getColor(R.color.color_222222))
                .setBgColor(getResources().getColor(R.color.color_F8F8F8))
                .setRangDate(startDate, selectedDate)
                .setBackgroundId(Color.parseColor("#FFFFFFFF")) //设置外部遮罩颜色
                .setOutSideCancelable(false)
                .setDividerColor(getResources().getColor(R.color.color_FD501B))
                .build();
        // With outside taps also disabled, only the custom confirm and close views dismiss the
        // picker.
        timePickerBuilder.setKeyBackCancelable(false);
        timePickerBuilder.show();
    }

}
