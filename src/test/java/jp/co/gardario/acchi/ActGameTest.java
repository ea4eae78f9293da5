/*
 * Tests ActGame and its SrfGame view under Robolectric. Before each test, the music volume is set
 * to 5, the activity is built, and the view gets a surface over a 480x800 bitmap; the surface is
 * destroyed afterwards. Tests either feed touch events or call handleMessage with SrfGame's
 * message codes. They then check stored Preferences, dialogs, started activities, played sounds
 * and menu state. run waits in real time while draining the main looper, so messages posted from
 * the game's threads get handled.
 */
package jp.co.gardario.acchi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.TextView;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActGameTest {

	private ActGame act;
	private SrfGame srf;
	private SurfaceHolder holder;

	/** the host's part: a surface over a bitmap of the design frame's size */
	static SurfaceHolder bitmapHolder() {
		final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		return new SurfaceHolder() {
			public void addCallback(Callback callback) {}
			public void removeCallback(Callback callback) {}
			public boolean isCreating() { return false; }
			public void setType(int type) {}
			public void setFixedSize(int width, int height) {}
			public void setSizeFromLayout() {}
			public void setFormat(int format) {}
			public void setKeepScreenOn(boolean screenOn) {}
			// Every lock returns a new Canvas over the same bitmap, and unlockCanvasAndPost does
			// nothing, so frames are drawn but never shown.
			public Canvas lockCanvas() { return new Canvas(bitmap); }
			public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
			public void unlockCanvasAndPost(Canvas canvas) {}
			public Rect getSurfaceFrame() { return new Rect(0, 0, 480, 800); }
			public Surface getSurface() { return null; }
		};
	}

	@Before
	public void startGame() {
		AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// Starts the music stream audible, which voiceMenuFollowsTheMusicVolume relies on for its
		// first assertions.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		act = Robolectric.buildActivity(ActGame.class).setup().get();
		srf = act.findViewById(R.id.srf_game);
		holder = bitmapHolder();
		// Calls the SurfaceHolder callback directly, handing over the bitmap-backed holder.
		srf.surfaceCreated(holder);
	}

	@After
	public void endGame() {
		srf.surfaceDestroyed(holder);
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are equal, with metaState 0.
		srf.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	private void run(long ms) throws InterruptedException {
		// Wall-clock loop. For example, run(300) is about 15 rounds of a 20 ms sleep followed by
		// running every main-looper task that is due.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void playsFromStartButtonToStoredResult() throws Exception {
		Preferences prefs = new Preferences(act);
		run(300);
		// In the frame, (240, 640) lies inside common figure 01_play's place, x 140 to 340 and y
		// 600 to 680.
		touch(MotionEvent.ACTION_DOWN, 240, 640); // start button
		touch(MotionEvent.ACTION_UP, 240, 640);
		run(200);
		Preferences.MatchResult mr = prefs.getMatchResult();
		// Repeats the same stroke until a match result is stored, or until 150 seconds pass.
		for (long end = System.currentTimeMillis() + 150000; mr.win + mr.lose == 0 && System.currentTimeMillis() < end; ) {
			// on goo: picks goo in janken; dragged right: a flick right in acchi
			touch(MotionEvent.ACTION_DOWN, 90, 620);
			// The down point lies in goo's place, x 30 to 150 and y 560 to 680. The up point is
			// 100 to the right, so h=100 and v=0, which getAngle makes right.
			touch(MotionEvent.ACTION_UP, 190, 620);
			run(100);
			mr = prefs.getMatchResult();
		}
		// The loop stops at the first stored result, so exactly one match ended.
		assertEquals(1, mr.win + mr.lose);
		// The streak equals the wins: 1 after a win, 0 after a loss.
		assertEquals(mr.win, mr.serialWin);
		assertTrue(mr.lastPlayDate.getTime() >= mr.serialWinEntryDate.getTime());
		assertTrue(mr.serialWinEntryDate.getTime() > 0);
		assertEquals("AD 2", ((TextView) act.findViewById(R.id.ad_nend)).getText().toString());
		// Robolectric's SoundPool shadow records every resource played, so these show that both
		// voices sounded during the match.
		assertTrue(shadowOf(srfSoundPool()).wasResourcePlayed(R.raw.ds_janken));
		assertTrue(shadowOf(srfSoundPool()).wasResourcePlayed(R.raw.ds_hoi));
	}

	private android.media.SoundPool srfSoundPool() throws Exception {
		// Reads the private fields soundThread and soundPool by reflection. Renaming either one
		// fails this test at run time.
		java.lang.reflect.Field t = SrfGame.class.getDeclaredField("soundThread");
		t.setAccessible(true);
		java.lang.reflect.Field p = SoundThread.class.getDeclaredField("soundPool");
		p.setAccessible(true);
		return (android.media.SoundPool) p.get(t.get(srf));
	}

	@Test
	public void scoreButtonShowsStoredResultAndThreeWinsRegister() {
		Preferences prefs = new Preferences(act);
		Preferences.MatchResult mr = prefs.getMatchResult();
		mr.win = 5;
		mr.lose = 2;
		// The one-argument save keeps the entry-date flag as stored.
		prefs.saveMatchResult(mr);
		// Calls handleMessage directly on the test thread instead of posting through a Handler.
		srf.handleMessage(Message.obtain(null, SrfGame.HANDLER_MSG_SCORE));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Expected format: wins followed by 勝, a space, then losses followed by 敗.
		assertEquals("5勝 2敗", shadowOf(dialog).getMessage().toString());
		// The view loses focus while the dialog is up. After OK and an idle looper, it has focus
		// again.
		assertFalse(srf.isFocusable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(srf.isFocusable());

		srf.handleMessage(Message.obtain(null, SrfGame.HANDLER_MSG_THREEWIN));
		// Robolectric records the started intent, and its component must be ActRegister.
		assertEquals(ActRegister.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void soundQueuedBeforeTheSurfaceGoesIsDropped() {
		// Queues the hoi sound, destroys the surface, and only then lets the looper deliver it.
		// There are no assertions: the test passes if nothing throws.
		new Handler(Looper.getMainLooper(), srf).sendEmptyMessage(SrfGame.HANDLER_MSG_SOUND_HOI);
		srf.surfaceDestroyed(holder);
		shadowOf(Looper.getMainLooper()).idle();
		// Re-created so that endGame's surfaceDestroyed has a live surface to match.
		srf.surfaceCreated(holder);
	}

	@Test
	public void streakStartSurvivesUntilTheNextStartAfterALoss() {
		Preferences prefs = new Preferences(act);
		assertTrue(prefs.serialWinEntryDateResetEnqued()); // a fresh install times the first game
		// With a reset queued, START must stamp a new entry date and clear the flag.
		srf.handleMessage(Message.obtain(null, SrfGame.HANDLER_MSG_START));
		Date entry = prefs.getMatchResult().serialWinEntryDate;
		assertTrue(entry.getTime() > 0);
		assertFalse(prefs.serialWinEntryDateResetEnqued());

		srf.handleMessage(Message.obtain(null, SrfGame.HANDLER_MSG_WIN));
		srf.handleMessage(Message.obtain(null, SrfGame.HANDLER_MSG_SERIALWIN));
		// With no reset queued, START keeps the existing entry date.
		srf.handleMessage(Message.obtain(null, SrfGame.HANDLER_MSG_START));
		assertEquals(entry, prefs.getMatchResult().serialWinEntryDate); // the streak goes on
		assertEquals(1, prefs.getMatchResult().serialWin);

		srf.handleMessage(Message.obtain(null, SrfGame.HANDLER_MSG_LOSE));
		// A loss clears the streak and queues the reset again.
		srf.handleMessage(Message.obtain(null, SrfGame.HANDLER_MSG_SERIALWIN_CLEAR));
		assertTrue(prefs.serialWinEntryDateResetEnqued());
		Preferences.MatchResult mr = prefs.getMatchResult();
		assertEquals(0, mr.serialWin);
		assertEquals(1, mr.lose);
		// Zeroes the date while the flag stays queued, to show that the next START writes a fresh
		// date and clears the flag.
		mr.serialWinEntryDate = new Date(0);
		prefs.saveMatchResult(mr);
		srf.handleMessage(Message.obtain(null, SrfGame.HANDLER_MSG_START));
		assertTrue(prefs.getMatchResult().serialWinEntryDate.getTime() > 0);
		assertFalse(prefs.serialWinEntryDateResetEnqued());
	}

	@Test
	public void voiceMenuFollowsTheMusicVolume() throws Exception {
		AudioManager am = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
		// RoboMenu is Robolectric's in-memory Menu.
		Menu menu = new RoboMenu(act);
		act.onCreateOptionsMenu(menu);
		// Gives the sound thread time to report the starting volume.
		run(200);
		act.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.voiceoff).isVisible());
		assertFalse(menu.findItem(R.id.voiceon).isVisible());

		// The volume changes at once, but the menu keeps its old state until the sound thread
		// reports, hence the run(200) before checking.
		act.onOptionsItemSelected(menu.findItem(R.id.voiceoff));
		assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		run(200); // the sound thread reports the volume
		act.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.voiceon).isVisible());
		assertFalse(menu.findItem(R.id.voiceoff).isVisible());

		act.onOptionsItemSelected(menu.findItem(R.id.voiceon));
		// voiceon sets half the maximum by integer division, which is above zero whenever the
		// maximum is at least 2.
		assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
		run(200);
		act.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.voiceoff).isVisible());
	}
}
