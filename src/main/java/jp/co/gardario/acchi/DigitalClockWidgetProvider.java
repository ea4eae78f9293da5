/*
 * Runs a home-screen clock widget that draws the current hour and minute from digit images and
 * animates an alpaca picture. It refreshes itself through a chain of AlarmManager broadcasts
 * addressed to this same provider. onUpdate attaches the tap action, pushes the layout and arms
 * the first alarm. Each alarm arrives in onReceive, which calls updateClock to redraw every
 * instance and arm the next alarm: every 2 seconds from 6 o'clock on, and every minute before
 * that. getAlermPendingIntent builds the one broadcast PendingIntent that setInterval arms and
 * onDisabled cancels, so both must keep building it the same way.
 */
package jp.co.gardario.acchi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.Calendar;

/**
 * Holds no instance state, since the framework may create a new receiver instance for each
 * broadcast; everything carried from one update to the next lives in the pending alarm.
 */
public class DigitalClockWidgetProvider extends AppWidgetProvider {

	/**
	 * Custom broadcast action that marks an alarm tick; onReceive compares the incoming action
	 * against it with equals, so the alarm intent and the check must both use this same constant.
	 */
	private static final String SETACTION_ACCHI3_INTERVAL = "jp.co.gardario.acchi;";
	/**
	 * Alarm step and alpaca frame length from 6 o'clock on, in milliseconds; updateClock uses it
	 * both to schedule the next tick and to pick the animation frame.
	 */
	private static final long interval = 2000; // 2秒
	/**
	 * Alarm step in milliseconds before 6 o'clock, when the alpaca stays still.
	 */
	private static final long interval1 = 60000; // 1分

	/**
	 * AlarmManagerに登録するPendingIntentを取得します
	 * 
	 * @param context
	 * @return PendingIntent
	 */
	private PendingIntent getAlermPendingIntent(Context context) {

		// AlarmManagerの通知をこのウィジェット自身で受け取るIntent
		Intent alarmIntent = new Intent(context,
				DigitalClockWidgetProvider.class);
		// Pointing the intent at this class with the custom action delivers the alarm straight
		// back to onReceive.
		alarmIntent.setAction(DigitalClockWidgetProvider.SETACTION_ACCHI3_INTERVAL);
		// Request code 0 and flags 0 with an equal intent yield the same PendingIntent on every
		// call, which lets setInterval replace the pending alarm and onDisabled cancel it.
		return PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

	}
	/**
	 * The parameter shadows the interval field, so the caller chooses the step; the shown calls
	 * pass 2000, 60000 or 100.
	 */
	private void setInterval(Context context, long interval) {

		// AlarmManager.set replaces any alarm already armed with the same PendingIntent, so only
		// one tick is pending at a time; RTC alarms do not wake the device, so a tick due while it
		// sleeps is delivered once it wakes.
		PendingIntent carryout = getAlermPendingIntent(context);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// Rounding down to a multiple of interval and adding one step puts the alarm on the next
		// boundary: with 60000 and a time of 125300 ms the alarm is set for 180000, the start of
		// the next minute.
		long currentTime = System.currentTimeMillis();

		// 次のアラーム時刻（intervalの区切りに揃える）
		long nextCommunicationTime = ((currentTime / interval) * interval)
				+ interval;

		// 次への時間をセットします nextTime[mSec]
		am.set(AlarmManager.RTC, nextCommunicationTime, carryout);

	}
	
	/**
	 * Redraws the clock from the current time, then arms the next tick before pushing the views,
	 * so every tick schedules its successor and the chain keeps running.
	 */
	private void updateClock(Context context) {

	
		ComponentName cn = new ComponentName(context,
				DigitalClockWidgetProvider.class);

		// Built anew on each tick and pushed whole to the widget at the end of this method.
		RemoteViews rv = new RemoteViews(context.getPackageName(),R.layout.appwidget_layout);
		// These views replace those of onUpdate, so they carry its tap on the alpaca too.
		rv.setOnClickPendingIntent(R.id.alp, PendingIntent.getActivity(context, 0, new Intent(context, ActMain.class), 0));
		

		// Read once here and used only for the alpaca frame below.
		long currentTime = System.currentTimeMillis();

		// Calendar uses the default time zone and locale, so HOUR_OF_DAY gives the local hour from
		// 0 to 23.
		Calendar calendar = Calendar.getInstance();

		int hour = calendar.get(Calendar.HOUR_OF_DAY);


		int min = calendar.get(Calendar.MINUTE);
		// Converts the 24-hour value to a 12-hour display. Single-digit hours go into
		// imageViewhour0, while 10, 11 and 12 are drawn as one image in imageViewhour1 and
		// imageViewhour0 is given resource 0 so it shows nothing. For example, 22 clears
		// imageViewhour0, shows fig10 and sets pm, and hour 0 shows fig0 with am.
		switch(hour){
		case (0):
			rv.setImageViewResource(R.id.imageViewhour1, 0);
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig0);
			rv.setImageViewResource(R.id.ampm, R.drawable.am);
			break;
		case (1):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig1);
			break;
		case (2):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig2);
			break;
		case (3):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig3);
			break;
		case (4):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig4);
			break;
		case (5):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig5);
			break;
		case (6):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig6);
			break;
		case (7):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig7);
			break;
		case (8):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig8);
			break;
		case (9):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig9);
			break;
		case (10):
			rv.setImageViewResource(R.id.imageViewhour0, 0);
			rv.setImageViewResource(R.id.imageViewhour1, R.drawable.fig10);
			break;
		case (11):
			rv.setImageViewResource(R.id.imageViewhour0, 0);
			rv.setImageViewResource(R.id.imageViewhour1, R.drawable.fig11);
			break;
		case (12):
			rv.setImageViewResource(R.id.imageViewhour0, 0);
			rv.setImageViewResource(R.id.imageViewhour1, R.drawable.fig12);
			rv.setImageViewResource(R.id.ampm, R.drawable.pm);
			break;
		case (13):
			rv.setImageViewResource(R.id.imageViewhour1, 0);
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig1);
			rv.setImageViewResource(R.id.ampm, R.drawable.pm);
			break;
		case (14):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig2);
			rv.setImageViewResource(R.id.ampm, R.drawable.pm);
			break;
		case (15):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig3);
			rv.setImageViewResource(R.id.ampm, R.drawable.pm);
			break;
		case (16):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig4);
			rv.setImageViewResource(R.id.ampm, R.drawable.pm);
			break;
		case (17):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig5);
			rv.setImageViewResource(R.id.ampm, R.drawable.pm);
			break;
		case (18):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig6);
			rv.setImageViewResource(R.id.ampm, R.drawable.pm);
			break;
		case (19):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig7);
			rv.setImageViewResource(R.id.ampm, R.drawable.pm);
			break;
		case (20):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig8);
			rv.setImageViewResource(R.id.ampm, R.drawable.pm);
			break;
		case (21):
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig9);
			rv.setImageViewResource(R.id.ampm, R.drawable.pm);
			break;
		case (22):
			rv.setImageViewResource(R.id.imageViewhour0, 0);
			rv.setImageViewResource(R.id.imageViewhour1, R.drawable.fig10);
			rv.setImageViewResource(R.id.ampm, R.drawable.pm);
			break;
		case (23):
			rv.setImageViewResource(R.id.imageViewhour0, 0);
			rv.setImageViewResource(R.id.imageViewhour1, R.drawable.fig11);
			rv.setImageViewResource(R.id.ampm, R.drawable.pm);
			break;
		case (24):
			rv.setImageViewResource(R.id.imageViewhour1, 0);
			rv.setImageViewResource(R.id.imageViewhour0, R.drawable.fig0);
			rv.setImageViewResource(R.id.ampm, R.drawable.am);
			break;

		}
		
		// Each minute from 0 to 59 has its own case. The tens digit goes to imageViewmin1 and the
		// ones digit to imageViewmin2, so 37 shows fig3 then fig7, and 5 shows fig0 then fig5 with
		// a leading zero.
		switch(min){
		case(0):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig0);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig0);
			break;
		case(1):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig0);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig1);
			break;
		case(2):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig0);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig2);
			break;
		case(3):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig0);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig3);
			break;
		case(4):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig0);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig4);
			break;
		case(5):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig0);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig5);
			break;
		case(6):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig0);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig6);
			break;
		case(7):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig0);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig7);
			break;
		case(8):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig0);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig8);
			break;
		case(9):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig0);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig9);
			break;
		case(10):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig1);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig0);
			break;
		case(11):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig1);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig1);
			break;
		case(12):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig1);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig2);
			break;
		case(13):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig1);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig3);
			break;
		case(14):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig1);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig4);
			break;
		case(15):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig1);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig5);
			break;
		case(16):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig1);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig6);
			break;
		case(17):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig1);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig7);
			break;
		case(18):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig1);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig8);
			break;
		case(19):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig1);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig9);
			break;
		case(20):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig2);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig0);
			break;
		case(21):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig2);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig1);
			break;
		case(22):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig2);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig2);
			break;
		case(23):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig2);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig3);
			break;
		case(24):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig2);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig4);
			break;
		case(25):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig2);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig5);
			break;
		case(26):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig2);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig6);
			break;
		case(27):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig2);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig7);
			break;
		case(28):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig2);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig8);
			break;
		case(29):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig2);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig9);
			break;
		case(30):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig3);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig0);
			break;
		case(31):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig3);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig1);
			break;
		case(32):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig3);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig2);
			break;
		case(33):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig3);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig3);
			break;
		case(34):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig3);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig4);
			break;
		case(35):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig3);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig5);
			break;
		case(36):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig3);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig6);
			break;
		case(37):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig3);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig7);
			break;
		case(38):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig3);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig8);
			break;
		case(39):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig3);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig9);
			break;
		case(40):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig4);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig0);
			break;
		case(41):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig4);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig1);
			break;
		case(42):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig4);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig2);
			break;
		case(43):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig4);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig3);
			break;
		case(44):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig4);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig4);
			break;
		case(45):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig4);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig5);
			break;
		case(46):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig4);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig6);
			break;
		case(47):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig4);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig7);
			break;
		case(48):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig4);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig8);
			break;
		case(49):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig4);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig9);
			break;
		case(50):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig5);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig0);
			break;
		case(51):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig5);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig1);
			break;
		case(52):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig5);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig2);
			break;
		case(53):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig5);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig3);
			break;
		case(54):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig5);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig4);
			break;
		case(55):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig5);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig5);
			break;
		case(56):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig5);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig6);
			break;
		case(57):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig5);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig7);
			break;
		case(58):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig5);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig8);
			break;
		case(59):
			rv.setImageViewResource(R.id.imageViewmin1, R.drawable.fig5);
			rv.setImageViewResource(R.id.imageViewmin2, R.drawable.fig9);
			break;
		default:
			break;
		}


		// 6時以降は2秒ごとにアルパカの画像を切り替える
		if(hour>5){

			// Counts 2-second steps since the epoch. Taking it mod 4 cycles alpaca1, alpaca2,
			// alpaca1, alpaca3, each held for one step, so a full cycle takes 8 seconds. For
			// example, at 10000 ms Byo is 5, 5 % 4 is 1, and alpaca2 shows.
			int Byo = (int)(currentTime / interval);
			switch (Byo % 4){
			case (0):
				rv.setImageViewResource(R.id.alp, R.drawable.alpaca1);
				break;
			case (1):
				rv.setImageViewResource(R.id.alp, R.drawable.alpaca2);
				break;
			case (2):
				rv.setImageViewResource(R.id.alp, R.drawable.alpaca1);
				break;
			case (3):
				rv.setImageViewResource(R.id.alp, R.drawable.alpaca3);
				break;
			}


		}else{

			// From 0 to 5 o'clock the still frame is shown, matching the one-minute tick.
			rv.setImageViewResource(R.id.alp, R.drawable.alpaca1);
		}
		
		// Arming the next alarm here keeps the chain alive. Because 60000 is a multiple of 2000,
		// both steps land on minute boundaries, so a new minute appears as it begins. A tick at
		// 5:59 arms a minute step that lands on 6:00, where hour 6 switches to 2-second steps.
		if(hour>5){
			setInterval(context, interval);
		}else{
			setInterval(context, interval1);
		}


		// Updating by ComponentName redraws every instance of this provider at once.
		AppWidgetManager aWm = AppWidgetManager.getInstance(context);
		aWm.updateAppWidget(cn, rv);

	}
	// ウィジェットが初回だけ呼ばれる
	@Override
	public void onEnabled(Context context) {
		// No alarm is armed here; the first tick comes from onUpdate.
		super.onEnabled(context);
	}

	// ウィジェット（インスタンス）ごとに呼ばれる。更新時間が設定された場合にも呼ばれる
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// appWidgetIds is not read; the update below reaches every instance through the
		// ComponentName.
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.appwidget_layout);
		Intent intent1 = new Intent(context, ActMain.class);
		// Tapping the alpaca opens ActMain; updateClock sets the same action again on the views it
		// pushes.
		PendingIntent pendingIntent1 = PendingIntent.getActivity(context, 0, intent1, 0);
		views.setOnClickPendingIntent(R.id.alp, pendingIntent1); 

		ComponentName widget = new ComponentName(context,DigitalClockWidgetProvider.class); 

		appWidgetManager.updateAppWidget(widget, views);
		// A 100 ms step puts the first tick on the next 100 ms boundary, so the full clock appears
		// almost at once instead of after a minute.
		setInterval(context, 100);
	}

	// Broadcastがあった場合にの呼ばれるメソッド
	@Override
	public void onReceive(Context context, Intent intent) {

		// Only alarm ticks with the custom action redraw the clock. The standard widget broadcasts
		// fall through to super.onReceive, which routes them to onUpdate, onEnabled, onDeleted and
		// onDisabled.
		if (DigitalClockWidgetProvider.SETACTION_ACCHI3_INTERVAL.equals(intent
				.getAction())) {

			updateClock(context);

		}

		super.onReceive(context, intent);

	}

	// ウィジェットが解除されるたびに呼ばれる
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// Removing one instance leaves the alarm running, since updates go to the provider's
		// ComponentName and still cover the remaining instances; only onDisabled stops the chain.
		super.onDeleted(context, appWidgetIds);
	}

	// ウィジェットが全て解除されたときに呼ばれる
	@Override
	public void onDisabled(Context context) {

		// Built exactly as in setInterval so that cancel matches the armed alarm and ends the
		// chain when the last widget is removed.
		PendingIntent carryout = getAlermPendingIntent(context);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(carryout);
		super.onDisabled(context);

	}

}
