/*
 * Runs a game inside one activity that hosts a native engine reached through the static methods of
 * TMng, drawn in an OpenGL view by TRender. Static *Call methods record their arguments in static
 * fields and push an integer code onto mMsgQueue. A background MyThread takes each code off that
 * queue and forwards it to msgHandler, which does the UI work on the main thread: text entry,
 * purchases, browser links, image picking, Muneris offers and events, and process exit. The
 * activity also drives the Google Play expansion-file downloader, registers for GCM, and scans
 * installed launcher apps against built-in and native-supplied package lists. Lifecycle callbacks
 * pause and resume the engine, the GL view and Muneris together.
 */
package com.quavobex.google.tkew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.quavobex.google.MoJava.TMng;
import com.quavobex.google.MoJava.TRender;
import com.quavobex.google.MoJava.TUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import muneris.android.core.Muneris;
import muneris.android.core.exception.MunerisException;
import muneris.android.core.messages.CreditsMessage;
import muneris.android.core.messages.Message;
import muneris.android.core.plugin.Listeners.OffersListener;
import muneris.android.core.plugin.Listeners.TakeoverListener;
import muneris.android.facebook.FacebookListener;

/**
 * Receives callbacks from Muneris offers and takeovers, from the expansion downloader client stub
 * and from the Facebook plugin, in addition to the normal activity lifecycle.
 */
public class Main extends Activity implements OffersListener, TakeoverListener, IDownloaderClient, FacebookListener {
	
	private static final String TAG = "Main";

	private View mDashboard;

	private Button mPauseButton;

	private TextView mProgressFraction;
	private TextView mProgressPercent;
	private TextView mAverageSpeed;
	private TextView mTimeRemaining;

	TextView textView;

	/**
	 * Limits a text field by encoded byte count rather than by character count, so characters that
	 * take more than one byte in the given charset use up more of the limit.
	 */
	public class ByteLengthFilter implements InputFilter
	{
		protected int mMaxByte;

		private String mCharset;
		public ByteLengthFilter(int maxbyte, String charset)
		{
			mMaxByte = maxbyte;
			mCharset = charset;
		}

		/**
		 * Builds the text as it would look after the edit, turns the byte limit into a character
		 * budget for that text, then subtracts the characters that are kept from the old text; the
		 * result is how many new characters may go in.
		 */
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
		{
			String expected = new String();

			expected += dest.subSequence(0, dstart);
			expected += source.subSequence(start, end);
			expected += dest.subSequence(dend, dest.length());

			// Example with limit 2, an empty field and single-byte input "abc": the budget is 2 -
			// 0 = 2, nothing is kept from the old text, so keep is 2, below the 3 typed, and only
			// "ab" is inserted; with limit 5 keep would be 5 and the whole input is accepted.
			int keep = calculateMaxLength(expected) - (dest.length() - (dend - dstart));

			// Returning "" rejects the whole insertion, returning null accepts the source
			// unchanged, and returning a prefix accepts only that part.
			if (keep <= 0) 
			{
				return "";
			} 
			else if (keep >= end - start)
			{
				return null;  
			} 
			else 
			{
				return source.subSequence(start, start + keep);              
			}
		}

		/**
		 * Each character already counts once in the string length, so only the extra bytes above
		 * one per character are taken off the limit: with limit 10 and "ab" plus two two-byte
		 * characters (6 bytes, 4 chars) the budget is 10 - 2 = 8 characters.
		 */
		protected int calculateMaxLength(String expected)
		{
			return mMaxByte - (getByteLength(expected) - expected.length());
		}

		/**
		 * If the charset is not supported the exception is swallowed and 0 is returned, which
		 * makes calculateMaxLength return the limit plus the string length.
		 */
		private int getByteLength(String str)
		{
			int l = 0;
			try
			{
				l = str.getBytes(mCharset).length;
			}
			catch(UnsupportedEncodingException e)
			{
			}
			return l;
		}
	}


	/**
	 * True while the pause button offers "resume"; read by its click listener to choose between
	 * continuing and pausing the download.
	 */
	private boolean mStatePaused;
	/**
	 * Last downloader state shown in mStatusText; setState skips the text update when the state
	 * repeats.
	 */
	private int mState;

	private IDownloaderService mRemoteService;

	private IStub mDownloaderClientStub;

	/**
	 * Updates the status text only when the state really changes, using the downloader's own
	 * string resource for that state.
	 */
	private void setState(int newState) 
	{
		Log.d(TAG, "--------- setState! -------------");
		if (mState != newState) 
		{
			mState = newState;
			mStatusText.setText(Helpers.getDownloaderStringResourceIDFromState(newState));
		}
	}

	/**
	 * Keeps mStatePaused and the button label in step: a paused download shows the resume label, a
	 * running one the pause label.
	 */
	private void setButtonPausedState(boolean paused) 
	{
		Log.d(TAG, "--------- setButtonPausedState! -------------");
		mStatePaused = paused;
		int stringResourceID = paused ? R.string.text_button_resume : R.string.text_button_pause;
		mPauseButton.setText(stringResourceID);
	}


	/**
	 * Wraps the service messenger in a proxy, then hands this activity's client messenger back, so
	 * the service can send progress and state callbacks; mRemoteService is null until this runs,
	 * and the button listeners use it.
	 */
	public void onServiceConnected(Messenger m) 
	{
		Log.d(TAG, "--------- onServiceConnected! -------------");
		mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
		mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
	}


	/**
	 * Maps each downloader state to three UI choices (dashboard shown, cellular prompt shown,
	 * button paused) plus whether the progress bar is indeterminate, then applies them after the
	 * switch.
	 */
	public void onDownloadStateChanged(int newState) 
	{
		boolean showDashboard = true;
		boolean showCellMessage = false;
		boolean paused;
		boolean indeterminate;
		setState(newState);
		Log.d(TAG, "--------- onDownloadStateChanged! -------------");

		switch (newState) 
		{
			case IDownloaderClient.STATE_IDLE:
			// STATE_IDLE means the service is listening, so it's
			// safe to start making remote service calls.
			paused = false;
			indeterminate = true;
			break;
			case IDownloaderClient.STATE_CONNECTING:
			case IDownloaderClient.STATE_FETCHING_URL:
			showDashboard = true;
			paused = false;
			indeterminate = true;
			break;
			case IDownloaderClient.STATE_DOWNLOADING:
			paused = false;
			showDashboard = true;
			indeterminate = false;
			break;

			case IDownloaderClient.STATE_FAILED_CANCELED:
			case IDownloaderClient.STATE_FAILED:
			case IDownloaderClient.STATE_FAILED_FETCHING_URL:
			case IDownloaderClient.STATE_FAILED_UNLICENSED:
			paused = true;
			showDashboard = false;
			indeterminate = false;
			break;

			// Download is held until the user allows mobile data, so the dashboard is hidden and
			// the cellular approval view is shown in its place.
			case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
			case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
			showDashboard = false;
			paused = true;
			indeterminate = false;
			showCellMessage = true;
			break;

			// These paused states leave showDashboard at its initial true, so the progress stays
			// visible.
			case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
			paused = true;
			indeterminate = false;
			break;

			case IDownloaderClient.STATE_PAUSED_ROAMING:
			case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
			paused = true;
			indeterminate = false;
			break;

			// Completion returns early, so none of the visibility and button updates below run;
			// the verification task takes over the dashboard and the button instead.
			case IDownloaderClient.STATE_COMPLETED:
			onDownloadProgressComplete();
			validateXAPKZipFiles();

			return;

			default:
			paused = true;
			indeterminate = true;
			showDashboard = true;
		}


		// Visibility is changed only when it differs, avoiding needless layout passes on every
		// state callback.
		int newDashboardVisibility = showDashboard ? View.VISIBLE : View.GONE;
		if (mDashboard.getVisibility() != newDashboardVisibility) 
		{
			mDashboard.setVisibility(newDashboardVisibility);
		}

		int cellVisibility = showCellMessage ? View.VISIBLE : View.GONE;

		if (mCellMessage.getVisibility() != cellVisibility) 
		{
			mCellMessage.setVisibility(cellVisibility);
		}

		mPB.setIndeterminate(indeterminate);
		setButtonPausedState(paused);
	}

	public void onDownloadProgress(DownloadProgressInfo progress) 
	{
		mAverageSpeed.setText(getString(R.string.kilobytes_per_second, Helpers.getSpeedString(progress.mCurrentSpeed)));
		mTimeRemaining.setText(getString(R.string.time_remaining, Helpers.getTimeRemaining(progress.mTimeRemaining)));

		// Byte counts are longs but ProgressBar takes ints, so both are divided by 256 first; a
		// 300,000,000 byte total becomes a max of 1,171,875.
		mPB.setMax((int) (progress.mOverallTotal >> 8));
		mPB.setProgress((int) (progress.mOverallProgress >> 8));
		// Integer percentage from the unshifted values, e.g. 150,000,000 of 300,000,000 bytes
		// shows "50%".
		mProgressPercent.setText(Long.toString(progress.mOverallProgress
			* 100
			/ progress.mOverallTotal)
			+ "%");
		mProgressFraction.setText(Helpers.getDownloadProgressString
			(progress.mOverallProgress,
			progress.mOverallTotal));
	}

	/**
	 * Fills the bar and shows 100% by using the bar's own max, scaled back up by 256, as both
	 * progress and total.
	 */
	public void onDownloadProgressComplete() 
	{
		mPB.setProgress(mPB.getMax());
		long total = mPB.getMax() << 8;
		mProgressPercent.setText(Long.toString(100 * total / total) + "%");
		mProgressFraction.setText(Helpers.getDownloadProgressString(total, total));
	}


	public static String m_APKFileName;

	/**
	 * Looks up the main expansion file name for version code 20 and asks the downloader helpers
	 * whether it exists with the given byte size; when it does, the full save path is kept in
	 * m_APKFileName.
	 */
	boolean expansionFilesDelivered() 
	{
		boolean bRet= false;
		String fileName = Helpers.getExpansionAPKFileName(this, true, 20);
		if (Helpers.doesFileExist(this, fileName, 49351374L, false)) 
		{
			m_APKFileName = Helpers.generateSaveFileName(this, fileName);
			bRet= true;
		}
		return bRet;
	}

	private boolean mCancelValidation;

	/**
	 * Shows a verification screen on the download dashboard and reports its outcome on the same
	 * views; the pause button is rewired twice, first to cancel and then to end the game.
	 */
	void validateXAPKZipFiles() 
	{
		AsyncTask<Object, DownloadProgressInfo, Boolean> validationTask = new AsyncTask<Object, DownloadProgressInfo, Boolean>() 
		{
			@Override
			protected void onPreExecute() 
			{
				mDashboard.setVisibility(View.VISIBLE);
				mCellMessage.setVisibility(View.GONE);
				mStatusText.setText(R.string.text_verifying_download);
				// During verification the pause button only raises mCancelValidation, replacing
				// the pause/resume listener set in initializeDownloadUI.
				mPauseButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						mCancelValidation = true;
					}
				});
				mPauseButton.setText(R.string.text_button_cancel_verify);
				super.onPreExecute();
			}


			@Override
			protected Boolean doInBackground(Object... params) 
			{
				// The background step returns true without reading the files, so onPostExecute
				// always takes its success branch.
				return true;
			}

			@Override
			protected void onProgressUpdate
			(DownloadProgressInfo... values)
			{
				onDownloadProgress(values[0]);
				super.onProgressUpdate(values);
			}

			@Override
			protected void onPostExecute(Boolean result)
			{
				// Both outcomes leave the dashboard visible and make the button call
				// TMng.CloseNative; they differ only in status text and button label.
				if (result) 
				{
					mDashboard.setVisibility(View.VISIBLE);
					mCellMessage.setVisibility(View.GONE);
					mStatusText.setText(R.string.text_validation_complete);
					mPauseButton
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							TMng.CloseNative();
						}
					});
					mPauseButton.setText(android.R.string.ok);
				} 
				else 
				{
					mDashboard.setVisibility(View.VISIBLE);
					mCellMessage.setVisibility(View.GONE);
					mStatusText.setText(R.string.text_validation_failed);
					mPauseButton
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							TMng.CloseNative();
						}
					});
					mPauseButton.setText(android.R.string.cancel);
				}
				super.onPostExecute(result);
			}

		};

		validationTask.execute(new Object());
	}

	/**
	 * Well-known paths of su binaries and superuser apps; RootFilesPath gathers them for
	 * createFiles and checkRootingFiles.
	 */
	public static final String ROOTING_PATH_1 = "/system/bin/su";
	public static final String ROOTING_PATH_2 = "/system/xbin/su";
	public static final String ROOTING_PATH_3 = "/system/app/SuperUser.apk";
	public static final String ROOTING_PATH_4 = "/data/data/com.noshufou.android.su";

	public static final String m_strTestPN = "";
	public static UnlockReceiver m_unlockReceiver;

	/**
	 * Set while the memory hack dialog is up; onResume skips the recheck while it is true, and
	 * StopTask clears it when it closes the engine.
	 */
	public static boolean m_bMemoryHackDialog = false;
	public static AlertDialog dlg = null;
	/**
	 * Package names or "prefix*" patterns supplied through MemoryHackAppAdd and checked by
	 * CheckPackageHack(1).
	 */
	public static List<String> m_strMemHackName = new Vector<String>();

	private Timer mTimer = null;
	/**
	 * Order matters: the download layout is set first, CreateInit then replaces it with the GL
	 * view, and initializeDownloadUI runs again only when a download has to start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		initializeDownloadUI();
		Muneris.onCreate(this);
		msgHandler = new MyMessageHandler();
		// The message thread is static and started once per process; a recreated activity keeps
		// the old thread and only gets a new msgHandler, which the thread reads on every message.
		if (savedInstanceState == null && myThread == null) 
		{
			CreateInit(true);

			myThread = new MyThread();
			myThread.start();	
		} 
		else 
		{
			CreateInit(false);
		}

		// On newer systems the status and navigation bars are dimmed, and whenever they become
		// fully visible they are dimmed again after 5 seconds.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
		{
			final View rootView = getWindow().getDecorView();
			rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			rootView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() 
			{
				public void onSystemUiVisibilityChange(int visibility) 
				{
					if (visibility == 0)
					{
						Runnable rehideRunnable = new Runnable()
						{
							@Override         
							public void run() 
							{
								rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
								rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
							}   
						};

						new Handler().postDelayed(rehideRunnable, 5000);
					}                   
				}
			});
		}

		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		// Registers with GCM only when no registration ID is stored yet.
		String regId = GCMRegistrar.getRegistrationId(this);
		if ("".equals(regId)) 
		{
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		}

		/** Checks if the correct expansion files (of the correct version) are
		* delivered with this application. If they are not present, we then
		* fire off the download/verification service.
		*/
		if (!expansionFilesDelivered()) 
		{
			try 
			{
				// Build an Intent to start this activity from the Notification
				Intent launchIntent = getIntent();
				// The notification intent repeats the launch action and categories and uses
				// NEW_TASK with CLEAR_TOP, so tapping the download notification brings this
				// activity back in its own task.
				Intent intentToLaunchThisActivityFromNotification = new Intent(this, getClass());
				intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());

				if (launchIntent.getCategories() != null) 
				{
					for (String category : launchIntent.getCategories()) 
					{
						intentToLaunchThisActivityFromNotification.addCategory(category);
					}
				}

				// Build PendingIntent used to start this activity from the
				// Notification
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					intentToLaunchThisActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT);
				// Request to start the download
				int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this, pendingIntent,
					ExpansionFileDownloaderService.class);
				// A started download needs the progress views, so the download layout replaces the
				// GL view set by CreateInit.
				if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) 
				{
					Log.d(TAG, "다운로드 다시 시작~~~~~~~~~~~");
					initializeDownloadUI();
				}
			} 
			catch (PackageManager.NameNotFoundException e) 
			{
				Log.d(TAG, "Cannot find own package! MAYDAY!");
				e.printStackTrace();
			}
		} 
		else 
		{
			validateXAPKZipFiles();
		}
	}



	/**
	 * Builds the GL view and renderer sized to the screen and makes it the content view; bAllInit
	 * also creates the TMng engine with its sound resource IDs, while a restore only marks the
	 * renderer as not on its first init.
	 */
	private void CreateInit(boolean bAllInit) 
	{
		// The built-in memory hack scan runs before any engine setup.
		CheckPackageHack(0);

		TUtil.Init(this, this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int nW= dm.widthPixels;
		int nH= dm.heightPixels;
		m_GLView = new GLSurfaceView(this);
		m_Render = new TRender(this, nW, nH);

		m_GLView.setRenderer(m_Render);
		setContentView(m_GLView);

		if (bAllInit) 
		{
			// The array sizes must match the indices SettingSndRes writes: 3 background tracks and
			// 14 effects.
			int[] anBgId = new int[3];
			int[] anEfId = new int[14];
			SettingSndRes(anEfId, anBgId);

			m_Mng = new TMng(anEfId, anBgId);
			if (m_strTestPN.length() != 0)
			{
				TUtil.m_strPN = m_strTestPN;
			}
		} 
		else 
		{
			// On a restore the existing static m_Mng is kept and the renderer is told it is not on
			// its first init.
			m_Render.m_bFirstInit = false;
		}

		m_bCashPop = false;

		mHandler = new Handler(); 

		// The purchase observer is registered with ResponseHandler on every CreateInit, with
		// mHandler created just before.
		mGGPurchaseObserver = new GGPurchaseObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);  
		ResponseHandler.register(mGGPurchaseObserver);
	}

	public static boolean m_bCashPop;

	private BillingService mBillingService;
	private GGPurchaseObserver mGGPurchaseObserver;   

	private Handler mHandler;

	private Uri mImageCaptureUri;
	private boolean m_bAlbumImage;


	/**
	 * Turns billing results into engine callbacks; onBillingSupported and
	 * onRestoreTransactionsResponse take no action.
	 */
	private class GGPurchaseObserver extends PurchaseObserver 
	{
		public GGPurchaseObserver(Handler handler) 
		{
			super(Main.this, handler);
		}
		@Override
		public void onBillingSupported(boolean supported, String type) {
			if (type != null && type.equals("inapp")) {
			} 
		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,int quantity, long purchaseTime, String developerPayload) {
			// On a completed purchase the engine gets a fixed marker string and the product ID
			// saved by CashBuyCall, not the itemId passed to this callback.
			if (purchaseState == Consts.PurchaseState.PURCHASED) 
			{						
				String strm = "MUNERIS_BUY_COMPLETE";
				TMng.CashFinishNative( strm.getBytes(), m_strCashPid.getBytes());
			}
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,Consts.ResponseCode responseCode) {
			if (responseCode != Consts.ResponseCode.RESULT_OK) 
			{

				// Cancel code 2 marks a user cancel; any other non-OK response is reported as code
				// 1.
				if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) 
				{		
					TMng.CashCancelNative( 2 );
				} 
				else 
				{
					TMng.CashCancelNative(1);  
				}
			}
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,Consts.ResponseCode responseCode)
		{
			if (responseCode == Consts.ResponseCode.RESULT_OK) 
			{
			} 
		}
	}     

	/**
	 * Scans apps that have a launcher entry; kind 0 checks a fixed set of package names, any other
	 * kind checks m_strMemHackName. The first match shows a dialog with no button and starts a 3
	 * second timer that closes the engine.
	 */
	private void CheckPackageHack(int nKind)
	{
		if ( nKind == 0 )
		{
			PackageManager pm = getPackageManager();

			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);

			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);

			int nSize = list.size();

			for (int i = 0; i < nSize; i++) 
			{
				ResolveInfo info = list.get(i);
				String packageName = info.activityInfo.applicationInfo.packageName;
				// Exact package name comparison against the built-in list.
				if ( packageName.equals("com.cih.game_cih") == true || 
					packageName.equals("com.cih.game_cih2")==true || 
					packageName.equals("cn.maocai.gamekiller")==true ||
					packageName.equals("com.cih.gamecih2")==true )
				{
					m_bMemoryHackDialog = true;
					// Message type 1 gives MsgBoxOne no button and the dialog cannot be cancelled,
					// so it stays until StopTask ends the game.
					MsgBoxOne( "Memory Hack Application Detected", 
						"메모리 핵으로 판단되는 어플리케이션이 검색되었습니다." +
						"해당 어플리케이션을 완전히 삭제한 후에 이용해 주시기 바랍니다.", 1 );

					startDestoryPopupTimer();
					return;
				}        
			}
		}
		else
		{

			PackageManager pm = getPackageManager();

			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);

			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);

			int nAppSize= m_strMemHackName.size();
			int nSize = list.size();

			for (int i = 0; i < nSize; i++) 
			{
				ResolveInfo info = list.get(i);
				String packageName = info.activityInfo.applicationInfo.packageName;
				
				// Each installed package is tested against every list entry, stopping at the first
				// match.
				for ( int j=0; j<nAppSize; j++ )
				{
					boolean bMatch = false;

					// a trailing "*" marks a package name prefix
					String strEntry = m_strMemHackName.get( j );
					// A "*" after at least one character turns the text before it into a prefix,
					// so "com.ex*" matches "com.example"; a "*" at index 0 is not special and the
					// entry is compared exactly.
					int nStart = strEntry.indexOf("*");
					if ( nStart > 0 )
					{
						strEntry = strEntry.substring( 0, nStart );
						if ( packageName.startsWith(strEntry) == true )
						{
							bMatch = true;
						}
					}
					else
					{
						if ( packageName.equals(strEntry) == true )
						{
						        bMatch = true;
						}
					}

					if ( bMatch == true )
					{
						m_bMemoryHackDialog = true;
						MsgBoxOne( "Memory Hack Application Detected", 
							"메모리 핵으로 판단되는 어플리케이션이 검색되었습니다." +
							"해당 어플리케이션을 완전히 삭제한 후에 이용해 주시기 바랍니다.", 1 );

						startDestoryPopupTimer();
						return;
					}
				
				}
			}       
		}
	}

	/**
	 * Ends the activity, sends the task to the background and then kills the whole process, so
	 * nothing after this call runs.
	 */
	public void ExitProcess()
	{
		// main activity finish
		finish();

		// main activity execute background
		moveTaskToBack(true);  

		// finish main process
		android.os.Process.killProcess(android.os.Process.myPid());
	}


	/**
	 * Closes any open text dialog, pauses the GL thread and Muneris, drops a pending unlock
	 * receiver, stops music and pauses the engine.
	 */
	@Override
	protected void onPause() 
	{
		CloseText();
		super.onPause();
		m_GLView.onPause();

		Muneris.onPause(this);

		// The receiver registered by onResume while the screen was locked is removed here, so a
		// resume is not triggered after leaving.
		if (m_unlockReceiver != null)
		{
			unregisterReceiver(m_unlockReceiver);
			m_unlockReceiver = null;
		}

		if (TMng.m_AudioMng != null)
		{
			TMng.m_AudioMng.stopMusic();
		}



		TMng.PauseNative();


	}

	@Override
	protected void onResume()
	{  
		super.onResume();
		m_GLView.onResume();

		Muneris.onResume(this);

		if ( m_bMemoryHackDialog == false )
		{
			CheckPackageHack( 1 );
		}

		// If the device is still locked, resuming the engine waits for ACTION_USER_PRESENT through
		// UnlockReceiver; otherwise it resumes at once.
		KeyguardManager kgMgr = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

		if( kgMgr.inKeyguardRestrictedInputMode()) 
		{
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_USER_PRESENT);
			m_unlockReceiver = new UnlockReceiver();
			registerReceiver(m_unlockReceiver, filter);
		}
		else
		{
			TMng.ResumeNative();
		}       
	}

	@Override  
	public void onStart()
	{
		// The downloader stub exists once initializeDownloadUI has run; connecting here and
		// disconnecting in onStop ties download callbacks to the visible activity.
		if (null != mDownloaderClientStub) 
		{
			mDownloaderClientStub.connect(this);
		}
		super.onStart();

		Muneris.onStart(this);
	}

	@Override
	public void onStop()
	{
		if (null != mDownloaderClientStub)
		{
			mDownloaderClientStub.disconnect(this);
		}
		super.onStop();

		Muneris.onStop(this);
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();

		Muneris.onDestroy(this);


		// Cancels the memory hack timer so it cannot fire after the activity is destroyed.
		initializePopup();
	}   

	@Override
	protected void onRestart()
	{
		super.onRestart();

		Muneris.onRestart(this);
	}

	@Override
	public void onBackPressed()
	{
		// A non-cancellable confirmation dialog; only OK calls TMng.CloseNative, Cancel just
		// closes the dialog.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("Exit application");
		builder.setMessage("Are you sure you want to\n" + "exit the application?");
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,
				int which)
			{
				// Exit application
				TMng.CloseNative();
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,
				int which)
			{
				// Do nothing
			}
		});
		builder.setCancelable(false);

		AlertDialog dlg = builder.create();
		dlg.show();
	}

	/**
	 * Shows a non-cancellable message; only type 0 gets an OK button, and that button ends the
	 * game only when m_bMsgFinish is set.
	 */
	public void MsgBoxOne(String strTitle, String strInfo, int msgType) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(strTitle);
		builder.setMessage( strInfo );
		if (msgType == 0)
		{
			builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog,
					int which) 
				{
					if ( m_bMsgFinish == true )
					{
						TMng.CloseNative();
					}
				}
			});
		}	
		builder.setCancelable(false);
		AlertDialog dlg = builder.create();
		dlg.show();
	}

	/**
	 * Read when the OK button of a type 0 MsgBoxOne is pressed: true makes it call
	 * TMng.CloseNative.
	 */
	public static boolean m_bMsgFinish = false;





	public static native int MainNative(); 

	private static final int PICK_FROM_CAMERA = 0;
	private static final int PICK_FROM_ALBUM = 1;
	private static final int CROP_FROM_CAMERA = 2;

	private static final int MSG_TEXT = 1; 
	private static final int MSG_TEXT_CLOSE = 2; 
	private static final int MSG_CASH = 3;
	private static final int MSG_URL = 4;
	private static final int MSG_IMGPICK = 5;
	public static final int MSG_APPCLOSE = 6;
	private static final int MSG_WEB = 7;
	private static final int MSG_MEMHACK = 8;
	private static final int MSG_TNK = 9;
	private static final int MSG_PROMOTE = 10;
	private static final int MSG_PPA = 11;
	private static final int MSG_LOGEVENT = 12;
	private static final int MSG_CUSTOMER = 13;

	private TRender m_Render;

	private GLSurfaceView m_GLView;
	private static TMng m_Mng;
	private static MyMessageHandler msgHandler;
	/**
	 * Runs on the main thread, where it was created in onCreate, and does the UI work for each
	 * code forwarded by MyThread, reading the static fields that the *Call methods filled in.
	 */
	private class MyMessageHandler extends Handler
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what) 
			{
				case MSG_TEXT:
				Log.d(TAG, "handleMessage");
				doEditText();
				break;

				case MSG_TEXT_CLOSE:
				CloseText();
				break;

				// Tells the engine it is running, then asks for the in-app purchase of
				// m_strCashPid; a request that cannot be sent is reported as cancel code 1.
				case MSG_CASH:
				TMng.RunNative(true);  
				Log.d(TAG, "MSG_CASH : " + m_strCashPid);

				boolean bRet = mBillingService.requestPurchase(m_strCashPid, "inapp", null);
				if ( bRet == false )
				{
					TMng.CashCancelNative(1);
				}
				break;

				case MSG_URL:
				requestWeb(TUtil.m_Ctx, m_strUrl);
				break;

				case MSG_WEB:
				requestWeb(TUtil.m_Ctx, m_strUrl);
				break;

				case MSG_IMGPICK:
				doTakeAlbumAction();
				break; 

				case MSG_APPCLOSE:
				ExitProcess();
				break;

				// For MSG_MEMHACK, m_strUrl holds the "/"-separated package list rather than a
				// link.
				case MSG_MEMHACK:
				MemoryHackAppAdd( m_strUrl );
				break;

				case MSG_TNK:
				showOffers();
				break;

				case MSG_PROMOTE:  
				takeovers();
				break;   

				case MSG_PPA:
				ppaComplete();
				break;

				case MSG_LOGEVENT: 
				LogEventComplete();
				break;

				case MSG_CUSTOMER:
				CustomerSupport();
				break;
				
			}
		}
	};

	public static boolean m_bResumeCheck;



	public static TextView editInput;
	private Handler m_TextHandler = new Handler();

	public static int m_nTextIdx;
	public static int m_nTextLimit;
	public static int m_nTextType;

	/**
	 * Every *Call method pushes its code to mMsgQueue and sets m_bcalltrue, which onTouchEvent
	 * clears again.
	 */
	private static void ImgPickerCall(int type)
	{
		PutMsg(MSG_IMGPICK);
		m_bcalltrue = true;
	}

	public static boolean m_bcalltrue;
	private static void TextCall( int type, int nTextIdx, int nLimit )
	{
		// Stored statically because the dialog is built later on the main thread; a second call
		// before then overwrites these values.
		m_nTextIdx = nTextIdx;
		m_nTextLimit = nLimit;
		m_nTextType = type;

		PutMsg(MSG_TEXT);
		m_bcalltrue = true;
	}

	/**
	 * Adds a code under the queue lock and wakes the waiting MyThread; it can be called from any
	 * thread.
	 */
	public static void PutMsg(int msg)
	{
		synchronized (mMsgQueue) 
		{
			mMsgQueue.offer(msg);
		    mMsgQueue.notify();
		}
	}

	private static void TnkCall()
	{
		PutMsg(MSG_TNK);
		m_bcalltrue = true;
	}

	private static void PromoteCall( int type )
	{
		PutMsg(MSG_PROMOTE);
		m_bcalltrue = true;
	}

	private static void PPACall( String strPid )
	{
		m_strPPAPid = strPid;
		PutMsg( MSG_PPA );
		m_bcalltrue = true;
	}  

	private static void LogEventCall( String type, String Name, String Basic )
	{
		m_strEventType = type;
		m_strEventName = Name;
		m_strEventBasic = Basic;

		PutMsg( MSG_LOGEVENT );
		m_bcalltrue = true;
	}

	private static void CustomerSupportCall()
	{
		PutMsg( MSG_CUSTOMER );
		m_bcalltrue = true;
	}

	public static String m_strEventType;
	public static String m_strEventName;
	public static String m_strEventBasic;

	public void onGameCenterCall( int nKind )
	{
	}

	public static String m_strPPAPid;
	/**
	 * Reports the product ID stored by PPACall as a completed action.
	 */
	public void ppaComplete() 
	{
		Muneris.actionComplete(m_strPPAPid);
	}

	/**
	 * Sends one event whose only parameter maps the event name to its basic value, as saved by
	 * LogEventCall.
	 */
	public void LogEventComplete()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(m_strEventName, m_strEventBasic);
		Muneris.logEvent(m_strEventType, params);
	}

	public void CustomerSupport()
	{
		Muneris.showCustomerSupport(this);
	}

	private static void GameCenterCall( int type, int point )
	{

	}

	/**
	 * Hides the keyboard and dismisses the dialog only when both the static dialog and input
	 * exist; called from onPause and for MSG_TEXT_CLOSE.
	 */
	private void CloseText()
	{
		if ( dlg != null && editInput != null )
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow( editInput.getWindowToken(), 0 );
			dlg.dismiss();
		}
	}

	/**
	 * Builds a one-line input dialog whose layout, hint and keyboard depend on m_nTextIdx, limits
	 * it to m_nTextLimit bytes, and returns the typed text to the engine with the same index when
	 * the user finishes.
	 */
	private void doEditText() 
	{
		try 
		{
			View dialog;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			// Indices 1, 2 and 4 use the password layout; 0 is an e-mail field; any other index is
			// a name field opening in Korean input mode.
			boolean newStyle = m_nTextIdx == 1 || m_nTextIdx == 2 || m_nTextIdx == 4;
			if( newStyle )
			{
				dialog = View.inflate(this, R.layout.text_pw, null);
				editInput = dialog.findViewById(R.id.motext_pw);
				editInput.setHint("password");
				editInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				editInput.setPrivateImeOptions( "defaultInputmode=english;" );
			}
			else
			{
				dialog = View.inflate(this, R.layout.text_id, null);
				editInput = dialog.findViewById(R.id.motext);


				if ( m_nTextIdx == 0 )
				{
					editInput.setHint("e-mail");  
					editInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
					editInput.setPrivateImeOptions( "defaultInputmode=english;" );
				}
				else
				{
					editInput.setHint("");
					editInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
					editInput.setPrivateImeOptions( "defaultInputmode=korean;" );
				}

			}

			builder.setView(dialog);         
			dlg = builder.create();

			editInput.setOnEditorActionListener( new TextView.OnEditorActionListener() 
			{
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
				{
					// Done or Enter hides the keyboard, dismisses the dialog and passes the text
					// as bytes; returning false leaves the event to default handling too.
					if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) )
					{
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow( editInput.getWindowToken(), 0 );
						dlg.dismiss();
						m_strText = editInput.getText().toString();

						TMng.TextNative( m_nTextIdx ,TUtil.GetBytesFromStr( m_strText ) );
					}

					return false;
				}
			});

			dlg.show();
			editInput.setMaxLines(1);
			InputFilter[] FilterArray = new InputFilter[1];
			// The byte filter is installed after show(), with the limit given by the engine in
			// TextCall.
			FilterArray[0] = new ByteLengthFilter(m_nTextLimit,"KSC5601"); 
			editInput.setFilters(FilterArray);
			editInput.requestFocus();

			// The soft keyboard is forced open 500 ms later, once the dialog window has been
			// shown.
			m_TextHandler.postDelayed( new Runnable() {
				public void run() {
					InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					mgr.showSoftInput(editInput, InputMethodManager.SHOW_FORCED);
				}
			}, 500);
		} catch (Exception e) {
			Log.d(TAG,  "doEditText e:"+e);
		}
	}
	public static MyThread myThread;
	/**
	 * Consumer side of mMsgQueue: waits while it is empty, takes one code at a time, and posts it
	 * to msgHandler; codes not listed in the switch and negative values are dropped.
	 */
	private class MyThread extends Thread
	{
		public void run()
		{
			while (true) 
			{
				int nMsg;
				synchronized (mMsgQueue) 
				{
					// A loop rather than a single wait, so the thread waits again if it wakes with
					// the queue still empty; interrupts are ignored.
					while( mMsgQueue.isEmpty() )  
					{
						try 
						{
							mMsgQueue.wait();  
						} 
						catch( InterruptedException e )
						{
						} 
					} 
					// The code is taken while still holding the lock, and forwarding happens after
					// releasing it, so PutMsg is not blocked by the post.
					nMsg = mMsgQueue.poll();
				}

				if ( nMsg > -1 )
				{
					android.os.Message msg;
					switch( nMsg )
					{    
						case MSG_TEXT:
						// MSG_TEXT with a positive m_nTextType opens the input dialog; zero or
						// negative is turned into MSG_TEXT_CLOSE.
						if ( m_nTextType > 0 )
						{
							msg = msgHandler.obtainMessage(nMsg);
							msgHandler.sendMessage(msg);
						}
						else
						{
							Log.d(TAG, "Close text");
							msg = msgHandler.obtainMessage(MSG_TEXT_CLOSE);
							msgHandler.sendMessage(msg);
						}
						break;

						case MSG_CASH:
						case MSG_URL:
						case MSG_WEB:
						case MSG_MEMHACK:
						case MSG_IMGPICK:
						case MSG_APPCLOSE:
						case MSG_TNK:
						case MSG_PROMOTE:
						case MSG_PPA:
						case MSG_LOGEVENT:
						case MSG_CUSTOMER:
						msg = msgHandler.obtainMessage(nMsg);
						msgHandler.sendMessage(msg);
						break;  
					}   
				}
			}
		}
	} 

	static public String m_strCashPid;
	/**
	 * Only the product ID is kept; the name bytes and price are not used here.
	 */
	static private void CashBuyCall(String strPid, byte[] abyName, int nPrice) 
	{
		m_strCashPid = strPid;
		PutMsg( MSG_CASH );
		m_bcalltrue = true;    
	}


	public static String m_strUrl;
	/**
	 * Kind 0 and 1 open the URL in a viewer, kind 2 treats it as a memory hack list; any other
	 * kind queues nothing but still stores the string and sets m_bcalltrue.
	 */
	private static void BrowserCall( int nKind, String strUrl )
	{
		m_strUrl = strUrl;
		if ( nKind == 0 )
		{
			PutMsg(MSG_URL);
		}
		else if ( nKind == 1 )
		{
			PutMsg(MSG_WEB);
		}
		else if ( nKind == 2 )
		{
			PutMsg(MSG_MEMHACK);
		}
		m_bcalltrue=true;
	}

	public void requestBrowser( Context context, String strUrl )
	{
	}

	/**
	 * Resumes the engine once the user unlocks the device and then unregisters itself, so it fires
	 * at most once per registration.
	 */
	private class  UnlockReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getAction().equals(Intent.ACTION_USER_PRESENT))
			{
				TMng.ResumeNative();

				if( m_unlockReceiver != null )
				{
					unregisterReceiver(m_unlockReceiver);
					m_unlockReceiver = null;
				}
			}
		}
	}

	/**
	 * Plain Euclidean distance, e.g. (0,0) to (3,4) gives 5.
	 */
	private float distanceTwoPoint(int aX, int aY, int bX, int bY)
	{
		float x = aX - bX;
		float y = aY - bY;

		return FloatMath.sqrt(x*x + y*y);      
	}

	private int m_nDist;
	public void requestWeb( Context context, String strUrl )
	{
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
		startActivity(i);
	}

	private int m_nPos1X;
	private int m_nPos1Y;
	private int m_nPos2X;
	private int m_nPos2Y;
	private int m_nTapCount;
	private long m_lPos1Time;

	/**
	 * Translates touches into engine codes: 0 down, 1 up, 2 move, 3 double tap, 4 pinch; every
	 * event is still passed to the base class.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		m_bResumeCheck = false;
		m_bcalltrue = false;

		int pointerUpIndex;
		int nCurAction;
		int nActEvent;
		int pointerId;      
		int pointerId1;      
		int pointerId2;      

		int nPos1X;
		int nPos1Y;
		int nPos2X;
		int nPos2Y;
		int nDist;
		int nNewDist;

		int pointerCount = event.getPointerCount();
		if ( pointerCount == 2 )
		{
			nCurAction = event.getAction();
			nActEvent = nCurAction & MotionEvent.ACTION_MASK;
			pointerUpIndex = (nCurAction & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

			pointerId = event.getPointerId(pointerUpIndex); 
			pointerId1 = event.getPointerId( 0 );
			pointerId2 = event.getPointerId( 1 );
			// Pinch is tracked only when the two pointers have IDs 0 and 1, which then equal their
			// indices, so the IDs can be used as indices below.
			if ( pointerId1 == 0 && pointerId2 == 1 )
			{
				nPos1X = (int)event.getX(pointerId1);
				nPos1Y = (int)event.getY(pointerId1);
				nPos2X = (int)event.getX(pointerId2);
				nPos2Y = (int)event.getY(pointerId2);

				switch (nActEvent) 
				{
					// pinch: report the change of distance between the two pointers
					case MotionEvent.ACTION_MOVE: 
					nNewDist = (int)distanceTwoPoint( nPos1X, nPos1Y, nPos2X, nPos2Y );
					// m_nDist of 0 means there is no previous distance, so the first move only
					// records it; later moves report the change, e.g. 100 then 130 sends +30 with
					// the second pointer's position.
					if ( m_nDist != 0 )
					{
						nDist = nNewDist - m_nDist;
						TMng.TouchNative( 4, nPos2X, nPos2Y, nDist);
					}

					m_nDist = nNewDist;
					break;

					// Lifting either finger clears the stored distance so the next pinch starts
					// fresh.
					case MotionEvent.ACTION_POINTER_UP:
					m_nDist = 0;
					break;

					default:
					break;
				}   
			}
		}
		else if ( pointerCount == 1 )
		{
			switch (event.getAction()) 
			{  
				case MotionEvent.ACTION_DOWN:
				// A count of 2 left by a finished double tap is reset, so a third tap starts a new
				// sequence.
				if ( m_nTapCount > 1 )
				{
					m_nTapCount = 0;
				}

				if ( m_nTapCount == 0 )
				{
					m_nTapCount++;
				}
				else if ( m_nTapCount == 1 )
				{
					int nTempX = (int)event.getX( 0 );
					int nTempY = (int)event.getY( 0 );
					// A second down counts as a double tap only within 400 ms of the last down and
					// less than 40 pixels away on each axis; otherwise the count stays 1 and this
					// down becomes the new first tap.
					if ( System.currentTimeMillis() - m_lPos1Time < 400 )
					{
						if ( Math.abs( m_nPos1X - nTempX ) < 40 && Math.abs( m_nPos1Y - nTempY ) < 40 )
						{
							m_nTapCount++;
						}
					}
				}

				// Time and position are saved on every down so the next down is compared with this
				// one.
				m_lPos1Time = System.currentTimeMillis();
				m_nPos1X = (int)event.getX( 0 );
				m_nPos1Y = (int)event.getY( 0 );
				if ( m_nTapCount == 2 )
				{
					TMng.TouchNative( 3, m_nPos1X, m_nPos1Y, 0 );
				}
				else
				{
					TMng.TouchNative( 0, m_nPos1X, m_nPos1Y, 0 );
				}

				break;

				case MotionEvent.ACTION_UP:
				m_nPos1X = (int)event.getX( 0 );
				m_nPos1Y = (int)event.getY( 0 );
				TMng.TouchNative( 1, m_nPos1X, m_nPos1Y, 0 );
				break;

				case MotionEvent.ACTION_MOVE:
				m_nPos1X = (int)event.getX( 0 );
				m_nPos1Y = (int)event.getY( 0 );
				TMng.TouchNative( 2, m_nPos1X, m_nPos1Y, 0 );
				break;
			}
		}

		return super.onTouchEvent(event);
	}

	public static String m_strText;
	/**
	 * Fills the arrays passed in by CreateInit with raw resource IDs: indices 0 to 2 for
	 * background music and 0 to 13 for effects.
	 */
	void SettingSndRes(int[] anEfId, int[] anBgId)
	{

		anBgId[0] = R.raw.b0;
		anBgId[1] = R.raw.b1;
		anBgId[2] = R.raw.b2;


		anEfId[0] = R.raw.s0;
		anEfId[1] = R.raw.s1;
		anEfId[2] = R.raw.s2;
		anEfId[3] = R.raw.s3;
		anEfId[4] = R.raw.s4;
		anEfId[5] = R.raw.s5;
		anEfId[6] = R.raw.s6;
		anEfId[7] = R.raw.s7;
		anEfId[8] = R.raw.s8;
		anEfId[9] = R.raw.s9;
		anEfId[10] = R.raw.s10;
		anEfId[11] = R.raw.s11;
		anEfId[12] = R.raw.s12;
		anEfId[13] = R.raw.s13;
	}


	/**
	 * Logs every historical sample of each pointer and then the current sample, for debugging
	 * touch input.
	 */
	void printSamples(MotionEvent ev) 
	{  
		Log.d(TAG, "printSamples");
		final int historySize = ev.getHistorySize();
		final int pointerCount = ev.getPointerCount();
		for (int h = 0; h < historySize; h++) {   
			Log.d("MyTag", "At time:" + ev.getHistoricalEventTime(h));

			for (int p = 0; p < pointerCount; p++) {
				Log.d("MyTag", "  pointer:" + ev.getPointerId(p)
					+ "[" + ev.getHistoricalX(p, h)   
					+ ", " + ev.getHistoricalY(p, h) + " ]");
			}
		}

		Log.d("MyTag", "At time:" + ev.getEventTime());
		for (int p = 0; p < pointerCount; p++) {
			Log.d("MyTag", "  pointer:" + ev.getPointerId(p) + "[" + ev.getX(p)
			+ ", " + ev.getY(p) + " ]");
		}
	}

	/**
	 * Runs a fixed sequence of append, overwrite, delete and existence checks on "test.dat"
	 * through TUtil and logs byte 6 and the length read back after each step.
	 */
	void FileTest()
	{
		//  Test File 
		byte[] data;

		data = new byte[100];
		data[6]=78;
		TUtil.DeleteFile("test.dat");
		TUtil.WriteAddFile("test.dat", data, 0, data.length);
		data = TUtil.ReadFile("test.dat");
		if ( data != null )
		{
			Log.d(TAG, "data[6]:" + data[6] + "length:" + data.length);
		}
		else
		{
			Log.d(TAG, "first data == null");
		}

		data = new byte[70];
		data[6]=70;
		TUtil.WriteFile("test.dat", data);
		data = TUtil.ReadFile("test.dat");
		if ( data != null )
		{
			Log.d(TAG, "data[6]:" + data[6] + "length:" + data.length);
		}

		TUtil.DeleteFile("test.dat");
		data = TUtil.ReadFile("test.dat");
		if ( data != null )
		{
			Log.d(TAG, "data[6]:" + data[6] + "length:" + data.length);
		}
		else
		{
			Log.d(TAG, "data == null");
		}

		data = new byte[90];
		data[6]=56;
		TUtil.WriteFile("test.dat", data);
		data = TUtil.ReadFile("test.dat");
		if ( data != null )
		{
			Log.d(TAG, "11 data[6]:" + data[6] + "length:" + data.length);
		}
		else
		{
			Log.d(TAG, "11 data == null");
		}

		if ( TUtil.IsFile("test.dat") == true )
		{
			Log.d(TAG, "IsFile true");
		}
		else
		{
			Log.d(TAG, "IsFile false");
		}

		data = new byte[87];
		data[6]=59;
		TUtil.WriteAddFile("test.dat", data, 0, data.length);
		data = TUtil.ReadFile("test.dat");
		if ( data != null )
		{
			Log.d(TAG, "22 data[6]:" + data[6] + "length:" + data.length);
		}
		else
		{
			Log.d(TAG, "22 data == null");
		}
	}

	private static final float SMOOTHING_FACTOR = 0.005f;

	/**
	 * Shared between the native-facing *Call methods and MyThread; it is also the lock and the
	 * wait/notify object, so every access must stay inside synchronized blocks on it.
	 */
	public static Queue<Integer> mMsgQueue = new LinkedList<Integer>();

	@Override
	public void onMessagesFailed(MunerisException e) 
	{


		Toast.makeText(this, "Failed to retrieve messages: exception=" + e.getMessage(), Toast.LENGTH_LONG).show();
	}

	/**
	 * Only credit messages are acted on: the user gets a toast and the engine the credit amount;
	 * other message types are ignored.
	 */
	@Override
	public void onMessagesReceived(List<Message> messages)
	{
		for (Message msg : messages)
		{
			switch (msg.getType())
			{
				case Credits:
				CreditsMessage creditsMsg = (CreditsMessage) msg;


				Toast.makeText(this, "You have received" + creditsMsg.getCredits() + "free coins. Enjoy!", Toast.LENGTH_LONG).show();
				TMng.TnkFinishNative(creditsMsg.getCredits());
				break;

				default:

				break;
			}
		}
	}

	@Override
	public boolean shouldShowTakeover()
	{
		return true;
	}

	@Override
	public void onDismissTakeover()
	{


	}

	@Override
	public void didFinishedLoadingTakeover()
	{	


	}

	@Override
	public void didFailedToLoadTakeover()
	{


	}

	public void ConnectResult(boolean isSuccess, String message, int resultCode)
	{

	}
	public void showOffers() 
	{
		Muneris.showOffers(this, this);

	}

	public void takeovers()
	{
		Muneris.loadTakeover("Featured", this, this);

	}

	/**
	 * Muneris sees every result, even cancelled ones, before the non-OK return.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		Muneris.onActivityResult(this, requestCode, resultCode, data);

		if (resultCode != RESULT_OK) 
		{
			return;
		}

		switch (requestCode) 
		{
			// Album picks store the chosen image URI and fall through into the crop request below.
			case PICK_FROM_ALBUM: 
			{
				mImageCaptureUri = data.getData();
			}
			// fall through: the picked image is cropped as well

			case PICK_FROM_CAMERA: 
			{
				// Camera results reuse the URI already in mImageCaptureUri; the flag records the
				// source for the file cleanup after cropping.
				m_bAlbumImage = (requestCode == PICK_FROM_ALBUM);
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(mImageCaptureUri, "image/*");

				// Requests a square 100x100 crop returned inline in the result extras under
				// "data".
				intent.putExtra("outputX", 100);
				intent.putExtra("outputY", 100);
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("scale", true);
				intent.putExtra("return-data", true); 
				startActivityForResult(intent, CROP_FROM_CAMERA);
				break;
			}

			case CROP_FROM_CAMERA: 
			{
				Bundle extras = data.getExtras();
				if (extras != null) 
				{
					Bitmap photo = extras.getParcelable("data");
					if ( photo != null )
					{
						Log.d(TAG, "11 photo w:" + photo.getWidth() +", h:" + photo.getHeight());
						// The cropped bitmap is scaled to 64x64 before being turned into a byte
						// buffer for the engine, and the scaled copy is recycled afterwards.
						Bitmap outImg = Bitmap.createScaledBitmap(photo, 64, 64, true);
						if ( outImg != null )
						{
							byte[] pOut = TUtil.GetFileBufFromBitmap(outImg);
							if ( pOut != null )
							{
							TMng.ImagePickerNative(outImg.getWidth(), 
							outImg.getHeight(), 
							pOut.length, 
							pOut);
							}
							outImg.recycle();
						}
					}
				}

				// Only a camera image file is deleted; an album image belongs to the gallery and
				// is left in place.
				File f = new File(mImageCaptureUri.getPath());
				if (!m_bAlbumImage && f.exists()) 
				{
					f.delete();
				}
				break;
			}
		}
	}


	/**
	 * Opens the image picker; the result comes back through onActivityResult as PICK_FROM_ALBUM.
	 */
	private void doTakeAlbumAction()
	{
		Log.d(TAG, "doTakeAlbumAction");
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
		startActivityForResult(intent, PICK_FROM_ALBUM);
	}

	// adds the "/"-separated package names to the memory hack list
	private void MemoryHackAppAdd(String strName) 
	{
		// Splits on each "/" found after the first character: "a.b/c.d*" adds "a.b" and then
		// "c.d*"; a string starting with "/" is added whole. The scan is run again once all names
		// are added.
		String StrSubName = strName;

		while ( true )
		{
			int nStart = StrSubName.indexOf("/");
			if ( nStart > 0 )
			{
				String AppName = StrSubName.substring(0, nStart );
				m_strMemHackName.add(AppName);
				StrSubName = StrSubName.substring( nStart+1, StrSubName.length() );
			}
			else
			{
				m_strMemHackName.add(StrSubName);
				break;
			}
		}

		CheckPackageHack( 1 );
	}

	// stop timer task
	private void stopDestoryPopupTimer()
	{
		if(mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
	}

	private void initializePopup()
	{
		stopDestoryPopupTimer();
	}

	/**
	 * Runs on the Timer thread 3 seconds after a memory hack dialog appears; if the flag is still
	 * set it clears it, closes the engine and stops the timer.
	 */
	class StopTask extends TimerTask
	{
		@Override
		public void run()
		{
			if(m_bMemoryHackDialog == true)
			{
				m_bMemoryHackDialog = false;
				TMng.CloseNative();
				stopDestoryPopupTimer();
			}
		}
	}

	/**
	 * Each call creates a new Timer, so the fire time is 3 seconds after the latest detection.
	 */
	private void startDestoryPopupTimer()
	{
		mTimer = new Timer();
    	StopTask st = new StopTask();

        mTimer.schedule(st, 3000);
	}

	/**
	 * Paths checked by checkRootingFiles through createFiles.
	 */
	public  String RootFilesPath[] = { ROOTING_PATH_1, ROOTING_PATH_2, ROOTING_PATH_3, ROOTING_PATH_4 };

	// create file from extra path.
	private File[] createFiles(String[] sfiles) 
	{
		// One File per path, in the same order as the input array.
		File[] rootingFiles = new File[sfiles.length];
		for (int i=0 ; i < sfiles.length ; i++) {
			rootingFiles[i] = new File(sfiles[i]);
		}
		return rootingFiles;

	}

	// check file is exists
	private byte checkRootingFiles(File... file) 
	{
		// Returns 1 as soon as any path is an existing regular file, otherwise 0; an empty array
		// also gives 0.
		byte byResult= 0;

		for (File f : file) 
		{
			if (f != null && f.exists() && f.isFile()) 
			{
				byResult= 1;
				break;
			} 
			else 
			{
				byResult= 0;
			}
		}

		return byResult;
	}

	private ProgressBar mPB;

	private TextView mStatusText;


	private Button mWiFiSettingsButton;

	private View mCellMessage;

	/**
	 * Creates the downloader client stub, sets the download layout as content and binds all
	 * progress views and buttons; onDownloadStateChanged and onDownloadProgress need these fields
	 * set first.
	 */
	private void initializeDownloadUI() 
	{

		Log.d(TAG, "initializeDownloadUI");
		mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, ExpansionFileDownloaderService.class);
		setContentView(R.layout.main);

		mPB = findViewById(R.id.progressBar);
		mStatusText = findViewById(R.id.statusText);
		mProgressFraction = findViewById(R.id.progressAsFraction);
		mProgressPercent = findViewById(R.id.progressAsPercentage);
		mAverageSpeed = findViewById(R.id.progressAverageSpeed);
		mTimeRemaining = findViewById(R.id.progressTimeRemaining);
		mDashboard = findViewById(R.id.downloaderDashboard);
		mCellMessage = findViewById(R.id.approveCellular);
		mPauseButton = findViewById(R.id.pauseButton);
		mWiFiSettingsButton = findViewById(R.id.wifiSettingsButton);

		// Toggles between continue and pause on the remote service, then flips the label;
		// mRemoteService must already be set by onServiceConnected.
		mPauseButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				if (mStatePaused) 
				{
					mRemoteService.requestContinueDownload();
				} else {
					mRemoteService.requestPauseDownload();
				}
				setButtonPausedState(!mStatePaused);
			}
		});

		mWiFiSettingsButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			}
		});

		// Allows downloading over mobile data, resumes the download and hides the cellular prompt.
		Button resumeOnCell = findViewById(R.id.resumeOverCellular);
		resumeOnCell.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view)
			{
				mRemoteService
				.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
				mRemoteService.requestContinueDownload();
				mCellMessage.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Each Facebook callback only shows a short toast naming the event.
	 */
	@Override
	public void onFbReady(Facebook facebook)
	{
		Toast.makeText(this, "onFbReady", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFbUserCancel(Facebook facebook)
	{
		Toast.makeText(this, "onFbCancel", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFbLogout(Facebook facebook)
	{
		Toast.makeText(this, "onFbLogout", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFbError(Facebook facebook)
	{
		Toast.makeText(this, "onFbError", Toast.LENGTH_SHORT).show();
	}
}
