package com.mm.michat.common.KeepLiveService;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.KeepAliveManager;

/**
 * Removes the keep-alive notification: it takes the same foreground notification id as the kept
 * service, then leaves the foreground with it and stops, so the kept service stays foreground
 * without a visible notification.
 */
public class CancelNoticeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(KeepAliveManager.FOREGROUND_NOTIFICATION_ID, new Notification());
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }
}
