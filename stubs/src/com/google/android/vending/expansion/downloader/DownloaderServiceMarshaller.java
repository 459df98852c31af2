/*
 * Stand-in for the Google Play downloader library, which no registry serves: the proxy through
 * which a client sends its requests to the download service.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderServiceMarshaller {
    static final int MSG_REQUEST_PAUSE = 1;
    static final int MSG_REQUEST_CONTINUE = 2;
    static final int MSG_SET_DOWNLOAD_FLAGS = 3;
    static final int MSG_REQUEST_CLIENT_UPDATE = 4;
    static final String PARAM_FLAGS = "flags";
    static final String PARAM_MESSENGER = "messenger";

    /**
     * The proxy sends only pause, continue, flag and client-update requests, while the library's
     * also has requests to abort a download and to ask for its status.
     */
    public static IDownloaderService CreateProxy(final Messenger service) {
        return new IDownloaderService() {
            private void send(int what, Bundle data) {
                Message msg = Message.obtain(null, what);
                msg.setData(data);
                try {
                    service.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void requestPauseDownload() {
                send(MSG_REQUEST_PAUSE, new Bundle());
            }

            public void requestContinueDownload() {
                send(MSG_REQUEST_CONTINUE, new Bundle());
            }

            public void setDownloadFlags(int flags) {
                Bundle b = new Bundle();
                b.putInt(PARAM_FLAGS, flags);
                send(MSG_SET_DOWNLOAD_FLAGS, b);
            }

            public void onClientUpdated(Messenger clientMessenger) {
                Bundle b = new Bundle();
                b.putParcelable(PARAM_MESSENGER, clientMessenger);
                send(MSG_REQUEST_CLIENT_UPDATE, b);
            }
        };
    }
}
