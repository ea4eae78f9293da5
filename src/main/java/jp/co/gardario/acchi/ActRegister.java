/*
 * Lets the player register a finishing time on an online ranking after a winning streak. onCreate
 * computes the elapsed time from the saved match result, resets the streak count and shows the
 * time. send() builds a query and starts a background thread. run() performs the HTTP GET, pulls
 * serial and rank out of the reply and posts the outcome to the finished handler. That handler
 * runs on the UI thread, updates the saved ranking and shows one of the dialogs built in
 * onCreateDialog.
 */
package jp.co.gardario.acchi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActRegister extends Activity implements Runnable
{
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog. DIALOG_RANK means the
	 * stored best time was kept; DIALOG_RANK_BEST means this run replaced it.
	 */
	public final static int DIALOG_RANK = 23;
	public final static int DIALOG_RANK_BEST = 22;
	public final static int DIALOG_SEND_ERROR = 21;
	public final static int DIALOG_NAME = 1;

	/**
	 * Milliseconds, applied separately to connecting and to reading in run().
	 */
	public final static int TIME_OUT = 3000;

	public enum SendStatus
	{
		INIT,
		SUCCESS,
		ERROR,
	};
	/**
	 * Reset to INIT by send() and set to SUCCESS or ERROR by the worker thread before it posts to
	 * the handler.
	 */
	private SendStatus sendStatus = SendStatus.INIT;

	/**
	 * Elapsed time of the streak in whole seconds; playingTimeMsec holds the same span in
	 * milliseconds and is the value that is sent and stored.
	 */
	private long playingTime;
	private long playingTimeMsec;
	private String nickname;
	private String scriptURL;
	private String query;

	private Preferences preferences;
	private ProgressDialog progressDialog;

	/**
	 * Send ボタンが押された場合
	 */
	private void send()
	{
		this.sendStatus = SendStatus.INIT;

		EditText txName = this.findViewById(R.id.reg_name);
		// The trimmed name is written back so the field shows exactly what will be sent; a name
		// made only of spaces counts as empty.
		String name = txName.getText().toString().trim();
		txName.setText(name);

		//テキストの必須チェック
		if( "".equals(name) ){
			showDialog(DIALOG_NAME);
		}

		else {
			Preferences.Ranking ranking = this.preferences.getRanking();
			// A stored serial below 1 means no server entry has been saved yet, so mode f is sent
			// with serial 0; otherwise mode r sends the saved serial.
			if( ranking.serial < 1 ){
				this.query = "m=f&serial=0&nickname=%s&data=%d";
				// The name is URL-encoded so spaces and symbols survive inside the query string;
				// this one-argument encode uses the platform default charset.
				this.query = String.format(this.query, URLEncoder.encode(name), this.playingTimeMsec);
			} else {
				this.query = "m=r&serial=%d&nickname=%s&data=%d";
				this.query = String.format(this.query, ranking.serial, URLEncoder.encode(name), this.playingTimeMsec);
			}

			this.nickname = name;

			// The progress dialog stays up until the finished handler dismisses it, on success and
			// on failure alike.
			this.progressDialog =
				ProgressDialog.show(this, "", getResources().getString(R.string.reg_now_sendeing), true);
			Thread t = new Thread(this);
			t.start();
		}
	}

	/**
	 * ランキングに追加
	 */
	public void run()
	{
		int serial = 0;
		int rank = 0;

		try
		{
			URL url = new URL(this.scriptURL + "?" + this.query);
			URLConnection conn = url.openConnection();

			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);

			InputStream in = conn.getInputStream();
			InputStreamReader reader = new InputStreamReader(in);
			// At most 100 characters of the reply are read; the loop stops when the buffer is full
			// or read returns -1 or 0.
			char[] buf = new char[100];
			int len = 0, n;
			while( len < buf.length && (n = reader.read(buf, len, buf.length - len)) > 0 ){
				len += n;
			}
			reader.close();

			// valueOf(buf) takes all 100 chars, so unfilled slots remain as '\0' after the reply
			// text. The regexes below use only the first match of each key; for example, a reply
			// of serial=15&rank=3 gives serial 15 and rank 3.
			String res = String.valueOf(buf);

			// The 1-to-9-digit limit keeps parseInt inside int range. A reply lacking either key
			// throws, ends in the generic catch and is treated as a failure.
			Pattern pSerial = Pattern.compile("serial=([0-9]{1,9})");
			Matcher mSerial = pSerial.matcher(res);
			if( mSerial.find() ){
				serial = Integer.parseInt(mSerial.group(1));
			} else {
				throw new Exception("value as serial is not set in api-response");
			}

			Pattern pRank = Pattern.compile("rank=([0-9]{1,9})");
			Matcher mRank = pRank.matcher(res);
			if( mRank.find() ){
				rank = Integer.parseInt(mRank.group(1));
			} else {
				throw new Exception("value as rank is not set in api-response");
			}

			this.sendStatus = SendStatus.SUCCESS;
		}

		catch (MalformedURLException e) {
			this.sendStatus = SendStatus.ERROR;
		}

		catch (IOException e) {
			this.sendStatus = SendStatus.ERROR;
		}

		catch (Exception e) {
			this.sendStatus = SendStatus.ERROR;
		}

		// Failure is signalled by a message carrying no data; success carries serial and rank
		// under the keys the handler reads back.
		if( this.sendStatus != SendStatus.SUCCESS ){
			this.finished.sendEmptyMessage(0);
		}

		else {
			Bundle b = new Bundle();
			b.putInt("serial", serial);
			b.putInt("rank", rank);
			Message msg = Message.obtain();
			msg.setData(b);
			this.finished.sendMessage(msg);
		}
	}

	/**
	 * ランキング追加後のイベントハンドラ
	 */
	private Handler finished = new Handler()
	{
		// Created without a Looper argument while the activity object is constructed on the UI
		// thread, so this handler runs there and may touch views and dialogs.
		public void handleMessage( Message msg )
		{
			ActRegister.this.progressDialog.dismiss();

			// peekData() is null for the empty message sent on error
			Bundle b = msg.peekData();
			if( b == null ){
				ActRegister.this.showDialog(DIALOG_SEND_ERROR);
			} else {
				long lastTime = ActRegister.this.preferences.getRanking().lastTime;
				int dialog;
				// A stored best between 1 and this run's time is equal or faster, so it is kept; a
				// stored 0 or a slower stored time makes this run the new best. For example,
				// stored 50000 with run 62000 gives DIALOG_RANK and keeps 50000, while stored 0
				// gives DIALOG_RANK_BEST and saves 62000.
				if( 1 <= lastTime && lastTime <= ActRegister.this.playingTimeMsec ){
					dialog = DIALOG_RANK;
				} else {
					dialog = DIALOG_RANK_BEST;
				}

				Preferences.Ranking ranking = new Preferences.Ranking();
				ranking.nickname = ActRegister.this.nickname;
				ranking.serial = b.getInt("serial");
				ranking.lastRank = b.getInt("rank");
				if( 1 <= lastTime && lastTime <= ActRegister.this.playingTimeMsec ){
					ranking.lastTime = lastTime;
				} else {
					ranking.lastTime = ActRegister.this.playingTimeMsec;
				}
				// Saved before showDialog because onCreateDialog reads lastRank back from
				// preferences to build its message.
				ActRegister.this.preferences.saveRanking(ranking);

				ActRegister.this.showDialog(dialog);
			}
		}
	};

	/**
	 * on creating
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.preferences = new Preferences(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView( R.layout.act_register );

		Button sendButton = findViewById(R.id.btn_reg);
		sendButton.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				send();
			}
		});

		EditText txNickname = findViewById(R.id.reg_name);
		// A saved nickname is offered as the default so the player need not retype it.
		if( !("".equals(this.preferences.getRanking().nickname)) ){
			txNickname.setText(this.preferences.getRanking().nickname);
		}

		Preferences.MatchResult mr = this.preferences.getMatchResult();
		// The streak time is the gap in milliseconds between lastPlayDate and serialWinEntryDate.
		this.playingTimeMsec = mr.lastPlayDate.getTime() - mr.serialWinEntryDate.getTime();
		this.playingTime = this.playingTimeMsec / 1000;

		// The streak counter is cleared and saved as soon as this screen opens, whether or not the
		// player sends afterwards.
		mr.serialWin = 0;
		this.preferences.saveMatchResult(mr, true);

		// Same split as the title screen: 62500 ms gives playingTime 62, so s 2, m 1, h 0 and msec
		// 500.
		int msec = (int)this.playingTimeMsec - ((int) (this.playingTimeMsec / 1000)) * 1000;
		int s = (int) (this.playingTime % 60);
		int m = (int) (this.playingTime - s) / 60 % 60;
		int h = (int) (this.playingTime - s - m*60) / 3600;

		String msg;
		if (Locale.getDefault().equals(Locale.JAPAN)) {
			msg = String.format("おめでとう！%d時間%d分%d秒%dで３連勝を達成しました！ハイスコア登録しよう。登録すると" +
					"ﾆｯｸﾈｰﾑがﾗﾝｷﾝｸﾞに掲載されます。", h, m, s, msec);
		} else {
			msg = String.format("congratulations! You win 3 times continuously in %d:%d:%d.%d."
					+ " If you register, your nickname is listed in Ranking.", h, m, s, msec);
		}

		TextView txMsg = findViewById(R.id.reg_message);
		txMsg.setText(msg);

		// Read during creation, before any click can reach send(), so run() has the endpoint it
		// needs.
		this.scriptURL = getResources().getString(R.string.url_ranking_api);
	}

	/**
	 * ダイアログ生成
	 */
	@Override
	protected Dialog onCreateDialog( int id )
	{
		String alertMessage;
		String no = null;
		String yes;
		// The no-button label stays null for the two rank dialogs, which show a single button.
		switch( id ){
			case DIALOG_RANK :
				alertMessage = String.format(getResources().getString(R.string.reg_ranking_not_updated), this.preferences.getRanking().lastRank);
				yes = getResources().getString(R.string.reg_ranking_close);
				break;
			case DIALOG_RANK_BEST :
				alertMessage = String.format(getResources().getString(R.string.reg_ranking_updated), this.preferences.getRanking().lastRank);
				yes = getResources().getString(R.string.reg_ranking_close);
				break;
			case DIALOG_NAME :
				alertMessage = getResources().getString(R.string.reg_alert_name_empty);
				yes = getResources().getString(R.string.reg_alert_yes);
				no = getResources().getString(R.string.reg_alert_no);
				break;

			case DIALOG_SEND_ERROR :
				alertMessage = getResources().getString(R.string.reg_send_error);
				yes = getResources().getString(R.string.reg_alert_yes);
				no = getResources().getString(R.string.reg_alert_no);
				break;
			default :
				return null;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(alertMessage);
		// Not cancelable, so Back cannot close the dialog and the user has to press one of its
		// buttons.
		builder.setCancelable(false);

		switch( id ){
			case DIALOG_RANK :
			case DIALOG_RANK_BEST :
				// Both rank results lead on to Nextgame after the dialog is dismissed.
				builder.setNegativeButton(yes,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
						Intent i = new Intent(ActRegister.this, Nextgame.class);
						startActivity(i);
					}
				});
				break;

			case DIALOG_SEND_ERROR :
			case DIALOG_NAME :
				// For the name and send-error dialogs, the yes label sits on the negative button
				// and only closes the dialog, leaving the user here to retry. The no label on the
				// positive button cancels and moves on to Nextgame without registering.
				builder.setNegativeButton(yes,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id )
					{
						dialog.dismiss();
					}
				});

				builder.setPositiveButton(no,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id )
					{
						dialog.cancel();
						Intent i = new Intent(ActRegister.this, Nextgame.class);
						startActivity(i);
					}
				});
				break;
		}

		return builder.create();
	}

}
