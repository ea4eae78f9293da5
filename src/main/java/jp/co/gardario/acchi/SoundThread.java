/*
 * A background loop that plays sounds requested through play() and watches the music stream's
 * volume. play() stores only one pending sound index under this object's lock, and run() checks it
 * about every 5 ms. Two requests made between checks overwrite each other, so only the later one
 * plays. Each change in volume is reported to the handler, as VOLUME_OFF when the volume is 0 and
 * as VOLUME_ON otherwise. The loop ends after setRunning(false), and the SoundPool is then
 * released.
 */
package jp.co.gardario.acchi;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

public class SoundThread extends Thread{
	
	private Context context;
	private final Handler handler;
	
	private boolean running = true;
	public synchronized boolean isRunning() {
		return running;
	}

	public synchronized void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * Indexed by the SOUND_* constants 0 to 6, and holds the ids that SoundPool.load returned.
	 */
	private int[] soundIDs = new int[NUM_SOUNDS];
	/**
	 * At most 2 sounds play at once, on the music stream.
	 */
	private SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	private boolean initialized = false;
	/**
	 * -1 means nothing is pending; any other value is an index into soundIDs.
	 */
	private int nextPlay = -1;
	/**
	 * -1 is never a real stream volume, so the first pass of the loop always sends one volume
	 * message.
	 */
	private int volume = -1;
	
	/*
	 * 定数
	 */
	public static final int NUM_SOUNDS = 7;
	public static final int SOUND_ACCHI_MUITE = 0;
	public static final int SOUND_HOI = 1;
	public static final int SOUND_MADAMADA = 2;
	public static final int SOUND_YARARETA = 3;
	public static int SOUND_JANKEN = 4;
	public static int SOUND_AIKODE = 5;
	public static int SOUND_POI = 6;
	
	public SoundThread(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
	}
	/**
	 * The value is used directly as an index into soundIDs, so it must lie in 0 to NUM_SOUNDS-1.
	 */
	public synchronized void play(int soundno){
		nextPlay = soundno;
	}
	
	private void init(){
		synchronized(context){
			soundIDs[SOUND_ACCHI_MUITE] = soundPool.load(context, R.raw.ds_acchimuite, 1);
			soundIDs[SOUND_HOI] = soundPool.load(context, R.raw.ds_hoi, 1);
			soundIDs[SOUND_JANKEN] = soundPool.load(context, R.raw.ds_janken, 1);
			soundIDs[SOUND_AIKODE] = soundPool.load(context, R.raw.ds_aikode, 1);
			soundIDs[SOUND_POI] = soundPool.load(context, R.raw.ds_poi, 1);
			soundIDs[SOUND_YARARETA] = soundPool.load(context, R.raw.ds_yarareta, 1);
			soundIDs[SOUND_MADAMADA] = soundPool.load(context, R.raw.ds_madamada, 1);
		}
		initialized = true;
	}
	
	@Override
	public void run(){
		
		if(initialized == false){
			init();
		}
		
		while(this.isRunning()){
			synchronized(this){
				if(nextPlay >= 0){
					soundPool.play(soundIDs[nextPlay], 1, 1, 1, 0, 1f);
					// The request is cleared inside the same lock, so a play() call made during
					// playback is not lost.
					nextPlay = -1;
				}
			}
			
			// 音量の変化を検知して通知する
			AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != volume){
				volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
				if(volume == 0){
					handler.sendEmptyMessage(SrfGame.HANDLER_MSG_VOLUME_OFF);
				}else{
					handler.sendEmptyMessage(SrfGame.HANDLER_MSG_VOLUME_ON);
				}
			}
			
			Thread.yield();
			try{
				// The pause limits how often the loop polls. An interrupt is swallowed, so only
				// the running flag stops the thread.
				Thread.sleep(5);
			}catch(InterruptedException e){
				;
			}
		}
		// The release runs on this thread after the loop exits, so the pool is never released
		// while a play is in progress.
		soundPool.release();
	}
	
}
