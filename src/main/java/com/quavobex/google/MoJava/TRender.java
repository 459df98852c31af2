/*
 * GLSurfaceView renderer that hands each frame to the native engine and provides bitmap helpers
 * for it. onSurfaceCreated stores the GL handle in a static so BindTex can upload textures. On the
 * first surface it starts the engine, and on later ones it only notifies it. onDrawFrame runs one
 * native step and performs any pending close.
 */
package com.quavobex.google.MoJava;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.Log;

import com.quavobex.google.tkew.Main;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TRender implements GLSurfaceView.Renderer
{
    private Context m_Ctx;
    public int m_nWidth, m_nHeight;
    /**
     * Separates the first surface, which starts the engine, from later recreations, which only
     * call SurfaceNative.
     */
    public boolean m_bFirstInit = true;

    public static GL10 m_gl;
    private static final String TAG = "TRender";

    public TRender (Context ctx, int nW, int nH)
    {
        m_Ctx = ctx;
        
        m_nWidth = nW;
        m_nHeight = nH;
    }

	public static byte[] GetImgPixelData(byte[] byBuf)
    {
		//uint8[] 로 픽셀배열 반환! 
		Bitmap bitmap = TUtil.getTexFromBytes(byBuf);

		if (bitmap == null)
			return null;
		
        // Assumes 4 bytes per pixel, so a 16x8 image gives 512 bytes; the result is the buffer's
        // whole backing array.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.copyPixelsToBuffer(byteBuffer);
        byteBuffer.flip();
		bitmap.recycle();
		System.gc();
		
        return byteBuffer.array();
	}
	
    public static int BindTex (byte[] byBuf)
    {
        if (byBuf == null)
        {
            Log.d(TAG, "BindTex byBuf == null!");
            return 0;
        }
            
        // Premultiplied-alpha blending is switched on as a side effect of every upload.
        m_gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        m_gl.glEnable(GL10.GL_BLEND);

        int[] textures = {0};
        m_gl.glGenTextures(1, textures, 0);
        m_gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        
        Bitmap bitmap = TUtil.getTexFromBytes(byBuf);		
        if (bitmap == null)
        {
			// Returns 0 when decoding fails, and deletes the texture name generated for it.
			m_gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			m_gl.glDeleteTextures(1, textures, 0);
			return 0;
		}  

        m_gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    	m_gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
    	m_gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
    	m_gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();

        // Unbinds so no texture stays bound after the call; the returned name is the caller's to
        // bind or delete.
        m_gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        return textures[0];
    }    


    @Override
    public void onDrawFrame (GL10 gl)
    {
        // The native step is skipped while Main.m_bMemoryHackDialog is true, yet a pending close
        // is still handled.
        if (Main.m_bMemoryHackDialog == false)
        {
            TMng.RunNative(false);
        }
        if (TMng.m_bCloseNative == true)
        {
            // The flag is cleared before CloseNative, so the close runs once even if another frame
            // is drawn.
            TMng.m_bCloseNative = false;
            TMng.CloseNative();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        Log.d(TAG, "<-- 0 onSurfaceChanged w:"+width+", h:"+height+", m_bFirstInit:"+m_bFirstInit);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        Log.d(TAG, "<----- 00 onSurfaceCreated m_bFirstInit:"+m_bFirstInit);
        m_gl = gl;

        if (m_bFirstInit == true)
        {
            m_bFirstInit = false;
            TMng.StartNative(TUtil.GetResHeader(), m_nWidth, m_nHeight);
            Main.MainNative();
        }
        else
        {
            TMng.SurfaceNative();
        }
    }
}
