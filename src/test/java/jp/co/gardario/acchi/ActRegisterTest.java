/*
 * Exercises the registration flow after a winning streak: ActRegister shows the streak time, sends
 * name and time to the ranking API through a StandInServer proxy, reports the rank or the failure
 * in an AlertDialog, and moves on to Nextgame. The Preferences that each helper writes and each
 * step reads back are the shared state between the activities and the test. Nextgame's
 * locale-dependent text and Rankview's web view are checked as well.
 */
package jp.co.gardario.acchi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActRegisterTest {

	private StandInServer server;
	/**
	 * Uses the same application context as the activities, so values saved here are the ones they
	 * read.
	 */
	private final Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());

	@After
	public void stopServer() {
		ActMainTest.stopProxy(server);
		// Restores the default locale, which the Nextgame test switches to Japanese.
		Locale.setDefault(Locale.US);
	}

	/** a three-win streak of ms, then ActRegister as the game opens it */
	private ActRegister streakOf(long ms) {
		// The streak length is lastPlayDate minus serialWinEntryDate, so an ms of 65432 gives 1000
		// to 66432 and a shown time of 0:1:5.432.
		Preferences.MatchResult mr = prefs.getMatchResult();
		mr.serialWin = 3;
		mr.serialWinEntryDate = new Date(1000);
		mr.lastPlayDate = new Date(1000 + ms);
		prefs.saveMatchResult(mr);
		prefs.dequeSerialWinEntryDateReset();
		return Robolectric.buildActivity(ActRegister.class).setup().get();
	}

	private AlertDialog send(ActRegister act, String name) throws InterruptedException {
		((EditText) act.findViewById(R.id.reg_name)).setText(name);
		// Remembered so that a dialog left over from an earlier send isn't mistaken for this
		// answer.
		Dialog before = ShadowDialog.getLatestDialog();
		act.findViewById(R.id.btn_reg).performClick();
		// The answer may come back off the main thread, so the loop idles the main looper and
		// polls for up to 250 × 20 ms, about five seconds, skipping the progress dialog shown
		// while sending.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != before && !(d instanceof ProgressDialog)) {
				return (AlertDialog) d;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog");
	}

	private static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	@Test
	public void registersTheStreakTimeAndShowsTheRank() throws Exception {
		server = ActMainTest.proxyTo("OK");
		ActRegister act = streakOf(65432);
		assertTrue(((TextView) act.findViewById(R.id.reg_message)).getText().toString().contains("in 0:1:5.432."));
		// Opening the screen consumes the streak: the win count drops to 0 and a reset of the
		// entry date is queued.
		assertEquals(0, prefs.getMatchResult().serialWin);
		assertTrue(prefs.serialWinEntryDateResetEnqued());

		// A name of only spaces counts as empty and is refused before any request is sent.
		AlertDialog empty = send(act, "  ");
		assertEquals(act.getString(R.string.reg_alert_name_empty), message(empty));

		AlertDialog best = send(act, "alice");
		// The first entry gets serial 1 from the API and, alone in the list, rank 1; name, serial,
		// rank and time are all saved.
		assertEquals(act.getString(R.string.reg_ranking_updated, 1), message(best));
		Preferences.Ranking r = prefs.getRanking();
		assertEquals("alice", r.nickname);
		assertEquals(1, r.serial);
		assertEquals(1, r.lastRank);
		assertEquals(65432, r.lastTime);
		// The negative button leads on to the next-game screen.
		best.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Nextgame.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		// slower: the best stays, and the title screen shows it
		ActRegister again = streakOf(70000);
		// The saved nickname is filled in for the next entry.
		assertEquals("alice", ((EditText) again.findViewById(R.id.reg_name)).getText().toString());
		assertEquals(again.getString(R.string.reg_ranking_not_updated, 1), message(send(again, "alice")));
		// The server keeps the smaller time per serial, so 70000 does not replace 65432, and the
		// same serial is reused.
		assertEquals(65432, prefs.getRanking().lastTime);
		assertEquals(1, prefs.getRanking().serial);
		ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
		assertEquals("ベストタイム：0時間1分5秒432", ((TextView) main.findViewById(R.id.bestscore)).getText().toString());
	}

	@Test
	public void failedSendSaysSoAndCanGiveUp() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		ActRegister act = streakOf(5000);
		AlertDialog error = send(act, "bob");
		// With no server the send fails and nothing is saved; the positive button gives up and
		// still leads to Nextgame.
		assertEquals(act.getString(R.string.reg_send_error), message(error));
		assertEquals(0, prefs.getRanking().serial);
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Nextgame.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nextgameOffersTheNextGameInTheLocalesLayout() {
		Nextgame en = Robolectric.buildActivity(Nextgame.class).setup().get();
		assertEquals("Try the next game!", ((TextView) en.findViewById(R.id.reg_messagenext1)).getText().toString());
		en.findViewById(R.id.btn_acchi4).performClick();
		assertEquals(ActGame.class.getName(), shadowOf(en).getNextStartedActivity().getComponent().getClassName());

		Locale.setDefault(Locale.JAPAN);
		Nextgame ja = Robolectric.buildActivity(Nextgame.class).setup().get();
		assertEquals("次のゲームに挑戦しよう！", ((TextView) ja.findViewById(R.id.reg_messagenext1)).getText().toString());
	}

	@Test
	public void rankviewShowsTheListAndSendsOtherSitesToTheBrowser() {
		Preferences.Ranking r = prefs.getRanking();
		r.serial = 7;
		prefs.saveRanking(r);
		Rankview act = Robolectric.buildActivity(Rankview.class).setup().get();
		WebView web = act.findViewById(R.id.webview);
		// The list URL carries the saved serial as its s parameter.
		assertEquals("http://www.ranking.example/ranking/ranking011/ranking_list.php?s=7", shadowOf(web).getLastLoadedUrl());

		shadowOf(web).setCanGoBack(true);
		// While the web view has history, Back is taken by the web view instead of closing the
		// activity.
		assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());

		// Pages on the ranking host stay in the web view; any other host is handed to the browser
		// as ACTION_VIEW.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.ranking.example/ranking/x.php", null);
		assertEquals(null, shadowOf(act).getNextStartedActivity());
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://other.example/", null);
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://other.example/", i.getDataString());
	}
}
