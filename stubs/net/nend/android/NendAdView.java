/*
 * Stand-in for the ad service's banner view: the ad service is not rebuilt here. It shows a plain
 * placeholder banner and a new one on each loadAd().
 */
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class NendAdView extends TextView {

	private int count = 0;

	public NendAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		loadAd();
	}

	public void loadAd() {
		count++;
		setBackgroundColor(count % 2 == 0 ? Color.rgb(255, 224, 130) : Color.rgb(144, 202, 249));
		setTextColor(Color.BLACK);
		setText("AD " + count);
	}
}
