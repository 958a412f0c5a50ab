/*
 * Keeps two process-wide lists of activities, a main stack and a separate pending list, reached
 * through one shared instance from getInstance. Callers push and remove activities as they come
 * and go. pushActivity and addPendingActivity skip an activity that is already present by
 * identity, so each list holds a given instance at most once. The last element counts as the top
 * and the first as the bottom; getTopContext and getTopPendingContext use the top to pick a
 * Context and fall back to the application object when a list is empty. finishAllActivities and
 * exitApp walk the main list to close everything, and exitApp also kills the process.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.MiChatActivity;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTaskManager {
    /**
     * Supplies the instance that getInstance returns; create builds a new, empty manager.
     */
    public static final SingletonHolder<ActivityTaskManager> instanceHolder = new SingletonHolder<ActivityTaskManager>() {
        @Override
        public ActivityTaskManager create() {
            return new ActivityTaskManager();
        }
    };
    /**
     * Copy-on-write lists let the loops below iterate while other code adds or removes entries,
     * because each iterator works on a snapshot and never throws ConcurrentModificationException.
     * Order is insertion order, so index 0 is the oldest entry and size-1 the newest.
     */
    public final CopyOnWriteArrayList<Activity> activities = new CopyOnWriteArrayList<>();
    /**
     * Read by getTopPendingContext; getPendingActivities returns this list itself, so callers can
     * change it.
     */
    public final CopyOnWriteArrayList<Activity> pendingActivities = new CopyOnWriteArrayList<>();

    public static ActivityTaskManager getInstance() {
        return instanceHolder.get();
    }

    /**
     * Matches by == rather than equals, so pushing the same activity twice leaves one entry while
     * a distinct instance of the same class is added.
     */
    public void addPendingActivity(Activity activity) {
        boolean is = false;
        Iterator iterator = this.pendingActivities.iterator();
        Activity act;
        while(iterator.hasNext()) {
            act = (Activity)iterator.next();
            if (activity == act) {
                is = true;
                break;
            }
        }
        if (!is) {
            this.pendingActivities.add(activity);
        }
    }

    /**
     * Removes the first entry identical to the argument; an activity that is not in the list
     * leaves it unchanged.
     */
    public void removeActivity(Activity activity) {
        Iterator iterator = this.activities.iterator();
        Activity act;
        while(iterator.hasNext()) {
            act = (Activity)iterator.next();
            if (act==activity) {
                this.activities.remove(activity);
                break;
            }
        }
    }

    public void removePendingActivity(Activity activity) {
        this.pendingActivities.remove(activity);
    }

    /**
     * Appends the activity as the new top unless that exact instance is already listed, in which
     * case it keeps its old position.
     */
    public void pushActivity(Activity activity) {
        boolean is = false;
        Iterator iterator = this.activities.iterator();
        Activity act;
        while(iterator.hasNext()) {
            act = (Activity)iterator.next();
            if (activity == act) {
                is = true;
                break;
            }
        }
        if (!is) {
            this.activities.add(activity);
        }
    }

    /**
     * Null when the list is empty.
     */
    public Activity getBottomActivity() {
        return this.activities.isEmpty()?null:this.activities.get(0);
    }

    public CopyOnWriteArrayList<Activity> getPendingActivities() {
        return this.pendingActivities;
    }

    public Activity getTopActivity() {
        return this.activities.isEmpty()?null:this.activities.get(this.activities.size() - 1);
    }

    /**
     * Finishes every non-null activity in snapshot order, then kills its own process by pid.
     */
    public void exitApp() {
        Iterator iterator = this.activities.iterator();
        while(iterator.hasNext()) {
            Activity act = (Activity)iterator.next();
            if (act != null) {
                act.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Finishes entries from oldest to newest, skipping nulls and activities already finishing.
     * Only the entry at the last index uses finishAndRemoveTask on API 21 and above, and size() is
     * re-read on every pass. An exception ends the loop and is logged, so later entries stay open.
     */
    public void finishAllActivities() {
        int i;
        try {
            for(i = 0; i < this.activities.size(); ++i) {

                if (this.activities.get(i) != null) {
                    Logger.logDebug("ActivityTaskManager--exit i = " + i);
                    Activity act = this.activities.get(i);
                    if (!act.isFinishing()) {
                        // the last activity also removes its task where supported
                        if (i == this.activities.size() - 1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                act.finishAndRemoveTask();
                            } else {
                                act.finish();
                            }
                        } else {
                            act.finish();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("ActivityTaskManager--error" + e.getMessage());
        }
    }

    public Context getTopContext() {
        // When the list is empty, returns the application instance instead of an activity.
        return this.activities != null && this.activities.size() > 0 ? this.activities.get(this.activities.size() - 1) : MiChatApplication.getInstance();
    }

    public Context getTopPendingContext() {
        // Prefers the newest pending activity, then the newest main activity, then the
        // application.
        return this.pendingActivities != null && this.pendingActivities.size() > 0 ? this.pendingActivities.get(this.pendingActivities.size() - 1) : this.getTopContext();
    }

    /**
     * Compares exact class names, so a subclass of MiChatActivity does not count; returns on the
     * first match and gives false when the list is empty or on an exception.
     */
    public boolean hasChatActivity() {
        try {
            if (!this.activities.isEmpty()) {
                int i = 0;

                while(i < this.activities.size()) {
                    if (!( this.activities.get(i)).getClass().getName().equals(MiChatActivity.class.getName())) {
                        ++i;
                        continue;
                    }

                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
        }

        return false;
    }

    /**
     * The first activity whose class name equals activityName decides the answer: true if it is
     * neither finishing nor destroyed, otherwise false, even when a later entry of the same class
     * is live. isDestroyed needs API 17, hence the annotation; no match or an exception gives
     * false.
     */
    @TargetApi(17)
    public boolean isActivityRunning(String activityName) {
        try {
            if (!this.activities.isEmpty()) {
                int i = 0;

                while(i < this.activities.size()) {
                    String name = (this.activities.get(i)).getClass().getName();
                    Logger.logDebugWithTag("matchtest", new Object[]{"name= " + name});
                    if (name.equals(activityName)) {
                        Activity act = this.activities.get(i);
                        if (!act.isFinishing() && !act.isDestroyed()) {
                            Logger.logDebugWithTag("matchtest", new Object[]{"name= true" + name});
                            return true;
                        }

                        Logger.logDebugWithTag("matchtest", new Object[]{"name= false" + name});
                        return false;
                    }

                    ++i;
                }
            }
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
        }

        return false;
    }
}
