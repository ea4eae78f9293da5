/*
 * Shows a next-game screen and starts ActGame when its button is tapped. The layout is Japanese or
 * English depending on the device locale.
 */
package jp.co.gardario.acchi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.Locale;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Next game Activity                                                   *
 *                                                                      *
 ************************************************************************/
public class Nextgame extends Activity
{
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Locale.JAPAN is language ja with country JP, so any other pair, including ja with
		// another country, gets the English layout.
		if (Locale.getDefault().equals(Locale.JAPAN)) {
			setContentView( R.layout.nextgame );
		} else {
			setContentView( R.layout.nextgameen );
		}

		// Both layouts need a btn_acchi4. Otherwise findViewById returns null and the next line
		// throws.
		Button nextButton = findViewById(R.id.btn_acchi4);
		nextButton.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v )
			{
				Intent i = new Intent(Nextgame.this, ActGame.class);
				// This activity isn't finished, so it stays on the back stack under the game.
				startActivity(i);
			}
		});
	}
}
