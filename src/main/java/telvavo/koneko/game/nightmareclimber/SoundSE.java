/*
 * Loads nine raw sound clips into one SoundPool and plays them by position: playSE(i) plays the
 * clip at index i of se_idno, so reordering that array changes which sound each MyRenderer code
 * triggers.
 */
package telvavo.koneko.game.nightmareclimber;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundSE{

	Context _context;
	private SoundPool soundPool;
	private int[] soundID;
	private int[] streamID;
	boolean loaded=false;
	
	public int[] se_idno = {
				R.raw.box_move,R.raw.box_drop,R.raw.kucha,
				R.raw.swing,R.raw.game_clear,R.raw.game_over,R.raw.select,R.raw.voice_drop,R.raw.start
				};
	
	SoundSE(Context context){
		_context = context;
		soundID = new int[20];
		streamID = new int[20];
		
		// One concurrent stream per clip, so every clip can play at the same time.
		soundPool = new SoundPool(se_idno.length,AudioManager.STREAM_MUSIC,	0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				loaded = true;
			}
		});
		
		for(int i = 0; i<se_idno.length; i++){
			soundID[i]=soundPool.load(_context, se_idno[i], 1);
		}
		
	}
	void playSE(int id){
		// Stops this clip's previous stream so a quick repeat restarts the sound instead of
		// layering it; the initial stream ID of 0 matches no playing stream.
		soundPool.stop(streamID[id]);
		streamID[id] = soundPool.play(
				  soundID[id]   // sampleID
				, 1.0f   // leftVolume
				, 1.0f   // rightVolume
				, 1      // Priority
				, 0      // Loop? 0-off/-1-on
				, 1.0f); // PlaySpeed
	}
	
	/**
	 * After release the pool is gone, so playSE must not be called again; MyRenderer drops its
	 * reference right after this call.
	 */
	void release(){
		soundPool.release();
		soundPool = null;
	}


}
