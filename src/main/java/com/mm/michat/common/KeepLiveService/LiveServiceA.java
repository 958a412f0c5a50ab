/*
 * Sticky background service that registers on the event bus while alive and, when destroyed,
 * starts itself again unless shouldRestart has been cleared. onStartCommand returns START_STICKY
 * so the system recreates it after killing the process, and onBind returns null, so nothing binds
 * to it here. The inner KeepAliveBinder answers IKeepAliveInterface calls with this class's tag,
 * and LocalServiceConnection reads that name from a bound peer and logs it.
 */
package com.mm.michat.common.KeepLiveService;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.LockAccountEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.LogUtils;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;
import unnamed.IKeepAliveInterface;

/**
 * <br>
 * <p> 服务保活功能
 */

public class LiveServiceA extends KeepliveService {

    public static final String TAG = LiveServiceA.class.getSimpleName();

    /**
     * Checked in onDestroy; setting it to false lets the service stop for good.
     */
    public boolean shouldRestart = true;


    public LiveServiceA() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration needs at least one @Subscribe method, which onEventBus supplies; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LockAccountEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebugWithTag("liveseviceA---onDestroy", "onDestroy");

        // Drops the bus's reference to this destroyed instance before any restart.
        EventBus.getDefault().unregister(this);
        if (shouldRestart) {
            restartService();
        }

    }

    public void restartService() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), LiveServiceA.class);
        LogUtils.info("restartService", "LiveServiceA被杀死，重启...");
        Logger.logDebugWithTag("liveseviceA---onDestroy", "restartService");

        startService(intent);
    }

    public class LocalServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.info("onServiceConnected", "bind LiveServiceA");
            LogUtils.debug(TAG, "onServiceConnected");
            try {
                // Wraps the raw binder as the interface; getServiceName can throw RemoteException
                // if the remote side is gone.
                IKeepAliveInterface iAidlInterface1 = IKeepAliveInterface.Stub.asInterface(service);
                String vivaName = iAidlInterface1.getServiceName();
                Logger.logDebug("local connect to IMEvent: " + vivaName);
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.logDebugWithTag("liveseviceA--onServiceConnected", e.getMessage());
                LogUtils.info( "liveseviceA--onServiceConnected", e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.logDebugWithTag("liveseviceA---onServiceDisconnected", "unbind LiveServiceA");
            LogUtils.info("liveseviceA---onServiceDisconnected", "unbind LiveServiceA");
        }
    }

    public class KeepAliveBinder extends IKeepAliveInterface.Stub {
        @Override
        public String getServiceName() throws RemoteException {
            // Identifies this service to the peer by its simple class name.
            return TAG;
        }

        @Override
        public boolean isAlive() throws RemoteException {
            // Reports alive whenever the call reaches this binder at all.
            return true;
        }

        @Override
        public void keepAlive() throws RemoteException {

        }

        @Override
        public void release() throws RemoteException {

        }
    }

    public static String getTag() {
        return TAG;
    }
}
