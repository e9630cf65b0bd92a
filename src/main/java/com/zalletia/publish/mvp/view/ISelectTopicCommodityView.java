/*
 * View callbacks returning SelectCommodityTopicInfo when the commodity load succeeds, or a failure
 * message.
 */
package com.zalletia.publish.mvp.view;

import com.zalletia.base.moduleInfo.SelectCommodityTopicInfo;

public interface ISelectTopicCommodityView {


    void onloadCommodityFail(String message);

    void onloadCommoditySuccess(SelectCommodityTopicInfo info);
}
