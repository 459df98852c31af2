/*
 * Stand-in for Google Play's licence server, which can't be had here. It always refuses: no copy
 * of the app is licensed, so no expansion files are given to download.
 */
package com.google.android.vending.licensing;

import java.util.Map;

public class LicenseServer {
    /** The expansion files (name to size) that a licensed copy may download; null when refused. */
    public static Map<String, Long> getExpansionFiles(String packageName, int versionCode) {
        return null;
    }
}
