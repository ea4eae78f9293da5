/*
 * Builds the title screen. Before any layout, it asks a remote check URL for a status word and,
 * depending on the answer, opens an announcement page in a browser. It then lays out the screen
 * and shows the saved best time. Five buttons are wired to the stage screen, the ranking and link
 * web pages, a share message and the rank view screen. The best time comes from the ranking record
 * kept by Preferences, and only its lastTime field is read here.
 */
package jp.co.gardario.acchi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Main Activity                                                        *
 *                                                                      *
 ************************************************************************/
public class ActMain extends Activity
{
	private Preferences preferences;
	private ProRunCheck proRunCheck;
	/**
	 * Queried once per onCreate; its response decides which of the two announcement pages below,
	 * if any, is opened.
	 */
	private String scriptURL = "http://www.game-site.example/appsys/acchi/d001.php";
	private String announceURL = "http://www.game-site.example/appsys/acchi/001.html";
	private String announcemesURL = "http://www.game-site.example/appsys/acchi/002.html";

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * on creating
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//ProRunCheck
		try {
			// Any exception thrown by the check is swallowed, including the NullPointerException
			// from a null response reaching equals, so a failed check lets the screen load as
			// usual.
			proRunCheck = new ProRunCheck();
			String checkFlag;
			checkFlag = proRunCheck.doGet(scriptURL);

			// "NG" opens the first announcement page and calls finish(); "Mes" opens the second
			// page but keeps this activity; any other answer opens nothing.
			if( checkFlag.equals("NG") ){
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(announceURL));
				startActivity(intent);
				finish();
			} else if (checkFlag.equals("Mes") )	{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(announcemesURL));
				startActivity(intent);
			}
		} catch (Exception e) {
		}

		// requestWindowFeature has to be called before setContentView, otherwise the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView( R.layout.act_main );

		this.preferences = new Preferences(this);

		// lastTime is in milliseconds and is split into hours, minutes, seconds and a millisecond
		// remainder. For example, 3723456 gives lastTimeSec 3723 and msec 456, then s 3, m
		// (3720/60)%60 = 2 and h (3723-3-120)/3600 = 1, shown as 1時間2分3秒456.
		long lastTime = this.preferences.getRanking().lastTime;
		long lastTimeSec = lastTime / 1000;
		int lastTimeMsec = (int) lastTime - ((int) (lastTime / 1000)) * 1000;
		int s = (int) (lastTimeSec % 60);
		int m = (int) (lastTimeSec - s) / 60 % 60;
		int h = (int) (lastTimeSec - s - m*60) / 3600;
		String msg = String.format("ベストタイム：%d時間%d分%d秒%d", h, m, s, lastTimeMsec);

		TextView txBest = findViewById(R.id.bestscore);
		txBest.setText(msg);

		Button startButton = findViewById(R.id.btn_play);
		startButton.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				// Leads to the stage screen, not directly into a game.
				Intent stageIntent = new Intent(ActMain.this, ActStage.class);
				startActivity(stageIntent);
			}
		});

		//Ranking
		Button btnRanking = findViewById(R.id.btn_ranking);
		btnRanking.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
					// The target address is read from a string resource rather than written into
					// the code, so it can change without touching this listener.
					String urlString = getResources().getString(R.string.url_ranking);
					Uri uri = Uri.parse(urlString);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
			}
		});

		//Link
		Button btnlink = findViewById(R.id.btn_link);
		btnlink.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
					String urlString = getResources().getString(R.string.url_link);
					Uri linkUri = Uri.parse(urlString);
					Intent linkIntent = new Intent(Intent.ACTION_VIEW, linkUri);
					startActivity(linkIntent);
			}
		});

		//Mail
		Button btnmail = findViewById(R.id.btn_mail);
		btnmail.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				// ACTION_SEND with type text/plain lets the user pick any app that shares text.
				// The Japanese subject and body are used only when the default locale equals
				// Locale.JAPAN (ja_JP); every other locale gets the English text.
				Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);
				mailIntent.setType("text/plain");
				if (Locale.getDefault().equals(Locale.JAPAN)) {
					mailIntent.putExtra(Intent.EXTRA_SUBJECT, "無料ゲーム あっち向いてホイ");
					mailIntent.putExtra(Intent.EXTRA_TEXT, "無料ｹﾞｰﾑ あっち向いてホイ! http://play.google.com/store/apps/details?id=jp.co.gardario.acchi");
				} else {
					mailIntent.putExtra(Intent.EXTRA_SUBJECT, "FreeGame 1-2-3!");
					mailIntent.putExtra(Intent.EXTRA_TEXT, "1-2-3!  http://play.google.com/store/apps/details?id=jp.co.gardario.acchi");
				}
				startActivity(mailIntent);

			}
		});

		//Rankingview
		Button titleLinkButton = findViewById(R.id.link_at_top_text);
		titleLinkButton.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
					// Opens the Rankview activity inside the app, unlike the ranking button above,
					// which hands a web address to a browser.
					Intent rankview = new Intent(ActMain.this, Rankview.class);
					startActivity(rankview);

			}
		});
	}

}
