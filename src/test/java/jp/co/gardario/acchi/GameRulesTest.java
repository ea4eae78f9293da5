/*
 * Unit-checks the game logic apart from the screens. It covers the janken and acchi result tables
 * in ParamJanken and ParamAcchi, and how SrfGameThread routes touches by mode to the acchi gesture
 * receiver or to the janken touch receiver. It also covers CTimeKeeper's restart rule.
 */
package jp.co.gardario.acchi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.co.gardario.acchi.ParamAcchi.Direction;
import jp.co.gardario.acchi.ParamJanken.Hand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	private static ParamJanken.Result janken(Hand user, Hand my) {
		ParamJanken p = new ParamJanken();
		p.userHand = user;
		p.myHand = my;
		return p.getResult();
	}

	@Test
	public void jankenResults() {
		// Goo beats Choki, Choki beats Par and Par beats Goo; the reverse pairs lose and equal
		// hands draw.
		assertEquals(ParamJanken.Result.UserWin, janken(Hand.Goo, Hand.Choki));
		assertEquals(ParamJanken.Result.UserWin, janken(Hand.Choki, Hand.Par));
		assertEquals(ParamJanken.Result.UserWin, janken(Hand.Par, Hand.Goo));
		assertEquals(ParamJanken.Result.UserLose, janken(Hand.Goo, Hand.Par));
		assertEquals(ParamJanken.Result.UserLose, janken(Hand.Choki, Hand.Goo));
		assertEquals(ParamJanken.Result.UserLose, janken(Hand.Par, Hand.Choki));
		assertEquals(ParamJanken.Result.Draw, janken(Hand.Choki, Hand.Choki));

		ParamJanken p = new ParamJanken();
		// A touch position is set before the hand is decided, as in play.
		p.touchReceiver.setX(1);
		p.touchReceiver.setY(2);
		p.userHand = Hand.Goo;
		p.decideMyHand();
		assertTrue(p.myHand != Hand.NotSet);
		// reset clears both hands and the touch, readying the next round.
		p.reset();
		assertEquals(Hand.NotSet, p.userHand);
		assertEquals(Hand.NotSet, p.myHand);
		assertFalse(p.touchReceiver.isSet());
	}

	@Test
	public void acchiResultsForEachSide() {
		ParamAcchi p = new ParamAcchi();
		// Matching directions decide the round by side: the user wins on offence and loses on
		// defence, and differing directions draw on either side.
		p.isUserOffence = true;
		p.userDirection = Direction.Left;
		p.myDirection = Direction.Left;
		assertEquals(ParamAcchi.Result.UserWin, p.getResult());
		p.isUserOffence = false;
		assertEquals(ParamAcchi.Result.UserLose, p.getResult());
		p.myDirection = Direction.Up;
		assertEquals(ParamAcchi.Result.Draw, p.getResult());
		p.isUserOffence = true;
		assertEquals(ParamAcchi.Result.Draw, p.getResult());

		// janken sets the side before the round is reset
		p.reset();
		assertTrue(p.isUserOffence);
	}

	@Test
	public void gestureTapFlickAndAngle() {
		// Built with null arguments; the calls below work without them.
		SrfGameThread thread = new SrfGameThread(null, null, null);
		CGestureReceiver g = thread.paramAcchi.gestureReceiver;
		// Mode 22 sends touches to the acchi gesture receiver.
		thread.setMode(22);
		thread.setTouchPosition(100, 100);
		assertFalse(g.isSet());
		assertEquals(CAngle.Angle.NOT_SET, g.getAngle().getAngle());
		// Releasing without a drag event leaves the gesture unset, even after a move of 10, -20.
		thread.setDragCancelPosition(110, 80); // a tap
		assertFalse(g.isSet());
		assertFalse(g.isFinished());

		thread.setTouchPosition(100, 100);
		// A drag marks the gesture as set; only the release finishes it.
		thread.setDraggingPosition(110, 150);
		assertTrue(g.isSet());
		assertFalse(g.isFinished());
		thread.setDragCancelPosition(120, 160); // a flick down
		assertTrue(g.isFinished());
		// Screen y grows downward, so a release below the start reads as DOWN; the next cases map
		// (0, -40) to UP, (30, 10) to RIGHT and (-40, 20) to LEFT.
		assertEquals(CAngle.Angle.DOWN, g.getAngle().getAngle());

		thread.setTouchPosition(100, 100);
		thread.setDragCancelPosition(100, 60);
		assertEquals(CAngle.Angle.UP, g.getAngle().getAngle());
		thread.setTouchPosition(100, 100);
		thread.setDragCancelPosition(130, 110);
		assertEquals(CAngle.Angle.RIGHT, g.getAngle().getAngle());
		thread.setTouchPosition(100, 100);
		thread.setDragCancelPosition(60, 120);
		assertEquals(CAngle.Angle.LEFT, g.getAngle().getAngle());

		// outside acchi, touches go to the janken hands
		thread.setMode(4);
		thread.setTouchPosition(5, 6);
		assertTrue(thread.paramJanken.touchReceiver.isSet());
		assertEquals(5f, thread.paramJanken.touchReceiver.getX(), 0f);
	}

	@Test
	public void timeKeeperRestartsOnlyForAnotherKey() throws Exception {
		CTimeKeeper t = new CTimeKeeper();
		t.start(3, 100);
		assertFalse(t.timeoutOccurred());
		Thread.sleep(60);
		// Starting again with the same key 3 keeps the running timer, so after about 120 ms the
		// 100 ms limit has passed.
		t.start(3, 100);
		Thread.sleep(60);
		assertTrue(t.timeoutOccurred());
		// A different key starts a fresh 100 ms timer.
		t.start(4, 100);
		assertFalse(t.timeoutOccurred());
	}
}
