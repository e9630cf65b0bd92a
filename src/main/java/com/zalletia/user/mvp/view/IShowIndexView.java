package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.LookIndexInfo;
import com.zalletia.base.moduleInfo.MineIndexInfo;

/**
 * Callbacks for loading the mine index and the look index.
 */
public interface IShowIndexView {

    void onloadMineInfoSuccess(MineIndexInfo mineIndexInfo);

    void onloadMineInfoFail(String msg);

    void onlookMineInfoSuccess(LookIndexInfo lookIndexInfo);

    /**
     * Only this failure callback takes unfollowed; onloadMineInfoFail does not.
     */
    void onlookMineInfoFail(String msg,boolean unfollowed);
}
