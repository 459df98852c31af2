/*
 * Bridges Java and a native engine loaded from the SmartHeader library when the class initializes.
 * Building a TMng sets up the shared TAudioMng with the effect and background ids. It also starts
 * a thread that calls NetNative about every 40 ms until close() clears m_Thread. The private
 * static ...Call methods have no Java callers here, so they are reached through JNI; they hand the
 * native side files, resources, textures, memory and storage figures, device strings and sound
 * control, mostly by forwarding to TUtil, TRender and TAudioMng. m_AudioMng is static, so the
 * sound callbacks need a TMng to have been built first.
 */
package com.quavobex.google.MoJava;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.quavobex.google.tkew.Main;

public class TMng implements Runnable 
{	
	public static TAudioMng m_AudioMng;
	/**
	 * TRender.onDrawFrame clears this flag and calls CloseNative on the GL thread.
	 */
	public static boolean m_bCloseNative= false;

    private Thread          m_Thread;
    private static final String TAG = "TMng";

    public TMng (int[] anSndId, int[] anBgId)
    {
        m_AudioMng = TAudioMng.GetInstance();
        m_AudioMng.Init(anSndId, anBgId);

		m_Thread = new Thread(this);
		m_Thread.start();
	}
	
	/**
	 * Only clears the thread reference; the loop in run notices on its next check, so at most one
	 * more NetNative call can follow.
	 */
	public void close()
	{ 
		m_Thread = null; 
	}

	@Override
	public void run()
	{
		try
		{
		    while (m_Thread != null)
		    {
		        // The sleep sets the poll rate to roughly 25 per second; any exception, including
		        // an interrupt during the sleep, ends the loop silently.
		        Thread.sleep(40);
                NetNative();
		        Thread.yield();
		    }
		    close();
		}
		catch (Exception e)
		{
		}
		finally
		{
		    try
		    {
		        close();
		    }
		    catch (Exception e)
		    {
		    }
		}
	}
	
	/**
	 * Frees all audio, then posts MSG_APPCLOSE to Main.
	 */
	private static void	DestroyCall (int e)
	{
		Log.d(TAG, "DestroyCall");
		
		m_AudioMng.destroy();
		Main.PutMsg(Main.MSG_APPCLOSE);	
	}

    private static byte[] GetResourceCall (int nOffset, int nSize)
    {
		return TUtil.GetResource(nOffset, nSize);
    }

	/**
	 * Reports the VM heap limit, while GetFreeMemCall and IsLowMemCall read device memory from
	 * ActivityManager into the shared TUtil.m_Mem.
	 */
	private static long GetTotalMemCall()
	{
		return Runtime.getRuntime().maxMemory();   	
	}
	
	private static long GetFreeMemCall()
	{
	    ActivityManager mng = (ActivityManager) TUtil.m_Ctx.getSystemService(Context.ACTIVITY_SERVICE);
        mng.getMemoryInfo(TUtil.m_Mem);
		return TUtil.m_Mem.availMem;
	}

	private static boolean IsLowMemCall()
	{
        ActivityManager mng = (ActivityManager) TUtil.m_Ctx.getSystemService(Context.ACTIVITY_SERVICE);
        mng.getMemoryInfo(TUtil.m_Mem);
		return TUtil.m_Mem.lowMemory;
	}

	public static void VibratorCall (int nMiliTime)
	{
		TUtil.m_vib.vibrate(nMiliTime);
	}

	public static native void	NetNative ();
    public static native void	TouchNative (int nAction, int nX, int nY, int nNum);
    public static native void 	ResumeNative ();
    public static native void 	PauseNative ();
    public static native void 	FlushNative (); 
    
    public static native int 	StartNative (byte[] byResHead, int nWidth, int nHeight);
    public static native boolean RunNative (boolean bUpdate);
    public static native void 	SurfaceNative ();
    public static native void 	CloseNative ();
    
    public static native void TextNative(int nKind, byte[] byText); 
    public static native void CashFinishNative(byte[] byOrder, byte[] byProduct);
    public static native void CashCancelNative(int nCmd);
    
    public static native void GameCenterNative(int nKind); 
    public static native void ImagePickerNative(int nX, int nY, int nW, byte[] byPath);
    
    public static native void Test(int nValue);
    public static native void TnkFinishNative(int nEvent);

	/**
	 * Returns a string as bytes in the platform default charset: 0 TUtil.m_strUDID, 1 OS release,
	 * 2 model, 3 m_strProvider, 4 m_strPN after TUtil.SetPhoneInfo() refreshes it, 5 build id; any
	 * other kind gives an empty array.
	 */
	public static byte[] PropCall(int nKind)
	{
		String str = "";
		if (nKind == 0)
		{
			str = TUtil.m_strUDID;
			Log.d(TAG, "<-- m_strUDID");
		}
		else if (nKind == 1)
		{
			str = Build.VERSION.RELEASE;
		}
		else if (nKind == 2)
		{
			str = Build.MODEL;
		}
		else if (nKind == 3)
		{
			str = TUtil.m_strProvider;
			Log.d(TAG, "<-- m_strProvider:"+TUtil.m_strProvider);
		}
		else if (nKind == 4)
		{
            TUtil.SetPhoneInfo();
			str = TUtil.m_strPN;		
			Log.d(TAG, "<-- m_strPN");
		}
		else if (nKind == 5)
		{
			str = Build.ID;
		}
		return str.getBytes();
	}


	/**
	 * bBg picks the path: true goes to the MediaPlayer background clips, false to the SoundPool
	 * effects.
	 */
	public static void SndPlayCall(boolean bBg, int nNum, boolean bLoop)
	{
	    if (bBg == true)
	        m_AudioMng.playBgSnd(nNum, bLoop);
	    else
	        m_AudioMng.playEfSnd(nNum, bLoop);
	}
	
	private static void SndStopCall()
	{
	    m_AudioMng.stopMusic();
	}
	
    private static void SetVolumeCall(int vol)
    {
        m_AudioMng.setVolume(vol);
    }
    
    private static long CurTimeCall()
    {
        return System.currentTimeMillis();
    }
    
    public static int GetNetStateCall(int nKind)
    {
        return TUtil.GetNetState(nKind);
    }
    
	private static boolean IsFileCall(String fileName)
	{
		return TUtil.IsFile(fileName);
	}

	private static boolean DeleteFileCall(String fileName)
	{
		return TUtil.DeleteFile(fileName);
	}

	private static void WriteFileCall(String fileName, byte[] data)
	{
		TUtil.WriteFile(fileName, data);
	}

	private static int SizeFileCall(String fileName)
	{
		return TUtil.SizeFile(fileName);
	}

	private static byte[] ReadFileCall(String fileName)
	{
		return TUtil.ReadFile(fileName);
	}

	/**
	 * A null buffer is ignored; otherwise the whole buffer is appended from offset 0.
	 */
	private static void WriteAddFileCall(String fileName, byte[] byBuf)
	{
		if (byBuf != null)
			TUtil.WriteAddFile(fileName, byBuf, 0, byBuf.length);
	}

	private static long GetTotalSpaceCall() 
	{
        return TUtil.getTotalInternalSpaceSize();
	}

	private static long GetFreeSpaceCall()
	{
		return TUtil.getAvailableInternalSpaceSize();
	}

	/**
	 * Returns 0 for a null buffer. TRender.BindTex uses the static GL handle, so this must run on
	 * the GL thread after the surface exists.
	 */
	private static int BindTexCall(byte[] byBuf)
	{
		return (byBuf == null ? 0 : TRender.BindTex(byBuf));
	}

	private static byte[] GetTexCall(int nOffset, int nSize)
	{    
		return TUtil.GetResTex(nOffset, nSize);
	}

	private static byte[] GetBackCall(int nOffset, int nSize)
	{    
		return TUtil.GetResBack(nOffset, nSize);
	}

    private static byte[] GetTexFromFileCall (String fileName)
    {
        return TUtil.GetFileTex(fileName);
    }
    
    private static byte[] GetTexFromMemCall(byte[] byBuf)
    {
        return TUtil.GetMemTex(byBuf);
    }

    private static boolean WriteUrlToFileCall(String strUrl, String strName)
    {
        return TUtil.WriteUrlToFile(strUrl, strName);
    }

	/**
	 * Loading the library here happens before any native method of this class can be called.
	 */
	static 
	{
		System.loadLibrary("SmartHeader");	
	}
}
