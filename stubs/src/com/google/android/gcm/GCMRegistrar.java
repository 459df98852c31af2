/*
 * Stand-in for Google Cloud Messaging's GCMRegistrar, which can't be had here. The device and
 * manifest checks pass; the registration id is "" until one is stored; register records the
 * sender ids and asks no server.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    public static final String PREFS = "com.google.android.gcm";
    /** The sender ids of the last register call. */
    public static String[] sSenderIds;

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", "");
    }

    public static void register(Context context, String... senderIds) {
        sSenderIds = senderIds;
    }
}
