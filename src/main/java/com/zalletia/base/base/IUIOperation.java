/*
 * Hooks a BaseFragment subclass supplies: layout, view, listener and data setup, plus an id-based
 * click handler.
 */
package com.zalletia.base.base;

import android.view.View;

public interface IUIOperation extends View.OnClickListener {

    void onClick(View view, int id);

    public void initListener();

    public void initView();

    public void initData();

    public int getLayoutRes();
}
