package jp.co.gardario.acchi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * A figure that sways about its place once started                     *
 *                                                                      *
 ************************************************************************/
public class CMotion extends CFigure
{
	public static final long PERIOD = 1000;

	private final float swayX;
	private final float swayY;
	private long startTime = 0;

	/**
	 * swayX, swayY: the largest move from the place, in the design frame
	 */
	public CMotion( Bitmap bitmap, RectF place, float swayX, float swayY ) {
		super(bitmap, place);
		this.swayX = swayX;
		this.swayY = swayY;
	}

	/**
	 * Starts the motion on the first call after a reset.
	 */
	public CMotion start()
	{
		if( startTime == 0 ){
			startTime = System.currentTimeMillis();
		}
		return this;
	}

	public void reset() {
		startTime = 0;
	}

	@Override
	public CFigure drawOn( Canvas canvas, float dx, float dy )
	{
		float phase = 0f;
		if( startTime != 0 ){
			phase = (float)Math.sin(2 * Math.PI * (System.currentTimeMillis() - startTime) / PERIOD);
		}
		return super.drawOn(canvas, dx + swayX * scaleX * phase, dy + swayY * scaleY * phase);
	}
}
