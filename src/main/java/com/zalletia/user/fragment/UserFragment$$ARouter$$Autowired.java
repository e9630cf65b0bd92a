/*
 * Copies the boolean "clickFlag" argument into the target UserFragment's clickFlag field when
 * ARouter injects it, after fetching the SerializationService; a missing key gives false.
 */
package com.zalletia.user.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserFragment substitute = (UserFragment)target;
    substitute.clickFlag = substitute.getArguments().getBoolean("clickFlag");
  }
}
