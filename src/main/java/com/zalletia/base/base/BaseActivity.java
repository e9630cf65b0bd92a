/*
 * Abstract activity base that locks the screen to portrait, sets the layout from getLayoutRes and
 * registers with AppManager. It then calls the subclass hooks initView, initListener and initData
 * in that order. Clicks reach onClick(View) first, which may let TimeUtils.Utils.isOnClick gate
 * them before onClick(view, id). An optional BaseLoadingView is found by initLoading and can then
 * be started and shown, or stopped and hidden. getResources applies AutoSizeCompat density
 * conversion on each call.
 */
package com.zalletia.base.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalletia.base.utils.AppManager;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.BaseLoadingView;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.library_res.StatusBarUtil;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements ModifyIUIOperation {

    /**
     * Set to this in onCreate, so it is null until onCreate runs.
     */
    public BaseActivity mActivity;

    private BaseLoadingView baseLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕竖向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout is set before the init hooks, so findViewById calls in initView can find
        // views from getLayoutRes.
        setContentView(getLayoutRes());
        mActivity = this;
        // This registration pairs with the AppManager.finishActivity(this) call in onDestroy.
        AppManager.getAppManager().addActivity(this);
        if(isNeedTranslateBar()){
            StatusBarUtil.setTranslate(mActivity,false);
        }
        // The hooks run after the content view and the optional status bar change, so subclasses
        // find their views already inflated.
        initView(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        if(baseLoadingView!=null){
            baseLoadingView = null;
        }
    }



    protected void removeAll(){
        AppManager.getAppManager().removedAlllActivity();
    }

    public void finishActivity(Activity activity){
        if(activity!=null){
            AppManager.getAppManager().finishActivity(activity);
        }
    }

    public void finishActivity(Class<?> clazz){
        AppManager.getAppManager().finishActivity(clazz);
    }
    protected void removeToTask(Class<?> clazz){
        if(clazz==null){
            return;
        }
        AppManager.getAppManager().removeToTask(clazz);
    }



    public void showToast(CharSequence text){
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
            // With the default true, a click reaches onClick(v, id) only when
            // TimeUtils.Utils.isOnClick returns true. Override isOpenClickConbom to return false
            // and pass every click through.
            if(isOpenClickConbom()){
                if(TimeUtils.Utils.isOnClick())
                    onClick(v,v.getId());
            }else{
                onClick(v,v.getId());
            }
    }

    public boolean isOpenClickConbom(){
        return true;
    }
    @Override
    public boolean isNeedTranslateBar() {
        return true;
    }

    /**
     * 按照宽度适配
     */
    @Override
    public Resources getResources() {
        // Converts the global density from the super resources, then returns those same super
        // resources.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        return super.getResources();
    }

    /**
     * Starts the given activity with a plain Intent from mActivity and no extras.
     */
    public void skipActivity(Class startActivity){
        Intent intent = new Intent(mActivity,startActivity);
        startActivity(intent);
    }

    /**
     * 初始化BaseToolBar 用表BaseToolBar id 以及初始化左上角点击回调
     * @param toolBarId
     */
    public void initToolBar(int toolBarId){
        BaseToolBar baseToolBar = findViewById(toolBarId);
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                // The left icon closes this activity through AppManager.
                finishActivity(mActivity);
            }
        });
    }


    /**
     * 初始化 loading
     * @param id
     */
    public void initLoading(int id){
        // Until this is called, baseLoadingView stays null and onPauseloading and onResumeloading
        // do nothing.
        baseLoadingView = (BaseLoadingView) findViewById(id);
    }

    public void onPauseloading(){
        if(baseLoadingView!=null){
            baseLoadingView.stop();
            baseLoadingView.setVisibility(View.GONE);
        }
    }
    public void onResumeloading(){
        if(baseLoadingView!=null){
            baseLoadingView.loading();
            baseLoadingView.setVisibility(View.VISIBLE);
        }
    }
}
