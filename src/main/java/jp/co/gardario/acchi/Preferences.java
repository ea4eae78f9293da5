/*
 * Stores ranking data and match totals in the private SharedPreferences file "acchi". Each get
 * builds a fresh holder from the stored values, using "", 0 or the epoch for missing keys. Changes
 * to a holder persist only through the matching save, and every save commits synchronously. An
 * entryDateReset flag is stored beside the match totals. It reads true until first written, and
 * the one-argument save keeps its current value.
 */
package jp.co.gardario.acchi;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Stored ranking and match results                                     *
 *                                                                      *
 ************************************************************************/
public class Preferences
{
	private final SharedPreferences sp;

	public static class Ranking
	{
		public String nickname = "";
		public int serial = 0;
		public int lastRank = 0;
		public long lastTime = 0;
	}

	public static class MatchResult
	{
		public int win = 0;
		public int lose = 0;
		public int serialWin = 0;
		/**
		 * The epoch defaults match what getMatchResult returns for a missing key.
		 */
		public Date lastPlayDate = new Date(0);
		public Date serialWinEntryDate = new Date(0);
	}

	public Preferences( Context context ) {
		this.sp = context.getSharedPreferences("acchi", Context.MODE_PRIVATE);
	}

	public Ranking getRanking()
	{
		Ranking r = new Ranking();
		// Missing keys fall back to the same defaults as a new Ranking.
		r.nickname = sp.getString("nickname", "");
		r.serial = sp.getInt("serial", 0);
		r.lastRank = sp.getInt("lastRank", 0);
		r.lastTime = sp.getLong("lastTime", 0);
		return r;
	}

	public void saveRanking( Ranking r )
	{
		sp.edit().putString("nickname", r.nickname).putInt("serial", r.serial)
			.putInt("lastRank", r.lastRank).putLong("lastTime", r.lastTime).commit();
	}

	public MatchResult getMatchResult()
	{
		MatchResult mr = new MatchResult();
		mr.win = sp.getInt("win", 0);
		mr.lose = sp.getInt("lose", 0);
		mr.serialWin = sp.getInt("serialWin", 0);
		// Dates are stored as epoch milliseconds. A missing key gives Date(0).
		mr.lastPlayDate = new Date(sp.getLong("lastPlayDate", 0));
		mr.serialWinEntryDate = new Date(sp.getLong("serialWinEntryDate", 0));
		return mr;
	}

	public void saveMatchResult( MatchResult mr ) {
		// Passes the stored flag back in, so saving totals leaves a queued reset queued.
		saveMatchResult(mr, serialWinEntryDateResetEnqued());
	}

	/**
	 * resetEntryDate: the next game start takes a new serialWinEntryDate
	 */
	public void saveMatchResult( MatchResult mr, boolean resetEntryDate )
	{
		sp.edit().putInt("win", mr.win).putInt("lose", mr.lose).putInt("serialWin", mr.serialWin)
			.putLong("lastPlayDate", mr.lastPlayDate.getTime())
			.putLong("serialWinEntryDate", mr.serialWinEntryDate.getTime())
			.putBoolean("entryDateReset", resetEntryDate).commit();
	}

	public boolean serialWinEntryDateResetEnqued() {
		// Defaults to true, so a fresh install counts as having a reset queued.
		return sp.getBoolean("entryDateReset", true);
	}

	public void dequeSerialWinEntryDateReset() {
		// Writes the flag alone and leaves the totals as stored.
		sp.edit().putBoolean("entryDateReset", false).commit();
	}
}
