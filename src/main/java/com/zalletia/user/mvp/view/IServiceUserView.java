/*
 * Callbacks for loading service status and for binding a service, each with a success and a
 * failure message.
 */
package com.zalletia.user.mvp.view;

import com.zalletia.base.moduleInfo.ServiceStatusInfo;

public interface IServiceUserView {

    void loadServiceStatusInfo(ServiceStatusInfo infoBean);

    void loadServiceStatusFail(String msg);

    void bindServiceSuccess(String msg);

    void bindServiceFail(String msg);


}
