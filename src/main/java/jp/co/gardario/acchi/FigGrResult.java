/*
 * Supplies the figure set for the result screens, read from the "result" asset folder. Indices 0,
 * 1, 2, 3 and 6 share one 200x200 place, so any one of them can stand in that spot. ParamResult
 * picks among exactly these indices.
 */
package jp.co.gardario.acchi;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Figures of the result screens                                        *
 *                                                                      *
 ************************************************************************/
public class FigGrResult extends FigGr
{
	private static final String[] NAMES = {
		"00_face_win1", "01_face_win2", "02_face_win3", "03_face_lose1", "04_win", "05_message",
		"06_face_lose2", "07_summary_table" };
	private static final int[][] PLACES = {
		{140, 220, 200, 200, 0, 0}, {140, 220, 200, 200, 0, 0}, {140, 220, 200, 200, 0, 0},
		{140, 220, 200, 200, 0, 0}, {90, 90, 300, 80, 0, 0}, {90, 90, 300, 80, 0, 0},
		{140, 220, 200, 200, 0, 0}, {40, 190, 400, 390, 0, 0} };

	protected String folder() { return "result"; }
	protected String[] names() { return NAMES; }
	protected int[][] places() { return PLACES; }
}
