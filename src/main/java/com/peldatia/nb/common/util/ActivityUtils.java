/*
 * Reads running-task information from the system ActivityManager through the app-wide context held
 * by SnowApplication, and finishes activities without finishing one twice. getTopActivityClassName
 * and isActivityRunning both query getRunningTasks, the first through the private getTopActivity
 * helper. Each answers with a neutral "" or false when the service, the task list or the component
 * is missing.
 */
package com.peldatia.nb.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import me.snow.common.SnowApplication;

/**
 * 실행 중인 Activity(Task) 정보를 제공한다.
 */
public class ActivityUtils {

    /**
     * 현재 실행되는 Top Activity ClassName을 반환한다. Top Activity를 구할 수 없는 경우 빈 문자열을 반환한다.
     */
    public static String getTopActivityClassName() {
        ComponentName topActivity = getTopActivity();
        // Null covers a missing manager, an empty task list and any exception inside
        // getTopActivity, so callers get "" for all of them.
        if (topActivity == null) return "";

        return topActivity.getClassName();
    }

    public static void finishActivity(Activity activity) {

        // Skips activities that are already finishing, so finish() is not called a second time on
        // the same one.
        if(activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static boolean isActivityRunning(Class<? extends Activity> cls) {
        if (cls == null) return false;

        ActivityManager activityManager = (ActivityManager) SnowApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;

        // Only the ten most recent tasks are scanned, and the match is on each task's base
        // activity, so an activity sitting above another one in its task is not found.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(10);
        if (CollectionUtils.isEmpty(runningTasks)) return false;

        for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
            ComponentName component = taskInfo.baseActivity;
            if (component != null && StringUtils.isEqual(component.getClassName(), cls.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Android SDK에서 제공하는 API를 이용해서 현재 실행되는 top activity를 추출한다.
     */
    private static ComponentName getTopActivity() {
        // Starts as null so that every early return and the catch branch yield null, which
        // getTopActivityClassName turns into "".
        ComponentName componentName = null;
        try {
            ActivityManager activityManager = (ActivityManager) SnowApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) return componentName; // activity manager를 구할 수 없을 경우
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
            if (runningTaskInfoList == null || runningTaskInfoList.size() <= 0) return componentName; // 실행 중인 task가 없을 경우

            ActivityManager.RunningTaskInfo runningTask = runningTaskInfoList.get(0);
            if (runningTask == null) return componentName;

            componentName = runningTask.topActivity;
        } catch (Exception e) {
            componentName = null;
        }
        return componentName;
    }
}
