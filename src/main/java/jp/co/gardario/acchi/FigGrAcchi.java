/*
 * Supplies the figure set for the acchi screens, read from the "acchi" asset folder. NAMES and
 * PLACES are parallel arrays: index i of each describes the same image, and callers pass that
 * index to get and getMotion.
 */
package jp.co.gardario.acchi;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Figures of the acchi muite hoi screens                               *
 *                                                                      *
 ************************************************************************/
public class FigGrAcchi extends FigGr
{
	/**
	 * The position of a name is its index for callers, so inserting an entry shifts every later
	 * index.
	 */
	private static final String[] NAMES = {
		"00_parker", "01_table", "02_text_acchi", "03_text_up", "04_text_down", "05_enemy",
		"06_enemy_right", "07_enemy_left", "08_enemy_down", "09_enemy_up", "10_parker_right",
		"11_parker_left", "12_parker_up", "13_parker_down", "14_finger1", "15_finger1_close",
		"16_finger1_open", "17_finger1", "18_finger1_k_right", "19_finger1_k_left",
		"20_finger1_k_up", "21_finger1_k_down" };
	/**
	 * Each row is {x, y, width, height, swayX, swayY} in the 480x800 frame. Row 0 is RectF(140,
	 * 220, 340, 420) and sways up to 10 sideways. Row 1 spans the full width from y 440 to 800.
	 * Row 2 sways up to 4 vertically. All other rows stay still.
	 */
	private static final int[][] PLACES = {
		{140, 220, 200, 200, 10, 0}, {0, 440, 480, 360, 0, 0}, {90, 60, 300, 60, 0, 4},
		{90, 130, 300, 50, 0, 0}, {90, 130, 300, 50, 0, 0}, {160, 470, 160, 120, 0, 0},
		{300, 470, 160, 120, 0, 0}, {20, 470, 160, 120, 0, 0}, {160, 560, 160, 120, 0, 0},
		{160, 450, 160, 120, 0, 0}, {260, 220, 200, 200, 0, 0}, {20, 220, 200, 200, 0, 0},
		{140, 190, 200, 200, 0, 0}, {140, 250, 200, 200, 0, 0}, {200, 680, 80, 40, 0, 0},
		{280, 680, 40, 40, 0, 0}, {160, 680, 40, 40, 0, 0}, {200, 720, 80, 40, 0, 0},
		{320, 660, 80, 80, 0, 0}, {80, 660, 80, 80, 0, 0}, {200, 600, 80, 80, 0, 0},
		{200, 720, 80, 80, 0, 0} };

	protected String folder() { return "acchi"; }
	protected String[] names() { return NAMES; }
	protected int[][] places() { return PLACES; }
}
