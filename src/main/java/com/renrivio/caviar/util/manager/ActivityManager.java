/*
 * A process-wide registry of live activities in insertion order, guarded by the instance lock.
 * finishAllActivity finishes every recorded activity that is not already finishing and empties the
 * list. appExit does the same and then kills the current process.
 */
package com.renrivio.caviar.util.manager;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：BaseActivity 创建时加入、销毁时移除
 */
public class ActivityManager {

    private static ActivityManager mInstance = null;

    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 结束所有记录的 Activity
     */
    public synchronized void finishAllActivity() {
        // Iterates over a copy, so removeActivity calls made from finish callbacks cannot change
        // the list during the loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    /**
     * 退出应用：结束所有 Activity 并结束进程
     */
    public void appExit() {
        finishAllActivity();
        // Runs right after finish requests are posted, so the activities' later lifecycle
        // callbacks may never run.
        Process.killProcess(Process.myPid());
    }
}
