package com.zalletia.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's open activities. BaseActivity pushes each one in onCreate and takes it out in
 * onDestroy; the last one pushed is the current (top) activity. Used on the main thread only.
 */
public class AppManager {

    private static final AppManager appManager = new AppManager();

    // Index 0 is the bottom of the stack, the last entry the top.
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return appManager;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 当前Activity（堆栈中最后一个压入的），stack empty gives null.
     */
    public Activity getCurrentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * 结束指定的Activity: takes it out of the stack and finishes it unless it is already finishing
     * or destroyed (the onDestroy call only takes it out).
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity: every open instance of that class.
     */
    public void finishActivity(Class<?> cls) {
        if (cls == null) {
            return;
        }
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity and empties the stack.
     */
    public void removedAlllActivity() {
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Goes back to the topmost open activity of the given class: every activity above it is
     * finished and it becomes the current one. Nothing is finished when no activity of that class
     * is open.
     */
    public void removeToTask(Class<?> cls) {
        int target = -1;
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(cls)) {
                target = i;
                break;
            }
        }
        if (target < 0) {
            return;
        }
        for (int i = activityStack.size() - 1; i > target; i--) {
            finishActivity(activityStack.get(i));
        }
    }
}
