/*
 * Loads a set of figures from the assets. Each subclass gives an asset folder, the image names and
 * one place row per name. prepare decodes each "<folder>/<name>.png" into a CMotion in the design
 * frame, and get and getMotion then hand those figures out by index. prepare must run before get,
 * getMotion or reset. destroy recycles the bitmaps and drops the array, so the set needs a new
 * prepare before further use.
 */
package jp.co.gardario.acchi;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * A set of figures loaded from the assets                              *
 *                                                                      *
 ************************************************************************/
public abstract class FigGr
{
	private CMotion[] figures;

	/**
	 * the asset folder, each entry's image name and its place {x, y, width, height, swayX, swayY}
	 */
	protected abstract String folder();
	protected abstract String[] names();
	protected abstract int[][] places();

	public void prepare( AssetManager assets )
	{
		String[] names = names();
		int[][] places = places();
		// Figures are collected in a local array and published only at the end, so a failing asset
		// leaves the earlier figures in place.
		CMotion[] loaded = new CMotion[names.length];
		for( int i = 0; i < names.length; i++ ){
			// places needs at least one row per name, with six ints in each row.
			int[] p = places[i];
			try {
				InputStream in = assets.open(folder() + "/" + names[i] + ".png");
				loaded[i] = new CMotion(BitmapFactory.decodeStream(in),
						new RectF(p[0], p[1], p[0] + p[2], p[1] + p[3]), p[4], p[5]);
				in.close();
			} catch (IOException e) {
				// The checked IOException is rethrown unchecked, so callers of prepare don't
				// declare it.
				throw new IllegalStateException(e);
			}
		}
		this.figures = loaded;
	}

	public CFigure get( int index ) {
		// Returns the same object as getMotion, only typed as CFigure. The index must be within
		// names().
		return figures[index];
	}

	public CMotion getMotion( int index ) {
		return figures[index];
	}

	/**
	 * rewinds the motions
	 */
	public void reset()
	{
		for( CMotion m : figures ){
			m.reset();
		}
	}

	/**
	 * frees the bitmaps
	 */
	public void destroy()
	{
		// A second call finds figures null and does nothing.
		if( figures != null ){
			for( CMotion m : figures ){
				m.recycle();
			}
			figures = null;
		}
	}
}
