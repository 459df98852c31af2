/*
 * Wraps one MediaPlayer created from a raw resource id and tracks its state in m_bPlaying and
 * m_bLoop. play and loop start it only when it is not already playing, stop pauses it and clears
 * looping, and SeekZero pauses then rewinds. If creation fails, m_Player stays null and the other
 * methods skip the player.
 */
package com.quavobex.google.MoJava;

import android.media.MediaPlayer;
import android.util.Log;

public class TAudio {

	public MediaPlayer m_Player;
	public boolean m_bPlaying = false;	
	public boolean m_bLoop = false;
	public int m_nResId;
	
    static final String TAG = "TAudio";
	
	public TAudio(int resID)
	{
		Load(resID);
	}

	public void Load(int resID)
	{
		m_Player = MediaPlayer.create(TUtil.m_Ctx, resID);
		if (m_Player != null)
		{
			m_nResId = resID;
			// Looping works by restarting on completion while m_bLoop is set; otherwise m_bPlaying
			// drops to false so play() can start the clip again.
			m_Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					m_bPlaying = false;
					if (m_bLoop == true)
					{
						m_bPlaying = true;
						mp.start();
					}
				}
			});
		}
	}

	public void play()
	{
		if ((m_bPlaying == false) && (m_Player != null))
		{
			m_bPlaying = true;
			m_Player.start();
		}
	}

	public void play(int vol)
	{
		if ((m_bPlaying == false) && (m_Player != null))
		{
			m_bPlaying = true;
			// Zero is special-cased because log10(0) is negative infinity. Other values use
			// log10(vol)/2, so 100 gives 1.0, 50 about 0.85, 10 gives 0.5 and 1 gives 0.
			if (vol == 0)
				m_Player.setVolume(0, 0);
			else
				m_Player.setVolume((float)Math.log10(vol) / 2, (float)Math.log10(vol) / 2);
			m_Player.start();
		}
	}

	public void SeekZero()
	{
		stop();

		try
		{
			if (m_Player != null)
			{
				m_Player.seekTo(0);
			}
		}
		catch (Exception e)
		{
		}
	}
	
	public void stop()
	{
		try
		{
			m_bLoop = false;
			
			Log.d(TAG, "stop :"+m_bPlaying);
			
	  		// pause keeps the current position, so a later play resumes rather than restarts;
	  		// SeekZero is the way to rewind.
	  		if (m_bPlaying == true)
			{
	 			m_bPlaying = false; 			
	 			if (m_Player != null)
					m_Player.pause();
			}	
		}
		catch (Exception e)
		{
		}
	}
	
	public void loop()
	{
		if ((m_bPlaying == false) && (m_Player != null))
		{
	 		m_bLoop = true;
	 		m_bPlaying = true;
	 		m_Player.start();
		}
	}

	public void loop(int vol)
	{
		if ((m_bPlaying == false) && (m_Player != null))
		{
			m_bLoop = true;
	 		m_bPlaying = true;
	 		if (vol == 0)
	 			m_Player.setVolume(0, 0);
	 		else
	 			m_Player.setVolume((float)Math.log10(vol) / 2, (float)Math.log10(vol) / 2);
	 		m_Player.start();
		}
	}

	public void release()
	{
		if (m_Player != null)
		{
			m_Player.release();
			m_Player = null;
		}
	}

	public void reset()
	{
		if (m_Player != null)
			m_Player.reset();
	}

	public void setVolume(int vol)
	{
		if (m_Player != null)
		{
			if (vol == 0)
				m_Player.setVolume(0, 0);
			else
				m_Player.setVolume((float)Math.log10(vol) / 2, (float)Math.log10(vol) / 2);
		}
	}
}
