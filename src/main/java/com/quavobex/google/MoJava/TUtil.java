/*
 * Static helpers for an Android app that must be set up once through Init, which stores the
 * Activity and Context that nearly every other method uses. They cover device and phone details,
 * network state, memory and storage figures, bitmap loading, files in the app's private storage,
 * byte-order conversion and EUC-KR text. Several readers take a byte range from the file named by
 * Main.m_APKFileName and split it into a header and an image. The image goes to TRender, and the
 * header comes back with the result packed into its last four bytes. Most methods log or print
 * failures and return null, 0, -1, false or "" instead of throwing.
 */
package com.quavobex.google.MoJava;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quavobex.google.tkew.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;

public class TUtil
{
	/**
	 * Set by Init and read by almost every method here, so calling anything that uses it before
	 * Init fails with a NullPointerException.
	 */
	public static Context m_Ctx;
	public static Activity m_Act;
	
	/**
	 * A snapshot taken once in Init; getMemoryInfo builds a fresh one on each call instead.
	 */
	public static ActivityManager.MemoryInfo m_Mem;
	public static Vibrator m_vib;
	
	/**
	 * All three phone strings are set to "" before they are looked up, so after SetPhoneInfo none
	 * of them is null unless the ANDROID_ID fallback itself returns null.
	 */
	public static String m_strPN;
	public static String m_strUDID;
	public static String m_strProvider;
	
	// Debug TAG
	private static final String TAG = "TUtil";
	
	// Flip Matrix
	private static Matrix yFlipMatrix = new Matrix();
	/**
	 * Scaling y by -1 mirrors an image top to bottom; getTextureFromBitmapResource uses this to
	 * flip bitmaps vertically.
	 */
	static
	{
		yFlipMatrix.postScale( 1, -1 );
	}
	
	// Init
	public static void Init(Activity act,Context ctx)
	{
		m_Act = act;
		m_Ctx = ctx;
		// The context must be stored before this, because the system service lookups below and
		// SetPhoneInfo all go through m_Ctx.
		m_Mem = new ActivityManager.MemoryInfo(); 
		
		ActivityManager mng =(ActivityManager)m_Ctx.getSystemService(Context.ACTIVITY_SERVICE); 
		mng.getMemoryInfo(m_Mem);
		
		m_vib = (Vibrator)ctx.getSystemService(Context.VIBRATOR_SERVICE);
		SetPhoneInfo();
	}
	public static void SetPhoneInfo()
	{
		// Resetting first means a repeat call never keeps values from an earlier lookup when the
		// telephony service now returns null.
		m_strPN = "";
		m_strProvider = "";
		m_strUDID = "";
		TelephonyManager telephony = (TelephonyManager)m_Ctx.getSystemService( Context.TELEPHONY_SERVICE );
		if( telephony!=null )
		{
			String strPn = telephony.getLine1Number();
			if( strPn!=null )
				m_strPN = strPn;
			String strProvider = telephony.getSimOperatorName();
			if( strProvider!=null )
				m_strProvider = strProvider;
			
			String strUDID = telephony.getDeviceId();
			if( strUDID!=null )
				m_strUDID = strUDID;
		}
		// When telephony gives no device ID, or there is no telephony service at all, the
		// per-device Settings.Secure.ANDROID_ID string is used instead.
		if( "".equals(m_strUDID) )
			m_strUDID = Settings.Secure.getString( m_Ctx.getContentResolver(),Settings.Secure.ANDROID_ID );	
	}
	
	// NetState
	public static int GetNetState(int nKind) 
	{ 
		// -1 is returned when there is no ConnectivityManager, nKind is not 0 to 4, the
		// NetworkInfo is null, or an exception is caught.
		int nType = -1;
		try
		{ 
			ConnectivityManager con = (ConnectivityManager)m_Ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if( con != null )
			{
				// Kinds 0 and 2 ask whether wifi or mobile is available, and kinds 1 and 3 whether
				// it is connected, giving 1 or 0. Kind 4 returns the ConnectivityManager type
				// constant of the active network rather than a yes/no flag.
				switch(nKind)
				{
				// WIFI Available
				case 0:
					{
						NetworkInfo network = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						if( network != null ) 
						{ 
							if (network.isAvailable())
								nType = 1;
							else 
								nType = 0;
						} 	
					}
					break;
				// WIFI Connect
				case 1:
					{
						NetworkInfo network = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						if( network != null ) 
						{ 
							if (network.isConnected()) 
								nType = 1;
							else 
								nType = 0;
						} 	
					}
					break;
					
				// MOBILE Available
				case 2:
					{
						NetworkInfo network = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						if( network != null ) 
						{ 
							if (network.isAvailable())
								nType = 1;
							else 
								nType = 0;
						} 	
					}
					break;
				// MOBILE Connect
				case 3:
					{
						NetworkInfo network = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						if( network != null ) 
						{ 
							if (network.isConnected()) 
								nType = 1;
							else 
								nType = 0;
						} 	
					}
					break;
				// get active
				case 4:
					{
						NetworkInfo network = con.getActiveNetworkInfo();
						if( network != null ) 
						{ 
							nType = network.getType();
						} 	
					}
					break;
				}
				
			} 
		}
		catch(Exception e)
		{
			Log.d(TUtil.TAG,e.getMessage());
		}
		return nType;
	} 
	
	
	// Memory Info
	public static ActivityManager.MemoryInfo getMemoryInfo() 
	{
		// Stays null and is returned as null if creating the info or querying the service throws.
		ActivityManager.MemoryInfo mi = null;    
		try
		{
			mi = new ActivityManager.MemoryInfo();    
			ActivityManager activityManager = (ActivityManager)m_Ctx.getSystemService(Context.ACTIVITY_SERVICE);    
			activityManager.getMemoryInfo(mi);   
		} 
		catch (Exception e) 
		{        
			e.printStackTrace();    
			mi = null;
		}    
		return mi;
	}
	
	public static long getAvailableInternalSpaceSize() 
	{    
	    // Get the internal space for the application.    
	    File path = Environment.getDataDirectory();    
	    StatFs stat = new StatFs(path.getPath());    
	       
	    // Both factors are long, so the product cannot overflow int. For example, 4096-byte blocks
	    // × 1,000,000 blocks gives 4,096,000,000 bytes, which is beyond the int range.
	    long blockSize = stat.getBlockSize();    
	    long availableBlocks = stat.getAvailableBlocks();    

	    // Return the free internal storage space in bytes.    
	    return availableBlocks * blockSize;        
	}
	
	 public static long getTotalInternalSpaceSize() 
	 {        
		 // Get the internal space for the application.    
		 File path = Environment.getDataDirectory();    
		 StatFs stat = new StatFs(path.getPath());       
		 long blockSize = stat.getBlockSize();    
		 long totalBlocks = stat.getBlockCount();        
		 // Return the total internal storage space in bytes.    
		 return totalBlocks * blockSize;
	 }
	 
	 public static boolean externalSpaceAvailable() 
	 {
		 return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	 }
	 
	 public static long getAvailableExternalMemorySize() 
	 {      
		 // Stays 0 when external storage is not mounted, so 0 can mean either no storage or no
		 // free space.
		 long size = 0;
		 if (externalSpaceAvailable()) 
		 {       
			 // Get the external storage space.    
			 File path = Environment.getExternalStorageDirectory();    
			 StatFs stat = new StatFs(path.getPath());        
			 // Return the free external storage space in bytes.    
			 long blockSize = stat.getBlockSize();    
			 long availableBlocks = stat.getAvailableBlocks();    
			 size = availableBlocks * blockSize;
		 } 
		 return size;
	 }
	 
	 public static long getTotalExternalMemorySize() 
	 {
		 long size = 0;
		 if (externalSpaceAvailable()) 
		 {
			 // Get the external storage space.    
			 File path = Environment.getExternalStorageDirectory();    
			 StatFs stat = new StatFs(path.getPath());        
			 // Return the total external storage space in bytes.    
			 long blockSize = stat.getBlockSize();    
			 long totalBlocks = stat.getBlockCount();    
			 return totalBlocks * blockSize;
		 }            
		 return size;
	 }
	
	
	
	// texture
	public static Bitmap getTexFromBytes( byte[] byBuf )
	{
		Bitmap bitmap = null;
		try
		{
			// A null buffer gives a null bitmap without trying to decode. Undecodable bytes also
			// give null, because decodeByteArray returns null for them.
			if(byBuf != null)
			{
				bitmap = BitmapFactory.decodeByteArray(byBuf, 0, byBuf.length);			
			}
		}
		catch(Exception e)
		{
			Log.d(TUtil.TAG,e.getMessage());
		}
		return bitmap;
	}
	
	public static Bitmap getTexFromAssets( String strName ) 
	{
		// Uses m_Act rather than m_Ctx, so Init must have been given a non-null Activity.
		AssetManager assetManager = m_Act.getAssets(); 
		InputStream is = null;
		Bitmap bitmap = null;
		try 
		{ 
			is = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(is);
		}
		catch(Exception e)
		{
			bitmap = null;
			Log.d(TUtil.TAG,e.getMessage());
		}
		finally
		{
			if( is!=null )
			{
				try 
				{ 
					is.close(); 
				} 
				catch (IOException e) 
				{ 
					Log.d(TUtil.TAG,e.getMessage());
				} 
			}
		}
		return bitmap;
	}
	
	public static Bitmap getTexFromOffset( int nFileOffset,int nSize ) 
	{
		FileInputStream is = null;
		Bitmap bitmap = null;
		try 
		{
			is = new FileInputStream(Main.m_APKFileName);
			// Reads exactly nSize bytes that start nFileOffset bytes into the file, then decodes
			// them through getTexFromBytes.
			byte[] pBuf = new byte[nSize];
			is.skip(nFileOffset);
			is.read(pBuf,0,nSize);
			bitmap = getTexFromBytes(pBuf);
		}
		catch(Exception e)
		{
			bitmap = null;
			Log.d(TUtil.TAG,e.getMessage());
		}
		finally
		{
			try 
			{ 
				is.close(); 
			} 
			catch (IOException e) 
			{ 
				Log.d(TUtil.TAG,e.getMessage());
			} 
		}
		return bitmap;
	}
	
	public static Bitmap getTexFromRes( int nBitmapResource ) 
	{
		Bitmap outBitmap = null;
	
		InputStream is = m_Ctx.getResources().openRawResource(nBitmapResource);
		// There is no catch here, so decode failures reach the caller; only a failing close is
		// ignored.
		try 
		{
			 outBitmap = BitmapFactory.decodeStream(is);
		} 
		finally 
		{
			if( is!=null ) 
			{
				try 
				{ 
					is.close(); 
				} 
				catch (IOException e) 
				{ /* Ignore. */ }
			}
		}
        return outBitmap;
	}
	
	public static byte[] getByteTexFromRes( int nBitmapResource ) 
	{
		InputStream is = m_Ctx.getResources().openRawResource(nBitmapResource);
		try 
		{
			 Bitmap outBitmap = BitmapFactory.decodeStream(is);
			 int nW = outBitmap.getWidth();
			 int nH = outBitmap.getHeight();
			 // Four bytes per pixel, in RGBA order and row-major. For width 2, pixel (1,1) starts
			 // at (1*2+1)*4 = 12.
			 byte[] byOutBuf = new byte[nW * nH * 4];
			 for( int y=0;y<nH;y++ ) 
			 {
				for( int x=0;x<nW;x++ )
				{
					 int nColor = outBitmap.getPixel( x,y );
					 // The right shift keeps the sign, so alpha values of 128 and up become
					 // negative. The (byte) cast below keeps only the low 8 bits, so the stored
					 // byte is still right.
					 int a = (nColor & 0xff000000) >> 24;
					 int r = (nColor & 0x00ff0000) >> 16;
					 int g = (nColor & 0x0000ff00) >> 8;
					 int b = (nColor & 0x000000ff);				 
					 byOutBuf[ ( y * nW + x )*4 + 0 ] = (byte)r;
					 byOutBuf[ ( y * nW + x )*4 + 1 ] = (byte)g;
					 byOutBuf[ ( y * nW + x )*4 + 2 ] = (byte)b;
					 byOutBuf[ ( y * nW + x )*4 + 3 ] = (byte)a;
				 }
			 }
			 return byOutBuf;
		} 
		finally 
		{
			if( is!=null ) 
			{
				try 
				{ 
					is.close(); 
				} 
				catch (IOException e) 
				{ /* Ignore. */ }
			}
		}
	}
	
	public static Bitmap getTextureFromBitmapResource(int resourceId) 
	{
		Bitmap bitmap = null;
		try 
		{
			// 이미지 로우데이터를 가져온다.
			bitmap = BitmapFactory.decodeResource(m_Ctx.getResources() , resourceId);
			
			// 세로로 뒤집는다.
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), yFlipMatrix, false);
		} 
		finally 
		{
			if (bitmap != null) 
			{
				// 비트맵을 정리한다.
				bitmap.recycle();
			}
		}
	}
	
	public static byte[] GetFileBufFromBitmap( Bitmap bit )
	{
		if( bit != null )
		{
			FileOutputStream fos = null;
			try
			{
				// The bitmap is PNG-encoded into a private temporary file, read back whole through
				// ReadFile, and then deleted. Because the name is fixed, every call reuses the
				// same file.
				fos = m_Ctx.openFileOutput( "f_0.png", Context.MODE_PRIVATE );
				bit.compress(Bitmap.CompressFormat.PNG,100, fos);
				fos.close();
			}
			catch (Exception e) 
			{
				Log.d(TUtil.TAG,e.getMessage());
				if( fos != null ) 
				{
					try
					{
						fos.close();
					}
				    catch(Exception ee)
					{}
				}				
				// On a failed write, null is returned before any read or delete, so a partly
				// written f_0.png may stay behind.
				return null;
			}
			byte[] byBuf = ReadFile("f_0.png"); 
			m_Ctx.deleteFile("f_0.png");
			return byBuf;
		}
		return null;
	}
	
	//file
	public static byte[] GetResHeader()
	{
		FileInputStream is = null;
		byte[] pBuf = null;
		try 
		{
			is = new FileInputStream(Main.m_APKFileName);
			// The first 4 bytes of the file are a little-endian length. The nHeaderSize bytes that
			// follow them are returned, and the length field itself is not included.
			byte[] b = new byte[4];
			is.read(b,0,b.length);
			int nHeaderSize = TUtil.GetInt32(b,0);
			Log.d(TUtil.TAG,"nHeaderSize:"+nHeaderSize);
			pBuf = new byte[nHeaderSize];
			is.read(pBuf,0,nHeaderSize);
 		} 
		catch(Exception e)
		{
			Log.d(TUtil.TAG,e.getMessage());
		}
		finally
		{
			if( is != null )
			{
				try 
				{ 
					is.close(); 
				} 
				catch (IOException e) 
				{ 
					Log.d(TUtil.TAG,e.getMessage());
				} 
			}
		}			
		return pBuf;
	}
	
	public static byte[] GetResource( int nFileOffset,int nSize ) 
	{
		FileInputStream is = null;
		byte[] pBuf = null;
		try 
		{
			is = new FileInputStream(Main.m_APKFileName);
			// The buffer always has nSize bytes. If the read stops early, the tail stays zero, and
			// if opening or skipping fails the empty buffer is still returned.
			pBuf = new byte[nSize];
			is.skip(nFileOffset);
			is.read(pBuf,0,pBuf.length);
		}
		catch(Exception e)
		{
			Log.d(TUtil.TAG,e.getMessage());
		}
		finally 
		{
			if( is!=null ) 
			{
				try 
				{ 
					is.close(); 
				} 
				catch (IOException e) 
				{ 
					Log.d(TUtil.TAG,e.getMessage());
				} 
			}
		}
		
		return pBuf;
	}
	
	public static byte[] GetResTex( int nFileOffset,int nSize)
	{
		FileInputStream is = null;
		byte[] pHeaderBuf = null;
		byte[] pBuf4 = new byte[4];  
		
		try 
		{ 
			is = new FileInputStream(Main.m_APKFileName);
			is.skip(nFileOffset);
			is.read(pBuf4,0,4);
			// Layout at nFileOffset: a 4-byte little-endian header size that counts its own 4
			// bytes, then nHeaderSize-4 header bytes, then nSize-nHeaderSize image bytes. For
			// example, a size of 16 means 12 header bytes.
			int nHeaderSize = TUtil.GetInt32(pBuf4,0);
			pHeaderBuf = new byte[nHeaderSize];
			// Only nHeaderSize-4 bytes are filled, which leaves the last 4 bytes of the buffer
			// free for the texture handle.
			is.read(pHeaderBuf,0,nHeaderSize-4);
			
			int nImgSize = nSize - nHeaderSize;
			byte[] pBuf = new byte[nImgSize];
			is.read(pBuf,0,nImgSize);
			
			int nTex = TRender.BindTex(pBuf);
			// The returned array is the header without its size field, followed by the
			// little-endian handle from TRender.BindTex. With nHeaderSize 16, bytes 0–11 are the
			// header and bytes 12–15 are the handle.
			TUtil.PutInt32(pHeaderBuf,nHeaderSize-4,nTex);
			
		} 
		catch(Exception e)
		{
			Log.d(TUtil.TAG,e.getMessage());
		}
		finally 
		{
			if( is!=null ) 
			{
				try 
				{ 
					is.close(); 
				} 
				catch (IOException e) 
				{ 
					Log.d(TUtil.TAG,e.getMessage());
				} 
			}
		}
		return pHeaderBuf;
	}
	
	public static byte[] GetResBack( int nFileOffset,int nSize )
	{
		FileInputStream is = null;
		
		byte[] pReturn = null;
		byte[] pBuf4 = new byte[4];  
		
		try 
		{
			is = new FileInputStream(Main.m_APKFileName);
			is.skip(nFileOffset);
			is.read(pBuf4,0,4);
			
			int nHeaderSize = TUtil.GetInt32(pBuf4,0);
			byte[] pHeaderBuf = new byte[nHeaderSize];
			is.read(pHeaderBuf,0,nHeaderSize-4);
			
			int nImgSize = nSize - nHeaderSize;
			byte[] pImgBuf = new byte[nImgSize];
			is.read(pImgBuf,0,nImgSize);
			
			byte[] pBuf = TRender.GetImgPixelData(pImgBuf);
			if( pBuf!=null )
			{
				// The result is laid out as the header body (nHeaderSize-4 bytes), then the pixel
				// data, then a 4-byte little-endian pixel length. That totals nHeaderSize-4 +
				// pBuf.length + 4, which equals the allocated size.
				pReturn = new byte[pBuf.length + nHeaderSize]; 
				System.arraycopy(pHeaderBuf,0,pReturn,0,nHeaderSize-4);
				System.arraycopy(pBuf,0,pReturn,nHeaderSize-4,pBuf.length);
				TUtil.PutInt32(pReturn,nHeaderSize-4+pBuf.length,pBuf.length);
			}			
		} 
		catch(Exception e)
		{
			pReturn = null;
			Log.d(TUtil.TAG,e.getMessage());
		}
		finally 
		{
			if( is!=null ) 
			{
				try 
				{ 
					is.close(); 
				} 
				catch (IOException e) 
				{ 
					Log.d(TUtil.TAG,e.getMessage());
				} 
			}
		}
		return pReturn;
	}
	
	public static byte[] GetFileTex( String strName )
	{
		FileInputStream is = null;
		byte[] pHeaderBuf = null;
		byte[] pBuf4 = new byte[4];  
		
		try 
		{ 
			is = m_Ctx.openFileInput(strName);
			// available() on a freshly opened private file gives its full length, which plays the
			// role that nSize plays in GetResTex; the byte layout is the same.
			int nSize = is.available();
			
			is.read(pBuf4,0,4);
			int nHeaderSize = TUtil.GetInt32(pBuf4,0);
			pHeaderBuf = new byte[nHeaderSize];
			is.read(pHeaderBuf,0,nHeaderSize-4);
			
			int nImgSize = nSize - nHeaderSize;
			byte[] pBuf = new byte[nImgSize];
			is.read(pBuf,0,nImgSize);
	
			int nTex = TRender.BindTex(pBuf);
			TUtil.PutInt32(pHeaderBuf,nHeaderSize-4,nTex);
		} 
		catch(Exception e)
		{
			Log.d(TUtil.TAG,e.getMessage());
		}
		finally 
		{
			if( is!=null ) 
			{
				try 
				{ 
					is.close(); 
				} 
				catch (IOException e) 
				{ 
					Log.d(TUtil.TAG,e.getMessage());
				} 
			}
		}
		return pHeaderBuf;
	}
	
	public static byte[] GetMemTex( byte[] pMem ) 
	{
		byte[] pHeaderBuf = null;
		try
		{
			// Same layout as GetResTex, but taken from memory. The header body is copied from
			// offset 4, and everything from nHeaderSize to the end of the array is the image.
			int nHeaderSize = TUtil.GetInt32(pMem,0);
			pHeaderBuf = new byte[nHeaderSize];
			System.arraycopy(pMem,4,pHeaderBuf,0,nHeaderSize-4);
			
			byte[] pBuf = new byte[pMem.length - nHeaderSize];
			System.arraycopy(pMem,nHeaderSize,pBuf,0,pMem.length - nHeaderSize);
			int nTex = TRender.BindTex(pBuf);
			TUtil.PutInt32(pHeaderBuf,nHeaderSize-4,nTex);
		}
		catch(Exception e)
		{
			Log.d(TUtil.TAG,e.getMessage());
		}		
		return pHeaderBuf;
	}
	
	public static String getStringFromAsset( Activity activity,String file ) 
	{
		// Stays "" if the asset cannot be opened or read.
		String result = "";
		AssetManager assetManager = activity.getAssets(); 
		InputStream is = null;
		try 
		{ 
			is = assetManager.open(file);
			result = convertStreamToString(is);
		}
		catch(Exception e)
		{
			Log.d(TUtil.TAG,e.getMessage());
		}
		finally 
		{
			if( is!=null )
			{
				try 
				{ 
					is.close(); 
				}
				catch (IOException e) 
				{ 
					Log.d(TUtil.TAG,e.getMessage());
				} 
			}
		}
		return result;
	}
	
	public static String convertStreamToString(InputStream is) 
	{
		// Copies one byte at a time until end of stream and closes the stream itself. toString
		// decodes with the platform default charset.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try 
		{
			int i = is.read();
			while (i != -1) 
			{
				baos.write(i);
				i = is.read();
			}
		} 
		catch (IOException e) 
		{
			Log.d(TUtil.TAG,e.getMessage());
		} 
		finally 
		{ 
			try 
			{ 
				is.close(); 
			} 
			catch (IOException e) 
			{ 
				Log.d(TUtil.TAG,e.getMessage());
			}
		}
		return baos.toString();
	}
	
	// util
	public static void PutBytes( byte[] byBuf, int nOffSet, byte[] byValue )
	{
		System.arraycopy(byValue,0,byBuf,nOffSet,byValue.length);
	}
	
	public static void PutInt32_Big(byte[] byBuf,int nOffSet,int nValue)
	{
		// Writes most significant byte first. For example, 0x01020304 becomes {1,2,3,4}, while
		// PutInt32 writes {4,3,2,1}.
		byBuf[nOffSet+0] = (byte)((nValue)>>24);
		byBuf[nOffSet+1] = (byte)((nValue)>>16);
		byBuf[nOffSet+2] = (byte)((nValue)>>8);
		byBuf[nOffSet+3] = (byte)((nValue));
	}
	
	/**
	 * Little-endian; this is the order GetInt32 reads and the one the resource headers above use.
	 */
	public static void PutInt32(byte[] byBuf,int nOffSet,int nValue)
	{
		byBuf[nOffSet+3] = (byte)((nValue)>>24);
		byBuf[nOffSet+2] = (byte)((nValue)>>16);
		byBuf[nOffSet+1] = (byte)((nValue)>>8);
		byBuf[nOffSet+0] = (byte)((nValue));
	}
	
	public static void PutInt16(byte[] byBuf,int nOffSet,int nValue)
	{
		byBuf[nOffSet+1] = (byte)((nValue)>>8);
		byBuf[nOffSet+0] = (byte)((nValue)&0xff);
	}
	
	/**
	 * The &0xff masks stop each byte from sign-extending before the OR. For example, {0x10,0,0,0}
	 * reads as 16 and {0xFF,0xFF,0xFF,0xFF} reads as -1.
	 */
	public static int GetInt32(byte[] byBuf,int nOffSet)
	{
		return	((byBuf[nOffSet+3]&0xff) << 24) | ((byBuf[nOffSet+2]&0xff) << 16) |
		((byBuf[nOffSet+1]&0xff) << 8) | (byBuf[nOffSet+0]&0xff);
	}
	
	public static int GetInt32_Big(byte[] byBuf,int nOffSet)
	{
		return	((byBuf[nOffSet+0]&0xff) << 24) | ((byBuf[nOffSet+1]&0xff) << 16) |
		((byBuf[nOffSet+2]&0xff) << 8) | (byBuf[nOffSet+3]&0xff);
	}
	
	public static int GetInt16(byte[] byBuf,int nOffSet)
	{
		// The short cast sign-extends the result, so {0xFF,0xFF} gives -1; GetUint16 gives 65535
		// for the same bytes.
		return (short)(((byBuf[nOffSet+1]&0xff) << 8) | (byBuf[nOffSet+0]&0xff));
	}
	
	public static int GetInt16_Big(byte[] byBuf, int nOffSet) 
	{
		return (short)(((byBuf[nOffSet + 0]&0xff) << 8) | (byBuf[nOffSet + 1]&0xff));
	}

	public static int GetUint16(byte[] byBuf,int nOffSet)
	{
		short shValue = (short)(((byBuf[nOffSet+1] &0xff) << 8) | (byBuf[nOffSet+0]&0xff));
		return GetUnsigned(shValue);
	}
	
	public static int GetUint16_Big( byte[] byBuf, int nOffSet) 
	{
		short shValue = (short)(((byBuf[nOffSet + 0]&0xff) << 8) | (byBuf[nOffSet + 1]&0xff));
		return GetUnsigned(shValue);
	}
	
	public static int GetUnsignedValue( byte byValue)
	{
		int value = byValue;
		// Adding 0x100 maps -1 to 255, the same as GetUnsigned(byte). The short version adds
		// 0x10000 in the same way.
		return (value < 0) ? value + 0x100 : value;	
	}
	
	public static int GetUnsignedValue( short shValue )
	{
		int value = shValue;
		return (value < 0) ? value + 0x10000 : value;
	}
	
	public static int GetUnsigned(byte byValue)
	{
		return (0xff&byValue);
	}
	
	public static int GetUnsigned(short shValue)
	{
		return (0xffff&shValue);
	}
	
	public static long GetUnsigned(int nValue)
	{
		// The long mask keeps all 32 bits without sign extension, so -1 becomes 4294967295.
		return (0xffffffffL&nValue);
	}
	
	// file
	public static boolean IsFile( String fileName )
	{
		FileInputStream fis=null;
		try
		{
			// openFileInput throws when the private file is missing, which ends in the false
			// result below.
			fis =  m_Ctx.openFileInput(fileName);			
			if( fis!=null ) 
			{
				fis.close();
				return true;
			}
		}
		catch(Exception e)
		{
			if( fis!=null ) 
			{
				try
				{
					fis.close();
				}
				catch(Exception ee)
				{}
			}
		}
		return false;
	}
	
	public static boolean DeleteFile(String fileName)
	{
		return m_Ctx.deleteFile(fileName);
	}
	
	public static void WriteFile_Dir( String fileName,byte[] data,String folderName )
	{
		// getDir creates the folder under the app's private storage if it is not there. Write
		// failures are swallowed with no result or log.
		File myDir = m_Ctx.getDir(folderName,Context.MODE_PRIVATE);
		String path = myDir.getAbsolutePath();
		FileOutputStream fos = null;
		try
		{
			File f = new File( path + "/" + fileName );
			fos = new FileOutputStream(f);
			fos.write(data);
			fos.close();
		}
		catch (Exception e) 
		{
			if( fos != null ) 
			{
				try
				{
					fos.close();
				}
				catch ( Exception ee )
				{}
			}				
		}
	}
	
	
	public static void WriteAddFile(String strName,byte[] byBuf,int nOffset,int nLength)
	{
		FileOutputStream fos = null;
		try
		{
			// MODE_APPEND adds to the end of an existing file, or creates the file if it is
			// missing.
			fos = m_Ctx.openFileOutput(strName, Context.MODE_APPEND);
			fos.write(byBuf,nOffset,nLength);
			fos.close();
		}
		catch (Exception e) 
		{
			if( fos != null ) 
			{
				try
				{
					fos.close();
				}
				catch ( Exception ee )
				{}
			}
		}
	}
	
	public static void WriteFile( String fileName,byte[] data )
	{
		if( data == null )
			Log.d(TUtil.TAG,"WriteFile data == null");
		else
		{
			Log.d(TUtil.TAG,"WriteFile data:"+data.length);
			
			FileOutputStream fos = null;
			try
			{
				fos = m_Ctx.openFileOutput( fileName, Context.MODE_PRIVATE );
				fos.write(data);
				fos.close();
			}
			catch (Exception e) 
			{
				if( fos != null ) 
				{
					try
					{
						fos.close();
					}
					catch ( Exception ee )
					{}
				}				
			}
		}
	}
	
	public static int SizeFile( String strName ) 
	{
		int nSize = 0;
		FileInputStream fis = null;
		try
		{
			 fis = m_Ctx.openFileInput( strName );
			 // Returns 0 both for a missing file and for an empty one.
			 nSize = fis.available();
			 fis.close();
		}
		catch( Exception e )
		{
			if( fis != null ) 
			{
				try
				{
					fis.close();
				}
				catch( Exception ee )
				{}
			}
		}
		return nSize;
	}
	
	public static byte[] ReadFile( String strName )
	{
		byte[] b = null;
		FileInputStream fis = null;
		try
		{
			fis = m_Ctx.openFileInput(strName);
			// Sized by available(), which for a private file opened just before is its whole
			// length. Any failure gives null.
			b = new byte[ fis.available() ];
			fis.read(b,0,b.length);
			fis.close();
		}
		catch( Exception e )
		{
			if( fis!=null ) {
				try{
					fis.close();
				}catch(Exception ee){}
			}
			b = null;
		}
		if( b != null )
			Log.d(TUtil.TAG,"ReadFile b:"+b.length);
		else
			Log.d(TUtil.TAG,"ReadFile b == null!");
		return b;
	}
	
	public static boolean WriteUrlToFile(String strUrl,String strName)
	{
		boolean bReturn = true;
		InputStream is = null;
		FileOutputStream fos = null;
		try 
		{
			Log.d(TUtil.TAG, "-------Download Start------");
			// The output file is created or emptied before the connection is opened, so a failed
			// download can still leave an empty or partial file while returning false.
			fos = m_Ctx.openFileOutput(strName, Context.MODE_PRIVATE);
			int byteWritten = 0;
			URL url = new URL(strUrl);
			is = url.openConnection().getInputStream();
			byte[] buf = new byte[1024];
			int bytesRead;
			// Copies in 1 KB chunks until the stream reports end, counting bytes only for the log
			// lines below.
			while ((bytesRead = is.read(buf)) != -1)
			{
				fos.write(buf,0,bytesRead);
				byteWritten += bytesRead;
			}
			
			Log.d(TUtil.TAG, "Download Successfully.");
			Log.d(TUtil.TAG, "File name : " + strName);
			Log.d(TUtil.TAG, "of bytes  : " + byteWritten);
			Log.d(TUtil.TAG, "-------Download End--------");
		} 
		catch (Exception e) 
		{
			bReturn = false;
			e.printStackTrace();
		}
		finally
		{
			try 
			{
				if( is!=null )
					is.close();
				if( fos!=null )
					fos.close();
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		return bReturn;
	}
		 
	public static String GetStrFromBytes( byte[] abyBuf )
	{
		String strRet = null;
		try
		{
			// Decodes as EUC-KR, and GetBytesFromStr encodes the same way. Null is returned if the
			// runtime lacks that charset.
			strRet = new String(abyBuf,"EUC-KR");
		}
		catch( UnsupportedEncodingException e )
		{
			e.printStackTrace();
		}
		return strRet;
	}
	
	public static byte[] GetBytesFromStr( String str )
	{
		byte[] byBuf = null;
		try
		{
			if( str != null )
				byBuf = str.getBytes("EUC-KR");
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return byBuf;
	}
}
