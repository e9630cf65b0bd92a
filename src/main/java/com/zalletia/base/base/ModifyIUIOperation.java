/*
 * Hooks a BaseActivity subclass supplies. Here initView receives the saved state Bundle, and
 * isNeedTranslateBar switches status bar translation.
 */
package com.zalletia.base.base;

import android.os.Bundle;
import android.view.View;

public interface ModifyIUIOperation extends View.OnClickListener {

    void onClick(View view, int id);

    public void initListener();

    public boolean isNeedTranslateBar();

    public void initView(Bundle savedInstanceSate);

    public void initData();

    public int getLayoutRes();
}
