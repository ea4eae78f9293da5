package jp.co.gardario.acchi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * One image of a figure set, placed in the design frame                *
 *                                                                      *
 ************************************************************************/
public class CFigure
{
	/**
	 * The design frame that every figure's place is given in; it is scaled to the canvas.
	 */
	public static final float FRAME_WIDTH = 480f;
	public static final float FRAME_HEIGHT = 800f;
	protected static float scaleX = 1f;
	protected static float scaleY = 1f;

	protected final Bitmap bitmap;
	private final RectF place;
	private float shiftX = 0f;
	private float shiftY = 0f;

	/**
	 * where the figure was drawn last, on the canvas
	 */
	public RectF lastDstRect = new RectF();

	public CFigure( Bitmap bitmap, RectF place ) {
		this.bitmap = bitmap;
		this.place = place;
	}

	/**
	 * Scales the design frame to a canvas of width x height.
	 */
	public static void setCanvasSize( int width, int height ) {
		scaleX = width / FRAME_WIDTH;
		scaleY = height / FRAME_HEIGHT;
	}

	public CFigure drawOn( Canvas canvas ) {
		return drawOn(canvas, 0f, 0f);
	}

	/**
	 * Draws the figure at its place, moved by dx, dy on the canvas.
	 */
	public CFigure drawOn( Canvas canvas, float dx, float dy )
	{
		lastDstRect = new RectF(place.left * scaleX + dx, place.top * scaleY + dy,
				place.right * scaleX + dx, place.bottom * scaleY + dy);
		canvas.drawBitmap(bitmap, null, lastDstRect, null);
		return this;
	}

	/**
	 * Fills the whole canvas with the figure.
	 */
	public CFigure simpleDrawOn( Canvas canvas )
	{
		lastDstRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
		canvas.drawBitmap(bitmap, null, lastDstRect, null);
		return this;
	}

	public float getShiftX() {
		return shiftX;
	}

	public float getShiftY() {
		return shiftY;
	}

	public void setShift( float x, float y ) {
		this.shiftX = x;
		this.shiftY = y;
	}

	public void recycle() {
		bitmap.recycle();
	}
}
