/*
 * Stand-in for the Google Play downloader library, which no registry serves. The client's side:
 * the stub that binds the download service and hands its state changes and progress to the
 * client, and the start of the service when the expansion file is missing.
 */
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
    static final int MSG_ONDOWNLOADPROGRESS = 11;
    static final String PARAM_NEW_STATE = "newState";
    static final String PARAM_PROGRESS = "progress";
    static final String PARAM_SPEED = "speed";
    static final String EXTRA_PENDING_INTENT = "EPI";

    public static IStub CreateStub(final IDownloaderClient client, final Class<?> downloaderService) {
        final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED) {
                    client.onDownloadStateChanged(b.getInt(PARAM_NEW_STATE));
                } else if (msg.what == MSG_ONDOWNLOADPROGRESS) {
                    long[] p = b.getLongArray(PARAM_PROGRESS);
                    client.onDownloadProgress(new DownloadProgressInfo(p[0], p[1], p[2], b.getFloat(PARAM_SPEED)));
                }
            }
        });
        final ServiceConnection connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                client.onServiceConnected(new Messenger(service));
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        };
        return new IStub() {
            private boolean mBound;

            public Messenger getMessenger() {
                return messenger;
            }

            public void connect(Context c) {
                mBound = c.bindService(new Intent(c, downloaderService), connection, Context.BIND_AUTO_CREATE);
            }

            public void disconnect(Context c) {
                if (mBound) {
                    c.unbindService(connection);
                    mBound = false;
                }
            }
        };
    }

    /**
     * NO_DOWNLOAD_REQUIRED when the main expansion file of this version is there with the size
     * that the licence server gave for it; else starts the download service.
     */
    public static int startDownloadServiceIfRequired(Context c, PendingIntent notificationClient,
            Class<?> serviceClass) throws NameNotFoundException {
        int versionCode = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        String fileName = Helpers.getExpansionAPKFileName(c, true, versionCode);
        long size = c.getSharedPreferences(DownloaderService.PREFS, 0).getLong(fileName, -1);
        if (size >= 0 && Helpers.doesFileExist(c, fileName, size, true)) {
            return NO_DOWNLOAD_REQUIRED;
        }
        Intent intent = new Intent(c, serviceClass);
        intent.putExtra(EXTRA_PENDING_INTENT, notificationClient);
        c.startService(intent);
        return DOWNLOAD_REQUIRED;
    }
}
