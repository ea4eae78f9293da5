/*
 * Supplies the figure set for the janken screens, read from the "janken" asset folder. NAMES and
 * PLACES are parallel, so index i in each describes the same image.
 */
package jp.co.gardario.acchi;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Figures of the janken screens                                        *
 *                                                                      *
 ************************************************************************/
public class FigGrJanken extends FigGr
{
	private static final String[] NAMES = {
		"00_goo", "01_choki", "02_paper", "03_arrow", "04_who", "05_announce", "06_arrow",
		"07_announce", "08_announce", "09_goo_chosen", "10_choki_chosen", "11_paper_chosen",
		"12_flame", "13_table", "14_my_goo", "15_my_choki", "16_my_paper" };
	/**
	 * Rows 3 and 6 sway 6 vertically, and row 12 sways 8. Rows 9 to 11 sit 30 above rows 0 to 2 at
	 * the same x. Rows 14 to 16 share one place, so drawing more than one of them overlays them.
	 */
	private static final int[][] PLACES = {
		{30, 560, 120, 120, 0, 0}, {180, 560, 120, 120, 0, 0}, {330, 560, 120, 120, 0, 0},
		{200, 490, 80, 60, 0, 6}, {140, 430, 200, 50, 0, 0}, {90, 200, 300, 60, 0, 0},
		{200, 490, 80, 60, 0, 6}, {140, 430, 200, 50, 0, 0}, {90, 200, 300, 60, 0, 0},
		{30, 530, 120, 120, 0, 0}, {180, 530, 120, 120, 0, 0}, {330, 530, 120, 120, 0, 0},
		{20, 100, 440, 340, 0, 8}, {0, 440, 480, 360, 0, 0}, {180, 280, 120, 120, 0, 0},
		{180, 280, 120, 120, 0, 0}, {180, 280, 120, 120, 0, 0} };

	protected String folder() { return "janken"; }
	protected String[] names() { return NAMES; }
	protected int[][] places() { return PLACES; }
}
