/*
 * Keeps the face indices into the result figure set to show for a player win and a player loss.
 * reset draws both at random. Until the first reset, the first entry of each list is returned.
 */
package jp.co.gardario.acchi;

import java.util.Random;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Game parameters of the result screens                                *
 *                                                                      *
 ************************************************************************/
public class ParamResult
{
	/**
	 * the faces of the result figure set
	 */
	private static final int[] FACES_USER_WIN = {0, 1, 2};
	/**
	 * These are indices into the result figures, and they aren't consecutive.
	 */
	private static final int[] FACES_USER_LOSE = {3, 6};

	private final Random random = new Random();
	private int myFaceUserWin = FACES_USER_WIN[0];
	private int myFaceUserLose = FACES_USER_LOSE[0];

	public int getMyFaceUserWin() {
		return myFaceUserWin;
	}

	public int getMyFaceUserLose() {
		return myFaceUserLose;
	}

	/**
	 * picks the faces to show
	 */
	public void reset()
	{
		// nextInt(length) gives 0 to length-1. That is 0 to 2 here, so each win face is equally
		// likely.
		myFaceUserWin = FACES_USER_WIN[random.nextInt(FACES_USER_WIN.length)];
		myFaceUserLose = FACES_USER_LOSE[random.nextInt(FACES_USER_LOSE.length)];
	}
}
