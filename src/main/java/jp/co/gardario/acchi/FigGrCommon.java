/*
 * Supplies the figures shared by every screen, read from the "common" asset folder. Its two-size
 * prepare is the one that sets CFigure's static scale, and every figure set of every screen draws
 * with that scale.
 */
package jp.co.gardario.acchi;

import android.content.res.AssetManager;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Figures shared by every screen                                       *
 *                                                                      *
 ************************************************************************/
public class FigGrCommon extends FigGr
{
	private static final String[] NAMES = {
		"00_background", "01_play", "02_balloon1", "03_balloon2", "04_balloon3", "05_win1",
		"06_win2", "07_win3", "08_score", "09_finger2", "10_finger2", "11_l02", "12_l04" };
	/**
	 * Row 0 fills the whole 480x800 frame. The three win entries share one place, as do the last
	 * two, so only one of each group shows at a time.
	 */
	private static final int[][] PLACES = {
		{0, 0, 480, 800, 0, 0}, {140, 600, 200, 80, 0, 0}, {20, 90, 200, 90, 0, 4},
		{260, 90, 200, 90, 0, 4}, {140, 30, 200, 90, 0, 4}, {390, 10, 80, 80, 0, 0},
		{390, 10, 80, 80, 0, 0}, {390, 10, 80, 80, 0, 0}, {140, 710, 200, 70, 0, 0},
		{200, 600, 80, 120, 0, 0}, {200, 330, 80, 120, 0, 0}, {10, 10, 140, 60, 0, 0},
		{10, 10, 140, 60, 0, 0} };

	/**
	 * width, height: the canvas size, which sets the scale of every figure set
	 */
	public void prepare( AssetManager assets, int width, int height )
	{
		// Static and shared. For example, a 720x1280 canvas gives scaleX 1.5 and scaleY 1.6 for
		// all figures. It only affects drawing, so its order relative to loading doesn't matter.
		CFigure.setCanvasSize(width, height);
		prepare(assets);
	}

	protected String folder() { return "common"; }
	protected String[] names() { return NAMES; }
	protected int[][] places() { return PLACES; }
}
