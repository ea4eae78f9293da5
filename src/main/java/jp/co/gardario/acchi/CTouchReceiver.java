/*
 * Holds one tap point. Every accessor is synchronized, so one instance can be shared between
 * threads. A point counts only once both setX and setY have run. clear drops that state but keeps
 * the old values, which getX and getY still return.
 */
package jp.co.gardario.acchi;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Touch point of a tap                                                 *
 *                                                                      *
 ************************************************************************/
public class CTouchReceiver
{
	private float x;
	private float y;
	private boolean xSet = false;
	private boolean ySet = false;

	public synchronized void setX( float x ) {
		this.x = x;
		this.xSet = true;
	}
	public synchronized void setY( float y ) {
		this.y = y;
		this.ySet = true;
	}
	public synchronized float getX() {
		return x;
	}
	public synchronized float getY() {
		return y;
	}

	public synchronized boolean isSet() {
		return xSet && ySet;
	}

	public synchronized void clear() {
		xSet = false;
		ySet = false;
	}
}
