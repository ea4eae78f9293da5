/*
 * Shows an information screen with two text panels filled from HTML string resources, plus a
 * button that starts the game. Both panels sit in one ScrollView. Each of the two tab buttons
 * makes its own panel visible, hides the other and scrolls back to the top. The play button opens
 * ActGame, and the widget panel is the one shown on first display.
 */
package jp.co.gardario.acchi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Stage Activity                                                       *
 *                                                                      *
 ************************************************************************/
public class ActStage extends Activity
{
	@Override
	protected void onResume()
	{
		// Every return to this screen resets the scroll position to the top before the base
		// onResume runs.
		ScrollView scroll = findViewById(R.id.scroll);
		scroll.scrollTo(0, 0);

		super.onResume();
	}

	/**
	 * on creating
	 */
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView( R.layout.act_stage );

		// Declared final so the click listeners below can capture these views.
		final TextView widgetTitle = findViewById(R.id.tx_widget_title);
		// Html.fromHtml turns markup in the resource into styled text, so tags in these strings
		// are rendered instead of shown literally.
		widgetTitle.setText(Html.fromHtml(getResources().getString(R.string.widget01_title)));

		final TextView widget = findViewById(R.id.tx_widget);
		widget.setText(Html.fromHtml(getResources().getString(R.string.widget01)));

		final TextView lectureTitle = findViewById(R.id.tx_lecture_title);
		lectureTitle.setText(Html.fromHtml(getResources().getString(R.string.lecture01_title)));

		final TextView lecture = findViewById(R.id.tx_lecture);
		lecture.setText(Html.fromHtml(getResources().getString(R.string.lecture01)));

		// This initial state matches the widget button's handler, so the screen opens on the
		// widget panel.
		widgetTitle.setVisibility(View.VISIBLE);
		widget.setVisibility(View.VISIBLE);
		lectureTitle.setVisibility(View.GONE);
		lecture.setVisibility(View.GONE);

		final ScrollView scroll = findViewById(R.id.scroll);

		Button widgetButton = findViewById(R.id.btn_widget);
		widgetButton.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				widgetTitle.setVisibility(View.VISIBLE);
				widget.setVisibility(View.VISIBLE);
				lectureTitle.setVisibility(View.GONE);
				lecture.setVisibility(View.GONE);

				// The ScrollView keeps its offset across visibility changes, so each switch
				// scrolls back to show the new panel from its start.
				scroll.scrollTo(0, 0);
			}
		});

		Button aboutButton = findViewById(R.id.btn_about);
		aboutButton.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				widgetTitle.setVisibility(View.GONE);
				widget.setVisibility(View.GONE);
				lectureTitle.setVisibility(View.VISIBLE);
				lecture.setVisibility(View.VISIBLE);

				scroll.scrollTo(0, 0);
			}
		});

		Button startButton = findViewById(R.id.btn_play);
		startButton.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				Intent i = new Intent(ActStage.this, ActGame.class);
				startActivity(i);
			}
		});
	}
}
