/*
 * Holds one janken round: the player's hand, the computer's hand and the tap that picks the
 * player's. decideMyHand draws the computer's hand, getResult compares the two, and reset returns
 * both to NotSet and clears the tap.
 */
package jp.co.gardario.acchi;

import java.util.Random;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Game parameters of janken                                            *
 *                                                                      *
 ************************************************************************/
public class ParamJanken
{
	public enum Hand
	{
		NotSet, Goo, Choki, Par
	}

	public enum Result
	{
		UserWin, UserLose, Draw
	}

	public final CTouchReceiver touchReceiver = new CTouchReceiver();
	public Hand userHand = Hand.NotSet;
	public Hand myHand = Hand.NotSet;
	private final Random random = new Random();

	/**
	 * the computer's hand, at random
	 */
	public void decideMyHand() {
		// values()[0] is NotSet, so 1 + nextInt(3) gives index 1 to 3: Goo, Choki or Par, and
		// never NotSet.
		myHand = Hand.values()[1 + random.nextInt(3)];
	}

	public Result getResult()
	{
		// Equal hands draw, and that includes both still being NotSet.
		if( userHand == myHand ){
			return Result.Draw;
		} else if( (userHand == Hand.Goo && myHand == Hand.Choki)
				|| (userHand == Hand.Choki && myHand == Hand.Par)
				|| (userHand == Hand.Par && myHand == Hand.Goo) ){
			return Result.UserWin;
		} else {
			// Any other pair loses, including a player's NotSet against a chosen hand.
			return Result.UserLose;
		}
	}

	public void reset()
	{
		userHand = Hand.NotSet;
		myHand = Hand.NotSet;
		touchReceiver.clear();
	}
}
