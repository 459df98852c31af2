/*
 * Stand-in for the Google Play downloader library, which no registry serves: the download
 * service that the app's own service extends. It asks the licence server for the expansion files
 * of this version; the licence server stand-in always refuses, so the service reports
 * STATE_FAILED_UNLICENSED. Fetching the files themselves is not part of this replacement.
 */
package com.google.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.licensing.LicenseServer;

import java.util.Map;

public abstract class DownloaderService extends Service {
    static final String PREFS = "expansion-files";

    private int mState;
    private int mFlags;
    private Messenger mClient;

    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            switch (msg.what) {
                case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE:
                    setState(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
                    break;
                case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE:
                    checkLicence();
                    break;
                case DownloaderServiceMarshaller.MSG_SET_DOWNLOAD_FLAGS:
                    // The flags are only stored here, to be read back by getDownloadFlags, and
                    // nothing else acts on them, whereas in the library the cellular flag lets a
                    // download go on without Wi-Fi.
                    mFlags = b.getInt(DownloaderServiceMarshaller.PARAM_FLAGS);
                    break;
                case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
                    mClient = b.getParcelable(DownloaderServiceMarshaller.PARAM_MESSENGER);
                    if (mState != 0) {
                        setState(mState);
                    }
                    break;
            }
        }
    });

    public int getDownloadFlags() {
        return mFlags;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkLicence();
        return START_NOT_STICKY;
    }

    private void checkLicence() {
        setState(IDownloaderClient.STATE_CONNECTING);
        int versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
            setState(IDownloaderClient.STATE_FAILED);
            return;
        }
        Map<String, Long> files = LicenseServer.getExpansionFiles(getPackageName(), versionCode);
        if (files == null) {
            setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
            return;
        }
        SharedPreferences.Editor records = getSharedPreferences(PREFS, 0).edit();
        boolean all = true;
        for (Map.Entry<String, Long> file : files.entrySet()) {
            records.putLong(file.getKey(), file.getValue());
            all &= Helpers.doesFileExist(this, file.getKey(), file.getValue(), true);
        }
        records.apply();
        // A file that is missing or of the wrong size (a wrong-sized one having just been deleted)
        // ends in STATE_FAILED_FETCHING_URL in this stub, where the library would download it and
        // report progress.
        setState(all ? IDownloaderClient.STATE_COMPLETED : IDownloaderClient.STATE_FAILED_FETCHING_URL);
    }

    private void setState(int state) {
        mState = state;
        if (mClient == null) {
            return;
        }
        Message msg = Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED);
        msg.getData().putInt(DownloaderClientMarshaller.PARAM_NEW_STATE, state);
        try {
            mClient.send(msg);
        } catch (RemoteException e) {
            mClient = null;
        }
    }
}
