/*
 * Records one flick stroke as a start point, an end point and three flags. setStart opens a new
 * stroke. setEnd may be called any number of times after it, and each call moves the end. getAngle
 * reduces the stroke to the direction of its larger axis. The finished flag is kept only for
 * callers, and no computation here reads it.
 */
package jp.co.gardario.acchi;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Stroke of a flick                                                    *
 *                                                                      *
 ************************************************************************/
public class CGestureReceiver
{
	private float startX;
	private float startY;
	private float endX;
	private float endY;
	private boolean started = false;
	private boolean ended = false;
	private boolean finished = false;

	public void setStart( float x, float y )
	{
		this.startX = x;
		this.startY = y;
		this.started = true;
		// A new touch-down drops any older end and finished state, so a stale end point can't pair
		// with the new start.
		this.ended = false;
		this.finished = false;
	}

	public void setEnd( float x, float y )
	{
		this.endX = x;
		this.endY = y;
		this.ended = true;
	}

	public float getStartX() {
		return startX;
	}
	public float getStartY() {
		return startY;
	}
	public float getEndX() {
		return endX;
	}
	public float getEndY() {
		return endY;
	}

	/**
	 * whether a stroke is there: a touch-down and a point after it
	 */
	public boolean isSet() {
		return started && ended;
	}

	public float getDistanceH() {
		// Returns 0 until both points exist, so an incomplete stroke comes out of getAngle as
		// notSet.
		return isSet() ? endX - startX : 0f;
	}
	public float getDistanceV() {
		return isSet() ? endY - startY : 0f;
	}

	public boolean isFinished() {
		return finished;
	}
	public void setFinished( boolean finished ) {
		this.finished = finished;
	}

	public void clear()
	{
		// Only the flags are reset. The old coordinates stay, but isSet makes the distance methods
		// ignore them.
		started = false;
		ended = false;
		finished = false;
	}

	/**
	 * The angle of the stroke's larger axis; the screen's y grows downwards.
	 */
	public CAngle getAngle()
	{
		float h = getDistanceH();
		float v = getDistanceV();
		// Covers both no stroke at all and a stroke that ends where it began.
		if( h == 0f && v == 0f ){
			return CAngle.notSet();
		} else if( Math.abs(h) >= Math.abs(v) ){
			return h > 0 ? CAngle.right() : CAngle.left();
		} else {
			// A positive v means the finger moved down the screen. For example, h=10, v=-50 gives
			// up.
			return v > 0 ? CAngle.down() : CAngle.up();
		}
	}

	public String toString() {
		return String.format("start=(%f,%f) end=(%f,%f) set=%b finished=%b",
				startX, startY, endX, endY, isSet(), finished);
	}
}
