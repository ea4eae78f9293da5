package jp.co.gardario.acchi;

import java.util.Random;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Game parameters of acchi muite hoi                                   *
 *                                                                      *
 ************************************************************************/
public class ParamAcchi
{
	public enum Direction
	{
		Up, Right, Down, Left
	}

	public enum Result
	{
		UserWin, UserLose, Draw
	}

	public final CGestureReceiver gestureReceiver = new CGestureReceiver();
	public Direction userDirection;
	public Direction myDirection;
	/**
	 * true while the player points, false while the player turns
	 */
	public boolean isUserOffence = false;
	private final Random random = new Random();

	/**
	 * the computer's direction, at random
	 */
	public void decideMyDirection() {
		myDirection = Direction.values()[random.nextInt(4)];
	}

	/**
	 * The same direction wins for the side that points; any other goes back to janken.
	 */
	public Result getResult()
	{
		if( userDirection != myDirection ){
			return Result.Draw;
		}
		return isUserOffence ? Result.UserWin : Result.UserLose;
	}

	/**
	 * isUserOffence stays: janken sets it before the round is reset.
	 */
	public void reset()
	{
		userDirection = null;
		myDirection = null;
		gestureReceiver.clear();
	}
}
