/*
 * View callbacks for loading commodity comments and a dynamic's comment; the dynamic success
 * reports the dynamic id and list position.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.CommodityCommentInfo;

public interface ICommoidtyCommentView {


    void onloadCommentInfo(CommodityCommentInfo commodityCommentInfo);

    void loadDynamicCommentInfoSuccess(String dynamicId, int pos);

    void onloadCommentInfoFail(String message);

    void loadDynamicCommentFail(String message);


}
