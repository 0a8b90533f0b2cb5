/*
 * Keeps a static list of weak references to activities in the order they register, so the last
 * entry is treated as the top of the stack. onActivityCreate appends to the list and
 * onActivityDestroy removes from it. The lookup, count and top queries only read the list and skip
 * entries whose activity has already been collected. closeAll and finishSpecialActivities finish
 * activities and drop their entries. finishAllActivitiesWithVideo reads the top entry's simple
 * class name to decide whether to finish a fixed group of detail screens.
 */
package com.rennotec.manager.modulepublic.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <br> 类描述: Activity生命周期管理
 */

public class ActivityUtil {

    /**
     * Weak references do not keep an activity alive, so an entry can outlive its activity and read
     * as null; every reader checks for that.
     */
    private static ArrayList<WeakReference<Activity>> activityList = new ArrayList<>();

    /**
     * Finishes each live activity and then empties the list, so later lookups see nothing even for
     * entries that were already collected.
     */
    public static void closeAll() {
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) != null) {
                Activity activity = activityList.get(i).get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        // Clearing after the loop rather than inside it keeps the indexes stable while iterating.
        activityList.clear();
    }

    public static void finishAllActivitiesWithVideo() {
        // 获取栈顶的Activity类
        if (activityList.size()>0){
            // Only the top entry decides: if the last registered activity is InfoDailyActivity,
            // all four listed screens are finished wherever they sit in the list; if it is any
            // other class, nothing happens.
            WeakReference<Activity> weakReference = activityList.get(activityList.size() - 1);
            String  mActivitySimples = weakReference.get().getClass().getSimpleName();
            if ("VideoPlayerDetailActivity2".equals(mActivitySimples)
                    // 详情外跳视频
                    ||"InfoVideoPlayActivity".equals(mActivitySimples)
                    // 详情外跳图文
                    ||"InfoImageTextActivity".equals(mActivitySimples)
                    // 详情外跳日报banner
                    ||"InfoDailyActivity".equals(mActivitySimples)) {
                // 踢掉那些activiyt
                List<String> list = new ArrayList<>();
                list.add("VideoPlayerDetailActivity2");
                list.add("InfoVideoPlayActivity");
                list.add("InfoImageTextActivity");
                list.add("InfoDailyActivity");
                //调用工具类的方法移除
                finishSpecialActivities(list);
            }
        }
    }

    /**
     * 踢掉栈中指定的Activity
     * @param simpleNames 传入activity的simpleName
     *
     */
    public static void finishSpecialActivities(List<String> simpleNames){
        // A null or empty name list returns without touching the list.
        if (simpleNames == null || simpleNames.size() == 0){
            return;
        }
        //外层循环，循环所有的Activity
        Iterator<WeakReference<Activity>> iterator=activityList.iterator();
        while (iterator.hasNext()){
            WeakReference<Activity> next = iterator.next();
            // Matching is by simple name only, so same-named classes in different packages all
            // match; the break stops a second remove call on one entry, which would throw
            // IllegalStateException.
            for (String s : simpleNames){
                //内层循环，循环每一个要踢除的activity类名
                //校验名字
                if (next.get()!= null && next.get().getClass().getSimpleName().equals(s)){
                    //关闭
                    next.get().finish();
                    //移除
                    iterator.remove();
                    //结束本次循环，进入下一次
                    break;
                }
            }
        }
    }

    public static Activity getActivity(Class<? extends Activity> activityName) {
        Activity activity = null;
        // The scan runs to the end, so with several instances the most recently registered one
        // wins; it returns null if none match, and subclasses do not match.
        for (WeakReference<Activity> about : activityList) {
            if (about.get() != null && about.get().getClass().equals(activityName))
                activity = about.get();
        }
        return activity;
    }

    public static int getActivityCount(Class<? extends Activity> activityName) {
        int count = 0;
        // Uses the same exact-class match; collected entries are not counted.
        for (WeakReference<Activity> about : activityList) {
            if (about.get() != null && about.get().getClass().equals(activityName)) count++;
        }
        return count;
    }

    public static int getRunningActivityCount() {
        int count = 0;
        for (WeakReference<Activity> about : activityList) {
            // Counts only live referents, so the result can be smaller than the list size.
            if (about.get() != null) count++;
        }
        return count;

    }

    public static Activity getTopActivity() {
        if (activityList.size() <= 0)
            return null;
        // Returns null both for an empty list and for a top entry whose activity has been
        // collected.
        return activityList.get(activityList.size() - 1).get();
    }

    public static boolean isTopActivity(Activity mActivity) {
        if (mActivity != null) {
            ActivityManager systemService = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for just the most recent task and compares its top activity's fully qualified
            // class name, so any instance of the same class counts as on top.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = systemService.getRunningTasks(1);
            if (runningTaskInfos.size() > 0 && runningTaskInfos.get(0).topActivity.getClassName().equals(mActivity.getClass().getName())) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public static void onActivityCreate(Activity activity) {
        activityList.add(new WeakReference<Activity>(activity));
    }

    public static void onActivityDestroy(Activity activity) {
        int size = activityList.size();
        // Walks from the end because the destroyed activity is usually recent; it uses identity
        // comparison and removes only the last matching entry.
        for (int i = size - 1; i >= 0; i--) {
            WeakReference<Activity> aboutWeakReference = activityList.get(i);
            if (aboutWeakReference.get() != null && aboutWeakReference.get() == activity) {
                activityList.remove(i);
                break;
            }
        }
    }

    public static void start(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context,cls);
        context.startActivity(intent);
    }
}
