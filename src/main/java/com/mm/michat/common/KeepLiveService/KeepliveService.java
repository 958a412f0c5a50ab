package com.mm.michat.common.KeepLiveService;

import android.app.Service;

/**
 * Base of the app's long-running services (IM events, keep-alive). KeepAliveManager makes each of
 * them a foreground service when it starts.
 */
public abstract class KeepliveService extends Service {
}
