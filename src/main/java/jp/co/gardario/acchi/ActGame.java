/*
 * Hosts the game screen. It loads a layout with no title bar, points the hardware volume keys at
 * the music stream, and reloads the ad view when asked. It also offers a voice on/off menu.
 * volumeOn changes only through switchVolumeControl, and onPrepareOptionsMenu reads it to decide
 * which item to show. Choosing an item sets the music stream volume right away, but the menu
 * changes only once volumeOn has been reported again.
 */
package jp.co.gardario.acchi;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import net.nend.android.NendAdView;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Game Activity                                                        *
 *                                                                      *
 ************************************************************************/
public class ActGame extends Activity
{
	/**
	 * whether the music stream is audible, as SoundThread last reported
	 */
	private boolean volumeOn = true;

	/**
	 * on creating
	 */
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Must come before setContentView, because Android refuses window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView( R.layout.act_game );
		// While this activity is in front, the volume keys change the same stream that the voice
		// menu sets.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void requestNewAd() {
		((NendAdView)findViewById(R.id.ad_nend)).loadAd();
	}

	public void switchVolumeControl( boolean on ) {
		this.volumeOn = on;
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu( Menu menu )
	{
		// Exactly one of the two items is visible: voiceoff while sound is on, voiceon while it is
		// off.
		menu.findItem(R.id.voiceoff).setVisible(this.volumeOn);
		menu.findItem(R.id.voiceon).setVisible(!this.volumeOn);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		if( item.getItemId() == R.id.voiceoff ){
			// Volume 0 with flags 0 mutes the stream without showing the system volume panel.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		} else if( item.getItemId() == R.id.voiceon ){
			// Restores sound at half the maximum, by integer division; for example, a maximum of
			// 15 gives 7.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
		}
		// The volume is already changed here, so the item then goes on to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
