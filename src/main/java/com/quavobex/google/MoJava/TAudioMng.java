/*
 * Process-wide singleton that plays short effects through a SoundPool and background music through
 * TAudio clips, for the resource id arrays given to Init. Init must run before the play methods,
 * since they read the arrays it sets. Effects are loaded once per slot and played at the device's
 * music stream volume. Background tracks use a ring of MAX_BGCLIP clips, which at 1 means each new
 * track replaces the last. The stored volume m_nVol applies to current clips and to clips created
 * later.
 */
package com.quavobex.google.MoJava;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

public class TAudioMng {

	private static TAudioMng g_pAudioMng = null;	
	private AudioManager mAudioManager;
	private SoundPool mSoundPool;
	
	private TAudio[] m_aBgClip;
	private TAudio m_pBaseClip;

	private int MAX_SND_EF_CNT = 0;
	/**
	 * Number of loaded copies per effect; playEfSnd rotates through them with m_anEfIndex, so at 1
	 * the index stays 0.
	 */
	private int ONE_SND_EF_MULTI = 1;
	private int[][] mSoundId;
	private int[] m_anEfIndex;
	private int[] m_anSndId;
	private int[] m_anBgId;
	private int MAX_BGCLIP = 1;
	private int m_nBgIndex;
	private int m_nVol;
	
    private static final String TAG = "TAudioMng";
	
    public static synchronized TAudioMng GetInstance()
    {
        if (g_pAudioMng == null)
        {
            g_pAudioMng = new TAudioMng();
        }
        return g_pAudioMng;
    }

	public void Init(int[] anSndId, int[] anBgId)
	{
		m_nBgIndex = 0;
		m_nVol = 50;

		m_anSndId = anSndId;
		m_anBgId = anBgId;
		MAX_SND_EF_CNT = m_anSndId.length;
		m_anEfIndex = new int[MAX_SND_EF_CNT];
		
		m_aBgClip = new TAudio[MAX_BGCLIP];
		// The first background resource starts looping at volume 0 and is kept outside m_aBgClip,
		// so stopMusic and setVolume never touch it; only releaseMusic ends it.
		m_pBaseClip = new TAudio(m_anBgId[0]);
		m_pBaseClip.loop(0);
		
		try
		{
			mAudioManager = (AudioManager)TUtil.m_Ctx.getSystemService(Context.AUDIO_SERVICE);
			mAudioManager.getRingerMode();	
			
			// Max streams is effects times copies, so 8 effects give 8 simultaneous streams; a
			// failure here is only logged.
			mSoundPool = new SoundPool(MAX_SND_EF_CNT*ONE_SND_EF_MULTI, AudioManager.STREAM_MUSIC, 0);	
			mSoundId = new int[MAX_SND_EF_CNT][ONE_SND_EF_MULTI];
			for (int i=0; i<MAX_SND_EF_CNT; i++)
			{
				for (int j=0; j<ONE_SND_EF_MULTI; j++)
				{
					mSoundId[i][j] = mSoundPool.load(TUtil.m_Ctx, m_anSndId[i], 1);
				}
			}
		}
		catch (Exception e)
		{
			Log.d(TAG, "mSoundPool.load :"+e.toString());
		}

	}

	public void destroy()
	{
		releaseMusic();
		if (mSoundPool != null)
		{
			mSoundPool.release();
			mSoundPool = null;
		}
		m_aBgClip = null;
		m_anSndId = null;
		m_anBgId = null;
		mSoundId = null;
	}

	public void playEfSnd(int nNum, boolean bLoop)
	{
		if ((nNum < 0) || (nNum >= m_anSndId.length))
		{
			return;
		}

		// Effect volume follows the system music volume as a fraction; level 7 of max 15 gives
		// about 0.47 on both channels.
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// An id not above 0 is treated as not loaded, so that slot is loaded again before playing.
		if (mSoundId[nNum][m_anEfIndex[nNum]] > 0)
		{
			int nReturn = mSoundPool.play(mSoundId[nNum][m_anEfIndex[nNum]], streamVolume, streamVolume, 1, 0, 1.0f);
			if (nReturn == 0)
			{
				Log.d(TAG, "playEfSnd play Fail! nNum:"+nNum+ ", index:"+m_anEfIndex[nNum]);
			}
		}
		else
		{
			mSoundId[nNum][m_anEfIndex[nNum]] = mSoundPool.load(TUtil.m_Ctx, m_anSndId[nNum], 1);
			mSoundPool.play(mSoundId[nNum][m_anEfIndex[nNum]], streamVolume, streamVolume, 1, 0, 1.0f);
		}
		
		m_anEfIndex[nNum]++;
		if (m_anEfIndex[nNum] >= ONE_SND_EF_MULTI)
		{
			m_anEfIndex[nNum] = 0;
		}
	}

	public void playBgSnd(int nNum, boolean bLoop)
	{
		if ((nNum < 0) || (nNum >= m_anBgId.length))
		{
			return;
		}

		// The same track is already in this slot, so it is rewound and restarted instead of being
		// rebuilt; it is recreated only if its player was released.
		if ((m_aBgClip[m_nBgIndex] != null) && (m_aBgClip[m_nBgIndex].m_nResId == m_anBgId[nNum]))
		{		
			m_aBgClip[m_nBgIndex].SeekZero();
			if (m_aBgClip[m_nBgIndex].m_Player == null)
			{
				m_aBgClip[m_nBgIndex] = new TAudio(m_anBgId[nNum]);
			}

			if (bLoop == true)
				m_aBgClip[m_nBgIndex].loop(m_nVol);
			else
				m_aBgClip[m_nBgIndex].play(m_nVol);

			m_nBgIndex++;
			if (m_nBgIndex >= MAX_BGCLIP)
			{
				m_nBgIndex = 0;
			}   			
			return;
		}

		// For a different track, the old clip is stopped and its player released before the slot
		// is reused.
		if (m_aBgClip[m_nBgIndex] != null)
		{
			m_aBgClip[m_nBgIndex].stop();
			m_aBgClip[m_nBgIndex].release();
			m_aBgClip[m_nBgIndex] = null;
		}
			
		m_aBgClip[m_nBgIndex] = new TAudio(m_anBgId[nNum]);
		if (bLoop == true)
			m_aBgClip[m_nBgIndex].loop(m_nVol);
		else
			m_aBgClip[m_nBgIndex].play(m_nVol);

		m_nBgIndex++;
		if (m_nBgIndex >= MAX_BGCLIP)
		{
			m_nBgIndex = 0;
		}   			
	}
	
	public void stopMusic()
	{
		if (m_aBgClip != null)
		{
			for (int i=0; i<MAX_BGCLIP; i++)
			{
				if (m_aBgClip[i] != null)
				{
		 			m_aBgClip[i].stop();
				}
			}
		}
	}

	public void releaseMusic()
	{
		if (m_aBgClip == null)
		{
			return;
		}

		for (int i=0; i<MAX_BGCLIP; i++)
		{
			if (m_aBgClip[i] != null)
			{
	 			m_aBgClip[i].stop();
	 			m_aBgClip[i].release();
	 			m_aBgClip[i] = null;
			}
		}

		if (m_pBaseClip != null)
		{
			m_pBaseClip.stop();
			m_pBaseClip.release();
			m_pBaseClip = null;
		}
	}

	public void setVolume(int vol)
	{
		if (m_aBgClip == null)
		{
			return;
		}   		
		// The value is kept even when no clip exists yet, so the next playBgSnd starts at it.
		m_nVol = vol;

		for (int i=0; i<MAX_BGCLIP; i++)
		{
			if (m_aBgClip[i] != null)
			{
	 			m_aBgClip[i].setVolume(vol);
			}
		}
	}
}
