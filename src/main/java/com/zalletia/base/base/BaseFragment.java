/*
 * Abstract fragment base that inflates its layout once into mRoot and runs initView, initListener
 * and initData only on that first inflation. On later onCreateView calls it detaches the cached
 * root from its old parent and returns it again. Clicks pass through the same optional
 * TimeUtils.Utils.isOnClick gate as in BaseActivity before reaching onClick(view, id). A
 * BaseLoadingView looked up inside mRoot can be started and shown, or stopped and hidden.
 */
package com.zalletia.base.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.BaseLoadingView;

/**
 * fragment 基类
 */
public abstract class BaseFragment extends Fragment implements IUIOperation {

    /**
     * Cached root view. It is kept across view recreation, so widget state set in the init hooks
     * persists.
     */
    public View mRoot;

    protected Activity mActivity;

    private BaseLoadingView baseLoadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is taken from getActivity in both onAttach and onCreate.
        mActivity = getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the root is cached, the init hooks run once per fragment instance, not once per
        // onCreateView.
        if(mRoot == null){
            mRoot = inflater.inflate(getLayoutRes(),container,false);
            initView();
            initListener();
            initData();
        }else {
            // A reused root may still sit in its previous container. Removing it first avoids
            // returning a view that already has a parent.
            unbindWidthParent(mRoot);
        }
        return  mRoot;
    }

    /**
     * 从 root view 中移出
     * @param view
     */
    public void unbindWidthParent(View view){
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent !=null){
            parent.removeView(view);
        }
    }

    /**
     * 找到控件方便使用
     * @param id
     * @param <T>
     * @return
     */
    public <T> T findView(int id) {
        // This is an unchecked cast to the caller's type and needs mRoot already set by
        // onCreateView.
        return (T) mRoot.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        if(isOpenClickConbom()){
            if(TimeUtils.Utils.isOnClick())
                onClick(v,v.getId());
        }else{
            onClick(v,v.getId());
        }
    }

    public boolean isOpenClickConbom() {
        return true;
    }

    public void showToast(CharSequence text){
        // Falls back to getActivity when mActivity has not been set yet.
        Toast.makeText(mActivity==null? getActivity(): mActivity,text,Toast.LENGTH_SHORT).show();
    }


    public void startActivity(Class starActivity){
        Intent intent = new Intent(mActivity,starActivity);
        // Launches through mActivity with a plain Intent and no extras.
        mActivity.startActivity(intent);
    }

    public void initLoading(int resid){
        // This searches mRoot, so call it only after onCreateView has set mRoot.
        baseLoadingView = (BaseLoadingView) mRoot.findViewById(resid);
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
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(baseLoadingView!=null){
            baseLoadingView = null;
        }
    }

}
