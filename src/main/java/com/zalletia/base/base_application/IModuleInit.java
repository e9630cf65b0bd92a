/*
 * Two-phase module init contract: start and after, each taking the Application.
 */
package com.zalletia.base.base_application;

import android.app.Application;

public interface IModuleInit {
    boolean onInitStart(Application application);

    boolean onInitAfter(Application application);
}
