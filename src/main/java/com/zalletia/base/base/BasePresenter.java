package com.zalletia.base.base;

/**
 * Abstract presenter base whose subclasses implement unBindView to release their view.
 */
public abstract class BasePresenter {

    //解绑view
    public abstract void unBindView();
}
