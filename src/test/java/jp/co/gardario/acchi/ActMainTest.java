/*
 * Drives the title activity ActMain under Robolectric, with HTTP routed to a local StandInServer
 * whose run-check answer each test picks. proxyTo sets the JVM proxy properties before launch, so
 * the check the activity makes while starting reaches that server. The @After hook clears them and
 * stops the server so no test leaks into the next. Tests then read the intents the activity
 * started and whether it is finishing.
 */
package jp.co.gardario.acchi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActMainTest {

	private StandInServer server;

	/** points the app's URLs at a stand-in server answering the run check with answer */
	static StandInServer proxyTo(String answer) throws Exception {
		// Port 0 lets the system choose a free port; getPort reports the one actually bound, which
		// the proxy property then names.
		StandInServer s = new StandInServer(0, answer);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.getPort()));
		return s;
	}

	/**
	 * Static so ActRegisterTest can share it; it tolerates null because a test may set the proxy
	 * without starting a server.
	 */
	static void stopProxy(StandInServer s) {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (s != null) {
			s.stop();
		}
	}

	@After
	public void stopServer() {
		stopProxy(server);
	}

	private ActMain launch() {
		return Robolectric.buildActivity(ActMain.class).setup().get();
	}

	/**
	 * Returns the intent the click started, or null if it started none; each call consumes one
	 * queued intent.
	 */
	private Intent click(ActMain act, int id) {
		act.findViewById(id).performClick();
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void titleScreenShowsBestAndOpensEachPage() throws Exception {
		server = proxyTo("OK");
		ActMain act = launch();
		// With no saved ranking the best time reads as all zeros.
		assertEquals("ベストタイム：0時間0分0秒0", ((TextView) act.findViewById(R.id.bestscore)).getText().toString());
		// An "OK" answer must start nothing and keep the activity open.
		assertNull(shadowOf(act).getNextStartedActivity());
		assertFalse(act.isFinishing());

		assertEquals(ActStage.class.getName(), click(act, R.id.btn_play).getComponent().getClassName());
		Intent ranking = click(act, R.id.btn_ranking);
		assertEquals(Intent.ACTION_VIEW, ranking.getAction());
		assertEquals(act.getString(R.string.url_ranking), ranking.getDataString());
		assertEquals(act.getString(R.string.url_link), click(act, R.id.btn_link).getDataString());
		Intent mail = click(act, R.id.btn_mail);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("FreeGame 1-2-3!", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Rankview.class.getName(), click(act, R.id.link_at_top_text).getComponent().getClassName());

		Preferences.Ranking r = new Preferences(act).getRanking();
		// Once saved as the best time, the next launch formats it by hours, minutes, seconds and
		// unpadded milliseconds.
		r.lastTime = 3723004; // 1h 2m 3s 4ms
		new Preferences(act).saveRanking(r);
		assertEquals("ベストタイム：1時間2分3秒4", ((TextView) launch().findViewById(R.id.bestscore)).getText().toString());
	}

	@Test
	public void runCheckNgOpensAnnouncementAndFinishes() throws Exception {
		// "NG" makes the activity open an announcement page in the browser and close itself.
		server = proxyTo("NG");
		ActMain act = launch();
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.game-site.example/appsys/acchi/001.html", i.getDataString());
		assertTrue(act.isFinishing());
	}

	@Test
	public void runCheckMesOpensMessageAndStays() throws Exception {
		server = proxyTo("Mes");
		ActMain act = launch();
		assertEquals("http://www.game-site.example/appsys/acchi/002.html", shadowOf(act).getNextStartedActivity().getDataString());
		assertFalse(act.isFinishing());
	}

	@Test
	public void runCheckWithoutServerStays() {
		// Port 1 is expected to refuse the connection, so the check fails; a failed check must
		// neither open a page nor finish the activity.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		ActMain act = launch();
		assertNull(shadowOf(act).getNextStartedActivity());
		assertFalse(act.isFinishing());
	}
}
