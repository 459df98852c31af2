package com.quavobex.google.tkew;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * Downloads the expansion file when Google Play has not delivered it.
 */
public class ExpansionFileDownloaderService extends DownloaderService
{
}
