/*
 * Checks the clock widget's alarm loop: onUpdate schedules an alarm, each firing redraws the clock
 * and re-arms the alarm, and onDisabled cancels it. RecordingAppWidgetManager replaces the host's
 * update call and keeps the last RemoteViews. The test inflates those views into a FrameLayout and
 * reads the digit, am/pm and alpaca images by resource id. The time zone is shifted before each
 * firing to pick the hour, then restored after the test.
 */
package jp.co.gardario.acchi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DigitalClockWidgetProviderTest.RecordingAppWidgetManager.class)
public class DigitalClockWidgetProviderTest {

	/** the host's part: records the views pushed to the provider's widgets */
	@Implements(AppWidgetManager.class)
	public static class RecordingAppWidgetManager extends ShadowAppWidgetManager {
		/**
		 * Static so the test can read it without a handle on the shadow instance; each update
		 * overwrites it, so it must be read right after a firing.
		 */
		static RemoteViews last;

		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			last = views;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** fires the pending alarm at a time zone where it is now hour o'clock; the clock it shows */
	private FrameLayout alarmAt(int hour) {
		// Picks a whole-hour offset from UTC so that local time shows the requested hour; at 13
		// UTC, asking for 22 gives (22 - 13 + 24) % 24 = 9 hours. A whole-hour offset leaves the
		// minutes unchanged.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(new SimpleTimeZone(((hour - utcHour + 24) % 24) * 3600000, "test"));
		try {
			// Fires the alarm the provider scheduled, as the system would, then idles the main
			// looper so the redraw runs.
			alarms.peekNextScheduledAlarm().operation.send();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
		FrameLayout parent = new FrameLayout(app);
		parent.addView(RecordingAppWidgetManager.last.apply(app, parent));
		return parent;
	}

	private static int shown(FrameLayout clock, int id) {
		ImageView v = clock.findViewById(id);
		// 0 marks an empty image slot, so an absent digit can be compared with assertEquals.
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private static final int[] FIG = {R.drawable.fig0, R.drawable.fig1, R.drawable.fig2, R.drawable.fig3,
			R.drawable.fig4, R.drawable.fig5, R.drawable.fig6, R.drawable.fig7, R.drawable.fig8, R.drawable.fig9};

	@Test
	public void alarmsKeepTheClockAndAlpacaGoingUntilDisabled() {
		DigitalClockWidgetProvider provider = new DigitalClockWidgetProvider();
		long now = System.currentTimeMillis();
		provider.onUpdate(app, AppWidgetManager.getInstance(app), new int[] {1});
		long first = alarms.peekNextScheduledAlarm().triggerAtTime;
		// The first tick is due within 200 ms of onUpdate.
		assertTrue(first > now && first <= now + 200);
		FrameLayout views = new FrameLayout(app);
		views.addView(RecordingAppWidgetManager.last.apply(app, views));
		views.findViewById(R.id.alp).performClick();
		assertEquals(ActMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		FrameLayout clock = alarmAt(22);
		clock.findViewById(R.id.alp).performClick(); // a host rebuilding from the clock's views
		assertEquals(ActMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		int min = Calendar.getInstance().get(Calendar.MINUTE);
		// At 22 the clock is in 12-hour form: the tens slot shows fig10, the ones slot is empty,
		// and pm is shown.
		assertEquals(R.drawable.fig10, shown(clock, R.id.imageViewhour1));
		assertEquals(0, shown(clock, R.id.imageViewhour0));
		assertEquals(R.drawable.pm, shown(clock, R.id.ampm));
		// The minutes are split into two digits; for example, 47 shows fig4 and then fig7.
		assertEquals(FIG[min / 10], shown(clock, R.id.imageViewmin1));
		assertEquals(FIG[min % 10], shown(clock, R.id.imageViewmin2));
		int[] alpacas = {R.drawable.alpaca1, R.drawable.alpaca2, R.drawable.alpaca1, R.drawable.alpaca3};
		long next = alarms.peekNextScheduledAlarm().triggerAtTime;
		// While the alpaca animates, alarms land on 2-second boundaries, and the frame shown
		// belongs to the tick before next, cycling alpaca1, 2, 1, 3; a next of 10000 gives (5 - 1)
		// % 4 = 0, which is alpaca1.
		assertEquals(0, next % 2000);
		assertEquals(alpacas[(int) (next / 2000 - 1) % 4], shown(clock, R.id.alp));

		clock = alarmAt(3);
		// At 3 the tens slot is blank and the ones slot shows fig3 with am; the alpaca stays on
		// its first frame and the next alarm falls on a whole minute.
		assertNull(clock.<ImageView>findViewById(R.id.imageViewhour1).getDrawable());
		assertEquals(R.drawable.fig3, shown(clock, R.id.imageViewhour0));
		assertEquals(R.drawable.am, shown(clock, R.id.ampm));
		assertEquals(R.drawable.alpaca1, shown(clock, R.id.alp));
		assertEquals(0, alarms.peekNextScheduledAlarm().triggerAtTime % 60000);

		provider.onDisabled(app);
		// Disabling the widget leaves no alarm scheduled.
		assertNull(alarms.peekNextScheduledAlarm());
	}
}
